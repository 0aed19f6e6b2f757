package unnamed;

/**
 * Indexed and positional accessors for a sequence of nodes, vectors and tile locations, plus count
 * and capacity queries.
 */
public interface SequenceSource {

	public abstract int lookup(int i);

	public abstract Vec3 getRoot();

	public abstract TileLocation getItem(int i);

	public abstract LeafNode getLeaf(int i);

	public abstract Vec3 getDefault();

	public abstract int count();

	public abstract int capacity();

	public abstract TileLocation getHead();

	public abstract TileLocation getLast();

	public abstract Vec3 getAll(byte i);

	public abstract LeafNode getNext();

	public abstract LeafNode getPrev();

	public abstract EntryNode getEntry(int i);

	public abstract EntryNode getTail();
}
