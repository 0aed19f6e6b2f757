/*
 * Runs a sound output backend: at construction it builds a pool of SoundPlayer voices for each
 * UpdateMode and two SoundMixers at 44100 and 22050, then starts a mix thread and a stream thread
 * at top priority. Stream buffers are RingBuffers created against the mixer whose rate is nearest
 * the requested one and registered with the buffer's owner. After that they are written into,
 * measured and removed only while holding that owner's lock. Voices are claimed from a pool under
 * the voicePools lock, and setMode and flush finish voices whose volume went negative. The three
 * shutdown methods finish every busy voice, poll until all are idle, then set stopping and join
 * both threads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AudioEngine extends CacheProvider {
    /**
     * Set to true only by setFlag, clearAll and close, after every voice is idle; volatile so the
     * write is seen by any other thread that reads it.
     */
    volatile boolean stopping;
    Thread mixThread;
    Thread streamThread;
    /**
     * Ordered high rate first; findNearestMixer keeps the earlier mixer on a tie, so this order
     * decides ties.
     */
    List<SoundMixer> mixers;
    Runnable streamTask;
    Runnable mixTask;

    /**
     * Maps each UpdateMode to a fixed-size SoundPlayer array. The map object itself is the lock
     * that the claim and shutdown methods take, so it must stay the same instance.
     */
    HashMap voicePools;
    /**
     * Handed out by every cache getter; setMode and flush tick it when it is set.
     */
    ObjectCache audioOutput;
    static final float scaleFactor = 2.0F;
    public static DeviceHandle deviceHandle;
    static ItemDispatcher sharedState;
    public static int instanceCount;

    public AudioEngine(final LevelTable2 ringDivisions) {
        try {
            stopping = false;
            mixers = new ArrayList();
            streamTask = new TickRunner(this);
            mixTask = new PollTask(this);
            audioOutput = new ObjectCache(this);
            voicePools = new HashMap();
            // One array per level: the map's value is unboxed to the array length, e.g. a level
            // mapped to 4 yields four slots, all still null at this point.
            for (final UpdateMode mode : (Set<UpdateMode>) ringDivisions.levels.keySet()) {
                voicePools.put(mode, new SoundPlayer[(int) ringDivisions.levels.get(mode)]);
            }
            // Fills every slot so later code can call methods on any entry without null checks;
            // each player gets its own listener instance.
            for (final UpdateMode mode2 : (Set<UpdateMode>) voicePools.keySet()) {
                final SoundPlayer[] group = (SoundPlayer[]) voicePools.get(mode2);
                for (int i = 0; i < group.length; ++i) {
                    final EntityControl listener = new ScaledEntityControl(2.0f);
                    listener.addEffect(0, TileSize.TILE_MEDIUM, ModeRegistry.MODE_DEFAULT, 2);
                    group[i] = new SoundPlayer(mode2, 8192, 3, listener, this);
                }
            }
            final SoundMixer high = new SoundMixer(this, 44100.0f, 32768);
            // The output rate the Vorbis streams resample to (VorbisStreamDecoder): the first
            // mixer's, the one findNearestMixer prefers and whose rate AudioConfig times them by.
            ConstantsHolder.sharedValue = (int) high.sampleRate;
            final SoundMixer low = new SoundMixer(this, 22050.0f, 16384);
            mixers.add(high);
            mixers.add(low);
            // Threads are created and started only after pools, mixers and cache exist, since both
            // tasks were given this before those fields were filled.
            mixThread = new Thread(mixTask);
            streamThread = new Thread(streamTask);
            // 10 is Thread.MAX_PRIORITY.
            mixThread.setPriority(10);
            streamThread.setPriority(10);
            mixThread.start();
            streamThread.start();
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.<init>(" + ')');
        }
    }

    /**
     * The argument is not read; returns the field itself, so a caller that locks the result shares
     * the lock used by openSized, lookup and openHandle.
     */
    HashMap getVoicePools(final int n) {
        try {
            return voicePools;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.ab(" + ')');
        }
    }

    @Override
    public int getIndex(final Object o, final short n) {
        try {
            // Any object that is not a RingBuffer, null included, counts as 0.
            if (null != o && o instanceof RingBuffer) {
                final RingBuffer ringBuffer = (RingBuffer) o;
                // Read under the owner's lock, the same one held while the buffer was registered
                // and while bytes are written into it.
                synchronized (ringBuffer.owner) {
                    return ringBuffer.getRemaining(32206028);
                }
            }
            return 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.t(" + ')');
        }
    }

    @Override
    public Object allocate(final int n, int n2, final TileSize pixelFormat, final ModeRegistry kind, final int n3, final float n4, final int n5) {
        try {
            // Requested rate is n2 scaled by n4, e.g. 22050 * 2.0 = 44100, which selects the 44100
            // mixer exactly.
            final float n6 = n2 * n4;
            final SoundMixer nearestMixerRate = this.findNearestMixer(n6, -483099381);
            // Values below 2 are raised to 2, so 0 or 1 become 2; larger values pass unchanged.
            final int n7 = (n < 2) ? 2 : n;
            final int n8 = 1751341147 * pixelFormat.size;
            // b is true only for the medium and small tile sizes, b2 only for MODE_NORMAL; both go
            // to the RingBuffer as they are.
            final boolean b = pixelFormat == TileSize.TILE_MEDIUM || pixelFormat == TileSize.TILE_SMALL;
            final boolean b2 = ModeRegistry.MODE_NORMAL == kind;
            final RingBuffer j = new RingBuffer(this, nearestMixerRate, n3, n6, n8, n7, b, b2);
            // Registration runs under the owner's lock so no other buffer call on the same owner
            // runs in the middle of the add.
            synchronized (j.owner) {
                j.owner.addBuffer(j, -1209276063);
            }
            return j;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.w(" + ')');
        }
    }

    @Override
    public SoundPlayer openSized(final UpdateMode key, final int n) {
        try {
            // Check and claim run under the voicePools lock, as in lookup, openHandle and the
            // shutdown methods, so these calls do not interleave on one pool. The int argument is
            // not read.
            synchronized (voicePools) {
                final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
                // A mode with no pool gives null, as does a pool whose players are all outside
                // KIND_1.
                if (null == array) {
                    return null;
                }
                for (int i = 0; i < array.length; ++i) {
                    final SoundPlayer soundPlayer = array[i];
                    // The first player in KIND_1, scanning from index 0, is taken; stopFade is
                    // called on it before it is returned.
                    if (soundPlayer.getState((byte) (-100)) == ObjectKind.KIND_1) {
                        soundPlayer.stopFade(198618557);
                        return soundPlayer;
                    }
                }
                return null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.g(" + ')');
        }
    }

    @Override
    public void readBlock(final Object o, final byte[] array, final int n, final int n2) {
        // Null and non-RingBuffer objects are ignored without error. Like writeBlock, this passes
        // the bytes to writeBytesChecked under the owner's lock.
        if (null != o && o instanceof RingBuffer) {
            final RingBuffer ringBuffer = (RingBuffer) o;
            synchronized (ringBuffer.owner) {
                ringBuffer.writeBytesChecked(array, n, n2, (byte) (-23));
            }
        }
    }

    @Override
    public void writeBlock(final Object o, final byte[] array, final int n, final int n2, final int n3) {
        try {
            // n3 is not read; the array, offset argument and length argument go to
            // writeBytesChecked.
            if (null != o && o instanceof RingBuffer) {
                final RingBuffer ringBuffer = (RingBuffer) o;
                synchronized (ringBuffer.owner) {
                    ringBuffer.writeBytesChecked(array, n, n2, (byte) (-38));
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.q(" + ')');
        }
    }

    @Override
    public void setMode(final byte b) {
        try {
            // b is not read. The cache is ticked before any voice pool is examined.
            if (audioOutput != null) {
                audioOutput.tickAll(-828847465);
            }
            // Persistent pools skip the resume and re-sort below but still get both finish passes.
            for (final UpdateMode key : (Set<UpdateMode>) voicePools.keySet()) {
                final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
                if (!key.persistent) {
                    boolean b2 = false;
                    for (int i = 0; i < array.length; ++i) {
                        // Every player gets resumeSlots; the sort runs only if at least one
                        // reports isMuted, and it reorders the pool array in place, which changes
                        // which index the claim methods reach first.
                        array[i].resumeSlots((short) 13266);
                        b2 |= array[i].isMuted((byte) (-58));
                    }
                    if (b2) {
                        Arrays.sort(array, new YComparator(this));
                    }
                }
                final int n = 6;
                boolean b3 = false;
                // The scan reads array[j] before testing j, so it relies on each pool holding at
                // least one player.
                int j = array.length - 1;
                // finish players with a negative volume, scanning from the end
                while (!b3) {
                    final float volume = array[j].getVolume((byte) 0);
                    final ObjectKind state = array[j].getState((byte) (-43));
                    // A player with negative volume is finished only in KIND_3, KIND_4 or KIND_5;
                    // the first non-negative volume ends the scan.
                    if (volume < 0.0f) {
                        if (ObjectKind.KIND_5 == state || state == ObjectKind.KIND_3 || ObjectKind.KIND_4 == state) {
                            array[j].finish((byte) 14);
                        }
                    } else {
                        b3 = true;
                    }
                    if (--j < 0) {
                        b3 = true;
                    }
                }
                // With n = 6 this checks at most down to index array.length - 6. E.g. 10 players
                // where 9 and 8 have negative volume and 7 not leave j = 6 after the decrement, so
                // this loop checks 6, 5 and 4 and stops below 10 - 6 = 4; only KIND_5 players are
                // finished here.
                for (; j >= 0 && j >= array.length - n; --j) {
                    if (array[j].getState((byte) (-67)) == ObjectKind.KIND_5) {
                        array[j].finish((byte) 76);
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.p(" + ')');
        }
    }

    @Override
    public Object acquireShared(final int n, int n2, final TileSize pixelFormat, final ModeRegistry kind, final int n3, final float n4) {
        // Same steps as allocate without the error wrapping; the buffer is returned while the
        // owner's lock is still held.
        final float n5 = n2 * n4;
        final SoundMixer nearestMixerRate = this.findNearestMixer(n5, 1592263140);
        final int n6 = (n < 2) ? 2 : n;
        final int n7 = 1751341147 * pixelFormat.size;
        final boolean b = pixelFormat == TileSize.TILE_MEDIUM || pixelFormat == TileSize.TILE_SMALL;
        final boolean b2 = ModeRegistry.MODE_NORMAL == kind;
        final RingBuffer j = new RingBuffer(this, nearestMixerRate, n3, n5, n7, n6, b, b2);
        synchronized (j.owner) {
            j.owner.addBuffer(j, 1070844476);
            return j;
        }
    }

    @Override
    public ObjectCache getCache(final int n) {
        try {
            return audioOutput;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.z(" + ')');
        }
    }

    @Override
    public void setFlag(final short n) {
        try {
            // Same shutdown sequence as clearAll and close; n is not read. The first pass, under
            // the pool lock, finishes and stops every player not in KIND_1.
            final HashMap voicePools = this.getVoicePools(-97208584);
            synchronized (voicePools) {
                for (final UpdateMode key : (Set<UpdateMode>) voicePools.keySet()) {
                    final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
                    for (int i = 0; i < array.length; ++i) {
                        if (array[i].getState((byte) (-62)) != ObjectKind.KIND_1) {
                            array[i].finish((byte) 31);
                            array[i].stop((byte) 78);
                        }
                    }
                }
            }
            // wait until every player is idle
            boolean b = false;
            // Each pass holds the lock only while checking, then sleeps 10 ticks outside it, so
            // claim methods on other threads can still get the lock. Players not yet in KIND_1 get
            // resumeSlots on every pass; the loop ends only when a whole pass finds all of them in
            // KIND_1, with no timeout.
            while (!b) {
                b = true;
                synchronized (voicePools) {
                    for (final UpdateMode key2 : (Set<UpdateMode>) voicePools.keySet()) {
                        final SoundPlayer[] array2 = (SoundPlayer[]) voicePools.get(key2);
                        for (int j = 0; j < array2.length; ++j) {
                            if (array2[j].getState((byte) (-89)) != ObjectKind.KIND_1) {
                                array2[j].resumeSlots((short) (-16275));
                                b = false;
                            }
                        }
                    }
                }
                ToggleState3.sleepTicks(10L);
            }
            // Set only after all voices are idle; the mix thread is then joined, then the stream
            // thread.
            this.stopping = true;
            try {
                this.mixThread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            try {
                this.streamThread.join();
            } catch (InterruptedException ex2) {
                ex2.printStackTrace();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.m(" + ')');
        }
    }

    @Override
    public void flush() {
        if (audioOutput != null) {
            audioOutput.tickAll(-828847465);
        }
        for (final UpdateMode key : (Set<UpdateMode>) voicePools.keySet()) {
            final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
            if (!key.persistent) {
                boolean b = false;
                for (int i = 0; i < array.length; ++i) {
                    array[i].resumeSlots((short) (-1602));
                    b |= array[i].isMuted((byte) (-71));
                }
                if (b) {
                    Arrays.sort(array, new YComparator(this));
                }
            }
            final int n = 6;
            boolean b2 = false;
            int j = array.length - 1;
            while (!b2) {
                final float volume = array[j].getVolume((byte) 0);
                final ObjectKind state = array[j].getState((byte) (-27));
                if (volume < 0.0f) {
                    if (ObjectKind.KIND_5 == state || state == ObjectKind.KIND_3 || ObjectKind.KIND_4 == state) {
                        array[j].finish((byte) 44);
                    }
                } else {
                    b2 = true;
                }
                if (--j < 0) {
                    b2 = true;
                }
            }
            for (; j >= 0 && j >= array.length - n; --j) {
                if (array[j].getState((byte) (-37)) == ObjectKind.KIND_5) {
                    array[j].finish((byte) 8);
                }
            }
        }
    }

    @Override
    public int countOf(final Object o) {
        // getIndex, countOf, sizeOf and lengthOf all return getRemaining under the owner's lock,
        // or 0 for anything that is not a RingBuffer.
        if (null != o && o instanceof RingBuffer) {
            final RingBuffer ringBuffer = (RingBuffer) o;
            synchronized (ringBuffer.owner) {
                return ringBuffer.getRemaining(1803083688);
            }
        }
        return 0;
    }

    @Override
    public int sizeOf(final Object o) {
        if (null != o && o instanceof RingBuffer) {
            final RingBuffer ringBuffer = (RingBuffer) o;
            synchronized (ringBuffer.owner) {
                return ringBuffer.getRemaining(1239194321);
            }
        }
        return 0;
    }

    @Override
    public ObjectCache getPrimaryCache() {
        // All five cache getters return the same audioOutput.
        return audioOutput;
    }

    @Override
    public Object acquire(final int n, int n2, final TileSize pixelFormat, final ModeRegistry kind, final int n3, final float n4) {
        final float n5 = n2 * n4;
        final SoundMixer nearestMixerRate = this.findNearestMixer(n5, 506042919);
        final int n6 = (n < 2) ? 2 : n;
        final int n7 = 1751341147 * pixelFormat.size;
        final boolean b = pixelFormat == TileSize.TILE_MEDIUM || pixelFormat == TileSize.TILE_SMALL;
        final boolean b2 = ModeRegistry.MODE_NORMAL == kind;
        final RingBuffer j = new RingBuffer(this, nearestMixerRate, n3, n5, n7, n6, b, b2);
        synchronized (j.owner) {
            j.owner.addBuffer(j, -1191109189);
            return j;
        }
    }

    @Override
    public Object acquireBuffered(final int n, int n2, final TileSize pixelFormat, final ModeRegistry kind, final int n3, final float n4) {
        final float n5 = n2 * n4;
        final SoundMixer nearestMixerRate = this.findNearestMixer(n5, 6825771);
        final int n6 = (n < 2) ? 2 : n;
        final int n7 = 1751341147 * pixelFormat.size;
        final boolean b = pixelFormat == TileSize.TILE_MEDIUM || pixelFormat == TileSize.TILE_SMALL;
        final boolean b2 = ModeRegistry.MODE_NORMAL == kind;
        final RingBuffer j = new RingBuffer(this, nearestMixerRate, n3, n5, n7, n6, b, b2);
        synchronized (j.owner) {
            j.owner.addBuffer(j, -845777827);
            return j;
        }
    }

    @Override
    public Object acquireCopy(final int n, int n2, final TileSize pixelFormat, final ModeRegistry kind, final int n3, final float n4) {
        final float n5 = n2 * n4;
        final SoundMixer nearestMixerRate = this.findNearestMixer(n5, 1920240999);
        final int n6 = (n < 2) ? 2 : n;
        final int n7 = 1751341147 * pixelFormat.size;
        final boolean b = pixelFormat == TileSize.TILE_MEDIUM || pixelFormat == TileSize.TILE_SMALL;
        final boolean b2 = ModeRegistry.MODE_NORMAL == kind;
        final RingBuffer j = new RingBuffer(this, nearestMixerRate, n3, n5, n7, n6, b, b2);
        synchronized (j.owner) {
            j.owner.addBuffer(j, -910171998);
            return j;
        }
    }

    SoundMixer findNearestMixer(final float n, final int n2) {
        try {
            // n3 starts negative so the first mixer is always taken; after that only a strictly
            // smaller distance replaces it. With 44100 and 22050, a request of 32000 picks 22050
            // (9950 against 12100), while 33075, 11025 from both, keeps 44100. Returns null only
            // if mixers is empty; n2 is not read.
            float n3 = -1.0f;
            float n4 = Float.MAX_VALUE;
            SoundMixer soundMixer = null;
            for (final SoundMixer soundMixer2 : (List<SoundMixer>) mixers) {
                final float sampleRate = soundMixer2.sampleRate;
                final float abs = Math.abs(sampleRate - n);
                if ((n3 < 0.0f || abs < n4)) {
                    n3 = sampleRate;
                    n4 = abs;
                    soundMixer = soundMixer2;
                }
            }
            return soundMixer;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.as(" + ')');
        }
    }

    @Override
    public void discard(final Object o) {
        // Unregisters the buffer from its owner under that owner's lock; release and setSlot do
        // the same. Non-RingBuffers are ignored.
        if (null != o && o instanceof RingBuffer) {
            final RingBuffer ringBuffer = (RingBuffer) o;
            synchronized (ringBuffer.owner) {
                ringBuffer.owner.removeBuffer(ringBuffer, (short) 128);
            }
        }
    }

    @Override
    public void release(final Object o) {
        if (null != o && o instanceof RingBuffer) {
            final RingBuffer ringBuffer = (RingBuffer) o;
            synchronized (ringBuffer.owner) {
                ringBuffer.owner.removeBuffer(ringBuffer, (short) 128);
            }
        }
    }

    HashMap getVoiceMap() {
        // Returns the live map, as getVoicePools does.
        return voicePools;
    }

    @Override
    public void clearAll() {
        // Same sequence as setFlag and close: finish and stop busy players, wait until all are in
        // KIND_1, then set stopping and join both threads.
        final HashMap voicePools = this.getVoicePools(-97208584);
        synchronized (voicePools) {
            for (final UpdateMode key : (Set<UpdateMode>) voicePools.keySet()) {
                final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
                for (int i = 0; i < array.length; ++i) {
                    if (array[i].getState((byte) (-53)) != ObjectKind.KIND_1) {
                        array[i].finish((byte) 19);
                        array[i].stop((byte) 77);
                    }
                }
            }
        }
        boolean b = false;
        while (!b) {
            b = true;
            synchronized (voicePools) {
                for (final UpdateMode key2 : (Set<UpdateMode>) voicePools.keySet()) {
                    final SoundPlayer[] array2 = (SoundPlayer[]) voicePools.get(key2);
                    for (int j = 0; j < array2.length; ++j) {
                        if (array2[j].getState((byte) (-28)) != ObjectKind.KIND_1) {
                            array2[j].resumeSlots((short) (-1110));
                            b = false;
                        }
                    }
                }
            }
            ToggleState3.sleepTicks(10L);
        }
        this.stopping = true;
        try {
            this.mixThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        try {
            this.streamThread.join();
        } catch (InterruptedException ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    public SoundPlayer lookup(final UpdateMode key) {
        synchronized (voicePools) {
            final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
            if (null == array) {
                return null;
            }
            for (int i = 0; i < array.length; ++i) {
                final SoundPlayer soundPlayer = array[i];
                if (soundPlayer.getState((byte) (-76)) == ObjectKind.KIND_1) {
                    soundPlayer.stopFade(579935155);
                    return soundPlayer;
                }
            }
            return null;
        }
    }

    @Override
    Object unloadEntry(final FloatTween baseWidget) {
        // Returns null for every entry; loadEntry does the same.
        return null;
    }

    @Override
    public ObjectCache getBackCache() {
        return audioOutput;
    }

    @Override
    Object loadEntry(final FloatTween o, final short n) {
        try {
            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.o(" + ')');
        }
    }

    @Override
    public ObjectCache getMainCache() {
        return audioOutput;
    }

    @Override
    public ObjectCache getTempCache() {
        return audioOutput;
    }

    @Override
    public void setSlot(final Object o, final int n) {
        try {
            if (null != o && o instanceof RingBuffer) {
                final RingBuffer ringBuffer = (RingBuffer) o;
                synchronized (ringBuffer.owner) {
                    ringBuffer.owner.removeBuffer(ringBuffer, (short) 128);
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.f(" + ')');
        }
    }

    @Override
    public SoundPlayer openHandle(final UpdateMode key) {
        synchronized (voicePools) {
            final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
            if (null == array) {
                return null;
            }
            for (int i = 0; i < array.length; ++i) {
                final SoundPlayer soundPlayer = array[i];
                if (soundPlayer.getState((byte) (-27)) == ObjectKind.KIND_1) {
                    soundPlayer.stopFade(368401514);
                    return soundPlayer;
                }
            }
            return null;
        }
    }

    @Override
    public void close() {
        final HashMap voicePools = this.getVoicePools(-97208584);
        synchronized (voicePools) {
            for (final UpdateMode key : (Set<UpdateMode>) voicePools.keySet()) {
                final SoundPlayer[] array = (SoundPlayer[]) voicePools.get(key);
                for (int i = 0; i < array.length; ++i) {
                    if (array[i].getState((byte) (-88)) != ObjectKind.KIND_1) {
                        array[i].finish((byte) 122);
                        array[i].stop((byte) 102);
                    }
                }
            }
        }
        boolean b = false;
        while (!b) {
            b = true;
            synchronized (voicePools) {
                for (final UpdateMode key2 : (Set<UpdateMode>) voicePools.keySet()) {
                    final SoundPlayer[] array2 = (SoundPlayer[]) voicePools.get(key2);
                    for (int j = 0; j < array2.length; ++j) {
                        if (array2[j].getState((byte) (-37)) != ObjectKind.KIND_1) {
                            array2[j].resumeSlots((short) 13227);
                            b = false;
                        }
                    }
                }
            }
            ToggleState3.sleepTicks(10L);
        }
        this.stopping = true;
        try {
            this.mixThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        try {
            this.streamThread.join();
        } catch (InterruptedException ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    public int lengthOf(final Object o) {
        if (null != o && o instanceof RingBuffer) {
            final RingBuffer ringBuffer = (RingBuffer) o;
            synchronized (ringBuffer.owner) {
                return ringBuffer.getRemaining(-1381926762);
            }
        }
        return 0;
    }

    /**
     * Same nearest-rate search as findNearestMixer, without the error wrapping or the extra int
     * argument.
     */
    SoundMixer findNearestMixerRate(final float n) {
        float n2 = -1.0f;
        float n3 = Float.MAX_VALUE;
        SoundMixer soundMixer = null;
        for (final SoundMixer soundMixer2 : (List<SoundMixer>) mixers) {
            final float sampleRate = soundMixer2.sampleRate;
            final float abs = Math.abs(sampleRate - n);
            if ((n2 < 0.0f || abs < n3)) {
                n2 = sampleRate;
                n3 = abs;
                soundMixer = soundMixer2;
            }
        }
        return soundMixer;
    }

    public static void initDevice(final int n) {
        try {
            // n is not read; a RuntimeException from the initialization is rethrown wrapped.
            DeviceSupport.initialize();
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.w(" + ')');
        }
    }

    static final void executeOp(final ScriptState state, final int n) {
        try {
            // Takes a TileLocation from the object stack, decodes it into a TileCoord and stores
            // its packed value in the int stack. The compound assignments move mark and
            // stackPointer while the indices are computed, before decodePosition or packedValue
            // runs, so both counters stay moved even if either call throws.
            final TileCoord coord = new TileCoord();
            coord.decodePosition((TileLocation) state.objectStack[(state.mark -= 306091383) * -644688825], (byte) (-75));
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = coord.packedValue((byte) 98);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aeh.vr(" + ')');
        }
    }

    /**
     * A step of LoadTracker.clearCachedClient (the renderer is replaced). Chosen (the tree holds no
     * body): the machine description the loader's renderer choice reads (deviceHandle, made at the
     * loader's definition stage) is read again.
     */
    public static void resetAudio(int guard) {
        // Replaces the handle only when one already exists; while deviceHandle is null nothing is
        // created. guard is not read.
        if (null != deviceHandle) {
            deviceHandle = new DeviceHandle(true);
        }
    }
}
