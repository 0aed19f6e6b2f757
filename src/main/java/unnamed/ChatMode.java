package unnamed;

/**
 * Where a name request stands: DEFAULT after a reset, sent once the request packet is out. The
 * static mode is the value the login reply gives, which scripts read back.
 */
public class ChatMode {

	static final ChatMode DEFAULT = new ChatMode();

	/**
	 * Each state is one shared instance, so states compare by reference.
	 */
	static final ChatMode sent = new ChatMode();

	/** Stored multiplied by -1525786551, as the login reply writes it. */
	static int mode;
}
