/*
 * Defines three kinds, each storing its code times 850454627, with lookups that map a code back to
 * its instance by comparing against the stored code times 420534603. The file also holds a script
 * handler that runs a layout operation on a widget from the script stack, and a helper that takes
 * the next node from a free list or, failing that, from a pending list whose head is due.
 */
package unnamed;

public class ModeKind {
	static final ModeKind FIRST = new ModeKind(0);
	static final ModeKind SECOND = new ModeKind(1);
	int code;
	static final ModeKind THIRD = new ModeKind(2);

	ModeKind(int value) {
		try {
			this.code = value * 850454627;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "go.<init>(" + ')');
		}
	}

	/**
	 * FIRST's code is 0, so forCodeA(0) returns FIRST; a value matching none of the three returns
	 * null. forCodeB to forCodeE repeat this body.
	 */
	static ModeKind forCodeA(int code) {
		if (code == FIRST.code * 420534603) {
			return FIRST;
		} else if (code == SECOND.code * 420534603) {
			return SECOND;
		} else {
			return THIRD.code * 420534603 == code ? THIRD : null;
		}
	}

	/**
	 * forCodeA, with the guard PlayerUpdater passes when it reads a camera update block.
	 */
	static ModeKind forCodeA(int code, byte dummy) {
		return forCodeA(code);
	}

	static ModeKind forCodeB(int code) {
		if (code == FIRST.code * 420534603) {
			return FIRST;
		} else if (code == SECOND.code * 420534603) {
			return SECOND;
		} else {
			return THIRD.code * 420534603 == code ? THIRD : null;
		}
	}

	static ModeKind forCodeC(int code) {
		if (code == FIRST.code * 420534603) {
			return FIRST;
		} else if (code == SECOND.code * 420534603) {
			return SECOND;
		} else {
			return THIRD.code * 420534603 == code ? THIRD : null;
		}
	}

	static ModeKind forCodeD(int code) {
		if (code == FIRST.code * 420534603) {
			return FIRST;
		} else if (code == SECOND.code * 420534603) {
			return SECOND;
		} else {
			return THIRD.code * 420534603 == code ? THIRD : null;
		}
	}

	static ModeKind forCodeE(int code) {
		if (code == FIRST.code * 420534603) {
			return FIRST;
		} else if (code == SECOND.code * 420534603) {
			return SECOND;
		} else {
			return THIRD.code * 420534603 == code ? THIRD : null;
		}
	}

	static final void runFontScript(ScriptState state, int dummy) {
		try {
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// The high 16 bits of widgetId index SlotTable.modelCaches, while the full id finds
			// the widget.
			ArchiveCache2.runLayoutOp(SceneObjectList.getWidgetById(widgetId, (short) 4264),
					SlotTable.modelCaches[widgetId >> 16], state, (byte) -5);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "go.ly(" + ')');
		}
	}

	static CacheNode nextPendingNode(int dummy) {
		try {
			// A node on freeList is taken at once; pendingList is consulted only when freeList is
			// empty.
			CacheNode node = (CacheNode) CacheNode.freeList.peekFirst(1268356889);
			if (null != node) {
				node.unlink(1146643097);
				node.unlinkDual(-1731052627);
				return node;
			} else {
				do {
					node = (CacheNode) CacheNode.pendingList.peekFirst(1268356889);
					if (null == node) {
						return null;
					}

					// A head whose stamp is later than the offset clock time is not yet due, so
					// null is returned and it stays queued; nodes behind it are not examined.
					if (node.getStamp(1824785889) > Clock.getTimeWithOffset(1083399109)) {
						return null;
					}

					node.unlink(1215125152);
					node.unlinkDual(905505661);
				} while (0L == (5792456653496486593L * node.key2 & Long.MIN_VALUE));

				return node;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "go.f(" + ')');
		}
	}

}
