package unnamed;

/**
 * EntityManager's listener on each sound entry it creates (getOrCreateEntry). An entry reports
 * from inside its update, while processTick walks the entry caches, so the handler only queues
 * the entry on the manager's pending list, and processTick takes the queued entries out of their
 * cache after the walk. An entry that finished loading is first put in the manager's pool for its
 * kind (the secondary pool for streamed entries), where findEntry looks before the caches; one
 * that failed or closed is only dropped.
 */
class EntryLoadHandler implements ActorListener {

	final EntityManager manager;

	EntryLoadHandler(EntityManager manager) {
		this.manager = manager;
	}

	void finished(ClientStateSource actor, boolean loaded) {
		if (loaded) {
			// Streamed entries go to the secondary pool and the others to the primary pool.
			LinkedCache pool = actor.isDynamic(0) ? this.manager.getSecondaryPool(0) : this.manager.findPrimaryPool(0);
			pool.put(actor, (long) actor.getId(0));
		}
		// The entry is queued whether it loaded or not. Removing it here would change a cache
		// while processTick is still walking it.
		this.manager.getPendingList(0).add(actor);
	}

	/** An entry that opens again is no longer to be dropped. */
	@Override
	public void onOpen(ClientStateSource actor) {
		this.manager.getPendingList(0).remove(actor);
	}

	@Override
	public void onClose(ClientStateSource actor) {
		// A close counts as a failure: the entry is dropped and never pooled.
		this.finished(actor, false);
	}

	/** A progress report: the entry is still in use, so it is not to be dropped. */
	@Override
	public void onClick(ClientStateSource actor, int value) {
		this.manager.getPendingList(0).remove(actor);
	}

	@Override
	public void onMove(ClientStateSource actor, int x, int y, boolean flag) {
		// The flag alone decides pooling, so a false report drops the entry just as a close does.
		this.finished(actor, flag);
	}

	/** The load-finished report (CacheResource sends it with flag true once its data is there). */
	@Override
	public void onDrag(ClientStateSource actor, int x, int y, boolean flag, byte dummy) {
		this.finished(actor, flag);
	}

	@Override
	public void onRelease(ClientStateSource actor, int x, int y, boolean flag) {
		this.finished(actor, flag);
	}
}
