package unnamed;

/**
 * Values kept from the last search and the last map view: the search term (a repeated search
 * with the same term and cycle is skipped), the map view width (read as
 * cachedCount * -1600451661) and the text sent with the login block.
 */
public class StringUtils {

	/**
	 * Held scaled: multiply by -1600451661 to read the map view width.
	 */
	static int cachedCount;
	static String cachedLabel;
	static String cachedText;
}
