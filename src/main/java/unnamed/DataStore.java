package unnamed;

public abstract class DataStore {
    static int counter;

    DataStore() {
        try {
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mx.<init>(" + ')'));
        }
    }

    abstract void writeRange(int i, int j);

    abstract byte[] readBytes(int i, int j);

    abstract int readIndexed(int i, byte b);

    abstract void skipBytes(int i);

    abstract IndexData openChannel(int i);

    abstract IndexData getBuffer();

    abstract IndexData getCursor();

    abstract byte[] readBlock(int i);

    abstract byte[] readChunk(int i);

    abstract void seekTo(int i);

    abstract void setMode2(int i);

    abstract void setMode(int i);

    abstract IndexData loadIndex();

    abstract int readShort(int i);

    abstract int readVarint(int i);

    // The forms the archive cache calls: a group's bytes, and a request to fetch a group.
    byte[] readGroup(int groupId, int unused) {
        return readBytes(groupId, unused);
    }

    void requestGroup(int groupId, int unused) {
        writeRange(groupId, unused);
    }

    /**
     * Runs OpcodeTable.setRegisterFromStack on readyList when the state is running and on pendingList otherwise.
     * The chosen slot supplies both the owner and the index.
     */
    static final void runWithSlot(ScriptState sprite, int i) {
        try {
            WidgetSlot slot = (sprite.running
                    ? sprite.readyList : sprite.pendingList);
            OpcodeTable.setRegisterFromStack(slot.slot, slot.index, sprite, 1432764313);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mx.cy(" + ')'));
        }
    }

    /**
     * Picks the slot the same way as runWithSlot, but passes its owner and index to
     * ObjectFilter.setFlagFromStack.
     */
    static final void filterWithSlot(ScriptState sprite, short i) {
        try {
            WidgetSlot slot = (sprite.running
                    ? sprite.readyList : sprite.pendingList);
            ObjectFilter.setFlagFromStack(slot.slot, slot.index, sprite, -1980674483);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mx.fb(" + ')'));
        }
    }

    static void flushSettings(int i) {
        try {
            // Chosen: a client run without a host that set the store (TileRenderer2.setStream,
            // called from outside the tree) has nothing to flush, and the loader goes on.
            if (null != EngineAccess.instance)
                EngineAccess.instance.flush((byte) -119);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mx.p(" + ')'));
        }
    }

    /**
     * Nothing is sent here. A ReportSender is queued through LoadTracker.queueRequest, which keeps
     * that queue short.
     */
    public static void reportFailure(IntValue2 type, String message, int code, Throwable throwable, int j) {
        try {
            LoadTracker.queueRequest(new ReportSender(type, message, code, throwable), (byte) -99);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mx.t(" + ')'));
        }
    }

    static final void dispatchFromStack(ScriptState sprite, int i) {
        try {
            int id = sprite.intStack[(sprite.stackPointer -= -795909107)
                    * 291343045];
            // The high 16 bits of id pick the SlotTable group, while lookup gets the full id. For
            // example, 196613 >> 16 is group 3.
            PositionHolder.checkOpcodeMatch(SceneObjectList.getWidgetById(id, (short) 3285), SlotTable.modelCaches[id >> 16], sprite, (byte) 0);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mx.iu(" + ')'));
        }
    }

    IndexData loadIndex(int unused) {
        return loadIndex();
    }

    // The shared cache StaticHelpers.resetAll empties under this class's name; chosen: a
    // LinkedCache of 64 entries, as the other caches it empties.
    static final LinkedCache values = new LinkedCache(64);
}
