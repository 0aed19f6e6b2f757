/*
 * Runs the client's login handshake as a numbered state machine, together with the routines that
 * start, cancel and undo a session. Entry points such as loginToLobby or chooseWorld store
 * credentials or a world and switch the game state. The start, resume and reconnect methods pick
 * the lobby or game connection, record which one in loginSource and hand off to
 * ClientHelpers.initLoginState. processLogin and updateLogin are then polled; each call runs every
 * step whose bytes have arrived, fills shared static fields, and on failure closes the connection,
 * sets a login response and calls returnToPreviousState. Logout and reset routines clear world
 * state, settings writers serialise options in a fixed order, and the last methods serve script
 * opcodes.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

/**
 * Holds only static state and static methods; the constructor always throws, so the class is used
 * without instances.
 */
public class LoginFlow {
    /**
     * Decoded step value, compared against loginState * -106272133, that waits for the one-byte
     * reply to the opening packet: zero continues the login and any other value ends it.
     */
    static final int STATE_SETTINGS = 34;
    /**
     * Decoded step that parses the profile block whose length step 141 read; a game-connection
     * login ends there and a lobby-connection login goes on to step 171.
     */
    static final int STATE_PROFILE = 158;
    /**
     * Has the same value that loginSource decodes to after a lobby-connection starter, though the
     * steps compare loginSource against the literal 203.
     */
    static final int STATE_LOBBY = 203;
    /**
     * Account name written into the login packet when no session token is held; set by the login
     * entry points and emptied by clearCredentials.
     */
    public static String username;
    /**
     * Selects the alternate handshake: the opening packet then carries an RSA block, steps 41 to
     * 78 run before the login packet, the shorter TYPE_19 login type is used and the timeout rises
     * to 6000 calls from step 62 on. Response 35 can switch it on; no method in this class
     * switches it off.
     */
    static boolean lowDetail;
    /**
     * Decoded step reached on response 52; it reads the two-byte length of the message that step
     * 230 reads.
     */
    static final int STATE_SAVE = 226;
    /**
     * Encoded session token, decoded by multiplying by 6586464109134146775L and stored by
     * multiplying by 1399009162433185511L. Decoded -1, its initial and reset value, means no
     * token, so the login packet carries the username instead.
     */
    static long sessionToken;
    /**
     * Decoded idle value: while loginState decodes to 4, processLogin and updateLogin return at
     * once and isLoginActive and its twins return false.
     */
    static final int STATE_IDLE = 4;
    /**
     * When true, response 35 on a login to a chosen world, with lowDetail still off, switches
     * lowDetail on and restarts the handshake instead of ending it.
     */
    static boolean tokenRetryEnabled = false;
    /**
     * Decoded step that opens the socket and sends the opening packet; every retry, whether from a
     * timeout, an IOException or response 23, sets loginState back to this step.
     */
    static final int STATE_DONE = 12;
    /**
     * Encoded byte received in step 121, stored before response 21 is shown.
     */
    public static int sessionState;
    /**
     * Decoded lowDetail-only step that reads a two-byte length for the notice step 52 reads.
     */
    static final int STATE_RETRY = 41;
    /**
     * Decoded pause entered on response 1: the polling methods return at once until
     * resumeAfterPause moves loginState back to step 97.
     */
    static final int STATE_DEFAULT = 100;
    /**
     * Decoded step that reads one byte per call and moves to step 78 only when that byte is 1.
     */
    static final int STATE_TRANSFER = 62;
    /**
     * One-shot flag: the next response 2 is consumed by clearing it and restarting at step 12
     * instead of continuing the login.
     */
    static boolean skipNext;
    public static String password;
    /**
     * Decoded step that builds, encrypts and sends the login packet and installs the ciphers; it
     * waits for no input, so it runs in the same call that finished its predecessor.
     */
    static final int STATE_AUTH = 82;
    /**
     * Encoded four-byte value read in step 240 before response 53 is shown.
     */
    public static int serverCode;
    static final int STATE_WRITE = 117;
    /**
     * Decoded step reached on response 21; it reads one byte into sessionState and ends the login.
     */
    static final int STATE_READ = 121;
    /**
     * Decoded step that reads one status byte: 2 moves to step 141, 29 or 45 to step 194, anything
     * else ends the login.
     */
    static final int STATE_HANDSHAKE = 136;
    /**
     * Decoded step that reads the one-byte length of the profile block.
     */
    static final int STATE_LENGTH = 141;
    /**
     * Encoded message length from step 226, decoded with 193615095 in step 230.
     */
    static int chunkLength;
    /**
     * Decoded last step of a lobby-connection login: reads the first packet body and its player
     * sync.
     */
    static final int STATE_INIT = 164;
    /**
     * Decoded step that reads three header bytes for step 182 to parse.
     */
    static final int STATE_ACK = 171;
    /**
     * Decoded step that parses an opcode, with a fourth byte for a large one, and a two-byte
     * length.
     */
    static final int STATE_PING = 182;
    /**
     * Decoded step reached through status 29 or 45; it reads one or three more bytes and ends the
     * login with that status shown.
     */
    static final int STATE_CHECKSUM = 194;
    /**
     * Decoded lowDetail-only step that reads a 16-byte XTEA block holding the session token and
     * time.
     */
    static final int stateCodeV = 78;
    /**
     * Decoded step reached on response 42; it reads a two-byte region id and returns to step 97.
     */
    static final int STATE_FINISH = 218;
    /**
     * Same value as STATE_IDLE.
     */
    static final int STATE_CLOSED = 4;
    /**
     * Decoded lowDetail-only step that reads and decrypts a notice string and opens it as a URL.
     */
    static final int stateCodeY = 52;
    /**
     * Has the same value that loginSource decodes to after a game-connection starter.
     */
    static final int STATE_VERIFY = 106;
    /**
     * Decoded step that reads a two-byte block length for step 267; a lobby-connection login
     * reaches it on response 2.
     */
    static final int STATE_COMPLETE = 250;
    /**
     * Decoded step that reads a block of entries and either requests more or waits for another
     * block.
     */
    static final int STATE_REQUEST = 267;
    /**
     * Encoded handshake step, decoded with -106272133. Writes use precomputed encodings: 966496972
     * decodes to 4 (idle), -1395476380 to 12, -374710330 to 34, -1661648554 to 82 and -184768557
     * to 97.
     */
    static int loginState;
    /**
     * Encoded time received with the session token; decoded with -8482528518747155015L when it is
     * written into the reconnect payload.
     */
    static long lastUpdateTime;
    public static int retryCounter;
    /**
     * Encoded connection choice: it decodes to 203 after a lobby-connection starter and to 106
     * after a game-connection one, and selects the endpoint, the packet layout and the profile
     * format in each step.
     */
    static int loginSource;
    /**
     * Encoded count of polls toward the timeout; each += 91614087 adds exactly one to the value
     * decoded with -455611849, since the two constants multiply to 1 modulo 2^32.
     */
    static int failureCount;
    /**
     * Encoded count of connection attempts; += 1237091263 adds one to the value decoded with
     * 1656319039, and a count of three stops further retries.
     */
    static int attemptCount;
    /**
     * Decoded step that reads the server's one-byte login response and branches on it.
     */
    static final int STATE_DATA = 97;
    public static int retryDelay;
    public static int maxRetries;
    /**
     * Decoded step reached on response 15; it reads a block whose length may itself come first,
     * then a player sync.
     */
    static final int STATE_RESPONSE = 207;
    public static int connectTimeout;
    public static int reconnectDelay;
    /**
     * Decoded step that reads the message whose length step 226 received and opens it as a URL.
     */
    static final int STATE_SYNC = 230;
    /**
     * Encoded 16-bit value read in step 194 for status 45.
     */
    public static int worldId;
    /**
     * Encoded byte read in step 194 for status 29 or 45.
     */
    public static int hostCode;
    /**
     * Encoded two-byte value read in step 218.
     */
    public static int regionId;
    static boolean pending;
    /**
     * Decoded step reached on response 53; it reads a four-byte code and ends the login.
     */
    static final int STATE_UNKNOWN = 240;
    /**
     * Encoded chosen world, decoded with 537879111 and stored with -1680103561. Decoded -1, the
     * initial value, means none chosen, which sends the resume methods to a fresh credential
     * login.
     */
    static int nextAttemptTime;
    static int auxiliaryState;

    // Numeric state is stored multiplied by per-field constants and decoded at each use.
    static {
        lowDetail = false;
        // Encoded -1: no world chosen yet.
        nextAttemptTime = 1680103561;
        // Encoded -1: no session token held.
        sessionToken = -1399009162433185511L;
        // Encoded 4: idle, so the polling methods return at once until loginState changes.
        loginState = 966496972;
        lastUpdateTime = 0L;
        username = "";
        password = "";
        failureCount = 0;
        attemptCount = 0;
        retryDelay = -1854593942;
        maxRetries = 1715061726;
        retryCounter = -1358052382;
        connectTimeout = -938154927;
        reconnectDelay = -1427032167;
        sessionState = 0;
        worldId = -1994689771;
        hostCode = -1015928291;
        regionId = 0;
        pending = false;
        serverCode = 0;
        skipNext = false;
    }

    /**
     * Starts a credential login on the lobby connection: loginSource decodes to 203 and
     * Connections.current becomes the lobby connection that every later step reads and writes; the
     * token argument is -1, the value this class uses for none.
     */
    static boolean startLobbyLogin(String user, String pass) {
        loginSource = 1685557005;
        // Must be set before any step runs, since every step uses Connections.current rather than
        // a specific connection.
        Connections.current = client.lobbyConnection;
        return ClientHelpers.initLoginState(false, false, user, pass, -1L);
    }

    /**
     * Builds an RSA-encrypted block of a zero long, the stored password, the decoded
     * lastUpdateTime and the decoded client session key. lastUpdateTime is 0 until step 78 or a
     * stored session sets it, so a block built before then carries 0 there.
     */
    static ByteStream createReconnectPayload() {
        ByteStream payload = PaletteUtil.createKeyState(-985692401);
        payload.writeLong(0L);
        payload.writeString(password, (byte) 84);
        payload.writeLong(-8482528518747155015L * lastUpdateTime);
        payload.writeLong(client.sessionKey * 6367829058281306891L);
        // Encryption is the last step; anything written after it would stay in plain form.
        payload.encryptRsa(ClientConfig.publicExponent, ClientConfig.rsaModulus, (byte) 32);
        return payload;
    }

    /**
     * Chooses how to log in on the game connection: a stored session blob wins, then a chosen
     * world (decoded nextAttemptTime not -1) reconnects with the held token, and otherwise the
     * stored username and password start a fresh login.
     */
    static boolean resumeLogin() {
        if (client.storedSessionData != null) {
            return resumeGameSession();
        }
        if (537879111 * nextAttemptTime != -1) {
            return reconnectGame();
        }
        return startGameLogin(username, password);
    }

    /**
     * Only acts in game state 17: when InputGuard.isNotFourFlag and ValueType.isCacheReady both
     * return false it switches to game state 8, and otherwise leaves the state alone.
     */
    public static void checkGameDisconnect() {
        if (17 != 234226375 * client.gameState) {
            return;
        }
        if (!InputGuard.isNotFourFlag((byte) 113) && !ValueType.isCacheReady(628700918)) {
            TaskScheduler.setGameState(8, -1154098583);
            return;
        }
    }

    /**
     * Lobby counterpart of resumeLogin with the same order: stored session, then chosen world,
     * then credentials.
     */
    static boolean resumeLobbyLogin() {
        if (null != client.storedSessionData) {
            return resumeLobbySession();
        }
        if (nextAttemptTime * 537879111 != -1) {
            return reconnectLobby();
        }
        return startLobbyLogin(username, password);
    }

    /**
     * Same three-way choice as resumeLobbyLogin: a stored session blob first, a chosen world next,
     * credentials last.
     */
    static boolean continueLobbyLogin() {
        if (null != client.storedSessionData) {
            return resumeLobbySession();
        }
        if (nextAttemptTime * 537879111 != -1) {
            return reconnectLobby();
        }
        return startLobbyLogin(username, password);
    }

    /**
     * Picks the game state to fall back to after a failed or cancelled login. A state
     * CacheKey.isSpecialKind accepts goes to 17 while the game connection still has a stream and
     * to 11 when it has none; states 10, 11 and 5 go to 15; any other state stays as it is.
     */
    static void returnToPreviousState() {
        if (CacheKey.isSpecialKind(client.gameState * 234226375, 1367155960)) {
            if (client.gameConnection.getStream(375221267) == null) {
                TaskScheduler.setGameState(11, -1146748116);
            } else {
                TaskScheduler.setGameState(17, -1237242205);
            }
        } else if (234226375 * client.gameState != 11 && 234226375 * client.gameState != 10) {
            if (client.gameState * 234226375 == 5) {
                TaskScheduler.setGameState(15, -1711404812);
            }
        } else {
            TaskScheduler.setGameState(15, -2142072325);
        }
    }

    /**
     * Sets loginState to idle (decoded 4) and writes back the initial encodings of maxRetries and
     * retryDelay, the same three values resetLoginState, clearLoginState and resetLogin write.
     */
    public static final void resetState() {
        loginState = 966496972;
        maxRetries = 1715061726;
        retryDelay = -1854593942;
    }

    /**
     * Same three writes as resetState: idle login state and the initial maxRetries and retryDelay.
     */
    public static final void resetLoginState() {
        loginState = 966496972;
        maxRetries = 1715061726;
        retryDelay = -1854593942;
    }

    /**
     * Same three writes as resetState.
     */
    public static final void clearLoginState() {
        loginState = 966496972;
        maxRetries = 1715061726;
        retryDelay = -1854593942;
    }

    /**
     * Same order as resumeLobbyLogin: stored session data, then a chosen world, then the stored
     * credentials.
     */
    static boolean retryLobbyLogin() {
        if (null != client.storedSessionData) {
            return resumeLobbySession();
        }
        if (nextAttemptTime * 537879111 != -1) {
            return reconnectLobby();
        }
        return startLobbyLogin(username, password);
    }

    /**
     * Drops the session: token back to decoded -1, time to 0 and world to decoded -1, so the next
     * resume call falls through to a fresh credential login.
     */
    static final void clearSession() {
        sessionToken = -1399009162433185511L;
        lastUpdateTime = 0L;
        nextAttemptTime = 1680103561;
    }

    /**
     * Does nothing while idle; otherwise closes the current connection, resets counters and falls
     * back through returnToPreviousState. loginState itself is left unchanged.
     */
    public static final void cancelLogin() {
        if (4 != -106272133 * loginState) {
            Connections.current.close(1584813563);
            ScriptOpTable.resetCounters(-687526600);
            returnToPreviousState();
        }
    }

    /**
     * Same as cancelLogin: close, reset counters and fall back, unless the login is idle.
     */
    public static final void abortLogin() {
        if (4 != -106272133 * loginState) {
            Connections.current.close(1829029253);
            ScriptOpTable.resetCounters(-687526600);
            returnToPreviousState();
        }
    }

    /**
     * True whenever loginState decodes to anything but 4, including the pause at decoded 100.
     */
    public static final boolean isLoginActive() {
        return 4 != -106272133 * loginState;
    }

    /**
     * Same test as isLoginActive.
     */
    public static final boolean isLoggingIn() {
        return 4 != -106272133 * loginState;
    }

    /**
     * Ignored until ClientUtils3.isGameReady allows it. Choosing a world other than the current
     * one drops the session token, so the next login sends the username; the world is then stored
     * encoded, e.g. world 5 as -1680103561 * 5, and game state 10 is set.
     */
    public static void selectWorld(int world) {
        if (!ClientUtils3.isGameReady(2126527540)) {
            return;
        }
        if (world != nextAttemptTime * 537879111) {
            sessionToken = -1399009162433185511L;
        }
        nextAttemptTime = -1680103561 * world;
        TaskScheduler.setGameState(10, -1512656904);
    }

    /**
     * Only a handshake paused at decoded state 100 (response 1) is resumed: it goes back to the
     * response step (97) for the server's next response, as response 42's step does. Any other
     * state is left untouched.
     */
    public static void resumeAfterPause() {
        if (-106272133 * loginState != 100) {
            return;
        }
        loginState = -184768557;
    }

    /**
     * Same fallback as returnToPreviousState: 17 or 11 for a special kind depending on the game
     * stream, 15 from states 10, 11 and 5, no change otherwise.
     */
    static void restorePreviousState() {
        if (CacheKey.isSpecialKind(client.gameState * 234226375, 972588799)) {
            if (client.gameConnection.getStream(196001400) == null) {
                TaskScheduler.setGameState(11, -1128211187);
            } else {
                TaskScheduler.setGameState(17, -1450790777);
            }
        } else if (234226375 * client.gameState != 11 && 234226375 * client.gameState != 10) {
            if (client.gameState * 234226375 == 5) {
                TaskScheduler.setGameState(15, -1445292330);
            }
        } else {
            TaskScheduler.setGameState(15, -1707457559);
        }
    }

    /**
     * Names longer than 320 characters are dropped silently, as is any call before isGameReady; a
     * null name throws at length(). Timers reset before the credentials are stored, and game state
     * 10 is set last.
     */
    public static void loginToLobby(String newUser, String newPass) {
        if (newUser.length() > 320) {
            return;
        }

        if (!ClientUtils3.isGameReady(2089758016)) {
            return;
        }

        ItemDispatcher.resetTimers((byte) 8);
        username = newUser;
        password = newPass;
        TaskScheduler.setGameState(10, -1321678604);
    }

    public static void chooseWorld(int world) {
        if (!ClientUtils3.isGameReady(1981689282)) {
            return;
        }
        if (world != nextAttemptTime * 537879111) {
            sessionToken = -1399009162433185511L;
        }
        nextAttemptTime = -1680103561 * world;
        TaskScheduler.setGameState(10, -1683482981);
    }

    /**
     * Resets the current connection for a new lobby session: clears the outgoing queue, buffer
     * position and packet-type history, resets caches and update fields, replaces every skill
     * slot, resets the variable store and sends the world state on the same connection.
     * incomingType and incomingLength are not touched here.
     */
    static void resetLobbyConnection() {
        Connections.current.clearQueue(-1462825889);
        Connections.current.inBuffer.position = 0;
        Connections.current.lastType = null;
        Connections.current.secondLastType = null;
        Connections.current.thirdLastType = null;
        Connections.current.timeoutCounter = 0;
        client.idleCycles = 0;
        ClientState.resetCaches(577367963);
        client.updateTimer = 0;
        client.updateFlags = 0;
        client.updateCounter = 0;
        client.updateMessage = null;
        ChatState.unreadCount = 0;
        Settings.savedState = null;
        IdTag.sharedStream = null;
        PropertyRecord.registry = null;
        ArchiveIndex.resetState((byte) -117);

        // One fresh Skill per slot, built from the matching ToggleState3.sharedRef entry with
        // level and boost set to 0, so no values from the previous session remain.
        for (int buttonOverrideIndex = 0; buttonOverrideIndex < CacheResource.defaultLoader.skills.length; ++buttonOverrideIndex) {
            Skill value = new Skill(ToggleState3.sharedRef.getEntry(buttonOverrideIndex, -616718063), false);
            value.setLevel(0, (byte) 73);
            value.setBoost(0, 584273946);
            CacheResource.defaultLoader.skills[buttonOverrideIndex] = value;
        }

        CacheResource.defaultLoader.varpStore.reset((byte) 5);
        Opcode.flushCaches(1766471199);
        // Sent last, after every local reset, on whatever Connections.current now is.
        ScriptOps4.sendWorldState(Connections.current, -1377250481);
    }

    /**
     * Like loginToLobby, but the game connection is closed before the credentials are stored and
     * game state 11 is set instead of 10.
     */
    public static void loginFromGame(String newUser, String newPass) {
        if (newUser.length() > 320) {
            return;
        }
        if (!ClientUtils3.isGameReady(1999409700)) {
            return;
        }
        client.gameConnection.close(1273732359);
        ItemDispatcher.resetTimers((byte) 8);
        username = newUser;
        password = newPass;
        TaskScheduler.setGameState(11, -1539822301);
    }

    /**
     * Restores a session on the game connection. With stored data, its first two longs become the
     * token and time, re-encoded for storage; a negative decoded token, including -1 for none,
     * shows response 35 and returns false without calling initLoginState.
     */
    static boolean resumeGameSession() {
        loginSource = -1595281434;
        Connections.current = client.gameConnection;
        if (null != client.storedSessionData) {
            ByteStream stored = new ByteStream(client.storedSessionData);
            sessionToken = stored.readLong(-447153698) * 1399009162433185511L;
            lastUpdateTime = stored.readLong(-447153698) * -166156321129045879L;
        }
        // Without stored data the token already held is checked instead, so a token from step 78
        // can be reused.
        if (sessionToken * 6586464109134146775L < 0L) {
            InterfaceHandler.setLoginResponse(35, (byte) 0);
            return false;
        }
        return ClientHelpers.initLoginState(false, true, "", "", 6586464109134146775L * sessionToken);
    }

    /**
     * Same check as checkGameDisconnect: game state 17 moves to 8 when both probes return false.
     */
    public static void verifyGameConnection() {
        if (17 != 234226375 * client.gameState) {
            return;
        }
        if (!InputGuard.isNotFourFlag((byte) 20) && !ValueType.isCacheReady(-834078015)) {
            TaskScheduler.setGameState(8, -1542992780);
            return;
        }
    }

    /**
     * Empties both credentials; a later fresh login then sends an empty username.
     */
    static void clearCredentials() {
        password = "";
        username = "";
    }

    /**
     * Same test as isLoginActive: any decoded state other than 4 counts.
     */
    public static final boolean loginInProgress() {
        return 4 != -106272133 * loginState;
    }

    /**
     * Writes option values as ints in a fixed order the reader must match: 32 option values and
     * two zeros, plus screenSize after textureDetail and textureLevel at the end on non-mobile
     * platforms, 36 ints in all, 34 on mobile.
     */
    static void writeGraphicsOptions(BitBuffer b) {
        b.writeInt(ClientSettings.networkSender.brightness.getValue((byte) -46), (byte) -4);
        b.writeInt(ClientSettings.networkSender.skills.readValue((byte) -59), (byte) -8);
        b.writeInt(ClientSettings.networkSender.bloomEffect.getValue((byte) -115), (byte) -16);
        b.writeInt(ClientSettings.networkSender.shadowDetail.getValue((byte) -66), (byte) 6);
        b.writeInt(ClientSettings.networkSender.fogEffect.getValue((byte) -46), (byte) -107);
        b.writeInt(ClientSettings.networkSender.groundBlending.getValue((byte) -64), (byte) -37);
        b.writeInt(ClientSettings.networkSender.groundDecoration.getValue((byte) -85), (byte) -54);
        b.writeInt(ClientSettings.networkSender.idleAnimations.getValue((byte) -92), (byte) -25);
        b.writeInt(ClientSettings.networkSender.lightingDetail.getValue((byte) -111), (byte) 65);
        b.writeInt(ClientSettings.networkSender.musicPlayer.getState((byte) -43), (byte) -63);
        b.writeInt(ClientSettings.networkSender.textureDetail.getValue((byte) -126), (byte) -16);
        // Mobile platforms skip this int, which shifts every later int one slot earlier.
        if (!Platform.isMobile) {
            b.writeInt(ClientSettings.networkSender.screenSize.getValue((byte) -122), (byte) 2);
        }

        b.writeInt(ClientSettings.networkSender.hpBar.getValue((byte) -101), (byte) 24);
        b.writeInt(ClientSettings.networkSender.waterDetail.getValue((byte) -84), (byte) -84);
        b.writeInt(ClientSettings.networkSender.particleEffects.getValue((byte) -34), (byte) -24);
        b.writeInt(ClientSettings.networkSender.soundBank.getValue((byte) -60), (byte) -81);
        b.writeInt(ClientSettings.networkSender.drawDistance.getValue((byte) -90), (byte) 41);
        b.writeInt(ClientSettings.networkSender.config.getValue((byte) -81), (byte) -72);
        b.writeInt(ClientSettings.networkSender.colourDepth.getValue((byte) -106), (byte) 25);
        b.writeInt(ClientSettings.networkSender.orthographicView.getValue((byte) -81), (byte) 28);
        b.writeInt(ClientSettings.networkSender.maxFps.getValue((byte) -98), (byte) -39);
        b.writeInt(ClientSettings.networkSender.configDefaults.getValue((byte) -73), (byte) -2);
        b.writeInt(ClientSettings.networkSender.threadUsage.getMode((byte) -20), (byte) -46);
        b.writeInt(ClientSettings.networkSender.customCursor.getValue((byte) -30), (byte) 64);
        b.writeInt(ClientSettings.networkSender.cpuUsage.getValue((byte) -40), (byte) -60);
        b.writeInt(ClientSettings.networkSender.gameRules.getValue((byte) -62), (byte) 15);
        b.writeInt(ClientSettings.networkSender.gameRulesAlt.getValue((byte) -35), (byte) -77);
        b.writeInt(ClientSettings.networkSender.gameRulesExtra.getValue((byte) -110), (byte) 33);
        b.writeInt(ClientSettings.networkSender.dialogState.getValue(-192521690), (byte) -6);
        b.writeInt(ClientSettings.networkSender.dialogRules.getValue(910067696), (byte) -5);
        b.writeInt(ClientSettings.networkSender.prayerRules.getValueAt((byte) -97), (byte) 60);
        b.writeInt(ClientSettings.networkSender.speech.getValue((byte) -106), (byte) -64);
        b.writeInt(ClientSettings.networkSender.themeMusic.getValue((byte) -26), (byte) -54);
        // Two constant zero ints sit in fixed positions before the optional textureLevel.
        b.writeInt(0, (byte) 10);
        b.writeInt(0, (byte) 9);
        if (!Platform.isMobile) {
            b.writeInt(ClientSettings.networkSender.textureLevel.getValue((byte) -123), (byte) 74);
        }
    }

    /**
     * Prepares the current connection and the world for a game session: clears the queue, buffer,
     * packet types and length, drops all 2048 player slots and the local player, resets each
     * listed NPC, sets game state 14, marks the 111 interface slots dirty and sends the world
     * state.
     */
    static void resetGameConnection() {
        Connections.current.clearQueue(947770879);
        Connections.current.inBuffer.position = 0;
        Connections.current.incomingType = null;
        Connections.current.lastType = null;
        Connections.current.secondLastType = null;
        Connections.current.thirdLastType = null;
        Connections.current.incomingLength = 0;
        Connections.current.timeoutCounter = 0;
        client.idleCycles = 0;
        RenderBenchmark.clearPendingEntries(-1781788760);
        ViewMode.resetCounters((byte) -100);

        for (int index = 0; index < 2048; ++index) {
            client.players[index] = null;
        }

        BaseRenderer.localPlayer = null;

        // Bound is the decoded npcCount; entries whose value is null are skipped and the rest get
        // the same encoded cameraSpeed.
        for (int index = 0; index < client.npcCount * -2117499139; ++index) {
            Actor actor = (Actor) client.npcList[index].value;
            if (actor != null) {
                actor.cameraSpeed = -535098063;
            }
        }

        SortedPairs.flushQueue(-769392359);
        ModeApplier.apply(Overlays.getScaleFactor(-1012331279), 967108281);
        // The game state changes before the interfaces are marked dirty and the world state is
        // sent, so those steps run under state 14.
        TaskScheduler.setGameState(14, -1667494500);

        for (int index = 0; index < 111; ++index) {
            client.interfaceDirty[index] = true;
        }

        ScriptOps4.sendWorldState(Connections.current, 153860148);
        MapRegion.regionData = null;
        ClientState.regionLoadTime = 0L;
        RemovalListener.resetClientState(-428286429);
        ScriptDispatcher2.rootWidget.resetIndex((byte) 75);
    }

    /**
     * Same order as resumeLogin on the game connection: stored session data, then a chosen world,
     * then the credentials.
     */
    static boolean continueLogin() {
        if (client.storedSessionData != null) {
            return resumeGameSession();
        }
        if (537879111 * nextAttemptTime != -1) {
            return reconnectGame();
        }
        return startGameLogin(username, password);
    }

    /**
     * Lobby counterpart of resumeGameSession: reads the stored token and time if present and
     * refuses a negative decoded token with response 35.
     */
    static boolean resumeLobbySession() {
        loginSource = 1685557005;
        Connections.current = client.lobbyConnection;
        if (client.storedSessionData != null) {
            ByteStream stored = new ByteStream(client.storedSessionData);
            sessionToken = stored.readLong(-447153698) * 1399009162433185511L;
            lastUpdateTime = stored.readLong(-447153698) * -166156321129045879L;
        }
        if (sessionToken * 6586464109134146775L < 0L) {
            InterfaceHandler.setLoginResponse(35, (byte) 0);
            return false;
        }
        return ClientHelpers.initLoginState(false, true, "", "", sessionToken * 6586464109134146775L);
    }

    /**
     * Same guards and writes as loginToLobby: overlong names and calls before isGameReady are
     * ignored, then credentials are stored and game state 10 set.
     */
    public static void submitLobbyLogin(String newUser, String newPass) {
        if (newUser.length() > 320) {
            return;
        }
        if (!ClientUtils3.isGameReady(2116615834)) {
            return;
        }
        ItemDispatcher.resetTimers((byte) 8);
        username = newUser;
        password = newPass;
        TaskScheduler.setGameState(10, -1210025027);
    }

    /**
     * Reconnects on the lobby connection with the held token; the first argument is true exactly
     * when the decoded token is -1, so initLoginState learns whether a token exists.
     */
    static boolean reconnectLobby() {
        loginSource = 1685557005;
        Connections.current = client.lobbyConnection;
        return ClientHelpers.initLoginState(-1L == sessionToken * 6586464109134146775L, true, "", "", 6586464109134146775L * sessionToken);
    }

    /**
     * Game-connection counterpart of reconnectLobby; loginSource decodes to 106.
     */
    static boolean reconnectGame() {
        loginSource = -1595281434;
        Connections.current = client.gameConnection;
        return ClientHelpers.initLoginState(6586464109134146775L * sessionToken == -1L, true, "", "", 6586464109134146775L * sessionToken);
    }

    // Tears down the game world and randomises the camera offsets for the next session.
    static void logout() {
        // Only from game state 6 is ProximityEvaluator's client state reset before the teardown.
        if (client.gameState * 234226375 == 6) {
            ProximityEvaluator.resetClientState(1761178776);
        }

        // The game connection closes first, before the world objects and slots it fed are cleared.
        client.gameConnection.close(925570623);
        WorldObject.resetWorld((byte) -82);
        Shell.fullRedraw = true;
        SlotTable.reset(1203745847);

        for (int index = 0; index < client.actorSlots.length; ++index) {
            client.actorSlots[index] = null;
        }

        client.cameraLocked = false;
        // Random offsets: (int)(Math.random() * 100) is 0 to 99, so the decoded X offset lands in
        // -50 to 49; Y falls in -55 to 54, Z in -40 to 39, map angle in -60 to 59 and zoom in -20
        // to 9.
        client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50) * 874051249;
        client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55) * -756319425;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40) * 1024155129;
        client.mapAngleOffset = ((int) (Math.random() * 120.0D) - 60) * 1755755503;
        client.mapZoom = ((int) (Math.random() * 30.0D) - 20) * -1479996325;
        // Roll is 0 to 159 minus 80, masked to 14 bits so negatives wrap: -1 becomes 16383 and -80
        // becomes 16304.
        client.cameraRoll = (int) (Math.random() * 160.0D) - 80 & 16383;
        TimedCache.resetState(-652977796);

        for (int index = 0; index < 2048; ++index) {
            client.players[index] = null;
        }

        BaseRenderer.localPlayer = null;
        client.playerCount = 0;
        client.npcCount = 0;
        client.projectileList.clear((byte) -72);
        client.spotAnimList.reset(854928975);
        client.panels.clear((byte) -35);
        client.pendingSpawnList.reset(1406899702);
        client.mapMarkers.clear((byte) -8);
        PendingLocation.primaryQueue = new NodeList2();
        PendingLocation.secondaryQueue = new NodeList2();
        InputGuard.timeWindow = 0;
        PingWorker.sharedTimeout = 0;
        RetryCounter.instanceCount = 0;
        SpeedSettings.speedFactor = 0;
        StateFlag.lastFlag = 0;
        ObjectDefinition2.tmpCounter = 0;
        ActionRunner.tickGroup = 0;
        ItemKind.counter = 0;
        RenderConstants.tempCounter = 0;
        Labels.count = 0;

        // Decoded -1 means no root interface; otherwise its slot is cleared before rootInterfaceId
        // is overwritten below.
        if (client.rootInterfaceId * -447428527 != -1) {
            BaseRenderer.clearSlot(-447428527 * client.rootInterfaceId, (short) 402);
        }

        // Walks the node table releasing each node; a node found unlinked sends the walk back to
        // the first node, and an empty table ends it. The table is replaced with a fresh LruCache
        // afterwards.
        for (ActorNode cache = (ActorNode) client.nodeTable.first((byte) -64); cache != null; cache = (ActorNode) client.nodeTable.next((byte) 6)) {
            if (!cache.isLinked(1009994011)) {
                cache = (ActorNode) client.nodeTable.first((byte) -87);
                if (null == cache) {
                    break;
                }
            }

            AudioResampler.releaseLinkedEntities(cache, true, false, -1627169643);
        }

        client.rootInterfaceId = 211189583;
        client.nodeTable = new LruCache(8);
        ImageSprite.allocateArrays(-169292473);
        client.pendingMenu = null;

        for (int index = 0; index < 8; ++index) {
            client.playerOptions[index] = null;
            client.playerOptionPriorities[index] = false;
            client.playerOptionCursors[index] = -1;
        }

        SortedPairs.flushQueue(-853925796);
        client.needsFullRedraw = true;

        for (int index = 0; index < 111; ++index) {
            client.interfaceDirty[index] = true;
        }

        for (int index = 0; index < 6; ++index) {
            client.tileReaders[index] = new TileReader();
        }

        client.resources.flush(1834820290).flush(1570691262);
        client.loginScreenShown = true;
        // One 256-entry array is shared by the four fields, so a write through any of them is seen
        // through all.
        short[] shorts = new short[256];
        ObjectDefinition2.RECOLOR_TABLE = shorts;
        ModelDefinition.paletteLookup = shorts;
        Tile.recolorBuffer = shorts;
        RingBuffer.glyphWidths = shorts;
        // Rebuilds the name label in the current language for the login screen.
        SessionPhase.nameLabel = Localization.loginLabel.format(LocalizationKeys.current, 578776644);
        ClientSettings.networkSender.setValue(ClientSettings.networkSender.quickChat, ClientSettings.networkSender.hpBar.getIdleState(599308097), (byte) 0);
        // Session counter back to 0; the login packet writes this field, so the next login sends
        // 0.
        client.sessionCounter = 0;
        RenderBenchmark.clearPendingEntries(-1425464595);
        MapRegion.regionData = null;
        ClientState.regionLoadTime = 0L;
    }

    // Advances the login handshake by one step, driven by the encoded login state.
    static final void processLogin() {
        // Returns at once while idle (decoded 4) or paused after response 1 (decoded 100). The
        // step blocks are plain ifs in order, so one call can run several steps when their bytes
        // have already arrived; a step still waiting returns and is retried on the next call.
        if (!(-106272133 * loginState == 4 || loginState * -106272133 == 100)) {
            try {
                // Timeout counted in calls: 2000 normally, 500 on the first attempt before the
                // response step (decoded state below 97), and 6000 with lowDetail from step 62 on,
                // the later check winning. E.g. a first attempt at step 34 without lowDetail gets
                // 500.
                int timeout = 2000;
                if (0 == attemptCount * 1656319039 && -106272133 * loginState < 97) {
                    timeout = 500;
                }

                if (lowDetail && loginState * -106272133 >= 62) {
                    timeout = 6000;
                }

                // Counts this call toward the timeout: for a lobby-connection login (203) unless
                // at step 218 or maxRetries decodes to 42, and for a game-connection login (106)
                // unless retryDelay decodes to 49 or 52.
                if (-1665656521 * loginSource == 203 && loginState * -106272133 != 218 && 42 != maxRetries * 2002490097 || 106 == -1665656521 * loginSource && retryDelay * -1421341 != 49 && 52 != -1421341 * retryDelay) {
                    failureCount += 91614087;
                }

                // Past the timeout the connection is dropped. With three attempts used the login
                // ends with response -5; otherwise the endpoint switches port and the login
                // restarts at step 12 with the count cleared and one more attempt recorded.
                if (failureCount * -455611849 > timeout) {
                    Connections.current.close(1082324658);
                    if (1656319039 * attemptCount >= 3) {
                        loginState = 966496972;
                        InterfaceHandler.setLoginResponse(-5, (byte) 0);
                        returnToPreviousState();
                        return;
                    }

                    // The endpoint depends on the source: IdKey.shared for a lobby-connection
                    // login, ByteTransform.currentRequest for a game one; the same choice is made
                    // when the socket is opened.
                    if (203 == -1665656521 * loginSource) {
                        IdKey.shared.switchPort(1783730089);
                    } else {
                        ByteTransform.currentRequest.switchPort(-312557965);
                    }

                    failureCount = 0;
                    attemptCount += 1237091263;
                    loginState = -1395476380;
                }

                // Step 12 opens a socket to that endpoint with a 15000 timeout, clears the
                // outgoing queue and sends the opening packet, then waits at step 34.
                if (STATE_DONE == -106272133 * loginState) {
                    if (-1665656521 * loginSource == 203) {
                        Connections.current.setSocket(ResizeMode.createSocketStream(IdKey.shared.resolve(-16777215), 15000, (byte) 91), IdKey.shared.host, -1984584261);
                    } else {
                        Connections.current.setSocket(ResizeMode.createSocketStream(ByteTransform.currentRequest.resolve(-16777215), 15000, (byte) 126), ByteTransform.currentRequest.host, -2081402524);
                    }

                    Connections.current.clearQueue(-1953530965);
                    RecyclableBuffer pkt = HuffmanCodec.createBuffer((byte) 1);
                    // With lowDetail the packet is TYPE_16 with a sized body: a zero short is
                    // written first and later overwritten by writeShortLength with the count of
                    // bytes after it. Without lowDetail it is the single TYPE_14 opcode byte.
                    if (lowDetail) {
                        pkt.buffer.writeByte(1911440357 * ComponentType.TYPE_16.id, -1793810951);
                        pkt.buffer.writeShort(0, -744985958);
                        int start = 1507541229 * pkt.buffer.position;
                        pkt.buffer.writeInt(802, (byte) -64);
                        pkt.buffer.writeInt(1, (byte) -52);
                        // Only a lobby-connection login adds this flag, 1 when the game state is
                        // 19.
                        if (203 == loginSource * -1665656521) {
                            pkt.buffer.writeByte(19 == 234226375 * client.gameState ? 1 : 0, -1864645254);
                        }

                        // The RSA block carries the decoded chosen world, the language id, the
                        // affiliate id, the decoded client session key and the assets id, mixed
                        // with values from Math.random.
                        ByteStream block = PaletteUtil.createKeyState(877516837);
                        block.writeByte(nextAttemptTime * 537879111, -1643643873);
                        block.writeShort((int) (Math.random() * 9.9999999E7D), 1053917376);
                        block.writeByte(LocalizationKeys.current.getId(-954877157), -2112756060);
                        block.writeInt(1183398437 * client.affiliateId, (byte) -1);

                        for (int index = 0; index < 6; ++index) {
                            block.writeInt((int) (Math.random() * 9.9999999E7D), (byte) -66);
                        }

                        block.writeLong(client.sessionKey * 6367829058281306891L);
                        block.writeByte(client.assets.id * 1297784901, -2099084082);
                        block.writeByte((int) (Math.random() * 9.9999999E7D), -1865049459);
                        block.encryptRsa(ClientConfig.publicExponent, ClientConfig.rsaModulus, (byte) 95);
                        pkt.buffer.writeBytes(block.data, 0, 1507541229 * block.position, (byte) -78);
                        pkt.buffer.writeShortLength(pkt.buffer.position * 1507541229 - start, -1014819267);
                    } else {
                        pkt.buffer.writeByte(ComponentType.TYPE_14.id * 1911440357, -1819568333);
                    }

                    Connections.current.send(pkt, (byte) 15);
                    Connections.current.flush(-1499882258);
                    loginState = -374710330;
                }

                // Step 34 reads the reply to the opening packet. A non-zero byte is recorded in
                // LoginErrors, shown, and ends the login with the connection closed; zero moves to
                // step 41 with lowDetail or straight to the login packet at step 82.
                if (STATE_SETTINGS == -106272133 * loginState) {
                    if (!Connections.current.getStream(-1106948739).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(490147963).read(Connections.current.inBuffer.data, 0, 1, 296170354);
                    Connections.current.inBuffer.position = 0;
                    int response = Connections.current.inBuffer.readUnsignedByte(-438436456);
                    if (0 != response) {
                        loginState = 966496972;
                        LoginErrors.record(response, 1279228121);
                        InterfaceHandler.setLoginResponse(response, (byte) 0);
                        Connections.current.close(927401605);
                        returnToPreviousState();
                        return;
                    }

                    Connections.current.inBuffer.position = 0;
                    if (lowDetail) {
                        loginState = -830824277;
                    } else {
                        loginState = -1661648554;
                    }
                }

                // Step 41 reads a two-byte length and parks it in inBuffer.position, which step 52
                // uses as the byte count to wait for; nothing may move position between the two
                // steps.
                if (loginState * -106272133 == STATE_RETRY) {
                    if (!Connections.current.getStream(-781839030).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1600142256).read(Connections.current.inBuffer.data, 0, 2, 1182565274);
                    Connections.current.inBuffer.position = 0;
                    // 188292325 is the encoding that position's decoder 1507541229 undoes, so step
                    // 52 sees the raw length.
                    Connections.current.inBuffer.position = Connections.current.inBuffer.readUnsignedShort((short) 5437) * 188292325;
                    loginState = -320441252;
                }

                // Step 52 reads that many bytes, XTEA-decrypts them with IsaacSeed.keys, reads a
                // string from the start and opens it as a URL, then moves to step 62.
                if (loginState * -106272133 == stateCodeY) {
                    if (!Connections.current.getStream(271105755).hasAvailable(Connections.current.inBuffer.position * 1507541229, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1780841088).read(Connections.current.inBuffer.data, 0, 1507541229 * Connections.current.inBuffer.position, 1474073326);
                    Connections.current.inBuffer.decryptXtea(IsaacSeed.keys, -812430831);
                    Connections.current.inBuffer.position = 0;
                    String notice = Connections.current.inBuffer.readString(1585296194);
                    Connections.current.inBuffer.position = 0;
                    ToggleState3.openUrl(notice, true, RequestType.defaultType.describe(-830338369), client.urlTarget, (byte) 118);
                    loginState = 2095801178;
                }

                // Step 62 reads one byte per call; only 1 moves on to step 78, and any other value
                // leaves loginState as it is, so the next call reads another byte.
                if (loginState * -106272133 == STATE_TRANSFER) {
                    if (!Connections.current.getStream(-1642897269).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1287045).read(Connections.current.inBuffer.data, 0, 1, -1578379327);
                    if (1 == (Connections.current.inBuffer.data[0] & 255)) {
                        loginState = 1666821770;
                    }
                }

                // Step 78 reads 16 bytes and sets position to 16 (the encoded -1282290096) before
                // decrypting, then reads the session token and time into their encoded fields and
                // moves to the login packet.
                if (loginState * -106272133 == stateCodeV) {
                    if (!Connections.current.getStream(-1050016056).hasAvailable(16, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1574828719).read(Connections.current.inBuffer.data, 0, 16, -1717816643);
                    Connections.current.inBuffer.position = -1282290096;
                    Connections.current.inBuffer.decryptXtea(IsaacSeed.keys, -1583004744);
                    Connections.current.inBuffer.position = 0;
                    sessionToken = Connections.current.inBuffer.readLong(-447153698) * 1399009162433185511L;
                    lastUpdateTime = Connections.current.inBuffer.readLong(-447153698) * -166156321129045879L;
                    loginState = -1661648554;
                }

                // Step 82 builds the login packet. A zero short holds the length; encryptStart
                // begins at the body and, without lowDetail, moves past the header ints and RSA
                // block so XTEA covers only what follows. The account appears as a flag byte then
                // the username when the decoded token is -1, else flag 0 then the token.
                if (STATE_AUTH == -106272133 * loginState) {
                    Connections.current.inBuffer.position = 0;
                    Connections.current.clearQueue(-241342151);
                    RecyclableBuffer packet = HuffmanCodec.createBuffer((byte) 1);
                    BitBuffer buffer = packet.buffer;
                    // Lobby-connection layout: TYPE_28, or TYPE_19 with lowDetail, with the
                    // game-state-19 flag, site settings and the ids of three endpoints. The
                    // game-connection layout below uses TYPE_29 and a different field order, so
                    // the two must not be mixed.
                    if (203 == -1665656521 * loginSource) {
                        ComponentType loginType;
                        if (lowDetail) {
                            loginType = ComponentType.TYPE_19;
                        } else {
                            loginType = ComponentType.TYPE_28;
                        }

                        buffer.writeByte(1911440357 * loginType.id, -1657662299);
                        buffer.writeShort(0, -1282326439);
                        int start = 1507541229 * buffer.position;
                        int encryptStart = buffer.position * 1507541229;
                        if (!lowDetail) {
                            buffer.writeInt(802, (byte) -3);
                            buffer.writeInt(1, (byte) 46);
                            buffer.writeByte(19 == client.gameState * 234226375 ? 1 : 0, -1649702766);
                            int rsaStart = 1507541229 * buffer.position;
                            ByteStream rsaBlock = TileLandscape.createPacket(2112372347);
                            buffer.writeBytes(rsaBlock.data, 0, 1507541229 * rsaBlock.position, (byte) -18);
                            encryptStart = 1507541229 * buffer.position;
                            buffer.writeByte(sessionToken * 6586464109134146775L == -1L ? 1 : 0, -1658985626);
                            if (6586464109134146775L * sessionToken == -1L) {
                                buffer.writeString(username, (byte) 80);
                            } else {
                                buffer.writeLong(sessionToken * 6586464109134146775L);
                            }
                        }

                        // Fields from here on are written in both lowDetail and normal modes and
                        // fall inside the XTEA range.
                        buffer.writeByte(CryptKeyLoader.getClientMode((byte) 3), -1719298095);
                        buffer.writeShort(ObjectConfig.pendingCount * 1885351551, 1848072356);
                        buffer.writeShort(GameOpcodes.tickCounter * -464047481, 437184688);
                        buffer.writeByte(ClientSettings.networkSender.skills.readValue((byte) 59), -1977363143);
                        ScriptHelper.fillHostKey(buffer, 1594793813);
                        buffer.writeString(client.settingsString, (byte) 55);
                        buffer.writeInt(client.affiliateId * 1183398437, (byte) 17);
                        ByteStream settingsData = ClientSettings.networkSender.encode(-270421867);
                        buffer.writeByte(1507541229 * settingsData.position, -2055186237);
                        buffer.writeBytes(settingsData.data, 0, 1507541229 * settingsData.position, (byte) 56);
                        client.sentHardwareInfo = true;
                        ByteStream hardware = new ByteStream(AudioEngine.deviceHandle.size(65280));
                        AudioEngine.deviceHandle.write(hardware, 1285914940);
                        buffer.writeBytes(hardware.data, 0, hardware.data.length, (byte) -35);
                        buffer.writeInt(client.sessionCounter * 694134489, (byte) 60);
                        buffer.writeInt(96944463 * client.gameType, (byte) -90);
                        buffer.writeInt(-1618566845 * client.clientFlags, (byte) 14);
                        buffer.writeString(ClientToken.value, (byte) 101);
                        // A presence byte precedes the optional site settings string: 0 and no
                        // string when it is null.
                        buffer.writeByte(client.siteSettings == null ? 0 : 1, -1998405694);
                        if (client.siteSettings != null) {
                            buffer.writeString(client.siteSettings, (byte) 91);
                        }

                        buffer.writeByte(ToggleStateAlt.instanceCache.isLoaded("jagtheora", -119852363) ? 1 : 0, -1818114223);
                        buffer.writeByte(client.jsEnabled ? 1 : 0, -1638322460);
                        buffer.writeByte(client.advertEnabled ? 1 : 0, -1910908933);
                        buffer.writeByte(ClientState.languageId * -152402371, -1848561608);
                        buffer.writeInt(client.sessionFlags * 908218333, (byte) 57);
                        buffer.writeString(client.machineId, (byte) 127);
                        // 0 when the cached server config has the same id as IdKey.shared, 1
                        // otherwise or when none is cached.
                        buffer.writeByte(ScanState.configCache != null && ScanState.configCache.id * 1348037377 == IdKey.shared.id * 1348037377 ? 0 : 1, -2125333646);
                        buffer.writeShort(ByteTransform.currentRequest.id * 1348037377, 2121791407);
                        buffer.writeShort(1348037377 * ByteTransform.lastRequest.id, -1815269004);
                        ScriptOpTable.registerOps(buffer, -1415251308);
                        // XTEA with IsaacSeed.keys from encryptStart to the end, then the length
                        // written over the zero short; that length counts the plain header and RSA
                        // part as well.
                        buffer.encryptXtea(IsaacSeed.keys, encryptStart, 1507541229 * buffer.position, (byte) 95);
                        buffer.writeShortLength(1507541229 * buffer.position - start, -1014819267);
                    } else {
                        // Game-connection layout: TYPE_29, or TYPE_19 with lowDetail, with assets
                        // and language ids first and no site settings or endpoint ids.
                        ComponentType loginType;
                        if (lowDetail) {
                            loginType = ComponentType.TYPE_19;
                        } else {
                            loginType = ComponentType.TYPE_29;
                        }

                        buffer.writeByte(loginType.id * 1911440357, -1916429745);
                        buffer.writeShort(0, 1624964524);
                        int start = 1507541229 * buffer.position;
                        int encryptStart = 1507541229 * buffer.position;
                        if (!lowDetail) {
                            buffer.writeInt(802, (byte) 78);
                            buffer.writeInt(1, (byte) 15);
                            ByteStream rsaBlock = TileLandscape.createPacket(2112372347);
                            buffer.writeBytes(rsaBlock.data, 0, 1507541229 * rsaBlock.position, (byte) 4);
                            encryptStart = buffer.position * 1507541229;
                            buffer.writeByte(-1L == sessionToken * 6586464109134146775L ? 1 : 0, -1877220957);
                            if (sessionToken * 6586464109134146775L == -1L) {
                                buffer.writeString(username, (byte) 35);
                            } else {
                                buffer.writeLong(6586464109134146775L * sessionToken);
                            }
                        }

                        buffer.writeByte(client.assets.id * 1297784901, -1876247204);
                        buffer.writeByte(LocalizationKeys.current.getId(677742711), -2031685229);
                        buffer.writeByte(CryptKeyLoader.getClientMode((byte) 3), -1905150348);
                        buffer.writeShort(1885351551 * ObjectConfig.pendingCount, -533694073);
                        buffer.writeShort(GameOpcodes.tickCounter * -464047481, -1114229669);
                        buffer.writeByte(ClientSettings.networkSender.skills.readValue((byte) 105), -1712782383);
                        ScriptHelper.fillHostKey(buffer, 998320058);
                        buffer.writeString(client.settingsString, (byte) 31);
                        ByteStream settingsData = ClientSettings.networkSender.encode(-832626503);
                        buffer.writeByte(settingsData.position * 1507541229, -2133551507);
                        buffer.writeBytes(settingsData.data, 0, 1507541229 * settingsData.position, (byte) 57);
                        ByteStream hardware = new ByteStream(AudioEngine.deviceHandle.size(65280));
                        AudioEngine.deviceHandle.write(hardware, 1868659318);
                        buffer.writeBytes(hardware.data, 0, hardware.data.length, (byte) -58);
                        buffer.writeInt(694134489 * client.sessionCounter, (byte) -18);
                        buffer.writeString(ClientToken.value, (byte) 55);
                        buffer.writeInt(1183398437 * client.affiliateId, (byte) -16);
                        buffer.writeInt(908218333 * client.sessionFlags, (byte) 0);
                        buffer.writeString(client.machineId, (byte) 17);
                        buffer.writeByte(-152402371 * ClientState.languageId, -1714926876);
                        ScriptOpTable.registerOps(buffer, -1835687549);
                        buffer.encryptXtea(IsaacSeed.keys, encryptStart, buffer.position * 1507541229, (byte) 60);
                        buffer.writeShortLength(1507541229 * buffer.position - start, -1014819267);
                    }

                    // After sending, the outgoing cipher takes the keys as they are and the
                    // incoming one takes each key plus 50, e.g. 1000 becomes 1050. The keys are
                    // then nulled, so steps 52 and 78, which decrypt with them, must run before
                    // this step.
                    Connections.current.send(packet, (byte) 55);
                    Connections.current.flush(467141851);
                    Connections.current.cipher = new IntArrayWrapper(IsaacSeed.keys);

                    for (int index = 0; index < 4; ++index) {
                        IsaacSeed.keys[index] += 50;
                    }

                    Connections.current.inCipher = new IntArrayWrapper(IsaacSeed.keys);
                    new IntArrayWrapper(IsaacSeed.keys);
                    Connections.current.inBuffer.setCipher(Connections.current.inCipher, 1208408490);
                    IsaacSeed.keys = null;
                    loginState = -184768557;
                }

                // Step 97 reads the response byte and branches; codes without a case below close
                // the connection and end the login with that code shown.
                if (STATE_DATA == loginState * -106272133) {
                    if (!Connections.current.getStream(509142999).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1827901842).read(Connections.current.inBuffer.data, 0, 1, 554379399);
                    int response = Connections.current.inBuffer.readUnsignedByte(-438436456);
                    Connections.current.inBuffer.position = 0;
                    // 21 moves to step 121, which reads one more byte.
                    if (response == 21) {
                        loginState = 1319245979;
                    } else {
                        // 1 is shown and pauses at decoded 100 with the connection open, until
                        // resumeAfterPause returns the login to this step.
                        if (response == 1) {
                            loginState = -1607379476;
                            InterfaceHandler.setLoginResponse(response, (byte) 0);
                            return;
                        }

                        // 52 is kept in WallPlacementLite.nextId for step 230 to show, and the
                        // login moves to step 226.
                        if (52 == response) {
                            WallPlacementLite.nextId = 1923284495 * response;
                            loginState = -1227495930;
                        } else if (2 == response) {
                            if (skipNext) {
                                skipNext = false;
                                loginState = -1395476380;
                                return;
                            }

                            if (203 == loginSource * -1665656521) {
                                ScriptDispatcher2.rootWidget.resetAllTracked(1035494513);
                                loginState = 276518606;
                            } else {
                                loginState = 1856763543;
                            }
                        } else if (response == 15) {
                            Connections.current.incomingLength = 1130101806;
                            loginState = 624094397;
                        } else {
                            // 23 retries while fewer than three attempts are used, through the
                            // same restart at step 12 as a timeout but without a port switch.
                            if (response == 23 && attemptCount * 1656319039 < 3) {
                                failureCount = 0;
                                attemptCount += 1237091263;
                                loginState = -1395476380;
                                Connections.current.close(1132534729);
                                return;
                            }

                            // 42 is shown and moves to step 218, which reads a region id and comes
                            // back to this step.
                            if (42 == response) {
                                loginState = 1134477422;
                                InterfaceHandler.setLoginResponse(response, (byte) 0);
                                return;
                            }

                            // 49 on a game-connection login outside game state 5 is shown unless
                            // retryDelay decodes to 52, and loginState stays at 97, so the next
                            // call reads another response byte.
                            if (loginSource * -1665656521 == 106 && 49 == response && client.gameState * 234226375 != 5) {
                                if (52 != -1421341 * retryDelay) {
                                    InterfaceHandler.setLoginResponse(response, (byte) 0);
                                }

                                return;
                            }

                            // 35 on a login to a chosen world, with tokenRetryEnabled on and
                            // lowDetail off, turns lowDetail on and restarts at step 12 with the
                            // alternate handshake; the attempt count is left unchanged.
                            if (tokenRetryEnabled && !lowDetail && -1 != nextAttemptTime * 537879111 && response == 35) {
                                lowDetail = true;
                                failureCount = 0;
                                loginState = -1395476380;
                                Connections.current.close(1426004618);
                                return;
                            }

                            // 53 moves to step 240 to read a four-byte code; any other code ends
                            // the login here.
                            if (53 != response) {
                                loginState = 966496972;
                                InterfaceHandler.setLoginResponse(response, (byte) 0);
                                Connections.current.close(1265379011);
                                returnToPreviousState();
                                return;
                            }

                            loginState = -2139723824;
                        }
                    }
                }

                // Step 121 stores one byte encoded in sessionState, shows response 21 and ends the
                // login.
                if (-106272133 * loginState == STATE_READ) {
                    if (!Connections.current.getStream(-1443101521).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1273519287).read(Connections.current.inBuffer.data, 0, 1, -411676934);
                    sessionState = (Connections.current.inBuffer.data[0] & 255) * 1685077194;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(21, (byte) 0);
                    Connections.current.close(1857087440);
                    returnToPreviousState();
                    return;
                }

                // Step 218 reads two bytes big-endian, e.g. 0x01 0x2C gives 300, stores them
                // encoded and returns to step 97; the return leaves the next response for the next
                // call.
                if (STATE_FINISH == -106272133 * loginState) {
                    if (!Connections.current.getStream(-162658625).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(907562476).read(Connections.current.inBuffer.data, 0, 2, -324317415);
                    regionId = (((Connections.current.inBuffer.data[0] & 255) << 8) + (Connections.current.inBuffer.data[1] & 255)) * -1590302233;
                    loginState = -184768557;
                    return;
                }

                // Step 240 reads a four-byte int into serverCode, shows response 53 and ends the
                // login.
                if (STATE_UNKNOWN == loginState * -106272133) {
                    if (!Connections.current.getStream(-1324012854).hasAvailable(4, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(570409878).read(Connections.current.inBuffer.data, 0, 4, 689356463);
                    serverCode = Connections.current.inBuffer.readInt(1368610335) * 565803087;
                    Connections.current.inBuffer.position = 0;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(53, (byte) 0);
                    Connections.current.close(2036727770);
                    returnToPreviousState();
                    return;
                }

                // Step 194 reads one byte after status 29 and three after 45, a byte then a 16-bit
                // value. Any other code throws IllegalStateException, which the IOException
                // handler does not catch, so it reaches the caller with loginState unchanged.
                if (STATE_CHECKSUM == -106272133 * loginState) {
                    if (29 == -2068958993 * WallPlacementLite.nextId) {
                        if (!Connections.current.getStream(142739624).hasAvailable(1, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(1747557627).read(Connections.current.inBuffer.data, 0, 1, -1138695308);
                        hostCode = (Connections.current.inBuffer.data[0] & 255) * 1015928291;
                    } else {
                        if (-2068958993 * WallPlacementLite.nextId != 45) {
                            throw new IllegalStateException();
                        }

                        if (!Connections.current.getStream(1302399010).hasAvailable(3, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(-532135014).read(Connections.current.inBuffer.data, 0, 3, -452395904);
                        hostCode = 1015928291 * (Connections.current.inBuffer.data[0] & 255);
                        worldId = (((Connections.current.inBuffer.data[1] & 255) << 8) + (Connections.current.inBuffer.data[2] & 255)) * 1994689771;
                    }

                    loginState = 966496972;
                    // The status kept in nextId, 29 or 45, is the one shown.
                    InterfaceHandler.setLoginResponse(WallPlacementLite.nextId * -2068958993, (byte) 0);
                    Connections.current.close(1645282713);
                    returnToPreviousState();
                    return;
                }

                // Step 226 reads the message length into chunkLength and returns, so step 230
                // starts on the next call.
                if (STATE_SAVE == -106272133 * loginState) {
                    if (!Connections.current.getStream(-1677962560).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-468453003).read(Connections.current.inBuffer.data, 0, 2, -808276031);
                    Connections.current.inBuffer.position = 0;
                    chunkLength = Connections.current.inBuffer.readUnsignedShort((short) 12731) * 1043246279;
                    Connections.current.inBuffer.position = 0;
                    loginState = -260998958;
                    return;
                }

                // Step 230 copies the message into an array one byte longer than it, whose last
                // byte stays zero, reads a nullable string from it and opens that as a URL, then
                // shows the code in nextId. A game-connection login outside game state 5 returns
                // to step 97; otherwise the login ends.
                if (STATE_SYNC == loginState * -106272133) {
                    if (!Connections.current.getStream(1406734996).hasAvailable(193615095 * chunkLength, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-1528972189).read(Connections.current.inBuffer.data, 0, 193615095 * chunkLength, -256412181);
                    Connections.current.inBuffer.position = 0;
                    byte[] messageBytes = new byte[1 + 193615095 * chunkLength];
                    Connections.current.inBuffer.readBytes(messageBytes, 0, 193615095 * chunkLength, 1375486181);
                    Connections.current.inBuffer.position = 0;
                    IdMatcher.openUrl(new ByteStream(messageBytes).readNullableString(1346250110), true, client.urlTarget, 1401701008);
                    InterfaceHandler.setLoginResponse(-2068958993 * WallPlacementLite.nextId, (byte) 0);
                    if (106 == loginSource * -1665656521 && 5 != 234226375 * client.gameState) {
                        loginState = -184768557;
                        return;
                    }

                    loginState = 966496972;
                    Connections.current.close(1899340655);
                    returnToPreviousState();
                    return;
                }

                // Step 250 reads a two-byte block length into incomingLength and moves to step
                // 267.
                if (STATE_COMPLETE == -106272133 * loginState) {
                    if (!Connections.current.getStream(1851248142).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-1637151136).read(Connections.current.inBuffer.data, 0, 2, -106732352);
                    Connections.current.inBuffer.position = 0;
                    Connections.current.incomingLength = Connections.current.inBuffer.readUnsignedShort((short) 7848) * 1582432745;
                    loginState = -2058320207;
                }

                // Step 267 waits for the whole block. Its first byte is a flag and the rest is
                // read as entries until position reaches the length, each stored in the root
                // widget's delegate under its hash. Flag 1 sends a TYPE_26 request and moves to
                // step 136 in this call; any other value goes back to step 250 for another block.
                if (loginState * -106272133 == STATE_REQUEST) {
                    if (!Connections.current.getStream(-1922256694).hasAvailable(Connections.current.incomingLength * 399959641, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1688466142).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, 180083488);
                    Connections.current.inBuffer.position = 0;
                    int hasMore = Connections.current.inBuffer.readUnsignedByte(-438436456) == 1 ? 1 : 0;

                    while (Connections.current.inBuffer.position * 1507541229 < 399959641 * Connections.current.incomingLength) {
                        IdKey world = PrimaryDefs.table.readEntryAt(Connections.current.inBuffer, (byte) -69);
                        ScriptDispatcher2.rootWidget.delegate.putObjectAt(world.hash * 312942059, world.value, 1675266474);
                    }

                    if (hasMore != 0) {
                        RecyclableBuffer request = HuffmanCodec.createBuffer((byte) 1);
                        request.buffer.writeByte(1911440357 * ComponentType.TYPE_26.id, -1868487736);
                        Connections.current.send(request, (byte) -58);
                        Connections.current.flush(1435157420);
                        loginState = -1498841320;
                    } else {
                        loginState = 276518606;
                    }
                }

                // Step 136 reads one status byte: 2 moves to the profile length, 29 or 45 are kept
                // in nextId for step 194, and any other value ends the login.
                if (STATE_HANDSHAKE == loginState * -106272133) {
                    if (!Connections.current.getStream(1646367074).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-1763610349).read(Connections.current.inBuffer.data, 0, 1, -341161040);
                    int status = Connections.current.inBuffer.data[0] & 255;
                    if (2 != status) {
                        if (status != 29 && status != 45) {
                            loginState = 966496972;
                            InterfaceHandler.setLoginResponse(status, (byte) 0);
                            Connections.current.close(1538107678);
                            returnToPreviousState();
                            return;
                        }

                        WallPlacementLite.nextId = status * 1923284495;
                        loginState = -369537114;
                        return;
                    }

                    loginState = 1856763543;
                }

                // Step 141 stores the profile block length, one byte, so the block is at most 255
                // bytes.
                if (loginState * -106272133 == STATE_LENGTH) {
                    if (!Connections.current.getStream(-1495235523).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-1069552822).read(Connections.current.inBuffer.data, 0, 1, -1166466815);
                    LoginData.responseLength = 1799538343 * (Connections.current.inBuffer.data[0] & 255);
                    loginState = -478075270;
                }

                // Step 158 waits for the whole profile block before parsing it; the two sources
                // use different layouts and each read must stay in its place.
                if (loginState * -106272133 == STATE_PROFILE) {
                    BitBuffer input = Connections.current.inBuffer;
                    // Lobby-connection profile: counts, flags, the local index, membership and an
                    // optional server message, then the members flag is pushed into both loc type
                    // stores and the two shared caches.
                    if (203 == loginSource * -1665656521) {
                        if (!Connections.current.getStream(1453509471).hasAvailable(LoginData.responseLength * 1420460311, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(-46294220).read(input.data, 0, LoginData.responseLength * 1420460311, -1843650334);
                        input.position = 0;
                        client.playerCount = input.readUnsignedByte(-438436456) * 469471651;
                        client.accountFlags = input.readUnsignedByte(-438436456) * -2084509825;
                        client.underage = input.readUnsignedByte(-438436456) == 1;
                        client.parentalChatConsent = input.readUnsignedByte(-438436456) == 1;
                        client.parentalAdvertsAllowed = input.readUnsignedByte(-438436456) == 1;
                        client.quickChatOnly = input.readUnsignedByte(-438436456) == 1;
                        // The world reply names no player: an error report names it by the name the
                        // lobby reply gave, or else by the one this login sent.
                        if (null == RuntimeWrapException.userName) {
                            RuntimeWrapException.userName = username;
                        }
                        client.localIndex = input.readUnsignedShort((short) 19238) * 102047411;
                        RuntimeWrapException.userId = client.localIndex * 970768507 * 651398008098814097L; // the player's index, as a report's u without a name
                        client.isMember = input.readUnsignedByte(-438436456) == 1;
                        ScriptOpTable.opCount = input.readMedium(-1814272393) * -2035485619;
                        client.membersWorld = input.readUnsignedByte(-438436456) == 1;
                        ScriptTarget.serverMessage = input.readNullableString(1377290426);
                        client.worldView.getLocTypes(-471076035).setMembership(client.membersWorld, 1039719324);
                        client.ifHost.getPipeline((byte) -70).getLocTypes(612005461).setMembership(client.membersWorld, 1074653415);
                        Drawable2.sharedBuffer.updateMembersOnly(client.membersWorld, -1743923763);
                        BufferKind.sharedCache.setMembersWorld(client.membersWorld, (short) 32767);
                    } else {
                        if (!Connections.current.getStream(-1446186183).hasAvailable(LoginData.responseLength * 1420460311, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(1495434037).read(input.data, 0, LoginData.responseLength * 1420460311, 215533522);
                        input.position = 0;
                        client.playerCount = input.readUnsignedByte(-438436456) * 469471651;
                        client.accountFlags = input.readUnsignedByte(-438436456) * -2084509825;
                        client.underage = input.readUnsignedByte(-438436456) == 1;
                        ScriptOpTable.opCount = input.readMedium(-2138245292) * -2035485619;
                        BaseRenderer.localPlayer.playerType = (byte) input.readUnsignedByte(-438436456);
                        client.parentalChatConsent = input.readUnsignedByte(-438436456) == 1;
                        client.parentalAdvertsAllowed = input.readUnsignedByte(-438436456) == 1;
                        // Clock offset: the decoded login time minus Clock.getTimeWithOffset minus
                        // a further big-endian long, stored encoded in TimeOffset.value.
                        ServerTime.loginTime = input.readLong(-447153698) * 3247401726544885919L;
                        TimeOffset.value = (ServerTime.loginTime * -179103048739036321L - Clock.getTimeWithOffset(1068183264) - input.readLongBE(-80100421))
                                * 1295809940170671727L;
                        int flags = input.readUnsignedByte(-438436456);
                        client.isMember = (flags & 1) != 0;
                        AccountFlags.extendedAccess = (flags & 2) != 0;
                        FadeTransition.stepLimit = input.readInt(-2094356207) * -396223287;
                        RecoveryInfo.recoverySetDate = input.readInt(-450650729) * 1279702005;
                        MessageInfo.unreadMessages = input.readUnsignedShort((short) 16849) * 617836499;
                        Rank.openCount = input.readUnsignedShort((short) 17132) * 295558673;
                        EmailInfo.emailStatus = input.readUnsignedShort((short) 6008) * 194453633;
                        WorkerSettings.workerArgument = input.readInt(-446827394) * 1088749063;
                        // A new PingWorker thread starts with the received argument each time this
                        // branch runs.
                        Workers.pingWorker = new PingWorker(WorkerSettings.workerArgument * -1472983113);
                        new Thread(Workers.pingWorker).start();
                        WorldInfo.worldType = input.readUnsignedByte(-438436456) * 935275505;
                        Diagnostics.onlineCount = input.readUnsignedShort((short) 29412) * 1713089201;
                        ClientConfig.hoverState = input.readUnsignedShort((short) 31247) * -1242801065;
                        LoginOptions.quickChat = input.readUnsignedByte(-438436456) == 1;
                        Npc player = BaseRenderer.localPlayer;
                        Npc samePlayer = BaseRenderer.localPlayer;
                        String name = input.readString(-1192235634);
                        NameStore.displayName = name;
                        samePlayer.displayName = name;
                        player.accountName = name;
                        // The name an error report names the player by (DisplayMode.reportError).
                        RuntimeWrapException.userName = name;
                        ChatMode.mode = input.readUnsignedByte(-438436456) * -1525786551;
                        MapRenderer.bufferOffset = input.readInt(925599453) * 224673519;
                        ScanState.configCache = new ServerInfo();
                        ScanState.configCache.id = input.readUnsignedShort((short) 18778) * -278948607;
                        // Id 65535 is replaced by a fixed encoded id before the host and ports are
                        // set.
                        if (ScanState.configCache.id * 1348037377 == 65535) {
                            ScanState.configCache.id = 278948607;
                        }

                        ScanState.configCache.host = input.readString(1257733266);
                        // Both ports are computed from the id, as linear functions of it, unless
                        // the pool is FOOD.
                        if (ItemKind3.FOOD != LocModel2.sharedPool) {
                            ScanState.configCache.primaryPort = ScanState.configCache.id * 1446030415 + 1289615296;
                            ScanState.configCache.secondaryPort = 877447600 + -891341681 * ScanState.configCache.id;
                        }

                        // StateBase.clearAll runs when the pool is not DEFAULT, IdKey.shared
                        // reports the flag for this server, and the pool is not HELM or the
                        // decoded playerCount is below 2.
                        if (ItemKind3.DEFAULT != LocModel2.sharedPool && (LocModel2.sharedPool != ItemKind3.HELM || 1027877387 * client.playerCount < 2) && IdKey.shared.hasFlag(ScanState.configCache, -419060279)) {
                            StateBase.clearAll(2046197359);
                        }
                    }

                    // zap when the account is underage without advert consent, or is a member (&&
                    // binds before ||); otherwise unzap. A failed zap can fall back to showing
                    // blank.ws in the tbi frame, and every failure here is swallowed.
                    if (client.underage && !client.parentalAdvertsAllowed || client.isMember) {
                        try {
                            AppletHelper.invoke(ModeFlag.applet, "zap", (byte) -53);
                        } catch (Throwable ex) {
                            if (client.fallbackToBrowser) {
                                try {
                                    ModeFlag.applet.getAppletContext().showDocument(new URL(ModeFlag.applet.getCodeBase(), "blank.ws"), "tbi");
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        try {
                            AppletHelper.invoke(ModeFlag.applet, "unzap", (byte) 64);
                        } catch (Throwable ignored) {
                        }
                    }

                    if (ItemKind3.FOOD == LocModel2.sharedPool) {
                        RequestType.type4.flushQuietly(1249606847);
                    }

                    // A game-connection login ends here: idle, response 2 shown, launcher disposed
                    // and game state 17 set; a lobby-connection login continues to step 171.
                    if (203 != -1665656521 * loginSource) {
                        loginState = 966496972;
                        InterfaceHandler.setLoginResponse(2, (byte) 0);
                        Launcher.dispose(-1856839676);
                        TaskScheduler.setGameState(17, -1191901476);
                        Connections.current.incomingType = null;
                        return;
                    }

                    loginState = 515556241;
                }

                // Step 171 reads three header bytes into the start of inBuffer for step 182.
                if (loginState * -106272133 == STATE_ACK) {
                    if (!Connections.current.getStream(859696248).hasAvailable(3, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1043604666).read(Connections.current.inBuffer.data, 0, 3, 1686830081);
                    loginState = 1025939266;
                }

                // Step 182 parses the header already in inBuffer from offset 0; a large opcode
                // needs a fourth byte, read into index 3, and the two-byte length follows the
                // opcode.
                if (loginState * -106272133 == STATE_PING) {
                    BitBuffer input = Connections.current.inBuffer;
                    input.position = 0;
                    if (input.hasLargeOpcode(1949655045)) {
                        if (!Connections.current.getStream(-2002521384).hasAvailable(1, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(-1618195584).read(input.data, 3, 1, 1602993248);
                    }

                    Connections.current.incomingType = Code.getAll(-208125057)[input.readOpcode(1536515001)];
                    Connections.current.incomingLength = input.readUnsignedShort((short) 3783) * 1582432745;
                    loginState = 971670188;
                }

                // Step 164 reads the body, ends the login with response 2, resets game state and
                // reads the player sync; the bytes left after the sync are copied into a new
                // buffer queued for ifHost as READY for entry67, else LOADING.
                if (loginState * -106272133 == STATE_INIT) {
                    if (!Connections.current.getStream(1300697328).hasAvailable(399959641 * Connections.current.incomingLength, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-1752220180).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, -227226939);
                    Connections.current.inBuffer.position = 0;
                    int length = Connections.current.incomingLength * 399959641;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(2, (byte) 0);
                    ResourceLoader.resetGameState(1160047000);
                    ServerEntry.readPlayerSync(Connections.current.inBuffer, (byte) 121);
                    int remaining = length - Connections.current.inBuffer.position * 1507541229;
                    BitBuffer rest = new BitBuffer(remaining);
                    System.arraycopy(Connections.current.inBuffer.data, 1507541229 * Connections.current.inBuffer.position, rest.data, 0, remaining);
                    // Position is moved past the copied bytes, so after a sync that stays within
                    // the body it equals the length.
                    Connections.current.inBuffer.position += remaining * 188292325;
                    if (Code.entry67 == Connections.current.incomingType) {
                        client.ifHost.addMessage(new ActionHelper(LoadPhase.READY, rest), 1876223657);
                    } else {
                        client.ifHost.addMessage(new ActionHelper(LoadPhase.LOADING, rest), -710958538);
                    }

                    // A mismatch throws a RuntimeException naming position and length; it is not
                    // an IOException, so it reaches the caller.
                    if (Connections.current.inBuffer.position * 1507541229 != length) {
                        throw new RuntimeException(1507541229 * Connections.current.inBuffer.position + " " + length);
                    }

                    Connections.current.incomingType = null;
                    // The world login is done: the game runs on this connection (client.connection),
                    // entered as the reconnect enters it (resetGameConnection's last steps: the
                    // camera mode set, so the view follows the local player).
                    ModeApplier.apply(Overlays.getScaleFactor(-1012331279), 967108281);
                    TaskScheduler.setGameState(14, 0);
                    ScriptOps4.sendWorldState(Connections.current, 0);
                    RemovalListener.resetClientState(0);
                    return;
                }

                // Step 207 reads a two-byte length first when incomingLength holds the encoded -2
                // set by response 15, then the body; response 15 is shown, the session reset and a
                // player sync read that must consume exactly the body.
                if (STATE_RESPONSE == -106272133 * loginState) {
                    if (Connections.current.incomingLength * 399959641 == -2) {
                        if (!Connections.current.getStream(765858052).hasAvailable(2, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(1198694998).read(Connections.current.inBuffer.data, 0, 2, 126975785);
                        Connections.current.inBuffer.position = 0;
                        Connections.current.incomingLength = Connections.current.inBuffer.readUnsignedShort((short) 31412) * 1582432745;
                    }

                    if (!Connections.current.getStream(239053528).hasAvailable(399959641 * Connections.current.incomingLength, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1477142878).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, 1177299171);
                    Connections.current.inBuffer.position = 0;
                    int length = Connections.current.incomingLength * 399959641;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(15, (byte) 0);
                    PriorityLevel.resetSession((byte) 4);
                    ServerEntry.readPlayerSync(Connections.current.inBuffer, (byte) 56);
                    if (Connections.current.inBuffer.position * 1507541229 != length) {
                        throw new RuntimeException(Connections.current.inBuffer.position * 1507541229 + " " + length);
                    }

                    Connections.current.incomingType = null;
                    return;
                }
            } catch (IOException ex) {
                // An IOException in any step closes the connection and, with fewer than three
                // attempts used, switches port and restarts at step 12; otherwise the login ends
                // with response -4 and falls back.
                Connections.current.close(1047758441);
                if (attemptCount * 1656319039 < 3) {
                    if (203 == -1665656521 * loginSource) {
                        IdKey.shared.switchPort(1394121422);
                    } else {
                        ByteTransform.currentRequest.switchPort(-1790170445);
                    }

                    failureCount = 0;
                    attemptCount += 1237091263;
                    loginState = -1395476380;
                    return;
                }

                loginState = 966496972;
                InterfaceHandler.setLoginResponse(-4, (byte) 0);
                returnToPreviousState();
            }
        }
    }

    /**
     * Same block as createReconnectPayload: zero long, password, decoded time and decoded session
     * key, RSA-encrypted last.
     */
    static ByteStream buildReconnectPayload() {
        ByteStream payload = PaletteUtil.createKeyState(1665584682);
        payload.writeLong(0L);
        payload.writeString(password, (byte) 117);
        payload.writeLong(-8482528518747155015L * lastUpdateTime);
        payload.writeLong(client.sessionKey * 6367829058281306891L);
        payload.encryptRsa(ClientConfig.publicExponent, ClientConfig.rsaModulus, (byte) 24);
        return payload;
    }

    /**
     * Same as selectWorld: a different world drops the token, then the world is stored encoded and
     * game state 10 set, all after the isGameReady check.
     */
    public static void switchToWorld(int state) {
        if (!ClientUtils3.isGameReady(2056412786)) {
            return;
        }

        if (state != nextAttemptTime * 537879111) {
            sessionToken = -1399009162433185511L;
        }

        nextAttemptTime = -1680103561 * state;
        TaskScheduler.setGameState(10, -1385851827);
    }

    /**
     * Starts a credential login on the game connection, so loginSource decodes to 106 and every
     * step uses the game connection.
     */
    static boolean startGameLogin(String user, String pass) {
        loginSource = -1595281434;
        Connections.current = client.gameConnection;
        return ClientHelpers.initLoginState(false, false, user, pass, -1L);
    }

    /**
     * Third copy of the reconnect block: zero long, password, decoded time, decoded session key,
     * then RSA.
     */
    static ByteStream makeReconnectPayload() {
        ByteStream payload = PaletteUtil.createKeyState(-1323784182);
        payload.writeLong(0L);
        payload.writeString(password, (byte) 119);
        payload.writeLong(-8482528518747155015L * lastUpdateTime);
        payload.writeLong(client.sessionKey * 6367829058281306891L);
        payload.encryptRsa(ClientConfig.publicExponent, ClientConfig.rsaModulus, (byte) 103);
        return payload;
    }

    /**
     * Same as startLobbyLogin: loginSource decodes to 203 on the lobby connection and a fresh
     * credential login starts with token -1.
     */
    static boolean beginLobbyLogin(String user, String pass) {
        loginSource = 1685557005;
        Connections.current = client.lobbyConnection;
        return ClientHelpers.initLoginState(false, false, user, pass, -1L);
    }

    /**
     * Construction always fails: the Error thrown is not a RuntimeException, so the handler never
     * runs and the Error reaches the caller.
     */
    LoginFlow() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("f.<init>(").append(')').toString());
        }
    }

    /**
     * Same 34- or 36-int layout as writeGraphicsOptions, except that the slot after waterDetail
     * carries musicPlayer's state a second time and the slot after orthographicView carries
     * brightness a second time.
     */
    static void writeDisplayOptions(BitBuffer b) {
        b.writeInt(ClientSettings.networkSender.brightness.getValue((byte) -124), (byte) 31);
        b.writeInt(ClientSettings.networkSender.skills.readValue((byte) -29), (byte) -80);
        b.writeInt(ClientSettings.networkSender.bloomEffect.getValue((byte) -50), (byte) 2);
        b.writeInt(ClientSettings.networkSender.shadowDetail.getValue((byte) -77), (byte) 54);
        b.writeInt(ClientSettings.networkSender.fogEffect.getValue((byte) 0), (byte) -7);
        b.writeInt(ClientSettings.networkSender.groundBlending.getValue((byte) -65), (byte) -5);
        b.writeInt(ClientSettings.networkSender.groundDecoration.getValue((byte) -100), (byte) -31);
        b.writeInt(ClientSettings.networkSender.idleAnimations.getValue((byte) -59), (byte) 27);
        b.writeInt(ClientSettings.networkSender.lightingDetail.getValue((byte) -18), (byte) 31);
        b.writeInt(ClientSettings.networkSender.musicPlayer.getState((byte) -99), (byte) 9);
        b.writeInt(ClientSettings.networkSender.textureDetail.getValue((byte) -5), (byte) -23);
        // Skipped on mobile, moving every later int one slot earlier, as in writeGraphicsOptions.
        if (!Platform.isMobile) {
            b.writeInt(ClientSettings.networkSender.screenSize.getValue((byte) -96), (byte) -45);
        }

        b.writeInt(ClientSettings.networkSender.hpBar.getValue((byte) -2), (byte) 82);
        b.writeInt(ClientSettings.networkSender.waterDetail.getValue((byte) -31), (byte) -105);
        b.writeInt(ClientSettings.networkSender.musicPlayer.getState((byte) -65), (byte) -99);
        b.writeInt(ClientSettings.networkSender.soundBank.getValue((byte) -1), (byte) 8);
        b.writeInt(ClientSettings.networkSender.drawDistance.getValue((byte) -49), (byte) 20);
        b.writeInt(ClientSettings.networkSender.config.getValue((byte) -34), (byte) -96);
        b.writeInt(ClientSettings.networkSender.colourDepth.getValue((byte) -42), (byte) 89);
        b.writeInt(ClientSettings.networkSender.orthographicView.getValue((byte) -40), (byte) 44);
        b.writeInt(ClientSettings.networkSender.brightness.getValue((byte) -15), (byte) -5);
        b.writeInt(ClientSettings.networkSender.configDefaults.getValue((byte) -19), (byte) -22);
        b.writeInt(ClientSettings.networkSender.threadUsage.getMode((byte) -21), (byte) 27);
        b.writeInt(ClientSettings.networkSender.customCursor.getValue((byte) -2), (byte) 8);
        b.writeInt(ClientSettings.networkSender.cpuUsage.getValue((byte) -87), (byte) -23);
        b.writeInt(ClientSettings.networkSender.gameRules.getValue((byte) -39), (byte) -30);
        b.writeInt(ClientSettings.networkSender.gameRulesAlt.getValue((byte) -66), (byte) 38);
        b.writeInt(ClientSettings.networkSender.gameRulesExtra.getValue((byte) -84), (byte) 12);
        b.writeInt(ClientSettings.networkSender.dialogState.getValue(-114090591), (byte) 42);
        b.writeInt(ClientSettings.networkSender.dialogRules.getValue(-147855676), (byte) -73);
        b.writeInt(ClientSettings.networkSender.prayerRules.getValueAt((byte) -119), (byte) 3);
        b.writeInt(ClientSettings.networkSender.speech.getValue((byte) -48), (byte) 37);
        b.writeInt(ClientSettings.networkSender.themeMusic.getValue((byte) -59), (byte) 51);
        b.writeInt(0, (byte) -50);
        b.writeInt(0, (byte) 72);
        if (!Platform.isMobile) {
            b.writeInt(ClientSettings.networkSender.textureLevel.getValue((byte) -106), (byte) -85);
        }
    }

    /**
     * Same fallback as returnToPreviousState, with the same cases and target states.
     */
    static void revertState() {
        if (CacheKey.isSpecialKind(client.gameState * 234226375, 1743633409)) {
            if (client.gameConnection.getStream(1731071287) == null) {
                TaskScheduler.setGameState(11, -1903716323);
            } else {
                TaskScheduler.setGameState(17, -2014609175);
            }
        } else if (234226375 * client.gameState != 11 && 234226375 * client.gameState != 10) {
            if (client.gameState * 234226375 == 5) {
                TaskScheduler.setGameState(15, -1986670417);
            }
        } else {
            TaskScheduler.setGameState(15, -1615002397);
        }
    }

    /**
     * Writes exactly the sequence writeDisplayOptions writes, including the repeated musicPlayer
     * and brightness slots.
     */
    static void writePreferences(BitBuffer b) {
        b.writeInt(ClientSettings.networkSender.brightness.getValue((byte) -120), (byte) -27);
        b.writeInt(ClientSettings.networkSender.skills.readValue((byte) -45), (byte) -30);
        b.writeInt(ClientSettings.networkSender.bloomEffect.getValue((byte) -3), (byte) 15);
        b.writeInt(ClientSettings.networkSender.shadowDetail.getValue((byte) -41), (byte) 51);
        b.writeInt(ClientSettings.networkSender.fogEffect.getValue((byte) -126), (byte) -77);
        b.writeInt(ClientSettings.networkSender.groundBlending.getValue((byte) -31), (byte) 39);
        b.writeInt(ClientSettings.networkSender.groundDecoration.getValue((byte) -112), (byte) 41);
        b.writeInt(ClientSettings.networkSender.idleAnimations.getValue((byte) -29), (byte) 86);
        b.writeInt(ClientSettings.networkSender.lightingDetail.getValue((byte) -83), (byte) -69);
        b.writeInt(ClientSettings.networkSender.musicPlayer.getState((byte) -19), (byte) 13);
        b.writeInt(ClientSettings.networkSender.textureDetail.getValue((byte) -118), (byte) 63);
        // Mobile platforms again drop screenSize here and textureLevel at the end.
        if (!Platform.isMobile) {
            b.writeInt(ClientSettings.networkSender.screenSize.getValue((byte) -66), (byte) -20);
        }

        b.writeInt(ClientSettings.networkSender.hpBar.getValue((byte) -40), (byte) 5);
        b.writeInt(ClientSettings.networkSender.waterDetail.getValue((byte) -30), (byte) -16);
        b.writeInt(ClientSettings.networkSender.musicPlayer.getState((byte) -22), (byte) 44);
        b.writeInt(ClientSettings.networkSender.soundBank.getValue((byte) -39), (byte) -7);
        b.writeInt(ClientSettings.networkSender.drawDistance.getValue((byte) -38), (byte) 36);
        b.writeInt(ClientSettings.networkSender.config.getValue((byte) -54), (byte) -5);
        b.writeInt(ClientSettings.networkSender.colourDepth.getValue((byte) -68), (byte) -62);
        b.writeInt(ClientSettings.networkSender.orthographicView.getValue((byte) -20), (byte) 88);
        b.writeInt(ClientSettings.networkSender.brightness.getValue((byte) -107), (byte) 12);
        b.writeInt(ClientSettings.networkSender.configDefaults.getValue((byte) -77), (byte) -13);
        b.writeInt(ClientSettings.networkSender.threadUsage.getMode((byte) -6), (byte) 68);
        b.writeInt(ClientSettings.networkSender.customCursor.getValue((byte) -79), (byte) -15);
        b.writeInt(ClientSettings.networkSender.cpuUsage.getValue((byte) -103), (byte) 97);
        b.writeInt(ClientSettings.networkSender.gameRules.getValue((byte) -95), (byte) -94);
        b.writeInt(ClientSettings.networkSender.gameRulesAlt.getValue((byte) -42), (byte) 28);
        b.writeInt(ClientSettings.networkSender.gameRulesExtra.getValue((byte) -25), (byte) -13);
        b.writeInt(ClientSettings.networkSender.dialogState.getValue(73885748), (byte) 41);
        b.writeInt(ClientSettings.networkSender.dialogRules.getValue(-1273784412), (byte) 56);
        b.writeInt(ClientSettings.networkSender.prayerRules.getValueAt((byte) -67), (byte) -91);
        b.writeInt(ClientSettings.networkSender.speech.getValue((byte) -116), (byte) -111);
        b.writeInt(ClientSettings.networkSender.themeMusic.getValue((byte) -4), (byte) 7);
        b.writeInt(0, (byte) -70);
        b.writeInt(0, (byte) 21);
        if (!Platform.isMobile) {
            b.writeInt(ClientSettings.networkSender.textureLevel.getValue((byte) -21), (byte) 23);
        }

    }

    /**
     * Same lobby reset as resetLobbyConnection: connection state cleared, skills rebuilt at level
     * 0, variables reset, world state sent.
     */
    static void clearLobbyConnection() {
        Connections.current.clearQueue(1941393323);
        Connections.current.inBuffer.position = 0;
        Connections.current.lastType = null;
        Connections.current.secondLastType = null;
        Connections.current.thirdLastType = null;
        Connections.current.timeoutCounter = 0;
        client.idleCycles = 0;
        ClientState.resetCaches(577367963);
        client.updateTimer = 0;
        client.updateFlags = 0;
        client.updateCounter = 0;
        client.updateMessage = null;
        ChatState.unreadCount = 0;
        Settings.savedState = null;
        IdTag.sharedStream = null;
        PropertyRecord.registry = null;
        ArchiveIndex.resetState((byte) -45);

        // Every skill slot receives a new Skill with level and boost 0, taken from the matching
        // shared entry.
        for (int buttonOverrideIndex = 0; buttonOverrideIndex < CacheResource.defaultLoader.skills.length; ++buttonOverrideIndex) {
            Skill value = new Skill(ToggleState3.sharedRef.getEntry(buttonOverrideIndex, 1658553345), false);
            value.setLevel(0, (byte) 86);
            value.setBoost(0, 1526185025);
            CacheResource.defaultLoader.skills[buttonOverrideIndex] = value;
        }

        CacheResource.defaultLoader.varpStore.reset((byte) 5);
        Opcode.flushCaches(1559415017);
        ScriptOps4.sendWorldState(Connections.current, -1378278466);
    }

    /**
     * Same as resumeLobbySession: stored token and time are loaded if present, and a negative
     * decoded token shows response 35 and returns false.
     */
    static boolean restoreLobbySession() {
        loginSource = 1685557005;
        Connections.current = client.lobbyConnection;
        if (client.storedSessionData != null) {
            ByteStream stored = new ByteStream(client.storedSessionData);
            sessionToken = stored.readLong(-447153698) * 1399009162433185511L;
            lastUpdateTime = stored.readLong(-447153698) * -166156321129045879L;
        }

        if (sessionToken * 6586464109134146775L < 0L) {
            InterfaceHandler.setLoginResponse(35, (byte) 0);
            return false;
        } else {
            return ClientHelpers.initLoginState(false, true, "", "", sessionToken * 6586464109134146775L);
        }
    }

    /**
     * Only delegates to WorldObject.resetWorld; refreshLoginScreen and reloadLoginScreen do the
     * same.
     */
    static void resetLoginScreen() {
        WorldObject.resetWorld((byte) -85);
    }

    /**
     * Same single call as resetLoginScreen.
     */
    static void refreshLoginScreen() {
        WorldObject.resetWorld((byte) -98);
    }

    /**
     * Same single call as resetLoginScreen.
     */
    static void reloadLoginScreen() {
        WorldObject.resetWorld((byte) -122);
    }

    /**
     * Same teardown as logout, step for step, including the random camera offsets.
     */
    static void performLogout() {
        if (client.gameState * 234226375 == 6) {
            ProximityEvaluator.resetClientState(1761178776);
        }

        client.gameConnection.close(698752637);
        WorldObject.resetWorld((byte) -32);
        Shell.fullRedraw = true;
        SlotTable.reset(-892831192);

        for (int index = 0; index < client.actorSlots.length; ++index) {
            client.actorSlots[index] = null;
        }

        client.cameraLocked = false;
        // Decoded offsets fall in the same ranges as in logout, e.g. X in -50 to 49.
        client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50) * 874051249;
        client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55) * -756319425;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40) * 1024155129;
        client.mapAngleOffset = ((int) (Math.random() * 120.0D) - 60) * 1755755503;
        client.mapZoom = ((int) (Math.random() * 30.0D) - 20) * -1479996325;
        // Masking with 16383 wraps a negative roll, e.g. -80 to 16304.
        client.cameraRoll = (int) (Math.random() * 160.0D) - 80 & 16383;
        TimedCache.resetState(-1780852399);

        for (int index = 0; index < 2048; ++index) {
            client.players[index] = null;
        }

        BaseRenderer.localPlayer = null;
        client.playerCount = 0;
        client.npcCount = 0;
        client.projectileList.clear((byte) -88);
        client.spotAnimList.reset(-637886059);
        client.panels.clear((byte) -94);
        client.pendingSpawnList.reset(1865643148);
        client.mapMarkers.clear((byte) -46);
        PendingLocation.primaryQueue = new NodeList2();
        PendingLocation.secondaryQueue = new NodeList2();
        InputGuard.timeWindow = 0;
        PingWorker.sharedTimeout = 0;
        RetryCounter.instanceCount = 0;
        SpeedSettings.speedFactor = 0;
        StateFlag.lastFlag = 0;
        ObjectDefinition2.tmpCounter = 0;
        ActionRunner.tickGroup = 0;
        ItemKind.counter = 0;
        RenderConstants.tempCounter = 0;
        Labels.count = 0;

        if (client.rootInterfaceId * -447428527 != -1) {
            BaseRenderer.clearSlot(-447428527 * client.rootInterfaceId, (short) 402);
        }

        // Same walk as in logout: an unlinked node restarts the walk at the first node, and an
        // empty table ends it.
        for (ActorNode cache = (ActorNode) client.nodeTable.first((byte) -84); cache != null; cache = (ActorNode) client.nodeTable.next((byte) 63)) {
            if (!cache.isLinked(1238603230)) {
                cache = (ActorNode) client.nodeTable.first((byte) 0);
                if (null == cache) {
                    break;
                }
            }

            AudioResampler.releaseLinkedEntities(cache, true, false, -1972138272);
        }

        client.rootInterfaceId = 211189583;
        client.nodeTable = new LruCache(8);
        ImageSprite.allocateArrays(-596949924);
        client.pendingMenu = null;

        for (int index = 0; index < 8; ++index) {
            client.playerOptions[index] = null;
            client.playerOptionPriorities[index] = false;
            client.playerOptionCursors[index] = -1;
        }

        SortedPairs.flushQueue(-328535922);
        client.needsFullRedraw = true;

        for (int index = 0; index < 111; ++index) {
            client.interfaceDirty[index] = true;
        }

        for (int index = 0; index < 6; ++index) {
            client.tileReaders[index] = new TileReader();
        }

        client.resources.flush(813120017).flush(48391354);
        client.loginScreenShown = true;
        // The same array instance is shared by all four fields.
        short[] shorts = new short[256];
        ObjectDefinition2.RECOLOR_TABLE = shorts;
        ModelDefinition.paletteLookup = shorts;
        Tile.recolorBuffer = shorts;
        RingBuffer.glyphWidths = shorts;
        SessionPhase.nameLabel = Localization.loginLabel.format(LocalizationKeys.current, 578776644);
        ClientSettings.networkSender.setValue(ClientSettings.networkSender.quickChat, ClientSettings.networkSender.hpBar.getIdleState(1531020522), (byte) 0);
        client.sessionCounter = 0;
        RenderBenchmark.clearPendingEntries(-1466418794);
        MapRegion.regionData = null;
        ClientState.regionLoadTime = 0L;
    }

    /**
     * Same state machine as processLogin, step for step, except that step 164 returns after
     * queueing the remaining bytes, without applying the camera mode, setting game state 14 or
     * sending the world state.
     */
    static final void updateLogin() {
        // Nothing happens while idle (decoded 4) or paused at decoded 100; the ordered if blocks
        // let a single call pass through several steps.
        if (!(-106272133 * loginState == 4 || loginState * -106272133 == 100)) {
            try {
                // Budget in calls: 2000 by default, 500 for a first attempt still before step 97,
                // and 6000 for lowDetail from step 62 on, which overrides the 500.
                int timeout = 2000;
                if (0 == attemptCount * 1656319039 && -106272133 * loginState < 97) {
                    timeout = 500;
                }

                if (lowDetail && loginState * -106272133 >= 62) {
                    timeout = 6000;
                }

                // A call counts toward the timeout for the lobby source except at step 218 or when
                // maxRetries decodes to 42, and for the game source unless retryDelay decodes to
                // 49 or 52.
                if (-1665656521 * loginSource == 203 && loginState * -106272133 != 218 && 42 != maxRetries * 2002490097 || 106 == -1665656521 * loginSource && retryDelay * -1421341 != 49 && 52 != -1421341 * retryDelay) {
                    failureCount += 91614087;
                }

                // When the budget runs out: close, then either end with response -5 after three
                // attempts or switch port and restart at step 12.
                if (failureCount * -455611849 > timeout) {
                    Connections.current.close(1358244135);
                    if (1656319039 * attemptCount >= 3) {
                        loginState = 966496972;
                        InterfaceHandler.setLoginResponse(-5, (byte) 0);
                        returnToPreviousState();
                        return;
                    }

                    if (203 == -1665656521 * loginSource) {
                        IdKey.shared.switchPort(671042449);
                    } else {
                        ByteTransform.currentRequest.switchPort(-619955127);
                    }

                    failureCount = 0;
                    attemptCount += 1237091263;
                    loginState = -1395476380;
                }

                // Step 12: socket to the endpoint chosen by loginSource, then the opening packet,
                // then step 34.
                if (STATE_DONE == -106272133 * loginState) {
                    if (-1665656521 * loginSource == 203) {
                        Connections.current.setSocket(ResizeMode.createSocketStream(IdKey.shared.resolve(-16777215), 15000, (byte) 112), IdKey.shared.host, -1987151640);
                    } else {
                        Connections.current.setSocket(ResizeMode.createSocketStream(ByteTransform.currentRequest.resolve(-16777215), 15000, (byte) 30), ByteTransform.currentRequest.host, -2060154888);
                    }

                    Connections.current.clearQueue(-1463996610);
                    RecyclableBuffer pkt = HuffmanCodec.createBuffer((byte) 1);
                    // lowDetail sends TYPE_16 with a zero length short patched once the ints, the
                    // lobby-only flag and the RSA block are written; otherwise the packet is the
                    // TYPE_14 byte alone.
                    if (lowDetail) {
                        pkt.buffer.writeByte(1911440357 * ComponentType.TYPE_16.id, -2093582165);
                        pkt.buffer.writeShort(0, -298981890);
                        int start = 1507541229 * pkt.buffer.position;
                        pkt.buffer.writeInt(802, (byte) 3);
                        pkt.buffer.writeInt(1, (byte) 34);
                        if (203 == loginSource * -1665656521) {
                            pkt.buffer.writeByte(19 == 234226375 * client.gameState ? 1 : 0, -2100013648);
                        }

                        // The RSA block packs the decoded world, language, affiliate, session key
                        // and assets id between Math.random values.
                        ByteStream block = PaletteUtil.createKeyState(-1789454899);
                        block.writeByte(nextAttemptTime * 537879111, -2140647070);
                        block.writeShort((int) (Math.random() * 9.9999999E7D), -689914512);
                        block.writeByte(LocalizationKeys.current.getId(-1580250903), -1834781180);
                        block.writeInt(1183398437 * client.affiliateId, (byte) -86);

                        for (int index = 0; index < 6; ++index) {
                            block.writeInt((int) (Math.random() * 9.9999999E7D), (byte) -56);
                        }

                        block.writeLong(client.sessionKey * 6367829058281306891L);
                        block.writeByte(client.assets.id * 1297784901, -2115273314);
                        block.writeByte((int) (Math.random() * 9.9999999E7D), -1777387906);
                        block.encryptRsa(ClientConfig.publicExponent, ClientConfig.rsaModulus, (byte) 17);
                        pkt.buffer.writeBytes(block.data, 0, 1507541229 * block.position, (byte) -49);
                        pkt.buffer.writeShortLength(pkt.buffer.position * 1507541229 - start, -1014819267);
                    } else {
                        pkt.buffer.writeByte(ComponentType.TYPE_14.id * 1911440357, -1698682858);
                    }

                    Connections.current.send(pkt, (byte) -51);
                    Connections.current.flush(1494431088);
                    loginState = -374710330;
                }

                // Step 34: a zero reply continues to step 41 with lowDetail or to step 82, any
                // other value is recorded and ends the login.
                if (STATE_SETTINGS == -106272133 * loginState) {
                    if (!Connections.current.getStream(-51978174).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(803351170).read(Connections.current.inBuffer.data, 0, 1, -213688617);
                    Connections.current.inBuffer.position = 0;
                    int response = Connections.current.inBuffer.readUnsignedByte(-438436456);
                    if (0 != response) {
                        loginState = 966496972;
                        LoginErrors.record(response, 754153109);
                        InterfaceHandler.setLoginResponse(response, (byte) 0);
                        Connections.current.close(1569177017);
                        returnToPreviousState();
                        return;
                    }

                    Connections.current.inBuffer.position = 0;
                    if (lowDetail) {
                        loginState = -830824277;
                    } else {
                        loginState = -1661648554;
                    }
                }

                // Step 41 keeps the two-byte notice length in inBuffer.position, which step 52
                // reads as its byte count.
                if (loginState * -106272133 == STATE_RETRY) {
                    if (!Connections.current.getStream(-1308248809).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1676933406).read(Connections.current.inBuffer.data, 0, 2, 2007055563);
                    Connections.current.inBuffer.position = 0;
                    Connections.current.inBuffer.position = Connections.current.inBuffer.readUnsignedShort((short) 9197) * 188292325;
                    loginState = -320441252;
                }

                // Step 52 decrypts the notice with IsaacSeed.keys before the login packet nulls
                // those keys, then opens it as a URL.
                if (loginState * -106272133 == stateCodeY) {
                    if (!Connections.current.getStream(-893360224).hasAvailable(Connections.current.inBuffer.position * 1507541229, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1215403513).read(Connections.current.inBuffer.data, 0, 1507541229 * Connections.current.inBuffer.position, 1629952525);
                    Connections.current.inBuffer.decryptXtea(IsaacSeed.keys, -1280121269);
                    Connections.current.inBuffer.position = 0;
                    String notice = Connections.current.inBuffer.readString(795591337);
                    Connections.current.inBuffer.position = 0;
                    ToggleState3.openUrl(notice, true, RequestType.defaultType.describe(777909658), client.urlTarget, (byte) 127);
                    loginState = 2095801178;
                }

                // Step 62 stays put, reading one byte per call, until a byte equals 1.
                if (loginState * -106272133 == STATE_TRANSFER) {
                    if (!Connections.current.getStream(198249665).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1055690101).read(Connections.current.inBuffer.data, 0, 1, -1290156329);
                    if (1 == (Connections.current.inBuffer.data[0] & 255)) {
                        loginState = 1666821770;
                    }
                }

                // Step 78: 16 bytes, position set to 16, decrypted, then token and time read and
                // stored encoded before step 82.
                if (loginState * -106272133 == 78) {
                    if (!Connections.current.getStream(-293335058).hasAvailable(16, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(155020748).read(Connections.current.inBuffer.data, 0, 16, 2072024920);
                    Connections.current.inBuffer.position = -1282290096;
                    Connections.current.inBuffer.decryptXtea(IsaacSeed.keys, -1645065580);
                    Connections.current.inBuffer.position = 0;
                    sessionToken = Connections.current.inBuffer.readLong(-447153698) * 1399009162433185511L;
                    lastUpdateTime = Connections.current.inBuffer.readLong(-447153698) * -166156321129045879L;
                    loginState = -1661648554;
                }

                // Step 82 sends the login packet for the current source and mode, then installs
                // both ciphers and moves to step 97.
                if (STATE_AUTH == -106272133 * loginState) {
                    Connections.current.inBuffer.position = 0;
                    Connections.current.clearQueue(1931121554);
                    RecyclableBuffer packet = HuffmanCodec.createBuffer((byte) 1);
                    BitBuffer buffer = packet.buffer;
                    // Lobby source: TYPE_28, or TYPE_19 with lowDetail; the layout differs from
                    // the game source's below in type and field order.
                    if (203 == -1665656521 * loginSource) {
                        ComponentType loginType;
                        if (lowDetail) {
                            loginType = ComponentType.TYPE_19;
                        } else {
                            loginType = ComponentType.TYPE_28;
                        }

                        buffer.writeByte(1911440357 * loginType.id, -1873557711);
                        buffer.writeShort(0, 373858068);
                        int start = 1507541229 * buffer.position;
                        // Starts equal to the body start; without lowDetail it moves past the
                        // header and RSA block so only the rest is XTEA-encrypted.
                        int encryptStart = buffer.position * 1507541229;
                        if (!lowDetail) {
                            buffer.writeInt(802, (byte) -43);
                            buffer.writeInt(1, (byte) -81);
                            buffer.writeByte(19 == client.gameState * 234226375 ? 1 : 0, -1780636234);
                            int rsaStart = 1507541229 * buffer.position;
                            ByteStream rsaBlock = TileLandscape.createPacket(2112372347);
                            buffer.writeBytes(rsaBlock.data, 0, 1507541229 * rsaBlock.position, (byte) -11);
                            encryptStart = 1507541229 * buffer.position;
                            // Flag 1 then username when no token is held (decoded -1), else flag 0
                            // then the decoded token.
                            buffer.writeByte(sessionToken * 6586464109134146775L == -1L ? 1 : 0, -1749599476);
                            if (6586464109134146775L * sessionToken == -1L) {
                                buffer.writeString(username, (byte) 32);
                            } else {
                                buffer.writeLong(sessionToken * 6586464109134146775L);
                            }
                        }

                        buffer.writeByte(CryptKeyLoader.getClientMode((byte) 3), -2086063586);
                        buffer.writeShort(ObjectConfig.pendingCount * 1885351551, 551055010);
                        buffer.writeShort(GameOpcodes.tickCounter * -464047481, -1285781127);
                        buffer.writeByte(ClientSettings.networkSender.skills.readValue((byte) 11), -1980721656);
                        ScriptHelper.fillHostKey(buffer, 1478223265);
                        buffer.writeString(client.settingsString, (byte) 29);
                        buffer.writeInt(client.affiliateId * 1183398437, (byte) 39);
                        ByteStream settingsData = ClientSettings.networkSender.encode(1902577039);
                        buffer.writeByte(1507541229 * settingsData.position, -1705694862);
                        buffer.writeBytes(settingsData.data, 0, 1507541229 * settingsData.position, (byte) 7);
                        client.sentHardwareInfo = true;
                        ByteStream hardware = new ByteStream(AudioEngine.deviceHandle.size(65280));
                        AudioEngine.deviceHandle.write(hardware, 1310386299);
                        buffer.writeBytes(hardware.data, 0, hardware.data.length, (byte) 33);
                        buffer.writeInt(client.sessionCounter * 694134489, (byte) 22);
                        buffer.writeInt(96944463 * client.gameType, (byte) 35);
                        buffer.writeInt(-1618566845 * client.clientFlags, (byte) 60);
                        buffer.writeString(ClientToken.value, (byte) 46);
                        buffer.writeByte(client.siteSettings == null ? 0 : 1, -1837155652);
                        if (client.siteSettings != null) {
                            buffer.writeString(client.siteSettings, (byte) 56);
                        }

                        buffer.writeByte(ToggleStateAlt.instanceCache.isLoaded("jagtheora", -1294921248) ? 1 : 0, -1980469054);
                        buffer.writeByte(client.jsEnabled ? 1 : 0, -1634736173);
                        buffer.writeByte(client.advertEnabled ? 1 : 0, -2125979109);
                        buffer.writeByte(ClientState.languageId * -152402371, -1840555354);
                        buffer.writeInt(client.sessionFlags * 908218333, (byte) 12);
                        buffer.writeString(client.machineId, (byte) 32);
                        // 0 when the cached server config matches IdKey.shared's id, 1 when it
                        // differs or none is cached.
                        buffer.writeByte(ScanState.configCache != null && ScanState.configCache.id * 1348037377 == IdKey.shared.id * 1348037377 ? 0 : 1, -1890600572);
                        buffer.writeShort(ByteTransform.currentRequest.id * 1348037377, 884657654);
                        buffer.writeShort(1348037377 * ByteTransform.lastRequest.id, 1030663067);
                        ScriptOpTable.registerOps(buffer, 585508295);
                        // The length written over the zero short covers everything after it,
                        // encrypted part included.
                        buffer.encryptXtea(IsaacSeed.keys, encryptStart, 1507541229 * buffer.position, (byte) 12);
                        buffer.writeShortLength(1507541229 * buffer.position - start, -1014819267);
                    } else {
                        // Game source: TYPE_29, or TYPE_19 with lowDetail, with assets and
                        // language ids at the front.
                        ComponentType loginType;
                        if (lowDetail) {
                            loginType = ComponentType.TYPE_19;
                        } else {
                            loginType = ComponentType.TYPE_29;
                        }

                        buffer.writeByte(loginType.id * 1911440357, -2014563862);
                        buffer.writeShort(0, -1761754932);
                        int start = 1507541229 * buffer.position;
                        int encryptStart = 1507541229 * buffer.position;
                        if (!lowDetail) {
                            buffer.writeInt(802, (byte) -86);
                            buffer.writeInt(1, (byte) -70);
                            ByteStream rsaBlock = TileLandscape.createPacket(2112372347);
                            buffer.writeBytes(rsaBlock.data, 0, 1507541229 * rsaBlock.position, (byte) 56);
                            encryptStart = buffer.position * 1507541229;
                            buffer.writeByte(-1L == sessionToken * 6586464109134146775L ? 1 : 0, -1983770969);
                            if (sessionToken * 6586464109134146775L == -1L) {
                                buffer.writeString(username, (byte) 117);
                            } else {
                                buffer.writeLong(6586464109134146775L * sessionToken);
                            }
                        }

                        buffer.writeByte(client.assets.id * 1297784901, -1910158701);
                        buffer.writeByte(LocalizationKeys.current.getId(935094120), -1783529487);
                        buffer.writeByte(CryptKeyLoader.getClientMode((byte) 3), -1897803097);
                        buffer.writeShort(1885351551 * ObjectConfig.pendingCount, 124103591);
                        buffer.writeShort(GameOpcodes.tickCounter * -464047481, -12632923);
                        buffer.writeByte(ClientSettings.networkSender.skills.readValue((byte) 30), -1905468454);
                        ScriptHelper.fillHostKey(buffer, 1287876967);
                        buffer.writeString(client.settingsString, (byte) 62);
                        ByteStream settingsData = ClientSettings.networkSender.encode(1816872690);
                        buffer.writeByte(settingsData.position * 1507541229, -2127844793);
                        buffer.writeBytes(settingsData.data, 0, 1507541229 * settingsData.position, (byte) -94);
                        ByteStream hardware = new ByteStream(AudioEngine.deviceHandle.size(65280));
                        AudioEngine.deviceHandle.write(hardware, 1771688816);
                        buffer.writeBytes(hardware.data, 0, hardware.data.length, (byte) 81);
                        buffer.writeInt(694134489 * client.sessionCounter, (byte) -29);
                        buffer.writeString(ClientToken.value, (byte) 47);
                        buffer.writeInt(1183398437 * client.affiliateId, (byte) -15);
                        buffer.writeInt(908218333 * client.sessionFlags, (byte) -56);
                        buffer.writeString(client.machineId, (byte) 99);
                        buffer.writeByte(-152402371 * ClientState.languageId, -1672274396);
                        ScriptOpTable.registerOps(buffer, 787632639);
                        buffer.encryptXtea(IsaacSeed.keys, encryptStart, buffer.position * 1507541229, (byte) 66);
                        buffer.writeShortLength(1507541229 * buffer.position - start, -1014819267);
                    }

                    // Outgoing cipher from the keys as they are, incoming from each key plus 50;
                    // the keys are then set to null.
                    Connections.current.send(packet, (byte) 64);
                    Connections.current.flush(-449791210);
                    Connections.current.cipher = new IntArrayWrapper(IsaacSeed.keys);

                    for (int index = 0; index < 4; ++index) {
                        IsaacSeed.keys[index] += 50;
                    }

                    Connections.current.inCipher = new IntArrayWrapper(IsaacSeed.keys);
                    new IntArrayWrapper(IsaacSeed.keys);
                    Connections.current.inBuffer.setCipher(Connections.current.inCipher, 941681449);
                    IsaacSeed.keys = null;
                    loginState = -184768557;
                }

                // Step 97 branches on the response byte; codes without a case close the connection
                // and end the login with the code shown.
                if (STATE_DATA == loginState * -106272133) {
                    if (!Connections.current.getStream(-1556615432).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(2067656536).read(Connections.current.inBuffer.data, 0, 1, -1268365614);
                    int response = Connections.current.inBuffer.readUnsignedByte(-438436456);
                    Connections.current.inBuffer.position = 0;
                    // 21 leads to step 121.
                    if (response == 21) {
                        loginState = 1319245979;
                    } else if (response == 1) {
                        loginState = -1607379476;
                        InterfaceHandler.setLoginResponse(response, (byte) 0);
                        return;
                    } else {
                        // 52 is stored in nextId and leads to step 226.
                        if (52 == response) {
                            WallPlacementLite.nextId = 1923284495 * response;
                            loginState = -1227495930;
                        } else if (2 == response) {
                            if (skipNext) {
                                skipNext = false;
                                loginState = -1395476380;
                                return;
                            }

                            if (203 == loginSource * -1665656521) {
                                ScriptDispatcher2.rootWidget.resetAllTracked(712573446);
                                loginState = 276518606;
                            } else {
                                loginState = 1856763543;
                            }
                        } else if (response == 15) {
                            Connections.current.incomingLength = 1130101806;
                            loginState = 624094397;
                        } else {
                            // 23 restarts at step 12 while fewer than three attempts are used.
                            if (response == 23 && attemptCount * 1656319039 < 3) {
                                failureCount = 0;
                                attemptCount += 1237091263;
                                loginState = -1395476380;
                                Connections.current.close(1286892459);
                                return;
                            }

                            // 42 is shown and goes to step 218.
                            if (42 == response) {
                                loginState = 1134477422;
                                InterfaceHandler.setLoginResponse(response, (byte) 0);
                                return;
                            }

                            // 49 on the game source outside game state 5 keeps this step for
                            // another byte, showing the code unless retryDelay decodes to 52.
                            if (106 == loginSource * -1665656521 && 49 == response && client.gameState * 234226375 != 5) {
                                if (52 != -1421341 * retryDelay) {
                                    InterfaceHandler.setLoginResponse(response, (byte) 0);
                                }

                                return;
                            }

                            // 35 with tokenRetryEnabled, lowDetail off and a world chosen switches
                            // to lowDetail and restarts at step 12.
                            if (tokenRetryEnabled && !lowDetail && -1 != nextAttemptTime * 537879111 && response == 35) {
                                lowDetail = true;
                                failureCount = 0;
                                loginState = -1395476380;
                                Connections.current.close(1661492426);
                                return;
                            }

                            // 53 goes to step 240; any remaining code ends the login.
                            if (53 != response) {
                                loginState = 966496972;
                                InterfaceHandler.setLoginResponse(response, (byte) 0);
                                Connections.current.close(819416060);
                                returnToPreviousState();
                                return;
                            }

                            loginState = -2139723824;
                        }
                    }
                }

                // Step 121: one byte into sessionState, response 21 shown, login ended.
                if (-106272133 * loginState == STATE_READ) {
                    if (!Connections.current.getStream(-1706368295).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(2061193706).read(Connections.current.inBuffer.data, 0, 1, -808450987);
                    sessionState = (Connections.current.inBuffer.data[0] & 255) * 1685077194;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(21, (byte) 0);
                    Connections.current.close(2059133229);
                    returnToPreviousState();
                    return;
                }

                // Step 218: a big-endian two-byte region id, e.g. 0x00 0x10 gives 16, then back to
                // step 97 on the next call.
                if (STATE_FINISH == -106272133 * loginState) {
                    if (!Connections.current.getStream(-2125970036).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(196034329).read(Connections.current.inBuffer.data, 0, 2, -1764076265);
                    regionId = (((Connections.current.inBuffer.data[0] & 255) << 8) + (Connections.current.inBuffer.data[1] & 255)) * -1590302233;
                    loginState = -184768557;
                    return;
                }

                // Step 240: four-byte serverCode, response 53 shown, login ended.
                if (STATE_UNKNOWN == loginState * -106272133) {
                    if (!Connections.current.getStream(460621017).hasAvailable(4, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-438140527).read(Connections.current.inBuffer.data, 0, 4, 1224702009);
                    serverCode = Connections.current.inBuffer.readInt(-941780562) * 565803087;
                    Connections.current.inBuffer.position = 0;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(53, (byte) 0);
                    Connections.current.close(744318553);
                    returnToPreviousState();
                    return;
                }

                // Step 194 reads one byte for status 29 or three for 45, then shows that status
                // and ends the login.
                if (STATE_CHECKSUM == -106272133 * loginState) {
                    if (29 == -2068958993 * WallPlacementLite.nextId) {
                        if (!Connections.current.getStream(-34377182).hasAvailable(1, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(1325523297).read(Connections.current.inBuffer.data, 0, 1, -740614269);
                        hostCode = (Connections.current.inBuffer.data[0] & 255) * 1015928291;
                    } else {
                        // Any other status throws IllegalStateException, outside the IOException
                        // handler.
                        if (-2068958993 * WallPlacementLite.nextId != 45) {
                            throw new IllegalStateException();
                        }

                        if (!Connections.current.getStream(-1380860103).hasAvailable(3, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(-1952287409).read(Connections.current.inBuffer.data, 0, 3, -1255721860);
                        hostCode = 1015928291 * (Connections.current.inBuffer.data[0] & 255);
                        worldId = (((Connections.current.inBuffer.data[1] & 255) << 8) + (Connections.current.inBuffer.data[2] & 255)) * 1994689771;
                    }

                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(WallPlacementLite.nextId * -2068958993, (byte) 0);
                    Connections.current.close(2027319944);
                    returnToPreviousState();
                    return;
                }

                // Step 226 stores the two-byte length and returns, leaving step 230 for the next
                // call.
                if (STATE_SAVE == -106272133 * loginState) {
                    if (!Connections.current.getStream(1693939757).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-1892173530).read(Connections.current.inBuffer.data, 0, 2, -102353525);
                    Connections.current.inBuffer.position = 0;
                    chunkLength = Connections.current.inBuffer.readUnsignedShort((short) 13648) * 1043246279;
                    Connections.current.inBuffer.position = 0;
                    loginState = -260998958;
                    return;
                }

                // Step 230 opens the received message as a URL and shows nextId's code; a
                // game-source login outside game state 5 returns to step 97, otherwise the login
                // ends.
                if (STATE_SYNC == loginState * -106272133) {
                    if (!Connections.current.getStream(756435477).hasAvailable(193615095 * chunkLength, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(559069444).read(Connections.current.inBuffer.data, 0, 193615095 * chunkLength, 2011436145);
                    Connections.current.inBuffer.position = 0;
                    // The extra zeroed byte at the end of the array follows the copied message.
                    byte[] messageBytes = new byte[1 + 193615095 * chunkLength];
                    Connections.current.inBuffer.readBytes(messageBytes, 0, 193615095 * chunkLength, 2001749065);
                    Connections.current.inBuffer.position = 0;
                    IdMatcher.openUrl(new ByteStream(messageBytes).readNullableString(768154281), true, client.urlTarget, 1456424454);
                    InterfaceHandler.setLoginResponse(-2068958993 * WallPlacementLite.nextId, (byte) 0);
                    if (106 == loginSource * -1665656521 && 5 != 234226375 * client.gameState) {
                        loginState = -184768557;
                        return;
                    }

                    loginState = 966496972;
                    Connections.current.close(1867943577);
                    returnToPreviousState();
                    return;
                }

                // Step 250 stores a two-byte block length and moves to step 267.
                if (STATE_COMPLETE == -106272133 * loginState) {
                    if (!Connections.current.getStream(453207788).hasAvailable(2, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1772528046).read(Connections.current.inBuffer.data, 0, 2, 491162818);
                    Connections.current.inBuffer.position = 0;
                    Connections.current.incomingLength = Connections.current.inBuffer.readUnsignedShort((short) 8487) * 1582432745;
                    loginState = -2058320207;
                }

                // Step 267 reads the flag byte and the entries; flag 1 requests more with TYPE_26
                // and moves to step 136, otherwise step 250 waits for another block.
                if (loginState * -106272133 == STATE_REQUEST) {
                    if (!Connections.current.getStream(1222235734).hasAvailable(Connections.current.incomingLength * 399959641, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-341572131).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, -969802293);
                    Connections.current.inBuffer.position = 0;
                    int hasMore = Connections.current.inBuffer.readUnsignedByte(-438436456) == 1 ? 1 : 0;

                    // Entries are read until position reaches the block length.
                    while (Connections.current.inBuffer.position * 1507541229 < 399959641 * Connections.current.incomingLength) {
                        IdKey world = PrimaryDefs.table.readEntryAt(Connections.current.inBuffer, (byte) 4);
                        ScriptDispatcher2.rootWidget.delegate.putObjectAt(world.hash * 312942059, world.value, 2058863653);
                    }

                    if (hasMore != 0) {
                        RecyclableBuffer request = HuffmanCodec.createBuffer((byte) 1);
                        request.buffer.writeByte(1911440357 * ComponentType.TYPE_26.id, -1714375094);
                        Connections.current.send(request, (byte) -30);
                        Connections.current.flush(1034050357);
                        loginState = -1498841320;
                    } else {
                        loginState = 276518606;
                    }
                }

                // Step 136: status 2 goes to step 141, 29 or 45 to step 194 via nextId, others end
                // the login.
                if (STATE_HANDSHAKE == loginState * -106272133) {
                    if (!Connections.current.getStream(1463747445).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(-197056368).read(Connections.current.inBuffer.data, 0, 1, 1373616157);
                    int status = Connections.current.inBuffer.data[0] & 255;
                    if (2 != status) {
                        if (status != 29 && status != 45) {
                            loginState = 966496972;
                            InterfaceHandler.setLoginResponse(status, (byte) 0);
                            Connections.current.close(1156120481);
                            returnToPreviousState();
                            return;
                        }

                        WallPlacementLite.nextId = status * 1923284495;
                        loginState = -369537114;
                        return;
                    }

                    loginState = 1856763543;
                }

                // Step 141: the profile length as one byte.
                if (loginState * -106272133 == STATE_LENGTH) {
                    if (!Connections.current.getStream(1701861303).hasAvailable(1, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(765107289).read(Connections.current.inBuffer.data, 0, 1, 1486810055);
                    LoginData.responseLength = 1799538343 * (Connections.current.inBuffer.data[0] & 255);
                    loginState = -478075270;
                }

                // Step 158 parses the profile once its full length is available, by the layout of
                // the current source.
                if (loginState * -106272133 == STATE_PROFILE) {
                    BitBuffer input = Connections.current.inBuffer;
                    if (203 == loginSource * -1665656521) {
                        if (!Connections.current.getStream(-497175895).hasAvailable(LoginData.responseLength * 1420460311, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(-1719892046).read(input.data, 0, LoginData.responseLength * 1420460311, 780786219);
                        input.position = 0;
                        client.playerCount = input.readUnsignedByte(-438436456) * 469471651;
                        client.accountFlags = input.readUnsignedByte(-438436456) * -2084509825;
                        client.underage = input.readUnsignedByte(-438436456) == 1;
                        client.parentalChatConsent = input.readUnsignedByte(-438436456) == 1;
                        client.parentalAdvertsAllowed = input.readUnsignedByte(-438436456) == 1;
                        client.quickChatOnly = input.readUnsignedByte(-438436456) == 1;
                        client.localIndex = input.readUnsignedShort((short) 15395) * 102047411;
                        client.isMember = input.readUnsignedByte(-438436456) == 1;
                        ScriptOpTable.opCount = input.readMedium(-1954112442) * -2035485619;
                        client.membersWorld = input.readUnsignedByte(-438436456) == 1;
                        ScriptTarget.serverMessage = input.readNullableString(1477059774);
                        client.worldView.getLocTypes(-1668924185).setMembership(client.membersWorld, 1880562446);
                        client.ifHost.getPipeline((byte) -19).getLocTypes(-1739749732).setMembership(client.membersWorld, -1211818268);
                        Drawable2.sharedBuffer.updateMembersOnly(client.membersWorld, -1701380713);
                        BufferKind.sharedCache.setMembersWorld(client.membersWorld, (short) 32767);
                    } else {
                        if (!Connections.current.getStream(-1985900861).hasAvailable(LoginData.responseLength * 1420460311, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(312073799).read(input.data, 0, LoginData.responseLength * 1420460311, 1222718611);
                        input.position = 0;
                        client.playerCount = input.readUnsignedByte(-438436456) * 469471651;
                        client.accountFlags = input.readUnsignedByte(-438436456) * -2084509825;
                        client.underage = input.readUnsignedByte(-438436456) == 1;
                        ScriptOpTable.opCount = input.readMedium(-2044580353) * -2035485619;
                        BaseRenderer.localPlayer.playerType = (byte) input.readUnsignedByte(-438436456);
                        client.parentalChatConsent = input.readUnsignedByte(-438436456) == 1;
                        client.parentalAdvertsAllowed = input.readUnsignedByte(-438436456) == 1;
                        // The clock offset is the decoded login time minus the local clock minus
                        // the next big-endian long.
                        ServerTime.loginTime = input.readLong(-447153698) * 3247401726544885919L;
                        TimeOffset.value = (ServerTime.loginTime * -179103048739036321L - Clock.getTimeWithOffset(-964617465) - input.readLongBE(930093818))
                                * 1295809940170671727L;
                        int flags = input.readUnsignedByte(-438436456);
                        client.isMember = (flags & 1) != 0;
                        AccountFlags.extendedAccess = (flags & 2) != 0;
                        FadeTransition.stepLimit = input.readInt(1780237844) * -396223287;
                        RecoveryInfo.recoverySetDate = input.readInt(-1877917561) * 1279702005;
                        MessageInfo.unreadMessages = input.readUnsignedShort((short) 15471) * 617836499;
                        Rank.openCount = input.readUnsignedShort((short) 21747) * 295558673;
                        EmailInfo.emailStatus = input.readUnsignedShort((short) 29385) * 194453633;
                        WorkerSettings.workerArgument = input.readInt(1348668647) * 1088749063;
                        // Each pass through this branch starts one more PingWorker thread.
                        Workers.pingWorker = new PingWorker(WorkerSettings.workerArgument * -1472983113);
                        new Thread(Workers.pingWorker).start();
                        WorldInfo.worldType = input.readUnsignedByte(-438436456) * 935275505;
                        Diagnostics.onlineCount = input.readUnsignedShort((short) 21620) * 1713089201;
                        ClientConfig.hoverState = input.readUnsignedShort((short) 13943) * -1242801065;
                        LoginOptions.quickChat = input.readUnsignedByte(-438436456) == 1;
                        Npc player = BaseRenderer.localPlayer;
                        Npc samePlayer = BaseRenderer.localPlayer;
                        String name = input.readString(-2019512654);
                        NameStore.displayName = name;
                        samePlayer.displayName = name;
                        player.accountName = name;
                        ChatMode.mode = input.readUnsignedByte(-438436456) * -1525786551;
                        MapRenderer.bufferOffset = input.readInt(13471498) * 224673519;
                        ScanState.configCache = new ServerInfo();
                        ScanState.configCache.id = input.readUnsignedShort((short) 15162) * -278948607;
                        // The id 65535 is swapped for a fixed encoded id.
                        if (ScanState.configCache.id * 1348037377 == 65535) {
                            ScanState.configCache.id = 278948607;
                        }

                        ScanState.configCache.host = input.readString(270400430);
                        if (ItemKind3.FOOD != LocModel2.sharedPool) {
                            ScanState.configCache.primaryPort = ScanState.configCache.id * 1446030415 + 1289615296;
                            ScanState.configCache.secondaryPort = 877447600 + -891341681 * ScanState.configCache.id;
                        }

                        // clearAll runs for a non-DEFAULT pool with the server flag set, unless
                        // the pool is HELM with a decoded playerCount of 2 or more.
                        if (ItemKind3.DEFAULT != LocModel2.sharedPool && (LocModel2.sharedPool != ItemKind3.HELM || 1027877387 * client.playerCount < 2) && IdKey.shared.hasFlag(ScanState.configCache, 110964236)) {
                            StateBase.clearAll(1663950183);
                        }
                    }

                    // zap for an underage account without advert consent or for a member, unzap
                    // otherwise; all failures are swallowed.
                    if (client.underage && !client.parentalAdvertsAllowed || client.isMember) {
                        try {
                            AppletHelper.invoke(ModeFlag.applet, "zap", (byte) 88);
                        } catch (Throwable ex) {
                            if (client.fallbackToBrowser) {
                                try {
                                    ModeFlag.applet.getAppletContext().showDocument(new URL(ModeFlag.applet.getCodeBase(), "blank.ws"), "tbi");
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        try {
                            AppletHelper.invoke(ModeFlag.applet, "unzap", (byte) 95);
                        } catch (Throwable ignored) {
                        }
                    }

                    if (ItemKind3.FOOD == LocModel2.sharedPool) {
                        RequestType.type4.flushQuietly(719535400);
                    }

                    // The game source ends here with response 2 and game state 17; the lobby
                    // source moves on to step 171.
                    if (203 != -1665656521 * loginSource) {
                        loginState = 966496972;
                        InterfaceHandler.setLoginResponse(2, (byte) 0);
                        Launcher.dispose(-2126938311);
                        TaskScheduler.setGameState(17, -1182023446);
                        Connections.current.incomingType = null;
                        return;
                    }

                    loginState = 515556241;
                }

                // Step 171 reads three header bytes.
                if (loginState * -106272133 == STATE_ACK) {
                    if (!Connections.current.getStream(1231332155).hasAvailable(3, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1765531467).read(Connections.current.inBuffer.data, 0, 3, 1322065163);
                    loginState = 1025939266;
                }

                // Step 182 reads the opcode from the bytes already held, fetching a fourth byte at
                // index 3 for a large opcode, then the length.
                if (loginState * -106272133 == STATE_PING) {
                    BitBuffer input = Connections.current.inBuffer;
                    input.position = 0;
                    if (input.hasLargeOpcode(-439691333)) {
                        if (!Connections.current.getStream(2135413459).hasAvailable(1, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(1351166149).read(input.data, 3, 1, -58866420);
                    }

                    Connections.current.incomingType = Code.getAll(1084562589)[input.readOpcode(1697042969)];
                    Connections.current.incomingLength = input.readUnsignedShort((short) 4473) * 1582432745;
                    loginState = 971670188;
                }

                // Step 164 reads the body, ends the login with response 2, runs the player sync
                // and queues the remaining bytes for ifHost.
                if (loginState * -106272133 == 164) {
                    if (!Connections.current.getStream(-1890830420).hasAvailable(399959641 * Connections.current.incomingLength, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(36220897).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, -1874927047);
                    Connections.current.inBuffer.position = 0;
                    int length = Connections.current.incomingLength * 399959641;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(2, (byte) 0);
                    ResourceLoader.resetGameState(1160047000);
                    ServerEntry.readPlayerSync(Connections.current.inBuffer, (byte) 31);
                    // Bytes left after the sync, copied so the queued message owns them.
                    int remaining = length - Connections.current.inBuffer.position * 1507541229;
                    BitBuffer rest = new BitBuffer(remaining);
                    System.arraycopy(Connections.current.inBuffer.data, 1507541229 * Connections.current.inBuffer.position, rest.data, 0, remaining);
                    Connections.current.inBuffer.position += remaining * 188292325;
                    if (Code.entry67 == Connections.current.incomingType) {
                        client.ifHost.addMessage(new ActionHelper(LoadPhase.READY, rest), 1697162761);
                    } else {
                        client.ifHost.addMessage(new ActionHelper(LoadPhase.LOADING, rest), -174381956);
                    }

                    // Position is advanced by the copied count, so the check compares the end of
                    // the copy with the length.
                    if (Connections.current.inBuffer.position * 1507541229 != length) {
                        throw new RuntimeException(1507541229 * Connections.current.inBuffer.position + " " + length);
                    }

                    Connections.current.incomingType = null;
                    return;
                }

                // Step 207: optional two-byte length when incomingLength holds the encoded -2,
                // then the body, response 15 and the player sync.
                if (STATE_RESPONSE == -106272133 * loginState) {
                    if (399959641 * Connections.current.incomingLength == -2) {
                        if (!Connections.current.getStream(-1117905901).hasAvailable(2, -1006021998)) {
                            return;
                        }

                        Connections.current.getStream(1945759297).read(Connections.current.inBuffer.data, 0, 2, 603265826);
                        Connections.current.inBuffer.position = 0;
                        Connections.current.incomingLength = Connections.current.inBuffer.readUnsignedShort((short) 15122) * 1582432745;
                    }

                    if (!Connections.current.getStream(-1515933616).hasAvailable(399959641 * Connections.current.incomingLength, -1006021998)) {
                        return;
                    }

                    Connections.current.getStream(1004573771).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, 92901784);
                    Connections.current.inBuffer.position = 0;
                    int length = Connections.current.incomingLength * 399959641;
                    loginState = 966496972;
                    InterfaceHandler.setLoginResponse(15, (byte) 0);
                    PriorityLevel.resetSession((byte) 4);
                    ServerEntry.readPlayerSync(Connections.current.inBuffer, (byte) 10);
                    if (Connections.current.inBuffer.position * 1507541229 != length) {
                        throw new RuntimeException(Connections.current.inBuffer.position * 1507541229 + " " + length);
                    }

                    Connections.current.incomingType = null;
                    return;
                }
            } catch (IOException ex) {
                // Any IOException: close, then restart at step 12 with a port switch while fewer
                // than three attempts are used, else end with response -4.
                Connections.current.close(768200155);
                if (attemptCount * 1656319039 < 3) {
                    if (203 == -1665656521 * loginSource) {
                        IdKey.shared.switchPort(30018010);
                    } else {
                        ByteTransform.currentRequest.switchPort(-17907926);
                    }

                    failureCount = 0;
                    attemptCount += 1237091263;
                    loginState = -1395476380;
                    return;
                }

                loginState = 966496972;
                InterfaceHandler.setLoginResponse(-4, (byte) 0);
                returnToPreviousState();
            }

        }
    }

    /**
     * Same teardown as logout, including the random camera offsets and the shared recolour array.
     */
    static void resetAfterLogout() {
        if (client.gameState * 234226375 == 6) {
            ProximityEvaluator.resetClientState(1761178776);
        }

        client.gameConnection.close(771822370);
        WorldObject.resetWorld((byte) -14);
        Shell.fullRedraw = true;
        SlotTable.reset(-1557441397);

        for (int index = 0; index < client.actorSlots.length; ++index) {
            client.actorSlots[index] = null;
        }

        client.cameraLocked = false;
        // Each random term gives a decoded offset in a fixed range, e.g. X in -50 to 49.
        client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50) * 874051249;
        client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55) * -756319425;
        client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40) * 1024155129;
        client.mapAngleOffset = ((int) (Math.random() * 120.0D) - 60) * 1755755503;
        client.mapZoom = ((int) (Math.random() * 30.0D) - 20) * -1479996325;
        client.cameraRoll = (int) (Math.random() * 160.0D) - 80 & 16383;
        TimedCache.resetState(-1564303319);

        for (int index = 0; index < 2048; ++index) {
            client.players[index] = null;
        }

        BaseRenderer.localPlayer = null;
        client.playerCount = 0;
        client.npcCount = 0;
        client.projectileList.clear((byte) -102);
        client.spotAnimList.reset(-1850940465);
        client.panels.clear((byte) -108);
        client.pendingSpawnList.reset(1475750616);
        client.mapMarkers.clear((byte) -69);
        PendingLocation.primaryQueue = new NodeList2();
        PendingLocation.secondaryQueue = new NodeList2();
        InputGuard.timeWindow = 0;
        PingWorker.sharedTimeout = 0;
        RetryCounter.instanceCount = 0;
        SpeedSettings.speedFactor = 0;
        StateFlag.lastFlag = 0;
        ObjectDefinition2.tmpCounter = 0;
        ActionRunner.tickGroup = 0;
        ItemKind.counter = 0;
        RenderConstants.tempCounter = 0;
        Labels.count = 0;

        if (client.rootInterfaceId * -447428527 != -1) {
            BaseRenderer.clearSlot(-447428527 * client.rootInterfaceId, (short) 402);
        }

        // Same node-table walk as logout, restarting at the first node when the current one is
        // unlinked.
        for (ActorNode cache = (ActorNode) client.nodeTable.first((byte) -4); cache != null; cache = (ActorNode) client.nodeTable.next((byte) 99)) {
            if (!cache.isLinked(-234787282)) {
                cache = (ActorNode) client.nodeTable.first((byte) -1);
                if (null == cache) {
                    break;
                }
            }

            AudioResampler.releaseLinkedEntities(cache, true, false, -1808847193);
        }

        client.rootInterfaceId = 211189583;
        client.nodeTable = new LruCache(8);
        ImageSprite.allocateArrays(-2072084286);
        client.pendingMenu = null;

        for (int index = 0; index < 8; ++index) {
            client.playerOptions[index] = null;
            client.playerOptionPriorities[index] = false;
            client.playerOptionCursors[index] = -1;
        }

        SortedPairs.flushQueue(251028774);
        client.needsFullRedraw = true;

        for (int index = 0; index < 111; ++index) {
            client.interfaceDirty[index] = true;
        }

        for (int index = 0; index < 6; ++index) {
            client.tileReaders[index] = new TileReader();
        }

        client.resources.flush(1088646665).flush(92181779);
        client.loginScreenShown = true;
        // All four fields below receive this one array.
        short[] shorts = new short[256];
        ObjectDefinition2.RECOLOR_TABLE = shorts;
        ModelDefinition.paletteLookup = shorts;
        Tile.recolorBuffer = shorts;
        RingBuffer.glyphWidths = shorts;
        SessionPhase.nameLabel = Localization.loginLabel.format(LocalizationKeys.current, 578776644);
        ClientSettings.networkSender.setValue(ClientSettings.networkSender.quickChat, ClientSettings.networkSender.hpBar.getIdleState(1661167401), (byte) 0);
        client.sessionCounter = 0;
        RenderBenchmark.clearPendingEntries(-1282074460);
        MapRegion.regionData = null;
        ClientState.regionLoadTime = 0L;
    }

    /**
     * Same three writes as resetState.
     */
    public static final void resetLogin() {
        loginState = 966496972;
        maxRetries = 1715061726;
        retryDelay = -1854593942;
    }

    /**
     * Same game-session preparation as resetGameConnection: connection cleared, players dropped,
     * NPCs reset, game state 14, interfaces dirty, world state sent.
     */
    static void clearGameConnection() {
        Connections.current.clearQueue(1810067868);
        Connections.current.inBuffer.position = 0;
        Connections.current.incomingType = null;
        Connections.current.lastType = null;
        Connections.current.secondLastType = null;
        Connections.current.thirdLastType = null;
        Connections.current.incomingLength = 0;
        Connections.current.timeoutCounter = 0;
        client.idleCycles = 0;
        RenderBenchmark.clearPendingEntries(-1934669704);
        ViewMode.resetCounters((byte) -113);

        for (int index = 0; index < 2048; ++index) {
            client.players[index] = null;
        }

        BaseRenderer.localPlayer = null;

        // Loop over the decoded npcCount entries; a null value is skipped.
        for (int index = 0; index < client.npcCount * -2117499139; ++index) {
            Actor actor = (Actor) client.npcList[index].value;
            if (actor != null) {
                actor.cameraSpeed = -535098063;
            }
        }

        SortedPairs.flushQueue(-79194989);
        ModeApplier.apply(Overlays.getScaleFactor(-1012331279), 967108281);
        TaskScheduler.setGameState(14, -1531583217);

        for (int index = 0; index < 111; ++index) {
            client.interfaceDirty[index] = true;
        }

        ScriptOps4.sendWorldState(Connections.current, -612297557);
        MapRegion.regionData = null;
        ClientState.regionLoadTime = 0L;
        RemovalListener.resetClientState(-207659375);
        ScriptDispatcher2.rootWidget.resetIndex((byte) -36);
    }

    /**
     * True only in game state 15 when InputGuard.isNotFourFlag and ValueType.isCacheReady both
     * return false.
     */
    static boolean isDisconnected() {
        if (234226375 * client.gameState != 15) {
            return false;
        }
        if (!InputGuard.isNotFourFlag((byte) 28) && !ValueType.isCacheReady(-1060575469)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isDisconnected.
     */
    static boolean hasLostConnection() {
        if (234226375 * client.gameState != 15) {
            return false;
        }
        if (!InputGuard.isNotFourFlag((byte) 105) && !ValueType.isCacheReady(1287640582)) {
            return true;
        }
        return false;
    }

    /**
     * Reads component state for the ready slot while the script is running and for the pending
     * slot otherwise; runtime errors are rewrapped with the method tag.
     */
    static final void runComponentScript(ScriptState state, int unused) {
        try {
            WidgetSlot component = state.running ? state.readyList : state.pendingList;
            BitmapFont.readComponentState(component.slot, component.index, state, -1261542063);
            return;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("f.ds(").append(')').toString());
        }
    }

    /**
     * Pushes 1 or 0 for ClientFlags.fullscreen. Subtracting 795909107 from the encoded stack
     * pointer adds one to its value decoded with 291343045, since the two multiply to -1 modulo
     * 2^32; the new top is at decoded index minus 1.
     */
    static final void pushFullscreenFlag(ScriptState state, byte unused) {
        try {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientFlags.fullscreen ? 1 : 0;
            return;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("f.agd(").append(')').toString());
        }
    }

    // Pushes the orbit camera angles converted from radians to 14-bit units.
    static final void pushCameraAngles(ScriptState state, byte unused) {
        try {
            // Only the orbit camera is handled; any other mode throws, and the handler rewraps
            // that exception.
            if (AnimatedSprite.sharedInstance.getMode(-1436172554) != CameraMode.orbit) {
                throw new RuntimeException();
            }
            OrbitCamera camera = (OrbitCamera) AnimatedSprite.sharedInstance.getCamera(644047811);
            // 2607.5945876176133 is 16384 / (2 pi), so pi/2 radians gives 4096, and & 0x3fff wraps
            // negatives, e.g. -1 to 16383. Yaw is pushed first, leaving pitch on top.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int) (camera.getYaw(-1998368360) * 2607.5945876176133) & 0x3fff;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int) (camera.getPitch(-1728983942) * 2607.5945876176133) & 0x3fff;
            return;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("f.akd(").append(')').toString());
        }
    }

    /**
     * Pops an item id and pushes widthOverride in its place when minimapGroup decodes to -1 and
     * widthOverride is not negative, else the id itself. Subtracting -795909107 lowers the decoded
     * pointer by one, and the pop reads at the new top.
     */
    static final void pushUnnotedId(ScriptState state, int unused) {
        try {
            int itemId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(itemId, -1333003630);
            if (item.minimapGroup * 1014310985 == -1 && 290382265 * item.widthOverride >= 0) {
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 290382265 * item.widthOverride;
            } else {
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = itemId;
            }
            return;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("f.acb(").append(')').toString());
        }
    }

    /**
     * Sets SessionInfo.pendingActions to 0 and touches no stack value.
     */
    static final void clearPendingActions(ScriptState state, byte unused) {
        try {
            SessionInfo.pendingActions = 0;
            return;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("f.ado(").append(')').toString());
        }
    }

    /**
     * Sends nothing without a lobby connection. The leading short is the body size: the values
     * lengthPlusOne gives for the two strings plus one for the value byte, written before the
     * strings and the value in that order.
     */
    static void sendDetails(int value, String first, String second, byte unused) {
        try {
            if (client.lobbyConnection != null) {
                RecyclableBuffer packet = RecyclableBuffer.create(PacketType.detailsPacket, client.lobbyConnection.cipher, (byte) 86);
                packet.buffer.writeShort(1 + ToggleState3.lengthPlusOne(first, -203058398) + ToggleState3.lengthPlusOne(second, -811630256), -1612089908);
                packet.buffer.writeJagString(first, -795909107);
                packet.buffer.writeJagString(second, -795909107);
                packet.buffer.writeByteOffset(value, (byte) -3);
                client.lobbyConnection.send(packet, (byte) 35);
            }
            return;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("f.avk(").append(')').toString());
        }
    }
}
