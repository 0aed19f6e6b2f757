package unnamed;

/**
 * Combines BitWordStore access and Lifecycle callbacks with storage sizing.
 */
public interface MediaController extends BitWordStore, Lifecycle {

	@Override
	void onTick();

	BufferKind getPrimary();

	@Override
	void onExit();

	void resizeStorage(int capacity);

	@Override
	void onEnter();

	BufferKind getSecondary();

	BufferKind getTertiary();

	void reallocate(int width);

	void grow(int extra);

	BufferKind getQuaternary();

	void allocateStorage(int capacity);

	void expandStorage(int extra);

	void ensureStorage(int capacity);

	void resizeBuffer(int capacity);
	/** Copies size bytes from the native memory at source into the buffer at offset (trySetBit). */
	default boolean upload(int offset, int size, long source) {
		return trySetBit(size, offset, source);
	}
}
