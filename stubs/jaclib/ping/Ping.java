/*
 * Stand-in for jaclib.ping.Ping, the native ICMP echo. No echo is sent from here: every host is
 * answered as one that does not reply, with -1, the value the callers keep for "no time".
 */
package jaclib.ping;

public class Ping {
	private static volatile boolean loaded;

	public static void init() {
		loaded = true;
	}

	/** Round-trip time in milliseconds to the address a.b.c.d, or -1 when no reply came. */
	public static int p(byte a, byte b, byte c, byte d, long timeoutMillis) {
		if (!loaded) {
			throw new IllegalStateException("ping not initialised");
		}
		return -1;
	}
}
