package unnamed;

/**
 * Holds the cache of map element definitions, built while the client loads; the map, the minimap
 * and the scripts read their element definitions through it.
 */
public class AnimationType {

	static DataCache dataCache;

	/**
	 * The animation profile an npc type has until its opcode 125 picks one from TypeRegistry's
	 * values (ModelDefinition's constructor).
	 */
	static final AnimationType DEFAULT = new AnimationType();
}
