/*
 * Holds one state record of byte, int and flag fields with its defaults, alongside int constants
 * and static helpers. The helpers are script operations. Each reads operands from a ScriptState's
 * stacks, resolves them against widgets, item definitions, a collision map or a name hash, then
 * writes a result back or triggers an action. Two predicates reject the codes 1 and 7, and a
 * converter round-trips text through the Cp1252 codec.
 */
package unnamed;

public class PlayerState {

   static final int BUFFER_SIZE_LARGE = 512;
   static final int FLAG_SMALL = 1;
   public boolean flagged;
   static final int MODE_THREE = 3;
   public static final int STATE_SEVEN = 7;
   public static final int MODE_FIVE = 5;
   public static final int STATE_ONE = 1;
   public short lastCode;
   public static final int STATE_TWO = 2;
   public byte kind;
   public static final int STATE_FIVE = 5;
   static final int FLAG_ONE = 1;
   public byte level;
   static final int MODE_FOUR = 4;
   static final int FLAG_EIGHT = 8;
   static final int FLAG_SIXTEEN = 16;
   static final int FLAG_THIRTYTWO = 32;
   public int[] slots;
   static final int FLAG_128 = 128;
   static final int FLAG_256 = 256;
   public byte priority;
   public static final int MODE_THREE_PUBLIC = 3;
   static final int FLAG_2048 = 2048;
   static final int FLAG_4096 = 4096;
   static final int FLAG_SIXTEEN_B = 16;
   public byte status;
   public static final int ZERO_INDEX = 0;
   static final int FLAG_128_B = 128;
   static final int FLAG_256_B = 256;
   static final int FLAG_1024 = 1024;
   public static final byte ACTION_NONE = 0;
   public static final byte KIND_ONE = 1;
   static final int MODE_ZERO = 0;
   static final int FLAG_TWO_B = 2;
   public byte stage;
   static final int FLAG_EIGHT_B = 8;
   public int seed;
   public static final int STATE_THIRTEEN = 13;
   byte[] buffer;
   public int counter;
   public byte phase;
   static final int FLAG_TWO = 2;
   static final int FLAG_64 = 64;
   public RenderModeKind owner;
   public static final int MODE_FOUR_PUBLIC = 4;
   static final int SIZE_512_B = 512;
   public byte group;
   public static final int ACTION_ZERO = 0;
   public static final int ACTION_ONE = 1;
   public static final int ACTION_TWO = 2;
   public static final int ACTION_THREE = 3;
   public static final int ACTION_FOUR = 4;
   static final int MODE_FOUR_B = 4;
   public static final int STATE_SIX = 6;
   public static final int STATE_NINE = 9;
   public static final int STATE_EIGHT = 8;
   static final int FLAG_THIRTYTWO_B = 32;
   public static final int STATE_ELEVEN = 11;
   public int score;
   public static final int FLAG_SIXTEEN_C = 16;
   static final int FLAG_ONE_B = 1;
   public byte tier;
   static final int FLAG_TWO_C = 2;
   public byte ticks;
   public boolean paused;
   public boolean ready;
   public byte mode;
   static final int FLAG_64_B = 64;
   public byte rank;
   static final int MODE_FOUR_C = 4;


   public static boolean isValidMode(int mode) {
      // Returns false only for 1 and 7, e.g. 7 gives false and 3 gives true; the rule is the same
      // as in isValidCode.
      return mode == 1 || mode == 7 ? false : true;
   }

   public static boolean isValidCode(int code) {
      return code != 1 && code != 7;
   }

   PlayerState() {
      try {
         // status and priority start at -1, and the other numeric fields start at 0. owner starts
         // at RenderModeKind.NONE, slots and buffer at null, and seed gets a fixed constant.
         this.seed = -231651269;
         this.slots = null;
         this.buffer = null;
         this.phase = 0;
         this.level = 0;
         this.flagged = false;
         this.owner = RenderModeKind.NONE;
         this.status = -1;
         this.kind = 0;
         this.group = 0;
         this.stage = 0;
         this.tier = 0;
         this.score = 0;
         this.ticks = 0;
         this.paused = false;
         this.ready = false;
         this.rank = 0;
         this.priority = -1;
         this.mode = 0;
         this.lastCode = 0;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "de.<init>(" + ')');
      }
   }

   static final void executeIntOp(ScriptState frame, int guard) {
      try {
         int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // Hands the widget, the model cache at widgetId >> 16 and the frame to
         // readComponentState.
         BitmapFont.readComponentState(SceneObjectList.getWidgetById(widgetId, (short)32503), SlotTable.modelCaches[widgetId >> 16], frame, -1553681461);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "de.dq(" + ')');
      }
   }

   static final void pushStringSubstring(ScriptState frame, byte guard) {
      try {
         String text = (String)frame.objectStack[(frame.mark -= 306091383) * -644688825];
         // The string comes from objectStack. When it starts with either of two StringConstants
         // entries, its first seven characters are dropped before hashing.
         if(text.startsWith(StringConstants.getString(0, (short)1459)) || text.startsWith(StringConstants.getString(1, (short)-20571))) {
            text = text.substring(7);
         }

         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = NameHash.hashString(text, -1921708817);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "de.yz(" + ')');
      }
   }

   static final void pushArrayElement(ScriptState frame, byte guard) {
      try {
         // Moves stackPointer by twice the single-operand step (-1591818214 = 2 × -795909107) and
         // reads two adjacent slots: the item id, then the index.
         frame.stackPointer -= -1591818214;
         int itemId = frame.intStack[frame.stackPointer * 291343045];
         int index = frame.intStack[291343045 * frame.stackPointer + 1];
         // Pushes that item's flags[index]; an index outside the array throws, and the exception
         // is rethrown wrapped.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ItemDef.sharedInstance.lookup(itemId, 1080105438).flags[index];
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "de.aeq(" + ')');
      }
   }

   static final void sendMapAction(ScriptState frame, byte guard) {
      try {
         int packed = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // Nothing happens when there is no default collision map or addFlagsSpan returns false.
         // On success, entries 1 and 2 of the shared coordBuffer it was given go to setDragOffset.
         CollisionMap mapper = ImageSlot.getDefaultState((byte)-1);
         // plane in bits 28-29, x in bits 14-27, y in bits 0-13
         if(mapper != null && mapper.addFlagsSpan(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, ScriptConstants2.coordBuffer, (byte)-41)) {
            ClientHelpers2.setDragOffset(ScriptConstants2.coordBuffer[1], ScriptConstants2.coordBuffer[2], -2130735067);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "de.agx(" + ')');
      }
   }

   public static String toSafeString(CharSequence text, int guard) {
      try {
         // Text is encoded to Cp1252 bytes and decoded back; a null decode becomes the empty
         // string, so the result is never null.
         String result = Cp1252Codec.decodeBytes(Cp1252Codec.encodeToBytes(text));
         if(result == null) {
            result = "";
         }

         return result;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "de.f(" + ')');
      }
   }
}
