/*
 * Keeps a pool of SoundPlayer objects for each UpdateMode, builds them once in the constructor
 * from a level table, and starts two low-priority worker threads that are given this object.
 * Callers claim a player by scanning a mode's pool, under the map's monitor, for the first one in
 * state KIND_1. flush and setMode age the pools by sorting them and finishing players according to
 * volume and state. close, clearAll and setFlag bring every player back to KIND_1, then set
 * stopRequested and join both threads. All cache getters share one ObjectCache, and four rate
 * methods share one timestamp, so each call resets the baseline for the others; two static helpers
 * build a full-screen Frame and count matching inventory entries.
 */
package unnamed;

import java.awt.Frame;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ThreadedRenderer extends CacheProvider {
    /**
     * Volatile, so the true written by the shutdown methods just before the joins is seen by other
     * threads without a lock; it stays false from construction until then.
     */
    volatile boolean stopRequested;
    Runnable updateTask;
    /**
     * The only ObjectCache this renderer exposes: getBackCache, getCache, getTempCache,
     * getPrimaryCache and getMainCache all return this same instance, and flush and setMode tick
     * it when it is non-null.
     */
    ObjectCache graphicsBuffer;
    static final float DEFAULT_SCALE = 2.0F;
    Thread renderThread;
    Thread updateThread;
    /**
     * Never holds a raw clock reading: every write multiplies by 7774307537883952465L and every
     * read multiplies by 1901295225947386801L before use, so any new access must keep that same
     * pairing or the computed difference will be wrong.
     */
    long lastFrameTime;
    /**
     * Maps each UpdateMode to a fixed-length SoundPlayer array filled in the constructor. The
     * map's own monitor is the lock both for claiming players and for the shutdown scans. The
     * arrays are only reordered in place by flush and setMode and are never replaced.
     */
    HashMap poolsByKey;
    Runnable renderTask;

    /**
     * Returns the first player in this mode's pool whose state is KIND_1, after calling stopFade
     * on it, or null when the mode has no pool or no player is in that state. The test and the
     * stopFade call sit in one synchronized block, so concurrent calls of this, openSized or
     * openHandle cannot interleave between them. Example: if index 0 is in another state and
     * indexes 1 and 2 are KIND_1, index 1 is returned.
     */
    @Override
    public SoundPlayer lookup(UpdateMode mode) {
        synchronized (this.poolsByKey) {
            SoundPlayer[] players = (SoundPlayer[]) this.poolsByKey.get(mode);
            if (players == null) {
                return null;
            } else {
                for (int i = 0; i < players.length; ++i) {
                    SoundPlayer player = players[i];
                    if (player.getState((byte) -69) == ObjectKind.KIND_1) {
                        player.stopFade(1605687534);
                        return player;
                    }
                }
                return null;
            }
        }
    }

    /**
     * Pool sizes come from table.levels, whose keys must be UpdateMode and whose values must be
     * Integer counts, or the casts throw. Any RuntimeException is rethrown wrapped by ErrorWrap
     * with a method tag.
     */
    public ThreadedRenderer(LevelTable2 table) {
        try {
            this.stopRequested = false;
            // Seeds the timestamp with the same multiplier the rate methods use, so the first rate
            // call measures from construction.
            this.lastFrameTime = Clock.getTimeWithOffset(-1525103503) * 7774307537883952465L;
            this.updateTask = new UpdateTask(this);
            this.renderTask = new PollingTask(this);
            this.graphicsBuffer = new ObjectCache(this);
            this.poolsByKey = new HashMap();
            Iterator keyIt = table.levels.keySet().iterator();

            UpdateMode mode;
            SoundPlayer[] players;
            // First pass only allocates the arrays: a count of 4 gives four null slots, which the
            // second pass below fills.
            while (keyIt.hasNext()) {
                mode = (UpdateMode) keyIt.next();
                this.poolsByKey.put(mode, new SoundPlayer[((Integer) table.levels.get(mode)).intValue()]);
            }

            keyIt = this.poolsByKey.keySet().iterator();

            while (keyIt.hasNext()) {
                mode = (UpdateMode) keyIt.next();
                players = (SoundPlayer[]) this.poolsByKey.get(mode);

                for (int i = 0; i < players.length; ++i) {
                    // Each player gets its own control object, built with scale 2.0F and one
                    // effect, plus the arguments 32768 and 3 and a back-reference to this
                    // renderer.
                    ScaledEntityControl control = new ScaledEntityControl(2.0F);
                    control.addEffect(0, TileSize.TILE_MEDIUM, ModeRegistry.MODE_DEFAULT, 2);
                    players[i] = new SoundPlayer(mode, 32768, 3, control, this);
                }
            }

            // Threads are created and started only after every pool is filled; Thread.start makes
            // all the writes above visible to the new threads, so tasks holding this see complete
            // pools. Priority 1 equals Thread.MIN_PRIORITY.
            this.renderThread = new Thread(this.renderTask);
            this.updateThread = new Thread(this.updateTask);
            this.renderThread.setPriority(1);
            this.updateThread.setPriority(1);
            this.renderThread.start();
            this.updateThread.start();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.<init>(" + ')');
        }
    }

    /**
     * getPools, getPoolMap, getSlots, getEntries and getPoolsChecked all hand back the same live
     * map, not a copy; the scans in this class that need a lock synchronize on that map.
     */
    HashMap getPools() {
        return this.poolsByKey;
    }

    /**
     * Returns a rate based on the time since the previous call of this method or of sizeOf,
     * countOf or lengthOf. All four share lastFrameTime, so each call restarts the interval for
     * all of them. A difference of 2000 gives 180000 / (2000 / 1000) = 90000, and a difference of
     * 500 gives 360000. A zero difference divides to positive infinity, which the int cast turns
     * into Integer.MAX_VALUE.
     */
    @Override
    public int getIndex(Object handle, short flag) {
        try {
            // rate derived from the time elapsed since the previous call
            long now = Clock.getTimeWithOffset(-386067242);
            long elapsed = now - this.lastFrameTime * 1901295225947386801L;
            float elapsedMillis = (float) elapsed;
            int rate = (int) (180000.0F / (elapsedMillis / 1000.0F));
            // The new timestamp is stored only after the difference is taken, so the next call
            // measures from this moment.
            this.lastFrameTime = now * 7774307537883952465L;
            return rate;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.t(" + ')');
        }
    }

    @Override
    public ObjectCache getBackCache() {
        return this.graphicsBuffer;
    }

    @Override
    public void setSlot(Object handle, int slot) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.f(" + ')');
        }
    }

    @Override
    public void writeBlock(Object handle, byte[] data, int offset, int length, int position) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.q(" + ')');
        }
    }

    /**
     * Same computation as getIndex, without exception wrapping; it reads and advances the same
     * shared timestamp.
     */
    @Override
    public int sizeOf(Object handle) {
        long now = Clock.getTimeWithOffset(1086967758);
        long elapsed = now - this.lastFrameTime * 1901295225947386801L;
        float elapsedMillis = (float) elapsed;
        int rate = (int) (180000.0F / (elapsedMillis / 1000.0F));
        this.lastFrameTime = now * 7774307537883952465L;
        return rate;
    }

    @Override
    Object loadEntry(FloatTween tween, short flag) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.o(" + ')');
        }
    }

    @Override
    public ObjectCache getCache(int index) {
        try {
            return this.graphicsBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.z(" + ')');
        }
    }

    /**
     * Shuts everything down in two phases and blocks until done; close and clearAll run the same
     * steps. Phase one, under the map's lock, calls finish and then stop on every player that is
     * not in KIND_1.
     */
    @Override
    public void setFlag(short flag) {
        try {
            HashMap pools = this.getPoolsChecked((byte) 66);
            SoundPlayer[] players;
            Iterator modeIt;
            SoundPlayer player;
            synchronized (pools) {
                Set keys = pools.keySet();

                for (modeIt = keys.iterator(); modeIt.hasNext(); ) {
                    UpdateMode mode = (UpdateMode) modeIt.next();
                    players = (SoundPlayer[]) pools.get(mode);

                    for (int i = 0; i < players.length; ++i) {
                        player = players[i];
                        if (player.getState((byte) -9) != ObjectKind.KIND_1) {
                            player.finish((byte) 106);
                            player.stop((byte) 40);
                        }
                    }
                }
            }

            // wait until every player is back in the idle state, then stop the worker threads
            while (true) {
                boolean done = true;
                // The lock is taken afresh on each pass and released before sleeping, so lookup
                // and the other claim methods can still get the monitor while players wind down.
                // Each player still outside KIND_1 gets resumeSlots and keeps the loop going.
                synchronized (pools) {
                    Iterator keyIt = pools.keySet().iterator();

                    while (keyIt.hasNext()) {
                        UpdateMode mode = (UpdateMode) keyIt.next();
                        players = (SoundPlayer[]) pools.get(mode);

                        for (int i = 0; i < players.length; ++i) {
                            player = players[i];
                            if (player.getState((byte) 0) != ObjectKind.KIND_1) {
                                player.resumeSlots((short) 884);
                                done = false;
                            }
                        }
                    }
                }

                // The sleep runs on every pass, including the one that finds all players done, so
                // shutdown always costs at least one 10-tick pause.
                ToggleState3.sleepTicks(10L);

                // This is the only exit from the loop, so the method returns only after a pass in
                // which every player reports KIND_1.
                if (done) {
                    this.stopRequested = true;

                    // An interrupt during either join is printed and execution goes on, so the
                    // second join still runs and the method can return while a thread is still
                    // alive.
                    try {
                        this.renderThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        this.updateThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.m(" + ')');
        }
    }

    HashMap getPoolMap() {
        return this.poolsByKey;
    }

    HashMap getSlots() {
        return this.poolsByKey;
    }

    /**
     * Ticks the cache, then re-sorts and trims each pool; setMode runs the same steps inside an
     * ErrorWrap wrapper. Every pool must hold at least one player, because the walk below reads
     * players[length - 1] before any bounds check.
     */
    @Override
    public void flush() {
        if (null != this.graphicsBuffer) {
            this.graphicsBuffer.tickAll(-828847465);
        }

        Iterator modeIt = this.poolsByKey.keySet().iterator();

        while (modeIt.hasNext()) {
            UpdateMode mode = (UpdateMode) modeIt.next();
            SoundPlayer[] players = (SoundPlayer[]) this.poolsByKey.get(mode);

            // Persistent modes skip resumeSlots and the sort but still go through the volume walk
            // and the tail check below.
            if (!mode.persistent) {
                boolean muted = false;

                for (int i = 0; i < players.length; ++i) {
                    players[i].resumeSlots((short) -10051);
                    muted |= players[i].isMuted((byte) -51);
                }

                // Sorting happens only when some player reports muted. Arrays.sort reorders the
                // array held in the map, so later lookups scan it in the new order.
                if (muted) {
                    Arrays.sort(players, new DepthComparator(this));
                }
            }

            int tailCount = 3;
            boolean done = false;
            int index = players.length - 1;

            // walk down from the end, finishing players whose volume dropped below zero
            while (!done) {
                float volume = players[index].getVolume((byte) 0);
                ObjectKind kind = players[index].getState((byte) -16);
                // Only players in KIND_5, KIND_3 or KIND_4 are finished; a negative-volume player
                // in any other state is passed over, but the walk continues. The first player with
                // a volume of zero or more ends the walk.
                if (volume < 0.0F) {
                    if (ObjectKind.KIND_5 == kind || ObjectKind.KIND_3 == kind || kind == ObjectKind.KIND_4) {
                        players[index].finish((byte) 94);
                    }
                } else {
                    done = true;
                }

                // The index is decremented even on the stopping step, so afterwards it sits one
                // below the player that ended the walk, or at -1 if every player was negative.
                --index;
                if (index < 0) {
                    done = true;
                }
            }

            // From that index down to length - 3, players in KIND_5 are finished. With 5 players
            // where the last has volume 0.3, the walk stops at 4 and leaves index 3, so positions
            // 3 and 2 are checked. If the walk ran down to leave index 1, then 1 is below 2 and
            // nothing is checked.
            if (index >= players.length - tailCount) {
                for (; index >= players.length - tailCount; --index) {
                    ObjectKind kind = players[index].getState((byte) -87);
                    if (ObjectKind.KIND_5 == kind) {
                        players[index].finish((byte) 119);
                    }
                }
            }
        }
    }

    HashMap getEntries() {
        return this.poolsByKey;
    }

    /**
     * Same two-phase shutdown as setFlag, without the ErrorWrap wrapper, so it also returns only
     * once every player is in KIND_1.
     */
    @Override
    public void close() {
        HashMap pools = this.getPoolsChecked((byte) 104);
        SoundPlayer[] players;
        Iterator modeIt;
        SoundPlayer player;
        synchronized (pools) {
            Set keys = pools.keySet();

            for (modeIt = keys.iterator(); modeIt.hasNext(); ) {
                UpdateMode mode = (UpdateMode) modeIt.next();
                players = (SoundPlayer[]) pools.get(mode);

                for (int i = 0; i < players.length; ++i) {
                    player = players[i];
                    if (player.getState((byte) -95) != ObjectKind.KIND_1) {
                        player.finish((byte) 47);
                        player.stop((byte) 126);
                    }
                }
            }
        }

        while (true) {
            boolean done = true;
            synchronized (pools) {
                Iterator keyIt = pools.keySet().iterator();

                while (keyIt.hasNext()) {
                    UpdateMode mode = (UpdateMode) keyIt.next();
                    players = (SoundPlayer[]) pools.get(mode);

                    for (int i = 0; i < players.length; ++i) {
                        player = players[i];
                        if (player.getState((byte) -58) != ObjectKind.KIND_1) {
                            player.resumeSlots((short) 16976);
                            done = false;
                        }
                    }
                }
            }

            ToggleState3.sleepTicks(10L);

            if (done) {
                this.stopRequested = true;

                try {
                    this.renderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    this.updateThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Same shared-timestamp rate as getIndex; calling it also resets the interval seen by the
     * other three rate methods.
     */
    @Override
    public int countOf(Object handle) {
        long now = Clock.getTimeWithOffset(-2119144626);
        long elapsed = now - this.lastFrameTime * 1901295225947386801L;
        float elapsedMillis = (float) elapsed;
        int rate = (int) (180000.0F / (elapsedMillis / 1000.0F));
        this.lastFrameTime = now * 7774307537883952465L;
        return rate;
    }

    @Override
    public Object acquire(int first, int second, TileSize size, ModeRegistry registry, int value, float factor) {
        return new Object();
    }

    /**
     * Same shared-timestamp rate as getIndex and countOf.
     */
    @Override
    public int lengthOf(Object handle) {
        long now = Clock.getTimeWithOffset(1944770283);
        long elapsed = now - this.lastFrameTime * 1901295225947386801L;
        float elapsedMillis = (float) elapsed;
        int rate = (int) (180000.0F / (elapsedMillis / 1000.0F));
        this.lastFrameTime = now * 7774307537883952465L;
        return rate;
    }

    /**
     * Claims the first KIND_1 player exactly as lookup does, under the same monitor; a
     * RuntimeException comes out wrapped by ErrorWrap.
     */
    @Override
    public SoundPlayer openSized(UpdateMode mode, int size) {
        try {
            synchronized (this.poolsByKey) {
                SoundPlayer[] players = (SoundPlayer[]) this.poolsByKey.get(mode);
                if (players == null) {
                    return null;
                } else {
                    for (int i = 0; i < players.length; ++i) {
                        SoundPlayer player = players[i];
                        if (player.getState((byte) -27) == ObjectKind.KIND_1) {
                            player.stopFade(1385877231);
                            return player;
                        }
                    }
                }

                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.g(" + ')');
        }
    }

    @Override
    public Object acquireBuffered(int first, int second, TileSize size, ModeRegistry registry, int value, float factor) {
        return new Object();
    }

    @Override
    public Object acquireCopy(int first, int second, TileSize size, ModeRegistry registry, int value, float factor) {
        return new Object();
    }

    @Override
    public Object acquireShared(int first, int second, TileSize size, ModeRegistry registry, int value, float factor) {
        return new Object();
    }

    @Override
    public void discard(Object handle) {
    }

    @Override
    public void release(Object handle) {
    }

    @Override
    public void readBlock(Object handle, byte[] data, int offset, int length) {
    }

    /**
     * Runs the same steps as flush, so each pool again needs at least one player. An
     * ArrayIndexOutOfBoundsException from an empty pool is a RuntimeException, so it comes out
     * wrapped by ErrorWrap.
     */
    @Override
    public void setMode(byte mode) {
        try {
            if (null != this.graphicsBuffer) {
                this.graphicsBuffer.tickAll(-828847465);
            }

            Iterator modeIt = this.poolsByKey.keySet().iterator();

            while (modeIt.hasNext()) {
                UpdateMode updateMode = (UpdateMode) modeIt.next();
                SoundPlayer[] players = (SoundPlayer[]) this.poolsByKey.get(updateMode);

                if (!updateMode.persistent) {
                    boolean muted = false;

                    for (int i = 0; i < players.length; ++i) {
                        players[i].resumeSlots((short) -9332);
                        muted |= players[i].isMuted((byte) -111);
                    }

                    if (muted) {
                        Arrays.sort(players, new DepthComparator(this));
                    }
                }

                int tailCount = 3;
                boolean done = false;
                int index = players.length - 1;

                while (!done) {
                    float volume = players[index].getVolume((byte) 0);
                    ObjectKind kind = players[index].getState((byte) -5);
                    if (volume < 0.0F) {
                        if (ObjectKind.KIND_5 == kind || ObjectKind.KIND_3 == kind || kind == ObjectKind.KIND_4) {
                            players[index].finish((byte) 11);
                        }
                    } else {
                        done = true;
                    }

                    --index;
                    if (index < 0) {
                        done = true;
                    }
                }

                if (index >= players.length - tailCount) {
                    for (; index >= players.length - tailCount; --index) {
                        ObjectKind kind = players[index].getState((byte) -125);
                        if (ObjectKind.KIND_5 == kind) {
                            players[index].finish((byte) 112);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.p(" + ')');
        }
    }

    /**
     * Same two-phase shutdown as setFlag and close; calling it after the threads have ended finds
     * the joins returning at once.
     */
    @Override
    public void clearAll() {
        HashMap pools = this.getPoolsChecked((byte) 23);
        SoundPlayer[] players;
        Iterator modeIt;
        SoundPlayer player;
        synchronized (pools) {
            Set keys = pools.keySet();

            for (modeIt = keys.iterator(); modeIt.hasNext(); ) {
                UpdateMode mode = (UpdateMode) modeIt.next();
                players = (SoundPlayer[]) pools.get(mode);

                for (int i = 0; i < players.length; ++i) {
                    player = players[i];
                    if (player.getState((byte) -2) != ObjectKind.KIND_1) {
                        player.finish((byte) 39);
                        player.stop((byte) 78);
                    }
                }
            }
        }

        while (true) {
            boolean done = true;
            synchronized (pools) {
                Iterator keyIt = pools.keySet().iterator();

                while (keyIt.hasNext()) {
                    UpdateMode mode = (UpdateMode) keyIt.next();
                    players = (SoundPlayer[]) pools.get(mode);

                    for (int i = 0; i < players.length; ++i) {
                        player = players[i];
                        if (player.getState((byte) -29) != ObjectKind.KIND_1) {
                            player.resumeSlots((short) -7005);
                            done = false;
                        }
                    }
                }
            }

            ToggleState3.sleepTicks(10L);

            if (done) {
                this.stopRequested = true;

                try {
                    this.renderThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    this.updateThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    Object unloadEntry(FloatTween tween) {
        return null;
    }

    @Override
    public Object allocate(int first, int second, TileSize size, ModeRegistry registry, int value, float factor, int extra) {
        try {
            return new Object();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.w(" + ')');
        }
    }

    @Override
    public ObjectCache getTempCache() {
        return this.graphicsBuffer;
    }

    @Override
    public ObjectCache getPrimaryCache() {
        return this.graphicsBuffer;
    }

    /**
     * Same claim logic as lookup, under the same monitor on the pool map.
     */
    @Override
    public SoundPlayer openHandle(UpdateMode mode) {
        synchronized (this.poolsByKey) {
            SoundPlayer[] players = (SoundPlayer[]) this.poolsByKey.get(mode);
            if (players == null) {
                return null;
            } else {
                for (int i = 0; i < players.length; ++i) {
                    SoundPlayer player = players[i];
                    if (player.getState((byte) -8) == ObjectKind.KIND_1) {
                        player.stopFade(446272781);
                        return player;
                    }
                }
                return null;
            }
        }
    }

    /**
     * Returns the live pool map. The shutdown methods fetch it through here and lock on the
     * returned object, which is the same monitor that lookup, openSized and openHandle use.
     */
    HashMap getPoolsChecked(byte flag) {
        try {
            return this.poolsByKey;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.ab(" + ')');
        }
    }

    @Override
    public ObjectCache getMainCache() {
        return this.graphicsBuffer;
    }

    /**
     * Creates a non-resizable titled Frame and hands it to target.enterFullScreen with id, width,
     * height and depth. Returns null when height has to be found and no display mode matches. A
     * RuntimeException is rethrown wrapped by ErrorWrap.
     */
    public static Frame createFullScreenFrame(DisplayBackend target, int id, int width, int height, int depth, int extra) {
        try {
            // no height given: pick the largest one among the matching modes
            if (0 == height) {
                Palette[] modes = BitFlags.decodeQuads(target, (short) 2692);
                // A null mode list leaves nothing to match, so no Frame is made.
                if (modes == null) {
                    return null;
                }

                boolean found = false;

                for (int i = 0; i < modes.length; ++i) {
                    // A mode matches when its scaled width field equals id and its scaled height
                    // field equals width; unless depth is 0, its scaled frequency must also equal
                    // depth. Each field is read through its own constant multiplier. The first
                    // match sets height, and later ones replace it only when their scaled depth is
                    // larger, so matches of 16, 32 and 24 leave height at 32.
                    if (-2129286333 * modes[i].width == id && 1853882087 * modes[i].height == width && (0 == depth || 2114081889 * modes[i].frequency == depth) && (!found || height < -91599839 * modes[i].depth)) {
                        height = -91599839 * modes[i].depth;
                        found = true;
                    }
                }

                if (!found) {
                    return null;
                }
            }

            Frame frame = new Frame("Gamehouse Full Screen");
            frame.setResizable(false);
            target.enterFullScreen(frame, id, width, height, depth, (byte) -121);
            return frame;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.w(" + ')');
        }
    }

    /**
     * Sums TileRotateX.getMapValue over the inventory slots whose item record has a scaled
     * brightness equal to groupId, and returns 0 when ModeFlag finds no inventory. The slot index,
     * not the id, is passed on, so ids {5, -1, 7} where 5 and 7 match add the values for slots 0
     * and 2.
     */
    public static int countMatchingItems(int containerId, int groupId, boolean flag, int extra) {
        try {
            int count = 0;
            Inventory inventory = ModeFlag.lookupCached(containerId, flag, (byte) 107);
            if (null == inventory) {
                return 0;
            } else {
                for (int i = 0; i < inventory.ids.length; ++i) {
                    // A negative id is skipped before any record is loaded, since the && stops
                    // evaluation at the first test.
                    if (inventory.ids[i] >= 0 && Drawable2.sharedBuffer.loadRecord(inventory.ids[i], -1299207431).brightness * 1516786351 == groupId) {
                        count += TileRotateX.getMapValue(containerId, i, flag, (short) 16194);
                    }
                }

                return count;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aem.q(" + ')');
        }
    }
}
