/*
 * Script-VM helpers: a date formatter built on the shared CalendarHolder.calendar, and two
 * int-stack handlers.
 */
package unnamed;

public abstract class DateFormatter {

   /**
    * Calls ViewportManager.setDateMillis, then reads day, month and year from the shared calendar.
    * Calendar fields 5, 2 and 1 are DAY_OF_MONTH, the zero-based MONTH and YEAR. Format 3
    * delegates to AnimationPlayer.formatDate. Any other format builds day-month-year with a
    * two-digit day (day 7 gives "07") and takes the month name from row format of
    * CalendarHolder.monthNames.
    */
   public static String formatDate(long time, int format, int dummy) {
      try {
         ViewportManager.setDateMillis(time);
         int day = CalendarHolder.calendar.get(5);
         int month = CalendarHolder.calendar.get(2);
         int year = CalendarHolder.calendar.get(1);
         return 3 == format?AnimationPlayer.formatDate(time, format, (byte)-3):Integer.toString(day / 10) + day % 10 + "-" + CalendarHolder.monthNames[format][month] + "-" + year;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cn.p(" + ')');
      }
   }

   // Pops an index and pushes that slot's value, or 0 when the slots are unavailable or the index is out of range.
   static final void pushNpcSlotValue(ScriptState state, byte dummy) {
      try {
         int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         if(client.listState * 636735923 == 2 && index < client.userEntryCount * 1342128571) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.slots[index].value * -554871493;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cn.xj(" + ')');
      }
   }

   DateFormatter() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cn.<init>(" + ')');
      }
   }

   static final void runScriptOpA(ScriptState state, int dummy) {
      try {
         // Same dispatch as the other handlers: readyList while running, pendingList otherwise,
         // passed to SettingsSender.setFormattedText.
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         SettingsSender.setFormattedText(slot.slot, slot.index, state, 1933357239);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cn.ni(" + ')');
      }
   }
}
