package unnamed;

/**
 * The archive group the loading screen's script and tile data are read from, set when the client
 * is set up.
 */
public class ConfigIdentity {

	static int groupId;
}
