package unnamed;

/**
 * The region data of the map load in progress. The tree only drops it (null) where the login
 * and reconnect resets zero ClientState.regionLoadTime; nothing reads or sets it otherwise, so
 * its type can't be told and it stays null.
 */
public class MapRegion {

	/**
	 * Null by default; the login and reconnect resets only set it to null again.
	 */
	static Object regionData;
}
