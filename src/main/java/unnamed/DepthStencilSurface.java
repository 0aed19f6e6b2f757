/*
 * Wraps one native Direct3D depth-stencil surface and keeps its size, format and multisample count
 * so the surface can be made again. The constructor creates the native surface and registers the
 * object with the owning Direct3DRenderSystem. There are two release paths. release,
 * disposeSurface and destroySurface call Release at once and unregister from the device. The
 * deferred methods, finalize included, hand the handle to the device's release queue and stay
 * registered. Every path sets nativeHandle to 0, so a second call does nothing and reset can
 * create the surface again.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DepthStencilSurface implements DepthBuffer, DeviceResource {
   final int width;
   final Direct3DRenderSystem device;
   /**
    * 0 means no native surface is held; every release path sets it back to 0, and reset only
    * recreates the surface when it is 0.
    */
   long nativeHandle;
   final BufferKind format;
   final int height;
   final int multiSample;

   @Override
   public void releaseHandleVirtual() {
      // Queued with the device rather than released here; the object stays registered.
      if(this.nativeHandle != 0L) {
         this.device.queueRelease(this.nativeHandle);
         this.nativeHandle = 0L;
      }

   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public long getCachedHandle() {
      return this.nativeHandle;
   }

   @Override
   public void release() {
      if(this.nativeHandle != 0L) {
         IUnknown.Release(this.nativeHandle);
         this.nativeHandle = 0L;
      }

      // Unregisters even when the handle was already 0, so a surface whose handle went through a
      // deferred path is still removed from the device.
      this.device.removeResource(this);
   }

   @Override
   public void releaseHandleLater() {
      if(this.nativeHandle != 0L) {
         this.device.queueRelease(this.nativeHandle);
         this.nativeHandle = 0L;
      }

   }

   DepthStencilSurface(Direct3DRenderSystem device, BufferKind format, int height, int width, int multiSample) {
      this.device = device;
      this.height = height;
      this.width = width;
      this.format = format;
      this.multiSample = multiSample;
      // Uses the same argument list as reset, so a surface made again after a reset matches the
      // first one.
      this.nativeHandle = IDirect3DDevice.CreateDepthStencilSurface(this.device.deviceHandle, height, width, Direct3DRenderSystem.toDepthFormat(this.format), 0 + multiSample, 0, false);
      this.device.addResource(this);
   }

   @Override
   public int getSurfaceWidth() {
      return this.width;
   }

   void releaseOnGc() {
      this.releaseHandleLater();
   }

   @Override
   public int getSurfaceHeight() {
      return this.height;
   }

   @Override
   public void disposeSurface() {
      if(this.nativeHandle != 0L) {
         IUnknown.Release(this.nativeHandle);
         this.nativeHandle = 0L;
      }

      this.device.removeResource(this);
   }

   @Override
   public int getBufferHeight() {
      return this.height;
   }

   void releaseOnGcB() {
      this.releaseHandleLater();
   }

   @Override
   protected void finalize() {
      // Finalization only queues the handle with the device, like the other deferred paths, and
      // does not unregister.
      this.releaseHandleLater();
   }

   @Override
   public void destroySurface() {
      if(this.nativeHandle != 0L) {
         IUnknown.Release(this.nativeHandle);
         this.nativeHandle = 0L;
      }

      this.device.removeResource(this);
   }

   @Override
   public long getHandle() {
      return this.nativeHandle;
   }

   @Override
   public long getResourceHandle() {
      return this.nativeHandle;
   }

   @Override
   public long getSurfaceHandle() {
      return this.nativeHandle;
   }

   @Override
   public void freeHandleDeferred() {
      if(this.nativeHandle != 0L) {
         this.device.queueRelease(this.nativeHandle);
         this.nativeHandle = 0L;
      }

   }

   void releaseOnGcC() {
      this.releaseHandleLater();
   }

   @Override
   public void releaseHandle() {
      if(this.nativeHandle != 0L) {
         this.device.queueRelease(this.nativeHandle);
         this.nativeHandle = 0L;
      }

   }

   /** A depth surface is in the default pool: it is let go before a device reset. */
   @Override
   public void start() {
      if(this.nativeHandle != 0L) {
         IUnknown.Release(this.nativeHandle);
         this.nativeHandle = 0L;
      }
   }

   /** Made again after the reset as the constructor made it. */
   @Override
   public void reset() {
      if(this.nativeHandle == 0L) {
         // The 0 check makes a repeated reset do nothing instead of creating a second surface and
         // losing the first handle.
         this.nativeHandle = IDirect3DDevice.CreateDepthStencilSurface(this.device.deviceHandle, this.height, this.width, Direct3DRenderSystem.toDepthFormat(this.format), 0 + this.multiSample, 0, false);
      }
   }

   /** Binds the surface as the device's depth-stencil surface; false where the device refuses. */
   @Override
   public boolean isActive() {
      return jagdx.p.w(IDirect3DDevice.SetDepthStencilSurface(this.device.deviceHandle, this.nativeHandle));
   }
}
