package unnamed;

/**
 * The developer console's state: the input line and its caret, the log view's scroll position
 * and line count (the lines themselves are ModeFlag.names, newest first), the fade-in counter,
 * the line and input heights set from the console fonts (SpecBank.initGlobals), the history
 * position, and the line a paused command replay resumes at. The int fields are stored encoded,
 * as the readers multiply them back.
 */
public class ArgState {

	/**
	 * Starts empty rather than null, so the input line can be measured and edited at once.
	 */
	static String inputText = "";
	static int caretPos;
	static int scrollOffset;
	static int scrollLimit;
	static int lineHeight;
	static int inputHeight;
	static int tickCount;
	static int historyIndex;
	/**
	 * -1 when no replay is pending.
	 */
	static int scriptLine = -998900993;
	/** The command lines of a paused replay (Launcher2 keeps them at a "pause" line). */
	static String[] stateNames;
	static boolean ready;
	static int counter;
}
