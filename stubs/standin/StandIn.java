package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

/**
 * Stands in for the game's servers on this machine: the update server (cache download) and the
 * login/game server. One program: it builds its own plain cache (blank art) in memory, its own RSA
 * key pair (kept in {@code dir}/rsa.txt so restarts keep it; the public modulus, in hex, also in
 * {@code dir}/modulus.txt, which the client's start setting {@code modulus=} reads), and listens on
 * localhost at 40000 + world and 50000 + world. Each connection's first byte picks the service:
 * 15 the update service, 14 the login service, 16 the world login without a session token.
 *
 * <pre>java -cp target/classes:$(cat target/cp.txt) standin.StandIn world=N [dir=...] [port=P] [compression=C]</pre>
 * dir defaults to ./standin-data; port=P (0: a free port) listens on that one port only (tests);
 * compression=C packs the groups with 0 (none), 1 (bzip2) or 2 (gzip, the default).
 */
public class StandIn {

	public final int world;
	public final File dir;
	public final PlainCache cache;
	/** RSA key pair of the stand-in: public modulus, public exponent 65537, private exponent. */
	public final BigInteger modulus;
	public final BigInteger publicExponent = BigInteger.valueOf(65537);
	public final BigInteger privateExponent;
	/** The compression groups are packed with: 0 none, 1 bzip2, 2 gzip (compression=N, default 2). */
	public final int compression;
	private final ServerSocket[] listeners;

	public static void main(String[] args) throws IOException {
		int world = 1;
		int port = -1;
		File dir = new File("standin-data");
		int compression = 2;
		for (String arg : args) {
			if (arg.startsWith("compression=")) compression = Integer.parseInt(arg.substring(12));
			if (arg.startsWith("world=")) world = Integer.parseInt(arg.substring(6));
			else if (arg.startsWith("dir=")) dir = new File(arg.substring(4));
			else if (arg.startsWith("port=")) port = Integer.parseInt(arg.substring(5));
		}
		StandIn server = new StandIn(world, dir, port < 0 ? new int[] {40000 + world, 50000 + world} : new int[] {port}, compression);
		server.start();
		HttpService.start(port < 0 ? 60000 + world : 0);
	}

	public StandIn(int world, File dir, int[] ports, int compression) throws IOException {
		this.world = world;
		this.compression = compression;
		this.dir = dir;
		dir.mkdirs();
		BigInteger[] key = loadOrMakeKey(new File(dir, "rsa.txt"));
		modulus = key[0];
		privateExponent = key[1];
		Files.write(new File(dir, "modulus.txt").toPath(), modulus.toString(16).getBytes(StandardCharsets.US_ASCII));
		cache = PlainCache.build(this);
		listeners = new ServerSocket[ports.length];
		InetAddress local = InetAddress.getLoopbackAddress();
		for (int i = 0; i < ports.length; i++) {
			listeners[i] = new ServerSocket(ports[i], 50, local);
			log("listening on " + local.getHostAddress() + ":" + listeners[i].getLocalPort());
		}
	}

	/** The port of the first listener (tests start it on a free port). */
	public int port() {
		return listeners[0].getLocalPort();
	}

	/** Starts one accept thread per listener. */
	public void start() {
		for (ServerSocket listener : listeners) {
			Thread t = new Thread(() -> acceptLoop(listener), "standin-" + listener.getLocalPort());
			t.setDaemon(false);
			t.start();
		}
	}

	public void stop() throws IOException {
		for (ServerSocket listener : listeners) listener.close();
	}

	private void acceptLoop(ServerSocket listener) {
		while (!listener.isClosed()) {
			Socket socket;
			try {
				socket = listener.accept();
			} catch (IOException e) {
				return;
			}
			Thread t = new Thread(() -> handle(socket), "standin-conn-" + socket.getPort());
			t.setDaemon(true);
			t.start();
		}
	}

	private void handle(Socket socket) {
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			InputStream in = s.getInputStream();
			int type = in.read();
			if (type == 15) {
				new UpdateService(this, s).serve();
			} else if (type == 14) {
				LoginService.serve(this, s);
			} else if (type == 16) {
				WorldLoginService.serve(this, s);
			} else {
				log("connection " + s.getPort() + ": first byte " + type + " has no service");
			}
		} catch (IOException e) {
			log("connection " + socket.getPort() + " closed: " + e);
		}
	}

	public static synchronized void log(String line) {
		System.out.println(line);
		System.out.flush();
	}

	/** Reads the key pair from the file, or makes one (1024-bit modulus, exponent 65537) and keeps it there. */
	private static BigInteger[] loadOrMakeKey(File file) throws IOException {
		if (file.exists()) {
			String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim().split("\\s+");
			return new BigInteger[] {new BigInteger(lines[0], 16), new BigInteger(lines[1], 16)};
		}
		SecureRandom random = new SecureRandom();
		BigInteger e = BigInteger.valueOf(65537);
		while (true) {
			BigInteger p = BigInteger.probablePrime(512, random);
			BigInteger q = BigInteger.probablePrime(512, random);
			BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
			if (!phi.gcd(e).equals(BigInteger.ONE)) continue;
			BigInteger n = p.multiply(q);
			if (n.bitLength() != 1024) continue;
			BigInteger d = e.modInverse(phi);
			Files.write(file.toPath(), (n.toString(16) + "\n" + d.toString(16) + "\n").getBytes(StandardCharsets.US_ASCII));
			return new BigInteger[] {n, d};
		}
	}
}
