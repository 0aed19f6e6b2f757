/*
 * Places a scene entity on the tile grid with a layer, phase and DIR_ bitmask, and answers queries
 * about the tile under its transform using the shared tileData. fillSlots and countSlots share one
 * cache guarded by slotsDirty. When the flag is set, they find the tile, may step one tile along
 * direction, refill tiles through collectAll and clear the flag; otherwise they only copy the
 * cached models out. The boolean queries read the blocked grid or tileData.visibility for that
 * tile.
 */
package unnamed;

public abstract class DecorEntity extends TileLayerBase {
	public static final int DIR_LEFT = 1;
	public static final int DIR_DOWN = 2;
	public static final int DIR_RIGHT = 4;
	public static final int DIR_UP = 8;
	public static final int DIR_DOWN_LEFT = 16;
	public static final int DIR_DOWN_RIGHT = 32;
	public static final int DIR_UP_RIGHT = 64;
	LocModel[] tiles;
	// direction masks indexed by the tile's position relative to the base tile (3x3)
	static final int[] blockMasks = { 19, 55, 38, 155, 255, 110, 137, 205, 76 };
	public static final int DIR_UP_LEFT = 128;
	/**
	 * When a step is needed, only the eight single DIR_ values match a branch; any other mask
	 * reaches the throw.
	 */
	public short direction;
	/**
	 * Count of valid entries in tiles from the last collectAll, zero until then.
	 */
	int pathLength;

	DecorEntity(SceneHost scenehost, int x, int y, int z, int layerIndex,
			int phaseIndex, int directionMask) {
		super(scenehost);
		try {
			pathLength = 0;
			tiles = new LocModel[4];
			layer = (byte) layerIndex;
			phase = (byte) phaseIndex;
			direction = (short) directionMask;
			setPosition(new Vec3(x, y, z));
			for (int slot = 0; slot < 4; slot++)
				tiles[slot] = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "anf.<init>(" + ')');
		}
	}

	@Override
	int fillSlots(LocModel[] locmodels, int i) {
		try {
			if (slotsDirty) {
				Vec3 vec3 = getTransform().rotation;
				int tileX = (int) vec3.x >> 765306937 * tileData.tileShift;
				int tileZ = (int) vec3.z >> 765306937 * tileData.tileShift;
				// Column: x below the base adds 0, equal adds 1, above adds 2. Row: z equal adds
				// 3, below adds 6, above adds 0. E.g. x equal and z below gives 7.
				int region = 0;
				if (tileX == 862883951 * tileData.baseX)
					region++;
				else if (862883951 * tileData.baseX < tileX)
					region += 2;
				if (tileZ == tileData.baseY * -973657903)
					region += 3;
				else if (tileData.baseY * -973657903 > tileZ)
					region += 6;
				int mask = blockMasks[region];
				// No shared bit with the region's mask means the entity moves one tile in
				// direction, with each branch guarding the grid edge; e.g. region 7 has mask 205,
				// and DIR_DOWN (2) gives 2 & 205 = 0, so tileZ grows by one.
				if (0 == (direction & mask)) {
					if (direction == 1 && tileX > 0)
						tileX--;
					else if (4 == direction
							&& tileX <= 1510279471 * tileData.sizeX)
						tileX++;
					else if (8 == direction && tileZ > 0)
						tileZ--;
					else if (2 == direction
							&& tileZ <= 2130017723 * tileData.sizeY)
						tileZ++;
					else if (direction == 16 && tileX > 0
							&& tileZ <= tileData.sizeY * 2130017723) {
						tileX--;
						tileZ++;
					} else if (direction == 32
							&& tileX <= 1510279471 * tileData.sizeX
							&& tileZ <= tileData.sizeY * 2130017723) {
						tileX++;
						tileZ++;
					} else if (128 == direction && tileX > 0 && tileZ > 0) {
						tileX--;
						tileZ--;
					} else if (direction == 64
							&& tileX <= tileData.sizeX * 1510279471 && tileZ > 0) {
						tileX++;
						tileZ--;
					} else
						throw new RuntimeException("");
				}
				// Clearing slotsDirty after collectAll lets later calls reuse tiles without
				// recomputing.
				pathLength = collectAll(tileX, tileZ, tiles, -2105971868)
						* 173435407;
				slotsDirty = false;
			}
			// The caller's array must hold at least the cached count of models.
			for (int slot = 0; slot < -882293521 * pathLength; slot++)
				locmodels[slot] = tiles[slot];
			return pathLength * -882293521;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"anf.gl(" + ')');
		}
	}

	@Override
	boolean canMerge(RenderContext rendercontext, int i) {
		try {
			Vec3 vec3 = getTransform().rotation;
			// Delegates to tileData.visibility.checkWallFace with this entity, its phase and its
			// tile coordinates.
			return (tileData.visibility.checkWallFace(this, phase,
					(int) vec3.x >> tileData.tileShift * 765306937,
					(int) vec3.z >> tileData.tileShift * 765306937));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"anf.go(" + ')');
		}
	}

	@Override
	boolean isBlocked(int i) {
		try {
			Vec3 vec3 = getTransform().rotation;
			// Each index is viewRadius plus the offset from the base tile, so tiles up to
			// viewRadius before the base map to zero or more; e.g. base 100, radius 10 and tile 95
			// give index 5.
			return tileData.blocked[2144930451 * tileData.viewRadius
					+ (((int) vec3.x >> 765306937 * tileData.tileShift)
							- tileData.baseX * 862883951)][2144930451
					* tileData.viewRadius
					+ ((int) vec3.z >> 765306937 * tileData.tileShift)
					- tileData.baseY * -973657903];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"anf.gv(" + ')');
		}
	}

	@Override
	int countSlots(LocModel[] locmodels) {
		// Same code as fillSlots, sharing its cache and slotsDirty flag.
		if (slotsDirty) {
			Vec3 vec3 = getTransform().rotation;
			int tileX = (int) vec3.x >> 765306937 * tileData.tileShift;
			int tileZ = (int) vec3.z >> 765306937 * tileData.tileShift;
			int region = 0;
			if (tileX == 862883951 * tileData.baseX)
				region++;
			else if (862883951 * tileData.baseX < tileX)
				region += 2;
			if (tileZ == tileData.baseY * -973657903)
				region += 3;
			else if (tileData.baseY * -973657903 > tileZ)
				region += 6;
			int mask = blockMasks[region];
			if (0 == (direction & mask)) {
				if (direction == 1 && tileX > 0)
					tileX--;
				else if (4 == direction && tileX <= 1510279471 * tileData.sizeX)
					tileX++;
				else if (8 == direction && tileZ > 0)
					tileZ--;
				else if (2 == direction
						&& tileZ <= 2130017723 * tileData.sizeY)
					tileZ++;
				else if (direction == 16 && tileX > 0
						&& tileZ <= tileData.sizeY * 2130017723) {
					tileX--;
					tileZ++;
				} else if (direction == 32
						&& tileX <= 1510279471 * tileData.sizeX
						&& tileZ <= tileData.sizeY * 2130017723) {
					tileX++;
					tileZ++;
				} else if (128 == direction && tileX > 0 && tileZ > 0) {
					tileX--;
					tileZ--;
				} else if (direction == 64
						&& tileX <= tileData.sizeX * 1510279471 && tileZ > 0) {
					tileX++;
					tileZ--;
				} else
					throw new RuntimeException("");
			}
			pathLength = collectAll(tileX, tileZ, tiles, -519727027) * 173435407;
			slotsDirty = false;
		}
		for (int i = 0; i < -882293521 * pathLength; i++)
			locmodels[i] = tiles[i];
		return pathLength * -882293521;
	}

	@Override
	boolean isOccupied() {
		Vec3 vec3 = getTransform().rotation;
		// Same lookup as isBlocked; isWalkable, isSettled and isClosed return the identical entry.
		return tileData.blocked[2144930451 * tileData.viewRadius
				+ (((int) vec3.x >> 765306937 * tileData.tileShift)
						- tileData.baseX * 862883951)][2144930451
				* tileData.viewRadius
				+ ((int) vec3.z >> 765306937 * tileData.tileShift)
				- tileData.baseY * -973657903];
	}

	@Override
	boolean isReachable(RenderContext rendercontext) {
		Vec3 vec3 = getTransform().rotation;
		// Same check as canMerge.
		return (tileData.visibility.checkWallFace(this, phase,
				(int) vec3.x >> tileData.tileShift * 765306937,
				(int) vec3.z >> tileData.tileShift * 765306937));
	}

	@Override
	boolean isWalkable() {
		Vec3 vec3 = getTransform().rotation;
		return tileData.blocked[2144930451 * tileData.viewRadius
				+ (((int) vec3.x >> 765306937 * tileData.tileShift)
						- tileData.baseX * 862883951)][2144930451
				* tileData.viewRadius
				+ ((int) vec3.z >> 765306937 * tileData.tileShift)
				- tileData.baseY * -973657903];
	}

	@Override
	boolean isSettled() {
		Vec3 vec3 = getTransform().rotation;
		return tileData.blocked[2144930451 * tileData.viewRadius
				+ (((int) vec3.x >> 765306937 * tileData.tileShift)
						- tileData.baseX * 862883951)][2144930451
				* tileData.viewRadius
				+ ((int) vec3.z >> 765306937 * tileData.tileShift)
				- tileData.baseY * -973657903];
	}

	@Override
	boolean isClosed() {
		Vec3 vec3 = getTransform().rotation;
		return tileData.blocked[2144930451 * tileData.viewRadius
				+ (((int) vec3.x >> 765306937 * tileData.tileShift)
						- tileData.baseX * 862883951)][2144930451
				* tileData.viewRadius
				+ ((int) vec3.z >> 765306937 * tileData.tileShift)
				- tileData.baseY * -973657903];
	}
}
