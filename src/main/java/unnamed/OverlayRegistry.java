package unnamed;

/**
 * The one registry of the overlay shown over the game (client.activeOverlay, the overlay during
 * which ScrollBarWidget draws nothing); a resize is passed to it while one is active.
 */
public class OverlayRegistry {
	static OverlayRegistry instance;

	/**
	 * Created on first use and reused after; the check is not synchronised.
	 */
	static OverlayRegistry getInstance(int guard) {
		if (instance == null) {
			instance = new OverlayRegistry();
		}
		return instance;
	}

	Object getActiveOverlay(int guard) {
		return client.activeOverlay;
	}
}
