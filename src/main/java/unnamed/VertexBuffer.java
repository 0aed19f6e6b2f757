package unnamed;

/**
 * A vertex array of the fixed-function GL toolkit (GlRenderer): in a GL buffer object
 * (VboVertexBuffer) or in client memory (ArrayVertexBuffer). VertexAttrib reads its attributes
 * from it at its stride.
 */
interface VertexBuffer extends BlockStream {
	/** Bytes from one vertex to the next. */
	int getStride();

	/** The buffer object's name (BlockStream.getCount), 0 in client memory: what bindVertexBuffer binds. */
	default int getId() {
		// Client memory answers 0, so binding unbinds any buffer object and the pointers then take
		// real addresses.
		return getCount();
	}

	/**
	 * Where the pointer calls start (BlockStream.getPosition): 0 in a buffer object, the array's
	 * address in client memory.
	 */
	default long getAddress() {
		return getPosition();
	}
}
