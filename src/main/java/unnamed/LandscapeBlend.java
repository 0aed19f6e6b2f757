/*
 * Provides three identical millisecond sleep helpers, a grow-on-demand boolean grid setter, an RGB
 * blend and a script handler. The sleep helpers pass their time to BitFlags.sleepQuietly and split
 * it in two when it is a multiple of ten. setFlagAt enlarges ItemKind3.flagGrid when needed and
 * keeps the earlier flags. The constructor always throws an Error that its handler does not catch,
 * so the class is used only through its static members.
 */
package unnamed;

public class LandscapeBlend {

    static int tickCount;

    LandscapeBlend() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fp.<init>(" + ')');
        }
    }

    public static final void processDelay(long millis) {
        // Zero or negative times do nothing. A multiple of ten, such as 20, sleeps 19 and then 1;
        // any other value, such as 15, sleeps once for the whole time.
        if (millis > 0L) {
            if (millis % 10L == 0L) {
                BitFlags.sleepQuietly(millis - 1L);
                BitFlags.sleepQuietly(1L);
            } else {
                BitFlags.sleepQuietly(millis);
            }

        }
    }

    public static final void processWait(long millis) {
        // Same steps as processDelay.
        if (millis > 0L) {
            if (millis % 10L == 0L) {
                BitFlags.sleepQuietly(millis - 1L);
                BitFlags.sleepQuietly(1L);
            } else {
                BitFlags.sleepQuietly(millis);
            }

        }
    }

    public static final void processPause(long millis) {
        // Same steps as processDelay.
        if (millis > 0L) {
            if (millis % 10L == 0L) {
                BitFlags.sleepQuietly(millis - 1L);
                BitFlags.sleepQuietly(1L);
            } else {
                BitFlags.sleepQuietly(millis);
            }

        }
    }

    static final void executeScriptOp(ScriptState state, int dummy) {
        try {
            // The full id finds the widget, and its upper 16 bits pick the model cache.
            int widgetId = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            ModelCache.readLabel(SceneObjectList.getWidgetById(widgetId,(short)8926), SlotTable.modelCaches[widgetId >> 16], state,(byte)0);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fp.ls(" + ')');
        }
    }

    static void setFlagAt(int row, int column, boolean value, int dummy) {
        try {
            // Nothing else makes the chunk grid: it is made here at the scene's size in chunks
            // (8 tiles each), or larger when a chunk lies past it, before the first flag is set.
            if (ItemKind3.flagGrid == null || row >= ItemKind3.flagGrid.length || column >= ItemKind3.flagGrid[row].length) {
                boolean[][] oldGrid = ItemKind3.flagGrid;
                // The old sizes act as lower bounds. The column count is taken from row 0, since
                // every row is made the same length here.
                int oldRows = oldGrid == null ? 0 : oldGrid.length;
                int oldColumns = oldRows == 0 ? 0 : oldGrid[0].length;
                // Each side is the largest of the old size, the index plus one, and the world size
                // shifted right by 3. With a world 104 tiles wide, row 20 gives 21 rows and row 5
                // gives 13.
                ItemKind3.flagGrid = new boolean[Math.max(oldRows, Math.max(row + 1, client.worldView.getSizeX((byte) 14) >> 3))][Math.max(oldColumns, Math.max(column + 1, client.worldView.getSizeY(Integer.MIN_VALUE) >> 3))];
                // Old rows are copied into the new grid, and new cells start false.
                for (int i = 0; i < oldRows; i++) {
                    System.arraycopy(oldGrid[i], 0, ItemKind3.flagGrid[i], 0, oldGrid[i].length);
                }
            }
            // A negative row or column passes the size check, then throws here and is wrapped.
            ItemKind3.flagGrid[row][column] = value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fp.h(" + ')');
        }
    }

    public static int blendColors(int background, int foreground, int alpha, short dummy) {
        try {
            // Per channel the result is (foreground * alpha >> 8) + (background * (255 - alpha) >>
            // 8), so alpha is expected in 0 to 255. Even alpha 255 gives 255 * 255 >> 8 = 254 for
            // a full foreground channel over a zero background.
            int inverseAlpha = 255 - alpha;
            // Red and blue are multiplied together under the 0xFF00FF mask and green on its own,
            // then masked to keep each channel's high byte. The inputs' top byte is ignored and is
            // zero in the result. Example: foreground 0xFF0000, background 0, alpha 128 gives
            // 0x7F0000.
            return (((foreground & 0xFF00FF) * alpha & ~0xFF00FF | alpha * (foreground & 0xFF00) & 0xFF0000) >>> 8)
                    + (((background & 0xFF00FF) * inverseAlpha & ~0xFF00FF | (background & 0xFF00) * inverseAlpha & 0xFF0000) >>> 8);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fp.z(" + ')');
        }
    }
}
