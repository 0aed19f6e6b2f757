package unnamed;

/**
 * The type of BitFieldOps.sharedHandle. No line of the tree sets or reads that field, so nothing
 * of the type is used.
 */
public class SharedHandle {
}
