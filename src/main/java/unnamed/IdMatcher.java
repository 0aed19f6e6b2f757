/*
 * A PathTester that passes only when every id in its array satisfies ComponentHost.isInside. Its
 * three identical factories read the array from a ByteStream as a one-byte count followed by one
 * byte per id. The class also holds static script handlers. Each takes a ScriptState, moves values
 * between its stacks and other client state, and rethrows any RuntimeException through ErrorWrap
 * with a short method tag.
 */
package unnamed;

public class IdMatcher
implements PathTester {
   /**
    * The ids are tested in order and the test stops at the first one that fails; an empty array
    * makes both tests pass.
    */
   final int[] ids;
   static int threshold;

   /**
    * Same check as testFirst, but with a different isInside argument, and a RuntimeException comes
    * back wrapped under this method's tag.
    */
   @Override
   public boolean testSecond(ScriptExecutor input, ValueReader[] slots, int count, ComponentHost table, int dummy) {
      try {
         int[] ids = this.ids;
         for (int index = 0; index < ids.length; ++index) {
            if (table.isInside(ids[index], 350958284)) continue;
            return false;
         }
         return true;
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.p(" + ')');
      }
   }

   /**
    * The count is one unsigned byte, so there are 0 to 255 ids, each also one unsigned byte; the
    * bytes 2, 7, 9 give ids {7, 9}.
    */
   public static IdMatcher readIdArray(ByteStream stream) {
      int length = stream.readUnsignedByte(-438436456);
      int[] ids = new int[length];
      for (int index = 0; index < length; ++index) {
         ids[index] = stream.readUnsignedByte(-438436456);
      }
      return new IdMatcher(ids);
   }

   /**
    * Same format and result as readIdArray.
    */
   public static IdMatcher readIdList(ByteStream stream) {
      int length = stream.readUnsignedByte(-438436456);
      int[] ids = new int[length];
      for (int index = 0; index < length; ++index) {
         ids[index] = stream.readUnsignedByte(-438436456);
      }
      return new IdMatcher(ids);
   }

   /**
    * Same format and result as readIdArray; the stream ends just past the last id byte.
    */
   public static IdMatcher readIdSet(ByteStream stream) {
      int length = stream.readUnsignedByte(-438436456);
      int[] ids = new int[length];
      for (int index = 0; index < length; ++index) {
         ids[index] = stream.readUnsignedByte(-438436456);
      }
      return new IdMatcher(ids);
   }

   /**
    * Keeps the caller's array itself rather than a copy, so later writes to that array change what
    * the matcher tests.
    */
   IdMatcher(int[] ids) {
      try {
         this.ids = ids;
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.<init>(" + ')');
      }
   }

   /**
    * Returns false at the first id that isInside rejects and true once all have passed; exceptions
    * here are not wrapped.
    */
   @Override
   public boolean testFirst(ScriptExecutor input, ValueReader[] slots, int count, ComponentHost table) {
      int[] ids = this.ids;
      for (int index = 0; index < ids.length; ++index) {
         if (table.isInside(ids[index], 1949910459)) continue;
         return false;
      }
      return true;
   }

   /**
    * Hands the frame and its cursor to RegionData.openInterface.
    */
   static final void dispatchAction(ScriptState frame, int dummy) {
      try {
         RegionData.openInterface(frame, frame.cursor, (byte)-61);
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.ajn(" + ')');
      }
   }

   static final void pushSystemString(ScriptState frame, int dummy) {
      try {
         MenuState state = Platform.getState(-391202722);
         String label = ModelCache2.getLabel((short)-25608);
         // A missing label becomes "" so that a string is still pushed.
         if (null == label) {
            label = "";
         }
         // Pushes the menu state's value onto the int stack and the label onto the object stack.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = state.getValue(851317223);
         frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = label;
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.als(" + ')');
      }
   }

   static final void pushLookupResult(ScriptState frame, int dummy) {
      try {
         // The two pointer updates use the same constant with opposite signs, so the pointer ends
         // where it began.
         int key = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.matchOption.getValue(key, -1481557274);
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.atr(" + ')');
      }
   }

   static final void runVariableScript(ScriptState frame, int dummy) {
      try {
         // readyList is used while frame.running is set and pendingList otherwise; only its slot
         // and index are passed on.
         WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
         ComponentDef.setWidgetPosition(target.slot, target.index, frame, 1090367488);
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.bf(" + ')');
      }
   }

   static final void playEffect(ScriptState frame, int dummy) {
      try {
         // Takes one int from the int stack and passes it to Graphics2.setCacheEntry.
         int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         Graphics2.setCacheEntry(value, 1755903184);
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.agj(" + ')');
      }
   }

   public static void openUrl(String url, boolean flag, boolean secondFlag, int dummy) {
      try {
         // Forwards both flags, together with the fixed mode string "openjs", to
         // ToggleState3.openUrl.
         ToggleState3.openUrl(url, flag, "openjs", secondFlag, (byte)7);
      }
      catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "sw.w(" + ')');
      }
   }
}
