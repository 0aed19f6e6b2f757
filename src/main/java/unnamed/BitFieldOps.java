/*
 * Describes one bit field inside a packed int, and packs values into it or unpacks them out. A
 * definition stream fills it: readOps reads opcode bytes until a zero and hands each to readOp.
 * There, opcode value 11 sets the field's low bit (shift) and high bit (index), and opcode value 8
 * picks current from one of the tables in slots. The pack and unpack methods then share the masks
 * table: the field is masks[index - shift] placed at bit shift, so every caller must see the same
 * shift and index that opcode 11 set.
 */
package unnamed;

public class BitFieldOps implements Definition {

   /**
    * Set only by opcode value 8, to the entry the chosen table returns for the value read; it is
    * left as it was when the table is missing and strict is true.
    */
   public EvalContext current;
   /**
    * Its modelMap maps a BaseFilter to the IdTable that opcode value 8 looks in, so it must be set
    * before any opcode 8 is read.
    */
   ModelCache5 slots;
   /**
    * Passed into the LoadException that is thrown when a value does not fit the field.
    */
   String label;
   /**
    * Lowest bit of the field, set together with index by opcode value 11; like index, it is stored
    * and read back through fixed constant factors.
    */
   int shift;
   public int flags;
   // masks[n] has the lowest n + 1 bits set
   static int[] masks = new int[32];
   /**
    * Highest bit of the field, inclusive, so the width is index - shift + 1; an index below shift,
    * or more than 31 above it, sends the masks lookup out of bounds.
    */
   int index;
   static String text;
   public static int intValue;
   public static SharedHandle sharedHandle;

   /**
    * Replaces the field's bits in target with value and keeps every other bit. With shift 4 and
    * index 7, fieldMax is masks[3] = 15 and mask is 0xF0, so target 0x1234 with value 9 gives
    * 0x1204 | 0x90 = 0x1294. A value of 16 or -1 throws LoadException instead.
    */
   public int setField(int target, int value) throws LoadException {
      int fieldMax = masks[-1887292199 * this.index - shift * 714929739];
      if(value >= 0 && value <= fieldMax) {
         int mask = fieldMax << 714929739 * shift;
         return target & ~mask | value << shift * 714929739 & mask;
      } else {
         throw new LoadException(this.label, value, fieldMax);
      }
   }

   /**
    * Reads opcodes until a zero byte. An id whose Opcode has a value other than 8 or 11 reads no
    * operands, so the byte after it is taken as the next opcode.
    */
   void readOps(ByteStream buffer, boolean strict, int unused) {
      try {
         while (true) {
            int op = buffer.readUnsignedByte(-438436456);
            if (0 == op) {
               return;
            }

            this.readOp(buffer, op, strict, -372582866);
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.p(" + ')');
      }
   }

   /**
    * Same packing as setField, but runtime failures such as a bad masks index are rethrown through
    * ErrorWrap.
    */
   public int setFieldChecked(int target, int value, int unused) throws LoadException {
      try {
         int fieldMax = masks[-1887292199 * this.index - shift * 714929739];
         if (value >= 0 && value <= fieldMax) {
            int mask = fieldMax << 714929739 * shift;
            return target & ~mask | value << shift * 714929739 & mask;
         } else {
            throw new LoadException(this.label, value, fieldMax);
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.q(" + ')');
      }
   }

   BitFieldOps() {
   }

   /**
    * Resolves id to an Opcode and acts on its opcode value. Value 8 reads a filter byte and then a
    * nullable smart value. An unknown filter always throws, while a known filter with no table
    * throws only when strict is false. Value 11 reads two bytes, shift first and then index.
    */
   void readOp(ByteStream buffer, int id, boolean strict, int unused) {
      try {
         Opcode opcode = (Opcode) IdKey.findById(PacketStreamWriter.allKinds(-922519443), id, -163861260);
         switch (-907195709 * opcode.opcode) {
            case 8:
               int filterValue = buffer.readUnsignedByte(-438436456);
               BaseFilter filter = (BaseFilter) IdKey.findById(BaseFilter.values(-1735020668), filterValue, 765463987);
               if (null == filter) {
                  throw new IllegalStateException("");
               }

               int value = buffer.readSmartNullable(1725020528);
               IdTable table = (IdTable) this.slots.modelMap.get(filter);
               if (table != null) {
                  this.current = table.lookup(value, 817954828);
               }
               else if (!strict) {
                  throw new IllegalStateException("");
               }
            default:
               break;
            case 11:
               this.shift = buffer.readUnsignedByte(-438436456) * -1131306141;
               this.index = buffer.readUnsignedByte(-438436456) * -1240790167;
         }

      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.w(" + ')');
      }
   }

   /**
    * Same decoding as readOp, but with no ErrorWrap handler, so a runtime failure escapes
    * unwrapped.
    */
   void readOpAlt(ByteStream buffer, int id, boolean strict) {
      Opcode opcode = (Opcode) IdKey.findById(PacketStreamWriter.allKinds(-1884782469), id, 1336233706);
      switch (-907195709 * opcode.opcode) {
         case 8:
            int filterValue = buffer.readUnsignedByte(-438436456);
            BaseFilter filter = (BaseFilter) IdKey.findById(BaseFilter.values(1569586989), filterValue, -171423096);
            if (null == filter) {
               throw new IllegalStateException("");
            }

            int value = buffer.readSmartNullable(569220017);
            IdTable table = (IdTable) this.slots.modelMap.get(filter);
            if (table != null) {
               this.current = table.lookup(value, 817954828);
            }
            else if (!strict) {
               throw new IllegalStateException("");
            }
         default:
            break;
         case 11:
            this.shift = buffer.readUnsignedByte(-438436456) * -1131306141;
            this.index = buffer.readUnsignedByte(-438436456) * -1240790167;
      }
   }

   /**
    * Same loop as readOps without its handler; each op still goes through the wrapping readOp.
    */
   void readAllOps(ByteStream buffer, boolean strict) {
      while (true) {
         int op = buffer.readUnsignedByte(-438436456);
         if (0 == op) {
            return;
         }

         this.readOp(buffer, op, strict, -1003530708);
      }
   }

   /**
    * Shifts the field down to bit 0 and masks it: with shift 4 and index 7, 0x1294 becomes 0x129 &
    * 15 = 9. Masking after the arithmetic shift also drops any copied sign bits.
    */
   public int getFieldBits(int source, byte unused) {
      try {
         int fieldMask = masks[-1887292199 * this.index - 714929739 * shift];
         return source >> 714929739 * shift & fieldMask;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.f(" + ')');
      }
   }

   /**
    * Same decoding as readOpAlt.
    */
   void readOpVariant(ByteStream buffer, int id, boolean strict) {
      Opcode opcode = (Opcode) IdKey.findById(PacketStreamWriter.allKinds(-1620209758), id, 1859205754);
      switch (-907195709 * opcode.opcode) {
         case 8:
            int filterValue = buffer.readUnsignedByte(-438436456);
            BaseFilter filter = (BaseFilter) IdKey.findById(BaseFilter.values(-736871912), filterValue, -648461941);
            if (null == filter) {
               throw new IllegalStateException("");
            }

            int value = buffer.readSmartNullable(1476023390);
            IdTable table = (IdTable) this.slots.modelMap.get(filter);
            if (table != null) {
               this.current = table.lookup(value, 817954828);
            }
            else if (!strict) {
               throw new IllegalStateException("");
            }
         default:
            break;
         case 11:
            this.shift = buffer.readUnsignedByte(-438436456) * -1131306141;
            this.index = buffer.readUnsignedByte(-438436456) * -1240790167;
      }
   }

   static {
      // masks[30] is 2^31 - 1 because value has wrapped to Integer.MIN_VALUE by then; masks[31] is
      // -1, all 32 bits, because value has wrapped to 0.
      int value = 2;
      for (int i = 0; i < 32; ++i) {
         masks[i] = value - 1;
         value += value;
      }

   }

   /**
    * Same unpacking as getFieldBits, without the ErrorWrap handler.
    */
   public int extractField(int source) {
      int fieldMask = masks[-1887292199 * this.index - 714929739 * shift];
      return source >> 714929739 * shift & fieldMask;
   }

   /**
    * Same unpacking as extractField.
    */
   public int maskField(int source) {
      int fieldMask = masks[-1887292199 * this.index - 714929739 * shift];
      return source >> 714929739 * shift & fieldMask;
   }

   /**
    * Same unpacking as extractField.
    */
   public int unpackField(int source) {
      int fieldMask = masks[-1887292199 * this.index - 714929739 * shift];
      return source >> 714929739 * shift & fieldMask;
   }

   /**
    * Same packing as setField.
    */
   public int packField(int target, int value) throws LoadException {
      int fieldMax = masks[-1887292199 * this.index - shift * 714929739];
      if(value >= 0 && value <= fieldMax) {
         int mask = fieldMax << 714929739 * shift;
         return target & ~mask | value << shift * 714929739 & mask;
      } else {
         throw new LoadException(this.label, value, fieldMax);
      }
   }

   /**
    * Same packing as setField.
    */
   public int storeField(int target, int value) throws LoadException {
      int fieldMax = masks[-1887292199 * this.index - shift * 714929739];
      if(value >= 0 && value <= fieldMax) {
         int mask = fieldMax << 714929739 * shift;
         return target & ~mask | value << shift * 714929739 & mask;
      } else {
         throw new LoadException(this.label, value, fieldMax);
      }
   }

   /**
    * Same packing as setField.
    */
   public int insertField(int target, int value) throws LoadException {
      int fieldMax = masks[-1887292199 * this.index - shift * 714929739];
      if(value >= 0 && value <= fieldMax) {
         int mask = fieldMax << 714929739 * shift;
         return target & ~mask | value << shift * 714929739 & mask;
      } else {
         throw new LoadException(this.label, value, fieldMax);
      }
   }

   /**
    * Reads two ints at the lowered stack pointer. Only when the first is greater does it advance
    * hashSeed by the value that intBuffer holds at hashSeed's current position.
    */
   static final void branchIfGreater(ScriptState state, int unused) {
      try {
         state.stackPointer -= -1591818214;
         int firstValue = state.intStack[state.stackPointer * 291343045];
         int secondValue = state.intStack[1 + 291343045 * state.stackPointer];
         if (firstValue > secondValue) {
            state.hashSeed += -868230883 * state.intBuffer[1667739957 * state.hashSeed];
         }

      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.ay(" + ')');
      }
   }

   /**
    * Pops a string from objectStack and an int from intStack, then passes both to
    * Limits.sendFriendRequest.
    */
   static final void callStringOp(ScriptState state, byte unused) {
      try {
         state.mark -= 306091383;
         String targetName = (String) state.objectStack[-644688825 * state.mark];
         state.stackPointer -= -795909107;
         int flag = state.intStack[state.stackPointer * 291343045];
         Limits.sendFriendRequest(targetName, flag, (byte)0);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.xn(" + ')');
      }
   }

   /**
    * Pops one string from objectStack and hands it to LogWriter.write.
    */
   static final void callLogWrite(ScriptState state, byte unused) {
      try {
         state.mark -= 306091383;
         String str = (String) state.objectStack[-644688825 * state.mark];
         LogWriter.write(str, -913191986);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.alm(" + ')');
      }
   }

   /**
    * Sets these static references to null so that later readers see null; nothing here rebuilds
    * them.
    */
   static void clearCaches(byte unused) {
      try {
         ModelCache4.spriteCache = null;
         LocModel2.sharedLoader = null;
         FontSet.fontRenderer = null;
         MinimapSettings.headiconModels = null;
         MinimapSettings.mapMarkerModels = null;
         ValueEnum.sprites = null;
         TerrainType.handlers = null;
         MinimapSettings.mapDotModels = null;
         ParticleType.cachedSlots = null;
         TileCoord.typeRegistry = null;
         SearchPanel.otherLevelFrame = null;
         MinimapSettings.mapEdgeModels = null;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.z(" + ')');
      }
   }

   /**
    * Writes 1 or 0 into the slot just below the new stack pointer, depending on whether the
    * account option reports ready.
    */
   static final void pushAccountFlag(ScriptState state, int unused) {
      try {
         state.stackPointer -= 795909107;
         state.intStack[state.stackPointer * 291343045 - 1] = ClientSettings.networkSender.accountOption.isReady(-1263169020) ? 1 : 0;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "ki.atj(" + ')');
      }
   }

   // The name ScriptOpcodes2.setPlayerName stores; nothing in the tree reads it.
   static String tag;
   /**
    * The value a script op pushes (SpriteWidget.pushConstantValue reads it as counter *
    * -1545949933; a writer stores value * 686040347). Nothing in the tree sets it, so the op
    * pushes 0.
    */
   static int counter;
}
