/*
 * Holds a header of a flags byte, a type id and four ints read from a ByteStream, with accessors
 * for the flag bits, and decodes typed record tables. Each readTiles variant reads groups made of
 * an opcode that names a ValueType, followed by entries up to a 255. A 255 in place of an opcode
 * ends the table, and each non-null entry is stored in a DecodedRecords by hash. The remaining
 * statics are script ops on a ScriptState's int stack, a locked cache flush, a task-table reset
 * that clamps its mode, and a mapping from input event codes to packet types.
 */
package unnamed;

public class TileReader {

    /**
     * The low three bits give a type from 0 to 7 and bit 3 an extended flag; for example, 13 gives
     * type 5 and flag 1.
     */
    byte flags;
    public int sizeX;
    public int sizeZ;
    public int sizeY;
    public int typeId;
    public int offsetY;
    static int instanceCount;

    static DecodedRecords readTiles(final ByteStream stream,
                                   IdTable cfg) {
        // cfg both decodes the entries and is handed to the DecodedRecords being filled.
        DecodedRecords table = new DecodedRecords(cfg);
        for (; ; ) {
            int opcode = stream.readUnsignedByte(-438436456);
            // Opcode 255 ends the table. Example: the bytes 3, e1, e2, 255, 255 read one group of
            // opcode 3's type with two entries, then return.
            if (opcode == 255) {
                return table;
            }
            ValueType valueType = (ValueType) SpecBank.lookupEnum(
                    ValueType.class, opcode, (byte) 100);
            // Peeks a byte. Unless it is the 255 that closes the group, the position steps back
            // one byte so readEntryOfClass reads it again.
            while (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                IdKey entry = cfg.readEntryOfClass(stream, valueType, -1803208854);
                // Entries that the config returns as null are skipped.
                if (entry != null) {
                    table.putObjectAt(312942059 * entry.hash, entry.value, 1365121501);
                }
            }
        }
    }

    public int hasExtendedFlag() {
        return 8 == (flags & 8) ? 1 : 0;
    }

    public int getTypeIndex(int dummy) {
        try {
            // flags is a signed byte, but masking with 7 still gives a value from 0 to 7.
            return flags & 7;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.w(" + ')');
        }
    }

    public int hasExtendedFlagArg(int dummy) {
        try {
            return 8 == (flags & 8) ? 1 : 0;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.f(" + ')');
        }
    }

    static DecodedRecords readTilesB(final ByteStream stream,
                                    IdTable cfg) {
        // Same decoding as readTiles; only the extra int arguments differ.
        DecodedRecords table = new DecodedRecords(cfg);
        for (; ; ) {
            int opcode = stream.readUnsignedByte(-438436456);
            if (opcode == 255) {
                return table;
            }
            ValueType valueType = (ValueType) SpecBank.lookupEnum(
                    ValueType.class, opcode, (byte) 43);
            while (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                IdKey entry = cfg.readEntryOfClass(stream, valueType, 1837704283);
                if (entry != null) {
                    table.putObjectAt(312942059 * entry.hash, entry.value, 1416121456);
                }
            }
        }
    }

    public int getTypeMask() {
        return flags & 7;
    }

    static DecodedRecords readTilesC(final ByteStream stream,
                                    IdTable cfg) {
        // Same decoding as readTiles; only the extra int arguments differ.
        DecodedRecords table = new DecodedRecords(cfg);
        for (; ; ) {
            int opcode = stream.readUnsignedByte(-438436456);
            if (opcode == 255) {
                return table;
            }
            ValueType valueType = (ValueType) SpecBank.lookupEnum(
                    ValueType.class, opcode, (byte) 90);
            while (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                IdKey entry = cfg.readEntryOfClass(stream, valueType, -1873575883);
                if (entry != null) {
                    table.putObjectAt(312942059 * entry.hash, entry.value, 983435496);
                }
            }
        }
    }

    static DecodedRecords readTilesD(final ByteStream stream,
                                    IdTable cfg) {
        // Same decoding as readTiles; only the extra int arguments differ.
        DecodedRecords table = new DecodedRecords(cfg);
        for (; ; ) {
            int opcode = stream.readUnsignedByte(-438436456);
            if (opcode == 255) {
                return table;
            }
            ValueType valueType = (ValueType) SpecBank.lookupEnum(
                    ValueType.class, opcode, (byte) 41);
            while (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                IdKey entry = cfg.readEntryOfClass(stream, valueType, 819075638);
                if (entry != null) {
                    table.putObjectAt(312942059 * entry.hash, entry.value, 1496222297);
                }
            }
        }
    }

    public int getTypeBits() {
        return flags & 7;
    }

    public int hasExtendedFlagBit() {
        return 8 == (flags & 8) ? 1 : 0;
    }

    public int hasExtendedFlagAlt() {
        return 8 == (flags & 8) ? 1 : 0;
    }

    public TileReader(ByteStream stream, IdTable cfg) {
        try {
            // The header order is fixed: flags byte, unsigned short type id, then four readIntLE
            // values into sizeX, sizeY, sizeZ and offsetY, in that order.
            flags = stream.readByte(-1321538672);
            typeId = stream.readShortUnsignedF((short) 6498) * 419534549;
            sizeX = stream.readIntLE(744415579) * 833908135;
            sizeY = stream.readIntLE(-588992171) * 2097346431;
            sizeZ = stream.readIntLE(-1698817264) * 200977027;
            offsetY = stream.readIntLE(-719861915) * -382448573;
            // Records follow the header only when cfg is non-null, so the caller must pass cfg
            // exactly when the stream holds them.
            if (null != cfg) {
                ResourceCache3.decodeRecords(stream, cfg, -1838893354);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.<init>(" + ')');
        }
    }

    public TileReader() {
        // Leaves every field at its default of zero.
        try {
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.<init>(" + ')');
        }
    }

    static void flushBuffer(byte flag) {
        try {
            // Flushing under the cache's own monitor keeps the flush from interleaving with other
            // code that locks the same object.
            synchronized (ModelCache4.cache) {
                ModelCache4.cache.flush(-1591126601);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.g(" + ')');
        }
    }

    static final void checkAnimState(final ScriptState frame, int dummy) {
        try {
            // Reads an index, looks up its status entry, and writes 1 when getState returns 5,
            // else 0; the two pointer moves cancel. An index outside statusEntries throws and is
            // wrapped below.
            int idx = frame.intStack[(frame.stackPointer -= -795909107)
                    * 291343045];
            int stateVal = client.statusEntries[idx].getState(-1786744348);
            frame.intStack[(frame.stackPointer -= 795909107)
                    * 291343045 - 1] = stateVal == 5 ? 1 : 0;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.aau(" + ')');
        }
    }

    static final void pushHasFlag(ScriptState frame, int dummy) {
        try {
            // Writes 1 when the flag option reports open, else 0.
            frame.intStack[(frame.stackPointer -= 795909107)
                    * 291343045 - 1] = ClientSettings.networkSender.hasFlagOption
                    .isOpen(-573011004) ? 1 : 0;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.ask(" + ')');
        }
    }

    public static void initTileTable(int mode, int flags) {
        try {
            // Any mode outside 0 to 2 falls back to 0, so both -1 and 3 give mode 0.
            if (mode < 0 || mode > 2) {
                mode = 0;
            }
            // The mode is stored multiplied by one constant and read back with another to index
            // WIDE_MASKS.
            TaskScheduler.mode = mode * -1551799245;
            // One slot more than statTypes gives for the mode; the old slots are dropped and
            // cursor and count start at zero.
            // Chosen: the wide masks (11, 14 and 16 bits), an entity index's range for each mode.
            TaskScheduler.taskSlots = new EntityTracker[1 + ActorUpdater.WIDE_MASKS[TaskScheduler.mode * -1326485765]];
            TaskScheduler.storedCount = 0;
            TaskScheduler.slotCursor = 0;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.t(" + ')');
        }
    }

    static void dispatchInputEvent(int eventType, int data1, int data2,
                                   int dummy) {
        try {
            // Codes 1008 to 1012 map in order to TYPE_A through TYPE_E, with data1 and data2
            // passed on; any other code is ignored.
            if (1008 == eventType) {
                PlayerState2.dispatchPacket(EventType.TYPE_A, data1,
                        data2, (byte) -105);
            } else if (eventType == 1009) {
                PlayerState2.dispatchPacket(EventType.TYPE_B, data1,
                        data2, (byte) -119);
            } else if (1010 == eventType) {
                PlayerState2.dispatchPacket(EventType.TYPE_C, data1,
                        data2, (byte) -112);
            } else if (1011 == eventType) {
                PlayerState2.dispatchPacket(EventType.TYPE_D, data1,
                        data2, (byte) -4);
            } else if (eventType == 1012) {
                PlayerState2.dispatchPacket(EventType.TYPE_E, data1,
                        data2, (byte) -38);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.du(" + ')');
        }
    }

    static final void pushIsDebug(ScriptState frame, int dummy) {
        try {
            // Writes 1 when debug mode is on, else 0.
            frame.intStack[(frame.stackPointer -= 795909107)
                    * 291343045 - 1] = client.debugEnabled ? 1 : 0;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oy.vl(" + ')');
        }
    }

    /**
     * The entry's sizeY, as the script op that pushes a slot's value by index reads it
     * (ProximityEvaluator.pushSlotValue). Its three sibling ops read sizeX, sizeZ and offsetY of the
     * same six entries (their multipliers are those fields'); chosen: this one reads the fourth int
     * of the header, sizeY.
     */
    public int getValue(int guard) {
        return this.sizeY * -875247489;
    }
}
