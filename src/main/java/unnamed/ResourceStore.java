/*
 * Serves one archive's index and blocks. Each is taken from local cache files when possible,
 * otherwise from a network channel or a host requester, and every block is verified before it is
 * returned. Index polls such as openChannel wait on a request for archive 255 and return null
 * until it finishes, then parse an IndexData and size the per-slot blockState table. Block loaders
 * keep one buffer per slot in entryCache, check its checksum, optional digest and 16-bit trailer,
 * and write fetched blocks back to dataFile. sweep walks every counted slot in two phases, while
 * the refresh methods serve slots queued by writeRange and its twins.
 */
package unnamed;

import java.util.zip.CRC32;

/**
 * Overrides DataStore's index, read and queue hooks. Several methods here repeat the same body
 * with different names, so a change to one step, such as the trailer check, has to be made in each
 * method that repeats it.
 */
public class ResourceStore extends DataStore {
    /**
     * Optional requester. When set, mode-0 misses go to host.requestArchive instead of the
     * channel, every enableWriteBack variant does nothing, and MODE_FORCE loads return null.
     */
    ArchiveRequester host;
    /**
     * Source of the index request and, when there is no host, of block requests; its isFull and
     * hasCapacity checks decide whether a new request may be created.
     */
    AbstractNetworkChannel channel;
    /**
     * Parsed index, or null until an index poll succeeds; setArchive sets it back to null. Block
     * loaders read fileRevisions, fileKeys and fileData from it, so the index must be loaded
     * before any block is requested.
     */
    IndexData index;
    /**
     * Local request queue: acquireRequest reads a slot, enqueueWrite is what MODE_FETCH loads use,
     * and enqueueWriteCommand stores bytes into a cache file.
     */
    RequestLoader loader;
    /**
     * Local block store. When null, no blockState is allocated, key-queueing methods do nothing,
     * write-back cannot be enabled and diskMode starts false.
     */
    CacheFile dataFile;
    /**
     * Local copy of the index. When set, the constructor reads it through the loader, and a
     * freshly fetched index that parsed is written back into it.
     */
    CacheFile indexFile;
    /**
     * Outstanding index request, or null when none is in flight; index polls create it, consume it
     * on success and replace or clear it on failure.
     */
    AbstractBuffer pendingBlock;
    /**
     * Held in scaled form; every read multiplies by 2068103471 before the value is compared or
     * passed to IndexData.
     */
    int archiveId;
    /**
     * Passed to IndexData when the index is parsed and compared byte by byte by isSameArchive and
     * the methods that repeat it.
     */
    byte[] archiveHeader;
    /**
     * Enables the timed aging of idle cached buffers at the end of sweep and sweepPending.
     */
    boolean prefetch;

    /**
     * Length of one aging period; the sweeps add the same 1000 ms as a literal when they schedule
     * the next pass.
     */
    static final int PERIOD_MS = 1000;
    /**
     * blockState value for a slot not yet checked; a freshly allocated array starts every slot
     * here.
     */
    static final byte STATE_NONE = 0;
    /**
     * blockState value once a slot's bytes passed verification or were stamped and written to
     * dataFile.
     */
    static final byte STATE_READY = 1;
    /**
     * blockState value after a local read failed verification; mode-0 reads then skip the local
     * file, and MODE_FORCE loads accept only this state.
     */
    static final byte STATE_ERROR = -1;
    /**
     * loadBlock mode for a normal read: the local file unless the slot failed before, otherwise
     * the host, otherwise the channel.
     */
    static final int MODE_PRIMARY = 0;
    /**
     * loadBlock mode used by the disk phase of the sweep and by the refresh methods; it throws
     * without a dataFile.
     */
    static final int MODE_FETCH = 1;
    /**
     * loadBlock mode that refetches a failed slot over the channel; it throws unless dataFile is
     * set and the slot is in STATE_ERROR.
     */
    static final int MODE_FORCE = 2;
    /**
     * Limit on loader.pendingCount at which the disk phase stops queuing reads for this call; the
     * sweeps compare against the literal 250.
     */
    static final int MAX_PENDING = 250;

    /**
     * Held in scaled form; each use multiplies by -1866074753 first, and any new use has to apply
     * the same multiplier. The index request pairs that value with archive 255.
     */
    int fileId;
    /**
     * Clock time at which the next aging pass may run, held in scaled form and read by multiplying
     * with 4894272315743095667L.
     */
    long nextSweepTime;
    /**
     * One state byte per slot, sized to the index's slotCount when an index is parsed while
     * dataFile is set; each later parse replaces it with a fresh array, so every slot starts again
     * at STATE_NONE.
     */
    byte[] blockState;
    /**
     * Counter adjusted each time a slot first reaches STATE_READY and reset to 0 whenever
     * blockState is replaced; read through getPendingCount and the methods that repeat it.
     */
    int pendingCount;
    /**
     * True when a dataFile was given. The disk phase of the sweep runs while it holds, and the
     * sweep clears it once a pass leaves no counted slot in STATE_NONE.
     */
    boolean diskMode;
    /**
     * Scaled position of the next slot in the sweep scan. It is kept across calls, so a scan cut
     * short by a limit resumes at the same slot, and it is rewound to 0 when a phase completes.
     */
    int sweepCursor;
    /**
     * Slot keys queued by writeRange and its twins, each key at most once; the refresh methods
     * remove a key once its slot is READY or out of range.
     */
    NodeList2 requestQueue;
    /**
     * Slots the current sweep phase still waits on. While non-null, sweeping is active; it is set
     * to null once both phases are done, and enableWriteBack recreates it.
     */
    NodeList2 flushQueue;
    /**
     * Table of 16 buckets holding one buffer per slot, whether still loading or finished, so
     * repeated polls for a slot find the same request instead of issuing a new one.
     */
    NodeTable entryCache;
    /**
     * Marks the refetch phase of the sweep, in which every counted slot not yet READY is requested
     * again. enableWriteBack sets it; the sweep clears it when that phase completes.
     */
    boolean pendingFlush;
    /**
     * Set by each enableWriteBack variant; no method here clears it. isDirty, isReady, isComplete
     * and isComplete2 all report it.
     */
    boolean dirty;

    /**
     * One checksum object shared by every instance and every block loader. Each use calls reset
     * before update, so bytes from an earlier block never affect a later result.
     */
    static CRC32 crc32;

    /**
     * Held in scaled form; compared with the parsed index.revision when the index request comes
     * back as a DataBuffer.
     */
    int expectedCrc;

    static {
        crc32 = new CRC32();
    }

    /**
     * A non-null loader is required when indexFile is given, because the constructor starts a read
     * through it at once. The last argument is not read. flushQueue exists from the start only
     * when dataFile is set, which is what lets the first sweep begin its disk phase.
     */
    ResourceStore(final int fileId, final CacheFile dataFile, final CacheFile indexFile, final AbstractNetworkChannel channel, final ArchiveRequester host, final RequestLoader loader, final int archiveId, final byte[] archiveHeader, final int expectedCrc, final boolean prefetch, final int ignored) {
        super();
        try {
            this.pendingCount = 0;
            this.entryCache = new NodeTable(16);
            this.sweepCursor = 0;
            this.requestQueue = new NodeList2();
            this.nextSweepTime = 0L;
            this.fileId = fileId * -1569994113;
            this.dataFile = dataFile;
            // A data file makes this store keep per-slot state, start in diskMode and have a
            // flushQueue ready for the sweep.
            if (null == this.dataFile) {
                this.diskMode = false;
            } else {
                this.diskMode = true;
                this.flushQueue = new NodeList2();
            }
            this.indexFile = indexFile;
            this.channel = channel;
            this.host = host;
            this.loader = loader;
            this.archiveId = archiveId * 1564747215;
            this.archiveHeader = archiveHeader;
            this.expectedCrc = 1851414541 * expectedCrc;
            this.prefetch = prefetch;
            if (this.indexFile != null) {
                // The stored index is requested from indexFile first. Because pendingBlock is then
                // non-null, the first index poll waits on this buffer instead of creating a
                // channel request.
                this.pendingBlock = this.loader.acquireRequest(-1866074753 * this.fileId, this.indexFile, -1880864960);
            }
        } catch (final RuntimeException ex) {
            // A runtime failure is rethrown through ErrorWrap.wrapException with a tag for this
            // method; the other wrapped methods here follow the same pattern.
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.<init>(").append(')').toString());
        }
    }

    @Override
    IndexData openChannel(final int ignored) {
        try {
            if (null != this.index) {
                return this.index;
            } else {
                // With no request in flight, one is created for archive 255. When the channel is
                // full, nothing is created and the next poll tries again.
                if (null == this.pendingBlock) {
                    if (this.channel.isFull(1490328178)) {
                        return null;
                    }

                    this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -111);
                }

                // An active request has not finished, so there is nothing to parse yet.
                if (this.pendingBlock.active) {
                    return null;
                } else {
                    final byte[] bytes = this.pendingBlock.getBytesAt(44360222);
                    // A DataBuffer result is parsed and also checked against expectedCrc. Any
                    // other result is only parsed; it is flushed on failure and saved to indexFile
                    // on success.
                    if (this.pendingBlock instanceof DataBuffer) {
                        try {
                            if (null == bytes) {
                                // Missing bytes are treated as a parse failure so that they take
                                // the same retry path.
                                throw new RuntimeException();
                            }

                            this.index = new IndexData(bytes, 2068103471 * this.archiveId, this.archiveHeader);
                            // Both sides go through their multipliers before the comparison; an
                            // index that parses but carries a different revision is discarded like
                            // a parse failure.
                            if (this.expectedCrc * -1608141115 != -1323182745 * this.index.revision) {
                                throw new RuntimeException();
                            }
                        } catch (final RuntimeException invalid) {
                            // On failure the index is dropped and pendingBlock is replaced by a
                            // fresh channel request, or cleared when the channel is full so that
                            // the next poll creates one.
                            this.index = null;
                            if (this.channel.isFull(1884876762)) {
                                this.pendingBlock = null;
                            } else {
                                this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -117);
                            }

                            return null;
                        }
                    } else {
                        try {
                            if (bytes == null) {
                                throw new RuntimeException();
                            }

                            this.index = new IndexData(bytes, this.archiveId * 2068103471, this.archiveHeader);
                        } catch (final RuntimeException invalid) {
                            // Before the retry, the channel is told to flush the block for the
                            // same (255, fileId) pair that the request used.
                            this.channel.flushBlock(255, -1866074753 * this.fileId, -496904437);
                            this.index = null;
                            if (this.channel.isFull(773624122)) {
                                this.pendingBlock = null;
                            } else {
                                this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -52);
                            }

                            return null;
                        }

                        // Only an index that parsed is written, and only when an index file
                        // exists; a later constructor given the same indexFile reads it from
                        // there.
                        if (this.indexFile != null) {
                            this.loader.enqueueWriteCommand(-1866074753 * this.fileId, bytes, this.indexFile, (byte) 5);
                        }
                    }

                    // The request is consumed; from now on the cached index answers every poll at
                    // once.
                    this.pendingBlock = null;
                    if (this.dataFile != null) {
                        // The state table is rebuilt for this index's slot count and pendingCount
                        // restarts at 0, so after an archive change every slot is checked again.
                        // Without a dataFile, blockState stays null.
                        this.blockState = new byte[193472147 * this.index.slotCount];
                        this.pendingCount = 0;
                    }

                    return this.index;
                }
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.p(").append(')').toString());
        }
    }

    @Override
    IndexData getBuffer() {
        if (null != this.index) {
            return this.index;
        } else {
            // With no request outstanding, one is created unless the channel is full.
            if (null == this.pendingBlock) {
                if (this.channel.isFull(883170646)) {
                    return null;
                }

                this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -72);
            }

            // An active request means the index is still loading.
            if (this.pendingBlock.active) {
                return null;
            } else {
                final byte[] bytes = this.pendingBlock.getBytesAt(2057838480);
                // Only DataBuffer results face the expectedCrc comparison.
                if (this.pendingBlock instanceof DataBuffer) {
                    try {
                        if (null == bytes) {
                            throw new RuntimeException();
                        }

                        this.index = new IndexData(bytes, 2068103471 * this.archiveId, this.archiveHeader);
                        if (this.expectedCrc * -1608141115 != -1323182745 * this.index.revision) {
                            throw new RuntimeException();
                        }
                    } catch (final RuntimeException invalid) {
                        // The discarded index forces the next poll to parse again from the new
                        // request.
                        this.index = null;
                        if (this.channel.isFull(1111641676)) {
                            this.pendingBlock = null;
                        } else {
                            this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -47);
                        }

                        return null;
                    }
                } else {
                    try {
                        if (bytes == null) {
                            throw new RuntimeException();
                        }

                        this.index = new IndexData(bytes, this.archiveId * 2068103471, this.archiveHeader);
                    } catch (final RuntimeException invalid) {
                        // Flushes the (255, fileId) block before asking the channel for it again.
                        this.channel.flushBlock(255, -1866074753 * this.fileId, -496904437);
                        this.index = null;
                        if (this.channel.isFull(-386926584)) {
                            this.pendingBlock = null;
                        } else {
                            this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -36);
                        }

                        return null;
                    }

                    // Without an index file, the parsed index is still used but nothing is stored.
                    if (this.indexFile != null) {
                        this.loader.enqueueWriteCommand(-1866074753 * this.fileId, bytes, this.indexFile, (byte) 5);
                    }
                }

                this.pendingBlock = null;
                if (this.dataFile != null) {
                    // Skipped without a dataFile; block loaders test dataFile before they read
                    // blockState, so a null table is never indexed in mode 0.
                    this.blockState = new byte[193472147 * this.index.slotCount];
                    this.pendingCount = 0;
                }

                return this.index;
            }
        }
    }

    @Override
    IndexData loadIndex() {
        if (null != this.index) {
            return this.index;
        } else {
            if (null == this.pendingBlock) {
                if (this.channel.isFull(673034524)) {
                    return null;
                }

                // The index lives in archive 255 under this store's file id.
                this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -128);
            }

            if (this.pendingBlock.active) {
                return null;
            } else {
                final byte[] bytes = this.pendingBlock.getBytesAt(314361988);
                // The revision check applies to DataBuffer results only.
                if (this.pendingBlock instanceof DataBuffer) {
                    try {
                        if (null == bytes) {
                            throw new RuntimeException();
                        }

                        this.index = new IndexData(bytes, 2068103471 * this.archiveId, this.archiveHeader);
                        if (this.expectedCrc * -1608141115 != -1323182745 * this.index.revision) {
                            throw new RuntimeException();
                        }
                    } catch (final RuntimeException invalid) {
                        this.index = null;
                        // When the channel is full, pendingBlock is cleared instead of replaced,
                        // so the next poll starts the request.
                        if (this.channel.isFull(-1321612329)) {
                            this.pendingBlock = null;
                        } else {
                            this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -27);
                        }

                        return null;
                    }
                } else {
                    try {
                        if (bytes == null) {
                            throw new RuntimeException();
                        }

                        this.index = new IndexData(bytes, this.archiveId * 2068103471, this.archiveHeader);
                    } catch (final RuntimeException invalid) {
                        // The failed block is flushed on the channel before the retry request.
                        this.channel.flushBlock(255, -1866074753 * this.fileId, -496904437);
                        this.index = null;
                        if (this.channel.isFull(1901204948)) {
                            this.pendingBlock = null;
                        } else {
                            this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -72);
                        }

                        return null;
                    }

                    // A fetched index that parsed is saved locally when indexFile is set.
                    if (this.indexFile != null) {
                        this.loader.enqueueWriteCommand(-1866074753 * this.fileId, bytes, this.indexFile, (byte) 5);
                    }
                }

                this.pendingBlock = null;
                if (this.dataFile != null) {
                    // Every slot returns to STATE_NONE with the new table.
                    this.blockState = new byte[193472147 * this.index.slotCount];
                    this.pendingCount = 0;
                }

                return this.index;
            }
        }
    }

    @Override
    IndexData getCursor() {
        if (null != this.index) {
            return this.index;
        } else {
            if (null == this.pendingBlock) {
                if (this.channel.isFull(1108280624)) {
                    return null;
                }

                this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -121);
            }

            if (this.pendingBlock.active) {
                return null;
            } else {
                final byte[] bytes = this.pendingBlock.getBytesAt(926757209);
                // DataBuffer results must also match expectedCrc.
                if (this.pendingBlock instanceof DataBuffer) {
                    try {
                        if (null == bytes) {
                            throw new RuntimeException();
                        }

                        this.index = new IndexData(bytes, 2068103471 * this.archiveId, this.archiveHeader);
                        if (this.expectedCrc * -1608141115 != -1323182745 * this.index.revision) {
                            throw new RuntimeException();
                        }
                    } catch (final RuntimeException invalid) {
                        this.index = null;
                        if (this.channel.isFull(1479527815)) {
                            this.pendingBlock = null;
                        } else {
                            this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -23);
                        }

                        return null;
                    }
                } else {
                    try {
                        if (bytes == null) {
                            throw new RuntimeException();
                        }

                        this.index = new IndexData(bytes, this.archiveId * 2068103471, this.archiveHeader);
                    } catch (final RuntimeException invalid) {
                        // Failure on a non-DataBuffer result flushes the index block first.
                        this.channel.flushBlock(255, -1866074753 * this.fileId, -496904437);
                        this.index = null;
                        if (this.channel.isFull(-308661145)) {
                            this.pendingBlock = null;
                        } else {
                            this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -8);
                        }

                        return null;
                    }

                    if (this.indexFile != null) {
                        this.loader.enqueueWriteCommand(-1866074753 * this.fileId, bytes, this.indexFile, (byte) 5);
                    }
                }

                this.pendingBlock = null;
                if (this.dataFile != null) {
                    // Rebuilding the table resets all slot states and the pending counter
                    // together.
                    this.blockState = new byte[193472147 * this.index.slotCount];
                    this.pendingCount = 0;
                }

                return this.index;
            }
        }
    }

    /**
     * Polls one block: it returns the verified buffer, or null while the request is loading, could
     * not be queued or failed verification. A failure queues a retry in entryCache when possible.
     * Modes other than 0, 1 and 2 throw. The index must already be loaded, since every path reads
     * its per-slot arrays, and the last argument is not read.
     */
    AbstractBuffer loadBlock(final int blockIndex, final int mode, final int ignored) {
        try {
            // A slot keeps at most one buffer in entryCache; an earlier request for it, finished
            // or not, is reused.
            AbstractBuffer parentBuffer = (AbstractBuffer) this.entryCache.get(blockIndex);
            // A mode-0 read drops a cached buffer that is still active and not flushed, and starts
            // a new request for the slot.
            if (parentBuffer != null && mode == 0 && !parentBuffer.flushed && parentBuffer.active) {
                parentBuffer.removeChecked(1407441679);
                parentBuffer = null;
            }

            if (parentBuffer == null) {
                AbstractBuffer blockBuffer;
                if (0 == mode) {
                    // The local file is tried unless the slot failed verification earlier; after a
                    // failure, mode 0 goes straight to the host or the channel.
                    if (null != this.dataFile && -1 != this.blockState[blockIndex]) {
                        blockBuffer = this.loader.acquireRequest(blockIndex, this.dataFile, -1833203865);
                    } else if (this.host != null) {
                        // The host request carries the index's expected revision and key for the
                        // slot; a null result means it could not be queued now, and nothing is
                        // cached.
                        blockBuffer = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -665067770);
                        if (null == blockBuffer) {
                            return null;
                        }
                    } else {
                        // A full channel returns null without caching anything, so the next poll
                        // tries again.
                        if (this.channel.isFull(2106125147)) {
                            return null;
                        }

                        blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -77);
                    }
                } else if (mode == MODE_FETCH) {
                    // MODE_FETCH reads only from the local file, so it throws when there is none.
                    if (this.dataFile == null) {
                        throw new RuntimeException();
                    }

                    blockBuffer = this.loader.enqueueWrite(blockIndex, this.dataFile, -649163687);
                } else {
                    // Any mode other than 0, 1 or 2 ends here with an exception.
                    if (mode != 2) {
                        throw new RuntimeException();
                    }

                    if (null == this.dataFile) {
                        throw new RuntimeException();
                    }

                    // MODE_FORCE is only for slots already marked STATE_ERROR; the refetch phase
                    // of the sweep depends on that.
                    if (this.blockState[blockIndex] != -1) {
                        throw new RuntimeException();
                    }

                    // With a host, forced refetches are not made and the call returns null.
                    if (null != this.host) {
                        return null;
                    }

                    // No forced request is made while channel.hasCapacity reports true; when one
                    // is made, it passes false where every other block request passes true.
                    if (this.channel.hasCapacity(1460304029)) {
                        return null;
                    }

                    blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, false, (byte) -23);
                }

                // The new request is cached before its result is checked, so a null return further
                // down still leaves it in place for the next poll.
                this.entryCache.put(blockBuffer, blockIndex);
                parentBuffer = blockBuffer;
            }

            AbstractBuffer blockBuffer;
            // Still loading; the same cached request is checked again on a later call.
            if (parentBuffer.active) {
                return null;
            } else {
                final byte[] data = parentBuffer.getBytesAt(19554059);
                // A DataBuffer must already end with the expected trailer. Other buffers carry
                // fetched bytes that are checked, stamped with the trailer and written to
                // dataFile.
                if (parentBuffer instanceof DataBuffer) {
                    // Verify the CRC, the optional 64-byte digest and the trailing 16-bit version.
                    try {
                        // At least three bytes are needed: some content plus the two trailer
                        // bytes.
                        if (data == null || data.length <= 2) {
                            throw new RuntimeException();
                        }

                        ResourceStore.crc32.reset();
                        // The checksum covers everything except the last two bytes, which hold the
                        // trailer.
                        ResourceStore.crc32.update(data, 0, data.length - 2);
                        // The checksum must equal the index's fileRevisions entry for this slot.
                        if ((int) ResourceStore.crc32.getValue() != this.index.fileRevisions[blockIndex]) {
                            throw new RuntimeException();
                        }

                        // The digest is compared only when the index carries one for this slot;
                        // the first 64 bytes of the stored and computed values must match.
                        if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                            final byte[] storedHash = this.index.fileData[blockIndex];
                            final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 90);

                            for (int idx = 0; idx < 64; ++idx) {
                                if (storedHash[idx] != computedHash[idx]) {
                                    throw new RuntimeException();
                                }
                            }
                        }

                        // Worked example: a block ending in 0x01, 0x2C gives 0x2C + (0x01 << 8) =
                        // 300, which matches a fileKeys entry whose low 16 bits are 300, such as
                        // 0x1012C.
                        final int trailer = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                        if ((this.index.fileKeys[blockIndex] & '\uffff') != trailer) {
                            throw new RuntimeException();
                        }

                        // Only the first move to STATE_READY adjusts pendingCount, so reading a
                        // ready slot again does not count it twice.
                        if (1 != this.blockState[blockIndex]) {
                            if (this.blockState[blockIndex] == 0) {
                            }

                            this.pendingCount -= 1094879101;
                            this.blockState[blockIndex] = STATE_READY;
                        }

                        // Only buffers not marked flushed have removeChecked called after a good
                        // read.
                        if (!parentBuffer.flushed) {
                            parentBuffer.removeChecked(2100495128);
                        }

                        blockBuffer = parentBuffer;
                    } catch (final Exception invalid) {
                        // Any exception, not just a failed check, marks the slot STATE_ERROR. That
                        // makes later mode-0 reads skip the local file and lets MODE_FORCE refetch
                        // it.
                        this.blockState[blockIndex] = STATE_ERROR;
                        parentBuffer.removeChecked(461694913);
                        // The failed read leaves the slot table too, so the retry queued below
                        // is the one the next call finds.
                        parentBuffer.unlinkSafe(461694913);
                        // A retry is queued only for a flushed buffer: through the host unless it
                        // reports busy, otherwise through the channel unless it is full.
                        if (parentBuffer.flushed) {
                            if (this.host != null) {
                                if (!this.host.isBusy(-2054538965)) {
                                    final FutureLoader blockBufferEH = this.host.requestArchive(-1866074753 * this.fileId, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -1159850557);
                                    if (null != blockBufferEH) {
                                        this.entryCache.put(blockBufferEH, blockIndex);
                                    }
                                }
                            } else if (!this.channel.isFull(1736230621)) {
                                final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -94);
                                this.entryCache.put(reader, blockIndex);
                            }
                        }

                        // A failure also returns null, so callers cannot tell a bad block from one
                        // still loading.
                        return null;
                    }
                } else {
                    try {
                        // With a host, short data removes the buffer and returns null without
                        // recording an error; without a host it counts as a verification failure.
                        if (null == data || data.length <= 2) {
                            if (this.host != null) {
                                parentBuffer.removeChecked(53388115);
                                return null;
                            }

                            throw new RuntimeException();
                        }

                        ResourceStore.crc32.reset();
                        ResourceStore.crc32.update(data, 0, data.length - 2);
                        final int crc = (int) ResourceStore.crc32.getValue();
                        // Same checksum rule as the DataBuffer branch. The trailer is not compared
                        // here, because the two trailer bytes are overwritten below.
                        if (this.index.fileRevisions[blockIndex] != crc) {
                            throw new RuntimeException();
                        }

                        if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                            final byte[] storedHash = this.index.fileData[blockIndex];
                            final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 103);

                            for (int idx = 0; idx < 64; ++idx) {
                                if (storedHash[idx] != computedHash[idx]) {
                                    throw new RuntimeException();
                                }
                            }
                        }

                        // After a good block in a store with a host, the channel's mode and state
                        // fields are both set to 0.
                        if (null != this.host) {
                            this.channel.mode = 0;
                            this.channel.state = 0;
                        }
                    } catch (final RuntimeException invalid) {
                        // The channel flushes this slot's block before any retry; on this path
                        // blockState is not set to STATE_ERROR.
                        this.channel.flushBlock(-1866074753 * this.fileId, blockIndex, -496904437);
                        parentBuffer.removeChecked(-700704967);
                        if (parentBuffer.flushed) {
                            if (null != this.host) {
                                if (!this.host.isBusy(-884130111)) {
                                    final FutureLoader blockBufferEH = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -1815959791);
                                    if (null != blockBufferEH) {
                                        this.entryCache.put(blockBufferEH, blockIndex);
                                    }
                                }
                            } else if (!this.channel.isFull(990947993)) {
                                final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -72);
                                this.entryCache.put(reader, blockIndex);
                            }
                        }

                        return null;
                    }

                    // Store the expected version in the trailer before caching the block.
                    data[data.length - 2] = (byte) (this.index.fileKeys[blockIndex] >>> 8);
                    // Example: a fileKeys value of 300 stores 0x01 then 0x2C, which the DataBuffer
                    // branch turns back into 300 on a later read; the byte order here and in that
                    // check must stay the same.
                    data[data.length - 1] = (byte) this.index.fileKeys[blockIndex];
                    if (null != this.dataFile) {
                        // The stamped bytes go to dataFile and the slot becomes READY, so the next
                        // mode-0 read takes the local copy.
                        this.loader.enqueueWriteCommand(blockIndex, data, this.dataFile, (byte) 5);
                        if (this.blockState[blockIndex] != 1) {
                            this.pendingCount -= 1094879101;
                            this.blockState[blockIndex] = STATE_READY;
                        }
                    }

                    if (!parentBuffer.flushed) {
                        parentBuffer.removeChecked(30985757);
                    }

                    blockBuffer = parentBuffer;
                }

                // The returned buffer is finished and verified; the read methods take its bytes
                // and then release it.
                return blockBuffer;
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.a(").append(')').toString());
        }
    }

    /**
     * Returns 0 before the index is loaded and the index's groupCount once the disk phase is over.
     * During the disk phase it reports the key of the entry that flushQueue.nextEntry gives, or 0
     * when the queue is empty.
     */
    public int getDiskSize() {
        if (this.index == null) {
            return 0;
        } else if (!this.diskMode) {
            return 1495336643 * this.index.groupCount;
        } else {
            final LinkedNode2 node = this.flushQueue.nextEntry(1501951781);
            return null == node ? 0 : (int) (node.key * 4432330070392365189L);
        }
    }

    /**
     * Reads the counter that the block loaders adjust as slots first become READY.
     */
    public int getPendingCount() {
        return -214919637 * this.pendingCount;
    }

    /**
     * Starts the refetch phase of the sweep, but only for a store with a dataFile and no host;
     * otherwise it does nothing. It recreates flushQueue if an earlier sweep dropped it, which
     * restarts sweeping.
     */
    public void enableWriteBackC() {
        if (null != this.host) {
        }
        else if (null == this.dataFile) {
        }
        else {
            this.pendingFlush = true;
            this.dirty = true;
            if (null == this.flushQueue) {
                this.flushQueue = new NodeList2();
            }

        }
    }

    /**
     * Follows the same steps as loadBlock without the error wrapper, except that a failed
     * DataBuffer check calls removeChecked but not unlinkSafe.
     */
    AbstractBuffer loadBlockFromLocal(final int blockIndex, final int mode) {
        AbstractBuffer parentBuffer = (AbstractBuffer) this.entryCache.get(blockIndex);
        if (parentBuffer != null && mode == 0 && !parentBuffer.flushed && parentBuffer.active) {
            parentBuffer.removeChecked(1716532828);
            parentBuffer = null;
        }

        if (parentBuffer == null) {
            AbstractBuffer blockBuffer;
            if (0 == mode) {
                // Local file first, unless the slot is in STATE_ERROR.
                if (null != this.dataFile && -1 != this.blockState[blockIndex]) {
                    blockBuffer = this.loader.acquireRequest(blockIndex, this.dataFile, 1207766869);
                } else if (this.host != null) {
                    blockBuffer = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -886800533);
                    if (null == blockBuffer) {
                        return null;
                    }
                } else {
                    if (this.channel.isFull(-764759206)) {
                        return null;
                    }

                    blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -123);
                }
            } else if (mode == MODE_FETCH) {
                if (this.dataFile == null) {
                    throw new RuntimeException();
                }

                // MODE_FETCH goes through the loader's enqueueWrite on dataFile.
                blockBuffer = this.loader.enqueueWrite(blockIndex, this.dataFile, -649163687);
            } else {
                if (mode != 2) {
                    throw new RuntimeException();
                }

                if (null == this.dataFile) {
                    throw new RuntimeException();
                }

                // A forced load of a slot that is not in STATE_ERROR throws.
                if (this.blockState[blockIndex] != -1) {
                    throw new RuntimeException();
                }

                if (null != this.host) {
                    return null;
                }

                if (this.channel.hasCapacity(-753010304)) {
                    return null;
                }

                blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, false, (byte) -115);
            }

            this.entryCache.put(blockBuffer, blockIndex);
            parentBuffer = blockBuffer;
        }

        AbstractBuffer blockBuffer;
        if (parentBuffer.active) {
            return null;
        } else {
            // The result is checked only after the request has finished.
            final byte[] data = parentBuffer.getBytesAt(474575675);
            if (parentBuffer instanceof DataBuffer) {
                try {
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    }

                    ResourceStore.crc32.reset();
                    ResourceStore.crc32.update(data, 0, data.length - 2);
                    if ((int) ResourceStore.crc32.getValue() != this.index.fileRevisions[blockIndex]) {
                        throw new RuntimeException();
                    }

                    if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                        final byte[] storedHash = this.index.fileData[blockIndex];
                        final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 95);

                        for (int idx = 0; idx < 64; ++idx) {
                            if (storedHash[idx] != computedHash[idx]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    // The trailer is big-endian: the byte at length-2 is the high byte.
                    final int trailer = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                    if ((this.index.fileKeys[blockIndex] & '\uffff') != trailer) {
                        throw new RuntimeException();
                    }

                    if (1 != this.blockState[blockIndex]) {
                        if (this.blockState[blockIndex] == 0) {
                        }

                        this.pendingCount -= 1094879101;
                        this.blockState[blockIndex] = STATE_READY;
                    }

                    if (!parentBuffer.flushed) {
                        parentBuffer.removeChecked(1989112270);
                    }

                    blockBuffer = parentBuffer;
                } catch (final Exception invalid) {
                    // The slot is marked failed, so that the next mode-0 read bypasses the local
                    // copy.
                    this.blockState[blockIndex] = STATE_ERROR;
                    parentBuffer.removeChecked(1545408937);
                    if (parentBuffer.flushed) {
                        if (this.host != null) {
                            if (!this.host.isBusy(-370257641)) {
                                final FutureLoader blockBufferEH = this.host.requestArchive(-1866074753 * this.fileId, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -928142467);
                                if (null != blockBufferEH) {
                                    this.entryCache.put(blockBufferEH, blockIndex);
                                }
                            }
                        } else if (!this.channel.isFull(739944470)) {
                            final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -57);
                            this.entryCache.put(reader, blockIndex);
                        }
                    }

                    return null;
                }
            } else {
                try {
                    // Short data with a host is dropped quietly; without a host it is a failure.
                    if (null == data || data.length <= 2) {
                        if (this.host != null) {
                            parentBuffer.removeChecked(1443150577);
                            return null;
                        }

                        throw new RuntimeException();
                    }

                    ResourceStore.crc32.reset();
                    ResourceStore.crc32.update(data, 0, data.length - 2);
                    final int crc = (int) ResourceStore.crc32.getValue();
                    if (this.index.fileRevisions[blockIndex] != crc) {
                        throw new RuntimeException();
                    }

                    if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                        final byte[] storedHash = this.index.fileData[blockIndex];
                        final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 60);

                        for (int idx = 0; idx < 64; ++idx) {
                            if (storedHash[idx] != computedHash[idx]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    if (null != this.host) {
                        this.channel.mode = 0;
                        this.channel.state = 0;
                    }
                } catch (final RuntimeException invalid) {
                    this.channel.flushBlock(-1866074753 * this.fileId, blockIndex, -496904437);
                    parentBuffer.removeChecked(66718471);
                    if (parentBuffer.flushed) {
                        if (null != this.host) {
                            if (!this.host.isBusy(-475757627)) {
                                final FutureLoader blockBufferEH = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -994639575);
                                if (null != blockBufferEH) {
                                    this.entryCache.put(blockBufferEH, blockIndex);
                                }
                            }
                        } else if (!this.channel.isFull(243875476)) {
                            final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -100);
                            this.entryCache.put(reader, blockIndex);
                        }
                    }

                    return null;
                }

                // The high byte of the key goes first, matching the trailer check on local reads.
                data[data.length - 2] = (byte) (this.index.fileKeys[blockIndex] >>> 8);
                data[data.length - 1] = (byte) this.index.fileKeys[blockIndex];
                if (null != this.dataFile) {
                    // After a successful write the slot becomes READY once, adjusting
                    // pendingCount.
                    this.loader.enqueueWriteCommand(blockIndex, data, this.dataFile, (byte) 5);
                    if (this.blockState[blockIndex] != 1) {
                        this.pendingCount -= 1094879101;
                        this.blockState[blockIndex] = STATE_READY;
                    }
                }

                if (!parentBuffer.flushed) {
                    parentBuffer.removeChecked(1607858667);
                }

                blockBuffer = parentBuffer;
            }

            return blockBuffer;
        }
    }

    @Override
    byte[] readBytes(final int blockIndex, final int ignored) {
        try {
            final AbstractBuffer buffer = this.loadBlock(blockIndex, 0, 1748727003);
            if (buffer == null) {
                return null;
            } else {
                // The bytes are taken before the buffer is released below.
                final byte[] bytes = buffer.getBytesAt(536944544);
                buffer.removeChecked(2130668046);
                // Read once: the buffer leaves the slot table.
                buffer.unlinkSafe(2130668046);
                return bytes;
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.w(").append(')').toString());
        }
    }

    @Override
    void writeRange(final int key, final int ignored) {
        try {
            if (this.dataFile == null) {
            }
            else {
                // A linear scan over requestQueue; a key already queued returns early, so
                // duplicates are never added.
                for (LinkedNode2 entry = this.requestQueue.nextEntry(-931473385); null != entry; entry = this.requestQueue.takeCursor(-1878263400)) {
                    if (entry.key * 4432330070392365189L == key) {
                        return;
                    }
                }

                LinkedNode2 newEntry = new LinkedNode2();
                // Keys are held in scaled form and read back by multiplying with
                // 4432330070392365189L, so any new code reading them has to do the same.
                newEntry.key = key * 5064981122174949453L;
                this.requestQueue.linkLast(newEntry, -1897521357);
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.f(").append(')').toString());
        }
    }

    /**
     * 0 until the index is loaded, then the index's groupCount read through its multiplier.
     */
    public int getBlockCount() {
        return this.index == null ? 0 : this.index.groupCount * 1495336643;
    }

    @Override
    byte[] readBlock(final int blockIndex) {
        final AbstractBuffer buffer = this.loadBlock(blockIndex, 0, 131832118);
        if (buffer == null) {
            return null;
        } else {
            final byte[] bytes = buffer.getBytesAt(1030500136);
            buffer.removeChecked(148331656);
            return bytes;
        }
    }

    @Override
    void skipBytes(final int key) {
        if (this.dataFile == null) {
        }
        else {
            for (LinkedNode2 entry = this.requestQueue.nextEntry(-1321339523); null != entry; entry = this.requestQueue.takeCursor(-904654703)) {
                if (entry.key * 4432330070392365189L == key) {
                    return;
                }
            }

            LinkedNode2 newEntry = new LinkedNode2();
            newEntry.key = key * 5064981122174949453L;
            this.requestQueue.linkLast(newEntry, -1897521357);
        }
    }

    @Override
    byte[] readChunk(final int blockIndex) {
        final AbstractBuffer buffer = this.loadBlock(blockIndex, 0, 1639679524);
        if (buffer == null) {
            return null;
        } else {
            final byte[] bytes = buffer.getBytesAt(2076216609);
            buffer.removeChecked(1862269843);
            return bytes;
        }
    }

    @Override
    int readIndexed(final int slot, final byte ignored) {
        try {
            final Object parent = this.entryCache.get(slot);
            if (null != parent) {
                return ((AbstractBuffer) parent).getByteAt((byte) -7);
            } else {
                return 0;
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.q(").append(')').toString());
        }
    }

    @Override
    int readShort(final int slot) {
        final AbstractBuffer parent = (AbstractBuffer) this.entryCache.get(slot);
        if (null != parent) {
            return parent.getByteAt((byte) -124);
        } else {
            return 0;
        }
    }

    @Override
    int readVarint(final int slot) {
        final AbstractBuffer parent = (AbstractBuffer) this.entryCache.get(slot);
        if (null != parent) {
            return parent.getByteAt((byte) -38);
        } else {
            return 0;
        }
    }

    /**
     * Advances background loading by one step per call, and callers repeat it until flushQueue is
     * dropped. It returns early until openChannel yields the index. Phases run in order: the disk
     * phase while diskMode holds, then the refetch phase while pendingFlush holds, then flushQueue
     * is set to null. The argument is not read.
     */
    void sweep(final int ignored) {
        try {
            // A local done flag that shadows the pendingCount field: 1 means nothing stayed
            // unresolved in this pass, 0 means the phase must run again.
            int pendingCount;
            if (null != this.flushQueue) {
                if (this.openChannel(1853874844) == null) {
                    return;
                }

                if (this.diskMode) {
                    pendingCount = 1;

                    // Slots left over from earlier passes are revisited first; an entry is
                    // unlinked once its slot has left STATE_NONE.
                    for (LinkedNode2 entry = this.flushQueue.nextEntry(-1652672096); entry != null; entry = this.flushQueue.takeCursor(-1353600550)) {
                        final int slot = (int) (entry.key * 4432330070392365189L);
                        if (STATE_NONE == this.blockState[slot]) {
                            // Only the resulting blockState matters here; the returned buffer is
                            // ignored.
                            this.loadBlock(slot, MODE_FETCH, 495859006);
                        }

                        if (STATE_NONE != this.blockState[slot]) {
                            entry.unlinkSafe(1234237390);
                        } else {
                            pendingCount = 0;
                        }
                    }

                    // The scan then continues from sweepCursor over every slot. The cursor is held
                    // in scaled form, so each read multiplies by -170057795 and each step
                    // subtracts 451964011.
                    for (; this.index.fileCounts.length > -170057795 * this.sweepCursor; this.sweepCursor -= 451964011) {
                        // Slots whose fileCounts entry is 0 hold no files and are stepped over.
                        if (this.index.fileCounts[this.sweepCursor * -170057795] == 0) {
                            continue;
                        }

                        // Stops once the loader holds 250 or more requests. The cursor is not
                        // stepped, so the next call resumes at this same slot.
                        if (-1736054041 * this.loader.pendingCount >= 250) {
                            pendingCount = 0;
                            break;
                        }

                        if (this.blockState[-170057795 * this.sweepCursor] == 0) {
                            this.loadBlock(this.sweepCursor * -170057795, MODE_FETCH, 301408553);
                        }

                        // A slot still in STATE_NONE after the read attempt is queued for the
                        // revisit loop.
                        if (0 == this.blockState[-170057795 * this.sweepCursor]) {
                            final LinkedNode2 node = new LinkedNode2();
                            node.key = this.sweepCursor * -276058638356298791L;
                            this.flushQueue.linkLast(node, -1897521357);
                            pendingCount = 0;
                        }
                    }

                    // A pass that left nothing unresolved ends the disk phase and rewinds the
                    // cursor for the refetch phase.
                    if (pendingCount != 0) {
                        this.diskMode = false;
                        this.sweepCursor = 0;
                    }
                } else if (this.pendingFlush) {
                    pendingCount = 1;

                    for (LinkedNode2 entry = this.flushQueue.nextEntry(-1627492442); null != entry; entry = this.flushQueue.takeCursor(-570904820)) {
                        // The queued key is turned back into a slot through its multiplier.
                        final int slot = (int) (entry.key * 4432330070392365189L);
                        if (1 != this.blockState[slot]) {
                            this.loadBlock(slot, MODE_FORCE, 2092088540);
                        }

                        if (1 == this.blockState[slot]) {
                            entry.unlinkSafe(1102805376);
                        } else {
                            pendingCount = 0;
                        }
                    }

                    for (; this.index.fileCounts.length > -170057795 * this.sweepCursor; this.sweepCursor -= 451964011) {
                        if (this.index.fileCounts[this.sweepCursor * -170057795] == 0) {
                            continue;
                        }

                        // Stops while channel.hasCapacity reports true, the same condition under
                        // which MODE_FORCE declines to request.
                        if (this.channel.hasCapacity(1958564102)) {
                            pendingCount = 0;
                            break;
                        }

                        if (1 != this.blockState[-170057795 * this.sweepCursor]) {
                            this.loadBlock(this.sweepCursor * -170057795, MODE_FORCE, -1594355567);
                        }

                        // A slot still not READY is queued so that the next call tries it again.
                        if (1 != this.blockState[this.sweepCursor * -170057795]) {
                            final LinkedNode2 node = new LinkedNode2();
                            node.key = -276058638356298791L * this.sweepCursor;
                            this.flushQueue.linkLast(node, -1897521357);
                            pendingCount = 0;
                        }
                    }

                    // Once every counted slot is READY, pendingFlush is cleared and the cursor
                    // rewound.
                    if (pendingCount != 0) {
                        this.pendingFlush = false;
                        this.sweepCursor = 0;
                    }
                } else {
                    // Neither phase is pending, so the queue is dropped and later calls skip this
                    // whole block until an enableWriteBack variant recreates it.
                    this.flushQueue = null;
                }
            }

            // Release cached buffers that stayed unused for a whole period.
            if (this.prefetch && Clock.getTimeWithOffset(384639683) >= this.nextSweepTime * 4894272315743095667L) {
                for (AbstractBuffer cached = (AbstractBuffer) this.entryCache.first((byte) -69); cached != null; cached = (AbstractBuffer) this.entryCache.next((byte) 98)) {
                    // Active buffers are left alone. An idle buffer is marked on one pass and
                    // removed on a later pass if it is still marked and idle.
                    if (!cached.active) {
                        if (cached.dirty) {
                            if (!cached.flushed) {
                                // A marked idle buffer that is not flushed throws, and the wrapper
                                // below rethrows, ending this call.
                                throw new RuntimeException();
                            }

                            cached.removeChecked(-141941927);
                        } else {
                            cached.dirty = true;
                        }
                    }
                }

                // Example: a pass run at clock 5000 schedules the next one for 6000.
                this.nextSweepTime = (1000L + Clock.getTimeWithOffset(-184225999)) * 3368472070084350395L;
            }

        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.s(").append(')').toString());
        }
    }

    /**
     * Same value as getPendingCount; the argument is not read.
     */
    public int getPendingLoads(final int ignored) {
        try {
            return -214919637 * this.pendingCount;
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.l(").append(')').toString());
        }
    }

    /**
     * Returns 100 once the index is parsed; before that, getByteAt of the index request, or 0 when
     * none is in flight. Because it polls openChannel, calling it can create or consume the index
     * request.
     */
    public int getValueCount(final int ignored) {
        try {
            if (this.openChannel(1523634891) == null) {
                return this.pendingBlock == null ? 0 : this.pendingBlock.getByteAt((byte) -96);
            } else {
                return 100;
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.c(").append(')').toString());
        }
    }

    /**
     * Same result as getDiskSize, with the wrapper. During the disk phase it reads the key at the
     * queue's front.
     */
    public int getSizeOnDisk(final int ignored) {
        try {
            if (this.index == null) {
                return 0;
            } else if (!this.diskMode) {
                return 1495336643 * this.index.groupCount;
            } else {
                final LinkedNode2 node = this.flushQueue.nextEntry(-1263330867);
                return null == node ? 0 : (int) (node.key * 4432330070392365189L);
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.d(").append(')').toString());
        }
    }

    /**
     * Same value as getBlockCount.
     */
    public int getArchiveSize() {
        return this.index == null ? 0 : this.index.groupCount * 1495336643;
    }

    /**
     * Same value as getBlockCount; the argument is not read.
     */
    public int getFileCount(final int ignored) {
        try {
            return this.index == null ? 0 : this.index.groupCount * 1495336643;
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.h(").append(')').toString());
        }
    }

    /**
     * True once any enableWriteBack variant has run in a store with a dataFile and no host.
     */
    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * Returns dirty, like isDirty; the argument is not read.
     */
    public boolean isReady(final short ignored) {
        try {
            return this.dirty;
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.b(").append(')').toString());
        }
    }

    /**
     * Passes the flag to host.setActive. With no host, the call fails with a NullPointerException,
     * rethrown through the wrapper. The second argument is not read.
     */
    void setPrefetch(final boolean prefetch, final int ignored) {
        try {
            this.host.setActive(prefetch, (byte) 108);
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.ah(").append(')').toString());
        }
    }

    /**
     * True when a host requester was given; write-back and forced refetch take effect only when
     * this is false.
     */
    boolean hasRemote(final int ignored) {
        try {
            return null != this.host;
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.ay(").append(')').toString());
        }
    }

    /**
     * Same effect as enableWriteBackC.
     */
    public void enableWriteBack() {
        if (null != this.host) {

        } else if (null == this.dataFile) {

        } else {
            this.pendingFlush = true;
            this.dirty = true;
            if (null == this.flushQueue) {
                this.flushQueue = new NodeList2();
            }
        }
    }

    /**
     * Runs the same two phases and aging as sweep, using while loops that step the cursor
     * explicitly, without the error wrapper.
     */
    void sweepPending() {
        int pendingCount;
        if (null != this.flushQueue) {
            if (this.openChannel(2125489180) == null) {
                return;
            }

            if (this.diskMode) {
                pendingCount = 1;

                for (LinkedNode2 entry = this.flushQueue.nextEntry(-2044205163); entry != null; entry = this.flushQueue.takeCursor(-120719296)) {
                    // The queue key, read through its multiplier, is the slot index.
                    final int slot = (int) (entry.key * 4432330070392365189L);
                    if (STATE_NONE == this.blockState[slot]) {
                        this.loadBlock(slot, MODE_FETCH, 1184996436);
                    }

                    if (STATE_NONE != this.blockState[slot]) {
                        entry.unlinkSafe(1522746260);
                    } else {
                        pendingCount = 0;
                    }
                }

                // The scan resumes from the stored cursor and stops at the end of fileCounts.
                while (this.index.fileCounts.length > -170057795 * this.sweepCursor) {
                    if (this.index.fileCounts[-170057795 * this.sweepCursor] == 0) {
                        this.sweepCursor -= 451964011;
                    }
                    else {
                        // When the loader holds 250 or more requests, the scan breaks without
                        // stepping, so this slot is the first one tried next time.
                        if (-1736054041 * this.loader.pendingCount >= 250) {
                            pendingCount = 0;
                            break;
                        }

                        if (this.blockState[-170057795 * this.sweepCursor] == 0) {
                            this.loadBlock(-170057795 * this.sweepCursor, MODE_FETCH, 1593558483);
                        }

                        if (STATE_NONE == this.blockState[-170057795 * this.sweepCursor]) {
                            LinkedNode2 node = new LinkedNode2();
                            node.key = -276058638356298791L * this.sweepCursor;
                            this.flushQueue.linkLast(node, -1897521357);
                            pendingCount = 0;
                        }

                        // The cursor steps past each slot after it has been tried, whether or not
                        // the read finished.
                        this.sweepCursor -= 451964011;
                    }
                }

                if (pendingCount != 0) {
                    this.diskMode = false;
                    this.sweepCursor = 0;
                }
            } else if (this.pendingFlush) {
                pendingCount = 1;

                for (LinkedNode2 entry = this.flushQueue.nextEntry(-2144359055); entry != null; entry = this.flushQueue.takeCursor(-1790359232)) {
                    final int slot = (int) (entry.key * 4432330070392365189L);
                    if (1 != this.blockState[slot]) {
                        this.loadBlock(slot, MODE_FORCE, 481234211);
                    }

                    if (1 == this.blockState[slot]) {
                        entry.unlinkSafe(815120115);
                    } else {
                        pendingCount = 0;
                    }
                }

                while (this.index.fileCounts.length > -170057795 * this.sweepCursor) {
                    if (this.index.fileCounts[this.sweepCursor * -170057795] == 0) {
                        this.sweepCursor -= 451964011;
                    }
                    else {
                        // The scan breaks while channel.hasCapacity is true, leaving the cursor on
                        // this slot.
                        if (this.channel.hasCapacity(-828356931)) {
                            pendingCount = 0;
                            break;
                        }

                        if (1 != this.blockState[-170057795 * this.sweepCursor]) {
                            this.loadBlock(this.sweepCursor * -170057795, MODE_FORCE, -970684127);
                        }

                        if (1 != this.blockState[this.sweepCursor * -170057795]) {
                            final LinkedNode2 node = new LinkedNode2();
                            node.key = -276058638356298791L * this.sweepCursor;
                            this.flushQueue.linkLast(node, -1897521357);
                            pendingCount = 0;
                        }

                        this.sweepCursor -= 451964011;
                    }
                }

                // All counted slots are READY; the phase ends and the cursor is rewound.
                if (pendingCount != 0) {
                    this.pendingFlush = false;
                    this.sweepCursor = 0;
                }
            } else {
                // With both phases done, the queue is dropped until write-back is enabled again.
                this.flushQueue = null;
            }
        }

        // Aging pass: an inactive buffer not yet marked is marked; one already marked is removed
        // with removeChecked, and a marked one that is not flushed throws.
        if (this.prefetch && Clock.getTimeWithOffset(-195612130) >= this.nextSweepTime * 4894272315743095667L) {
            for (AbstractBuffer cached = (AbstractBuffer) this.entryCache.first((byte) -18); cached != null; cached = (AbstractBuffer) this.entryCache.next((byte) 127)) {
                if (!cached.active) {
                    if (cached.dirty) {
                        if (!cached.flushed) {
                            throw new RuntimeException();
                        }

                        cached.removeChecked(1761483556);
                    } else {
                        cached.dirty = true;
                    }
                }
            }

            // The next aging pass is scheduled 1000 ms after the current clock value, stored in
            // scaled form.
            this.nextSweepTime = (1000L + Clock.getTimeWithOffset(-1606444698)) * 3368472070084350395L;
        }
    }

    /**
     * Serves slots queued by writeRange and its twins, but only while flushQueue exists and
     * openChannel has the index. One call can take a slot from STATE_NONE through a local read to
     * a forced refetch, and a key leaves the queue once its slot is READY. The argument is not
     * read.
     */
    void refreshQueue(final int ignored) {
        try {
            if (this.flushQueue == null) {
            }
            else if (this.openChannel(1812890006) == null) {
            }
            else {
                for (LinkedNode2 entry = this.requestQueue.nextEntry(-1205309840); null != entry; entry = this.requestQueue.takeCursor(-1356731137)) {
                    final int slot = (int) (entry.key * 4432330070392365189L);
                    // Keys outside 0 to slotCount-1, or naming a slot with no files, are removed
                    // without loading. Example: with slotCount 10, key 12 is removed at once.
                    if (slot >= 0 && slot < this.index.slotCount * 193472147 && this.index.fileCounts[slot] != 0) {
                        // A first local read; if the slot ends up in STATE_ERROR, the check below
                        // asks for a refetch within the same call.
                        if (this.blockState[slot] == 0) {
                            this.loadBlock(slot, MODE_FETCH, -972619397);
                        }

                        if (this.blockState[slot] == -1) {
                            // MODE_FORCE returns null with a host or while channel.hasCapacity is
                            // true; the entry then stays queued for a later call.
                            this.loadBlock(slot, MODE_FORCE, 2020247185);
                        }

                        if (1 == this.blockState[slot]) {
                            // Only READY slots leave the queue; the others wait for the next call.
                            entry.unlinkSafe(-499668882);
                        }
                    } else {
                        entry.unlinkSafe(173778481);
                    }
                }

            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.u(").append(')').toString());
        }
    }

    /**
     * The same loop over requestQueue as refreshQueue, without the wrapper.
     */
    void refreshBlocks() {
        if (this.flushQueue == null) {
        }
        else if (this.openChannel(2081470988) == null) {
        }
        else {
            for (LinkedNode2 entry = this.requestQueue.nextEntry(513872632); null != entry; entry = this.requestQueue.takeCursor(-1344922437)) {
                final int slot = (int) (entry.key * 4432330070392365189L);
                // The range and file-count test runs before blockState is indexed, so a bad key
                // never reaches the array.
                if (slot >= 0 && slot < this.index.slotCount * 193472147 && this.index.fileCounts[slot] != 0) {
                    if (this.blockState[slot] == 0) {
                        this.loadBlock(slot, MODE_FETCH, 1333689666);
                    }

                    if (this.blockState[slot] == -1) {
                        this.loadBlock(slot, MODE_FORCE, 803956272);
                    }

                    if (1 == this.blockState[slot]) {
                        entry.unlinkSafe(1772969636);
                    }
                } else {
                    entry.unlinkSafe(177252618);
                }
            }

        }
    }

    /**
     * The same loop over requestQueue as refreshQueue; it does not touch flushQueue beyond testing
     * it for null.
     */
    void flushBlocks() {
        if (this.flushQueue == null) {
        }
        else if (this.openChannel(1622095324) == null) {
        }
        else {
            for (LinkedNode2 entry = this.requestQueue.nextEntry(-2123750757); null != entry; entry = this.requestQueue.takeCursor(-1151453491)) {
                final int slot = (int) (entry.key * 4432330070392365189L);
                if (slot >= 0 && slot < this.index.slotCount * 193472147 && this.index.fileCounts[slot] != 0) {
                    if (this.blockState[slot] == 0) {
                        this.loadBlock(slot, MODE_FETCH, 118177298);
                    }

                    // A slot that failed its local read is refetched over the channel.
                    if (this.blockState[slot] == -1) {
                        this.loadBlock(slot, MODE_FORCE, 92200596);
                    }

                    if (1 == this.blockState[slot]) {
                        entry.unlinkSafe(1977959221);
                    }
                } else {
                    entry.unlinkSafe(408796664);
                }
            }

        }
    }

    @Override
    void setMode(final int key) {
        if (this.dataFile == null) {
        }
        else {
            for (LinkedNode2 entry = this.requestQueue.nextEntry(-129036754); null != entry; entry = this.requestQueue.takeCursor(-1736758209)) {
                if (entry.key * 4432330070392365189L == key) {
                    return;
                }
            }

            LinkedNode2 newEntry = new LinkedNode2();
            newEntry.key = key * 5064981122174949453L;
            this.requestQueue.linkLast(newEntry, -1897521357);
        }
    }

    @Override
    void seekTo(final int key) {
        if (this.dataFile == null) {
        }
        else {
            for (LinkedNode2 entry = this.requestQueue.nextEntry(-914472741); null != entry; entry = this.requestQueue.takeCursor(-299574581)) {
                if (entry.key * 4432330070392365189L == key) {
                    return;
                }
            }

            LinkedNode2 newEntry = new LinkedNode2();
            newEntry.key = key * 5064981122174949453L;
            this.requestQueue.linkLast(newEntry, -1897521357);
        }
    }

    /**
     * The same loop over requestQueue as refreshQueue, without the wrapper.
     */
    void refreshBlocksAlt() {
        if (this.flushQueue == null) {
        }
        else if (this.openChannel(2086054195) == null) {
        }
        else {
            for (LinkedNode2 entry = this.requestQueue.nextEntry(-1481510602); null != entry; entry = this.requestQueue.takeCursor(-1143800525)) {
                final int slot = (int) (entry.key * 4432330070392365189L);
                if (slot >= 0 && slot < this.index.slotCount * 193472147 && this.index.fileCounts[slot] != 0) {
                    if (this.blockState[slot] == 0) {
                        this.loadBlock(slot, MODE_FETCH, 1004811243);
                    }

                    if (this.blockState[slot] == -1) {
                        this.loadBlock(slot, MODE_FORCE, -530262464);
                    }

                    // Entries for slots still loading or refused stay queued.
                    if (1 == this.blockState[slot]) {
                        entry.unlinkSafe(-636058623);
                    }
                } else {
                    entry.unlinkSafe(-21969199);
                }
            }

        }
    }

    @Override
    void setMode2(final int key) {
        if (this.dataFile == null) {
        }
        else {
            for (LinkedNode2 entry = this.requestQueue.nextEntry(-257879280); null != entry; entry = this.requestQueue.takeCursor(-1012435669)) {
                if (entry.key * 4432330070392365189L == key) {
                    return;
                }
            }

            LinkedNode2 newEntry = new LinkedNode2();
            newEntry.key = key * 5064981122174949453L;
            this.requestQueue.linkLast(newEntry, -1897521357);
        }
    }

    /**
     * Returns the index's groupCount like getBlockCount, not the pending counter.
     */
    public int getPendingLoadsAlt() {
        return this.index == null ? 0 : this.index.groupCount * 1495336643;
    }

    /**
     * Returns dirty, like isDirty.
     */
    public boolean isComplete() {
        return this.dirty;
    }

    /**
     * Returns dirty, like isDirty.
     */
    public boolean isComplete2() {
        return this.dirty;
    }

    /**
     * Forwards the flag to host.setActive; a store with no host fails with a NullPointerException.
     */
    void setRemoteLoading(final boolean value) {
        this.host.setActive(value, (byte) 120);
    }

    /**
     * Same result as getValueCount, and polls openChannel just as it does.
     */
    public int getLoadedPercent() {
        if (this.openChannel(1661114180) == null) {
            return this.pendingBlock == null ? 0 : this.pendingBlock.getByteAt((byte) -32);
        } else {
            return 100;
        }
    }

    /**
     * Same result as getValueCount.
     */
    public int getLoadedPercentAlt() {
        if (this.openChannel(1275905651) == null) {
            return this.pendingBlock == null ? 0 : this.pendingBlock.getByteAt((byte) -82);
        } else {
            return 100;
        }
    }

    /**
     * Same result as getValueCount; it can start the index request as a side effect.
     */
    public int getLoadedPercentB() {
        if (this.openChannel(2053891004) == null) {
            return this.pendingBlock == null ? 0 : this.pendingBlock.getByteAt((byte) -128);
        } else {
            return 100;
        }
    }

    /**
     * Same result as getValueCount.
     */
    public int getLoadedPercentC() {
        if (openChannel(1803548393) == null) {
            return this.pendingBlock == null ? 0 : this.pendingBlock.getByteAt((byte) -22);
        } else {
            return 100;
        }
    }

    /**
     * Follows the same steps as loadBlock without the error wrapper; like loadBlockFromLocal, it
     * does not call unlinkSafe after a failed DataBuffer check.
     */
    AbstractBuffer loadBlockFromRemote(final int blockIndex, final int mode) {
        AbstractBuffer parentBuffer = (AbstractBuffer) this.entryCache.get(blockIndex);
        if (parentBuffer != null && mode == 0 && !parentBuffer.flushed && parentBuffer.active) {
            parentBuffer.removeChecked(-583981508);
            parentBuffer = null;
        }

        if (parentBuffer == null) {
            AbstractBuffer blockBuffer;
            if (0 == mode) {
                // The local file is used in mode 0 unless the slot is in STATE_ERROR.
                if (null != this.dataFile && -1 != this.blockState[blockIndex]) {
                    blockBuffer = this.loader.acquireRequest(blockIndex, this.dataFile, -114803387);
                } else if (this.host != null) {
                    blockBuffer = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -1348802695);
                    if (null == blockBuffer) {
                        return null;
                    }
                } else {
                    if (this.channel.isFull(-392585244)) {
                        return null;
                    }

                    blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -30);
                }
            } else if (mode == MODE_FETCH) {
                if (this.dataFile == null) {
                    throw new RuntimeException();
                }

                // MODE_FETCH throws without a dataFile and otherwise reads through the loader.
                blockBuffer = this.loader.enqueueWrite(blockIndex, this.dataFile, -649163687);
            } else {
                if (mode != 2) {
                    throw new RuntimeException();
                }

                if (null == this.dataFile) {
                    throw new RuntimeException();
                }

                if (this.blockState[blockIndex] != -1) {
                    throw new RuntimeException();
                }

                if (null != this.host) {
                    return null;
                }

                // A forced refetch waits while channel.hasCapacity reports true.
                if (this.channel.hasCapacity(1684333731)) {
                    return null;
                }

                blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, false, (byte) -78);
            }

            this.entryCache.put(blockBuffer, blockIndex);
            parentBuffer = blockBuffer;
        }

        AbstractBuffer blockBuffer;
        if (parentBuffer.active) {
            return null;
        } else {
            // Bytes are read only from a finished request.
            final byte[] data = parentBuffer.getBytesAt(804110422);
            if (parentBuffer instanceof DataBuffer) {
                try {
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    }

                    ResourceStore.crc32.reset();
                    ResourceStore.crc32.update(data, 0, data.length - 2);
                    if ((int) ResourceStore.crc32.getValue() != this.index.fileRevisions[blockIndex]) {
                        throw new RuntimeException();
                    }

                    if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                        final byte[] storedHash = this.index.fileData[blockIndex];
                        final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 73);

                        for (int idx = 0; idx < 64; ++idx) {
                            if (storedHash[idx] != computedHash[idx]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    // The big-endian trailer must equal the low 16 bits of the slot's fileKeys
                    // entry.
                    final int trailer = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                    if ((this.index.fileKeys[blockIndex] & '\uffff') != trailer) {
                        throw new RuntimeException();
                    }

                    if (1 != this.blockState[blockIndex]) {
                        if (this.blockState[blockIndex] == 0) {
                        }

                        this.pendingCount -= 1094879101;
                        this.blockState[blockIndex] = STATE_READY;
                    }

                    if (!parentBuffer.flushed) {
                        parentBuffer.removeChecked(664047016);
                    }

                    blockBuffer = parentBuffer;
                } catch (final Exception invalid) {
                    // Failure marks the slot STATE_ERROR so later reads go to the host or channel.
                    this.blockState[blockIndex] = STATE_ERROR;
                    parentBuffer.removeChecked(210231680);
                    if (parentBuffer.flushed) {
                        if (this.host != null) {
                            if (!this.host.isBusy(204373587)) {
                                final FutureLoader blockBufferEH = this.host.requestArchive(-1866074753 * this.fileId, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -551787557);
                                if (null != blockBufferEH) {
                                    this.entryCache.put(blockBufferEH, blockIndex);
                                }
                            }
                        } else if (!this.channel.isFull(1007067656)) {
                            final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -12);
                            this.entryCache.put(reader, blockIndex);
                        }
                    }

                    return null;
                }
            } else {
                try {
                    // Short data with a host is dropped without an error mark.
                    if (null == data || data.length <= 2) {
                        if (this.host != null) {
                            parentBuffer.removeChecked(1819289624);
                            return null;
                        }

                        throw new RuntimeException();
                    }

                    ResourceStore.crc32.reset();
                    ResourceStore.crc32.update(data, 0, data.length - 2);
                    final int crc = (int) ResourceStore.crc32.getValue();
                    if (this.index.fileRevisions[blockIndex] != crc) {
                        throw new RuntimeException();
                    }

                    if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                        final byte[] storedHash = this.index.fileData[blockIndex];
                        final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 8);

                        for (int idx = 0; idx < 64; ++idx) {
                            if (storedHash[idx] != computedHash[idx]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    // A verified block from a host-backed store sets the channel's mode and state
                    // to 0.
                    if (null != this.host) {
                        this.channel.mode = 0;
                        this.channel.state = 0;
                    }
                } catch (final RuntimeException invalid) {
                    this.channel.flushBlock(-1866074753 * this.fileId, blockIndex, -496904437);
                    parentBuffer.removeChecked(324227370);
                    if (parentBuffer.flushed) {
                        if (null != this.host) {
                            if (!this.host.isBusy(565447473)) {
                                final FutureLoader blockBufferEH = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -1536765897);
                                if (null != blockBufferEH) {
                                    this.entryCache.put(blockBufferEH, blockIndex);
                                }
                            }
                        } else if (!this.channel.isFull(-244237162)) {
                            final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -93);
                            this.entryCache.put(reader, blockIndex);
                        }
                    }

                    return null;
                }

                data[data.length - 2] = (byte) (this.index.fileKeys[blockIndex] >>> 8);
                // The trailer stamped here, high byte first, is what a later local read checks.
                data[data.length - 1] = (byte) this.index.fileKeys[blockIndex];
                if (null != this.dataFile) {
                    // The stamped block is stored locally and the slot becomes READY.
                    this.loader.enqueueWriteCommand(blockIndex, data, this.dataFile, (byte) 5);
                    if (this.blockState[blockIndex] != 1) {
                        this.pendingCount -= 1094879101;
                        this.blockState[blockIndex] = STATE_READY;
                    }
                }

                if (!parentBuffer.flushed) {
                    parentBuffer.removeChecked(1101648715);
                }

                blockBuffer = parentBuffer;
            }

            return blockBuffer;
        }
    }

    /**
     * Same value as getPendingCount.
     */
    public int getPendingCountAlt() {
        return -214919637 * this.pendingCount;
    }

    /**
     * Same effect as enableWriteBackC.
     */
    public void enableWriteBackE() {
        if (null != this.host) {
        }
        else if (null == this.dataFile) {
        }
        else {
            this.pendingFlush = true;
            this.dirty = true;
            if (null == this.flushQueue) {
                this.flushQueue = new NodeList2();
            }

        }
    }

    /**
     * Same effect as enableWriteBackC, with the wrapper; the argument is not read.
     */
    public void enableWriteBackD(final int ignored) {
        try {
            if (null != this.host) {
            }
            else if (null == this.dataFile) {
            }
            else {
                this.pendingFlush = true;
                this.dirty = true;
                if (null == this.flushQueue) {
                    this.flushQueue = new NodeList2();
                }

            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.r(").append(')').toString());
        }
    }

    /**
     * Forwards the flag to host.setActive; it needs a host.
     */
    void setRemoteActive(final boolean remote) {
        this.host.setActive(remote, (byte) 94);
    }

    /**
     * Same effect as enableWriteBackC.
     */
    public void enableWriteBackF() {
        if (null != this.host) {
        }
        else if (null == this.dataFile) {
        }
        else {
            this.pendingFlush = true;
            this.dirty = true;
            if (null == this.flushQueue) {
                this.flushQueue = new NodeList2();
            }

        }
    }

    /**
     * True when a host requester was given.
     */
    boolean hasRemoteSource() {
        return null != this.host;
    }

    /**
     * Same test as hasRemoteSource.
     */
    boolean hasRemoteSource2() {
        return null != this.host;
    }

    /**
     * Switches to another archive description. When the id, expected value or header bytes differ,
     * the parsed index and any index request are discarded, and a fresh index request starts if
     * the channel has room; otherwise the next index poll starts it. blockState is replaced only
     * when the new index is parsed. The last two arguments are not read here beyond being passed
     * on.
     */
    void setArchive(final int archiveId, final byte[] archiveHeader, final int expectedCrc, final int ignored, final byte ignored2) {
        try {
            if (this.isSameArchive(archiveId, archiveHeader, expectedCrc, ignored, (byte) -18)) {
            }
            else {
                // The new values are stored in the same scaled forms the constructor uses.
                this.archiveId = archiveId * 1564747215;
                this.archiveHeader = archiveHeader;
                this.expectedCrc = expectedCrc * 1851414541;
                // Dropping the index sends the next index poll back to the channel.
                this.index = null;
                this.pendingBlock = null;
                if (!this.channel.isFull(-1262411898)) {
                    this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -125);
                }

            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.i(").append(')').toString());
        }
    }

    /**
     * True only when the id and expected value match after their multipliers and every byte of the
     * stored header equals the argument's byte at the same position. Only the stored header's
     * length is walked: extra bytes in a longer argument are ignored, and a shorter argument
     * throws ArrayIndexOutOfBoundsException, rethrown through the wrapper. Example: stored {1, 2}
     * and argument {1, 2, 9} give true.
     */
    boolean isSameArchive(final int archiveId, final byte[] archiveHeader, final int expectedCrc, final int ignored, final byte ignored2) {
        try {
            if (this.archiveId * 2068103471 == archiveId && expectedCrc == this.expectedCrc * -1608141115) {
                boolean matches = true;

                for (int idx = 0; idx < this.archiveHeader.length; ++idx) {
                    if (archiveHeader[idx] != this.archiveHeader[idx]) {
                        matches = false;
                        break;
                    }
                }

                if (matches) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.v(").append(')').toString());
        }
    }

    /**
     * Same steps as setArchive, without the wrapper.
     */
    void setArchiveFrom(final int archiveId, final byte[] archiveHeader, final int expectedCrc, final int ignored) {
        if (this.isSameArchive(archiveId, archiveHeader, expectedCrc, ignored, (byte) -39)) {
        }
        else {
            this.archiveId = archiveId * 1564747215;
            this.archiveHeader = archiveHeader;
            this.expectedCrc = expectedCrc * 1851414541;
            this.index = null;
            this.pendingBlock = null;
            // When the channel is full, pendingBlock stays null and the next index poll creates
            // the request.
            if (!this.channel.isFull(1171058621)) {
                this.pendingBlock = this.channel.createRequest(255, -1866074753 * this.fileId, (byte) 0, true, (byte) -30);
            }

        }
    }

    /**
     * Same effect as enableWriteBackC.
     */
    public void enableWriteBackG() {
        if (null != this.host) {
        }
        else if (null == this.dataFile) {
        }
        else {
            this.pendingFlush = true;
            this.dirty = true;
            if (null == this.flushQueue) {
                this.flushQueue = new NodeList2();
            }

        }
    }

    /**
     * Follows the same steps as loadBlock without the error wrapper and without the unlinkSafe
     * call after a failed DataBuffer check.
     */
    AbstractBuffer loadBlockChecked(final int blockIndex, final int mode) {
        AbstractBuffer parentBuffer = (AbstractBuffer) this.entryCache.get(blockIndex);
        if (parentBuffer != null && mode == 0 && !parentBuffer.flushed && parentBuffer.active) {
            parentBuffer.removeChecked(65278975);
            parentBuffer = null;
        }

        if (parentBuffer == null) {
            AbstractBuffer blockBuffer;
            if (0 == mode) {
                // Mode 0 prefers the local file unless the slot is in STATE_ERROR.
                if (null != this.dataFile && -1 != this.blockState[blockIndex]) {
                    blockBuffer = this.loader.acquireRequest(blockIndex, this.dataFile, -1666313159);
                } else if (this.host != null) {
                    blockBuffer = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -1365474766);
                    if (null == blockBuffer) {
                        return null;
                    }
                } else {
                    if (this.channel.isFull(-480541640)) {
                        return null;
                    }

                    blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -20);
                }
            } else if (mode == MODE_FETCH) {
                if (this.dataFile == null) {
                    throw new RuntimeException();
                }

                blockBuffer = this.loader.enqueueWrite(blockIndex, this.dataFile, -649163687);
            } else {
                if (mode != 2) {
                    throw new RuntimeException();
                }

                if (null == this.dataFile) {
                    throw new RuntimeException();
                }

                // Only slots in STATE_ERROR may be loaded with MODE_FORCE.
                if (this.blockState[blockIndex] != -1) {
                    throw new RuntimeException();
                }

                if (null != this.host) {
                    return null;
                }

                if (this.channel.hasCapacity(441650928)) {
                    return null;
                }

                blockBuffer = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, false, (byte) -52);
            }

            this.entryCache.put(blockBuffer, blockIndex);
            parentBuffer = blockBuffer;
        }

        AbstractBuffer blockBuffer;
        if (parentBuffer.active) {
            return null;
        } else {
            final byte[] data = parentBuffer.getBytesAt(411053609);
            if (parentBuffer instanceof DataBuffer) {
                try {
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    }

                    ResourceStore.crc32.reset();
                    ResourceStore.crc32.update(data, 0, data.length - 2);
                    if ((int) ResourceStore.crc32.getValue() != this.index.fileRevisions[blockIndex]) {
                        throw new RuntimeException();
                    }

                    if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                        final byte[] storedHash = this.index.fileData[blockIndex];
                        final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 43);

                        for (int idx = 0; idx < 64; ++idx) {
                            if (storedHash[idx] != computedHash[idx]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    // Worked example: trailer bytes 0x00, 0x05 give 5, which must equal the key's
                    // low 16 bits.
                    final int trailer = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                    if ((this.index.fileKeys[blockIndex] & '\uffff') != trailer) {
                        throw new RuntimeException();
                    }

                    if (1 != this.blockState[blockIndex]) {
                        if (this.blockState[blockIndex] == 0) {
                        }

                        this.pendingCount -= 1094879101;
                        this.blockState[blockIndex] = STATE_READY;
                    }

                    if (!parentBuffer.flushed) {
                        parentBuffer.removeChecked(975052831);
                    }

                    blockBuffer = parentBuffer;
                } catch (final Exception invalid) {
                    // The slot is marked failed and a retry is queued when the buffer is flushed.
                    this.blockState[blockIndex] = STATE_ERROR;
                    parentBuffer.removeChecked(1731376615);
                    if (parentBuffer.flushed) {
                        if (this.host != null) {
                            if (!this.host.isBusy(1062165461)) {
                                final FutureLoader blockBufferEH = this.host.requestArchive(-1866074753 * this.fileId, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -714722959);
                                if (null != blockBufferEH) {
                                    this.entryCache.put(blockBufferEH, blockIndex);
                                }
                            }
                        } else if (!this.channel.isFull(-1048411666)) {
                            final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -21);
                            this.entryCache.put(reader, blockIndex);
                        }
                    }

                    return null;
                }
            } else {
                try {
                    // Short data is dropped quietly with a host and is a failure without one.
                    if (null == data || data.length <= 2) {
                        if (this.host != null) {
                            parentBuffer.removeChecked(185310605);
                            return null;
                        }

                        throw new RuntimeException();
                    }

                    ResourceStore.crc32.reset();
                    ResourceStore.crc32.update(data, 0, data.length - 2);
                    final int crc = (int) ResourceStore.crc32.getValue();
                    if (this.index.fileRevisions[blockIndex] != crc) {
                        throw new RuntimeException();
                    }

                    if (null != this.index.fileData && null != this.index.fileData[blockIndex]) {
                        final byte[] storedHash = this.index.fileData[blockIndex];
                        final byte[] computedHash = ScriptConstants.computeHash(data, 0, data.length - 2, (byte) 8);

                        for (int idx = 0; idx < 64; ++idx) {
                            if (storedHash[idx] != computedHash[idx]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    if (null != this.host) {
                        this.channel.mode = 0;
                        this.channel.state = 0;
                    }
                } catch (final RuntimeException invalid) {
                    this.channel.flushBlock(-1866074753 * this.fileId, blockIndex, -496904437);
                    parentBuffer.removeChecked(418668578);
                    if (parentBuffer.flushed) {
                        if (null != this.host) {
                            if (!this.host.isBusy(-537722733)) {
                                final FutureLoader blockBufferEH = this.host.requestArchive(this.fileId * -1866074753, blockIndex, (byte) 2, true, this.index.fileRevisions[blockIndex], this.index.fileKeys[blockIndex], -1793972088);
                                if (null != blockBufferEH) {
                                    this.entryCache.put(blockBufferEH, blockIndex);
                                }
                            }
                        } else if (!this.channel.isFull(2125723401)) {
                            final BufferReader reader = this.channel.createRequest(this.fileId * -1866074753, blockIndex, (byte) 2, true, (byte) -12);
                            this.entryCache.put(reader, blockIndex);
                        }
                    }

                    return null;
                }

                data[data.length - 2] = (byte) (this.index.fileKeys[blockIndex] >>> 8);
                // The key's low byte goes last, so the trailer reads back big-endian.
                data[data.length - 1] = (byte) this.index.fileKeys[blockIndex];
                if (null != this.dataFile) {
                    // The verified and stamped block is written locally and the slot marked READY.
                    this.loader.enqueueWriteCommand(blockIndex, data, this.dataFile, (byte) 5);
                    if (this.blockState[blockIndex] != 1) {
                        this.pendingCount -= 1094879101;
                        this.blockState[blockIndex] = STATE_READY;
                    }
                }

                if (!parentBuffer.flushed) {
                    parentBuffer.removeChecked(-698116039);
                }

                blockBuffer = parentBuffer;
            }

            return blockBuffer;
        }
    }

    /**
     * Same comparison as isSameArchive, without the wrapper; the last argument is not read.
     */
    boolean matchesArchiveHeader(final int archiveId, final byte[] archiveHeader, final int expectedCrc, final int ignored) {
        if (this.archiveId * 2068103471 == archiveId && expectedCrc == this.expectedCrc * -1608141115) {
            boolean matches = true;

            for (int idx = 0; idx < this.archiveHeader.length; ++idx) {
                if (archiveHeader[idx] != this.archiveHeader[idx]) {
                    matches = false;
                    break;
                }
            }

            if (matches) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same comparison as isSameArchive; only the stored header's length is compared.
     */
    boolean matchesHeaderAlt(final int archiveId, final byte[] archiveHeader, final int expectedCrc, final int ignored) {
        if (this.archiveId * 2068103471 == archiveId && expectedCrc == this.expectedCrc * -1608141115) {
            boolean matches = true;

            for (int idx = 0; idx < this.archiveHeader.length; ++idx) {
                if (archiveHeader[idx] != this.archiveHeader[idx]) {
                    matches = false;
                    break;
                }
            }

            if (matches) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same comparison as isSameArchive, without the wrapper.
     */
    boolean matchesStoredHeader(final int archiveId, final byte[] archiveHeader, final int expectedCrc, final int ignored) {
        if (this.archiveId * 2068103471 == archiveId && expectedCrc == this.expectedCrc * -1608141115) {
            boolean matches = true;

            for (int idx = 0; idx < this.archiveHeader.length; ++idx) {
                if (archiveHeader[idx] != this.archiveHeader[idx]) {
                    matches = false;
                    break;
                }
            }

            if (matches) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same effect as enableWriteBackC.
     */
    public void enableWriteBackB() {
        if (null != this.host) {
        }
        else if (null == this.dataFile) {
        }
        else {
            this.pendingFlush = true;
            this.dirty = true;
            if (null == this.flushQueue) {
                this.flushQueue = new NodeList2();
            }

        }
    }

    /**
     * Builds and sends one packet on the connection that NameHash.selectClientSlot returns: a size
     * byte, then user and detail as text. detail is cut to its first 30 characters, while user is
     * not cut. The last argument is not read.
     */
    public static final void sendReport(final String user, String detail, final byte ignored) {
        try {
            ConnectionManager connection = NameHash.selectClientSlot(1494243516);
            // The packet is created with PacketType.CLIENT_LOGIN and the connection's cipher.
            RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.CLIENT_LOGIN, connection.cipher, (byte) 50);
            // Example: a 45-character detail keeps characters 0 to 29.
            if (detail.length() > 30) {
                detail = detail.substring(0, 30);
            }

            // The size byte is the sum of the two ToggleState3.lengthPlusOne values, so it must
            // cover both texts written after it; it is computed from the already truncated detail.
            packet.buffer.writeByte(ToggleState3.lengthPlusOne(user, 759505760) + ToggleState3.lengthPlusOne(detail, 2033629269), -1654433654);
            packet.buffer.writeText(user, (byte) 43);
            packet.buffer.writeText(detail, (byte) 40);
            connection.send(packet, (byte) 56);
        } catch (final RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("aef.ll(").append(')').toString());
        }
    }

    // The shared cache StaticHelpers.resetAll empties under this class's name; chosen: a
    // LinkedCache of 64 entries, as the other caches it empties.
    static final LinkedCache resources = new LinkedCache(64);
}
