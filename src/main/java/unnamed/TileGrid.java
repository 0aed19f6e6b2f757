/*
 * Loads Tile definitions by id and keeps them in modelCache beside frame, sound and sprite caches,
 * together with the settings that adjust each def after decoding. On a cache miss, a lookup reads
 * the bytes from archive at the group and file that Owner.index maps the id to. It then decodes
 * and finishes a new Tile and stores it. Changing lowDetail clears every cache so that defs built
 * under the old setting are dropped. The other maintenance methods release, age out or rebuild
 * caches, locking one cache at a time. Static script and text helpers sit alongside.
 */
package unnamed;

public class TileGrid {

    /**
     * Matches the capacity the constructor gives modelCache, though the constructor writes the
     * literal.
     */
    public static final int SLOT_COUNT = 256;

    final ClientContext locale;

    /**
     * When false, loaded defs flagged membersOnly lose names and altNames; setMembership and its
     * aliases change it.
     */
    boolean lowDetail;

    final LinkedCache frameCache;

    final ArchiveCache archive;

    final LinkedCache soundCache;

    LinkedCache modelCache;

    final ClientMode2 platform;

    final ArchiveCache secondaryArchive;

    final LinkedCache spriteCache;

    int sequenceId;

    /**
     * Six default names, all null except in ClientMode2.MODE_0, where the sixth is a localized
     * string; each new Tile gets its own clone, so decoding into one def leaves the defaults
     * unchanged.
     */
    final String[] extraNames;

    /**
     * The constructor and resetAll both reset this to four empty entries.
     */
    ModelData3[] slots;

    CacheResult transformState;

    public void clearCaches(int unused) {
        try {
            // Each cache is locked only for its own call, so the locks are taken one at a time and
            // never nested.
            synchronized(modelCache) {
                modelCache.releaseAll(-327406363);
            }
            synchronized(frameCache) {
                frameCache.releaseAll(-1140468233);
            }
            synchronized(soundCache) {
                soundCache.releaseAll(-1551050179);
            }
            synchronized(spriteCache) {
                spriteCache.releaseAll(1011107619);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sc.o(" + ')');
        }
    }

    public Tile loadModelWithFlags(int id, int unused) {
        try {
            Tile cached;
            synchronized(modelCache) {
                // The lock is released before the archive read and taken again for the put, so two
                // threads that miss on the same id may both decode it.
                cached = (Tile) modelCache.pollValue(id);
            }
            if (null != cached) {
                return cached;
            }
            byte[] data;
            synchronized(archive) {
                data = archive.getEntryData(Owner.index.groupOf(id, (byte) -91), Owner.index.fileOf(id, -1421637116), 220747979);
            }
            Tile def = new Tile();
            def.id = id * -1306727817;
            def.owner = this;
            def.names = (String[]) (String[]) extraNames.clone();
            // A null from the archive still yields a Tile with default fields, which is finished
            // and cached like any other.
            if (null != data) {
                def.decode(new ByteStream(data), -8505937);
            }
            def.finish(1663183121);
            // noDefault forces value to 0 after finish, so decoded data cannot override it.
            if (def.noDefault) {
                def.value = 0;
            }
            // Only while lowDetail is false are membersOnly defs stripped of names and altNames,
            // and the stripped def is what gets cached.
            if (!lowDetail && def.membersOnly) {
                def.names = null;
                def.altNames = null;
            }
            synchronized(modelCache) {
                modelCache.put(def, id);
            }
            return def;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sc.p(" + ')');
        }
    }

    /** The loc type by id, as loadModelWithFlags gives it: cached, else decoded and cached. */
    public Tile getTile(int id, int unused) {
        return loadModelWithFlags(id, unused);
    }

    public Tile get(int id, int unused) {
        return loadModelWithFlags(id, unused);
    }

    public Tile getDef(int id, int unused) {
        return loadModelWithFlags(id, unused);
    }

    public void setMembership(boolean membership, int unused) {
        try {
            // Passing the current value does nothing, so the caches are dropped only on a real
            // change.
            if (this.lowDetail == membership) {
                return;
            }
            this.lowDetail = membership;
            // resetAll clears every cache because the cached defs were adjusted under the previous
            // lowDetail value.
            resetAll(1881273401);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sc.w(" + ')');
        }
    }
    /** The login reply's members flag (setEnabled at its callers). */
    public void setEnabled(boolean membership, int unused) {
        setMembership(membership, unused);
    }

/**
 * Same as setMembership without the exception wrapping.
 */
public void setMembershipFlag(boolean membership) {
    if (lowDetail == membership) {
        return;
    }
    lowDetail = membership;
    resetAll(1653672434);
}


public void resetMainCache(int id, short unused) {
    try {
        // Replaces modelCache with a new cache of the given capacity, whose entries start empty;
        // the frame, sound and sprite caches keep theirs.
        modelCache = new LinkedCache(id);
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.q(" + ')');
    }
}


/**
 * Calls expireEntries with id on all four caches; removeEntry, evictEntry, trimAll,
 * removeAllEntries and setSlot do the same.
 */
public void expireEntries(int id) {
    synchronized (modelCache) {
        modelCache.expireEntries(id, -818712451);
    }
    synchronized (frameCache) {
        frameCache.expireEntries(id, -1008331820);
    }
    synchronized (soundCache) {
        soundCache.expireEntries(id, -503726604);
    }
    synchronized (spriteCache) {
        spriteCache.expireEntries(id, -235049207);
    }
}


public void removeEntry(int id, int unused) {
    try {
        synchronized (modelCache) {
            modelCache.expireEntries(id, 292711485);
        }
        synchronized (frameCache) {
            frameCache.expireEntries(id, 73802073);
        }
        synchronized (soundCache) {
            soundCache.expireEntries(id, 188021953);
        }
        synchronized (spriteCache) {
            spriteCache.expireEntries(id, -1568789104);
        }
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.g(" + ')');
    }
}


public void setSequenceId(int id, int unused) {
    try {
        // Clears only the frame, sound and sprite caches, so Tile defs already in modelCache
        // survive a sequence change.
        sequenceId = id * 1643768339;
        synchronized (frameCache) {
            frameCache.clear((byte) -76);
        }
        synchronized (soundCache) {
            soundCache.clear((byte) -110);
        }
        synchronized (spriteCache) {
            spriteCache.clear((byte) -97);
        }
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.f(" + ')');
    }
}


/**
 * Same load path as loadModelWithFlags without the exception wrapping; a cached def is returned as
 * the same instance.
 */
public Tile loadModel(int id) {
    Tile cached;
    synchronized (modelCache) {
        cached = (Tile) modelCache.pollValue(id);
    }
    if (null != cached) {
        return cached;
    }
    byte[] data;
    synchronized (archive) {
        data = archive.getEntryData(Owner.index.groupOf(id, (byte) -34), Owner.index.fileOf(id, -2085444589), 220747979);
    }
    Tile def = new Tile();
    def.id = id * -1306727817;
    def.owner = this;
    def.names = (String[]) extraNames.clone();
    if (null != data) {
        def.decode(new ByteStream(data), -8505937);
    }
    def.finish(1663183121);
    if (def.noDefault) {
        def.value = 0;
    }
    if (!lowDetail && def.membersOnly) {
        def.names = null;
        def.altNames = null;
    }
    synchronized (modelCache) {
        modelCache.put(def, id);
    }
    return def;
}


public void evictEntry(int id) {
    synchronized (modelCache) {
        modelCache.expireEntries(id, -1610177965);
    }
    synchronized (frameCache) {
        frameCache.expireEntries(id, 172969568);
    }
    synchronized (soundCache) {
        soundCache.expireEntries(id, -1496788809);
    }
    synchronized (spriteCache) {
        spriteCache.expireEntries(id, -2138165129);
    }
}


/**
 * Identical to loadModel; a cache hit returns the cached instance itself, not a copy.
 */
public Tile loadModelCopy(int id) {
    Tile cached;
    synchronized (modelCache) {
        cached = (Tile) modelCache.pollValue(id);
    }
    if (null != cached) {
        return cached;
    }
    byte[] data;
    synchronized (archive) {
        data = archive.getEntryData(Owner.index.groupOf(id, (byte) -67), Owner.index.fileOf(id, -1501007661), 220747979);
    }
    Tile def = new Tile();
    def.id = id * -1306727817;
    def.owner = this;
    def.names = (String[]) extraNames.clone();
    if (null != data) {
        def.decode(new ByteStream(data), -8505937);
    }
    def.finish(1663183121);
    if (def.noDefault) {
        def.value = 0;
    }
    if (!lowDetail && def.membersOnly) {
        def.names = null;
        def.altNames = null;
    }
    synchronized (modelCache) {
        modelCache.put(def, id);
    }
    return def;
}


/**
 * Same as setSequenceId without the exception wrapping.
 */
public void setSequenceIndex(int id) {
    sequenceId = id * 1643768339;
    synchronized (frameCache) {
        frameCache.clear((byte) -94);
    }
    synchronized (soundCache) {
        soundCache.clear((byte) -33);
    }
    synchronized (spriteCache) {
        spriteCache.clear((byte) -25);
    }
}


/**
 * initMainCache, initMainCacheSized and initMainCacheCapacity each do what resetMainCache does,
 * unwrapped.
 */
public void initMainCache(int id) {
    modelCache = new LinkedCache(id);
}


public void initMainCacheSized(int id) {
    modelCache = new LinkedCache(id);
}


public void initMainCacheCapacity(int id) {
    modelCache = new LinkedCache(id);
}


public void trimAll(int id) {
    synchronized (modelCache) {
        modelCache.expireEntries(id, -385167846);
    }
    synchronized (frameCache) {
        frameCache.expireEntries(id, -874189326);
    }
    synchronized (soundCache) {
        soundCache.expireEntries(id, -187548972);
    }
    synchronized (spriteCache) {
        spriteCache.expireEntries(id, -712363909);
    }
}


/**
 * Unlike clearCaches, which calls releaseAll, this calls clear on each cache and also resets slots
 * and transformState.
 */
public void resetAll(int unused) {
    try {
        synchronized (modelCache) {
            modelCache.clear((byte) -78);
        }
        synchronized (frameCache) {
            frameCache.clear((byte) -77);
        }
        synchronized (soundCache) {
            soundCache.clear((byte) -25);
        }
        synchronized (spriteCache) {
            spriteCache.clear((byte) -115);
        }
        slots = new ModelData3[4];
        transformState = new CacheResult(null, null);
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.t(" + ')');
    }
}


public TileGrid(ClientMode2 platform, ClientContext locale, boolean lowDetail, ArchiveCache archive, ArchiveCache secondaryArchive) {
    try {
        // Capacities are 256 defs, 500 frames, 30 sounds and 50 sprites; resetMainCache and its
        // aliases can later replace the first with another size.
        modelCache = new LinkedCache(256);
        frameCache = new LinkedCache(500);
        soundCache = new LinkedCache(30);
        spriteCache = new LinkedCache(50);
        slots = new ModelData3[4];
        transformState = new CacheResult(null, null);
        this.platform = platform;
        this.locale = locale;
        this.lowDetail = lowDetail;
        this.archive = archive;
        this.secondaryArchive = secondaryArchive;
        if (null != this.archive) {
            int last = this.archive.getGroupCountSimple(-2058097957) - 1;
            Owner.index.count((byte) 14);
            this.archive.getGroupSize(last, (byte) 53);
        }
        // Only MODE_0 fills the sixth default name, translated for locale.
        if (this.platform == ClientMode2.MODE_0) {
            extraNames = new String[]{null, null, null, null, null, Localization.defaults.translate(this.locale, 578776644)};
        } else {
            extraNames = new String[]{null, null, null, null, null, null};
        }
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.<init>(" + ')');
    }
}


public void removeAllEntries(int id) {
    synchronized (modelCache) {
        modelCache.expireEntries(id, -45109073);
    }
    synchronized (frameCache) {
        frameCache.expireEntries(id, -1749084439);
    }
    synchronized (soundCache) {
        soundCache.expireEntries(id, -717161974);
    }
    synchronized (spriteCache) {
        spriteCache.expireEntries(id, -2066461983);
    }
}


/**
 * clearAll and purge both call releaseAll on all four caches, as clearCaches does.
 */
public void clearAll() {
    synchronized (modelCache) {
        modelCache.releaseAll(-638208481);
    }
    synchronized (frameCache) {
        frameCache.releaseAll(702042021);
    }
    synchronized (soundCache) {
        soundCache.releaseAll(699604073);
    }
    synchronized (spriteCache) {
        spriteCache.releaseAll(-444827501);
    }
}


public void purge() {
    synchronized (modelCache) {
        modelCache.releaseAll(-354468834);
    }
    synchronized (frameCache) {
        frameCache.releaseAll(961087167);
    }
    synchronized (soundCache) {
        soundCache.releaseAll(-946239052);
    }
    synchronized (spriteCache) {
        spriteCache.releaseAll(209636396);
    }
}


static final void pushHundred(ScriptState state, int unused) {
    try {
        // Pushes the constant 100 without popping anything.
        state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 100;
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.avz(" + ')');
    }
}


/** The first record, with the count reset, as resetAndFetch gives it. */
public static NamedDefinition findActiveAnchor(byte unused) {
    return resetAndFetch(unused);
}


public static NamedDefinition resetAndFetch(byte unused) {
    try {
        // The count is reset before the record is popped, so popRecord runs with it at zero.
        ByteTransform.count = 0;
        return ItemKey.popRecord(-1869536683);
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.o(" + ')');
    }
}


static final void pushStringOrEmpty(ScriptState state, byte unused) {
    try {
        String text = null;
        // Pushes the default codec's description, or an empty string when there is no codec or its
        // description is null, so this never pushes null.
        if (null != Cp1252Codec.defaultCodec) {
            text = Cp1252Codec.defaultCodec.describe(859120718);
        }
        if (text == null) {
            text = "";
        }
        state.objectStack[(state.mark += 306091383) * -644688825 - 1] = text;
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.art(" + ')');
    }
}


static int sortOrder(char ch, ClientContext locale, int unused) {
    try {
        // Each char gets its code times 16 as its key; upper- and title-case chars are lowercased
        // first and given that key plus 1, so each case pair sorts together with lowercase first.
        // Example: 'a' (97) gives 1552 and 'A' gives 1553.
        int glyph = ch << 4;
        if (Character.isUpperCase(ch)
            || Character.isTitleCase(ch)) {
            ch = Character.toLowerCase(ch);
            glyph = 1 + (ch << 4);
        }
        // For SPANISH, ñ and Ñ (already lowercased above) both get 1762, which lies between the
        // keys of n (1760, 1761) and o (1776).
        if (ch == '\u00f1' && locale == ClientContext.SPANISH) {
            glyph = 1762;
        }
        return glyph;
    } catch (RuntimeException runtimeexception) {
        throw ErrorWrap.wrapException(runtimeexception, "sc.q(" + ')');
    }
}

/** The age-out under the name EvalContext.bindTabs calls it by (removeEntry). */
public void setSlot(int maxAge, int unused) {
    removeEntry(maxAge, unused);
}

    /**
     * The login's interface reset drops the loc types' models, frames, sounds and sprites so they
     * load again (the same drop as WorldView.clearCache).
     */
    public void flush(int guard) {
        this.clearCaches(guard);
    }
}
