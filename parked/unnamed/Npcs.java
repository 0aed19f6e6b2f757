package unnamed;

/**
 * The loading screens shown while the client starts, in the order NameHash advances through them;
 * null when none are set up.
 */
public class Npcs {

    static LoaderScreen[] screens;

    /** The listeners ScriptOps2.notifyListeners calls setLevel on; null while none are registered. */
    static Cursor[] cursors;
    /**
     * The pending pass over the component the per-frame search found (SceneUpdateHandler): the
     * component, its area, two positions and the active entry's id. Absent: the tree shows no
     * body, and the search (EventType.locateTarget) selects no component, so nothing calls it.
     */
    static void setPending(SlotTable component, int parentId, int x, int y, int width, int height, int pointX, int pointY, int entryId, boolean full, int guard) {
        throw new RuntimeException("Npcs.setPending: the pending pass over a found component is absent");
    }
}
