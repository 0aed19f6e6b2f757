/*
 * Hands out, on demand, the Direct3D surface for one mip level of its owner texture and caches
 * that handle until a release drops it. Width and height are read from the owner on each call.
 * Releases are either immediate (IUnknown.Release plus unregistering from the owner's render
 * system) or deferred (queued on that render system while staying registered).
 */
package unnamed;

import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class DxSurfaceLevel implements RenderBuffer, DepthBuffer {

   final Texture2D owner;
   final int level;
   /**
    * Cached surface, 0 until first requested and again after any release; it belongs to the
    * owner's texture handle as it was when fetched and is fetched anew only once a release has
    * zeroed it.
    */
   long surfaceHandle;

   @Override
   public void freeHandleDeferred() {
      if(this.surfaceHandle != 0L) {
         this.owner.renderSystem.queueRelease(this.surfaceHandle);
         this.surfaceHandle = 0L;
      }

   }

   @Override
   public int getHeight() {
      return this.owner.getHeight();
   }

   @Override
   public void releaseHandle() {
      if(this.surfaceHandle != 0L) {
         this.owner.renderSystem.queueRelease(this.surfaceHandle);
         this.surfaceHandle = 0L;
      }

   }

   @Override
   public long getCachedHandle() {
      if(this.surfaceHandle == 0L) {
         // GetSurfaceLevel runs only on a cache miss, so repeated calls to any of the four getters
         // return the same handle.
         this.surfaceHandle = IDirect3DTexture.GetSurfaceLevel(this.owner.handle, this.level);
      }

      return this.surfaceHandle;
   }

   @Override
   public void release() {
      // Releases now and unregisters; disposeSurface and destroySurface do exactly the same.
      if(this.surfaceHandle != 0L) {
         IUnknown.Release(this.surfaceHandle);
         this.surfaceHandle = 0L;
      }

      this.owner.renderSystem.unregister(this);
   }

   @Override
   public long getResourceHandle() {
      if(this.surfaceHandle == 0L) {
         this.surfaceHandle = IDirect3DTexture.GetSurfaceLevel(this.owner.handle, this.level);
      }

      return this.surfaceHandle;
   }

   void releaseLaterA() {
      this.releaseHandleLater();
   }

   @Override
   public int getSurfaceWidth() {
      return this.owner.getWidth();
   }

   @Override
   public int getBufferHeight() {
      return this.owner.getHeight();
   }

   void releaseLaterB() {
      this.releaseHandleLater();
   }

   @Override
   public void disposeSurface() {
      if(this.surfaceHandle != 0L) {
         IUnknown.Release(this.surfaceHandle);
         this.surfaceHandle = 0L;
      }

      this.owner.renderSystem.unregister(this);
   }

   @Override
   public int getSurfaceHeight() {
      return this.owner.getHeight();
   }

   @Override
   protected void finalize() {
      // Takes the deferred path, queueing the handle on the render system.
      this.releaseHandleLater();
   }

   void releaseLaterC() {
      this.releaseHandleLater();
   }

   DxSurfaceLevel(Texture2D owner, int level) {
      this.level = level;
      this.owner = owner;
      // Registered from construction; only the immediate release methods unregister.
      this.owner.renderSystem.register(this);
   }

   @Override
   public void releaseHandleLater() {
      if(this.surfaceHandle != 0L) {
         // Deferred path shared by freeHandleDeferred, releaseHandle, releaseHandleVirtual and the
         // lettered methods: queue and zero the handle, without unregistering.
         this.owner.renderSystem.queueRelease(this.surfaceHandle);
         this.surfaceHandle = 0L;
      }

   }

   @Override
   public int getWidth() {
      return this.owner.getWidth();
   }

   @Override
   public long getSurfaceHandle() {
      if(this.surfaceHandle == 0L) {
         this.surfaceHandle = IDirect3DTexture.GetSurfaceLevel(this.owner.handle, this.level);
      }

      return this.surfaceHandle;
   }

   @Override
   public long getHandle() {
      if(this.surfaceHandle == 0L) {
         this.surfaceHandle = IDirect3DTexture.GetSurfaceLevel(this.owner.handle, this.level);
      }

      return this.surfaceHandle;
   }

   @Override
   public void releaseHandleVirtual() {
      if(this.surfaceHandle != 0L) {
         this.owner.renderSystem.queueRelease(this.surfaceHandle);
         this.surfaceHandle = 0L;
      }

   }

   @Override
   public void destroySurface() {
      if(this.surfaceHandle != 0L) {
         IUnknown.Release(this.surfaceHandle);
         this.surfaceHandle = 0L;
      }

      this.owner.renderSystem.unregister(this);
   }
}
