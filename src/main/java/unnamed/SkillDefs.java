/*
 * Loads every SkillDef from one archive file and keeps them in an array indexed by definition id.
 * The constructor fetches the file from the given ArchiveCache and parses it as an opcode loop,
 * where 1 carries a block of definition records and 0 ends the data. The parsed definitions are
 * then placed by id, so a lookup is one array access. Iteration hands out a SkillDefIterator over
 * that array, so undefined ids appear as nulls. Static script handlers, a pass over two location
 * queues and a ClientMode lookup complete the file.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SkillDefs implements Iterable {
   public static ArchiveCache mainArchive;
   /**
    * Indexed by id, with length one more than the largest id read. A slot is null when no
    * definition has its id. The array is never null after construction.
    */
   SkillDef[] entries;
   public static ArchiveCache fileStore;

   /**
    * Same format and result as readEntriesFlagged, without the error wrapping.
    */
   void readEntries(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(0 == opcode) {
            return;
         }

         if(opcode == 1) {
            int count = stream.readUnsignedByte(-438436456);
            int maxId = 0;
            List defs = new LinkedList();

            for(int index = 0; index < count; ++index) {
               int id = stream.readUnsignedByte(-438436456);
               int maxLevel = stream.readShortUnsignedF((short) 24911);
               int flags = stream.readUnsignedByte(-438436456);
               boolean members = 0 != (flags & 1);
               int capLevel = 0;
               if((flags & 2) != 0) {
                  capLevel = stream.readUnsignedByte(-438436456);
               }

               boolean extraFlag = stream.readUnsignedByte(-438436456) == 1;
               defs.add(new SkillDef(id, maxLevel, members, extraFlag, capLevel));
               if(id > maxId) {
                  maxId = id;
               }
            }

            this.entries = new SkillDef[maxId + 1];
            Iterator iterator = defs.iterator();

            while(iterator.hasNext()) {
               SkillDef def = (SkillDef)iterator.next();
               this.entries[def.getId(1058126817)] = def;
            }
         }
      }
   }

   /**
    * Reads opcodes until it reaches 0. Only opcode 1 carries data; any other opcode is passed over
    * without consuming further bytes. A second opcode 1 block replaces the whole array.
    */
   void readEntriesFlagged(ByteStream stream, byte opaque) {
      try {
         while(true) {
            int opcode = stream.readUnsignedByte(-438436456);
            if(0 == opcode) {
               return;
            }

            if(opcode == 1) {
               // Each record holds an id byte, the maximum level as an unsigned short, and a flags
               // byte (bit 0 marks members, bit 1 means a capLevel byte follows). A last byte sets
               // extraFlag only when it equals 1.
               int count = stream.readUnsignedByte(-438436456);
               // maxId starts at 0, so even a block with no records produces a one-slot array.
               int maxId = 0;
               List defs = new LinkedList();

               for(int index = 0; index < count; ++index) {
                  int id = stream.readUnsignedByte(-438436456);
                  int maxLevel = stream.readShortUnsignedF((short) 16456);
                  int flags = stream.readUnsignedByte(-438436456);
                  boolean members = 0 != (flags & 1);
                  int capLevel = 0;
                  // capLevel stays 0 when bit 1 is clear, which matters only for members
                  // definitions.
                  if((flags & 2) != 0) {
                     capLevel = stream.readUnsignedByte(-438436456);
                  }

                  boolean extraFlag = stream.readUnsignedByte(-438436456) == 1;
                  defs.add(new SkillDef(id, maxLevel, members, extraFlag, capLevel));
                  if(id > maxId) {
                     maxId = id;
                  }
               }

               // Sized from the largest id seen. For example, ids 0 and 3 give length 4 with slots
               // 1 and 2 left null. If an id repeats, the record read last wins, because the list
               // keeps read order.
               this.entries = new SkillDef[maxId + 1];
               Iterator iterator = defs.iterator();

               while(iterator.hasNext()) {
                  SkillDef def = (SkillDef)iterator.next();
                  // The slot comes from the definition's own getId, not from the loop index.
                  this.entries[def.getId(-1721462082)] = def;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.p(" + ')');
      }
   }

   public Iterator iterateEntries() {
      return new SkillDefIterator(this.entries);
   }

   /**
    * Returns null for an id that has no definition. An id outside the array throws, and the error
    * is rewrapped.
    */
   public SkillDef getEntry(int index, int opaque) {
      try {
         return this.entries[index];
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.f(" + ')');
      }
   }

   /**
    * Each call returns a fresh iterator starting at slot 0, so several walks can run at once.
    */
   public Iterator iterator() {
      try {
         return new SkillDefIterator(this.entries);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.iterator(" + ')');
      }
   }

   public Iterator iterateAll() {
      return new SkillDefIterator(this.entries);
   }

   /**
    * A missing file leaves an empty array rather than null, so size, lookup and iteration still
    * work.
    */
   public SkillDefs(ArchiveCache cache) {
      try {
         byte[] data = cache.getFileData(ModeFlag2.KIND_NINE.multiplier * 1291830825, -751567742);
         if(data == null) {
            this.entries = new SkillDef[0];
         } else {
            this.readEntriesFlagged(new ByteStream(data), (byte) -27);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.<init>(" + ')');
      }
   }

   /**
    * Counts slots, null gaps included, not the number of definitions.
    */
   public int size(int opaque) {
      try {
         return this.entries.length;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.w(" + ')');
      }
   }

   public SkillDef entryAt(int index) {
      return this.entries[index];
   }

   /**
    * Same format and result as readEntriesFlagged, without the error wrapping.
    */
   void readEntriesZ(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(0 == opcode) {
            return;
         }

         if(opcode == 1) {
            int count = stream.readUnsignedByte(-438436456);
            int maxId = 0;
            List defs = new LinkedList();

            for(int index = 0; index < count; ++index) {
               int id = stream.readUnsignedByte(-438436456);
               int maxLevel = stream.readShortUnsignedF((short) 27637);
               int flags = stream.readUnsignedByte(-438436456);
               boolean members = 0 != (flags & 1);
               int capLevel = 0;
               if((flags & 2) != 0) {
                  capLevel = stream.readUnsignedByte(-438436456);
               }

               boolean extraFlag = stream.readUnsignedByte(-438436456) == 1;
               defs.add(new SkillDef(id, maxLevel, members, extraFlag, capLevel));
               if(id > maxId) {
                  maxId = id;
               }
            }

            this.entries = new SkillDef[maxId + 1];
            Iterator iterator = defs.iterator();

            while(iterator.hasNext()) {
               SkillDef def = (SkillDef)iterator.next();
               this.entries[def.getId(1582344708)] = def;
            }
         }
      }
   }

   /**
    * Same format and result as readEntriesFlagged, without the error wrapping.
    */
   void readEntriesG(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(0 == opcode) {
            return;
         }

         if(opcode == 1) {
            int count = stream.readUnsignedByte(-438436456);
            int maxId = 0;
            List defs = new LinkedList();

            for(int index = 0; index < count; ++index) {
               int id = stream.readUnsignedByte(-438436456);
               int maxLevel = stream.readShortUnsignedF((short) 1613);
               int flags = stream.readUnsignedByte(-438436456);
               boolean members = 0 != (flags & 1);
               int capLevel = 0;
               if((flags & 2) != 0) {
                  capLevel = stream.readUnsignedByte(-438436456);
               }

               boolean extraFlag = stream.readUnsignedByte(-438436456) == 1;
               defs.add(new SkillDef(id, maxLevel, members, extraFlag, capLevel));
               if(id > maxId) {
                  maxId = id;
               }
            }

            this.entries = new SkillDef[maxId + 1];
            Iterator iterator = defs.iterator();

            while(iterator.hasNext()) {
               SkillDef def = (SkillDef)iterator.next();
               this.entries[def.getId(1114310077)] = def;
            }
         }
      }
   }

   public SkillDef entryByIndex(int index) {
      return this.entries[index];
   }

   /**
    * Same format and result as readEntriesFlagged, without the error wrapping.
    */
   void readEntriesM(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(0 == opcode) {
            return;
         }

         if(opcode == 1) {
            int count = stream.readUnsignedByte(-438436456);
            int maxId = 0;
            List defs = new LinkedList();

            for(int index = 0; index < count; ++index) {
               int id = stream.readUnsignedByte(-438436456);
               int maxLevel = stream.readShortUnsignedF((short) 26622);
               int flags = stream.readUnsignedByte(-438436456);
               boolean members = 0 != (flags & 1);
               int capLevel = 0;
               if((flags & 2) != 0) {
                  capLevel = stream.readUnsignedByte(-438436456);
               }

               boolean extraFlag = stream.readUnsignedByte(-438436456) == 1;
               defs.add(new SkillDef(id, maxLevel, members, extraFlag, capLevel));
               if(id > maxId) {
                  maxId = id;
               }
            }

            this.entries = new SkillDef[maxId + 1];
            Iterator iterator = defs.iterator();

            while(iterator.hasNext()) {
               SkillDef def = (SkillDef)iterator.next();
               this.entries[def.getId(282609841)] = def;
            }
         }
      }
   }

   public SkillDef entryOf(int index) {
      return this.entries[index];
   }

   public SkillDef entryFor(int index) {
      return this.entries[index];
   }

   /**
    * Takes two ints: the sound id, and an angle index that AngleTables converts to radians. A
    * missing sound, or one that is not an OscillatingMotion, throws, and the catch rewraps that
    * error.
    */
   static final void setComponentValue(ScriptState state, int opaque) {
      try {
         state.stackPointer -= -1591818214;
         int soundId = state.intStack[291343045 * state.stackPointer];
         float tone = AngleTables.indexToRadiansAlt(state.intStack[state.stackPointer * 291343045 + 1]);
         Sound sound = AnimatedSprite.sharedInstance.lookup(soundId, (byte) -22);
         if(null == sound) {
            throw new RuntimeException("");
         } else if(!(sound instanceof OscillatingMotion)) {
            throw new RuntimeException("");
         } else {
            ((OscillatingMotion)sound).setTone(tone, -286513577);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.akc(" + ')');
      }
   }

   /**
    * Takes a key from the stack, then pushes the value that ClientSettings.networkSender's
    * resolveOption returns for it.
    */
   static final void lookupStackValue(ScriptState state, byte opaque) {
      try {
         int key = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.resolveOption.resolve(key, -1441337020);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.auu(" + ')');
      }
   }

   /**
    * Treats the cursor as an NpcModelHolder. When its model has childIds, the resolved variant's
    * name replaces modelName; if no variant resolves, the name becomes empty.
    */
   static final void pushComponentName(ScriptState state, int opaque) {
      try {
         NpcModelHolder mixer = (NpcModelHolder)state.cursor;
         String name = mixer.modelName;
         ModelDefinition definition = mixer.model;
         if(null != definition.childIds) {
            definition = definition.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1169016246);
            if(definition == null) {
               name = "";
            } else {
               name = definition.name;
            }
         }

         // A null name is pushed as an empty string, so this handler never puts null on the object
         // stack.
         if(name == null) {
            name = "";
         }

         state.objectStack[(state.mark += 306091383) * -644688825 - 1] = name;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.aux(" + ')');
      }
   }

   /**
    * Every primary entry is processed, with false, before any secondary entry, which is processed
    * with true.
    */
   static final void processQueues(int opaque) {
      try {
         PendingLocation location;

         for(location = (PendingLocation)PendingLocation.primaryQueue.first(1521635389); location != null; location = (PendingLocation)PendingLocation.primaryQueue.next(-1590325514)) {
            ModelSpawn.processMoveQueue(location, false, (byte) -61);
         }

         for(location = (PendingLocation)PendingLocation.secondaryQueue.first(-1902585297); location != null; location = (PendingLocation)PendingLocation.secondaryQueue.next(-667502152)) {
            ModelSpawn.processMoveQueue(location, true, (byte) 53);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.t(" + ')');
      }
   }

   /**
    * Compares id against the read-back ids of FIRST and then SECOND; any other id gives null.
    */
   static ClientMode forId(int id, byte opaque) {
      try {
         if(id == ClientMode.FIRST.id * 2012797111) {
            return ClientMode.FIRST;
         } else if(id == ClientMode.SECOND.id * 2012797111) {
            return ClientMode.SECOND;
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tg.p(" + ')');
      }
   }
}
