package unnamed;

/**
 * The kind of value an EvalContext holds (its animation field, read by the filters as
 * animation, current or value): an id that the context's opcode 6 names, the ValueType of the
 * value and the value a context of this kind yields by default. NONE (also reached as none and
 * EMPTY) is the kind that holds no value; the filters answer -1 for it.
 */
public class EmptyMarker implements IndexedValue {

	/**
	 * Each id equals the kind's place in getLookup, so a lookup by id and a lookup by place pick
	 * the same kind.
	 */
	public static final EmptyMarker NONE = new EmptyMarker(0, ValueType.INTEGER, Integer.valueOf(-1));
	public static final EmptyMarker FIRST = new EmptyMarker(1, ValueType.INTEGER, Integer.valueOf(0));
	public static final EmptyMarker SECOND = new EmptyMarker(2, ValueType.LONG, Long.valueOf(0L));
	public static final EmptyMarker objectKind = new EmptyMarker(3, ValueType.STRING, "");
	/**
	 * Both aliases are the same object as NONE, so an identity test against any of the three names
	 * matches the same contexts.
	 */
	public static final EmptyMarker none = NONE;
	public static final EmptyMarker EMPTY = NONE;

	final int id;
	final ValueType valueType;
	final Object defaultValue;

	EmptyMarker(int id, ValueType valueType, Object defaultValue) {
		this.id = id;
		this.valueType = valueType;
		this.defaultValue = defaultValue;
	}

	/**
	 * Every kind, for IdKey.findById to pick the one an id names.
	 */
	static EmptyMarker[] getLookup(int guard) {
		// A new array on each call, so a caller that changes it cannot alter later lookups; the
		// order runs by id, 0 to 3.
		return new EmptyMarker[] { NONE, FIRST, SECOND, objectKind };
	}

	@Override
	public int key(int guard) {
		return this.id;
	}

	ValueType getValueType(int guard) {
		return this.valueType;
	}

	/**
	 * Goes through getValueType, so both methods answer the same type.
	 */
	ValueType resolveType(int guard) {
		return this.getValueType(guard);
	}

	/**
	 * The value a context of this kind yields when nothing else supplies one.
	 */
	Object resolveValue(byte guard) {
		// The same object for every call on a kind; nothing here copies it.
		return this.defaultValue;
	}

	Object toValue(byte guard) {
		return this.resolveValue(guard);
	}

	Object resolve(byte guard) {
		return this.resolveValue(guard);
	}

	/**
	 * Run after the game canvas is resized or moved (BlockStore.setWindowMode,
	 * ObjectDefinition.resizeCanvas), once the canvas and the toolkit have the new size: the next
	 * frame is drawn whole. Chosen: that step alone; the loading screen's back buffer keeps its
	 * first size, as LoadingScreen says.
	 */
	static void onResize(int guard) {
		// Only sets the flag; the full redraw happens on the next frame that reads it.
		client.redrawAll = true;
	}

	/**
	 * The component worker of the script op FadeCalculator.runItemOp (op 504, component by id). In
	 * ObjectType's declaration order a component op's by-id form stands 114 places after its
	 * active-component form (115 before place 93; 57 pairs in the tree run one worker from both
	 * places); op 504 stands at 224, op 612 (applySlot) at 110, so the two are one op. Absent: each
	 * int-guarded worker of this shape has its own pair of places (ParticleType.setStringFromStack
	 * ops 61/503, PacketHandlerFactory.updateEntityPosition ops 726/829, ...) and none is left for
	 * this one.
	 */
	static final void invokeWidget(SlotTable component, EntryTable group, ScriptState state, int guard) {
		throw new RuntimeException("EmptyMarker.invokeWidget: the component op is absent from the tree");
	}

	/**
	 * A widget op on the script's active component (BufferKind.drawInterface, op 612): the active
	 * form of invokeWidget's op 504 (see there). What it does to the component is not in the tree.
	 */
	static void applySlot(SlotTable component, EntryTable entries, ScriptState state, int guard) {
		throw new RuntimeException("EmptyMarker.applySlot: the widget op is absent from the tree");
	}
}
