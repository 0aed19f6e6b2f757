package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Stands in for the update server (first byte 15): reads the rest of the handshake (length byte,
 * build, sub-build), answers status 0, then reads 6-byte requests (priority byte, archive byte,
 * group int) and answers each urgent (1) or normal (0) request with the group's container from
 * the plain cache. Request 4 carries an XOR key (the client sets one after a bad block and sends it
 * on its next connection): every byte answered after it is XORed with the key, as the client
 * decodes it. The others (hello 6, logged-in 2/3, clear 7) are read and passed over: the answers
 * go out in the order the requests came, so there is no queue to clear.
 */
public class UpdateService {

	private final StandIn server;
	private final Socket socket;
	private int xor;

	public UpdateService(StandIn server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	public void serve() throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		int length = in.readUnsignedByte();
		byte[] rest = new byte[length];
		in.readFully(rest);
		int build = length >= 4 ? ((rest[0] & 0xff) << 24 | (rest[1] & 0xff) << 16 | (rest[2] & 0xff) << 8 | (rest[3] & 0xff)) : -1;
		StandIn.log("update connection " + socket.getPort() + ": build " + build);
		out.write(0);
		out.flush();
		byte[] message = new byte[6];
		while (true) {
			in.readFully(message);
			int priority = message[0] & 0xff;
			if (4 == priority) {
				xor = message[1] & 0xff;
				StandIn.log("update connection " + socket.getPort() + ": xor key " + xor);
				continue;
			}
			if (priority != 0 && priority != 1) continue;
			int archive = message[1] & 0xff;
			int group = (message[2] & 0xff) << 24 | (message[3] & 0xff) << 16 | (message[4] & 0xff) << 8 | (message[5] & 0xff);
			byte[] container = server.cache.container(archive, group);
			if (container == null) {
				StandIn.log("request " + archive + "/" + group + (priority == 1 ? " urgent" : " normal") + ": no such group");
				continue;
			}
			StandIn.log("served " + archive + "/" + group + (priority == 1 ? " urgent" : " normal") + " " + container.length + " bytes");
			send(out, archive, group, priority == 0, container, xor);
		}
	}

	/** Reply: archive byte, group int (top bit for a normal-priority request), then the container in 512-byte blocks. */
	static void send(OutputStream out, int archive, int group, boolean normal, byte[] container, int xor) throws IOException {
		// The container's first 5 bytes (compression, packed length) follow the header in the
		// first block; each block is 512 bytes with its 5-byte header, the last one shorter.
		byte[] reply = new byte[container.length + 5 * ((container.length + 506) / 507)];
		int at = 0;
		for (int offset = 0; offset < container.length; offset += 507) {
			reply[at++] = (byte) archive;
			int key = group | (normal ? 0x80000000 : 0);
			reply[at++] = (byte) (key >>> 24);
			reply[at++] = (byte) (key >>> 16);
			reply[at++] = (byte) (key >>> 8);
			reply[at++] = (byte) key;
			int n = Math.min(507, container.length - offset);
			System.arraycopy(container, offset, reply, at, n);
			at += n;
		}
		if (0 != xor) {
			for (int i = 0; i < at; i++) {
				reply[i] ^= xor;
			}
		}
		out.write(reply, 0, at);
		out.flush();
	}
}
