/*
 * Builds a Direct3D-backed RenderContext. Each of the four public methods runs EffectHost.of,
 * loads the native library named "jagdx" through the current holder, and then calls
 * Direct3DRenderSystem.create with its arguments unchanged. They differ only in the byte passed to
 * loadLibrary. RuntimeExceptions pass through unchanged. Any other Throwable, Errors included, is
 * replaced by a RuntimeException with an empty message, so its cause is not kept.
 */
package unnamed;

import java.awt.Canvas;

public class DeviceFactory {
   /**
    * Always throws, so no instance is made; every member is static.
    */
   DeviceFactory() throws Throwable {
      throw new Error();
   }

   public static RenderContext createDeviceA(Canvas canvas, TileRotateX tileRotate, FrameConfig frameConfig, ArchiveCache archiveCache, int index) {
      try {
         EffectHost.of();
         // The library is loaded before create, the first call here into the Direct3D system.
         TimedLabel.currentHolder(574645115).loadLibrary("jagdx", (byte)62);
         return Direct3DRenderSystem.create(canvas, tileRotate, frameConfig, archiveCache, index);
      } catch (RuntimeException ex) {
         throw ex;
      } catch (Throwable ex) {
         throw new RuntimeException("");
      }
   }

   public static RenderContext createDeviceB(Canvas canvas, TileRotateX tileRotate, FrameConfig frameConfig, ArchiveCache archiveCache, int index) {
      try {
         EffectHost.of();
         TimedLabel.currentHolder(574645115).loadLibrary("jagdx", (byte)-25);
         return Direct3DRenderSystem.create(canvas, tileRotate, frameConfig, archiveCache, index);
      } catch (RuntimeException ex) {
         throw ex;
      } catch (Throwable ex) {
         throw new RuntimeException("");
      }
   }

   public static RenderContext createDeviceC(Canvas canvas, TileRotateX tileRotate, FrameConfig frameConfig, ArchiveCache archiveCache, int index) {
      try {
         EffectHost.of();
         TimedLabel.currentHolder(574645115).loadLibrary("jagdx", (byte)-82);
         return Direct3DRenderSystem.create(canvas, tileRotate, frameConfig, archiveCache, index);
      } catch (RuntimeException ex) {
         throw ex;
      } catch (Throwable ex) {
         throw new RuntimeException("");
      }
   }

   public static RenderContext createDeviceD(Canvas canvas, TileRotateX tileRotate, FrameConfig frameConfig, ArchiveCache archiveCache, int index) {
      try {
         EffectHost.of();
         TimedLabel.currentHolder(574645115).loadLibrary("jagdx", (byte)1);
         return Direct3DRenderSystem.create(canvas, tileRotate, frameConfig, archiveCache, index);
      } catch (RuntimeException ex) {
         throw ex;
      } catch (Throwable ex) {
         throw new RuntimeException("");
      }
   }
}
