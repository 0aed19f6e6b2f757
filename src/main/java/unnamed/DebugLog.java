package unnamed;

/**
 * The object SceneHost creates as its callback. WorldRenderer, when profiling, records an id at
 * the start and end of each pass; nothing in the tree reads the records back, so it keeps only
 * the last id and when it came. (HashedRecord's DebugLog.isEnabled, a test of a menu entry's
 * action type, names another class whose test the tree does not show.)
 */
public class DebugLog {

	int lastId;
	long lastTime;

	void record(int id) {
		this.lastId = id;
		// Each call overwrites the previous pair. nanoTime is only good for intervals, not clock
		// time.
		this.lastTime = System.nanoTime();
	}
}
