package unnamed;

/**
 * The type of ScriptState.owner. HitTarget's owner-id op pushes its id; nothing in the tree sets
 * that field, so the op finds no owner unless one is given.
 */
public class ScriptOwner {
	final int id;

	ScriptOwner(int id) {
		this.id = id;
	}

	/**
	 * The guard argument is ignored; the id given at construction is returned unchanged.
	 */
	int getId(int guard) {
		return this.id;
	}
}
