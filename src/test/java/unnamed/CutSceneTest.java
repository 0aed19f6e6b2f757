package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.MediaContent;

/**
 * Job: a cut-scene (op 55, RequestType.ensureLoaded) is registered once the client is ready,
 * streamed from the video archive through its page table (SectorStream), decoded by the client's
 * Ogg, Theora and Vorbis stream code each logic tick (DateFormats.runPendingTasks) over the
 * jagtheora stand-in, its frames drawn in an interface (the stand-in game screen's view: a sprite
 * component of the video content type over a blue rectangle, client.drawInterface, which takes
 * them through LevelTable2.createComponent), its decoded sound handed to an engine voice at the video's volume
 * and mixed, and it ends: once its stream is done and its sound handed on, the video is closed
 * and let go. The stream is the plain cache's one. The build machines have no sound line, so the
 * engine's threads are stopped and its mix step is run here on the output buffer its mixer makes
 * once a line opens (as SoundPlaybackTest does).
 */
class CutSceneTest {

	static final int BLACK = 0xff000000, BLUE = 0xff3060c0;

	@Test
	void aCutScenePlaysItsFramesAndSoundAndEnds() throws Exception {
		ClientSettings.networkSender = new SettingsState(client.assets, 0);
		EntityManager manager = new EntityManager();
		manager.initialize(50, 7340032, (byte) 0);
		AudioEngine engine = (AudioEngine) EngineManager.engine;
		// Setting stopping and joining both threads leaves this test as the only caller of
		// mixSources, so nothing mixes the buffer under it.
		engine.stopping = true;
		engine.mixThread.join();
		engine.streamThread.join();
		SoundMixer mixer = engine.mixers.get(0);
		if (!mixer.opened) { // as if its line had opened
			mixer.buffer = new byte[4096];
			mixer.frameBuffer = new byte[2];
			mixer.opened = true;
		}
		HeldArchive libraries = new HeldArchive().put(0, "jagtheora", System.mapLibraryName("jagtheora"),
				"jagtheora.ogg.OggSyncState\n".getBytes(StandardCharsets.UTF_8));
		MathUtil.register(new Enums(libraries.cache()), (byte) 0);
		HeldArchive videos = new HeldArchive();
		List<byte[]> pages = MediaContent.videoPages();
		// The page table gives each page two bytes, high byte then low: page i is group i + 1 and
		// group 0 is the table; three pages give {0,1, 0,2, 0,3}. Only the low byte is set, so
		// this holds for up to 255 pages.
		byte[] table = new byte[pages.size() * 2];
		for (int i = 0; i < pages.size(); i++) {
			videos.put(1 + i, null, null, pages.get(i));
			table[2 * i + 1] = (byte) (1 + i);
		}
		videos.put(0, null, null, table);
		ValueKind.activeHandler = videos.cache();
		// the game screen's cut-scene view: a blue rectangle, and over it the video's sprite component
		byte[][] records = MediaContent.view();
		SlotTable[] view = { InterfaceComponentTest.load(5, 0, records[0]), InterfaceComponentTest.load(5, 1, records[1]) };
		TriStateValue.refreshEntries(view, -1, 512, 112, false, (byte) 0);
		CanvasRenderContext toolkit = (CanvasRenderContext) RenderContext.create(0, null, null, null, null, 0, 512, 112, (byte) 0);
		BoxSize.cache = toolkit;

		// ensureLoaded registers the cut-scene only once the client is ready.
		client.ready = true;
		RequestType.ensureLoaded(0, 255, false, (byte) 0);
		assertNotNull(NodeList.entries.get(0));
		int frames = 0;
		int peak = 0;
		// A 10 s bound, so a cut-scene that never ends fails the asserts instead of hanging the
		// build.
		long end = System.currentTimeMillis() + 10000;
		while (null != NodeList.entries.get(0) && System.currentTimeMillis() < end) {
			DateFormats.runPendingTasks(0);
			client.drawInterface(new EntryTable(false, view), view, -1, 0, 0, 512, 112, 0, 0, 512, 112);
			// (440, 56) is inside both the blue rectangle and the video's sprite in the 512x112
			// view.
			if (BLACK == InterfaceDrawTest.pixel(toolkit, 440, 56)) {
				frames++; // the video's (black) frame over the blue
			}
			// Each pass clears the buffer and marks all of it free, so the peak measures only what
			// this pass mixed.
			Arrays.fill(mixer.buffer, (byte) 0);
			mixer.pending = 0;
			mixer.available = mixer.buffer.length * 772916821;
			mixer.mixSources(0);
			peak = Math.max(peak, SoundPlaybackTest.peak(mixer));
			Thread.sleep(20);
		}
		assertNull(NodeList.entries.get(0)); // ended and let go
		assertTrue(frames > 0);
		client.drawInterface(new EntryTable(false, view), view, -1, 0, 0, 512, 112, 0, 0, 512, 112);
		assertEquals(BLUE, InterfaceDrawTest.pixel(toolkit, 440, 56)); // no frame once it has ended
		assertTrue(peak > 1000); // the stream's tone, decoded, reached the mixer
	}
}
