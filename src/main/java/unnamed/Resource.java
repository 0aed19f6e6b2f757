package unnamed;

/**
 * The type of BlockStore.resource, a static that nothing in the tree reads or sets; no member of
 * it is used.
 */
public abstract class Resource {
}
