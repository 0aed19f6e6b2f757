package unnamed;

/**
 * The camera control mode the script op pushCameraAngles needs: an orbit camera. Camera2 builds
 * controllers only for the five SessionMode constants FIRST..FIFTH, none of them an orbit camera,
 * so this mode is never current and the op fails as it does in any other mode.
 * Chosen value: the orbit mode's code is 5, the next after FIFTH (4).
 */
public class CameraMode {
	/**
	 * One shared instance. Code 5 lies past FIFTH, so no controller that is built ever matches it.
	 */
	static final SessionMode orbit = new SessionMode(5, true);
}
