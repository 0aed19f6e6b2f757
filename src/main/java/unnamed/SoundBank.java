package unnamed;

/**
 * The bank that SoundSlots belong to. Its shared cache is dropped with the client's other static
 * caches (ClientUtils.clearStaticCaches) so that it is rebuilt on next use.
 */
public class SoundBank {

	/**
	 * Null until first use and after the clear, so readers rebuild it when they find null.
	 */
	static Object cache;
}
