package unnamed;

/**
 * The state an EvalContext is in: opcode 4 names one of the three by id (EventDispatcher3.getKinds
 * lists them for IdKey.findById), and a new context starts in INITIAL, the first of them. The
 * tree gives no original ids; they are numbered here in the order getKinds lists them.
 */
public class StateValue implements IndexedValue {

	public static final StateValue FIRST = new StateValue(0);
	public static final StateValue SECOND = new StateValue(1);
	public static final StateValue THIRD = new StateValue(2);
	/**
	 * INITIAL is the same object as FIRST, so the two compare equal by identity.
	 */
	public static final StateValue INITIAL = FIRST;

	final int id;

	StateValue(int id) {
		this.id = id;
	}

	@Override
	public int key(int guard) {
		// The id is kept as it is, from 0 to 2.
		return this.id;
	}
}
