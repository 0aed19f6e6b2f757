/*
 * Keeps a value behind a SoftReference, which the garbage collector may clear under memory
 * pressure; after that, both getters return null. Two static script helpers sit alongside it.
 * executeStackOp writes four popped stack values into a SlotTable and refreshes the component.
 * readDefinition reads a model template plus two little-endian ints into a ParsedEntryC.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftCachedValue extends AbstractValue {

    SoftReference cachedRef;

    /**
     * hasSlot returns true for any slot, and isFull and isEmpty both return true, regardless of
     * whether the reference has been cleared.
     */
    @Override
    boolean hasSlot(int slot) {
        try {
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aoz.w(" + ')');
        }
    }

    /**
     * Callers must handle null: the referent may already have been cleared, and a null value given
     * to the constructor also reads back as null.
     */
    @Override
    Object getValueAt(byte unused) {
        try {
            return cachedRef.get();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aoz.p(" + ')');
        }
    }

    @Override
    boolean isFull() {
        return true;
    }

    @Override
    boolean isEmpty() {
        return true;
    }

    /**
     * slot is handed to AbstractValue. The value is only softly reachable from here, so it
     * survives only while memory allows or while other strong references to it exist.
     */
    SoftCachedValue(Object value, int slot) {
        super(slot);
        try {
            cachedRef = new SoftReference<>(value);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aoz.<init>(" + ')');
        }
    }

    @Override
    Object getValue() {
        return cachedRef.get();
    }

    static final void executeStackOp(SlotTable table, EntryTable component, ScriptState state,
            int flags) {
        try {
            // pops four ints: two positions and two modes clamped to 0..5
            state.stackPointer -= 1111330868;
            // The first two popped values go into baseTop and baseRight2 without any clamping.
            table.baseTop = -643491309 * state.intStack[state.stackPointer * 291343045];
            table.baseRight2 = 1148008537 * state.intStack[1 + state.stackPointer * 291343045];
            int horizontalPos = state.intStack[state.stackPointer * 291343045 + 2];
            // Clamping example: -3 becomes 0, 9 becomes 5, and 3 stays 3. The results therefore
            // fit a byte for tintLevel and tintFlags.
            if (horizontalPos < 0)
                horizontalPos = 0;
            else if (horizontalPos > 5)
                horizontalPos = 5;
            int verticalPos = state.intStack[state.stackPointer * 291343045 + 3];
            if (verticalPos < 0)
                verticalPos = 0;
            else if (verticalPos > 5)
                verticalPos = 5;
            table.tintLevel = (byte) horizontalPos;
            table.tintFlags = (byte) verticalPos;
            // The new values are written before markFlagged and resetPosition run, so both calls
            // see them.
            ClientUtil.markFlagged(table, (byte) -32);
            ComponentOps.resetPosition(component, table, (short) 14742);
            // The slot refresh runs only when the flagsByte check yields zero. The pooled-view
            // refresh runs only when the childIndex check equals -1 and the component is not
            // hidden.
            if (0 == 302686877 * table.flagsByte)
                CachedEntry.refreshSlot(component.getEntries(-1372224884), table, false, -1372224884);
            if (table.childIndex * 2021860335 == -1 && !component.hidden)
                ScriptOpHandlers.refreshPooledView(table.uid * -1524064409, -899005559);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aoz.bq(" + ')');
        }
    }

    public static BaseEntry readDefinition(ByteStream stream, int flags) {
        try {
            // The template is read first and the two extra ints after it, so the stream must hold
            // them in that order. The template's fields go into the new ParsedEntryC together with
            // extra1 and extra2.
            BaseEntry packet = ClientUtils.readModelTemplate(stream, 306091383);
            int extra1 = stream.readIntLE(-1726622878);
            int extra2 = stream.readIntLE(1958774142);
            return new ParsedEntryC(packet.alignment, packet.slotLayout, -1394226267 * packet.offsetX, packet.offsetY * -1868249737, 1506042431 * packet.width,
                    packet.height * -1008739941, -253988837 * packet.layer, packet.startTime * -1979293549, 1974368463 * packet.duration, extra1, extra2);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aoz.t(" + ')');
        }
    }
}
