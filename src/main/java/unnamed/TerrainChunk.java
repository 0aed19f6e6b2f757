package unnamed;

import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class TerrainChunk extends HeightMap {
   /**
    * Bit mask read throughout. 0x20 makes addTile draw definitions that are not ready as
    * untextured, any of bits 0x7 moves lighting from the CPU to the shader and adds a normal to
    * each vertex, 0x8 allows the ground effect emitters, and 0x10 makes the constructor create the
    * decal.
    */
   final int flags;
   static final int DEFAULT_STEP = 1;
   /**
    * Supplies the definition config, Unsafe access, yaw sine and cosine, camera, scratch buffer
    * and GPU resources; every method here reaches the renderer through this field.
    */
   final EffectHost renderer;
   /**
    * Set to 1 << shift2 in the constructor; buildTileSprites looks for a shared vertex only when
    * both world coordinates are multiples of it.
    */
   int chunkMask;
   /**
    * The constructor sets this to the shift value less 2; world coordinates shifted right by it
    * give the cell numbers packed into the vertex sharing key.
    */
   int shift2;
   /**
    * Bytes per vertex in the vertex region: 20 for five floats, plus 4 when animation frames
    * exist, plus 12 for a normal when any of flag bits 0x7 is set; resetTiles sets it and
    * uploadBuffers uses it as the buffer stride.
    */
   int vertexStride;
   static final int TILE_SIZE = 74;
   /**
    * Write cursor for the colour region, which starts at memoryBlock and takes 4 bytes per written
    * vertex.
    */
   long colorWritePtr;
   /**
    * Write cursor for the vertex region, which starts spriteCount * 4 bytes after memoryBlock, so
    * colours written for at most spriteCount vertices stay below it.
    */
   long vertexWritePtr;
   /**
    * Native block from Unsafe.allocateMemory, alive only between resetTiles and the freeMemory
    * call in uploadBuffers.
    */
   long memoryBlock;
   /**
    * Scratch arrays for fillShadowTriangles; they grow to the largest tile seen and are never
    * shrunk.
    */
   int[] scratchX;
   int[] scratchY;
   /**
    * Per tile, at index tileY * x extent + tileX, the vertex index of each corner, three per
    * triangle. Indices are stored as shorts and read back with & 65535, so values up to 65535
    * round-trip. The array is kept after releaseTileData because the draw methods read it.
    */
   short[][] tileIndices;
   /**
    * Number of distinct vertices written so far; buildTileSprites hands out the next index from it
    * and uploadBuffers uploads exactly this many.
    */
   int vertexCount;
   /**
    * SpriteBatch lookup keyed by the value built in addTile; one key can hold several batches,
    * which addTile tells apart field by field.
    */
   NodeTable spriteCache;
   /**
    * Largest vertex count of a single tile. It sizes the array resetTiles passes to
    * buildTileSprites for a tile's distinct batches, which can never exceed the tile's vertex
    * count.
    */
   int maxSpriteCount;
   /**
    * One level per tile corner, only ever raised by addShadow and raiseLightB, read as an unsigned
    * byte, and smoothed into a copy by resetTiles.
    */
   byte[][] lightMap;
   /**
    * Per-corner unit normals filled by the constructor for interior corners only; corners on the
    * outer border keep 0 in all three arrays.
    */
   float[][] normalX;
   float[][] normalY;
   float[][] normalZ;
   /**
    * Batches that received triangles, in the order resetTiles sorts them. It stays null until
    * then, and while it is null the render variants draw nothing.
    */
   LinkedNode2[] visibleSprites;
   int visibleSpriteCount;
   AbstractPartSet materialSet;
   /**
    * Holds the colour ints from the start of the native block and is bound as stream 1 by fill,
    * renderFlatB and the decal pass.
    */
   InputHandler indexBuffer;
   /**
    * Holds the per-vertex floats from the vertex region, bound as stream 0.
    */
   InputHandler vertexBuffer;
   /**
    * Range of grid heights, widened by 1 at each end in the constructor; fill divides by maxHeight
    * - minHeight to map heights into a 0 to 1 depth.
    */
   float maxHeight;
   float minHeight = Float.MAX_VALUE;
   /**
    * Bit 0x2 keeps vertexXs, vertexYs and textureIds through releaseTileData. The getNode methods
    * need this after resetTiles, because fillShadowTriangles reads vertexXs and vertexYs.
    */
   int cacheFlags;
   /**
    * Tile indices gathered by the render variants; grown to (2 * radius + 1) squared when too
    * small and reused across calls.
    */
   int[] visibleIndices;
   int visibleIndexCount;
   /**
    * Created only when flags has bit 0x10; while it is null, every projecting method returns early
    * and the check methods answer false.
    */
   ShadowDecal decal;
   /**
    * Total vertex slots passed to addTile across all tiles, duplicates included. resetTiles sizes
    * the native block and each batch from it, and a value of 0 makes resetTiles release everything
    * without building a mesh.
    */
   int spriteCount;
   NodeList2 overlays;
   /**
    * Incremented once per vertex slot in buildTileSprites, whether the vertex is shared or not;
    * fill and renderFlatB size their index buffer from it.
    */
   int tileCount;
   /**
    * Per tile and vertex slot, the batch chosen by addTile; dropped by releaseTileData.
    */
   SpriteBatch[][][] tileSprites;
   int[][][] textureIds;
   int[][][] secondaryTextureIds;
   int[][][] vertexXs;
   int[][][] vertexYs;
   int[][][] lightOffsets;
   int[][][] animFrames;
   /**
    * Bit 0x1 is set when addTile's flag is true and never cleared; getNodeA, getNodeB and getNodeC
    * return null for tiles without it.
    */
   byte[][] tileFlags;
   /**
    * All cached batches, copied out in resetTiles and then compacted in place so the first
    * visibleSpriteCount entries are those with dirtyCount > 0; uploadBuffers releases that prefix,
    * and releaseTileData drops the array.
    */
   LinkedNode2[] spriteArray;

   /**
    * Projects the entity into decal space and decorates it there. The height is tilted by the yaw
    * sine for x and the cosine for y in 1/256 units, subtracted, and the difference shifted down
    * by subTileShift. For x 1024, height 256, yawSin 128 and subTileShift 7: 256 * 128 >> 8 = 128,
    * 1024 - 128 = 896, and 896 >> 7 = 7. Shift binds looser than minus, so the whole difference is
    * shifted, not just the tilt.
    */
   @Override
   public void addBlockA(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.decorate(entry, sx, sy);
   }

   /**
    * Same projection as addBlockA, but the entity is removed from the decal at that cell instead
    * of added; renderLayer, placeEntry, removeShadowD and removeShadow do exactly this too.
    */
   @Override
   public void addBlockB(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.remove(entry, sx, sy);
   }

   /**
    * Answers whether the decal accepts the entity at the projected cell, and answers false instead
    * of failing when either the decal or the entity is null. canPlace, canAddShadowD,
    * canAddShadowE and canAddShadowC give the same answer for the same arguments.
    */
   @Override
   public boolean canApplyLayer(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return false;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      return this.decal.canPlaceAt(entry, sx, sy);
   }

   /**
    * Adds to the decal exactly as addBlockA does; extra and flag are ignored by every decal method
    * in this class.
    */
   @Override
   public void place(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.decorate(entry, sx, sy);
   }

   /**
    * A further entry point with the same decorate behaviour as addBlockA and place.
    */
   @Override
   public void applyLayer(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.decorate(entry, sx, sy);
   }

   @Override
   public boolean canPlace(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return false;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      return this.decal.canPlaceAt(entry, sx, sy);
   }

   @Override
   public boolean canAddShadowD(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return false;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      return this.decal.canPlaceAt(entry, sx, sy);
   }

   @Override
   public boolean canAddShadowE(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return false;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      return this.decal.canPlaceAt(entry, sx, sy);
   }

   /**
    * Forwards unchanged to addTile, so every rule of addTile holds here; addTileC does the same.
    */
   @Override
   public void addTileB(int tileX, int tileY, int[] xs, int[] lightIn, int[] ys, int[] anims, int[] texA, int[] texB, int[] spriteIds, int[] shades, ClientOps ops, boolean flag) {
      this.addTile(tileX, tileY, xs, lightIn, ys, anims, texA, texB, spriteIds, shades, ops, flag);
   }

   @Override
   public void addTileC(int tileX, int tileY, int[] xs, int[] lightIn, int[] ys, int[] anims, int[] texA, int[] texB, int[] spriteIds, int[] shades, ClientOps ops, boolean flag) {
      this.addTile(tileX, tileY, xs, lightIn, ys, anims, texA, texB, spriteIds, shades, ops, flag);
   }

   /**
    * Records one tile's corner data and picks a SpriteBatch for each vertex slot. xs, ys, texA,
    * texB and the optional lightIn and anims are stored by reference, so later changes by the
    * caller show up when resetTiles builds the mesh. spriteIds and shades need at least as many
    * entries as texA. Calls must come before resetTiles, whose release step nulls tileSprites.
    */
   @Override
   public void addTile(int tileX, int tileY, int[] xs, int[] lightIn, int[] ys, int[] anims, int[] texA, int[] texB, int[] spriteIds, int[] shades, ClientOps ops, boolean flag) {
      TileRotateX definitions = this.renderer.config;
      // The animation array appears only once some tile supplies frames; tiles added earlier keep
      // null rows, which buildTileSprites writes as frame 0.
      if (anims != null && this.animFrames == null) {
         this.animFrames = new int[this.width * 1874010585][this.height * 1889947239][];
      }

      // The constructor already allocates lightOffsets, so this only re-creates it after it has
      // been released.
      if (lightIn != null && this.lightOffsets == null) {
         this.lightOffsets = new int[this.width * 1874010585][this.height * 1889947239][];
      }

      this.vertexXs[tileX][tileY] = xs;
      this.vertexYs[tileX][tileY] = ys;
      this.textureIds[tileX][tileY] = texA;
      this.secondaryTextureIds[tileX][tileY] = texB;
      if (this.animFrames != null) {
         this.animFrames[tileX][tileY] = anims;
      }

      if (this.lightOffsets != null) {
         this.lightOffsets[tileX][tileY] = lightIn;
      }

      // One batch per vertex slot, so a tile with six slots gets six entries, often repeating the
      // same batch.
      SpriteBatch[] sprites = this.tileSprites[tileX][tileY] = new SpriteBatch[texA.length];

      for (int i = 0; i < texA.length; i++) {
         int spriteId = spriteIds[i];
         int shade = shades[i];
         // With flag bit 0x20, a hidden definition is drawn untextured at shade 128.
         // Chosen: hidden is a definition not ready as a texture (PlayerState.ready clear), as
         // FileCache.resolveSlot then takes its colour instead.
         if ((this.flags & 0x20) != 0 && spriteId != -1 && !definitions.getEntry(spriteId, -1729466612).ready) {
            shade = 128;
            spriteId = -1;
         }

         // Packs the ops keys into the high bits, with the shade at bit 14 and the sprite id at
         // the bottom; shade 128 with sprite 5 gives 128 << 14 | 5 = 2097157 in the low bits. A
         // sprite id of -1 sign-extends across the OR and turns the whole key into -1, so all
         // untextured entries share one key and the field checks below keep them apart.
         long key = (long)(ops.keyA * -1977368171) << 48 | (long)(ops.keyB * 1390384989) << 42 | (long)(ops.keyC * 663820837) << 28 | shade << 14 | spriteId;
         LinkedNode2 node = this.spriteCache.get(key);

         // Walks every cached batch under this key. A batch is reused only when its sprite id, its
         // scale (the shade it was created with) and its ops all match; otherwise the loop ends
         // with null.
         while (node != null) {
            SpriteBatch batch = (SpriteBatch)node;
            if (batch.spriteId == spriteId && batch.scale == shade && batch.renderer.matches(ops, -1404828663)) {
               break;
            }

            node = this.spriteCache.next(-969010035);
         }

         // The new batch goes in under the same key, so one key can hold several batches that
         // differ only in ops or sprite id.
         if (node == null) {
            sprites[i] = new SpriteBatch(this, spriteId, shade, ops);
            this.spriteCache.put(sprites[i], key);
         } else {
            sprites[i] = (SpriteBatch)node;
         }
      }

      if (flag) {
         this.tileFlags[tileX][tileY] = (byte)(this.tileFlags[tileX][tileY] | 1);
      }

      if (texA.length > this.maxSpriteCount) {
         this.maxSpriteCount = texA.length;
      }

      // Counts every slot, including those later merged with a neighbour's vertex, so spriteCount
      // is an upper bound on the vertices resetTiles writes.
      this.spriteCount += texA.length;
   }

   /**
    * Wraps the model and colour table in an OverlayEffect and appends it; the render variants draw
    * the list in link order with additive blending. addOverlayD, applyMask, addOverlayC and
    * addOverlayE do exactly the same.
    */
   @Override
   public void applyBoundsA(LocModel model, int[] colorTable) {
      OverlayEffect effect = new OverlayEffect(this.renderer, this, model, colorTable);
      this.overlays.linkLast(effect, -1897521357);
   }

   @Override
   public void addOverlayD(LocModel model, int[] colorTable) {
      OverlayEffect effect = new OverlayEffect(this.renderer, this, model, colorTable);
      this.overlays.linkLast(effect, -1897521357);
   }

   @Override
   public void applyMask(LocModel model, int[] colorTable) {
      OverlayEffect effect = new OverlayEffect(this.renderer, this, model, colorTable);
      this.overlays.linkLast(effect, -1897521357);
   }

   @Override
   public void addOverlayC(LocModel model, int[] colorTable) {
      OverlayEffect effect = new OverlayEffect(this.renderer, this, model, colorTable);
      this.overlays.linkLast(effect, -1897521357);
   }

   @Override
   public void addOverlayE(LocModel model, int[] colorTable) {
      OverlayEffect effect = new OverlayEffect(this.renderer, this, model, colorTable);
      this.overlays.linkLast(effect, -1897521357);
   }

   /**
    * Removes the entity from the decal as addBlockB does.
    */
   @Override
   public void renderLayer(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.remove(entry, sx, sy);
   }

   @Override
   public void placeEntry(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.remove(entry, sx, sy);
   }

   @Override
   public void removeShadowD(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.remove(entry, sx, sy);
   }

   /**
    * Expands indexed faces into three flat corner entries per face and passes them to addTile.
    * Here texA[i], texB[i] and spriteIds[i] are corner indices into xs, ys, lightIn and anims.
    * shades[i] becomes the primary texture id, extraA[i] (or shades[i] when extraA is null) the
    * secondary id, extraB[i] the sprite id and extraC[i] the shade. Two faces give six corners,
    * and a corner used by both faces is copied twice.
    */
   @Override
   public void addTriangles(
      int tileX,
      int tileY,
      int[] xs,
      int[] lightIn,
      int[] ys,
      int[] anims,
      int[] texA,
      int[] texB,
      int[] spriteIds,
      int[] shades,
      int[] extraA,
      int[] extraB,
      int[] extraC,
      ClientOps ops,
      boolean flag
   ) {
      // The face count comes from shades, so texA, texB, spriteIds, extraB, extraC and, when
      // given, extraA need at least this many entries.
      int length = shades.length;
      int[] outXs = new int[length * 3];
      int[] outYs = new int[length * 3];
      int[] outTexA = new int[length * 3];
      int[] outTexB = new int[length * 3];
      int[] outExtraB = new int[length * 3];
      int[] outExtraC = new int[length * 3];
      // A null lightIn or anims gives a null output array, and addTile then leaves that data out.
      int[] outLights = lightIn != null ? new int[length * 3] : null;
      int[] outAnims = anims != null ? new int[length * 3] : null;
      int n = 0;

      for (int i = 0; i < length; i++) {
         int a = texA[i];
         int b = texB[i];
         int c = spriteIds[i];
         outXs[n] = xs[a];
         outYs[n] = ys[a];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         // Without extraA the secondary id equals the primary, so buildTileSprites gives these
         // corners the unlit primary colour.
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[a];
         }

         if (anims != null) {
            outAnims[n] = anims[a];
         }

         // Second corner of the face, taken from index b; the per-face values repeat for all three
         // corners.
         n++;
         outXs[n] = xs[b];
         outYs[n] = ys[b];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[b];
         }

         if (anims != null) {
            outAnims[n] = anims[b];
         }

         n++;
         outXs[n] = xs[c];
         outYs[n] = ys[c];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[c];
         }

         if (anims != null) {
            outAnims[n] = anims[c];
         }

         n++;
      }

      // Arguments land in addTile's positions: outTexA as texA, outTexB as texB, outExtraB as
      // spriteIds and outExtraC as shades.
      this.addTile(tileX, tileY, outXs, outLights, outYs, outAnims, outTexA, outTexB, outExtraB, outExtraC, ops, flag);
   }

   /**
    * Same expansion as addTriangles, line for line.
    */
   @Override
   public void addTrianglesC(
      int tileX,
      int tileY,
      int[] xs,
      int[] lightIn,
      int[] ys,
      int[] anims,
      int[] texA,
      int[] texB,
      int[] spriteIds,
      int[] shades,
      int[] extraA,
      int[] extraB,
      int[] extraC,
      ClientOps ops,
      boolean flag
   ) {
      int length = shades.length;
      int[] outXs = new int[length * 3];
      int[] outYs = new int[length * 3];
      int[] outTexA = new int[length * 3];
      int[] outTexB = new int[length * 3];
      int[] outExtraB = new int[length * 3];
      int[] outExtraC = new int[length * 3];
      int[] outLights = lightIn != null ? new int[length * 3] : null;
      int[] outAnims = anims != null ? new int[length * 3] : null;
      int n = 0;

      for (int i = 0; i < length; i++) {
         int a = texA[i];
         int b = texB[i];
         int c = spriteIds[i];
         outXs[n] = xs[a];
         outYs[n] = ys[a];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[a];
         }

         if (anims != null) {
            outAnims[n] = anims[a];
         }

         n++;
         outXs[n] = xs[b];
         outYs[n] = ys[b];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[b];
         }

         if (anims != null) {
            outAnims[n] = anims[b];
         }

         n++;
         outXs[n] = xs[c];
         outYs[n] = ys[c];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[c];
         }

         if (anims != null) {
            outAnims[n] = anims[c];
         }

         n++;
      }

      this.addTile(tileX, tileY, outXs, outLights, outYs, outAnims, outTexA, outTexB, outExtraB, outExtraC, ops, flag);
   }

   /**
    * Same expansion as addTriangles, line for line.
    */
   @Override
   public void addTrianglesB(
      int tileX,
      int tileY,
      int[] xs,
      int[] lightIn,
      int[] ys,
      int[] anims,
      int[] texA,
      int[] texB,
      int[] spriteIds,
      int[] shades,
      int[] extraA,
      int[] extraB,
      int[] extraC,
      ClientOps ops,
      boolean flag
   ) {
      int length = shades.length;
      int[] outXs = new int[length * 3];
      int[] outYs = new int[length * 3];
      int[] outTexA = new int[length * 3];
      int[] outTexB = new int[length * 3];
      int[] outExtraB = new int[length * 3];
      int[] outExtraC = new int[length * 3];
      int[] outLights = lightIn != null ? new int[length * 3] : null;
      int[] outAnims = anims != null ? new int[length * 3] : null;
      int n = 0;

      for (int i = 0; i < length; i++) {
         int a = texA[i];
         int b = texB[i];
         int c = spriteIds[i];
         outXs[n] = xs[a];
         outYs[n] = ys[a];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[a];
         }

         if (anims != null) {
            outAnims[n] = anims[a];
         }

         n++;
         outXs[n] = xs[b];
         outYs[n] = ys[b];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[b];
         }

         if (anims != null) {
            outAnims[n] = anims[b];
         }

         n++;
         outXs[n] = xs[c];
         outYs[n] = ys[c];
         outTexA[n] = shades[i];
         outExtraB[n] = extraB[i];
         outExtraC[n] = extraC[i];
         outTexB[n] = extraA != null ? extraA[i] : shades[i];
         if (lightIn != null) {
            outLights[n] = lightIn[c];
         }

         if (anims != null) {
            outAnims[n] = anims[c];
         }

         n++;
      }

      this.addTile(tileX, tileY, outXs, outLights, outYs, outAnims, outTexA, outTexB, outExtraB, outExtraC, ops, flag);
   }

   /**
    * Turns the collected tiles into GPU buffers. It is meant to run once, after all addTile calls,
    * because uploadBuffers releases the per-tile arrays it reads.
    */
   @Override
   public void resetTiles() {
      // With no vertex slots there is nothing to build: the decal is dropped and the per-tile data
      // released, and visibleSprites stays null, so the render variants draw nothing.
      if (this.spriteCount <= 0) {
         this.decal = null;
         this.releaseTileData();
      } else {
         // Smooth the light map over each tile's neighbours
         byte[][] light = new byte[this.width * 1874010585 + 1][this.height * 1889947239 + 1];

         // Weights are 1/4 for the lower neighbour on each axis, 1/8 for the higher one and 1/2
         // for the centre, 1.25 in total; when the centre and all four neighbours are 64 this
         // gives 16 + 8 + 16 + 8 + 32 = 80. Only interior corners are filled, so the border row
         // and column of the copy stay 0.
         for (int i = 1; i < this.width * 1874010585; i++) {
            for (int j = 1; j < this.height * 1889947239; j++) {
               light[i][j] = (byte)(
                  (this.lightMap[i - 1][j] >> 2)
                     + (this.lightMap[i + 1][j] >> 3)
                     + (this.lightMap[i][j - 1] >> 2)
                     + (this.lightMap[i][j + 1] >> 3)
                     + (this.lightMap[i][j] >> 1)
               );
            }
         }

         // Every batch in the cache gets a slot, whether or not it ends up with triangles; the
         // loop below gives each one room for spriteCount entries.
         this.spriteArray = new LinkedNode2[this.spriteCache.size(-1606702271)];
         this.spriteCache.copyTo(this.spriteArray, 2062848474);

         for (int ix = 0; ix < this.spriteArray.length; ix++) {
            ((SpriteBatch)this.spriteArray[ix]).allocate(this.spriteCount);
         }

         // 20 bytes cover the five floats written for every vertex.
         this.vertexStride = 20;
         if (this.animFrames != null) {
            this.vertexStride += 4;
         }

         if ((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }

         // Sized for spriteCount vertices even though sharing may write fewer: 1000 slots at
         // stride 20 reserve 4000 bytes of colour and 20000 bytes of vertex data. The colour
         // region comes first and the vertex region follows it.
         this.memoryBlock = this.renderer.unsafe.allocateMemory((long)(this.spriteCount * 4 + this.spriteCount * this.vertexStride));
         this.colorWritePtr = this.memoryBlock;
         this.vertexWritePtr = this.memoryBlock + this.spriteCount * 4;
         // Owner batch per written vertex index, filled by buildTileSprites; an entry stays null
         // when the slot that first wrote the vertex was untextured.
         SpriteBatch[] sprites = new SpriteBatch[this.spriteCount];
         // Bucket count for the vertex sharing table, derived from a quarter of the slot count and
         // kept at least 1 so a very small chunk still gets a table.
         int q = RecordCache.highestBitMask(this.spriteCount / 4, -1027879051);
         if (q < 1) {
            q = 1;
         }

         NodeTable cache = new NodeTable(q);
         // Receives each tile's distinct batches in buildTileSprites; the call passes it as
         // uniqueSprites and passes sprites as indexedSprites.
         SpriteBatch[] indexed = new SpriteBatch[this.maxSpriteCount];

         // Tiles are built with x outer and y inner, so vertex indices grow in that order.
         for (int ix = 0; ix < this.width * 1874010585; ix++) {
            for (int j = 0; j < this.height * 1889947239; j++) {
               this.buildTileSprites(ix, j, light, indexed, cache, sprites);
            }
         }

         // Each vertex with an owner batch is cleared once in that owner before triangles are
         // assigned.
         for (int ix = 0; ix < this.vertexCount; ix++) {
            SpriteBatch batch = sprites[ix];
            if (batch != null) {
               batch.clearAlphaAt(ix);
            }
         }

         // For each triangle k of a tile, every batch on its three corners records the triangle
         // with setMaskBit. The corner batch with the lowest multiplied key also clears alpha at
         // all three corners. On a tie the earlier corner keeps it, so b1 wins over an equal b2.
         for (int ix = 0; ix < this.width * 1874010585; ix++) {
            for (int j = 0; j < this.height * 1889947239; j++) {
               short[] ids = this.tileIndices[j * (this.width * 1874010585) + ix];
               if (ids != null) {
                  int k = 0;
                  int m = 0;

                  while (m < ids.length) {
                     // Corner indices are read three at a time, so each ids array must hold whole
                     // triangles.
                     int first = ids[m++] & 65535;
                     int second = ids[m++] & 65535;
                     int third = ids[m++] & 65535;
                     SpriteBatch b1 = sprites[first];
                     SpriteBatch b2 = sprites[second];
                     SpriteBatch b3 = sprites[third];
                     SpriteBatch best = null;
                     if (b1 != null) {
                        b1.setMaskBit(ix, j, k);
                        best = b1;
                     }

                     if (b2 != null) {
                        b2.setMaskBit(ix, j, k);
                        if (best == null || b2.key * 4432330070392365189L < best.key * 4432330070392365189L) {
                           best = b2;
                        }
                     }

                     if (b3 != null) {
                        b3.setMaskBit(ix, j, k);
                        if (best == null || b3.key * 4432330070392365189L < best.key * 4432330070392365189L) {
                           best = b3;
                        }
                     }

                     if (best != null) {
                        if (b1 != null) {
                           best.clearAlphaAt(first);
                        }

                        if (b2 != null) {
                           best.clearAlphaAt(second);
                        }

                        if (b3 != null) {
                           best.clearAlphaAt(third);
                        }

                        best.setMaskBit(ix, j, k);
                     }

                     k++;
                  }
               }
            }
         }

         // Compacts the batches that received data to the front of spriteArray in place; entries
         // past visibleSpriteCount are not read again here.
         this.visibleSpriteCount = 0;

         for (int ix = 0; ix < this.spriteArray.length; ix++) {
            SpriteBatch batch = (SpriteBatch)this.spriteArray[ix];
            if (batch.dirtyCount > 0) {
               this.spriteArray[this.visibleSpriteCount++] = batch;
            }
         }

         // keys runs parallel to visibleSprites and holds the same multiplied key used to pick
         // owners above; both arrays are handed together to SortedPairs.sortLongs.
         this.visibleSprites = new LinkedNode2[this.visibleSpriteCount];
         long[] keys = new long[this.visibleSpriteCount];

         for (int ix = 0; ix < this.visibleSpriteCount; ix++) {
            SpriteBatch batch = (SpriteBatch)this.spriteArray[ix];
            keys[ix] = batch.key * 4432330070392365189L;
            this.visibleSprites[ix] = batch;
         }

         SortedPairs.sortLongs(keys, this.visibleSprites, (byte)0);
         // Must come last: it frees the native block and releases the per-tile arrays read above.
         this.uploadBuffers();
      }
   }

   /**
    * Renders a tile's front-facing triangles into a square ShadowBuffer, or returns null when the
    * tile's addTile flag was false. The side is the tile size expression shifted down by
    * subTileShift. A passed entry is cleared and reused when it fits that size, otherwise a new
    * buffer is made; an entry that is not a ShadowBuffer fails the cast.
    */
   @Override
   public AbstractEntry getNodeB(int x, int y, AbstractEntry entry) {
      if ((this.tileFlags[x][y] & 1) == 0) {
         return null;
      }

      int size = this.tileSize * 577367963 >> this.renderer.subTileShift;
      ShadowBuffer buffer = (ShadowBuffer)entry;
      ShadowBuffer result;
      if (buffer != null && buffer.fits(size, size)) {
         result = buffer;
         result.clear();
      } else {
         result = new ShadowBuffer(this.renderer, size, size);
      }

      result.setBounds(0, 0, size, size);
      this.fillShadowTriangles(result, x, y);
      return result;
   }

   /**
    * Same as getNodeB.
    */
   @Override
   public AbstractEntry getNodeC(int x, int y, AbstractEntry entry) {
      if ((this.tileFlags[x][y] & 1) == 0) {
         return null;
      }

      int size = this.tileSize * 577367963 >> this.renderer.subTileShift;
      ShadowBuffer buffer = (ShadowBuffer)entry;
      ShadowBuffer result;
      if (buffer != null && buffer.fits(size, size)) {
         result = buffer;
         result.clear();
      } else {
         result = new ShadowBuffer(this.renderer, size, size);
      }

      result.setBounds(0, 0, size, size);
      this.fillShadowTriangles(result, x, y);
      return result;
   }

   /**
    * Removes the entity from the decal as addBlockB does.
    */
   @Override
   public void removeShadow(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      this.decal.remove(entry, sx, sy);
   }

   /**
    * Gives the same answer as canApplyLayer.
    */
   @Override
   public boolean canAddShadowC(AbstractEntry entry, int x, int height, int y, int extra, boolean flag) {
      if (this.decal == null || entry == null) {
         return false;
      }

      int sx = x - (height * this.renderer.yawSin >> 8) >> this.renderer.subTileShift;
      int sy = y - (height * this.renderer.yawCos >> 8) >> this.renderer.subTileShift;
      return this.decal.canPlaceAt(entry, sx, sy);
   }

   /**
    * Same as getNodeB.
    */
   @Override
   public AbstractEntry getNodeA(int tileX, int tileY, AbstractEntry entry) {
      if ((this.tileFlags[tileX][tileY] & 1) == 0) {
         return null;
      }

      int size = this.tileSize * 577367963 >> this.renderer.subTileShift;
      ShadowBuffer buffer = (ShadowBuffer)entry;
      ShadowBuffer result;
      if (buffer != null && buffer.fits(size, size)) {
         result = buffer;
         result.clear();
      } else {
         result = new ShadowBuffer(this.renderer, size, size);
      }

      result.setBounds(0, 0, size, size);
      this.fillShadowTriangles(result, tileX, tileY);
      return result;
   }

   @Override
   public void raiseLightB(int x, int y, int level) {
      // Same as addShadow.
      int min = Math.min(this.lightMap.length - 1, Math.max(0, x));
      int minY = Math.min(this.lightMap[min].length - 1, Math.max(0, y));
      if ((this.lightMap[min][minY] & 255) < level) {
         this.lightMap[min][minY] = (byte)level;
      }
   }

   /**
    * Raises the light level at a corner, clamping both coordinates into the map first: x = -3
    * becomes 0, and an x past the end becomes the last column. A lower level is ignored, so
    * repeated calls keep the maximum. A level of 200 is stored as byte -56 and reads back as 200
    * through & 255.
    */
   @Override
   public void addShadow(int x, int y, int level) {
      int min = Math.min(this.lightMap.length - 1, Math.max(0, x));
      int minY = Math.min(this.lightMap[min].length - 1, Math.max(0, y));
      if ((this.lightMap[min][minY] & 255) < level) {
         this.lightMap[min][minY] = (byte)level;
      }
   }

   /**
    * Forwards to resetTiles, with the same run-once rule; resetTilesC does the same.
    */
   @Override
   public void resetTilesB() {
      this.resetTiles();
   }

   @Override
   public void resetTilesC() {
      this.resetTiles();
   }

   /**
    * Draws every visible tile in the rectangle from (minX, minY) up to but not including (maxX,
    * maxY) in one pass with the default texture, with heights mapped into depth. It reads the
    * buffers built by resetTiles, so it has to run after resetTiles, and it does nothing when
    * spriteCount is 0.
    */
   @Override
   public void fill(int originX, int originY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] visible) {
      if (this.spriteCount > 0) {
         MediaController upload = this.renderer.allocateBuffer(this.tileCount);
         int count = 0;
         // The index range starts inverted so the first index read sets both ends; with no visible
         // indices nothing is drawn.
         int minIdx = 32767;
         int maxIdx = -32768;
         ByteBuffer buffer = this.renderer.scratchBuffer;
         buffer.clear();

         for (int row = minY; row < maxY; row++) {
            // tile walks tileIndices in the same layout, row times the x extent plus column, and
            // also advances past hidden tiles.
            int tile = row * (this.width * 1874010585) + minX;

            for (int col = minX; col < maxX; col++) {
               // visible is indexed relative to the rectangle's corner and needs (maxX - minX) by
               // (maxY - minY) entries.
               if (visible[col - minX][row - minY]) {
                  short[] ids = this.tileIndices[tile];
                  if (ids != null) {
                     for (int k = 0; k < ids.length; k++) {
                        int id = ids[k] & 65535;
                        if (id > maxIdx) {
                           maxIdx = id;
                        }

                        if (id < minIdx) {
                           minIdx = id;
                        }

                        buffer.putShort((short)id);
                        count++;
                     }
                  }
               }

               tile++;
            }
         }

         // The upload happens even when nothing was collected; only the draw is skipped.
         upload.upload(0, buffer.position(), this.renderer.uploadFlags);
         if (count > 0) {
            this.renderer.beginBatch();
            BaseWidget camera = this.renderer.camera;
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setStreamSource(1, this.indexBuffer);
            this.renderer.setVertexDeclaration(this.materialSet);
            this.renderer.setIndexBuffer(upload);
            this.renderer.setCamera(Transform2.identity);
            float fw = this.renderer.getViewport((byte) 0).getWidth();
            float fh = this.renderer.getViewport((byte) 0).getHeight();
            Transform2 t1 = new Transform2();
            Transform2 t2 = new Transform2();
            t1.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            // Scales x by scale / 256 per tile-size unit, flips y, and maps height h to (h -
            // minHeight) / (maxHeight - minHeight) once the z translation is added; with minHeight
            // -1 and maxHeight 99, a height of 49 gives 0.5. The 2 / viewport scale and the -1
            // shift then bring screen units into the -1 to 1 range.
            t2.setScale(
               (float)scale / (256.0F * (float)(this.tileSize * 577367963)), (float)(-scale) / (256.0F * (float)(this.tileSize * 577367963)), 1.0F / (this.maxHeight - this.minHeight)
            );
            t2.translate((float)originX - (float)(minX * scale) / 256.0F, (float)originY + (float)(maxY * scale) / 256.0F, -this.minHeight / (this.maxHeight - this.minHeight));
            t2.scale(2.0F / fw, 2.0F / fh, 1.0F);
            t2.translate(-1.0F, -1.0F, 0.0F);
            this.renderer.tmpMatrix.multiply(t1, t2);
            this.renderer.modelMatrix.set(this.renderer.tmpMatrix);
            this.renderer.setProjectionMatrix(this.renderer.modelMatrix);
            // Zeroing the fog and shadow vectors and binding the default texture keeps fog, shadow
            // and texture state from earlier draws out of this pass.
            camera.setSource(Matrix.DEFAULT);
            camera.accelZ.set(0.0F, 0.0F, 0.0F, 0.0F);
            camera.rotY.set3(0.0F, 0.0F, 0.0F);
            camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
            camera.accelY.set3(0.0F, 0.0F, 0.0F);
            camera.target = this.renderer.defaultTexture;
            camera.pending.reset();
            // The lowest vertex index and the span of indices used go to the camera; drawing
            // starts at 0 and counts count / 3 triangles.
            camera.targetIndex = minIdx;
            camera.presetIndex = maxIdx - minIdx + 1;
            camera.frameCount = 0;
            camera.frameIndex = count / 3;
            // With depth testing on, it is switched off for this draw and back on afterwards;
            // otherwise the draw runs as is.
            if (this.renderer.depthTestEnabled) {
               this.renderer.setDepthTest(false);
               camera.setProjection(false);
               this.renderer.setDepthTest(true);
            } else {
               camera.setProjection(false);
            }
         }
      }
   }

   /**
    * Same as fill, step for step.
    */
   @Override
   public void renderFlatB(int originX, int originY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] visible) {
      if (this.spriteCount > 0) {
         MediaController upload = this.renderer.allocateBuffer(this.tileCount);
         int count = 0;
         int minIdx = 32767;
         int maxIdx = -32768;
         ByteBuffer buffer = this.renderer.scratchBuffer;
         buffer.clear();

         for (int row = minY; row < maxY; row++) {
            int tile = row * (this.width * 1874010585) + minX;

            for (int col = minX; col < maxX; col++) {
               if (visible[col - minX][row - minY]) {
                  short[] ids = this.tileIndices[tile];
                  if (ids != null) {
                     for (int k = 0; k < ids.length; k++) {
                        int id = ids[k] & 65535;
                        if (id > maxIdx) {
                           maxIdx = id;
                        }

                        if (id < minIdx) {
                           minIdx = id;
                        }

                        buffer.putShort((short)id);
                        count++;
                     }
                  }
               }

               tile++;
            }
         }

         upload.upload(0, buffer.position(), this.renderer.uploadFlags);
         if (count > 0) {
            this.renderer.beginBatch();
            BaseWidget camera = this.renderer.camera;
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setStreamSource(1, this.indexBuffer);
            this.renderer.setVertexDeclaration(this.materialSet);
            this.renderer.setIndexBuffer(upload);
            this.renderer.setCamera(Transform2.identity);
            float fw = this.renderer.getViewport((byte) 0).getWidth();
            float fh = this.renderer.getViewport((byte) 0).getHeight();
            Transform2 t1 = new Transform2();
            Transform2 t2 = new Transform2();
            t1.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            t2.setScale(
               (float)scale / (256.0F * (float)(this.tileSize * 577367963)), (float)(-scale) / (256.0F * (float)(this.tileSize * 577367963)), 1.0F / (this.maxHeight - this.minHeight)
            );
            t2.translate((float)originX - (float)(minX * scale) / 256.0F, (float)originY + (float)(maxY * scale) / 256.0F, -this.minHeight / (this.maxHeight - this.minHeight));
            t2.scale(2.0F / fw, 2.0F / fh, 1.0F);
            t2.translate(-1.0F, -1.0F, 0.0F);
            this.renderer.tmpMatrix.multiply(t1, t2);
            this.renderer.modelMatrix.set(this.renderer.tmpMatrix);
            this.renderer.setProjectionMatrix(this.renderer.modelMatrix);
            camera.setSource(Matrix.DEFAULT);
            camera.accelZ.set(0.0F, 0.0F, 0.0F, 0.0F);
            camera.rotY.set3(0.0F, 0.0F, 0.0F);
            camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
            camera.accelY.set3(0.0F, 0.0F, 0.0F);
            camera.target = this.renderer.defaultTexture;
            camera.pending.reset();
            camera.targetIndex = minIdx;
            camera.presetIndex = maxIdx - minIdx + 1;
            camera.frameCount = 0;
            camera.frameIndex = count / 3;
            if (this.renderer.depthTestEnabled) {
               this.renderer.setDepthTest(false);
               camera.setProjection(false);
               this.renderer.setDepthTest(true);
            } else {
               camera.setProjection(false);
            }
         }
      }
   }

   /**
    * Draws the chunk for one view. It gathers the visible tiles in the square of the given radius
    * around the centre, uploads the batches' indices, and draws each batch with its texture, fog
    * and lighting, then the overlays and the decal. It has an effect only after resetTiles has
    * produced visibleSprites; level is not read.
    */
   @Override
   public void render(int centerX, int centerY, int radius, boolean[][] visible, boolean flag, int level) {
      if (this.visibleSprites != null) {
         // A radius of 3 gives a 7 by 7 square and up to 49 tiles.
         int side = radius + radius + 1;
         int area = side * side;
         if (this.visibleIndices.length < area) {
            this.visibleIndices = new int[area];
         }

         int x0 = centerX - radius;
         // The unclamped corner is kept so visible stays indexed from the square's own corner when
         // the square runs off the chunk; visible needs at least side by side entries.
         int ox = x0;
         if (x0 < 0) {
            x0 = 0;
         }

         int y0 = centerY - radius;
         int oy = y0;
         if (y0 < 0) {
            y0 = 0;
         }

         int x1 = centerX + radius;
         if (x1 > this.width * 1874010585 - 1) {
            x1 = this.width * 1874010585 - 1;
         }

         int y1 = centerY + radius;
         if (y1 > this.height * 1889947239 - 1) {
            y1 = this.height * 1889947239 - 1;
         }

         this.visibleIndexCount = 0;

         for (int i = x0; i <= x1; i++) {
            boolean[] row = visible[i - ox];

            for (int j = y0; j <= y1; j++) {
               if (row[j - oy]) {
                  this.visibleIndices[this.visibleIndexCount++] = j * (this.width * 1874010585) + i;
               }
            }
         }

         // The position read after the loop is the number of index bytes the batches appended;
         // when it is 0 the ground draw is skipped, but the overlays and the decal still run.
         ByteBuffer buffer = this.renderer.scratchBuffer;
         buffer.clear();

         for (int ix = 0; ix < this.visibleSprites.length; ix++) {
            ((SpriteBatch)this.visibleSprites[ix]).writeVertices(this.visibleIndices, this.visibleIndexCount);
         }

         int position = buffer.position();
         BaseWidget camera = this.renderer.camera;
         if (position != 0) {
            // Two bytes per short index, so 600 bytes allocate room for 300 indices.
            MediaController upload = this.renderer.allocateBuffer(position / 2);
            upload.upload(0, position, this.renderer.uploadFlags);
            this.renderer.beginBatch();
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setIndexBuffer(upload);
            camera.setSource(Matrix.DEFAULT);
            // The fog colour unpacks from 0xRRGGBB: 0x336699 gives 0.2, 0.4 and 0.6.
            if (this.renderer.fogDepth > 0) {
               camera.rotY
                  .set3(
                     (this.renderer.fogColor >> 16 & 0xFF) / 255.0F,
                     (this.renderer.fogColor >> 8 & 0xFF) / 255.0F,
                     (this.renderer.fogColor >> 0 & 0xFF) / 255.0F
                  );
               camera.accelZ.set(0.0F, 0.0F, 1.0F, -this.renderer.fogStart);
               camera.accelZ.transform(this.renderer.viewMatrix);
               camera.accelZ.scale(1.0F / (this.renderer.fogEnd - this.renderer.fogStart));
            } else {
               // Without fog the fog plane and colour are zeroed rather than left over from an
               // earlier draw.
               camera.accelZ.set(0.0F, 0.0F, 0.0F, 0.0F);
               camera.rotY.set3(0.0F, 0.0F, 0.0F);
            }

            // Without lighting flags the colours were already lit on the CPU in buildTileSprites,
            // so each batch needs only its texture and a draw. Otherwise the sun, secondary and
            // ambient terms are set on the camera once, before the loop.
            if ((this.flags & 7) == 0) {
               int offset = 0;

               // Batches draw in visibleSprites order, and offset adds up their vertex counts,
               // which matches the order in which they appended their indices.
               for (int ix = 0; ix < this.visibleSprites.length; ix++) {
                  SpriteBatch batch = (SpriteBatch)this.visibleSprites[ix];
                  if (batch.vertexCount != 0) {
                     if (this.renderer.shadowsOn) {
                        this.renderer.bindSlot(0, batch.renderer);
                        // With shadows on, each batch binds its own ops and derives a shadow plane
                        // and colour from the ops key expressions; the colour comes from the three
                        // low bytes of the keyC expression.
                        camera.accelX
                           .set(
                              0.0F,
                              1.0F,
                              0.0F,
                              this.renderer.fogStart
                                 + (batch.renderer.keyA * -1977368171 / 255.0F) * (batch.renderer.keyB * 1390384989)
                           );
                        camera.accelX.scale(1.0F / (batch.renderer.keyB * 1390384989));
                        camera.accelY
                           .set3(
                              (batch.renderer.keyC * 663820837 >> 16 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 8 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 0 & 0xFF) / 255.0F
                           );
                     } else {
                        camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
                        camera.accelY.set3(0.0F, 0.0F, 0.0F);
                     }

                     boolean flagged = false;
                     if (batch.spriteId != -1) {
                        PlayerState def = this.renderer.config.getEntry(batch.spriteId, -1480531564);
                        camera.target = this.renderer.textureLookup.getTexture(def);
                        // flagged is true for definitions whose stage isOrdinaryMode rejects, and
                        // it is passed to setProjection.
                        flagged = !PingWorker.isOrdinaryMode(def.stage, -600431633);
                     } else {
                        camera.target = this.renderer.defaultTexture;
                     }

                     this.renderer.setStreamSource(1, batch.materialBuffer);
                     this.renderer.setVertexDeclaration(this.materialSet);
                     // Texture coordinates are scaled by 1 / batch.scale, the shade the batch was
                     // created with; a shade of 128 gives 1/128.
                     camera.pending.setScale4(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     camera.targetIndex = batch.minIndex;
                     camera.presetIndex = batch.maxIndex - batch.minIndex + 1;
                     camera.frameCount = offset;
                     camera.frameIndex = batch.vertexCount / 3;
                     camera.setProjection(flagged);
                     offset += batch.vertexCount;
                  }
               }
            } else {
               // The sun, secondary and ambient terms all scale the same light colour by their own
               // intensities; the secondary term is negated.
               camera.posX.set3(this.renderer.sunDirection[0], this.renderer.sunDirection[1], this.renderer.sunDirection[2]);
               camera.posY.set3(this.renderer.sunIntensity * this.renderer.lightRed, this.renderer.sunIntensity * this.renderer.lightGreen, this.renderer.sunIntensity * this.renderer.lightBlue);
               camera.posZ.set3(-this.renderer.secondaryIntensity * this.renderer.lightRed, -this.renderer.secondaryIntensity * this.renderer.lightGreen, -this.renderer.secondaryIntensity * this.renderer.lightBlue);
               camera.rotX
                  .set3(this.renderer.ambientIntensity * this.renderer.lightRed, this.renderer.ambientIntensity * this.renderer.lightGreen, this.renderer.ambientIntensity * this.renderer.lightBlue);
               int offset = 0;

               for (int ix = 0; ix < this.visibleSprites.length; ix++) {
                  SpriteBatch batch = (SpriteBatch)this.visibleSprites[ix];
                  if (batch.vertexCount > 0) {
                     if (this.renderer.shadowsOn) {
                        this.renderer.bindSlot(0, batch.renderer);
                        float f = 0.15F;
                        // Here the y factor and the offset of the shadow plane both divide by 0.15
                        // times the keyB expression.
                        camera.accelX.set(0.0F, 1.0F / (batch.renderer.keyB * 1390384989 * f), 0.0F, 256.0F / (batch.renderer.keyB * 1390384989 * f));
                        camera.accelY
                           .set3(
                              (batch.renderer.keyC * 663820837 >> 16 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 8 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 0 & 0xFF) / 255.0F
                           );
                     } else {
                        camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
                        camera.accelY.set3(0.0F, 0.0F, 0.0F);
                     }

                     // Untextured batches keep mode 11, which falls to the default branch.
                     byte mode = 11;
                     if (batch.spriteId != -1) {
                        PlayerState def = this.renderer.config.getEntry(batch.spriteId, -1092638880);
                        mode = def.stage;
                        camera.target = this.renderer.textureLookup.getTexture(def);
                        // Textured batches also pass the definition's tier to the camera.
                        camera.setSpeedPreset(def.tier);
                     } else {
                        camera.target = this.renderer.defaultTexture;
                     }

                     this.renderer.setStreamSource(1, batch.materialBuffer);
                     this.renderer.setVertexDeclaration(this.materialSet);
                     camera.pending.setScale4(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     camera.targetIndex = batch.minIndex;
                     camera.presetIndex = batch.maxIndex - batch.minIndex + 1;
                     camera.frameCount = offset;
                     camera.frameIndex = batch.vertexCount / 3;
                     switch (mode) {
                        case 1:
                           // Mode 1 gives the camera elements 12 to 14 of cameraMatrix, the same
                           // values the emitter path below receives as cameraPosition.
                           camera.lookAt.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                           if (this.renderer.shadowsOn) {
                              camera.update();
                           } else {
                              camera.drawFlat(0);
                           }
                           break;
                        case 2:
                        case 4:
                        case 8:
                        case 9:
                           // The emitter path needs special effects enabled in the renderer, flag
                           // bit 0x8 on the chunk, and emitterA reporting ready. Mode 2 then draws
                           // with emitterB and the other modes with emitterA; if any condition
                           // fails, the batch draws plainly.
                           if (!this.renderer.disableSpecial && (this.flags & 8) != 0 && this.renderer.emitterA.isReady(1620339310)) {
                              GroundEffect emitter = this.renderer.emitterA;
                              if (mode == 2) {
                                 emitter = this.renderer.emitterB;
                              }

                              emitter.clipPlane.copyFrom(this.renderer.clipPlane);
                              emitter.uvScale
                                 .setScale4(
                                    1.0F / (batch.scale * (batch.renderer.keyD * -951742563)),
                                    1.0F / (batch.scale * (batch.renderer.keyD * -951742563)),
                                    1.0F,
                                    1.0F
                                 );
                              emitter.cameraPosition.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                              emitter.speedPreset = this.renderer.config.getEntry(batch.spriteId, -1543803729).tier * -1503670787;
                              emitter.minIndex = batch.minIndex * 1639741723;
                              emitter.indexRange = (batch.maxIndex - batch.minIndex + 1) * -168362491;
                              emitter.indexOffset = offset * -478227673;
                              emitter.triangleCount = batch.vertexCount / 3 * -1086826667;
                              // The emitter takes the camera's fog and shadow vectors so it is
                              // shaded like the other batches.
                              emitter.accelX.copyFrom(camera.accelX);
                              emitter.accelY.copy(camera.accelY);
                              emitter.accelZ.copyFrom(camera.accelZ);
                              emitter.rotY.copy(camera.rotY);
                              emitter.render((byte)-128);
                           } else {
                              camera.drawBasic(0);
                           }
                           break;
                        case 6:
                           camera.setProjection(!PingWorker.isOrdinaryMode(mode, 1799353511));
                           break;
                        case 7:
                           camera.lookAt.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                           camera.pendingList.reset();
                           // Mode 7 clears the camera's pending list and draws with a source taken
                           // from the renderer.
                           camera.source = this.renderer.acquireSource();
                           camera.drawWithSource(0);
                           break;
                        default:
                           if (this.renderer.shadowsOn) {
                              camera.drawShadowed();
                           } else {
                              camera.drawBasic(0);
                           }
                     }

                     // Advanced only for batches that have vertices, matching the check at the top
                     // of the loop.
                     offset += batch.vertexCount;
                  }
               }
            }
         }

         // Chosen: the overlays (lights) add to the ground (blend mode 2), the decal's shade
         // multiplies it (mode 3).
         // Overlays draw with depth writes off and rotY zeroed, so the fog colour does not tint
         // them. rotY is restored afterwards.
         if (!this.overlays.isEmptyCheck(1984777878)) {
            this.renderer.setBlendMode(2);
            this.renderer.setDepthWrite(false);
            Vec3 saved = new Vec3(camera.rotY);
            camera.rotY.set3(0.0F, 0.0F, 0.0F);

            // Overlays draw in the order the add methods linked them.
            for (OverlayEffect effect : (Iterable<OverlayEffect>)this.overlays) {
               effect.renderBounds(camera, centerX, centerY, radius, visible, flag);
            }

            camera.rotY.copy(saved);
         }

         if (this.decal != null) {
            this.renderer.setBlendMode(3);
            // Streams and declaration are bound again for the decal, which draws from the chunk's
            // colour and vertex buffers.
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setStreamSource(1, this.indexBuffer);
            this.renderer.setVertexDeclaration(this.materialSet);
            // renderer.modelMatrix is overwritten here, so its earlier contents are lost after
            // render.
            Matrix matrix = this.renderer.modelMatrix;
            matrix.setIdentity();
            matrix.values[13] = -1.0F;
            camera.setSource(matrix);
            this.decal.render(camera, centerX, centerY, radius, visible, flag);
         }
      }
   }

   /**
    * Identical to render in every step, including the overlay and decal passes.
    */
   @Override
   public void markFlagsA(int centerX, int centerY, int radius, boolean[][] visible, boolean flag, int level) {
      if (this.visibleSprites != null) {
         int side = radius + radius + 1;
         int area = side * side;
         if (this.visibleIndices.length < area) {
            this.visibleIndices = new int[area];
         }

         int x0 = centerX - radius;
         int ox = x0;
         if (x0 < 0) {
            x0 = 0;
         }

         int y0 = centerY - radius;
         int oy = y0;
         if (y0 < 0) {
            y0 = 0;
         }

         int x1 = centerX + radius;
         if (x1 > this.width * 1874010585 - 1) {
            x1 = this.width * 1874010585 - 1;
         }

         int y1 = centerY + radius;
         if (y1 > this.height * 1889947239 - 1) {
            y1 = this.height * 1889947239 - 1;
         }

         this.visibleIndexCount = 0;

         for (int i = x0; i <= x1; i++) {
            boolean[] row = visible[i - ox];

            for (int j = y0; j <= y1; j++) {
               if (row[j - oy]) {
                  this.visibleIndices[this.visibleIndexCount++] = j * (this.width * 1874010585) + i;
               }
            }
         }

         ByteBuffer buffer = this.renderer.scratchBuffer;
         buffer.clear();

         for (int ix = 0; ix < this.visibleSprites.length; ix++) {
            ((SpriteBatch)this.visibleSprites[ix]).writeVertices(this.visibleIndices, this.visibleIndexCount);
         }

         int position = buffer.position();
         BaseWidget camera = this.renderer.camera;
         if (position != 0) {
            MediaController upload = this.renderer.allocateBuffer(position / 2);
            upload.upload(0, position, this.renderer.uploadFlags);
            this.renderer.beginBatch();
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setIndexBuffer(upload);
            camera.setSource(Matrix.DEFAULT);
            if (this.renderer.fogDepth > 0) {
               camera.rotY
                  .set3(
                     (this.renderer.fogColor >> 16 & 0xFF) / 255.0F,
                     (this.renderer.fogColor >> 8 & 0xFF) / 255.0F,
                     (this.renderer.fogColor >> 0 & 0xFF) / 255.0F
                  );
               camera.accelZ.set(0.0F, 0.0F, 1.0F, -this.renderer.fogStart);
               camera.accelZ.transform(this.renderer.viewMatrix);
               camera.accelZ.scale(1.0F / (this.renderer.fogEnd - this.renderer.fogStart));
            } else {
               camera.accelZ.set(0.0F, 0.0F, 0.0F, 0.0F);
               camera.rotY.set3(0.0F, 0.0F, 0.0F);
            }

            if ((this.flags & 7) == 0) {
               int offset = 0;

               for (int ix = 0; ix < this.visibleSprites.length; ix++) {
                  SpriteBatch batch = (SpriteBatch)this.visibleSprites[ix];
                  if (batch.vertexCount != 0) {
                     if (this.renderer.shadowsOn) {
                        this.renderer.bindSlot(0, batch.renderer);
                        camera.accelX
                           .set(
                              0.0F,
                              1.0F,
                              0.0F,
                              this.renderer.fogStart
                                 + (batch.renderer.keyA * -1977368171 / 255.0F) * (batch.renderer.keyB * 1390384989)
                           );
                        camera.accelX.scale(1.0F / (batch.renderer.keyB * 1390384989));
                        camera.accelY
                           .set3(
                              (batch.renderer.keyC * 663820837 >> 16 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 8 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 0 & 0xFF) / 255.0F
                           );
                     } else {
                        camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
                        camera.accelY.set3(0.0F, 0.0F, 0.0F);
                     }

                     boolean flagged = false;
                     if (batch.spriteId != -1) {
                        PlayerState def = this.renderer.config.getEntry(batch.spriteId, -1218306125);
                        camera.target = this.renderer.textureLookup.getTexture(def);
                        flagged = !PingWorker.isOrdinaryMode(def.stage, 1324991473);
                     } else {
                        camera.target = this.renderer.defaultTexture;
                     }

                     this.renderer.setStreamSource(1, batch.materialBuffer);
                     this.renderer.setVertexDeclaration(this.materialSet);
                     camera.pending.setScale4(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     camera.targetIndex = batch.minIndex;
                     camera.presetIndex = batch.maxIndex - batch.minIndex + 1;
                     camera.frameCount = offset;
                     camera.frameIndex = batch.vertexCount / 3;
                     camera.setProjection(flagged);
                     offset += batch.vertexCount;
                  }
               }
            } else {
               camera.posX.set3(this.renderer.sunDirection[0], this.renderer.sunDirection[1], this.renderer.sunDirection[2]);
               camera.posY.set3(this.renderer.sunIntensity * this.renderer.lightRed, this.renderer.sunIntensity * this.renderer.lightGreen, this.renderer.sunIntensity * this.renderer.lightBlue);
               camera.posZ.set3(-this.renderer.secondaryIntensity * this.renderer.lightRed, -this.renderer.secondaryIntensity * this.renderer.lightGreen, -this.renderer.secondaryIntensity * this.renderer.lightBlue);
               camera.rotX
                  .set3(this.renderer.ambientIntensity * this.renderer.lightRed, this.renderer.ambientIntensity * this.renderer.lightGreen, this.renderer.ambientIntensity * this.renderer.lightBlue);
               int offset = 0;

               for (int ix = 0; ix < this.visibleSprites.length; ix++) {
                  SpriteBatch batch = (SpriteBatch)this.visibleSprites[ix];
                  if (batch.vertexCount > 0) {
                     if (this.renderer.shadowsOn) {
                        this.renderer.bindSlot(0, batch.renderer);
                        float f = 0.15F;
                        camera.accelX.set(0.0F, 1.0F / (batch.renderer.keyB * 1390384989 * f), 0.0F, 256.0F / (batch.renderer.keyB * 1390384989 * f));
                        camera.accelY
                           .set3(
                              (batch.renderer.keyC * 663820837 >> 16 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 8 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 0 & 0xFF) / 255.0F
                           );
                     } else {
                        camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
                        camera.accelY.set3(0.0F, 0.0F, 0.0F);
                     }

                     byte mode = 11;
                     if (batch.spriteId != -1) {
                        PlayerState def = this.renderer.config.getEntry(batch.spriteId, -1454126979);
                        mode = def.stage;
                        camera.target = this.renderer.textureLookup.getTexture(def);
                        camera.setSpeedPreset(def.tier);
                     } else {
                        camera.target = this.renderer.defaultTexture;
                     }

                     this.renderer.setStreamSource(1, batch.materialBuffer);
                     this.renderer.setVertexDeclaration(this.materialSet);
                     camera.pending.setScale4(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     camera.targetIndex = batch.minIndex;
                     camera.presetIndex = batch.maxIndex - batch.minIndex + 1;
                     camera.frameCount = offset;
                     camera.frameIndex = batch.vertexCount / 3;
                     switch (mode) {
                        case 1:
                           camera.lookAt.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                           if (this.renderer.shadowsOn) {
                              camera.update();
                           } else {
                              camera.drawFlat(0);
                           }
                           break;
                        case 2:
                        case 4:
                        case 8:
                        case 9:
                           if (!this.renderer.disableSpecial && (this.flags & 8) != 0 && this.renderer.emitterA.isReady(1936592991)) {
                              GroundEffect emitter = this.renderer.emitterA;
                              if (mode == 2) {
                                 emitter = this.renderer.emitterB;
                              }

                              emitter.clipPlane.copyFrom(this.renderer.clipPlane);
                              emitter.uvScale
                                 .setScale4(
                                    1.0F / (batch.scale * (batch.renderer.keyD * -951742563)),
                                    1.0F / (batch.scale * (batch.renderer.keyD * -951742563)),
                                    1.0F,
                                    1.0F
                                 );
                              emitter.cameraPosition.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                              emitter.speedPreset = this.renderer.config.getEntry(batch.spriteId, -2048668135).tier * -1503670787;
                              emitter.minIndex = batch.minIndex * 1639741723;
                              emitter.indexRange = (batch.maxIndex - batch.minIndex + 1) * -168362491;
                              emitter.indexOffset = offset * -478227673;
                              emitter.triangleCount = batch.vertexCount / 3 * -1086826667;
                              emitter.accelX.copyFrom(camera.accelX);
                              emitter.accelY.copy(camera.accelY);
                              emitter.accelZ.copyFrom(camera.accelZ);
                              emitter.rotY.copy(camera.rotY);
                              emitter.render((byte)-37);
                           } else {
                              camera.drawBasic(0);
                           }
                           break;
                        case 6:
                           camera.setProjection(!PingWorker.isOrdinaryMode(mode, -1790775852));
                           break;
                        case 7:
                           camera.lookAt.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                           camera.pendingList.reset();
                           camera.source = this.renderer.acquireSource();
                           camera.drawWithSource(0);
                           break;
                        default:
                           if (this.renderer.shadowsOn) {
                              camera.drawShadowed();
                           } else {
                              camera.drawBasic(0);
                           }
                     }

                     offset += batch.vertexCount;
                  }
               }
            }
         }

         if (!this.overlays.isEmptyCheck(624785359)) {
            this.renderer.setBlendMode(2);
            this.renderer.setDepthWrite(false);
            Vec3 saved = new Vec3(camera.rotY);
            camera.rotY.set3(0.0F, 0.0F, 0.0F);

            for (OverlayEffect effect : (Iterable<OverlayEffect>)this.overlays) {
               effect.renderBounds(camera, centerX, centerY, radius, visible, flag);
            }

            camera.rotY.copy(saved);
         }

         if (this.decal != null) {
            this.renderer.setBlendMode(3);
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setStreamSource(1, this.indexBuffer);
            this.renderer.setVertexDeclaration(this.materialSet);
            Matrix matrix = this.renderer.modelMatrix;
            matrix.setIdentity();
            matrix.values[13] = -1.0F;
            camera.setSource(matrix);
            this.decal.render(camera, centerX, centerY, radius, visible, flag);
         }
      }
   }

   /**
    * Identical to render in every step, including the overlay and decal passes.
    */
   @Override
   public void renderC(int centerX, int centerY, int radius, boolean[][] visible, boolean flag, int level) {
      if (this.visibleSprites != null) {
         int side = radius + radius + 1;
         int area = side * side;
         if (this.visibleIndices.length < area) {
            this.visibleIndices = new int[area];
         }

         int x0 = centerX - radius;
         int ox = x0;
         if (x0 < 0) {
            x0 = 0;
         }

         int y0 = centerY - radius;
         int oy = y0;
         if (y0 < 0) {
            y0 = 0;
         }

         int x1 = centerX + radius;
         if (x1 > this.width * 1874010585 - 1) {
            x1 = this.width * 1874010585 - 1;
         }

         int y1 = centerY + radius;
         if (y1 > this.height * 1889947239 - 1) {
            y1 = this.height * 1889947239 - 1;
         }

         this.visibleIndexCount = 0;

         for (int i = x0; i <= x1; i++) {
            boolean[] row = visible[i - ox];

            for (int j = y0; j <= y1; j++) {
               if (row[j - oy]) {
                  this.visibleIndices[this.visibleIndexCount++] = j * (this.width * 1874010585) + i;
               }
            }
         }

         ByteBuffer buffer = this.renderer.scratchBuffer;
         buffer.clear();

         for (int ix = 0; ix < this.visibleSprites.length; ix++) {
            ((SpriteBatch)this.visibleSprites[ix]).writeVertices(this.visibleIndices, this.visibleIndexCount);
         }

         int position = buffer.position();
         BaseWidget camera = this.renderer.camera;
         if (position != 0) {
            MediaController upload = this.renderer.allocateBuffer(position / 2);
            upload.upload(0, position, this.renderer.uploadFlags);
            this.renderer.beginBatch();
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setIndexBuffer(upload);
            camera.setSource(Matrix.DEFAULT);
            if (this.renderer.fogDepth > 0) {
               camera.rotY
                  .set3(
                     (this.renderer.fogColor >> 16 & 0xFF) / 255.0F,
                     (this.renderer.fogColor >> 8 & 0xFF) / 255.0F,
                     (this.renderer.fogColor >> 0 & 0xFF) / 255.0F
                  );
               camera.accelZ.set(0.0F, 0.0F, 1.0F, -this.renderer.fogStart);
               camera.accelZ.transform(this.renderer.viewMatrix);
               camera.accelZ.scale(1.0F / (this.renderer.fogEnd - this.renderer.fogStart));
            } else {
               camera.accelZ.set(0.0F, 0.0F, 0.0F, 0.0F);
               camera.rotY.set3(0.0F, 0.0F, 0.0F);
            }

            if ((this.flags & 7) == 0) {
               int offset = 0;

               for (int ix = 0; ix < this.visibleSprites.length; ix++) {
                  SpriteBatch batch = (SpriteBatch)this.visibleSprites[ix];
                  if (batch.vertexCount != 0) {
                     if (this.renderer.shadowsOn) {
                        this.renderer.bindSlot(0, batch.renderer);
                        camera.accelX
                           .set(
                              0.0F,
                              1.0F,
                              0.0F,
                              this.renderer.fogStart
                                 + (batch.renderer.keyA * -1977368171 / 255.0F) * (batch.renderer.keyB * 1390384989)
                           );
                        camera.accelX.scale(1.0F / (batch.renderer.keyB * 1390384989));
                        camera.accelY
                           .set3(
                              (batch.renderer.keyC * 663820837 >> 16 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 8 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 0 & 0xFF) / 255.0F
                           );
                     } else {
                        camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
                        camera.accelY.set3(0.0F, 0.0F, 0.0F);
                     }

                     boolean flagged = false;
                     if (batch.spriteId != -1) {
                        PlayerState def = this.renderer.config.getEntry(batch.spriteId, -1377581560);
                        camera.target = this.renderer.textureLookup.getTexture(def);
                        flagged = !PingWorker.isOrdinaryMode(def.stage, 160003894);
                     } else {
                        camera.target = this.renderer.defaultTexture;
                     }

                     this.renderer.setStreamSource(1, batch.materialBuffer);
                     this.renderer.setVertexDeclaration(this.materialSet);
                     camera.pending.setScale4(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     camera.targetIndex = batch.minIndex;
                     camera.presetIndex = batch.maxIndex - batch.minIndex + 1;
                     camera.frameCount = offset;
                     camera.frameIndex = batch.vertexCount / 3;
                     camera.setProjection(flagged);
                     offset += batch.vertexCount;
                  }
               }
            } else {
               camera.posX.set3(this.renderer.sunDirection[0], this.renderer.sunDirection[1], this.renderer.sunDirection[2]);
               camera.posY.set3(this.renderer.sunIntensity * this.renderer.lightRed, this.renderer.sunIntensity * this.renderer.lightGreen, this.renderer.sunIntensity * this.renderer.lightBlue);
               camera.posZ.set3(-this.renderer.secondaryIntensity * this.renderer.lightRed, -this.renderer.secondaryIntensity * this.renderer.lightGreen, -this.renderer.secondaryIntensity * this.renderer.lightBlue);
               camera.rotX
                  .set3(this.renderer.ambientIntensity * this.renderer.lightRed, this.renderer.ambientIntensity * this.renderer.lightGreen, this.renderer.ambientIntensity * this.renderer.lightBlue);
               int offset = 0;

               for (int ix = 0; ix < this.visibleSprites.length; ix++) {
                  SpriteBatch batch = (SpriteBatch)this.visibleSprites[ix];
                  if (batch.vertexCount > 0) {
                     if (this.renderer.shadowsOn) {
                        this.renderer.bindSlot(0, batch.renderer);
                        float f = 0.15F;
                        camera.accelX.set(0.0F, 1.0F / (batch.renderer.keyB * 1390384989 * f), 0.0F, 256.0F / (batch.renderer.keyB * 1390384989 * f));
                        camera.accelY
                           .set3(
                              (batch.renderer.keyC * 663820837 >> 16 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 8 & 0xFF) / 255.0F,
                              (batch.renderer.keyC * 663820837 >> 0 & 0xFF) / 255.0F
                           );
                     } else {
                        camera.accelX.set(0.0F, 0.0F, 0.0F, 0.0F);
                        camera.accelY.set3(0.0F, 0.0F, 0.0F);
                     }

                     byte mode = 11;
                     if (batch.spriteId != -1) {
                        PlayerState def = this.renderer.config.getEntry(batch.spriteId, -1221871830);
                        mode = def.stage;
                        camera.target = this.renderer.textureLookup.getTexture(def);
                        camera.setSpeedPreset(def.tier);
                     } else {
                        camera.target = this.renderer.defaultTexture;
                     }

                     this.renderer.setStreamSource(1, batch.materialBuffer);
                     this.renderer.setVertexDeclaration(this.materialSet);
                     camera.pending.setScale4(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     camera.targetIndex = batch.minIndex;
                     camera.presetIndex = batch.maxIndex - batch.minIndex + 1;
                     camera.frameCount = offset;
                     camera.frameIndex = batch.vertexCount / 3;
                     switch (mode) {
                        case 1:
                           camera.lookAt.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                           if (this.renderer.shadowsOn) {
                              camera.update();
                           } else {
                              camera.drawFlat(0);
                           }
                           break;
                        case 2:
                        case 4:
                        case 8:
                        case 9:
                           if (!this.renderer.disableSpecial && (this.flags & 8) != 0 && this.renderer.emitterA.isReady(1569388987)) {
                              GroundEffect emitter = this.renderer.emitterA;
                              if (mode == 2) {
                                 emitter = this.renderer.emitterB;
                              }

                              emitter.clipPlane.copyFrom(this.renderer.clipPlane);
                              emitter.uvScale
                                 .setScale4(
                                    1.0F / (batch.scale * (batch.renderer.keyD * -951742563)),
                                    1.0F / (batch.scale * (batch.renderer.keyD * -951742563)),
                                    1.0F,
                                    1.0F
                                 );
                              emitter.cameraPosition.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                              emitter.speedPreset = this.renderer.config.getEntry(batch.spriteId, -1970599558).tier * -1503670787;
                              emitter.minIndex = batch.minIndex * 1639741723;
                              emitter.indexRange = (batch.maxIndex - batch.minIndex + 1) * -168362491;
                              emitter.indexOffset = offset * -478227673;
                              emitter.triangleCount = batch.vertexCount / 3 * -1086826667;
                              emitter.accelX.copyFrom(camera.accelX);
                              emitter.accelY.copy(camera.accelY);
                              emitter.accelZ.copyFrom(camera.accelZ);
                              emitter.rotY.copy(camera.rotY);
                              emitter.render((byte)-128);
                           } else {
                              camera.drawBasic(0);
                           }
                           break;
                        case 6:
                           camera.setProjection(!PingWorker.isOrdinaryMode(mode, 46336445));
                           break;
                        case 7:
                           camera.lookAt.set3(this.renderer.cameraMatrix.values[12], this.renderer.cameraMatrix.values[13], this.renderer.cameraMatrix.values[14]);
                           camera.pendingList.reset();
                           camera.source = this.renderer.acquireSource();
                           camera.drawWithSource(0);
                           break;
                        default:
                           if (this.renderer.shadowsOn) {
                              camera.drawShadowed();
                           } else {
                              camera.drawBasic(0);
                           }
                     }

                     offset += batch.vertexCount;
                  }
               }
            }
         }

         if (!this.overlays.isEmptyCheck(-1522262060)) {
            this.renderer.setBlendMode(2);
            this.renderer.setDepthWrite(false);
            Vec3 saved = new Vec3(camera.rotY);
            camera.rotY.set3(0.0F, 0.0F, 0.0F);

            for (OverlayEffect effect : (Iterable<OverlayEffect>)this.overlays) {
               effect.renderBounds(camera, centerX, centerY, radius, visible, flag);
            }

            camera.rotY.copy(saved);
         }

         if (this.decal != null) {
            this.renderer.setBlendMode(3);
            this.renderer.setStreamSource(0, this.vertexBuffer);
            this.renderer.setStreamSource(1, this.indexBuffer);
            this.renderer.setVertexDeclaration(this.materialSet);
            Matrix matrix = this.renderer.modelMatrix;
            matrix.setIdentity();
            matrix.values[13] = -1.0F;
            camera.setSource(matrix);
            this.decal.render(camera, centerX, centerY, radius, visible, flag);
         }
      }
   }

   /**
    * Forwards to render.
    */
   @Override
   public void renderD(int centerX, int centerY, int radius, boolean[][] visible, boolean flag, int level) {
      this.render(centerX, centerY, radius, visible, flag, level);
   }

   // Writes the tile's vertices into native memory; grid-aligned vertices with equal keys are shared
   void buildTileSprites(int tileX, int tileY, byte[][] light, SpriteBatch[] uniqueSprites, NodeTable cache, SpriteBatch[] indexedSprites) {
      // Tiles never given geometry have null textureIds and are skipped, which leaves their
      // tileIndices entry null; the draw paths skip null entries.
      if (this.textureIds[tileX][tileY] != null) {
         SpriteBatch[] tileSpriteRow = this.tileSprites[tileX][tileY];
         int[] xs = this.vertexXs[tileX][tileY];
         int[] ys = this.vertexYs[tileX][tileY];
         int[] texB = this.secondaryTextureIds[tileX][tileY];
         int[] texA = this.textureIds[tileX][tileY];
         int[] lights = this.lightOffsets != null ? this.lightOffsets[tileX][tileY] : null;
         int[] anims = this.animFrames != null ? this.animFrames[tileX][tileY] : null;
         // Without secondary ids each slot uses its primary id for both, so the unlit primary
         // colour path below applies.
         if (texB == null) {
            texB = texA;
         }

         // Corner normals: 00 at (x, y), 01 at (x, y + 1), 11 at (x + 1, y + 1) and 10 at (x + 1,
         // y); the smoothed light values use the same naming.
         float nX00 = this.normalX[tileX][tileY];
         float nY00 = this.normalY[tileX][tileY];
         float nZ00 = this.normalZ[tileX][tileY];
         float nX01 = this.normalX[tileX][tileY + 1];
         float nY01 = this.normalY[tileX][tileY + 1];
         float nZ01 = this.normalZ[tileX][tileY + 1];
         float nX11 = this.normalX[tileX + 1][tileY + 1];
         float nY11 = this.normalY[tileX + 1][tileY + 1];
         float nZ11 = this.normalZ[tileX + 1][tileY + 1];
         float nX10 = this.normalX[tileX + 1][tileY];
         float nY10 = this.normalY[tileX + 1][tileY];
         float nZ10 = this.normalZ[tileX + 1][tileY];
         int l00 = light[tileX][tileY] & 255;
         int l01 = light[tileX][tileY + 1] & 255;
         int l11 = light[tileX + 1][tileY + 1] & 255;
         int l10 = light[tileX + 1][tileY] & 255;
         int uniqueCount = 0;
         int srcIndex = 0;

         // Collects the tile's distinct batches into uniqueSprites in first-seen order: a row A,
         // B, A gives A, B and a uniqueCount of 2.
         while (srcIndex < texA.length) {
            SpriteBatch batch = tileSpriteRow[srcIndex];
            int cmp = 0;

            while (true) {
               if (cmp < uniqueCount) {
                  if (uniqueSprites[cmp] != batch) {
                     cmp++;
                     continue;
                  }
               } else {
                  uniqueSprites[uniqueCount++] = batch;
               }

               srcIndex++;
               break;
            }
         }

         // A fresh index array replaces any earlier one for this tile.
         short[] ids = this.tileIndices[tileY * (this.width * 1874010585) + tileX] = new short[texA.length];

         for (int v = 0; v < texA.length; v++) {
            // The world position is the tile origin (the tile number shifted left by the shift
            // value) plus the slot's offset within the tile.
            int worldX = (tileX << this.shift * 950021841) + xs[v];
            int worldY = (tileY << this.shift * 950021841) + ys[v];
            int cellX = worldX >> this.shift2;
            int cellY = worldY >> this.shift2;
            int texIdA = texA[v];
            int texIdB = texB[v];
            int lightOff = lights != null ? lights[v] : 0;
            // texIdB 3, texIdA 3 and cell (2, 5) give 3 << 48 | 3 << 32 | 0x20005; two slots can
            // share a vertex only when their textures and cell match.
            long key = (long)texIdB << 48 | (long)texIdA << 32 | cellX << 16 | cellY;
            int subX = xs[v];
            int subY = ys[v];
            // The value called height here is a shade factor: 74 minus the corner's smoothed
            // light, so a light of 10 gives 64, and more light lowers it.
            int shade = 74;
            int colour = 0;
            float brightness = 1.0F;
            float nx;
            float ny;
            float nz;
            int height;
            // A slot exactly on a corner takes that corner's normal and light; any other slot
            // blends all four.
            if (subX == 0 && subY == 0) {
               nx = nX00;
               ny = nY00;
               nz = nZ00;
               height = shade - l00;
            } else if (subX == 0 && subY == this.tileSize * 577367963) {
               nx = nX01;
               ny = nY01;
               nz = nZ01;
               height = shade - l01;
            } else if (subX == this.tileSize * 577367963 && subY == this.tileSize * 577367963) {
               nx = nX11;
               ny = nY11;
               nz = nZ11;
               height = shade - l11;
            } else if (subX == this.tileSize * 577367963 && subY == 0) {
               nx = nX10;
               ny = nY10;
               nz = nZ10;
               height = shade - l10;
            } else {
               // Normals blend bilinearly by the slot's fraction of the tile, so fx = fy = 0.5
               // gives the mean of the four corners. Light blends in integers, shifting right by
               // the shift value instead of dividing, first along x on both edges and then along
               // y.
               float fx = (float)subX / (float)(this.tileSize * 577367963);
               float fy = (float)subY / (float)(this.tileSize * 577367963);
               float ax = nX00 + (nX10 - nX00) * fx;
               float ay = nY00 + (nY10 - nY00) * fx;
               float az = nZ00 + (nZ10 - nZ00) * fx;
               float bx = nX01 + (nX11 - nX01) * fx;
               float by = nY01 + (nY11 - nY01) * fx;
               float bz = nZ01 + (nZ11 - nZ01) * fx;
               nx = ax + (bx - ax) * fy;
               ny = ay + (by - ay) * fy;
               nz = az + (bz - az) * fy;
               int lerpA = l00 + ((l10 - l00) * subX >> this.shift * 950021841);
               height = shade - (lerpA + ((l01 + ((l11 - l01) * subX >> this.shift * 950021841) - lerpA) * subY >> this.shift * 950021841));
            }

            if (texIdA != -1) {
               // The low 7 bits of the id are scaled by height / 128, clamped to 2..126, and then
               // replace those bits for the palette lookup. Id 0x1A40 (low bits 64) with height 64
               // gives 32, and palette index 0x1A20.
               int shadeIdx = (texIdA & 127) * height >> 7;
               if (shadeIdx < 2) {
                  shadeIdx = 2;
               } else if (shadeIdx > 126) {
                  shadeIdx = 126;
               }

               colour = PaletteUtil.palette[texIdA & 65408 | shadeIdx];
               // brightness changes only under CPU lighting: ambient plus the sun dot product,
               // times sunIntensity when the dot is positive and secondaryIntensity otherwise. It
               // goes to the batches and is not applied to colour.
               if ((this.flags & 7) == 0) {
                  float dot = this.renderer.sunDirection[0] * nx + this.renderer.sunDirection[1] * ny + this.renderer.sunDirection[2] * nz;
                  brightness = this.renderer.ambientIntensity + dot * (dot > 0.0F ? this.renderer.sunIntensity : this.renderer.secondaryIntensity);
               }
            }

            LinkedNode2 cached = null;
            // Only vertices whose world x and y are both multiples of chunkMask look for a shared
            // copy: with chunkMask 32, x 64 qualifies and x 70 does not. Every newly written
            // vertex is still put in the table.
            if ((worldX & this.chunkMask - 1) == 0 && (worldY & this.chunkMask - 1) == 0) {
               cached = cache.get(key);
            }

            int idx;
            if (cached == null) {
               int finalColour;
               // A different secondary id gives the vertex a colour from that id, lit here under
               // CPU lighting, with each channel clamped: 200 scaled by 1.5 gives 300, clamped to
               // 255. With equal ids the vertex takes colour as it is, which is unlit.
               if (texIdB != texIdA) {
                  int shadeB = (texIdB & 127) * height >> 7;
                  if (shadeB < 2) {
                     shadeB = 2;
                  } else if (shadeB > 126) {
                     shadeB = 126;
                  }

                  finalColour = PaletteUtil.palette[texIdB & 65408 | shadeB];
                  if ((this.flags & 7) == 0) {
                     float dot = this.renderer.sunDirection[0] * nx + this.renderer.sunDirection[1] * ny + this.renderer.sunDirection[2] * nz;
                     float scale = this.renderer.ambientIntensity + dot * (dot > 0.0F ? this.renderer.sunIntensity : this.renderer.secondaryIntensity);
                     int rC = finalColour >> 16 & 0xFF;
                     int gC = finalColour >> 8 & 0xFF;
                     int bC = finalColour & 0xFF;
                     int rS = (int)(rC * scale);
                     if (rS < 0) {
                        rS = 0;
                     } else if (rS > 255) {
                        rS = 255;
                     }

                     int gS = (int)(gC * scale);
                     if (gS < 0) {
                        gS = 0;
                     } else if (gS > 255) {
                        gS = 255;
                     }

                     int bS = (int)(bC * scale);
                     if (bS < 0) {
                        bS = 0;
                     } else if (bS > 255) {
                        bS = 255;
                     }

                     finalColour = rS << 16 | gS << 8 | bS;
                  }
               } else {
                  finalColour = colour;
               }

               Unsafe unsafe = this.renderer.unsafe;
               // Vertex layout in floats: world x, the height from sampleInterpolated plus the
               // light offset, world y, then world x and y again. The optional animation frame and
               // normal follow in that order, matching vertexStride and the declaration chosen in
               // uploadBuffers.
               unsafe.putFloat(this.vertexWritePtr, worldX);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, this.sampleInterpolated(worldX, worldY, (byte)111) + lightOff);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, worldY);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, worldX);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, worldY);
               this.vertexWritePtr += 4L;
               if (this.animFrames != null) {
                  // Frames are stored one lower. Once any tile has frames, slots without them
                  // write 0, so every vertex keeps the same stride.
                  unsafe.putFloat(this.vertexWritePtr, anims != null ? anims[v] - 1 : 0.0F);
                  this.vertexWritePtr += 4L;
               }

               if ((this.flags & 7) != 0) {
                  unsafe.putFloat(this.vertexWritePtr, nx);
                  this.vertexWritePtr += 4L;
                  unsafe.putFloat(this.vertexWritePtr, ny);
                  this.vertexWritePtr += 4L;
                  unsafe.putFloat(this.vertexWritePtr, nz);
                  this.vertexWritePtr += 4L;
               }

               // Swap red and blue channels
               if (this.renderer.channelOrder == 0) {
                  finalColour = finalColour & -16711936 | (finalColour & 16711680) >> 16 | (finalColour & 255) << 16;
               }

               // ORing with 0xFF000000 makes every stored colour fully opaque.
               unsafe.putInt(this.colorWritePtr, -16777216 | finalColour);
               this.colorWritePtr += 4L;
               // The new index is stored as a short: values above 32767 become negative but read
               // back correctly through & 65535.
               idx = this.vertexCount++;
               ids[v] = (short)idx;
               if (texIdA != -1) {
                  // The batch of the first textured slot that writes a vertex owns it.
                  indexedSprites[idx] = tileSpriteRow[v];
               }

               // Records the new index under its key, so later aligned slots with the same key can
               // find it in any tile built with this table.
               cache.put(new ClickMarker(ids[v]), key);
            } else {
               // A shared vertex reuses the stored index, and ownership moves to this slot's batch
               // when its multiplied key is lower.
               ids[v] = ((ClickMarker)cached).code;
               idx = ids[v] & 65535;
               if (texIdA != -1 && tileSpriteRow[v].key * 4432330070392365189L < indexedSprites[idx].key * 4432330070392365189L) {
                  indexedSprites[idx] = tileSpriteRow[v];
               }
            }

            // Every distinct batch of the tile receives this vertex's colour, shade factor and
            // brightness, not just the slot's own batch.
            for (int k = 0; k < uniqueCount; k++) {
               uniqueSprites[k].blendPixel(idx, colour, height, brightness);
            }

            // Counts slots, shared or not, so it can exceed vertexCount.
            this.tileCount++;
         }
      }
   }

   /**
    * Identical to buildTileSprites except for the byte passed to sampleInterpolated.
    */
   void buildTileSpritesB(int tileX, int tileY, byte[][] light, SpriteBatch[] uniqueSprites, NodeTable cache, SpriteBatch[] indexedSprites) {
      if (this.textureIds[tileX][tileY] != null) {
         SpriteBatch[] tileSpriteRow = this.tileSprites[tileX][tileY];
         int[] xs = this.vertexXs[tileX][tileY];
         int[] ys = this.vertexYs[tileX][tileY];
         int[] texB = this.secondaryTextureIds[tileX][tileY];
         int[] texA = this.textureIds[tileX][tileY];
         int[] lights = this.lightOffsets != null ? this.lightOffsets[tileX][tileY] : null;
         int[] anims = this.animFrames != null ? this.animFrames[tileX][tileY] : null;
         if (texB == null) {
            texB = texA;
         }

         float nX00 = this.normalX[tileX][tileY];
         float nY00 = this.normalY[tileX][tileY];
         float nZ00 = this.normalZ[tileX][tileY];
         float nX01 = this.normalX[tileX][tileY + 1];
         float nY01 = this.normalY[tileX][tileY + 1];
         float nZ01 = this.normalZ[tileX][tileY + 1];
         float nX11 = this.normalX[tileX + 1][tileY + 1];
         float nY11 = this.normalY[tileX + 1][tileY + 1];
         float nZ11 = this.normalZ[tileX + 1][tileY + 1];
         float nX10 = this.normalX[tileX + 1][tileY];
         float nY10 = this.normalY[tileX + 1][tileY];
         float nZ10 = this.normalZ[tileX + 1][tileY];
         int l00 = light[tileX][tileY] & 255;
         int l01 = light[tileX][tileY + 1] & 255;
         int l11 = light[tileX + 1][tileY + 1] & 255;
         int l10 = light[tileX + 1][tileY] & 255;
         int uniqueCount = 0;
         int srcIndex = 0;

         while (srcIndex < texA.length) {
            SpriteBatch batch = tileSpriteRow[srcIndex];
            int cmp = 0;

            while (true) {
               if (cmp < uniqueCount) {
                  if (uniqueSprites[cmp] != batch) {
                     cmp++;
                     continue;
                  }
               } else {
                  uniqueSprites[uniqueCount++] = batch;
               }

               srcIndex++;
               break;
            }
         }

         short[] ids = this.tileIndices[tileY * (this.width * 1874010585) + tileX] = new short[texA.length];

         for (int v = 0; v < texA.length; v++) {
            int worldX = (tileX << this.shift * 950021841) + xs[v];
            int worldY = (tileY << this.shift * 950021841) + ys[v];
            int cellX = worldX >> this.shift2;
            int cellY = worldY >> this.shift2;
            int texIdA = texA[v];
            int texIdB = texB[v];
            int lightOff = lights != null ? lights[v] : 0;
            long key = (long)texIdB << 48 | (long)texIdA << 32 | cellX << 16 | cellY;
            int subX = xs[v];
            int subY = ys[v];
            int shade = 74;
            int colour = 0;
            float brightness = 1.0F;
            float nx;
            float ny;
            float nz;
            int height;
            if (subX == 0 && subY == 0) {
               nx = nX00;
               ny = nY00;
               nz = nZ00;
               height = shade - l00;
            } else if (subX == 0 && subY == this.tileSize * 577367963) {
               nx = nX01;
               ny = nY01;
               nz = nZ01;
               height = shade - l01;
            } else if (subX == this.tileSize * 577367963 && subY == this.tileSize * 577367963) {
               nx = nX11;
               ny = nY11;
               nz = nZ11;
               height = shade - l11;
            } else if (subX == this.tileSize * 577367963 && subY == 0) {
               nx = nX10;
               ny = nY10;
               nz = nZ10;
               height = shade - l10;
            } else {
               float fx = (float)subX / (float)(this.tileSize * 577367963);
               float fy = (float)subY / (float)(this.tileSize * 577367963);
               float ax = nX00 + (nX10 - nX00) * fx;
               float ay = nY00 + (nY10 - nY00) * fx;
               float az = nZ00 + (nZ10 - nZ00) * fx;
               float bx = nX01 + (nX11 - nX01) * fx;
               float by = nY01 + (nY11 - nY01) * fx;
               float bz = nZ01 + (nZ11 - nZ01) * fx;
               nx = ax + (bx - ax) * fy;
               ny = ay + (by - ay) * fy;
               nz = az + (bz - az) * fy;
               int lerpA = l00 + ((l10 - l00) * subX >> this.shift * 950021841);
               height = shade - (lerpA + ((l01 + ((l11 - l01) * subX >> this.shift * 950021841) - lerpA) * subY >> this.shift * 950021841));
            }

            if (texIdA != -1) {
               int shadeIdx = (texIdA & 127) * height >> 7;
               if (shadeIdx < 2) {
                  shadeIdx = 2;
               } else if (shadeIdx > 126) {
                  shadeIdx = 126;
               }

               colour = PaletteUtil.palette[texIdA & 65408 | shadeIdx];
               if ((this.flags & 7) == 0) {
                  float dot = this.renderer.sunDirection[0] * nx + this.renderer.sunDirection[1] * ny + this.renderer.sunDirection[2] * nz;
                  brightness = this.renderer.ambientIntensity + dot * (dot > 0.0F ? this.renderer.sunIntensity : this.renderer.secondaryIntensity);
               }
            }

            LinkedNode2 cached = null;
            if ((worldX & this.chunkMask - 1) == 0 && (worldY & this.chunkMask - 1) == 0) {
               cached = cache.get(key);
            }

            int idx;
            if (cached == null) {
               int finalColour;
               if (texIdB != texIdA) {
                  int shadeB = (texIdB & 127) * height >> 7;
                  if (shadeB < 2) {
                     shadeB = 2;
                  } else if (shadeB > 126) {
                     shadeB = 126;
                  }

                  finalColour = PaletteUtil.palette[texIdB & 65408 | shadeB];
                  if ((this.flags & 7) == 0) {
                     float dot = this.renderer.sunDirection[0] * nx + this.renderer.sunDirection[1] * ny + this.renderer.sunDirection[2] * nz;
                     float scale = this.renderer.ambientIntensity + dot * (dot > 0.0F ? this.renderer.sunIntensity : this.renderer.secondaryIntensity);
                     int rC = finalColour >> 16 & 0xFF;
                     int gC = finalColour >> 8 & 0xFF;
                     int bC = finalColour & 0xFF;
                     int rS = (int)(rC * scale);
                     if (rS < 0) {
                        rS = 0;
                     } else if (rS > 255) {
                        rS = 255;
                     }

                     int gS = (int)(gC * scale);
                     if (gS < 0) {
                        gS = 0;
                     } else if (gS > 255) {
                        gS = 255;
                     }

                     int bS = (int)(bC * scale);
                     if (bS < 0) {
                        bS = 0;
                     } else if (bS > 255) {
                        bS = 255;
                     }

                     finalColour = rS << 16 | gS << 8 | bS;
                  }
               } else {
                  finalColour = colour;
               }

               Unsafe unsafe = this.renderer.unsafe;
               unsafe.putFloat(this.vertexWritePtr, worldX);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, this.sampleInterpolated(worldX, worldY, (byte)25) + lightOff);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, worldY);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, worldX);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, worldY);
               this.vertexWritePtr += 4L;
               if (this.animFrames != null) {
                  unsafe.putFloat(this.vertexWritePtr, anims != null ? anims[v] - 1 : 0.0F);
                  this.vertexWritePtr += 4L;
               }

               if ((this.flags & 7) != 0) {
                  unsafe.putFloat(this.vertexWritePtr, nx);
                  this.vertexWritePtr += 4L;
                  unsafe.putFloat(this.vertexWritePtr, ny);
                  this.vertexWritePtr += 4L;
                  unsafe.putFloat(this.vertexWritePtr, nz);
                  this.vertexWritePtr += 4L;
               }

               if (this.renderer.channelOrder == 0) {
                  finalColour = finalColour & -16711936 | (finalColour & 16711680) >> 16 | (finalColour & 255) << 16;
               }

               unsafe.putInt(this.colorWritePtr, -16777216 | finalColour);
               this.colorWritePtr += 4L;
               idx = this.vertexCount++;
               ids[v] = (short)idx;
               if (texIdA != -1) {
                  indexedSprites[idx] = tileSpriteRow[v];
               }

               cache.put(new ClickMarker(ids[v]), key);
            } else {
               ids[v] = ((ClickMarker)cached).code;
               idx = ids[v] & 65535;
               if (texIdA != -1 && tileSpriteRow[v].key * 4432330070392365189L < indexedSprites[idx].key * 4432330070392365189L) {
                  indexedSprites[idx] = tileSpriteRow[v];
               }
            }

            for (int k = 0; k < uniqueCount; k++) {
               uniqueSprites[k].blendPixel(idx, colour, height, brightness);
            }

            this.tileCount++;
         }
      }
   }

   /**
    * Forwards to buildTileSprites.
    */
   void buildTileSpritesC(int tileX, int tileY, byte[][] light, SpriteBatch[] uniqueSprites, NodeTable cache, SpriteBatch[] indexedSprites) {
      this.buildTileSprites(tileX, tileY, light, uniqueSprites, cache, indexedSprites);
   }

   // Rasterises the tile's front-facing triangles into the shadow buffer
   void fillShadowTriangles(ShadowBuffer buffer, int tileX, int tileY) {
      // Needs vertexXs and vertexYs; after resetTiles they exist only when cacheFlags has bit 0x2.
      int[] xs = this.vertexXs[tileX][tileY];
      int[] ys = this.vertexYs[tileX][tileY];
      int length = xs.length;
      // Both scratch arrays grow together, so their lengths stay equal.
      if (this.scratchX.length < length) {
         this.scratchX = new int[length];
         this.scratchY = new int[length];
      }

      // Corner offsets are reduced by the same subTileShift used for the buffer side, so they fit
      // the buffer.
      for (int i = 0; i < length; i++) {
         this.scratchX[i] = xs[i] >> this.renderer.subTileShift;
         this.scratchY[i] = ys[i] >> this.renderer.subTileShift;
      }

      int i = 0;

      // Corners are taken three at a time, so the tile must hold whole triangles.
      while (i < length) {
         int x1 = this.scratchX[i];
         int y1 = this.scratchY[i++];
         int x2 = this.scratchX[i];
         int y2 = this.scratchY[i++];
         int x3 = this.scratchX[i];
         int y3 = this.scratchY[i++];
         // Only triangles with a positive cross product are filled. (0,0), (4,0), (0,4) gives (0 -
         // 4) * (0 - 4) - 0 = 16 and is filled, while (0,0), (0,4), (4,0) gives 0 - 4 * 4 = -16
         // and is skipped. fillTriangle takes the y values first.
         if ((x1 - x2) * (y2 - y3) - (y2 - y1) * (x3 - x2) > 0) {
            buffer.fillTriangle(y1, y2, y3, x1, x2, x3);
         }
      }
   }

   void fillShadowTrianglesB(ShadowBuffer buffer, int tileX, int tileY) {
      this.fillShadowTriangles(buffer, tileX, tileY);
   }

   /**
    * Copies the built mesh to the GPU and ends the build. After the uploads the native block is
    * freed, so neither write pointer may be used again; the per-tile data is released at the end.
    */
   void uploadBuffers() {
      this.indexBuffer = this.renderer.createVertexBuffer(false);
      // Colour region: vertexCount ints from the start of the block, with a stride of 4.
      this.indexBuffer.allocate(this.vertexCount * 4, 4);
      this.indexBuffer.upload(0, this.vertexCount * 4, this.memoryBlock);
      this.vertexBuffer = this.renderer.createVertexBuffer(false);
      this.vertexBuffer.allocate(this.vertexCount * this.vertexStride, this.vertexStride);
      // Vertex region: only the vertexCount vertices actually written are uploaded, starting right
      // after the full spriteCount-sized colour region.
      this.vertexBuffer.upload(0, this.vertexCount * this.vertexStride, this.memoryBlock + this.spriteCount * 4);
      this.renderer.unsafe.freeMemory(this.memoryBlock);
      // Four declarations cover the four strides: one element is added for animation frames and
      // one for normals, matching what buildTileSprites writes.
      if ((this.flags & 7) != 0) {
         if (this.animFrames != null) {
            this.materialSet = this.renderer
               .createVertexDeclaration(
                  new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_FOUR, Stat.ITEM_THREE, Stat.ITEM_ONE}), new PackedNibbles(Stat.ITEM_TWO)}
               );
         } else {
            this.materialSet = this.renderer
               .createVertexDeclaration(
                  new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_FOUR, Stat.ITEM_ONE}), new PackedNibbles(Stat.ITEM_TWO)}
               );
         }
      } else if (this.animFrames != null) {
         this.materialSet = this.renderer
            .createVertexDeclaration(new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_FOUR, Stat.ITEM_THREE}), new PackedNibbles(Stat.ITEM_TWO)});
      } else {
         this.materialSet = this.renderer
            .createVertexDeclaration(new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_FOUR}), new PackedNibbles(Stat.ITEM_TWO)});
      }

      // Only the compacted prefix of spriteArray, the batches that have data, is released.
      for (int i = 0; i < this.visibleSpriteCount; i++) {
         ((SpriteBatch)this.spriteArray[i]).release(this.vertexCount);
      }

      if (this.decal != null) {
         this.decal.reset();
      }

      this.releaseTileData();
   }

   /**
    * Forwards to uploadBuffers, so the same end-of-build rules apply; uploadBuffersD and
    * uploadBuffersC do the same.
    */
   void uploadBuffersB() {
      this.uploadBuffers();
   }

   void uploadBuffersD() {
      this.uploadBuffers();
   }

   void releaseTileDataD() {
      this.releaseTileData();
   }

   void releaseTileDataE() {
      this.releaseTileData();
   }

   void releaseTileDataB() {
      this.releaseTileData();
   }

   void releaseTileDataC() {
      this.releaseTileData();
   }

   /**
    * Drops the data used only while building. The geometry arrays go unless cacheFlags has bit
    * 0x2; the animation, secondary id, light, batch, light map, cache, sprite array and normal
    * arrays always go. tileIndices and tileFlags stay because drawing and the getNode methods need
    * them. addTile cannot follow this, since tileSprites is nulled.
    */
   void releaseTileData() {
      if ((this.cacheFlags & 2) == 0) {
         this.vertexYs = (int[][][])null;
         this.vertexXs = (int[][][])null;
         this.textureIds = (int[][][])null;
      }

      this.animFrames = (int[][][])null;
      this.secondaryTextureIds = (int[][][])null;
      this.lightOffsets = (int[][][])null;
      this.tileSprites = (SpriteBatch[][][])null;
      this.lightMap = (byte[][])null;
      this.spriteCache = null;
      this.spriteArray = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }

   /**
    * Builds an empty chunk: sizes the per-tile arrays, scans the height grid for its range, and
    * computes corner normals from normalHeights, which must cover every corner index the loop
    * reads.
    */
   TerrainChunk(EffectHost renderer, int cacheFlags, int flags, int width, int height, int[][] tileHeights, int[][] normalHeights, int tileSize) {
      super(width, height, tileSize, tileHeights);
      // Starts inverted so the first scanned height sets both ends.
      this.maxHeight = -Float.MAX_VALUE;
      this.overlays = new NodeList2();
      this.scratchX = new int[1];
      this.scratchY = new int[1];
      this.visibleIndices = new int[1];
      this.renderer = renderer;
      // If the shift value is 7, shift2 is 5 and chunkMask is 32.
      this.shift2 = this.shift * 950021841 - 2;
      this.chunkMask = 1 << this.shift2;
      this.cacheFlags = cacheFlags;
      this.flags = flags;
      // The per-tile arrays use the raw width and height arguments, while the normal arrays use
      // the x and y extents from the superclass.
      this.lightOffsets = new int[width][height][];
      this.tileSprites = new SpriteBatch[width][height][];
      this.vertexXs = new int[width][height][];
      this.vertexYs = new int[width][height][];
      this.textureIds = new int[width][height][];
      this.secondaryTextureIds = new int[width][height][];
      this.tileIndices = new short[width * height][];
      this.tileFlags = new byte[width][height];
      this.lightMap = new byte[width + 1][height + 1];
      this.normalX = new float[this.width * 1874010585 + 1][this.height * 1889947239 + 1];
      this.normalY = new float[this.width * 1874010585 + 1][this.height * 1889947239 + 1];
      this.normalZ = new float[this.width * 1874010585 + 1][this.height * 1889947239 + 1];

      // Scans every corner of the superclass grid, the far edge included.
      for (int y = 0; y <= this.height * 1889947239; y++) {
         for (int x = 0; x <= this.width * 1874010585; x++) {
            int h = this.grid[x][y];
            if (h < this.minHeight) {
               this.minHeight = h;
            }

            if (h > this.maxHeight) {
               this.maxHeight = h;
            }

            // Border corners stay at 0 because central differences need a neighbour on both sides.
            if (x > 0 && y > 0 && x < this.width * 1874010585 && y < this.height * 1889947239) {
               int dx = normalHeights[x + 1][y] - normalHeights[x - 1][y];
               int dy = normalHeights[x][y + 1] - normalHeights[x][y - 1];
               // The normal is (dx, -2 * tileSize, dy) divided by its length: dx 3, dy 4 and
               // tileSize 6 give length sqrt(9 + 144 + 16) = 13 and the normal (3/13, -12/13,
               // 4/13). A flat corner gives (0, -1, 0).
               float inv = (float)(1.0 / Math.sqrt(dx * dx + 4 * tileSize * tileSize + dy * dy));
               this.normalX[x][y] = dx * inv;
               this.normalY[x][y] = -tileSize * 2 * inv;
               this.normalZ[x][y] = dy * inv;
            }
         }
      }

      // Widening by 1 keeps the range at least 2 even for flat ground, so fill never divides by
      // zero: a chunk flat at 50 gets 49 and 51.
      this.minHeight -= 1.0F;
      this.maxHeight += 1.0F;
      // The batch lookup starts with 128 buckets.
      this.spriteCache = new NodeTable(128);
      // Decal support exists only when flag bit 0x10 is set.
      if ((this.flags & 0x10) != 0) {
         this.decal = new ShadowDecal(this.renderer, this);
      }
   }

   void uploadBuffersC() {
      this.uploadBuffers();
   }
}
