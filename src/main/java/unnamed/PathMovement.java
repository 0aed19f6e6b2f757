package unnamed;

/**
 * An actor's walk along its path, one client tick at a time (ClientHelpers.renderEntity, for an
 * actor with no forced move under way). The path is Actor's slotPriority and slotTimes with the
 * step kinds in flags (Npc.setTarget, NpcModelHolder): comboCount steps are queued, the next one at
 * comboCount - 1, the last one queued at 0. The actor moves toward the middle of the next step's
 * footprint, turns to face the way it goes (faceTowards, the same angle form as
 * TimedCache.updateFacing) and drops the step once it stands there. The step's movement type and
 * the eighth of the turn it heads in go to MotionState, where renderEntity reads them for the walk
 * animation (TileSize.dispatchMouseAction looks the eighth up in client.directionAngles).
 *
 * Chosen, as the tree holds no figures for them: a walk covers 16 units a tick (512 to a tile), a
 * slow step 8 and a run 32; with more than two steps queued the speed doubles so the actor catches
 * up; a step more than two tiles away is jumped to at once (a teleport or a restarted path). flag
 * (true for the actors ProximityEvaluator tracks) changes nothing here.
 */
final class PathMovement {

	static void step(Actor actor, boolean flag, int guard) {
		try {
			// comboCount is kept under a multiplier; this product is the number of queued steps.
			int queued = -1999501845 * actor.comboCount;
			int type = InputType.BASIC.id;
			int direction = 0;
			if (queued > 0) {
				int next = queued - 1;
				// Footprint size in tiles shifted by 8 is half its width in units (512 a tile): a
				// size-1 actor aims 256 into its tile.
				int half = actor.getFrame((byte) 0) << 8;
				// Example: tile 10 with size 1 gives 10 * 512 + 256 = 5376.
				int targetX = (actor.slotPriority[next] << 9) + half;
				int targetZ = (actor.slotTimes[next] << 9) + half;
				Vec3 position = actor.getTransform().rotation;
				int x = (int) position.x;
				int y = (int) position.y;
				int z = (int) position.z;
				int dx = targetX - x;
				int dz = targetZ - z;
				// More than two tiles (1024 units) off on either axis: jump there at once and drop
				// the step.
				if (dx < -1024 || dx > 1024 || dz < -1024 || dz > 1024) {
					actor.moveTo(targetX, y, targetZ);
					actor.comboCount -= 1161493187;
				} else {
					int kind = actor.flags[next];
					int speed = kind == InputType.RUN.code ? 32 : (kind == InputType.SLOW.code ? 8 : 16);
					type = kind == InputType.RUN.code ? InputType.RUN.id : (kind == InputType.SLOW.code ? InputType.SLOW.id : InputType.STEP.id);
					if (queued > 2) {
						speed <<= 1;
					}
					if (dx != 0 || dz != 0) {
						// atan2's radians times 2607.59 (16384 / 2π) give the 14-bit angle;
						// negated deltas match faceTowards' angle form.
						int yaw = (int) (Math.atan2(-dx, -dz) * 2607.5945876176133) & 0x3fff;
						actor.faceTowards(yaw, 1587334601);
						// Adding 1024, half of an eighth, centres each eighth on its heading; >>
						// 11 turns 0..16383 into 0..7.
						direction = (yaw + 1024 & 0x3fff) >> 11;
						// Each axis moves at most speed units and never overshoots, so the actor
						// lands exactly on the target.
						x += Math.max(-speed, Math.min(speed, dx));
						z += Math.max(-speed, Math.min(speed, dz));
						actor.moveTo(x, y, z);
					}
					actor.hitSlot = 0;
					// A step is dropped only once reached; a step the actor already stands on is
					// dropped at once.
					if (x == targetX && z == targetZ) {
						actor.comboCount -= 1161493187;
					}
				}
			}
			// With nothing queued these stay BASIC and 0.
			MotionState.movementId = type * 1464625539;
			MotionState.frameOffset = direction * 1471326455;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "PathMovement.step(" + ')');
		}
	}
}
