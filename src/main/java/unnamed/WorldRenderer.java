/*
 * Draws a set of four-cornered faces into a depth buffer one third the size of the viewport, then
 * answers tile, wall and box queries by projecting triangles and passing them to renderState,
 * which tests them against that buffer. Faces come from three lists: static faces from the
 * addStaticFace methods, dynamic faces that rebuildFaces regenerates by merging per-tile wall
 * values into runs, and overlay faces for diagonal tile types 8 and 16. A render pass sets the
 * shared static projector, filters and projects every face through collectFace, and draws the
 * accepted ones. Queries give a useful answer only after such a pass, because they read
 * pixelCount, which each pass resets, and a per-cell cache stamped with the world's animTime
 * product.
 */
package unnamed;

public class WorldRenderer {
   /**
    * Both enabled and active must be true for any pass or query to do work. With either one false,
    * every gated query answers false and each render pass only resets visibleCount.
    */
   public boolean enabled = true;
   /**
    * Checked together with enabled. No method in this class changes it after its initial true.
    */
   boolean active = true;
   /**
    * Supplies the grid sizes, the tile and height-layer arrays, the blocked grid and the reference
    * coordinates that every test and rebuild reads.
    */
   SceneHost world;
   /**
    * For each plane and cell, holds the last stamp written by the cell tests: the current animTime
    * product when the cell passed, and its negation when it failed.
    */
   int[][][] visibilityCache;
   /**
    * Faces appended by the addStaticFace methods. staticCount is both the number in use and the
    * next free slot, and no method here removes these faces.
    */
   PolyFace[] staticFaces;
   int staticCount;
   /**
    * Faces that rebuildFaces produces from tile wall values. Each rebuild nulls every slot and
    * refills the list from zero.
    */
   PolyFace[] dynamicFaces;
   int dynamicCount;
   /**
    * Faces for tile types 8 and 16, added by setFace and placeFace. Removal shifts later entries
    * left, so the slots below overlayCount stay packed.
    */
   PolyFace[] overlayFaces;
   int overlayCount;
   /**
    * Static, so one value is shared by every instance. Each pass and each collect method
    * overwrites it with its context argument, and the projection helpers then use whichever
    * context was stored last.
    */
   static RenderContext projector;
   /**
    * Height threshold for paletteIndex 4 faces: a face whose offsets[0] minus the anchorPlane
    * product is at most this value is skipped during collection.
    */
   int minDepth;
   /**
    * Minimum distance, measured on the face's axis from the lastRawX or baseOffset product, below
    * which collectFace drops a face.
    */
   int minEdge;
   /**
    * Scratch output of projectVertex, holding x, y and depth. Every projection overwrites it, so
    * callers copy the three values out before they project another point.
    */
   final float[] projected;
   /**
    * False until the first rebuild finishes. After that, setFace and placeFace rebuild the dynamic
    * list after every wall edit instead of waiting for an explicit rebuild call.
    */
   boolean dirty;
   /**
    * Faces accepted by the last collect step, stored in the order they were accepted. visibleCount
    * is the number in use, and each face's projected corners are held in that face's short arrays.
    */
   PolyFace[] sortedFaces;
   int visibleCount;
   /**
    * Depth-buffer width, one third of the viewport width with the fraction dropped. Together with
    * viewHeight it starts at -1, which no real size matches, so the first pass always allocates a
    * buffer.
    */
   int viewWidth;
   int viewHeight;
   /**
    * One int per low-resolution pixel, viewWidth * viewHeight entries long. It is reset to
    * Integer.MAX_VALUE whenever a pass has faces to draw.
    */
   int[] depthBuffer;
   /**
    * Rasterizer built around this instance. Its mode is 1 while collected faces are drawn and 2
    * afterwards, and its pixelCount gates every query method.
    */
   RenderState3 renderState;
   /**
    * Scratch array that getViewport fills with the width followed by the height.
    */
   final int[] screenSize;
   /**
    * Equals the 3.0F divisor that projectPoint and the render passes write out directly; none of
    * those methods reads this constant.
    */
   static final float TILE_SCALE = 3.0F;
   /**
    * Parallel arrays with one entry per clip slot. When clipOffsets is null, collectFace skips
    * clipping altogether; otherwise a face that overlaps an active slot's box is dropped.
    */
   int[] clipMinX;
   int[] clipMaxX;
   int[] clipMinY;
   int[] clipMaxY;
   int[] clipOffsets;
   /**
    * Equals the pixelCount threshold that the query methods write as 100; none of those methods
    * reads this constant.
    */
   static final int MIN_LIGHT = 100;
   /**
    * Equals the run-length bound that rebuildFaces writes as end - start <= 10; that loop does not
    * read this constant.
    */
   static final int MAX_RUN = 10;
   /**
    * While true, each render pass calls world.callback.record at its start and end, each time with
    * a fixed value that belongs to that pass.
    */
   boolean profiling;

   /**
    * Gives every face list a fixed capacity that never grows, sizes the visibility cache from the
    * world grid, and creates renderState last, after every other field has been set.
    */
   WorldRenderer(SceneHost world) {
      this.dirty = false;
      this.visibleCount = 0;
      this.projected = new float[3];
      this.screenSize = new int[2];
      // The -1 values guarantee a size mismatch on the first pass, which forces that pass to
      // allocate depthBuffer.
      this.viewWidth = -1;
      this.viewHeight = -1;
      this.profiling = true;
      // Both distance thresholds start at the originX product, the same span that other methods
      // add to a tile's start coordinate to reach its far edge.
      this.minEdge = world.originX * -1564009275;
      this.minDepth = world.originX * -1564009275;
      this.world = world;
      this.staticFaces = new PolyFace[512];
      this.staticCount = 0;
      this.dynamicFaces = new PolyFace[2027];
      this.dynamicCount = 0;
      this.overlayFaces = new PolyFace[1011];
      this.overlayCount = 0;
      this.sortedFaces = new PolyFace[1005];
      this.visibleCount = 0;
      // Adds one extra entry on each horizontal axis, so indices up to sizeX and sizeY stay in
      // range. For example, a 104 by 104 grid gives 105 by 105 entries per plane.
      this.visibilityCache = new int[this.world.planeCount * -221717385][this.world.sizeX * 1510279471 + 1][this.world.sizeY * 2130017723 + 1];
      this.dirty = false;
      this.enabled = true;
      // enabled was set to true just above, so this branch always runs and renderState is never
      // null once the constructor returns.
      if (this.enabled) {
         this.renderState = new RenderState3(this);
      }
   }

   /**
    * Appends one quad to the static list. The x values run start, end, end, start, the startY/endY
    * pair runs start, end, end, start, and the z values run start, start, end, end. The method
    * takes the z pair before the y pair but passes the y pair first.
    */
   public void addStaticFace(int type, int plane, int startX, int endX, int startZ, int endZ, int startY, int endY) {
      this.staticFaces[this.staticCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
   }

   /**
    * Builds the same quad as addStaticFace. All four variants share staticCount, so their faces
    * end up in one list in call order.
    */
   public void addStaticFaceA(int type, int plane, int startX, int endX, int startZ, int endZ, int startY, int endY) {
      this.staticFaces[this.staticCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
   }

   /**
    * Same as addStaticFace; the face lands at index staticCount, and the count then grows by one.
    */
   public void addStaticFaceB(int type, int plane, int startX, int endX, int startZ, int endZ, int startY, int endY) {
      this.staticFaces[this.staticCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
   }

   /**
    * Same as addStaticFace. For example, after three earlier calls to any of the variants, this
    * face lands in slot 3.
    */
   public void addStaticFaceC(int type, int plane, int startX, int endX, int startZ, int endZ, int startY, int endY) {
      this.staticFaces[this.staticCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
   }

   /**
    * Regenerates the dynamic faces from the current tile data. The result is the same as calling
    * rebuildFaces directly.
    */
   public void refresh() {
      this.rebuildFaces();
   }

   /**
    * Records a face for one tile. Types 1 and 2 store a wall height and offset on the tile's
    * MenuAction, creating it if needed, and turn into dynamic faces at the next rebuild. Types 8
    * and 16 append a diagonal overlay face at once. Any other type only creates the tile entry and
    * may trigger a rebuild.
    */
   public void setFace(int type, int plane, int tileX, int tileY, int height, int offset) {
      if (type != 8 && type != 16) {
         MenuAction tile = this.world.tiles[plane][tileX][tileY];
         if (tile == null) {
            this.world.tiles[plane][tileX][tileY] = tile = new MenuAction(plane);
         }
         // height and offset are narrowed to short, so values outside -32768..32767 wrap around;
         // for example, 40000 is stored as -25536.
         if (type == 1) {
            tile.index = (short) height;
            tile.flagsA = (short) offset;
         } else if (type == 2) {
            tile.counter = (short) height;
            tile.limit = (short) offset;
         }
         // Before the first rebuild, dirty is false, so wall edits pile up until rebuildFaces is
         // called. Once it is true, every edit rebuilds the whole dynamic list.
         if (this.dirty) {
            this.rebuildFaces();
         }
      } else if (type == 8) {
         // World coordinates come from shifting the tile index by the tileShift product and then
         // adding the originX product for the far edge. For example, with a shift of 7 and a span
         // of 128, tile 3 covers 384 to 512.
         int startX = tileX << this.world.tileShift * 765306937;
         int endX = startX + this.world.originX * -1564009275;
         int startZ = tileY << this.world.tileShift * 765306937;
         int endZ = startZ + this.world.originX * -1564009275;
         // Ground heights are read from the overlay layer at the two ends of the diagonal. The
         // other pair of corners subtracts height from those values: with ground 0 and height 240,
         // the y values at each end are 0 and -240.
         int startHeight = this.world.overlayLayers[plane].getRaw(tileX, tileY, (byte) -61);
         int endHeight = this.world.overlayLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -25);
         // Corners 0 and 3 share the low end of the diagonal, and corners 1 and 2 share the far
         // end, so the quad stands vertically along the diagonal.
         this.overlayFaces[this.overlayCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      } else {
         // Type 16 runs along the other diagonal. x starts at the tile's far edge and steps back
         // one span, and heights are read at (tileX+1, tileY) and (tileX, tileY+1).
         int startX = (tileX << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
         int endX = startX - this.world.originX * -1564009275;
         int startZ = tileY << this.world.tileShift * 765306937;
         int endZ = startZ + this.world.originX * -1564009275;
         int startHeight = this.world.overlayLayers[plane].getRaw(tileX + 1, tileY, (byte) -104);
         int endHeight = this.world.overlayLayers[plane].getRaw(tileX, tileY + 1, (byte) -94);
         this.overlayFaces[this.overlayCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      }
   }

   /**
    * Undoes a face for one tile. For types other than 8 and 16, it zeroes the stored wall height
    * (the offset is kept) and rebuilds the whole dynamic list whatever dirty says. For 8 and 16,
    * it deletes the first overlay face whose type, plane and one endpoint match.
    */
   public void removeFace(int type, int plane, int tileX, int tileY) {
      if (type != 8 && type != 16) {
         MenuAction tile = this.world.tiles[plane][tileX][tileY];
         // A missing tile is not created here. The rebuild below runs anyway, because it sits
         // outside this null check.
         if (tile != null) {
            if (type == 1) {
               tile.index = 0;
            } else if (type == 2) {
               tile.counter = 0;
            }
         }
         this.rebuildFaces();
      } else {
         // Searches only the packed part of the list, so slots at or beyond overlayCount are never
         // matched.
         for (int index = 0; index < this.overlayCount; index++) {
            PolyFace face = this.overlayFaces[index];
            // A face matches when paletteIndex equals type, typeCode equals plane, and either the
            // (scaledJ0, scaledE0) pair or the (scaledJ2, scaledE2) pair equals the tile. A match
            // on either pair is enough.
            if (face.paletteIndex == type && face.typeCode == plane && (face.scaledJ0 == tileX && face.scaledE0 == tileY || face.scaledJ2 == tileX && face.scaledE2 == tileY)) {
               if (index != this.overlayCount) {
                  // Shifts everything after the matched slot left by one, through to the end of
                  // the array, so the removed face's slot is overwritten and the list stays
                  // packed.
                  System.arraycopy(this.overlayFaces, index + 1, this.overlayFaces, index, this.overlayFaces.length - (index + 1));
               }
               // Only the first match is removed. A second face stored for the same tile stays
               // until another call removes it.
               this.overlayCount--;
               return;
            }
         }
      }
   }

   /**
    * Has exactly the same effect as removeFace: it zeroes the wall value and rebuilds
    * unconditionally for non-overlay types, and removes at most one overlay face for types 8 and
    * 16.
    */
   public void clearFace(int type, int plane, int tileX, int tileY) {
      if (type != 8 && type != 16) {
         MenuAction tile = this.world.tiles[plane][tileX][tileY];
         if (tile != null) {
            if (type == 1) {
               tile.index = 0;
            } else if (type == 2) {
               tile.counter = 0;
            }
         }
         // This rebuild runs even when no tile exists at the position, and even for types other
         // than 1 and 2, since it is outside both checks.
         this.rebuildFaces();
      } else {
         for (int index = 0; index < this.overlayCount; index++) {
            PolyFace face = this.overlayFaces[index];
            // For example, with overlayCount 3 and a match at index 1, the faces from slot 2
            // onward move down one slot and overlayCount becomes 2.
            if (face.paletteIndex == type && face.typeCode == plane && (face.scaledJ0 == tileX && face.scaledE0 == tileY || face.scaledJ2 == tileX && face.scaledE2 == tileY)) {
               if (index != this.overlayCount) {
                  System.arraycopy(this.overlayFaces, index + 1, this.overlayFaces, index, this.overlayFaces.length - (index + 1));
               }
               this.overlayCount--;
               return;
            }
         }
      }
   }

   /**
    * Has the same effect as removeFace: either the wall values are zeroed and the dynamic list is
    * rebuilt, or one matching overlay face is deleted.
    */
   public void eraseFace(int type, int plane, int tileX, int tileY) {
      if (type != 8 && type != 16) {
         MenuAction tile = this.world.tiles[plane][tileX][tileY];
         if (tile != null) {
            if (type == 1) {
               tile.index = 0;
            } else if (type == 2) {
               tile.counter = 0;
            }
         }
         // Zeroing the value means the next rebuild no longer sees a wall, since it only turns
         // positive values into runs.
         this.rebuildFaces();
      } else {
         for (int index = 0; index < this.overlayCount; index++) {
            PolyFace face = this.overlayFaces[index];
            // If no overlay face matches, the loop ends and nothing changes. The overlay path
            // never triggers a rebuild.
            if (face.paletteIndex == type && face.typeCode == plane && (face.scaledJ0 == tileX && face.scaledE0 == tileY || face.scaledJ2 == tileX && face.scaledE2 == tileY)) {
               if (index != this.overlayCount) {
                  System.arraycopy(this.overlayFaces, index + 1, this.overlayFaces, index, this.overlayFaces.length - (index + 1));
               }
               this.overlayCount--;
               return;
            }
         }
      }
   }

   /**
    * Has the same effect as removeFace, including an unconditional rebuild on the wall path and at
    * most one deletion on the overlay path.
    */
   public void dropFace(int type, int plane, int tileX, int tileY) {
      if (type != 8 && type != 16) {
         MenuAction tile = this.world.tiles[plane][tileX][tileY];
         if (tile != null) {
            if (type == 1) {
               tile.index = 0;
            } else if (type == 2) {
               tile.counter = 0;
            }
         }
         this.rebuildFaces();
      } else {
         for (int index = 0; index < this.overlayCount; index++) {
            PolyFace face = this.overlayFaces[index];
            // The second endpoint pair lets a caller find a face by either tile it was recorded
            // against, as long as the plane and type also match.
            if (face.paletteIndex == type && face.typeCode == plane && (face.scaledJ0 == tileX && face.scaledE0 == tileY || face.scaledJ2 == tileX && face.scaledE2 == tileY)) {
               if (index != this.overlayCount) {
                  System.arraycopy(this.overlayFaces, index + 1, this.overlayFaces, index, this.overlayFaces.length - (index + 1));
               }
               this.overlayCount--;
               return;
            }
         }
      }
   }

   /**
    * Has the same effect as removeFace: it zeroes index for type 1 or counter for type 2, then
    * rebuilds, or it deletes one matching overlay face.
    */
   public void resetFace(int type, int plane, int tileX, int tileY) {
      if (type != 8 && type != 16) {
         MenuAction tile = this.world.tiles[plane][tileX][tileY];
         if (tile != null) {
            if (type == 1) {
               tile.index = 0;
            } else if (type == 2) {
               tile.counter = 0;
            }
         }
         this.rebuildFaces();
      } else {
         for (int index = 0; index < this.overlayCount; index++) {
            PolyFace face = this.overlayFaces[index];
            // The order of the checks is the one collectFace does not use: type and plane are
            // compared first, and the endpoint pairs only after both agree.
            if (face.paletteIndex == type && face.typeCode == plane && (face.scaledJ0 == tileX && face.scaledE0 == tileY || face.scaledJ2 == tileX && face.scaledE2 == tileY)) {
               if (index != this.overlayCount) {
                  System.arraycopy(this.overlayFaces, index + 1, this.overlayFaces, index, this.overlayFaces.length - (index + 1));
               }
               this.overlayCount--;
               return;
            }
         }
      }
   }

   /**
    * Has the same effect as setFace: it creates the tile if needed, stores the wall values for
    * types 1 and 2, and appends an overlay face for types 8 and 16.
    */
   public void placeFace(int type, int plane, int tileX, int tileY, int height, int offset) {
      if (type != 8 && type != 16) {
         MenuAction tile = this.world.tiles[plane][tileX][tileY];
         if (tile == null) {
            this.world.tiles[plane][tileX][tileY] = tile = new MenuAction(plane);
         }
         if (type == 1) {
            // The same short narrowing as in setFace applies to both the height and the offset.
            tile.index = (short) height;
            tile.flagsA = (short) offset;
         } else if (type == 2) {
            tile.counter = (short) height;
            tile.limit = (short) offset;
         }
         // Whether a wall edit takes effect now depends on dirty, which only the rebuild methods
         // set.
         if (this.dirty) {
            this.rebuildFaces();
         }
      } else if (type == 8) {
         int startX = tileX << this.world.tileShift * 765306937;
         int endX = startX + this.world.originX * -1564009275;
         int startZ = tileY << this.world.tileShift * 765306937;
         int endZ = startZ + this.world.originX * -1564009275;
         // For type 8, the heights are read at the low corner and at the corner one step along
         // both axes.
         int startHeight = this.world.overlayLayers[plane].getRaw(tileX, tileY, (byte) -69);
         int endHeight = this.world.overlayLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -61);
         this.overlayFaces[this.overlayCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      } else {
         // For type 16, startX is the tile's far edge and endX steps back one span, so x decreases
         // from corner 0 to corner 1 while z increases.
         int startX = (tileX << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
         int endX = startX - this.world.originX * -1564009275;
         int startZ = tileY << this.world.tileShift * 765306937;
         int endZ = startZ + this.world.originX * -1564009275;
         int startHeight = this.world.overlayLayers[plane].getRaw(tileX + 1, tileY, (byte) -106);
         int endHeight = this.world.overlayLayers[plane].getRaw(tileX, tileY + 1, (byte) -30);
         this.overlayFaces[this.overlayCount++] = new PolyFace(this.world, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      }
   }

   /**
    * Tests a rectangle of cells from minX..maxX by minY..maxY on one plane, then tests the bounds
    * box. It returns false when the renderer is disabled, when the last pass counted under 100
    * pixels, when the rectangle is outside the cache, or when bounds is null.
    */
   boolean isAreaVisible(int plane, int minX, int maxX, int minY, int maxY, CircularHitbox bounds) {
      if (this.enabled && this.active) {
         // Each render pass resets pixelCount to zero, so a count under 100 makes every gated
         // query answer false without projecting anything.
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         // Bounds check done before any cache access: both minimums must be non-negative and both
         // maximums must be below the cache size for this plane, or the answer is false.
         if (minX >= 0 && minY >= 0 && maxX < this.visibilityCache[plane].length && maxY < this.visibilityCache[plane][minX].length) {
            // A one-cell rectangle runs the full cell test, which may compute and cache a result.
            if (minX == maxX && minY == maxY) {
               if (!this.computeCellVisible(plane, minX, minY)) {
                  return false;
               }
               return this.isRegionVisible(bounds);
            }
            // For larger rectangles, cells are only looked up, never computed. The area fails if
            // any cell is already cached as failing under the current stamp, while stale or
            // never-tested cells do not stop it.
            for (int x = minX; x <= maxX; x++) {
               for (int y = minY; y <= maxY; y++) {
                  if (this.visibilityCache[plane][x][y] == -(this.world.animTime * -1402261713)) {
                     return false;
                  }
               }
            }
            // When no cached failure is found, the answer depends entirely on the box test of
            // bounds.
            return this.isRegionVisible(bounds);
         }
         return false;
      }
      return false;
   }

   /**
    * Passes only if the tile's own cell test passes and a box standing on the tile also passes
    * isBoxVisible. The box is one span wide and deep and height tall, and its base is the
    * active-layer height at the tile's low corner.
    */
   boolean isTileBoxVisible(int plane, int tileX, int tileY, int height) {
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         if (!this.computeCellVisible(plane, tileX, tileY)) {
            return false;
         }
         // For example, with a shift of 7, tile (3, 5) places the box at x 384 and z 640.
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         return this.isBoxVisible(worldX, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -37), worldZ, this.world.originX * -1564009275, height, this.world.originX * -1564009275);
      }
      return false;
   }

   /**
    * Identical to isTileBoxVisible: it has the same gates, uses the same active-layer base height
    * and builds a box of the same size.
    */
   boolean isTileStackVisible(int plane, int tileX, int tileY, int height) {
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         if (!this.computeCellVisible(plane, tileX, tileY)) {
            return false;
         }
         // The cell test above has already cached its result, so repeated calls for the same tile
         // in one stamp skip that work.
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         return this.isBoxVisible(worldX, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -102), worldZ, this.world.originX * -1564009275, height, this.world.originX * -1564009275);
      }
      return false;
   }

   // The cache holds the current stamp for a visible cell and its negation for a hidden one.
   boolean computeCellVisible(int plane, int tileX, int tileY) {
      // The gate checks run before the cache is read, so a disabled renderer, or a pass that
      // counted under 100 pixels, answers false without reading or updating the cache.
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         int cached = this.visibilityCache[plane][tileX][tileY];
         // A match on either sign reuses the result stored under this stamp. While the stamp is
         // nonzero, stale entries from other stamps and the zeros of a fresh cache match neither
         // sign, so the cell is recomputed.
         if (cached == -(this.world.animTime * -1402261713)) {
            return false;
         }
         if (cached == this.world.animTime * -1402261713) {
            return true;
         }
         // This is a reference comparison. When the active height layers are the same array as the
         // base layers, no cell passes and nothing is cached.
         if (this.world.activeLayers == this.world.baseLayers) {
            return false;
         }
         // The tile is split into two triangles, and each vertex is pulled one unit inside the
         // tile's edges. The heights come from activeLayers at the matching tile corners.
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         // Both triangles must pass. Because of &&, the second is tested only when the first
         // passes. The first uses corners (x,y), (x+1,y+1), (x,y+1) and the second uses (x,y),
         // (x+1,y), (x+1,y+1).
         if (this.isTriangleVisible(worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -105), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -89), worldZ + this.world.originX * -1564009275 - 1, worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY + 1, (byte) -127), worldZ + this.world.originX * -1564009275 - 1) && this.isTriangleVisible(worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -45), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY, (byte) -28), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -80), worldZ + this.world.originX * -1564009275 - 1)) {
            // Caching the pass lets every later query for this cell under the same stamp return at
            // once.
            this.visibilityCache[plane][tileX][tileY] = this.world.animTime * -1402261713;
            return true;
         }
         // Any failure is cached as the negated stamp, including one caused by a vertex that
         // projectPoint rejected.
         this.visibilityCache[plane][tileX][tileY] = -(this.world.animTime * -1402261713);
         return false;
      }
      return false;
   }

   /** The cell test of computeCellVisible under the names the scene's draw passes use. */
   boolean isOccluded(int plane, int tileX, int tileY) {
      return this.computeCellVisible(plane, tileX, tileY);
   }

   /**
    * Another entry point to computeCellVisible, sharing its gates and its cache entries.
    */
   boolean computeBlockVisible(int plane, int tileX, int tileY) {
      return this.computeCellVisible(plane, tileX, tileY);
   }

   /**
    * Repeats computeCellVisible step by step and writes the same cache entries, so calls to either
    * method on the same cell reuse each other's results.
    */
   boolean checkCellVisible(int plane, int tileX, int tileY) {
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         int cached = this.visibilityCache[plane][tileX][tileY];
         if (cached == -(this.world.animTime * -1402261713)) {
            return false;
         }
         if (cached == this.world.animTime * -1402261713) {
            return true;
         }
         // As in computeCellVisible, when activeLayers and baseLayers are the same array the cell
         // fails and nothing is cached.
         if (this.world.activeLayers == this.world.baseLayers) {
            return false;
         }
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         // Uses the same two-triangle split and the same one-unit inset as computeCellVisible;
         // only the byte arguments passed to getRaw differ.
         if (this.isTriangleVisible(worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -107), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -38), worldZ + this.world.originX * -1564009275 - 1, worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY + 1, (byte) -65), worldZ + this.world.originX * -1564009275 - 1) && this.isTriangleVisible(worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -15), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY, (byte) -41), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -38), worldZ + this.world.originX * -1564009275 - 1)) {
            this.visibilityCache[plane][tileX][tileY] = this.world.animTime * -1402261713;
            return true;
         }
         this.visibilityCache[plane][tileX][tileY] = -(this.world.animTime * -1402261713);
         return false;
      }
      return false;
   }

   /**
    * Runs the same cached two-triangle cell test as computeCellVisible and writes the same cache
    * entries; the name does not change what it computes.
    */
   boolean computeCellLit(int plane, int tileX, int tileY) {
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         int cached = this.visibilityCache[plane][tileX][tileY];
         if (cached == -(this.world.animTime * -1402261713)) {
            return false;
         }
         if (cached == this.world.animTime * -1402261713) {
            return true;
         }
         if (this.world.activeLayers == this.world.baseLayers) {
            return false;
         }
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         // Both triangles must pass. Passing stores the positive stamp and failing stores the
         // negative one, exactly as the other cell tests do.
         if (this.isTriangleVisible(worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -24), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -63), worldZ + this.world.originX * -1564009275 - 1, worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY + 1, (byte) -106), worldZ + this.world.originX * -1564009275 - 1) && this.isTriangleVisible(worldX + 1, this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -112), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY, (byte) -22), worldZ + 1, worldX + this.world.originX * -1564009275 - 1, this.world.activeLayers[plane].getRaw(tileX + 1, tileY + 1, (byte) -78), worldZ + this.world.originX * -1564009275 - 1)) {
            this.visibilityCache[plane][tileX][tileY] = this.world.animTime * -1402261713;
            return true;
         }
         this.visibilityCache[plane][tileX][tileY] = -(this.world.animTime * -1402261713);
         return false;
      }
      return false;
   }

   /**
    * Tests a decoration on a tile according to its direction. Values 1, 2, 4 and 8 each pick one
    * vertical edge of the tile, tested as two triangles. Values 16, 32, 64 and 128 each pick a
    * decorSize box at one of four offsets. Any other value passes, but only after the tile's own
    * cell test has passed.
    */
   boolean checkWallFace(DecorEntity decor, int plane, int tileX, int tileY) {
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         // The tile's cell test runs first and caches its result, so a failing tile rejects any
         // decoration on it without further projection.
         if (!this.computeCellVisible(plane, tileX, tileY)) {
            return false;
         }
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         // The decoration's base sits one unit below the active-layer height at the tile's low
         // corner, and its top adds the decoration's height. For example, ground 100 and height 50
         // give bottom 99 and top 149.
         int bottom = this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -55) - 1;
         int top = bottom + decor.getHeight(-268416254);
         // direction is compared with ==, so a combined value such as 3 matches none of these
         // branches and falls through to the final true.
         if (decor.direction == 1) {
            // Direction 1 tests the plane x = worldX, running from worldZ to worldZ plus one span,
            // as two triangles that share the bottom-near and top-far corners.
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ + this.world.originX * -1564009275, worldX, bottom, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         // Direction 2 tests the plane z = worldZ plus one span, running from worldX to worldX
         // plus one span.
         if (decor.direction == 2) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275, worldX, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         // Direction 4 tests the same shape as direction 1, placed on the far x edge at worldX
         // plus one span.
         if (decor.direction == 4) {
            if (!this.isTriangleVisible(worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, bottom, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         // Direction 8 tests the plane z = worldZ, running from worldX to worldX plus one span.
         if (decor.direction == 8) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ, worldX, top, worldZ)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ)) {
               return false;
            }
            return true;
         }
         // Directions 16 to 128 each test a box that is decorSize wide and deep and top - bottom
         // tall. Direction 16 offsets the box on z only, 32 on both axes, 64 on x only, and 128 on
         // neither.
         if (decor.direction == 16) {
            return this.isBoxVisible(worldX, bottom, worldZ + this.world.decorSize * 692668871, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 32) {
            return this.isBoxVisible(worldX + this.world.decorSize * 692668871, bottom, worldZ + this.world.decorSize * 692668871, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 64) {
            return this.isBoxVisible(worldX + this.world.decorSize * 692668871, bottom, worldZ, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 128) {
            return this.isBoxVisible(worldX, bottom, worldZ, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         // Any direction not listed above, including 0, is reported as passing.
         return true;
      }
      return false;
   }

   /**
    * Applies the same tests as checkWallFace, one line after another: the cell gate first, then an
    * edge or box chosen by direction.
    */
   boolean checkWallFaceA(DecorEntity decor, int plane, int tileX, int tileY) {
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         if (!this.computeCellVisible(plane, tileX, tileY)) {
            return false;
         }
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         int bottom = this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -40) - 1;
         // getHeight is called with a different argument than in checkWallFace, but its result is
         // used the same way, as the decoration's height above bottom.
         int top = bottom + decor.getHeight(-2057008079);
         if (decor.direction == 1) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ + this.world.originX * -1564009275, worldX, bottom, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         if (decor.direction == 2) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275, worldX, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         if (decor.direction == 4) {
            if (!this.isTriangleVisible(worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, bottom, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         if (decor.direction == 8) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ, worldX, top, worldZ)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ)) {
               return false;
            }
            return true;
         }
         // For example, with worldX 384, worldZ 640 and a decorSize product of 32, direction 16
         // places the box at (384, 672) and direction 32 places it at (416, 672).
         if (decor.direction == 16) {
            return this.isBoxVisible(worldX, bottom, worldZ + this.world.decorSize * 692668871, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 32) {
            return this.isBoxVisible(worldX + this.world.decorSize * 692668871, bottom, worldZ + this.world.decorSize * 692668871, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 64) {
            return this.isBoxVisible(worldX + this.world.decorSize * 692668871, bottom, worldZ, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 128) {
            return this.isBoxVisible(worldX, bottom, worldZ, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         return true;
      }
      return false;
   }

   /**
    * Applies the same tests as checkWallFace; only the arguments passed to getRaw and getHeight
    * differ.
    */
   boolean checkWallFaceB(DecorEntity decor, int plane, int tileX, int tileY) {
      if (this.enabled && this.active) {
         if (this.renderState.pixelCount < 100) {
            return false;
         }
         if (!this.computeCellVisible(plane, tileX, tileY)) {
            return false;
         }
         int worldX = tileX << this.world.tileShift * 765306937;
         int worldZ = tileY << this.world.tileShift * 765306937;
         // The bottom is again one unit below the ground height at the tile's low corner, so the
         // wall's lowest edge sits just under the surface.
         int bottom = this.world.activeLayers[plane].getRaw(tileX, tileY, (byte) -2) - 1;
         int top = bottom + decor.getHeight(-1005102068);
         if (decor.direction == 1) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ + this.world.originX * -1564009275, worldX, bottom, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         if (decor.direction == 2) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275, worldX, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, bottom, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         if (decor.direction == 4) {
            if (!this.isTriangleVisible(worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ + this.world.originX * -1564009275, worldX + this.world.originX * -1564009275, bottom, worldZ + this.world.originX * -1564009275)) {
               return false;
            }
            return true;
         }
         if (decor.direction == 8) {
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ, worldX, top, worldZ)) {
               return false;
            }
            if (!this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.world.originX * -1564009275, bottom, worldZ, worldX + this.world.originX * -1564009275, top, worldZ)) {
               return false;
            }
            return true;
         }
         if (decor.direction == 16) {
            return this.isBoxVisible(worldX, bottom, worldZ + this.world.decorSize * 692668871, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 32) {
            return this.isBoxVisible(worldX + this.world.decorSize * 692668871, bottom, worldZ + this.world.decorSize * 692668871, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 64) {
            return this.isBoxVisible(worldX + this.world.decorSize * 692668871, bottom, worldZ, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         if (decor.direction == 128) {
            return this.isBoxVisible(worldX, bottom, worldZ, this.world.decorSize * 692668871, top - bottom, this.world.decorSize * 692668871);
         }
         // As in the other two variants, a direction that matches no branch returns true, so
         // callers cannot tell an untested decoration from one that passed.
         return true;
      }
      return false;
   }

   /**
    * Projects three world vertices and hands the resulting screen triangle to
    * renderState.drawTriangle, returning its answer. If projectPoint rejects any vertex, the whole
    * triangle fails before anything is drawn.
    */
   final boolean isTriangleVisible(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
      if (!this.projectPoint(x0, y0, z0)) {
         return false;
      }
      // The values are copied out of projected at once, because the next projectPoint call
      // overwrites the same array. The cast truncates toward zero, so 12.9 becomes 12.
      int screenX0 = (int) this.projected[0];
      int screenY0 = (int) this.projected[1];
      int depth0 = (int) this.projected[2];
      if (!this.projectPoint(x1, y1, z1)) {
         return false;
      }
      int screenX1 = (int) this.projected[0];
      int screenY1 = (int) this.projected[1];
      int depth1 = (int) this.projected[2];
      if (!this.projectPoint(x2, y2, z2)) {
         return false;
      }
      int screenX2 = (int) this.projected[0];
      int screenY2 = (int) this.projected[1];
      int depth2 = (int) this.projected[2];
      // drawTriangle takes the three y values first, then the three x values, then the three
      // depths.
      return this.renderState.drawTriangle(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2);
   }

   // Projects into the reduced-resolution buffer; points too close to the camera are rejected.
   final boolean projectPoint(int x, int y, int z) {
      projector.projectVertex(x, y, z, this.projected);
      // A depth below 50 rejects the point outright instead of clipping it, and callers treat that
      // as failure of the whole triangle or face.
      if (this.projected[2] < 50.0F) {
         return false;
      }
      // Depth is left unscaled while x and y shrink by a factor of three. For example, (300, 150,
      // 800) becomes (100, 50, 800).
      this.projected[0] /= 3.0F;
      this.projected[1] /= 3.0F;
      return true;
   }

   /**
    * Same projection as projectPoint, with the same rejection below depth 50 and the same division
    * by three, writing into the same projected array.
    */
   final boolean projectToScreen(int x, int y, int z) {
      projector.projectVertex(x, y, z, this.projected);
      if (this.projected[2] < 50.0F) {
         return false;
      }
      this.projected[0] /= 3.0F;
      this.projected[1] /= 3.0F;
      return true;
   }

   /**
    * Same as projectPoint; on success, projected holds x/3, y/3 and the unscaled depth.
    */
   final boolean projectCoords(int x, int y, int z) {
      projector.projectVertex(x, y, z, this.projected);
      if (this.projected[2] < 50.0F) {
         return false;
      }
      this.projected[0] /= 3.0F;
      this.projected[1] /= 3.0F;
      return true;
   }

   /**
    * Same as projectPoint, and it also stores through the static projector, so it uses whichever
    * context the last pass or collect call installed.
    */
   final boolean projectPosition(int x, int y, int z) {
      projector.projectVertex(x, y, z, this.projected);
      if (this.projected[2] < 50.0F) {
         return false;
      }
      this.projected[0] /= 3.0F;
      this.projected[1] /= 3.0F;
      return true;
   }

   /**
    * Same as projectPoint; a false result leaves projected holding the rejected point's unscaled
    * values.
    */
   final boolean projectLocation(int x, int y, int z) {
      projector.projectVertex(x, y, z, this.projected);
      if (this.projected[2] < 50.0F) {
         return false;
      }
      this.projected[0] /= 3.0F;
      this.projected[1] /= 3.0F;
      return true;
   }

   /**
    * Projects one face corner from its coordsA, offsets and shadeValues entries, and stores the
    * screen x, y and depth in cacheShorts, auxShorts and pairShorts. The render passes later draw
    * from those arrays.
    */
   boolean projectCorner(PolyFace face, int corner) {
      if (!this.projectPoint(face.coordsA[corner], face.offsets[corner], face.shadeValues[corner])) {
         return false;
      }
      // Each value is truncated to int and then narrowed to short, so anything beyond ±32767
      // wraps; for example, 40000.0 is stored as -25536. A rejected corner keeps its previous
      // shorts.
      face.cacheShorts[corner] = (short) (int) this.projected[0];
      face.auxShorts[corner] = (short) (int) this.projected[1];
      face.pairShorts[corner] = (short) (int) this.projected[2];
      return true;
   }

   final boolean isRegionVisible(CircularHitbox bounds) {
      // A null hitbox fails here instead of causing an exception.
      if (bounds == null) {
         return false;
      }
      // Turns the min and max corners into an origin plus three extents. For example, x from 10 to
      // 30 becomes x 10 with width 20.
      return this.isBoxVisible(bounds.minX, bounds.minY, bounds.minZ, bounds.maxX - bounds.minX, bounds.maxY - bounds.minY, bounds.maxZ - bounds.minZ);
   }

   /**
    * Tests up to six triangles covering three faces of the box and returns false at the first
    * failure: the face at maxY, then one x face, then one z face.
    */
   final boolean isBoxVisible(int x, int y, int z, int width, int height, int depth) {
      int maxX = x + width;
      int maxY = y + height;
      int maxZ = z + depth;
      // The two triangles at maxY split that rectangle along its diagonal from (x, z) to (maxX,
      // maxZ).
      if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
         return false;
      }
      if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
         return false;
      }
      // The x face is chosen by comparing the box's x with the lastRawX product: below it, the
      // face at x is tested; otherwise the face at maxX. maxX plays no part in the choice.
      if (x < this.world.lastRawX * 641812557) {
         if (!this.isTriangleVisible(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
            return false;
         }
         if (!this.isTriangleVisible(x, y, maxZ, x, y, z, x, maxY, z)) {
            return false;
         }
      } else {
         if (!this.isTriangleVisible(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
         }
         if (!this.isTriangleVisible(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
            return false;
         }
      }
      // The z face is chosen the same way: the face at z when z is below the baseOffset product,
      // otherwise the face at maxZ.
      if (z < this.world.baseOffset * -1938755459) {
         if (!this.isTriangleVisible(x, y, z, maxX, maxY, z, x, maxY, z)) {
            return false;
         }
         if (!this.isTriangleVisible(x, y, z, maxX, y, z, maxX, maxY, z)) {
            return false;
         }
      } else {
         if (!this.isTriangleVisible(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
         }
         if (!this.isTriangleVisible(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
            return false;
         }
      }
      // Reached only after all six triangles have passed.
      return true;
   }

   /**
    * Decides whether one face joins this pass's draw list. The face must survive the clip boxes,
    * fall on a true cell of the blocked grid around the base position, lie far enough from the
    * reference coordinate, and have all four corners project. An accepted face is appended with
    * its corners already projected.
    */
   void collectFace(RenderContext context, PolyFace face, int plane) {
      // Stores the context in the static projector so that projectCorner below uses it.
      projector = context;
      // Clip boxes apply only when they exist and the face's typeCode is at least the plane
      // argument. A face with a lower typeCode is never clipped.
      if (this.clipOffsets != null && face.typeCode >= plane) {
         for (int clip = 0; clip < this.clipOffsets.length; clip++) {
            // A slot whose offset is -1000000 is skipped. For any other slot, each test asks
            // whether at least one corner is within the bound, so the five tests together check
            // that the face's extents overlap the slot's box. Passing all five drops the face.
            if (this.clipOffsets[clip] != -1000000
                  && (face.offsets[0] <= this.clipOffsets[clip] || face.offsets[1] <= this.clipOffsets[clip] || face.offsets[2] <= this.clipOffsets[clip] || face.offsets[3] <= this.clipOffsets[clip])
                  && (face.coordsA[0] <= this.clipMaxX[clip] || face.coordsA[1] <= this.clipMaxX[clip] || face.coordsA[2] <= this.clipMaxX[clip] || face.coordsA[3] <= this.clipMaxX[clip])
                  && (face.coordsA[0] >= this.clipMinX[clip] || face.coordsA[1] >= this.clipMinX[clip] || face.coordsA[2] >= this.clipMinX[clip] || face.coordsA[3] >= this.clipMinX[clip])
                  && (face.shadeValues[0] <= this.clipMaxY[clip] || face.shadeValues[1] <= this.clipMaxY[clip] || face.shadeValues[2] <= this.clipMaxY[clip] || face.shadeValues[3] <= this.clipMaxY[clip])
                  && (face.shadeValues[0] >= this.clipMinY[clip] || face.shadeValues[1] >= this.clipMinY[clip] || face.shadeValues[2] >= this.clipMinY[clip] || face.shadeValues[3] >= this.clipMinY[clip])) {
               return;
            }
         }
      }
      // paletteIndex 1 faces sit in one grid column and cover rows scaledE0 to scaledE2.
      if (face.paletteIndex == 1) {
         // Grid indices are made relative: subtracting the base product and adding the viewRadius
         // product moves the base to the middle. For example, scaledJ0 100, base 90 and radius 25
         // give column 35 in a 0..50 range.
         int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
         if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            // The start of the span is raised to 0 if negative. A start beyond the far edge means
            // the whole span is off the grid, so the face is dropped.
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            // The end of the span is lowered to the far edge if it passes it. An end below 0 means
            // the whole span lies before the grid.
            int to = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            // The face is kept as soon as one cell of world.blocked in the column span is true;
            // from moves past each cell as it is tested.
            while (from <= to) {
               if (this.world.blocked[column][from++]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            // The distance on x from the lastRawX product to the face's first corner, made
            // positive. The face is dropped when it is closer than minEdge; for example, a gap of
            // 100 with minEdge 128 drops it.
            float distance = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            // All four corners must project. A rejected corner drops the face, although corners
            // projected before it keep their new stored values.
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            // The count is increased after the store, so visibleCount always equals the number of
            // faces accepted so far.
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      // paletteIndex 2 mirrors the column case: one row at scaledE0, a column span from scaledJ0
      // to scaledJ2, and distance measured on z from the baseOffset product to shadeValues[0].
      if (face.paletteIndex == 2) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               // Here the span moves along the first index of blocked, so the column changes while
               // the row stays fixed.
               if (this.world.blocked[from++][row]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            // The z distance is made positive the same way as the x distance in the column case,
            // so a face on either side of the reference can pass.
            float distance = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      // Values 8 and 16 fall through to the single-cell branch at the end. Every value other than
      // 1, 2, 4, 8 and 16 is ignored.
      if (face.paletteIndex != 16 && face.paletteIndex != 8) {
         if (face.paletteIndex == 4) {
            // paletteIndex 4 faces are first filtered on height: offsets[0] minus the anchorPlane
            // product must exceed minDepth. For example, 300 - 100 = 200 passes a minDepth of 128.
            if ((float) (face.offsets[0] - this.world.anchorPlane * 1679876341) <= this.minDepth) {
               return;
            }
            int rowFrom = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowFrom < 0) {
               rowFrom = 0;
            } else if (rowFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int rowTo = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               rowTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (rowTo < 0) {
               return;
            }
            // Both axes are clamped as in the line cases, which gives a rectangle of grid cells.
            int columnFrom = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnFrom < 0) {
               columnFrom = 0;
            } else if (columnFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int columnTo = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               columnTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (columnTo < 0) {
               return;
            }
            boolean anyVisible = false;
            // The labelled break exits both loops at the first true cell. No distance test follows
            // for this type.
            search:
            for (int column = columnFrom; column <= columnTo; column++) {
               for (int row = rowFrom; row <= rowTo; row++) {
                  if (this.world.blocked[column][row]) {
                     anyVisible = true;
                     break search;
                  }
               }
            }
            if (!anyVisible) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      // Types 8 and 16 check only the one grid cell that holds scaledJ0, scaledE0, and drop the
      // face if that cell is false or outside the grid.
      int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
      if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            if (!this.world.blocked[column][row]) {
               return;
            }
            float distanceX = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distanceX < 0.0F) {
               distanceX *= -1.0F;
            }
            float distanceZ = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distanceZ < 0.0F) {
               distanceZ *= -1.0F;
            }
            // The face is dropped only when it is close on both axes; being far enough on either x
            // or z keeps it.
            if (distanceX < this.minEdge && distanceZ < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            // This is the last branch, so no return follows. Faces outside the grid also reach the
            // end of the method without being added.
            this.sortedFaces[this.visibleCount++] = face;
         }
      }
   }

   /**
    * Applies the same filter as collectFace, appends to the same sortedFaces and visibleCount, and
    * also replaces the static projector.
    */
   void gatherFace(RenderContext context, PolyFace face, int plane) {
      projector = context;
      // Uses the same five-part overlap check. For example, with clipMinX 0 and clipMaxX 512, any
      // face that has one corner x between 0 and 512 satisfies both x tests.
      if (this.clipOffsets != null && face.typeCode >= plane) {
         for (int clip = 0; clip < this.clipOffsets.length; clip++) {
            if (this.clipOffsets[clip] != -1000000
                  && (face.offsets[0] <= this.clipOffsets[clip] || face.offsets[1] <= this.clipOffsets[clip] || face.offsets[2] <= this.clipOffsets[clip] || face.offsets[3] <= this.clipOffsets[clip])
                  && (face.coordsA[0] <= this.clipMaxX[clip] || face.coordsA[1] <= this.clipMaxX[clip] || face.coordsA[2] <= this.clipMaxX[clip] || face.coordsA[3] <= this.clipMaxX[clip])
                  && (face.coordsA[0] >= this.clipMinX[clip] || face.coordsA[1] >= this.clipMinX[clip] || face.coordsA[2] >= this.clipMinX[clip] || face.coordsA[3] >= this.clipMinX[clip])
                  && (face.shadeValues[0] <= this.clipMaxY[clip] || face.shadeValues[1] <= this.clipMaxY[clip] || face.shadeValues[2] <= this.clipMaxY[clip] || face.shadeValues[3] <= this.clipMaxY[clip])
                  && (face.shadeValues[0] >= this.clipMinY[clip] || face.shadeValues[1] >= this.clipMinY[clip] || face.shadeValues[2] >= this.clipMinY[clip] || face.shadeValues[3] >= this.clipMinY[clip])) {
               return;
            }
         }
      }
      // Column case. For example, scaledE0 80 and scaledE2 140, with base 90 and radius 25, give
      // the span 15..75, which is clamped to 15..50.
      if (face.paletteIndex == 1) {
         int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
         if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               if (this.world.blocked[column][from++]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex == 2) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               // For paletteIndex 2 the first index of blocked moves along the span while row
               // stays fixed, the reverse of the paletteIndex 1 case.
               if (this.world.blocked[from++][row]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex != 16 && face.paletteIndex != 8) {
         if (face.paletteIndex == 4) {
            // Faces whose offsets[0] minus the anchorPlane product is at most minDepth are dropped
            // before any grid scan.
            if ((float) (face.offsets[0] - this.world.anchorPlane * 1679876341) <= this.minDepth) {
               return;
            }
            int rowFrom = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowFrom < 0) {
               rowFrom = 0;
            } else if (rowFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int rowTo = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               rowTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (rowTo < 0) {
               return;
            }
            int columnFrom = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnFrom < 0) {
               columnFrom = 0;
            } else if (columnFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int columnTo = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               columnTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (columnTo < 0) {
               return;
            }
            boolean anyVisible = false;
            search:
            for (int column = columnFrom; column <= columnTo; column++) {
               for (int row = rowFrom; row <= rowTo; row++) {
                  if (this.world.blocked[column][row]) {
                     anyVisible = true;
                     break search;
                  }
               }
            }
            if (!anyVisible) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      // The single-cell case again: a cell outside 0..2*radius on either axis leaves the face out
      // without projecting it.
      int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
      if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            if (!this.world.blocked[column][row]) {
               return;
            }
            float distanceX = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distanceX < 0.0F) {
               distanceX *= -1.0F;
            }
            float distanceZ = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distanceZ < 0.0F) {
               distanceZ *= -1.0F;
            }
            // For example, with minEdge 128, distances of 50 on x and 300 on z keep the face,
            // while 50 and 60 drop it.
            if (distanceX < this.minEdge && distanceZ < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
         }
      }
   }

   /**
    * Another copy of collectFace's filter, with the same acceptance rules and side effects on
    * sortedFaces, visibleCount and the static projector.
    */
   void addVisibleFace(RenderContext context, PolyFace face, int plane) {
      projector = context;
      if (this.clipOffsets != null && face.typeCode >= plane) {
         for (int clip = 0; clip < this.clipOffsets.length; clip++) {
            if (this.clipOffsets[clip] != -1000000
                  && (face.offsets[0] <= this.clipOffsets[clip] || face.offsets[1] <= this.clipOffsets[clip] || face.offsets[2] <= this.clipOffsets[clip] || face.offsets[3] <= this.clipOffsets[clip])
                  && (face.coordsA[0] <= this.clipMaxX[clip] || face.coordsA[1] <= this.clipMaxX[clip] || face.coordsA[2] <= this.clipMaxX[clip] || face.coordsA[3] <= this.clipMaxX[clip])
                  && (face.coordsA[0] >= this.clipMinX[clip] || face.coordsA[1] >= this.clipMinX[clip] || face.coordsA[2] >= this.clipMinX[clip] || face.coordsA[3] >= this.clipMinX[clip])
                  && (face.shadeValues[0] <= this.clipMaxY[clip] || face.shadeValues[1] <= this.clipMaxY[clip] || face.shadeValues[2] <= this.clipMaxY[clip] || face.shadeValues[3] <= this.clipMaxY[clip])
                  && (face.shadeValues[0] >= this.clipMinY[clip] || face.shadeValues[1] >= this.clipMinY[clip] || face.shadeValues[2] >= this.clipMinY[clip] || face.shadeValues[3] >= this.clipMinY[clip])) {
               return;
            }
         }
      }
      // Column case: scaledJ0 fixes the column, and scaledE0 to scaledE2 gives the rows scanned in
      // blocked.
      if (face.paletteIndex == 1) {
         int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
         if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               if (this.world.blocked[column][from++]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            // As in collectFace, minEdge starts as the originX product, so with the constructor's
            // values a face less than one span from the reference on x is dropped.
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex == 2) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               if (this.world.blocked[from++][row]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex != 16 && face.paletteIndex != 8) {
         if (face.paletteIndex == 4) {
            if ((float) (face.offsets[0] - this.world.anchorPlane * 1679876341) <= this.minDepth) {
               return;
            }
            // Row bounds are clamped before the column bounds, and either bound being entirely off
            // the grid drops the face early.
            int rowFrom = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowFrom < 0) {
               rowFrom = 0;
            } else if (rowFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int rowTo = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               rowTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (rowTo < 0) {
               return;
            }
            int columnFrom = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnFrom < 0) {
               columnFrom = 0;
            } else if (columnFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int columnTo = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               columnTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (columnTo < 0) {
               return;
            }
            boolean anyVisible = false;
            search:
            for (int column = columnFrom; column <= columnTo; column++) {
               for (int row = rowFrom; row <= rowTo; row++) {
                  if (this.world.blocked[column][row]) {
                     anyVisible = true;
                     break search;
                  }
               }
            }
            if (!anyVisible) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
      if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            if (!this.world.blocked[column][row]) {
               return;
            }
            float distanceX = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distanceX < 0.0F) {
               distanceX *= -1.0F;
            }
            float distanceZ = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distanceZ < 0.0F) {
               distanceZ *= -1.0F;
            }
            // Both distances must be under minEdge for the face to be dropped.
            if (distanceX < this.minEdge && distanceZ < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
         }
      }
   }

   /**
    * Yet another copy of collectFace's filter; an accepted face is appended at visibleCount with
    * its corners stored as shorts.
    */
   void queueFace(RenderContext context, PolyFace face, int plane) {
      projector = context;
      if (this.clipOffsets != null && face.typeCode >= plane) {
         for (int clip = 0; clip < this.clipOffsets.length; clip++) {
            // Active slots compare corner offsets against clipOffsets, corner x against clipMinX
            // and clipMaxX, and corner shade values against clipMinY and clipMaxY.
            if (this.clipOffsets[clip] != -1000000
                  && (face.offsets[0] <= this.clipOffsets[clip] || face.offsets[1] <= this.clipOffsets[clip] || face.offsets[2] <= this.clipOffsets[clip] || face.offsets[3] <= this.clipOffsets[clip])
                  && (face.coordsA[0] <= this.clipMaxX[clip] || face.coordsA[1] <= this.clipMaxX[clip] || face.coordsA[2] <= this.clipMaxX[clip] || face.coordsA[3] <= this.clipMaxX[clip])
                  && (face.coordsA[0] >= this.clipMinX[clip] || face.coordsA[1] >= this.clipMinX[clip] || face.coordsA[2] >= this.clipMinX[clip] || face.coordsA[3] >= this.clipMinX[clip])
                  && (face.shadeValues[0] <= this.clipMaxY[clip] || face.shadeValues[1] <= this.clipMaxY[clip] || face.shadeValues[2] <= this.clipMaxY[clip] || face.shadeValues[3] <= this.clipMaxY[clip])
                  && (face.shadeValues[0] >= this.clipMinY[clip] || face.shadeValues[1] >= this.clipMinY[clip] || face.shadeValues[2] >= this.clipMinY[clip] || face.shadeValues[3] >= this.clipMinY[clip])) {
               return;
            }
         }
      }
      if (face.paletteIndex == 1) {
         int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
         if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            // For example, with scaledE2 - base + radius equal to -3, the whole span lies before
            // the grid and the face is dropped here.
            int to = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               if (this.world.blocked[column][from++]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex == 2) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               if (this.world.blocked[from++][row]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex != 16 && face.paletteIndex != 8) {
         if (face.paletteIndex == 4) {
            // The height filter for paletteIndex 4 uses only corner 0's offset; the other corners
            // are not consulted.
            if ((float) (face.offsets[0] - this.world.anchorPlane * 1679876341) <= this.minDepth) {
               return;
            }
            int rowFrom = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowFrom < 0) {
               rowFrom = 0;
            } else if (rowFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int rowTo = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               rowTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (rowTo < 0) {
               return;
            }
            int columnFrom = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnFrom < 0) {
               columnFrom = 0;
            } else if (columnFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int columnTo = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               columnTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (columnTo < 0) {
               return;
            }
            boolean anyVisible = false;
            search:
            for (int column = columnFrom; column <= columnTo; column++) {
               for (int row = rowFrom; row <= rowTo; row++) {
                  if (this.world.blocked[column][row]) {
                     anyVisible = true;
                     break search;
                  }
               }
            }
            if (!anyVisible) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
      if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            if (!this.world.blocked[column][row]) {
               return;
            }
            float distanceX = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distanceX < 0.0F) {
               distanceX *= -1.0F;
            }
            float distanceZ = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distanceZ < 0.0F) {
               distanceZ *= -1.0F;
            }
            // For both paletteIndex 8 and 16, being far on either axis is enough to reach the
            // projection step.
            if (distanceX < this.minEdge && distanceZ < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
         }
      }
   }

   /**
    * Applies the same filter as collectFace once more, with identical clip, grid, distance and
    * projection checks.
    */
   void considerFace(RenderContext context, PolyFace face, int plane) {
      projector = context;
      if (this.clipOffsets != null && face.typeCode >= plane) {
         for (int clip = 0; clip < this.clipOffsets.length; clip++) {
            if (this.clipOffsets[clip] != -1000000
                  && (face.offsets[0] <= this.clipOffsets[clip] || face.offsets[1] <= this.clipOffsets[clip] || face.offsets[2] <= this.clipOffsets[clip] || face.offsets[3] <= this.clipOffsets[clip])
                  && (face.coordsA[0] <= this.clipMaxX[clip] || face.coordsA[1] <= this.clipMaxX[clip] || face.coordsA[2] <= this.clipMaxX[clip] || face.coordsA[3] <= this.clipMaxX[clip])
                  && (face.coordsA[0] >= this.clipMinX[clip] || face.coordsA[1] >= this.clipMinX[clip] || face.coordsA[2] >= this.clipMinX[clip] || face.coordsA[3] >= this.clipMinX[clip])
                  && (face.shadeValues[0] <= this.clipMaxY[clip] || face.shadeValues[1] <= this.clipMaxY[clip] || face.shadeValues[2] <= this.clipMaxY[clip] || face.shadeValues[3] <= this.clipMaxY[clip])
                  && (face.shadeValues[0] >= this.clipMinY[clip] || face.shadeValues[1] >= this.clipMinY[clip] || face.shadeValues[2] >= this.clipMinY[clip] || face.shadeValues[3] >= this.clipMinY[clip])) {
               return;
            }
         }
      }
      // Each branch returns after handling its paletteIndex, so only one branch ever runs for a
      // face.
      if (face.paletteIndex == 1) {
         int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
         if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               if (this.world.blocked[column][from++]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex == 2) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            int from = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (from < 0) {
               from = 0;
            } else if (from > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int to = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (to > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               to = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (to < 0) {
               return;
            }
            boolean anyVisible = false;
            while (from <= to) {
               if (this.world.blocked[from++][row]) {
                  anyVisible = true;
                  break;
               }
            }
            if (!anyVisible) {
               return;
            }
            float distance = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distance < 0.0F) {
               distance *= -1.0F;
            }
            // A face closer than minEdge on z, measured from the baseOffset product to
            // shadeValues[0], is dropped before projection.
            if (distance < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      if (face.paletteIndex != 16 && face.paletteIndex != 8) {
         if (face.paletteIndex == 4) {
            if ((float) (face.offsets[0] - this.world.anchorPlane * 1679876341) <= this.minDepth) {
               return;
            }
            int rowFrom = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowFrom < 0) {
               rowFrom = 0;
            } else if (rowFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int rowTo = face.scaledE2 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
            if (rowTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               rowTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (rowTo < 0) {
               return;
            }
            int columnFrom = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnFrom < 0) {
               columnFrom = 0;
            } else if (columnFrom > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               return;
            }
            int columnTo = face.scaledJ2 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
            if (columnTo > this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
               columnTo = this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451;
            } else if (columnTo < 0) {
               return;
            }
            // The first true cell found anywhere in the rectangle is enough; the scan goes column
            // by column and then row by row.
            boolean anyVisible = false;
            search:
            for (int column = columnFrom; column <= columnTo; column++) {
               for (int row = rowFrom; row <= rowTo; row++) {
                  if (this.world.blocked[column][row]) {
                     anyVisible = true;
                     break search;
                  }
               }
            }
            if (!anyVisible) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
            return;
         }
         return;
      }
      int column = face.scaledJ0 - this.world.baseX * 862883951 + this.world.viewRadius * 2144930451;
      if (column >= 0 && column <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
         int row = face.scaledE0 - this.world.baseY * -973657903 + this.world.viewRadius * 2144930451;
         if (row >= 0 && row <= this.world.viewRadius * 2144930451 + this.world.viewRadius * 2144930451) {
            if (!this.world.blocked[column][row]) {
               return;
            }
            float distanceX = this.world.lastRawX * 641812557 - face.coordsA[0];
            if (distanceX < 0.0F) {
               distanceX *= -1.0F;
            }
            float distanceZ = this.world.baseOffset * -1938755459 - face.shadeValues[0];
            if (distanceZ < 0.0F) {
               distanceZ *= -1.0F;
            }
            // Near on both axes means the face is dropped; this is the only branch that tests both
            // distances.
            if (distanceX < this.minEdge && distanceZ < this.minEdge) {
               return;
            }
            if (!this.projectCorner(face, 0)) {
               return;
            }
            if (!this.projectCorner(face, 1)) {
               return;
            }
            if (!this.projectCorner(face, 2)) {
               return;
            }
            if (!this.projectCorner(face, 3)) {
               return;
            }
            this.sortedFaces[this.visibleCount++] = face;
         }
      }
   }

   /** The frame's occlusion pass, as the scene asks for it before drawing: renderAll. */
   void update(RenderContext context, int plane) {
      this.renderAll(context, plane);
   }

   /**
    * Runs a full pass. It resizes the depth buffer to the viewport if needed, collects faces from
    * the static, dynamic and overlay lists, clears the buffer, and draws each accepted face as two
    * triangles with renderState in mode 1, then switches to mode 2 for the queries.
    */
   void renderAll(RenderContext context, int plane) {
      // Set before the enabled check, so even a disabled pass changes which context the static
      // projector holds.
      projector = context;
      if (this.enabled && this.active) {
         // The two record calls bracket the work of the pass, and each passes a fixed value that
         // belongs to this method.
         if (this.profiling) {
            this.world.callback.record(-2106793184);
         }
         projector.getViewport(this.screenSize);
         // The division truncates after conversion to float. For example, an 800 by 600 viewport
         // gives 266 by 200, which is a buffer of 53200 ints, and it is reallocated only when
         // either dimension changes.
         if (this.viewWidth != (int) (this.screenSize[0] / 3.0F) || this.viewHeight != (int) (this.screenSize[1] / 3.0F)) {
            this.viewWidth = (int) (this.screenSize[0] / 3.0F);
            this.viewHeight = (int) (this.screenSize[1] / 3.0F);
            this.depthBuffer = new int[this.viewWidth * this.viewHeight];
         }
         // visibleCount restarts at zero, so faces accepted in earlier passes are overwritten
         // rather than kept.
         this.visibleCount = 0;
         // Static faces are collected first, then dynamic faces, then overlay faces; that order
         // fixes their places in sortedFaces and so the order in which they are drawn.
         for (int index = 0; index < this.staticCount; index++) {
            this.collectFace(projector, this.staticFaces[index], plane);
         }
         for (int index = 0; index < this.dynamicCount; index++) {
            this.collectFace(projector, this.dynamicFaces[index], plane);
         }
         for (int index = 0; index < this.overlayCount; index++) {
            this.collectFace(projector, this.overlayFaces[index], plane);
         }
         // Resetting pixelCount here means that, when no face is accepted, every gated query after
         // the pass sees a count under 100 and answers false.
         this.renderState.pixelCount = 0;
         // With nothing accepted, the buffer is left as it was and renderState keeps its previous
         // mode.
         if (this.visibleCount > 0) {
            // Every cell ends as Integer.MAX_VALUE after the two fill loops, so each pass that
            // draws starts from the same cleared state.
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;
            while (index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            while (index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            // Mode 1 is in effect only while the accepted faces are being drawn.
            this.renderState.mode = 1;
            for (int faceIndex = 0; faceIndex < this.visibleCount; faceIndex++) {
               PolyFace face = this.sortedFaces[faceIndex];
               // Corners 0, 1, 3 form the first triangle and corners 1, 2, 3 the second, which
               // splits the quad along its diagonal from corner 1 to corner 3. The arguments
               // follow drawTriangle's y, x, depth order.
               this.renderState.drawTriangle(face.auxShorts[0], face.auxShorts[1], face.auxShorts[3], face.cacheShorts[0], face.cacheShorts[1], face.cacheShorts[3], face.pairShorts[0], face.pairShorts[1], face.pairShorts[3]);
               this.renderState.drawTriangle(face.auxShorts[1], face.auxShorts[2], face.auxShorts[3], face.cacheShorts[1], face.cacheShorts[2], face.cacheShorts[3], face.pairShorts[1], face.pairShorts[2], face.pairShorts[3]);
            }
            // Queries made after the pass run their drawTriangle calls in mode 2.
            this.renderState.mode = 2;
         }
         if (this.profiling) {
            this.world.callback.record(-2005222037);
         }
         return;
      }
      // A disabled pass empties the accepted list but leaves pixelCount and the buffer untouched.
      this.visibleCount = 0;
   }

   /**
    * Matches renderAll step for step, including collecting from all three lists; only the
    * profiling values differ.
    */
   void renderStatic(RenderContext context, int plane) {
      projector = context;
      if (this.enabled && this.active) {
         if (this.profiling) {
            this.world.callback.record(-1906800640);
         }
         projector.getViewport(this.screenSize);
         // The buffer is reallocated only when the one-third size changes, so passes at a steady
         // viewport size reuse the same array.
         if (this.viewWidth != (int) (this.screenSize[0] / 3.0F) || this.viewHeight != (int) (this.screenSize[1] / 3.0F)) {
            this.viewWidth = (int) (this.screenSize[0] / 3.0F);
            this.viewHeight = (int) (this.screenSize[1] / 3.0F);
            this.depthBuffer = new int[this.viewWidth * this.viewHeight];
         }
         this.visibleCount = 0;
         for (int index = 0; index < this.staticCount; index++) {
            this.collectFace(projector, this.staticFaces[index], plane);
         }
         for (int index = 0; index < this.dynamicCount; index++) {
            this.collectFace(projector, this.dynamicFaces[index], plane);
         }
         for (int index = 0; index < this.overlayCount; index++) {
            this.collectFace(projector, this.overlayFaces[index], plane);
         }
         // pixelCount restarts here as well, which invalidates what the previous pass counted.
         this.renderState.pixelCount = 0;
         if (this.visibleCount > 0) {
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;
            while (index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            while (index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            this.renderState.mode = 1;
            for (int faceIndex = 0; faceIndex < this.visibleCount; faceIndex++) {
               PolyFace face = this.sortedFaces[faceIndex];
               this.renderState.drawTriangle(face.auxShorts[0], face.auxShorts[1], face.auxShorts[3], face.cacheShorts[0], face.cacheShorts[1], face.cacheShorts[3], face.pairShorts[0], face.pairShorts[1], face.pairShorts[3]);
               this.renderState.drawTriangle(face.auxShorts[1], face.auxShorts[2], face.auxShorts[3], face.cacheShorts[1], face.cacheShorts[2], face.cacheShorts[3], face.pairShorts[1], face.pairShorts[2], face.pairShorts[3]);
            }
            this.renderState.mode = 2;
         }
         if (this.profiling) {
            this.world.callback.record(-2115635092);
         }
         return;
      }
      this.visibleCount = 0;
   }

   /**
    * Matches renderAll: it collects from the static, dynamic and overlay lists, then draws into
    * the cleared buffer in mode 1.
    */
   void renderDynamic(RenderContext context, int plane) {
      projector = context;
      if (this.enabled && this.active) {
         if (this.profiling) {
            this.world.callback.record(-2098356642);
         }
         projector.getViewport(this.screenSize);
         if (this.viewWidth != (int) (this.screenSize[0] / 3.0F) || this.viewHeight != (int) (this.screenSize[1] / 3.0F)) {
            this.viewWidth = (int) (this.screenSize[0] / 3.0F);
            this.viewHeight = (int) (this.screenSize[1] / 3.0F);
            this.depthBuffer = new int[this.viewWidth * this.viewHeight];
         }
         this.visibleCount = 0;
         for (int index = 0; index < this.staticCount; index++) {
            this.collectFace(projector, this.staticFaces[index], plane);
         }
         for (int index = 0; index < this.dynamicCount; index++) {
            this.collectFace(projector, this.dynamicFaces[index], plane);
         }
         for (int index = 0; index < this.overlayCount; index++) {
            this.collectFace(projector, this.overlayFaces[index], plane);
         }
         this.renderState.pixelCount = 0;
         // When no face was accepted, the buffer fill and the draw loop are both skipped.
         if (this.visibleCount > 0) {
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;
            while (index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            while (index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            this.renderState.mode = 1;
            for (int faceIndex = 0; faceIndex < this.visibleCount; faceIndex++) {
               PolyFace face = this.sortedFaces[faceIndex];
               this.renderState.drawTriangle(face.auxShorts[0], face.auxShorts[1], face.auxShorts[3], face.cacheShorts[0], face.cacheShorts[1], face.cacheShorts[3], face.pairShorts[0], face.pairShorts[1], face.pairShorts[3]);
               this.renderState.drawTriangle(face.auxShorts[1], face.auxShorts[2], face.auxShorts[3], face.cacheShorts[1], face.cacheShorts[2], face.cacheShorts[3], face.pairShorts[1], face.pairShorts[2], face.pairShorts[3]);
            }
            this.renderState.mode = 2;
         }
         if (this.profiling) {
            this.world.callback.record(-2034543572);
         }
         return;
      }
      this.visibleCount = 0;
   }

   /**
    * Matches renderAll step for step; despite the name, it draws faces from all three lists.
    */
   void renderSprites(RenderContext context, int plane) {
      projector = context;
      if (this.enabled && this.active) {
         if (this.profiling) {
            this.world.callback.record(-1894278385);
         }
         projector.getViewport(this.screenSize);
         if (this.viewWidth != (int) (this.screenSize[0] / 3.0F) || this.viewHeight != (int) (this.screenSize[1] / 3.0F)) {
            this.viewWidth = (int) (this.screenSize[0] / 3.0F);
            this.viewHeight = (int) (this.screenSize[1] / 3.0F);
            this.depthBuffer = new int[this.viewWidth * this.viewHeight];
         }
         this.visibleCount = 0;
         for (int index = 0; index < this.staticCount; index++) {
            this.collectFace(projector, this.staticFaces[index], plane);
         }
         for (int index = 0; index < this.dynamicCount; index++) {
            this.collectFace(projector, this.dynamicFaces[index], plane);
         }
         for (int index = 0; index < this.overlayCount; index++) {
            this.collectFace(projector, this.overlayFaces[index], plane);
         }
         this.renderState.pixelCount = 0;
         // The buffer is cleared only when at least one face will be drawn, as in the other
         // passes.
         if (this.visibleCount > 0) {
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;
            while (index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            while (index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            this.renderState.mode = 1;
            for (int faceIndex = 0; faceIndex < this.visibleCount; faceIndex++) {
               PolyFace face = this.sortedFaces[faceIndex];
               this.renderState.drawTriangle(face.auxShorts[0], face.auxShorts[1], face.auxShorts[3], face.cacheShorts[0], face.cacheShorts[1], face.cacheShorts[3], face.pairShorts[0], face.pairShorts[1], face.pairShorts[3]);
               this.renderState.drawTriangle(face.auxShorts[1], face.auxShorts[2], face.auxShorts[3], face.cacheShorts[1], face.cacheShorts[2], face.cacheShorts[3], face.pairShorts[1], face.pairShorts[2], face.pairShorts[3]);
            }
            this.renderState.mode = 2;
         }
         if (this.profiling) {
            this.world.callback.record(-2088109530);
         }
         return;
      }
      this.visibleCount = 0;
   }

   /**
    * Matches renderAll step for step, and also collects static and dynamic faces, not only overlay
    * faces.
    */
   void renderOverlay(RenderContext context, int plane) {
      projector = context;
      if (this.enabled && this.active) {
         if (this.profiling) {
            this.world.callback.record(-1970085232);
         }
         projector.getViewport(this.screenSize);
         if (this.viewWidth != (int) (this.screenSize[0] / 3.0F) || this.viewHeight != (int) (this.screenSize[1] / 3.0F)) {
            this.viewWidth = (int) (this.screenSize[0] / 3.0F);
            this.viewHeight = (int) (this.screenSize[1] / 3.0F);
            this.depthBuffer = new int[this.viewWidth * this.viewHeight];
         }
         this.visibleCount = 0;
         for (int index = 0; index < this.staticCount; index++) {
            this.collectFace(projector, this.staticFaces[index], plane);
         }
         for (int index = 0; index < this.dynamicCount; index++) {
            this.collectFace(projector, this.dynamicFaces[index], plane);
         }
         for (int index = 0; index < this.overlayCount; index++) {
            this.collectFace(projector, this.overlayFaces[index], plane);
         }
         // After this reset, a pass that accepts nothing leaves every gated query answering false.
         this.renderState.pixelCount = 0;
         if (this.visibleCount > 0) {
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;
            while (index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            while (index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }
            this.renderState.mode = 1;
            for (int faceIndex = 0; faceIndex < this.visibleCount; faceIndex++) {
               PolyFace face = this.sortedFaces[faceIndex];
               this.renderState.drawTriangle(face.auxShorts[0], face.auxShorts[1], face.auxShorts[3], face.cacheShorts[0], face.cacheShorts[1], face.cacheShorts[3], face.pairShorts[0], face.pairShorts[1], face.pairShorts[3]);
               this.renderState.drawTriangle(face.auxShorts[1], face.auxShorts[2], face.auxShorts[3], face.cacheShorts[1], face.cacheShorts[2], face.cacheShorts[3], face.pairShorts[1], face.pairShorts[2], face.pairShorts[3]);
            }
            this.renderState.mode = 2;
         }
         if (this.profiling) {
            this.world.callback.record(-2095062005);
         }
         return;
      }
      // As in the other passes, a disabled renderer only empties the accepted list.
      this.visibleCount = 0;
   }

   // Tile wall heights are negated as "unprocessed" markers, then adjacent matching walls are merged into runs.
   void rebuildFaces() {
      // Old dynamic faces are released by nulling their slots before the count restarts at zero.
      for (int index = 0; index < this.dynamicCount; index++) {
         this.dynamicFaces[index] = null;
      }
      this.dynamicCount = 0;
      // First sweep: each positive wall value is negated, zero stays zero, and values that are
      // already negative stay negative.
      for (int plane = 0; plane < this.world.planeCount * -221717385; plane++) {
         for (int tileZ = 0; tileZ < this.world.sizeX * 1510279471; tileZ++) {
            for (int tileX = 0; tileX < this.world.sizeY * 2130017723; tileX++) {
               MenuAction tile = this.world.tiles[plane][tileX][tileZ];
               if (tile != null) {
                  if (tile.index > 0) {
                     tile.index *= -1;
                  }
                  if (tile.counter > 0) {
                     tile.counter *= -1;
                  }
               }
            }
         }
      }
      // Second sweep: visits tiles in the same order, builds one run for each wall still negative,
      // then flips that run's values back to positive so later visits skip them.
      for (int plane = 0; plane < this.world.planeCount * -221717385; plane++) {
         for (int tileZ = 0; tileZ < this.world.sizeX * 1510279471; tileZ++) {
            for (int tileX = 0; tileX < this.world.sizeY * 2130017723; tileX++) {
               MenuAction tile = this.world.tiles[plane][tileX][tileZ];
               if (tile != null) {
                  // bridged depends only on whether the plane-0 tile at this position has a
                  // non-null parent. When it does, run heights are read from the layer one plane
                  // above.
                  boolean bridged = this.world.tiles[0][tileX][tileZ] != null && this.world.tiles[0][tileX][tileZ].parent != null;
                  // index < 0 marks an unprocessed type-1 wall. Runs of these extend along tileZ,
                  // the third array index.
                  if (tile.index < 0) {
                     int start = tileZ;
                     int end = tileZ;
                     int lowPlane = plane;
                     int highPlane = plane;
                     // previous is null at index 0, which stops the backward scan at the grid
                     // edge.
                     MenuAction previous = start > 0 ? this.world.tiles[plane][tileX][start - 1] : null;
                     // height is the ground value at this tile. Every tile that joins the run must
                     // have the same value, and so must the tile beyond it unless that neighbour
                     // is at index 0.
                     int height = this.world.overlayLayers[plane].getRaw(tileX, tileZ, (byte) -53);
                     // Backward scan: start moves back while the neighbour holds the same
                     // unprocessed wall value and offset and the heights match. The length check
                     // comes before each step, so start can move until end - start reaches 11,
                     // which covers 12 tiles; for example, from tile 20 the run can reach back to
                     // tile 9.
                     for (; start > 0 && previous != null && previous.index < 0 && previous.index == tile.index && previous.flagsA == tile.flagsA
                           && height == this.world.overlayLayers[plane].getRaw(tileX, start - 1, (byte) -58)
                           && (start - 1 <= 0 || height == this.world.overlayLayers[plane].getRaw(tileX, start - 2, (byte) -13)) && end - start <= 10; start--, previous = start > 0 ? this.world.tiles[plane][tileX][start - 1] : null) {
                     }
                     // The forward scan follows the same rules and shares the same length limit,
                     // so a run that already reached 12 tiles going backward cannot grow forward.
                     MenuAction next = this.world.tiles[plane][tileX][end + 1];
                     for (; end < this.world.sizeY * 2130017723 && next != null && next.index < 0 && next.index == tile.index && next.flagsA == tile.flagsA
                           && height == this.world.overlayLayers[plane].getRaw(tileX, end + 1, (byte) -36)
                           && (end + 1 >= this.world.sizeY * 2130017723 || height == this.world.overlayLayers[plane].getRaw(tileX, end + 2, (byte) -118))
                           && end - start <= 10; end++, next = this.world.tiles[plane][tileX][end + 1]) {
                     }
                     // lowPlane and highPlane both stay at plane in this method, so planeSpan is 1
                     // and each run's top is its ground height plus the wall value applied once.
                     int planeSpan = highPlane - lowPlane + 1;
                     int startHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(tileX, start, (byte) -43);
                     // tile.index is still negative at this point, so the top is below the ground
                     // value in raw units. For example, ground 200 and index -64 give a top of
                     // 136.
                     int startTop = startHeight + tile.index * planeSpan;
                     int endHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(tileX, end + 1, (byte) -86);
                     int endTop = endHeight + tile.index * planeSpan;
                     // The run lies at x = worldX + flagsA and covers z from the start of tile
                     // start to the far edge of tile end.
                     int worldX = tileX << this.world.tileShift * 765306937;
                     int worldStart = start << this.world.tileShift * 765306937;
                     int worldEnd = (end << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
                     // Type 1 face: the same x at all four corners, heights ground, ground, top,
                     // top in the order start, end, end, start, and z values start, end, end,
                     // start.
                     this.dynamicFaces[this.dynamicCount++] = new PolyFace(this.world, 1, highPlane, worldX + tile.flagsA, worldX + tile.flagsA, worldX + tile.flagsA, worldX + tile.flagsA, startHeight, endHeight, endTop,
                           startTop, worldStart, worldEnd, worldEnd, worldStart);
                     // Negating each run tile again makes it positive, so the sweep skips it later
                     // and it cannot join a second run.
                     for (int markPlane = lowPlane; markPlane <= highPlane; markPlane++) {
                        for (int markTile = start; markTile <= end; markTile++) {
                           this.world.tiles[markPlane][tileX][markTile].index *= -1;
                        }
                     }
                  }
                  // counter < 0 marks an unprocessed type-2 wall. It is merged along tileX, the
                  // second array index, with limit as its z offset and counter as its height.
                  if (tile.counter < 0) {
                     int start = tileX;
                     int end = tileX;
                     int lowPlane = plane;
                     int highPlane = plane;
                     MenuAction previous = start > 0 ? this.world.tiles[plane][start - 1][tileZ] : null;
                     int height = this.world.overlayLayers[plane].getRaw(tileX, tileZ, (byte) -5);
                     // Same backward rule as the type-1 scan, but comparing counter and limit and
                     // reading heights at (start - 1, tileZ).
                     for (; start > 0 && previous != null && previous.counter < 0 && previous.counter == tile.counter && previous.limit == tile.limit
                           && height == this.world.overlayLayers[plane].getRaw(start - 1, tileZ, (byte) -49)
                           && (start - 1 <= 0 || height == this.world.overlayLayers[plane].getRaw(start - 2, tileZ, (byte) -30)) && end - start <= 10; start--, previous = start > 0 ? this.world.tiles[plane][start - 1][tileZ] : null) {
                     }
                     MenuAction next = this.world.tiles[plane][end + 1][tileZ];
                     for (; end < this.world.sizeX * 1510279471 && next != null && next.counter < 0 && next.counter == tile.counter && next.limit == tile.limit
                           && height == this.world.overlayLayers[plane].getRaw(end + 1, tileZ, (byte) -101)
                           && (end + 1 >= this.world.sizeX * 1510279471 || height == this.world.overlayLayers[plane].getRaw(end + 2, tileZ, (byte) -105))
                           && end - start <= 10; end++, next = this.world.tiles[plane][end + 1][tileZ]) {
                     }
                     int planeSpan = highPlane - lowPlane + 1;
                     // End heights are read at end + 1, the corner just past the last tile of the
                     // run.
                     int startHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(start, tileZ, (byte) -107);
                     int startTop = startHeight + tile.counter * planeSpan;
                     int endHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(end + 1, tileZ, (byte) -30);
                     int endTop = endHeight + tile.counter * planeSpan;
                     int worldStart = start << this.world.tileShift * 765306937;
                     int worldEnd = (end << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
                     int worldZ = tileZ << this.world.tileShift * 765306937;
                     // Type 2 face: x runs worldStart, worldEnd, worldEnd, worldStart, and z stays
                     // fixed at worldZ + limit.
                     this.dynamicFaces[this.dynamicCount++] = new PolyFace(this.world, 2, highPlane, worldStart, worldEnd, worldEnd, worldStart, startHeight, endHeight, endTop, startTop, worldZ + tile.limit, worldZ + tile.limit,
                           worldZ + tile.limit, worldZ + tile.limit);
                     // Turns the run's counters positive again, as the index loop does for type 1.
                     for (int markPlane = lowPlane; markPlane <= highPlane; markPlane++) {
                        for (int markTile = start; markTile <= end; markTile++) {
                           this.world.tiles[markPlane][markTile][tileZ].counter *= -1;
                        }
                     }
                  }
               }
            }
         }
      }
      // Setting dirty here makes setFace and placeFace rebuild after every wall edit from now on.
      this.dirty = true;
   }

   /**
    * Runs the same two sweeps as rebuildFaces and leaves dirty set to true.
    */
   void rebuildFacesSlow() {
      for (int index = 0; index < this.dynamicCount; index++) {
         this.dynamicFaces[index] = null;
      }
      this.dynamicCount = 0;
      // Negating the positive values first is what lets the second sweep tell unprocessed walls
      // from walls already placed in a run.
      for (int plane = 0; plane < this.world.planeCount * -221717385; plane++) {
         for (int tileZ = 0; tileZ < this.world.sizeX * 1510279471; tileZ++) {
            for (int tileX = 0; tileX < this.world.sizeY * 2130017723; tileX++) {
               MenuAction tile = this.world.tiles[plane][tileX][tileZ];
               if (tile != null) {
                  if (tile.index > 0) {
                     tile.index *= -1;
                  }
                  if (tile.counter > 0) {
                     tile.counter *= -1;
                  }
               }
            }
         }
      }
      for (int plane = 0; plane < this.world.planeCount * -221717385; plane++) {
         for (int tileZ = 0; tileZ < this.world.sizeX * 1510279471; tileZ++) {
            for (int tileX = 0; tileX < this.world.sizeY * 2130017723; tileX++) {
               MenuAction tile = this.world.tiles[plane][tileX][tileZ];
               if (tile != null) {
                  // bridged is worked out again for every tile in every plane, always from the
                  // plane-0 tile at the same position.
                  boolean bridged = this.world.tiles[0][tileX][tileZ] != null && this.world.tiles[0][tileX][tileZ].parent != null;
                  if (tile.index < 0) {
                     int start = tileZ;
                     int end = tileZ;
                     int lowPlane = plane;
                     int highPlane = plane;
                     MenuAction previous = this.world.tiles[plane][tileX][start - 1];
                     int height = this.world.overlayLayers[plane].getRaw(tileX, tileZ, (byte) -50);
                     for (; start > 0 && previous != null && previous.index < 0 && previous.index == tile.index && previous.flagsA == tile.flagsA
                           && height == this.world.overlayLayers[plane].getRaw(tileX, start - 1, (byte) -30)
                           && (start - 1 <= 0 || height == this.world.overlayLayers[plane].getRaw(tileX, start - 2, (byte) -44)) && end - start <= 10; start--, previous = this.world.tiles[plane][tileX][start - 1]) {
                     }
                     MenuAction next = this.world.tiles[plane][tileX][end + 1];
                     for (; end < this.world.sizeY * 2130017723 && next != null && next.index < 0 && next.index == tile.index && next.flagsA == tile.flagsA
                           && height == this.world.overlayLayers[plane].getRaw(tileX, end + 1, (byte) -57)
                           && (end + 1 >= this.world.sizeY * 2130017723 || height == this.world.overlayLayers[plane].getRaw(tileX, end + 2, (byte) -28))
                           && end - start <= 10; end++, next = this.world.tiles[plane][tileX][end + 1]) {
                     }
                     int planeSpan = highPlane - lowPlane + 1;
                     int startHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(tileX, start, (byte) -71);
                     int startTop = startHeight + tile.index * planeSpan;
                     int endHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(tileX, end + 1, (byte) -48);
                     int endTop = endHeight + tile.index * planeSpan;
                     int worldX = tileX << this.world.tileShift * 765306937;
                     int worldStart = start << this.world.tileShift * 765306937;
                     int worldEnd = (end << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
                     // Each run adds exactly one face, so dynamicCount ends up equal to the number
                     // of runs found across both wall kinds.
                     this.dynamicFaces[this.dynamicCount++] = new PolyFace(this.world, 1, highPlane, worldX + tile.flagsA, worldX + tile.flagsA, worldX + tile.flagsA, worldX + tile.flagsA, startHeight, endHeight, endTop,
                           startTop, worldStart, worldEnd, worldEnd, worldStart);
                     for (int markPlane = lowPlane; markPlane <= highPlane; markPlane++) {
                        for (int markTile = start; markTile <= end; markTile++) {
                           this.world.tiles[markPlane][tileX][markTile].index *= -1;
                        }
                     }
                  }
                  if (tile.counter < 0) {
                     int start = tileX;
                     int end = tileX;
                     int lowPlane = plane;
                     int highPlane = plane;
                     MenuAction previous = this.world.tiles[plane][start - 1][tileZ];
                     int height = this.world.overlayLayers[plane].getRaw(tileX, tileZ, (byte) -92);
                     for (; start > 0 && previous != null && previous.counter < 0 && previous.counter == tile.counter && previous.limit == tile.limit
                           && height == this.world.overlayLayers[plane].getRaw(start - 1, tileZ, (byte) -45)
                           && (start - 1 <= 0 || height == this.world.overlayLayers[plane].getRaw(start - 2, tileZ, (byte) -77)) && end - start <= 10; start--, previous = this.world.tiles[plane][start - 1][tileZ]) {
                     }
                     MenuAction next = this.world.tiles[plane][end + 1][tileZ];
                     for (; end < this.world.sizeX * 1510279471 && next != null && next.counter < 0 && next.counter == tile.counter && next.limit == tile.limit
                           && height == this.world.overlayLayers[plane].getRaw(end + 1, tileZ, (byte) -15)
                           && (end + 1 >= this.world.sizeX * 1510279471 || height == this.world.overlayLayers[plane].getRaw(end + 2, tileZ, (byte) -75))
                           && end - start <= 10; end++, next = this.world.tiles[plane][end + 1][tileZ]) {
                     }
                     int planeSpan = highPlane - lowPlane + 1;
                     int startHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(start, tileZ, (byte) -107);
                     int startTop = startHeight + tile.counter * planeSpan;
                     int endHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(end + 1, tileZ, (byte) -49);
                     int endTop = endHeight + tile.counter * planeSpan;
                     int worldStart = start << this.world.tileShift * 765306937;
                     int worldEnd = (end << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
                     int worldZ = tileZ << this.world.tileShift * 765306937;
                     this.dynamicFaces[this.dynamicCount++] = new PolyFace(this.world, 2, highPlane, worldStart, worldEnd, worldEnd, worldStart, startHeight, endHeight, endTop, startTop, worldZ + tile.limit, worldZ + tile.limit,
                           worldZ + tile.limit, worldZ + tile.limit);
                     for (int markPlane = lowPlane; markPlane <= highPlane; markPlane++) {
                        for (int markTile = start; markTile <= end; markTile++) {
                           this.world.tiles[markPlane][markTile][tileZ].counter *= -1;
                        }
                     }
                  }
               }
            }
         }
      }
      // As in rebuildFaces, finishing the rebuild switches wall edits to immediate rebuilds.
      this.dirty = true;
   }

   /**
    * Runs the same two sweeps as rebuildFaces: negate the walls, merge them into runs of up to 12
    * tiles, append one face per run, then restore the signs.
    */
   void rebuildFacesFast() {
      for (int index = 0; index < this.dynamicCount; index++) {
         this.dynamicFaces[index] = null;
      }
      this.dynamicCount = 0;
      for (int plane = 0; plane < this.world.planeCount * -221717385; plane++) {
         for (int tileZ = 0; tileZ < this.world.sizeX * 1510279471; tileZ++) {
            for (int tileX = 0; tileX < this.world.sizeY * 2130017723; tileX++) {
               MenuAction tile = this.world.tiles[plane][tileX][tileZ];
               if (tile != null) {
                  if (tile.index > 0) {
                     tile.index *= -1;
                  }
                  if (tile.counter > 0) {
                     tile.counter *= -1;
                  }
               }
            }
         }
      }
      for (int plane = 0; plane < this.world.planeCount * -221717385; plane++) {
         for (int tileZ = 0; tileZ < this.world.sizeX * 1510279471; tileZ++) {
            for (int tileX = 0; tileX < this.world.sizeY * 2130017723; tileX++) {
               MenuAction tile = this.world.tiles[plane][tileX][tileZ];
               if (tile != null) {
                  boolean bridged = this.world.tiles[0][tileX][tileZ] != null && this.world.tiles[0][tileX][tileZ].parent != null;
                  if (tile.index < 0) {
                     int start = tileZ;
                     int end = tileZ;
                     int lowPlane = plane;
                     int highPlane = plane;
                     MenuAction previous = this.world.tiles[plane][tileX][start - 1];
                     // The ground height at the seed tile is the value every merged tile must
                     // share.
                     int height = this.world.overlayLayers[plane].getRaw(tileX, tileZ, (byte) -88);
                     for (; start > 0 && previous != null && previous.index < 0 && previous.index == tile.index && previous.flagsA == tile.flagsA
                           && height == this.world.overlayLayers[plane].getRaw(tileX, start - 1, (byte) -79)
                           && (start - 1 <= 0 || height == this.world.overlayLayers[plane].getRaw(tileX, start - 2, (byte) -96)) && end - start <= 10; start--, previous = this.world.tiles[plane][tileX][start - 1]) {
                     }
                     MenuAction next = this.world.tiles[plane][tileX][end + 1];
                     for (; end < this.world.sizeY * 2130017723 && next != null && next.index < 0 && next.index == tile.index && next.flagsA == tile.flagsA
                           && height == this.world.overlayLayers[plane].getRaw(tileX, end + 1, (byte) -54)
                           && (end + 1 >= this.world.sizeY * 2130017723 || height == this.world.overlayLayers[plane].getRaw(tileX, end + 2, (byte) -87))
                           && end - start <= 10; end++, next = this.world.tiles[plane][tileX][end + 1]) {
                     }
                     int planeSpan = highPlane - lowPlane + 1;
                     int startHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(tileX, start, (byte) -23);
                     int startTop = startHeight + tile.index * planeSpan;
                     int endHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(tileX, end + 1, (byte) -33);
                     int endTop = endHeight + tile.index * planeSpan;
                     int worldX = tileX << this.world.tileShift * 765306937;
                     int worldStart = start << this.world.tileShift * 765306937;
                     int worldEnd = (end << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
                     this.dynamicFaces[this.dynamicCount++] = new PolyFace(this.world, 1, highPlane, worldX + tile.flagsA, worldX + tile.flagsA, worldX + tile.flagsA, worldX + tile.flagsA, startHeight, endHeight, endTop,
                           startTop, worldStart, worldEnd, worldEnd, worldStart);
                     for (int markPlane = lowPlane; markPlane <= highPlane; markPlane++) {
                        for (int markTile = start; markTile <= end; markTile++) {
                           this.world.tiles[markPlane][tileX][markTile].index *= -1;
                        }
                     }
                  }
                  if (tile.counter < 0) {
                     int start = tileX;
                     int end = tileX;
                     int lowPlane = plane;
                     int highPlane = plane;
                     MenuAction previous = this.world.tiles[plane][start - 1][tileZ];
                     int height = this.world.overlayLayers[plane].getRaw(tileX, tileZ, (byte) -58);
                     for (; start > 0 && previous != null && previous.counter < 0 && previous.counter == tile.counter && previous.limit == tile.limit
                           && height == this.world.overlayLayers[plane].getRaw(start - 1, tileZ, (byte) -15)
                           && (start - 1 <= 0 || height == this.world.overlayLayers[plane].getRaw(start - 2, tileZ, (byte) -73)) && end - start <= 10; start--, previous = this.world.tiles[plane][start - 1][tileZ]) {
                     }
                     MenuAction next = this.world.tiles[plane][end + 1][tileZ];
                     for (; end < this.world.sizeX * 1510279471 && next != null && next.counter < 0 && next.counter == tile.counter && next.limit == tile.limit
                           && height == this.world.overlayLayers[plane].getRaw(end + 1, tileZ, (byte) -119)
                           && (end + 1 >= this.world.sizeX * 1510279471 || height == this.world.overlayLayers[plane].getRaw(end + 2, tileZ, (byte) -22))
                           && end - start <= 10; end++, next = this.world.tiles[plane][end + 1][tileZ]) {
                     }
                     int planeSpan = highPlane - lowPlane + 1;
                     int startHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(start, tileZ, (byte) -75);
                     int startTop = startHeight + tile.counter * planeSpan;
                     int endHeight = this.world.overlayLayers[bridged ? lowPlane + 1 : lowPlane].getRaw(end + 1, tileZ, (byte) -93);
                     int endTop = endHeight + tile.counter * planeSpan;
                     int worldStart = start << this.world.tileShift * 765306937;
                     int worldEnd = (end << this.world.tileShift * 765306937) + this.world.originX * -1564009275;
                     int worldZ = tileZ << this.world.tileShift * 765306937;
                     // Type 2 runs vary in x at a constant z, the opposite of the type-1 runs
                     // built above.
                     this.dynamicFaces[this.dynamicCount++] = new PolyFace(this.world, 2, highPlane, worldStart, worldEnd, worldEnd, worldStart, startHeight, endHeight, endTop, startTop, worldZ + tile.limit, worldZ + tile.limit,
                           worldZ + tile.limit, worldZ + tile.limit);
                     for (int markPlane = lowPlane; markPlane <= highPlane; markPlane++) {
                        for (int markTile = start; markTile <= end; markTile++) {
                           this.world.tiles[markPlane][markTile][tileZ].counter *= -1;
                        }
                     }
                  }
               }
            }
         }
      }
      // Leaves dirty true, so later wall edits through setFace or placeFace rebuild at once.
      this.dirty = true;
   }

   /**
    * Regenerates the dynamic faces by calling rebuildFaces.
    */
   public void rebuildAll() {
      this.rebuildFaces();
   }

   /**
    * Also calls rebuildFaces; dirty is true once it returns.
    */
   public void rebuildFacesAlt() {
      this.rebuildFaces();
   }

   /**
    * Also calls rebuildFaces, replacing every dynamic face built earlier.
    */
   public void reloadFacesB() {
      this.rebuildFaces();
   }
}
