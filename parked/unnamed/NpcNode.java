package unnamed;

/**
 * The loading stage shown now.
 */
public class NpcNode {

	static RenderMode2 current;
}
