package unnamed;

/**
 * Frame headers, loaded once from the file store.
 */
public class CharEncoder {

	/**
	 * Null until the store assigns it, so readers before loading see null.
	 */
	static FrameHeader[] tileDefinitions;
}
