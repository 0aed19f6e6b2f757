package unnamed;

/**
 * The curve script op PaletteUtil.activateClient appends to the camera's segment track (id -1,
 * duration 0). Nothing in the tree builds a curve into this field, so it stays null.
 */
public class MusicTracks {

	/**
	 * Readers must allow for null, since nothing assigns it.
	 */
	static CurveModel selected;
}
