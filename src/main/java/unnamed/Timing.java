package unnamed;

/**
 * The clock MapRenderer.getClockValue reads (clock.getValue). Nothing in the tree makes it or says
 * what it counts.
 *
 * Absent bodies: getValue.
 */
public class Timing {
	static Timing clock;

	int getValue(int guard) {
		throw new RuntimeException("Timing.getValue: the clock is absent from the tree");
	}
}
