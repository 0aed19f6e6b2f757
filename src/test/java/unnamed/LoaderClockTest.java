package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The clock the loading screen's animated tiles scroll by (SlotDrawer through
 * MapRenderer.getClockValue) is the loading worker's frame count: it moves on while the worker
 * draws its frames.
 */
class LoaderClockTest {

	@Test
	void theTileClockCountsTheLoadingWorkersFrames() throws Exception {
		FadeTransition worker = new FadeTransition();
		// Installed as the shared worker whose frame count the clock reads.
		NameHash.worker = worker;
		Thread thread = new Thread(worker);
		thread.start();
		try {
			long end = System.currentTimeMillis() + 5000;
			// Both waits share the one 5 s deadline. The first waits for the clock to start, the
			// second for it to move past that value.
			while (MapRenderer.getClockValue(0) < 1 && System.currentTimeMillis() < end) {
				Thread.sleep(5);
			}
			int first = MapRenderer.getClockValue(0);
			while (MapRenderer.getClockValue(0) <= first && System.currentTimeMillis() < end) {
				Thread.sleep(5);
			}
			assertTrue(first >= 1 && MapRenderer.getClockValue(0) > first);
		} finally {
			// Stops and joins before clearing the static, so the thread has finished before the
			// field is emptied.
			worker.stop(0);
			thread.join();
			NameHash.worker = null;
		}
	}
}
