package unnamed;

import java.applet.Applet;

/**
 * Stands in for the JavaScript of the browser page that holds the applet (BitFlags2 and BlockStore evaluate a
 * cookie line in it). There is no page here, so evaluation is refused; the caller ignores the
 * failure and sets no cookie.
 */
public class JsBridge {

	static void evalScript(Applet applet, String script, int dummy) {
		throw new IllegalStateException("no browser page holds the applet");
	}
}
