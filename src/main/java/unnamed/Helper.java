package unnamed;

/**
 * Starts an actor's animation from script-given sequences (AnimatedSprite), as Layer.setFrames
 * does, with each sequence's delay and play mode given alongside: the first sequence plays
 * after its delay in its mode, the whole list is kept as the actor's slots, and a first id of
 * -1 stops the animation.
 */
public class Helper {

	static void applyFrame(Actor actor, int[] ids, int[] delays, int[] modes, byte guard) {
		try {
			// ids needs at least one element; an empty array throws and is wrapped below.
			if (ids[0] == -1) {
				actor.deltaSlots = null;
				actor.animator.playAt(-1, -1598688761);
				return;
			}
			// The array itself is kept, not copied; only the first delay and mode are read.
			actor.deltaSlots = ids;
			actor.animator.startSequence(ids[0], delays[0], modes[0], false, 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Helper.applyFrame(" + ')');
		}
	}
}
