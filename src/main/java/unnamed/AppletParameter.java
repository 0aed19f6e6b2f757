package unnamed;

/**
 * The applet parameters BlockStore reads to write the settings cookie: the cookie name prefix and
 * the cookie's host. The parameter names are absent from the tree, so key stays null (the applet
 * then answers no value).
 */
public class AppletParameter {

	/**
	 * Both keys stay null, so only object identity tells these two parameters apart.
	 */
	static final AppletParameter cookiePrefix = new AppletParameter();
	static final AppletParameter cookieHost = new AppletParameter();

	String key;
}
