/*
 * Declares what an implementer supplies: count and capacity, an int lookup by index, indexed and
 * unindexed accessors returning TileLocation, Quaternion and ToggleState4 values, and Vec3 root,
 * default and byte-keyed values.
 */
package unnamed;

public interface SequenceSource {

	public abstract int lookup(int i);

	public abstract Vec3 getRoot();

	public abstract TileLocation getItem(int i);

	public abstract Quaternion getLeaf(int i);

	public abstract Vec3 getDefault();

	public abstract int count();

	public abstract int capacity();

	public abstract TileLocation getHead();

	public abstract TileLocation getLast();

	public abstract Vec3 getAll(byte i);

	public abstract Quaternion getNext();

	public abstract Quaternion getPrev();

	public abstract ToggleState4 getEntry(int i);

	public abstract ToggleState4 getTail();
}
