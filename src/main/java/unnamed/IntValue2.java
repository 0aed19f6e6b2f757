/*
 * Wraps one int, stored as its product with one constant and read through equal accessors that
 * multiply by another. It also carries two static script handlers that take a widget from a
 * ScriptState and pass it to other handlers. VALUE_ZERO and VALUE_ONE are shared instances built
 * from 0 and 1.
 */
package unnamed;

public class IntValue2 implements IndexedValue {

   final int value;
   public static final IntValue2 VALUE_ZERO = new IntValue2(0);
   public static final IntValue2 VALUE_ONE = new IntValue2(1);
   static int lastCount;


   /**
    * getIndex, getTag, getSlot, getValue and key all return the same product; only getIndex wraps
    * failures.
    */
   @Override
   public int getIndex(int dummy) {
      try {
         return -376413815 * this.value;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yn.w(" + ')');
      }
   }

   @Override
   public int getTag() {
      return -376413815 * this.value;
   }

   /**
    * The value as ReportSender writes it into a report.
    */
   public int valueFor(int dummy) {
      // Delegates to getIndex, so it takes the wrapped path.
      return this.getIndex(dummy);
   }

   IntValue2(int value) {
      try {
         this.value = value * -133143367;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yn.<init>(" + ')');
      }
   }

   @Override
   public int getSlot() {
      return -376413815 * this.value;
   }

   @Override
   public int getValue() {
      return -376413815 * this.value;
   }

   static final void runIndexedOp(ScriptState frame, byte dummy) {
      try {
         int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // The top 16 bits of the widget id pick the model cache: 0x00050003 >> 16 selects
         // modelCaches[5].
         OpcodeTable.setRegisterFromStack(SceneObjectList.getWidgetById(widgetId, (short) 19768), SlotTable.modelCaches[widgetId >> 16], frame, 1043045949);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yn.co(" + ')');
      }
   }

   static final void runMoveOp(ScriptState frame, byte dummy) {
      try {
         // Reads from readyList when the frame is running, otherwise from pendingList.
         WidgetSlot entry = frame.running?frame.readyList:frame.pendingList;
         InterfaceHandler.setTextFromStack(entry.slot, entry.index, frame, (byte) 11);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yn.mu(" + ')');
      }
   }

   @Override
   public int key(int guard) {
      return getValue();
   }
}
