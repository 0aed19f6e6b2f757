package unnamed;

/**
 * The frame offset of an actor's current path step, which ClientHelpers.renderEntity reads
 * (with 932485319) after the step beside movementId (read with 1758784811). PathMovement.step sets
 * both each tick: the step's movement type and the eighth of the turn it heads in.
 */
public class MotionState {

	/**
	 * Static, so it holds only what the last stepped actor set.
	 */
	static int frameOffset;
	static int movementId;
}
