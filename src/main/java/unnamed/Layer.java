package unnamed;

/**
 * Sets an actor's animation from four sequence ids, one per movement type: they become the
 * actor's deltaSlots, between which the render step switches by the actor's movement
 * (NodeIterator.updateSelectedItem, keeping the delay), and the first starts now after the given
 * delay. A first id of -1 stops the animation and drops the slots, as every other stop of it does.
 * Every caller passes false for the boolean; what true would change is not told by the tree.
 */
public class Layer {

	static void setFrames(Actor actor, int[] ids, int delay, boolean flag, int unused) {
		try {
			// Only the first id decides a stop. The other slots are dropped with it, so no
			// movement switch picks an animation up again.
			if (ids[0] == -1) {
				actor.deltaSlots = null;
				actor.animator.playAt(-1, -1598688761);
				return;
			}
			// The array itself is kept, not copied, so later writes to it change the slots.
			actor.deltaSlots = ids;
			actor.animator.playAfter(ids[0], delay, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Layer.setFrames(" + ')');
		}
	}

	// The names the npc menu action and the update decoder call it by.
	static void setValues(Actor actor, int[] ids, int delay, boolean flag, int unused) {
		setFrames(actor, ids, delay, flag, unused);
	}

	static void applyLayer(Actor actor, int[] ids, int delay, boolean flag, int unused) {
		setFrames(actor, ids, delay, flag, unused);
	}
}
