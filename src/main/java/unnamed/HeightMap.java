/*
 * Holds a two-dimensional integer grid of heights and reads it in four ways: by raw index, by
 * index clamped to the grid edges, and by bilinear interpolation at sub-tile coordinates, where
 * the interpolation either clamps neighbours or returns 0 outside the grid. The constructor rounds
 * the requested tile size down to a power of two and stores its bit count as the shift. The
 * interpolating readers use that shift and the tile-size mask to split a fine coordinate into a
 * grid index and an offset inside the tile. The static script and frame helpers at the end do not
 * touch the grid.
 */
package unnamed;

public abstract class HeightMap {

	/**
	 * Indexed as grid[x][z]. The constructor stores the caller's array reference, so later writes
	 * by the caller are seen by every reader here.
	 */
	public final int[][] grid;

	public final int width;

	public final int height;

	/**
	 * Built from a power of two in the constructor. The readers subtract one from the scaled value
	 * and use it as a bit mask for the offset inside a tile.
	 */
	public final int tileSize;

	public final int shift;

	/**
	 * Does no bounds handling: an index outside the array throws, and the exception is rethrown
	 * through ErrorWrap.wrapException.
	 */
	public final int getRaw(int i, int z, byte dummy) {
		try {
			return grid[i][z];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.m(" + ')');
		}
	}

	/** The height at a grid corner, by tile coordinates; the same unclamped read as getRaw. */
	public final int getTileHeight(int x, int z, byte dummy) {
		return getRaw(x, z, dummy);
	}

	/**
	 * Clamps each coordinate into the range from 0 to the last index derived from width or height,
	 * so x = -5 reads column 0 and any x past the end reads the last column. The third parameter
	 * is unused.
	 */
	public final int getClamped(int x, int z, int y) {
		try {
			x = Math.min(width * 1874010585 - 1, Math.max(0, x));
			z = Math.min(height * 1889947239 - 1, Math.max(0, z));
			return grid[x][z];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.k(" + ')');
		}
	}

	/**
	 * Bilinear sample at fine coordinates with clamped neighbours. With tile size 128 and shift 7,
	 * i = 200 gives grid column 1 and offset 72. If column 1 holds 100 and column 2 holds 228, the
	 * blend is (56*100 + 72*228) >> 7 = 22016 >> 7 = 172.
	 */
	public final int sampleBilinear(int i, int z, int dummy) {
		try {
			int gx = i >> 950021841 * shift;
			int gz = z >> 950021841 * shift;
			int x = Math.min(width * 1874010585 - 1, Math.max(0, gx));
			int y = Math.min(height * 1889947239 - 1, Math.max(0, gz));
			// The neighbour index is clamped again, so at the last row or column both samples come
			// from the same cell and the value stays flat across that edge tile.
			int nextX = Math.min(width * 1874010585 - 1, x + 1);
			int nextY = Math.min(1889947239 * height - 1, y + 1);
			int localX = i & tileSize * 577367963 - 1;
			int localZ = z & 577367963 * tileSize - 1;
			// Each row blend weights the near cell by (tileSize - offset) and the far cell by
			// offset, then shifts right to return to height units.
			int interpBottom = ((577367963 * tileSize - localX) * grid[x][y] + localX * grid[nextX][y])
					>> 950021841 * shift;
			int interpTop = ((577367963 * tileSize - localX) * grid[x][nextY]
					+ localX * grid[nextX][nextY]) >> 950021841 * shift;
			// The final blend mixes the two row results along z with the same weighting and shift.
			return (interpBottom * (577367963 * tileSize - localZ) + interpTop * localZ)
					>> 950021841 * shift;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.z(" + ')');
		}
	}

	/**
	 * Takes the tile size in world units and keeps only its highest power of two.
	 */
	HeightMap(int width, int height, int tileSize, int[][] tiles) {
		try {
			this.width = 1804553833 * width;
			this.height = 2083188055 * height;
			// shift becomes floor(log2(tileSize))
			int shift = 0;
			// A tileSize of 0 or 1 skips the loop and leaves shift 0, so the effective tile size
			// is 1. A tileSize of 100 gives shift 6 and an effective size of 64.
			for (; tileSize > 1; tileSize >>= 1) {
				++shift;
			}

			this.tileSize = (1 << shift) * -1613111661;
			this.shift = shift * 1892477489;
			this.grid = tiles;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.<init>(" + ')');
		}
	}

	/**
	 * Same clamped read as getClamped, but without wrapping exceptions.
	 */
	public final int getClampedCell(int x, int z) {
		x = Math.min(width * 1874010585 - 1, Math.max(0, x));
		z = Math.min(height * 1889947239 - 1, Math.max(0, z));
		return grid[x][z];
	}

	/**
	 * Identical to getClampedCell.
	 */
	public final int getClampedTile(int x, int z) {
		x = Math.min(width * 1874010585 - 1, Math.max(0, x));
		z = Math.min(height * 1889947239 - 1, Math.max(0, z));
		return grid[x][z];
	}

	/**
	 * Returns 0 when the cell index is negative or past the last index on either axis. Otherwise
	 * it blends grid[gridX][gridZ], grid[gridX+1][gridZ], grid[gridX][gridZ+1] and
	 * grid[gridX+1][gridZ+1] with the same weights as sampleBilinear, without clamping the +1
	 * neighbours.
	 */
	public final int sampleInterpolatedBounded(int i, int z) {
		int gridX = i >> 950021841 * shift;
		int gridZ = z >> 950021841 * shift;
		if (gridX >= 0 && gridZ >= 0 && gridX <= width * 1874010585 - 1
				&& gridZ <= height * 1889947239 - 1) {
			int localX = i & tileSize * 577367963 - 1;
			int localZ = z & 577367963 * tileSize - 1;
			int interpX0 = (grid[gridX][gridZ] * (577367963 * tileSize - localX)
					+ grid[gridX + 1][gridZ] * localX) >> 950021841 * shift;
			int interpX1 = (grid[gridX][gridZ + 1] * (577367963 * tileSize - localX)
					+ localX * grid[gridX + 1][gridZ + 1]) >> 950021841 * shift;
			return (interpX0 * (tileSize * 577367963 - localZ) + interpX1 * localZ)
					>> 950021841 * shift;
		} else {
			return 0;
		}
	}

	/**
	 * The same computation as sampleBilinear, without exception wrapping.
	 */
	public final int sampleBilinearClamped(int i, int z) {
		int gx = i >> 950021841 * shift;
		int gz = z >> 950021841 * shift;
		int x = Math.min(width * 1874010585 - 1, Math.max(0, gx));
		int y = Math.min(height * 1889947239 - 1, Math.max(0, gz));
		int nextX = Math.min(width * 1874010585 - 1, x + 1);
		int nextY = Math.min(1889947239 * height - 1, y + 1);
		int localX = i & tileSize * 577367963 - 1;
		int localZ = z & tileSize * 577367963 - 1;
		int interpBottom = ((577367963 * tileSize - localX) * grid[x][y] + localX * grid[nextX][y])
				>> 950021841 * shift;
		int interpTop = ((577367963 * tileSize - localX) * grid[x][nextY]
				+ localX * grid[nextX][nextY]) >> 950021841 * shift;
		return (interpBottom * (577367963 * tileSize - localZ) + interpTop * localZ)
				>> 950021841 * shift;
	}

	/**
	 * The same bounded interpolation as sampleInterpolatedBounded, with exceptions rethrown
	 * through ErrorWrap.wrapException.
	 */
	public final int sampleInterpolated(int i, int z, byte dummy) {
		try {
			int gridX = i >> 950021841 * shift;
			int gridZ = z >> shift * 950021841;
			if (gridX < 0 || gridZ < 0 || gridX > width * 1874010585 - 1
					|| gridZ > 1889947239 * height - 1) {
				return 0;
			}

			int localX = i & 577367963 * tileSize - 1;
			int localZ = z & tileSize * 577367963 - 1;
			int interpX0 = (localX * grid[gridX + 1][gridZ]
					+ grid[gridX][gridZ] * (577367963 * tileSize - localX)) >> 950021841 * shift;
			int interpX1 = (grid[gridX][gridZ + 1] * (tileSize * 577367963 - localX)
					+ grid[gridX + 1][1 + gridZ] * localX) >> shift * 950021841;
			return (interpX0 * (577367963 * tileSize - localZ) + localZ * interpX1)
					>> shift * 950021841;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.o(" + ')');
		}
	}

	/**
	 * Unclamped direct read with no exception wrapping.
	 */
	public final int getRawValue(int x, int z) {
		return grid[x][z];
	}

	/**
	 * Clamps both coordinates before indexing, like getClamped.
	 */
	public final int getClampedValue(int x, int z) {
		x = Math.min(width * 1874010585 - 1, Math.max(0, x));
		z = Math.min(height * 1889947239 - 1, Math.max(0, z));
		return grid[x][z];
	}

	/**
	 * The same clamp as getClampedValue, written inline inside the index expressions.
	 */
	public final int getClampedSample(int x, int z) {
		return grid[Math.min(width * 1874010585 - 1, Math.max(0, x))][Math.min(1889947239 * height - 1, Math.max(0, z))];
	}

	/**
	 * Pushes the client's display name onto the script's object stack. It advances the mark first
	 * and writes into the slot just below the new mark.
	 */
	static final void pushClientName(ScriptState script, int dummy) {
		try {
			if (null != client.displayName) {
				script.objectStack[(script.mark += 306091383) * -644688825 - 1] =
						PlayerState.toSafeString(client.displayName, -1954848247);
			} else {
				script.objectStack[(script.mark += 306091383) * -644688825 - 1] =
						"";
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.xc(" + ')');
		}
	}

	/**
	 * Opens the preferences file "2" for the current asset name and writes the root widget's full
	 * packet into it. The frame argument is unused.
	 */
	public static void sendPlayerCommand(int frame) {
		try {
			RandomFileAccess cache = SettingsStore2.openPreferencesFile("2", client.assets.name, true, (byte) -42);
			ScriptDispatcher2.rootWidget.writeFullPacket(cache, 1607860218);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.gn(" + ')');
		}
	}

	/**
	 * Runs once per client frame. The camera step runs only while the world view has a focus;
	 * modes 1 and 6 share one updater, mode 3 uses smoothing, and other modes skip the camera.
	 * Then it draws the root interface if one is set, rotates the per-frame flags, handles input,
	 * picks a cursor and sends the local player's position to the actor update.
	 */
	static final void processFrame(long time) {
		try {
			if (client.worldView.getFocus(-1775663806) != null) {
				if (1 == TaskScheduler.cameraMode * -1887280025 || 6 == TaskScheduler.cameraMode * -1887280025) {
					ClientHelper2.updateCamera(time);
				} else if (3 == -1887280025 * TaskScheduler.cameraMode) {
					LinkedNodeList.smoothCameraStep(time);
				}
			}

			GameUtil.loadModelC(BoxSize.cache, client.cycle);
			if (-1 != -447428527 * client.rootInterfaceId) {
				ClassResolver.refreshSlot(client.rootInterfaceId * -447428527, -1694844518);
				client.drawRootInterface();
			}

			// Copies each pending flag into lastFlags and clears it. This runs before flagCount is
			// zeroed below, so the count from this frame is still used here.
			for (int i = 0; i < -1669769499 * client.flagCount; ++i) {
				client.lastFlags[i] = client.pendingFlags[i];
				client.pendingFlags[i] = false;
			}

			client.lastCycle = -1999187745 * client.cycle;
			Owner.resetSelection(-1, -1, 1430873);
			if (-1 != client.rootInterfaceId * -447428527) {
				client.flagCount = 0;
				SceneUpdateHandler.clearPendingSelection(1927575899);
			}

			// Clearing the cache before input handling means handleInput starts each frame from an
			// empty cache.
			BoxSize.cache.clear();
			ParticleType.handleInput(BoxSize.cache, 774781550);
			// The cursor falls back in order: the hovered option, then defaultEntryArg, then
			// defaultCursor. Each step is taken only when the previous one gave -1.
			int cursor = ObjectDefinition8.findHoveredOption(-1571047470);
			if (-1 == cursor) {
				cursor = 1248817859 * client.defaultEntryArg;
			}

			if (cursor == -1) {
				cursor = -439393841 * client.defaultCursor;
			}

			ClientHooks.applyCursor(cursor, -2055845106);

			// The size shifted by 8, so size 2 adds 512 (the actor's centre) to both x and z.
			int levelOffset = BaseRenderer.localPlayer.getSize((byte) 113) << 8;
			Vec3 pos = BaseRenderer.localPlayer.getTransform().rotation;

			WidgetAction.updateActors(
				((Npc)BaseRenderer.localPlayer).index, 
				(int) pos.x + levelOffset, 
				levelOffset + (int) pos.z, 
				-1417778283 * client.pendingUpdates, 
				2135911035
			);
			// Reset after the call, so each batch of pending updates is passed to updateActors
			// once.
			client.pendingUpdates = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.ip(" + ')');
		}
	}

	/**
	 * Pops a string key from the object stack and pushes 1 or 0 onto the int stack. The result
	 * starts as true and changes only when the bridge is enabled and type6 returns a non-null
	 * Boolean.
	 */
	static final void popStringIsEnabled(ScriptState script, int dummy) {
		try {
			boolean result = true;
			String key = (String) script.objectStack[(script.mark -= 306091383) * -644688825];
			if (client.bridgeEnabled) {
				try {
					Object response = RequestType.type6.invokeOrThrow(new Object[]{key}, (byte) -31);
					if (response != null) {
						result = (Boolean) response;
					}
				} catch (Throwable e) {
				}
			}

			script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = result ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ca.asc(" + ')');
		}
	}

	/**
	 * No shown code in this class calls the abstract operations below; subclasses implement them
	 * and callers use them directly.
	 */
	public abstract void resetTiles();

	public abstract void resetTilesB();

	public abstract void resetTilesC();

	public abstract boolean canPlace(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void place(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void renderLayer(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract boolean canApplyLayer(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void applyLayer(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void placeEntry(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void addBlockB(AbstractEntry nodeA, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void removeShadowD(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void addBlockA(AbstractEntry nodeA, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract boolean canAddShadowC(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract boolean canAddShadowD(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract boolean canAddShadowE(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void addShadow(int x, int z, int value);

	public abstract AbstractEntry getNodeA(int x, int z, AbstractEntry nodeA);

	public abstract AbstractEntry getNodeB(int x, int y, AbstractEntry node);

	public abstract AbstractEntry getNodeC(int x, int y, AbstractEntry node);

	public abstract void removeShadow(AbstractEntry nodeA, int x, int z, int sizeX, int sizeZ, boolean cull);

	public abstract void render(int x, int y, int level, boolean[][] flags, boolean set, int value);

	public abstract void markFlagsA(int x, int y, int level, boolean[][] flags, boolean set, int value);

	public abstract void renderC(int x, int y, int level, boolean[][] flags0, boolean set, int value);

	public abstract void fill(int x, int y, int level, int x0, int x3, int y0, int y1, boolean[][] flags);

	public abstract void renderFlatB(int x, int y, int level, int x0, int x3, int y0, int y1, boolean[][] flags);

	public abstract void renderD(int x, int y, int level, boolean[][] flags, boolean set, int value);

	public abstract void applyBoundsA(LocModel locModel, int[] x);

	public abstract void applyMask(LocModel locModel, int[] x);

	public abstract void addOverlayD(LocModel locModel, int[] x);

	public abstract void addOverlayC(LocModel locModel, int[] x);

	public abstract void addOverlayE(LocModel locModel, int[] x);

	public abstract void addTileC(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag);

	public abstract void addTileB(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag);

	public abstract void addTriangles(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag);

	public abstract void addTile(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag);

	public abstract void addTrianglesC(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag);

	public abstract void addTrianglesB(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag);

	public abstract void raiseLightB(int x, int y, int value);

}
