package unnamed;

public class SceneHost {

    final RenderContext renderer;

    /**
     * Pads the border of terrain in tiles.
     */
    final int borderPadding;

    public final int sizeX;

    public final int sizeY;

    public final int tileShift;

    final int originX;

    int baseOffset;

    public int planeCount;

    public MenuAction[][][] tiles;

    public HeightMap[] activeLayers;

    public MenuAction[][][] altTiles;

    int pendingCount;

    short[][] overlayIds;

    byte[][] attributes;

    /**
     * Per level and tile, up to four 16-bit pending entry indices packed into one long.
     */
    long[][][] flagGrid;

    final boolean dynamic;

    DebugLog callback;

    final TileLayerBase[] orderedSolo;

    boolean clipEnabled;

    final WallEntity[] locations;

    LowFrequencyOscillator[] pendingEntries;

    boolean[] done;

    int anchorPlane;

    public static boolean enabled = true;

    /**
     * Records an entry in pendingEntries and writes its index into flagGrid for every tile its
     * runs cover, on every level in its range. Calls with a full list are ignored.
     */
    public void addRequestFlags(LowFrequencyOscillator entry) {
        // entry count limit reached.
        if (pendingCount * -1858519475 >= 65386) {
            return;
        }

        LocModel locModel = entry.output;
        this.pendingEntries[pendingCount * -1858519475] = entry;
        this.done[-1858519475 * pendingCount] = false;
        this.pendingCount -= 164484475;

        // Reverse entries start from the lowest level.
        int startingLayer = entry.reverse ? 0 : -2048427677 * entry.type;
        // Entries with an envelope span up to the top level.
        int endingLayer = entry.hasEnvelope ? -221717385 * this.planeCount - 1 : entry.type * -2048427677;

        for (int layer = startingLayer; layer <= endingLayer; ++layer) {
            int pointIndex = 0;
            int startX = locModel.getDepth((byte) 74) - locModel.getWidthAt(353627534)
                    + this.borderPadding * 692668871 >> 765306937 * this.tileShift;
            if (startX < 0) {
                // Columns cut off on the left still own points, so pointIndex skips them to keep
                // points aligned with x.
                pointIndex -= startX;
                startX = 0;
            }

            int endX = locModel.getDepth((byte) 56) + locModel.getWidthAt(-2002218107)
                    - this.borderPadding * 692668871 >> 765306937 * this.tileShift;
            // Columns are clamped against sizeY and rows against sizeX, which matches the
            // flagGrid[layer][y][x] indexing.
            if (endX >= sizeY * 2130017723) {
                endX = 2130017723 * this.sizeY - 1;
            }

            for (int x = startX; x <= endX; x++) {
                // Each point packs one column's run: the bits above 8 give the row offset from the
                // box's first row, and the low 8 bits give the run length. For example, 0x0305
                // starts 3 rows in and covers 5 rows.
                short span = entry.points[pointIndex++];
                int startY = (locModel.getOriginXAt(1459241257) - locModel.getWidthAt(-706643364)
                        + this.borderPadding * 692668871 >> 765306937 * this.tileShift) + (span >>> 8);
                // endY is taken from the unclamped startY, so clamping startY afterwards trims the
                // run instead of shifting it; a run that lies wholly above row 0 leaves startY
                // above endY and marks nothing.
                int endY = startY + (span & 255) - 1;
                if (startY < 0) {
                    startY = 0;
                }

                if (endY >= this.sizeX * 1510279471) {
                    endY = 1510279471 * this.sizeX - 1;
                }

                for (int y = startY; y <= endY; y++) {
                    long flags = this.flagGrid[layer][y][x];
                    // Store the entry index in the first free 16-bit slot.
                    if (0L == (flags & 65535L)) {
                        this.flagGrid[layer][y][x] |= -1858519475 * pendingCount;
                    } else if (0L == (flags & 4294901760L)) {
                        this.flagGrid[layer][y][x] |= (long) (pendingCount * -1858519475) << 16;
                    } else if (0L == (flags & 281470681743360L)) {
                        this.flagGrid[layer][y][x] |= (long) (pendingCount * -1858519475) << 32;
                    } else if ((flags & -281474976710656L) == 0L) {
                        this.flagGrid[layer][y][x] |= (long) (-1858519475 * pendingCount) << 48;
                    }
                }
            }
        }
    }

    /**
     * Returns null when the tile is missing or has no status.
     */
    public SceneEntity getTileLoc(int level, int tileX, int tileY) {
        MenuAction tile = this.tiles[level][tileX][tileY];
        return tile != null && null != tile.status ? tile.status : null;
    }

    /**
     * Follows addRequestFlags step for step, so a change to one should be made in both.
     */
    public void addRequestFlagsAlt(LowFrequencyOscillator entry) {
        // entry count limit reached.
        if (pendingCount * -1858519475 >= 65386) {
            return;
        }

        LocModel locModel = entry.output;
        this.pendingEntries[pendingCount * -1858519475] = entry;
        this.done[-1858519475 * pendingCount] = false;
        this.pendingCount -= 164484475;

        // Reverse entries start from the lowest level.
        int startingLayer = entry.reverse ? 0 : -2048427677 * entry.type;
        // Entries with an envelope span up to the top level.
        int endingLayer = entry.hasEnvelope ? -221717385 * this.planeCount - 1 : entry.type * -2048427677;

        for (int layer = startingLayer; layer <= endingLayer; ++layer) {
            int pointIndex = 0;
            int startX = locModel.getDepth((byte) 40) - locModel.getWidthAt(-310747730) + this.borderPadding * 692668871 >> 765306937 * this.tileShift;
            if (startX < 0) {
                pointIndex -= startX;
                startX = 0;
            }

            int endX = locModel.getDepth((byte) 34) + locModel.getWidthAt(-1497508792) - this.borderPadding * 692668871 >> 765306937 * this.tileShift;
            if (endX >= sizeY * 2130017723) {
                endX = 2130017723 * this.sizeY - 1;
            }

            for (int x = startX; x <= endX; x++) {
                short span = entry.points[pointIndex++];
                int startY = (locModel.getOriginXAt(1549397450) - locModel.getWidthAt(1018739096) + this.borderPadding * 692668871 >> 765306937 * this.tileShift) + (span >>> 8);
                int endY = startY + (span & 255) - 1;
                if (startY < 0) {
                    startY = 0;
                }

                if (endY >= this.sizeX * 1510279471) {
                    endY = 1510279471 * this.sizeX - 1;
                }

                for (int y = startY; y <= endY; y++) {
                    long flags = this.flagGrid[layer][y][x];
                    // Store the entry index in the first free 16-bit slot.
                    if (0L == (flags & 65535L)) {
                        this.flagGrid[layer][y][x] |= -1858519475 * pendingCount;
                    } else if (0L == (flags & 4294901760L)) {
                        this.flagGrid[layer][y][x] |= (long) (pendingCount * -1858519475) << 16;
                    } else if (0L == (flags & 281470681743360L)) {
                        this.flagGrid[layer][y][x] |= (long) (pendingCount * -1858519475) << 32;
                    } else if ((flags & -281474976710656L) == 0L) {
                        this.flagGrid[layer][y][x] |= (long) (-1858519475 * pendingCount) << 48;
                    }
                }
            }
        }
    }

    /**
     * Turns each pending entry not yet done into a grid of edge shapes taken from walls on its
     * level. When enabled is true, the grid is passed to that level's layer.
     */
    public void buildWallShapes() {
        for (int wallIdx = 0; wallIdx < pendingCount * -1858519475; wallIdx++) {
            // Skip entries that were already processed.
            if (this.done[wallIdx]) {
                continue;
            }

            LowFrequencyOscillator entry = this.pendingEntries[wallIdx];
            LocModel locModel = entry.output;
            // The level of the entry.
            int type = -2048427677 * entry.type;
            // The half extent minus the padding.
            int size = locModel.getWidthAt(-1628365133) - this.borderPadding * 692668871;
            int rowLength = 1 + (size * 2 >> 765306937 * this.tileShift);

            int row = 0;
            // The shapes grid is rowLength by rowLength and filled row by row; cells outside a run
            // stay 0. For example, if (size * 2) shifted gives 3, rowLength is 4 and shapes holds
            // 16 cells.
            int[] shapes = new int[rowLength * rowLength];

            // start x (scene) - size >> tileShift
            int baseX = locModel.getOriginXAt(2021611243) - size >> 765306937 * this.tileShift;
            // start y (scene) - size >> tileShift
            int tileY = locModel.getDepth((byte) 97) - size >> this.tileShift * 765306937;
            // end y (scene) + size >> tileShift
            int endY = locModel.getDepth((byte) 45) + size >> 765306937 * this.tileShift;

            if (tileY < 0) {
                // Rows above the grid are skipped in points and shapes alike, so row keeps
                // addressing the same points as y.
                row -= tileY;
                tileY = 0;
            }

            if (endY >= 2130017723 * this.sizeY) {
                endY = 2130017723 * this.sizeY - 1;
            }

            for (int y = tileY; y <= endY; y++) {
                short span = entry.points[row];
                // init shapeIndex with start x.
                int shapeIndex = rowLength * row + (span >>> 8);
                // starting x.
                int startX = (span >>> 8) + baseX;
                // ending x.
                int endX = startX + (span & 255) - 1;
                if (startX < 0) {
                    // Cells left of the grid are skipped in shapes so that later cells stay in
                    // their own columns.
                    shapeIndex -= startX;
                    startX = 0;
                }

                if (endX >= sizeX * 1510279471) {
                    endX = 1510279471 * sizeX - 1;
                }

                for (int x = startX; x <= endX; x++) {
                    // 1 is the plain shape. Only a wall with a nonzero shapeType at this cell can
                    // change it to an edge shape.
                    int shape = 1;
                    WallEntity wall = this.findWallAt(type, x, y, null, 2141201052);
                    if (null != wall && 0 != wall.shapeType) {
                        if (1 == wall.shapeType) {
                            boolean before = x - 1 >= startX;
                            boolean after = x + 1 <= endX;

                            // At the start of a run, the cell counts as having a left neighbour
                            // only if x lies strictly inside the next row's run. The 1 + y <= endY
                            // test keeps row + 1 within the rows being read.
                            if (!before && 1 + y <= endY) {
                                short neighbour = entry.points[row + 1];
                                int neighbourStart = (neighbour >>> 8) + baseX;
                                before = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            if (!after && y - 1 >= tileY) {
                                short neighbour = entry.points[row - 1];
                                int neighbourStart = baseX + (neighbour >>> 8);
                                after = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            // Shape 4 means a neighbour before only, and 2 means a neighbour after
                            // only. With both or neither, the cell stays 1.
                            if (before && !after) {
                                shape = 4;
                            } else if (after && !before) {
                                shape = 2;
                            }
                        } else {
                            boolean before = x - 1 >= startX;
                            boolean after = x + 1 <= endX;

                            // For other wall types the neighbour rows swap: the previous row
                            // decides before and the next row decides after.
                            if (!before && y - 1 >= tileY) {
                                short neighbour = entry.points[row - 1];
                                int neighbourStart = (neighbour >>> 8) + baseX;
                                before = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            if (!after && 1 + y <= endY) {
                                short neighbour = entry.points[row + 1];
                                int neighbourStart = baseX + (neighbour >>> 8);
                                after = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            // Shape 3 means a neighbour before only, and 5 means a neighbour after
                            // only.
                            if (before && !after) {
                                shape = 3;
                            } else if (after && !before) {
                                shape = 5;
                            }
                        }
                    }
                    shapes[shapeIndex++] = shape;
                }
                ++row;
            }
            // The entry is marked done even when enabled is false, so its shapes are dropped and
            // not built again.
            this.done[wallIdx] = true;
            if (SceneHost.enabled) {
                this.activeLayers[type].applyBoundsA(locModel, shapes);
            }
        }
    }

    /**
     * Follows buildWallShapes step for step, so a change to one should be made in both.
     */
    public void buildWallShapesAlt() {
        for (int wallIdx = 0; wallIdx < pendingCount * -1858519475; wallIdx++) {
            // Skip entries that were already processed.
            if (this.done[wallIdx]) {
                continue;
            }

            LowFrequencyOscillator entry = this.pendingEntries[wallIdx];
            LocModel locModel = entry.output;
            // The level of the entry.
            int type = -2048427677 * entry.type;
            // The half extent minus the padding.
            int size = locModel.getWidthAt(-362050668) - this.borderPadding * 692668871;
            int rowLength = 1 + (size * 2 >> 765306937 * this.tileShift);

            int row = 0;
            int[] shapes = new int[rowLength * rowLength];

            // start x (scene) - size >> tileShift
            int baseX = locModel.getOriginXAt(1507074618) - size >> 765306937 * this.tileShift;
            // start y (scene) - size >> tileShift
            int tileY = locModel.getDepth((byte) 82) - size >> this.tileShift * 765306937;
            // end y (scene) + size >> tileShift
            int endY = locModel.getDepth((byte) 33) + size >> 765306937 * this.tileShift;

            if (tileY < 0) {
                row -= tileY;
                tileY = 0;
            }

            if (endY >= 2130017723 * this.sizeY) {
                endY = 2130017723 * this.sizeY - 1;
            }

            for (int y = tileY; y <= endY; y++) {
                short span = entry.points[row];
                // init shapeIndex with start x.
                int shapeIndex = rowLength * row + (span >>> 8);
                // starting x.
                int startX = (span >>> 8) + baseX;
                // ending x.
                int endX = startX + (span & 255) - 1;
                if (startX < 0) {
                    shapeIndex -= startX;
                    startX = 0;
                }

                if (endX >= sizeX * 1510279471) {
                    endX = 1510279471 * sizeX - 1;
                }

                for (int x = startX; x <= endX; x++) {
                    int shape = 1;
                    WallEntity wall = this.findWallAt(type, x, y, null, 2117381652);
                    if (null != wall && 0 != wall.shapeType) {
                        if (1 == wall.shapeType) {
                            boolean before = x - 1 >= startX;
                            boolean after = x + 1 <= endX;

                            if (!before && 1 + y <= endY) {
                                short neighbour = entry.points[row + 1];
                                int neighbourStart = (neighbour >>> 8) + baseX;
                                before = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            if (!after && y - 1 >= tileY) {
                                short neighbour = entry.points[row - 1];
                                int neighbourStart = baseX + (neighbour >>> 8);
                                after = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            if (before && !after) {
                                shape = 4;
                            } else if (after && !before) {
                                shape = 2;
                            }
                        } else {
                            boolean before = x - 1 >= startX;
                            boolean after = x + 1 <= endX;

                            if (!before && y - 1 >= tileY) {
                                short neighbour = entry.points[row - 1];
                                int neighbourStart = (neighbour >>> 8) + baseX;
                                before = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            if (!after && 1 + y <= endY) {
                                short neighbour = entry.points[row + 1];
                                int neighbourStart = baseX + (neighbour >>> 8);
                                after = x > neighbourStart && x < neighbourStart + (neighbour & 255);
                            }

                            if (before && !after) {
                                shape = 3;
                            } else if (after && !before) {
                                shape = 5;
                            }
                        }
                    }
                    shapes[shapeIndex++] = shape;
                }
                ++row;
            }
            this.done[wallIdx] = true;
            if (SceneHost.enabled) {
                this.activeLayers[type].applyBoundsA(locModel, shapes);
            }
        }
    }

    MenuAction getOrLoadTile(int level, int tileX, int tileY, int dummy) {
        try {
            if (null == this.tiles[level][tileX][tileY]) {
                // A level 0 tile with an owner blocks creation of the top level at this position,
                // and null is returned for it.
                boolean aboveWorld = null != this.tiles[0][tileX][tileY] && null != (this.tiles[0][tileX][tileY]).owner;
                if (aboveWorld && level >= this.planeCount * -221717385 - 1) {
                    return null;
                }

                // Missing tiles are built through ensureTileStack before being returned.
                this.ensureTileStack(level, tileX, tileY, (byte) 3);
            }

            return this.tiles[level][tileX][tileY];
        } catch (RuntimeException ex) {
            // Runtime failures are rethrown through ErrorWrap with a tag that names this method.
            throw ErrorWrap.wrapException(ex, "rb.g(" + ')');
        }
    }

    /**
     * Walks every tile on every level and hands each steppable entity to addNearbyTiles or
     * addEdgeShading, then calls setTier on it.
     */
    public void updateAllTiles() {

        for (int level = 0; level < this.planeCount * -221717385; ++level) {
            for (int tileX = 0; tileX < this.sizeX * 1510279471; ++tileX) {
                for (int tileY = 0; tileY < this.sizeY * 2130017723; ++tileY) {
                    MenuAction tile = this.tiles[level][tileX][tileY];
                    if (tile != null) {
                        DecorEntity first = tile.listeners;
                        DecorEntity second = tile.listener;
                        if (null != first && first.canStep(1463069379)) {
                            this.addNearbyTiles(first, level, tileX, tileY, 1, 1);
                            // The second entity is only looked at when the first can step. It is
                            // merged into the first before the first's setTier call.
                            if (second != null && second.canStep(1463069379)) {
                                this.addNearbyTiles(second, level, tileX, tileY, 1, 1);
                                second.transferTo(this.renderer, first, 0, 0, 0, false, -876381243);
                                second.setTier(-645125341);
                            }

                            first.setTier(-121480401);
                        }

                        for (PooledNode2 node = tile.wallNodes; null != node; node = node.nextFree) {
                            WallEntity wall = node.target;
                            if (null != wall && wall.canStep(1463069379)) {
                                // A wall spans its whole footprint. For example, minTileX 2 and
                                // maxTileX 4 pass a width of 3.
                                this.addNearbyTiles(wall, level, tileX, tileY, 1 + (wall.maxTileX - wall.minTileX), wall.maxTileY - wall.minTileY + 1);
                                wall.setTier(-881022318);
                            }
                        }

                        SceneEntity loc = tile.status;
                        if (loc != null && loc.canStep(1463069379)) {
                            this.addEdgeShading(loc, level, tileX, tileY, 1694330876);
                            loc.setTier(-637262454);
                        }
                    }
                }
            }
        }
    }

    static final void clearStackSlot(ScriptState state, int dummy) {
        try {
            // Moves the stack pointer first, then zeroes the slot just below its new position.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.apn(" + ')');
        }
    }

    static final void scriptToggleOption(ScriptState state, int dummy) {
        try {
            // Pops one value, and only exactly 1 counts as true. The option is then sent and the
            // pending flag is cleared.
            boolean bool = state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1;
            Config.networkSender.setOption(Config.networkSender.optionIndex, bool ? 1 : 0, (byte) 0);
            client.settingsPanel.refresh((byte) 15);
            TargetCalculator.sendPacket(1910230878);
            client.optionPending = false;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.ang(" + ')');
        }
    }

    static final void scriptUpdateSlot(ScriptState state, byte dummy) {
        try {
            // Pops two values: a slot, then a flag where only 1 is true. They are popped even when
            // labelCache is null.
            state.stackPointer -= -1591818214;

            int slot = state.intStack[state.stackPointer * 291343045];
            boolean bool = 1 == state.intStack[state.stackPointer * 291343045 + 1];
            if (null != WorldMap.labelCache) {
                LinkedNode2 node = WorldMap.labelCache.get(slot);
                // A true flag adds a node for the slot if none exists, and a false flag removes an
                // existing one. In all other cases the cache is left unchanged.
                if (null != node && !bool) {
                    node.unlinkSafe(815687537);
                } else if (null == node && bool) {
                    node = new LinkedNode2();
                    WorldMap.labelCache.put(node, slot);
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.agc(" + ')');
        }
    }

    public static IntBox readIntBox(ByteStream stream, byte dummy) {
        try {
            // The value is read little-endian.
            int value = stream.readIntLE(-419171679);
            return new IntBox(value);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.p(" + ')');
        }
    }
}
