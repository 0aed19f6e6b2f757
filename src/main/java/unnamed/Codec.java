/*
 * Groups static helpers: three identical keep-alive passes over the client's connections, a reset
 * of DefinitionLoader's static state, conversions from a byte array or ByteBuffer to a byte array,
 * and several script stack ops. A keep-alive pass runs only when the game state passes
 * RequirementCondition.isSpecialKind, and then its work sits between two cacheHandle.mark calls. A
 * connection whose flush throws is marked failed and is sent nothing on later passes. The
 * constructor always throws, so no instance can be created normally.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class Codec {

	// Sends the periodic packet on each live connection; skips a connection while its timer is below 50 unless forced.
	public static void updateEntities(boolean force) {
		StringHelper.cacheHandle.mark((byte) -62);
		if (!RequirementCondition.isSpecialKind(234226375 * client.gameState, 812668374)) {
			return;
		}
		ConnectionManager[] connections = client.connections;
		for (int i = 0; i < connections.length; i++) {
			ConnectionManager connection = connections[i];
			connection.idleTicks -= 378541139;
			// Below the threshold and not forced, this connection is skipped and the pass moves on
			// to the later connections in the array.
			if (-310595547 * connection.idleTicks < 50 && !force) {
				continue;
			}
			// Zeroing the counter restarts the interval, so this connection waits out the full
			// threshold again unless the next pass is forced.
			connection.idleTicks = 0;
			// A failed connection or one without a stream still has its counter reset but sends
			// nothing.
			if (!connection.failed && connection.getStream(1923347055) != null) {
				connection.send(RecyclableBuffer.create(PacketType.keepAlive, connection.cipher, (byte) 79), (byte) -62);
				try {
					connection.flush(-218005280);
				} catch (IOException e) {
					// The IOException is not rethrown; this flag alone records the failure and
					// blocks sends on later passes.
					connection.failed = true;
				}
			}
		}
		StringHelper.cacheHandle.mark((byte) -93);
	}

	/**
	 * Same keep-alive pass as updateEntities, with the same skip and failure handling.
	 */
	public static void updateProjectiles(boolean force) {
		StringHelper.cacheHandle.mark((byte) -114);
		if (!RequirementCondition.isSpecialKind(234226375 * client.gameState, -1552219546)) {
			return;
		}
		ConnectionManager[] connections = client.connections;
		for (int i = 0; i < connections.length; i++) {
			ConnectionManager connection = connections[i];
			connection.idleTicks -= 378541139;
			if (-310595547 * connection.idleTicks < 50 && !force) {
				continue;
			}
			connection.idleTicks = 0;
			if (!connection.failed && connection.getStream(1802898971) != null) {
				connection.send(RecyclableBuffer.create(PacketType.keepAlive, connection.cipher, (byte) 78), (byte) -15);
				try {
					connection.flush(441274798);
				} catch (IOException e) {
					connection.failed = true;
				}
			}
		}
		StringHelper.cacheHandle.mark((byte) -72);
	}

	/**
	 * Same keep-alive pass as updateEntities, with the same skip and failure handling.
	 */
	public static void updateEffects(boolean force) {
		StringHelper.cacheHandle.mark((byte) -74);
		if (!RequirementCondition.isSpecialKind(234226375 * client.gameState, -1147887299)) {
			return;
		}
		ConnectionManager[] connections = client.connections;
		for (int i = 0; i < connections.length; i++) {
			ConnectionManager connection = connections[i];
			connection.idleTicks -= 378541139;
			if (-310595547 * connection.idleTicks < 50 && !force) {
				continue;
			}
			connection.idleTicks = 0;
			if (!connection.failed && connection.getStream(1563065792) != null) {
				connection.send(RecyclableBuffer.create(PacketType.keepAlive, connection.cipher, (byte) 93), (byte) -20);
				try {
					connection.flush(1780330908);
				} catch (IOException e) {
					connection.failed = true;
				}
			}
		}
		StringHelper.cacheHandle.mark((byte) -2);
	}

	/**
	 * Throws an Error, which the RuntimeException handler does not catch, so it propagates without
	 * wrapping.
	 */
	Codec() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.<init>(").append(')').toString());
		}
	}

	public static int getCycle(byte guard) {
		try {
			return -1326485765 * TaskScheduler.mode;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.g(").append(')').toString());
		}
	}

	/**
	 * Returns DefinitionLoader's buffers, tables and sizing fields to their starting values. If
	 * the loader was initialized, the client's zoom and viewport fields are first copied from four
	 * static fields and the flag is cleared, so a second call without reinitialization skips that
	 * copy.
	 */
	public static void resetGameState(int guard) {
		try {
			DefinitionLoader.buffer.reset((byte) -2);
			DefinitionLoader.pendingEntries.clear(-1066927636);
			DefinitionLoader.animations = null;
			DefinitionLoader.textureDefs = null;
			PositionTable.positions = null;
			HashKey.entries = null;
			DefinitionLoader.groups = null;
			DefinitionLoader.seed = -277659255;
			DefinitionLoader.sizeDivisor = 0;
			DefinitionLoader.sizeScale = 0;
			BitmapFont.scratch = null;
			DefinitionLoader.archiveId = -1317505333;
			DefinitionLoader.cacheHandle = 1731113003;
			if (DefinitionLoader.initialized) {
				client.zoomNear = LabeledKey.sequence;
				client.zoomFar = LoadingScreen.loadFlags;
				client.viewportHeight = ClientMode2.x;
				client.viewportWidth = DefinitionLoader.savedWidth;
				DefinitionLoader.initialized = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.f(").append(')').toString());
		}
	}

	/**
	 * Pops one int and passes it to the shared AnimatedSprite's setValue.
	 */
	static final void popAndRun(ScriptState script, int guard) {
		try {
			int value = (script.intStack[(script.stackPointer -= -795909107) * 291343045]);
			AnimatedSprite.sharedInstance.setValue(value, (byte) 38);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.akx(").append(')').toString());
		}
	}

	static final void pushFieldValue(ScriptState script, int guard) {
		try {
			script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = 2002490097 * LoginFlow.maxRetries;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.aly(").append(')').toString());
		}
	}

	/**
	 * Returns null for null, and for a byte[] either the same array or a copy. For a ByteBuffer it
	 * returns a new array of the buffer's full capacity read from position 0, so the limit has to
	 * equal the capacity or get throws BufferUnderflowException, and the position is left at the
	 * end. Any other type throws IllegalArgumentException, which is wrapped.
	 */
	public static byte[] toByteArray(Object data, boolean copy, int guard) {
		try {
			if (data == null) {
				return null;
			} else if (data instanceof byte[]) {
				byte[] bytes = (byte[]) (byte[]) data;
				return copy ? Arrays.copyOf(bytes, bytes.length) : bytes;
			} else if (data instanceof ByteBuffer) {
				ByteBuffer buffer = (ByteBuffer) data;
				byte[] bytes = new byte[buffer.capacity()];
				buffer.position(0);
				buffer.get(bytes);
				return bytes;
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.w(").append(')').toString());
		}
	}

	/**
	 * Copies length bytes starting at offset. For a byte[], copyOfRange pads with zeros past the
	 * end, so offset 2 and length 4 on a 5-byte array give bytes 2 to 4 plus one zero. For a
	 * ByteBuffer it positions and bulk-reads, throwing if fewer than length bytes remain, and
	 * leaves the position at offset plus length.
	 */
	public static byte[] toByteArrayRange(Object data, int offset, int length, byte guard) {
		try {
			if (null == data) {
				return null;
			} else if (data instanceof byte[]) {
				return Arrays.copyOfRange((byte[]) (byte[]) data, offset, length + offset);
			} else if (data instanceof ByteBuffer) {
				ByteBuffer buffer = (ByteBuffer) data;
				byte[] bytes = new byte[length];
				buffer.position(offset);
				buffer.get(bytes, 0, length);
				return bytes;
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.f(").append(')').toString());
		}
	}

	/**
	 * Pops an index and pushes that friendList entry's id when a session exists and the index is
	 * below the session count, otherwise 0.
	 */
	static final void pushObjectId(ScriptState script, byte guard) {
		try {
			int index = (script.intStack[(script.stackPointer -= -795909107) * 291343045]);
			if (null != client.activeSession && index < WidgetBase.sessionCount * -1369858849) {
				script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = (Settings.friendList[index].id);
			} else {
				script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.xu(").append(')').toString());
		}
	}

	/**
	 * Uses readyList while the script is running and pendingList otherwise, and passes that
	 * entry's slot and index to TextSink.opSetWidgetParams.
	 */
	static final void opRunScript(ScriptState script, int guard) {
		try {
			WidgetSlot slot = script.running ? script.readyList : script.pendingList;
			TextSink.opSetWidgetParams(slot.slot, slot.index, script, 113004639);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("ob.eq(").append(')').toString());
		}
	}

	// The archive cache's form, with toByteArray's guard.
	public static byte[] unwrap(Object data, boolean copy, int guard) {
		return toByteArray(data, copy, guard);
	}
}
