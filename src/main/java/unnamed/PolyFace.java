package unnamed;

/**
 * One occluding quad of WorldRenderer: four corners in world units, the tiles of corners 0 and 2,
 * and the screen position of each corner as last projected.
 */
public class PolyFace {
   /**
    * The face type: 1 fixed in x, 2 fixed in z, 4 flat, 8 and 16 the two diagonals.
    */
   int paletteIndex;
   /**
    * The plane the face stands on.
    */
   int typeCode;
   /**
    * Corner x, y and z in world units, in the order bottom-start, bottom-end, top-end, top-start.
    */
   int[] coordsA;
   /**
    * Corner y values, in the same corner order as coordsA.
    */
   int[] offsets;
   /**
    * Corner z values, in the same corner order.
    */
   int[] shadeValues;
   /**
    * Tile x and z of corner 0 (scaledJ0, scaledE0) and of corner 2 (scaledJ2, scaledE2).
    */
   int scaledJ0;
   int scaledE0;
   int scaledJ2;
   int scaledE2;
   /**
    * Screen x, screen y and depth of each corner, written by WorldRenderer.projectCorner.
    */
   short[] cacheShorts;
   short[] auxShorts;
   short[] pairShorts;

   PolyFace(SceneHost world, int type, int plane, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
      this.coordsA = new int[4];
      this.offsets = new int[4];
      this.shadeValues = new int[4];
      this.cacheShorts = new short[4];
      this.auxShorts = new short[4];
      this.pairShorts = new short[4];
      this.paletteIndex = type;
      this.typeCode = plane;
      this.coordsA[0] = x0;
      this.coordsA[1] = x1;
      this.coordsA[2] = x2;
      this.coordsA[3] = x3;
      this.offsets[0] = y0;
      this.offsets[1] = y1;
      this.offsets[2] = y2;
      this.offsets[3] = y3;
      this.shadeValues[0] = z0;
      this.shadeValues[1] = z1;
      this.shadeValues[2] = z2;
      this.shadeValues[3] = z3;
      // tileShift is stored under a multiplier; the product is the shift from world units to
      // tiles. With a shift of 9, x0 = 1300 gives tile 2.
      int shift = world.tileShift * 765306937;
      // Only corners 0 and 2 get tiles; in the corner order they are bottom-start and top-end,
      // opposite each other.
      this.scaledJ0 = x0 >> shift;
      this.scaledE0 = z0 >> shift;
      this.scaledJ2 = x2 >> shift;
      this.scaledE2 = z2 >> shift;
   }

   /**
    * The drag-release test of PacketHandlerFactory.handleMouseDrag and the menu test of
    * EvalContext.updateInput: an extra reason, beside one-button mode with more than two entries,
    * to open the menu instead of running the top entry. Which state it reads is not in the tree;
    * chosen: none (false), so the click-mode test alone decides. Runs on each click and drag
    * release, so it must not throw.
    */
   static boolean isTimerReady(byte guard) {
      return false;
   }
}
