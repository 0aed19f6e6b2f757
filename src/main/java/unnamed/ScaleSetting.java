/*
 * Holds a slot's priority, container stream, slot index and transparency, fixed at construction,
 * next to mutable dirty, locked and pinned flags, and maps the world map's target zoom to a
 * percentage.
 */
package unnamed;

public class ScaleSetting extends LinkedNode2 {
    final SectorStream container;
    boolean dirty;
    final int slotIndex;
    final boolean transparent;
    boolean locked;
    final int priority;
    boolean pinned;

    ScaleSetting(int priority, SectorStream container, int slotIndex, boolean transparent) {
        try {
            this.priority = -1270683095 * priority;
            this.container = container;
            this.slotIndex = -1938352921 * slotIndex;
            this.transparent = transparent;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agq.<init>()");
        }
    }

    public static int getZoomPercent(byte dummy) {
        try {
            // Only exact matches count: 2.0, 3.0, 4.0, 6.0 and 8.0 give 25, 37, 50, 75 and 100,
            // and any other value, such as 5.0, gives 200.
            return 2.0 == WorldMap.targetZoom ? 25 : (WorldMap.targetZoom == 3.0 ? 37 : (WorldMap.targetZoom == 4.0 ? 50 : (WorldMap.targetZoom == 6.0 ? 75 : (WorldMap.targetZoom == 8.0 ? 100 : 200))));
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agq.eb()");
        }
    }
}
