package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the game server's friend and ignore lists and private messages. It keeps each
 * account's lists (in memory, for as long as the stand-in runs) and which accounts are logged in
 * on which world, and answers the client's list and message packets from them. The game session
 * (GameService) tells it of each login and logout and hands it the packets below, each as its
 * opcode and payload (the bytes after the opcode and the length the client writes); it sends the
 * answers through the session's Link (which frames them as the session frames its packets).
 *
 * From the client (the opcodes of the client's PacketType; strings end with a 0 byte):
 *   103 a friend added (RenderContext.addToList): name
 *    72 a friend removed (ModelCache2.removeUserEntry): name
 *    26 an ignore added (TextSink.addFriend): name, u8 flag
 *    11 a private message (TypeDefinition.add): the friend's name, then the message as the client
 *       codes it (a smart length and Huffman-coded bytes), relayed as it came
 * To the client (SocialPackets reads them):
 *    14 (1) the lists' state, 24 (-1) one friend with its world (0 offline), 28 (-2) the whole
 *    ignore list, 30 (-1) a private message received; a message to a friend who is not logged in
 *    is answered with a game message (11: u8 type 0, text) that names them.
 * Which list is which follows the client's stores (see SocialPackets).
 *
 * The lists are kept across runs in {@code dir}/lists.txt (GameService names it), one account a
 * line: its name, then each friend as {@code +name} and each ignored name as {@code -name},
 * separated by spaces (e.g. {@code user +user2}). The file is re-read at each login, so it can be
 * edited between logins (as accounts.txt), and written at each change.
 */
public class SocialService {

	/** Sends one packet to a logged-in client. */
	public interface Link {
		void send(int opcode, byte[] payload);
	}

	static final int FRIEND_ADD = 103, FRIEND_REMOVE = 72, IGNORE_ADD = 26, PRIVATE_MESSAGE = 11;
	static final int LIST_STATE = 14, FRIEND = 24, IGNORE_LIST = 28, MESSAGE_RECEIVED = 30, GAME_MESSAGE = 11;

	/** The one the stand-in's game sessions share. */
	public static final SocialService shared = new SocialService();

	static final class Account {
		final String name;
		final List<String> friends = new ArrayList<>();
		final List<String> ignores = new ArrayList<>();
		Link link;
		int world;

		Account(String name) {
			this.name = name;
		}
	}

	final Map<String, Account> accounts = new HashMap<>();

	/** Where the lists are kept (null: in memory only). */
	public File store;

	Account account(String name) {
		return accounts.computeIfAbsent(name.toLowerCase(), key -> new Account(name));
	}

	/** The account logs in on the world: it gets its lists, and those who have it as a friend see it online. */
	public synchronized void login(String name, int world, Link link) {
		load();
		Account account = account(name);
		account.link = link;
		account.world = world;
		link.send(LIST_STATE, new byte[] {1});
		for (String friend : account.friends) {
			link.send(FRIEND, friend(friend, worldOf(friend)));
		}
		link.send(IGNORE_LIST, ignores(account));
		link.send(LIST_STATE, new byte[] {2});
		tellFriendsOf(account);
		StandIn.log("social: " + name + " logged in on world " + world + ", " + account.friends.size() + " friends, " + account.ignores.size() + " ignored");
	}

	public synchronized void logout(String name) {
		Account account = account(name);
		account.link = null;
		account.world = 0;
		tellFriendsOf(account);
		StandIn.log("social: " + name + " logged out");
	}

	/** Handles one of the client's list or message packets; false for any other opcode. */
	public synchronized boolean handle(String name, int opcode, byte[] payload) {
		Account account = account(name);
		Reader in = new Reader(payload);
		if (FRIEND_ADD == opcode) {
			String friend = in.string();
			if (!contains(account.friends, friend)) {
				account.friends.add(friend);
			}
			save();
			send(account, FRIEND, friend(friend, worldOf(friend)));
			StandIn.log("social: " + name + " adds friend " + friend + " (world " + worldOf(friend) + ")");
			return true;
		}
		if (FRIEND_REMOVE == opcode) {
			String friend = in.string();
			account.friends.removeIf(entry -> entry.equalsIgnoreCase(friend));
			save();
			StandIn.log("social: " + name + " removes friend " + friend);
			return true;
		}
		if (IGNORE_ADD == opcode) {
			String ignored = in.string();
			if (!contains(account.ignores, ignored)) {
				account.ignores.add(ignored);
			}
			save();
			send(account, IGNORE_LIST, ignores(account));
			StandIn.log("social: " + name + " ignores " + ignored);
			return true;
		}
		if (PRIVATE_MESSAGE == opcode) {
			String to = in.string();
			Account target = accounts.get(to.toLowerCase());
			if (null == target || null == target.link || contains(target.ignores, account.name)) {
				ByteArrayOutputStream message = new ByteArrayOutputStream();
				message.write(0);
				putString(message, to + " is not logged in");
				send(account, GAME_MESSAGE, message.toByteArray());
				StandIn.log("social: " + name + " -> " + to + ": not logged in");
				return true;
			}
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			putString(message, account.name);
			message.write(payload, in.position, payload.length - in.position);
			target.link.send(MESSAGE_RECEIVED, message.toByteArray());
			StandIn.log("social: " + name + " -> " + to + ": " + (payload.length - in.position) + " coded bytes relayed");
			return true;
		}
		return false;
	}

	/** Reads the lists from the store: each account named there has the lists it gives. */
	void load() {
		if (null == store || !store.exists()) {
			return;
		}
		try {
			for (String line : Files.readAllLines(store.toPath())) {
				String[] names = line.trim().split("\\s+");
				if (names[0].isEmpty()) {
					continue;
				}
				Account account = account(names[0]);
				account.friends.clear();
				account.ignores.clear();
				for (int i = 1; i < names.length; i++) {
					(names[i].startsWith("+") ? account.friends : account.ignores).add(names[i].substring(1));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes every account's lists to the store. */
	void save() {
		if (null == store) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (Account account : accounts.values()) {
			text.append(account.name);
			for (String friend : account.friends) {
				text.append(" +").append(friend);
			}
			for (String ignored : account.ignores) {
				text.append(" -").append(ignored);
			}
			text.append('\n');
		}
		try {
			Files.write(store.toPath(), text.toString().getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Everyone logged in who has the account on their friend list gets its new world. */
	void tellFriendsOf(Account account) {
		for (Account other : accounts.values()) {
			if (other != account && null != other.link && contains(other.friends, account.name)) {
				other.link.send(FRIEND, friend(account.name, account.world));
			}
		}
	}

	int worldOf(String name) {
		Account account = accounts.get(name.toLowerCase());
		return null == account || null == account.link ? 0 : account.world;
	}

	static void send(Account account, int opcode, byte[] payload) {
		if (null != account.link) {
			account.link.send(opcode, payload);
		}
	}

	static boolean contains(List<String> names, String name) {
		for (String entry : names) {
			if (entry.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	static byte[] friend(String name, int world) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		putString(out, name);
		putString(out, "");
		out.write(world >> 8);
		out.write(world);
		return out.toByteArray();
	}

	static byte[] ignores(Account account) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(account.ignores.size());
		for (String name : account.ignores) {
			putString(out, name);
			putString(out, "");
		}
		return out.toByteArray();
	}

	static void putString(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		out.write(bytes, 0, bytes.length);
		out.write(0);
	}

	static final class Reader {
		final byte[] data;
		int position;

		Reader(byte[] data) {
			this.data = data;
		}

		String string() {
			int start = position;
			while (position < data.length && data[position] != 0) {
				position++;
			}
			String text = new String(data, start, position - start, StandardCharsets.ISO_8859_1);
			position++;
			return text;
		}
	}
}
