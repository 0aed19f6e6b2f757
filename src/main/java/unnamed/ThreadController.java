/*
 * Holds a bufferId and three static helpers: one shuts down the shared IcmpPinger instance, one
 * records a login attempt time and moves the client to state 10, and one hands out a
 * RecyclableBuffer from a pool or a new one.
 */
package unnamed;

public class ThreadController extends LinkedNode2 {
    public int bufferId;

    public ThreadController(int bufferId) {
        try {
            // The stored value is bufferId times a constant, not bufferId itself.
            this.bufferId = bufferId * -227125003;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agk.<init>(" + ')');
        }
    }

    /**
     * Any Throwable from quit() is swallowed and instance is cleared either way, so a second call
     * does nothing.
     */
    public static void stopThread(int guard) {
        try {
            if (null != IcmpPinger.instance)
            {
                try {
                    IcmpPinger.instance.quit();
                } catch (Throwable ignored) {
                }

                IcmpPinger.instance = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agk.t(" + ')');
        }

    }

    public static void applyState(int attemptTime, int guard) {
        try {
            // When not ready, nothing is stored and the state does not change.
            if (!ClientUtils3.isReady(2088028055)) {
                return;
            }
            // A changed attempt time resets LoginFlow.sessionToken to a fixed value; the same time
            // keeps the token.
            if (attemptTime != LoginFlow.nextAttemptTime * 537879111) {
                LoginFlow.sessionToken = -1399009162433185511L;
            }

            LoginFlow.nextAttemptTime = -1680103561 * attemptTime;
            ClientCommands.setClientState(10, -1410238991);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agk.m(" + ')');
        }
    }

    static RecyclableBuffer acquire(byte guard) {
        try {
            // An empty pool yields a new buffer; otherwise poolCount is lowered first and the slot
            // at the new count is returned.
            if (0 == RecyclableBuffer.poolCount * -2052093535) {
                return new RecyclableBuffer();
            } else {
                // reuse the most recently pooled buffer
                return RecyclableBuffer.pool[(RecyclableBuffer.poolCount -= -1234003359) * -2052093535];
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agk.p(" + ')');
        }
    }
}
