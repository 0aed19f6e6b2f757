package unnamed;

/**
 * Thrown by a SettingsStore when a key cannot be changed or removed.
 */
public class StoreException extends Exception {
}
