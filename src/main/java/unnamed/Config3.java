package unnamed;

/**
 * Takes a video load that RequestType.ensureLoaded is asked for before the client is ready. How
 * such a load is kept or started is not in the tree.
 */
public class Config3 {
	static void requestLoad(int id, boolean encrypted, int guard) {
		throw new RuntimeException("Config3.requestLoad absent: " + id);
	}
}
