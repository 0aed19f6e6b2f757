package unnamed;

/**
 * The loading screens shown while the client starts, in the order NameHash advances through them;
 * null when none are set up.
 */
public class Npcs {

    /**
     * Nothing in this file assigns screens, so it stays null until other code sets it.
     */
    static LoaderScreen[] screens;

    /** The listeners ScriptOps2.notifyListeners calls setLevel on; null while none are registered. */
    static Cursor[] cursors;
    /**
     * The pending pass over the component the per-frame search found (SceneUpdateHandler): the
     * component, its area, two positions and the active entry's id. Absent: the tree shows no
     * body, and the search (EventType.locateTarget) selects no component, so nothing calls it.
     */
    static void setPending(SlotTable component, int parentId, int x, int y, int width, int height, int pointX, int pointY, int entryId, boolean full, int guard) {
        // Throws on every call, whatever the arguments, so any caller stops here with this
        // message.
        throw new RuntimeException("Npcs.setPending: the pending pass over a found component is absent");
    }

    /**
     * The pass over a whole component list at the given area and scroll (parent -1: the top
     * level), redrawing slot entryId; Actor's interface passes call it with the entries of its
     * loaded interface. Absent: no pass of this form over a list is in the tree, and nothing calls
     * Actor's passes, so it fails, naming it.
     */
    static void applyEntries(SlotTable[] entries, int parentId, int x, int y, int width, int height, int pointX, int pointY, int entryId, boolean full, int guard) {
        // Throws unconditionally like setPending, so Actor's list passes fail here whenever they
        // run.
        throw new RuntimeException("Npcs.applyEntries: the pass over a component list is absent");
    }

    /**
     * The same pass with the interface, the clip area in place of the redraw slot (Actor's other
     * interface passes): the interface drawer, the last four values read as its clip (left, top,
     * right, bottom), as openInterface passes them (chosen).
     */
    static void applyConfig(EntryTable group, SlotTable[] entries, int parentId, int x, int y, int width, int height, int pointX, int pointY, int clipX, int clipY) {
        // No work of its own: the arguments reach drawInterface in the order received, so their
        // reading as a clip rests on that drawer.
        client.drawInterface(group, entries, parentId, x, y, width, height, pointX, pointY, clipX, clipY);
    }
}
