package unnamed;

// Scene made of tile stacks per plane, with height maps and registered light sources.
public class SceneHost {
    int minVisibleZ;

    public HeightMap[] secondaryHeights;

    final int extent;

    final int halfTileSize;

    boolean[] sourceApplied;

    public static boolean shadowsEnabled = true;

    boolean visibilityReady;

    public final SceneSettings settings;

    public int planeCount;

    public final int sizeX;

    public final int sizeZ;

    public MenuAction[][][] tiles;

    public HeightMap[] heights;

    static final int MAX_PLANES = 4;

    public HeightMap[] primaryHeights;

    public MenuAction[][][] secondaryTiles;

    int sourceCount;

    int[][] tileData;

    short[][] tileShades;

    int cameraTileZ;

    int minVisibleX;

    final int tileSize;

    final WallEntity[] wallEntities;

    int cameraTileX;

    public RequestQueue2 requestQueue;

    boolean[][] visibilityMap;

    byte[][] tileFlags;

    int cycle;

    final RenderContext renderContext;

    int maxVisibleX;

    public final int tileShift;

    int maxVisibleZ;

    final float[] projected;

    final LocModel[] locModels;

    LowFrequencyOscillator[] sources;

    final boolean collectModels;

    // Each cell packs up to four 16-bit source indices.
    long[][][] sourceMasks;

    public MenuAction[][][] primaryTiles;

    final int[] scratchValues;

    DebugLog debugLog;

    /**
     * Switches tiles and heights between the primary and secondary sets. planeCount follows the
     * selected tile array's length.
     */
    public void selectLayers(boolean useSecondary, byte unused) {
        try {
            if (useSecondary) {
                this.tiles = this.secondaryTiles;
                this.heights = this.secondaryHeights;
            } else {
                this.tiles = this.primaryTiles;
                this.heights = this.primaryHeights;
            }

            this.planeCount = 695319879 * this.tiles.length;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.f(" + ')');
        }
    }

    /**
     * Projects the point at half the model height and stores its depth in count, which sortByDepth
     * orders by.
     */
    void computeDepth(TileLayerBase entity, byte unused) {
        try {
            Vec3 pos = entity.getTransform().pos;
            this.renderContext.projectPoint((int) pos.x, (int) pos.y + (entity.getModelHeight(-1846522363) >> 1), (int) pos.z, this.projected);
            entity.count = 353341253 * (int) this.projected[2];
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.ai(" + ')');
        }
    }

    /**
     * Hands decor and walls from the tiles around a footprint to target, offset relative to the
     * footprint. The scan covers spanX + 1 columns and spanZ + 2 rows, starting one row before
     * tileZ. It runs on plane and plane + 1 and skips any level equal to planeCount.
     */
    void mergeAdjacent(TileLayerBase target, int plane, int tileX, int tileZ, int spanX, int spanZ) {
        boolean first = true;
        int startX = tileX;
        int endX = spanX + tileX;
        int startZ = tileZ - 1;
        int endZ = spanZ + tileZ;

        for (int level = plane; level <= plane + 1; ++level) {
            if (this.planeCount * -221717385 != level) {
                for (int x = startX; x <= endX; ++x) {
                    if (x >= 0 && x < 1510279471 * this.sizeX) {
                        for (int z = startZ; z <= endZ; ++z) {
                            // On the first level, only the far column, the far row, and the row
                            // before tileZ minus its tileX cell are taken. Later levels take every
                            // cell in the range.
                            if (z >= 0 && z < this.sizeZ * 2130017723 && (!first || x >= endX || z >= endZ || z < tileZ && tileX != x)) {
                                MenuAction tile = this.tiles[level][x][z];
                                if (null != tile) {
                                    // This is the neighbour tile's mean corner height minus the
                                    // footprint tile's mean corner height. For example, corners
                                    // 100, 100, 120 and 120 against four corners of 100 give (440
                                    // / 4) - (400 / 4) = 10.
                                    int heightOffset = (this.heights[level].getHeightAt(x, z, (byte) -61) + this.heights[level].getHeightAt(1 + x, z, (byte) -61) + this.heights[level].getHeightAt(x, z + 1, (byte) -48) + this.heights[level].getHeightAt(1 + x, 1 + z, (byte) -84)) / 4 - (this.heights[plane].getHeightAt(tileX, tileZ, (byte) -53) + this.heights[plane].getHeightAt(1 + tileX, tileZ, (byte) -97) + this.heights[plane].getHeightAt(tileX, 1 + tileZ, (byte) -39) + this.heights[plane].getHeightAt(1 + tileX, 1 + tileZ, (byte) -99)) / 4;
                                    DecorEntity decor = tile.listeners;
                                    DecorEntity extraDecor = tile.listener;
                                    if (decor != null && decor.canStep(1463069379)) {
                                        target.transferTo(this.renderContext, decor, 692668871 * this.halfTileSize * (1 - spanX) + this.tileSize * -1564009275 * (x - tileX), heightOffset, this.halfTileSize * 692668871 * (1 - spanZ) + this.tileSize * -1564009275 * (z - tileZ), first, -1830626342);
                                    }

                                    if (extraDecor != null && extraDecor.canStep(1463069379)) {
                                        target.transferTo(this.renderContext, extraDecor, (1 - spanX) * (692668871 * this.halfTileSize) + (x - tileX) * (-1564009275 * this.tileSize), heightOffset, 692668871 * this.halfTileSize * (1 - spanZ) + (z - tileZ) * (-1564009275 * this.tileSize), first, -1720546013);
                                    }

                                    for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                                        WallEntity wall = node.target;
                                        // A wall covering several tiles is linked from each of
                                        // them. It is passed on only at its min corner or on the
                                        // scan's first column or row, so it is not handed over
                                        // once per tile.
                                        if (null != wall && wall.canStep(1463069379) && (x == wall.minX || x == startX) && (wall.minY == z || startZ == z)) {
                                            int wallSpanX = wall.maxX - wall.minX + 1;
                                            int wallSpanZ = 1 + (wall.maxY - wall.minY);
                                            target.transferTo(this.renderContext, wall, 692668871 * this.halfTileSize * (wallSpanX - spanX) + (wall.minX - tileX) * (this.tileSize * -1564009275), heightOffset, 692668871 * this.halfTileSize * (wallSpanZ - spanZ) + (wall.minY - tileZ) * (this.tileSize * -1564009275), first, -689888744);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // After the first level, the scan widens one column toward lower x.
                --startX;
                first = false;
            }
        }

    }

    /**
     * In-place quicksort on count, ascending, over the inclusive range lo to hi. Recursion depth
     * grows with the input in the worst case.
     */
    void sortByDepth(TileLayerBase[] entities, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            TileLayerBase pivot = entities[mid];
            entities[mid] = entities[hi];
            entities[hi] = pivot;
            int pivotDepth = -587224179 * pivot.count;

            for (int index = lo; index < hi; ++index) {
                // Odd indices compare against pivotDepth + 1, so equal depths are split between
                // both sides instead of all landing on one.
                if (-587224179 * ((TileLayerBase) entities[index]).count < pivotDepth + (index & 1)) {
                    TileLayerBase swapped = entities[index];
                    entities[index] = entities[store];
                    entities[store++] = swapped;
                }
            }

            entities[hi] = entities[store];
            entities[store] = pivot;
            this.sortByDepth(entities, lo, store - 1);
            this.sortByDepth(entities, store + 1, hi);
        }

    }

    /**
     * Returns false until visibilityReady is set. Entities at or above planeCount, or outside the
     * visible window, count as visible and are not pushed.
     */
    boolean isVisible(TileLayerBase entity, boolean skipPush, byte[][][] levelMap, int minLayer, byte levelValue) {
        if (!this.visibilityReady) {
            return false;
        }

        if (entity instanceof WallEntity) {
            short maxX = ((WallEntity) entity).maxX;
            short maxZ = ((WallEntity) entity).maxY;
            short minX = ((WallEntity) entity).minX;
            short minZ = ((WallEntity) entity).minY;

            // For a wall, the first footprint cell inside the window decides the result. If no
            // cell is inside the window, the result is true.
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (entity.phase < this.planeCount * -221717385 && x >= this.minVisibleX * -701251013 && x < -2013815873 * this.maxVisibleX && z >= this.minVisibleZ * -306255739 && z < -56576619 * this.maxVisibleZ) {
                        // The entity is visible when levelMap marks its layer cell with
                        // levelValue, when it is not blocked, or when it can merge.
                        if (levelMap != null && entity.layer >= minLayer && levelValue == levelMap[entity.layer][x][z] || !entity.isBlocked(-2140788378) || entity.canMerge(this.renderContext, 1961694194)) {
                            // Only entities within 16 tiles of the camera tile on both axes are
                            // pushed, and only when skipPush is false.
                            if (!skipPush && x >= this.cameraTileX * 862883951 - 16 && x <= 16 + 862883951 * this.cameraTileX && z >= this.cameraTileZ * -973657903 - 16 && z <= 16 + -973657903 * this.cameraTileZ) {
                                entity.pushTo(this.renderContext, (byte) -68);
                            }

                            return true;
                        }

                        return false;
                    }
                }
            }

            return true;
        }

        Vec3 pos = entity.getTransform().pos;
        int x = (int) pos.x >> this.tileShift * 765306937;
        int z = (int) pos.z >> 765306937 * this.tileShift;
        if (entity.phase < this.planeCount * -221717385 && x >= this.minVisibleX * -701251013 && x < this.maxVisibleX * -2013815873 && z >= this.minVisibleZ * -306255739 && z < -56576619 * this.maxVisibleZ) {
            if (null != levelMap && entity.layer >= minLayer && levelValue == levelMap[entity.layer][x][z] || !entity.isBlocked(-2121288667) || entity.canMerge(this.renderContext, 1961694194)) {
                if (!skipPush && x >= 862883951 * this.cameraTileX - 16 && x <= 16 + 862883951 * this.cameraTileX && z >= this.cameraTileZ * -973657903 - 16 && z <= this.cameraTileZ * -973657903 + 16) {
                    entity.pushTo(this.renderContext, (byte) -116);
                }

                return true;
            }

            return false;
        }

        return true;
    }

    void prepareForDraw(TileLayerBase entity, LocModel[] models) {
        if (this.collectModels) {
            int slotCount = entity.fillSlots(models, 528335242);
            this.renderContext.drawFan(slotCount, models);
        }

        // Tile lighting is gathered only while the secondary layers are selected.
        if (this.heights == this.secondaryHeights) {
            int unusedX = 0;
            int unusedZ = 0;
            Vec3 pos = entity.getTransform().pos;
            int tileX;
            int tileZ;
            // A wall samples at its min corner. Other entities sample at the tile under their
            // position.
            if (entity instanceof WallEntity) {
                tileX = ((WallEntity) entity).minX;
                tileZ = ((WallEntity) entity).minY;
            } else {
                tileX = (int) pos.x >> this.tileShift * 765306937;
                tileZ = (int) pos.z >> this.tileShift * 765306937;
            }

            // Clamping keeps entities past the grid edge sampling the nearest edge cell instead of
            // indexing out of range.
            int clampedX = Math.min(1510279471 * this.sizeX - 1, Math.max(0, tileX));
            int clampedZ = Math.min(2130017723 * this.sizeZ - 1, Math.max(0, tileZ));
            ClientOps ops = new ClientOps();
            ops.color = this.getColorAt(clampedX, clampedZ, 547331776) * 983265709;
            ops.overlayId = this.getOverlayId(clampedX, clampedZ, (byte) -61) * 742814965;
            ops.density = this.getDensity(clampedX, clampedZ, -298687710) * 1532395965;
            ops.edgeFlag = this.getEdgeFlag(clampedX, clampedZ, -1759214841) * -1278447947;
            ops.densityShade = this.getDensityShade(clampedX, clampedZ, -1175284097) * -339102769;
            ops.shadow = this.getShadow(clampedX, clampedZ, -1116449720) * 1550240055;
            this.renderContext.getSlot(this.primaryHeights[0].sampleInterpolated((int) pos.x, (int) pos.z, (byte) 73), ops);
        }

        CollisionProbe probe = entity.lookupInfo(this.renderContext, 1291055628);
        if (null != probe) {
            // A flagged probe is queued together with its entity. Any other probe is dispatched at
            // once.
            if (probe.flagged) {
                probe.world = entity;
                this.requestQueue.enqueue(probe, 1143723851);
            } else {
                InteractionHandler.dispatch(probe, (byte) 120);
            }
        }

    }

    /**
     * Works only while the primary layers are selected. Each level's offset is measured against
     * the height of topLevel at x, z. Null maps are skipped.
     */
    public boolean applyLayersUpTo(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, byte unused) {
        try {
            boolean anyApplied = false;
            if (this.heights != this.secondaryHeights) {
                int baseHeight = this.primaryHeights[topLevel].sampleInterpolated(x, z, (byte) 33);

                for (int level = 0; level <= topLevel; ++level) {
                    HeightMap map = this.primaryHeights[level];
                    if (map != null) {
                        int offset = baseHeight - map.sampleInterpolated(x, z, (byte) 58);
                        // When applied is given, it records per level whether the layer fit.
                        // Levels that fail are skipped, and renderLayersUpTo uses the same array
                        // to render only those levels.
                        if (null != applied) {
                            applied[level] = map.canApplyLayer(entry, x, offset, z, 0, false);
                            if (!applied[level]) {
                                continue;
                            }
                        }

                        map.applyLayer(entry, x, offset, z, 0, false);
                        anyApplied = true;
                    }
                }
            }

            return anyApplied;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.av(" + ')');
        }
    }

    /**
     * Renders the same levels, with the same offsets, that applyLayersUpTo used. A null applied
     * renders every level that has a map.
     */
    public void renderLayersUpTo(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, int unused) {
        try {
            if (this.secondaryHeights != this.heights) {
                int baseHeight = this.primaryHeights[topLevel].sampleInterpolated(x, z, (byte) 48);

                for (int level = 0; level <= topLevel; ++level) {
                    if (null == applied || applied[level]) {
                        HeightMap map = this.primaryHeights[level];
                        if (map != null) {
                            map.renderLayer(entry, x, baseHeight - map.sampleInterpolated(x, z, (byte) 27), z, 0, false);
                        }
                    }
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.aj(" + ')');
        }
    }

    public SceneEntity getTileObject(int plane, int x, int z) {
        MenuAction tile = this.tiles[plane][x][z];
        if (tile != null && null != tile.status) {
            return tile.status;
        }

        return null;
    }

    /**
     * Runs the same light propagation as rebuildAll, over every plane.
     */
    public void refreshAll(int unused) {
        try {
            this.propagateLight(1, this.planeCount * -221717385, -375355893);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.bj(" + ')');
        }
    }

    public void addSource(LowFrequencyOscillator source, byte unused) {
        try {
            // The cap keeps every stored id below 65536, so an id fits one 16-bit slot of
            // sourceMasks. Once the cap is reached, further sources are dropped silently.
            if (this.sourceCount * -1858519475 >= 65386) {
                return;
            }

            LocModel model = source.output;
            this.sources[this.sourceCount * -1858519475] = source;
            this.sourceApplied[-1858519475 * this.sourceCount] = false;
            // The count is advanced before the mask loop, so the id written below is read from the
            // advanced count.
            this.sourceCount -= 164484475;
            // The levels run from the source's own type, or from 0 when reverse is set, up to that
            // type, or to the top plane when hasEnvelope is set.
            int firstLevel = -2048427677 * source.type;
            if (source.reverse) {
                firstLevel = 0;
            }

            int lastLevel = source.type * -2048427677;
            if (source.hasEnvelope) {
                lastLevel = -221717385 * this.planeCount - 1;
            }

            for (int level = firstLevel; level <= lastLevel; ++level) {
                int row = 0;
                int startZ = model.getDepth((byte) 97) - model.getWidthAt(527990258) + 692668871 * this.halfTileSize >> 765306937 * this.tileShift;
                // When the footprint starts above the grid, row skips the clipped rows so that
                // points stays aligned with z.
                if (startZ < 0) {
                    row -= startZ;
                    startZ = 0;
                }

                int endZ = model.getDepth((byte) 48) + model.getWidthAt(851227742) - 692668871 * this.halfTileSize >> 765306937 * this.tileShift;
                if (endZ >= this.sizeZ * 2130017723) {
                    endZ = this.sizeZ * 2130017723 - 1;
                }

                for (int z = startZ; z <= endZ; ++z) {
                    // Each entry of points describes one row: the high byte is the x offset from
                    // the footprint's left edge and the low byte is the run length. For example,
                    // 0x0305 covers offsets 3 through 7.
                    short span = source.points[row++];
                    int startX = (model.getOriginXAt(7056231) - model.getWidthAt(-2136079516) + this.halfTileSize * 692668871 >> 765306937 * this.tileShift) + (span >>> 8);
                    int endX = startX + (span & 0xff) - 1;
                    if (startX < 0) {
                        startX = 0;
                    }

                    if (endX >= this.sizeX * 1510279471) {
                        endX = 1510279471 * this.sizeX - 1;
                    }

                    for (int x = startX; x <= endX; ++x) {
                        long mask = this.sourceMasks[level][x][z];
                        // Each cell holds up to four source ids in 16-bit slots, filled from the
                        // low end. A zero slot counts as empty. If all four are taken, the cell is
                        // left unchanged and this source does not reach it.
                        if (0L == (mask & 0xffffL)) {
                            this.sourceMasks[level][x][z] = mask | -1858519475 * this.sourceCount;
                        } else if (0L == (mask & 0xffff0000L)) {
                            this.sourceMasks[level][x][z] = mask | (long) (this.sourceCount * -1858519475) << 16;
                        } else if (0L == (mask & 0xffff00000000L)) {
                            this.sourceMasks[level][x][z] = mask | (long) (this.sourceCount * -1858519475) << 32;
                        } else if ((mask & ~0xffffffffffffL) == 0L) {
                            this.sourceMasks[level][x][z] = mask | (long) (-1858519475 * this.sourceCount) << 48;
                        }
                    }
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.br(" + ')');
        }
    }

    public void computeShadowFlags(byte unused) {
        try {
            for (int index = 0; index < this.sourceCount * -1858519475; ++index) {
                if (!this.sourceApplied[index]) {
                    LowFrequencyOscillator source = this.sources[index];
                    LocModel model = source.output;
                    int level = -2048427677 * source.type;
                    int radius = model.getWidthAt(-574295637) - this.halfTileSize * 692668871;
                    int size = 1 + (radius * 2 >> 765306937 * this.tileShift);
                    int row = 0;
                    // The flags grid is size by size and row-major. Cells in a row are filled from
                    // slot = row * size + x offset. Cells outside any run keep 0.
                    int[] flags = new int[size * size];
                    int originX = model.getOriginXAt(-333574031) - radius >> 765306937 * this.tileShift;
                    int startZ = model.getDepth((byte) 45) - radius >> this.tileShift * 765306937;
                    int endZ = model.getDepth((byte) 78) + radius >> 765306937 * this.tileShift;
                    if (startZ < 0) {
                        row -= startZ;
                        startZ = 0;
                    }

                    if (endZ >= 2130017723 * this.sizeZ) {
                        endZ = 2130017723 * this.sizeZ - 1;
                    }

                    for (int z = startZ; z <= endZ; ++z) {
                        short span = source.points[row];
                        int slot = row * size + (span >>> 8);
                        int startX = (span >>> 8) + originX;
                        int endX = startX + (span & 0xff) - 1;
                        if (startX < 0) {
                            // Clipping startX moves slot by the same amount so that flags stays
                            // aligned with x.
                            slot -= startX;
                            startX = 0;
                        }

                        if (endX >= this.sizeX * 1510279471) {
                            endX = 1510279471 * this.sizeX - 1;
                        }

                        for (int x = startX; x <= endX; ++x) {
                            int flag = 1;
                            WallEntity wall = this.findWallAt(level, x, z, null, 2137619161);
                            // Only walls with a nonzero kind change the flag. Otherwise the cell
                            // keeps 1.
                            if (wall != null && 0 != wall.kind) {
                                boolean hasBefore;
                                boolean hasAfter;
                                if (1 == wall.kind) {
                                    hasBefore = x - 1 >= startX;
                                    hasAfter = x + 1 <= endX;
                                    // When the run has no neighbour on one side, the check looks
                                    // at the adjacent row's run instead. The comparisons are
                                    // strict, so that run's end cells do not count.
                                    if (!hasBefore && 1 + z <= endZ) {
                                        short neighbour = source.points[1 + row];
                                        int neighbourStart = originX + (neighbour >>> 8);
                                        hasBefore = x > neighbourStart && x < neighbourStart + (neighbour & 0xff);
                                    }

                                    if (!hasAfter && z - 1 >= startZ) {
                                        short neighbour = source.points[row - 1];
                                        int neighbourStart = originX + (neighbour >>> 8);
                                        hasAfter = x > neighbourStart && x < neighbourStart + (neighbour & 0xff);
                                    }

                                    // Kind 1 walls get 4 or 2 depending on which side is covered.
                                    // Other kinds get 3 or 5. When both sides are covered, or
                                    // neither is, the flag stays 1.
                                    if (hasBefore && !hasAfter) {
                                        flag = 4;
                                    } else if (hasAfter && !hasBefore) {
                                        flag = 2;
                                    }
                                } else {
                                    hasBefore = x - 1 >= startX;
                                    hasAfter = 1 + x <= endX;
                                    if (!hasBefore && z - 1 >= startZ) {
                                        short neighbour = source.points[row - 1];
                                        int neighbourStart = (neighbour >>> 8) + originX;
                                        hasBefore = x > neighbourStart && x < (neighbour & 0xff) + neighbourStart;
                                    }

                                    if (!hasAfter && 1 + z <= endZ) {
                                        short neighbour = source.points[row + 1];
                                        int neighbourStart = originX + (neighbour >>> 8);
                                        hasAfter = x > neighbourStart && x < neighbourStart + (neighbour & 0xff);
                                    }

                                    if (hasBefore && !hasAfter) {
                                        flag = 3;
                                    } else if (hasAfter && !hasBefore) {
                                        flag = 5;
                                    }
                                }
                            }

                            flags[slot++] = flag;
                        }

                        ++row;
                    }

                    // The source is marked applied even when shadows are off. A later change to
                    // shadowsEnabled does not reapply it.
                    this.sourceApplied[index] = true;
                    if (shadowsEnabled) {
                        this.heights[level].applyBoundsA(model, flags);
                    }
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.bp(" + ')');
        }
    }

    public void tick(int unused) {
    }

    public void drawOverlay(RichTextRenderer renderer) {
    }

    public void drawDebugOverlay(RichTextRenderer renderer) {
    }

    public void drawStatsOverlay(RichTextRenderer renderer) {
    }

    /**
     * Returns the flag as an unsigned value from 0 to 255, or 0 when no flag grid is set.
     */
    public int getTileFlag(int x, int z) {
        return this.tileFlags != null ? this.tileFlags[x][z] & 0xff : 0;
    }

    /**
     * Only the ground plane is filled. Higher planes may stay null.
     */
    public void fillEmptyTiles() {
        for (int x = 0; x < 1510279471 * this.sizeX; ++x) {
            for (int z = 0; z < this.sizeZ * 2130017723; ++z) {
                if (this.tiles[0][x][z] == null) {
                    this.tiles[0][x][z] = new MenuAction(0);
                }
            }
        }

    }

    public void rebuildAll() {
        this.propagateLight(1, this.planeCount * -221717385, -375355893);
    }

    // Shifts every tile of the column one plane down and links the old ground tile as parent.
    public void collapseTileStack(int x, int z) {
        MenuAction ground = this.tiles[0][x][z];

        for (int level = 0; level < 3; ++level) {
            MenuAction tile = this.tiles[level][x][z] = this.tiles[level + 1][x][z];
            if (null != tile) {
                for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                    WallEntity wall = node.target;
                    // A wall listed on several tiles is lowered only at its min corner, so its
                    // layer drops exactly once.
                    if (x == wall.minX && wall.minY == z) {
                        --wall.layer;
                    }
                }

                if (null != tile.status) {
                    --((SceneEntity) tile.status).layer;
                }

                if (null != tile.listeners) {
                    --((DecorEntity) tile.listeners).layer;
                }

                if (null != tile.listener) {
                    --((DecorEntity) tile.listener).layer;
                }

                if (null != tile.secondary) {
                    --((ObjectEntity) tile.secondary).layer;
                }

                if (null != tile.primary) {
                    --((ObjectEntity) tile.primary).layer;
                }
            }
        }

        // When the plane above was empty, the new ground is a fresh type 1 tile, so the old ground
        // always gets somewhere to hang.
        if (null == this.tiles[0][x][z]) {
            this.tiles[0][x][z] = new MenuAction(0);
            this.tiles[0][x][z].type = 1;
        }

        this.tiles[0][x][z].parent = ground;
        this.tiles[3][x][z] = null;
    }

    /**
     * Does the same shift as collapseTileStack: planes move down one, layers drop by one, and the
     * old ground becomes the new ground's parent.
     */
    public void resetTileStack(int x, int z) {
        MenuAction ground = this.tiles[0][x][z];

        for (int level = 0; level < 3; ++level) {
            MenuAction tile = this.tiles[level][x][z] = this.tiles[level + 1][x][z];
            if (null != tile) {
                for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                    WallEntity wall = node.target;
                    if (x == wall.minX && wall.minY == z) {
                        --wall.layer;
                    }
                }

                if (null != tile.status) {
                    --((SceneEntity) tile.status).layer;
                }

                if (null != tile.listeners) {
                    --((DecorEntity) tile.listeners).layer;
                }

                if (null != tile.listener) {
                    --((DecorEntity) tile.listener).layer;
                }

                if (null != tile.secondary) {
                    --((ObjectEntity) tile.secondary).layer;
                }

                if (null != tile.primary) {
                    --((ObjectEntity) tile.primary).layer;
                }
            }
        }

        if (null == this.tiles[0][x][z]) {
            this.tiles[0][x][z] = new MenuAction(0);
            this.tiles[0][x][z].type = 1;
        }

        this.tiles[0][x][z].parent = ground;
        this.tiles[3][x][z] = null;
    }

    /**
     * Does the same shift as collapseTileStack, leaving the old ground as the parent of the new
     * bottom tile.
     */
    public void clearTileStack(int x, int z) {
        MenuAction ground = this.tiles[0][x][z];

        for (int level = 0; level < 3; ++level) {
            MenuAction tile = this.tiles[level][x][z] = this.tiles[level + 1][x][z];
            if (null != tile) {
                for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                    WallEntity wall = node.target;
                    if (x == wall.minX && wall.minY == z) {
                        --wall.layer;
                    }
                }

                if (null != tile.status) {
                    --((SceneEntity) tile.status).layer;
                }

                if (null != tile.listeners) {
                    --((DecorEntity) tile.listeners).layer;
                }

                if (null != tile.listener) {
                    --((DecorEntity) tile.listener).layer;
                }

                if (null != tile.secondary) {
                    --((ObjectEntity) tile.secondary).layer;
                }

                if (null != tile.primary) {
                    --((ObjectEntity) tile.primary).layer;
                }
            }
        }

        if (null == this.tiles[0][x][z]) {
            this.tiles[0][x][z] = new MenuAction(0);
            this.tiles[0][x][z].type = 1;
        }

        this.tiles[0][x][z].parent = ground;
        this.tiles[3][x][z] = null;
    }

    /**
     * Does the same shift as collapseTileStack, including the type 1 filler when the plane above
     * was empty.
     */
    public void flattenTileStack(int x, int z) {
        MenuAction ground = this.tiles[0][x][z];

        for (int level = 0; level < 3; ++level) {
            MenuAction tile = this.tiles[level][x][z] = this.tiles[level + 1][x][z];
            if (null != tile) {
                for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                    WallEntity wall = node.target;
                    if (x == wall.minX && wall.minY == z) {
                        --wall.layer;
                    }
                }

                if (null != tile.status) {
                    --((SceneEntity) tile.status).layer;
                }

                if (null != tile.listeners) {
                    --((DecorEntity) tile.listeners).layer;
                }

                if (null != tile.listener) {
                    --((DecorEntity) tile.listener).layer;
                }

                if (null != tile.secondary) {
                    --((ObjectEntity) tile.secondary).layer;
                }

                if (null != tile.primary) {
                    --((ObjectEntity) tile.primary).layer;
                }
            }
        }

        if (null == this.tiles[0][x][z]) {
            this.tiles[0][x][z] = new MenuAction(0);
            this.tiles[0][x][z].type = 1;
        }

        this.tiles[0][x][z].parent = ground;
        this.tiles[3][x][z] = null;
    }

    /**
     * Returns null for plane planeCount - 1 or higher when the column's ground has a parent,
     * meaning the column was already shifted down. Other missing tiles are created by
     * ensureTileStack.
     */
    MenuAction getOrCreateTile(int plane, int x, int z) {
        if (null == this.tiles[plane][x][z]) {
            boolean hasParent = null != this.tiles[0][x][z] && null != this.tiles[0][x][z].parent;
            if (hasParent && plane >= -221717385 * this.planeCount - 1) {
                return null;
            }

            this.ensureTileStack(plane, x, z, (byte) 51);
        }

        return this.tiles[plane][x][z];
    }
}
