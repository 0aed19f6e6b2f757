/*
 * Times a fixed rendering workload and holds unrelated static helpers, most of them script
 * operations on a ScriptState. Both benchmark methods build a renderer on a 100x100 Canvas, draw
 * the same triangle batch 10000 times and return the elapsed Clock time, then paint a box and
 * dispose of the renderer. The other helpers resolve three ids by name from an archive, reset the
 * request lists in ListHolder, and pop or push values for script opcodes. No instance can be made,
 * because the constructor always throws.
 */
package unnamed;

import java.awt.Canvas;

public class RenderBenchmark {

	 static int frameCounter;

	static void onStart() {
	}

	public static int runRenderBenchmark() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		RenderContext renderer = TileSize.createRenderer(0, canvas, null, null, null, 0,
				(byte) 101);
		// Only the draw loop is timed; the box and the dispose call after it fall outside the
		// measured span.
		long startTime = Clock.getTimeWithOffset(-1199944973);
		for (int i = 0; i < 10000; i++) {
			renderer.drawTriangleBatch(5, 10, 100.0F, 75, 50, 100.0F,
					15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		long endTime = Clock.getTimeWithOffset(-511336479);
		// The cast truncates the long difference; it stays exact only while the span fits in an
		// int.
		int elapsedMs = (int) (endTime - startTime);
		renderer.drawBox(0, 0, 100, 100, -16777216, (byte) 111);
		renderer.dispose((short) 300);
		return elapsedMs;
	}

	/**
	 * Throws an Error, which the RuntimeException catch does not intercept, so construction never
	 * completes.
	 */
	RenderBenchmark() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("h.<init>(" + ')'));
		}
	}

	static void onStop() {
	}

	static void onIdle() {
	}

	/**
	 * Runs the same workload as runRenderBenchmark and differs only in trailing constant
	 * arguments, so the two results measure the same work.
	 */
	public static int runRenderBenchmarkSecond() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		RenderContext renderer = TileSize.createRenderer(0, canvas, null, null, null, 0,
				(byte) 96);
		long startTime = Clock.getTimeWithOffset(-213146390);
		for (int i = 0; i < 10000; i++) {
			renderer.drawTriangleBatch(5, 10, 100.0F, 75, 50, 100.0F,
					15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		long endTime = Clock.getTimeWithOffset(-582645774);
		int elapsedMs = (int) (endTime - startTime);
		renderer.drawBox(0, 0, 100, 100, -16777216, (byte) 83);
		renderer.dispose((short) 32671);
		return elapsedMs;
	}

	/**
	 * Looks up three names in spriteStore and stores each resulting id in a static field of
	 * MinimapSettings or LandscapeBlend; a failed lookup surfaces as the wrapped RuntimeException.
	 */
	public static void loadSpriteIds(ArchiveCache spriteStore, int _dummy) {
		try {
			MinimapSettings.groupIdA = spriteStore.lookupId(
					"p11_full", 1267435351) * 1942581589;
			MinimapSettings.groupIdB = spriteStore.lookupId(
					"p12_full", 1267435351) * -1141107121;
			LandscapeBlend.tickCount = spriteStore.lookupId(
					"b12_full", 1267435351) * 1173979293;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("h.p(" + ')'));
		}
	}

	/**
	 * Pops one int and passes it, with the frame's hook, to computeVector, which must run first
	 * because it fills client.vectorResult. The three components are then pushed in order 0, 1, 2,
	 * leaving component 2 on top: one pop and three pushes in all.
	 */
	static final void pushClientVector(ScriptState frame, short i) {
		try {
			ClientCommands.computeVector((TileLayerBase) frame.hook,
					frame.intStack[(frame.stackPointer -= -795909107) * 291343045], true, 1598152948);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int) (client.vectorResult[0]);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int) (client.vectorResult[1]);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int) (client.vectorResult[2]);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("h.avc(" + ')'));
		}
	}

	public static void clearPendingEntries(int _dummy) {
		try {
			// For each ledger in activeEntries whose pending count exceeds 1, zeroes the count,
			// puts the ledger in recentTable with a key derived from the start time of the task
			// after its queue's sentinel, and unlinks that queue.
			for (RequestQueue ledger = (RequestQueue) ListHolder.activeEntries
					.first(1268356889); ledger != null; ledger = (RequestQueue) ListHolder.activeEntries
					.next((byte) 17)) {
				// Requests still pending after more than one pass are re-queued by start time
				if (ledger.pending * 1834425301 > 1) {
					ledger.pending = 0;
					ListHolder.recentTable.put(ledger, (-2588414597320730999L) 
							* ((ScheduledTask) ((TableBase) ledger.queue.sentinel).next2)
								.startTime);
					ledger.queue.unlink(-1242939903);
				}
			}
			// Resets the counters, the waiting list, the cache and activeEntries itself only after
			// the walk ends, so the traversal never runs over a list being cleared.
			ListHolder.entryCount = 0;
			ListHolder.completedCount = 0;
			ListHolder.waitingEntries.clear(560258033);
			ListHolder.entryCache.reset((byte) -58);
			ListHolder.activeEntries.clear(-1089696435);
			ListHolder.busy = false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("h.ax(" + ')'));
		}
	}

	/**
	 * Pops one int and pushes its bitwise complement; for example, 5 becomes -6.
	 */
	static final void pushBitwiseNot(ScriptState frame, short i) {
		try {
			int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ~value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("h.abj(" + ')'));
		}
	}

	/**
	 * Pops index 0, 1 or 2 and pushes the matching WorldMap hide flag as 1 or 0. Any other index
	 * throws, and the caller receives it wrapped by ErrorWrap.
	 */
	static final void pushFlagByIndex(ScriptState frame, byte i) {
		try {
			int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			if (0 == index) {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (WorldMap.hideTypeZero 
						? 1 : 0);
			} else if (index == 1) {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (WorldMap.hideTypeOne 
						? 1 : 0);
			} else {
				if (index != 2) {
					throw new RuntimeException();
				}
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (WorldMap.hideTypeTwo
						? 1 : 0);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("h.ahz(" + ')'));
		}
	}

	/**
	 * Sets objectType2, clears ambientSound, then pops one int into sequenceId2. Like
	 * applyInteraction, it sends a message by uid only when childIndex is -1 and the slot data is
	 * not hidden.
	 */
	static final void applyMoveTarget(SlotTable slot, EntryTable _slotData,
			ScriptState frame, byte _dummy) {
		try {
			slot.objectType2 = (-534818790);
			slot.ambientSound = null;
			slot.sequenceId2 = (frame.intStack[(frame.stackPointer -= -795909107) * 291343045] 
					* -782009579);
			if (-1 == 2021860335 * slot.childIndex && !_slotData.hidden) {
				SceneObjectList.sendMessage(-1524064409 * slot.uid, (byte) -121);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("h.gs(" + ')'));
		}
	}
}
