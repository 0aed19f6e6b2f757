package unnamed;

/**
 * The frame offset of an actor's current path step, which ClientHelpers.renderEntity reads
 * (with 932485319) after the step beside movementId (read with 1758784811). No line of the tree
 * sets either (the path step that would is absent), so they stay at their defaults.
 */
public class MotionState {

	static int frameOffset;
	static int movementId;
}
