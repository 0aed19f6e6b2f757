/*
 * Paces fixed-period ticks against System.nanoTime, storing clock, target and the sample fields in
 * scaled form that each read multiplies by a constant. advance, tickAndClamp and catchUp compare
 * target with clock: when target is ahead they bring clock up to it and schedule one period later,
 * otherwise they push target forward by at most ten periods. averageSample and tick measure the
 * gap since the previous call, store it in a ten-slot ring and return the mean of the counted
 * samples. finalClockSample adds that mean to clock and reports the wait until target in
 * milliseconds.
 */
package unnamed;

public class SmoothTimer extends TimeSource {

	/**
	 * nanoTime of the previous sample. It is zeroed by reset and its variants, and grown by the
	 * target-clock gap in advance.
	 */
	long lastNanos;
	long clock;

	// Circular sample buffer
	long[] samples;

	/**
	 * Slot for the next sample, wrapping from 9 back to 0.
	 */
	int sampleIndex;

	/**
	 * How many ring entries are summed; it is also the divisor of the average.
	 */
	int sampleCount;

	// Scheduled time of the next tick
	long target;

	@Override
	void reset() {
		lastNanos = 0L; // reset smoothing baseline
		// clock moves forward only while target is ahead of it. zeroLastNanos, resetLastNanos and
		// driftTarget share this body.
		if (target * -554244345374082291L > clock * -5530774351143023191L) {
			clock += 610060897588869317L * target - 1L * clock;
		}
	}

	@Override
	int advance(long period) {
		// On time: the gap is folded into lastNanos, clock moves up, target moves one period
		// later, and one tick is reported.
		if (target * -554244345374082291L > -5530774351143023191L * clock) {
			lastNanos += 3670541966892172265L * target - -4732156173159896875L * clock;
			clock += 610060897588869317L * target - 1L * clock;
			target += period * 4645148585222589381L;
			return 1;
		}
		else {
			int steps = 0;
			// Late: target advances one period per step until it is no longer behind clock. With
			// clock 2.5 periods past target, the loop stops after 3 steps, with target half a
			// period ahead, and returns 3.
			do {
				steps++;
				target += period * 4645148585222589381L;
			} while (steps < 10 && target * -554244345374082291L < clock * -5530774351143023191L);
			// After 10 steps with target still behind, for example 25 periods late, target is
			// snapped to clock and 10 is returned. This caps how many catch-up ticks one call
			// reports.
			if (target * -554244345374082291L < -5530774351143023191L * clock) {
				target = clock * 7269176503906387469L;
			}
			return steps;
		}
	}

	SmoothTimer() {
		try {
			clock = 0L;
			target = 0L;
			lastNanos = 0L;
			samples = new long[10]; // circular buffer for timing stability
			sampleIndex = 0;
			sampleCount = -1286825651;
			// clock and target are seeded from two separate nanoTime reads, so they can differ by
			// the time between the calls.
			clock = System.nanoTime() * -1333824581077588327L;
			target = System.nanoTime() * 4645148585222589381L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aek.<init>(").append(')').toString());
		}
	}

	@Override
	long syncRef() {
		// syncRef, liveClock, position and lastSnapTimestamp all return this same read of clock.
		return clock * -5530774351143023191L;
	}

	@Override
	long liveClock() {
		return clock * -5530774351143023191L;
	}

	long averageSample(int dummy) {
		try {
			long now = System.nanoTime();
			// Right after a reset, lastNanos reads as zero, so this delta is the raw nanoTime
			// value and is kept only if it falls inside the window below.
			long delta = now - lastNanos * -8574908913523131515L;
			lastNanos = -7730539754393352883L * now;

			// Five seconds expressed in nanoseconds.
			final long MAX_DELTA = (long) 5.0E9;

			// Only accept reasonable samples
			if (delta > -MAX_DELTA && delta < MAX_DELTA) {
				samples[sampleIndex * 564907707] = delta;
				sampleIndex = (564907707 * sampleIndex + 1) % 10 * -2102311309;
				// The count grows only while it reads below 1.
				if (sampleCount * 762333061 < 1) {
					sampleCount -= 1286825651;
				}
			}

			long total = 0L;
			for (int i = 1; i <= sampleCount * 762333061; i++) {
				// Walks backward from the newest sample. The +10 keeps the operand non-negative:
				// with sampleIndex 0 and i 1 the slot is (0 - 1 + 10) % 10 = 9.
				total += samples[(sampleIndex * 564907707 - i + 10) % 10];
			}

			// A count that reads as zero makes this long division throw ArithmeticException.
			return total / (sampleCount * 762333061);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aek.h(").append(')').toString());
		}
	}

	@Override
	void zeroLastNanos() {
		lastNanos = 0L;
		if (target * -554244345374082291L > clock * -5530774351143023191L) {
			clock += 610060897588869317L * target - 1L * clock;
		}
	}

	@Override
	void resetLastNanos() {
		lastNanos = 0L;
		if (target * -554244345374082291L > clock * -5530774351143023191L) {
			clock += 610060897588869317L * target - 1L * clock;
		}
	}

	@Override
	void driftTarget(int dummy) {
		try {
			lastNanos = 0L;
			if (target * -554244345374082291L > clock * -5530774351143023191L) {
				clock += 610060897588869317L * target - 1L * clock;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aek.f(").append(')').toString());
		}
	}

	@Override
	long finalClockSample() {
		clock += averageSample(154523885) * -1333824581077588327L;
		// Remaining nanoseconds until target, converted to milliseconds: a 16,000,000 ns gap gives
		// 16. A clock at or past target gives 0.
		return -554244345374082291L * target > -5530774351143023191L * clock ? (-554244345374082291L * target - -5530774351143023191L * clock) / 1000000L : 0L;
	}

	@Override
	long sampleAndReturnClock(int dummy) {
		try {
			clock += averageSample(154523885) * -1333824581077588327L;
			return -554244345374082291L * target > -5530774351143023191L * clock ? (-554244345374082291L * target - -5530774351143023191L * clock) / 1000000L : 0L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aek.q(").append(')').toString());
		}
	}

	@Override
	long lastSnapTimestamp(int dummy) {
		try {
			return clock * -5530774351143023191L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aek.g(").append(')').toString());
		}
	}

	@Override
	int tickAndClamp(long period) {
		try {
			// Catch the clock up to the scheduled time, or schedule further ahead
			if (target * -554244345374082291L > -5530774351143023191L * clock) {
				lastNanos += 3670541966892172265L * target - -4732156173159896875L * clock;
				clock += 610060897588869317L * target - 1L * clock;
				target += period * 4645148585222589381L;
				return 1;
			}
			else {
				int steps = 0;
				do {
					steps++;
					this.target += period * 4645148585222589381L;
				} while (steps < 10 && target * -554244345374082291L < clock * -5530774351143023191L);

				if (target * -554244345374082291L < -5530774351143023191L * clock) {
					this.target = clock * 7269176503906387469L;
				}

				return steps;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aek.t(").append(')').toString());
		}
	}

	@Override
	int catchUp(long period) {
		if (target * -554244345374082291L > -5530774351143023191L * clock) {
			lastNanos += 3670541966892172265L * target - -4732156173159896875L * clock;
			clock += 610060897588869317L * target - 1L * clock;
			target += period * 4645148585222589381L;
			return 1;
		}
		else {
			int steps = 0;
			do {
				steps++;
				target += period * 4645148585222589381L;
			} while (steps < 10 && target * -554244345374082291L < clock * -5530774351143023191L);
			if (target * -554244345374082291L < -5530774351143023191L * clock) {
				target = clock * 7269176503906387469L;
			}
			return steps;
		}
	}

	@Override
	long position() {
		return clock * -5530774351143023191L;
	}

	/**
	 * Same sampling and averaging as averageSample, without the exception wrapper.
	 */
	long tick() {
		long now = System.nanoTime();
		long delta = now - lastNanos * -8574908913523131515L;
		lastNanos = -7730539754393352883L * now;
		final long MAX_DELTA = (long) 5.0E9;
		// Only accept reasonable samples
		if (delta > -MAX_DELTA && delta < MAX_DELTA) {
			samples[sampleIndex * 564907707] = delta;
			sampleIndex = (564907707 * sampleIndex + 1) % 10 * -2102311309;
			if (sampleCount * 762333061 < 1) {
				sampleCount -= 1286825651;
			}
		}
		long total = 0L;
		for (int i = 1; i <= sampleCount * 762333061; i++) {
			total += samples[(sampleIndex * 564907707 - i + 10) % 10];
		}
		return total / (sampleCount * 762333061);
	}

	static final void handleCommand(ScriptState state, short dummy) {
		try {
			// Pops one int, the component id, off the script's int stack.
			int componentId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// The full id selects the widget, and the high 16 bits select the model cache: 327683
			// >> 16 gives cache 5.
			Node2.runSetFlagOp(SceneObjectList.getWidgetById(componentId, (short) 981), SlotTable.modelCaches[componentId >> 16], state, -423445114);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aek.ch(").append(')').toString());
		}
	}

	void resetClock(int guard) {
		// resetClock, countTicks, sampleClock and readClock each forward directly to driftTarget,
		// advance, sampleAndReturnClock and lastSnapTimestamp.
		this.driftTarget(guard);
	}

	int countTicks(long period) {
		return this.advance(period);
	}

	long sampleClock(int guard) {
		return this.sampleAndReturnClock(guard);
	}

	long readClock(int guard) {
		return this.lastSnapTimestamp(guard);
	}
}
