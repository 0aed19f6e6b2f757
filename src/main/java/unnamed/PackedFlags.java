/*
 * Reads bit fields out of one packed int, flags, alongside a level value; both are stored through
 * fixed multipliers at construction, and flags is read back through another. The instance getters
 * test bit 0, bits 21 to 23, or bit n+1 for a caller's n, extract the three-bit field at bits 18
 * to 20, or pass the word to TimeState.extractSevenBits. Several getters return the same thing
 * under different names. Each static decode method takes bits 11 to 17 of a raw int, and two
 * script handlers read an id from a ScriptState.
 */
package unnamed;

public final class PackedFlags extends LinkedNode2 {
    /**
     * Each getter multiplies this by -1929796757 before shifting and masking, so the bits are
     * tested on that product, not on the raw field.
     */
    public final int flags;
    public static final int FLAG_BIT_2 = 2;
    public static final int FLAG_BIT_32 = 32;
    public static final int FLAG_BIT_4 = 4;
    public static final int FLAG_BIT_16 = 16;
    public final int level;
    public static final int FLAG_BIT_1 = 1;
    /**
     * Shared instance built from packed value 0 and extra value -1.
     */
    static final PackedFlags EMPTY = new PackedFlags(0, -1);
    public static final int FLAG_BIT_8 = 8;
    public static final int FLAG_BIT_64 = 64;

    public PackedFlags(int packed, int extra) {
        try {
            flags = 647524675 * packed;
            level = extra * 1465099017;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.<init>()");
        }
    }

    static final int decodeSlot(int packed) {
        // Bits 11 to 17 of the raw argument, no multiplier, so the range is 0 to 127; 0x5800 gives
        // 11. decodeRegion, decodeTile, decodeBank, decodeLevel and decodeGroup return the same.
        return packed >> 11 & 127;
    }

    public final boolean testFlag(int bit) {
        // Shifts by bit + 1, because + binds tighter than >>, so testFlag(0) reads bit 1 and bit 0
        // is left to isSolid; with a decoded word of 6, testFlag(0) and testFlag(1) are both true.
        return 0 != (-1929796757 * flags >> bit + 1 & 1);
    }

    public final int getLayerIndex(byte dummy) {
        try {
            // Which bits are kept is decided inside TimeState.extractSevenBits; getPlaneIndex
            // returns the same result.
            return TimeState.extractSevenBits(-1929796757 * flags, -2138284229);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.f()");
        }
    }

    public final int getOrientation(int dummy) {
        try {
            // Three-bit field at bits 18 to 20, range 0 to 7; a decoded word of 0x1C0000 gives 7.
            // getOrientationValue and getPaletteIndex return the same.
            return -1929796757 * flags >> 18 & 7;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.t()");
        }
    }

    public final int getOrientationValue() {
        return -1929796757 * flags >> 18 & 7;
    }

    public final boolean isOccluded(int dummy) {
        try {
            // Bit 22 of the decoded word; isRotatable and isMirrored read the same bit.
            return 0 != (-1929796757 * flags >> 22 & 1);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.o()");
        }
    }

    public final boolean isHidden(int dummy) {
        try {
            // Bit 23 of the decoded word; isVisibleNoCheck returns the same result.
            return 0 != (-1929796757 * flags >> 23 & 1);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.z()");
        }
    }

    public final boolean hasFlagY(int bit) {
        // Same test as testFlag and hasFlagX: bit n+1 for argument n.
        return 0 != (-1929796757 * flags >> bit + 1 & 1);
    }

    public final boolean isSolid() {
        // Bit 0 alone; isBlocking and isWalkable return the same value.
        return 0 != (-1929796757 * flags & 1);
    }

    public final boolean hasFlagX(int bit) {
        return 0 != (-1929796757 * flags >> bit + 1 & 1);
    }

    static final int decodeRegion(int packed) {
        return packed >> 11 & 127;
    }

    public final boolean isInteractive(int dummy) {
        try {
            // Bit 21 of the decoded word; isAnimated reads the same bit.
            return 0 != (-1929796757 * flags >> 21 & 1);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.g()");
        }
    }

    public final int getPlaneIndex() {
        return TimeState.extractSevenBits(-1929796757 * flags, -1967866445);
    }

    static final int decodeTile(int packed) {
        return packed >> 11 & 127;
    }

    static final int decodeBank(int packed) {
        return packed >> 11 & 127;
    }

    static final int decodeLevel(int packed) {
        return packed >> 11 & 127;
    }

    public final boolean hasFlagW(int bit, int dummy) {
        try {
            return 0 != (-1929796757 * flags >> bit + 1 & 1);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.w()");
        }
    }

    static final int decodeGroup(int packed) {
        return packed >> 11 & 127;
    }

    public final boolean isBlocking(int dummy) {
        try {
            return 0 != (-1929796757 * flags & 1);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.p()");
        }
    }

    public final int getPaletteIndex() {
        return -1929796757 * flags >> 18 & 7;
    }

    public final boolean isWalkable() {
        return 0 != (-1929796757 * flags & 1);
    }

    public final boolean isAnimated() {
        return 0 != (-1929796757 * flags >> 21 & 1);
    }

    public final boolean isRotatable() {
        return 0 != (-1929796757 * flags >> 22 & 1);
    }

    public final boolean isMirrored() {
        return 0 != (-1929796757 * flags >> 22 & 1);
    }

    public final boolean isVisibleNoCheck() {
        return 0 != (-1929796757 * flags >> 23 & 1);
    }

    static final void pushObjectInfo(ScriptState state, byte dummy) {
        try {
            // Pops the definition id; a null lookup result takes the placeholder branch.
            NamedDefinition def = SlotTable.getDefinition(state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) 106);
            if (null != def) {
                // Pushes seven values in a fixed order, four ints and three strings: flags,
                // display name, size, name or default, rank, weight and secondary name.
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1206077173 * def.flags;
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = def.displayName;
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = def.getSize((byte) -36);
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = def.getNameOrDefault(-1906873626);
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = def.rank * 1905832217;
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = def.defaultWeight * -300997485;
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = def.secondaryName;
            } else {
                // Pushes the same four ints and three strings in the same order as the found
                // branch, starting with -1 and using empty strings, so the stack layout is the
                // same whether or not the id resolved.
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.aqk()");
        }
    }

    static final void runComponentHandler(ScriptState state, byte dummy) {
        try {
            // Pops a component id; its high 16 bits pick the SlotTable.modelCaches entry, so id
            // 0x00050003 uses entry 5, while the whole id is used to look up the widget.
            int interfaceId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            ObjectFilter.setFlagFromStack(SceneObjectList.getWidgetById(interfaceId, (short) 27824), SlotTable.modelCaches[interfaceId >> 16], state, -1862482451);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agw.fh()");
        }
    }
}
