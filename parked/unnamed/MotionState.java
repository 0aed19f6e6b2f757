package unnamed;

/**
 * The frame offset of an actor's current path step, which ClientHelpers.renderEntity reads
 * (with 932485319) after the step beside CameraState.movementId. No line of the tree sets it, so
 * it stays at its default.
 */
public class MotionState {

	static int frameOffset;
}
