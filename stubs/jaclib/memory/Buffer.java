/*
 * Stand-in for jaclib.memory.Buffer, the native library's handle on a block of native memory.
 * Here the memory is a Java byte array; subclasses say where it lives.
 */
package jaclib.memory;

public abstract class Buffer {
	/** Size of the buffer in bytes. */
	public abstract int p();

	/** Copies length bytes of src, from srcOffset, into this buffer at offset. */
	public abstract void f(byte[] src, int srcOffset, int offset, int length);
}
