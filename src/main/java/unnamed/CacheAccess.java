package unnamed;

/**
 * The type ModelCache2 is declared as; nothing in the tree reaches a ModelCache2 through it, so
 * it names no member.
 */
interface CacheAccess {
}
