/*
 * Holds a table of power-of-two int constants and a few unrelated static helpers. One helper
 * sleeps without surfacing interruption. Two helpers write a widget value into a ScriptState's int
 * stack. One packs a flat int array into Palette objects four values at a time. The helpers share
 * no state, and each passes any RuntimeException to ErrorWrap.wrapException with its own tag and
 * throws the result.
 */
package unnamed;

public class BitFlags {

	/**
	 * Several names share one value, such as FLAG_2 and FLAG_2B or FLAG_510K and FLAG_524288B, so
	 * a test against either matches the same bit.
	 */
	public static final int FLAG_2 = 2;
	public static final int FLAG_2B = 2;
	public static final int FLAG_2048 = 2048;
	public static final int FLAG_32768 = 32768;
	public static final int FLAG_32768B = 32768;
	public static final int FLAG_67108864 = 67108864;
	public static final int FLAG_16384B = 16384;
	public static final int FLAG_512B = 512;
	public static final int FLAG_256K = 262144;
	public static final int FLAG_131072 = 131072;
	public static final int FLAG_128 = 128;
	public static final int FLAG_512 = 512;
	public static final int FLAG_16 = 16;
	public static final int FLAG_4194304B = 4194304;
	public static final int FLAG_8B = 8;
	public static final int FLAG_2M = 2097152;
	public static final int FLAG_4 = 4;
	public static final int FLAG_262144B = 262144;
	public static final int FLAG_8192A = 8192;
	public static final int FLAG_16384 = 16384;
	public static final int FLAG_134217728 = 134217728;
	public static final int FLAG_128B = 128;
	public static final int FLAG_8388608 = 8388608;
	public static final int FLAG_8388608B = 8388608;
	public static final int FLAG_65536B = 65536;
	public static final int FLAG_524288B = 524288;
	public static final int FLAG_65536 = 65536;
	public static final int FLAG_8 = 8;
	public static final int FLAG_4096 = 4096;
	public static final int FLAG_510K = 524288;
	public static final int FLAG_4M = 4194304;
	public static final int FLAG_131072B = 131072;
	public static final int FLAG_16B = 16;
	public static final int FLAG_16777216 = 16777216;
	public static final int FLAG_32 = 32;
	public static final int FLAG_32B = 32;
	public static final int FLAG_1M = 1048576;
	public static final int FLAG_64B = 64;
	public static final int FLAG_2048B = 2048;
	public static final int FLAG_33554432 = 33554432;
	public static final int FLAG_1024 = 1024;
	public static final int FLAG_1024B = 1024;
	public static final int FLAG_64 = 64;
	public static final int FLAG_2097152B = 2097152;
	public static final int FLAG_1 = 1;
	public static final int FLAG_8192B = 8192;
	public static final int FLAG_1048576B = 1048576;
	public static final int FLAG_4096B = 4096;
	public static final int FLAG_1B = 1;
	public static final int FLAG_4B = 4;

	/**
	 * Always throws an Error, which the RuntimeException handler does not catch, so construction
	 * never completes.
	 */
	BitFlags() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "lo.<init>(" + ')');
		}
	}

	/**
	 * An interrupt ends the sleep early and the method returns normally; Thread.sleep clears the
	 * interrupt status when it throws, and nothing here sets it again.
	 */
	static final void sleepQuietly(long millis) {
		try {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "lo.w(" + ')');
		}
	}

	/**
	 * Reads the width from the readyList slot table while the frame is running and from
	 * pendingList otherwise; dummy is not read.
	 */
	static final void pushPlaneHeight(ScriptState frame, int dummy) {
		try {
			WidgetSlot buffer = frame.running ? frame.readyList : frame.pendingList;
			SlotTable table = buffer.slot;
			// The value written is the width times -1846767001, one below the index the moved
			// stackPointer gives.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1846767001
					* table.width;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "lo.pd(" + ')');
		}
	}

	/**
	 * Takes an id from the int stack, looks the widget up through SceneObjectList.getWidgetById
	 * and writes its slotId times 89162205 back; the two stackPointer moves go in opposite
	 * directions.
	 */
	static final void pushSceneRegion(ScriptState frame, byte dummy) {
		try {
			SlotTable table = SceneObjectList
					.getWidgetById(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (short) 28270);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = table.slotId * 89162205;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "lo.sr(" + ')');
		}
	}

	/**
	 * Reads the fields in order width, height, depth, frequency, each scaled by its own constant.
	 * values.length >> 2 drops any remainder, so 10 values give 2 palettes and the last 2 values
	 * are ignored; an empty array gives an empty result.
	 */
	public static Palette[] decodeQuads(DisplayBackend reader, short unusedFlag) {
		try {
			int[] values = reader.getModes((byte) 4);
			Palette[] quads = new Palette[values.length >> 2];

			for (int index = 0; index < quads.length; index++) {
				Palette quad = new Palette();
				quads[index] = quad;
				quad.width = values[index << 2] * -1304774293;
				quad.height = values[(index << 2) + 1] * 1647719639;
				quad.depth = values[(index << 2) + 2] * -1827129375;
				quad.frequency = values[(index << 2) + 3] * -1998631007;
			}

			return quads;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "lo.p(" + ')');
		}
	}
}
