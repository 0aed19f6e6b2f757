package unnamed;

/**
 * Scene entity lying on one ground tile, the tile's status: it raises what stands on the tile by
 * height, and its visibility, occlusion and light queries look at the tile under its position.
 */
public abstract class SceneEntity extends TileLayerBase {

	SceneEntity(SceneHost host, int x, int y, int z, int layer, int phase, int height) {
		super(host);
		// Narrowed by the casts: layer and phase keep the low 8 bits, height the low 16, so a
		// layer of 300 becomes 44.
		this.layer = (byte) layer;
		this.phase = (byte) phase;
		this.height = (short) height;
		// The tile queries use only x and z of the position.
		this.setPosition(new Vec3(x, y, z));
	}

	// Looks up the tile under this entity in the view-relative visibility grid; a tile further than
	// the view radius from the camera tile indexes outside it and throws.
	@Override
	boolean isBlocked(int guard) {
		Vec3 pos = this.getTransform().rotation;
		return tileData.blocked[2144930451 * tileData.viewRadius + (((int) pos.x >> 765306937 * tileData.tileShift) - 862883951 * tileData.baseX)][2144930451 * tileData.viewRadius
			+ (((int) pos.z >> 765306937 * tileData.tileShift) - -973657903 * tileData.baseY)];
	}

	/**
	 * The settled, walkable, closed and occupied tests all answer with the same cell of the
	 * blocked grid.
	 */
	@Override
	boolean isSettled() {
		return this.isBlocked(0);
	}

	@Override
	boolean isWalkable() {
		return this.isBlocked(0);
	}

	@Override
	boolean isClosed() {
		return this.isBlocked(0);
	}

	@Override
	boolean isOccupied() {
		return this.isBlocked(0);
	}

	// Lying flat on its tile, it is tested as the tile's ground cell on its drawing plane.
	@Override
	boolean canMerge(RenderContext context, int guard) {
		Vec3 pos = this.getTransform().rotation;
		// The cell is found by the same shift as isBlocked, but is not offset by the grid's base,
		// so it stays in scene tiles.
		return tileData.visibility.computeCellVisible(this.phase, (int) pos.x >> 765306937 * tileData.tileShift, (int) pos.z >> 765306937 * tileData.tileShift);
	}

	@Override
	boolean isReachable(RenderContext context) {
		return this.canMerge(context, 0);
	}

	@Override
	int fillSlots(LocModel[] out, int guard) {
		Vec3 pos = this.getTransform().rotation;
		// The tile under the position picks which slots are collected.
		return this.collectAll((int) pos.x >> 765306937 * tileData.tileShift, (int) pos.z >> 765306937 * tileData.tileShift, out, guard);
	}

	@Override
	int countSlots(LocModel[] out) {
		return this.fillSlots(out, 0);
	}
}
