package unnamed;

import java.io.IOException;
import java.security.SecureRandom;

public class LoginController {
	static wq sessionPhase;

	static int retryCount = 0;
	static int retryTimer = 0;
	static int[] sessionSeed;
	static ConnectPhase connectState;
	static TerrainType authStage;
	static final int MAX_RETRIES = 3;
	static final SecureRandom SEED_RANDOM = new SecureRandom();
	
	public static void sendActionPacket(int action) {
		if (client.co_2 * 234226375 != 12) {
			return;
		}
		
		agm packet = kt.w(lr.dn, client.il.g, (byte) 13);
		packet.g.q(action, -1905762637);
		client.il.f(packet, (byte) -2);
	}
	
	public static void verifyLoginReady() {
		if (client.co_2 * 234226375 != 15) {
			return;
		}
		
		if (!ux.g((byte) 32) && !nh.f(1588429645)) {
			q.fq(7, -1533143948);
			return;
		}
	}
	
	public static void verifyLogoutReady() {
		if (client.co_2 * 234226375 != 15) {
			return;
		}
		
		if (!ux.g((byte) 6) && !nh.f(-1610478636)) {
			q.fq(7, -1688746442);
			return;
		}
	}
	
	public static wg getPendingRegion() {
		if (io.o == null) {
			return wg.p;
		}
		return io.o;
	}
	
	static void resetLoginState() {
		connectState = ConnectPhase.initial;
		authStage = wf.f;
		io.o = wg.p;
		sessionPhase = wq.p;
		zu.k = wj.p;
		ps.m = wk.p;
		ki.n = null;
	}
	
	static void resetSessionState() {
		connectState = ConnectPhase.initial;
		authStage = wf.f;
		io.o = wg.p;
		sessionPhase = wq.p;
		zu.k = wj.p;
		ps.m = wk.p;
		ki.n = null;
	}
	
	public static wg getCurrentRegion() {
		if (io.o == null) {
			return wg.p;
		}
		return io.o;
	}
	
	static boolean isConnectStateSet() {
		return null != connectState;
	}
	
	static boolean isConnectStateActive() {
		return null != connectState;
	}
	
	static void setSecondaryState(wj menu) {
		zu.k = menu;
		ki.n = null;
	}
	
	static void resetAllState() {
		connectState = ConnectPhase.initial;
		authStage = wf.f;
		io.o = wg.p;
		sessionPhase = wq.p;
		zu.k = wj.p;
		ps.m = wk.p;
		ki.n = null;
	}
	
	public static void sendChatText(String text) {
		if (client.co_2 * 234226375 != 12) {
			return;
		}
		agm packet = kt.w(lr.di, client.il.g, (byte) 79);
		packet.g.q(0, -1919577315);
		int start = packet.g.o * 1507541229;
		packet.g.u(text, (byte) 19);
		packet.g.o += 1318046275;
		// Encrypts from start to the current end, then the length is written over the placeholder
		// so the size counts the encrypted body.
		packet.g.bz(sessionSeed, start, 1507541229 * packet.g.o, (byte) 116);
		packet.g.ah(packet.g.o * 1507541229 - start, 213749368);
		client.il.f(packet, (byte) -92);
		ps.m = wk.w;
	}
	
	public static void sendChatAlt(String text) {
		if (client.co_2 * 234226375 != 12) {
			return;
		}
		agm packet = kt.w(lr.di, client.il.g, (byte) 96);
		packet.g.q(0, -2120242697);
		int start = packet.g.o * 1507541229;
		packet.g.u(text, (byte) 90);
		packet.g.o += 1318046275;
		packet.g.bz(sessionSeed, start, 1507541229 * packet.g.o, (byte) 23);
		packet.g.ah(packet.g.o * 1507541229 - start, -19030667);
		client.il.f(packet, (byte) -57);
		ps.m = wk.w;
	}
	
	public static void sendChatLine(String text) {
		if (client.co_2 * 234226375 != 12) {
			return;
		}
		agm packet = kt.w(lr.di, client.il.g, (byte) 71);
		packet.g.q(0, -2039550278);
		int start = packet.g.o * 1507541229;
		packet.g.u(text, (byte) 69);
		packet.g.o += 1318046275;
		packet.g.bz(sessionSeed, start, 1507541229 * packet.g.o, (byte) 62);
		packet.g.ah(packet.g.o * 1507541229 - start, 979767858);
		client.il.f(packet, (byte) -102);
		ps.m = wk.w;
	}
	
	static void setCurrentRegion(wg region) {
		io.o = region;
	}
	
	public static void sendLogoutPacket() {
		if (12 != 234226375 * client.co_2) {
			return;
		}
		agm packet = kt.w(lr.ds, client.il.g, (byte) 36);
		client.il.f(packet, (byte) -110);
		zu.k = wj.w;
		ki.n = null;
	}
	
	/**
	 * Instances are never meant to exist; the constructor always throws.
	 */
	LoginController() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw afi.w(ex, "e.<init>(" + ')');
		}
	}
	
	public static void sendQuitPacket() {
		if (12 != 234226375 * client.co_2) {
			return;
		}
		agm packet = kt.w(lr.ds, client.il.g, (byte) 82);
		client.il.f(packet, (byte) -115);
		zu.k = wj.w;
		ki.n = null;
	}
	
	/**
	 * Sent only when the client state is 12; otherwise the call does nothing.
	 */
	public static void sendLoginPacket(String user, String password, int build, boolean remember, String extra) {
		if (234226375 * client.co_2 != 12) {
			return;
		}
		
		agm packet = kt.w(lr.n, client.il.g, (byte) 80);
		packet.g.t(0, 727844490);
		int start = packet.g.o * 1507541229;
		packet.g.u(user, (byte) 52);
		packet.g.u(password, (byte) 99);
		packet.g.q(build, -1843702339);
		packet.g.q(remember ? 1 : 0, -2103435635);
		packet.g.u(extra, (byte) 44);
		packet.g.o += 1318046275;
		packet.g.bz(sessionSeed, start, 1507541229 * packet.g.o, (byte) 41);
		packet.g.b(packet.g.o * 1507541229 - start, -1014819267);
		client.il.f(packet, (byte) -95);
		
		// Builds below 13 also set the client flag and run the follow-up call right after sending.
		if (build < 13) {
			client.ed_2 = true;
			uo.mg(291343045);
		}
		
		io.o = wg.w;
	}
	
	public static void sendIntValue(int value) {
		if (234226375 * client.co_2 != 12) {
			return;
		}
		
		agm packet = kt.w(lr.dn, client.il.g, (byte) 101);
		packet.g.q(value, -2110218504);
		client.il.f(packet, (byte) -99);
	}
	
	static int[] writeAuthSeed(agm packet) {
		ahp buffer = new ahp(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			// Seeds come from SecureRandom in the range 0 to just under 100,000,000, and the
			// caller keeps them as the session key.
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		buffer.q(10, -1836814250);
		buffer.z(seeds[0], (byte) -92);
		buffer.z(seeds[1], (byte) 68);
		buffer.z(seeds[2], (byte) -27);
		buffer.z(seeds[3], (byte) -5);
		
		// The extra values from Math.random only pad the block and are not returned.
		for (int i = 0; i < 10; i++) {
			buffer.z((int) (Math.random() * 9.9999999E7), (byte) 2);
		}
		
		buffer.t((int) (Math.random() * 9.9999999E7), 1986947223);
		buffer.bl(l.p, l.w, (byte) 69);
		packet.g.d(buffer.g, 0, buffer.o * 1507541229, (byte) -52);
		return seeds;
	}
	
	public static wf getAuthStage() {
		if (authStage == null) {
			return wf.w;
		}
		return authStage;
	}
	
	public static wf getAuthStageAlt() {
		if (authStage == null) {
			return wf.w;
		}
		return authStage;
	}
	
	public static wk getChatMode() {
		if (ps.m == null) {
			return wk.p;
		}
		return ps.m;
	}
	
	static boolean hasConnectState() {
		return null != connectState;
	}
	
	static int[] writeAuthSeedB(agm packet) {
		ahp buffer = new ahp(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		buffer.q(10, -2086175979);
		buffer.z(seeds[0], (byte) -16);
		buffer.z(seeds[1], (byte) 70);
		buffer.z(seeds[2], (byte) -38);
		buffer.z(seeds[3], (byte) -6);
		
		for (int i = 0; i < 10; i++) {
			buffer.z((int) (Math.random() * 9.9999999E7), (byte) -27);
		}
		
		buffer.t((int) (Math.random() * 9.9999999E7), -867731065);
		buffer.bl(l.p, l.w, (byte) 31);
		packet.g.d(buffer.g, 0, buffer.o * 1507541229, (byte) -71);
		return seeds;
	}
	
	public static wq getSessionPhase() {
		if (null == sessionPhase) {
			return wq.p;
		}
		return sessionPhase;
	}
	
	public static wf getAuthStageCopy() {
		if (authStage == null) {
			return wf.w;
		}
		return authStage;
	}
	
	public static void sendExitPacket() {
		if (12 != 234226375 * client.co_2) {
			return;
		}
		agm packet = kt.w(lr.ds, client.il.g, (byte) 107);
		client.il.f(packet, (byte) 48);
		zu.k = wj.w;
		ki.n = null;
	}
	
	static void setMenuState(wj menu) {
		zu.k = menu;
		ki.n = null;
	}
	
	public static wk getChatModeA() {
		if (ps.m == null) {
			return wk.p;
		}
		return ps.m;
	}
	
	public static wk getChatModeB() {
		if (ps.m == null) {
			return wk.p;
		}
		return ps.m;
	}
	
	public static wk getChatModeC() {
		if (ps.m == null) {
			return wk.p;
		}
		return ps.m;
	}
	
	public static wk getChatModeD() {
		if (ps.m == null) {
			return wk.p;
		}
		return ps.m;
	}
	
	public static wj getMenuState() {
		if (null == zu.k) {
			return wj.p;
		}
		return zu.k;
	}
	
	public static void sendNameChange(String name) {
		if (client.co_2 * 234226375 != 12) {
			return;
		}
		agm packet = kt.w(lr.cp, client.il.g, (byte) 72);
		packet.g.t(0, -1142454042);
		int start = packet.g.o * 1507541229;
		packet.g.u(name, (byte) 64);
		packet.g.o += 1318046275;
		packet.g.bz(sessionSeed, start, 1507541229 * packet.g.o, (byte) 20);
		packet.g.b(1507541229 * packet.g.o - start, -1014819267);
		client.il.f(packet, (byte) -88);
		sessionPhase = wq.w;
	}
	
	public static String getPendingName() {
		return ki.n;
	}
	
	public static String getPendingNameB() {
		return ki.n;
	}
	
	public static String getPendingNameC() {
		return ki.n;
	}
	
	static void setPendingName(String name) {
		zu.k = wj.f;
		ki.n = name;
	}
	
	static void setChatMode(wk mode) {
		ps.m = mode;
	}
	
	static void setChatModeB(wk mode) {
		ps.m = mode;
	}
	
	static void setMenuStateB(wj menu) {
		zu.k = menu;
		ki.n = null;
	}
	
	static void resetStateFully() {
		connectState = ConnectPhase.initial;
		authStage = wf.f;
		io.o = wg.p;
		sessionPhase = wq.p;
		zu.k = wj.p;
		ps.m = wk.p;
		ki.n = null;
	}
	
	public static wq getSessionPhaseAlt() {
		if (null == sessionPhase) {
			return wq.p;
		}
		return sessionPhase;
	}
	
	public static wq getSessionPhaseB() {
		if (null == sessionPhase) {
			return wq.p;
		}
		return sessionPhase;
	}
	
	static void setPendingNameB(String name) {
		zu.k = wj.f;
		ki.n = name;
	}
	
	static void processLogin() {
		if (null == connectState) {
			return;
		}
		
		try {
			int limit;
			// Before any retry the wait limit is 250; after a retry it grows to 2000, giving later
			// attempts more time before giving up.
			if (retryCount * 1190491973 == 0) {
				limit = 250;
			} else {
				limit = 2000;
			}
			
			retryTimer -= 2127874947;
			
			if (retryTimer * -1259936555 > limit) {
				d.h(-1058122332);
			}
			
			// Fresh attempt: open the connection, build the login header, and move to the waiting
			// state so this block runs only once per attempt.
			if (connectState == ConnectPhase.initial) {
				client.il.t(sd.p(xp.p.p(-16777215), 15000, (byte) 55), xp.p.w, -1995981450);
				client.il.p(-1044171843);
				
				agm packet = gq.f((byte) 1);
				packet.g.q(le.m.x * 1911440357, -1994937322);
				packet.g.t(0, 1535407854);
				// Length is measured from here, so the patch written after encryption covers
				// everything that follows this point.
				int lengthStart = 1507541229 * packet.g.o;
				packet.g.t(802, 1267633655);
				packet.g.t(1, 964545416);
				// The seeds written here are kept in sessionSeed and later reused to encrypt this
				// packet and to build the stream ciphers.
				sessionSeed = ke.s(packet, -1011048926);
				int seedStart = packet.g.o * 1507541229;
				packet.g.u(client.cp_2, (byte) 115);
				packet.g.t(client.ch * 1183398437, 1366704677);
				packet.g.z(client.cz * 96944463, (byte) -78);
				packet.g.z(-1618566845 * client.ck, (byte) 69);
				packet.g.u(vs.cd, (byte) 21);
				packet.g.q(xy.bw.w(-477556721), -1707383228);
				packet.g.q(client.bs.m * 1297784901, -2105171812);
				kh.k(packet.g, 2037642656);
				String optionalString = client.cj;
				// A flag byte of 0 or 1 tells the reader whether the optional string follows, so a
				// null value sends only the flag.
				packet.g.q(null == optionalString ? 0 : 1, -1759020404);
				if (optionalString != null) {
					packet.g.u(optionalString, (byte) 73);
				}
				aeh.dl.w(packet.g, 1892707873);
				packet.g.o += 1318046275;
				// Only the bytes from seedStart on are encrypted; the header before it goes out in
				// the clear.
				packet.g.bz(sessionSeed, seedStart, packet.g.o * 1507541229, (byte) 125);
				packet.g.b(1507541229 * packet.g.o - lengthStart, -1014819267);
				client.il.f(packet, (byte) 58);
				client.il.w(1004245672);
				connectState = ConnectPhase.waiting;
			}
			
			if (ConnectPhase.waiting != connectState) {
				return;
			}
			
			// A lost connection while waiting is treated the same as a timeout.
			if (client.il.z(574910547) == null) {
				d.h(-938017372);
				return;
			}
			
			// Waits until one response byte is available; until then the method returns and is
			// polled again on the next call.
			if (client.il.z(-545933068).w(1, -1006021998)) {
				client.il.z(87323698).q(client.il.o_2.g, 0, 1, 1633108232);
				authStage = (wf) ll.w(en.p(2088460897), client.il.o_2.g[0] & 0xFF, 847722236);
				
				if (wf.g == authStage) {
					client.il.g = new xb(sessionSeed);
					int[] decodeSeed = new int[4];
					
					for (int i = 0; i < 4; i++) {
						// The inbound cipher uses each outbound seed plus 50, e.g. a seed of 1000
						// gives 1050, so the two directions never share a key stream.
						decodeSeed[i] = 50 + sessionSeed[i];
					}
					
					client.il.z = new xb(decodeSeed);
					new xb(decodeSeed);
					client.il.o_2
							.ii(client.il.z, 1638782102);
					q.fq(12, -2139211403);
					client.il.p(2001042644);
					client.il.o_2.o = 0;
					client.il.c = null;
					client.il.a = null;
					client.il.u = null;
					client.il.j = 0;
					td.dp.p.h((byte) 5);
					km.w_3(633512269);
				} else {
					client.il.g(893232452);
				}
				
				client.il.m = null;
				// Clearing connectState stops further polling whether the login succeeded or not.
				connectState = null;
				return;
			}
		} catch (IOException ex) {
			d.h(-1537347572);
		}
	}
	
	public static void sendCloseRequest() {
		if (12 != 234226375 * client.co_2) {
			return;
		}
		agm packet = kt.w(lr.ds, client.il.g, (byte) 7);
		client.il.f(packet, (byte) -121);
		zu.k = wj.w;
		ki.n = null;
	}
	
	static int[] writeAuthSeedC(agm packet) {
		ahp buffer = new ahp(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		buffer.q(10, -1978683132);
		buffer.z(seeds[0], (byte) -28);
		buffer.z(seeds[1], (byte) -1);
		buffer.z(seeds[2], (byte) -99);
		buffer.z(seeds[3], (byte) -58);
		
		for (int i = 0; i < 10; i++) {
			buffer.z((int) (Math.random() * 9.9999999E7), (byte) -46);
		}
		
		buffer.t((int) (Math.random() * 9.9999999E7), -146237383);
		buffer.bl(l.p, l.w, (byte) 97);
		packet.g.d(buffer.g, 0, buffer.o * 1507541229, (byte) -65);
		return seeds;
	}
	
	static int[] writeAuthSeedD(agm packet) {
		ahp buffer = new ahp(518);
		int[] seeds = new int[4];
		
		for (int i = 0; i < 4; i++) {
			seeds[i] = (int) (SEED_RANDOM.nextDouble() * 9.9999999E7);
		}
		
		buffer.q(10, -2013471903);
		buffer.z(seeds[0], (byte) 55);
		buffer.z(seeds[1], (byte) -25);
		buffer.z(seeds[2], (byte) -45);
		buffer.z(seeds[3], (byte) -76);
		
		for (int i = 0; i < 10; i++) {
			buffer.z((int) (Math.random() * 9.9999999E7), (byte) 21);
		}
		
		buffer.t((int) (Math.random() * 9.9999999E7), -1826176380);
		buffer.bl(l.p, l.w, (byte) 11);
		packet.g.d(buffer.g, 0, buffer.o * 1507541229, (byte) -103);
		return seeds;
	}
	
	public static String getPendingNameD() {
		return ki.n;
	}
	
	/**
	 * Allows two retries: below 2 the address is switched and the handshake restarts from the
	 * first state; after that login is abandoned.
	 */
	static void handleRetry() {
		client.il.g(1441772761);
		if (1190491973 * retryCount < 2) {
			xp.p.f(892290497);
			retryTimer = 0;
			retryCount += 830571405;
			connectState = ConnectPhase.initial;
		} else {
			connectState = null;
			authStage = wf.t;
			q.fq(15, -1992376301);
		}
	}
	
	static void applySelection(int index, int unusedArg) {
		try {
			ws.j = index * -792338511;
			ac.n.z((byte) -2);
		} catch (RuntimeException ex) {
			throw afi.w(ex, "e.w(" + ')');
		}
	}
	
	/**
	 * Port is 1099 plus offset; the two other ports are derived from it.
	 */
	public static void setServerAddress(String host, int offset, int unusedArg) {
		try {
			if (null == xp.p) {
				xp.p = new xm();
			}
			
			xp.p.w = host;
			xp.p.p = (1099 + offset) * -278948607;
			xp.p.f = 1289615296 + xp.p.p * 1446030415;
			xp.p.q = 877447600 + xp.p.p * -891341681;
		} catch (RuntimeException ex) {
			throw afi.w(ex, "e.f(" + ')');
		}
	}
	
	// Quicksorts keys in [low, high], moving the matching values along with them.
	public static void sortPairs(int[] keys, int[] values, int low, int high, int unusedArg) {
		try {
			if (low < high) {
				// The midpoint is swapped to high and used as pivot, so already sorted input still
				// splits near the middle.
				int mid = (high + low) / 2;
				int left = low;
				int pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
				
				for (int j = low; j < high; j++) {
					// The (j & mask) term moves keys equal to the pivot left only at odd j,
					// splitting runs of equal keys between both sides so they do not all pile up
					// on one side; mask is 0 when the pivot is Integer.MAX_VALUE so the addition
					// cannot overflow.
					if (keys[j] < (j & mask) + pivot) {
						int tmpKey = keys[j];
						keys[j] = keys[left];
						keys[left] = tmpKey;
						int tmpValue = values[j];
						values[j] = values[left];
						values[left++] = tmpValue;
					}
				}
				
				// Puts the pivot at its final slot: every key left of index left compared below
				// the pivot, and the pair stays aligned in both arrays.
				keys[high] = keys[left];
				keys[left] = pivot;
				values[high] = values[left];
				values[left] = pivotValue;
				// Recursion depth follows how balanced the splits are; a range with low >= high
				// returns at once, so empty and one-element ranges need no check.
				sortPairs(keys, values, low, left - 1, -1994250215);
				sortPairs(keys, values, left + 1, high, -1677084507);
			}
		} catch (RuntimeException ex) {
			throw afi.w(ex, "e.t(" + ')');
		}
	}
}
