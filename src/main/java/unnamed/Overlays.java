/*
 * A closed set of 23 constant instances, each with a code and a stackSlots count; WORD_SET and
 * UNFLAGGED_ROOF are second names for two of them. Every code accessor returns the stored code
 * times -709709013. Each static range test compares its argument with constants' codes in that
 * same form, so callers pass values as getCode returns them. values, listAll and valuesCopy each
 * build a new array of all 23 in one fixed order, so a caller may change it freely. The class also
 * holds two script handlers that pop from a ScriptState, and a display scale helper.
 */
package unnamed;

public class Overlays implements IndexedValue {
   /**
    * The constructors take (code, stackSlots); across the 23 instances the code arguments cover 0
    * to 22 with no repeats.
    */
   public static final Overlays NAME_SET = new Overlays(11, 2);
   public static final Overlays CHAR_SET = new Overlays(10, 2);
   public static final Overlays BYTE_SET = new Overlays(3, 0);
   static final Overlays RANGE_START = new Overlays(18, 2);
   public static final Overlays MARKER = new Overlays(9, 2);
   /** The diagonal wall shape under the name WallPlacement tests it by. */
   static final Overlays WORD_SET = MARKER;
   public static final Overlays INT_SET = new Overlays(4, 1);
   public static final Overlays LONG_SET = new Overlays(5, 1);
   public static final Overlays FLOAT_SET = new Overlays(6, 1);
   public static final Overlays DOUBLE_SET = new Overlays(7, 1);
   public static final Overlays SHORT_SET = new Overlays(2, 0);
   public static final Overlays WIDE_SET = new Overlays(22, 3);
   public static final Overlays LIST_SET = new Overlays(13, 2);
   static final Overlays NONE_SET = new Overlays(14, 2);
   static final Overlays ENUM_SET = new Overlays(15, 2);
   static final Overlays FLAG_SET = new Overlays(16, 2);
   static final Overlays TAG_SET = new Overlays(17, 2);
   static final Overlays RANGE_END = new Overlays(21, 2);
   static final Overlays COUNT_SET = new Overlays(19, 2);
   static final Overlays ALT_SET = new Overlays(20, 2);
   public static final Overlays EMPTY = new Overlays(0, 0);
   /**
    * Stored as the constructor argument times 9094433; the constants pass 0 to 3 for it.
    */
   public final int stackSlots;
   static final Overlays FIRST_SET = new Overlays(12, 2);
   public static final Overlays BOOL = new Overlays(1, 0);
   /**
    * Stored as the constructor argument times -1137282173; read it through getCode or an
    * equivalent accessor, which applies -709709013.
    */
   public final int code;
   public static final Overlays HIGH_SET = new Overlays(8, 1);
   /**
    * The roof shape whose locs set no roof flag on their tile (SceneLoader). Which of the roof
    * shapes (FIRST_SET to TAG_SET, OverlayCheck.inRange) it is the tree doesn't tell: the first of
    * them is chosen.
    */
   static final Overlays UNFLAGGED_ROOF = FIRST_SET;

   /**
    * True for codes from EMPTY's up to BYTE_SET's inclusive, or exactly MARKER's; isPrimaryCodeAlt
    * is the same test.
    */
   public static boolean isPrimaryCode(int value) {
      return value >= -709709013 * EMPTY.code && value <= BYTE_SET.code * -709709013 || MARKER.code * -709709013 == value;
   }

   /**
    * Inclusive test between FIRST_SET's and TAG_SET's codes; isSecondRange and isSecondRangeAlt
    * repeat it.
    */
   public static boolean isSecondaryRange(int value) {
      return value >= FIRST_SET.code * -709709013 && value <= TAG_SET.code * -709709013;
   }

   /**
    * getTypeCode, getOpcode, getId and key all return this same product.
    */
   @Override
   public int getCode() {
      return -709709013 * code;
   }

   /**
    * Both fields are scaled on the way in; the catch only rewraps a RuntimeException under the
    * st.<init> tag.
    */
   Overlays(int code, int stackSlots) {
      try {
         this.code = -1137282173 * code;
         this.stackSlots = stackSlots * 9094433;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "st.<init>(" + ')');
      }
   }

   @Override
   public int getTypeCode() {
      return -709709013 * code;
   }

   /**
    * Inclusive test between RANGE_START's and RANGE_END's codes; isMidRange and isHighRange are
    * the same test.
    */
   public static boolean isWideRange(int value) {
      return value >= RANGE_START.code * -709709013 && value <= RANGE_END.code * -709709013;
   }

   /**
    * Builds a new array on each call, in this listed order rather than declaration order; listAll
    * and values give the same sequence.
    */
   public static Overlays[] valuesCopy() {
      return new Overlays[]{NONE_SET, MARKER, BYTE_SET, DOUBLE_SET, INT_SET, FLAG_SET, SHORT_SET, WIDE_SET, ALT_SET, CHAR_SET, RANGE_START, FIRST_SET, FLOAT_SET, BOOL, LIST_SET, NAME_SET, EMPTY, HIGH_SET, LONG_SET, ENUM_SET, TAG_SET, COUNT_SET, RANGE_END};
   }

   public static Overlays[] listAll() {
      return new Overlays[]{NONE_SET, MARKER, BYTE_SET, DOUBLE_SET, INT_SET, FLAG_SET, SHORT_SET, WIDE_SET, ALT_SET, CHAR_SET, RANGE_START, FIRST_SET, FLOAT_SET, BOOL, LIST_SET, NAME_SET, EMPTY, HIGH_SET, LONG_SET, ENUM_SET, TAG_SET, COUNT_SET, RANGE_END};
   }

   public static boolean isPrimaryCodeAlt(int value) {
      return value >= -709709013 * EMPTY.code && value <= BYTE_SET.code * -709709013 || MARKER.code * -709709013 == value;
   }

   public static boolean isMidRange(int value) {
      return value >= RANGE_START.code * -709709013 && value <= RANGE_END.code * -709709013;
   }

   /**
    * Inclusive test from INT_SET's code to HIGH_SET's; isMidSpanAgain is the same.
    */
   static boolean isMidSpan(int value) {
      return value >= INT_SET.code * -709709013 && value <= -709709013 * HIGH_SET.code;
   }

   static boolean isMidSpanAgain(int value) {
      return value >= INT_SET.code * -709709013 && value <= -709709013 * HIGH_SET.code;
   }

   public static Overlays[] values() {
      return new Overlays[]{NONE_SET, MARKER, BYTE_SET, DOUBLE_SET, INT_SET, FLAG_SET, SHORT_SET, WIDE_SET, ALT_SET, CHAR_SET, RANGE_START, FIRST_SET, FLOAT_SET, BOOL, LIST_SET, NAME_SET, EMPTY, HIGH_SET, LONG_SET, ENUM_SET, TAG_SET, COUNT_SET, RANGE_END};
   }

   public static boolean isSecondRange(int value) {
      return value >= FIRST_SET.code * -709709013 && value <= TAG_SET.code * -709709013;
   }

   public static boolean isSecondRangeAlt(int value) {
      return value >= FIRST_SET.code * -709709013 && value <= TAG_SET.code * -709709013;
   }

   @Override
   public int getOpcode() {
      return -709709013 * code;
   }

   /**
    * Same product as getCode, with any RuntimeException wrapped under the st.w tag.
    */
   @Override
   public int getId(int dummy) {
      try {
         return -709709013 * code;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "st.w(" + ')');
      }
   }

   public static boolean isHighRange(int value) {
      return value >= RANGE_START.code * -709709013 && value <= RANGE_END.code * -709709013;
   }

   /**
    * Pops an index and pushes one string. The entry's name is pushed only when client.listState is 2
    * and the index is below client.userEntryCount. Otherwise "" is pushed, so the stack depth is the same
    * either way.
    */
   static final void pushPlayerName(ScriptState frame, int dummy) {
      try {
         // The index is taken off the int stack before the check, so it is consumed even when ""
         // is pushed.
         int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // listState is tested first, so the count comparison matters only when the list is in
         // state 2.
         if(636735923 * client.listState == 2 && index < 1342128571 * client.userEntryCount) {
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = client.userEntries[index].name;
         } else {
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "st.xa(" + ')');
      }
   }

   /**
    * Consumes four ints: x, y and z as floats, and a duration in milliseconds turned into seconds
    * (2500 becomes 2.5F). It then gives the shared AnimatedSprite a Vec3 position and that
    * duration.
    */
   static final void pushPointEffect(ScriptState frame, int dummy) throws TextComparator {
      try {
         // One pointer update drops all four values, which are then read at the new base and the
         // three slots above it.
         frame.stackPointer -= 1111330868;
         float x = (float)frame.intStack[291343045 * frame.stackPointer];
         float y = (float)frame.intStack[291343045 * frame.stackPointer + 1];
         float z = (float)frame.intStack[291343045 * frame.stackPointer + 2];
         float seconds = (float)frame.intStack[291343045 * frame.stackPointer + 3] / 1000.0F;
         // Chosen: of Camera2's two int-guarded point-and-distance setters, the camera side.
         AnimatedSprite.sharedInstance.setPositionAndDistance(Vec3.obtainXyz(x, y, z), seconds, -1593581280);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "st.alf(" + ')');
      }
   }

   /**
    * 4 when the shared buffer's highDpi flag is set, otherwise 1; any RuntimeException is wrapped
    * under the st.nf tag.
    */
   public static int getScaleFactor(int dummy) {
      try {
         return PlayerUpdater.sharedBuffer.highDpi?4:1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "st.nf(" + ')');
      }
   }

   /**
    * The guard plays no part; the result equals getCode().
    */
   @Override
   public int key(int guard) {
      return getCode();
   }
}
