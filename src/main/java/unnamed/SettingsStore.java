package unnamed;

/**
 * Key-based settings access; the methods that change a key may throw a store exception instead of
 * returning a status.
 */
public interface SettingsStore {
    boolean hasKey(String string);

    boolean setFlag(String string, int flag);

    void setValue(String string, byte value) throws StoreException;

    void removeKey(String string) throws StoreException;

    void clearKey(String string) throws StoreException;

    boolean isEnabled(String string);

    boolean isActive(int index);

    boolean isReady();

    boolean isClosed();
}
