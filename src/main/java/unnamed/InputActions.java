/*
 * A ParticleType whose four overridden callbacks each call DefinitionLoader.logout with true and a
 * distinct short constant, plus two static helpers: one rewrites a value on a script int stack,
 * the other sorts String keys while keeping a parallel int array aligned. Runtime failures in
 * apply and in both helpers are rethrown through ErrorWrap.wrapException with a short method tag.
 */
package unnamed;

public class InputActions extends ParticleType {
   @Override
   public void stop() {
      DefinitionLoader.logout(true, (short)-20568);
   }

   @Override
   public void apply(int unused) {
      try {
         DefinitionLoader.logout(true, (short)-29092);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abt.w(").append(')').toString());
      }
   }

   @Override
   public void update() {
      DefinitionLoader.logout(true, (short)-8347);
   }

   @Override
   public void start() {
      DefinitionLoader.logout(true, (short)-3645);
   }

   InputActions(ByteStream stream) {
      super(stream);
   }

   /**
    * The pointer moves forward for the read and back by the same amount for the write, so it ends
    * where it started; the value read goes through networkSender.inputOption.convert and lands at
    * the restored index minus one.
    */
   static final void negateTopInt(ScriptState state, byte unused) {
      try {
         int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.inputOption.convert(value, -1922254425);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abt.ats(").append(')').toString());
      }
   }

   // quicksort of keys, moving the matching values along with them
   static void sortByKeys(String[] keys, int[] values, int low, int high, int unused) {
      try {
         if(low < high) {
            int middle = (low + high) / 2;
            int store = low;
            String pivot = keys[middle];
            keys[middle] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[middle];
            values[middle] = values[high];
            values[high] = pivotValue;

            for(int i = low; i < high; ++i) {
               // The test is "< 0" on even i and "<= 0" on odd i, so keys equal to the pivot are
               // split between both sides; a null pivot sends every key left, and null keys never
               // go left of a non-null pivot, so nulls collect at the end.
               if(pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
                  String key = keys[i];
                  keys[i] = keys[store];
                  keys[store] = key;
                  int value = values[i];
                  values[i] = values[store];
                  values[store++] = value;
               }
            }

            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            sortByKeys(keys, values, low, store - 1, 1792235502);
            sortByKeys(keys, values, 1 + store, high, -550892292);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abt.q(").append(')').toString());
      }
   }
}
