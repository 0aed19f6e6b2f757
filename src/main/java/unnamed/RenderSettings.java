package unnamed;

/**
 * The render flags EntryTable.updateLoginState sets for each scene mode (0, 512, 2). The tree
 * holds no body for the setter, so it fails, naming it.
 */
public class RenderSettings {

	static void setFlags(int flags, byte guard) {
		// Every call throws, and the flags value goes into the message.
		throw new RuntimeException("RenderSettings.setFlags: absent from the tree (" + flags + ")");
	}
}
