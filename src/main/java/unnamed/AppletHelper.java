package unnamed;

import java.applet.Applet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Calls a function of the page that holds the applet, through the browser's script bridge
 * (netscape.javascript.JSObject, the JDK's jdk.jsobject module). The page's window is the one the
 * browser's plug-in hands out (JSObject.getWindow(Applet)); this JDK's JSObject has no such
 * method, as no browser hosts the applet, so the bridge fails with a JSException and the callers
 * take the fallback they have for that case.
 */
public class AppletHelper {

	public static Object invoke(Applet applet, String function, byte unused) {
		// The function is called with no arguments. A failure from window reaches the caller as a
		// JSException.
		return window(applet).call(function, new Object[0]);
	}

	/** The window of the page that holds the applet. */
	static JSObject window(Applet applet) {
		try {
			// getWindow is looked up by reflection and called with a null receiver, since it is
			// static. A missing method is a ReflectiveOperationException, so it too becomes a
			// JSException.
			return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
		} catch (ReflectiveOperationException e) {
			throw new JSException(e);
		}
	}
}
