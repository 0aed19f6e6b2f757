package unnamed;

/**
 * How an actor moves along its path: the kind each path step keeps (Actor.flags) and the
 * movement type the walk animation is picked by (TileSize.dispatchMouseAction,
 * NodeIterator.updateSelectedItem).
 *
 * The ids are chosen because the tree lacks them. A step's kind is its move mode less one
 * (UpdateMode, PlayerSync), so SLOW, STEP and RUN are kinds 0, 1 and 2 (move modes 1 to 3), in
 * declaration order; TELEPORT is move mode 0, the one whose kind would be -1; BASIC, the type of
 * an actor that takes no step (defaultType), is -1. STEP is the walk (PRIMARY) and RUN the run
 * (SECONDARY) the animation is picked for; a player's step kind starts as STEP (PlayerSync).
 * getIndex numbers the types in declaration order. id is kept plain, as TileSize and ClientHelpers
 * read it; the move-mode tests of UpdateMode and PlayerSync compare with it directly.
 */
public class InputType implements IndexedValue {

	static final InputType BASIC = new InputType(-1, 0);
	static final InputType SLOW = new InputType(0, 1);
	static final InputType STEP = new InputType(1, 2);
	static final InputType RUN = new InputType(2, 3);
	/**
	 * TELEPORT shares id 0 with SLOW, so a lookup by key cannot tell them apart; only index (4
	 * against 1) differs.
	 */
	static final InputType TELEPORT = new InputType(0, 4);
	/**
	 * Aliases, not new instances: PRIMARY == STEP and SECONDARY == RUN.
	 */
	static final InputType PRIMARY = STEP;
	static final InputType SECONDARY = RUN;
	static final InputType defaultType = BASIC;

	final int id;
	/**
	 * The kind a path step of this type keeps, the same value as id.
	 */
	final byte code;
	final int index;

	InputType(int id, int index) {
		this.id = id;
		// The cast keeps the low byte, so BASIC's -1 stays -1.
		this.code = (byte) id;
		this.index = index;
	}

	@Override
	public int key(int dummy) {
		return this.id;
	}

	@Override
	public int getIndex(int dummy) {
		return this.index;
	}
}
