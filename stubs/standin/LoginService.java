package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import unnamed.IntArrayWrapper;
import unnamed.PacketType;

/**
 * Stands in for the login server (connections whose first byte is 14): the login as the client's
 * LoginFlow writes and reads it. It answers status 0, reads the login block (its type, a two-byte
 * length, the build and sub-build, the RSA part, the XTEA part), decrypts the RSA part with the
 * stand-in's private key (the client uses the stand-in's public modulus with its key setting), and
 * from it the ISAAC seeds (which are also the XTEA key) and the password; the XTEA part gives the
 * name. It checks them against the account store and answers: a refused login with response 3,
 * the code the client shows for a wrong name or password (the one its own check gives an empty
 * one); a good lobby login (type 29, LoginFlow's source 106) with response 2 and the lobby profile
 * as LoginFlow reads it, then the lobby session: the packets the client sends, their opcodes
 * unmasked with ISAAC seeded from the block (the client's own cipher, IntArrayWrapper), each
 * logged. The world login (type 28, source 203) is read and checked the same way, then handed to
 * GameService, which serves the rest of it and the game session.
 *
 * Account store (chosen, the plainest): {@code dir}/accounts.txt, one {@code name=password} a line,
 * names matched exactly. On the first run it is made with one account, {@code user=pass}.
 */
public class LoginService {

	/** The login block types LoginFlow sends after status 0 (ComponentType ids). */
	static final int LOBBY_LOGIN = 29, WORLD_LOGIN = 28;
	/** Response codes: 2 logged in, 3 wrong name or password. */
	static final int OK = 2, REFUSED = 3;

	/** Serves one connection whose first byte (14) has been read. */
	public static void serve(StandIn server, Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		out.write(0);
		out.flush();
		int type = in.readUnsignedByte();
		byte[] body = new byte[in.readUnsignedShort()];
		in.readFully(body);
		if (type != LOBBY_LOGIN && type != WORLD_LOGIN) {
			StandIn.log("login " + socket.getPort() + ": block type " + type + " is not served");
			return;
		}
		Login login = read(server, type, body);
		StandIn.log("login " + socket.getPort() + ": " + (type == LOBBY_LOGIN ? "lobby" : "world") + " login, build " + login.build + "." + login.subBuild + ", name \"" + login.name + "\"");
		if (type == WORLD_LOGIN && login.name.startsWith("#")) {
			Reconnect.serve(server, socket, in, login);
			return;
		}
		if (!accounts(server).containsKey(login.name) || !accounts(server).get(login.name).equals(login.password)) {
			StandIn.log("login " + socket.getPort() + ": refused \"" + login.name + "\" (response " + REFUSED + ")");
			out.write(REFUSED);
			out.flush();
			return;
		}
		if (type == WORLD_LOGIN) {
			GameService.serve(server, socket, in, login.name, login.seeds);
			return;
		}
		out.write(OK);
		byte[] profile = lobbyProfile(login.name, server.world);
		out.write(profile.length);
		out.write(profile);
		out.flush();
		StandIn.log("login " + socket.getPort() + ": \"" + login.name + "\" is in the lobby");
		WorldLoginService.lobby(login.sessionKey, login.name);
		lobbySession(socket.getPort(), in, login.seeds);
	}

	/** What the login block holds: the name, the password and the ISAAC seeds. */
	static final class Login {
		int build, subBuild;
		int[] seeds = new int[4];
		String name, password;
		long sessionKey;
	}

	static Login read(StandIn server, int type, byte[] body) throws IOException {
		Login login = new Login();
		DataInputStream block = new DataInputStream(new ByteArrayInputStream(body));
		login.build = block.readInt();
		login.subBuild = block.readInt();
		if (type == WORLD_LOGIN) {
			block.readUnsignedByte(); // 1 when coming from state 19
		}
		byte[] rsa = new byte[block.readUnsignedShort()];
		block.readFully(rsa);
		DataInputStream plain = new DataInputStream(new ByteArrayInputStream(new BigInteger(rsa).modPow(server.privateExponent, server.modulus).toByteArray()));
		if (plain.readUnsignedByte() != 10) {
			throw new IOException("the RSA part does not start with 10: not made with this stand-in's key");
		}
		for (int i = 0; i < 4; i++) {
			login.seeds[i] = plain.readInt();
		}
		plain.readLong(); // 0
		login.password = string(plain);
		plain.readLong(); // the last update time
		login.sessionKey = plain.readLong();
		// The rest is the XTEA part, its whole 8-byte blocks enciphered with the seeds as the key.
		int start = body.length - block.available();
		byte[] key = new byte[16];
		for (int i = 0; i < 4; i++) {
			key[4 * i] = (byte) (login.seeds[i] >> 24);
			key[4 * i + 1] = (byte) (login.seeds[i] >> 16);
			key[4 * i + 2] = (byte) (login.seeds[i] >> 8);
			key[4 * i + 3] = (byte) login.seeds[i];
		}
		XTEAEngine xtea = new XTEAEngine();
		xtea.init(false, new KeyParameter(key));
		for (int at = start; at + 8 <= body.length; at += 8) {
			xtea.processBlock(body, at, body, at);
		}
		DataInputStream rest = new DataInputStream(new ByteArrayInputStream(body, start, body.length - start));
		if (rest.readUnsignedByte() == 1) {
			login.name = string(rest);
		} else {
			login.name = "#" + rest.readLong(); // a session token in place of the name
		}
		return login;
	}

	/** A string as the client writes it: its bytes (cp1252), then a 0. */
	static String string(DataInputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = in.readUnsignedByte()) != 0; ) {
			bytes.write(b);
		}
		return new String(bytes.toByteArray(), "windows-1252");
	}

	/** The account store, read on each login (so an edit of the file counts at once). */
	static synchronized Map<String, String> accounts(StandIn server) throws IOException {
		File file = new File(server.dir, "accounts.txt");
		if (!file.exists()) {
			Files.write(file.toPath(), "user=pass\n".getBytes(StandardCharsets.UTF_8));
			StandIn.log("made " + file + " with the account user=pass");
		}
		Map<String, String> accounts = new LinkedHashMap<>();
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		for (String line : lines) {
			int split = line.indexOf('=');
			if (split > 0) {
				accounts.put(line.substring(0, split), line.substring(split + 1));
			}
		}
		return accounts;
	}

	/**
	 * The lobby profile in the order LoginFlow reads it (its source-106 profile step): a plain,
	 * free account with nothing waiting, the clock offset 0 on this machine, and as its world the
	 * stand-in's own on this machine (the client takes a world other than its own as its current
	 * world, StateBase.clearAll, and would log in to that one next).
	 */
	static byte[] lobbyProfile(String name, int world) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0); // player count
		out.writeByte(0); // account flags
		out.writeByte(0); // underage
		out.write(new byte[3]); // a medium
		out.writeByte(0); // player type
		out.writeByte(0); // parental chat consent
		out.writeByte(0); // parental adverts allowed
		out.writeLong(System.currentTimeMillis()); // login time
		out.writeLong(0L); // subtracted from the clock offset
		out.writeByte(0); // flags: member 1, extended access 2
		out.writeInt(0);
		out.writeInt(0); // recovery set date
		out.writeShort(0); // unread messages
		out.writeShort(0);
		out.writeShort(0); // email status
		out.writeInt(0); // the ping worker's argument
		out.writeByte(0); // world type
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(0); // quick chat
		out.write(name.getBytes("windows-1252"));
		out.writeByte(0);
		out.writeByte(0); // chat mode
		out.writeInt(0);
		out.writeShort(world);
		out.write("localhost".getBytes("windows-1252"));
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * The lobby session: each packet's opcode byte less the next ISAAC value (the client adds it),
	 * then its body by the size of its type (PacketType): fixed, or a byte (-1) or short (-2)
	 * length first.
	 */
	static void lobbySession(int port, DataInputStream in, int[] seeds) throws IOException {
		IntArrayWrapper isaac = new IntArrayWrapper(seeds);
		Map<Integer, Object[]> types = packetTypes();
		try {
			while (true) {
				int opcode = (in.readUnsignedByte() - isaac.nextValue((byte) 0)) & 0xff;
				Object[] type = types.get(opcode);
				if (null == type) {
					StandIn.log("lobby " + port + ": packet " + opcode + " has no type; session ends");
					return;
				}
				int size = (Integer) type[1];
				if (size == -1) {
					size = in.readUnsignedByte();
				} else if (size == -2) {
					size = in.readUnsignedShort();
				}
				in.readFully(new byte[size]);
				StandIn.log("lobby " + port + ": " + type[0] + " (" + size + " bytes)");
			}
		} catch (EOFException closed) {
			StandIn.log("lobby " + port + ": closed");
		}
	}

	/** The client's outgoing packet types by opcode: name and size. */
	static Map<Integer, Object[]> packetTypes() {
		Map<Integer, Object[]> types = new HashMap<>();
		for (Field field : PacketType.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == PacketType.class) {
				try {
					field.setAccessible(true);
					PacketType type = (PacketType) field.get(null);
					if (null != type) types.put(type.opcode * 193821659 & 0xff, new Object[] {field.getName(), type.size * -1802989197});
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return types;
	}
}
