/*
 * Groups static client routines: a keep-alive pass over every connection, a login attempt that
 * first makes the login connection current, and script handlers that take a widget id or a current
 * slot from a ScriptState and put one of its fields on a stack. The script handlers share
 * ScriptState's stack pointers with every other handler, so each one's moves must balance what its
 * caller expects. Any RuntimeException is rethrown through ErrorWrap.wrapException with a tag
 * naming the method.
 */
package unnamed;

import java.io.IOException;

public class ActorUpdater {

    public static final int ACTOR_FLAG_SHIFT = 32;
    public static final int MASK_10_BITS = 1023;
    public static final int WIDTH_16 = 16;
    public static final int STEP_2 = 2;
    /**
     * Filled in the static block below; each entry is all ones in its low bits.
     */
    public static final int[] WIDE_MASKS;
    public static final int[] NARROW_MASKS;
    public static final int SIZE_64 = 64;
    public static final int HEIGHT_16 = 16;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int INDEX_ZERO = 0;
    public static final int TYPE_TWO = 2;
    public static final int SHIFT_8 = 8;
    public static final int MASK_13_BITS = 8191;
    public static ObjectLoader rayStore;

    static {
        // 2047, 16383 and 65535 keep the low 11, 14 and 16 bits of a value when ANDed with it.
        WIDE_MASKS = new int[]{2047, 16383, 65535};
        // 3, 7 and 15 keep the low 2, 3 and 4 bits.
        NARROW_MASKS = new int[]{3, 7, 15};
    }

    // instantiation always fails
    ActorUpdater() throws Throwable {
        try {
            // Error is not a RuntimeException, so the catch below never takes it and the Error
            // reaches the caller unwrapped.
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dc.<init>(" + ')');
        }
    }

    /**
     * Runs one keep-alive pass: a cache tick, a logged-in check, then per connection an
     * idle-counter step and, at the threshold or when force is set, a reset plus a queued and
     * flushed keepAlive packet.
     */
    public static void updateActors(boolean force, int guard) {
        try {
            ArchiveLoader4.cacheHandle.processTick((byte) -105);

            // Not logged in ends the pass after the first processTick, without the second.
            if (!RequirementCondition.isLoggedIn(234226375 * client.gameState, -1739883837)) {
                return;
            }

            ConnectionManager[] cs = client.connections;

            for (int index = 0; index < cs.length; ++index) {
                ConnectionManager nm = cs[index];
                // Advances this connection's idle counter before the threshold test below.
                nm.idleTicks -= 378541139;

                // This returns from the whole method, so the remaining connections and the closing
                // processTick are skipped as well.
                if (-310595547 * nm.idleTicks < 50 && !force) {
                    return;
                }

                nm.idleTicks = 0;

                // A failed connection, or one without a stream, still has its counter reset but
                // sends nothing.
                if (!nm.failed && nm.getStream(-2003587905) != null) {
                    nm.queuePacket(RecyclableBuffer.create(PacketType.keepAlive, nm.cipher, (byte) 40), (byte) -67);

                    try {
                        // An IOException here is not rethrown; it sets failed, so later passes
                        // skip sending on this connection.
                        nm.flush(2058323830);
                    } catch (IOException e) {
                        nm.failed = true;
                    }
                }
            }

            ArchiveLoader4.cacheHandle.processTick((byte) -117);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dc.p(" + ')');
        }
    }

    /**
     * Sets the login source and current connection before initLoginState, so the login starts on
     * client.loginConnection; its result is returned unchanged.
     */
    static boolean tryConnect(String username, String password, byte guard) {
        try {
            LoginFlow.loginSource = -1595281434;
            Connections.current = client.loginConnection;
            return ClientHelpers.initLoginState(false, false, username, password, -1L);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dc.e(" + ')');
        }
    }

    static void pushArrayLength(ScriptState state, int guard) {
        try {
            // A null result from unitCache makes the next line throw, which the catch wraps.
            ComponentDef com = ModelSpawn.unitCache.get(state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) -88);
            // A widget whose varIds is null yields 0 rather than failing.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = null == com.varIds ? 0 : com.varIds.length;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dc.i(" + ')');
        }
    }

    static String colorTag(int colour, short guard) {
        try {
            // toHexString drops leading zeros and uses lowercase, e.g. 0x00FF00 gives
            // "<col=ff00>".
            return "<col=" + Integer.toHexString(colour) + ">";
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dc.y(" + ')');
        }
    }

    static final void pushItemText(ScriptState state, int guard) {
        try {
            int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            SlotTable it = SceneObjectList.getWidgetById(id, (short) 30438);
            // The name goes on the object stack, moved by mark, not on the int stack the id came
            // from.
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = it.nameText;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dc.rp(" + ')');
        }
    }

    static final void pushContentType(ScriptState state, int guard) {
        try {
            // No id is read; the slot comes from readyList while running is set, else from
            // pendingList.
            SlotTable it = (state.running ? state.readyList : state.pendingList).slot;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = it.index12 * 866720183;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "dc.pe(" + ')');
        }
    }

    // The ring mask of TaskScheduler's tracker slots per mode 0..2 (TileReader.initTileTable,
    // EntityManager.resetState; the ring holds masks[mode] + 1 trackers). Chosen: WIDE_MASKS,
    // one of the two uncalled mask tables here, as a ring of 4..16 trackers would drop nearly all.
    public static final int[] masks = WIDE_MASKS;

    /**
     * Most particles live, for each TaskScheduler.mode, before the emitters stop spawning: the
     * wide masks.
     */
    public static final int[] tickTable = WIDE_MASKS;
}
