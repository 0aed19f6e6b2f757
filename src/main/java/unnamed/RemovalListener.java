/*
 * Listener that, on each of its five callbacks, removes from the entity manager's active-actor
 * collection every entry whose actor is the given object. Each matching entry is released before
 * it is removed. Even onAdded removes matches. The class also holds static script operations that
 * push client state onto a ScriptState's int stack or apply values popped from it, plus a
 * conditional flush and a client-state reset.
 */
package unnamed;

import java.util.Iterator;

class RemovalListener implements Listener {
	/**
	 * Supplies the active-actor collection that is scanned on each callback.
	 */
	final EntityManager entityManager;

	/**
	 * Same scan as removeMatching, but without the error wrapping.
	 */
	void removeEntry(ClientStateSource actor) {
		Iterator iterator = entityManager.getActiveActors(-343551014).iterator();
		while(iterator.hasNext()) {
			Node2 entry = (Node2) iterator.next();
			if (entry.getActor((byte) -8) == actor) {
				entry.release((byte) 127);
				iterator.remove();
			}
		}
	}

	@Override
	public void onMessage(Object actor, short unused) {
		try {
			// An argument that is not a ClientStateSource fails the cast here and is wrapped. The
			// other callbacks cast outside any wrapping, so their ClassCastException propagates
			// unchanged.
			removeMatching((ClientStateSource) actor, 1289615296);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.p(").append(')').toString());
		}
	}

	RemovalListener(EntityManager manager) {
		this.entityManager = manager;
	}

	@Override
	public void onUpdated(Object actor) {
		removeMatching((ClientStateSource) actor, 1289615296);
	}

	@Override
	public void onCleared(Object actor) {
		removeMatching((ClientStateSource) actor, 1289615296);
	}

	void removeMatching(ClientStateSource actor, int ignored) {
		try {
			Iterator iterator = entityManager.getActiveActors(-343551014).iterator();
			while (iterator.hasNext()) {
				Node2 entry = (Node2) iterator.next();
				// Matching is by reference, so a distinct actor that is merely equal is kept. Each
				// match is released and then removed through the iterator, which lets one pass
				// drop several matches.
				if (entry.getActor((byte) 71) == actor) {
					entry.release((byte) 112);
					iterator.remove();
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.g(").append(')').toString());
		}
	}

	static void tickIfNeeded(int unused) {
		try {
			// Nothing is flushed while sharedPool is ItemKind3.NONE.
			if (LocModel2.sharedPool == ItemKind3.NONE) {
				return;
			}

			RequestType.type13.flushQuietly(2055580319);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.nw(").append(')').toString());
		}
	}

	@Override
	public void onRemoved(Object actor) {
		removeMatching((ClientStateSource) actor, 1289615296);
	}

	@Override
	public void onAdded(Object actor) {
		removeMatching((ClientStateSource) actor, 1289615296);
	}

	static final void pushCycle(ScriptState state, int ignored) {
		try {
			state.intStack[((state.stackPointer -= 795909107) * 291343045) - 1] = client.cycle;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.uu(").append(')').toString());
		}
	}

	static final void applyTint(ScriptState state, int ignored) throws TextComparator {
		try {
			state.stackPointer -= -1591818214;
			int red = (state.intStack[state.stackPointer * 291343045]);
			int rippleDistance = (state.intStack[1 + state.stackPointer * 291343045]);
			Vec3 position = Vec3.obtainXyz(red, red, red);
			// Any component equal to -1 is replaced with positive infinity before the vector is
			// applied.
			if (position.x == -1.0F) {
				position.x = Float.POSITIVE_INFINITY;
			}

			if (position.y == -1.0F) {
				position.y = Float.POSITIVE_INFINITY;
			}

			if (-1.0F == position.z) {
				position.z = Float.POSITIVE_INFINITY;
			}

			AnimatedSprite.sharedInstance.setPosition(position, (byte) 125);
			// The second value is divided by 1000, so 250 gives an alpha of 0.25. The vector is
			// released only after both setters have used it.
			AnimatedSprite.sharedInstance.setAlpha((float) rippleDistance / 1000.0F, -1951978021);
			position.release2();
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.ajh(").append(')').toString());
		}
	}

	static final void pushLoggedIn(ScriptState state, int ignored) {
		try {
			// Pushes 1 while a session exists and 0 otherwise.
			if (null != client.session) {
				state.intStack[((state.stackPointer -= 795909107) * 291343045) - 1] = 1;
			} else {
				state.intStack[((state.stackPointer -= 795909107) * 291343045) - 1] = 0;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.amk(").append(')').toString());
		}
	}

	static final void resetClientState(int unused) {
		try {
			// The widget and sequence fields are set and pending is cleared before
			// Codec.resetGameState runs.
			client.selectedWidgetId = 1793855721;
			client.sequenceState = -2025802601;
			PacketType.pending = null;
			Codec.resetGameState(1532949662);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.gk(").append(')').toString());
		}
	}

	static final void pushItemCount(ScriptState state, int unused) {
		try {
			// The slot table comes from readyList while running and from pendingList otherwise.
			// Its childIndex is rescaled before it is pushed.
			SlotTable context = (state.running ? state.readyList : state.pendingList).slot;
			state.intStack[((state.stackPointer -= 795909107) * 291343045) - 1] = context.childIndex * 2021860335;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ex.qk(").append(')').toString());
		}
	}
}
