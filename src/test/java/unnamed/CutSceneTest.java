package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.MediaContent;

/**
 * Job: a cut-scene (op 55, RequestType.ensureLoaded) is registered once the client is ready,
 * streamed from the video archive through its page table (SectorStream), decoded by the client's
 * Ogg and Theora stream code each logic tick (DateFormats.runPendingTasks) over the jagtheora
 * stand-in, its frames taken as a component (LevelTable2.createComponent), and it ends: the
 * video is closed and let go when its stream is done. The stream is the plain cache's one.
 */
class CutSceneTest {

	@Test
	void aCutScenePlaysItsFramesAndEnds() throws Exception {
		HeldArchive libraries = new HeldArchive().put(0, "jagtheora", System.mapLibraryName("jagtheora"),
				"jagtheora.ogg.OggSyncState\n".getBytes(StandardCharsets.UTF_8));
		MathUtil.register(new Enums(libraries.cache()), (byte) 0);
		HeldArchive videos = new HeldArchive();
		List<byte[]> pages = MediaContent.videoPages();
		byte[] table = new byte[pages.size() * 2];
		for (int i = 0; i < pages.size(); i++) {
			videos.put(1 + i, null, null, pages.get(i));
			table[2 * i + 1] = (byte) (1 + i);
		}
		videos.put(0, null, null, table);
		ValueKind.activeHandler = videos.cache();
		Canvas canvas = new Canvas();
		canvas.setSize(64, 48);
		RenderContext toolkit = RenderContext.create(0, canvas, null, null, null, 0, 64, 48, (byte) 0);

		client.ready = true;
		RequestType.ensureLoaded(0, 255, false, (byte) 0);
		assertNotNull(NodeList.entries.get(0));
		int frames = 0;
		long end = System.currentTimeMillis() + 10000;
		while (null != NodeList.entries.get(0) && System.currentTimeMillis() < end) {
			DateFormats.runPendingTasks(0);
			if (null != LevelTable2.createComponent(toolkit, 0, (byte) 0)) {
				frames++;
			}
			Thread.sleep(20);
		}
		assertNull(NodeList.entries.get(0)); // ended and let go
		assertTrue(frames > 0);
	}
}
