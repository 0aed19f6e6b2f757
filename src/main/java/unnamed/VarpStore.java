/*
 * Holds two int arrays indexed by definition slot, values and savedValues, and a NodeTable of
 * timed entries keyed by slot that schedules when a changed value is copied from values into
 * savedValues. Writers of values give the slot an entry with FLAG_LOCKED, writers of savedValues
 * give it one without, and the scan methods walk the table, drop entries whose time has passed,
 * and return the first slot whose locked entry has expired after copying its value across. Reads
 * for the accessor interface come from savedValues, bit-field writes go through
 * BitFieldOps.setFieldChecked first, and the typed getters and setters other than int and short
 * throw UnsupportedOperationException.
 */
package unnamed;

public final class VarpStore implements FieldAccessor {

    /**
     * Delay added to the current clock time to form an entry's expiry; the writers spell it as the
     * literal 500L.
     */
    static final long EXPIRY_DELAY_MS = 500L;
    /**
     * Lowest bit; together with FLAG_LOCKED it forms 4611686018427387905L, the word given to a
     * freshly created locked entry.
     */
    static final long FLAG_ACTIVE = 1L;
    /**
     * Pending entries keyed by slot index, at most one per slot because every writer looks up
     * before inserting; reset and clearAll replace the whole table.
     */
    NodeTable entries;
    /**
     * Working copy written by the putValueFlagged family and the applyScriptVarp methods; it
     * reaches savedValues only when a scan finds that slot's locked entry expired.
     */
    int[] values;
    /**
     * Masks off bits 62 and 63 to leave the time part of an entry word.
     */
    static final long MASK_LOW62 = 4611686018427387903L;
    /**
     * Copy read by the accessor getters and written directly by setIntField, setShortField and the
     * bit-field writers that call setIntField.
     */
    int[] savedValues;
    /**
     * Bit 62; on an expired entry it makes the scan copy values into savedValues before removing
     * the entry, and without it the entry is just dropped.
     */
    static final long FLAG_LOCKED = 4611686018427387904L;

    @Override
    public long getBooleanField(EvalContext ctx) {
        throw new UnsupportedOperationException();
    }

    /**
     * Scans from the first entry when usePrev is true, otherwise continues from the table's
     * current position via nextNode. Entries not yet due are skipped and kept, due entries without
     * FLAG_LOCKED are unlinked and the walk goes on, and the first due entry with FLAG_LOCKED has
     * its slot's value copied into savedValues, is unlinked, and gives the returned slot. Returns
     * -1 when the walk ends without such an entry, so a caller can loop until -1 to apply every
     * due copy.
     */
    public int findExpiredSlot(boolean usePrev, short filterType) {
        try {
            long now = Clock.getTimeWithOffset(1658592713);
            HashKey node;
            if (usePrev) {
                node = (HashKey) this.entries.firstNode((byte) -3);
            } else {
                node = (HashKey) this.entries.nextNode((byte) 31);
            }
            while (node != null) {
                // the low 62 bits hold the expiry time, bit 62 marks a value still to be copied
                long lock = (node.hashKey * -7073011948532863937L) & MASK_LOW62;
                // Example: an entry written at clock 1000 holds 1500, so a scan at 1400 keeps it
                // and one at 1600 handles it.
                if (lock < now) {
                    if ((node.hashKey * -7073011948532863937L & FLAG_LOCKED) != 0L) {
                        int slot = (int) (node.key * 4432330070392365189L);
                        this.savedValues[slot] = this.values[slot];
                        node.unlinkSafe(-128954603);
                        return slot;
                    }
                    node.unlinkSafe(1222984766);
                }
                node = (HashKey) this.entries.nextNode((byte) 65);
            }
            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.s(").append(')').toString());
        }
    }

    /**
     * Zeroes both arrays only at slots whose definition lookup is non-null, leaving other slots as
     * they were, then swaps in an empty table so no earlier entry can later copy a stale value
     * into savedValues.
     */
    public void reset(byte flags) {
        try {
            for (int i = 0; i < Context.primaryDefinitions.getSize((short) 255); i++) {
                EntityStateReader def = (EntityStateReader) Context.primaryDefinitions.lookup(i, 817954828);
                if (def != null) {
                    this.values[i] = 0;
                    this.savedValues[i] = 0;
                }
            }
            this.entries = new NodeTable(128);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.h(").append(')').toString());
        }
    }

    @Override
    public long getLongField(EvalContext ctx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setIntField(EvalContext ctx, int src, int dstOffset) {
        try {
            // Writes savedValues directly and sets the slot's entry to now plus 500 with no flag
            // bits; replacing the whole word clears any FLAG_LOCKED left by a values writer, so
            // that pending copy is cancelled and the entry is later dropped without copying.
            this.savedValues[-1590847289 * ctx.slot] = src;
            HashKey existing = (HashKey) this.entries.getNode(ctx.slot * -1590847289);
            if (existing != null) {
                existing.hashKey = 9119294997703361471L * (500L + Clock.getTimeWithOffset(-375494452));
            } else {
                HashKey created = new HashKey(500L + Clock.getTimeWithOffset(390915024));
                this.entries.putNode(created, -1590847289 * ctx.slot);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.p(").append(')').toString());
        }
    }

    /**
     * Writes values and schedules its copy into savedValues. A slot with no entry gets FLAG_LOCKED
     * plus FLAG_ACTIVE, whose time part of 1 is already past, so the next scan copies it at once.
     * A slot that already has any other entry is moved to now plus 500 with FLAG_LOCKED, so
     * repeated writes keep postponing the copy: writes at 1000 and 1200 give 1500 and then 1700,
     * and a scan at 1600 leaves it alone.
     */
    public void putValueFlagged(EvalContext ctx, int value, int flags) {
        try {
            this.values[ctx.slot * -1590847289] = value;
            HashKey existing = (HashKey) this.entries.getNode(-1590847289 * ctx.slot);
            if (null != existing) {
                // Leaving an immediate entry untouched keeps it due at the next scan instead of
                // pushing it 500 later.
                if (-7073011948532863937L * existing.hashKey != 4611686018427387905L) {
                    existing.hashKey = (500L + Clock.getTimeWithOffset(536244273) | 4611686018427387904L) * 9119294997703361471L;
                }
            } else {
                HashKey created = new HashKey(4611686018427387905L);
                this.entries.putNode(created, -1590847289 * ctx.slot);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.l(").append(')').toString());
        }
    }

    /**
     * Same walk as findExpiredSlot: returns the first slot whose due entry carries FLAG_LOCKED
     * after copying values into savedValues, unlinks due unlocked entries on the way, and returns
     * -1 when none remain.
     */
    public int findFreeSlot(boolean usePrev) {
        long now = Clock.getTimeWithOffset(-931263002);
        HashKey node;
        if (usePrev) {
            node = (HashKey) this.entries.firstNode((byte) -118);
        } else {
            node = (HashKey) this.entries.nextNode((byte) 95);
        }
        while (node != null) {
            long blockId = (node.hashKey * -7073011948532863937L) & MASK_LOW62;
            if (blockId < now) {
                if ((node.hashKey * -7073011948532863937L & FLAG_LOCKED) != 0L) {
                    int slot = (int) (node.key * 4432330070392365189L);
                    this.savedValues[slot] = this.values[slot];
                    node.unlinkSafe(645069014);
                    return slot;
                }
                node.unlinkSafe(1583556722);
            }
            node = (HashKey) this.entries.nextNode((byte) 111);
        }

        return -1;
    }

    @Override
    public void fillRange(BitFieldOps bf, int startBit, int endBit) {
        try {
            try {
                int v = bf.setFieldChecked(this.savedValues[bf.current.slot * -1590847289], startBit, -520751152);
                this.setIntField(bf.current, v, -2113492833);
            } catch (LoadException e) {
                /* swallow */
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.g(").append(')').toString());
        }
    }

    /**
     * Both arrays take their length from the definition table's size at construction; reset and
     * clearAll reuse these arrays rather than resizing them.
     */
    public VarpStore() {
        try {
            this.entries = new NodeTable(128);
            this.values = new int[Context.primaryDefinitions.getSize((short) 255)];
            this.savedValues = new int[Context.primaryDefinitions.getSize((short) 255)];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.<init>(").append(')').toString());
        }
    }

    @Override
    public long getFloatField(EvalContext ctx, int padding) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.w(").append(')').toString());
        }
    }

    @Override
    public void setLongField(EvalContext ctx, long src) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.f(").append(')').toString());
        }
    }

    @Override
    public long getByteField(EvalContext ctx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setObjectField(EvalContext ctx, Object src, byte mode) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.t(").append(')').toString());
        }
    }

    /**
     * getMaximum, getMinimum and computeExtent all return the slot's savedValues entry, so they
     * see a values write only after a scan has copied it.
     */
    @Override
    public int getMaximum(EvalContext ctx) {
        return this.savedValues[-1590847289 * ctx.slot];
    }

    @Override
    public int getMinimum(EvalContext ctx) {
        return this.savedValues[-1590847289 * ctx.slot];
    }

    /**
     * Extracts the field described by bf from the savedValues word; measureDepth does the same.
     */
    @Override
    public int measureWidth(BitFieldOps bf) {
        return bf.getFieldBits(this.savedValues[bf.current.slot * -1590847289], (byte) 66);
    }

    /**
     * Same effect as setIntField: writes savedValues and gives the slot an unflagged entry due at
     * now plus 500.
     */
    @Override
    public void setShortField(EvalContext ctx, int src) {
        this.savedValues[-1590847289 * ctx.slot] = src;
        HashKey hashKey = (HashKey) this.entries.getNode(ctx.slot * -1590847289);
        if (hashKey != null) {
            hashKey.hashKey = 9119294997703361471L * (500L + Clock.getTimeWithOffset(1812911379));
        } else {
            HashKey key = new HashKey(500L + Clock.getTimeWithOffset(-1465128632));
            this.entries.putNode(key, -1590847289 * ctx.slot);
        }
    }

    @Override
    public long getCharField(EvalContext ctx) {
        throw new UnsupportedOperationException();
    }

    /**
     * Bit-field write against values: setFieldChecked merges value into the current word, and
     * putValueFlagged stores it with FLAG_LOCKED so a later scan copies it into savedValues; a
     * LoadException skips both steps.
     */
    public void applyScriptVarp(BitFieldOps bf, int value, int unused) {
        try {
            try {
                int v = bf.setFieldChecked(this.values[-1590847289 * bf.current.slot], value, -520751152);
                this.putValueFlagged(bf.current, v, -1438015248);
            } catch (LoadException e) {
                /* swallow */
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.ah(").append(')').toString());
        }
    }

    @Override
    public Object getObjectField(EvalContext ctx, int padding) {
        try {
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.q(").append(')').toString());
        }
    }

    /**
     * Same scheduling as putValueFlagged without the extra argument; setVarpFlagged and
     * setVarpFlaggedB repeat it.
     */
    public void setVarpBits(EvalContext ctx, int value) {
        this.values[ctx.slot * -1590847289] = value;
        HashKey existing = (HashKey) this.entries.getNode(-1590847289 * ctx.slot);
        if (null != existing) {
            if (-7073011948532863937L * existing.hashKey != 4611686018427387905L) {
                existing.hashKey = (500L + Clock.getTimeWithOffset(129341556) | 4611686018427387904L) * 9119294997703361471L;
            }
        } else {
            HashKey created = new HashKey(4611686018427387905L);
            this.entries.putNode(created, -1590847289 * ctx.slot);
        }
    }

    @Override
    public void setLongValue(EvalContext ctx, long src) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setDoubleField(EvalContext ctx, long src) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int measureDepth(BitFieldOps bf, byte mode) {
        try {
            return bf.getFieldBits(this.savedValues[bf.current.slot * -1590847289], (byte) 83);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.m(").append(')').toString());
        }
    }

    /**
     * Same as reset: zeroes the slots that have a definition and discards every pending entry.
     */
    public void clearAll() {
        for (int i = 0; i < Context.primaryDefinitions.getSize((short) 255); i++) {
            EntityStateReader def = (EntityStateReader) Context.primaryDefinitions.lookup(i, 817954828);
            if (def != null) {
                this.values[i] = 0;
                this.savedValues[i] = 0;
            }
        }
        this.entries = new NodeTable(128);
    }

    @Override
    public void setArrayField(EvalContext ctx, Object src) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getStringField(EvalContext ctx) {
        throw new UnsupportedOperationException();
    }

    /**
     * Like fillRange, merges value into the savedValues field through setFieldChecked and stores
     * it with setIntField; a LoadException leaves everything unchanged.
     */
    @Override
    public void writeArray(BitFieldOps bf, int value) {
        try {
            int v = bf.setFieldChecked(this.savedValues[bf.current.slot * -1590847289], value, -520751152);
            this.setIntField(bf.current, v, -2145232430);
        } catch (LoadException e) {
            /* swallow */
        }
    }

    /**
     * Repeats the findExpiredSlot walk; the boolean again chooses between restarting at the first
     * entry and continuing with nextNode.
     */
    public int findFreeSlotB(boolean usePrev) {
        long now = Clock.getTimeWithOffset(-1666268194);
        HashKey cursor;
        if (usePrev) {
            cursor = (HashKey) this.entries.firstNode((byte) -60);
        } else {
            cursor = (HashKey) this.entries.nextNode((byte) 65);
        }
        while (cursor != null) {
            long blockId = (cursor.hashKey * -7073011948532863937L) & MASK_LOW62;
            if (blockId < now) {
                if ((cursor.hashKey * -7073011948532863937L & FLAG_LOCKED) != 0L) {
                    int slot = (int) (cursor.key * 4432330070392365189L);
                    this.savedValues[slot] = this.values[slot];
                    cursor.unlinkSafe(-489509038);
                    return slot;
                }
                cursor.unlinkSafe(-197670291);
            }
            cursor = (HashKey) this.entries.nextNode((byte) 22);
        }
        return -1;
    }

    @Override
    public Object getArrayField(EvalContext ctx) {
        throw new UnsupportedOperationException();
    }

    /**
     * Another copy of the same walk; all four scanners read the entry word the same way and must
     * change together.
     */
    public int findFreeSlotC(boolean usePrev) {
        long now = Clock.getTimeWithOffset(269721902);
        HashKey cursor;
        if (usePrev) {
            cursor = (HashKey) this.entries.firstNode((byte) -1);
        } else {
            cursor = (HashKey) this.entries.nextNode((byte) 102);
        }
        while (cursor != null) {
            long lock = (-7073011948532863937L * cursor.hashKey) & MASK_LOW62;
            if (lock < now) {
                if (((cursor.hashKey * -7073011948532863937L & FLAG_LOCKED)) != 0L) {
                    int slot = (int) (cursor.key * 4432330070392365189L);
                    this.savedValues[slot] = this.values[slot];
                    cursor.unlinkSafe(298917466);
                    return slot;
                }
                cursor.unlinkSafe(1431012815);
            }
            cursor = (HashKey) this.entries.nextNode((byte) 113);
        }
        return -1;
    }

    @Override
    public int computeExtent(EvalContext ctx, byte mode) {
        try {
            return this.savedValues[-1590847289 * ctx.slot];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.z(").append(')').toString());
        }
    }

    /**
     * Merges value into savedValues and stores it exactly as writeArray does.
     */
    @Override
    public void readArray(BitFieldOps bf, int value) {
        try {
            int v = bf.setFieldChecked(this.savedValues[bf.current.slot * -1590847289], value, -520751152);
            this.setIntField(bf.current, v, -2115700691);
        } catch (LoadException e) {
            /* swallow */
        }
    }

    public void setVarpFlagged(EvalContext ctx, int value) {
        this.values[ctx.slot * -1590847289] = value;
        HashKey existing = (HashKey) this.entries.getNode(-1590847289 * ctx.slot);
        if (null != existing) {
            if (-7073011948532863937L * existing.hashKey != 4611686018427387905L) {
                existing.hashKey = (500L + Clock.getTimeWithOffset(217061057) | 4611686018427387904L) * 9119294997703361471L;
            }
        } else {
            HashKey registration = new HashKey(4611686018427387905L);
            this.entries.putNode(registration, -1590847289 * ctx.slot);
        }
    }

    public void setVarpFlaggedB(EvalContext ctx, int value) {
        this.values[ctx.slot * -1590847289] = value;
        HashKey existing = (HashKey) this.entries.getNode(-1590847289 * ctx.slot);
        if (null != existing) {
            if (-7073011948532863937L * existing.hashKey != 4611686018427387905L) {
                existing.hashKey = (500L + Clock.getTimeWithOffset(-1430154104) | 4611686018427387904L) * 9119294997703361471L;
            }
        } else {
            HashKey key = new HashKey(4611686018427387905L);
            this.entries.putNode(key, -1590847289 * ctx.slot);
        }
    }

    /**
     * Same as applyScriptVarp; the B, C and D variants differ only in the constant passed to
     * putValueFlagged.
     */
    public void applyScriptVarpLong(BitFieldOps ops, int value) {
        try {
            int v = ops.setFieldChecked(this.values[-1590847289 * ops.current.slot], value, -520751152);
            this.putValueFlagged(ops.current, v, -1666672179);
        } catch (LoadException e) {
            return;
        }
    }

    public void applyScriptVarpLongB(BitFieldOps ops, int value) {
        try {
            int v = ops.setFieldChecked(this.values[-1590847289 * ops.current.slot], value, -520751152);
            this.putValueFlagged(ops.current, v, -745136101);
        } catch (LoadException e) {
            /* swallow */
        }
    }

    public void applyScriptVarpLongC(BitFieldOps ops, int value) {
        try {
            int v = ops.setFieldChecked(this.values[-1590847289 * ops.current.slot], value, -520751152);
            this.putValueFlagged(ops.current, v, -1158002171);
        } catch (LoadException e) {
            /* swallow */
        }
    }

    public void applyScriptVarpLongD(BitFieldOps ops, int value) {
        try {
            int v = ops.setFieldChecked(this.values[-1590847289 * ops.current.slot], value, -520751152);
            this.putValueFlagged(ops.current, v, -1241745046);
        } catch (LoadException e) {
            /* swallow */
        }
    }

    /**
     * Chooses the ready list while ctx.running is set and the pending list otherwise, then passes
     * that frame's slot and index to RegionBounds.decodeLocation along with ctx.
     */
    static final void runLayoutOp(ScriptState ctx, int unused) {
        try {
            WidgetSlot frame = ctx.running ? ctx.readyList : ctx.pendingList;
            RegionBounds.decodeLocation(frame.slot, frame.index, ctx, -405139366);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.ib(").append(')').toString());
        }
    }

    static final void runDrawOp(ScriptState ctx, short unused) {
        try {
            // Pops three ints: the lowered pointer marks the first, and the reads at offsets 0, 1
            // and 2 give the source, the angle and the period in milliseconds.
            ctx.stackPointer -= 1907239975;
            int src = ctx.intStack[291343045 * ctx.stackPointer];
            int angle = ctx.intStack[1 + ctx.stackPointer * 291343045];
            int periodMillis = ctx.intStack[2 + ctx.stackPointer * 291343045];
            CameraState3 proj = ViewportBase.lookupGroup(src, -1549730169);
            float radAngle = angle;
            // Only the three roll groups convert the angle through indexToRadiansAlt; every other
            // group uses the raw value as a float.
            if (proj == CameraState3.ROLL_X || proj == CameraState3.ROLL_Y || proj == CameraState3.ROLL_Z) {
                radAngle = AngleTables.indexToRadiansAlt(angle);
            }
            // The period is turned into seconds, so 1500 becomes 1.5F.
            OscillatingMotion outputValue = new OscillatingMotion(AnimatedSprite.sharedInstance.nextId(82415924), proj, radAngle, periodMillis / 1000.0F);
            AnimatedSprite.sharedInstance.addEffect(outputValue, 1208559359);
            // Pushes the new effect's kind as the op's only result.
            ctx.intStack[(ctx.stackPointer -= 795909107) * 291343045 - 1] = outputValue.kind * -1612016345;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.aku(").append(')').toString());
        }
    }

    /**
     * Writes a fixed set of values into ClientSettings.networkSender, one setValue per option,
     * then applies the tile mode, sends the modifier flags, asks the world view's environment to
     * reset and sets client.preferencesReset. The screen size comes from ViewMode.SMALL rather
     * than a literal.
     */
    public static void resetClientState(int unused) {
        try {
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.textureDetail, 2, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.lightingDetail, 2, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.shadowDetail, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.waterDetail, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.fogEffect, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.bloomEffect, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundBlending, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.particleEffects, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundDecoration, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.flickerEffects, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.musicPlayer, 0, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.skills, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.orthographicView, 0, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.customCursor, 0, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.drawDistance, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, -1940821413 * ViewMode.SMALL.id, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
            // The cache is suspended only when it exists, is ready and isSuspended returns true;
            // otherwise this step is skipped and the remaining settings still apply.
            if (null != BoxSize.cache && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
                BoxSize.cache.suspend();
            }
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 1, (byte) 0);
            WallPlacement.applyTileMode((byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 1, (byte) 0);
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 3, (byte) 0);
            BinaryState.sendModifierFlags((byte) 48);
            client.worldView.getEnvironment(766748692).requestReset(400789970);
            client.preferencesReset = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.z(").append(')').toString());
        }
    }

    /**
     * Returns a fresh array on each call in the order RIGHT, LEFT, CENTER, so callers may change
     * it, and that order fixes which index maps to which alignment.
     */
    public static Alignment2[] buildSlTypes(byte padding) {
        try {
            return new Alignment2[]{Alignment2.RIGHT, Alignment2.LEFT, Alignment2.CENTER};
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.p(").append(')').toString());
        }
    }

    /**
     * Runs the high-detail step, clears the layer writer, resets the world view and sends a
     * packet, in that order, then clears client.clientInfoSent.
     */
    static final void resetUiState(ScriptState ctx, int unused) {
        try {
            ActionState.applyHighDetail((byte) 33);
            LayerWriter.clear(809993669);
            client.worldView.resetState((byte) 50);
            TargetCalculator.sendPacket(1910230878);
            client.clientInfoSent = false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sy.asx(").append(')').toString());
        }
    }
}
