package unnamed;

/**
 * The part of a forced move before it starts (ClientHelpers.renderEntity, while the start cycle
 * emoteId lies ahead). NameHash.updateCameraInterpolation runs the move itself, from the start
 * tile (stepDelay, animFrame) at emoteId to the end tile (tileOffsetX, idleAnim) at hitTimer, and
 * turns the actor to the move's direction (spotAnimId).
 *
 * Chosen, as the tree holds no body for it: until the start the actor closes on the start tile by
 * an equal share of the distance left each tick, so it stands there when the move starts, and it
 * already faces the move's direction, as the move itself has it.
 */
final class ForcedMovement {

	static void begin(Actor actor, byte guard) {
		try {
			int ticksLeft = 2117830333 * actor.emoteId - client.cycle;
			Vec3 position = actor.getTransform().rotation;
			int x = (int) position.x;
			int z = (int) position.z;
			int fromX = -1985906176 * actor.stepDelay + actor.getFrame((byte) 62) * 256;
			int fromZ = actor.animFrame * 343628288 + actor.getFrame((byte) 52) * 256;
			// Each tick closes 1/ticksLeft of the gap, so the actor reaches the start tile when
			// ticksLeft is 1: 300 units over 3 ticks moves 100, 100, then 100.
			if (ticksLeft > 0) {
				x += (fromX - x) / ticksLeft;
				z += (fromZ - z) / ticksLeft;
			} else {
				// At or past the start cycle it snaps to the start tile, which also avoids
				// dividing by zero.
				x = fromX;
				z = fromZ;
			}
			actor.moveTo(x, (int) position.y, z);
			actor.hitSlot = 0;
			// Turning now means the facing is already right when the move starts.
			actor.moveToward(actor.spotAnimId * 1323699171, false, -1501690950);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ForcedMovement.begin(" + ')');
		}
	}
}
