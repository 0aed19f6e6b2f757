package unnamed;

/**
 * Follows a sequence of curves, one per segment, sampling position from the current curve and
 * blending a scalar linearly between per-segment start and end values.
 */
public class PathTrack extends Interpolator {

   int segment;
   float[] startValues;
   float[] endValues;

   public PathTrack(Host host) {
      super(host);
      this.segment = 0;
   }

   @Override
   void advanceIndex() {
      // All advance methods step to the next segment with no bound check against the curve or
      // value arrays.
      this.segment -= 891435417;
   }

   @Override
   void moveTimeBy(float delta, float unused) {
      // Time only grows here and is capped at the current curve's duration, so position stops at
      // the curve end instead of running past it.
      this.time += delta;
      if (this.time > this.curves[this.segment * 1335358807].duration()) {
         this.time = this.curves[this.segment * 1335358807].duration();
      }
   }

   @Override
   public Vec3 getPositionValue() {
      return this.getPositionAt(-566412397);
   }

   @Override
   void advanceTick() {
      this.segment -= 891435417;
   }

   @Override
   public Vec3 getCurrentPosition() {
      // Only the first three components of the curve sample are used, as x, y and z; a shorter
      // sample throws.
      Vec3 position = Vec3.obtainZero();
      double[] sample = this.curves[this.segment * 1335358807].sample(this.time);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }

   @Override
   void moveTime(float delta, float unused) {
      this.time += delta;
      if (this.time > this.curves[this.segment * 1335358807].duration()) {
         this.time = this.curves[this.segment * 1335358807].duration();
      }
   }

   @Override
   double[] getSample(int seed) {
      try {
         return this.curves[this.segment * 1335358807].sample(this.time);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.b(").append(')').toString());
      }
   }

   @Override
   void readTracksFlagged(ByteStream stream, int count, byte seed) {
      try {
         // Reading replaces both arrays and rewinds to the first segment; the curves themselves
         // are left as they are.
         this.startValues = new float[count];
         this.endValues = new float[count];
         this.segment = 0;

         for(int i = 0; i < count; ++i) {
            // Each segment contributes a start then an end value.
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
         // Progress is time over the curve duration with no clamp, so a zero duration yields
         // infinity or NaN.
         float progress = this.time / this.curves[this.segment * 1335358807].duration();
         return this.startValues[this.segment * 1335358807]
            + (this.endValues[this.segment * 1335358807] - this.startValues[this.segment * 1335358807]) * progress;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.d(").append(')').toString());
      }
   }

   @Override
   double[] getSamplePoints() {
      return this.curves[this.segment * 1335358807].sample(this.time);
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
   public Vec3 getPositionFor(byte seed) {
      try {
         // All snapshot-style getters return a newly built position from the current sample rather
         // than a stored one.
         return this.getPositionAt(-566412397);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anq.q(").append(')').toString());
      }
   }

   @Override
   void readTracks(ByteStream stream, int count) {
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.segment = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)40);
         this.endValues[i] = stream.readFloat((byte)10);
      }
   }

   @Override
   public Vec3 getPositionAt(int seed) {
      try {
         Vec3 position = Vec3.obtainZero();
         double[] sample = this.curves[this.segment * 1335358807].sample(this.time);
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
      float progress = this.time / this.curves[this.segment * 1335358807].duration();
      return this.startValues[this.segment * 1335358807]
         + (this.endValues[this.segment * 1335358807] - this.startValues[this.segment * 1335358807]) * progress;
   }

   @Override
   public Vec3 getPositionCopy() {
      return this.getPositionAt(-566412397);
   }

   @Override
   void advanceStep() {
      this.segment -= 891435417;
   }

   @Override
   public Vec3 getPositionSnapshot() {
      return this.getPositionAt(-566412397);
   }

   @Override
   public Vec3 getPosition() {
      Vec3 position = Vec3.obtainZero();
      double[] sample = this.curves[this.segment * 1335358807].sample(this.time);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }

   @Override
   void advanceTime(float delta, float unused, int seed) {
      try {
         this.time += delta;
         if (this.time > this.curves[this.segment * 1335358807].duration()) {
            this.time = this.curves[this.segment * 1335358807].duration();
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
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.segment = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)83);
         this.endValues[i] = stream.readFloat((byte)17);
      }
   }

   @Override
   public Vec3 getLatestPosition() {
      Vec3 position = Vec3.obtainZero();
      double[] sample = this.curves[this.segment * 1335358807].sample(this.time);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }
}
