/*
 * Static client helpers: three factories that wrap a canvas in a CanvasRenderContext, a session
 * start step chosen by a startup option, two script handlers that write a 0/1 flag onto a
 * ScriptState int stack, and a per-frame camera follow. The camera method reads the local player's
 * transform and moves the shared camera centre kept in TileRenderer2.screenState and
 * ScriptOpHandlers.loadQueue. It then advances yaw and pitch. The non-factory methods rethrow any
 * RuntimeException wrapped by ErrorWrap with a short tag.
 */
package unnamed;

import java.awt.Canvas;

public class ClientHelper2 {
   /**
    * Builds the same CanvasRenderContext as newSoftwareRenderer and newDefaultRenderer, so the
    * choice among the three factories does not change the object returned.
    */
   public static RenderContext newHardwareRenderer(Canvas canvas, TileRotateX scanner, FrameConfig frameConfig, int w, int h) {
      return new CanvasRenderContext(canvas, scanner, frameConfig, w, h);
   }

   public static RenderContext newSoftwareRenderer(Canvas canvas, TileRotateX scanner, FrameConfig frameConfig, int w, int h) {
      return new CanvasRenderContext(canvas, scanner, frameConfig, w, h);
   }

   /**
    * Instantiation always fails: new Error() is not a RuntimeException, so it skips the catch and
    * leaves the constructor.
    */
   ClientHelper2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ai.<init>(" + ')');
      }
   }

   public static RenderContext newDefaultRenderer(Canvas canvas, TileRotateX scanner, FrameConfig frameConfig, int w, int h) {
      return new CanvasRenderContext(canvas, scanner, frameConfig, w, h);
   }

   /**
    * A selection of 1 queues an ActionHelper for the default load phase on client.ifHost. Any
    * other selection clears the cached model loader and resets DefinitionLoader's pending state,
    * so exactly one path runs per call.
    */
   static void initSession(int pad) {
      try {
         if (ClientSettings.networkSender.startupOption.getSelection((byte) -1) == 1) {
            client.ifHost.addMessage(new ActionHelper(LoadPhase.defaultPhase, null), 967582664);
         } else {
            client.cachedModelLoader.clear((byte) -102);
            DefinitionLoader.resetPendingState(-648619070);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ai.c(" + ')');
      }
   }

   /**
    * Writes 1 onto the int stack when client.nodeTable holds an entry for the id read from it, 0
    * otherwise. The two pointer adjustments are equal and opposite, so the pointer ends where it
    * started.
    */
   static final void checkWidgetLoaded(ScriptState frame, short pad) {
      try {
         int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // The cast assumes any entry under this id is an ActorNode; another type raises
         // ClassCastException, which the catch wraps.
         ActorNode node = (ActorNode) client.nodeTable.get(id);
         if (null != node) {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1;
         } else {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ai.sh(" + ')');
      }
   }

   /**
    * Writes 1 when the audio device reports version 6.10 or later, else 0. A major version below 6
    * gives 0, major 6 needs a minor of at least 10, and any higher major gives 1; e.g. 6.9 gives
    * 0, while 6.10 and 7.0 give 1.
    */
   static final void checkPlaytimeLimit(ScriptState frame, int pad) {
      try {
         if (-1638532969 * AudioEngine.deviceHandle.majorVersion < 6) {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
         } else if (-1638532969 * AudioEngine.deviceHandle.majorVersion == 6 && AudioEngine.deviceHandle.minorVersion * 2051983847 < 10) {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
         } else {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ai.aiz(" + ')');
      }
   }

   /**
    * The target is the player's rotation x/z plus the camera offsets; each axis moves
    * elapsed*delta/320 toward it per call.
    */
   static final void updateCamera(long elapsed) {
      try {
         Vec3 v = BaseRenderer.localPlayer.getTransform().rotation;
         int centerX = (int) v.x + 2050593361 * client.cameraOffsetX;
         int centerZ = (int) v.z + 1550447807 * client.cameraOffsetY;
         // Snap to the target when it is too far away, otherwise ease toward it.
         if (1084073851 * TileRenderer2.screenState - centerX < -2000 || 1084073851 * TileRenderer2.screenState - centerX > 2000 || -1657285719 * ScriptOpHandlers.loadQueue - centerZ < -2000 || -1657285719 * ScriptOpHandlers.loadQueue - centerZ > 2000) {
            // A gap above 2000 on either axis moves both axes straight to the target; a gap of
            // exactly 2000 still eases. Writes scale by 1756635059 and 35553433, and reads
            // multiply by 1084073851 and -1657285719.
            TileRenderer2.screenState = 1756635059 * centerX;
            ScriptOpHandlers.loadQueue = 35553433 * centerZ;
         }

         if (1084073851 * TileRenderer2.screenState != centerX) {
            int delta = centerX - 1084073851 * TileRenderer2.screenState;
            // Truncates toward zero, e.g. elapsed 20 and delta 1000 give 20000/320 = 62; the long
            // multiply keeps elapsed*delta from overflowing int.
            int step = (int) (elapsed * (long) delta / 320L);
            if (delta > 0) {
               // A step of 0 would never close a small gap, so it becomes 1. A step past delta
               // would overshoot, e.g. elapsed 640 and delta 100 give 200, which is cut to 100.
               if (0 == step) {
                  step = 1;
               } else if (step > delta) {
                  step = delta;
               }
            } else if (0 == step) {
               step = -1;
            } else if (step < delta) {
               step = delta;
            }

            TileRenderer2.screenState += 1756635059 * step;
         }

         if (centerZ != -1657285719 * ScriptOpHandlers.loadQueue) {
            // The z axis repeats the x easing against ScriptOpHandlers.loadQueue.
            int delta = centerZ - -1657285719 * ScriptOpHandlers.loadQueue;
            int step = (int) (elapsed * (long) delta / 320L);
            if (delta > 0) {
               if (0 == step) {
                  step = 1;
               } else if (step > delta) {
                  step = delta;
               }
            } else if (0 == step) {
               step = -1;
            } else if (step < delta) {
               step = delta;
            }

            ScriptOpHandlers.loadQueue += 35553433 * step;
         }

         // Yaw and pitch advance by rate*elapsed/6 in float with no clamp here; zoom is updated
         // last, after the centre has moved.
         client.cameraYaw += client.cameraYawRate * elapsed / 6.0F;
         client.cameraPitch += elapsed * client.cameraPitchRate / 6.0F;
         ItemKind3.updateCameraZoom(-24079629);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ai.gz(" + ')');
      }
   }
}
