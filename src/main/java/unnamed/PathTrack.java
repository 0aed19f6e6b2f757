/*
 * Follows the inherited keyframes curves, one per segment. It samples the current curve at elapsed
 * to give a 3D position, and it interpolates a scalar linearly from a start to an end value across
 * that curve's totalWeight. Elapsed grows through the clamped-add methods and stops at the current
 * curve's totalWeight, so progress never rises above 1. The read methods load count start/end
 * pairs and reset segment. The advance methods each subtract the same fixed step from segment.
 * Every position getter fills a Vec3 from Vec3.obtainZero with the first three sampled components.
 */
package unnamed;

public class PathTrack extends SegmentTrack {

   /**
    * Stored scaled: both keyframes and the start/end arrays are addressed as segment * 1335358807,
    * and each advance subtracts 891435417.
    */
   int segment;
   /**
    * Scalar at the start of each segment, with endValues holding its value at the end; filled by
    * the read methods.
    */
   float[] startValues;
   float[] endValues;

   public PathTrack(Camera2 host) {
      super(host);
      this.segment = 0;
   }

   @Override
   void advanceIndex() {
      // Switching segment does not reset elapsed, so the new curve is sampled at the distance
      // carried over.
      this.segment -= 891435417;
   }

   @Override
   void accumulateClamped(float delta, float unused) {
      // Only the upper bound is enforced: with totalWeight 5, elapsed 4.5 and delta 1 the result
      // is 5, while a negative delta lowers elapsed with no floor.
      this.elapsed += delta;
      if (this.elapsed > this.keyframes[this.segment * 1335358807].totalWeight()) {
         this.elapsed = this.keyframes[this.segment * 1335358807].totalWeight();
      }
   }

   @Override
   public Vec3 getCenter() {
      // Center is the same sampled curve point as getPosition.
      return this.getPosition(-566412397);
   }

   @Override
   void advanceTick() {
      this.segment -= 891435417;
   }

   @Override
   public Vec3 getTarget() {
      Vec3 position = Vec3.obtainZero();
      // Sample must have at least three components; doubles are narrowed to float, losing
      // precision on large coordinates.
      double[] sample = this.keyframes[this.segment * 1335358807].sampleCurve(this.elapsed);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }

   @Override
   void advanceClamped(float delta, float unused) {
      this.elapsed += delta;
      if (this.elapsed > this.keyframes[this.segment * 1335358807].totalWeight()) {
         this.elapsed = this.keyframes[this.segment * 1335358807].totalWeight();
      }
   }

   @Override
   double[] sampleCurrent(int seed) {
      try {
         // Returns the raw double array from the curve rather than a Vec3.
         return this.keyframes[this.segment * 1335358807].sampleCurve(this.elapsed);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.b(").append(')').toString());
      }
   }

   @Override
   void readTracksFlagged(ByteStream stream, int count, byte seed) {
      try {
         // Pairs are read as start then end per segment; the old arrays are replaced and segment
         // returns to its first value.
         this.startValues = new float[count];
         this.endValues = new float[count];
         this.segment = 0;

         for(int i = 0; i < count; ++i) {
            this.startValues[i] = stream.readFloat((byte)1);
            this.endValues[i] = stream.readFloat((byte)72);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.ah(").append(')').toString());
      }
   }

   @Override
   float interpolate(float target, float speed, float delta, int seed) {
      try {
         // Progress is elapsed over the curve's totalWeight. Example: weight 8, elapsed 2 gives
         // 0.25, so start 1 and end 5 give 2. A zero weight gives infinity or NaN.
         float progress = this.elapsed / this.keyframes[this.segment * 1335358807].totalWeight();
         return this.startValues[this.segment * 1335358807]
            + (this.endValues[this.segment * 1335358807] - this.startValues[this.segment * 1335358807]) * progress;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.d(").append(')').toString());
      }
   }

   @Override
   double[] sampleNow() {
      // Same lookup as sampleCurrent, without the exception wrapping.
      return this.keyframes[this.segment * 1335358807].sampleCurve(this.elapsed);
   }

   @Override
   void advanceOne(int seed) {
      try {
         this.segment -= 891435417;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.r(").append(')').toString());
      }
   }

   @Override
   public Vec3 getOrigin(byte seed) {
      try {
         // Origin is the same sampled curve point as getPosition.
         return this.getPosition(-566412397);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.q(").append(')').toString());
      }
   }

   @Override
   void readTracks(ByteStream stream, int count) {
      // Start/end layout matches readTracksFlagged; only the readFloat argument differs.
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.segment = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)40);
         this.endValues[i] = stream.readFloat((byte)10);
      }
   }

   @Override
   public Vec3 getPosition(int seed) {
      try {
         // Builds the point from the current curve at elapsed; the keyframes entry for the current
         // segment must exist or the lookup throws.
         Vec3 position = Vec3.obtainZero();
         double[] sample = this.keyframes[this.segment * 1335358807].sampleCurve(this.elapsed);
         position.x = (float)sample[0];
         position.y = (float)sample[1];
         position.z = (float)sample[2];
         return position;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.f(").append(')').toString());
      }
   }

   @Override
   float interpolateStep(float target, float speed, float delta) {
      // Same linear interpolation as interpolate, without the exception wrapping.
      float progress = this.elapsed / this.keyframes[this.segment * 1335358807].totalWeight();
      return this.startValues[this.segment * 1335358807]
         + (this.endValues[this.segment * 1335358807] - this.startValues[this.segment * 1335358807]) * progress;
   }

   @Override
   public Vec3 getAnchor() {
      // Anchor, span and the other point getters all return the current sampled curve point.
      return this.getPosition(-566412397);
   }

   @Override
   void advanceStep() {
      this.segment -= 891435417;
   }

   @Override
   public Vec3 getSpan() {
      return this.getPosition(-566412397);
   }

   @Override
   public Vec3 getOffset() {
      Vec3 position = Vec3.obtainZero();
      double[] sample = this.keyframes[this.segment * 1335358807].sampleCurve(this.elapsed);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }

   @Override
   void addClamped(float delta, float unused, int seed) {
      try {
         // Same upper clamp as accumulateClamped, with a RuntimeException wrapped by ErrorWrap.
         this.elapsed += delta;
         if (this.elapsed > this.keyframes[this.segment * 1335358807].totalWeight()) {
            this.elapsed = this.keyframes[this.segment * 1335358807].totalWeight();
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.l(").append(')').toString());
      }
   }

   @Override
   void advanceFrame() {
      this.segment -= 891435417;
   }

   @Override
   void readTrackValues(ByteStream stream, int count) {
      // Identical pair layout to the other read methods.
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.segment = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)57);
         this.endValues[i] = stream.readFloat((byte)120);
      }
   }

   @Override
   void readTrackDeltas(ByteStream stream, int count) {
      // Identical pair layout to the other read methods.
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.segment = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)83);
         this.endValues[i] = stream.readFloat((byte)17);
      }
   }

   @Override
   public Vec3 getNormal() {
      // Returns the sampled position itself, not a direction derived from the curve.
      Vec3 position = Vec3.obtainZero();
      double[] sample = this.keyframes[this.segment * 1335358807].sampleCurve(this.elapsed);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }
}
