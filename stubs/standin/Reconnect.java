package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game server's reconnect, and drops game connections so that a client takes it.
 *
 * The reconnect: a world login with a session token (login block type 28, LoginFlow's source 203
 * holding a token, which LoginService reads and hands here), the login a client makes when its
 * game connection has dropped (state 5). The token must be one WorldLoginService issued; it names
 * the account. A token the stand-in did not issue is answered with response 35, the code the
 * client gives itself for a session it holds no token of. A good one gets response 15 and, as
 * LoginFlow's response-15 step reads it, a two-byte length and the player sync (the local player
 * at the middle of the region again), then the session goes on as a new GameService session on
 * this connection, the ciphers seeded from this login block: first the region again (type 67, as
 * the client dropped its scene when it lost the connection), then the game screen, the panel and
 * the ticks as after a world login.
 *
 * The drop (chosen): a line {@code drop} on the stand-in's standard input, or a file named
 * {@code drop} put in its data directory (it is deleted when seen, checked every 200 ms), closes
 * every game connection the stand-in serves, as a lost connection would.
 */
public class Reconnect {

	/** Response codes: 15 the session is resumed, 35 no such session. */
	static final int RESUMED = 15, NO_SESSION = 35;

	/** The game connections being served, which a drop closes. */
	static final List<Socket> sessions = new ArrayList<>();
	static boolean watching;

	/** Serves a type-28 login whose name is a session token (LoginService's "#token"). */
	static void serve(StandIn server, Socket socket, DataInputStream in, LoginService.Login login) throws IOException {
		int port = socket.getPort();
		OutputStream out = socket.getOutputStream();
		long token = Long.parseLong(login.name.substring(1));
		String name;
		synchronized (WorldLoginService.class) {
			name = WorldLoginService.tokens.get(token);
		}
		if (null == name) {
			StandIn.log("reconnect " + port + ": token " + token + " was not issued (response " + NO_SESSION + ")");
			out.write(NO_SESSION);
			out.flush();
			return;
		}
		GameService session = new GameService(socket, in, name, login.seeds);
		session.world = server.world;
		track(server, socket);
		byte[] initial = session.initialPacket();
		// the initial packet is the player sync (30 bits, then 18 for each other slot), then the region
		int syncLength = (30 + 18 * 2046 + 7) / 8;
		out.write(RESUMED);
		out.write(syncLength >> 8);
		out.write(syncLength);
		out.write(initial, 0, syncLength);
		byte[] region = new byte[initial.length - syncLength];
		System.arraycopy(initial, syncLength, region, 0, region.length);
		session.send(GameService.REGION, region);
		out.flush();
		StandIn.log("reconnect " + port + ": token " + token + " of \"" + name + "\": response " + RESUMED + ", player sync and region sent");
		session.play();
	}

	/** A game connection now served: a drop closes it. Starts the drop's watch once. */
	static synchronized void track(StandIn server, Socket socket) {
		sessions.add(socket);
		if (watching) {
			return;
		}
		watching = true;
		Thread file = new Thread(() -> watch(new File(server.dir, "drop")), "standin-drop-file");
		file.setDaemon(true);
		file.start();
		Thread input = new Thread(Reconnect::readInput, "standin-drop-input");
		input.setDaemon(true);
		input.start();
	}

	/** Closes every game connection served: the clients see their connection lost. */
	static synchronized void drop() {
		for (Socket socket : sessions) {
			if (socket.isClosed()) {
				continue;
			}
			try {
				socket.close();
				StandIn.log("game " + socket.getPort() + ": dropped");
			} catch (IOException e) {
				StandIn.log("game " + socket.getPort() + ": drop failed (" + e.getMessage() + ")");
			}
		}
		sessions.clear();
	}

	static void watch(File file) {
		try {
			while (true) {
				if (file.delete()) {
					drop();
				}
				Thread.sleep(200);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static void readInput() {
		try {
			BufferedReader lines = new BufferedReader(new InputStreamReader(System.in));
			for (String line; null != (line = lines.readLine()); ) {
				if (line.trim().equals("drop")) {
					drop();
				}
			}
		} catch (IOException e) {
			StandIn.log("standard input: " + e.getMessage());
		}
	}
}
