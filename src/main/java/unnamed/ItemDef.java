/*
 * Holds one definition read from a Reader: three optional strings and two optional arrays of
 * ShaderDefine records. It also holds static handlers for script opcodes, which pop operands from
 * a ScriptState and push any results. readData and its four variants decode the same layout in the
 * same order; only readData wraps failures through ErrorWrap. The handlers share one pattern: pop
 * from intStack, objectStack or timestamps, call into other classes, push any result, and rethrow
 * RuntimeExceptions with a short label.
 */
package unnamed;

public class ItemDef {

    public String label;
    public String name;
    public String hint;
    public ShaderDefine[] entries;
    public ShaderDefine[] subEntries;
    public static ResourceLoader sharedInstance;

    ItemDef() {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.<init>(" + ')');
        }
    }

    void readData(Reader reader, int dummy) {
        try {
            // Wire order is name, label, hint, entry count, sub-entry count, then every entry
            // record and then every sub-entry record.
            this.name = reader.readNullableString(1780351265);
            label = reader.readNullableString(917510840);
            hint = reader.readNullableString(832368089);
            // Counts come back signed from readShort. A count of 32768 or more therefore reads
            // negative, and the array allocation throws NegativeArraySizeException, which readData
            // wraps.
            int entryCount = reader.readShort((byte)23);
            int subEntryCount = reader.readShort((byte)19);
            // A zero count leaves the array null rather than empty, so code that reads entries or
            // subEntries must check for null.
            entries = 0 == entryCount ? null : new ShaderDefine[entryCount];
            subEntries = 0 == subEntryCount ? null : new ShaderDefine[subEntryCount];

            // Each record reads its own bytes from the shared reader, so all entries must be
            // consumed before the sub-entries start.
            for (int i = 0; i < entryCount; ++i) {
                entries[i] = new ShaderDefine();
                entries[i].read(reader, 1912781804);
            }

            for (int i = 0; i < subEntryCount; ++i) {
                subEntries[i] = new ShaderDefine();
                subEntries[i].read(reader, 1821509248);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.p(" + ')');
        }
    }

    /**
     * Same layout and steps as readData but with no ErrorWrap handler, so exceptions reach the
     * caller unchanged.
     */
    void readDataLegacy(Reader reader) {
        this.name = reader.readNullableString(1384487761);
        label = reader.readNullableString(1580606922);
        hint = reader.readNullableString(-551698400);
        int entryCount = reader.readShort((byte)69);
        int subEntryCount = reader.readShort((byte)74);
        entries = 0 == entryCount ? null : new ShaderDefine[entryCount];
        subEntries = 0 == subEntryCount ? null : new ShaderDefine[subEntryCount];

        for (int i = 0; i < entryCount; ++i) {
            entries[i] = new ShaderDefine();
            entries[i].read(reader, 2042914938);
        }

        for (int i = 0; i < subEntryCount; ++i) {
            subEntries[i] = new ShaderDefine();
            subEntries[i].read(reader, 1991641353);
        }
    }

    /**
     * Same layout and unwrapped behaviour as readDataLegacy.
     */
    void readDataExtended(Reader reader) {
        this.name = reader.readNullableString(1816122761);
        label = reader.readNullableString(315544807);
        hint = reader.readNullableString(473313806);
        int entryCount = reader.readShort((byte)75);
        int subEntryCount = reader.readShort((byte)115);
        entries = 0 == entryCount ? null : new ShaderDefine[entryCount];
        subEntries = 0 == subEntryCount ? null : new ShaderDefine[subEntryCount];

        for (int i = 0; i < entryCount; ++i) {
            entries[i] = new ShaderDefine();
            entries[i].read(reader, 1809178563);
        }

        for (int i = 0; i < subEntryCount; ++i) {
            subEntries[i] = new ShaderDefine();
            subEntries[i].read(reader, 2063366561);
        }
    }

    /**
     * Same layout and unwrapped behaviour as readDataLegacy.
     */
    void readDataCompact(Reader reader) {
        this.name = reader.readNullableString(-1507170587);
        label = reader.readNullableString(-742208412);
        hint = reader.readNullableString(1095266545);
        int entryCount = reader.readShort((byte)14);
        int subEntryCount = reader.readShort((byte)14);
        entries = 0 == entryCount ? null : new ShaderDefine[entryCount];
        subEntries = 0 == subEntryCount ? null : new ShaderDefine[subEntryCount];

        for (int i = 0; i < entryCount; ++i) {
            entries[i] = new ShaderDefine();
            entries[i].read(reader, 1951055114);
        }

        for (int i = 0; i < subEntryCount; ++i) {
            subEntries[i] = new ShaderDefine();
            subEntries[i].read(reader, 1971539182);
        }
    }

    /**
     * Same layout and unwrapped behaviour as readDataLegacy.
     */
    void readDataSimple(Reader reader) {
        this.name = reader.readNullableString(-1695052882);
        label = reader.readNullableString(96226474);
        hint = reader.readNullableString(492410869);
        int entryCount = reader.readShort((byte)87);
        int subEntryCount = reader.readShort((byte)67);
        entries = 0 == entryCount ? null : new ShaderDefine[entryCount];
        subEntries = 0 == subEntryCount ? null : new ShaderDefine[subEntryCount];

        for (int i = 0; i < entryCount; ++i) {
            entries[i] = new ShaderDefine();
            entries[i].read(reader, 1807249014);
        }

        for (int i = 0; i < subEntryCount; ++i) {
            subEntries[i] = new ShaderDefine();
            subEntries[i].read(reader, 2068383785);
        }
    }

    static final void executeGo(ScriptState state, int dummy) {
        try {
            // The popped id serves both the widget lookup and, through its upper 16 bits, the
            // model cache table. For example, 0x00030005 picks modelCaches[3], while a negative id
            // gives a negative index and throws.
            int widgetId = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            MapLoader.resetActor(SceneObjectList.getWidgetById(widgetId,(short)17271), SlotTable.modelCaches[widgetId >> 16], state, -260693710);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.gv(" + ')');
        }
    }

    static final void setTargetState(SlotTable widget, EntryTable entry, ScriptState state, byte dummy) {
        try {
            // objectType2 is set to a fixed value and ambientSound is cleared before the popped
            // value is stored into sequenceId2 in scaled form.
            widget.objectType2 = -1604456370;
            widget.ambientSound = null;
            widget.sequenceId2 = state.intStack[291343045 * (state.stackPointer -= -795909107)] * -782009579;
            // The message goes out only for a widget whose scaled childIndex is -1 and whose entry
            // is not hidden.
            if (2021860335 * widget.childIndex == -1 && !entry.hidden) {
                SceneObjectList.sendMessage(-1524064409 * widget.uid,(byte) -119);
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.hm(" + ')');
        }
    }

    static final void dispatchByIndex(SlotTable widget, ScriptState state, byte dummy) {
        try {
            state.stackPointer -= -795909107;
            // Scripts pass 1 to 10, and subtracting 1 gives slot 0 to 9, so 3 selects slot 2.
            // Anything outside that range, including 0, throws and is wrapped.
            int slot = state.intStack[291343045 * state.stackPointer] - 1;
            if (slot >= 0 && slot <= 9) {
                FloatGrid.dispatchSlot(widget, slot, state, -880033573);
            } else {
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.kz(" + ')');
        }
    }

    // Pops the arguments described by the signature, last first; returns null when the script id is -1.
    static final Object[] buildArgs(String signature, ScriptState state, byte dummy) {
        try {
            // Slot 0 is kept for the script id, so the array is one longer than the signature;
            // signature "is" gives three slots.
            Object[] args = new Object[signature.length() + 1];

            // Filling from the end pops the last argument first, since it sits on top of its
            // stack. For "is" the string goes to args[2], then the int to args[1].
            for (int i = args.length - 1; i >= 1; --i) {
                if (signature.charAt(i - 1) == 's') {
                    args[i] = state.objectStack[-644688825 * (state.mark -= 306091383)];
                } else if (signature.charAt(i - 1) == '\u00a7') {
                    args[i] = new Long(state.timestamps[250944883 * (state.frameCount -= 779046843)]);
                } else {
                    args[i] = new Integer(state.intStack[291343045 * (state.stackPointer -= -795909107)]);
                }
            }

            // The script id lies beneath the arguments, so it is popped last. With id -1 the
            // arguments have still been consumed before null is returned.
            int scriptId = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            if (scriptId != -1) {
                args[0] = new Integer(scriptId);
            } else {
                args = null;
            }

            return args;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.ln(" + ')');
        }
    }

    static final void setScriptArgs(SlotTable widget, EntryTable entry, ScriptState state, int dummy) {
        try {
            String signature = (String)state.objectStack[-644688825 * (state.mark -= 306091383)];
            // When readIntArrayOperand returns non-null, the signature's last character is dropped
            // before the arguments are built.
            if (PlacementMode.readIntArrayOperand(signature, state, (byte) -65) != null) {
                signature = signature.substring(0, signature.length() - 1);
            }

            widget.scriptArgs = buildArgs(signature, state,(byte) -3);
            // decodedFlag is set even when buildArgs returned null for script id -1.
            widget.decodedFlag = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.os(" + ')');
        }
    }

    static final void lookupTileIndex(ScriptState state, int dummy) {
        try {
            int packed = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            CollisionMap codec = ImageSlot.getDefaultState((byte) -1);
            if (null != codec) {
                // The packed value splits into bits 14 to 27 and the low 14 bits. For example,
                // (100 << 14) | 50 = 1638450 gives 100 and 50.
                if (codec.addFlags(packed >> 14 & 16383, packed & 16383, ScriptConstants2.lookupResult, 1814598184)) {
                    // lookupResult[1] is pushed before lookupResult[2], so index 2 ends on top.
                    state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = ScriptConstants2.lookupResult[1];
                    state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = ScriptConstants2.lookupResult[2];
                } else {
                    // Every path pushes exactly two values, with -1 and -1 on failure or when
                    // there is no codec, so callers can always pop two.
                    state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = -1;
                    state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = -1;
                }
            } else {
                state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = -1;
                state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = -1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.agu(" + ')');
        }
    }

    static final void queryValue(ScriptState state, int value) {
        try {
            int index = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            // The popped index goes to the network sender's query option, and its answer is pushed
            // in its place.
            state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = ClientSettings.networkSender.queryOption.query(index, -1542057162);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fs.atd(" + ')');
        }
    }
}
