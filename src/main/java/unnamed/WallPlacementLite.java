/*
 * Wraps a PathFollower as a placeable wall entity. The constructor builds the follower, and most
 * accessors forward to it, either returning its fields multiplied by fixed constants or calling
 * its frame, activity, draw and release methods. getLinkInfo and lookupInfo build a model, draw
 * and render it, record in hasContent whether it is animated or has a renderer, and create or
 * update cachedModel from the placement rotation. The hitbox and hasContent getters report what
 * the last such call stored. The point tests check against the tile's hitModel when present,
 * otherwise against a freshly built model, and many methods rethrow a RuntimeException through
 * ErrorWrap.wrapException with a label.
 */
package unnamed;

public class WallPlacementLite extends WallEntity implements InteractiveLoc {
   static int nextId;
   boolean mirrored;
   /**
    * Null until getLinkInfo or lookupInfo has run once with a non-null model; later runs update
    * this same object through drawWidgetBounds.
    */
   CircularHitbox cachedModel;
   /**
    * Starts true, so the hasContent getters report true before any draw pass has set it.
    */
   boolean hasContent = true;
   /**
    * Fixed at construction and returned by hasItem, isFull2 and isReady regardless of their
    * arguments.
    */
   final boolean locked;
   public PathFollower state;


   public WallPlacementLite(SceneHost host, RenderContext loader, TileGrid preloader, Tile preloadHint, int x0, int y0, int x1, int y1, int z, boolean flag, int rotation, int fade, int ambient, int shadow, int tileX, int tileY, int slotA, int slotB, boolean locked) {
      // The shadow argument is true only when the hint's shadowFlag times the constant equals
      // exactly 1, and the slot is computed from tileX and tileY.
      super(host, x0, y0, x1, y1, z, rotation, fade, ambient, shadow, 1 == preloadHint.shadowFlag * 2084892495, RenderMode2.computeSlot(tileX, tileY, -2117490190));
      try {
         this.state = new PathFollower(loader, preloader, preloadHint, tileX, tileY, y0, this, flag, slotA, slotB);
         // Mirrored only when the hint's interaction type is non-zero and flag is false. flag is also
         // passed to PathFollower, so one flag affects both.
         this.mirrored = 0 != preloadHint.actionCount * -1793072717 && !flag;
         this.locked = locked;
         // Requests one cell; the draw paths in getLinkInfo and lookupInfo index cells[0].
         this.resizeCells(1, 350151959);
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.<init>(").append(')').toString());
      }
   }

   public int getSize() {
      // getSize, getMode, getLimit, getCapacity and getOffset() all return this same product of
      // sequenceId.
      return this.state.sequenceId * -1027042785;
   }

   public int getWidth2() {
      // getWidth2, getIndex and getSlot all return this product of sizeA.
      return 1236714311 * this.state.sizeA;
   }

   public int getHeightAboveGround() {
      // The height getters differ only in the byte passed to getFrameOffset; what that byte
      // selects is decided inside PathFollower.
      return this.state.getFrameOffset((byte)10);
   }

   public void clearAll() {}

   public int getTotal() {
      // getTotal, getCount, getHeight2 and getValueAt all return this product of sizeB; getValueAt
      // ignores its index.
      return -279423153 * this.state.sizeB;
   }

   public int getHeightAt() {
      return this.state.getFrameOffset((byte)42);
   }

   /**
    * Ignores index; the answer is the locked flag given at construction.
    */
   public boolean hasItem(int index) {
      try {
         return this.locked;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.g(").append(')').toString());
      }
   }

   public int getHeight() {
      // getHeight, getOffsetA, getOffset(int) and getOffsetB forward to getFrameIndex, each with a
      // different int argument.
      return this.state.getFrameIndex(685551165);
   }

   public int getHeightAtAlt() {
      return this.state.getFrameOffset((byte)100);
   }

   public boolean isEmpty2() {
      // isEmpty2, isClosed2 and isActive all report the follower's isActive result.
      return this.state.isActive((byte)-89);
   }

   public int getCount() {
      return -279423153 * this.state.sizeB;
   }

   public void addFirst(RenderContext drawer) {
      // addFirst, addLast and removeItem all draw through drawStatic, differing only in the short
      // argument.
      this.state.drawStatic(drawer, (short)25937);
   }

   public int getIndex() {
      return 1236714311 * this.state.sizeA;
   }

   static byte resolveModeA(int stamp, int slice) {
      // Returns 0 unless stamp equals the MARKER code times the constant; on a match the low bit
      // of slice picks the mode, so slice 4 gives 1 and slice 3 gives 2. resolveModeB and
      // resolveModeC compute the same result.
      return (byte)(stamp != -709709013 * Overlays.MARKER.code?0:((slice & 1) == 0?1:2));
   }

   public int getHeight2() {
      return -279423153 * this.state.sizeB;
   }

   public void addLast(RenderContext drawer) {
      this.state.drawStatic(drawer, (short)31746);
   }

   public int getValueAt(int index) {
      try {
         return -279423153 * this.state.sizeB;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.f(").append(')').toString());
      }
   }

   public boolean isClosed2() {
      return this.state.isActive((byte)-70);
   }

   public CircularHitbox getTileState(RenderContext drawer) {
      // Returns whatever getLinkInfo or lookupInfo last stored, or null before either has run, and
      // does not use the drawer; getHitbox and resolveTile behave the same way.
      return this.cachedModel;
   }

   public boolean isFull2() {
      return this.locked;
   }

   public void insertItem(RenderContext loader, int dummy) {
      try {
         // insertItem, moveToBack and moveToFront all pass the model back through releaseModel;
         // the int argument here is ignored.
         this.state.releaseModel(loader, 2112746914);
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.z(").append(')').toString());
      }
   }

   public int getOffsetA() {
      return this.state.getFrameIndex(679553329);
   }

   public void moveToBack(RenderContext drawer) {
      this.state.releaseModel(drawer, 2032095633);
   }

   public int getEntityHeight(int dummy) {
      try {
         return this.state.getFrameOffset((byte)-112);
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.bq(").append(')').toString());
      }
   }

   public CircularHitbox getHitbox(RenderContext loader, short dummy) {
      try {
         return this.cachedModel;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.gc(").append(')').toString());
      }
   }

   public void attachTo(PaintTarget measurer, int height) {
      try {
         // The height argument is ignored; only the target is passed on.
         this.state.setTarget(measurer, (byte)21);
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.by(").append(')').toString());
      }
   }

   public void removeItem(RenderContext loader, int dummy) {
      try {
         this.state.drawStatic(loader, (short)6863);
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.o(").append(')').toString());
      }
   }

   static byte resolveModeB(int stamp, int slice) {
      return (byte)(stamp != -709709013 * Overlays.MARKER.code?0:((slice & 1) == 0?1:2));
   }

   public int getMode(byte dummy) {
      try {
         return this.state.sequenceId * -1027042785;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.p(").append(')').toString());
      }
   }

   public int getOffset(int dummy) {
      try {
         return this.state.getFrameIndex(514477992);
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.bn(").append(')').toString());
      }
   }

   public void setSlot(int dummy) {
      try {
         // Returns at once without changing any state.
         return;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.q(").append(')').toString());
      }
   }

   public void moveToFront(RenderContext drawer) {
      this.state.releaseModel(drawer, 2088963078);
   }

   public int getSlot(int dummy) {
      try {
         return this.state.sizeA * 1236714311;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.w(").append(')').toString());
      }
   }

   public CircularHitbox resolveTile(RenderContext drawer) {
      return this.cachedModel;
   }

   static byte resolveModeC(int stamp, int slice) {
      return (byte)(stamp != -709709013 * Overlays.MARKER.code?0:((slice & 1) == 0?1:2));
   }

   public boolean isReady() {
      return this.locked;
   }

   final void resetLayer() {
      // Always throws; flush, spreadTo, moveFrom and pullFrom do the same.
      throw new IllegalStateException();
   }

   boolean isLocked() {
      return false;
   }

   CollisionProbe getLinkInfo(RenderContext drawer) {
      // Flag 2048 and the two booleans select the build mode inside PathFollower; a null model
      // ends the call with null and leaves hasContent and cachedModel unchanged.
      Frame3 model = this.state.buildModel(drawer, 2048, false, true, -1202347714);
      if(model == null) {
         return null;
      } else {
         Transform2 transform = this.getMatrix();
         // The probe is obtained before drawing, with mirrored passed to obtainRecord, and it is
         // what the method returns.
         CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.mirrored, -151369139);
         // Drawn with the true flag and bounded by this entity's min and max coordinates, before
         // the model is rendered.
         this.state.drawModelLit(drawer, model, transform, this.minX, this.maxX, this.minY, this.maxY, true, 2038411126);
         Tile tile = this.state.getEntity((byte)1);
         // With a hit model, the frame model renders with no projector and the drawer renders the
         // hit model into cells[0]; otherwise the frame model renders directly into cells[0].
         if(null != tile.hitModel) {
            model.render(transform, (Projector)null, 0);
            drawer.renderModel(transform, this.cells[0], tile.hitModel);
         } else {
            model.render(transform, this.cells[0], 0);
         }

         if(null != this.state.renderer) {
            drawer.setFont(this.state.renderer.getScene());
         }

         // hasContent becomes true when the model is animated or the follower has a renderer, and
         // false otherwise; the six hasContent getters report this value.
         this.hasContent = model.isAnimated() || null != this.state.renderer;
         Transform placement = this.getTransform();
         // The first call creates cachedModel from the placement rotation's x, y and z, truncated
         // to int; later calls update the existing object instead of replacing it.
         if(this.cachedModel == null) {
            this.cachedModel = PlayerStateValue.createFromDescriptor((int)placement.rotation.x, (int)placement.rotation.y, (int)placement.rotation.z, model, -579229942);
         } else {
            DefinitionLoader2.drawWidgetBounds(this.cachedModel, (int)placement.rotation.x, (int)placement.rotation.y, (int)placement.rotation.z, model, 1703465786);
         }

         return probe;
      }
   }

   public int getLimit() {
      return this.state.sequenceId * -1027042785;
   }

   public int getCapacity() {
      return this.state.sequenceId * -1027042785;
   }

   void clearTile(RenderContext drawer) {
      // clearTile and pushTo build with flag 262144 and draw with the false flag, without the
      // rendering, probe, hasContent and cachedModel steps of getLinkInfo.
      Frame3 model = this.state.buildModel(drawer, 262144, true, true, 840326816);
      if(null != model) {
         this.state.drawModelLit(drawer, model, this.getMatrix(), this.minX, this.maxX, this.minY, this.maxY, false, 1877825035);
      }

   }

   void pushTo(RenderContext drawer, byte dummy) {
      try {
         Frame3 model = this.state.buildModel(drawer, 262144, true, true, 1483929284);
         if(null != model) {
            this.state.drawModelLit(drawer, model, this.getMatrix(), this.minX, this.maxX, this.minY, this.maxY, false, 1535350772);
         }
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.gk(").append(')').toString());
      }
   }

   final void rejectMove(int dummy) {
      try {
         // Caught by the surrounding catch because IllegalStateException is a RuntimeException, so
         // callers receive the ErrorWrap result instead; rejectRemove behaves the same way.
         throw new IllegalStateException();
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.gi(").append(')').toString());
      }
   }

   final void flush() {
      throw new IllegalStateException();
   }

   public int getOffsetB() {
      return this.state.getFrameIndex(1646834286);
   }

   final void rejectRemove(RenderContext drawer, TileLayerBase layer, int x0, int y0, int x1, boolean flag, int mode) {
      try {
         throw new IllegalStateException();
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.ge(").append(')').toString());
      }
   }

   final void spreadTo(RenderContext drawer, TileLayerBase layer, int x0, int y0, int x1, boolean flag) {
      throw new IllegalStateException();
   }

   boolean isSolid() {
      // isSolid, canHold, isEmpty, isMoving, canExit and isLinked all return hasContent, which is
      // true until the first getLinkInfo or lookupInfo call with a non-null model.
      return this.hasContent;
   }

   boolean canHold() {
      return this.hasContent;
   }

   boolean canSpawn(RenderContext loader, int x, int y) {
      Tile entity = this.state.getEntity((byte)1);
      // A tile hit model takes priority and the test goes to the drawer's checkClip; without one,
      // a model is built with flag 131072 and a null build counts as a miss. tryPlace and
      // canAttach run the same test.
      if(entity.hitModel != null) {
         return loader.checkClip(x, y, this.getMatrix(), entity.hitModel, 1282008868);
      } else {
         Frame3 model = this.state.buildModel(loader, 131072, false, false, 1229306477);
         return null == model?false:model.containsPoint(x, y, this.getMatrix(), false, 0);
      }
   }

   public boolean isActive(byte dummy) {
      try {
         return this.state.isActive((byte)-33);
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.t(").append(')').toString());
      }
   }

   final void moveFrom(RenderContext drawer, TileLayerBase layer, int x0, int y0, int x1, boolean flag) {
      throw new IllegalStateException();
   }

   final boolean canInteract(int dummy) {
      try {
         // canInteract, canPass, isRaised, isHidden, isDirty and isLocked all return false.
         return false;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.gp(").append(')').toString());
      }
   }

   final boolean isRaised() {
      return false;
   }

   boolean isHidden() {
      return false;
   }

   boolean canPass(int dummy) {
      try {
         return false;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.bg(").append(')').toString());
      }
   }

   final void pullFrom(RenderContext drawer, TileLayerBase layer, int x0, int y0, int x1, boolean flag) {
      throw new IllegalStateException();
   }

   boolean tryPlace(RenderContext loader, int x, int y, byte dummy) {
      try {
         Tile entity = this.state.getEntity((byte)1);
         if(entity.hitModel != null) {
            return loader.checkClip(x, y, this.getMatrix(), entity.hitModel, 1282008868);
         } else {
            Frame3 model = this.state.buildModel(loader, 131072, false, false, -932038440);
            return null == model?false:model.containsPoint(x, y, this.getMatrix(), false, 0);
         }
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.gx(").append(')').toString());
      }
   }

   public int getOffset() {
      return -1027042785 * this.state.sequenceId;
   }

   boolean canAttach(RenderContext loader, int x, int y) {
      Tile entity = this.state.getEntity((byte)1);
      if(entity.hitModel != null) {
         return loader.checkClip(x, y, this.getMatrix(), entity.hitModel, 1282008868);
      } else {
         Frame3 model = this.state.buildModel(loader, 131072, false, false, 1820614053);
         return null == model?false:model.containsPoint(x, y, this.getMatrix(), false, 0);
      }
   }

   boolean isEmpty() {
      return this.hasContent;
   }

   boolean isMoving() {
      return this.hasContent;
   }

   /**
    * Same steps as getLinkInfo, with the height argument ignored and any RuntimeException rethrown
    * through ErrorWrap.
    */
   CollisionProbe lookupInfo(RenderContext drawer, int height) {
      try {
         Frame3 model = this.state.buildModel(drawer, 2048, false, true, 479407841);
         if(model == null) {
            return null;
         } else {
            Transform2 transform = this.getMatrix();
            CollisionProbe nextID = ImageSpriteLoader.obtainRecord(this.mirrored, -71274513);
            this.state.drawModelLit(drawer, model, transform, this.minX, this.maxX, this.minY, this.maxY, true, 1557867526);
            Tile tile = this.state.getEntity((byte)1);
            if(null != tile.hitModel) {
               model.render(transform, (Projector)null, 0);
               drawer.renderModel(transform, this.cells[0], tile.hitModel);
            } else {
               model.render(transform, this.cells[0], 0);
            }

            if(null != this.state.renderer) {
               drawer.setFont(this.state.renderer.getScene());
            }

            this.hasContent = model.isAnimated() || null != this.state.renderer;
            Transform s = this.getTransform();
            if(this.cachedModel == null) {
               this.cachedModel = PlayerStateValue.createFromDescriptor((int)s.rotation.x, (int)s.rotation.y, (int)s.rotation.z, model, -579229942);
            } else {
               DefinitionLoader2.drawWidgetBounds(this.cachedModel, (int)s.rotation.x, (int)s.rotation.y, (int)s.rotation.z, model, -1116549447);
            }

            return nextID;
         }
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.gq(").append(')').toString());
      }
   }

   boolean canExit(int dummy) {
      try {
         return this.hasContent;
      } catch(RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, new StringBuilder().append("aeo.bu(").append(')').toString());
      }
   }

   boolean isLinked() {
      return this.hasContent;
   }

   final boolean isDirty() {
      return false;
   }

}
