/*
 * A fixed set of packet-type instances implementing IndexedValue. The constructor stores the
 * opcode multiplied by one constant, and getId, id, idValue, rawId and key all return the stored
 * field multiplied by another. values() and allValues() each build a new nineteen-element array in
 * the same order, which is not opcode order.
 */
package unnamed;

import java.net.Socket;

public class PacketType2 implements IndexedValue {
	static final PacketType2 STATUS = new PacketType2(31);

	public static final PacketType2 DISCONNECT = new PacketType2(-3);

	static final PacketType2 PING = new PacketType2(2);

	static final PacketType2 ACK = new PacketType2(4);

	public static final PacketType2 PONG = new PacketType2(3);

	static final PacketType2 DATA = new PacketType2(5);

	static final PacketType2 HEARTBEAT = new PacketType2(6);

	static final PacketType2 SYNC = new PacketType2(7);

	static final PacketType2 CANCEL = new PacketType2(34);

	static final PacketType2 NOTIFY = new PacketType2(21);

	static final PacketType2 BATCH = new PacketType2(10);

	static final PacketType2 QUERY = new PacketType2(8);

	public static final PacketType2 HANDSHAKE = new PacketType2(-2);

	static final PacketType2 RESPONSE = new PacketType2(9);

	static final PacketType2 CONFIG = new PacketType2(30);

	static final PacketType2 INIT = new PacketType2(32);

	static final PacketType2 UPDATE = new PacketType2(33);

	static final PacketType2 ERROR = new PacketType2(20);

	static final PacketType2 FINISH = new PacketType2(38);

	// The state the login flows reset to (RegionHolder.state). Its opcode is not in the tree: 0 is
	// chosen, one no other constant uses; it is not among values(), as no lookup by id returns it.
	static final PacketType2 DEFAULT = new PacketType2(0);

	/**
	 * Holds the constructor argument times a constant, not the raw opcode; the id methods apply
	 * the second multiplier on read.
	 */
	final int opcode;

	static Socket socket;

	/**
	 * A new array per call, so callers may reorder or overwrite it without affecting the
	 * constants.
	 */
	public static PacketType2[] values() {
		return new PacketType2[] { INIT, DATA, RESPONSE, BATCH, ACK, UPDATE, STATUS, SYNC, PING, CANCEL, PONG,
				DISCONNECT, HEARTBEAT, HANDSHAKE, ERROR, NOTIFY, QUERY, FINISH, CONFIG };
	}

	@Override
	public int idValue() {
		return this.opcode * 1160724657;
	}

	@Override
	public int id() {
		return this.opcode * 1160724657;
	}

	@Override
	public int rawId() {
		return this.opcode * 1160724657;
	}

	PacketType2(int opcode) {
		try {
			this.opcode = opcode * 2083981393;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wg.<init>(").append(')').toString());
		}
	}

	public static PacketType2[] allValues() {
		return new PacketType2[] { INIT, DATA, RESPONSE, BATCH, ACK, UPDATE, STATUS, SYNC, PING, CANCEL, PONG,
				DISCONNECT, HEARTBEAT, HANDSHAKE, ERROR, NOTIFY, QUERY, FINISH, CONFIG };
	}

	@Override
	public int getId(int dummy) {
		try {
			return this.opcode * 1160724657;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wg.w(").append(')').toString());
		}
	}

	public int key(int guard) {
		// Delegates to getId, so a failure is rethrown through ErrorWrap just as getId's is.
		return getId(guard);
	}
}
