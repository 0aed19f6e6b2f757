package unnamed;

/**
 * Runs the script bound to an event type. The script is looked up for the id first, then for the
 * alternate id, then for the type's default; with none bound, nothing runs. The caller has set up
 * the state's hook or cursor; the locals are sized from the script before it starts.
 */
public class EntryFlusher {

	/** The same op limit as scripts started from a queued script event. */
	static final int MAX_OPS = 200000;

	static void run(EventType type, int id, int alternate, ScriptState state, int guard) {
		try {
			// A null result means nothing is bound; the state is then left untouched.
			ObjectDefinition4 script = ModelLoader4.getModelForLocation(type, id, alternate);
			if (script != null) {
				// The locals are made anew on each run, so a reused state starts every script with
				// zeroed arrays.
				state.intLocals = new int[535427727 * script.baseHeight];
				state.objectPool = new String[1910051217 * script.baseWidth];
				state.longLocals = new long[1663183121 * script.depth];
				ScriptUtil.execute(script, MAX_OPS, state, (byte) -82);
			}
		} catch (RuntimeException e) {
			// Rethrown wrapped, with this method's name added to the message.
			throw ErrorWrap.wrapException(e, "EntryFlusher.run(" + ')');
		}
	}

	static void flushEvent(EventType type, int id, int alternate, ScriptState state, int guard) {
		// Both names do exactly what run does: one lookup, then at most one execution.
		run(type, id, alternate, state, guard);
	}

	static void flush(EventType type, int id, int alternate, ScriptState state, int guard) {
		run(type, id, alternate, state, guard);
	}

	/**
	 * The hook ObjectDefinition8.resetWorldState and TypeDefinition's minimap build run where their
	 * twins FloorCheck.resetClientState and MapRenderer run ScriptRunner6.flush/onMinimapBuilt (the
	 * same place in the same step, the same byte-guarded form): the same hook.
	 */
	static void flush(byte guard) {
		ScriptRunner6.flush(guard);
	}

	/**
	 * After the queued item icons are drawn straight into the frame's own context (config state 0,
	 * SpriteRenderer and PlayerStateValue.renderEffects): ObjectDefinition2.renderIconD draws each
	 * icon into that context's top left 36x32 and reads it back, over what the frame had drawn
	 * there, so every interface slot is marked dirty to be drawn again. Chosen: all 111 slots, as
	 * LoginFlow marks them; the separate-surface path leaves the frame alone and skips this.
	 */
	static void flushAll(byte guard) {
		// Every slot is marked, so the next frame redraws all interfaces, not only those under the
		// icon area.
		for (int index = 0; index < 111; ++index) {
			client.interfaceDirty[index] = true;
		}
	}
}
