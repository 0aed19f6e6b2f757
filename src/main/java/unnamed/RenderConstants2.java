package unnamed;

public class RenderConstants2 {

	public static final float GAMMA = 1.1523438F;

	public static final float ALPHA_SCALE = 0.69921875F;

	public static final float SCALE = 1.2F;

	public static final int WHITE = 16777215;

	public static final int ZERO = 0;

	public static final int VIEW_SIZE = 2816;

	public static final int MIN_PITCH = -50;

	public static final int MIN_YAW = -50;

	public static final int MIN_TILT = -60;

	static final int DISTANCE = 5000;

	public static final int SKY_COLOR = 13156520;

	public static final int VIEW_SIZE_X = 2816;

	public static final int VIEW_SIZE_Y = 2816;

	RenderConstants2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ug.<init>(" + ')');
		}
	}

	static final void runScriptOp(ScriptState state, byte dummy) {
		try {
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ScriptOpA.applyToWidget(SceneObjectList.getWidgetById(id, (short) 27742), SlotTable.modelCaches[id >> 16], state, (byte) 23);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ug.jo(" + ')');
		}
	}

	public static String decodeText(byte[] bytes, int offset, int length, byte dummy) {
		try {
			char[] chars = new char[length];
			int count = 0;

			for (int i = 0; i < length; ++i) {
				int value = bytes[i + offset] & 255;
				if (value != 0) {
					if (value >= 128 && value < 160) {
						char mapped = Cp1252Codec.cp1252Table[value - 128];
						if ('\u0000' == mapped) {
							mapped = '?';
						}

						value = mapped;
					}

					chars[count++] = (char) value;
				}
			}

			return new String(chars, 0, count);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ug.z(" + ')');
		}
	}
}
