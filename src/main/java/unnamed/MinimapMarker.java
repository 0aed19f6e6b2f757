/*
 * Holds per-entry marker data: an id list with a weight, a three-int position and a three-int
 * vector for each id, plus optional recolor and retexture arrays. The first constructor sizes
 * these from a ModelDefinition and copies its ids and colour arrays; the second keeps the caller's
 * arrays and a key. Two static helpers sit here too: one passes a script frame's move command on,
 * the other draws a world-map location icon and label, pulls both inside the view edges, and
 * registers their hit area.
 */
package unnamed;

public class MinimapMarker {

    /**
     * One row of three ints per id; the first constructor leaves every row zeroed.
     */
    int[][] positions;

    public int[] ids;

    float[] weights;

    public short[] retextures;

    int[][] vectors;

    public short[] recolors;

    /**
     * Only the second constructor sets it, storing the given key times a fixed constant; otherwise
     * it stays 0.
     */
    public long key;

    public MinimapMarker(ModelDefinition model, boolean useAnimations) {
        try {
            // The flag picks animationIds as the source, otherwise modelIds; all four arrays take
            // that length, but only ids receives data.
            if (useAnimations) {
                this.ids = new int[model.animationIds.length];
                this.weights = new float[model.animationIds.length];
                this.positions = new int[model.animationIds.length][3];
                this.vectors = new int[model.animationIds.length][3];
                System.arraycopy(model.animationIds, 0, this.ids, 0, this.ids.length);
            } else {
                this.ids = new int[model.modelIds.length];
                this.weights = new float[model.modelIds.length];
                this.positions = new int[model.modelIds.length][3];
                this.vectors = new int[model.modelIds.length][3];
                System.arraycopy(model.modelIds, 0, this.ids, 0, this.ids.length);
            }
            // Without recolorTo or retextureTo the matching field stays null, so readers must
            // check for null.
            if (null != model.recolorTo) {
                this.recolors = new short[model.recolorTo.length];
                System.arraycopy(model.recolorTo, 0, this.recolors, 0, this.recolors.length);
            }
            if (model.retextureTo != null) {
                this.retextures = new short[model.retextureTo.length];
                System.arraycopy(model.retextureTo, 0, this.retextures, 0, this.retextures.length);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xt.<init>(" + ')');
        }
    }

    public MinimapMarker(long key, int[] ids, float[] weights, int[][] positions, int[][] vectors, short[] recolors,
            short[] retextures) {
        try {
            this.key = key * -6859575495005291575L;
            // Arrays are stored by reference, so later changes by the caller show through.
            this.ids = ids;
            this.weights = weights;
            this.positions = positions;
            this.vectors = vectors;
            this.recolors = recolors;
            this.retextures = retextures;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xt.<init>(" + ')');
        }
    }

    static final void dispatchMoveCmd(ScriptState frame, byte dummy) {
        try {
            // readyList is used while the frame is running, otherwise pendingList; only its slot
            // reaches handleMoveCmd.
            WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
            PathFollower.handleMoveCmd(target.slot, frame, 185286447);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xt.ko(" + ')');
        }
    }

    static void drawLocationMarker(RenderContext caller, ComponentState bounds, LocationDefinition icon, byte dummy) {
        try {
            RenderPart image = icon.getCachedModel(caller, 1207915447);
            // Without a cached image nothing is drawn and no hit area is registered.
            if (null == image) {
                return;
            }
            // size is the larger side, treated as a square: 12 wide by 20 high gives 20.
            int size = image.getWidth();
            if (image.getHeight() > size) {
                size = image.getHeight();
            }
            int padding = 10;
            int iconX = -723593617 * bounds.layer;
            int iconY = bounds.count * -196890817;
            int textWidth = 0;
            int textHeight = 0;
            if (icon.name != null) {
                textHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, 1885351551 * ObjectConfig.pendingCount, 0, null,
                        (byte) -120);
                textWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, ObjectConfig.pendingCount * 1885351551, null,
                        490759829);
            }
            int labelX = -723593617 * bounds.layer + size / 2;
            int labelY = bounds.count * -196890817;
            // keep the icon and its label inside the map area
            if (iconX < size + WorldMap.viewLeft) {
                iconX = WorldMap.viewLeft;
                labelX = 5 + (textWidth / 2 + (size / 2 + WorldMap.viewLeft + padding));
            } else if (iconX > WorldMap.viewRight - size) {
                iconX = WorldMap.viewRight - size;
                labelX = WorldMap.viewRight - size / 2 - padding - textWidth / 2 - 5;
            }
            // At the top the text starts padding below the icon's middle; at the bottom it is
            // lifted by its own height so it ends padding above that middle.
            if (iconY < size + WorldMap.viewTop) {
                iconY = WorldMap.viewTop;
                labelY = size / 2 + (padding + WorldMap.viewTop);
            } else if (iconY > WorldMap.viewBottom - size) {
                iconY = WorldMap.viewBottom - size;
                labelY = WorldMap.viewBottom - size / 2 - padding - textHeight;
            }
            // The angle runs from the original point to the clamped one, scaled so pi maps to
            // 32767 and masked to 16 bits; an unclamped icon gets atan2(0, 0) = 0.
            image.drawRotated(iconX + size / 2.0F, iconY + size / 2.0F, 4096,
                    (int) (Math.atan2(iconX - bounds.layer * -723593617, iconY - bounds.count * -196890817)
                            / 3.141592653589793 * 32767.0) & 0xffff);
            // Without a name these -2 values go into the hit area's second rectangle.
            int boxLeft = -2;
            int boxTop = -2;
            int boxRight = -2;
            int boxBottom = -2;
            if (null != icon.name) {
                // The box pads the text by 5 on each side and 3 below: labelX 45 and textWidth 40
                // give left 20, right 70.
                boxLeft = labelX - textWidth / 2 - 5;
                boxTop = labelY;
                boxRight = 10 + (boxLeft + textWidth);
                boxBottom = textHeight + boxTop + 3;
                // Each box call runs only when its field's value is nonzero, and passes that value
                // on.
                if (0 != 1070557561 * icon.animation) {
                    caller.drawBox(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop,
                            icon.animation * 1070557561, (byte) 72);
                }
                if (icon.contrast * 170299193 != 0) {
                    caller.drawBox2(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop,
                            170299193 * icon.contrast, (byte) 102);
                }
                GameOpcodes.spriteCache.drawText(icon.name, labelX, labelY, textWidth, textHeight,
                        0xff000000 | icon.heightScale * -1341212271, WorldMap.config.scale * -1576884145, 1, 0,
                        0, null, null, null, 0, 0, 1476175371);
            }
            // A model id other than -1, or a name, is enough to register a hit area holding the
            // icon rectangle, from iconY - size to iconY, and the label box.
            if (-1405410485 * icon.modelId != -1 || icon.name != null) {
                DualRectBounds marker = new DualRectBounds(bounds);
                marker.x1Min = (iconX - size / 2) * -1288863083;
                marker.x1Max = (iconX + size / 2) * 1299852727;
                marker.y1Min = (iconY - size) * 1104762951;
                marker.y1Max = iconY * -889261767;
                marker.x2Min = boxLeft * -2092006701;
                marker.x2Max = boxRight * 1587493057;
                marker.y2Min = -1408568437 * boxTop;
                marker.y2Max = boxBottom * -592720777;
                ArchiveCache4.sharedLoader.add(marker, -1897521357);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xt.dm(" + ')');
        }
    }
}
