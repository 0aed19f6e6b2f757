/*
 * Loads TintedSpriteCache records by id from the graphics group of a data store and keeps them in
 * primaryCache. Alongside this are operations that expire, release, clear or replace both
 * primaryCache and secondaryCache. A load polls primaryCache and, on a miss, reads bytes under a
 * lock on dataStore. It then builds a record whose context points back here, parses it when bytes
 * exist, and stores it in primaryCache. Each cache and store access happens inside synchronized on
 * that object, with only one lock held at a time. Two static helpers stand apart: one places a
 * request node in the shared request list, and the other maps a task's state to a category number.
 */
package unnamed;

public class GraphicsCache {

    static Frame2 registry;


    /**
     * Expires id i from primaryCache and then from secondaryCache, releasing the first lock before
     * taking the second.
     */
    public void evict(int i) {
        synchronized (primaryCache) {
            primaryCache.expireEntries(i, -1933357921);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireEntries(i, 269225224);
        }
    }


    /**
     * A hit returns the cached record without reading dataStore. On a miss, null bytes still
     * produce an empty record that gets cached, so later calls for that id skip the store. Locks
     * are released between poll and put, so two threads missing the same id can each build and put
     * a record.
     */
    public TintedSpriteCache loadRecord(int i, byte b) {
        try {
            TintedSpriteCache spriteCache;
            synchronized (primaryCache) {
                spriteCache = (TintedSpriteCache) primaryCache.pollValue(i);
            }
            if (spriteCache != null) {
                return spriteCache;
            }
            byte[] bs;
            synchronized (dataStore) {
                bs = dataStore.getEntryData(-1414336951 * Owner.graphicsIndex.groupId, i, 220747979);
            }
            spriteCache = new TintedSpriteCache();
            // context is set before readLoop parses the bytes, so the record already refers to
            // this cache while it is being filled.
            spriteCache.context = this;
            if (null != bs) {
                spriteCache.readLoop(new ByteStream(bs), 1279462021);
            }
            synchronized (primaryCache) {
                primaryCache.put(spriteCache, i);
            }
            return spriteCache;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("zp.p(").append(')').toString());
        }
    }

    /**
     * Swaps in new, empty caches of the given sizes; entries held by the old caches are no longer
     * reachable through this object.
     */
    public void initCaches(int primarySize, int secondarySize, byte b) {
        try {
            this.primaryCache = new LinkedCache(primarySize);
            this.secondaryCache = new LinkedCache(secondarySize);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zp.w(").append(')').toString()));
        }
    }

    /**
     * Clears both caches; records are rebuilt from dataStore on their next load.
     */
    public void flushCaches(byte b) {
        try {
            synchronized (primaryCache) {
                primaryCache.clear((byte) -98);
            }
            synchronized (secondaryCache) {
                secondaryCache.clear((byte) -96);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zp.f(").append(')').toString()));
        }
    }

    public void removeCached(int id, byte b) {
        try {
            synchronized (primaryCache) {
                primaryCache.expireEntries(id, -555811671);
            }
            synchronized (secondaryCache) {
                secondaryCache.expireEntries(id, -1485614482);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zp.q(").append(')').toString()));
        }
    }


    public void purge(int i) {
        try {
            synchronized (primaryCache) {
                primaryCache.releaseAll(-1913000633);
            }
            synchronized (secondaryCache) {
                secondaryCache.releaseAll(-2128180947);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zp.t(").append(')').toString()));
        }
    }


    /**
     * Same load path as loadRecord without the exception wrapping; fetchRecord below repeats it.
     */
    public TintedSpriteCache getRecord(int i) {
        TintedSpriteCache spriteCache;
        synchronized (primaryCache) {
            spriteCache = (TintedSpriteCache) primaryCache.pollValue(i);
        }
        if (spriteCache != null) {
            return spriteCache;
        }
        byte[] bs;
        synchronized (dataStore) {
            bs = dataStore.getEntryData(-1414336951 * Owner.graphicsIndex.groupId, i, 220747979);
        }
        spriteCache = new TintedSpriteCache();
        spriteCache.context = this;
        if (null != bs) {
            spriteCache.readLoop(new ByteStream(bs), 1279462021);
        }
        synchronized (primaryCache) {
            primaryCache.put(spriteCache, i);
        }
        return spriteCache;
    }

    public TintedSpriteCache fetchRecord(int i) {
        TintedSpriteCache spriteCache;
        synchronized (primaryCache) {
            spriteCache = (TintedSpriteCache) primaryCache.pollValue(i);
        }
        if (spriteCache != null) {
            return spriteCache;
        }
        byte[] bs;
        synchronized (dataStore) {
            bs = dataStore.getEntryData(-1414336951 * Owner.graphicsIndex.groupId, i, 220747979);
        }
        spriteCache = new TintedSpriteCache();
        spriteCache.context = this;
        if (null != bs) {
            spriteCache.readLoop(new ByteStream(bs), 1279462021);
        }
        synchronized (primaryCache) {
            primaryCache.put(spriteCache, i);
        }
        return spriteCache;
    }

    public void resetCaches(int primarySize, int secondarySize) {
        this.primaryCache = new LinkedCache(primarySize);
        this.secondaryCache = new LinkedCache(secondarySize);
    }

    /**
     * Both caches start at 64 entries, the value of the two constants below.
     */
    public GraphicsCache(ClientMode2 version, ClientContext client, ArchiveCache dataStore, ArchiveCache indexStore) {
        try {
            this.primaryCache = new LinkedCache(64);
            this.secondaryCache = new LinkedCache(64);
            this.dataStore = dataStore;
            this.indexStore = indexStore;
            dataStore.getGroupSize(-1414336951 * Owner.graphicsIndex.groupId, (byte) 47);
            // results are discarded
            Math.random();
            Math.random();
            Math.random();
            Math.random();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zp.<init>(").append(')').toString()));
        }
    }


    public void discardRecord(int id) {
        synchronized (primaryCache) {
            primaryCache.expireEntries(id, -706122645);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireEntries(id, -1534040020);
        }
    }


    // links the node next to the first entry whose level matches, otherwise appends it to the list
    static void linkNode(RequestQueue node, int index) {
        try {
            boolean inserted = false;
            // Unlinking first moves a node that is already in a list instead of linking it twice.
            // The walk starts at the head, and the node is placed after the first entry for which
            // compareLevels accepts the node's cost against that entry's cost.
            node.unlink(-1252732733);
            for (RequestQueue entry = (RequestQueue) ListHolder.requests.first(1268356889); null != entry; entry = (RequestQueue) ListHolder.requests.next((byte) 29)) {
                if (ImageSlot.compareLevels(node.peekCost(-295877677), entry.peekCost(-295877677), (byte) 4)) {
                    EventDispatcher3.insertAfter(node, entry, (byte) -50);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                // Reached when the list is empty or no entry matched, so the node goes to the
                // tail.
                ListHolder.requests.addLast(node, -179381103);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zp.v(").append(')').toString()));
        }
    }


    // maps a task's state to a category number
    public static int categorize(ScheduledTask task, int i) {
        try {
            // The override is tested before the null check, so it yields 6 even for a null task.
            if (ClientGlobals.stateOverride) {
                return 6;
            } else if (task == null) {
                return 0;
            } else {
                // Predicates are tried in order and the first match decides, so a state accepted
                // by several of them gets the number of the earliest. A state that none accept
                // gives 8 if it equals 16, and 5 otherwise.
                int state = task.state * -888428341;
                if (Camera.isSpecialCode(state, -1403219368)) {
                    return 1;
                } else if (ObjectDefinition6.isSpecialOp(state, (byte) 10)) {
                    return 2;
                } else if (ArchiveIndex.isInputEvent(state, (byte) 9)) {
                    return 3;
                } else if (ArchiveCache4.isSpecialType(state, 1751927016)) {
                    return 4;
                } else if (ScriptRunner4.matchesState(state, -1996643014)) {
                    return 7;
                } else {
                    return state == 16 ? 8 : 5;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zp.af(").append(')').toString()));
        }
    }

    public static final int defaultSlotCount = 64;


    public static final int defaultCapacity = 64;
    final ArchiveCache indexStore;
    /**
     * Holds records built by the load methods, keyed by id, and also serves as its own lock.
     */
    LinkedCache primaryCache;
    /**
     * Source of record bytes, read from the group that Owner.graphicsIndex names; reads are
     * synchronized on it.
     */
    final ArchiveCache dataStore;
    LinkedCache secondaryCache;
}
