package unnamed;

/**
 * The status of the secondary login flow's connection, kept with its other state and put back to
 * DEFAULT whenever the flow is reset.
 */
public class RegionHolder {
	/**
	 * Null before any assignment. A reset of the flow sets DEFAULT, not null.
	 */
	static PacketType2 state;
}
