/*
 * Defines five fixed view modes, each pairing an id from 0 to 4 with a size, and looks one up by
 * id. The four find methods are identical linear searches over PlayerOverlay.getValues and return
 * the first mode whose id matches, or null. The class also resets some MapRenderer fields and
 * holds a script op and a login check.
 */
package unnamed;

public class ViewMode {
	public static final ViewMode	SMALL;
	static final ViewMode	MEDIUM;
	static final ViewMode	LARGE;
	static final ViewMode	HUGE;
	static final ViewMode	TINY;
	public final int id;
	public final int size;

	static {
		// Size does not follow id order: TINY has id 4 but the smallest size, 72.
		SMALL = new ViewMode(0, 104);
		MEDIUM = new ViewMode(1, 120);
		LARGE = new ViewMode(2, 136);
		HUGE = new ViewMode(3, 168);
		TINY = new ViewMode(4, 72);
	}

	ViewMode(int id, int size) {
		this.id = id * -91638317;
		this.size = -53103385 * size;
	}

	public static ViewMode findById(int id) {
		ViewMode[] modes = PlayerOverlay.getValues(-1241387738);

		for(int i = 0; i < modes.length; ++i) {
			ViewMode mode = modes[i];
			if(id == -1940821413 * mode.id) {
				return mode;
			}
		}

		return null;
	}

	public static ViewMode findByIndex(int id) {
		ViewMode[] modes = PlayerOverlay.getValues(-1396761327);

		for(int i = 0; i < modes.length; ++i) {
			ViewMode mode = modes[i];
			if(id == -1940821413 * mode.id) {
				return mode;
			}
		}

		return null;
	}

	public static ViewMode findByTag(int id) {
		ViewMode[] modes = PlayerOverlay.getValues(-1619534379);

		for(int i = 0; i < modes.length; ++i) {
			ViewMode mode = modes[i];
			if(id == -1940821413 * mode.id) {
				return mode;
			}
		}

		return null;
	}

	public static ViewMode findByValue(int id) {
		ViewMode[] modes = PlayerOverlay.getValues(-1778134222);

		for(int i = 0; i < modes.length; ++i) {
			ViewMode mode = modes[i];
			if(id == -1940821413 * mode.id) {
				return mode;
			}
		}

		return null;
	}

	static ViewMode[] allValues() {
		// Returns a new array on each call, ordered HUGE, MEDIUM, SMALL, TINY, LARGE, which is not
		// id order. valuesCopy returns the same order.
		return new ViewMode[]{HUGE, MEDIUM, SMALL, TINY, LARGE};
	}

	static ViewMode[] valuesCopy() {
		return new ViewMode[]{HUGE, MEDIUM, SMALL, TINY, LARGE};
	}

	static void resetCounters(byte dummy) {
		MapRenderer.viewMode = 0;
		MapRenderer.targetX = -470390361;
		MapRenderer.targetY = -1708582947;
	}

	final static void runGetHashOp(ScriptState state, int dummy) {
		// Pops a definition id and writes that definition's getCountG result back onto the int
		// stack.
		int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
		state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ItemDef.sharedInstance.getDefinition(id, 1252275204).getCountG((byte)1);
	}

	/**
	 * Uses the stored session when there is one (as the game's resumeLogin does). Otherwise it
	 * checks the pending attempt time and, failing that, the stored credentials.
	 */
	static boolean isBusy(int dummy) {
		if(client.sessionData != null) {
			return OpHandlers.checkSession((byte)91);
		} else if(-1 != LoginFlow.nextAttemptTime * 537879111) {
			return Position.resetStatics((byte)13);
		} else {
			return ActorUpdater.tryConnect(LoginFlow.username, LoginFlow.password, (byte) -1818891476);
		}
	}
}
