package unnamed;

/**
 * Whether a loc on a tile has what it needs to be drawn (MapRenderer.isTileFree asks it of the
 * boundary, interactive and floor decoration locs before the minimap draws the tile): the loc's
 * own isReady.
 */
public class LocModels {
	static boolean isReady(InteractiveLoc loc, int guard) {
		try {
			// Any runtime failure is rethrown wrapped under this method's name.
			return loc.isReady();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LocModels.isReady(" + ')');
		}
	}
}
