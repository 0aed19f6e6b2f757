/*
 * Keeps a composite model description (tagged slot ids in modelIds, optional per-slot
 * customization in parts, ten colour variants, a swap flag and a seed) and turns it into Frame3
 * objects. Setters store new values and, except when a record slot is cleared with -1, rerun
 * computeHash. computeHash folds all of these fields into a CRC-64 cacheKey, which keys the shared
 * static frameCache and modelCache so a frame is reused until the description changes. Each build
 * method first hands off to a sequence builder when sequenceId is set. Otherwise it looks up the
 * cache, checks that every referenced record or group is loaded (returning null or falling back
 * when one is not), merges the slot models, recolors them from ObjectConfig.colorPalettes and
 * ViewportManager.heightMap, stores the frame and gives animation players a copy. Static helpers
 * version, trim, clear, release and count the two caches, each under its own monitor.
 */
package unnamed;

public class LocModel2 {
    /**
     * Bit 30 on a modelIds entry marks an id that is resolved through RecordCache.loadRecord. The
     * builders test for it with the literal 1073741824, which has the same value as this constant.
     */
    public static final int FLAG_MODEL = 1 << 30;
    /**
     * Bit 31 marks an id that is resolved through ModelCache2.loadWithFlags. An entry with neither
     * bit set is an empty slot, and every builder passes over it. For example, group 7 is stored
     * as 7 | Integer.MIN_VALUE, and raw & 1073741823 gives 7 back.
     */
    public static final int FLAG_OVERLAY = Integer.MIN_VALUE;
    /**
     * The hash and the recolor loops read only the first ten entries. computeHash takes the low
     * byte of each one. The recolor loops use each entry as an index into
     * ViewportManager.heightMap[slot][j]: a value at or past that row's length leaves the colour
     * unchanged, and a negative value throws.
     */
    public int[] variants;
    /**
     * Per-slot customization, indexed in parallel with modelIds. A null array or a null entry
     * means the record is validated and built without customization. The model, pair, recolor and
     * texture arrays of each entry feed the hash, so editing them in place without going through a
     * setter leaves cacheKey describing the old contents.
     */
    ModelData6[] parts;
    /**
     * Tagged slot ids, using FLAG_MODEL or FLAG_OVERLAY plus a 30-bit id. The setSlotFromGroup
     * methods write to index typeSlots[slot], which can be as high as 11, so this array needs at
     * least twelve entries for them. When parts is present it must be at least as long as this
     * array.
     */
    int[] modelIds;
    /**
     * Kept in scaled form. Setters store value * -2046729885, and builders read sequenceId *
     * -2039797685. Any read value other than -1 makes a builder hand off to loader.lookupBuilder
     * and ignore the slots. sequenceId is not hashed, so changing it never changes cacheKey.
     */
    public int sequenceId = 2046729885;
    /**
     * Decides which arrays of each part are hashed (the alt model and pair ids, or the plain
     * ones). It is also passed to the record validity and build calls, so the cache key and the
     * built model agree on which arrays are used.
     */
    public boolean swapped;
    /**
     * Scaled like sequenceId: it is stored as value * -856829195 and read as seed * 1545128285.
     * The hash feeds in the low 16 bits of the read value. The animated builders load an
     * ObjectDefinition for the read value unless it is -1.
     */
    int seed;
    /**
     * Holds the CRC-64 state in scaled form. Every read multiplies it by -1162861951011602819L,
     * and that product is the key given to frameCache and modelCache.
     */
    long cacheKey;
    /**
     * Written as cacheId * 7012703674670079951L after an animated frame is cached, and read back
     * as lastCacheKey * 1345144855516104495L. A read value of -1 means there is no earlier frame
     * to fall back on.
     */
    long lastCacheKey;
    /**
     * Mask for the low 30 bits of a slot entry, which hold the id. The builders use the literal
     * 1073741823 for the same mask.
     */
    static final int MASK_ID = 1073741823;
    /**
     * Maps the slot argument of the setSlotFromGroup methods, 0 to 7, to a modelIds index. For
     * example, slot 0 writes index 8, slot 2 writes index 4 and slot 7 writes index 0. A slot of 8
     * or more throws ArrayIndexOutOfBoundsException.
     */
    static final int[] typeSlots = new int[] { 8, 11, 4, 6, 9, 7, 10, 0 };
    public static RichTextRenderer sharedLoader;
    /**
     * Shared by all instances and holds the frames made by the animated builders. Its keys are the
     * read cacheKey, xored with any sequence slot overrides. Every access in this class is inside
     * a synchronized block on this cache.
     */
    static LinkedCache modelCache = new LinkedCache(260);
    /**
     * Holds the frames made by the three-key builders and the parts builders in one map. The
     * three-key builders key by the packed key triple, and the parts builders key by the read
     * cacheKey. Every access synchronizes on this cache.
     */
    static LinkedCache frameCache = new LinkedCache(5);
    public static ItemKind3 sharedPool;

    // Rolls a CRC-64 over the seed, slot ids, part data, variants and swap flag to form the cache key.
    void computeHash(byte salt) {
        try {
            // Every step below applies state = (state >>> 8) ^ table[(state ^ b) & 255] to the
            // read value and then stores the result scaled by 1873853736496081621L. Only the low
            // byte of each fed value b affects the result.
            long[] crc64 = ByteStream.crc64Table;
            // The state is reset first so the key depends only on the current fields and not on
            // earlier calls. The two seed steps then feed bits 8 to 15 of the read seed, followed
            // by bits 0 to 7.
            this.cacheKey = -1873853736496081621L;
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (seed * 1545128285 >> 8)) & 255L)]) * 1873853736496081621L;
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (1545128285 * seed)) & 255L)]) * 1873853736496081621L;

            // All four bytes of each slot entry are fed in, high byte first, so both the tag bits
            // and the id change the key. An empty modelIds adds nothing. A null modelIds throws
            // here, and the exception is wrapped.
            for (int idx = 0; idx < this.modelIds.length; ++idx) {
                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.modelIds[idx] >> 24)) & 255L)]) * 1873853736496081621L;
                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.modelIds[idx] >> 16)) & 255L)]) * 1873853736496081621L;
                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.modelIds[idx] >> 8)) & 255L)]) * 1873853736496081621L;
                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.modelIds[idx]) & 255L)]) * 1873853736496081621L;
            }

            if (this.parts != null) {
                for (int partIdx = 0; partIdx < this.parts.length; ++partIdx) {
                    if (this.parts[partIdx] != null) {
                        int[] offX;
                        int[] offY;
                        // The swap flag chooses which pair of arrays is hashed. This matches what
                        // the builders pass on through swapped, so flipping it gives a different
                        // key.
                        if (this.swapped) {
                            offX = this.parts[partIdx].altModelIds;
                            offY = this.parts[partIdx].altPairIds;
                        } else {
                            offX = this.parts[partIdx].modelIds;
                            offY = this.parts[partIdx].pairIds;
                        }

                        int j;
                        if (null != offX) {
                            // Only the low 16 bits of each value are fed in, high byte first.
                            // Values that share those bits, such as 5 and 65541, contribute the
                            // same bytes.
                            for (j = 0; j < offX.length; ++j) {
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (offX[j] >> 8)) & 255L)]) * 1873853736496081621L;
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) offX[j]) & 255L)]) * 1873853736496081621L;
                            }
                        }

                        if (offY != null) {
                            for (j = 0; j < offY.length; ++j) {
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (offY[j] >> 8)) & 255L)]) * 1873853736496081621L;
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) offY[j]) & 255L)]) * 1873853736496081621L;
                            }
                        }

                        // Recolor and texture overrides are fed in the same two-byte way, after
                        // the model and pair ids. The order of parts and of the values inside each
                        // array therefore affects the key.
                        if (this.parts[partIdx].recolorOverrides != null) {
                            for (j = 0; j < this.parts[partIdx].recolorOverrides.length; ++j) {
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.parts[partIdx].recolorOverrides[j] >> 8)) & 255L)]) * 1873853736496081621L;
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.parts[partIdx].recolorOverrides[j]) & 255L)]) * 1873853736496081621L;
                            }
                        }

                        if (null != this.parts[partIdx].textureOverrides) {
                            for (j = 0; j < this.parts[partIdx].textureOverrides.length; ++j) {
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.parts[partIdx].textureOverrides[j] >> 8)) & 255L)]) * 1873853736496081621L;
                                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.parts[partIdx].textureOverrides[j]) & 255L)]) * 1873853736496081621L;
                            }
                        }
                    }
                }
            }

            // Exactly ten variants are read, so an array with fewer than ten entries throws
            // ArrayIndexOutOfBoundsException here. Only the low byte of each variant counts, so 1
            // and 257 give the same key.
            for (int idx = 0; idx < 10; ++idx) {
                this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.variants[idx]) & 255L)]) * 1873853736496081621L;
            }

            // The swap flag is fed again as 0 or 1. Two descriptions whose chosen arrays happen to
            // hold the same values still get different keys when swapped differs.
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.swapped ? 1 : 0)) & 255L)]) * 1873853736496081621L;
            return;
        } catch (RuntimeException ex) {
            // A runtime failure, such as a null modelIds or too few variants, is rethrown through
            // ErrorWrap.wrapException with a fixed tag. Because cacheKey is updated in place step
            // by step, it is left partly updated when this happens.
            throw ErrorWrap.wrapException(ex, "tx.g(" + ')');
        }
    }

    /**
     * Replaces the whole description and then rehashes. The arrays are kept by reference and not
     * copied, so a caller that later edits ids, parts or variants in place has to call a setter
     * before cacheKey reflects the change.
     */
    public void setModelData(int seedValue, int[] ids, ModelData6[] parts, int[] variants, boolean swapped, int sequenceValue, int extra) {
        try {
            // The seed is written only when its read value differs from seedValue. When it
            // differs, the scaled form of seedValue is stored.
            if (seed * 1545128285 != seedValue) {
                seed = seedValue * -856829195;
            }

            this.modelIds = ids;
            this.parts = parts;
            this.variants = variants;
            this.swapped = swapped;
            // sequenceId is always rewritten. It is not part of the hash, so a new value only
            // changes whether the builders hand off to a sequence builder.
            sequenceId = sequenceValue * -2046729885;
            // Rehashing comes last, after every field is in place, because computeHash reads all
            // of them.
            computeHash((byte) 80);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.p(" + ')');
        }
    }

    /**
     * Changes only the swap flag, then rehashes. The rehash is needed because swapped decides
     * which part arrays are hashed and is hashed itself.
     */
    public void setSwappedWithKey(boolean swapped, int key) {
        try {
            this.swapped = swapped;
            computeHash((byte) 43);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.q(" + ')');
        }
    }

    /**
     * Writes one variant and rehashes. Only indexes 0 to 9 are read, by the hash and by the
     * recolor loops. An index past the end of the array throws, and the exception is wrapped.
     */
    public void setVariant(int slot, int value, int extra) {
        try {
            variants[slot] = value;
            computeHash((byte) 9);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.f(" + ')');
        }
    }

    /**
     * Sets the slot to a RecordCache id tagged with bit 30, but only after loadRecord finds it.
     * When loadRecord returns null, both the slot and cacheKey keep their earlier values.
     */
    public void setSlotModel(int slot, int modelId, RecordCache records, int extra) {
        try {
            // -1 empties the slot by writing 0, an entry with neither tag bit, so no builder
            // treats it as a model.
            if (-1 == modelId) {
                modelIds[slot] = 0;
            } else {
                if (records.loadRecord(modelId, -271848697) == null) {
                    return;
                }

                // For example, modelId 5 is stored as 1073741829. The builders see that bit 30 is
                // set and recover 5 with raw & 1073741823.
                modelIds[slot] = modelId | 1073741824;
                computeHash((byte) 58);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.t(" + ')');
        }
    }

    /**
     * Publishes a new MapRenderer.timestamp in scaled form and empties both caches. Every cached model
     * was created with the previous version value passed to createTexture.
     */
    public static void setVersion(int value) {
        MapRenderer.timestamp = -306305017 * value;
        // Each cache is cleared under its own lock, one after the other. A builder on another
        // thread can therefore still find an old frame in modelCache after frameCache has been
        // emptied and before modelCache is.
        synchronized (frameCache) {
            frameCache.clear((byte) -104);
        }

        synchronized (modelCache) {
            modelCache.clear((byte) -125);
        }
    }

    /**
     * Passes the same size to expireEntries on both caches, modelCache first. Each lock is
     * released before the next one is taken, so the two locks are never held together.
     */
    public static void trimCaches(int size) {
        synchronized (modelCache) {
            modelCache.expireEntries(size, -2058788099);
        }

        synchronized (frameCache) {
            frameCache.expireEntries(size, -1941650520);
        }
    }

    /**
     * Builds, or fetches from frameCache, the merged frame of the three ModelCache2 groups key1,
     * key2 and key3. It does not read modelIds, parts or cacheKey; of this object's state it uses
     * only variants, for recoloring. It returns null while any of the three groups is not ready.
     */
    public Frame3 buildCachedModel(RenderContext ctx, int flags, ModelCache2 cache, ResourceCache3 loader, AnimationPlayer player, int key1, int key2, int key3) {
        // The player's part mask is ORed into the requested flags, so it takes part in the cache
        // check and ends up in the new frame's flags.
        int combined = player != null ? flags | player.getPartMask(-1244005786) : flags;
        // key2 << 16 | key1 is computed as an int and then widened with sign extension. The three
        // fields stay separate only while key1 fits in 16 bits and key2 in 15. For example, key1
        // 3, key2 2 and key3 1 give 4294967296 + 131072 + 3 = 4295098371.
        long cacheId = (long) key3 << 32 | key2 << 16 | key1;
        Frame3 frame;
        synchronized (frameCache) {
            frame = (Frame3) frameCache.pollValue(cacheId);
        }

        // A cached frame is reused only when ctx.readPixel, applied to its stored flags and the
        // wanted flags, returns 0. Any other result forces a rebuild.
        if (null == frame || ctx.readPixel(frame.getFlags(), combined) != 0) {
            if (frame != null) {
                // On a rebuild, the flags come from ctx.getColorAt applied to both the requested
                // flags and the cached frame's flags, so the replacement's flags are derived from
                // both sets.
                combined = ctx.getColorAt(combined, frame.getFlags());
            }

            int key = combined;
            ModelData3[] models = new ModelData3[3];
            int count = 0;
            // All three groups must report ready before any model data is taken. If any is not
            // ready, the method returns null instead of building a frame with a part missing.
            if (!cache.loadWithFlags(key1, 527320955).isReady(-1283288535) || !cache.loadWithFlags(key2, 32249512).isReady(-807415689)
                    || !cache.loadWithFlags(key3, 1315311177).isReady(-881237817)) {
                return null;
            }

            // A group that is ready may still give no model data. Such groups are left out, and
            // count packs the remaining models at the front, so the merged model receives only
            // non-null entries.
            ModelData3 part1 = cache.loadWithFlags(key1, -1875651993).getModelData((byte) 44);
            if (null != part1) {
                models[count++] = part1;
            }

            ModelData3 part2 = cache.loadWithFlags(key2, -277165073).getModelData((byte) -44);
            if (part2 != null) {
                models[count++] = part2;
            }

            ModelData3 part3 = cache.loadWithFlags(key3, 1280643221).getModelData((byte) 21);
            if (null != part3) {
                models[count++] = part3;
            }

            // Bit 14 (16384) is added only for the creation call; setFlags later stores the flags
            // without it. The timestamp is read back from its scaled form at this point.
            frame = ctx.createTexture(new ModelData3(models, count), key | 16384, 211600823 * MapRenderer.timestamp, 64, 768);
            // For each of the ten palettes, colour j is replaced by
            // heightMap[slot][j][variants[slot]] when that row has that index. For example,
            // variants[2] = 1 with a three-entry row replaces palette colour [2][j] with the row's
            // entry 1, while variants[2] = 3 leaves it unchanged.
            for (int slot = 0; slot < 10; ++slot) {
                for (int j = 0; j < ObjectConfig.colorPalettes[slot].length; ++j) {
                    if (variants[slot] < ViewportManager.heightMap[slot][j].length) {
                        frame.recolor(ObjectConfig.colorPalettes[slot][j], ViewportManager.heightMap[slot][j][variants[slot]]);
                    }
                }
            }

            frame.setFlags(key);
            synchronized (frameCache) {
                // The frame is stored before any player draws on it, so the cached instance stays
                // exactly as it was built.
                frameCache.put(frame, cacheId);
            }
        }

        if (null == player) {
            // Without a player, the cached instance itself is returned. Any change the caller
            // makes to it is seen by later cache hits.
            return frame;
        } else {
            // With a player, a copy made with the combined flags receives the animation, so the
            // cached frame stays as built for the next call.
            Frame3 derived = frame.copy((byte) 4, combined, true);
            player.draw(derived, 0, -1035782415);
            return derived;
        }
    }

    /**
     * Uses the same lookup, readiness check, packing, recolor and caching as buildCachedModel, but
     * rethrows runtime failures through ErrorWrap.wrapException. key and combined hold the same
     * value when setFlags runs, so the stored flags are the same as in that method.
     */
    public Frame3 buildModelAt(RenderContext ctx, int flags, ModelCache2 cache, ResourceCache3 loader, AnimationPlayer player, int key1, int key2, int key3, int extra) {
        try {
            int combined = player != null ? flags | player.getPartMask(-1244005786) : flags;
            long cacheId = (long) key3 << 32 | key2 << 16 | key1;
            Frame3 frame;
            synchronized (frameCache) {
                frame = (Frame3) frameCache.pollValue(cacheId);
            }

            if (null == frame || ctx.readPixel(frame.getFlags(), combined) != 0) {
                if (frame != null) {
                    combined = ctx.getColorAt(combined, frame.getFlags());
                }

                int key = combined;
                ModelData3[] models = new ModelData3[3];
                int count = 0;
                if (!cache.loadWithFlags(key1, -206122929).isReady(-825043636)
                        || !cache.loadWithFlags(key2, -1652944238).isReady(-1473306823)
                        || !cache.loadWithFlags(key3, -1548796525).isReady(-1930726295)) {
                    // This null return is an ordinary result and is not wrapped. Nothing has been
                    // cached yet, so the next call repeats the whole check.
                    return null;
                }

                ModelData3 part1 = cache.loadWithFlags(key1, 1386693306).getModelData((byte) -29);
                if (null != part1) {
                    models[count++] = part1;
                }

                ModelData3 part2 = cache.loadWithFlags(key2, 292022129).getModelData((byte) 2);
                if (part2 != null) {
                    models[count++] = part2;
                }

                ModelData3 part3 = cache.loadWithFlags(key3, -472374872).getModelData((byte) 75);
                if (null != part3) {
                    models[count++] = part3;
                }

                frame = ctx.createTexture(new ModelData3(models, count), key | 16384, 211600823 * MapRenderer.timestamp, 64, 768);
                for (int slot = 0; slot < 10; ++slot) {
                    for (int j = 0; j < ObjectConfig.colorPalettes[slot].length; ++j) {
                        if (variants[slot] < ViewportManager.heightMap[slot][j].length) {
                            frame.recolor(ObjectConfig.colorPalettes[slot][j],
                                    ViewportManager.heightMap[slot][j][variants[slot]]);
                        }
                    }
                }

                frame.setFlags(combined);
                synchronized (frameCache) {
                    frameCache.put(frame, cacheId);
                }
            }

            if (null == player) {
                return frame;
            } else {
                Frame3 derived = frame.copy((byte) 4, combined, true);
                player.draw(derived, 0, -1035782415);
                return derived;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.m(" + ')');
        }
    }

    /**
     * Writes groupId tagged with bit 31 into modelIds[typeSlots[slot]] once loadWithFlags returns
     * a non-null entry, then rehashes. A null lookup changes nothing. For example, slot 2 writes
     * index 4. Readiness is not checked here; the builders check it when they run.
     */
    public void setSlotFromGroup(int slot, int groupId, ModelCache2 cache) {
        int index = typeSlots[slot];
        if (cache.loadWithFlags(groupId, -1855021265) == null) {
            return;
        }

        modelIds[index] = groupId | Integer.MIN_VALUE;
        computeHash((byte) 43);
    }

    /**
     * Makes the same assignments and rehash as setModelData, but failures propagate unwrapped. The
     * arrays are shared with the caller, not copied.
     */
    public void setModelDataUnchecked(int seedValue, int[] ids, ModelData6[] parts, int[] variants, boolean swapped, int sequenceValue) {
        if (seed * 1545128285 != seedValue) {
            seed = seedValue * -856829195;
        }

        this.modelIds = ids;
        this.parts = parts;
        this.variants = variants;
        this.swapped = swapped;
        sequenceId = sequenceValue * -2046729885;
        computeHash((byte) 75);
    }

    /**
     * Behaves exactly like setModelDataUnchecked. computeHash runs before the method returns, so
     * cacheKey is current as soon as it finishes.
     */
    public void setModelDataLazy(int seedValue, int[] ids, ModelData6[] parts, int[] variants, boolean swapped, int sequenceValue) {
        if (seed * 1545128285 != seedValue) {
            seed = seedValue * -856829195;
        }

        this.modelIds = ids;
        this.parts = parts;
        this.variants = variants;
        this.swapped = swapped;
        sequenceId = sequenceValue * -2046729885;
        computeHash((byte) 86);
    }

    /**
     * Has the same effect as setSlotFromGroup: tags the group with bit 31 at the index from
     * typeSlots and rehashes only when the group lookup succeeds.
     */
    public void setSlotFromGroupAlt(int slot, int groupId, ModelCache2 cache) {
        int index = typeSlots[slot];
        if (cache.loadWithFlags(groupId, -1019288608) == null) {
            return;
        }

        modelIds[index] = groupId | Integer.MIN_VALUE;
        computeHash((byte) 119);
    }

    /**
     * Has the same effect as setSlotFromGroup. The write and the rehash happen at once when
     * loadWithFlags returns non-null.
     */
    public void setSlotFromGroupLate(int slot, int groupId, ModelCache2 cache) {
        int index = typeSlots[slot];
        if (cache.loadWithFlags(groupId, -26381069) == null) {
            return;
        }

        modelIds[index] = groupId | Integer.MIN_VALUE;
        computeHash((byte) 36);
    }

    /**
     * Builds the merged frame of every tagged slot in modelIds and caches it in frameCache under
     * the read cacheKey. When sequenceId is set, it hands off entirely to that sequence's builder
     * instead. It returns null while any slot's record or group is not ready, and returns a copy
     * animated by player when one is given.
     */
    public Frame3 buildPartsModel(RenderContext ctx, int flags, ModelCache2 cache, ModelLoader5 loader, RecordCache records, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player) {
        // When sequenceId reads anything other than -1, the slots, parts and caches here are
        // bypassed, and the result is whatever buildModelSimple returns.
        if (sequenceId * -2039797685 != -1) {
            return loader.lookupBuilder(-2039797685 * sequenceId, -1788026551).buildModelSimple(ctx, flags, provider, measurer, player, null, -271005661);
        }

        int combined = player != null ? flags | player.getPartMask(-1244005786) : flags;
        Frame3 frame;
        synchronized (frameCache) {
            // The key is the read cacheKey, so after a setter changes the description this lookup
            // misses instead of returning a frame built from the old description.
            frame = (Frame3) frameCache.pollValue(-1162861951011602819L * this.cacheKey);
        }

        if (null == frame || ctx.readPixel(frame.getFlags(), combined) != 0) {
            if (null != frame) {
                combined = ctx.getColorAt(combined, frame.getFlags());
            }

            int key = combined;
            int missing = 0;
            // The first pass only checks readiness: record slots through isValidFor with the
            // slot's part and the swap flag, and group slots through isReady. Nothing is built
            // until every slot passes, so no partial frame is created or cached.
            for (int idx = 0; idx < modelIds.length; ++idx) {
                int raw = modelIds[idx];
                ModelData6 part = null;
                if ((raw & 1073741824) != 0) {
                    // When parts is absent or this entry is null, the record is validated without
                    // customization. When parts is present it needs at least as many entries as
                    // modelIds.
                    if (parts != null && null != parts[idx]) {
                        part = parts[idx];
                    }

                    if (!records.loadRecord(raw & 1073741823, -53087871).isValidFor(swapped, part, (byte) 5)) {
                        missing = 1;
                    }
                } else if (0 != (raw & Integer.MIN_VALUE)
                        && !cache.loadWithFlags(raw & 1073741823, 54266096).isReady(-1709410023)) {
                    missing = 1;
                }
            }

            if (missing != 0) {
                return null;
            }

            ModelData3[] models = new ModelData3[modelIds.length];
            int count = 0;
            // The second pass builds the models in slot order and packs the non-null results at
            // the front. After packing, a position in models no longer matches a slot index.
            for (int idx = 0; idx < modelIds.length; ++idx) {
                int raw = modelIds[idx];
                ModelData6 part = null;
                if (0 != (raw & 1073741824)) {
                    if (parts != null && parts[idx] != null) {
                        part = parts[idx];
                    }

                    ModelData3 part1 = records.loadRecord(raw & 1073741823, 44042564).buildFor(swapped, part, (byte) 6);
                    if (part1 != null) {
                        models[count++] = part1;
                    }
                } else if (0 != (raw & Integer.MIN_VALUE)) {
                    ModelData3 model = cache.loadWithFlags(raw & 1073741823, 282182094).getModelData((byte) 11);
                    if (null != model) {
                        models[count++] = model;
                    }
                }
            }

            // Uses the same creation call and recolor pass as the three-key builders. The frame
            // then stores combined as its flags.
            frame = ctx.createTexture(new ModelData3(models, count), key | 16384, MapRenderer.timestamp * 211600823, 64, 768);
            for (int idx = 0; idx < 10; ++idx) {
                for (int j = 0; j < ObjectConfig.colorPalettes[idx].length; ++j) {
                    if (variants[idx] < ViewportManager.heightMap[idx][j].length) {
                        frame.recolor(ObjectConfig.colorPalettes[idx][j], ViewportManager.heightMap[idx][j][variants[idx]]);
                    }
                }
            }

            frame.setFlags(combined);
            synchronized (frameCache) {
                frameCache.put(frame, -1162861951011602819L * this.cacheKey);
            }
        }

        // As in the three-key builders, a call without a player returns the shared cached frame,
        // and a call with a player returns a fresh animated copy.
        if (null == player) {
            return frame;
        } else {
            Frame3 derived = frame.copy((byte) 4, combined, true);
            player.draw(derived, 0, -1035782415);
            return derived;
        }
    }

    /**
     * Has the same effect as setSlotFromGroup. Nothing is deferred: the tagged id is written and
     * the key is rehashed before the method returns.
     */
    public void setSlotFromGroupDeferred(int slot, int groupId, ModelCache2 cache) {
        int index = typeSlots[slot];
        if (cache.loadWithFlags(groupId, 1412227910) == null) {
            return;
        }

        modelIds[index] = groupId | Integer.MIN_VALUE;
        computeHash((byte) 34);
    }

    /**
     * Has the same effect as setVariant without the wrapping. An index past the end of variants
     * throws ArrayIndexOutOfBoundsException directly.
     */
    public void setVariantA(int slot, int value) {
        variants[slot] = value;
        computeHash((byte) 17);
    }

    /**
     * Identical to setVariantA. Only indexes 0 to 9 affect the hash and the recolor loops.
     */
    public void setVariantB(int slot, int value) {
        variants[slot] = value;
        computeHash((byte) 125);
    }

    /**
     * Flips the swap flag and rehashes. Without the rehash, frameCache lookups would keep hitting
     * frames built from the other part arrays.
     */
    public void setSwappedFlag(boolean swapped) {
        this.swapped = swapped;
        computeHash((byte) 79);
    }

    /**
     * Identical to setSwappedFlag. Failures propagate unwrapped.
     */
    public void setSwappedFlagB(boolean swapped) {
        this.swapped = swapped;
        computeHash((byte) 80);
    }

    /**
     * Identical to setSwappedFlag. The new flag takes effect on the next build, through the
     * rehashed key.
     */
    public void setSwappedFlagC(boolean swapped) {
        this.swapped = swapped;
        computeHash((byte) 14);
    }

    /**
     * Unwrapped form of setSlotModel. -1 writes 0, an id that loadRecord does not find leaves the
     * slot and key as they were, and any other id is stored tagged with bit 30 and rehashed.
     */
    public void setSlotModelFromStore(int slot, int modelId, RecordCache records) {
        if (-1 == modelId) {
            modelIds[slot] = 0;
        } else {
            if (records.loadRecord(modelId, -1502143757) == null) {
                return;
            }

            modelIds[slot] = modelId | 1073741824;
            computeHash((byte) 26);
        }
    }

    /**
     * Identical to setSlotModelFromStore. For example, modelId 12 is stored as 1073741836.
     */
    public void setSlotModelFromStoreB(int slot, int modelId, RecordCache records) {
        if (-1 == modelId) {
            modelIds[slot] = 0;
        } else {
            if (records.loadRecord(modelId, -1082674022) == null) {
                return;
            }

            modelIds[slot] = modelId | 1073741824;
            computeHash((byte) 44);
        }
    }

    /**
     * Runs the same CRC-64 pass as computeHash, step for step, but has no salt parameter and no
     * exception wrapping. A null modelIds or too few variants therefore surfaces as the raw
     * runtime exception.
     */
    void recomputeHash() {
        long[] crc64 = ByteStream.crc64Table;
        this.cacheKey = -1873853736496081621L;
        this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (seed * 1545128285 >> 8)) & 255L)]) * 1873853736496081621L;
        this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (1545128285 * seed)) & 255L)]) * 1873853736496081621L;

        for (int idx = 0; idx < this.modelIds.length; ++idx) {
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.modelIds[idx] >> 24)) & 255L)]) * 1873853736496081621L;
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.modelIds[idx] >> 16)) & 255L)]) * 1873853736496081621L;
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.modelIds[idx] >> 8)) & 255L)]) * 1873853736496081621L;
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.modelIds[idx]) & 255L)]) * 1873853736496081621L;
        }

        // As in computeHash, parts is optional, and null entries are skipped entirely, so they add
        // no bytes to the key.
        if (this.parts != null) {
            for (int idx = 0; idx < this.parts.length; ++idx) {
                if (this.parts[idx] != null) {
                    int[] offX;
                    int[] offY;
                    if (this.swapped) {
                        offX = this.parts[idx].altModelIds;
                        offY = this.parts[idx].altPairIds;
                    } else {
                        offX = this.parts[idx].modelIds;
                        offY = this.parts[idx].pairIds;
                    }

                    int j;
                    if (null != offX) {
                        for (j = 0; j < offX.length; ++j) {
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (offX[j] >> 8)) & 255L)]) * 1873853736496081621L;
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) offX[j]) & 255L)]) * 1873853736496081621L;
                        }
                    }

                    if (offY != null) {
                        for (j = 0; j < offY.length; ++j) {
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (offY[j] >> 8)) & 255L)]) * 1873853736496081621L;
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) offY[j]) & 255L)]) * 1873853736496081621L;
                        }
                    }

                    if (this.parts[idx].recolorOverrides != null) {
                        for (j = 0; j < this.parts[idx].recolorOverrides.length; ++j) {
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.parts[idx].recolorOverrides[j] >> 8)) & 255L)]) * 1873853736496081621L;
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.parts[idx].recolorOverrides[j]) & 255L)]) * 1873853736496081621L;
                        }
                    }

                    if (null != this.parts[idx].textureOverrides) {
                        for (j = 0; j < this.parts[idx].textureOverrides.length; ++j) {
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.parts[idx].textureOverrides[j] >> 8)) & 255L)]) * 1873853736496081621L;
                            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.parts[idx].textureOverrides[j]) & 255L)]) * 1873853736496081621L;
                        }
                    }
                }
            }
        }

        // Exactly ten variants are read, one low byte each, so this step needs an array with at
        // least ten entries.
        for (int idx = 0; idx < 10; ++idx) {
            this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) this.variants[idx]) & 255L)]) * 1873853736496081621L;
        }

        this.cacheKey = (this.cacheKey * -1162861951011602819L >>> 8 ^ crc64[(int) ((this.cacheKey * -1162861951011602819L ^ (long) (this.swapped ? 1 : 0)) & 255L)]) * 1873853736496081621L;
    }

    /**
     * Same as setSlotFromGroup, except that a runtime failure, such as a slot of 8 or more or a
     * short modelIds, is rethrown through ErrorWrap.wrapException.
     */
    public void setSlotFromGroupFlagged(int slot, int groupId, ModelCache2 cache, byte flag) {
        try {
            int index = LocModel2.typeSlots[slot];
            if (cache.loadWithFlags(groupId, -1710846832) == null) {
                return;
            }

            modelIds[index] = groupId | Integer.MIN_VALUE;
            computeHash((byte) 63);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.w(" + ')');
        }
    }

    /**
     * Builds the frame for the full slot set, applying per-sequence slot overrides,
     * ObjectDefinition offsets and animation players, and caches it in modelCache. Unlike the
     * parts builders, it keeps each model at its slot position. When a slot is not ready it can
     * fall back to the last frame this object cached, and it always returns a fresh copy.
     * swappedFlag decides whether a newly built frame is cached at all.
     */
    public Frame3 buildAnimatedModel(RenderContext ctx, int flags, NodeCache nodes, ModelCache2 cache, ModelLoader5 loader, RecordCache records, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player, AnimationPlayer player2, AnimationPlayer[] players, int[] angles, int angleBase, boolean swappedFlag, RegionData region) {
        if (-2039797685 * sequenceId != -1) {
            return loader.lookupBuilder(-2039797685 * sequenceId, -1818563821).buildModel(ctx, flags, nodes, provider, measurer, player, player2, players, angles, angleBase, null, (byte) 1);
        }

        int key = flags;
        // cacheId starts as the read cacheKey. It is xored below when a sequence overrides slots,
        // so overridden frames and plain frames get different keys.
        long cacheId = -1162861951011602819L * this.cacheKey;
        int[] ids = this.modelIds;
        boolean swapGroup1 = false;
        boolean swapGroup2 = false;

        if (null != player) {
            EntityDefinition def = player.getSequence(1045006893);
            // When the player's sequence definition has a non-negative read width or scaleX, ids
            // becomes a private copy, so the overrides below never change this.modelIds or its
            // hash.
            if (null != def && (def.width * 724319741 >= 0 || def.scaleX * 1164197071 >= 0)) {
                ids = new int[this.modelIds.length];
                for (int idx = 0; idx < ids.length; ++idx) {
                    ids[idx] = this.modelIds[idx];
                }

                // Group 1 applies only when region.unitX reads an index other than -1. Its
                // vertices list names further slots that are emptied together with it.
                if (724319741 * def.width >= 0 && -1 != region.unitX * -363273867) {
                    swapGroup1 = true;

                    // A read width of 65535 empties the whole group and flips the high 32 bits of
                    // cacheId. The xor value -4294967296L is 0xFFFFFFFF00000000.
                    if (724319741 * def.width == 65535) {
                        ids[-363273867 * region.unitX] = 0;
                        for (int idx = 0; idx < region.vertices.length; ++idx) {
                            ids[region.vertices[idx]] = 0;
                        }

                        cacheId ^= -4294967296L;
                    } else {
                        // Otherwise the unitX slot becomes the record id width tagged with bit 30,
                        // and that value is xored into the high half of cacheId. For example,
                        // width 12 stores 1073741836 and xors 1073741836L << 32.
                        ids[region.unitX * -363273867] = def.width * 724319741 | 1073741824;
                        for (int idx = 0; idx < region.vertices.length; ++idx) {
                            ids[region.vertices[idx]] = 0;
                        }

                        cacheId ^= (long) ids[-363273867 * region.unitX] << 32;
                    }
                }

                // Group 2 mirrors group 1, using scaleX, unitY and extras, and works on the low 32
                // bits of cacheId. A read scaleX of 65535 xors 4294967295L, which is
                // 0x00000000FFFFFFFF.
                if (def.scaleX * 1164197071 >= 0 && -602558061 * region.unitY != -1) {
                    swapGroup2 = true;

                    if (65535 == 1164197071 * def.scaleX) {
                        ids[region.unitY * -602558061] = 0;
                        for (int idx = 0; idx < region.extras.length; ++idx) {
                            ids[region.extras[idx]] = 0;
                        }

                        cacheId ^= 4294967295L;
                    } else {
                        ids[-602558061 * region.unitY] = def.scaleX * 1164197071 | 1073741824;
                        for (int idx = 0; idx < region.extras.length; ++idx) {
                            ids[region.extras[idx]] = 0;
                        }

                        // The stored value is a non-negative scaleX with bit 30 added, so the int
                        // is positive, and the sign-extended xor changes only the low half of
                        // cacheId.
                        cacheId ^= ids[-602558061 * region.unitY];
                    }
                }
            }
        }

        boolean playerBound = false;
        // Each non-null entry in players adds its part mask, and so do player and player2.
        // playerBound records whether any of them exists; that decides later whether the copy
        // needs drawing.
        int playerCount = players != null ? players.length : 0;
        for (int idx = 0; idx < playerCount; ++idx) {
            if (null != players[idx]) {
                key |= players[idx].getPartMask(-1244005786);
                playerBound = true;
            }
        }

        if (null != player) {
            key |= player.getPartMask(-1244005786);
            playerBound = true;
        }

        if (null != player2) {
            key |= player2.getPartMask(-1244005786);
            playerBound = true;
        }

        boolean needMix = false;
        // Any angle other than -1 sets bit 5 (32) in key and turns on the yaw pass. An angle of -1
        // means that slot gets no turn.
        if (angles != null) {
            for (int idx = 0; idx < angles.length; ++idx) {
                if (angles[idx] != -1) {
                    key |= 32;
                    needMix = true;
                }
            }
        }

        Frame3 frame;
        synchronized (modelCache) {
            // The lookup uses the possibly xored cacheId and the final key. It runs before the
            // ObjectDefinition is fetched.
            frame = (Frame3) modelCache.pollValue(cacheId);
        }

        ObjectDefinition objDef = null;
        // objDef is fetched before the hit test because both the rebuild and the transform steps
        // after it read it, including on a cache hit.
        if (-1 != 1545128285 * seed) {
            objDef = nodes.getOrLoadNode(seed * 1545128285, -1987626259);
        }

        if (frame == null || ctx.readPixel(frame.getFlags(), key) != 0) {
            if (null != frame) {
                key = ctx.getColorAt(key, frame.getFlags());
            }

            int key2 = key;
            boolean missing = false;
            // In the readiness pass, slots inside an overridden group are marked skip so their
            // part customization is not passed. Records are checked with isValidForAlt and groups
            // with isLoaded, not with the checks the parts builders use.
            for (int idx = 0; idx < ids.length; ++idx) {
                int raw = ids[idx];
                ModelData6 part = null;
                boolean skip = false;
                if (swapGroup1) {
                    if (-363273867 * region.unitX != idx) {
                        for (int j = 0; j < region.vertices.length; ++j) {
                            if (idx == region.vertices[j]) {
                                skip = true;
                                break;
                            }
                        }
                    } else {
                        skip = true;
                    }
                }

                if (swapGroup2) {
                    if (region.unitY * -602558061 != idx) {
                        for (int j = 0; j < region.extras.length; ++j) {
                            if (region.extras[j] == idx) {
                                skip = true;
                                break;
                            }
                        }
                    } else {
                        skip = true;
                    }
                }

                if ((raw & 1073741824) != 0) {
                    if (!skip && null != parts && null != parts[idx]) {
                        part = parts[idx];
                    }

                    if (!records.loadRecord(raw & 1073741823, -1838276219).isValidForAlt(swapped, part, -605300290)) {
                        missing = true;
                    }
                } else if ((raw & Integer.MIN_VALUE) != 0
                        && !cache.loadWithFlags(raw & 1073741823, -143806467).isLoaded(2057226389)) {
                    missing = true;
                }
            }

            if (missing) {
                // When any slot is not ready, the frame last cached by this object is used
                // instead, provided it exists and passes the same flag test. Otherwise the method
                // returns null.
                if (lastCacheKey * 1345144855516104495L != -1L) {
                    synchronized (modelCache) {
                        frame = (Frame3) modelCache.pollValue(1345144855516104495L * lastCacheKey);
                    }
                }

                if (frame == null || ctx.readPixel(frame.getFlags(), key2) != 0) {
                    return null;
                }
            } else {
                ModelData3[] models = new ModelData3[ids.length];
                for (int idx = 0; idx < ids.length; ++idx) {
                    int raw = ids[idx];
                    ModelData6 part = null;
                    // In the build pass, customization is withheld only from index 5 when group 1
                    // is active and from index 3 when group 2 is active, whatever region's lists
                    // contain.
                    boolean skip = idx == 5 && swapGroup1 || idx == 3 && swapGroup2;
                    if (0 != (raw & 1073741824)) {
                        if (!skip && null != parts && parts[idx] != null) {
                            part = parts[idx];
                        }

                        ModelData3 model = records.loadRecord(raw & 1073741823, -1624156867).getModelData(swapped, part, -2096526301);
                        if (model != null) {
                            // Each model is placed at its own slot index, and nulls are left in
                            // place, because the transformParams loop below addresses models by
                            // slot.
                            models[idx] = model;
                        }
                    } else if (0 != (raw & Integer.MIN_VALUE)) {
                        ModelData3 model = cache.loadWithFlags(raw & 1073741823, -1211804944).getAnimModelData((byte) 42);
                        if (model != null) {
                            models[idx] = model;
                        }
                    }
                }

                // transformParams holds six ints per slot: the offsets dx, dy and dz, then three
                // rotations that are multiplied by 8 with << 3. Rotation runs before translation,
                // and an all-zero triple skips its call. For example, {10, 0, -4, 2, 0, 0} rotates
                // by (16, 0, 0) and then moves by (10, 0, -4). transformParams must not have more
                // rows than there are slots.
                if (null != objDef && null != objDef.transformParams) {
                    for (int idx = 0; idx < objDef.transformParams.length; ++idx) {
                        if (null != models[idx]) {
                            int dx = 0;
                            int dy = 0;
                            int dz = 0;
                            int rx = 0;
                            int ry = 0;
                            int rz = 0;
                            if (objDef.transformParams[idx] != null) {
                                dx = objDef.transformParams[idx][0];
                                dy = objDef.transformParams[idx][1];
                                dz = objDef.transformParams[idx][2];
                                rx = objDef.transformParams[idx][3] << 3;
                                ry = objDef.transformParams[idx][4] << 3;
                                rz = objDef.transformParams[idx][5] << 3;
                            }

                            if (0 != rx || 0 != ry || rz != 0) {
                                models[idx].rotateB(rx, ry, rz);
                            }

                            if (dx != 0 || dy != 0 || dz != 0) {
                                models[idx].translate(dx, dy, dz);
                            }
                        }
                    }
                }

                // The whole slot-indexed array, nulls included, is passed to ModelData3 with
                // models.length. Creation here uses 850 where the other builders use 768.
                frame = ctx.createTexture(new ModelData3(models, models.length), key2 | 16384, MapRenderer.timestamp * 211600823, 64, 850);
                for (int idx = 0; idx < 10; ++idx) {
                    for (int j = 0; j < ObjectConfig.colorPalettes[idx].length; ++j) {
                        if (variants[idx] < ViewportManager.heightMap[idx][j].length) {
                            frame.recolor(ObjectConfig.colorPalettes[idx][j], ViewportManager.heightMap[idx][j][variants[idx]]);
                        }
                    }
                }

                // freeze runs on every rebuilt frame, whether or not swappedFlag allows it to be
                // cached.
                frame.freeze();

                // Only when swappedFlag is set is the frame given its flags, stored and remembered
                // in lastCacheKey. Otherwise it serves only as the source of this call's copy.
                if (swappedFlag) {
                    frame.setFlags(key);
                    synchronized (modelCache) {
                        modelCache.put(frame, cacheId);
                    }

                    lastCacheKey = cacheId * 7012703674670079951L;
                }
            }
        }

        // A copy is always returned, so callers never hold the cached instance. With no players
        // and no angles, nothing further is applied to it.
        Frame3 derived = frame.copy((byte) 4, key, true);
        if (!playerBound && !needMix) {
            return derived;
        } else {
            Transform2[] transforms = null;
            // transforms come from the ObjectDefinition and are indexed by angle slot. When angles
            // are in use, transforms needs at least angles.length entries.
            if (objDef != null) {
                transforms = objDef.getModelsChecked(1345625418);
            }

            // The order of steps matters. First the definition transforms are applied with true,
            // then each players[idx] is drawn with mask bit 1 << idx, then each angle's yaw turn
            // is applied, then the definition transforms are applied again with false, and finally
            // player and player2 are drawn.
            if (needMix && transforms != null) {
                for (int idx = 0; idx < angles.length; ++idx) {
                    if (null != transforms[idx]) {
                        derived.applyTransform(transforms[idx], 1 << idx, true);
                    }
                }
            }

            int idx = 0;
            int bit = 1;
            while (idx < playerCount) {
                if (null != players[idx]) {
                    players[idx].draw(derived, 0, bit, (byte) 25);
                }

                ++idx;
                bit <<= 1;
            }

            if (needMix) {
                for (int slot = 0; slot < angles.length; ++slot) {
                    if (-1 != angles[slot]) {
                        // The angle is taken relative to angleBase and wrapped into 0 to 16383.
                        // For example, angle 100 with base 200 gives -100 & 16383 = 16284.
                        // indexToRadiansAlt converts that into a rotation about the y axis (0, 1,
                        // 0).
                        int angle = angles[slot] - angleBase & 16383;
                        Transform2 transform = new Transform2();
                        transform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.indexToRadiansAlt(angle));
                        derived.applyTransform(transform, 1 << slot, false);
                    }
                }
            }

            if (needMix && transforms != null) {
                for (int slot = 0; slot < angles.length; ++slot) {
                    if (transforms[slot] != null) {
                        derived.applyTransform(transforms[slot], 1 << slot, false);
                    }
                }
            }

            // When both player and player2 are present they are drawn together through
            // ArchiveIndex.drawPair; when only one is present it is drawn alone.
            if (null != player && null != player2) {
                ArchiveIndex.drawPair(derived, player, player2, -1449857609);
            } else if (null != player) {
                player.draw(derived, 0, -1035782415);
            } else if (null != player2) {
                player2.draw(derived, 0, -1035782415);
            }

            return derived;
        }
    }

    /**
     * Follows buildPartsModel step for step: the sequence hand-off, the two-pass readiness check,
     * the frameCache key, and returning the shared frame or an animated copy. Only the constant
     * arguments of the calls differ.
     */
    public Frame3 buildPartsModelRaw(RenderContext ctx, int flags, ModelCache2 cache, ModelLoader5 loader, RecordCache records, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player) {
        if (sequenceId * -2039797685 != -1) {
            return loader.lookupBuilder(-2039797685 * sequenceId, -1999544579).buildModelSimple(ctx, flags, provider, measurer, player, null, -271005661);
        }

        int combined = player != null ? flags | player.getPartMask(-1244005786) : flags;
        Frame3 frame;
        synchronized (frameCache) {
            frame = (Frame3) frameCache.pollValue(-1162861951011602819L * this.cacheKey);
        }

        if (null == frame || ctx.readPixel(frame.getFlags(), combined) != 0) {
            if (null != frame) {
                combined = ctx.getColorAt(combined, frame.getFlags());
            }

            int key = combined;
            int missing = 0;
            for (int idx = 0; idx < modelIds.length; ++idx) {
                int raw = modelIds[idx];
                ModelData6 part = null;
                if ((raw & 1073741824) != 0) {
                    if (parts != null && null != parts[idx]) {
                        part = parts[idx];
                    }

                    if (!records.loadRecord(raw & 1073741823, -731232745).isValidFor(swapped, part, (byte) 39)) {
                        missing = 1;
                    }
                } else if (0 != (raw & Integer.MIN_VALUE)
                        && !cache.loadWithFlags(raw & 1073741823, 1016731887).isReady(-1158144097)) {
                    missing = 1;
                }
            }

            // Returning here leaves frameCache unchanged, so the next call runs the whole
            // readiness check again.
            if (missing != 0) {
                return null;
            }

            ModelData3[] models = new ModelData3[modelIds.length];
            int count = 0;
            for (int idx = 0; idx < modelIds.length; ++idx) {
                int raw = modelIds[idx];
                ModelData6 part = null;
                if (0 != (raw & 1073741824)) {
                    if (parts != null && parts[idx] != null) {
                        part = parts[idx];
                    }

                    ModelData3 part1 = records.loadRecord(raw & 1073741823, -1080509044).buildFor(swapped, part, (byte) 6);
                    if (part1 != null) {
                        models[count++] = part1;
                    }
                } else if (0 != (raw & Integer.MIN_VALUE)) {
                    ModelData3 model = cache.loadWithFlags(raw & 1073741823, -388663979).getModelData((byte) -55);
                    if (null != model) {
                        models[count++] = model;
                    }
                }
            }

            frame = ctx.createTexture(new ModelData3(models, count), key | 16384, MapRenderer.timestamp * 211600823, 64, 768);
            for (int idx = 0; idx < 10; ++idx) {
                for (int j = 0; j < ObjectConfig.colorPalettes[idx].length; ++j) {
                    if (variants[idx] < ViewportManager.heightMap[idx][j].length) {
                        frame.recolor(ObjectConfig.colorPalettes[idx][j], ViewportManager.heightMap[idx][j][variants[idx]]);
                    }
                }
            }

            frame.setFlags(combined);
            synchronized (frameCache) {
                frameCache.put(frame, -1162861951011602819L * this.cacheKey);
            }
        }

        if (null == player) {
            return frame;
        } else {
            Frame3 derived = frame.copy((byte) 4, combined, true);
            player.draw(derived, 0, -1035782415);
            return derived;
        }
    }

    /**
     * Performs the same steps as buildAnimatedModel in the same order, including the slot
     * overrides, the fallback through lastCacheKey and caching only when swappedFlag is set.
     */
    public Frame3 buildAnimatedModelAlt(RenderContext ctx, int flags, NodeCache nodes, ModelCache2 cache, ModelLoader5 loader, RecordCache records, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player, AnimationPlayer player2, AnimationPlayer[] players, int[] angles, int angleBase, boolean swappedFlag, RegionData region) {
        if (-2039797685 * sequenceId != -1) {
            return loader.lookupBuilder(-2039797685 * sequenceId, -2069014666).buildModel(ctx, flags, nodes, provider, measurer, player, player2, players, angles, angleBase, null, (byte) 1);
        }

        int key = flags;
        long cacheId = -1162861951011602819L * this.cacheKey;
        int[] ids = this.modelIds;
        boolean swapGroup1 = false;
        boolean swapGroup2 = false;

        if (null != player) {
            EntityDefinition def = player.getSequence(1027486285);
            if (null != def && (def.width * 724319741 >= 0 || def.scaleX * 1164197071 >= 0)) {
                ids = new int[this.modelIds.length];
                for (int idx = 0; idx < ids.length; ++idx) {
                    ids[idx] = this.modelIds[idx];
                }

                if (724319741 * def.width >= 0 && -1 != region.unitX * -363273867) {
                    swapGroup1 = true;

                    if (724319741 * def.width == 65535) {
                        ids[-363273867 * region.unitX] = 0;
                        for (int idx = 0; idx < region.vertices.length; ++idx) {
                            ids[region.vertices[idx]] = 0;
                        }

                        cacheId ^= -4294967296L;
                    } else {
                        ids[region.unitX * -363273867] = def.width * 724319741 | 1073741824;
                        for (int idx = 0; idx < region.vertices.length; ++idx) {
                            ids[region.vertices[idx]] = 0;
                        }

                        cacheId ^= (long) ids[-363273867 * region.unitX] << 32;
                    }
                }

                if (def.scaleX * 1164197071 >= 0 && -602558061 * region.unitY != -1) {
                    swapGroup2 = true;

                    if (65535 == 1164197071 * def.scaleX) {
                        ids[region.unitY * -602558061] = 0;
                        for (int idx = 0; idx < region.extras.length; ++idx) {
                            ids[region.extras[idx]] = 0;
                        }

                        cacheId ^= 4294967295L;
                    } else {
                        ids[-602558061 * region.unitY] = def.scaleX * 1164197071 | 1073741824;
                        for (int idx = 0; idx < region.extras.length; ++idx) {
                            ids[region.extras[idx]] = 0;
                        }

                        cacheId ^= ids[-602558061 * region.unitY];
                    }
                }
            }
        }

        boolean playerBound = false;
        int playerCount = players != null ? players.length : 0;
        for (int idx = 0; idx < playerCount; ++idx) {
            if (null != players[idx]) {
                key |= players[idx].getPartMask(-1244005786);
                playerBound = true;
            }
        }

        if (null != player) {
            key |= player.getPartMask(-1244005786);
            playerBound = true;
        }

        if (null != player2) {
            key |= player2.getPartMask(-1244005786);
            playerBound = true;
        }

        boolean needMix = false;
        if (angles != null) {
            for (int idx = 0; idx < angles.length; ++idx) {
                if (angles[idx] != -1) {
                    key |= 32;
                    needMix = true;
                }
            }
        }

        Frame3 frame;
        synchronized (modelCache) {
            frame = (Frame3) modelCache.pollValue(cacheId);
        }

        ObjectDefinition objDef = null;
        if (-1 != 1545128285 * seed) {
            objDef = nodes.getOrLoadNode(seed * 1545128285, -1734154796);
        }

        if (frame == null || ctx.readPixel(frame.getFlags(), key) != 0) {
            if (null != frame) {
                key = ctx.getColorAt(key, frame.getFlags());
            }

            int key2 = key;
            boolean missing = false;
            for (int idx = 0; idx < ids.length; ++idx) {
                int raw = ids[idx];
                ModelData6 part = null;
                boolean skip = false;
                if (swapGroup1) {
                    if (-363273867 * region.unitX != idx) {
                        for (int j = 0; j < region.vertices.length; ++j) {
                            if (idx == region.vertices[j]) {
                                skip = true;
                                break;
                            }
                        }
                    } else {
                        skip = true;
                    }
                }

                if (swapGroup2) {
                    if (region.unitY * -602558061 != idx) {
                        for (int j = 0; j < region.extras.length; ++j) {
                            if (region.extras[j] == idx) {
                                skip = true;
                                break;
                            }
                        }
                    } else {
                        skip = true;
                    }
                }

                if ((raw & 1073741824) != 0) {
                    if (!skip && null != parts && null != parts[idx]) {
                        part = parts[idx];
                    }

                    if (!records.loadRecord(raw & 1073741823, -1366575788).isValidForAlt(swapped, part, -435258168)) {
                        missing = true;
                    }
                } else if ((raw & Integer.MIN_VALUE) != 0
                        && !cache.loadWithFlags(raw & 1073741823, -1011756877).isLoaded(1458653596)) {
                    missing = true;
                }
            }

            // When the fallback frame is used, no new frame is built, and lastCacheKey keeps its
            // earlier value.
            if (missing) {
                if (lastCacheKey * 1345144855516104495L != -1L) {
                    synchronized (modelCache) {
                        frame = (Frame3) modelCache.pollValue(1345144855516104495L * lastCacheKey);
                    }
                }

                if (frame == null || ctx.readPixel(frame.getFlags(), key2) != 0) {
                    return null;
                }
            } else {
                ModelData3[] models = new ModelData3[ids.length];
                for (int idx = 0; idx < ids.length; ++idx) {
                    int raw = ids[idx];
                    ModelData6 part = null;
                    boolean skip = idx == 5 && swapGroup1 || idx == 3 && swapGroup2;
                    if (0 != (raw & 1073741824)) {
                        if (!skip && null != parts && parts[idx] != null) {
                            part = parts[idx];
                        }

                        ModelData3 model = records.loadRecord(raw & 1073741823, -956631180).getModelData(swapped, part, -2096526301);
                        if (model != null) {
                            models[idx] = model;
                        }
                    } else if (0 != (raw & Integer.MIN_VALUE)) {
                        ModelData3 model = cache.loadWithFlags(raw & 1073741823, -1562633919).getAnimModelData((byte) 29);
                        if (model != null) {
                            models[idx] = model;
                        }
                    }
                }

                if (null != objDef && null != objDef.transformParams) {
                    for (int idx = 0; idx < objDef.transformParams.length; ++idx) {
                        if (null != models[idx]) {
                            int dx = 0;
                            int dy = 0;
                            int dz = 0;
                            int rx = 0;
                            int ry = 0;
                            int rz = 0;
                            if (objDef.transformParams[idx] != null) {
                                dx = objDef.transformParams[idx][0];
                                dy = objDef.transformParams[idx][1];
                                dz = objDef.transformParams[idx][2];
                                rx = objDef.transformParams[idx][3] << 3;
                                ry = objDef.transformParams[idx][4] << 3;
                                rz = objDef.transformParams[idx][5] << 3;
                            }

                            if (0 != rx || 0 != ry || rz != 0) {
                                models[idx].rotateB(rx, ry, rz);
                            }

                            if (dx != 0 || dy != 0 || dz != 0) {
                                models[idx].translate(dx, dy, dz);
                            }
                        }
                    }
                }

                frame = ctx.createTexture(new ModelData3(models, models.length), key2 | 16384, MapRenderer.timestamp * 211600823, 64, 850);
                for (int idx = 0; idx < 10; ++idx) {
                    for (int j = 0; j < ObjectConfig.colorPalettes[idx].length; ++j) {
                        if (variants[idx] < ViewportManager.heightMap[idx][j].length) {
                            frame.recolor(ObjectConfig.colorPalettes[idx][j], ViewportManager.heightMap[idx][j][variants[idx]]);
                        }
                    }
                }

                frame.freeze();

                if (swappedFlag) {
                    frame.setFlags(key);
                    synchronized (modelCache) {
                        modelCache.put(frame, cacheId);
                    }

                    lastCacheKey = cacheId * 7012703674670079951L;
                }
            }
        }

        // Each caller gets its own copy, so the players and transforms applied to it never reach
        // the cached frame.
        Frame3 derived = frame.copy((byte) 4, key, true);
        if (!playerBound && !needMix) {
            return derived;
        } else {
            Transform2[] transforms = null;
            if (objDef != null) {
                transforms = objDef.getModelsChecked(1302346065);
            }

            if (needMix && transforms != null) {
                for (int idx = 0; idx < angles.length; ++idx) {
                    if (null != transforms[idx]) {
                        derived.applyTransform(transforms[idx], 1 << idx, true);
                    }
                }
            }

            int idx = 0;
            int bit = 1;
            while (idx < playerCount) {
                if (null != players[idx]) {
                    players[idx].draw(derived, 0, bit, (byte) 30);
                }

                ++idx;
                bit <<= 1;
            }

            if (needMix) {
                for (int slot = 0; slot < angles.length; ++slot) {
                    if (-1 != angles[slot]) {
                        int angle = angles[slot] - angleBase & 16383;
                        Transform2 transform = new Transform2();
                        transform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.indexToRadiansAlt(angle));
                        derived.applyTransform(transform, 1 << slot, false);
                    }
                }
            }

            if (needMix && transforms != null) {
                for (int slot = 0; slot < angles.length; ++slot) {
                    if (transforms[slot] != null) {
                        derived.applyTransform(transforms[slot], 1 << slot, false);
                    }
                }
            }

            if (null != player && null != player2) {
                ArchiveIndex.drawPair(derived, player, player2, 948810078);
            } else if (null != player) {
                player.draw(derived, 0, -1035782415);
            } else if (null != player2) {
                player2.draw(derived, 0, -1035782415);
            }

            return derived;
        }
    }

    /**
     * Has the same effect as setSlotFromGroup: it writes the bit-31-tagged group id and rehashes
     * only when loadWithFlags returns non-null.
     */
    public void setSlotFromGroupPlain(int slot, int groupId, ModelCache2 cache) {
        int index = typeSlots[slot];
        if (cache.loadWithFlags(groupId, 1715149992) == null) {
            return;
        }

        modelIds[index] = groupId | Integer.MIN_VALUE;
        computeHash((byte) 23);
    }

    /**
     * Same as setVersion: stores the scaled timestamp, then clears frameCache and modelCache in
     * that order, each under its own lock.
     */
    public static void setVersionAlt(int value) {
        MapRenderer.timestamp = -306305017 * value;
        synchronized (frameCache) {
            frameCache.clear((byte) -58);
        }

        synchronized (modelCache) {
            modelCache.clear((byte) 3);
        }
    }

    /**
     * Equivalent to buildPartsModel. A readiness failure returns null before anything is cached,
     * and a call without a player returns the shared cached frame.
     */
    public Frame3 buildPartsModelPlain(RenderContext ctx, int flags, ModelCache2 cache, ModelLoader5 loader, RecordCache records, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player) {
        if (sequenceId * -2039797685 != -1) {
            return loader.lookupBuilder(-2039797685 * sequenceId, -1887755560).buildModelSimple(ctx, flags, provider, measurer, player, null, -271005661);
        }

        int combined = player != null ? flags | player.getPartMask(-1244005786) : flags;
        Frame3 frame;
        synchronized (frameCache) {
            frame = (Frame3) frameCache.pollValue(-1162861951011602819L * this.cacheKey);
        }

        if (null == frame || ctx.readPixel(frame.getFlags(), combined) != 0) {
            if (null != frame) {
                combined = ctx.getColorAt(combined, frame.getFlags());
            }

            int key = combined;
            int missing = 0;
            for (int idx = 0; idx < modelIds.length; ++idx) {
                int raw = modelIds[idx];
                ModelData6 part = null;
                if ((raw & 1073741824) != 0) {
                    if (parts != null && null != parts[idx]) {
                        part = parts[idx];
                    }

                    if (!records.loadRecord(raw & 1073741823, -1669076952).isValidFor(swapped, part, (byte) 116)) {
                        missing = 1;
                    }
                } else if (0 != (raw & Integer.MIN_VALUE)
                        && !cache.loadWithFlags(raw & 1073741823, -1521224790).isReady(-1620149486)) {
                    missing = 1;
                }
            }

            if (missing != 0) {
                return null;
            }

            ModelData3[] models = new ModelData3[modelIds.length];
            int count = 0;
            for (int idx = 0; idx < modelIds.length; ++idx) {
                int raw = modelIds[idx];
                ModelData6 part = null;
                if (0 != (raw & 1073741824)) {
                    if (parts != null && parts[idx] != null) {
                        part = parts[idx];
                    }

                    ModelData3 part1 = records.loadRecord(raw & 1073741823, -1602835332).buildFor(swapped, part, (byte) 6);
                    if (part1 != null) {
                        models[count++] = part1;
                    }
                } else if (0 != (raw & Integer.MIN_VALUE)) {
                    ModelData3 model = cache.loadWithFlags(raw & 1073741823, -722014616).getModelData((byte) 23);
                    if (null != model) {
                        models[count++] = model;
                    }
                }
            }

            frame = ctx.createTexture(new ModelData3(models, count), key | 16384, MapRenderer.timestamp * 211600823, 64, 768);
            for (int idx = 0; idx < 10; ++idx) {
                for (int j = 0; j < ObjectConfig.colorPalettes[idx].length; ++j) {
                    if (variants[idx] < ViewportManager.heightMap[idx][j].length) {
                        frame.recolor(ObjectConfig.colorPalettes[idx][j], ViewportManager.heightMap[idx][j][variants[idx]]);
                    }
                }
            }

            frame.setFlags(combined);
            synchronized (frameCache) {
                frameCache.put(frame, -1162861951011602819L * this.cacheKey);
            }
        }

        if (null == player) {
            return frame;
        } else {
            Frame3 derived = frame.copy((byte) 4, combined, true);
            player.draw(derived, 0, -1035782415);
            return derived;
        }
    }

    /**
     * Returns modelCache.countUnlocked, read under the cache's lock. Entries in frameCache are not
     * counted.
     */
    public static int countCachedModels() {
        synchronized (modelCache) {
            return modelCache.countUnlocked(245747198);
        }
    }

    /**
     * Same as setVersion. The builders read the new timestamp on their next rebuild, once the
     * cleared caches force one.
     */
    public static void setVersionB(int value) {
        MapRenderer.timestamp = -306305017 * value;
        synchronized (frameCache) {
            frameCache.clear((byte) -88);
        }

        synchronized (modelCache) {
            modelCache.clear((byte) -18);
        }
    }

    /**
     * Follows buildPartsModel's steps, but runtime failures are rethrown through
     * ErrorWrap.wrapException. A null result for unready slots is returned normally.
     */
    public Frame3 buildModelSafe(RenderContext ctx, int flags, ModelCache2 cache, ModelLoader5 loader, RecordCache records, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player, int extra) {
        try {
            if (sequenceId * -2039797685 != -1) {
                return loader.lookupBuilder(-2039797685 * sequenceId, -1878472003).buildModelSimple(ctx, flags, provider, measurer, player, null, -271005661);
            }

            int combined = player != null ? flags | player.getPartMask(-1244005786) : flags;
            Frame3 frame;
            synchronized (frameCache) {
                frame = (Frame3) frameCache.pollValue(-1162861951011602819L * this.cacheKey);
            }

            if (null == frame || ctx.readPixel(frame.getFlags(), combined) != 0) {
                if (null != frame) {
                    combined = ctx.getColorAt(combined, frame.getFlags());
                }

                int key = combined;

                int missing = 0;
                for (int idx = 0; idx < modelIds.length; ++idx) {
                    int raw = modelIds[idx];
                    ModelData6 part = null;
                    if ((raw & 1073741824) != 0) {
                        if (parts != null && null != parts[idx]) {
                            part = parts[idx];
                        }

                        if (!records.loadRecord(raw & 1073741823, -614736169).isValidFor(swapped, part, (byte) 17)) {
                            missing = 1;
                        }
                    } else if (0 != (raw & Integer.MIN_VALUE)
                            && !cache.loadWithFlags(raw & 1073741823, 2109827749).isReady(-1329639425)) {
                        missing = 1;
                    }
                }

                if (missing != 0) {
                    return null;
                }

                ModelData3[] models = new ModelData3[modelIds.length];
                int count = 0;

                for (int idx = 0; idx < modelIds.length; ++idx) {
                    int raw = modelIds[idx];
                    ModelData6 part = null;
                    if (0 != (raw & 1073741824)) {
                        if (parts != null && parts[idx] != null) {
                            part = parts[idx];
                        }

                        ModelData3 part1 = records.loadRecord(raw & 1073741823, -656423484).buildFor(swapped, part, (byte) 6);
                        if (part1 != null) {
                            models[count++] = part1;
                        }
                    } else if (0 != (raw & Integer.MIN_VALUE)) {
                        ModelData3 model = cache.loadWithFlags(raw & 1073741823, -1231686304).getModelData((byte) 40);
                        if (null != model) {
                            models[count++] = model;
                        }
                    }
                }

                frame = ctx.createTexture(new ModelData3(models, count), key | 16384, MapRenderer.timestamp * 211600823, 64, 768);
                for (int idx = 0; idx < 10; ++idx) {
                    for (int j = 0; j < ObjectConfig.colorPalettes[idx].length; ++j) {
                        if (variants[idx] < ViewportManager.heightMap[idx][j].length) {
                            frame.recolor(ObjectConfig.colorPalettes[idx][j], ViewportManager.heightMap[idx][j][variants[idx]]);
                        }
                    }
                }

                frame.setFlags(combined);
                synchronized (frameCache) {
                    frameCache.put(frame, -1162861951011602819L * this.cacheKey);
                }
            }

            if (null == player) {
                return frame;
            } else {
                Frame3 derived = frame.copy((byte) 4, combined, true);
                player.draw(derived, 0, -1035782415);
                return derived;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.z(" + ')');
        }
    }

    /**
     * Same as trimCaches: passes size to expireEntries on modelCache and then on frameCache, never
     * holding both locks at once.
     */
    public static void trimCachesB(int size) {
        synchronized (modelCache) {
            modelCache.expireEntries(size, -1018406824);
        }

        synchronized (frameCache) {
            frameCache.expireEntries(size, -1108784045);
        }
    }

    /**
     * Empties both caches without changing MapRenderer.timestamp.
     */
    public static void resetCachesA() {
        // modelCache is cleared before frameCache, the reverse of the order setVersion uses.
        synchronized (modelCache) {
            modelCache.clear((byte) -74);
        }

        synchronized (frameCache) {
            frameCache.clear((byte) -39);
        }
    }

    /**
     * Empties both caches without changing MapRenderer.timestamp.
     */
    public static void resetCachesB() {
        synchronized (modelCache) {
            modelCache.clear((byte) -31);
        }

        synchronized (frameCache) {
            frameCache.clear((byte) -41);
        }
    }

    /**
     * Empties both caches without changing MapRenderer.timestamp.
     */
    public static void resetCachesC() {
        synchronized (modelCache) {
            modelCache.clear((byte) -83);
        }

        synchronized (frameCache) {
            frameCache.clear((byte) -121);
        }
    }

    /**
     * Follows buildAnimatedModel's steps, but any runtime failure, such as transformParams having
     * more rows than there are slots, is rethrown through ErrorWrap.wrapException.
     */
    public Frame3 buildAnimatedModelSafe(RenderContext ctx, int flags, NodeCache nodes, ModelCache2 cache, ModelLoader5 loader, RecordCache records, ResourceProvider provider, DimensionMeasurer measurer, AnimationPlayer player, AnimationPlayer player2, AnimationPlayer[] players, int[] angles, int angleBase, boolean swappedFlag, RegionData region, int extra) {
        try {
            if (-2039797685 * sequenceId != -1) {
                return loader.lookupBuilder(-2039797685 * sequenceId, -1859712614).buildModel(ctx, flags, nodes, provider, measurer, player, player2, players, angles, angleBase, null, (byte) 1);
            }

            int key = flags;
            long cacheId = -1162861951011602819L * this.cacheKey;
            int[] ids = this.modelIds;
            boolean swapGroup1 = false;
            boolean swapGroup2 = false;

            if (null != player) {
                EntityDefinition def = player.getSequence(1229909828);
                if (null != def && (def.width * 724319741 >= 0 || def.scaleX * 1164197071 >= 0)) {
                    ids = new int[this.modelIds.length];
                    for (int idx = 0; idx < ids.length; ++idx) {
                        ids[idx] = this.modelIds[idx];
                    }

                    if (724319741 * def.width >= 0 && -1 != region.unitX * -363273867) {
                        swapGroup1 = true;

                        if (724319741 * def.width == 65535) {
                            ids[-363273867 * region.unitX] = 0;
                            for (int idx = 0; idx < region.vertices.length; ++idx) {
                                ids[region.vertices[idx]] = 0;
                            }

                            cacheId ^= -4294967296L;
                        } else {
                            ids[region.unitX * -363273867] = def.width * 724319741 | 1073741824;
                            for (int idx = 0; idx < region.vertices.length; ++idx) {
                                ids[region.vertices[idx]] = 0;
                            }

                            cacheId ^= (long) ids[-363273867 * region.unitX] << 32;
                        }
                    }

                    if (def.scaleX * 1164197071 >= 0 && -602558061 * region.unitY != -1) {
                        swapGroup2 = true;

                        if (65535 == 1164197071 * def.scaleX) {
                            ids[region.unitY * -602558061] = 0;
                            for (int idx = 0; idx < region.extras.length; ++idx) {
                                ids[region.extras[idx]] = 0;
                            }

                            cacheId ^= 4294967295L;
                        } else {
                            ids[-602558061 * region.unitY] = def.scaleX * 1164197071 | 1073741824;
                            for (int idx = 0; idx < region.extras.length; ++idx) {
                                ids[region.extras[idx]] = 0;
                            }

                            cacheId ^= ids[-602558061 * region.unitY];
                        }
                    }
                }
            }

            boolean playerBound = false;
            int playerCount = players != null ? players.length : 0;
            for (int idx = 0; idx < playerCount; ++idx) {
                if (null != players[idx]) {
                    key |= players[idx].getPartMask(-1244005786);
                    playerBound = true;
                }
            }

            if (null != player) {
                key |= player.getPartMask(-1244005786);
                playerBound = true;
            }

            if (null != player2) {
                key |= player2.getPartMask(-1244005786);
                playerBound = true;
            }

            boolean needMix = false;
            if (angles != null) {
                for (int idx = 0; idx < angles.length; ++idx) {
                    if (angles[idx] != -1) {
                        key |= 32;
                        needMix = true;
                    }
                }
            }

            Frame3 frame;
            synchronized (modelCache) {
                frame = (Frame3) modelCache.pollValue(cacheId);
            }

            ObjectDefinition objDef = null;
            if (-1 != 1545128285 * seed) {
                objDef = nodes.getOrLoadNode(seed * 1545128285, -2026066541);
            }

            if (frame == null || ctx.readPixel(frame.getFlags(), key) != 0) {
                if (null != frame) {
                    key = ctx.getColorAt(key, frame.getFlags());
                }

                int key2 = key;
                boolean missing = false;

                for (int idx = 0; idx < ids.length; ++idx) {
                    int raw = ids[idx];
                    ModelData6 part = null;
                    boolean skip = false;
                    if (swapGroup1) {
                        if (-363273867 * region.unitX != idx) {
                            for (int j = 0; j < region.vertices.length; ++j) {
                                if (idx == region.vertices[j]) {
                                    skip = true;
                                    break;
                                }
                            }
                        } else {
                            skip = true;
                        }
                    }

                    if (swapGroup2) {
                        if (region.unitY * -602558061 != idx) {
                            for (int j = 0; j < region.extras.length; ++j) {
                                if (region.extras[j] == idx) {
                                    skip = true;
                                    break;
                                }
                            }
                        } else {
                            skip = true;
                        }
                    }

                    if ((raw & 1073741824) != 0) {
                        if (!skip && null != parts && null != parts[idx]) {
                            part = parts[idx];
                        }

                        if (!records.loadRecord(raw & 1073741823, -943357008).isValidForAlt(swapped, part, -29713492)) {
                            missing = true;
                        }
                    } else if ((raw & Integer.MIN_VALUE) != 0
                            && !cache.loadWithFlags(raw & 1073741823, -137801017).isLoaded(929064201)) {
                        missing = true;
                    }
                }

                // A null return, whether here or after a failed fallback, is an ordinary result
                // and is not wrapped.
                if (missing) {
                    if (lastCacheKey * 1345144855516104495L != -1L) {
                        synchronized (modelCache) {
                            frame = (Frame3) modelCache.pollValue(1345144855516104495L * lastCacheKey);
                        }
                    }

                    if (frame == null || ctx.readPixel(frame.getFlags(), key2) != 0) {
                        return null;
                    }
                } else {
                    ModelData3[] models = new ModelData3[ids.length];

                    for (int idx = 0; idx < ids.length; ++idx) {
                        int raw = ids[idx];
                        ModelData6 part = null;
                        boolean skip = idx == 5 && swapGroup1 || idx == 3 && swapGroup2;
                        if (0 != (raw & 1073741824)) {
                            if (!skip && null != parts && parts[idx] != null) {
                                part = parts[idx];
                            }

                            ModelData3 model = records.loadRecord(raw & 1073741823, -2058021705).getModelData(swapped, part, -2096526301);
                            if (model != null) {
                                models[idx] = model;
                            }
                        } else if (0 != (raw & Integer.MIN_VALUE)) {
                            ModelData3 model = cache.loadWithFlags(raw & 1073741823, 1009882822).getAnimModelData((byte) 13);
                            if (model != null) {
                                models[idx] = model;
                            }
                        }
                    }

                    if (null != objDef && null != objDef.transformParams) {
                        for (int idx = 0; idx < objDef.transformParams.length; ++idx) {
                            if (null != models[idx]) {
                                int dx = 0;
                                int dy = 0;
                                int dz = 0;
                                int rx = 0;
                                int ry = 0;
                                int rz = 0;
                                if (objDef.transformParams[idx] != null) {
                                    dx = objDef.transformParams[idx][0];
                                    dy = objDef.transformParams[idx][1];
                                    dz = objDef.transformParams[idx][2];
                                    rx = objDef.transformParams[idx][3] << 3;
                                    ry = objDef.transformParams[idx][4] << 3;
                                    rz = objDef.transformParams[idx][5] << 3;
                                }

                                if (0 != rx || 0 != ry || rz != 0) {
                                    models[idx].rotateB(rx, ry, rz);
                                }

                                if (dx != 0 || dy != 0 || dz != 0) {
                                    models[idx].translate(dx, dy, dz);
                                }
                            }
                        }
                    }

                    frame = ctx.createTexture(new ModelData3(models, models.length), key2 | 16384, MapRenderer.timestamp * 211600823, 64, 850);

                    for (int idx = 0; idx < 10; ++idx) {
                        for (int j = 0; j < ObjectConfig.colorPalettes[idx].length; ++j) {
                            if (variants[idx] < ViewportManager.heightMap[idx][j].length) {
                                frame.recolor(ObjectConfig.colorPalettes[idx][j], ViewportManager.heightMap[idx][j][variants[idx]]);
                            }
                        }
                    }

                    frame.freeze();
                    if (swappedFlag) {
                        frame.setFlags(key);
                        synchronized (modelCache) {
                            modelCache.put(frame, cacheId);
                        }

                        // lastCacheKey is written only when a frame is stored, so it names the
                        // most recent frame an animated builder cached for this object.
                        lastCacheKey = cacheId * 7012703674670079951L;
                    }
                }
            }

            Frame3 derived = frame.copy((byte) 4, key, true);
            if (!playerBound && !needMix) {
                return derived;
            } else {
                Transform2[] transforms = null;
                if (objDef != null) {
                    transforms = objDef.getModelsChecked(1168508657);
                }

                if (needMix && transforms != null) {
                    for (int idx = 0; idx < angles.length; ++idx) {
                        if (null != transforms[idx]) {
                            derived.applyTransform(transforms[idx], 1 << idx, true);
                        }
                    }
                }

                int idx = 0;
                int bit = 1;
                while (idx < playerCount) {
                    if (null != players[idx]) {
                        players[idx].draw(derived, 0, bit, (byte) 77);
                    }

                    ++idx;
                    bit <<= 1;
                }

                if (needMix) {
                    for (int slot = 0; slot < angles.length; ++slot) {
                        if (-1 != angles[slot]) {
                            int angle = angles[slot] - angleBase & 16383;
                            Transform2 transform = new Transform2();
                            transform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.indexToRadiansAlt(angle));
                            derived.applyTransform(transform, 1 << slot, false);
                        }
                    }
                }

                if (needMix && transforms != null) {
                    for (int slot = 0; slot < angles.length; ++slot) {
                        if (transforms[slot] != null) {
                            derived.applyTransform(transforms[slot], 1 << slot, false);
                        }
                    }
                }

                if (null != player && null != player2) {
                    ArchiveIndex.drawPair(derived, player, player2, -38274992);
                } else if (null != player) {
                    player.draw(derived, 0, -1035782415);
                } else if (null != player2) {
                    player2.draw(derived, 0, -1035782415);
                }

                return derived;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tx.o(" + ')');
        }
    }

    /**
     * Counts modelCache in exactly the same way as countCachedModels. Entries in frameCache are
     * not included.
     */
    public static int countCachedFrames() {
        synchronized (modelCache) {
            return modelCache.countUnlocked(705351796);
        }
    }

    /**
     * Calls releaseAll on modelCache and then on frameCache, each under its own lock.
     * MapRenderer.timestamp is left unchanged.
     */
    public static void clearModelCaches() {
        synchronized (modelCache) {
            modelCache.releaseAll(-1611136122);
        }

        synchronized (frameCache) {
            frameCache.releaseAll(-37823168);
        }

    }

    /**
     * Makes the same calls in the same order as clearModelCaches, so both caches are affected even
     * though the name mentions only frames.
     */
    public static void clearFrameCaches() {
        synchronized (modelCache) {
            modelCache.releaseAll(-920325037);
        }

        synchronized (frameCache) {
            frameCache.releaseAll(-7756745);
        }
    }
}
