/*
 * Defines two fixed instances, OFF built from 0 and ON built from 1, each keeping its id in
 * multiplied form, and byId maps an int back to one of them. The static helpers parse a
 * byte-encoded condition and run script operations on a ScriptState stack.
 */
package unnamed;

public class ToggleState4 {

   public static final ToggleState4 OFF = new ToggleState4(0);
   public static final ToggleState4 ON  = new ToggleState4(1);
   int                              value;

   /**
    * Checks OFF before ON by comparing id with each stored value times the same constant; an id
    * matching neither gives null.
    */
   public static ToggleState4 byId(int id) {
      if (-620299773 * OFF.value == id)
         return OFF;
      else if (ON.value * -620299773 == id)
         return ON;
      else return null;
   }

   ToggleState4(int id) {
      try {
         this.value = id * 538771627;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hc.<init>(" + ')');
      }
   }

   static RequirementCondition readSpan(ByteStream stream, byte unused) {
      try {
         int first = stream.readUnsignedByte(-438436456);
         int second = stream.readUnsignedByte(-438436456);
         int count = stream.readUnsignedByte(-438436456);
         // count is an unsigned byte, so 0 to 255 values follow; bytes 4, 7, 2, 10, 11 give first
         // 4, second 7 and values {10, 11}.
         int[] values = new int[count];

         for (int i = 0; i < count; i++) {
            values[i] = stream.readUnsignedByte(-438436456);
         }

         return new RequirementCondition(first, second, values);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hc.f(" + ')');
      }
   }

   static final void runCommand(ScriptState frame, byte unused) {
      try {
         WidgetSlot slot = frame.running ? frame.readyList : frame.pendingList;
         ScriptOpcodes3.setStringField(slot.slot, slot.index, frame, -363529900);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hc.ny(" + ')');
      }
   }

   static final void checkState(ScriptState frame, int unused) {
      try {
         int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // Pushes 1 when the entry's status is 2, else 0; the cast requires statusEntries[index]
         // to be a SceneGraphNode.
         boolean isActive = ((SceneGraphNode) client.statusEntries[index]).getStatus(-1546907838) == 2;
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = isActive ? 1 : 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hc.aav(" + ')');
      }
   }

   static final void applyPercentBonus(ScriptState frame, int unused) {
      try {
         frame.stackPointer -= -1591818214;
         long base = (long) frame.intStack[291343045 * frame.stackPointer - 0];
         long percent = (long) frame.intStack[1 + frame.stackPointer * 291343045];
         // Long arithmetic keeps the product from overflowing int; base 200 with percent 15 gives
         // 230, and base 7 with percent 10 stays 7 because 70 / 100 truncates to 0.
         long result = base * percent / 100L + base;
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int) result;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hc.aaj(" + ')');
      }
   }
}
