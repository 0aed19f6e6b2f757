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

    /**
     * Writes out what the store holds (DataStore.flushSettings, once the loader's own thread has
     * stopped). The store is the host's: TileRenderer2.setStream takes it from outside the client,
     * and nothing in the tree implements it.
     */
    void flush(byte guard);
}
