package unnamed;

/**
 * The type of GlRenderer.frameEffect. Nothing in the tree creates one, sets the field or reads
 * it, so the class has no members; it stands for a post-processing slot of the fixed-function
 * GL toolkit that this build does not fill.
 */
public class FrameEffect {
}
