package unnamed;

/**
 * The last step of a window resize, as BlockStore's copy of the resize runs it inline: the active
 * overlay is resized while the game is playing or loading.
 */
public class ConnectionWrapper {

	static void notifyResize(int guard) {
		try {
			// The resize runs only when an overlay is active and the game state passes either of
			// the two state tests.
			if (OverlayRegistry.getInstance(1773296558).getActiveOverlay(-408004811) != null
					&& (RequirementCondition.isSpecialType(234226375 * client.gameState, -1410730688)
							|| MinimapSettings.isTrackedType(client.gameState * 234226375, 1898230060))) {
				OverlayResizer.onResize(OverlayRegistry.getInstance(1992568281), 1040536260);
			}
		} catch (RuntimeException e) {
			// Any runtime error leaves wrapped, tagged with this method's name.
			throw ErrorWrap.wrapException(e, "ConnectionWrapper.notifyResize(" + ')');
		}
	}
}
