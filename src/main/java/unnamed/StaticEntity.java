/*
 * Scene layer for entities fixed to one tile. Its mutation hooks (spreading, moving, pulling,
 * removing, resetting, flushing) throw IllegalStateException, and canInteract, isHidden and
 * isDirty report false. The tile queries turn the x and z of getTransform().rotation into tile
 * coordinates by a right shift scaled from tileData.tileShift. They then either read the
 * view-relative tileData.blocked grid or ask tileData.visibility. The visibility check switches to
 * a stacked test when an elevated wall node sits on the tile. The constructor stores plane as
 * layer, rotation as phase and the position as a Vec3.
 */
package unnamed;

public abstract class StaticEntity extends TileLayerBase {

   @Override
   final boolean canInteract(int seed) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anm.gp(").append(')').toString());
      }
   }

   @Override
   final void spreadTo(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
      // Static entities cannot spread, so calling this is always a state error.
      throw new IllegalStateException();
   }

   @Override
   final void moveFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void rejectRemove(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag, int seed) {
      try {
         // Unlike the bare throws nearby, this IllegalStateException reaches the caller as
         // whatever ErrorWrap.wrapException returns.
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anm.ge(").append(')').toString());
      }
   }

   @Override
   final void resetLayer() {
      throw new IllegalStateException();
   }

   @Override
   int fillSlots(LocModel[] models, int seed) {
      try {
         Vec3 pos = this.getTransform().rotation;
         // Java uses only the low five bits of a shift count, so the scaled product still yields a
         // shift in the 0..31 range.
         return this.collectAll((int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> 765306937 * tileData.tileShift, models, -777948341);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anm.gl(").append(')').toString());
      }
   }

   // Looks up the tile under this entity in the view-relative visibility grid.
   @Override
   boolean isSettled() {
      Vec3 pos = this.getTransform().rotation;
      // Column is the scaled view radius plus the tile minus the scaled base. Example: if these
      // give radius 25, tile 3210 and base 3200, the column is 35. Tiles outside the grid throw
      // ArrayIndexOutOfBoundsException.
      return tileData.blocked[tileData.viewRadius * 2144930451 + (((int)pos.x >> tileData.tileShift * 765306937) - 862883951 * tileData.baseX)][2144930451 * tileData.viewRadius
         + (((int)pos.z >> 765306937 * tileData.tileShift) - tileData.baseY * -973657903)];
   }

   @Override
   final void flush() {
      // Nothing is buffered for a static entity, so flushing is treated as misuse.
      throw new IllegalStateException();
   }

   @Override
   final boolean isHidden() {
      return false;
   }

   @Override
   int countSlots(LocModel[] models) {
      Vec3 pos = this.getTransform().rotation;
      // Same tile-coordinate conversion as fillSlots, with a different trailing argument to
      // collectAll.
      return this.collectAll((int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> 765306937 * tileData.tileShift, models, -1552628811);
   }

   @Override
   boolean isClosed() {
      Vec3 pos = this.getTransform().rotation;
      // Same blocked-grid lookup as isSettled, so the two always agree for a given position.
      return tileData.blocked[tileData.viewRadius * 2144930451 + (((int)pos.x >> tileData.tileShift * 765306937) - 862883951 * tileData.baseX)][2144930451 * tileData.viewRadius
         + (((int)pos.z >> 765306937 * tileData.tileShift) - tileData.baseY * -973657903)];
   }

   @Override
   final boolean isDirty() {
      return false;
   }

   @Override
   boolean isWalkable() {
      Vec3 pos = this.getTransform().rotation;
      // Same blocked-grid lookup as isSettled.
      return tileData.blocked[tileData.viewRadius * 2144930451 + (((int)pos.x >> tileData.tileShift * 765306937) - 862883951 * tileData.baseX)][2144930451 * tileData.viewRadius
         + (((int)pos.z >> 765306937 * tileData.tileShift) - tileData.baseY * -973657903)];
   }

   @Override
   final void pullFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void rejectMove(int seed) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anm.gi(").append(')').toString());
      }
   }

   @Override
   boolean canMerge(RenderContext context, int seed) {
      try {
         Vec3 pos = this.getTransform().rotation;
         PooledNode2 wall = tileData.getWallNodes(this.layer, (int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> 765306937 * tileData.tileShift, -1313141047);
         // An elevated wall on this tile switches to the stacked check, with the combined height
         // being the wall's offset plus this entity's offset. With no wall or a flat one, plain
         // cell visibility is used.
         return null != wall && ((TileLayerBase)wall.target).elevated
            ? tileData.visibility.isTileStackVisible(this.layer, (int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> 765306937 * tileData.tileShift, wall.target.getOffset(-1277778211) + this.getOffset(-767240836))
            : tileData.visibility.computeCellVisible(this.layer, (int)pos.x >> tileData.tileShift * 765306937, (int)pos.z >> tileData.tileShift * 765306937);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anm.go(").append(')').toString());
      }
   }

   @Override
   boolean isReachable(RenderContext context) {
      Vec3 pos = this.getTransform().rotation;
      PooledNode2 wall = tileData.getWallNodes(this.layer, (int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> 765306937 * tileData.tileShift, 1585797378);
      // Same visibility choice as canMerge, without the exception wrapping.
      return null != wall && ((TileLayerBase)wall.target).elevated
         ? tileData.visibility.isTileStackVisible(this.layer, (int)pos.x >> 765306937 * tileData.tileShift, (int)pos.z >> 765306937 * tileData.tileShift, wall.target.getOffset(-631818968) + this.getOffset(-187198870))
         : tileData.visibility.computeCellVisible(this.layer, (int)pos.x >> tileData.tileShift * 765306937, (int)pos.z >> tileData.tileShift * 765306937);
   }

   @Override
   boolean isOccupied() {
      Vec3 pos = this.getTransform().rotation;
      // Same blocked-grid lookup as isSettled.
      return tileData.blocked[tileData.viewRadius * 2144930451 + (((int)pos.x >> tileData.tileShift * 765306937) - 862883951 * tileData.baseX)][2144930451 * tileData.viewRadius
         + (((int)pos.z >> 765306937 * tileData.tileShift) - tileData.baseY * -973657903)];
   }

   @Override
   boolean isBlocked(int seed) {
      try {
         Vec3 pos = this.getTransform().rotation;
         // Same lookup as isSettled; an out-of-grid index is rethrown through ErrorWrap.
         return tileData.blocked[tileData.viewRadius * 2144930451 + (((int)pos.x >> tileData.tileShift * 765306937) - 862883951 * tileData.baseX)][2144930451
            * tileData.viewRadius + (((int)pos.z >> 765306937 * tileData.tileShift) - tileData.baseY * -973657903)];
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anm.gv(").append(')').toString());
      }
   }

   StaticEntity(SceneHost host, int x, int y, int z, int plane, int rotation) {
      super(host);
      // Plane and rotation are narrowed to byte, so values outside -128..127 wrap around.
      this.layer = (byte)plane;
      this.phase = (byte)rotation;
      // Position is fixed at construction; the moving hooks above throw rather than change it.
      this.setPosition(new Vec3(x, y, z));
   }
}
