/*
 * Models a cubic Bézier curve in 3D from four control points and answers two kinds of query:
 * position by parameter, and parameter by distance along the curve. Positions come from the
 * expanded polynomial in positionAt. Arc length comes from a table of chord lengths that
 * buildLengthTable fills by sampling positionAt at evenly spaced parameters. totalLength and
 * lengthTable form a lazy cache: each length or distance query first rebuilds them when
 * totalLength holds the sentinel, and the clearing methods restore that sentinel after the control
 * points change.
 */
package unnamed;

public class CubicBezier {
	final Vec3[] controlPoints;
	// -1 marks the length table as stale; it is rebuilt on the next query
	float totalLength;
	/**
	 * Holds per-segment chord lengths, not running sums; with n entries, segment k spans
	 * parameters k/n to (k+1)/n, and totalLength is the sum of the entries.
	 */
	float[] lengthTable;
	
	void invalidate() {
		this.totalLength = -1.0F;
		this.lengthTable = null;
	}

	void reset() {
		this.totalLength = -1.0F;
		this.lengthTable = null;
	}

	void setControlPoint(int index, Vec3 vec) {
		this.controlPoints[index].set(vec);
		// Clearing after the write makes the next length query resample the moved curve.
		this.reset();
	}
	
	/**
	 * Returns the stored Vec3 itself, so editing its fields reshapes the curve but leaves the
	 * cached table in place until a clearing method runs.
	 */
	Vec3 getControlPoint(int index) {
		return this.controlPoints[index];
	}

	/**
	 * Finds the table segment that holds the distance and interpolates linearly inside it. Example
	 * with 20 segments of length 5 and distance 12: the walk passes sums 5 and 10 and stops at i =
	 * 3, where the sum is 15. Then segT = (12 - 10) / 5 = 0.4, and the result is 0.1 + 0.05 * 0.4
	 * = 0.12.
	 */
	float getFractionAtDistance(float distance) {
		if(this.totalLength == -1.0F) {
			this.buildLengthTable();
		}

		// Distances at or past either end clamp to parameter 0 or 1 without reading the table.
		if(distance <= 0.0F) {
			return 0.0F;
		} else if(distance >= this.totalLength) {
			return 1.0F;
		} else {
			float prevAcc = 0.0F;
			float acc = this.lengthTable[0];

			for(int i = 1; i < this.lengthTable.length; ++i) {
				if(distance < acc) {
					float segT = (distance - prevAcc) / (acc - prevAcc);
					float segStart = (float)(i - 1) / (float)this.lengthTable.length;
					return segStart + ((float)i / (float)this.lengthTable.length - segStart) * segT;
				}

				prevAcc = acc;
				acc += this.lengthTable[i];
			}
			// The loop only tests segments before the last, so a distance in the final segment is
			// interpolated here between (n - 1)/n and 1.
			float segT = (distance - prevAcc) / (acc - prevAcc);
			float segStart = (float)(this.lengthTable.length - 1) / (float)this.lengthTable.length;
			return segStart + (1.0F - segStart) * segT;
		}
	}

	float getLength() {
		if(this.totalLength == -1.0F) {
			this.buildLengthTable();
		}

		return this.totalLength;
	}

	float getArcLength() {
		if(this.totalLength == -1.0F) {
			this.buildLengthTable();
		}

		return this.totalLength;
	}

	void buildLengthTable() {
		// A first pass of 20 chords only estimates the length, and that estimate sets the size of
		// the real table.
		int samples = 20;
		double[] prev = this.positionAt(0.0F);
		float total = 0.0F;
		Vec3 tmp = Vec3.obtainZero();

		for(int s = 1; s <= samples; ++s) {
			double[] cur = this.positionAt((float)s / (float)samples);
			tmp.x = (float)(cur[0] - prev[0]);
			tmp.y = (float)(cur[1] - prev[1]);
			tmp.z = (float)(cur[2] - prev[2]);
			total += tmp.magnitude();
			prev = cur;
		}

		// Aims for roughly one segment per 20 length units, with 20 as the floor: an estimate of
		// 1000 gives 50 segments, while one of 100 gives 5, which is raised to 20.
		int segments = (int)(total / 20.0F);
		if(segments < samples) {
			segments = samples;
		}

		this.lengthTable = new float[segments];
		double[] prev2 = this.positionAt(0.0F);
		float acc = 0.0F;

		// Chords join points at equal parameter steps, so entry s - 1 measures the straight span
		// from parameter (s - 1)/segments to s/segments.
		for(int s = 1; s <= segments; ++s) {
			double[] cur = this.positionAt((float)s / (float)segments);
			tmp.x = (float)(cur[0] - prev2[0]);
			tmp.y = (float)(cur[1] - prev2[1]);
			tmp.z = (float)(cur[2] - prev2[2]);
			float len = tmp.magnitude();
			acc += len;
			this.lengthTable[s - 1] = len;
			prev2 = cur;
		}

		this.totalLength = acc;
	}

	void markDirty() {
		this.totalLength = -1.0F;
		this.lengthTable = null;
	}

	void clearCache() {
		this.totalLength = -1.0F;
		this.lengthTable = null;
	}

	float fractionForLength(float distance) {
		if(this.totalLength == -1.0F) {
			this.buildLengthTable();
		}

		if(distance <= 0.0F) {
			return 0.0F;
		} else if(distance >= this.totalLength) {
			return 1.0F;
		} else {
			float prevAcc = 0.0F;
			float acc = this.lengthTable[0];

			for(int i = 1; i < this.lengthTable.length; ++i) {
				if(distance < acc) {
					float segT = (distance - prevAcc) / (acc - prevAcc);
					float segStart = (float)(i - 1) / (float)this.lengthTable.length;
					return segStart + ((float)i / (float)this.lengthTable.length - segStart) * segT;
				}

				prevAcc = acc;
				acc += this.lengthTable[i];
			}

			float segT = (distance - prevAcc) / (acc - prevAcc);
			float segStart = (float)(this.lengthTable.length - 1) / (float)this.lengthTable.length;
			return segStart + (1.0F - segStart) * segT;
		}
	}

	/**
	 * Creates four control points, each a new Vec3 at the origin.
	 */
	CubicBezier() {
		this.controlPoints = new Vec3[4];

		for(int i = 0; i < 4; ++i) {
			this.controlPoints[i] = new Vec3();
		}

		// Without this call the default totalLength of 0 would pass the sentinel check, and
		// queries would report length 0 with no table built.
		this.reset();
	}

	double[] pointAt(float t) {
		double[] point = new double[3];
		float tSq = t * t;
		float tCu = tSq * t;
		double dx0 = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
		double dx1 = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - dx0;
		point[0] = (this.controlPoints[3].x - this.controlPoints[0].x - dx0 - dx1) * (double)tCu + dx1 * (double)tSq + dx0 * (double)t + this.controlPoints[0].x;
		double dy0 = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
		double dy1 = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - dy0;
		point[1] = (this.controlPoints[3].y - this.controlPoints[0].y - dy0 - dy1) * (double)tCu + dy1 * (double)tSq + dy0 * (double)t + this.controlPoints[0].y;
		double dz0 = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
		double dz1 = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - dz0;
		point[2] = (this.controlPoints[3].z - this.controlPoints[0].z - dz0 - dz1) * (double)tCu + dz1 * (double)tSq + dz0 * (double)t + this.controlPoints[0].z;
		return point;
	}

	float arcLength() {
		if(this.totalLength == -1.0F) {
			this.buildLengthTable();
		}

		return this.totalLength;
	}
	
	Vec3 getPoint(int index) {
		return this.controlPoints[index];
	}

	Vec3 getHandle(int index) {
		return this.controlPoints[index];
	}

	float totalLength() {
		if(this.totalLength == -1.0F) {
			this.buildLengthTable();
		}

		return this.totalLength;
	}

	/**
	 * Fills lengthTable and totalLength in the same way as buildLengthTable.
	 */
	void rebuildTable() {
		int samples = 20;
		double[] prev = this.positionAt(0.0F);
		float total = 0.0F;
		Vec3 tmp = Vec3.obtainZero();

		for(int s = 1; s <= samples; ++s) {
			double[] cur = this.positionAt((float)s / (float)samples);
			tmp.x = (float)(cur[0] - prev[0]);
			tmp.y = (float)(cur[1] - prev[1]);
			tmp.z = (float)(cur[2] - prev[2]);
			total += tmp.magnitude();
			prev = cur;
		}

		int segments = (int)(total / 20.0F);
		if(segments < samples) {
			segments = samples;
		}

		this.lengthTable = new float[segments];
		double[] prev2 = this.positionAt(0.0F);
		float acc = 0.0F;

		for(int s = 1; s <= segments; ++s) {
			double[] cur = this.positionAt((float)s / (float)segments);
			tmp.x = (float)(cur[0] - prev2[0]);
			tmp.y = (float)(cur[1] - prev2[1]);
			tmp.z = (float)(cur[2] - prev2[2]);
			float len = tmp.magnitude();
			acc += len;
			this.lengthTable[s - 1] = len;
			prev2 = cur;
		}

		this.totalLength = acc;
	}

	/**
	 * Evaluates each axis in power form a*t^3 + b*t^2 + c*t + p0, where c = 3(p1 - p0), b = 3(p2 -
	 * p1) - c and a = p3 - p0 - c - b. Example on one axis with points 0, 1, 2, 3: c = 3, b = 0
	 * and a = 0, so the value is 3t, and t = 0.5 gives 1.5. t is not clamped, so values outside 0
	 * to 1 extrapolate.
	 */
	double[] positionAt(float t) {
		double[] point = new double[3];
		float tSq = t * t;
		float tCu = tSq * t;
		double dx0 = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
		double dx1 = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - dx0;
		point[0] = (this.controlPoints[3].x - this.controlPoints[0].x - dx0 - dx1) * (double)tCu + dx1 * (double)tSq + dx0 * (double)t + this.controlPoints[0].x;
		double dy0 = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
		double dy1 = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - dy0;
		point[1] = (this.controlPoints[3].y - this.controlPoints[0].y - dy0 - dy1) * (double)tCu + dy1 * (double)tSq + dy0 * (double)t + this.controlPoints[0].y;
		double dz0 = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
		double dz1 = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - dz0;
		point[2] = (this.controlPoints[3].z - this.controlPoints[0].z - dz0 - dz1) * (double)tCu + dz1 * (double)tSq + dz0 * (double)t + this.controlPoints[0].z;
		return point;
	}
}
