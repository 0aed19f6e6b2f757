package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Job 3: a minimap dot (LinkedNode2.drawAtTile, as MapRenderHelper.drawPlayers places each one)
 * lands at the map's centre plus the entity's offset turned by the map angle and shrunk by the
 * zoom; an offset beyond the map's circle draws nothing.
 */
class MinimapDotTest {

	static final int WHITE = 0xffffffff;

	@Test
	void theOffsetTurnsWithTheMapAndShrinksWithTheZoom() {
		CanvasRenderContext context = (CanvasRenderContext) RenderContext.create(0, null, null, null, null, 0, 48, 48, (byte) 0);
		RenderPart dot = context.createFromFile(new PixelFrame(1, 1, new int[] { WHITE }), true);
		SlotTable map = new SlotTable();
		map.width = 40 * 239233367; // a 40 x 40 map at (0, 0): centre (20, 20), circle radius 30
		map.height = 40 * 37104521;
		TaskScheduler.cameraMode = 0;
		client.mapAngleOffset = 0;
		client.mapAngle = 4096; // a quarter turn
		client.mapZoom = 0;

		// ten east of the player shows ten below the centre; the dot's bottom edge sits on it
		LinkedNode2.drawAtTile(map, null, 0, 0, 10, 0, dot, 0);
		// The quarter turn maps east to down: row 20 + 10 = 30. The one-pixel dot is drawn with
		// its bottom edge there, at row 29.
		assertEquals(WHITE, pixel(context, 20, 29));
		// The unturned spot, at column 30 and row 19, stays dark.
		assertEquals(0, pixel(context, 30, 19));

		client.mapZoom = 256 * -1479996325; // zoom 256 halves the offset
		LinkedNode2.drawAtTile(map, null, 0, 0, 10, 0, dot, 0);
		// Row 20 + 10 / 2 = 25, less the dot's height, gives 24.
		assertEquals(WHITE, pixel(context, 20, 24));

		LinkedNode2.drawAtTile(map, null, 0, 0, 31, 0, dot, 0); // outside the circle
		int lit = 0;
		for (int p : context.pixels)
			lit += p != 0 ? 1 : 0;
		// Only the two earlier dots are lit.
		assertEquals(2, lit);
		// The zoom and the angle are shared statics, so they are reset for other tests.
		client.mapZoom = 0;
		client.mapAngle = 0;
	}

	static int pixel(CanvasRenderContext context, int x, int y) {
		return context.pixels[x + y * context.width];
	}
}
