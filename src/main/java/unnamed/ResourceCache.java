/*
 * Keeps TableBase nodes by long key in an LruCache and also pushes each one into a LinkedNodeList
 * whenever it is inserted or found. The lookup methods call cache.get and, on a hit, push the node
 * into store again. cacheNode counts inserts down from the capacity; once the count reads zero,
 * each later insert first takes nodes out of store. The reset methods empty both structures
 * together, replace current and restart the countdown. The static methods are script and handler
 * helpers that share only the error wrapping.
 */
package unnamed;

public final class ResourceCache {

    /**
     * Returns null on a miss without touching store. On a hit the node is pushed onto store again
     * before it is returned. lookupNode, fetchNode, peekNode and getNode repeat this body exactly.
     */
    public TableBase findNode(long key) {
        final TableBase node = (TableBase) cache.get(key);
        if (null != node) {
            store.push(node, -179381103);
        }
        return node;
    }

    /**
     * Same lookup as findNode, but a RuntimeException from cache or store is rethrown through
     * ErrorWrap with this method's label.
     */
    public TableBase findNodeOrThrow(final long key) {
        try {
            final TableBase found = (TableBase) cache.get(key);
            if (null != found) {
                store.push(found, -179381103);
            }
            return found;
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.p(" + ')');
        }
    }

    /**
     * The lookup and the insert under the names ClientMode and ModelLoader4 call them by.
     */
    public TableBase get(long key) {
        return findNode(key);
    }

    public void put(TableBase node, long key) {
        cacheNode(node, key);
    }

    /**
     * While the countdown is nonzero, each call only decrements it. Once it reads zero, every
     * later insert first removes a node obtained from store, unlinking it both ways. Neither path
     * checks whether key is already cached, so a duplicate key still uses up the countdown or
     * causes a removal.
     */
    public void cacheNode(final TableBase node, final long key) {
        try {
            if (countdown * -1885448375 == 0) {
                final TableBase oldest = store.obtain((byte) -86);
                oldest.unlink(-251505116);
                oldest.unlinkDual(1267903131);
                // This class never pushes or caches current itself. If obtain hands current back,
                // a second node is obtained and removed as well.
                if (current == oldest) {
                    final TableBase another = store.obtain((byte) -100);
                    another.unlink(1_730_728_412);
                    another.unlinkDual(1_130_900_162);
                }
            } else {
                countdown -= 296897273;
            }
            // The node goes into cache first and is then pushed onto store, so both structures
            // hold it when the call returns.
            cache.put(node, key);
            store.push(node, -179381103);
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.w(" + ')');
        }
    }

    public ResourceCache(final int cap) {
        try {
            current = new TableBase();
            store = new LinkedNodeList();
            // The reset methods later rebuild the countdown from capacity, so capacity must stay
            // unchanged after construction.
            capacity = cap * 635426249;
            countdown = 296897273 * cap;
            // largest power of two below the capacity
            int bits = 1;
            // Example: cap 100 doubles bits through 1, 2, 4, 8, 16, 32 and 64, then stops because
            // 128 is not below 100. Cap 64 stops at 32, and any cap of 2 or less leaves bits at 1.
            while (bits + bits < cap) {
                bits += bits;
            }
            cache = new LruCache(bits);
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.<init>(" + ')');
        }
    }

    public TableBase lookupNode(final long key) {
        final TableBase found = (TableBase) cache.get(key);
        if (null != found) {
            store.push(found, -179381103);
        }
        return found;
    }

    /**
     * The byte parameter is not read. clearAll, clearCache, flush, purge and invalidate repeat
     * this body without the exception wrapping.
     */
    public void resetState(final byte ignored) {
        try {
            store.reset(-2116526336);
            cache.clear((byte) -57);
            current = new TableBase();
            countdown = 1217209265 * capacity;
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.f(" + ')');
        }
    }

    public TableBase fetchNode(final long key) {
        final TableBase found = (TableBase) cache.get(key);
        if (null != found) {
            store.push(found, -179381103);
        }
        return found;
    }

    public void clearAll() {
        store.reset(-2021001851);
        cache.clear((byte) -98);
        current = new TableBase();
        countdown = 1217209265 * capacity;
    }

    public TableBase peekNode(final long key) {
        final TableBase found = (TableBase) cache.get(key);
        if (null != found) {
            store.push(found, -179381103);
        }
        return found;
    }

    public void clearCache() {
        store.reset(-2121599386);
        cache.clear((byte) -104);
        current = new TableBase();
        countdown = 1217209265 * capacity;
    }

    public TableBase getNode(final long key) {
        final TableBase found = (TableBase) cache.get(key);
        if (null != found) {
            store.push(found, -179381103);
        }
        return found;
    }

    public void flush() {
        store.reset(-1757719028);
        cache.clear((byte) -58);
        current = new TableBase();
        countdown = 1217209265 * capacity;
    }

    public void purge() {
        store.reset(-1333153247);
        cache.clear((byte) -65);
        current = new TableBase();
        countdown = 1217209265 * capacity;
    }

    public void invalidate() {
        store.reset(-1921151078);
        cache.clear((byte) -106);
        current = new TableBase();
        countdown = 1217209265 * capacity;
    }

    /**
     * Stores handler in the static Callbacks.handler, shared by all callers. The int parameter is
     * not read.
     */
    public static void setHandler(final ArchiveCache handler, final int dummy) {
        try {
            Callbacks.handler = handler;
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.p(" + ')');
        }
    }

    static final void pushIntField(final ScriptState state, final int dummy) {
        try {
            // Reads the slot from readyList when state.running is true and from pendingList
            // otherwise. It then writes a value scaled from slot.rawTypeId into intStack just
            // below the adjusted stackPointer.
            final SlotTable slot = (state.running ? state.readyList : state.pendingList).slot;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 671536831 * slot.rawTypeId;
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.py(" + ')');
        }
    }

    static final void pushItemField(final ScriptState state, final byte dummy) {
        try {
            // The two stackPointer adjustments use opposite constants and cancel each other. The
            // widget id is read from the stack, and a value scaled from its index14 is written
            // back, with stackPointer ending where it started.
            final SlotTable slot = SceneObjectList.getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045], (short) 6004);
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1226085499 * slot.index14;
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.rv(" + ')');
        }
    }

    static final void sendMessage(final ScriptState state, final int dummy) {
        try {
            // stackPointer moves once. The two consecutive intStack entries at the new position
            // then go, with the local player, to MenuAction.fillPackets.
            state.stackPointer -= -1591818214;
            MenuAction.fillPackets(BaseRenderer.localPlayer, state.intStack[state.stackPointer * 291343045], state.intStack[1 + 291343045 * state.stackPointer], 1160324016);
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "eq.sy(" + ')');
        }
    }

    LruCache cache;
    int capacity;
    /**
     * Decremented by one step per insert until it reads zero, after which inserts begin removing
     * nodes from store.
     */
    int countdown;
    /**
     * A fresh TableBase made at construction and on every reset; cacheNode compares obtained nodes
     * against it by identity.
     */
    TableBase current;
    LinkedNodeList store;
}
