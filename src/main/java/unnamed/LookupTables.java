package unnamed;

/**
 * Definition lookup table.
 */
public class LookupTables {

	/**
	 * Null until something assigns it, as a static field with no initialiser.
	 */
	static DefinitionLoader2 lookupTable;
}
