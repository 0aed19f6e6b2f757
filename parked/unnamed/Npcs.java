package unnamed;

/**
 * The loading screens shown while the client starts, in the order NameHash advances through them;
 * null when none are set up.
 */
public class Npcs {

    static LoaderScreen[] screens;

    /** The listeners ScriptOps2.notifyListeners calls setLevel on; null while none are registered. */
    static Cursor[] cursors;
}
