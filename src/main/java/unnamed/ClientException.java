/*
 * Carries a checked exception with an encoded numeric code and a message, and also offers a static
 * helper that draws a task's label as hoverable text. The helper picks the hover colour when the
 * mouse lies inside the label's box, appends colour text when the task resolves to a colour array,
 * and draws a marker after the label for an active task.
 */
package unnamed;

public class ClientException extends Exception {

   public final int errorCode;
   public final String message;


   static void drawTooltip(int mouseX, int mouseY, int x, int top, int width, int height, int y, ScheduledTask task, RichTextRenderer renderer, BitmapFont font, int color, int hoverColor, int unused) {
      try {
         // The horizontal test is strict on both sides, from x to x + width. Vertically the box
         // runs from one pixel above the font's baseline offset above y down to the font height
         // below y. A disabled task never switches to the hover colour.
         if(mouseX > x && mouseX < width + x && mouseY > y - font.baseOffset * 2009266383 - 1 && mouseY < y + 920642569 * font.height && task.enabled) {
            color = hoverColor;
         }

         int[] colors = CacheKey.resolveColors(task, (byte)5);
         String label = ModelHolder.buildLabel(task, (byte)0);
         // A null colour array leaves the label as built, with no suffix.
         if(colors != null) {
            label = label + ColorText.formatColors(colors, -1401750928);
         }

         renderer.drawRandomSpaced(label, 3 + x, y, color, 0, client.textRandom, ActionHelper.loadCounter, PacketFactory.buffers, DimensionMeasurerHolder.scratchSlots, 120181208);
         if(task.active) {
            // The label is drawn from x + 3, so placing the marker at x + 5 plus the measured
            // label width leaves a two-pixel gap after the text.
            SearchPanel.activeMarker.drawAt(5 + x + font.measure(label, 1211437248), y - 2009266383 * font.baseOffset);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajs.ao(" + ')');
      }
   }

   ClientException(int code, String message) {
      this(code, message, (Throwable)null);
   }

   ClientException(int code, String message, Throwable cause) {
      // Only the cause goes to the superclass; the message is held solely in this class's own
      // field.
      super(cause);
      this.message = message;
      // The code is stored multiplied by a constant rather than as passed.
      this.errorCode = code * -1281136297;
   }
}
