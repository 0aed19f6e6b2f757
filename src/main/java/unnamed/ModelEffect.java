/*
 * Particle type that reads a slot id and three unsigned bytes, asks the shared cache handle to
 * create an effect node from them, and preloads the node when one is returned. Start, apply,
 * update and stop all play that node. OnReset and onTick release it by setting mode 50, handing it
 * to addActive and clearing the field, after which every hook does nothing.
 */
package unnamed;

public class ModelEffect extends ParticleType {
   final int depth;
   final int height;
   final int width;
   final int slotId;
   /**
    * Null when createEffect returned null or after a release, which is why each hook checks it
    * first.
    */
   Node2 handle;

   @Override
   public void start() {
      if (null != this.handle) {
         this.handle.play((byte) -6);
      }

   }

   @Override
   public void apply(int i) {
      try {
         if (null != this.handle) {
            this.handle.play((byte) -103);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acd.w(" + ')');
      }
   }

   @Override
   void onReset(int i) {
      try {
         if (this.handle != null) {
            this.handle.setMode(50, -281743253);
            ArchiveLoader4.cacheHandle.addActive(this.handle, (byte) 0);
            // Clearing the field keeps onTick from releasing the same node a second time.
            this.handle = null;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acd.f(" + ')');
      }
   }

   ModelEffect(ByteStream stream) {
      super(stream);

      try {
         this.slotId = stream.readShortUnsignedF((short) 22338) * -1332601003;
         this.depth = stream.readUnsignedByte(-438436456) * 1533743089;
         this.width = stream.readUnsignedByte(-438436456) * 2716109;
         this.height = stream.readUnsignedByte(-438436456) * 1894401719;
         this.handle = ArchiveLoader4.cacheHandle.createEffect(SyncMode.MODE_NONE, this, this.slotId * 55633405, 303003399 * this.height, this.depth * -2079063791, DisplayMode.FOUR.getTaggedId(944226657), Mode2.FOURTH, 0.0F, 0.0F, null, 0, this.width * 342418181, false, (byte) -20);
         if (this.handle != null) {
            this.handle.preload((byte) 3);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acd.<init>(" + ')');
      }
   }

   @Override
   public void update() {
      if (null != this.handle) {
         this.handle.play((byte) -85);
      }

   }

   @Override
   public void stop() {
      if (null != this.handle) {
         this.handle.play((byte) -5);
      }

   }

   @Override
   void onTick() {
      if (this.handle != null) {
         this.handle.setMode(50, 277492170);
         ArchiveLoader4.cacheHandle.addActive(this.handle, (byte) 0);
         this.handle = null;
      }

   }
}
