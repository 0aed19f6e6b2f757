/*
 * Loads ObjectDefinition6 entries by id from one archive group, keeping decoded definitions in a
 * LinkedCache of 64 and clearing or expiring a second cache of 20 alongside it. Each load checks
 * the cache under its lock, reads raw bytes under the archive lock, decodes outside both locks and
 * then stores the result under the cache lock, so the two locks are never held together. The
 * static methods are script handlers that pop operands from a ScriptState to set slot fields, send
 * a packet, set a position and time on a shared sprite, or draw a palette strip.
 */
package unnamed;

public class ObjectLoader {

    /**
     * Decoded definitions keyed by id; every access here synchronizes on it.
     */
    final LinkedCache cache;
    final ArchiveCache source;
    LinkedCache secondaryCache;
    /**
     * Supplies the raw entry bytes; each read is made while holding its lock.
     */
    final ArchiveCache archive;

    /**
     * Returns the cached definition for id or loads it; getEntry, fetchEntry and lookupEntry
     * follow the same steps and differ only in the constant passed to readFieldsWithTry and, for
     * lookupEntry, the exception wrapping.
     */
    public ObjectDefinition6 loadEntry(int id) {
        synchronized (cache) {
            ObjectDefinition6 cached = (ObjectDefinition6) cache.pollValue(id);
            if (null != cached) return cached;
        }

        byte[] data;
        // The cache lock is released before this read, so other threads can hit the cache while
        // the archive is busy.
        synchronized (archive) {
            data = archive.getEntryData(-1414336951 * Owner.entryGroup.groupId, id, 220747979);
        }

        ObjectDefinition6 loaded = new ObjectDefinition6();
        loaded.cacheRef = this;
        // When the archive has no data for id the blank definition is still cached and returned,
        // so later calls for that id skip the archive.
        if (data != null)
            loaded.readFieldsWithTry(new ByteStream(data), -896198282);

        synchronized (cache) {
            cache.put(loaded, id);
        }
        return loaded;
    }


    public ObjectDefinition6 getEntry(int id) {
        synchronized (cache) {
            ObjectDefinition6 cached = (ObjectDefinition6) cache.pollValue(id);
            if (null != cached) return cached;
        }

        byte[] data;
        synchronized (archive) {
            data = archive.getEntryData(-1414336951 * Owner.entryGroup.groupId, id, 220747979);
        }

        ObjectDefinition6 loaded = new ObjectDefinition6();
        loaded.cacheRef = this;
        if (data != null)
            loaded.readFieldsWithTry(new ByteStream(data), 892884051);

        synchronized (cache) {
            cache.put(loaded, id);
        }
        return loaded;
    }

    /**
     * Empties both caches, the primary first; each lock is taken on its own and released before
     * the next.
     */
    public void reset(int id) {
        try {
            synchronized (cache) {
                cache.clear((byte) -107);
            }

            synchronized (secondaryCache) {
                secondaryCache.clear((byte) -88);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.w(" + ')');
        }
    }


    /**
     * Calls releaseAll on both caches; releaseAll and syncAll do the same steps, releaseAll also
     * wrapping exceptions.
     */
    public void clearAll() {
        synchronized (cache) {
            cache.releaseAll(-213854832);
        }

        synchronized (secondaryCache) {
            secondaryCache.releaseAll(344667774);
        }
    }


    public void releaseAll(int id) {
        try {
            synchronized (cache) {
                cache.releaseAll(943154601);
            }

            synchronized (secondaryCache) {
                secondaryCache.releaseAll(322979035);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.q(" + ')');
        }
    }

    public void syncAll() {
        synchronized (cache) {
            cache.releaseAll(-1611943560);
        }

        synchronized (secondaryCache) {
            secondaryCache.releaseAll(-1354363023);
        }
    }

    public ObjectDefinition6 fetchEntry(int id) {
        synchronized (cache) {
            ObjectDefinition6 cached = (ObjectDefinition6) cache.pollValue(id);
            if (null != cached) return cached;
        }

        byte[] data;
        synchronized (archive) {
            data = archive.getEntryData(-1414336951 * Owner.entryGroup.groupId, id, 220747979);
        }

        ObjectDefinition6 loaded = new ObjectDefinition6();
        loaded.cacheRef = this;
        if (data != null)
            loaded.readFieldsWithTry(new ByteStream(data), -1142342156);

        synchronized (cache) {
            cache.put(loaded, id);
        }
        return loaded;
    }

    /**
     * Expires entries by id in both caches; removeSlot and evictSlot do the same without exception
     * wrapping.
     */
    public void removeEntry(int id, int hint) {
        try {
            synchronized (cache) {
                cache.expireEntries(id, -1416354617);
            }

            synchronized (secondaryCache) {
                secondaryCache.expireEntries(id, -1702089017);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.f(" + ')');
        }
    }


    /**
     * Clears both caches as reset does, without exception wrapping; trimAll is the same.
     */
    public void expireAll() {
        synchronized (cache) {
            cache.clear((byte) 3);
        }

        synchronized (secondaryCache) {
            secondaryCache.clear((byte) -14);
        }
    }


    public void trimAll() {
        synchronized (cache) {
            cache.clear((byte) -39);
        }

        synchronized (secondaryCache) {
            secondaryCache.clear((byte) -29);
        }
    }

    /**
     * The same cached load as lookupEntry, under the name the actor code calls it by.
     */
    public ObjectDefinition6 get(int id, int hint) {
        return lookupEntry(id, hint);
    }

    public ObjectDefinition6 lookupEntry(int id, int hint) {
        try {
            synchronized (cache) {
                ObjectDefinition6 cached = (ObjectDefinition6) cache.pollValue(id);
                if (null != cached) return cached;
            }

            byte[] data;
            synchronized (archive) {
                data = archive.getEntryData(-1414336951 * Owner.entryGroup.groupId, id, 220747979);
            }

            ObjectDefinition6 loaded = new ObjectDefinition6();
            loaded.cacheRef = this;
            if (data != null)
                loaded.readFieldsWithTry(new ByteStream(data), -825875724);

            synchronized (cache) {
                cache.put(loaded, id);
            }
            return loaded;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.p(" + ')');
        }
    }


    public void removeSlot(int slot) {
        synchronized (cache) {
            cache.expireEntries(slot, 209663483);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireEntries(slot, -266658866);
        }
    }


    public void evictSlot(int slot) {
        synchronized (cache) {
            cache.expireEntries(slot, 82632302);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireEntries(slot, -1019979740);
        }
    }


    /**
     * The secondary cache is built with 20 and the primary with 64.
     */
    public ObjectLoader(ClientMode2 clientMode, ClientContext clientContext, ArchiveCache archive, ArchiveCache source) {
        try {
            this.secondaryCache = new LinkedCache(20);
            this.cache = new LinkedCache(64);
            this.source = source;
            this.archive = archive;
            this.archive.getGroupSize(Owner.entryGroup.groupId * -1414336951, (byte) -79);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.<init>(" + ')');
        }
    }

    /**
     * Pops a string from the script object stack and stores the arguments built from it on the slot.
     */
    static final void readStringOperand(SlotTable slot, EntryTable table, ScriptState state, int arg) {
        try {
            String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            // When readIntArrayOperand returns non-null for the text, its last character is
            // dropped before the args are built.
            if (PlacementMode.readIntArrayOperand(text, state, (byte) -36) != null)
                text = text.substring(0, text.length() - 1);
            slot.listenerArgs = ItemDef.buildArgs(text, state, (byte) 5);
            // decodedFlag is set after listenerArgs, whatever buildArgs returned.
            slot.decodedFlag = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.lj(" + ')');
        }
    }

    /**
     * Sends a variable-length packet holding a string popped from the script stack,
     * followed by a short and the encoded data of the script state's reader.
     */
    static final void sendStringPacket(ScriptState state, int arg) {
        try {
            String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            ConnectionManager connection = NameHash.selectClientSlot(577149325);
            RecyclableBuffer packet = RecyclableBuffer.create(PacketType.STRING_EVENT, connection.cipher, (byte) 32);
            // placeholder for the size byte, patched once the body is written
            packet.buffer.writeByte(0, -1805258090);
            // The start offset is taken just after the placeholder byte, so only the body is
            // counted: start 3 and end 20 give a length of 17.
            int start = 1507541229 * packet.buffer.position;
            packet.buffer.writeTerminatedString(text, (byte) 65);
            // Body order is the string, then the target's slot as a short, then the component's
            // encoding of target.values.
            packet.buffer.writeShort(-59352131 * state.target.slot, 995262184);
            state.target.component.encode(packet.buffer, state.target.values, (byte) -60);
            packet.buffer.putByteAt(packet.buffer.position * 1507541229 - start, 2054628552);
            connection.send(packet, (byte) 69);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.aen(" + ')');
        }
    }

    /**
     * Pops four ints from the script int stack: the first three form a vector (-1 meaning infinity),
     * the fourth is divided by 1000 and applied as a time value.
     */
    static final void setLightSource(ScriptState state, int arg) throws TextComparator {
        try {
            // Four ints are popped in one step and read upward from the new pointer as x, y, z and
            // time.
            state.stackPointer -= 1111330868;
            int x = state.intStack[state.stackPointer * 291343045];
            int y = state.intStack[1 + 291343045 * state.stackPointer];
            int z = state.intStack[state.stackPointer * 291343045 + 2];
            int time = state.intStack[291343045 * state.stackPointer + 3];
            Vec3 vector = Vec3.obtainXyz(x, y, z);
            // Each axis equal to -1 is replaced by positive infinity; every other value, including
            // -2, is kept.
            if (-1.0F == vector.x) vector.x = Float.POSITIVE_INFINITY;
            if (vector.y == -1.0F) vector.y = Float.POSITIVE_INFINITY;
            if (vector.z == -1.0F) vector.z = Float.POSITIVE_INFINITY;
            AnimatedSprite.sharedInstance.setPosition(vector, (byte) 37);
            // Time is given in thousandths, e.g. 2500 becomes 2.5.
            AnimatedSprite.sharedInstance.setTime(time / 1000.0F, -1307717398);
            // The vector is released only after both setters have used it.
            vector.release2();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.akl(" + ')');
        }
    }

    /**
     * Draws 64 rows down the slot, each filled with the palette colour for that row.
     */
    static void drawColourWheel(RenderContext context, int x, int y, SlotTable slot, int arg) {
        try {
            // The low seven bits and the three above them are fixed at their maximum, so only bits
            // 10 to 15 follow the row: row 0 gives index 1023 and row 63 gives 65535.
            int lowPart = 127;
            int midPart = 7;

            for (int row = 63; row >= 0; --row) {
                int colourIndex = (midPart & 7) << 7 | lowPart & 127 | (row & 63) << 10;
                IdKey.updateFlags(false, true, (byte) 0);
                int colour = PaletteUtil.palette[colourIndex];
                PaletteUtil.releaseAndClear(false, true);
                // Row 63 lands at the top and row 0 at the bottom; each strip is a sixty-fourth of
                // the height plus one so rounding leaves no gaps, e.g. with height 100 row 62
                // starts at y + 1 and is 2 tall.
                context.drawImage(x, ((63 - row) * (-2043561287 * slot.height) >> 6) + y, -1846767001 * slot.width, 1 + (-2043561287 * slot.height >> 6), -16777216 | colour, 0);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ry.p(" + ')');
        }
    }
}
