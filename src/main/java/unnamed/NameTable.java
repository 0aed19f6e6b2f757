package unnamed;

/**
 * Names by index.
 */
public class NameTable {

	static String[] names;
}
