package unnamed;

/**
 * Statics the tree sets and never reads: IntRaster's update of kind 14 turns on useAltMarker and
 * stores targetX and targetY (written as value * 443768475 and * -1260734407; no line reads them
 * with the inverse keys 476993427 and 705672713), and PlayerSync resets resetCounter to 0 before
 * each region visibility scan.
 */
public class Config {

	static boolean useAltMarker;
	/**
	 * targetX and targetY use different keys, so each needs its own inverse to read.
	 */
	static int targetX;
	static int targetY;
	static int resetCounter;
}
