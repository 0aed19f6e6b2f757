package unnamed;

/**
 * The values of a SETTINGS packet that SettingsSender writes: four ints, two flags, one byte and
 * two shorts, each int field held encoded as the sender reads it.
 *
 * Which constructor argument fills which wire field is chosen, because the tree lacks it: the
 * four ints in argument order (keyA, keyB, keyC, valueD), the argument clamped to 65535 into the
 * first short (valueB), the first argument clamped to 255 into the byte (valueA) and the second
 * into the second short (valueC).
 */
public abstract class SettingsRecord {

	int keyA;
	int keyB;
	int keyC;
	boolean flagA;
	boolean flagB;
	int valueA;
	int valueB;
	int valueC;
	int valueD;

	SettingsRecord(int key, int type, int shortValue, int value, int byteValue, int extra, boolean flagA, boolean flagB, int lastByteValue) {
		// Each int is stored already multiplied by its field's factor; no range check or clamping
		// happens here.
		this.keyA = key * 1253005913;
		this.keyB = type * 238113651;
		this.valueB = shortValue * -1338045437;
		this.keyC = value * -1538834975;
		this.valueA = byteValue * -1804185379;
		this.valueD = extra * 1677661761;
		// The two flags alone are stored as given, with no factor.
		this.flagA = flagA;
		this.flagB = flagB;
		this.valueC = lastByteValue * 1929084617;
	}
}
