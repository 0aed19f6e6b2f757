/*
 * Describes one slot placement decoded from a byte stream: an optional id, an alignment, a layout
 * kind and two signed offsets. As a RecordSource it answers ActionType.MASKED to every action
 * query. Static helpers run a widget's client script, run a widget operation by id, push a client
 * counter, and choose an option label for a widget.
 */
package unnamed;

public class SlotConfig implements RecordSource {

   public final int primaryId;
   public final Alignment category;
   public final int yOffset;
   public final int xOffset;
   public final SlotLayout variant;


   @Override
   public ActionType getSecondary() {
      return ActionType.MASKED;
   }

   @Override
   public ActionType getByIndex(int index) {
      try {
         return ActionType.MASKED;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ka.w(" + ')');
      }
   }

   /**
    * Reads in fixed order: smart id, alignment byte, layout byte, x, then y. A byte past the end
    * of either lookup array throws ArrayIndexOutOfBoundsException, which is not wrapped here.
    */
   public static SlotConfig readSlotV1(ByteStream stream) {
      int id = stream.readSmartNullable(1270637631);
      Alignment alignment = ModeRegistry.getModes(1009933202)[stream.readUnsignedByte(-438436456)];
      SlotLayout layout = ModelGroup.getKinds((byte) 36)[stream.readUnsignedByte(-438436456)];
      int x = stream.readSignedShortG((byte) -6);
      int y = stream.readSignedShortG((byte) -46);
      return new SlotConfig(id, alignment, layout, x, y);
   }

   @Override
   public ActionType getPrimary() {
      return ActionType.MASKED;
   }

   @Override
   public ActionType getTertiary() {
      return ActionType.MASKED;
   }

   /**
    * Same field order and lookups as readSlotV1.
    */
   public static SlotConfig readSlotV2(ByteStream stream) {
      int id = stream.readSmartNullable(2096309267);
      Alignment alignment = ModeRegistry.getModes(-23928073)[stream.readUnsignedByte(-438436456)];
      SlotLayout layout = ModelGroup.getKinds((byte) 99)[stream.readUnsignedByte(-438436456)];
      int x = stream.readSignedShortG((byte) -10);
      int y = stream.readSignedShortG((byte) -34);
      return new SlotConfig(id, alignment, layout, x, y);
   }

   /**
    * Same field order and lookups as readSlotV1.
    */
   public static SlotConfig readSlotV3(ByteStream stream) {
      int id = stream.readSmartNullable(2097734613);
      Alignment alignment = ModeRegistry.getModes(228164540)[stream.readUnsignedByte(-438436456)];
      SlotLayout layout = ModelGroup.getKinds((byte) 46)[stream.readUnsignedByte(-438436456)];
      int x = stream.readSignedShortG((byte) -104);
      int y = stream.readSignedShortG((byte) -39);
      return new SlotConfig(id, alignment, layout, x, y);
   }

   SlotConfig(int id, Alignment category, SlotLayout variant, int x, int y) {
      try {
         this.primaryId = id * 499365099;
         this.category = category;
         this.variant = variant;
         this.xOffset = 1962922465 * x;
         this.yOffset = -1049700505 * y;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ka.<init>(" + ')');
      }
   }

   static final void executeClientScript(ScriptState state, int unused) {
      try {
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         ModelCache4.runIfStateFour(slot.slot, slot.index, state, 1065037875);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ka.gb(" + ')');
      }
   }

   static final void runWidgetOp(ScriptState state, int unused) {
      try {
         // The high 16 bits of the widget id select the model cache group; for example 0x00050003
         // uses modelCaches[5].
         int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         PooledNode2.parseFieldString(SceneObjectList.getWidgetById(widgetId, (short)25194), SlotTable.modelCaches[widgetId >> 16], state, 1119234142);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ka.oj(" + ')');
      }
   }

   static final void pushClientDb(ScriptState state, int unused) {
      try {
         // Pushes the client's delayTicks value onto the script stack.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1079761397 * client.delayTicks;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ka.vq(" + ')');
      }
   }

   /**
    * Returns null when the slot settings lack the option's flag and there is no op listener. It
    * returns the action text when that text exists and is not blank. Otherwise it returns
    * "Hidden-" plus the option only when showHiddenOptions is on, so option 2 with a blank action
    * gives "Hidden-2".
    */
   static String getWidgetName(SlotTable table, int option, byte unused) {
      try {
         if(!client.getSlotSettings(table).hasFlagW(option, 291343045) && null == table.onOpListener) {
            return null;
         } else if(table.actions != null && table.actions.length > option && null != table.actions[option] && table.actions[option].trim().length() != 0) {
            return table.actions[option];
         } else {
            return client.showHiddenOptions?"Hidden-" + option:null;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ka.bx(" + ')');
      }
   }
}
