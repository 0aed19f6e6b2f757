package unnamed;

/**
 * The applet's cookie settings BitFlags2 reads: cookieParam names the parameter holding the cookie
 * domain. That name is absent from the tree, so it stays null (the applet then answers no value).
 */
public class AppletConfig {

	/**
	 * One shared instance, and nothing in this file sets its field.
	 */
	static final AppletConfig settings = new AppletConfig();

	/**
	 * Null until set, so every reader must handle null.
	 */
	String cookieParam;
}
