package unnamed;

import java.util.Iterator;

/**
 * Walks a NodeList2 from its oldest node (head.prev, then on through prev) with its own position,
 * so several walks can run over one list; reset points it at another list. next gives null after
 * the last node. modelDetail is the model detail level textures are built at.
 */
public class SpriteIterator implements Iterator {

	static int modelDetail;

	NodeList2 list;
	LinkedNode2 nextNode;
	LinkedNode2 lastNode;

	SpriteIterator(NodeList2 list) {
		this.list = list;
		this.nextNode = list.head.prev;
	}

	/** Walks the given list from now on, from its oldest node. */
	void reset(NodeList2 list, int guard) {
		try {
			this.list = list;
			this.nextNode = list.head.prev;
			// Cleared so that remove cannot take out a node of the list walked before.
			this.lastNode = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "SpriteIterator.reset(" + ')');
		}
	}

	/** Goes back to the oldest node and returns it, or null when the list is empty. */
	LinkedNode2 first(byte guard) {
		try {
			this.nextNode = this.list.head.prev;
			return (LinkedNode2) this.next();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "SpriteIterator.first(" + ')');
		}
	}

	@Override
	public boolean hasNext() {
		// The head is the list's end marker and is never returned as a node.
		return this.nextNode != this.list.head;
	}

	@Override
	public Object next() {
		LinkedNode2 node = this.nextNode;
		if (node == this.list.head) {
			this.lastNode = null;
			return null;
		}
		// The walk advances before the node is handed out, so taking that node out through remove
		// leaves the walk able to go on.
		this.nextNode = node.prev;
		this.lastNode = node;
		return node;
	}

	/** Takes the node last returned out of the list. */
	@Override
	public void remove() {
		// Allowed once for each node returned; a null from next also clears lastNode, so remove
		// after the end throws.
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlinkSafe(-452787548);
		this.lastNode = null;
	}
}
