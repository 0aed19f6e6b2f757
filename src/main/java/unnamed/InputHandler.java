package unnamed;

/**
 * Adds placement and removal checks at an (x, y) position to the lifecycle callbacks.
 */
public interface InputHandler extends BitWordStore, Lifecycle {
    boolean canPlace(int x, int y);

    @Override
    void onEnter();

    boolean canRemove(int x, int y);

    @Override
    void onExit();

    @Override
    void onTick();

    /** Sizes the buffer for size bytes of vertices of stride bytes each (canPlace). */
    default boolean allocate(int size, int stride) {
        return canPlace(size, stride);
    }

    /** Copies size bytes from the native memory at source into the buffer at offset (trySetBit). */
    default boolean upload(int offset, int size, long source) {
        return trySetBit(size, offset, source);
    }
}
