package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Job 1: the tree has no client route finder (a click to walk only sends the target tile,
 * ClientHelper.prepareConnection); the tile search it runs over the scene's tile settings
 * (WorldView.getCollisionMap) is RegionData.floodFillReachable, which BaseFilter and Platform run
 * to find the tiles under one roof (bit 4 on the current plane).
 */
class RoofRegionTest {

	@Test
	void theFillSpreadsUnderTheRoofAndStopsAtItsEdge() {
		// Four planes of 8 x 8 tile settings. The 3 x 3 roof covers x and y 2 to 4.
		CollisionFlags settings = new CollisionFlags(4, 8, 8);
		for (int x = 2; x <= 4; x++)
			for (int y = 2; y <= 4; y++)
				settings.flags[0][x][y] = CollisionFlags.FLAG_WALL;
		settings.flags[0][6][6] = CollisionFlags.FLAG_WALL; // another roof, not joined to the first
		client.worldView = new WorldView(null, null, settings, null, 8, 8, null, null, null);
		client.worldView.setPlaneArray(new byte[4][8][8], 0);
		// The fill reads the current plane from this counter.
		RecordCache.instanceCounter = 0; // plane 0

		assertFalse(RegionData.floodFillReachable(null, 0, 0, 0, true, (byte) 0)); // no roof over the start
		// Filling from (3, 3) marks the roofed block plus a one-tile ring, tiles 1 to 5 on both
		// axes, 25 in all. The roof at (6, 6) lies outside it.
		assertTrue(RegionData.floodFillReachable(null, 0, 3, 3, true, (byte) 0));
		byte[][] marks = client.worldView.getVisibilityMap(0)[0];
		// the roofed block and the ring of tiles around it, its corners too, are marked
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				assertEquals(x >= 1 && x <= 5 && y >= 1 && y <= 5 ? 1 : 0, marks[x][y], x + "," + y);
		assertFalse(RegionData.floodFillReachable(null, 0, 4, 4, true, (byte) 0)); // already filled
	}
}
