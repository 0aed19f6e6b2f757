package unnamed;

/**
 * A camera controller turned about its focus, read by LoginFlow.pushCameraAngles as yaw and pitch
 * in radians. No orbit controller is in the tree (Camera2 creates none), so both angles are left
 * to the controller that would supply them.
 */
public abstract class OrbitCamera extends AnimationBase {
	OrbitCamera(Camera2 owner) {
		super(owner);
	}

	/**
	 * In radians, as LoginFlow.pushCameraAngles reads them; getPitch gives radians too.
	 */
	abstract float getYaw(int guard);

	abstract float getPitch(int guard);
}
