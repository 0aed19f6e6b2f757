/*
 * Record of a hash key, flags, size, count and label. Each number is kept as stored and read back
 * multiplied by a fixed constant, and several getters return the same value for one field. The
 * static members do not touch a record: one script stack operation reads values from a
 * ScriptState, a decimal parser forwards to PlayerStateType, and a sweep unlinks tasks from
 * ListHolder.list.
 */
package unnamed;

public class HashedRecord {
   /**
    * All four key getters (getKey, getHashKey, getKeyAlt, getKeyRaw) multiply this by the same
    * constant, so they always agree.
    */
   int hashKey;
   int flags;
   int size;
   int count;
   /**
    * Returned unchanged by getText, getName, getLabel and getTitle.
    */
   String label;

   /**
    * A RuntimeException in these try blocks is rethrown as whatever ErrorWrap.wrapException builds
    * from it and the short method tag.
    */
   public int getKey(int unused) {
      try {
         return this.hashKey * 1618067683;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.t(" + ')');
      }
   }

   public String getText(int unused) {
      try {
         return this.label;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.p(" + ')');
      }
   }

   /**
    * The form the overlay label pass (ObjectDefinition8) reads the label with: the same as getText.
    */
   public String getName(int unused) {
      return this.getText(unused);
   }

   HashedRecord() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.<init>(" + ')');
      }
   }

   public int getHashKey() {
      return this.hashKey * 1618067683;
   }

   public int getCount(int unused) {
      try {
         return this.count * 1307181765;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.q(" + ')');
      }
   }

   public int getSize(int unused) {
      try {
         return -587082107 * this.size;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.f(" + ')');
      }
   }

   public String getLabel() {
      return this.label;
   }

   public int getCountValue() {
      return this.count * 1307181765;
   }

   public int getFlagsValue() {
      return 639213241 * this.flags;
   }

   public int getSizeValue() {
      return -587082107 * this.size;
   }

   public int getSizeAlt() {
      return -587082107 * this.size;
   }

   public int getCountAlt() {
      return this.count * 1307181765;
   }

   public String getTitle() {
      return this.label;
   }

   public int getFlags(byte unused) {
      try {
         return 639213241 * this.flags;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.w(" + ')');
      }
   }

   public int getKeyAlt() {
      return this.hashKey * 1618067683;
   }

   public int getKeyRaw() {
      return this.hashKey * 1618067683;
   }

   static final void lookupSettingOp(ScriptState frame, int unused) {
      try {
         // Moves the stack pointer by a fixed step so that the two operands sit at the scaled
         // position and in the slot after it.
         frame.stackPointer -= -1591818214;
         int first = frame.intStack[291343045 * frame.stackPointer];
         int second = frame.intStack[291343045 * frame.stackPointer + 1];
         // The pointer is moved once more, and LevelTable.lookupSettingValue(first, second) is
         // stored in the slot just below it.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = LevelTable.lookupSettingValue(first, second, true, 1515408337);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.vj(" + ')');
      }
   }

   public static int parseDecimal(CharSequence text, byte unused) {
      try {
         // Radix 10 with the flag set; PlayerStateType.parseRadixInt decides how text that is not
         // a number is handled.
         return PlayerStateType.parseRadixInt(text, 10, true, -1930873248);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.t(" + ')');
      }
   }

   static void unlinkEnabledTasks(byte unused) {
      try {
         ScheduledTask task;
         // Walks ListHolder.list from first() via next(). Each task whose scaled state
         // Camera.isSpecialCode accepts is unlinked through ScriptOps.unlinkNode while the walk
         // goes on.
         for(task = (ScheduledTask)ListHolder.list.first(1625922298); null != task; task = (ScheduledTask)ListHolder.list.next(-822105143)) {
            if(Camera.isSpecialCode(task.state * -888428341, 1380825830)) {
               ScriptOps.unlinkNode(task, 16711680);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pp.d(" + ')');
      }
   }
}
