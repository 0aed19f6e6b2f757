/*
 * Abstract viewport with offset, scroll and present methods. Its static helpers are script
 * handlers that each write one value into a ScriptState int stack, a lookup from id to
 * CameraState3, and a reset of the ListHolder request state.
 */
package unnamed;

public abstract class ViewportBase extends MessageHandler {
	public static ArchiveCache sharedPanel;

	ViewportBase() {

		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abh.<init>(" + ')');
		}
	}

	public abstract int present();

	public abstract int computeOffsetA(int x, int y);

	public abstract int computeOffsetB(int x, int y);

	abstract void adjustHorizontal(int x, int y);

	abstract void adjustVertical(int x, int y);

	public abstract int presentFrame();

	public abstract int getDepth();

	public abstract int getRowCount();

	public abstract int getColumnCount();

	abstract void scrollTo(int x, int y);

	static final void pushFontHeight(ScriptState frame, int i) {
		try {
			// Reads from readyList while the frame is running and from pendingList otherwise, then
			// writes that slot's index13 into the int stack.
			SlotTable state = ((frame.running ? frame.readyList : frame.pendingList).slot);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (state.index13 * -349678137);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abh.px(" + ')');
		}
	}

	static final void pushSettingFlag(ScriptState frame, byte b) {

		try {
			// The setting's enabled state is written as 1 or 0.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ((ClientSettings.networkSender.option.isEnabled(198127003)) ? 1
					: 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abh.atz(" + ')');
		}
	}

	static boolean checkFlag(int i) {
		try {
			return ((RenderFlags.isSet(LocModel2.sharedPool, -1040061721)));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abh.f(" + ')');
		}
	}

	public static CameraState3 lookupGroup(int i, int unused) {
		try {
			// Constants are tested in order from FIRST to SIXTH and the first equal id wins; an id
			// that matches none returns null.
			if (i == (695511525 * CameraState3.FIRST.id))
				return CameraState3.FIRST;
			if (i == (695511525 * CameraState3.SECOND.id))
				return CameraState3.SECOND;
			if (i == (CameraState3.THIRD.id) * 695511525)
				return CameraState3.THIRD;
			if ((CameraState3.FOURTH.id) * 695511525 == i)
				return CameraState3.FOURTH;
			if (i == 695511525 * CameraState3.FIFTH.id)
				return CameraState3.FIFTH;
			if (695511525 * CameraState3.SIXTH.id == i)
				return CameraState3.SIXTH;
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abh.p(" + ')');
		}
	}

	static void clearPendingLists(int i) {
		try {
			for (RequestQueue queue = ((RequestQueue) (ListHolder.activeEntries
					.peekHead(1268356889)));
					null != queue; queue = ((RequestQueue) ListHolder.activeEntries
							.peekNext((byte) 64))) {
				// Only queues with more than one pending entry are recorded: their count is
				// zeroed, the start time of the first task after their queue's sentinel goes into
				// recentTable, and they are unlinked.
				if (queue.pending * 1834425301 > 1) {
					queue.pending = 0;
					ListHolder.recentTable.put(queue,
							((ScheduledTask) queue.queue.sentinel.next2).startTime * -2588414597320730999L);
					queue.unlinkSecondary(-2108088374);
				}
			}
			// After the loop every ListHolder counter and collection is cleared, so queues not
			// recorded above are dropped as well, and the buffer is released.
			ListHolder.entryCount = 0;
			ListHolder.completedCount = 0;
			ListHolder.waitingEntries.clear(145891168);
			ListHolder.entryCache.reset((byte) -36);
			ListHolder.activeEntries.clear(-1984497458);
			Resources.release(ListHolder.buffer, (short) -23193);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abh.ay(" + ')');
		}
	}
}
