/*
 * Places one scenery object on the scene. The constructor looks up its definition, builds a model
 * and a companion render entry through buildModel, and keeps both in fields. Hit tests, draws and
 * hitbox queries then read the stored model, or build a temporary one when the renderer's flag
 * check rejects it. The place and remove methods hand the constructor's entry to tileData once,
 * and afterwards build a new entry only when useCache is set. Each build picks a pair of height
 * layers from flipped and layer.
 */
package unnamed;

public class ObjectPlacementPrimary extends ObjectEntity implements InteractiveLoc {

   /**
    * Built on the first getHitbox, getTileState or resolveTile call and then reused, so it keeps
    * the position and model seen at that moment.
    */
   CircularHitbox cachedModel;
   TileGrid scene;
   /**
    * Render entry from the constructor's build. The first place or remove call takes it and sets
    * this field to null, so it is handed out at most once.
    */
   AbstractEntry pendingAnim;
   /**
    * Model kept from the constructor's build, or null when that build returned null; most queries
    * give a fixed answer when it is null.
    */
   Frame3 model;
   /**
    * Definition id stored times -1011570803. Every read in this class multiplies it by 1296728867
    * before use, and any new read must do the same.
    */
   final int infoIndex;
   /**
    * Both height bounds are cut to a byte by the constructor, so a value outside -128..127 wraps,
    * e.g. 200 is kept and returned as -56. Both are passed to every build.
    */
   final byte maxHeight;
   final boolean flipped;
   final byte minHeight;
   /**
    * Set only when the definition's scaled actionCount is non-zero and the object is not flipped.
    * It is passed to obtainRecord whenever a probe is made.
    */
   boolean hasOffset;
   /**
    * When true, a place or remove call that finds no pending entry builds a new one with forCache
    * set. When false, such calls place or remove nothing once the first entry is used.
    */
   boolean useCache;


   public ObjectPlacementPrimary(SceneHost sceneHost, RenderContext renderContext, TileGrid scene, Tile infoDef, int plane, int rotation, int startX, int startY, int startZ, boolean flipped, int componentId, int parentId, int minHeight, int maxHeight) {
      super(sceneHost, startX, startY, startZ, plane, rotation, componentId, parentId);

      try {
         this.scene = scene;
         this.infoIndex = infoDef.id * -1011570803;
         this.flipped = flipped;
         this.maxHeight = (byte)maxHeight;
         this.minHeight = (byte)minHeight;
         this.hasOffset = 0 != -1793072717 * infoDef.actionCount && !flipped;
         // All four conditions must hold: an initialized renderer, a definition with deferLoad, a
         // non-flipped object, and a non-zero tri-state value from networkSender.worldTiles. A
         // flipped object therefore never uses the cache.
         this.useCache = renderContext.isInitialized() && infoDef.deferLoad && !this.flipped && 0 != ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5);
         // Flags for the first build, with 524288 added when the definition has bounds, e.g. 2048
         // | 524288 = 526336.
         int cacheFlags = 2048;
         if(infoDef.hasBounds) {
            cacheFlags |= 524288;
         }

         // The cache decision made above is passed as forCache for this first build.
         CacheResult result = this.buildModel(renderContext, cacheFlags, this.useCache, 1626016018);
         // A null result leaves model and pendingAnim null, and later queries then give their
         // no-model answers.
         if(null != result) {
            this.model = (Frame3)result.model;
            this.pendingAnim = (AbstractEntry)result.entry;
            if(infoDef.hasBounds) {
               // For definitions with bounds, the built model is replaced by a copy made with the
               // same flags. The copy takes its dimensions from a freshly created BoxSize.
               this.model = this.model.copy((byte)0, cacheFlags, false);
               if(infoDef.hasBounds) {
                  BoxSize boxSize = new BoxSize();
                  this.model.setDimensions(-1270548477 * boxSize.width, -142870181 * boxSize.height, boxSize.depth * 885732111, boxSize.spacing * -14860103);
               }
            }
         }

         // Requests one cell; lookupInfo and getLinkInfo draw into cells[0].
         this.resizeCells(1, 126029707);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.<init>(" + ')');
      }
   }

   @Override
   boolean canPass(int unused) {
      try {
         // True when there is no model, otherwise the opposite of model.isEmpty(); isRaised and
         // isLocked answer the same way.
         return null != this.model?!this.model.isEmpty():true;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.bg(" + ')');
      }
   }

   @Override
   boolean canSpawn(RenderContext renderContext, int x, int y) {
      // Uses the definition's hitModel when it has one, testing the point against this object's
      // matrix through the renderer. Otherwise it hit-tests a model loaded with flags 131072, and
      // with no model the point misses. tryPlace and canAttach run the same test.
      ModelHitTester modelHitTester = this.scene.getTile(1296728867 * this.infoIndex, -832979929).hitModel;
      if(null != modelHitTester) {
         return renderContext.checkClip(x, y, this.getMatrix(), modelHitTester, 1282008868);
      } else {
         Frame3 frame = this.loadModel(renderContext, 131072, -2119942780);
         return null != frame?frame.hitTest(x, y, this.getMatrix(), false, 0):false;
      }
   }

   @Override
   boolean canExit(int unused) {
      try {
         // False when there is no model, otherwise model.isVisible(); isSolid, canHold, isEmpty,
         // isMoving and isLinked give the same answer.
         return null != this.model?this.model.isVisible():false;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.bu(" + ')');
      }
   }

   Frame3 loadModel(RenderContext renderContext, int flags, int unused) {
      try {
         // The stored model is reused only when readPixel on its flags and the requested flags
         // returns 0. Otherwise a build without the cache is made and its model returned but not
         // stored, so each such call builds again. fetchModel, acquireModel and resolveModel
         // behave the same.
         if(null != this.model && renderContext.readPixel(this.model.getFlags(), flags) == 0) {
            return this.model;
         } else {
            CacheResult result = this.buildModel(renderContext, flags, false, 1610860278);
            return result != null?(Frame3)result.model:null;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.bs(" + ')');
      }
   }

   @Override
   public int getHeight2() {
      return this.maxHeight;
   }

   @Override
   public void moveToBack(RenderContext renderContext) {
      Object unused = null;
      AbstractEntry canvas;
      // With no pending entry and useCache set, a cached build with flags 262144 supplies a new
      // entry; otherwise the pending entry is taken and cleared. For example, with useCache false
      // the first call places the constructor's entry, and a second call finds null and places
      // nothing.
      if(this.pendingAnim == null && this.useCache) {
         CacheResult result = this.buildModel(renderContext, 262144, true, -730371840);
         canvas = null != result?(AbstractEntry)result.entry:null;
      } else {
         canvas = this.pendingAnim;
         this.pendingAnim = null;
      }

      // The x and z of the transform's rotation vector serve as tile coordinates for tileData.
      // insertItem and moveToFront place the same way.
      Vec3 pos = this.getTransform().rotation;
      if(null != canvas) {
         this.tileData.placeAt(canvas, this.layer, (int)pos.x, (int)pos.z, null, 1498945296);
      }

   }

   @Override
   CollisionProbe lookupInfo(RenderContext renderContext, int unused) {
      try {
         if(null == this.model) {
            return null;
         } else {
            // Reuses the renderer's camera matrix: it is overwritten with this object's matrix,
            // then translated by startY on the first axis and startX on the third.
            Transform2 matrix = renderContext.getCameraMatrix();
            matrix.set(this.getMatrix());
            matrix.translate(this.startY, 0.0F, this.startX);
            // The probe is obtained before drawing and returned after whichever draw branch ran;
            // getLinkInfo follows the same steps.
            CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.hasOffset, -1288438037);
            ModelHitTester hitTester = this.scene.getTile(1296728867 * this.infoIndex, 1300758682).hitModel;
            // With a hit model, the model is rendered into the matrix first and the renderer then
            // draws into cells[0] using that hit model. Without one, the model draws straight into
            // cells[0].
            if(null != hitTester) {
               this.model.render(matrix, null, 0);
               renderContext.renderModel(matrix, this.cells[0], hitTester);
            } else {
               this.model.draw(matrix, this.cells[0], 0);
            }

            return probe;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.gq(" + ')');
      }
   }

   @Override
   void pushTo(RenderContext renderContext, byte unused) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.gk(" + ')');
      }
   }

   @Override
   boolean tryPlace(RenderContext renderContext, int x, int y, byte unused) {
      try {
         ModelHitTester modelHitTester = this.scene.getTile(1296728867 * this.infoIndex, -477418275).hitModel;
         if(null != modelHitTester) {
            return renderContext.checkClip(x, y, this.getMatrix(), modelHitTester, 1282008868);
         } else {
            Frame3 frame = this.loadModel(renderContext, 131072, -2119942780);
            return null != frame?frame.hitTest(x, y, this.getMatrix(), false, 0):false;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.gx(" + ')');
      }
   }

   @Override
   public int getMode(byte unused) {
      try {
         // Returns the definition id; getCapacity, getSize, getOffset() and getLimit return the
         // same value.
         return 1296728867 * this.infoIndex;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.p(" + ')');
      }
   }

   @Override
   public int getSlot(int unused) {
      try {
         // minHeight is also returned by getIndex and getWidth2.
         return this.minHeight;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.w(" + ')');
      }
   }

   @Override
   public int getValueAt(int unused) {
      try {
         // maxHeight is also returned by getTotal, getCount and getHeight2.
         return this.maxHeight;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.f(" + ')');
      }
   }

   @Override
   public void setSlot(int unused) {
      try {
         if(this.model != null) {
            // Releases the model but keeps the reference, so later queries still read the released
            // model; clearAll does the same.
            this.model.release();
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.q(" + ')');
      }
   }

   @Override
   public CircularHitbox getHitbox(RenderContext renderContext, short unused) {
      try {
         // The position is read on every call but used only while cachedModel is null. The hitbox
         // is then built from it and from a model loaded with flags 0, which is null when that
         // build returns null.
         Vec3 pos = this.getTransform().rotation;
         if(null == this.cachedModel) {
            this.cachedModel = PlayerStateValue.createFromDescriptor((int)pos.x, (int)pos.y, (int)pos.z, this.loadModel(renderContext, 0, -2119942780), -579229942);
         }

         return this.cachedModel;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.gc(" + ')');
      }
   }

   CacheResult buildRenderEntry(RenderContext renderContext, int flags, boolean forCache) {
      Tile infoDef = this.scene.getTile(1296728867 * this.infoIndex, 1631968622);
      HeightMap lowerLayer;
      HeightMap upperLayer;
      // A flipped object pairs baseLayers at its layer with overlayLayers[0]. Otherwise the
      // overlay at its layer is paired with the next overlay, e.g. layer 1 uses overlays 1 and 2,
      // while layer 3 passes null as the upper layer. buildModel and buildModelFallback choose
      // layers the same way.
      if(this.flipped) {
         lowerLayer = this.tileData.baseLayers[this.layer];
         upperLayer = this.tileData.overlayLayers[0];
      } else {
         lowerLayer = this.tileData.overlayLayers[this.layer];
         if(this.layer < 3) {
            upperLayer = this.tileData.overlayLayers[this.layer + 1];
         } else {
            upperLayer = null;
         }
      }

      Vec3 pos = this.getTransform().rotation;
      return infoDef.build(renderContext, flags, this.minHeight, this.maxHeight, lowerLayer, upperLayer, (int)pos.x, (int)pos.y, (int)pos.z, forCache, null, -1555772872);
   }

   @Override
   boolean isSolid() {
      return null != this.model?this.model.isVisible():false;
   }

   @Override
   public void insertItem(RenderContext renderContext, int unusedArg) {
      try {
         Object unused = null;
         AbstractEntry canvas;
         if(this.pendingAnim == null && this.useCache) {
            CacheResult result = this.buildModel(renderContext, 262144, true, 201007248);
            canvas = null != result?(AbstractEntry)result.entry:null;
         } else {
            canvas = this.pendingAnim;
            this.pendingAnim = null;
         }

         Vec3 pos = this.getTransform().rotation;
         if(null != canvas) {
            this.tileData.placeAt(canvas, this.layer, (int)pos.x, (int)pos.z, null, 1752935653);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.z(" + ')');
      }
   }

   @Override
   public int getCapacity() {
      return this.infoIndex * 1296728867;
   }

   @Override
   public int getSize() {
      return this.infoIndex * 1296728867;
   }

   @Override
   public int getOffset() {
      return 1296728867 * this.infoIndex;
   }

   @Override
   public int getLimit() {
      return 1296728867 * this.infoIndex;
   }

   @Override
   public int getIndex() {
      return this.minHeight;
   }

   @Override
   public int getWidth2() {
      return this.minHeight;
   }

   @Override
   boolean canHold() {
      return null != this.model?this.model.isVisible():false;
   }

   @Override
   public void removeItem(RenderContext renderContext, int unusedArg) {
      try {
         Object unused = null;
         AbstractEntry canvas;
         // Chooses the entry as moveToBack does but passes it to tileData.removeAt; addFirst and
         // addLast do the same.
         if(null == this.pendingAnim && this.useCache) {
            CacheResult result = this.buildModel(renderContext, 262144, true, -960980717);
            canvas = null != result?(AbstractEntry)result.entry:null;
         } else {
            canvas = this.pendingAnim;
            this.pendingAnim = null;
         }

         Vec3 pos = this.getTransform().rotation;
         if(null != canvas) {
            this.tileData.removeAt(canvas, this.layer, (int)pos.x, (int)pos.z, null, (byte)59);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.o(" + ')');
      }
   }

   @Override
   public int getTotal() {
      return this.maxHeight;
   }

   @Override
   public void clearAll() {
      if(this.model != null) {
         this.model.release();
      }

   }

   @Override
   public int getOffset(int unused) {
      try {
         // Height of the stored model, or 0 without one; getOffsetA, getOffsetB and getHeight
         // return the same.
         return this.model != null?this.model.getHeight():0;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.bn(" + ')');
      }
   }

   @Override
   public boolean hasItem(int unused) {
      try {
         return true;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.g(" + ')');
      }
   }

   @Override
   public void addFirst(RenderContext renderContext) {
      Object unused = null;
      AbstractEntry canvas;
      if(null == this.pendingAnim && this.useCache) {
         CacheResult result = this.buildModel(renderContext, 262144, true, -1626288953);
         canvas = null != result?(AbstractEntry)result.entry:null;
      } else {
         canvas = this.pendingAnim;
         this.pendingAnim = null;
      }

      Vec3 pos = this.getTransform().rotation;
      if(null != canvas) {
         this.tileData.removeAt(canvas, this.layer, (int)pos.x, (int)pos.z, null, (byte)89);
      }

   }

   @Override
   public void addLast(RenderContext renderContext) {
      Object unused = null;
      AbstractEntry canvas;
      if(null == this.pendingAnim && this.useCache) {
         CacheResult result = this.buildModel(renderContext, 262144, true, -1515554922);
         canvas = null != result?(AbstractEntry)result.entry:null;
      } else {
         canvas = this.pendingAnim;
         this.pendingAnim = null;
      }

      Vec3 pos = this.getTransform().rotation;
      if(null != canvas) {
         this.tileData.removeAt(canvas, this.layer, (int)pos.x, (int)pos.z, null, (byte)35);
      }

   }

   @Override
   public void moveToFront(RenderContext renderContext) {
      Object unused = null;
      AbstractEntry canvas;
      if(this.pendingAnim == null && this.useCache) {
         CacheResult result = this.buildModel(renderContext, 262144, true, -1159791952);
         canvas = null != result?(AbstractEntry)result.entry:null;
      } else {
         canvas = this.pendingAnim;
         this.pendingAnim = null;
      }

      Vec3 pos = this.getTransform().rotation;
      if(null != canvas) {
         this.tileData.placeAt(canvas, this.layer, (int)pos.x, (int)pos.z, null, -161579278);
      }

   }

   @Override
   public int getCount() {
      return this.maxHeight;
   }

   @Override
   boolean isRaised() {
      return null != this.model?!this.model.isEmpty():true;
   }

   Frame3 fetchModel(RenderContext renderContext, int flags) {
      if(null != this.model && renderContext.readPixel(this.model.getFlags(), flags) == 0) {
         return this.model;
      } else {
         CacheResult result = this.buildModel(renderContext, flags, false, 1683657658);
         return result != null?(Frame3)result.model:null;
      }
   }

   @Override
   public boolean isEmpty2() {
      return this.useCache;
   }

   @Override
   public boolean isFull2() {
      return true;
   }

   @Override
   boolean isEmpty() {
      return null != this.model?this.model.isVisible():false;
   }

   @Override
   public CircularHitbox getTileState(RenderContext renderContext) {
      Vec3 pos = this.getTransform().rotation;
      if(null == this.cachedModel) {
         this.cachedModel = PlayerStateValue.createFromDescriptor((int)pos.x, (int)pos.y, (int)pos.z, this.loadModel(renderContext, 0, -2119942780), -579229942);
      }

      return this.cachedModel;
   }

   @Override
   public CircularHitbox resolveTile(RenderContext renderContext) {
      Vec3 pos = this.getTransform().rotation;
      if(null == this.cachedModel) {
         this.cachedModel = PlayerStateValue.createFromDescriptor((int)pos.x, (int)pos.y, (int)pos.z, this.loadModel(renderContext, 0, -2119942780), -579229942);
      }

      return this.cachedModel;
   }

   @Override
   CollisionProbe getLinkInfo(RenderContext renderContext) {
      if(null == this.model) {
         return null;
      } else {
         Transform2 matrix = renderContext.getCameraMatrix();
         matrix.set(this.getMatrix());
         matrix.translate(this.startY, 0.0F, this.startX);
         CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.hasOffset, 1719908162);
         ModelHitTester hitTester = this.scene.getTile(this.infoIndex * 1296728867, 1009510679).hitModel;
         if(null != hitTester) {
            this.model.render(matrix, null, 0);
            renderContext.renderModel(matrix, this.cells[0], hitTester);
         } else {
            this.model.draw(matrix, this.cells[0], 0);
         }

         return probe;
      }
   }

   @Override
   void clearTile(RenderContext renderContext) {}

   @Override
   public boolean isReady() {
      return true;
   }

   CacheResult buildModel(RenderContext renderContext, int flags, boolean forCache, int unused) {
      try {
         Tile infodef = this.scene.getTile(this.infoIndex * 1296728867, 1324030061);
         HeightMap lowerLayer;
         HeightMap upperLayer;
         if(this.flipped) {
            lowerLayer = this.tileData.baseLayers[this.layer];
            upperLayer = this.tileData.overlayLayers[0];
         } else {
            lowerLayer = this.tileData.overlayLayers[this.layer];
            if(this.layer < 3) {
               upperLayer = this.tileData.overlayLayers[this.layer + 1];
            } else {
               upperLayer = null;
            }
         }

         Vec3 pos = this.getTransform().rotation;
         // Passes the byte height bounds, both layers, the position from the rotation vector and
         // the forCache flag to the definition's build. The constructor and every model or entry
         // build in this class go through this method.
         return infodef.build(renderContext, flags, this.minHeight, this.maxHeight, lowerLayer, upperLayer, (int)pos.x, (int)pos.y, (int)pos.z, forCache, null, -1720788785);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.bw(" + ')');
      }
   }

   CacheResult buildModelFallback(RenderContext renderContext, int flags, boolean forCache) {
      Tile infodef = this.scene.getTile(this.infoIndex * 1296728867, 555517666);
      HeightMap lowerLayer;
      HeightMap upperLayer;
      if(this.flipped) {
         lowerLayer = this.tileData.baseLayers[this.layer];
         upperLayer = this.tileData.overlayLayers[0];
      } else {
         lowerLayer = this.tileData.overlayLayers[this.layer];
         if(this.layer < 3) {
            upperLayer = this.tileData.overlayLayers[this.layer + 1];
         } else {
            upperLayer = null;
         }
      }

      Vec3 pos = this.getTransform().rotation;
      return infodef.build(renderContext, flags, this.minHeight, this.maxHeight, lowerLayer, upperLayer, (int)pos.x, (int)pos.y, (int)pos.z, forCache, null, -1964383032);
   }

   @Override
   public boolean isClosed2() {
      return this.useCache;
   }

   @Override
   boolean isMoving() {
      return null != this.model?this.model.isVisible():false;
   }

   @Override
   boolean isLocked() {
      return null != this.model?!this.model.isEmpty():true;
   }

   @Override
   public int getOffsetA() {
      return this.model != null?this.model.getHeight():0;
   }

   @Override
   public int getOffsetB() {
      return this.model != null?this.model.getHeight():0;
   }

   @Override
   public int getHeight() {
      return this.model != null?this.model.getHeight():0;
   }

   Frame3 acquireModel(RenderContext renderContext, int flags) {
      if(null != this.model && renderContext.readPixel(this.model.getFlags(), flags) == 0) {
         return this.model;
      } else {
         CacheResult result = this.buildModel(renderContext, flags, false, -1482662856);
         return result != null?(Frame3)result.model:null;
      }
   }

   @Override
   boolean canAttach(RenderContext renderContext, int x, int y) {
      ModelHitTester modelHitTester = this.scene.getTile(1296728867 * this.infoIndex, 2076216534).hitModel;
      if(null != modelHitTester) {
         return renderContext.checkClip(x, y, this.getMatrix(), modelHitTester, 1282008868);
      } else {
         Frame3 frame = this.loadModel(renderContext, 131072, -2119942780);
         return null != frame?frame.hitTest(x, y, this.getMatrix(), false, 0):false;
      }
   }

   Frame3 resolveModel(RenderContext renderContext, int flags) {
      if(null != this.model && renderContext.readPixel(this.model.getFlags(), flags) == 0) {
         return this.model;
      } else {
         CacheResult result = this.buildModel(renderContext, flags, false, 236009211);
         return result != null?(Frame3)result.model:null;
      }
   }

   @Override
   public boolean isActive(byte unused) {
      try {
         // isEmpty2 and isClosed2 also return useCache.
         return this.useCache;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.t(" + ')');
      }
   }

   @Override
   boolean isLinked() {
      return null != this.model?this.model.isVisible():false;
   }

   // Sums three noise octaves into a level clamped to the range 10..60.
   static final int computeLevel(int x, int y, byte unused) {
      try {
         // The sample taken with argument 4 counts fully, the one with 2 is halved and the one
         // with 1 quartered, each after subtracting 128. If all three samples are 128, the level
         // is 35. If all are 255, the sum is 127 + 63 + 31 = 221, and 0.3 times that truncates to
         // 66, giving 101. If all are 0, the sum is -224, and the cast truncates -67.2 toward zero
         // to -67, giving -32.
         int level = 35 + (int)(0.3D * (TileUtil.bilinearSample(45365 + x, 91923 + y, 4, 1063066738) - 128 + (TileUtil.bilinearSample(x + 10294, 37821 + y, 2, 1063066738) - 128 >> 1) + (TileUtil.bilinearSample(x, y, 1, 1063066738) - 128 >> 2)));
         // So the all-255 case ends at 60 and the all-0 case at 10.
         if(level < 10) {
            level = 10;
         } else if(level > 60) {
            level = 60;
         }

         return level;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afx.h(" + ')');
      }
   }
}
