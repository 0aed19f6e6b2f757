package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Job 6: the software toolkit (type 0) made through RenderContext.create, drawn on through the
 * toolkit calls the program makes (ClientUtils2's message box: drawImage fills, drawLine frames).
 */
class SoftwareRendererTest {

	static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff, WHITE = 0xffffffff;

	@Test
	void boxesLinesAndSpritesLandInTheRasterWithinTheClip() {
		// The type 0 software toolkit on a 16x12 raster.
		CanvasRenderContext context = (CanvasRenderContext) RenderContext.create(0, null, null, null, null, 0, 16, 12, (byte) 0);
		context.drawImage(1, 1, 4, 3, RED, 0); // filled box 1..4 x 1..3
		context.drawLine(6, 1, 4, 3, GREEN, 0); // frame 6..9 x 1..3
		context.drawTile(0, 11, 15, 11, BLUE, 0); // a line along the bottom row
		assertEquals(RED, pixel(context, 1, 1));
		assertEquals(RED, pixel(context, 4, 3));
		// One past the box's right edge and one past its bottom edge stay clear.
		assertEquals(0, pixel(context, 5, 3));
		assertEquals(0, pixel(context, 1, 4));
		assertEquals(GREEN, pixel(context, 6, 2));
		assertEquals(GREEN, pixel(context, 9, 3));
		// A frame draws only its border, so its inside stays clear.
		assertEquals(0, pixel(context, 7, 2)); // inside the frame
		assertEquals(BLUE, pixel(context, 0, 11));
		assertEquals(BLUE, pixel(context, 15, 11));
		assertEquals(0, pixel(context, 8, 10));

		// a sprite: its transparent pixel leaves the raster as it was
		PixelFrame frame = new PixelFrame(2, 1, new int[] { WHITE, 0 });
		context.drawImage(10, 6, 2, 1, RED, 0);
		context.createFromFile(frame, true).draw(10, 6);
		// Only the colour bits are compared; the alpha left by the sprite draw is not checked.
		assertEquals(WHITE & 0xffffff, pixel(context, 10, 6) & 0xffffff);
		assertEquals(RED, pixel(context, 11, 6));

		// drawing stays inside the clip (left, top, right, bottom) until it is reset
		context.fillRect(2, 5, 6, 8);
		context.drawImage(0, 0, 16, 12, WHITE, 0);
		assertEquals(WHITE, pixel(context, 2, 5));
		assertEquals(WHITE, pixel(context, 5, 7));
		assertEquals(0, pixel(context, 6, 7));
		assertEquals(0, pixel(context, 2, 8));
		// Pixels drawn before the clip was set keep their colour.
		assertEquals(RED, pixel(context, 1, 1));
		// Resets the clip to the whole raster, so (0,0) can be drawn again.
		context.flushRead();
		context.drawImage(0, 0, 1, 1, WHITE, 0);
		assertEquals(WHITE, pixel(context, 0, 0));
	}

	@Test
	void aSpriteStoredAsAnImageFileIsDecodedToItsColours() throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, RED);
		image.setRGB(1, 0, BLUE);
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		bytes.write(1); // mode 1: an image file
		javax.imageio.ImageIO.write(image, "png", bytes);
		bytes.write(new byte[] { -1, -1 }); // 65535: a single full image
		PixelFrame frame = (PixelFrame) SpriteLoader.decodeFrameData(bytes.toByteArray())[0];
		// The decoded pixels carry full alpha, matching RED and BLUE with their 0xff top byte.
		assertArrayEquals(new int[] { RED, BLUE }, frame.getPixels(false));
	}

	static int pixel(CanvasRenderContext context, int x, int y) {
		// Row-major raster: (4,3) at width 16 is index 52.
		return context.pixels[x + y * context.width];
	}
}
