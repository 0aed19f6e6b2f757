package unnamed;

/**
 * Game cycle counter.
 */
public class GameClock {

	static int cycle;
}
