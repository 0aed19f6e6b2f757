/*
 * Script-interpreter handlers that each take a ScriptState, read a component id and sometimes an
 * argument from its int stack, and fetch the component through ModelSpawn.unitCache.getComponent.
 * Each handler writes back a field, a count or a 1/0 test result. Int results overwrite the lowest
 * operand slot, and string results go to the object stack after frame.mark is advanced. Every
 * int-stack index is stackPointer times the same multiplier, and every stackPointer change is one
 * or two of the same step, so that multiplier and step must stay paired across all handlers. Many
 * handlers come in near-identical copies that differ only in the byte passed to getComponent.
 */
package unnamed;

public final class TimeState {
    public static ArchiveCache sharedFrame;
    public static int loopCount;
    public static int accumulator;

    /**
     * Takes the component id from the second slot from the top and the argument from the top slot.
     * It replaces the id with 1 or 0 from isStatInRange, checked against
     * CacheResource.defaultLoader, and then shifts stackPointer by one step so the argument slot
     * drops off.
     */
    static void invokeTestPair(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -63).isStatInRange(CacheResource.defaultLoader, frame.intStack[frame.stackPointer * 291343045 - 1], -1858321128) ? 1 : 0;
        frame.stackPointer -= -795909107;
    }

    /**
     * Pushes a component's label. stackPointer moves by one step before the index is read, so the
     * id is read from the slot at the adjusted pointer. The object-stack write comes after mark is
     * increased, at the new mark-derived slot minus one.
     */
    static void pushLabel(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -46).label;
    }

    static void pushLabelAlt(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -38).label;
    }

    static void pushLabelThird(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -8).label;
    }

    /**
     * Replaces the id with the length of varIds, or 0 when varIds is null. The two stackPointer
     * adjustments are equal and opposite, so the pointer ends where it started. The count is
     * written one below the original pointer, into the slot the id came from.
     */
    static void pushVarIdCount(ScriptState frame) {
        ComponentDef def = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -128);
        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = null == def.varIds ? 0 : def.varIds.length;
    }

    /**
     * Replaces the id with sizeX scaled by a fixed multiplier. The stack depth is unchanged
     * because the value overwrites its own operand.
     */
    static void loadSizeX(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -97).sizeX * -2114616727;
    }

    static void loadSizeXAlt(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -35).sizeX * -2114616727;
    }

    /**
     * Needs only the component id. It overwrites that id in place with 1 or 0 from
     * anyThresholdMet, with no change to the stack depth.
     */
    static void invokeAnyThresholdMet(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -89).anyThresholdMet(CacheResource.defaultLoader, (byte) -21) ? 1 : 0;
    }

    /**
     * Overwrites the id with the component's category scaled by a fixed multiplier.
     */
    static void loadCategory(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 1], (byte) -25).category * 678640051;
    }

    /**
     * Takes the id from the second slot and the index from the top, and pushes names[index] onto
     * the object stack. An index outside names throws here without being wrapped.
     */
    static void loadName(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -61).names[frame.intStack[frame.stackPointer * 291343045 - 1]];
        // The adjustment is exactly twice the one-operand step (2 × 795909107 = 1591818214), so
        // both int operands are dropped; the result lives only on the object stack.
        frame.stackPointer -= -1591818214;
    }

    static void loadCategoryAlt(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 1], (byte) -122).category * 678640051;
    }

    static void invokeStatInRange(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -69).isStatInRange(CacheResource.defaultLoader, frame.intStack[frame.stackPointer * 291343045 - 1], -1858321128) ? 1 : 0;
        frame.stackPointer -= -795909107;
    }

    /**
     * Same in-place pattern as loadSizeX, but reads sizeY with its own multiplier.
     */
    static void loadSizeY(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 1], (byte) -29).sizeY * 749956287;
    }

    static void loadCategoryThird(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 1], (byte) -127).category * 678640051;
    }

    /**
     * Reads conditionIds[index] for the component in the second slot, writes it over that slot,
     * and drops the index slot with one step.
     */
    static void loadConditionId(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -95).conditionIds[frame.intStack[frame.stackPointer * 291343045 - 1]];
        frame.stackPointer -= -795909107;
    }

    static void loadConditionIdAlt(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -26).conditionIds[frame.intStack[frame.stackPointer * 291343045 - 1]];
        frame.stackPointer -= -795909107;
    }

    /**
     * Same two-operand shape as invokeTestPair, but the test is isConditionMet with the top slot
     * as its argument.
     */
    static void invokeConditionMet(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 2], (byte) -50).isConditionMet(CacheResource.defaultLoader, frame.intStack[291343045 * frame.stackPointer - 1], -142457178) ? 1 : 0;
        frame.stackPointer -= -795909107;
    }

    static void loadMinLevel(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -85).minLevel * 1460911881;
    }

    static void loadMinLevelAlt(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -126).minLevel * 1460911881;
    }

    /**
     * One-operand check: hasMinLevelAt against the default loader decides whether the id slot
     * becomes 1 or 0.
     */
    static void invokeHasMinLevel(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -124).hasMinLevelAt(CacheResource.defaultLoader, -795909107) ? 1 : 0;
    }

    /**
     * Converts the boolean flagged field to 1 or 0 in place of the id.
     */
    static void loadFlagged(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -3).flagged ? 1 : 0;
    }

    /**
     * Reads only column 0 of the selected varpThresholds row. A null row or an out-of-range index
     * throws without being wrapped.
     */
    static void loadVarpThreshold(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -76).varpThresholds[frame.intStack[291343045 * frame.stackPointer - 1]][0];
        frame.stackPointer -= -795909107;
    }

    /**
     * Same push pattern as pushLabel, but pushes fallbackLabel.
     */
    static void loadFallbackLabel(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -40).fallbackLabel;
    }

    /**
     * Two-operand requirement test through isIntRequirementMet. The result replaces the id and the
     * argument slot is dropped.
     */
    static void invokeIntRequirementMet(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -125).isIntRequirementMet(CacheResource.defaultLoader, frame.intStack[frame.stackPointer * 291343045 - 1], -1754354085) ? 1 : 0;
        frame.stackPointer -= -795909107;
    }

    static void pushVarIdCountAlt(ScriptState frame) {
        ComponentDef def = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -36);
        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = null == def.varIds ? 0 : def.varIds.length;
    }

    static void invokeStatInRangeAlt(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -46).isStatInRange(CacheResource.defaultLoader, frame.intStack[291343045 * frame.stackPointer - 1], -1858321128) ? 1 : 0;
        frame.stackPointer -= -795909107;
    }

    static void pushVarIdCountThird(ScriptState frame) {
        ComponentDef def = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -71);
        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = null == def.varIds ? 0 : def.varIds.length;
    }

    static void pushVarIdCountFourth(ScriptState frame) {
        ComponentDef def = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -41);
        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = null == def.varIds ? 0 : def.varIds.length;
    }

    static void loadNameAlt(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -27).names[frame.intStack[frame.stackPointer * 291343045 - 1]];
        frame.stackPointer -= -1591818214;
    }

    /**
     * Two int operands (component id, then index) give stringValues[index] on the object stack.
     * Both int slots are then dropped with the doubled step.
     */
    static void loadStringValue(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -119).stringValues[frame.intStack[frame.stackPointer * 291343045 - 1]];
        frame.stackPointer -= -1591818214;
    }

    /**
     * Two-operand check through isVarpBoundMet against the default loader.
     */
    static void invokeVarpBoundMet(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 2], (byte) -122).isVarpBoundMet(CacheResource.defaultLoader, frame.intStack[291343045 * frame.stackPointer - 1], -1170170284) ? 1 : 0;
        frame.stackPointer -= -795909107;
    }

    /**
     * Same cancelling pointer pattern as pushVarIdCount, counting statIds instead. A null array
     * gives 0.
     */
    static void pushStatIdCount(ScriptState frame) {
        ComponentDef def = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -28);
        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = def.statIds == null ? 0 : def.statIds.length;
    }

    static void pushStatIdCountAlt(ScriptState frame) {
        ComponentDef def = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) 6);
        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = def.statIds == null ? 0 : def.statIds.length;
    }

    /**
     * Resolves a parameter by opcode. A component id of -1 means no component, so the opcode's
     * default is used as is.
     */
    static void resolveAndInvoke(ScriptState frame) {
        // Drops two slots with the doubled step. The id is then at the new base index and the
        // opcode one above it.
        frame.stackPointer -= -1591818214;
        int componentId = frame.intStack[frame.stackPointer * 291343045];
        int opcode = frame.intStack[1 + frame.stackPointer * 291343045];
        OpcodeDef opcodeDef = YComparator.sharedLoader.getOpcode(opcode, 1693348109);
        // The opcode definition decides whether the result is a string for the object stack or an
        // int for the int stack.
        if (opcodeDef.isStringType(1900557753)) {
            String stringValue = opcodeDef.defaultString;
            // With id -1 the default string is pushed. Otherwise the component's getStringParam
            // gets that default, presumably as the fallback when it has no value.
            if (componentId == -1) {
                frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = stringValue;
            } else {
                frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(componentId, (byte) -77).getStringParam(opcode, stringValue, 752181067);
            }
        } else {
            // The int default is scaled by a fixed multiplier before use, in the same way as the
            // other stored ints in this file.
            int intValue = opcodeDef.defaultInt * -263279071;
            if (-1 == componentId) {
                // Moving stackPointer back one step before writing re-occupies the first popped
                // slot. The int branch therefore nets one slot fewer, while the string branch
                // leaves both int slots dropped.
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = intValue;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ModelSpawn.unitCache.getComponent(componentId, (byte) 1).getIntParam(opcode, intValue, (byte) 0);
            }
        }
    }

    static void loadStringValueAlt(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -8).stringValues[frame.intStack[frame.stackPointer * 291343045 - 1]];
        frame.stackPointer -= -1591818214;
    }

    /**
     * Duplicate of invokeIntRequirementMet except for the trailing int argument passed to the
     * check.
     */
    static void invokeIntRequirementMetAlt(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -17).isIntRequirementMet(CacheResource.defaultLoader, frame.intStack[frame.stackPointer * 291343045 - 1], -1761239503) ? 1 : 0;
        frame.stackPointer -= -795909107;
    }

    /**
     * One-operand check: anyRequirementMet turns the id slot into 1 or 0.
     */
    static void invokeAnyRequirementMet(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -13).anyRequirementMet(CacheResource.defaultLoader, 1304864390) ? 1 : 0;
    }

    static void loadFlaggedAlt(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -49).flagged ? 1 : 0;
    }

    static void loadStringValueThird(ScriptState frame) {
        frame.objectStack[-644688825 * (frame.mark += 306091383) - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) -13).stringValues[frame.intStack[frame.stackPointer * 291343045 - 1]];
        frame.stackPointer -= -1591818214;
    }

    /**
     * Copy of invokeAnyRequirementMet with different byte and int arguments.
     */
    static void invokeAnyRequirementMetAlt(ScriptState frame) {
        frame.intStack[frame.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[291343045 * frame.stackPointer - 1], (byte) -11).anyRequirementMet(CacheResource.defaultLoader, 995446339) ? 1 : 0;
    }

    static void loadSizeYAlt(ScriptState frame) {
        frame.intStack[291343045 * frame.stackPointer - 1] = ModelSpawn.unitCache.getComponent(frame.intStack[frame.stackPointer * 291343045 - 1], (byte) -118).sizeY * 749956287;
    }

    /**
     * Construction always fails. The thrown Error is not a RuntimeException, so the catch clause
     * does not apply and the Error itself propagates.
     */
    TimeState() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "uv.<init>(" + ')');
        }
    }

    /**
     * Pushes how many rows varpThresholds has, or 0 if null, into the slot the id came from.
     */
    static void pushVarpThresholdCount(ScriptState frame) {
        ComponentDef def = ModelSpawn.unitCache.getComponent(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) -106);
        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = def.varpThresholds == null ? 0 : def.varpThresholds.length;
    }

    /**
     * Pops a string from the object stack (mark is lowered before indexing) and an int that counts
     * as true only when exactly 1. It passes both to WidgetRenderer.searchByName. The cancelling
     * pointer moves then put MouseInputHandler.sharedCounter, scaled, where the flag was.
     */
    final static void callNativeBridge(ScriptState frame, int i) {
        try {
            WidgetRenderer.searchByName((String) frame.objectStack[(frame.mark -= 306091383) * -644688825], 1 == frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte) 3);
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = MouseInputHandler.sharedCounter * 403856549;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException from the search or the stack access is wrapped by ErrorWrap
            // with this method's label.
            throw ErrorWrap.wrapException(runtimeexception, "uv.adg(" + ')');
        }
    }

    /**
     * Replaces the top int with the element it indexes in the array returned by
     * frame.buffer.getBackLayer. An out-of-range index raises a RuntimeException, which is
     * wrapped.
     */
    final static void loadFromStackArray(ScriptState frame, int i) {
        try {
            frame.intStack[frame.stackPointer * 291343045 - 1] = frame.buffer.getBackLayer((byte) 6)[frame.intStack[291343045 * frame.stackPointer - 1]];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "uv.aah(" + ')');
        }
    }

    /**
     * Returns bits 11 to 17 of raw. Because >> binds tighter than &, raw is shifted first and then
     * masked to 7 bits. For example, 4096 >> 11 = 2 gives 2, and 0x3F800 gives 127. Negative
     * inputs still yield 0 to 127.
     */
    final static int extractSevenBits(int raw, int bogus) {
        try {
            return 127 & raw >> 11;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "uv.q(" + ')');
        }
    }
}
