package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * The developer console as the client's own ticks and frames run it, from the login screen the
 * loader reaches against the stand-in: its key (from the canvas's keyboard) opens it, a typed line
 * and Enter run the line (its answer, the echo, filed as the newest log line, the prompt
 * cleared), and the frame draws the open console over the screen, the line in the console's font
 * (the stand-in's glyphs are solid blocks, so each char but the space is a 5-pixel-wide block).
 */
class ConsoleTest {

	/**
	 * Sends press, typed and release in the order AWT delivers them, so the host sees both the key
	 * code and the char.
	 */
	static void press(KeyboardHost keys, Canvas canvas, int keyCode, char c) {
		keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, keyCode, c));
		keys.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, keyCode, c));
	}

	/** The columns of x 0 to 299 with a white pixel in rows top to bottom - 1 of the 765-wide frame. */
	static int whiteColumns(int[] pixels, int top, int bottom) {
		int columns = 0;
		for (int x = 0; x < 300; x++) {
			for (int y = top; y < bottom; y++) {
				// Only the low 24 bits are compared, so the alpha byte does not matter.
				if (0xffffff == (pixels[x + y * 765] & 0xffffff)) {
					columns++;
					break;
				}
			}
		}
		return columns;
	}

	@Test
	void itsKeyOpensItAndATypedLineIsAnsweredAndDrawn() throws Exception {
		File home = Files.createTempDirectory("console-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			// user.home is pointed at the temp directory so the client's files land there; the
			// finally block puts the old value back for later tests.
			System.setProperty("user.home", home.getPath());
			client c = LoadingTest.newClient();
			LoadingTest.toLoginScreen(c, server);
			assertEquals(15, 234226375 * client.gameState);
			// the game area and the toolkit's raster as the layout step sizes them in a 765x503
			// window (without one, the layout leaves them 1x1)
			ObjectConfig.pendingCount = 765 * -695365249;
			GameOpcodes.tickCounter = 503 * -1899826377;
			ClientUtil.gameCanvas.setSize(765, 503);
			BoxSize.cache.resizeCanvas(ClientUtil.gameCanvas, 765, 503, -392831803);
			KeyboardHost keys = (KeyboardHost) FieldType.valueCache;
			Canvas canvas = ClientUtil.gameCanvas;

			// The same key toggles the console, so this opens it and the press at the end closes
			// it.
			press(keys, canvas, KeyEvent.VK_BACK_QUOTE, '`');
			c.mainLoop();
			assertTrue(ArgState.ready);
			press(keys, canvas, KeyEvent.VK_A, 'a');
			press(keys, canvas, KeyEvent.VK_B, 'b');
			c.mainLoop();
			assertEquals("ab", ArgState.inputText);
			press(keys, canvas, KeyEvent.VK_ENTER, '\n');
			c.mainLoop();
			assertEquals("--> ab", ModeFlag.names[0]);
			assertEquals("", ArgState.inputText);

			// the panel fades in over 102 ticks; then the frame draws it over the login screen
			for (int i = 0; i < 102; i++) {
				c.mainLoop();
			}
			c.mainRedraw();
			int[] pixels = ((CanvasRenderContext) BoxSize.cache).pixels;
			// Rows ruleY + 1 to 349 hold the prompt, so 350 bounds the prompt's count below.
			int ruleY = 350 - 895331837 * ArgState.inputHeight;
			assertEquals(0xffffff, pixels[200 + ruleY * 765] & 0xffffff); // the input line's rule
			// the newest log line, within two lines above the rule: "--> ab", five blocks of 5
			// columns; under the rule the prompt, emptied: "--> ", three blocks, and the cursor's
			// column (drawn in -1 or in 0xffffff as the cycle goes)
			assertEquals(5 * 5, whiteColumns(pixels, ruleY - 26, ruleY));
			int prompt = whiteColumns(pixels, ruleY + 1, 350);
			assertTrue(3 * 5 == prompt || 3 * 5 + 1 == prompt, "prompt columns " + prompt);

			press(keys, canvas, KeyEvent.VK_BACK_QUOTE, '`');
			c.mainLoop();
			assertFalse(ArgState.ready);
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			// Stopped in finally so a failed assert does not leave it running into the next test.
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
