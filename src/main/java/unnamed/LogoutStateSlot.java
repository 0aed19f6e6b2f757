/*
 * Keeps one setting as an encoded int, using the same multiply-on-write and multiply-on-read
 * scheme as the other StateBase slots, and hosts the static logout routine. validateLogoutState
 * and the three clamp methods all force the stored value to 2 when the client mode is MODE_1. They
 * then fall back to resolveState's 1 if the decoded value leaves 0..2. The mode queries, min, max
 * and default all return 1. logout flushes and closes each connection and calls a fixed series of
 * reset and clear routines. It then moves the client to one of two states, depending on whether it
 * is reconnecting.
 */
package unnamed;

import java.io.IOException;

public class LogoutStateSlot extends StateBase {

    static final int BASE_STATE = 2;

    public static final int STATE_ZERO = 0;

    public static final int STATE_ONE = 1;

    public void clampStateFirst() {
        // -66056082 is the stored form of 2
        if(settings.getClientMode(1334150242) == ClientMode2.MODE_1) {
            this.value = -66056082;
        }

        // This is a range check on the decoded value. Anything below 0 or above 2, for example a
        // decoded -3, is replaced by resolveState's 1, stored as 2114455607.
        if(this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
            this.value = this.resolveState(385826314) * 2114455607;
        }

    }

    public void validateLogoutState(byte opaque) {
        try {
            if(settings.getClientMode(-1231115762) == ClientMode2.MODE_1) {
                this.value = -66056082;
            }

            if(this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
                this.value = this.resolveState(-1619781587) * 2114455607;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ain.j(" + ')');
        }

    }

    @Override
    void setState(int value) {
        this.value = value * 2114455607;
    }

    public LogoutStateSlot(int value, SettingsState settings) {
        super(value, settings);
    }

    @Override
    int selectMode(int option, int opaque) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ain.w(" + ')');
        }
    }

    @Override
    int resolveState(int opaque) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ain.p(" + ')');
        }
    }

    public int getLogoutState(int opaque) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ain.x(" + ')');
        }
    }

    public LogoutStateSlot(SettingsState settings) {
        super(settings);
    }

    @Override
    void setStateWithFlag(int value, int flag) {
        try {
            this.value = value * 2114455607;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ain.q(" + ')');
        }
    }

    @Override
    int getMinState() {
        return 1;
    }

    @Override
    int getMaxState() {
        return 1;
    }

    @Override
    int selectAltMode(int opaque) {
        return 1;
    }

    @Override
    void setStateAlt(int value) {
        this.value = value * 2114455607;
    }

    @Override
    int getDefaultMode() {
        return 1;
    }

    public void clampLogoutAltState() {
        if(settings.getClientMode(1397570201) == ClientMode2.MODE_1) {
            this.value = -66056082;
        }

        if(this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
            this.value = this.resolveState(-554905556) * 2114455607;
        }

    }

    public void clampLogoutState() {
        if(settings.getClientMode(1037521444) == ClientMode2.MODE_1) {
            this.value = -66056082;
        }

        if(this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
            this.value = this.resolveState(-1558868787) * 2114455607;
        }

    }

    @Override
    int pickMode(int opaque) {
        return 1;
    }

    public int getLogoutValue() {
        return this.value * 1967009159;
    }

    public int getLogoutCurrent() {
        return this.value * 1967009159;
    }

    /**
     * Steps run in a fixed order: connections are flushed and closed first, client-side routines
     * run second, and only then is the next client state chosen, so the state change comes after
     * every subsystem call.
     */
    public static final void logout(boolean reconnecting, byte opaque) {
        try {
            ConnectionManager[] connections = client.connections;

            for(int index = 0; index < connections.length; ++index) {
                ConnectionManager connection = connections[index];

                // Pending output is flushed before close. An IOException is swallowed so that
                // close still runs and the loop still reaches the remaining connections.
                try {
                    connection.flush(-786494157);
                } catch (IOException ignored) {
                    ;
                }

                connection.close(1429019714);
            }

            // Each of these calls runs unconditionally, whether or not any connection was open. An
            // empty connections array just skips the loop above.
            ScriptOpTable.resetCounters(-687526600);
            Context.refreshContext(false, 1236820744);
            client.worldState.reset((byte)76);
            client.worldState.clear(-2016694086);
            client.worldState.release(-2005178364);
            ValueEnum.resetClientState(1742102767);
            DefinitionLoader2.resetClient((byte)24);
            OggMediaDecoder.stopAllSounds(true, (byte)-17);
            ActorState.resetCaches(-1479372097);
            ProximityEvaluator.resetClientState(1761178776);
            client.localIndex = -102047411;
            // A reconnect goes to client state 5 and stops there. A plain logout goes to state 15
            // and also asks the applet to run its loggedout method through MethodInvoker.
            if(reconnecting) {
                ClientCommands.setClientState(5, -1842591395);
            } else {
                ClientCommands.setClientState(15, -1307413494);

                // Any Throwable from the invoke is ignored, so a failure there cannot interrupt
                // the logout work already carried out above.
                try {
                    MethodInvoker.invoke(ModeFlag.applet, "loggedout", (byte) 68);
                } catch (Throwable ignored) {
                    ;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ain.gp(" + ')');
        }

    }

    /**
     * getDefault, getStatus and setRaw forward to resolveState, selectMode and setStateWithFlag,
     * passing the guard through unchanged.
     */
    int getDefault(int guard) {
        return resolveState(guard);
    }

    int getStatus(int value, int guard) {
        return selectMode(value, guard);
    }

    void setRaw(int value, int guard) {
        setStateWithFlag(value, guard);
    }
}
