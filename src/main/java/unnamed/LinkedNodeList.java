/*
 * A circular doubly linked list of TableBase nodes built around a self-linked sentinel, with a
 * cursor for stepwise walks. Insertion splices a node between two neighbours after unlinking it
 * from any list it is in, and removal goes through the node's own removeChecked. Walks start with
 * nextFrom or its wrappers and continue through the cursor methods, which return null once they
 * reach the sentinel. Many methods behave the same and differ only in whether a RuntimeException
 * is rethrown through ErrorWrap. Two static helpers sit alongside: a camera easing step and a
 * script stack write.
 */
package unnamed;

import java.util.Iterator;

public class LinkedNodeList implements Iterable {

	/**
	 * Never holds data and is never returned: each walk, count and removal loop stops on meeting
	 * it again, and an empty list is the sentinel linked to itself both ways.
	 */
	public TableBase sentinel;

	/**
	 * The node the next cursor call will return; set by nextFrom, moved on by advanceCursor and
	 * its twins, and null before a walk starts or after one ends.
	 */
	TableBase cursor;

	/**
	 * Needs a walk begun by nextFrom: with cursor null, node.next2 throws and the exception is
	 * rethrown through ErrorWrap. On reaching the sentinel it returns null and resets cursor.
	 */
	public TableBase advanceCursor(byte dummy) {
		try {
			TableBase node = this.cursor;

			if (this.sentinel == node) {
				this.cursor = null;
				return null;
			} else {
				this.cursor = node.next2;
				return node;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.k(").append(')').toString());
		}
	}

	public void addLast(TableBase node) {
		// A non-null previous means the node is linked somewhere, possibly in another list;
		// unlinking it first keeps its old neighbours joined, so adding a present node moves it to
		// the tail instead of tangling two lists.
		if (node.previous != null) {
			node.removeChecked(732198161);
		}

		// Splices node between the current tail (sentinel.previous) and the sentinel; on an empty
		// list both neighbours are the sentinel, so node becomes head and tail at once.
		node.previous = ((TableBase) this.sentinel).previous;
		node.next2 = this.sentinel;
		((TableBase) node.previous).next2 = node;
		((TableBase) node.next2).previous = node;
	}

	/**
	 * Same steps as addLast, with failures rethrown through ErrorWrap; the int-parameter wrappers
	 * at the end route here.
	 */
	public void insertLast(TableBase node, int dummy) {
		try {
			if (node.previous != null) {
				node.removeChecked(-220536141);
			}

			node.previous = ((TableBase) this.sentinel).previous;
			node.next2 = this.sentinel;
			((TableBase) node.previous).next2 = node;
			((TableBase) node.next2).previous = node;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.w(").append(')').toString());
		}
	}

	/**
	 * Returns null when the sentinel links to itself; cursor is left as it was.
	 */
	public TableBase removeFirst(byte dummy) {
		try {
			TableBase node = ((TableBase) this.sentinel).next2;

			if (node == this.sentinel) {
				return null;
			} else {
				node.removeChecked(862052599);
				return node;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.o(").append(')').toString());
		}
	}

	public TableBase nextNode(int dummy) {
		try {
			return this.nextFrom(null, (byte) 87);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.z(").append(')').toString());
		}
	}

	/**
	 * A null start begins at the head, otherwise at start itself, and cursor takes the returned
	 * node's successor. Example with list A, B: returns A and sets cursor to B; the next two
	 * cursor calls give B, then null.
	 */
	TableBase nextFrom(TableBase start, byte dummy) {
		try {
			TableBase node;

			if (null == start) {
				node = ((TableBase) this.sentinel).next2;
			} else {
				node = start;
			}

			if (node == this.sentinel) {
				this.cursor = null;
				return null;
			} else {
				this.cursor = node.next2;
				return node;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.m(").append(')').toString());
		}
	}

	public Iterator newIterator() {
		return new LinkedNodeIterator(this);
	}

	public void clear() {
		// Each pass unlinks the current head, and the loop ends only once removeChecked has left
		// the sentinel linked to itself; cursor is not reset.
		while (this.sentinel != ((TableBase) this.sentinel).next2) {
			((TableBase) this.sentinel).next2.removeChecked(-619326829);
		}
	}

	@Override
	public Iterator iterator() {
		try {
			return new LinkedNodeIterator(this);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.iterator(").append(')').toString());
		}
	}

	public Iterator newIteratorCopy() {
		return new LinkedNodeIterator(this);
	}

	/**
	 * Behaves as removeFirst without the ErrorWrap rethrow; popHead, unlinkHead and unlinkFirst
	 * below do the same.
	 */
	public TableBase takeHead() {
		TableBase node = ((TableBase) this.sentinel).next2;

		if (node == this.sentinel) {
			return null;
		} else {
			node.removeChecked(1059035287);
			return node;
		}
	}

	/**
	 * Walks the whole list on each call, so cost grows with length; an empty list gives 0.
	 * countNodesOf and countNodes count the same way.
	 */
	public int size() {
		int count = 0;

		for (TableBase node = ((TableBase) this.sentinel).next2; node != this.sentinel; node = node.next2) {
			++count;
		}

		return count;
	}

	public int countNodesOf(int dummy) {
		try {
			int count = 0;

			for (TableBase node = ((TableBase) this.sentinel).next2; node != this.sentinel; node = node.next2) {
				++count;
			}

			return count;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.n(").append(')').toString());
		}
	}

	public void clearAll(int dummy) {
		try {
			while (this.sentinel != ((TableBase) this.sentinel).next2) {
				((TableBase) this.sentinel).next2.removeChecked(1600669546);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.p(").append(')').toString());
		}
	}

	/**
	 * Same as advanceCursor without the rethrow, as is nextCursorNode below.
	 */
	public TableBase nextCursor() {
		TableBase node = this.cursor;

		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next2;
			return node;
		}
	}

	/**
	 * The anchor may be any linked node or a list's sentinel; after a sentinel, node becomes that
	 * list's head. The anchor must be linked, since its next2 is read and rewired.
	 */
	public static void insertAfter(TableBase node, TableBase anchor) {
		if (null != node.previous) {
			node.removeChecked(-201271540);
		}

		node.previous = anchor;
		node.next2 = ((TableBase) anchor).next2;
		((TableBase) node.previous).next2 = node;
		((TableBase) node.next2).previous = node;
	}

	public TableBase popHead() {
		TableBase node = ((TableBase) this.sentinel).next2;

		if (node == this.sentinel) {
			return null;
		} else {
			node.removeChecked(-1081420583);
			return node;
		}
	}

	/**
	 * Before a sentinel, node becomes that list's tail, which is where addLast puts it; linkBefore
	 * below does the same.
	 */
	public static void insertBefore(TableBase node, TableBase anchor) {
		if (null != node.previous) {
			node.removeChecked(233738337);
		}

		node.previous = ((TableBase) anchor).previous;
		node.next2 = anchor;
		((TableBase) node.previous).next2 = node;
		((TableBase) node.next2).previous = node;
	}

	public TableBase unlinkHead() {
		TableBase node = ((TableBase) this.sentinel).next2;

		if (node == this.sentinel) {
			return null;
		} else {
			node.removeChecked(1524636468);
			return node;
		}
	}

	public TableBase unlinkFirst() {
		TableBase node = ((TableBase) this.sentinel).next2;

		if (node == this.sentinel) {
			return null;
		} else {
			node.removeChecked(-2029161536);
			return node;
		}
	}

	public TableBase nextFirst() {
		return this.nextFrom(null, (byte) 60);
	}

	public TableBase nextFirstAlt() {
		return this.nextFrom(null, (byte) 123);
	}

	public LinkedNodeList() {
		try {
			// A fresh sentinel pointing to itself both ways is the empty state every loop in this
			// class tests for.
			this.sentinel = new TableBase();
			((TableBase) this.sentinel).next2 = this.sentinel;
			((TableBase) this.sentinel).previous = this.sentinel;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.<init>(").append(')').toString());
		}

	}

	public TableBase nextCursorNode() {
		TableBase node = this.cursor;

		if (this.sentinel == node) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next2;
			return node;
		}
	}

	public int countNodes() {
		int count = 0;

		for (TableBase node = ((TableBase) this.sentinel).next2; node != this.sentinel; node = node.next2) {
			++count;
		}

		return count;
	}

	public static void linkBefore(TableBase node, TableBase anchor) {
		if (null != node.previous) {
			node.removeChecked(774165025);
		}

		node.previous = anchor.previous;
		node.next2 = anchor;
		((TableBase) node.previous).next2 = node;
		((TableBase) node.next2).previous = node;
	}

	/**
	 * Moves the camera centre's x (screenState) toward the target x held in cameraTargetPitch, and
	 * its z (loadQueue) toward the target z held in cameraZ, by elapsed * delta / 320, truncated.
	 * With delta 100, elapsed 20 gives 6, elapsed 1 gives 0 raised to 1,
	 * and elapsed 400 gives 125 capped at 100.
	 */
	static final void smoothCameraStep(long elapsed) {
		try {
			int targetX = client.cameraTargetPitch * -221254473;
			int targetZ = -287736257 * client.cameraZ;
			int delta;
			if (targetX != 1084073851 * TileRenderer2.screenState) {
				delta = targetX - 1084073851 * TileRenderer2.screenState;
				// elapsed is a long, so elapsed * delta is computed in 64 bits before the divide
				// by 320 and only the quotient is cast to int.
				int step = (int) (elapsed * delta / 320L);
				// move at least one unit per call, never past the target
				if (delta > 0) {
					if (step == 0) {
						step = 1;
					} else if (step > delta) {
						step = delta;
					}
				} else if (step == 0) {
					// For a negative gap the rules mirror: a zero step becomes -1 and a step below
					// delta is raised to delta, so delta -100 with elapsed 400 gives -125, set to
					// -100.
					step = -1;
				} else if (step < delta) {
					step = delta;
				}

				TileRenderer2.screenState += 1756635059 * step;
			}

			if (targetZ != ScriptOpHandlers.loadQueue * -1657285719) {
				delta = targetZ - ScriptOpHandlers.loadQueue * -1657285719;
				int step = (int) (elapsed * delta / 320L);
				if (delta > 0) {
					if (0 == step) {
						step = 1;
					} else if (step > delta) {
						step = delta;
					}
				} else if (0 == step) {
					step = -1;
				} else if (step < delta) {
					step = delta;
				}

				ScriptOpHandlers.loadQueue += 35553433 * step;
			}

			// The pitch and yaw offsets grow in float with no clamp: elapsed 20 with a rate of 1.5
			// adds 20 * 1.5 / 40 * 8 = 6.0.
			client.cameraPitchOffset += 8.0F * (elapsed * client.cameraPitchRate / 40.0F);
			client.cameraYawOffset += elapsed * client.cameraYawRate / 40.0F * 8.0F;
			ItemKind3.updateCameraZoom(-24079629);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.gl(").append(')').toString());
		}
	}

	static final void pushLastValue(ScriptState state, int dummy) {
		try {
			// stackPointer moves by a fixed step first, and levelDefault from state.writer is
			// written one slot below the new scaled position, so the index depends on the already
			// changed pointer.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.writer.levelDefault;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wd.zu(").append(')').toString());
		}
	}

	// The same operations under the names other files call them by.

	public void addLast(TableBase node, int dummy) {
		this.insertLast(node, dummy);
	}

	/** Moves node to the newest end, as a cache does on every use. */
	public void push(TableBase node, int dummy) {
		this.insertLast(node, dummy);
	}

	/** Takes out the oldest node, or null when empty. */
	public TableBase obtain(byte dummy) {
		return this.removeFirst(dummy);
	}

	/** The oldest node without taking it out, or null when empty. */
	public TableBase peekFirst(int dummy) {
		TableBase node = ((TableBase) this.sentinel).next2;
		// Reads the head without unlinking it and without touching cursor.
		return node == this.sentinel ? null : node;
	}

	public void clear(int dummy) {
		this.clearAll(dummy);
	}

	public void reset(int dummy) {
		this.clearAll(dummy);
	}

	public void drain(int dummy) {
		this.clearAll(dummy);
	}

	/** Starts a walk at the oldest node; next continues it. */
	public TableBase first(int dummy) {
		return this.nextFrom(null, (byte) 87);
	}

	public TableBase next(int dummy) {
		// Continues a walk begun by first or getFirst; with no walk started it fails as
		// advanceCursor does.
		return this.advanceCursor((byte) 0);
	}

	/** The int-guarded form of nextNode that list walks start with. */
	public TableBase getFirst(int dummy) {
		return this.nextNode(dummy);
	}

	public void add(TableBase node, int dummy) {
		this.insertLast(node, dummy);
	}

	public TableBase poll(byte dummy) {
		return this.removeFirst(dummy);
	}

	/**
	 * Unlinks the head task (RenderBenchmark, once the ledger is re-queued by that task's start
	 * time), as removeFirst does.
	 */
	public void unlink(int guard) {
		// The unlinked node is discarded; an empty list is left unchanged.
		removeFirst((byte) 0);
	}
}
