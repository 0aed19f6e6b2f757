/*
 * Decodes an opcode stream into a 400-entry boolean flag table and also hosts several unrelated
 * static script operations. The loop methods read one opcode at a time until a zero opcode and
 * hand each one to decodeOpcode. In decodeOpcode, opcode 2 allocates a new table and sets the
 * listed indices, opcode 3 consumes its payload without storing it, and any other opcode reads
 * nothing more. flags stays null until an opcode 2 arrives. Several static methods take operands
 * from a ScriptState's int stack, call into other classes and write a result back.
 */
package unnamed;

public class FlagConfig {
    /**
     * Null until an opcode 2 is decoded; each opcode 2 replaces it with a fresh array, so flags
     * set by an earlier opcode 2 are dropped.
     */
    public boolean[] flags;

    /**
     * Decodes one opcode the same way as decodeOpcode, but without the exception wrapping.
     */
    void readOpcode(ByteStream buffer, int opcode) {
        if (2 == opcode) {
            flags = new boolean[400];
            int count = buffer.readUnsignedShort(-1947696038);
            for (int index = 0; index < count; index++) {
                // Each index read must be below 400, or the store throws
                // ArrayIndexOutOfBoundsException; a repeated index just sets the same entry again.
                flags[buffer.readUnsignedShort(-1360525709)] = true;
            }
        } else if (opcode == 3) {
            // Opcode 3's payload is one byte, a count, then count pairs of a short and a byte, all
            // read only to move the buffer past them.
            buffer.readUnsignedByte(-438436456);
            int count = buffer.readUnsignedShort(-2019881140);
            for (int index = 0; index < count; index++) {
                buffer.readUnsignedShort(-1698987390);
                buffer.readUnsignedByte(-438436456);
            }
        }
    }

    FlagConfig() {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.<init>(").append(')').toString());
        }
    }

    /**
     * The loop methods call this decoder; a RuntimeException from the reads, such as an
     * out-of-range flag index, is rethrown through ErrorWrap.wrapException with a method label.
     */
    void decodeOpcode(ByteStream buffer, int opcode, int dummy) {
        try {
            if (2 == opcode) {
                // For example, a count of 2 followed by 5 and 17 leaves flags[5] and flags[17]
                // true and the other 398 entries false.
                flags = new boolean[400];
                int count = buffer.readUnsignedShort(-1522428952);
                for (int index = 0; index < count; index++) {
                    flags[buffer.readUnsignedShort(-1103269001)] = true;
                }
            } else if (opcode == 3) {
                // Entries of this opcode are read and discarded
                buffer.readUnsignedByte(-438436456);
                int count = buffer.readUnsignedShort(-1712275658);
                for (int index = 0; index < count; index++) {
                    buffer.readUnsignedShort(-805725898);
                    buffer.readUnsignedByte(-438436456);
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.w(").append(')').toString());
        }
    }

    /**
     * Reads opcodes and passes each to decodeOpcode until it reads a zero opcode, so the block in
     * the buffer must end with one.
     */
    void readAll(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, 328748526);
        }
    }

    /**
     * Same branch logic as decodeOpcode, without the exception wrapping.
     */
    void parseOpcode(ByteStream buffer, int opcode) {
        if (2 == opcode) {
            flags = new boolean[400];
            int count = buffer.readUnsignedShort(-1122306009);
            for (int index = 0; index < count; index++) {
                flags[buffer.readUnsignedShort(-2086473380)] = true;
            }
        } else if (opcode == 3) {
            buffer.readUnsignedByte(-438436456);
            int count = buffer.readUnsignedShort(-719271710);
            for (int index = 0; index < count; index++) {
                buffer.readUnsignedShort(-2090060454);
                buffer.readUnsignedByte(-438436456);
            }
        }
    }

    /**
     * Same terminator loop as readAll.
     */
    void parseAll(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, 1672737862);
        }
    }

    /**
     * Same terminator loop as readAll, but a RuntimeException raised while decoding is rethrown
     * through ErrorWrap.wrapException.
     */
    void decode(ByteStream buffer, byte dummy) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-438436456);
                if (opcode == 0) {
                    return;
                }
                decodeOpcode(buffer, opcode, 38346222);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.p(").append(')').toString());
        }
    }

    /**
     * Same terminator loop as readAll.
     */
    void load(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, -804706305);
        }
    }

    /**
     * Same branch logic as decodeOpcode, without the exception wrapping.
     */
    void handleOpcode(ByteStream buffer, int opcode) {
        if (2 == opcode) {
            flags = new boolean[400];
            int count = buffer.readUnsignedShort(-1053472049);
            for (int index = 0; index < count; index++) {
                flags[buffer.readUnsignedShort(-1240933046)] = true;
            }
        } else if (opcode == 3) {
            buffer.readUnsignedByte(-438436456);
            int count = buffer.readUnsignedShort(-1008432737);
            for (int index = 0; index < count; index++) {
                buffer.readUnsignedShort(-1876388980);
                buffer.readUnsignedByte(-438436456);
            }
        }
    }

    /**
     * Uses the two topmost ints. The lower one selects a component through ModelSpawn.unitCache
     * and the upper one selects a row of that component's varpThresholds. Column 0 of that row
     * overwrites the lower slot, and dropping the upper slot leaves that value on top.
     */
    static void firstEntryOp(ScriptState state, int dummy) {
        try {
            state.intStack[state.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.getComponent(state.intStack[state.stackPointer * 291343045 - 2], (byte) -44).varpThresholds[state.intStack[291343045 * state.stackPointer
                    - 1]][0];
            state.stackPointer -= -795909107;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.x(").append(')').toString());
        }
    }

    /**
     * Consumes two ints, first below second, and leaves PositionHolder.sumWeighted(first, second)
     * in their place.
     */
    static final void computeOp(ScriptState state, int dummy) {
        try {
            state.stackPointer -= -1591818214;
            int first = state.intStack[state.stackPointer * 291343045];
            int second = state.intStack[state.stackPointer * 291343045 + 1];
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = PositionHolder.sumWeighted(first, second, true, false, -1273696598);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.vn(").append(')').toString());
        }
    }

    /**
     * Switches the camera controller to STANDARD via addSegmentIndexed and then sets
     * client.modeChanged. The controller must be a KeyframeTrack2, or the cast throws
     * ClassCastException.
     */
    static final void resetModeOp(ScriptState state, int dummy) {
        try {
            if (!AnimatedSprite.sharedInstance.getCameraCyclerMode(-543853973).isEnabledChecked((byte) 62)) {
                // This is thrown inside the try, so it reaches the caller wrapped by ErrorWrap
                // like any other failure, and the mode change below is not made.
                throw new RuntimeException();
            }
            ((KeyframeTrack2) AnimatedSprite.sharedInstance.getController(1091194006)).addSegmentIndexed(ControllerMode.STANDARD, -1, 0.0F, 420734235);
            client.modeChanged = true;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.akq(").append(')').toString());
        }
    }

    /**
     * Runs EventQueues.primaryQueue.process once and wraps any RuntimeException it throws.
     */
    static void processTasks(int dummy) {
        try {
            EventQueues.primaryQueue.process((byte) -67);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.u(").append(')').toString());
        }
    }

    /**
     * Returns ScriptOps.checkPermission for the request, with null as the second argument.
     */
    static boolean submitRequest(PathTester request, int dummy) {
        try {
            return ScriptOps.checkPermission(request, null, (byte) 3);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.q(").append(')').toString());
        }
    }

    /**
     * Replaces the top int with its low 14 bits, so 0x12345 becomes 0x2345. Values from 0 to 16383
     * pass through unchanged, and negative values come out non-negative, so -1 gives 16383.
     */
    static final void mask14Op(ScriptState state, int dummy) {
        try {
            int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = value & 0x3fff;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("rm.ua(").append(')').toString());
        }
    }
}
