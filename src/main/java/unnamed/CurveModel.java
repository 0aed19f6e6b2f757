/*
 * Models a path of cubic Bézier segments joined end to end, with one float value at each joint.
 * Queries take a distance along the path and walk the segments, adding up getLength until the
 * running sum passes that distance. The chosen segment then gives the fraction that matches the
 * leftover distance. The result is either a point from pointAt or a fractional index whose integer
 * part is the segment and whose remainder is the fraction. interpolateValue turns such an index
 * into a value blended between the two neighbouring joints. The constructor decodes the first
 * segment from a ByteStream, and the append methods then grow both arrays by one, each by copying.
 */
package unnamed;

public class CurveModel {
  /**
   * Sums the length of every segment. totalWeightY, totalWeighV and totalWeight run the same loop,
   * and getDuration returns this total.
   */
  public float totalWeightI() {
    float dist = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      dist += this.segments[i].getLength();
    }
    return dist;
  }

  /**
   * total is the length of all segments before i, and sum also includes segment i. The first
   * segment whose end lies beyond leftover is sampled at leftover − total. Example: lengths 2 and
   * 3 with leftover 4 skip the first segment (4 < 2 fails, total becomes 2), then sample the
   * second segment 2 into it. A distance at or past the total length falls through to the end
   * point of the last segment.
   */
  public double[] sampleCurveC(float leftover) {
    float total = 0.0f;
    float sum = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      sum += this.segments[i].getLength();
      if (leftover < sum) {
        float t = this.segments[i].getFractionAtDistance(leftover - total);
        return this.segments[i].pointAt(t);
      }
      total = sum;
    }
    return this.segments[this.segments.length - 1].pointAt(1.0f);
  }

  /**
   * Returns the segment index plus the fraction into that segment. Past the end it returns
   * segments.length, which both interpolateValue and sampleAtIndex treat as the end of the path.
   */
  public float inverseLookup(float dist) {
    float sum = 0.0f;
    float prevSum = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      prevSum += segments[i].getLength();
      if (dist < prevSum) {
        float relativeDist = segments[i].getFractionAtDistance(dist - sum);
        return i + relativeDist;
      }
      sum = prevSum;
    }
    return this.segments.length;
  }

  /**
   * newSegments[length − 2] is the old last segment, the same object that secondToLast reads. The
   * new segment therefore starts at the old end point, and control point 1 is built exactly as in
   * appendSegmentP. The last segment's control points 2 and 3 must already be set.
   */
  void appendSegmentM(Vec3 start, Vec3 end, float weight) {
    CubicBezier[] newSegments = new CubicBezier[this.segments.length + 1];
    System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
    CubicBezier seg = new CubicBezier();
    CubicBezier lastSeg = newSegments[newSegments.length - 2];
    seg.setControlPoint(0, lastSeg.getControlPoint(3));
    CubicBezier secondToLast = this.segments[this.segments.length - 1];
    // Control point 1 is the old end point plus the difference differenceCopy takes between that
    // end point and its control point 2. Read as P3 − P2, this carries the previous handle's
    // direction through the joint.
    Vec3 lastPlusFirst = Vec3.differenceCopy(secondToLast.getControlPoint(3), secondToLast.getControlPoint(2));
    Vec3 toSet = Vec3.sumCopyStatic(lastSeg.getControlPoint(3), lastPlusFirst);
    seg.setControlPoint(1, toSet);
    // start is stored as the new end point (control point 3), and end is stored as control point
    // 2.
    seg.setControlPoint(3, start);
    seg.setControlPoint(2, end);

    newSegments[newSegments.length - 1] = seg;
    this.segments = newSegments;

    // Grows values in step with segments, so values[i] and values[i + 1] stay the values at the
    // start and end of segment i.
    float[] ds = new float[values.length + 1];
    System.arraycopy(this.values, 0, ds, 0, values.length);
    ds[ds.length - 1] = weight;
    this.values = ds;
  }

  public float totalWeightY() {
    float weight = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      weight += this.segments[i].getLength();
    }
    return weight;
  }

  /**
   * The constructor calls this append for every segment after the first. It does the same work as
   * appendSegmentM but reads the old last segment straight from segments.
   */
  void appendSegmentP(Vec3 start, Vec3 end, float weight) {
    CubicBezier[] newSegments = new CubicBezier[this.segments.length + 1];
    System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
    CubicBezier seg = new CubicBezier();
    CubicBezier lastSeg = this.segments[this.segments.length - 1];
    seg.setControlPoint(0, lastSeg.getControlPoint(3));
    Vec3 diff = Vec3.differenceCopy(lastSeg.getControlPoint(3), lastSeg.getControlPoint(2));
    Vec3 sum = Vec3.sumCopyStatic(lastSeg.getControlPoint(3), diff);
    seg.setControlPoint(1, sum);
    seg.setControlPoint(3, start);
    seg.setControlPoint(2, end);
    newSegments[newSegments.length - 1] = seg;
    this.segments = newSegments;
    float[] floats = new float[values.length + 1];
    System.arraycopy(values, 0, floats, 0, values.length);
    floats[floats.length - 1] = weight;
    this.values = floats;
  }

  /**
   * Same steps as appendSegmentP.
   */
  void appendSegmentN(Vec3 start, Vec3 end, float weight) {
    CubicBezier[] newSegments = new CubicBezier[this.segments.length + 1];
    System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
    CubicBezier seg = new CubicBezier();
    CubicBezier lastSeg = this.segments[this.segments.length - 1];
    seg.setControlPoint(0, lastSeg.getControlPoint(3));
    Vec3 diff = Vec3.differenceCopy(lastSeg.getControlPoint(3), lastSeg.getControlPoint(2));
    Vec3 sum = Vec3.sumCopyStatic(lastSeg.getControlPoint(3), diff);
    seg.setControlPoint(1, sum);
    seg.setControlPoint(3, start);
    seg.setControlPoint(2, end);
    newSegments[newSegments.length - 1] = seg;
    this.segments = newSegments;
    float[] floats = new float[values.length + 1];
    System.arraycopy(values, 0, floats, 0, values.length);
    floats[floats.length - 1] = weight;
    this.values = floats;
  }

  /**
   * Same steps as appendSegmentP.
   */
  void appendSegmentJ(Vec3 start, Vec3 end, float weight) {
    CubicBezier[] newSegments = new CubicBezier[this.segments.length + 1];
    System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
    CubicBezier seg = new CubicBezier();
    CubicBezier lastSeg = this.segments[this.segments.length - 1];
    seg.setControlPoint(0, lastSeg.getControlPoint(3));
    Vec3 diff = Vec3.differenceCopy(lastSeg.getControlPoint(3), lastSeg.getControlPoint(2));
    Vec3 sum = Vec3.sumCopyStatic(lastSeg.getControlPoint(3), diff);
    seg.setControlPoint(1, sum);
    seg.setControlPoint(3, start);
    seg.setControlPoint(2, end);
    newSegments[newSegments.length - 1] = seg;
    this.segments = newSegments;
    float[] floats = new float[values.length + 1];
    System.arraycopy(values, 0, floats, 0, values.length);
    floats[floats.length - 1] = weight;
    this.values = floats;
  }

  /**
   * segmentAt maps the distance to a fractional index, and interpolateValue blends the joint
   * values around it. evaluateAh, evaluateB, evaluateO, evaluateR and valueAt compute the same
   * thing.
   */
  public float evaluateD(float index) {
    return this.interpolateValue(this.segmentAt(index));
  }

  // Maps a distance along the curve to segment index plus the fraction within that segment.
  public float segmentAt(float index) {
    // total is the length before segment i, and weight is the length through it. Example: lengths
    // 2 and 3 with index 4 give 1 plus the fraction at distance 2 into segment 1.
    float total = 0.0F;
    float weight = 0.0F;
    for (int i = 0; i < this.segments.length; i++) {
      weight += this.segments[i].getLength();
      if (index < weight) {
        float ratio = this.segments[i].getFractionAtDistance(index - total);
        return i + ratio;
      }
      total = weight;
    }
    // Any distance at or past the total length maps to one past the last segment index.
    return ((float)this.segments.length);
  }

  /**
   * The first value read counts joints. The fixed reads build segment 0 and values 0 and 1, and
   * the loop starting at 2 appends segmentCount − 2 more segments. A count of 4 therefore leaves 3
   * segments and 4 values, while a count below 3 keeps only the first segment. Every read consumes
   * the shared stream, so this order must match the data layout.
   */
  public CurveModel(ByteStream buf) {
    int segmentCount = buf.readSmallSignedBias(-1763248652);
    // Fills the one slot the segments field allocates. Control points 0 and 1 come straight from
    // the stream.
    this.segments[0] = new CubicBezier();
    this.segments[0].setControlPoint(0, Vec3.obtainFromBuffer(buf));
    this.segments[0].setControlPoint(1, Vec3.obtainFromBuffer(buf));
    this.values[0] = buf.readFloat((byte)87);

    // The next two vectors give the first segment's end point and a second point. Control point 2
    // is the end point plus the difference differenceCopy takes between the two.
    Vec3 lastSecondPoint = Vec3.obtainFromBuffer(buf);
    Vec3 lastThirdPoint = Vec3.obtainFromBuffer(buf);
    Vec3 leftover = Vec3.differenceCopy(lastSecondPoint, lastThirdPoint);
    // Released once the difference has been copied out; it is not read after this.
    lastThirdPoint.release2();
    leftover.add(lastSecondPoint);
     this.segments[0].setControlPoint(3, lastSecondPoint);
     this.segments[0].setControlPoint(2, leftover);

    // values[1] is the value at the end of the first segment. It completes the fixed two-entry
    // array before any append grows it.
    this.values[1] = buf.readFloat((byte)97);
    // Each pass reads an end point, a second point and a value, in that order. Control point 2 is
    // built the same way as above, and appendSegmentP supplies control points 0 and 1 from the
    // previous segment.
    for (int i = 2; i < segmentCount; i++) {
      Vec3 v = Vec3.obtainFromBuffer(buf);
      Vec3 u = Vec3.obtainFromBuffer(buf);
      Vec3 vMinusU = Vec3.differenceCopy(v, u);
      u.release2();
      vMinusU.add(v);
      this.appendSegmentP(v, vMinusU, buf.readFloat((byte)10));
    }
  }

  public float evaluateAh(float point) {
    return this.interpolateValue(this.segmentAt(point));
  }

  /**
   * Once constructed, this is one more than getSegmentCount.
   */
  public int getValueCount() {
    return this.values.length;
  }

  public int getSegmentTotal() {
    return this.segments.length;
  }

  public int getSegmentCount() {
    return this.segments.length;
  }

  public float totalWeighV() {
    float weight = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      weight += this.segments[i].getLength();
    }
    return weight;
  }

  void appendSegmentK(Vec3 start, Vec3 end, float weight) {
    CubicBezier[] newSegments = new CubicBezier[this.segments.length + 1];
    System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
    CubicBezier seg = new CubicBezier();
    CubicBezier lastSeg = this.segments[this.segments.length - 1];
    seg.setControlPoint(0, lastSeg.getControlPoint(3));
    Vec3 diff = Vec3.differenceCopy(lastSeg.getControlPoint(3), lastSeg.getControlPoint(2));
    Vec3 sum = Vec3.sumCopyStatic(lastSeg.getControlPoint(3), diff);
    seg.setControlPoint(1, sum);
    seg.setControlPoint(3, start);
    seg.setControlPoint(2, end);
    newSegments[newSegments.length - 1] = seg;
    this.segments = newSegments;
    float[] floats = new float[values.length + 1];
    System.arraycopy(values, 0, floats, 0, values.length);
    floats[floats.length - 1] = weight;
    this.values = floats;
  }

  public float evaluateB(float distance) {
    return this.interpolateValue(this.segmentAt(distance));
  }

  /**
   * Same distance-to-index walk as segmentAt, including the segments.length result past the end.
   */
  public float inverseLookupU(float distance) {
    float weight = 0.0f;
    float total = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      total += this.segments[i].getLength();
      if (distance < total) {
        float relWeight = this.segments[i].getFractionAtDistance(distance - weight);
        return relWeight + i;
      }
      weight = total;
    }
    return this.segments.length;
  }

  public float inverseLookupS(float datapoint) {
    float weight = 0.0f;
    float total = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      total += this.segments[i].getLength();
      if (datapoint < total) {
        float distance = this.segments[i].getFractionAtDistance(datapoint - weight);
        return distance + i;
      }
      weight = total;
    }
    return this.segments.length;
  }

  /**
   * Takes the fractional index form that segmentAt returns. The integer part picks the segment and
   * the remainder goes to pointAt. Example: 1.25 samples segment 1 at 0.25. Any index of
   * segments.length or more gives the end of the last segment.
   */
  public double[] sampleAtIndex(float temp) {
    int i = (int)temp;
    if (i < this.segments.length) {
      float ratio = temp - i;
      return this.segments[i].pointAt(ratio);
    }
    return this.segments[this.segments.length - 1].pointAt(1.0f);
  }

  public float totalWeight() {
    float total = 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      total += this.segments[i].getLength();
    }
    return total;
  }

  public double[] sampleAtIndexH(float temp) {
    int i = (int)temp;
    if (i < this.segments.length) {
      float ratio = temp - i;
      return this.segments[i].pointAt(ratio);
    }
    return this.segments[this.segments.length - 1].pointAt(1.0f);
  }

  public double[] sampleAtIndexL(float temp) {
    int i = (int)temp;
    if (i < this.segments.length) {
      float ratio = temp - i;
      return this.segments[i].pointAt(ratio);
    }
    return this.segments[this.segments.length - 1].pointAt(1.0f);
  }

  /**
   * The point at the given distance along the path, under the name the camera path reads it by.
   */
  public double[] sample(float distance) {
    return sampleCurve(distance);
  }

  /**
   * Backs sample and positionAt. temp is the length before segment i and temp_ is the length
   * through it, the same walk as sampleCurveC.
   */
  public double[] sampleCurve(float distance) {
    float temp = 0.0f;
    float temp_= 0.0f;
    for (int i = 0; i < this.segments.length; i++) {
      temp_ += this.segments[i].getLength();
      if (distance < temp_) {
        float leftover = distance - temp;
        float fraction = this.segments[i].getFractionAtDistance(leftover);
        return this.segments[i].pointAt(fraction);
      }
      temp = temp_;
    }
    return this.segments[this.segments.length - 1].pointAt(1f);
  }

  public float evaluateO(float distance) {
    return this.interpolateValue(this.segmentAt(distance));
  }

  // Linear interpolation between the values at the neighbouring segment boundaries.
  public float interpolateValue(float index) {
    // Example: values [0, 10, 20] with index 1.25 give floor 1; since 2 < 3, the weight is 0.25
    // and the result is 0.75·10 + 0.25·20 = 12.5.
    int floor = (int)index;
    if (floor + 1 < this.values.length) {
      float prevValue = this.values[floor];
      float nextValue = this.values[floor + 1];
      float interp = index - floor;
      return ((1 - interp) * prevValue) + (interp * nextValue);
    }
    // An index at or past the last joint, such as segments.length from segmentAt, yields the final
    // value.
    return this.values[this.values.length - 1];
  }

  public float evaluateR(float distance) {
    return this.interpolateValue(this.segmentAt(distance));
  }

  public float valueAt(float distance) {
    return this.interpolateValue(this.segmentAt(distance));
  }

  /**
   * Starts with one empty slot and two values, and the constructor fills slot 0. Every append
   * grows both arrays by one, keeping values.length equal to segments.length + 1.
   */
  CubicBezier[] segments = new CubicBezier[1];
  float[] values = new float[2];

  /**
   * The length of the whole path, under the name the interpolated tracks read it by.
   */
  public float getDuration() {
    return totalWeight();
  }

  /**
   * The point at the given distance along the path, under the name the interpolated tracks read
   * it by.
   */
  public double[] positionAt(float distance) {
    return sampleCurve(distance);
  }
}
