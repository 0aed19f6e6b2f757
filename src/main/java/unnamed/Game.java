package unnamed;

/**
 * The loading stage shown now.
 */
public class Game {

	static RenderMode2 currentState;

	/**
	 * The resource SlotTable.getAnimatedModel builds from its four packed keys and caches. The
	 * tree holds no body for it, so it fails, naming it.
	 */
	PackedResource build(int keyC, int keyB, int nextKey, int keyD, DefinitionCache2 definitions, int guard) {
		throw new RuntimeException("Game.build: absent from the tree");
	}

	/**
	 * The answer FaceAttributes.pushNameFromLong pushes for a name against a name hash. The tree
	 * holds no body for it, so it fails, naming it.
	 */
	static int checkName(long hash, String name, int guard) {
		throw new RuntimeException("Game.checkName: absent from the tree");
	}
}
