package unnamed;

/**
 * Archive the Huffman table is read from.
 */
public class HuffmanSource {

	/**
	 * A static field, so it is null until assigned.
	 */
	static ArchiveCache source;
}
