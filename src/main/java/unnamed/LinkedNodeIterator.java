package unnamed;

import java.util.Iterator;

/**
 * Walks a LinkedNodeList from its oldest node, with its own position, so several walks can run
 * over one list. next gives null after the last node. sharedPool is the menu entry the menu acts
 * on (EvalContext sets it).
 */
public class LinkedNodeIterator implements Iterator {

	static ScheduledTask sharedPool;

	LinkedNodeList list;
	TableBase nextNode;
	TableBase lastNode;

	LinkedNodeIterator(LinkedNodeList list) {
		this.list = list;
		// The walk starts at the oldest node, and meeting the sentinel means the list is empty.
		this.nextNode = ((TableBase) list.sentinel).next2;
	}

	/** Goes back to the oldest node and returns it, or null when the list is empty. */
	public TableBase nextFromStart(int guard) {
		try {
			this.nextNode = ((TableBase) this.list.sentinel).next2;
			return (TableBase) this.next();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LinkedNodeIterator.nextFromStart(" + ')');
		}
	}

	public boolean hasNext() {
		return this.nextNode != this.list.sentinel;
	}

	public Object next() {
		TableBase node = this.nextNode;
		if (node == this.list.sentinel) {
			this.lastNode = null;
			// Past the end it returns null rather than throwing, and it clears lastNode so a
			// following remove fails.
			return null;
		}
		// nextNode is read before the caller can remove node, so removing the returned node keeps
		// the walk going.
		this.nextNode = node.next2;
		this.lastNode = node;
		return node;
	}

	/** Takes the node last returned out of the list. */
	public void remove() {
		// Calling remove twice, or before any next, throws, as Iterator requires.
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.removeChecked(0);
		this.lastNode = null;
	}
}
