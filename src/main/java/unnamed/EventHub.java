package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub the toolkit switch (LowFrequencyOscillator.resetClientState) empties and then gives the
 * client's event source again, once the new toolkit is made. It keeps the registered sources in
 * order; no reader of them is in the tree.
 */
public class EventHub {
	static final EventHub instance = new EventHub();

	/**
	 * Kept in registration order; every access locks the list itself.
	 */
	final List<Object> sources = new ArrayList<Object>();

	EventHub() {
	}

	/** Drops every registered source. */
	void clear(int guard) {
		synchronized (this.sources) {
			this.sources.clear();
		}
	}

	/** Registers a source; a null source (none made yet) is not kept. */
	void register(Object source, int guard) {
		if (source == null) {
			return;
		}
		synchronized (this.sources) {
			// Registering the same source again keeps a single entry, so repeated toolkit switches
			// add no duplicates.
			if (!this.sources.contains(source)) {
				this.sources.add(source);
			}
		}
	}
}
