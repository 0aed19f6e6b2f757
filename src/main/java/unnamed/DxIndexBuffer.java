/*
 * Wraps one native Direct3D index buffer handle for a Direct3DRenderSystem, registering with it on
 * construction. Every sizing override follows one rule: size is recomputed on each call, and the
 * native buffer is recreated only when size exceeds capacity, so the buffer grows but never
 * shrinks until released. Lock overrides map a range, upload overrides copy from a native address,
 * and unlock overrides end a lock. Teardown is either immediate (Release plus unregister) or
 * handing the handle to the render system's release queue while staying registered.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

public class DxIndexBuffer implements MediaController {

   /**
    * Chooses both the size factor (its height) and the index format: SIZE_8_2 gets Direct3D's
    * 16-bit index format (101), every other kind the 32-bit one (102).
    */
   final BufferKind usage;
   /**
    * Last requested size; capacity is the size the current native buffer was created with, and
    * both are 0 after any release.
    */
   int size;
   int capacity;
   final Direct3DRenderSystem renderSystem;
   /**
    * Fixed at construction; decides the pool and usage flags at creation and whether locks and
    * uploads pass the discard flag.
    */
   final boolean dynamic;
   /**
    * Native handle, 0 when none is held; each release path checks it first, so releasing twice
    * does nothing the second time.
    */
   long buffer;

   @Override
   public int getSize() {
      return this.size;
   }

   DxIndexBuffer(Direct3DRenderSystem renderSystem, BufferKind usage, boolean dynamic) {
      this.buffer = 0L;
      this.renderSystem = renderSystem;
      this.usage = usage;
      this.dynamic = dynamic;
      // Registered from construction on; only onEnter, onTick and onExit unregister, so the
      // queued-release methods leave it registered.
      this.renderSystem.register(this);
   }

   @Override
   public void onEnter() {
      // Releases the native buffer at once rather than queueing it, then zeroes the sizes so a
      // later sizing call creates a fresh buffer.
      if(this.buffer != 0L) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
      this.renderSystem.unregister(this);
   }

   @Override
   public void ensureStorage(int size) {
      // Overwritten even when no reallocation follows, so after a large request and then a smaller
      // one, size drops while the larger buffer and capacity stay.
      this.size = -1795616949 * this.usage.height * size;
      // Strict greater-than: an equal or smaller request reuses the existing buffer.
      if(this.size > this.capacity) {
         if(this.buffer != 0L) {
            // The old handle is released but not zeroed; the create call below overwrites it.
            IUnknown.Release(this.buffer);
         }

         // 8 is Direct3D's write-only usage; dynamic buffers add the dynamic usage flag (512) and
         // use the default pool (0), static ones the managed pool (1).
         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;
         } else {
            pool = 1;
         }

         this.buffer = IDirect3DDevice.CreateIndexBuffer(this.renderSystem.deviceHandle, this.size, flags, this.usage == BufferKind.SIZE_8_2?101:102, pool);
         // Capacity records exactly the created size, so a repeat call with the same argument
         // skips recreation.
         this.capacity = this.size;
      }
   }

   @Override
   public long getWord(int size, int offset) {
      // Dynamic buffers lock with Direct3D's discard flag (8192), so earlier contents should not
      // be relied on after the lock.
      return IDirect3DIndexBuffer.Lock(this.buffer, size, offset, this.dynamic?8192:0);
   }

   @Override
   public void commit() {
      // Ends a lock; markDirty, clear and reset do the same unlock.
      IDirect3DIndexBuffer.Unlock(this.buffer);
   }

   @Override
   public boolean trySetBit(int size, int offset, long source) {
      // Copies from the native address source into the given range in one call, with the same
      // discard choice as the lock overrides.
      return jagdx.p.w(IDirect3DIndexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   @Override
   public int getCount() {
      return this.size;
   }

   /**
    * Queues the handle on the render system instead of releasing it here, and does not unregister;
    * finalize and the lettered release methods all run this.
    */
   void releaseBuffer() {
      if(this.buffer != 0L) {
         this.renderSystem.queueRelease(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
   }

   @Override
   protected void finalize() {
      this.releaseBuffer();
   }

   @Override
   public void onTick() {
      // Same immediate teardown as onEnter and onExit.
      if(this.buffer != 0L) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
      this.renderSystem.unregister(this);
   }

   /**
    * Same effect as releaseBuffer, written out separately.
    */
   void releaseHandles() {
      if(this.buffer != 0L) {
         this.renderSystem.queueRelease(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
   }

   void releaseBufferB() {
      this.releaseBuffer();
   }

   void releaseBufferC() {
      this.releaseBuffer();
   }

   @Override
   public void grow(int size) {
      // Same grow-only reallocation as ensureStorage.
      this.size = -1795616949 * this.usage.height * size;
      if(this.size > this.capacity) {
         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;
         } else {
            pool = 1;
         }

         this.buffer = IDirect3DDevice.CreateIndexBuffer(this.renderSystem.deviceHandle, this.size, flags, this.usage == BufferKind.SIZE_8_2?101:102, pool);
         this.capacity = this.size;
      }
   }

   @Override
   public void allocateStorage(int size) {
      // Same grow-only reallocation as ensureStorage.
      this.size = -1795616949 * this.usage.height * size;
      if(this.size > this.capacity) {
         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;
         } else {
            pool = 1;
         }

         this.buffer = IDirect3DDevice.CreateIndexBuffer(this.renderSystem.deviceHandle, this.size, flags, this.usage == BufferKind.SIZE_8_2?101:102, pool);
         this.capacity = this.size;
      }
   }

   @Override
   public void expandStorage(int size) {
      // Same grow-only reallocation as ensureStorage.
      this.size = -1795616949 * this.usage.height * size;
      if(this.size > this.capacity) {
         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;
         } else {
            pool = 1;
         }

         this.buffer = IDirect3DDevice.CreateIndexBuffer(this.renderSystem.deviceHandle, this.size, flags, this.usage == BufferKind.SIZE_8_2?101:102, pool);
         this.capacity = this.size;
      }
   }

   @Override
   public void reallocate(int size) {
      // Same grow-only reallocation as ensureStorage.
      this.size = -1795616949 * this.usage.height * size;
      if(this.size > this.capacity) {
         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;
         } else {
            pool = 1;
         }

         this.buffer = IDirect3DDevice.CreateIndexBuffer(this.renderSystem.deviceHandle, this.size, flags, this.usage == BufferKind.SIZE_8_2?101:102, pool);
         this.capacity = this.size;
      }
   }

   @Override
   public void resizeStorage(int size) {
      // Same grow-only reallocation as ensureStorage.
      this.size = -1795616949 * this.usage.height * size;
      if(this.size > this.capacity) {
         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;
         } else {
            pool = 1;
         }

         this.buffer = IDirect3DDevice.CreateIndexBuffer(this.renderSystem.deviceHandle, this.size, flags, this.usage == BufferKind.SIZE_8_2?101:102, pool);
         this.capacity = this.size;
      }
   }

   void releaseBufferA() {
      this.releaseBuffer();
   }

   @Override
   public int getCapacity() {
      // Returns the requested size, not the capacity field, so it always equals getSize, getCount
      // and getWidth.
      return this.size;
   }

   @Override
   public void resizeBuffer(int size) {
      // Same grow-only reallocation as ensureStorage.
      this.size = -1795616949 * this.usage.height * size;
      if(this.size > this.capacity) {
         if(this.buffer != 0L) {
            IUnknown.Release(this.buffer);
         }

         int flags = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            flags |= 512;
         } else {
            pool = 1;
         }

         this.buffer = IDirect3DDevice.CreateIndexBuffer(this.renderSystem.deviceHandle, this.size, flags, this.usage == BufferKind.SIZE_8_2?101:102, pool);
         this.capacity = this.size;
      }
   }

   @Override
   public void markDirty() {
      IDirect3DIndexBuffer.Unlock(this.buffer);
   }

   @Override
   public void clear() {
      IDirect3DIndexBuffer.Unlock(this.buffer);
   }

   @Override
   public BufferKind getSecondary() {
      // All four kind getters return the single usage given at construction.
      return this.usage;
   }

   @Override
   public BufferKind getTertiary() {
      return this.usage;
   }

   @Override
   public BufferKind getQuaternary() {
      return this.usage;
   }

   @Override
   public BufferKind getPrimary() {
      return this.usage;
   }

   @Override
   public long getMask(int size, int offset) {
      // Same lock as getWord.
      return IDirect3DIndexBuffer.Lock(this.buffer, size, offset, this.dynamic?8192:0);
   }

   @Override
   public long readWord(int size, int offset) {
      // Same lock as getWord.
      return IDirect3DIndexBuffer.Lock(this.buffer, size, offset, this.dynamic?8192:0);
   }

   @Override
   public boolean tryClearBit(int size, int offset, long source) {
      // Same upload as trySetBit.
      return jagdx.p.w(IDirect3DIndexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   @Override
   public boolean trySetWord(int size, int offset, long source) {
      // Same upload as trySetBit.
      return jagdx.p.w(IDirect3DIndexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   @Override
   public boolean tryUpdateWord(int size, int offset, long source) {
      // Same upload as trySetBit.
      return jagdx.p.w(IDirect3DIndexBuffer.Upload(this.buffer, size, offset, this.dynamic?8192:0, source));
   }

   @Override
   public void onExit() {
      // Same immediate teardown as onEnter.
      if(this.buffer != 0L) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
      this.renderSystem.unregister(this);
   }

   @Override
   public int getWidth() {
      return this.size;
   }

   @Override
   public void reset() {
      IDirect3DIndexBuffer.Unlock(this.buffer);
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
      this.size = 0;
   }
}
