package unnamed;

/**
 * Holds the quaternary definition table, the one built over DefinitionKind.quaternary; the loader merges
 * it into DefinitionIndex.merged with the other four.
 */
public class QuaternaryDefs {

	/**
	 * Null until the loader builds the table, so read it only after loading.
	 */
	static DefinitionCache table;
}
