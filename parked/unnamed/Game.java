package unnamed;

/**
 * The loading stage shown now.
 */
public class Game {

	static RenderMode2 currentState;
}
