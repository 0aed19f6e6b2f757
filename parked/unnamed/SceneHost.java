package unnamed;

public class SceneHost {
    int anchorPlane;
    public HeightMap[] baseLayers;
    final int originX;
    final int radiusOffset;
    final int layerLimit;
    int baseY;
    boolean[] regionDone;
    public static boolean enabled = true;
    boolean clipEnabled;
    public final WorldRenderer visibility;
    public int planeCount;
    public final int sizeX;
    public final int sizeY;
    public MenuAction[][][] tiles;
    public HeightMap[] activeLayers;
    static final int LAYER_COUNT = 4;
    public HeightMap[] overlayLayers;
    public MenuAction[][][] backupTiles;
    int regionCount;
    int[][] tileColours;
    short[][] overlayIds;
    byte[][] tileDensities;
    final TileLayerBase[] orderedSolo;
    int touchX;
    int touchZ;
    final int clipStartX;
    final int clipEndX;
    final int clipStartY;
    final int clipEndY;
    final TileLayerBase[] blockerList;
    final TileLayerBase[] bridgeLocHeads;
    final TileLayerBase[] generalList;
    int affectedCount;
    int touchInstance;
    final TileLayerBase[] deferredEntities;
    byte[][] densityShades;
    final WallEntity[] locations;
    int brightness;
    public RequestQueue2 renderQueue;
    boolean[][] blocked;
    byte[][] edgeFlags;
    int contrast;
    int minCameraPlane;
    int maxCameraPlane;
    int visibleOrigin;
    int heightBase;
    final RenderContext renderer;
    int playerHeight;
    public final int tileShift;
    int smoothing;
    final float[] heightScales;
    final LocModel[] clipBounds;
    int currentPlane;
    int counter;
    byte[][] shadows;
    boolean[][] allVisible;
    MaskRegion[] maskRegions;
    final boolean dynamic;
    long[][][] flagGrid;
    public MenuAction[][][] altTiles;
    final int[] gridIndex;
    boolean[][] cellVisible;
    SceneObserver observer;

    /**
     * Unsigned shadow value, or 0 when no shadow array exists. Matches getShadow without the
     * wrapping.
     */
    public int shadowAt(int x, int z) {
        return shadows != null ? shadows[x][z] & 0xff : 0;
    }

    public void refreshTile(int x, int z) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.p(").append(')').toString());
        }
    }

    /**
     * Pushes an entity's state to the renderer. Model slots are filled only when the scene is
     * dynamic. Tile appearance and ground height are sampled only while the base layers are
     * active.
     */
    void processEntityUpdate(TileLayerBase entity, LocModel[] models) {
        if (dynamic) {
            int count = entity.fillSlots(models, -1851283378);
            renderer.drawFan(count, models);
        }
        if (activeLayers == baseLayers) {
            int sampleX = 0;
            int sampleZ = 0;
            Vec3 position = entity.getMotion().position;
            int tileX;
            int tileZ;
            // Wall entities are sampled at their min corner tile. Other entities are sampled at
            // the tile under their position.
            if (entity instanceof WallEntity) {
                tileX = ((WallEntity) entity).minX;
                tileZ = ((WallEntity) entity).minY;
            } else {
                tileX = (int) position.x >> this.tileShift * 765306937;
                tileZ = (int) position.z >> this.tileShift * 765306937;
            }
            // Clamping keeps entities outside the grid sampling the nearest edge tile instead of
            // indexing out of range. The height sample below uses the raw position.
            int clampedX = Math.min(1510279471 * sizeX - 1, Math.max(0, tileX));
            int clampedZ = Math.min(2130017723 * sizeY - 1, Math.max(0, tileZ));
            ClientOps appearance = new ClientOps();
            appearance.colour = getColorAt(clampedX, clampedZ, 1252054633) * 983265709;
            appearance.overlay = getOverlayId(clampedX, clampedZ, (byte) -91) * 742814965;
            appearance.flags = getDensity(clampedX, clampedZ, -1001509286) * 1532395965;
            appearance.edge = getEdgeFlag(clampedX, clampedZ, -210209734) * -1278447947;
            appearance.density = getDensityShade(clampedX, clampedZ, -1742477696) * -339102769;
            appearance.shade = getShadow(clampedX, clampedZ, -1116449720) * 1550240055;
            renderer.getSlot(overlayLayers[0].sampleInterpolated((int) position.x, (int) position.z, (byte) 20),
                    appearance);
        }
        CollisionProbe probe = entity.lookupInfo(renderer, -404810827);
        if (null != probe) {
            // A probe that still has a read pending is queued with its world set. Otherwise it is
            // dispatched at once.
            if (probe.pendingRead) {
                probe.world = entity;
                renderQueue.enqueue(probe, 1680403988);
            } else {
                DispatcherNote.dispatch(probe, (byte) 59);
            }
        }
    }

    /**
     * Head of the tile's location chain that addLocation appends to. Null for a tile that does not
     * exist.
     */
    public PooledNode2 getLinkHead(int plane, int x, int z) {
        MenuAction tile = tiles[plane][x][z];
        if (tile == null) {
            return null;
        }
        return tile.owner;
    }

    /**
     * Only plane 0 is filled. Tiles that already exist are kept.
     */
    public void ensureTiles(int salt) {
        try {
            for (int x = 0; x < 1510279471 * sizeX; x++) {
                for (int z = 0; z < 2130017723 * sizeY; z++) {
                    if (this.tiles[0][x][z] == null) {
                        this.tiles[0][x][z] = new MenuAction(0);
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.q(").append(')').toString());
        }
    }

    /**
     * Detaches the entity, then removes it from the first render list found to hold it, searching
     * both layer sets. Only one link is removed, so an entity is expected to sit in at most one
     * list. A null entity is ignored.
     */
    void unlinkEntity(TileLayerBase entity) {
        if (entity == null) {
            return;
        }
        entity.detach();
        for (int layer = 0; layer < 2; layer++) {
            TileLayerBase previous = null;
            for (TileLayerBase current = blockerList[layer]; null != current; current = current.nextLink) {
                if (current == entity) {
                    if (previous != null) {
                        previous.nextLink = current.nextLink;
                    } else {
                        blockerList[layer] = current.nextLink;
                    }
                    return;
                }
                previous = current;
            }
            TileLayerBase bridgePrevious = null;
            for (TileLayerBase current = bridgeLocHeads[layer]; null != current; current = current.nextLink) {
                if (current == entity) {
                    if (bridgePrevious != null) {
                        bridgePrevious.nextLink = current.nextLink;
                    } else {
                        bridgeLocHeads[layer] = current.nextLink;
                    }
                    return;
                }
                bridgePrevious = current;
            }
            TileLayerBase generalPrevious = null;
            for (TileLayerBase current = generalList[layer]; null != current; current = current.nextLink) {
                if (current == entity) {
                    if (generalPrevious != null) {
                        generalPrevious.nextLink = current.nextLink;
                    } else {
                        generalList[layer] = current.nextLink;
                    }
                    return;
                }
                generalPrevious = current;
            }
        }
    }

    /**
     * Registers a location on every tile it covers. It either stores it among the saved placements
     * or links it into one of the render lists of the current layer set. Always returns true.
     */
    public boolean addLocation(WallEntity location, boolean savePlacement) {
        // Base-layer state is read once at entry. Both the appearance copy and the list choice
        // depend on it.
        int onBaseLayer = activeLayers == baseLayers ? 1 : 0;
        int colour = 0;
        short overlayId = 0;
        byte density = 0;
        location.resetFlags((byte) 7);
        short raise = 0;
        // The covered rectangle is clamped to the same bounds the tile loops use, so a location
        // partly outside the grid still registers on its edge tiles.
        int minX = Math.min(sizeX * 1510279471 - 1, Math.max(0, location.minX));
        int maxX = Math.min(sizeX * 1510279471 - 1, Math.max(0, location.maxX));
        int minZ = Math.min(sizeY * 2130017723 - 1, Math.max(0, location.minY));
        int maxZ = Math.min(sizeY * 2130017723 - 1, Math.max(0, location.maxY));
        for (int tileX = minX; tileX <= maxX; tileX++) {
            for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                MenuAction tile = getTileChecked(location.plane, tileX, tileZ, -837762674);
                if (null != tile) {
                    PooledNode2 entry = EnumKind.allocateFromPool(location, 1509767643);
                    PooledNode2 last = tile.owner;
                    if (null == last) {
                        tile.owner = entry;
                    } else {
                        // New entries go to the tail of the chain, so getLinkHead and
                        // removeLocation see locations in insertion order.
                        for (; null != last.nextFree; last = last.nextFree) {}
                        last.nextFree = entry;
                    }
                    // the high byte marks an explicitly set appearance
                    if (onBaseLayer != 0 && (tileColours[tileX][tileZ] & ~0xffffff) != 0) {
                        // When several covered tiles carry an explicit appearance, the last one
                        // visited in x-then-z order wins.
                        colour = tileColours[tileX][tileZ];
                        overlayId = this.overlayIds[tileX][tileZ];
                        density = tileDensities[tileX][tileZ];
                    }
                    if (!savePlacement && tile.groundEntity != null && tile.groundEntity.offset > raise) {
                        raise = tile.groundEntity.offset;
                    }
                }
            }
        }
        // spread the found appearance to covered tiles that have none
        if (onBaseLayer != 0 && (colour & ~0xffffff) != 0) {
            for (int tileX = minX; tileX <= maxX; tileX++) {
                for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                    if ((tileColours[tileX][tileZ] & ~0xffffff) == 0) {
                        tileColours[tileX][tileZ] = colour;
                        this.overlayIds[tileX][tileZ] = overlayId;
                        tileDensities[tileX][tileZ] = density;
                    }
                }
            }
        }
        if (savePlacement) {
            // Saved placements fill locations in order. flushLocations releases and clears exactly
            // the slots counted here.
            locations[(this.counter += 1382882025) * 1175674201 - 1] = location;
            location.owner = this;
        } else {
            // Lists are kept per layer set: index 1 while the base layers are active, 0 otherwise.
            // New entries are pushed at the head.
            int layer = baseLayers == activeLayers ? 1 : 0;
            if (location.isBlockingType(358962045)) {
                if (location.isBridge(1709494350)) {
                    location.nextLink = bridgeLocHeads[layer];
                    bridgeLocHeads[layer] = location;
                } else {
                    location.nextLink = blockerList[layer];
                    blockerList[layer] = location;
                }
            } else {
                location.nextLink = generalList[layer];
                generalList[layer] = location;
            }
        }
        if (savePlacement) {
            Vec3 centre = Vec3.obtainCopy(location.getMotion().position);
            centre.y -= (float) raise;
            location.setCentre(centre);
            centre.release();
        }
        return true;
    }

    /**
     * Same clamping as getTileChecked, without the exception wrapping.
     */
    MenuAction getTileClamped(int plane, int x, int z) {
        return getOrLoadTile(plane, Math.min(1510279471 * sizeX - 1, Math.max(0, x)),
                Math.min(2130017723 * sizeY - 1, Math.max(0, z)), -1973337087);
    }

    /**
     * Creates any missing tiles from the given plane down to plane 0, keeping tiles that already
     * exist.
     */
    public void ensureTileStack(int plane, int x, int z, byte salt) {
        try {
            // Read before the loop, so a ground tile created by this call does not count as
            // anchored.
            int anchored = null != this.tiles[0][x][z] && null != this.tiles[0][x][z].parent ? 1 : 0;
            for (int level = plane; level >= 0; level--) {
                if (null == this.tiles[level][x][z]) {
                    MenuAction tile = this.tiles[level][x][z] = new MenuAction(level);
                    if (anchored != 0) {
                        tile.type++;
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.z(").append(')').toString());
        }
    }

    public void setActiveLayer(int index, HeightMap layer, int salt) {
        try {
            activeLayers[index] = layer;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.m(").append(')').toString());
        }
    }

    /**
     * detachEntity is reached before the null test, so it is also called when the slot is empty.
     * Returns the removed decoration, or null.
     */
    public DecorEntity removeSecondaryDecor(int plane, int x, int z) {
        MenuAction tile = tiles[plane][x][z];
        if (tile != null) {
            detachEntity(tile.secondary, (byte) 6);
            if (null != tile.secondary) {
                DecorEntity secondary = tile.secondary;
                tile.secondary = null;
                return secondary;
            }
        }
        return null;
    }

    /**
     * Returns the low 24 bits only. The explicit-appearance marker in the high byte is never
     * exposed.
     */
    public int getColorAt(int x, int z, int salt) {
        try {
            return tileColours != null ? tileColours[x][z] & 0xffffff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.n(").append(')').toString());
        }
    }

    /**
     * All appearance getters return 0 when their array is absent, so callers cannot tell "unset"
     * from a stored zero.
     */
    public int getDensity(int x, int z, int salt) {
        try {
            return null != tileDensities ? tileDensities[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.j(").append(')').toString());
        }
    }

    public int getEdgeFlag(int x, int z, int salt) {
        try {
            return edgeFlags != null ? edgeFlags[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.x(").append(')').toString());
        }
    }

    public int getDensityShade(int x, int z, int salt) {
        try {
            return densityShades != null ? densityShades[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.e(").append(')').toString());
        }
    }

    public int getShadow(int x, int z, int salt) {
        try {
            return shadows != null ? shadows[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.y(").append(')').toString());
        }
    }

    /**
     * Stores a full tile appearance. Each array is optional and a null one is skipped.
     */
    public void setTileAppearance(int x, int z, int colour, int overlayId, int density, int edgeFlag,
                                  int densityShade, int shadow, byte salt) {
        try {
            if (null != tileColours) {
                // The high byte is forced on so addLocation treats this tile as explicitly set.
                // getColorAt strips it again.
                tileColours[x][z] = 0xff000000 | colour;
            }
            if (overlayIds != null) {
                overlayIds[x][z] = (short) overlayId;
            }
            if (tileDensities != null) {
                // Values are narrowed to byte or short. The getters read bytes back unsigned, so a
                // density of 200 is stored as -56 and read as 200.
                tileDensities[x][z] = (byte) density;
            }
            if (edgeFlags != null) {
                edgeFlags[x][z] = (byte) edgeFlag;
            }
            if (null != densityShades) {
                densityShades[x][z] = (byte) densityShade;
            }
            if (null != shadows) {
                shadows[x][z] = (byte) shadow;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.i(").append(')').toString());
        }
    }

    /**
     * The entity must be non-null, since it is classified for a render list. If no tile is
     * obtained, nothing is stored or linked.
     */
    public void setGroundEntity(int plane, int x, int z, SceneEntity entity, int salt) {
        try {
            MenuAction tile = getOrLoadTile(plane, x, z, -1973337087);
            if (tile != null) {
                tile.groundEntity = entity;
                int layer = baseLayers == activeLayers ? 1 : 0;
                if (entity.isBlockingType(358962045)) {
                    if (entity.isBridge(1054407175)) {
                        entity.nextLink = bridgeLocHeads[layer];
                        bridgeLocHeads[layer] = entity;
                    } else {
                        entity.nextLink = blockerList[layer];
                        blockerList[layer] = entity;
                    }
                } else {
                    entity.nextLink = generalList[layer];
                    generalList[layer] = entity;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.v(").append(')').toString());
        }
    }

    /**
     * Same result as getColorAt, without the exception wrapping.
     */
    public int peekColor(int x, int z) {
        return tileColours != null ? tileColours[x][z] & 0xffffff : 0;
    }

    /**
     * The primary decoration must be non-null. The secondary is optional. Both go into the render
     * lists of the current layer set.
     */
    public void setDecorations(int plane, int x, int z, DecorEntity primary, DecorEntity secondary, int salt) {
        try {
            MenuAction tile = getOrLoadTile(plane, x, z, -1973337087);
            if (tile != null) {
                tile.listener = primary;
                tile.secondary = secondary;
                int layer = activeLayers == baseLayers ? 1 : 0;
                if (primary.isBlockingType(358962045)) {
                    if (primary.isBridge(598850676)) {
                        primary.nextLink = bridgeLocHeads[layer];
                        bridgeLocHeads[layer] = primary;
                    } else {
                        primary.nextLink = blockerList[layer];
                        blockerList[layer] = primary;
                    }
                } else {
                    primary.nextLink = generalList[layer];
                    generalList[layer] = primary;
                }
                if (secondary != null) {
                    if (secondary.isBlockingType(358962045)) {
                        if (secondary.isBridge(358574130)) {
                            secondary.nextLink = bridgeLocHeads[layer];
                            bridgeLocHeads[layer] = secondary;
                        } else {
                            secondary.nextLink = blockerList[layer];
                            blockerList[layer] = secondary;
                        }
                    } else {
                        secondary.nextLink = generalList[layer];
                        generalList[layer] = secondary;
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.a(").append(')').toString());
        }
    }

    /**
     * Same rules as setDecorations: the primary edge is required, the secondary may be null.
     */
    public void setEdges(int plane, int x, int z, EdgeEntity primary, EdgeEntity secondary, byte salt) {
        try {
            MenuAction tile = getOrLoadTile(plane, x, z, -1973337087);
            if (tile != null) {
                tile.primaryEdge = primary;
                tile.secondaryEdge = secondary;
                int layer = baseLayers == activeLayers ? 1 : 0;
                if (primary.isBlockingType(358962045)) {
                    if (primary.isBridge(1259455802)) {
                        primary.nextLink = bridgeLocHeads[layer];
                        bridgeLocHeads[layer] = primary;
                    } else {
                        primary.nextLink = blockerList[layer];
                        blockerList[layer] = primary;
                    }
                } else {
                    primary.nextLink = generalList[layer];
                    generalList[layer] = primary;
                }
                if (null != secondary) {
                    if (secondary.isBlockingType(358962045)) {
                        if (secondary.isBridge(-209542722)) {
                            secondary.nextLink = bridgeLocHeads[layer];
                            bridgeLocHeads[layer] = secondary;
                        } else {
                            secondary.nextLink = blockerList[layer];
                            blockerList[layer] = secondary;
                        }
                    } else {
                        secondary.nextLink = generalList[layer];
                        generalList[layer] = secondary;
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.u(").append(')').toString());
        }
    }

    /**
     * Out-of-range coordinates are clamped to the nearest edge tile instead of failing.
     */
    MenuAction getTileChecked(int plane, int x, int z, int salt) {
        try {
            return getOrLoadTile(plane, Math.min(1510279471 * sizeX - 1, Math.max(0, x)),
                    Math.min(2130017723 * sizeY - 1, Math.max(0, z)), -1973337087);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.o(").append(')').toString());
        }
    }

    /**
     * Rescales both edge offsets of a tile. The divisor is 16 << (shift - 7): with a shift of 9 it
     * is 64, so a scale of 64 leaves offsets unchanged and 32 halves them. Integer division
     * truncates toward zero and the result is narrowed to short.
     */
    public void scaleEdgeOffsets(int plane, int x, int z, int scale, int salt) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if (null == tile) {
                return;
            }
            EdgeEntity primary = tile.primaryEdge;
            EdgeEntity secondary = tile.secondaryEdge;
            if (primary != null) {
                primary.offsetX = (short) (scale * primary.offsetX / (16 << 765306937 * tileShift - 7));
                primary.offsetZ = (short) (scale * primary.offsetZ / (16 << tileShift * 765306937 - 7));
            }
            if (secondary != null) {
                secondary.offsetX = (short) (scale * secondary.offsetX / (16 << 765306937 * tileShift - 7));
                secondary.offsetZ = (short) (scale * secondary.offsetZ / (16 << tileShift * 765306937 - 7));
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.h(").append(')').toString());
        }
    }

    /**
     * Releases every saved placement, clears the slots and resets the count, so the next saved
     * placement starts at slot 0.
     */
    public void flushLocations(int salt) {
        try {
            for (int index = 0; index < 1175674201 * counter; index++) {
                releaseLocation(locations[index], true, 1555425124);
                locations[index] = null;
            }
            counter = 0;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.l(").append(')').toString());
        }
    }

    /**
     * Same order as removeSecondaryDecor: detach first, then clear the slot and return its
     * previous value.
     */
    public DecorEntity removePrimaryDecor(int plane, int x, int z, byte salt) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if (tile != null) {
                detachEntity(tile.listener, (byte) 15);
                if (null != tile.listener) {
                    DecorEntity primary = tile.listener;
                    tile.listener = null;
                    return primary;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.d(").append(')').toString());
        }
    }

    // Builds the per-tile edge codes of every mask region not yet processed.
    public void buildBlockMasks() {
        // Each region is processed once; the flag is set even when the global switch is off, so
        // turning it on later does not rebuild regions already marked done.
        for (int region = 0; region < regionCount * -1858519475; region++) {
            if (!regionDone[region]) {
                MaskRegion mask = maskRegions[region];
                LocModel model = mask.model;
                int plane = -2048427677 * mask.plane;
                int radius = model.getRadius(-2129816325) - radiusOffset * 692668871;
                // Width in tiles of the square code grid. With radius 1024 and a shift of 9, span
                // = 1 + (2048 >> 9) = 5, so codes holds 25 entries.
                int span = 1 + (radius * 2 >> 765306937 * tileShift);
                int row = 0;
                int[] codes = new int[span * span];
                int startX = model.getCenterX(1096090744) - radius >> 765306937 * tileShift;
                int startZ = model.getCenterZ((byte) 33) - radius >> tileShift * 765306937;
                int endZ = model.getCenterZ((byte) 45) + radius >> 765306937 * tileShift;
                // Rows above the grid are skipped by advancing row, so rowSpans stays aligned with
                // the model's own rows rather than the clamped tile rows.
                if (startZ < 0) {
                    row -= startZ;
                    startZ = 0;
                }
                if (endZ >= 2130017723 * sizeY) {
                    endZ = 2130017723 * sizeY - 1;
                }
                for (int tileZ = startZ; tileZ <= endZ; tileZ++) {
                    // A row span packs a start offset in its high byte and a length in its low
                    // byte. For 0x0203, fromX is startX + 2, toX is startX + 4, and writing begins
                    // at codes[row * span + 2].
                    short rowSpan = mask.rowSpans[row];
                    int index = row * span + (rowSpan >>> 8);
                    int fromX = (rowSpan >>> 8) + startX;
                    int toX = fromX + (rowSpan & 0xff) - 1;
                    // Columns cut off on the left still advance index, so later codes land in the
                    // cells they belong to. Cells outside any span, or cut off on the right, keep
                    // the array default of 0.
                    if (fromX < 0) {
                        index -= fromX;
                        fromX = 0;
                    }
                    if (toX >= sizeX * 1510279471) {
                        toX = 1510279471 * sizeX - 1;
                    }
                    for (int tileX = fromX; tileX <= toX; tileX++) {
                        // 1 is the default code. The blocking branches only replace it when
                        // exactly one side has a neighbour, giving 2 to 5.
                        int code = 1;
                        WallEntity location = getLocationAt(plane, tileX, tileZ, null, 2130665045);
                        if (location != null && 0 != location.blocking) {
                            if (1 == location.blocking) {
                                int left = tileX - 1 >= fromX ? 1 : 0;
                                int right = tileX + 1 <= toX ? 1 : 0;
                                // For blocking type 1 the left side looks at the next row and the
                                // right side at the previous row. The other branch swaps the two.
                                // Neighbour tests use strict bounds, so a neighbour span's first
                                // column and the column just past its last never count.
                                if (left == 0 && 1 + tileZ <= endZ) {
                                    short neighbour = mask.rowSpans[1 + row];
                                    int neighbourStart = startX + (neighbour >>> 8);
                                    left = tileX > neighbourStart && tileX < neighbourStart + (neighbour & 0xff) ? 1 : 0;
                                }
                                if (right == 0 && tileZ - 1 >= startZ) {
                                    short neighbour = mask.rowSpans[row - 1];
                                    int neighbourStart = startX + (neighbour >>> 8);
                                    right = tileX > neighbourStart && tileX < neighbourStart + (neighbour & 0xff) ? 1 : 0;
                                }
                                if (left != 0 && right == 0) {
                                    code = 4;
                                } else if (right != 0 && left == 0) {
                                    code = 2;
                                }
                            } else {
                                int left = tileX - 1 >= fromX ? 1 : 0;
                                int right = 1 + tileX <= toX ? 1 : 0;
                                if (left == 0 && tileZ - 1 >= startZ) {
                                    short neighbour = mask.rowSpans[row - 1];
                                    int neighbourStart = (neighbour >>> 8) + startX;
                                    left = tileX > neighbourStart && tileX < (neighbour & 0xff) + neighbourStart ? 1 : 0;
                                }
                                if (right == 0 && 1 + tileZ <= endZ) {
                                    short neighbour = mask.rowSpans[row + 1];
                                    int neighbourStart = startX + (neighbour >>> 8);
                                    right = tileX > neighbourStart && tileX < neighbourStart + (neighbour & 0xff) ? 1 : 0;
                                }
                                if (left != 0 && right == 0) {
                                    code = 3;
                                } else if (right != 0 && left == 0) {
                                    code = 5;
                                }
                            }
                        }
                        codes[index++] = code;
                    }
                    row++;
                }
                regionDone[region] = true;
                if (enabled) {
                    // Codes are applied to the active height map of the region's plane, so the
                    // result depends on which layer set is active at this point.
                    activeLayers[plane].applyMask(model, codes);
                }
            }
        }
    }

    /**
     * Unlinks a location from every tile it covers, using the same clamped rectangle as
     * addLocation. Only the first matching node per tile is removed and recycled.
     */
    void removeLocation(WallEntity location, boolean keepLinked) {
        int minX = Math.min(1510279471 * sizeX - 1, Math.max(0, location.minX));
        int maxX = Math.min(sizeX * 1510279471 - 1, Math.max(0, location.maxX));
        int minZ = Math.min(2130017723 * sizeY - 1, Math.max(0, location.minY));
        int maxZ = Math.min(sizeY * 2130017723 - 1, Math.max(0, location.maxY));
        for (int tileX = minX; tileX <= maxX; tileX++) {
            for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                MenuAction tile = tiles[location.plane][tileX][tileZ];
                if (null != tile) {
                    PooledNode2 node = tile.owner;
                    PooledNode2 previous = null;
                    for (; node != null; node = node.nextFree) {
                        if (node.target == location) {
                            if (null != previous) {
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
        // With keepLinked set, the location stays in its render list and only its tile entries are
        // dropped.
        if (!keepLinked) {
            detachEntity(location, (byte) -46);
        }
    }

    /**
     * Detaches and clears only the secondary edge. The primary edge is left in place.
     */
    public EdgeEntity removeSecondaryEdge(int plane, int x, int z, int salt) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if (tile != null) {
                detachEntity(tile.secondaryEdge, (byte) 14);
                if (tile.secondaryEdge != null) {
                    EdgeEntity secondary = tile.secondaryEdge;
                    tile.secondaryEdge = null;
                    return secondary;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.ah(").append(')').toString());
        }
    }

    public SceneEntity getGroundEntity(int plane, int x, int z) {
        MenuAction tile = tiles[plane][x][z];
        if (tile != null && null != tile.groundEntity) {
            return tile.groundEntity;
        }
        return null;
    }

    /**
     * Returns null when the tile does not exist or holds no ground entity. Otherwise clears the
     * slot and returns the previous entity.
     */
    public SceneEntity removeGroundEntity(int plane, int x, int z) {
        MenuAction tile = tiles[plane][x][z];
        if (null == tile) {
            return null;
        }
        detachEntity(tile.groundEntity, (byte) 66);
        if (null != tile.groundEntity) {
            SceneEntity entity = tile.groundEntity;
            tile.groundEntity = null;
            return entity;
        }
        return null;
    }
}
