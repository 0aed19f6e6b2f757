package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Full-screen width of the frame made by BlockStore.setWindowMode (read * -1405982689, stored
 * * -1241312289), the category override GraphicsCache.categorize tests first, and the cookie
 * expiry date format.
 */
public class ClientGlobals {
	static int fullScreenWidth;
	// Nothing in the tree raises the override; categorize runs its checks while it is false.
	static boolean stateOverride;

	/**
	 * An HTTP cookie date in GMT, the form of the deleting cookie beside the caller:
	 * "Thu, 01-Jan-1970 00:00:00 GMT".
	 */
	static String formatHttpDate(long millis) {
		// Locale.US keeps day and month names English whatever the system locale.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
		// Without this, the default time zone would shift the time written.
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(millis));
	}
}
