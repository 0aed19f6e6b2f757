/*
 * Holds per-entry triples of start value, end value and span read from a ByteStream. It returns a
 * value interpolated linearly by how far elapsed has run through a given length, scaled by length
 * over the entry's span. Each read method allocates new arrays of count entries, resets index and
 * reads the three floats per entry in start, end, span order. Each advance method adds the same
 * fixed step to index, and the current entry is index times a constant. A read must run before any
 * interpolation, because the arrays start out null.
 */
package unnamed;

public class KeyframeTrack extends SegmentTrack {

   /**
    * Stored scaled: array slots are addressed as index * -1739756455, and each advance adds
    * 9640937.
    */
   int index;
   float[] startValues;
   float[] spans;
   float[] endValues;

   @Override
   void readTracksFlagged(ByteStream stream, int count, byte seed) {
      try {
         // New arrays replace any earlier ones, so a second read discards the previous entries
         // entirely.
         this.startValues = new float[count];
         this.endValues = new float[count];
         this.spans = new float[count];
         this.index = 0;

         // Per entry the stream holds start, end, span in that order; fewer bytes than 3 * count
         // floats fails inside readFloat.
         for(int i = 0; i < count; ++i) {
            this.startValues[i] = stream.readFloat((byte)49);
            this.endValues[i] = stream.readFloat((byte)68);
            this.spans[i] = stream.readFloat((byte)13);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ano.ah(").append(')').toString());
      }
   }

   @Override
   float interpolate(float length, float speed, float delta, int seed) {
      try {
         // Fraction of length covered, clamped to 0..1; for example elapsed 3 over length 2 gives
         // 1.5, clamped to 1.
         float progress = this.elapsed / length;
         if (progress < 0.0F) {
            progress = 0.0F;
         }

         if (progress > 1.0F) {
            progress = 1.0F;
         }

         // Lerp from start to end, then scale by length/span. Example: start 10, end 20, progress
         // 0.25, length 4, span 2 gives (10 + 2.5) * 2 = 25. A zero span or length yields infinity
         // or NaN, because float division does not throw.
         return (this.startValues[this.index * -1739756455] + progress * (this.endValues[this.index * -1739756455] - this.startValues[this.index * -1739756455]))
            * (length / this.spans[this.index * -1739756455]);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ano.d(").append(')').toString());
      }
   }

   @Override
   void advanceStep() {
      // Moves to another entry by the shared fixed step; the index is not range-checked here, so a
      // bad slot only fails at the next array access.
      this.index += 9640937;
   }

   @Override
   void readTracks(ByteStream stream, int count) {
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.spans = new float[count];
      this.index = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)102);
         this.endValues[i] = stream.readFloat((byte)42);
         this.spans[i] = stream.readFloat((byte)12);
      }
   }

   @Override
   void advanceOne(int seed) {
      try {
         this.index += 9640937;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ano.r(").append(')').toString());
      }
   }

   @Override
   void advanceFrame() {
      this.index += 9640937;
   }

   @Override
   void readTrackDeltas(ByteStream stream, int count) {
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.spans = new float[count];
      this.index = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)19);
         this.endValues[i] = stream.readFloat((byte)77);
         this.spans[i] = stream.readFloat((byte)59);
      }
   }

   public KeyframeTrack(Camera2 host) {
      super(host);
      // Arrays stay null until one of the read methods runs.
      this.index = 0;
   }

   @Override
   float interpolateStep(float length, float speed, float delta) {
      // Same clamped progress and scaled lerp as interpolate, without the exception wrapping.
      float progress = this.elapsed / length;
      if (progress < 0.0F) {
         progress = 0.0F;
      }

      if (progress > 1.0F) {
         progress = 1.0F;
      }

      return (this.startValues[this.index * -1739756455] + progress * (this.endValues[this.index * -1739756455] - this.startValues[this.index * -1739756455]))
         * (length / this.spans[this.index * -1739756455]);
   }

   @Override
   void advanceTick() {
      this.index += 9640937;
   }

   @Override
   void advanceIndex() {
      this.index += 9640937;
   }

   @Override
   void readTrackValues(ByteStream stream, int count) {
      // Identical layout to the other read methods; only the readFloat argument differs.
      this.startValues = new float[count];
      this.endValues = new float[count];
      this.spans = new float[count];
      this.index = 0;

      for(int i = 0; i < count; ++i) {
         this.startValues[i] = stream.readFloat((byte)9);
         this.endValues[i] = stream.readFloat((byte)81);
         this.spans[i] = stream.readFloat((byte)12);
      }
   }
}
