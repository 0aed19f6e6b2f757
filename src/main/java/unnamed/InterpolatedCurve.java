/*
 * Keyframe track that keeps a start and an end value for each segment, plus an encoded current
 * segment index; any of the four read methods fills them from a ByteStream. The stepVelocity and
 * interpolate methods blend linearly by elapsed over the segment's duration. The other queries ask
 * the current segment for its valueAt or positionAt at elapsed. The advance methods add to elapsed
 * and cap it at the duration. The reset-style methods change the stored index by a fixed step and
 * leave elapsed alone.
 */
package unnamed;

public class InterpolatedCurve extends KeyframeTrack2 {

	/**
	 * Indexed by segment, in step with endValues.
	 */
	float[] startValues;

	float[] endValues;

	// stored multiplied by an encoding constant; read back as segmentIndex2 * 1576937173
	int segmentIndex2;

	@Override
	public float sampleTangentX() {
		return elapsed;
	}

	/**
	 * Only steps the stored index. Elapsed is unchanged, so the segment selected afterwards is
	 * read at the leftover elapsed. Runtime exceptions are rethrown after being wrapped by
	 * ErrorWrap.
	 */
	@Override
	void resetState(int unused) {
		try {
			segmentIndex2 += 2007229053;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.ab(" + ')');
		}
	}

	/**
	 * Ignores its arguments and returns start + (elapsed / duration) * (end - start). Example:
	 * start 2, end 6, duration 4 and elapsed 1 give 2 + 0.25 * 4 = 3. A zero duration yields a
	 * float infinity or NaN, not an exception.
	 */
	@Override
	float stepVelocity(float x, float y, float z, int unused) {
		try {
			float fraction = elapsed / segments[segmentIndex2 * 1576937173].getDuration();
			return startValues[segmentIndex2 * 1576937173] + fraction * (endValues[segmentIndex2 * 1576937173] - startValues[segmentIndex2 * 1576937173]);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.ax(" + ')');
		}
	}

	/**
	 * Caps only the upper end. Example: with duration 4, elapsed 3.5 and delta 1, elapsed ends at
	 * 4; a negative delta can push it below zero.
	 */
	@Override
	void advanceBounded(float delta, float unusedDelta, int unused) {
		try {
			elapsed += delta;
			if (elapsed > segments[segmentIndex2 * 1576937173].getDuration())
				elapsed = segments[1576937173 * segmentIndex2].getDuration();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.ay(" + ')');
		}
	}

	/**
	 * Allocates fresh arrays of count entries and reads one start, end pair per segment, resetting
	 * the stored index to 0. A count of 0 leaves both arrays empty.
	 */
	@Override
	void readHeader(ByteStream stream, int count) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = stream.readFloat((byte) 85);
			endValues[index] = stream.readFloat((byte) 5);
		}
	}

	/**
	 * Uses the segment's own valueAt rather than blending startValues and endValues.
	 */
	@Override
	public float getSpeed() {
		return segments[1576937173 * segmentIndex2].valueAt(elapsed);
	}

	@Override
	public float sampleTangent(int unused) {
		try {
			return elapsed;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.as(" + ')');
		}
	}

	@Override
	public float getScale(int unused) {
		try {
			return segments[1576937173 * segmentIndex2].valueAt(elapsed);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.g(" + ')');
		}
	}

	@Override
	void readSegmentData(ByteStream stream, int count, int unused) {
		try {
			startValues = new float[count];
			endValues = new float[count];
			segmentIndex2 = 0;
			for (int index = 0; index < count; index++) {
				startValues[index] = stream.readFloat((byte) 12);
				endValues[index] = stream.readFloat((byte) 121);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.ag(" + ')');
		}
	}

	@Override
	void finishSegment() {
		segmentIndex2 += 2007229053;
	}

	@Override
	float interpolateEase(float x, float y, float z) {
		float fraction = elapsed / segments[segmentIndex2 * 1576937173].getDuration();
		return startValues[segmentIndex2 * 1576937173] + fraction * (endValues[segmentIndex2 * 1576937173] - startValues[segmentIndex2 * 1576937173]);
	}

	@Override
	float interpolateSmooth(float x, float y, float z) {
		float fraction = elapsed / segments[segmentIndex2 * 1576937173].getDuration();
		return startValues[segmentIndex2 * 1576937173] + fraction * (endValues[segmentIndex2 * 1576937173] - startValues[segmentIndex2 * 1576937173]);
	}

	@Override
	void readTrailer(ByteStream stream, int count) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = stream.readFloat((byte) 29);
			endValues[index] = stream.readFloat((byte) 16);
		}
	}

	@Override
	void reset() {
		segmentIndex2 += 2007229053;
	}

	@Override
	public float getProgress() {
		return segments[1576937173 * segmentIndex2].valueAt(elapsed);
	}

	@Override
	public float sampleTangentY() {
		return elapsed;
	}

	@Override
	void readExtra(ByteStream stream, int count) {
		startValues = new float[count];
		endValues = new float[count];
		segmentIndex2 = 0;
		for (int index = 0; index < count; index++) {
			startValues[index] = stream.readFloat((byte) 89);
			endValues[index] = stream.readFloat((byte) 70);
		}
	}

	/**
	 * Takes a Vec3 from obtainZero and fills x, y and z from the first three entries of the
	 * segment's position at elapsed, narrowing each double to float.
	 */
	@Override
	public Vec3 getFocus() {
		Vec3 result = Vec3.obtainZero();
		double[] coords = segments[1576937173 * segmentIndex2].positionAt(elapsed);
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	@Override
	float interpolateLinear(float x, float y, float z) {
		float fraction = elapsed / segments[segmentIndex2 * 1576937173].getDuration();
		return startValues[segmentIndex2 * 1576937173] + fraction * (endValues[segmentIndex2 * 1576937173] - startValues[segmentIndex2 * 1576937173]);
	}

	@Override
	public double[] getMatrix() {
		return segments[1576937173 * segmentIndex2].positionAt(elapsed);
	}

	@Override
	public Vec3 getTarget() {
		Vec3 result = Vec3.obtainZero();
		double[] coords = segments[1576937173 * segmentIndex2].positionAt(elapsed);
		result.x = (float) coords[0];
		result.y = (float) coords[1];
		result.z = (float) coords[2];
		return result;
	}

	/**
	 * The value arrays stay null until a read method runs, so the blending queries need a read
	 * first.
	 */
	public InterpolatedCurve(Camera2 camera) {
		super(camera);
		try {
			segmentIndex2 = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.<init>(" + ')');
		}
	}

	/**
	 * Same cap as advanceBounded, without the exception wrapping.
	 */
	@Override
	void advanceCapped(float delta, float unused) {
		elapsed += delta;
		if (elapsed > segments[segmentIndex2 * 1576937173].getDuration())
			elapsed = segments[1576937173 * segmentIndex2].getDuration();
	}

	@Override
	public Vec3 findTile(byte unused) {
		try {
			Vec3 result = Vec3.obtainZero();
			double[] coords = segments[1576937173 * segmentIndex2].positionAt(elapsed);
			result.x = (float) coords[0];
			result.y = (float) coords[1];
			result.z = (float) coords[2];
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.f(" + ')');
		}
	}

	@Override
	void advanceClamped(float delta, float unused) {
		elapsed += delta;
		if (elapsed > segments[segmentIndex2 * 1576937173].getDuration())
			elapsed = segments[1576937173 * segmentIndex2].getDuration();
	}

	/**
	 * Returns whatever positionAt gives, without building a Vec3.
	 */
	@Override
	public double[] getAngleTable(int unused) {
		try {
			return segments[1576937173 * segmentIndex2].positionAt(elapsed);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akn.q(" + ')');
		}
	}

}
