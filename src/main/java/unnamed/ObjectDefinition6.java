/*
 * Holds one definition decoded from a byte stream of opcode-tagged fields, and resolves up to four
 * model ids into render parts through a cache reached via cacheRef. A decode loop reads an opcode
 * byte, hands each non-zero one to a field reader, and stops at opcode 0. The model getters look
 * up their id in cacheRef.secondaryCache; on a miss they call a loader that fills every missing id
 * at once, then look again. The format methods substitute a number into the decoded text. The
 * static methods are separate script operations that pop operands from a ScriptState and then
 * push, store or apply results.
 */
package unnamed;

public class ObjectDefinition6 {

   public static final int UNSET = -1;
   public static final int MODE_DEFAULT = 0;
   public static final int MODE_ALT = 1;
   static final int COLOR_MASK = 16777215;
   static final int MAX_LEVEL = 70;
   public int colorIndex;
   /**
    * Set only by opcode 2, together with animId, so code can tell an animId read from the stream
    * from the constructor's starting value; it stays false when the stream never carries opcode 2.
    */
   public boolean hasAnim;
   public int altColor;
   public int extraFlag;
   public int sizeValue;
   public int modelIdX;
   public int animId;
   public int offsetValue;
   public int extraValue;
    /**
     * The four model id fields are kept in a scaled stored form: readField writes the read value
     * times one constant, and every reader multiplies by a different constant before use. A
     * negative product means no model, and the getters return null without touching the cache.
     */
    int primaryModelId;
    int tertiaryModelId;
    int secondaryModelId;
    int headModelId;
    /**
     * Supplies both the archive source and the secondaryCache that every model getter and loader
     * reads and fills. The constructor does not set it, so it must be assigned before any getter
     * or loader runs, or those calls fail on null.
     */
    ObjectLoader cacheRef;
    /**
     * Starts as the empty string and is replaced by opcode 8; the format methods call indexOf on
     * it, so it must stay non-null.
     */
    String text;

   /**
    * Reads opcode bytes until a 0 byte, passing each other opcode to readField. For example, the
    * bytes 1, then a smart value, then 11, then 0 set modelIdX, clear extraFlag, and stop. An
    * opcode readField does not handle reads nothing more, so the next byte is taken as the next
    * opcode.
    */
   void readAllFields(ByteStream var1) {
      while(true) {
         int var2 = var1.readUnsignedByte(-438436456);
         if(0 == var2) {
            return;
         }

         this.readField(var1, var2, (byte)25);
      }
   }

   /**
    * Resolves secondaryModelId, not primaryModelId. It returns null when the decoded id is
    * negative; otherwise it returns the cached part, or on a miss runs loadMissingModels and
    * retries the lookup once. The retry can still give null when the archive entry is not ready,
    * so callers must handle null on both paths.
    */
   public RenderPart getPrimaryModel(RenderContext var1) {
      if(this.secondaryModelId * 1689016899 < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
         if(var2 == null) {
            // This loads every missing model of this definition, not only this one, so a single
            // miss also fills the cache for the other getters.
            this.loadMissingModels(var1, -194626483);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
         }

         return var2;
      }
   }

   /**
    * Decodes the payload of one opcode into its field, scaling each numeric value by that field's
    * own constant. A repeated opcode overwrites the earlier value. Opcode 11 reads no bytes and
    * sets extraFlag to 0, while opcode 14 reads a value into the same field, so whichever comes
    * later in the stream wins. An opcode outside 1 to 14 matches no branch and reads nothing.
    */
   void readField(ByteStream var1, int var2, byte var3) {
      try {
         if(var2 == 1) {
            this.modelIdX = var1.readSmartNullable(1462060886) * 313036361;
         } else if(2 == var2) {
            this.animId = var1.readMediumLE((byte)28) * 684066729;
            // animId is read as a little-endian medium, the only three-byte payload in the table.
            this.hasAnim = true;
         } else if(var2 == 3) {
            this.primaryModelId = var1.readSmartNullable(856234288) * -916437495;
         } else if(var2 == 4) {
            this.tertiaryModelId = var1.readSmartNullable(987763542) * -1323756203;
         } else if(var2 == 5) {
            this.secondaryModelId = var1.readSmartNullable(566419651) * -1074052501;
         } else if(var2 == 6) {
            this.headModelId = var1.readSmartNullable(1535171692) * 2048459843;
         } else if(var2 == 7) {
            this.colorIndex = var1.readSignedShortG((byte)-74) * -1816418301;
         } else if(8 == var2) {
            // Opcode 8 is the only one that replaces text, the string the format methods
            // substitute into.
            this.text = var1.readCStringC(-280197293);
         } else if(var2 == 9) {
            this.sizeValue = var1.readShortUnsignedF((short)13426) * -1164149381;
         } else if(10 == var2) {
            this.altColor = var1.readSignedShortG((byte)-72) * -1194241417;
         } else if(var2 == 11) {
            // Opcode 11 has no payload; it only clears extraFlag.
            this.extraFlag = 0;
         } else if(var2 == 12) {
            // The payload is a single unsigned byte in the range 0 to 255, unlike the short and
            // smart reads of the other opcodes.
            this.offsetValue = var1.readUnsignedByte(-438436456) * 1174919189;
         } else if(13 == var2) {
            this.extraValue = var1.readSignedShortG((byte)-111) * 1000137571;
         } else if(14 == var2) {
            this.extraFlag = var1.readShortUnsignedF((short)5047) * 2066207497;
         }

      } catch (RuntimeException var5) {
         // Every RuntimeException leaves as the ErrorWrap result tagged with this method's label;
         // the other try blocks in this class follow the same pattern.
         throw ErrorWrap.wrapException(var5, "rc.w(" + ')');
      }
   }

   /**
    * Replaces every "%1" in text with SpecBank.formatInt(var1, false, ...), restarting the search
    * from the start after each replacement. For text "x%1/%1" the two markers are replaced in two
    * passes. Text without a marker, including the empty default, is returned unchanged.
    */
   public String formatText(int var1) {
      String var2;
      int var3;
      // substring(var3 + 2) skips the two marker characters, so the text after the marker is kept
      // exactly.
      for(var2 = this.text; (var3 = var2.indexOf("%1")) >= 0; var2 = var2.substring(0, var3) + SpecBank.formatInt(var1, false, (short)6054) + var2.substring(var3 + 2)) {
         ;
      }

      return var2;
   }

   /**
    * Resolves primaryModelId, not secondaryModelId. It follows the same negative-id, cache,
    * load-and-retry path as getPrimaryModel, and any RuntimeException is rewrapped by ErrorWrap.
    */
   public RenderPart getSecondaryModel(RenderContext var1, int var2) {
      try {
         if(this.primaryModelId * -1452857287 < 0) {
            return null;
         } else {
            RenderPart var3 = (RenderPart)this.cacheRef.secondaryCache.get(this.primaryModelId * -1452857287);
            if(var3 == null) {
               this.loadMissingModels(var1, -370781830);
               var3 = (RenderPart)this.cacheRef.secondaryCache.get(-1452857287 * this.primaryModelId);
            }

            return var3;
         }
      } catch (RuntimeException var5) {
         throw ErrorWrap.wrapException(var5, "rc.q(" + ')');
      }
   }

   /**
    * Resolves secondaryModelId the same way getPrimaryModel does, except that any RuntimeException
    * is rewrapped by ErrorWrap.
    */
   public RenderPart getPrimaryModelAlt(RenderContext var1, int var2) {
      try {
         if(this.secondaryModelId * 1689016899 < 0) {
            return null;
         } else {
            RenderPart var3 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
            if(var3 == null) {
               this.loadMissingModels(var1, -1676403491);
               var3 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
            }

            return var3;
         }
      } catch (RuntimeException var5) {
         throw ErrorWrap.wrapException(var5, "rc.t(" + ')');
      }
   }

   /**
    * Runs the same opcode-until-zero loop as readAllFields, with the same effect on the fields.
    */
   void readAllFieldsUntilEnd(ByteStream var1) {
      while(true) {
         int var2 = var1.readUnsignedByte(-438436456);
         if(0 == var2) {
            return;
         }

         this.readField(var1, var2, (byte)32);
      }
   }

   /**
    * Resolves headModelId through the shared cache. A negative id returns null without touching
    * the cache, and a miss triggers loadMissingModels and one more lookup.
    */
   public RenderPart getHeadModel(RenderContext var1, int var2) {
      try {
         if(this.headModelId * -2047842197 < 0) {
            return null;
         } else {
            RenderPart var3 = (RenderPart)this.cacheRef.secondaryCache.get(-2047842197 * this.headModelId);
            if(var3 == null) {
               this.loadMissingModels(var1, -2099296758);
               var3 = (RenderPart)this.cacheRef.secondaryCache.get(this.headModelId * -2047842197);
            }

            return var3;
         }
      } catch (RuntimeException var5) {
         throw ErrorWrap.wrapException(var5, "rc.o(" + ')');
      }
   }

   /**
    * Handles the four model ids in a fixed order: primary, secondary, tertiary, then head. Each
    * one is loaded only when its id is non-negative, it is absent from the cache, and
    * ensureEntryLoaded reports its archive entry ready. Because of the && order, the archive is
    * asked only on a cache miss. An id whose entry is not ready is skipped without error and tried
    * again on the next call. Each loaded frame becomes a part through var1.createFromFile(frame,
    * true) and is stored under the decoded id, which is what the getters' second lookup finds.
    */
   void loadMissingModels(RenderContext var1, int var2) {
      try {
         ArchiveCache var3 = this.cacheRef.source;
         Frame2 var4;
         if(-1452857287 * this.primaryModelId >= 0 && this.cacheRef.secondaryCache.get(this.primaryModelId * -1452857287) == null && var3.ensureEntryLoaded(-1452857287 * this.primaryModelId, 1618363585)) {
            var4 = SpriteLoader.loadFrameByKey(var3, -1452857287 * this.primaryModelId);
            // put takes the value first and the key second, the reverse of get's single key
            // argument.
            this.cacheRef.secondaryCache.put(var1.createFromFile(var4, true), -1452857287 * this.primaryModelId);
         }

         if(this.secondaryModelId * 1689016899 >= 0 && this.cacheRef.secondaryCache.get(1689016899 * this.secondaryModelId) == null && var3.ensureEntryLoaded(this.secondaryModelId * 1689016899, -978735849)) {
            var4 = SpriteLoader.loadFrameByKey(var3, this.secondaryModelId * 1689016899);
            this.cacheRef.secondaryCache.put(var1.createFromFile(var4, true), 1689016899 * this.secondaryModelId);
         }

         if(this.tertiaryModelId * 371081213 >= 0 && this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId) == null && var3.ensureEntryLoaded(this.tertiaryModelId * 371081213, -1113784701)) {
            var4 = SpriteLoader.loadFrameByKey(var3, 371081213 * this.tertiaryModelId);
            this.cacheRef.secondaryCache.put(var1.createFromFile(var4, true), this.tertiaryModelId * 371081213);
         }

         if(-2047842197 * this.headModelId >= 0 && this.cacheRef.secondaryCache.get(-2047842197 * this.headModelId) == null && var3.ensureEntryLoaded(this.headModelId * -2047842197, -184051496)) {
            var4 = SpriteLoader.loadFrameByKey(var3, this.headModelId * -2047842197);
            this.cacheRef.secondaryCache.put(var1.createFromFile(var4, true), -2047842197 * this.headModelId);
         }

      } catch (RuntimeException var6) {
         throw ErrorWrap.wrapException(var6, "rc.z(" + ')');
      }
   }

   /**
    * Performs the same "%1" substitution as formatText, but any RuntimeException is rewrapped by
    * ErrorWrap, for example the one thrown by indexOf when text is null.
    */
   public String formatTextSafe(int var1, byte var2) {
      try {
         String var3;
         int var4;
         for(var3 = this.text; (var4 = var3.indexOf("%1")) >= 0; var3 = var3.substring(0, var4) + SpecBank.formatInt(var1, false, (short)-20617) + var3.substring(var4 + 2)) {
            ;
         }

         return var3;
      } catch (RuntimeException var6) {
         throw ErrorWrap.wrapException(var6, "rc.f(" + ')');
      }
   }

   /**
    * Resolves tertiaryModelId through the shared cache, loading missing models on a miss and
    * looking once more. It returns null when the id is negative or the entry still cannot be
    * loaded.
    */
   public RenderPart getTertiaryModelCached(RenderContext var1) {
      if(371081213 * this.tertiaryModelId < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
         if(var2 == null) {
            this.loadMissingModels(var1, -1771234445);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
         }

         return var2;
      }
   }

   /**
    * Stores each scaled field as its default times the constant readField uses for that field. For
    * example, 916437495 is -1 times -916437495, so each model id starts in the form readField
    * would store for a read value of -1. colorIndex, altColor and extraValue start at
    * MODE_DEFAULT, and 0 times any constant is still 0.
    */
   ObjectDefinition6() {
      try {
         this.hasAnim = false;
         this.modelIdX = -313036361;
         this.animId = -2143684521;
         this.sizeValue = 113921954;
         this.primaryModelId = 916437495;
         this.secondaryModelId = 1074052501;
         this.tertiaryModelId = 1323756203;
         this.headModelId = -2048459843;
         this.colorIndex = MODE_DEFAULT;
         this.altColor = MODE_DEFAULT;
         this.extraFlag = -2066207497;
         this.text = "";
         this.offsetValue = -1174919189;
         this.extraValue = MODE_DEFAULT;
      } catch (RuntimeException var2) {
         throw ErrorWrap.wrapException(var2, "rc.<init>(" + ')');
      }
   }

   /**
    * Runs the same opcode loop as readAllFields, but a RuntimeException from any field read leaves
    * through ErrorWrap with this method's tag.
    */
   void readFieldsWithTry(ByteStream var1, int var2) {
      try {
         while(true) {
            int var3 = var1.readUnsignedByte(-438436456);
            if(0 == var3) {
               return;
            }

            this.readField(var1, var3, (byte)-58);
         }
      } catch (RuntimeException var5) {
         throw ErrorWrap.wrapException(var5, "rc.p(" + ')');
      }
   }

   /**
    * Uses the same opcode table as readField without the try block: the same opcodes, fields and
    * scaling constants, and the same rule for extraFlag (11 clears it, 14 reads it). Keeping these
    * readers in step keeps every decode path producing the same stored form.
    */
   void readFieldA(ByteStream var1, int var2) {
      if(var2 == 1) {
         this.modelIdX = var1.readSmartNullable(1364419481) * 313036361;
      } else if(2 == var2) {
         this.animId = var1.readMediumLE((byte)94) * 684066729;
         this.hasAnim = true;
      } else if(var2 == 3) {
         this.primaryModelId = var1.readSmartNullable(2054308322) * -916437495;
      } else if(var2 == 4) {
         this.tertiaryModelId = var1.readSmartNullable(1242296154) * -1323756203;
      } else if(var2 == 5) {
         this.secondaryModelId = var1.readSmartNullable(746881347) * -1074052501;
      } else if(var2 == 6) {
         this.headModelId = var1.readSmartNullable(702761920) * 2048459843;
      } else if(var2 == 7) {
         this.colorIndex = var1.readSignedShortG((byte)-34) * -1816418301;
      } else if(8 == var2) {
         this.text = var1.readCStringC(-1574002845);
      } else if(var2 == 9) {
         this.sizeValue = var1.readShortUnsignedF((short)17416) * -1164149381;
      } else if(10 == var2) {
         this.altColor = var1.readSignedShortG((byte)-62) * -1194241417;
      } else if(var2 == 11) {
         this.extraFlag = MODE_DEFAULT;
      } else if(var2 == 12) {
         this.offsetValue = var1.readUnsignedByte(-438436456) * 1174919189;
      } else if(13 == var2) {
         this.extraValue = var1.readSignedShortG((byte)-55) * 1000137571;
      } else if(14 == var2) {
         this.extraFlag = var1.readShortUnsignedF((short)6603) * 2066207497;
      }

   }

   public RenderPart getPrimaryModelCachedA(RenderContext var1) {
      if(this.primaryModelId * -1452857287 < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.primaryModelId * -1452857287);
         if(var2 == null) {
            this.loadMissingModels(var1, -487572002);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(-1452857287 * this.primaryModelId);
         }

         return var2;
      }
   }

   /**
    * Uses the same table as readField. Some reader arguments are computed from var2, which is
    * fixed within each branch: opcode 2 passes (byte)4, opcode 7 passes (byte)-89, opcode 10
    * passes (byte)-36 and opcode 13 passes (byte)-59.
    */
   void readFieldB(ByteStream var1, int var2) {
      if(var2 == 1) {
         this.modelIdX = var1.readSmartNullable(1364871028) * 313036361;
      } else if(2 == var2) {
         this.animId = var1.readMediumLE((byte) (var2 + 2)) * 684066729;
         this.hasAnim = true;
      } else if(var2 == 3) {
         this.primaryModelId = var1.readSmartNullable(578928258) * -916437495;
      } else if(var2 == 4) {
         this.tertiaryModelId = var1.readSmartNullable(1999580010) * -1323756203;
      } else if(var2 == 5) {
         this.secondaryModelId = var1.readSmartNullable(1880749268) * -1074052501;
      } else if(var2 == 6) {
         this.headModelId = var1.readSmartNullable(1574775798) * 2048459843;
      } else if(var2 == 7) {
         this.colorIndex = var1.readSignedShortG((byte) (var2 - 96)) * -1816418301;
      } else if(8 == var2) {
         this.text = var1.readCStringC(-1910044545);
      } else if(var2 == 9) {
         this.sizeValue = var1.readShortUnsignedF((short)13082) * -1164149381;
      } else if(10 == var2) {
         this.altColor = var1.readSignedShortG((byte) (var2 - 46)) * -1194241417;
      } else if(var2 == 11) {
         this.extraFlag = MODE_DEFAULT;
      } else if(var2 == 12) {
         this.offsetValue = var1.readUnsignedByte(-438436456) * 1174919189;
      } else if(13 == var2) {
         this.extraValue = var1.readSignedShortG((byte) (var2 - 72)) * 1000137571;
      } else if(14 == var2) {
         this.extraFlag = var1.readShortUnsignedF((short)30645) * 2066207497;
      }

   }

   /**
    * Uses the same table as readField. Within each branch the computed arguments are fixed: opcode
    * 7 passes (byte)-27, opcode 10 passes (byte)-9 and opcode 13 passes (byte)6.
    */
   void readFieldC(ByteStream var1, int var2) {
      if(var2 == 1) {
         this.modelIdX = var1.readSmartNullable(1564321820) * 313036361;
      } else if(2 == var2) {
         this.animId = var1.readMediumLE((byte)-60) * 684066729;
         this.hasAnim = true;
      } else if(var2 == 3) {
         this.primaryModelId = var1.readSmartNullable(1143858353) * -916437495;
      } else if(var2 == 4) {
         this.tertiaryModelId = var1.readSmartNullable(1501428518) * -1323756203;
      } else if(var2 == 5) {
         this.secondaryModelId = var1.readSmartNullable(1832418518) * -1074052501;
      } else if(var2 == 6) {
         this.headModelId = var1.readSmartNullable(822705239) * 2048459843;
      } else if(var2 == 7) {
         this.colorIndex = var1.readSignedShortG((byte) (var2 - 34)) * -1816418301;
      } else if(8 == var2) {
         this.text = var1.readCStringC(1018635954);
      } else if(var2 == 9) {
         this.sizeValue = var1.readShortUnsignedF((short)8014) * -1164149381;
      } else if(10 == var2) {
         this.altColor = var1.readSignedShortG((byte) (var2 - 19)) * -1194241417;
      } else if(var2 == 11) {
         this.extraFlag = MODE_DEFAULT;
      } else if(var2 == 12) {
         this.offsetValue = var1.readUnsignedByte(-438436456) * 1174919189;
      } else if(13 == var2) {
         this.extraValue = var1.readSignedShortG((byte) (var2 - 7)) * 1000137571;
      } else if(14 == var2) {
         this.extraFlag = var1.readShortUnsignedF((short)5992) * 2066207497;
      }

   }

   /**
    * Runs the same opcode-until-zero loop as readAllFields, with no ErrorWrap.
    */
   void readAllFieldsLoop(ByteStream var1) {
      while(true) {
         int var2 = var1.readUnsignedByte(-438436456);
         if(0 == var2) {
            return;
         }

         this.readField(var1, var2, (byte)-23);
      }
   }

   /**
    * Uses the same table as readField. Within each branch the computed arguments are fixed: opcode
    * 2 passes (byte)55, opcode 7 passes (byte)-101, and opcode 9 passes (short)27082, which fits
    * in a short.
    */
   void readFieldD(ByteStream var1, int var2) {
      if(var2 == 1) {
         this.modelIdX = var1.readSmartNullable(1578341637) * 313036361;
      } else if(2 == var2) {
         this.animId = var1.readMediumLE((byte) (var2 + 53)) * 684066729;
         this.hasAnim = true;
      } else if(var2 == 3) {
         this.primaryModelId = var1.readSmartNullable(1416488942) * -916437495;
      } else if(var2 == 4) {
         this.tertiaryModelId = var1.readSmartNullable(1653822231) * -1323756203;
      } else if(var2 == 5) {
         this.secondaryModelId = var1.readSmartNullable(1895240327) * -1074052501;
      } else if(var2 == 6) {
         this.headModelId = var1.readSmartNullable(1614516105) * 2048459843;
      } else if(var2 == 7) {
         this.colorIndex = var1.readSignedShortG((byte) (var2 - 108)) * -1816418301;
      } else if(8 == var2) {
         this.text = var1.readCStringC(1487609202);
      } else if(var2 == 9) {
         this.sizeValue = var1.readShortUnsignedF((short) (var2 + 27073)) * -1164149381;
      } else if(10 == var2) {
         this.altColor = var1.readSignedShortG((byte)-112) * -1194241417;
      } else if(var2 == 11) {
         this.extraFlag = MODE_DEFAULT;
      } else if(var2 == 12) {
         this.offsetValue = var1.readUnsignedByte(-438436456) * 1174919189;
      } else if(13 == var2) {
         this.extraValue = var1.readSignedShortG((byte)-47) * 1000137571;
      } else if(14 == var2) {
         this.extraFlag = var1.readShortUnsignedF((short)3852) * 2066207497;
      }

   }

   /**
    * Performs the same "%1" substitution as formatText, with no ErrorWrap around it.
    */
   public String formatTextAlt(int var1) {
      String var2;
      int var3;
      for(var2 = this.text; (var3 = var2.indexOf("%1")) >= 0; var2 = var2.substring(0, var3) + SpecBank.formatInt(var1, false, (short)-17075) + var2.substring(var3 + 2)) {
         ;
      }

      return var2;
   }

   /**
    * Resolves tertiaryModelId the same way getTertiaryModelCached does, except that any
    * RuntimeException is rewrapped by ErrorWrap.
    */
   public RenderPart getTertiaryModelAlt(RenderContext var1, int var2) {
      try {
         if(371081213 * this.tertiaryModelId < 0) {
            return null;
         } else {
            RenderPart var3 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
            if(var3 == null) {
               this.loadMissingModels(var1, -1028259361);
               var3 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
            }

            return var3;
         }
      } catch (RuntimeException var5) {
         throw ErrorWrap.wrapException(var5, "rc.g(" + ')');
      }
   }

   /**
    * Like getPrimaryModel, this resolves secondaryModelId, returning null for a negative id and
    * retrying once after loadMissingModels.
    */
   public RenderPart getPrimaryModelCached(RenderContext var1) {
      if(this.secondaryModelId * 1689016899 < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
         if(var2 == null) {
            this.loadMissingModels(var1, -417223003);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
         }

         return var2;
      }
   }

   /**
    * Follows the same secondaryModelId path as getPrimaryModel, including the chance of null after
    * the retry.
    */
   public RenderPart getPrimaryModelLoaded(RenderContext var1) {
      if(this.secondaryModelId * 1689016899 < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
         if(var2 == null) {
            this.loadMissingModels(var1, -465681623);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.secondaryModelId * 1689016899);
         }

         return var2;
      }
   }

   /**
    * Follows the same tertiaryModelId path as getTertiaryModelCached.
    */
   public RenderPart getTertiaryModelLoaded(RenderContext var1) {
      if(371081213 * this.tertiaryModelId < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
         if(var2 == null) {
            this.loadMissingModels(var1, -407262838);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
         }

         return var2;
      }
   }

   /**
    * Follows the same tertiaryModelId path as getTertiaryModelCached, returning null when the id
    * is negative or the entry is not yet loadable.
    */
   public RenderPart getTertiaryModel(RenderContext var1) {
      if(371081213 * this.tertiaryModelId < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
         if(var2 == null) {
            this.loadMissingModels(var1, -279304579);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId);
         }

         return var2;
      }
   }

   /**
    * Uses the same opcode table as readField, with no try block.
    */
   void readFieldE(ByteStream var1, int var2) {
      if(var2 == 1) {
         this.modelIdX = var1.readSmartNullable(837035050) * 313036361;
      } else if(2 == var2) {
         this.animId = var1.readMediumLE((byte)10) * 684066729;
         this.hasAnim = true;
      } else if(var2 == 3) {
         this.primaryModelId = var1.readSmartNullable(1092904634) * -916437495;
      } else if(var2 == 4) {
         this.tertiaryModelId = var1.readSmartNullable(755130270) * -1323756203;
      } else if(var2 == 5) {
         this.secondaryModelId = var1.readSmartNullable(1026362269) * -1074052501;
      } else if(var2 == 6) {
         this.headModelId = var1.readSmartNullable(801613372) * 2048459843;
      } else if(var2 == 7) {
         this.colorIndex = var1.readSignedShortG((byte)-105) * -1816418301;
      } else if(8 == var2) {
         this.text = var1.readCStringC(-1383978538);
      } else if(var2 == 9) {
         this.sizeValue = var1.readShortUnsignedF((short)16501) * -1164149381;
      } else if(10 == var2) {
         this.altColor = var1.readSignedShortG((byte)1) * -1194241417;
      } else if(var2 == 11) {
         this.extraFlag = MODE_DEFAULT;
      } else if(var2 == 12) {
         this.offsetValue = var1.readUnsignedByte(-438436456) * 1174919189;
      } else if(13 == var2) {
         this.extraValue = var1.readSignedShortG((byte)-113) * 1000137571;
      } else if(14 == var2) {
         this.extraFlag = var1.readShortUnsignedF((short)2869) * 2066207497;
      }

   }

   /**
    * Resolves headModelId the same way getHeadModel does, with no ErrorWrap.
    */
   public RenderPart getHeadModelCached(RenderContext var1) {
      if(this.headModelId * -2047842197 < 0) {
         return null;
      } else {
         RenderPart var2 = (RenderPart)this.cacheRef.secondaryCache.get(-2047842197 * this.headModelId);
         if(var2 == null) {
            this.loadMissingModels(var1, -1610948033);
            var2 = (RenderPart)this.cacheRef.secondaryCache.get(this.headModelId * -2047842197);
         }

         return var2;
      }
   }

   /**
    * Performs the same four-step fill as loadMissingModels, with no ErrorWrap. It does not report
    * which ids were loaded, so callers learn the outcome only by querying the cache through the
    * getters.
    */
   void loadAllModels(RenderContext var1) {
      ArchiveCache var2 = this.cacheRef.source;
      Frame2 var3;
      if(-1452857287 * this.primaryModelId >= 0 && this.cacheRef.secondaryCache.get(this.primaryModelId * -1452857287) == null && var2.ensureEntryLoaded(-1452857287 * this.primaryModelId, 1118686192)) {
         var3 = SpriteLoader.loadFrameByKey(var2, -1452857287 * this.primaryModelId);
         this.cacheRef.secondaryCache.put(var1.createFromFile(var3, true), -1452857287 * this.primaryModelId);
      }

      if(this.secondaryModelId * 1689016899 >= 0 && this.cacheRef.secondaryCache.get(1689016899 * this.secondaryModelId) == null && var2.ensureEntryLoaded(this.secondaryModelId * 1689016899, 937992491)) {
         var3 = SpriteLoader.loadFrameByKey(var2, this.secondaryModelId * 1689016899);
         this.cacheRef.secondaryCache.put(var1.createFromFile(var3, true), 1689016899 * this.secondaryModelId);
      }

      if(this.tertiaryModelId * 371081213 >= 0 && this.cacheRef.secondaryCache.get(371081213 * this.tertiaryModelId) == null && var2.ensureEntryLoaded(this.tertiaryModelId * 371081213, 933654866)) {
         var3 = SpriteLoader.loadFrameByKey(var2, 371081213 * this.tertiaryModelId);
         this.cacheRef.secondaryCache.put(var1.createFromFile(var3, true), this.tertiaryModelId * 371081213);
      }

      if(-2047842197 * this.headModelId >= 0 && this.cacheRef.secondaryCache.get(-2047842197 * this.headModelId) == null && var2.ensureEntryLoaded(this.headModelId * -2047842197, 1651718012)) {
         var3 = SpriteLoader.loadFrameByKey(var2, this.headModelId * -2047842197);
         this.cacheRef.secondaryCache.put(var1.createFromFile(var3, true), -2047842197 * this.headModelId);
      }

   }

   /**
    * Script operation: pops a string from the object stack and drops its first 7 characters when
    * it starts with NamePrefix entry 0 or 1. It then writes 1 or 0 into the int stack, depending
    * on FileCache.isPlayerName for the result.
    */
   static final void checkStringPrefix(ScriptState var0, byte var1) {
      try {
         String var2 = (String)var0.objectStack[(var0.mark -= 306091383) * -644688825];
         if(var2.startsWith(NamePrefix.get(0, (short)13971)) || var2.startsWith(NamePrefix.get(1, (short)2239))) {
            // The cut is a fixed 7 characters, whatever the length of the matched prefix.
            var2 = var2.substring(7);
         }

         // The write goes to the new stack pointer minus one, so the result lands in the top slot
         // left after the pointer moves.
         var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = FileCache.isPlayerName(var2, (byte)116)?1:0;
      } catch (RuntimeException var3) {
         throw ErrorWrap.wrapException(var3, "rc.yp(" + ')');
      }
   }

   /**
    * Pops two ints and stores them, narrowed to short, in client.primaryScale and
    * client.secondaryScale. A value of 0 or below falls back to 256 or 205 respectively. The cast
    * comes before the check, so 70000 becomes 4464 and is kept, while 40000 becomes -25536 and is
    * replaced.
    */
   static final void setClientScale(ScriptState var0, byte var1) {
      try {
         var0.stackPointer -= -1591818214;
         client.primaryScale = (short)var0.intStack[291343045 * var0.stackPointer];
         if(client.primaryScale <= 0) {
            client.primaryScale = 256;
         }

         client.secondaryScale = (short)var0.intStack[291343045 * var0.stackPointer + 1];
         if(client.secondaryScale <= 0) {
            client.secondaryScale = 205;
         }

      } catch (RuntimeException var3) {
         throw ErrorWrap.wrapException(var3, "rc.apo(" + ')');
      }
   }

   /**
    * Returns true for opcodes 17 to 22 and for 1004, and false for every other value; for example,
    * 16 and 23 give false.
    */
   static boolean isSpecialOp(int var0, byte var1) {
      try {
         return 18 == var0 || 19 == var0 || 20 == var0 || 21 == var0 || 22 == var0 || 1004 == var0?true:17 == var0;
      } catch (RuntimeException var3) {
         throw ErrorWrap.wrapException(var3, "rc.be(" + ')');
      }
   }

   static final void storeIntoArray(ScriptState var0, int var1) {
      try {
         var0.stackPointer -= -1591818214;
         // After the pointer moves, the lower slot holds the index and the slot above it holds the
         // value to store.
         int var2 = var0.intStack[291343045 * var0.stackPointer];
         int var3 = var0.intStack[291343045 * var0.stackPointer + 1];
         // The index is not range-checked. An index outside target.values throws, and the catch
         // below wraps that exception.
         var0.target.values[var2] = var3;
      } catch (RuntimeException var4) {
         throw ErrorWrap.wrapException(var4, "rc.aeo(" + ')');
      }
   }
}
