package unnamed;

/**
 * Holds the primary definition table, the one built over DefinitionKind.primary; the loader merges
 * it into DefinitionIndex.merged with the other four and the variable syncer is built over it.
 */
public class PrimaryDefs {

	static DefinitionCache table;
}
