package unnamed;

import java.io.Closeable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Hash table of keyed nodes: each bucket is a ring with a sentinel, a node stands in the bucket
 * of its key masked by the table size (a power of two). Node keys are stored encoded
 * (key * 5064981122174949453L, read back as key * 4432330070392365189L).
 */
public class NodeTable implements Iterable {

	/** A stream that SpriteRenderer.closeStream closes and drops. */
	static Closeable stream;

	LinkedNode2[] buckets;
	int size;
	/** Key of the last get; nextInChain walks on from chainCursor among nodes of that key. */
	long searchKey;
	LinkedNode2 chainCursor;
	/** Position of the walk over all nodes: next bucket index and next node. */
	int iterBucket = 0;
	LinkedNode2 iterNode;

	/**
	 * size must be a power of two and at least 1. Every bucket index is key & (size - 1), and
	 * clear and next(byte) read buckets[size - 1].
	 */
	public NodeTable(int size) {
		this.size = size;
		this.buckets = new LinkedNode2[size];
		for (int i = 0; i < size; ++i) {
			// Each bucket starts as a sentinel linked to itself, so a bucket is empty when its
			// sentinel's next is the sentinel.
			LinkedNode2 sentinel = this.buckets[i] = new LinkedNode2();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
		}
	}

	/** The first node of the given key, or null; nextInChain gives the others of that key. */
	public LinkedNode2 get(long key) {
		this.searchKey = key;
		LinkedNode2 sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
		for (this.chainCursor = sentinel.next; this.chainCursor != sentinel; this.chainCursor = this.chainCursor.next) {
			// The bucket is chosen from the raw key, but node keys are stored encoded. Each node's
			// key is decoded before the compare.
			if (this.chainCursor.key * 4432330070392365189L == key) {
				LinkedNode2 found = this.chainCursor;
				// The cursor is left past the match, so nextInChain resumes after it instead of
				// returning it again.
				this.chainCursor = this.chainCursor.next;
				return found;
			}
		}
		// A null cursor makes nextInChain answer null until the next get.
		this.chainCursor = null;
		return null;
	}

	public LinkedNode2 getNode(long key) {
		return this.get(key);
	}

	public LinkedNode2 find(long key) {
		return this.get(key);
	}

	public LinkedNode2 lookup(long key) {
		return this.get(key);
	}

	public LinkedNode2 findFirst(long key) {
		return this.get(key);
	}

	public LinkedNode2 findNext(int guard) {
		return this.nextInChain(guard);
	}

	/** Same as get: the first node of the key, the start of a walk by next(int). */
	public LinkedNode2 first(long key) {
		return this.get(key);
	}

	/** The next node after the last found one with the key of the last get, or null. */
	public LinkedNode2 nextInChain(int guard) {
		try {
			if (this.chainCursor == null) {
				return null;
			}
			// This is the same bucket as the last get, since searchKey has not changed since then.
			LinkedNode2 sentinel = this.buckets[(int) (this.searchKey & (long) (this.size - 1))];
			while (this.chainCursor != sentinel) {
				if (this.chainCursor.key * 4432330070392365189L == this.searchKey) {
					LinkedNode2 found = this.chainCursor;
					this.chainCursor = this.chainCursor.next;
					return found;
				}
				this.chainCursor = this.chainCursor.next;
			}
			this.chainCursor = null;
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NodeTable.nextInChain(" + ')');
		}
	}

	public LinkedNode2 next(int guard) {
		return this.nextInChain(guard);
	}

	/** Links node at the end of the bucket of key, first taking it out of any list it is in. */
	public void put(LinkedNode2 node, long key) {
		// A node whose next is set counts as still linked. Relinking it without unlinking would
		// leave its old neighbours pointing at it.
		if (node.next != null) {
			node.unlink();
		}
		LinkedNode2 sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
		// The node goes in just before the sentinel, at the tail. Its own links are set first
		// because the next two lines reach the old tail and the sentinel through them.
		node.next = sentinel;
		node.prev = sentinel.prev;
		node.prev.next = node;
		node.next.prev = node;
		// Stored encoded. get decodes with the paired multiplier, so the two constants must change
		// together.
		node.key = key * 5064981122174949453L;
	}

	public void putNode(LinkedNode2 node, long key) {
		this.put(node, key);
	}

	public void store(LinkedNode2 node, long key) {
		this.put(node, key);
	}

	public void insert(LinkedNode2 node, long key) {
		this.put(node, key);
	}

	/** Starts a walk over every node of the table; next(byte) continues it. */
	public LinkedNode2 first(byte guard) {
		try {
			// The walk restarts at bucket 0. iterNode is then not read, because the test in
			// next(byte) needs iterBucket above 0.
			this.iterBucket = 0;
			return this.next(guard);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NodeTable.first(" + ')');
		}
	}

	public LinkedNode2 firstNode(byte guard) {
		return this.first(guard);
	}

	public LinkedNode2 getFirst(byte guard) {
		return this.first(guard);
	}

	public LinkedNode2 peekFirst(byte guard) {
		return this.first(guard);
	}

	public LinkedNode2 next(byte guard) {
		try {
			// iterNode equal to the sentinel of bucket iterBucket - 1 means that bucket is used
			// up, so the scan moves on to the next one.
			if (this.iterBucket > 0 && this.buckets[this.iterBucket - 1] != this.iterNode) {
				LinkedNode2 node = this.iterNode;
				// The successor is taken before the node is handed out. The caller may therefore
				// unlink the returned node and the walk still goes on.
				this.iterNode = node.next;
				return node;
			}
			while (this.iterBucket < this.size) {
				LinkedNode2 node = this.buckets[this.iterBucket++].next;
				if (node != this.buckets[this.iterBucket - 1]) {
					this.iterNode = node.next;
					return node;
				}
			}
			// The walk is done: a walk that shared this state (a walk nested in another over the
			// same table) then ends too, rather than handing out another bucket's sentinel.
			this.iterNode = this.buckets[this.size - 1];
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NodeTable.next(" + ')');
		}
	}

	public LinkedNode2 nextNode(byte guard) {
		return this.next(guard);
	}

	public LinkedNode2 getNext(byte guard) {
		return this.next(guard);
	}

	public LinkedNode2 peekNext(byte guard) {
		return this.next(guard);
	}

	/** Number of nodes in the table. */
	public int size(int guard) {
		try {
			int count = 0;
			// Nodes are counted by walking every bucket, so this costs the table size plus the
			// node count.
			for (int i = 0; i < this.size; ++i) {
				LinkedNode2 sentinel = this.buckets[i];
				for (LinkedNode2 node = sentinel.next; node != sentinel; node = node.next) {
					++count;
				}
			}
			return count;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NodeTable.size(" + ')');
		}
	}

	public int count(int guard) {
		return this.size(guard);
	}

	/** Copies the nodes in bucket order into target; returns how many were copied. */
	public int copyTo(LinkedNode2[] target, int guard) {
		try {
			int count = 0;
			for (int i = 0; i < this.size; ++i) {
				LinkedNode2 sentinel = this.buckets[i];
				for (LinkedNode2 node = sentinel.next; node != sentinel; node = node.next) {
					// target must hold at least size(int) entries. A shorter array throws partway,
					// after the earlier entries are already written.
					target[count++] = node;
				}
			}
			return count;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NodeTable.copyTo(" + ')');
		}
	}

	/** Unlinks every node and ends any walk in progress. */
	public void clear(byte guard) {
		try {
			for (int i = 0; i < this.size; ++i) {
				LinkedNode2 sentinel = this.buckets[i];
				while (sentinel.next != sentinel) {
					// Unlinking the first node each time empties the ring whatever its length.
					sentinel.next.unlink();
				}
			}
			this.chainCursor = null;
			// The walk is left in its finished state, so next(byte) answers null until first(byte)
			// restarts it.
			this.iterBucket = this.size;
			this.iterNode = this.buckets[this.size - 1];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NodeTable.clear(" + ')');
		}
	}

	public void clearEntries(byte guard) {
		this.clear(guard);
	}

	public void reset(byte guard) {
		this.clear(guard);
	}

	/** Walks every node in bucket order, with its own position. */
	public Iterator<LinkedNode2> iterator() {
		return new Iterator<LinkedNode2>() {
			int bucket = 0;
			LinkedNode2 node = null;

			public boolean hasNext() {
				// node is non-null only after bucket has been advanced, so bucket - 1 is at least
				// 0 here. Calling hasNext twice does not skip a node.
				if (this.node != null && this.node != NodeTable.this.buckets[this.bucket - 1]) {
					return true;
				}
				while (this.bucket < NodeTable.this.size) {
					this.node = NodeTable.this.buckets[this.bucket++].next;
					if (this.node != NodeTable.this.buckets[this.bucket - 1]) {
						return true;
					}
				}
				return false;
			}

			public LinkedNode2 next() {
				if (!this.hasNext()) {
					throw new NoSuchElementException();
				}
				LinkedNode2 current = this.node;
				this.node = current.next;
				return current;
			}
		};
	}
}
