package unnamed;

/**
 * Runs a console command line (ObjectDefinition2's console input, Decompressor's teleport
 * command, CommandRunner's script command): the line's first word is looked up among the command
 * names, at the numbers DebugCommands.runDebugCommand runs them by. The names are hidden texts
 * that are not in the tree, so the lookup is built with none, as the other text lookups are
 * (Localization): no line matches, and an unmatched line runs as number -1, which falls through
 * every branch of runDebugCommand and does nothing; the console shows the line's echo
 * (processCommand) and no more. Nothing in the tree reads silent, addToPrompt or a second word
 * (runDebugCommand's second argument is read by none of its branches).
 */
public class CommandHandler {

	/** The command names, at their runDebugCommand numbers: not in the tree. */
	static final String[] NAMES = {};

	static void execute(String command, boolean silent, boolean addToPrompt, int guard) {
		try {
			// Only the first space-separated word picks the command. The rest of the line is not
			// passed on.
			String word = RegionData.splitString(command, ' ', 1247140119)[0];
			int number = -1;
			// Case is ignored. If a name appears twice, the last match wins, because the loop
			// keeps overwriting number.
			for (int i = 0; i < NAMES.length; i++) {
				if (null != NAMES[i] && NAMES[i].equalsIgnoreCase(word)) {
					number = i;
				}
			}
			// Stays -1 when nothing matched. The second argument is 0, since no branch reads it.
			DebugCommands.runDebugCommand(number, 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "CommandHandler.execute(" + ')');
		}
	}
}
