package unnamed;

import jaclib.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

public abstract class VertexBuffer2 implements BitWordStore {

	NativeHeapBuffer mappedStorage;

	final GlFormats context;

	/**
	 * Is -1 before creation and after deletion, 0 in heap mode, and a GL buffer name above 0
	 * otherwise.
	 */
	int glName = -1;

	/**
	 * Holds the last requested length. capacity only grows, so size can be smaller than the
	 * allocated storage after a smaller request.
	 */
	int size;

	final boolean dynamic;

	int capacity;

	final int target;

	static final int ELEMENT_ARRAY_TARGET = 34963;

	static final int ARRAY_TARGET = 34962;

	/**
	 * A one-element scratch array shared by all instances; glGenBuffersARB writes the new name
	 * into it, and the name is read back at once.
	 */
	static final int[] nameBuffer = new int[1];

	void releaseOnFinalize() throws Throwable {
		onExit();
		super.finalize();
	}

	void createGlName() {
		// An existing name, including 0 for heap mode, is kept, so repeated calls generate no
		// further names.
		if (glName >= 0)
			return;
		if (context.vboSupported) {
			OpenGL.glGenBuffersARB(1, nameBuffer, 0);
			glName = nameBuffer[0];
			OpenGL.glBindBufferARB(target, glName);
		} else
			glName = 0;
	}

	@Override
	public int getSize() {
		return size;
	}

	long getPointer() {
		// Gives the heap block's address only in heap mode. With a GL buffer bound, GL takes
		// pointer arguments as offsets into it, so 0 is returned, as it also is while glName is
		// -1.
		return glName != 0 ? 0L : mappedStorage.w();
	}

	void bindIfNeeded() {
		if (context.vboSupported)
			OpenGL.glBindBufferARB(target, glName);
	}

	void resizeStorage(int length) {
		// grows the GL buffer (stream or static draw) or, without one, the native heap copy
		if (length > capacity) {
			createGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, length, null, 0,
						dynamic ? 35040 : 35044);
				context.bufferMemoryUsed += length - capacity;
			} else
				mappedStorage = context.allocateHeapBuffer(length, false);
			capacity = length;
		}
		size = length;
	}

	void releaseOnGc() throws Throwable {
		onExit();
		super.finalize();
	}

	@Override
	public void reset() {
		OpenGL.glUnmapBufferARB(target);
	}

	@Override
	public boolean tryClearBit(int offset, int length, long ptr) {
		// Writes length bytes from ptr at offset into the GL buffer, or into the heap block at its
		// address plus offset, and always returns true. offset plus length must stay within
		// capacity, since nothing here checks it.
		createGlName();
		if (glName > 0) {
			OpenGL.glBindBufferARB(target, glName);
			OpenGL.glBufferSubDataARBa(target, offset, length, ptr);
		} else
			mappedStorage.w.copy(mappedStorage.w() + offset, ptr, length);
		return true;
	}

	void onExit() {
		// Heap mode is left untouched. Resetting glName to -1 makes the next createGlName generate
		// a new name.
		if (glName > 0) {
			context.deleteBuffer(glName, size);
			glName = -1;
		}
	}

	@Override
	public long readWord(int offset, int count) {
		OpenGL.glBindBufferARB(target, glName);
		// The returned address points offset bytes into the mapped buffer and is only usable until
		// reset, clear, markDirty or commit unmaps it.
		return OpenGL.glMapBufferARB(target, 35001) + offset;
	}

	void onTick() {
		if (glName > 0) {
			context.deleteBuffer(glName, size);
			glName = -1;
		}
	}

	void reallocate(int length) {
		// Follows the same steps as resizeStorage, as do the other five sizing methods in this
		// class.
		if (length > capacity) {
			createGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, length, null, 0,
						dynamic ? 35040 : 35044);
				context.bufferMemoryUsed += length - capacity;
			} else
				mappedStorage = context.allocateHeapBuffer(length, false);
			capacity = length;
		}
		size = length;
	}

	void releaseOnDispose() throws Throwable {
		onExit();
		super.finalize();
	}

	@Override
	protected void finalize() throws Throwable {
		// Releases the GL name through onExit when the object is collected; the Object.finalize
		// reached through super does nothing.
		onExit();
		super.finalize();
	}

	void grow(int length) {
		if (length > capacity) {
			createGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, length, null, 0,
						dynamic ? 35040 : 35044);
				context.bufferMemoryUsed += length - capacity;
			} else
				mappedStorage = context.allocateHeapBuffer(length, false);
			capacity = length;
		}
		size = length;
	}

	@Override
	public int getWidth() {
		return size;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public boolean trySetWord(int offset, int length, long ptr) {
		createGlName();
		if (glName > 0) {
			OpenGL.glBindBufferARB(target, glName);
			OpenGL.glBufferSubDataARBa(target, offset, length, ptr);
		} else
			mappedStorage.w.copy(mappedStorage.w() + offset, ptr, length);
		return true;
	}

	@Override
	public boolean tryUpdateWord(int offset, int length, long ptr) {
		createGlName();
		if (glName > 0) {
			OpenGL.glBindBufferARB(target, glName);
			OpenGL.glBufferSubDataARBa(target, offset, length, ptr);
		} else
			mappedStorage.w.copy(mappedStorage.w() + offset, ptr, length);
		return true;
	}

	@Override
	public boolean trySetBit(int offset, int length, long ptr) {
		createGlName();
		if (glName > 0) {
			OpenGL.glBindBufferARB(target, glName);
			OpenGL.glBufferSubDataARBa(target, offset, length, ptr);
		} else
			mappedStorage.w.copy(mappedStorage.w() + offset, ptr, length);
		return true;
	}

	void expandStorage(int length) {
		if (length > capacity) {
			createGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, length, null, 0,
						dynamic ? 35040 : 35044);
				context.bufferMemoryUsed += length - capacity;
			} else
				mappedStorage = context.allocateHeapBuffer(length, false);
			capacity = length;
		}
		size = length;
	}

	void initGlNameLazy() {
		if (glName >= 0)
			return;
		if (context.vboSupported) {
			OpenGL.glGenBuffersARB(1, nameBuffer, 0);
			glName = nameBuffer[0];
			OpenGL.glBindBufferARB(target, glName);
		} else
			glName = 0;
	}

	@Override
	public long getMask(int offset, int count) {
		OpenGL.glBindBufferARB(target, glName);
		return OpenGL.glMapBufferARB(target, 35001) + offset;
	}

	@Override
	public void clear() {
		OpenGL.glUnmapBufferARB(target);
	}

	@Override
	public void markDirty() {
		OpenGL.glUnmapBufferARB(target);
	}

	void bindForUse() {
		if (context.vboSupported)
			OpenGL.glBindBufferARB(target, glName);
	}

	@Override
	public long getWord(int offset, int count) {
		OpenGL.glBindBufferARB(target, glName);
		return OpenGL.glMapBufferARB(target, 35001) + offset;
	}

	void allocateStorage(int length) {
		if (length > capacity) {
			createGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, length, null, 0,
						dynamic ? 35040 : 35044);
				context.bufferMemoryUsed += length - capacity;
			} else
				mappedStorage = context.allocateHeapBuffer(length, false);
			capacity = length;
		}
		size = length;
	}

	void ensureStorage(int length) {
		if (length > capacity) {
			createGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, length, null, 0,
						dynamic ? 35040 : 35044);
				context.bufferMemoryUsed += length - capacity;
			} else
				mappedStorage = context.allocateHeapBuffer(length, false);
			capacity = length;
		}
		size = length;
	}

	void onEnter() {
		if (glName > 0) {
			context.deleteBuffer(glName, size);
			glName = -1;
		}
	}

	@Override
	public void commit() {
		OpenGL.glUnmapBufferARB(target);
	}

	void resizeBuffer(int length) {
		if (length > capacity) {
			createGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, length, null, 0,
						dynamic ? 35040 : 35044);
				context.bufferMemoryUsed += length - capacity;
			} else
				mappedStorage = context.allocateHeapBuffer(length, false);
			capacity = length;
		}
		size = length;
	}

	void initGlNameEager() {
		if (glName >= 0)
			return;
		if (context.vboSupported) {
			OpenGL.glGenBuffersARB(1, nameBuffer, 0);
			glName = nameBuffer[0];
			OpenGL.glBindBufferARB(target, glName);
		} else
			glName = 0;
	}

	@Override
	public int getCapacity() {
		// Like getSize, getWidth and getCount, this returns size rather than the allocated
		// capacity.
		return size;
	}

	long getPointerAlt() {
		return glName != 0 ? 0L : mappedStorage.w();
	}

	/**
	 * glName starts at -1, so no GL name or heap block exists until the first sizing call or
	 * write.
	 */
	VertexBuffer2(GlFormats context, int target, boolean dynamic) {
		this.context = context;
		this.target = target;
		this.dynamic = dynamic;
	}


	/** The GL buffers take trySetBit as offset, length, source. */
	public boolean upload(int offset, int bytes, long address) {
		return trySetBit(offset, bytes, address);
	}
}
