/*
 * Holds one terrain quad: four corner coordinates, its kind and variant, per-corner colour,
 * texture and shade slots, and a tile-space bounding box derived from corners 0 and 2 at
 * construction. Every field is final, so after construction only the array contents can change.
 * The class also carries static helpers: a widget-hook script op and a readiness check on the
 * shared current task. Its largest helper, drawMapElement, renders one map element into a
 * component as a filled and outlined polygon, an optional model sprite and an optional text label.
 */
package unnamed;

public class TerrainQuad {
    /**
     * Stored as a byte, so ids outside -128..127 wrap; for example, 200 becomes -56.
     */
    final byte variant;
    public static final int BIT_16 = 16;
    public static final int BIT_4 = 4;
    public static final int BIT_8 = 8;
    final byte kind;
    /**
     * Corner coordinates, where index i holds corner i in xs, ys and zs alike; only corners 0 and
     * 2 feed the tile bounds.
     */
    final int[] zs;
    final short[] textures;
    /**
     * Tile-space bounds, with corner 0 supplying the minimum and corner 2 the maximum, so callers
     * must pass those two as opposite corners with corner 0 the lower one.
     */
    final short minTileX;
    final short maxTileX;
    final short minTileZ;
    final short maxTileZ;
    public static final int BIT_2 = 2;
    final int[] ys;
    public static final int BIT_1 = 1;
    /**
     * Per-corner colour, texture and shade slots, allocated zero-filled at construction; the
     * arrays are final, but their entries can still be written.
     */
    final short[] colors;
    final int[] xs;
    final short[] shades;

    TerrainQuad(SceneHost terrain, int kindId, int variantId, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0,
            int z1, int z2, int z3) {
        try {
            kind = (byte) kindId;
            variant = (byte) variantId;
            xs = new int[4];
            ys = new int[4];
            this.zs = new int[4];
            xs[0] = x0;
            xs[1] = x1;
            xs[2] = x2;
            xs[3] = x3;
            ys[0] = y0;
            ys[1] = y1;
            ys[2] = y2;
            ys[3] = y3;
            this.zs[0] = z0;
            this.zs[1] = z1;
            this.zs[2] = z2;
            this.zs[3] = z3;
            // Shifting right by the terrain's tile shift turns a coordinate into a tile index; for
            // example, a shift of 7 maps x0 = 640 to tile 5. The result is narrowed to short, so
            // an index past 32767 wraps.
            minTileX = (short) (x0 >> 765306937 * terrain.tileShift);
            maxTileX = (short) (x2 >> terrain.tileShift * 765306937);
            minTileZ = (short) (z0 >> 765306937 * terrain.tileShift);
            maxTileZ = (short) (z2 >> 765306937 * terrain.tileShift);
            colors = new short[4];
            this.textures = new short[4];
            shades = new short[4];
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rn.<init>(").append(')').toString());
        }
    }

    /**
     * Same component-hash decoding as HitTarget.componentStateOp, handing the widget and model
     * cache to RenderModeKind.setTargetFlag.
     */
    static final void componentHookOp(ScriptState state, short dummy) {
        try {
            int componentHash = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            RenderModeKind.setTargetFlag(SceneObjectList.getWidgetById(componentHash, (short) 10501), SlotTable.modelCaches[componentHash >> 16], state, 732383870);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rn.hp(").append(')').toString());
        }
    }

    /**
     * Returns false when there is no current task, otherwise whether the task's state equals 1007.
     * A state at or above 2000 is reduced in place first, so this check also changes the shared
     * task.
     */
    static boolean isSessionReady(byte dummy) {
        try {
            if (null == TaskHolder.currentTask) {
                return false;
            }
            if (TaskHolder.currentTask.state * -888428341 >= 2000) {
                TaskHolder.currentTask.state -= -1545622160;
            }
            if (TaskHolder.currentTask.state * -888428341 == 1007) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rn.m(").append(')').toString());
        }
    }

    /**
     * Draws one map element at (x, y) inside component, with offsetX and offsetY as its position
     * before rotation. The polygon fill and outline come first, then a model sprite, then a name
     * label. Nothing is drawn if the element is missing, not visible or not active.
     */
    static void drawMapElement(RenderContext toolkit, DateFormatter clip, SlotTable component, int x, int y, int offsetX, int offsetY, int elementId, byte dummy) {
        try {
            LocationDefinition element = AnimationType.dataCache.getPage(elementId, -1873599207);
            if (null != element && element.visible && element.isActive(CacheResource.defaultLoader, CacheResource.defaultLoader, -2017590252)) {
                if (element.pointPairs != null) {
                    // Rotate and scale the polygon points into component space
                    int[] points = new int[element.pointPairs.length];
                    // Each pass handles one (x, y) pair, so points holds the transformed pairs in
                    // the same order as pointPairs.
                    for (int point = 0; point < points.length / 2; point++) {
                        int angle;
                        // The angle depends on camera mode. Mode 4 uses the camera yaw plus the
                        // map angle offset, mode 3 uses minimapAngle alone, and other modes add
                        // the offset to minimapAngle. Masking with 0x3fff keeps the table index in
                        // 0..16383.
                        if (4 == -1887280025 * TaskScheduler.cameraMode) {
                            angle = (int) (AnimatedSprite.sharedInstance.getCameraYaw(-1532397891) * 2607.5945876176133) + client.mapAngleOffset * -1668097265 & 0x3fff;
                        } else if (3 == -1887280025 * TaskScheduler.cameraMode) {
                            angle = (int) client.minimapAngle & 0x3fff;
                        } else {
                            angle = (int) client.minimapAngle + -1668097265 * client.mapAngleOffset & 0x3fff;
                        }
                        int sin = AngleTables.sinTable[angle];
                        int cos = AngleTables.cosTable[angle];
                        // Outside mode 3, zoom scales both factors by 256 / (zoom + 256): zoom 0
                        // leaves them unchanged and zoom 256 halves them.
                        if (-1887280025 * TaskScheduler.cameraMode != 3) {
                            sin = sin * 256 / (-295877677 * client.mapZoom + 256);
                            cos = 256 * cos / (256 + client.mapZoom * -295877677);
                        }
                        // Pair values are multiplied by 4, moved by the offsets, rotated with
                        // fixed-point sin and cos, shifted down 14 bits and placed relative to the
                        // component centre. The y term is subtracted, so a positive rotated y
                        // moves toward smaller screen y. If cos were 16384 and sin 0, pair (3, 2)
                        // with zero offsets would land 12 right of and 8 above the centre.
                        points[point * 2] = component.width * -1846767001 / 2 + x
                                + ((offsetX + element.pointPairs[point * 2] * 4) * cos + (offsetY + 4 * element.pointPairs[2 * point + 1]) * sin >> 14);
                        points[2 * point + 1] = y + component.height * -2043561287 / 2
                                - ((element.pointPairs[point * 2 + 1] * 4 + offsetY) * cos - sin * (4 * element.pointPairs[point * 2] + offsetX) >> 14);
                    }
                    // The fill is clipped to the component's row spans and is skipped when
                    // buildMapSquare returns null.
                    FrameCache componentMask = component.buildMapSquare(toolkit, (byte) -78);
                    if (null != componentMask) {
                        PolygonFill.fill(toolkit, points, element.polygonValue * 858311503, componentMask.rowStarts, componentMask.rowWidths);
                    }
                    // A positive dash length selects dashed outlines. Consecutive points form the
                    // edges and the closing edge completes the loop, so n points give n edges; 4
                    // points give three loop edges plus one closing edge.
                    if (element.dashLength * -1837611707 > 0) {
                        // Edge i takes its colour from lineColors at lineColorIndices[i] & 0xff,
                        // so an index value of -1 selects entry 255.
                        for (int segment = 0; segment < points.length / 2 - 1; segment++) {
                            int startX = points[segment * 2];
                            int startY = points[1 + 2 * segment];
                            int endX = points[(1 + segment) * 2];
                            int endY = points[2 * (segment + 1) + 1];
                            // In this dashed branch, endpoints are reordered left to right, and
                            // top to bottom for vertical edges, before drawing; the undashed
                            // branches below draw in point order.
                            if (endX < startX) {
                                int swapX = startX;
                                int swapY = startY;
                                startX = endX;
                                startY = endY;
                                endX = swapX;
                                endY = swapY;
                            } else if (endX == startX && endY < startY) {
                                int swapY = startY;
                                startY = endY;
                                endY = swapY;
                            }
                            // With a clip, the edge goes through drawSprite with the clip and
                            // origin; without one, it goes through drawTiles. Both get the same
                            // colour and the same dash length, gap and phase.
                            if (clip != null) {
                                toolkit.drawSprite(startX, startY, endX, endY, element.lineColors[element.lineColorIndices[segment] & 0xff], 1, clip, x, y, element.dashLength * -1837611707,
                                        532878107 * element.dashGap, element.dashPhase * 1869953105);
                            } else {
                                toolkit.drawTiles(startX, startY, endX, endY, element.lineColors[element.lineColorIndices[segment] & 0xff], 1, element.dashLength * -1837611707,
                                        532878107 * element.dashGap, element.dashPhase * 1869953105);
                            }
                        }
                        // Closing segment from the last point back to the first
                        int startX = points[points.length - 2];
                        // The closing edge takes its colour from the last entry of
                        // lineColorIndices.
                        int startY = points[points.length - 1];
                        int endX = points[0];
                        int endY = points[1];
                        if (endX < startX) {
                            int swapX = startX;
                            int swapY = startY;
                            startX = endX;
                            startY = endY;
                            endX = swapX;
                            endY = swapY;
                        } else if (startX == endX && endY < startY) {
                            int swapY = startY;
                            startY = endY;
                            endY = swapY;
                        }
                        if (clip != null) {
                            toolkit.drawSprite(startX, startY, endX, endY, element.lineColors[element.lineColorIndices[element.lineColorIndices.length - 1] & 0xff], 1, clip, x, y,
                                    -1837611707 * element.dashLength, 532878107 * element.dashGap, element.dashPhase * 1869953105);
                        } else {
                            toolkit.drawTiles(startX, startY, endX, endY, element.lineColors[element.lineColorIndices[element.lineColorIndices.length - 1] & 0xff], 1, -1837611707 * element.dashLength,
                                    element.dashGap * 532878107, 1869953105 * element.dashPhase);
                        }
                    } else if (clip != null) {
                        // Undashed outline with a clip: the same edges and colours, drawn with
                        // drawSpriteAt in point order.
                        for (int segment = 0; segment < points.length / 2 - 1; segment++) {
                            toolkit.drawSpriteAt(points[segment * 2], points[1 + 2 * segment], points[2 * (segment + 1)], points[1 + 2 * (segment + 1)],
                                    element.lineColors[element.lineColorIndices[segment] & 0xff], 1, clip, x, y);
                        }
                        toolkit.drawSpriteAt(points[points.length - 2], points[points.length - 1], points[0], points[1],
                                element.lineColors[element.lineColorIndices[element.lineColorIndices.length - 1] & 0xff], 1, clip, x, y);
                    } else {
                        // Undashed, unclipped outline drawn with drawLine.
                        for (int segment = 0; segment < points.length / 2 - 1; segment++) {
                            toolkit.drawLine(points[2 * segment], points[2 * segment + 1], points[(segment + 1) * 2], points[1 + 2 * (segment + 1)],
                                    element.lineColors[element.lineColorIndices[segment] & 0xff], 1);
                        }
                        toolkit.drawLine(points[points.length - 2], points[points.length - 1], points[0], points[1],
                                element.lineColors[element.lineColorIndices[element.lineColorIndices.length - 1] & 0xff], 1);
                    }
                }
                RenderPart sprite = null;
                // The model sprite is fetched only when the element has a model id, and is drawn
                // through MapRenderer.drawCenteredSpriteAlt. Its height then offsets the label
                // below.
                if (-1 != element.modelId * -1405410485) {
                    sprite = element.getModelCached(toolkit, false, -1558651391);
                    if (sprite != null) {
                        MapRenderer.drawCenteredSpriteAlt(component, clip, x, y, offsetX, offsetY, sprite);
                    }
                }
                if (null != element.name) {
                    int textOffset = 0;
                    if (sprite != null) {
                        textOffset = sprite.getHeight();
                    }
                    RichTextRenderer font = ModelCache4.spriteCache;
                    BitmapFont metrics = MinimapSettings.pendingGroup;
                    // Brightness 1 or 2 swaps in another font and metrics pair; any other value
                    // keeps the defaults.
                    if (element.brightness * -1644841959 == 1) {
                        font = LocModel2.sharedLoader;
                        metrics = MinimapSettings.byteGroup;
                    }
                    if (2 == -1644841959 * element.brightness) {
                        font = FontSet.fontRenderer;
                        metrics = PairCondition.sharedHelper;
                    }
                    LabelledTask.drawMinimapLabel(component, clip, x, y, offsetX, offsetY, textOffset, element.name, font, metrics, element.heightScale * -1341212271, (byte) 107);
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rn.c(").append(')').toString());
        }
    }
}
