package unnamed;

/**
 * The edge sprite of the text box frame (ClientUtils2 draws it along the four sides between
 * ModeRegistry.menuState's corners): Globals.initClient drops it with the other frame sprites when
 * the frame's groups change, and TableTools.ensureLoaded loads it again from the bundle group.
 */
public class ModelBundle {
	/**
	 * Null between being dropped and reloaded, so readers must allow for a missing sprite.
	 */
	static Frame2 frameSprite;
}
