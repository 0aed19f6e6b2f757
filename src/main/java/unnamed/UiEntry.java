/*
 * Holds a slot number and the ModelData found for it, read from a stream. It also has a script op
 * that pushes two strings for a user entry.
 */
package unnamed;

public class UiEntry {

   public int slot;
   public ModelData component;
   public int[] values;
   public static String text;

   /**
    * Reads an unsigned short slot and looks up its model; values is left null.
    */
   public static UiEntry read(ByteStream buffer) {
      UiEntry entry = new UiEntry();
      entry.slot = buffer.readShortUnsignedF((short)19481) * 301152149;
      entry.component = ItemDef.sharedInstance.findModel(-59352131 * entry.slot, 2022910557);
      return entry;
   }

   static final void pushUiEntry(ScriptState state, int unused) {
      try {
         state.stackPointer -= -795909107;
         int index = state.intStack[291343045 * state.stackPointer];
         // A negative index passes this check and then throws at the array access, where the
         // exception is wrapped.
         if (2 == client.listState * 636735923 && index < 1342128571 * client.userEntryCount) {
            Entity worldEntry = client.userEntries[index];
            state.mark += 306091383;
            state.objectStack[-644688825 * state.mark - 1] = worldEntry.name;
            if(null != worldEntry.previousName) {
               state.mark += 306091383;
               state.objectStack[-644688825 * state.mark - 1] = worldEntry.previousName;
            } else {
               state.mark += 306091383;
               state.objectStack[-644688825 * state.mark - 1] = "";
            }

         } else {
            // Both branches push exactly two strings, so a caller can always pop two.
            state.mark += 306091383;
            state.objectStack[-644688825 * state.mark - 1] = "";
            state.mark += 306091383;
            state.objectStack[-644688825 * state.mark - 1] = "";
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kj.xz(" + ')');
      }
   }
}
