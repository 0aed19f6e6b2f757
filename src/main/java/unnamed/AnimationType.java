package unnamed;

/**
 * Holds the cache of map element definitions, built while the client loads; the map, the minimap
 * and the scripts read their element definitions through it.
 */
public class AnimationType implements IndexedValue {

	static DataCache dataCache;

	/**
	 * The script op NameHash.execScriptDispatch (op 340): what the popped animation id is applied to
	 * is not in the tree. Op 340 stands among world-map ops at the end of ObjectType's order
	 * (places 1140-1146), and its guard (-1436915315) is the one op 128 passes VarStore.flush,
	 * equally absent: likely one method, whose body neither shows.
	 */
	static void applyAnimation(int animationId, int guard) {
		// Every call throws, with the animation id in the message. guard is never read.
		throw new RuntimeException("AnimationType.applyAnimation absent: " + animationId);
	}

	/** The script op Opcode.invokeResetAnimations: what it resets is not in the tree. */
	static void resetAnimations(int guard) {
		// The only step is the call to AbsentOps.absent with this method's name.
		AbsentOps.absent("AnimationType.resetAnimations");
	}
	/**
	 * The animation profile an npc type has until its opcode 125 picks one from TypeRegistry's
	 * values (ModelDefinition's constructor).
	 */
	static final AnimationType DEFAULT = new AnimationType();

	/**
	 * The id opcode 125 of an npc type names a profile by (IdKey.lookup over TypeRegistry.values).
	 * The tree builds no profile with an id; DEFAULT keeps 0.
	 */
	int id;

	@Override
	public int key(int guard) {
		// The id is returned as it stands. DEFAULT keeps 0, so it answers key 0.
		return this.id;
	}
}
