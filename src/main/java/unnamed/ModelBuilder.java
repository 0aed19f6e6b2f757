/*
 * Decodes a model definition from an opcode stream, where each opcode selects a field and a zero
 * byte ends the record, then uses those fields to check file readiness and to build merged models.
 * Opcode 2 fills the base id list, 40 and 41 the paired recolor and retexture tables, 44 and 45
 * two bit-position maps, and 60 onward the slot ids. Readiness checks and builders lock
 * loader.indexFile while they use it, so loader must be set before they run. Builders rescale
 * older-format files, then apply every recolor and retexture pair. Many methods are copies that
 * differ only in whether a RuntimeException is wrapped with a tag.
 */
package unnamed;

public class ModelBuilder implements Definition {

	/**
	 * For each bit position of the opcode 45 mask, the dense index of that set bit, or -1 where
	 * the bit is clear.
	 */
	byte[] slotIndexA;

	ModelCache2 loader;

	/**
	 * Indexed together with yShifts, and pair i is passed to recolor on every built model; both
	 * arrays are sized by the same count byte.
	 */
	short[] xShifts;

	public static final int[] groupA = {0, 1, 2, 3, 4, 5, 6, 14};

	/**
	 * Base model file ids from opcode 2; null means there is no base model, which makes the
	 * readiness checks return true and buildModel return null.
	 */
	int[] ids;

	short[] wShifts;

	/**
	 * Opcode 44 counterpart of slotIndexA, built the same way.
	 */
	byte[] slotIndexB;

	short[] yShifts;

	/**
	 * Five slot file ids, each -1 until opcode 60 plus its index sets it; the slot readiness and
	 * build methods skip -1 entries.
	 */
	int[] slots;

	/**
	 * Paired by index with wShifts and passed to retexture, in the same way xShifts pairs with
	 * yShifts.
	 */
	short[] zShifts;

	public static final int[] groupB = {7, 8, 9, 10, 11, 12, 13, 15};

	void readUntilEnd(ByteStream stream, int dummy) {
		try {
			for (;;) {
				// Opcodes are read one at a time until a zero byte, and nothing else stops the
				// loop, so the record must end with that terminator.
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode)
					break;
				readOpcode(stream, opcode, -761394538);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.p(" + ')');
		}
	}

	void readBlocks(ByteStream stream) {
		// Same loop as readUntilEnd, without the exception wrapping.
		for (;;) {
			int opcode = stream.readUnsignedByte(-438436456);
			if (0 == opcode)
				break;
			readOpcode(stream, opcode, 1216113402);
		}
	}

	void readOpcode(ByteStream stream, int opcode, int dummy) {
		try {
			// Opcode 1 carries one byte, which is read and discarded so that later opcodes stay
			// aligned. An opcode that matches no branch reads nothing, so any payload it has would
			// be read as the next opcodes.
			if (1 == opcode)
				stream.readUnsignedByte(-438436456);
			else if (2 == opcode) {
				int count = stream.readUnsignedByte(-438436456);
				ids = new int[count];
				for (int i = 0; i < count; i++)
					ids[i] = stream.readInt(1022412166);
			} else if (3 == opcode) {
				// opcode 3 carries no data
			} else if (40 == opcode) {
				int count = stream.readUnsignedByte(-438436456);
				xShifts = new short[count];
				yShifts = new short[count];
				for (int i = 0; i < count; i++) {
					// The unsigned short is cast back to short, so values above 32767 wrap to
					// negative: 40000 is stored as -25536.
					xShifts[i] = (short) stream.readUnsignedShort((short) 27355);
					yShifts[i] = (short) stream.readUnsignedShort((short) 21549);
				}
			} else if (41 == opcode) {
				int count = stream.readUnsignedByte(-438436456);
				zShifts = new short[count];
				wShifts = new short[count];
				for (int i = 0; i < count; i++) {
					zShifts[i] = (short) stream.readUnsignedShort((short) 22752);
					wShifts[i] = (short) stream.readUnsignedShort((short) 28990);
				}
			} else if (44 == opcode) {
				// The mask's bit length sets the map size, and each set bit gets the next dense
				// index. For example, mask 0b1011 (11) gives length 4 and the map [0, 1, -1, 2],
				// while mask 0 gives an empty array.
				int mask = stream.readUnsignedShort((short) 1856);
				int bits = 0;
				for (int rest = mask; rest > 0; rest >>= 1)
					bits++;
				slotIndexB = new byte[bits];
				byte next = 0;
				for (int bit = 0; bit < bits; bit++) {
					if ((mask & 1 << bit) > 0) {
						slotIndexB[bit] = next;
						next++;
					} else
						slotIndexB[bit] = (byte) -1;
				}
			} else if (45 == opcode) {
				int mask = stream.readUnsignedShort((short) 16119);
				int bits = 0;
				for (int rest = mask; rest > 0; rest >>= 1)
					bits++;
				slotIndexA = new byte[bits];
				byte next = 0;
				for (int bit = 0; bit < bits; bit++) {
					if ((mask & 1 << bit) > 0) {
						slotIndexA[bit] = next;
						next++;
					} else
						slotIndexA[bit] = (byte) -1;
				}
			} else if (opcode >= 60 && opcode < 70)
				slots[opcode - 60] = stream.readInt(1279245038);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.w(" + ')');
		}
	}

	public boolean isReady(int dummy) {
		try {
			// With no base ids there is nothing to wait for, so the check passes.
			if (null == ids)
				return true;
			boolean ready = true;
			// Polls while holding the index file's lock. Every id is checked, and any one that is
			// not ready makes the result false.
			synchronized (loader.indexFile) {
				for (int i = 0; i < ids.length; i++) {
					if (!loader.indexFile.isFileReady(ids[i], 0, -669018731))
						ready = false;
				}
			}
			return ready;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.f(" + ')');
		}
	}

	public ModelData3 buildModel(byte dummy) {
		try {
			if (null == ids)
				return null;
			ModelData3[] files = new ModelData3[ids.length];
			synchronized (loader.indexFile) {
				for (int i = 0; i < ids.length; i++)
					files[i] = ModelData3.loadModel(loader.indexFile, ids[i], 0);
			}
			for (int i = 0; i < ids.length; i++) {
				// Files with formatVersion below 13 are rescaled by 2 before merging.
				if (files[i].formatVersion < 13)
					files[i].rescale(2);
			}
			ModelData3 combined;
			// A single file is used as loaded, so the recolor and retexture calls below change
			// that object itself; two or more files are merged into a new ModelData3.
			if (files.length == 1)
				combined = files[0];
			else
				combined = new ModelData3(files, files.length);
			if (null == combined)
				return null;
			// All recolors run before any retexture, each in table order.
			if (null != xShifts) {
				for (int i = 0; i < xShifts.length; i++)
					combined.recolor(xShifts[i], yShifts[i]);
			}
			if (null != zShifts) {
				for (int i = 0; i < zShifts.length; i++)
					combined.retexture(zShifts[i], wShifts[i]);
			}
			return combined;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.q(" + ')');
		}
	}

	public ModelData3 getModelData(byte dummy) {
		return buildModel(dummy);
	}

	public boolean isLoaded(int dummy) {
		try {
			boolean ready = true;
			synchronized (loader.indexFile) {
				// Polls the five slots and skips -1 entries; when all five are -1 the result is
				// true.
				for (int i = 0; i < 5; i++) {
					if (-1 != slots[i] && !loader.indexFile.isFileReady(slots[i], 0, 185490319))
						ready = false;
				}
			}
			return ready;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.t(" + ')');
		}
	}

	public ModelData3 buildSubModel(byte dummy) {
		try {
			ModelData3[] files = new ModelData3[5];
			int count = 0;
			synchronized (loader.indexFile) {
				// Loaded slots are packed to the front: slots {-1, 7, -1, 9, -1} give files [model
				// 7, model 9, null, null, null] and count 2.
				for (int i = 0; i < 5; i++) {
					if (-1 != slots[i])
						files[count++] = ModelData3.loadModel(loader.indexFile, slots[i], 0);
				}
			}
			// This loop covers all five entries and skips the nulls left after packing.
			for (int i = 0; i < 5; i++) {
				if (null != files[i] && files[i].formatVersion < 13)
					files[i].rescale(2);
			}
			// Unlike buildModel, this always builds a new merged model, even when one slot or none
			// was loaded.
			ModelData3 combined = new ModelData3(files, count);
			if (null != xShifts) {
				for (int i = 0; i < xShifts.length; i++)
					combined.recolor(xShifts[i], yShifts[i]);
			}
			if (null != zShifts) {
				for (int i = 0; i < zShifts.length; i++)
					combined.retexture(zShifts[i], wShifts[i]);
			}
			return combined;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.g(" + ')');
		}
	}

	public ModelData3 getAnimModelData(byte dummy) {
		return buildSubModel(dummy);
	}

	void readOpcodeSimple(ByteStream stream, int opcode) {
		// Same decoding as readOpcode, without the exception wrapping.
		if (1 == opcode)
			stream.readUnsignedByte(-438436456);
		else if (2 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			ids = new int[count];
			for (int i = 0; i < count; i++)
				ids[i] = stream.readInt(2079077281);
		} else if (3 == opcode) {
			// opcode 3 carries no data
		} else if (40 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			xShifts = new short[count];
			yShifts = new short[count];
			for (int i = 0; i < count; i++) {
				xShifts[i] = (short) stream.readUnsignedShort((short) 13231);
				yShifts[i] = (short) stream.readUnsignedShort((short) 17287);
			}
		} else if (41 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			zShifts = new short[count];
			wShifts = new short[count];
			for (int i = 0; i < count; i++) {
				zShifts[i] = (short) stream.readUnsignedShort((short) 19322);
				wShifts[i] = (short) stream.readUnsignedShort((short) 17276);
			}
		} else if (44 == opcode) {
			int mask = stream.readUnsignedShort((short) 5700);
			int bits = 0;
			for (int rest = mask; rest > 0; rest >>= 1)
				bits++;
			slotIndexB = new byte[bits];
			byte next = 0;
			for (int bit = 0; bit < bits; bit++) {
				if ((mask & 1 << bit) > 0) {
					slotIndexB[bit] = next;
					next++;
				} else
					slotIndexB[bit] = (byte) -1;
			}
		} else if (45 == opcode) {
			int mask = stream.readUnsignedShort((short) 13726);
			int bits = 0;
			for (int rest = mask; rest > 0; rest >>= 1)
				bits++;
			slotIndexA = new byte[bits];
			byte next = 0;
			for (int bit = 0; bit < bits; bit++) {
				if ((mask & 1 << bit) > 0) {
					slotIndexA[bit] = next;
					next++;
				} else
					slotIndexA[bit] = (byte) -1;
			}
		} else if (opcode >= 60 && opcode < 70)
			slots[opcode - 60] = stream.readInt(1766415491);
	}

	ModelBuilder() {
		try {
			// Every slot starts at -1, so only slots named by the stream are polled or loaded.
			slots = new int[] { -1, -1, -1, -1, -1 };
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.<init>(" + ')');
		}
	}

	void readFully(ByteStream stream) {
		// Same loop as readUntilEnd, without the exception wrapping.
		for (;;) {
			int opcode = stream.readUnsignedByte(-438436456);
			if (0 == opcode)
				break;
			readOpcode(stream, opcode, -2006445489);
		}
	}

	void readOpcodeAlt(ByteStream stream, int opcode) {
		// Another copy of readOpcode's decoding, without the exception wrapping.
		if (1 == opcode)
			stream.readUnsignedByte(-438436456);
		else if (2 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			ids = new int[count];
			for (int i = 0; i < count; i++)
				ids[i] = stream.readInt(1183431996);
		} else if (3 == opcode) {
			// opcode 3 carries no data
		} else if (40 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			xShifts = new short[count];
			yShifts = new short[count];
			for (int i = 0; i < count; i++) {
				xShifts[i] = (short) stream.readUnsignedShort((short) 16578);
				yShifts[i] = (short) stream.readUnsignedShort((short) 30819);
			}
		} else if (41 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			zShifts = new short[count];
			wShifts = new short[count];
			for (int i = 0; i < count; i++) {
				zShifts[i] = (short) stream.readUnsignedShort((short) 19729);
				wShifts[i] = (short) stream.readUnsignedShort((short) 19349);
			}
		} else if (44 == opcode) {
			int mask = stream.readUnsignedShort((short) 12024);
			int bits = 0;
			for (int rest = mask; rest > 0; rest >>= 1)
				bits++;
			slotIndexB = new byte[bits];
			byte next = 0;
			for (int bit = 0; bit < bits; bit++) {
				if ((mask & 1 << bit) > 0) {
					slotIndexB[bit] = next;
					next++;
				} else
					slotIndexB[bit] = (byte) -1;
			}
		} else if (45 == opcode) {
			int mask = stream.readUnsignedShort((short) 27772);
			int bits = 0;
			for (int rest = mask; rest > 0; rest >>= 1)
				bits++;
			slotIndexA = new byte[bits];
			byte next = 0;
			for (int bit = 0; bit < bits; bit++) {
				if ((mask & 1 << bit) > 0) {
					slotIndexA[bit] = next;
					next++;
				} else
					slotIndexA[bit] = (byte) -1;
			}
		} else if (opcode >= 60 && opcode < 70)
			slots[opcode - 60] = stream.readInt(968062660);
	}

	public boolean isComplete() {
		// Same check as isReady(int), without the exception wrapping.
		if (null == ids)
			return true;
		boolean ready = true;
		synchronized (loader.indexFile) {
			for (int i = 0; i < ids.length; i++) {
				if (!loader.indexFile.isFileReady(ids[i], 0, -417812430))
					ready = false;
			}
		}
		return ready;
	}

	public boolean isAvailable() {
		// Same check as isReady(int), without the exception wrapping.
		if (null == ids)
			return true;
		boolean ready = true;
		synchronized (loader.indexFile) {
			for (int i = 0; i < ids.length; i++) {
				if (!loader.indexFile.isFileReady(ids[i], 0, 1394896727))
					ready = false;
			}
		}
		return ready;
	}

	public ModelData3 buildDefault() {
		// Same as buildModel, without the exception wrapping.
		if (null == ids)
			return null;
		ModelData3[] files = new ModelData3[ids.length];
		synchronized (loader.indexFile) {
			for (int i = 0; i < ids.length; i++)
				files[i] = ModelData3.loadModel(loader.indexFile, ids[i], 0);
		}
		for (int i = 0; i < ids.length; i++) {
			if (files[i].formatVersion < 13)
				files[i].rescale(2);
		}
		ModelData3 combined;
		if (files.length == 1)
			combined = files[0];
		else
			combined = new ModelData3(files, files.length);
		if (null == combined)
			return null;
		if (null != xShifts) {
			for (int i = 0; i < xShifts.length; i++)
				combined.recolor(xShifts[i], yShifts[i]);
		}
		if (null != zShifts) {
			for (int i = 0; i < zShifts.length; i++)
				combined.retexture(zShifts[i], wShifts[i]);
		}
		return combined;
	}

	public boolean isLoadedAll() {
		// Same as isLoaded(int), without the exception wrapping.
		boolean ready = true;
		synchronized (loader.indexFile) {
			for (int i = 0; i < 5; i++) {
				if (-1 != slots[i] && !loader.indexFile.isFileReady(slots[i], 0, 1493896966))
					ready = false;
			}
		}
		return ready;
	}

	public ModelData3 buildSubset() {
		// Same as buildSubModel, without the exception wrapping.
		ModelData3[] files = new ModelData3[5];
		int count = 0;
		synchronized (loader.indexFile) {
			for (int i = 0; i < 5; i++) {
				if (-1 != slots[i])
					files[count++] = ModelData3.loadModel(loader.indexFile, slots[i], 0);
			}
		}
		for (int i = 0; i < 5; i++) {
			if (null != files[i] && files[i].formatVersion < 13)
				files[i].rescale(2);
		}
		ModelData3 combined = new ModelData3(files, count);
		if (null != xShifts) {
			for (int i = 0; i < xShifts.length; i++)
				combined.recolor(xShifts[i], yShifts[i]);
		}
		if (null != zShifts) {
			for (int i = 0; i < zShifts.length; i++)
				combined.retexture(zShifts[i], wShifts[i]);
		}
		return combined;
	}

	static final void jumpIfEqual(ScriptState frame, int dummy) {
		try {
			// Moves frameCount back, then compares the two adjacent timestamps entries at that
			// position. Only when they are equal is hashSeed advanced by the intBuffer value
			// stored at the current hashSeed position.
			frame.frameCount -= 1558093686;
			if (frame.timestamps[250944883 * frame.frameCount + 1] == frame.timestamps[250944883 * frame.frameCount])
				frame.hashSeed += -868230883 * frame.intBuffer[1667739957 * frame.hashSeed];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.aj(" + ')');
		}
	}

	static final void dispatchUtility(ScriptState frame, short dummy) {
		try {
			// Chooses readyList for a running frame and pendingList otherwise, as runScriptBlock
			// in ClientHooks does, then passes the slot, index and frame to
			// UtilityScripts.dispatch.
			WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
			UtilityScripts.dispatch(target.slot, target.index, frame, 2145708813);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hv.jp(" + ')');
		}
	}
}
