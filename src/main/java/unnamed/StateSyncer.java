/*
 * Tracks one value per slot and gives each slot a VarScope, read from the IdTable when the object
 * is built. The setter overrides act on the slot's scope before storing the value through
 * SyncNode. A write to a SAVED slot raises fullResync, and a real change to a SYNCED slot adds its
 * index to dirtyIds. The send methods copy the dirty slots into a pending array and send it in
 * VAR_UPDATE packets, one size-capped chunk per call, until the "clear if done" methods drop the
 * finished array. writePacket stores the SAVED slots in a file as a version byte, a count short
 * and the entries, and the read methods parse that layout back in.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashSet;
import java.util.Set;

/**
 * Subclass of SyncNode; the slot values themselves are held in the inherited delegate, which the
 * send, read and reset methods access by slot index.
 */
public final class StateSyncer extends SyncNode {
    
    /**
     * Earliest Clock time at which a send method may build another packet; it is written and
     * compared through fixed multipliers, so any new code must use the same expressions as the
     * existing reads and writes.
     */
    long					   nextSyncTime;
    
    /**
     * Set whenever a SAVED slot is written, and cleared only after writePacket or writeFullPacket
     * runs.
     */
    public boolean			   fullResync;
    
    /**
     * Set from Clock.now when writePacket or writeFullPacket finishes, whether or not the write
     * succeeded.
     */
    public long				   lastReceived;
    
    /**
     * The readers accept version bytes 0 and 1, and the writers emit the literal 1.
     */
    static final int		   FORMAT_VERSION = 1;
    
    /**
     * Raw Set of Integer slot indices for SYNCED slots changed since the last snapshot; the send
     * methods iterate it as Set<Integer>, so only Integers may be added.
     */
    Set						   dirtyIds;
    
    /**
     * True when dirtyIds holds changes not yet copied into pending; a send returns early when it
     * is false and there is no pending array.
     */
    boolean					   dirty;
    
    /**
     * Snapshot of (slot, value) pairs being sent across one or more packets; null means no send is
     * in progress, and while it is non-null new changes wait in dirtyIds.
     */
    IdKey[]					   pending;
    
    /**
     * Position of the next pending entry to write, stored in scaled form; once it reaches
     * pending.length the snapshot is fully sent.
     */
    int						   pendingIndex;
    
    /**
     * Scope of each slot, indexed by slot number and filled once in the constructor; it decides
     * whether a setter marks dirty, raises fullResync, or neither.
     */
    final VarScope[]		   types;

    
    @Override
    public void setLongField(final EvalContext ctx, final long value) {
        // The check runs before super stores the value, so getLong still returns the old value.
        // Setting 5 over a stored 5 marks nothing, while setting 6 adds the slot to dirtyIds.
        try {
            if (VarScope.SAVED == this.types[ctx.slot * -1590847289]) this.fullResync = true;
            else if (VarScope.SYNCED == this.types[-1590847289 * ctx.slot] && getLong(ctx, -1335150978) != value) {
                this.dirty = true;
                this.dirtyIds.add(-1590847289 * ctx.slot);
            }
            // Every scope reaches this store, including TRANSIENT slots, which are stored without
            // any tracking.
            super.setLongField(ctx, value);
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.f(" + ')');
        }
    }
    
    @Override
    public void setIntField(final EvalContext ctx, final int value, final int unused) {
        try {
            // Same rule as setLongField, but the old value is compared through getInt.
            if (VarScope.SAVED == this.types[ctx.slot * -1590847289]) this.fullResync = true;
            else if (this.types[ctx.slot * -1590847289] == VarScope.SYNCED && getInt(ctx, (byte) 119) != value) {
                this.dirty = true;
                this.dirtyIds.add(-1590847289 * ctx.slot);
            }
            super.setIntField(ctx, value, -2133984916);
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.p(" + ')');
        }
    }
    
    @Override
    public void setObjectField(final EvalContext ctx, Object newVal, final byte unused) {
        try {
            // A SAVED slot only raises fullResync; it is never added to dirtyIds, so it is not
            // sent in VAR_UPDATE packets.
            if (VarScope.SAVED == this.types[-1590847289 * ctx.slot]) this.fullResync = true;
            else if (this.types[ctx.slot * -1590847289] == VarScope.SYNCED) {
                if (newVal instanceof String) {
                    final String str = (String) newVal;
                    // Truncation happens before both the compare and the store. A 100-character
                    // string is stored as its first 80 characters, and it counts as unchanged if
                    // those 80 match the stored value.
                    if (str.length() > 80) newVal = str.substring(0, 80);
                }
                final Object oldVal = getObject(ctx, -1515496086);
                // Both values non-null: dirty only when equals reports a difference.
                if (null != newVal && null != oldVal && !newVal.equals(oldVal)) {
                    this.dirty = true;
                    this.dirtyIds.add(ctx.slot * -1590847289);
                } else if ((null == oldVal) != (newVal == null)) {
                    this.dirty = true;
                    this.dirtyIds.add(-1590847289 * ctx.slot);
                }
            }
            // The possibly truncated value is what gets stored, so later reads see at most 80
            // characters.
            super.setObjectField(ctx, newVal, (byte) 122);
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.t(" + ')');
        }
    }
    
    public void sendPendingUpdates() {
        // Rate gate: after a packet is queued, no new packet is built until the time set at the
        // end of this method.
        if (Clock.now(745904166) < -3249675019207712311L * this.nextSyncTime) return;
        if (null == this.pending) {
            if (!this.dirty) return;
            // The values are read from delegate now, not when they changed, so several changes to
            // one slot send only its latest value. Clearing dirtyIds afterwards lets new changes
            // build up for the next snapshot.
            this.pending = new IdKey[this.dirtyIds.size()];
            int i = 0;
            for (final Integer boxedId : (Set<Integer>) this.dirtyIds) {
                final int id = boxedId;
                this.pending[i++] = new IdKey(id, delegate.get(id, -890557516));
            }
            this.pendingIndex = 0;
            this.dirty = false;
            this.dirtyIds.clear();
        }
        // A finished snapshot is left in place here; one of the "clear if done" methods must null
        // it before a new snapshot can be taken.
        if (null == this.pending || this.pendingIndex * 1924958551 >= this.pending.length) return;
        final ConnectionManager conn = NameHash.selectClientSlot(1832409346);
        // Holds off while the connection already has more than 1200 bytes queued; the snapshot
        // stays as it is for a later call.
        if (-55647671 * conn.pendingBytes > 1200) return;
        final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.VAR_UPDATE, conn.cipher, (byte) 55);
        packet.buffer.writeShort(0, 1697635582);
        final int afterHeaderPos = packet.buffer.position * 1507541229;
        // one byte is reserved for the "last chunk" flag
        packet.buffer.position += 188292325;
        // Each pass advances pendingIndex, so entries that do not fit stay in place for the next
        // call.
        for (; 1924958551 * this.pendingIndex < this.pending.length; this.pendingIndex -= 1117490585) {
            final IdKey param = this.pending[1924958551 * this.pendingIndex];
            // Stops before the entry that would push queued bytes plus packet size past 1500. With
            // 1000 queued, the packet at 400 and a 120-byte entry, the total is 1520, so that
            // entry waits for the next packet.
            if (-55647671 * conn.pendingBytes + packet.buffer.position * 1507541229 + PrimaryDefs.table.sizeOf(param, 1373031299) > 1500) break;
            PrimaryDefs.table.writeValue(packet.buffer, param, (byte) 53);
        }
        // The length covers the flag byte and the entries written after afterHeaderPos.
        packet.buffer.writeShortLength(packet.buffer.position * 1507541229 - afterHeaderPos, -1014819267);
        // A flag of 1 tells the receiver this chunk ends the snapshot; 0 means more chunks follow.
        if (this.pendingIndex * 1924958551 >= this.pending.length) packet.buffer.data[afterHeaderPos] = 1;
        else packet.buffer.data[afterHeaderPos] = 0;
        conn.queuePacket(packet, (byte) 5);
        // Sets the next allowed send to 1000 Clock units after now.
        this.nextSyncTime = (Clock.now(1984141110) + 1000L) * 6313630847471061113L;
    }
    
    public void resetPendingIfDone() {
        // Only a fully sent snapshot is dropped; a partly sent one is kept so the next send call
        // resumes at pendingIndex.
        if (null != this.pending && this.pendingIndex * 1924958551 >= this.pending.length) {
            this.pending = null;
            this.pendingIndex = 0;
        }
    }
    
    public void readSyncPacket(final RandomFileAccess file) {
        versionMissing: {
            versionInvalid: {
                countMissing: {
                    entriesTruncated: {
                        try {
                            // The whole file is read into memory; read may return fewer bytes than
                            // asked, so the loop continues until the array is full, and end of
                            // file throws EOFException.
                            final byte[] raw = new byte[(int) file.length((short) 11197)];
                            int read;
                            for (int offset = 0; offset < raw.length; offset += read) {
                                read = file.read(raw, offset, raw.length - offset, 5494945);
                                if (-1 == read) throw new EOFException();
                            }
                            final ByteStream buf = new ByteStream(raw);
                            // Each labelled break below skips the rest of the parse and lands on a
                            // close-and-return block, so a short or wrong-version file is ignored
                            // with no entries applied.
                            if (buf.data.length - buf.position * 1507541229 < 1) break versionMissing;
                            final int version = buf.readUnsignedByte(-438436456);
                            if (version < 0 || version > 1) break versionInvalid;
                            if (buf.data.length - buf.position * 1507541229 < 2) break countMissing;
                            final int count = buf.readUnsignedShort((short) 6275);
                            // Checks for at least 6 bytes per entry before reading any; for
                            // example, a count of 3 needs 18 remaining bytes.
                            if (buf.data.length - buf.position * 1507541229 < 6 * count) break entriesTruncated;
                            for (int i = 0; i < count; ++i) {
                                final IdKey param = PrimaryDefs.table.readEntryAt(buf, (byte) -75);
                                // An entry is applied only if its slot is SAVED and its value's
                                // class fits the declared value type; other entries are still
                                // read, which keeps the stream aligned.
                                if (this.types[312942059 * param.hash] == VarScope.SAVED && PrimaryDefs.table.lookup(param.hash * 312942059, 817954828).animation.getValueType(-2135160923).javaClass.isAssignableFrom(param.value.getClass())) delegate.set(312942059 * param.hash, param.value, 1308139732);
                            }
                        } catch (Exception e) {
                            try {
                                file.close(1772962946);
                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        } catch (Throwable e) {
                            try {
                                file.close(-1090800510);
                            } catch (Exception ex) {
                            }
                            throw e;
                        }
                        // Normal completion also closes the file, and any error from close is
                        // ignored.
                        try {
                            file.close(78848352);
                        } catch (Exception ex) {
                        }
                        return;
                    }
                    try {
                        file.close(719391610);
                    } catch (Exception ex) {
                    }
                    return;
                }
                try {
                    file.close(-2100240882);
                } catch (Exception ex) {
                }
                return;
            }
            try {
                file.close(-1903903780);
            } catch (Exception ex) {
            }
            return;
        }
        try {
            file.close(851539283);
        } catch (Exception ex) {
        }
    }
    
    public void clearTracked() {
        // Resets TRANSIENT and SYNCED slots through delegate and leaves SAVED slots untouched. It
        // then drops all send state, so changes made before this call are never sent.
        for (int i = 0; i < this.types.length; ++i) {
            if (VarScope.TRANSIENT == this.types[i] || this.types[i] == VarScope.SYNCED) delegate.reset(i, -2136670901);
        }
        this.dirtyIds.clear();
        this.dirty = false;
        this.pending = null;
        // Stores the same constant the constructor uses for nextSyncTime.
        this.nextSyncTime = -6313630847471061113L;
    }
    
    /**
     * Same parse and apply steps as readSyncPacket, with the body wrapped so a RuntimeException
     * that escapes is rethrown through ErrorWrap.
     */
    public void readPacketAndApply(final RandomFileAccess file, final int unused) {
        try {
            versionMissing: {
                versionInvalid: {
                    countMissing: {
                        entriesTruncated: {
                            try {
                                final byte[] raw = new byte[(int) file.length((short) 8168)];
                                int read;
                                for (int offset = 0; offset < raw.length; offset += read) {
                                    read = file.read(raw, offset, raw.length - offset, -277221919);
                                    if (-1 == read) throw new EOFException();
                                }
                                final ByteStream buf = new ByteStream(raw);
                                if (buf.data.length - buf.position * 1507541229 < 1) break versionMissing;
                                final int version = buf.readUnsignedByte(-438436456);
                                if (version < 0 || version > 1) break versionInvalid;
                                if (buf.data.length - buf.position * 1507541229 < 2) break countMissing;
                                final int count = buf.readUnsignedShort((short) 14150);
                                if (buf.data.length - buf.position * 1507541229 < 6 * count) break entriesTruncated;
                                for (int i = 0; i < count; ++i) {
                                    final IdKey param = PrimaryDefs.table.readEntryAt(buf, (byte) -57);
                                    if (this.types[312942059 * param.hash] == VarScope.SAVED && PrimaryDefs.table.lookup(param.hash * 312942059, 817954828).animation.getValueType(-2023472818).javaClass.isAssignableFrom(param.value.getClass())) delegate.set(312942059 * param.hash, param.value, 1157820050);
                                }
                            } catch (Exception e) {
                                try {
                                    file.close(266991329);
                                    return;
                                } catch (Exception ex) {
                                    return;
                                }
                            } catch (Throwable e) {
                                try {
                                    file.close(-2077676709);
                                } catch (Exception ex) {
                                }
                                throw e;
                            }
                            try {
                                file.close(143154539);
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        try {
                            file.close(1517102102);
                        } catch (Exception ex) {
                        }
                        return;
                    }
                    try {
                        file.close(1847171828);
                    } catch (Exception ex) {
                    }
                    return;
                }
                try {
                    file.close(1976256645);
                } catch (Exception ex) {
                }
                return;
            }
            try {
                file.close(1732891436);
            } catch (Exception ex) {
            }
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.l(" + ')');
        }
    }
    
    /**
     * Rewinds pendingIndex to 0, so the next send call restarts the current snapshot from its
     * first entry and resends chunks already sent.
     */
    public void resetIndex(final byte unused) {
        try {
            this.pendingIndex = 0;
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.h(" + ')');
        }
    }
    
    /**
     * Same steps as sendPendingUpdates, with the body wrapped so a RuntimeException is rethrown
     * through ErrorWrap.
     */
    public void sendDirty(final int unused) {
        try {
            if (Clock.now(631639166) < -3249675019207712311L * this.nextSyncTime) return;
            if (null == this.pending) {
                if (!this.dirty) return;
                this.pending = new IdKey[this.dirtyIds.size()];
                int i = 0;
                for (final Integer boxedId : (Set<Integer>) this.dirtyIds) {
                    final int id = boxedId;
                    this.pending[i++] = new IdKey(id, delegate.get(id, 1378382434));
                }
                this.pendingIndex = 0;
                this.dirty = false;
                this.dirtyIds.clear();
            }
            if (null == this.pending || this.pendingIndex * 1924958551 >= this.pending.length) return;
            final ConnectionManager conn = NameHash.selectClientSlot(2018867295);
            if (-55647671 * conn.pendingBytes > 1200) return;
            final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.VAR_UPDATE, conn.cipher, (byte) 111);
            packet.buffer.writeShort(0, 1138521030);
            final int afterHeaderPos = packet.buffer.position * 1507541229;
            // one byte is reserved for the "last chunk" flag
            packet.buffer.position += 188292325;
            for (; 1924958551 * this.pendingIndex < this.pending.length; this.pendingIndex -= 1117490585) {
                final IdKey param = this.pending[1924958551 * this.pendingIndex];
                if (-55647671 * conn.pendingBytes + packet.buffer.position * 1507541229 + PrimaryDefs.table.sizeOf(param, 2137003735) > 1500) break;
                PrimaryDefs.table.writeValue(packet.buffer, param, (byte) 33);
            }
            packet.buffer.writeShortLength(packet.buffer.position * 1507541229 - afterHeaderPos, -1014819267);
            if (this.pendingIndex * 1924958551 >= this.pending.length) packet.buffer.data[afterHeaderPos] = 1;
            else packet.buffer.data[afterHeaderPos] = 0;
            conn.queuePacket(packet, (byte) 67);
            this.nextSyncTime = (Clock.now(-1963972628) + 1000L) * 6313630847471061113L;
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.ay(" + ')');
        }
    }
    
    /**
     * Same as resetPendingIfDone, wrapped for ErrorWrap.
     */
    public void clearIfSent(final int unused) {
        try {
            if (null != this.pending && this.pendingIndex * 1924958551 >= this.pending.length) {
                this.pending = null;
                this.pendingIndex = 0;
            }
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.ax(" + ')');
        }
    }
    
    /**
     * Same parse and apply steps as readSyncPacket.
     */
    public void readAndApply(final RandomFileAccess file) {
        versionMissing: {
            versionInvalid: {
                countMissing: {
                    entriesTruncated: {
                        try {
                            final byte[] raw = new byte[(int) file.length((short) 5413)];
                            int read;
                            for (int offset = 0; offset < raw.length; offset += read) {
                                read = file.read(raw, offset, raw.length - offset, -1742441026);
                                if (-1 == read) throw new EOFException();
                            }
                            final ByteStream buf = new ByteStream(raw);
                            if (buf.data.length - buf.position * 1507541229 < 1) break versionMissing;
                            final int version = buf.readUnsignedByte(-438436456);
                            if (version < 0 || version > 1) break versionInvalid;
                            if (buf.data.length - buf.position * 1507541229 < 2) break countMissing;
                            final int count = buf.readUnsignedShort((short) 6033);
                            if (buf.data.length - buf.position * 1507541229 < 6 * count) break entriesTruncated;
                            for (int i = 0; i < count; ++i) {
                                final IdKey param = PrimaryDefs.table.readEntryAt(buf, (byte) -93);
                                if (this.types[312942059 * param.hash] == VarScope.SAVED && PrimaryDefs.table.lookup(param.hash * 312942059, 817954828).animation.getValueType(-2132704178).javaClass.isAssignableFrom(param.value.getClass())) delegate.set(312942059 * param.hash, param.value, 1641911257);
                            }
                        } catch (Exception e) {
                            try {
                                file.close(-87438281);
                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        } catch (Throwable e) {
                            try {
                                file.close(1353106393);
                            } catch (Exception ex) {
                            }
                            throw e;
                        }
                        try {
                            file.close(-1404756740);
                        } catch (Exception ex) {
                        }
                        return;
                    }
                    try {
                        file.close(-943104754);
                    } catch (Exception ex) {
                    }
                    return;
                }
                try {
                    file.close(-301622191);
                } catch (Exception ex) {
                }
                return;
            }
            try {
                file.close(-100747613);
            } catch (Exception ex) {
            }
            return;
        }
        try {
            file.close(-833494980);
        } catch (Exception ex) {
        }
    }
    
    @Override
    public void setLongValue(final EvalContext ctx, final long value) {
        if (VarScope.SAVED == this.types[ctx.slot * -1590847289]) this.fullResync = true;
        else if (VarScope.SYNCED == this.types[-1590847289 * ctx.slot] && getLong(ctx, -1299719428) != value) {
            this.dirty = true;
            this.dirtyIds.add(-1590847289 * ctx.slot);
        }
        super.setLongField(ctx, value);
    }
    
    /**
     * Same reset steps as clearTracked.
     */
    public void clearTrackedAgain() {
        for (int i = 0; i < this.types.length; ++i) {
            if (VarScope.TRANSIENT == this.types[i] || this.types[i] == VarScope.SYNCED) delegate.reset(i, -2111048032);
        }
        this.dirtyIds.clear();
        this.dirty = false;
        this.pending = null;
        this.nextSyncTime = -6313630847471061113L;
    }
    
    @Override
    public void setArrayField(final EvalContext ctx, Object newVal) {
        if (VarScope.SAVED == this.types[-1590847289 * ctx.slot]) this.fullResync = true;
        else if (this.types[ctx.slot * -1590847289] == VarScope.SYNCED) {
            if (newVal instanceof String) {
                final String str = (String) newVal;
                if (str.length() > 80) newVal = str.substring(0, 80);
            }
            final Object oldVal = getObject(ctx, 1538123582);
            if (null != newVal && null != oldVal && !newVal.equals(oldVal)) {
                this.dirty = true;
                this.dirtyIds.add(ctx.slot * -1590847289);
            } else if ((null == oldVal) != (newVal == null)) {
                this.dirty = true;
                this.dirtyIds.add(-1590847289 * ctx.slot);
            }
        }
        super.setObjectField(ctx, newVal, (byte) 119);
    }
    
    @Override
    public void setShortField(final EvalContext ctx, final int value) {
        // Int version of the tracking rule, compared through getInt and stored through
        // super.setIntField.
        if (VarScope.SAVED == this.types[ctx.slot * -1590847289]) this.fullResync = true;
        else if (this.types[ctx.slot * -1590847289] == VarScope.SYNCED && getInt(ctx, (byte) 86) != value) {
            this.dirty = true;
            this.dirtyIds.add(-1590847289 * ctx.slot);
        }
        super.setIntField(ctx, value, -2109238349);
    }
    
    /**
     * Same reset steps as clearTracked.
     */
    public void clearState() {
        for (int i = 0; i < this.types.length; ++i) {
            if (VarScope.TRANSIENT == this.types[i] || this.types[i] == VarScope.SYNCED) delegate.reset(i, -2083606920);
        }
        this.dirtyIds.clear();
        this.dirty = false;
        this.pending = null;
        this.nextSyncTime = -6313630847471061113L;
    }
    
    /**
     * Same reset steps as clearTracked.
     */
    public void clearStateAgain() {
        for (int i = 0; i < this.types.length; ++i) {
            if (VarScope.TRANSIENT == this.types[i] || this.types[i] == VarScope.SYNCED) delegate.reset(i, -2123178995);
        }
        this.dirtyIds.clear();
        this.dirty = false;
        this.pending = null;
        this.nextSyncTime = -6313630847471061113L;
    }
    
    /**
     * Same reset steps as clearTracked, wrapped for ErrorWrap.
     */
    public void resetAllTracked(final int unused) {
        try {
            for (int i = 0; i < this.types.length; ++i) {
                if (VarScope.TRANSIENT == this.types[i] || this.types[i] == VarScope.SYNCED) delegate.reset(i, -2098709720);
            }
            this.dirtyIds.clear();
            this.dirty = false;
            this.pending = null;
            this.nextSyncTime = -6313630847471061113L;
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.s(" + ')');
        }
    }
    
    /**
     * Same as resetIndex: the current snapshot will be resent from its first entry.
     */
    public void resetIndexOnly() {
        this.pendingIndex = 0;
    }
    
    /**
     * Same parse and apply steps as readSyncPacket.
     */
    public void readFullPacket(final RandomFileAccess file) {
        versionMissing: {
            versionInvalid: {
                countMissing: {
                    entriesTruncated: {
                        try {
                            final byte[] raw = new byte[(int) file.length((short) 2352)];
                            int read;
                            for (int offset = 0; offset < raw.length; offset += read) {
                                read = file.read(raw, offset, raw.length - offset, 1429651634);
                                if (-1 == read) throw new EOFException();
                            }
                            final ByteStream buf = new ByteStream(raw);
                            if (buf.data.length - buf.position * 1507541229 < 1) break versionMissing;
                            final int version = buf.readUnsignedByte(-438436456);
                            if (version < 0 || version > 1) break versionInvalid;
                            if (buf.data.length - buf.position * 1507541229 < 2) break countMissing;
                            final int count = buf.readUnsignedShort((short) 14194);
                            if (buf.data.length - buf.position * 1507541229 < 6 * count) break entriesTruncated;
                            for (int i = 0; i < count; ++i) {
                                final IdKey param = PrimaryDefs.table.readEntryAt(buf, (byte) -20);
                                if (this.types[312942059 * param.hash] == VarScope.SAVED && PrimaryDefs.table.lookup(param.hash * 312942059, 817954828).animation.getValueType(-1912116319).javaClass.isAssignableFrom(param.value.getClass())) delegate.set(312942059 * param.hash, param.value, 1513808680);
                            }
                        } catch (Exception e) {
                            try {
                                file.close(-1320841642);
                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        } catch (Throwable e) {
                            try {
                                file.close(-566329643);
                            } catch (Exception ex) {
                            }
                            throw e;
                        }
                        try {
                            file.close(1442877638);
                        } catch (Exception ex) {
                        }
                        return;
                    }
                    try {
                        file.close(-1135126380);
                    } catch (Exception ex) {
                    }
                    return;
                }
                try {
                    file.close(-239374402);
                } catch (Exception ex) {
                }
                return;
            }
            try {
                file.close(-594929467);
            } catch (Exception ex) {
            }
            return;
        }
        try {
            file.close(576389857);
        } catch (Exception ex) {
        }
    }
    
    @Override
    public void setDoubleField(final EvalContext ctx, final long value) {
        if (VarScope.SAVED == this.types[ctx.slot * -1590847289]) this.fullResync = true;
        else if (VarScope.SYNCED == this.types[-1590847289 * ctx.slot] && getLong(ctx, -1391890734) != value) {
            this.dirty = true;
            this.dirtyIds.add(-1590847289 * ctx.slot);
        }
        super.setLongField(ctx, value);
    }
    
    /**
     * Same parse and apply steps as readSyncPacket.
     */
    public void readUpdateVariant(final RandomFileAccess file) {
        versionMissing: {
            versionInvalid: {
                countMissing: {
                    entriesTruncated: {
                        try {
                            final byte[] raw = new byte[(int) file.length((short) 27254)];
                            int read;
                            for (int offset = 0; offset < raw.length; offset += read) {
                                read = file.read(raw, offset, raw.length - offset, 5273643);
                                if (-1 == read) throw new EOFException();
                            }
                            final ByteStream buf = new ByteStream(raw);
                            if (buf.data.length - buf.position * 1507541229 < 1) break versionMissing;
                            final int version = buf.readUnsignedByte(-438436456);
                            if (version < 0 || version > 1) break versionInvalid;
                            if (buf.data.length - buf.position * 1507541229 < 2) break countMissing;
                            final int count = buf.readUnsignedShort((short) 23064);
                            if (buf.data.length - buf.position * 1507541229 < 6 * count) break entriesTruncated;
                            for (int i = 0; i < count; ++i) {
                                final IdKey param = PrimaryDefs.table.readEntryAt(buf, (byte) -14);
                                if (this.types[312942059 * param.hash] == VarScope.SAVED && PrimaryDefs.table.lookup(param.hash * 312942059, 817954828).animation.getValueType(-2066862168).javaClass.isAssignableFrom(param.value.getClass())) delegate.set(312942059 * param.hash, param.value, 771549245);
                            }
                        } catch (Exception e) {
                            try {
                                file.close(1597279212);
                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        } catch (Throwable e) {
                            try {
                                file.close(-1314866221);
                            } catch (Exception ex) {
                            }
                            throw e;
                        }
                        try {
                            file.close(-828663392);
                        } catch (Exception ex) {
                        }
                        return;
                    }
                    try {
                        file.close(-1229845419);
                    } catch (Exception ex) {
                    }
                    return;
                }
                try {
                    file.close(-840538454);
                } catch (Exception ex) {
                }
                return;
            }
            try {
                file.close(-1089999334);
            } catch (Exception ex) {
            }
            return;
        }
        try {
            file.close(540978069);
        } catch (Exception ex) {
        }
    }
    
    /**
     * Builds types from the table, one entry per slot.
     */
    public StateSyncer(final IdTable src) {
        super(src);
        try {
            this.fullResync = false;
            // lastReceived and nextSyncTime start from fixed constants rather than from a clock
            // reading.
            this.lastReceived = 8507023083076208419L;
            this.dirty = false;
            this.nextSyncTime = -6313630847471061113L;
            this.pendingIndex = 0;
            // The table size fixes the length of types, and every slot index used later must be
            // below it.
            this.types = new VarScope[src.getSize((short) 255)];
            // The key read from each slot's state is used as an index into VarScope.values(), so
            // it must be a valid VarScope ordinal or the lookup throws.
            for (int i = 0; i < src.getSize((short) 255); ++i) this.types[i] = VarScope.values()[src.lookup(i, 817954828).state.key(0)];
            // Sized to the slot count, since at most one entry per slot can be dirty at once.
            this.dirtyIds = new HashSet<>(src.getSize((short) 255));
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.<init>(" + ')');
        }
    }
    
    /**
     * Same parse and apply steps as readSyncPacket.
     */
    public void readStoredPacket(final RandomFileAccess file) {
        versionMissing: {
            versionInvalid: {
                countMissing: {
                    entriesTruncated: {
                        try {
                            final byte[] raw = new byte[(int) file.length((short) 30493)];
                            int read;
                            for (int offset = 0; offset < raw.length; offset += read) {
                                read = file.read(raw, offset, raw.length - offset, -961422101);
                                if (-1 == read) throw new EOFException();
                            }
                            final ByteStream buf = new ByteStream(raw);
                            if (buf.data.length - buf.position * 1507541229 < 1) break versionMissing;
                            final int version = buf.readUnsignedByte(-438436456);
                            if (version < 0 || version > 1) break versionInvalid;
                            if (buf.data.length - buf.position * 1507541229 < 2) break countMissing;
                            final int count = buf.readUnsignedShort((short) 15101);
                            if (buf.data.length - buf.position * 1507541229 < 6 * count) break entriesTruncated;
                            for (int i = 0; i < count; ++i) {
                                final IdKey param = PrimaryDefs.table.readEntryAt(buf, (byte) -76);
                                if (this.types[312942059 * param.hash] == VarScope.SAVED && PrimaryDefs.table.lookup(param.hash * 312942059, 817954828).animation.getValueType(-2000630916).javaClass.isAssignableFrom(param.value.getClass())) delegate.set(312942059 * param.hash, param.value, 954735041);
                            }
                        } catch (Exception e) {
                            try {
                                file.close(1304603240);
                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        } catch (Throwable e) {
                            try {
                                file.close(741006913);
                            } catch (Exception ex) {
                            }
                            throw e;
                        }
                        try {
                            file.close(-179244595);
                        } catch (Exception ex) {
                        }
                        return;
                    }
                    try {
                        file.close(951712797);
                    } catch (Exception ex) {
                    }
                    return;
                }
                try {
                    file.close(-866644349);
                } catch (Exception ex) {
                }
                return;
            }
            try {
                file.close(-769141912);
            } catch (Exception ex) {
            }
            return;
        }
        try {
            file.close(1113867515);
        } catch (Exception ex) {
        }
    }
    
    public void writePacket(final RandomFileAccess file) {
        written: {
            try {
                // Starts at 3 for the version byte and the 2-byte count. With SAVED entries of 7
                // and 10 bytes, the buffer is 20 bytes.
                int size = 3;
                int count = 0;
                for (final IdKey param : (Iterable<IdKey>) delegate) {
                    if (this.types[param.hash * 312942059] == VarScope.SAVED) {
                        size += PrimaryDefs.table.sizeOf(param, 1975640963);
                        ++count;
                    }
                }
                final ByteStream buf = new ByteStream(size);
                buf.writeByte(1, -1698965033);
                buf.writeShort(count, -1147947583);
                // The second pass must pick the same SAVED entries as the first, or the written
                // count and the buffer size stop matching the entries.
                for (final IdKey param : (Iterable<IdKey>) delegate) {
                    if (VarScope.SAVED == this.types[312942059 * param.hash]) PrimaryDefs.table.writeValue(buf, param, (byte) 125);
                }
                file.write(buf.data, 0, 1507541229 * buf.position, (byte) 0);
            } catch (Exception e) {
                try {
                    file.close(1547781953);
                    break written;
                } catch (Exception ex) {
                    break written;
                }
            } catch (Throwable e) {
                try {
                    file.close(-1876848404);
                } catch (Exception ex) {
                }
                throw e;
            }
            try {
                file.close(1833379276);
            } catch (Exception ex) {
            }
        }
        // Runs on both the success path and the Exception path, clearing fullResync even when
        // nothing reached the file.
        this.lastReceived = Clock.now(2074636661) * -8507023083076208419L;
        this.fullResync = false;
    }
    
    public void clearIfDone() {
        // Same as resetPendingIfDone.
        if (null != this.pending && this.pendingIndex * 1924958551 >= this.pending.length) {
            this.pending = null;
            this.pendingIndex = 0;
        }
    }
    
    /**
     * Same steps as writePacket, wrapped for ErrorWrap.
     */
    public void writeFullPacket(final RandomFileAccess file, final int unused) {
        try {
            written: {
                try {
                    int size = 3;
                    int count = 0;
                    for (final IdKey param : (Iterable<IdKey>) delegate) {
                        if (this.types[param.hash * 312942059] == VarScope.SAVED) {
                            size += PrimaryDefs.table.sizeOf(param, 1556665713);
                            ++count;
                        }
                    }
                    final ByteStream buf = new ByteStream(size);
                    buf.writeByte(1, -2011946718);
                    buf.writeShort(count, -407192772);
                    for (final IdKey param : (Iterable<IdKey>) delegate) {
                        if (VarScope.SAVED == this.types[312942059 * param.hash]) PrimaryDefs.table.writeValue(buf, param, (byte) 74);
                    }
                    file.write(buf.data, 0, 1507541229 * buf.position, (byte) 0);
                } catch (Exception e) {
                    try {
                        file.close(1010903774);
                        break written;
                    } catch (Exception ex) {
                        break written;
                    }
                } catch (Throwable e) {
                    try {
                        file.close(1760806616);
                    } catch (Exception ex) {
                    }
                    throw e;
                }
                try {
                    file.close(-57561897);
                } catch (Exception ex) {
                }
            }
            this.lastReceived = Clock.now(1428940197) * -8507023083076208419L;
            this.fullResync = false;
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.ah(" + ')');
        }
    }
    
    public void clearIfDoneAgain() {
        // Same as resetPendingIfDone.
        if (null != this.pending && this.pendingIndex * 1924958551 >= this.pending.length) {
            this.pending = null;
            this.pendingIndex = 0;
        }
    }
    
    /**
     * Loads the map given by mode, and resets client state only when the loaded map object
     * differs. It then stores width and height as destX and destY and sets lockTarget.
     */
    public static void applyDisplaySettings(final int mode, final int width, final int height, final boolean utmost, final int unused) {
        try {
            // The old map is captured so that the map's state is reset (as selectMap resets it)
            // only when loadMap actually changes it.
            final CollisionMap oldMode = WorldMap.currentMap;
            WorldMap.loadMap(mode);
            // areaChanged is cleared on every call, including when loading leaves the same map in
            // place.
            WorldMap.areaChanged = false;
            if (oldMode != WorldMap.currentMap) ValueEnum.resetClientState(2083610943);
            WorldMap.destX = width * 1339928853;
            WorldMap.destY = height * -1577350769;
            WorldMap.lockTarget = utmost;
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.dr(" + ')');
        }
    }
    
    /**
     * This benchmarks renderers 3, 5 and 1 in turn, records the results and failures as flags and
     * scores, and chooses between renderer 3 and renderer 1. Exceptions from each test become
     * flags instead of aborting the method.
     */
    static WidgetSettings buildRenderFlags(final int unused) {
        try {
            final WidgetSettings flags = new WidgetSettings();
            int displayMode = 0;
            int fullscreenMode = 0;
            int windowedMode = 0;
            // Each mode variable turns one benchmark on or off. On an OS name starting with "win"
            // all three start enabled; otherwise fullscreenMode stays 0 and renderer 3 is never
            // tested.
            if (LocRenderer.osName.startsWith("win")) fullscreenMode = windowedMode = displayMode = 1;
            else windowedMode = displayMode = 1;
            // Each disable flag records its own bit and switches off one benchmark: windowedMode
            // gates renderer 1, fullscreenMode renderer 3 and displayMode renderer 5.
            if (ClientStateManager.disableWindowedFlag) {
                flags.orFlags(16, 992656324);
                windowedMode = 0;
            }
            if (ClientStateManager.disableDisplayFlag) {
                flags.orFlags(32, 992656324);
                fullscreenMode = 0;
            }
            if (ClientStateManager.disableAudioFlag) {
                flags.orFlags(16384, 992656324);
                displayMode = 0;
            }
            // With both renderer 1 and renderer 3 off there is nothing to choose between, so the
            // flags are returned without any scores.
            if (windowedMode == 0 && fullscreenMode == 0) {
                ClientUtils2.updateWorldStatus(flags, (byte) -3);
                return flags;
            }
            int totalBestBitrate = -1;
            int bestBitrateFullscreen = -1;
            int bestBitrateWindowed = -1;
            // The renderer is set in config before the benchmark, and reading config back
            // afterwards shows whether the switch held.
            if (fullscreenMode != 0) try {
                ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 3, (byte) 0);
                TargetCalculator.sendPacket(1910230878);
                bestBitrateFullscreen = EntityRenderer.benchmarkRenderSpeed(3, 1000, (byte) 95);
                if (ClientSettings.networkSender.config.readState((byte) -71) == 3) {
                    flags.orFlags(4, 992656324);
                    final CacheKey avConfig = BoxSize.cache.getFrontBuffer();
                    // Keeps the low 48 bits of the hash for the version comparisons below.
                    final long eolionAvailable = avConfig.hash * -6547740612770971285L & 0xffffffffffffL;
                    // minimum driver versions per GPU vendor id
                    switch (1294026159 * avConfig.level) {
                        case 4098: {
                            final int newEnough = eolionAvailable >= 60129613779L ? 1 : 0;
                            // An older version clears windowedMode, which cancels the renderer 1
                            // benchmark that runs later.
                            windowedMode &= newEnough;
                            if (newEnough == 0) flags.orFlags(512, 992656324);
                            break;
                        }
                        case 4318: {
                            final int newEnough = eolionAvailable >= 64425238954L ? 1 : 0;
                            windowedMode &= newEnough;
                            if (newEnough == 0) flags.orFlags(256, 992656324);
                            break;
                        }
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // A failed renderer 3 test leaves its score at -1 and records bit 4096.
                flags.orFlags(4096, 992656324);
            }
            if (displayMode != 0) try {
                ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 5, (byte) 0);
                TargetCalculator.sendPacket(1910230878);
                bestBitrateWindowed = EntityRenderer.benchmarkRenderSpeed(5, 1000, (byte) 56);
                if (ClientSettings.networkSender.config.readState((byte) 19) == 5) flags.orFlags(8192, 992656324);
            } catch (Exception e) {
                flags.orFlags(32768, 992656324);
            }
            if (windowedMode != 0) try {
                ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 1, (byte) 0);
                TargetCalculator.sendPacket(1910230878);
                totalBestBitrate = EntityRenderer.benchmarkRenderSpeed(1, 1000, (byte) 67);
                if (ClientSettings.networkSender.config.readState((byte) 53) == 1) flags.orFlags(2, 992656324);
            } catch (Exception e) {
                flags.orFlags(2048, 992656324);
            }
            // Puts config back to 0 after the tests, whichever ones ran.
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
            // Renderer 5 alone cannot decide the choice, so if neither renderer 1 nor renderer 3
            // scored, the flags are returned unscored.
            if (-1 == totalBestBitrate && bestBitrateFullscreen == -1) {
                ClientUtils2.updateWorldStatus(flags, (byte) 31);
                return flags;
            }
            // Scores for tests that did not run or that failed are stored as -1.
            flags.setByIndexChecked(3, bestBitrateFullscreen, (byte) -25);
            flags.setByIndexChecked(1, totalBestBitrate, (byte) -108);
            flags.setByIndexChecked(5, bestBitrateWindowed, (byte) -42);
            // Scales the renderer 3 score up by 30%: 1000 becomes 1300. A -1 stays -1, because
            // (int)(-1.3f) truncates toward zero.
            final int requestedBitrate = (int) (bestBitrateFullscreen * 1.3f);
            // Renderer 3 wins if its raised score beats renderer 1, or if both are over 100000;
            // the value passed is renderer 1's score unless that is -1. For example, 1000 and 1200
            // give 1300 > 1200, so applyLevelSettings gets renderer 3 with 1200.
            if ((requestedBitrate > 100000 && totalBestBitrate > 100000) || requestedBitrate > totalBestBitrate) ValueKind.applyLevelSettings(flags, 3, (totalBestBitrate == -1) ? requestedBitrate : totalBestBitrate, 1046730540);
            else ValueKind.applyLevelSettings(flags, 1, (requestedBitrate == -1) ? totalBestBitrate : requestedBitrate, -372590124);
            return flags;
        } catch (final RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aap.q(" + ')');
        }
    }
}
