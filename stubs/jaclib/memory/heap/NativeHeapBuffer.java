/*
 * Stand-in for jaclib.memory.heap.NativeHeapBuffer, one block handed out by a NativeHeap.
 */
package jaclib.memory.heap;

import jaclib.memory.Buffer;

public class NativeHeapBuffer extends Buffer {
	/** The heap the block lies in. */
	public final NativeHeap w;
	private final int offset;
	private final int size;
	private boolean freed;

	NativeHeapBuffer(NativeHeap heap, int offset, int size) {
		this.w = heap;
		this.offset = offset;
		this.size = size;
	}

	/** Address of the block. */
	public long w() {
		return w.base + offset;
	}

	/** Gives the block back to its heap. */
	public synchronized void j() {
		if (!freed) {
			freed = true;
			w.free(offset);
		}
	}

	@Override
	public int p() {
		return size;
	}

	@Override
	public void f(byte[] src, int srcOffset, int offset, int length) {
		if (offset < 0 || offset + length > size) {
			throw new IndexOutOfBoundsException(offset + "+" + length + " > " + size);
		}
		w.put(src, srcOffset, this.offset + offset, length);
	}
}
