/*
 * Maps each int key to its position in the array handed to the constructor. It uses linear probing
 * over one int array of interleaved key and value pairs, sized to a power of two and filled once
 * in the constructor. getValue, lookupValue, findIndex and lookup probe the same way and give the
 * same answer. Static script handlers and a cached model loader sit alongside.
 */
package unnamed;

// Open-addressing table of (key, index) pairs; -1 marks an empty slot
public class IntHashMap {
   /**
    * Pair p uses slots[2p] for the key and slots[2p+1] for the index. Emptiness is tested on the
    * index half, which is never -1 once filled, so -1 can still be stored as a key.
    */
   int[] slots;

   static int[] scratchSlots = null;

   /**
    * mask is the pair count minus one. The probe starts at key & mask, which stays non-negative
    * even for negative keys, and steps forward with wraparound until it finds the key or an empty
    * pair, which returns -1. The constructor always leaves at least one empty pair, so the loop
    * ends.
    */
   public int getValue(int key) {
      int mask = (this.slots.length >> 1) - 1;

      int slot;
      for(slot = key & mask; this.slots[slot + slot + 1] != -1; slot = 1 + slot & mask) {
         if(key == this.slots[slot + slot]) {
            return this.slots[slot + slot + 1];
         }
      }

      return -1;
   }

   public int lookupValue(int key, int unused) {
      try {
         int mask = (this.slots.length >> 1) - 1;

         int slot;
         for(slot = key & mask; this.slots[slot + slot + 1] != -1; slot = slot + 1 & mask) {
            if(key == this.slots[slot + slot]) {
               return this.slots[slot + slot + 1];
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.p(" + ')');
      }
   }

   public IntHashMap(int[] keys) {
      try {
         int capacity;
         // Finds the smallest power of two above 1.5 times the key count: 10 keys need more than
         // 15, giving 16 pairs, and 11 keys need more than 16, giving 32. An empty array gives one
         // pair.
         for(capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
            ;
         }

         this.slots = new int[capacity + capacity];

         int i;
         // Marks every pair empty before any insert, since probing stops only on -1.
         for(i = 0; i < capacity + capacity; ++i) {
            this.slots[i] = -1;
         }

         for(i = 0; i < keys.length; ++i) {
            int slot;
            // A duplicate key gets its own pair further along the same probe path, so lookups
            // return the index of its first occurrence.
            for(slot = keys[i] & capacity - 1; -1 != this.slots[1 + (slot + slot)]; slot = slot + 1 & capacity - 1) {
               ;
            }

            this.slots[slot + slot] = keys[i];
            this.slots[slot + slot + 1] = i;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.<init>(" + ')');
      }
   }

   public int findIndex(int key) {
      int mask = (this.slots.length >> 1) - 1;

      int slot;
      for(slot = key & mask; this.slots[slot + slot + 1] != -1; slot = 1 + slot & mask) {
         if(key == this.slots[slot + slot]) {
            return this.slots[slot + slot + 1];
         }
      }

      return -1;
   }

   static final void opSendMessage(ScriptState state, byte unused) {
      try {
         // Reads three stack values. Parent and child are packed as parentId << 16 | childId, e.g.
         // 5 and 3 give 327683; a child id outside 0..65535 spills into the parent bits.
         state.stackPointer -= 1907239975;
         int parentId = state.intStack[state.stackPointer * 291343045];
         int childId = state.intStack[1 + state.stackPointer * 291343045];
         int option = state.intStack[2 + state.stackPointer * 291343045];
         ConfigLoader.handleWidgetClick(8, parentId << 16 | childId, option, "", -1202005875);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.ara(" + ')');
      }
   }

   static final void opGetObjectName(ScriptState state, int unused) {
      try {
         state.stackPointer -= -795909107;
         int index = state.intStack[state.stackPointer * 291343045];
         // Pushes the friend's name only when a session exists and index is below the session
         // count, otherwise an empty string.
         if(client.activeSession != null && index < WidgetBase.sessionCount * -1369858849) {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = Settings.friendList[index].name;
         } else {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.yd(" + ')');
      }
   }

   static final void opApplyWidgetMove(ScriptState state, int unused) {
      try {
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         ScriptHandlers.clampAndMoveWidget(slot.slot, slot.index, state, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.cj(" + ')');
      }
   }

   /**
    * The base model is cached by modelId. On a miss it is loaded, returning null if there is no
    * data, shifted when formatVersion is below 13, built with flags 2055 and then cached. Each
    * call returns a copy with rotations applied in X, Y, Z order and then the Y translation; a
    * zero argument skips its step.
    */
   public static Frame3 loadCachedModel(RenderContext context, int rotationX, int rotationY, int rotationZ, int translateY, int modelId, int unused) {
      try {
         long key = modelId;
         Frame3 base = (Frame3)FloorCheck.modelCache.pollValue(key);
         int flags = 2055;
         if(base == null) {
            ModelData3 data = ModelData3.loadModel(ClickMarker.font, modelId, 0);
            if(null == data) {
               return null;
            }

            if(data.formatVersion < 13) {
               data.shiftModel(2);
            }

            base = context.createTexture(data, flags, SpriteIterator.modelDetail * -1514731183, 64, 768);
            FloorCheck.modelCache.put(base, key);
         }

         // The copy is made with the same flags the base was built with.
         Frame3 copy = base.copy((byte)6, flags, true);
         if(rotationX != 0) {
            copy.rotateX(rotationX);
         }

         if(0 != rotationY) {
            copy.rotateY(rotationY);
         }

         if(0 != rotationZ) {
            copy.rotateZ(rotationZ);
         }

         if(translateY != 0) {
            copy.translate(0, translateY, 0);
         }

         return copy;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.p(" + ')');
      }
   }

   static final void opCallProc(ScriptState state, byte unused) {
      try {
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         ComponentDef.runInterfaceAction(slot.slot, state, -1180502060);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.ky(" + ')');
      }
   }

   static final void opGetSpriteOrSelf(ScriptState state, byte unused) {
      try {
         state.stackPointer -= -795909107;
         int id = state.intStack[state.stackPointer * 291343045];
         ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(id, -1482448854);
         // Pushes mapIconSpriteId only when both sprite ids are non-negative; otherwise it pushes
         // the id it was given.
         if(definition.headIconSpriteId * -1785644123 >= 0 && -6784013 * definition.mapIconSpriteId >= 0) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = definition.mapIconSpriteId * -6784013;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = id;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gj.aco(" + ')');
      }
   }

   // The form the archive cache's name tables are read with.
   public int lookup(int key, int unused) {
      return lookupValue(key, unused);
   }
}
