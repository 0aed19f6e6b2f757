package unnamed;

/**
 * The base ModelCache5 (the loader ItemKind.definitionSet) extends. No member of it is used
 * through ModelCache5 in the tree.
 */
public abstract class AbstractCache {
}
