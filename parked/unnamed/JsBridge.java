package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Runs a line of JavaScript in the page that holds the applet, as BitFlags2 does to set a cookie.
 * Outside a browser page the window lookup throws, and the caller drops the line.
 */
public class JsBridge {

	static void evalScript(Applet applet, String script, int dummy) {
		try {
			JSObject.getWindow(applet).eval(script);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "JsBridge.evalScript(" + ')');
		}
	}
}
