/*
 * Reads a slot id and an int value from a stream and, when run, stores the value in
 * DefinitionLoader.buffer under a key built from the id. If a ThreadController entry already
 * exists, its bufferId is overwritten; otherwise a new entry is inserted. apply, update, start and
 * stop all perform this same insert-or-update, so running the task more than once leaves the same
 * end state.
 */
package unnamed;

public class SlotUpdateTask extends ParticleType {
	final long slotKey;
	final int slotValue;

	SlotUpdateTask(ByteStream stream, boolean extended) {
		super(stream);

		try {
			int slotId = stream.readShortUnsignedF((short) 21849);
			// The extended flag sets bit 32 above the id, so an extended id 5 and a plain id 5
			// produce different keys and never share an entry.
			if (extended) {
				this.slotKey = (0x100000000L | slotId) * 2390892226016257637L;
			} else {
				this.slotKey = (long) slotId * 2390892226016257637L;
			}

			// The value is read after the id, as a little-endian int.
			this.slotValue = stream.readIntLE(-1656389895) * 1616914891;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acl.<init>(" + ')');
		}
	}

	@Override
	public void apply(int dummy) {
		try {
			// The key is looked up first so that an existing ThreadController keeps its identity
			// and only its bufferId changes; a null result means no entry exists and one is
			// created.
			ThreadController buffer = (ThreadController) DefinitionLoader.buffer.get(this.slotKey * 5480637210167221101L);
			if (null != buffer) {
				buffer.bufferId = this.slotValue * 841101375;
			} else {
				DefinitionLoader.buffer.put(new ThreadController(this.slotValue * -1605979165), this.slotKey * 5480637210167221101L);
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acl.w(" + ')');
		}
	}

	@Override
	public void update() {
		ThreadController buffer = (ThreadController) DefinitionLoader.buffer.get(this.slotKey * 5480637210167221101L);
		if (null != buffer) {
			buffer.bufferId = this.slotValue * 841101375;
		} else {
			DefinitionLoader.buffer.put(new ThreadController(this.slotValue * -1605979165), this.slotKey * 5480637210167221101L);
		}

	}

	@Override
	public void start() {
		ThreadController buffer = (ThreadController) DefinitionLoader.buffer.get(this.slotKey * 5480637210167221101L);
		if (null != buffer) {
			buffer.bufferId = this.slotValue * 841101375;
		} else {
			DefinitionLoader.buffer.put(new ThreadController(this.slotValue * -1605979165), this.slotKey * 5480637210167221101L);
		}

	}

	@Override
	public void stop() {
		ThreadController buffer = (ThreadController) DefinitionLoader.buffer.get(this.slotKey * 5480637210167221101L);
		if (null != buffer) {
			buffer.bufferId = this.slotValue * 841101375;
		} else {
			DefinitionLoader.buffer.put(new ThreadController(this.slotValue * -1605979165), this.slotKey * 5480637210167221101L);
		}

	}
}
