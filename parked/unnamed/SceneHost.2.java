package unnamed;

import java.util.Iterator;

/**
 * Holds per-plane tile grids indexed [plane][x][z] and draws one frame in prepareScene: it builds
 * the corner visibility grid, runs the optional alternate pass, then runs the main pass.
 */
public class SceneHost {
    public static boolean enabled = true;
    final int tileOffset;
    final int tileSize;
    public final int sizeX;
    public final int sizeY;
    public final int tileShift;
    public int planeCount;
    public MenuAction[][][] tiles;
    public MenuAction[][][] altTiles;
    public MenuAction[][][] backupTiles;
    short[][] overlayIds;
    byte[][] byteGridH;
    byte[][] byteGridL;
    byte[][] byteGridD;
    byte[][] byteGridR;
    int[][] tileHeights;
    public RequestQueue2 renderQueue;
    public HeightMap[] activeLayers;
    public HeightMap[] baseLayers;
    public HeightMap[] overlayLayers;
    int pendingCount;
    LowFrequencyOscillator[] pendingEntries;
    public final WorldRenderer visibility;
    final RenderContext renderer;
    final boolean dynamic;
    final WallEntity[] locations;
    final TileLayerBase[] blockerList;
    final TileLayerBase[] bridgeLocHeads;
    final TileLayerBase[] generalList;
    final TileLayerBase[] orderedSolo;
    final TileLayerBase[] deferredEntities;
    final LocModel[] clipBounds;
    final int[] gridIndex;
    boolean clipEnabled;
    int viewRadius;
    int clipStartX;
    int clipStartY;
    int clipEndX;
    int clipEndY;
    int drawCycle;
    int counter;
    int countA;
    int countB;
    int clipMinX;
    int clipMinY;
    int cameraTileX;
    int cameraTileZ;
    int cameraX;
    int cameraY;
    int cameraZ;
    boolean[][] allVisible;
    boolean[][] cellVisible;
    boolean[][] planeVisible;
    SceneController controller;

    /**
     * Splits visible entities into two arrays. orderedSolo is sorted and updated before the ground
     * layers render; deferredEntities is sorted in the other direction and updated after them.
     * drawFlags bit 2 skips the blocker list and the ground layers, and bit 1 skips the bridge,
     * general and location lists.
     */
    void drawEntities(boolean altPass, byte[][][] tileFlags, int firstFlaggedPlane, byte hiddenFlag, int drawFlags) {
        // altPass selects index 1 of each list head array; the main pass uses index 0.
        int listIndex = altPass ? 1 : 0;
        this.countA = 0;
        this.countB = 0;
        this.drawCycle -= 1703249969;
        if((drawFlags & 2) == 0) {
            for(TileLayerBase entity = this.blockerList[listIndex]; null != entity; entity = entity.nextInList) {
                this.updateEntityHeight(entity, (byte)-58);
                // Entities whose count reads as -1 are skipped before the cull test.
                if(-587224179 * entity.count != -1 && !this.isCulled(entity, altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                    this.orderedSolo[(this.countA += 471240441) * 1342886729 - 1] = entity;
                }
            }
        }

        if((drawFlags & 1) == 0) {
            for(TileLayerBase entity = this.bridgeLocHeads[listIndex]; null != entity; entity = entity.nextInList) {
                this.updateEntityHeight(entity, (byte)-3);
                if(entity.count * -587224179 != -1 && !this.isCulled(entity, altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                    this.deferredEntities[(this.countB += 96477943) * 1106984647 - 1] = entity;
                }
            }

            for(TileLayerBase entity = this.generalList[listIndex]; entity != null; entity = entity.nextInList) {
                this.updateEntityHeight(entity, (byte)-4);
                if(entity.count * -587224179 != -1 && !this.isCulled(entity, altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                    if(entity.drawsAfterGround(-709690105)) {
                        this.deferredEntities[(this.countB += 96477943) * 1106984647 - 1] = entity;
                    } else {
                        this.orderedSolo[(this.countA += 471240441) * 1342886729 - 1] = entity;
                    }
                }
            }

            // Locations are collected only in the main pass.
            if(!altPass) {
                for(int index = 0; index < this.counter * 1175674201; index++) {
                    this.updateEntityHeight(this.locations[index], (byte)22);
                    if(-1 != this.locations[index].count * -587224179 && !this.isCulled(this.locations[index], altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                        if(this.locations[index].drawsAfterGround(987509584)) {
                            this.deferredEntities[(this.countB += 96477943) * 1106984647 - 1] = this.locations[index];
                        } else {
                            this.orderedSolo[(this.countA += 471240441) * 1342886729 - 1] = this.locations[index];
                        }
                    }
                }
            }
        }

        if(this.countA * 1342886729 > 0) {
            this.sortEntities(this.orderedSolo, 0, 1342886729 * this.countA - 1);
            for(int index = 0; index < this.countA * 1342886729; index++) {
                this.updateEntityTile(this.orderedSolo[index], this.clipBounds);
            }
        }

        // Dynamic scenes clear renderer override slot 0 before the ground layers render.
        if(this.dynamic) {
            this.renderer.setOverride(0, null);
        }

        if(0 == (drawFlags & 2)) {
            for(int plane = 0; plane < this.planeCount * -221717385; plane++) {
                // Planes at or above firstFlaggedPlane, when flags are given, also hide tiles
                // carrying hiddenFlag. Lower planes use only occlusion.
                if(plane >= firstFlaggedPlane && tileFlags != null) {
                    int rowEnd = this.cellVisible.length;
                    // rowEnd stops the grid at the map edge. Grid 52, clipStartX 100 and sizeX 140
                    // give rowEnd 40, that is sizeX - clipStartX.
                    if(-701251013 * this.clipStartX + this.cellVisible.length > this.sizeX * 1510279471) {
                        rowEnd -= this.cellVisible.length + this.clipStartX * -701251013 - this.sizeX * 1510279471;
                    }

                    int colEnd = this.cellVisible[0].length;
                    if(this.clipStartY * -306255739 + this.cellVisible[0].length > 2130017723 * this.sizeY) {
                        colEnd -= this.cellVisible[0].length + -306255739 * this.clipStartY - 2130017723 * this.sizeY;
                    }

                    boolean[][] visible = this.planeVisible;
                    if(this.clipEnabled) {
                        for(int row = this.clipMinX * 726659707; row < rowEnd; row++) {
                            // Grid row to tile: rows before clipMinX lie off the map, so the first
                            // scanned row maps to tile clipStartX.
                            int tileX = row + -701251013 * this.clipStartX - this.clipMinX * 726659707;
                            for(int col = 1311946443 * this.clipMinY; col < colEnd; col++) {
                                visible[row][col] = false;
                                if(this.cellVisible[row][col]) {
                                    int tileZ = col + this.clipStartY * -306255739 - 1311946443 * this.clipMinY;
                                    // find the lowest tile that draws on this plane
                                    for(int lower = plane; lower >= 0; lower--) {
                                        if(this.tiles[lower][tileX][tileZ] != null && plane == this.tiles[lower][tileX][tileZ].logicalPlane) {
                                            if(lower >= firstFlaggedPlane && tileFlags[lower][tileX][tileZ] == hiddenFlag || this.visibility.isOccluded(plane, tileX, tileZ)) {
                                                visible[row][col] = false;
                                                break;
                                            }

                                            visible[row][col] = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    this.activeLayers[plane].render(this.cameraTileX * 862883951, -973657903 * this.cameraTileZ, 2144930451 * this.viewRadius, this.planeVisible, false, drawFlags);
                } else {
                    int rowEnd = this.cellVisible.length;
                    if(this.cellVisible.length + this.clipStartX * -701251013 > 1510279471 * this.sizeX) {
                        rowEnd -= -701251013 * this.clipStartX + this.cellVisible.length - this.sizeX * 1510279471;
                    }

                    int colEnd = this.cellVisible[0].length;
                    if(-306255739 * this.clipStartY + this.cellVisible[0].length > this.sizeY * 2130017723) {
                        colEnd -= this.clipStartY * -306255739 + this.cellVisible[0].length - 2130017723 * this.sizeY;
                    }

                    boolean[][] visible = this.planeVisible;
                    if(this.clipEnabled) {
                        for(int row = 726659707 * this.clipMinX; row < rowEnd; row++) {
                            int tileX = row + -701251013 * this.clipStartX - this.clipMinX * 726659707;
                            for(int col = 1311946443 * this.clipMinY; col < colEnd; col++) {
                                if(this.cellVisible[row][col] && !this.visibility.isOccluded(plane, tileX, this.clipStartY * -306255739 + col - 1311946443 * this.clipMinY)) {
                                    visible[row][col] = true;
                                } else {
                                    visible[row][col] = false;
                                }
                            }
                        }
                    }

                    this.activeLayers[plane].render(this.cameraTileX * 862883951, -973657903 * this.cameraTileZ, 2144930451 * this.viewRadius, this.planeVisible, true, drawFlags);
                }
            }
        }

        if(this.countB * 1106984647 > 0) {
            this.sortSpritesDesc(this.deferredEntities, 0, this.countB * 1106984647 - 1);
            for(int index = 0; index < this.countB * 1106984647; index++) {
                this.updateEntityTile(this.deferredEntities[index], this.clipBounds);
            }
        }
    }

    /**
     * Unlinks the first node pointing at this wall from every tile in its footprint, with the
     * bounds clamped to the map, and recycles it. The wall stays in the entity lists only when
     * keepInLists is true.
     */
    void removeDecoration(WallEntity wall, boolean keepInLists, int guard) {
        try {
            int minX = Math.min(1510279471 * this.sizeX - 1, Math.max(0, wall.minX));
            int maxX = Math.min(1510279471 * this.sizeX - 1, Math.max(0, wall.maxX));
            int minY = Math.min(sizeY * 2130017723 - 1, Math.max(0, wall.minY));
            int maxY = Math.min(2130017723 * this.sizeY - 1, Math.max(0, wall.maxY));

            for(int x = minX; x <= maxX; ++x) {
                for(int y = minY; y <= maxY; ++y) {
                    MenuAction tile = this.tiles[wall.plane][x][y];
                    if(null != tile) {
                        PooledNode2 node = tile.owner;

                        PooledNode2 previous;
                        for(previous = null; node != null; node = node.nextFree) {
                            if(node.target == wall) {
                                // Removing the head node moves tile.owner; otherwise the
                                // predecessor is relinked past it.
                                if(null != previous) {
                                    previous.nextFree = node.nextFree;
                                } else {
                                    tile.owner = node.nextFree;
                                }

                                node.recycle(-115459929);
                                break;
                            }

                            previous = node;
                        }
                    }
                }
            }

            if(keepInLists) {
                return;
            }

            this.removeEntityFromLists(wall, (byte)-127);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.as(" + ')');
        }
    }

    /**
     * Returns the detached secondary decoration, or null when the tile or its decoration is
     * absent.
     */
    public DecorEntity removeSecondaryDecor(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile != null) {
                this.removeEntityFromLists(tile.secondaryDecor, (byte)-11);
                if(null != tile.secondaryDecor) {
                    DecorEntity decor = tile.secondaryDecor;
                    tile.secondaryDecor = null;
                    return decor;
                }
            }

            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.r(" + ')');
        }
    }

    public DecorEntity getPrimaryDecor(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile == null) {
                return null;
            }

            return tile.primaryDecor;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.ac(" + ')');
        }
    }

    /**
     * Joins every interactive entity on every tile to its neighbours, then calls rejectMove on it.
     * Secondary decoration is handled only when the primary is interactive, and it is also joined
     * to the primary with zero offset.
     */
    public void refreshTiles() {
        for(int plane = 0; plane < this.planeCount * -221717385; ++plane) {
            for(int x = 0; x < sizeX * 1510279471; ++x) {
                for(int z = 0; z < sizeY * 2130017723; ++z) {
                    MenuAction tile = this.tiles[plane][x][z];
                    if(tile != null) {
                        DecorEntity primary = tile.primaryDecor;
                        DecorEntity secondary = tile.secondaryDecor;
                        if(primary != null && primary.canInteract(1463069379)) {
                            this.addNearbyTiles(primary, plane, x, z, 1, 1);
                            if(secondary != null && secondary.canInteract(1463069379)) {
                                this.addNearbyTiles(secondary, plane, x, z, 1, 1);
                                secondary.rejectRemove(this.renderer, primary, 0, 0, 0, false, 43564465);
                                secondary.rejectMove(-404290701);
                            }

                            primary.rejectMove(158188134);
                        }

                        for(PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                            WallEntity wall = node.target;
                            if(wall != null && wall.canInteract(1463069379)) {
                                // Walls join using their full footprint, maxX - minX + 1 by maxY -
                                // minY + 1.
                                this.addNearbyTiles(wall, plane, x, z, 1 + (wall.maxX - wall.minX), wall.maxY - wall.minY + 1);
                                wall.rejectMove(-1057370352);
                            }
                        }

                        SceneEntity status = tile.status;
                        if(status != null && status.canInteract(1463069379)) {
                            this.addEdgeShading(status, plane, x, z, -1740904922);
                            status.rejectMove(-1810038595);
                        }
                    }
                }
            }
        }

    }

    public FloorEntity getFloorEntity(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile == null) {
                return null;
            }

            return tile.floorEntity;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.aq(" + ')');
        }
    }

    public StackEntity getStackEntity(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile == null) {
                return null;
            }

            return tile.stackEntity;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.al(" + ')');
        }
    }

    public int getOverlayId(int x, int z, byte guard) {
        try {
            // The short is read unsigned, so a stored -1 returns 65535. Without an overlay grid
            // the result is 0.
            return this.overlayIds != null ? this.overlayIds[x][z] & 0xffff : 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.k(" + ')');
        }
    }

    public PooledNode2 getWallNodes(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile == null) {
                return null;
            }

            return tile.owner;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.ar(" + ')');
        }
    }

    /**
     * Same as removeSecondaryDecor, but exceptions are not wrapped.
     */
    public DecorEntity detachSecondaryDecor(int plane, int x, int z) {
        MenuAction tile = this.tiles[plane][x][z];
        if(tile != null) {
            this.removeEntityFromLists(tile.secondaryDecor, (byte)-48);
            if(null != tile.secondaryDecor) {
                DecorEntity decor = tile.secondaryDecor;
                tile.secondaryDecor = null;
                return decor;
            }
        }

        return null;
    }

    /**
     * Places the decal on every layer up to plane, each offset so that it sits at the target
     * plane's base height. When applied is given, each layer's canPlace result is stored there and
     * a layer is placed only if allowed; applied needs more than plane entries. Nothing is placed
     * while the overlay set is active. Returns true if any layer took it.
     */
    public boolean applyDecal(Decal decal, int plane, int x, int z, boolean[] applied) {
        boolean placed = false;
        if(this.activeLayers != this.overlayLayers) {
            int baseHeight = this.baseLayers[plane].getBaseHeight(x, z, (byte)55);
            for(int layer = 0; layer <= plane; layer++) {
                HeightMap heightMap = this.baseLayers[layer];
                if(heightMap != null) {
                    int offset = baseHeight - heightMap.getBaseHeight(x, z, (byte)93);
                    if(null != applied) {
                        applied[layer] = heightMap.canPlace(decal, x, offset, z, 0, false);
                        if(!applied[layer]) {
                            continue;
                        }
                    }

                    heightMap.place(decal, x, offset, z, 0, false);
                    placed = true;
                }
            }
        }

        return placed;
    }

    /**
     * Joins the entity with the status entities of four neighbours: +x, +z, +x+z and +x-z. Each
     * neighbour is offset by one tileSize along the axes it differs on, negative for -z.
     */
    void addEdgeShading(TileLayerBase entity, int plane, int x, int z, int guard) {
        try {
            if(x < 1510279471 * this.sizeX) {
                MenuAction tile = this.tiles[plane][x + 1][z];
                if(tile != null && null != tile.status && tile.status.canInteract(1463069379)) {
                    // The height difference is the neighbour's mean corner height minus this
                    // tile's mean, with each sum of four corners divided by 4.
                    int heightDiff = (this.activeLayers[plane].getHeight(1 + x, z, (byte)-73) + this.activeLayers[plane].getHeight(1 + (1 + x), z, (byte)-72)
                            + this.activeLayers[plane].getHeight(x + 1, 1 + z, (byte)-114) + this.activeLayers[plane].getHeight(1 + (1 + x), z + 1, (byte)-102)) / 4
                            - (this.activeLayers[plane].getHeight(x, z, (byte)-93) + this.activeLayers[plane].getHeight(1 + x, z, (byte)-2)
                            + this.activeLayers[plane].getHeight(x, 1 + z, (byte)-99) + this.activeLayers[plane].getHeight(1 + x, z + 1, (byte)-27)) / 4;
                    entity.rejectRemove(this.renderer, tile.status, this.tileSize * -1564009275, heightDiff, 0, true, -1408092330);
                }
            }

            if(z < 2130017723 * this.sizeY) {
                MenuAction tile = this.tiles[plane][x][z + 1];
                if(null != tile && null != tile.status && tile.status.canInteract(1463069379)) {
                    int heightDiff = (this.activeLayers[plane].getHeight(x, z, (byte)-73) + this.activeLayers[plane].getHeight(1 + x, z + 1, (byte)-122)
                            + this.activeLayers[plane].getHeight(x, 1 + (1 + z), (byte)-16) + this.activeLayers[plane].getHeight(x + 1, z + 1 + 1, (byte)-127)) / 4
                            - (this.activeLayers[plane].getHeight(x, z, (byte)-73) + this.activeLayers[plane].getHeight(x + 1, z, (byte)-123)
                            + this.activeLayers[plane].getHeight(x, z + 1, (byte)-31) + this.activeLayers[plane].getHeight(1 + x, 1 + z, (byte)-111)) / 4;
                    entity.rejectRemove(this.renderer, tile.status, 0, heightDiff, this.tileSize * -1564009275, true, -1546891328);
                }
            }

            if(x < 1510279471 * this.sizeX && z < 2130017723 * this.sizeY) {
                MenuAction tile = this.tiles[plane][x + 1][z + 1];
                if(null != tile && null != tile.status && tile.status.canInteract(1463069379)) {
                    int heightDiff = (this.activeLayers[plane].getHeight(x + 1, z + 1, (byte)-118) + this.activeLayers[plane].getHeight(1 + x + 1, 1 + z, (byte)-121)
                            + this.activeLayers[plane].getHeight(x + 1, z + 1 + 1, (byte)-50) + this.activeLayers[plane].getHeight(1 + x + 1, 1 + z + 1, (byte)-53)) / 4
                            - (this.activeLayers[plane].getHeight(x, z, (byte)-50) + this.activeLayers[plane].getHeight(1 + x, z, (byte)-106)
                            + this.activeLayers[plane].getHeight(x, 1 + z, (byte)-14) + this.activeLayers[plane].getHeight(x + 1, z + 1, (byte)-114)) / 4;
                    entity.rejectRemove(this.renderer, tile.status, this.tileSize * -1564009275, heightDiff, -1564009275 * this.tileSize, true, -52247352);
                }
            }

            if(x < 1510279471 * this.sizeX && z > 0) {
                MenuAction tile = this.tiles[plane][1 + x][z - 1];
                if(tile != null && null != tile.status && tile.status.canInteract(1463069379)) {
                    int heightDiff = (this.activeLayers[plane].getHeight(1 + x, z - 1, (byte)-41) + this.activeLayers[plane].getHeight(x + 1 + 1, z - 1, (byte)-104)
                            + this.activeLayers[plane].getHeight(x + 1, z + 1 - 1, (byte)-33) + this.activeLayers[plane].getHeight(1 + x + 1, z + 1 - 1, (byte)-62)) / 4
                            - (this.activeLayers[plane].getHeight(x, z, (byte)-64) + this.activeLayers[plane].getHeight(1 + x, z, (byte)-34)
                            + this.activeLayers[plane].getHeight(x, z + 1, (byte)-33) + this.activeLayers[plane].getHeight(x + 1, z + 1, (byte)-108)) / 4;
                    entity.rejectRemove(this.renderer, tile.status, this.tileSize * -1564009275, heightDiff, -(-1564009275 * this.tileSize), true, -552410408);
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.af(" + ')');
        }
    }

    void addNearbyTiles(TileLayerBase entity, int plane, int x, int z, int width, int length) {
        boolean firstLevel = true;
        int minX = x;
        int maxX = width + x;
        // The scan covers the footprint grown by one tile toward +x, +z and -z. On the entity's
        // own plane it skips the footprint and the first column of the -z row, so only true
        // neighbours are joined. The plane above is scanned whole, and minX shrinks by one so it
        // also reaches the -x column.
        int minZ = z - 1;
        int maxZ = length + z;
        for(int level = plane; level <= plane + 1; level++) {
            // A plane equal to planeCount does not exist, so the upper pass is skipped on the top
            // plane.
            if(this.planeCount * -221717385 != level) {
                for(int tileX = minX; tileX <= maxX; tileX++) {
                    if(tileX >= 0 && tileX < 1510279471 * this.sizeX) {
                        for(int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                            if(tileZ >= 0 && tileZ < this.sizeY * 2130017723
                                    && (!firstLevel || tileX >= maxX || tileZ >= maxZ || tileZ < z && x != tileX)) {
                                MenuAction tile = this.tiles[level][tileX][tileZ];
                                if(null != tile) {
                                    // heightDiff is the neighbour's mean corner height on its own
                                    // plane minus the entity tile's mean on the entity's plane.
                                    // Corners 100,100,100,100 against 120,120,140,140 give 130 -
                                    // 100 = 30.
                                    int heightDiff = (this.activeLayers[level].getHeight(tileX, tileZ, (byte)-103) + this.activeLayers[level].getHeight(1 + tileX, tileZ, (byte)-92)
                                            + this.activeLayers[level].getHeight(tileX, tileZ + 1, (byte)-50) + this.activeLayers[level].getHeight(1 + tileX, 1 + tileZ, (byte)-26))
                                            / 4 - (this.activeLayers[plane].getHeight(x, z, (byte)-71) + this.activeLayers[plane].getHeight(1 + x, z, (byte)-103)
                                            + this.activeLayers[plane].getHeight(x, 1 + z, (byte)-22) + this.activeLayers[plane].getHeight(1 + x, 1 + z, (byte)-65)) / 4;
                                    DecorEntity primary = tile.primaryDecor;
                                    DecorEntity secondary = tile.secondaryDecor;
                                    if(primary != null && primary.canInteract(1463069379)) {
                                        // The x offset is tileOffset * (1 - width) + tileSize *
                                        // (tileX - x). For width 2 and tileX = x + 2 that is 2 *
                                        // tileSize - tileOffset.
                                        entity.rejectRemove(this.renderer, primary, 692668871 * this.tileOffset * (1 - width) + this.tileSize * -1564009275 * (tileX - x),
                                                heightDiff, this.tileOffset * 692668871 * (1 - length) + this.tileSize * -1564009275 * (tileZ - z),
                                                firstLevel, -470592648);
                                    }

                                    if(secondary != null && secondary.canInteract(1463069379)) {
                                        entity.rejectRemove(this.renderer, secondary,
                                                (1 - width) * (692668871 * this.tileOffset) + (tileX - x) * (-1564009275 * this.tileSize),
                                                heightDiff,
                                                692668871 * this.tileOffset * (1 - length) + (tileZ - z) * (-1564009275 * this.tileSize), firstLevel,
                                                -511259966);
                                    }

                                    for(PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                                        WallEntity wall = node.target;
                                        // A multi-tile wall is joined only at its min corner or at
                                        // the scan's first row or column, so it is not joined once
                                        // for every tile it covers.
                                        if(null != wall && wall.canInteract(1463069379) && (tileX == wall.minX || tileX == minX)
                                                && (wall.minY == tileZ || minZ == tileZ)) {
                                            int wallWidth = wall.maxX - wall.minX + 1;
                                            int wallLength = 1 + (wall.maxY - wall.minY);
                                            entity.rejectRemove(this.renderer, wall,
                                                    692668871 * this.tileOffset * (wallWidth - width)
                                                    + (wall.minX - x) * (this.tileSize * -1564009275), heightDiff,
                                                    692668871 * this.tileOffset * (wallLength - length)
                                                    + (wall.minY - z) * (this.tileSize * -1564009275), firstLevel, -13382237);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This runs after each plane is scanned, so the plane above scans one extra column
                // on the -x side.
                minX--;
                firstLevel = false;
            }
        }
    }

    public void prepareScene(int plane, int viewX, int viewY, int viewZ, byte[][][] tileFlags, int[] offsets, int[] minX, int[] maxX, int[] maxY, int[] minY, int firstFlaggedPlane,
            byte hiddenFlag, int reserved, int reserved2, boolean oscillatorFlag, boolean clipEnabled, int drawFlags, boolean occlusionEnabled) {
        this.visibility.active = true;
        this.clipEnabled = clipEnabled;
        this.cameraTileX = (viewX >> 765306937 * this.tileShift) * 1027395215;
        this.cameraTileZ = (viewZ >> 765306937 * this.tileShift) * 1709846577;
        this.cameraX = 2306181 * viewX;
        this.cameraZ = viewZ * 64227541;
        this.cameraY = viewY * -612578467;
        // The clip window starts viewRadius tiles before the camera tile. When that falls below 0,
        // clipMinX records how many grid rows lie before tile 0; camera tile 10 with radius 25
        // gives clipMinX 15 and clipStartX 0.
        this.clipStartX = this.cameraTileX * -996543651 - this.viewRadius * -595608695;
        if(-701251013 * this.clipStartX < 0) {
            this.clipMinX = -(1224950593 * this.clipStartX);
            this.clipStartX = 0;
        } else {
            this.clipMinX = 0;
        }

        this.clipStartY = 1032394461 * this.cameraTileZ - 1089969719 * this.viewRadius;
        if(-306255739 * this.clipStartY < 0) {
            this.clipMinY = -(this.clipStartY * 581542895);
            this.clipStartY = 0;
        } else {
            this.clipMinY = 0;
        }

        this.clipEndX = 2132792877 * this.viewRadius + 24115025 * this.cameraTileX;
        // The window end is clamped to the map size so that later tile loops stay inside the tile
        // arrays.
        if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX) {
            this.clipEndX = this.sizeX * 2006363793;
        }

        this.clipEndY = 1094706567 * this.viewRadius + this.cameraTileZ * -1657430195;
        if(-56576619 * this.clipEndY > this.sizeY * 2130017723) {
            this.clipEndY = 760541711 * this.sizeY;
        }

        boolean[][] savedCellVisible = this.cellVisible;
        boolean[][] savedPlaneVisible = this.planeVisible;
        if(this.clipEnabled) {
            // The corner grid is (2 * viewRadius + 2) square, one entry per tile corner around the
            // camera. Results for the row above are kept in gridIndex and overwritten two columns
            // behind the current one, so entries col - 1 and col still hold the row above when the
            // cell is combined.
            for(int row = 0; row < 2 + (this.viewRadius * 2144930451 + this.viewRadius * 2144930451); row++) {
                int previous = 0;
                int current = 0;
                for(int col = 0; col < 2144930451 * this.viewRadius + 2144930451 * this.viewRadius + 2; col++) {
                    if(col > 1) {
                        // Written two columns late on purpose: writing gridIndex[col] now would
                        // destroy the row-above value still needed for this cell.
                        this.gridIndex[col - 2] = previous;
                    }

                    previous = current;
                    int tileX = 862883951 * this.cameraTileX - 2144930451 * this.viewRadius + row;
                    int tileZ = this.cameraTileZ * -973657903 - this.viewRadius * 2144930451 + col;
                    if(tileX >= 0 && tileZ >= 0 && tileX < this.sizeX * 1510279471 && tileZ < this.sizeY * 2130017723) {
                        int worldX = tileX << this.tileShift * 765306937;
                        int worldZ = tileZ << 765306937 * this.tileShift;
                        // The test segment runs from below the lowest layer to above the top layer
                        // plus one tile, with a margin of 1000 << (tileShift - 7); at tileShift 7
                        // the margin is 1000.
                        int lowHeight = this.baseLayers[this.baseLayers.length - 1].getHeight(tileX, tileZ, (byte)-73) - (1000 << this.tileShift * 765306937 - 7);
                        int highHeight = (this.overlayLayers != null ? this.overlayLayers[0].getHeight(tileX, tileZ, (byte)-52) + this.tileSize * -1564009275
                                : this.baseLayers[0].getHeight(tileX, tileZ, (byte)-92) + this.tileSize * -1564009275) + (1000 << 765306937 * this.tileShift - 7);
                        current = this.renderer.testSegment(worldX, lowHeight, worldZ, worldX, highHeight, worldZ);
                        // A test result of 0 marks the corner itself as visible; planeVisible
                        // keeps this only until drawEntities rewrites it per plane.
                        this.planeVisible[row][col] = 0 == current;
                    } else {
                        current = -1;
                        this.planeVisible[row][col] = false;
                    }

                    // a cell is visible unless all four corners fail on a common side
                    if(row > 0 && col > 0) {
                        // A cell is hidden only when all four corner results share a set bit.
                        // Off-map corners hold -1, which leaves the AND unchanged, so the in-map
                        // corners decide; a cell with all four corners off the map ends at -1 and
                        // stays hidden.
                        int combined = this.gridIndex[col - 1] & this.gridIndex[col] & previous & current;
                        this.cellVisible[row - 1][col - 1] = combined == 0;
                    }
                }

                // The last two corners of the row are not reached by the lagged write, so they are
                // stored here for the next row.
                this.gridIndex[this.viewRadius * 2144930451 + 2144930451 * this.viewRadius] = previous;
                this.gridIndex[1 + (2144930451 * this.viewRadius + 2144930451 * this.viewRadius)] = current;
            }

            // Occlusion is updated only when asked for; otherwise isOccluded is switched off for
            // this frame.
            if(!occlusionEnabled) {
                this.visibility.active = false;
            } else {
                this.visibility.clipOffsets = offsets;
                this.visibility.clipMinX = minX;
                this.visibility.clipMaxX = maxX;
                this.visibility.clipMaxY = maxY;
                this.visibility.clipMinY = minY;
                this.visibility.update(this.renderer, firstFlaggedPlane);
            }
        } else {
            if(this.allVisible == null) {
                this.allVisible = new boolean[2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)][2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)];
            }

            for(int row = 0; row < this.allVisible.length; row++) {
                for(int col = 0; col < this.allVisible[0].length; col++) {
                    this.allVisible[row][col] = true;
                }
            }

            // With clipping off, both grids point at one all-true array and the window spans the
            // whole map. The saved arrays are put back at the end of prepareScene.
            this.planeVisible = this.allVisible;
            this.cellVisible = this.allVisible;
            this.clipStartX = 0;
            this.clipStartY = 0;
            this.clipEndX = this.sizeX * 2006363793;
            this.clipEndY = 760541711 * this.sizeY;
            this.visibility.active = false;
        }

        SceneEvents.onPrepare(this, this.renderer, 1055146066);
        // Queued requests are handed on only while the queue is not held. Each is removed before
        // it is handled, so it is handled once.
        if(!this.renderQueue.held) {
            Iterator iterator = this.renderQueue.pending.iterator();
            while(iterator.hasNext()) {
                QueuedRequest request = (QueuedRequest) iterator.next();
                iterator.remove();
                RequestHandler.handle(request, (byte)73);
            }
        }

        if(this.dynamic) {
            for(int index = 0; index < -1858519475 * this.pendingCount; index++) {
                this.pendingEntries[index].prepare(plane, oscillatorFlag, 1243754485);
            }
        }

        // The alternate tile set is drawn first, inside a pushed effect and with the layer set
        // switched. Both are undone before the main pass, which always runs.
        if(null != this.altTiles) {
            this.selectLayerSet(true, (byte)1);
            this.renderer.pushEffect(-1, new RenderEffect(1583160, 40, 127, 63, 0, 0, 0));
            this.drawEntities(true, tileFlags, firstFlaggedPlane, hiddenFlag, drawFlags);
            this.renderer.popEffect();
            this.selectLayerSet(false, (byte)1);
        }

        this.drawEntities(false, tileFlags, firstFlaggedPlane, hiddenFlag, drawFlags);
        // Only the unclipped path swapped the grids, so only that path restores them.
        if(!this.clipEnabled) {
            this.cellVisible = savedCellVisible;
            this.planeVisible = savedPlaneVisible;
        }
    }
}
