/*
 * Describes an overlay entry holding a colour and a sprite id on top of the shared template
 * fields; every kind query returns ActionType.OVERLAY. readEntry reads the template, two
 * little-endian ints and one nullable smart value, then hands them to the constructor, which
 * stores the last two under fixed multipliers.
 */
package unnamed;

public class ParsedEntryB extends BaseEntry {

    public final int colour;
    public final int spriteId;

    @Override
    public ActionType getKind() {
        return ActionType.OVERLAY;
    }

    /**
     * unusedValue is accepted but never stored.
     */
    ParsedEntryB(Alignment alignment, SlotLayout slotlayout, int i, int kNetHandler,
                 int kNetQueue, int kNetFile, int kKeyboard, int mouseGlobals,
                 int kClient, int unusedValue, int colour, int spriteId) {
        super(alignment, slotlayout, i, kNetHandler, kNetQueue, kNetFile,
                kKeyboard, mouseGlobals, kClient);
        try {
            this.colour = -679429399 * colour;
            this.spriteId = spriteId * 87396767;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aet.<init>(" + ')');
        }
    }

    @Override
    public ActionType getMode() {
        return ActionType.OVERLAY;
    }

    @Override
    public ActionType getOperand(int financial) {
        try {
            // Failures are wrapped through ErrorWrap with a label string for this method.
            return ActionType.OVERLAY;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aet.w(" + ')');
        }
    }

    @Override
    public ActionType getFlags() {
        return ActionType.OVERLAY;
    }

    public static BaseEntry readEntry(ByteStream scenestream) {
        BaseEntry template = ClientUtils.readModelTemplate(scenestream, 306091383);
        // Reading the first int moves the stream past it for the later reads, but it arrives as
        // unusedValue and is dropped; valueB becomes colour and valueC becomes spriteId.
        int valueA = scenestream.readIntLE(1417238034);
        int valueB = scenestream.readIntLE(-1268017420);
        int valueC = scenestream.readSmartNullable(1116194997);
        return new ParsedEntryB(template.alignment, template.slotLayout, -1394226267 * template.offsetX, template.offsetY * -1868249737, template.width * 1506042431, -1008739941 * template.height, template.layer * -253988837, template.startTime * -1979293549, 1974368463 * template.duration, valueA, valueB, valueC);
    }
}
