package unnamed;

import java.util.Stack;

/**
 * A pooled record of one entity's render lookup. obtainRecord takes one from the pool (or makes
 * one) and sets flagged; a flagged record is queued with its entity in world, and the queue that
 * takes it sets origin. recycle clears world and returns the record to the pool.
 */
public class CollisionProbe {

	// Shared by every thread that takes or returns a record: they lock it for each check and
	// push or pop, so it exists before the first lookup.
	static Stack<CollisionProbe> pool = new Stack<>();

	/** The model archive the map's scenery icons load from; ClientConfig and PageNode publish it. */
	static ArchiveCache activeSet;

	/** A static buffer dropped with the client's other static caches (ClientUtils.clearStaticCaches); nothing in the tree sets it. */
	static Object lastBuffer;

	/**
	 * The entity this record looks up. It is null once recycled, and isBlocked then reports no
	 * hit.
	 */
	TileLayerBase world;
	/**
	 * Set when obtainRecord hands the record out. A flagged record is the one that gets queued
	 * with its entity.
	 */
	boolean flagged;
	RequestQueue2 origin;

	/**
	 * Whether the pointer at (x, y) is over this record's entity, as the right-click menu asks of
	 * each queued record (IntSyncState): the entity's own hit test on the toolkit (its clip shape
	 * or its model, TileLayerBase.tryPlace), which nothing else calls. No entity means no hit.
	 */
	boolean isBlocked(RenderContext context, int x, int y, int guard) {
		try {
			// The null test comes first, so a recycled record answers false and never calls into a
			// missing entity.
			return this.world != null && this.world.tryPlace(context, x, y, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "CollisionProbe.isBlocked(" + ')');
		}
	}
}
