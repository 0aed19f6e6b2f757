/*
 * Describes a solid entry holding a fill colour and a border colour on top of the shared template
 * fields, and draws a line of text with hover highlighting. readEntry, parseEntry and decodeEntry
 * each read the template and then two little-endian ints, so the same input gives the same entry.
 * Every kind query returns ActionType.SOLID. drawEntry switches to the highlight colour while the
 * mouse is inside the entry's box.
 */
package unnamed;

public class ParsedEntryC extends BaseEntry {

    public final int fillColour;
    public final int borderColour;

    public static BaseEntry readEntry(ByteStream stream) {
        BaseEntry template = ClientUtils.readModelTemplate(stream, 306091383);
        int valueA = stream.readIntLE(-1029511847);
        int valueB = stream.readIntLE(-479112225);
        // The first int becomes fillColour and the second borderColour, each stored by the
        // constructor under its own multiplier.
        return new ParsedEntryC(template.alignment, template.slotLayout, -1394226267 * template.offsetX, template.offsetY * -1868249737, 1506042431 * template.width, template.height * -1008739941, -253988837 * template.layer, template.startTime * -1979293549, 1974368463 * template.duration, valueA, valueB);
    }

    @Override
    public ActionType getOperand(int financial) {
        try {
            return ActionType.SOLID;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aeu.w(" + ')');
        }
    }

    @Override
    public ActionType getKind() {
        return ActionType.SOLID;
    }

    @Override
    public ActionType getMode() {
        return ActionType.SOLID;
    }

    @Override
    public ActionType getFlags() {
        return ActionType.SOLID;
    }

    public static BaseEntry parseEntry(ByteStream stream) {
        BaseEntry template = ClientUtils.readModelTemplate(stream, 306091383);
        int valueA = stream.readIntLE(-278624343);
        int valueB = stream.readIntLE(-203741098);
        // Same reads and mapping as readEntry; only the extra numeric arguments to readIntLE
        // differ.
        return new ParsedEntryC(template.alignment, template.slotLayout, -1394226267 * template.offsetX, template.offsetY * -1868249737, 1506042431 * template.width, template.height * -1008739941, -253988837 * template.layer, template.startTime * -1979293549, 1974368463 * template.duration, valueA, valueB);
    }

    ParsedEntryC(Alignment alignment, SlotLayout slotlayout, int i, int kNetHandler,
                 int kNetQueue, int kNetFile, int kKeyboard, int mouseGlobals,
                 int kClient, int fillColour, int outlineColour) {
        super(alignment, slotlayout, i, kNetHandler, kNetQueue, kNetFile,
                kKeyboard, mouseGlobals, kClient);
        try {
            this.fillColour = fillColour * -1112211553;
            this.borderColour = -1024738635 * outlineColour;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aeu.<init>(" + ')');
        }
    }

    public static BaseEntry decodeEntry(ByteStream stream) {
        BaseEntry template = ClientUtils.readModelTemplate(stream, 306091383);
        int valueA = stream.readIntLE(-1658591741);
        int valueB = stream.readIntLE(-1355029621);
        // Same reads and mapping as readEntry; only the extra numeric arguments to readIntLE
        // differ.
        return new ParsedEntryC(template.alignment, template.slotLayout, -1394226267 * template.offsetX, template.offsetY * -1868249737, 1506042431 * template.width, template.height * -1008739941, -253988837 * template.layer, template.startTime * -1979293549, 1974368463 * template.duration, valueA, valueB);
    }

    static void drawEntry(int mouseX, int mouseY, int x, int i, int width,
                          int ignored, int y, RequestQueue kNetQueue, RichTextRenderer rtl,
                          BitmapFont interfaceFont, int textColour, int highlightColour,
                          int financial) {
        // All four bounds are strict: with x = 10 and width = 100, mouseX 11 to 109 highlights but
        // 10 and 110 do not. Vertically, mouseY has to exceed y minus the scaled baseOffset minus
        // 1 and stay below y plus the scaled height.
        try {
            // use the highlight colour while the mouse is over the entry
            if (mouseX > x && mouseX < x + width && mouseY > y - interfaceFont.baseOffset * -2009266383 - 1 && mouseY < y + interfaceFont.height * 920642569)
                textColour = highlightColour;
            // The text comes from ModelGroup.describe on kNetQueue and is drawn 3 units right of x
            // at y, in whichever colour the check above left.
            rtl.drawRandomSpaced(ModelGroup.describe(kNetQueue, 1356623393), x + 3, y,
                    textColour, 0, (java.util.Random) client.textEffect, ActionHelper.loadCounter,
                    PacketFactory.buffers, DimensionMeasurerHolder.scratchSlots, 120181208);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aeu.av(" + ')');
        }
    }
}
