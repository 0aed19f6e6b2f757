/*
 * Data passes through three stages that share this object's fields. A setup call parses the
 * header, allocates a scheduler voice and configures the mixer. The fill methods then hand raw
 * sub-chunks or loader blocks to the mixer, one per activation. The updateSlots methods pull
 * decoded chunks from the mixer, or from a Node2 owner's track, into a ring of FrameSync slots
 * while counting frames against the loop bounds, and the mixActiveSlot methods write the slot at
 * the ring's read index into the voice. The tick methods drive filling, fade steps and gain, and
 * move the player through ObjectKind states from KIND_1 to KIND_7. A stop sets KIND_5, and the
 * next tick turns that into checkHandleReady and a reset.
 */
package unnamed;

/**
 * Streams sound data, either from an in-memory byte array or from a chunk
 * source, through a mixer into a scheduler voice. Handles looping, volume
 * fades and per-channel volume scaling.
 */
public class SoundPlayer {

    /**
     * Two per-channel multipliers, set to 1.0 by setup. applyVolume walks them in turn, one per
     * sample, and the audibility and gain code reads their largest value.
     */
    float[] channelVolumes;
    /**
     * Set by the data-array setup path and by the setters. Each fill method submits only while it
     * is true and clears it after a submit, so one chunk goes out for each time it is set.
     */
    boolean active;
    /**
     * Takes raw chunks through submit and returns decoded chunks through readDecoded. Its status
     * and isActive results decide whether fill and update steps run.
     */
    EntityControl mixer;
    /**
     * Bytes of the current sub-chunk already submitted from data. It goes back to zero when the
     * sub-chunk is finished.
     */
    int writePos;
    /**
     * Index into offsets and lengths for the data-array path. When it reaches subCount, the next
     * fill submits null and wraps it to zero.
     */
    int currentSub;
    /**
     * Number of entries in the header's sub-chunk table, which sizes offsets, lengths and ids and
     * bounds both chunk indexes.
     */
    int subCount;
    /**
     * Start of each sub-chunk inside data, built from the header table as running sums of the
     * earlier lengths.
     */
    int[] offsets;
    int[] lengths;
    /**
     * Receives the owner and channelVolumes through writeVerticesAt, both when it is set and when
     * notifyListener's conditions hold.
     */
    MeshDataWriter listener;
    /**
     * The owner passed to setup. When it is a Node2, its actor supplies track chunks, range checks
     * and completion flags. Otherwise the helpers return null, false or 0, or do nothing.
     */
    Object container;
    /**
     * Read position just past the sub-chunk table. In the loader path, the first block's bytes
     * from here on are submitted as the first audio chunk.
     */
    int headerEnd;
    /**
     * Index of the next track chunk. It is compared with the track's count to skip feeding,
     * stepped for each kept slot, and reset to zero at each loop end.
     */
    int chunkCounter;
    /**
     * Taken from the Node2 actor's isSlotActive during setup. When true, chunks are read from or
     * forwarded to the owner's track, and muted is set to its opposite.
     */
    boolean streaming;
    /**
     * Scheduler voice from allocate. reset does not clear it, so a later setup reuses it.
     * checkHandleReady gives it back through setSlot.
     */
    Object handle;
    CacheProvider scheduler;
    /**
     * Bytes of the slot at slotOffset already written to the voice.
     */
    int slotFill;
    /**
     * Read from the header and passed to scheduler.allocate together with channelCount.
     */
    int channels;
    /**
     * Ring of decoded chunks, sized slotCount at setup. updateSlots writes at currentSlot and
     * mixActiveSlot reads at slotOffset; both indexes wrap by the ring length.
     */
    FrameSync[] slots;
    int slotCount;
    /**
     * Current linear volume. tick moves it toward lastVolume during a fade and clamps it to 0..1.
     */
    float volume;
    /**
     * Blended value from the scheduler cache entry for this sound, or 1.0 when there is none. It
     * is one factor of the per-sample scale in applyVolume.
     */
    float scale;
    /**
     * Read index of the ring. mixActiveSlot steps it when a slot is used up.
     */
    int slotOffset;
    /**
     * Loader-path index into ids. It wraps to zero after a null submit at the end of the table.
     */
    int chunkIndex;
    ResourceSource loader;
    /**
     * Frames counted in the current loop pass. It is compared with loopStart and loopEnd, and
     * cleared at each loop end.
     */
    int accumulator;
    /**
     * Passed to scheduler.allocate when a voice is created; reset restores it to 1.0.
     */
    float targetVolume;
    int channelCount;
    /**
     * Whole in-memory sound when setup received bytes and no source. Header and sub-chunks are
     * both read from it.
     */
    byte[] data;
    int loopEnd;
    /**
     * Set from setup's soundId and used as the key into the scheduler cache for the per-sound
     * scale and level.
     */
    int startTime;
    int currentSlot;
    /**
     * Block ids from the header table, read by the loader path in table order.
     */
    int ids[];
    /**
     * Set once the ring first counts as full. mixActiveSlot writes nothing before then, and reset
     * clears it.
     */
    boolean filled;
    ObjectKind state;
    int loopStart;
    /**
     * Limit on loop passes counted by elapsed; a negative value means no limit. configure receives
     * it only when looping is on.
     */
    int fadeLength;
    /**
     * Opposite of streaming when the owner is a Node2. Loop trimming and loop-end handling in
     * updateSlots run only while it is false. reset leaves it as it is.
     */
    boolean muted;
    /**
     * Chunk size asked from the mixer, and the free-space figure at which checkHandleReady gives
     * the voice back.
     */
    int bufferSize;
    /**
     * While true, no new decoded chunks are pulled, and it counts as an exhausted source in the
     * finish test. The reset methods set it to false.
     */
    boolean silent;
    /**
     * Running total of decoded frames fetched from the mixer. A newly fetched chunk is kept only
     * while this total exceeds accumulator.
     */
    int pendingCount;
    /**
     * Set when a gain computation stores a new value. isMuted and isChanged report it, and reset
     * clears it.
     */
    boolean changed;
    /**
     * Start in data of the chunk being copied by a fill call.
     */
    int dataPosition;
    /**
     * Output level from the gain computation, or -1 when inaudible. The filled test needs it to be
     * non-negative.
     */
    float gain;
    /**
     * Completed loop passes. Zero means the first pass, in which loop-start trimming is skipped.
     */
    int elapsed;
    /**
     * Set when playback starts and cleared on finish; notifyListener pushes only while it is set.
     */
    boolean dirty;
    boolean looping;
    /**
     * While true, the mixActiveSlot methods write nothing.
     */
    boolean paused;
    /**
     * Fade target. When it equals volume, no fade step runs and the listener may be notified.
     */
    float lastVolume;
    /**
     * Fade end time; tick snaps volume to the target once the clock passes it.
     */
    long fadeEndTime;
    long fadeStartTime;
    float fadeFrom;

    /**
     * One feeding step under the lock. The data-array path copies the next piece of the current
     * sub-chunk into a fresh ByteStream. The loader path reads the next block by id. Either result
     * goes to mixer.submit, and active is cleared so the next step waits for reactivation. Past
     * the table's end it submits null and wraps the index.
     */
    void refillSlots() {
        synchronized (this) {
            int pending = this.pendingSlotCount(-2072128698);
            // With a streaming owner whose track holds more chunks than chunkCounter has reached,
            // and the mixer active, nothing is fed, because updateSlots reads those stored chunks
            // from the track.
            if (this.streaming && pending > this.chunkCounter * 1922157309 && this.mixer.isActive()) {
                return;
            }

            MixerState status = this.mixer.getStatus();
            // Feeding needs active to be set and the mixer not to be STALLED.
            if (this.active && MixerState.STALLED != status) {
                if (null != this.data) {
                    // Past the last sub-chunk the mixer gets a null submit and the index wraps to
                    // zero, so a later activation starts the table again.
                    if (this.currentSub * -1672248435 >= this.subCount * -1435896161) {
                        this.mixer.submit(null);
                        this.currentSub = 0;
                    } else {
                        if (this.dataPosition * -770375453 < this.headerEnd * 1828533235) {
                            this.dataPosition = this.headerEnd * -1292845647;
                        }

                        // The copy starts at the sub-chunk's offset plus what was already sent of
                        // it.
                        this.dataPosition = 1832142027 * (this.writePos * -1726476993 + this.offsets[this.currentSub * -1672248435]);
                        int length = this.lengths[this.currentSub * -1672248435];
                        // Both branches end the copy at the sub-chunk's end, its offset plus its
                        // length. For example, offset 40, length 100 and nothing sent give
                        // dataPosition 40 and end 140, which is a 100-byte chunk.
                        int end = this.writePos * -1726476993 + length > length ? length + this.offsets[this.currentSub * -1672248435] : this.dataPosition * -770375453 + length;
                        // writePos grows by the full length, or by what data has left when
                        // dataPosition plus length passes the array end.
                        this.writePos += 1661231807 * (length + this.dataPosition * -770375453 > this.data.length ? this.data.length - this.dataPosition * -770375453 : length);

                        ByteStream chunk = new ByteStream(end - this.dataPosition * -770375453, true);
                        if (this.data == null) {
                            throw new RuntimeException("");
                        }

                        if (null == chunk.data) {
                            throw new RuntimeException("");
                        }

                        chunk.writeBytes(this.data, this.dataPosition * -770375453, end - this.dataPosition * -770375453, (byte) -96);
                        this.mixer.submit(chunk);
                        // One chunk per activation: the next one waits until active is set again.
                        this.setActiveFlag(false, 1371330322);
                        // Once writePos covers the sub-chunk's length, the index moves on and
                        // writePos restarts at zero.
                        if (this.writePos * -1726476993 >= length) {
                            this.currentSub += 2138273605;
                            this.writePos = 0;
                        }
                    }
                } else if (this.loader != null) {
                    // Past the last block id the mixer gets a null submit and chunkIndex wraps to
                    // zero.
                    if (this.chunkIndex * 1924294795 >= this.subCount * -1435896161) {
                        this.chunkIndex = 0;
                        this.mixer.submit(null);
                    } else {
                        // Blocks are read through the loader by the id stored at chunkIndex in the
                        // header table.
                        byte[] block = this.loader.readBlock(this.ids[this.chunkIndex * 1924294795], 1391649222);
                        // A null block leaves chunkIndex and active untouched, so the same id is
                        // asked for again on the next call.
                        if (block != null) {
                            ByteStream packet = new ByteStream(block);
                            // The position is set to the block length so the stream counts the
                            // whole block as filled.
                            packet.position = block.length * 188292325;
                            this.mixer.submit(packet);
                            this.setActiveFlag(false, 1585599243);
                            this.chunkIndex -= 1202405597;
                        }
                    }
                }
            }
        }
    }

    /**
     * @return the current player state.
     */
    public ObjectKind getState(byte tag) {
        try {
            return this.state;
        } catch (RuntimeException ex) {
            // RuntimeExceptions leave through ErrorWrap.wrapException with a fixed label; the
            // other wrapped methods below follow the same pattern.
            throw ErrorWrap.wrapException(ex, "oc.p(" + ')');
        }
    }

    /**
     * Starts a fade from the current volume toward target, or jumps straight to target when tick
     * is zero or negative. The fade records fadeFrom, lastVolume and a start and end time taken
     * from Clock.getTimeWithOffset and tick, and the tick methods interpolate between them.
     */
    void setFadeTarget(float target, int tick) {
        if (tick <= 0) {
            // Making lastVolume equal to volume and clearing both times leaves tick's fade step
            // with nothing to do.
            this.volume = target;
            this.lastVolume = this.volume;
            this.fadeStartTime = 0L;
            this.fadeEndTime = 0L;
        } else {
            this.fadeFrom = this.volume;
            this.lastVolume = target;
            this.fadeStartTime = Clock.getTimeWithOffset(1571574515) * -2724261606883203029L;
            this.fadeEndTime = (-8908527257226865021L * this.fadeStartTime + tick) * 2405676417675006819L;
        }
    }

    /**
     * True while the state is KIND_6, which finish and the pause methods set.
     */
    boolean isComplete(byte tag) {
        try {
            return this.state == ObjectKind.KIND_6;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.f(" + ')');
        }
    }

    /**
     * Prepares playback from either bytes or source, parses the header, allocates a voice if none
     * is held, and configures the mixer. It returns true on success. It returns false when there
     * is no header or allocation fails, the latter after setting KIND_7. It throws when the
     * leading bytes do not match. With a source, the first block is both header and first audio
     * chunk. With bytes, data holds the whole sound and active is set so the first fill submits
     * sub-chunk zero.
     */
    boolean setupFromBytes(byte[] bytes, ResourceSource source, int soundId, float initialVolume, boolean flag, boolean loop, int fade, float target, Object owner) {
        synchronized (this) {
            // A non-null source wins: data is cleared even when bytes was also passed.
            if (source != null) {
                this.data = null;
                this.loader = source;
            } else {
                this.data = bytes;
            }

            this.container = owner;
            this.startTime = soundId * -426678291;
            this.volume = initialVolume;
            this.looping = loop;
            this.fadeLength = -1962309009 * fade;
            this.targetVolume = target;
            byte[] header = null;
            // The header is read from data itself, or from the loader's block at index zero.
            if (this.data != null) {
                header = this.data;
            } else if (this.loader != null) {
                this.chunkIndex = 0;
                header = this.loader.readBlock(this.chunkIndex * 1924294795, 149866539);
            }

            if (null != header) {
                ByteStream buffer = new ByteStream(header);
                // header magic "JAGA"
                if (buffer.readUnsignedByte(-438436456) == 74 && buffer.readUnsignedByte(-438436456) == 65 && buffer.readUnsignedByte(-438436456) == 71 && buffer.readUnsignedByte(-438436456) == 65) {
                    // After the four leading bytes come five ints: loopStart, loopEnd,
                    // channelCount, channels and subCount. Then come subCount pairs of length and
                    // id.
                    this.loopStart = buffer.readInt(-1363985112) * 1369203071;
                    this.loopEnd = buffer.readInt(1692667148) * -1437596731;
                    this.channelCount = buffer.readInt(-319460159) * -846459547;
                    this.channels = buffer.readInt(-1667785741) * 1636690561;
                    this.subCount = buffer.readInt(521607966) * 1269278047;
                    // A voice is allocated only when none is held. A player that kept its handle
                    // across reset therefore keeps the settings of its first allocation.
                    if (this.handle == null) {
                        this.handle = this.scheduler.allocate(this.channels * 681596289, this.channelCount * 1920359533, this.mixer.getFormat(), this.mixer.getOutputConfig(), this.bufferSize * 187408635, this.targetVolume, -1115155801);
                        // A failed allocation sets KIND_7 and returns before any tables are built,
                        // so offsets, lengths, ids and slots keep their earlier values.
                        if (null == this.handle) {
                            this.setStateValue(ObjectKind.KIND_7, -667797979);
                            return false;
                        }
                    }

                    this.offsets = new int[this.subCount * -1435896161];
                    this.lengths = new int[this.subCount * -1435896161];
                    this.ids = new int[this.subCount * -1435896161];
                    // Offsets are running sums from a base derived from subCount and the read
                    // position. For example, lengths 100 and 250 from base B give offsets B and
                    // B+100.
                    int offset = this.subCount * 1397732600 + buffer.position * 1507541229;
                    for (int index = 0; index < this.subCount * -1435896161; ++index) {
                        this.offsets[index] = offset;
                        this.lengths[index] = buffer.readInt(-13291441);
                        this.ids[index] = buffer.readInt(823522291);
                        offset += this.lengths[index];
                    }

                    // headerEnd records the read position after the table.
                    this.headerEnd = buffer.position * 405819295;
                    // A fresh ring of slotCount empty slots replaces the earlier ring.
                    this.slots = new FrameSync[this.slotCount * -570348273];
                    // Both channel multipliers start at 1.0, so applyVolume scales only by scale
                    // and volume until they change.
                    this.channelVolumes = new float[2];

                    for (int index = 0; index < this.channelVolumes.length; ++index) {
                        this.channelVolumes[index] = 1.0F;
                    }

                    // Without a Node2 owner, streaming and muted keep their current values. reset
                    // sets streaming to false but leaves muted alone.
                    if (this.container instanceof Node2) {
                        this.streaming = ((Node2) this.container).getActor((byte) -63).isSlotActive(-1955516225);
                        this.muted = !this.streaming;
                    }

                    // The loop-count argument is fadeLength when looping and 0 otherwise, followed
                    // by the loop bounds from the header.
                    this.mixer.configure(this.muted, this.looping ? this.fadeLength * 1616188559 : 0, this.loopStart * 434200191, this.loopEnd * 1310360333);
                    // Loader path: the first block's bytes after headerEnd are copied into a
                    // pooled array, wrapped with position at their count, and submitted at once.
                    // For example, a 1000-byte block with headerEnd 60 submits 940 bytes.
                    // chunkIndex is then stepped before the fill calls read ids by it.
                    if (null != this.loader) {
                        int remaining = buffer.data.length - this.headerEnd * 1828533235;
                        byte[] body = ByteArrayPool.allocate(remaining, true, -1877681679);
                        System.arraycopy(buffer.data, 1828533235 * this.headerEnd, body, 0, remaining);
                        buffer.data = body;
                        buffer.position = remaining * 188292325;
                        this.mixer.submit(buffer);
                        this.chunkIndex -= 1202405597;
                    } else {
                        // Data path: setting active lets the next fill call submit the first
                        // sub-chunk.
                        this.active = true;
                    }

                    return true;
                } else {
                    // When the leading bytes do not match, a RuntimeException is thrown, and the
                    // fields assigned above stay set.
                    throw new RuntimeException("");
                }
            } else {
                // This branch is reached only with a null header, for example when the loader has
                // no block zero yet, so it returns false.
                return header != null;
            }
        }
    }

    /**
     * Sets the flag that allows one fill call to submit a chunk.
     */
    void setActive(boolean flag) {
        this.active = flag;
    }

    public void stop(byte tag) {
        try {
            // State checks multiply both sides by the same constant before comparing, and "before"
            // and "at or past" in these comments mean that comparison. Stopping before KIND_2
            // throws. Otherwise the owner is dropped and the state moves to KIND_5, which the next
            // tick turns into checkHandleReady and a reset.
            if (this.getState((byte) -114).value * -93478509 < -93478509 * ObjectKind.KIND_2.value) {
                throw new RuntimeException("");
            } else {
                this.container = null;
                this.setStateValue(ObjectKind.KIND_5, -439712313);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.g(" + ')');
        }
    }

    /**
     * Same fade setup as setFadeTarget, with duration in the role of tick and exceptions wrapped.
     */
    void fadeTo(float target, int duration, int tag) {
        try {
            if (duration <= 0) {
                this.volume = target;
                this.lastVolume = this.volume;
                this.fadeStartTime = 0L;
                this.fadeEndTime = 0L;
            } else {
                this.fadeFrom = this.volume;
                this.lastVolume = target;
                this.fadeStartTime = Clock.getTimeWithOffset(452060315) * -2724261606883203029L;
                this.fadeEndTime = (-8908527257226865021L * this.fadeStartTime + duration) * 2405676417675006819L;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.o(" + ')');
        }
    }

    /**
     * Returns a copy of the given track chunk sized to its filled length, or null when the owner
     * is not a Node2.
     */
    ByteStream readSlotData(int index) {
        if (null != this.container && this.container instanceof Node2) {
            ByteStream source = ((Node2) this.container).getActor((byte) -51).createNode(index, (short) 24759);
            // The copy's capacity is the source's position, the count of bytes written, and
            // writeRaw fills it from the source.
            ByteStream copy = new ByteStream(source.position * 1507541229, true);
            copy.writeRaw(source, 1363213791);
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Same feeding steps as refillSlots under the lock: one sub-chunk or block per activation, and
     * a null submit with a wrap past the end of the table.
     */
    void fillSlotsDirect() {
        synchronized (this) {
            int pending = this.pendingSlotCount(-1955451105);

            if (this.streaming && pending > this.chunkCounter * 1922157309 && this.mixer.isActive()) {
                return;
            } else {
                MixerState status = this.mixer.getStatus();
                if (this.active && MixerState.STALLED != status) {
                    if (null != this.data) {
                        if (this.currentSub * -1672248435 >= this.subCount * -1435896161) {
                            this.mixer.submit(null);
                            this.currentSub = 0;
                        } else {
                            if (this.dataPosition * -770375453 < this.headerEnd * 1828533235) {
                                this.dataPosition = this.headerEnd * -1292845647;
                            }
                            this.dataPosition = 1832142027 * (this.writePos * -1726476993 + this.offsets[this.currentSub * -1672248435]);
                            int length = this.lengths[this.currentSub * -1672248435];
                            int end = this.writePos * -1726476993 + length > length ? length + this.offsets[this.currentSub * -1672248435] : this.dataPosition * -770375453 + length;
                            this.writePos += 1661231807 * (length + this.dataPosition * -770375453 > this.data.length ? this.data.length - this.dataPosition * -770375453 : length);

                            ByteStream chunk = new ByteStream(end - this.dataPosition * -770375453, true);
                            if (this.data == null) {
                                throw new RuntimeException("");
                            }
                            if (null == chunk.data) {
                                throw new RuntimeException("");
                            }

                            chunk.writeBytes(this.data, this.dataPosition * -770375453, end - this.dataPosition * -770375453, (byte) 73);
                            this.mixer.submit(chunk);
                            this.setActiveFlag(false, -872914537);
                            if (this.writePos * -1726476993 >= length) {
                                this.currentSub += 2138273605;
                                this.writePos = 0;
                            }
                        }
                    } else if (this.loader != null) {
                        if (this.chunkIndex * 1924294795 >= this.subCount * -1435896161) {
                            this.chunkIndex = 0;
                            this.mixer.submit(null);
                        } else {
                            byte[] block = this.loader.readBlock(this.ids[this.chunkIndex * 1924294795], 1584835074);
                            if (block != null) {
                                ByteStream packet = new ByteStream(block);
                                packet.position = block.length * 188292325;
                                this.mixer.submit(packet);
                                this.setActiveFlag(false, -2134621103);
                                this.chunkIndex -= 1202405597;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs resetState under the lock. resetState is the step that moves the player to KIND_4 and
     * marks the listener dirty.
     */
    void resetLocked(int tag) {
        try {
            synchronized (this) {
                this.resetState(45062411);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.k(" + ')');
        }
    }

    /**
     * True only when the owner is a Node2 whose track reports that it is complete.
     */
    boolean isSilentOrDone(int tag) {
        try {
            synchronized (this) {
                // updateSlots uses this both to stop pulling from the mixer in streaming mode and
                // as one way to finish. The lock here can be taken again by a caller that already
                // holds it, since Java monitors are reentrant.
                if (null != this.container && this.container instanceof Node2) {
                    ClientStateSource track = ((Node2) this.container).getActor((byte) 43);
                    if (null != track) {
                        return track.isEnabledFor((byte) 22);
                    }
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.al(" + ')');
        }
    }

    /**
     * A non-null listener gets the current owner and channel multipliers right away, whatever the
     * state.
     */
    void setListener(MeshDataWriter newListener, int tag) {
        try {
            this.listener = newListener;
            if (null != this.listener) {
                this.listener.writeVerticesAt(this.container, this.channelVolumes, null, -444091501);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.j(" + ')');
        }
    }

    /**
     * Decides whether the player counts as audible from volume and the channel multipliers. When
     * the current level is near zero it falls back to the fade target, so a fade up from silence
     * still counts.
     */
    boolean hasAudibleVolume(int tag) {
        try {
            if (null == this.channelVolumes) {
                return false;
            } else {
                float audible = 0.0F;
                float loudest = 0.0F;

                // audible keeps a channel multiplier, not the product, each time volume times that
                // multiplier beats the value held. loudest keeps the largest multiplier.
                for (int index = 0; index < this.channelVolumes.length; ++index) {
                    float channelVolume = this.channelVolumes[index];
                    if (this.volume * channelVolume > audible) {
                        audible = channelVolume;
                    }

                    if (channelVolume > loudest) {
                        loudest = channelVolume;
                    }
                }

                // Example: volume 0 with multipliers 1.0 and 0.2 leaves audible at 0 and loudest
                // at 1.0, so the result follows lastVolume being at least 1e-5. Volume 0.5 sets
                // audible to 1.0 and returns true.
                if (audible < 1.0E-5F) {
                    return loudest >= 1.0E-5F && this.lastVolume >= 1.0E-5F;
                } else {
                    return true;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.x(" + ')');
        }
    }

    /**
     * Parses and allocates as setupFromBytes does. Here flag1 switches looping, j is the loop-pass
     * limit, f is the starting volume, f1 is the voice volume given to allocate, and obj is the
     * owner.
     */
    boolean setupFromBytesLooped(byte[] bytes, ResourceSource source, int i, float f, boolean flag, boolean flag1, int j, float f1, Object obj) {
        synchronized (this) {
            if (null != source) {
                data = null;
                loader = source;
            } else {
                data = bytes;
            }
            container = obj;
            startTime = i * -426678291;
            volume = f;
            looping = flag1;
            fadeLength = -1962309009 * j;
            targetVolume = f1;
            byte header[] = null;
            if (data != null)
                header = data;
            else if (loader != null) {
                chunkIndex = 0;
                header = loader.readBlock(chunkIndex * 1924294795, 1507985951);
            }
            if (null != header) {
                ByteStream packetbuffer = new ByteStream(header);
                if (packetbuffer.readUnsignedByte(-438436456) == 74 && packetbuffer.readUnsignedByte(-438436456) == 65 && packetbuffer.readUnsignedByte(-438436456) == 71 && packetbuffer.readUnsignedByte(-438436456) == 65) {
                    loopStart = packetbuffer.readInt(1379135309) * 1369203071;
                    loopEnd = packetbuffer.readInt(-82252340) * -1437596731;
                    channelCount = packetbuffer.readInt(-1601803242) * -846459547;
                    channels = packetbuffer.readInt(-206917122) * 1636690561;
                    subCount = packetbuffer.readInt(-1220341344) * 1269278047;
                    if (handle == null) {
                        handle = scheduler.allocate(channels * 681596289, channelCount * 1920359533, mixer.getFormat(), mixer.getOutputConfig(), bufferSize * 187408635, targetVolume, 668940627);
                        if (null == handle) {
                            setStateValue(ObjectKind.KIND_7, -488867144);
                            return false;
                        }
                    }
                    offsets = new int[subCount * -1435896161];
                    lengths = new int[subCount * -1435896161];
                    ids = new int[subCount * -1435896161];
                    int k = subCount * 1397732600 + packetbuffer.position * 1507541229;
                    for (int l = 0; l < subCount * -1435896161; l++) {
                        offsets[l] = k;
                        lengths[l] = packetbuffer.readInt(950346687);
                        ids[l] = packetbuffer.readInt(-1017911234);
                        k += lengths[l];
                    }

                    headerEnd = packetbuffer.position * 405819295;
                    slots = new FrameSync[slotCount * -570348273];
                    channelVolumes = new float[2];
                    for (int i1 = 0; i1 < channelVolumes.length; i1++)
                        channelVolumes[i1] = 1.0F;

                    if (container instanceof Node2) {
                        streaming = ((Node2) container).getActor((byte) -15).isSlotActive(-2095735631);
                        muted = !streaming;
                    }
                    mixer.configure(muted, looping ? fadeLength * 1616188559 : 0, loopStart * 434200191, loopEnd * 1310360333);
                    if (null != loader) {
                        int j1 = packetbuffer.data.length - headerEnd * 1828533235;
                        byte body[] = ByteArrayPool.allocate(j1, true, -1334889975);
                        System.arraycopy(packetbuffer.data, headerEnd * 1828533235, body, 0, j1);
                        packetbuffer.data = body;
                        packetbuffer.position = j1 * 188292325;
                        mixer.submit(packetbuffer);
                        chunkIndex -= 1202405597;
                    } else {
                        active = true;
                    }
                    return true;
                }
                throw new RuntimeException("");
            } else {
                return header != null;
            }
        }
    }

    /**
     * Returns gain, not volume; -1 means the last gain computation found the player inaudible.
     */
    public float getVolume(byte tag) {
        try {
            return this.gain;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.y(" + ')');
        }
    }

    /**
     * Writes gain under the lock, so a reader holding the monitor sees no change mid-step.
     */
    void setGain(float value, int tag) {
        try {
            synchronized (this) {
                this.gain = value;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.i(" + ')');
        }
    }

    /**
     * Reports the changed flag, which is set when a gain computation stores a new value.
     */
    public boolean isMuted(byte tag) {
        try {
            return this.changed;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.v(" + ')');
        }
    }

    /**
     * Advances decoding while the state is at or past KIND_4, before KIND_6, and audible. Under
     * the lock, the mixer processes and updateSlots moves its output into the ring. Thread.yield
     * runs after the lock is released, so the monitor is free during the yield.
     */
    public void yieldIfAudible() {
        if (this.getState((byte) -82).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value && this.getState((byte) -21).value * -93478509 < -93478509 * ObjectKind.KIND_6.value && this.hasAudibleVolume(-1917644611)) {
            synchronized (this) {
                this.mixer.process();
                this.updateSlots(835412722);
            }

            Thread.yield();
        }
    }

    /**
     * Plain state write, not under the lock. The synchronized callers hold it themselves.
     */
    void setStateValue(ObjectKind newState, int tag) {
        try {
            this.state = newState;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.w(" + ')');
        }
    }

    /**
     * The feeding step the tick methods use: the same steps as refillSlots, with exceptions
     * wrapped.
     */
    void fillSlotsSynced(int tag) {
        try {
            synchronized (this) {
                int pending = this.pendingSlotCount(-2103465761);
                if (this.streaming && pending > this.chunkCounter * 1922157309 && this.mixer.isActive()) {
                    return;
                }

                MixerState status = this.mixer.getStatus();
                if (this.active && MixerState.STALLED != status) {
                    if (null != this.data) {
                        if (this.currentSub * -1672248435 >= this.subCount * -1435896161) {
                            this.mixer.submit(null);
                            this.currentSub = 0;
                        } else {
                            if (this.dataPosition * -770375453 < this.headerEnd * 1828533235) {
                                this.dataPosition = this.headerEnd * -1292845647;
                            }

                            this.dataPosition = 1832142027 * (this.writePos * -1726476993 + this.offsets[this.currentSub * -1672248435]);
                            int length = this.lengths[this.currentSub * -1672248435];
                            int end = this.writePos * -1726476993 + length > length ? length + this.offsets[this.currentSub * -1672248435] : this.dataPosition * -770375453 + length;
                            this.writePos += 1661231807 * (length + this.dataPosition * -770375453 > this.data.length ? this.data.length - this.dataPosition * -770375453 : length);

                            ByteStream chunk = new ByteStream(end - this.dataPosition * -770375453, true);
                            if (this.data == null) {
                                throw new RuntimeException("");
                            }

                            if (null == chunk.data) {
                                throw new RuntimeException("");
                            }

                            chunk.writeBytes(this.data, this.dataPosition * -770375453, end - this.dataPosition * -770375453, (byte) 85);
                            this.mixer.submit(chunk);
                            this.setActiveFlag(false, 1888734450);
                            if (this.writePos * -1726476993 >= length) {
                                this.currentSub += 2138273605;
                                this.writePos = 0;
                            }
                        }
                    } else if (this.loader != null) {
                        if (this.chunkIndex * 1924294795 >= this.subCount * -1435896161) {
                            this.chunkIndex = 0;
                            this.mixer.submit(null);
                        } else {
                            byte[] block = this.loader.readBlock(this.ids[this.chunkIndex * 1924294795], -1598519775);
                            if (block != null) {
                                ByteStream packet = new ByteStream(block);
                                packet.position = block.length * 188292325;
                                this.mixer.submit(packet);
                                this.setActiveFlag(false, 1383639770);
                                this.chunkIndex -= 1202405597;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.u(" + ')');
        }
    }

    /**
     * Handles a pending stop. Once the mixer reports STOPPED and the voice's getIndex reaches
     * bufferSize, the voice is given back through setSlot, the handle is dropped and the state
     * returns to KIND_1. Without a handle, STOPPED alone returns the state to KIND_1. Until then
     * the state stays KIND_5 and each tick repeats the check.
     */
    void checkHandleReady(int tag) {
        try {
            synchronized (this) {
                if (this.mixer.getStatus() == MixerState.STOPPED) {
                    if (this.handle != null) {
                        if (this.scheduler.getIndex(this.handle, (short) 177) >= this.bufferSize * 187408635) {
                            this.scheduler.setSlot(this.handle, 558399425);
                            this.handle = null;
                            this.setStateValue(ObjectKind.KIND_1, -1482114043);
                        }
                    } else {
                        this.setStateValue(ObjectKind.KIND_1, -758510695);
                    }
                }
            }

            // reset runs after the lock block whether or not the mixer has stopped, so the first
            // tick in KIND_5 clears the sound data even while the voice is still held.
            this.reset(-1079183579);

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.s(" + ')');
        }
    }

    /**
     * Same track check as isSilentOrDone, under the lock: false without a Node2 owner or without a
     * track.
     */
    boolean hasTrackTag() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) -10);
                if (null != track) {
                    return track.isEnabledFor((byte) -59);
                }
            }
            return false;
        }
    }

    /**
     * Pushes the owner and channel multipliers to the listener only when dirty is set, the state
     * is at or past KIND_4 and before KIND_7, a listener is present, and no fade is running
     * (volume equals lastVolume).
     */
    void notifyListener(byte tag) {
        try {
            if (this.dirty && this.getState((byte) -85).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value && this.getState((byte) -121).value * -93478509 < ObjectKind.KIND_7.value * -93478509 && this.listener != null && this.volume == this.lastVolume) {
                this.listener.writeVerticesAt(this.container, this.channelVolumes, null, -444091501);
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.l(" + ')');
        }
    }

    /**
     * Writes the slot at the ring read index into the voice, up to the free space getIndex
     * reports, after scaling those bytes in place with applyVolume. Non-negative startOffset and
     * endOffset trim the write. Once the slot is used up, it is released and the read index
     * advances. Nothing happens while paused, without a handle, with no free space, or before the
     * ring first counts as filled.
     */
    public void mixActiveSlot() {
        synchronized (this) {
            if (!this.paused) {
                if (this.handle != null) {
                    int free = this.scheduler.getIndex(this.handle, (short) 177);
                    if (free <= 0) {
                        return;
                    }

                    if (null != this.slots && this.slots[this.slotOffset * 73400413] != null && this.filled) {
                        int count = free;
                        // count is the free space cut to what the slot has left. For example,
                        // position 1000, slotFill 900 and free 300 give 100.
                        if (this.slotFill * -1379309329 + free > this.slots[this.slotOffset * 73400413].buffer.position * 1507541229) {
                            count = this.slots[73400413 * this.slotOffset].buffer.position * 1507541229 - this.slotFill * -1379309329;
                        }

                        // When the slot's startOffset lies inside the range about to be written,
                        // slotFill jumps forward to startOffset and count is recomputed from
                        // there, so the bytes before it are not written.
                        if (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].startOffset * 1888981843 && count + this.slotFill * -1379309329 > this.slots[73400413 * this.slotOffset].startOffset * 1888981843 && this.slots[this.slotOffset * 73400413].startOffset * 1888981843 >= 0) {
                            this.slotFill += this.slots[73400413 * this.slotOffset].startOffset * -1116351523 - 1 * this.slotFill;
                            count = free;
                            if (free + this.slotFill * -1379309329 > this.slots[this.slotOffset * 73400413].buffer.position * 1507541229) {
                                count = this.slots[73400413 * this.slotOffset].buffer.position * 1507541229 - this.slotFill * -1379309329;
                            }
                        }

                        // A non-negative endOffset caps the write: slotFill 900, count 100 and
                        // endOffset 950 give count 50.
                        if (count + this.slotFill * -1379309329 > this.slots[73400413 * this.slotOffset].endOffset * 779527695 && this.slots[this.slotOffset * 73400413].endOffset * 779527695 >= 0) {
                            count = this.slots[this.slotOffset * 73400413].endOffset * 779527695 - this.slotFill * -1379309329;
                        }

                        // Scaling happens in place on the slot's own array just before the same
                        // bytes go to the voice.
                        this.applyVolume(this.slots[this.slotOffset * 73400413].buffer.data, this.slotFill * -1379309329, count + this.slotFill * -1379309329, -932058369);
                        this.scheduler.writeBlock(this.handle, this.slots[73400413 * this.slotOffset].buffer.data, this.slotFill * -1379309329, count, -1588656058);
                        this.slotFill += count * 1385612815;
                        int rest = free - count;
                        // The slot stays current while bytes remain before its position and before
                        // a non-negative endOffset. Otherwise it is released, cleared, and the
                        // read index wraps by the ring length.
                        if (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].buffer.position * 1507541229 && (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].endOffset * 779527695 || this.slots[this.slotOffset * 73400413].endOffset * 779527695 < 0)) {
                            return;
                        }

                        this.slots[73400413 * this.slotOffset].release(48454429);
                        this.slots[this.slotOffset * 73400413] = null;
                        this.slotOffset += 770692085;
                        this.slotOffset = 770692085 * (73400413 * this.slotOffset % this.slots.length);
                        this.slotFill = 0;
                    }

                    return;
                }
            }
        }
    }

    /**
     * Allows the mixActiveSlot methods to write again.
     */
    void clearPaused(byte tag) {
        try {
            this.paused = false;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.r(" + ')');
        }
    }

    /**
     * Same decode step as yieldIfAudible, with exceptions wrapped.
     */
    public void yieldAudible(byte tag) {
        try {
            if (this.getState((byte) -14).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value && this.getState((byte) -120).value * -93478509 < -93478509 * ObjectKind.KIND_6.value && this.hasAudibleVolume(-1378733789)) {
                synchronized (this) {
                    this.mixer.process();
                    this.updateSlots(-556048488);
                }

                Thread.yield();
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.b(" + ')');
        }
    }

    /**
     * Refills the ring slot at the write index, from the owner's track when it already holds the
     * next chunk, or else from the mixer's decoded output. It tracks frames against loopStart and
     * loopEnd to trim the first and last chunk of each pass. It then counts used slots to decide
     * whether the ring is filled and whether playback has finished.
     */
    void updateSlots(int tag) {
        try {
            if (this.slots == null) {
                return;
            }

            boolean empty = true;
            MixerState status = this.mixer.getStatus();
            if (this.mixer.isActive()) {
                // Streaming branch: when the owner's track holds chunk chunkCounter, the next
                // empty slot gets a copy of it instead of mixer output.
                if (this.streaming && this.hasSlotData(this.chunkCounter * 1922157309, -1065480872)) {
                    if (this.slots[-510237279 * this.currentSlot] == null) {
                        ByteStream chunk = this.readSlotCopy(this.chunkCounter * 1922157309, 1106561700);
                        if (chunk != null) {
                            this.slots[this.currentSlot * -510237279] = new FrameSync(this, chunk, false);
                            int frameSize = this.mixer.getBytesPerFrame();
                            // frames is the slot's byte count divided by the mixer's frame size
                            // and passed through scaleFrames; it is added to accumulator.
                            int frames = this.mixer.scaleFrames(this.slots[-510237279 * this.currentSlot].buffer.position * 1507541229 / frameSize);
                            this.accumulator += -486014115 * frames;
                            // From the second pass on, a chunk that ends before loopStart is
                            // dropped. A chunk that crosses loopStart gets a startOffset from how
                            // far accumulator passed loopStart. For example, frameSize 4,
                            // loopStart 1000 and accumulator 1050 give scaleBytes(200).
                            if (false == this.muted && this.looping && this.elapsed * 1715235873 > 0) {
                                if (660826357 * this.accumulator < this.loopStart * 434200191) {
                                    this.slots[this.currentSlot * -510237279] = null;
                                } else if (this.accumulator * 660826357 >= this.loopStart * 434200191 && this.accumulator * 660826357 - frames < 434200191 * this.loopStart) {
                                    this.slots[this.currentSlot * -510237279].startOffset = this.mixer.scaleBytes(frameSize * (660826357 * this.accumulator - 434200191 * this.loopStart)) * -378525477;
                                }
                            }

                            this.chunkCounter += 835330645;
                            // At loopEnd, while passes remain (elapsed below fadeLength, or
                            // fadeLength negative), the chunk gets an endOffset covering its
                            // frames up to loopEnd and the pass counters restart. For example, 100
                            // frames, accumulator 2030 and loopEnd 2000 keep 70 frames.
                            if (false == this.muted && this.looping && this.accumulator * 660826357 >= this.loopEnd * 1310360333 && (this.elapsed * 1715235873 < this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                                int remaining = frames - (660826357 * this.accumulator - this.loopEnd * 1310360333);
                                this.slots[this.currentSlot * -510237279].endOffset = this.mixer.scaleBytes(frameSize * remaining) * -1815246609;
                                this.chunkCounter = 0;
                                this.accumulator = 0;
                                this.elapsed += 560863201;
                            }

                            // The write index advances, wrapping by the ring length, only when the
                            // slot was kept.
                            if (this.slots[-510237279 * this.currentSlot] != null) {
                                this.currentSlot -= 1294549407;
                                this.currentSlot = this.currentSlot * -510237279 % this.slots.length * -1294549407;
                            }
                        }
                    }
                } else if (!this.isSilentOrDone(358597463) || !this.streaming) {
                    int available = this.mixer.getAvailable();
                    int wanted = this.mixer.scaleFrames(this.bufferSize * 187408635);
                    if (false == this.silent && null == this.slots[this.currentSlot * -510237279]) {
                        // Fetching needs the mixer not to be at END_OF_STREAM and getAvailable to
                        // be above zero.
                        if (status != MixerState.END_OF_STREAM && available > 0) {
                            ByteStream chunk = this.fetchSlotData(wanted, -1182157022);
                            this.slots[this.currentSlot * -510237279] = chunk != null ? new FrameSync(this, chunk, false) : null;
                            int size = this.slots[this.currentSlot * -510237279] != null ? this.slots[-510237279 * this.currentSlot].buffer.position * 1507541229 : 0;
                            int frameSize = this.mixer.getBytesPerFrame();
                            int frames = this.mixer.scaleFrames(size / frameSize);
                            this.pendingCount += 1342274529 * frames;
                            // The fetched chunk is kept only while pendingCount, the decoded
                            // total, exceeds accumulator. Otherwise the slot is cleared.
                            if (-1578104799 * this.pendingCount > 660826357 * this.accumulator) {
                                this.accumulator += frames * -486014115;
                                int left = available - frames;
                                if (!this.muted && this.looping && 1715235873 * this.elapsed > 0) {
                                    if (660826357 * this.accumulator < this.loopStart * 434200191) {
                                        this.slots[this.currentSlot * -510237279] = null;
                                    } else if (this.accumulator * 660826357 >= this.loopStart * 434200191 && 660826357 * this.accumulator - frames < 434200191 * this.loopStart) {
                                        this.slots[this.currentSlot * -510237279].startOffset = this.mixer.scaleBytes((660826357 * this.accumulator - 434200191 * this.loopStart) * frameSize) * -378525477;
                                    }
                                }

                                if (null != this.slots[-510237279 * this.currentSlot]) {
                                    // When the track lacks this chunk index, the decoded chunk is
                                    // forwarded to it. The streaming branch's hasSlotData and
                                    // readSlotCopy look chunks up by the same counter.
                                    if (this.streaming && !this.hasSlotData(1922157309 * this.chunkCounter, -1720284224)) {
                                        this.forwardSlotData(this.slots[-510237279 * this.currentSlot].buffer, -846024363);
                                    }

                                    // Loop-end handling as in the streaming branch, except that
                                    // the pass test here allows elapsed equal to fadeLength.
                                    // Without a loop end, chunkCounter just steps.
                                    if (!this.muted && this.looping && this.accumulator * 660826357 >= this.loopEnd * 1310360333 && (this.elapsed * 1715235873 <= this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                                        int remaining = frames - (660826357 * this.accumulator - this.loopEnd * 1310360333);
                                        this.slots[this.currentSlot * -510237279].endOffset = this.mixer.scaleBytes(remaining * frameSize) * -1815246609;
                                        this.chunkCounter = 0;
                                        this.elapsed += 560863201;
                                        this.accumulator = 0;
                                    } else {
                                        this.chunkCounter += 835330645;
                                    }

                                    this.currentSlot -= 1294549407;
                                    this.currentSlot = -1294549407 * (this.currentSlot * -510237279 % this.slots.length);
                                }
                            } else {
                                this.slots[-510237279 * this.currentSlot] = null;
                            }
                        } else if (status == MixerState.END_OF_STREAM && this.looping && !this.muted && (this.elapsed * 1715235873 < this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                            this.mixer.setFinished(true);
                        }
                    }
                }
            }

            // The count of used slots feeds both the filled test and the empty flag for the finish
            // test.
            int used = 0;

            for (int index = 0; index < this.slots.length; ++index) {
                if (this.slots[index] != null) {
                    ++used;
                    empty = false;
                }
            }

            // The ring counts as filled once every slot is used, or the stream has ended or
            // stalled. Gain must also be non-negative, since -1 means silent. A player already
            // started (Node2 starts it as soon as it is set up) stays started.
            if (!this.filled && this.getVolume((byte) 0) >= 0.0F && (used >= this.slotCount * -570348273 || MixerState.END_OF_STREAM == status || status == MixerState.STALLED)) {
                this.filled = true;
                if (this.getState((byte) 0).value * -93478509 < -93478509 * ObjectKind.KIND_4.value)
                this.setStateValue(ObjectKind.KIND_3, -150842976);
            }

            // Finish needs the mixer active, an empty ring, and an exhausted source (track done,
            // silent, or END_OF_STREAM). It also needs either no looping, or an unmuted loop whose
            // non-negative limit is reached. It sets KIND_7, clears dirty so the listener gets no
            // more pushes, and flags a streaming owner's track through flushTrack.
            if (this.mixer.isActive() && empty && (this.isSilentOrDone(358597463) || this.silent || MixerState.END_OF_STREAM == status) && (false == this.looping || !this.muted && this.elapsed * 1715235873 >= this.fadeLength * 1616188559 && this.fadeLength * 1616188559 >= 0)) {
                this.setStateValue(ObjectKind.KIND_7, -1941130792);
                this.dirty = false;
                if (this.streaming) {
                    this.flushTrack((byte) -14);
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ah(" + ')');
        }
    }

    /**
     * Plain write of active, with exceptions wrapped; the fill methods clear it through here after
     * each submit.
     */
    void setActiveFlag(boolean flag, int tag) {
        try {
            this.active = flag;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ay(" + ')');
        }
    }

    /**
     * Same write-out as mixActiveSlot, with exceptions wrapped.
     */
    public void mixActiveSlotLocked(int tag) {
        try {
            synchronized (this) {
                if (!this.paused) {
                    if (this.handle != null) {
                        int free = this.scheduler.getIndex(this.handle, (short) 177);
                        if (free <= 0) {
                            return;
                        }

                        if (null != this.slots && this.slots[this.slotOffset * 73400413] != null && this.filled) {
                            int count = free;
                            if (this.slotFill * -1379309329 + free > this.slots[this.slotOffset * 73400413].buffer.position * 1507541229) {
                                count = this.slots[73400413 * this.slotOffset].buffer.position * 1507541229 - this.slotFill * -1379309329;
                            }

                            if (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].startOffset * 1888981843 && count + this.slotFill * -1379309329 > this.slots[73400413 * this.slotOffset].startOffset * 1888981843 && this.slots[this.slotOffset * 73400413].startOffset * 1888981843 >= 0) {
                                this.slotFill += this.slots[73400413 * this.slotOffset].startOffset * -1116351523 - 1 * this.slotFill;
                                count = free;
                                if (free + this.slotFill * -1379309329 > this.slots[this.slotOffset * 73400413].buffer.position * 1507541229) {
                                    count = this.slots[73400413 * this.slotOffset].buffer.position * 1507541229 - this.slotFill * -1379309329;
                                }
                            }

                            if (count + this.slotFill * -1379309329 > this.slots[73400413 * this.slotOffset].endOffset * 779527695 && this.slots[this.slotOffset * 73400413].endOffset * 779527695 >= 0) {
                                count = this.slots[this.slotOffset * 73400413].endOffset * 779527695 - this.slotFill * -1379309329;
                            }

                            this.applyVolume(this.slots[this.slotOffset * 73400413].buffer.data, this.slotFill * -1379309329, count + this.slotFill * -1379309329, -1332397170);
                            this.scheduler.writeBlock(this.handle, this.slots[73400413 * this.slotOffset].buffer.data, this.slotFill * -1379309329, count, -1840907484);
                            this.slotFill += count * 1385612815;
                            int rest = free - count;
                            if (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].buffer.position * 1507541229 && (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].endOffset * 779527695 || this.slots[this.slotOffset * 73400413].endOffset * 779527695 < 0)) {
                                return;
                            }

                            this.slots[this.slotOffset * 73400413].release(48454429);
                            this.slots[this.slotOffset * 73400413] = null;
                            this.slotOffset += 770692085;
                            this.slotOffset = 770692085 * (73400413 * this.slotOffset % this.slots.length);
                            this.slotFill = 0;
                        }

                        return;
                    }
                }

                return;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ax(" + ')');
        }
    }

    /**
     * Moves to KIND_6 unless already there or before KIND_2. KIND_6 stops the decode steps and
     * listener pushes in the tick methods.
     */
    public void pauseIfPlaying() {
        synchronized (this) {
            if (this.getState((byte) 0) == ObjectKind.KIND_6 || this.getState((byte) -55).value * -93478509 < -93478509 * ObjectKind.KIND_2.value) {
                return;
            }

            this.setStateValue(ObjectKind.KIND_6, -1541837365);
        }
    }

    /**
     * Asks the mixer for a decoded chunk of the given frame count; the result may be null.
     */
    ByteStream fetchSlotData(int index, int tag) {
        try {
            return this.mixer.readDecoded(index);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.as(" + ')');
        }
    }

    /**
     * Gives the owner's track a private copy of a slot's written bytes through applyNode: a new
     * array of position bytes, wrapped with the same position. The track therefore does not share
     * the slot's array, which mixActiveSlot later scales in place.
     */
    void forwardSlotData(ByteStream path, int tag) {
        try {
            if (this.container != null && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) -25);
                byte[] pathBytes = new byte[path.position * 1507541229];
                System.arraycopy(path.data, 0, pathBytes, 0, path.position * 1507541229);
                ByteStream copy = new ByteStream(pathBytes);
                copy.position = 1 * path.position;
                track.applyNode(copy, (byte) 8);
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ag(" + ')');
        }
    }

    /**
     * Returns a copy of track chunk index sized to its written bytes, or null without a Node2
     * owner.
     */
    ByteStream readSlotCopy(int index, int tag) {
        try {
            if (null != this.container && this.container instanceof Node2) {
                ByteStream data = ((Node2) this.container).getActor((byte) -1).createNode(index, (short) 8394);
                ByteStream copy = new ByteStream(data.position * 1507541229, true);
                copy.writeRaw(data, 1123241357);
                return copy;
            } else {
                return null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ac(" + ')');
        }
    }

    /**
     * True when the owner's track reports chunk index as present through isRangeValid; false
     * without a Node2 owner.
     */
    boolean hasSlotData(int index, int tag) {
        try {
            if (null != this.container && this.container instanceof Node2) {
                return ((Node2) this.container).getActor((byte) 66).isRangeValid(index, -760482377);
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.aa(" + ')');
        }
    }

    /**
     * The track's chunk count as computeOffset reports it, or 0 without a Node2 owner. The fill
     * methods stop feeding while it exceeds chunkCounter.
     */
    int pendingSlotCount(int tag) {
        try {
            if (null != this.container && this.container instanceof Node2) {
                return ((Node2) this.container).getActor((byte) -106).computeOffset((byte) 104);
            } else {
                return 0;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.aq(" + ')');
        }
    }

    /**
     * Same track check as hasTrackTag.
     */
    boolean hasTrackTagSynced() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) -28);
                if (null != track) {
                    return track.isEnabledFor((byte) -14);
                }
            }
            return false;
        }
    }

    /**
     * Under the lock, sets the owner track's flag state to true. updateSlots calls it on finish
     * for streaming players.
     */
    void flushTrack(byte tag) {
        try {
            synchronized (this) {
                if (null != this.container && this.container instanceof Node2) {
                    ClientStateSource track = ((Node2) this.container).getActor((byte) 83);
                    if (null != track) {
                        track.setFlagState(true, (byte) -80);
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ae(" + ')');
        }
    }

    /**
     * Returns the owner, which stop sets to null and reset clears.
     */
    Object getOwner(byte tag) {
        try {
            return this.container;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ar(" + ')');
        }
    }

    /**
     * Per-frame driver for a player at or past KIND_4. KIND_5 hands over to checkHandleReady.
     * Otherwise it feeds the mixer through fillSlotsSynced, steps any fade, recomputes gain, and
     * pushes to the listener while before KIND_6. It takes no lock as a whole; resumeSlots and its
     * siblings call it under the lock.
     */
    void tick(int tag) {
        try {
            if (this.getState((byte) -124).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value) {
                if (this.getState((byte) -123) == ObjectKind.KIND_5) {
                    this.checkHandleReady(-1800741428);
                    return;
                }

                this.fillSlotsSynced(1485121487);
                // A fade runs while volume differs from lastVolume. Past the end time, volume
                // snaps to the target, and that stops further steps.
                if (this.lastVolume != this.volume) {
                    long now = Clock.getTimeWithOffset(1832266534);
                    if (now > -4943345109373516213L * this.fadeEndTime) {
                        this.volume = this.lastVolume;
                    } else {
                        // Linear step: with fadeFrom 0.2, target 1.0, end minus start 400 and now
                        // 100 after start, rate is 0.002 and volume becomes 0.4. The clamp keeps
                        // the result in 0..1.
                        float denominator = (float) (-4943345109373516213L * this.fadeEndTime - this.fadeStartTime * -8908527257226865021L);
                        float rate = (this.lastVolume - this.fadeFrom) / denominator;
                        this.volume = this.fadeFrom + (float) (now - this.fadeStartTime * -8908527257226865021L) * rate;
                        this.volume = Math.max(0.0F, Math.min(1.0F, this.volume));
                    }
                }

                this.applyVolumeAndNotify((byte) -41);
                if (this.getState((byte) -83).value * -93478509 < ObjectKind.KIND_6.value * -93478509) {
                    this.notifyListener((byte) -83);
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.a(" + ')');
        }
    }

    /**
     * Same steps as tick without exception wrapping.
     */
    void tickAlt() {
        if (this.getState((byte) 0).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value) {
            if (this.getState((byte) -70) == ObjectKind.KIND_5) {
                this.checkHandleReady(-2088500327);
                return;
            }

            this.fillSlotsSynced(1485121487);
            if (this.lastVolume != this.volume) {
                long now = Clock.getTimeWithOffset(64566293);
                if (now > -4943345109373516213L * this.fadeEndTime) {
                    this.volume = this.lastVolume;
                } else {
                    float denominator = (float) (-4943345109373516213L * this.fadeEndTime - this.fadeStartTime * -8908527257226865021L);
                    float rate = (this.lastVolume - this.fadeFrom) / denominator;
                    this.volume = this.fadeFrom + (float) (now - this.fadeStartTime * -8908527257226865021L) * rate;
                    this.volume = Math.max(0.0F, Math.min(1.0F, this.volume));
                }
            }

            this.applyVolumeAndNotify((byte) -71);
            if (this.getState((byte) -37).value * -93478509 < ObjectKind.KIND_6.value * -93478509) {
                this.notifyListener((byte) -16);
            }
        }
    }

    /**
     * Writes state directly, without the lock or wrapping.
     */
    void setStateDirect(ObjectKind newState) {
        this.state = newState;
    }

    /**
     * Same decode step as yieldIfAudible.
     */
    public void yieldIfAudibleAlt() {
        if (this.getState((byte) -65).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value && this.getState((byte) -97).value * -93478509 < -93478509 * ObjectKind.KIND_6.value && this.hasAudibleVolume(-1460753771)) {
            synchronized (this) {
                this.mixer.process();
                this.updateSlots(60973120);
            }

            Thread.yield();
        }
    }

    // This returns volume
    float getFadeVolume() {
        return volume;
    }

    /**
     * True while the state is KIND_6.
     */
    boolean isLoaded() {
        return state == ObjectKind.KIND_6;
    }

    /**
     * True in KIND_7, which finish and failed allocation set.
     */
    boolean isFading() {
        return state == ObjectKind.KIND_7;
    }

    /**
     * Same as stop without wrapping. The reset itself happens later, on the tick that sees KIND_5.
     */
    public void stopAndReset() {
        if (this.getState((byte) -109).value * -93478509 < -93478509 * ObjectKind.KIND_2.value) {
            throw new RuntimeException("");
        } else {
            this.container = null;
            this.setStateValue(ObjectKind.KIND_5, -1965369984);
        }
    }

    /**
     * Same as stop without wrapping.
     */
    public void stopAndResetAlt() {
        if (this.getState((byte) -39).value * -93478509 < -93478509 * ObjectKind.KIND_2.value) {
            throw new RuntimeException("");
        } else {
            this.container = null;
            this.setStateValue(ObjectKind.KIND_5, -1265938581);
        }
    }

    /**
     * Returns state without wrapping.
     */
    public ObjectKind getStateAlt() {
        return state;
    }

    /**
     * Same parse, allocation and configuration as setupFromBytes.
     */
    boolean setupFromBytesStream(byte[] bytes, ResourceSource source, int soundId, float initialVolume, boolean flag, boolean loop, int fade, float target, Object owner) {
        synchronized (this) {
            if (source != null) {
                this.data = null;
                this.loader = source;
            } else {
                this.data = bytes;
            }

            this.container = owner;
            this.startTime = soundId * -426678291;
            this.volume = initialVolume;
            this.looping = loop;
            this.fadeLength = -1962309009 * fade;
            this.targetVolume = target;
            byte[] header = null;
            if (this.data != null) {
                header = this.data;
            } else if (this.loader != null) {
                this.chunkIndex = 0;
                header = this.loader.readBlock(this.chunkIndex * 1924294795, -964918419);
            }

            if (null != header) {
                ByteStream buffer = new ByteStream(header);
                if (buffer.readUnsignedByte(-438436456) == 74 && buffer.readUnsignedByte(-438436456) == 65 && buffer.readUnsignedByte(-438436456) == 71 && buffer.readUnsignedByte(-438436456) == 65) {
                    this.loopStart = buffer.readInt(1960083587) * 1369203071;
                    this.loopEnd = buffer.readInt(806989053) * -1437596731;
                    this.channelCount = buffer.readInt(-1523547257) * -846459547;
                    this.channels = buffer.readInt(1004847793) * 1636690561;
                    this.subCount = buffer.readInt(-826075535) * 1269278047;
                    if (this.handle == null) {
                        this.handle = this.scheduler.allocate(this.channels * 681596289, this.channelCount * 1920359533, this.mixer.getFormat(), this.mixer.getOutputConfig(), this.bufferSize * 187408635, this.targetVolume, -661691638);
                        if (null == this.handle) {
                            this.setStateValue(ObjectKind.KIND_7, -524520141);
                            return false;
                        }
                    }

                    this.offsets = new int[this.subCount * -1435896161];
                    this.lengths = new int[this.subCount * -1435896161];
                    this.ids = new int[this.subCount * -1435896161];
                    int offset = this.subCount * 1397732600 + buffer.position * 1507541229;
                    for (int index = 0; index < this.subCount * -1435896161; ++index) {
                        this.offsets[index] = offset;
                        this.lengths[index] = buffer.readInt(-1137357577);
                        this.ids[index] = buffer.readInt(2031390026);
                        offset += this.lengths[index];
                    }

                    this.headerEnd = buffer.position * 405819295;
                    this.slots = new FrameSync[this.slotCount * -570348273];
                    this.channelVolumes = new float[2];

                    for (int index = 0; index < this.channelVolumes.length; ++index) {
                        this.channelVolumes[index] = 1.0F;
                    }

                    if (this.container instanceof Node2) {
                        this.streaming = ((Node2) this.container).getActor((byte) 24).isSlotActive(-1182594519);
                        this.muted = !this.streaming;
                    }

                    this.mixer.configure(this.muted, this.looping ? this.fadeLength * 1616188559 : 0, this.loopStart * 434200191, this.loopEnd * 1310360333);
                    if (null != this.loader) {
                        int remaining = buffer.data.length - this.headerEnd * 1828533235;
                        byte[] body = ByteArrayPool.allocate(remaining, true, -1353876892);
                        System.arraycopy(buffer.data, 1828533235 * this.headerEnd, body, 0, remaining);
                        buffer.data = body;
                        buffer.position = remaining * 188292325;
                        this.mixer.submit(buffer);
                        this.chunkIndex -= 1202405597;
                    } else {
                        this.active = true;
                    }

                    return true;
                } else {
                    throw new RuntimeException("");
                }
            } else {
                return header != null;
            }
        }
    }

    /**
     * Same track-chunk copy as readSlotCopy, without wrapping.
     */
    ByteStream readSlotCopyAlt(int index) {
        if (null != this.container && this.container instanceof Node2) {
            ByteStream source = ((Node2) this.container).getActor((byte) -15).createNode(index, (short) -8510);
            ByteStream copy = new ByteStream(source.position * 1507541229, true);
            copy.writeRaw(source, 292960047);
            return copy;
        } else {
            return null;
        }
    }

    public void stopFade(int tag) {
        try {
            // Moves a fresh player from before KIND_2 into KIND_2, and throws when it is already
            // at or past KIND_2. stop and the pause methods need at least KIND_2.
            if (this.getState((byte) -10).value * -93478509 >= ObjectKind.KIND_2.value * -93478509) {
                throw new RuntimeException("");
            }

            this.setStateValue(ObjectKind.KIND_2, 187180155);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.t(" + ')');
        }
    }

    /**
     * Returns volume, not gain.
     */
    float getVolumeAlt() {
        return volume;
    }

    /**
     * Allows the mixActiveSlot methods to write again.
     */
    void clearPausedAlt() {
        this.paused = false;
    }

    /**
     * Same parse, allocation and configuration as setupFromBytes, with exceptions wrapped.
     */
    boolean setupFromBytesTagged(byte[] bytes, ResourceSource source, int soundId, float initialVolume, boolean flag, boolean loop, int fade, float target, Object owner, int tag) {
        try {
            synchronized (this) {
                if (source != null) {
                    this.data = null;
                    this.loader = source;
                } else {
                    this.data = bytes;
                }

                this.container = owner;
                this.startTime = soundId * -426678291;
                this.volume = initialVolume;
                this.looping = loop;
                this.fadeLength = -1962309009 * fade;
                this.targetVolume = target;
                byte[] header = null;
                if (this.data != null) {
                    header = this.data;
                } else if (this.loader != null) {
                    this.chunkIndex = 0;
                    header = this.loader.readBlock(this.chunkIndex * 1924294795, -1418593437);
                }

                if (null != header) {
                    ByteStream buffer = new ByteStream(header);
                    if (buffer.readUnsignedByte(-438436456) == 74 && buffer.readUnsignedByte(-438436456) == 65 && buffer.readUnsignedByte(-438436456) == 71 && buffer.readUnsignedByte(-438436456) == 65) {
                        this.loopStart = buffer.readInt(1997688589) * 1369203071;
                        this.loopEnd = buffer.readInt(1261843415) * -1437596731;
                        this.channelCount = buffer.readInt(-986709393) * -846459547;
                        this.channels = buffer.readInt(182460411) * 1636690561;
                        this.subCount = buffer.readInt(-1573962993) * 1269278047;
                        if (this.handle == null) {
                            this.handle = this.scheduler.allocate(this.channels * 681596289, this.channelCount * 1920359533, this.mixer.getFormat(), this.mixer.getOutputConfig(), this.bufferSize * 187408635, this.targetVolume, 12823522);
                            if (null == this.handle) {
                                this.setStateValue(ObjectKind.KIND_7, -636021982);
                                return false;
                            }
                        }

                        this.offsets = new int[this.subCount * -1435896161];
                        this.lengths = new int[this.subCount * -1435896161];
                        this.ids = new int[this.subCount * -1435896161];
                        int offset = this.subCount * 1397732600 + buffer.position * 1507541229;

                        for (int index = 0; index < this.subCount * -1435896161; ++index) {
                            this.offsets[index] = offset;
                            this.lengths[index] = buffer.readInt(479232472);
                            this.ids[index] = buffer.readInt(-436774687);
                            offset += this.lengths[index];
                        }

                        this.headerEnd = buffer.position * 405819295;
                        this.slots = new FrameSync[this.slotCount * -570348273];
                        this.channelVolumes = new float[2];

                        for (int index = 0; index < this.channelVolumes.length; ++index) {
                            this.channelVolumes[index] = 1.0F;
                        }

                        if (this.container instanceof Node2) {
                            this.streaming = ((Node2) this.container).getActor((byte) 10).isSlotActive(974640482);
                            this.muted = !this.streaming;
                        }

                        this.mixer.configure(this.muted, this.looping ? this.fadeLength * 1616188559 : 0, this.loopStart * 434200191, this.loopEnd * 1310360333);
                        if (null != this.loader) {
                            int remaining = buffer.data.length - this.headerEnd * 1828533235;
                            byte[] body = ByteArrayPool.allocate(remaining, true, -1180510024);
                            System.arraycopy(buffer.data, 1828533235 * this.headerEnd, body, 0, remaining);
                            buffer.data = body;
                            buffer.position = remaining * 188292325;
                            this.mixer.submit(buffer);
                            this.chunkIndex -= 1202405597;
                        } else {
                            this.active = true;
                        }

                        return true;
                    } else {
                        throw new RuntimeException("");
                    }
                } else {
                    return header != null;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.m(" + ')');
        }
    }

    /**
     * Same ring refill as updateSlots without wrapping.
     */
    void updateSlotsLocal() {
        if (this.slots == null) {
            return;
        }

        boolean empty = true;
        MixerState status = this.mixer.getStatus();
        if (this.mixer.isActive()) {
            if (this.streaming && this.hasSlotData(this.chunkCounter * 1922157309, -1227409148)) {
                if (this.slots[-510237279 * this.currentSlot] == null) {
                    ByteStream chunk = this.readSlotCopy(this.chunkCounter * 1922157309, 1357222635);
                    if (chunk != null) {
                        this.slots[this.currentSlot * -510237279] = new FrameSync(this, chunk, false);
                        int frameSize = this.mixer.getBytesPerFrame();
                        int frames = this.mixer.scaleFrames(this.slots[-510237279 * this.currentSlot].buffer.position * 1507541229 / frameSize);
                        this.accumulator += -486014115 * frames;
                        if (false == this.muted && this.looping && this.elapsed * 1715235873 > 0) {
                            if (660826357 * this.accumulator < this.loopStart * 434200191) {
                                this.slots[this.currentSlot * -510237279] = null;
                            } else if (this.accumulator * 660826357 >= this.loopStart * 434200191 && this.accumulator * 660826357 - frames < 434200191 * this.loopStart) {
                                this.slots[this.currentSlot * -510237279].startOffset = this.mixer.scaleBytes(frameSize * (660826357 * this.accumulator - 434200191 * this.loopStart)) * -378525477;
                            }
                        }

                        this.chunkCounter += 835330645;
                        if (false == this.muted && this.looping && this.accumulator * 660826357 >= this.loopEnd * 1310360333 && (this.elapsed * 1715235873 < this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                            int remaining = frames - (660826357 * this.accumulator - this.loopEnd * 1310360333);
                            this.slots[this.currentSlot * -510237279].endOffset = this.mixer.scaleBytes(frameSize * remaining) * -1815246609;
                            this.chunkCounter = 0;
                            this.accumulator = 0;
                            this.elapsed += 560863201;
                        }

                        if (this.slots[-510237279 * this.currentSlot] != null) {
                            this.currentSlot -= 1294549407;
                            this.currentSlot = this.currentSlot * -510237279 % this.slots.length * -1294549407;
                        }
                    }
                }
            } else if (!this.isSilentOrDone(358597463) || !this.streaming) {
                int available = this.mixer.getAvailable();
                int wanted = this.mixer.scaleFrames(this.bufferSize * 187408635);
                if (false == this.silent && null == this.slots[this.currentSlot * -510237279]) {
                    if (status != MixerState.END_OF_STREAM && available > 0) {
                        ByteStream chunk = this.fetchSlotData(wanted, 1780010233);
                        this.slots[this.currentSlot * -510237279] = chunk != null ? new FrameSync(this, chunk, false) : null;
                        int size = this.slots[this.currentSlot * -510237279] != null ? this.slots[-510237279 * this.currentSlot].buffer.position * 1507541229 : 0;
                        int frameSize = this.mixer.getBytesPerFrame();
                        int frames = this.mixer.scaleFrames(size / frameSize);
                        this.pendingCount += 1342274529 * frames;
                        if (-1578104799 * this.pendingCount > 660826357 * this.accumulator) {
                            this.accumulator += frames * -486014115;
                            int left = available - frames;
                            if (!this.muted && this.looping && 1715235873 * this.elapsed > 0) {
                                if (660826357 * this.accumulator < this.loopStart * 434200191) {
                                    this.slots[this.currentSlot * -510237279] = null;
                                } else if (this.accumulator * 660826357 >= this.loopStart * 434200191 && 660826357 * this.accumulator - frames < 434200191 * this.loopStart) {
                                    this.slots[this.currentSlot * -510237279].startOffset = this.mixer.scaleBytes((660826357 * this.accumulator - 434200191 * this.loopStart) * frameSize) * -378525477;
                                }
                            }

                            if (null != this.slots[-510237279 * this.currentSlot]) {
                                if (this.streaming && !this.hasSlotData(1922157309 * this.chunkCounter, -1426192355)) {
                                    this.forwardSlotData(this.slots[-510237279 * this.currentSlot].buffer, 2009784119);
                                }

                                if (!this.muted && this.looping && this.accumulator * 660826357 >= this.loopEnd * 1310360333 && (this.elapsed * 1715235873 <= this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                                    int remaining = frames - (660826357 * this.accumulator - this.loopEnd * 1310360333);
                                    this.slots[this.currentSlot * -510237279].endOffset = this.mixer.scaleBytes(remaining * frameSize) * -1815246609;
                                    this.chunkCounter = 0;
                                    this.elapsed += 560863201;
                                    this.accumulator = 0;
                                } else {
                                    this.chunkCounter += 835330645;
                                }

                                this.currentSlot -= 1294549407;
                                this.currentSlot = -1294549407 * (this.currentSlot * -510237279 % this.slots.length);
                            }
                        } else {
                            this.slots[-510237279 * this.currentSlot] = null;
                        }
                    } else if (status == MixerState.END_OF_STREAM && this.looping && !this.muted && (this.elapsed * 1715235873 < this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                        this.mixer.setFinished(true);
                    }
                }
            }
        }

        int used = 0;

        for (int index = 0; index < this.slots.length; ++index) {
            if (this.slots[index] != null) {
                ++used;
                empty = false;
            }
        }

        // Here the filled condition sets KIND_3 without checking the current state.
        if (!this.filled && this.getVolume((byte) 0) >= 0.0F && (used >= this.slotCount * -570348273 || MixerState.END_OF_STREAM == status || status == MixerState.STALLED)) {
            this.filled = true;
            this.setStateValue(ObjectKind.KIND_3, -1809731120);
        }

        if (this.mixer.isActive() && empty && (this.isSilentOrDone(358597463) || this.silent || MixerState.END_OF_STREAM == status) && (false == this.looping || !this.muted && this.elapsed * 1715235873 >= this.fadeLength * 1616188559 && this.fadeLength * 1616188559 >= 0)) {
            this.setStateValue(ObjectKind.KIND_7, -353815576);
            this.dirty = false;
            if (this.streaming) {
                this.flushTrack((byte) -76);
            }
        }
    }

    /**
     * Runs tick while holding the lock, so feeding, fade and gain see no concurrent changes from
     * other synchronized methods.
     */
    public void resumeSlots(short tag) {
        try {
            synchronized (this) {
                this.tick(447607503);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.c(" + ')');
        }
    }

    /**
     * Moves to KIND_6 unless already there or before KIND_2.
     */
    public void pauseSlots() {
        synchronized (this) {
            if (this.getState((byte) -60) != ObjectKind.KIND_6 && this.getState((byte) -112).value * -93478509 >= -93478509 * ObjectKind.KIND_2.value) {
                this.setStateValue(ObjectKind.KIND_6, 296023177);
            }
        }
    }

    /**
     * Moves to KIND_6 unless already there or before KIND_2.
     */
    public void pauseSlotsAlt() {
        synchronized (this) {
            if (this.getState((byte) -49) != ObjectKind.KIND_6 && this.getState((byte) -105).value * -93478509 >= -93478509 * ObjectKind.KIND_2.value) {
                this.setStateValue(ObjectKind.KIND_6, -1527127511);
            }
        }
    }

    /**
     * Moves to KIND_6 unless already there or before KIND_2.
     */
    public void pauseSlotsLocal() {
        synchronized (this) {
            if (this.getState((byte) -65) != ObjectKind.KIND_6 && this.getState((byte) -93).value * -93478509 >= -93478509 * ObjectKind.KIND_2.value) {
                this.setStateValue(ObjectKind.KIND_6, -3284131);
            }
        }
    }

    /**
     * Returns volume, not gain.
     */
    float getGainAlt() {
        return volume;
    }

    /**
     * Moves to KIND_6 unless already there or before KIND_2.
     */
    public void pauseSlotsFinal() {
        synchronized (this) {
            if (this.getState((byte) -116) != ObjectKind.KIND_6 && this.getState((byte) -50).value * -93478509 >= -93478509 * ObjectKind.KIND_2.value) {
                this.setStateValue(ObjectKind.KIND_6, -580208701);
            }
        }
    }

    /**
     * Same audibility test as hasAudibleVolume without wrapping.
     */
    boolean hasAudibleVolumeAlt() {
        if (null == this.channelVolumes) {
            return false;
        } else {
            float audible = 0.0F;
            float loudest = 0.0F;

            for (int index = 0; index < this.channelVolumes.length; ++index) {
                float channelVolume = this.channelVolumes[index];
                if (this.volume * channelVolume > audible) {
                    audible = channelVolume;
                }

                if (channelVolume > loudest) {
                    loudest = channelVolume;
                }
            }

            if (audible < 1.0E-5F) {
                return loudest >= 1.0E-5F && this.lastVolume >= 1.0E-5F;
            } else {
                return true;
            }
        }
    }

    /**
     * Computes gain: the cache entry's scaled initial value (0.1 without an entry) times volume
     * times the loudest channel multiplier, or -1 when hasAudibleVolume reports inaudible. It also
     * refreshes scale. A different gain is stored under the lock and sets changed. For example, no
     * entry, volume 0.8 and multipliers 1.0 and 1.0 give 0.08.
     */
    void updateVolume() {
        FloatTween son = this.scheduler.getCache(1448247006).getEntry(this.startTime * 1097010661, 1862309828);
        this.scale = null != son ? son.getBlendedValue((byte) 0) : 1.0F;
        float level = (null != son ? son.getScaledInitial(1669651292) : 0.1F) * this.volume;
        // With no channels loudest stays 1.0, so an empty array does not zero the level.
        float loudest = this.channelVolumes.length > 0 ? 0.0F : 1.0F;

        for (int index = 0; index < this.channelVolumes.length; ++index) {
            if (this.channelVolumes[index] > loudest) {
                loudest = this.channelVolumes[index];
            }
        }

        level *= loudest;
        if (!this.hasAudibleVolume(-1949239048)) {
            level = -1.0F;
        }

        if (this.getVolume((byte) 0) != level) {
            this.setGain(level, -1956083208);
            this.changed = true;
        }
    }

    /**
     * Same count as pendingSlotCount without wrapping.
     */
    int readStateCount() {
        if (null != this.container && this.container instanceof Node2) {
            return ((Node2) this.container).getActor((byte) -50).computeOffset((byte) 123);
        } else {
            return 0;
        }
    }

    /**
     * Returns gain; -1 means inaudible or freshly reset.
     */
    public float getGain() {
        return this.gain;
    }

    /**
     * Stores the scheduler, mixer and fixed sizes: bufferSize from size, and slotCount, the ring
     * length used by setup, from count. It starts in KIND_1, installs an ImageLoader built on this
     * player as the mixer's callback, and ends with reset. The mixer must be assigned before
     * reset, which calls mixer.reset().
     */
    public SoundPlayer(UpdateMode context, int size, int count, EntityControl soundMixer, CacheProvider audioScheduler) {
        try {
            this.slotFill = 0;
            this.accumulator = 0;
            this.pendingCount = 0;
            this.currentSub = 0;
            this.currentSlot = 0;
            this.writePos = 0;
            this.lastVolume = 0.0F;
            this.fadeEndTime = 0L;
            this.fadeStartTime = 0L;
            this.fadeFrom = 0.0F;
            this.chunkCounter = 0;
            this.elapsed = 0;
            this.scheduler = audioScheduler;
            this.setStateValue(ObjectKind.KIND_1, -1141822310);
            this.bufferSize = size * 1447389747;
            this.slotCount = count * 946348527;
            this.mixer = soundMixer;
            this.slotOffset = 0;
            this.active = false;
            this.mixer.setCallback(new ImageLoader(this));
            this.reset(-2077902437);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.<init>(" + ')');
        }
    }

    /**
     * Returns gain.
     */
    public float getGainSecond() {
        return gain;
    }

    /**
     * Writes gain under the lock.
     */
    void setGainLocked(float value) {
        synchronized (this) {
            this.gain = value;
        }
    }

    /**
     * Writes gain under the lock.
     */
    void setGainSynced(float value) {
        synchronized (this) {
            this.gain = value;
        }
    }

    /**
     * Reports whether a gain computation stored a new value since the last reset.
     */
    public boolean isChanged() {
        return this.changed;
    }

    /**
     * Runs tick while holding the lock.
     */
    public void resumeSlotsAlt() {
        synchronized (this) {
            this.tick(447607503);
        }
    }

    /**
     * Runs tick while holding the lock.
     */
    public void resumeSlotsLocal() {
        synchronized (this) {
            this.tick(447607503);
        }
    }

    /**
     * Same decode step as yieldIfAudible.
     */
    public void yieldIfAudibleFinal() {
        if (this.getState((byte) -32).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value && this.getState((byte) -22).value * -93478509 < -93478509 * ObjectKind.KIND_6.value && this.hasAudibleVolume(-1848859127)) {
            synchronized (this) {
                this.mixer.process();
                this.updateSlots(1790577493);
            }

            Thread.yield();
        }
    }

    /**
     * True while the state is KIND_6.
     */
    boolean isStateDone() {
        return state == ObjectKind.KIND_6;
    }

    /**
     * Same feeding steps as refillSlots under the lock, without wrapping.
     */
    void fillSlotsAlt() {
        synchronized (this) {
            int pending = this.pendingSlotCount(-2077425096);
            if (this.streaming && pending > this.chunkCounter * 1922157309 && this.mixer.isActive()) {
                return;
            }

            MixerState status = this.mixer.getStatus();
            if (this.active && MixerState.STALLED != status) {
                if (null != this.data) {
                    if (this.currentSub * -1672248435 >= this.subCount * -1435896161) {
                        this.mixer.submit(null);
                        this.currentSub = 0;
                    } else {
                        if (this.dataPosition * -770375453 < this.headerEnd * 1828533235) {
                            this.dataPosition = this.headerEnd * -1292845647;
                        }

                        this.dataPosition = 1832142027 * (this.writePos * -1726476993 + this.offsets[this.currentSub * -1672248435]);
                        int length = this.lengths[this.currentSub * -1672248435];
                        int end = this.writePos * -1726476993 + length > length ? length + this.offsets[this.currentSub * -1672248435] : this.dataPosition * -770375453 + length;
                        this.writePos += 1661231807 * (length + this.dataPosition * -770375453 > this.data.length ? this.data.length - this.dataPosition * -770375453 : length);

                        ByteStream chunk = new ByteStream(end - this.dataPosition * -770375453, true);
                        if (this.data == null) {
                            throw new RuntimeException("");
                        }

                        if (null == chunk.data) {
                            throw new RuntimeException("");
                        }

                        chunk.writeBytes(this.data, this.dataPosition * -770375453, end - this.dataPosition * -770375453, (byte) 7);
                        this.mixer.submit(chunk);
                        this.setActiveFlag(false, 521722799);
                        if (this.writePos * -1726476993 >= length) {
                            this.currentSub += 2138273605;
                            this.writePos = 0;
                        }
                    }
                } else if (this.loader != null) {
                    if (this.chunkIndex * 1924294795 >= this.subCount * -1435896161) {
                        this.chunkIndex = 0;
                        this.mixer.submit(null);
                    } else {
                        byte[] block = this.loader.readBlock(this.ids[this.chunkIndex * 1924294795], -1835791252);
                        if (block != null) {
                            ByteStream packet = new ByteStream(block);
                            packet.position = block.length * 188292325;
                            this.mixer.submit(packet);
                            this.setActiveFlag(false, 299126732);
                            this.chunkIndex -= 1202405597;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the mixActiveSlot methods from writing until clearPaused.
     */
    void markPaused(int tag) {
        try {
            this.paused = true;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.d(" + ')');
        }
    }

    /**
     * Empties the player under the lock. It releases any slots, clears tables, positions, counters
     * and fade times, resets the mixer, drops the owner and listener, and sets gain to -1. State,
     * handle, paused, muted, channelVolumes and the fixed sizes are left as they are, so the voice
     * survives for the next setup.
     */
    void reset(int tag) {
        try {
            synchronized (this) {
                this.data = null;
                this.startTime = 0;
                this.volume = 0.0F;
                this.scale = 0.0F;
                this.looping = false;
                this.fadeLength = 0;
                this.targetVolume = 1.0F;
                this.loader = null;
                this.chunkIndex = 0;
                this.dataPosition = 0;
                // Slots are released before the ring reference is dropped.
                if (this.slots != null) {
                    for (int index = 0; index < this.slots.length; index++) {
                        if (null != this.slots[index]) {
                            this.slots[index].release(48454429);
                        }
                    }
                }
                this.slots = null;
                this.streaming = false;
                this.slotOffset = 0;
                this.loopStart = 0;
                this.loopEnd = 0;
                this.channels = 0;
                this.channelCount = 0;
                this.subCount = 0;
                this.offsets = null;
                this.lengths = null;
                this.ids = null;
                this.headerEnd = 0;
                this.dirty = false;
                this.mixer.reset();
                this.active = false;
                this.listener = null;
                this.container = null;
                this.slotFill = 0;
                this.accumulator = 0;
                this.pendingCount = 0;
                this.silent = false;
                this.currentSub = 0;
                this.currentSlot = 0;
                this.filled = false;
                this.writePos = 0;
                // Gain -1 keeps the ring from counting as filled until tick or resetState computes
                // a real level.
                this.setGain(-1.0F, -1956083208);
                this.changed = false;
                this.lastVolume = 0.0F;
                this.fadeEndTime = 0L;
                this.fadeStartTime = 0L;
                this.fadeFrom = 0.0F;
                this.chunkCounter = 0;
                this.elapsed = 0;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.at(" + ')');
        }
    }

    /**
     * Same listener test and push as notifyListener without wrapping.
     */
    void notifyListenerAlt() {
        if (this.dirty && this.getState((byte) -89).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value && this.getState((byte) -79).value * -93478509 < ObjectKind.KIND_7.value * -93478509 && this.listener != null && this.volume == this.lastVolume) {
            this.listener.writeVerticesAt(this.container, this.channelVolumes, null, -444091501);
        }
    }

    /**
     * Same listener test and push as notifyListener without wrapping.
     */
    void notifyListenerLocal() {
        if (this.dirty && this.getState((byte) -103).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value && this.getState((byte) -106).value * -93478509 < ObjectKind.KIND_7.value * -93478509 && this.listener != null && this.volume == this.lastVolume) {
            this.listener.writeVerticesAt(this.container, this.channelVolumes, null, -444091501);
        }
    }

    /**
     * Stops the mixActiveSlot methods from writing.
     */
    void setPausedAlt() {
        this.paused = true;
    }

    /**
     * Stops the mixActiveSlot methods from writing.
     */
    void setPausedLocal() {
        this.paused = true;
    }

    /**
     * Stops the mixActiveSlot methods from writing.
     */
    void setPausedFinal() {
        this.paused = true;
    }

    // Scales samples in [start, end) by the current volume and channel volumes.
    void applyVolume(byte[] samples, int start, int end, int tag) {
        try {
            int index = start;
            int channel = 0;
            // bits is the mixer format's sample size. Sizes 16 and 8 are handled, and other sizes
            // throw on the first sample.
            int bits = this.mixer.getFormat().size * 1751341147;
            while (index < samples.length && index < end) {
                // The factor combines scale, volume and the current channel's multiplier. channel
                // steps per sample and wraps over channelVolumes, so with two entries, samples
                // alternate between them.
                float factor = this.scale * this.volume * this.channelVolumes[channel];
                if (16 == bits) {
                    // 16-bit samples are little-endian: the unsigned low byte plus the signed high
                    // byte shifted up. For example, 0x10, 0x02 is 528; factor 0.5 gives 264,
                    // written back as 0x08, 0x01.
                    int sample = (int) (((samples[index] & 0xff) + (samples[1 + index] << 8)) * factor);
                    samples[index++] = (byte) sample;
                    samples[index++] = (byte) (sample >> 8);
                } else {
                    if (8 != bits) {
                        throw new RuntimeException("");
                    }
                    // 8-bit samples are treated as signed bytes; the scaled value is truncated
                    // back into the byte.
                    byte value = (byte) (int) (samples[index] * factor);
                    samples[index++] = value;
                }
                channel++;
                channel %= this.channelVolumes.length;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ab(" + ')');
        }
    }

    /**
     * True while the state is KIND_6.
     */
    boolean isLoadedAlt() {
        return state == ObjectKind.KIND_6;
    }

    /**
     * True in KIND_7, which updateSlots sets on finish and setup sets when allocation fails.
     */
    boolean isStatePlaying(int tag) {
        try {
            return this.state == ObjectKind.KIND_7;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.q(" + ')');
        }
    }

    /**
     * Returns volume with exceptions wrapped; no lock is taken.
     */
    float getVolumeLocked(int tag) {
        try {
            return this.volume;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.z(" + ')');
        }
    }

    /**
     * Same steps as tick without wrapping.
     */
    void tickLocal() {
        if (this.getState((byte) -89).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value) {
            if (this.getState((byte) 2) == ObjectKind.KIND_5) {
                this.checkHandleReady(-1870504635);
                return;
            }

            this.fillSlotsSynced(1485121487);
            if (this.lastVolume != this.volume) {
                long now = Clock.getTimeWithOffset(1514264122);
                if (now > -4943345109373516213L * this.fadeEndTime) {
                    this.volume = this.lastVolume;
                } else {
                    float rate = (this.lastVolume - this.fadeFrom) / (-4943345109373516213L * this.fadeEndTime - this.fadeStartTime * -8908527257226865021L);
                    this.volume = this.fadeFrom + (now - this.fadeStartTime * -8908527257226865021L) * rate;
                    this.volume = Math.max(0.0F, Math.min(1.0F, this.volume));
                }
            }

            this.applyVolumeAndNotify((byte) -26);
            if (this.getState((byte) -7).value * -93478509 < ObjectKind.KIND_6.value * -93478509) {
                this.notifyListener((byte) -65);
            }
        }
    }

    /**
     * Starts playback unless the state is KIND_6 or already at or past KIND_4. It moves to KIND_4,
     * sets dirty, pushes to the listener, and computes gain. The push runs before the gain step,
     * so it sends the channel multipliers as they stood.
     */
    void resetState(int tag) {
        try {
            if (this.getState((byte) -72) == ObjectKind.KIND_6) {
                return;
            }
            if (this.getState((byte) -115).value * -93478509 >= -93478509 * ObjectKind.KIND_4.value) {
                return;
            }
            this.setStateValue(ObjectKind.KIND_4, -515930256);
            this.dirty = true;
            this.notifyListener((byte) -55);
            this.applyVolumeAndNotify((byte) -88);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.h(" + ')');
        }
    }

    /**
     * Same parse, allocation and configuration as setupFromBytes.
     */
    boolean setupFromBytesCached(byte[] bytes, ResourceSource source, int soundId, float initialVolume, boolean flag, boolean loop, int fade, float target, Object owner) {
        synchronized (this) {
            if (source != null) {
                this.data = null;
                this.loader = source;
            } else {
                this.data = bytes;
            }

            this.container = owner;
            this.startTime = soundId * -426678291;
            this.volume = initialVolume;
            this.looping = loop;
            this.fadeLength = -1962309009 * fade;
            this.targetVolume = target;
            byte[] header = null;
            if (this.data != null) {
                header = this.data;
            } else if (this.loader != null) {
                this.chunkIndex = 0;
                header = this.loader.readBlock(this.chunkIndex * 1924294795, 1666142092);
            }

            if (null != header) {
                ByteStream buffer = new ByteStream(header);
                if (buffer.readUnsignedByte(-438436456) == 74 && buffer.readUnsignedByte(-438436456) == 65 && buffer.readUnsignedByte(-438436456) == 71 && buffer.readUnsignedByte(-438436456) == 65) {
                    this.loopStart = buffer.readInt(1305694007) * 1369203071;
                    this.loopEnd = buffer.readInt(178749120) * -1437596731;
                    this.channelCount = buffer.readInt(1978105142) * -846459547;
                    this.channels = buffer.readInt(-1160613282) * 1636690561;
                    this.subCount = buffer.readInt(107816020) * 1269278047;
                    if (this.handle == null) {
                        this.handle = this.scheduler.allocate(this.channels * 681596289, this.channelCount * 1920359533, this.mixer.getFormat(), this.mixer.getOutputConfig(), this.bufferSize * 187408635, this.targetVolume, -1856157734);
                        if (null == this.handle) {
                            this.setStateValue(ObjectKind.KIND_7, -12979129);
                            return false;
                        }
                    }

                    this.offsets = new int[this.subCount * -1435896161];
                    this.lengths = new int[this.subCount * -1435896161];
                    this.ids = new int[this.subCount * -1435896161];
                    int offset = this.subCount * 1397732600 + buffer.position * 1507541229;
                    for (int index = 0; index < this.subCount * -1435896161; ++index) {
                        this.offsets[index] = offset;
                        this.lengths[index] = buffer.readInt(-1881165428);
                        this.ids[index] = buffer.readInt(1637534509);
                        offset += this.lengths[index];
                    }

                    this.headerEnd = buffer.position * 405819295;
                    this.slots = new FrameSync[this.slotCount * -570348273];
                    this.channelVolumes = new float[2];

                    for (int index = 0; index < this.channelVolumes.length; ++index) {
                        this.channelVolumes[index] = 1.0F;
                    }

                    if (this.container instanceof Node2) {
                        this.streaming = ((Node2) this.container).getActor((byte) -45).isSlotActive(1134851783);
                        this.muted = !this.streaming;
                    }

                    this.mixer.configure(this.muted, this.looping ? this.fadeLength * 1616188559 : 0, this.loopStart * 434200191, this.loopEnd * 1310360333);
                    if (null != this.loader) {
                        int remaining = buffer.data.length - this.headerEnd * 1828533235;
                        byte[] body = ByteArrayPool.allocate(remaining, true, -1233119753);
                        System.arraycopy(buffer.data, 1828533235 * this.headerEnd, body, 0, remaining);
                        buffer.data = body;
                        buffer.position = remaining * 188292325;
                        this.mixer.submit(buffer);
                        this.chunkIndex -= 1202405597;
                    } else {
                        this.active = true;
                    }

                    return true;
                } else {
                    throw new RuntimeException("");
                }
            } else {
                return header != null;
            }
        }
    }

    /**
     * Sets the flag that allows one fill call to submit a chunk.
     */
    void setActiveAlt(boolean flag) {
        this.active = flag;
    }

    /**
     * Sets the flag that allows one fill call to submit a chunk.
     */
    void setActiveLocal(boolean flag) {
        this.active = flag;
    }

    /**
     * Same write-out as mixActiveSlot.
     */
    public void mixActiveSlotAlt() {
        synchronized (this) {
            if (!this.paused) {
                if (this.handle != null) {
                    int free = this.scheduler.getIndex(this.handle, (short) 177);
                    if (free <= 0) {
                        return;
                    }

                    if (null != this.slots && this.slots[this.slotOffset * 73400413] != null && this.filled) {
                        int count = free;
                        if (this.slotFill * -1379309329 + free > this.slots[this.slotOffset * 73400413].buffer.position * 1507541229) {
                            count = this.slots[73400413 * this.slotOffset].buffer.position * 1507541229 - this.slotFill * -1379309329;
                        }

                        if (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].startOffset * 1888981843 && count + this.slotFill * -1379309329 > this.slots[73400413 * this.slotOffset].startOffset * 1888981843 && this.slots[this.slotOffset * 73400413].startOffset * 1888981843 >= 0) {
                            this.slotFill += this.slots[73400413 * this.slotOffset].startOffset * -1116351523 - 1 * this.slotFill;
                            count = free;
                            if (free + this.slotFill * -1379309329 > this.slots[this.slotOffset * 73400413].buffer.position * 1507541229) {
                                count = this.slots[73400413 * this.slotOffset].buffer.position * 1507541229 - this.slotFill * -1379309329;
                            }
                        }

                        if (count + this.slotFill * -1379309329 > this.slots[73400413 * this.slotOffset].endOffset * 779527695 && this.slots[this.slotOffset * 73400413].endOffset * 779527695 >= 0) {
                            count = this.slots[this.slotOffset * 73400413].endOffset * 779527695 - this.slotFill * -1379309329;
                        }

                        this.applyVolume(this.slots[this.slotOffset * 73400413].buffer.data, this.slotFill * -1379309329, count + this.slotFill * -1379309329, -1716729024);
                        this.scheduler.writeBlock(this.handle, this.slots[73400413 * this.slotOffset].buffer.data, this.slotFill * -1379309329, count, -1616979613);
                        this.slotFill += count * 1385612815;
                        int rest = free - count;
                        if (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].buffer.position * 1507541229 && (this.slotFill * -1379309329 < this.slots[this.slotOffset * 73400413].endOffset * 779527695 || this.slots[this.slotOffset * 73400413].endOffset * 779527695 < 0)) {
                            return;
                        }

                        this.slots[73400413 * this.slotOffset].release(48454429);
                        this.slots[this.slotOffset * 73400413] = null;
                        this.slotOffset += 770692085;
                        this.slotOffset = 770692085 * (73400413 * this.slotOffset % this.slots.length);
                        this.slotFill = 0;
                    }

                    return;
                }
            }
        }
    }

    public void finish(byte tag) {
        try {
            synchronized (this) {
                // Moves to KIND_6 unless already there or before KIND_2, with exceptions wrapped.
                if (this.getState((byte) -9) == ObjectKind.KIND_6 || this.getState((byte) -15).value * -93478509 < -93478509 * ObjectKind.KIND_2.value) {
                    return;
                }

                this.setStateValue(ObjectKind.KIND_6, 19342424);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.n(" + ')');
        }
    }

    /**
     * Same in-place scaling as applyVolume without wrapping: 16-bit little-endian or signed 8-bit
     * samples, multipliers taken in turn per sample.
     */
    void applyVolumeAlt(byte[] samples, int start, int end) {
        int index = start;
        int channel = 0;
        int bits = this.mixer.getFormat().size * 1751341147;
        while (index < samples.length && index < end) {
            float factor = this.scale * this.volume * this.channelVolumes[channel];
            if (16 == bits) {
                int sample = (int) (((samples[index] & 0xff) + (samples[1 + index] << 8)) * factor);
                samples[index++] = (byte) sample;
                samples[index++] = (byte) (sample >> 8);
            } else {
                if (8 != bits) {
                    throw new RuntimeException("");
                }
                byte value = (byte) (int) (samples[index] * factor);
                samples[index++] = value;
            }
            channel++;
            channel %= this.channelVolumes.length;
        }
    }

    /**
     * Asks the mixer for a decoded chunk of the given frame count.
     */
    ByteStream fetchSlotDataAlt(int index) {
        return this.mixer.readDecoded(index);
    }

    /**
     * Returns gain.
     */
    public float getGainLocal() {
        return gain;
    }

    /**
     * Same private-copy hand-off to the track as forwardSlotData without wrapping.
     */
    void forwardSlotDataAlt(ByteStream source) {
        if (this.container != null && this.container instanceof Node2) {
            ClientStateSource track = ((Node2) this.container).getActor((byte) 37);
            byte[] sourceBytes = new byte[source.position * 1507541229];
            System.arraycopy(source.data, 0, sourceBytes, 0, source.position * 1507541229);
            ByteStream copy = new ByteStream(sourceBytes);
            copy.position = 1 * source.position;
            track.applyNode(copy, (byte) 8);
        }
    }

    /**
     * Same ring refill as updateSlotsLocal, including setting KIND_3 on fill without a state
     * check.
     */
    void updateSlotsAlt() {
        if (this.slots == null) {
            return;
        }

        boolean empty = true;
        MixerState status = this.mixer.getStatus();
        if (this.mixer.isActive()) {
            if (this.streaming && this.hasSlotData(this.chunkCounter * 1922157309, 177064614)) {
                if (this.slots[-510237279 * this.currentSlot] == null) {
                    ByteStream chunk = this.readSlotCopy(this.chunkCounter * 1922157309, 1772328407);
                    if (chunk != null) {
                        this.slots[this.currentSlot * -510237279] = new FrameSync(this, chunk, false);
                        int frameSize = this.mixer.getBytesPerFrame();
                        int frames = this.mixer.scaleFrames(this.slots[-510237279 * this.currentSlot].buffer.position * 1507541229 / frameSize);
                        this.accumulator += -486014115 * frames;
                        if (false == this.muted && this.looping && this.elapsed * 1715235873 > 0) {
                            if (660826357 * this.accumulator < this.loopStart * 434200191) {
                                this.slots[this.currentSlot * -510237279] = null;
                            } else if (this.accumulator * 660826357 >= this.loopStart * 434200191 && this.accumulator * 660826357 - frames < 434200191 * this.loopStart) {
                                this.slots[this.currentSlot * -510237279].startOffset = this.mixer.scaleBytes(frameSize * (660826357 * this.accumulator - 434200191 * this.loopStart)) * -378525477;
                            }
                        }

                        this.chunkCounter += 835330645;
                        if (false == this.muted && this.looping && this.accumulator * 660826357 >= this.loopEnd * 1310360333 && (this.elapsed * 1715235873 < this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                            int remaining = frames - (660826357 * this.accumulator - this.loopEnd * 1310360333);
                            this.slots[this.currentSlot * -510237279].endOffset = this.mixer.scaleBytes(frameSize * remaining) * -1815246609;
                            this.chunkCounter = 0;
                            this.accumulator = 0;
                            this.elapsed += 560863201;
                        }

                        if (this.slots[-510237279 * this.currentSlot] != null) {
                            this.currentSlot -= 1294549407;
                            this.currentSlot = this.currentSlot * -510237279 % this.slots.length * -1294549407;
                        }
                    }
                }
            } else if (!this.isSilentOrDone(358597463) || !this.streaming) {
                int available = this.mixer.getAvailable();
                int wanted = this.mixer.scaleFrames(this.bufferSize * 187408635);
                if (false == this.silent && null == this.slots[this.currentSlot * -510237279]) {
                    if (status != MixerState.END_OF_STREAM && available > 0) {
                        ByteStream chunk = this.fetchSlotData(wanted, 1283059286);
                        this.slots[this.currentSlot * -510237279] = chunk != null ? new FrameSync(this, chunk, false) : null;
                        int size = this.slots[this.currentSlot * -510237279] != null ? this.slots[-510237279 * this.currentSlot].buffer.position * 1507541229 : 0;
                        int frameSize = this.mixer.getBytesPerFrame();
                        int frames = this.mixer.scaleFrames(size / frameSize);
                        this.pendingCount += 1342274529 * frames;
                        if (-1578104799 * this.pendingCount > 660826357 * this.accumulator) {
                            this.accumulator += frames * -486014115;
                            int left = available - frames;
                            if (!this.muted && this.looping && 1715235873 * this.elapsed > 0) {
                                if (660826357 * this.accumulator < this.loopStart * 434200191) {
                                    this.slots[this.currentSlot * -510237279] = null;
                                } else if (this.accumulator * 660826357 >= this.loopStart * 434200191 && 660826357 * this.accumulator - frames < 434200191 * this.loopStart) {
                                    this.slots[this.currentSlot * -510237279].startOffset = this.mixer.scaleBytes((660826357 * this.accumulator - 434200191 * this.loopStart) * frameSize) * -378525477;
                                }
                            }

                            if (null != this.slots[-510237279 * this.currentSlot]) {
                                if (this.streaming && !this.hasSlotData(1922157309 * this.chunkCounter, -1073312628)) {
                                    this.forwardSlotData(this.slots[-510237279 * this.currentSlot].buffer, 1792147035);
                                }

                                if (!this.muted && this.looping && this.accumulator * 660826357 >= this.loopEnd * 1310360333 && (this.elapsed * 1715235873 <= this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                                    int remaining = frames - (660826357 * this.accumulator - this.loopEnd * 1310360333);
                                    this.slots[this.currentSlot * -510237279].endOffset = this.mixer.scaleBytes(remaining * frameSize) * -1815246609;
                                    this.chunkCounter = 0;
                                    this.elapsed += 560863201;
                                    this.accumulator = 0;
                                } else {
                                    this.chunkCounter += 835330645;
                                }

                                this.currentSlot -= 1294549407;
                                this.currentSlot = -1294549407 * (this.currentSlot * -510237279 % this.slots.length);
                            }
                        } else {
                            this.slots[-510237279 * this.currentSlot] = null;
                        }
                    } else if (status == MixerState.END_OF_STREAM && this.looping && !this.muted && (this.elapsed * 1715235873 < this.fadeLength * 1616188559 || this.fadeLength * 1616188559 < 0)) {
                        this.mixer.setFinished(true);
                    }
                }
            }
        }

        int used = 0;

        for (int index = 0; index < this.slots.length; ++index) {
            if (this.slots[index] != null) {
                ++used;
                empty = false;
            }
        }

        if (!this.filled && this.getVolume((byte) 0) >= 0.0F && (used >= this.slotCount * -570348273 || MixerState.END_OF_STREAM == status || status == MixerState.STALLED)) {
            this.filled = true;
            this.setStateValue(ObjectKind.KIND_3, -2114709238);
        }

        if (this.mixer.isActive() && empty && (this.isSilentOrDone(358597463) || this.silent || MixerState.END_OF_STREAM == status) && (false == this.looping || !this.muted && this.elapsed * 1715235873 >= this.fadeLength * 1616188559 && this.fadeLength * 1616188559 >= 0)) {
            this.setStateValue(ObjectKind.KIND_7, -391256554);
            this.dirty = false;
            if (this.streaming) {
                this.flushTrack((byte) -58);
            }
        }
    }

    /**
     * Same track-chunk copy as readSlotCopy, without wrapping.
     */
    ByteStream readSlotCopyLocal(int index) {
        if (null != this.container && this.container instanceof Node2) {
            ByteStream source = ((Node2) this.container).getActor((byte) -20).createNode(index, (short) -15178);
            ByteStream copy = new ByteStream(source.position * 1507541229, true);
            copy.writeRaw(source, 1622676641);
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Same fade setup as setFadeTarget.
     */
    void setFadeTargetAlt(float target, int tick) {
        if (tick <= 0) {
            this.volume = target;
            this.lastVolume = this.volume;
            this.fadeStartTime = 0L;
            this.fadeEndTime = 0L;
        } else {
            this.fadeFrom = this.volume;
            this.lastVolume = target;
            this.fadeStartTime = Clock.getTimeWithOffset(1448672247) * -2724261606883203029L;
            this.fadeEndTime = (-8908527257226865021L * this.fadeStartTime + tick) * 2405676417675006819L;
        }
    }

    /**
     * Same track-chunk copy as readSlotCopy, without wrapping.
     */
    ByteStream readSlotCopyFinal(int index) {
        if (null != this.container && this.container instanceof Node2) {
            ByteStream source = ((Node2) this.container).getActor((byte) -17).createNode(index, (short) -5153);
            ByteStream copy = new ByteStream(source.position * 1507541229, true);
            copy.writeRaw(source, 1874400929);
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Same range check as hasSlotData without wrapping.
     */
    boolean hasSlotDataAlt(int index) {
        if (null != this.container && this.container instanceof Node2) {
            return ((Node2) this.container).getActor((byte) 16).isRangeValid(index, -1203820794);
        } else {
            return false;
        }
    }

    /**
     * Same range check as hasSlotData without wrapping.
     */
    boolean hasSlotDataLocal(int index) {
        if (null != this.container && this.container instanceof Node2) {
            return ((Node2) this.container).getActor((byte) -26).isRangeValid(index, -719968103);
        } else {
            return false;
        }
    }

    /**
     * Returns gain.
     */
    public float getGainFinal() {
        return gain;
    }

    /**
     * Same count as pendingSlotCount without wrapping.
     */
    int readStateCountAlt() {
        if (null != this.container && this.container instanceof Node2) {
            return ((Node2) this.container).getActor((byte) 94).computeOffset((byte) 40);
        } else {
            return 0;
        }
    }

    /**
     * Same track check as hasTrackTag.
     */
    boolean hasTrackTagLocal() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) -71);
                if (null != track) {
                    return track.isEnabledFor((byte) 35);
                }
            }
            return false;
        }
    }

    /**
     * Asks the mixer for a decoded chunk of the given frame count.
     */
    ByteStream fetchSlotDataLocal(int index) {
        return this.mixer.readDecoded(index);
    }

    /**
     * Gain computation used by tick and resetState: the same formula as updateVolume, with
     * exceptions wrapped. It changes gain and changed but pushes nothing to the listener.
     */
    void applyVolumeAndNotify(byte tag) {
        try {
            FloatTween settings = this.scheduler.getCache(1448247006).getEntry(this.startTime * 1097010661, 902269953);
            this.scale = settings != null ? settings.getBlendedValue((byte) 0) : 1.0F;
            float level = (settings != null ? settings.getScaledInitial(2136848682) : 0.1F) * this.volume;
            float loudest = this.channelVolumes.length > 0 ? 0.0F : 1.0F;
            for (int index = 0; index < this.channelVolumes.length; index++) {
                if (this.channelVolumes[index] > loudest) {
                    loudest = this.channelVolumes[index];
                }
            }
            float result = level * loudest;
            if (!this.hasAudibleVolume(-1757076405)) {
                result = -1.0F;
            }
            if (this.getVolume((byte) 0) != result) {
                this.setGain(result, -1956083208);
                this.changed = true;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.e(" + ')');
        }
    }

    /**
     * Under the lock, sets the owner track's flag state to true.
     */
    void flushTrackAlt() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) 13);
                if (null != track) {
                    track.setFlagState(true, (byte) -86);
                }
            }
        }
    }

    /**
     * Under the lock, sets the owner track's flag state to true.
     */
    void flushTrackLocal() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) -71);
                if (null != track) {
                    track.setFlagState(true, (byte) 53);
                }
            }
        }
    }

    /**
     * Under the lock, sets the owner track's flag state to true.
     */
    void flushTrackFinal() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) 13);
                if (null != track) {
                    track.setFlagState(true, (byte) -49);
                }
            }
        }
    }

    /**
     * Under the lock, sets the owner track's flag state to true.
     */
    void flushTrackSynced() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) 15);
                if (null != track) {
                    track.setFlagState(true, (byte) -65);
                }
            }
        }
    }

    /**
     * Under the lock, sets the owner track's flag state to true.
     */
    void flushTrackLocked() {
        synchronized (this) {
            if (null != this.container && this.container instanceof Node2) {
                ClientStateSource track = ((Node2) this.container).getActor((byte) -13);
                if (null != track) {
                    track.setFlagState(true, (byte) -65);
                }
            }
        }
    }

    /**
     * Returns the owner without wrapping.
     */
    Object getOwnerAlt() {
        return container;
    }

    /**
     * Same clearing as reset without wrapping; the handle, state and paused survive it.
     */
    void resetAlt() {
        synchronized (this) {
            this.data = null;
            this.startTime = 0;
            this.volume = 0.0F;
            this.scale = 0.0F;
            this.looping = false;
            this.fadeLength = 0;
            this.targetVolume = 1.0F;
            this.loader = null;
            this.chunkIndex = 0;
            this.dataPosition = 0;
            if (this.slots != null) {
                for (int index = 0; index < this.slots.length; index++) {
                    if (null != this.slots[index]) {
                        this.slots[index].release(48454429);
                    }
                }
            }
            this.slots = null;
            this.streaming = false;
            this.slotOffset = 0;
            this.loopStart = 0;
            this.loopEnd = 0;
            this.channels = 0;
            this.channelCount = 0;
            this.subCount = 0;
            this.offsets = null;
            this.lengths = null;
            this.ids = null;
            this.headerEnd = 0;
            this.dirty = false;
            this.mixer.reset();
            this.active = false;
            this.listener = null;
            this.container = null;
            this.slotFill = 0;
            this.accumulator = 0;
            this.pendingCount = 0;
            this.silent = false;
            this.currentSub = 0;
            this.currentSlot = 0;
            this.filled = false;
            this.writePos = 0;
            this.setGain(-1.0F, -1956083208);
            this.changed = false;
            this.lastVolume = 0.0F;
            this.fadeEndTime = 0L;
            this.fadeStartTime = 0L;
            this.fadeFrom = 0.0F;
            this.chunkCounter = 0;
            this.elapsed = 0;
        }
    }

    /**
     * Script handler: pops an int from the frame's stack and runs the widget action for the widget
     * with that id, passing the model cache picked by the value's upper 16 bits.
     */
    static final void playStatic(ScriptState frame, byte tag) {
        try {
            int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            ReportSender.executeWidgetAction(SceneObjectList.getWidgetById(value, (short) 6429), SlotTable.modelCaches[value >> 16], frame, (byte) 0);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.gm(" + ')');
        }
    }

    /**
     * Script handler: pops an int and sets A.hidden when it equals 1, then marks A through
     * ClientUtil.markFlagged. When A's childIndex test against -1 passes and B is not hidden, it
     * sends a message with A's uid.
     */
    static final void playStaticTrack(SlotTable A,
            EntryTable B,
            ScriptState RANK,
            int cursor) {
        try {
            A.hidden = RANK.intStack[(RANK.stackPointer -= -795909107) * 291343045] == 1;
            ClientUtil.markFlagged(A, (byte) 66);
            if (A.childIndex * 2021860335 == -1 && !B.hidden) {
                SceneObjectList.sendMessage(A.uid * -1524064409, (byte) 8);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "oc.ga(" + ')');
        }
    }

    /** The on/off switch under the name ValueType.setSoundEnabled calls it by. */
    void setEnabled(boolean enabled, int tag) {
        // The tag passes through unchanged; enabling lets the next fill call submit one chunk.
        setActiveFlag(enabled, tag);
    }

}
