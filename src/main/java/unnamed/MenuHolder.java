/*
 * Reads four integer settings from a ByteStream as opcode/value pairs, and holds static menu and
 * social references plus two static script operations. Each read* loop pulls an unsigned opcode
 * byte, passes nonzero opcodes to readField and stops at the first zero; readSingle applies one
 * opcode that was already read. A field keeps its constructor value unless its opcode appears in
 * the stream.
 */
package unnamed;

public class MenuHolder {

    public int valueOne;

    public int valueTwo;

    public int valueThree;

    public int valueFour;

    static CameraState menuState;

    // Where the social channel stands (LoginController sets it, Platform.getState reads it); null
    // reads as MenuState.DEFAULT.
    static MenuState state;

    /**
     * Starting values, kept for any field whose opcode never appears in the stream.
     */
    MenuHolder() {
        try {
            this.valueOne = 0;
            this.valueFour = 0;
            this.valueThree = -505829376;
            this.valueTwo = -1109563392;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zu.<init>(").append(')').toString());
        }
    }

    // Reads opcode/value pairs until a zero opcode ends the block.
    void readAll(ByteStream br, int dummy) {
        try {
            int x;

            while (0 != (x = br.readUnsignedByte(-438436456))) {
                readField(br, x, -142772237);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zu.p(").append(')').toString());
        }

    }

    /**
     * Same loop as readAll without the exception wrapping; readRemaining, readBody and readChunk
     * repeat it, differing only in the number passed as readField's third argument.
     */
    void readTail(ByteStream br) {
        int x;

        while (0 != (x = br.readUnsignedByte(-438436456))) {
            readField(br, x, 74143154);
        }

    }

    void readRemaining(ByteStream br) {
        int x;

        while (0 != (x = br.readUnsignedByte(-438436456))) {
            readField(br, x, 1827198311);
        }

    }

    /**
     * Opcode 1 reads an unsigned byte, 2 and 3 read with readShortUnsignedF, and 4 reads with
     * readSignedShortG; each result is multiplied by a constant before it is stored. Any other
     * opcode reads nothing, so the byte after it is taken as the next opcode.
     */
    void readField(ByteStream br, int field, int dummy) {
        try {
            if (field == 1) {
                this.valueOne = br.readUnsignedByte(-438436456) * 845901985;
            } else if (2 == field) {
                this.valueTwo = 941079469 * br.readShortUnsignedF((short) 23407);
            } else if (field == 3) {
                this.valueThree = 1245461301 * br.readShortUnsignedF((short) 25593);
            } else if (field == 4) {
                this.valueFour = 1829759859 * br.readSignedShortG((byte) -58);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zu.w(").append(')').toString());
        }

    }

    void readBody(ByteStream br) {
        int x;

        while (0 != (x = br.readUnsignedByte(-438436456))) {
            readField(br, x, -471896516);
        }

    }

    void readChunk(ByteStream br) {
        int x;

        while (0 != (x = br.readUnsignedByte(-438436456))) {
            readField(br, x, -82678455);
        }

    }

    /**
     * Applies one opcode exactly as readField does, but without wrapping exceptions; the caller
     * must already have consumed the opcode byte.
     */
    void readSingle(ByteStream br, int field) {
        if (field == 1) {
            this.valueOne = br.readUnsignedByte(-438436456) * 845901985;
        } else if (2 == field) {
            this.valueTwo = 941079469 * br.readShortUnsignedF((short) 20628);
        } else if (field == 3) {
            this.valueThree = 1245461301 * br.readShortUnsignedF((short) 32204);
        } else if (field == 4) {
            this.valueFour = 1829759859 * br.readSignedShortG((byte) 5);
        }

    }

    /**
     * Pops one int from the script's int stack, looks up the overlay with that id, and passes it
     * to setMode on the shared AnimatedSprite. An id with no overlay throws, and the catch rewraps
     * the exception through ErrorWrap.
     */
    static final void queueAction(ScriptState scriptContext, int i) throws TextComparator {
        try {
            ToggleState3 spriteAction = PlayerOverlay.getOverlayById(scriptContext.intStack[(scriptContext.stackPointer -= -795909107) * 291343045], -1035279415);
            if(null == spriteAction) {
                throw new RuntimeException();
            }

            AnimatedSprite.sharedInstance.setMode(spriteAction, 393884343);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zu.akw(").append(')').toString());
        }
    }

    /**
     * Uses readyList while the script is running and pendingList otherwise, then dispatches that
     * entry's slot and index together with the script context.
     */
    static final void runScriptOp(ScriptState scriptContext, int i) {
        try {
            WidgetSlot component = scriptContext.running?scriptContext.readyList:scriptContext.pendingList;
            WidgetProvider.dispatch(component.slot, component.index, scriptContext, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zu.mo(").append(')').toString());
        }
    }

}
