/*
 * Moves a point along a chain of curve segments, each preceded by a wait, and samples or draws
 * that point. load and readModel read a count byte and then one curve and one wait per segment,
 * then pass the rest of the stream to readTracksFlagged. The add, append and push methods instead
 * grow the arrays one segment at a time. tick, adjustFrame and animate share one stepping routine:
 * delta first pays off the current segment's wait, then goes in frame-sized slices to interpolate,
 * and each result is added to elapsed up to the curve's total weight. When a curve is used up,
 * stepping moves to the next segment, and the position getters sample the current curve at
 * elapsed.
 */
package unnamed;

public abstract class SegmentTrack extends NumberFormatter {

   /**
    * keyframes and durations run parallel by segment index, and every method that writes one
    * writes the other at the same index.
    */
   CurveModel[] keyframes;
   /**
    * Each entry is a wait that stepping counts down and leaves at 0 once used, so a segment's wait
    * is spent only once unless the arrays are reloaded.
    */
   float[] durations;
   /**
    * Filled only by the add methods; load and readModel do not touch it.
    */
   int[] keyframeIds;
   /**
    * Position along the current curve, from 0 up to that curve's totalWeight; the clamping adders
    * never push it past that bound.
    */
   float elapsed;
   /**
    * The last amount returned by interpolate. It goes back in as the current value on the next
    * step, and resets to 0 when a new segment starts.
    */
   float carry;
   // Kept encoded: multiply by 1163936461 to get the index.
   int segmentIndex;

   abstract void advanceStep();

   abstract float interpolate(float length, float current, float step, int unused);

   abstract void advanceTick();

   abstract void advanceIndex();

   abstract float interpolateStep(float start, float end, float progress);

   /**
    * Example: elapsed 9.5 plus amount 1 with limit 10 gives 10, not 10.5, so a later elapsed >=
    * length test sees the curve as finished.
    */
   void accumulateClamped(float amount, float limit) {
      this.elapsed += amount;
      if(this.elapsed > limit) {
         this.elapsed = limit;
      }

   }

   @Override
   public Vec3 getTarget() {
      Vec3 position = Vec3.obtainZero();
      double[] sample = this.sampleNow();
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }

   @Override
   public void render(SpriteWidget widget, Transform2 transform, int offsetX, int offsetZ, float angle, byte unused) {
      try {
         // The start point is the host's matrix point and the end point the current curve sample.
         // Both have the offsets taken from x and z before the direction between them is found.
         double[] start = this.host.getMatrixValues(-795909107);
         start[0] -= (double)offsetX;
         start[2] -= (double)offsetZ;
         double[] end = this.sampleCurrent(-209400975);
         end[0] -= (double)offsetX;
         end[2] -= (double)offsetZ;
         // Both y values are negated so the direction and the drawn segment share the same flipped
         // vertical axis.
         start[1] *= -1.0D;
         end[1] *= -1.0D;
         Vec3 direction = Vec3.obtainZero();
         direction.x = (float)(end[0] - start[0]);
         direction.y = (float)(end[1] - start[1]);
         direction.z = (float)(end[2] - start[2]);
         direction.normalize();
         Quaternion rotation = new Quaternion();
         rotation.setAxisAngleFrom(direction, angle);
         // Crossing direction with world up and then with direction again gives a vector square to
         // direction and lying in the plane that holds world up. Rotating it about direction by
         // angle then sets the segment's roll.
         Vec3 up = Vec3.crossCopy(Vec3.crossCopy(direction, Vec3.obtainXyz(0.0F, 1.0F, 0.0F)), direction);
         up.transformByQuat(rotation);
         transform.drawSegment(start[0], start[1], start[2], end[0], end[1], end[2], up.x, up.y, up.z);
         up.release2();
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.t(" + ')');
      }
   }

   /**
    * Same clamped add as accumulateClamped and advanceClamped; the stepping loops call this
    * version.
    */
   void addClamped(float amount, float limit, int unused) {
      try {
         this.elapsed += amount;
         if(this.elapsed > limit) {
            this.elapsed = limit;
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.l(" + ')');
      }
   }

   @Override
   public void tick(float delta, int unused) {
      try {
         CurveModel curve = this.keyframes[this.segmentIndex * 1163936461];
         // Wait phase: if the current wait covers delta, it is reduced and no motion happens, so a
         // wait of 0.5 with delta 0.2 leaves 0.3. Otherwise the wait is zeroed and the rest moves
         // the point, so wait 0.5 with delta 0.8 leaves 0.3 for motion.
         if(this.durations[this.segmentIndex * 1163936461] > 0.0F) {
            if(this.durations[this.segmentIndex * 1163936461] >= delta) {
               this.durations[this.segmentIndex * 1163936461] -= delta;
               return;
            }

            delta -= this.durations[this.segmentIndex * 1163936461];
            this.durations[this.segmentIndex * 1163936461] = 0.0F;
         }

         // Curve motion goes in steps of at most one frame so interpolate sees steady increments.
         float frameStep = 1.0F / RichTextRenderer.frameDelay((byte)-37);

         // Runs until delta is spent, or returns early once the last segment is finished or the
         // next wait absorbs what is left.
         while(delta > 0.0F) {
            float length = curve.totalWeight();
            if(this.elapsed >= length) {
               // On the last segment there is nothing further to advance to, so any remaining
               // delta is dropped and elapsed stays at the curve's end.
               if(1 + this.segmentIndex * 1163936461 == this.keyframes.length) {
                  return;
               }

               // The next wait takes the whole delta while the index stays put, so the next call
               // finds elapsed at length again and keeps paying off that same wait here.
               if(this.durations[this.segmentIndex * 1163936461 + 1] >= delta) {
                  this.durations[1 + this.segmentIndex * 1163936461] -= delta;
                  return;
               }

               // move on to the next segment
               this.segmentIndex -= 1536329211;
               // The index now names the new segment, whose wait was just shown to be smaller than
               // delta, so paying it off here leaves delta positive for motion.
               delta -= this.durations[this.segmentIndex * 1163936461];
               this.durations[this.segmentIndex * 1163936461] = 0.0F;
               // advanceOne runs after the index has moved and before elapsed and carry reset,
               // so it sees the new index with the old position.
               this.advanceOne(-2133600563);
               this.elapsed = 0.0F;
               this.carry = 0.0F;
               // curve and length are refreshed so the inner loop works on the new segment.
               curve = this.keyframes[this.segmentIndex * 1163936461];
               length = curve.totalWeight();
            }

            // Each pass gives interpolate min(delta, frameStep) but subtracts a full frameStep, so
            // a short last slice drives delta to zero or below. With frameStep 0.02 and delta 0.05
            // the slices are 0.02, 0.02 and 0.01, and delta ends at -0.01.
            while(delta > 0.0F && this.elapsed < length) {
               // The previous result goes back in as the current value, giving interpolate a
               // running state across slices and calls.
               this.carry = this.interpolate(length, this.carry, Math.min(delta, frameStep), 415339034);
               delta -= frameStep;
               // Capping at length lets elapsed reach the curve end exactly, which the outer
               // loop's elapsed >= length test needs before it switches segments.
               this.addClamped(this.carry, length, -1135534432);
            }
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.p(" + ')');
      }
   }

   abstract void readTracks(ByteStream stream, int count);

   abstract void advanceFrame();

   @Override
   public Vec3 getCenter() {
      return this.getPosition(-566412397);
   }

   double[] sampleCurrent(int unused) {
      try {
         // Gives the same sample as sampleNow.
         CurveModel curve = this.keyframes[this.segmentIndex * 1163936461];
         return curve.sampleCurve(this.elapsed);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.b(" + ')');
      }
   }

   @Override
   public Vec3 getPosition(int unused) {
      try {
         Vec3 position = Vec3.obtainZero();
         double[] sample = this.sampleNow();
         position.x = (float)sample[0];
         position.y = (float)sample[1];
         position.z = (float)sample[2];
         return position;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.f(" + ')');
      }
   }

   @Override
   public void readModel(ByteStream stream) {
      // Position resets before reading so playback restarts at the first segment's wait.
      this.elapsed = 0.0F;
      this.carry = 0.0F;
      this.segmentIndex = 0;
      // The count is one unsigned byte, so a stream holds 0 to 255 segments.
      int count = stream.readUnsignedByte(-438436456);
      this.keyframes = new CurveModel[count];
      this.durations = new float[count];

      for(int i = 0; i < count; ++i) {
         this.keyframes[i] = new CurveModel(stream);
         this.durations[i] = stream.readFloat((byte)49);
      }

      // Whatever the stream holds after the segments goes to the subclass with the same count.
      this.readTracksFlagged(stream, count, (byte)-66);
   }

   abstract void readTrackDeltas(ByteStream stream, int count);

   abstract void readTrackValues(ByteStream stream, int count);

   abstract void readTracksFlagged(ByteStream stream, int count, byte unused);

   /**
    * Each call copies all arrays into ones a slot longer, so n appends copy on the order of n
    * squared elements; the first call just makes single-element arrays.
    */
   public void pushKeyframe(CurveModel curve, int id, float duration) {
      if(this.keyframes == null) {
         this.keyframes = new CurveModel[]{curve};
         this.durations = new float[]{duration};
         this.keyframeIds = new int[]{id};
      } else {
         CurveModel[] grownKeyframes = new CurveModel[this.keyframes.length + 1];
         float[] grownDurations = new float[this.keyframes.length + 1];
         int[] grownIds = new int[this.keyframes.length + 1];
         // All three copies use keyframes.length, so this relies on the three arrays having equal
         // length.
         System.arraycopy(this.keyframes, 0, grownKeyframes, 0, this.keyframes.length);
         System.arraycopy(this.durations, 0, grownDurations, 0, this.keyframes.length);
         System.arraycopy(this.keyframeIds, 0, grownIds, 0, this.keyframes.length);
         this.keyframes = grownKeyframes;
         this.durations = grownDurations;
         this.keyframeIds = grownIds;
         this.keyframes[this.keyframes.length - 1] = curve;
         this.durations[this.durations.length - 1] = duration;
         this.keyframeIds[this.keyframeIds.length - 1] = id;
      }

   }

   @Override
   public boolean isReady(int unused) {
      try {
         // True as soon as keyframes exists, whether it came from loading or from the add methods.
         return null != this.keyframes;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.w(" + ')');
      }
   }

   @Override
   public void drawOverlay(SpriteWidget widget, Transform2 transform, int offsetX, int offsetZ, float angle) {
      // Same start, end and up-vector build as render.
      double[] start = this.host.getMatrixValues(-795909107);
      start[0] -= (double)offsetX;
      start[2] -= (double)offsetZ;
      double[] end = this.sampleCurrent(-209400975);
      end[0] -= (double)offsetX;
      end[2] -= (double)offsetZ;
      start[1] *= -1.0D;
      end[1] *= -1.0D;
      Vec3 direction = Vec3.obtainZero();
      direction.x = (float)(end[0] - start[0]);
      direction.y = (float)(end[1] - start[1]);
      direction.z = (float)(end[2] - start[2]);
      direction.normalize();
      Quaternion rotation = new Quaternion();
      rotation.setAxisAngleFrom(direction, angle);
      Vec3 up = Vec3.crossCopy(Vec3.crossCopy(direction, Vec3.obtainXyz(0.0F, 1.0F, 0.0F)), direction);
      up.transformByQuat(rotation);
      transform.drawSegment(start[0], start[1], start[2], end[0], end[1], end[2], up.x, up.y, up.z);
      up.release2();
   }

   double[] sampleNow() {
      CurveModel curve = this.keyframes[this.segmentIndex * 1163936461];
      return curve.sampleCurve(this.elapsed);
   }

   abstract void advanceOne(int unused);

   @Override
   public Vec3 getAnchor() {
      return this.getPosition(-566412397);
   }

   @Override
   public boolean hasPosition() {
      return null != this.keyframes;
   }

   public void addKeyframe(CurveModel curve, int id, float duration, byte unused) {
      try {
         // Same growth as pushKeyframe.
         if(this.keyframes == null) {
            this.keyframes = new CurveModel[]{curve};
            this.durations = new float[]{duration};
            this.keyframeIds = new int[]{id};
         } else {
            CurveModel[] grownKeyframes = new CurveModel[this.keyframes.length + 1];
            float[] grownDurations = new float[this.keyframes.length + 1];
            int[] grownIds = new int[this.keyframes.length + 1];
            System.arraycopy(this.keyframes, 0, grownKeyframes, 0, this.keyframes.length);
            System.arraycopy(this.durations, 0, grownDurations, 0, this.keyframes.length);
            System.arraycopy(this.keyframeIds, 0, grownIds, 0, this.keyframes.length);
            this.keyframes = grownKeyframes;
            this.durations = grownDurations;
            this.keyframeIds = grownIds;
            this.keyframes[this.keyframes.length - 1] = curve;
            this.durations[this.durations.length - 1] = duration;
            this.keyframeIds[this.keyframeIds.length - 1] = id;
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.h(" + ')');
      }
   }

   @Override
   public boolean isSolid() {
      return null != this.keyframes;
   }

   /**
    * Starts on segment 0 with nothing elapsed; keyframes stays null until loaded or added, so the
    * readiness checks report false.
    */
   SegmentTrack(Camera2 camera) {
      super(camera);
      this.segmentIndex = 0;
      this.elapsed = 0.0F;
      this.carry = 0.0F;
   }

   @Override
   public Vec3 getOrigin(byte unused) {
      try {
         return this.getPosition(-566412397);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.q(" + ')');
      }
   }

   @Override
   public boolean isMoving() {
      return null != this.keyframes;
   }

   void advanceClamped(float amount, float limit) {
      this.elapsed += amount;
      if(this.elapsed > limit) {
         this.elapsed = limit;
      }

   }

   @Override
   public Vec3 getSpan() {
      return this.getPosition(-566412397);
   }

   @Override
   public Vec3 getOffset() {
      Vec3 position = Vec3.obtainZero();
      // Samples the current curve directly, the same as sampleNow.
      double[] sample = this.keyframes[this.segmentIndex * 1163936461].sampleCurve(this.elapsed);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }

   @Override
   public void drawShadow(SpriteWidget widget, Transform2 transform, int offsetX, int offsetZ, float angle) {
      // Same start, end and up-vector build as render.
      double[] start = this.host.getMatrixValues(-795909107);
      start[0] -= (double)offsetX;
      start[2] -= (double)offsetZ;
      double[] end = this.sampleCurrent(-209400975);
      end[0] -= (double)offsetX;
      end[2] -= (double)offsetZ;
      start[1] *= -1.0D;
      end[1] *= -1.0D;
      Vec3 direction = Vec3.obtainZero();
      direction.x = (float)(end[0] - start[0]);
      direction.y = (float)(end[1] - start[1]);
      direction.z = (float)(end[2] - start[2]);
      direction.normalize();
      Quaternion rotation = new Quaternion();
      rotation.setAxisAngleFrom(direction, angle);
      Vec3 up = Vec3.crossCopy(Vec3.crossCopy(direction, Vec3.obtainXyz(0.0F, 1.0F, 0.0F)), direction);
      up.transformByQuat(rotation);
      transform.drawSegment(start[0], start[1], start[2], end[0], end[1], end[2], up.x, up.y, up.z);
      up.release2();
   }

   @Override
   public void adjustFrame(float delta) {
      // Same stepping as tick, so a change to one stepping routine needs the same change in tick,
      // adjustFrame and animate.
      CurveModel curve = this.keyframes[this.segmentIndex * 1163936461];
      if(this.durations[this.segmentIndex * 1163936461] > 0.0F) {
         if(this.durations[this.segmentIndex * 1163936461] >= delta) {
            this.durations[this.segmentIndex * 1163936461] -= delta;
            return;
         }

         delta -= this.durations[this.segmentIndex * 1163936461];
         this.durations[this.segmentIndex * 1163936461] = 0.0F;
      }

      float frameStep = 1.0F / RichTextRenderer.frameDelay((byte)-51);

      while(delta > 0.0F) {
         float length = curve.totalWeight();
         if(this.elapsed >= length) {
            if(1 + this.segmentIndex * 1163936461 == this.keyframes.length) {
               return;
            }

            if(this.durations[this.segmentIndex * 1163936461 + 1] >= delta) {
               this.durations[1 + this.segmentIndex * 1163936461] -= delta;
               return;
            }

            // move on to the next segment
            this.segmentIndex -= 1536329211;
            // As in tick, the new segment's wait is paid off before advanceOne runs and before
            // elapsed and carry reset.
            delta -= this.durations[this.segmentIndex * 1163936461];
            this.durations[this.segmentIndex * 1163936461] = 0.0F;
            this.advanceOne(-2060773127);
            this.elapsed = 0.0F;
            this.carry = 0.0F;
            curve = this.keyframes[this.segmentIndex * 1163936461];
            length = curve.totalWeight();
         }

         // As in tick, each slice subtracts a full frameStep while passing at most the remaining
         // delta to interpolate.
         while(delta > 0.0F && this.elapsed < length) {
            this.carry = this.interpolate(length, this.carry, Math.min(delta, frameStep), 415339034);
            delta -= frameStep;
            this.addClamped(this.carry, length, -1538506773);
         }
      }

   }

   public void appendKeyframe(CurveModel curve, int id, float duration) {
      if(this.keyframes == null) {
         this.keyframes = new CurveModel[]{curve};
         this.durations = new float[]{duration};
         this.keyframeIds = new int[]{id};
      } else {
         CurveModel[] grownKeyframes = new CurveModel[this.keyframes.length + 1];
         float[] grownDurations = new float[this.keyframes.length + 1];
         int[] grownIds = new int[this.keyframes.length + 1];
         System.arraycopy(this.keyframes, 0, grownKeyframes, 0, this.keyframes.length);
         System.arraycopy(this.durations, 0, grownDurations, 0, this.keyframes.length);
         System.arraycopy(this.keyframeIds, 0, grownIds, 0, this.keyframes.length);
         this.keyframes = grownKeyframes;
         this.durations = grownDurations;
         this.keyframeIds = grownIds;
         this.keyframes[this.keyframes.length - 1] = curve;
         this.durations[this.durations.length - 1] = duration;
         this.keyframeIds[this.keyframeIds.length - 1] = id;
      }

   }

   @Override
   public void load(ByteStream stream, int unused) {
      try {
         // Same reset and read order as readModel.
         this.elapsed = 0.0F;
         this.carry = 0.0F;
         this.segmentIndex = 0;
         int count = stream.readUnsignedByte(-438436456);
         this.keyframes = new CurveModel[count];
         this.durations = new float[count];

         for(int i = 0; i < count; ++i) {
            this.keyframes[i] = new CurveModel(stream);
            this.durations[i] = stream.readFloat((byte)85);
         }

         this.readTracksFlagged(stream, count, (byte)-80);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajo.g(" + ')');
      }
   }

   @Override
   public boolean isReady() {
      return null != this.keyframes;
   }

   @Override
   public void animate(float delta) {
      // Same stepping as tick; only the constants passed along differ.
      CurveModel curve = this.keyframes[this.segmentIndex * 1163936461];
      if(this.durations[this.segmentIndex * 1163936461] > 0.0F) {
         if(this.durations[this.segmentIndex * 1163936461] >= delta) {
            this.durations[this.segmentIndex * 1163936461] -= delta;
            return;
         }

         delta -= this.durations[this.segmentIndex * 1163936461];
         this.durations[this.segmentIndex * 1163936461] = 0.0F;
      }

      float frameStep = 1.0F / RichTextRenderer.frameDelay((byte)-72);

      while(delta > 0.0F) {
         float length = curve.totalWeight();
         if(this.elapsed >= length) {
            if(1 + this.segmentIndex * 1163936461 == this.keyframes.length) {
               return;
            }

            if(this.durations[this.segmentIndex * 1163936461 + 1] >= delta) {
               this.durations[1 + this.segmentIndex * 1163936461] -= delta;
               return;
            }

            // move on to the next segment
            this.segmentIndex -= 1536329211;
            delta -= this.durations[this.segmentIndex * 1163936461];
            this.durations[this.segmentIndex * 1163936461] = 0.0F;
            this.advanceOne(-2073042136);
            this.elapsed = 0.0F;
            this.carry = 0.0F;
            curve = this.keyframes[this.segmentIndex * 1163936461];
            length = curve.totalWeight();
         }

         while(delta > 0.0F && this.elapsed < length) {
            this.carry = this.interpolate(length, this.carry, Math.min(delta, frameStep), 415339034);
            delta -= frameStep;
            this.addClamped(this.carry, length, -1070997097);
         }
      }

   }

   @Override
   public Vec3 getNormal() {
      Vec3 position = Vec3.obtainZero();
      // Samples the current curve directly, the same as sampleNow.
      double[] sample = this.keyframes[this.segmentIndex * 1163936461].sampleCurve(this.elapsed);
      position.x = (float)sample[0];
      position.y = (float)sample[1];
      position.z = (float)sample[2];
      return position;
   }
}
