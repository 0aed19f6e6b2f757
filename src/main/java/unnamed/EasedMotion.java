/*
 * Produces a speed for the next step toward a target distance. Speed rises by the host's
 * acceleration times delta until it reaches the host's max speed, and falls once the distance
 * needed to stop exceeds the distance left. The inherited elapsed field is the distance covered so
 * far, and the host Camera2 supplies the acceleration and speed limits. Infinite acceleration
 * skips easing and returns max speed at once. The track keeps no per-entry data, so its read and
 * advance overrides leave the stream and state untouched.
 */
package unnamed;

public class EasedMotion extends SegmentTrack {

   static int[] lookupTable;

   public EasedMotion(Camera2 host) {
      super(host);
   }

   /**
    * Writes a fixed constant into the shared MapRenderer.currentPlane whatever seed is passed; a
    * RuntimeException is rethrown as the result of ErrorWrap.wrapException with a fixed label.
    */
   public static void setFlagDefault(int seed) {
      try {
         MapRenderer.currentPlane = 432897995;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ann.q(").append(')').toString());
      }
   }

   // Accelerates towards the maximum speed and brakes once the remaining distance is within stopping range.
   @Override
   float interpolate(float target, float speed, float delta, int seed) {
      try {
         // Distance still to cover; it is negative once elapsed has passed target, which makes the
         // braking branch win for any positive speed.
         float remaining = target - this.elapsed;
         // Infinite acceleration means no easing: speed snaps straight to the maximum.
         if (this.host.getAcceleration((byte)88).rawValue == Float.POSITIVE_INFINITY) {
            speed = this.host.getMaxSpeed(831204215).value();
         } else if (speed / 2.0F * (speed / this.host.getAcceleration((byte)92).value()) > remaining) {
            // Braking branch: speed/2 * speed/accel is the stopping distance v²/(2a). Example:
            // speed 4, acceleration 2 gives 4, so with 3 left it brakes, and with delta 0.5 the
            // speed becomes 4 - 1 = 3.
            speed -= this.host.getAcceleration((byte)11).value() * delta;
            // Clamp at zero so braking never reverses direction.
            if (speed < 0.0F) {
               speed = 0.0F;
            }
         } else if (speed < this.host.getMaxSpeed(831204215).value()) {
            // Otherwise accelerate by acceleration times delta, then cap at max speed; a speed
            // already at or above max is returned unchanged.
            speed += this.host.getAcceleration((byte)57).value() * delta;
            if (speed > this.host.getMaxSpeed(831204215).value()) {
               speed = this.host.getMaxSpeed(831204215).value();
            }
         }

         return speed;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ann.d(").append(')').toString());
      }
   }

   /**
    * This track reads nothing, so the stream position is left where the caller put it.
    */
   @Override
   void readTracksFlagged(ByteStream stream, int count, byte seed) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ann.ah(").append(')').toString());
      }
   }

   @Override
   void readTrackValues(ByteStream stream, int count) {
   }

   @Override
   void advanceOne(int seed) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ann.r(").append(')').toString());
      }
   }

   @Override
   void advanceStep() {
   }

   @Override
   void readTrackDeltas(ByteStream stream, int count) {
   }

   @Override
   void advanceTick() {
   }

   @Override
   float interpolateStep(float target, float speed, float delta) {
      // Same braking and acceleration rule as interpolate, without the exception wrapping.
      float remaining = target - this.elapsed;
      if (this.host.getAcceleration((byte)31).rawValue == Float.POSITIVE_INFINITY) {
         speed = this.host.getMaxSpeed(831204215).value();
      } else if (speed / 2.0F * (speed / this.host.getAcceleration((byte)16).value()) > remaining) {
         speed -= this.host.getAcceleration((byte)104).value() * delta;
         if (speed < 0.0F) {
            speed = 0.0F;
         }
      } else if (speed < this.host.getMaxSpeed(831204215).value()) {
         speed += this.host.getAcceleration((byte)23).value() * delta;
         if (speed > this.host.getMaxSpeed(831204215).value()) {
            speed = this.host.getMaxSpeed(831204215).value();
         }
      }

      return speed;
   }

   @Override
   void readTracks(ByteStream stream, int count) {
   }

   @Override
   void advanceIndex() {
   }

   @Override
   void advanceFrame() {
   }
}
