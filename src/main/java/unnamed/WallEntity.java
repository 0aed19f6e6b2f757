package unnamed;

/**
 * Scene entity that covers a rectangle of tiles, minX..maxX by minY..maxY inclusive (tile
 * coordinates): the host registers it on every covered tile, and its visibility, occlusion and
 * light queries run over the whole rectangle where a single-tile entity looks at its own tile.
 */
public abstract class WallEntity extends TileLayerBase {
	short minX;
	short maxX;
	short minY;
	short maxY;
	/**
	 * Diagonal shape: 0 for a plain footprint, 1 or 2 for a diagonal one, the two orientations
	 * of the shape by rotation parity.
	 */
	byte shapeType;

	/**
	 * layer and phase are narrowed to byte and the bounds to short, so wider values wrap.
	 */
	WallEntity(SceneHost host, int layer, int phase, int x, int y, int z, int minX, int maxX, int minY, int maxY, boolean elevated, byte shapeType) {
		super(host);
		this.layer = (byte) layer;
		this.phase = (byte) phase;
		this.minX = (short) minX;
		this.maxX = (short) maxX;
		this.minY = (short) minY;
		this.maxY = (short) maxY;
		this.elevated = elevated;
		this.shapeType = shapeType;
		this.setPosition(new Vec3(x, y, z));
	}

	/**
	 * True when any covered tile is marked in the host's view-relative visibility grid. Covered
	 * tiles outside the grid are skipped, so a rectangle partly past the view radius is answered
	 * from the tiles inside it.
	 */
	@Override
	boolean isBlocked(int guard) {
		boolean[][] grid = tileData.blocked;
		// These offsets move a tile coordinate into the visibility grid's index space, using the
		// host's view radius and base.
		int offsetX = 2144930451 * tileData.viewRadius - 862883951 * tileData.baseX;
		int offsetY = 2144930451 * tileData.viewRadius - -973657903 * tileData.baseY;
		for (int x = this.minX; x <= this.maxX; x++) {
			int gridX = x + offsetX;
			// A column outside the grid skips all of its tiles, but the scan still goes on to the
			// next column.
			if (gridX < 0 || gridX >= grid.length) {
				continue;
			}
			for (int y = this.minY; y <= this.maxY; y++) {
				int gridY = y + offsetY;
				if (gridY >= 0 && gridY < grid[gridX].length && grid[gridX][gridY]) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	boolean isSettled() {
		// All four state tests answer with the same visibility test; the guard plays no part.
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

	/**
	 * Asks the host's occlusion test about the whole rectangle on this entity's drawing plane,
	 * with its hitbox.
	 */
	@Override
	boolean canMerge(RenderContext context, int guard) {
		// Takes the hitbox for plane 0; isReachable asks the same question with the tile state in
		// its place.
		return tileData.visibility.isAreaVisible(this.phase, this.minX, this.maxX, this.minY, this.maxY, this.getHitbox(context, (short) 0));
	}

	@Override
	boolean isReachable(RenderContext context) {
		return tileData.visibility.isAreaVisible(this.phase, this.minX, this.maxX, this.minY, this.maxY, this.getTileState(context));
	}

	/**
	 * Collects the lights of every covered tile, each light once, up to the room in out.
	 */
	@Override
	int fillSlots(LocModel[] out, int guard) {
		// This array is reused for every tile. Only the first count entries that collectAll
		// reports are read.
		LocModel[] tileLights = new LocModel[4];
		int found = 0;
		// The scan is clamped to the scene's tiles, 0 to size - 1, so collectAll is never asked
		// about a tile outside it.
		int maxTileX = Math.min(1510279471 * tileData.sizeX - 1, this.maxX);
		int maxTileY = Math.min(2130017723 * tileData.sizeY - 1, this.maxY);
		for (int x = Math.max(0, this.minX); x <= maxTileX; x++) {
			for (int y = Math.max(0, this.minY); y <= maxTileY; y++) {
				int count = this.collectAll(x, y, tileLights, guard);
				for (int index = 0; index < count; index++) {
					LocModel light = tileLights[index];
					boolean known = false;
					// Duplicates are found by identity. A light shared by several covered tiles is
					// kept once, at the cost of one scan of out per light.
					for (int seen = 0; seen < found; seen++) {
						if (out[seen] == light) {
							known = true;
							break;
						}
					}
					if (!known) {
						// When out is full the scan stops and answers out.length, so lights found
						// after that are dropped.
						if (found == out.length) {
							return found;
						}
						out[found++] = light;
					}
				}
			}
		}
		return found;
	}

	@Override
	int countSlots(LocModel[] out) {
		return this.fillSlots(out, 0);
	}

	/**
	 * Moves the covered rectangle with the position: it keeps its size and is centred on the
	 * position, (span - 1) * 256 world units to each side, tiles being 512 wide; a one-tile
	 * entity covers the tile holding its position.
	 */
	void updateBounds(byte guard) {
		// The position's x and z are the two ground axes; z maps to tile y.
		Vec3 pos = this.getTransform().rotation;
		// The margin is half the span in world units. For example, 3 tiles (max - min = 2) give
		// 512, and pos.x 1280 then gives min (768 >> 9) = 1 and max (1792 >> 9) = 3. The shift
		// floors, so -1 maps to tile -1.
		int marginX = this.maxX - this.minX << 8;
		int marginY = this.maxY - this.minY << 8;
		this.minX = (short) ((int) pos.x - marginX >> 9);
		this.minY = (short) ((int) pos.z - marginY >> 9);
		this.maxX = (short) ((int) pos.x + marginX >> 9);
		this.maxY = (short) ((int) pos.z + marginY >> 9);
	}

	/** updateBounds under the names the scene calls before registering the entity on its tiles. */
	void resetFlags(byte guard) {
		this.updateBounds(guard);
	}

	void clearLinks(byte guard) {
		this.updateBounds(guard);
	}

	void updateTileBounds() {
		this.updateBounds((byte) 0);
	}

	void updateBoundsBox() {
		this.updateBounds((byte) 0);
	}

	void syncBounds() {
		this.updateBounds((byte) 0);
	}

	void resetBounds() {
		this.updateBounds((byte) 0);
	}

	void refreshBounds() {
		this.updateBounds((byte) 0);
	}

	void recomputeBounds() {
		this.updateBounds((byte) 0);
	}

	void computeTileBounds() {
		this.updateBounds((byte) 0);
	}
}
