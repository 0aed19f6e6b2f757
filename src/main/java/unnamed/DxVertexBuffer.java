/*
 * Owns one native Direct3D vertex buffer for a Direct3DRenderSystem and regrows it on demand.
 * canPlace and canRemove both record the requested size and a byte of flags, recreate the buffer
 * only when the size exceeds capacity, and report whether a handle is held. Lock, upload and
 * unlock calls then act on that handle, with dynamic buffers locking with discard. Teardown is
 * either immediate with unregistering, or queued on the render system while staying registered.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

public class DxVertexBuffer implements InputHandler {

   /**
    * Last requested size; getCount, getWidth, getSize and getCapacity all return it, none returns
    * capacity.
    */
   int count;
   final Direct3DRenderSystem renderSystem;
   byte flags;
   final boolean dynamic;
   int capacity;
   long buffer;

   void releaseBufferA() {
      this.releaseBuffer();
   }

   @Override
   public void commit() {
      IDirect3DVertexBuffer.Unlock(this.buffer);
   }

   int getFlags() {
      // Flags are stored narrowed to a byte, so this sign-extends: 200 is stored as -56 and read
      // back as -56; getFlagsB does the same.
      return this.flags;
   }

   @Override
   public boolean canPlace(int size, int flags) {
      this.count = size;
      this.flags = (byte)flags;
      // Grow-only: an equal or smaller size keeps the buffer and its capacity.
      if(this.count > this.capacity) {
         // Usage 8 is Direct3D's write-only flag; dynamic buffers add the dynamic flag (512) and
         // use the default pool (0), static ones the managed pool (1).
         int fl = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            fl |= 512;
         } else {
            pool = 1;
         }

         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         // The FVF argument is 0, so the buffer has no fixed-function vertex format; count is
         // passed straight through as the length.
         this.buffer = IDirect3DDevice.CreateVertexBuffer(this.renderSystem.deviceHandle, this.count, fl, 0, pool);
         this.capacity = this.count;
      }

      // True whenever a handle is held, including a reused one; if creation yields 0 this returns
      // false although capacity was already set to count.
      return this.buffer != 0L;
   }

   @Override
   public long getWord(int size, int offset) {
      // Dynamic buffers lock with the discard flag (8192); getMask and readWord lock the same way.
      return IDirect3DVertexBuffer.Lock(this.buffer, size, offset, this.dynamic?8192:0);
   }

   @Override
   public void clear() {
      IDirect3DVertexBuffer.Unlock(this.buffer);
   }

   @Override
   public boolean trySetBit(int size, int offset, long source) {
      return jagdx.p.w(IDirect3DVertexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   @Override
   public void onExit() {
      // Releases at once and unregisters; onEnter and onTick do the same.
      if(this.buffer != 0L) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.count = 0;
      this.renderSystem.unregister(this);
   }

   /**
    * Unlike releaseForReset, count and capacity are zeroed only when a handle was held; with no
    * handle they keep their values.
    */
   void releaseBuffer() {
      if(this.buffer != 0L) {
         this.renderSystem.queueRelease(this.buffer);
         this.buffer = 0L;
         this.capacity = 0;
         this.count = 0;
      }

   }

   @Override
   protected void finalize() {
      this.releaseBuffer();
   }

   @Override
   public boolean tryUpdateWord(int size, int offset, long source) {
      return jagdx.p.w(IDirect3DVertexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   @Override
   public void onEnter() {
      if(this.buffer != 0L) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.count = 0;
      this.renderSystem.unregister(this);
   }

   @Override
   public void reset() {
      IDirect3DVertexBuffer.Unlock(this.buffer);
   }

   DxVertexBuffer(Direct3DRenderSystem renderSystem, boolean dynamic) {
      this.buffer = 0L;
      this.renderSystem = renderSystem;
      this.dynamic = dynamic;
      // Registered from construction on; only onEnter, onTick and onExit unregister.
      this.renderSystem.register(this);
   }

   void releaseBufferB() {
      this.releaseBuffer();
   }

   @Override
   public boolean canRemove(int size, int flags) {
      // Identical to canPlace.
      this.count = size;
      this.flags = (byte)flags;
      if(this.count > this.capacity) {
         int fl = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            fl |= 512;
         } else {
            pool = 1;
         }

         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         this.buffer = IDirect3DDevice.CreateVertexBuffer(this.renderSystem.deviceHandle, this.count, fl, 0, pool);
         this.capacity = this.count;
      }

      return this.buffer != 0L;
   }

   @Override
   public int getCount() {
      return this.count;
   }

   @Override
   public int getWidth() {
      return this.count;
   }

   @Override
   public int getSize() {
      return this.count;
   }

   @Override
   public void markDirty() {
      IDirect3DVertexBuffer.Unlock(this.buffer);
   }

   @Override
   public void onTick() {
      if(this.buffer != 0L) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.count = 0;
      this.renderSystem.unregister(this);
   }

   @Override
   public int getCapacity() {
      return this.count;
   }

   @Override
   public long getMask(int size, int offset) {
      return IDirect3DVertexBuffer.Lock(this.buffer, size, offset, this.dynamic?8192:0);
   }

   @Override
   public long readWord(int size, int offset) {
      return IDirect3DVertexBuffer.Lock(this.buffer, size, offset, this.dynamic?8192:0);
   }

   void releaseBufferC() {
      this.releaseBuffer();
   }

   @Override
   public boolean tryClearBit(int size, int offset, long source) {
      return jagdx.p.w(IDirect3DVertexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   @Override
   public boolean trySetWord(int size, int offset, long source) {
      // Same upload as trySetBit, copying from the native address source.
      return jagdx.p.w(IDirect3DVertexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   int getFlagsB() {
      return this.flags;
   }

   void releaseBufferD() {
      // Same as releaseBuffer, written out separately.
      if(this.buffer != 0L) {
         this.renderSystem.queueRelease(this.buffer);
         this.buffer = 0L;
         this.capacity = 0;
         this.count = 0;
      }

   }

   /**
    * Lets go of the native buffer before a device reset, staying registered: the next sizing call
    * allocates it again.
    */
   void releaseForReset() {
      if(this.buffer != 0L) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.count = 0;
   }
}
