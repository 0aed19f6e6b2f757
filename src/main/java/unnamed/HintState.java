package unnamed;

/**
 * The hint arrows as the client reset reaches them (ProximityEvaluator.resetClientState): each
 * arrow in client.hintArrows is emptied (type 0, which every reader skips), so no arrow of the old
 * session is drawn in the next one.
 */
public class HintState {

	static void reset(byte guard) {
		HintArrow[] arrows = client.hintArrows;
		// A null array leaves nothing to clear.
		if (null == arrows) {
			return;
		}
		for (int i = 0; i < arrows.length; i++) {
			// Null slots are skipped; only type is reset, and other fields keep their values.
			if (null != arrows[i]) {
				arrows[i].type = 0;
			}
		}
	}
}
