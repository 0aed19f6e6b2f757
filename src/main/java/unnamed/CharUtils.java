package unnamed;

/**
 * The element type of ScriptState.arrays, its 50 array slots. No code reads a slot's content yet.
 */
public class CharUtils {
}
