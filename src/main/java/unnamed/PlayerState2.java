/*
 * Wraps an actor in an animation source that carries timer and frame counters, and holds static
 * script operations that push values onto a ScriptState's int stack or set widget text from its
 * object stack.
 */
package unnamed;

public class PlayerState2 {


	public int timer;
	public final AnimationPlayer source;
	public int frameCount;
	public int frameLimit;
	public int tickCount;
	static ByteStream sharedCache;

	PlayerState2(Actor actor) {
		try {
			this.timer = -2039617293;
			// Each instance builds its own BaseNode from the actor, with false passed as the
			// second argument.
			this.source = new BaseNode(actor, false);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pj.<init>(" + ')');
		}
	}

	static boolean isInRange(int value, byte guard) {
		try {
			// Inclusive at both ends of the range between the INT_SET and HIGH_SET codes.
			return value >= Overlays.INT_SET.code * -709709013 && value <= -709709013 * Overlays.HIGH_SET.code;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pj.o(" + ')');
		}
	}

	public static void dispatchPacket(EventType type, int first, int second, byte guard) {
		try {
			EntryFlusher.flushEvent(type, first, second, Mode3.acquireFrame(1535747467), 977293767);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pj.k(" + ')');
		}
	}

	static final void pushIsEnabled(ScriptState state, int guard) {
		try {
			// Pushes 1 only when isReady returns exactly 1, otherwise 0. ClientSettings.networkSender must
			// be non-null here.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.enabledOption.isReady((byte) 60) == 1 ? 1 : 0;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pj.aox(" + ')');
		}
	}

	static final void pushTrue(ScriptState state, int guard) {
		try {
			// Pushes 1 without reading any operand.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pj.avf(" + ')');
		}
	}

	static final void setTextFromStack(SlotTable widget, EntryTable entries, ScriptState state, byte guard) {
		try {
			// Pops a string, and when PlacementMode.readIntArrayOperand returns non-null its last
			// character is dropped. ItemDef.buildArgs then builds the widget text from it, and
			// decodedFlag is set.
			String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			if (PlacementMode.readIntArrayOperand(text, state, (byte) 13) != null) {
				text = text.substring(0, text.length() - 1);
			}

			widget.text = ItemDef.buildArgs(text, state, (byte) -7);
			widget.decodedFlag = true;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pj.mq(" + ')');
		}
	}
}
