/*
 * Holds a few attributes decoded from a ByteStream as a record of kind/payload pairs. Each kind
 * byte chooses which fields the following bytes fill, and a zero byte ends the record. The loop
 * methods read the kinds and pass each one to decodeOne. decodeField and decodeOption do the same
 * per-kind reads without that wrapping. Every decoded field holds the read value multiplied by a
 * fixed constant, not the raw value. The class also carries static script helpers that move values
 * between a ScriptState int stack and client fields, plus a char-to-byte encoder.
 */
package unnamed;

public class AttributeSet {

   public int scaleY;
   /**
    * Starts at 0 and changes only when a kind 5 payload is decoded.
    */
   public int extra = 0;
   public int offsetX;
   public int offsetY;
   public int offsetZ;
   /**
    * Set by kind 2, which reads no payload bytes; nothing in the shown code sets it back to false.
    */
   public boolean hidden;
   public int mode;
   public int scaleZ;
   public int scaleX;
   public int baseId;
   public int index;

   /**
    * Reads the payload for one kind and stores each value times its constant. Kinds 3 and 7 each
    * read three signed shorts in x, y, z order, so the stream must hold them in that order. Kind 2
    * reads nothing, and any kind outside 1–7 leaves both the stream and the fields untouched.
    */
   void decodeField(ByteStream dataBuffer, int kind) {
      if(1 == kind) {
         baseId = dataBuffer.readShortUnsignedF((short)24476) * 1721604527;
      } else if(2 == kind) {
         hidden = true;
      } else if(3 == kind) {
         offsetX = dataBuffer.readSignedShortG((byte) -11) * 571684143;
         offsetY = dataBuffer.readSignedShortG((byte) -115) * 1247101819;
         offsetZ = dataBuffer.readSignedShortG((byte) -37) * -811488367;
      } else if(4 == kind) {
         index = dataBuffer.readUnsignedByte(-438436456) * 494713849;
      } else if(kind == 5) {
         extra = dataBuffer.readSmartNullable(1579457886) * 1079804547;
      } else if(6 == kind) {
         mode = dataBuffer.readMediumLE((byte) -27) * 820797869;
      } else if(7 == kind) {
         scaleX = dataBuffer.readSignedShortG((byte) -61) * 1914254823;
         scaleY = dataBuffer.readSignedShortG((byte) -22) * -2022136519;
         scaleZ = dataBuffer.readSignedShortG((byte) -101) * -904939133;
      }

   }

   /**
    * Reads kind bytes until a 0 terminator and hands each to decodeOne, so a record is any number
    * of kind/payload pairs ended by one zero byte. Example: bytes 2, 4, 9, 0 set hidden, read
    * index from the 9, then return. Runtime failures are rethrown wrapped by ErrorWrap.
    */
   void decodeAll(ByteStream dataBuffer, int guard) {
      try {
         while(true) {
            int kind = dataBuffer.readUnsignedByte(-438436456);
            if(kind == 0) {
               return;
            }

            this.decodeOne(dataBuffer, kind, 1111804735);
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.p(" + ')');
      }
   }

   /**
    * Same per-kind reads as decodeField, but a RuntimeException from the stream is wrapped by
    * ErrorWrap before it propagates. A kind it does not handle consumes no payload, so the
    * caller's loop takes the very next byte as a new kind.
    */
   void decodeOne(ByteStream dataBuffer, int kind, int guard) {
      try {
         if(1 == kind) {
            baseId = dataBuffer.readShortUnsignedF((short)10967) * 1721604527;
         } else if(2 == kind) {
            hidden = true;
         } else if(3 == kind) {
            offsetX = dataBuffer.readSignedShortG((byte) -18) * 571684143;
            offsetY = dataBuffer.readSignedShortG((byte) -39) * 1247101819;
            offsetZ = dataBuffer.readSignedShortG((byte) -128) * -811488367;
         } else if(4 == kind) {
            index = dataBuffer.readUnsignedByte(-438436456) * 494713849;
         } else if(kind == 5) {
            extra = dataBuffer.readSmartNullable(733552710) * 1079804547;
         } else if(6 == kind) {
            mode = dataBuffer.readMediumLE((byte) 73) * 820797869;
         } else if(7 == kind) {
            scaleX = dataBuffer.readSignedShortG((byte) -10) * 1914254823;
            scaleY = dataBuffer.readSignedShortG((byte) -104) * -2022136519;
            scaleZ = dataBuffer.readSignedShortG((byte) -97) * -904939133;
         }

      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.w(" + ')');
      }
   }

   /**
    * Same zero-terminated loop as decodeAll without its own wrapper; a failure inside decodeOne
    * still reaches the caller already wrapped.
    */
   void decodeStream(ByteStream dataBuffer) {
      while(true) {
         int kind = dataBuffer.readUnsignedByte(-438436456);
         if(kind == 0) {
            return;
         }

         this.decodeOne(dataBuffer, kind, -1504083944);
      }
   }

   /**
    * Another copy of the zero-terminated loop; it returns only after reading a 0 kind byte.
    */
   void decodeBody(ByteStream dataBuffer) {
      while(true) {
         int kind = dataBuffer.readUnsignedByte(-438436456);
         if(kind == 0) {
            return;
         }

         this.decodeOne(dataBuffer, kind, -1198914342);
      }
   }

   /**
    * Same loop again, differing only in the value passed to decodeOne's guard parameter.
    */
   void decodeTail(ByteStream dataBuffer) {
      while(true) {
         int kind = dataBuffer.readUnsignedByte(-438436456);
         if(kind == 0) {
            return;
         }

         this.decodeOne(dataBuffer, kind, 291204776);
      }
   }

   /**
    * Same loop again; the record must end in a 0 byte for it to return.
    */
   void decodeRest(ByteStream dataBuffer) {
      while(true) {
         int kind = dataBuffer.readUnsignedByte(-438436456);
         if(kind == 0) {
            return;
         }

         this.decodeOne(dataBuffer, kind, -1401355659);
      }
   }

   /**
    * Performs the same reads into the same fields for each kind as decodeOne, but without the
    * ErrorWrap wrapper.
    */
   void decodeOption(ByteStream dataBuffer, int kind) {
      if(1 == kind) {
         baseId = dataBuffer.readShortUnsignedF((short)24061) * 1721604527;
      } else if(2 == kind) {
         hidden = true;
      } else if(3 == kind) {
         offsetX = dataBuffer.readSignedShortG((byte) -117) * 571684143;
         offsetY = dataBuffer.readSignedShortG((byte) -103) * 1247101819;
         offsetZ = dataBuffer.readSignedShortG((byte) -58) * -811488367;
      } else if(4 == kind) {
         index = dataBuffer.readUnsignedByte(-438436456) * 494713849;
      } else if(kind == 5) {
         extra = dataBuffer.readSmartNullable(1362491045) * 1079804547;
      } else if(6 == kind) {
         mode = dataBuffer.readMediumLE((byte) 51) * 820797869;
      } else if(7 == kind) {
         scaleX = dataBuffer.readSignedShortG((byte) -83) * 1914254823;
         scaleY = dataBuffer.readSignedShortG((byte) -48) * -2022136519;
         scaleZ = dataBuffer.readSignedShortG((byte) -4) * -904939133;
      }

   }

   /**
    * Gives baseId and mode non-zero starting values, which a record without kind 1 or kind 6
    * keeps.
    */
   AttributeSet() {
      try {
         baseId = 887934328;
         mode = 2081660499;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.<init>(" + ')');
      }
   }

   /**
    * Takes a frame from Mode3.acquireFrame, points its cursor at actor and stores seed times a
    * constant before EntryFlusher.flush runs with that frame. Cursor and seed are reset afterwards
    * so the frame does not keep the actor. If flush throws, that reset is skipped and the
    * exception is wrapped.
    */
   public static void dispatchScript(EventType type, int arg, int varg, Actor actor, int seed, int guard) {
      try {
         ScriptState script = Mode3.acquireFrame(1535747467);
         script.cursor = actor;
         script.randomSeed = -1881714619 * seed;
         EntryFlusher.flush(type, arg, varg, script, 1768465511);
         script.cursor = null;
         script.randomSeed = 1881714619;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.o(" + ')');
      }
   }

   static final void drawComponent(ScriptState script, int guard) {
      try {
         // Uses readyList while script.running is true and pendingList otherwise. The chosen
         // slot's slot and index go to AnimatedSprite.readVisibility together with the same
         // script.
         WidgetSlot widgetSlot = script.running?script.readyList:script.pendingList;
         AnimatedSprite.readVisibility(widgetSlot.slot, widgetSlot.index, script, -792259145);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.gu(" + ')');
      }
   }

   static final void pushBoolean(ScriptState script, byte guard) {
      try {
         // Moves stackPointer the opposite way to invokeCommand's single pop and writes into the
         // slot just below the new top, so the next pop reads it back. The value is 1 when
         // client.toggleState is true and 0 otherwise.
         script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = client.toggleState?1:0;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.apd(" + ')');
      }
   }

   public static byte toCp1252Byte(char c, int guard) {
      try {
         byte result;
         // Entering this branch means c is 0, 128–159 or above 255, since a char is never
         // negative.
         if((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
            // A fixed list of chars maps to bytes in -128..-97. Anything not listed, including
            // char 0, becomes 63, the ASCII question mark.
            if(c == 8364) {
               result = -128;
            } else if(c == 8218) {
               result = -126;
            } else if(c == 402) {
               result = -125;
            } else if(8222 == c) {
               result = -124;
            } else if(8230 == c) {
               result = -123;
            } else if(8224 == c) {
               result = -122;
            } else if(8225 == c) {
               result = -121;
            } else if(710 == c) {
               result = -120;
            } else if(8240 == c) {
               result = -119;
            } else if(c == 352) {
               result = -118;
            } else if(c == 8249) {
               result = -117;
            } else if(338 == c) {
               result = -116;
            } else if(c == 381) {
               result = -114;
            } else if(8216 == c) {
               result = -111;
            } else if(c == 8217) {
               result = -110;
            } else if(8220 == c) {
               result = -109;
            } else if(c == 8221) {
               result = -108;
            } else if(c == 8226) {
               result = -107;
            } else if(c == 8211) {
               result = -106;
            } else if(c == 8212) {
               result = -105;
            } else if(c == 732) {
               result = -104;
            } else if(c == 8482) {
               result = -103;
            } else if(353 == c) {
               result = -102;
            } else if(c == 8250) {
               result = -101;
            } else if(339 == c) {
               result = -100;
            } else if(382 == c) {
               result = -98;
            } else if(376 == c) {
               result = -97;
            } else {
               result = 63;
            }
         } else {
            // Chars 1–127 and 160–255 keep their low eight bits: 65 stays 65 and 233 becomes -23.
            result = (byte)c;
         }

         return result;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.p(" + ')');
      }
   }

   static final void setViewportSize(ScriptState script, int guard) {
      try {
         // Steps the pointer back by twice the amount invokeCommand uses for one int, popping two
         // values: height sits at the new top and width just above it.
         script.stackPointer -= -1591818214;
         // The short cast wraps large values: 40000 becomes -25536, which the check below then
         // replaces with 256.
         client.viewportHeight = (short)script.intStack[script.stackPointer * 291343045];
         // Zero or negative heights fall back to 256; widths get the same treatment with 320
         // below.
         if(client.viewportHeight <= 0) {
            client.viewportHeight = 256;
         }

         client.viewportWidth = (short)script.intStack[1 + script.stackPointer * 291343045];
         if(client.viewportWidth <= 0) {
            client.viewportWidth = 320;
         }

      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gd.apg(" + ')');
      }
   }
}
