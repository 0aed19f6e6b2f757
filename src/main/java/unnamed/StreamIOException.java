/*
 * An IOException carrying a message; the constructor only hands the string to IOException.
 */
package unnamed;

import java.io.IOException;

public class StreamIOException extends IOException {
	StreamIOException(String string) {
		super(string);
		try {
			/* empty */
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "anb.<init>(" + ')');
		}
	}
}
