package unnamed;

public class SceneHost {
    int              clipStartY;
    public HeightMap[]       baseLayers;
    final int               borderPadding;
    final int               clipOffset;
    boolean[]         done;
    public static boolean         enabled = true;
    boolean                clipEnabled;
    public final WorldRenderer     visibility;
    public int                planeCount;
    public final int             sizeX;
    public final int             sizeY;
    public MenuAction[][][]        tiles;
    public HeightMap[]       activeLayers;
    public HeightMap[]       overlayLayers;
    int                pendingCount;
    int[][]         tileHeights;
    short[][]        overlayIds;
    byte[][]        byteGridH;
    final TileLayerBase[]       orderedSolo;
    int                baseY;
    int                  clipStartX;
    final TileLayerBase[]     blockerList;
    final TileLayerBase[]     bridgeLocHeads;
    final TileLayerBase[]     generalList;
    int                  countA;
    int                 countB;
    final TileLayerBase[]        deferredEntities;
    final WallEntity[]       locations;
    int              baseX;
    public RequestQueue2  renderQueue;
    byte[][]        attributes;
    int                 animTime;
    int                  viewRadius;
    int                  clipMinX;
    int                  clipMinY;
    final RenderContext        renderer;
    int                 clipEndX;
    public final int           tileShift;
    final LocModel[]          clipBounds;
    int                   counter;
    boolean[][]         cellVisible;
    LowFrequencyOscillator[]      pendingEntries;
    final boolean       dynamic;
    public MenuAction[][][]        altTiles;
    boolean[][]         blocked;
    DebugLog                callback;

    void unlinkLocFromTiles(WallEntity loc, boolean skipLists) {
        int minX = Math.min(-1 + 1510279471 * sizeX, Math.max(0, loc.minX));
        int maxX = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.maxX));
        int minY = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.minY));
        int maxY = Math.min(sizeY * 2130017723 - 1, Math.max(0, loc.maxY));
        for (int tx = minX; tx <= maxX; tx++) {
            for (int ty = minY; ty <= maxY; ty++) {
                MenuAction tile = tiles[loc.plane][tx][ty];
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

    void refreshEntity(TileLayerBase entity, LocModel[] models) {
        if (dynamic) {
            int slot = entity.fillSlots(models, 1577648540);
            renderer.drawFan(slot, models);
        }
        if (activeLayers == baseLayers) {
            int tileX = 0;
            int tileY = 0;
            Vec3 pos = entity.getTransform().origin;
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
            ops.first = getColorAt(tileX, tileY, -2009258931) * 983265709;
            ops.second = getOverlayId(tileX, tileY, (byte) 36) * 742814965;
            ops.third = getDensity(tileX, tileY, -1160226132) * 1532395965;
            ops.fourth = getEdgeFlag(tileX, tileY, 20717356) * -1278447947;
            ops.fifth = getDensityShade(tileX, tileY, 1692918983) * -339102769;
            ops.sixth = getShadow(tileX, tileY, -1116449720) * 1550240055;
            renderer.getSlot(overlayLayers[0].sampleInterpolated((int) pos.x, (int) pos.z, (byte) 91), ops);
        }
        CollisionProbe probe = entity.lookupInfo(renderer, 931263026);
        if (null != probe) {
            if (probe.flagged) {
                probe.world = entity;
                renderQueue.enqueue(probe, 1616759106);
            } else {
                InteractionHandler.dispatch(probe, (byte) 119);
            }
        }
    }

    public void buildMasks() {
        for (int i = 0; i < pendingCount * -1858519475; i++) {
            if (!done[i]) {
                LowFrequencyOscillator entry = pendingEntries[i];
                LocModel model = entry.output;
                int level = -2048427677 * entry.type;
                int radius = model.getWidthAt(1792957289) - borderPadding * 692668871;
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
                        WallEntity loc = findWallAt(level, tx, ty, null, 2063123907);
                        if (loc != null && 0 != loc.variant) {
                            if (1 == loc.variant) {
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

    void unlinkLocForced(WallEntity loc, boolean skipLists) {
        int minX = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.minX));
        int maxX = Math.min(1510279471 * sizeX - 1, Math.max(0, loc.maxX));
        int minY = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.minY));
        int maxY = Math.min(2130017723 * sizeY - 1, Math.max(0, loc.maxY));
        for (int tx = minX; tx <= maxX; tx++) {
            for (int ty = minY; ty <= maxY; ty++) {
                MenuAction tile = tiles[loc.plane][tx][ty];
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
                    MenuAction tile = getTileChecked(loc.plane, tx, ty, 1933110581);
                    if (null != tile) {
                        PooledNode2 node = EnumKind.allocateFromPool(loc, 1509767643);
                        PooledNode2 head = tile.owner;
                        if (null == head) {
                            tile.owner = node;
                        } else {
                            for (; null != head.nextFree; head = head.nextFree) {}
                            head.nextFree = node;
                        }
                        if (level != 0 && (tileHeights[tx][ty] & ~0xffffff) != 0) {
                            tileFlags = tileHeights[tx][ty];
                            tileHeight = overlayIds[tx][ty];
                            tileAttr = byteGridH[tx][ty];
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
                        if ((tileHeights[tx][ty] & ~0xffffff) == 0) {
                            tileHeights[tx][ty] = tileFlags;
                            overlayIds[tx][ty] = tileHeight;
                            byteGridH[tx][ty] = tileAttr;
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
                Vec3 copy = Vec3.obtainCopy(loc.getTransform().origin);
                copy.y -= (float) maxHeight;
                loc.setPosition(copy);
                copy.release2();
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rb.s(").append(')').toString());
        }
    }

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
            renderer.drawFan(0, null);
        }
        if (0 == (flags & 2)) {
            for (int i = 0; i < planeCount * -221717385; i++) {
                if (i >= level && blocks != null) {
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

    void propagateLight(int level, int x, int y) {
        try {
            AbstractEntry entry = null;
            for (int plane = level; plane < x; plane++) {
                HeightMap layer = overlayLayers[plane];
                if (null != layer) {
                    for (int ty = 0; ty < 2130017723 * sizeY; ty++) {
                        for (int tx = 0; tx < 1510279471 * sizeX; tx++) {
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

    public DecorEntity getTileWall(int level, int x, int y) {
        MenuAction tile = tiles[level][x][y];
        if (tile == null) {
            return null;
        }
        return tile.listener;
    }
}
