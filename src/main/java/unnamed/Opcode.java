/*
 * A fixed set of thirteen Opcode constants. Each pairs an opcode value, which BitFieldOps.readOp
 * switches on, with a tier, which every id accessor returns. Alongside them are static helpers:
 * one fills two 65536-entry colour tables, several are script ops that read operands from a
 * ScriptState stack, and others send a packet, flush caches or blend two colours.
 */
package unnamed;

public class Opcode implements IndexedValue {

   static final Opcode OPCODE_9;
   static final Opcode OPCODE_11;
   static final Opcode OPCODE_12;
   static final Opcode OPCODE_4;
   static final Opcode OPCODE_7;
   static final Opcode OPCODE_6;
   static final Opcode OPCODE_8 = new Opcode(8, 1);
   static final Opcode OPCODE_8B;
   static final Opcode OPCODE_9B;
   static final Opcode OPCODE_5;
   static final Opcode OPCODE_10;
   static final Opcode OPCODE_11B;
   static final Opcode OPCODE_13;
   /**
    * The value BitFieldOps.readOp switches on, stored and read back through constant factors as
    * tier is.
    */
   final int opcode;
   /**
    * The constructor receives tierValue 1 through 13 with no repeats, and every id accessor
    * returns this field through the same factor.
    */
   final int tier;

   static {
      // OPCODE_8 is created at its declaration and the rest are created here. A constant's name
      // need not match its opcode value: OPCODE_4 carries opcode 0 and tierValue 4.
      OPCODE_11 = new Opcode(11, 2);
      OPCODE_9 = new Opcode(9, 3);
      OPCODE_4 = new Opcode(0, 4);
      OPCODE_5 = new Opcode(5, 5);
      OPCODE_6 = new Opcode(3, 6);
      OPCODE_7 = new Opcode(1, 7);
      OPCODE_8B = new Opcode(7, 8);
      OPCODE_9B = new Opcode(2, 9);
      OPCODE_10 = new Opcode(10, 10);
      OPCODE_11B = new Opcode(4, 11);
      OPCODE_12 = new Opcode(12, 12);
      OPCODE_13 = new Opcode(6, 13);
   }

   @Override
   public int getIdFor(int value) {
      try {
         // The value argument is ignored.
         return 1600622237 * this.tier;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.w(" + ')');
      }
   }

   @Override
   public int getId() {
      return 1600622237 * this.tier;
   }

   @Override
   public int getIdValue() {
      return 1600622237 * this.tier;
   }

   Opcode(int opcodeValue, int tierValue) {
      try {
         this.opcode = -748276245 * opcodeValue;
         this.tier = tierValue * -825006155;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.<init>(" + ')');
      }
   }

   @Override
   public int getIdIndex() {
      return 1600622237 * this.tier;
   }

   /**
    * Builds a new array on each call, in an order that follows neither the opcode values nor the
    * tiers; valuesCopy builds the identical array.
    */
   static Opcode[] valuesSorted() {
      return new Opcode[] { OPCODE_12, OPCODE_10, OPCODE_11B, OPCODE_5, OPCODE_8B, OPCODE_9B, OPCODE_7, OPCODE_9, OPCODE_8, OPCODE_11, OPCODE_13, OPCODE_4, OPCODE_6 };
   }

   static Opcode[] valuesCopy() {
      return new Opcode[] { OPCODE_12, OPCODE_10, OPCODE_11B, OPCODE_5, OPCODE_8B, OPCODE_9B, OPCODE_7, OPCODE_9, OPCODE_8, OPCODE_11, OPCODE_13, OPCODE_4, OPCODE_6 };
   }

   // builds the HSL to RGB lookup tables with a slightly randomized gamma
   static void initColorTables(byte unused) {
      try {
         // The tables are built once: later calls return at once while NewsLoader.indexes is set.
         if (NewsLoader.indexes != null) {
            return;
         }

         NewsLoader.indexes = new int[65536];
         PaletteUtil.paletteTable = new int[65536];
         // gamma falls in [0.685, 0.715) and is drawn only on the call that builds the tables.
         double gamma = 0.7D + (Math.random() * 0.03D - 0.015D);
         int index = 0;

         for (int k = 0; k < 512; ++k) {
            // k walks 64 steps of lightness by 8 steps of y. lightness is (k / 8) / 64 + 1/128 and
            // y is (k % 8) / 8 + 1/16, so y never reaches 0 and the y != 0 branch below always
            // runs.
            double lightness = (double)(k / 8) / 64.0D + 0.0078125D;
            double y = (double)(k % 8) / 8.0D + 0.0625D;

            for (int l1 = 0; l1 < 128; ++l1) {
               // l1 gives a base level of l1 / 128, and high and low below bracket it using y.
               double redResult = (double)l1 / 128.0D;
               double greenResult = redResult;
               double blueResult = redResult;
               double finalRed = redResult;
               double finalGreen = redResult;
               double finalBlue = redResult;
               if (y != 0.0D) {
                  double high;
                  if (redResult < 0.5D) {
                     high = redResult * (1.0D + y);
                  } else {
                     high = redResult + y - redResult * y;
                  }

                  double low = 2.0D * redResult - high;
                  // The three channels sample the same piecewise curve at lightness + 1/3,
                  // lightness and lightness - 1/3, each wrapped back into [0, 1].
                  double redSeed = lightness + 0.3333333333333333D;
                  if (redSeed > 1.0D) {
                     --redSeed;
                  }

                  double greenSeed = lightness;
                  double blueSeed = lightness - 0.3333333333333333D;
                  if (blueSeed < 0.0D) {
                     ++blueSeed;
                  }

                  if (redSeed * 6.0D < 1.0D) {
                     redResult = low + (high - low) * 6.0D * redSeed;
                  } else if (2.0D * redSeed < 1.0D) {
                     redResult = high;
                  } else if (3.0D * redSeed < 2.0D) {
                     redResult = low + (high - low) * (0.6666666666666666D - redSeed) * 6.0D;
                  } else {
                     redResult = low;
                  }

                  if (6.0D * greenSeed < 1.0D) {
                     greenResult = low + (high - low) * 6.0D * greenSeed;
                  } else if (2.0D * greenSeed < 1.0D) {
                     greenResult = high;
                  } else if (3.0D * greenSeed < 2.0D) {
                     greenResult = low + (high - low) * (0.6666666666666666D - greenSeed) * 6.0D;
                  } else {
                     greenResult = low;
                  }

                  if (6.0D * blueSeed < 1.0D) {
                     blueResult = low + (high - low) * 6.0D * blueSeed;
                  } else if (2.0D * blueSeed < 1.0D) {
                     blueResult = high;
                  } else if (3.0D * blueSeed < 2.0D) {
                     blueResult = low + (high - low) * (0.6666666666666666D - blueSeed) * 6.0D;
                  } else {
                     blueResult = low;
                  }

                  finalRed = Math.pow(redResult, gamma);
                  finalGreen = Math.pow(greenResult, gamma);
                  finalBlue = Math.pow(blueResult, gamma);
               }

               // Every channel result stays in [0, 1): high is below 1 whenever the level and y
               // are, and low is never negative. After scaling by 256 and truncating, each channel
               // is therefore 0 to 255.
               int redUnscaled = (int)(finalRed * 256.0D);
               int greenUnscaled = (int)(finalGreen * 256.0D);
               int blueUnscaled = (int)(finalBlue * 256.0D);
               int rgb = (redUnscaled << 16) + (greenUnscaled << 8) + blueUnscaled;
               // index counts up in loop order, so it equals k * 128 + l1.
               NewsLoader.indexes[index++] = rgb & 16777215;
               // k % 8 + k / 8 * 8 equals k, so this is the same slot as in indexes; for example,
               // k = 10 and l1 = 5 both land at 1285. This table holds blue in the high byte and
               // red in the low byte, the reverse of indexes.
               PaletteUtil.paletteTable[l1 + (k % 8 + k / 8 * 8) * 128] = redUnscaled + ((blueUnscaled << 16) + (greenUnscaled << 8));
            }
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.q(" + ')');
      }
   }

   /**
    * Reads five ints at the lowered stack pointer: id, spriteId, mode2, scale and offsetY.
    * spawnEffect takes them in a different order, with scale before offsetY and mode2 after it,
    * and fixed mode arguments fill the rest.
    */
   static final void invokeDraw(ScriptState state, int unused) {
      try {
         state.stackPointer -= 315421761;
         int id = state.intStack[state.stackPointer * 291343045];
         int spriteId = state.intStack[291343045 * state.stackPointer + 1];
         int mode2 = state.intStack[state.stackPointer * 291343045 + 2];
         int scale = state.intStack[state.stackPointer * 291343045 + 3];
         int offsetY = state.intStack[291343045 * state.stackPointer + 4];
         ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_NONE, id, spriteId, scale, DisplayMode.FOUR.getTaggedId(1333440142), Mode2.FOURTH, 0.0F, 0.0F, null, 0, offsetY, mode2, (short)12375);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.tc(" + ')');
      }
   }

   /**
    * Pops an index, then writes 1 or 0 below the new stack pointer according to the interactive
    * flag of the entry that sharedBuffer finds for it.
    */
   static final void pushFlag(ScriptState state, byte unused) {
      try {
         state.stackPointer -= -795909107;
         int index = state.intStack[state.stackPointer * 291343045];
         state.stackPointer -= 795909107;
         state.intStack[state.stackPointer * 291343045 - 1] = Drawable2.sharedBuffer.find(index, -861012685).interactive ? 1 : 0;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.acm(" + ')');
      }
   }

   /**
    * Ignores state and only resets animations through AnimationType.
    */
   static final void invokeResetAnimations(ScriptState state, int unused) {
      try {
         AnimationType.resetAnimations(-1107884338);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.aje(" + ')');
      }
   }

   /**
    * Flushes RequestType.type12 only while client.dirtyFlag is set; state is not read.
    */
   static final void pollClientFlag(ScriptState state, int unused) {
      try {
         if (client.dirtyFlag) {
            RequestType.type12.flushQuietly(1003778144);
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.asf(" + ')');
      }
   }

   /**
    * Clears nodeTable, then drains the pending list and the free list, in that order.
    */
   static void flushCaches(int unused) {
      try {
         CacheNode.nodeTable.clear((byte) -67);
         CacheNode.pendingList.drain(-1379621557);
         CacheNode.freeList.drain(-1691270590);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.w(" + ')');
      }
   }

   /**
    * Does nothing unless the game state, read through its constant factor, equals 12. Otherwise it
    * sends one opcodeUpdate packet carrying value as a byte, built with the connection's cipher.
    */
   public static void sendOpcode(int value, byte unused) {
      try {
         if (234226375 * client.gameState != 12) {
            return;
         }

         RecyclableBuffer outgoingPacket = RecyclableBuffer.create(PacketType.opcodeUpdate, client.connection.cipher, (byte)6);
         outgoingPacket.buffer.writeByte(value, -1832183743);
         client.connection.send(outgoingPacket, (byte) -102);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.z(" + ')');
      }
   }

   /**
    * baseScale is cast to int before delegating, which drops the fraction toward zero: 0.9f
    * becomes 0 and -1.5f becomes -1.
    */
   public static int blendColors(int firstValue, int secondValue, float baseScale, short unused) {
      try {
         return LandscapeBlend.blendColors(firstValue, secondValue, (int)(baseScale), (short) 15738);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "km.m(" + ')');
      }
   }

   /**
    * Returns the same tier as getId; guard is not used.
    */
   @Override
   public int key(int guard) {
      return getId();
   }
}
