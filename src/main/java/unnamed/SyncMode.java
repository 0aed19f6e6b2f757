/*
 * Holds identity-only SyncMode markers plus static helpers for the script stack and for decoding
 * NPC update blocks. The constructor stores nothing, so the static instances can be told apart
 * only by reference. decodeUpdate takes one entity's flag word and reads each present block from
 * the shared BitBuffer in one fixed order. It applies each block to the Npc and keeps some raw
 * blocks in PlayerSync by slot. The stack helpers read and write ScriptState.intStack in place.
 */
package unnamed;

public class SyncMode {

    public static final SyncMode MODE_NONE;
    public static final SyncMode MODE_KEYED;
    public static ArchiveCache callbackHandler;

    SyncMode() {
        try {
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "er.<init>(" + ')');
        }
    }

    /**
     * Passes val to NetworkSocket.queue.enqueue. The second parameter is not read.
     */
    static void setSlot(final int val, final int dummy) {
        try {
            NetworkSocket.queue.enqueue(val, -1460557194);
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "er.q(" + ')');
        }
    }

    static final void adjustStack(final ScriptState state, final int dummy) {
        try {
            // Moves only frameCount by a fixed step; intStack and stackPointer are left unchanged.
            state.frameCount -= 779046843;
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "er.aw(" + ')');
        }
    }

    static final void pushClockOffset(final ScriptState state, final int dummy) {
        try {
            // The cast binds tighter than the shift. client.clockTime is first cut to its low 32
            // bits, then shifted right by 3, a floor division by 8: a clock of 80 pushes 10.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int) client.clockTime >> 3;
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "er.aij(" + ')');
        }
    }

    /**
     * A block is read only when its bit is set in flags. Blocks follow one another in the buffer
     * with no lengths or markers between them. The checks must therefore keep exactly this order,
     * and each read must use the matching reader, or every later block is misread.
     */
    static final void decodeUpdate(final BitBuffer buffer, final int slot, final Npc entity, final int flags, final int dummy) {
        try {
            if ((flags & 0x8000) != 0) {
                // Slot-update block, repeated for bits 0x8, 0x80000, 0x100000 and 0x4000 with
                // other readers and last updateSlot index (1 here, then 0, 4, 3, 2). It reads a
                // 16-bit id, where 65535 means none and becomes -1, then a delay and a packed
                // byte.
                final int raw = buffer.readShortOffsetBE(-1543678350);
                int delay = buffer.readOffsetSigned((byte) 77);
                int effectId = raw == 65535 ? -1 : raw;
                final int packed = buffer.readUByte(-438436456);
                // Packed byte: bits 0-2 are the duration, bits 3-6 the type with 15 meaning none,
                // and bit 7 the flag. Example: 0xFA (250) gives duration 2, type 31 & 15 = 15 so
                // slotIdx -1, and flag true.
                int duration = packed & 7;
                int type = packed >> 3 & 0xF;
                int slotIdx = (type == 15) ? -1 : type;
                final boolean flag = (packed >> 7 & 1) == 1;
                entity.updateSlot(effectId, delay, duration, slotIdx, flag, 1, 1669313405);
            }
            if ((flags & 0x200000) != 0) {
                // The count is one unsigned byte, so at most 255 pairs. A count of 0 still passes
                // empty arrays on.
                final int count = buffer.readUByte(-438436456);
                final int[] indices = new int[count];
                final int[] values = new int[count];
                for (int i = 0; i < count; ++i) {
                    final int idxVal = buffer.readShort((short) 1797);
                    // When both top bits are set, the value is the high half of a 32-bit index and
                    // the next unsigned short is the low half. For example, 0xC001 then 0x0203
                    // gives 0xC0010203.
                    if (49152 == (idxVal & 0xC000)) {
                        indices[i] = idxVal << 16 | buffer.readUShortB(-1762982044);
                    } else {
                        indices[i] = idxVal;
                    }
                    values[i] = buffer.readUShortB(-747685236);
                }
                entity.applyAppearance(indices, values, 1978980576);
            }
            if (0 != (flags & 0x40000)) {
                entity.flagDirty = (buffer.readUByte(-438436456) == 1);
            }
            if ((flags & 0x8) != 0) {
                final int raw = buffer.readShort((short) 8079);
                int delay = buffer.readOffsetUnsigned(-2116265991);
                int effectId = raw == 65535 ? -1 : raw;
                final int packed = buffer.readUByteB(658723393);
                int duration = packed & 7;
                int type = packed >> 3 & 0xF;
                int slotIdx = (type == 15) ? -1 : type;
                final boolean flag = (packed >> 7 & 1) == 1;
                entity.updateSlot(effectId, delay, duration, slotIdx, flag, 0, 484710572);
            }
            if ((flags & 0x2) != 0) {
                // First list, counted by a smart value; a count of 0 or less skips it.
                int outer = buffer.readSmart(-1869425159);
                if (outer > 0) {
                    for (int i = 0; i < outer; ++i) {
                        int x = -1;
                        int y = -1;
                        int count = -1;
                        int val = buffer.readSmartShort(-1344748256);
                        int type;
                        // Entry forms depend on the first value. 32767 reads val, type, x and
                        // count again as smart shorts. 32766 means no val (-1) and takes type from
                        // a plain byte. Any other value is val, followed by a smart-short type.
                        // Every form ends with the id.
                        if (val == 32767) {
                            val = buffer.readSmartShort(-940105398);
                            type = buffer.readSmartShort(-1484993518);
                            x = buffer.readSmartShort(-892068664);
                            count = buffer.readSmartShort(-706408730);
                        } else if (val != 32766) {
                            type = buffer.readSmartShort(-1847480525);
                        } else {
                            val = -1;
                            type = buffer.readUByte(-438436456);
                        }
                        final int id = buffer.readSmartShort(-1995721598);
                        entity.addToSlot(val, type, x, count, client.gameCycle, id, 2019290491);
                    }
                }
                // Second list, counted by one byte. A type of 32767 removes the effect and reads
                // nothing more. Otherwise an id and a count byte follow, and a smart count is read
                // only when type is positive; with type 0 the byte serves as both counts.
                final int data = buffer.readUByteB(725043165);
                if (data > 0) {
                    for (int i = 0; i < data; ++i) {
                        final int val = buffer.readSmartShort(-741680896);
                        final int type = buffer.readSmartShort(-922788871);
                        if (type != 32767) {
                            final int id = buffer.readSmartShort(-2134622316);
                            final int countByte = buffer.readUByteC(-764788155);
                            final int count = (type > 0) ? buffer.readSmart(-1064816048) : countByte;
                            entity.addEffectSlot(val, client.gameCycle, type, id, countByte, count, -1350593831);
                        } else {
                            entity.removeEffect(val, (byte) 84);
                        }
                    }
                }
            }
            if ((flags & 0x80000) != 0) {
                final int raw = buffer.readUShortC((short) -26245);
                int delay = buffer.readOffsetSigned((byte) 40);
                int effectId = raw == 65535 ? -1 : raw;
                final int packed = buffer.readUByte(-438436456);
                int duration = packed & 7;
                int type = packed >> 3 & 0xF;
                int slotIdx = (type == 15) ? -1 : type;
                final boolean flag = (packed >> 7 & 1) == 1;
                entity.updateSlot(effectId, delay, duration, slotIdx, flag, 4, 821602892);
            }
            if ((flags & 0x1000) != 0) {
                entity.hidden = (buffer.readUByteC(-764788155) == 1);
            }
            if (0 != (flags & 0x10)) {
                entity.fixedId = buffer.readUShortB(-1913768777) * 323577411;
                // If comboCount reads zero, the entity turns toward the new fixedId at once, and
                // fixedId is then overwritten with a constant.
                if (entity.comboCount * -1999501845 == 0) {
                    entity.faceTowards(-15886741 * entity.fixedId, 254228950);
                    entity.fixedId = -323577411;
                }
            }
            if ((flags & 0x4) != 0) {
                // Raw block: a byte length of at most 255, then that many bytes copied out. The
                // stream is kept at this slot in PlayerSync.pendingSpotAnims and handed to the
                // entity. The 0x800 block does the same with a smart length and pendingAnimations.
                final int bytes = buffer.readUByte(-438436456);
                final byte[] blob = new byte[bytes];
                final ByteStream stream = new ByteStream(blob);
                buffer.readBytes(blob, 0, bytes, 1014348282);
                PlayerSync.pendingSpotAnims[slot] = stream;
                entity.attachSpotAnim(stream, 1104090746);
            }
            if ((flags & 0x400000) != 0) {
                final String text = buffer.readString(1990427764);
                final int mask = buffer.readUByte(-438436456);
                // Mask bit 0 decides whether the text also goes to chat; setText runs either way.
                if ((mask & 0x1) != 0) {
                    ObjectCache.sendChatMessage(2, mask, entity.displayName(true, (byte) 52), entity.formatCode(false, -1917631551), entity.displayName, text, 263648235);
                }
                entity.setText(text, 0, 0, 2086794838);
            }
            if (0 != (flags & 0x20000)) {
                // The loader is emptied first. Then buffer.position is advanced directly, and an
                // unsigned count byte is read straight from buffer.data. Each entry is a type byte
                // resolved through SpecBank to a ValueType, then a typed value stored in loader
                // under its hash. The 0x10000 block reads entries the same way but does not clear
                // the loader.
                entity.loader.clearAll(1684318295);
                buffer.position += 376584650;
                final int pairs = (buffer.data[(buffer.position += 188292325) * 1507541229 - 1] & 0xFF);
                for (int j = 0; j < pairs; ++j) {
                    final int typeId = buffer.readUByteB(1183747855);
                    final ValueType type2 = (ValueType) SpecBank.lookupEnum(ValueType.class, typeId, (byte) 19);
                    final IdKey param = Context.primaryDefinitions.readEntryOfClass(buffer, type2, -1229344957);
                    entity.loader.putObjectAt(312942059 * param.hash, param.value, 1046819729);
                }
            }
            if (0 != (flags & 0x20)) {
                final int val = buffer.readShort((short) 9314);
                entity.cameraSpeed = 535098063 * (val == 65535 ? -1 : val);
            }
            if ((flags & 0x100000) != 0) {
                final int raw = buffer.readUShortB(-2115812610);
                int delay = buffer.readOffsetSigned((byte) 21);
                int effectId = raw == 65535 ? -1 : raw;
                final int packed = buffer.readUByteB(1681096975);
                int duration = packed & 7;
                int type = packed >> 3 & 0xF;
                int slotIdx = (type == 15) ? -1 : type;
                final boolean flag = (packed >> 7 & 1) == 1;
                entity.updateSlot(effectId, delay, duration, slotIdx, flag, 3, -1543490818);
            }
            if (0 != (flags & 0x80)) {
                entity.stepDelay = buffer.readIntMixE(-2029033334) * 2088348309;
                entity.animFrame = buffer.readIntC(-1321538672) * 347090469;
                entity.tileOffsetX = buffer.readIntMixC((byte) 0) * -1702130843;
                entity.idleAnim = buffer.readIntC(-1321538672) * 835839249;
                // These two shorts are added to client.gameCycle, so emoteId and hitTimer hold
                // absolute cycles.
                entity.emoteId = (buffer.readShort((short) 6572) + client.gameCycle) * 612902037;
                entity.hitTimer = (buffer.readShort((short) 30077) + client.gameCycle) * -457284765;
                entity.spotAnimId = buffer.readShort((short) 10065) * -1961651765;

                // The four values just read are offset by offsetsX[0] or offsetsY[0]: X goes with
                // stepDelay and tileOffsetX, Y with animFrame and idleAnim.
                entity.stepDelay += 2088348309 * entity.offsetsX[0];
                entity.animFrame += entity.offsetsY[0] * 347090469;
                entity.tileOffsetX += -1702130843 * entity.offsetsX[0];
                entity.idleAnim += 835839249 * entity.offsetsY[0];
                entity.comboCount = 1161493187;
                entity.hitSlot = 0;
            }
            if ((flags & 0x10000) != 0) {
                buffer.position += 376584650;
                final int count = (buffer.data[(buffer.position += 188292325) * 1507541229 - 1] & 0xFF);
                for (int j = 0; j < count; ++j) {
                    final int typeId = buffer.readUByteC(-764788155);
                    final ValueType type3 = (ValueType) SpecBank.lookupEnum(ValueType.class, typeId, (byte) 105);
                    final IdKey param = Context.primaryDefinitions.readEntryOfClass(buffer, type3, -597425435);
                    entity.loader.putObjectAt(param.hash * 312942059, param.value, 732917745);
                }
            }
            if ((flags & 0x40) != 0) {
                final int[] layers = new int[4];
                for (int j = 0; j < 4; ++j) {
                    layers[j] = buffer.readIntMixD(1091171129);
                }
                final int flag = buffer.readUByteB(75174048);
                Layer.applyLayer(entity, layers, flag, false, -1745128046);
            }
            if (0 != (flags & 0x400)) {
                final String text = buffer.readString(1568220248);
                // Unlike the 0x400000 block, there is no mask byte here, and chat is sent only
                // when the entity is the local player.
                if (BaseRenderer.localPlayer == entity) {
                    ObjectCache.sendChatMessage(2, 0, entity.displayName(true, (byte) -91), entity.formatCode(false, -1917631551), entity.displayName, text, 1617550104);
                }
                entity.setText(text, 0, 0, 2099582504);
            }
            if ((flags & 0x800000) != 0) {
                // The first four reads are truncated to bytes. The two values after them are added
                // to client.gameCycle.
                entity.pathStep = (byte) buffer.readIntMixC((byte) 0);
                entity.modeByte = (byte) buffer.readIntC(-1321538672);
                entity.wasPlaying = (byte) buffer.readIntMixed((short) -11023);
                entity.stance = (byte) buffer.readSmart(-1898773523);
                entity.turnSpeed = (client.gameCycle + buffer.readShortOffsetBE(484569305)) * -927530707;
                entity.walkSpeed = (client.gameCycle + buffer.readUShortC((short) -9022)) * -1443229717;
            }
            if ((flags & 0x4000) != 0) {
                final int raw = buffer.readUShortC((short) -22990);
                // This slot block reads its delay as a little-endian int, unlike the others.
                final int delay = buffer.readIntLE(-1381824307);
                int effectId = raw == 65535 ? -1 : raw;
                final int packed = buffer.readUByteC(-764788155);
                int duration = packed & 7;
                int type = packed >> 3 & 0xF;
                int slotIdx = (15 == type) ? -1 : type;
                final boolean flag = (packed >> 7 & 1) == 1;
                entity.updateSlot(effectId, delay, duration, slotIdx, flag, 2, -805445373);
            }
            if (0 != (flags & 0x200)) {
                // Three parallel arrays sized by the smart count: an int, a byte and an unsigned
                // short per entry.
                final int count = buffer.readSmart(-2087781599);
                final int[] ids = new int[count];
                final int[] subs = new int[count];
                final int[] vals = new int[count];
                for (int j = 0; j < count; ++j) {
                    ids[j] = buffer.readIntMixD(1974647493);
                    subs[j] = buffer.readUByte(-438436456);
                    vals[j] = buffer.readUShortC((short) -6077);
                }
                Helper.applyFrame(entity, ids, subs, vals, (byte) -74);
            }
            if (0 != (flags & 0x800)) {
                final int bytes = buffer.readSmart(-1987283883);
                final byte[] blob = new byte[bytes];
                final ByteStream stream = new ByteStream(blob);
                buffer.readBytes(blob, 0, bytes, 1014348282);
                PlayerSync.pendingAnimations[slot] = stream;
                entity.setPendingAnim(stream, -874552986);
            }
        } catch (RuntimeException throwable) {
            throw ErrorWrap.wrapException(throwable, "er.z(" + ')');
        }
    }

    static final SyncMode STATE_IDLE;

    static final SyncMode STATE_BUSY;

    static final SyncMode FLAG_FIRST;

    static final SyncMode TYPE_QUERY;

    static final SyncMode TYPE_TEXT;

    static final SyncMode TYPE_GROUP;

    static final SyncMode TYPE_ORDER;

    static final SyncMode TYPE_ZONE;

    static final SyncMode TYPE_NUMBER;

    static final SyncMode TYPE_JOIN;

    static final SyncMode TYPE_EXTRA;
    static {
        // Every instance comes from the same empty constructor, so they differ only by identity.
        STATE_IDLE = new SyncMode();
        STATE_BUSY = new SyncMode();
        FLAG_FIRST = new SyncMode();
        TYPE_QUERY = new SyncMode();
        TYPE_TEXT = new SyncMode();
        TYPE_GROUP = new SyncMode();
        TYPE_ORDER = new SyncMode();
        TYPE_ZONE = new SyncMode();
        MODE_NONE = new SyncMode();
        MODE_KEYED = new SyncMode();
        TYPE_NUMBER = new SyncMode();
        TYPE_JOIN = new SyncMode();
        TYPE_EXTRA = new SyncMode();
    }

    /**
     * The two kinds a loc's sound emitter starts its sounds with (WorldObject.updateEffects and
     * ModelDefinition's copy of it): the looping sound, and one of its random ambient sounds.
     */
    static final SyncMode LOOP = new SyncMode();
    static final SyncMode SINGLE = new SyncMode();
}
