package unnamed;

/**
 * Root folder of the cache files.
 */
public class CacheDirs {

	/**
	 * Not final: it is assigned at run time and is null before that.
	 */
	static java.io.File root;
}
