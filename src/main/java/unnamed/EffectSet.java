package unnamed;

/**
 * The type of GlRenderer.effectSet. Nothing in the tree creates one, sets the field or reads it,
 * so the class has no members; it stands for a set of post-processing passes of the
 * fixed-function GL toolkit that this build does not fill.
 */
public class EffectSet {
}
