/*
 * Ten fixed instances implementing IndexedValue, each storing its code times a constant and
 * returning it through another in getId, id, idValue, rawId and key; values() builds a fresh array
 * of all ten. Two static script helpers read from and write to a ScriptState's int stack.
 */
package unnamed;

public class TerrainType implements IndexedValue {
	static final TerrainType UNKNOWN = new TerrainType(-1);

	public static final TerrainType CLIENT = new TerrainType(-2);

	public static final TerrainType SERVER = new TerrainType(-3);

	static final TerrainType LOCAL = new TerrainType(-4);

	public static final TerrainType REMOTE = new TerrainType(-5);

	public static final TerrainType TWO = new TerrainType(2);

	static final TerrainType THREE = new TerrainType(3);

	static final TerrainType SEVEN = new TerrainType(7);

	static final TerrainType NINE = new TerrainType(9);

	static final TerrainType THIRTY_SEVEN = new TerrainType(37);

	final int code;

	static RenderPart[] handlers;

	TerrainType(int code) {
		try {
			this.code = code * 1646740895;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wf.<init>(").append(')').toString());
		}
	}

	@Override
	public int getId(int dummy) {
		try {
			return this.code * -1742825889;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wf.w(").append(')').toString());
		}

	}

	@Override
	public int id() {
		return this.code * -1742825889;
	}

	@Override
	public int idValue() {
		return this.code * -1742825889;
	}

	@Override
	public int rawId() {
		return this.code * -1742825889;
	}

	public static TerrainType[] values() {
		return new TerrainType[] { NINE, UNKNOWN, LOCAL, THIRTY_SEVEN, TWO, REMOTE, SEVEN, THREE, CLIENT, SERVER };
	}

	static final void executeIfOp(ScriptState state, int dummy) {
		try {
			// The pointer moves first and the widget id is read at the new scaled position; its
			// upper bits (id >> 16) pick the model cache, so 327683 gives cache 5.
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			CodecHolder.applyWidgetOp(SceneObjectList.getWidgetById(widgetId, (short) 30306), SlotTable.modelCaches[widgetId
					>> 16], state, (byte) -10);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wf.em(").append(')').toString());
		}
	}

	static final void pushModelId(ScriptState state, int dummy) {
		try {
			// The slot comes from readyList while the script is running and from pendingList
			// otherwise; the value written is that slot's basePackedId3 times a constant.
			SlotTable table = (state.running ? state.readyList : state.pendingList).slot;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = table.basePackedId3 * -1209642051;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wf.qg(").append(')').toString());
		}
	}

	public int key(int guard) {
		return getId(guard);
	}
}
