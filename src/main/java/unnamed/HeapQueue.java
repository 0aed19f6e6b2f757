/*
 * Priority queue kept as a binary heap in an array, ordered by the given comparator or, when that
 * is null, by the elements' natural order, with the least element at slot 0. Each element is
 * wrapped in a ByteChecksum that records its value and current slot, and index maps each element
 * to that wrapper, so contains and removal of any element find the slot without a scan. Inserts
 * place the element at the end and sift it up. Polls move the last element to the root and sift it
 * down. Removing an inner element fills the hole with the last one and sifts whichever way
 * restores order.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HeapQueue extends AbstractQueue {

	/**
	 * A null comparator means elements are cast to Comparable, so a non-Comparable element fails
	 * with ClassCastException once it is compared.
	 */
	final Comparator comparator;

	/**
	 * Slots 0 to count - 1 hold nodes; a parent at slot p has children at 2p + 1 and 2p + 2 and is
	 * never greater than either. Each node's recorded slot has to match its index here for removal
	 * to find it.
	 */
	ByteChecksum[] heap;

	/**
	 * Element count as read through the factor 558399425; it changes by 595300417 per element
	 * added or removed.
	 */
	int size;

	/**
	 * Changed on every insert and removal.
	 */
	int modCount;

	/**
	 * Maps each element, by equals and hashCode, to its node. It is updated together with heap on
	 * every change, so an element equal to one already queued is rejected on insert.
	 */
	Map index;

	public int getSize() {
		return size * 558399425;
	}

	public HeapQueue(int capacity) {
		this(capacity, null);
	}

	/**
	 * New length is twice the old plus one, so a zero-length array still grows: 0, 1, 3, 7.
	 */
	void grow() {
		int newLength = 1 + (heap.length << 1);
		heap = (ByteChecksum[]) Arrays.copyOf(heap, newLength);
	}

	/**
	 * Rejects an element already present with IllegalArgumentException before changing any state.
	 * Otherwise the new node goes into the first free slot, which is the old count, and sifts up;
	 * the first element needs no sift.
	 */
	public boolean offer(Object element) {
		try {
			if (index.containsKey(element)) {
				throw new IllegalArgumentException("");
			} else {
				modCount -= 937381289;
				int slot = 558399425 * size;
				// The array is full: grow it before writing the slot.
				if (slot >= heap.length) {
					ensureCapacity(291343045);
				}
				size += 595300417;
				if (slot == 0) {
					heap[0] = new ByteChecksum(element, 0);
					index.put(element, heap[0]);
				} else {
					heap[slot] = new ByteChecksum(element, slot);
					index.put(element, heap[slot]);
					siftUp(slot, 1372957428);
				}
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.offer(" + ')');
		}
	}

	/**
	 * Returns the least element without removing it, or null when the queue is empty.
	 */
	public Object peek() {
		try {
			if (0 == size * 558399425) {
				return null;
			} else {
				return heap[0].value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.peek(" + ')');
		}
	}

	/**
	 * Moves the node at slot down by shifting the smaller child up into the hole until the node is
	 * not greater than that child, then writes it once at its final slot. Each node moved has its
	 * recorded slot updated.
	 */
	void siftDownFrom(int slot) {
		ByteChecksum moving = heap[slot];
		// Only slots below half the count have a child: for count 7, half is 3, so slots 0 to 2
		// are inner and 3 to 6 are leaves.
		int half = 558399425 * size >>> 1;
		while (slot < half) {
			int left = (slot << 1) + 1;
			ByteChecksum leftNode = heap[left];
			int right = (slot << 1) + 2;
			ByteChecksum rightNode = heap[right];
			int child;
			if (null != comparator) {
				// The right child is chosen only if it lies inside the count and is strictly
				// smaller than the left one; ties go left.
				if (right < 558399425 * size && comparator.compare(leftNode.value, rightNode.value) > 0) {
					child = right;
				} else {
					child = left;
				}
			} else if (right < 558399425 * size && ((Comparable) leftNode.value).compareTo(rightNode.value) > 0) {
				child = right;
			} else {
				child = left;
			}
			if (null != comparator) {
				// Stops once the moving node is not greater than the smaller child, so an equal
				// child stays where it is.
				if (comparator.compare(moving.value, heap[child].value) <= 0) {
					break;
				}
			} else if (((Comparable) moving.value).compareTo(heap[child].value) <= 0) {
				break;
			}
			heap[slot] = heap[child];
			heap[slot].hash = slot * 540368775;
			slot = child;
		}
		heap[slot] = moving;
		heap[slot].hash = slot * 540368775;
	}

	public int elementCount() {
		return size * 558399425;
	}

	/**
	 * Works like remove, without the error wrapping.
	 */
	public boolean removeElement(Object element) {
		ByteChecksum node = (ByteChecksum) index.remove(element);
		if (node == null) {
			return false;
		} else {
			modCount -= 937381289;
			size -= 595300417;
			// If the removed node held the last slot, clearing that slot is enough.
			if (node.hash * -552716745 == size * 558399425) {
				heap[558399425 * size] = null;
				return true;
			} else {
				// move the last node into the freed slot and restore heap order
				ByteChecksum last = heap[size * 558399425];
				heap[size * 558399425] = null;
				heap[node.hash * -552716745] = last;
				heap[-552716745 * node.hash].hash = 1 * node.hash;
				// The moved node may belong below the hole or above it, so it is sifted down first
				// and sifted up only if it did not move. Example: in [1, 5, 2, 6, 7, 3], removing
				// 6 puts 3 at slot 3; it has no children, but its parent at slot 1 holds 5, so
				// sifting up gives [1, 3, 2, 5, 7].
				siftDown(node.hash * -552716745, 1492772576);
				if (last == heap[node.hash * -552716745]) {
					siftUp(node.hash * -552716745, 2090006909);
				}
				return true;
			}
		}
	}

	/**
	 * Same sift as siftDownFrom; a RuntimeException is rethrown through ErrorWrap.wrapException
	 * with a label.
	 */
	void siftDown(int slot, int unused) {
		try {
			ByteChecksum moving = this.heap[slot];
			int half = 558399425 * this.size >>> 1;
			while (slot < half) {
				int left = (slot << 1) + 1;
				ByteChecksum leftNode = this.heap[left];
				int right = (slot << 1) + 2;
				ByteChecksum rightNode = this.heap[right];
				int child;
				if (null != this.comparator) {
					if (right < 558399425 * this.size && this.comparator.compare(leftNode.value, rightNode.value) > 0) {
						child = right;
					} else {
						child = left;
					}
				} else if (right < 558399425 * this.size && ((Comparable) leftNode.value).compareTo(rightNode.value) > 0) {
					child = right;
				} else {
					child = left;
				}
				if (null != this.comparator) {
					if (this.comparator.compare(moving.value, this.heap[child].value) <= 0) {
						break;
					}
				} else if (((Comparable) moving.value).compareTo(this.heap[child].value) <= 0) {
					break;
				}
				this.heap[slot] = this.heap[child];
				this.heap[slot].hash = slot * 540368775;
				slot = child;
			}
			this.heap[slot] = moving;
			this.heap[slot].hash = slot * 540368775;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.f(" + ')');
		}
	}

	/**
	 * Answers from index, not the array, so it costs one hash lookup.
	 */
	public boolean contains(Object element) {
		try {
			return this.index.containsKey(element);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.contains(" + ')');
		}
	}

	/**
	 * Copies the elements through the queue's iterator and then sorts them, so the array is in
	 * priority order rather than heap order. With no comparator the elements must be Comparable.
	 */
	public Object[] toArray() {
		try {
			Object[] elements = super.toArray();
			if (comparator != null) {
				Arrays.sort(elements, comparator);
			} else {
				Arrays.sort(elements);
			}
			return elements;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.toArray(" + ')');
		}
	}

	public Iterator iterator() {
		try {
			return new NodeIterator(this);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.iterator(" + ')');
		}
	}

	/**
	 * Same growth rule as grow; the argument has no effect.
	 */
	void ensureCapacity(int unused) {
		try {
			int newLength = 1 + (heap.length << 1);
			heap = (ByteChecksum[]) Arrays.copyOf(heap, newLength);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.p(" + ')');
		}
	}

	void growCapacity() {
		int newLength = 1 + (heap.length << 1);
		heap = (ByteChecksum[]) Arrays.copyOf(heap, newLength);
	}

	/**
	 * Behaves as offer, without the error wrapping.
	 */
	public boolean addElement(Object element) {
		if (index.containsKey(element)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 937381289;
			int slot = 558399425 * size;
			if (slot >= heap.length) {
				ensureCapacity(291343045);
			}
			size += 595300417;
			if (slot == 0) {
				heap[0] = new ByteChecksum(element, 0);
				index.put(element, heap[0]);
			} else {
				heap[slot] = new ByteChecksum(element, slot);
				index.put(element, heap[slot]);
				siftUp(slot, 1426852857);
			}
			return true;
		}
	}

	public boolean insertElement(Object element) {
		if (index.containsKey(element)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 937381289;
			int slot = 558399425 * size;
			if (slot >= heap.length) {
				ensureCapacity(291343045);
			}
			size += 595300417;
			if (slot == 0) {
				heap[0] = new ByteChecksum(element, 0);
				index.put(element, heap[0]);
			} else {
				heap[slot] = new ByteChecksum(element, slot);
				index.put(element, heap[slot]);
				siftUp(slot, 1429944171);
			}
			return true;
		}
	}

	public Object peekTop() {
		if (0 == size * 558399425) {
			return null;
		} else {
			return heap[0].value;
		}
	}

	public Object peekHead() {
		if (0 == size * 558399425) {
			return null;
		} else {
			return heap[0].value;
		}
	}

	void siftDownAlt(int slot) {
		ByteChecksum moving = heap[slot];
		int half = 558399425 * size >>> 1;
		while (slot < half) {
			int left = (slot << 1) + 1;
			ByteChecksum leftNode = heap[left];
			int right = (slot << 1) + 2;
			ByteChecksum rightNode = heap[right];
			int child;
			if (null != comparator) {
				if (right < 558399425 * size && comparator.compare(leftNode.value, rightNode.value) > 0) {
					child = right;
				} else {
					child = left;
				}
			} else if (right < 558399425 * size && ((Comparable) leftNode.value).compareTo(rightNode.value) > 0) {
				child = right;
			} else {
				child = left;
			}
			if (null != comparator) {
				if (comparator.compare(moving.value, heap[child].value) <= 0) {
					break;
				}
			} else if (((Comparable) moving.value).compareTo(heap[child].value) <= 0) {
				break;
			}
			heap[slot] = heap[child];
			heap[slot].hash = slot * 540368775;
			slot = child;
		}
		heap[slot] = moving;
		heap[slot].hash = slot * 540368775;
	}

	/**
	 * Same as poll, without the error wrapping.
	 */
	public Object pollTop() {
		if (0 == 558399425 * size) {
			return null;
		}
		modCount -= 937381289;
		Object head = heap[0].value;
		index.remove(head);
		size -= 595300417;
		if (size * 558399425 == 0) {
			heap[size * 558399425] = null;
		} else {
			heap[0] = heap[558399425 * size];
			heap[0].hash = 0;
			heap[558399425 * size] = null;
			siftDown(0, 2066248247);
		}
		return head;
	}

	public Object pollHead() {
		if (0 == 558399425 * size) {
			return null;
		}
		modCount -= 937381289;
		Object head = heap[0].value;
		index.remove(head);
		size -= 595300417;
		if (size * 558399425 == 0) {
			heap[size * 558399425] = null;
		} else {
			heap[0] = heap[558399425 * size];
			heap[0].hash = 0;
			heap[558399425 * size] = null;
			siftDown(0, 1994257482);
		}
		return head;
	}

	/**
	 * Moves the node at slot up while it is strictly less than its parent at (slot - 1) >>> 1;
	 * slots 5 and 6, for instance, both have parent 2. An equal parent stops the climb.
	 */
	void siftUpFrom(int slot) {
		ByteChecksum moving = heap[slot];
		while (slot > 0) {
			int parent = slot - 1 >>> 1;
			ByteChecksum parentNode = heap[parent];
			if (comparator != null) {
				if (comparator.compare(moving.value, parentNode.value) >= 0) {
					break;
				}
			} else if (((Comparable) moving.value).compareTo(parentNode.value) >= 0) {
				break;
			}
			heap[slot] = parentNode;
			heap[slot].hash = slot * 540368775;
			slot = parent;
		}
		heap[slot] = moving;
		heap[slot].hash = slot * 540368775;
	}

	/**
	 * Removes any element found by equals through index, not just the head. It returns false and
	 * leaves all state unchanged when the element is absent.
	 */
	public boolean remove(Object element) {
		try {
			ByteChecksum node = (ByteChecksum) index.remove(element);
			if (node == null) {
				return false;
			} else {
				modCount -= 937381289;
				size -= 595300417;
				if (node.hash * -552716745 == size * 558399425) {
					heap[558399425 * size] = null;
					return true;
				} else {
					ByteChecksum last = heap[size * 558399425];
					heap[size * 558399425] = null;
					heap[node.hash * -552716745] = last;
					heap[-552716745 * node.hash].hash = 1 * node.hash;
					siftDown(node.hash * -552716745, 2075792968);
					if (last == heap[node.hash * -552716745]) {
						siftUp(node.hash * -552716745, 1450624025);
					}
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.remove(" + ')');
		}
	}

	public int queueSize() {
		return size * 558399425;
	}

	public int size() {
		try {
			return size * 558399425;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.size(" + ')');
		}
	}

	public boolean containsElement(Object element) {
		return index.containsKey(element);
	}

	public Object[] sortedCopy() {
		Object[] elements = super.toArray();
		if (comparator != null) {
			Arrays.sort(elements, comparator);
		} else {
			Arrays.sort(elements);
		}
		return elements;
	}

	public Object[] sortedSnapshot() {
		Object[] elements = super.toArray();
		if (comparator != null) {
			Arrays.sort(elements, comparator);
		} else {
			Arrays.sort(elements);
		}
		return elements;
	}

	public Iterator createIterator() {
		return new NodeIterator(this);
	}

	public Iterator newIterator() {
		return new NodeIterator(this);
	}

	/**
	 * Same climb as siftUpFrom, with errors rethrown through ErrorWrap.wrapException.
	 */
	void siftUp(int slot, int unused) {
		try {
			ByteChecksum moving = this.heap[slot];
			while (slot > 0) {
				int parent = slot - 1 >>> 1;
				ByteChecksum parentNode = this.heap[parent];
				if (this.comparator != null) {
					if (this.comparator.compare(moving.value, parentNode.value) >= 0) {
						break;
					}
				} else if (((Comparable) moving.value).compareTo(parentNode.value) >= 0) {
					break;
				}
				this.heap[slot] = parentNode;
				this.heap[slot].hash = slot * 540368775;
				slot = parent;
			}
			this.heap[slot] = moving;
			this.heap[slot].hash = slot * 540368775;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.w(" + ')');
		}
	}

	public Object pollFirst() {
		if (0 == 558399425 * size) {
			return null;
		}
		modCount -= 937381289;
		Object head = heap[0].value;
		index.remove(head);
		size -= 595300417;
		if (size * 558399425 == 0) {
			heap[size * 558399425] = null;
		} else {
			heap[0] = heap[558399425 * size];
			heap[0].hash = 0;
			heap[558399425 * size] = null;
			siftDown(0, 1911281935);
		}
		return head;
	}

	/**
	 * capacity is the starting array length and may be zero, since the first insert then grows it
	 * to 1; a negative value fails when the array is created.
	 */
	public HeapQueue(int capacity, Comparator comparator) {
		super();
		try {
			modCount = 0;
			heap = new ByteChecksum[capacity];
			this.index = new HashMap();
			this.comparator = comparator;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.<init>(" + ')');
		}
	}

	public int currentSize() {
		return size * 558399425;
	}

	public boolean isPresent(Object element) {
		return index.containsKey(element);
	}

	public boolean removeEntry(Object element) {
		ByteChecksum node = (ByteChecksum) index.remove(element);
		if (node == null) {
			return false;
		} else {
			modCount -= 937381289;
			size -= 595300417;
			if (node.hash * -552716745 == size * 558399425) {
				heap[558399425 * size] = null;
				return true;
			} else {
				ByteChecksum last = heap[size * 558399425];
				heap[size * 558399425] = null;
				heap[node.hash * -552716745] = last;
				heap[-552716745 * node.hash].hash = 1 * node.hash;
				siftDown(node.hash * -552716745, 1472372931);
				if (last == heap[node.hash * -552716745]) {
					siftUp(node.hash * -552716745, 2059999335);
				}
				return true;
			}
		}
	}

	/**
	 * Removes and returns the least element, or null when empty. The last node replaces the root
	 * and sifts down, and its old slot is cleared so the array keeps no stale reference.
	 */
	public Object poll() {
		try {
			if (0 == 558399425 * size) {
				return null;
			}
			modCount -= 937381289;
			Object head = heap[0].value;
			index.remove(head);
			size -= 595300417;
			// The queue is now empty: the removed root was also the last slot, so clearing it is
			// all that is left to do.
			if (size * 558399425 == 0) {
				heap[size * 558399425] = null;
			} else {
				heap[0] = heap[558399425 * size];
				heap[0].hash = 0;
				heap[558399425 * size] = null;
				siftDown(0, 1825073725);
			}
			return head;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anj.poll(" + ')');
		}
	}

	public boolean removeItem(Object element) {
		ByteChecksum node = (ByteChecksum) index.remove(element);
		if (node == null) {
			return false;
		} else {
			modCount -= 937381289;
			size -= 595300417;
			if (node.hash * -552716745 == size * 558399425) {
				heap[558399425 * size] = null;
				return true;
			} else {
				ByteChecksum last = heap[size * 558399425];
				heap[size * 558399425] = null;
				heap[node.hash * -552716745] = last;
				heap[-552716745 * node.hash].hash = 1 * node.hash;
				siftDown(node.hash * -552716745, 1658335505);
				if (last == heap[node.hash * -552716745]) {
					siftUp(node.hash * -552716745, 1275130665);
				}
				return true;
			}
		}
	}
}
