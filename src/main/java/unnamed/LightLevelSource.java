/*
 * Supplies two brightness values from the dialogRules setting of ClientSettings.networkSender as
 * floats, and holds static script handlers that take operands from a ScriptState int stack and
 * write results to the stack or to a widget. Handlers that target a widget resolve it from an id
 * through SceneObjectList.getWidgetById and pass the group cache picked by the id's upper half
 * along with it. Most methods rethrow a RuntimeException through ErrorWrap.wrapException with a
 * short tag.
 */
package unnamed;

class LightLevelSource implements LightLevels {

    final EntityManager em;

    @Override
    public float getValue() {
        // Dividing by 255.0F maps a setting of 0 to 255 onto 0.0 to 1.0, so a value of 51 gives
        // 0.2.
        return ClientSettings.networkSender.dialogRules.getValue(-1688560992) / 255.0F;
    }

    @Override
    public float getValueAt(int unused) {
        try {
            // Reads the same setting object as getValue, with a different argument, and scales the
            // result the same way.
            return ClientSettings.networkSender.dialogRules.getValue(-2121533412) / 255.0F;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.p(" + ')');
        }
    }

    LightLevelSource(EntityManager entityManager) {
        this.em = entityManager;
    }

    static final void runWidgetScript(ScriptState state, int unused) {
        try {
            // The widget id is read from the int stack after the pointer is adjusted, and its
            // upper 16 bits select the SlotTable.modelCaches entry that goes with the widget.
            int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            RegionBounds.decodeLocation(SceneObjectList.getWidgetById(widgetId, (short) 28088), SlotTable.modelCaches[widgetId >> 16], state, -492033312);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.iw(" + ')');
        }
    }

    static final void setStackValue(SlotTable widget, EntryTable entries, ScriptState state, byte unused) {
        try {
            // Stores the stack operand, scaled, as the widget's defaultIndex, so widget must be
            // non-null or the access throws and is wrapped.
            widget.defaultIndex = state.intStack[(state.stackPointer -= -795909107) * 291343045] * 1525461899;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.jq(" + ')');
        }
    }

    static final void addStackInts(ScriptState state, byte unused) {
        try {
            // Both operands sit in adjacent slots from the adjusted pointer and are read as left,
            // then right; the sum is written back, so 7 and 5 leave 12, and int overflow wraps
            // silently.
            state.stackPointer -= -1591818214;
            int left = state.intStack[state.stackPointer * 291343045];
            int right = state.intStack[state.stackPointer * 291343045 + 1];
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = left + right;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.aax(" + ')');
        }
    }

    static final void pushBooleanFlag(ScriptState state, byte unused) {
        try {
            int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            // The id from the stack loads a definition through Drawable2.sharedBuffer, and its
            // hasSound flag is pushed as 1 or 0.
            ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(id, -1952806030);
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = definition.hasSound ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.adc(" + ')');
        }
    }

    public static RenderModeKind[] getDefaultModes(int unused) {
        try {
            // Builds a new array on each call, so a caller may change it without affecting later
            // calls; the order TWO, ONE, NONE is fixed.
            return new RenderModeKind[] { RenderModeKind.TWO, RenderModeKind.ONE, RenderModeKind.NONE };
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.p(" + ')');
        }
    }

    /**
     * Does nothing while no key file is open; a write failure is swallowed, so the caller gets no
     * sign that the send was lost.
     */
    static void sendPacketBuffer(ByteStream buffer, int start, int unused) {
        try {
            if (ArraySorter.keyFile != null) {
                try {
                    // The key is written from the start of the file, where fillHostKey reads it.
                    ArraySorter.keyFile.seek(0L);
                    // Always writes exactly 24 bytes of data, starting at offset start.
                    ArraySorter.keyFile.writeBytes(buffer.data, start, 24, (byte) -95);
                } catch (Exception e) {
                    ;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.n(" + ')');
        }
    }

    static final void runSpecialOp(ScriptState state, int unused) {
        try {
            // A running state takes its target from readyList and any other from pendingList; the
            // slot and index then go to AbstractCache.invoke.
            WidgetSlot slot = state.running ? state.readyList : state.pendingList;
            AbstractCache.invoke(slot.slot, slot.index, state, 31532203);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "el.ju(" + ')');
        }
    }
}
