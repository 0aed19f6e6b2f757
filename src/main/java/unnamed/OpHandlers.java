/*
 * Four shared OpHandlers instances act as kind markers, compared by identity when SlotKind accepts
 * a holder. The class also holds static script handlers that read operands from a ScriptState and
 * act on param records, the widget cache or login state. checkSession restores a session token and
 * update time from client.sessionData and decides whether login can start.
 */
package unnamed;

public class OpHandlers {

   public static final OpHandlers KIND_C;
   public static final OpHandlers KIND_A = new OpHandlers();
   public static final OpHandlers KIND_B = new OpHandlers();
   public static final OpHandlers KIND_D;
   public static ArchiveCache activeHandler;


   static {
      KIND_C = new OpHandlers();
      KIND_D = new OpHandlers();
   }

   static final void stackLookupPair(ScriptState frame, byte dummy) {
      try {
         // One move of the pointer serves two operands: id sits at the new position, and index is
         // the slot above it minus one.
         frame.stackPointer -= -1591818214;
         int id = frame.intStack[frame.stackPointer * 291343045];
         int index = frame.intStack[1 + frame.stackPointer * 291343045] - 1;
         ObjectDefinition2 tile = Drawable2.sharedBuffer.loadRecord(id, 625609);
         // The result lands one slot below the pointer after a second move.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = tile.getParamIntAt(index, -1297681163);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yg.adu(" + ')');
      }
   }


   OpHandlers() {
      try {
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yg.<init>(" + ')');
      }
   }

   static final void branchOnName(SlotTable table, EntryTable component, ScriptState frame, byte dummy) {
      try {
         int paramId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         String value = (String)frame.objectStack[(frame.mark -= 306091383) * -644688825];
         // A value equal to the param's defaultString is removed rather than stored; a null value
         // goes to putStringParam, since equals(null) is false.
         if(!YComparator.sharedLoader.get(paramId, -410954900).defaultString.equals(value)) {
            table.putStringParam(paramId, value, (short) -16557);
         } else {
            table.removeParam(paramId, (byte) -49);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yg.ff(" + ')');
      }
   }

   static boolean checkSession(byte dummy) {
      try {
         // Set first, so it holds even when the method returns false.
         LoginFlow.loginSource = 1685557005;
         Connections.current = client.currentActor;
         if(client.sessionData != null) {
            // Without sessionData, the token and update time keep whatever values they already
            // had.
            ByteStream buffer = new ByteStream(client.sessionData);
            LoginFlow.sessionToken = buffer.readLongBE(-447153698) * 1399009162433185511L;
            LoginFlow.lastUpdateTime = buffer.readLongBE(-447153698) * -166156321129045879L;
         }

         // A negative token calls setFlagValue with 35 and refuses; otherwise login state starts
         // with two empty strings and the token.
         if(LoginFlow.sessionToken * 6586464109134146775L < 0L) {
            InterfaceHandler.setFlagValue(35, (byte)0);
            return false;
         } else {
            return ClientHelpers.initLoginState(false, true, "", "", LoginFlow.sessionToken * 6586464109134146775L);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yg.v(" + ')');
      }
   }

   static final void resetCache(ScriptState frame, int dummy) {
      try {
         Widgets.cache.clear(1177132680);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yg.aiw(" + ')');
      }
   }

   static final void dispatchEvent(ScriptState frame, int dummy) {
      try {
         WidgetSlot entry = frame.running?frame.readyList:frame.pendingList;
         EventDispatcher.dispatchEvent(entry.slot, entry.index, frame, 16777472);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yg.et(" + ')');
      }
   }
}
