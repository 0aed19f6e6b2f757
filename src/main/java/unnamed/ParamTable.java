/*
 * Reads parameter records from a ByteStream and answers lookups with caller-supplied defaults.
 * decode, read, load and parse each consume opcode bytes until a 0 and hand every other opcode to
 * decodeEntry. Only opcode 249 carries data; any other nonzero opcode is consumed as a single byte
 * and skipped. Entries land in one NodeTable that is created on the first 249 block. The int and
 * string getters return the default when that table or the key is absent.
 */
package unnamed;

// params keyed by id, each holding either a ThreadController (int) or an ObjectHolder (string)
public class ParamTable extends TableBase {

    /**
     * Null until a 249 block is decoded, which is why every getter tests it first.
     */
    NodeTable params;

    public int getIntParam(int key, int defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        // A node of another class under this key makes the cast throw ClassCastException instead
        // of yielding the default.
        ThreadController entry = (ThreadController) this.params.get(key);
        if (null == entry) {
            return defaultValue;
        }
        // Returns the stored int through the bufferId multiplier; getIntParamOr,
        // getIntParamDefault and getIntParamFallback do the same lookup.
        return entry.bufferId * 1847169885;
    }

    // reads opcodes until a zero terminator
    void decode(ByteStream buffer, int unused) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-438436456);
                if (0 == opcode) {
                    return;
                }
                // decodeEntry does not read the byte argument, so the loop methods differ only in
                // whether they wrap exceptions.
                this.decodeEntry(buffer, opcode, (byte) -43);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amt.p(" + ')');
        }
    }

    public int getIntParamOr(int key, int defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ThreadController entry = (ThreadController) this.params.get(key);
        if (null == entry) {
            return defaultValue;
        }
        return entry.bufferId * 1847169885;
    }

    // opcode 249 carries the param list
    void decodeEntry(ByteStream buffer, int opcode, byte unused) {
        try {
            if (249 == opcode) {
                // The count is one unsigned byte, so one block holds at most 255 entries; further
                // 249 blocks add to the same table.
                int count = buffer.readUnsignedByte(-438436456);
                if (null == this.params) {
                    // Capacity is derived from the first block's count only, and a count of 0
                    // still creates the table.
                    int capacity = MathUtil.nextPowerOfTwo(count, -1864249884);
                    this.params = new NodeTable(capacity);
                }

                for (int i = 0; i < count; ++i) {
                    // Each entry is a type byte, where 1 means a string and any other value an
                    // int, then a key from readMediumLE, then the value from readCStringD or
                    // readIntLE.
                    boolean isStr = 1 == buffer.readUnsignedByte(-438436456);
                    int key = buffer.readMediumLE((byte) -81);
                    Object v;
                    if (isStr) {
                        v = new ObjectHolder(buffer.readCStringD(697753632));
                    } else {
                        v = new ThreadController(buffer.readIntLE(1475967300));
                    }

                    // put takes the node first and the key second.
                    this.params.put((LinkedNode2) v, key);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amt.w(" + ')');
        }
    }

    /**
     * The byte is not read; a string lookup is wrapped by ErrorWrap, while getStringParamOr does
     * the same without the wrapper.
     */
    public String getStringParam(int key, String defaultValue, byte unused) {
        try {
            if (null == this.params) {
                return defaultValue;
            }
            ObjectHolder entry = (ObjectHolder) this.params.get(key);
            if (null == entry) {
                return defaultValue;
            }
            return (String) entry.value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amt.q(" + ')');
        }
    }

    void read(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (0 == opcode) {
                return;
            }
            this.decodeEntry(buffer, opcode, (byte) -14);
        }
    }

    ParamTable() {
    }

    void load(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (0 == opcode) {
                return;
            }
            this.decodeEntry(buffer, opcode, (byte) -67);
        }
    }

    /**
     * Same decoding as decodeEntry, without the exception wrapper.
     */
    void readEntry(ByteStream buffer, int opcode) {
        if (249 == opcode) {
            int count = buffer.readUnsignedByte(-438436456);
            if (null == this.params) {
                int capacity = MathUtil.nextPowerOfTwo(count, -1971703377);
                this.params = new NodeTable(capacity);
            }

            for (int i = 0; i < count; ++i) {
                boolean isStr = 1 == buffer.readUnsignedByte(-438436456);
                int key = buffer.readMediumLE((byte) -8);
                Object v;
                if (isStr) {
                    v = new ObjectHolder(buffer.readCStringD(1846046096));
                } else {
                    v = new ThreadController(buffer.readIntLE(-25890053));
                }

                this.params.put((LinkedNode2) v, key);
            }
        }
    }

    public int getIntParamDefault(int key, int defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ThreadController entry = (ThreadController) this.params.get(key);
        if (null == entry) {
            return defaultValue;
        }
        return entry.bufferId * 1847169885;
    }

    public String getStringParamOr(int key, String defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ObjectHolder entry = (ObjectHolder) this.params.get(key);
        if (null == entry) {
            return defaultValue;
        }
        return (String) entry.value;
    }

    /**
     * unusedFlag is not read; only the exception wrapping sets this apart from getIntParam(int,
     * int).
     */
    public int getIntParamFallback(int key, int defaultValue, int unusedFlag) {
        try {
            if (null == this.params) {
                return defaultValue;
            }
            ThreadController entry = (ThreadController) this.params.get(key);
            if (null == entry) {
                return defaultValue;
            }
            return entry.bufferId * 1847169885;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amt.f(" + ')');
        }
    }

    void parse(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (0 == opcode) {
                return;
            }
            this.decodeEntry(buffer, opcode, (byte) -57);
        }
    }

    /** getIntParamFallback under the name HitTarget's param op calls it by. */
    public int getIntParam(int key, int defaultValue, int guard) {
        return this.getIntParamFallback(key, defaultValue, guard);
    }
}
