package unnamed;

/**
 * The object SceneHost creates as its callback. No member of it is used in the tree, so it has
 * none. (HashedRecord's DebugLog.isEnabled, a test of a menu entry's action type, names another
 * class whose test the tree does not show.)
 */
public class DebugLog {
}
