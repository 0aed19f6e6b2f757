package unnamed;

/**
 * Base of every scene entity: the single-tile ones (ObjectEntity, DecorEntity, StaticEntity)
 * extend it directly, the multi-tile ones through WallEntity and the located ones through
 * SceneEntity. Each abstract method below is one original method; the guard-less ones after it
 * are its copies, which every subclass implements with the same body.
 */
public abstract class TileLayerBase {

	/** The scene that holds this entity. */
	SceneHost tileData;
	byte layer;
	byte phase;

	TileLayerBase(SceneHost host) {
		this.tileData = host;
	}

	abstract boolean canPass(int guard);
	abstract boolean isRaised();
	abstract boolean isLocked();

	abstract int getOffset(int guard);
	abstract int getHeight();
	abstract int getOffsetA();
	abstract int getOffsetB();

	abstract boolean canExit(int guard);
	abstract boolean isSolid();
	abstract boolean isMoving();
	abstract boolean canHold();
	abstract boolean isEmpty();
	abstract boolean isLinked();

	abstract CircularHitbox getHitbox(RenderContext context, short guard);
	abstract CircularHitbox getTileState(RenderContext context);
	abstract CircularHitbox resolveTile(RenderContext context);

	abstract void rejectRemove(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag, int guard);
	abstract void moveFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag);
	abstract void spreadTo(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag);
	abstract void pullFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag);

	abstract void rejectMove(int guard);
	abstract void flush();
	abstract void resetLayer();

	abstract void pushTo(RenderContext context, byte guard);
	abstract void clearTile(RenderContext context);

	abstract int fillSlots(LocModel[] out, int guard);
	abstract int countSlots(LocModel[] out);

	abstract boolean canMerge(RenderContext context, int guard);
	abstract boolean isReachable(RenderContext context);

	abstract boolean canInteract(int guard);
	abstract boolean isDirty();
	abstract boolean isHidden();

	abstract CollisionProbe lookupInfo(RenderContext context, int guard);
	abstract CollisionProbe getLinkInfo(RenderContext context);

	abstract boolean isBlocked(int guard);
	abstract boolean isSettled();
	abstract boolean isWalkable();
	abstract boolean isClosed();
	abstract boolean isOccupied();

	abstract boolean tryPlace(RenderContext context, int x, int y, byte guard);
	abstract boolean canSpawn(RenderContext context, int x, int y);
	abstract boolean canAttach(RenderContext context, int x, int y);
}
