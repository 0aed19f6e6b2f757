package unnamed;

/**
 * One speed limit of a camera's track controllers (Camera2.getMaxSpeed and getAcceleration).
 * rawValue is the limit as set; Float.POSITIVE_INFINITY means no limit, which the speed
 * controllers test on rawValue before they step with value().
 */
public class CameraSpeed {

	float rawValue;

	CameraSpeed(float rawValue) {
		this.rawValue = rawValue;
	}

	/**
	 * Returns the limit unscaled, so an unlimited speed still comes back as positive infinity.
	 */
	public float value() {
		return this.rawValue;
	}

	public float getValue() {
		return this.rawValue;
	}
}
