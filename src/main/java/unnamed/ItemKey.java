/*
 * A record of int fields in which only targetX, targetY and targetZ take part in the key
 * comparisons, plus static helpers that share its file. These are a reader over ByteTransform's
 * records, a list insert for TableBase nodes and two operations on a ScriptState's stacks. Each
 * try block rethrows any RuntimeException through ErrorWrap.wrapException with a short method tag.
 */
package unnamed;

public class ItemKey {
	int phase;
	int offset;
	int width;
	int queued;
	int flags;
	int tier;
	int group;
	int zone;
	int linkCount;
	int targetX;
	int targetY;
	int targetZ;

	/**
	 * Two keys are equal when targetX, targetY and targetZ all match. Every other field is ignored.
	 */
	boolean sameKey(ItemKey other, byte guard) {
		try {
			// Each field is multiplied by the same odd constant on both sides, which keeps int
			// equality exact even when the products overflow, so this is a plain comparison of the
			// raw coordinates.
			return -1342344045 * other.targetX == targetX * -1342344045 && 556833967 * targetY == 556833967 * other.targetY && -665464581 * targetZ == -665464581 * other.targetZ;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tv.p(" + ')');
		}
	}

	/**
	 * Same test as sameKey without the exception wrapper; matchesKey, keysEqual, hasSameKey and
	 * sameIdentity repeat the same expression.
	 */
	boolean isSameKey(ItemKey other) {
		return -1342344045 * other.targetX == targetX * -1342344045 && 556833967 * targetY == 556833967 * other.targetY && -665464581 * targetZ == -665464581 * other.targetZ;
	}

	ItemKey() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"tv.<init>(" + ')');
		}
	}

	boolean matchesKey(ItemKey other) {
		return -1342344045 * other.targetX == targetX * -1342344045 && 556833967 * targetY == 556833967 * other.targetY && -665464581 * targetZ == -665464581 * other.targetZ;
	}

	boolean keysEqual(ItemKey other) {
		return -1342344045 * other.targetX == targetX * -1342344045 && 556833967 * targetY == 556833967 * other.targetY && -665464581 * targetZ == -665464581 * other.targetZ;
	}

	boolean hasSameKey(ItemKey other) {
		return -1342344045 * other.targetX == targetX * -1342344045 && 556833967 * targetY == 556833967 * other.targetY && -665464581 * targetZ == -665464581 * other.targetZ;
	}

	boolean sameIdentity(ItemKey other) {
		return -1342344045 * other.targetX == targetX * -1342344045 && 556833967 * targetY == 556833967 * other.targetY && -665464581 * targetZ == -665464581 * other.targetZ;
	}

	/**
	 * Returns null when the count is not below the array length. Otherwise it returns the record at
	 * the count and steps the count up by one, so calls after a reset walk the entries from 0.
	 */
	public static NamedDefinition popRecord(int guard) {
		try {
			return -1203527393 * ByteTransform.count < ByteTransform.entries.length ? ByteTransform.entries[(ByteTransform.count -= 627664161) * -1203527393 - 1] : null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tv.z(" + ')');
		}
	}

	public static void insertNode(TableBase t1, TableBase t2, int guard) {
		try {
			// Links t1 into the list directly before t2.
			if (null != t1.previous) {
				t1.unlink(199364073);
			}

			// t2 must already be linked, since the node in its previous field has its next field
			// written just below.
			t1.previous = t2.previous;
			t1.next = t2;
			((TableBase) t1.previous).next = t1;
			((TableBase) t1.next).previous = t1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"tv.f(" + ')');
		}
	}

	/**
	 * Pops one int from intStack; -1 is skipped, and any other value is passed to
	 * ScriptHooks.invoke.
	 */
	final static void popIntOp(ScriptState scriptFrame, int guard) {
		try {
			int value = scriptFrame.intStack[(scriptFrame.stackPointer -= -795909107) * 291343045];
			if (-1 != value) {
				ScriptHooks.invoke(value, 148432581);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"tv.asz(" + ')');
		}
	}

	/**
	 * Pops a string from objectStack and two ints, width and fontId, from intStack. It then loads
	 * that font from Archives.fonts and writes font.lineCount for the text and width back onto
	 * intStack.
	 */
	final static void opCallString(ScriptState scriptFrame, int guard) {
		try {
			String text = (String) scriptFrame.objectStack[(scriptFrame.mark -= 306091383) * -644688825];
			scriptFrame.stackPointer -= -1591818214;
			int width = scriptFrame.intStack[291343045 * scriptFrame.stackPointer];
			int fontId = scriptFrame.intStack[1 + scriptFrame.stackPointer * 291343045];
			BitmapFont font = BitmapFont.loadFontFromGroup(Archives.fonts, fontId, 0);
			scriptFrame.intStack[(scriptFrame.stackPointer -= 795909107) * 291343045 - 1] = font.lineCount(text, width, ParticleType.cachedSlots, -961752901);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tv.abw(" + ')');
		}
	}

}
