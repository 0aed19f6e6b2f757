/*
 * Loads BitFieldOps models by id from the models archive group and keeps them in a LinkedCache
 * that starts at 64 entries. getOrLoadModel, getModel, fetchModel and loadModel share one path,
 * all under the cache's lock without releasing it: look up the id, and on a miss read the archive
 * entry, build a model linked back to this cache, decode it and store it. The other instance
 * methods clear the cache, expire one id, call releaseAll, or replace the cache, each under the
 * same lock. Static helpers act on a script state's stack and lists.
 */
package unnamed;

import java.util.Map;

public class ModelCache5 extends ComponentUtil {
   public static final int initialCapacity = 64;
   final Map modelMap;
   final ArchiveCache archive;
   /**
    * Not final because setCapacity and resizeCache swap in a new LinkedCache. Every method
    * synchronizes on whatever object the field holds at the moment it enters.
    */
   LinkedCache cache;


   /**
    * Empties the cache. clearAllModels, releaseCache, trimCache, releaseBuffers and flushBuffers
    * make the same kind of clear call with a different byte.
    */
   public void clearEntries() {
      synchronized(this.cache) {
         this.cache.clear((byte)5);
      }
   }

   public BitFieldOps getOrLoadModel(int id, int unused) {
      try {
         BitFieldOps model;
         synchronized(this.cache) {
            model = (BitFieldOps)this.cache.pollValue(id);
            if(model == null) {
               // The archive read happens inside the cache lock, so a second thread asking for the
               // same id waits here until this model has been stored.
               byte[] data = this.archive.getEntryData(-1414336951 * Owner.models.groupId, id, 220747979);
               model = new BitFieldOps();
               // The model gets a value derived from id and a link back to this cache before
               // readOps runs. When the entry has no data, the model stays undecoded but is still
               // cached.
               model.flags = id * -513844053;
               model.slots = this;
               if(null != data) {
                  model.readOps(new ByteStream(data), false, -1524064409);
               }

               this.cache.put(model, id);
            }
         }

         return model;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.p(" + ')');
      }
   }

   public void clearAllModels(byte unused) {
      try {
         synchronized(this.cache) {
            this.cache.clear((byte)-74);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.w(" + ')');
      }
   }

   /**
    * Expires the entry for id; removeModel and evictModel make the same call without wrapping
    * exceptions.
    */
   public void removeModelEntry(int id, int unused) {
      try {
         synchronized(this.cache) {
            this.cache.expireEntries(id, -1171919941);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.f(" + ')');
      }
   }

   /**
    * Uses releaseAll rather than clear; resetCache and compactCache do the same.
    */
   public void dropAllModels(byte unused) {
      try {
         synchronized(this.cache) {
            this.cache.releaseAll(-1575681124);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.q(" + ')');
      }
   }

   public void removeModel(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, -1497835230);
      }
   }

   public BitFieldOps getModel(int id) {
      BitFieldOps model;
      synchronized(this.cache) {
         model = (BitFieldOps)this.cache.pollValue(id);
         if(model == null) {
            byte[] data = this.archive.getEntryData(-1414336951 * Owner.models.groupId, id, 220747979);
            model = new BitFieldOps();
            model.flags = id * -513844053;
            model.slots = this;
            if(null != data) {
               model.readOps(new ByteStream(data), false, -1524064409);
            }

            this.cache.put(model, id);
         }

         return model;
      }
   }

   public BitFieldOps fetchModel(int id) {
      BitFieldOps model;
      synchronized(this.cache) {
         model = (BitFieldOps)this.cache.pollValue(id);
         if(model == null) {
            byte[] data = this.archive.getEntryData(-1414336951 * Owner.models.groupId, id, 220747979);
            model = new BitFieldOps();
            model.flags = id * -513844053;
            model.slots = this;
            if(null != data) {
               model.readOps(new ByteStream(data), false, -1524064409);
            }

            this.cache.put(model, id);
         }

         return model;
      }
   }

   public void releaseCache() {
      synchronized(this.cache) {
         this.cache.clear((byte)-112);
      }
   }

   public void setCapacity(int newCapacity) {
      // The old cache is cleared before it is replaced. The lock held here is on the old object,
      // so a thread that locks this.cache after the assignment gets the new one and is not
      // excluded by this block.
      synchronized(this.cache) {
         this.cache.clear((byte)-34);
         this.cache = new LinkedCache(newCapacity);
      }
   }

   public ModelCache5(ClientMode2 mode, ClientContext context, ArchiveCache archive, Map modelMap) {
      // The superclass receives the size of the models group, or 0 when archive is null.
      super(mode, context, null != archive?archive.getGroupSize(Owner.models.groupId * -1414336951, (byte) -56):0);

      try {
         this.cache = new LinkedCache(64);
         this.archive = archive;
         this.modelMap = modelMap;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.<init>(" + ')');
      }
   }

   public void trimCache() {
      synchronized(this.cache) {
         this.cache.clear((byte)-59);
      }
   }

   public BitFieldOps loadModel(int id) {
      BitFieldOps model;
      synchronized(this.cache) {
         model = (BitFieldOps)this.cache.pollValue(id);
         if(model == null) {
            byte[] data = this.archive.getEntryData(-1414336951 * Owner.models.groupId, id, 220747979);
            model = new BitFieldOps();
            model.flags = id * -513844053;
            model.slots = this;
            if(null != data) {
               model.readOps(new ByteStream(data), false, -1524064409);
            }

            this.cache.put(model, id);
         }

         return model;
      }
   }

   public void releaseBuffers() {
      synchronized(this.cache) {
         this.cache.clear((byte)-109);
      }
   }

   public void evictModel(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, 216573949);
      }
   }

   /**
    * Same steps as setCapacity, with exceptions wrapped through ErrorWrap.
    */
   public void resizeCache(int capacity, int unused) {
      try {
         synchronized(this.cache) {
            this.cache.clear((byte)-88);
            this.cache = new LinkedCache(capacity);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.t(" + ')');
      }
   }

   public void resetCache() {
      synchronized(this.cache) {
         this.cache.releaseAll(-1792630714);
      }
   }

   public void flushBuffers() {
      synchronized(this.cache) {
         this.cache.clear((byte)-87);
      }
   }

   public void compactCache() {
      synchronized(this.cache) {
         this.cache.releaseAll(-78662321);
      }
   }

   static void setLoader(SessionPhase loader, byte unused) {
      try {
         // Only stores the phase in the static LoginController.sessionPhase.
         LoginController.sessionPhase = loader;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.i(" + ')');
      }
   }

   static final void invokeHandler(ScriptState state, int unused) {
      try {
         // Uses readyList while the state is running and pendingList otherwise, then passes that
         // entry's slot and index, with the state, to setTextWithTrim.
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         ScriptHelper.setTextWithTrim(slot.slot, slot.index, state, 1022242705);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.ox(" + ')');
      }
   }

   static final void queueSceneModel(ScriptState state, byte unused) {
      try {
         // Lowers the stack pointer so that four consecutive ints can be read as packed
         // coordinate, height, speed and acceleration.
         state.stackPointer -= 1111330868;
         int packedCoord = state.intStack[291343045 * state.stackPointer];
         int height = state.intStack[state.stackPointer * 291343045 + 1];
         int speed = state.intStack[291343045 * state.stackPointer + 2];
         int acceleration = state.intStack[291343045 * state.stackPointer + 3];
         // Both coordinates are made relative to the world view's base tile, and the shift
         // multiplies height by four. For example, packed (100 << 14) | 200 gives x 100 and y 200
         // before the base is subtracted, and a height of 5 becomes 20.
         TileCoord base = client.worldView.getBase(692988196);
         // the packed coordinate holds x in bits 14-27 and y in bits 0-13
         StateFlag.setCameraTarget((packedCoord >> 14 & 16383) - -418628823 * base.x, (packedCoord & 16383) - base.y * -419442541, height << 2, speed, acceleration, 1055824546);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zn.aib(" + ')');
      }
   }
}
