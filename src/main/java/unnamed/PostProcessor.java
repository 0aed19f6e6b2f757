package unnamed;

/**
 * The type of GlRenderer.postProcessor. Nothing in the tree creates one, sets the field or reads
 * it, so the class has no members; the toolkit's post-processing is done by its Pipeline.
 */
public class PostProcessor {
}
