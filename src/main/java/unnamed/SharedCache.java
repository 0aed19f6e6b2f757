package unnamed;

/**
 * The type of Drawable2.sharedCache. No line of the tree sets or reads that field, so nothing of
 * the type is used.
 */
public class SharedCache {
}
