/*
 * Seven field-less Token instances, told apart only by identity. Static script operations read a
 * widget id or write an int result on a ScriptState stack, and configureSlot updates a cached
 * node.
 */
package unnamed;

public class Token {

	public static final Token IDLE = new Token();
	public static final Token RUNNING = new Token();
	public static final Token PAUSED = new Token();
	public static final Token STOPPED = new Token();
	public static final Token DONE = new Token();
	public static final Token FAILED = new Token();
	public static final Token CANCELLED = new Token();

	Token() {
	}

	static final void executeScript(ScriptState state, byte operand) {
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			Drawable2.applyInteraction(SceneObjectList.getWidgetById(widgetId, (short) 14837),
					SlotTable.modelCaches[widgetId >> 16], state, -1105472760);
	}

	static final void pushIsEnabled(ScriptState state, byte operand) {
			// Writes 1 when debugEnabled is set, otherwise 0.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = GameUtil.debugEnabled ? 1 : 0;
	}

	static final void pushFieldValue(ScriptState state, int len) {
			SlotTable widget = SceneObjectList.getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045],
					(short) 20394);
			// Writes the widget's scaled groupId back as the result.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = widget.groupId * -1414331655;
	}

	static void configureSlot(int key, int value, int unused) {
			CacheNode node = PooledNode2.cachedLookup(1, key);
			// Flushes the node while it still holds its previous value, then stores the scaled new
			// one.
			node.flushNode((byte) 1);
			node.value = -1311271909 * value;
	}
}
