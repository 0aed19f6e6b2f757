/*
 * Decodes records from a stream of one-byte opcodes into id, flag and boolean fields, and caches
 * the decoded records by id in a 64-entry LinkedCache. getRecord and getRecordCached check the
 * cache first; on a miss they read entry bytes from the static store, build a record with
 * constructor defaults, run loadRecord, which calls decodeOne until opcode 0, and cache the
 * result. The store must be assigned through setStore, setLoader or setSource before any lookup
 * misses the cache. The class also carries static script operations on a ScriptState and
 * sortPlayerSlots, which reads bit-packed player updates in four passes and rebuilds PlayerSync's
 * index lists.
 */
package unnamed;

public class RecordCodec {

	/**
	 * Shared by both lookup methods and keyed by record id.
	 */
	static LinkedCache cache = new LinkedCache(64);
	/**
	 * Left null until a setter runs; a cache miss before that throws NullPointerException at
	 * getEntryData.
	 */
	static ArchiveCache store;
	public int secondaryId;
	static final int NONE = 0;
	public int primaryId;
	public int tertiaryId;
	public int flagsA;
	public int flagsB;
	public boolean enabledA;
	public boolean enabledB;

	/**
	 * Opcode 1 reads an unsigned short, 2 reads two shorts each increased by 1, 3 reads and
	 * discards a byte, 4 and 5 read unsigned bytes into the flags, and 6 and 7 set the booleans;
	 * any other opcode reads nothing, so the byte after it is taken as the next opcode.
	 */
	void decodeHeader(ByteStream b, int opcode, int DONT_USE) {
		if (opcode == 1) {
			this.primaryId = b.readShortUnsignedF((short) 21847) * 2089076581;
			// 65535 marks an absent id
			if (1971982957 * this.primaryId == 65535) {
				// This is the same value the constructor gives primaryId as its default.
				this.primaryId = -2089076581;
			}
		} else if (opcode == 2) {
			// One is added before scaling, so a stored short of 0 yields 1.
			this.secondaryId = (b.readShortUnsignedF((short) 19175) + 1) * 1280367649;
			this.tertiaryId = (b.readShortUnsignedF((short) 32393) + 1) * -1165062739;
		} else if (opcode == 3) {
			// The byte is read only to move the stream past it; its value is dropped.
			b.readByte(-1321538672);
		} else if (4 == opcode) {
			this.flagsA = -1148053591 * b.readUnsignedByte(-438436456);
		} else if (opcode == 5) {
			this.flagsB = 15617155 * b.readUnsignedByte(-438436456);
		} else if (6 == opcode) {
			this.enabledA = true;
		} else if (7 == opcode) {
			this.enabledB = true;
		}
	}

	void loadRecord(ByteStream b, int id, int DONT_USE) {
		try {
			// opcodes run until a 0 terminator
			while (true) {
				// Opcodes are read unsigned, 0 to 255, and only 0 ends the loop.
				int opcode = b.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}

				// The record id goes to decodeOne as its third argument.
				this.decodeOne(b, opcode, id, -806497776);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.f(" + ')');
		}
	}

	/**
	 * Handles the same opcodes as decodeHeader; only the constant arguments to readShortUnsignedF
	 * differ.
	 */
	void decodeHeaderCopy(ByteStream b, int opcode, int DONT_USE) {
		if (opcode == 1) {
			this.primaryId = b.readShortUnsignedF((short) 12151) * 2089076581;
			if (65535 == 1971982957 * this.primaryId) {
				this.primaryId = -2089076581;
			}
		} else if (opcode == 2) {
			this.secondaryId = (b.readShortUnsignedF((short) 13859) + 1) * 1280367649;
			this.tertiaryId = (b.readShortUnsignedF((short) 4527) + 1) * -1165062739;
		} else if (opcode == 3) {
			b.readByte(-1321538672);
		} else if (4 == opcode) {
			this.flagsA = -1148053591 * b.readUnsignedByte(-438436456);
		} else if (opcode == 5) {
			this.flagsB = 15617155 * b.readUnsignedByte(-438436456);
		} else if (6 == opcode) {
			this.enabledA = true;
		} else if (7 == opcode) {
			this.enabledB = true;
		}
	}

	/**
	 * setStore, setLoader and setSource all assign the same static field, so whichever runs last
	 * decides where records come from.
	 */
	public static void setStore(ArchiveCache store) {
		RecordCodec.store = store;
	}

	/**
	 * These defaults are what a record keeps when it has no data or when no opcode sets a field.
	 */
	RecordCodec() {
		try {
			this.primaryId = -2089076581;
			this.secondaryId = 339150912;
			this.tertiaryId = -1549571264;
			this.flagsA = 1998860114;
			this.flagsB = 15617155;
			this.enabledA = false;
			this.enabledB = false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.<init>(" + ')');
		}
	}

	public static void setLoader(ArchiveCache loader) {
		store = loader;
	}

	public static RecordCodec getRecord(int recordId) {
		RecordCodec instance = (RecordCodec) cache.pollValue(recordId);
		// A cache hit returns the shared instance, so every caller of an id sees the same object.
		if (null != instance) {
			return instance;
		} else {
			// Record bytes are read from group 0 of the store, under the record id.
			byte[] data = store.getEntryData(0, recordId, 220747979);
			instance = new RecordCodec();
			// Null data still produces a record with default values, and it is cached, so later
			// lookups of that id do not ask the store again.
			if (data != null) {
				instance.loadRecord(new ByteStream(data), recordId, -602448398);
			}

			cache.put(instance, recordId);
			return instance;
		}
	}

	/**
	 * Follows the same steps as getRecord, with the same cache and store.
	 */
	public static RecordCodec getRecordCached(int id) {
		RecordCodec instance = (RecordCodec) cache.pollValue(id);
		if (null != instance) {
			return instance;
		} else {
			byte[] data = store.getEntryData(0, id, 220747979);
			instance = new RecordCodec();
			if (data != null) {
				instance.loadRecord(new ByteStream(data), id, -516434229);
			}

			cache.put(instance, id);
			return instance;
		}
	}

	/**
	 * Loops like loadRecord, passing its second argument on to decodeOne as the id.
	 */
	void decodeAll(ByteStream b, int DONT_USE) {
		while (true) {
			int opcode = b.readUnsignedByte(-438436456);
			if (0 == opcode) {
				return;
			}

			decodeOne(b, opcode, DONT_USE, -619277393);
		}
	}

	/**
	 * Same loop as decodeAll; only the last constant passed to decodeOne differs.
	 */
	void decodeRest(ByteStream b, int DONT_USE) {
		while (true) {
			int opcode = b.readUnsignedByte(-438436456);
			if (0 == opcode) {
				return;
			}

			decodeOne(b, opcode, DONT_USE, -209924699);
		}
	}

	/**
	 * Same loop as decodeAll; only the last constant passed to decodeOne differs.
	 */
	void decodeTail(ByteStream b, int DONT_USE) {
		while (true) {
			int opcode = b.readUnsignedByte(-438436456);
			if (0 == opcode) {
				return;
			}

			decodeOne(b, opcode, DONT_USE, 1619536975);
		}
	}

	/**
	 * Handles the same opcodes as decodeOne, outside any exception wrapping.
	 */
	void decodeBodyX(ByteStream b, int opcode, int DONT_USE) {
		if (opcode == 1) {
			this.primaryId = b.readShortUnsignedF((short) 20163) * 2089076581;
			if (65535 == 1971982957 * this.primaryId) {
				this.primaryId = -2089076581;
			}
		} else if (opcode == 2) {
			this.secondaryId = (b.readShortUnsignedF((short) 30777) + 1) * 1280367649;
			this.tertiaryId = (b.readShortUnsignedF((short) 4531) + 1) * -1165062739;
		} else if (opcode == 3) {
			b.readByte(-1321538672);
		} else if (4 == opcode) {
			this.flagsA = -1148053591 * b.readUnsignedByte(-438436456);
		} else if (opcode == 5) {
			this.flagsB = 15617155 * b.readUnsignedByte(-438436456);
		} else if (6 == opcode) {
			this.enabledA = true;
		} else if (7 == opcode) {
			this.enabledB = true;
		}
	}

	/**
	 * Handles the same opcodes as decodeOne, outside any exception wrapping.
	 */
	void decodeBodyE(ByteStream b, int opcode, int DONT_USE) {
		if (opcode == 1) {
			this.primaryId = b.readShortUnsignedF((short) 9847) * 2089076581;
			if (65535 == 1971982957 * this.primaryId) {
				this.primaryId = -2089076581;
			}
		} else if (opcode == 2) {
			this.secondaryId = (b.readShortUnsignedF((short) 19190) + 1) * 1280367649;
			this.tertiaryId = (b.readShortUnsignedF((short) 3216) + 1) * -1165062739;
		} else if (opcode == 3) {
			b.readByte(-1321538672);
		} else if (4 == opcode) {
			this.flagsA = -1148053591 * b.readUnsignedByte(-438436456);
		} else if (opcode == 5) {
			this.flagsB = 15617155 * b.readUnsignedByte(-438436456);
		} else if (6 == opcode) {
			this.enabledA = true;
		} else if (7 == opcode) {
			this.enabledB = true;
		}
	}

	/**
	 * The opcode table that every loop in this class uses; its last two parameters do not affect
	 * the fields set.
	 */
	void decodeOne(ByteStream b, int opcode, int DONT_USE, int DONT_USE_2) {
		try {
			if (opcode == 1) {
				this.primaryId = b.readShortUnsignedF((short) 32403) * 2089076581;
				if (65535 == 1971982957 * this.primaryId) {
					this.primaryId = -2089076581;
				}
			} else if (opcode == 2) {
				this.secondaryId = (b.readShortUnsignedF((short) 5073) + 1) * 1280367649;
				this.tertiaryId = (b.readShortUnsignedF((short) 9397) + 1) * -1165062739;
			} else if (opcode == 3) {
				b.readByte(-1321538672);
			} else if (4 == opcode) {
				this.flagsA = -1148053591 * b.readUnsignedByte(-438436456);
			} else if (opcode == 5) {
				this.flagsB = 15617155 * b.readUnsignedByte(-438436456);
			} else if (6 == opcode) {
				this.enabledA = true;
			} else if (7 == opcode) {
				this.enabledB = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.q(" + ')');
		}
	}

	public static void setSource(ArchiveCache source) {
		store = source;
	}

	static final void initArray(ScriptState frame, byte nothing) {
		try {

			// One operand word holds the local slot in its high 16 bits and a type character in
			// its low 16 bits; 0x00020069 gives slot 2 and type 'i'.
			int localSlot = frame.intBuffer[frame.hashSeed * 1667739957] >> 16;
			int depth = frame.intBuffer[frame.hashSeed * 1667739957] & 0xffff;
			int length = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			// Lengths below 0 or above 5000 throw, and the catch wraps the exception.
			if (length < 0 || length > 5000) {
				throw new RuntimeException();
			}

			// The length is recorded in smallIntStack under the same slot as the grid row.
			frame.smallIntStack[localSlot] = length;
			int fillValue = -1;
			// Type 'i' fills with 0; every other type fills with -1.
			if ((int) 'i' == depth) {
				fillValue = 0;
			}

			// Only the first length entries of the row are written, so the row must hold at least
			// that many.
			for (int i = 0; i < length; i++) {
				frame.grid[localSlot][i] = fillValue;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.au(" + ')');
		}
	}

	static final void pushFieldValue(ScriptState frame, int unused) {

		try {
			// The running flag decides whether the slot comes from readyList or pendingList.
			SlotTable slot = (frame.running ? frame.readyList : frame.pendingList).slot;
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = slot.sequenceId3 * 1598206749;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.pw(" + ')');
		}
	}

	static final void pushStringField(ScriptState frame, int unused) {

		try {
			SlotTable slot = (frame.running ? frame.readyList : frame.pendingList).slot;
			// A null label is written as an empty string, so the object stack never gets a null
			// from this operation.
			if (slot.labelText == null) {
				frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
			} else {
				frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = slot.labelText;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.qc(" + ')');
		}
	}

	static final void pushClientFlag(ScriptState frame, int unused) {

		try {
			boolean flag = false;
			// Only in debugMode is an operand taken from intStack; it is passed with opCount and
			// whether the local player's playerType is 1.
			if (client.debugMode) {
				try {
					// If the call throws anything or returns null, flag stays false.
					Object valueBool = RequestType.type15.invokeOrThrow(new Object[]{856908933 * ScriptOpTable.opCount, BaseRenderer.localPlayer.playerType == 1, frame.intStack[291343045 * (frame.stackPointer -= -795909107)]}, (byte) 67);
					if (valueBool != null) {
						flag = (Boolean) valueBool;
					}
				} catch (Throwable e) {
				}
			}

			// The boolean is written as 1 or 0.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = flag ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.asn(" + ')');
		}
	}

	static final void pushItemCount(ScriptState frame, int unused) {

		try {
			int slotId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			// A slotId outside tileReaders throws ArrayIndexOutOfBoundsException, which the catch
			// wraps.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = client.tileReaders[slotId].offsetY * 672751723;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.aaa(" + ')');
		}
	}

	static final void pushTrackLine(ScriptState frame, short unused) throws TextComparator {
		try {
			// The adjustment is twice the single-step one used elsewhere, so two operands are
			// taken together: x at the new index and y at the index after it.
			frame.stackPointer -= -1591818214;
			int x = frame.intStack[291343045 * frame.stackPointer];
			int y = frame.intStack[frame.stackPointer * 291343045 + 1];

			// All three axes start from x.
			Vec3 in = Vec3.obtainXyz(x, x, x);
			// -1 on an axis means unbounded
			if (-1.0F == in.x) {
				in.x = Float.POSITIVE_INFINITY;
			}

			if (-1.0F == in.y) {
				in.y = Float.POSITIVE_INFINITY;
			}

			if (in.z == -1.0F) {
				in.z = Float.POSITIVE_INFINITY;
			}

			AnimatedSprite.sharedInstance.moveTo(in, (byte) 91);
			// The scale is y divided by 1000, so 1500 gives 1.5.
			AnimatedSprite.sharedInstance.setScale(y / 1000.0F, (byte) -21);
			// The vector is released only after both calls have read it.
			in.release2();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.ajl(" + ')');
		}
	}

	static final void sortPlayerSlots(BitBuffer b, int unused) {
		try {
			int skip = 0;
			// Four passes follow: local slots with flag bit 0 clear, local slots with it set, idle
			// slots with it set, then idle slots with it clear.
			b.syncPosition(-129026610);

			int i;
			int slot;
			for (i = 0; i < -635978291 * PlayerSync.localCount; ++i) {
				slot = PlayerSync.localIndices[i];
				// Within a pass, a slot skipped by a run, or whose update bit is 0, gets flag bit
				// 1; a 0 bit also reads a run length covering that many following eligible slots.
				if (0 == (PlayerSync.syncFlags[slot] & 1)) {
					if (skip > 0) {
						--skip;
						PlayerSync.syncFlags[slot] |= 2;
					} else if (0 == b.readBitsChecked(1, 188292325)) {
						// With a run of 3 read here, this slot and the next three eligible slots
						// are marked without reading further bits.
						skip = SlotKind.readPacketSize(b, 1793091054);
						PlayerSync.syncFlags[slot] |= 2;
					} else {
						UpdateMode.readMovement(b, slot, 628502492);
					}
				}
			}

			b.alignToByteShort((short) -22259);
			// A pass that ends with part of a run left means the data did not match the slot
			// lists, so it throws.
			if (skip != 0) {
				throw new RuntimeException();
			} else {
				b.syncPosition(1450548182);

				for (i = 0; i < -635978291 * PlayerSync.localCount; ++i) {
					slot = PlayerSync.localIndices[i];
					if (0 != (PlayerSync.syncFlags[slot] & 1)) {
						if (skip > 0) {
							--skip;
							PlayerSync.syncFlags[slot] |= 2;
						} else if (0 == b.readBitsChecked(1, 188292325)) {
							skip = SlotKind.readPacketSize(b, -701860746);
							PlayerSync.syncFlags[slot] |= 2;
						} else {
							UpdateMode.readMovement(b, slot, 1381406953);
						}
					}
				}

				b.alignToByteShort((short) -14038);
				if (0 != skip) {
					throw new RuntimeException();
				} else {
					b.syncPosition(926566611);

					for (i = 0; i < PlayerSync.idleCount * -1862155853; ++i) {
						slot = PlayerSync.idleIndices[i];
						if (0 != (PlayerSync.syncFlags[slot] & 1)) {
							if (skip > 0) {
								--skip;
								PlayerSync.syncFlags[slot] |= 2;
							} else if (0 == b.readBitsChecked(1, 188292325)) {
								skip = SlotKind.readPacketSize(b, 1681135108);
								PlayerSync.syncFlags[slot] |= 2;
							} else if (PlayerStateType.decodeNpcUpdate(b, slot, (byte) 29)) {
								PlayerSync.syncFlags[slot] |= 2;
							}
						}
					}

					b.alignToByteShort((short) -7644);
					if (0 != skip) {
						throw new RuntimeException();
					} else {
						b.syncPosition(-60272840);

						for (i = 0; i < PlayerSync.idleCount * -1862155853; ++i) {
							slot = PlayerSync.idleIndices[i];
							if (0 == (PlayerSync.syncFlags[slot] & 1)) {
								if (skip > 0) {
									--skip;
									PlayerSync.syncFlags[slot] |= 2;
								} else if (0 == b.readBitsChecked(1, 188292325)) {
									skip = SlotKind.readPacketSize(b, -1943282571);
									PlayerSync.syncFlags[slot] |= 2;
								} else if (PlayerStateType.decodeNpcUpdate(b, slot, (byte) 3)) {
									PlayerSync.syncFlags[slot] |= 2;
								}
							}
						}

						b.alignToByteShort((short) -25144);
						if (0 != skip) {
							throw new RuntimeException();
						} else {
							PlayerSync.localCount = 0;
							PlayerSync.idleCount = 0;

							// rebuild the index lists from the occupied player slots
							for (i = 1; i < 2048; ++i) {
								// Shifting moves the bit 1 marks set above into bit 0, which the
								// next call's passes test.
								PlayerSync.syncFlags[i] >>= 1;
								if (null != client.playerSlots[i]) {
									// Occupied slots go to localIndices; empty ones go to
									// idleIndices.
									PlayerSync.localIndices[(PlayerSync.localCount += 1049327365) * -635978291 - 1] = i;
								} else {
									PlayerSync.idleIndices[(PlayerSync.idleCount -= 16067205) * -1862155853 - 1] = i;
								}
							}

						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ko.f(" + ')');
		}
	}


}
