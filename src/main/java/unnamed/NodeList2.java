/*
 * Keeps LinkedNode2 objects in an intrusive list and exposes them through java.util.Collection,
 * with many methods that repeat the same few operations. Inserts go to the newest end through
 * linkLast, pollFirst takes the oldest node, and clearNodes empties the list. Size and arrays are
 * found by walking from the oldest node. Two walks share the cursor field: advance starts at the
 * oldest and takeCursor moves toward newer nodes, while retreat starts at the newest and
 * pollCursor moves toward older ones, so starting one walk ends any other. spliceFrom moves a run
 * of nodes onto another list's newest end, and a few static script ops on a ScriptState int stack
 * sit here too.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Circular doubly linked list of LinkedNode2 with a sentinel head. New nodes go in at head.next,
 * and walking prev from head.prev visits them oldest first. After adding A then B, next-order is
 * head, B, A, and prev-order from head.prev is A, B. Read paths compare against head instead of
 * checking for null, so the sentinel must stay self-linked when the list is empty.
 */
public class NodeList2 implements Iterable, Collection
{
	// Position used by the cursor-walking methods
	LinkedNode2 cursor;
	// Sentinel node; an empty list links it to itself
	public LinkedNode2 head;

	/**
	 * Bulk add throws at once, and the catch rethrows through ErrorWrap with this method's tag;
	 * contains, containsAll, remove, removeAll and retainAll behave the same way.
	 */
	@Override
	public boolean addAll(Collection var1)
	{
		try
		{
			throw new RuntimeException();
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.addAll(" + ')');
		}
	}

	/**
	 * Starts an oldest-to-newest walk through advance; takeCursor then returns the following
	 * nodes.
	 */
	public LinkedNode2 retreatCursor()
	{
		return advance(null, 1772045298);
	}

	/**
	 * Returns the start node (the oldest when var1 is null) and leaves cursor on its prev, the
	 * node one step newer; an empty list gives null and clears cursor.
	 */
	LinkedNode2 advance(LinkedNode2 var1, int var2)
	{
		try
		{
			LinkedNode2 var3 = var1;
			if (null == var1)
			{
				var3 = head.prev;
			}

			if (var3 == head)
			{
				cursor = null;
				return null;
			}
			else
			{
				// Example: after adding A then B, advance(null) returns A with cursor on B;
				// takeCursor then returns B and moves cursor to head, and the next takeCursor
				// returns null.
				cursor = var3.prev;
				return var3;
			}
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.k(" + ')');
		}
	}

	/**
	 * Like the other unsupported* methods, this throws a bare RuntimeException with no ErrorWrap
	 * tag.
	 */
	public boolean unsupportedBy(Collection var1)
	{
		throw new RuntimeException();
	}

	/**
	 * Casts to LinkedNode2, so any other element type fails with a ClassCastException, which the
	 * catch wraps.
	 */
	@Override
	public boolean add(Object var1)
	{
		try
		{
			return linkIfAbsent((LinkedNode2)var1, (byte)1);
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.add(" + ')');
		}
	}

	/**
	 * Returns true on every call: whether var1 was already linked is not reported, because
	 * linkLast hands such a node to unlinkSafe first and then relinks it.
	 */
	boolean linkIfAbsent(LinkedNode2 var1, byte var2)
	{
		try
		{
			linkLast(var1, -1897521357);
			return true;
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.c(" + ')');
		}
	}

	public boolean isEmptyFlagB()
	{
		return isEmptyCheck(-478770763);
	}

	/**
	 * Continues a walk begun by retreat or retreatFrom, which leave cursor one step older, and
	 * moves cursor along next; a null cursor (no walk begun, or the last call reached head) makes
	 * var1.next throw NullPointerException.
	 */
	public LinkedNode2 pollCursorB()
	{
		LinkedNode2 var1 = cursor;
		if (var1 == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = var1.next;
			return var1;
		}
	}

	/**
	 * Same step as pollCursorB.
	 */
	public LinkedNode2 pollCursorC()
	{
		LinkedNode2 var1 = cursor;
		if (var1 == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = var1.next;
			return var1;
		}
	}

	public boolean unsupportedBu(Collection var1)
	{
		throw new RuntimeException();
	}

	public boolean unsupportedBulk(Collection var1)
	{
		throw new RuntimeException();
	}

	/**
	 * Returns the nodes as a new array, oldest first.
	 */
	@Override
	public Object[] toArray()
	{
		try
		{
			return collectNodes(-1006689659);
		}
		catch (RuntimeException var2)
		{
			throw ErrorWrap.wrapException(var2, "wy.toArray(" + ')');
		}
	}

	public Object[] toNodeArray()
	{
		return collectNodes(-1099257668);
	}

	public Object[] toNodeArrayAlt()
	{
		return collectNodes(123439524);
	}

	public int sizeB()
	{
		return countNodes((byte)2);
	}

	public int sizeC()
	{
		return countNodes((byte)2);
	}

	public LinkedNode2 lastNodeA()
	{
		return retreat(null, 1708213083);
	}

	public boolean isEmptyFlag()
	{
		return head.prev == head;
	}

	public boolean unsupportedA(Object var1)
	{
		throw new RuntimeException();
	}

	/**
	 * The same splice as spliceFrom, without exception wrapping.
	 */
	void moveFromTail(NodeList2 var1, LinkedNode2 var2)
	{
		LinkedNode2 var3 = head.next;
		head.next = var2.next;
		head.next.prev = head;
		if (head != var2)
		{
			var2.next = var1.head.next;
			var2.next.prev = var2;
			var3.prev = var1.head;
			var1.head.next = var3;
		}
	}

	/**
	 * A new SpriteIterator, as iterator() gives, but without the ErrorWrap catch.
	 */
	public Iterator newIterator()
	{
		return new SpriteIterator(this);
	}

	public Iterator newIteratorAlt()
	{
		return new SpriteIterator(this);
	}

	@Override
	public boolean containsAll(Collection var1)
	{
		try
		{
			throw new RuntimeException();
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.containsAll(" + ')');
		}
	}

	public LinkedNode2 lastNode()
	{
		return retreat(null, 1708213083);
	}

	@Override
	public int hashCode()
	{
		try
		{
			return super.hashCode();
		}
		catch (RuntimeException var2)
		{
			throw ErrorWrap.wrapException(var2, "wy.hashCode(" + ')');
		}
	}

	public NodeList2()
	{
		try
		{
			// The sentinel has to point at itself before any insert, because linkLast reads
			// head.next and every walk stops when it reaches head.
			head = new LinkedNode2();
			head.prev = head;
			head.next = head;
		}
		catch (RuntimeException var2)
		{
			throw ErrorWrap.wrapException(var2, "wy.<init>(" + ')');
		}
	}

	LinkedNode2[] nodesArrayF()
	{
		// One full walk sizes the array and a second fills it in the same direction, so index 0
		// holds the oldest node.
		LinkedNode2[] var1 = new LinkedNode2[countNodes((byte)2)];
		int var2 = 0;

		for (LinkedNode2 var3 = head.prev; head != var3; var3 = var3.prev)
		{
			var1[var2++] = var3;
		}

		return var1;
	}

	/**
	 * Inserts var1 right after head in next-order, making it the newest node.
	 */
	public void linkLast(LinkedNode2 var1, int var2)
	{
		try
		{
			// A node whose next link is still set goes to unlinkSafe before its links are
			// overwritten here.
			if (null != var1.next)
			{
				var1.unlinkSafe(-504269476);
			}

			// The node's own links are set first so the next two lines can reach its neighbours
			// through them; on an empty list both neighbours are head, giving head.next ==
			// head.prev == var1.
			var1.next = head.next;
			var1.prev = head;
			var1.next.prev = var1;
			var1.prev.next = var1;
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.w(" + ')');
		}
	}

	public boolean linkObjectPlain(Object var1)
	{
		return linkIfAbsent((LinkedNode2)var1, (byte)1);
	}

	public LinkedNode2 lastNodeN(int var1)
	{
		try
		{
			return retreat(null, 1708213083);
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.n(" + ')');
		}
	}

	@Override
	public boolean contains(Object var1)
	{
		try
		{
			throw new RuntimeException();
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.contains(" + ')');
		}
	}

	/**
	 * Object's identity hash, the same value hashCode returns.
	 */
	public int identityHash()
	{
		return super.hashCode();
	}

	void moveAfter(NodeList2 var1, LinkedNode2 var2)
	{
		LinkedNode2 var3 = head.next;
		head.next = var2.next;
		head.next.prev = head;
		if (head != var2)
		{
			var2.next = var1.head.next;
			var2.next.prev = var2;
			var3.prev = var1.head;
			var1.head.next = var3;
		}
	}

	@Override
	public boolean isEmpty()
	{
		try
		{
			return isEmptyCheck(1185588355);
		}
		catch (RuntimeException var2)
		{
			throw ErrorWrap.wrapException(var2, "wy.isEmpty(" + ')');
		}
	}

	public boolean unsupportedBx(Object var1)
	{
		throw new RuntimeException();
	}

	LinkedNode2[] collectNodes(int var1)
	{
		try
		{
			LinkedNode2[] var2 = new LinkedNode2[countNodes((byte)2)];
			int var3 = 0;

			for (LinkedNode2 var4 = head.prev; head != var4; var4 = var4.prev)
			{
				var2[var3++] = var4;
			}

			return var2;
		}
		catch (RuntimeException var5)
		{
			throw ErrorWrap.wrapException(var5, "wy.v(" + ')');
		}
	}

	/**
	 * Same insert as linkLast, without the ErrorWrap catch.
	 */
	public void linkBefore(LinkedNode2 var1)
	{
		if (null != var1.next)
		{
			var1.unlinkSafe(1314214207);
		}

		var1.next = head.next;
		var1.prev = head;
		var1.next.prev = var1;
		var1.prev.next = var1;
	}

	public void linkLastAlt(LinkedNode2 var1)
	{
		if (null != var1.next)
		{
			var1.unlinkSafe(730364539);
		}

		var1.next = head.next;
		var1.prev = head;
		var1.next.prev = var1;
		var1.prev.next = var1;
	}

	// Links the first node next to the second one
	public static void linkNextTo(LinkedNode2 var0, LinkedNode2 var1)
	{
		if (var0.next != null)
		{
			var0.unlinkSafe(1838529352);
		}

		// var0 ends up as var1.next; with a list's head as var1 it becomes that list's newest
		// node.
		var0.next = var1.next;
		var0.prev = var1;
		var0.next.prev = var0;
		var0.prev.next = var0;
	}

	/**
	 * Unlinks and returns the oldest node, or returns null when the list is empty.
	 */
	public LinkedNode2 pollFirstNode()
	{
		LinkedNode2 var1 = head.prev;
		if (head == var1)
		{
			return null;
		}
		else
		{
			var1.unlinkSafe(-452787548);
			return var1;
		}
	}

	public LinkedNode2 pollFirst(int var1)
	{
		try
		{
			LinkedNode2 var2 = head.prev;
			if (head == var2)
			{
				return null;
			}
			else
			{
				var2.unlinkSafe(-699402814);
				return var2;
			}
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.g(" + ')');
		}
	}

	/**
	 * Returns the oldest node without removing it and starts the advance walk that takeCursor
	 * continues.
	 */
	public LinkedNode2 nextEntry(int var1)
	{
		try
		{
			return advance(null, 2088639420);
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.m(" + ')');
		}
	}

	LinkedNode2[] nodesArray()
	{
		LinkedNode2[] var1 = new LinkedNode2[countNodes((byte)2)];
		int var2 = 0;

		for (LinkedNode2 var3 = head.prev; head != var3; var3 = var3.prev)
		{
			var1[var2++] = var3;
		}

		return var1;
	}

	@Override
	public void clear()
	{
		try
		{
			clearNodes(1942989331);
		}
		catch (RuntimeException var2)
		{
			throw ErrorWrap.wrapException(var2, "wy.clear(" + ')');
		}
	}

	public boolean linkObject(Object var1)
	{
		return linkIfAbsent((LinkedNode2)var1, (byte)1);
	}

	public boolean unsupportedBw(Collection var1)
	{
		throw new RuntimeException();
	}

	public int sizeD()
	{
		return countNodes((byte)2);
	}

	@Override
	public boolean retainAll(Collection var1)
	{
		try
		{
			throw new RuntimeException();
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.retainAll(" + ')');
		}
	}

	/**
	 * Passing head.prev, the oldest node, makes spliceFrom move every node; an empty list returns
	 * before the splice.
	 */
	public void transferAll(NodeList2 var1)
	{
		if (head.prev == head)
		{
			return;
		}
		else
		{
			this.spliceFrom(var1, head.prev, (byte)-49);
		}
	}

	/**
	 * Moves the run from this list's newest node down to var2 onto var1's newest end, keeping its
	 * order; nodes older than var2 stay in this list.
	 */
	void spliceFrom(NodeList2 var1, LinkedNode2 var2, byte var3)
	{
		try
		{
			LinkedNode2 var4 = head.next;
			// Example: this list reads head, C, B, A in next-order and var2 is B. head.next
			// becomes A, B.next becomes var1's old newest node, and var1.head.next becomes C, so
			// var1 reads head, C, B, then its old nodes, while this list keeps only A.
			head.next = var2.next;
			head.next.prev = head;
			// When var2 is head, the two lines above leave head as it was and nothing moves.
			if (head != var2)
			{
				var2.next = var1.head.next;
				var2.next.prev = var2;
				var4.prev = var1.head;
				var1.head.next = var4;
			}
		}
		catch (RuntimeException var6)
		{
			throw ErrorWrap.wrapException(var6, "wy.o(" + ')');
		}
	}

	public boolean identityEqualsB(Object var1)
	{
		return super.equals(var1);
	}

	public boolean unsupportedBs(Collection var1)
	{
		throw new RuntimeException();
	}

	public LinkedNode2 pollCursorD()
	{
		LinkedNode2 var1 = cursor;
		if (var1 == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = var1.next;
			return var1;
		}
	}

	@Override
	public boolean remove(Object var1)
	{
		try
		{
			throw new RuntimeException();
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.remove(" + ')');
		}
	}

	/**
	 * Same as transferAll, as are transferAllLast and transferFirst.
	 */
	public void transferAllFirst(NodeList2 var1)
	{
		if (head.prev == head)
		{
			return;
		}
		else
		{
			this.spliceFrom(var1, head.prev, (byte)6);
		}
	}

	LinkedNode2[] nodesArrayB()
	{
		LinkedNode2[] var1 = new LinkedNode2[countNodes((byte)2)];
		int var2 = 0;

		for (LinkedNode2 var3 = head.prev; head != var3; var3 = var3.prev)
		{
			var1[var2++] = var3;
		}

		return var1;
	}

	LinkedNode2[] nodesArrayC()
	{
		LinkedNode2[] var1 = new LinkedNode2[countNodes((byte)2)];
		int var2 = 0;

		for (LinkedNode2 var3 = head.prev; head != var3; var3 = var3.prev)
		{
			var1[var2++] = var3;
		}

		return var1;
	}

	LinkedNode2[] nodesArrayD()
	{
		LinkedNode2[] var1 = new LinkedNode2[countNodes((byte)2)];
		int var2 = 0;

		for (LinkedNode2 var3 = head.prev; head != var3; var3 = var3.prev)
		{
			var1[var2++] = var3;
		}

		return var1;
	}

	/**
	 * Unlinks nodes oldest first until head is self-linked again; the loop ends only if unlinkSafe
	 * takes head.prev out of the list on each pass.
	 */
	public void drainAll()
	{
		while (head.prev != head)
		{
			head.prev.unlinkSafe(1412817333);
		}
	}

	/**
	 * The given array has to hold at least size() elements: a shorter one throws
	 * ArrayIndexOutOfBoundsException, which the catch wraps, and in a longer one the later slots
	 * keep their old contents.
	 */
	@Override
	public Object[] toArray(Object[] var1)
	{
		try
		{
			int var2 = 0;

			for (LinkedNode2 var3 = head.prev; var3 != head; var3 = var3.prev)
			{
				var1[var2++] = var3;
			}

			return var1;
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.toArray(" + ')');
		}
	}

	LinkedNode2 nextFromNodeB(LinkedNode2 var1)
	{
		LinkedNode2 var2 = var1;
		if (null == var1)
		{
			var2 = head.prev;
		}

		if (var2 == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = var2.prev;
			return var2;
		}
	}

	LinkedNode2[] nodesArrayE()
	{
		LinkedNode2[] var1 = new LinkedNode2[countNodes((byte)2)];
		int var2 = 0;

		for (LinkedNode2 var3 = head.prev; head != var3; var3 = var3.prev)
		{
			var1[var2++] = var3;
		}

		return var1;
	}

	public LinkedNode2 lastNodeB()
	{
		return retreat(null, 1708213083);
	}

	public void transferAllLast(NodeList2 var1)
	{
		if (head.prev == head)
		{
			return;
		}
		else
		{
			this.spliceFrom(var1, head.prev, (byte)106);
		}
	}

	public boolean identityEquals(Object var1)
	{
		return super.equals(var1);
	}

	public int identityHashAlt()
	{
		return super.hashCode();
	}

	public boolean linkObjectIfAbsent(Object var1)
	{
		return linkIfAbsent((LinkedNode2)var1, (byte)1);
	}

	public void transferFirst(NodeList2 var1, int var2)
	{
		try
		{
			if (head.prev == head)
			{
				return;
			}

			this.spliceFrom(var1, head.prev, (byte)-63);
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.z(" + ')');
		}
	}

	/**
	 * Returns a new SpriteIterator over this list on every call.
	 */
	@Override
	public Iterator iterator()
	{
		try
		{
			return new SpriteIterator(this);
		}
		catch (RuntimeException var2)
		{
			throw ErrorWrap.wrapException(var2, "wy.iterator(" + ')');
		}
	}

	/**
	 * Returns the start node (the newest when var1 is null) and leaves cursor on its next, one
	 * step older, for pollCursor; an empty list gives null and clears cursor.
	 */
	LinkedNode2 retreat(LinkedNode2 var1, int var2)
	{
		try
		{
			LinkedNode2 var3 = var1;
			if (null == var1)
			{
				var3 = head.next;
			}

			if (head == var3)
			{
				cursor = null;
				return null;
			}
			else
			{
				// Example: after adding A then B, retreat(null) returns B with cursor on A;
				// pollCursor then returns A and moves cursor to head, and a further call returns
				// null.
				cursor = var3.next;
				return var3;
			}
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.j(" + ')');
		}
	}

	/**
	 * Same as retreat, without the ErrorWrap catch.
	 */
	LinkedNode2 retreatFrom(LinkedNode2 var1)
	{
		LinkedNode2 var2 = var1;
		if (null == var1)
		{
			var2 = head.next;
		}

		if (head == var2)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = var2.next;
			return var2;
		}
	}

	public boolean unsupportedU(Object var1)
	{
		throw new RuntimeException();
	}

	@Override
	public boolean removeAll(Collection var1)
	{
		try
		{
			throw new RuntimeException();
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.removeAll(" + ')');
		}
	}

	boolean linkFlag(LinkedNode2 var1)
	{
		linkLast(var1, -1897521357);
		return true;
	}

	public boolean unsupportedBa(Object var1)
	{
		throw new RuntimeException();
	}

	/**
	 * Like pollFirstNode, this unlinks the oldest node before returning it, so the node leaves the
	 * list.
	 */
	public LinkedNode2 peekFirstNode()
	{
		LinkedNode2 var1 = head.prev;
		if (head == var1)
		{
			return null;
		}
		else
		{
			var1.unlinkSafe(596707617);
			return var1;
		}
	}

	public void drainAllLoop()
	{
		while (head.prev != head)
		{
			head.prev.unlinkSafe(-454558980);
		}
	}

	public void drainList()
	{
		while (head.prev != head)
		{
			head.prev.unlinkSafe(1365610175);
		}
	}

	/**
	 * Same splice as spliceFrom; var2.next.prev and head.next.prev name the same node at this
	 * point.
	 */
	void moveFromHead(NodeList2 var1, LinkedNode2 var2)
	{
		LinkedNode2 var3 = head.next;
		head.next = var2.next;
		var2.next.prev = head;
		if (head != var2)
		{
			var2.next = var1.head.next;
			var2.next.prev = var2;
			var3.prev = var1.head;
			var1.head.next = var3;
		}
	}

	/**
	 * Same as advance, without the ErrorWrap catch.
	 */
	LinkedNode2 nextFromNode(LinkedNode2 var1)
	{
		LinkedNode2 var2 = var1;
		if (null == var1)
		{
			var2 = head.prev;
		}

		if (var2 == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = var2.prev;
			return var2;
		}
	}

	LinkedNode2 nextFromNodeAlt(LinkedNode2 var1)
	{
		LinkedNode2 var2 = var1;
		if (null == var1)
		{
			var2 = head.prev;
		}

		if (var2 == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = var2.prev;
			return var2;
		}
	}

	public LinkedNode2 lastNodeC()
	{
		return retreat(null, 1708213083);
	}

	/**
	 * Identity comparison from Object, so two lists holding the same nodes in the same order are
	 * still unequal; hashCode follows the same identity.
	 */
	@Override
	public boolean equals(Object var1)
	{
		try
		{
			return super.equals(var1);
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.equals(" + ')');
		}
	}

	public boolean linkObjectChecked(Object var1)
	{
		return linkIfAbsent((LinkedNode2)var1, (byte)1);
	}

	boolean linkFlagAlt(LinkedNode2 var1)
	{
		linkLast(var1, -1897521357);
		return true;
	}

	public boolean unsupportedBn(Object var1)
	{
		throw new RuntimeException();
	}

	public boolean unsupportedBg(Collection var1)
	{
		throw new RuntimeException();
	}

	/**
	 * Walks the whole list, so every call costs one step per node; no size is stored.
	 */
	public int countNodesLoop()
	{
		int var1 = 0;

		for (LinkedNode2 var2 = head.prev; var2 != head; var2 = var2.prev)
		{
			++var1;
		}

		return var1;
	}

	public int countNodesAlt()
	{
		int var1 = 0;

		for (LinkedNode2 var2 = head.prev; var2 != head; var2 = var2.prev)
		{
			++var1;
		}

		return var1;
	}

	/**
	 * Continues a walk begun by advance: returns the cursor node and moves cursor to its prev, the
	 * next newer node; a null cursor makes the prev read throw NullPointerException.
	 */
	public LinkedNode2 takeCursor(int var1)
	{
		try
		{
			LinkedNode2 var2 = cursor;
			if (head == var2)
			{
				cursor = null;
				return null;
			}
			else
			{
				cursor = var2.prev;
				return var2;
			}
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.x(" + ')');
		}
	}

	/**
	 * Replaces the top stack int, an id looked up in ModelSpawn.unitCache, with 1 when
	 * anyRequirementMet returns true and 0 otherwise; the pointer does not move, so one value goes
	 * in and one comes out.
	 */
	static void checkLevelOp(ScriptState var0, int var1)
	{
		try
		{
			boolean var2 = ModelSpawn.unitCache.lookup(var0.intStack[var0.stackPointer * 291343045 - 1], (byte)6).anyRequirementMet(CacheResource.defaultLoader, 135407280);
			var0.intStack[var0.stackPointer * 291343045 - 1] = var2 ? 1 : 0;
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.l(" + ')');
		}
	}

	/**
	 * The count behind size, the sizeB to sizeD methods, sizeOf and count, and the array length
	 * that collectNodes and the nodesArray methods use.
	 */
	public int countNodes(byte var1)
	{
		try
		{
			int var2 = 0;

			for (LinkedNode2 var3 = head.prev; var3 != head; var3 = var3.prev)
			{
				++var2;
			}

			return var2;
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.y(" + ')');
		}
	}

	/**
	 * The wrapped form of pollCursorB, continuing a retreat walk toward older nodes.
	 */
	public LinkedNode2 pollCursor(short var1)
	{
		try
		{
			LinkedNode2 var2 = cursor;
			if (var2 == head)
			{
				cursor = null;
				return null;
			}
			else
			{
				cursor = var2.next;
				return var2;
			}
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.e(" + ')');
		}
	}

	public LinkedNode2 advanceCursor()
	{
		return advance(null, 2060878476);
	}

	public int sizeOf()
	{
		return countNodes((byte)2);
	}

	static final void computeLevel(ScriptState var0, int var1)
	{
		try
		{
			// The first update moves the pointer down past both operands, which are read in the
			// order they were pushed; the second moves it up one, so the LevelTable result lands
			// where the first operand was and two inputs become one output.
			var0.stackPointer -= -1591818214;
			int var2 = var0.intStack[var0.stackPointer * 291343045];
			int var3 = var0.intStack[1 + var0.stackPointer * 291343045];
			var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = LevelTable.lookupSettingValue(var2, var3, false, 291925708);
		}
		catch (RuntimeException var4)
		{
			throw ErrorWrap.wrapException(var4, "wy.um(" + ')');
		}
	}

	public void clearAlt()
	{
		clearNodes(-1096919373);
	}

	/**
	 * Empties the list the same way drainAll does, with exceptions wrapped through ErrorWrap.
	 */
	public void clearNodes(int var1)
	{
		try
		{
			while (head.prev != head)
			{
				head.prev.unlinkSafe(1311171522);
			}
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.p(" + ')');
		}
	}

	/**
	 * The newest-end insert and the drain under the names other files call them by: addEntry is
	 * linkLast, clearEntries and reset are clearNodes.
	 */
	public void addEntry(LinkedNode2 var1, int var2)
	{
		linkLast(var1, var2);
	}

	public void clearEntries(int var1)
	{
		clearNodes(var1);
	}

	public void reset(int var1)
	{
		clearNodes(var1);
	}

	/**
	 * Pops one int from the script stack and passes it to WidgetTable.setActiveTab.
	 */
	static final void dispatchWidgetOp(ScriptState var0, byte var1)
	{
		try
		{
			WidgetTable.setActiveTab(var0.intStack[(var0.stackPointer -= -795909107) * 291343045], (byte)-23);
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.amu(" + ')');
		}
	}

	public boolean isEmptyList()
	{
		return isEmptyCheck(-711292922);
	}

	/**
	 * Constant time, since an empty list is exactly a self-linked head, whereas size walks every
	 * node.
	 */
	public boolean isEmptyCheck(int var1)
	{
		try
		{
			return head.prev == head;
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "wy.i(" + ')');
		}
	}

	@Override
	public int size()
	{
		try
		{
			return countNodes((byte)2);
		}
		catch (RuntimeException var2)
		{
			throw ErrorWrap.wrapException(var2, "wy.size(" + ')');
		}
	}

	// The same operations under the names other files call them by.

	public LinkedNode2 first(int guard)
	{
		// Like getFirst, getHead, head, firstEntry, headNode and peekHead, this returns the oldest
		// node through nextEntry and starts the walk that next, getNext, nextNode and peekNext
		// continue.
		return nextEntry(guard);
	}

	public LinkedNode2 getFirst(int guard)
	{
		return nextEntry(guard);
	}

	public LinkedNode2 getHead(int guard)
	{
		return nextEntry(guard);
	}

	public LinkedNode2 head(int guard)
	{
		return nextEntry(guard);
	}

	public LinkedNode2 next(int guard)
	{
		// Steps the nextEntry walk one node newer through takeCursor.
		return takeCursor(guard);
	}

	public LinkedNode2 getNext(int guard)
	{
		return takeCursor(guard);
	}

	public LinkedNode2 nextNode(int guard)
	{
		return takeCursor(guard);
	}

	public void add(LinkedNode2 node, int guard)
	{
		// add, addLast, append and register all insert at the newest end through linkLast.
		linkLast(node, guard);
	}

	public void addLast(LinkedNode2 node, int guard)
	{
		linkLast(node, guard);
	}

	public void append(LinkedNode2 node, int guard)
	{
		linkLast(node, guard);
	}

	public LinkedNode2 removeFirst(int guard)
	{
		// Unlinks and returns the oldest node, or returns null when the list is empty.
		return pollFirst(guard);
	}

	/** Empties the list; the queue swap in MouseInputHandler uses it to drop the old events. */
	public void resetCursor(int guard)
	{
		clearNodes(guard);
	}

	public void clear(int guard)
	{
		clearNodes(guard);
	}

	public int count(byte guard)
	{
		return countNodes(guard);
	}

	public boolean isEmpty(int guard)
	{
		return isEmptyCheck(guard);
	}

	public LinkedNode2 firstEntry(int guard)
	{
		return nextEntry(guard);
	}

	public LinkedNode2 headNode(int guard)
	{
		return nextEntry(guard);
	}

	public LinkedNode2 peekHead(int guard)
	{
		return nextEntry(guard);
	}

	/** The oldest node, left in the list. */
	public LinkedNode2 peek(int guard)
	{
		return nextEntry(guard);
	}

	public void register(LinkedNode2 node, int guard)
	{
		linkLast(node, guard);
	}

	public LinkedNode2 peekNext(int guard)
	{
		return takeCursor(guard);
	}

	/** Moves every node of this list to the newest end of target, keeping their order. */
	public void copyFrom(NodeList2 target, int guard)
	{
		transferAll(target);
	}

	/**
	 * The add under the name ModelSlots.registerPendingEntry calls it by (with addLast's guard): the
	 * node becomes the newest.
	 */
	public void detach(LinkedNode2 node, int guard)
	{
		linkLast(node, guard);
	}

	/** The event at the head of the queue, left in it (client.scriptSource, as the menu reads it). */
	public LinkedNode2 currentExecutor(int guard)
	{
		return peek(guard);
	}
}
