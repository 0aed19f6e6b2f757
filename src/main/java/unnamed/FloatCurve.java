/*
 * Holds a run of float segments, each a start value, an end value and a scale, and turns elapsed
 * time into a value along the current segment. Any of the four read methods, readSegmentData,
 * readExtra, readHeader or readTrailer, replaces all three arrays with count new entries read from
 * the ByteStream and sets cursor back to 0. The four interpolation methods then share one formula,
 * indexed through cursor. reset, resetState and finishSegment all move cursor by the same
 * constant, so later reads come from a different array slot.
 */
package unnamed;

public class FloatCurve extends KeyframeTrack2 {
    int cursor;
    float[] endValues;
    float[] scales;
    float[] startValues;

    /**
     * Reads count triples in the order start, end, scale, so entry i's three floats sit next to
     * each other in the stream. A count of 0 leaves empty arrays. Any RuntimeException, such as
     * one from the stream, is rethrown through ErrorWrap with a tag for this method.
     */
    @Override
    void readSegmentData(ByteStream stream, int count, int unused) {
        try {
            this.startValues = new float[count];
            this.endValues = new float[count];
            this.scales = new float[count];
            // The cursor must be reset together with the arrays, or a leftover cursor could index
            // past the new, possibly shorter, arrays.
            this.cursor = 0;
            for (int i = 0; i < count; ++i) {
                this.startValues[i] = stream.readFloat((byte) 79);
                this.endValues[i] = stream.readFloat((byte) 125);
                this.scales[i] = stream.readFloat((byte) 94);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aka.ag(" + ')');
        }
    }

    public FloatCurve(Camera2 host) {
        super(host);
        this.cursor = 0;
    }

    @Override
    void readExtra(ByteStream stream, int count) {
        this.startValues = new float[count];
        this.endValues = new float[count];
        this.scales = new float[count];
        this.cursor = 0;
        for (int i = 0; i < count; ++i) {
            this.startValues[i] = stream.readFloat((byte) 20);
            this.endValues[i] = stream.readFloat((byte) 100);
            this.scales[i] = stream.readFloat((byte) 13);
        }
    }

    /**
     * The from and to arguments are ignored; the result depends only on the inherited elapsed
     * field and the arrays. For example, start 2, end 6, scale 2, elapsed 5, duration 10 gives
     * progress 0.5 and a lerp of 4, and 4 * (10 / 2) gives 20.
     */
    @Override
    float interpolateLinear(float duration, float from, float to) {
        float progress = this.elapsed / duration;
        // Clamping makes elapsed values before 0 or after duration return the start or end of the
        // segment. A NaN progress, from 0 / 0, fails both tests and passes through.
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        return ((this.endValues[this.cursor * 97426843] - this.startValues[97426843 * this.cursor]) * progress + this.startValues[97426843 * this.cursor]) * (duration / this.scales[this.cursor * 97426843]);
    }

    /**
     * Returns the same value as interpolateLinear and only adds the ErrorWrap tagging; a scale of
     * 0 gives an infinite or NaN result rather than an exception.
     */
    @Override
    float stepVelocity(float duration, float from, float to, int unused) {
        try {
            float progress = this.elapsed / duration;
            if (progress < 0.0f) {
                progress = 0.0f;
            }
            if (progress > 1.0f) {
                progress = 1.0f;
            }
            return ((this.endValues[this.cursor * 97426843] - this.startValues[97426843 * this.cursor]) * progress + this.startValues[97426843 * this.cursor]) * (duration / this.scales[this.cursor * 97426843]);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aka.ax(" + ')');
        }
    }

    /**
     * Identical to reset and finishSegment apart from the exception wrapping.
     */
    @Override
    void resetState(int unused) {
        try {
            this.cursor -= 1836416877;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aka.ab(" + ')');
        }
    }

    /**
     * The easing uses the same straight-line formula as interpolateLinear, so the curve has no
     * extra shaping.
     */
    @Override
    float interpolateEase(float duration, float from, float to) {
        float progress = this.elapsed / duration;
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        return ((this.endValues[this.cursor * 97426843] - this.startValues[97426843 * this.cursor]) * progress + this.startValues[97426843 * this.cursor]) * (duration / this.scales[this.cursor * 97426843]);
    }

    /**
     * Same layout as readSegmentData, without the exception wrapping.
     */
    @Override
    void readHeader(ByteStream stream, int count) {
        this.startValues = new float[count];
        this.endValues = new float[count];
        this.scales = new float[count];
        this.cursor = 0;
        for (int i = 0; i < count; ++i) {
            this.startValues[i] = stream.readFloat((byte) 21);
            this.endValues[i] = stream.readFloat((byte) 61);
            this.scales[i] = stream.readFloat((byte) 110);
        }
    }

    @Override
    void reset() {
        this.cursor -= 1836416877;
    }

    /**
     * Same formula again; callers get identical results from all four interpolation methods.
     */
    @Override
    float interpolateSmooth(float duration, float from, float to) {
        float progress = this.elapsed / duration;
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        return ((this.endValues[this.cursor * 97426843] - this.startValues[97426843 * this.cursor]) * progress + this.startValues[97426843 * this.cursor]) * (duration / this.scales[this.cursor * 97426843]);
    }

    /**
     * Same layout as the other readers; whichever reader runs last decides the segment data.
     */
    @Override
    void readTrailer(ByteStream stream, int count) {
        this.startValues = new float[count];
        this.endValues = new float[count];
        this.scales = new float[count];
        this.cursor = 0;
        for (int i = 0; i < count; ++i) {
            this.startValues[i] = stream.readFloat((byte) 100);
            this.endValues[i] = stream.readFloat((byte) 78);
            this.scales[i] = stream.readFloat((byte) 23);
        }
    }

    @Override
    void finishSegment() {
        this.cursor -= 1836416877;
    }
}
