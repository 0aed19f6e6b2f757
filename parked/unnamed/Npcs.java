package unnamed;

/**
 * The loading screens shown while the client starts, in the order NameHash advances through them;
 * null when none are set up.
 */
public class Npcs {

    static LoaderScreen[] screens;
}
