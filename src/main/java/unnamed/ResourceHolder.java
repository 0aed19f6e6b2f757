package unnamed;

/**
 * The type of WidgetRenderer.sharedResource. No line of the tree sets or reads that field, so
 * nothing of the type is used.
 */
public class ResourceHolder {
}
