package unnamed;

/**
 * A set of key/value pairs DefinitionCache3 decodes from the definitions group; a script looks a
 * key up in it (StereoPanner.findKeyIndex).
 *
 * The opcodes of decode are chosen because the tree lacks the format: 1 the keys, 2 the values
 * (each an unsigned short count, then that many ints); 0 ends the block. count is the number of
 * pairs, read with -1528417375.
 */
public class Definition2 {

	int count;
	int[] keys;
	int[] values;

	void decode(ByteStream stream, int dummy) {
		try {
			while (true) {
				// Only 1 and 2 carry a payload. Any other nonzero opcode reads nothing more, so
				// the next byte is taken as an opcode.
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}

				if (1 == opcode) {
					this.keys = readInts(stream);
				} else if (2 == opcode) {
					this.values = readInts(stream);
				}

				// The pair count is recomputed after each opcode from whichever array is shorter,
				// so keys and values may come in either order. It is 0 while either is missing: 3
				// keys and 2 values give 2 pairs.
				int pairs = null == this.keys || null == this.values ? 0 : Math.min(this.keys.length, this.values.length);
				this.count = pairs * 540045409;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Definition2.decode(" + ')');
		}
	}

	static int[] readInts(ByteStream stream) {
		// The count is an unsigned short, 0 to 65535; 0 gives an empty array.
		int length = stream.readShortUnsignedF((short) 0);
		int[] ints = new int[length];
		for (int i = 0; i < length; ++i) {
			ints[i] = stream.readInt(0);
		}

		return ints;
	}

	/**
	 * Reads the update blocks of the npcs StateFlag.updateFriendStates and TaskRunner.readNpcUpdates
	 * flagged (client.idList), the step TextUtil.resetClientState takes after them, before it checks
	 * that the packet was read to its end. Chosen: the tree holds no decoder for the npc blocks (the
	 * player one, SyncMode.decodeUpdate, reads other masks), so when any npc is flagged the rest of
	 * the packet, which holds only those blocks, is passed over: the npcs keep the moves the bit
	 * section gave them and their other state as it was, and the length check still holds.
	 */
	static void processPending(byte guard) {
		try {
			// With no npc flagged, the position stays where the earlier steps left it.
			if (client.idListCount * 640226461 > 0) {
				ConnectionManager connection = Connections.current;
				// Moves the read position to the packet's end, so the flagged npcs' blocks are
				// passed over unread.
				connection.inBuffer.position = connection.incomingLength * 399959641 * 188292325;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Definition2.processPending(" + ')');
		}
	}

	/**
	 * The scene projection drawGameFrame builds (before the scene, centred on the viewport; after
	 * it, centred on the viewport's place on screen): a perspective with the given centre and focal
	 * lengths over a width x height target (Matrix.setPerspective's screen form), between the scene
	 * camera's near and far distances (Camera2.minDistance/maxDistance, as the benchmark view takes
	 * them). Chosen: the flag, which tells the two uses apart, changes nothing the tree shows.
	 */
	static void setupProjection(Matrix matrix, boolean viewportCentred, int centerX, int centerY, int focalX, int focalY, int width, int height, byte guard) {
		try {
			Camera2 camera = (Camera2) (Object) client.sceneCamera;
			matrix.setPerspective(centerX, centerY, focalX, focalY, camera.minDistance, camera.maxDistance, width, height);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Definition2.setupProjection(" + ')');
		}
	}
}
