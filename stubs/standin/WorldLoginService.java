package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Stands in for the game server's world login without a session token (connections whose first
 * byte is 16): the client's path from the lobby (ThreadController.applyState, state 10,
 * Position.resetStatics) when it holds no token, as LoginFlow's connect and reply steps write and
 * read it for a login with no token (its lowDetail path). It reads the connection block (the
 * build, sub-build, the state-19 flag and the RSA part), decrypts the RSA part with the stand-in's
 * private key: the ISAAC seeds (also the XTEA key), the world, the session key. It answers status
 * 0, an empty notice (one XTEA block of zeros; the client opens the notice's text as a page, so an
 * empty one opens none), the byte 1 the client waits for, then the session token it issues (a
 * random long) and the last update time (now) under XTEA. It reads the login block that follows
 * (type 19, all of it under XTEA, no name in it) and hands the session to GameService, as
 * LoginService does a world login with a name.
 *
 * The account is the one whose lobby login (LoginService) sent the same session key: the world
 * login carries no name, and the session key is what both blocks carry (chosen, the plainest; the
 * client sends 0 unless a start setting gives one, so on one machine the latest lobby login with
 * it counts). With no lobby login of that key the login is refused at the status step with
 * response 3. The tokens it issues are kept by account while the stand-in runs.
 */
public class WorldLoginService {

	/** The login block type that follows (ComponentType.TYPE_19's id). */
	static final int WORLD_LOGIN_NO_TOKEN = 19;

	/** The account of each session key a lobby login sent. */
	static final Map<Long, String> lobbyLogins = new HashMap<>();
	/** The session tokens issued, by token. */
	static final Map<Long, String> tokens = new HashMap<>();
	static final SecureRandom random = new SecureRandom();

	/** LoginService: an account logged in to the lobby with this session key. */
	static synchronized void lobby(long sessionKey, String name) {
		lobbyLogins.put(sessionKey, name);
	}

	static synchronized String account(long sessionKey) {
		return lobbyLogins.get(sessionKey);
	}

	static synchronized long issue(String name) {
		long token = random.nextLong() & Long.MAX_VALUE;
		tokens.put(token, name);
		return token;
	}

	/** Serves one connection whose first byte (16) has been read. */
	public static void serve(StandIn server, Socket socket) throws IOException {
		int port = socket.getPort();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		DataInputStream block = new DataInputStream(new ByteArrayInputStream(readBlock(in)));
		int build = block.readInt();
		int subBuild = block.readInt();
		block.readUnsignedByte(); // 1 when coming from state 19
		byte[] rsa = new byte[block.readUnsignedShort()];
		block.readFully(rsa);
		DataInputStream plain = new DataInputStream(new ByteArrayInputStream(new BigInteger(rsa).modPow(server.privateExponent, server.modulus).toByteArray()));
		if (plain.readUnsignedByte() != 10) {
			throw new IOException("the RSA part does not start with 10: not made with this stand-in's key");
		}
		int[] seeds = new int[4];
		for (int i = 0; i < 4; i++) {
			seeds[i] = plain.readInt();
		}
		int world = plain.readUnsignedByte();
		plain.readUnsignedShort(); // padding
		plain.readUnsignedByte(); // language
		plain.readInt(); // affiliate
		plain.skipBytes(24); // padding
		long sessionKey = plain.readLong();
		String name = account(sessionKey);
		StandIn.log("world login " + port + ": no token, build " + build + "." + subBuild + ", world " + world + ", session key " + sessionKey + (null == name ? ", no lobby login with it" : ", \"" + name + "\""));
		if (null == name) {
			out.write(LoginService.REFUSED);
			out.flush();
			return;
		}
		out.write(0);
		out.write(0); // the notice: 8 bytes
		out.write(8);
		out.write(xtea(seeds, new byte[8]));
		out.write(1);
		long token = issue(name);
		out.write(xtea(seeds, ByteBuffer.allocate(16).putLong(token).putLong(System.currentTimeMillis()).array()));
		out.flush();
		StandIn.log("world login " + port + ": token " + token + " issued to \"" + name + "\"");
		int type = in.readUnsignedByte();
		byte[] login = readBlock(in);
		if (type != WORLD_LOGIN_NO_TOKEN) {
			StandIn.log("world login " + port + ": block type " + type + " is not served");
			return;
		}
		StandIn.log("world login " + port + ": login block read (" + login.length + " bytes)");
		GameService.serve(server, socket, in, name, seeds);
	}

	static byte[] readBlock(DataInputStream in) throws IOException {
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		return block;
	}

	/** The bytes' whole 8-byte blocks enciphered with XTEA, the seeds as the key (big-endian). */
	static byte[] xtea(int[] seeds, byte[] data) {
		ByteBuffer key = ByteBuffer.allocate(16);
		for (int seed : seeds) {
			key.putInt(seed);
		}
		XTEAEngine engine = new XTEAEngine();
		engine.init(true, new KeyParameter(key.array()));
		for (int at = 0; at + 8 <= data.length; at += 8) {
			engine.processBlock(data, at, data, at);
		}
		return data;
	}
}
