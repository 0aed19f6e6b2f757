package unnamed;

/**
 * Marks a definition cache that loads its entries from an archive (DefinitionCache3,
 * RecordCache). No caller reaches a cache through this type, so it declares nothing.
 */
public interface Loader {
}
