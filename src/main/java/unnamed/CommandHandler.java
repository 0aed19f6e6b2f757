package unnamed;

/**
 * Runs a console command line (ObjectDefinition2's console input, Decompressor's teleport
 * command). How a line is parsed into DebugCommands.runDebugCommand's numbers, or sent on, is
 * not in the tree.
 */
public class CommandHandler {
	static void execute(String command, boolean silent, boolean addToPrompt, int guard) {
		throw new RuntimeException("CommandHandler.execute absent: " + command);
	}
}
