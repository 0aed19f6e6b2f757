package unnamed;

class LightLevelSource implements LightLevels {

    final EntityManager em;

    @Override
    public float getValue() {
        // Divides the stored setting by 255, so a value of 0..255 becomes 0.0..1.0; for example
        // 128 gives about 0.502.
        return ClientSettings.networkSender.dialogRules.getValue(-1688560992) / 255.0F;
    }

    @Override
    public float getValueAt(int var1) {
        try {
            // Reads the same setting and scale as readLevel; the int argument plays no part in the
            // result.
            return ClientSettings.networkSender.dialogRules.getValue(-2121533412) / 255.0F;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "el.p(" + ')');
        }
    }

    LightLevelSource(EntityManager var1) {
        this.em = var1;
    }

    /**
     * Takes the widget id from the int stack and runs it against the slot table entry chosen by
     * the id's upper 16 bits.
     */
    static final void runWidgetScript(ScriptState var0, int var1) {
        try {
            int var2 = var0.intStack[(var0.stackPointer -= -795909107) * 291343045];
            // getWidgetById may return null, and the same id is used to pick the slot table entry,
            // so the two arguments stay paired.
            RegionBounds.decodeLocation(SceneObjectList.getWidgetById(var2, (short) 28088), SlotTable.modelCaches[var2 >> 16], var0, -492033312);
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "el.iw(" + ')');
        }
    }

    static final void setStackValue(SlotTable param0, EntryTable param1, ScriptState var2, byte var3) {
        try {
            // The value is scaled before it is stored in pendingValue, so readers of that field
            // must apply the matching scaling.
            param0.defaultIndex = var2.intStack[(var2.stackPointer -= -795909107) * 291343045] * 1525461899;
        } catch (RuntimeException var5) {
            throw ErrorWrap.wrapException(var5, "el.jq(" + ')');
        }
    }

    static final void addStackInts(ScriptState var0, byte var1) {
        try {
            // Moves the stack pointer once so the two operands can be read from consecutive slots.
            var0.stackPointer -= -1591818214;
            int var2 = var0.intStack[var0.stackPointer * 291343045];
            int var3 = var0.intStack[var0.stackPointer * 291343045 + 1];
            // The sum overwrites the slot just below the adjusted pointer; int overflow wraps
            // silently.
            var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = var2 + var3;
        } catch (RuntimeException var5) {
            throw ErrorWrap.wrapException(var5, "el.aax(" + ')');
        }
    }

    static final void pushBooleanFlag(ScriptState var0, byte var1) {
        try {
            int var2 = var0.intStack[(var0.stackPointer -= -795909107) * 291343045];
            ObjectDefinition2 var3 = Drawable2.sharedBuffer.loadRecord(var2, -1952806030);
            // Pushes 1 or 0, not a boolean, because the int stack holds only ints.
            var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = var3.hasSound ? 1 : 0;
        } catch (RuntimeException var5) {
            throw ErrorWrap.wrapException(var5, "el.adc(" + ')');
        }
    }

    public static RenderModeKind[] getDefaultModes(int var0) {
        try {
            return new RenderModeKind[] { RenderModeKind.TWO, RenderModeKind.ONE, RenderModeKind.NONE };
        } catch (RuntimeException var2) {
            throw ErrorWrap.wrapException(var2, "el.p(" + ')');
        }
    }

    /**
     * Does nothing while no key file is open; a write failure is swallowed, so the caller gets no
     * sign that the send was lost.
     */
    static void sendPacketBuffer(ByteStream var0, int var1, int var2) {
        try {
            if (ArraySorter.keyFile != null) {
                try {
                    // The key is written from the start of the file, where fillHostKey reads it.
                    ArraySorter.keyFile.seek(0L);
                    // Always writes exactly 24 bytes of data, starting at offset var1.
                    ArraySorter.keyFile.writeBytes(var0.data, var1, 24, (byte) -95);
                } catch (Exception var5) {
                    ;
                }
            }
        } catch (RuntimeException var6) {
            throw ErrorWrap.wrapException(var6, "el.n(" + ')');
        }
    }

    static final void runSpecialOp(ScriptState var0, int var1) {
        try {
            // The alternate target is chosen only when useAlt is set; otherwise the primary target
            // is used.
            WidgetSlot var2 = var0.running ? var0.readyList : var0.pendingList;
            AbstractCache.invoke(var2.slot, var2.index, var0, 31532203);
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "el.ju(" + ')');
        }
    }
}
