package unnamed;

/**
 * The window state that the settings and report records carry with the state code: a width, a
 * height and two flags (TaskQueue reads them as ViewState's y, depth, getRotation and getScale,
 * with the same multipliers). The tree reads them only; it never makes one nor sets current, so
 * what the flags mean and what an implementation answers can't be told from it.
 */
public abstract class Viewport {

	/** The state in force; nothing in the tree sets it, so it stays null. */
	static Viewport current;

	/** Stored encoded: read as width * 961508409, written as value * -1696581111. */
	int width;

	/** Stored encoded: read as height * -783686877, written as value * 901276811. */
	int height;

	/**
	 * TaskQueue reads this as ViewState's getRotation and the next one as getScale; the names
	 * differ, the pairing must hold.
	 */
	abstract boolean getMode(int guard);

	abstract boolean getScale(int guard);
}
