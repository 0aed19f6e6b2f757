/*
 * Holds a decoded table of entries kept in parallel arrays (states, packed bit fields, ints,
 * flags, and optional longs and strings), a smaller set of long/string extras, and a NodeTable of
 * int, long or string values stored by key. A stream parser fills all three from a ByteStream. Its
 * first byte is a serial from 1 to 6 that decides which per-entry fields are present, and the
 * constructor runs the parser once. Adds and removals keep the arrays packed, clear the cached
 * string sort order and rerun updateMarkers, which makes the highest-state entry pending and
 * tracks a second index at state 125. Setters report whether anything changed, either as a boolean
 * or as the index versus -1. A few static helpers run script operations on a ScriptState stack and
 * send a friend-add request.
 */
package unnamed;

public class TextSink {

    /**
     * Scans the first count strings for an exact, case-sensitive match and returns the first
     * matching index. A null or empty target returns -1 before the scan, and so does no match.
     * Example: with strings {"a", "B"}, target "B" gives 1 but "b" gives -1.
     */
    public int findStringIndex(String target) {
        if (target == null || target.length() == 0)
            return -1;
        // count is kept encoded, so each loop bound multiplies it back. String slots may be null,
        // and equals treats those as no match.
        for (int i = 0; i < count * -138273565; i++) {
            if (target.equals(strings[i]))
                return i;
        }
        return -1;
    }


    /**
     * Looks up the node stored under index in the NodeTable and returns its value only when the
     * node is an ObjectHolder. No table, no node, or an int or long node all give null.
     */
    public String getStringSlot(int index) {
        if (nodes == null)
            return null;
        LinkedNode2 entry = nodes.get(index);
        // The cast throws ClassCastException if an ObjectHolder here holds something other than a
        // String.
        if (null != entry && entry instanceof ObjectHolder)
            return (String) ((ObjectHolder) entry).value;
        return null;
    }

    /**
     * Same first-exact-match scan as findStringIndex. It returns -1 for a null or empty key and
     * when nothing matches.
     */
    public int findKeyIndex(String key) {
        if (key == null || key.length() == 0)
            return -1;
        for (int i = 0; i < count * -138273565; i++) {
            if (key.equals(strings[i]))
                return i;
        }
        return -1;
    }

    /**
     * Removes the extra at index from extLongs and extStrings by shifting later items left. index
     * is not checked against extCount, so callers must pass 0 <= index < extCount.
     */
    void removeExtEntry(int index, byte _ignored) {
        try {
            // Steps the encoded extCount down by one before the copy, so extCount - index is the
            // number of items after the removed one. Example: with 4 extras, removing index 1
            // leaves 3 and moves 2 items from positions 2..3 into 1..2.
            extCount -= 201580377;
            // Removing the last extra drops both arrays instead of leaving them empty. A later
            // addExtEntry regrows them through expandExt.
            if (extCount * -855082775 == 0) {
                extLongs = null;
                extStrings = null;
            } else {
                if (null != extLongs)
                    System.arraycopy(extLongs, index + 1, extLongs, index, extCount * -855082775 - index);
                if (null != extStrings)
                    System.arraycopy(extStrings, index + 1, extStrings, index, extCount * -855082775 - index);
            }
        } catch (RuntimeException ex) {
            // Any runtime failure is rethrown through ErrorWrap.wrapException with a label.
            throw ErrorWrap.wrapException(ex, "iq.x(" + ')');
        }
    }

    /**
     * Returns entry indices ordered by lowercased string, building the array on first use. The
     * array is cached in sortedIndices until an add or removal sets that field back to null.
     */
    public int[] buildSortedIndices(byte _ignored) {
        try {
            if (sortedIndices == null) {

                // The keys are a separate copy, so lowercasing never changes the stored strings.
                // Null strings stay null in the key array.
                String[] keys = new String[count * -138273565];
                sortedIndices = new int[count * -138273565];
                for (int i = 0; i < count * -138273565; i++) {
                    keys[i] = strings[i];

                    if (keys[i] != null)
                        keys[i] = keys[i].toLowerCase();
                    // Each index starts as its own position, so after sorting each slot maps back
                    // to an entry.
                    sortedIndices[i] = i;
                }
                // ScriptState.sortStringsWithKeys gets the keys and the indices together. The
                // indices array it leaves behind is the one that is cached.
                ScriptState.sortStringsWithKeys(keys, sortedIndices, (byte) 0);
            }

            // Later calls hand back this same array instance, so a caller that writes into it
            // changes the cached order.
            return sortedIndices;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.z(" + ')');
        }
    }

    /**
     * Returns the long stored under index in the NodeTable as a boxed Long. It returns null when
     * there is no table or the node is not a HashKey.
     */
    public Long getLongValue(int index, byte _ignored) {
        try {
            if (null == nodes)
                return null;
            LinkedNode2 entry = nodes.get(index);
            // HashKey keeps its value multiplied by a constant, so the value is multiplied by the
            // paired constant on the way out. setLongValue stores it with the other constant.
            if (null != entry && entry instanceof HashKey)
                return new Long(((HashKey) entry).hashKey * -7073011948532863937L);
            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.g(" + ')');
        }
    }

    /**
     * Stores an int under key and reports whether anything changed. An int node holding the same
     * value returns false, and one holding a different value is updated in place. A node of
     * another kind is unlinked and replaced, and a missing table is first created with 4 slots.
     */
    boolean setIntValue(int key, int value, int _ignored) {
        try {
            if (nodes != null) {
                LinkedNode2 entry = nodes.get(key);
                if (entry != null) {
                    if (entry instanceof ThreadController) {
                        ThreadController intEntry = (ThreadController) entry;
                        // ThreadController.bufferId is stored encoded, so the comparison decodes
                        // it and the write below re-encodes the new value.
                        if (intEntry.bufferId * 1847169885 == value)
                            return false;
                        intEntry.bufferId = value * -227125003;
                        return true;
                    }
                    // A long or string node under this key is unlinked so that each key holds only
                    // one typed value before the new int node is put.
                    entry.unlinkSafe(54455009);
                }
            } else
                nodes = new NodeTable(4);
            // Reached both when the key had no node and after a node of another kind was unlinked.
            // Either way it reports a change.
            nodes.put(new ThreadController(value), key);
            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.v(" + ')');
        }
    }

    /**
     * Reads the bit field of packedBits[index] that runs from bit shift through bit bits,
     * inclusive. The mask keeps bits 0..bits and the unsigned shift drops everything below shift.
     * Example: packedBits 0x5F with shift 4 and bits 7 gives mask 0xFF and result 0x5F >>> 4 = 5.
     */
    public int getIntValueFromPacked(int index, int shift, int bits) {
        // bits == 31 uses the full mask because 1 << 32 wraps to 1 in Java, which would otherwise
        // produce a mask of 0.
        int readMask = 31 == bits ? -1 : (1 << bits + 1) - 1;
        return (packedBits[index] & readMask) >>> shift;
    }

    /**
     * Reads one record from in and overwrites this object's header, entries, extras and, from
     * serial 3 on, its NodeTable. The statements follow the stream order exactly, so their order
     * is the wire format and none may be reordered or skipped.
     */
    void decodeOther(ByteStream in) {
        // The first byte is a serial from 1 to 6. Any other value throws a RuntimeException whose
        // message is the serial, before any field is changed.
        int serial = in.readUnsignedByte(-438436456);
        if (serial < 1 || serial > 6)
            throw new RuntimeException("" + serial);
        // Bit 0 of this byte enables the long arrays and bit 1 the string arrays. The flags are
        // only ever switched on here, so decoding into an object that already had a kind enabled
        // keeps it enabled even when the new bit is clear.
        int mark = in.readUnsignedByte(-438436456);
        if ((mark & 1) != 0)
            longsEnabled = true;
        if ((mark & 2) != 0)
            stringsEnabled = true;
        // A kind that is still disabled has both its entry array and its extra array set to null.
        if (!longsEnabled) {
            longValues = null;
            extLongs = null;
        }
        if (!stringsEnabled) {
            strings = null;
            extStrings = null;
        }
        // revision and extraFlags are little-endian ints, each stored multiplied by its own
        // constant.
        revision = -626304227 * in.readIntLE(-832120495);
        extraFlags = 1118662027 * in.readIntLE(-1058122592);
        // For serial 3 or below, a non-zero extraFlags is lowered by a fixed encoded step. Zero is
        // left unchanged.
        if (serial <= 3 && extraFlags * -452275677 != 0)
            extraFlags -= 1765756448;
        // The entry count comes from a short-sized read and the extra count from an unsigned byte
        // read, and both are stored encoded.
        count = -1427896117 * in.readShortUnsignedF((short) 6891);
        extCount = 201580377 * in.readUnsignedByte(-438436456);
        name = in.readCStringD(1726538931);
        // Serial 4 and above carry one more int, which is read and discarded so the fields after
        // it line up.
        if (serial >= 4)
            in.readIntLE(401659240);
        // locked is true only when the byte is exactly 1. Any other value, including other
        // non-zero values, reads as false.
        locked = in.readUnsignedByte(-438436456) == 1;
        // Four single bytes follow in the order min, max, default, step, and none of them are
        // checked against each other.
        levelMin = in.readByte(-1321538672);
        levelMax = in.readByte(-1321538672);
        levelDefault = in.readByte(-1321538672);
        levelStep = in.readByte(-1321538672);
        // Arrays are reused when already long enough and replaced only when too short, so their
        // length can exceed count. Loops must be bounded by count, not by array length.
        if (count * -138273565 > 0) {
            if (longsEnabled && (longValues == null || longValues.length < count * -138273565))
                longValues = new long[count * -138273565];
            if (stringsEnabled && (null == strings || strings.length < count * -138273565))
                strings = new String[count * -138273565];
            if (null == states || states.length < count * -138273565)
                states = new byte[count * -138273565];
            if (null == packedBits || packedBits.length < count * -138273565)
                packedBits = new int[count * -138273565];
            if (null == intValues || intValues.length < count * -138273565)
                intValues = new int[count * -138273565];
            if (null == marks || marks.length < count * -138273565)
                marks = new boolean[count * -138273565];
            // For each entry the stream holds: a big-endian long if longs are on, a nullable
            // string if strings are on, a state byte, a packed int from serial 2, a short-sized
            // int from serial 5 and a flag byte from serial 6. intValues and marks are reset to 0
            // and false for older serials. packedBits is only written from serial 2 on.
            for (int i = 0; i < count * -138273565; i++) {
                if (longsEnabled)
                    longValues[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    strings[i] = in.readNullableStringB(-1952648508);
                states[i] = in.readByte(-1321538672);
                if (serial >= 2)
                    packedBits[i] = in.readIntLE(-481823243);
                if (serial >= 5)
                    intValues[i] = in.readShortUnsignedF((short) 26969);
                else
                    intValues[i] = 0;
                if (serial >= 6)
                    marks[i] = in.readUnsignedByte(-438436456) == 1;
                else
                    marks[i] = false;
            }
            // updateMarkers runs only after every state is read, because it scans all states and
            // overwrites the highest one with MARKER_STALE.
            updateMarkers(-1559318287);
        }
        // Extras carry only the long and string kinds, read as pairs under the same enable flags
        // as the entries.
        if (extCount * -855082775 > 0) {
            if (longsEnabled && (null == extLongs || extLongs.length < extCount * -855082775))
                extLongs = new long[extCount * -855082775];
            if (stringsEnabled && (null == extStrings || extStrings.length < extCount * -855082775))
                extStrings = new String[extCount * -855082775];
            for (int i = 0; i < extCount * -855082775; i++) {
                if (longsEnabled)
                    extLongs[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    extStrings[i] = in.readNullableStringB(-1131632348);
            }
        }
        // From serial 3 a table of keyed values follows. A count of zero leaves any existing nodes
        // table untouched.
        if (serial >= 3) {
            // This local count shadows the entry count field. It is the number of keyed values and
            // is used up by the loop below.
            int count = in.readShortUnsignedF((short) 7220);
            if (count > 0) {
                // The table gets MathUtil.nextPowerOfTwo of the count when there are fewer than 16
                // values, and 16 otherwise.
                int tableSize = count < 16 ? MathUtil.nextPowerOfTwo(count, -1765204483) : 16;
                nodes = new NodeTable(tableSize);
                while (count-- > 0) {
                    int key = in.readIntLE(363372487);
                    // The low 30 bits of the key are the NodeTable key. Example: 0x40000005 gives
                    // type 1 and key 5, so a big-endian long follows and is stored as a HashKey
                    // under 5.
                    int index = key & 1073741823;
                    // the top two bits of the key select the value type
                    int type = key >>> 30;
                    // Type 3 matches none of these branches, so no value bytes are read for it and
                    // nothing is stored.
                    if (0 == type) {
                        int intValue = in.readIntLE(82404810);
                        nodes.put(new ThreadController(intValue), index);
                    } else if (1 == type) {
                        long longValue = in.readLongBE(-447153698);
                        nodes.put(new HashKey(longValue), index);
                    } else if (type == 2) {
                        String stringValue = in.readCStringD(2091639525);
                        nodes.put(new ObjectHolder(stringValue), index);
                    }
                }
            }
        }
    }

    /**
     * Returns the string stored under hash in the NodeTable. It returns null when there is no
     * table, no node, or a node that is not a string node.
     */
    public String getStringValue(int hash) {
        if (nodes == null)
            return null;
        LinkedNode2 entry = nodes.get(hash);
        if (null != entry && entry instanceof ObjectHolder)
            return (String) ((ObjectHolder) entry).value;
        return null;
    }

    /**
     * Builds the same lowercased order as buildSortedIndices and shares the sortedIndices cache
     * with it, so each call returns the array the other one built.
     */
    public int[] getSortedIndices() {
        if (sortedIndices == null) {
            String[] lowerCaseNames = new String[count * -138273565];
            sortedIndices = new int[count * -138273565];
            for (int i = 0; i < count * -138273565; i++) {
                // strings is indexed directly, so the string arrays must be enabled whenever count
                // is positive.
                lowerCaseNames[i] = strings[i];
                if (lowerCaseNames[i] != null)
                    lowerCaseNames[i] = lowerCaseNames[i].toLowerCase();
                sortedIndices[i] = i;
            }
            ScriptState.sortStringsWithKeys(lowerCaseNames, sortedIndices, (byte) 0);
        }
        return sortedIndices;
    }

    /**
     * Writes value into bits shift..bits of the int stored under key, leaving the other bits
     * alone. It returns false when the field already holds that value. Example: shift 4 and bits 7
     * give mask 0xF0, value 5 becomes 0x50, and an old value of 0x0F becomes 0x5F.
     */
    boolean setIntBits(int key, int value, int shift, int bits, byte _ignored) {
        try {
            // mask covering bits shift..bits
            int readMask = (bits == 31 ? -1 : (1 << bits + 1) - 1) ^ (1 << shift) - 1;
            // Bits of value that do not fit the field are cut off by the mask. Example: value 0x1F
            // with shift 4 and bits 7 stores only 0xF0.
            int newValue = value << shift & readMask;
            if (nodes != null) {
                LinkedNode2 entry = nodes.get(key);
                if (entry != null) {
                    if (entry instanceof ThreadController) {
                        ThreadController intEntry = (ThreadController) entry;
                        if (newValue == (intEntry.bufferId * 1847169885 & readMask))
                            return false;
                        // Two writes are needed: the first clears the field in the decoded value,
                        // the second ORs in the new bits, and each re-encodes the result.
                        intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId & ~readMask);
                        intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId | newValue);
                        return true;
                    }
                    // A node of another kind is dropped and the field goes into a new int node, so
                    // every bit outside the field starts at zero.
                    entry.unlinkSafe(387272123);
                }
            } else
                nodes = new NodeTable(4);
            nodes.put(new ThreadController(newValue), key);
            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.c(" + ')');
        }
    }

    /**
     * Parses the same record layout as decodeOther and has the same effects on this object. A
     * change to the stream format has to be made in every parser.
     */
    void decodeOtherB(ByteStream in) {
        // A serial outside 1..6 is rejected before any field is touched.
        int serial = in.readUnsignedByte(-438436456);
        if (serial < 1 || serial > 6)
            throw new RuntimeException("" + serial);
        int mark = in.readUnsignedByte(-438436456);
        if ((mark & 1) != 0)
            longsEnabled = true;
        if ((mark & 2) != 0)
            stringsEnabled = true;
        if (!longsEnabled) {
            longValues = null;
            extLongs = null;
        }
        if (!stringsEnabled) {
            strings = null;
            extStrings = null;
        }
        revision = -626304227 * in.readIntLE(779194630);
        extraFlags = 1118662027 * in.readIntLE(-2066653608);
        if (serial <= 3 && extraFlags * -452275677 != 0)
            extraFlags -= 1765756448;
        count = -1427896117 * in.readShortUnsignedF((short) 10058);
        extCount = 201580377 * in.readUnsignedByte(-438436456);
        name = in.readCStringD(660092609);
        if (serial >= 4)
            in.readIntLE(703353232);
        locked = in.readUnsignedByte(-438436456) == 1;
        levelMin = in.readByte(-1321538672);
        levelMax = in.readByte(-1321538672);
        levelDefault = in.readByte(-1321538672);
        levelStep = in.readByte(-1321538672);
        // Entry arrays are only allocated when count is positive. With zero entries the old arrays
        // stay in place, even though count now says they hold nothing.
        if (count * -138273565 > 0) {
            if (longsEnabled && (longValues == null || longValues.length < count * -138273565))
                longValues = new long[count * -138273565];
            if (stringsEnabled && (null == strings || strings.length < count * -138273565))
                strings = new String[count * -138273565];
            if (null == states || states.length < count * -138273565)
                states = new byte[count * -138273565];
            if (null == packedBits || packedBits.length < count * -138273565)
                packedBits = new int[count * -138273565];
            if (null == intValues || intValues.length < count * -138273565)
                intValues = new int[count * -138273565];
            if (null == marks || marks.length < count * -138273565)
                marks = new boolean[count * -138273565];
            for (int i = 0; i < count * -138273565; i++) {
                if (longsEnabled)
                    longValues[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    strings[i] = in.readNullableStringB(-1787875906);
                states[i] = in.readByte(-1321538672);
                if (serial >= 2)
                    packedBits[i] = in.readIntLE(1820217957);
                if (serial >= 5)
                    intValues[i] = in.readShortUnsignedF((short) 18804);
                else
                    intValues[i] = 0;
                if (serial >= 6)
                    marks[i] = in.readUnsignedByte(-438436456) == 1;
                else
                    marks[i] = false;
            }
            // Markers are recomputed only when entries were read. With zero entries, pendingIndex
            // and markerIndex keep their previous values.
            updateMarkers(-1531214356);
        }
        if (extCount * -855082775 > 0) {
            if (longsEnabled && (null == extLongs || extLongs.length < extCount * -855082775))
                extLongs = new long[extCount * -855082775];
            if (stringsEnabled && (null == extStrings || extStrings.length < extCount * -855082775))
                extStrings = new String[extCount * -855082775];
            for (int i = 0; i < extCount * -855082775; i++) {
                if (longsEnabled)
                    extLongs[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    extStrings[i] = in.readNullableStringB(-1207747293);
            }
        }
        // Serials below 3 carry no keyed values and leave nodes as it was.
        if (serial >= 3) {
            int count = in.readShortUnsignedF((short) 17572);
            if (count > 0) {
                int tableSize = count < 16 ? MathUtil.nextPowerOfTwo(count, -1740020184) : 16;
                nodes = new NodeTable(tableSize);
                while (count-- > 0) {
                    int key = in.readIntLE(2113694383);
                    // Example: key 0x80000010 splits into type 2 and key 16, so a string read by
                    // readCStringD follows and goes into an ObjectHolder.
                    int k = key & 1073741823;
                    int type = key >>> 30;
                    if (0 == type) {
                        int intValue = in.readIntLE(1568000517);
                        nodes.put(new ThreadController(intValue), k);
                    } else if (1 == type) {
                        long longValue = in.readLongBE(-447153698);
                        nodes.put(new HashKey(longValue), k);
                    } else if (type == 2) {
                        String stringValue = in.readCStringD(456970843);
                        nodes.put(new ObjectHolder(stringValue), k);
                    }
                }
            }
        }
    }

    /**
     * Reallocates the enabled extra arrays to newCapacity and copies the first extCount items.
     * newCapacity must be at least extCount or System.arraycopy throws.
     */
    void growExtArrays(int newCapacity) {
        if (longsEnabled) {
            if (extLongs != null) {
                long[] temp = new long[newCapacity];
                // Only the live extras are copied. Slots beyond extCount in the new array start at
                // 0.
                System.arraycopy(extLongs, 0, temp, 0, extCount * -855082775);
                extLongs = temp;
            } else {
                extLongs = new long[newCapacity];
            }
        }
        if (stringsEnabled) {
            if (null != extStrings) {
                String[] temp = new String[newCapacity];
                System.arraycopy(extStrings, 0, temp, 0, extCount * -855082775);
                extStrings = temp;
            } else {
                extStrings = new String[newCapacity];
            }
        }
    }

    /**
     * Returns the long under key as a boxed Long, or null when there is no table or the node is
     * not a HashKey. It decodes the same way getLongValue does.
     */
    public Long getLongAt(int key) {
        if (null == nodes)
            return null;
        LinkedNode2 entry = nodes.get(key);
        if (null != entry && entry instanceof HashKey)
            return new Long(((HashKey) entry).hashKey * -7073011948532863937L);
        return null;
    }

    /**
     * Parses the decode record layout into this object in place. If a read throws midway, the
     * fields set before it keep their new values.
     */
    void decodeAlt(ByteStream in) {
        int serial = in.readUnsignedByte(-438436456);
        if (serial < 1 || serial > 6)
            throw new RuntimeException("" + serial);
        int mark = in.readUnsignedByte(-438436456);
        if ((mark & 1) != 0)
            longsEnabled = true;
        if ((mark & 2) != 0)
            stringsEnabled = true;
        if (!longsEnabled) {
            longValues = null;
            extLongs = null;
        }
        if (!stringsEnabled) {
            strings = null;
            extStrings = null;
        }
        revision = -626304227 * in.readIntLE(458456075);
        extraFlags = 1118662027 * in.readIntLE(-235572594);
        if (serial <= 3 && extraFlags * -452275677 != 0)
            extraFlags -= 1765756448;
        count = -1427896117 * in.readShortUnsignedF((short) 7750);
        // extCount is taken from one unsigned byte read and stored encoded.
        extCount = 201580377 * in.readUnsignedByte(-438436456);
        // The name string comes after both counts and before the optional serial-4 int.
        name = in.readCStringD(1302369683);
        if (serial >= 4)
            in.readIntLE(198074871);
        locked = in.readUnsignedByte(-438436456) == 1;
        levelMin = in.readByte(-1321538672);
        levelMax = in.readByte(-1321538672);
        levelDefault = in.readByte(-1321538672);
        levelStep = in.readByte(-1321538672);
        if (count * -138273565 > 0) {
            if (longsEnabled && (longValues == null || longValues.length < count * -138273565))
                longValues = new long[count * -138273565];
            if (stringsEnabled && (null == strings || strings.length < count * -138273565))
                strings = new String[count * -138273565];
            if (null == states || states.length < count * -138273565)
                states = new byte[count * -138273565];
            if (null == packedBits || packedBits.length < count * -138273565)
                packedBits = new int[count * -138273565];
            if (null == intValues || intValues.length < count * -138273565)
                intValues = new int[count * -138273565];
            if (null == marks || marks.length < count * -138273565)
                marks = new boolean[count * -138273565];
            for (int i = 0; i < count * -138273565; i++) {
                if (longsEnabled)
                    longValues[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    strings[i] = in.readNullableStringB(-1523522383);
                // States are taken exactly as read. setState's refusal of MARKER_STALE and
                // MARKER_NONE does not apply while decoding.
                states[i] = in.readByte(-1321538672);
                if (serial >= 2)
                    packedBits[i] = in.readIntLE(2008115583);
                if (serial >= 5)
                    intValues[i] = in.readShortUnsignedF((short) 28267);
                else
                    intValues[i] = 0;
                if (serial >= 6)
                    marks[i] = in.readUnsignedByte(-438436456) == 1;
                else
                    marks[i] = false;
            }
            updateMarkers(-1452541789);
        }
        if (extCount * -855082775 > 0) {
            if (longsEnabled && (null == extLongs || extLongs.length < extCount * -855082775))
                extLongs = new long[extCount * -855082775];
            if (stringsEnabled && (null == extStrings || extStrings.length < extCount * -855082775))
                extStrings = new String[extCount * -855082775];
            for (int i = 0; i < extCount * -855082775; i++) {
                if (longsEnabled)
                    extLongs[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    extStrings[i] = in.readNullableStringB(-1565061250);
            }
        }
        if (serial >= 3) {
            int count = in.readShortUnsignedF((short) 3736);
            if (count > 0) {
                int tableSize = count < 16 ? MathUtil.nextPowerOfTwo(count, -1879164897) : 16;
                // nodes is replaced with a new table before the loop, so the keyed values from any
                // earlier state are dropped rather than merged.
                nodes = new NodeTable(tableSize);
                while (count-- > 0) {
                    int key = in.readIntLE(477132552);
                    int index = key & 1073741823;
                    int type = key >>> 30;
                    if (0 == type) {
                        int intValue = in.readIntLE(917017277);
                        nodes.put(new ThreadController(intValue), index);
                    } else if (1 == type) {
                        long longValue = in.readLongBE(-447153698);
                        nodes.put(new HashKey(longValue), index);
                    } else if (type == 2) {
                        String stringValue = in.readCStringD(1998878194);
                        nodes.put(new ObjectHolder(stringValue), index);
                    }
                }
            }
        }
    }

    /**
     * Stores a long under key and reports whether it changed. An equal HashKey returns false, a
     * different one is updated in place, and a node of another kind is unlinked and replaced. A
     * missing table is created with 4 slots.
     */
    boolean setLongValue(int key, long value) {
        try {
            if (nodes != null) {
                LinkedNode2 entry = nodes.get(key);
                if (null != entry) {
                    if (entry instanceof HashKey) {
                        HashKey longEntry = (HashKey) entry;
                        // The stored hashKey is decoded for the comparison, and value is
                        // re-encoded with the other constant when written.
                        if (value == -7073011948532863937L * longEntry.hashKey)
                            return false;
                        longEntry.hashKey = value * 9119294997703361471L;
                        return true;
                    }
                    // The key keeps a single typed value: an int or string node here is unlinked
                    // before the HashKey is put.
                    entry.unlinkSafe(732885256);
                }
            } else
                nodes = new NodeTable(4);
            nodes.put(new HashKey(value), key);
            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.a(" + ')');
        }
    }

    /**
     * Recomputes pendingIndex and markerIndex from states using the same scan as updateMarkers,
     * including overwriting the highest state with MARKER_STALE.
     */
    void refreshMarkers() {
        if (count * -138273565 == 0) {
            pendingIndex = -3554247;
            markerIndex = -69775813;
        } else {
            pendingIndex = -3554247;
            markerIndex = -69775813;
            int maxIndex = 0;
            // The scan starts from entry 0 as the running maximum, so states must hold at least
            // count items.
            byte maxState = states[0];
            for (int i = 1; i < count * -138273565; i++) {
                if (states[i] > maxState) {
                    // Example: states {125, 126, 0}. At index 1 the running maximum 125 is beaten,
                    // so markerIndex becomes 0. Index 1 becomes pending, and its state is already
                    // 126.
                    if (MARKER_LIMIT == maxState)
                        markerIndex = maxIndex * 69775813;
                    maxIndex = i;
                    maxState = states[i];
                } else if (markerIndex * -291527411 == -1 && MARKER_LIMIT == states[i])
                    markerIndex = i * 69775813;
            }
            pendingIndex = maxIndex * 3554247;
            if (-820832777 * pendingIndex != -1)
                states[-820832777 * pendingIndex] = MARKER_STALE;
        }
    }

    /**
     * Same masked field write as setIntBits, but on packedBits[index]. It returns index when the
     * field changed and -1 when it already held the value, and index must lie within the array.
     */
    int setPackedBitsOther(int index, int value, int shift, int bits) {
        int readMask = (bits == 31 ? -1 : (1 << bits + 1) - 1) ^ (1 << shift) - 1;
        int newValue = value << shift & readMask;
        int old = packedBits[index];
        if ((old & readMask) == newValue)
            return -1;
        // Clears the field, then ORs in the new bits. Example: old 0xFF with shift 0, bits 3 and
        // value 2 gives mask 0x0F and result 0xF2.
        packedBits[index] = old & ~readMask | newValue;
        return index;
    }

    /**
     * Stores text as a string node under key. Null becomes the empty string, and text longer than
     * 80 chars is cut to its first 80. It returns false only when an existing string node already
     * equals the cut text.
     */
    boolean setStringValueAlt(int key, String text) {
        if (null == text)
            text = "";
        else if (text.length() > 80)
            text = text.substring(0, 80);
        if (null != nodes) {
            LinkedNode2 entry = nodes.get(key);
            if (null != entry) {
                if (entry instanceof ObjectHolder) {
                    ObjectHolder strEntry = (ObjectHolder) entry;
                    if (strEntry.value instanceof String) {
                        // The comparison uses the cut text, so a long input whose first 80 chars
                        // match the stored value counts as unchanged.
                        if (text.equals(strEntry.value))
                            return false;
                        // A string node is not updated in place. It is unlinked, and a new
                        // ObjectHolder is put under the key read back from the removed node.
                        strEntry.unlinkSafe(252203840);
                        nodes.put(new ObjectHolder(text), 4432330070392365189L * strEntry.key);
                        return true;
                    }
                }
                // Reached for a node of another kind, or for an ObjectHolder whose value is not a
                // String. That node is dropped and the text is put under key.
                entry.unlinkSafe(2063162646);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new ObjectHolder(text), key);
        return true;
    }

    /**
     * Returns the string node's value under key, or null when there is no table, no node or a
     * different node kind. Failures are rewrapped with a label.
     */
    public String getStringSafe(int key, short _ignored) {
        try {
            if (nodes == null)
                return null;
            LinkedNode2 entry = nodes.get(key);
            if (null != entry && entry instanceof ObjectHolder)
                return (String) ((ObjectHolder) entry).value;
            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.o(" + ')');
        }
    }

    /**
     * Same string lookup as getStringSafe, without the rewrapping of failures.
     */
    public String getString(int key) {
        if (nodes == null)
            return null;
        LinkedNode2 entry = nodes.get(key);
        if (null != entry && entry instanceof ObjectHolder)
            return (String) ((ObjectHolder) entry).value;
        return null;
    }

    /**
     * Deletes entry index from every parallel array, keeping later entries in their order. It
     * throws RuntimeException when index < 0 or index >= count.
     */
    void removeEntryAlt(int index) {
        if (index < 0 || index >= count * -138273565)
            throw new RuntimeException("");
        // The encoded count is stepped down by one first, so count - index below is the number of
        // entries after the removed one.
        count -= -1427896117;
        // Positions shift, so the cached sort order is no longer valid and is cleared.
        sortedIndices = null;
        // Removing the last entry drops every entry array. Both marker indices are reset to the
        // same stored empty values the constructor sets.
        if (0 == count * -138273565) {
            longValues = null;
            strings = null;
            states = null;
            packedBits = null;
            intValues = null;
            marks = null;
            pendingIndex = -3554247;
            markerIndex = -69775813;
        } else {
            // Example: with 4 entries, removing index 1 leaves count 3 and moves 2 items from 2..3
            // to 1..2. The old last slot stays behind, beyond count.
            System.arraycopy(states, index + 1, states, index, count * -138273565 - index);
            System.arraycopy(packedBits, index + 1, packedBits, index, count * -138273565 - index);
            System.arraycopy(intValues, index + 1, intValues, index, count * -138273565 - index);
            System.arraycopy(marks, index + 1, marks, index, count * -138273565 - index);
            // The long and string arrays are shifted only when present, since a disabled kind
            // keeps them null.
            if (null != longValues)
                System.arraycopy(longValues, index + 1, longValues, index, count * -138273565 - index);
            if (null != strings)
                System.arraycopy(strings, index + 1, strings, index, count * -138273565 - index);
            // Markers are recomputed because the pending or marker entry may have moved or been
            // removed. This can put MARKER_STALE on a new highest entry.
            updateMarkers(-2046676386);
        }
    }

    /**
     * Same removal as removeEntryAlt: it checks bounds, shrinks count, clears the sort cache, and
     * either empties every array or shifts the tail and recomputes markers.
     */
    void removeEntryOther(int index) {
        if (index < 0 || index >= count * -138273565)
            throw new RuntimeException("");
        count -= -1427896117;
        sortedIndices = null;
        // When count reaches zero, states is set to null along with the other arrays.
        // updateMarkers is not called in this case.
        if (0 == count * -138273565) {
            longValues = null;
            strings = null;
            states = null;
            packedBits = null;
            intValues = null;
            marks = null;
            pendingIndex = -3554247;
            markerIndex = -69775813;
        } else {
            System.arraycopy(states, index + 1, states, index, count * -138273565 - index);
            System.arraycopy(packedBits, index + 1, packedBits, index, count * -138273565 - index);
            System.arraycopy(intValues, index + 1, intValues, index, count * -138273565 - index);
            System.arraycopy(marks, index + 1, marks, index, count * -138273565 - index);
            if (null != longValues)
                System.arraycopy(longValues, index + 1, longValues, index, count * -138273565 - index);
            if (null != strings)
                System.arraycopy(strings, index + 1, strings, index, count * -138273565 - index);
            updateMarkers(-2137262486);
        }
    }

    /**
     * Same int store as setIntValue without the rewrapping. It returns false for an unchanged
     * value and true after an in-place update or a replacement.
     */
    boolean setIntValueSimple(int key, int value) {
        if (nodes != null) {
            LinkedNode2 entry = nodes.get(key);
            if (entry != null) {
                if (entry instanceof ThreadController) {
                    ThreadController intEntry = (ThreadController) entry;
                    if (intEntry.bufferId * 1847169885 == value)
                        return false;
                    intEntry.bufferId = value * -227125003;
                    return true;
                }
                entry.unlinkSafe(334592419);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new ThreadController(value), key);
        return true;
    }

    /**
     * Another marker rescan identical to updateMarkers. With no entries it only resets both
     * indices and never reads states.
     */
    void recomputeMarkers() {
        if (count * -138273565 == 0) {
            pendingIndex = -3554247;
            markerIndex = -69775813;
        } else {
            pendingIndex = -3554247;
            markerIndex = -69775813;
            int maxIndex = 0;
            byte maxState = states[0];
            for (int i = 1; i < count * -138273565; i++) {
                // Only a strictly greater state replaces the maximum, so the first entry wins
                // ties. Example: {5, 5} leaves entry 0 pending.
                if (states[i] > maxState) {
                    if (MARKER_LIMIT == maxState)
                        markerIndex = maxIndex * 69775813;
                    maxIndex = i;
                    maxState = states[i];
                } else if (markerIndex * -291527411 == -1 && MARKER_LIMIT == states[i])
                    markerIndex = i * 69775813;
            }
            pendingIndex = maxIndex * 3554247;
            if (-820832777 * pendingIndex != -1)
                states[-820832777 * pendingIndex] = MARKER_STALE;
        }
    }

    /**
     * String lookup in the NodeTable by index. It returns null unless an ObjectHolder is found
     * there.
     */
    public String getStringEntry(int index) {
        if (nodes == null)
            return null;
        LinkedNode2 entry = nodes.get(index);
        if (null != entry && entry instanceof ObjectHolder)
            return (String) ((ObjectHolder) entry).value;
        return null;
    }

    /**
     * First index whose string equals name exactly, or -1 for a null or empty name or no match.
     * Failures are rewrapped.
     */
    public int indexOfName(String name, int _ignored) {
        try {
            if (name == null || name.length() == 0)
                return -1;
            for (int i = 0; i < count * -138273565; i++) {
                if (name.equals(strings[i]))
                    return i;
            }
            return -1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.f(" + ')');
        }
    }

    /**
     * Masked bit-field write into the int node under key, as in setIntBits. It returns false when
     * bits shift..bits already hold value.
     */
    boolean setIntBitRangeAlt(int key, int value, int shift, int bits) {
        int readMask = (bits == 31 ? -1 : (1 << bits + 1) - 1) ^ (1 << shift) - 1;
        int newValue = value << shift & readMask;
        if (nodes != null) {
            LinkedNode2 entry = nodes.get(key);
            if (entry != null) {
                if (entry instanceof ThreadController) {
                    ThreadController intEntry = (ThreadController) entry;
                    if (newValue == (intEntry.bufferId * 1847169885 & readMask))
                        return false;
                    // The field is first cleared in the decoded value, then the new bits are ORed
                    // in, and each result is stored encoded.
                    intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId & ~readMask);
                    intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId | newValue);
                    return true;
                }
                entry.unlinkSafe(206315721);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new ThreadController(newValue), key);
        return true;
    }

    /**
     * Removes the entry at index with the same shift, empty-case reset and marker recomputation as
     * removeEntryAlt. It throws for an index outside 0..count-1.
     */
    void removeEntryFinal(int index) {
        if (index < 0 || index >= count * -138273565)
            throw new RuntimeException("");
        count -= -1427896117;
        // Clearing sortedIndices makes the next sorted-order call rebuild from the shortened
        // arrays.
        sortedIndices = null;
        if (0 == count * -138273565) {
            longValues = null;
            strings = null;
            states = null;
            packedBits = null;
            intValues = null;
            marks = null;
            pendingIndex = -3554247;
            markerIndex = -69775813;
        } else {
            System.arraycopy(states, index + 1, states, index, count * -138273565 - index);
            System.arraycopy(packedBits, index + 1, packedBits, index, count * -138273565 - index);
            System.arraycopy(intValues, index + 1, intValues, index, count * -138273565 - index);
            System.arraycopy(marks, index + 1, marks, index, count * -138273565 - index);
            if (null != longValues)
                System.arraycopy(longValues, index + 1, longValues, index, count * -138273565 - index);
            if (null != strings)
                System.arraycopy(strings, index + 1, strings, index, count * -138273565 - index);
            updateMarkers(-1785327526);
        }
    }

    /**
     * Same masked write as setIntBitRangeAlt. A missing node is created holding only the field
     * bits, and every other bit is zero.
     */
    boolean setIntBitRange(int key, int value, int shift, int bits) {
        int readMask = (bits == 31 ? -1 : (1 << bits + 1) - 1) ^ (1 << shift) - 1;
        int newValue = value << shift & readMask;
        if (nodes != null) {
            LinkedNode2 entry = nodes.get(key);
            if (entry != null) {
                if (entry instanceof ThreadController) {
                    ThreadController intEntry = (ThreadController) entry;
                    // Example: stored 0xA5, shift 0, bits 3 and value 5 give mask 0x0F. 0xA5 &
                    // 0x0F is 5, so nothing changes and false is returned.
                    if (newValue == (intEntry.bufferId * 1847169885 & readMask))
                        return false;
                    intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId & ~readMask);
                    intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId | newValue);
                    return true;
                }
                entry.unlinkSafe(-577153812);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new ThreadController(newValue), key);
        return true;
    }

    /**
     * Sets an entry's state and returns index, or -1 when the call is refused or changes nothing.
     * Failures are rewrapped.
     */
    int setState(int index, byte state, byte _ignored) {
        try {
            // MARKER_STALE and MARKER_NONE (126 and 127) cannot be set by callers. 126 is kept for
            // the entry that updateMarkers picks.
            if (state == MARKER_STALE || MARKER_NONE == state)
                return -1;
            // The pending entry may only change while a marker entry exists at MARKER_LIMIT or
            // above. With no marker, or a marker below that level, the call is refused.
            if (-820832777 * pendingIndex == index && (-1 == markerIndex * -291527411 || states[markerIndex * -291527411] < MARKER_LIMIT))
                return -1;
            // Writing the state an entry already has is a no-op and reports -1.
            if (states[index] == state)
                return -1;
            states[index] = state;
            // Recomputes after the write. If the new state is now the highest, this entry becomes
            // pending and is set to MARKER_STALE.
            updateMarkers(-2059939693);
            return index;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.e(" + ')');
        }
    }

    /**
     * Reallocates the entry arrays to newCapacity and copies the first count entries. Long and
     * string arrays are only touched when their kind is enabled, and the other four always are.
     * newCapacity must be at least count or the copy throws.
     */
    void ensureCapacity(int newCapacity) {
        if (longsEnabled) {
            if (null != longValues) {
                long[] temp = new long[newCapacity];
                System.arraycopy(longValues, 0, temp, 0, count * -138273565);
                longValues = temp;
            } else {
                longValues = new long[newCapacity];
            }
        }
        if (stringsEnabled) {
            if (null != strings) {
                String[] temp = new String[newCapacity];
                System.arraycopy(strings, 0, temp, 0, count * -138273565);
                strings = temp;
            } else {
                strings = new String[newCapacity];
            }
        }
        // A null array is allocated fresh with no copy, so the count entries would be zeros. This
        // is only sound when count is zero.
        if (null != states) {
            byte[] temp = new byte[newCapacity];
            System.arraycopy(states, 0, temp, 0, count * -138273565);
            states = temp;
        } else {
            states = new byte[newCapacity];
        }
        if (null != packedBits) {
            int[] temp = new int[newCapacity];
            System.arraycopy(packedBits, 0, temp, 0, count * -138273565);
            packedBits = temp;
        } else {
            packedBits = new int[newCapacity];
        }
        if (null != intValues) {
            int[] temp = new int[newCapacity];
            System.arraycopy(intValues, 0, temp, 0, count * -138273565);
            intValues = temp;
        } else {
            intValues = new int[newCapacity];
        }
        if (null != marks) {
            boolean[] temp = new boolean[newCapacity];
            System.arraycopy(marks, 0, temp, 0, count * -138273565);
            marks = temp;
        } else {
            marks = new boolean[newCapacity];
        }
    }

    /**
     * Another parser for the decode record layout. Like the others, it writes directly into this
     * object while reading.
     */
    void decodeFromPacket(ByteStream in) {
        int serial = in.readUnsignedByte(-438436456);
        if (serial < 1 || serial > 6)
            throw new RuntimeException("" + serial);
        int mark = in.readUnsignedByte(-438436456);
        if ((mark & 1) != 0)
            longsEnabled = true;
        if ((mark & 2) != 0)
            stringsEnabled = true;
        if (!longsEnabled) {
            longValues = null;
            extLongs = null;
        }
        if (!stringsEnabled) {
            strings = null;
            extStrings = null;
        }
        revision = -626304227 * in.readIntLE(-1762485149);
        extraFlags = 1118662027 * in.readIntLE(103585148);
        if (serial <= 3 && extraFlags * -452275677 != 0)
            extraFlags -= 1765756448;
        // count is set before the arrays grow. If an entry read throws, count can be larger than
        // the part of the arrays that was actually filled.
        count = -1427896117 * in.readShortUnsignedF((short) 10324);
        extCount = 201580377 * in.readUnsignedByte(-438436456);
        name = in.readCStringD(513946271);
        if (serial >= 4)
            in.readIntLE(-2019493063);
        locked = in.readUnsignedByte(-438436456) == 1;
        levelMin = in.readByte(-1321538672);
        levelMax = in.readByte(-1321538672);
        levelDefault = in.readByte(-1321538672);
        levelStep = in.readByte(-1321538672);
        if (count * -138273565 > 0) {
            if (longsEnabled && (longValues == null || longValues.length < count * -138273565))
                longValues = new long[count * -138273565];
            if (stringsEnabled && (null == strings || strings.length < count * -138273565))
                strings = new String[count * -138273565];
            if (null == states || states.length < count * -138273565)
                states = new byte[count * -138273565];
            if (null == packedBits || packedBits.length < count * -138273565)
                packedBits = new int[count * -138273565];
            if (null == intValues || intValues.length < count * -138273565)
                intValues = new int[count * -138273565];
            if (null == marks || marks.length < count * -138273565)
                marks = new boolean[count * -138273565];
            for (int i = 0; i < count * -138273565; i++) {
                if (longsEnabled)
                    longValues[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    strings[i] = in.readNullableStringB(-1082476072);
                states[i] = in.readByte(-1321538672);
                // For serial 1, packedBits keeps whatever a reused array already held, unlike
                // intValues and marks, which are reset.
                if (serial >= 2)
                    packedBits[i] = in.readIntLE(1959824191);
                if (serial >= 5)
                    intValues[i] = in.readShortUnsignedF((short) 3988);
                else
                    intValues[i] = 0;
                if (serial >= 6)
                    marks[i] = in.readUnsignedByte(-438436456) == 1;
                else
                    marks[i] = false;
            }
            updateMarkers(-1557487042);
        }
        if (extCount * -855082775 > 0) {
            if (longsEnabled && (null == extLongs || extLongs.length < extCount * -855082775))
                extLongs = new long[extCount * -855082775];
            if (stringsEnabled && (null == extStrings || extStrings.length < extCount * -855082775))
                extStrings = new String[extCount * -855082775];
            for (int i = 0; i < extCount * -855082775; i++) {
                if (longsEnabled)
                    extLongs[i] = in.readLongBE(-447153698);
                if (stringsEnabled)
                    extStrings[i] = in.readNullableStringB(-1564876306);
            }
        }
        if (serial >= 3) {
            int count = in.readShortUnsignedF((short) 20535);
            if (count > 0) {
                // Values beyond 16 still go into a 16-slot table, since the table size is capped
                // but the loop reads every value.
                int tableSize = count < 16 ? MathUtil.nextPowerOfTwo(count, -2047584871) : 16;
                nodes = new NodeTable(tableSize);
                while (count-- > 0) {
                    int key = in.readIntLE(-1503981612);
                    int index = key & 1073741823;
                    int type = key >>> 30;
                    if (0 == type) {
                        int intValue = in.readIntLE(-1819207163);
                        nodes.put(new ThreadController(intValue), index);
                    } else if (1 == type) {
                        long longValue = in.readLongBE(-447153698);
                        nodes.put(new HashKey(longValue), index);
                    } else if (type == 2) {
                        String stringValue = in.readCStringD(1376826881);
                        nodes.put(new ObjectHolder(stringValue), index);
                    }
                }
            }
        }
    }

    /**
     * Returns the string under key from the NodeTable, or null when there is no table or the node
     * is not an ObjectHolder.
     */
    public String getStringFromNode(int key) {
        if (nodes == null)
            return null;
        LinkedNode2 entry = nodes.get(key);
        if (null != entry && entry instanceof ObjectHolder)
            return (String) ((ObjectHolder) entry).value;
        return null;
    }

    /**
     * Sets the flag of entry index and returns index, or -1 when the flag already had that value.
     * Flags do not affect the markers.
     */
    int setFlagOther(int index, boolean value) {
        if (marks[index] == value)
            return -1;
        marks[index] = value;
        return index;
    }

    /**
     * Reads bits shift..bits of packedBits[index], with the same mask rule as
     * getIntValueFromPacked. Failures such as a bad index are rewrapped.
     */
    public int readPackedValue(int index, int shift, int bits, int _ignored) {
        try {
            int readMask = 31 == bits ? -1 : (1 << bits + 1) - 1;
            return (packedBits[index] & readMask) >>> shift;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.q(" + ')');
        }
    }

    /**
     * Unwrapped form of readPackedValue. Example: packedBits 0xF2 with shift 0 and bits 3 returns
     * 2.
     */
    public int getPackedValue(int index, int shift, int bits) {
        int readMask = 31 == bits ? -1 : (1 << bits + 1) - 1;
        return (packedBits[index] & readMask) >>> shift;
    }

    /**
     * Flag setter that returns index on change and -1 when unchanged. Failures are rewrapped.
     */
    int setFlag(int index, boolean value, byte _ignored) {
        try {
            if (marks[index] == value)
                return -1;
            marks[index] = value;
            return index;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.y(" + ')');
        }
    }

    /**
     * String store with the 80-char cut, null-to-empty rule and replace-on-change behaviour of
     * setStringValueAlt.
     */
    boolean setStringValueOther(int key, String text) {
        if (null == text)
            text = "";
        else if (text.length() > 80)
            text = text.substring(0, 80);
        if (null != nodes) {
            LinkedNode2 entry = nodes.get(key);
            if (null != entry) {
                if (entry instanceof ObjectHolder) {
                    ObjectHolder strEntry = (ObjectHolder) entry;
                    if (strEntry.value instanceof String) {
                        if (text.equals(strEntry.value))
                            return false;
                        strEntry.unlinkSafe(1766927425);
                        // The new holder goes under the key taken from the unlinked node rather
                        // than the key argument.
                        nodes.put(new ObjectHolder(text), 4432330070392365189L * strEntry.key);
                        return true;
                    }
                }
                entry.unlinkSafe(416386754);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new ObjectHolder(text), key);
        return true;
    }

    /**
     * Linear, case-sensitive name search. It returns -1 for a null or empty name and when nothing
     * matches.
     */
    public int findNameIndex(String name) {
        if (name == null || name.length() == 0)
            return -1;
        for (int i = 0; i < count * -138273565; i++) {
            if (name.equals(strings[i]))
                return i;
        }
        return -1;
    }

    /**
     * First exact match among the first count strings, or -1.
     */
    public int findIndexOf(String target) {
        if (target == null || target.length() == 0)
            return -1;
        for (int i = 0; i < count * -138273565; i++) {
            if (target.equals(strings[i]))
                return i;
        }
        return -1;
    }

    /**
     * Returns the int under key as a boxed Integer, decoded from bufferId, or null for no table or
     * a non-int node.
     */
    public Integer getIntValue(int key) {
        if (nodes == null)
            return null;
        LinkedNode2 entry = nodes.get(key);
        if (null != entry && entry instanceof ThreadController)
            return new Integer(1847169885 * ((ThreadController) entry).bufferId);
        return null;
    }

    /**
     * Same int lookup as getIntValue(int). Failures are rewrapped.
     */
    public Integer getIntValue(int key, int _ignored) {
        try {
            if (nodes == null)
                return null;
            LinkedNode2 entry = nodes.get(key);
            if (null != entry && entry instanceof ThreadController)
                return new Integer(1847169885 * ((ThreadController) entry).bufferId);
            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.t(" + ')');
        }
    }

    /**
     * Long store that returns false for an equal value. It updates a HashKey in place, or replaces
     * a node of another kind.
     */
    boolean setLongValueOther(int key, long value) {
        if (nodes != null) {
            LinkedNode2 entry = nodes.get(key);
            if (null != entry) {
                if (entry instanceof HashKey) {
                    HashKey longEntry = (HashKey) entry;
                    // Decoding the stored hashKey happens only for the comparison. The new value
                    // is stored encoded with the inverse constant.
                    if (value == -7073011948532863937L * longEntry.hashKey)
                        return false;
                    longEntry.hashKey = value * 9119294997703361471L;
                    return true;
                }
                entry.unlinkSafe(20844162);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new HashKey(value), key);
        return true;
    }

    /**
     * Masked bit-field write into the int node under key. It returns false when the field already
     * matches, and true after an update or a new node.
     */
    boolean setIntBitRangeOther(int key, int value, int shift, int bits) {
        int readMask = (bits == 31 ? -1 : (1 << bits + 1) - 1) ^ (1 << shift) - 1;
        int newValue = value << shift & readMask;
        if (nodes != null) {
            LinkedNode2 entry = nodes.get(key);
            if (entry != null) {
                if (entry instanceof ThreadController) {
                    ThreadController intEntry = (ThreadController) entry;
                    if (newValue == (intEntry.bufferId * 1847169885 & readMask))
                        return false;
                    intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId & ~readMask);
                    intEntry.bufferId = -227125003 * (1847169885 * intEntry.bufferId | newValue);
                    return true;
                }
                entry.unlinkSafe(2006294853);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new ThreadController(newValue), key);
        return true;
    }

    /**
     * Masked field write into packedBits[index]. It returns index on change and -1 when unchanged,
     * and failures are rewrapped.
     */
    int setPackedBits(int index, int value, int shift, int bits, int filler) {
        try {
            int readMask = (bits == 31 ? -1 : (1 << bits + 1) - 1) ^ (1 << shift) - 1;
            int newValue = value << shift & readMask;
            int old = packedBits[index];
            if ((old & readMask) == newValue)
                return -1;
            // Example: old 0x00, shift 8, bits 15 and value 0x1234 give mask 0xFF00 and store
            // 0x3400. Only the low 8 bits of value fit.
            packedBits[index] = old & ~readMask | newValue;
            return index;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.i(" + ')');
        }
    }

    /**
     * Bounds-checked entry removal that shifts all parallel arrays left by one and then recomputes
     * markers. Removing the last entry instead nulls every array.
     */
    void removeEntryAt(int index) {
        if (index < 0 || index >= count * -138273565)
            throw new RuntimeException("");
        count -= -1427896117;
        // Every removal invalidates the cached string order.
        sortedIndices = null;
        if (0 == count * -138273565) {
            longValues = null;
            strings = null;
            states = null;
            packedBits = null;
            intValues = null;
            marks = null;
            pendingIndex = -3554247;
            markerIndex = -69775813;
        } else {
            System.arraycopy(states, index + 1, states, index, count * -138273565 - index);
            System.arraycopy(packedBits, index + 1, packedBits, index, count * -138273565 - index);
            System.arraycopy(intValues, index + 1, intValues, index, count * -138273565 - index);
            System.arraycopy(marks, index + 1, marks, index, count * -138273565 - index);
            if (null != longValues)
                System.arraycopy(longValues, index + 1, longValues, index, count * -138273565 - index);
            if (null != strings)
                System.arraycopy(strings, index + 1, strings, index, count * -138273565 - index);
            updateMarkers(-1731354974);
        }
    }

    /**
     * Reallocates extLongs and extStrings for the enabled kinds to newCapacity and keeps the first
     * extCount items. newCapacity must not be below extCount.
     */
    void expandExtArrays(int newCapacity) {
        if (longsEnabled) {
            if (extLongs != null) {
                long[] temp = new long[newCapacity];
                System.arraycopy(extLongs, 0, temp, 0, extCount * -855082775);
                extLongs = temp;
            } else {
                extLongs = new long[newCapacity];
            }
        }
        if (stringsEnabled) {
            if (null != extStrings) {
                String[] temp = new String[newCapacity];
                System.arraycopy(extStrings, 0, temp, 0, extCount * -855082775);
                extStrings = temp;
            } else {
                extStrings = new String[newCapacity];
            }
        }
    }

    static final int GROW_STEP = 6;
    /**
     * Equals the -1 that the lookups and setters here return literally for no entry.
     */
    public static final byte NO_INDEX = -1;
    /**
     * State that updateMarkers writes on the highest entry, and that addEntry gives the first
     * entry when none is pending. setState refuses it.
     */
    static final byte MARKER_STALE = 126;
    /**
     * Highest byte value. setState refuses it, but a decode can still store it.
     */
    static final byte MARKER_NONE = 127;

    /**
     * Starting state of entries added while another entry is already pending.
     */
    static final byte MARKER_CLEAR = 0;
    /**
     * The first entry found at this state becomes markerIndex. setState uses it as the threshold
     * for changing the pending entry.
     */
    static final byte MARKER_LIMIT = 125;

    /**
     * The entry arrays all share one index per entry. Their length is the capacity and can exceed
     * count.
     */
    public byte[] states;
    int[] packedBits;
    public int[] intValues;
    public boolean[] marks;

    /**
     * Null whenever strings are disabled. A slot can also be null when an entry has no string.
     */
    public String[] strings;
    /**
     * Null whenever longs are disabled. Added entries store only positive values here when longs
     * are enabled.
     */
    long[] longValues;

    /**
     * pendingIndex and markerIndex are stored encoded, and each is decoded with its own constant
     * wherever it is read.
     */
    public int pendingIndex;
    public int markerIndex;

    // stored multiplied by a constant; multiply by -138273565 for the real count
    public int count;

    /**
     * Picks the entry with the highest state (the first one on ties), makes it pending and sets
     * its state to MARKER_STALE. markerIndex is the first later entry at MARKER_LIMIT, or a
     * running maximum at MARKER_LIMIT that a later entry beats.
     */
    void updateMarkers(int hint) {
        try {
            // With no entries, both indices reset and states is never read, since it may be null.
            if (count * -138273565 == 0) {
                pendingIndex = -3554247;
                markerIndex = -69775813;
                return;
            }
            pendingIndex = -3554247;
            markerIndex = -69775813;
            int maxIndex = 0;
            byte maxState = states[0];
            for (int i = 1; i < count * -138273565; i++) {
                // Example: states {0, 125, 3}. Index 1 becomes the maximum, and index 2 is neither
                // larger nor 125. Pending ends at 1, markerIndex stays empty, and states[1]
                // becomes 126.
                if (states[i] > maxState) {
                    // A running maximum at MARKER_LIMIT that is beaten becomes markerIndex.
                    // Example: {125, 126} gives markerIndex 0 and pending 1.
                    if (MARKER_LIMIT == maxState)
                        markerIndex = maxIndex * 69775813;
                    maxIndex = i;
                    maxState = states[i];
                } else if (markerIndex * -291527411 == -1 && MARKER_LIMIT == states[i])
                    markerIndex = i * 69775813;
            }
            pendingIndex = maxIndex * 3554247;
            if (-820832777 * pendingIndex != -1)
                states[-820832777 * pendingIndex] = MARKER_STALE;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.n(" + ')');
        }
    }

    public byte levelDefault;

    /**
     * Grows every entry array to newCapacity and copies the first count entries. addEntry and
     * appendEntry call it with count + 5. Failures are rewrapped.
     */
    void growArrays(int newCapacity, byte _ignored) {
        try {
            if (longsEnabled) {
                if (null != longValues) {
                    long[] temp = new long[newCapacity];
                    // Copying only count items keeps the live entries. The new slots start as 0,
                    // null or false.
                    System.arraycopy(longValues, 0, temp, 0, count * -138273565);
                    longValues = temp;
                } else {
                    longValues = new long[newCapacity];
                }
            }
            if (stringsEnabled) {
                if (null != strings) {
                    String[] temp = new String[newCapacity];
                    System.arraycopy(strings, 0, temp, 0, count * -138273565);
                    strings = temp;
                } else {
                    strings = new String[newCapacity];
                }
            }
            if (null != states) {
                byte[] temp = new byte[newCapacity];
                System.arraycopy(states, 0, temp, 0, count * -138273565);
                states = temp;
            } else {
                states = new byte[newCapacity];
            }
            if (null != packedBits) {
                int[] temp = new int[newCapacity];
                System.arraycopy(packedBits, 0, temp, 0, count * -138273565);
                packedBits = temp;
            } else {
                packedBits = new int[newCapacity];
            }
            if (null != intValues) {
                int[] temp = new int[newCapacity];
                System.arraycopy(intValues, 0, temp, 0, count * -138273565);
                intValues = temp;
            } else {
                intValues = new int[newCapacity];
            }
            if (null != marks) {
                boolean[] temp = new boolean[newCapacity];
                System.arraycopy(marks, 0, temp, 0, count * -138273565);
                marks = temp;
            } else {
                marks = new boolean[newCapacity];
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.p(" + ')');
        }
    }

    /**
     * String store that turns null into the empty string and cuts text to 80 chars. It returns
     * false only for an equal existing string, and failures are rewrapped.
     */
    boolean setStringValue(int key, String text, int _ignored) {
        try {
            if (null == text)
                text = "";
            else if (text.length() > 80)
                text = text.substring(0, 80);
            if (null != nodes) {
                LinkedNode2 entry = nodes.get(key);
                if (null != entry) {
                    if (entry instanceof ObjectHolder) {
                        ObjectHolder strEntry = (ObjectHolder) entry;
                        if (strEntry.value instanceof String) {
                            if (text.equals(strEntry.value))
                                return false;
                            // An existing string node is unlinked and replaced by a new holder
                            // under the key read back from the old node.
                            strEntry.unlinkSafe(-219665754);
                            nodes.put(new ObjectHolder(text), 4432330070392365189L * strEntry.key);
                            return true;
                        }
                    }
                    // A node of another kind under key is removed before the string node is put.
                    entry.unlinkSafe(1093552353);
                }
            } else
                nodes = new NodeTable(4);
            nodes.put(new ObjectHolder(text), key);
            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.u(" + ')');
        }
    }

    /**
     * Same state change rules as setState: it refuses 126 and 127, refuses to change a guarded
     * pending entry and refuses no-op writes. Otherwise it writes the state and recomputes the
     * markers.
     */
    int setStateAlt(int index, byte state) {
        if (state == MARKER_STALE || MARKER_NONE == state)
            return -1;
        // Example: pending entry 2 with no marker entry, so setStateAlt(2, 5) returns -1 and state
        // 2 is left alone.
        if (-820832777 * pendingIndex == index && (-1 == markerIndex * -291527411 || states[markerIndex * -291527411] < MARKER_LIMIT))
            return -1;
        if (states[index] == state)
            return -1;
        states[index] = state;
        updateMarkers(-1484415129);
        return index;
    }

    /**
     * Cache for the lowercased string order. Null means it has not been built, and every add or
     * removal resets it.
     */
    int[] sortedIndices;

    /**
     * The level bytes are read in the order min, max, default, step, and are kept unchecked.
     */
    public byte levelMin;

    /**
     * Removes the extra at index by shifting the later extras left. There is no bounds check, so
     * index must be below extCount.
     */
    void removeExtEntryAt(int index) {
        extCount -= 201580377;
        // When no extras remain, both arrays are dropped, and expandExt allocates them again on
        // the next add.
        if (extCount * -855082775 == 0) {
            extLongs = null;
            extStrings = null;
        } else {
            if (null != extLongs)
                System.arraycopy(extLongs, index + 1, extLongs, index, extCount * -855082775 - index);
            if (null != extStrings)
                System.arraycopy(extStrings, index + 1, extStrings, index, extCount * -855082775 - index);
        }
    }

    /**
     * Script op: takes a string from the object stack, then moves the int stack pointer and reads
     * start and end from the two slots it points at. It writes inputString.substring(start, end)
     * back into the object slot the string came from.
     */
    static final void opSubstring(ScriptState state, byte _ignored) {
        try {
            String inputString = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            state.stackPointer -= -1591818214;
            int startIndex = state.intStack[291343045 * state.stackPointer];
            int endIndex = state.intStack[291343045 * state.stackPointer + 1];
            // end is exclusive, as in String.substring. A start above end, or bounds outside the
            // string, throws and is rewrapped.
            String substring = inputString.substring(startIndex, endIndex);
            // mark is moved back up, and the result goes one below it, the same slot the string
            // was read from.
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = substring;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.aca(" + ')');
        }
    }

    /**
     * Stores value in marks[index] and returns index, or -1 when it was already equal.
     */
    int setFlagAlt(int index, boolean value) {
        if (marks[index] == value)
            return -1;
        marks[index] = value;
        return index;
    }

    /**
     * Script op: takes the top object stack entry as a string and passes it to IdMatcher.openUrl
     * with both boolean arguments false. Nothing is written back to the stack.
     */
    static final void opOpenUrl(ScriptState state, int _ignored) {
        try {
            String urlString = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            IdMatcher.openUrl(urlString, false, false, -767954226);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.aip(" + ')');
        }
    }

    /**
     * Script op: moves the int stack pointer and copies the three ints it now points at into
     * widget.dimB, dimC and dimA in that order. Each is stored encoded, and then the widget goes
     * to ClientUtil.markFlagged.
     */
    static final void opSetWidgetParams(SlotTable widget, EntryTable context, ScriptState state, int _ignored) {
        try {
            state.stackPointer -= 1907239975;
            widget.dimB = state.intStack[state.stackPointer * 291343045] * 2091634205;
            widget.dimC = -1462481633 * state.intStack[291343045 * state.stackPointer + 1];
            widget.dimA = -640681727 * state.intStack[2 + 291343045 * state.stackPointer];
            // markFlagged is called only after all three fields are written, so it sees the new
            // values.
            ClientUtil.markFlagged(widget, (byte) -36);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.eb(" + ')');
        }
    }

    public byte levelStep;

    /**
     * Resizes all entry arrays to newCapacity while keeping the first count entries. The long and
     * string arrays are only handled when their kind is enabled.
     */
    void expandAllArrays(int newCapacity) {
        if (longsEnabled) {
            if (null != longValues) {
                long[] temp = new long[newCapacity];
                System.arraycopy(longValues, 0, temp, 0, count * -138273565);
                longValues = temp;
            } else {
                longValues = new long[newCapacity];
            }
        }
        if (stringsEnabled) {
            if (null != strings) {
                String[] temp = new String[newCapacity];
                System.arraycopy(strings, 0, temp, 0, count * -138273565);
                strings = temp;
            } else {
                strings = new String[newCapacity];
            }
        }
        if (null != states) {
            byte[] temp = new byte[newCapacity];
            System.arraycopy(states, 0, temp, 0, count * -138273565);
            states = temp;
        } else {
            states = new byte[newCapacity];
        }
        if (null != packedBits) {
            int[] temp = new int[newCapacity];
            System.arraycopy(packedBits, 0, temp, 0, count * -138273565);
            packedBits = temp;
        } else {
            packedBits = new int[newCapacity];
        }
        if (null != intValues) {
            int[] temp = new int[newCapacity];
            System.arraycopy(intValues, 0, temp, 0, count * -138273565);
            intValues = temp;
        } else {
            intValues = new int[newCapacity];
        }
        if (null != marks) {
            boolean[] temp = new boolean[newCapacity];
            System.arraycopy(marks, 0, temp, 0, count * -138273565);
            marks = temp;
        } else {
            marks = new boolean[newCapacity];
        }
    }

    /**
     * Long store whose first argument, value, is the NodeTable key and whose second, value2, is
     * the long stored. It returns false when value2 already matches.
     */
    boolean setLongValueAlt(int value, long value2) {
        if (nodes != null) {
            LinkedNode2 entry = nodes.get(value);
            if (null != entry) {
                if (entry instanceof HashKey) {
                    HashKey longEntry = (HashKey) entry;
                    if (value2 == -7073011948532863937L * longEntry.hashKey)
                        return false;
                    longEntry.hashKey = value2 * 9119294997703361471L;
                    return true;
                }
                entry.unlinkSafe(1560135021);
            }
        } else
            nodes = new NodeTable(4);
        nodes.put(new HashKey(value2), value);
        return true;
    }

    public byte levelMax;
    /**
     * Read from the stream as a little-endian int, stored encoded, and adjusted for serial 3 or
     * below when non-zero.
     */
    int extraFlags;

    /**
     * Extra strings run parallel to extLongs with extCount live items, and are null whenever
     * strings are disabled.
     */
    public String[] extStrings;

    long[] extLongs;
    /**
     * Switched on by the decode flag byte. addEntry and addExtEntry require a positive long
     * exactly when it is set.
     */
    boolean longsEnabled;

    /**
     * Removes the entry at index from all parallel arrays and recomputes markers. It throws for an
     * out-of-range index, and failures are rewrapped.
     */
    void removeEntry(int index, int _ignored) {
        try {
            if (index < 0 || index >= count * -138273565)
                throw new RuntimeException("");
            count -= -1427896117;
            sortedIndices = null;
            if (0 == count * -138273565) {
                longValues = null;
                strings = null;
                states = null;
                packedBits = null;
                intValues = null;
                marks = null;
                pendingIndex = -3554247;
                markerIndex = -69775813;
            } else {
                // Moves the tail of states left by one. Example: removing index 0 of 3 entries
                // copies 2 states.
                System.arraycopy(states, index + 1, states, index, count * -138273565 - index);
                System.arraycopy(packedBits, index + 1, packedBits, index, count * -138273565 - index);
                System.arraycopy(intValues, index + 1, intValues, index, count * -138273565 - index);
                System.arraycopy(marks, index + 1, marks, index, count * -138273565 - index);
                if (null != longValues)
                    System.arraycopy(longValues, index + 1, longValues, index, count * -138273565 - index);
                if (null != strings)
                    System.arraycopy(strings, index + 1, strings, index, count * -138273565 - index);
                updateMarkers(-1890080994);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.k(" + ')');
        }
    }

    /**
     * Stream revision, read as a little-endian int and stored encoded.
     */
    int revision;

    /**
     * Typed values stored by key. It is null until a decode carries keyed values or a setter
     * creates a 4-slot table.
     */
    NodeTable nodes;

    /**
     * True only when the stream byte was exactly 1.
     */
    public boolean locked;

    // stored multiplied by a constant; multiply by -855082775 for the real count
    public int extCount;

    long stamp;

    /**
     * Builds the object straight from a stream. Defaults are set first, then decode reads the
     * record over them. A bad serial or read failure is rewrapped and no object results.
     */
    public TextSink(ByteStream in) {
        try {
            revision = 0;
            name = null;
            extraFlags = 0;
            pendingIndex = -3554247;
            markerIndex = -69775813;
            decode(in, -1726342200);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.<init>(" + ')');
        }
    }

    /**
     * Switched on by bit 1 of the decode flag byte. While it is set, added entries must carry a
     * non-empty string.
     */
    boolean stringsEnabled;

    void expandArrays(int newCapacity) {
        if (longsEnabled) {
            if (null != longValues) {
                long[] temp = new long[newCapacity];
                System.arraycopy(longValues, 0, temp, 0, count * -138273565);
                longValues = temp;
            } else {
                longValues = new long[newCapacity];
            }
        }
        if (stringsEnabled) {
            if (null != strings) {
                String[] temp = new String[newCapacity];
                System.arraycopy(strings, 0, temp, 0, count * -138273565);
                strings = temp;
            } else {
                strings = new String[newCapacity];
            }
        }
        if (null != states) {
            byte[] temp = new byte[newCapacity];
            System.arraycopy(states, 0, temp, 0, count * -138273565);
            states = temp;
        } else {
            states = new byte[newCapacity];
        }
        if (null != packedBits) {
            int[] temp = new int[newCapacity];
            System.arraycopy(packedBits, 0, temp, 0, count * -138273565);
            packedBits = temp;
        } else {
            packedBits = new int[newCapacity];
        }
        if (null != intValues) {
            int[] temp = new int[newCapacity];
            System.arraycopy(intValues, 0, temp, 0, count * -138273565);
            intValues = temp;
        } else {
            intValues = new int[newCapacity];
        }
        if (null != marks) {
            boolean[] temp = new boolean[newCapacity];
            System.arraycopy(marks, 0, temp, 0, count * -138273565);
            marks = temp;
        } else {
            marks = new boolean[newCapacity];
        }
    }

    /**
     * Read from the stream with readCStringD, between the counts and the optional serial-4 int.
     */
    public String name;

    /**
     * The stream parser the constructor runs, reading the record layout described in decodeOther.
     * Any RuntimeException, including a bad serial, is rewrapped with a label.
     */
    void decode(ByteStream in, int _ignored) {
        try {
            int serial = in.readUnsignedByte(-438436456);
            if (serial < 1 || serial > 6)
                throw new RuntimeException("" + serial);
            // bit 0 enables the long arrays, bit 1 the string arrays
            int mark = in.readUnsignedByte(-438436456);
            if ((mark & 1) != 0)
                longsEnabled = true;
            if ((mark & 2) != 0)
                stringsEnabled = true;
            if (!longsEnabled) {
                longValues = null;
                extLongs = null;
            }
            if (!stringsEnabled) {
                strings = null;
                extStrings = null;
            }
            // Header order: revision, extraFlags, count, extCount, name, the serial-4 int, locked,
            // then the four level bytes.
            revision = -626304227 * in.readIntLE(194799681);
            extraFlags = 1118662027 * in.readIntLE(2082640961);
            if (serial <= 3 && extraFlags * -452275677 != 0)
                extraFlags -= 1765756448;
            count = -1427896117 * in.readShortUnsignedF((short) 16171);
            extCount = 201580377 * in.readUnsignedByte(-438436456);
            name = in.readCStringD(1361472250);
            if (serial >= 4)
                in.readIntLE(-1075861509);
            locked = in.readUnsignedByte(-438436456) == 1;
            levelMin = in.readByte(-1321538672);
            levelMax = in.readByte(-1321538672);
            levelDefault = in.readByte(-1321538672);
            levelStep = in.readByte(-1321538672);
            // A zero count skips allocation and the marker scan, leaving earlier arrays and
            // indices as they were.
            if (count * -138273565 > 0) {
                if (longsEnabled && (longValues == null || longValues.length < count * -138273565))
                    longValues = new long[count * -138273565];
                if (stringsEnabled && (null == strings || strings.length < count * -138273565))
                    strings = new String[count * -138273565];
                if (null == states || states.length < count * -138273565)
                    states = new byte[count * -138273565];
                if (null == packedBits || packedBits.length < count * -138273565)
                    packedBits = new int[count * -138273565];
                if (null == intValues || intValues.length < count * -138273565)
                    intValues = new int[count * -138273565];
                if (null == marks || marks.length < count * -138273565)
                    marks = new boolean[count * -138273565];
                for (int i = 0; i < count * -138273565; i++) {
                    if (longsEnabled)
                        longValues[i] = in.readLongBE(-447153698);
                    if (stringsEnabled)
                        strings[i] = in.readNullableStringB(-1047916220);
                    states[i] = in.readByte(-1321538672);
                    if (serial >= 2)
                        packedBits[i] = in.readIntLE(-476894095);
                    if (serial >= 5)
                        intValues[i] = in.readShortUnsignedF((short) 17256);
                    else
                        intValues[i] = 0;
                    if (serial >= 6)
                        marks[i] = in.readUnsignedByte(-438436456) == 1;
                    else
                        marks[i] = false;
                }
                // Runs after the loop because it needs every state and may overwrite one with
                // MARKER_STALE.
                updateMarkers(-1680464708);
            }
            if (extCount * -855082775 > 0) {
                if (longsEnabled && (null == extLongs || extLongs.length < extCount * -855082775))
                    extLongs = new long[extCount * -855082775];
                if (stringsEnabled && (null == extStrings || extStrings.length < extCount * -855082775))
                    extStrings = new String[extCount * -855082775];
                for (int i = 0; i < extCount * -855082775; i++) {
                    if (longsEnabled)
                        extLongs[i] = in.readLongBE(-447153698);
                    if (stringsEnabled)
                        extStrings[i] = in.readNullableStringB(-1725943933);
                }
            }
            if (serial >= 3) {
                int count = in.readShortUnsignedF((short) 16866);
                if (count > 0) {
                    // Values beyond 16 are still all inserted into a table of 16.
                    int tableSize = count < 16 ? MathUtil.nextPowerOfTwo(count, -1652312849) : 16;
                    nodes = new NodeTable(tableSize);
                    while (count-- > 0) {
                        int key = in.readIntLE(-692053120);
                        int index = key & 1073741823;
                        // Example: key 0x00000003 has type 0 and key 3, so a little-endian int
                        // follows and becomes a ThreadController under 3.
                        int type = key >>> 30;
                        if (0 == type) {
                            int intValue = in.readIntLE(-1787734243);
                            nodes.put(new ThreadController(intValue), index);
                        } else if (1 == type) {
                            long longValue = in.readLongBE(-447153698);
                            nodes.put(new HashKey(longValue), index);
                        } else if (type == 2) {
                            String stringValue = in.readCStringD(1642722907);
                            nodes.put(new ObjectHolder(stringValue), index);
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.s(" + ')');
        }
    }

    /**
     * Appends one extra pair. Empty strings become null. The long must be positive exactly when
     * longs are enabled and the string non-null exactly when strings are enabled, otherwise a
     * RuntimeException is thrown and rewrapped.
     */
    void addExtEntry(long longValue, String stringValue, int _ignored) {
        try {
            if (stringValue != null && stringValue.length() == 0)
                stringValue = null;
            if (longValue > 0L != longsEnabled)
                throw new RuntimeException("");
            if (stringValue != null != stringsEnabled)
                throw new RuntimeException("");
            // Grows both extra arrays to extCount + 5 when the one needed is missing or full.
            // Example: 3 extras in arrays of 3 grow them to 8.
            if ((longValue > 0L && (extLongs == null || extCount * -855082775 >= extLongs.length)) || (stringValue != null && (extStrings == null || extCount * -855082775 >= extStrings.length)))
                expandExt(extCount * -855082775 + 5, 1212659837);
            if (null != extLongs)
                extLongs[extCount * -855082775] = longValue;
            if (null != extStrings)
                extStrings[extCount * -855082775] = stringValue;
            // extCount is bumped only after both slots are written.
            extCount += 201580377;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.j(" + ')');
        }
    }

    /**
     * Appends an entry with the given long, string and int. It validates them against the enabled
     * kinds, grows the arrays if needed, sets the starting state, then bumps count and clears the
     * sort cache.
     */
    void appendEntry(long longValue, String stringValue, int intValue) {
        if (stringValue != null && stringValue.length() == 0)
            stringValue = null;
        // A long of 0 or below counts as absent, so with longs enabled such a value is rejected.
        if (longValue > 0L != longsEnabled)
            throw new RuntimeException("");
        if (stringValue != null != stringsEnabled)
            throw new RuntimeException("");
        // Grows all entry arrays to count + 5 when the long or string array needed is missing or
        // full. Example: count 3 with capacity 3 grows to 8.
        if ((longValue > 0L && (longValues == null || count * -138273565 >= longValues.length)) || (stringValue != null && (strings == null || count * -138273565 >= strings.length)))
            growArrays(count * -138273565 + 5, (byte) -48);
        if (null != longValues)
            longValues[count * -138273565] = longValue;
        if (null != strings)
            strings[count * -138273565] = stringValue;
        // If no entry is pending, the new one becomes pending and starts at MARKER_STALE.
        // Otherwise it starts at MARKER_CLEAR. updateMarkers is not rerun here.
        if (-820832777 * pendingIndex == -1) {
            // pendingIndex is stored encoded, with the current count standing for the new entry's
            // position.
            pendingIndex = count * 1819198837;
            states[count * -138273565] = MARKER_STALE;
        } else
            states[count * -138273565] = MARKER_CLEAR;
        // The packed bits and flag start cleared, and intValue goes into intValues at the same
        // slot.
        packedBits[count * -138273565] = 0;
        intValues[count * -138273565] = intValue;
        marks[count * -138273565] = false;
        // The count step comes last, so every write above used the old count as the new slot.
        count -= 1427896117;
        sortedIndices = null;
    }

    /**
     * Removes the extra at index from both extra arrays by shifting. When extCount reaches zero,
     * both arrays are dropped instead.
     */
    void removeExtAtAlt(int index) {
        extCount -= 201580377;
        if (extCount * -855082775 == 0) {
            extLongs = null;
            extStrings = null;
        } else {
            if (null != extLongs)
                System.arraycopy(extLongs, index + 1, extLongs, index, extCount * -855082775 - index);
            if (null != extStrings)
                System.arraycopy(extStrings, index + 1, extStrings, index, extCount * -855082775 - index);
        }
    }

    /**
     * Reallocates the enabled extra arrays to newCapacity, keeping the first extCount items, or
     * allocates them fresh when null. Failures are rewrapped.
     */
    void expandExt(int newCapacity, int _ignored) {
        try {
            if (longsEnabled) {
                if (extLongs != null) {
                    long[] temp = new long[newCapacity];
                    System.arraycopy(extLongs, 0, temp, 0, extCount * -855082775);
                    extLongs = temp;
                } else {
                    extLongs = new long[newCapacity];
                }
            }
            if (stringsEnabled) {
                if (null != extStrings) {
                    String[] temp = new String[newCapacity];
                    System.arraycopy(extStrings, 0, temp, 0, extCount * -855082775);
                    extStrings = temp;
                } else {
                    extStrings = new String[newCapacity];
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.w(" + ')');
        }
    }

    /**
     * Returns true for mode 0, 1, 4, 13 or 16 and false for any other value.
     */
    static boolean isSpecialMode(int mode, int _ignored) {
        try {
            return mode == 1 || 0 == mode || 4 == mode || 13 == mode || mode == 16;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.el(" + ')');
        }
    }

    /**
     * Same steps as appendEntry: it validates against the enabled kinds, grows by 5 when full,
     * writes the slot and its starting state, then bumps count and clears the sort cache. Failures
     * are rewrapped.
     */
    void addEntry(long longValue, String stringValue, int intValue, int _ignored) {
        try {
            if (stringValue != null && stringValue.length() == 0)
                stringValue = null;
            if (longValue > 0L != longsEnabled)
                throw new RuntimeException("");
            if (stringValue != null != stringsEnabled)
                throw new RuntimeException("");
            if ((longValue > 0L && (longValues == null || count * -138273565 >= longValues.length)) || (stringValue != null && (strings == null || count * -138273565 >= strings.length)))
                growArrays(count * -138273565 + 5, (byte) -126);
            if (null != longValues)
                longValues[count * -138273565] = longValue;
            if (null != strings)
                strings[count * -138273565] = stringValue;
            // Only the first entry added while nothing is pending gets MARKER_STALE. Later
            // additions start at MARKER_CLEAR until the markers are recomputed.
            if (-820832777 * pendingIndex == -1) {
                pendingIndex = count * 1819198837;
                states[count * -138273565] = MARKER_STALE;
            } else
                states[count * -138273565] = MARKER_CLEAR;
            packedBits[count * -138273565] = 0;
            intValues[count * -138273565] = intValue;
            marks[count * -138273565] = false;
            count -= 1427896117;
            sortedIndices = null;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.m(" + ')');
        }
    }

    /**
     * Validates a name and sends a friend-add request. It stops with a message when the list is
     * full, the name is on the friend list or on client.userEntries, or it is the local player's
     * own name. It stops without a message when the name is null or sanitizes to null.
     */
    public static final void addFriend(String username, boolean isGroup, int _ignored) {
        try {
            // The limit is 400 when client.isMember is set and 100 otherwise. It is computed
            // before the null check.
            int maxFriends = client.isMember ? 400 : 100;
            if (username == null)
                return;
            // A full list prints the member or non-member message that matches the limit.
            if (client.listSize * 1465703501 >= maxFriends) {
                ConnectionManager.printMessage(4, client.isMember ? ObjectCheck.friendListFullMembers.getText(PhraseKeys.language, 578776644) : ObjectCheck.friendListFull.getText(PhraseKeys.language, 578776644), -2026639096);
                return;
            }

            // Every comparison runs PollingTask.sanitize with the same name format on both sides,
            // so names match on their sanitized forms.
            String normalizedUsername = PollingTask.sanitize(username, DimensionMeasurerHolder.nameFormat, 1589429663);
            if (normalizedUsername == null)
                return;

            // Each friend matches on either the current or the previous name. The first hit prints
            // the already-on-list message with the raw username.
            for (int i = 0; i < client.listSize * 1465703501; i++) {
                SecondaryEntry friend = client.listEntries[i];
                String s = PollingTask.sanitize(friend.name, DimensionMeasurerHolder.nameFormat, 1589429663);
                if (null != s && s.equals(normalizedUsername)) {
                    ConnectionManager.printMessage(4, username + ObjectCheck.alreadyFriendSuffix.getText(PhraseKeys.language, 578776644), -1299495420);
                    return;
                }
                if (null != friend.previousName) {
                    s = PollingTask.sanitize(friend.previousName, DimensionMeasurerHolder.nameFormat, 1589429663);
                    if (s != null && s.equals(normalizedUsername)) {
                        ConnectionManager.printMessage(4, username + ObjectCheck.alreadyFriendSuffix.getText(PhraseKeys.language, 578776644), -1573316012);
                        return;
                    }
                }
            }

            // The same two-name check runs over client.userEntries. A hit prints
            // removeIgnorePrefix, the username and removeIgnoreSuffix.
            for (int i = 0; i < client.userEntryCount * 1342128571; i++) {
                Entity entity = client.userEntries[i];
                String s = PollingTask.sanitize(entity.name, DimensionMeasurerHolder.nameFormat, 1589429663);
                if (null != s && s.equals(normalizedUsername)) {
                    ConnectionManager.printMessage(4, ObjectCheck.removeIgnorePrefix.getText(PhraseKeys.language, 578776644) + username + ObjectCheck.removeIgnoreSuffix.getText(PhraseKeys.language, 578776644), -1622611923);
                    return;
                }
                if (null != entity.previousName) {
                    s = PollingTask.sanitize(entity.previousName, DimensionMeasurerHolder.nameFormat, 1589429663);
                    if (s != null && s.equals(normalizedUsername)) {
                        ConnectionManager.printMessage(4, ObjectCheck.removeIgnorePrefix.getText(PhraseKeys.language, 578776644) + username + ObjectCheck.removeIgnoreSuffix.getText(PhraseKeys.language, 578776644), -2096959935);
                        return;
                    }
                }
            }

            // The local player's own name is checked last, after both lists.
            if (PollingTask.sanitize(BaseRenderer.localPlayer.displayName, DimensionMeasurerHolder.nameFormat, 1589429663).equals(normalizedUsername)) {
                ConnectionManager.printMessage(4, ObjectCheck.cannotAddSelf.getText(PhraseKeys.language, 578776644), -1856722976);
                return;
            }

            // NameHash.selectClientSlot picks the connection, and its cipher is passed when
            // creating the buffer for the friendAdd packet type.
            ConnectionManager connection = NameHash.selectClientSlot(-55144114);
            RecyclableBuffer buffer = RecyclableBuffer.create(PacketType.friendAdd, connection.cipher, (byte) 123);
            // Payload order: a size byte of 1 plus ToggleState3.lengthPlusOne of the username,
            // then the username string, then 1 or 0 for isGroup.
            buffer.buffer.writeByte(1 + ToggleState3.lengthPlusOne(username, 2016876838), -1745864740);
            buffer.buffer.writeString(username, (byte) 68);
            buffer.buffer.writeByte(isGroup ? 1 : 0, -1740783566);
            connection.send(buffer, (byte) 24);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "iq.mr(" + ')');
        }
    }
}
