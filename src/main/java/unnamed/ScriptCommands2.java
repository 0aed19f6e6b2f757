/*
 * Static handlers for script commands. Most of them take the running or pending widget entry from
 * the script and pass its slot and index to a handler elsewhere. lookupStat pops a key and writes
 * the stat-option lookup result back onto the int stack. releaseConnection tells the current
 * engine to set its flag and then clears the static reference.
 */
package unnamed;

public class ScriptCommands2 {
	int opCode;
	String label;

	ScriptCommands2() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tf.<init>(" + ')');
		}
	}

	static final void handleDialogOpen(ScriptState script, int dummy) {
		try {
			WidgetSlot slot = script.running ? script.readyList
					: script.pendingList;
			CollisionFlags.applyStringArg(slot.slot, slot.index, script,
					416918658);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"tf.nh(" + ')');
		}
	}

	static final void lookupStat(ScriptState script, byte dummy) {
		try {
			// The key is read after one stack-pointer move, and the result is written after a
			// second move, into the slot below the new pointer.
			int key = script.intStack[(script.stackPointer -= -795909107) * 291343045];
			script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.statOption
					.lookup(key, -1805334570);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tf.ati(" + ')');
		}
	}

	static final void invokeUiCallback(ScriptState script, int dummy) {
		try {
			WidgetSlot slot = script.running ? script.readyList
					: script.pendingList;
			ScriptOpA.runUiCallback(slot.slot,
					slot.index, script, (byte) -20);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tf.jg(" + ')');
		}
	}

	static final void runSoundCommand(ScriptState script, int dummy) {
		try {
			WidgetSlot slot = script.running ? script.readyList
					: script.pendingList;
			NodeIterator.setVisibilityFlag(slot.slot,
					slot.index, script, -1253937076);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tf.ct(" + ')');
		}
	}

	public static void releaseConnection(byte dummy) {
		try {
			// Because the reference is cleared after setFlag, a repeated call finds null and does
			// nothing.
			if (EngineManager.engine != null) {
				EngineManager.engine.setFlag((short) -7141);
				EngineManager.engine = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tf.w(" + ')');
		}
	}

	static final void handleVarOp(ScriptState script, int dummy) {
		try {
			WidgetSlot slot = script.running ? script.readyList
					: script.pendingList;
			IntBox.runWidgetOp(slot.slot, slot.index,
					script, -1879888835);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tf.fo(" + ')');
		}
	}
}
