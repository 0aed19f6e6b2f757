package unnamed;

/**
 * Handler for EMPTY records. Loading hooks do nothing and the readiness checks always return true,
 * so callers never wait on it.
 */
public class ActionHandler2 implements StateHandler {

	@Override
	public void reloadPanel() {

	}

	final IntBox box;

	/**
	 * With the flag set, draw, drawHover, drawOverlay and setActive all render the same region
	 * from the origin using the box value.
	 */
	@Override
	public void draw(boolean var1, int var2) {
		try {
			if(var1) {
				BoxSize.cache.renderRegion(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, this.box.value * 1734450661, 0);
			}

		} catch (RuntimeException var4) {
			throw ErrorWrap.wrapException(var4, "hi.w(" + ')');
		}
	}

	@Override
	public void loadModel(int var1) {
		try {
		} catch (RuntimeException var3) {
			throw ErrorWrap.wrapException(var3, "hi.p(" + ')');
		}
	}

	@Override
	public boolean isLoaded(int var1) {
		try {
			return true;
		} catch (RuntimeException var3) {
			throw ErrorWrap.wrapException(var3, "hi.f(" + ')');
		}
	}

	@Override
	public void drawHover(boolean var1) {
		if(var1) {
			BoxSize.cache.renderRegion(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, this.box.value * 1734450661, 0);
		}

	}

	@Override
	public void drawOverlay(boolean var1) {
		if(var1) {
			BoxSize.cache.renderRegion(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, this.box.value * 1734450661, 0);
		}

	}

	@Override
	public void setActive(boolean var1) {
		if(var1) {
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

	ActionHandler2(IntBox var1) {
		try {
			this.box = var1;
		} catch (RuntimeException var3) {
			throw ErrorWrap.wrapException(var3, "hi.<init>(" + ')');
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
	 * Linear scan on every call. The first mode with a matching id wins, and null means no match.
	 */
	static Mode4 findSpriteById(int var0, int var1) {
		try {
			Mode4[] var2 = ModeRegistry.allModes(-1402668164);

			for(int var3 = 0; var3 < var2.length; ++var3) {
				Mode4 var4 = var2[var3];
				if(var0 == -726333769 * var4.id) {
					return var4;
				}
			}

			return null;
		} catch (RuntimeException var5) {
			throw ErrorWrap.wrapException(var5, "hi.w(" + ')');
		}
	}

	static final void dispatchInterfaceAction(ScriptState var0, int var1) {
		try {
			// running selects readyList; otherwise pendingList is used.
			WidgetSlot var2 = var0.running?var0.readyList:var0.pendingList;
			WidgetNavigator.dispatchWidget(var2.slot, var2.index, var0, (byte)79);
		} catch (RuntimeException var4) {
			throw ErrorWrap.wrapException(var4, "hi.gq(" + ')');
		}
	}

	static final void checkVarpEquals(ScriptState var0, int var1) {
		try {
			// Pops a definition id and pushes 1 only when its minimapIconId equals 2, otherwise 0.
			int var2 = var0.intStack[(var0.stackPointer -= -795909107) * 291343045];
			ObjectDefinition2 var3 = Drawable2.sharedBuffer.loadRecord(var2, -893462115);
			var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = 2 == var3.minimapIconId * 671091853?1:0;
		} catch (RuntimeException var5) {
			throw ErrorWrap.wrapException(var5, "hi.adt(" + ')');
		}
	}

	static final void dispatchMenuAction(ScriptState var0, byte var1) {
		try {
			WidgetSlot var2 = var0.running?var0.readyList:var0.pendingList;
			ComponentType.processIfPending(var2.slot, var2.index, var0, 375627596);
		} catch (RuntimeException var4) {
			throw ErrorWrap.wrapException(var4, "hi.ge(" + ')');
		}
	}
}
