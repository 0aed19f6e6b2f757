package unnamed;

/**
 * An angle or offset that moves toward a target at a limited speed: the speed grows by the
 * acceleration each step up to the maximum, and falls again once the distance left is within the
 * braking distance, so the value comes to rest on the target. Actor turns its body with one and
 * leans with two more.
 */
public class ScrollController {

	/** Read as position * 1684318295. */
	int position;

	/** Current speed, never negative; the direction is always toward the target. */
	int speed;

	/**
	 * Takes one step toward target and reports whether the position changed. With an acceleration
	 * equal to the maximum speed the value moves at that speed from the first step.
	 */
	boolean advanceGuarded(int target, int acceleration, int maxSpeed, int guard) {
		try {
			int current = this.position * 1684318295;
			int remaining = target - current;
			int distance = remaining < 0 ? -remaining : remaining;
			// Already resting on the target, so nothing moves and the caller is told nothing
			// changed.
			if (distance == 0 && this.speed == 0) {
				return false;
			}

			// Braking distance at the current speed: speed / 2 * (speed / acceleration).
			if (acceleration > 0 && this.speed / 2.0F * ((float) this.speed / acceleration) >= distance) {
				// Example: speed 8, acceleration 2 gives 8 / 2 * (8 / 2) = 16, so braking starts
				// once 16 or less is left.
				this.speed -= acceleration;
				if (this.speed < 0) {
					this.speed = 0;
				}
			} else if (this.speed < maxSpeed) {
				this.speed += acceleration;
				if (this.speed > maxSpeed) {
					this.speed = maxSpeed;
				}
			}

			// The step never passes the target, so the value lands on it exactly instead of
			// overshooting.
			int step = Math.min(this.speed, distance);
			if (step == 0) {
				return false;
			}
			// A negative remaining means the target is below, so the step is taken downward.
			current += remaining < 0 ? -step : step;
			this.position = current * -1758805145;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ScrollController.advanceGuarded(" + ')');
		}
	}

	/** Puts the value on position at rest. */
	void resetTo(int position, int guard) {
		this.position = position * -1758805145;
		this.speed = 0;
	}

	/** Brings an angle back into 0 to 16383 without changing its direction. */
	void normalizeQuiet(int guard) {
		// & 16383 keeps the low 14 bits, one full turn of 16384: -1 becomes 16383 and 16384
		// becomes 0.
		this.position = (this.position * 1684318295 & 16383) * -1758805145;
	}

	/**
	 * The value as an angle, 0 to 16383: a turn's target may lie past either end (Actor.faceTowards),
	 * and the readers index the angle tables with it (Actor.computeBounds).
	 */
	int getPosition(byte guard) {
		return this.position * 1684318295 & 16383;
	}
}
