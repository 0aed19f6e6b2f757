/*
 * Acts as a StateHandler with no loading work: its load callbacks are empty, and isLoaded,
 * isAvailable and isReady all return true. draw, drawHover, drawOverlay and setActive each repaint
 * the same BoxSize.cache region when passed true. Static script helpers sit beside it: a Mode4
 * lookup by id, two routines that pass a ScriptState's chosen WidgetSlot on, and a check that
 * stores a 0/1 flag.
 */
package unnamed;

public class ActionHandler2 implements StateHandler {

	@Override
	public void reloadPanel() {

	}

	/**
	 * Set once by the constructor. Its value is read again on every render, so a change to the box
	 * reaches the next draw.
	 */
	final IntBox box;

	@Override
	public void draw(boolean visible, int unused) {
		try {
			if(visible) {
				BoxSize.cache.renderRegion(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, this.box.value * 1734450661, 0);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.w(" + ')');
		}
	}

	@Override
	public void loadModel(int unused) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.p(" + ')');
		}
	}

	@Override
	public boolean isLoaded(int unused) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.f(" + ')');
		}
	}

	@Override
	public void drawHover(boolean visible) {
		if(visible) {
			BoxSize.cache.renderRegion(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, this.box.value * 1734450661, 0);
		}

	}

	@Override
	public void drawOverlay(boolean visible) {
		if(visible) {
			BoxSize.cache.renderRegion(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, this.box.value * 1734450661, 0);
		}

	}

	@Override
	public void setActive(boolean visible) {
		if(visible) {
			BoxSize.cache.renderRegion(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, this.box.value * 1734450661, 0);
		}

	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void loadIcons() {

	}

	ActionHandler2(IntBox box) {
		try {
			this.box = box;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.<init>(" + ')');
		}
	}

	@Override
	public void loadSprites() {

	}

	@Override
	public void loadLabels() {

	}

	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Scans ModeRegistry's array in order and returns the first Mode4 whose scaled id equals id.
	 * Returns null when nothing matches, including when the array is empty.
	 */
	static Mode4 findSpriteById(int id, int unused) {
		try {
			Mode4[] modes = ModeRegistry.allModes(-1402668164);

			for(int i = 0; i < modes.length; ++i) {
				Mode4 mode = modes[i];
				if(id == -726333769 * mode.id) {
					return mode;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.w(" + ')');
		}
	}

	static final void dispatchInterfaceAction(ScriptState state, int unused) {
		try {
			// readyList is used while running is true and pendingList otherwise; only its slot and
			// index go to the dispatcher.
			WidgetSlot slot = state.running?state.readyList:state.pendingList;
			WidgetNavigator.dispatchWidget(slot.slot, slot.index, state, (byte)79);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.gq(" + ')');
		}
	}

	static final void checkVarpEquals(ScriptState state, int unused) {
		try {
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(id, -893462115);
			// The result slot gets 1 only when the definition's scaled minimapIconId equals 2, and
			// 0 for any other value.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 2 == definition.minimapIconId * 671091853?1:0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.adt(" + ')');
		}
	}

	static final void dispatchMenuAction(ScriptState state, byte unused) {
		try {
			// Picks the slot the same way as dispatchInterfaceAction, but hands the pair to
			// ComponentType.processIfPending.
			WidgetSlot slot = state.running?state.readyList:state.pendingList;
			ComponentType.processIfPending(slot.slot, slot.index, state, 375627596);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hi.ge(" + ')');
		}
	}
}
