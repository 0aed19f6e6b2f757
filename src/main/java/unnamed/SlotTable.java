/*
 * Decodes one component record per archive file into a SlotTable and turns its fields into render
 * objects through four shared static caches. initArchives must run first: it sets the store and
 * archives and sizes modelCaches and modelLoaded2 by group count. loadEntryGroup then creates one
 * SlotTable per file, sets its uid and runs decode, and getCachedDefinition finds records by id >>
 * 16. Builders such as buildModel and buildModelWithType reuse cache entries and report failed
 * loads through the static loadFailed. Most int fields are stored multiplied by a constant and
 * read back through a paired one, so writes and reads must keep the same pairs.
 */
package unnamed;

public class SlotTable {
   public int colorIndex;
   /**
    * The laid-out size and position, set by the layout code (BoxSize, NameHash) from the base
    * values and the parent's size.
    */
   public int width;
   public int height;
   public int resultX;
   public int resultY;
   public int scrollX;
   public int scrollY;
   public int drawY;
   public int drawHeight;
   /**
    * Set by the scripts beside the per-slot option arrays (shapeF, shapeLevel, layerIds,
    * layerValues); a positive entry keeps hasMask set.
    */
   public int[] sizeY;
   /**
    * Set with the item shown (applyObjectDef); the item draw passes the player's clip, or the
    * fixed style, only when it is set.
    */
   public boolean hasClip;
   /**
    * Bounds and offsets that scripts set (ModelData6, ConnectionManager); stored under their own
    * multipliers.
    */
   public int left;
   public int top;
   public int right;
   public int bottom;
   public int offsetX;
   public int offsetY;
   public static int seedW;
   /**
    * The first of the four menu option numbers (seedW, seedF and seedQ hold the next three); it
    * is option 0, stored as 0.
    */
   public static int firstOption;
   public static int seedF;
   public static int seedQ;
   public static int seedT;
   public static int seedG;
   /**
    * Set by every object-list decoder when it returns a non-empty list; decodeIntArray leaves it
    * alone. Nothing in this class clears it again, clearCachedModels included, so once any
    * listener list has been decoded it stays true for the life of the object.
    */
   public boolean decodedFlag;
   public static int seedZ;
   public static int seedM;
   public String description;
   public static int seedN;
   public static int seedJ;
   public static int seedX;
   public static int seedE;
   public static int seedY;
   public Object[] extraObjects;
   /**
    * One of the four values packed into getAnimatedModel's cache key, where its low 16 bits fill
    * bits 32 to 47.
    */
   public int nextKey;
   public static final int LIMIT_FIVE = 5;
   /**
    * One EntryTable per archive group, indexed by the group number an id carries above its low 16
    * bits. Sized to the store's group count by initArchives or the reset methods, so a group
    * number at or beyond that count fails the index; a null slot means the group is not loaded.
    */
   public static EntryTable[] modelCaches;
   /**
    * Marks groups loaded through ensureModelLoaded, indexed like modelCaches. While a group is
    * marked, every releaseModel variant returns without unloading it; only unmarkModel and
    * unmarkModel2 clear the mark.
    */
   static boolean[] modelLoaded2;
   public static int seedO;
   /**
    * Sprite parts made by buildModel and its twins, keyed by the packed sprite key. Each entry is
    * charged width * height * 4 against the budget the static block gives it, so a 32 by 32 part
    * costs 4096.
    */
   public static LinkedCache cacheLarge;
   /**
    * Map-square masks made by buildMapSquare, keyed by uid and childIndex; the static block gives
    * it room for 8.
    */
   static LinkedCache cacheSmall;
   /**
    * PageNodes made by getAnimatedModel, keyed by the four packed gate values; the static block
    * gives it room for 4.
    */
   static LinkedCache cacheTiny;
   public static final int LIMIT_EIGHT = 8;
   /**
    * Shared by every instance: buildModel and buildModelWithType clear it on entry and set it when
    * a load returns null, and the getSequenceModel and getLocModel families set it to whether
    * their result is null. A caller must read it straight after the call, before another component
    * builds, or it sees that component's outcome instead.
    */
   public static boolean loadFailed;
   public String stringArg;
   public boolean lockedFlag;
   public static int seedI;
   public int childIndex;
   /**
    * The record type read by decode; only its low seven bits are kept, because bit 128 in the file
    * only announces that stringArg follows.
    */
   public int flagsByte;
   public int index14;
   public byte tintLevel;
   public byte tintFlags;
   public byte hintLevel3;
   public int[] flagInts;
   public int baseTop;
   public int lowCount;
   public boolean hasExtra;
   public int baseDepth;
   public int baseExtra;
   public int[] flagInts3;
   public int slotOffsetA;
   public int index12;
   public int aspectWidth;
   public int aspectHeight;
   public Object[] extraG;
   public boolean hasDecoration;
   public int slotX1;
   public int slotX2;
   public int slotY;
   /**
    * Recolor sources, paired index by index with cornerXTwo as targets; both arrays are made
    * together with five entries by setPlaneModel and its twins and are read by buildModelWithType.
    */
   short[] cornerX;
   public int lowBound;
   public int highBound;
   public int shapeD;
   public boolean visibleFlag;
   public boolean stateFlag;
   public boolean hasMarker;
   public int sequenceId3;
   public int scoreValue;
   public boolean scoreFlag;
   public int modelKey3;
   public Object[] extraB;
   public boolean scoreFlag3;
   public int dimA;
   public int colorTint3;
   public static int zeroCounter = 0;
   public String name;
   public int sequenceId2;
   public boolean hasExtraFlag;
   public Object[] extraC;
   public byte[][] shapeLevel;
   public int scaleIndex;
   public boolean hasLayer;
   public int shapeK;
   public int shapeM;
   public int index11;
   public Object[] modelsV;
   public int index13;
   public int index7;
   public Object[] modelsF;
   public int widthA;
   public boolean mirroredFlag;
   public int optionalValueA;
   public int shapeQ;
   public Object[] extraH;
   public boolean flipFlag;
   public int clipType;
   public int groupId;
   public int objectType2;
   /**
    * Retexture sources, paired with cornerYTwo as targets; made together with five entries by
    * setPlaneModelSecondary and setPlaneModelAlt.
    */
   short[] cornerY;
   short[] cornerYTwo;
   public int shapeG;
   public byte hintFlags;
   public int idxC;
   public int shapeS;
   public boolean visibleFlag2;
   public int shapeZ;
   public int modelVariant;
   public int dimV;
   public int dimW;
   public int dimG;
   public int labelInt;
   public int labelValue;
   public int widthC2;
   public int basePackedId3;
   public int[] layerValues;
   public int baseLeft2;
   public Object[] modelsJ;
   public int dimB;
   public static int seedK;
   public boolean resetFlag;
   public int dimD;
   public boolean busyFlag;
   /**
    * Built at the end of decode from the packed medium value and extraId; the constructor starts
    * it at PackedFlags.EMPTY so an undecoded record still holds a value.
    */
   public PackedFlags ambientSoundMode;
   public int[] pointInts;
   short[] cornerXTwo;
   public int index9;
   public int modelId;
   public int highCount;
   public int labelNumber;
   /**
    * The sprite archive buildModel and buildMapSquare load modelKey3 from; set by initArchives.
    */
   static ArchiveCache spriteArchive;
   /**
    * The archive buildModelWithType loads type-1 model data from; set by initArchives.
    */
   static ArchiveCache modelArchive;
   public static final int LIMIT_FOUR = 4;
   public int baseRight2;
   public boolean hasMask;
   public static final int LIMIT_TWO = 2;
   /**
    * Menu texts in slot order; decode fills them from the file, and setActionAt and setActionText
    * grow the array to reach a higher slot, leaving any skipped slots null.
    */
   public String[] actions;
   public String examine;
   /**
    * Model ids by slot, -1 marking an empty slot; decode places at most two ids and setParamInt
    * grows the array to reach a higher slot.
    */
   public int[] modelIds;
   public int defaultIndex;
   public SlotTable parentSlot;
   public int hashB4;
   public int widthB;
   public boolean rotatedFlag;
   public int labelId;
   public int colorShift3;
   public Object[] modelsA;
   public Object[] modelsK;
   public Object[] modelsL;
   public Object[] modelsM;
   public int[] valueInts;
   public Object[] extraD;
   public Object[] modelsN;
   public Object[] modelsB;
   public Object[] modelsO;
   public Object[] modelsP;
   public Object[] modelsD;
   public Object[] modelsC;
   public boolean solidFlag3;
   public int[] stateInts;
   public int groupId3;
   public int rawTypeId;
   public static final int LIMIT_FIVE_ALT = 5;
   public int[] countInts;
   public Object[] modelsR;
   public int[] indexInts;
   public Object[] modelsS;
   public String nameText;
   public Object[] modelsT;
   public int[] statIndices;
   public Object[] modelsG;
   public Object[] modelsH;
   public Object[] modelsI;
   public Object[] modelsQ;
   public Object[] extraL;
   public Object[] extraK;
   public Object[] extraJ;
   public boolean hasPending;
   public int stateB;
   public Object[] extraI;
   public static final int LIMIT_ONE = 1;
   public Object[] extraE;
   public Object[] extraF;
   public Object[] modelsE;
   public int[] layerIds;
   public Object[] modelsU;
   /**
    * Made on first use with 16 buckets and shared by int entries (ThreadController) and string
    * entries (ObjectHolder) under one numeric key space. While it is null every getter returns its
    * default and every remove does nothing.
    */
   NodeTable params;
   public int slotId;
   public int labelString;
   public String name2;
   public int dimC;
   public int gateC;
   public int counter;
   public int setId;
   public int gateB;
   /**
    * Type-1 models made by buildModelWithType, keyed by context slot, type, model id and recolor
    * hash; the static block gives it room for 50, and setGlobalScaleValue empties it.
    */
   public static LinkedCache cacheMedium;
   public int gateD;
   public int slotOffsetB;
   public int idSeed;
   public int index15;
   public AnimationPlayer animationPlayer;
   public SlotTable[] children;
   public SlotTable[] slots;
   public int index10;
   public boolean gateFlag;
   public int stateToken;
   public int stateA;
   public int optionalValueB;
   public int stateC;
   public int stateD;
   public int stateE;
   public int stateF;
   public byte[][] shapeF;
   public int hashInt3;
   /**
    * The field initializer gives a default; loadEntryGroup overwrites it with (group << 16) + file
    * index in stored form before decode runs, because decode's groupId and buildMapSquare's key
    * both read the group from it.
    */
   public int uid = 606139305;
   /**
    * The tracker drawMinimap keeps between calls; it is replaced only when missing or finished and
    * the model has effects or linked nodes.
    */
   public EntityTracker minimap;
   public MinimapMarker ambientSound;

   /**
    * Reads a count byte and that many kind-tagged values: kind 0 boxes an int from readIntLE, kind
    * 1 takes a string, any other kind leaves that element null and reads nothing more for it. A
    * count of 0 returns null rather than an empty array and leaves decodedFlag unchanged.
    */
   Object[] decodeObjectList(ByteStream stream) {
      int count = stream.readUnsignedByte(-438436456);
      if(0 == count) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int i = 0; i < count; ++i) {
            int kind = stream.readUnsignedByte(-438436456);
            if(kind == 0) {
               values[i] = new Integer(stream.readIntLE(-1330252500));
            } else if(kind == 1) {
               values[i] = stream.readCStringD(1892599710);
            }
         }

         this.decodedFlag = true;
         return values;
      }
   }

   /**
    * Reads one record in a fixed order: version, type, shared header, a type block, the per-slot
    * option table, name, actions, model ids, texts, optional ids, params and the listener lists.
    * Each read advances the stream, so a field read out of order shifts every later field. Any
    * RuntimeException is rewrapped by ErrorWrap.wrapException with a tag for this method.
    */
   void decode(ByteStream stream, byte guard) {
      try {
         // A version byte of 255 becomes -1 and marks the older layout: it reads hasExtra from its
         // own byte in type 0 and skips flags bit 2, dimD, slotY, the params and modelsI. Version
         // 2 adds visibleFlag for type 4 and version 3 adds hasExtraFlag for type 5.
         int version = stream.readUnsignedByte(-438436456);
         if(255 == version) {
            version = -1;
         }

         // When bit 128 is set the type keeps only its low seven bits and a string follows. A byte
         // of 133 (128 + 5) gives type 5 with stringArg read; a byte of 5 gives type 5 and leaves
         // stringArg null.
         this.flagsByte = stream.readUnsignedByte(-438436456) * 1419834293;
         if(0 != (this.flagsByte * 302686877 & 128)) {
            this.flagsByte = (this.flagsByte * 302686877 & 127) * 1419834293;
            this.stringArg = stream.readCStringD(1247743595);
         }

         // Header fields every type has: baseLeft2, groupId3 and baseDepth are unsigned shorts,
         // baseTop and baseRight2 signed shorts, then four single bytes.
         this.baseLeft2 = stream.readShortUnsignedF((short) 10255) * 1502490883;
         this.baseTop = stream.readSignedShortG((byte) -61) * -643491309;
         this.baseRight2 = stream.readSignedShortG((byte) -77) * 1148008537;
         this.groupId3 = stream.readShortUnsignedF((short) 6301) * 844835359;
         this.baseDepth = stream.readShortUnsignedF((short) 29490) * 508098121;
         // hintLevel3 and hintFlags must be read here, before any type block, because the type-6
         // block reads optionalValueA only when hintLevel3 is nonzero and optionalValueB only when
         // hintFlags is nonzero.
         this.hintLevel3 = stream.readByte(-1321538672);
         this.hintFlags = stream.readByte(-1321538672);
         this.tintLevel = stream.readByte(-1321538672);
         this.tintFlags = stream.readByte(-1321538672);
         // A raw 65535 stores the constructor's default; any other raw value keeps the group bits
         // of uid and replaces the low 16 bits. With uid 0x30007 and a raw value of 2 the result
         // is 0x30002, file 2 of the same group, which is why uid must be set before decode.
         this.groupId = stream.readShortUnsignedF((short) 21708) * -816308407;
         if(-1414331655 * this.groupId == 65535) {
            this.groupId = 816308407;
         } else {
            this.groupId = -816308407 * ((-1524064409 * this.uid & -65536) + this.groupId * -1414331655);
         }

         // Bit 1 sets hasDecoration in every version; bit 2 sets hasExtra only from version 0,
         // since the older layout stores hasExtra separately in the type-0 block.
         int flags = stream.readUnsignedByte(-438436456);
         this.hasDecoration = 0 != (flags & 1);
         if(version >= 0) {
            this.hasExtra = (flags & 2) != 0;
         }

         // Type 0 adds two unsigned shorts, lowCount and highCount, and in the older layout a byte
         // whose value 1 sets hasExtra.
         if(0 == this.flagsByte * 302686877) {
            this.lowCount = stream.readShortUnsignedF((short) 27180) * -374190481;
            this.highCount = stream.readShortUnsignedF((short) 25859) * -697211105;
            if(version < 0) {
               this.hasExtra = stream.readUnsignedByte(-438436456) == 1;
            }
         }

         // Type 5 holds the sprite settings the buildModel family reads: modelKey3 is the sprite
         // group it loads, spriteFlags bit 1 sets lockedFlag and bit 2 mirroredFlag, colorShift3
         // drives padding and outlines, colorTint3 the shadow, and scoreFlag3 and solidFlag3 the
         // flips.
         if(5 == this.flagsByte * 302686877) {
            this.modelKey3 = stream.readIntLE(-352891170) * 646767289;
            this.modelVariant = stream.readShortUnsignedF((short) 21516) * -1298866487;
            int spriteFlags = stream.readUnsignedByte(-438436456);
            this.lockedFlag = 0 != (spriteFlags & 1);
            this.mirroredFlag = 0 != (spriteFlags & 2);
            this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
            this.colorShift3 = stream.readUnsignedByte(-438436456) * 1251094711;
            this.colorTint3 = stream.readIntLE(-1186859986) * -1326589833;
            this.scoreFlag3 = stream.readUnsignedByte(-438436456) == 1;
            this.solidFlag3 = stream.readUnsignedByte(-438436456) == 1;
            // rawTypeId is read by types 3, 4, 5 and 9, each at its own position in the block, and
            // stays 0 for other types.
            this.rawTypeId = stream.readIntLE(-1671074270) * -1085826753;
            if(version >= 3) {
               this.hasExtraFlag = stream.readUnsignedByte(-438436456) == 1;
            }
         }

         // Type 6 holds the model block buildModelWithType reads; objectType2 is set to the
         // constructor's default and sequenceId2 to the model id. modelFlags bit 1 picks one
         // offset layout, bit 2 (hasLayer) another, bit 4 sets rotatedFlag and bit 8 flipFlag.
         if(302686877 * this.flagsByte == 6) {
            this.objectType2 = -267409395;
            this.sequenceId2 = stream.readSmartNullable(1537709319) * -782009579;
            int modelFlags = stream.readUnsignedByte(-438436456);
            boolean hasOffsets = (modelFlags & 1) == 1;
            this.hasLayer = 2 == (modelFlags & 2);
            this.rotatedFlag = (modelFlags & 4) == 4;
            this.flipFlag = (modelFlags & 8) == 8;
            // When both bit 1 and bit 2 are set only the first layout is read. The first reads
            // index7 and index9 signed and index11 to index14 unsigned; the second adds index10
            // and reads index14 signed, so only the second can give index14 a negative value.
            if(hasOffsets) {
               this.index7 = stream.readSignedShortG((byte) -84) * -1450643813;
               this.index9 = stream.readSignedShortG((byte) -115) * -653753069;
               this.index11 = stream.readShortUnsignedF((short) 32129) * 740104373;
               this.index12 = stream.readShortUnsignedF((short) 23827) * -91089913;
               this.index13 = stream.readShortUnsignedF((short) 16109) * 1068293111;
               this.index14 = stream.readShortUnsignedF((short) 30110) * 1589652147;
            } else if(this.hasLayer) {
               this.index7 = stream.readSignedShortG((byte) -115) * -1450643813;
               this.index9 = stream.readSignedShortG((byte) -84) * -653753069;
               this.index10 = stream.readSignedShortG((byte) -54) * 2142663781;
               this.index11 = stream.readShortUnsignedF((short) 2959) * 740104373;
               this.index12 = stream.readShortUnsignedF((short) 5326) * -91089913;
               this.index13 = stream.readShortUnsignedF((short) 24913) * 1068293111;
               this.index14 = stream.readSignedShortG((byte) -39) * 1589652147;
            }

            // index15 follows either layout, then the two optional shorts whose presence the
            // header's hintLevel3 and hintFlags decided.
            this.index15 = stream.readSmartNullable(1341201178) * -1987590741;
            if(0 != this.hintLevel3) {
               this.optionalValueA = stream.readShortUnsignedF((short) 28680) * 1255033337;
            }

            if(this.hintFlags != 0) {
               this.optionalValueB = stream.readShortUnsignedF((short) 26072) * -1120684311;
            }
         }

         // Type 4 reads basePackedId3, the id the getSequenceModel and getLocModel families hand
         // to their loader; visibleFlag, read from version 2, goes to getObject with it. Then come
         // nameText, three bytes, resetFlag, rawTypeId, sequenceId3 and, from version 0, dimD.
         if(4 == 302686877 * this.flagsByte) {
            this.basePackedId3 = stream.readSmartNullable(2002475397) * -2077687915;
            if(version >= 2) {
               this.visibleFlag = stream.readUnsignedByte(-438436456) == 1;
            }

            this.nameText = stream.readCStringD(580316499);
            this.dimA = stream.readUnsignedByte(-438436456) * -640681727;
            this.dimB = stream.readUnsignedByte(-438436456) * 2091634205;
            this.dimC = stream.readUnsignedByte(-438436456) * -1462481633;
            this.resetFlag = stream.readUnsignedByte(-438436456) == 1;
            this.rawTypeId = stream.readIntLE(818108740) * -1085826753;
            this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
            if(version >= 0) {
               this.dimD = stream.readUnsignedByte(-438436456) * 1210257647;
            }
         }

         // Type 3 adds rawTypeId, a byte whose value 1 sets hasMarker, and sequenceId3.
         if(3 == 302686877 * this.flagsByte) {
            this.rawTypeId = stream.readIntLE(699009709) * -1085826753;
            this.hasMarker = stream.readUnsignedByte(-438436456) == 1;
            this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         }

         // Type 9 adds scoreValue, rawTypeId and a byte whose value 1 sets scoreFlag.
         if(302686877 * this.flagsByte == 9) {
            this.scoreValue = stream.readUnsignedByte(-438436456) * 152366915;
            this.rawTypeId = stream.readIntLE(375076247) * -1085826753;
            this.scoreFlag = stream.readUnsignedByte(-438436456) == 1;
         }

         // packed is kept until after the texts: it decides whether extraId, slotX1 and slotX2 are
         // present and is then combined with extraId into ambientSoundMode.
         int packed = stream.readMediumLE((byte) -25);
         // The option table is a run of entries ended by a zero byte. The four arrays of 11 are
         // made only when the first entry is nonzero, so a record without entries leaves shapeF,
         // shapeLevel, layerIds and layerValues null.
         int entry = stream.readUnsignedByte(-438436456);
         if(0 != entry) {
            this.shapeF = new byte[11][];
            this.shapeLevel = new byte[11][];
            this.layerIds = new int[11];
            this.layerValues = new int[11];

            for(; 0 != entry; entry = stream.readUnsignedByte(-438436456)) {
               // The entry's high nibble minus one picks the slot, and its low nibble with the
               // next byte forms a 12-bit id, 4095 meaning -1. Entry 0x23 then 0x45 gives slot 1
               // and id 0x345, which is 837. High nibbles 1 to 11 address slots 0 to 10.
               int slot = (entry >> 4) - 1;
               int id = (entry << 8 | stream.readUnsignedByte(-438436456)) & 4095;
               if(4095 == id) {
                  id = -1;
               }

               // Any nonzero first byte sets hasMask, and a later zero never clears it; each slot
               // gets one-byte arrays holding the two bytes.
               byte first = stream.readByte(-1321538672);
               if(0 != first) {
                  this.hasMask = true;
               }

               byte second = stream.readByte(-1321538672);
               this.layerIds[slot] = id;
               this.shapeF[slot] = new byte[]{first};
               this.shapeLevel[slot] = new byte[]{second};
            }
         }

         this.name = stream.readCStringD(968877786);
         // One byte packs both counts: the low nibble is the action count (0 to 15) and the high
         // nibble the model-id count. A byte of 0x23 gives three actions and two model ids.
         int counts = stream.readUnsignedByte(-438436456);
         int actionCount = counts & 15;
         int modelCount = counts >> 4;
         if(actionCount > 0) {
            this.actions = new String[actionCount];

            for(int i = 0; i < actionCount; ++i) {
               this.actions[i] = stream.readCStringD(1105790059);
            }
         }

         // The first model id's slot sizes the array to slot + 1 with every slot -1 before the id
         // is placed; the second id's slot must fall below that size. Slots 3 then 1 give {-1,
         // second, -1, first}. Counts above 2 still read only two ids.
         if(modelCount > 0) {
            int index = stream.readUnsignedByte(-438436456);
            this.modelIds = new int[1 + index];

            for(int i = 0; i < this.modelIds.length; ++i) {
               this.modelIds[i] = -1;
            }

            this.modelIds[index] = stream.readShortUnsignedF((short) 2509);
         }

         if(modelCount > 1) {
            int index = stream.readUnsignedByte(-438436456);
            this.modelIds[index] = stream.readShortUnsignedF((short) 20246);
         }

         // An empty examine string is stored as null, so readers test for null, not for an empty
         // string.
         this.examine = stream.readCStringD(1188991361);
         if(this.examine.equals("")) {
            this.examine = null;
         }

         this.widthA = stream.readUnsignedByte(-438436456) * 582688199;
         this.widthB = stream.readUnsignedByte(-438436456) * -981387519;
         this.widthC2 = stream.readUnsignedByte(-438436456) * -1640552225;
         this.description = stream.readCStringD(1412598241);
         // extraId, slotX1 and slotX2 are read only when TimeState.extractSevenBits of packed is
         // nonzero. A raw 65535 becomes -1 for extraId and the constructor's default for the two
         // slots, so an absent value and a 65535 read the same.
         int extraId = -1;
         if(TimeState.extractSevenBits(packed, -2062221204) != 0) {
            extraId = stream.readShortUnsignedF((short) 19233);
            if(65535 == extraId) {
               extraId = -1;
            }

            this.slotX1 = stream.readShortUnsignedF((short) 22340) * -1986837431;
            if(1194585593 * this.slotX1 == 65535) {
               this.slotX1 = 1986837431;
            }

            this.slotX2 = stream.readShortUnsignedF((short) 20608) * 32294515;
            if(this.slotX2 * -2061742405 == 65535) {
               this.slotX2 = -32294515;
            }
         }

         // slotY exists only from version 0 and follows the same 65535 rule; in the older layout
         // it keeps the constructor's default.
         if(version >= 0) {
            this.slotY = stream.readShortUnsignedF((short) 5897) * -1808695505;
            if(562440143 * this.slotY == 65535) {
               this.slotY = 1808695505;
            }
         }

         // Built only after both packed and extraId are final; when the extraId block was skipped,
         // extraId is still -1.
         this.ambientSoundMode = new PackedFlags(packed, extraId);
         if(version >= 0) {
            // Int params (key from readMediumLE, int value) come before string params (key from
            // readMediumLE, string from readCStringC). The table is made on the first entry, so a
            // record without params keeps params null. A key repeated in the file is put again;
            // which entry the table returns then depends on NodeTable.
            int intCount = stream.readUnsignedByte(-438436456);

            for(int i = 0; i < intCount; ++i) {
               int key = stream.readMediumLE((byte) -4);
               int value = stream.readIntLE(-1146264624);
               if(this.params == null) {
                  this.params = new NodeTable(16);
               }
               this.params.put(new ThreadController(value), key);
            }

            int stringCount = stream.readUnsignedByte(-438436456);

            for(int i = 0; i < stringCount; ++i) {
               int key = stream.readMediumLE((byte) 18);
               String text = stream.readCStringC(209174602);
               if(this.params == null) {
                  this.params = new NodeTable(16);
               }
               this.params.put(new ObjectHolder(text), key);
            }
         }

         // The listener lists follow in a fixed order that must match the file: modelsA through
         // modelsH with extraObjects after modelsF, modelsI only from version 0, then modelsJ
         // through modelsS. An older-layout record therefore holds one list fewer.
         this.modelsA = this.decodeObjectArray(stream, (byte) 70);
         // The first listener decoded is the load script (chosen: nothing else in the tree says
         // which decoded list it is, and no script op sets it).
         this.loadScript = this.modelsA;
         this.modelsV = this.decodeObjectArray(stream, (byte) 113);
         this.modelsB = this.decodeObjectArray(stream, (byte) 60);
         this.modelsC = this.decodeObjectArray(stream, (byte) 117);
         this.modelsD = this.decodeObjectArray(stream, (byte) 15);
         this.modelsE = this.decodeObjectArray(stream, (byte) 38);
         this.modelsF = this.decodeObjectArray(stream, (byte) 110);
         this.extraObjects = this.decodeObjectArray(stream, (byte) 28);
         this.modelsG = this.decodeObjectArray(stream, (byte) 79);
         this.modelsH = this.decodeObjectArray(stream, (byte) 42);
         if(version >= 0) {
            this.modelsI = this.decodeObjectArray(stream, (byte) 40);
         }

         this.modelsJ = this.decodeObjectArray(stream, (byte) 85);
         this.modelsK = this.decodeObjectArray(stream, (byte) 37);
         this.modelsL = this.decodeObjectArray(stream, (byte) 118);
         this.modelsM = this.decodeObjectArray(stream, (byte) 81);
         this.modelsN = this.decodeObjectArray(stream, (byte) 59);
         this.modelsO = this.decodeObjectArray(stream, (byte) 61);
         this.modelsP = this.decodeObjectArray(stream, (byte) 126);
         this.modelsQ = this.decodeObjectArray(stream, (byte) 97);
         this.modelsR = this.decodeObjectArray(stream, (byte) 33);
         this.modelsS = this.decodeObjectArray(stream, (byte) 69);
         // Five int lists close the record; each is a count byte and that many ints, null when the
         // count is 0.
         this.stateInts = this.decodeIntArray(stream, 246246360);
         this.pointInts = this.decodeIntArray(stream, -890214022);
         this.countInts = this.decodeIntArray(stream, 71238182);
         this.indexInts = this.decodeIntArray(stream, -1386404753);
         this.flagInts3 = this.decodeIntArray(stream, -1589683428);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.m(" + ')');
      }
   }

   /**
    * Same reading rules as decodeObjectList, but a RuntimeException is rewrapped with this
    * method's tag. For the bytes 2, 0, an int 7, 1, "go" the result is {7, "go"} and decodedFlag
    * is set.
    */
   Object[] decodeObjectArray(ByteStream stream, byte guard) {
      try {
         int count = stream.readUnsignedByte(-438436456);
         if(0 == count) {
            return null;
         } else {
            Object[] values = new Object[count];

            for(int i = 0; i < count; ++i) {
               int kind = stream.readUnsignedByte(-438436456);
               if(kind == 0) {
                  values[i] = new Integer(stream.readIntLE(-756361811));
               } else if(kind == 1) {
                  values[i] = stream.readCStringD(1866987802);
               }
            }

            this.decodedFlag = true;
            return values;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.k(" + ')');
      }
   }

   /**
    * Loads a group once and pins it. A marked group returns true at once; otherwise loadEntryGroup
    * fills or extends modelCaches[group], and success marks it so the release methods skip it.
    * False means the store does not have the group ready; a later call retries. keys goes to the
    * store with each file request.
    */
   public static boolean ensureModelLoaded(int group, int[] keys) {
      if(modelLoaded2[group]) {
         return true;
      } else {
         modelCaches[group] = loadEntryGroup(group, keys, modelCaches[group], false);
         if(null == modelCaches[group]) {
            return false;
         } else {
            modelLoaded2[group] = true;
            return true;
         }
      }
   }

   /**
    * Builds the sprite part for a type-5 record, trying cacheLarge first. On a miss it loads
    * modelKey3's frame from spriteArchive, applies flips, padding, outlines and shadow in that
    * order, converts it through the context and caches it. A null return with loadFailed set means
    * the frame could not be loaded.
    */
   public RenderPart buildModel(RenderContext context, int guard) {
      try {
         loadFailed = false;
         // The key adds modelKey3 to mirroredFlag at bit 35, colorShift3 from bit 36, scoreFlag3
         // at bit 38, solidFlag3 at bit 39 and colorTint3 from bit 40. With modelKey3 100,
         // colorShift3 2 and every other input 0 or false, the key is 100 + (2 << 36), that is
         // 137438953572.
         long key = ((long) (-34373305 * this.colorTint3) << 40) + (((long) (1586736391 * this.colorShift3) << 36) + (this.modelKey3 * -2008644727 + ((this.mirroredFlag?1L:0L) << 35)) + ((this.scoreFlag3?1L:0L) << 38) + ((this.solidFlag3?1L:0L) << 39));
         // A hit returns the shared cached part, so callers must not change it; two records with
         // the same sprite settings get the same instance.
         RenderPart cached = (RenderPart) cacheLarge.pollValue(key);
         if(cached != null) {
            return cached;
         } else {
            Frame2 frame = SpriteLoader.loadFrameFromGroup(spriteArchive, -2008644727 * this.modelKey3, 0);
            if(frame == null) {
               loadFailed = true;
               return null;
            } else {
               // Flips come before padding and outlines, so the outlines are drawn around the
               // already flipped pixels.
               if(this.scoreFlag3) {
                  frame.flipVertical();
               }

               if(this.solidFlag3) {
                  frame.flipHorizontal();
               }

               // colorShift3 pads the edges by its own value; when it is 0 a nonzero colorTint3
               // still pads by 1 so the shadow has a pixel of room.
               if(this.colorShift3 * 1586736391 > 0) {
                  frame.padEdges(this.colorShift3 * 1586736391);
               } else if(0 != this.colorTint3 * -34373305) {
                  frame.padEdges(1);
               }

               // One outline pass at colorShift3 1 and a second pass, with 16777215, at 2 or more;
               // the padding above is what gives them room.
               if(1586736391 * this.colorShift3 >= 1) {
                  frame.drawOutline(1);
               }

               if(this.colorShift3 * 1586736391 >= 2) {
                  frame.drawOutline(16777215);
               }

               // The shadow color is colorTint3 with the top eight bits all set; 0 means no
               // shadow.
               if(-34373305 * this.colorTint3 != 0) {
                  frame.drawShadow(-16777216 | this.colorTint3 * -34373305);
               }

               // The cost charged to cacheLarge is taken from the converted part, not from the
               // frame, because padding changes the frame's size.
               RenderPart part = context.createFromFile(frame, true);
               cacheLarge.putSized(part, key, part.getWidth() * part.getHeight() * 4, -1246764910);
               return part;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.j(" + ')');
      }
   }

   /**
    * Asks the loader for basePackedId3 with visibleFlag and sets loadFailed to whether the result
    * is null; errors are rewrapped with this method's tag.
    */
   public RichTextRenderer getSequenceModel(CachedGroupLoader loader, ObjectDecoder decoder, byte guard) {
      try {
         RichTextRenderer glyphs = (RichTextRenderer) loader.getObject(decoder, this.basePackedId3 * -1209642051, false, this.visibleFlag, -1601625351);
         loadFailed = glyphs == null;
         return glyphs;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.x(" + ')');
      }
   }

   /**
    * Stores one recolor pair; the two arrays are made together with five zeroed entries on first
    * use, and an index of 5 or more is ignored. Unset pairs stay (0, 0) and still go through
    * buildModelWithType's hash and recolor loop.
    */
   public void setPlaneModelAt(int index, short from, short to) {
      if(index >= 5) {
         return;
      }

      if(null == this.cornerX) {
         this.cornerX = new short[5];
         this.cornerXTwo = new short[5];
      }

      this.cornerX[index] = from;
      this.cornerXTwo[index] = to;
   }

   /**
    * Builds the model a type-6 record names, choosing by objectType2: 1 loads model data itself
    * and caches it in cacheMedium, 2 and 6 go through loader.lookup, 3 and 7 through locModel, 4
    * through records. Types 0 and any others return null, as does type 1 with sequenceId2 -1.
    * loadFailed is set only when a loader returns null; a missing locModel returns null with
    * loadFailed clear.
    */
   public Frame3 buildModelWithType(RenderContext context, int flags, NodeCache modelCache, ModelCache2 nodeCache, ModelLoader5 loader, RecordCache records, ResourceCache3 resources, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player, LocModel2 locModel, int guard) {
      try {
         loadFailed = false;
         if(this.objectType2 * 148432581 == 0) {
            return null;
         } else if(1 == this.objectType2 * 148432581 && this.sequenceId2 * 1918368829 == -1) {
            return null;
         } else {
            if(148432581 * this.objectType2 == 1) {
               // The caller's flags are kept so the returned model gets them back after the build
               // flags are widened with the player's part mask and the pair bits.
               int originalFlags = flags;
               if(player != null) {
                  flags |= player.getPartMask(-1244005786);
               }

               // fold the recolor and retexture pairs into the cache key
               long hash = -1L;
               // The hash is a table-driven byte update over ByteStream.crc64Table starting from
               // -1, taking the high byte then the low byte of each source and each target.
               // Because the arrays always have five entries, five pairs are hashed even when
               // fewer were set.
               long[] table = ByteStream.crc64Table;
               if(this.cornerX != null) {
                  for(int i = 0; i < this.cornerX.length; ++i) {
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerX[i] >> 8)) & 255L)];
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerX[i]) & 255L)];
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerXTwo[i] >> 8)) & 255L)];
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerXTwo[i]) & 255L)];
                  }

                  // Bit 16384 marks recolor pairs and bit 32768 retexture pairs in the build
                  // flags, so they also take part in the cache test below.
                  flags |= 16384;
               }

               if(null != this.cornerY) {
                  for(int i = 0; i < this.cornerY.length; ++i) {
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerY[i] >> 8)) & 255L)];
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerY[i]) & 255L)];
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerYTwo[i] >> 8)) & 255L)];
                     hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerYTwo[i]) & 255L)];
                  }

                  flags |= 32768;
               }

               // The key packs the context's slotId from bit 59, the type from bit 55, sequenceId2
               // from bit 38 and the low 38 bits of the hash; 274877906943 is 2 to the 38th minus
               // 1. Records with the same model and the same pairs share one cached model.
               long key = (long) (-1669829499 * context.slotId) << 59 | (long) (this.objectType2 * 148432581) << 55 | (long) (this.sequenceId2 * 1918368829) << 38 | hash & 274877906943L;
               Frame3 model = (Frame3) cacheMedium.pollValue(key);
               // A cached model is kept unless context.readPixel of its flags against the wanted
               // flags is nonzero; then context.getColorAt combines the two flag sets and the
               // model is rebuilt and replaces the entry under the same key.
               if(null == model || context.readPixel(model.getFlags(), flags) != 0) {
                  if(null != model) {
                     flags = context.getColorAt(flags, model.getFlags());
                  }

                  ModelData3 data = ModelData3.loadModel(modelArchive, this.sequenceId2 * 1918368829, 0);
                  if(null == data) {
                     loadFailed = true;
                     return null;
                  }

                  // Model data with formatVersion below 13 gets shiftModel(2) before it is built.
                  if(data.formatVersion < 13) {
                     data.shiftModel(2);
                  }

                  // The build reads DefinitionCache2.instanceCount, which is not in the key; that
                  // is why setGlobalScaleValue empties cacheMedium when it changes the value.
                  model = context.createTexture(data, flags, 1639690035 * DefinitionCache2.instanceCount, 64, 768);
                  // Recolors and retextures are applied before caching, so the cached model
                  // already carries them and a later hit needs no further work.
                  if(this.cornerX != null) {
                     for(int i = 0; i < this.cornerX.length; ++i) {
                        model.recolor(this.cornerX[i], this.cornerXTwo[i]);
                     }
                  }

                  if(null != this.cornerY) {
                     for(int i = 0; i < this.cornerY.length; ++i) {
                        model.retexture(this.cornerY[i], this.cornerYTwo[i]);
                     }
                  }

                  cacheMedium.put(model, key);
               }

               // With a player the cached model is copied and the copy drawn into, so the cached
               // entry stays unanimated; without one the caller gets the cached instance itself.
               if(player != null) {
                  model = model.copy((byte) 1, flags, true);
                  player.draw(model, 0, -1035782415);
               }

               // The returned model carries the caller's flags without the player mask or pair
               // bits; with no player this also rewrites the flags on the instance held in
               // cacheMedium.
               model.setFlags(originalFlags);
               return model;
            } else if(this.objectType2 * 148432581 == 2) {
               // Type 2: the model comes from the definition loader.lookup finds for sequenceId2,
               // built with ambientSound; a null result sets loadFailed.
               Frame3 model = loader.lookup(this.sequenceId2 * 1918368829, -1837682489).buildModelSimple(context, flags, provider, measurer, player, this.ambientSound, -271005661);
               if(model == null) {
                  loadFailed = true;
                  return null;
               } else {
                  return model;
               }
            } else if(this.objectType2 * 148432581 == 3) {
               // Types 3 and 7 need a locModel; without one the method returns null and leaves
               // loadFailed clear, unlike a failed build.
               if(null == locModel) {
                  return null;
               } else {
                  Frame3 model = locModel.buildModelSafe(context, flags, nodeCache, loader, records, provider, measurer, player, 1373177898);
                  if(model == null) {
                     loadFailed = true;
                     return null;
                  } else {
                     return model;
                  }
               }
            } else if(4 == 148432581 * this.objectType2) {
               // Type 4: the record found for sequenceId2 builds the model with fixed arguments 10
               // and four zeros.
               Frame3 model = records.loadRecord(1918368829 * this.sequenceId2, -72786424).getModel(context, flags, 10, locModel, player, 0, 0, 0, 0, (byte) 40);
               if(model == null) {
                  loadFailed = true;
                  return null;
               } else {
                  return model;
               }
            } else if(this.objectType2 * 148432581 == 6) {
               // Type 6: like type 2 but through the definition's full buildModel with modelCache
               // and no extra parts.
               Frame3 model = loader.lookup(this.sequenceId2 * 1918368829, -2093585996).buildModel(context, flags, modelCache, provider, measurer, player, null, null, null, 0, this.ambientSound, (byte) 1);
               if(null == model) {
                  loadFailed = true;
                  return null;
               } else {
                  return model;
               }
            } else if(7 == 148432581 * this.objectType2) {
               if(null == locModel) {
                  return null;
               } else {
                  // Type 7 splits sequenceId2 into its high and low 16 bits as two arguments;
                  // 0x00050003 gives 5 and 3.
                  Frame3 model = locModel.buildModelAt(context, flags, nodeCache, resources, player, 1918368829 * this.sequenceId2 >>> 16, 1918368829 * this.sequenceId2 & 65535, this.scaleIndex * -93140917, -1506380742);
                  if(model == null) {
                     loadFailed = true;
                     return null;
                  } else {
                     return model;
                  }
               }
            } else {
               return null;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.y(" + ')');
      }
   }

   /**
    * Returns the int param for key, or defaultValue when params is null or the key has no entry;
    * the key must hold an int entry, since a string entry fails the cast.
    */
   public int getRemappedValue(int key, int defaultValue) {
      if(null == this.params) {
         return defaultValue;
      } else {
         ThreadController node = (ThreadController) this.params.get(key);
         if(node == null) {
            return defaultValue;
         } else {
            return 1847169885 * node.bufferId;
         }
      }
   }

   /**
    * Builds or reuses a PageNode from gateC, gateB, nextKey and gateD; gateC -1 returns null
    * without building. The four values are packed into the key by their low 16 bits, so gateB 1,
    * nextKey 2, gateD 3 and gateC 4 give 0x0001000200030004. Errors are rewrapped with this
    * method's tag.
    */
   public PageNode getAnimatedModel(LocOffsetY game, DefinitionCache2 definitions, byte guard) {
      try {
         if(-1298329233 * this.gateC == -1) {
            return null;
         } else {
            long key = (818469519 * this.gateB & 65535L) << 48 | (this.nextKey * -1514090365 & 65535L) << 32 | (-672823837 * this.gateD & 65535L) << 16 | this.gateC * -1298329233 & 65535L;
            PageNode resource = (PageNode) cacheTiny.pollValue(key);
            if(resource == null) {
               // On a miss the built result is put under the key whatever it is, so a later call
               // with the same four values takes the cache path.
               resource = game.buildModels(this.gateC * -1298329233, this.gateB * 818469519, this.nextKey * -1514090365, -672823837 * this.gateD, definitions, -129164866);
               cacheTiny.put(resource, key);
            }

            return resource;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.v(" + ')');
      }
   }

   /**
    * Drops every listener and trigger list and resets stateA to stateF to 0 and stateToken to its
    * constructor value; decodedFlag, params and the decoded non-list fields are left as they are.
    */
   public void clearCachedModels(int guard) {
      try {
         this.modelsA = null;
         this.modelsK = null;
         this.modelsL = null;
         this.modelsM = null;
         this.modelsN = null;
         this.modelsV = null;
         this.modelsJ = null;
         this.modelsB = null;
         this.modelsO = null;
         this.modelsP = null;
         this.modelsD = null;
         this.modelsC = null;
         this.modelsE = null;
         this.stateInts = null;
         this.stateA = 0;
         this.modelsF = null;
         this.pointInts = null;
         this.stateB = 0;
         this.extraObjects = null;
         this.countInts = null;
         this.stateC = 0;
         this.modelsR = null;
         this.indexInts = null;
         this.stateD = 0;
         this.modelsS = null;
         this.flagInts3 = null;
         this.stateE = 0;
         this.modelsT = null;
         this.statIndices = null;
         this.stateF = 0;
         this.modelsG = null;
         this.modelsH = null;
         this.modelsI = null;
         this.modelsQ = null;
         this.extraL = null;
         this.extraK = null;
         this.extraJ = null;
         this.extraI = null;
         this.extraB = null;
         this.extraC = null;
         this.extraD = null;
         this.extraE = null;
         this.extraF = null;
         this.extraG = null;
         this.extraH = null;
         this.modelsU = null;
         this.stateToken = 720915681;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.l(" + ')');
      }
   }

   /**
    * Stores action at index, first growing the array to index + 1 when it is null or too short and
    * copying the old entries. With two actions and index 4 the array grows to five and slots 2 and
    * 3 stay null. A negative index throws.
    */
   public void setActionAt(int index, String action, int guard) {
      try {
         if(this.actions == null || this.actions.length <= index) {
            String[] grown = new String[1 + index];
            if(null != this.actions) {
               for(int i = 0; i < this.actions.length; ++i) {
                  grown[i] = this.actions[i];
               }
            }

            this.actions = grown;
         }

         this.actions[index] = action;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.d(" + ')');
      }
   }

   /**
    * Calls releaseAll on all four shared caches; clearAllCaches calls clear on them instead.
    */
   public static void clearStaticCaches() {
      cacheLarge.releaseAll(-232208875);
      cacheMedium.releaseAll(-332309635);
      cacheSmall.releaseAll(-2075405965);
      cacheTiny.releaseAll(-663915547);
   }

   /**
    * Builds the per-row outline of the type-5 sprite as a FrameCache, reusing cacheSmall while the
    * cached entry's spriteId still equals modelKey3. A frame that cannot be loaded or a mask the
    * context cannot make returns null; this method never touches loadFailed. Errors are rewrapped
    * with this method's tag.
    */
   public FrameCache buildMapSquare(RenderContext context, byte guard) {
      try {
         // The uid fills the upper 32 bits of the key and childIndex the lower 32.
         long key = (long) (this.uid * -1524064409) << 32 | this.childIndex * 2021860335 & 4294967295L;
         FrameCache cached = (FrameCache) cacheSmall.pollValue(key);
         if(cached != null) {
            // A record whose modelKey3 changed since the entry was made keeps the same key, so the
            // stale entry is removed here and rebuilt below.
            if(-2008644727 * this.modelKey3 != 1180561435 * cached.spriteId) {
               cacheSmall.removeByKey(key);
               cached = null;
            }

            if(null != cached) {
               return cached;
            }
         }

         Frame2 frame = SpriteLoader.loadFrameFromGroup(spriteArchive, this.modelKey3 * -2008644727, 0);
         if(frame == null) {
            return null;
         } else {
            int fullWidth = frame.getFullWidth();
            int fullHeight = frame.getFullHeight();
            // Both arrays cover the full frame height; rows outside the trimmed frame keep start 0
            // and width 0.
            int[] rowStarts = new int[fullHeight];
            int[] rowWidths = new int[fullHeight];

            // Each row finds its first and last nonzero pixel. Pixels at columns 3 to 9 of a
            // 12-wide frame with offsetX 2 give start 5 and width 7. A row with no nonzero pixel
            // keeps start 0 and end at the frame width, so it records the whole row.
            for(int row = 0; row < frame.getHeight(); ++row) {
               int start = 0;
               int end = frame.getWidth();

               for(int column = 0; column < frame.getWidth(); ++column) {
                  if(frame.getPixel(column, row) != 0) {
                     start = column;
                     break;
                  }
               }

               for(int column = frame.getWidth() - 1; column >= start; --column) {
                  if(frame.getPixel(column, row) != 0) {
                     end = column + 1;
                     break;
                  }
               }

               // The offsets move trimmed-frame rows and columns into full-frame coordinates,
               // which is why the arrays were sized by the full height.
               rowStarts[row + frame.getOffsetY()] = start + frame.getOffsetX();
               rowWidths[row + frame.getOffsetY()] = end - start;
            }

            // The entry records modelKey3 as its spriteId so the staleness check above can compare
            // it later.
            DateFormatter mask = context.createPixels(fullWidth, fullHeight, rowStarts, rowWidths);
            if(null == mask) {
               return null;
            } else {
               FrameCache result = new FrameCache(fullWidth, fullHeight, rowWidths, rowStarts, mask, -2008644727 * this.modelKey3);
               cacheSmall.put(result, key);
               return result;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.b(" + ')');
      }
   }

   /**
    * Applies mesh to model, then keeps the minimap tracker in step with the model's config sets
    * and linked nodes at cycle. A new tracker is obtained only when none exists or the old one
    * finished, and only when the model has effects or linked nodes; an existing tracker is
    * refreshed every call, even with both arrays null.
    */
   public void drawMinimap(RenderContext context, Frame3 model, Transform2 mesh, int cycle, int guard) {
      try {
         model.setTransform(mesh);
         ConfigSetB[] effects = model.getConfigSets();
         LinkableNode[] parts = model.getLinkedNodes();
         if((this.minimap == null || this.minimap.finished) && (effects != null || null != parts)) {
            this.minimap = EntityTracker.obtain(cycle, false);
         }

         if(this.minimap != null) {
            this.minimap.refresh(context, cycle, effects, parts, false);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.i(" + ')');
      }
   }

   /**
    * Returns the string param for key, or defaultValue when params is null or the key is absent;
    * the key must hold a string entry, since an int entry fails the cast. Errors are rewrapped
    * with this method's tag.
    */
   public String getParamString(int key, String defaultValue, byte guard) {
      try {
         if(this.params == null) {
            return defaultValue;
         } else {
            ObjectHolder holder = (ObjectHolder) this.params.get(key);
            if(null == holder) {
               return defaultValue;
            } else {
               return (String) holder.value;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.ay(" + ')');
      }
   }

   /**
    * Sets an int param: an existing node under the key is changed in place, otherwise a new node
    * is put; the first call makes the table. The key must not hold a string entry, or the cast
    * fails.
    */
   public void setParamIntValue(int key, int value, int guard) {
      try {
         if(this.params == null) {
            this.params = new NodeTable(16);
            this.params.put(new ThreadController(value), key);
            return;
         }

         ThreadController node = (ThreadController) this.params.get(key);
         if(null == node) {
            this.params.put(new ThreadController(value), key);
         } else {
            node.bufferId = value * -227125003;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.ax(" + ')');
      }
   }

   /**
    * Sets a string param by unlinking any existing node under the key and putting a new one, so
    * each key keeps one string node; the first call makes the table and returns early.
    */
   public void putStringParam(int key, String value, short guard) {
      try {
         if(null == this.params) {
            this.params = new NodeTable(16);
            this.params.put(new ObjectHolder(value), key);
            return;
         }

         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null != holder) {
            holder.unlinkSafe(-554585464);
         }

         this.params.put(new ObjectHolder(value), key);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.ab(" + ')');
      }
   }

   /**
    * Unlinks whatever node sits under key, int or string; a missing table or key does nothing.
    */
   public void removeParam(int key, byte guard) {
      try {
         if(this.params != null) {
            LinkedNode2 node = this.params.get(key);
            if(null != node) {
               node.unlinkSafe(276270462);
            }
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.as(" + ')');
      }
   }

   /**
    * Same four releaseAll calls as clearStaticCaches.
    */
   public static void clearStaticCaches2() {
      cacheLarge.releaseAll(-1035074888);
      cacheMedium.releaseAll(81968997);
      cacheSmall.releaseAll(-1570515638);
      cacheTiny.releaseAll(-1657868917);
   }

   /**
    * Stores one retexture pair, with the same five-entry rule as setPlaneModelAt; errors are
    * rewrapped with this method's tag.
    */
   public void setPlaneModelSecondary(int index, short from, short to, byte guard) {
      try {
         if(index >= 5) {
            return;
         }

         if(null == this.cornerY) {
            this.cornerY = new short[5];
            this.cornerYTwo = new short[5];
         }

         this.cornerY[index] = from;
         this.cornerYTwo[index] = to;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.ac(" + ')');
      }
   }

   /**
    * Must run before any group lookup: sets the definition store and the two archives and makes
    * modelCaches and modelLoaded2 as long as the store's group count. Calling it again discards
    * every loaded table and every mark. otherArchive is accepted but not stored.
    */
   public static void initArchives(ArchiveCache definitions, ArchiveCache models, ArchiveCache sprites, ArchiveCache otherArchive) {
      UrlResource.sharedStore = definitions;
      modelArchive = models;
      spriteArchive = sprites;
      modelCaches = new EntryTable[UrlResource.sharedStore.getGroupCount(-2058097957)];
      modelLoaded2 = new boolean[UrlResource.sharedStore.getGroupCount(-2058097957)];
   }

   /**
    * Same steps as initArchives.
    */
   public static void initArchives2(ArchiveCache definitions, ArchiveCache models, ArchiveCache sprites, ArchiveCache otherArchive) {
      UrlResource.sharedStore = definitions;
      modelArchive = models;
      spriteArchive = sprites;
      modelCaches = new EntryTable[UrlResource.sharedStore.getGroupCount(-2058097957)];
      modelLoaded2 = new boolean[UrlResource.sharedStore.getGroupCount(-2058097957)];
   }

   /**
    * Same lookup as getCachedDefinition: the cached table is tried first and, when it lacks the
    * id, SlotChecker.loadCachedGroup is asked to load the group before a second lookup.
    */
   public static SlotTable getCachedDefinition2(int id) {
      int group = id >> 16;
      if(null != modelCaches[group] && modelCaches[group].getChecked(id, -952894209) != null || SlotChecker.loadCachedGroup(group, null, -1168456076)) {
         return modelCaches[group].getChecked(id, -1812709210);
      }
      return null;
   }

   /**
    * Same lookup as getCachedDefinition.
    */
   public static SlotTable getCachedDefinition3(int id) {
      int group = id >> 16;
      if(null != modelCaches[group] && modelCaches[group].getChecked(id, -1843527701) != null || SlotChecker.loadCachedGroup(group, null, -1457267877)) {
         return modelCaches[group].getChecked(id, -2065041485);
      }
      return null;
   }

   /**
    * Unloads a group from the store and drops its table unless the group is -1 or pinned by
    * ensureModelLoaded; same steps as releaseModel.
    */
   public static void releaseModel4(int group) {
      if(-1 == group) {
         return;
      }
      if(modelLoaded2[group]) {
         return;
      }
      UrlResource.sharedStore.unloadGroup(group, (byte) -89);
      modelCaches[group] = null;
   }

   /**
    * Returns the group's table without loading it, so null means not loaded; an id whose group is
    * beyond the table count fails the index.
    */
   public static EntryTable getEntryTable(int id) {
      return modelCaches[id >> 16];
   }

   /**
    * Empties all four shared caches with clear, where clearStaticCaches uses releaseAll.
    */
   public static void clearAllCaches() {
      cacheLarge.clear((byte) -53);
      cacheMedium.clear((byte) -28);
      cacheSmall.clear((byte) -88);
      cacheTiny.clear((byte) -47);
   }

   /**
    * Same as getEntryTable.
    */
   public static EntryTable getEntryTable2(int id) {
      return modelCaches[id >> 16];
   }

   /**
    * Same as getEntryTable.
    */
   public static EntryTable getEntryTable3(int id) {
      return modelCaches[id >> 16];
   }

   /**
    * Same steps as ensureModelLoaded.
    */
   public static boolean ensureModelLoaded2(int group, int[] keys) {
      if(modelLoaded2[group]) {
         return true;
      } else {
         modelCaches[group] = loadEntryGroup(group, keys, modelCaches[group], false);
         if(null == modelCaches[group]) {
            return false;
         } else {
            modelLoaded2[group] = true;
            return true;
         }
      }
   }

   /**
    * Same lookup as getRemappedValue, with errors rewrapped under this method's tag.
    */
   public int getParamIntOrDefault(int key, int defaultValue, int guard) {
      try {
         if(null == this.params) {
            return defaultValue;
         } else {
            ThreadController node = (ThreadController) this.params.get(key);
            if(node == null) {
               return defaultValue;
            } else {
               return 1847169885 * node.bufferId;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.ah(" + ')');
      }
   }

   /**
    * Loads a group's records into a table, returning null when the store does not have the group
    * ready. An existing table keeps its entries array and only null slots are read, so earlier
    * records survive and a file the store could not return yet stays null for a later call. The
    * table's hidden flag is always set to persistent.
    */
   public static EntryTable loadEntryGroup(int group, int[] keys, EntryTable table, boolean persistent) {
      if(!UrlResource.sharedStore.isGroupReady(group, 2126177114)) {
         return null;
      } else {
         int fileCount = UrlResource.sharedStore.getFileCount(group, (byte) 89);

         SlotTable[] slots;
         // A group with no files gets an empty array even when a table exists; otherwise an
         // existing table's array is reused as it is, so the existing array must be at least
         // fileCount long.
         if(fileCount == 0) {
            slots = new SlotTable[0];
         } else if(table == null) {
            slots = new SlotTable[fileCount];
         } else {
            slots = table.entries;
         }

         if(table == null) {
            table = new EntryTable(persistent, slots);
         } else {
            table.entries = slots;
            table.hidden = persistent;
         }

         for(int index = 0; index < fileCount; ++index) {
            if(table.entries[index] == null) {
               byte[] data = UrlResource.sharedStore.getFile(group, index, keys, -424258273);
               if(null != data) {
                  SlotTable slot = table.entries[index] = new SlotTable();
                  // uid gets the group in its upper bits and the file index in its lower 16 bits
                  // before decode runs, because decode's groupId needs the group; group 2, file 5
                  // gives 131077.
                  slot.uid = -606139305 * ((group << 16) + index);
                  slot.decode(new ByteStream(data), (byte) -22);
               }
            }
         }

         return table;
      }
   }

   /**
    * Same steps as loadEntryGroup.
    */
   public static EntryTable loadEntryGroupB(int group, int[] keys, EntryTable table, boolean persistent) {
      if(!UrlResource.sharedStore.isGroupReady(group, 2096472644)) {
         return null;
      } else {
         int fileCount = UrlResource.sharedStore.getFileCount(group, (byte) 115);

         SlotTable[] slots;
         if(fileCount == 0) {
            slots = new SlotTable[0];
         } else if(table == null) {
            slots = new SlotTable[fileCount];
         } else {
            slots = table.entries;
         }

         if(table == null) {
            table = new EntryTable(persistent, slots);
         } else {
            table.entries = slots;
            table.hidden = persistent;
         }

         for(int index = 0; index < fileCount; ++index) {
            if(table.entries[index] == null) {
               byte[] data = UrlResource.sharedStore.getFile(group, index, keys, 55711858);
               if(null != data) {
                  SlotTable slot = table.entries[index] = new SlotTable();
                  slot.uid = -606139305 * ((group << 16) + index);
                  slot.decode(new ByteStream(data), (byte) 35);
               }
            }
         }

         return table;
      }
   }

   /**
    * Same steps as loadEntryGroup.
    */
   public static EntryTable loadEntryGroupC(int group, int[] keys, EntryTable table, boolean persistent) {
      if(!UrlResource.sharedStore.isGroupReady(group, 1425423225)) {
         return null;
      } else {
         int fileCount = UrlResource.sharedStore.getFileCount(group, (byte) -54);

         SlotTable[] slots;
         if(fileCount == 0) {
            slots = new SlotTable[0];
         } else if(table == null) {
            slots = new SlotTable[fileCount];
         } else {
            slots = table.entries;
         }

         if(table == null) {
            table = new EntryTable(persistent, slots);
         } else {
            table.entries = slots;
            table.hidden = persistent;
         }

         for(int index = 0; index < fileCount; ++index) {
            if(table.entries[index] == null) {
               byte[] data = UrlResource.sharedStore.getFile(group, index, keys, -1240804480);
               if(null != data) {
                  SlotTable slot = table.entries[index] = new SlotTable();
                  slot.uid = -606139305 * ((group << 16) + index);
                  slot.decode(new ByteStream(data), (byte) -107);
               }
            }
         }

         return table;
      }
   }

   /**
    * Finds a record by id: the group is id >> 16 and the whole id goes to getChecked. When the
    * cached table lacks it, SlotChecker.loadCachedGroup is asked to load the group and a true
    * result leads to a second lookup; a false result returns null.
    */
   public static SlotTable getCachedDefinition(int id) {
      int group = id >> 16;
      return null != modelCaches[group] && modelCaches[group].getChecked(id, -1558734503) != null || SlotChecker.loadCachedGroup(group, null, -882846855)?modelCaches[group].getChecked(id, -1321004538):null;
   }

   /**
    * Same steps as releaseModel.
    */
   public static void releaseModel3(int group) {
      if(-1 == group) {
         return;
      }
      if(modelLoaded2[group]) {
         return;
      }
      UrlResource.sharedStore.unloadGroup(group, (byte) 108);
      modelCaches[group] = null;
   }

   /**
    * Same as getSequenceModel without the exception wrapping.
    */
   public RichTextRenderer getSequenceModelNoArg(CachedGroupLoader loader, ObjectDecoder decoder) {
      RichTextRenderer glyphs = (RichTextRenderer) loader.getObject(decoder, this.basePackedId3 * -1209642051, false, this.visibleFlag, -1601625351);
      loadFailed = glyphs == null;
      return glyphs;
   }

   /**
    * Same reading rules as decodeObjectList.
    */
   Object[] decodeObjectList3(ByteStream stream) {
      int count = stream.readUnsignedByte(-438436456);
      if(0 == count) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int i = 0; i < count; ++i) {
            int kind = stream.readUnsignedByte(-438436456);
            if(kind == 0) {
               values[i] = new Integer(stream.readIntLE(-2010983652));
            } else if(kind == 1) {
               values[i] = stream.readCStringD(1320868020);
            }
         }

         this.decodedFlag = true;
         return values;
      }
   }

   /**
    * Clears the pin first so the releaseModel call that follows actually unloads the group and
    * drops its table.
    */
   public static void unmarkModel(int group) {
      modelLoaded2[group] = false;
      releaseModel(group);
   }

   /**
    * Same steps as unmarkModel.
    */
   public static void unmarkModel2(int group) {
      modelLoaded2[group] = false;
      releaseModel(group);
   }

   /**
    * Same steps as releaseModel.
    */
   public static void releaseModel2(int group) {
      if(-1 == group) {
         return;
      }
      if(modelLoaded2[group]) {
         return;
      }
      UrlResource.sharedStore.unloadGroup(group, (byte) 24);
      modelCaches[group] = null;
   }

   /**
    * Reads the same layout as decode, field for field and in the same order, but lets a
    * RuntimeException pass unwrapped.
    */
   void decodeLegacy(ByteStream stream) {
      int version = stream.readUnsignedByte(-438436456);
      if(255 == version) {
         version = -1;
      }

      this.flagsByte = stream.readUnsignedByte(-438436456) * 1419834293;
      if(0 != (this.flagsByte * 302686877 & 128)) {
         this.flagsByte = (this.flagsByte * 302686877 & 127) * 1419834293;
         this.stringArg = stream.readCStringD(1815233270);
      }

      this.baseLeft2 = stream.readShortUnsignedF((short) 17191) * 1502490883;
      this.baseTop = stream.readSignedShortG((byte) -122) * -643491309;
      this.baseRight2 = stream.readSignedShortG((byte) -24) * 1148008537;
      this.groupId3 = stream.readShortUnsignedF((short) 25293) * 844835359;
      this.baseDepth = stream.readShortUnsignedF((short) 4106) * 508098121;
      this.hintLevel3 = stream.readByte(-1321538672);
      this.hintFlags = stream.readByte(-1321538672);
      this.tintLevel = stream.readByte(-1321538672);
      this.tintFlags = stream.readByte(-1321538672);
      this.groupId = stream.readShortUnsignedF((short) 29993) * -816308407;
      if(-1414331655 * this.groupId == 65535) {
         this.groupId = 816308407;
      } else {
         // As in decode, groupId takes its group bits from uid, so uid must be set before this
         // runs.
         this.groupId = -816308407 * ((-1524064409 * this.uid & -65536) + this.groupId * -1414331655);
      }

      int flags = stream.readUnsignedByte(-438436456);
      this.hasDecoration = 0 != (flags & 1);
      if(version >= 0) {
         this.hasExtra = (flags & 2) != 0;
      }

      if(0 == this.flagsByte * 302686877) {
         this.lowCount = stream.readShortUnsignedF((short) 9008) * -374190481;
         this.highCount = stream.readShortUnsignedF((short) 16940) * -697211105;
         if(version < 0) {
            this.hasExtra = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(5 == this.flagsByte * 302686877) {
         this.modelKey3 = stream.readIntLE(1203688569) * 646767289;
         this.modelVariant = stream.readShortUnsignedF((short) 32688) * -1298866487;
         int spriteFlags = stream.readUnsignedByte(-438436456);
         this.lockedFlag = 0 != (spriteFlags & 1);
         this.mirroredFlag = 0 != (spriteFlags & 2);
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         this.colorShift3 = stream.readUnsignedByte(-438436456) * 1251094711;
         this.colorTint3 = stream.readIntLE(-201752015) * -1326589833;
         this.scoreFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.solidFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(-1934362673) * -1085826753;
         if(version >= 3) {
            this.hasExtraFlag = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(302686877 * this.flagsByte == 6) {
         this.objectType2 = -267409395;
         this.sequenceId2 = stream.readSmartNullable(1112048389) * -782009579;
         int modelFlags = stream.readUnsignedByte(-438436456);
         boolean hasOffsets = (modelFlags & 1) == 1;
         this.hasLayer = 2 == (modelFlags & 2);
         this.rotatedFlag = (modelFlags & 4) == 4;
         this.flipFlag = (modelFlags & 8) == 8;
         if(hasOffsets) {
            this.index7 = stream.readSignedShortG((byte) -127) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -80) * -653753069;
            this.index11 = stream.readShortUnsignedF((short) 3263) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 32280) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 15889) * 1068293111;
            this.index14 = stream.readShortUnsignedF((short) 2630) * 1589652147;
         } else if(this.hasLayer) {
            this.index7 = stream.readSignedShortG((byte) -12) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -82) * -653753069;
            this.index10 = stream.readSignedShortG((byte) -62) * 2142663781;
            this.index11 = stream.readShortUnsignedF((short) 21126) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 14019) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 5881) * 1068293111;
            this.index14 = stream.readSignedShortG((byte) -69) * 1589652147;
         }

         this.index15 = stream.readSmartNullable(1171766281) * -1987590741;
         if(0 != this.hintLevel3) {
            this.optionalValueA = stream.readShortUnsignedF((short) 13215) * 1255033337;
         }

         if(this.hintFlags != 0) {
            this.optionalValueB = stream.readShortUnsignedF((short) 19187) * -1120684311;
         }
      }

      if(4 == 302686877 * this.flagsByte) {
         this.basePackedId3 = stream.readSmartNullable(1510274401) * -2077687915;
         if(version >= 2) {
            this.visibleFlag = stream.readUnsignedByte(-438436456) == 1;
         }

         this.nameText = stream.readCStringD(1207850047);
         this.dimA = stream.readUnsignedByte(-438436456) * -640681727;
         this.dimB = stream.readUnsignedByte(-438436456) * 2091634205;
         this.dimC = stream.readUnsignedByte(-438436456) * -1462481633;
         this.resetFlag = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(-2031142408) * -1085826753;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         if(version >= 0) {
            this.dimD = stream.readUnsignedByte(-438436456) * 1210257647;
         }
      }

      if(3 == 302686877 * this.flagsByte) {
         this.rawTypeId = stream.readIntLE(407663534) * -1085826753;
         this.hasMarker = stream.readUnsignedByte(-438436456) == 1;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
      }

      if(302686877 * this.flagsByte == 9) {
         this.scoreValue = stream.readUnsignedByte(-438436456) * 152366915;
         this.rawTypeId = stream.readIntLE(-1170078442) * -1085826753;
         this.scoreFlag = stream.readUnsignedByte(-438436456) == 1;
      }

      // The packed value is read before the option table and used only after the texts, as in
      // decode.
      int packed = stream.readMediumLE((byte) 5);
      int entry = stream.readUnsignedByte(-438436456);
      if(0 != entry) {
         this.shapeF = new byte[11][];
         this.shapeLevel = new byte[11][];
         this.layerIds = new int[11];
         this.layerValues = new int[11];

         for(; 0 != entry; entry = stream.readUnsignedByte(-438436456)) {
            int slot = (entry >> 4) - 1;
            int id = (entry << 8 | stream.readUnsignedByte(-438436456)) & 4095;
            if(4095 == id) {
               id = -1;
            }

            byte first = stream.readByte(-1321538672);
            if(0 != first) {
               this.hasMask = true;
            }

            byte second = stream.readByte(-1321538672);
            this.layerIds[slot] = id;
            this.shapeF[slot] = new byte[]{first};
            this.shapeLevel[slot] = new byte[]{second};
         }
      }

      this.name = stream.readCStringD(1177539893);
      int counts = stream.readUnsignedByte(-438436456);
      int actionCount = counts & 15;
      int modelCount = counts >> 4;
      if(actionCount > 0) {
         this.actions = new String[actionCount];

         for(int i = 0; i < actionCount; ++i) {
            this.actions[i] = stream.readCStringD(1397115979);
         }
      }

      if(modelCount > 0) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds = new int[1 + index];

         for(int i = 0; i < this.modelIds.length; ++i) {
            this.modelIds[i] = -1;
         }

         this.modelIds[index] = stream.readShortUnsignedF((short) 17340);
      }

      if(modelCount > 1) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds[index] = stream.readShortUnsignedF((short) 20033);
      }

      this.examine = stream.readCStringD(1862916229);
      if(this.examine.equals("")) {
         this.examine = null;
      }

      this.widthA = stream.readUnsignedByte(-438436456) * 582688199;
      this.widthB = stream.readUnsignedByte(-438436456) * -981387519;
      this.widthC2 = stream.readUnsignedByte(-438436456) * -1640552225;
      this.description = stream.readCStringD(1008592780);
      int extraId = -1;
      if(TimeState.extractSevenBits(packed, -1967845715) != 0) {
         extraId = stream.readShortUnsignedF((short) 11687);
         if(65535 == extraId) {
            extraId = -1;
         }

         this.slotX1 = stream.readShortUnsignedF((short) 27594) * -1986837431;
         if(1194585593 * this.slotX1 == 65535) {
            this.slotX1 = 1986837431;
         }

         this.slotX2 = stream.readShortUnsignedF((short) 8925) * 32294515;
         if(this.slotX2 * -2061742405 == 65535) {
            this.slotX2 = -32294515;
         }
      }

      if(version >= 0) {
         this.slotY = stream.readShortUnsignedF((short) 20684) * -1808695505;
         if(562440143 * this.slotY == 65535) {
            this.slotY = 1808695505;
         }
      }

      this.ambientSoundMode = new PackedFlags(packed, extraId);
      if(version >= 0) {
         int intCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < intCount; ++i) {
            int key = stream.readMediumLE((byte) -52);
            int value = stream.readIntLE(-857561293);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ThreadController(value), key);
         }

         int stringCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < stringCount; ++i) {
            int key = stream.readMediumLE((byte) 19);
            String text = stream.readCStringC(317459348);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ObjectHolder(text), key);
         }
      }

      // Unlike decode, this path does not copy modelsA into loadScript.
      this.modelsA = this.decodeObjectArray(stream, (byte) 42);
      this.modelsV = this.decodeObjectArray(stream, (byte) 59);
      this.modelsB = this.decodeObjectArray(stream, (byte) 79);
      this.modelsC = this.decodeObjectArray(stream, (byte) 116);
      this.modelsD = this.decodeObjectArray(stream, (byte) 75);
      this.modelsE = this.decodeObjectArray(stream, (byte) 22);
      this.modelsF = this.decodeObjectArray(stream, (byte) 95);
      this.extraObjects = this.decodeObjectArray(stream, (byte) 47);
      this.modelsG = this.decodeObjectArray(stream, (byte) 21);
      this.modelsH = this.decodeObjectArray(stream, (byte) 46);
      if(version >= 0) {
         this.modelsI = this.decodeObjectArray(stream, (byte) 106);
      }

      this.modelsJ = this.decodeObjectArray(stream, (byte) 102);
      this.modelsK = this.decodeObjectArray(stream, (byte) 30);
      this.modelsL = this.decodeObjectArray(stream, (byte) 43);
      this.modelsM = this.decodeObjectArray(stream, (byte) 5);
      this.modelsN = this.decodeObjectArray(stream, (byte) 62);
      this.modelsO = this.decodeObjectArray(stream, (byte) 61);
      this.modelsP = this.decodeObjectArray(stream, (byte) 115);
      this.modelsQ = this.decodeObjectArray(stream, (byte) 45);
      this.modelsR = this.decodeObjectArray(stream, (byte) 92);
      this.modelsS = this.decodeObjectArray(stream, (byte) 38);
      this.stateInts = this.decodeIntArray(stream, -1400020056);
      this.pointInts = this.decodeIntArray(stream, -58333157);
      this.countInts = this.decodeIntArray(stream, 1022338476);
      this.indexInts = this.decodeIntArray(stream, 575809131);
      this.flagInts3 = this.decodeIntArray(stream, -327735601);
   }

   /**
    * Changes the value buildModelWithType passes to createTexture and empties cacheMedium, since
    * its keys do not include that value and the old models would otherwise be returned.
    */
   public static void setGlobalScaleValue(int value) {
      DefinitionCache2.instanceCount = value * -1596201989;
      cacheMedium.clear((byte) -3);
   }

   /**
    * Same four releaseAll calls as clearStaticCaches.
    */
   public static void clearStaticCaches4() {
      cacheLarge.releaseAll(-178499807);
      cacheMedium.releaseAll(-1997029796);
      cacheSmall.releaseAll(-358839740);
      cacheTiny.releaseAll(-254606705);
   }

   /**
    * Same growth rule as setActionAt, without the exception wrapping.
    */
   public void setActionText(int index, String action) {
      if(this.actions == null || this.actions.length <= index) {
         String[] grown = new String[1 + index];
         if(null != this.actions) {
            for(int i = 0; i < this.actions.length; ++i) {
               grown[i] = this.actions[i];
            }
         }

         this.actions = grown;
      }

      this.actions[index] = action;
   }

   /**
    * Same reading rules as decodeObjectList.
    */
   Object[] decodeObjectList2(ByteStream stream) {
      int count = stream.readUnsignedByte(-438436456);
      if(0 == count) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int i = 0; i < count; ++i) {
            int kind = stream.readUnsignedByte(-438436456);
            if(kind == 0) {
               values[i] = new Integer(stream.readIntLE(-1326805465));
            } else if(kind == 1) {
               values[i] = stream.readCStringD(1046194082);
            }
         }

         this.decodedFlag = true;
         return values;
      }
   }

   /**
    * Same steps as drawMinimap, without the exception wrapping.
    */
   public void drawMinimapNoArg(RenderContext context, Frame3 model, Transform2 mesh, int cycle) {
      model.setTransform(mesh);
      ConfigSetB[] effects = model.getConfigSets();
      LinkableNode[] parts = model.getLinkedNodes();
      if((this.minimap == null || this.minimap.finished) && (effects != null || null != parts)) {
         this.minimap = EntityTracker.obtain(cycle, false);
      }

      if(this.minimap != null) {
         this.minimap.refresh(context, cycle, effects, parts, false);
      }

   }

   /**
    * Same reading rules as decodeObjectList.
    */
   Object[] decodeObjectList4(ByteStream stream) {
      int count = stream.readUnsignedByte(-438436456);
      if(0 == count) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int i = 0; i < count; ++i) {
            int kind = stream.readUnsignedByte(-438436456);
            if(kind == 0) {
               values[i] = new Integer(stream.readIntLE(1295138220));
            } else if(kind == 1) {
               values[i] = stream.readCStringD(770342753);
            }
         }

         this.decodedFlag = true;
         return values;
      }
   }

   /**
    * Same four releaseAll calls as clearStaticCaches.
    */
   public static void clearStaticCaches3() {
      cacheLarge.releaseAll(728188928);
      cacheMedium.releaseAll(-1808628174);
      cacheSmall.releaseAll(-514976845);
      cacheTiny.releaseAll(-2085012859);
   }

   /**
    * Same reading rules as decodeObjectList.
    */
   Object[] decodeObjectList5(ByteStream stream) {
      int count = stream.readUnsignedByte(-438436456);
      if(0 == count) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int i = 0; i < count; ++i) {
            int kind = stream.readUnsignedByte(-438436456);
            if(kind == 0) {
               values[i] = new Integer(stream.readIntLE(-2061662526));
            } else if(kind == 1) {
               values[i] = stream.readCStringD(1956740057);
            }
         }

         this.decodedFlag = true;
         return values;
      }
   }

   /**
    * Same steps as buildModel without the exception wrapping, sharing cacheLarge and its keys, so
    * either method can hit parts the other made.
    */
   public RenderPart buildCachedModel(RenderContext context) {
      loadFailed = false;
      long key = ((long) (-34373305 * this.colorTint3) << 40) + (((long) (1586736391 * this.colorShift3) << 36) + (this.modelKey3 * -2008644727 + ((this.mirroredFlag?1L:0L) << 35)) + ((this.scoreFlag3?1L:0L) << 38) + ((this.solidFlag3?1L:0L) << 39));
      RenderPart cached = (RenderPart) cacheLarge.pollValue(key);
      if(cached != null) {
         return cached;
      } else {
         Frame2 frame = SpriteLoader.loadFrameFromGroup(spriteArchive, -2008644727 * this.modelKey3, 0);
         if(frame == null) {
            loadFailed = true;
            return null;
         } else {
            if(this.scoreFlag3) {
               frame.flipVertical();
            }

            if(this.solidFlag3) {
               frame.flipHorizontal();
            }

            if(this.colorShift3 * 1586736391 > 0) {
               frame.padEdges(this.colorShift3 * 1586736391);
            } else if(0 != this.colorTint3 * -34373305) {
               frame.padEdges(1);
            }

            if(1586736391 * this.colorShift3 >= 1) {
               frame.drawOutline(1);
            }

            if(this.colorShift3 * 1586736391 >= 2) {
               frame.drawOutline(16777215);
            }

            if(-34373305 * this.colorTint3 != 0) {
               frame.drawShadow(-16777216 | this.colorTint3 * -34373305);
            }

            RenderPart part = context.createFromFile(frame, true);
            cacheLarge.putSized(part, key, part.getWidth() * part.getHeight() * 4, -1778095599);
            return part;
         }
      }
   }

   /**
    * Same steps as buildCachedModel.
    */
   public RenderPart buildCachedModel2(RenderContext context) {
      loadFailed = false;
      long key = ((long) (-34373305 * this.colorTint3) << 40) + (((long) (1586736391 * this.colorShift3) << 36) + (this.modelKey3 * -2008644727 + ((this.mirroredFlag?1L:0L) << 35)) + ((this.scoreFlag3?1L:0L) << 38) + ((this.solidFlag3?1L:0L) << 39));
      RenderPart cached = (RenderPart) cacheLarge.pollValue(key);
      if(cached != null) {
         return cached;
      } else {
         Frame2 frame = SpriteLoader.loadFrameFromGroup(spriteArchive, -2008644727 * this.modelKey3, 0);
         if(frame == null) {
            loadFailed = true;
            return null;
         } else {
            if(this.scoreFlag3) {
               frame.flipVertical();
            }

            if(this.solidFlag3) {
               frame.flipHorizontal();
            }

            if(this.colorShift3 * 1586736391 > 0) {
               frame.padEdges(this.colorShift3 * 1586736391);
            } else if(0 != this.colorTint3 * -34373305) {
               frame.padEdges(1);
            }

            if(1586736391 * this.colorShift3 >= 1) {
               frame.drawOutline(1);
            }

            if(this.colorShift3 * 1586736391 >= 2) {
               frame.drawOutline(16777215);
            }

            if(-34373305 * this.colorTint3 != 0) {
               frame.drawShadow(-16777216 | this.colorTint3 * -34373305);
            }

            RenderPart part = context.createFromFile(frame, true);
            cacheLarge.putSized(part, key, part.getWidth() * part.getHeight() * 4, -1307457144);
            return part;
         }
      }
   }

   /**
    * Same as getSequenceModel without the exception wrapping.
    */
   public RichTextRenderer getSequenceModelAlt(CachedGroupLoader loader, ObjectDecoder decoder) {
      RichTextRenderer glyphs = (RichTextRenderer) loader.getObject(decoder, this.basePackedId3 * -1209642051, false, this.visibleFlag, -1601625351);
      loadFailed = glyphs == null;
      return glyphs;
   }

   /**
    * Stores value in modelIds at index, growing the array to index + 1 when needed. When an old
    * array exists, slots between its end and index become -1; with length 2 and index 4 the new
    * slots 2 and 3 are -1. When modelIds was null the new slots below index stay 0, not -1.
    */
   public void setParamInt(int index, int value, int guard) {
      try {
         if(null == this.modelIds || this.modelIds.length <= index) {
            int[] grown = new int[1 + index];
            if(null != this.modelIds) {
               for(int i = 0; i < this.modelIds.length; ++i) {
                  grown[i] = this.modelIds[i];
               }

               for(int i = this.modelIds.length; i < index; ++i) {
                  grown[i] = -1;
               }
            }

            this.modelIds = grown;
         }

         this.modelIds[index] = value;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.r(" + ')');
      }
   }

   /**
    * Asks the loader's getModel for basePackedId3 and sets loadFailed to whether the result is
    * null.
    */
   public BitmapFont getLocModelA(CachedGroupLoader loader, ObjectDecoder decoder) {
      BitmapFont font = loader.getModel(decoder, -1209642051 * this.basePackedId3, -147034520);
      loadFailed = font == null;
      return font;
   }

   /**
    * Same as getLocModelA.
    */
   public BitmapFont getLocModelB(CachedGroupLoader loader, ObjectDecoder decoder) {
      BitmapFont font = loader.getModel(decoder, -1209642051 * this.basePackedId3, -2072500323);
      loadFailed = font == null;
      return font;
   }

   /**
    * Same as getLocModelA.
    */
   public BitmapFont getLocModelC(CachedGroupLoader loader, ObjectDecoder decoder) {
      BitmapFont font = loader.getModel(decoder, -1209642051 * this.basePackedId3, -1255835187);
      loadFailed = font == null;
      return font;
   }

   /**
    * Same steps as buildModelWithType without the exception wrapping; both share cacheMedium and
    * its key layout.
    */
   public Frame3 buildModelWithTypeNoArg(RenderContext context, int flags, NodeCache modelCache, ModelCache2 nodeCache, ModelLoader5 loader, RecordCache records, ResourceCache3 resources, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player, LocModel2 locModel) {
      loadFailed = false;
      if(this.objectType2 * 148432581 == 0) {
         return null;
      } else if(1 == this.objectType2 * 148432581 && this.sequenceId2 * 1918368829 == -1) {
         return null;
      } else {
         if(148432581 * this.objectType2 == 1) {
            int originalFlags = flags;
            if(player != null) {
               flags |= player.getPartMask(-1244005786);
            }

            // fold the recolor and retexture pairs into the cache key
            long hash = -1L;
            long[] table = ByteStream.crc64Table;
            if(this.cornerX != null) {
               for(int i = 0; i < this.cornerX.length; ++i) {
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerX[i] >> 8)) & 255L)];
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerX[i]) & 255L)];
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerXTwo[i] >> 8)) & 255L)];
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerXTwo[i]) & 255L)];
               }

               flags |= 16384;
            }

            if(null != this.cornerY) {
               for(int i = 0; i < this.cornerY.length; ++i) {
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerY[i] >> 8)) & 255L)];
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerY[i]) & 255L)];
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) (this.cornerYTwo[i] >> 8)) & 255L)];
                  hash = hash >>> 8 ^ table[(int) ((hash ^ (long) this.cornerYTwo[i]) & 255L)];
               }

               flags |= 32768;
            }

            long key = (long) (-1669829499 * context.slotId) << 59 | (long) (this.objectType2 * 148432581) << 55 | (long) (this.sequenceId2 * 1918368829) << 38 | hash & 274877906943L;
            Frame3 model = (Frame3) cacheMedium.pollValue(key);
            if(null == model || context.readPixel(model.getFlags(), flags) != 0) {
               if(null != model) {
                  flags = context.getColorAt(flags, model.getFlags());
               }

               ModelData3 data = ModelData3.loadModel(modelArchive, this.sequenceId2 * 1918368829, 0);
               if(null == data) {
                  loadFailed = true;
                  return null;
               }

               if(data.formatVersion < 13) {
                  data.shiftModel(2);
               }

               model = context.createTexture(data, flags, 1639690035 * DefinitionCache2.instanceCount, 64, 768);
               if(this.cornerX != null) {
                  for(int i = 0; i < this.cornerX.length; ++i) {
                     model.recolor(this.cornerX[i], this.cornerXTwo[i]);
                  }
               }

               if(null != this.cornerY) {
                  for(int i = 0; i < this.cornerY.length; ++i) {
                     model.retexture(this.cornerY[i], this.cornerYTwo[i]);
                  }
               }

               cacheMedium.put(model, key);
            }

            if(player != null) {
               model = model.copy((byte) 1, flags, true);
               player.draw(model, 0, -1035782415);
            }

            model.setFlags(originalFlags);
            return model;
         } else if(this.objectType2 * 148432581 == 2) {
            Frame3 model = loader.lookup(this.sequenceId2 * 1918368829, -2119168044).buildModelSimple(context, flags, provider, measurer, player, this.ambientSound, -271005661);
            if(model == null) {
               loadFailed = true;
               return null;
            } else {
               return model;
            }
         } else if(this.objectType2 * 148432581 == 3) {
            if(null == locModel) {
               return null;
            } else {
               Frame3 model = locModel.buildModelSafe(context, flags, nodeCache, loader, records, provider, measurer, player, -145060055);
               if(model == null) {
                  loadFailed = true;
                  return null;
               } else {
                  return model;
               }
            }
         } else if(4 == 148432581 * this.objectType2) {
            Frame3 model = records.loadRecord(1918368829 * this.sequenceId2, -898958825).getModel(context, flags, 10, locModel, player, 0, 0, 0, 0, (byte) 10);
            if(model == null) {
               loadFailed = true;
               return null;
            } else {
               return model;
            }
         } else if(this.objectType2 * 148432581 == 6) {
            Frame3 model = loader.lookup(this.sequenceId2 * 1918368829, -1989102575).buildModel(context, flags, modelCache, provider, measurer, player, null, null, null, 0, this.ambientSound, (byte) 1);
            if(null == model) {
               loadFailed = true;
               return null;
            } else {
               return model;
            }
         } else if(7 == 148432581 * this.objectType2) {
            if(null == locModel) {
               return null;
            } else {
               Frame3 model = locModel.buildModelAt(context, flags, nodeCache, resources, player, 1918368829 * this.sequenceId2 >>> 16, 1918368829 * this.sequenceId2 & 65535, this.scaleIndex * -93140917, 802219495);
               if(model == null) {
                  loadFailed = true;
                  return null;
               } else {
                  return model;
               }
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Same lookup as getRemappedValue.
    */
   public int getRemappedValue2(int key, int defaultValue) {
      if(null == this.params) {
         return defaultValue;
      } else {
         ThreadController node = (ThreadController) this.params.get(key);
         if(node == null) {
            return defaultValue;
         } else {
            return 1847169885 * node.bufferId;
         }
      }
   }

   /**
    * Same steps as buildMapSquare without the exception wrapping, sharing cacheSmall and its keys.
    */
   public FrameCache buildMapSquareNoArg(RenderContext context) {
      long key = (long) (this.uid * -1524064409) << 32 | this.childIndex * 2021860335 & 4294967295L;
      FrameCache cached = (FrameCache) cacheSmall.pollValue(key);
      if(cached != null) {
         if(-2008644727 * this.modelKey3 != 1180561435 * cached.spriteId) {
            cacheSmall.removeByKey(key);
            cached = null;
         }

         if(null != cached) {
            return cached;
         }
      }

      Frame2 frame = SpriteLoader.loadFrameFromGroup(spriteArchive, this.modelKey3 * -2008644727, 0);
      if(frame == null) {
         return null;
      } else {
         int fullWidth = frame.getFullWidth();
         int fullHeight = frame.getFullHeight();
         int[] rowStarts = new int[fullHeight];
         int[] rowWidths = new int[fullHeight];

         for(int row = 0; row < frame.getHeight(); ++row) {
            int start = 0;
            int end = frame.getWidth();

            for(int column = 0; column < frame.getWidth(); ++column) {
               if(frame.getPixel(column, row) != 0) {
                  start = column;
                  break;
               }
            }

            for(int column = frame.getWidth() - 1; column >= start; --column) {
               if(frame.getPixel(column, row) != 0) {
                  end = column + 1;
                  break;
               }
            }

            rowStarts[row + frame.getOffsetY()] = start + frame.getOffsetX();
            rowWidths[row + frame.getOffsetY()] = end - start;
         }

         DateFormatter mask = context.createPixels(fullWidth, fullHeight, rowStarts, rowWidths);
         if(null == mask) {
            return null;
         } else {
            FrameCache result = new FrameCache(fullWidth, fullHeight, rowWidths, rowStarts, mask, -2008644727 * this.modelKey3);
            cacheSmall.put(result, key);
            return result;
         }
      }
   }

   /**
    * Same steps as getAnimatedModel without the exception wrapping, sharing cacheTiny and its
    * keys.
    */
   public PageNode getAnimatedModelNoArg(LocOffsetY game, DefinitionCache2 definitions) {
      if(-1298329233 * this.gateC == -1) {
         return null;
      } else {
         long key = (818469519 * this.gateB & 65535L) << 48 | (this.nextKey * -1514090365 & 65535L) << 32 | (-672823837 * this.gateD & 65535L) << 16 | this.gateC * -1298329233 & 65535L;
         PageNode resource = (PageNode) cacheTiny.pollValue(key);
         if(resource == null) {
            resource = game.buildModels(this.gateC * -1298329233, this.gateB * 818469519, this.nextKey * -1514090365, -672823837 * this.gateD, definitions, 1437797233);
            cacheTiny.put(resource, key);
         }

         return resource;
      }
   }

   /**
    * Same steps as setGlobalScaleValue.
    */
   public static void setGlobalScaleValue2(int value) {
      DefinitionCache2.instanceCount = value * -1596201989;
      cacheMedium.clear((byte) -94);
   }

   /**
    * Same lookup as getParamString without the exception wrapping.
    */
   public String getStringParam4(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null == holder) {
            return defaultValue;
         } else {
            return (String) holder.value;
         }
      }
   }

   /**
    * Same reading rules as decodeObjectList.
    */
   Object[] decodeObjectList6(ByteStream stream) {
      int count = stream.readUnsignedByte(-438436456);
      if(0 == count) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int i = 0; i < count; ++i) {
            int kind = stream.readUnsignedByte(-438436456);
            if(kind == 0) {
               values[i] = new Integer(stream.readIntLE(319237564));
            } else if(kind == 1) {
               values[i] = stream.readCStringD(1823681769);
            }
         }

         this.decodedFlag = true;
         return values;
      }
   }

   /**
    * Same four clear calls as clearAllCaches.
    */
   public static void clearAllCaches2() {
      cacheLarge.clear((byte) -83);
      cacheMedium.clear((byte) -19);
      cacheSmall.clear((byte) -61);
      cacheTiny.clear((byte) -16);
   }

   /**
    * Reads the same layout as decode, in the same order, letting a RuntimeException pass
    * unwrapped.
    */
   void decodeLegacy2(ByteStream stream) {
      int version = stream.readUnsignedByte(-438436456);
      if(255 == version) {
         version = -1;
      }

      this.flagsByte = stream.readUnsignedByte(-438436456) * 1419834293;
      if(0 != (this.flagsByte * 302686877 & 128)) {
         this.flagsByte = (this.flagsByte * 302686877 & 127) * 1419834293;
         this.stringArg = stream.readCStringD(561093337);
      }

      this.baseLeft2 = stream.readShortUnsignedF((short) 14399) * 1502490883;
      this.baseTop = stream.readSignedShortG((byte) -104) * -643491309;
      this.baseRight2 = stream.readSignedShortG((byte) -58) * 1148008537;
      this.groupId3 = stream.readShortUnsignedF((short) 4334) * 844835359;
      this.baseDepth = stream.readShortUnsignedF((short) 32383) * 508098121;
      this.hintLevel3 = stream.readByte(-1321538672);
      this.hintFlags = stream.readByte(-1321538672);
      this.tintLevel = stream.readByte(-1321538672);
      this.tintFlags = stream.readByte(-1321538672);
      this.groupId = stream.readShortUnsignedF((short) 31954) * -816308407;
      if(-1414331655 * this.groupId == 65535) {
         this.groupId = 816308407;
      } else {
         this.groupId = -816308407 * ((-1524064409 * this.uid & -65536) + this.groupId * -1414331655);
      }

      int flags = stream.readUnsignedByte(-438436456);
      this.hasDecoration = 0 != (flags & 1);
      if(version >= 0) {
         this.hasExtra = (flags & 2) != 0;
      }

      if(0 == this.flagsByte * 302686877) {
         this.lowCount = stream.readShortUnsignedF((short) 30900) * -374190481;
         this.highCount = stream.readShortUnsignedF((short) 23818) * -697211105;
         if(version < 0) {
            this.hasExtra = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(5 == this.flagsByte * 302686877) {
         this.modelKey3 = stream.readIntLE(2002378930) * 646767289;
         this.modelVariant = stream.readShortUnsignedF((short) 30109) * -1298866487;
         int spriteFlags = stream.readUnsignedByte(-438436456);
         this.lockedFlag = 0 != (spriteFlags & 1);
         this.mirroredFlag = 0 != (spriteFlags & 2);
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         this.colorShift3 = stream.readUnsignedByte(-438436456) * 1251094711;
         this.colorTint3 = stream.readIntLE(-77321326) * -1326589833;
         this.scoreFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.solidFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(-1129530869) * -1085826753;
         if(version >= 3) {
            this.hasExtraFlag = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(302686877 * this.flagsByte == 6) {
         this.objectType2 = -267409395;
         this.sequenceId2 = stream.readSmartNullable(1800197534) * -782009579;
         int modelFlags = stream.readUnsignedByte(-438436456);
         boolean hasOffsets = (modelFlags & 1) == 1;
         this.hasLayer = 2 == (modelFlags & 2);
         this.rotatedFlag = (modelFlags & 4) == 4;
         this.flipFlag = (modelFlags & 8) == 8;
         if(hasOffsets) {
            this.index7 = stream.readSignedShortG((byte) -32) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -115) * -653753069;
            this.index11 = stream.readShortUnsignedF((short) 9160) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 11705) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 24646) * 1068293111;
            this.index14 = stream.readShortUnsignedF((short) 19101) * 1589652147;
         } else if(this.hasLayer) {
            this.index7 = stream.readSignedShortG((byte) -106) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -98) * -653753069;
            this.index10 = stream.readSignedShortG((byte) -19) * 2142663781;
            this.index11 = stream.readShortUnsignedF((short) 9550) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 27835) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 26757) * 1068293111;
            this.index14 = stream.readSignedShortG((byte) -32) * 1589652147;
         }

         this.index15 = stream.readSmartNullable(1391317609) * -1987590741;
         if(0 != this.hintLevel3) {
            this.optionalValueA = stream.readShortUnsignedF((short) 32011) * 1255033337;
         }

         if(this.hintFlags != 0) {
            this.optionalValueB = stream.readShortUnsignedF((short) 8991) * -1120684311;
         }
      }

      if(4 == 302686877 * this.flagsByte) {
         this.basePackedId3 = stream.readSmartNullable(1748153726) * -2077687915;
         if(version >= 2) {
            this.visibleFlag = stream.readUnsignedByte(-438436456) == 1;
         }

         this.nameText = stream.readCStringD(1002348841);
         this.dimA = stream.readUnsignedByte(-438436456) * -640681727;
         this.dimB = stream.readUnsignedByte(-438436456) * 2091634205;
         this.dimC = stream.readUnsignedByte(-438436456) * -1462481633;
         this.resetFlag = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(1755161950) * -1085826753;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         if(version >= 0) {
            this.dimD = stream.readUnsignedByte(-438436456) * 1210257647;
         }
      }

      if(3 == 302686877 * this.flagsByte) {
         this.rawTypeId = stream.readIntLE(141913064) * -1085826753;
         this.hasMarker = stream.readUnsignedByte(-438436456) == 1;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
      }

      if(302686877 * this.flagsByte == 9) {
         this.scoreValue = stream.readUnsignedByte(-438436456) * 152366915;
         this.rawTypeId = stream.readIntLE(-1978045630) * -1085826753;
         this.scoreFlag = stream.readUnsignedByte(-438436456) == 1;
      }

      // As in decode, the packed value waits until extraId is known before ambientSoundMode is
      // built.
      int packed = stream.readMediumLE((byte) 37);
      int entry = stream.readUnsignedByte(-438436456);
      if(0 != entry) {
         this.shapeF = new byte[11][];
         this.shapeLevel = new byte[11][];
         this.layerIds = new int[11];
         this.layerValues = new int[11];

         for(; 0 != entry; entry = stream.readUnsignedByte(-438436456)) {
            int slot = (entry >> 4) - 1;
            int id = (entry << 8 | stream.readUnsignedByte(-438436456)) & 4095;
            if(4095 == id) {
               id = -1;
            }

            byte first = stream.readByte(-1321538672);
            if(0 != first) {
               this.hasMask = true;
            }

            byte second = stream.readByte(-1321538672);
            this.layerIds[slot] = id;
            this.shapeF[slot] = new byte[]{first};
            this.shapeLevel[slot] = new byte[]{second};
         }
      }

      this.name = stream.readCStringD(1730686604);
      int counts = stream.readUnsignedByte(-438436456);
      int actionCount = counts & 15;
      int modelCount = counts >> 4;
      if(actionCount > 0) {
         this.actions = new String[actionCount];

         for(int i = 0; i < actionCount; ++i) {
            this.actions[i] = stream.readCStringD(1164610177);
         }
      }

      if(modelCount > 0) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds = new int[1 + index];

         for(int i = 0; i < this.modelIds.length; ++i) {
            this.modelIds[i] = -1;
         }

         this.modelIds[index] = stream.readShortUnsignedF((short) 18246);
      }

      if(modelCount > 1) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds[index] = stream.readShortUnsignedF((short) 2912);
      }

      this.examine = stream.readCStringD(638084439);
      if(this.examine.equals("")) {
         this.examine = null;
      }

      this.widthA = stream.readUnsignedByte(-438436456) * 582688199;
      this.widthB = stream.readUnsignedByte(-438436456) * -981387519;
      this.widthC2 = stream.readUnsignedByte(-438436456) * -1640552225;
      this.description = stream.readCStringD(1054806241);
      int extraId = -1;
      if(TimeState.extractSevenBits(packed, -2132235531) != 0) {
         extraId = stream.readShortUnsignedF((short) 19876);
         if(65535 == extraId) {
            extraId = -1;
         }

         this.slotX1 = stream.readShortUnsignedF((short) 2457) * -1986837431;
         if(1194585593 * this.slotX1 == 65535) {
            this.slotX1 = 1986837431;
         }

         this.slotX2 = stream.readShortUnsignedF((short) 8529) * 32294515;
         if(this.slotX2 * -2061742405 == 65535) {
            this.slotX2 = -32294515;
         }
      }

      if(version >= 0) {
         this.slotY = stream.readShortUnsignedF((short) 29737) * -1808695505;
         if(562440143 * this.slotY == 65535) {
            this.slotY = 1808695505;
         }
      }

      this.ambientSoundMode = new PackedFlags(packed, extraId);
      if(version >= 0) {
         int intCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < intCount; ++i) {
            int key = stream.readMediumLE((byte) 10);
            int value = stream.readIntLE(-534861105);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ThreadController(value), key);
         }

         int stringCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < stringCount; ++i) {
            int key = stream.readMediumLE((byte) 73);
            String text = stream.readCStringC(1974696883);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ObjectHolder(text), key);
         }
      }

      // Like decodeLegacy, this path leaves loadScript unset.
      this.modelsA = this.decodeObjectArray(stream, (byte) 63);
      this.modelsV = this.decodeObjectArray(stream, (byte) 119);
      this.modelsB = this.decodeObjectArray(stream, (byte) 46);
      this.modelsC = this.decodeObjectArray(stream, (byte) 16);
      this.modelsD = this.decodeObjectArray(stream, (byte) 17);
      this.modelsE = this.decodeObjectArray(stream, (byte) 74);
      this.modelsF = this.decodeObjectArray(stream, (byte) 116);
      this.extraObjects = this.decodeObjectArray(stream, (byte) 71);
      this.modelsG = this.decodeObjectArray(stream, (byte) 80);
      this.modelsH = this.decodeObjectArray(stream, (byte) 80);
      if(version >= 0) {
         this.modelsI = this.decodeObjectArray(stream, (byte) 99);
      }

      this.modelsJ = this.decodeObjectArray(stream, (byte) 50);
      this.modelsK = this.decodeObjectArray(stream, (byte) 96);
      this.modelsL = this.decodeObjectArray(stream, (byte) 96);
      this.modelsM = this.decodeObjectArray(stream, (byte) 31);
      this.modelsN = this.decodeObjectArray(stream, (byte) 90);
      this.modelsO = this.decodeObjectArray(stream, (byte) 21);
      this.modelsP = this.decodeObjectArray(stream, (byte) 43);
      this.modelsQ = this.decodeObjectArray(stream, (byte) 20);
      this.modelsR = this.decodeObjectArray(stream, (byte) 60);
      this.modelsS = this.decodeObjectArray(stream, (byte) 36);
      this.stateInts = this.decodeIntArray(stream, -1377641691);
      this.pointInts = this.decodeIntArray(stream, -2118467300);
      this.countInts = this.decodeIntArray(stream, -239807138);
      this.indexInts = this.decodeIntArray(stream, -1307577799);
      this.flagInts3 = this.decodeIntArray(stream, -1152668431);
   }

   /**
    * Reads a count byte and that many ints from readIntLE; a count of 0 returns null, and
    * decodedFlag is not changed. Errors are rewrapped with this method's tag.
    */
   int[] decodeIntArray(ByteStream stream, int guard) {
      try {
         int count = stream.readUnsignedByte(-438436456);
         if(0 == count) {
            return null;
         } else {
            int[] values = new int[count];

            for(int i = 0; i < count; ++i) {
               values[i] = stream.readIntLE(1449852710);
            }

            return values;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.n(" + ')');
      }
   }

   /**
    * Same four releaseAll calls as clearStaticCaches.
    */
   public static void clearStaticCaches5() {
      cacheLarge.releaseAll(-463022458);
      cacheMedium.releaseAll(249085599);
      cacheSmall.releaseAll(-1660844434);
      cacheTiny.releaseAll(142047737);
   }

   /**
    * Same steps as setPlaneModelAt, with errors rewrapped under this method's tag.
    */
   public void setPlaneModel(int index, short from, short to, byte guard) {
      try {
         if(index >= 5) {
            return;
         }

         if(null == this.cornerX) {
            this.cornerX = new short[5];
            this.cornerXTwo = new short[5];
         }

         this.cornerX[index] = from;
         this.cornerXTwo[index] = to;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.ag(" + ')');
      }
   }

   /**
    * Same as getEntryTable.
    */
   public static EntryTable getEntryTable4(int id) {
      return modelCaches[id >> 16];
   }

   /**
    * Replaces both group arrays with fresh ones sized by the store's current group count, dropping
    * every loaded table and every pin; the store must already be set.
    */
   public static void resetGroupTables() {
      modelCaches = new EntryTable[UrlResource.sharedStore.getGroupCount(-2058097957)];
      modelLoaded2 = new boolean[UrlResource.sharedStore.getGroupCount(-2058097957)];
   }

   /**
    * Same steps as resetGroupTables.
    */
   public static void resetGroupTables2() {
      modelCaches = new EntryTable[UrlResource.sharedStore.getGroupCount(-2058097957)];
      modelLoaded2 = new boolean[UrlResource.sharedStore.getGroupCount(-2058097957)];
   }

   /**
    * Same steps as resetGroupTables.
    */
   public static void reset(int guard) {
      modelCaches = new EntryTable[UrlResource.sharedStore.getGroupCount(-2058097957)];
      modelLoaded2 = new boolean[UrlResource.sharedStore.getGroupCount(-2058097957)];
   }

   /**
    * Same steps as clearCachedModels without the exception wrapping.
    */
   public void clearCachedModelsNoArg() {
      this.modelsA = null;
      this.modelsK = null;
      this.modelsL = null;
      this.modelsM = null;
      this.modelsN = null;
      this.modelsV = null;
      this.modelsJ = null;
      this.modelsB = null;
      this.modelsO = null;
      this.modelsP = null;
      this.modelsD = null;
      this.modelsC = null;
      this.modelsE = null;
      this.stateInts = null;
      this.stateA = 0;
      this.modelsF = null;
      this.pointInts = null;
      this.stateB = 0;
      this.extraObjects = null;
      this.countInts = null;
      this.stateC = 0;
      this.modelsR = null;
      this.indexInts = null;
      this.stateD = 0;
      this.modelsS = null;
      this.flagInts3 = null;
      this.stateE = 0;
      this.modelsT = null;
      this.statIndices = null;
      this.stateF = 0;
      this.modelsG = null;
      this.modelsH = null;
      this.modelsI = null;
      this.modelsQ = null;
      this.extraL = null;
      this.extraK = null;
      this.extraJ = null;
      this.extraI = null;
      this.extraB = null;
      this.extraC = null;
      this.extraD = null;
      this.extraE = null;
      this.extraF = null;
      this.extraG = null;
      this.extraH = null;
      this.modelsU = null;
      this.stateToken = 720915681;
   }

   /**
    * Reads the same layout as decode, in the same order, letting a RuntimeException pass
    * unwrapped.
    */
   void decodeLegacy3(ByteStream stream) {
      int version = stream.readUnsignedByte(-438436456);
      if(255 == version) {
         version = -1;
      }

      this.flagsByte = stream.readUnsignedByte(-438436456) * 1419834293;
      if(0 != (this.flagsByte * 302686877 & 128)) {
         this.flagsByte = (this.flagsByte * 302686877 & 127) * 1419834293;
         this.stringArg = stream.readCStringD(687933765);
      }

      this.baseLeft2 = stream.readShortUnsignedF((short) 9414) * 1502490883;
      this.baseTop = stream.readSignedShortG((byte) 6) * -643491309;
      this.baseRight2 = stream.readSignedShortG((byte) -105) * 1148008537;
      this.groupId3 = stream.readShortUnsignedF((short) 8063) * 844835359;
      this.baseDepth = stream.readShortUnsignedF((short) 28846) * 508098121;
      this.hintLevel3 = stream.readByte(-1321538672);
      this.hintFlags = stream.readByte(-1321538672);
      this.tintLevel = stream.readByte(-1321538672);
      this.tintFlags = stream.readByte(-1321538672);
      this.groupId = stream.readShortUnsignedF((short) 21492) * -816308407;
      if(-1414331655 * this.groupId == 65535) {
         this.groupId = 816308407;
      } else {
         this.groupId = -816308407 * ((-1524064409 * this.uid & -65536) + this.groupId * -1414331655);
      }

      int flags = stream.readUnsignedByte(-438436456);
      this.hasDecoration = 0 != (flags & 1);
      if(version >= 0) {
         this.hasExtra = (flags & 2) != 0;
      }

      if(0 == this.flagsByte * 302686877) {
         this.lowCount = stream.readShortUnsignedF((short) 29035) * -374190481;
         this.highCount = stream.readShortUnsignedF((short) 30552) * -697211105;
         if(version < 0) {
            this.hasExtra = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(5 == this.flagsByte * 302686877) {
         this.modelKey3 = stream.readIntLE(1170634697) * 646767289;
         this.modelVariant = stream.readShortUnsignedF((short) 2773) * -1298866487;
         int spriteFlags = stream.readUnsignedByte(-438436456);
         this.lockedFlag = 0 != (spriteFlags & 1);
         this.mirroredFlag = 0 != (spriteFlags & 2);
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         this.colorShift3 = stream.readUnsignedByte(-438436456) * 1251094711;
         this.colorTint3 = stream.readIntLE(-2128820406) * -1326589833;
         this.scoreFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.solidFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(993232089) * -1085826753;
         if(version >= 3) {
            this.hasExtraFlag = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(302686877 * this.flagsByte == 6) {
         this.objectType2 = -267409395;
         this.sequenceId2 = stream.readSmartNullable(1054065550) * -782009579;
         int modelFlags = stream.readUnsignedByte(-438436456);
         boolean hasOffsets = (modelFlags & 1) == 1;
         this.hasLayer = 2 == (modelFlags & 2);
         this.rotatedFlag = (modelFlags & 4) == 4;
         this.flipFlag = (modelFlags & 8) == 8;
         if(hasOffsets) {
            this.index7 = stream.readSignedShortG((byte) -90) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -84) * -653753069;
            this.index11 = stream.readShortUnsignedF((short) 19282) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 16106) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 12011) * 1068293111;
            this.index14 = stream.readShortUnsignedF((short) 2432) * 1589652147;
         } else if(this.hasLayer) {
            this.index7 = stream.readSignedShortG((byte) -8) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -128) * -653753069;
            this.index10 = stream.readSignedShortG((byte) -107) * 2142663781;
            this.index11 = stream.readShortUnsignedF((short) 21744) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 31125) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 14149) * 1068293111;
            this.index14 = stream.readSignedShortG((byte) -84) * 1589652147;
         }

         this.index15 = stream.readSmartNullable(2101786377) * -1987590741;
         if(0 != this.hintLevel3) {
            this.optionalValueA = stream.readShortUnsignedF((short) 27051) * 1255033337;
         }

         if(this.hintFlags != 0) {
            this.optionalValueB = stream.readShortUnsignedF((short) 3889) * -1120684311;
         }
      }

      if(4 == 302686877 * this.flagsByte) {
         this.basePackedId3 = stream.readSmartNullable(1111778196) * -2077687915;
         if(version >= 2) {
            this.visibleFlag = stream.readUnsignedByte(-438436456) == 1;
         }

         this.nameText = stream.readCStringD(971275100);
         this.dimA = stream.readUnsignedByte(-438436456) * -640681727;
         this.dimB = stream.readUnsignedByte(-438436456) * 2091634205;
         this.dimC = stream.readUnsignedByte(-438436456) * -1462481633;
         this.resetFlag = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(-973388494) * -1085826753;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         if(version >= 0) {
            this.dimD = stream.readUnsignedByte(-438436456) * 1210257647;
         }
      }

      if(3 == 302686877 * this.flagsByte) {
         this.rawTypeId = stream.readIntLE(349973571) * -1085826753;
         this.hasMarker = stream.readUnsignedByte(-438436456) == 1;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
      }

      if(302686877 * this.flagsByte == 9) {
         this.scoreValue = stream.readUnsignedByte(-438436456) * 152366915;
         this.rawTypeId = stream.readIntLE(2116417872) * -1085826753;
         this.scoreFlag = stream.readUnsignedByte(-438436456) == 1;
      }

      int packed = stream.readMediumLE((byte) -88);
      int entry = stream.readUnsignedByte(-438436456);
      if(0 != entry) {
         this.shapeF = new byte[11][];
         this.shapeLevel = new byte[11][];
         this.layerIds = new int[11];
         this.layerValues = new int[11];

         // As in decode, each entry's high nibble picks the slot and a zero byte ends the run.
         for(; 0 != entry; entry = stream.readUnsignedByte(-438436456)) {
            int slot = (entry >> 4) - 1;
            int id = (entry << 8 | stream.readUnsignedByte(-438436456)) & 4095;
            if(4095 == id) {
               id = -1;
            }

            byte first = stream.readByte(-1321538672);
            if(0 != first) {
               this.hasMask = true;
            }

            byte second = stream.readByte(-1321538672);
            this.layerIds[slot] = id;
            this.shapeF[slot] = new byte[]{first};
            this.shapeLevel[slot] = new byte[]{second};
         }
      }

      this.name = stream.readCStringD(1753225286);
      int counts = stream.readUnsignedByte(-438436456);
      int actionCount = counts & 15;
      int modelCount = counts >> 4;
      if(actionCount > 0) {
         this.actions = new String[actionCount];

         for(int i = 0; i < actionCount; ++i) {
            this.actions[i] = stream.readCStringD(1851107024);
         }
      }

      if(modelCount > 0) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds = new int[1 + index];

         for(int i = 0; i < this.modelIds.length; ++i) {
            this.modelIds[i] = -1;
         }

         this.modelIds[index] = stream.readShortUnsignedF((short) 16512);
      }

      if(modelCount > 1) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds[index] = stream.readShortUnsignedF((short) 9496);
      }

      this.examine = stream.readCStringD(1630077732);
      if(this.examine.equals("")) {
         this.examine = null;
      }

      this.widthA = stream.readUnsignedByte(-438436456) * 582688199;
      this.widthB = stream.readUnsignedByte(-438436456) * -981387519;
      this.widthC2 = stream.readUnsignedByte(-438436456) * -1640552225;
      this.description = stream.readCStringD(1722753643);
      int extraId = -1;
      if(TimeState.extractSevenBits(packed, -1933888705) != 0) {
         extraId = stream.readShortUnsignedF((short) 17258);
         if(65535 == extraId) {
            extraId = -1;
         }

         this.slotX1 = stream.readShortUnsignedF((short) 25789) * -1986837431;
         if(1194585593 * this.slotX1 == 65535) {
            this.slotX1 = 1986837431;
         }

         this.slotX2 = stream.readShortUnsignedF((short) 18803) * 32294515;
         if(this.slotX2 * -2061742405 == 65535) {
            this.slotX2 = -32294515;
         }
      }

      if(version >= 0) {
         this.slotY = stream.readShortUnsignedF((short) 8000) * -1808695505;
         if(562440143 * this.slotY == 65535) {
            this.slotY = 1808695505;
         }
      }

      this.ambientSoundMode = new PackedFlags(packed, extraId);
      if(version >= 0) {
         int intCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < intCount; ++i) {
            int key = stream.readMediumLE((byte) 64);
            int value = stream.readIntLE(317621179);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ThreadController(value), key);
         }

         int stringCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < stringCount; ++i) {
            int key = stream.readMediumLE((byte) 63);
            String text = stream.readCStringC(1965562410);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ObjectHolder(text), key);
         }
      }

      // Like the other legacy decoders, this path leaves loadScript unset.
      this.modelsA = this.decodeObjectArray(stream, (byte) 47);
      this.modelsV = this.decodeObjectArray(stream, (byte) 66);
      this.modelsB = this.decodeObjectArray(stream, (byte) 29);
      this.modelsC = this.decodeObjectArray(stream, (byte) 103);
      this.modelsD = this.decodeObjectArray(stream, (byte) 52);
      this.modelsE = this.decodeObjectArray(stream, (byte) 53);
      this.modelsF = this.decodeObjectArray(stream, (byte) 56);
      this.extraObjects = this.decodeObjectArray(stream, (byte) 82);
      this.modelsG = this.decodeObjectArray(stream, (byte) 57);
      this.modelsH = this.decodeObjectArray(stream, (byte) 15);
      if(version >= 0) {
         this.modelsI = this.decodeObjectArray(stream, (byte) 101);
      }

      this.modelsJ = this.decodeObjectArray(stream, (byte) 100);
      this.modelsK = this.decodeObjectArray(stream, (byte) 51);
      this.modelsL = this.decodeObjectArray(stream, (byte) 31);
      this.modelsM = this.decodeObjectArray(stream, (byte) 124);
      this.modelsN = this.decodeObjectArray(stream, (byte) 4);
      this.modelsO = this.decodeObjectArray(stream, (byte) 42);
      this.modelsP = this.decodeObjectArray(stream, (byte) 64);
      this.modelsQ = this.decodeObjectArray(stream, (byte) 7);
      this.modelsR = this.decodeObjectArray(stream, (byte) 31);
      this.modelsS = this.decodeObjectArray(stream, (byte) 26);
      this.stateInts = this.decodeIntArray(stream, -1514747079);
      this.pointInts = this.decodeIntArray(stream, 1203107416);
      this.countInts = this.decodeIntArray(stream, -530493905);
      this.indexInts = this.decodeIntArray(stream, -1793195727);
      this.flagInts3 = this.decodeIntArray(stream, -1933892590);
   }

   /**
    * Reads the same layout as decode, in the same order, letting a RuntimeException pass
    * unwrapped.
    */
   void decodeLegacy4(ByteStream stream) {
      int version = stream.readUnsignedByte(-438436456);
      if(255 == version) {
         version = -1;
      }

      this.flagsByte = stream.readUnsignedByte(-438436456) * 1419834293;
      if(0 != (this.flagsByte * 302686877 & 128)) {
         this.flagsByte = (this.flagsByte * 302686877 & 127) * 1419834293;
         this.stringArg = stream.readCStringD(1688810415);
      }

      this.baseLeft2 = stream.readShortUnsignedF((short) 3385) * 1502490883;
      this.baseTop = stream.readSignedShortG((byte) -125) * -643491309;
      this.baseRight2 = stream.readSignedShortG((byte) -21) * 1148008537;
      this.groupId3 = stream.readShortUnsignedF((short) 11491) * 844835359;
      this.baseDepth = stream.readShortUnsignedF((short) 24062) * 508098121;
      this.hintLevel3 = stream.readByte(-1321538672);
      this.hintFlags = stream.readByte(-1321538672);
      this.tintLevel = stream.readByte(-1321538672);
      this.tintFlags = stream.readByte(-1321538672);
      this.groupId = stream.readShortUnsignedF((short) 2938) * -816308407;
      if(-1414331655 * this.groupId == 65535) {
         this.groupId = 816308407;
      } else {
         this.groupId = -816308407 * ((-1524064409 * this.uid & -65536) + this.groupId * -1414331655);
      }

      int flags = stream.readUnsignedByte(-438436456);
      this.hasDecoration = 0 != (flags & 1);
      if(version >= 0) {
         this.hasExtra = (flags & 2) != 0;
      }

      if(0 == this.flagsByte * 302686877) {
         this.lowCount = stream.readShortUnsignedF((short) 32733) * -374190481;
         this.highCount = stream.readShortUnsignedF((short) 23481) * -697211105;
         if(version < 0) {
            this.hasExtra = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(5 == this.flagsByte * 302686877) {
         this.modelKey3 = stream.readIntLE(115345688) * 646767289;
         this.modelVariant = stream.readShortUnsignedF((short) 18632) * -1298866487;
         int spriteFlags = stream.readUnsignedByte(-438436456);
         this.lockedFlag = 0 != (spriteFlags & 1);
         this.mirroredFlag = 0 != (spriteFlags & 2);
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         this.colorShift3 = stream.readUnsignedByte(-438436456) * 1251094711;
         this.colorTint3 = stream.readIntLE(-953062337) * -1326589833;
         this.scoreFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.solidFlag3 = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(1484082864) * -1085826753;
         if(version >= 3) {
            this.hasExtraFlag = stream.readUnsignedByte(-438436456) == 1;
         }
      }

      if(302686877 * this.flagsByte == 6) {
         this.objectType2 = -267409395;
         this.sequenceId2 = stream.readSmartNullable(1051153278) * -782009579;
         int modelFlags = stream.readUnsignedByte(-438436456);
         boolean hasOffsets = (modelFlags & 1) == 1;
         this.hasLayer = 2 == (modelFlags & 2);
         this.rotatedFlag = (modelFlags & 4) == 4;
         this.flipFlag = (modelFlags & 8) == 8;
         if(hasOffsets) {
            this.index7 = stream.readSignedShortG((byte) -102) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -29) * -653753069;
            this.index11 = stream.readShortUnsignedF((short) 10213) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 32631) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 11023) * 1068293111;
            this.index14 = stream.readShortUnsignedF((short) 25714) * 1589652147;
         } else if(this.hasLayer) {
            this.index7 = stream.readSignedShortG((byte) 3) * -1450643813;
            this.index9 = stream.readSignedShortG((byte) -49) * -653753069;
            this.index10 = stream.readSignedShortG((byte) -33) * 2142663781;
            this.index11 = stream.readShortUnsignedF((short) 12130) * 740104373;
            this.index12 = stream.readShortUnsignedF((short) 21840) * -91089913;
            this.index13 = stream.readShortUnsignedF((short) 14024) * 1068293111;
            this.index14 = stream.readSignedShortG((byte) -115) * 1589652147;
         }

         this.index15 = stream.readSmartNullable(552729516) * -1987590741;
         if(0 != this.hintLevel3) {
            this.optionalValueA = stream.readShortUnsignedF((short) 23561) * 1255033337;
         }

         if(this.hintFlags != 0) {
            this.optionalValueB = stream.readShortUnsignedF((short) 6124) * -1120684311;
         }
      }

      if(4 == 302686877 * this.flagsByte) {
         this.basePackedId3 = stream.readSmartNullable(728090044) * -2077687915;
         if(version >= 2) {
            this.visibleFlag = stream.readUnsignedByte(-438436456) == 1;
         }

         this.nameText = stream.readCStringD(568164073);
         this.dimA = stream.readUnsignedByte(-438436456) * -640681727;
         this.dimB = stream.readUnsignedByte(-438436456) * 2091634205;
         this.dimC = stream.readUnsignedByte(-438436456) * -1462481633;
         this.resetFlag = stream.readUnsignedByte(-438436456) == 1;
         this.rawTypeId = stream.readIntLE(-1575656834) * -1085826753;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
         if(version >= 0) {
            this.dimD = stream.readUnsignedByte(-438436456) * 1210257647;
         }
      }

      if(3 == 302686877 * this.flagsByte) {
         this.rawTypeId = stream.readIntLE(-895341747) * -1085826753;
         this.hasMarker = stream.readUnsignedByte(-438436456) == 1;
         this.sequenceId3 = stream.readUnsignedByte(-438436456) * -1251104971;
      }

      if(302686877 * this.flagsByte == 9) {
         this.scoreValue = stream.readUnsignedByte(-438436456) * 152366915;
         this.rawTypeId = stream.readIntLE(134077313) * -1085826753;
         this.scoreFlag = stream.readUnsignedByte(-438436456) == 1;
      }

      int packed = stream.readMediumLE((byte) -97);
      int entry = stream.readUnsignedByte(-438436456);
      if(0 != entry) {
         this.shapeF = new byte[11][];
         this.shapeLevel = new byte[11][];
         this.layerIds = new int[11];
         this.layerValues = new int[11];

         for(; 0 != entry; entry = stream.readUnsignedByte(-438436456)) {
            int slot = (entry >> 4) - 1;
            int id = (entry << 8 | stream.readUnsignedByte(-438436456)) & 4095;
            if(4095 == id) {
               id = -1;
            }

            byte first = stream.readByte(-1321538672);
            if(0 != first) {
               this.hasMask = true;
            }

            byte second = stream.readByte(-1321538672);
            this.layerIds[slot] = id;
            this.shapeF[slot] = new byte[]{first};
            this.shapeLevel[slot] = new byte[]{second};
         }
      }

      this.name = stream.readCStringD(975185528);
      // As in decode, the low nibble counts actions and the high nibble model ids.
      int counts = stream.readUnsignedByte(-438436456);
      int actionCount = counts & 15;
      int modelCount = counts >> 4;
      if(actionCount > 0) {
         this.actions = new String[actionCount];

         for(int i = 0; i < actionCount; ++i) {
            this.actions[i] = stream.readCStringD(1653478801);
         }
      }

      if(modelCount > 0) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds = new int[1 + index];

         for(int i = 0; i < this.modelIds.length; ++i) {
            this.modelIds[i] = -1;
         }

         this.modelIds[index] = stream.readShortUnsignedF((short) 17006);
      }

      if(modelCount > 1) {
         int index = stream.readUnsignedByte(-438436456);
         this.modelIds[index] = stream.readShortUnsignedF((short) 21577);
      }

      this.examine = stream.readCStringD(1898717703);
      if(this.examine.equals("")) {
         this.examine = null;
      }

      this.widthA = stream.readUnsignedByte(-438436456) * 582688199;
      this.widthB = stream.readUnsignedByte(-438436456) * -981387519;
      this.widthC2 = stream.readUnsignedByte(-438436456) * -1640552225;
      this.description = stream.readCStringD(493506752);
      int extraId = -1;
      if(TimeState.extractSevenBits(packed, -1815772686) != 0) {
         extraId = stream.readShortUnsignedF((short) 2678);
         if(65535 == extraId) {
            extraId = -1;
         }

         this.slotX1 = stream.readShortUnsignedF((short) 17542) * -1986837431;
         if(1194585593 * this.slotX1 == 65535) {
            this.slotX1 = 1986837431;
         }

         this.slotX2 = stream.readShortUnsignedF((short) 2138) * 32294515;
         if(this.slotX2 * -2061742405 == 65535) {
            this.slotX2 = -32294515;
         }
      }

      if(version >= 0) {
         this.slotY = stream.readShortUnsignedF((short) 10844) * -1808695505;
         if(562440143 * this.slotY == 65535) {
            this.slotY = 1808695505;
         }
      }

      this.ambientSoundMode = new PackedFlags(packed, extraId);
      if(version >= 0) {
         int intCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < intCount; ++i) {
            int key = stream.readMediumLE((byte) 25);
            int value = stream.readIntLE(2139403175);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ThreadController(value), key);
         }

         int stringCount = stream.readUnsignedByte(-438436456);

         for(int i = 0; i < stringCount; ++i) {
            int key = stream.readMediumLE((byte) -32);
            String text = stream.readCStringC(-558383152);
            if(this.params == null) {
               this.params = new NodeTable(16);
            }
            this.params.put(new ObjectHolder(text), key);
         }
      }

      this.modelsA = this.decodeObjectArray(stream, (byte) 41);
      this.modelsV = this.decodeObjectArray(stream, (byte) 29);
      this.modelsB = this.decodeObjectArray(stream, (byte) 75);
      this.modelsC = this.decodeObjectArray(stream, (byte) 19);
      this.modelsD = this.decodeObjectArray(stream, (byte) 103);
      this.modelsE = this.decodeObjectArray(stream, (byte) 70);
      this.modelsF = this.decodeObjectArray(stream, (byte) 70);
      this.extraObjects = this.decodeObjectArray(stream, (byte) 27);
      this.modelsG = this.decodeObjectArray(stream, (byte) 93);
      this.modelsH = this.decodeObjectArray(stream, (byte) 115);
      if(version >= 0) {
         this.modelsI = this.decodeObjectArray(stream, (byte) 64);
      }

      this.modelsJ = this.decodeObjectArray(stream, (byte) 104);
      this.modelsK = this.decodeObjectArray(stream, (byte) 75);
      this.modelsL = this.decodeObjectArray(stream, (byte) 113);
      this.modelsM = this.decodeObjectArray(stream, (byte) 67);
      this.modelsN = this.decodeObjectArray(stream, (byte) 113);
      this.modelsO = this.decodeObjectArray(stream, (byte) 100);
      this.modelsP = this.decodeObjectArray(stream, (byte) 77);
      this.modelsQ = this.decodeObjectArray(stream, (byte) 12);
      this.modelsR = this.decodeObjectArray(stream, (byte) 92);
      this.modelsS = this.decodeObjectArray(stream, (byte) 100);
      this.stateInts = this.decodeIntArray(stream, -983152139);
      this.pointInts = this.decodeIntArray(stream, 610865395);
      this.countInts = this.decodeIntArray(stream, -1089739711);
      this.indexInts = this.decodeIntArray(stream, 1000794974);
      this.flagInts3 = this.decodeIntArray(stream, -1770452021);
   }

   /**
    * Same steps as drawMinimap without the exception wrapping.
    */
   public void drawMinimap2(RenderContext context, Frame3 model, Transform2 mesh, int cycle) {
      model.setTransform(mesh);
      ConfigSetB[] effects = model.getConfigSets();
      LinkableNode[] parts = model.getLinkedNodes();
      if((this.minimap == null || this.minimap.finished) && (effects != null || null != parts)) {
         this.minimap = EntityTracker.obtain(cycle, false);
      }

      if(this.minimap != null) {
         this.minimap.refresh(context, cycle, effects, parts, false);
      }

   }

   /**
    * Same as getLocModelA, with errors rewrapped under this method's tag.
    */
   public BitmapFont getLocModel(CachedGroupLoader loader, ObjectDecoder decoder, int guard) {
      try {
         BitmapFont font = loader.getModel(decoder, -1209642051 * this.basePackedId3, 661671282);
         loadFailed = font == null;
         return font;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.e(" + ')');
      }
   }

   /**
    * Same lookup as getParamString without the exception wrapping.
    */
   public String getStringParam3(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null == holder) {
            return defaultValue;
         } else {
            return (String) holder.value;
         }
      }
   }

   /**
    * Same lookup as getParamString without the exception wrapping.
    */
   public String getStringParam2(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null == holder) {
            return defaultValue;
         } else {
            return (String) holder.value;
         }
      }
   }

   /**
    * Gives every field its starting value in stored form. Several defaults equal what decode
    * writes for a missing value: groupId, slotX1, slotX2 and slotY match decode's values for a raw
    * 65535, and objectType2 matches what type 6 sets, so an undecoded field and an empty one read
    * alike.
    */
   public SlotTable() {
      this.childIndex = 1468765425;
      this.baseLeft2 = 0;
      this.tintLevel = 0;
      this.tintFlags = 0;
      this.hintLevel3 = 0;
      this.hintFlags = 0;
      this.baseTop = 0;
      this.baseRight2 = 0;
      this.groupId3 = 0;
      this.baseDepth = 0;
      this.baseExtra = 0;
      this.idxC = 0;
      this.slotOffsetA = 0;
      this.slotOffsetB = 0;
      this.aspectWidth = -1265420191;
      this.aspectHeight = 2086013327;
      this.groupId = 816308407;
      this.hasDecoration = false;
      this.slotX1 = 1986837431;
      this.slotX2 = -32294515;
      this.slotY = 1808695505;
      this.hasExtra = false;
      this.lowBound = 0;
      this.highBound = 0;
      this.lowCount = 0;
      this.highCount = 0;
      this.rawTypeId = 0;
      this.hasMarker = false;
      this.sequenceId3 = 0;
      this.scoreValue = 152366915;
      this.scoreFlag = false;
      // modelKey3, basePackedId3 and index15 start at -1 times their stored constant, the same
      // value decode stores when the read gives -1.
      this.modelKey3 = -646767289;
      this.modelVariant = 0;
      this.lockedFlag = false;
      this.colorShift3 = 0;
      this.colorTint3 = 0;
      this.mirroredFlag = false;
      this.hasExtraFlag = true;
      this.objectType2 = -267409395;
      this.scaleIndex = -743752035;
      this.shapeK = 0;
      this.shapeM = 0;
      this.index11 = 0;
      this.index12 = 0;
      this.index13 = 0;
      this.index7 = 0;
      this.index9 = 0;
      this.index10 = 0;
      this.index14 = 51424748;
      this.optionalValueA = 0;
      this.optionalValueB = 0;
      this.rotatedFlag = false;
      this.flipFlag = false;
      this.clipType = 1509348194;
      this.visibleFlag2 = false;
      this.basePackedId3 = 2077687915;
      this.visibleFlag = true;
      this.nameText = "";
      this.dimA = 0;
      this.dimB = 0;
      this.dimC = 0;
      this.resetFlag = false;
      this.dimD = 0;
      this.busyFlag = false;
      // ambientSoundMode starts at the shared PackedFlags.EMPTY, so an undecoded record still
      // holds a non-null value.
      this.ambientSoundMode = PackedFlags.EMPTY;
      this.hasMask = false;
      this.name = "";
      this.defaultIndex = -1525461899;
      this.parentSlot = null;
      this.widthA = 0;
      this.widthB = 0;
      // zeroCounter starts at 0, so widthC2 starts at 0 unless the counter was changed beforehand.
      this.widthC2 = -2090464075 * zeroCounter;
      this.description = "";
      this.decodedFlag = false;
      this.slotId = -1812192885;
      this.labelString = 0;
      this.name2 = null;
      this.gateFlag = false;
      this.gateC = 1172738673;
      this.modelId = -929890297;
      this.idSeed = 1552395061;
      this.index15 = 1987590741;
      this.hasPending = false;
      this.stateFlag = false;
      // stateToken starts at the value clearCachedModels also restores, so a cleared record
      // matches a new one in this field.
      this.stateToken = 720915681;
      this.stateA = 0;
      this.stateB = 0;
      this.stateC = 0;
      this.stateD = 0;
      this.stateE = 0;
      this.stateF = 0;
      this.hashB4 = -694429927;
      this.hashInt3 = -1915447475;
   }

   /**
    * Same lookup as getParamString without the exception wrapping.
    */
   public String getStringParam(int key, String defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null == holder) {
            return defaultValue;
         } else {
            return (String) holder.value;
         }
      }
   }

   /**
    * Same replacement rule as putStringParam: an old node under the key is unlinked before the new
    * one is put.
    */
   public void setStringParam(int key, String value) {
      if(null == this.params) {
         this.params = new NodeTable(16);
         this.params.put(new ObjectHolder(value), key);
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null != holder) {
            holder.unlinkSafe(868577399);
         }

         this.params.put(new ObjectHolder(value), key);
      }
   }

   /**
    * Same steps as setStringParam.
    */
   public void setStringParam2(int key, String value) {
      if(null == this.params) {
         this.params = new NodeTable(16);
         this.params.put(new ObjectHolder(value), key);
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null != holder) {
            holder.unlinkSafe(1922465367);
         }

         this.params.put(new ObjectHolder(value), key);
      }
   }

   /**
    * Same steps as setStringParam.
    */
   public void setStringParam3(int key, String value) {
      if(null == this.params) {
         this.params = new NodeTable(16);
         this.params.put(new ObjectHolder(value), key);
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null != holder) {
            holder.unlinkSafe(-260404017);
         }

         this.params.put(new ObjectHolder(value), key);
      }
   }

   /**
    * Same steps as setStringParam.
    */
   public void setStringParam4(int key, String value) {
      if(null == this.params) {
         this.params = new NodeTable(16);
         this.params.put(new ObjectHolder(value), key);
      } else {
         ObjectHolder holder = (ObjectHolder) this.params.get(key);
         if(null != holder) {
            holder.unlinkSafe(-15998594);
         }

         this.params.put(new ObjectHolder(value), key);
      }
   }

   /**
    * Same steps as removeParam without the exception wrapping.
    */
   public void removeParam2(int key) {
      if(this.params != null) {
         LinkedNode2 node = this.params.get(key);
         if(null != node) {
            node.unlinkSafe(1617103192);
         }
      }

   }

   /**
    * Unloads a group from the store and drops its table, returning early for -1 or a group pinned
    * in modelLoaded2; the next lookup of that group has to load it again.
    */
   public static void releaseModel(int group) {
      if(-1 == group) {
         return;
      }
      if(modelLoaded2[group]) {
         return;
      }
      UrlResource.sharedStore.unloadGroup(group, (byte) -41);
      modelCaches[group] = null;
   }

   /**
    * Same steps as setPlaneModelSecondary without the exception wrapping.
    */
   public void setPlaneModelAlt(int index, short from, short to) {
      if(index >= 5) {
         return;
      }

      if(null == this.cornerY) {
         this.cornerY = new short[5];
         this.cornerYTwo = new short[5];
      }

      this.cornerY[index] = from;
      this.cornerYTwo[index] = to;
   }

   /**
    * Returns null until the world list is loaded (WorldMap2.loaded) or when id lies outside the
    * inclusive min-to-max range. The index is relative to the minimum; for example min 100 and id
    * 105 give objects[5].
    */
   public static NamedDefinition getDefinition(int id, byte guard) {
      try {
         return WorldMap2.loaded && id >= WorldMap2.minId * 425625601 && id <= WorldMap2.maxId * -613556283 ? WorldMap2.objects[id - 425625601 * WorldMap2.minId] : null;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.p(" + ')');
      }
   }

   /**
    * A script op: it reads an int from the script stack and stores
    * CacheResource.defaultLoader.getVirtualLevel of it back onto the stack. The two pointer
    * changes are equal and opposite, so the stack depth is unchanged. Errors are rewrapped with
    * this method's tag.
    */
   static final void defaultState(ScriptState frame, int guard) {
      try {
         int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = CacheResource.defaultLoader.getVirtualLevel(value, (byte) -44);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.uh(" + ')');
      }
   }

   /**
    * A script op that moves the stack pointer down one step and writes 0 into the slot just below
    * the new pointer, so the new top of the int stack holds 0.
    */
   static final void loadDraw(ScriptState frame, int guard) {
      try {
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.aps(" + ')');
      }
   }

   /**
    * A script op that takes the time from Clock.getTimeWithOffset, moves the stack pointer down
    * one step and writes ScriptOpcodes2.getCalendarField of that time into the new top slot.
    */
   static final void getTimeChar(ScriptState frame, int guard) {
      try {
         long time = Clock.getTimeWithOffset(1796037635);
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ScriptOpcodes2.getCalendarField(time);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.aqg(" + ')');
      }
   }

   /**
    * Sorts the whole range of keys, from 0 to keys.length - 1, through
    * AudioResampler.quickSortByKey, which also receives first and second; an empty keys array
    * gives the range 0 to -1.
    */
   public static void sortFloatPairs(int[] keys, float[] first, float[] second, byte guard) {
      try {
         AudioResampler.quickSortByKey(keys, first, second, 0, keys.length - 1, (short) 14384);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.m(" + ')');
      }
   }

   /**
    * Looks up the pooled node for 21 and id through PooledNode2.cachedLookup and enqueues it.
    */
   public static void resetFetch(int id, byte guard) {
      try {
         PooledNode2.cachedLookup(21, id).enqueue(1722747295);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.b(" + ')');
      }
   }

   /**
    * Replaces ConfigLoader.configStore with a new, empty NodeList2, so any list it held before is
    * no longer reachable through that field.
    */
   public static void getDefinition(int guard) {
      try {
         ConfigLoader.configStore = new NodeList2();
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "fi.p(" + ')');
      }
   }

   static {
      // Static starting values; seedW, seedF and seedQ follow firstOption as the menu option
      // numbers.
      seedW = 215111485;
      seedF = -1026218806;
      seedQ = -558428801;
      seedT = -187599032;
      seedG = 186518181;
      seedO = -4605287;
      seedZ = -1597794298;
      seedM = 1129251913;
      seedK = 828272328;
      seedN = 915966743;
      seedJ = 163193005;
      seedX = 52836914;
      seedE = 1981672959;
      seedY = 1602935680;
      seedI = 601586485;
      // Cache limits used by every instance: cacheLarge holds up to 6000000 units of cost
      // (buildModel charges width * height * 4 per part) with 200 as its second argument,
      // cacheMedium 50 models, cacheSmall 8 masks and cacheTiny 4 PageNodes.
      cacheLarge = new LinkedCache(6000000, 200);
      cacheSmall = new LinkedCache(8);
      cacheTiny = new LinkedCache(4);
      cacheMedium = new LinkedCache(50);
      loadFailed = false;
   }

   /*
    * The widget's script listeners and their trigger lists under the names the script ops and
    * event dispatchers use (a setter stores ItemDef.buildArgs' array and sets decodedFlag; a
    * dispatcher hands the array to a script event as its values). The tree does not show which of
    * the listener arrays decode reads (modelsA..modelsS, extraObjects and the trigger int arrays)
    * each of these is, so they stand as fields of their own.
    */
   public Object[] handlerValues;
   public Object[] resizeListeners;
   public Object[] scriptArgs;
   public Object[] handlerArgs;
   public Object[] argsValue;
   public int[] arrayValue;
   public Object[] pattern;
   public int[] patternIds;
   public Object[] menuValues;
   public Object[] listenerArgs;
   public int[] listenerTriggers;
   public Object[] args;
   public Object[] argsString;
   public Object[] clickAction;
   public Object[] dragAction;
   public Object[] formattedText;
   public Object[] handler;
   public Object[] loadScript;
   public Object[] onOpListener;
   public Object[] pendingArgs;
   public Object[] stringValue;
   public Object[] textSecondary;
   public Object[] text;
   public Object[] scriptHandler;
   /*
    * More widget state under the names other files' script ops and dispatchers use; as with the
    * listener names above, the tree does not show which decoded field each is.
    */
   public int[] slotIds;
   public int[] slotCounts;
   public String label;
   public boolean flagged;
   public boolean hasValue;
   public String defaultValue;
   public String targetText;
   public boolean selected;
   public boolean visibilityFlag;
   public boolean enabledFlag;
   public String labelText;
   public int[] intArgs;
   public boolean scriptFlag;
   /** Set from a script's 1/0 (ObjectFilter.setFlagFromStack); read back as 1/0 (PageNode). */
   public boolean flagValue;
   public boolean flag;
   /** The per-widget object state ClientHooks.updateLocalObjects resets for each loaded child. */
   public MapObjectState attachment;
   /**
    * The component's per-slot value lists and the values last compared against them, one per list,
    * Integer.MAX_VALUE marking a slot reset (FloatGrid.resetEntry). Absent: no decode in the tree
    * fills entries, so a reset throws as it does for a component without them.
    */
   public int[][] entries;
   public int[] entryValues;
   /** The handler arguments ScriptCommands.setStringResult sets (handlerArgs, pendingArgs, argsString stand with the other listeners). */
   public Object[] textValue;
   /** The flags the script ops and the interface updates (IntRaster, types 23, 7, 21 and 22) set. */
   public boolean toggled;
   public boolean enabled;
   public boolean blockInput;
   public boolean showBorder;

   /** Set by the hide op (SoundPlayer.playStaticTrack: 1 hides, anything else shows). */
   public boolean hidden;
   /** Cleared by Actor.runScriptB before the component is marked for redraw. */
   public boolean active;
   /**
    * The listener arguments (ItemDef.buildArgs output) fired when target mode ends on this
    * component (ModelHolder.clearSelection); no op in the tree sets them.
    */
   public Object[] targetRef;
   /** The listener arguments ParticleType.setStringFromStack sets from a script signature. */
   public Object[] textPrimary;
   /**
    * The name-list entry's text the copy op gives the component (AnimatedSprite.setTargetTexture:
    * Entity.texture while the list is loaded and the index is below the entry count). Nothing in
    * the tree shows which of the component's drawn texts it is, so it stands as its own field.
    */
   public String texture;
}
