package unnamed;

/**
 * Word storage addressed by an index and offset pair. The try methods report success as a boolean.
 */
public interface BitWordStore {

	boolean trySetBit(int index, int offset, long bit);

	boolean tryClearBit(int index, int offset, long bit);

	long getWord(int index, int offset);

	boolean trySetWord(int index, int offset, long val);

	int getWidth();

	long getMask(int index, int offset);

	int getSize();

	boolean tryUpdateWord(int index, int offset, long val);

	void commit();

	void markDirty();

	long readWord(int index, int offset);

	int getCapacity();

	void clear();

	void reset();

	int getCount();

	/**
	 * Puts bytes bytes from native memory at address into the store at offset, as the shader
	 * toolkits upload their vertex and index data (the Direct3D buffers' order of trySetBit:
	 * size, offset, source).
	 */
	default boolean upload(int offset, int bytes, long address) {
		return trySetBit(bytes, offset, address);
	}
}
