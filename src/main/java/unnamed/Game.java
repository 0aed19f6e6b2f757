package unnamed;

/**
 * The loading stage shown now.
 */
public class Game {

	static RenderMode2 currentState;

	/**
	 * The answer FaceAttributes.pushNameFromLong pushes for a name against a name hash. The tree
	 * holds no body for it, so it fails, naming it.
	 */
	static int checkName(long hash, String name, int guard) {
		// Every call throws, so a name check through here never returns a value.
		throw new RuntimeException("Game.checkName: absent from the tree");
	}
}
