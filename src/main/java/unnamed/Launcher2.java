/*
 * Applies launch arguments as client commands, stores item ids and counts in slots of cached
 * inventories, and allocates the client's script arrays from values on the script stack.
 */
package unnamed;

public class Launcher2 {

   boolean active;
   int index;
   boolean dirty;
   int count;
   int offset;
   static ArchiveCache instance;


   Launcher2() {
      try {
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "k.<init>(" + ')');
      }
   }

   /**
    * When there is more than one argument, each is run in turn through ArgState.inputText and
    * processCommand until a "pause" argument stops the loop. A single argument is instead appended
    * to the input text and the caret moves past it. At least one argument is expected, since that
    * branch reads args[0].
    */
   static void applyArgs(String[] args, int unused) {
      try {
         if(args.length > 1) {
            for(int i = 0; i < args.length; ++i) {
               if(args[i].startsWith("pause")) {
                  // Five seconds is kept when the text from the seventh character on is missing or
                  // not a number: "pause 10" gives 10, while "pause" alone makes substring throw
                  // and keeps 5.
                  int seconds = 5;

                  try {
                     seconds = Integer.parseInt(args[i].substring(6));
                  } catch (Exception ex) {
                     ;
                  }

                  LogWriter.print("Pausing for " + seconds + " seconds...", 1411559543);
                  // the remaining arguments are resumed after the pause
                  ArgState.stateNames = args;
                  ArgState.scriptLine = 998900993 * (1 + i);
                  // The resume time is the current clock plus the pause in milliseconds.
                  IdleRequestHandler.lastResetTime = (Clock.getTimeWithOffset(-253920078) + seconds * 1000) * -4921058859002077149L;
                  return;
               }

               ArgState.inputText = args[i];
               ObjectDefinition2.processCommand(false, (byte)48);
            }
         } else {
            ArgState.inputText = ArgState.inputText + args[0];
            ArgState.caretPos += args[0].length() * -320001185;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "k.o(" + ')');
      }
   }

   static void setCacheEntry(int containerId, int slot, int itemId, int quantity, boolean secondary, byte unused) {
      try {
         // The secondary flag sets the int sign bit, so the two variants of one container are
         // stored under different keys.
         long key = containerId | (secondary ? Integer.MIN_VALUE : 0);
         Inventory inventory = (Inventory)Inventory.smallCache.get(key);
         if(inventory == null) {
            inventory = new Inventory();
            Inventory.smallCache.put(inventory, key);
         }

         int[] ids;
         int[] counts;
         int i;
         // grow both arrays so that the slot fits
         if(inventory.ids.length <= slot) {
            ids = new int[slot + 1];
            counts = new int[slot + 1];

            for(i = 0; i < inventory.ids.length; ++i) {
               ids[i] = inventory.ids[i];
               counts[i] = inventory.counts[i];
            }

            // Slots between the old length and the new slot are marked empty with id -1 and count
            // 0; for example, with old length 2 and slot 5 the arrays grow to 6, indexes 2 to 4
            // become empty, and 5 is written below.
            for(i = inventory.ids.length; i < slot; ++i) {
               ids[i] = -1;
               counts[i] = 0;
            }

            inventory.ids = ids;
            inventory.counts = counts;
         }

         inventory.ids[slot] = itemId;
         inventory.counts[slot] = quantity;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "k.z(" + ')');
      }
   }

   /**
    * Reads two ints from the script stack, the lower as the array index and the next as the size.
    * Only index 0 or 1 allocates, as size times two rows of four ints; any other index is silently
    * ignored.
    */
   static final void initClientArrays(ScriptState state, short unused) {
      try {
         state.stackPointer -= -1591818214;
         int arrayIndex = state.intStack[state.stackPointer * 291343045];
         int size = state.intStack[state.stackPointer * 291343045 + 1];
         if(arrayIndex >= 0 && arrayIndex < 2) {
            client.scriptArrays[arrayIndex] = new int[size << 1][4];
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "k.ahy(" + ')');
      }
   }
}
