package unnamed;

/**
 * Decides which scene entities a lookup on SceneHost may return; a null filter accepts every
 * entity.
 */
public interface EntityFilter {

	boolean accept(TileLayerBase entity);

	boolean acceptAt(TileLayerBase entity, int guard);
}
