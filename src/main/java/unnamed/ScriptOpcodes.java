/*
 * Linked node carrying source and target tables, a value array and counters, plus three static
 * helpers. flushBuffers calls release on ModelCache4.cache while holding that cache's monitor;
 * runCommand pops one int and submits it to ArchiveLoader4.cacheHandle; pushChildProperty pushes a
 * slot offset from the current list's table.
 */
package unnamed;

public class ScriptOpcodes extends LinkedNode2 {
    public Object[] values;
    public boolean enabled;
    public SlotTable target;
    public int count;
    public int index;
    public int mode;
    public SlotTable source;
    public int offset;
    public int capacity;
    public String label;
    int priority;

    static void flushBuffers(int bufferCount, int unused) {
        try {
            // Locks on the cache object itself, so other code synchronizing on ModelCache4.cache
            // cannot run during the release.
            synchronized (ModelCache4.cache) {
                ModelCache4.cache.release(bufferCount, -2076514984);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agl.t()");
        }
    }

    static final void runCommand(ScriptState state, int p1) {
        try {
            ArchiveLoader4.cacheHandle.submit(state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) 11);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agl.te()");
        }
    }

    static final void pushChildProperty(ScriptState state, byte dummy) {
        try {
            // running decides which list supplies the table: readyList when true, pendingList
            // otherwise.
            SlotTable table = (state.running ? state.readyList : state.pendingList).slot;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = table.slotOffsetB * -1230361645;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agl.qh()");
        }
    }
}
