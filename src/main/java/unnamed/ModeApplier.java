package unnamed;

/**
 * Puts the camera into a mode, as the callers pass Overlays.getScaleFactor: 1, or 4 when the
 * shared animated sprite drives the camera. Like the end of a camera transition in
 * ValueType.updateCamera, it also clears the camera's target tile (-1 on both axes), so no eased
 * move is left pending.
 */
public class ModeApplier {

	static void apply(int mode, int guard) {
		try {
			// Stored in encoded form; readers decode it with the paired multiplier.
			TaskScheduler.cameraMode = mode * -1889765545;
			// This and the next store are the encoded -1 target tile on each axis.
			PathModel.tickCounter = -1566056151;
			BaseFilter.regionX = 73418085;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModeApplier.apply(" + ')');
		}
	}
}
