/*
 * Queues decoded sound as SampleBuffer blocks and hands them to an audio engine voice. Producers
 * get a buffer from getEntry, fetchEntry or lookupEntry, which reuse a matching one from the
 * shared TimedCache. They queue it with addEntry or insertEntry, which cap the queue at
 * MAX_ENTRIES by dropping the oldest. onPrepare opens the voice once and sets the volume. onTick,
 * called repeatedly, drains the queue oldest first into the voice, or by wall-clock time when no
 * sound line is open. The static script operations, the level-difference tag and the UTF-8 decoder
 * here use none of this state.
 */
package unnamed;

public class ModelCache extends SampleSource {

    // count and capacity are stored multiplied by fixed keys
    int count;
    /**
     * The key puts the channel count in the upper 32 bits and the sample length in the lower 32,
     * so a buffer is reused only for the same shape.
     */
    static TimedCache cache;
    /**
     * Channel count of the buffers this instance makes: it is the first dimension of each new
     * sample array.
     */
    final int capacity;
    /**
     * Buffers not yet handed to the voice, oldest first; count is kept equal to its size.
     */
    final NodeList2 entries;
    /**
     * The queue limit: adding at this size first drops the oldest buffers.
     */
    static final int MAX_ENTRIES = 100;

    /**
     * Reads count back through its key; getCountValue does the same without the wrapper.
     */
    synchronized int getCount(int unused) {
        try {
            return count * 1601559809;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.w(" + ')');
        }
    }

    /**
     * The hand-off of a video's decoded sound (DateFormats.runPendingTasks, once, with the volume
     * the video was opened with, 0 to 255): a voice of the audio engine is opened at the rate the
     * samples were resampled to. Chosen, as the tree holds no body: the voice is a ring buffer of
     * the engine (allocate, two channels of 16 bits), which onTick fills.
     */
    public void onPrepare(int i, int unused) {
        try {
            // The voice is opened only on the first call that finds an engine; later calls change
            // only the volume. With no engine yet, voice stays null and onTick does nothing.
            if (null == voice && null != EngineManager.engine) {
                voice = EngineManager.engine.allocate(2, (int) AudioConfig.sampleRate, TileSize.TILE_MEDIUM, ModeRegistry.MODE_DEFAULT, VOICE_BYTES, 1.0F, 0);
            }
            // Example: 255 gives full volume 1.0, 128 gives about 0.502, and 0 silences the
            // output.
            gain = i / 255.0F;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.p(" + ')');
        }
    }

    /**
     * Pops a string from the object stack and drops its last character when readIntArrayOperand
     * returns non-null. It stores what buildArgs makes of the string as the slot's scriptHandler
     * and marks the slot decoded.
     */
    static final void readLabel(SlotTable sprite,
                                EntryTable table,
                                ScriptState state, byte unused) {
        try {
            String string
                = (String) state
                               .objectStack[(state.mark -= 306091383) * -644688825];
            if (PlacementMode.readIntArrayOperand(string, state, (byte) -6) != null)
                string = string.substring(0, string.length() - 1);
            sprite.scriptHandler = ItemDef.buildArgs(string, state, (byte) 20);
            sprite.decodedFlag = true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.li(" + ')');
        }
    }

    /**
     * Start time of the oldest queued buffer: its time minus its channel-0 length in seconds.
     * Example: time 3.0 with 22050 samples at a rate of 22050 gives 2.0. Returns -1.0 when the
     * queue is empty. getLoadFractionChecked does the same with wrapped exceptions.
     */
    synchronized double getLoadFraction() {
        if (count * 1601559809 < 1)
            return -1.0;
        SampleBuffer buffer = (SampleBuffer) entries.first(630775072);
        if (buffer == null)
            return -1.0;
        return (buffer.time
                - (float) buffer.tileMap[0].length / AudioConfig.sampleRate);
    }

    /**
     * Returns a buffer for this instance's channel count and the given length, stamped with time.
     * A cached buffer is taken out of the cache so no two callers hold it, and it keeps whatever
     * samples it had. Otherwise a new zero-filled array is made. fetchEntry and lookupEntry behave
     * the same.
     */
    SampleBuffer getEntry(int length, double time) {
        try {
            // Example: 2 channels and length 1024 give the key 8589935616, that is 2 << 32 plus
            // 1024.
            long key = (long) (capacity * 711984609) << 32 | length;
            SampleBuffer buffer = (SampleBuffer) cache.get(key, (byte) -42);
            if (null != buffer) {
                buffer.time = time;
                cache.remove(key, (byte) 46);
            } else
                buffer = new SampleBuffer
                               (new short[capacity * 711984609][length], time);
            return buffer;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.f(" + ')');
        }
    }

    synchronized double getLoadFractionChecked(int unused) {
        try {
            if (count * 1601559809 < 1)
                return -1.0;
            SampleBuffer buffer = (SampleBuffer) entries.first(-1739807447);
            if (buffer == null)
                return -1.0;
            return (buffer.time
                    - (float) buffer.tileMap[0].length / AudioConfig.sampleRate);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.t(" + ')');
        }
    }

    /**
     * Does nothing; the queue and voice are left as they are, as in setActive, reset, setVisible,
     * stop and onAnimate.
     */
    synchronized void flush(byte unused) {
        try { /* empty */
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.g(" + ')');
        }
    }

    /**
     * Drops the oldest buffers until fewer than MAX_ENTRIES remain, then adds, so the queue never
     * holds more than 100. A full queue loses its oldest unplayed sound. Example: at 100 entries
     * one is dropped, leaving 99, and the add makes 100 again.
     */
    synchronized void addEntry(SampleBuffer buffer, int unused) {
        try {
            while (count * 1601559809 >= MAX_ENTRIES) {
                entries.removeFirst(-2030900305);
                // Lowers count by one for each removed buffer, keeping it equal to the list size.
                count -= -598531327;
            }
            entries.add(buffer, -1897521357);
            count -= 598531327;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.q(" + ')');
        }
    }

    /**
     * Pops one int, passes it to lookupOption.checkValue and pushes the result, so the stack depth
     * ends where it started.
     */
    static final void pushLookupResult(ScriptState state, int unused) {
        try {
            int value
                = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1]
                = ClientSettings.networkSender.lookupOption.checkValue(value, -1766809552);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.auw(" + ')');
        }
    }

    /** The engine voice the samples are handed to (onPrepare), and their volume. */
    Object voice;
    float gain;
    static final int VOICE_BYTES = 32768;
    /** With no sound line, the wall-clock time (ms) the sound's time 0 stands for (onTick). */
    long clockStart;

    /**
     * Hands the voice the queued buffers it has room for, oldest first, as interleaved 16-bit
     * little-endian stereo (a mono buffer on both channels) at the prepared volume; a handed
     * buffer leaves the queue, so the queue holds what is not yet played. With no sound line
     * (the voice's mixer opened none), no voice is drained, so the buffers leave as their time
     * passes instead.
     */
    public synchronized void onTick(int i) {
        // There is no voice until onPrepare has found an engine. Until then the queue keeps
        // filling, and addEntry drops its oldest buffers.
        if (null == voice) {
            return;
        }
        SampleBuffer buffer;
        if (voice instanceof RingBuffer && !((RingBuffer) voice).owner.opened) {
            // Chosen: with no sound line the engine's mixer drains no voice, so the sound is let go
            // as the wall clock passes it (from the first buffer's start), and the video, timed by
            // its sound, keeps its pace and ends.
            while (null != (buffer = (SampleBuffer) entries.first(0))) {
                // Start of the buffer in seconds: its end time minus its sample count over the
                // rate.
                double start = buffer.time - buffer.tileMap[0].length / AudioConfig.sampleRate;
                // Zero means unset, so the first buffer seen fixes the clock so that the current
                // time matches its start. Example: a start of 2.0 s at wall time T makes
                // clockStart T minus 2000 ms, and a buffer starting at 2.5 s is let go 500 ms
                // later.
                if (0L == clockStart) {
                    clockStart = System.currentTimeMillis() - (long) (1000.0 * start);
                }
                // A buffer is let go once the clock reaches its start, not its end. The loop stops
                // at the first buffer still ahead, so the later ones wait behind it.
                if (1000.0 * start > System.currentTimeMillis() - clockStart) {
                    return;
                }
                entries.removeFirst(0);
                count -= -598531327;
            }
            return;
        }
        while (null != (buffer = (SampleBuffer) entries.first(0))) {
            int length = buffer.tileMap[0].length;
            // Each sample frame takes 4 bytes, two channels of 16 bits. A buffer is written only
            // whole, so when the voice reports less room than that it stays queued for a later
            // tick. Example: 1024 samples need 4096 bytes.
            if (EngineManager.engine.getIndex(voice, (short) 0) < 4 * length) {
                return;
            }
            byte[] bytes = new byte[4 * length];
            for (int sample = 0; sample < length; sample++) {
                for (int channel = 0; channel < 2; channel++) {
                    // Math.min maps channel 1 of a mono buffer onto its channel 0, so both outputs
                    // carry the same samples, and channels past the second are not played. The
                    // value is not clamped; with gain at most 1.0 it stays in 16-bit range.
                    int value = (int) (gain * buffer.tileMap[Math.min(channel, buffer.tileMap.length - 1)][sample]);
                    // Low byte first, then high byte, which is little-endian. Example: -2 gives
                    // 0xFE and then 0xFF.
                    bytes[4 * sample + 2 * channel] = (byte) value;
                    bytes[4 * sample + 2 * channel + 1] = (byte) (value >> 8);
                }
            }
            EngineManager.engine.writeBlock(voice, bytes, 0, bytes.length, 0);
            // The buffer leaves the queue only after its bytes have been handed to writeBlock.
            entries.removeFirst(0);
            count -= -598531327;
        }
    }

    synchronized int getCountValue() {
        return count * 1601559809;
    }

    SampleBuffer fetchEntry(int length, double time) {
        long key = (long) (capacity * 711984609) << 32 | length;
        SampleBuffer buffer = (SampleBuffer) cache.get(key, (byte) -82);
        if (null != buffer) {
            buffer.time = time;
            cache.remove(key, (byte) 110);
        } else
            buffer
                = new SampleBuffer(new short[capacity * 711984609][length], time);
        return buffer;
    }

    SampleBuffer lookupEntry(int length, double time) {
        long key = (long) (capacity * 711984609) << 32 | length;
        SampleBuffer buffer = (SampleBuffer) cache.get(key, (byte) -58);
        if (null != buffer) {
            buffer.time = time;
            cache.remove(key, (byte) 79);
        } else
            buffer
                = new SampleBuffer(new short[capacity * 711984609][length], time);
        return buffer;
    }

    public void onAnimate(int i) {
    }

    /**
     * Same cap and drop rule as addEntry, without the wrapper.
     */
    synchronized void insertEntry(SampleBuffer buffer) {
        while (count * 1601559809 >= MAX_ENTRIES) {
            entries.removeFirst(-1964906517);
            count -= -598531327;
        }
        entries.add(buffer, -1897521357);
        count -= 598531327;
    }

    ModelCache(int capacity) {
        try {
            entries = new NodeList2();
            // Zero needs no key, since it reads back as zero.
            count = 0;
            this.capacity = capacity * 620428833;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.<init>(" + ')');
        }
    }

    synchronized void reset() {
    }

    synchronized void setActive(boolean bool, int unused) {
        try { /* empty */
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.o(" + ')');
        }
    }

    synchronized void setVisible(boolean bool) {
    }

    /**
     * Pops a kind id and gives the scene camera a primary controller of that kind (FieldType), as
     * the camera's update block does; ProximityEvaluator's op is its pair for the secondary kind.
     */
    static final void setCameraControllerKind(ScriptState state, int unused)
        throws TextComparator {
        try {
            int kindId
                = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            AnimatedSprite.sharedInstance
                .applyTarget(FieldType.fromId(kindId, 2062166095),
                   true, 2092693833);
            client.interfacesChanged = true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.aja(" + ')');
        }
    }

    /**
     * Picks one of nine colour tags from otherLevel minus level. The bands below zero are under
     * -9, -9 to -7, -6 to -4 and -3 to -1. Then comes exactly zero, and the bands above are 1 to
     * 3, 4 to 6, 7 to 9 and over 9. Checks run from the far negative end, then from the far
     * positive end. Example: level 50 and other 44 give -6, which fails < -6 and passes < -3.
     */
    static String getDeltaColor(int level, int otherLevel, int unused) {
        try {
            otherLevel -= level;
            if (otherLevel < -9)
                return LinkedNode3.colorTag(16711680, 512245426);
            if (otherLevel < -6)
                return LinkedNode3.colorTag(16723968, -726067435);
            if (otherLevel < -3)
                return LinkedNode3.colorTag(16740352, 234219049);
            if (otherLevel < 0)
                return LinkedNode3.colorTag(16756736, -198055700);
            if (otherLevel > 9)
                return LinkedNode3.colorTag(65280, -1668015398);
            if (otherLevel > 6)
                return LinkedNode3.colorTag(4259584, -1820812839);
            if (otherLevel > 3)
                return LinkedNode3.colorTag(8453888, -21573362);
            if (otherLevel > 0)
                return LinkedNode3.colorTag(12648192, -1992361081);
            return LinkedNode3.colorTag(16776960, -443502233);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.ba(" + ')');
        }
    }

    static {
        // Created once with the class; being static, it is shared by every instance.
        cache = new TimedCache(64, ToggleMode.ZERO);
    }

    /**
     * Decodes length bytes from offset into a string. The char array is sized to length, which
     * suffices because each char consumes at least one byte. A lead byte whose continuation bytes
     * are missing or wrong gives one U+FFFD and uses up only the lead. The next byte is then read
     * as a fresh lead.
     */
    public static String decodeUtf8
        (byte[] bytes, int offset, int length, int dummy) {
        try {
            char[] result = new char[length];
            int resultLen = 0;
            int readPos = offset;
            int readPosEnd = offset + length;
            // NUL, malformed, overlong and four-byte sequences decode to U+FFFD
            while (readPos < readPosEnd) {
                int byte0 = bytes[readPos++] & 255;
                int unicode;
                if (byte0 < 128) {
                    if (byte0 == 0) {
                        unicode = 65533;
                    } else {
                        unicode = byte0;
                    }
                } else if (byte0 < 192) {
                    unicode = 65533;
                } else if (byte0 < 224) {
                    if (readPos < readPosEnd
                        && (bytes[readPos] & 192) == 128) {
                        // Example: C3 A9 gives (3 << 6) | 0x29 = 0xE9, é. C1 81 gives 0x41, below
                        // 128, so it is replaced.
                        unicode = (byte0 & 31) << 6 | bytes[readPos++] & 63;
                        if (unicode < 128) {
                            unicode = 65533;
                        }
                    } else {
                        unicode = 65533;
                    }
                } else if (byte0 < 240) {
                    if (1 + readPos < readPosEnd && 128 == (bytes[readPos]
                                                            & 192)
                        && 128 == (bytes[readPos + 1] & 192)) {
                        unicode
                            = (byte0 & 15) << 12 | (bytes[readPos++] & 63) << 6
                              | bytes[readPos++] & 63;
                        // Three-byte results below 0x800 fit in fewer bytes and are replaced.
                        if (unicode < 2048) {
                            unicode = 65533;
                        }
                    } else {
                        unicode = 65533;
                    }
                } else if (byte0 < 248) {
                    if (readPos + 2 < readPosEnd
                        && 128 == (bytes[readPos] & 192)
                        && 128 == (bytes[readPos + 1] & 192)
                        && 128 == (bytes[readPos + 2] & 192)) {
                        int codepoint = (byte0 & 7) << 18
                            | (bytes[readPos++] & 63) << 12
                            | (bytes[readPos++] & 63) << 6
                            | bytes[readPos++] & 63;
                        if (codepoint < 65536 || codepoint > 1114111) {
                            unicode = 65533;
                        } else {
                            unicode = 65533;
                        }
                    } else {
                        unicode = 65533;
                    }
                } else {
                    unicode = 65533;
                }
                // resultLen falls short of length whenever multi-byte sequences appear, and the
                // string is cut to it.
                result[resultLen++] = (char) unicode;
            }
            return new String(result, 0, resultLen);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.f(" + ')');
        }
    }

    /**
     * Advances the int stack by one slot and writes fieldOption's value on top, popping nothing.
     */
    static final void pushStringField
        (ScriptState state, int unused) {
        try {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1]
                = ClientSettings.networkSender.fieldOption.readValue(-197316260);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amg.apu(" + ')');
        }
    }

    synchronized void stop() {
    }
}
