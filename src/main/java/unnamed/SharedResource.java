package unnamed;

/**
 * The type of FileHelper.sharedResource. No line of the tree sets or reads that field, so nothing
 * of the type is used.
 */
public class SharedResource {
}
