package unnamed;

/**
 * The client instance whose settings DefinitionLoader.pushStackValue reads (a setting's value
 * shifted right by 3). Nothing in the tree sets instance or says which setting it is, so the read
 * fails while it is unset.
 */
public class ClientHost {

	/**
	 * Null until set; reading settings through it throws NullPointerException until then.
	 */
	static ClientHost instance;

	ToggleState settings;
}
