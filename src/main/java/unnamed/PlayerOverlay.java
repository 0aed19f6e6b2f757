package unnamed;

/**
 * Statics that the view-mode lookups, the overlay script op, the tint effect and the 3D textures
 * reach through one holder.
 */
public class PlayerOverlay {

	/**
	 * The screen tint's alpha before the running tint effect set a new one, encoded as the tint
	 * effect stores it; the tint fades from it to the new alpha.
	 */
	static int previousTintAlpha;

	/**
	 * Every view mode, for the lookups by id.
	 */
	static ViewMode[] getValues(int guard) {
		try {
			// Any runtime failure is rethrown wrapped with this method's name.
			return ViewMode.allValues();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "PlayerOverlay.getValues(" + ')');
		}
	}

	/**
	 * The overlay mode with the given code, or null when no mode has it.
	 */
	static ToggleState3 getOverlayById(int id, int guard) {
		try {
			// Null when no mode has this code, so callers must check.
			return ToggleState3.findByCode(id);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "PlayerOverlay.getOverlayById(" + ')');
		}
	}

	/**
	 * Binds the texture on its renderer's active texture unit, so the GL calls that follow act on it.
	 */
	static void bindTexture(BaseTexture texture) {
		// texture must not be null; its own renderer binds it, not the renderer in use elsewhere.
		texture.renderer.bindTexture(texture);
	}
}
