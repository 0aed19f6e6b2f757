package unnamed;

/**
 * Has no state, so PRIMARY and SECONDARY differ only by identity.
 */
public class Node {

	static final Node PRIMARY = new Node();
	public static final Node SECONDARY = new Node();

	Node() {
	}

	/** The texture filter a texture is made with (FontAtlas keeps its atlas on it). */
	static final Node DEFAULT = new Node();
}
