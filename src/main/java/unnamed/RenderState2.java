package unnamed;

/**
 * The scene view's area and the lists the files reach under this name: the scene viewport the game
 * frame draws in (the client's viewportX/viewportY and sceneViewWidth/sceneViewHeight, which
 * AnimationBase then puts on the toolkit and the scripts read back), the movement types a step
 * kind is looked up in, and the interface the pending-selection search finds.
 */
public class RenderState2 {

	/**
	 * The interface found by the pending-selection search (SceneUpdateHandler sets it null before
	 * the search and after handing it on).
	 */
	static SlotTable pendingTarget;

	/**
	 * Makes the given area the scene viewport: its corner is client.viewportX/viewportY and its
	 * size client.sceneViewWidth/sceneViewHeight. The game frame passes drawn as true and then puts
	 * the area on the toolkit itself; the scripts' query passes false to read the size back. The
	 * tree shows no other use of the flag, so both take the whole area.
	 */
	static void setViewport(int x, int y, int width, int height, boolean drawn, int guard) {
		// Each field keeps its own multiplier, so a value must not be copied from one field to
		// another unconverted.
		client.viewportX = x * -540207141;
		client.viewportY = y * 545607257;
		client.sceneViewWidth = width * -1885991681;
		client.sceneViewHeight = height * -1667706943;
	}

	/** The game frame's form of setViewport. */
	static void prepareViewport(int x, int y, int width, int height, boolean drawn, int guard) {
		setViewport(x, y, width, height, drawn, guard);
	}

	/**
	 * The movement types in declaration order, for IdKey.findById to pick the one a step kind
	 * names (a kind of 0 finds SLOW before TELEPORT, whose move mode is also 0).
	 */
	static InputType[] getInputTypes(int guard) {
		// Built fresh on every call, so a caller that changes the array does not affect later
		// lookups.
		return new InputType[] { InputType.BASIC, InputType.SLOW, InputType.STEP, InputType.RUN, InputType.TELEPORT };
	}

	/**
	 * The values opcode 128 of an npc type looks its byte up in (IdKey.lookup, the result not
	 * kept): the movement types, the one enumeration this class holds, as NodeIterator looks a
	 * step kind up in getInputTypes.
	 */
	static InputType[] values(int guard) {
		// Same contents and order as getInputTypes, also built fresh on each call.
		return getInputTypes(guard);
	}
}
