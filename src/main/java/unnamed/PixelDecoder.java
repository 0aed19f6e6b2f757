package unnamed;

/**
 * The image decoder AnimatedSprite.createDecoder picks while the client loads
 * (GameConstants.sharedRenderer). No line of the tree calls a member of it, so it declares none.
 */
public interface PixelDecoder {
}
