/*
 * Provides helpers for tile geometry and for a script interpreter. rotateCoord maps a y coordinate
 * inside an 8x8 area under one of four rotations, and inRange tests a value against the codes of
 * two Overlays entries. The op methods read and write ScriptState's intStack through its
 * stackPointer. The constructor always throws, so no instance can be created.
 */
package unnamed;

public class OverlayCheck {

	public static final int OP_17 = 17;
	public static final int OP_0 = 0;
	public static final int OP_43 = 43;
	public static final int OP_3 = 3;
	public static final int OP_4 = 4;
	public static final int OP_1 = 1;
	public static final int OP_6 = 6;
	public static final int OP_7 = 7;
	public static final int OP_9 = 9;
	public static final int OP_5 = 5;
	public static final int OP_18 = 18;
	public static final int OP_19 = 19;
	public static final int OP_20 = 20;
	public static final int OP_44 = 44;
	public static final int OP_42 = 42;
	public static final int OP_41 = 41;
	public static final int OP_2 = 2;
	public static final int OP_45 = 45;
	public static final int OP_99 = 99;
	public static final int OP_98 = 98;
	public static final int OP_46 = 46;

	OverlayCheck() throws Throwable {
		// Throws an Error, which the RuntimeException handler below does not catch, so it reaches
		// the caller without the ErrorWrap label.
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ky.<init>(").append(')').toString());
		}
	}

	/** The y coordinate inside an 8x8 area after the rotation, as rotateCoord gives it. */
	public static int rotateY(int x, int y, int rotation, int width, int height, int flags, int unused) {
		return rotateCoord(x, y, rotation, width, height, flags, unused);
	}

	// Returns the y coordinate inside an 8x8 area after applying the rotation.
	public static int rotateCoord(int x, int y, int rotation, int width, int height, int flags, int unused) {
		try {
			// An odd flags value swaps width and height before the rotation is applied.
			if (1 == (flags & 1)) {
				int swap = width;
				width = height;
				height = swap;
			}
			// Only the low two bits of rotation count, so 5 acts like 1. For example, rotation 1
			// with x 2 and width 3 gives 7 - 2 - 2 = 3; rotation 2 with y 1 and height 2 gives 5;
			// rotation 3 returns x unchanged.
			int mode = rotation & 3;
			if (mode == 0) {
				return y;
			}
			if (mode == 1) {
				return 7 - x - (width - 1);
			}
			if (mode == 2) {
				return 7 - y - (height - 1);
			}
			return x;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ky.g(").append(')').toString());
		}
	}

	public static boolean inRange(int value, int other) {
		try {
			// The range between the two Overlays codes is inclusive at both ends; if the first
			// code exceeds the second, no value passes.
			return value >= Overlays.FIRST_SET.code * -709709013
					&& value <= Overlays.TAG_SET.code * -709709013;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ky.z(").append(')').toString());
		}
	}

	static final void opAnd(ScriptState frame, int unused) {
		try {
			// Moves the pointer by twice the step the other handlers use (-1591818214 is 2 ×
			// -795909107) and reads the two adjacent ints there. It then steps once the other way
			// and stores their bitwise AND in the slot below.
			frame.stackPointer -= -1591818214;
			int left = frame.intStack[291343045 * frame.stackPointer];
			int right = frame.intStack[1 + frame.stackPointer * 291343045];
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = left & right;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ky.abo(").append(')').toString());
		}
	}

	static final void opPushCurrent(ScriptState frame, int unused) {
		try {
			// Takes no argument from the stack; it writes currentOption's value into the slot
			// below the adjusted pointer.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.currentOption
					.readValue((byte) -15);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ky.aov(").append(')').toString());
		}
	}

	static final void opPushArrayValue(ScriptState frame, int unused) {
		try {
			// The value is taken from intBuffer, at the index derived from hashSeed.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = frame.intBuffer[1667739957
					* frame.hashSeed];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ky.u(").append(')').toString());
		}
	}

	static final void opPushNpcValue(ScriptState frame, int unused) {
		try {
			// The argument read here indexes client.tileReaders, so an out-of-range value throws
			// and is rethrown through ErrorWrap.
			int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -801737685
					* client.tileReaders[index].sizeZ;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ky.aak(").append(')').toString());
		}
	}

}
