/*
 * Keeps a camera attached to a followed entity at an offset expressed in an orientation's frame,
 * optionally turned to the entity's horizontal heading, and pitched away from terrain that rises
 * above it. Configuration comes either through setTarget or by reading a fixed field order from a
 * ByteStream, after which followTarget is resolved through the host viewport's loader. Each
 * per-frame update first pitches orientation by bisection while sampleHeight reports a positive
 * delta. It then eases the smoothed rotation toward the computed orientation, refreshes lookTarget
 * from the entity, and hands cameraPos, lookTarget and lookAt to the host. Position getters either
 * return cameraPos or baseOffset themselves, or add baseOffset turned by rotation to cameraPos in
 * a pooled vector the caller releases.
 */
package unnamed;

public class FollowCamera extends AnimationBase {
   static ArchiveCache config;
   /**
    * World point that sampleHeight and transformPoint measure the offset from; starts as NaN, and
    * each update copies the followed entity's map coordinates into it.
    */
   final Vec3 lookTarget;

   /**
    * Offset from the anchor point, turned by an orientation before being added; set by setTarget
    * or read from the stream.
    */
   final Vec3 baseOffset;

   /**
    * Configured orientation; adjustForCollision pitches it in place, so that change carries into
    * later frames. It is public and final, so outside code shares this one instance.
    */
   public final Quaternion orientation;

   /**
    * Entity being followed; every per-frame update and every reload is skipped while it is null.
    */
   SequenceSource followTarget;

   /**
    * Stored multiplied by a fixed constant on every write; computeOrientation multiplies it by
    * another constant before comparing it with the heading length.
    */
   int minPitchDistance;

   /**
    * Also stored scaled; every reader multiplies it by 378802249 before using it as a plane
    * number. It is overwritten from the target's tile level in setTarget and on each collision
    * pass.
    */
   int floorLevel;

   /**
    * Starts with NaN in all three components, and the visibility checks test only x. This class
    * never assigns its components; it passes the vector to host.applyMatrix each update and
    * exposes it through several getters.
    */
   final Vec3 cameraPos;

   /**
    * When true, computeOrientation appends a yaw turn that follows the entity's horizontal
    * heading; the stream format sets it only for a flag byte equal to 1.
    */
   boolean rotateWithTarget;

   /**
    * Passed to host.applyMatrix on every update and not read anywhere else in this class.
    */
   final Vec3 lookAt;

   /**
    * Smoothed orientation, eased toward the computed orientation each update; findTile, getTarget
    * and getFocus use it rather than orientation.
    */
   final Quaternion rotation;

   public static SharedState sharedState;

   /**
    * Follows the same steps as adjustForCollision, without its exception wrapping; the comments
    * there cover the plane choice and the bisection.
    */
   void adjustCameraHeight(int[][][] collisionMap, CollisionFlags collisionLevel, int mapCenterX, int mapCenterY) {
      if(this.isVisibleAt(-1984557909) && (this.host.isFollowEnabled(809001650) || this.host.isZoomEnabled(274131076))) {
         TileLocation targetTile = this.followTarget.getItem(-498495967);
         this.floorLevel = targetTile.level * -1132995097;
         int plane = 378802249 * this.floorLevel;
         boolean checkUpperPlane = null != collisionLevel;
         if(3 == 378802249 * this.floorLevel) {
            checkUpperPlane = false;
         } else if(null != collisionLevel && collisionLevel.isWalkableAt(1142957569 * targetTile.x - mapCenterX >> 9, targetTile.z * -1200234685 - mapCenterY >> 9, 876289327)) {
            plane = 1 + 378802249 * this.floorLevel;
            checkUpperPlane = false;
         }

         if(this.host.isZoomEnabled(274131076) && collisionMap != null) {
            float heightDelta = this.sampleHeight(collisionMap, collisionLevel, mapCenterX, mapCenterY, plane, checkUpperPlane, (byte)-83);
            if(Float.isNaN(heightDelta)) {
               return;
            }

            if(heightDelta > 0.0F) {
               // bisect the pitch until the camera is no longer below the ground
               float upperBound = 3.1415927F;
               Vec3 forward = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
               forward.transformByQuat(this.orientation);
               Vec3 flatForward = Vec3.obtainXyz(forward.x, 0.0F, forward.z);
               flatForward.normalize();
               float lowerBound = Vec3.dotOf(forward, flatForward);

               for(int step = 0; step < 10; ++step) {
                  float angle = (lowerBound + upperBound) / 2.0F - lowerBound;
                  float halfStep = angle;
                  if(heightDelta > 0.0F) {
                     angle *= -1.0F;
                  }

                  Vec3 axis = Vec3.obtainXyz(1.0F, 0.0F, 0.0F);
                  axis.transformByQuat(this.orientation);
                  Quaternion pitch = Quaternion.obtainIdentity();
                  pitch.setAxisAngleFrom(axis, angle);
                  this.orientation.postMultiply(pitch);
                  this.orientation.normalizeSelf();
                  axis.release2();
                  pitch.release();
                  heightDelta = this.sampleHeight(collisionMap, collisionLevel, mapCenterX, mapCenterY, plane, checkUpperPlane, (byte)-83);
                  if(Float.isNaN(heightDelta)) {
                     return;
                  }

                  if(heightDelta > 0.0F) {
                     lowerBound += halfStep;
                  } else {
                     upperBound -= halfStep;
                  }
               }

            }
         }
      }
   }

   /**
    * cameraPos and lookTarget start as NaN, so isVisibleAt stays false and no collision pass runs
    * until cameraPos.x holds a number.
    */
   public FollowCamera(Camera2 camera) {
      super(camera);
      this.baseOffset = new Vec3();
      this.orientation = new Quaternion();
      this.minPitchDistance = 1718965144;
      this.cameraPos = new Vec3(Float.NaN, Float.NaN, Float.NaN);
      this.lookTarget = new Vec3(Float.NaN, Float.NaN, Float.NaN);
      this.lookAt = new Vec3();
      this.rotation = new Quaternion();
   }

   @Override
   public void renderScene(float delta, int[][][] collisionMap, CollisionFlags collisionLevel, int mapCenterX, int mapCenterY, short unusedFlag) {
      try {
         if(this.followTarget != null) {
            this.adjustForCollision(collisionMap, collisionLevel, mapCenterX, mapCenterY, 1857990447);
            Quaternion targetRotation = this.computeOrientation((byte)56);
            // Eases the smoothed rotation toward the target by the host's factor, so a turn is
            // spread over several frames.
            this.rotation.slerp(targetRotation, this.host.getSmoothFactor((byte)-102));
            // If the eased result has a NaN y component, the target is copied outright so that
            // value is not kept.
            if(Float.isNaN(this.rotation.y)) {
               this.rotation.setFrom(targetRotation);
            }

            // targetRotation is a pooled copy from computeOrientation and goes back to the pool
            // after its last use.
            targetRotation.release();
            this.lookTarget.set(this.followTarget.getItem(-498495967).toMapCoords(1692981332));
            this.host.applyMatrix(true, delta, this.cameraPos, this.host.createSnapshot(-1606088903), this.lookTarget, this.lookAt, (byte)47);
         }
      } catch (RuntimeException ex) {
         // Rethrows any runtime failure wrapped with a tag for this method.
         throw ErrorWrap.wrapException(ex, "adw.p(" + ')');
      }
   }

   @Override
   public void applyOffset(SpriteWidget widget, int originX, int originZ, int unusedFlag) {
      try {
         Vec3 pos = this.findTile((byte)-26);
         widget.width = -1095005605 * ((int)pos.x - originX);
         widget.height = 658101309 * ((int)(-pos.y));
         widget.colour = 829900293 * ((int)pos.z - originZ);
         // findTile hands out a pooled vector, so it is released once the three fields are copied.
         pos.release2();
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.o(" + ')');
      }
   }

   @Override
   public void moveTo(SpriteWidget widget, int originX, int originZ) {
      Vec3 pos = this.findTile((byte)31);
      widget.width = -1095005605 * ((int)pos.x - originX);
      widget.height = 658101309 * ((int)(-pos.y));
      widget.colour = 829900293 * ((int)pos.z - originZ);
      pos.release2();
   }

   @Override
   public void attachHud(ByteStream buffer) {
      ToggleState4 sequenceType = ActionDispatch.lookupByFlag(buffer.readUnsignedByte(-438436456), 1890861166);
      int sequenceId = buffer.readShortUnsignedF((short)29196);
      this.baseOffset.readFromBuffer(buffer);
      this.orientation.readFrom(buffer);
      // Only a flag value of 1 enables rotation; 0 or any other value leaves it off.
      if(buffer.readUnsignedByte(-438436456) == 1) {
         this.rotateWithTarget = true;
      } else {
         this.rotateWithTarget = false;
      }

      // Stored multiplied by the same constant that setTarget uses.
      this.minPitchDistance = buffer.readShortUnsignedF((short)2167) * 1318559851;
      // The loader is called only after the whole record has been consumed from the buffer.
      this.followTarget = this.host.getViewport(1833003619).loadModelB(sequenceType, sequenceId, (byte)16);
   }

   @Override
   public void drawAt(SpriteWidget widget, int originX, int originZ) {
      Vec3 pos = this.findTile((byte)39);
      widget.width = -1095005605 * ((int)pos.x - originX);
      widget.height = 658101309 * ((int)(-pos.y));
      widget.colour = 829900293 * ((int)pos.z - originZ);
      pos.release2();
   }

   @Override
   public float getSpeed() {
      return 0.0F;
   }

   @Override
   public float getProgress() {
      return 0.0F;
   }

   /**
    * Returns the live cameraPos instance rather than a copy, so a caller's writes change this
    * camera's state.
    */
   public Vec3 getPosition(int unusedFlag) {
      try {
         return this.cameraPos;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.ac(" + ')');
      }
   }

   @Override
   public boolean isPaused() {
      return !Float.isNaN(this.cameraPos.x);
   }

   @Override
   public TileLocation getBackBuffer() {
      Vec3 pos = this.findTile((byte)-29);
      TileLocation tile = new TileLocation(378802249 * this.floorLevel, (int)pos.x, (int)pos.y, (int)pos.z);
      pos.release2();
      return tile;
   }

   /**
    * Reads the configured orientation rather than the smoothed rotation. It therefore reflects any
    * pitch from adjustForCollision, but not the easing or the yaw turn added by
    * computeOrientation.
    */
   public float getHeadingYaw() {
      return UrlCodec2.getElevation(this.orientation, 37104521);
   }

   /**
    * Returns the live baseOffset instance, not a copy.
    */
   public Vec3 getBasePosition(int unusedFlag) {
      try {
         return this.baseOffset;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.aa(" + ')');
      }
   }

   @Override
   public void lookAt(SpriteWidget widget, int originX, int originZ) {
      Vec3 pos = this.findTile((byte)19);
      widget.width = -1095005605 * ((int)pos.x - originX);
      widget.height = 658101309 * ((int)(-pos.y));
      widget.colour = 829900293 * ((int)pos.z - originZ);
      pos.release2();
   }

   /**
    * Also derived from the configured orientation, but through CacheResource.headingAngle.
    */
   public float getHeadingPitch() {
      return CacheResource.headingAngle(this.orientation, (byte)75);
   }

   @Override
   public TileLocation getViewport(byte unusedFlag) {
      try {
         Vec3 pos = this.findTile((byte)16);
         TileLocation tile = new TileLocation(378802249 * this.floorLevel, (int)pos.x, (int)pos.y, (int)pos.z);
         pos.release2();
         return tile;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.t(" + ')');
      }
   }

   /**
    * Gives the same value as getHeadingPitch.
    */
   public float getDisplayElevation() {
      return CacheResource.headingAngle(this.orientation, (byte)35);
   }

   @Override
   public void bindWidget(ByteStream buffer, byte unusedFlag) {
      try {
         ToggleState4 sequenceType = ActionDispatch.lookupByFlag(buffer.readUnsignedByte(-438436456), 1890861166);
         int sequenceId = buffer.readShortUnsignedF((short)10393);
         this.baseOffset.readFromBuffer(buffer);
         this.orientation.readFrom(buffer);
         if(buffer.readUnsignedByte(-438436456) == 1) {
            this.rotateWithTarget = true;
         } else {
            this.rotateWithTarget = false;
         }

         this.minPitchDistance = buffer.readShortUnsignedF((short)22158) * 1318559851;
         this.followTarget = this.host.getViewport(1891570636).loadModelB(sequenceType, sequenceId, (byte)16);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.z(" + ')');
      }
   }

   /**
    * Gives the same value as getHeadingYaw.
    */
   public float getSpinAngle() {
      return UrlCodec2.getElevation(this.orientation, 37104521);
   }

   @Override
   public double[] getMatrix() {
      double[] coords = new double[3];
      Vec3 pos = this.findTile((byte)-31);
      coords[0] = (double)pos.x;
      coords[1] = (double)pos.y;
      coords[2] = (double)pos.z;
      return coords;
   }

   /**
    * Pitches orientation in place until sampleHeight no longer returns a positive delta, or until
    * ten halvings have run. It changes nothing when the host has zoom off, when collisionMap is
    * null, or when the first sample is NaN. A NaN later in the loop stops the search and keeps the
    * pitch applied so far.
    */
   void adjustForCollision(int[][][] collisionMap, CollisionFlags collisionLevel, int mapCenterX, int mapCenterY, int unusedFlag) {
      try {
         // isVisibleAt is true only once cameraPos.x is a number, so nothing runs before the host
         // has placed the camera.
         if(this.isVisibleAt(-1847421538) && (this.host.isFollowEnabled(1583298326) || this.host.isZoomEnabled(274131076))) {
            TileLocation targetTile = this.followTarget.getItem(-498495967);
            // floorLevel is refreshed from the entity's current tile level here, even when no
            // height correction follows.
            this.floorLevel = targetTile.level * -1132995097;
            int plane = 378802249 * this.floorLevel;
            // checkUpperPlane lets sampleHeight step up one plane for each walkable sampled tile;
            // it can be true only when collision flags exist.
            boolean checkUpperPlane = null != collisionLevel;
            // At plane 3 the per-sample step up to plane plus one is switched off.
            if(3 == 378802249 * this.floorLevel) {
               checkUpperPlane = false;
            } else if(null != collisionLevel && collisionLevel.isWalkableAt(1142957569 * targetTile.x - mapCenterX >> 9, targetTile.z * -1200234685 - mapCenterY >> 9, 1617116920)) {
               plane = 1 + 378802249 * this.floorLevel;
               checkUpperPlane = false;
            }

            if(this.host.isZoomEnabled(274131076) && collisionMap != null) {
               // Only a positive delta starts the search; NaN means the sampled point is off the
               // map and orientation is left as it is.
               float heightDelta = this.sampleHeight(collisionMap, collisionLevel, mapCenterX, mapCenterY, plane, checkUpperPlane, (byte)-97);
               if(Float.isNaN(heightDelta)) {
                  return;
               }

               if(heightDelta > 0.0F) {
                  // bisect the pitch until the camera is no longer below the ground
                  float upperBound = 3.1415927F;
                  Vec3 forward = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
                  forward.transformByQuat(this.orientation);
                  Vec3 flatForward = Vec3.obtainXyz(forward.x, 0.0F, forward.z);
                  flatForward.normalize();
                  // lowerBound starts as the dot product of the view direction and its normalised
                  // horizontal copy: 1 for a level view and smaller as the view tilts. upperBound
                  // is π.
                  float lowerBound = Vec3.dotOf(forward, flatForward);

                  for(int step = 0; step < 10; ++step) {
                     // The step is half the gap, (upper - lower) / 2. With lower 1.0 and upper
                     // 3.1416, the first step is 1.0708.
                     float angle = (lowerBound + upperBound) / 2.0F - lowerBound;
                     float halfStep = angle;
                     // While the delta is positive the step is applied negatively; once it is not,
                     // the same size is applied positively, so the pitch swings back and forth
                     // around the crossing point.
                     if(heightDelta > 0.0F) {
                        angle *= -1.0F;
                     }

                     Vec3 axis = Vec3.obtainXyz(1.0F, 0.0F, 0.0F);
                     // The pitch axis is the camera's own x axis, so each turn is relative to the
                     // current orientation and builds up in it.
                     axis.transformByQuat(this.orientation);
                     Quaternion pitch = Quaternion.obtainIdentity();
                     pitch.setAxisAngleFrom(axis, angle);
                     this.orientation.postMultiply(pitch);
                     // Renormalising after every multiply keeps the quaternion at unit length
                     // across the ten steps.
                     this.orientation.normalizeSelf();
                     // Both temporaries come from pools and are released before the next sample.
                     axis.release2();
                     pitch.release();
                     // A fresh sample with the new orientation decides which bound shrinks.
                     heightDelta = this.sampleHeight(collisionMap, collisionLevel, mapCenterX, mapCenterY, plane, checkUpperPlane, (byte)-119);
                     if(Float.isNaN(heightDelta)) {
                        return;
                     }

                     // If the delta is still positive, lowerBound rises; in the example above it
                     // becomes 2.0708 and the next step is 0.5354. Otherwise upperBound drops to
                     // 2.0708, giving the same next step of 0.5354.
                     if(heightDelta > 0.0F) {
                        lowerBound += halfStep;
                     } else {
                        upperBound -= halfStep;
                     }
                  }

               }
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.ab(" + ')');
      }
   }

   /**
    * Configures the camera directly rather than from a stream and runs one collision pass
    * immediately. target must not be null, because its tile level is read straight away.
    */
   public void setTarget(SequenceSource target, Vec3 offset, Quaternion orient, boolean rotate, int minDistance, int[][][] collisionMap, CollisionFlags collisionLevel, int mapCenterX, int mapCenterY, int unusedFlag) {
      try {
         this.followTarget = target;
         this.baseOffset.set(offset);
         this.orientation.setFrom(orient);
         this.rotateWithTarget = rotate;
         this.minPitchDistance = minDistance * 1318559851;
         // floorLevel is set here and set again inside adjustForCollision when that pass gets past
         // its visibility check.
         this.floorLevel = this.followTarget.getItem(-498495967).level * -1132995097;
         this.adjustForCollision(collisionMap, collisionLevel, mapCenterX, mapCenterY, 1778005478);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.ah(" + ')');
      }
   }

   /**
    * Gives the same value as getHeadingPitch.
    */
   public float getRollAngle() {
      return CacheResource.headingAngle(this.orientation, (byte)-33);
   }

   /**
    * Gives the same value as getHeadingYaw.
    */
   public float getTiltAngle() {
      return UrlCodec2.getElevation(this.orientation, 37104521);
   }

   @Override
   public boolean isActive() {
      return !Float.isNaN(this.cameraPos.x);
   }

   @Override
   public boolean isVisibleAt(int unusedFlag) {
      try {
         return !Float.isNaN(this.cameraPos.x);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.w(" + ')');
      }
   }

   /**
    * Gives the same value as getHeadingYaw.
    */
   public float getTurnAngle() {
      return UrlCodec2.getElevation(this.orientation, 37104521);
   }

   /**
    * Gives the same value as getHeadingPitch, with exception wrapping.
    */
   public float readPitch(int unusedFlag) {
      try {
         return CacheResource.headingAngle(this.orientation, (byte)66);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.al(" + ')');
      }
   }

   /**
    * Returns how far the interpolated ground term exceeds the camera point that orientation would
    * produce around lookTarget. A positive result is what triggers pitching; NaN means the point
    * lies outside the map.
    */
   float sampleHeight(int[][][] collisionMap, CollisionFlags collisionLevel, int x, int z, int plane, boolean floorOnly, byte unusedFlag) {
      try {
         Quaternion orient = this.computeOrientation((byte)-22);
         // The computed orientation includes the yaw turn, so the sample matches what the next
         // update will use.
         Vec3 pos = this.transformToWorld(orient, (short)-7495);
         orient.release();
         // Tile indices are the offset from the map origin divided by 512 through >> 9: pos.x 2600
         // with x 1000 gives 1600 >> 9 = 3.
         int tileX = (int)pos.x - x >> 9;
         int tileZ = (int)pos.z - z >> 9;
         // tileX + 1 and tileZ + 1 must also lie inside the map so that all four corners exist;
         // otherwise NaN is returned.
         if(tileX >= 0 && tileZ >= 0 && tileX + 1 < collisionMap[0].length && tileZ + 1 < collisionMap[0][0].length) {
            int level = plane;
            // For floor-only sampling, a walkable tile is read one plane up.
            if(floorOnly && collisionLevel.isWalkableAt(tileX, tileZ, -481030472)) {
               level = 1 + plane;
            }

            long fracX = (long)pos.x % 512L;
            // The fractions are pos.x and pos.z modulo 512. The corners are weighted
            // (512-fx)(512-fz), fx(512-fz), (512-fx)fz and fx·fz, which sum to 262144, so the long
            // division gives the interpolated height, truncated. The result is 1024 minus that
            // height minus pos.y: with all corners at 200 and pos.y 800, it is 1024 - 200 - 800 =
            // 24.
            long fracZ = (long)pos.z % 512L;
            // bilinear interpolation of the four corner heights of the tile
            float height = -(((512L - fracX) * collisionMap[level][tileX][tileZ] * (512L - fracZ) + (512L - fracZ) * (fracX * collisionMap[level][tileX + 1][tileZ]) + fracZ * (collisionMap[level][tileX][tileZ + 1] * (512L - fracX)) + collisionMap[level][tileX + 1][tileZ + 1] * fracX * fracZ) / 262144L - 1024L) - pos.y;
            pos.release2();
            return height;
         } else {
            pos.release2();
            return Float.NaN;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.as(" + ')');
      }
   }

   /**
    * Returns lookTarget plus baseOffset turned by orient, as a pooled vector the caller releases.
    * Unlike findTile, it uses the given orientation and lookTarget rather than rotation and
    * cameraPos.
    */
   Vec3 transformToWorld(Quaternion orient, short unusedFlag) {
      try {
         Vec3 offset = Vec3.obtainCopy(this.baseOffset);
         offset.transformByQuat(orient);
         Vec3 result = Vec3.sumCopyStatic(this.lookTarget, offset);
         offset.release2();
         return result;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.ag(" + ')');
      }
   }

   /**
    * Returns a pooled copy of orientation, with a yaw turn toward the entity's heading appended
    * when rotateWithTarget is set; the caller releases it.
    */
   Quaternion computeOrientation(byte unusedFlag) {
      try {
         Quaternion result = Quaternion.obtainCopy(this.orientation);
         if(this.rotateWithTarget) {
            Vec3 heading = this.followTarget.getAll((byte)0);
            // A heading shorter than the scaled minimum is replaced by the entity's facing: +Z
            // turned by its getLeaf quaternion.
            if(heading.magnitude() < 996412483 * this.minPitchDistance) {
               heading = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
               heading.transformByQuat(this.followTarget.getLeaf(480818681));
            }

            // Zeroing y keeps the turn horizontal. atan2(x, z) measures from +Z, so heading (1, 0,
            // 0) gives π/2 and (0, 0, 1) gives 0.
            heading.y = 0.0F;
            float yaw = (float)Math.atan2((double)heading.x, (double)heading.z);
            heading.release2();
            Quaternion yawRotation = new Quaternion();
            yawRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
            result.postMultiply(yawRotation);
         }

         return result;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.ax(" + ')');
      }
   }

   @Override
   public TileLocation getOverlay() {
      Vec3 pos = this.findTile((byte)36);
      TileLocation tile = new TileLocation(378802249 * this.floorLevel, (int)pos.x, (int)pos.y, (int)pos.z);
      pos.release2();
      return tile;
   }

   @Override
   public TileLocation getFrontBuffer() {
      Vec3 pos = this.findTile((byte)-113);
      TileLocation tile = new TileLocation(378802249 * this.floorLevel, (int)pos.x, (int)pos.y, (int)pos.z);
      pos.release2();
      return tile;
   }

   @Override
   public double[] getAngleTable(int unusedFlag) {
      try {
         double[] coords = new double[3];
         Vec3 pos = this.findTile((byte)70);
         coords[0] = (double)pos.x;
         coords[1] = (double)pos.y;
         coords[2] = (double)pos.z;
         return coords;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.q(" + ')');
      }
   }

   @Override
   public Vec3 findTile(byte unusedFlag) {
      try {
         Vec3 offset = Vec3.obtainCopy(this.baseOffset);
         offset.transformByQuat(this.rotation);
         Vec3 result = Vec3.sumCopyStatic(this.cameraPos, offset);
         offset.release2();
         return result;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.f(" + ')');
      }
   }

   @Override
   public float getScale(int unusedFlag) {
      try {
         return 0.0F;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.g(" + ')');
      }
   }

   @Override
   public Vec3 getTarget() {
      Vec3 offset = Vec3.obtainCopy(this.baseOffset);
      offset.transformByQuat(this.rotation);
      Vec3 result = Vec3.sumCopyStatic(this.cameraPos, offset);
      offset.release2();
      return result;
   }

   /**
    * Gives the same value as getHeadingYaw, with exception wrapping.
    */
   public float readYaw(int unusedFlag) {
      try {
         return UrlCodec2.getElevation(this.orientation, 37104521);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.aq(" + ')');
      }
   }

   /**
    * Live cameraPos reference, as getPosition returns.
    */
   public Vec3 getPositionHandle() {
      return this.cameraPos;
   }

   @Override
   public void updateLighting(float delta, int[][][] collisionMap, CollisionFlags collisionLevel, int mapCenterX, int mapCenterY) {
      if(this.followTarget != null) {
         this.adjustForCollision(collisionMap, collisionLevel, mapCenterX, mapCenterY, 1570322863);
         Quaternion targetRotation = this.computeOrientation((byte)42);
         this.rotation.slerp(targetRotation, this.host.getSmoothFactor((byte)-50));
         if(Float.isNaN(this.rotation.y)) {
            this.rotation.setFrom(targetRotation);
         }

         targetRotation.release();
         this.lookTarget.set(this.followTarget.getItem(-498495967).toMapCoords(1676664690));
         this.host.applyMatrix(true, delta, this.cameraPos, this.host.createSnapshot(-1327432804), this.lookTarget, this.lookAt, (byte)21);
      }
   }

   /**
    * Live baseOffset reference, as getBasePosition returns.
    */
   public Vec3 getLookPositionRef() {
      return this.baseOffset;
   }

   /**
    * Live cameraPos reference.
    */
   public Vec3 getPositionRef() {
      return this.cameraPos;
   }

   /**
    * Returns cameraPos itself, the same instance as getPositionRef.
    */
   public Vec3 getLookPosition() {
      return this.cameraPos;
   }

   /**
    * Same steps as adjustForCollision, without the exception wrapping.
    */
   void adjustCameraHeightAlt(int[][][] collisionMap, CollisionFlags collisionLevel, int mapCenterX, int mapCenterY) {
      if(this.isVisibleAt(-1980362470) && (this.host.isFollowEnabled(1548231909) || this.host.isZoomEnabled(274131076))) {
         TileLocation targetTile = this.followTarget.getItem(-498495967);
         this.floorLevel = targetTile.level * -1132995097;
         int plane = 378802249 * this.floorLevel;
         boolean checkUpperPlane = null != collisionLevel;
         if(3 == 378802249 * this.floorLevel) {
            checkUpperPlane = false;
         } else if(null != collisionLevel && collisionLevel.isWalkableAt(1142957569 * targetTile.x - mapCenterX >> 9, targetTile.z * -1200234685 - mapCenterY >> 9, 177519743)) {
            plane = 1 + 378802249 * this.floorLevel;
            checkUpperPlane = false;
         }

         if(this.host.isZoomEnabled(274131076) && collisionMap != null) {
            float heightDelta = this.sampleHeight(collisionMap, collisionLevel, mapCenterX, mapCenterY, plane, checkUpperPlane, (byte)-84);
            if(Float.isNaN(heightDelta)) {
               return;
            }

            if(heightDelta > 0.0F) {
               // bisect the pitch until the camera is no longer below the ground
               float upperBound = 3.1415927F;
               Vec3 forward = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
               forward.transformByQuat(this.orientation);
               Vec3 flatForward = Vec3.obtainXyz(forward.x, 0.0F, forward.z);
               flatForward.normalize();
               float lowerBound = Vec3.dotOf(forward, flatForward);

               for(int step = 0; step < 10; ++step) {
                  float angle = (lowerBound + upperBound) / 2.0F - lowerBound;
                  float halfStep = angle;
                  if(heightDelta > 0.0F) {
                     angle *= -1.0F;
                  }

                  Vec3 axis = Vec3.obtainXyz(1.0F, 0.0F, 0.0F);
                  axis.transformByQuat(this.orientation);
                  Quaternion pitch = Quaternion.obtainIdentity();
                  pitch.setAxisAngleFrom(axis, angle);
                  this.orientation.postMultiply(pitch);
                  this.orientation.normalizeSelf();
                  axis.release2();
                  pitch.release();
                  heightDelta = this.sampleHeight(collisionMap, collisionLevel, mapCenterX, mapCenterY, plane, checkUpperPlane, (byte)-104);
                  if(Float.isNaN(heightDelta)) {
                     return;
                  }

                  if(heightDelta > 0.0F) {
                     lowerBound += halfStep;
                  } else {
                     upperBound -= halfStep;
                  }
               }

            }
         }
      }
   }

   @Override
   public Vec3 getFocus() {
      Vec3 offset = Vec3.obtainCopy(this.baseOffset);
      offset.transformByQuat(this.rotation);
      Vec3 result = Vec3.sumCopyStatic(this.cameraPos, offset);
      offset.release2();
      return result;
   }

   @Override
   public void applyShading(float delta, int[][][] collisionMap, CollisionFlags collisionLevel, int mapCenterX, int mapCenterY) {
      if(this.followTarget != null) {
         this.adjustForCollision(collisionMap, collisionLevel, mapCenterX, mapCenterY, 1444675244);
         Quaternion targetRotation = this.computeOrientation((byte)21);
         this.rotation.slerp(targetRotation, this.host.getSmoothFactor((byte)-7));
         if(Float.isNaN(this.rotation.y)) {
            this.rotation.setFrom(targetRotation);
         }

         targetRotation.release();
         this.lookTarget.set(this.followTarget.getItem(-498495967).toMapCoords(1913481300));
         this.host.applyMatrix(true, delta, this.cameraPos, this.host.createSnapshot(-2075426217), this.lookTarget, this.lookAt, (byte)77);
      }
   }

   @Override
   public void detachHud(ByteStream buffer) {
      ToggleState4 sequenceType = ActionDispatch.lookupByFlag(buffer.readUnsignedByte(-438436456), 1890861166);
      int sequenceId = buffer.readShortUnsignedF((short)31554);
      this.baseOffset.readFromBuffer(buffer);
      this.orientation.readFrom(buffer);
      if(buffer.readUnsignedByte(-438436456) == 1) {
         this.rotateWithTarget = true;
      } else {
         this.rotateWithTarget = false;
      }

      this.minPitchDistance = buffer.readShortUnsignedF((short)24026) * 1318559851;
      this.followTarget = this.host.getViewport(-44433938).loadModelB(sequenceType, sequenceId, (byte)16);
   }

   /**
    * Re-resolves followTarget through the loader from the kind and id the target itself reports;
    * does nothing while no target is set.
    */
   public void reloadTargetAlt() {
      if(this.followTarget != null) {
         this.followTarget = this.host.getViewport(2078278667).loadModelB(this.followTarget.getEntry(-1831090666), this.followTarget.lookup(-804105360), (byte)16);
      }
   }

   /**
    * Same reload as reloadTargetAlt.
    */
   public void reloadTargetD() {
      if(this.followTarget != null) {
         this.followTarget = this.host.getViewport(1978475186).loadModelB(this.followTarget.getEntry(-1944213742), this.followTarget.lookup(-2106201442), (byte)16);
      }
   }

   /**
    * Same reload as reloadTargetAlt.
    */
   public void reloadTargetC() {
      if(this.followTarget != null) {
         this.followTarget = this.host.getViewport(1082036941).loadModelB(this.followTarget.getEntry(-1892519144), this.followTarget.lookup(573088985), (byte)16);
      }
   }

   /**
    * Same result as computeOrientation, without the wrapping; the returned copy must be released.
    */
   Quaternion buildRotation() {
      Quaternion result = Quaternion.obtainCopy(this.orientation);
      if(this.rotateWithTarget) {
         Vec3 heading = this.followTarget.getAll((byte)0);
         if(heading.magnitude() < 996412483 * this.minPitchDistance) {
            heading = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
            heading.transformByQuat(this.followTarget.getLeaf(-423664243));
         }

         heading.y = 0.0F;
         float yaw = (float)Math.atan2((double)heading.x, (double)heading.z);
         heading.release2();
         Quaternion yawRotation = new Quaternion();
         yawRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
         result.postMultiply(yawRotation);
      }

      return result;
   }

   /**
    * Reads an opcode stream in which 0 ends it and 1 is followed by an unsigned short, stored
    * scaled into TileLoader.skyModelId. Any other opcode reads nothing more, so the next byte is
    * taken as the next opcode. The loop exits only on opcode 0 or an exception.
    */
   static void loadSettings(byte[] data, int unusedFlag) {
      try {
         ByteStream buffer = new ByteStream(data);

         while(true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if(opcode == 0) {
               return;
            }

            if(1 == opcode) {
               TileLoader.skyModelId = buffer.readShortUnsignedF((short)11382) * 1652719969;
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.k(" + ')');
      }
   }

   /**
    * Same reload as reloadTargetAlt.
    */
   public void refreshTargetA() {
      if(this.followTarget != null) {
         this.followTarget = this.host.getViewport(198671261).loadModelB(this.followTarget.getEntry(-774160579), this.followTarget.lookup(925531082), (byte)16);
      }
   }

   /**
    * Same reload as reloadTargetAlt.
    */
   public void refreshTargetB() {
      if(this.followTarget != null) {
         this.followTarget = this.host.getViewport(153948099).loadModelB(this.followTarget.getEntry(-962331540), this.followTarget.lookup(2045397318), (byte)16);
      }
   }

   /**
    * Same sampling as sampleHeight, without the wrapping.
    */
   float sampleHeightAt(int[][][] collisionMap, CollisionFlags collisionLevel, int x, int z, int plane, boolean floorOnly) {
      Quaternion orient = this.computeOrientation((byte)-98);
      Vec3 pos = this.transformToWorld(orient, (short)-17532);
      orient.release();
      int tileX = (int)pos.x - x >> 9;
      int tileZ = (int)pos.z - z >> 9;
      if(tileX >= 0 && tileZ >= 0 && tileX + 1 < collisionMap[0].length && tileZ + 1 < collisionMap[0][0].length) {
         int level = plane;
         if(floorOnly && collisionLevel.isWalkableAt(tileX, tileZ, -928598724)) {
            level = 1 + plane;
         }

         long fracX = (long)pos.x % 512L;
         long fracZ = (long)pos.z % 512L;
         // bilinear interpolation of the four corner heights of the tile
         float height = -(((512L - fracX) * collisionMap[level][tileX][tileZ] * (512L - fracZ) + (512L - fracZ) * (fracX * collisionMap[level][tileX + 1][tileZ]) + fracZ * (collisionMap[level][tileX][tileZ + 1] * (512L - fracX)) + collisionMap[level][tileX + 1][tileZ + 1] * fracX * fracZ) / 262144L - 1024L) - pos.y;
         pos.release2();
         return height;
      } else {
         pos.release2();
         return Float.NaN;
      }
   }

   /**
    * Same result as computeOrientation, without the wrapping.
    */
   Quaternion computeOrientationA() {
      Quaternion result = Quaternion.obtainCopy(this.orientation);
      if(this.rotateWithTarget) {
         Vec3 heading = this.followTarget.getAll((byte)0);
         if(heading.magnitude() < 996412483 * this.minPitchDistance) {
            heading = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
            heading.transformByQuat(this.followTarget.getLeaf(-194335748));
         }

         heading.y = 0.0F;
         float yaw = (float)Math.atan2((double)heading.x, (double)heading.z);
         heading.release2();
         Quaternion yawRotation = new Quaternion();
         yawRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
         result.postMultiply(yawRotation);
      }

      return result;
   }

   /**
    * Same reload as reloadTargetAlt, with exception wrapping.
    */
   public void reloadTargetBoth(int unusedFlag) {
      try {
         if(this.followTarget != null) {
            this.followTarget = this.host.getViewport(1087483453).loadModelB(this.followTarget.getEntry(-1995544466), this.followTarget.lookup(706064417), (byte)16);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "adw.ay(" + ')');
      }
   }

   /**
    * Same result as computeOrientation, without the wrapping.
    */
   Quaternion computeOrientationB() {
      Quaternion result = Quaternion.obtainCopy(this.orientation);
      if(this.rotateWithTarget) {
         Vec3 heading = this.followTarget.getAll((byte)0);
         if(heading.magnitude() < 996412483 * this.minPitchDistance) {
            heading = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
            heading.transformByQuat(this.followTarget.getLeaf(1750955720));
         }

         heading.y = 0.0F;
         float yaw = (float)Math.atan2((double)heading.x, (double)heading.z);
         heading.release2();
         Quaternion yawRotation = new Quaternion();
         yawRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
         result.postMultiply(yawRotation);
      }

      return result;
   }

   @Override
   public void unbindWidget(ByteStream buffer) {
      ToggleState4 sequenceType = ActionDispatch.lookupByFlag(buffer.readUnsignedByte(-438436456), 1890861166);
      int sequenceId = buffer.readShortUnsignedF((short)2290);
      this.baseOffset.readFromBuffer(buffer);
      this.orientation.readFrom(buffer);
      if(buffer.readUnsignedByte(-438436456) == 1) {
         this.rotateWithTarget = true;
      } else {
         this.rotateWithTarget = false;
      }

      this.minPitchDistance = buffer.readShortUnsignedF((short)19878) * 1318559851;
      this.followTarget = this.host.getViewport(1276645983).loadModelB(sequenceType, sequenceId, (byte)16);
   }

   /**
    * Same computation as transformToWorld, without the wrapping.
    */
   Vec3 transformPoint(Quaternion orient) {
      Vec3 offset = Vec3.obtainCopy(this.baseOffset);
      offset.transformByQuat(orient);
      Vec3 result = Vec3.sumCopyStatic(this.lookTarget, offset);
      offset.release2();
      return result;
   }

   /**
    * Reopens the followed entity through the loader from its own kind and id, as
    * ModelHolder.refreshModel does for its model, so the camera follows the object the last update
    * left in place of the one it was given.
    */
   public void refresh(int unusedFlag) {
      if (null != this.followTarget) {
         this.followTarget = this.host.getViewport(1891570636).loadModelB(this.followTarget.getEntry(-2141727644), this.followTarget.lookup(963434934), (byte) 16);
      }
   }
}
