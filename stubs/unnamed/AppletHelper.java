package unnamed;

import java.applet.Applet;

/**
 * Stands in for the browser's script bridge, which calls a function of the page that holds the
 * applet. No page holds the applet here, so each call fails as the bridge does outside a browser,
 * and the callers take the fallback they have for that case.
 */
public class AppletHelper {

	public static Object invoke(Applet applet, String function, byte unused) {
		throw new IllegalStateException("no page holds the applet to call " + function);
	}
}
