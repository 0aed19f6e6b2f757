/*
 * Defines a fixed set of 177 Code constants, each pairing an id with a small signed value, and
 * hands them out as arrays ordered by id. It also carries static helpers that work on shared
 * ScriptState fields: one pops a string from the object stack into a WidgetLookup, and two move
 * the int stack pointer in opposite directions, one of them also writing the cursor's configId.
 * Other helpers read a count-prefixed list of ints from a ByteStream into an IdMatcher, and pick
 * and send one of ten action packets over a ConnectionManager. Every method catches
 * RuntimeException and rethrows it through ErrorWrap.wrapException with a short tag naming the
 * method.
 */
package unnamed;

public class Code {
    /**
     * Each entryN constant is built with id N and a value from -2 to 32. Ids cover 0 to 176 with
     * no gaps or repeats, which is what lets getAll place entryN at index N. Declaration order is
     * mixed, but every constant is created once, during static initialization, in the order
     * written.
     */
    public static final Code entry15 = new Code(15, 8);
    /**
     * Holds the id only in its multiplied form, so reading the field directly gives the product,
     * not N. For example, entry0 stores 0, while entry1 stores -1181886871.
     */
    public final int id;
    /**
     * Holds the value in multiplied form, like id. Entries built with value 0, such as entry61 or
     * entry18, store 0, so a zero check on the raw field and on the plain value agree only for
     * zero.
     */
    public final int value;
    public static final Code entry84 = new Code(84, 2);
    public static final Code entry89 = new Code(89, 1);
    public static final Code entry82 = new Code(82, 10);
    public static final Code entry17 = new Code(17, 29);
    public static final Code entry64 = new Code(64, 8);
    public static final Code entry10 = new Code(10, -2);
    public static final Code entry87 = new Code(87, -2);
    public static final Code entry170 = new Code(170, 3);
    public static final Code entry109 = new Code(109, 5);
    public static final Code entry61 = new Code(61, 0);
    public static final Code entry136 = new Code(136, 3);
    public static final Code entry78 = new Code(78, 0);
    public static final Code entry106 = new Code(106, 2);
    public static final Code entry154 = new Code(154, 6);
    public static final Code entry71 = new Code(71, 10);
    public static final Code entry131 = new Code(131, 5);
    public static final Code entry148 = new Code(148, 4);
    public static final Code entry176 = new Code(176, 23);
    public static final Code entry37 = new Code(37, 2);
    public static final Code entry173 = new Code(173, 3);
    public static final Code entry7 = new Code(7, 2);
    public static final Code entry167 = new Code(167, 0);
    public static final Code entry24 = new Code(24, -1);
    public static final Code entry113 = new Code(113, 10);
    public static final Code entry18 = new Code(18, 0);
    public static final Code entry6 = new Code(6, 0);
    public static final Code entry83 = new Code(83, -2);
    public static final Code entry100 = new Code(100, 14);
    public static final Code entry43 = new Code(43, 1);
    public static final Code entry75 = new Code(75, 3);
    public static final Code entry29 = new Code(29, 0);
    public static final Code entry60 = new Code(60, 22);
    public static final Code entry139 = new Code(139, 2);
    public static final Code entry102 = new Code(102, -1);
    public static final Code entry96 = new Code(96, 6);
    public static final Code entry162 = new Code(162, -1);
    public static final Code entry59 = new Code(59, 8);
    public static final Code entry93 = new Code(93, -1);
    public static final Code entry9 = new Code(9, -2);
    public static final Code entry161 = new Code(161, -2);
    public static final Code entry175 = new Code(175, 3);
    public static final Code entry88 = new Code(88, -2);
    public static final Code entry144 = new Code(144, 10);
    public static final Code entry133 = new Code(133, 12);
    public static final Code entry168 = new Code(168, 4);
    public static final Code entry34 = new Code(34, 3);
    public static final Code entry4 = new Code(4, -1);
    public static final Code entry63 = new Code(63, -1);
    public static final Code entry58 = new Code(58, -2);
    public static final Code entry157 = new Code(157, 10);
    public static final Code entry69 = new Code(69, -1);
    public static final Code entry92 = new Code(92, -1);
    public static final Code entry127 = new Code(127, 4);
    public static final Code entry99 = new Code(99, -2);
    public static final Code entry19 = new Code(19, 2);
    public static final Code entry8 = new Code(8, 25);
    public static final Code entry21 = new Code(21, -2);
    public static final Code entry55 = new Code(55, 4);
    public static final Code entry76 = new Code(76, 10);
    public static final Code entry126 = new Code(126, 1);
    public static final Code entry86 = new Code(86, 19);
    public static final Code entry147 = new Code(147, 10);
    public static final Code entry79 = new Code(79, 0);
    public static final Code entry85 = new Code(85, 1);
    public static final Code entry143 = new Code(143, 8);
    public static final Code entry98 = new Code(98, 6);
    public static final Code entry39 = new Code(39, 4);
    public static final Code entry155 = new Code(155, 18);
    public static final Code entry130 = new Code(130, 10);
    public static final Code entry108 = new Code(108, 8);
    public static final Code entry165 = new Code(165, -2);
    public static final Code entry30 = new Code(30, -1);
    public static final Code entry150 = new Code(150, 5);
    public static final Code entry38 = new Code(38, -1);
    public static final Code entry169 = new Code(169, 2);
    public static final Code entry172 = new Code(172, 3);
    public static final Code entry123 = new Code(123, 8);
    public static final Code entry48 = new Code(48, 7);
    public static final Code entry65 = new Code(65, -1);
    public static final Code entry120 = new Code(120, 1);
    public static final Code entry112 = new Code(112, -1);
    public static final Code entry95 = new Code(95, 3);
    public static final Code entry118 = new Code(118, 21);
    public static final Code entry52 = new Code(52, -1);
    public static final Code entry72 = new Code(72, 1);
    public static final Code entry35 = new Code(35, 1);
    public static final Code entry2 = new Code(2, 5);
    public static final Code entry97 = new Code(97, -2);
    public static final Code entry141 = new Code(141, 9);
    public static final Code entry91 = new Code(91, 28);
    public static final Code entry166 = new Code(166, -2);
    public static final Code entry20 = new Code(20, 25);
    public static final Code entry33 = new Code(33, 20);
    public static final Code entry110 = new Code(110, -1);
    public static final Code entry153 = new Code(153, 0);
    public static final Code entry54 = new Code(54, 0);
    public static final Code entry73 = new Code(73, -2);
    public static final Code entry28 = new Code(28, -2);
    public static final Code entry27 = new Code(27, 6);
    public static final Code entry51 = new Code(51, 6);
    public static final Code entry49 = new Code(49, 8);
    public static final Code entry57 = new Code(57, 6);
    public static final Code entry16 = new Code(16, -2);
    public static final Code entry105 = new Code(105, 2);
    public static final Code entry115 = new Code(115, 32);
    public static final Code entry80 = new Code(80, -2);
    public static final Code entry74 = new Code(74, -2);
    public static final Code entry22 = new Code(22, -1);
    public static final Code entry149 = new Code(149, 0);
    public static final Code entry68 = new Code(68, 1);
    public static final Code entry66 = new Code(66, -2);
    public static final Code entry128 = new Code(128, 6);
    public static final Code entry94 = new Code(94, -1);
    public static final Code entry122 = new Code(122, -1);
    public static final Code entry104 = new Code(104, 2);
    public static final Code entry31 = new Code(31, 0);
    public static final Code entry111 = new Code(111, 4);
    public static final Code entry129 = new Code(129, -1);
    public static final Code entry0 = new Code(0, 8);
    public static final Code entry46 = new Code(46, 0);
    public static final Code entry40 = new Code(40, 4);
    public static final Code entry135 = new Code(135, 6);
    public static final Code entry107 = new Code(107, 2);
    public static final Code entry12 = new Code(12, 6);
    public static final Code entry11 = new Code(11, -1);
    public static final Code entry26 = new Code(26, 6);
    public static final Code entry158 = new Code(158, -1);
    public static final Code entry53 = new Code(53, -2);
    public static final Code entry142 = new Code(142, 9);
    public static final Code entry1 = new Code(1, -2);
    public static final Code entry3 = new Code(3, -1);
    public static final Code entry160 = new Code(160, -1);
    public static final Code entry174 = new Code(174, -2);
    public static final Code entry116 = new Code(116, -2);
    public static final Code entry47 = new Code(47, 7);
    public static final Code entry125 = new Code(125, 3);
    public static final Code entry145 = new Code(145, 6);
    public static final Code entry44 = new Code(44, -2);
    public static final Code entry23 = new Code(23, 2);
    public static final Code entry45 = new Code(45, 2);
    public static final Code entry103 = new Code(103, 8);
    public static final Code entry42 = new Code(42, 12);
    public static final Code entry140 = new Code(140, 8);
    public static final Code entry117 = new Code(117, 8);
    public static final Code entry101 = new Code(101, -2);
    public static final Code entry50 = new Code(50, 0);
    public static final Code entry134 = new Code(134, 4);
    public static final Code entry114 = new Code(114, 6);
    public static final Code entry159 = new Code(159, 3);
    public static final Code entry152 = new Code(152, -1);
    public static final Code entry171 = new Code(171, -2);
    public static final Code entry81 = new Code(81, 0);
    public static final Code entry70 = new Code(70, 1);
    public static final Code entry124 = new Code(124, 3);
    public static final Code entry41 = new Code(41, 2);
    public static final Code entry138 = new Code(138, 1);
    public static final Code entry119 = new Code(119, 2);
    public static final Code entry121 = new Code(121, 7);
    public static final Code entry90 = new Code(90, -2);
    public static final Code entry62 = new Code(62, 0);
    public static final Code entry36 = new Code(36, -2);
    public static final Code entry77 = new Code(77, 6);
    public static final Code entry164 = new Code(164, 4);
    public static final Code entry5 = new Code(5, 5);
    public static final Code entry151 = new Code(151, 4);
    public static final Code entry13 = new Code(13, 11);
    public static final Code entry132 = new Code(132, -1);
    public static final Code entry14 = new Code(14, 1);
    public static final Code entry56 = new Code(56, 9);
    public static final Code entry156 = new Code(156, -2);
    public static final Code entry32 = new Code(32, 6);
    public static final Code entry163 = new Code(163, 10);
    public static final Code entry25 = new Code(25, 6);
    public static final Code entry146 = new Code(146, 19);
    public static final Code entry67 = new Code(67, -2);
    public static final Code entry137 = new Code(137, -2);
    
    // Both values are kept multiplied by fixed keys; readers multiply them back.
    Code(final int id, final int value) {
        // Each multiplication wraps in 32-bit int arithmetic instead of failing on overflow. Both
        // keys are odd, so each product still maps back to exactly one original number.
        try {
            this.id = id * -1181886871;
            this.value = value * -1405660987;
        }
        catch (RuntimeException runtimeException) {
            // Any RuntimeException raised while building an instance is rethrown through ErrorWrap
            // with a fixed tag for the constructor. The same pattern closes every method below.
            throw ErrorWrap.wrapException(runtimeException, new StringBuilder().append("lq.<init>(").append(')').toString());
        }
    }
    
    /**
     * Builds a new 177-element array on every call, with entryN at index N. A caller may reorder
     * or overwrite slots without affecting other callers, but the elements are the shared
     * constants themselves. The check argument plays no part in the result.
     */
    public static Code[] getAll(int check) {
        return new Code[] { 
            Code.entry0, Code.entry1, Code.entry2, Code.entry3, Code.entry4, 
            Code.entry5, Code.entry6, Code.entry7, Code.entry8, Code.entry9, 
            Code.entry10, Code.entry11, Code.entry12, Code.entry13, Code.entry14, 
            Code.entry15, Code.entry16, Code.entry17, Code.entry18, Code.entry19, 
            Code.entry20, Code.entry21, Code.entry22, Code.entry23, Code.entry24, 
            Code.entry25, Code.entry26, Code.entry27, Code.entry28, Code.entry29, 
            Code.entry30, Code.entry31, Code.entry32, Code.entry33, Code.entry34, 
            Code.entry35, Code.entry36, Code.entry37, Code.entry38, Code.entry39, 
            Code.entry40, Code.entry41, Code.entry42, Code.entry43, Code.entry44, 
            Code.entry45, Code.entry46, Code.entry47, Code.entry48, Code.entry49, 
            Code.entry50, Code.entry51, Code.entry52, Code.entry53, Code.entry54, 
            Code.entry55, Code.entry56, Code.entry57, Code.entry58, Code.entry59, 
            Code.entry60, Code.entry61, Code.entry62, Code.entry63, Code.entry64, 
            Code.entry65, Code.entry66, Code.entry67, Code.entry68, Code.entry69, 
            Code.entry70, Code.entry71, Code.entry72, Code.entry73, Code.entry74, 
            Code.entry75, Code.entry76, Code.entry77, Code.entry78, Code.entry79, 
            Code.entry80, Code.entry81, Code.entry82, Code.entry83, Code.entry84, 
            Code.entry85, Code.entry86, Code.entry87, Code.entry88, Code.entry89, 
            Code.entry90, Code.entry91, Code.entry92, Code.entry93, Code.entry94, 
            Code.entry95, Code.entry96, Code.entry97, Code.entry98, Code.entry99, 
            Code.entry100, Code.entry101, Code.entry102, Code.entry103, Code.entry104, 
            Code.entry105, Code.entry106, Code.entry107, Code.entry108, Code.entry109, 
            Code.entry110, Code.entry111, Code.entry112, Code.entry113, Code.entry114, 
            Code.entry115, Code.entry116, Code.entry117, Code.entry118, Code.entry119, 
            Code.entry120, Code.entry121, Code.entry122, Code.entry123, Code.entry124, 
            Code.entry125, Code.entry126, Code.entry127, Code.entry128, Code.entry129, 
            Code.entry130, Code.entry131, Code.entry132, Code.entry133, Code.entry134, 
            Code.entry135, Code.entry136, Code.entry137, Code.entry138, Code.entry139, 
            Code.entry140, Code.entry141, Code.entry142, Code.entry143, Code.entry144, 
            Code.entry145, Code.entry146, Code.entry147, Code.entry148, Code.entry149, 
            Code.entry150, Code.entry151, Code.entry152, Code.entry153, Code.entry154, 
            Code.entry155, Code.entry156, Code.entry157, Code.entry158, Code.entry159, 
            Code.entry160, Code.entry161, Code.entry162, Code.entry163, Code.entry164, 
            Code.entry165, Code.entry166, Code.entry167, Code.entry168, Code.entry169, 
            Code.entry170, Code.entry171, Code.entry172, Code.entry173, Code.entry174, 
            Code.entry175, Code.entry176 
        };
    }
    
    /**
     * Returns the same contents in the same id order as getAll. Each call again allocates a fresh
     * array around the shared constants.
     */
    public static Code[] getAllCopy() {
        return new Code[] { 
            Code.entry0, Code.entry1, Code.entry2, Code.entry3, Code.entry4, 
            Code.entry5, Code.entry6, Code.entry7, Code.entry8, Code.entry9, 
            Code.entry10, Code.entry11, Code.entry12, Code.entry13, Code.entry14, 
            Code.entry15, Code.entry16, Code.entry17, Code.entry18, Code.entry19, 
            Code.entry20, Code.entry21, Code.entry22, Code.entry23, Code.entry24, 
            Code.entry25, Code.entry26, Code.entry27, Code.entry28, Code.entry29, 
            Code.entry30, Code.entry31, Code.entry32, Code.entry33, Code.entry34, 
            Code.entry35, Code.entry36, Code.entry37, Code.entry38, Code.entry39, 
            Code.entry40, Code.entry41, Code.entry42, Code.entry43, Code.entry44, 
            Code.entry45, Code.entry46, Code.entry47, Code.entry48, Code.entry49, 
            Code.entry50, Code.entry51, Code.entry52, Code.entry53, Code.entry54, 
            Code.entry55, Code.entry56, Code.entry57, Code.entry58, Code.entry59, 
            Code.entry60, Code.entry61, Code.entry62, Code.entry63, Code.entry64, 
            Code.entry65, Code.entry66, Code.entry67, Code.entry68, Code.entry69, 
            Code.entry70, Code.entry71, Code.entry72, Code.entry73, Code.entry74, 
            Code.entry75, Code.entry76, Code.entry77, Code.entry78, Code.entry79, 
            Code.entry80, Code.entry81, Code.entry82, Code.entry83, Code.entry84, 
            Code.entry85, Code.entry86, Code.entry87, Code.entry88, Code.entry89, 
            Code.entry90, Code.entry91, Code.entry92, Code.entry93, Code.entry94, 
            Code.entry95, Code.entry96, Code.entry97, Code.entry98, Code.entry99, 
            Code.entry100, Code.entry101, Code.entry102, Code.entry103, Code.entry104, 
            Code.entry105, Code.entry106, Code.entry107, Code.entry108, Code.entry109, 
            Code.entry110, Code.entry111, Code.entry112, Code.entry113, Code.entry114, 
            Code.entry115, Code.entry116, Code.entry117, Code.entry118, Code.entry119, 
            Code.entry120, Code.entry121, Code.entry122, Code.entry123, Code.entry124, 
            Code.entry125, Code.entry126, Code.entry127, Code.entry128, Code.entry129, 
            Code.entry130, Code.entry131, Code.entry132, Code.entry133, Code.entry134, 
            Code.entry135, Code.entry136, Code.entry137, Code.entry138, Code.entry139, 
            Code.entry140, Code.entry141, Code.entry142, Code.entry143, Code.entry144, 
            Code.entry145, Code.entry146, Code.entry147, Code.entry148, Code.entry149, 
            Code.entry150, Code.entry151, Code.entry152, Code.entry153, Code.entry154, 
            Code.entry155, Code.entry156, Code.entry157, Code.entry158, Code.entry159, 
            Code.entry160, Code.entry161, Code.entry162, Code.entry163, Code.entry164, 
            Code.entry165, Code.entry166, Code.entry167, Code.entry168, Code.entry169, 
            Code.entry170, Code.entry171, Code.entry172, Code.entry173, Code.entry174, 
            Code.entry175, Code.entry176 
        };
    }
    
    /**
     * Reads a count followed by that many ints from byteStream, and returns them in stream order
     * inside a new IdMatcher. For example, a stream holding 2, 7, 9 yields an IdMatcher over {7,
     * 9}. A count of 0 gives an empty array and reads nothing further. The b argument plays no
     * part in the result.
     */
    public static IdMatcher readIntArray(final ByteStream byteStream, final byte b) {
        try {
            // The count is read with the same readValue argument as each element, so it uses the
            // same encoding as the items that follow. A negative count makes the array allocation
            // throw NegativeArraySizeException, which the catch below wraps.
            final int format = byteStream.readValue(-438436456);
            final int[] array = new int[format];
            for (int i = 0; i < format; ++i) {
                // Elements are read strictly after the count and one at a time. The stream
                // position therefore ends just past the last element, ready for the caller's next
                // read.
                array[i] = byteStream.readValue(-438436456);
            }
            return new IdMatcher(array);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, new StringBuilder().append("lq.f(").append(')').toString());
        }
    }
    
    /**
     * Raises the stored stackPointer by the same fixed step that storeLocalValue subtracts.
     * Calling one of each, in either order, leaves the stored pointer unchanged. The n argument
     * plays no part.
     */
    static final void adjustStackPointer(final ScriptState scriptState, final int n) {
        try {
            final ScriptState scriptState2 = scriptState;
            // The pointer is changed in its multiplied form. Because int arithmetic wraps, adding
            // the step here and subtracting it in storeLocalValue cancel exactly, even across
            // overflow.
            scriptState2.stackPointer -= -795909107;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, new StringBuilder().append("lq.vg(").append(')').toString());
        }
    }
    
    /**
     * Takes the string at the new top of the object stack and replaces scriptState.handlerState
     * with a lookup built from it.
     */
    static final void pushNamedString(final ScriptState scriptState, final int n) {
        try {
            // The compound assignment runs before the index is worked out, so mark is lowered
            // first. The slot read is the one at the lowered mark after multiplying back. If that
            // slot holds anything other than a String, the cast throws ClassCastException, which
            // is wrapped below.
            final String obj = (String)scriptState.objectStack[(scriptState.mark -= 306091383) * -644688825];
            // The previous handlerState is replaced outright, not merged, so anything it held is
            // no longer reachable from scriptState after this call.
            scriptState.handlerState = new WidgetLookup(obj, true);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, new StringBuilder().append("lq.ais(").append(')').toString());
        }
    }
    
    /**
     * Writes the decoded configId of scriptState.cursor into the int stack.
     */
    static final void storeLocalValue(final ScriptState scriptState, final int n) {
        try {
            // stackPointer is lowered before the index is computed. The write then goes to one
            // slot below the lowered pointer, after multiplying it back. configId is multiplied
            // back by its own key before storing, so the stack receives the plain number rather
            // than the stored product.
            scriptState.intStack[(scriptState.stackPointer -= 795909107) * 291343045 - 1] = scriptState.cursor.configId * -1687164363;
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, new StringBuilder().append("lq.aue(").append(')').toString());
        }
    }
    
    // Sends the packet that belongs to action number n (1 to 10); other values send nothing.
    static void sendByType(final ConnectionManager connectionManager, final SlotTable slotTable, final int n, final int n2, final int n3, final int n4) {
        try {
            // All ten branches follow one pattern: build a buffer for the matching PacketType
            // using the connection's cipher, write n2, n3 and the slot id, then send it. The tests
            // are separate ifs rather than else-ifs, but n can equal only one constant, so at most
            // one packet goes out. For example, n = 3 sends only action3, while n = 0 or n = 11
            // passes every test and returns without sending.
            if (1 == n) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action1, connectionManager.cipher, (byte)58);
                // slotTable.slotId is multiplied back by the same key in every branch. The operand
                // order differs between branches, but the product is the same, so each packet
                // carries the same slot number for the same table.
                ActionPacketWriter.writeArguments(packet, n2, n3, slotTable.slotId * 89162205, (byte)8);
                // The buffer is sent only after writeArguments has filled it, so the packet leaves
                // with all three arguments in place. Each branch passes its own byte constant to
                // both create and send.
                connectionManager.send(packet, (byte)35);
            }
            if (2 == n) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action2, connectionManager.cipher, (byte)32);
                ActionPacketWriter.writeArguments(packet, n2, n3, 89162205 * slotTable.slotId, (byte)8);
                connectionManager.send(packet, (byte)-81);
            }
            if (n == 3) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action3, connectionManager.cipher, (byte)71);
                ActionPacketWriter.writeArguments(packet, n2, n3, 89162205 * slotTable.slotId, (byte)8);
                connectionManager.send(packet, (byte)40);
            }
            if (n == 4) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action4, connectionManager.cipher, (byte)76);
                ActionPacketWriter.writeArguments(packet, n2, n3, 89162205 * slotTable.slotId, (byte)8);
                connectionManager.send(packet, (byte)-124);
            }
            if (n == 5) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action5, connectionManager.cipher, (byte)126);
                ActionPacketWriter.writeArguments(packet, n2, n3, 89162205 * slotTable.slotId, (byte)8);
                connectionManager.send(packet, (byte)-70);
            }
            if (6 == n) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action6, connectionManager.cipher, (byte)100);
                ActionPacketWriter.writeArguments(packet, n2, n3, slotTable.slotId * 89162205, (byte)8);
                connectionManager.send(packet, (byte)-16);
            }
            if (n == 7) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action7, connectionManager.cipher, (byte)107);
                ActionPacketWriter.writeArguments(packet, n2, n3, slotTable.slotId * 89162205, (byte)8);
                connectionManager.send(packet, (byte)-71);
            }
            if (8 == n) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action8, connectionManager.cipher, (byte)12);
                ActionPacketWriter.writeArguments(packet, n2, n3, slotTable.slotId * 89162205, (byte)8);
                connectionManager.send(packet, (byte)-68);
            }
            if (n == 9) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action9, connectionManager.cipher, (byte)127);
                ActionPacketWriter.writeArguments(packet, n2, n3, 89162205 * slotTable.slotId, (byte)8);
                connectionManager.send(packet, (byte)23);
            }
            if (n == 10) {
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action10, connectionManager.cipher, (byte)111);
                ActionPacketWriter.writeArguments(packet, n2, n3, slotTable.slotId * 89162205, (byte)8);
                connectionManager.send(packet, (byte)21);
            }
        }
        catch (RuntimeException runtimeException) {
            // Failures from packet creation, argument writing or sending all surface here, wrapped
            // with a single tag. The caller cannot tell from the tag alone which of the ten
            // branches failed.
            throw ErrorWrap.wrapException(runtimeException, new StringBuilder().append("lq.kq(").append(')').toString());
        }
    }
}
