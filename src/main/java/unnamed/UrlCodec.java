package unnamed;

/**
 * The constructor always throws, so only the static members are usable. Every method rethrows
 * runtime exceptions wrapped with a tag naming it.
 */
public class UrlCodec {
   // The param id of the selected target mode (Alignment.applyScene stores it beside
   // ComponentOps.sequence); the menu builders look its default up and test items against it.
   // Read as pendingCount * 162521445; the readers take -1 as no param.
   static int pendingCount;

   public static final int ONE = 1;

   public static final int FIVE = 5;

   public static final int TWO = 2;

   public static final int THREE = 3;

   public static final int SIX = 6;

   public static final int FOUR = 4;

   static int value;

   public static void reset(byte i) {
      try {
         ClientUtils.clearStaticCaches(-1418708335);
         PacketFactory.cached = null;
      }
      catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ml.as(" + ')');
      }
   }

   static void setNodeFlag(int id, boolean bool, int i) {
      try {
         CacheNode node = (PooledNode2.cachedLookup(22, id));
         node.flushNode((byte) 1);
         // False always stores 0; true stores the constant itself. The node is flushed before the
         // new value is written.
         node.value = -1311271909 * (bool ? 1 : 0);
      }
      catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ml.ak(" + ')');
      }
   }

   // The form the error report and the script op call urlEncode by.
   public static String encodeUrl(CharSequence sequence, int i) {
      return urlEncode(sequence, i);
   }

   // Letters, digits and . - * _ pass through, spaces become '+', anything else becomes %XX of its byte value
   public static String urlEncode(CharSequence sequence, int i) {
      try {
         int length = sequence.length();
         StringBuilder stringbuilder = new StringBuilder(length);
         for (int index = 0; index < length; index++) {
            char c = sequence.charAt(index);
            if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z'
                  || c >= '0' && c <= '9' || '.' == c || c == '-'
                  || '*' == c || c == '_') stringbuilder.append(c);
            else if (' ' == c) stringbuilder.append('+');
            else {
               // Each remaining char becomes a single byte, so it yields exactly one %XX triple.
               byte b = (AttributeSet.toCp1252Byte(c, -1289425435));
               stringbuilder.append('%');
               // The mask drops sign extension from the signed byte: -23 shifts to -2, and & 15
               // gives 14, so the output is %E9.
               int high = b >> 4 & 15;
               // 55 + 10 is 'A' and 48 is '0', so hex digits come out upper case.
               if (high >= 10) stringbuilder.append((char) (55 + high));
               else stringbuilder.append((char) (48 + high));
               int low = b & 15;
               if (low >= 10) stringbuilder.append((char) (55 + low));
               else stringbuilder.append((char) (48 + low));
            }
         }
         return stringbuilder.toString();
      }
      catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ml.w(" + ')');
      }
   }

   static final void applySelectedOperand(ScriptState state, byte i) {
      try {
         // The ready list is used while the script is running, otherwise the pending list.
         WidgetSlot slot = (state.running ? state.readyList
               : state.pendingList);
         CacheProvider.applyStringOperand(slot.slot, slot.index,
               state, 1112460479);
      }
      catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ml.ne(" + ')');
      }
   }

   static final void skipInstruction(ScriptState state, short i) {
      try {
         /* empty */
      }
      catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ml.avq(" + ')');
      }
   }

   // Pops an int from the script stack and stores whether it equals 1
   static final void popFlag(SlotTable table, EntryTable entries,
         ScriptState state, int i) {
      try {
         table.scriptFlag = (state.intStack[(state.stackPointer -= -795909107)
               * 291343045] == 1);
      }
      catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ml.ck(" + ')');
      }
   }

   UrlCodec() throws Throwable {
      try {
         throw new Error();
      }
      catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ml.<init>(" + ')');
      }
   }
}
