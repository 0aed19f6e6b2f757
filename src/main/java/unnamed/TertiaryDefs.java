package unnamed;

/**
 * Holds the tertiary definition table, the one built over DefinitionKind.tertiary; the loader merges
 * it into DefinitionIndex.merged with the other four.
 */
public class TertiaryDefs {

	/**
	 * Null until the loader builds it, so read it only after that.
	 */
	static DefinitionCache table;
}
