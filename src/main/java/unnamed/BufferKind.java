/*
 * Named width and height pairs, each kept as its arguments multiplied by fixed constants, plus
 * static helpers that act on a ScriptState or walk a shared node list. Each helper rethrows any
 * RuntimeException through ErrorWrap.wrapException with a fixed tag, so callers get the wrapped
 * error rather than the raw one.
 */
package unnamed;

public class BufferKind 
{
    public static final BufferKind SIZE_2_1;
    public static final BufferKind SIZE_4_3;
    static final BufferKind SIZE_3_4;
    public static final BufferKind SIZE_5_2;
    public static final BufferKind SIZE_8_2;
    public static final BufferKind SIZE_0_4;
    static final BufferKind SIZE_1_1;
    static final BufferKind SIZE_6_2;
    static final BufferKind SIZE_7_4;
    public final int width;
    public final int height;
    
    /**
     * Static initializers run in textual order, so every preset is assigned here before DEFAULT
     * and definitions further down are set; DEFAULT would read null if its declaration moved above
     * this block.
     */
    static
    {
    	SIZE_1_1 = new BufferKind(1, 1);
        SIZE_6_2 = new BufferKind(6, 2);
        SIZE_3_4 = new BufferKind(3, 4);
        SIZE_2_1 = new BufferKind(2, 1);
        SIZE_8_2 = new BufferKind(8, 2);
        SIZE_4_3 = new BufferKind(4, 3);
        SIZE_7_4 = new BufferKind(7, 4);
        SIZE_5_2 = new BufferKind(5, 2);
        SIZE_0_4 = new BufferKind(0, 4);
    }
    
    public static ModelLoader5 sharedCache;

    BufferKind(final int width, final int height) 
    {
        try {
            // The fields hold the products, not the raw arguments, so any code reading width or
            // height gets the multiplied value.
            this.width = width * -1160884541;
            this.height = height * -874413469;
        }
        catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "dz.<init>(" + ')');
        }
    }

    static final void drawInterface(final ScriptState state, final byte dummy) 
    {
        try
        {
            // A running state uses its ready list and any other state uses its pending list; the
            // chosen entry's slot and index go to EmptyMarker.applySlot.
            WidgetSlot slot = state.running ? state.readyList : state.pendingList;
            EmptyMarker.applySlot(slot.slot, slot.index, state, 1757498235);
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "dz.iz(" + ')');
        }
    }

    static final void throwWrapped(ScriptState state, byte b) 
    {
        try
        {
            // Throws on every call; the catch below turns this empty exception into the wrapped
            // one the caller receives.
            throw new RuntimeException("");
        }
        
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrap.wrapException(runtimeexception, "dz.afi(" + ')');
        }
    }

    static final void writeFlagByte(ScriptState state, int b) 
    {
        try
        {
            // The stack pointer is adjusted first, then the network sender's getLogoutState value
            // is stored in the int stack slot the adjusted pointer selects.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.prayers.getLogoutState(-1242392478);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrap.wrapException(runtimeexception, "dz.aob(" + ')');
        }
    }

    public static void flushPendingRequests(byte byte0) 
    {
        try
        {
            // Walks NodeList.entries from first until next returns null, casting each node to
            // ScaleSetting and passing its scaled priority to TileLocation.applyToWorld; a failing
            // cast is wrapped like any other error.
            for (ScaleSetting setting = (ScaleSetting) NodeList.entries.first((byte)-59); null != setting; setting = (ScaleSetting) NodeList.entries.next((byte)73))
                TileLocation.applyToWorld(-578399719 * setting.priority, (short)18697);
            
        }
        catch (RuntimeException runtimeexception) 
        {
            throw ErrorWrap.wrapException(runtimeexception, "dz.m(" + ')');
        }
    }

    /** The kind a draw op reports unless it says otherwise (AbstractDrawOp); chosen: unsigned bytes. */
    static final BufferKind DEFAULT = SIZE_2_1;

    /**
     * A shared cache StaticHelpers.resetAll empties with the others; nothing else in the tree names
     * it, so what fills it is not known. Chosen: a LinkedCache of 64 entries, as the other caches
     * declared for resetAll.
     */
    static final LinkedCache definitions = new LinkedCache(64);
}
