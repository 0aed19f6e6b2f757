package unnamed;

/**
 * The ticks that fade the menu title bar's background (ObjectType.drawLabel), read with
 * -1572837189. No line of the tree sets it, so it stays at its default.
 */
public class FadeTimer {

	/**
	 * Stays zero because nothing assigns it; readers apply the multiplier.
	 */
	static int ticks;
}
