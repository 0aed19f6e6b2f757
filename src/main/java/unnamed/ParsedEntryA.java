/*
 * Describes an entry that carries six sprite values on top of the shared layout fields read by
 * ClientUtils.readModelTemplate. readEntry reads the template, then six nullable smart values in
 * stream order. It passes them, with the template's fields each multiplied by a fixed constant, to
 * the constructor, which stores the six values under further multipliers. Every kind query returns
 * ActionType.ADDITIVE, and the static enqueue files a ScriptState into one of two lists.
 */
package unnamed;

public class ParsedEntryA extends BaseEntry {

    public final int fieldX;
    public final int fieldN;
    public final int fieldK;
    public final int fieldJ;
    public final int fieldE;
    public final int fieldY;

    public static BaseEntry readEntry(ByteStream stream) {
        BaseEntry template = ClientUtils.readModelTemplate(stream, 306091383);
        int valueA = stream.readSmartNullable(838886807);
        int valueB = stream.readSmartNullable(1393166903);
        int valueC = stream.readSmartNullable(1916167729);
        int valueD = stream.readSmartNullable(1750960287);
        int valueE = stream.readSmartNullable(1900167136);
        int valueF = stream.readSmartNullable(2068080391);
        // Read order fixes the mapping: valueA ends in fieldK, valueB in fieldN, valueC in fieldJ,
        // valueD in fieldX, valueE in fieldE and valueF in fieldY.
        return new ParsedEntryA(template.alignment, template.slotLayout, template.offsetX * -1394226267, template.offsetY * -1868249737, template.width * 1506042431, template.height * -1008739941, template.layer * -253988837, template.startTime * -1979293549, template.duration * 1974368463, valueA, valueB, valueC, valueD, valueE, valueF);
    }

    @Override
    public ActionType getOperand(int financial) {
        // A RuntimeException is rethrown through ErrorWrap.wrapException with a label string for
        // this method.
        try {
            return ActionType.ADDITIVE;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aer.w(" + ')');
        }
    }

    @Override
    public ActionType getKind() {
        return ActionType.ADDITIVE;
    }

    @Override
    public ActionType getMode() {
        return ActionType.ADDITIVE;
    }

    @Override
    public ActionType getFlags() {
        return ActionType.ADDITIVE;
    }

    ParsedEntryA(Alignment alignment, SlotLayout slotlayout, int i, int kNetHandler,
                 int kNetQueue, int kNetFile, int kKeyboard, int mouseGlobals,
                 int kClient, int leftSprite, int rightSprite, int fillSprite,
                 int backLeftSprite, int backRightSprite, int backFillSprite) {
        super(alignment, slotlayout, i, kNetHandler, kNetQueue, kNetFile,
                kKeyboard, mouseGlobals, kClient);
        // Each final field is assigned exactly once inside the try; a failure is wrapped the same
        // way as in getOperand.
        try {
            this.fieldK = 1441929413 * leftSprite;
            this.fieldN = rightSprite * -2012348537;
            this.fieldJ = 1147640863 * fillSprite;
            this.fieldX = backLeftSprite * -2037764355;
            this.fieldE = -1359735453 * backRightSprite;
            this.fieldY = backFillSprite * 897737311;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aer.<init>(" + ')');
        }
    }

    static final void enqueue(ScriptState entry, int financial) {
        try {
            // A running entry goes to readyList and any other to pendingList; it is inserted at
            // that list's slot and index.
            WidgetSlot animationsequence = entry.running ? entry.readyList
                    : entry.pendingList;
            WidgetSlot.insert(animationsequence.slot, animationsequence.index, entry, -2142495098);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aer.mk(" + ')');
        }
    }
}
