package unnamed;

/**
 * The variable domains whose definition tables NameHash builds (one DefinitionCache each): the
 * five public BaseFilter domains, taken in their declaration order because the tree names the
 * tables only primary to quinary (primary is the player's, NONE, as StateSyncer's saved
 * variables through PrimaryDefs.table show).
 */
public class DefinitionKind {

	/**
	 * Kept in BaseFilter's declaration order. Reordering these shifts which table NameHash builds
	 * for each domain.
	 */
	static final BaseFilter primary = BaseFilter.NONE;
	static final BaseFilter secondary = BaseFilter.WALK;
	static final BaseFilter tertiary = BaseFilter.RUN;
	static final BaseFilter quaternary = BaseFilter.TELEPORT;
	static final BaseFilter quinary = BaseFilter.DEFAULT;
}
