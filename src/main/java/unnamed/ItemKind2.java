/*
 * Defines a fixed set of ItemKind2 constants, each built once during class initialisation from its
 * own number, which the id field keeps only in scaled form. valuesA and valuesB hand the constants
 * out in creation order. The rest of the class is standalone static helpers: a packed-colour
 * blend, script handlers that pop or push values on a ScriptState's int and object stacks and
 * forward them to client subsystems, a shared-state setter, and a world-map option switch keyed by
 * stored ids.
 */
package unnamed;

/**
 * The constructor is package-private, so only code in this package can create kinds beyond the
 * constants below.
 */
public class ItemKind2 {

    /**
     * Only some constants are public; the rest can be reached only from this package.
     */
    public static final ItemKind2 kind106;
    /**
     * The only constant created at its declaration. Static initialisers run in textual order, so
     * it exists before the static block and comes first in the arrays from valuesA and valuesB.
     */
    static final ItemKind2 kind82 = new ItemKind2(82);
    static final ItemKind2 kind78;
    static final ItemKind2 kind0;
    static final ItemKind2 kind73;
    static final ItemKind2 kind49;
    static final ItemKind2 kind107;
    static final ItemKind2 kind112;
    static final ItemKind2 kind83;
    public static final ItemKind2 kind114;
    static final ItemKind2 kind43;
    static final ItemKind2 kind24;
    static final ItemKind2 kind90;
    static final ItemKind2 kind8;
    static final ItemKind2 kind72;
    static final ItemKind2 kind95;
    static final ItemKind2 kind116;
    static final ItemKind2 kind111;
    static final ItemKind2 kind85;
    static final ItemKind2 kind51;
    static final ItemKind2 kind30;
    static final ItemKind2 kind13;
    static final ItemKind2 kind109;
    static final ItemKind2 kind18;
    static final ItemKind2 kind45;
    static final ItemKind2 kind27;
    static final ItemKind2 kind113;
    static final ItemKind2 kind117;
    static final ItemKind2 kind56;
    static final ItemKind2 kind7;
    static final ItemKind2 kind87;
    static final ItemKind2 kind21;
    static final ItemKind2 kind80;
    static final ItemKind2 kind108;
    static final ItemKind2 kind81;
    static final ItemKind2 kind23;
    static final ItemKind2 kind122;
    static final ItemKind2 kind48;
    static final ItemKind2 kind120;
    static final ItemKind2 kind16;
    static final ItemKind2 kind58;
    static final ItemKind2 kind74;
    static final ItemKind2 kind57;
    static final ItemKind2 kind63;
    static final ItemKind2 kind36;
    public static final ItemKind2 kind33;
    static final ItemKind2 kind26;
    static final ItemKind2 kind5;
    public static final ItemKind2 kind14;
    static final ItemKind2 kind62;
    static final ItemKind2 kind53;
    static final ItemKind2 kind91;
    static final ItemKind2 kind4;
    static final ItemKind2 kind92;
    public static final ItemKind2 kind15;
    static final ItemKind2 kind89;
    static final ItemKind2 kind76;
    static final ItemKind2 kind19;
    static final ItemKind2 kind123;
    static final ItemKind2 kind59;
    static final ItemKind2 kind97;
    static final ItemKind2 kind1;
    static final ItemKind2 kind79;
    static final ItemKind2 kind100;
    static final ItemKind2 kind20;
    public static final ItemKind2 kind40;
    static final ItemKind2 kind39;
    static final ItemKind2 kind110;
    static final ItemKind2 kind66;
    static final ItemKind2 kind77;
    static final ItemKind2 kind34;
    static final ItemKind2 kind64;
    static final ItemKind2 kind31;
    static final ItemKind2 kind98;
    static final ItemKind2 kind119;
    static final ItemKind2 kind6;
    static final ItemKind2 kind96;
    static final ItemKind2 kind22;
    public static final ItemKind2 kind42;
    static final ItemKind2 kind115;
    static final ItemKind2 kind121;
    static final ItemKind2 kind68;
    static final ItemKind2 kind46;
    static final ItemKind2 kind101;
    static final ItemKind2 kind65;
    static final ItemKind2 kind12;
    static final ItemKind2 kind99;
    static final ItemKind2 kind70;
    static final ItemKind2 kind35;
    static final ItemKind2 kind69;
    static final ItemKind2 kind11;
    static final ItemKind2 kind37;
    static final ItemKind2 kind60;
    public static final ItemKind2 kind102;
    static final ItemKind2 kind118;
    static final ItemKind2 kind28;
    static final ItemKind2 kind2;
    static final ItemKind2 kind17;
    static final ItemKind2 kind55;
    static final ItemKind2 kind54;
    static final ItemKind2 kind84;
    static final ItemKind2 kind104;
    static final ItemKind2 kind103;
    static final ItemKind2 kind67;
    static final ItemKind2 kind124;
    static final ItemKind2 kind88;
    static final ItemKind2 kind61;
    static final ItemKind2 kind47;
    static final ItemKind2 kind44;
    static final ItemKind2 kind93;
    static final ItemKind2 kind71;
    static final ItemKind2 kind25;
    static final ItemKind2 kind3;
    static final ItemKind2 kind29;
    static final ItemKind2 kind41;
    static final ItemKind2 kind10;
    static final ItemKind2 kind9;
    static final ItemKind2 kind38;
    static final ItemKind2 kind86;
    static final ItemKind2 kind75;
    static final ItemKind2 kind94;
    static final ItemKind2 kind32;
    static final ItemKind2 kind50;
    static final ItemKind2 kind105;
    static final ItemKind2 kind52;

    static {
        // Kinds are created in this order, and valuesA and valuesB follow it after kind82, so a
        // kind's position in those arrays depends on this sequence.
        kind81 = new ItemKind2(81);
        kind106 = new ItemKind2(106);
        kind80 = new ItemKind2(80);
        kind121 = new ItemKind2(121);
        kind99 = new ItemKind2(99);
        kind11 = new ItemKind2(11);
        kind103 = new ItemKind2(103);
        kind60 = new ItemKind2(60);
        kind120 = new ItemKind2(120);
        kind112 = new ItemKind2(112);
        kind51 = new ItemKind2(51);
        kind43 = new ItemKind2(43);
        kind110 = new ItemKind2(110);
        kind24 = new ItemKind2(24);
        kind59 = new ItemKind2(59);
        kind76 = new ItemKind2(76);
        kind67 = new ItemKind2(67);
        kind108 = new ItemKind2(108);
        kind113 = new ItemKind2(113);
        kind17 = new ItemKind2(17);
        kind41 = new ItemKind2(41);
        kind75 = new ItemKind2(75);
        kind107 = new ItemKind2(107);
        kind15 = new ItemKind2(15);
        kind40 = new ItemKind2(40);
        kind102 = new ItemKind2(102);
        kind14 = new ItemKind2(14);
        kind64 = new ItemKind2(64);
        kind123 = new ItemKind2(123);
        kind37 = new ItemKind2(37);
        kind12 = new ItemKind2(12);
        kind78 = new ItemKind2(78);
        kind7 = new ItemKind2(7);
        kind32 = new ItemKind2(32);
        kind90 = new ItemKind2(90);
        kind27 = new ItemKind2(27);
        kind100 = new ItemKind2(100);
        kind29 = new ItemKind2(29);
        kind117 = new ItemKind2(117);
        kind98 = new ItemKind2(98);
        kind114 = new ItemKind2(114);
        kind55 = new ItemKind2(55);
        kind33 = new ItemKind2(33);
        kind48 = new ItemKind2(48);
        kind79 = new ItemKind2(79);
        kind96 = new ItemKind2(96);
        kind19 = new ItemKind2(19);
        kind72 = new ItemKind2(72);
        kind88 = new ItemKind2(88);
        kind111 = new ItemKind2(111);
        kind85 = new ItemKind2(85);
        kind68 = new ItemKind2(68);
        kind97 = new ItemKind2(97);
        kind83 = new ItemKind2(83);
        kind63 = new ItemKind2(63);
        kind28 = new ItemKind2(28);
        kind87 = new ItemKind2(87);
        kind8 = new ItemKind2(8);
        kind57 = new ItemKind2(57);
        kind93 = new ItemKind2(93);
        kind16 = new ItemKind2(16);
        kind74 = new ItemKind2(74);
        kind53 = new ItemKind2(53);
        kind92 = new ItemKind2(92);
        kind54 = new ItemKind2(54);
        kind34 = new ItemKind2(34);
        kind45 = new ItemKind2(45);
        kind116 = new ItemKind2(116);
        kind9 = new ItemKind2(9);
        kind42 = new ItemKind2(42);
        kind25 = new ItemKind2(25);
        kind56 = new ItemKind2(56);
        kind94 = new ItemKind2(94);
        kind101 = new ItemKind2(101);
        kind71 = new ItemKind2(71);
        kind26 = new ItemKind2(26);
        kind49 = new ItemKind2(49);
        kind38 = new ItemKind2(38);
        kind105 = new ItemKind2(105);
        kind23 = new ItemKind2(23);
        kind18 = new ItemKind2(18);
        kind119 = new ItemKind2(119);
        kind84 = new ItemKind2(84);
        kind70 = new ItemKind2(70);
        kind0 = new ItemKind2(0);
        kind109 = new ItemKind2(109);
        kind20 = new ItemKind2(20);
        kind66 = new ItemKind2(66);
        kind13 = new ItemKind2(13);
        kind52 = new ItemKind2(52);
        kind44 = new ItemKind2(44);
        kind50 = new ItemKind2(50);
        kind122 = new ItemKind2(122);
        kind10 = new ItemKind2(10);
        kind5 = new ItemKind2(5);
        kind115 = new ItemKind2(115);
        kind39 = new ItemKind2(39);
        kind86 = new ItemKind2(86);
        kind91 = new ItemKind2(91);
        kind62 = new ItemKind2(62);
        kind35 = new ItemKind2(35);
        kind36 = new ItemKind2(36);
        kind118 = new ItemKind2(118);
        kind61 = new ItemKind2(61);
        kind4 = new ItemKind2(4);
        kind21 = new ItemKind2(21);
        kind58 = new ItemKind2(58);
        kind3 = new ItemKind2(3);
        kind77 = new ItemKind2(77);
        kind6 = new ItemKind2(6);
        kind104 = new ItemKind2(104);
        kind22 = new ItemKind2(22);
        kind46 = new ItemKind2(46);
        kind69 = new ItemKind2(69);
        kind31 = new ItemKind2(31);
        kind65 = new ItemKind2(65);
        kind47 = new ItemKind2(47);
        kind95 = new ItemKind2(95);
        kind89 = new ItemKind2(89);
        kind124 = new ItemKind2(124);
        kind30 = new ItemKind2(30);
        kind2 = new ItemKind2(2);
        kind1 = new ItemKind2(1);
        kind73 = new ItemKind2(73);
    }

    /**
     * Holds the constructor argument multiplied by -182519693 with int wrap-around, not the plain
     * number; two kinds have equal ids exactly when their numbers are equal.
     */
    public final int id;

    /**
     * Builds a fresh array on each call, so a caller may reorder or overwrite it without affecting
     * the constants or other callers.
     */
    static ItemKind2[] valuesA() {
        return new ItemKind2[]{kind82, kind81, kind106, kind80, kind121, kind99, kind11,
                kind103, kind60, kind120, kind112, kind51, kind43, kind110, kind24, kind59,
                kind76, kind67, kind108, kind113, kind17, kind41, kind75, kind107,
                kind15, kind40, kind102, kind14, kind64, kind123, kind37, kind12,
                kind78, kind7, kind32, kind90, kind27, kind100, kind29, kind117, kind98,
                kind114, kind55, kind33, kind48, kind79, kind96, kind19, kind72, kind88,
                kind111, kind85, kind68, kind97, kind83, kind63, kind28, kind87, kind8,
                kind57, kind93, kind16, kind74, kind53, kind92, kind54, kind34, kind45,
                kind116, kind9, kind42, kind25, kind56, kind94, kind101, kind71, kind26,
                kind49, kind38, kind105, kind23, kind18, kind119, kind84, kind70,
                kind0, kind109, kind20, kind66, kind13, kind52, kind44, kind50,
                kind122, kind10, kind5, kind115, kind39, kind86, kind91, kind62,
                kind35, kind36, kind118, kind61, kind4, kind21, kind58, kind3, kind77,
                kind6, kind104, kind22, kind46, kind69, kind31, kind65, kind47, kind95,
                kind89, kind124, kind30, kind2, kind1, kind73};
    }

    /**
     * Returns the same contents in the same order as valuesA, also newly allocated on each call.
     */
    static ItemKind2[] valuesB() {
        return new ItemKind2[]{kind82, kind81, kind106, kind80, kind121, kind99, kind11,
                kind103, kind60, kind120, kind112, kind51, kind43, kind110, kind24, kind59,
                kind76, kind67, kind108, kind113, kind17, kind41, kind75, kind107,
                kind15, kind40, kind102, kind14, kind64, kind123, kind37, kind12,
                kind78, kind7, kind32, kind90, kind27, kind100, kind29, kind117, kind98,
                kind114, kind55, kind33, kind48, kind79, kind96, kind19, kind72, kind88,
                kind111, kind85, kind68, kind97, kind83, kind63, kind28, kind87, kind8,
                kind57, kind93, kind16, kind74, kind53, kind92, kind54, kind34, kind45,
                kind116, kind9, kind42, kind25, kind56, kind94, kind101, kind71, kind26,
                kind49, kind38, kind105, kind23, kind18, kind119, kind84, kind70,
                kind0, kind109, kind20, kind66, kind13, kind52, kind44, kind50,
                kind122, kind10, kind5, kind115, kind39, kind86, kind91, kind62,
                kind35, kind36, kind118, kind61, kind4, kind21, kind58, kind3, kind77,
                kind6, kind104, kind22, kind46, kind69, kind31, kind65, kind47, kind95,
                kind89, kind124, kind30, kind2, kind1, kind73};
    }

    /**
     * The multiplier is odd, so multiplication modulo 2^32 is one-to-one, and distinct numbers
     * give distinct stored ids even after overflow.
     */
    ItemKind2(int id) {
        try {
            this.id = -182519693 * id;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fc.<init>(" + ')');
        }
    }

    // Mixes two packed 16-bit colours field by field; alpha is the weight of b out of 128.
    static final int blendColour(int a, int b, int alpha, int dummy) {
        try {
            // Equal inputs return early; the arithmetic would give the same value anyway, since x
            // * (128 - alpha) + alpha * x is 128 * x, and shifting right by 7 gives x.
            if (a == b) {
                return a;
            } else {
                // An alpha of 0 returns the fields of a unchanged, and an alpha of 128 returns
                // those of b.
                int remaining = 128 - alpha;
                // Each field is mixed in place. The weighted sum is shifted right by 7 to divide
                // by 128, then masked, which drops bits that spill into the next field down. For
                // example, a = 0xFC00, b = 0 and alpha = 64 give 0xFC00 * 64 >> 7 = 0x7E00, which
                // masks to 0x7C00.
                int blueMixed = (a & 0xFC00) * remaining + alpha * (b & 0xFC00) >> 7 & 0xFC00;
                int redMixed = (a & 0x380) * remaining + alpha * (b & 0x380) >> 7 & 0x380;
                // For example, a = 0, b = 0x7F and alpha = 64 give 127 * 64 >> 7 = 63 in this low
                // field.
                int greenMixed = (a & 0x7F) * remaining + (b & 0x7F) * alpha >> 7 & 0x7F;
                return blueMixed | redMixed | greenMixed;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fc.s(" + ')');
        }
    }

    /**
     * Moves the stack pointer and writes 1 or 0 into the slot just below it, leaving a single flag
     * value as the new top.
     */
    static final void pushFlagOperand(ScriptState script, byte dummy) {
        try {
            int[] stack = script.intStack;
            int sp = script.stackPointer -= 795909107;
            // The result is 1 only when TaskScheduler.cameraMode times -1887280025 equals exactly
            // 4.
            if (4 == TaskScheduler.cameraMode * -1887280025) {
                stack[sp * 291343045 - 1] = 1;
            } else {
                stack[sp * 291343045 - 1] = 0;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fc.ale(" + ')');
        }
    }

    /**
     * Pops one int and stores it as the network sender's selection option value, then flushes the
     * pending frame and sends a packet, in that order. clientInfoSent is cleared last, so any
     * check of that flag after this call sees the info as not yet sent.
     */
    static final void resetSelection(ScriptState script, int dummy) {
        try {
            int offset = script.stackPointer -= -795909107;
            int value = script.intStack[offset * 291343045];
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.selectionOption, value, (byte) 0);
            client.pendingFrame.flush((byte) 114);
            TargetCalculator.sendPacket(1910230878);
            client.clientInfoSent = false;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fc.amm(" + ')');
        }
    }

    /**
     * Pops two strings, with the lower object-stack slot as the first argument, and one int. The
     * flag is true only for exactly 1, so 0, 2 or -1 all give false. The message goes out with an
     * empty third string and false as the last flag.
     */
    static final void invokeTwoStringOp(ScriptState script, byte dummy) {
        try {
            int offset = script.mark -= 612182766;
            String first = (String) script.objectStack[-644688825 * offset];
            String second = (String) script.objectStack[-644688825 * offset + 1];
            // The int-stack pointer is moved inside this expression by reassigning offset, so
            // after this line offset no longer indexes the object stack.
            boolean checked = (script.intStack[(offset = script.stackPointer -= -795909107) * 291343045] == 1);
            ScriptOpcodes2.sendServerMessage(first, second, "", checked, false, -764986616);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fc.ahn(" + ')');
        }
    }

    /**
     * Replaces MathUtil.sharedState for every reader of that field; a null argument is stored as
     * is.
     */
    static void setSharedState(ChatMode state, byte dummy) {
        try {
            MathUtil.sharedState = state;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fc.v(" + ')');
        }
    }

    /**
     * Compares id with the three stored option ids, each scaled by its own multiplier, in the
     * order A, B, C, and sets only the first match. Returns true when a flag was set, and false,
     * leaving all three unchanged, when none matches. If two stored ids are equal, only the
     * earlier option can be set through that id.
     */
    public static boolean setWorldMapOption(int id, boolean value, int dummy) {
        try {
            if (id == WorldMap.optionAId * -859319135) {
                WorldMap.optionA = value;
            } else if (id == 347009487 * WorldMap.optionBId) {
                WorldMap.optionB = value;
            } else {
                if (886640273 * WorldMap.optionCId != id) {
                    return false;
                }

                WorldMap.optionC = value;
            }

            return true;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fc.ej(" + ')');
        }
    }
}
