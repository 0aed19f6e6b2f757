package unnamed;

import java.util.ArrayList;

/**
 * Shared state of the script interpreter and its map and camera ops: the pool of script frames
 * with the count in use, the op counter of the running script checked against its op limit, the
 * switch and name filter that print each op, and scratch arrays the ops fill (tile lookups, the
 * two points where a ray meets a sphere). Counters are kept in their encoded form.
 */
public class ScriptConstants2 {
	/**
	 * A raw list, so frames come out as Object and need a cast.
	 */
	static ArrayList framePool = new ArrayList();
	static int frameCount;
	static int loopCounter;
	static boolean debugEnabled;
	static String debugFilter;
	static int counter;
	/**
	 * Shared statics: each array holds whatever the op that filled it last left there.
	 */
	static int[] lookupResult = new int[3];
	static int[] coordBuffer = new int[3];
	static int[] coordsOut = new int[3];
	/**
	 * Two slots, one per meeting point; they start null.
	 */
	static Vec3[] hitPoints = new Vec3[2];

	/** One of the caches EvalContext.bindTabs ages out; nothing in the tree fills it. */
	static LinkedCache constantsTable;
}
