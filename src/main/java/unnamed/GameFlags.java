package unnamed;

/**
 * Whether the game is active.
 */
public class GameFlags {

	static boolean active;
}
