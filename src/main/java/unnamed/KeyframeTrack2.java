/*
 * Plays an animation path made of CurveModel segments, each preceded by a delay stored in
 * segmentWeights. A path is either read from a ByteStream by four reading methods, which rewind
 * playback and pass the rest of the stream to readSegmentData, or built up one segment at a time
 * by the two append methods. Three advancing methods spend a time delta first on the current
 * delay, then in fixed substeps where the subclass's stepVelocity sets a velocity that is added to
 * elapsed, switching to the next segment once elapsed reaches the current segment's totalWeight.
 * The position, value and curve queries sample the current segment at elapsed, so a path must be
 * loaded before they are called or they throw.
 */
package unnamed;

public abstract class KeyframeTrack2 extends AnimationBase {

    @Override
    public boolean isVisibleAt(int index) {
        try {
            return segments != null;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.w(" + ')');
        }
    }

    @Override
    public TileLocation getOverlay() {
        // Each coordinate is truncated toward zero by the int cast, so a sampled x of 7.9 gives 7
        // and -7.9 gives -7; the first TileLocation argument is always 0 here, and failures arrive
        // already wrapped by findTile.
        Vec3 pos = findTile((byte) 49);
        return new TileLocation(0, (int) pos.x, (int) pos.y, (int) pos.z);
    }

    @Override
    public void renderScene(float delta, int[][][] flags, CollisionFlags collisionMap, int startX, int startY, short flagMask) {
        try {
            // The segment is fetched before the delay is checked, so a null segments array fails
            // here with a NullPointerException, and an empty array fails with an index error; both
            // are wrapped by the catch below.
            CurveModel segment = segments[181603753 * segmentIndex];
            // A positive weight is a delay still to be waited out before the current segment
            // moves. With weight 0.5 and delta 0.2 the weight drops to 0.3 and nothing moves; with
            // delta 0.8 the delay is used up and the remaining 0.3 goes to movement. An exact
            // match returns with the weight at 0, so later calls skip this branch.
            if (segmentWeights[181603753 * segmentIndex] > 0.0F) {
                if (segmentWeights[segmentIndex * 181603753] >= delta) {
                    segmentWeights[181603753 * segmentIndex] -= delta;
                    return;
                }
                delta -= segmentWeights[segmentIndex * 181603753];
                segmentWeights[segmentIndex * 181603753] = 0.0F;
            }
            // The substep length is the reciprocal of RichTextRenderer.frameDelay, so a result of
            // 50 gives 0.02. A result of 0 makes it positive infinity, and a single substep then
            // consumes all of delta.
            float stepSize = 1.0F / (float) RichTextRenderer.frameDelay((byte) -119);

            MAIN:
            while (delta > 0.0F) {
                float segmentLength = segment.totalWeight();
                // Move on to the next segment once the current one has been fully traversed
                if (elapsed >= segmentLength) {
                    // On the last segment playback stops with elapsed left at the end, and any
                    // leftover delta is dropped.
                    if (181603753 * segmentIndex + 1 == segments.length) {
                        return;
                    }
                    // The next segment's delay is charged before switching; if it absorbs the
                    // whole delta, the track stays parked at the end of the current segment until
                    // a later call drains the rest.
                    if (segmentWeights[1 + segmentIndex * 181603753] >= delta) {
                        segmentWeights[1 + 181603753 * segmentIndex] -= delta;
                        return;
                    }
                    // Advances segmentIndex, then charges and zeroes the new segment's delay.
                    // resetState runs while elapsed and velocity still hold the finished segment's
                    // values, and only afterwards are they cleared.
                    segmentIndex += 1161815705;
                    delta -= segmentWeights[segmentIndex * 181603753];
                    segmentWeights[181603753 * segmentIndex] = 0.0F;
                    resetState(-361120585);
                    elapsed = 0.0F;
                    velocity = 0.0F;
                    segment = segments[segmentIndex * 181603753];
                    segmentLength = segment.totalWeight();
                }
                // Each substep passes min(delta, stepSize) to stepVelocity but subtracts the full
                // stepSize. With stepSize 0.02 and delta 0.05 the steps get 0.02, 0.02 and 0.01,
                // and delta ends at -0.01.
                while (delta > 0.0F) {
                    // Reaching the end mid-update re-enters the outer loop, so leftover delta
                    // carries on into the next segment's delay and curve.
                    if (elapsed >= segmentLength) {
                        continue MAIN;
                    }
                    float stepDelta = Math.min(delta, stepSize);
                    velocity = stepVelocity(segmentLength, velocity, stepDelta, 910644757);
                    delta -= stepSize;
                    advanceBounded(velocity, segmentLength, -565944117);
                }
                // Reached only when the substeps have used up delta while the segment still had
                // length left.
                break;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.p(" + ')');
        }
    }

    @Override
    public void unbindWidget(ByteStream stream) {
        // Rewinds to the start of segment 0 before replacing the path. The stream holds a count,
        // then for each segment its CurveModel data followed by its float delay, in that order,
        // and readSegmentData receives the stream positioned after the last pair. A count of 0
        // leaves empty but non-null arrays, so isActive reports true while every sampling call
        // fails on index 0.
        elapsed = 0.0F;
        velocity = 0.0F;
        segmentIndex = 0;
        int count = stream.readUnsignedByte(-438436456);
        segments = new CurveModel[count];
        segmentWeights = new float[count];
        for (int i = 0; i < count; i++) {
            segments[i] = new CurveModel(stream);
            segmentWeights[i] = stream.readFloat((byte) 21);
        }
        readSegmentData(stream, count, 1402554975);
    }

    /**
     * Given the segment's totalWeight, the current velocity and the substep time, returns the new
     * velocity, which advanceBounded then adds directly to elapsed.
     */
    abstract float stepVelocity(float length, float speed, float step, int salt);

    /**
     * Called on each switch to the next segment, before elapsed and velocity are zeroed.
     */
    abstract void resetState(int key);

    @Override
    public void applyOffset(SpriteWidget sprite, int baseX, int baseY, int baseZ) {
        try {
            Vec3 pos = findTile((byte) -77);
            // Each sprite field gets an offset multiplied by a fixed constant in wrapping int
            // arithmetic: x against baseX, the negated y with no base, and z against baseY. With x
            // 12.7 and baseX 10, the term being multiplied is 12 - 10 = 2.
            sprite.width = -1095005605 * ((int) pos.x - baseX);
            sprite.height = (int) (-pos.y) * 658101309;
            sprite.colour = ((int) pos.z - baseY) * 829900293;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.o(" + ')');
        }
    }

    void advanceCapped(float delta, float limit) {
        // Moves elapsed forward by delta and clamps only from above, so a negative delta can push
        // it below 0.
        elapsed += delta;
        if (elapsed > limit) {
            elapsed = limit;
        }
    }

    abstract void finishSegment();

    @Override
    public double[] getAngleTable(int index) {
        try {
            // Returns the array straight from sampleCurve for the current segment at elapsed; no
            // copy is made here.
            return segments[181603753 * segmentIndex].sampleCurve(elapsed);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.q(" + ')');
        }
    }

    @Override
    public TileLocation getViewport(byte flag) {
        try {
            Vec3 pos = findTile((byte) -17);
            return new TileLocation(0, (int) pos.x, (int) pos.y, (int) pos.z);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.t(" + ')');
        }
    }

    public float sampleTangent(int index) {
        try {
            // Samples segmentAt on the current segment at elapsed. sampleTangentX and
            // sampleTangentY compute the same value but do not wrap failures.
            return segments[segmentIndex * 181603753].segmentAt(elapsed);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.as(" + ')');
        }
    }

    @Override
    public float getScale(int index) {
        try {
            // Returns valueAt of the current segment at elapsed. getProgress and getSpeed return
            // the same value but let failures propagate unwrapped.
            return segments[segmentIndex * 181603753].valueAt(elapsed);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.g(" + ')');
        }
    }

    abstract void readExtra(ByteStream stream, int extra);

    abstract void readSegmentData(ByteStream stream, int count, int salt);

    @Override
    public void bindWidget(ByteStream stream, byte flag) {
        try {
            elapsed = 0.0F;
            velocity = 0.0F;
            segmentIndex = 0;
            // Uses the same stream layout and rewind as unbindWidget, but failures during the read
            // are wrapped with this method's tag.
            int count = stream.readUnsignedByte(-438436456);
            segments = new CurveModel[count];
            segmentWeights = new float[count];
            for (int i = 0; i < count; i++) {
                segments[i] = new CurveModel(stream);
                segmentWeights[i] = stream.readFloat((byte) 83);
            }
            readSegmentData(stream, count, 1402554975);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.z(" + ')');
        }
    }

    @Override
    public void drawAt(SpriteWidget sprite, int baseX, int baseY) {
        Vec3 pos = findTile((byte) 29);
        sprite.width = -1095005605 * ((int) pos.x - baseX);
        sprite.height = (int) (-pos.y) * 658101309;
        sprite.colour = ((int) pos.z - baseY) * 829900293;
    }

    abstract float interpolateLinear(float start, float end, float fraction);

    @Override
    public Vec3 findTile(byte flag) {
        try {
            // Takes a Vec3 from Vec3.obtainZero and overwrites x, y and z with the first three
            // doubles of the sample, narrowed to float. A sample shorter than three entries
            // throws, and the catch wraps it.
            Vec3 pos = Vec3.obtainZero();
            double[] coords = segments[segmentIndex * 181603753].sampleCurve(elapsed);
            pos.x = (float) coords[0];
            pos.y = (float) coords[1];
            pos.z = (float) coords[2];
            return pos;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.f(" + ')');
        }
    }

    @Override
    public boolean isActive() {
        // Becomes true as soon as any path has been read or appended, even one with zero segments.
        return segments != null;
    }

    abstract void readHeader(ByteStream stream, int count);

    abstract float interpolateSmooth(float start, float end, float fraction);

    @Override
    public void detachHud(ByteStream stream) {
        elapsed = 0.0F;
        velocity = 0.0F;
        segmentIndex = 0;
        int count = stream.readUnsignedByte(-438436456);
        segments = new CurveModel[count];
        segmentWeights = new float[count];
        for (int i = 0; i < count; i++) {
            segments[i] = new CurveModel(stream);
            segmentWeights[i] = stream.readFloat((byte) 61);
        }
        readSegmentData(stream, count, 1402554975);
    }

    void advanceClamped(float delta, float limit) {
        elapsed += delta;
        if (elapsed > limit) {
            elapsed = limit;
        }
    }

    abstract void readTrailer(ByteStream stream, int count);

    public void addSegmentIndexed(CurveModel segment, int id, float weight, int unused) {
        try {
            // The first call creates one-element arrays. Later calls copy into arrays one element
            // longer and put the new entries last, so each append costs time proportional to the
            // path length.
            if (segments == null) {
                segments = new CurveModel[] { segment };
                segmentWeights = new float[] { weight };
                segmentIds = new int[] { id };
            } else {
                CurveModel[] newSegments = new CurveModel[1 + segments.length];
                float[] newWeights = new float[1 + segments.length];
                int[] newIds = new int[1 + segments.length];
                System.arraycopy(segments, 0, newSegments, 0, segments.length);
                System.arraycopy(segmentWeights, 0, newWeights, 0, segments.length);
                // segmentIds is still null after a stream read, so segments loaded that way get id
                // 0 in the grown array.
                if (segmentIds != null) {
                    System.arraycopy(segmentIds, 0, newIds, 0, segments.length);
                }
                // The copy lengths above use the old segments.length, which is why all three
                // fields are replaced only after every copy is done.
                segments = newSegments;
                segmentWeights = newWeights;
                segmentIds = newIds;
                segments[segments.length - 1] = segment;
                segmentWeights[segmentWeights.length - 1] = weight;
                segmentIds[segmentIds.length - 1] = id;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.ah(" + ')');
        }
    }

    @Override
    public boolean isPaused() {
        return segments != null;
    }

    @Override
    public Vec3 getFocus() {
        // Builds the same position as findTile, but any failure propagates without wrapping.
        Vec3 pos = Vec3.obtainZero();
        double[] coords = segments[segmentIndex * 181603753].sampleCurve(elapsed);
        pos.x = (float) coords[0];
        pos.y = (float) coords[1];
        pos.z = (float) coords[2];
        return pos;
    }

    @Override
    public Vec3 getTarget() {
        Vec3 pos = Vec3.obtainZero();
        double[] coords = segments[segmentIndex * 181603753].sampleCurve(elapsed);
        pos.x = (float) coords[0];
        pos.y = (float) coords[1];
        pos.z = (float) coords[2];
        return pos;
    }

    abstract float interpolateEase(float start, float end, float fraction);

    @Override
    public double[] getMatrix() {
        return segments[181603753 * segmentIndex].sampleCurve(elapsed);
    }

    @Override
    public TileLocation getFrontBuffer() {
        Vec3 pos = findTile((byte) -16);
        return new TileLocation(0, (int) pos.x, (int) pos.y, (int) pos.z);
    }

    @Override
    public TileLocation getBackBuffer() {
        Vec3 pos = findTile((byte) -88);
        return new TileLocation(0, (int) pos.x, (int) pos.y, (int) pos.z);
    }

    @Override
    public void updateLighting(float delta, int[][][] flags, CollisionFlags collisionMap, int startX, int startY) {
        // Advances playback under the same delay, substep and segment-switch rules as renderScene,
        // but with no try block, so exceptions are not wrapped.
        CurveModel segment = segments[181603753 * segmentIndex];
        if (segmentWeights[181603753 * segmentIndex] > 0.0F) {
            if (segmentWeights[segmentIndex * 181603753] >= delta) {
                segmentWeights[181603753 * segmentIndex] -= delta;
                return;
            }
            delta -= segmentWeights[segmentIndex * 181603753];
            segmentWeights[segmentIndex * 181603753] = 0.0F;
        }
        float stepSize = 1.0F / (float) RichTextRenderer.frameDelay((byte) -61);

        outer:
        while (delta > 0.0F) {
            float segmentLength = segment.totalWeight();
            if (elapsed >= segmentLength) {
                if (181603753 * segmentIndex + 1 == segments.length) {
                    return;
                }
                if (segmentWeights[1 + segmentIndex * 181603753] >= delta) {
                    segmentWeights[1 + 181603753 * segmentIndex] -= delta;
                    return;
                }
                segmentIndex += 1161815705;
                delta -= segmentWeights[segmentIndex * 181603753];
                segmentWeights[181603753 * segmentIndex] = 0.0F;
                resetState(106242644);
                elapsed = 0.0F;
                velocity = 0.0F;
                segment = segments[segmentIndex * 181603753];
                segmentLength = segment.totalWeight();
            }
            for (;;) {
                // When delta runs out, continue outer re-tests the while condition, which is now
                // false, so the method ends.
                if (delta <= 0.0F) {
                    continue outer;
                }
                if (elapsed >= segmentLength) {
                    continue outer;
                }
                float stepDelta = Math.min(delta, stepSize);
                velocity = stepVelocity(segmentLength, velocity, stepDelta, 454290676);
                delta -= stepSize;
                advanceBounded(velocity, segmentLength, -1207731378);
            }
        }
    }

    KeyframeTrack2(Camera2 camera) {
        // Starts at segment 0 with zero elapsed time and velocity. segments stays null until a
        // read or an append, so the activity checks report false until then.
        super(camera);
        try {
            segmentIndex = 0;
            elapsed = 0.0F;
            velocity = 0.0F;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.<init>(" + ')');
        }
    }

    @Override
    public float getProgress() {
        return segments[segmentIndex * 181603753].valueAt(elapsed);
    }

    @Override
    public void moveTo(SpriteWidget sprite, int baseX, int baseY) {
        Vec3 pos = findTile((byte) 3);
        sprite.width = -1095005605 * ((int) pos.x - baseX);
        sprite.height = (int) (-pos.y) * 658101309;
        sprite.colour = ((int) pos.z - baseY) * 829900293;
    }

    abstract void reset();

    @Override
    public void applyShading(float delta, int[][][] flags, CollisionFlags collisionMap, int startX, int startY) {
        // Advances exactly as updateLighting does; only the key passed to resetState and the salt
        // arguments differ.
        CurveModel segment = segments[181603753 * segmentIndex];
        if (segmentWeights[181603753 * segmentIndex] > 0.0F) {
            if (segmentWeights[segmentIndex * 181603753] >= delta) {
                segmentWeights[181603753 * segmentIndex] -= delta;
                return;
            }
            delta -= segmentWeights[segmentIndex * 181603753];
            segmentWeights[segmentIndex * 181603753] = 0.0F;
        }
        float stepSize = 1.0F / (float) RichTextRenderer.frameDelay((byte) -88);

        outer:
        while (delta > 0.0F) {
            float segmentLength = segment.totalWeight();
            if (elapsed >= segmentLength) {
                if (181603753 * segmentIndex + 1 == segments.length) {
                    return;
                }
                if (segmentWeights[1 + segmentIndex * 181603753] >= delta) {
                    segmentWeights[1 + 181603753 * segmentIndex] -= delta;
                    return;
                }
                segmentIndex += 1161815705;
                delta -= segmentWeights[segmentIndex * 181603753];
                segmentWeights[181603753 * segmentIndex] = 0.0F;
                resetState(-145138907);
                elapsed = 0.0F;
                velocity = 0.0F;
                segment = segments[segmentIndex * 181603753];
                segmentLength = segment.totalWeight();
            }
            for (;;) {
                if (delta <= 0.0F) {
                    continue outer;
                }
                if (elapsed >= segmentLength) {
                    continue outer;
                }
                float stepDelta = Math.min(delta, stepSize);
                velocity = stepVelocity(segmentLength, velocity, stepDelta, 255509884);
                delta -= stepSize;
                advanceBounded(velocity, segmentLength, -1664483264);
            }
        }
    }

    @Override
    public float getSpeed() {
        return segments[segmentIndex * 181603753].valueAt(elapsed);
    }

    @Override
    public void attachHud(ByteStream stream) {
        elapsed = 0.0F;
        velocity = 0.0F;
        segmentIndex = 0;
        int count = stream.readUnsignedByte(-438436456);
        segments = new CurveModel[count];
        segmentWeights = new float[count];
        for (int i = 0; i < count; i++) {
            segments[i] = new CurveModel(stream);
            segmentWeights[i] = stream.readFloat((byte) 57);
        }
        readSegmentData(stream, count, 1402554975);
    }

    @Override
    public void lookAt(SpriteWidget sprite, int baseX, int baseY) {
        Vec3 pos = findTile((byte) 89);
        sprite.width = -1095005605 * ((int) pos.x - baseX);
        sprite.height = (int) (-pos.y) * 658101309;
        sprite.colour = ((int) pos.z - baseY) * 829900293;
    }

    /**
     * Called by the advancing methods after each substep. Clamping at limit is what lets the outer
     * loop detect, through elapsed >= segmentLength, that the segment is finished.
     */
    void advanceBounded(float delta, float limit, int unused) {
        try {
            elapsed += delta;
            if (elapsed > limit) {
                elapsed = limit;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.ay(" + ')');
        }
    }

    public float sampleTangentX() {
        return segments[segmentIndex * 181603753].segmentAt(elapsed);
    }

    public float sampleTangentY() {
        return segments[segmentIndex * 181603753].segmentAt(elapsed);
    }

    /**
     * Carried between substeps. stepVelocity replaces it on each substep, and it is cleared on
     * each segment switch and each stream read.
     */
    float velocity;

    /**
     * The ordered path: null until loaded, and indexed through segmentIndex by every sampling
     * method.
     */
    CurveModel[] segments;

    /**
     * Stored scaled: every access multiplies it by 181603753 before indexing, and in the shown
     * code it is only ever set to 0 or increased by 1161815705.
     */
    int segmentIndex;

    /**
     * Time into the current segment. It is reset to 0 on each switch and each read, and
     * advanceBounded keeps it at or below the segment's totalWeight.
     */
    float elapsed;

    /**
     * Filled only by the append methods; the stream reads leave it as it was.
     */
    int[] segmentIds;

    /**
     * One delay per entry of segments. The advancing methods count each delay down and set it to 0
     * once spent, so a played path cannot wait out its delays again without being reloaded.
     */
    float[] segmentWeights;

    public void addSegment(CurveModel segment, int id, float weight) {
        if (segments == null) {
            segments = new CurveModel[] { segment };
            segmentWeights = new float[] { weight };
            segmentIds = new int[] { id };
        } else {
            CurveModel[] newSegments = new CurveModel[1 + segments.length];
            float[] newWeights = new float[1 + segments.length];
            int[] newIds = new int[1 + segments.length];
            System.arraycopy(segments, 0, newSegments, 0, segments.length);
            System.arraycopy(segmentWeights, 0, newWeights, 0, segments.length);
            if (segmentIds != null) {
                System.arraycopy(segmentIds, 0, newIds, 0, segments.length);
            }
            segments = newSegments;
            segmentWeights = newWeights;
            segmentIds = newIds;
            segments[segments.length - 1] = segment;
            segmentWeights[segmentWeights.length - 1] = weight;
            segmentIds[segmentIds.length - 1] = id;
        }
    }

    /**
     * Static helper that does not touch the track's state: returns the first buffer in
     * PooledBuffer.pool if there is one, otherwise a new buffer.
     */
    static PooledBuffer obtainFromPool(int key) {
        try {
            // Reuse a pooled instance when one is available
            PooledBuffer pooled = (PooledBuffer) PooledBuffer.pool.removeFirst(-2336759);
            if (null != pooled) {
                // The shared counter is changed only when an entry was actually removed, never for
                // a newly constructed buffer.
                PooledBuffer.poolSize -= -40968139;
                return pooled;
            } else {
                return new PooledBuffer();
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "adb.f(" + ')');
        }
    }
}
