/*
 * Stand-in for jagtheora.theora.TheoraComment (libtheora's th_comment): the vendor string and
 * comments of a Theora stream's comment header, read by SetupInfo.decodeHeader.
 */
package jagtheora.theora;

import java.util.ArrayList;
import java.util.List;

public class TheoraComment {
	String vendor;
	final List<String> comments = new ArrayList<>();

	/** Frees the comments. */
	public void w() {
		vendor = null;
		comments.clear();
	}
}
