package unnamed;

import java.applet.Applet;

/**
 * Evaluates a line of script in the page that holds the applet (BitFlags2 and BlockStore set a
 * cookie this way), through the browser's script bridge (AppletHelper.window). Outside a browser
 * the bridge fails; the callers ignore the failure and set no cookie.
 */
public class JsBridge {

	static void evalScript(Applet applet, String script, int dummy) {
		// Any failure goes to the caller, who must catch it to go on without a cookie; dummy is
		// unused.
		AppletHelper.window(applet).eval(script);
	}
}
