/*
 * Stand-in for jaclib.memory.heap.NativeHeap, a heap of native memory. Here each heap is a Java
 * byte array placed at its own range of addresses, so that buffers have addresses that copy() and
 * the other stand-ins can resolve.
 */
package jaclib.memory.heap;

import java.util.Map;
import java.util.TreeMap;

public class NativeHeap {
	private static final TreeMap<Long, NativeHeap> heaps = new TreeMap<>();
	private static long nextBase = 0x10000L;

	/**
	 * A made-up address that only at() and copy() resolve, unlike jaclib, where it is a native
	 * pointer.
	 */
	final long base;
	private byte[] memory;
	/** Allocated blocks: offset to size. */
	private final TreeMap<Integer, Integer> blocks = new TreeMap<>();

	public NativeHeap(int size) {
		memory = new byte[size];
		synchronized (heaps) {
			base = nextBase;
			nextBase += (size + 0xffffL) & ~0xffffL;
			heaps.put(base, this);
		}
	}

	/** Hands out a buffer of size bytes, zero-filled when clear is set. */
	public synchronized NativeHeapBuffer w(int size, boolean clear) {
		if (memory == null) {
			throw new IllegalStateException("heap released");
		}
		int offset = 0;
		for (Map.Entry<Integer, Integer> block : blocks.entrySet()) {
			if (block.getKey() - offset >= size) {
				break;
			}
			offset = (block.getKey() + block.getValue() + 7) & ~7;
		}
		if (offset + size > memory.length) {
			throw new OutOfMemoryError("native heap full");
		}
		blocks.put(offset, size);
		if (clear) {
			java.util.Arrays.fill(memory, offset, offset + size, (byte) 0);
		}
		return new NativeHeapBuffer(this, offset, size);
	}

	/** Releases the heap and every buffer in it. */
	public synchronized void f() {
		memory = null;
		blocks.clear();
		synchronized (heaps) {
			heaps.remove(base);
		}
	}

	/** Copies length bytes from the address src to the address dst. */
	public void copy(long dst, long src, int length) {
		byte[] bytes = new byte[length];
		NativeHeap from = at(src);
		from.get((int) (src - from.base), bytes, 0, length);
		NativeHeap to = at(dst);
		to.put(bytes, 0, (int) (dst - to.base), length);
	}

	static NativeHeap at(long address) {
		synchronized (heaps) {
			Map.Entry<Long, NativeHeap> entry = heaps.floorEntry(address);
			if (entry == null || entry.getValue().memory == null
					|| address - entry.getKey() >= entry.getValue().memory.length) {
				throw new IllegalArgumentException("no native memory at " + address);
			}
			return entry.getValue();
		}
	}

	synchronized void free(int offset) {
		blocks.remove(offset);
	}

	synchronized void put(byte[] src, int srcOffset, int offset, int length) {
		System.arraycopy(src, srcOffset, memory, offset, length);
	}

	synchronized void get(int offset, byte[] dst, int dstOffset, int length) {
		System.arraycopy(memory, offset, dst, dstOffset, length);
	}
}
