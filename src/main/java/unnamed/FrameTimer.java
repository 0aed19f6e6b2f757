package unnamed;

/**
 * When the animated camera (camera mode 4) last advanced the scene, in the clock's milliseconds;
 * ProximityEvaluator.processFrame runs the time since then in fixed steps and seeds it on first
 * use (0 until then). Stored encoded: read as lastTime * 769156309746193167L, written as
 * value * 7218516667443084271L.
 */
public class FrameTimer {

	/**
	 * Must be written with the write multiplier and read with the read one, or the time is wrong.
	 */
	static long lastTime;
}
