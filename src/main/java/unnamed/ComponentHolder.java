package unnamed;

/**
 * The component cache the loader builds in its HIGHLIGHT step.
 */
public class ComponentHolder {

	/**
	 * Null until the loader's HIGHLIGHT step builds it.
	 */
	static ComponentCache cache;
}
