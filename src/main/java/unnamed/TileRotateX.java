/*
 * Decodes group 0 of an archive into a table of PlayerState records, one per entry, and serves
 * them by index through accessors that all read the same array. The constructor reads each entry's
 * bytes in a fixed order, keeping some values and reading past others, and stores null for an
 * entry with no data or whose decoding throws any Exception. Static helpers cover separate work:
 * picking a history line as input text, rotating a coordinate within an 8 by 8 grid, setting the
 * shared calendar, smoothing noise values, and reading a value from a cached inventory map.
 */
package unnamed;

import java.util.Date;

public class TileRotateX {
    /**
     * The entries array and the constructor's loop bound are both derived from this field.
     */
    int count;
    PlayerState[] entries;
    public static ArchiveCache sharedCache;

    /**
     * An out-of-range index throws ArrayIndexOutOfBoundsException, which is wrapped with this
     * method's tag.
     */
    public PlayerState getEntry(int index, int guard) {
        PlayerState state;
        try {
            state = this.entries[index];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.p(" + ')');
        }

        return state;
    }

    /** The form the environment materials read the table in (ModelLoader2). */
    public PlayerState get(int index, int guard) {
        // Bounds checks and wrapping are those of getEntry.
        return getEntry(index, guard);
    }

    /** The form the model vertex colouring and FileCache read a material in. */
    public PlayerState lookup(int index, int guard) {
        return getEntry(index, guard);
    }

    public TileRotateX(ArchiveCache archive) {
        try {
            // The entry count is the size of group 0; each table index is a file index within that
            // group.
            this.count = archive.getGroupSize(0, (byte) -7) * -833627151;
            this.entries = new PlayerState[-566119151 * this.count];

            for (int index = 0; index < -566119151 * this.count; ++index) {
                ByteStream stream = new ByteStream(archive.getEntryData(0, index, 220747979));

                // An entry with no data becomes null without any decoding.
                if(null == stream.data) {
                    this.entries[index] = null;
                }
                else {

                    try {

                        PlayerState state = new PlayerState();
                        int t = stream.readUnsignedByte(-438436456);
                        // Types 0 to 4 each pick a counter value; any other type leaves counter at
                        // its default.
                        if(t == 0) {
                            state.counter = -996554176;
                        } else if(1 == t) {
                            state.counter = -1993108352;
                        } else if(t == 2) {
                            state.counter = 308750592;
                        } else if(3 == t) {
                            state.counter = 617501184;
                        } else if(4 == t) {
                            state.counter = 1235002368;
                        }

                        // The stream carries no field markers, so each set bit's field must be
                        // read in exactly this order; moving a block shifts every later read.
                        int flags = stream.readIntLE(1503463232);
                        if(0 != (flags & 1)) {
                            // Bit 1 keeps a short as seed and reads past the byte after it.
                            state.seed = stream.readShortUnsignedF((short) 3384) * 231651269;
                            stream.readUnsignedByte(-438436456);
                        }

                        // Bit 4096 is tested before bits 2 to 2048, so its six short and byte
                        // pairs sit right after the seed fields.
                        if((flags & 4096) != 0) {
                            state.slots = new int[6];
                            state.buffer = new byte[6];

                            int slot;
                            for(slot = 0; slot < 6; ++slot) {
                                state.slots[slot] = stream.readShortUnsignedF((short) 16187);
                                state.buffer[slot] = (byte) stream.readUnsignedByte(-438436456);
                            }

                        }

                        // Bits 2 to 2048 each read past a field: a short plus a byte, except bit
                        // 8, which is a short alone.
                        if(0 != (flags & 2)) {
                            stream.readShortUnsignedF((short) 16539);
                            stream.readUnsignedByte(-438436456);
                        }

                        if(0 != (flags & 4)) {
                            stream.readShortUnsignedF((short) 22948);
                            stream.readUnsignedByte(-438436456);
                        }

                        if(0 != (flags & 8)) {
                            stream.readShortUnsignedF((short) 25031);
                        }

                        if(0 != (flags & 16)) {
                            stream.readShortUnsignedF((short) 4241);
                            stream.readUnsignedByte(-438436456);
                        }

                        if(0 != (flags & 32)) {
                            stream.readShortUnsignedF((short) 20940);
                            stream.readUnsignedByte(-438436456);
                        }

                        if((flags & 64) != 0) {
                            stream.readShortUnsignedF((short) 10147);
                            stream.readUnsignedByte(-438436456);
                        }

                        if((flags & 128) != 0) {
                            stream.readShortUnsignedF((short) 21374);
                            stream.readUnsignedByte(-438436456);
                        }

                        if((flags & 256) != 0) {
                            stream.readShortUnsignedF((short) 28712);
                            stream.readUnsignedByte(-438436456);
                        }

                        if(0 != (flags & 512)) {
                            stream.readShortUnsignedF((short) 7935);
                            stream.readUnsignedByte(-438436456);
                        }

                        if(0 != (flags & 1024)) {
                            stream.readShortUnsignedF((short) 9384);
                            stream.readUnsignedByte(-438436456);
                        }

                        if((flags & 2048) != 0) {
                            stream.readShortUnsignedF((short) 31996);
                            stream.readUnsignedByte(-438436456);
                        }

                        t = stream.readUnsignedByte(-438436456);
                        // One byte holds two 4-bit values, low nibble kind and high nibble group;
                        // e.g. 0x2B gives kind 11 and group 2.
                        state.kind = (byte)(t & 15);
                        state.group = (byte)(t >> 4 & 15);
                        // A second flag word: bit 16 reads past two floats and bits 32 to 512 each
                        // past an int.
                        flags = stream.readIntLE(-1940746334);
                        if (0 != (flags & 16)) {
                            stream.readFloat((byte) 24);
                            stream.readFloat((byte) 58);
                        }

                        if(0 != (flags & 32)) {
                            stream.readIntLE(1785471198);
                        }

                        if ((flags & 64) != 0) {
                            stream.readIntLE(-176382372);
                        }

                        if((flags & 128) != 0) {
                            stream.readIntLE(1901936310);
                        }

                        if ((flags & 256) != 0) {
                            stream.readIntLE(-266004320);
                        }

                        if((flags & 512) != 0) {
                            stream.readIntLE(-240959046);
                        }

                        // Only a byte of exactly 1 counts as true.
                        state.flagged = stream.readUnsignedByte(-438436456) == 1;
                        // The first two lookups each consume a byte but their results are not
                        // kept; only the third sets owner.
                        IdKey.findById(VarpStore.buildSlTypes((byte) -80),
                                stream.readUnsignedByte(-438436456), 684494711);
                        IdKey.findById(Platform.getAllStates(-1197176189),
                                stream.readUnsignedByte(-438436456), 2062681821);
                        state.owner = (RenderModeKind)IdKey.findById(LightLevelSource.getDefaultModes(-813426690),
                                stream.readUnsignedByte(-438436456), 1758722781);
                        // The status byte is present only when owner is ONE.
                        if(state.owner == RenderModeKind.ONE) {
                            state.status = (byte) stream.readUnsignedByte(-438436456);
                        }

                        // A third, single-byte flag set: bits 1 and 2 keep phase and level, bits 4
                        // and 8 read past a byte.
                        flags = stream.readUnsignedByte(-438436456);
                        if((flags & 1) != 0) {
                            state.phase = (byte) stream.readUnsignedByte(-438436456);
                        }

                        if((flags & 2) != 0) {
                            state.level = (byte) stream.readUnsignedByte(-438436456);
                        }

                        if(0 != (flags & 4)) {
                            stream.readUnsignedByte(-438436456);
                        }

                        if(0 != (flags & 8)) {
                            stream.readUnsignedByte(-438436456);
                        }

                        // A 1 marks a trailing block of nine bytes, one int and one short; any
                        // other value ends the record here.
                        if(stream.readUnsignedByte(-438436456) == 1) {
                            state.stage = (byte) stream.readUnsignedByte(-438436456);
                            state.tier = (byte) stream.readUnsignedByte(-438436456);
                            state.score = stream.readIntLE(580496366) * 366258009;
                            state.mode = (byte) stream.readUnsignedByte(-438436456);
                            stream.readUnsignedByte(-438436456);
                            state.ticks = (byte) stream.readUnsignedByte(-438436456);
                            state.paused = stream.readUnsignedByte(-438436456) == 1;
                            state.ready = stream.readUnsignedByte(-438436456) == 1;
                            state.rank = (byte) stream.readUnsignedByte(-438436456);
                            state.priority = (byte) stream.readUnsignedByte(-438436456);

                            // The narrowing cast wraps values above 32767 negative, e.g. 40000
                            // becomes -25536.
                            state.lastCode = (short) stream.readShortUnsignedF((short) 2544);
                        }

                        // Stored only after every field has been read.
                        this.entries[index] = state;
                    } catch (Exception e) {

                        // Any Exception while decoding this entry leaves it null, and decoding
                        // goes on with the next index.
                        this.entries[index] = null;
                    }

                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.<init>(" + ')');
        }
    }

    /**
     * Unlike getEntry, an out-of-range index throws unwrapped.
     */
    public PlayerState getEntryByIndex(int index) {
        return this.entries[index];
    }

    /**
     * The key is used directly as an array index, exactly as in getEntryByIndex.
     */
    public PlayerState getEntryByKey(int key) {
        return this.entries[key];
    }

    static void loadTextLines(byte guard) {
        try {
            // A positive history index selects the nth line of ModeFlag.names containing "--> ";
            // otherwise inputText is cleared.
            if(ArgState.historyIndex * -857879133 > 0) {
                int count = 0;

                for(int line = 0; line < ModeFlag.names.length; ++line) {
                    if(ModeFlag.names[line].indexOf("--> ") != -1) {
                        ++count;
                        if(count == -857879133 * ArgState.historyIndex) {
                            // Text starts two characters after the line's first '>', which may
                            // come before the arrow; e.g. "a --> hello" has '>' at 4, giving
                            // "hello".
                            ArgState.inputText = ModeFlag.names[line].substring(ModeFlag.names[line].indexOf(62) + 2);
                            // When fewer lines match than the index asks for, the loop ends and
                            // inputText keeps its old value.
                            return;
                        }
                    }
                }
            } else {
                ArgState.inputText = "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.m(" + ')');
        }

    }



    public static int rotateCoord(int x, int y, int rotation, int sizeX, int sizeY, int flip, byte guard) {
        try {
            // An odd flip swaps the sizes first, e.g. flip 1 or 3.
            if((flip & 1) == 1) {
                int temp = sizeX;
                sizeX = sizeY;
                sizeY = temp;
            }

            // Masking wraps any rotation into 0 to 3, e.g. 5 becomes 1 and -1 becomes 3.
            rotation &= 3;
            // 0 keeps x, 1 gives y, 2 mirrors x across the 0 to 7 range allowing for the size, 3
            // mirrors y likewise; e.g. x 2, sizeX 2, rotation 2 gives 7 - 2 - 1 = 4.
            return 0 == rotation ? x:(1 == rotation ? y:(2 == rotation ? 7 - x - (sizeX - 1):7 - y - (sizeY - 1)));
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.t(" + ')');
        }
    }

    /**
     * time is milliseconds since the epoch, as the Date constructor takes it.
     */
    static void setClockTime(long time) {
        try {
            // Writes the shared CalendarHolder.localCalendar, so every user of it sees the new time.
            CalendarHolder.localCalendar.setTime(new Date(time));
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.g(" + ')');
        }
    }

    /**
     * Weights a 3 by 3 neighbourhood: corners 1/16 each, edges 1/8 each, centre 1/4, adding up to
     * 1.
     */
    static final int smoothHeight(int x, int y, byte guard) {
        try {
            int v1 =
                    BitmapFont.noiseHash(x - 1, y - 1, (short) 512) + BitmapFont.noiseHash(x + 1, y - 1, (short) 512) +
                            BitmapFont.noiseHash(x - 1, 1 + y, (short) 512) + BitmapFont.noiseHash(x + 1, y + 1, (short) 512);

            int v2 =
                    BitmapFont.noiseHash(x - 1, y, (short) 512) + BitmapFont.noiseHash(x + 1, y, (short) 512) +
                            BitmapFont.noiseHash(x, y - 1, (short) 512) + BitmapFont.noiseHash(x, y + 1, (short) 512);

            int v3 = BitmapFont.noiseHash(x, y, (short) 512);
            // Each group is summed before dividing, so truncation happens once per group; e.g.
            // four corners of 1 give 4 / 16 = 0.
            return v1 / 16 + v2 / 8 + v3 / 4;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.r(" + ')');
        }
    }

    /**
     * Returns 0 both for a missing map and for an out-of-range index, so a 0 result cannot be told
     * apart from a stored 0.
     */
    // The form ClientText calls getMapValue by.
    public static int combine(int id, int index, boolean bDefault, short guard) {
        return getMapValue(id, index, bDefault, guard);
    }

    /**
     * bDefault is passed through to the cache lookup; counts[index] is returned only when both the
     * map and the index exist.
     */
    public static int getMapValue(int id, int index, boolean bDefault, short guard) {
        try {

            Inventory map = ModeFlag.lookupCached(id, bDefault, (byte) 31);

            if (null == map) {
                return 0;
            }

            // Keeps an out-of-range index from throwing, e.g. index 5 on a counts of length 5
            // returns 0.
            if (index < 0 || index >= map.counts.length) {
                return 0;
            }

            return map.counts[index];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.w(" + ')');
        }
    }

    static final void pushModelId(ScriptState state, byte guard) {
        try {
            int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            SlotTable item = SceneObjectList.getWidgetById(id, (short) 4331);
            // The widget's basePackedId3 takes the place of the id on the int stack.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1209642051 * item.basePackedId3;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dd.sw(" + ')');
        }
    }
}
