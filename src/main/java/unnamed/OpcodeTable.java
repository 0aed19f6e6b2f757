/*
 * Holds named integer constants whose values equal the numbers in their names, plus one script
 * handler that copies a value from the int stack into a numbered parameter slot. The constructor
 * always throws, so the class is never instantiated.
 */
package unnamed;

public class OpcodeTable {

   /**
    * OPCODE_4 is package-private; every other constant is public.
    */
   public static final int OPCODE_26 = 26;
   public static final int OPCODE_16 = 16;
   public static final int OPCODE_22 = 22;
   public static final int OPCODE_20 = 20;
   public static final int OPCODE_11 = 11;
   public static final int OPCODE_23 = 23;
   public static final int OPCODE_42 = 42;
   public static final int OPCODE_25 = 25;
   public static final int OPCODE_3 = 3;
   public static final int OPCODE_33 = 33;
   public static final int OPCODE_9 = 9;
   public static final int OPCODE_5 = 5;
   public static final int OPCODE_39 = 39;
   public static final int OPCODE_7 = 7;
   public static final int OPCODE_40 = 40;
   public static final int OPCODE_27 = 27;
   public static final int OPCODE_12 = 12;
   public static final int OPCODE_31 = 31;
   public static final int OPCODE_18 = 18;
   public static final int OPCODE_21 = 21;
   public static final int OPCODE_37 = 37;
   public static final int OPCODE_41 = 41;
   public static final int OPCODE_8 = 8;
   public static final int OPCODE_29 = 29;
   public static final int OPCODE_28 = 28;
   public static final int OPCODE_15 = 15;
   public static final int OPCODE_35 = 35;
   public static final int OPCODE_1 = 1;
   public static final int OPCODE_14 = 14;
   public static final int OPCODE_34 = 34;
   public static final int OPCODE_24 = 24;
   static final int OPCODE_4 = 4;
   public static final int OPCODE_2 = 2;
   public static final int OPCODE_6 = 6;
   public static final int OPCODE_36 = 36;
   public static final int OPCODE_10 = 10;
   public static final int OPCODE_30 = 30;
   public static final int OPCODE_13 = 13;
   public static final int OPCODE_17 = 17;
   public static final int OPCODE_38 = 38;
   public static final int OPCODE_32 = 32;


   OpcodeTable() throws Throwable {
      try {
         // An Error is not a RuntimeException, so the catch never applies and construction always
         // throws.
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "lg.<init>(" + ')');
      }
   }

   static final void setRegisterFromStack(SlotTable slots, EntryTable entries, ScriptState frame, int dummy) {
      try {
         // The value is popped first, so the script pushes the slot before the value.
         int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         int slot = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // Slots 1 to 10 map to parameter indices 0 to 9: slot 3 with value 7 sets index 2 to 7.
         // Other slots are dropped without error, after both values have already been popped.
         if(slot >= 1 && slot <= 10) {
            slots.setParamInt(slot - 1, value, 62374985);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "lg.jr(" + ')');
      }
   }
}
