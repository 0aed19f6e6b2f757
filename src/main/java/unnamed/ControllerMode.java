package unnamed;

/**
 * The curve script op FlagConfig.resetModeOp appends to the camera's keyframe track (id -1,
 * weight 0). Nothing in the tree builds a curve into this field, so it stays null.
 */
public class ControllerMode {

	/**
	 * Never assigned here, so readers always see null.
	 */
	static CurveModel STANDARD;
}
