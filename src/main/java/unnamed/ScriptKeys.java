package unnamed;

/**
 * The key of a script's named map under which the selected target goes (MapRenderer's target op,
 * beside the keys ScriptUtil puts: BaseFilter constants). The tree does not say which one, and
 * nothing sets it.
 */
public class ScriptKeys {
	/**
	 * Null unless set, and nothing in the tree sets it.
	 */
	static BaseFilter target;
}
