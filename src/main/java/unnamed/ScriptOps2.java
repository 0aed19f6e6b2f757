/*
 * Script operations that pop arguments from a ScriptState's int or object stack and act on
 * widgets, input state, cursors or the decoded-script cache, plus a string hash. Each operation
 * moves the stack pointer before reading, so its arguments must already be on the stack.
 */
package unnamed;

public class ScriptOps2 {

   public static boolean ready = false;

   /**
    * Always throws, so the class is used only through its static members.
    */
   ScriptOps2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "ge.<init>(" + ')');
      }
   }

   static final void invokeCommand(ScriptState script, int guard) {
      try {
         // Pops one int. The upper 16 bits of the id pick the model cache: 0x00050003 uses
         // modelCaches[5].
         int widgetId = script.intStack[(script.stackPointer -= -795909107) * 291343045];
         SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short)22526);
         InterpMath.dispatch(widget, SlotTable.modelCaches[widgetId >> 16], script, 1719660299);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "ge.kp(" + ')');
      }
   }

   static final void decrementStack(ScriptState script, int guard) {
      try {
         // Discards two ints, stepping the pointer by the same two-slot amount setViewportSize
         // uses.
         script.stackPointer -= -1591818214;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "ge.aih(" + ')');
      }
   }

   public static int hashString(CharSequence sequence, int guard) {
      try {
         int hash = 0;

         for(int i = 0; i < sequence.length(); ++i) {
            // (hash << 5) - hash equals hash * 31, so this computes 31 * hash + char with int
            // overflow wrapping. "ab" gives 97 * 31 + 98 = 3105; an empty sequence gives 0.
            hash = (hash << 5) - hash + sequence.charAt(i);
         }

         return hash;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "ge.n(" + ')');
      }
   }

   static final void handleMessage(ScriptState script, int guard) {
      try {
         // The object is popped before the check below, so the stack stays moved even when the
         // operation throws.
         TileLocation location = (TileLocation)script.objectStack[(script.mark -= 306091383) * -644688825];
         // Continues only when the shared instance's field type is NONE; otherwise the thrown
         // RuntimeException is wrapped like any other failure.
         if(AnimatedSprite.sharedInstance.getFieldType(-449040727) != FieldType.NONE) {
            throw new RuntimeException();
         } else {
            ((SegmentShape) AnimatedSprite.sharedInstance.getModelHolder(-1780966994)).onInputUpdated(location, (byte) -35);
            client.inputUpdated = true;
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "ge.ajs(" + ')');
      }
   }

   public static void notifyListeners(int guard) {
      try {
         // Calls setLevel on each cursor in Npcs.cursors and skips the loop when the array is
         // null.
         if(Npcs.cursors != null) {
            Cursor[] cursors = Npcs.cursors;

            for(int i = 0; i < cursors.length; ++i) {
               cursors[i].setLevel(1483676382);
            }
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "ge.o(" + ')');
      }
   }

   /**
    * A step of LoadTracker.clearCachedClient (the renderer is replaced). Chosen (the tree holds no
    * body): the cache of decoded scripts is emptied (ScriptRunner2.scripts, which StaticHelpers'
    * full reset also empties), so scripts load again.
    */
   public static void resetScripts(int guard) {
      // Clears the existing table in place, so every holder of ScriptRunner2.scripts sees it
      // empty.
      ScriptRunner2.scripts.clear((byte) -60);
   }
}
