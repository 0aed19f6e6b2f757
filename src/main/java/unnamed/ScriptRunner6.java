package unnamed;

/**
 * Hooks run after the display is updated (EntryDecoder.updateDisplay, refresh), after a new root
 * interface is laid out (FloorCheck, flush), after the minimap is built (MapRenderer,
 * onMinimapBuilt) and after the tick's input is handled (SpecRegistry, update).
 *
 * Chosen (what the original hooks run is not in the tree; they run on every display change,
 * interface switch, minimap build and tick, so they may not fail): each asks for the redraw its
 * change needs, with the flags the tree sets for the same kind of change. A rebuilt display
 * repaints the canvas whole (Shell.fullRedraw, as the logout and the shell's resize set it); a new
 * root interface, a new minimap image and handled input mark the interfaces for a full redraw
 * (client.needsFullRedraw and every interfaceDirty slot, as LoginFlow does after its interface
 * reset).
 */
public class ScriptRunner6 {
	static void refresh(byte guard) {
		try {
			// Set before the interfaces are marked, so the canvas repaint is still asked for if
			// marking throws.
			Shell.fullRedraw = true;
			markInterfaces();
		} catch (RuntimeException e) {
			// Each hook wraps with its own name, so a failure shows which hook was running.
			throw ErrorWrap.wrapException(e, "ScriptRunner6.refresh(" + ')');
		}
	}

	static void flush(byte guard) {
		try {
			markInterfaces();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ScriptRunner6.flush(" + ')');
		}
	}

	static void onMinimapBuilt(byte guard) {
		try {
			markInterfaces();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ScriptRunner6.onMinimapBuilt(" + ')');
		}
	}

	static void update(byte guard) {
		try {
			markInterfaces();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ScriptRunner6.update(" + ')');
		}
	}

	/**
	 * Shared by all four hooks: a full interface redraw plus every per-interface dirty flag.
	 */
	static void markInterfaces() {
		client.needsFullRedraw = true;
		// Walks the array's whole length, so it marks every slot however many
		// client.interfaceDirty holds.
		for (int index = 0; index < client.interfaceDirty.length; ++index) {
			client.interfaceDirty[index] = true;
		}
	}
}
