/*
 * Decodes the per-cycle player synchronisation stream from a bit-packed buffer into
 * client.players, and keeps saved state for slots that hold no player. A sync section clears the
 * extended queue and runs processSyncIndices, which walks local slots and then idle slots in four
 * bit-access passes. Those passes use run-length skips and send present slots to applyPlayerUpdate
 * and absent ones to readNpcSpawn. The section then checks that the buffer ended at the expected
 * offset. readLocalPlayerInit or readLocalPlayerSpawn places the local player and seeds
 * pendingInfos for every other slot, which readNpcSpawn reads back, and slots flagged with extra
 * data are queued for readExtendedInfo. A few script and world helpers sit at the end.
 */
package unnamed;

public class PlayerSync {
    /**
     * Number of valid entries in localIndices. Every loop reads it through a multiplier, so it is
     * only ever set to zero or grown through the append expression used in this class.
     */
    public static int localCount;
    static final int FLAG_ONE = 1;
    static final int FLAG_TWO = 2;
    /**
     * Per-slot skip history. processSyncIndices adds value 2 to slots it skips, and to idle slots
     * that spawn, during the current cycle. The right shift at the end of that method turns value
     * 2 into value 1, and value 1 decides which pass handles the slot in the next cycle.
     */
    static byte[] syncFlags = new byte[2048];
    /**
     * Per-slot plane. Region updates and walk targets write the decoded plane minus one here, and
     * the value is passed to setTarget, notifyPlane and a new entity's flags[0]. The reset methods
     * fill it with InputType.STEP.code.
     */
    static byte[] planes = new byte[2048];
    /**
     * Buffers handed to attachSpotAnim each time a player object is created for the slot, both in
     * the local-player setup and in readNpcSpawn.
     */
    static ByteStream[] pendingSpotAnims = new ByteStream[2048];
    /**
     * Buffers handed to setPendingAnim at the same points where pendingSpotAnims is applied.
     */
    static ByteStream[] pendingAnimations = new ByteStream[2048];
    static int[] unusedIndices;
    /**
     * Slots that hold a player, in ascending slot order, rebuilt at the end of processSyncIndices.
     * Local-player setup starts the list with only the local slot.
     */
    static int[] localIndices = new int[2048];
    static int idleCount;
    /**
     * Slots with no player, in ascending order, rebuilt alongside localIndices. Only these slots
     * are offered to readNpcSpawn.
     */
    static int[] idleIndices = new int[2048];
    /**
     * Saved state for an empty slot. Its count packs a 2-bit value from bit 28 up, an 8-bit region
     * X at bit 14 and an 8-bit region Y in the low bits. The other fields are restored onto the
     * next Npc created for that slot.
     */
    static Launcher2[] pendingInfos = new Launcher2[2048];
    /**
     * Number of entries in extendedIndices. Each sync section resets it before the bit passes
     * append to it.
     */
    static int extendedCount;
    /**
     * Slots whose update carried the extended flag, in the order the flags were read.
     * readExtendedInfo walks them in that same order.
     */
    static int[] extendedIndices = new int[2048];
    /**
     * Holds the class's assertion status, so the plane range checks in readNpcSpawn only run when
     * assertions are enabled.
     */
    static final boolean assertionsDisabled = !PlayerSync.class.desiredAssertionStatus();

    /**
     * Reads a skip count. A 2-bit selector picks a width of 0, 5, 8 or 11 bits, so short runs cost
     * few bits. For example, selector 2 followed by the 8-bit value 37 gives 37. The 11-bit form
     * reaches 2047.
     */
    static int readIndexDeltaAlt(BitBuffer buffer) {
        int type = buffer.readBits(2, 188292325);
        int delta;
        if (type == 0) {
            delta = 0;
        } else if (type == 1) {
            delta = buffer.readBits(5, 188292325);
        } else if (type == 2) {
            delta = buffer.readBits(8, 188292325);
        } else {
            delta = buffer.readBits(11, 188292325);
        }

        return delta;
    }

    /**
     * Applies one update to a slot that already holds a player. It reads a 1-bit extended flag,
     * then a 2-bit move type: removal (0), one-tile step (1), two-tile step (2), or a jump whose
     * form is chosen by one more bit (3). Every branch reads client.players[index], so the slot
     * must be occupied. processSyncIndices only calls this for slots in localIndices.
     */
    static void applyPlayerUpdate(BitBuffer buffer, int index) {
        TileCoord origin = client.worldView.getOrigin(418764782);
        boolean hasExtended = buffer.readBits(1, 188292325) == 1;
        if (hasExtended) {
            // The slot is queued for readExtendedInfo before the move type is read. A type-0
            // record with this flag set therefore returns below with the player kept and only the
            // queue entry added.
            extendedIndices[(extendedCount -= 108910351) * -598751215 - 1] = index;
        }

        int moveType = buffer.readBits(2, 188292325);
        Npc entity = client.players[index];
        if (0 == moveType) {
            if (hasExtended) {
                return;
            }

            // The local player's slot can never be removed; such a record aborts decoding with a
            // RuntimeException.
            if (index == client.localIndex * 970768507) {
                throw new RuntimeException();
            }

            // Before the player object is dropped, its state goes into a fresh pending entry so
            // that readNpcSpawn can restore it when the slot is added again.
            Launcher2 spawn = pendingInfos[index] = new Launcher2();
            WorldView.current(-820208182);
            // Packs the layer from bit 28 up. The absolute tile (relative tile plus view origin)
            // is shifted right by 6 to give 64-tile regions, with X at bit 14 and Y in the low
            // bits. For example, layer 2 at absolute tile (3200, 3264) packs 2<<28, 50<<14 and 51
            // before the result is scaled for storage.
            spawn.count = ((entity.layer << 28) + (-418628823 * origin.x + entity.slotPriority[0] >> 6 << 14) + (origin.y * -419442541 + entity.slotTimes[0] >> 6)) * 480714771;
            // A fixedId whose scaled value is not -1 is saved as is. Otherwise the movement's
            // current position is saved, and readNpcSpawn later passes whichever was saved to
            // moveToward.
            if (-1 != entity.fixedId * -15886741) {
                spawn.index = 1000719633 * entity.fixedId;
            } else {
                spawn.index = entity.movement.getPosition((byte) 24) * 499145075;
            }

            spawn.offset = -1493821435 * entity.cycle;
            spawn.dirty = entity.flagA;
            spawn.active = entity.flagB;
            // WorldObject.dropNpc runs only when range reads positive, and it runs while the slot
            // still holds the entity.
            if (entity.range * -561271279 > 0) {
                WorldObject.dropNpc(entity);
            }

            client.players[index] = null;
            // One more bit says whether a record for the now-empty slot follows at once. That
            // record is read through readNpcSpawn, and its result is ignored here.
            if (buffer.readBits(1, 188292325) != 0) {
                readNpcSpawn(buffer, index);
            }

        } else if (1 == moveType) {
            // The 3-bit direction comes before the run flag, matching the stream order.
            int step = buffer.readBits(3, 188292325);
            int runFlag = buffer.readBits(1, 188292325);
            int tileX = entity.slotPriority[0];
            int tileY = entity.slotTimes[0];
            // With the run flag set, a 2-bit orthogonal first step is targeted before the main
            // step: case 0 is y+1, case 1 is x-1, case 2 is x+1, case 3 is y-1. The main step
            // below still starts from the original tile, not from this intermediate one.
            if (1 == runFlag) {
                switch (buffer.readBits(2, 188292325)) {
                    case 0:
                        entity.setTarget(tileX, tileY + 1, planes[index], 517771954);
                        break;
                    case 1:
                        entity.setTarget(tileX - 1, tileY, planes[index], -167219685);
                        break;
                    case 2:
                        entity.setTarget(tileX + 1, tileY, planes[index], 1969771117);
                        break;
                    case 3:
                        entity.setTarget(tileX, tileY - 1, planes[index], -138703692);
                }
            }

            // Direction table for steps 0 to 7: (-1,-1), (0,-1), (+1,-1), (-1,0), (+1,0), (-1,+1),
            // (0,+1), (+1,+1). For example, step 5 from tile (10, 20) targets (9, 21).
            if (step == 0) {
                --tileX;
                --tileY;
            } else if (step == 1) {
                --tileY;
            } else if (step == 2) {
                ++tileX;
                --tileY;
            } else if (step == 3) {
                --tileX;
            } else if (step == 4) {
                ++tileX;
            } else if (5 == step) {
                --tileX;
                ++tileY;
            } else if (step == 6) {
                ++tileY;
            } else if (7 == step) {
                ++tileX;
                ++tileY;
            }

            entity.setTarget(tileX, tileY, planes[index], -400278236);
        } else if (2 == moveType) {
            // The 4-bit step indexes the 16 tiles on the edge of the 5 by 5 square around the
            // player. They are ordered row by row from y-2 to y+2 and left to right within each
            // row. For example, step 12 from (10, 20) targets (9, 22).
            int step = buffer.readBits(4, 188292325);
            int tileX = entity.slotPriority[0];
            int tileY = entity.slotTimes[0];
            if (0 == step) {
                tileX += -2;
                tileY += -2;
            } else if (1 == step) {
                tileX += -1;
                tileY += -2;
            } else if (step == 2) {
                tileY += -2;
            } else if (3 == step) {
                tileX += 1;
                tileY += -2;
            } else if (4 == step) {
                tileX += 2;
                tileY += -2;
            } else if (step == 5) {
                tileX += -2;
                tileY += -1;
            } else if (6 == step) {
                tileX += 2;
                tileY += -1;
            } else if (7 == step) {
                tileX += -2;
            } else if (step == 8) {
                tileX += 2;
            } else if (step == 9) {
                tileX += -2;
                tileY += 1;
            } else if (10 == step) {
                tileX += 2;
                tileY += 1;
            } else if (11 == step) {
                tileX += -2;
                tileY += 2;
            } else if (step == 12) {
                tileX += -1;
                tileY += 2;
            } else if (13 == step) {
                tileY += 2;
            } else if (step == 14) {
                tileX += 1;
                tileY += 2;
            } else if (step == 15) {
                tileX += 2;
                tileY += 2;
            }

            // Only the final tile is targeted, with the plane kept in planes[index].
            entity.setTarget(tileX, tileY, planes[index], -842919944);
        } else if (buffer.readBits(1, 188292325) == 0) {
            // The 15-bit short jump holds the plane in bits 12-14, the rotation in bits 10-11, dx
            // in bits 5-9 and dy in bits 0-4.
            int packed = buffer.readBits(15, 188292325);
            int plane = packed >> 12 & 7;
            byte rotationBits = (byte) (packed >> 10);
            int rotation = rotationBits & 3;
            int dx = packed >> 5 & 31;
            // Turns the 5-bit field into a signed value from -16 to 15; a raw value of 30 becomes
            // -2.
            if (dx > 15) {
                dx -= 32;
            }

            int dy = packed & 31;
            if (dy > 15) {
                dy -= 32;
            }

            int newX = entity.slotPriority[0] + dx;
            int newY = entity.slotTimes[0] + dy;
            // A plane equal to InputType.TELEPORT.id teleports and leaves planes[index] as it was.
            // Any other value is stored minus one and used as a walk target.
            if (InputType.TELEPORT.id == plane) {
                entity.teleport(newX, newY, (byte) -34);
            } else {
                planes[index] = (byte) (plane - 1);
                entity.setTarget(newX, newY, planes[index], 1576050703);
            }

            // The rotation is added to the current layer modulo 4, so layer 3 plus rotation 2
            // gives 1. phase starts equal to the layer and gains one when the visibility test on
            // the new tile passes.
            entity.layer = entity.phase = (byte) (rotation + entity.layer & 3);
            if (client.worldView.getTileVisibility(-2099236177).testTile(newX, newY, -138299026)) {
                ++entity.phase;
            }

            // For the local player, RecordCache.instanceCounter follows the new layer, but only
            // when the value differs.
            if (client.localIndex * 970768507 == index && entity.layer != RecordCache.instanceCounter * -1680407805) {
                RecordCache.instanceCounter = entity.layer * -926154837;
            }

        } else {
            // The wide jump reads a separate 3-bit plane, then a 30-bit word with the rotation in
            // bits 28-29, dx in bits 14-27 and dy in bits 0-13.
            int plane = buffer.readBits(3, 188292325);
            int packed = buffer.readBits(30, 188292325);
            int rotation = packed >> 28 & 3;
            int dx = packed >> 14 & 16383;
            int dy = packed & 16383;
            // The offset is added in absolute coordinates and wrapped at 16384 before being turned
            // back into origin-relative form. For example, absolute x 16380 plus dx 10 wraps to 6.
            int newX = ((dx + (entity.slotPriority[0] + (origin.x * -418628823)) & 16383) - (-418628823 * origin.x));
            int newY = ((16383 & (dy + (-419442541 * origin.y) + entity.slotTimes[0])) - (-419442541 * origin.y));
            if (plane == InputType.TELEPORT.id) {
                entity.teleport(newX, newY, (byte) -67);
            } else {
                planes[index] = (byte) (plane - 1);
                entity.setTarget(newX, newY, planes[index], -1525553072);
            }

            entity.layer = entity.phase = (byte) (rotation + entity.layer & 3);
            if (client.worldView.getTileVisibility(-2099236177).testTile(newX, newY, -367132966)) {
                ++entity.phase;
            }

            // Unlike the short jump, this branch writes instanceCounter for the local player
            // without comparing first.
            if (client.localIndex * 970768507 == index) {
                RecordCache.instanceCounter = entity.layer * -926154837;
            }

        }
    }

    /**
     * Sets up the local player from a fresh bit block. It creates the player's Npc in both
     * client.players and BaseRenderer.localPlayer and places it from a 30-bit absolute position.
     * It then reads an 18-bit region record for every other slot into pendingInfos. localIndices
     * ends up holding only the local slot, and idleIndices holds every other slot from 1 upward.
     */
    static final void readLocalPlayerInit(BitBuffer buffer) {
        buffer.startBitAccess(733467691);
        int index = client.localIndex * 970768507;
        client.players[index] = new Npc(client.worldView.getWorld(366293244));
        BaseRenderer.localPlayer = client.players[index];
        Npc player = BaseRenderer.localPlayer;
        player.sceneId = index * 1536862473;
        // Same layout as the wide jump: direction in the top two bits, absolute x in bits 14-27,
        // absolute y in bits 0-13.
        int packed = buffer.readBits(30, 188292325);
        byte initialDirection = (byte) (packed >> 28);
        int x = packed >> 14 & 16383;
        int y = packed & 16383;
        TileCoord origin = client.worldView.getOrigin(1429147891);
        // slotPriority[0] and slotTimes[0] hold the tile relative to the view origin, which is the
        // form the movement code in applyPlayerUpdate reads and writes.
        player.slotPriority[0] = x - origin.x * -418628823;
        player.slotTimes[0] = y - -419442541 * origin.y;
        // The scene position is the tile times 512 plus half the entity's size in the same units,
        // which centres the entity on its footprint. For tile 10 and size 1 this gives 5120 + 256
        // = 5376. The middle argument keeps the transform's current rotation.y.
        player.setPosition((player.slotPriority[0] << 9) + (player.getSize((byte) 51) << 8), player.getTransform().rotation.y, (player.slotTimes[0] << 9) + (player.getSize((byte) 52) << 8));
        player.phase = initialDirection;
        player.layer = initialDirection;
        RecordCache.instanceCounter = player.layer * -926154837;
        if (client.worldView.getTileVisibility(-2099236177).testTile(player.slotPriority[0], player.slotTimes[0], -979945463)) {
            ++player.phase;
        }

        // Animations that arrived before the player object existed are attached now.
        if (pendingSpotAnims[index] != null) {
            player.attachSpotAnim(pendingSpotAnims[index], 1104090746);
        }

        if (null != pendingAnimations[index]) {
            player.setPendingAnim(pendingAnimations[index], 1107187592);
        }

        // Resets the local list and appends the local slot as its only entry. Its syncFlags are
        // cleared so that the first pass of the next sync takes it.
        localCount = 0;
        localIndices[(localCount += 1049327365) * -635978291 - 1] = index;
        syncFlags[index] = 0;
        idleCount = 0;

        // Slot 0 is never read or listed. Every other slot except the local one consumes exactly
        // 18 bits, whether or not it is ever used.
        for (int slot = 1; slot < 2048; ++slot) {
            if (slot != index) {
                int bits = buffer.readBits(18, 188292325);
                // The record holds the plane in bits 16-17, region X in bits 8-15 and region Y in
                // bits 0-7. The plane lands in the top field of count, which readNpcSpawn reads as
                // the initial direction.
                int regionPlane = bits >> 16 & 3;
                int regionX = bits >> 8 & 255;
                int regionY = bits & 255;
                Launcher2 spawn = pendingInfos[slot] = new Launcher2();
                spawn.count = 480714771 * (regionY + ((regionX << 14) + (regionPlane << 28)));
                spawn.index = 0;
                spawn.offset = 1557780981;
                spawn.dirty = false;
                spawn.active = false;
                idleIndices[(idleCount -= 16067205) * -1862155853 - 1] = slot;
                syncFlags[slot] = 0;
            }
        }

        // Bit access is closed before the session checks below. The follow camera is refreshed
        // only in SessionMode.SECOND, and the model holder only when the field type is INT.
        buffer.endBitAccess((short) -15953);
        SessionMode spriteState = AnimatedSprite.sharedInstance.getSessionMode(-1621132911);
        if (SessionMode.SECOND == spriteState) {
            ((FollowCamera) AnimatedSprite.sharedInstance.getSpriteHolder(-1896946351)).refresh(-1218281288);
        }

        FieldType modelState = AnimatedSprite.sharedInstance.getFieldType(-800551452);
        if (FieldType.INT == modelState) {
            ((ModelHolder) AnimatedSprite.sharedInstance.getModelHolder(-627520276)).refreshModel((short) 30370);
        }

    }

    /**
     * One sync section. extendedCount is cleared first because processSyncIndices appends to it.
     * After RenderModeKind.readPlayerUpdates, the buffer must sit exactly at expectedOffset, or
     * the RuntimeException message reports both positions.
     */
    static final void readSyncSectionA(BitBuffer buffer, int expectedOffset) {
        extendedCount = 0;
        processSyncIndices(buffer);
        RenderModeKind.readPlayerUpdates(buffer, 1118904903);
        if (buffer.position * 1507541229 != expectedOffset) {
            throw new RuntimeException(buffer.position * 1507541229 + " " + expectedOffset);
        }
    }

    /**
     * Same sequence as readSyncSectionA; only the argument passed to readPlayerUpdates differs.
     */
    static final void readSyncSectionB(BitBuffer buffer, int expectedOffset) {
        extendedCount = 0;
        processSyncIndices(buffer);
        RenderModeKind.readPlayerUpdates(buffer, -220428920);
        if (buffer.position * 1507541229 != expectedOffset) {
            throw new RuntimeException(buffer.position * 1507541229 + " " + expectedOffset);
        }
    }

    /**
     * Same sequence as readSyncSectionA, with a different argument passed to readPlayerUpdates.
     */
    static final void readSyncSectionC(BitBuffer buffer, int expectedOffset) {
        extendedCount = 0;
        processSyncIndices(buffer);
        RenderModeKind.readPlayerUpdates(buffer, 1862666837);
        if (buffer.position * 1507541229 != expectedOffset) {
            throw new RuntimeException(buffer.position * 1507541229 + " " + expectedOffset);
        }
    }

    /**
     * Same sequence as readSyncSectionA, with a different argument passed to readPlayerUpdates.
     */
    static final void readSyncSectionD(BitBuffer buffer, int expectedOffset) {
        extendedCount = 0;
        processSyncIndices(buffer);
        RenderModeKind.readPlayerUpdates(buffer, 154121587);
        if (buffer.position * 1507541229 != expectedOffset) {
            throw new RuntimeException(buffer.position * 1507541229 + " " + expectedOffset);
        }
    }

    /**
     * Runs the same local-player setup as readLocalPlayerInit, step for step, with the same 30-bit
     * position, the same 18-bit record for each other slot and the same list resets. Only the
     * argument values passed to the callees differ.
     */
    static final void readLocalPlayerSpawn(BitBuffer buffer) {
        buffer.startBitAccess(-459647893);
        int index = client.localIndex * 970768507;
        client.players[index] = new Npc(client.worldView.getWorld(637498383));
        BaseRenderer.localPlayer = client.players[index];
        Npc player = BaseRenderer.localPlayer;
        player.sceneId = index * 1536862473;
        int packed = buffer.readBits(30, 188292325);
        byte initialDirection = (byte) (packed >> 28);
        int x = packed >> 14 & 16383;
        int y = packed & 16383;
        TileCoord origin = client.worldView.getOrigin(1244019221);
        player.slotPriority[0] = x - origin.x * -418628823;
        player.slotTimes[0] = y - -419442541 * origin.y;
        player.setPosition((player.slotPriority[0] << 9) + (player.getSize((byte) 116) << 8), player.getTransform().rotation.y, (player.slotTimes[0] << 9) + (player.getSize((byte) 16) << 8));
        player.phase = initialDirection;
        player.layer = initialDirection;
        RecordCache.instanceCounter = player.layer * -926154837;
        if (client.worldView.getTileVisibility(-2099236177).testTile(player.slotPriority[0], player.slotTimes[0], -1566661766)) {
            ++player.phase;
        }

        if (pendingSpotAnims[index] != null) {
            player.attachSpotAnim(pendingSpotAnims[index], 1104090746);
        }

        if (null != pendingAnimations[index]) {
            player.setPendingAnim(pendingAnimations[index], -484395254);
        }

        // As in readLocalPlayerInit, the local slot becomes the only local entry and every other
        // slot becomes idle.
        localCount = 0;
        localIndices[(localCount += 1049327365) * -635978291 - 1] = index;
        syncFlags[index] = 0;
        idleCount = 0;

        for (int slot = 1; slot < 2048; ++slot) {
            if (slot != index) {
                int bits = buffer.readBits(18, 188292325);
                int regionPlane = bits >> 16 & 3;
                int regionX = bits >> 8 & 255;
                int regionY = bits & 255;
                Launcher2 spawn = pendingInfos[slot] = new Launcher2();
                spawn.count = 480714771 * (regionY + ((regionX << 14) + (regionPlane << 28)));
                spawn.index = 0;
                spawn.offset = 1557780981;
                spawn.dirty = false;
                spawn.active = false;
                idleIndices[(idleCount -= 16067205) * -1862155853 - 1] = slot;
                syncFlags[slot] = 0;
            }
        }

        buffer.endBitAccess((short) -8070);
        SessionMode spriteState = AnimatedSprite.sharedInstance.getSessionMode(-1249586879);
        if (SessionMode.SECOND == spriteState) {
            ((FollowCamera) AnimatedSprite.sharedInstance.getSpriteHolder(579140846)).refresh(-1218281288);
        }

        FieldType modelState = AnimatedSprite.sharedInstance.getFieldType(-1873501220);
        if (FieldType.INT == modelState) {
            ((ModelHolder) AnimatedSprite.sharedInstance.getModelHolder(-2042510481)).refreshModel((short) 26265);
        }

    }

    /**
     * Makes four passes over the slot lists, each inside its own bit-access block. The passes
     * cover local slots not skipped last cycle, local slots that were skipped, idle slots that
     * were skipped, and idle slots that were not. In each pass a 1 bit means the slot has data. A
     * 0 bit marks it skipped and is followed by a count of further qualifying slots in the same
     * pass to skip. That count must be used up by the end of the pass.
     */
    static final void processSyncIndices(BitBuffer buffer) {
        // Remaining slots to skip. It is shared by all four passes, but each pass must leave it at
        // zero or decoding aborts.
        int skip = 0;
        buffer.startBitAccess(-222566994);

        int i;
        int slot;
        for (i = 0; i < localCount * -635978291; ++i) {
            slot = localIndices[i];
            // The first pass takes only local slots whose value 1 is clear, meaning they were not
            // skipped last cycle.
            if (0 == (syncFlags[slot] & 1)) {
                if (skip > 0) {
                    --skip;
                    syncFlags[slot] |= 2;
                } else if (0 == buffer.readBits(1, 188292325)) {
                    skip = readIndexDeltaAlt(buffer);
                    syncFlags[slot] |= 2;
                } else {
                    applyPlayerUpdate(buffer, slot);
                }
            }
        }

        buffer.endBitAccess((short) -9801);
        // A count that runs past the end of the pass means the stream and the slot lists disagree,
        // so decoding stops with an exception.
        if (skip != 0) {
            throw new RuntimeException();
        } else {
            buffer.startBitAccess(1317556819);

            for (i = 0; i < -635978291 * localCount; ++i) {
                slot = localIndices[i];
                // The second pass takes the local slots that the first pass left out, in the same
                // list order.
                if (0 != (syncFlags[slot] & 1)) {
                    if (skip > 0) {
                        --skip;
                        syncFlags[slot] |= 2;
                    } else if (0 == buffer.readBits(1, 188292325)) {
                        skip = readIndexDeltaAlt(buffer);
                        syncFlags[slot] |= 2;
                    } else {
                        applyPlayerUpdate(buffer, slot);
                    }
                }
            }

            buffer.endBitAccess((short) -3972);
            if (0 != skip) {
                throw new RuntimeException();
            } else {
                buffer.startBitAccess(1017506669);

                // The third pass takes idle slots skipped last cycle. A 1 bit sends the slot to
                // readNpcSpawn, and only a completed spawn marks the slot in syncFlags.
                for (i = 0; i < idleCount * -1862155853; ++i) {
                    slot = idleIndices[i];
                    if (0 != (syncFlags[slot] & 1)) {
                        if (skip > 0) {
                            --skip;
                            syncFlags[slot] |= 2;
                        } else if (0 == buffer.readBits(1, 188292325)) {
                            skip = readIndexDeltaAlt(buffer);
                            syncFlags[slot] |= 2;
                        } else if (readNpcSpawn(buffer, slot)) {
                            syncFlags[slot] |= 2;
                        }
                    }
                }

                buffer.endBitAccess((short) -18826);
                if (0 != skip) {
                    throw new RuntimeException();
                } else {
                    buffer.startBitAccess(1908529783);

                    for (i = 0; i < idleCount * -1862155853; ++i) {
                        slot = idleIndices[i];
                        // The fourth pass takes the remaining idle slots, those with value 1
                        // clear.
                        if (0 == (syncFlags[slot] & 1)) {
                            if (skip > 0) {
                                --skip;
                                syncFlags[slot] |= 2;
                            } else if (0 == buffer.readBits(1, 188292325)) {
                                skip = readIndexDeltaAlt(buffer);
                                syncFlags[slot] |= 2;
                            } else if (readNpcSpawn(buffer, slot)) {
                                syncFlags[slot] |= 2;
                            }
                        }
                    }

                    buffer.endBitAccess((short) -30156);
                    if (0 != skip) {
                        throw new RuntimeException();
                    } else {
                        // Rebuilds both lists. Each slot from 1 to 2047 has its flags shifted
                        // right, so 2 or 3 become 1 and 1 becomes 0. The slot then goes to
                        // localIndices if a player now exists there, or to idleIndices otherwise,
                        // in ascending order.
                        localCount = 0;
                        idleCount = 0;

                        for (i = 1; i < 2048; ++i) {
                            syncFlags[i] = (byte) (syncFlags[i] >> 1);
                            if (null != client.players[i]) {
                                localIndices[(localCount += 1049327365) * -635978291 - 1] = i;
                            } else {
                                idleIndices[(idleCount -= 16067205) * -1862155853 - 1] = i;
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Uses the same 2-bit width selector and 0, 5, 8 or 11-bit count as readIndexDeltaAlt.
     */
    static int readIndexDeltaB(BitBuffer buffer) {
        int type = buffer.readBits(2, 188292325);
        int delta;
        if (type == 0) {
            delta = 0;
        } else if (type == 1) {
            delta = buffer.readBits(5, 188292325);
        } else if (type == 2) {
            delta = buffer.readBits(8, 188292325);
        } else {
            delta = buffer.readBits(11, 188292325);
        }

        return delta;
    }

    /**
     * Handles one record for a slot with no player. Type 0 creates the Npc and returns true. Types
     * 1 to 3 only adjust the packed count in pendingInfos[index] and return false. Every branch
     * reads pendingInfos[index], so the slot needs an entry, which local-player setup and player
     * removal create and a completed spawn clears.
     */
    static boolean readNpcSpawn(BitBuffer buffer, int index) {
        int type = buffer.readBits(2, 188292325);
        if (type == 0) {
            // An optional nested record for the same slot is read first. A rotation or region
            // change therefore reaches pendingInfos before it is unpacked below, and the nested
            // result is ignored.
            if (buffer.readBits(1, 188292325) != 0) {
                readNpcSpawn(buffer, index);
            }

            // The tile offsets inside the 64-tile region range from 0 to 63.
            int offsetX = buffer.readBits(6, 188292325);
            int offsetY = buffer.readBits(6, 188292325);
            boolean hasExtended = buffer.readBits(1, 188292325) == 1;
            if (hasExtended) {
                extendedIndices[(extendedCount -= 108910351) * -598751215 - 1] = index;
            }

            // A spawn into a slot that already holds a player aborts with a RuntimeException.
            if (null != client.players[index]) {
                throw new RuntimeException();
            } else {
                Launcher2 spawn = pendingInfos[index];
                client.players[index] = new Npc(client.worldView.getWorld(1539832432));
                Npc entity = client.players[index];
                entity.sceneId = index * 1536862473;
                if (null != pendingSpotAnims[index]) {
                    entity.attachSpotAnim(pendingSpotAnims[index], 1104090746);
                }

                if (PlayerSync.pendingAnimations[index] != null) {
                    entity.setPendingAnim(PlayerSync.pendingAnimations[index], 1188335165);
                }

                // The value saved at removal, either fixedId or a movement position, is handed
                // back to moveToward together with the saved cycle.
                entity.moveToward(spawn.index * -563055685, true, -1992034579);
                entity.cycle = (spawn.offset * -1241320243);
                int packed = spawn.count * -2063488485;
                byte initialDirection = (byte) (packed >> 28);
                int regionX = packed >> 14 & 255;
                int regionY = packed & 255;
                TileCoord origin = client.worldView.getOrigin(546230848);
                // The absolute tile is the region times 64 plus the offset, then the view origin
                // is subtracted. For example, region X 50 with offset 10 gives 3210 before the
                // origin is removed.
                int x = offsetX + (regionX << 6) - origin.x * -418628823;
                int y = offsetY + (regionY << 6) - origin.y * -419442541;
                entity.flagA = spawn.dirty;
                entity.flagB = spawn.active;
                // flags[0] takes the plane kept in planes[index] while the slot was empty.
                entity.flags[0] = planes[index];
                entity.layer = entity.phase = initialDirection;
                if (client.worldView.getTileVisibility(-2099236177).testTile(x, y, 6675392)) {
                    ++entity.phase;
                }

                // The new entity is placed by teleport rather than walked. The pending entry is
                // then dropped, so the next removal starts a fresh one.
                entity.teleport(x, y, (byte) -48);
                pendingInfos[index] = null;
                return true;
            }
        } else if (type == 1) {
            // Type 1 adds a 2-bit rotation modulo 4 to the top field, while the mask 268435455
            // keeps the low 28 bits holding region X and Y. For example, a top field of 3 plus
            // rotation 2 gives 1.
            int rotation = buffer.readBits(2, 188292325);
            int packed = -2063488485 * pendingInfos[index].count;
            pendingInfos[index].count = 480714771 * ((packed & 268435455) + ((rotation + (packed >> 28) & 3) << 28));
            return false;
        } else {
            if (type == 2) {
                // Type 2 reads 5 bits: rotation in bits 3-4 and a one-region step in bits 0-2,
                // using the same direction table as the one-tile walk. For example, bits 01110
                // give rotation 1 and step 6, which moves region Y up by one.
                int bits = buffer.readBits(5, 188292325);
                int rotation = bits >> 3 & 3;
                int step = bits & 7;
                int packed = pendingInfos[index].count * -2063488485;
                // When assertions are enabled, planes[index] must lie in 0 to 3 here.
                if (!assertionsDisabled && (planes[index] < 0 || planes[index] > 3)) {
                    throw new AssertionError();
                } else {
                    int newRotation = rotation + (packed >> 28) & 3;
                    int regionX = packed >> 14 & 255;
                    int regionY = packed & 255;
                    if (0 == step) {
                        --regionX;
                        --regionY;
                    }

                    if (step == 1) {
                        --regionY;
                    }

                    if (step == 2) {
                        ++regionX;
                        --regionY;
                    }

                    if (step == 3) {
                        --regionX;
                    }

                    if (4 == step) {
                        ++regionX;
                    }

                    if (step == 5) {
                        --regionX;
                        ++regionY;
                    }

                    if (step == 6) {
                        ++regionY;
                    }

                    if (step == 7) {
                        ++regionX;
                        ++regionY;
                    }

                    // notifyPlane is called with the slot's current plane before the new count is
                    // packed.
                    ProximityEvaluator.notifyPlane(WorldView.current(-1219764672), planes[index], 1753895612);
                    pendingInfos[index].count = 480714771 * (regionY + ((regionX << 14) + (newRotation << 28)));
                    return false;
                }
            } else {
                // Type 3 reads 20 bits: plane in bits 18-19, rotation in bits 16-17, and 8-bit
                // region deltas dx and dy. The deltas are added modulo 256, so region X 250 plus
                // dx 10 gives 4.
                int bits = buffer.readBits(20, 188292325);
                int planeBits = bits >> 18 & 3;
                int rotation = bits >> 16 & 3;
                int dx = bits >> 8 & 255;
                int dy = bits & 255;
                int packed = pendingInfos[index].count * -2063488485;
                // The plane is stored minus one before the range assertion, so the check sees the
                // newly decoded value.
                planes[index] = (byte) (planeBits - 1);
                if (!assertionsDisabled && (planes[index] < 0 || planes[index] > 3)) {
                    throw new AssertionError();
                } else {
                    int newRotation = rotation + (packed >> 28) & 3;
                    int regionX = (packed >> 14) + dx & 255;
                    int regionY = packed + dy & 255;
                    ProximityEvaluator.notifyPlane(WorldView.current(-1411969601), planeBits - 1, 1298535270);
                    pendingInfos[index].count = 480714771 * (regionY + ((newRotation << 28) + (regionX << 14)));
                    return false;
                }
            }
        }
    }

    /**
     * Reads the same update record as applyPlayerUpdate, with the same bit layout and effects,
     * including saving state into pendingInfos on removal, both step tables and both jump forms.
     * Only the argument values passed to the callees differ.
     */
    static void applyPlayerUpdateAlt(BitBuffer buffer, int index) {
        TileCoord origin = client.worldView.getOrigin(807669401);
        boolean hasExtended = buffer.readBits(1, 188292325) == 1;
        if (hasExtended) {
            extendedIndices[(extendedCount -= 108910351) * -598751215 - 1] = index;
        }

        int moveType = buffer.readBits(2, 188292325);
        Npc entity = client.players[index];
        // As in applyPlayerUpdate, a removal with the extended flag set returns with the player
        // kept. Otherwise the local slot is protected and the state is saved before the slot is
        // cleared.
        if (0 == moveType) {
            if (hasExtended) {
                return;
            }

            if (index == client.localIndex * 970768507) {
                throw new RuntimeException();
            }

            Launcher2 spawn = pendingInfos[index] = new Launcher2();
            WorldView.current(-1887454438);
            spawn.count = ((entity.layer << 28) + (-418628823 * origin.x + entity.slotPriority[0] >> 6 << 14) + (origin.y * -419442541 + entity.slotTimes[0] >> 6)) * 480714771;
            if (-1 != entity.fixedId * -15886741) {
                spawn.index = 1000719633 * entity.fixedId;
            } else {
                spawn.index = entity.movement.getPosition((byte) 24) * 499145075;
            }

            spawn.offset = -1493821435 * entity.cycle;
            spawn.dirty = entity.flagA;
            spawn.active = entity.flagB;
            if (entity.range * -561271279 > 0) {
                WorldObject.dropNpc(entity);
            }

            client.players[index] = null;
            if (buffer.readBits(1, 188292325) != 0) {
                readNpcSpawn(buffer, index);
            }

        } else if (1 == moveType) {
            // The one-tile step, optional run step and table match applyPlayerUpdate exactly.
            int step = buffer.readBits(3, 188292325);
            int runFlag = buffer.readBits(1, 188292325);
            int tileX = entity.slotPriority[0];
            int tileY = entity.slotTimes[0];
            if (1 == runFlag) {
                switch (buffer.readBits(2, 188292325)) {
                    case 0:
                        entity.setTarget(tileX, tileY + 1, planes[index], 1234814385);
                        break;
                    case 1:
                        entity.setTarget(tileX - 1, tileY, planes[index], -1559648829);
                        break;
                    case 2:
                        entity.setTarget(tileX + 1, tileY, planes[index], -781596460);
                        break;
                    case 3:
                        entity.setTarget(tileX, tileY - 1, planes[index], 870938870);
                }
            }

            if (step == 0) {
                --tileX;
                --tileY;
            } else if (step == 1) {
                --tileY;
            } else if (step == 2) {
                ++tileX;
                --tileY;
            } else if (step == 3) {
                --tileX;
            } else if (step == 4) {
                ++tileX;
            } else if (5 == step) {
                --tileX;
                ++tileY;
            } else if (step == 6) {
                ++tileY;
            } else if (7 == step) {
                ++tileX;
                ++tileY;
            }

            entity.setTarget(tileX, tileY, planes[index], 1281444742);
        } else if (2 == moveType) {
            // The 16-entry ring of two-tile steps matches applyPlayerUpdate, ordered row by row
            // from y-2 to y+2.
            int step = buffer.readBits(4, 188292325);
            int tileX = entity.slotPriority[0];
            int tileY = entity.slotTimes[0];
            if (0 == step) {
                tileX += -2;
                tileY += -2;
            } else if (1 == step) {
                tileX += -1;
                tileY += -2;
            } else if (step == 2) {
                tileY += -2;
            } else if (3 == step) {
                tileX += 1;
                tileY += -2;
            } else if (4 == step) {
                tileX += 2;
                tileY += -2;
            } else if (step == 5) {
                tileX += -2;
                tileY += -1;
            } else if (6 == step) {
                tileX += 2;
                tileY += -1;
            } else if (7 == step) {
                tileX += -2;
            } else if (step == 8) {
                tileX += 2;
            } else if (step == 9) {
                tileX += -2;
                tileY += 1;
            } else if (10 == step) {
                tileX += 2;
                tileY += 1;
            } else if (11 == step) {
                tileX += -2;
                tileY += 2;
            } else if (step == 12) {
                tileX += -1;
                tileY += 2;
            } else if (13 == step) {
                tileY += 2;
            } else if (step == 14) {
                tileX += 1;
                tileY += 2;
            } else if (step == 15) {
                tileX += 2;
                tileY += 2;
            }

            entity.setTarget(tileX, tileY, planes[index], 390323869);
        } else if (buffer.readBits(1, 188292325) == 0) {
            // The short-jump layout and the sign conversion to -16..15 match applyPlayerUpdate.
            int packed = buffer.readBits(15, 188292325);
            int plane = packed >> 12 & 7;
            byte rotationBits = (byte) (packed >> 10);
            int rotation = rotationBits & 3;
            int dx = packed >> 5 & 31;
            if (dx > 15) {
                dx -= 32;
            }

            int dy = packed & 31;
            if (dy > 15) {
                dy -= 32;
            }

            int newX = entity.slotPriority[0] + dx;
            int newY = entity.slotTimes[0] + dy;
            if (InputType.TELEPORT.id == plane) {
                entity.teleport(newX, newY, (byte) -99);
            } else {
                planes[index] = (byte) (plane - 1);
                entity.setTarget(newX, newY, planes[index], 1822846267);
            }

            entity.layer = entity.phase = (byte) (rotation + entity.layer & 3);
            if (client.worldView.getTileVisibility(-2099236177).testTile(newX, newY, 927846221)) {
                ++entity.phase;
            }

            if (client.localIndex * 970768507 == index && entity.layer != RecordCache.instanceCounter * -1680407805) {
                RecordCache.instanceCounter = entity.layer * -926154837;
            }

        } else {
            int plane = buffer.readBits(3, 188292325);
            int packed = buffer.readBits(30, 188292325);
            int rotation = packed >> 28 & 3;
            int dx = packed >> 14 & 16383;
            int dy = packed & 16383;
            // The wide jump wraps in absolute coordinates at 16384, as in applyPlayerUpdate.
            int newX = ((dx + (entity.slotPriority[0] + (origin.x * -418628823)) & 16383) - (-418628823 * origin.x));
            int newY = ((16383 & (dy + (-419442541 * origin.y) + entity.slotTimes[0])) - (-419442541 * origin.y));
            if (plane == InputType.TELEPORT.id) {
                entity.teleport(newX, newY, (byte) -49);
            } else {
                planes[index] = (byte) (plane - 1);
                entity.setTarget(newX, newY, planes[index], -1360079621);
            }

            entity.layer = entity.phase = (byte) (rotation + entity.layer & 3);
            if (client.worldView.getTileVisibility(-2099236177).testTile(newX, newY, -1527492183)) {
                ++entity.phase;
            }

            if (client.localIndex * 970768507 == index) {
                RecordCache.instanceCounter = entity.layer * -926154837;
            }

        }
    }

    /**
     * Reads the same update record as applyPlayerUpdate, with identical layout and effects; only
     * the argument values passed to the callees differ.
     */
    static void applyPlayerSpawn(BitBuffer buffer, int index) {
        TileCoord origin = client.worldView.getOrigin(1344684822);
        boolean hasExtended = buffer.readBits(1, 188292325) == 1;
        if (hasExtended) {
            extendedIndices[(extendedCount -= 108910351) * -598751215 - 1] = index;
        }

        int moveType = buffer.readBits(2, 188292325);
        Npc entity = client.players[index];
        if (0 == moveType) {
            if (hasExtended) {
                return;
            }

            if (index == client.localIndex * 970768507) {
                throw new RuntimeException();
            }

            // The layer and region packing here matches the removal branch of applyPlayerUpdate,
            // so readNpcSpawn can unpack it.
            Launcher2 spawn = pendingInfos[index] = new Launcher2();
            WorldView.current(-1500003217);
            spawn.count = ((entity.layer << 28) + (-418628823 * origin.x + entity.slotPriority[0] >> 6 << 14) + (origin.y * -419442541 + entity.slotTimes[0] >> 6)) * 480714771;
            if (-1 != entity.fixedId * -15886741) {
                spawn.index = 1000719633 * entity.fixedId;
            } else {
                spawn.index = entity.movement.getPosition((byte) 24) * 499145075;
            }

            spawn.offset = -1493821435 * entity.cycle;
            spawn.dirty = entity.flagA;
            spawn.active = entity.flagB;
            if (entity.range * -561271279 > 0) {
                WorldObject.dropNpc(entity);
            }

            client.players[index] = null;
            if (buffer.readBits(1, 188292325) != 0) {
                readNpcSpawn(buffer, index);
            }

        } else if (1 == moveType) {
            int step = buffer.readBits(3, 188292325);
            int runFlag = buffer.readBits(1, 188292325);
            int tileX = entity.slotPriority[0];
            int tileY = entity.slotTimes[0];
            if (1 == runFlag) {
                switch (buffer.readBits(2, 188292325)) {
                    case 0:
                        entity.setTarget(tileX, tileY + 1, planes[index], -1429204310);
                        break;
                    case 1:
                        entity.setTarget(tileX - 1, tileY, planes[index], 1838011783);
                        break;
                    case 2:
                        entity.setTarget(tileX + 1, tileY, planes[index], 1309506238);
                        break;
                    case 3:
                        entity.setTarget(tileX, tileY - 1, planes[index], 472827247);
                }
            }

            if (step == 0) {
                --tileX;
                --tileY;
            } else if (step == 1) {
                --tileY;
            } else if (step == 2) {
                ++tileX;
                --tileY;
            } else if (step == 3) {
                --tileX;
            } else if (step == 4) {
                ++tileX;
            } else if (5 == step) {
                --tileX;
                ++tileY;
            } else if (step == 6) {
                ++tileY;
            } else if (7 == step) {
                ++tileX;
                ++tileY;
            }

            entity.setTarget(tileX, tileY, planes[index], 715465287);
        } else if (2 == moveType) {
            // The 4-bit step indexes the same 16 edge tiles of the 5 by 5 square.
            int step = buffer.readBits(4, 188292325);
            int tileX = entity.slotPriority[0];
            int tileY = entity.slotTimes[0];
            if (0 == step) {
                tileX += -2;
                tileY += -2;
            } else if (1 == step) {
                tileX += -1;
                tileY += -2;
            } else if (step == 2) {
                tileY += -2;
            } else if (3 == step) {
                tileX += 1;
                tileY += -2;
            } else if (4 == step) {
                tileX += 2;
                tileY += -2;
            } else if (step == 5) {
                tileX += -2;
                tileY += -1;
            } else if (6 == step) {
                tileX += 2;
                tileY += -1;
            } else if (7 == step) {
                tileX += -2;
            } else if (step == 8) {
                tileX += 2;
            } else if (step == 9) {
                tileX += -2;
                tileY += 1;
            } else if (10 == step) {
                tileX += 2;
                tileY += 1;
            } else if (11 == step) {
                tileX += -2;
                tileY += 2;
            } else if (step == 12) {
                tileX += -1;
                tileY += 2;
            } else if (13 == step) {
                tileY += 2;
            } else if (step == 14) {
                tileX += 1;
                tileY += 2;
            } else if (step == 15) {
                tileX += 2;
                tileY += 2;
            }

            entity.setTarget(tileX, tileY, planes[index], 1348467131);
        } else if (buffer.readBits(1, 188292325) == 0) {
            int packed = buffer.readBits(15, 188292325);
            int plane = packed >> 12 & 7;
            byte rotationBits = (byte) (packed >> 10);
            int rotation = rotationBits & 3;
            int dx = packed >> 5 & 31;
            if (dx > 15) {
                dx -= 32;
            }

            int dy = packed & 31;
            if (dy > 15) {
                dy -= 32;
            }

            int newX = entity.slotPriority[0] + dx;
            int newY = entity.slotTimes[0] + dy;
            if (InputType.TELEPORT.id == plane) {
                entity.teleport(newX, newY, (byte) -25);
            } else {
                planes[index] = (byte) (plane - 1);
                entity.setTarget(newX, newY, planes[index], -284497366);
            }

            entity.layer = entity.phase = (byte) (rotation + entity.layer & 3);
            if (client.worldView.getTileVisibility(-2099236177).testTile(newX, newY, -1717987247)) {
                ++entity.phase;
            }

            if (client.localIndex * 970768507 == index && entity.layer != RecordCache.instanceCounter * -1680407805) {
                RecordCache.instanceCounter = entity.layer * -926154837;
            }

        } else {
            // The wide jump reads a 3-bit plane and then a 30-bit word, and wraps the result at
            // 16384.
            int plane = buffer.readBits(3, 188292325);
            int packed = buffer.readBits(30, 188292325);
            int rotation = packed >> 28 & 3;
            int dx = packed >> 14 & 16383;
            int dy = packed & 16383;
            int newX = ((dx + (entity.slotPriority[0] + (origin.x * -418628823)) & 16383) - (-418628823 * origin.x));
            int newY = ((16383 & (dy + (-419442541 * origin.y) + entity.slotTimes[0])) - (-419442541 * origin.y));
            if (plane == InputType.TELEPORT.id) {
                entity.teleport(newX, newY, (byte) -124);
            } else {
                planes[index] = (byte) (plane - 1);
                entity.setTarget(newX, newY, planes[index], -708028221);
            }

            entity.layer = entity.phase = (byte) (rotation + entity.layer & 3);
            if (client.worldView.getTileVisibility(-2099236177).testTile(newX, newY, 1106355077)) {
                ++entity.phase;
            }

            if (client.localIndex * 970768507 == index) {
                RecordCache.instanceCounter = entity.layer * -926154837;
            }

        }
    }

    /**
     * For each slot queued during the bit passes, in queue order, reads a variable-length mask and
     * hands the slot, its player and the mask to SyncMode.decodeUpdate.
     */
    static final void readExtendedInfo(BitBuffer buffer) {
        for (int i = 0; i < extendedCount * -598751215; ++i) {
            buffer.nextRecord((short) 27936);
            int index = extendedIndices[i];
            Npc entity = client.players[index];
            // The first byte gives mask bits 0-7. Bit value 1 pulls in a second byte as bits 8-15.
            // Bit value 8192 can only come from that second byte and pulls in a third byte as bits
            // 16-23. For example, 0x01 then 0x20 gives 0x2001, so a third byte follows.
            int mask = buffer.readUnsignedByte(-438436456);
            if ((mask & 1) != 0) {
                mask += buffer.readUnsignedByte(-438436456) << 8;
            }

            if (0 != (mask & 8192)) {
                mask += buffer.readUnsignedByte(-438436456) << 16;
            }

            SyncMode.decodeUpdate(buffer, index, entity, mask, -1246399646);
        }

    }

    /**
     * Uses the same record format and effects as readNpcSpawn. Its nested type-0 record is read
     * through readNpcSpawn rather than through this method.
     */
    static boolean readNpcSpawnChecked(BitBuffer buffer, int index) {
        int type = buffer.readBits(2, 188292325);
        if (type == 0) {
            if (buffer.readBits(1, 188292325) != 0) {
                readNpcSpawn(buffer, index);
            }

            int offsetX = buffer.readBits(6, 188292325);
            int offsetY = buffer.readBits(6, 188292325);
            boolean hasExtended = buffer.readBits(1, 188292325) == 1;
            if (hasExtended) {
                extendedIndices[(extendedCount -= 108910351) * -598751215 - 1] = index;
            }

            if (null != client.players[index]) {
                throw new RuntimeException();
            } else {
                Launcher2 spawn = pendingInfos[index];
                client.players[index] = new Npc(client.worldView.getWorld(-1680003592));
                Npc entity = client.players[index];
                entity.sceneId = index * 1536862473;
                if (null != pendingSpotAnims[index]) {
                    entity.attachSpotAnim(pendingSpotAnims[index], 1104090746);
                }

                if (PlayerSync.pendingAnimations[index] != null) {
                    entity.setPendingAnim(PlayerSync.pendingAnimations[index], -108483069);
                }

                entity.moveToward(spawn.index * -563055685, true, -1483697069);
                entity.cycle = (spawn.offset * -1241320243);
                int packed = spawn.count * -2063488485;
                byte initialDirection = (byte) (packed >> 28);
                int regionX = packed >> 14 & 255;
                int regionY = packed & 255;
                TileCoord origin = client.worldView.getOrigin(41569216);
                int x = offsetX + (regionX << 6) - origin.x * -418628823;
                int y = offsetY + (regionY << 6) - origin.y * -419442541;
                entity.flagA = spawn.dirty;
                entity.flagB = spawn.active;
                entity.flags[0] = planes[index];
                entity.layer = entity.phase = initialDirection;
                if (client.worldView.getTileVisibility(-2099236177).testTile(x, y, -2049683482)) {
                    ++entity.phase;
                }

                entity.teleport(x, y, (byte) -120);
                pendingInfos[index] = null;
                return true;
            }
        } else if (type == 1) {
            // The rotation is added modulo 4 to the top field while the low 28 bits stay as they
            // were.
            int rotation = buffer.readBits(2, 188292325);
            int packed = -2063488485 * pendingInfos[index].count;
            pendingInfos[index].count = 480714771 * ((packed & 268435455) + ((rotation + (packed >> 28) & 3) << 28));
            return false;
        } else {
            if (type == 2) {
                int bits = buffer.readBits(5, 188292325);
                int rotation = bits >> 3 & 3;
                int step = bits & 7;
                int packed = pendingInfos[index].count * -2063488485;
                if (!assertionsDisabled && (planes[index] < 0 || planes[index] > 3)) {
                    throw new AssertionError();
                } else {
                    int newRotation = rotation + (packed >> 28) & 3;
                    int regionX = packed >> 14 & 255;
                    int regionY = packed & 255;
                    if (0 == step) {
                        --regionX;
                        --regionY;
                    }

                    if (step == 1) {
                        --regionY;
                    }

                    if (step == 2) {
                        ++regionX;
                        --regionY;
                    }

                    if (step == 3) {
                        --regionX;
                    }

                    if (4 == step) {
                        ++regionX;
                    }

                    if (step == 5) {
                        --regionX;
                        ++regionY;
                    }

                    if (step == 6) {
                        ++regionY;
                    }

                    if (step == 7) {
                        ++regionX;
                        ++regionY;
                    }

                    ProximityEvaluator.notifyPlane(WorldView.current(-949377625), planes[index], 464242123);
                    pendingInfos[index].count = 480714771 * (regionY + ((regionX << 14) + (newRotation << 28)));
                    return false;
                }
            } else {
                // The 20-bit record holds plane, rotation and two 8-bit region deltas that wrap
                // modulo 256.
                int bits = buffer.readBits(20, 188292325);
                int planeBits = bits >> 18 & 3;
                int rotation = bits >> 16 & 3;
                int dx = bits >> 8 & 255;
                int dy = bits & 255;
                int packed = pendingInfos[index].count * -2063488485;
                planes[index] = (byte) (planeBits - 1);
                if (!assertionsDisabled && (planes[index] < 0 || planes[index] > 3)) {
                    throw new AssertionError();
                } else {
                    int newRotation = rotation + (packed >> 28) & 3;
                    int regionX = (packed >> 14) + dx & 255;
                    int regionY = packed + dy & 255;
                    ProximityEvaluator.notifyPlane(WorldView.current(-85618628), planeBits - 1, -306292223);
                    pendingInfos[index].count = 480714771 * (regionY + ((newRotation << 28) + (regionX << 14)));
                    return false;
                }
            }
        }
    }

    /**
     * Construction always throws an Error, which the RuntimeException handler does not catch.
     */
    PlayerSync() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ay.<init>(").append(')').toString());
        }
    }

    /**
     * Reads a skip count in the same format as readIndexDeltaAlt: a 2-bit selector, then a 0, 5, 8
     * or 11-bit value.
     */
    static int readIndexDelta(BitBuffer buffer) {
        int type = buffer.readBits(2, 188292325);
        int delta;
        if (type == 0) {
            delta = 0;
        } else if (type == 1) {
            delta = buffer.readBits(5, 188292325);
        } else if (type == 2) {
            delta = buffer.readBits(8, 188292325);
        } else {
            delta = buffer.readBits(11, 188292325);
        }

        return delta;
    }

    /**
     * Clears the saved state for all 2048 slots and sets localCount to zero. localIndices,
     * idleIndices, idleCount and syncFlags are left as they are.
     */
    static void resetPendingState() {
        localCount = 0;

        for (int i = 0; i < 2048; ++i) {
            pendingSpotAnims[i] = null;
            pendingAnimations[i] = null;
            planes[i] = InputType.STEP.code;
            pendingInfos[i] = null;
        }

    }

    /**
     * Performs the same resets as resetPendingState.
     */
    static void clearPendingState() {
        localCount = 0;

        for (int i = 0; i < 2048; ++i) {
            pendingSpotAnims[i] = null;
            pendingAnimations[i] = null;
            planes[i] = InputType.STEP.code;
            pendingInfos[i] = null;
        }

    }

    /**
     * Script operation that pops one String from frame.objectStack and sends it in a STRING_OP
     * packet built with the connection's cipher. A popped value that is not a String throws
     * ClassCastException. A null value fails on length(). Both are wrapped with this method's tag.
     */
    static final void sendStringOp(ScriptState frame, int dummy) {
        try {
            String text = (String) frame.objectStack[(frame.mark -= 306091383) * -644688825];
            RecyclableBuffer packet = RecyclableBuffer.create(PacketType.STRING_OP, client.connection.cipher, (byte) 41);
            // The size is written ahead of the string body and is computed from the same text.
            packet.buffer.writeSize(text.length() + 1, -2128275548);
            packet.buffer.writeString(text, (byte) 73);
            client.connection.send(packet, (byte) 66);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ay.sv(").append(')').toString());
        }
    }

    /**
     * Script operation that pushes the scaled MapRenderer.bufferOffset onto frame.intStack.
     */
    static final void pushSceneValue(ScriptState frame, int dummy) {
        try {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1310412785 * MapRenderer.bufferOffset;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ay.ase(").append(')').toString());
        }
    }

    /**
     * Walks every tile of the world view on planes from startPlane up to basePlane + 1, never
     * above 3. On each tile it offers the four locs to LocRenderer.queueMapIcon against the
     * component host.
     */
    static void updateRegionVisibility(int basePlane, byte dummy) {
        try {
            Config.resetCounter = 0;
            int width = client.worldView.getWidth((byte) -37);
            int height = client.worldView.getHeight(Integer.MIN_VALUE);
            CollisionFlags visibility = client.worldView.getTileVisibility(-2099236177);
            SceneHost world = client.worldView.getWorld(1753253875);
            TileGrid host = client.worldView.getComponentHost(931953425);
            int startPlane = basePlane;
            // startPlane drops to 0 when the local player's 8-tile region is flagged in
            // RegionFlags. For example, pathX 83 gives region 10.
            if (null != BaseRenderer.localPlayer) {
                int regionX = BaseRenderer.localPlayer.pathX[0] >> 3;
                int regionY = BaseRenderer.localPlayer.pathY[0] >> 3;
                // Both dimensions are range-checked, so a position outside RegionFlags.flags keeps
                // basePlane instead of indexing out of bounds.
                if (regionX >= 0 && regionX < RegionFlags.flags.length && regionY >= 0 && regionY < RegionFlags.flags[regionX].length && RegionFlags.flags[regionX][regionY]) {
                    startPlane = 0;
                }
            }

            for (int x = 0; x < width; ++x) {
                for (int y = 0; y < height; ++y) {
                    // With basePlane 1 and startPlane 0, the planes visited are 0, 1 and 2. With
                    // basePlane 3, only plane 3 is visited.
                    for (int plane = startPlane; plane <= basePlane + 1 && plane <= 3; ++plane) {
                        // On planes at or above basePlane, a tile that isVisible rejects is
                        // skipped entirely, because the true first operand ends the condition
                        // before any queueMapIcon call. Planes below basePlane never test
                        // visibility.
                        if (plane >= basePlane && !visibility.isVisible(basePlane, plane, x, y, (byte) -4)
                                || LocRenderer.queueMapIcon((InteractiveLoc) world.getLocA(plane, x, y, (byte) 83), host, x, y, -1308335073)
                                || LocRenderer.queueMapIcon((InteractiveLoc) world.getLocB(plane, x, y, client.sceneContext, 1994654470), host, x, y, -1308335073)
                                || LocRenderer.queueMapIcon((InteractiveLoc) world.getLocC(plane, x, y, -14457137), host, x, y, -1308335073)
                                || LocRenderer.queueMapIcon((InteractiveLoc) world.getLocD(plane, x, y, -385968391), host, x, y, -1308335073)) {
                            // the checks run in order until one of them succeeds
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ay.z(").append(')').toString());
        }
    }

    /**
     * Calls releaseAll on the four SlotTable caches in turn, large to tiny. Any RuntimeException
     * is wrapped with this method's tag.
     */
    public static void clearCaches(byte dummy) {
        try {
            SlotTable.cacheLarge.releaseAll(1159120401);
            SlotTable.cacheMedium.releaseAll(-671210290);
            SlotTable.cacheSmall.releaseAll(1059927180);
            SlotTable.cacheTiny.releaseAll(-538760631);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ay.s(").append(')').toString());
        }
    }
}
