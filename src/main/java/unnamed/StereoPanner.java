/*
 * StereoPanner turns a sound source, passed as a Node2, into left and right gains from its offset
 * to the host EntityManager's camera. writeVerticesAt and writeVertices run the same steps: a
 * linear volume falloff between the node's near and far distances, a pan angle taken from the
 * sprite heading in camera mode 4 or from Limits.pendingCount otherwise, widened with distance,
 * and an equal-power split into gains[0] and gains[1]. The static helpers look up a key in a
 * definition, compute a multiply-then-divide on the script stack and enqueue a cache node.
 */
package unnamed;

class StereoPanner implements MeshDataWriter {
   /**
    * Asked for the camera position on each call, so the gains follow the camera as it moves.
    */
   final EntityManager outerHost;
   public static Registry registry;
   static int sharedCount;

   StereoPanner(EntityManager host) {
      this.outerHost = host;
   }

   /**
    * Writes exactly two entries, so gains must hold at least two floats; args is not read.
    */
   @Override
   public void writeVerticesAt(Object source, float[] gains, Object[] args, int dummy) {
      try {
         Node2 node = (Node2)source;
         Vec3 position = node.getRoute(1425235804);
         float nearDistance = node.getSpeedAlt((byte)-84);
         float farDistance = node.getThreshold(1784066854);
         Vec3 offset = Vec3.differenceCopy(position, this.outerHost.getCameraPos(201546429));
         float distance = offset.magnitude();
         float inRange = 1.0F;
         float volume = 0.0F;
         if (distance >= farDistance) {
            inRange = 0.0F;
         }

         // Volume falls linearly from 1 at nearDistance to 0 at farDistance; e.g. near 100, far
         // 500, distance 300 gives 1 - 200/400 = 0.5.
         if (distance <= nearDistance) {
            volume = 1.0F;
         } else {
            volume = 1.0F - 1.0F / (farDistance - nearDistance) * (distance - nearDistance);
            // Outside the near-to-far span the line overshoots, e.g. distance 600 gives -0.25, so
            // it is clamped to 0..1.
            if (volume < 0.0D || volume > 1.0D) {
               volume = Math.min(Math.max(volume, 0.0F), 1.0F);
            }
         }

         float gain = volume;
         int pan = 8192;
         float panRatio = 0.0F;
         // A source exactly at the camera, with zero x and z offset, keeps pan 8192, which is
         // centre.
         if (TaskScheduler.cameraMode * -1887280025 == 4) {
            float heading = AnimatedSprite.sharedInstance.getHeading(1214655009);
            float offsetX = offset.x;
            float offsetZ = offset.z;
            if (offsetX != 0.0F || 0.0F != offsetZ) {
               // 2607.59... is 8192 / PI: radians to 14-bit angle units
               int angle = (int)(2607.5945876176133D * (double)(-1.0F * heading)) - (int)(Math.atan2((double)offsetX, (double)offsetZ) * 2607.5945876176133D);
               pan = angle - 4096;
               // Masking wraps the angle into 0..16383, and folding values above 8192 mirrors it
               // into 0..8192, so two directions mirrored across the fold get the same pan.
               pan &= 16383;
               if (pan > 8192) {
                  pan = 16384 - pan;
               }

               int spread = 0;
               if (distance <= 0.0F) {
                  spread = 8192;
               } else if (distance >= 4096.0F) {
                  spread = 16384;
               } else {
                  // The spread grows linearly from 8192 at distance 0 to 16384 at 4096; e.g.
                  // distance 2048 gives 12288.
                  spread = (int)(distance * 8192.0F / 4096.0F + 8192.0F);
               }

               int remainder = 16384 - spread;
               // A wider spread widens the pan range: at 8192 pan maps into 4096..12288, at 16384
               // into 0..16384; folded pan 4096 always lands on 8192, e.g. 2048 + 4096·12288/8192
               // = 8192.
               pan = (remainder >> 1) + pan * spread / 8192;
            }

            // The factor is 1/16384, giving a ratio from 0 to 1.
            panRatio = (float)pan * 6.1035156E-5F;
         } else {
            float offsetX = offset.x;
            float offsetZ = offset.z;
            if (offsetX != 0.0F || 0.0F != offsetZ) {
               // The reference angle comes from Limits.pendingCount here instead of the sprite
               // heading; the fold and spread below match the mode 4 branch.
               pan = -(-1077792673 * Limits.pendingCount) - (int)(Math.atan2((double)offsetX, (double)offsetZ) * 2607.5945876176133D) - 4096;
               pan &= 16383;
               if (pan > 8192) {
                  pan = 16384 - pan;
               }

               int spread = 0;
               if (distance <= 0.0F) {
                  spread = 8192;
               } else if (distance >= 4096.0F) {
                  spread = 16384;
               } else {
                  spread = (int)(distance * 8192.0F / 4096.0F + 8192.0F);
               }

               pan = (16384 - spread >> 1) + spread * pan / 8192;
            }

            panRatio = (float)pan * 6.1035156E-5F;
         }

         // Equal-power split: ratio 0.5 gives both sides gain·√1 = gain, and ratio 1 gives left 0
         // and right gain·√2.
         gains[0] = (float)(pan < 0 ? gain : gain * Math.sqrt((double)(2.0F * (1.0F - panRatio))));
         gains[1] = (float)(pan < 0 ? -gain : gain * Math.sqrt((double)(2.0F * panRatio)));
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ec.p(" + ')');
      }
   }

   /**
    * Same computation as writeVerticesAt, but a failure propagates without the ErrorWrap tag.
    */
   @Override
   public void writeVertices(Object source, float[] gains, Object[] args) {
      Node2 node = (Node2)source;
      Vec3 position = node.getRoute(-87695243);
      float nearDistance = node.getSpeedAlt((byte)-122);
      float farDistance = node.getThreshold(1784066854);
      Vec3 offset = Vec3.differenceCopy(position, this.outerHost.getCameraPos(1160833931));
      float distance = offset.magnitude();
      float inRange = 1.0F;
      float volume = 0.0F;
      if (distance >= farDistance) {
         inRange = 0.0F;
      }

      if (distance <= nearDistance) {
         volume = 1.0F;
      } else {
         volume = 1.0F - 1.0F / (farDistance - nearDistance) * (distance - nearDistance);
         if (volume < 0.0D || volume > 1.0D) {
            volume = Math.min(Math.max(volume, 0.0F), 1.0F);
         }
      }

      float gain = volume;
      int pan = 8192;
      float panRatio = 0.0F;
      if (TaskScheduler.cameraMode * -1887280025 == 4) {
         float heading = AnimatedSprite.sharedInstance.getHeading(-116489071);
         float offsetX = offset.x;
         float offsetZ = offset.z;
         if (offsetX != 0.0F || 0.0F != offsetZ) {
            // 2607.59... is 8192 / PI: radians to 14-bit angle units
            int angle = (int)(2607.5945876176133D * (double)(-1.0F * heading)) - (int)(Math.atan2((double)offsetX, (double)offsetZ) * 2607.5945876176133D);
            pan = angle - 4096;
            pan &= 16383;
            if (pan > 8192) {
               pan = 16384 - pan;
            }

            int spread = 0;
            if (distance <= 0.0F) {
               spread = 8192;
            } else if (distance >= 4096.0F) {
               spread = 16384;
            } else {
               spread = (int)(distance * 8192.0F / 4096.0F + 8192.0F);
            }

            int remainder = 16384 - spread;
            pan = (remainder >> 1) + pan * spread / 8192;
         }

         panRatio = (float)pan * 6.1035156E-5F;
      } else {
         float offsetX = offset.x;
         float offsetZ = offset.z;
         if (offsetX != 0.0F || 0.0F != offsetZ) {
            pan = -(-1077792673 * Limits.pendingCount) - (int)(Math.atan2((double)offsetX, (double)offsetZ) * 2607.5945876176133D) - 4096;
            pan &= 16383;
            if (pan > 8192) {
               pan = 16384 - pan;
            }

            int spread = 0;
            if (distance <= 0.0F) {
               spread = 8192;
            } else if (distance >= 4096.0F) {
               spread = 16384;
            } else {
               spread = (int)(distance * 8192.0F / 4096.0F + 8192.0F);
            }

            pan = (16384 - spread >> 1) + pan * spread / 8192;
         }

         panRatio = (float)pan * 6.1035156E-5F;
      }

      gains[0] = (float)(pan < 0 ? gain : gain * Math.sqrt((double)(2.0F * (1.0F - panRatio))));
      gains[1] = (float)(pan < 0 ? -gain : gain * Math.sqrt((double)(2.0F * panRatio)));
   }

   static final void findKeyIndex(ScriptState frame, int dummy) {
      try {
         frame.stackPointer -= -1591818214;
         // Two stack ints are read: the definition id and the key to find.
         Definition2 set = ClientHelpers.currentLayer.getCachedDefinition(frame.intStack[frame.stackPointer * 291343045], 2075425105);
         int key = frame.intStack[1 + frame.stackPointer * 291343045];
         int result = -1;

         // Linear scan of the first count keys; the first match wins for duplicate keys, and -1 is
         // pushed when none matches.
         for(int i = 0; i < -1528417375 * set.count; ++i) {
            if (set.keys[i] == key) {
               result = set.values[i];
               break;
            }
         }

         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = result;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ec.uw(" + ')');
      }
   }

   static final void multiplyDivide(ScriptState frame, byte dummy) {
      try {
         // Three stack ints are read: value, divisor and multiplier.
         frame.stackPointer -= 1907239975;
         long value = (long)frame.intStack[frame.stackPointer * 291343045];
         long divisor = (long)frame.intStack[1 + frame.stackPointer * 291343045];
         long multiplier = (long)frame.intStack[2 + frame.stackPointer * 291343045];
         // Widening to long keeps value·multiplier from overflowing before the division, e.g.
         // 100000·100000/1000 = 10000000; a zero divisor throws ArithmeticException, which the
         // catch wraps, and a quotient beyond int range is truncated by the cast.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int)(value * multiplier / divisor);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ec.abm(" + ')');
      }
   }

   public static void clearCacheEntry(int key, int dummy) {
      try {
         // The node looked up for key, with 8 as the first argument, is enqueued rather than
         // removed here.
         CacheNode node = PooledNode2.cachedLookup(8, key);
         node.enqueue(664556737);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ec.x(" + ')');
      }
   }
}
