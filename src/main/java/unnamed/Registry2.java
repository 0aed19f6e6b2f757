package unnamed;

/**
 * Level table built at load.
 */
public class Registry2 {

	/**
	 * Null until load builds the table, so an earlier read sees null.
	 */
	static LevelTable dataStore;
}
