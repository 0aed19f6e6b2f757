package unnamed;

/**
 * Hooks run after the display is updated (EntryDecoder.updateDisplay, refresh), after a new root
 * interface is laid out (FloorCheck, flush), after the minimap is built (MapRenderer,
 * onMinimapBuilt) and after the tick's input is handled (SpecRegistry, update). What they run is
 * not in the tree.
 */
public class ScriptRunner6 {
	static void refresh(byte guard) {
		throw new RuntimeException("ScriptRunner6.refresh absent");
	}

	static void flush(byte guard) {
		throw new RuntimeException("ScriptRunner6.flush absent");
	}

	static void onMinimapBuilt(byte guard) {
		throw new RuntimeException("ScriptRunner6.onMinimapBuilt absent");
	}

	static void update(byte guard) {
		throw new RuntimeException("ScriptRunner6.update absent");
	}
}
