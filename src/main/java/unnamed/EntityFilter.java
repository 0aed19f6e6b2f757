package unnamed;

/**
 * Decides which scene entities a lookup on SceneHost may return; a null filter accepts every
 * entity.
 */
public interface EntityFilter {

	boolean accept(TileLayerBase entity);

	/**
	 * The default accepts passes the guard argument through to this method unchanged.
	 */
	boolean acceptAt(TileLayerBase entity, int guard);

	/** acceptAt under the name the scene's object lookup uses. */
	default boolean accepts(TileLayerBase entity, int guard) {
		return acceptAt(entity, guard);
	}
}
