/*
 * Keeps a multi-plane tile scene and draws it frame by frame. Placement calls put walls,
 * decorations, ground entities and multi-tile locations on tiles indexed [plane][x][z]. Each
 * placed entity is also pushed onto one of three singly linked draw lists joined through parent2,
 * at list index 1 while the base height layers are active and 0 otherwise. A frame method
 * (prepareScene, buildScene, renderRegion) fixes a clip window around the camera tile and fills a
 * corner and cell visibility grid. It then draws a pass over the backup tile set inside a renderer
 * slot when that set exists, and finally the main pass, which culls and depth-sorts entities and
 * renders each plane's height layer between the two sorted groups. Pending oscillator entries are
 * marked per tile in a packed flag grid and later turned into per-tile edge codes for the height
 * layers, and a few static handlers at the end act on script state and shared caches.
 */
package unnamed;

import java.util.Iterator;

/**
 * Holds per-plane tile grids indexed [plane][x][z] and draws one frame in prepareScene: it builds
 * the corner visibility grid, runs the optional alternate pass, then runs the main pass.
 * This class owns the tile sets per plane, the entity lists and the per-frame clip window.
 * buildScene computes visibility and then renders.
 */
public class SceneHost {
    /**
     * Set from the camera plane argument of renderRegion, renderRegionAlt and buildScene.
     */
    int anchorPlane;
    /**
     * Height layers of the backup tile set, a single entry, made only when the constructor gets
     * withBackup and null otherwise. Whenever activeLayers is this array, newly placed entities go
     * to draw-list index 1 and drawn entities get a tile appearance slot. When present, its layer
     * 0 also gives the high end of the corner test.
     */
    public HeightMap[] baseLayers;
    /**
     * Derived in the constructor from one tile's width in world units (1 shifted left by the tile
     * shift). Neighbour merging uses it as the offset per tile of distance, and the corner test
     * adds it to the ground height.
     */
    final int originX;
    /**
     * Half of originX. It moves a tile corner to the tile centre in setDecoration and shrinks
     * model extents before they are turned into tile spans.
     */
    final int decorSize;
    /**
     * Camera tile on the z axis for the current frame. Each frame method sets it first, and it
     * places the grid origin and the 16-tile push range.
     */
    int baseY;
    /**
     * One flag per pending entry. It is cleared when the entry is registered and set when a mask
     * builder has processed it, so each entry's mask is built once even though the builders loop
     * over every entry.
     */
    boolean[] done;
    /**
     * Global switch. When false, the mask builders still compute codes and mark entries done but
     * never hand the codes to a height layer.
     */
    public static boolean enabled = true;
    /**
     * Frame flag copied from the frame method's argument. When false, the window spans the whole
     * scene, every cell counts as visible and the cull tests keep every entity.
     */
    boolean clipEnabled;
    /**
     * Occlusion helper bound to this host. Each frame sets it active, then switches it off unless
     * clipping and occluders are both on; in that case its clip arrays are replaced before it
     * updates.
     */
    public final WorldRenderer visibility;
    /**
     * Plane count of the tile set in use. selectTiles resets it from tiles.length, so it is one
     * during the backup pass and the constructor's planes otherwise.
     */
    public int planeCount;
    /**
     * Scene width in tiles as stored. Every x loop and clamp in this class reads it the same way,
     * as the x length the constructor gives the tile arrays.
     */
    public final int sizeX;
    /**
     * Scene depth in tiles as stored, read like sizeX for every z loop and clamp.
     */
    public final int sizeY;
    /**
     * The tile set in use, [plane][x][z]: altTiles normally and backupTiles during the backup
     * pass. Entries stay null until getOrLoadTile, ensureTileStack or a fill method creates them,
     * so every reader checks for null.
     */
    public MenuAction[][][] tiles;
    /**
     * Height layers paired with tiles, switched together with it by selectTiles. Comparing it with
     * baseLayers tells placement which draw-list index to use and tells drawing whether to bind
     * tile appearance.
     */
    public HeightMap[] activeLayers;
    static final int LAYER_COUNT = 4;
    /**
     * Height layers of the main set, one per plane. Index 0 gives the ground height for appearance
     * slots, and for the corner test when there are no base layers; the last index gives the
     * corner test's low end.
     */
    public HeightMap[] overlayLayers;
    /**
     * Single-plane tile set made only with withBackup. When present, every frame method draws a
     * pass over it before the main pass.
     */
    public MenuAction[][][] backupTiles;
    /**
     * Number of registered pending entries. Registration stops adding once it reaches 65386, the
     * length of pendingEntries and done.
     */
    int pendingCount;
    /**
     * Per-tile colour in the low 24 bits. setTileAppearance and setTileValues force the high byte
     * on, and addLocation reads a non-zero high byte as "appearance set here".
     */
    int[][] tileColours;
    /**
     * Per-tile overlay id, stored as a short and read back unsigned.
     */
    short[][] overlayIds;
    /**
     * Per-tile density byte, read back unsigned.
     */
    byte[][] tileDensities;
    /**
     * Buffer of up to 10095 entities drawn before the terrain in one pass, sorted by ascending
     * depth key; countA is its fill.
     */
    final TileLayerBase[] orderedSolo;
    int touchX;
    int touchZ;
    /**
     * Two list heads, one per pass index, for entities where canPass holds and canExit does not.
     * They are gathered into orderedSolo unless draw flag bit 2 is set.
     */
    final TileLayerBase[] blockerList;
    /**
     * Two list heads for entities where both canPass and canExit hold. They always go to
     * deferredEntities and are skipped when draw flag bit 1 is set.
     */
    final TileLayerBase[] bridgeLocHeads;
    /**
     * Two list heads for entities where canPass is false. At draw time canExit picks
     * deferredEntities or orderedSolo for each one.
     */
    final TileLayerBase[] generalList;
    int affectedCount;
    int touchInstance;
    /**
     * Buffer of up to 5030 entities drawn after the terrain, sorted by descending depth key;
     * countB is its fill.
     */
    final TileLayerBase[] deferredEntities;
    byte[][] densityShades;
    /**
     * Multi-tile locations added with savePlacement, up to 5012. They are linked on tiles but not
     * on any draw list. Among the draw passes only the main one gathers them, and flushLocations
     * or clearLocations empty the array.
     */
    final WallEntity[] locations;
    int brightness;
    /**
     * Probes queued while entities are drawn. At the start of each frame, unless the queue is
     * marked unique, every queued request is removed and recycled.
     */
    public RequestQueue2 renderQueue;
    /**
     * Visibility grid of 2r+2 on a side. prepareScene fills it per corner and drawEntities
     * overwrites it per cell before each plane render; buildScene and the render-region methods
     * fill it per cell, which renderPlane and updateVisibility read.
     */
    boolean[][] blocked;
    /**
     * Per-tile edge flag byte, read back unsigned.
     */
    byte[][] edgeFlags;
    int contrast;
    int minCameraPlane;
    int maxCameraPlane;
    int visibleOrigin;
    int heightBase;
    /**
     * Rendering context used for projection, segment tests, model drawing and the appearance slot.
     */
    final RenderContext renderer;
    int playerHeight;
    /**
     * Tile shift as stored. World positions shifted right by the shift it gives become tile
     * indices, and tile indices shifted left become world corners.
     */
    public final int tileShift;
    int smoothing;
    /**
     * Three-float output of the projection; element 2 becomes the entity's depth key.
     */
    final float[] heightScales;
    /**
     * Eight-slot array the entity fills with its models before they are drawn.
     */
    final LocModel[] clipBounds;
    int currentPlane;
    /**
     * Fill count of locations; reset to zero whenever the array is flushed.
     */
    int counter;
    byte[][] shadows;
    /**
     * All-true grid created on the first frame with clipping off. For that frame it stands in for
     * both visibility grids, and the real ones are restored at the end.
     */
    boolean[][] allVisible;
    LowFrequencyOscillator[] maskRegions;
    /**
     * True when the renderer reports a colour depth above zero. Enables per-entity model drawing
     * and the per-frame update of pending entries.
     */
    final boolean dynamic;
    /**
     * Per plane and tile, up to four pending-entry numbers of 16 bits each packed into a long,
     * filled lowest slot first. Made only with trackPending.
     */
    long[][][] flagGrid;
    /**
     * Main tile set with every plane, selected by selectTiles(false).
     */
    public MenuAction[][][] altTiles;
    /**
     * One row of corner masks, 2r+2 entries, reused while the corner grid is built (see the corner
     * loop in prepareScene).
     */
    final int[] gridIndex;
    /**
     * Grid of 2r+2 on a side: per-cell visibility after prepareScene, per-corner results after
     * buildScene and the render-region methods.
     */
    boolean[][] cellVisible;
    SceneObserver observer;
    byte[][] byteGridH;
    byte[][] byteGridD;
    byte[][] byteGridR;
    int[][] tileHeights;
    /**
     * Registered oscillator entries in order of registration. Each holds an output model, a plane
     * (type) and one packed span per footprint row in points.
     */
    LowFrequencyOscillator[] pendingEntries;
    /**
     * Radius of the square view in tiles. Both visibility grids are 2r+2 corners on a side.
     */
    int viewRadius;
    /**
     * Tile window of the frame, start inclusive and end exclusive, clamped into the scene.
     * clipStartY, clipEndX and clipEndY follow the same rule.
     */
    int clipStartX;
    int clipStartY;
    int clipEndX;
    int clipEndY;
    int animTime;
    int countA;
    int countB;
    /**
     * How many grid rows fell before tile 0 when the window start was clamped. Drawing loops begin
     * there, so a grid row maps to tile row plus window start minus clipMinX.
     */
    int clipMinX;
    /**
     * The same overshoot as clipMinX, for grid columns on the z axis.
     */
    int clipMinY;
    /**
     * Camera tile on the x axis for the current frame.
     */
    int baseX;
    /**
     * Camera position, written only by prepareScene.
     */
    int cameraX;
    int cameraY;
    int cameraZ;
    SceneController controller;

    int[][] tileData;

    int cycle;

    DebugLog callback;
	/**
	 * Camera x as given to renderRegion and buildScene; baseOffset keeps their camera z.
	 */
	int								lastRawX;
	int								baseOffset;
    final int               clipOffset;
final int depth;							// 65386
final int maxLevel;						// 10095
/**
 * Equals the length of deferredEntities.
 */
final int deferredCapacity;
/**
 * Equals the length of locations.
 */
final int locationCapacity;

    /**
     * Shadow byte as 0..255, or 0 when the appearance grids were not made (no backup set). x and z
     * must lie inside the grid.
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
     * Draws one gathered entity. Its models come first when dynamic; in the backup pass only, the
     * appearance of the tile under it is bound into the renderer slot; any probe it returns is
     * last, queued when flagged and recycled otherwise. Same steps as updateEntityTile, which the
     * draw passes call.
     */
    void processEntityUpdate(TileLayerBase entity, LocModel[] models) {
        if (dynamic) {
            // fillSlots puts the entity's models into the shared array, and the returned count
            // goes with it to the renderer.
            int count = entity.fillSlots(models, -1851283378);
            renderer.drawModels(count, models);
        }
        // True only while the backup set is active, so the main pass never binds tile appearance.
        if (activeLayers == baseLayers) {
            int sampleX = 0;
            int sampleZ = 0;
            Vec3 position = entity.getTransform().rotation;
            int tileX;
            int tileZ;
            // A wall reads the appearance of its min corner tile; other entities read that of the
            // tile under their position.
            if (entity instanceof WallEntity) {
                tileX = ((WallEntity) entity).minX;
                tileZ = ((WallEntity) entity).minY;
            } else {
                tileX = (int) position.x >> this.tileShift * 765306937;
                tileZ = (int) position.z >> this.tileShift * 765306937;
            }
            // Clamping makes an entity standing past the scene edge read the nearest border tile
            // instead of indexing outside the grids.
            int clampedX = Math.min(1510279471 * sizeX - 1, Math.max(0, tileX));
            int clampedZ = Math.min(2130017723 * sizeY - 1, Math.max(0, tileZ));
            ClientOps appearance = new ClientOps();
            appearance.keyC = getColorAt(clampedX, clampedZ, 1252054633) * 983265709;
            appearance.keyB = getOverlayId(clampedX, clampedZ, (byte) -91) * 742814965;
            appearance.keyA = getDensity(clampedX, clampedZ, -1001509286) * 1532395965;
            appearance.keyD = getEdgeFlag(clampedX, clampedZ, -210209734) * -1278447947;
            appearance.densityShade = getDensityShade(clampedX, clampedZ, -1742477696) * -339102769;
            appearance.shadow = getShadow(clampedX, clampedZ, -1116449720) * 1550240055;
            // The slot height is the main ground sampled between corners at the entity's exact
            // world x and z, not at the clamped tile.
            renderer.bindSlot(overlayLayers[0].sampleInterpolated((int) position.x, (int) position.z, (byte) 20),
                    appearance);
        }
        // The probe either goes on through renderQueue with the entity attached or straight back
        // to its pool.
        CollisionProbe probe = entity.lookupInfo(renderer, -404810827);
        if (null != probe) {
            if (probe.flagged) {
                probe.world = entity;
                renderQueue.enqueue(probe, 1680403988);
            } else {
                BaseRenderer.recycle(probe, (byte) 59);
            }
        }
    }

    /**
     * First node of the tile's location chain (walk nextFree for the rest), or null for a missing
     * tile. Indices must lie inside the grid.
     */
    public PooledNode2 getLinkHead(int plane, int x, int z) {
        MenuAction tile = tiles[plane][x][z];
        if (tile == null) {
            return null;
        }
        return tile.owner;
    }

    /**
     * Creates an empty plane-0 tile wherever none exists and leaves existing tiles untouched;
     * planes above are not filled.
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
     * Detaches the entity and unlinks it from whichever draw list holds it. Index 0 is searched
     * before 1, and within each the blocker, bridge and general lists in that order. The first
     * match is unlinked and the method returns, so an entity is expected on one list at most. A
     * null entity is ignored, and one found nowhere is only detached.
     */
    void unlinkEntity(TileLayerBase entity) {
        if (entity == null) {
            return;
        }
        entity.detach();
        for (int layer = 0; layer < 2; layer++) {
            TileLayerBase previous = null;
            // previous trails current so the node before a match can be relinked around it. With
            // no previous, the match is the head, and the head moves on to its successor.
            for (TileLayerBase current = blockerList[layer]; null != current; current = current.parent2) {
                if (current == entity) {
                    if (previous != null) {
                        previous.parent2 = current.parent2;
                    } else {
                        blockerList[layer] = current.parent2;
                    }
                    return;
                }
                previous = current;
            }
            TileLayerBase bridgePrevious = null;
            for (TileLayerBase current = bridgeLocHeads[layer]; null != current; current = current.parent2) {
                if (current == entity) {
                    if (bridgePrevious != null) {
                        bridgePrevious.parent2 = current.parent2;
                    } else {
                        bridgeLocHeads[layer] = current.parent2;
                    }
                    return;
                }
                bridgePrevious = current;
            }
            TileLayerBase generalPrevious = null;
            for (TileLayerBase current = generalList[layer]; null != current; current = current.parent2) {
                if (current == entity) {
                    if (generalPrevious != null) {
                        generalPrevious.parent2 = current.parent2;
                    } else {
                        generalList[layer] = current.parent2;
                    }
                    return;
                }
                generalPrevious = current;
            }
        }
    }

    /**
     * Links a multi-tile location onto every tile of its clamped rectangle on its layer, then
     * files it either in locations (savePlacement) or on a draw list. While the base layers are
     * active, it also spreads a tile appearance found under it to covered tiles that have none.
     * Always returns true.
     */
    public boolean addLocation(WallEntity location, boolean savePlacement) {
        // 1 while the backup set's layers are active. Only then are the appearance grids read, and
        // those grids exist only with a backup set.
        int onBaseLayer = activeLayers == baseLayers ? 1 : 0;
        int colour = 0;
        short overlayId = 0;
        byte density = 0;
        location.resetFlags((byte) 7);
        short raise = 0;
        // Clamping means a location reaching past the scene edge is linked only on the tiles
        // inside. A rectangle wholly outside collapses onto the nearest edge row or column.
        int minX = Math.min(sizeX * 1510279471 - 1, Math.max(0, location.minX));
        int maxX = Math.min(sizeX * 1510279471 - 1, Math.max(0, location.maxX));
        int minZ = Math.min(sizeY * 2130017723 - 1, Math.max(0, location.minY));
        int maxZ = Math.min(sizeY * 2130017723 - 1, Math.max(0, location.maxY));
        for (int tileX = minX; tileX <= maxX; tileX++) {
            for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                // getTileChecked creates missing tiles, so null comes back only where a
                // shifted-down column forbids the top plane.
                MenuAction tile = getTileChecked(location.layer, tileX, tileZ, -837762674);
                if (null != tile) {
                    // Each covered tile gets its own pooled node pointing at the location. The
                    // node is appended at the chain's tail, so locations already there keep their
                    // order.
                    PooledNode2 entry = EnumKind.allocateFromPool(location, 1509767643);
                    PooledNode2 last = tile.owner;
                    if (null == last) {
                        tile.owner = entry;
                    } else {
                        for (; null != last.nextFree; last = last.nextFree) {}
                        last.nextFree = entry;
                    }
                    // the high byte marks an explicitly set appearance
                    if (onBaseLayer != 0 && (tileColours[tileX][tileZ] & ~0xffffff) != 0) {
                        // When several covered tiles carry an appearance, the last one visited in
                        // x-then-z order wins.
                        colour = tileColours[tileX][tileZ];
                        overlayId = this.overlayIds[tileX][tileZ];
                        density = tileDensities[tileX][tileZ];
                    }
                    // raise becomes the tallest ground entity height under the location, gathered
                    // only when the placement is not saved.
                    if (!savePlacement && tile.status != null && tile.status.height > raise) {
                        raise = tile.status.height;
                    }
                }
            }
        }
        // spread the found appearance to covered tiles that have none
        if (onBaseLayer != 0 && (colour & ~0xffffff) != 0) {
            // Example: a 2 by 2 location where only tile (4,7) was set copies that colour, overlay
            // id and density to (4,8), (5,7) and (5,8).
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
        // A saved placement takes the next locations slot and points back at this host through
        // tileData. It joins no draw list and is gathered only by the main pass.
        if (savePlacement) {
            locations[(this.counter += 1382882025) * 1175674201 - 1] = location;
            location.tileData = this;
        } else {
            // List choice: canPass with canExit goes to the bridge list, canPass alone to the
            // blocker list and anything else to the general list, each pushed at the head.
            int layer = baseLayers == activeLayers ? 1 : 0;
            if (location.canPass(358962045)) {
                if (location.canExit(1709494350)) {
                    location.parent2 = bridgeLocHeads[layer];
                    bridgeLocHeads[layer] = location;
                } else {
                    location.parent2 = blockerList[layer];
                    blockerList[layer] = location;
                }
            } else {
                location.parent2 = generalList[layer];
                generalList[layer] = location;
            }
        }
        if (savePlacement) {
            // The position is copied out of the transform, shifted on y by raise and written back,
            // and the copy is then released to its pool.
            Vec3 centre = Vec3.obtainCopy(location.getTransform().rotation);
            centre.y -= (float) raise;
            location.setPosition(centre);
            centre.release();
        }
        return true;
    }

    /**
     * Clamps x and z into the grid, then fetches or creates the tile, so any input reaches an edge
     * tile.
     */
    MenuAction getTileClamped(int plane, int x, int z) {
        return getOrLoadTile(plane, Math.min(1510279471 * sizeX - 1, Math.max(0, x)),
                Math.min(2130017723 * sizeY - 1, Math.max(0, z)), -1973337087);
    }

    /**
     * Creates every missing tile of one column from the given plane down to plane 0. When the
     * plane-0 tile has a parent (a column moved down by shiftTilesDown or its twins), each new
     * tile's type is raised by one, matching the type 1 those methods give the new ground tile.
     */
    public void ensureTileStack(int plane, int x, int z, byte salt) {
        try {
            // anchored is read before the loop, so a plane-0 tile created by this call does not
            // count.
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

    /**
     * Replaces the layer at index in whichever array is active now, the main one or the backup
     * one.
     */
    public void setActiveLayer(int index, HeightMap layer, int salt) {
        try {
            activeLayers[index] = layer;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.m(").append(')').toString());
        }
    }

    /**
     * Takes the tile's secondary decoration off its draw list and out of the tile and returns it.
     * Returns null when the tile or the slot is empty.
     */
    public DecorEntity removeSecondaryDecor(int plane, int x, int z) {
        MenuAction tile = tiles[plane][x][z];
        if (tile != null) {
            removeEntityFromLists(tile.listener, (byte) 6);
            if (null != tile.listener) {
                DecorEntity secondary = tile.listener;
                tile.listener = null;
                return secondary;
            }
        }
        return null;
    }

    /**
     * Colour without the high marker byte; 0 when the appearance grids were never made.
     */
    public int getColorAt(int x, int z, int salt) {
        try {
            return tileColours != null ? tileColours[x][z] & 0xffffff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.n(").append(')').toString());
        }
    }

    /**
     * Density as 0..255, since the byte is read unsigned; 0 without appearance grids.
     */
    public int getDensity(int x, int z, int salt) {
        try {
            return null != tileDensities ? tileDensities[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.j(").append(')').toString());
        }
    }

    /**
     * Edge flag byte as 0..255; 0 without appearance grids.
     */
    public int getEdgeFlag(int x, int z, int salt) {
        try {
            return edgeFlags != null ? edgeFlags[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.x(").append(')').toString());
        }
    }

    /**
     * Density shade byte as 0..255; 0 without appearance grids.
     */
    public int getDensityShade(int x, int z, int salt) {
        try {
            return densityShades != null ? densityShades[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.e(").append(')').toString());
        }
    }

    /**
     * Same value as shadowAt, with errors wrapped.
     */
    public int getShadow(int x, int z, int salt) {
        try {
            return shadows != null ? shadows[x][z] & 0xff : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.y(").append(')').toString());
        }
    }

    /**
     * Writes a tile's six appearance values into whichever grids exist. The colour's high byte is
     * forced to 0xff, which marks the tile as set for addLocation. The rest are narrowed: an
     * overlay id of 70000 is stored as 4464 (70000 - 65536) and a density of 300 as 44, both read
     * back unsigned.
     */
    public void setTileAppearance(int x, int z, int colour, int overlayId, int density, int edgeFlag,
                                  int densityShade, int shadow, byte salt) {
        try {
            if (null != tileColours) {
                tileColours[x][z] = 0xff000000 | colour;
            }
            if (overlayIds != null) {
                overlayIds[x][z] = (short) overlayId;
            }
            if (tileDensities != null) {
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
     * Puts a ground entity in the tile's status slot and pushes it on a draw list. A missing tile
     * is created first; where getOrLoadTile returns null nothing happens. entity must not be null.
     */
    public void setGroundEntity(int plane, int x, int z, SceneEntity entity, int salt) {
        try {
            MenuAction tile = getOrLoadTile(plane, x, z, -1973337087);
            if (tile != null) {
                tile.status = entity;
                int layer = baseLayers == activeLayers ? 1 : 0;
                if (entity.canPass(358962045)) {
                    if (entity.canExit(1054407175)) {
                        entity.parent2 = bridgeLocHeads[layer];
                        bridgeLocHeads[layer] = entity;
                    } else {
                        entity.parent2 = blockerList[layer];
                        blockerList[layer] = entity;
                    }
                } else {
                    entity.parent2 = generalList[layer];
                    generalList[layer] = entity;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.v(").append(')').toString());
        }
    }

    /**
     * Same value as getColorAt.
     */
    public int peekColor(int x, int z) {
        return tileColours != null ? tileColours[x][z] & 0xffffff : 0;
    }

    /**
     * Sets both decoration slots of the tile and pushes each non-null one on a draw list. primary
     * must not be null because its canPass is always called; secondary may be.
     */
    public void setDecorations(int plane, int x, int z, DecorEntity primary, DecorEntity secondary, int salt) {
        try {
            MenuAction tile = getOrLoadTile(plane, x, z, -1973337087);
            if (tile != null) {
                tile.listeners = primary;
                tile.listener = secondary;
                int layer = activeLayers == baseLayers ? 1 : 0;
                if (primary.canPass(358962045)) {
                    if (primary.canExit(598850676)) {
                        primary.parent2 = bridgeLocHeads[layer];
                        bridgeLocHeads[layer] = primary;
                    } else {
                        primary.parent2 = blockerList[layer];
                        blockerList[layer] = primary;
                    }
                } else {
                    primary.parent2 = generalList[layer];
                    generalList[layer] = primary;
                }
                if (secondary != null) {
                    if (secondary.canPass(358962045)) {
                        if (secondary.canExit(358574130)) {
                            secondary.parent2 = bridgeLocHeads[layer];
                            bridgeLocHeads[layer] = secondary;
                        } else {
                            secondary.parent2 = blockerList[layer];
                            blockerList[layer] = secondary;
                        }
                    } else {
                        secondary.parent2 = generalList[layer];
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
     * Sets the tile's primary and secondary edge objects and pushes each on a draw list. primary
     * must not be null; secondary may be.
     */
    public void setEdges(int plane, int x, int z, ObjectEntity primary, ObjectEntity secondary, byte salt) {
        try {
            MenuAction tile = getOrLoadTile(plane, x, z, -1973337087);
            if (tile != null) {
                tile.primary = primary;
                tile.secondary = secondary;
                int layer = baseLayers == activeLayers ? 1 : 0;
                if (primary.canPass(358962045)) {
                    if (primary.canExit(1259455802)) {
                        primary.parent2 = bridgeLocHeads[layer];
                        bridgeLocHeads[layer] = primary;
                    } else {
                        primary.parent2 = blockerList[layer];
                        blockerList[layer] = primary;
                    }
                } else {
                    primary.parent2 = generalList[layer];
                    generalList[layer] = primary;
                }
                if (null != secondary) {
                    if (secondary.canPass(358962045)) {
                        if (secondary.canExit(-209542722)) {
                            secondary.parent2 = bridgeLocHeads[layer];
                            bridgeLocHeads[layer] = secondary;
                        } else {
                            secondary.parent2 = blockerList[layer];
                            blockerList[layer] = secondary;
                        }
                    } else {
                        secondary.parent2 = generalList[layer];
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
     * Clamps into the grid before fetching or creating the tile, so out-of-range input reaches an
     * edge tile.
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
     * Rescales the start offsets of both edge objects on the tile by scale / (16 << (tile shift -
     * 7)). With a tile shift of 7 the divisor is 16, so a scale of 8 halves them: startX 40
     * becomes 20, and -7 becomes -3 because integer division truncates toward zero. A missing tile
     * does nothing.
     */
    public void scaleEdgeOffsets(int plane, int x, int z, int scale, int salt) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if (null == tile) {
                return;
            }
            ObjectEntity primary = tile.primary;
            ObjectEntity secondary = tile.secondary;
            if (primary != null) {
                primary.startY = (short) (scale * primary.startY / (16 << 765306937 * tileShift - 7));
                primary.startX = (short) (scale * primary.startX / (16 << tileShift * 765306937 - 7));
            }
            if (secondary != null) {
                secondary.startY = (short) (scale * secondary.startY / (16 << 765306937 * tileShift - 7));
                secondary.startX = (short) (scale * secondary.startX / (16 << tileShift * 765306937 - 7));
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.h(").append(')').toString());
        }
    }

    /** A wall's decoration offset (64 leaves them as built), as scaleEdgeOffsets applies it. */
    public void setWallOffset(int plane, int x, int z, int offset, int salt) {
        this.scaleEdgeOffsets(plane, x, z, offset, salt);
    }

    /**
     * Unlinks every saved placement from its tiles, leaves the draw lists alone because saved
     * placements never join them, empties each slot and resets counter so the next frame gathers
     * none.
     */
    public void flushLocations(int salt) {
        try {
            for (int index = 0; index < 1175674201 * counter; index++) {
                removeDecoration(locations[index], true, 1555425124);
                locations[index] = null;
            }
            counter = 0;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.l(").append(')').toString());
        }
    }

    /**
     * Like removeSecondaryDecor for the primary slot: unlinks it from the draw lists, clears the
     * slot and returns it, or null.
     */
    public DecorEntity removePrimaryDecor(int plane, int x, int z, byte salt) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if (tile != null) {
                removeEntityFromLists(tile.listeners, (byte) 15);
                if (null != tile.listeners) {
                    DecorEntity primary = tile.listeners;
                    tile.listeners = null;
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
        // Loops over every registered entry; the done flags make repeated calls skip entries
        // already handled.
        for (int region = 0; region < pendingCount * -1858519475; region++) {
            if (!done[region]) {
                LowFrequencyOscillator mask = pendingEntries[region];
                // The entry's model gives the footprint centre and extent; its type gives the
                // plane.
                LocModel model = mask.output;
                int plane = -2048427677 * mask.type;
                // Half extent of the model less the half-tile padding, in world units.
                int radius = model.getRadius(-2129816325) - decorSize * 692668871;
                // Codes per side. With a radius of 300 and a tile shift of 7, 600 >> 7 is 4,
                // giving 5 by 5 codes.
                int span = 1 + (radius * 2 >> 765306937 * tileShift);
                int row = 0;
                int[] codes = new int[span * span];
                // Tile bounds of the footprint. A z start below zero is clamped, and row then
                // skips the footprint rows that lie outside.
                int startX = model.getCenterX(1096090744) - radius >> 765306937 * tileShift;
                int startZ = model.getCenterZ((byte) 33) - radius >> tileShift * 765306937;
                int endZ = model.getCenterZ((byte) 45) + radius >> 765306937 * tileShift;
                if (startZ < 0) {
                    row -= startZ;
                    startZ = 0;
                }
                if (endZ >= 2130017723 * sizeY) {
                    endZ = 2130017723 * sizeY - 1;
                }
                for (int tileZ = startZ; tileZ <= endZ; tileZ++) {
                    // Each points entry packs one footprint row: the high byte is the first tile's
                    // offset from startX, the low byte the tile count. 0x0305 covers startX+3
                    // through startX+7.
                    short rowSpan = mask.points[row];
                    // Codes are laid out row by row, span wide, starting at the row's offset, so
                    // clipped tiles keep their places.
                    int index = row * span + (rowSpan >>> 8);
                    int fromX = (rowSpan >>> 8) + startX;
                    int toX = fromX + (rowSpan & 0xff) - 1;
                    // A span starting left of the scene is clipped, and index skips the clipped
                    // codes, which stay 0.
                    if (fromX < 0) {
                        index -= fromX;
                        fromX = 0;
                    }
                    if (toX >= sizeX * 1510279471) {
                        toX = 1510279471 * sizeX - 1;
                    }
                    for (int tileX = fromX; tileX <= toX; tileX++) {
                        // Code 1 is the default for a tile with no shaped wall, or with a shaped
                        // wall whose footprint continues on both sides or on neither.
                        int code = 1;
                        WallEntity location = findObjectAt(plane, tileX, tileZ, null, 2130665045);
                        // Only a wall anchored at this tile is checked, since findObjectAt matches
                        // the min corner.
                        if (location != null && 0 != location.shapeType) {
                            if (1 == location.shapeType) {
                                // left and right say whether the footprint continues beside this
                                // tile: first within the row, then, at a row end, in the next or
                                // previous row's span. A neighbour span counts only when the tile
                                // lies strictly after its first tile: start 3 and length 4 (tiles
                                // 3..6) accept tiles 4, 5 and 6.
                                int left = tileX - 1 >= fromX ? 1 : 0;
                                int right = tileX + 1 <= toX ? 1 : 0;
                                if (left == 0 && 1 + tileZ <= endZ) {
                                    short neighbour = mask.points[1 + row];
                                    int neighbourStart = startX + (neighbour >>> 8);
                                    left = tileX > neighbourStart && tileX < neighbourStart + (neighbour & 0xff) ? 1 : 0;
                                }
                                if (right == 0 && tileZ - 1 >= startZ) {
                                    short neighbour = mask.points[row - 1];
                                    int neighbourStart = startX + (neighbour >>> 8);
                                    right = tileX > neighbourStart && tileX < neighbourStart + (neighbour & 0xff) ? 1 : 0;
                                }
                                // Shape 1 walls give 4 when only the left side continues and 2
                                // when only the right side does.
                                if (left != 0 && right == 0) {
                                    code = 4;
                                } else if (right != 0 && left == 0) {
                                    code = 2;
                                }
                            } else {
                                // Other shapes look to the previous row for the left side and the
                                // next row for the right, the reverse of shape 1.
                                int left = tileX - 1 >= fromX ? 1 : 0;
                                int right = 1 + tileX <= toX ? 1 : 0;
                                if (left == 0 && tileZ - 1 >= startZ) {
                                    short neighbour = mask.points[row - 1];
                                    int neighbourStart = (neighbour >>> 8) + startX;
                                    left = tileX > neighbourStart && tileX < (neighbour & 0xff) + neighbourStart ? 1 : 0;
                                }
                                if (right == 0 && 1 + tileZ <= endZ) {
                                    short neighbour = mask.points[row + 1];
                                    int neighbourStart = startX + (neighbour >>> 8);
                                    right = tileX > neighbourStart && tileX < neighbourStart + (neighbour & 0xff) ? 1 : 0;
                                }
                                // Those give 3 when only the left side continues and 5 when only
                                // the right does.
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
                // Marked done even when masks are switched off, so the entry is not revisited.
                done[region] = true;
                if (enabled) {
                    activeLayers[plane].applyMask(model, codes);
                }
            }
        }
    }

    /**
     * Removes the location's node from every tile of its clamped rectangle on its layer and
     * recycles each node; unless keepLinked, it also unlinks the location from the draw lists.
     * Tiles without a node for it are skipped, and only the first matching node per tile is
     * removed.
     */
    void removeLocation(WallEntity location, boolean keepLinked) {
        int minX = Math.min(1510279471 * sizeX - 1, Math.max(0, location.minX));
        int maxX = Math.min(sizeX * 1510279471 - 1, Math.max(0, location.maxX));
        int minZ = Math.min(2130017723 * sizeY - 1, Math.max(0, location.minY));
        int maxZ = Math.min(sizeY * 2130017723 - 1, Math.max(0, location.maxY));
        for (int tileX = minX; tileX <= maxX; tileX++) {
            for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                MenuAction tile = tiles[location.layer][tileX][tileZ];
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
        if (!keepLinked) {
            removeEntityFromLists(location, (byte) -46);
        }
    }

    public ObjectEntity removeSecondaryEdge(int plane, int x, int z, int salt) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if (tile != null) {
                removeEntityFromLists(tile.secondary, (byte) 14);
                if (tile.secondary != null) {
                    ObjectEntity secondary = tile.secondary;
                    tile.secondary = null;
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
        if (tile != null && null != tile.status) {
            return tile.status;
        }
        return null;
    }

    public SceneEntity removeGroundEntity(int plane, int x, int z) {
        MenuAction tile = tiles[plane][x][z];
        if (null == tile) {
            return null;
        }
        removeEntityFromLists(tile.status, (byte) 66);
        if (null != tile.status) {
            SceneEntity entity = tile.status;
            tile.status = null;
            return entity;
        }
        return null;
    }

    /**
     * One draw pass over list index altPass ? 1 : 0. Entities get a depth key and the cull test,
     * then split: blocker entities and general ones without canExit go to orderedSolo, bridge
     * entities and general ones with canExit to deferredEntities, and in the main pass the saved
     * locations the same way. orderedSolo is sorted ascending and drawn, each plane's height layer
     * is rendered through a per-cell visibility grid, then deferredEntities is sorted descending
     * and drawn. Draw flag bit 2 skips the blockers and the terrain; bit 1 skips the bridge,
     * general and saved entities.
     */
    void drawEntities(boolean altPass, byte[][][] tileFlags, int firstFlaggedPlane, byte hiddenFlag, int drawFlags) {
        int listIndex = altPass ? 1 : 0;
        // The buffers are reused every pass, so the counts restart at zero; stale entries past the
        // counts are never read.
        this.countA = 0;
        this.countB = 0;
        // animTime moves by a fixed step on every pass, the backup one included.
        this.animTime -= 1703249969;
        if((drawFlags & 2) == 0) {
            // Depth keys are refreshed before the cull test, so the sort below sees this frame's
            // projection.
            for(TileLayerBase entity = this.blockerList[listIndex]; null != entity; entity = entity.parent2) {
                this.updateEntityHeight(entity, (byte)-58);
                // A depth key of -1 leaves the entity out, as does the cull test.
                if(-587224179 * entity.count != -1 && !this.isCulled(entity, altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                    this.orderedSolo[(this.countA += 471240441) * 1342886729 - 1] = entity;
                }
            }
        }

        if((drawFlags & 1) == 0) {
            for(TileLayerBase entity = this.bridgeLocHeads[listIndex]; null != entity; entity = entity.parent2) {
                this.updateEntityHeight(entity, (byte)-3);
                if(entity.count * -587224179 != -1 && !this.isCulled(entity, altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                    this.deferredEntities[(this.countB += 96477943) * 1106984647 - 1] = entity;
                }
            }

            // General entities are split by canExit at draw time, so the choice follows their
            // state now, not at placement.
            for(TileLayerBase entity = this.generalList[listIndex]; entity != null; entity = entity.parent2) {
                this.updateEntityHeight(entity, (byte)-4);
                if(entity.count * -587224179 != -1 && !this.isCulled(entity, altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                    if(entity.canExit(-709690105)) {
                        this.deferredEntities[(this.countB += 96477943) * 1106984647 - 1] = entity;
                    } else {
                        this.orderedSolo[(this.countA += 471240441) * 1342886729 - 1] = entity;
                    }
                }
            }

            if(!altPass) {
                // Saved placements are gathered in the main pass only, since they belong to no
                // list index.
                for(int index = 0; index < this.counter * 1175674201; index++) {
                    this.updateEntityHeight(this.locations[index], (byte)22);
                    if(-1 != this.locations[index].count * -587224179 && !this.isCulled(this.locations[index], altPass, tileFlags, firstFlaggedPlane, hiddenFlag)) {
                        if(this.locations[index].canExit(987509584)) {
                            this.deferredEntities[(this.countB += 96477943) * 1106984647 - 1] = this.locations[index];
                        } else {
                            this.orderedSolo[(this.countA += 471240441) * 1342886729 - 1] = this.locations[index];
                        }
                    }
                }
            }
        }

        if(this.countA * 1342886729 > 0) {
            // Ascending sort, so the smallest depth key is drawn first.
            this.sortEntities(this.orderedSolo, 0, 1342886729 * this.countA - 1);
            for(int index = 0; index < this.countA * 1342886729; index++) {
                this.updateEntityTile(this.orderedSolo[index], this.clipBounds);
            }
        }

        if(this.dynamic) {
            // A zero-count call after the early group, made only when per-entity models are drawn.
            this.renderer.drawModels(0, null);
        }

        if(0 == (drawFlags & 2)) {
            // Each plane of the current set gets its own visibility grid and render call. Planes
            // at or above firstFlaggedPlane use tile flags when a flag array is given.
            for(int plane = 0; plane < this.planeCount * -221717385; plane++) {
                if(plane >= firstFlaggedPlane && tileFlags != null) {
                    // rowEnd and colEnd trim the grid where the window runs past the scene. With
                    // 52 rows, a window start of 20 and a width of 64, 20 + 52 is 72, so rowEnd
                    // becomes 52 - 8 = 44 and the last row reads tile 63.
                    int rowEnd = this.cellVisible.length;
                    if(-701251013 * this.clipStartX + this.cellVisible.length > this.sizeX * 1510279471) {
                        rowEnd -= this.cellVisible.length + this.clipStartX * -701251013 - this.sizeX * 1510279471;
                    }

                    int colEnd = this.cellVisible[0].length;
                    if(this.clipStartY * -306255739 + this.cellVisible[0].length > 2130017723 * this.sizeY) {
                        colEnd -= this.cellVisible[0].length + -306255739 * this.clipStartY - 2130017723 * this.sizeY;
                    }

                    // The grid written is blocked, rewritten for every plane, and that array is
                    // what the render call receives.
                    boolean[][] visible = this.blocked;
                    if(this.clipEnabled) {
                        // Rows start at clipMinX, so with a window clamped from -15 to 0, row 15
                        // reads tile 0.
                        for(int row = this.clipMinX * 726659707; row < rowEnd; row++) {
                            int tileX = row + -701251013 * this.clipStartX - this.clipMinX * 726659707;
                            for(int col = 1311946443 * this.clipMinY; col < colEnd; col++) {
                                // A cell stays hidden unless the search below finds a drawable,
                                // unflagged and unoccluded tile.
                                visible[row][col] = false;
                                if(this.cellVisible[row][col]) {
                                    int tileZ = col + this.clipStartY * -306255739 - 1311946443 * this.clipMinY;
                                    // find the lowest tile that draws on this plane
                                    for(int lower = plane; lower >= 0; lower--) {
                                        // The scan runs from this plane downward and stops at the
                                        // first tile whose type equals the plane; with no such
                                        // tile the cell stays hidden.
                                        if(this.tiles[lower][tileX][tileZ] != null && plane == this.tiles[lower][tileX][tileZ].type) {
                                            // That tile hides the cell when its level is flagged
                                            // with hiddenFlag or when the occlusion helper reports
                                            // the plane's tile as occluded.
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

                    // The render gets false here and true in the branch without tile flags.
                    this.activeLayers[plane].render(this.baseX * 862883951, -973657903 * this.baseY, 2144930451 * this.viewRadius, this.blocked, false, drawFlags);
                } else {
                    // Same trimming as above, for planes that use no tile flags.
                    int rowEnd = this.cellVisible.length;
                    if(this.cellVisible.length + this.clipStartX * -701251013 > 1510279471 * this.sizeX) {
                        rowEnd -= -701251013 * this.clipStartX + this.cellVisible.length - this.sizeX * 1510279471;
                    }

                    int colEnd = this.cellVisible[0].length;
                    if(-306255739 * this.clipStartY + this.cellVisible[0].length > this.sizeY * 2130017723) {
                        colEnd -= this.clipStartY * -306255739 + this.cellVisible[0].length - 2130017723 * this.sizeY;
                    }

                    boolean[][] visible = this.blocked;
                    if(this.clipEnabled) {
                        for(int row = 726659707 * this.clipMinX; row < rowEnd; row++) {
                            int tileX = row + -701251013 * this.clipStartX - this.clipMinX * 726659707;
                            for(int col = 1311946443 * this.clipMinY; col < colEnd; col++) {
                                // Without tile flags, a cell shows when its four-corner test
                                // passed and the occlusion helper does not hide it.
                                if(this.cellVisible[row][col] && !this.visibility.isOccluded(plane, tileX, this.clipStartY * -306255739 + col - 1311946443 * this.clipMinY)) {
                                    visible[row][col] = true;
                                } else {
                                    visible[row][col] = false;
                                }
                            }
                        }
                    }

                    this.activeLayers[plane].render(this.baseX * 862883951, -973657903 * this.baseY, 2144930451 * this.viewRadius, this.blocked, true, drawFlags);
                }
            }
        }

        if(this.countB * 1106984647 > 0) {
            // Descending sort, so the largest depth key is drawn first.
            this.sortSpritesDesc(this.deferredEntities, 0, this.countB * 1106984647 - 1);
            for(int index = 0; index < this.countB * 1106984647; index++) {
                this.updateEntityTile(this.deferredEntities[index], this.clipBounds);
            }
        }
    }

    /**
     * Removes the wall's node from each tile of its clamped rectangle on its layer and recycles
     * it. Unless keepInLists, it also unlinks the wall from the draw lists. Same steps as
     * removeLocation.
     */
    void removeDecoration(WallEntity wall, boolean keepInLists, int guard) {
        try {
            int minX = Math.min(1510279471 * this.sizeX - 1, Math.max(0, wall.minX));
            int maxX = Math.min(1510279471 * this.sizeX - 1, Math.max(0, wall.maxX));
            int minY = Math.min(sizeY * 2130017723 - 1, Math.max(0, wall.minY));
            int maxY = Math.min(2130017723 * this.sizeY - 1, Math.max(0, wall.maxY));

            for(int x = minX; x <= maxX; ++x) {
                for(int y = minY; y <= maxY; ++y) {
                    MenuAction tile = this.tiles[wall.layer][x][y];
                    if(null != tile) {
                        PooledNode2 node = tile.owner;

                        PooledNode2 previous;
                        for(previous = null; node != null; node = node.nextFree) {
                            if(node.target == wall) {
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
     * Same as the three-argument removeSecondaryDecor, with errors wrapped.
     */
    public DecorEntity removeSecondaryDecor(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile != null) {
                this.removeEntityFromLists(tile.listener, (byte)-11);
                if(null != tile.listener) {
                    DecorEntity decor = tile.listener;
                    tile.listener = null;
                    return decor;
                }
            }

            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.r(" + ')');
        }
    }

    /**
     * Primary decoration of the tile, or null when the tile is missing.
     */
    public DecorEntity getPrimaryDecor(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile == null) {
                return null;
            }

            return tile.listeners;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.ac(" + ')');
        }
    }

    /** The tile's wall (its primary boundary), as getPrimaryDecor gives it. */
    public DecorEntity getWall(int plane, int x, int z, int guard) {
        return this.getPrimaryDecor(plane, x, z, guard);
    }

    /**
     * Ends the placing of a map build: every entity placed is joined to its neighbours and its
     * pending flag cleared, as refreshTiles does.
     */
    public void finishLoading() {
        this.refreshTiles();
    }

    /**
     * Joins every entity on every tile of the current set with its neighbours. The primary
     * decoration is merged with nearby tiles. If the secondary also exists, it is merged as well,
     * joined to the primary through rejectRemove and given rejectMove; the primary then gets
     * rejectMove. Each location node's wall is merged over its footprint, and the ground entity
     * with its ground neighbours. Only entities whose canInteract holds take part, and a secondary
     * is handled only when the primary is.
     */
    public void refreshTiles() {
        for(int plane = 0; plane < this.planeCount * -221717385; ++plane) {
            for(int x = 0; x < sizeX * 1510279471; ++x) {
                for(int z = 0; z < sizeY * 2130017723; ++z) {
                    MenuAction tile = this.tiles[plane][x][z];
                    if(tile != null) {
                        DecorEntity primary = tile.listeners;
                        DecorEntity secondary = tile.listener;
                        if(primary != null && primary.canInteract(1463069379)) {
                            this.addNearbyTiles(primary, plane, x, z, 1, 1);
                            if(secondary != null && secondary.canInteract(1463069379)) {
                                this.addNearbyTiles(secondary, plane, x, z, 1, 1);
                                secondary.rejectRemove(this.renderer, primary, 0, 0, 0, false, 43564465);
                                secondary.rejectMove(-404290701);
                            }

                            primary.rejectMove(158188134);
                        }

                        // A wall spanning several tiles has a node on each, so it is merged from
                        // every tile it covers, each time with its full footprint.
                        for(PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                            WallEntity wall = node.target;
                            if(wall != null && wall.canInteract(1463069379)) {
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

    /**
     * Ground entity slot of the tile, or null.
     */
    public SceneEntity getFloorEntity(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile == null) {
                return null;
            }

            return tile.status;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.aq(" + ')');
        }
    }

    /**
     * Cached static entity of the tile, or null.
     */
    public StaticEntity getStackEntity(int plane, int x, int z, int guard) {
        try {
            MenuAction tile = this.tiles[plane][x][z];
            if(tile == null) {
                return null;
            }

            return tile.cache;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.al(" + ')');
        }
    }

    /**
     * Overlay id as 0..65535; 0 without appearance grids.
     */
    public int getOverlayId(int x, int z, byte guard) {
        try {
            return this.overlayIds != null ? this.overlayIds[x][z] & 0xffff : 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.k(" + ')');
        }
    }

    /**
     * Head of the tile's location chain, or null.
     */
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
     * Same as removeSecondaryDecor.
     */
    public DecorEntity detachSecondaryDecor(int plane, int x, int z) {
        MenuAction tile = this.tiles[plane][x][z];
        if(tile != null) {
            this.removeEntityFromLists(tile.listener, (byte)-48);
            if(null != tile.listener) {
                DecorEntity decor = tile.listener;
                tile.listener = null;
                return decor;
            }
        }

        return null;
    }

    /**
     * Places a decal on base planes 0..plane at (x, z), working only while the main layers are not
     * the active ones. It reads baseLayers, which has a single entry, so plane must be 0. Each
     * plane's offset is the height at plane minus its own; plane 2 at 600 and level 0 at 400 would
     * give 200. With applied given, each plane is tested first, and only planes that pass are
     * used.
     */
    public boolean applyDecal(AbstractEntry decal, int plane, int x, int z, boolean[] applied) {
        boolean placed = false;
        if(this.activeLayers != this.overlayLayers) {
            int baseHeight = this.baseLayers[plane].sampleInterpolated(x, z, (byte)55);
            for(int layer = 0; layer <= plane; layer++) {
                HeightMap heightMap = this.baseLayers[layer];
                if(heightMap != null) {
                    int offset = baseHeight - heightMap.sampleInterpolated(x, z, (byte)93);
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

        // True when at least one plane took the decal.
        return placed;
    }

    /**
     * For a ground entity at (x, z), joins it with the ground entities of four neighbours: +x, +z,
     * +x+z and +x-z, each only when inside the grid and passing canInteract. The offsets passed
     * are one tile step on the axes moved, and the height difference is the neighbour's averaged
     * corner heights minus this tile's, each average using integer division by 4. Same steps as
     * mergeGroundNeighbours.
     */
    void addEdgeShading(TileLayerBase entity, int plane, int x, int z, int guard) {
        try {
            if(x < 1510279471 * this.sizeX - 1) {
                MenuAction tile = this.tiles[plane][x + 1][z];
                if(tile != null && null != tile.status && tile.status.canInteract(1463069379)) {
                    int heightDiff = (this.activeLayers[plane].getRaw(1 + x, z, (byte)-73) + this.activeLayers[plane].getRaw(1 + (1 + x), z, (byte)-72)
                            + this.activeLayers[plane].getRaw(x + 1, 1 + z, (byte)-114) + this.activeLayers[plane].getRaw(1 + (1 + x), z + 1, (byte)-102)) / 4
                            - (this.activeLayers[plane].getRaw(x, z, (byte)-93) + this.activeLayers[plane].getRaw(1 + x, z, (byte)-2)
                            + this.activeLayers[plane].getRaw(x, 1 + z, (byte)-99) + this.activeLayers[plane].getRaw(1 + x, z + 1, (byte)-27)) / 4;
                    // One tile step on x and none on z for the +x neighbour.
                    entity.rejectRemove(this.renderer, tile.status, this.originX * -1564009275, heightDiff, 0, true, -1408092330);
                }
            }

            if(z < 2130017723 * this.sizeY - 1) {
                MenuAction tile = this.tiles[plane][x][z + 1];
                if(null != tile && null != tile.status && tile.status.canInteract(1463069379)) {
                    int heightDiff = (this.activeLayers[plane].getRaw(x, z, (byte)-73) + this.activeLayers[plane].getRaw(1 + x, z + 1, (byte)-122)
                            + this.activeLayers[plane].getRaw(x, 1 + (1 + z), (byte)-16) + this.activeLayers[plane].getRaw(x + 1, z + 1 + 1, (byte)-127)) / 4
                            - (this.activeLayers[plane].getRaw(x, z, (byte)-73) + this.activeLayers[plane].getRaw(x + 1, z, (byte)-123)
                            + this.activeLayers[plane].getRaw(x, z + 1, (byte)-31) + this.activeLayers[plane].getRaw(1 + x, 1 + z, (byte)-111)) / 4;
                    entity.rejectRemove(this.renderer, tile.status, 0, heightDiff, this.originX * -1564009275, true, -1546891328);
                }
            }

            if(x < 1510279471 * this.sizeX - 1 && z < 2130017723 * this.sizeY - 1) {
                MenuAction tile = this.tiles[plane][x + 1][z + 1];
                if(null != tile && null != tile.status && tile.status.canInteract(1463069379)) {
                    int heightDiff = (this.activeLayers[plane].getRaw(x + 1, z + 1, (byte)-118) + this.activeLayers[plane].getRaw(1 + x + 1, 1 + z, (byte)-121)
                            + this.activeLayers[plane].getRaw(x + 1, z + 1 + 1, (byte)-50) + this.activeLayers[plane].getRaw(1 + x + 1, 1 + z + 1, (byte)-53)) / 4
                            - (this.activeLayers[plane].getRaw(x, z, (byte)-50) + this.activeLayers[plane].getRaw(1 + x, z, (byte)-106)
                            + this.activeLayers[plane].getRaw(x, 1 + z, (byte)-14) + this.activeLayers[plane].getRaw(x + 1, z + 1, (byte)-114)) / 4;
                    entity.rejectRemove(this.renderer, tile.status, this.originX * -1564009275, heightDiff, -1564009275 * this.originX, true, -52247352);
                }
            }

            if(x < 1510279471 * this.sizeX - 1 && z > 0) {
                MenuAction tile = this.tiles[plane][1 + x][z - 1];
                if(tile != null && null != tile.status && tile.status.canInteract(1463069379)) {
                    int heightDiff = (this.activeLayers[plane].getRaw(1 + x, z - 1, (byte)-41) + this.activeLayers[plane].getRaw(x + 1 + 1, z - 1, (byte)-104)
                            + this.activeLayers[plane].getRaw(x + 1, z + 1 - 1, (byte)-33) + this.activeLayers[plane].getRaw(1 + x + 1, z + 1 - 1, (byte)-62)) / 4
                            - (this.activeLayers[plane].getRaw(x, z, (byte)-64) + this.activeLayers[plane].getRaw(1 + x, z, (byte)-34)
                            + this.activeLayers[plane].getRaw(x, z + 1, (byte)-33) + this.activeLayers[plane].getRaw(x + 1, z + 1, (byte)-108)) / 4;
                    // The +x-z neighbour lies one row back, so its z step is negative.
                    entity.rejectRemove(this.renderer, tile.status, this.originX * -1564009275, heightDiff, -(-1564009275 * this.originX), true, -552410408);
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.af(" + ')');
        }
    }

    /**
     * Joins the entity (width by length tiles at x, z) with the decorations and walls of nearby
     * tiles on its own plane and the one above; the plane above the top is skipped. On its own
     * plane only the forward half of the surroundings is visited, so each pair is joined from one
     * side: for a 1 by 1 entity at (5,5) the tiles are (6,4), (6,5), (6,6) and (5,6). On the plane
     * above, the x range grows one tile to the left and every tile of the box is visited.
     */
    void addNearbyTiles(TileLayerBase entity, int plane, int x, int z, int width, int length) {
        boolean firstLevel = true;
        int minX = x;
        int maxX = width + x;
        int minZ = z - 1;
        int maxZ = length + z;
        for(int level = plane; level <= plane + 1; level++) {
            if(this.planeCount * -221717385 != level) {
                for(int tileX = minX; tileX <= maxX; tileX++) {
                    if(tileX >= 0 && tileX < 1510279471 * this.sizeX) {
                        for(int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                            if(tileZ >= 0 && tileZ < this.sizeY * 2130017723
                                    && (!firstLevel || tileX >= maxX || tileZ >= maxZ || tileZ < z && x != tileX)) {
                                MenuAction tile = this.tiles[level][tileX][tileZ];
                                if(null != tile) {
                                    // heightDiff is the visited tile's average corner height on
                                    // its plane minus the entity tile's on the entity's plane.
                                    int heightDiff = (this.activeLayers[level].getRaw(tileX, tileZ, (byte)-103) + this.activeLayers[level].getRaw(1 + tileX, tileZ, (byte)-92)
                                            + this.activeLayers[level].getRaw(tileX, tileZ + 1, (byte)-50) + this.activeLayers[level].getRaw(1 + tileX, 1 + tileZ, (byte)-26))
                                            / 4 - (this.activeLayers[plane].getRaw(x, z, (byte)-71) + this.activeLayers[plane].getRaw(1 + x, z, (byte)-103)
                                            + this.activeLayers[plane].getRaw(x, 1 + z, (byte)-22) + this.activeLayers[plane].getRaw(1 + x, 1 + z, (byte)-65)) / 4;
                                    DecorEntity primary = tile.listeners;
                                    DecorEntity secondary = tile.listener;
                                    if(primary != null && primary.canInteract(1463069379)) {
                                        // decorSize*(1 - width) shifts from the footprint's centre
                                        // to a single tile's, and originX adds one tile width per
                                        // tile of distance. A 1 by 1 entity and a tile two columns
                                        // on gives an x offset of 2 * originX.
                                        entity.rejectRemove(this.renderer, primary, 692668871 * this.decorSize * (1 - width) + this.originX * -1564009275 * (tileX - x),
                                                heightDiff, this.decorSize * 692668871 * (1 - length) + this.originX * -1564009275 * (tileZ - z),
                                                firstLevel, -470592648);
                                    }

                                    if(secondary != null && secondary.canInteract(1463069379)) {
                                        entity.rejectRemove(this.renderer, secondary,
                                                (1 - width) * (692668871 * this.decorSize) + (tileX - x) * (-1564009275 * this.originX),
                                                heightDiff,
                                                692668871 * this.decorSize * (1 - length) + (tileZ - z) * (-1564009275 * this.originX), firstLevel,
                                                -511259966);
                                    }

                                    for(PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                                        WallEntity wall = node.target;
                                        // A wall is taken only at the visited tile that is its min
                                        // corner or on the scan's min edge, so a multi-tile wall
                                        // is not joined again at each tile it covers.
                                        if(null != wall && wall.canInteract(1463069379) && (tileX == wall.minX || tileX == minX)
                                                && (wall.minY == tileZ || minZ == tileZ)) {
                                            int wallWidth = wall.maxX - wall.minX + 1;
                                            int wallLength = 1 + (wall.maxY - wall.minY);
                                            // The wall's own size replaces 1 in the centring term,
                                            // so a 3-wide wall against a 1-wide entity shifts by 2
                                            // * decorSize.
                                            entity.rejectRemove(this.renderer, wall,
                                                    692668871 * this.decorSize * (wallWidth - width)
                                                    + (wall.minX - x) * (this.originX * -1564009275), heightDiff,
                                                    692668871 * this.decorSize * (wallLength - length)
                                                    + (wall.minY - z) * (this.originX * -1564009275), firstLevel, -13382237);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The second plane's scan starts one tile further left, and firstLevel, which
                // rejectRemove receives, becomes false.
                minX--;
                firstLevel = false;
            }
        }
    }

    public void prepareScene(int plane, int viewX, int viewY, int viewZ, byte[][][] tileFlags, int[] offsets, int[] minX, int[] maxX, int[] maxY, int[] minY, int firstFlaggedPlane,
            byte hiddenFlag, int reserved, int reserved2, boolean oscillatorFlag, boolean clipEnabled, int drawFlags, boolean occlusionEnabled) {
        // The helper starts active every frame and is switched off below unless clipping and
        // occlusion are both on.
        this.visibility.active = true;
        this.clipEnabled = clipEnabled;
        // Camera tile is the world position shifted right by the tile shift.
        this.baseX = (viewX >> 765306937 * this.tileShift) * 1027395215;
        this.baseY = (viewZ >> 765306937 * this.tileShift) * 1709846577;
        this.cameraX = 2306181 * viewX;
        this.cameraZ = viewZ * 64227541;
        this.cameraY = viewY * -612578467;
        // The window starts viewRadius tiles before the camera tile. When that is negative,
        // clipMinX keeps how far it overshot and the start is pinned to 0: camera tile 10 with
        // radius 25 gives a start of -15, so clipMinX is 15.
        this.clipStartX = this.baseX * -996543651 - this.viewRadius * -595608695;
        if(-701251013 * this.clipStartX < 0) {
            this.clipMinX = -(1224950593 * this.clipStartX);
            this.clipStartX = 0;
        } else {
            this.clipMinX = 0;
        }

        // Same rule on the z axis, into clipStartY and clipMinY.
        this.clipStartY = 1032394461 * this.baseY - 1089969719 * this.viewRadius;
        if(-306255739 * this.clipStartY < 0) {
            this.clipMinY = -(this.clipStartY * 581542895);
            this.clipStartY = 0;
        } else {
            this.clipMinY = 0;
        }

        // The window end is pinned to the scene size: camera tile 50, radius 25 and width 64 give
        // 75, cut to 64.
        this.clipEndX = 2132792877 * this.viewRadius + 24115025 * this.baseX;
        if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX) {
            this.clipEndX = this.sizeX * 2006363793;
        }

        this.clipEndY = 1094706567 * this.viewRadius + this.baseY * -1657430195;
        if(-56576619 * this.clipEndY > this.sizeY * 2130017723) {
            this.clipEndY = 760541711 * this.sizeY;
        }

        // The real grids are saved because the clipping-off branch swaps allVisible in for both.
        boolean[][] savedCellVisible = this.cellVisible;
        boolean[][] savedPlaneVisible = this.blocked;
        if(this.clipEnabled) {
            // Corner pass: each of the 2r+2 by 2r+2 corners around the camera has a vertical
            // segment tested by the renderer, and the returned mask is 0 when the segment passes.
            for(int row = 0; row < 2 + (this.viewRadius * 2144930451 + this.viewRadius * 2144930451); row++) {
                int previous = 0;
                int current = 0;
                for(int col = 0; col < 2144930451 * this.viewRadius + 2144930451 * this.viewRadius + 2; col++) {
                    // gridIndex holds the previous row's masks. Slot col-2 is overwritten with
                    // this row's value only after the cell that needed the old value has been
                    // computed, so one row buffer is enough.
                    if(col > 1) {
                        this.gridIndex[col - 2] = previous;
                    }

                    previous = current;
                    // Corner (row, col) sits at tile camera - r + row on x and camera - r + col on
                    // z; with r = 25 and camera tile (40, 40), corner (0, 0) is tile (15, 15).
                    int tileX = 862883951 * this.baseX - 2144930451 * this.viewRadius + row;
                    int tileZ = this.baseY * -973657903 - this.viewRadius * 2144930451 + col;
                    if(tileX >= 0 && tileZ >= 0 && tileX < this.sizeX * 1510279471 && tileZ < this.sizeY * 2130017723) {
                        int worldX = tileX << this.tileShift * 765306937;
                        int worldZ = tileZ << 765306937 * this.tileShift;
                        // The segment runs from 1000 << (shift - 7) below the top layer's height
                        // to the same margin above the ground height plus one tile width; at a
                        // shift of 7 the margin is 1000 units.
                        int lowHeight = this.overlayLayers[this.overlayLayers.length - 1].getRaw(tileX, tileZ, (byte)-73) - (1000 << this.tileShift * 765306937 - 7);
                        int highHeight = (this.baseLayers != null ? this.baseLayers[0].getRaw(tileX, tileZ, (byte)-52) + this.originX * -1564009275
                                : this.overlayLayers[0].getRaw(tileX, tileZ, (byte)-92) + this.originX * -1564009275) + (1000 << 765306937 * this.tileShift - 7);
                        current = this.renderer.testSegment(worldX, lowHeight, worldZ, worldX, highHeight, worldZ);
                        // blocked records per corner whether the segment test returned 0.
                        this.blocked[row][col] = 0 == current;
                    } else {
                        // Corners outside the scene get every bit set, so on their own they never
                        // hide a cell.
                        current = -1;
                        this.blocked[row][col] = false;
                    }

                    // a cell is visible unless all four corners fail on a common side
                    if(row > 0 && col > 0) {
                        // The four masks are two from gridIndex (previous row) and previous and
                        // current (this row). A bit shared by all four hides the cell: 0b0100,
                        // 0b0110, 0b0100 and 0b1100 share 0b0100.
                        int combined = this.gridIndex[col - 1] & this.gridIndex[col] & previous & current;
                        this.cellVisible[row - 1][col - 1] = combined == 0;
                    }
                }

                // The row's last two masks are stored after the loop, since the in-loop write lags
                // two columns behind.
                this.gridIndex[this.viewRadius * 2144930451 + 2144930451 * this.viewRadius] = previous;
                this.gridIndex[1 + (2144930451 * this.viewRadius + 2144930451 * this.viewRadius)] = current;
            }

            if(!occlusionEnabled) {
                this.visibility.active = false;
            } else {
                // The clip arrays are handed to the helper by reference before it updates.
                this.visibility.clipOffsets = offsets;
                this.visibility.clipMinX = minX;
                this.visibility.clipMaxX = maxX;
                this.visibility.clipMaxY = maxY;
                this.visibility.clipMinY = minY;
                this.visibility.update(this.renderer, firstFlaggedPlane);
            }
        } else {
            // With clipping off, the all-visible grid is made once at corner size and refilled
            // with true each frame.
            if(this.allVisible == null) {
                this.allVisible = new boolean[2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)][2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)];
            }

            for(int row = 0; row < this.allVisible.length; row++) {
                for(int col = 0; col < this.allVisible[0].length; col++) {
                    this.allVisible[row][col] = true;
                }
            }

            // Both grids point at allVisible and the window covers the whole scene; the saved
            // grids come back after drawing.
            this.blocked = this.allVisible;
            this.cellVisible = this.allVisible;
            this.clipStartX = 0;
            this.clipStartY = 0;
            this.clipEndX = this.sizeX * 2006363793;
            this.clipEndY = 760541711 * this.sizeY;
            this.visibility.active = false;
        }

        // Listeners run before any entity is drawn this frame.
        AbstractNetworkChannel.runListeners(this, this.renderer, 1055146066);
        // Unless the queue is marked unique, requests left over from the last frame are removed
        // and recycled before new ones arrive.
        if(!this.renderQueue.unique) {
            Iterator iterator = this.renderQueue.requests.iterator();
            while(iterator.hasNext()) {
                CollisionProbe request = (CollisionProbe) iterator.next();
                // Removing through the iterator keeps the traversal valid while the queue empties.
                iterator.remove();
                BaseRenderer.recycle(request, (byte)73);
            }
        }

        // Only with per-entity models: each pending entry is prepared with the plane and flag.
        if(this.dynamic) {
            for(int index = 0; index < -1858519475 * this.pendingCount; index++) {
                this.pendingEntries[index].prepare(plane, oscillatorFlag, 1243754485);
            }
        }

        // Backup pass: the backup tiles and base layers are selected, a renderer slot opened with
        // fixed settings, the pass drawn with list index 1, the slot closed and the main set
        // reselected. Drawing reads tiles and activeLayers, so both must be switched before it and
        // restored after.
        if(null != this.backupTiles) {
            this.selectTiles(true, (byte)1);
            this.renderer.setSlot(-1, new ClientOps(1583160, 40, 127, 63, 0, 0, 0));
            this.drawEntities(true, tileFlags, firstFlaggedPlane, hiddenFlag, drawFlags);
            this.renderer.closeSlot();
            this.selectTiles(false, (byte)1);
        }

        // Main pass over list index 0, including the saved locations.
        this.drawEntities(false, tileFlags, firstFlaggedPlane, hiddenFlag, drawFlags);
        // Restores the real grids that allVisible replaced; with clipping on they were filled in
        // place.
        if(!this.clipEnabled) {
            this.cellVisible = savedCellVisible;
            this.blocked = savedPlaneVisible;
        }
    }

    /**
     * Switches tiles and activeLayers together: true selects backupTiles with baseLayers, false
     * altTiles with overlayLayers. planeCount follows the chosen set. true needs a backup set,
     * since tiles.length is read.
     */
    public void selectTiles(boolean useSecondary, byte unused) {
        try {
            if (useSecondary) {
                this.tiles = this.backupTiles;
                this.activeLayers = this.baseLayers;
            } else {
                this.tiles = this.altTiles;
                this.activeLayers = this.overlayLayers;
            }

            this.planeCount = 695319879 * this.tiles.length;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.f(" + ')');
        }
    }

    /**
     * Projects a point of the entity, its position with half of getOffset added to y, and stores
     * the third projected component, truncated, as its depth key. An offset of 200 moves the point
     * by 100.
     */
    void updateEntityHeight(TileLayerBase entity, byte unused) {
        try {
            Vec3 pos = entity.getTransform().rotation;
            this.renderer.projectPoint((int) pos.x, (int) pos.y + (entity.getOffset(-1846522363) >> 1), (int) pos.z, this.heightScales);
            entity.count = 353341253 * (int) this.heightScales[2];
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.ai(" + ')');
        }
    }

    /**
     * Same steps as addNearbyTiles.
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
                            if (z >= 0 && z < this.sizeY * 2130017723 && (!first || x >= endX || z >= endZ || z < tileZ && tileX != x)) {
                                MenuAction tile = this.tiles[level][x][z];
                                if (null != tile) {
                                    int heightOffset = (this.activeLayers[level].getRaw(x, z, (byte) -61) + this.activeLayers[level].getRaw(1 + x, z, (byte) -61) + this.activeLayers[level].getRaw(x, z + 1, (byte) -48) + this.activeLayers[level].getRaw(1 + x, 1 + z, (byte) -84)) / 4 - (this.activeLayers[plane].getRaw(tileX, tileZ, (byte) -53) + this.activeLayers[plane].getRaw(1 + tileX, tileZ, (byte) -97) + this.activeLayers[plane].getRaw(tileX, 1 + tileZ, (byte) -39) + this.activeLayers[plane].getRaw(1 + tileX, 1 + tileZ, (byte) -99)) / 4;
                                    DecorEntity decor = tile.listeners;
                                    DecorEntity extraDecor = tile.listener;
                                    if (decor != null && decor.canInteract(1463069379)) {
                                        target.rejectRemove(this.renderer, decor, 692668871 * this.decorSize * (1 - spanX) + this.originX * -1564009275 * (x - tileX), heightOffset, this.decorSize * 692668871 * (1 - spanZ) + this.originX * -1564009275 * (z - tileZ), first, -1830626342);
                                    }

                                    if (extraDecor != null && extraDecor.canInteract(1463069379)) {
                                        target.rejectRemove(this.renderer, extraDecor, (1 - spanX) * (692668871 * this.decorSize) + (x - tileX) * (-1564009275 * this.originX), heightOffset, 692668871 * this.decorSize * (1 - spanZ) + (z - tileZ) * (-1564009275 * this.originX), first, -1720546013);
                                    }

                                    for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                                        WallEntity wall = node.target;
                                        if (null != wall && wall.canInteract(1463069379) && (x == wall.minX || x == startX) && (wall.minY == z || startZ == z)) {
                                            int wallSpanX = wall.maxX - wall.minX + 1;
                                            int wallSpanZ = 1 + (wall.maxY - wall.minY);
                                            target.rejectRemove(this.renderer, wall, 692668871 * this.decorSize * (wallSpanX - spanX) + (wall.minX - tileX) * (this.originX * -1564009275), heightOffset, 692668871 * this.decorSize * (wallSpanZ - spanZ) + (wall.minY - tileZ) * (this.originX * -1564009275), first, -689888744);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                --startX;
                first = false;
            }
        }

    }

    /**
     * Quicksort by ascending depth key. The middle element becomes the pivot and is parked at hi.
     * An element moves left when its key is below the pivot's, with 1 added to the pivot key at
     * odd indices, so equal keys split between the sides: with five equal keys the two at odd
     * indices go left and the pivot lands in the middle, keeping recursion shallow.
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
                if (-587224179 * ((TileLayerBase) entities[index]).count < pivotDepth + (index & 1)) {
                    TileLayerBase swapped = entities[index];
                    entities[index] = entities[store];
                    entities[store++] = swapped;
                }
            }

            // The first element not moved left swaps to hi and the pivot takes its place, so
            // everything before store sorts below it.
            entities[hi] = entities[store];
            entities[store] = pivot;
            this.sortByDepth(entities, lo, store - 1);
            this.sortByDepth(entities, store + 1, hi);
        }

    }

    /**
     * Returns true when the entity is left out of the pass; with clipping off nothing is. An
     * entity is judged only at a tile inside the window and with its phase below planeCount, else
     * it is left out. There it is left out when its layer is flagged with levelValue at that tile,
     * when isBlocked is false or when canMerge holds, and kept otherwise.
     */
    boolean isCulled(TileLayerBase entity, boolean skipPush, byte[][][] levelMap, int minLayer, byte levelValue) {
        if (!this.clipEnabled) {
            return false;
        }

        if (entity instanceof WallEntity) {
            short maxX = ((WallEntity) entity).maxX;
            short maxZ = ((WallEntity) entity).maxY;
            short minX = ((WallEntity) entity).minX;
            short minZ = ((WallEntity) entity).minY;

            // A wall is judged at the first covered tile inside the window; later tiles are not
            // looked at.
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (entity.phase < this.planeCount * -221717385 && x >= this.clipStartX * -701251013 && x < -2013815873 * this.clipEndX && z >= this.clipStartY * -306255739 && z < -56576619 * this.clipEndY) {
                        if (levelMap != null && entity.layer >= minLayer && levelValue == levelMap[entity.layer][x][z] || !entity.isBlocked(-2140788378) || entity.canMerge(this.renderer, 1961694194)) {
                            // Before leaving out an entity within 16 tiles of the camera tile,
                            // pushTo hands it to the renderer, unless skipPush is set as in the
                            // backup pass.
                            if (!skipPush && x >= this.baseX * 862883951 - 16 && x <= 16 + 862883951 * this.baseX && z >= this.baseY * -973657903 - 16 && z <= 16 + -973657903 * this.baseY) {
                                entity.pushTo(this.renderer, (byte) -68);
                            }

                            return true;
                        }

                        return false;
                    }
                }
            }

            // A wall with no covered tile inside the window is left out.
            return true;
        }

        Vec3 pos = entity.getTransform().rotation;
        // Other entities are judged at the tile under their position.
        int x = (int) pos.x >> this.tileShift * 765306937;
        int z = (int) pos.z >> 765306937 * this.tileShift;
        if (entity.phase < this.planeCount * -221717385 && x >= this.clipStartX * -701251013 && x < this.clipEndX * -2013815873 && z >= this.clipStartY * -306255739 && z < -56576619 * this.clipEndY) {
            if (null != levelMap && entity.layer >= minLayer && levelValue == levelMap[entity.layer][x][z] || !entity.isBlocked(-2121288667) || entity.canMerge(this.renderer, 1961694194)) {
                if (!skipPush && x >= 862883951 * this.baseX - 16 && x <= 16 + 862883951 * this.baseX && z >= this.baseY * -973657903 - 16 && z <= this.baseY * -973657903 + 16) {
                    entity.pushTo(this.renderer, (byte) -116);
                }

                return true;
            }

            return false;
        }

        return true;
    }

    /**
     * Draw step used by drawEntities; same steps as processEntityUpdate.
     */
    void updateEntityTile(TileLayerBase entity, LocModel[] models) {
        if (this.dynamic) {
            int slotCount = entity.fillSlots(models, 528335242);
            this.renderer.drawModels(slotCount, models);
        }

        if (this.activeLayers == this.baseLayers) {
            int unusedX = 0;
            int unusedZ = 0;
            Vec3 pos = entity.getTransform().rotation;
            int tileX;
            int tileZ;
            if (entity instanceof WallEntity) {
                tileX = ((WallEntity) entity).minX;
                tileZ = ((WallEntity) entity).minY;
            } else {
                tileX = (int) pos.x >> this.tileShift * 765306937;
                tileZ = (int) pos.z >> this.tileShift * 765306937;
            }

            int clampedX = Math.min(1510279471 * this.sizeX - 1, Math.max(0, tileX));
            int clampedZ = Math.min(2130017723 * this.sizeY - 1, Math.max(0, tileZ));
            ClientOps ops = new ClientOps();
            ops.keyC = this.getColorAt(clampedX, clampedZ, 547331776) * 983265709;
            ops.keyB = this.getOverlayId(clampedX, clampedZ, (byte) -61) * 742814965;
            ops.keyA = this.getDensity(clampedX, clampedZ, -298687710) * 1532395965;
            ops.keyD = this.getEdgeFlag(clampedX, clampedZ, -1759214841) * -1278447947;
            ops.densityShade = this.getDensityShade(clampedX, clampedZ, -1175284097) * -339102769;
            ops.shadow = this.getShadow(clampedX, clampedZ, -1116449720) * 1550240055;
            this.renderer.bindSlot(this.overlayLayers[0].sampleInterpolated((int) pos.x, (int) pos.z, (byte) 73), ops);
        }

        CollisionProbe probe = entity.lookupInfo(this.renderer, 1291055628);
        if (null != probe) {
            if (probe.flagged) {
                probe.world = entity;
                this.renderQueue.enqueue(probe, 1143723851);
            } else {
                BaseRenderer.recycle(probe, (byte) 120);
            }
        }

    }

    /**
     * Places entry on main planes 0..topLevel at (x, z), each offset by the height from that plane
     * up to topLevel, working only while the backup layers are not the active ones. With applied
     * given, each plane is tested with canApplyLayer first and only passing planes take it, the
     * results recorded per plane. Returns true when any plane took it.
     */
    public boolean applyLayersUpTo(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, byte unused) {
        try {
            boolean anyApplied = false;
            if (this.activeLayers != this.baseLayers) {
                int baseHeight = this.overlayLayers[topLevel].sampleInterpolated(x, z, (byte) 33);

                for (int level = 0; level <= topLevel; ++level) {
                    HeightMap map = this.overlayLayers[level];
                    if (map != null) {
                        int offset = baseHeight - map.sampleInterpolated(x, z, (byte) 58);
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
     * Counterpart of applyLayersUpTo: calls renderLayer with the same height offsets on all planes
     * 0..topLevel when applied is null, otherwise only on those marked.
     */
    public void renderLayersUpTo(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, int unused) {
        try {
            if (this.baseLayers != this.activeLayers) {
                int baseHeight = this.overlayLayers[topLevel].sampleInterpolated(x, z, (byte) 48);

                for (int level = 0; level <= topLevel; ++level) {
                    if (null == applied || applied[level]) {
                        HeightMap map = this.overlayLayers[level];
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

    /*
     * The entity-shadow calls under the names the placements and followers use. An add projects
     * the entry onto every plane's ground up to the given one (recording in mask, when given,
     * which planes took it); the matching remove takes it off the same planes.
     */
    public boolean addLayersUpTo(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, byte unused) {
        return applyLayersUpTo(entry, topLevel, x, z, applied, unused);
    }

    public void clearEntity(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, int unused) {
        renderLayersUpTo(entry, topLevel, x, z, applied, unused);
    }

    public boolean addEntry(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, byte unused) {
        return applyLayersUpTo(entry, topLevel, x, z, applied, unused);
    }

    public void removeEntry(AbstractEntry entry, int topLevel, int x, int z, boolean[] applied, int unused) {
        renderLayersUpTo(entry, topLevel, x, z, applied, unused);
    }

    /**
     * Uses addLayers, which places with addBlockA.
     */
    public boolean attachEntry(AbstractEntry entry, int topLevel, int x, int z, boolean[] placed, int unused) {
        return addLayers(entry, topLevel, x, z, placed);
    }

    /**
     * Calls addLayerBlocks on the planes marked in placed, or all when placed is null.
     */
    public void detachEntry(AbstractEntry entry, int topLevel, int x, int z, boolean[] placed, byte unused) {
        addLayerBlocks(entry, topLevel, x, z, placed);
    }

    /**
     * Same as attachEntry.
     */
    public boolean placeAt(AbstractEntry entry, int topLevel, int x, int z, boolean[] placed, int unused) {
        return addLayers(entry, topLevel, x, z, placed);
    }

    /**
     * Calls placeOnPlanes on the planes marked in placed, or all when placed is null.
     */
    public void removeAt(AbstractEntry entry, int topLevel, int x, int z, boolean[] placed, byte unused) {
        placeOnPlanes(entry, topLevel, x, z, placed);
    }

    /**
     * Ground entity slot of the tile, or null.
     */
    public SceneEntity getTileObject(int plane, int x, int z) {
        MenuAction tile = this.tiles[plane][x][z];
        if (tile != null && null != tile.status) {
            return tile.status;
        }

        return null;
    }

    /**
     * Runs propagateLight over main planes 1 up to the top.
     */
    public void refreshAll(int unused) {
        try {
            this.propagateLight(1, this.planeCount * -221717385, -375355893);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.bj(" + ')');
        }
    }

    /**
     * Registers a pending oscillator entry and marks the tiles of its footprint in flagGrid on the
     * planes it reaches. Once 65386 entries exist, it returns without change. Planes run from the
     * entry's type, or from 0 when reverse, to the type, or the top plane when hasEnvelope. Needs
     * trackPending, which makes flagGrid and the entry arrays.
     */
    public void addSource(LowFrequencyOscillator source, byte unused) {
        try {
            if (this.pendingCount * -1858519475 >= 65386) {
                return;
            }

            LocModel model = source.output;
            // The entry takes the next slot with done cleared, so the next mask build processes
            // it.
            this.pendingEntries[this.pendingCount * -1858519475] = source;
            this.done[-1858519475 * this.pendingCount] = false;
            this.pendingCount -= 164484475;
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
                // Footprint rows in z: the model's depth minus its width, narrowed by the
                // half-tile padding and shifted to tiles. Rows before the scene are skipped in
                // points through row.
                int startZ = model.getDepth((byte) 97) - model.getWidthAt(527990258) + 692668871 * this.decorSize >> 765306937 * this.tileShift;
                if (startZ < 0) {
                    row -= startZ;
                    startZ = 0;
                }

                int endZ = model.getDepth((byte) 48) + model.getWidthAt(851227742) - 692668871 * this.decorSize >> 765306937 * this.tileShift;
                if (endZ >= this.sizeY * 2130017723) {
                    endZ = this.sizeY * 2130017723 - 1;
                }

                for (int z = startZ; z <= endZ; ++z) {
                    // Each points entry packs a row: the high byte is the offset from the
                    // footprint's x start, the low byte the tile count. row advances once per z
                    // row.
                    short span = source.points[row++];
                    int startX = (model.getOriginXAt(7056231) - model.getWidthAt(-2136079516) + this.decorSize * 692668871 >> 765306937 * this.tileShift) + (span >>> 8);
                    int endX = startX + (span & 0xff) - 1;
                    // Clamping the start leaves the packed row untouched, since each entry is read
                    // before the clamp.
                    if (startX < 0) {
                        startX = 0;
                    }

                    if (endX >= this.sizeX * 1510279471) {
                        endX = 1510279471 * this.sizeX - 1;
                    }

                    for (int x = startX; x <= endX; ++x) {
                        // The number written is the entry count read after this entry was added.
                        // It goes into the lowest free 16-bit slot: a cell holding 0x0007 gets it
                        // shifted up 16 bits, and a cell with all four slots taken keeps its
                        // value.
                        long mask = this.flagGrid[level][x][z];
                        if (0L == (mask & 0xffffL)) {
                            this.flagGrid[level][x][z] = mask | -1858519475 * this.pendingCount;
                        } else if (0L == (mask & 0xffff0000L)) {
                            this.flagGrid[level][x][z] = mask | (long) (this.pendingCount * -1858519475) << 16;
                        } else if (0L == (mask & 0xffff00000000L)) {
                            this.flagGrid[level][x][z] = mask | (long) (this.pendingCount * -1858519475) << 32;
                        } else if ((mask & ~0xffffffffffffL) == 0L) {
                            this.flagGrid[level][x][z] = mask | (long) (-1858519475 * this.pendingCount) << 48;
                        }
                    }
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.br(" + ')');
        }
    }

    /**
     * Same mask build as buildBlockMasks, reading the model through getWidthAt, getOriginXAt and
     * getDepth and handing the codes to applyBoundsA.
     */
    public void computeShadowFlags(byte unused) {
        try {
            for (int index = 0; index < this.pendingCount * -1858519475; ++index) {
                if (!this.done[index]) {
                    LowFrequencyOscillator source = this.pendingEntries[index];
                    LocModel model = source.output;
                    int level = -2048427677 * source.type;
                    int radius = model.getWidthAt(-574295637) - this.decorSize * 692668871;
                    int size = 1 + (radius * 2 >> 765306937 * this.tileShift);
                    int row = 0;
                    int[] flags = new int[size * size];
                    int originX = model.getOriginXAt(-333574031) - radius >> 765306937 * this.tileShift;
                    int startZ = model.getDepth((byte) 45) - radius >> this.tileShift * 765306937;
                    int endZ = model.getDepth((byte) 78) + radius >> 765306937 * this.tileShift;
                    if (startZ < 0) {
                        row -= startZ;
                        startZ = 0;
                    }

                    if (endZ >= 2130017723 * this.sizeY) {
                        endZ = 2130017723 * this.sizeY - 1;
                    }

                    for (int z = startZ; z <= endZ; ++z) {
                        short span = source.points[row];
                        int slot = row * size + (span >>> 8);
                        int startX = (span >>> 8) + originX;
                        int endX = startX + (span & 0xff) - 1;
                        if (startX < 0) {
                            slot -= startX;
                            startX = 0;
                        }

                        if (endX >= this.sizeX * 1510279471) {
                            endX = 1510279471 * this.sizeX - 1;
                        }

                        for (int x = startX; x <= endX; ++x) {
                            int flag = 1;
                            WallEntity wall = this.findObjectAt(level, x, z, null, 2137619161);
                            if (wall != null && 0 != wall.shapeType) {
                                boolean hasBefore;
                                boolean hasAfter;
                                if (1 == wall.shapeType) {
                                    hasBefore = x - 1 >= startX;
                                    hasAfter = x + 1 <= endX;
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

                    this.done[index] = true;
                    if (enabled) {
                        this.activeLayers[level].applyBoundsA(model, flags);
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
     * Same value as getEdgeFlag.
     */
    public int getTileFlag(int x, int z) {
        return this.edgeFlags != null ? this.edgeFlags[x][z] & 0xff : 0;
    }

    /**
     * Same as ensureTiles.
     */
    public void fillEmptyTiles() {
        for (int x = 0; x < 1510279471 * this.sizeX; ++x) {
            for (int z = 0; z < this.sizeY * 2130017723; ++z) {
                if (this.tiles[0][x][z] == null) {
                    this.tiles[0][x][z] = new MenuAction(0);
                }
            }
        }

    }

    /**
     * Same call as refreshAll.
     */
    public void rebuildAll() {
        this.propagateLight(1, this.planeCount * -221717385, -375355893);
    }

    // Shifts every tile of the column one plane down and links the old ground tile as parent.
    public void collapseTileStack(int x, int z) {
        MenuAction ground = this.tiles[0][x][z];

        // Planes 1 to 3 move into 0 to 2, so tiles must have at least four planes. The old ground
        // tile is overwritten here and survives only as the new ground's parent.
        for (int level = 0; level < 3; ++level) {
            MenuAction tile = this.tiles[level][x][z] = this.tiles[level + 1][x][z];
            if (null != tile) {
                for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                    WallEntity wall = node.target;
                    // A wall is linked on every tile it covers, so its layer is lowered only at
                    // its min corner tile, once.
                    if (x == wall.minX && wall.minY == z) {
                        --wall.layer;
                    }
                }

                // The other slots hold one entity each per tile, so each is lowered directly.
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

        // An empty new ground gets a tile of type 1, so it draws with the plane above.
        if (null == this.tiles[0][x][z]) {
            this.tiles[0][x][z] = new MenuAction(0);
            this.tiles[0][x][z].type = 1;
        }

        // With this parent set, later tile creation at this column raises types and refuses the
        // top plane (getOrLoadTile).
        this.tiles[0][x][z].parent = ground;
        // The top plane is emptied, since its tile now sits one plane lower.
        this.tiles[3][x][z] = null;
    }

    /**
     * Same steps as collapseTileStack.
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
     * Same steps as collapseTileStack.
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
     * Same steps as collapseTileStack.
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
     * Same result as getOrLoadTile: the tile, creating it and any missing tiles below, or null
     * when it is missing, the column's ground has a parent and plane is the top plane or above.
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

	/**
	 * Same steps as processEntityUpdate.
	 */
	void registerEntity(TileLayerBase entity, LocModel[] models)
	{
		if(this.dynamic)
		{
			int slotCount = entity.fillSlots(models, -129627118);
			this.renderer.drawModels(slotCount, models);
		}

		if(this.activeLayers == this.baseLayers)
		{
			Vec3 position = entity.getTransform().rotation;

			int tileX;
			int tileY;
			if(entity instanceof WallEntity)
			{
				tileX = ((WallEntity)entity).minX;
				tileY = ((WallEntity)entity).minY;
			}
			else
			{
				tileX = (int)position.x >> this.tileShift * 765306937;
				tileY = (int)position.z >> this.tileShift * 765306937;
			}

			int clampedX = Math.min(this.sizeX * 1510279471 - 1, Math.max(0, tileX));
			int clampedY = Math.min(this.sizeY * 2130017723 - 1, Math.max(0, tileY));
			ClientOps ops = new ClientOps();
			ops.keyC = this.getColorAt(clampedX, clampedY, 607304130) * 983265709;
			ops.keyB = this.getOverlayId(clampedX, clampedY, (byte) -68) * 742814965;
			ops.keyA = this.getDensity(clampedX, clampedY, -321697510) * 1532395965;
			ops.keyD = this.getEdgeFlag(clampedX, clampedY, -1893950216) * -1278447947;
			ops.densityShade = this.getDensityShade(clampedX, clampedY, -868253501) * -339102769;
			ops.shadow = this.getShadow(clampedX, clampedY, -1116449720) * 1550240055;
			this.renderer.bindSlot(this.overlayLayers[0].sampleInterpolated((int)position.x, (int)position.z, (byte) 96), ops);
		}

		CollisionProbe request = entity.lookupInfo(this.renderer, -913189422);
		if(null != request)
		{
			if(request.flagged)
			{
				request.world = entity;
				this.renderQueue.enqueue(request, 708964856);
			}
			else
			{
				BaseRenderer.recycle(request, (byte)127);
			}
		}

	}

	/**
	 * Same as ensureTileStack for one column: creates the missing tiles from topPlane down to 0,
	 * raising their type when the ground tile has a parent.
	 */
	public void fillLowerPlanesA(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	/**
	 * Same as fillLowerPlanesA.
	 */
	public void fillLowerPlanesB(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	/**
	 * Same as fillLowerPlanesA.
	 */
	public void fillLowerPlanesC(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	/**
	 * Same as fillLowerPlanesA.
	 */
	public void fillLowerPlanesD(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	/**
	 * Frame method in the same order as prepareScene, but the corner test uses renderer.blend, the
	 * occlusion helper renderDynamic, and pending entries computeOscillatorSample with tick. Here
	 * cellVisible gets the per-corner results and blocked the per-cell ones, the reverse of
	 * prepareScene. drawEntities gets renderFlags as firstFlaggedPlane, detail as hiddenFlag and
	 * levelOption as its draw flags.
	 */
	public void renderRegion(int tick, int cameraX, int cameraPlane, int cameraY, byte[][][] tileFlags, int[] clipOffsets, int[] clipMinX, int[] clipMaxX, int[] clipMaxY, int[] clipMinY, int renderFlags, byte detail, int reserved, int reservedExtra, boolean animate, boolean clip, int levelOption, boolean drawDynamic)
	{
		this.visibility.active = true;
		this.clipEnabled = clip;
		this.baseX = (cameraX >> this.tileShift * 765306937) * 1027395215;
		this.baseY = (cameraY >> 765306937 * this.tileShift) * 1709846577;
		// Camera x and z are kept raw, and cameraPlane goes to anchorPlane.
		this.lastRawX = 2306181 * cameraX;
		this.baseOffset = cameraY * 64227541;
		this.anchorPlane = cameraPlane * -612578467;
		this.clipStartX = this.baseX * -996543651 - this.viewRadius * -595608695;
		if(-701251013 * this.clipStartX < 0)
		{
			this.clipMinX = -(1224950593 * this.clipStartX);
			this.clipStartX = 0;
		}
		else
		{
			this.clipMinX = 0;
		}

		this.clipStartY = 1032394461 * this.baseY - 1089969719 * this.viewRadius;
		if(-306255739 * this.clipStartY < 0)
		{
			this.clipMinY = -(this.clipStartY * 581542895);
			this.clipStartY = 0;
		}
		else
		{
			this.clipMinY = 0;
		}

		this.clipEndX = 2132792877 * this.viewRadius + 24115025 * this.baseX;
		if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX)
		{
			this.clipEndX = this.sizeX * 2006363793;
		}

		this.clipEndY = 1094706567 * this.viewRadius + this.baseY * -1657430195;
		if(-56576619 * this.clipEndY > this.sizeY * 2130017723)
		{
			this.clipEndY = 760541711 * this.sizeY;
		}

		boolean[][] savedBlocked = this.blocked;
		boolean[][] savedCellVisible = this.cellVisible;
		if(this.clipEnabled)
		{
			// Corner pass with col outer and row inner, so gridIndex is indexed by row here.
			for(int col = 0; col < 2 + (this.viewRadius * 2144930451 + this.viewRadius * 2144930451); ++col)
			{
				int previous = 0;
				int current = 0;

				for(int row = 0; row < 2144930451 * this.viewRadius + 2144930451 * this.viewRadius + 2; ++row)
				{
					if(row > 1)
					{
						this.gridIndex[row - 2] = previous;
					}

					previous = current;
					int tileX = 862883951 * this.baseX - 2144930451 * this.viewRadius + col;
					int tileY = this.baseY * -973657903 - this.viewRadius * 2144930451 + row;
					if(tileX < 0 || tileY < 0 || tileX >= this.sizeX * 1510279471 || tileY >= this.sizeY * 2130017723)
					{
						// Out-of-scene corners get every mask bit set and are marked not visible.
						current = -1;
						this.cellVisible[col][row] = false;
					}
					else
					{
						int worldX = tileX << this.tileShift * 765306937;
						int worldY = tileY << 765306937 * this.tileShift;
						int minHeight = this.overlayLayers[this.overlayLayers.length - 1].getRaw(tileX, tileY, (byte) -6) - (1000 << this.tileShift * 765306937 - 7);
						int maxHeight = (this.baseLayers != null?this.baseLayers[0].getRaw(tileX, tileY, (byte) -31) + this.originX * -1564009275:this.overlayLayers[0].getRaw(tileX, tileY, (byte) -82) + this.originX * -1564009275) + (1000 << this.tileShift * 765306937 - 7);
						current = this.renderer.blend(worldX, minHeight, worldY, worldX, maxHeight, worldY);
						this.cellVisible[col][row] = 0 == current;
					}

					if(col > 0 && row > 0)
					{
						// Same four-corner rule as prepareScene, written into blocked.
						int combined = this.gridIndex[row - 1] & this.gridIndex[row] & previous & current;
						this.blocked[col - 1][row - 1] = 0 == combined;
					}
				}

				this.gridIndex[this.viewRadius * 2144930451 + 2144930451 * this.viewRadius] = previous;
				this.gridIndex[1 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)] = current;
			}

			// drawDynamic decides whether the occlusion helper runs this frame.
			if(!drawDynamic)
			{
				this.visibility.active = false;
			}
			else
			{
				this.visibility.clipOffsets = clipOffsets;
				this.visibility.clipMinX = clipMinX;
				this.visibility.clipMaxX = clipMaxX;
				this.visibility.clipMaxY = clipMaxY;
				this.visibility.clipMinY = clipMinY;
				this.visibility.renderDynamic(this.renderer, renderFlags);
			}
		}
		else
		{
			if(this.allVisible == null)
			{
				this.allVisible = new boolean[2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)][2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)];
			}

			for(int col = 0; col < this.allVisible.length; ++col)
			{
				for(int row = 0; row < this.allVisible[0].length; ++row)
				{
					this.allVisible[col][row] = true;
				}
			}

			this.cellVisible = this.allVisible;
			this.blocked = this.allVisible;
			this.clipStartX = 0;
			this.clipStartY = 0;
			this.clipEndX = this.sizeX * 2006363793;
			this.clipEndY = 760541711 * this.sizeY;
			this.visibility.active = false;
		}

		AbstractNetworkChannel.runListeners(this, this.renderer, 2042281573);
		if(!this.renderQueue.unique)
		{
			Iterator iterator = this.renderQueue.requests.iterator();

			while(iterator.hasNext())
			{
				CollisionProbe request = (CollisionProbe)iterator.next();
				iterator.remove();
				BaseRenderer.recycle(request, (byte)46);
			}
		}

		if(this.dynamic)
		{
			for(int index = 0; index < -1858519475 * this.pendingCount; ++index)
			{
				this.pendingEntries[index].computeOscillatorSample(tick, animate, 1243754485);
			}
		}

		if(null != this.backupTiles)
		{
			this.selectTiles(true, (byte)1);
			// Same backup pass as prepareScene.
			this.renderer.setSlot(-1, new ClientOps(1583160, 40, 127, 63, 0, 0, 0));
			this.drawEntities(true, tileFlags, renderFlags, detail, levelOption);
			this.renderer.closeSlot();
			this.selectTiles(false, (byte)1);
		}

		this.drawEntities(false, tileFlags, renderFlags, detail, levelOption);
		// The saved grids return only when allVisible replaced them.
		if(!this.clipEnabled)
		{
			this.blocked = savedBlocked;
			this.cellVisible = savedCellVisible;
		}

	}

	/**
	 * Sets the active height map layer at the given index
	 */
	public void setActiveLayer(int index, HeightMap layer)
	{
		this.activeLayers[index] = layer;
	}

	/**
	 * Returns the color at the specified tile
	 */
	public int getTileColor(int x, int y)
	{
		return null != this.tileColours?this.tileColours[x][y] & 0xffffff:0;
	}

	/**
	 * Same steps as renderRegion.
	 */
	public void renderRegionAlt(int tick, int cameraX, int cameraPlane, int cameraY, byte[][][] tileFlags, int[] clipOffsets, int[] clipMinX, int[] clipMaxX, int[] clipMaxY, int[] clipMinY, int renderFlags, byte detail, int reserved, int reservedExtra, boolean animate, boolean clip, int levelOption, boolean drawDynamic)
	{
		this.visibility.active = true;
		this.clipEnabled = clip;
		this.baseX = (cameraX >> this.tileShift * 765306937) * 1027395215;
		this.baseY = (cameraY >> 765306937 * this.tileShift) * 1709846577;
		this.lastRawX = 2306181 * cameraX;
		this.baseOffset = cameraY * 64227541;
		this.anchorPlane = cameraPlane * -612578467;
		this.clipStartX = this.baseX * -996543651 - this.viewRadius * -595608695;
		if(-701251013 * this.clipStartX < 0)
		{
			this.clipMinX = -(1224950593 * this.clipStartX);
			this.clipStartX = 0;
		}
		else
		{
			this.clipMinX = 0;
		}

		this.clipStartY = 1032394461 * this.baseY - 1089969719 * this.viewRadius;
		if(-306255739 * this.clipStartY < 0)
		{
			this.clipMinY = -(this.clipStartY * 581542895);
			this.clipStartY = 0;
		}
		else
		{
			this.clipMinY = 0;
		}

		this.clipEndX = 2132792877 * this.viewRadius + 24115025 * this.baseX;
		if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX)
		{
			this.clipEndX = this.sizeX * 2006363793;
		}

		this.clipEndY = 1094706567 * this.viewRadius + this.baseY * -1657430195;
		if(-56576619 * this.clipEndY > this.sizeY * 2130017723)
		{
			this.clipEndY = 760541711 * this.sizeY;
		}

		boolean[][] savedBlocked = this.blocked;
		boolean[][] savedCellVisible = this.cellVisible;
		if(this.clipEnabled)
		{
			for(int col = 0; col < 2 + (this.viewRadius * 2144930451 + this.viewRadius * 2144930451); ++col)
			{
				int previous = 0;
				int current = 0;

				for(int row = 0; row < 2144930451 * this.viewRadius + 2144930451 * this.viewRadius + 2; ++row)
				{
					if(row > 1)
					{
						this.gridIndex[row - 2] = previous;
					}

					previous = current;
					int tileX = 862883951 * this.baseX - 2144930451 * this.viewRadius + col;
					int tileY = this.baseY * -973657903 - this.viewRadius * 2144930451 + row;
					if(tileX < 0 || tileY < 0 || tileX >= this.sizeX * 1510279471 || tileY >= this.sizeY * 2130017723)
					{
						current = -1;
						this.cellVisible[col][row] = false;
					}
					else
					{
						int worldX = tileX << this.tileShift * 765306937;
						int worldY = tileY << 765306937 * this.tileShift;
						int minHeight = this.overlayLayers[this.overlayLayers.length - 1].getRaw(tileX, tileY, (byte) -65) - (1000 << this.tileShift * 765306937 - 7);
						int maxHeight = (this.baseLayers != null?this.baseLayers[0].getRaw(tileX, tileY, (byte) -112) + this.originX * -1564009275:this.overlayLayers[0].getRaw(tileX, tileY, (byte) -112) + this.originX * -1564009275) + (1000 << this.tileShift * 765306937 - 7);
						current = this.renderer.blend(worldX, minHeight, worldY, worldX, maxHeight, worldY);
						this.cellVisible[col][row] = 0 == current;
					}

					if(col > 0 && row > 0)
					{
						int combined = this.gridIndex[row - 1] & this.gridIndex[row] & previous & current;
						this.blocked[col - 1][row - 1] = 0 == combined;
					}
				}

				this.gridIndex[this.viewRadius * 2144930451 + 2144930451 * this.viewRadius] = previous;
				this.gridIndex[1 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)] = current;
			}

			if(!drawDynamic)
			{
				this.visibility.active = false;
			}
			else
			{
				this.visibility.clipOffsets = clipOffsets;
				this.visibility.clipMinX = clipMinX;
				this.visibility.clipMaxX = clipMaxX;
				this.visibility.clipMaxY = clipMaxY;
				this.visibility.clipMinY = clipMinY;
				this.visibility.renderDynamic(this.renderer, renderFlags);
			}
		}
		else
		{
			if(this.allVisible == null)
			{
				this.allVisible = new boolean[2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)][2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)];
			}

			for(int col = 0; col < this.allVisible.length; ++col)
			{
				for(int row = 0; row < this.allVisible[0].length; ++row)
				{
					this.allVisible[col][row] = true;
				}
			}

			this.cellVisible = this.allVisible;
			this.blocked = this.allVisible;
			this.clipStartX = 0;
			this.clipStartY = 0;
			this.clipEndX = this.sizeX * 2006363793;
			this.clipEndY = 760541711 * this.sizeY;
			this.visibility.active = false;
		}

		AbstractNetworkChannel.runListeners(this, this.renderer, 1647820317);
		if(!this.renderQueue.unique)
		{
			Iterator iterator = this.renderQueue.requests.iterator();

			while(iterator.hasNext())
			{
				CollisionProbe request = (CollisionProbe)iterator.next();
				iterator.remove();
				BaseRenderer.recycle(request, (byte)52);
			}
		}

		if(this.dynamic)
		{
			for(int index = 0; index < -1858519475 * this.pendingCount; ++index)
			{
				this.pendingEntries[index].computeOscillatorSample(tick, animate, 1243754485);
			}
		}

		if(null != this.backupTiles)
		{
			this.selectTiles(true, (byte)1);
			this.renderer.setSlot(-1, new ClientOps(1583160, 40, 127, 63, 0, 0, 0));
			this.drawEntities(true, tileFlags, renderFlags, detail, levelOption);
			this.renderer.closeSlot();
			this.selectTiles(false, (byte)1);
		}

		this.drawEntities(false, tileFlags, renderFlags, detail, levelOption);
		if(!this.clipEnabled)
		{
			this.blocked = savedBlocked;
			this.cellVisible = savedCellVisible;
		}

	}

	/**
	 * Density as 0..255, the same value as getDensity.
	 */
	public int getGridH(int x, int y)
	{
		return null != this.tileDensities?this.tileDensities[x][y] & 255:0;
	}

	/**
	 * Returns the attribute registered for the specified tile
	 */
	public int getAttribute(int x, int y)
	{
		// Same value as getEdgeFlag.
		return this.edgeFlags != null ?this.edgeFlags[x][y] & 255:0;
	}

	/**
	 * Finds the first location on the tile whose min corner is this tile and that the filter
	 * accepts (a null filter accepts all), then removes it from every tile it covers and from the
	 * draw lists and returns it; null when none. To look without removing, use findObjectAt.
	 */
	public WallEntity findWallAt(int plane, int x, int y, EntityFilter filter, int ignored)
	{
		try
		{
			MenuAction tile = this.tiles[plane][x][y];
			if(null == tile)
			{
				return null;
			}
			else
			{
				for(PooledNode2 node = tile.owner; null != node; node = node.nextFree)
				{
					WallEntity loc = node.target;
					if((null == filter || filter.acceptAt(loc, -1681176913)) && loc.minX == x && y == loc.minY)
					{
						this.removeDecoration(loc, false, 1499699425);
						return loc;
					}
				}

				return null;
			}
		}
		catch(RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "rb.ab(" + ')');
		}
	}

	/**
	 * Density shade as 0..255; getGridDAlt and getGridDAlt2 return the same value.
	 */
	public int getGridD(int x, int y)
	{
		return null != this.densityShades?this.densityShades[x][y] & 255:0;
	}

	public int getGridDAlt(int x, int y)
	{
		return null != this.densityShades?this.densityShades[x][y] & 255:0;
	}

	public int getGridDAlt2(int x, int y)
	{
		return null != this.densityShades?this.densityShades[x][y] & 255:0;
	}

	/**
	 * Primary decoration of the tile, or null when the tile is missing.
	 */
	public DecorEntity getDecorAt(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		return null == tile?null:tile.listeners;
	}

	/**
	 * Same as setTileAppearance, including the forced high colour byte.
	 */
	public void setTileValues(int x, int y, int color, int overlayId, int gridH, int attribute, int gridD, int gridR)
	{
		if(null != this.tileColours)
		{
			this.tileColours[x][y] = 0xff000000 | color;
		}

		if(null != this.overlayIds)
		{
			this.overlayIds[x][y] = (short)overlayId;
		}

		if(null != this.tileDensities)
		{
			this.tileDensities[x][y] = (byte)gridH;
		}

		if(null != this.edgeFlags)
		{
			this.edgeFlags[x][y] = (byte)attribute;
		}

		if(null != this.densityShades)
		{
			this.densityShades[x][y] = (byte)gridD;
		}

		if(null != this.shadows)
		{
			this.shadows[x][y] = (byte)gridR;
		}

	}

	/**
	 * Same as setGroundEntity.
	 */
	public void addSceneEntity(int plane, int x, int y, SceneEntity entity)
	{
		MenuAction tile = this.getOrLoadTile(plane, x, y, -1973337087);
		if(tile != null)
		{
			tile.status = entity;
			int listIndex = this.baseLayers == this.activeLayers?1:0;
			if(entity.canPass(358962045))
			{
				if(entity.canExit(1683328898))
				{
					entity.parent2 = this.bridgeLocHeads[listIndex];
					this.bridgeLocHeads[listIndex] = entity;
				}
				else
				{
					entity.parent2 = this.blockerList[listIndex];
					this.blockerList[listIndex] = entity;
				}
			}
			else
			{
				entity.parent2 = this.generalList[listIndex];
				this.generalList[listIndex] = entity;
			}
		}

	}

	/**
	 * Same as setGroundEntity.
	 */
	public void addSceneEntityAlt(int plane, int x, int y, SceneEntity entity)
	{
		MenuAction tile = this.getOrLoadTile(plane, x, y, -1973337087);
		if(tile != null)
		{
			tile.status = entity;
			int listIndex = this.baseLayers == this.activeLayers?1:0;
			if(entity.canPass(358962045))
			{
				if(entity.canExit(-1687082132))
				{
					entity.parent2 = this.bridgeLocHeads[listIndex];
					this.bridgeLocHeads[listIndex] = entity;
				}
				else
				{
					entity.parent2 = this.blockerList[listIndex];
					this.blockerList[listIndex] = entity;
				}
			}
			else
			{
				entity.parent2 = this.generalList[listIndex];
				this.generalList[listIndex] = entity;
			}
		}

	}

	/**
	 * Takes the cached decoration off the specified tile, unregisters it and returns it
	 */
	public StaticEntity takeDecoration(int plane, int x, int y, byte ignored)
	{
		try
		{
			MenuAction tile = this.tiles[plane][x][y];
			if(tile == null)
			{
				return null;
			}
			else
			{
				// The slot is cleared before the list removal; a null cache is ignored there and
				// returned as null.
				StaticEntity decoration = tile.cache;
				tile.cache = null;
				this.removeEntityFromLists(decoration, (byte) 22);
				return decoration;
			}
		}
		catch(RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "rb.ax(" + ')');
		}
	}

	/**
	 * Sets the decorations of the specified tile and registers them
	 */
	public void setDecorations(int plane, int x, int y, DecorEntity primary, DecorEntity secondary)
	{
		// primary must not be null, since it is always filed on a draw list.
		MenuAction tile = this.getOrLoadTile(plane, x, y, -1973337087);
		if(tile != null)
		{
			tile.listeners = primary;
			tile.listener = secondary;
			int listIndex = this.activeLayers == this.baseLayers?1:0;
			if(primary.canPass(358962045))
			{
				if(primary.canExit(1088086455))
				{
					primary.parent2 = this.bridgeLocHeads[listIndex];
					this.bridgeLocHeads[listIndex] = primary;
				}
				else
				{
					primary.parent2 = this.blockerList[listIndex];
					this.blockerList[listIndex] = primary;
				}
			}
			else
			{
				primary.parent2 = this.generalList[listIndex];
				this.generalList[listIndex] = primary;
			}

			if(null != secondary)
			{
				if(secondary.canPass(358962045))
				{
					if(secondary.canExit(673858438))
					{
						secondary.parent2 = this.bridgeLocHeads[listIndex];
						this.bridgeLocHeads[listIndex] = secondary;
					}
					else
					{
						secondary.parent2 = this.blockerList[listIndex];
						this.blockerList[listIndex] = secondary;
					}
				}
				else
				{
					secondary.parent2 = this.generalList[listIndex];
					this.generalList[listIndex] = secondary;
				}
			}

		}
	}

	/**
	 * Places canvas on main planes 0..topLayer with addBlockA, each offset by the height from that
	 * plane up to topLayer, working only while the backup layers are not active. With placed
	 * given, only planes passing canPlace take it and placed records which. Returns whether any
	 * plane took it.
	 */
	public boolean addLayers(AbstractEntry canvas, int topLayer, int x, int y, boolean[] placed)
	{
		boolean added = false;
		if(this.activeLayers != this.baseLayers)
		{
			int topHeight = this.overlayLayers[topLayer].sampleInterpolated(x, y, (byte) 88);

			for(int layer = 0; layer <= topLayer; ++layer)
			{
				HeightMap heightMap = this.overlayLayers[layer];
				if(heightMap != null)
				{
					int heightOffset = topHeight - heightMap.sampleInterpolated(x, y, (byte) 28);
					if(null != placed)
					{
						placed[layer] = heightMap.canPlace(canvas, x, heightOffset, y, 0, false);
						if(!placed[layer])
						{
							continue;
						}
					}

					heightMap.addBlockA(canvas, x, heightOffset, y, 0, false);
					added = true;
				}
			}
		}

		return added;
	}

	/**
	 * For every node of the layers from startLayer (inclusive) to endLayer (exclusive), adds that node
	 * to each layer below it, offset by the average height difference over the tile's four corners.
	 */
	void applyLayerShading(int startLayer, int endLayer)
	{
		// node is reused across getNodeA calls: each call is handed the previous result.
		AbstractEntry node = null;

		for(int layer = startLayer; layer < endLayer; ++layer)
		{
			HeightMap upper = this.overlayLayers[layer];
			if(null != upper)
			{
				for(int y = 0; y < this.sizeY * 2130017723; ++y)
				{
					for(int x = 0; x < this.sizeX * 1510279471; ++x)
					{
						node = upper.getNodeA(x, y, node);
						if(node != null)
						{
							int worldX = x << this.tileShift * 765306937;
							int worldY = y << this.tileShift * 765306937;

							for(int lowerLayer = layer - 1; lowerLayer >= 0; --lowerLayer)
							{
								HeightMap lower = this.overlayLayers[lowerLayer];
								if(lower != null)
								{
									int diff00 = upper.getRaw(x, y, (byte) -3) - lower.getRaw(x, y, (byte) -94);
									int diff10 = upper.getRaw(x + 1, y, (byte) -26) - lower.getRaw(x + 1, y, (byte) -10);
									int cornerSum = upper.getRaw(x + 1, 1 + y, (byte) -1) - lower.getRaw(x + 1, 1 + y, (byte) -77) + (diff10 + diff00) + (upper.getRaw(x, y + 1, (byte) -54) - lower.getRaw(x, y + 1, (byte) -48));
									// Integer division: corner differences of 10, 10, 10 and 11
									// sum to 41 and average 10.
									int average = cornerSum / 4;
									lower.addBlockA(node, worldX, average, worldY, 0, false);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Same rescale as scaleEdgeOffsets, secondary first.
	 */
	public void scaleTileObjects(int plane, int x, int y, int scale)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(null != tile)
		{
			ObjectEntity secondary = tile.secondary;
			ObjectEntity primary = tile.primary;
			if(secondary != null)
			{
				secondary.startY = (short)(scale * secondary.startY / (16 << 765306937 * this.tileShift - 7));
				secondary.startX = (short)(scale * secondary.startX / (16 << this.tileShift * 765306937 - 7));
			}

			if(primary != null)
			{
				primary.startY = (short)(scale * primary.startY / (16 << 765306937 * this.tileShift - 7));
				primary.startX = (short)(scale * primary.startX / (16 << this.tileShift * 765306937 - 7));
			}

		}
	}

	/**
	 * Same as removeSecondaryEdge.
	 */
	public ObjectEntity takeObject(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(null != tile)
		{
			this.removeEntityFromLists(tile.secondary, (byte) 34);
			if(null != tile.secondary)
			{
				ObjectEntity object = tile.secondary;
				tile.secondary = null;
				return object;
			}
		}

		return null;
	}

	/**
	 * Removes all registered locations and clears the registry
	 */
	public void clearLocations()
	{
		for(int index = 0; index < 1175674201 * this.counter; ++index)
		{
			// Tiles only: saved placements belong to no draw list.
			this.removeDecoration(this.locations[index], true, 654510915);
			this.locations[index] = null;
		}

		this.counter = 0;
	}

	/**
	 * Same as removePrimaryDecor.
	 */
	public DecorEntity takePrimaryDecor(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(tile != null)
		{
			this.removeEntityFromLists(tile.listeners, (byte) -26);
			if(null != tile.listeners)
			{
				DecorEntity decor = tile.listeners;
				tile.listeners = null;
				return decor;
			}
		}

		return null;
	}

	/**
	 * Takes the wall decoration off the specified tile, unregisters it and returns it
	 * 
	 * @param plane The level
	 * @param x The x-position of the tile
	 * @param y The y-position of the tile
	 */
	public DecorEntity takeSecondaryDecor(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(tile != null)
		{
			// The list removal runs before the slot is checked; a null slot is ignored there.
			this.removeEntityFromLists(tile.listener, (byte) 12);
			if(null != tile.listener)
			{
				DecorEntity decor = tile.listener;
				tile.listener = null;
				return decor;
			}
		}

		return null;
	}

	/**
	 * Same as findWallAt: the match is removed before it is returned.
	 */
	public WallEntity findFirstLoc(int plane, int x, int y, EntityFilter filter)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(null == tile)
		{
			return null;
		}
		else
		{
			for(PooledNode2 node = tile.owner; null != node; node = node.nextFree)
			{
				WallEntity loc = node.target;
				if((null == filter || filter.acceptAt(loc, -1957647748)) && loc.minX == x && y == loc.minY)
				{
					this.removeDecoration(loc, false, 1442088154);
					return loc;
				}
			}

			return null;
		}
	}

	/**
	 * Fills any missing tiles on the ground level
	 */
	public void ensureBaseTiles()
	{
		for(int x = 0; x < this.sizeX * 1510279471; ++x)
		{
			for(int y = 0; y < this.sizeY * 2130017723; ++y)
			{
				if(this.tiles[0][x][y] == null)
				{
					this.tiles[0][x][y] = new MenuAction(0);
				}
			}
		}

	}

    /**
     * Same as removeLocation.
     */
    void unlinkLocFromTiles(WallEntity loc, boolean skipLists) {
        int minX = Math.min(-1 + 1510279471 * sizeX, Math.max(0, loc.minX));
        int maxX = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.maxX));
        int minY = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.minY));
        int maxY = Math.min(sizeY * 2130017723 - 1, Math.max(0, loc.maxY));
        for (int tx = minX; tx <= maxX; tx++) {
            for (int ty = minY; ty <= maxY; ty++) {
                MenuAction tile = tiles[loc.layer][tx][ty];
                if (null != tile) {
                    PooledNode2 node = tile.owner;
                    PooledNode2 prev = null;
                    for (; node != null; node = node.nextFree) {
                        if (node.target == loc) {
                            if (null != prev) {
                                prev.nextFree = node.nextFree;
                            } else {
                                tile.owner = node.nextFree;
                            }
                            node.recycle(-115459929);
                            break;
                        }
                        prev = node;
                    }
                }
            }
        }
        if (!skipLists) {
            removeEntityFromLists(loc, (byte) -21);
        }
    }

    /**
     * Same as removeSecondaryEdge.
     */
    public ObjectEntity takeSpriteA(int level, int x, int y) {
        MenuAction tile = tiles[level][x][y];
        if (null != tile) {
            removeEntityFromLists(tile.secondary, (byte) 16);
            if (null != tile.secondary) {
                ObjectEntity sprite = tile.secondary;
                tile.secondary = null;
                return sprite;
            }
        }
        return null;
    }

    /**
     * Same as removeSecondaryEdge.
     */
    public ObjectEntity takeSpriteB(int level, int x, int y) {
        MenuAction tile = tiles[level][x][y];
        if (null != tile) {
            removeEntityFromLists(tile.secondary, (byte) -11);
            if (null != tile.secondary) {
                ObjectEntity sprite = tile.secondary;
                tile.secondary = null;
                return sprite;
            }
        }
        return null;
    }

    /**
     * Same steps as processEntityUpdate, with the clamped tile written back into tileX and tileY.
     */
    void refreshEntity(TileLayerBase entity, LocModel[] models) {
        if (dynamic) {
            int slot = entity.fillSlots(models, 1577648540);
            renderer.drawModels(slot, models);
        }
        if (activeLayers == baseLayers) {
            int tileX = 0;
            int tileY = 0;
            Vec3 pos = entity.getTransform().rotation;
            if (entity instanceof WallEntity) {
                tileX = ((WallEntity) entity).minX;
                tileY = ((WallEntity) entity).minY;
            } else {
                tileX = (int) pos.x >> 765306937 * tileShift;
                tileY = (int) pos.z >> tileShift * 765306937;
            }
            tileX = Math.min(-1 + 1510279471 * sizeX, Math.max(0, tileX));
            tileY = Math.min(2130017723 * sizeY - 1, Math.max(0, tileY));
            ClientOps ops = new ClientOps();
            ops.keyC = getColorAt(tileX, tileY, -2009258931) * 983265709;
            ops.keyB = getOverlayId(tileX, tileY, (byte) 36) * 742814965;
            ops.keyA = getDensity(tileX, tileY, -1160226132) * 1532395965;
            ops.keyD = getEdgeFlag(tileX, tileY, 20717356) * -1278447947;
            ops.densityShade = getDensityShade(tileX, tileY, 1692918983) * -339102769;
            ops.shadow = getShadow(tileX, tileY, -1116449720) * 1550240055;
            renderer.bindSlot(overlayLayers[0].sampleInterpolated((int) pos.x, (int) pos.z, (byte) 91), ops);
        }
        CollisionProbe probe = entity.lookupInfo(renderer, 931263026);
        if (null != probe) {
            if (probe.flagged) {
                probe.world = entity;
                renderQueue.enqueue(probe, 1616759106);
            } else {
                BaseRenderer.recycle(probe, (byte) 119);
            }
        }
    }

    /**
     * Same mask build as buildBlockMasks; the model is read through getOriginYAt for the column
     * start and getDepth for the rows.
     */
    public void buildMasks() {
        for (int i = 0; i < pendingCount * -1858519475; i++) {
            if (!done[i]) {
                LowFrequencyOscillator entry = pendingEntries[i];
                LocModel model = entry.output;
                int level = -2048427677 * entry.type;
                int radius = model.getWidthAt(1792957289) - decorSize * 692668871;
                int size = 1 + (2 * radius >> 765306937 * tileShift);
                int index = 0;
                int[] mask = new int[size * size];
                int startY = model.getOriginYAt(397621275) - radius >> 765306937 * tileShift;
                int endY = model.getDepth((byte) 39) - radius >> tileShift * 765306937;
                int maxY = model.getDepth((byte) 17) + radius >> 765306937 * tileShift;
                if (endY < 0) {
                    index -= endY;
                    endY = 0;
                }
                if (maxY >= 2130017723 * sizeY) {
                    maxY = 2130017723 * sizeY - 1;
                }
                for (int ty = endY; ty <= maxY; ty++) {
                    short span = entry.points[index];
                    int maskPos = index * size + (span >>> 8);
                    int spanStart = (span >>> 8) + startY;
                    int spanEnd = spanStart + (span & 255) - 1;
                    if (spanStart < 0) {
                        maskPos -= spanStart;
                        spanStart = 0;
                    }
                    if (spanEnd >= 1510279471 * sizeX) {
                        spanEnd = 1510279471 * sizeX - 1;
                    }
                    for (int tx = spanStart; tx <= spanEnd; tx++) {
                        int value = 1;
                        WallEntity loc = findObjectAt(level, tx, ty, null, 2063123907);
                        if (loc != null && 0 != loc.shapeType) {
                            if (1 == loc.shapeType) {
                                int left = tx - 1 >= spanStart ? 1 : 0;
                                int right = tx + 1 <= spanEnd ? 1 : 0;
                                if (left == 0 && ty + 1 <= maxY) {
                                    short s1 = entry.points[index + 1];
                                    int edge = startY + (s1 >>> 8);
                                    left = tx > edge && tx < edge + (s1 & 255) ? 1 : 0;
                                }
                                if (right == 0 && ty - 1 >= endY) {
                                    short s1 = entry.points[index - 1];
                                    int edge = startY + (s1 >>> 8);
                                    right = tx > edge && tx < edge + (s1 & 255) ? 1 : 0;
                                }
                                if (left != 0 && right == 0) {
                                    value = 4;
                                } else if (right != 0 && left == 0) {
                                    value = 2;
                                }
                            } else {
                                int left = tx - 1 >= spanStart ? 1 : 0;
                                int right = 1 + tx <= spanEnd ? 1 : 0;
                                if (left == 0 && ty - 1 >= endY) {
                                    short s1 = entry.points[index - 1];
                                    int edge = (s1 >>> 8) + startY;
                                    left = tx > edge && tx < (s1 & 255) + edge ? 1 : 0;
                                }
                                if (right == 0 && ty + 1 <= maxY) {
                                    short s1 = entry.points[index + 1];
                                    int edge = startY + (s1 >>> 8);
                                    right = tx > edge && tx < edge + (s1 & 255) ? 1 : 0;
                                }
                                if (left != 0 && right == 0) {
                                    value = 3;
                                } else if (right != 0 && left == 0) {
                                    value = 5;
                                }
                            }
                        }
                        mask[maskPos++] = value;
                    }
                    index++;
                }
                done[i] = true;
                if (enabled) {
                    activeLayers[level].applyBoundsA(model, mask);
                }
            }
        }
    }

    /**
     * Same as findWallAt: the match is removed before it is returned.
     */
    public WallEntity pickLocAt(int level, int x, int y, EntityFilter filter) {
        MenuAction tile = tiles[level][x][y];
        if (null == tile) {
            return null;
        }
        for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
            WallEntity loc = node.target;
            if ((null == filter || filter.acceptAt(loc, -1605944375)) && loc.minX == x && y == loc.minY) {
                removeDecoration(loc, false, 1769242553);
                return loc;
            }
        }
        return null;
    }

    /**
     * Same as the four-argument takeDecoration.
     */
    public StaticEntity takeDecoration(int level, int x, int y) {
        MenuAction tile = tiles[level][x][y];
        if (tile == null) {
            return null;
        }
        StaticEntity cache = tile.cache;
        tile.cache = null;
        removeEntityFromLists(cache, (byte) -1);
        return cache;
    }

    /**
     * Same as findWallAt: the match is removed before it is returned.
     */
    public WallEntity pickLocAtChecked(int level, int x, int y, EntityFilter filter) {
        MenuAction tile = tiles[level][x][y];
        if (null == tile) {
            return null;
        }
        for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
            WallEntity loc = node.target;
            if ((null == filter || filter.acceptAt(loc, -2147047994)) && loc.minX == x && y == loc.minY) {
                removeDecoration(loc, false, 1291725660);
                return loc;
            }
        }
        return null;
    }

    /**
     * Same as removeLocation.
     */
    void unlinkLocForced(WallEntity loc, boolean skipLists) {
        int minX = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.minX));
        int maxX = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.maxX));
        int minY = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.minY));
        int maxY = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.maxY));
        for (int tx = minX; tx <= maxX; tx++) {
            for (int ty = minY; ty <= maxY; ty++) {
                MenuAction tile = tiles[loc.layer][tx][ty];
                if (null != tile) {
                    PooledNode2 node = tile.owner;
                    PooledNode2 prev = null;
                    for (; node != null; node = node.nextFree) {
                        if (node.target == loc) {
                            if (null != prev) {
                                prev.nextFree = node.nextFree;
                            } else {
                                tile.owner = node.nextFree;
                            }
                            node.recycle(-115459929);
                            break;
                        }
                        prev = node;
                    }
                }
            }
        }
        if (!skipLists) {
            removeEntityFromLists(loc, (byte) 18);
        }
    }

    /**
     * addLocToTiles for the scene loader, whose interactive locs are held as plain entities: each
     * is a multi-tile one (a wall placement or its lite form).
     */
    public boolean addInteractive(TileLayerBase loc, boolean skipLists, int flags) {
        // The cast fails for an entity that is not a WallEntity.
        return addLocToTiles((WallEntity) loc, skipLists, flags);
    }

    /** A moving entity (a projectile) put into the scene for the frame: add at its callers. */
    public boolean add(WallEntity entity, boolean skipLists, int flags) {
        return addLocToTiles(entity, skipLists, flags);
    }

    /*
     * The per-layer loc calls of the map build, removal and lookups (layer 0 walls, 1 wall
     * decorations, 2 interactive locs, 3 ground decorations) under the names their callers use,
     * each on the tile method with the same form.
     */
    public void addGroundDecor(int plane, int x, int y, TileLayerBase entity, int salt) {
        // The cast requires a SceneEntity.
        setGroundEntity(plane, x, y, (SceneEntity) entity, salt);
    }

    /**
     * Unlinks and returns the tile's secondary decoration.
     */
    public DecorEntity removeBoundaryShadow(int plane, int x, int y, int guard) {
        return removeSecondaryDecor(plane, x, y, guard);
    }

    public ObjectEntity removeWallDecor(int plane, int x, int y, byte guard) {
        // Unlinks and returns the tile's secondary edge object.
        return removeWorldObject(plane, x, y, guard);
    }

    public ObjectEntity removeWallDecorShadow(int plane, int x, int y, int guard) {
        // Unlinks and returns the tile's secondary edge object.
        return removeSecondaryEdge(plane, x, y, guard);
    }

    public WallEntity removeInteractive(int plane, int x, int y, EntityFilter filter, int guard) {
        // Removes the matching location from its tiles and the draw lists before returning it.
        return findWallAt(plane, x, y, filter, guard);
    }

    public SceneEntity removeGroundDecor(int plane, int x, int y, int guard) {
        // Unlinks and returns the tile's ground entity.
        return removeLocInfo(plane, x, y, guard);
    }

    public DecorEntity getLoc(int plane, int x, int y, int guard) {
        return getPrimaryDecor(plane, x, y, guard);
    }

    public DecorEntity getPrimaryItem(int plane, int x, int y, int guard) {
        return getPrimaryDecor(plane, x, y, guard);
    }

    public DecorEntity getLocAlt(int plane, int x, int y, byte guard) {
        // Reads the secondary decoration slot.
        return lookupSecondaryDecor(plane, x, y, guard);
    }

    public ObjectEntity getLocSpan(int plane, int x, int y, int guard) {
        // Reads the secondary edge object slot.
        return getWorldObject(plane, x, y);
    }

    /** The wall decoration of the tile, as the pending-loc lookup asks for its type 1 locs. */
    public ObjectEntity getTileObject(int plane, int x, int y, int guard) {
        return getWorldObject(plane, x, y);
    }

    public ObjectEntity getWallDecor(int plane, int x, int y, int guard) {
        return getWorldObject(plane, x, y);
    }

    public WallEntity getLocWall(int plane, int x, int y, EntityFilter filter, int guard) {
        // Looks up without removing.
        return findObjectAt(plane, x, y, filter, guard);
    }

    public WallEntity getInteractive(int plane, int x, int y, EntityFilter filter, int guard) {
        return findObjectAt(plane, x, y, filter, guard);
    }

    public SceneEntity getLocDeco(int plane, int x, int y, byte guard) {
        return lookupLocInfo(plane, x, y, guard);
    }

    public SceneEntity getGroundDecor(int plane, int x, int y, byte guard) {
        return lookupLocInfo(plane, x, y, guard);
    }

    public SceneEntity getWallAt(int plane, int x, int y, byte guard) {
        return lookupLocInfo(plane, x, y, guard);
    }

    /* The same per-layer lookups under the names the minimap scans use. */
    public DecorEntity getBoundary(int plane, int x, int y, int guard) {
        return getPrimaryDecor(plane, x, y, guard);
    }

    public ObjectEntity getWallDecoration(int plane, int x, int y, int guard) {
        return getWorldObject(plane, x, y);
    }

    public SceneEntity getFloorDecoration(int plane, int x, int y, byte guard) {
        return lookupLocInfo(plane, x, y, guard);
    }

    public SceneEntity getLocA(int plane, int x, int y, byte guard) {
        return lookupLocInfo(plane, x, y, guard);
    }

    public WallEntity getLocB(int plane, int x, int y, EntityFilter filter, int guard) {
        return findObjectAt(plane, x, y, filter, guard);
    }

    public DecorEntity getLocC(int plane, int x, int y, int guard) {
        return getPrimaryDecor(plane, x, y, guard);
    }

    public ObjectEntity getLocD(int plane, int x, int y, int guard) {
        return getWorldObject(plane, x, y);
    }

    /** A bridge tile: the planes above drop one level (shiftTilesDown). */
    public void markBridge(int x, int y, byte guard) {
        shiftTilesDown(x, y, guard);
    }

    /**
     * Same steps as addLocation; here minY holds the clamped maxX, and the copy is released with
     * release2.
     */
    public boolean addLocToTiles(WallEntity loc, boolean skipLists, int flags) {
        try {
            int level = activeLayers == baseLayers ? 1 : 0;
            int tileFlags = 0;
            short tileHeight = 0;
            byte tileAttr = 0;
            loc.clearLinks((byte) 94);
            short maxHeight = 0;
            int minX = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.minX));
            int minY = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.maxX));
            int minZ = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.minY));
            int maxZ = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.maxY));
            for (int tx = minX; tx <= minY; tx++) {
                for (int ty = minZ; ty <= maxZ; ty++) {
                    MenuAction tile = getTileChecked(loc.layer, tx, ty, 1933110581);
                    if (null != tile) {
                        PooledNode2 node = EnumKind.allocateFromPool(loc, 1509767643);
                        PooledNode2 head = tile.owner;
                        if (null == head) {
                            tile.owner = node;
                        } else {
                            for (; null != head.nextFree; head = head.nextFree) {}
                            head.nextFree = node;
                        }
                        if (level != 0 && (tileColours[tx][ty] & ~0xffffff) != 0) {
                            tileFlags = tileColours[tx][ty];
                            tileHeight = overlayIds[tx][ty];
                            tileAttr = tileDensities[tx][ty];
                        }
                        if (!skipLists && tile.status != null && ((SceneEntity) tile.status).height > maxHeight) {
                            maxHeight = ((SceneEntity) tile.status).height;
                        }
                    }
                }
            }
            if (level != 0 && (tileFlags & ~0xffffff) != 0) {
                for (int tx = minX; tx <= minY; tx++) {
                    for (int ty = minZ; ty <= maxZ; ty++) {
                        if ((tileColours[tx][ty] & ~0xffffff) == 0) {
                            tileColours[tx][ty] = tileFlags;
                            overlayIds[tx][ty] = tileHeight;
                            tileDensities[tx][ty] = tileAttr;
                        }
                    }
                }
            }
            if (skipLists) {
                locations[(counter += 1382882025) * 1175674201 - 1] = loc;
                loc.tileData = this;
            } else {
                int index = baseLayers == activeLayers ? 1 : 0;
                if (loc.canPass(358962045)) {
                    if (loc.canExit(-1872942099)) {
                        loc.parent2 = bridgeLocHeads[index];
                        bridgeLocHeads[index] = loc;
                    } else {
                        loc.parent2 = blockerList[index];
                        blockerList[index] = loc;
                    }
                } else {
                    loc.parent2 = generalList[index];
                    generalList[index] = loc;
                }
            }
            if (skipLists) {
                Vec3 copy = Vec3.obtainCopy(loc.getTransform().rotation);
                copy.y -= (float) maxHeight;
                loc.setPosition(copy);
                copy.release2();
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.s(").append(')').toString());
        }
    }

    /**
     * Same as unlinkEntity, with errors wrapped.
     */
    void removeEntityFromLists(TileLayerBase entity, byte b) {
        try {
            if (entity == null) {
                return;
            }
            entity.detach();
            for (int i = 0; i < 2; i++) {
                TileLayerBase prev = null;
                for (TileLayerBase cur = blockerList[i]; null != cur; cur = cur.parent2) {
                    if (cur == entity) {
                        if (prev != null) {
                            prev.parent2 = cur.parent2;
                        } else {
                            blockerList[i] = cur.parent2;
                        }
                        return;
                    }
                    prev = cur;
                }
                TileLayerBase cur2 = null;
                for (TileLayerBase node = bridgeLocHeads[i]; null != node; node = node.parent2) {
                    if (node == entity) {
                        if (cur2 != null) {
                            cur2.parent2 = node.parent2;
                        } else {
                            bridgeLocHeads[i] = node.parent2;
                        }
                        return;
                    }
                    cur2 = node;
                }
                TileLayerBase prev3 = null;
                for (TileLayerBase node = generalList[i]; null != node; node = node.parent2) {
                    if (node == entity) {
                        if (prev3 != null) {
                            prev3.parent2 = node.parent2;
                        } else {
                            generalList[i] = node.parent2;
                        }
                        return;
                    }
                    prev3 = node;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.ag(").append(')').toString());
        }
    }

    /**
     * Same rescale as scaleEdgeOffsets.
     */
    public void scaleTileSprites(int level, int x, int y, int scale) {
        MenuAction tile = tiles[level][x][y];
        if (null == tile) {
            return;
        }
        ObjectEntity secondary = tile.secondary;
        ObjectEntity primary = tile.primary;
        if (secondary != null) {
            secondary.startY = (short) (scale * secondary.startY / (16 << 765306937 * tileShift - 7));
            secondary.startX = (short) (scale * secondary.startX / (16 << tileShift * 765306937 - 7));
        }
        if (primary != null) {
            primary.startY = (short) (scale * primary.startY / (16 << 765306937 * tileShift - 7));
            primary.startX = (short) (scale * primary.startX / (16 << tileShift * 765306937 - 7));
        }
    }

    /**
     * Draw pass like drawEntities, with canPass as the cull test. The terrain step reads blocked
     * as the per-cell input and writes cellVisible, uses computeBlockVisible as the occlusion test
     * and hands the grid to markFlagsA.
     */
    void updateVisibility(boolean flag, byte[][][] blocks, int level, byte b, int flags) {
        int list = flag ? 1 : 0;
        countA = 0;
        countB = 0;
        animTime -= 1703249969;
        if ((flags & 2) == 0) {
            for (TileLayerBase entity = blockerList[list]; null != entity; entity = entity.parent2) {
                updateEntityHeight(entity, (byte) 40);
                if (-587224179 * entity.count != -1 && !canPass(entity, flag, blocks, level, b)) {
                    orderedSolo[(countA += 471240441) * 1342886729 - 1] = entity;
                }
            }
        }
        if ((flags & 1) == 0) {
            for (TileLayerBase entity = bridgeLocHeads[list]; null != entity; entity = entity.parent2) {
                updateEntityHeight(entity, (byte) -2);
                if (entity.count * -587224179 != -1 && !canPass(entity, flag, blocks, level, b)) {
                    deferredEntities[(countB += 96477943) * 1106984647 - 1] = entity;
                }
            }
            for (TileLayerBase entity = generalList[list]; entity != null; entity = entity.parent2) {
                updateEntityHeight(entity, (byte) -75);
                if (entity.count * -587224179 != -1 && !canPass(entity, flag, blocks, level, b)) {
                    if (entity.canExit(-1670421202)) {
                        deferredEntities[(countB += 96477943) * 1106984647 - 1] = entity;
                    } else {
                        orderedSolo[(countA += 471240441) * 1342886729 - 1] = entity;
                    }
                }
            }
            if (!flag) {
                for (int i = 0; i < counter * 1175674201; i++) {
                    updateEntityHeight(locations[i], (byte) -82);
                    if (-1 != ((WallEntity) locations[i]).count * -587224179 && !canPass(locations[i], flag, blocks, level, b)) {
                        if (locations[i].canExit(1351446726)) {
                            deferredEntities[(countB += 96477943) * 1106984647 - 1] = locations[i];
                        } else {
                            orderedSolo[(countA += 471240441) * 1342886729 - 1] = locations[i];
                        }
                    }
                }
            }
        }
        if (countA * 1342886729 > 0) {
            sortEntities(orderedSolo, 0, 1342886729 * countA - 1);
            for (int i = 0; i < countA * 1342886729; i++) {
                updateEntityTile(orderedSolo[i], clipBounds);
            }
        }
        if (dynamic) {
            renderer.drawModels(0, null);
        }
        if (0 == (flags & 2)) {
            for (int i = 0; i < planeCount * -221717385; i++) {
                if (i >= level && blocks != null) {
                    // Trimming works on blocked's extent, as in drawEntities.
                    int length = blocked.length;
                    if (-701251013 * clipStartX + blocked.length > sizeX * 1510279471) {
                        length -= blocked.length + clipStartX * -701251013 - sizeX * 1510279471;
                    }
                    int length1 = blocked[0].length;
                    if (clipStartY * -306255739 + blocked[0].length > 2130017723 * sizeY) {
                        length1 -= blocked[0].length + -306255739 * clipStartY - 2130017723 * sizeY;
                    }
                    boolean[][] cells = cellVisible;
                    if (clipEnabled) {
                        for (int x = clipMinX * 726659707; x < length; x++) {
                            int bx = x + -701251013 * clipStartX - clipMinX * 726659707;
                            for (int y = 1311946443 * clipMinY; y < length1; y++) {
                                cells[x][y] = false;
                                if (blocked[x][y]) {
                                    int by = y + clipStartY * -306255739 - 1311946443 * clipMinY;
                                    for (int pl = i; pl >= 0; pl--) {
                                        if (tiles[pl][bx][by] != null && i == tiles[pl][bx][by].type) {
                                            if (pl >= level && blocks[pl][bx][by] == b || visibility.computeBlockVisible(i, bx, by)) {
                                                cells[x][y] = false;
                                                break;
                                            }
                                            cells[x][y] = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The flagged branch passes false and the other true, as in drawEntities.
                    activeLayers[i].markFlagsA(baseX * 862883951, -973657903 * baseY, 2144930451 * viewRadius, cellVisible, false, flags);
                } else {
                    int length = blocked.length;
                    if (blocked.length + clipStartX * -701251013 > 1510279471 * sizeX) {
                        length -= -701251013 * clipStartX + blocked.length - sizeX * 1510279471;
                    }
                    int length1 = blocked[0].length;
                    if (-306255739 * clipStartY + blocked[0].length > sizeY * 2130017723) {
                        length1 -= clipStartY * -306255739 + blocked[0].length - 2130017723 * sizeY;
                    }
                    boolean[][] cells = cellVisible;
                    if (clipEnabled) {
                        for (int x = 726659707 * clipMinX; x < length; x++) {
                            int bx = x + -701251013 * clipStartX - clipMinX * 726659707;
                            for (int y = 1311946443 * clipMinY; y < length1; y++) {
                                // Without tile flags, a cell shows when blocked marks it and
                                // computeBlockVisible reports false.
                                if (blocked[x][y] && !visibility.computeBlockVisible(i, bx, clipStartY * -306255739 + y - 1311946443 * clipMinY)) {
                                    cells[x][y] = true;
                                } else {
                                    cells[x][y] = false;
                                }
                            }
                        }
                    }
                    activeLayers[i].markFlagsA(baseX * 862883951, -973657903 * baseY, 2144930451 * viewRadius, cellVisible, true, flags);
                }
            }
        }
        if (countB * 1106984647 > 0) {
            sortSpritesDesc(deferredEntities, 0, countB * 1106984647 - 1);
            for (int i = 0; i < countB * 1106984647; i++) {
                updateEntityTile(deferredEntities[i], clipBounds);
            }
        }
    }

    /**
     * Same as unlinkEntity.
     */
    void removeEntity(TileLayerBase entity) {
        if (entity == null) {
            return;
        }
        entity.detach();
        for (int i = 0; i < 2; i++) {
            TileLayerBase prev = null;
            for (TileLayerBase cur = blockerList[i]; null != cur; cur = cur.parent2) {
                if (cur == entity) {
                    if (prev != null) {
                        prev.parent2 = cur.parent2;
                    } else {
                        blockerList[i] = cur.parent2;
                    }
                    return;
                }
                prev = cur;
            }
            TileLayerBase prev3 = null;
            for (TileLayerBase node = bridgeLocHeads[i]; null != node; node = node.parent2) {
                if (node == entity) {
                    if (prev3 != null) {
                        prev3.parent2 = node.parent2;
                    } else {
                        bridgeLocHeads[i] = node.parent2;
                    }
                    return;
                }
                prev3 = node;
            }
            TileLayerBase prev4 = null;
            for (TileLayerBase node = generalList[i]; null != node; node = node.parent2) {
                if (node == entity) {
                    if (prev4 != null) {
                        prev4.parent2 = node.parent2;
                    } else {
                        generalList[i] = node.parent2;
                    }
                    return;
                }
                prev4 = node;
            }
        }
    }

    /**
     * For main planes level up to x - 1, each tile holding a node adds it to every lower plane
     * with addBlockA at the tile's world corner. The offset is the average corner height
     * difference between the two planes, so a node on plane 2 is added to planes 1 and 0 with
     * their own offsets.
     */
    void propagateLight(int level, int x, int y) {
        try {
            AbstractEntry entry = null;
            for (int plane = level; plane < x; plane++) {
                HeightMap layer = overlayLayers[plane];
                if (null != layer) {
                    for (int ty = 0; ty < 2130017723 * sizeY; ty++) {
                        for (int tx = 0; tx < 1510279471 * sizeX; tx++) {
                            // getNodeA is handed the previous node each time.
                            entry = layer.getNodeA(tx, ty, entry);
                            if (entry != null) {
                                int wx = tx << 765306937 * tileShift;
                                int wy = ty << tileShift * 765306937;
                                for (int below = plane - 1; below >= 0; below--) {
                                    HeightMap lower = overlayLayers[below];
                                    if (lower != null) {
                                        // average height difference over the tile's four corners
                                        int avgHeight = ((layer.getRaw(tx, ty, (byte) -66) - lower.getRaw(tx, ty, (byte) -74))
                                                         + (layer.getRaw(tx + 1, ty, (byte) -14) - lower.getRaw(tx + 1, ty, (byte) -112))
                                                         + (layer.getRaw(tx + 1, 1 + ty, (byte) -40) - lower.getRaw(tx + 1, 1 + ty, (byte) -45))
                                                         + (layer.getRaw(tx, ty + 1, (byte) -40) - lower.getRaw(tx, ty + 1, (byte) -90)))
                                                        / 4;
                                        lower.addBlockA(entry, wx, avgHeight, wy, 0, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.ad(").append(')').toString());
        }
    }

    /**
     * Secondary decoration of the tile, or null.
     */
    public DecorEntity getTileWall(int level, int x, int y) {
        MenuAction tile = tiles[level][x][y];
        if (tile == null) {
            return null;
        }
        return tile.listener;
    }

/**
 * Secondary decoration of the tile, or null.
 */
public DecorEntity getSecondaryDecor(int level, int x, int y) {
	MenuAction o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.listener;
	}
}

/**
 * Secondary decoration of the tile, or null.
 */
public DecorEntity findSecondaryDecor(int level, int x, int y) {
	MenuAction o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.listener;
	}
}

/** The tile's second wall decoration (the "shadow" slot, as removeWallDecorShadow names it). */
public ObjectEntity getShading(int level, int x, int y) {
	MenuAction o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.secondary;
	}
}

/**
 * Same as getShading.
 */
public ObjectEntity findShading(int level, int x, int y) {
	MenuAction o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.secondary;
	}
}

/**
 * Calls addBlockB on main planes 0..level, all or those marked in mask, each offset by the height
 * from that plane up to level. Works only while the backup layers are not active.
 */
public void addLayerBlocks(AbstractEntry canvas, int level, int x, int y, boolean[] mask) {
	if(baseLayers != activeLayers) {
		int baseHeight = overlayLayers[level].sampleInterpolated(x, y, (byte) 91);

		for(int plane = 0; plane <= level; ++plane) {
			if(null == mask || mask[plane]) {
				HeightMap layer = overlayLayers[plane];
				if(layer != null) {
					int offset = baseHeight - layer.sampleInterpolated(x, y, (byte) 118);
					layer.addBlockB(canvas, x, offset, y, 0, false);
				}
			}
		}

	}
}

/**
 * Cached static entity of the tile, or null.
 */
public StaticEntity getDecoration(int level, int x, int y) {
	MenuAction tile = tiles[level][x][y];
	return tile == null ? null : tile.cache;
}
/**
 * Secondary decoration of the tile, or null, with errors wrapped.
 */
public DecorEntity lookupSecondaryDecor(int level, int x, int y, byte check) {
	try {
		MenuAction o = this.tiles[level][x][y];
		if(o == null) {
			return null;
		} else {
			return o.listener;
		}
	} catch (RuntimeException e) {
		throw ErrorWrap.wrapException(e, "rb.aa(" + ')');
	}
}

	/**
	 * Head of the tile's location chain, or null.
	 */
	public PooledNode2 getObjectLinks(int level, int x, int y) {
		MenuAction o = tiles[level][x][y];
		if (o == null) {
			return null;
		} else {
			return o.owner;
		}
	}

	/**
	 * Ground entity of the tile, or null, with errors wrapped.
	 */
	public SceneEntity lookupLocInfo(int level, int x, int y, byte check) {
		try {
			MenuAction tile = this.tiles[level][x][y];
			if(null != tile && null != tile.status) {
				return tile.status;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.at(" + ')');
		}
	}

	/**
	 * Ground entity of the tile, or null.
	 */
	public SceneEntity getLocInfo(int level, int x, int y) {
		MenuAction tile = tiles[level][x][y];
		return tile != null && null != tile.status?tile.status:null;
	}

	public SceneEntity findLocInfo(int level, int x, int y) {
	MenuAction tile = tiles[level][x][y];
	return tile != null && null != tile.status?tile.status:null;
}

	/**
	 * Unlinks the ground entity from the draw lists, clears the slot and returns it, or null.
	 */
	public SceneEntity removeLocInfo(int level, int x, int y, int check) {
		try {
			MenuAction o = this.tiles[level][x][y];
			if(null == o) {
				return null;
			} else {
				removeEntityFromLists(o.status, (byte) 15);
				if(null != o.status) {
					SceneEntity removed = o.status;
					o.status = null;
					return removed;
				} else {
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.ay(" + ')');
		}
	}

	/**
	 * Ground entity of the tile, or null.
	 */
	public SceneEntity peekLocInfo(int level, int x, int y) {
		MenuAction tile = tiles[level][x][y];
		return tile != null && null != tile.status?tile.status:null;
	}

	/**
	 * Head of the tile's location chain, or null.
	 */
	public PooledNode2 findObjectLinks(int level, int x, int y) {
		MenuAction tile = tiles[level][x][y];
		return tile == null?null: tile.owner;
	}

	/**
	 * Builds the host for a renderer. It stores the tile shift, derives originX and decorSize from
	 * it and creates the main tile set and layer array. With withBackup it adds the appearance
	 * grids and a one-plane backup set; with trackPending, the pending-entry state. The main set
	 * is selected last. Everything sized by viewRadius is 2r+2 on a side.
	 */
	public SceneHost(RenderContext renderer, int tileShift, int planes, int sizeX, int sizeY, int viewRadius, boolean withBackup, boolean trackPending) {
		try {
			this.renderer = renderer;
			// dynamic is fixed here for the host's lifetime.
			this.dynamic = this.renderer.getColorDepth() > 0;
			this.clipOffset = 16;
			this.tileShift = tileShift * -165558775;
			this.originX = (1 << 765306937 * this.tileShift) * -1516109299;
			this.decorSize = (this.originX * -1564009275 >> 1) * -1282430985;// divided by 2
			this.maxLevel = 10095;
			this.counter = 0;
			this.deferredCapacity = 5030;
			this.locationCapacity = 5012;
			this.heightScales = new float[3];
			this.clipBounds = new LocModel[8];
			this.depth = 65386;
			this.planeCount = planes * 695319879;
			this.sizeX = -1291788849 * sizeX;
			this.sizeY = -1994473613 * sizeY;
			this.viewRadius = 479830939 * viewRadius;
			this.callback = new DebugLog();
			this.visibility = new WorldRenderer(this);
			this.altTiles = new MenuAction[planes][1510279471 * this.sizeX][2130017723 * this.sizeY];
			this.overlayLayers = new HeightMap[planes];
			// The appearance grids exist only with a backup set, and their getters return 0
			// without them.
			if(withBackup) {
				this.tileColours = new int[1510279471 * this.sizeX][this.sizeY * 2130017723];
				this.tileDensities = new byte[this.sizeX * 1510279471][2130017723 * this.sizeY];
				this.overlayIds = new short[this.sizeX * 1510279471][this.sizeY * 2130017723];
				this.edgeFlags = new byte[1510279471 * this.sizeX][2130017723 * this.sizeY];
				this.densityShades = new byte[this.sizeX * 1510279471][this.sizeY * 2130017723];
				this.shadows = new byte[1510279471 * this.sizeX][this.sizeY * 2130017723];
				// The backup set has one plane, so planeCount is 1 during the backup pass.
				this.backupTiles = new MenuAction[1][1510279471 * this.sizeX][2130017723 * this.sizeY];
				this.baseLayers = new HeightMap[1];
			}

			if(trackPending) {
				// flagGrid is sized from the raw arguments, one long per plane and tile.
				this.flagGrid = new long[planes][sizeX][sizeY];
				this.pendingEntries = new LowFrequencyOscillator[65386];
				this.done = new boolean[65386];
				this.pendingCount = 0;
			}

			// Selecting the main set also sets planeCount from it.
			this.selectTiles(false, (byte) 1);
			this.blockerList = new TileLayerBase[2];
			this.bridgeLocHeads = new TileLayerBase[2];
			this.generalList = new TileLayerBase[2];
			this.orderedSolo = new TileLayerBase[10095];
			this.countA = 0;
			this.deferredEntities = new TileLayerBase[5030];
			this.countB = 0;
			this.locations = new WallEntity[5012];
			this.counter = 0;
			// With r as the radius term, there are 2r+1 cells per side and one more corner per
			// side. r = 25 gives 51 cells and 52 corners.
			// The drawing pass (drawEntities) fills blocked over cellVisible's whole extent, so both are corner-sized.
			this.blocked = new boolean[2 + (2144930451*this.viewRadius + this.viewRadius*2144930451)][2144930451*this.viewRadius + 2144930451*this.viewRadius + 2];
			this.cellVisible = new boolean[2144930451*this.viewRadius + 2144930451*this.viewRadius + 2][2 + (this.viewRadius*2144930451 + this.viewRadius*2144930451)];
			// One corner mask per grid column, reused row after row.
			this.gridIndex = new int[2 + (2144930451*this.viewRadius + 2144930451*this.viewRadius)];
			// The queue starts with unique false, so leftover requests are drained each frame.
			this.renderQueue = new RequestQueue2(false);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.<init>(" + ')');
		}
	}

	/**
	 * Same steps as refreshTiles.
	 */
	public void drawTiles() {
		for(int plane = 0; plane < planeCount*-221717385; ++plane) {
			for(int x = 0; x < 1510279471*sizeX; ++x) {
				for(int y = 0; y < 2130017723*sizeY; ++y) {
					MenuAction tile = tiles[plane][x][y];
					if(null != tile) {
						DecorEntity primary = tile.listeners;
						DecorEntity secondary = tile.listener;
						if(null != primary && primary.canInteract(1463069379)) {
							this.addNearbyTiles(primary, plane, x, y, 1, 1);
							if(secondary != null && secondary.canInteract(1463069379)) {
								this.addNearbyTiles(secondary, plane, x, y, 1, 1);
								secondary.rejectRemove(renderer, primary, 0, 0, 0, false, -1032835587);
								secondary.rejectMove(-1475005269);
							}

							primary.rejectMove(-201119802);
						}

						for(PooledNode2 link = tile.owner; link != null; link = link.nextFree) {
							WallEntity object = link.target;
							if(object != null && object.canInteract(1463069379)) {
								this.addNearbyTiles(object, plane, x, y, 1 + (object.maxX - object.minX), object.maxY - object.minY + 1);
								object.rejectMove(-1634054063);
							}
						}

						SceneEntity locInfo = tile.status;
						if(locInfo != null && locInfo.canInteract(1463069379)) {
							this.addEdgeShading(locInfo, plane, x, y, -104304317);
							locInfo.rejectMove(-858243832);
						}
					}
				}
			}
		}

	}

	// Merges the entity with the ground entries of the neighbouring tiles, offset by the height difference.
	void mergeGroundNeighbours(TileLayerBase entity, int plane, int x, int y) {
		int heightDelta;
		MenuAction neighbour;
		if(x < 1510279471*sizeX - 1) {
			neighbour = this.tiles[plane][x + 1][y];
			if(null != neighbour && null != neighbour.status && neighbour.status.canInteract(1463069379)) {
				// The neighbour's averaged corners minus this tile's: corners 120, 124, 118 and
				// 122 against 100, 104, 98 and 102 give 121 - 101 = 20.
				heightDelta = (this.activeLayers[plane].getRaw(x + 1, y, (byte) -40)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y, (byte) -50)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -85)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1, (byte) -20)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -53)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -37)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -107)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -61)
				) / 4;
				// One tile step on x and none on z; true is passed as addNearbyTiles passes it for
				// the own plane.
				entity.rejectRemove(
						this.renderer,
						neighbour.status,
						this.originX * -1564009275,
						heightDelta,
						0,
						true,
						-1188852682);
			}
		}

		if(y < 2130017723*sizeY - 1) {
			neighbour = this.tiles[plane][x][y + 1];
			if(null != neighbour && null != neighbour.status && neighbour.status.canInteract(1463069379)) {
				heightDelta = (this.activeLayers[plane].getRaw(x, y, (byte) -119)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -3)
						+ this.activeLayers[plane].getRaw(x, y + 1 + 1, (byte) -125)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1 + 1, (byte) -76)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -88)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -64)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -16)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -71)
				) / 4;
				entity.rejectRemove(
						this.renderer,
						neighbour.status,
						0,
						heightDelta,
						this.originX * -1564009275,
						true,
						356433203);
			}
		}

		if(x < 1510279471*sizeX - 1 && y < 2130017723*sizeY - 1) {
			neighbour = this.tiles[plane][x + 1][y + 1];
			if(null != neighbour && null != neighbour.status && neighbour.status.canInteract(1463069379)) {
				heightDelta = (this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -82)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1, (byte) -61)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1 + 1, (byte) -120)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1 + 1, (byte) -2)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -76)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -94)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -61)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -52)
				) / 4;
				entity.rejectRemove(
						this.renderer,
						neighbour.status,
						this.originX * -1564009275,
						heightDelta,
						-1564009275 * this.originX,
						true,
						-1498434334);
			}
		}

		// The +x-z neighbour lies one row back, so its z step below is negative.
		if(x < 1510279471*sizeX - 1 && y > 0) {
			neighbour = this.tiles[plane][x + 1][y - 1];
			if(null != neighbour && null != neighbour.status && neighbour.status.canInteract(1463069379)) {
				heightDelta = (this.activeLayers[plane].getRaw(x + 1, y - 1, (byte) -69)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y - 1, (byte) -95)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1 - 1, (byte) -2)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1 - 1, (byte) -49)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -76)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -95)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -43)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -119)
				) / 4;
				entity.rejectRemove(
						this.renderer,
						neighbour.status,
						this.originX * -1564009275,
						heightDelta,
						-(-1564009275 * this.originX),
						true,
						-896628443);
			}
		}

	}

	// Merges the entity with the decors and objects on the tiles it touches, on its own plane and the one above.
	void mergeWithNeighbours(TileLayerBase entity, int plane, int x, int y, int width, int length) {
		boolean first = true;
		int startX = x;
		int endX = x + width;
		int startY = y - 1;
		int endY = y + length;

		for(int level = plane; level <= plane + 1; ++level) {
			if(-221717385*planeCount != level) {
				for(int tx = startX; tx <= endX; ++tx) {
					if(tx >= 0 && tx < 1510279471*sizeX) {
						for(int ty = startY; ty <= endY; ++ty) {
							// On the first plane only the forward half is visited (see
							// addNearbyTiles); the next plane visits the whole box grown one tile
							// left.
							if(ty >= 0 && ty < 2130017723*sizeY && (!first || tx >= endX || ty >= endY || ty < y && x != tx)) {
								MenuAction tile = tiles[level][tx][ty];
								if(null != tile) {
									int heightDelta = (activeLayers[level].getRaw(tx, ty, (byte) -107)
																				+ activeLayers[level].getRaw(tx + 1, ty, (byte) -1)
																				+ activeLayers[level].getRaw(tx, ty + 1, (byte) -57)
																				+ activeLayers[level].getRaw(tx + 1, 1 + ty, (byte) -62)
									) / 4 - (activeLayers[plane].getRaw(x, y, (byte) -72)
																				   + activeLayers[plane].getRaw(x + 1, y, (byte) -57)
																				   + activeLayers[plane].getRaw(x, y + 1, (byte) -51)
																				   + activeLayers[plane].getRaw(x + 1, y + 1, (byte) -116)
									) / 4;
									DecorEntity primary = tile.listeners;
									DecorEntity secondary = tile.listener;
									if(primary != null && primary.canInteract(1463069379)) {
										// The offset goes from the entity's centre to the target's
										// centre. decorSize*(1 - width) re-centres by size, so
										// a width of 2 shifts by minus one padding.
										entity.rejectRemove(renderer, primary, 692668871*this.decorSize*(1 - width) + this.originX*-1564009275*(tx - x), heightDelta, this.decorSize*692668871*(1 - length) + this.originX*-1564009275*(ty - y), first, -1512189906);
									}

									if(secondary != null && secondary.canInteract(1463069379)) {
										entity.rejectRemove(renderer, secondary, (1 - width)*(692668871*this.decorSize) + (tx - x)*(-1564009275*this.originX), heightDelta, 692668871*this.decorSize*(1 - length) + (ty - y)*(-1564009275*this.originX), first, -1961895625);
									}

									for(PooledNode2 link = tile.owner; link != null; link = link.nextFree) {
										WallEntity object = link.target;
										// Walls are joined only at their min corner or on the
										// scan's min edge, so a multi-tile wall is joined once per
										// edge.
										if(null != object && object.canInteract(1463069379) && (tx == object.minX || tx == startX) && (object.minY == ty || startY == ty)) {
											int spanX = object.maxX - object.minX + 1;
											int spanY = 1 + (object.maxY - object.minY);
											entity.rejectRemove(renderer, object, 692668871*this.decorSize*(spanX - width) + (object.minX - x)*(this.originX*-1564009275), heightDelta, 692668871*this.decorSize*(spanY - length) + (object.minY - y)*(this.originX*-1564009275), first, 470607082);
										}
									}
								}
							}
						}
					}
				}

				--startX;
				first = false;
			}
		}

	}

	/**
	 * Same as removeLocation.
	 */
	void removeObject(WallEntity object, boolean keepInLists) {
		int minX = Math.min(1510279471*sizeX - 1, Math.max(0, object.minX));
		int maxX = Math.min(sizeX*1510279471 - 1, Math.max(0, object.maxX));
		int minY = Math.min(2130017723*sizeY - 1, Math.max(0, object.minY));
		int maxY = Math.min(sizeY*2130017723 - 1, Math.max(0, object.maxY));

		for(int x = minX; x <= maxX; ++x) {
			for(int y = minY; y <= maxY; ++y) {
				MenuAction tile = this.tiles[object.layer][x][y];
				if(null != tile) {
					PooledNode2 link = tile.owner;
					PooledNode2 previous = null;

					while(link != null) {
						if(link.target == object) {
							if(null != previous) {
								previous.nextFree = link.nextFree;
							} else {
								tile.owner = link.nextFree;
							}

							link.recycle(-115459929);
							break;
						}

						previous = link;
						link = link.nextFree;
					}
				}
			}
		}

		if(!keepInLists) {
			this.removeEntityFromLists(object, (byte) -57);
		}

	}

/**
 * Frame method in the same order as renderRegion: cullBox fills cellVisible per corner and blocked
 * per cell. drawEntities gets drawMode as firstFlaggedPlane, renderFlags as hiddenFlag and cycle
 * as its draw flags, and pending entries are sampled with level.
 */
public void buildScene(int level, int cameraX, int cameraY, int cameraZ, byte[][][] flags, int[] offsets, int[] minXs, int[] maxXs, int[] maxYs, int[] minYs, int drawMode, byte renderFlags, int offsetX, int offsetY, boolean animate, boolean clipping, int cycle, boolean useOccluders) {
	this.visibility.active = true;
	this.clipEnabled = clipping;
	// Camera tile from the world position; cameraY goes to anchorPlane.
	this.baseX = (cameraX >> 765306937 * this.tileShift) * 1027395215;
	this.baseY = (cameraZ >> 765306937 * this.tileShift) * 1709846577;
	this.lastRawX = 2306181 * cameraX;
	this.baseOffset = cameraZ * 64227541;
	this.anchorPlane = cameraY * -612578467;
	this.clipStartX = this.baseX * -996543651 - this.viewRadius * -595608695;
	if(-701251013*this.clipStartX < 0) {
		this.clipMinX = -(1224950593 * this.clipStartX);
		this.clipStartX = 0;
	} else {
		this.clipMinX = 0;
	}

	this.clipStartY = this.baseY * 1032394461 - this.viewRadius * 1089969719;
	if(-306255739*this.clipStartY < 0) {
		this.clipMinY = -(this.clipStartY * 581542895);
		this.clipStartY = 0;
	} else {
		this.clipMinY = 0;
	}

	this.clipEndX = 24115025 * this.baseX + 2132792877 * this.viewRadius;
	if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX) {
		this.clipEndX = this.sizeX * 2006363793;
	}

	this.clipEndY = 1094706567 * this.viewRadius + this.baseY * -1657430195;
	if(-56576619 * this.clipEndY > this.sizeY * 2130017723) {
		this.clipEndY = 760541711 * this.sizeY;
	}

	boolean[][] savedBlocked = this.blocked;
	boolean[][] savedCellVisible = this.cellVisible;
	if(this.clipEnabled) {
		// Tests each grid corner against the view and marks cells whose four corners are all outside as blocked.
		for(int row = 0; row < 2 + (this.viewRadius*2144930451 + this.viewRadius*2144930451); ++row) {
			int previousMask = 0;
			int mask = 0;

			for(int col = 0; col < 2144930451*this.viewRadius + 2144930451*this.viewRadius + 2; ++col) {
				if(col > 1) {
					this.gridIndex[col - 2] = previousMask;
				}

				previousMask = mask;
				int tileX = 862883951 * this.baseX - 2144930451*this.viewRadius + row;
				int tileY = this.baseY*-973657903 - this.viewRadius*2144930451 + col;
				if(tileX >= 0 && tileY >= 0 && tileX < this.sizeX*1510279471 && tileY < this.sizeY*2130017723) {
					int worldX = tileX << this.tileShift*765306937;
					int worldZ = tileY << 765306937*this.tileShift;
					int minHeight = this.overlayLayers[this.overlayLayers.length - 1].getRaw(tileX, tileY, (byte) -64) - (1000 << this.tileShift*765306937 - 7);
					int maxHeight = (this.baseLayers != null?this.baseLayers[0].getRaw(tileX, tileY, (byte) -26) + this.originX*-1564009275:this.overlayLayers[0].getRaw(tileX, tileY, (byte) -111) + this.originX*-1564009275) + (1000 << 765306937*this.tileShift - 7);
					// A mask of 0 means the corner's segment passes.
					mask = this.renderer.cullBox(worldX, minHeight, worldZ, worldX, maxHeight, worldZ);
					this.cellVisible[row][col] = 0 == mask;
				} else {
					mask = -1;
					this.cellVisible[row][col] = false;
				}

				if(row > 0 && col > 0) {
					// Same four-corner rule as prepareScene: a bit shared by all four hides the
					// cell.
					int combined = this.gridIndex[col - 1] & this.gridIndex[col] & previousMask & mask;
					this.blocked[row - 1][col - 1] = combined == 0;
				}
			}

			// The row's last two masks are saved after the loop.
			this.gridIndex[this.viewRadius*2144930451 + 2144930451*this.viewRadius] = previousMask;
			this.gridIndex[1 + (2144930451*this.viewRadius + 2144930451*this.viewRadius)] = mask;
		}

		// useOccluders decides whether the occlusion helper runs this frame.
		if(!useOccluders) {
			this.visibility.active = false;
		} else {
			this.visibility.clipOffsets = offsets;
			this.visibility.clipMinX = minXs;
			this.visibility.clipMaxX = maxXs;
			this.visibility.clipMaxY = maxYs;
			this.visibility.clipMinY = minYs;
			this.visibility.renderDynamic(this.renderer, drawMode);
		}
	} else {
		// Clipping off: the all-visible grid replaces both grids and the window covers the scene.
		if(this.allVisible == null) {
			this.allVisible = new boolean[2 + (this.viewRadius*2144930451 + 2144930451*this.viewRadius)][2 + (this.viewRadius*2144930451 + 2144930451*this.viewRadius)];
		}

		for(int row = 0; row < this.allVisible.length; ++row) {
			for(int col = 0; col < this.allVisible[0].length; ++col) {
				this.allVisible[row][col] = true;
			}
		}

		this.cellVisible = this.allVisible;
		this.blocked = this.allVisible;
		this.clipStartX = 0;
		this.clipStartY = 0;
		this.clipEndX = this.sizeX*2006363793;
		this.clipEndY = 760541711*this.sizeY;
		this.visibility.active = false;
	}

	AbstractNetworkChannel.runListeners(this, this.renderer, -1007706990);
	// Requests left from the last frame are drained unless the queue is unique.
	if(!this.renderQueue.unique) {
		Iterator iterator = this.renderQueue.requests.iterator();

		while(iterator.hasNext()) {
			CollisionProbe action = (CollisionProbe)iterator.next();
			iterator.remove();
			BaseRenderer.recycle(action, (byte) 106);
		}
	}

	if(this.dynamic) {
		for(int index = 0; index < -1858519475*this.pendingCount; ++index) {
			this.pendingEntries[index].computeOscillatorSample(level, animate, 1243754485);
		}
	}

	// Same backup pass as prepareScene.
	if(null != this.backupTiles) {
		this.selectTiles(true, (byte) 1);
		this.renderer.setSlot(-1, new ClientOps(1583160, 40, 127, 63, 0, 0, 0));
		this.drawEntities(true, flags, drawMode, renderFlags, cycle);
		this.renderer.closeSlot();
		this.selectTiles(false, (byte) 1);
	}

	this.drawEntities(false, flags, drawMode, renderFlags, cycle);
	// The saved grids return only when allVisible replaced them.
	if(!this.clipEnabled) {
		this.blocked = savedBlocked;
		this.cellVisible = savedCellVisible;
	}

}

	/**
	 * Looks up without removing: the first location on the tile whose min corner is (x, y) and
	 * that the filter accepts (null accepts all), else null. Locations covering the tile from
	 * another corner are skipped.
	 */
	public WallEntity findObjectAt(int level, int x, int y, EntityFilter locFilter, int modelClipType) {
		try {
			MenuAction tile = this.tiles[level][x][y];
			if(tile == null) {
				return null;
			} else {
				for(PooledNode2 cf = tile.owner; null != cf; cf = cf.nextFree) {
					WallEntity entity = cf.target;
					if((null == locFilter || locFilter.accepts(entity, -1758905401)) && entity.minX == x && y == entity.minY) {
						return entity;
					}
				}

				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.ae(" + ')');
		}
	}

	/**
	 * Places a static entity at the tile centre and the given height, fills the cache slot and
	 * files it on a draw list. Missing tiles are created; where getOrLoadTile returns null nothing
	 * changes, including the position. With a tile shift of 7, tile x 3 gives world x 384 + 64 =
	 * 448.
	 */
	public void setDecoration(int level, int x, int y, int height, StaticEntity decoration, int check) {
		try {
			MenuAction tile = this.getOrLoadTile(level, x, y, -1973337087);
			if(null != tile) {
				// The bounds are centred on the tile by adding decorSize to both the x and the
				// z corner.
				decoration.moveTo(692668871*this.decorSize + (x << this.tileShift*765306937), height, this.decorSize*692668871 + (y << 765306937*this.tileShift));
				tile.cache = decoration;
				int listIndex = this.baseLayers == this.activeLayers?1:0;
				if(decoration.canPass(358962045)) {
					if(decoration.canExit(1669979146)) {
						decoration.parent2 = this.bridgeLocHeads[listIndex];
						this.bridgeLocHeads[listIndex] = decoration;
					} else {
						decoration.parent2 = this.blockerList[listIndex];
						this.blockerList[listIndex] = decoration;
					}
				} else {
					decoration.parent2 = this.generalList[listIndex];
					this.generalList[listIndex] = decoration;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.c(" + ')');
		}
	}

   // Returns true when the entity is to be left out of this pass.
   boolean canPass(TileLayerBase task, boolean skipDepthTest, byte[][][] blockedEdgeDirFlags, int z, byte edge) {
		// Same rules as isCulled, with skipDepthTest in place of skipPush.
		if (!clipEnabled) {
			return false;
		}

      if (task instanceof WallEntity) {
         short maxX = ((WallEntity)task).maxX;
         short maxY = ((WallEntity)task).maxY;
         short minX = ((WallEntity)task).minX;
         short minY = ((WallEntity)task).minY;

         for(int x = minX; x <= maxX; ++x) {
            for(int y = minY; y <= maxY; ++y) {
               if (task.phase < planeCount * -221717385
                  && x >= clipStartX * -701251013
                  && x < clipEndX * -2013815873
                  && y >= clipStartY * -306255739
                  && y < -56576619 * clipEndY) {
						if (blockedEdgeDirFlags != null && task.layer >= z && edge == blockedEdgeDirFlags[task.layer][x][y]
							|| !task.isBlocked(-2068092464)
							|| task.canMerge(renderer, 1961694194)) {
							// Entities within 16 tiles of the camera tile are pushed to the
							// renderer first, unless skipDepthTest is set.
							if (!skipDepthTest && x >= baseX * 862883951 - 16 && x <= baseX * 862883951 + 16 && y >= baseY * -973657903 - 16 && y <= baseY * -973657903 + 16) {
								task.pushTo(renderer, (byte)-123);
							}
							return true;
						}
						return false;
					}
            }
         }

         return true;
      }

      Vec3 position = task.getTransform().rotation;

		int x = (int)position.x >> this.tileShift * 765306937;
		int y = (int)position.z >> 765306937 * this.tileShift;

		if (task.phase < planeCount * -221717385 && x >= clipStartX * -701251013 && x < clipEndX * -2013815873 && y >= clipStartY * -306255739 && y < -56576619 * clipEndY) {
			if (null != blockedEdgeDirFlags && task.layer >= z && edge == blockedEdgeDirFlags[task.layer][x][y]
				|| !task.isBlocked(-2129000690)
				|| task.canMerge(renderer, 1961694194)) {
				if (!skipDepthTest && x >= 862883951 * baseX - 16 && x <= baseX * 862883951 + 16 && y >= baseY * -973657903 - 16 && y <= baseY * -973657903 + 16) {
					task.pushTo(renderer, (byte)-23);
				}
				return true;
			}
			return false;
		}

      return true;
   }

   /**
    * Same as updateEntityHeight, projecting with projectVertex.
    */
   void updateActorElevation(TileLayerBase entity) {
      Vec3 position = entity.getTransform().rotation;
		renderer.projectVertex((int)position.x, (int)position.y + (entity.getOffset(-280423697) >> 1), (int)position.z, heightScales);
		entity.count = 353341253 * (int)heightScales[2];
   }

	/**
	 * Same as updateActorElevation.
	 */
	void refreshActorElevation(TileLayerBase entity) {
      Vec3 position = entity.getTransform().rotation;
		renderer.projectVertex((int)position.x, (int)position.y + (entity.getOffset(-1211694915) >> 1), (int)position.z, heightScales);
		entity.count = 353341253 * (int)heightScales[2];
	}

   /**
    * Same ascending quicksort as sortByDepth, equal keys split by the odd-index rule.
    */
   void sortEntities(TileLayerBase[] ahus, int start, int end) {
      if (start < end) {
			int mid = (start + end) / 2;
         int currentItem = start;
			TileLayerBase pivot = ahus[mid];
         ahus[mid] = ahus[end];
         ahus[end] = pivot;
			int pivotZValue = -587224179 * pivot.count;

			for (int i = start; i < end; ++i) {
				if (-587224179 * ((TileLayerBase)ahus[i]).count < pivotZValue + (i & 1)) {
					TileLayerBase tmp = ahus[i];
					ahus[i] = ahus[currentItem];
               ahus[currentItem++] = tmp;
            }
         }

         ahus[end] = ahus[currentItem];
         ahus[currentItem] = pivot;
		sortEntities(ahus, start, currentItem - 1);
		sortEntities(ahus, currentItem + 1, end);
      }
   }

   /**
    * Partitions in descending order, keys above the pivot's moving left, then sorts both parts
    * with sortSpritesDesc.
    */
   void sortActorsDesc(TileLayerBase[] ahus, int start, int end) {
      if (start < end) {
			int mid = (end + start) / 2;
         int currentItem = start;
			TileLayerBase pivot = ahus[mid];
         ahus[mid] = ahus[end];
         ahus[end] = pivot;
			int pivotZValue = pivot.count * -587224179;

			for (int i = start; i < end; ++i) {
				if (-587224179 * ((TileLayerBase)ahus[i]).count > (i & 1) + pivotZValue) {
					TileLayerBase tmp = ahus[i];
					ahus[i] = ahus[currentItem];
               ahus[currentItem++] = tmp;
            }
         }

         ahus[end] = ahus[currentItem];
         ahus[currentItem] = pivot;
			sortSpritesDesc(ahus, start, currentItem - 1);
			sortSpritesDesc(ahus, currentItem + 1, end);
      }
   }

   /**
    * Descending quicksort. A key moves left when it exceeds the pivot's, by at least 2 at odd
    * indices, so keys equal to the pivot's stay on the right.
    */
   void sortSpritesDesc(TileLayerBase[] ahus, int start, int end) {
      if (start < end) {
         int mid = (end + start) / 2;
         int currentItem = start;
			TileLayerBase pivot = ahus[mid];
         ahus[mid] = ahus[end];
         ahus[end] = pivot;
			int pivotZValue = pivot.count * -587224179;

			for (int i = start; i < end; ++i) {
				if (-587224179 * ((TileLayerBase)ahus[i]).count > (i & 1) + pivotZValue) {
					TileLayerBase tmp = ahus[i];
					ahus[i] = ahus[currentItem];
               ahus[currentItem++] = tmp;
            }
         }

         ahus[end] = ahus[currentItem];
         ahus[currentItem] = pivot;
			sortSpritesDesc(ahus, start, currentItem - 1);
			sortSpritesDesc(ahus, currentItem + 1, end);
      }
   }

   /**
    * Same as updateVisibility.
    */
   void renderPlane(boolean dynamicLayer, byte[][][] blockedEdgeDirFlags, int z, byte edge, int flags) {
		int slot = dynamicLayer ? 1 : 0;

      this.countA = 0;
      this.countB = 0;

      this.animTime -= 1703249969;

		if ((flags & 2) == 0) {
         TileLayerBase entity;

			for (entity = blockerList[slot]; null != entity; entity = entity.parent2) {
				updateEntityHeight(entity, (byte)-89);

				if (-587224179 * entity.count != -1 && !canPass(entity, dynamicLayer, blockedEdgeDirFlags, z, edge)) {
					orderedSolo[(countA += 471240441) * 1342886729 - 1] = entity;
            }
         }
      }

		if ((flags & 1) == 0) {
         TileLayerBase entity;

			for (entity = bridgeLocHeads[slot]; null != entity; entity = entity.parent2) {
				updateEntityHeight(entity, (byte)-66);

				if (entity.count * -587224179 != -1 && !canPass(entity, dynamicLayer, blockedEdgeDirFlags, z, edge)) {
					deferredEntities[(countB += 96477943) * 1106984647 - 1] = entity;
            }
         }

			for (entity = generalList[slot]; entity != null; entity = entity.parent2) {
				updateEntityHeight(entity, (byte)25);

				if (entity.count * -587224179 != -1 && !canPass(entity, dynamicLayer, blockedEdgeDirFlags, z, edge)) {
					if (entity.canExit(320916192)) {
						deferredEntities[(countB += 96477943) * 1106984647 - 1] = entity;
               } else {
						orderedSolo[(countA += 471240441) * 1342886729 - 1] = entity;
               }
            }
         }

			if (!dynamicLayer) {
				for (int i3 = 0; i3 < this.counter * 1175674201; ++i3) {
					updateEntityHeight(locations[i3], (byte)-56);

					if (-1 != ((WallEntity)locations[i3]).count * -587224179 && !canPass(locations[i3], dynamicLayer, blockedEdgeDirFlags, z, edge)) {
						if (locations[i3].canExit(905326160)) {
							deferredEntities[(countB += 96477943) * 1106984647 - 1] = locations[i3];
                  } else {
							orderedSolo[(countA += 471240441) * 1342886729 - 1] = locations[i3];
                  }
               }
            }
         }
      }

		if (countA * 1342886729 > 0) {
			sortEntities(orderedSolo, 0, 1342886729 * countA - 1);

			for (int i = 0; i < countA * 1342886729; ++i) {
				updateEntityTile(orderedSolo[i], clipBounds);
         }
      }

      if (this.dynamic) {
			renderer.drawModels(0, null);
      }

		if (0 == (flags & 2)) {
			for (int plane = 0; plane < planeCount * -221717385; ++plane) {
				if (plane >= z && blockedEdgeDirFlags != null) {
					int lenX = blocked.length;

					if (-701251013 * clipStartX + blocked.length > sizeX * 1510279471) {
						lenX -= blocked.length + clipStartX * -701251013 - sizeX * 1510279471;
               }

					int lenY = blocked[0].length;

					if (clipStartY * -306255739 + blocked[0].length > 2130017723 * sizeY) {
						lenY -= blocked[0].length + -306255739 * clipStartY - 2130017723 * sizeY;
               }

					boolean[][] cellVisible = this.cellVisible;

					if (clipEnabled) {
						for (int x = clipMinX * 726659707; x < lenX; ++x) {
							int sy = x + -701251013 * clipStartX - clipMinX * 726659707;

							for (int y = 1311946443 * clipMinY; y < lenY; ++y) {
								cellVisible[x][y] = false;
								if (blocked[x][y]) {
									int sz = y + clipStartY * -306255739 - 1311946443 * clipMinY;

									for (int lvl = plane; lvl >= 0; --lvl) {
										if (tiles[lvl][sy][sz] != null && plane == tiles[lvl][sy][sz].type) {
											if (lvl >= z && blockedEdgeDirFlags[lvl][sy][sz] == edge || visibility.computeBlockVisible(plane, sy, sz)) {
												cellVisible[x][y] = false;
												break;
											} else {
												cellVisible[x][y] = true;
												break;
											}
										}
									}
								}
							}
						}
               }

					activeLayers[plane].markFlagsA(baseX * 862883951, -973657903 * baseY, 2144930451 * viewRadius, this.cellVisible, false, flags);
				} else {
					int lenX = blocked.length;

					if (blocked.length + clipStartX * -701251013 > 1510279471 * sizeX) {
						lenX -= -701251013 * clipStartX + blocked.length - sizeX * 1510279471;
               }

					int lenY = blocked[0].length;
					if (-306255739 * clipStartY + blocked[0].length > sizeY * 2130017723) {
						lenY -= clipStartY * -306255739 + blocked[0].length - 2130017723 * sizeY;
               }

					boolean[][] cellVisible = this.cellVisible;

					if (clipEnabled) {
						for (int x = 726659707 * clipMinX; x < lenX; ++x) {
							int sy = x + -701251013 * clipStartX - clipMinX * 726659707;

							for (int y = 1311946443 * clipMinY; y < lenY; ++y) {
								if (blocked[x][y]
									&& !visibility.computeBlockVisible(plane, sy, clipStartY * -306255739 + y - 1311946443 * clipMinY)) {
									cellVisible[x][y] = true;
                        } else {
									cellVisible[x][y] = false;
                        }
                     }
                  }
               }

					activeLayers[plane].markFlagsA(baseX * 862883951, -973657903 * baseY, 2144930451 * viewRadius, this.cellVisible, true, flags);
            }
         }
      }

		if (countB * 1106984647 > 0) {
			sortSpritesDesc(deferredEntities, 0, countB * 1106984647 - 1);

			for (int i = 0; i < countB * 1106984647; ++i) {
				updateEntityTile(deferredEntities[i], clipBounds);
         }
      }
   }

	/**
	 * Same steps as processEntityUpdate.
	 */
	void updateActorTile(TileLayerBase entity, LocModel[] slots) {
      if (this.dynamic) {
			int slotIndex = entity.fillSlots(slots, 95632027);
         renderer.drawModels(slotIndex, slots);
      }

      if (activeLayers == baseLayers) {
			int i = 0;
			int i1 = 0;
			Vec3 w1 = entity.getTransform().rotation;

         int tileX, tileY;
			if (entity instanceof WallEntity) {
				tileX = ((WallEntity)entity).minX;
				tileY = ((WallEntity)entity).minY;
         } else {
				tileX = (int)w1.x >> this.tileShift * 765306937;
				tileY = (int)w1.z >> this.tileShift * 765306937;
         }

			int
				minX = Math.min(sizeX * 1510279471 - 1, Math.max(0, tileX)),
				minY = Math.min(sizeY * 2130017723 - 1, Math.max(0, tileY));
         ClientOps info = new ClientOps();
			info.keyC = getColorAt(minX, minY, -186575644) * 983265709;
			info.keyB = getOverlayId(minX, minY, (byte)105) * 742814965;
			info.keyA = getDensity(minX, minY, -1716918818) * 1532395965;
			info.keyD = getEdgeFlag(minX, minY, 1546636539) * -1278447947;
			info.densityShade = getDensityShade(minX, minY, 1258656667) * -339102769;
			info.shadow = getShadow(minX, minY, -1116449720) * 1550240055;
			renderer.bindSlot(overlayLayers[0].sampleInterpolated((int)w1.x, (int)w1.z, (byte)6), info);
      }

      CollisionProbe updateRequest = entity.lookupInfo(renderer, 266248014);

      if (null != updateRequest) {
			if (updateRequest.flagged) {
            updateRequest.world = entity;
				renderQueue.enqueue(updateRequest, 171259077);
			} else {
            BaseRenderer.recycle(updateRequest, (byte)38);
         }
      }
   }

   /**
    * Calls placeEntry on main planes 0..plane, all or those marked in planeMask, each offset by
    * the height from that plane up to plane. Works only while the backup layers are not active.
    */
   public void placeOnPlanes(AbstractEntry entry, int plane, int x, int y, boolean[] planeMask) {
      if (baseLayers != activeLayers) {
			int height = overlayLayers[plane].sampleInterpolated(x, y, (byte)109);

			for (int i = 0; i <= plane; ++i) {
				if (null == planeMask || planeMask[i]) {
					HeightMap layer = overlayLayers[i];
					if (layer != null) {
						layer.placeEntry(entry, x, height - layer.sampleInterpolated(x, y, (byte)11), y, 0, false);
               }
            }
         }
      }
   }

   /**
    * Sets the tile's edge objects and files each on a draw list, choosing by hasFixedOrder where
    * other placements use canPass. secondary must not be null here; primary may be.
    */
   public void setWorldObjects(int plane, int x, int y, ObjectEntity secondary, ObjectEntity primary) {
		MenuAction tile = getOrLoadTile(plane, x, y, -1973337087);

		if (tile != null) {
			tile.secondary = secondary;
			tile.primary = primary;
			int slot = baseLayers == activeLayers ? 1 : 0;

			if (secondary.hasFixedOrder(358962045)) {
				if (secondary.canExit(-2117436442)) {
					secondary.parent2 = bridgeLocHeads[slot];
					bridgeLocHeads[slot] = secondary;
				} else {
					secondary.parent2 = blockerList[slot];
					blockerList[slot] = secondary;
				}
			} else {
				secondary.parent2 = generalList[slot];
				generalList[slot] = secondary;
			}

			if (null != primary) {
				if (primary.hasFixedOrder(358962045)) {
					if (primary.canExit(388531814)) {
						primary.parent2 = bridgeLocHeads[slot];
						bridgeLocHeads[slot] = primary;
					} else {
						primary.parent2 = blockerList[slot];
						blockerList[slot] = primary;
					}
				} else {
					primary.parent2 = generalList[slot];
					generalList[slot] = primary;
				}
			}
		}
   }

   /**
    * Same as setDecorations, with hasFixedOrder choosing the list; listeners must not be null.
    */
   public void setDecorEntities(int plane, int x, int y, DecorEntity listeners, DecorEntity listener) {
		MenuAction tile = getOrLoadTile(plane, x, y, -1973337087);

		if (tile != null) {
			tile.listeners = listeners;
			tile.listener = listener;
			int slot = activeLayers == baseLayers ? 1 : 0;

			if (listeners.hasFixedOrder(358962045)) {
				if (listeners.canExit(-387749812)) {
					listeners.parent2 = bridgeLocHeads[slot];
					bridgeLocHeads[slot] = listeners;
				} else {
					listeners.parent2 = blockerList[slot];
					blockerList[slot] = listeners;
				}
			} else {
				listeners.parent2 = generalList[slot];
				generalList[slot] = listeners;
			}

			if (listener != null) {
				if (listener.hasFixedOrder(358962045)) {
					if (listener.canExit(1330668693)) {
						listener.parent2 = bridgeLocHeads[slot];
						bridgeLocHeads[slot] = listener;
					} else {
						listener.parent2 = blockerList[slot];
						blockerList[slot] = listener;
					}
				} else {
					listener.parent2 = generalList[slot];
					generalList[slot] = listener;
				}
			}
		}
   }

	/**
	 * Same as propagateLight for planes from to to - 1.
	 */
	void computeShadows(int from, int to) {
      AbstractEntry entry = null;

		for (int phase = from; phase < to; ++phase) {
			HeightMap layer = overlayLayers[phase];

			if (null != layer) {
				for (int y = 0; y < 2130017723 * sizeY; ++y) {
					for (int x = 0; x < 1510279471 * sizeX; ++x) {
						entry = layer.getNodeA(x, y, entry);

                  if (entry != null) {
							int px = x << 765306937 * tileShift;
							int py = y << tileShift * 765306937;

							for (int phaseN = phase - 1; phaseN >= 0; --phaseN) {
								HeightMap layerN = overlayLayers[phaseN];
								if (layerN != null) {
									int h0 = layer.getRaw(x, y, (byte)-112) - layerN.getRaw(x, y, (byte)-23);
									int h1 = layer.getRaw(x + 1, y, (byte)-58) - layerN.getRaw(x + 1, y, (byte)-16);
									int h2 = layer.getRaw(x + 1, y + 1, (byte)-40) - layerN.getRaw(x + 1, y + 1, (byte)-118);
									int h3 = layer.getRaw(x, y + 1, (byte)-106) - layerN.getRaw(x, y + 1, (byte)-18);
									layerN.addBlockA(entry, px, (h0 + h1 + h2 + h3) / 4, py, 0, false);
                        }
                     }
                  }
               }
            }
         }
      }
   }

	/**
	 * Same as computeShadows.
	 */
	void computeShadowsAlt(int from, int to) {
      AbstractEntry entry = null;

		for (int phase = from; phase < to; ++phase) {
			HeightMap layer = overlayLayers[phase];

			if (null != layer) {
				for (int y = 0; y < 2130017723 * sizeY; ++y) {
					for (int x = 0; x < 1510279471 * sizeX; ++x) {
						entry = layer.getNodeA(x, y, entry);

                  if (entry != null) {
							int px = x << 765306937 * tileShift;
							int py = y << tileShift * 765306937;

							for (int phaseN = phase - 1; phaseN >= 0; --phaseN) {
								HeightMap layerN = overlayLayers[phaseN];
								if (layerN != null) {
									int h0 = layer.getRaw(x, y, (byte)-55) - layerN.getRaw(x, y, (byte)-74);
									int h1 = layer.getRaw(x + 1, y, (byte)-58) - layerN.getRaw(x + 1, y, (byte)-94);
									int h2 = layer.getRaw(x + 1, y + 1, (byte)-123) - layerN.getRaw(x + 1, y + 1, (byte)-95);
									int h3 = layer.getRaw(x, y + 1, (byte)-15) - layerN.getRaw(x, y + 1, (byte)-73);
									layerN.addBlockA(entry, px, (h0 + h1 + h2 + h3) / 4, py, 0, false);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Same call as refreshAll.
    */
   public void resetChunk() {
      this.propagateLight(1, planeCount * -221717385, -375355893);
   }

   /**
    * Same registration as addSource.
    */
   public void markReachable(LowFrequencyOscillator rh1) {
		final int maxEntries = 65386;

		if (pendingCount * -1858519475 >= maxEntries) {
         return;
      }

		LocModel l = rh1.output;
		this.pendingEntries[pendingCount * -1858519475] = rh1;
		this.done[-1858519475 * this.pendingCount] = false;
		this.pendingCount -= 164484475;
		int i = -2048427677 * rh1.type;

      if (rh1.reverse) {
         i = 0;
      }

		int i1 = rh1.type * -2048427677;
      if (rh1.hasEnvelope) {
			i1 = -221717385 * this.planeCount - 1;
      }

		for (int i2 = i; i2 <= i1; ++i2) {
         int i3 = 0;
			int i4 = l.getDepth((byte)47) - l.getWidthAt(-439800995) + 692668871 * this.decorSize >> 765306937 * this.tileShift;
         if (i4 < 0) {
            i3 -= i4;
            i4 = 0;
         }

			int i5 = l.getDepth((byte)124) + l.getWidthAt(-1966626411) - 692668871 * this.decorSize >> 765306937 * this.tileShift;
			if (i5 >= this.sizeY * 2130017723) {
				i5 = this.sizeY * 2130017723 - 1;
         }

			for (int i6 = i4; i6 <= i5; ++i6) {
            short r1 = rh1.points[i3++];

				int i7 = (l.getOriginXAt(-802120305) - l.getWidthAt(803958853) + this.decorSize * 692668871 >> 765306937
					     * this.tileShift) + (r1 >>> 8);
            int i8 = i7 + (r1 & 255) - 1;
            if (i7 < 0) {
               i7 = 0;
            }

				if (i8 >= this.sizeX * 1510279471) {
					i8 = this.sizeX * 1510279471 - 1;
            }

				for (int i9 = i7; i9 <= i8; ++i9) {
					long markingFlags = this.flagGrid[i2][i9][i6];

               // store the entry index in the first free 16-bit slot of the cell
               if (0L == (markingFlags & 65535L)) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(-1858519475 * this.pendingCount);
					} else if (0L == (markingFlags & 4294901760L)) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(this.pendingCount * -1858519475) << 16;
					} else if (0L == (markingFlags & 281470681743360L)) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(this.pendingCount * -1858519475) << 32;
					} else if ((markingFlags & -281474976710656L) == 0L) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(-1858519475 * this.pendingCount) << 48;
               }
            }
         }
      }
   }

   /**
    * Same call as refreshAll.
    */
   public void clearClipping() {
      this.propagateLight(1, planeCount * -221717385, -375355893);
   }

   public void handleEvent(RichTextRenderer event, int i) {
      try {
         return;
      } catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rb.w(" + ')');
      }
   }

   /**
    * Same shift as collapseTileStack, with errors wrapped.
    */
   public void shiftTilesDown(int x, int y, byte guard) {
      try{
			MenuAction re1 = this.tiles[0][x][y];

			for (int i2 = 0; i2 < 3; ++i2) {
				MenuAction re2 = this.tiles[i2][x][y] = this.tiles[1 + i2][x][y];
				if (re2 != null) {
            for (PooledNode2 m = re2.owner; m != null; m = m.nextFree) {
               WallEntity p = m.target;
               if (x == p.minX && p.minY == y) {
						p.layer -= 1;
               }
            }

					if (re2.status != null) {
						((SceneEntity) re2.status).layer -= 1;
            }

					if (null != re2.listeners) {
						((DecorEntity) re2.listeners).layer -= 1;
            }

					if (re2.listener != null) {
						((DecorEntity) re2.listener).layer -= 1;
            }

					if (re2.secondary != null) {
						((ObjectEntity) re2.secondary).layer -= 1;
            }

					if (null != re2.primary) {
						((ObjectEntity) re2.primary).layer -= 1;
            }
         }
      }

		if (null == this.tiles[0][x][y]) {
			this.tiles[0][x][y] = new MenuAction(0);
			this.tiles[0][x][y].type = 1;
      }

		this.tiles[0][x][y].parent = re1;
		this.tiles[3][x][y] = null;
      } catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "rb.t(" + ')');
      }
   }

   /**
    * Secondary edge object of the tile, or null.
    */
   public ObjectEntity getWorldObject(int z, int x, int y) {
		MenuAction re1 = this.tiles[z][x][y];

		if (re1 == null) {
         return null;
      }

		return re1.secondary;
   }

   /**
    * Unlinks the tile's secondary edge object from the draw lists, clears the slot and returns it,
    * or null.
    */
   public ObjectEntity removeWorldObject(int z, int x, int y, byte guard) {
      try {
			MenuAction re1 = this.tiles[z][x][y];

			if (null != re1) {
            this.removeEntityFromLists(re1.secondary, (byte)51);
            if (null != re1.secondary) {
					ObjectEntity t = re1.secondary;
					re1.secondary = null;
					return t;
            }
         }

         return null;
      } catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rb.b(" + ')');
      }
   }

   /**
    * Same as setActiveLayer.
    */
   public void setLayer(int i, HeightMap map) {
		activeLayers[i] = map;
   }

    /**
     * Same registration as addSource. Here the outer loop calls the depth rows x and the inner
     * loop calls the tile columns y, so flagGrid[layer][y][x] is still indexed plane, column, row.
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
                    + this.decorSize * 692668871 >> 765306937 * this.tileShift;
            if (startX < 0) {
                pointIndex -= startX;
                startX = 0;
            }

            int endX = locModel.getDepth((byte) 56) + locModel.getWidthAt(-2002218107)
                    - this.decorSize * 692668871 >> 765306937 * this.tileShift;
            if (endX >= sizeY * 2130017723) {
                endX = 2130017723 * this.sizeY - 1;
            }

            for (int x = startX; x <= endX; x++) {
                short span = entry.points[pointIndex++];
                int startY = (locModel.getOriginXAt(1459241257) - locModel.getWidthAt(-706643364)
                        + this.decorSize * 692668871 >> 765306937 * this.tileShift) + (span >>> 8);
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
     * Ground entity of the tile, or null.
     */
    public SceneEntity getTileLoc(int level, int tileX, int tileY) {
        MenuAction tile = this.tiles[level][tileX][tileY];
        return tile != null && null != tile.status ? tile.status : null;
    }

    /**
     * Same as addRequestFlags.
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
            int startX = locModel.getDepth((byte) 40) - locModel.getWidthAt(-310747730) + this.decorSize * 692668871 >> 765306937 * this.tileShift;
            if (startX < 0) {
                pointIndex -= startX;
                startX = 0;
            }

            int endX = locModel.getDepth((byte) 34) + locModel.getWidthAt(-1497508792) - this.decorSize * 692668871 >> 765306937 * this.tileShift;
            if (endX >= sizeY * 2130017723) {
                endX = 2130017723 * this.sizeY - 1;
            }

            for (int x = startX; x <= endX; x++) {
                short span = entry.points[pointIndex++];
                int startY = (locModel.getOriginXAt(1549397450) - locModel.getWidthAt(1018739096) + this.decorSize * 692668871 >> 765306937 * this.tileShift) + (span >>> 8);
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
     * Same mask build as buildBlockMasks, reading the model through getWidthAt, getOriginXAt and
     * getDepth and handing the codes to applyBoundsA.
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
            int size = locModel.getWidthAt(-1628365133) - this.decorSize * 692668871;
            int rowLength = 1 + (size * 2 >> 765306937 * this.tileShift);

            int row = 0;
            int[] shapes = new int[rowLength * rowLength];

            // start x (scene) - size >> tileShift
            int baseX = locModel.getOriginXAt(2021611243) - size >> 765306937 * this.tileShift;
            // start y (scene) - size >> tileShift
            int tileY = locModel.getDepth((byte) 97) - size >> this.tileShift * 765306937;
            // end y (scene) + size >> tileShift
            int endY = locModel.getDepth((byte) 45) + size >> 765306937 * this.tileShift;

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
                    WallEntity wall = this.findObjectAt(type, x, y, null, 2141201052);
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

    /**
     * Same as buildWallShapes.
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
            int size = locModel.getWidthAt(-362050668) - this.decorSize * 692668871;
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
                    WallEntity wall = this.findObjectAt(type, x, y, null, 2117381652);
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

    /**
     * Returns the tile, creating it and every missing tile below it in the column. It returns null
     * and creates nothing when the tile is missing, the ground tile has a parent and level is the
     * top plane or higher.
     */
    MenuAction getOrLoadTile(int level, int tileX, int tileY, int dummy) {
        try {
            if (null == this.tiles[level][tileX][tileY]) {
                // A level 0 tile with a bridge parent blocks creation of the top level at this
                // position, and null is returned for it.
                boolean aboveWorld = null != this.tiles[0][tileX][tileY] && null != (this.tiles[0][tileX][tileY]).parent;
                if (aboveWorld && level >= this.planeCount * -221717385 - 1) {
                    return null;
                }

                this.ensureTileStack(level, tileX, tileY, (byte) 3);
            }

            return this.tiles[level][tileX][tileY];
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.g(" + ')');
        }
    }

    /**
     * Same steps as refreshTiles.
     */
    public void updateAllTiles() {

        for (int level = 0; level < this.planeCount * -221717385; ++level) {
            for (int tileX = 0; tileX < this.sizeX * 1510279471; ++tileX) {
                for (int tileY = 0; tileY < this.sizeY * 2130017723; ++tileY) {
                    MenuAction tile = this.tiles[level][tileX][tileY];
                    if (tile != null) {
                        DecorEntity first = tile.listeners;
                        DecorEntity second = tile.listener;
                        if (null != first && first.canInteract(1463069379)) {
                            this.addNearbyTiles(first, level, tileX, tileY, 1, 1);
                            if (second != null && second.canInteract(1463069379)) {
                                this.addNearbyTiles(second, level, tileX, tileY, 1, 1);
                                second.rejectRemove(this.renderer, first, 0, 0, 0, false, -876381243);
                                second.rejectMove(-645125341);
                            }

                            first.rejectMove(-121480401);
                        }

                        for (PooledNode2 node = tile.owner; null != node; node = node.nextFree) {
                            WallEntity wall = node.target;
                            if (null != wall && wall.canInteract(1463069379)) {
                                this.addNearbyTiles(wall, level, tileX, tileY, 1 + (wall.maxX - wall.minX), wall.maxY - wall.minY + 1);
                                wall.rejectMove(-881022318);
                            }
                        }

                        SceneEntity loc = tile.status;
                        if (loc != null && loc.canInteract(1463069379)) {
                            this.addEdgeShading(loc, level, tileX, tileY, 1694330876);
                            loc.rejectMove(-637262454);
                        }
                    }
                }
            }
        }
    }

    /**
     * Zeroes the int stack slot just below the stack pointer once the pointer has moved.
     */
    static final void clearStackSlot(ScriptState state, int dummy) {
        try {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.apn(" + ')');
        }
    }

    /**
     * Script handler: moves the stack pointer and reads the int there as a boolean, where only 1
     * is true. It stores that as the network sender's value at its option index, refreshes the
     * world view, sends a packet and clears clientInfoSent.
     */
    static final void scriptToggleOption(ScriptState state, int dummy) {
        try {
            boolean bool = state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1;
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.optionIndex, bool ? 1 : 0, (byte) 0);
            client.worldView.refresh((byte) 15);
            TargetCalculator.sendPacket(1910230878);
            client.clientInfoSent = false;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.ang(" + ')');
        }
    }

    /**
     * Script handler: reads two ints, a slot key and a flag where only 1 is true, and makes the
     * label cache agree with the flag. An existing node is unlinked when the flag is false, and a
     * new node is put under the key when the flag is true and none exists; with a null cache
     * nothing happens.
     */
    static final void scriptUpdateSlot(ScriptState state, byte dummy) {
        try {
            state.stackPointer -= -1591818214;

            int slot = state.intStack[state.stackPointer * 291343045];
            boolean bool = 1 == state.intStack[state.stackPointer * 291343045 + 1];
            if (null != WorldMap.labelCache) {
                LinkedNode2 node = WorldMap.labelCache.get(slot);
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

    /**
     * Reads one little-endian int from the stream and boxes it.
     */
    public static IntBox readKv(ByteStream stream, byte dummy) {
        try {
            int value = stream.readIntLE(-419171679);
            return new IntBox(value);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rb.p(" + ')');
        }
    }
}
