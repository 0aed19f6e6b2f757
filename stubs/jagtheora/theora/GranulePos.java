/*
 * Stand-in for jagtheora.theora.GranulePos, the granule position the Theora decoder reports.
 */
package jagtheora.theora;

public class GranulePos {
	long position = -1;

	/** Frees the position. */
	public void w() {
		position = -1;
	}
}
