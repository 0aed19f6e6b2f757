/*
 * Receives notice of an item being added, removed, updated, cleared, or sent a short code.
 */
package unnamed;

public interface Listener {
	void onAdded(Object item);
	void onRemoved(Object item);
	void onUpdated(Object item);
	void onCleared(Object item);
	void onMessage(Object item, short code);
}
