package unnamed;

/**
 * Runs a command line a script hands over (HitTarget's command op) through the console's
 * command handler, as a line typed at the console is run (ObjectDefinition2.processCommand).
 * Chosen: not silent and not kept at the prompt, as a typed line.
 */
public class CommandRunner {

	static void run(String command, int guard) {
		try {
			// The caller's guard is passed on unchanged. The two false flags match a line typed at
			// the console.
			CommandHandler.execute(command, false, false, guard);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "CommandRunner.run(" + ')');
		}
	}
}
