/*
 * Declares an abstract base whose subclasses supply the numeric getters and three pairs of bind
 * and unbind hooks. getWidth and getHeight forward to getPriority and getTotal. The class also
 * hosts static script and registry helpers that use no instance state.
 */
package unnamed;

import java.util.Date;

public abstract class MessageHandler {

   static String lastMessage;
   public static int messageCount = 0;


   public abstract int getPriority();

   MessageHandler() {
      try {
         ;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dg.<init>(" + ')');
      }
   }

   public abstract void release();

   abstract boolean onBind();

   abstract boolean onBindAlt();

   abstract boolean onBindSecond();

   public abstract int getTotal();

   public abstract int getCount();

   public abstract int getOffset();

   /**
    * The target's size as its users read it: the first of the width getters and of the height
    * getters.
    */
   public int getWidth() {
      return getPriority();
   }

   public int getHeight() {
      return getTotal();
   }

   abstract boolean onUnbind();

   public abstract void releaseSurface();

   abstract boolean onUnbindAlt();

   abstract boolean onUnbindSecond();

   static final void handleMessageOp(ScriptState frame, int guard) {
      try {
         int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // Dispatches the widget together with the model cache indexed by the id's upper 16 bits,
         // e.g. id 0x00050003 selects index 5.
         WidgetProvider.dispatch(SceneObjectList.getWidgetById(widgetId, (short)26440), SlotTable.modelCaches[widgetId >> 16], frame, 1839386411);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dg.oe(" + ')');
      }
   }

   public static void addEntry(int id, int type, String sender, String senderDisplay, String text, String channel, String prefix, int flags, int guard) {
      try {
         // Entries that share an id reuse one CacheSlots, created and registered on first use.
         // Each call pushes a new entry, files it in the table under its mode and on the free
         // list, then stamps chatUpdateCycle from the current cycle.
         CacheSlots slots = (CacheSlots)EntryRegistry.byId.get(id);
         if(slots == null) {
            slots = new CacheSlots();
            EntryRegistry.byId.put(id, slots);
         }

         WorldEntry entry = slots.push(id, type, sender, senderDisplay, text, channel, prefix, flags, (byte)0);
         EntryRegistry.table.store(entry, entry.mode * 1079422893);
         EntryRegistry.freeList.add(entry, -179381103);
         client.chatUpdateCycle = client.cycle * 115884627;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dg.t(" + ')');
      }
   }

   static String formatTimestamp(long millis) {
      try {
         // The pattern gives weekday, two-digit day, short month, four-digit year, 24-hour time
         // and zone name.
         return DateFormats.formatLondonChecked(new Date(millis), "EEE dd-MMM-yyyy HH:mm:ss zzz", 744904434);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dg.ml(" + ')');
      }
   }
}
