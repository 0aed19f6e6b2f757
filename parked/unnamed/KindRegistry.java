package unnamed;

/**
 * The handle a renderer gives out for a texture source: the GL renderer's sources are
 * ModelSourceBase, the Direct3D ones AbstractKindRegistry. The renderers cast it back to their own
 * kind before use.
 */
public abstract class KindRegistry {
	KindRegistry() {
	}
}
