package unnamed;

/**
 * Whether model changes are tracked.
 */
public class ClientSettingsFlags {

	static boolean enabled;
}
