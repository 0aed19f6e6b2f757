/*
 * Keeps one id per instance, stored multiplied by a constant, and three static script handlers
 * that wrap RuntimeException through ErrorWrap. applyTarget chooses one of two WidgetSlot lists by
 * state.running. refreshLoader refreshes a shared loader. setPainter updates a slot's
 * AnimationPlayer from an id read off the script stack.
 */
package unnamed;

public class ScanState {
	public int	  lastId;
	/** The tint blue in force before MapLoader last changed it, kept scaled as MapLoader writes it. */
	static int previousTintBlue;
	public static ServerInfo configCache;
	public static int jumpPoint;

	public ScanState(int i) {
		try {
			this.lastId = -1638805179 * i;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("um.<init>(").append(')').toString());
		}
	}

	static final void applyTarget(ScriptState state, int i) {
		try {
			// When running is true readyList is used, otherwise pendingList; only the list's slot
			// and index are passed on.
			WidgetSlot target = state.running ? state.readyList : state.pendingList;
			ClientUtils2.applyObjectDef(target.slot, target.index, false, 1, state, 1261212669);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("um.hb(").append(')').toString());
		}
	}

	static final void refreshLoader(ScriptState state, int i) {
		try {
			ArchiveLoader4.instance.refresh(1931502095);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("um.tx(").append(')').toString());
		}
	}

	static final void setPainter(SlotTable slot, EntryTable entry, ScriptState state, int i) {
		try {
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// Only a changed id touches the player: -1 drops it, and any other id creates a player
			// if there is none and plays that id. For example, the same id sent twice does nothing
			// on the second call apart from the send check below.
			if (slot.index15 * 1310526723 != id) {
				if (-1 != id) {
					if (null == slot.animationPlayer) {
						slot.animationPlayer = new AnimationPlayer(false);
					}

					slot.animationPlayer.playAt(id, -1959938009);
				} else {
					slot.animationPlayer = null;
				}

				slot.index15 = id * -1987590741;
				ClientUtil.markFlagged(slot, (byte)-61);
			}

			// This check runs whether or not the id changed, when childIndex multiplied by its
			// constant equals -1 and the entry is not hidden.
			if (-1 == slot.childIndex * 2021860335 && !entry.hidden) {
				ServerLink.sendPacket(slot.uid * -1524064409, -453238330);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("um.do(").append(')').toString());
		}
	}
}
