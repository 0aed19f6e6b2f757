package unnamed;

/**
 * The decoder AnimatedSprite.createDecoder tries first; when making it throws (a linkage error
 * included), FallbackPixelDecoder is used. No line of the tree calls a member of either.
 */
public class PreferredPixelDecoder implements PixelDecoder {
}
