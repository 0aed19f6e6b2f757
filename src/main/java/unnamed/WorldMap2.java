package unnamed;

import java.io.IOException;

/**
 * The world list as Reader.loadMapData decodes it: the regions, the id range, one NamedDefinition
 * per listed world (indexed from minId) and whether the list has been read. minId and maxId are
 * stored encoded: read minId * 425625601 and maxId * -613556283.
 */
public class WorldMap2 {

	static ScriptCommands2[] regions;
	static int minId;
	static int maxId;
	static NamedDefinition[] objects;
	// Set only once the whole list has been read.
	static boolean loaded;
	// The list's revision, read with it and sent back when the list is asked for again; read as
	// revision * 1147562043.
	static int revision;


	/**
	 * Reads one incoming packet from the connection: the opcode (one byte, or two when the first
	 * has its top bit set, both deciphered by the connection's in-cipher), its length (fixed by the
	 * packet type, or a byte or a short before the body when the type's size is -1 or -2), then the
	 * body into the connection's in-buffer. Each step waits on the bytes it needs, so a packet may
	 * take several calls; false means no whole packet was there yet. The last three packet types
	 * are kept for the error report.
	 */
	static final boolean processPacket(ConnectionManager connection, int guard) throws IOException {
		ItemDispatcher stream = connection.getStream(-1922256694);
		if (null == stream) {
			return false;
		}
		BitBuffer in = connection.inBuffer;
		if (null == connection.incomingType) {
			// idle: the opcode's first byte is still to come.
			if (connection.idle) {
				if (!stream.hasAvailable(1, -1006021998)) {
					return false;
				}
				stream.read(in.data, 0, 1, 0);
				connection.tickBytes += 1;
				connection.idle = false;
			}
			in.position = 0;
			if (in.hasRemainingBit(-1521209533)) {
				if (!stream.hasAvailable(1, -1006021998)) {
					return false;
				}
				stream.read(in.data, 1, 1, 0);
				connection.tickBytes += 1;
			}
			in.position = 0;
			// The opcode is decoded from the one or two bytes at offset 0 and indexes the packet
			// type table.
			connection.incomingType = Code.getAll(-208125057)[in.readVarInt(1108770820)];
			connection.incomingLength = connection.incomingType.value * -2049987059 * 1582432745;
			// With incomingType set, later calls skip straight to the length and body while they
			// wait. idle is set back for the next packet.
			connection.idle = true;
		}
		// A size marker is replaced by the length it reads, so a call that waits for the body does
		// not read the size again. The size bytes sit at offset 0, and the body overwrites them
		// there.
		if (-1 == connection.incomingLength * 399959641) {
			if (!stream.hasAvailable(1, -1006021998)) {
				return false;
			}
			stream.read(in.data, 0, 1, 0);
			connection.tickBytes += 1;
			in.position = 0;
			connection.incomingLength = in.readUnsignedByte(-438436456) * 1582432745;
		}
		if (-2 == connection.incomingLength * 399959641) {
			if (!stream.hasAvailable(2, -1006021998)) {
				return false;
			}
			stream.read(in.data, 0, 2, 0);
			connection.tickBytes += 2;
			in.position = 0;
			connection.incomingLength = in.readUnsignedShort((short) 31412) * 1582432745;
		}
		int length = connection.incomingLength * 399959641;
		// A zero-length packet reads nothing and is still dispatched.
		if (length > 0) {
			if (!stream.hasAvailable(length, -1006021998)) {
				return false;
			}
			stream.read(in.data, 0, length, 0);
			connection.tickBytes += length;
		}
		in.position = 0;
		// The timeout counter resets only once a whole packet has arrived, not on partial bytes.
		connection.timeoutCounter = 0;
		connection.thirdLastType = connection.secondLastType;
		connection.secondLastType = connection.lastType;
		connection.lastType = connection.incomingType;
		// The body goes to its reader (GamePackets); a type without one is passed over whole.
		if (!GamePackets.dispatch(connection, connection.incomingType, in, length)) {
			// A type with no reader has its position moved past its body, so it counts as fully
			// read.
			in.position = length * 188292325;
		}
		// A null type makes the next call start a new packet.
		connection.incomingType = null;
		return true;
	}

	/**
	 * The step ClientHelper's walk request and ClientState.setViewport take after storing the map
	 * flag's target (MapRenderer.targetX/targetY). Chosen, as the tree holds no body: the flag has
	 * moved, so it asks for the map to be drawn again (client.mapRedrawPending, which the frame step
	 * in ProximityEvaluator applies and clears).
	 */
	static void requestTask(int guard) {
		// Only flags the redraw; the redraw happens in the frame step.
		client.mapRedrawPending = true;
	}
}
