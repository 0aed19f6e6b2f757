/*
 * Draws a centred text box whose layout comes from a BaseEntry and whose text comes from
 * NameHash.worker, while subclasses draw the layered artwork. A loader builds textDrawer from a
 * font in secondaryArchive and sprites in primaryArchive, both for context.fontId, and the
 * readiness checks test exactly those two groups. Each draw variant computes the aligned top-left
 * corner, lets the subclass draw its layer and then its panel, and centres the worker's name last.
 * The progress methods keep cachedCount and timestamp to estimate progress between stages. The
 * draw calls read the same timestamp to decide when to append the worker's id.
 */
package unnamed;

public abstract class WidgetBase
    implements StateHandler {
    
    /**
     * Supplies the font data for context.fontId.
     */
    final ArchiveCache secondaryArchive;
    /**
     * Stays null until one of the loaders runs. Every draw variant calls it without a null check,
     * so a loader must run before any drawing.
     */
    RichTextRenderer textDrawer;
    public static int sessionCount;
    /**
     * Supplies the box size, offsets, alignments, font id, text colour and text offset.
     */
    final BaseEntry context;
    /**
     * The stage seen by the previous progress call. Writes multiply by 2120618525 and reads by
     * 1644380213, and new accesses must keep that same pairing.
     */
    int cachedCount;
    /**
     * Supplies the sprites for context.fontId.
     */
    final ArchiveCache primaryArchive;
    /**
     * The clock time when the current stage was first seen. It is written with
     * -5725642062220345763L and read with 2388672711845250549L, by the progress methods and by
     * every draw variant.
     */
    long timestamp;

    abstract void drawBackground(boolean bool, int x, int y);

    @Override
    public void draw(boolean bool, int i) {
        try {
            int x = (context.horizontalAlign.align(1506042431 * context.width,
                                     -555040593 * client.canvasWidth, -30689789)
                         + context.x * -1394226267);
            int y = (context.verticalAlign.align(-1008739941 * context.height,
                                     -91807691 * client.canvasHeight, -779309215)
                         + context.y * -1868249737);
            drawLayer(bool, x, y, 1115937434);
            drawPanel(bool, x, y, -1507431736);
            String string = NameHash.worker.getName((byte) -116);
            // When more than 10000 clock units have passed since timestamp was set, the worker's
            // info id is appended as " (id)". If no progress call has run, timestamp reads as 0,
            // so the suffix appears once the clock passes 10000.
            if (Clock
                    .getTimeWithOffset(-651458849) - timestamp * 2388672711845250549L > 10000L)
                string += (" (" + NameHash.worker.getInfo(945219526).id * -926958653 + ")");
            // The anchor is x plus half the width, and y plus half the height plus 4 and
            // textOffsetY. A scaled width of 200 and height of 40 at origin (10, 20) gives (110,
            // 44 + textOffsetY).
            textDrawer.drawStringCentered(string, x + 1506042431 * context.width / 2,
                         y + -1008739941 * context.height / 2 + 4
                             + context.textOffsetY * -253988837,
                         context.textColor * 1974368463, -1, 1556901404);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "hz.w(" + ')');
        }
    }

    @Override
    public void loadModel(int i) {
        try {
            BitmapFont font
                = ArchiveLoader4.loadArchive(secondaryArchive, -1979293549 * context.fontId,
                               (byte) 114);
            textDrawer
                = BoxSize.cache.createFont(font,
                                    (FrameHeader[]) ModelLoader.getSprites(primaryArchive,
                                                  context.fontId * -1979293549),
                                    true);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "hz.p(" + ')');
        }
    }

    @Override
    public boolean isLoaded(int i) {
        // Both checks always run, even when the first fails. The result is true only when both
        // archives report the group ready.
        try {
            boolean bool = true;
            if (!primaryArchive.isGroupReady(context.fontId * -1979293549, -1637660673))
                bool = false;
            if (!secondaryArchive.isGroupReady(context.fontId * -1979293549, -78275386))
                bool = false;
            return bool;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "hz.f(" + ')');
        }
    }

    /**
     * Called first by each draw variant with the box origin. Every caller passes 1115937434 as the
     * last argument.
     */
    abstract void drawLayer(boolean bool, int x, int y, int unused);

    WidgetBase(ArchiveCache primary, ArchiveCache secondary,
               BaseEntry layout) {
        // Only the archives and the layout are set here; they are final, so they stay fixed for
        // the object's lifetime.
        try {
            primaryArchive = primary;
            secondaryArchive = secondary;
            context = layout;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "hz.<init>(" + ')');
        }
    }

    int getProgressPercentAt(int i) {
        // Returns progress in hundredths of a stage, so stage 2 gives 200. On the first call after
        // the stage changes, or while the stage is 0, it records the stage and the time and
        // returns stage * 100. Later calls at the same stage interpolate toward getSteps.
        try {
            int stage = NameHash.worker.getStage((byte) -17);
            int percent = stage * 100;
            // Requiring a nonzero stage also keeps the division by stage below from dividing by
            // zero.
            if (stage == cachedCount * 1644380213
                && 0 != stage) {
                int nextStage = NameHash.worker.getSteps(-1636436722);
                if (nextStage > stage) {
                    // This is the time from the worker's timestamp to when this stage was first
                    // seen. Dividing it by stage gives the average time per finished stage, and
                    // each remaining stage is expected to take that long.
                    long stageDuration = (2388672711845250549L * timestamp)
                                         - NameHash.worker.getTimestamp((short) -31780);
                    if (stageDuration > 0L) {
                        // estimate progress toward the next stage from the time spent so far
                        long expected = (nextStage - stage) * (10000L * stageDuration / stage);
                        // Both expected and elapsed carry the factor 10000, so it cancels in the
                        // ratio; it keeps precision in the integer division by stage.
                        long elapsed = ((Clock.getTimeWithOffset(-1473667458)
                                         - timestamp * 2388672711845250549L) * 10000L);
                        // Take stage 2, steps 4, stageDuration 600 and 150 units elapsed. Then
                        // expected = 2 * (6,000,000 / 2) = 6,000,000 and elapsed = 1,500,000, so
                        // percent = 200 + 300,000,000 / 6,000,000 = 250. Once elapsed reaches
                        // expected, the result holds at 400 until the stage changes.
                        if (elapsed < expected)
                            percent = (int) (stage * 100 + 100L * ((nextStage - stage) * elapsed) / expected);
                        else
                            percent = 100 * nextStage;
                    }
                }
            } else {
                // The stage changed or is 0, so the timer restarts and the next call measures from
                // this moment.
                cachedCount = stage * 2120618525;
                timestamp = Clock.getTimeWithOffset(1564207421) * -5725642062220345763L;
            }
            return percent;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "hz.y(" + ')');
        }
    }

    @Override
    public void drawHover(boolean bool) {
        int i = (context.horizontalAlign.align(1506042431 * context.width, -555040593 * client.canvasWidth,
                             -30689789)
                 + context.x * -1394226267);
        int y = (context.verticalAlign.align(context.height * -1008739941,
                                 -91807691 * client.canvasHeight, -1162154293)
                     + context.y * -1868249737);
        drawLayer(bool, i, y, 1115937434);
        drawPanel(bool, i, y, -978151814);
        String string = NameHash.worker.getName((byte) -116);
        if (Clock.getTimeWithOffset(-210349268) - 2388672711845250549L * timestamp
            > 10000L)
            string
                += (" (" + NameHash.worker.getInfo(1388033883).id * -926958653 + ")");
        textDrawer.drawStringCentered(string, i + 1506042431 * context.width / 2,
                     y + -1008739941 * context.height / 2 + 4
                         + context.textOffsetY * -253988837,
                     context.textColor * 1974368463, -1, 1078039019);
    }

    @Override
    public void drawOverlay(boolean bool) {
        int i = (context.horizontalAlign.align(1506042431 * context.width, -555040593 * client.canvasWidth,
                             -30689789)
                 + context.x * -1394226267);
        int y = (context.verticalAlign.align(context.height * -1008739941,
                                 -91807691 * client.canvasHeight, 1332511383)
                     + context.y * -1868249737);
        drawLayer(bool, i, y, 1115937434);
        drawPanel(bool, i, y, -698281817);
        String string = NameHash.worker.getName((byte) -116);
        if (Clock.getTimeWithOffset(110948025) - 2388672711845250549L * timestamp
            > 10000L)
            string
                += (" (" + NameHash.worker.getInfo(1377138676).id * -926958653 + ")");
        textDrawer.drawStringCentered(string, i + 1506042431 * context.width / 2,
                     y + -1008739941 * context.height / 2 + 4
                         + context.textOffsetY * -253988837,
                     context.textColor * 1974368463, -1, -489735990);
    }

    /**
     * Same computation as getProgressPercentAt, without the ErrorWrap handler. Both share
     * cachedCount and timestamp, so whichever runs second sees the stage the first one recorded.
     */
    int getProgressPercent() {
        int i = NameHash.worker.getStage((byte) -102);
        int percent = i * 100;
        if (i == cachedCount * 1644380213 && 0 != i) {
            int nextStage = NameHash.worker.getSteps(-1941964530);
            if (nextStage > i) {
                long stageDuration = (2388672711845250549L * timestamp)
                                     - NameHash.worker.getTimestamp((short) -15351);
                if (stageDuration > 0L) {
                    long expected = (nextStage - i) * (10000L * stageDuration / i);
                    long elapsed = ((Clock.getTimeWithOffset(-893548295)
                                     - timestamp * 2388672711845250549L) * 10000L);
                    if (elapsed < expected)
                        percent = (int) (i * 100 + 100L * ((nextStage - i) * elapsed) / expected);
                    else
                        percent = 100 * nextStage;
                }
            }
        } else {
            cachedCount = i * 2120618525;
            timestamp = Clock.getTimeWithOffset(-43349024) * -5725642062220345763L;
        }
        return percent;
    }

    @Override
    public void reloadPanel() {
        BitmapFont font
            = ArchiveLoader4.loadArchive(secondaryArchive, context.fontId * -1979293549,
                           (byte) 103);
        textDrawer
            = (BoxSize.cache.createFont
               (font,
                (FrameHeader[]) ModelLoader.getSprites(primaryArchive, context.fontId * -1979293549), true));
    }

    @Override
    public void setActive(boolean bool) {
        int i = (context.horizontalAlign.align(1506042431 * context.width, -555040593 * client.canvasWidth,
                             -30689789)
                 + context.x * -1394226267);
        int y = (context.verticalAlign.align(context.height * -1008739941,
                                 -91807691 * client.canvasHeight, 1645172279)
                     + context.y * -1868249737);
        drawLayer(bool, i, y, 1115937434);
        drawPanel(bool, i, y, -1926851677);
        String string = NameHash.worker.getName((byte) -116);
        if (Clock.getTimeWithOffset(144272278) - 2388672711845250549L * timestamp
            > 10000L)
            string
                += (" (" + NameHash.worker.getInfo(1919093472).id * -926958653 + ")");
        textDrawer.drawStringCentered(string, i + 1506042431 * context.width / 2,
                     y + -1008739941 * context.height / 2 + 4
                         + context.textOffsetY * -253988837,
                     context.textColor * 1974368463, -1, -1120645385);
    }

    @Override
    public boolean isReady() {
        boolean bool = true;
        if (!primaryArchive.isGroupReady(context.fontId * -1979293549, 24143808))
            bool = false;
        if (!secondaryArchive.isGroupReady(-1979293549 * context.fontId, -1346470508))
            bool = false;
        return bool;
    }

    @Override
    public void loadSprites() {
        BitmapFont font
            = ArchiveLoader4.loadArchive(secondaryArchive, -1979293549 * context.fontId,
                           (byte) 107);
        textDrawer
            = BoxSize.cache.createFont(font, ((FrameHeader[]) ModelLoader.getSprites
                                           (primaryArchive,
                                            context.fontId * -1979293549)),
                                true);
    }

    @Override
    public boolean isAvailable() {
        boolean bool = true;
        if (!primaryArchive.isGroupReady(-1979293549 * context.fontId, -1540317990))
            bool = false;
        if (!secondaryArchive.isGroupReady(-1979293549 * context.fontId, 102625218))
            bool = false;
        return bool;
    }

    abstract void drawBorder(boolean bool, int x, int y);

    abstract void drawIcon(boolean bool, int x, int y);

    abstract void drawTitle(boolean bool, int x, int y);

    abstract void drawCursor(boolean bool, int x, int y);

    abstract void drawHighlight(boolean bool, int x, int y);

    /**
     * Called right after drawLayer, at the same origin.
     */
    abstract void drawPanel(boolean bool, int x, int y, int unused);

    @Override
    public void loadLabels() {
        BitmapFont font
            = ArchiveLoader4.loadArchive(secondaryArchive, -1979293549 * context.fontId,
                           (byte) 120);
        textDrawer
            = BoxSize.cache.createFont(font, ((FrameHeader[]) ModelLoader.getSprites
                                           (primaryArchive,
                                            context.fontId * -1979293549)),
                                true);
    }

    @Override
    public void loadIcons() {
        BitmapFont font
            = ArchiveLoader4.loadArchive(secondaryArchive, -1979293549 * context.fontId,
                           (byte) 115);
        textDrawer
            = BoxSize.cache.createFont(font, ((FrameHeader[]) ModelLoader.getSprites
                                           (primaryArchive,
                                            -1979293549 * context.fontId)),
                                true);
    }

    static void clearCache(int i) {
        // Only a call that finds a selected group clears it and redraws the region given by the
        // four statics. With nothing selected it returns without redrawing, so repeated calls do
        // no drawing work.
        try {
            if (ListHolder.selectedGroup == null)
                return;
            ListHolder.selectedGroup = null;
            Rasterizer.redrawRegion(704233193 * RecordStore.baseX, 1460302125 * ClientConfig.pendingCount,
                  TransformState.instanceCount * 1709127483, 249875781 * TileLoader.frameCounter, (byte) -65);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "hz.e(" + ')');
        }
    }

    static final void runScriptCommand(ScriptState frame, int unused) {
        try {
            // The widget id taken from the int stack also picks the cache: widgetId >> 16 keeps
            // the upper bits, so 327683 (0x50003) gives index 5.
            int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // Passes the widget, that cache and the frame to applyStringOperand.
            CacheProvider.applyStringOperand(SceneObjectList.getWidgetById(widgetId, (short) 18778), SlotTable.modelCaches[widgetId >> 16], frame, 1112460479);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "hz.ng(" + ')');
        }
    }
}
