/*
 * Defines seven fixed FieldType constants, each holding a numeric id and a boolean flag, and finds
 * them again by id through fromId. Two script handlers push values onto a ScriptState's int stack.
 */
package unnamed;

public class FieldType {
   public static final FieldType NONE = new FieldType(0, false);

   public static final FieldType INT = new FieldType(1, false);

   static final FieldType LONG = new FieldType(2, true);

   public static final FieldType STRING = new FieldType(3, false);

   static final FieldType BOOLEAN = new FieldType(4, true);

   static final FieldType LOCATION = new FieldType(5, true);

   static final FieldType ARRAY = new FieldType(6, true);

   public static ComponentHost valueCache;

   public final int typeId;

   final boolean flagged;

   public static FieldType fromId(int id) {
      // Tests id against each constant in declaration order, each typeId scaled by the same
      // multiplier, and returns null when none match.
      return NONE.typeId * 1556330165 == id?NONE:(id == 1556330165 * INT.typeId?INT:(id == LONG.typeId * 1556330165?LONG:(STRING.typeId * 1556330165 == id?STRING:(id == 1556330165 * BOOLEAN.typeId?BOOLEAN:(LOCATION.typeId * 1556330165 == id?LOCATION:(id == 1556330165 * ARRAY.typeId?ARRAY:null))))));
   }

   /**
    * fromId, with the guard PlayerUpdater passes when it reads a camera update block.
    */
   static FieldType fromId(int id, int dummy) {
      return fromId(id);
   }

   public boolean isFlagged(int unused) {
      try {
         return this.flagged;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gh.w(" + ')');
      }
   }

   FieldType(int typeId, boolean flagged) {
      try {
         // The id is stored scaled, and fromId compares against typeId times 1556330165, so the
         // two constants have to change together.
         this.typeId = typeId * -867039331;
         this.flagged = flagged;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gh.<init>(" + ')');
      }
   }

   static final void opPushRandomValue(ScriptState state, byte unused) {
      try {
         // Pushes BlockStore.cacheInstance.currentValue onto the int stack.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = BlockStore.cacheInstance.currentValue((byte)102);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gh.wq(" + ')');
      }
   }

   static final void opRandomPowerOfTwo(ScriptState state, short unused) {
      try {
         state.stackPointer -= -1591818214;
         int first = state.intStack[state.stackPointer * 291343045];
         int second = state.intStack[1 + state.stackPointer * 291343045];
         // Out-of-range input pushes 256 in place of the computed value
         if(first > 700 || second > 700) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 256;
            return;
         }

         // Math.random is in [0, 1), so with first 100 and second 100 the exponent lies in [7, 9)
         // and the rounded result falls between 128 and 512; in general the range runs from
         // 2^((800 - first)/100) up to just under 2^((800 + second)/100).
         double exponent = (Math.random() * (first + second) - first + 800.0D) / 100.0D;
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int)(Math.pow(2.0D, exponent) + 0.5D);

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gh.abh(" + ')');
      }
   }
}
