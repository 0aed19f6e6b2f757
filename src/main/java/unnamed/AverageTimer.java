/*
 * Keeps a clock value, time, that moves forward by a rolling average of high-resolution counter
 * deltas, and a scheduled tick, nextTick, that callers step forward by a period. Each sampling
 * call reads QueryPerformanceCounter, records the delta in a ten-slot ring and returns the mean of
 * the recorded slots. elapsedMicros and advanceElapsedMicros add that mean to time and report how
 * far nextTick still lies ahead, while the addDelta family advances nextTick and reports how many
 * periods that took. Every field is stored and read through fixed multipliers, so any new access
 * must use the same pair as the existing code.
 */
package unnamed;

import jaclib.nanotime.QueryPerformanceCounter;

public class AverageTimer extends TimeSource {
    /**
     * Current clock value; every read in this class is time * 767735599343600371L.
     */
    long time;
    /**
     * Scheduled tick, read as nextTick * -1468968168843475319L and compared with the read time to
     * decide which branch each method takes.
     */
    long nextTick;
    /**
     * Previous counter reading; when it is zero the next sample's delta equals the raw counter
     * value.
     */
    long lastNano;
    /**
     * Ring of accepted deltas, allocated with ten slots in the constructor.
     */
    long[] samples;
    /**
     * Next ring slot to write, read as sampleIndex * -454533161 and kept in 0..9 by the modulo
     * applied on each advance.
     */
    int sampleIndex = 0;
    /**
     * Number of ring slots averaged, read as -624815381 * sampleCount; it is stepped only while
     * that read value is below 1.
     */
    int sampleCount = -1775827517;

    @Override
    void syncTime() {
        // Zeroing lastNano makes the next sample's delta the raw counter reading, so that sample
        // is stored only if the reading lies within the ±5,000,000,000 window.
        this.lastNano = 0L;
        // Only when the scheduled tick is still ahead of time is time updated from nextTick;
        // otherwise time is left as it is.
        if (nextTick * -1468968168843475319L > this.time * 767735599343600371L) {
            this.time += 8760285204564350867L * nextTick - 1L * this.time;
        }
    }

    @Override
    void syncTimeChecked(int unused) {
        // Same steps as syncTime; the int argument is not read, and any RuntimeException is
        // rethrown through ErrorWrap with a tag for this method.
        try {
            this.lastNano = 0L;
            if (nextTick * -1468968168843475319L > this.time * 767735599343600371L) {
                this.time += 8760285204564350867L * nextTick - 1L * this.time;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aez.f(" + ')');
        }
    }

    @Override
    long elapsedMicros(int unused) {
        try {
            // Adds the averaged delta from sampleElapsedChecked to time; the int argument is not
            // read and a fixed value is passed instead.
            this.time += this.sampleElapsedChecked(-2125206689) * 5475447455578842683L;
            // Returns the gap from time to nextTick divided by 1000000 with integer truncation, so
            // a gap of 3,500,000 gives 3, or 0 once nextTick is no longer ahead.
            return nextTick * -1468968168843475319L > 767735599343600371L * this.time ? (nextTick * -1468968168843475319L - 767735599343600371L * this.time) / 1000000L : 0L;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aez.q(" + ')');
        }
    }

    /**
     * Takes one counter reading, turns it into a delta from lastNano and returns the mean of the
     * ring's recorded deltas; sampleElapsedChecked, sampleElapsedAlt and sampleElapsedBase repeat
     * these steps.
     */
    long sampleElapsed() {
        long nanoTime = QueryPerformanceCounter.nanoTime();
        long nanos = nanoTime - -6486492786289896959L * this.lastNano;
        this.lastNano = nanoTime * 7586061225800592897L;
        // A delta outside the open range -5,000,000,000 to 5,000,000,000, such as the first one
        // after lastNano is zeroed or one spanning a long gap between calls, is not stored, yet
        // the average below is still computed from the earlier slots.
        if (nanos > -5000000000L && nanos < 5000000000L) {
            this.samples[-454533161 * this.sampleIndex] = nanos;
            // The advance wraps with % 10, so after slot 9 the next write goes to slot 0.
            this.sampleIndex = (this.sampleIndex * -454533161 + 1) % 10 * -1306655769;
            if (-624815381 * this.sampleCount < 1) {
                this.sampleCount -= 1775827517;
            }
        }

        nanos = 0L;

        // Walks back from the slot just before sampleIndex: with sampleIndex 3 and a count of 2 it
        // sums slots 2 and 1, and the +10 keeps the index non-negative when the walk crosses slot
        // 0, e.g. 3 - 4 + 10 = 9.
        for (int i = 1; i <= -624815381 * this.sampleCount; ++i) {
            nanos += this.samples[(this.sampleIndex * -454533161 - i + 10) % 10];
        }

        // Integer division, so the mean truncates toward zero.
        return nanos / (-624815381 * this.sampleCount);
    }

    @Override
    long getTime(int unused) {
        try {
            return this.time * 767735599343600371L;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aez.g(" + ')');
        }
    }

    /**
     * The sampling used by elapsedMicros and advanceElapsedMicros; its steps match sampleElapsed,
     * and an ArithmeticException from the final division is wrapped like any other
     * RuntimeException.
     */
    long sampleElapsedChecked(int unused) {
        try {
            long nanoTime = QueryPerformanceCounter.nanoTime();
            long nanos = nanoTime - -6486492786289896959L * this.lastNano;
            this.lastNano = nanoTime * 7586061225800592897L;
            if (nanos > -5000000000L && nanos < 5000000000L) {
                this.samples[-454533161 * this.sampleIndex] = nanos;
                this.sampleIndex = (this.sampleIndex * -454533161 + 1) % 10 * -1306655769;
                if (-624815381 * this.sampleCount < 1) {
                    this.sampleCount -= 1775827517;
                }
            }
            nanos = 0L;
            for (int i = 1; i <= -624815381 * this.sampleCount; ++i) {
                nanos += this.samples[(this.sampleIndex * -454533161 - i + 10) % 10];
            }
            return nanos / (-624815381 * this.sampleCount);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aez.h(" + ')');
        }
    }

    AverageTimer() {
        super();
        try {
            this.time = 0L;
            this.nextTick = 0L;
            this.lastNano = 0L;
            // Ten slots, matching the % 10 used for every ring index.
            this.samples = new long[10];
            // time is seeded from the counter and nextTick from time; a time that reads as 0 makes
            // construction throw, and the catch wraps that exception.
            this.time = 5475447455578842683L * QueryPerformanceCounter.nanoTime();
            this.nextTick = -6226652551472439653L * this.time;
            if (0L == this.time * 767735599343600371L) {
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aez.<init>(" + ')');
        }
    }

    @Override
    void syncTimeAt() {
        // Same steps as syncTime, as is syncTimeLater.
        this.lastNano = 0L;
        if (nextTick * -1468968168843475319L > this.time * 767735599343600371L) {
            this.time += 8760285204564350867L * nextTick - 1L * this.time;
        }

    }

    @Override
    int addDelta(long delta) {
        // When nextTick is ahead of time, lastNano and time are adjusted from nextTick, nextTick
        // moves one delta further, and 1 is returned.
        if (nextTick * -1468968168843475319L > 767735599343600371L * this.time) {
            this.lastNano += -6421497766766812023L * nextTick - -4463043672730014477L * this.time;
            this.time += 8760285204564350867L * nextTick - 1L * this.time;
            this.nextTick += delta * -5076754367604011079L ;
            return 1;
        } else {
            // Otherwise nextTick is pushed forward by delta up to ten times, stopping as soon as
            // it is no longer below time; if three pushes suffice, the result is 3.
            int steps = 0;
            do {
                ++steps;
                this.nextTick += delta * -5076754367604011079L ;
            } while (steps < 10 && nextTick * -1468968168843475319L < 767735599343600371L * this.time);

            // If ten pushes were not enough, nextTick is rebased on time, so the result is capped
            // at 10 and the rest of the gap is discarded.
            if (nextTick * -1468968168843475319L < 767735599343600371L * this.time) {
                this.nextTick = this.time * -6226652551472439653L;
            }

            return steps;
        }
    }

    @Override
    int addDeltaChecked(long delta) {
        // Same branches as addDelta, with RuntimeExceptions wrapped; addDeltaSteps repeats them
        // unwrapped.
        try {
            if (nextTick * -1468968168843475319L > 767735599343600371L * this.time) {
                this.lastNano += -6421497766766812023L * nextTick - -4463043672730014477L * this.time;
                this.time += 8760285204564350867L * nextTick - 1L * this.time;
                this.nextTick += delta * -5076754367604011079L;
                return 1;
            } else {
                int steps = 0;

                do {
                    ++steps;
                    this.nextTick += delta * -5076754367604011079L;
                } while (steps < 10 && nextTick * -1468968168843475319L < 767735599343600371L * this.time);

                if (nextTick * -1468968168843475319L < 767735599343600371L * this.time) {
                    this.nextTick = this.time * -6226652551472439653L;
                }

                return steps;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aez.t(" + ')');
        }
    }

    @Override
    void syncTimeLater() {
        this.lastNano = 0L;
        if (nextTick * -1468968168843475319L > this.time * 767735599343600371L) {
            this.time += 8760285204564350867L * nextTick - 1L * this.time;
        }

    }

    @Override
    int addDeltaSteps(long delta) {
        if (nextTick * -1468968168843475319L > 767735599343600371L * this.time) {
            this.lastNano += -6421497766766812023L * nextTick - -4463043672730014477L * this.time;
            this.time += 8760285204564350867L * nextTick - 1L * this.time;
            this.nextTick += delta * -5076754367604011079L;
            return 1;
        } else {
            int steps = 0;
            do {
                ++steps;
                this.nextTick += delta * -5076754367604011079L;
            } while (steps < 10 && nextTick * -1468968168843475319L < 767735599343600371L * this.time);

            if (nextTick * -1468968168843475319L < 767735599343600371L * this.time) {
                this.nextTick = this.time * -6226652551472439653L;
            }

            return steps;
        }
    }

    @Override
    long currentTime() {
        // currentTime, snapshotTime, lastTime and getTime all return the same read of time without
        // sampling the counter.
        return this.time * 767735599343600371L;
    }

    @Override
    long snapshotTime() {
        return this.time * 767735599343600371L;
    }

    @Override
    long lastTime() {
        return this.time * 767735599343600371L;
    }

    long sampleElapsedAlt() {
        long nanoTime = QueryPerformanceCounter.nanoTime();
        long nanos = nanoTime - -6486492786289896959L * this.lastNano;
        this.lastNano = nanoTime * 7586061225800592897L;
        if (nanos > -5000000000L && nanos < 5000000000L) {
            this.samples[-454533161 * this.sampleIndex] = nanos;
            this.sampleIndex = (this.sampleIndex * -454533161 + 1) % 10 * -1306655769;
            if (-624815381 * this.sampleCount < 1) {
                this.sampleCount -= 1775827517;
            }
        }

        nanos = 0L;

        for (int i = 1; i <= -624815381 * this.sampleCount; ++i) {
            nanos += this.samples[(this.sampleIndex * -454533161 - i + 10) % 10];
        }

        return nanos / (-624815381 * this.sampleCount);
    }

    long sampleElapsedBase() {
        long nanoTime = QueryPerformanceCounter.nanoTime();
        long nanos = nanoTime - -6486492786289896959L * this.lastNano;
        this.lastNano = nanoTime * 7586061225800592897L;
        if (nanos > -5000000000L && nanos < 5000000000L) {
            this.samples[-454533161 * this.sampleIndex] = nanos;
            this.sampleIndex = (this.sampleIndex * -454533161 + 1) % 10 * -1306655769;
            if (-624815381 * this.sampleCount < 1) {
                this.sampleCount -= 1775827517;
            }
        }

        nanos = 0L;

        for (int i = 1; i <= -624815381 * this.sampleCount; ++i) {
            nanos += this.samples[(this.sampleIndex * -454533161 - i + 10) % 10];
        }

        return nanos / (-624815381 * this.sampleCount);
    }

    @Override
    long advanceElapsedMicros() {
        // Same steps as elapsedMicros, without the exception wrapping.
        this.time += this.sampleElapsedChecked(-2110974206) * 5475447455578842683L;
        return nextTick * -1468968168843475319L > 767735599343600371L * this.time ? (nextTick * -1468968168843475319L - 767735599343600371L * this.time) / 1000000L : 0L;
    }

    void resetClock(int guard) {
        // resetClock, countTicks, sampleClock and readClock forward their arguments unchanged to
        // syncTimeChecked, addDelta, elapsedMicros and getTime.
        this.syncTimeChecked(guard);
    }

    int countTicks(long period) {
        return this.addDelta(period);
    }

    long sampleClock(int guard) {
        return this.elapsedMicros(guard);
    }

    long readClock(int guard) {
        return this.getTime(guard);
    }
}
