/*
 * Turns a chosen menu entry into client actions, most of them outgoing packets. handleMenuAction
 * reads the coordinates, opcode and target from a ScheduledTask and then runs a chain of
 * independent opcode checks. The matching branch records the click on the shared client fields,
 * builds a packet with RecyclableBuffer.createPacket and the connection cipher, writes its fields,
 * sends it, and often moves the viewport through ClientState.setViewport. The other static helpers
 * load minimap and head-icon render parts from an archive, map a flag to ToggleState4, unlink a
 * cached inventory, push a formatted date onto a script stack and set a cached node's value. Each
 * method rethrows runtime failures through ErrorWrap.wrapException with a fixed label.
 */
package unnamed;

public abstract class ActionDispatch {

    static BitmapFont cacheGroup;

    ActionDispatch() {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cc.<init>(" + ')');
        }

    }

    /**
     * A null event, or the ListHolder.defaultEntry entry itself, does nothing. Otherwise every
     * opcode check below runs in turn, but a single opcode value matches at most one branch.
     * Opcode 25 returns early and skips the overlay and cached-event steps at the end. Every other
     * opcode, including one that no branch matches, reaches those steps. mouseX and mouseY are
     * stored as the click position only by branches that record a click.
     */
    static void handleMenuAction(ScheduledTask event, int mouseX, int mouseY, int dummy) {
        try {
            if (event != null) {
                if (ListHolder.defaultEntry != event) {
                    // x and y are the entry's local tile position. targetId keeps only the low 32
                    // bits of the long key, while targetKey keeps all 64 bits for the branches
                    // that send its upper half.
                    int x = event.slot * 934854027;
                    int y = -2103494305 * event.priority;
                    int opcode = event.state * -888428341;
                    int targetId = (int) (2895095375611486407L * event.delay);
                    long targetKey = event.delay * 2895095375611486407L;
                    // Opcodes offset by 2000 run the same action as the base opcode
                    if (opcode >= 2000) {
                        opcode -= 2000;
                    }

                    // The camera base is fetched once per call, before any opcode check. Tile
                    // branches add the local x and y to the base terms to form the absolute
                    // coordinates they send, while the viewport calls use the local x and y.
                    TileCoord base = client.worldView.getCameraPosition(2066065378);
                    // The opcode 15 packet holds world offset x, the flag byte, the pending count,
                    // world offset y and then the target id. The write order sets the packet
                    // layout, so it must not be reordered.
                    if (15 == opcode) {
                        // targetId must be a valid index into client.players. An empty slot sends
                        // nothing and leaves the click state untouched.
                        Npc npc = client.players[targetId];
                        if (npc != null) {
                            client.clickX = 990304067 * mouseX;
                            client.clickY = mouseY * 1983498059;
                            client.clickMode = -1560149514;
                            client.clickType = 0;
                            RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.MENU_OP_15, client.connection.cipher, (byte) 38);
                            packet.buffer.writeInt(1434698057 * client.worldOffsetX, 2120193542);
                            packet.buffer.writeByte(DateFormats.isFlagEnabled((byte) 82) ? 1 : 0, -1900154578);
                            packet.buffer.writeShort(1419190453 * ClientResetTask.pendingCount, (byte) 109);
                            packet.buffer.writeIntLE(client.worldOffsetY * -1553051107, 567751778);
                            packet.buffer.writeIntBE(targetId, -872000999);
                            client.connection.send(packet, (byte) -18);
                            // The viewport follows the target's first slotPriority and slotTimes
                            // values, not the clicked tile.
                            ClientState.setViewport(npc.slotPriority[0], npc.slotTimes[0], 647216939);
                        }
                    }

                    // Tile ops 18 to 22 and 1004 share one packet layout. Only the packet type is
                    // chosen here, and the shared block below writes the fields.
                    PacketType tilePacketType = null;
                    if (18 == opcode) {
                        tilePacketType = PacketType.MENU_OP_18;
                    } else if (opcode == 19) {
                        tilePacketType = PacketType.MENU_OP_19;
                    } else if (opcode == 20) {
                        tilePacketType = PacketType.MENU_OP_20;
                    } else if (21 == opcode) {
                        tilePacketType = PacketType.MENU_OP_21;
                    } else if (opcode == 22) {
                        tilePacketType = PacketType.MENU_OP_22;
                    } else if (opcode == 1004) {
                        tilePacketType = PacketType.MENU_OP_1004;
                    }

                    // Layout: target id, absolute x, absolute y, flag byte. With local x = 3, the
                    // sent x is the base x term plus 3.
                    if (null != tilePacketType) {
                        client.clickX = 990304067 * mouseX;
                        client.clickY = 1983498059 * mouseY;
                        client.clickMode = -1560149514;
                        client.clickType = 0;
                        RecyclableBuffer packet = RecyclableBuffer.createPacket(tilePacketType, client.connection.cipher, (byte) 55);
                        packet.buffer.writeIntBE(targetId, 1641377356);
                        packet.buffer.writeIntBE(base.x * -418628823 + x, 161521008);
                        packet.buffer.writeInt(y + base.y * -419442541, -1299412515);
                        packet.buffer.writeByte(DateFormats.isFlagEnabled((byte) -10) ? 1 : 0, -1724882378);
                        client.connection.send(packet, (byte) 61);
                        ClientState.setViewport(x, y, 1552602466);
                    }

                    // Ops 1008 to 1012 are passed to TileReader.dispatchInputEvent. No packet is
                    // built here and the click fields are left unchanged.
                    if (opcode == 1008 || opcode == 1009 || 1010 == opcode || opcode == 1011 || opcode == 1012) {
                        TileReader.dispatchInputEvent(opcode, targetId, x, 983368288);
                    }

                    // NPC ops 44 to 53 share a short layout of the flag byte followed by the
                    // target id as a short. Unlike the tile ops, they are sent only when
                    // client.players holds an entry at targetId.
                    PacketType npcPacketType = null;
                    if (opcode == 44) {
                        npcPacketType = PacketType.MENU_OP_44;
                    } else if (opcode == 45) {
                        npcPacketType = PacketType.MENU_OP_45;
                    } else if (46 == opcode) {
                        npcPacketType = PacketType.MENU_OP_46;
                    } else if (opcode == 47) {
                        npcPacketType = PacketType.MENU_OP_47;
                    } else if (opcode == 48) {
                        npcPacketType = PacketType.MENU_OP_48;
                    } else if (opcode == 49) {
                        npcPacketType = PacketType.MENU_OP_49;
                    } else if (opcode == 50) {
                        npcPacketType = PacketType.MENU_OP_50;
                    } else if (51 == opcode) {
                        npcPacketType = PacketType.MENU_OP_51;
                    } else if (opcode == 52) {
                        npcPacketType = PacketType.MENU_OP_52;
                    } else if (53 == opcode) {
                        npcPacketType = PacketType.MENU_OP_53;
                    }

                    if (npcPacketType != null) {
                        Npc npc = client.players[targetId];
                        if (npc != null) {
                            client.clickX = mouseX * 990304067;
                            client.clickY = mouseY * 1983498059;
                            client.clickMode = -1560149514;
                            client.clickType = 0;
                            RecyclableBuffer packet = RecyclableBuffer.createPacket(npcPacketType, client.connection.cipher, (byte) 85);
                            packet.buffer.writeByte(DateFormats.isFlagEnabled((byte) 17) ? 1 : 0, -1908454107);
                            packet.buffer.writeShortBE(targetId, (short) 145);
                            client.connection.send(packet, (byte) 58);
                            ClientState.setViewport(npc.slotPriority[0], npc.slotTimes[0], -527456402);
                        }
                    }

                    // Opcode 59 sets clickMarkerType rather than clickMode. It sends both world
                    // offsets, the absolute tile and the pending count, with no target id.
                    if (59 == opcode) {
                        client.clickX = 990304067 * mouseX;
                        client.clickY = mouseY * 1983498059;
                        client.clickMarkerType = 1367408891;
                        client.clickType = 0;
                        RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.MENU_OP_59, client.connection.cipher, (byte) 76);
                        packet.buffer.writeShortBE(client.worldOffsetX * 1434698057, (short) 145);
                        packet.buffer.writeIntBE(client.worldOffsetY * -1553051107, 2055659990);
                        packet.buffer.writeShortBE(base.x * -418628823 + x, (short) 145);
                        packet.buffer.writeInt(base.y * -419442541 + y, -1913705198);
                        packet.buffer.writeIntMixed(ClientResetTask.pendingCount * 1419190453, (byte) -36);
                        client.connection.send(packet, (byte) 54);
                        ClientState.setViewport(x, y, 380885698);
                    }

                    // Opcode 58 finds the widget slot at (y, x) and sends a drop notification for
                    // it. If no slot is found, nothing happens.
                    if (58 == opcode) {
                        SlotTable slot = WidgetFinder.find(y, x, 1503133886);
                        if (null != slot) {
                            LevelTable.sendDropNotification(slot, 2071076986);
                        }
                    }

                    if (8 == opcode) {
                        // For object ops targetId is a key into client.npcTable, not an array
                        // index. The holder's value must be an ObjectEntity or the cast fails.
                        ObjectHolder holder = (ObjectHolder) client.npcTable.lookup(targetId);
                        if (holder != null) {
                            // Layout: world offset y, target id, pending count, flag byte
                            // (alternate encoding), world offset x. The viewport then follows the
                            // holder entity's first slot values.
                            NpcModelHolder entity = (NpcModelHolder) holder.value;
                            client.clickX = mouseX * 990304067;
                            client.clickY = 1983498059 * mouseY;
                            client.clickMode = -1560149514;
                            client.clickType = 0;
                            RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.MENU_OP_8, client.connection.cipher, (byte) 52);
                            packet.buffer.writeInt(client.worldOffsetY * -1553051107, -710931765);
                            packet.buffer.writeInt(targetId, 258301067);
                            packet.buffer.writeShort(1419190453 * ClientResetTask.pendingCount, (byte) 66);
                            packet.buffer.writeByteAlt(DateFormats.isFlagEnabled((byte) -19) ? 1 : 0, (byte) -68);
                            packet.buffer.writeIntLE(1434698057 * client.worldOffsetX, 1268661912);
                            client.connection.send(packet, (byte) -52);
                            ClientState.setViewport(entity.slotPriority[0], entity.slotTimes[0], 1360820899);
                        }
                    }

                    // Ops 57 and 1007 go to ConfigLoader.handleWidgetClick along with the entry's
                    // label. Note that y is passed before x.
                    if (57 == opcode || opcode == 1007) {
                        ConfigLoader.handleWidgetClick(targetId, y, x, event.label, -1267787864);
                    }

                    // Object ops 9 to 13 and 1003 use the same npcTable lookup as opcode 8, but
                    // send only the target id as a short and the flag byte. Nothing is sent when
                    // the key has no holder.
                    PacketType objectPacketType = null;
                    if (opcode == 9) {
                        objectPacketType = PacketType.MENU_OP_9;
                    } else if (opcode == 10) {
                        objectPacketType = PacketType.MENU_OP_10;
                    } else if (11 == opcode) {
                        objectPacketType = PacketType.MENU_OP_11;
                    } else if (12 == opcode) {
                        objectPacketType = PacketType.MENU_OP_12;
                    } else if (opcode == 13) {
                        objectPacketType = PacketType.MENU_OP_13;
                    } else if (1003 == opcode) {
                        objectPacketType = PacketType.MENU_OP_1003;
                    }

                    if (null != objectPacketType) {
                        ObjectHolder holder = (ObjectHolder) client.npcTable.lookup(targetId);
                        if (holder != null) {
                            NpcModelHolder entity = (NpcModelHolder) holder.value;
                            client.clickX = 990304067 * mouseX;
                            client.clickY = 1983498059 * mouseY;
                            client.clickMode = -1560149514;
                            client.clickType = 0;
                            RecyclableBuffer packet = RecyclableBuffer.createPacket(objectPacketType, client.connection.cipher, (byte) 108);
                            packet.buffer.writeShortBE(targetId, (short) 145);
                            packet.buffer.writeByteAlt(DateFormats.isFlagEnabled((byte) 67) ? 1 : 0, (byte) -39);
                            client.connection.send(packet, (byte) -126);
                            ClientState.setViewport(entity.slotPriority[0], entity.slotTimes[0], 1276518784);
                        }
                    }

                    // Opcode 17 sends one packet with the flag byte, both world offsets, the
                    // target id, the pending count and the absolute tile. It is sent whether or
                    // not any entity exists for targetId.
                    if (opcode == 17) {
                        client.clickX = mouseX * 990304067;
                        client.clickY = 1983498059 * mouseY;
                        client.clickMode = -1560149514;
                        client.clickType = 0;
                        RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.MENU_OP_17, client.connection.cipher, (byte) 108);
                        packet.buffer.writeByteAlt(DateFormats.isFlagEnabled((byte) -57) ? 1 : 0, (byte) -49);
                        packet.buffer.writeInt(client.worldOffsetX * 1434698057, -1897418370);
                        packet.buffer.writeInt(targetId, 1774395830);
                        packet.buffer.writeIntLE(-1553051107 * client.worldOffsetY, -1826405048);
                        packet.buffer.writeIntMixed(1419190453 * ClientResetTask.pendingCount, (byte) -97);
                        packet.buffer.writeShortBE(base.x * -418628823 + x, (short) 145);
                        packet.buffer.writeIntLE(y + base.y * -419442541, 1356457219);
                        client.connection.send(packet, (byte) -125);
                        ClientState.setViewport(x, y, -1253165869);
                    }

                    // Opcode 16 reuses the MENU_OP_15 packet type and field order. The target
                    // written is the local player's sceneId rather than targetId, there is no
                    // player lookup, and the viewport is not moved.
                    if (opcode == 16) {
                        client.clickX = mouseX * 990304067;
                        client.clickY = mouseY * 1983498059;
                        client.clickMode = -1560149514;
                        client.clickType = 0;
                        RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.MENU_OP_15, client.connection.cipher, (byte) 27);
                        packet.buffer.writeInt(1434698057 * client.worldOffsetX, 184948511);
                        packet.buffer.writeByte(DateFormats.isFlagEnabled((byte) 57) ? 1 : 0, -1918178009);
                        packet.buffer.writeShort(1419190453 * ClientResetTask.pendingCount, (byte) 75);
                        packet.buffer.writeIntLE(client.worldOffsetY * -1553051107, -434182473);
                        packet.buffer.writeIntBE(-1394232007 * BaseRenderer.localPlayer.sceneId, 1179057610);
                        client.connection.send(packet, (byte) -16);
                    }

                    // Scene ops 3 to 6, 1001 and 1002 share the layout built below: flag byte,
                    // absolute y, upper key half, absolute x.
                    PacketType scenePacketType = null;
                    if (3 == opcode) {
                        scenePacketType = PacketType.MENU_OP_3;
                    } else if (opcode == 4) {
                        scenePacketType = PacketType.MENU_OP_4;
                    } else if (5 == opcode) {
                        scenePacketType = PacketType.MENU_OP_5;
                    } else if (opcode == 6) {
                        scenePacketType = PacketType.MENU_OP_6;
                    } else if (1001 == opcode) {
                        scenePacketType = PacketType.MENU_OP_1001;
                    } else if (1002 == opcode) {
                        scenePacketType = PacketType.MENU_OP_1002;
                    }

                    if (scenePacketType != null) {
                        client.clickX = 990304067 * mouseX;
                        client.clickY = mouseY * 1983498059;
                        client.clickMode = -1560149514;
                        client.clickType = 0;
                        RecyclableBuffer packet = RecyclableBuffer.createPacket(scenePacketType, client.connection.cipher, (byte) 18);
                        packet.buffer.writeByteAlt(DateFormats.isFlagEnabled((byte) 38) ? 1 : 0, (byte) -56);
                        packet.buffer.writeInt(base.y * -419442541 + y, -537207133);
                        // The upper 32 bits of targetKey are taken and the sign bit is cleared.
                        // For example, upper bits 0x00000007 give 7, and 0x80000003 gives 3.
                        packet.buffer.writeIntAlt((int) (targetKey >>> 32) & 0x7fffffff, 1032496445);
                        packet.buffer.writeInt(x + base.x * -418628823, 972031301);
                        client.connection.send(packet, (byte) 73);
                        ClientState.setViewport(x, y, -305644655);
                    }

                    // Opcode 60 sends a teleport for the local player to the absolute tile when
                    // playerCount is positive and checkFlag passes. Otherwise it sends MENU_OP_60
                    // with the tile only. Neither path moves the viewport.
                    if (opcode == 60) {
                        if (1027877387 * client.playerCount > 0 && ViewportBase.checkFlag(-1614538119)) {
                            Decompressor.sendTeleport(((Npc) BaseRenderer.localPlayer).index, -418628823 * base.x + x, y + base.y * -419442541, 37653779);
                        } else {
                            client.clickX = 990304067 * mouseX;
                            client.clickY = 1983498059 * mouseY;
                            client.clickMarkerType = 1367408891;
                            client.clickType = 0;
                            RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.MENU_OP_60, client.connection.cipher, (byte) 127);
                            packet.buffer.writeShortBE(base.x * -418628823 + x, (short) 145);
                            packet.buffer.writeInt(base.y * -419442541 + y, -1510392393);
                            client.connection.send(packet, (byte) -56);
                        }
                    }

                    // Opcode 23 uses the same teleport gate as opcode 60. Otherwise
                    // ClientHelper.prepareConnection builds the packet from the local tile and
                    // targetId, and both target cases then send it and move the viewport.
                    if (opcode == 23) {
                        if (1027877387 * client.playerCount > 0 && ViewportBase.checkFlag(-1074582475)) {
                            Decompressor.sendTeleport(((Npc) BaseRenderer.localPlayer).index, x + -418628823 * base.x, y + base.y * -419442541, 158116771);
                        } else {
                            RecyclableBuffer packet = ClientHelper.prepareConnection(x, y, targetId, (byte) 0);
                            // Target 1 appends extra client state to the request
                            if (targetId == 1) {
                                packet.buffer.writeByte(-1, -1718043629);
                                packet.buffer.writeByte(-1, -1748467983);
                                packet.buffer.writeInt((int) client.sessionLong, 1584753679);
                                packet.buffer.writeByte(57, -1835040331);
                                packet.buffer.writeByte(-1668097265 * client.mapAngleOffset, -2055575668);
                                packet.buffer.writeByte(client.mapZoom * -295877677, -1880762114);
                                packet.buffer.writeByte(89, -1782461373);
                                // The local player's transform rotation is sent as two ints. Its x
                                // and z parts are truncated to whole numbers.
                                Vec3 position = BaseRenderer.localPlayer.getTransform().rotation;
                                packet.buffer.writeInt((int) position.x, -1620132282);
                                packet.buffer.writeInt((int) position.z, 610904354);
                                packet.buffer.writeByte(63, -1842244808);
                            } else {
                                // Only targets other than 1 record the click position and marker
                                // type.
                                client.clickX = 990304067 * mouseX;
                                client.clickY = 1983498059 * mouseY;
                                client.clickMarkerType = 1367408891;
                                client.clickType = 0;
                            }

                            client.connection.send(packet, (byte) -16);
                            ClientState.setViewport(x, y, 116784015);
                        }
                    }

                    // Opcode 2 packs the upper key half, the pending count, the absolute tile, the
                    // flag byte (negative-offset encoding) and both world offsets, in that order.
                    if (opcode == 2) {
                        client.clickX = mouseX * 990304067;
                        client.clickY = mouseY * 1983498059;
                        client.clickMode = -1560149514;
                        client.clickType = 0;
                        RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.MENU_OP_2, client.connection.cipher, (byte) 11);
                        packet.buffer.writeIntAlt((int) (targetKey >>> 32) & 0x7fffffff, 901982914);
                        packet.buffer.writeIntAlt(1419190453 * ClientResetTask.pendingCount, 657919224);
                        packet.buffer.writeInt(y + -419442541 * base.y, -283411946);
                        packet.buffer.writeIntLE(-418628823 * base.x + x, -1691115718);
                        packet.buffer.writeByteNegOffset(DateFormats.isFlagEnabled((byte) 43) ? 1 : 0, (byte) 76);
                        packet.buffer.writeIntLE(1434698057 * client.worldOffsetX, 662963467);
                        packet.buffer.writeIntLE(-1553051107 * client.worldOffsetY, -1691426098);
                        client.connection.send(packet, (byte) 68);
                        ClientState.setViewport(x, y, 1762726086);
                    }

                    // Opcode 30 acts only while no slot is pending. It sends a command for (y, x),
                    // stores the slot found there as pendingSlot and flags it. Later opcode 30
                    // entries do nothing until pendingSlot is null again.
                    if (opcode == 30 && client.pendingSlot == null) {
                        SpecBank.sendCommand(y, x, 352167439);
                        client.pendingSlot = WidgetFinder.find(y, x, 1819413348);
                        if (null != client.pendingSlot) {
                            ClientUtil.markFlagged(client.pendingSlot, (byte) 16);
                        }
                    }

                    // Opcode 25 sets up a selection from the slot at (y, x). It clears the current
                    // selection, applies the slot's layer index and level to the scene, and sets
                    // pendingHint and pendingText. The method then returns, even when no slot is
                    // found.
                    if (opcode == 25) {
                        SlotTable slot = WidgetFinder.find(y, x, 1123370528);
                        if (slot != null) {
                            ModelHolder.clearSelection((byte) -14);
                            PackedFlags flags = client.getSlotSettings(slot);
                            Alignment.applyScene(slot, flags.getLayerIndex((byte) -54), -458695879 * flags.level, -1592962814);
                            client.pendingHint = TextUtil.getOperationLabel(slot, (byte) -13);
                            if (client.pendingHint == null) {
                                // A null operation label is replaced with the literal "Null", so
                                // pendingHint is never left null here.
                                client.pendingHint = "Null";
                            }

                            // The text is the slot name followed by the colour tag built for
                            // 16777215 (0xFFFFFF).
                            client.pendingText = slot.name + LinkedNode3.colorTag(16777215, -1386954483);
                        }

                        return;
                    }

                    // This cleanup runs after every opcode except 25, including opcodes that no
                    // branch matched.
                    if (client.overlayDirty) {
                        ModelHolder.clearSelection((byte) -68);
                    }

                    // The cached event is re-flagged only when pendingActionTicks reads zero.
                    if (null != ArchiveIndex.cachedEvent && -1579610147 * client.pendingActionTicks == 0) {
                        ClientUtil.markFlagged(ArchiveIndex.cachedEvent, (byte) -23);
                    }

                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cc.bn(" + ')');
        }
    }

    /**
     * OFF is compared first and ON second. A flag that matches neither returns null. dummy is
     * ignored.
     */
    public static ToggleState4 lookupByFlag(int flag, int dummy) {
        try {
            if (-620299773 * ToggleState4.OFF.value == flag) {
                return ToggleState4.OFF;
            } else {
                return ToggleState4.ON.value * -620299773 == flag ? ToggleState4.ON : null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cc.p(" + ')');
        }
    }

    /**
     * If ModeFlag.lookupCached finds no inventory for this id and cache choice, the call does
     * nothing.
     */
    static void closeWidget(int id, boolean cached, byte dummy) {
        try {
            Inventory inventory = ModeFlag.lookupCached(id, cached, (byte) 45);
            if (inventory == null) {
                return;
            }

            inventory.unlink(1685278753);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cc.k(" + ')');
        }
    }

    /**
     * Pops a day count from the int stack, converts it to milliseconds, formats it using the id of
     * PhraseKeys.dateKey, and pushes the resulting string onto the object stack. The object-stack
     * slot is claimed before the int is popped, and the two stacks are independent.
     */
    static final void pushComputedValue(ScriptState state, int dummy) {
        try {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = DateFormatter.formatDate(ScriptOps.daysToMillis(state.intStack[(state.stackPointer -= -795909107) * 291343045], -1535582349), PhraseKeys.dateKey.getId(1345825405), 1322224764);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cc.aby(" + ')');
        }
    }

    /**
     * Loads seven frame groups into arrays and two single frames, converting each frame into a
     * RenderPart with renderContext.createFromFile. Each array is sized to the frames its group
     * returned and is replaced on every call. Map hints, map dots and cachedSlots get a random
     * offset on each axis before conversion, so every call produces new offsets.
     */
    public static void loadModels(RenderContext renderContext, ArchiveCache archiveCache, int dummy) {
        try {
            Frame2[] headicons = SpriteLoader.loadFrames(archiveCache, MinimapSettings.headiconsSetting * 564144915, 0);
            MinimapSettings.headiconModels = new RenderPart[headicons.length];

            int index;
            for (index = 0; index < headicons.length; ++index) {
                MinimapSettings.headiconModels[index] = renderContext.createFromFile(headicons[index], true);
            }

            Frame2[] markers = SpriteLoader.loadFrames(archiveCache, 878900927 * RenderBenchmark.frameCounter, 0);
            MinimapSettings.mapMarkerModels = new RenderPart[markers.length];

            for (index = 0; index < markers.length; ++index) {
                MinimapSettings.mapMarkerModels[index] = renderContext.createFromFile(markers[index], true);
            }

            Frame2[] hints = SpriteLoader.loadFrames(archiveCache, 1466620719 * MinimapSettings.mapFlagGroup, 0);
            ValueEnum.sprites = new RenderPart[hints.length];
            // Random per-frame offset in the range [-jitter, jitter)
            int jitter = 25;

            for (int hintIndex = 0; hintIndex < hints.length; ++hintIndex) {
                // Each axis draws its own offset. With jitter 25, Math.random() * 50 lies in [0,
                // 50), which truncates to 0..49 and then shifts to -25..24.
                hints[hintIndex].translate(-jitter + (int) (Math.random() * jitter * 2.0D), -jitter + (int) (Math.random() * jitter * 2.0D), -jitter + (int) (Math.random() * jitter * 2.0D));
                ValueEnum.sprites[hintIndex] = renderContext.createFromFile(hints[hintIndex], true);
            }

            Frame2[] frames = SpriteLoader.loadFrames(archiveCache, -2078835795 * MinimapSettings.crossSetting, 0);
            TerrainType.handlers = new RenderPart[frames.length];

            int frameIndex;
            for (frameIndex = 0; frameIndex < frames.length; ++frameIndex) {
                TerrainType.handlers[frameIndex] = renderContext.createFromFile(frames[frameIndex], true);
            }

            frames = SpriteLoader.loadFrames(archiveCache, MinimapSettings.mapDotsSetting * -1862418081, 0);
            MinimapSettings.mapDotModels = new RenderPart[frames.length];
            // With jitter 12 the offsets span -12..11. The same value is reassigned before
            // cachedSlots.
            jitter = 12;

            for (frameIndex = 0; frameIndex < frames.length; ++frameIndex) {
                frames[frameIndex].translate(-jitter + (int) (Math.random() * jitter * 2.0D), -jitter + (int) (Math.random() * jitter * 2.0D), -jitter + (int) (Math.random() * jitter * 2.0D));
                MinimapSettings.mapDotModels[frameIndex] = renderContext.createFromFile(frames[frameIndex], true);
            }

            frames = SpriteLoader.loadFrames(archiveCache, NodeQueue.counter * -22511231, 0);
            ParticleType.cachedSlots = new RenderPart[frames.length];
            jitter = 12;

            for (frameIndex = 0; frameIndex < frames.length; ++frameIndex) {
                frames[frameIndex].translate(-jitter + (int) (Math.random() * jitter * 2.0D), -jitter + (int) (Math.random() * jitter * 2.0D), -jitter + (int) (Math.random() * jitter * 2.0D));
                ParticleType.cachedSlots[frameIndex] = renderContext.createFromFile(frames[frameIndex], true);
            }

            // These two groups yield one frame each through loadFrameFromGroup, so they are stored
            // as single parts rather than arrays.
            TileCoord.typeRegistry = renderContext.createFromFile(SpriteLoader.loadFrameFromGroup(archiveCache, -1119794765 * TickRunner.tickCount, 0), true);
            SearchPanel.otherLevelFrame = renderContext.createFromFile(SpriteLoader.loadFrameFromGroup(archiveCache, MinimapSettings.otherLevelSetting * 1422950061, 0), true);
            frames = SpriteLoader.loadFrames(archiveCache, 1674625307 * Bounds2.nextSerial, 0);
            MinimapSettings.mapEdgeModels = new RenderPart[frames.length];

            for (frameIndex = 0; frameIndex < frames.length; ++frameIndex) {
                MinimapSettings.mapEdgeModels[frameIndex] = renderContext.createFromFile(frames[frameIndex], true);
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cc.o(" + ')');
        }
    }

    /**
     * Looks up the cached node for category 15 and id, flushes it, and only then stores the new
     * value. There is no null check, so a failed lookup surfaces as a wrapped exception.
     */
    static void setSlotValue(int id, int value, int dummy) {
        try {
            CacheNode node = PooledNode2.cachedLookup(15, id);
            node.flushNode((byte) 1);
            node.value = -1311271909 * value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cc.aw(" + ')');
        }
    }
}
