package unnamed;

/**
 * A walk over every node of a NodeTable, bucket by bucket, kept apart from the table's own walk so
 * that a caller can unlink nodes or restart with first while walking.
 */
public class LinkedList2 {
	final NodeTable table;
	int bucket;
	LinkedNode2 nextNode;

	LinkedList2(NodeTable table) {
		this.table = table;
	}

	/** Starts the walk again from the first bucket and returns its first node, or null. */
	LinkedNode2 first(int guard) {
		try {
			this.bucket = 0;
			return this.next();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LinkedList2.first(" + ')');
		}
	}

	/** The next node of the walk, or null once every bucket is done. */
	LinkedNode2 next() {
		LinkedNode2[] buckets = this.table.buckets;
		// Each bucket head is its own sentinel. Until nextNode comes back to the previous bucket's
		// head, the walk stays in that bucket.
		if (this.bucket > 0 && buckets[this.bucket - 1] != this.nextNode) {
			LinkedNode2 node = this.nextNode;
			this.nextNode = node.next;
			return node;
		}

		// Otherwise it moves to the next bucket. An empty bucket's head links to itself and is
		// skipped.
		while (this.bucket < this.table.size) {
			LinkedNode2 node = buckets[this.bucket++].next;
			if (node != buckets[this.bucket - 1]) {
				this.nextNode = node.next;
				return node;
			}
		}

		return null;
	}
}
