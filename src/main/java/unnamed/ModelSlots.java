/*
 * Holds one definition's display settings and up to four model ids decoded from an opcode stream,
 * and turns those ids into RenderParts on demand. Decoding runs readAllOpcodes or a variant, which
 * feeds each opcode to applyOpcode until a zero byte. Getters look the id up in
 * slotCache.modelCache. On a miss they call loadMissingModels, which tries every slot whose file
 * is ready in slotCache.archive, then look again. A negative id means an empty slot: the head and
 * second getters return null, the third falls back to the head model and the fourth to the second.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;

public class ModelSlots {
   /**
    * rank comes from opcode 3 and order from opcode 2, each as one byte read by readUnsignedByte.
    */
   public int rank;
   /**
    * Supplies the archive that models are loaded from and the model cache, keyed by model id, that
    * every loader and getter here reads and fills.
    */
   SpeedSettings slotCache;
   public int order;
   /**
    * Always read as secondModelId * -1499648119.
    */
   int secondModelId;
   /**
    * Set by opcode 11 from a short and cleared to 0 by opcode 4.
    */
   public int colourId;
   /**
    * No opcode in this class assigns texturesId, so it keeps its constructor value.
    */
   public int texturesId;
   public int iconId;
   /**
    * Every read in this class multiplies mainModelId by -2051873713, and a negative product means
    * no head model.
    */
   int mainModelId;
   static final int SLOT_LIMIT = 70;
   /**
    * Always read as thirdModelId * -1440041951.
    */
   int thirdModelId;
   /**
    * Always read as fourthModelId * 847241185.
    */
   int fourthModelId;
   public static Clipboard sharedClipboard;

   /**
    * Decodes exactly like applyOpcode, minus the exception wrapper. The readAll loops here call
    * applyOpcode, not this method.
    */
   void applyOpcodeLegacy(ByteStream stream, int opcode) {
      // Opcodes 1 and 6 read and discard a short and a byte so the stream stays aligned. Any
      // opcode not listed reads nothing, so the following byte is taken as the next opcode.
      if (1 == opcode) {
         stream.readShortUnsignedF((short)9057);
      } else if (2 == opcode) {
         this.order = stream.readUnsignedByte(-438436456) * 78802425;
      } else if (opcode == 3) {
         this.rank = stream.readUnsignedByte(-438436456) * -72553393;
      } else if (4 == opcode) {
         this.colourId = 0;
      } else if (opcode == 5) {
         this.iconId = stream.readShortUnsignedF((short)29199) * -1016887189;
      } else if (6 == opcode) {
         stream.readUnsignedByte(-438436456);
      } else if (opcode == 7) {
         // Opcodes 7 to 10 fill the head, second, third and fourth model slots in that order.
         this.mainModelId = stream.readSmartNullable(993748886) * -2510161;
      } else if (opcode == 8) {
         this.secondModelId = stream.readSmartNullable(1633382838) * 1696855737;
      } else if (opcode == 9) {
         this.thirdModelId = stream.readSmartNullable(475798596) * -1632514079;
      } else if (opcode == 10) {
         this.fourthModelId = stream.readSmartNullable(1132114488) * 890807329;
      } else if (11 == opcode) {
         this.colourId = stream.readShortUnsignedF((short)17123) * 1667022699;
      }
   }

   /**
    * Returns null without touching the cache when no head id is set. A cache hit is returned
    * directly; a miss runs loadMissingModels and looks again, which can still give null if the
    * archive file is not ready.
    */
   public RenderPart getHeadModel(RenderContext context) {
      if (mainModelId * -2051873713 < 0) {
         return null;
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
         if (null == part) {
            // Loads all four slots, not just this one, so a single miss can fill the cache for the
            // other getters too.
            this.loadMissingModels(context, -2044094604);
            part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
         }

         return part;
      }
   }

   /**
    * The decoder the readAll loops use. It matches applyOpcodeLegacy and applyOpcodeAlt opcode for
    * opcode, and rethrows failures through ErrorWrap.
    */
   void applyOpcode(ByteStream stream, int opcode, short dummy) {
      try {
         if (1 == opcode) {
            stream.readShortUnsignedF((short)23963);
         } else if (2 == opcode) {
            this.order = stream.readUnsignedByte(-438436456) * 78802425;
         } else if (opcode == 3) {
            this.rank = stream.readUnsignedByte(-438436456) * -72553393;
         } else if (4 == opcode) {
            this.colourId = 0;
         } else if (opcode == 5) {
            this.iconId = stream.readShortUnsignedF((short)27149) * -1016887189;
         } else if (6 == opcode) {
            stream.readUnsignedByte(-438436456);
         } else if (opcode == 7) {
            this.mainModelId = stream.readSmartNullable(633535748) * -2510161;
         } else if (opcode == 8) {
            this.secondModelId = stream.readSmartNullable(581921380) * 1696855737;
         } else if (opcode == 9) {
            this.thirdModelId = stream.readSmartNullable(2046366120) * -1632514079;
         } else if (opcode == 10) {
            this.fourthModelId = stream.readSmartNullable(1462086980) * 890807329;
         } else if (11 == opcode) {
            this.colourId = stream.readShortUnsignedF((short)15244) * 1667022699;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.w(" + ')');
      }
   }

   /**
    * With no fourth id this falls back to the second model, which may itself be null. For example,
    * second id 5 with an empty fourth slot returns the part for 5.
    */
   public RenderPart getFourthModel(RenderContext context) {
      if (847241185 * this.fourthModelId < 0) {
         return this.getSecondModelSafe(context, 475766867);
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(this.fourthModelId * 847241185);
         if (null == part) {
            this.loadMissingModels(context, -883366960);
            part = (RenderPart)this.slotCache.modelCache.get(847241185 * this.fourthModelId);
         }

         return part;
      }
   }

   /**
    * Same lookup as getFourthModel, wrapped so runtime failures carry a tag.
    */
   public RenderPart getFourthModelSafe(RenderContext context, byte dummy) {
      try {
         if (847241185 * this.fourthModelId < 0) {
            return this.getSecondModelSafe(context, 1416100469);
         } else {
            RenderPart part = (RenderPart)this.slotCache.modelCache.get(this.fourthModelId * 847241185);
            if (null == part) {
               this.loadMissingModels(context, -1533454383);
               part = (RenderPart)this.slotCache.modelCache.get(847241185 * this.fourthModelId);
            }

            return part;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.g(" + ')');
      }
   }

   /**
    * With no third id this falls back to the head model, so an entry holding only a head id
    * returns that head from both getters.
    */
   public RenderPart getThirdModelSafe(RenderContext context, int dummy) {
      try {
         if (-1440041951 * this.thirdModelId < 0) {
            return this.getHeadModelSafe(context, 2128233317);
         } else {
            RenderPart part = (RenderPart)this.slotCache.modelCache.get(this.thirdModelId * -1440041951);
            if (part == null) {
               this.loadMissingModels(context, -1970659669);
               part = (RenderPart)this.slotCache.modelCache.get(-1440041951 * this.thirdModelId);
            }

            return part;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.t(" + ')');
      }
   }

   /**
    * Each field starts at a preset value kept in the same scaled form the getters read back
    * through their factors.
    */
   ModelSlots() {
      try {
         this.order = -1380218105;
         this.rank = -1321246031;
         this.colourId = -1667022699;
         this.texturesId = -1909869331;
         this.iconId = 1832340802;
         this.mainModelId = 2510161;
         this.secondModelId = -1696855737;
         this.thirdModelId = 1632514079;
         this.fourthModelId = -890807329;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.<init>(" + ')');
      }
   }

   /**
    * For each slot whose id is non-negative, not yet cached and whose file is ready, this loads
    * the frame, builds a part with createFromFile(frame, true) and stores it under the id. A slot
    * whose file is not ready is skipped and tried again on a later call.
    */
   void loadMissingModels(RenderContext context, int dummy) {
      try {
         ArchiveCache files = this.slotCache.archive;
         if (mainModelId * -2051873713 >= 0 && this.slotCache.modelCache.get(mainModelId * -2051873713) == null && files.isFileReady(mainModelId * -2051873713, 549726093)) {
            Frame2 frame = SpriteLoader.loadFrameByKey(files, -2051873713 * mainModelId);
            // put takes the part first and the key second.
            this.slotCache.modelCache.put(context.createFromFile(frame, true), mainModelId * -2051873713);
         }

         if (secondModelId * -1499648119 >= 0 && this.slotCache.modelCache.get(secondModelId * -1499648119) == null && files.isFileReady(secondModelId * -1499648119, -1592524189)) {
            Frame2 frame = SpriteLoader.loadFrameByKey(files, -1499648119 * secondModelId);
            this.slotCache.modelCache.put(context.createFromFile(frame, true), secondModelId * -1499648119);
         }

         if (-1440041951 * thirdModelId >= 0 && this.slotCache.modelCache.get(-1440041951 * thirdModelId) == null && files.isFileReady(-1440041951 * thirdModelId, -1362378321)) {
            Frame2 frame = SpriteLoader.loadFrameByKey(files, -1440041951 * thirdModelId);
            this.slotCache.modelCache.put(context.createFromFile(frame, true), -1440041951 * thirdModelId);
         }

         if (847241185 * fourthModelId >= 0 && this.slotCache.modelCache.get(fourthModelId * 847241185) == null && files.isFileReady(fourthModelId * 847241185, 1894168523)) {
            Frame2 frame = SpriteLoader.loadFrameByKey(files, fourthModelId * 847241185);
            this.slotCache.modelCache.put(context.createFromFile(frame, true), fourthModelId * 847241185);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.o(" + ')');
      }
   }

   /**
    * Reads opcodes until a zero byte. There is no length limit, so the stream is expected to carry
    * that terminator.
    */
   void readAllOpcodes(ByteStream stream) {
      while (true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if (opcode == 0) {
            return;
         }

         this.applyOpcode(stream, opcode, (short)-10644);
      }
   }

   /**
    * Returns null for a negative second id, with no fallback; every fourth-slot getter ends here
    * when the fourth slot is empty.
    */
   public RenderPart getSecondModelSafe(RenderContext context, int dummy) {
      try {
         if (secondModelId * -1499648119 < 0) {
            return null;
         } else {
            RenderPart part = (RenderPart)this.slotCache.modelCache.get(-1499648119 * secondModelId);
            if (null == part) {
               this.loadMissingModels(context, -944138853);
               part = (RenderPart)this.slotCache.modelCache.get(-1499648119 * secondModelId);
            }

            return part;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.q(" + ')');
      }
   }

   void applyOpcodeAlt(ByteStream stream, int opcode) {
      if (1 == opcode) {
         stream.readShortUnsignedF((short)16704);
      } else if (2 == opcode) {
         this.order = stream.readUnsignedByte(-438436456) * 78802425;
      } else if (opcode == 3) {
         this.rank = stream.readUnsignedByte(-438436456) * -72553393;
      } else if (4 == opcode) {
         this.colourId = 0;
      } else if (opcode == 5) {
         this.iconId = stream.readShortUnsignedF((short)22109) * -1016887189;
      } else if (6 == opcode) {
         stream.readUnsignedByte(-438436456);
      } else if (opcode == 7) {
         this.mainModelId = stream.readSmartNullable(1260382764) * -2510161;
      } else if (opcode == 8) {
         this.secondModelId = stream.readSmartNullable(1673893930) * 1696855737;
      } else if (opcode == 9) {
         this.thirdModelId = stream.readSmartNullable(1980229285) * -1632514079;
      } else if (opcode == 10) {
         this.fourthModelId = stream.readSmartNullable(1534474920) * 890807329;
      } else if (11 == opcode) {
         this.colourId = stream.readShortUnsignedF((short)30578) * 1667022699;
      }
   }

   /**
    * Same loop as readAllOpcodes; only the short passed to applyOpcode differs.
    */
   void readAllOpcodesCompact(ByteStream stream) {
      while (true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if (opcode == 0) {
            return;
         }

         this.applyOpcode(stream, opcode, (short)13085);
      }
   }

   /**
    * getHeadModel, getHeadModelAlt, getHeadModelLazy and getHeadModelSafe all share this lookup,
    * load, lookup sequence.
    */
   public RenderPart getHeadModelAlt(RenderContext context) {
      if (mainModelId * -2051873713 < 0) {
         return null;
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
         if (null == part) {
            this.loadMissingModels(context, -1234255201);
            part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
         }

         return part;
      }
   }

   public RenderPart getHeadModelLazy(RenderContext context) {
      if (mainModelId * -2051873713 < 0) {
         return null;
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
         if (null == part) {
            this.loadMissingModels(context, -768906412);
            part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
         }

         return part;
      }
   }

   public RenderPart getHeadModelSafe(RenderContext context, int dummy) {
      try {
         if (mainModelId * -2051873713 < 0) {
            return null;
         } else {
            RenderPart part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
            if (null == part) {
               this.loadMissingModels(context, -1009541296);
               part = (RenderPart)this.slotCache.modelCache.get(mainModelId * -2051873713);
            }

            return part;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.f(" + ')');
      }
   }

   public RenderPart getSecondModel(RenderContext context) {
      if (-1499648119 * secondModelId < 0) {
         return null;
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(-1499648119 * secondModelId);
         if (null == part) {
            this.loadMissingModels(context, -1382653672);
            part = (RenderPart)this.slotCache.modelCache.get(-1499648119 * secondModelId);
         }

         return part;
      }
   }

   public RenderPart getSecondModelAlt(RenderContext context) {
      if (-1499648119 * secondModelId < 0) {
         return null;
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(-1499648119 * secondModelId);
         if (null == part) {
            this.loadMissingModels(context, -756679717);
            part = (RenderPart)this.slotCache.modelCache.get(-1499648119 * secondModelId);
         }

         return part;
      }
   }

   /**
    * Falls back to the head model, unlike the fourth-slot getters, which fall back to the second.
    */
   public RenderPart getThirdModel(RenderContext context) {
      if (-1440041951 * thirdModelId < 0) {
         return this.getHeadModelSafe(context, 2120417493);
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(thirdModelId * -1440041951);
         if (part == null) {
            this.loadMissingModels(context, -2096433458);
            part = (RenderPart)this.slotCache.modelCache.get(thirdModelId * -1440041951);
         }

         return part;
      }
   }

   /**
    * Same terminator loop as readAllOpcodes, plus the RuntimeException wrapping.
    */
   void readAllOpcodesChecked(ByteStream stream, int dummy) {
      try {
         while (true) {
            int opcode = stream.readUnsignedByte(-438436456);
            if (opcode == 0) {
               return;
            }

            this.applyOpcode(stream, opcode, (short)9094);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.p(" + ')');
      }
   }

   public RenderPart getFourthModelAlt(RenderContext context) {
      if (847241185 * fourthModelId < 0) {
         return this.getSecondModelSafe(context, 1422551482);
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(fourthModelId * 847241185);
         if (null == part) {
            this.loadMissingModels(context, -693210065);
            part = (RenderPart)this.slotCache.modelCache.get(fourthModelId * 847241185);
         }

         return part;
      }
   }

   public RenderPart getFourthModelLazy(RenderContext context) {
      if (847241185 * fourthModelId < 0) {
         return this.getSecondModelSafe(context, 1013498933);
      } else {
         RenderPart part = (RenderPart)this.slotCache.modelCache.get(fourthModelId * 847241185);
         if (null == part) {
            this.loadMissingModels(context, -1161391897);
            part = (RenderPart)this.slotCache.modelCache.get(fourthModelId * 847241185);
         }

         return part;
      }
   }

   /**
    * loadAllModels, loadAllModelsAlt and loadAllModelsLazy do the same work as loadMissingModels
    * without the wrapper. The null check skips slots already cached, so repeated calls only load
    * what is still missing.
    */
   void loadAllModels(RenderContext context) {
      ArchiveCache files = this.slotCache.archive;
      // isFileReady is checked before loading, so a file that is not ready leaves the cache entry
      // empty and later getters return null for it.
      if (mainModelId * -2051873713 >= 0 && this.slotCache.modelCache.get(mainModelId * -2051873713) == null && files.isFileReady(mainModelId * -2051873713, -1734292919)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -2051873713 * mainModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), mainModelId * -2051873713);
      }

      if (secondModelId * -1499648119 >= 0 && this.slotCache.modelCache.get(secondModelId * -1499648119) == null && files.isFileReady(secondModelId * -1499648119, -1604797892)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -1499648119 * secondModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), secondModelId * -1499648119);
      }

      if (-1440041951 * thirdModelId >= 0 && this.slotCache.modelCache.get(-1440041951 * thirdModelId) == null && files.isFileReady(thirdModelId * -1440041951, 1990342362)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -1440041951 * thirdModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), -1440041951 * thirdModelId);
      }

      if (847241185 * fourthModelId >= 0 && this.slotCache.modelCache.get(fourthModelId * 847241185) == null && files.isFileReady(fourthModelId * 847241185, -1671832805)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, fourthModelId * 847241185);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), fourthModelId * 847241185);
      }

   }

   void loadAllModelsAlt(RenderContext context) {
      ArchiveCache files = this.slotCache.archive;
      if (mainModelId * -2051873713 >= 0 && this.slotCache.modelCache.get(mainModelId * -2051873713) == null && files.isFileReady(mainModelId * -2051873713, 1932572681)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -2051873713 * mainModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), mainModelId * -2051873713);
      }

      if (secondModelId * -1499648119 >= 0 && this.slotCache.modelCache.get(secondModelId * -1499648119) == null && files.isFileReady(secondModelId * -1499648119, 641660496)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -1499648119 * secondModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), secondModelId * -1499648119);
      }

      if (-1440041951 * thirdModelId >= 0 && this.slotCache.modelCache.get(-1440041951 * thirdModelId) == null && files.isFileReady(thirdModelId * -1440041951, -1880642901)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -1440041951 * thirdModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), -1440041951 * thirdModelId);
      }

      if (847241185 * fourthModelId >= 0 && this.slotCache.modelCache.get(fourthModelId * 847241185) == null && files.isFileReady(fourthModelId * 847241185, -1752731168)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, fourthModelId * 847241185);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), fourthModelId * 847241185);
      }

   }

   void loadAllModelsLazy(RenderContext context) {
      ArchiveCache files = this.slotCache.archive;
      if (mainModelId * -2051873713 >= 0 && this.slotCache.modelCache.get(mainModelId * -2051873713) == null && files.isFileReady(mainModelId * -2051873713, 1050282454)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -2051873713 * mainModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), mainModelId * -2051873713);
      }

      if (secondModelId * -1499648119 >= 0 && this.slotCache.modelCache.get(secondModelId * -1499648119) == null && files.isFileReady(secondModelId * -1499648119, -1995364746)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -1499648119 * secondModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), secondModelId * -1499648119);
      }

      if (-1440041951 * thirdModelId >= 0 && this.slotCache.modelCache.get(-1440041951 * thirdModelId) == null && files.isFileReady(thirdModelId * -1440041951, 1924297199)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, -1440041951 * thirdModelId);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), -1440041951 * thirdModelId);
      }

      if (847241185 * fourthModelId >= 0 && this.slotCache.modelCache.get(fourthModelId * 847241185) == null && files.isFileReady(fourthModelId * 847241185, 429408505)) {
         Frame2 frame = SpriteLoader.loadFrameByKey(files, fourthModelId * 847241185);
         this.slotCache.modelCache.put(context.createFromFile(frame, true), fourthModelId * 847241185);
      }

   }

   /**
    * Moves the int-stack pointer by the same step other script ops use before reading an argument.
    * Nothing is read, so that argument is dropped.
    */
   static final void popStackFrame(ScriptState state, byte dummy) {
      try {
         state.stackPointer -= -795909107;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.avg(" + ')');
      }
   }

   static void registerPendingEntry(ScheduledTask newEntry, short dummy) {
      try {
         // A null entry is ignored before any list or counter changes.
         if (null == newEntry) {
            return;
         }

         // The entry leaves waitingList and itemCount drops before a queue is chosen, whether or
         // not add later succeeds.
         ListHolder.waitingList.detach(newEntry, -1897521357);
         ListHolder.itemCount -= 544429087;
         Object placeholder = null;
         RequestQueue queue;
         // Only visible entries with a non-empty label share queues. Hidden or unlabelled ones
         // always get a fresh queue that never goes into activeTable.
         if (!newEntry.hidden && !"".equals(newEntry.label)) {
            // Several queues can sit under one key, so the search compares queueName with the
            // label. For example, entries with equal startTime but labels "a" and "b" land in
            // separate queues under the same key.
            long key = newEntry.startTime * -2588414597320730999L;

            // reuse a queue with the same label, first from the active table, then from the recent one
            for (queue = (RequestQueue)ListHolder.activeTable.findFirst(key); null != queue && !queue.queueName.equals(newEntry.label); queue = (RequestQueue)ListHolder.activeTable.findNext(-967181068)) {
            }

            if (null == queue) {
               // A queue from recentTable is reused only when its name matches. The resulting
               // queue is inserted into activeTable and counted in pendingTotal; a queue already
               // found in activeTable is not counted again.
               queue = (RequestQueue)ListHolder.recentTable.lookup(key);
               if (null != queue && !queue.queueName.equals(newEntry.label)) {
                  queue = null;
               }

               if (null == queue) {
                  queue = new RequestQueue(newEntry.label);
               }

               ListHolder.activeTable.insert(queue, key);
               ListHolder.pendingTotal += 1821518117;
            }
         } else {
            queue = new RequestQueue(newEntry.label);
            ListHolder.pendingTotal += 1821518117;
         }

         // The queue goes to GraphicsCache.linkNode only when add reports true.
         if (queue.add(newEntry, 548312184)) {
            GraphicsCache.linkNode(queue, 713459621);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.i(" + ')');
      }
   }

   static void pushHasFlag(ScriptState state, int dummy) {
      try {
         // Works in place: the top int is read as an id and overwritten with 1 if the fetched unit
         // is available, else 0. The pointer does not move.
         state.intStack[state.stackPointer * 291343045 - 1] = ModelSpawn.unitCache
               .fetch(state.intStack[291343045 * state.stackPointer - 1], (byte)-43)
               .isAvailable(CacheResource.defaultLoader, (byte)27)
            ? 1
            : 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qa.h(" + ')');
      }
   }
}
