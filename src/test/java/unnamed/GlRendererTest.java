package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

/**
 * The OpenGL toolkit (type 1, GlRenderer) made through RenderContext.create on a canvas, over the
 * jaggl stand-in (which draws nothing: its framebuffer holds the last clear colour). The native
 * libraries are marked loaded, as the stand-in needs none. A frame's basic calls run, and the
 * render modes the toolkit selects for textured draws take their texture.
 */
class GlRendererTest {

	@Test
	void glToolkitIsMadeAndDrawsAFrame() {
		Enums previous = InstanceHolder.instance;
		Enums loader = new Enums(null);
		loader.loaded.add("jaclib");
		loader.loaded.add("jaggl");
		MathUtil.register(loader, (byte) 0);
		try {
			Canvas canvas = new Canvas();
			canvas.setSize(64, 48);
			GlRenderer context = (GlRenderer) RenderContext.create(1, canvas, null, null, null, 0, 64, 48, (byte) 0);
			context.setCursor(1, 0xff336699); // clear the colour buffer
			assertEquals(0xff336699, context.getRow(0, 0, 1, 1)[0]);
			context.fillRect(2, 2, 40, 30);
			context.drawImage(4, 4, 8, 6, 0xffff0000, 0);
			context.drawLine(10, 10, 20, 20, 0xff00ff00, 0);
			context.createFromFile(new PixelFrame(2, 1, new int[] { 0xffffffff, 0 }), true).draw(6, 6);
			context.clear();

			// each of the nine modes is made, and a selected mode binds the texture it is given
			ModeDispatcher modes = context.bufferBinding;
			for (int mode = 1; mode <= 9; mode++) {
				assertTrue(modes.supports(mode));
				modes.configure(mode, 1, 0, false, true);
				assertTrue(modes.tryBind(null, 0));
			}
			modes.configure(0, 0, 0, false, true);
			assertFalse(modes.tryBind(null, 0));
			assertEquals(0xff336699, context.getRow(0, 0, 1, 1)[0]);
		} finally {
			InstanceHolder.instance = previous;
		}
	}
}
