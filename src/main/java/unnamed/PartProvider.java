package unnamed;

/**
 * The type a vertex declaration (AbstractPartSet: the element layout a renderer binds before
 * drawing) is known by. Nothing is called through it; the renderers take AbstractPartSet itself.
 */
public interface PartProvider {
}
