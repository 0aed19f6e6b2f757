package unnamed;

/**
 * Three fixed instances for indices 0, 1 and 2. Every id accessor returns that same index.
 */
public class RenderModeKind implements IndexedValue {
    public static final RenderModeKind NONE = new RenderModeKind(0);
    public static final RenderModeKind ONE = new RenderModeKind(1);
    public static final RenderModeKind TWO = new RenderModeKind(2);
    /**
     * Holds the index times 657071585. Every accessor multiplies by -805640671 to get the index
     * back, so ONE stores 657071585 and reads as 1.
     */
    final int value;

    @Override
    public int getId() {
        return -805640671 * this.value;
    }

    @Override
    public int key(int arg) {
        try {
            return -805640671 * this.value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.w(" + ')');
        }
    }

    @Override
    public int getOrdinal() {
        return -805640671 * this.value;
    }

    RenderModeKind(int index) {
        try {
            this.value = index * 657071585;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.<init>(" + ')');
        }
    }

    /**
     * Each instance's place in the array equals its index, so values()[i] has index i.
     */
    public static RenderModeKind[] values() {
        // A new array is built on each call, so callers can change it without affecting others.
        return new RenderModeKind[]{NONE, ONE, TWO};
    }

    @Override
    public int getValue() {
        return this.value * -805640671;
    }

    /**
     * Acquires a script state for the given location and runs the script
     * for the given event type with the given coordinates.
     */
    public static void runScript(EventType eventType, int x, int y, InteractiveLoc loc, int callType) {
        try {
            ScriptState state = Mode3.acquireFrame(1535747467);
            // A loc that is not a TileLayerBase fails this cast with a ClassCastException, which
            // is wrapped below.
            state.hook = (TileLayerBase) loc;
            EntryFlusher.run(eventType, x, y, state, 949568576);
            // Cleared after the run so the pooled state does not keep the location.
            state.hook = null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.z(" + ')');
        }
    }

    /**
     * Pushes the stored stat value onto the script int stack.
     */
    static final void pushStatValue(ScriptState state, int arraySlot) {
        try {
            // A push: the pointer steps up by one and the value goes into the slot it stepped
            // over. emailStatus is read through its multiplier, so the decoded status is pushed.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 124329857 * EmailInfo.emailStatus;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.ark(" + ')');
        }
    }

    /**
     * Queues the entry at the given index of the layer.
     */
    public static final void sendLoadMessage(TileLayerBase tileLayerBase, int index, boolean flush, int arraySlot) {
        try {
            // The third argument is always true here.
            ModelFaces.queueEntityDraw(tileLayerBase, index, true, flush, (byte) 7);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.jj(" + ')');
        }
    }

    /**
     * For each listed local player, reads the update mask (extended by further bytes when
     * flag bits are set) and decodes the player's update block.
     */
    static final void readPlayerUpdates(BitBuffer buffer, int arraySlot) {
        try {
            // extendedCount is decoded on every pass. Only extendedIndices[0] up to count - 1 are
            // read.
            for (int count = 0; count < PlayerSync.extendedCount * -598751215; ++count) {
                // The buffer is prepared once for each player before that player's mask is read.
                buffer.prepare((short) 14023);

                int playerIndex = PlayerSync.extendedIndices[count];
                Npc player = client.players[playerIndex];
                int updateMask = buffer.readUnsignedByte(-438436456);

                // Bit 0 signals a second mask byte, which is placed in bits 8-15.
                if ((updateMask & 1) != 0) {
                    updateMask += buffer.readUnsignedByte(-438436456) << 8;
                }

                // Bit 13 lies inside the second byte, so a third byte (bits 16-23) can only follow
                // once the second was read. For example, bytes 0x01, 0x20, 0x05 give 0x052001.
                if (0 != (updateMask & 0x2000)) {
                    updateMask += buffer.readUnsignedByte(-438436456) << 16;
                }

                SyncMode.decodeUpdate(buffer, playerIndex, player, updateMask, -1049103101);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.o(" + ')');
        }
    }

    /**
     * Obtains the type-10 node for the given key, flushes it and stores the three values in it.
     */
    static void createSprite(int key, int spriteId, int width, int height, byte depth) {
        try {
            CacheNode spritePool = PooledNode2.obtain(10, key);
            spritePool.flushNode((byte) 1);
            // spriteId, width and height go into value, extra and count, each stored multiplied as
            // those fields are held.
            spritePool.value = spriteId * -1311271909;
            spritePool.extra = -1247540421 * width;
            spritePool.count = height * -413374497;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.ap(" + ')');
        }
    }

    /**
     * Sets the slot's object type, pops its animation id from the script int stack,
     * and sends a message for the slot's uid when it has no parent and the table is not locked.
     */
    static final void setTargetFlag(SlotTable slot, EntryTable table, ScriptState state, int arraySlot) {
        try {
            slot.objectType2 = -1337046975;
            slot.sequenceId2 =
                    state.intStack[(state.stackPointer -= -795909107) * 291343045] * -782009579;

            // A parent of -1 marks a top-level slot. No message is sent while the table is locked.
            if (-1 == slot.childIndex * 2021860335 && !table.hidden) {
                SceneObjectList.sendMessage(-1524064409 * slot.uid, (byte) -21);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sa.hh(" + ')');
        }
    }
}
