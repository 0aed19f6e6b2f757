/*
 * Holds two int mode constants; its constructor always throws an Error.
 */
package unnamed;

public class Modes {

	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;

	Modes() throws Throwable {
		throw new Error();
	}
}
