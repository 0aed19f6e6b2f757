package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

/**
 * The OpenGL toolkit (type 1, GlRenderer) made through RenderContext.create on a canvas, over the
 * jaggl stand-in, which keeps the state it is given and draws nothing. The native libraries are
 * marked loaded, as the stand-in needs none. What is checked is what the toolkit computes and
 * hands to GL: the 2D projection it sets up when the canvas is bound (pixel corners to clip
 * space, y down), and a sprite's pixels uploaded as its texture and bound when it is drawn.
 */
class GlRendererTest {

	@Test
	void glToolkitSetsItsTwoDimensionalViewAndDrawsASpriteFromItsTexture() {
		// The loader in place before the test, put back in finally for later tests.
		Enums previous = InstanceHolder.instance;
		Enums loader = new Enums(null);
		// Marking jaclib and jaggl loaded keeps create from looking for their files; this loader
		// has no archive.
		loader.loaded.add("jaclib");
		loader.loaded.add("jaggl");
		MathUtil.register(loader, (byte) 0);
		try {
			Canvas canvas = new Canvas();
			canvas.setSize(64, 48);
			GlRenderer context = (GlRenderer) RenderContext.create(1, canvas, null, null, null, 0, 64, 48, (byte) 0);
			context.drawLine(10, 10, 20, 20, 0xff00ff00, 0);
			RenderPart sprite = context.createFromFile(new PixelFrame(2, 1, new int[] { 0xff123456, 0 }), true);
			sprite.draw(6, 6);

			float[] m = new float[16];
			jaggl.OpenGL.glGetFloatv(2983, m, 0); // GL_PROJECTION_MATRIX, column-major
			assertArrayEquals(new float[] { -1, 1 }, new float[] { m[12], m[13] }, 1e-6F); // pixel 0,0: top left
			// The bottom right corner (64, 48) maps to (1, -1): x runs right and y down.
			assertArrayEquals(new float[] { 1, -1 }, new float[] { 64 * m[0] + 48 * m[4] + m[12], 64 * m[1] + 48 * m[5] + m[13] }, 1e-6F);

			int[] texture = new int[2];
			jaggl.OpenGL.glGetTexImagei(3553, 0, 32993, 0, texture, 0); // the texture the draw bound
			assertArrayEquals(new int[] { 0xff123456, 0 }, texture);
			context.clear();
		} finally {
			InstanceHolder.instance = previous;
		}
	}
}
