package unnamed;

/**
 * Source of texture pixels for the toolkit (RenderContext.surface): by texture id, at a size
 * and scale, as floats, as opaque ints or as raw ints with their alpha. The kind passed to the
 * ready checks (ScriptCommands.TYPE_A opaque, TYPE_B raw, TYPE_C float) says which form will be
 * asked for, so a source can fetch only what that form needs.
 */
public interface FrameConfig {
	/**
	 * Ask with the kind of the getter that will follow, since a source may fetch only that form.
	 */
	boolean checkSpriteReady(int id, ScriptCommands kind, float scale, int width, int height, boolean flag, int guard);

	/**
	 * The same check without the guard argument.
	 */
	boolean isReady(int id, ScriptCommands kind, float scale, int width, int height, boolean flag);

	float[] getFloatSprite(int id, float scale, int width, int height, boolean flag, int guard);

	float[] getFloatSpriteSimple(int id, float scale, int width, int height, boolean flag);

	int[] getOpaqueSprite(int id, float scale, int width, int height, boolean flag, int guard);

	int[] getSpritePixels(int id, float scale, int width, int height, boolean flag);

	int[] getSpritePixelsB(int id, float scale, int width, int height, boolean flag);

	int[] getRawSprite(int id, float scale, int width, int height, boolean flag, int guard);

	int[] getIntPixels(int id, float scale, int width, int height, boolean flag);

	int[] getRawSpritePixels(int id, float scale, int width, int height, boolean flag);

	int[] getRawSpriteB(int id, float scale, int width, int height, boolean flag);

	/**
	 * Called for an id ahead of its use, so the source may start fetching it.
	 */
	void prefetch(int id);

	void reset();
}
