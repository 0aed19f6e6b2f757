package unnamed;

/**
 * The decoder AnimatedSprite.createDecoder falls back to when PreferredPixelDecoder can't be
 * made. No line of the tree calls a member of it.
 */
public class FallbackPixelDecoder implements PixelDecoder {
}
