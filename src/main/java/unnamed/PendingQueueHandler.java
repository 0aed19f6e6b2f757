/*
 * Keeps up to ten MapObject entries in a FIFO queue and sends them one per flush as QUEUED_EVENT
 * packets through the RegionSyncTask hooks. enqueue or offer adds an entry and drops the oldest
 * once there are more than ten. finishFlush or reset polls the head, packs its values into an int,
 * a byte and a short, sends the packet and then calls writeInt on the entry. The readiness checks
 * hold while entries wait or once the recorded send time is stale, and a static reset clears the
 * TaskScheduler cache.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PendingQueueHandler extends RegionSyncTask
{
	/**
	 * Raw Queue, oldest first; the casts on poll rely on enqueue and offer adding only MapObjects.
	 */
	final Queue   queue;
	public static void reset(int guard) {
		try {
			// Replaces the cache with a fresh NodeTable of size 8 and zeroes the count before
			// disposing each tracked task. The tasks list itself is kept.
			TaskScheduler.cache = new NodeTable(8);
			TaskScheduler.cacheSize = 0;

			for (EntityTracker task : (List<EntityTracker>) TaskScheduler.tasks) {
				task.dispose();
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.q(" + ')');
		}
	}

	@Override
	int getThreshold(int guard) {
		// Returns 1 where IdleRequestHandler returns 0; getTickCount does the same.
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.t(" + ')');
		}
	}

	void enqueue(MapObject entry, int guard) {
		try {
			queue.add(entry);
			// keep at most 10 pending entries, dropping the oldest
			if (queue.size() > 10) {
				queue.poll();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.r(" + ')');
		}
	}

	@Override
	void finishFlush(int guard) {
		try {
			MapObject java = (MapObject) queue.poll();
			// An empty queue sends nothing, so a flush with no waiting entries is a no-op.
			if (java == null) {
				return;
			}

			RecyclableBuffer packet =
				RecyclableBuffer.create(
					PacketType.QUEUED_EVENT, client.connection.cipher, (byte)57);
			// readByteIndexed is shifted into the high 16 bits and ORed with readIntAt, which must
			// fit in 16 bits to keep the two apart.
			packet.buffer.writeIntBE4(
				java.readIntAt(-1787114543) |
					java.readByteIndexed((byte)-54) << 16,
				(byte)-64);
			// The type code is shifted left one bit with the lowest flag bit below it: type 3 with
			// flags 5 gives 6 | 1 = 7.
			packet.buffer.writeByteOffset(
				(java.getTypeCode((byte)22) << 1) |
					(java.getFlags(270548959) & 1),
				(byte)-51);
			packet.buffer.writeShortOffsetSwap(
				clampedDeltaChecked(java, 65535, -1482183197),
				64624119);
			client.connection.send(packet, (byte)50);
			java.writeInt(739818596);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.o(" + ')');
		}
	}

	void offer(MapObject entry) {

		queue.add(entry);
		if (queue.size() > 10) {
			queue.poll();
		}
	}

	@Override
	RecyclableBuffer allocateBuffer(byte guard) {
		try {
			return RecyclableBuffer.create(PacketType.QUEUED_IDLE, client.connection.cipher,
			                                     (byte)24);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.m(" + ')');
		}
	}

	void writeRequest(ByteStream stream, MapObject entry, short guard) {
		try {
			stream.writeByte(entry.getFlags(270548959), -1737924953);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.b(" + ')');
		}
	}

	@Override
	boolean isPaused() {
		return !queue.isEmpty() ||
		       lastSentTime * -6334485668556235579L <
		       Clock.getTimeWithOffset(-1255711227) - 2000L;
	}

	@Override
	void writeEntry(ByteStream stream, ScriptExecutor entry, int guard) {
		try {
			// The entry must be a MapObject; otherwise the cast throws ClassCastException, which
			// is rethrown wrapped.
			this.writeRequest(stream, (MapObject)entry, (short)-11773);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.g(" + ')');
		}
	}

	PendingQueueHandler() {
		try {
			this.queue = new LinkedList<>();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.<init>(" + ')');
		}
	}

	@Override
	void reset() {
		MapObject java = (MapObject)this.queue.poll();
		if (java == null) {
			return;
		}
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.QUEUED_EVENT, client.connection.cipher, (byte)85);
		packet.buffer.writeIntBE4(java.readIntAt(-1787114543) | (java.readByteIndexed((byte)-92) << 16), (byte)-72);
		packet.buffer.writeByteOffset((java.getTypeCode((byte)22) << 1) | (java.getFlags(270548959) & 1), (byte)-120);
		packet.buffer.writeShortOffsetSwap(clampedDeltaChecked(java, 65535, 1766490707), -1911553179);
		client.connection.send(packet, (byte)-75);
		java.writeInt(-1771504329);
	}

	@Override
	boolean isReady() {
		return !this.queue.isEmpty() || this.lastSentTime * -6334485668556235579L < Clock.getTimeWithOffset(260471151) - 2000L;
	}

	@Override
	boolean hasPendingUpdate() {
		return !this.queue.isEmpty() || this.lastSentTime * -6334485668556235579L < Clock.getTimeWithOffset(-1066000983) - 2000L;
	}

	@Override
	void writeDelta(ByteStream stream, ScriptExecutor entry){
		// Same cast as writeEntry, but a ClassCastException here propagates unwrapped.
		this.writeRequest(stream, (MapObject)entry, (short)-8746);
	}

	@Override
	boolean canFlush(byte guard) {
		try {
			// True while entries wait, or when the stored send time, multiplied by the class
			// constant, is more than 2000 below the clock value. isPaused, isReady and
			// hasPendingUpdate repeat this test.
			return !this.queue.isEmpty()
			       ||
			       this.lastSentTime * -6334485668556235579L
			       <
			       Clock.getTimeWithOffset(476423070)
			       -
			       2000L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahl.z(" + ')');
		}
	}

	@Override
	RecyclableBuffer currentBuffer() {
		return RecyclableBuffer.create(PacketType.QUEUED_IDLE, client.connection.cipher,
		                                     (byte)50);
	}

	void writeFirst(ByteStream stream, MapObject entry) {
		stream.writeByte(entry.getFlags(270548959), -1782385817);
	}

	void writeSecond(ByteStream stream, MapObject entry) {
		stream.writeByte(entry.getFlags(270548959), -1797361026);
	}

	@Override
	int getTickCount() {
		return 1;
	}

	@Override
	RecyclableBuffer obtainBuffer() {
		return RecyclableBuffer.create(PacketType.QUEUED_IDLE, client.connection.cipher, (byte)46);
	}

}
