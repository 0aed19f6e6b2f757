package unnamed;

/**
 * The axis a motion acts on, read from a byte of its definition (ViewportBase.lookupGroup): a
 * shift along x, y or z, or a turn about x, y or z. FIRST to SIXTH are the same six in that order.
 */
public class CameraState3 {
	static final CameraState3 AXIS_X = new CameraState3(0);
	static final CameraState3 AXIS_Y = new CameraState3(1);
	static final CameraState3 AXIS_Z = new CameraState3(2);
	static final CameraState3 ROLL_X = new CameraState3(3);
	static final CameraState3 ROLL_Y = new CameraState3(4);
	static final CameraState3 ROLL_Z = new CameraState3(5);
	/**
	 * These are aliases of the six above, not new objects, so FIRST == AXIS_X holds by reference.
	 */
	static final CameraState3 FIRST = AXIS_X;
	static final CameraState3 SECOND = AXIS_Y;
	static final CameraState3 THIRD = AXIS_Z;
	static final CameraState3 FOURTH = ROLL_X;
	static final CameraState3 FIFTH = ROLL_Y;
	static final CameraState3 SIXTH = ROLL_Z;
	/** Stored encoded; read as id * 695511525. */
	final int id;

	/**
	 * value is the axis index 0 to 5. The try only rethrows through ErrorWrap with this
	 * constructor named.
	 */
	CameraState3(int value) {
		try {
			this.id = -62100499 * value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "CameraState3.<init>(" + ')');
		}
	}
}
