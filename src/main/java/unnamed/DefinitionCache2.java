/*
 * Serves AttributeSet definitions by id, first from an in-memory LinkedCache and otherwise by
 * decoding entry bytes read from the ArchiveCache group that Owner.definitions names. Every miss
 * is put back into the cache, including an empty AttributeSet when the archive has no bytes for
 * the id. The cache and the archive are each locked on their own monitor, one access at a time, so
 * decoding runs outside both locks. Several public methods repeat this lookup path and others trim
 * or empty the cache. The static methods are script handlers that work on a ScriptState's stack
 * and fields.
 */
package unnamed;

public class DefinitionCache2 {
   /**
    * Each read locks this object, so reads here are serialized with any other code that
    * synchronizes on the same ArchiveCache.
    */
   final ArchiveCache archive;

   /**
    * Definitions keyed by id, built with 16 in the constructor; every access in this class holds
    * its monitor.
    */
   final LinkedCache cache;

   static int counter;

   /**
    * Looks in the cache, and on a miss reads, decodes, caches and returns the entry. No lock spans
    * the whole miss path, so two threads missing the same id at once each decode and put their own
    * object.
    */
   public AttributeSet getDefinition(int id) {
      AttributeSet cached = null;
      synchronized(this.cache) {
         cached = (AttributeSet)this.cache.pollValue(id);
      }
      if(cached != null) {
         return cached;
      } else {
         byte[] data = null;
         synchronized(this.archive) {
            data = this.archive.getEntryData(Owner.definitions.groupId * -1414336951, id, 220747979);
         }
         AttributeSet loaded = new AttributeSet();
         // A missing entry still gives an empty AttributeSet, and it is cached, so later lookups
         // of that id can be served without touching the archive.
         if(null != data) {
            loaded.decodeAll(new ByteStream(data), 1247706792);
         }

         synchronized(this.cache) {
            this.cache.put(loaded, id);
            return loaded;
         }
      }
   }

   /**
    * Same path as getDefinition; a RuntimeException anywhere in it is rethrown through ErrorWrap
    * with this method's tag.
    */
   public AttributeSet loadDefinition(int id, byte unused) {
      try {
         AttributeSet definition = null;
         synchronized(this.cache) {
            definition = (AttributeSet)this.cache.pollValue(id);
         }
         if(definition != null) {
            return definition;
         } else {
            byte[] data = null;
            synchronized(this.archive) {
               data = this.archive.getEntryData(Owner.definitions.groupId * -1414336951, id, 220747979);
            }
            definition = new AttributeSet();
            if(null != data) {
               definition.decodeAll(new ByteStream(data), 1802412111);
            }

            synchronized(this.cache) {
               this.cache.put(definition, id);
               return definition;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.p(" + ')');
      }
   }

   /**
    * Empties the cache through LinkedCache.clear; flushCache and clearAll use releaseAll instead.
    */
   public void clearCache(int unused) {
      try {
         synchronized(this.cache) {
            this.cache.clear((byte)-82);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.w(" + ')');
      }
   }

   /**
    * The cache is built before the archive is stored. The getGroupSize result is not kept, and a
    * failure in that call aborts construction through the wrapped exception.
    */
   public DefinitionCache2(ClientMode2 mode, ClientContext context, ArchiveCache archive) {
      try {
         this.cache = new LinkedCache(16);
         this.archive = archive;
         this.archive.getGroupSize(Owner.definitions.groupId * -1414336951, (byte)92);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.<init>(" + ')');
      }
   }

   /**
    * touch, evictPair, evict and release all hand count to LinkedCache.expireEntries under the
    * cache lock and differ only in the extra argument they pass.
    */
   public void touch(int count) {
      synchronized(this.cache) {
         this.cache.expireEntries(count, 49881204);
      }
   }

   public AttributeSet fetchDefinition(int id) {
      AttributeSet cached = null;
      synchronized(this.cache) {
         cached = (AttributeSet)this.cache.pollValue(id);
      }
      if(cached != null) {
         return cached;
      } else {
         byte[] data = null;
         synchronized(this.archive) {
            data = this.archive.getEntryData(Owner.definitions.groupId * -1414336951, id, 220747979);
         }
         AttributeSet loaded = new AttributeSet();
         if(null != data) {
            loaded.decodeAll(new ByteStream(data), 2012914739);
         }

         synchronized(this.cache) {
            this.cache.put(loaded, id);
            return loaded;
         }
      }
   }

   public AttributeSet lookupDefinition(int id) {
      AttributeSet cached = null;
      synchronized(this.cache) {
         cached = (AttributeSet)this.cache.pollValue(id);
      }
      if(cached != null) {
         return cached;
      } else {
         byte[] data = null;
         synchronized(this.archive) {
            data = this.archive.getEntryData(Owner.definitions.groupId * -1414336951, id, 220747979);
         }
         AttributeSet loaded = new AttributeSet();
         if(null != data) {
            loaded.decodeAll(new ByteStream(data), 1183364183);
         }

         synchronized(this.cache) {
            this.cache.put(loaded, id);
            return loaded;
         }
      }
   }

   public void evictPair(int count, int unused) {
      try {
         synchronized(this.cache) {
            this.cache.expireEntries(count, -1219683609);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.f(" + ')');
      }
   }

   public AttributeSet loadDefinitionSafe(int id) {
      AttributeSet cached = null;
      synchronized(this.cache) {
         cached = (AttributeSet)this.cache.pollValue(id);
      }
      if(cached != null) {
         return cached;
      } else {
         byte[] data = null;
         synchronized(this.archive) {
            data = this.archive.getEntryData(Owner.definitions.groupId * -1414336951, id, 220747979);
         }
         AttributeSet loaded = new AttributeSet();
         if(null != data) {
            loaded.decodeAll(new ByteStream(data), 1500275632);
         }

         synchronized(this.cache) {
            this.cache.put(loaded, id);
            return loaded;
         }
      }
   }

   public void flushCache(int unused) {
      try {
         synchronized(this.cache) {
            this.cache.releaseAll(-1358249744);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.q(" + ')');
      }
   }

   public void evict(int count) {
      synchronized(this.cache) {
         this.cache.expireEntries(count, -296415396);
      }
   }

   public void release(int count) {
      synchronized(this.cache) {
         this.cache.expireEntries(count, -543989913);
      }
   }

   public void clearAll() {
      synchronized(this.cache) {
         this.cache.releaseAll(-1752673666);
      }
   }

   /**
    * Moves the stack pointer back, then compares the entry at the pointer with the one above it.
    * When the first is at least the second, hashSeed grows by a value read from intBuffer at
    * hashSeed's own position; e.g. operands 5 and 3 take that step, 2 and 3 leave hashSeed as it
    * was.
    */
   static final void opBranchIfGreaterEqual(ScriptState state, byte unused) {
      try {
         state.stackPointer -= -1591818214;
         if(state.intStack[state.stackPointer * 291343045] >= state.intStack[1 + state.stackPointer * 291343045]) {
            state.hashSeed += -868230883 * state.intBuffer[state.hashSeed * 1667739957];
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.ac(" + ')');
      }
   }

   /**
    * The widget id's top 16 bits pick the modelCaches entry, e.g. id 0x00050003 uses index 5, and
    * both the widget and that entry go to applyFilterState.
    */
   static final void opRunEvent(ScriptState state, int unused) {
      try {
         state.stackPointer -= -795909107;
         int widgetId = state.intStack[291343045 * state.stackPointer];
         SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short)19930);
         EntryTable parent = SlotTable.modelCaches[widgetId >> 16];
         DirectoryFileFilter.applyFilterState(widget, parent, state, 2143866461);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.ed(" + ')');
      }
   }

   static final void opOpenInterface(ScriptState state, byte unused) {
      try {
         // state.running selects readyList, otherwise pendingList, and that slot's widget and
         // index are passed on.
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         AbstractCache.runSlotScript(slot.slot, slot.index, state, -619580247);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.lg(" + ')');
      }
   }

   static final void opSetVarbitFromStack(ScriptState state, int unused) {
      try {
         state.stackPointer -= -795909107;
         // Any nonzero stack value is sent as 1 and zero as 0, e.g. 7 becomes 1; the packet is
         // sent only after the option is set.
         int value = state.intStack[state.stackPointer * 291343045] != 0?1:0;
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.varbitOption, value, (byte)0);
         TargetCalculator.sendPacket(1910230878);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.ann(" + ')');
      }
   }

   /**
    * Runs its work only while MapRenderHelper.initialized is false. altTiles are always cleared
    * and backupTiles only when present; the flag is set last, so if a clear throws it stays false
    * and the next call tries again.
    */
   public static void initScripts(int unused) {
      try {
         if(MapRenderHelper.initialized) {
            return;
         }

         PriorityLevel.clearSceneObjects(client.worldView.getScene(-45736).altTiles, -439781230);
         if(client.worldView.getScene(-995387193).backupTiles != null) {
            PriorityLevel.clearSceneObjects(client.worldView.getScene(-1856283564).backupTiles, 526375495);
         }

         MapRenderHelper.initialized = true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.p(" + ')');
      }
   }

   static final void opMeasureAngleToTarget(ScriptState state, int unused) {
      try {
         // Needs session mode MODE_ONE and field type INT; any other state throws a bare
         // RuntimeException, which the catch below wraps.
         if(AnimatedSprite.sharedInstance.getSessionMode(-534481355) != SessionMode.MODE_ONE || AnimatedSprite.sharedInstance.getFieldType(-2017518855) != FieldType.INT) {
            throw new RuntimeException();
         }

         // The camera must be a FollowCamera and the target a ModelHolder, or the casts throw and
         // the error is wrapped.
         Vec3 cameraPosition = ((FollowCamera)AnimatedSprite.sharedInstance.getCamera(-1249719038)).getPosition(1315146658);
         Vec3 targetPosition = ((ModelHolder)AnimatedSprite.sharedInstance.getTarget(-670034275)).getPositionRef(-136615983);
         Vec3 delta = Vec3.obtainCopy(cameraPosition);
         delta.subtract(targetPosition);
         // delta is camera position minus target position, and only its x and z feed the angle.
         // The & 16383 on the pushed value keeps it in 0..16383: an angle of 7.0 scales to 18253,
         // masked to 1869, and -1.0 scales to -2607, masked to 13777.
         float angle = LevelTable.angleFromVector(delta.x, delta.z, (byte)1);
         // 16384 / (2 * PI): radians to the 14-bit angle units
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int)(angle * 2607.5945876176133D) & 16383;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gg.aks(" + ')');
      }
   }

   /**
    * The scale the component models' textures are made at (SlotTable's createTexture calls), set
    * by FadeCalculator.setDefault and SlotTable.setGlobalScaleValue; stored times -1596201989.
    */
   static int instanceCount;
}
