package unnamed;

/**
 * The minimap's state, reset when the interfaces are reset and when the game connection is set up
 * again (LoginFlow). What it holds is not in the tree.
 */
public class Minimap {
	static void reset(int guard) {
		throw new RuntimeException("minimap state absent");
	}
}
