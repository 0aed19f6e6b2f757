/*
 * Keeps login and social-session state in static fields and builds the packets that drive it.
 * processLogin is a step machine on connectState: from initial it opens a socket and sends an
 * enciphered handshake, and in waiting it reads one reply byte and, on success, installs stream
 * ciphers seeded from sessionSeed. handleRetry either rearms that machine or gives up. The send
 * methods encipher their string bodies with sessionSeed, so they depend on processLogin having
 * stored it, and they update the region, menu, chat and session-phase holders that the getters
 * read back, mapping null to defaults. The reset methods return every holder to its starting
 * value, which also rearms processLogin.
 */
package unnamed;

import java.io.IOException;
import java.security.SecureRandom;

public class LoginController {
	static SessionPhase sessionPhase;

	static int retryCount = 0;
	static int retryTimer = 0;
	/**
	 * Four seeds returned by NodeIterator.generateKeys; in this class only processLogin's initial
	 * phase assigns them. They key every encipherRange call here and the outgoing cipher, and each
	 * seed plus 50 keys the incoming one.
	 */
	static int[] sessionSeed;
	/**
	 * Step of the connection machine: initial connects and sends, waiting polls for the reply, and
	 * null means processLogin has nothing to do.
	 */
	static ConnectPhase connectState;
	/**
	 * Outcome taken from the server's reply byte, or REMOTE once handleRetry gives up; the getters
	 * report CLIENT while it is null.
	 */
	static TerrainType authStage;
	static final int MAX_RETRIES = 3;
	static final SecureRandom SEED_RANDOM = new SecureRandom();
	
	public static void sendActionPacket(int action) {
		// Does nothing unless the game-state product equals 12; every send method in this class
		// uses this same gate.
		if (client.gameState * 234226375 != 12) {
			return;
		}
		
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_ACTION, client.connectionManager.cipher, (byte) 13);
		// The action goes out as a single byte with no enciphering, unlike the packets that carry
		// strings.
		packet.buffer.writeByte(action, -1905762637);
		client.connectionManager.send(packet, (byte) -2);
	}
	
	public static void verifyLoginReady() {
		if (client.gameState * 234226375 != 15) {
			return;
		}
		
		// Falls back to client state 7 only when both checks fail; if either one passes, nothing
		// changes.
		if (!InputGuard.isNotFourFlag((byte) 32) && !ValueType.isCacheReady(1588429645)) {
			ClientCommands.setClientState(7, -1533143948);
			return;
		}
	}
	
	public static void verifyLogoutReady() {
		if (client.gameState * 234226375 != 15) {
			return;
		}
		
		if (!InputGuard.isNotFourFlag((byte) 6) && !ValueType.isCacheReady(-1610478636)) {
			ClientCommands.setClientState(7, -1688746442);
			return;
		}
	}
	
	public static PacketType2 getPendingRegion() {
		// A null holder reads as DEFAULT, so callers never receive null.
		if (RegionHolder.state == null) {
			return PacketType2.DEFAULT;
		}
		return RegionHolder.state;
	}
	
	static void resetLoginState() {
		// Setting initial here makes the next processLogin call open a fresh connection and resend
		// the handshake.
		connectState = ConnectPhase.initial;
		authStage = TerrainType.UNKNOWN;
		RegionHolder.state = PacketType2.DEFAULT;
		sessionPhase = SessionPhase.FIRST;
		MenuHolder.state = MenuState.DEFAULT;
		ChatHolder.mode = ChatMode.DEFAULT;
		PendingNameHolder.name = null;
	}
	
	static void resetSessionState() {
		connectState = ConnectPhase.initial;
		authStage = TerrainType.UNKNOWN;
		RegionHolder.state = PacketType2.DEFAULT;
		sessionPhase = SessionPhase.FIRST;
		MenuHolder.state = MenuState.DEFAULT;
		ChatHolder.mode = ChatMode.DEFAULT;
		PendingNameHolder.name = null;
	}
	
	public static PacketType2 getCurrentRegion() {
		if (RegionHolder.state == null) {
			return PacketType2.DEFAULT;
		}
		return RegionHolder.state;
	}
	
	/**
	 * Non-null means processLogin still has a step to run; it becomes null after the reply is
	 * handled or after handleRetry gives up.
	 */
	static boolean isConnectStateSet() {
		return null != connectState;
	}
	
	static boolean isConnectStateActive() {
		return null != connectState;
	}
	
	static void setSecondaryState(MenuState menu) {
		MenuHolder.state = menu;
		// Clearing the name keeps a pending name tied to the pendingName menu state that only
		// setPendingName and setPendingNameB store.
		PendingNameHolder.name = null;
	}
	
	static void resetAllState() {
		connectState = ConnectPhase.initial;
		authStage = TerrainType.UNKNOWN;
		RegionHolder.state = PacketType2.DEFAULT;
		sessionPhase = SessionPhase.FIRST;
		MenuHolder.state = MenuState.DEFAULT;
		ChatHolder.mode = ChatMode.DEFAULT;
		PendingNameHolder.name = null;
	}
	
	public static void sendChatText(String text) {
		if (client.gameState * 234226375 != 12) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.NAME_REQUEST, client.connectionManager.cipher, (byte) 79);
		// A zero byte goes in first, and start is recorded after it, so the enciphering and the
		// size that follow cover only the string.
		packet.buffer.writeByte(0, -1919577315);
		int start = packet.buffer.position * 1507541229;
		packet.buffer.writeTerminatedString(text, (byte) 19);
		packet.buffer.position += 1318046275;
		// Enciphers the bytes from start to the current position with sessionSeed, so processLogin
		// must already have set the seed.
		packet.buffer.encipherRange(sessionSeed, start, 1507541229 * packet.buffer.position, (byte) 116);
		// Passes the body length, the current position minus start, to putByteAt; for example, if
		// start reads 5 and the position reads 11, the value passed is 6.
		packet.buffer.putByteAt(packet.buffer.position * 1507541229 - start, 213749368);
		client.connectionManager.send(packet, (byte) -92);
		// After this, getChatMode and its variants report sent until a setter or a reset changes
		// the mode.
		ChatHolder.mode = ChatMode.sent;
	}
	
	public static void sendChatAlt(String text) {
		if (client.gameState * 234226375 != 12) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.NAME_REQUEST, client.connectionManager.cipher, (byte) 96);
		// Same layout as sendChatText: a zero byte, an enciphered terminated string, then its
		// length.
		packet.buffer.writeByte(0, -2120242697);
		int start = packet.buffer.position * 1507541229;
		packet.buffer.writeTerminatedString(text, (byte) 90);
		packet.buffer.position += 1318046275;
		packet.buffer.encipherRange(sessionSeed, start, 1507541229 * packet.buffer.position, (byte) 23);
		packet.buffer.putByteAt(packet.buffer.position * 1507541229 - start, -19030667);
		client.connectionManager.send(packet, (byte) -57);
		ChatHolder.mode = ChatMode.sent;
	}
	
	public static void sendChatLine(String text) {
		if (client.gameState * 234226375 != 12) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.NAME_REQUEST, client.connectionManager.cipher, (byte) 71);
		packet.buffer.writeByte(0, -2039550278);
		int start = packet.buffer.position * 1507541229;
		packet.buffer.writeTerminatedString(text, (byte) 69);
		packet.buffer.position += 1318046275;
		packet.buffer.encipherRange(sessionSeed, start, 1507541229 * packet.buffer.position, (byte) 62);
		packet.buffer.putByteAt(packet.buffer.position * 1507541229 - start, 979767858);
		client.connectionManager.send(packet, (byte) -102);
		ChatHolder.mode = ChatMode.sent;
	}
	
	static void setCurrentRegion(PacketType2 region) {
		RegionHolder.state = region;
	}
	
	public static void sendLogoutPacket() {
		if (12 != 234226375 * client.gameState) {
			return;
		}
		// The close packet carries no body; afterwards the menu reads closed and any pending name
		// is dropped.
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_CLOSE, client.connectionManager.cipher, (byte) 36);
		client.connectionManager.send(packet, (byte) -110);
		MenuHolder.state = MenuState.closed;
		PendingNameHolder.name = null;
	}
	
	LoginController() throws Throwable {
		try {
			// Construction always fails: an Error is not a RuntimeException, so the catch below
			// does not intercept it and it reaches the caller.
			throw new Error();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "e.<init>(" + ')');
		}
	}
	
	public static void sendQuitPacket() {
		if (12 != 234226375 * client.gameState) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_CLOSE, client.connectionManager.cipher, (byte) 82);
		client.connectionManager.send(packet, (byte) -115);
		MenuHolder.state = MenuState.closed;
		PendingNameHolder.name = null;
	}
	
	public static void sendLoginPacket(String user, String password, int build, boolean remember, String extra) {
		if (234226375 * client.gameState != 12) {
			return;
		}
		
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_LOGIN, client.connectionManager.cipher, (byte) 80);
		// Here the leading zero is a short, and the size at the end is written with putShortAt to
		// match.
		packet.buffer.writeShort(0, 727844490);
		int start = packet.buffer.position * 1507541229;
		packet.buffer.writeTerminatedString(user, (byte) 52);
		packet.buffer.writeTerminatedString(password, (byte) 99);
		packet.buffer.writeByte(build, -1843702339);
		packet.buffer.writeByte(remember ? 1 : 0, -2103435635);
		packet.buffer.writeTerminatedString(extra, (byte) 44);
		packet.buffer.position += 1318046275;
		// User, password, build, remember flag and extra are enciphered as one block with
		// sessionSeed.
		packet.buffer.encipherRange(sessionSeed, start, 1507541229 * packet.buffer.position, (byte) 41);
		packet.buffer.putShortAt(packet.buffer.position * 1507541229 - start, -1014819267);
		client.connectionManager.send(packet, (byte) -95);
		
		// Builds below 13 also set client.ed_2 and call writeDobCookie: a build of 12 takes this
		// branch, 13 does not.
		if (build < 13) {
			client.ed_2 = true;
			BitFlags2.writeDobCookie(291343045);
		}
		
		// getPendingRegion and getCurrentRegion report HANDSHAKE from here on until the region is
		// set again.
		RegionHolder.state = PacketType2.HANDSHAKE;
	}
	
	public static void sendIntValue(int value) {
		if (234226375 * client.gameState != 12) {
			return;
		}
		
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_ACTION, client.connectionManager.cipher, (byte) 101);
		// The value goes out as one byte in a SOCIAL_ACTION packet, the same packet type
		// sendActionPacket builds.
		packet.buffer.writeByte(value, -2110218504);
		client.connectionManager.send(packet, (byte) -99);
	}
	
	static int[] writeAuthSeed(RecyclableBuffer packet) {
		ByteStream buffer = new ByteStream(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			// A SecureRandom double is scaled and truncated, giving 0 through 99,999,998; for
			// example, 0.5 gives 49,999,999.
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		// Block layout: a leading byte of 10, the four seeds, ten Math.random ints and one short,
		// all written before the RSA step.
		buffer.writeByte(10, -1836814250);
		buffer.writeIntBE4(seeds[0], (byte) -92);
		buffer.writeIntBE4(seeds[1], (byte) 68);
		buffer.writeIntBE4(seeds[2], (byte) -27);
		buffer.writeIntBE4(seeds[3], (byte) -5);
		
		for (int i = 0; i < 10; i++) {
			buffer.writeIntBE4((int) (Math.random() * 9.9999999E7), (byte) 2);
		}
		
		buffer.writeShort((int) (Math.random() * 9.9999999E7), 1986947223);
		// The block is transformed with the configured exponent and modulus before it is copied,
		// so only the transformed bytes reach the packet.
		buffer.rsaTransform(ClientConfig.defaultExponent, ClientConfig.rsaModulus, (byte) 69);
		// Copies from offset 0 up to the position reached after the transform.
		packet.buffer.writeByteArray(buffer.data, 0, buffer.position * 1507541229, (byte) -52);
		// Returns the plain seeds so that the caller can key its ciphers with the same values the
		// block carries.
		return seeds;
	}
	
	public static TerrainType getAuthStage() {
		// Null, the value before anything assigns authStage, reads as CLIENT; the resets store
		// UNKNOWN instead.
		if (authStage == null) {
			return TerrainType.CLIENT;
		}
		return authStage;
	}
	
	public static TerrainType getAuthStageAlt() {
		if (authStage == null) {
			return TerrainType.CLIENT;
		}
		return authStage;
	}
	
	public static ChatMode getChatMode() {
		if (ChatHolder.mode == null) {
			return ChatMode.DEFAULT;
		}
		return ChatHolder.mode;
	}
	
	static boolean hasConnectState() {
		return null != connectState;
	}
	
	static int[] writeAuthSeedB(RecyclableBuffer packet) {
		// Builds the same block as writeAuthSeed and returns the untransformed seeds.
		ByteStream buffer = new ByteStream(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		buffer.writeByte(10, -2086175979);
		buffer.writeIntBE4(seeds[0], (byte) -16);
		buffer.writeIntBE4(seeds[1], (byte) 70);
		buffer.writeIntBE4(seeds[2], (byte) -38);
		buffer.writeIntBE4(seeds[3], (byte) -6);
		
		for (int i = 0; i < 10; i++) {
			buffer.writeIntBE4((int) (Math.random() * 9.9999999E7), (byte) -27);
		}
		
		buffer.writeShort((int) (Math.random() * 9.9999999E7), -867731065);
		buffer.rsaTransform(ClientConfig.defaultExponent, ClientConfig.rsaModulus, (byte) 31);
		packet.buffer.writeByteArray(buffer.data, 0, buffer.position * 1507541229, (byte) -71);
		return seeds;
	}
	
	public static SessionPhase getSessionPhase() {
		// Null reads as FIRST, the same value the resets store.
		if (null == sessionPhase) {
			return SessionPhase.FIRST;
		}
		return sessionPhase;
	}
	
	public static TerrainType getAuthStageCopy() {
		if (authStage == null) {
			return TerrainType.CLIENT;
		}
		return authStage;
	}
	
	public static void sendExitPacket() {
		if (12 != 234226375 * client.gameState) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_CLOSE, client.connectionManager.cipher, (byte) 107);
		client.connectionManager.send(packet, (byte) 48);
		MenuHolder.state = MenuState.closed;
		PendingNameHolder.name = null;
	}
	
	static void setMenuState(MenuState menu) {
		MenuHolder.state = menu;
		PendingNameHolder.name = null;
	}
	
	public static ChatMode getChatModeA() {
		if (ChatHolder.mode == null) {
			return ChatMode.DEFAULT;
		}
		return ChatHolder.mode;
	}
	
	public static ChatMode getChatModeB() {
		if (ChatHolder.mode == null) {
			return ChatMode.DEFAULT;
		}
		return ChatHolder.mode;
	}
	
	public static ChatMode getChatModeC() {
		if (ChatHolder.mode == null) {
			return ChatMode.DEFAULT;
		}
		return ChatHolder.mode;
	}
	
	public static ChatMode getChatModeD() {
		if (ChatHolder.mode == null) {
			return ChatMode.DEFAULT;
		}
		return ChatHolder.mode;
	}
	
	public static MenuState getMenuState() {
		if (null == MenuHolder.state) {
			return MenuState.DEFAULT;
		}
		return MenuHolder.state;
	}
	
	public static void sendNameChange(String name) {
		if (client.gameState * 234226375 != 12) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_NAME, client.connectionManager.cipher, (byte) 72);
		// Uses the same short-prefixed, enciphered layout as sendLoginPacket, with the name as its
		// only field.
		packet.buffer.writeShort(0, -1142454042);
		int start = packet.buffer.position * 1507541229;
		packet.buffer.writeTerminatedString(name, (byte) 64);
		packet.buffer.position += 1318046275;
		packet.buffer.encipherRange(sessionSeed, start, 1507541229 * packet.buffer.position, (byte) 20);
		packet.buffer.putShortAt(1507541229 * packet.buffer.position - start, -1014819267);
		client.connectionManager.send(packet, (byte) -88);
		// getSessionPhase reports SECOND from here on until a reset sets FIRST again.
		sessionPhase = SessionPhase.SECOND;
	}
	
	public static String getPendingName() {
		// May return null, because the close packets, the menu setters and the resets all clear
		// the name.
		return PendingNameHolder.name;
	}
	
	public static String getPendingNameB() {
		return PendingNameHolder.name;
	}
	
	public static String getPendingNameC() {
		return PendingNameHolder.name;
	}
	
	static void setPendingName(String name) {
		// The menu becomes pendingName together with the name, so the two always change as a pair
		// here.
		MenuHolder.state = MenuState.pendingName;
		PendingNameHolder.name = name;
	}
	
	static void setChatMode(ChatMode mode) {
		ChatHolder.mode = mode;
	}
	
	static void setChatModeB(ChatMode mode) {
		ChatHolder.mode = mode;
	}
	
	static void setMenuStateB(MenuState menu) {
		MenuHolder.state = menu;
		PendingNameHolder.name = null;
	}
	
	static void resetStateFully() {
		connectState = ConnectPhase.initial;
		authStage = TerrainType.UNKNOWN;
		RegionHolder.state = PacketType2.DEFAULT;
		sessionPhase = SessionPhase.FIRST;
		MenuHolder.state = MenuState.DEFAULT;
		ChatHolder.mode = ChatMode.DEFAULT;
		PendingNameHolder.name = null;
	}
	
	public static SessionPhase getSessionPhaseAlt() {
		if (null == sessionPhase) {
			return SessionPhase.FIRST;
		}
		return sessionPhase;
	}
	
	public static SessionPhase getSessionPhaseB() {
		if (null == sessionPhase) {
			return SessionPhase.FIRST;
		}
		return sessionPhase;
	}
	
	static void setPendingNameB(String name) {
		MenuHolder.state = MenuState.pendingName;
		PendingNameHolder.name = name;
	}
	
	static void processLogin() {
		// Returns at once when connectState is null: before the first reset, after the reply has
		// been handled, or after handleRetry gives up.
		if (null == connectState) {
			return;
		}
		
		try {
			int limit;
			// The first attempt uses 250 as the limit; once handleRetry has raised retryCount,
			// later attempts use 2000.
			if (retryCount * 1190491973 == 0) {
				limit = 250;
			} else {
				limit = 2000;
			}
			
			// The timer is stepped on every call, and once its scaled value passes the limit,
			// advanceConnectionState runs; this call still continues below.
			retryTimer -= 2127874947;
			
			if (retryTimer * -1259936555 > limit) {
				SpriteRenderer.advanceConnectionState(-1058122332);
			}
			
			// Initial phase: connects, sends the handshake, and then falls through into the
			// waiting checks within this same call.
			if (connectState == ConnectPhase.initial) {
				client.connectionManager.setSocket(ResizeMode.createSocketStream(ByteTransform.pendingRequest.resolve(-16777215), 15000, (byte) 55), ByteTransform.pendingRequest.host, -1995981450);
				client.connectionManager.clearQueue(-1044171843);
				
				RecyclableBuffer packet = HuffmanCodec.createBuffer((byte) 1);
				packet.buffer.writeByte(ComponentType.TYPE_30.id * 1911440357, -1994937322);
				packet.buffer.writeShort(0, 1535407854);
				// lengthStart is taken after a zero short, so the size written at the end counts
				// from the 802 and 1 shorts onward, key block included.
				int lengthStart = 1507541229 * packet.buffer.position;
				packet.buffer.writeShort(802, 1267633655);
				packet.buffer.writeShort(1, 964545416);
				// generateKeys is given the packet and returns the four seeds kept as sessionSeed,
				// which key this handshake and the enciphered packets that follow.
				sessionSeed = NodeIterator.generateKeys(packet, -1011048926);
				// Enciphering starts here, after the key material, so the key block goes out as
				// generateKeys left it.
				int seedStart = packet.buffer.position * 1507541229;
				packet.buffer.writeTerminatedString(client.loginToken, (byte) 115);
				packet.buffer.writeShort(client.affiliateId * 1183398437, 1366704677);
				packet.buffer.writeIntBE4(client.gameType * 96944463, (byte) -78);
				packet.buffer.writeIntBE4(-1618566845 * client.clientFlags, (byte) 69);
				packet.buffer.writeTerminatedString(ClientToken.value, (byte) 21);
				packet.buffer.writeByte(LocalizationKeys.current.getId(-477556721), -1707383228);
				packet.buffer.writeByte(client.assets.id * 1297784901, -2105171812);
				ScriptHelper.fillHostKey(packet.buffer, 2037642656);
				String optionalString = client.optionalToken;
				// A presence byte of 1 or 0 precedes the optional token, and the string follows
				// only when it is non-null.
				packet.buffer.writeByte(null == optionalString ? 0 : 1, -1759020404);
				if (optionalString != null) {
					packet.buffer.writeTerminatedString(optionalString, (byte) 73);
				}
				AudioEngine.deviceHandle.write(packet.buffer, 1892707873);
				packet.buffer.position += 1318046275;
				// Everything from seedStart to the end is enciphered with the new seeds before the
				// size is written.
				packet.buffer.encipherRange(sessionSeed, seedStart, packet.buffer.position * 1507541229, (byte) 125);
				packet.buffer.putShortAt(1507541229 * packet.buffer.position - lengthStart, -1014819267);
				client.connectionManager.send(packet, (byte) 58);
				// Flushes the handshake immediately and moves to waiting, so later calls only poll
				// for the reply.
				client.connectionManager.flush(1004245672);
				connectState = ConnectPhase.waiting;
			}
			
			if (ConnectPhase.waiting != connectState) {
				return;
			}
			
			// A missing stream is handed to advanceConnectionState, and the call ends.
			if (client.connectionManager.getStream(574910547) == null) {
				SpriteRenderer.advanceConnectionState(-938017372);
				return;
			}
			
			// Acts only once at least one reply byte is available; otherwise the call ends and the
			// next call polls again.
			if (client.connectionManager.getStream(-545933068).hasAvailable(1, -1006021998)) {
				client.connectionManager.getStream(87323698).read(client.connectionManager.inBuffer.data, 0, 1, 1633108232);
				// The reply byte is read unsigned, from 0 to 255, and looked up among the default
				// types to give authStage.
				authStage = (TerrainType) IdKey.findById(PolygonData.getDefaultTypes(2088460897), client.connectionManager.inBuffer.data[0] & 0xFF, 847722236);
				
				// TWO is the only reply that completes the login; any other reply closes the
				// connection.
				if (TerrainType.TWO == authStage) {
					client.connectionManager.cipher = new IntArrayWrapper(sessionSeed);
					int[] decodeSeed = new int[4];
					
					for (int i = 0; i < 4; i++) {
						// Incoming seeds are the session seeds each raised by 50, so 1234 becomes
						// 1284 and the two directions use different keys.
						decodeSeed[i] = 50 + sessionSeed[i];
					}
					
					client.connectionManager.inCipher = new IntArrayWrapper(decodeSeed);
					new IntArrayWrapper(decodeSeed);
					client.connectionManager.inBuffer
							.setCipher(client.connectionManager.inCipher, 1638782102);
					// Switches to client state 12, the state every send method requires, then
					// clears the queue, buffer position, recent packet types and timeout counter
					// before reading resumes.
					ClientCommands.setClientState(12, -2139211403);
					client.connectionManager.clearQueue(2001042644);
					client.connectionManager.inBuffer.position = 0;
					client.connectionManager.lastType = null;
					client.connectionManager.secondLastType = null;
					client.connectionManager.thirdLastType = null;
					client.connectionManager.timeoutCounter = 0;
					CacheResource.defaultLoader.varpStore.reset((byte) 5);
					Opcode.flushCaches(633512269);
				} else {
					client.connectionManager.close(893232452);
				}
				
				// Both outcomes end the machine: with connectState null, later calls return at the
				// first check.
				client.connectionManager.incomingType = null;
				connectState = null;
				return;
			}
		} catch (IOException ex) {
			SpriteRenderer.advanceConnectionState(-1537347572);
		}
	}
	
	public static void sendCloseRequest() {
		if (12 != 234226375 * client.gameState) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOCIAL_CLOSE, client.connectionManager.cipher, (byte) 7);
		client.connectionManager.send(packet, (byte) -121);
		MenuHolder.state = MenuState.closed;
		PendingNameHolder.name = null;
	}
	
	static int[] writeAuthSeedC(RecyclableBuffer packet) {
		ByteStream buffer = new ByteStream(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		buffer.writeByte(10, -1978683132);
		buffer.writeIntBE4(seeds[0], (byte) -28);
		buffer.writeIntBE4(seeds[1], (byte) -1);
		buffer.writeIntBE4(seeds[2], (byte) -99);
		buffer.writeIntBE4(seeds[3], (byte) -58);
		
		for (int i = 0; i < 10; i++) {
			buffer.writeIntBE4((int) (Math.random() * 9.9999999E7), (byte) -46);
		}
		
		buffer.writeShort((int) (Math.random() * 9.9999999E7), -146237383);
		buffer.rsaTransform(ClientConfig.defaultExponent, ClientConfig.rsaModulus, (byte) 97);
		packet.buffer.writeByteArray(buffer.data, 0, buffer.position * 1507541229, (byte) -65);
		return seeds;
	}
	
	static int[] writeAuthSeedD(RecyclableBuffer packet) {
		ByteStream buffer = new ByteStream(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		buffer.writeByte(10, -2013471903);
		buffer.writeIntBE4(seeds[0], (byte) 55);
		buffer.writeIntBE4(seeds[1], (byte) -25);
		buffer.writeIntBE4(seeds[2], (byte) -45);
		buffer.writeIntBE4(seeds[3], (byte) -76);
		
		for (int i = 0; i < 10; i++) {
			buffer.writeIntBE4((int) (Math.random() * 9.9999999E7), (byte) 21);
		}
		
		buffer.writeShort((int) (Math.random() * 9.9999999E7), -1826176380);
		buffer.rsaTransform(ClientConfig.defaultExponent, ClientConfig.rsaModulus, (byte) 11);
		packet.buffer.writeByteArray(buffer.data, 0, buffer.position * 1507541229, (byte) -103);
		return seeds;
	}
	
	public static String getPendingNameD() {
		return PendingNameHolder.name;
	}
	
	static void handleRetry() {
		// Closes the current connection first, whether the method retries or gives up.
		client.connectionManager.close(1441772761);
		// While the scaled count is below 2, it calls switchPort, resets the timer, raises the
		// count and rearms the initial phase; after that it stops with authStage REMOTE and client
		// state 15.
		if (1190491973 * retryCount < 2) {
			ByteTransform.pendingRequest.switchPort(892290497);
			retryTimer = 0;
			retryCount += 830571405;
			connectState = ConnectPhase.initial;
		} else {
			connectState = null;
			authStage = TerrainType.REMOTE;
			ClientCommands.setClientState(15, -1992376301);
		}
	}
	
	static void applySelection(int index, int unusedArg) {
		try {
			SpriteIterator.modelDetail = index * -792338511;
			// The model cache is cleared right after the detail value changes, so nothing cached
			// before the change is kept.
			FloorCheck.modelCache.clear((byte) -2);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "e.w(" + ')');
		}
	}
	
	public static void setServerAddress(String host, int offset, int unusedArg) {
		try {
			// Creates the shared ServerInfo on first use; later calls overwrite its fields in
			// place.
			if (null == ByteTransform.pendingRequest) {
				ByteTransform.pendingRequest = new ServerInfo();
			}
			
			ByteTransform.pendingRequest.host = host;
			// id comes from 1099 plus offset, and both ports are computed from the stored id, so
			// id has to be assigned first.
			ByteTransform.pendingRequest.id = (1099 + offset) * -278948607;
			ByteTransform.pendingRequest.primaryPort = 1289615296 + ByteTransform.pendingRequest.id * 1446030415;
			ByteTransform.pendingRequest.secondaryPort = 877447600 + ByteTransform.pendingRequest.id * -891341681;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "e.f(" + ')');
		}
	}
	
	// Quicksorts keys in [low, high], moving the matching values along with them.
	public static void sortPairs(int[] keys, int[] values, int low, int high, int unusedArg) {
		try {
			if (low < high) {
				// The middle element is the pivot; it is parked at high during partitioning and
				// then placed at left.
				int mid = (high + low) / 2;
				int left = low;
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				// With mask 1, odd indexes compare against pivot + 1 and so also take keys equal
				// to the pivot, which spreads duplicates across both sides; for Integer.MAX_VALUE
				// that sum would overflow, so mask becomes 0.
				int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
				
				for (int j = low; j < high; j++) {
					// For example, with pivot 5, a 5 at index 3 tests 5 < 6 and moves left, while
					// a 5 at index 4 tests 5 < 5 and stays right.
					if (keys[j] < (j & mask) + pivot) {
						int tmpKey = keys[j];
						keys[j] = keys[left];
						keys[left] = tmpKey;
						int tmpValue = values[j];
						values[j] = values[left];
						// left counts the keys moved so far and ends as the pivot's final index.
						values[left++] = tmpValue;
					}
				}
				
				keys[high] = keys[left];
				keys[left] = pivot;
				values[high] = values[left];
				values[left] = pivotValue;
				// The pivot's index is excluded from both calls, so each range shrinks, and a
				// range where low >= high returns without work.
				sortPairs(keys, values, low, left - 1, -1994250215);
				sortPairs(keys, values, left + 1, high, -1677084507);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "e.t(" + ')');
		}
	}
}
