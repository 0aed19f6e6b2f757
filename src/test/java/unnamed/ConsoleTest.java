package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * The developer console as the tick and the frame run it: its key (from the canvas's keyboard)
 * opens it once its font is loaded, a typed line and Enter run the line (echoed in the log, the
 * prompt cleared), and the open console is drawn over the frame.
 */
class ConsoleTest {

	static void press(KeyboardHost keys, Canvas canvas, int keyCode, char c) {
		keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, keyCode, c));
		keys.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, keyCode, c));
	}

	static void tick() {
		client.pollKeyEvents();
		client.tickConsole();
	}

	@Test
	void itsKeyOpensItAndATypedLineIsRunAndDrawn() {
		CanvasRenderContext context = (CanvasRenderContext) RenderContext.create(0, null, null, null, null, 0, 400, 360, (byte) 0);
		// a plain font as its group decodes: no effects, advance 6, line height 12, base 10, height 12
		byte[] data = new byte[2 + 256 + 1 + 2 + 2];
		java.util.Arrays.fill(data, 2, 258, (byte) 6);
		data[258] = 12;
		data[261] = 10;
		data[262] = 12;
		BitmapFont font = new BitmapFont(data);
		FontSet.fontRenderer = context.createFont(font, new FrameHeader[256], true);
		PairCondition.sharedHelper = font;
		ObjectConfig.pendingCount = 400 * -695365249;

		Canvas canvas = new Canvas();
		KeyboardHost keys = new KeyboardHost(canvas);
		FieldType.valueCache = keys;

		press(keys, canvas, KeyEvent.VK_BACK_QUOTE, '`');
		tick();
		assertTrue(ArgState.ready);

		press(keys, canvas, KeyEvent.VK_A, 'a');
		press(keys, canvas, KeyEvent.VK_B, 'b');
		tick();
		assertEquals("ab", ArgState.inputText);
		press(keys, canvas, KeyEvent.VK_ENTER, '\n');
		tick();
		assertEquals("--> ab", ModeFlag.names[0]);
		assertEquals("", ArgState.inputText);

		// the panel fades in over 102 ticks; then it is filled (its colour under the fade's alpha),
		// the input line's rule drawn in white across it
		for (int i = 0; i < 102; i++) {
			tick();
		}
		OverlayRenderer.drawStatusPanel(context, (short) 0);
		assertEquals(0x77 * 102 / 255, context.pixels[200 + 100 * 400] & 0xff, 1); // blue
		assertEquals(context.pixels[200 + 100 * 400], context.pixels[100 + 200 * 400]);
		int ruleY = 350 - 895331837 * ArgState.inputHeight;
		assertEquals(0xffffff, context.pixels[200 + ruleY * 400] & 0xffffff);

		press(keys, canvas, KeyEvent.VK_BACK_QUOTE, '`');
		tick();
		assertFalse(ArgState.ready);
	}
}
