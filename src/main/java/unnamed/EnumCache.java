package unnamed;

/**
 * SpecBank.lookupEnum's maps of enum constants by key, one map per enum class.
 */
public class EnumCache {

	/**
	 * Keyed by enum class; each value maps the keys to that enum's constants.
	 */
	static java.util.Map cache = new java.util.HashMap();
}
