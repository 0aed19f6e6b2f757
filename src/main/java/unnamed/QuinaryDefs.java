package unnamed;

/**
 * Holds the quinary definition table, the one built over DefinitionKind.quinary; the loader merges
 * it into DefinitionIndex.merged with the other four.
 */
public class QuinaryDefs {

	/**
	 * Null until the loader builds the table, so read it only after loading.
	 */
	static DefinitionCache table;
}
