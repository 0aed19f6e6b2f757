/*
 * Models a fixed scene object on top of TileLayerBase. Its tile-state queries read the shared
 * tileData.blocked grid at the tile under the transform's position. Its visibility queries ask
 * tileData.visibility whether that tile box is visible in the object's phase. The frame list is
 * cached in cachedFrames, which countSlots and fillSlots rebuild through collectAll only while
 * slotsDirty is set, and then copy out. The inherited move, spread, pull, remove, flush and reset
 * operations throw IllegalStateException, and a static helper forwards a script frame's chosen
 * list entry to camera loading.
 */
package unnamed;

public abstract class ObjectEntity extends TileLayerBase {
   /**
    * Backing store for the frame list, created with four slots. collectAll fills it in place, and
    * both copy methods read from it.
    */
   LocModel[] cachedFrames;
   /**
    * Origin coordinates from the constructor, narrowed to short, so values outside -32768..32767
    * wrap.
    */
   protected short startX;
   /**
    * Starts at 0 and is replaced by collectAll's result on each rebuild. It bounds the copy loops
    * in countSlots and fillSlots.
    */
   int cachedCount;
   protected short startY;

   @Override
   final void moveFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
      // Bare throw with no ErrorWrap, so callers see the plain IllegalStateException.
      throw new IllegalStateException();
   }

   @Override
   boolean isSettled() {
      // Every tile query in this class takes the transform's rotation vector as the world
      // position.
      Vec3 pos = getTransform().rotation;
      // World position is shifted down to a tile, made relative to the base origin, and offset by
      // the view radius to index the blocked grid. A position outside that window throws
      // ArrayIndexOutOfBoundsException.
      return tileData.blocked[((int)pos.x >> 765306937 * tileData.tileShift) - 862883951 * tileData.baseX + 2144930451 * tileData.viewRadius][tileData.viewRadius * 2144930451 + ((int)pos.z >> 765306937 * tileData.tileShift) - -973657903 * tileData.baseY];
   }

   @Override
   boolean canMerge(RenderContext context, int unused) {
      try {
         Vec3 pos = getTransform().rotation;
         // Uses the visibility grid rather than the blocked grid, passing the raw shifted tile
         // coordinates without rebasing on baseX/baseY, together with the object's phase and
         // getOffset's result.
         return tileData.visibility.isTileBoxVisible(phase, (int)pos.x >> tileData.tileShift * 765306937, (int)pos.z >> 765306937 * tileData.tileShift, this.getOffset(-1720044670));
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.go(").append(')').toString());
      }
   }

   @Override
   boolean isBlocked(int unused) {
      try {
         Vec3 pos = getTransform().rotation;
         // Same blocked-grid cell as isSettled. Here an out-of-range index is wrapped by ErrorWrap
         // instead of escaping as a bare ArrayIndexOutOfBoundsException.
         return tileData.blocked[((int)pos.x >> 765306937 * tileData.tileShift) - 862883951 * tileData.baseX + 2144930451 * tileData.viewRadius][tileData.viewRadius * 2144930451 + ((int)pos.z >> 765306937 * tileData.tileShift) - -973657903 * tileData.baseY];
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.gv(").append(')').toString());
      }
   }

   @Override
   final boolean canInteract(int unused) {
      try {
         // Returns false whatever the position.
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.gp(").append(')').toString());
      }
   }

   @Override
   final void rejectRemove(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag, int unused) {
      try {
         // The throw sits inside the try, so the IllegalStateException leaves wrapped by
         // ErrorWrap, unlike moveFrom and spreadTo.
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.ge(").append(')').toString());
      }
   }

   /**
    * Rebuilds the cached frame list only when slotsDirty is set, then copies it out. out must
    * hold at least cachedCount entries.
    */
   @Override
   int countSlots(LocModel[] out) {
      if (this.slotsDirty) {
         Vec3 pos = getTransform().rotation;
         // collectAll gets the tile coordinates and writes frames into cachedFrames, and its
         // result is stored as the count. That count must not exceed the four slots of
         // cachedFrames, or the copy loop below throws.
         this.cachedCount = collectAll((int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> tileData.tileShift * 765306937, cachedFrames, -1564370755) * -866910831;
         // Cleared only after collectAll returns, so an exception there leaves the flag set and
         // the next call retries. Until something sets slotsDirty again, later calls reuse the
         // cache.
         this.slotsDirty = false;
      }

      // Copies only the cached prefix. Entries of out beyond the count keep whatever they held.
      for(int index = 0; index < cachedCount * -553753743; ++index) {
         out[index] = this.cachedFrames[index];
      }

      return -553753743 * this.cachedCount;
   }

   @Override
   final boolean isDirty() {
      return false;
   }

   @Override
   final boolean isHidden() {
      return false;
   }

   @Override
   final void spreadTo(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void pullFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   boolean isWalkable() {
      Vec3 pos = getTransform().rotation;
      return tileData.blocked[((int)pos.x >> 765306937 * tileData.tileShift) - 862883951 * tileData.baseX + 2144930451 * tileData.viewRadius][tileData.viewRadius * 2144930451 + ((int)pos.z >> 765306937 * tileData.tileShift) - -973657903 * tileData.baseY];
   }

   @Override
   int fillSlots(LocModel[] out, int unused) {
      try {
         // Same rebuild-then-copy as countSlots, with failures wrapped. Both methods share
         // cachedFrames and slotsDirty, so a rebuild by either serves the other.
         if (this.slotsDirty) {
            Vec3 pos = getTransform().rotation;
            this.cachedCount = collectAll((int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> tileData.tileShift * 765306937, cachedFrames, -125319560) * -866910831;
            this.slotsDirty = false;
         }

         for(int index = 0; index < cachedCount * -553753743; ++index) {
            out[index] = this.cachedFrames[index];
         }

         return -553753743 * this.cachedCount;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.gl(").append(')').toString());
      }
   }

   @Override
   final void flush() {
      // Throws unwrapped, like resetLayer below.
      throw new IllegalStateException();
   }

   @Override
   final void resetLayer() {
      throw new IllegalStateException();
   }

   @Override
   boolean isReachable(RenderContext context) {
      Vec3 pos = getTransform().rotation;
      // Same visibility query as canMerge, without the exception wrapping.
      return tileData.visibility.isTileBoxVisible(phase, (int)pos.x >> tileData.tileShift * 765306937, (int)pos.z >> 765306937 * tileData.tileShift, this.getOffset(-1682528722));
   }

   @Override
   boolean isClosed() {
      Vec3 pos = getTransform().rotation;
      // Same cell as isSettled, isWalkable and isOccupied, so all four always agree for a given
      // position.
      return tileData.blocked[((int)pos.x >> 765306937 * tileData.tileShift) - 862883951 * tileData.baseX + 2144930451 * tileData.viewRadius][tileData.viewRadius * 2144930451 + ((int)pos.z >> 765306937 * tileData.tileShift) - -973657903 * tileData.baseY];
   }

   @Override
   boolean isOccupied() {
      Vec3 pos = getTransform().rotation;
      return tileData.blocked[((int)pos.x >> 765306937 * tileData.tileShift) - 862883951 * tileData.baseX + 2144930451 * tileData.viewRadius][tileData.viewRadius * 2144930451 + ((int)pos.z >> 765306937 * tileData.tileShift) - -973657903 * tileData.baseY];
   }

   @Override
   final void rejectMove(int unused) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.gi(").append(')').toString());
      }
   }

   /**
    * layerId and phaseId are narrowed to byte and wrap outside -128..127. phase is later passed to
    * the visibility checks.
    */
   ObjectEntity(SceneHost host, int posX, int posY, int posZ, int layerId, int phaseId, int originY, int originX) {
      super(host);
      try {
         cachedCount = 0;
         cachedFrames = new LocModel[4];
         layer = (byte)layerId;
         phase = (byte)phaseId;
         startY = (short)originY;
         startX = (short)originX;
         // The position is set inside the try, so a failure in setPosition is also wrapped by
         // ErrorWrap.
         this.setPosition(new Vec3(posX, posY, posZ));

         for(int index = 0; index < 4; ++index) {
            cachedFrames[index] = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.<init>(").append(')').toString());
      }
   }

   static final void refreshTileLink(ScriptState frame, byte unused) {
      try {
         // Picks readyList while the frame is running and pendingList otherwise. That entry's slot
         // and index are then handed, with the frame, to ModelData6.loadCameraState.
         WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
         ModelData6.loadCameraState(target.slot, target.index, frame, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anv.dh(").append(')').toString());
      }
   }
}
