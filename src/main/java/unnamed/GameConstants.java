package unnamed;

/**
 * The pixel decoder the loader makes (AnimatedSprite.createDecoder). No code in the tree reads it
 * under this name.
 */
public class GameConstants {
	static PixelDecoder sharedRenderer;
}
