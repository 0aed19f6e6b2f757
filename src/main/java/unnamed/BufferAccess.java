/*
 * Buffer contract: read, write and copy move byte ranges given by an offset, an array and a
 * length, and the getters report size, address, handle, capacity, stride, count, type and usage.
 */
package unnamed;

public interface BufferAccess {
	public abstract void read(int offset, byte[] data, int length);
	public abstract int getSize();
	public abstract long getAddress();
	public abstract long getHandle();
	public abstract int getCapacity();
	public abstract int getStride();
	public abstract int getCount();
	public abstract int getType();
	public abstract void write(int offset, byte[] data, int length);
	public abstract int getUsage();
	public abstract void copy(int offset, byte[] data, int length);
}
