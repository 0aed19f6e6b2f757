package unnamed;

/**
 * Turns a TextRecord's codes into display text (Camera2.toDisplayText). The code table is not in
 * the tree, and no decoder is written in its place.
 *
 * Absent bodies: decode.
 */
public class TextCodec {
	static String decode(int[] codes, int guard) {
		throw new RuntimeException("TextCodec.decode: the code table is absent from the tree");
	}
}
