/*
 * Filters tile-layer entities by reference identity against one fixed target, and holds static
 * script operations that pop operands from a ScriptState's stacks to update widgets, children, the
 * cursor or sequence values. focusCoords and setPosition only forward to setDragStart.
 */
package unnamed;

public class ObjectFilter implements EntityFilter {


	/**
	 * Compared with ==, so only this exact instance passes, never an equal copy.
	 */
	final ModelEntity target;

	@Override
	public boolean accept(TileLayerBase entity) {
		return entity == this.target;
	}

	@Override
	public boolean acceptAt(TileLayerBase entity, int guard) {
		try {
			return entity == this.target;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pl.p(" + ')');
		}
	}

	ObjectFilter(ModelEntity target) {
		try {
			this.target = target;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pl.<init>(" + ')');
		}
	}

	static final void setFlagFromStack(SlotTable widget, EntryTable entries, ScriptState state, int guard) {
		try {
			// Pops one int, and the flag becomes true only when that int is exactly 1, so values
			// such as 2 or -1 clear it.
			widget.flagValue = state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1;
			ClientUtil.markFlagged(widget, (byte) 69);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pl.ev(" + ')');
		}
	}

	static final void updateChild(boolean remove, ScriptState state, int guard) {
		try {
			// Uses the ready list while running and the pending list otherwise, and then removes
			// its widget from the entry table or inserts it, depending on remove.
			WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			SlotTable widget = slot.slot;
			EntryTable entries = slot.index;
			if (remove) {
				TargetCalculator.removeChild(entries, widget, -404765473);
			} else {
				ObjectDefinition2.insertChild(entries, widget, -2065065367);
			}

		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pl.bt(" + ')');
		}
	}

	static final void pushCameraValue(ScriptState state, int guard) {
		try {
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// Pops a sequence id and pushes the hash of its loaded definition in its place,
			// leaving stack depth unchanged.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 624415059 * AnimationPlayer.sequenceLoader.loadDefinition(id, 1120346296).hash;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pl.adb(" + ')');
		}
	}

	// The forms ClientHelper and ClientState call setDragStart by (the same guard value).
	public static void focusCoords(int x, int y, int guard) {
		setDragStart(x, y, guard);
	}

	public static void setPosition(int x, int y, int guard) {
		setDragStart(x, y, guard);
	}

	/**
	 * Stores the position relative to WorldMap's origin, resets the pending offsets that
	 * setDragOffset writes to fixed values, then clamps the camera state.
	 */
	public static void setDragStart(int x, int y, int guard) {
		try {
			ArchiveCache.instanceCount = 1086108713 * (x - WorldMap.originX);
			MapScrollState.centerY = 64099739 * (y - WorldMap.originY);
			WorldMap.pendingX = -713237685;
			WorldMap.pendingY = -978612641;
			ClientHelpers.clampCameraState(798418910);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pl.eu(" + ')');
		}
	}

	static final void setCursorState(ScriptState state, byte guard) {
		try {
			// Pops one int and passes it to the cursor as its new state.
			state.cursor.setStateWithReset(state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) 2);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pl.aup(" + ')');
		}
	}
}
