/*
 * Stores and loads byte records as chains of fixed-size sectors in a data store, found through
 * fixed-size entries in an index store. Each reader (readRecord, loadRecord, readRecordB to
 * readRecordE) reads the index entry and then follows the chain. At every sector it checks the
 * header against the record id, the expected part number and the store id. Any mismatch or I/O
 * failure yields null. Each writer checks the size limit, then tries to overwrite the record's
 * existing chain in place; if that fails, it writes a fresh chain at the end of the data store.
 * All of them lock dataStore and share one static scratch buffer, and two static script handlers
 * at the end operate on a ScriptState instead.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

// Records are stored as chains of 520-byte sectors: a header (record id, part number,
// next sector, store id) followed by the data. The index file holds 6 bytes per record:
// the record length and its first sector.
public final class RecordStore {
	/**
	 * The entry for a record id sits at byte offset 6*id, so a record exists only when this store
	 * is at least 6*id+6 bytes long; for example id 3 needs at least 24 bytes.
	 */
	BlockStore indexStore;
	/**
	 * Also the monitor that every read and write method locks, so each seek on either store stays
	 * paired with the read or write that follows it while one caller of this instance runs.
	 */
	BlockStore dataStore;
	/**
	 * 0x208 is 520 bytes, exactly one sector. Being static, one buffer serves all instances; it
	 * holds an index entry or a sector header plus data only between a read and the decode right
	 * after it, and the writers fill it before each header or entry they write.
	 */
	static byte[] scratch = new byte[0x208];
	/**
	 * Kept in multiplied form; every use multiplies by 1331923977 to recover the id. Sector
	 * headers keep only its low byte, compared unmasked against the recovered value, so a chain
	 * can match only when that value lies in 0..255.
	 */
	int storeId;
	/**
	 * Recovered by multiplying by 228618775, this is the largest record length that readers accept
	 * from the index and writers accept from callers; the constructor replaces this initial value.
	 */
	int limit = 841886296;
	static int spareCounter;
	static int spareValue;
	static int baseX;

	public RecordStore(int storeId, BlockStore dataStore, BlockStore indexStore, int limit) {
		try {
			this.dataStore = null;
			this.indexStore = null;
			// The multiplier here and the 1331923977 used on every read form a matching pair, as
			// do the one for limit below and 228618775; changing one constant alone changes what
			// every read recovers.
			this.storeId = storeId * 683655737;
			this.dataStore = dataStore;
			this.indexStore = indexStore;
			this.limit = limit * -1957567065;
		} catch (RuntimeException e) {
			// Runtime failures leave through ErrorWrap with a tag naming the method, the same
			// pattern the other wrapped methods here use.
			throw ErrorWrap.wrapException(e, "ql.<init>(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			// Gives the recovered store id as a decimal string, the same text describeIdB and
			// describeIdD produce.
			return "" + this.storeId * 1331923977;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ql.toString(" + ')');
		}
	}

	public String describeIdB() {
		return "" + this.storeId * 1331923977;
	}

	/**
	 * The fourth argument is never read. The size must lie in 0..limit, otherwise an
	 * IllegalArgumentException carries the store id, record id and length joined by commas; the
	 * result is true when either write attempt succeeds.
	 */
	public boolean putRecordC(int id, byte[] data, int length, int ignored) {
		try {
			synchronized (this.dataStore) {
				if (length < 0 || length > this.limit * 228618775) {
					throw new IllegalArgumentException("" + this.storeId * 1331923977 + ',' + id + ',' + length);
				} else {
					// The first attempt (updating = true) reuses the record's existing chain and
					// returns false when the id has no index entry or the old chain fails its
					// checks; only then is a fresh chain appended. The variable only holds that
					// success flag.
					boolean compressed = this.tryWriteRecord(id, data, length, true, -631714062);
					if (!compressed) {
						compressed = this.tryWriteRecord(id, data, length, false, -631714062);
					}

					return compressed;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ql.w(" + ')');
		}
	}

	/**
	 * Returns null rather than throwing for a missing, oversized or inconsistent record and for
	 * any I/O error; the second argument is never read.
	 */
	public byte[] readRecord(int id, byte ignored) {
		try {
			synchronized (this.dataStore) {
				try {
					// A record id past the end of the index has no entry, so null is returned
					// before any seek.
					if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
						return null;
					}

					this.indexStore.seek((long) (6 * id));
					this.indexStore.read(scratch, 0, 6, (byte) -101);
					// Both values are 3-byte big-endian; for example length bytes 00 03 E8 give
					// 1000, so an index entry can describe at most 16777215 bytes before the limit
					// check.
					int length = (scratch[2] & 0xFF) + ((scratch[0] & 0xFF) << 16) + ((scratch[1] & 0xFF) << 8);
					int sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
					// Sector 0 never holds record data, so a valid first sector is at least 1 and
					// no more than the whole-sector count of the data store, floor(length / 520).
					if (length < 0 || length > this.limit * 228618775 || sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
						return null;
					}

					// For a zero length the loop below never runs and an empty array comes back
					// without touching the data store, once the sector check above has passed.
					byte[] intoBuffer = new byte[length];
					int writtenSoFar = 0;
					int currentPart = 0;

					while (writtenSoFar < length) {
						// A next-sector value of 0 ends a chain, so reaching it while bytes are
						// still owed means the chain is shorter than the index claims.
						if (sector == 0) {
							return null;
						}

						// Sector n starts at byte n*520; the long cast keeps large sector numbers
						// from overflowing int.
						this.dataStore.seek((long) sector * 520L);
						int blockHeaderLength;
						int blockDataLength;
						int blockId;
						int blockPart;
						int nextSector;
						int blockStoreId;
						// Ids above 65535 do not fit the 2-byte header field, so those records use
						// a 10-byte header with a 4-byte id and carry 510 data bytes per sector;
						// smaller ids use an 8-byte header and 512 data bytes.
						if (id > 65535) {
							// Worked example for a small id and length 1000: part 0 reads 8+512
							// bytes, part 1 reads 8+488, and the final sector need not be full on
							// disk.
							blockDataLength = length - writtenSoFar;
							if (blockDataLength > 510) {
								blockDataLength = 510;
							}

							blockHeaderLength = 10;
							// Only header plus the bytes still needed are read, so the final
							// sector of a chain may end early in the file without causing an EOF.
							this.dataStore.read(scratch, 0, blockHeaderLength + blockDataLength, (byte) 5);
							blockId = (scratch[3] & 0xFF) + ((scratch[1] & 0xFF) << 16) + ((scratch[2] & 0xFF) << 8) + ((scratch[0] & 0xFF) << 24);
							blockPart = (scratch[5] & 0xFF) + ((scratch[4] & 0xFF) << 8);
							nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
							blockStoreId = scratch[9] & 0xFF;
						} else {
							blockDataLength = length - writtenSoFar;
							if (blockDataLength > 512) {
								blockDataLength = 512;
							}

							blockHeaderLength = 8;
							this.dataStore.read(scratch, 0, blockHeaderLength + blockDataLength, (byte) 103);
							blockId = ((scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8));
							blockPart = ((scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8));
							nextSector = (scratch[6] & 0xFF) + ((scratch[5] & 0xFF) << 8) + ((scratch[4] & 0xFF) << 16);
							blockStoreId = scratch[7] & 0xFF;
						}

						// Every sector must name this record, the next part in order and this
						// store; a sector now used by another record or store makes the whole read
						// fail.
						if (id != blockId || blockPart != currentPart || blockStoreId != this.storeId * 1331923977) {
							return null;
						}

						// The pointer is range-checked before it is followed; a last sector holds
						// 0 here, which passes and ends the loop.
						if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
							return null;
						}

						// Copies only the data bytes after the header into the result, advancing
						// the shared write position.
						for (int index = blockHeaderLength; index < blockHeaderLength + blockDataLength; ++index) {
							intoBuffer[writtenSoFar++] = scratch[index];
						}

						sector = nextSector;
						++currentPart;
					}

					return intoBuffer;
				} catch (IOException e) {
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ql.p(" + ')');
		}
	}

	/**
	 * Follows the same steps and checks as readRecord, but runtime exceptions reach the caller
	 * unwrapped.
	 */
	public byte[] loadRecord(int id) {
		synchronized (this.dataStore) {
			try {
				if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
					return null;
				}

				this.indexStore.seek((long) (6 * id));
				this.indexStore.read(scratch, 0, 6, (byte) 12);
				int length = (scratch[2] & 0xFF) + ((scratch[0] & 0xFF) << 16) + ((scratch[1] & 0xFF) << 8);
				int sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
				if (length < 0 || length > this.limit * 228618775 || sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
					return null;
				}

				// A zero length skips the loop and returns an empty array, as in readRecord.
				byte[] intoBuffer = new byte[length];
				int writtenSoFar = 0;
				int currentPart = 0;

				while (writtenSoFar < length) {
					if (sector == 0) {
						return null;
					}

					this.dataStore.seek((long) sector * 520L);
					int blockHeaderLength;
					int blockDataLength;
					int blockId;
					int blockPart;
					int nextSector;
					int blockStoreId;
					if (id > 65535) {
						blockDataLength = length - writtenSoFar;
						if (blockDataLength > 510) {
							blockDataLength = 510;
						}

						blockHeaderLength = 10;
						this.dataStore.read(scratch, 0, blockHeaderLength + blockDataLength, (byte) -37);
						blockId = (scratch[3] & 0xFF) + ((scratch[1] & 0xFF) << 16) + ((scratch[2] & 0xFF) << 8) + ((scratch[0] & 0xFF) << 24);
						blockPart = (scratch[5] & 0xFF) + ((scratch[4] & 0xFF) << 8);
						nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
						blockStoreId = scratch[9] & 0xFF;
					} else {
						blockDataLength = length - writtenSoFar;
						if (blockDataLength > 512) {
							blockDataLength = 512;
						}

						blockHeaderLength = 8;
						this.dataStore.read(scratch, 0, blockHeaderLength + blockDataLength, (byte) 38);
						blockId = (scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8);
						blockPart = (scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8);
						// The next-sector bytes are added in another order but give the same
						// big-endian value as in readRecord.
						nextSector = (scratch[6] & 0xFF) + ((scratch[4] & 0xFF) << 16) + ((scratch[5] & 0xFF) << 8);
						blockStoreId = scratch[7] & 0xFF;
					}

					if (id != blockId || blockPart != currentPart || blockStoreId != 1331923977 * this.storeId) {
						return null;
					}

					if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
						return null;
					}

					for (int index = blockHeaderLength; index < blockHeaderLength + blockDataLength; ++index) {
						intoBuffer[writtenSoFar++] = scratch[index];
					}

					sector = nextSector;
					++currentPart;
				}

				return intoBuffer;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same steps, checks and null results as loadRecord.
	 */
	public byte[] readRecordB(int id) {
		synchronized (this.dataStore) {
			try {
				if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
					return null;
				}

				this.indexStore.seek((long) (6 * id));
				this.indexStore.read(scratch, 0, 6, (byte) -73);
				int length = (scratch[2] & 0xFF) + ((scratch[0] & 0xFF) << 16) + ((scratch[1] & 0xFF) << 8);
				int sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
				if (length < 0 || length > this.limit * 228618775 || sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
					return null;
				}

				byte[] intoBuffer = new byte[length];
				int writtenSoFar = 0;
				int currentPart = 0;

				while (writtenSoFar < length) {
					if (sector == 0) {
						return null;
					}

					this.dataStore.seek((long) sector * 520L);
					int blockHeaderLength;
					int blockDataLength;
					int blockId;
					int blockPart;
					int nextSector;
					int blockStoreId;
					if (id > 65535) {
						blockDataLength = length - writtenSoFar;
						if (blockDataLength > 510) {
							blockDataLength = 510;
						}

						blockHeaderLength = 10;
						this.dataStore.read(scratch, 0, blockHeaderLength + blockDataLength, (byte) -54);
						blockId = (scratch[3] & 0xFF) + ((scratch[1] & 0xFF) << 16) + ((scratch[2] & 0xFF) << 8) + ((scratch[0] & 0xFF) << 24);
						blockPart = (scratch[5] & 0xFF) + ((scratch[4] & 0xFF) << 8);
						nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
						blockStoreId = scratch[9] & 0xFF;
					} else {
						blockDataLength = length - writtenSoFar;
						if (blockDataLength > 512) {
							blockDataLength = 512;
						}

						blockHeaderLength = 8;
						this.dataStore.read(scratch, 0, blockHeaderLength + blockDataLength, (byte) 30);
						blockId = ((scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8));
						blockPart = ((scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8));
						nextSector = (scratch[6] & 0xFF) + ((scratch[5] & 0xFF) << 8) + ((scratch[4] & 0xFF) << 16);
						blockStoreId = scratch[7] & 0xFF;
					}

					if (id != blockId || blockPart != currentPart || blockStoreId != 1331923977 * this.storeId) {
						return null;
					}

					if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
						return null;
					}

					for (int index = blockHeaderLength; index < blockHeaderLength + blockDataLength; ++index) {
						intoBuffer[writtenSoFar++] = scratch[index];
					}

					sector = nextSector;
					++currentPart;
				}

				return intoBuffer;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same steps, checks and null results as loadRecord; data and bytesRead play the roles of
	 * intoBuffer and writtenSoFar.
	 */
	public byte[] readRecordC(int id) {
		synchronized (this.dataStore) {
			try {
				if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
					return null;
				}

				this.indexStore.seek((long) (6 * id));
				this.indexStore.read(scratch, 0, 6, (byte) -26);
				int length = (scratch[2] & 0xFF) + ((scratch[0] & 0xFF) << 16) + ((scratch[1] & 0xFF) << 8);
				int sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
				if (length < 0 || length > this.limit * 228618775 || sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
					return null;
				}

				byte[] data = new byte[length];
				int bytesRead = 0;
				int currentPart = 0;

				while (bytesRead < length) {
					if (sector == 0) {
						return null;
					}

					this.dataStore.seek((long) sector * 520L);
					int blockHeaderLength;
					int blockDataLength;
					int blockId;
					int blockPart;
					int nextSector;
					int blockStoreId;
					if (id > 65535) {
						blockDataLength = length - bytesRead;
						if (blockDataLength > 510) {
							blockDataLength = 510;
						}

						blockHeaderLength = 10;
						this.dataStore.read(scratch, 0, blockDataLength + blockHeaderLength, (byte) 106);
						// The four id bytes are summed in another order but still decode
						// big-endian, matching what the writers store.
						blockId = (scratch[3] & 0xFF) + ((scratch[1] & 0xFF) << 16) + ((scratch[0] & 0xFF) << 24) + ((scratch[2] & 0xFF) << 8);
						blockPart = (scratch[5] & 0xFF) + ((scratch[4] & 0xFF) << 8);
						nextSector = (scratch[8] & 0xFF) + ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8);
						blockStoreId = scratch[9] & 0xFF;
					} else {
						blockDataLength = length - bytesRead;
						if (blockDataLength > 512) {
							blockDataLength = 512;
						}

						blockHeaderLength = 8;
						this.dataStore.read(scratch, 0, blockHeaderLength + blockDataLength, (byte) 5);
						blockId = ((scratch[0] & 0xFF) << 8) + (scratch[1] & 0xFF);
						blockPart = ((scratch[2] & 0xFF) << 8) + (scratch[3] & 0xFF);
						nextSector = ((scratch[4] & 0xFF) << 16) + ((scratch[5] & 0xFF) << 8) + (scratch[6] & 0xFF);
						blockStoreId = scratch[7] & 0xFF;
					}

					if (id != blockId || blockPart != currentPart || blockStoreId != 1331923977 * this.storeId) {
						return null;
					}

					if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
						return null;
					}

					for (int index = blockHeaderLength; index < blockHeaderLength + blockDataLength; ++index) {
						data[bytesRead++] = scratch[index];
					}

					sector = nextSector;
					++currentPart;
				}

				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same steps, checks and null results as loadRecord.
	 */
	public byte[] readRecordD(int id) {
		synchronized (this.dataStore) {
			try {
				if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
					return null;
				}

				this.indexStore.seek((long) (6 * id));
				this.indexStore.read(scratch, 0, 6, (byte) -81);
				int length = (scratch[2] & 0xFF) + ((scratch[0] & 0xFF) << 16) + ((scratch[1] & 0xFF) << 8);
				int sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
				if (length < 0 || length > this.limit * 228618775 || sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
					return null;
				}

				byte[] data = new byte[length];
				int bytesRead = 0;
				int currentPart = 0;

				while (bytesRead < length) {
					if (sector == 0) {
						return null;
					}

					this.dataStore.seek((long) sector * 520L);
					int blockDataLength;
					int blockHeaderLength;
					int blockId;
					int blockPart;
					int nextSector;
					int blockStoreId;
					if (id > 65535) {
						blockDataLength = length - bytesRead;
						if (blockDataLength > 510) {
							blockDataLength = 510;
						}

						blockHeaderLength = 10;
						this.dataStore.read(scratch, 0, blockDataLength + blockHeaderLength, (byte) 20);
						blockId = (scratch[3] & 0xFF) + ((scratch[1] & 0xFF) << 16) + ((scratch[2] & 0xFF) << 8) + ((scratch[0] & 0xFF) << 24);
						blockPart = (scratch[5] & 0xFF) + ((scratch[4] & 0xFF) << 8);
						nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
						blockStoreId = scratch[9] & 0xFF;
					} else {
						blockDataLength = length - bytesRead;
						if (blockDataLength > 512) {
							blockDataLength = 512;
						}

						blockHeaderLength = 8;
						this.dataStore.read(scratch, 0, blockDataLength + blockHeaderLength, (byte) 14);
						blockId = (scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8);
						blockPart = (scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8);
						nextSector = (scratch[6] & 0xFF) + ((scratch[4] & 0xFF) << 16) + ((scratch[5] & 0xFF) << 8);
						blockStoreId = scratch[7] & 0xFF;
					}

					if (id != blockId || blockPart != currentPart || blockStoreId != this.storeId * 1331923977) {
						return null;
					}

					if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
						return null;
					}

					for (int index = blockHeaderLength; index < blockDataLength + blockHeaderLength; ++index) {
						data[bytesRead++] = scratch[index];
					}

					sector = nextSector;
					++currentPart;
				}

				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same steps, checks and null results as loadRecord.
	 */
	public byte[] readRecordE(int id) {
		synchronized (this.dataStore) {
			try {
				if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
					return null;
				}

				this.indexStore.seek((long) (6 * id));
				this.indexStore.read(scratch, 0, 6, (byte) 42);
				int length = (scratch[2] & 0xFF) + ((scratch[0] & 0xFF) << 16) + ((scratch[1] & 0xFF) << 8);
				int sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
				if (length < 0 || length > this.limit * 228618775 || sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
					return null;
				}

				byte[] data = new byte[length];
				int bytesRead = 0;
				int currentPart = 0;

				while (bytesRead < length) {
					if (sector == 0) {
						return null;
					}

					this.dataStore.seek((long) sector * 520L);
					int blockDataLength;
					int blockHeaderLength;
					int blockId;
					int blockPart;
					int nextSector;
					int blockStoreId;
					if (id > 65535) {
						blockDataLength = length - bytesRead;
						if (blockDataLength > 510) {
							blockDataLength = 510;
						}

						blockHeaderLength = 10;
						this.dataStore.read(scratch, 0, blockDataLength + blockHeaderLength, (byte) 43);
						blockId = (scratch[3] & 0xFF) + ((scratch[1] & 0xFF) << 16) + ((scratch[2] & 0xFF) << 8) + ((scratch[0] & 0xFF) << 24);
						blockPart = (scratch[5] & 0xFF) + ((scratch[4] & 0xFF) << 8);
						nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
						blockStoreId = scratch[9] & 0xFF;
					} else {
						blockDataLength = length - bytesRead;
						if (blockDataLength > 512) {
							blockDataLength = 512;
						}

						blockHeaderLength = 8;
						this.dataStore.read(scratch, 0, blockDataLength + blockHeaderLength, (byte) -43);
						blockId = (scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8);
						blockPart = (scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8);
						nextSector = (scratch[6] & 0xFF) + ((scratch[4] & 0xFF) << 16) + ((scratch[5] & 0xFF) << 8);
						blockStoreId = scratch[7] & 0xFF;
					}

					if (id != blockId || blockPart != currentPart || blockStoreId != 1331923977 * this.storeId) {
						return null;
					}

					if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
						return null;
					}

					for (int index = blockHeaderLength; index < blockDataLength + blockHeaderLength; ++index) {
						data[bytesRead++] = scratch[index];
					}

					sector = nextSector;
					++currentPart;
				}

				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same size check and two-attempt write as putRecordC, without the ErrorWrap wrapping.
	 */
	public boolean putRecordB(int id, byte[] data, int length) {
		synchronized (this.dataStore) {
			if (length < 0 || length > this.limit * 228618775) {
				throw new IllegalArgumentException("" + 1331923977 * this.storeId + ',' + id + ',' + length);
			} else {
				boolean compressed = this.tryWriteRecord(id, data, length, true, -631714062);
				if (!compressed) {
					compressed = this.tryWriteRecord(id, data, length, false, -631714062);
				}

				return compressed;
			}
		}
	}

	/**
	 * Same size check and two-attempt write as putRecordB.
	 */
	public boolean putRecord(int id, byte[] data, int size) {
		synchronized (this.dataStore) {
			if (size < 0 || size > this.limit * 228618775) {
				throw new IllegalArgumentException("" + 1331923977 * this.storeId + ',' + id + ',' + size);
			} else {
				boolean updated = this.tryWriteRecord(id, data, size, true, -631714062);
				if (!updated) {
					updated = this.tryWriteRecord(id, data, size, false, -631714062);
				}

				return updated;
			}
		}
	}

	/**
	 * Same size check and two-attempt write as putRecordB.
	 */
	public boolean storeRecord(int id, byte[] data, int size) {
		synchronized (this.dataStore) {
			if (size < 0 || size > this.limit * 228618775) {
				throw new IllegalArgumentException("" + 1331923977 * this.storeId + ',' + id + ',' + size);
			} else {
				boolean updated = this.tryWriteRecord(id, data, size, true, -631714062);
				if (!updated) {
					updated = this.tryWriteRecord(id, data, size, false, -631714062);
				}

				return updated;
			}
		}
	}

	/**
	 * Writes size bytes of data as the record for id and returns true on success. With updating
	 * set it overwrites the old chain sector by sector and appends new sectors once that chain
	 * runs out; without it the whole chain goes to the end of the data store. The last parameter
	 * is never read.
	 */
	boolean tryWriteRecord(int id, byte[] data, int size, boolean updating, int ignored) {
		try {
			synchronized (this.dataStore) {
				try {
					int sector;
					if (updating) {
						// In update mode the old first sector is reused, so a missing or
						// out-of-range entry fails at once and leaves the caller to append
						// instead.
						if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
							return false;
						}

						this.indexStore.seek((long) (id * 6));
						this.indexStore.read(scratch, 0, 6, (byte) 0);
						sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
						if (sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
							return false;
						}
					} else {
						// Rounds the data length up to whole sectors to find the first free one: a
						// length of 1040 gives 2, while 1041 gives 3, so a partly written sector
						// is never shared.
						sector = (int) ((this.dataStore.getLength(1507541229) + 519L) / 520L);
						// Sector 0 is kept free, because readers treat a first sector of 0 as no
						// record and a next sector of 0 as the end of a chain.
						if (0 == sector) {
							sector = 1;
						}
					}

					// The index entry is rewritten before the chain, recording the new size and
					// first sector in the same 3+3 byte big-endian layout the readers decode.
					scratch[0] = (byte) (size >> 16);
					scratch[1] = (byte) (size >> 8);
					scratch[2] = (byte) size;
					scratch[3] = (byte) (sector >> 16);
					scratch[4] = (byte) (sector >> 8);
					scratch[5] = (byte) sector;
					this.indexStore.seek((long) (id * 6));
					this.indexStore.writeBytes(scratch, 0, 6, (byte) -43);
					int dataWritten = 0;
					int currentPart = 0;

					// Each pass writes one part into one sector and picks the sector for the next
					// part.
					while (dataWritten < size) {
						int nextSector = 0;
						int requiredLength;
						// While still overwriting, the old header tells where the old chain
						// continues and must prove that this sector belongs to this record, part
						// and store.
						if (updating) {
							this.dataStore.seek((long) sector * 520L);
							int blockId;
							int blockPart;
							int blockStoreId;
							if (id > 65535) {
								try {
									this.dataStore.read(scratch, 0, 10, (byte) 47);
								} catch (EOFException e) {
									return false;
								}

								blockId = ((scratch[2] & 0xFF) << 8) + ((scratch[1] & 0xFF) << 16) + ((scratch[0] & 0xFF) << 24) + (scratch[3] & 0xFF);
								blockPart = ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
								nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
								blockStoreId = scratch[9] & 0xFF;
							} else {
								try {
									this.dataStore.read(scratch, 0, 8, (byte) -56);
								} catch (EOFException e) {
									return false;
								}

								blockId = (scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8);
								blockPart = (scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8);
								nextSector = (scratch[6] & 0xFF) + ((scratch[5] & 0xFF) << 8) + ((scratch[4] & 0xFF) << 16);
								blockStoreId = scratch[7] & 0xFF;
							}

							if (blockId != id || blockPart != currentPart || blockStoreId != this.storeId * 1331923977) {
								return false;
							}

							if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
								return false;
							}
						}

						// Zero here means either append mode or the end of the old chain; from
						// this point updating stays false and every later sector is taken from the
						// end of the file.
						if (nextSector == 0) {
							updating = false;
							nextSector = (int) ((this.dataStore.getLength(1507541229) + 519L) / 520L);
							if (nextSector == 0) {
								++nextSector;
							}

							// Worked example on an empty data store: the current sector is 1 and
							// nothing is written yet, so (0+519)/520 = 0 becomes 1, equal to the
							// current sector, and is bumped to 2; otherwise the next part would
							// overwrite this one.
							if (sector == nextSector) {
								++nextSector;
							}
						}

						if (id > 65535) {
							requiredLength = size - dataWritten;
							// When the rest fits in this sector it is the last part, so its
							// pointer is set to 0 to end the chain and the sector just chosen goes
							// unused.
							if (requiredLength <= 510) {
								nextSector = 0;
							}

							scratch[0] = (byte) (id >> 24);
							scratch[1] = (byte) (id >> 16);
							scratch[2] = (byte) (id >> 8);
							scratch[3] = (byte) id;
							scratch[4] = (byte) (currentPart >> 8);
							scratch[5] = (byte) currentPart;
							scratch[6] = (byte) (nextSector >> 16);
							scratch[7] = (byte) (nextSector >> 8);
							scratch[8] = (byte) nextSector;
							// Only the low byte of the recovered store id fits in the header,
							// which is what readers compare against.
							scratch[9] = (byte) (1331923977 * this.storeId);
							// Seeks again because reading the old header in update mode moved the
							// position past the start of the sector.
							this.dataStore.seek((long) sector * 520L);
							this.dataStore.writeBytes(scratch, 0, 10, (byte) -87);
							if (requiredLength > 510) {
								requiredLength = 510;
							}

							// Data is taken from the caller's array starting at dataWritten, so
							// the array must hold at least size bytes.
							this.dataStore.writeBytes(data, dataWritten, requiredLength, (byte) 32);
							dataWritten += requiredLength;
						} else {
							requiredLength = size - dataWritten;
							if (requiredLength <= 512) {
								nextSector = 0;
							}

							scratch[0] = (byte) (id >> 8);
							scratch[1] = (byte) id;
							scratch[2] = (byte) (currentPart >> 8);
							scratch[3] = (byte) currentPart;
							scratch[4] = (byte) (nextSector >> 16);
							scratch[5] = (byte) (nextSector >> 8);
							scratch[6] = (byte) nextSector;
							scratch[7] = (byte) (this.storeId * 1331923977);
							this.dataStore.seek((long) sector * 520L);
							this.dataStore.writeBytes(scratch, 0, 8, (byte) 110);
							if (requiredLength > 512) {
								requiredLength = 512;
							}

							this.dataStore.writeBytes(data, dataWritten, requiredLength, (byte) -111);
							dataWritten += requiredLength;
						}

						sector = nextSector;
						++currentPart;
					}

					// Also reached for a size of 0, where only the index entry was written.
					return true;
				} catch (IOException e) {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ql.f(" + ')');
		}
	}

	/**
	 * Same steps and results as tryWriteRecord, but runtime exceptions reach the caller unwrapped.
	 */
	boolean writeSectors(int id, byte[] data, int size, boolean updating) {
		synchronized (this.dataStore) {
			try {
				int sector;
				if (updating) {
					if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
						return false;
					}

					this.indexStore.seek((long) (id * 6));
					this.indexStore.read(scratch, 0, 6, (byte) -55);
					sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
					if (sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
						return false;
					}
				} else {
					sector = (int) ((this.dataStore.getLength(1507541229) + 519L) / 520L);
					if (0 == sector) {
						sector = 1;
					}
				}

				scratch[0] = (byte) (size >> 16);
				scratch[1] = (byte) (size >> 8);
				scratch[2] = (byte) size;
				scratch[3] = (byte) (sector >> 16);
				scratch[4] = (byte) (sector >> 8);
				scratch[5] = (byte) sector;
				this.indexStore.seek((long) (id * 6));
				this.indexStore.writeBytes(scratch, 0, 6, (byte) 113);
				int dataWritten = 0;
				int currentPart = 0;

				while (dataWritten < size) {
					int nextSector = 0;
					int requiredLength;
					if (updating) {
						this.dataStore.seek((long) sector * 520L);
						int blockId;
						int blockPart;
						int blockStoreId;
						if (id > 65535) {
							try {
								this.dataStore.read(scratch, 0, 10, (byte) -68);
							} catch (EOFException e) {
								return false;
							}

							blockId = ((scratch[2] & 0xFF) << 8) + ((scratch[1] & 0xFF) << 16) + ((scratch[0] & 0xFF) << 24) + (scratch[3] & 0xFF);
							blockPart = ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
							nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
							blockStoreId = scratch[9] & 0xFF;
						} else {
							try {
								this.dataStore.read(scratch, 0, 8, (byte) -5);
							} catch (EOFException e) {
								return false;
							}

							blockId = (scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8);
							blockPart = (scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8);
							nextSector = (scratch[6] & 0xFF) + ((scratch[5] & 0xFF) << 8) + ((scratch[4] & 0xFF) << 16);
							blockStoreId = scratch[7] & 0xFF;
						}

						if (blockId != id || blockPart != currentPart || blockStoreId != this.storeId * 1331923977) {
							return false;
						}

						if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
							return false;
						}
					}

					if (nextSector == 0) {
						updating = false;
						nextSector = (int) ((this.dataStore.getLength(1507541229) + 519L) / 520L);
						if (nextSector == 0) {
							++nextSector;
						}

						if (sector == nextSector) {
							++nextSector;
						}
					}

					if (id > 65535) {
						requiredLength = size - dataWritten;
						if (requiredLength <= 510) {
							nextSector = 0;
						}

						scratch[0] = (byte) (id >> 24);
						scratch[1] = (byte) (id >> 16);
						scratch[2] = (byte) (id >> 8);
						scratch[3] = (byte) id;
						scratch[4] = (byte) (currentPart >> 8);
						scratch[5] = (byte) currentPart;
						scratch[6] = (byte) (nextSector >> 16);
						scratch[7] = (byte) (nextSector >> 8);
						scratch[8] = (byte) nextSector;
						scratch[9] = (byte) (1331923977 * this.storeId);
						this.dataStore.seek((long) sector * 520L);
						this.dataStore.writeBytes(scratch, 0, 10, (byte) -81);
						if (requiredLength > 510) {
							requiredLength = 510;
						}

						this.dataStore.writeBytes(data, dataWritten, requiredLength, (byte) -16);
						dataWritten += requiredLength;
					} else {
						requiredLength = size - dataWritten;
						if (requiredLength <= 512) {
							nextSector = 0;
						}

						scratch[0] = (byte) (id >> 8);
						scratch[1] = (byte) id;
						scratch[2] = (byte) (currentPart >> 8);
						scratch[3] = (byte) currentPart;
						scratch[4] = (byte) (nextSector >> 16);
						scratch[5] = (byte) (nextSector >> 8);
						scratch[6] = (byte) nextSector;
						scratch[7] = (byte) (this.storeId * 1331923977);
						this.dataStore.seek((long) sector * 520L);
						this.dataStore.writeBytes(scratch, 0, 8, (byte) 66);
						if (requiredLength > 512) {
							requiredLength = 512;
						}

						this.dataStore.writeBytes(data, dataWritten, requiredLength, (byte) -105);
						dataWritten += requiredLength;
					}

					sector = nextSector;
					++currentPart;
				}

				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Same algorithm as tryWriteRecord.
	 */
	boolean writeSectorChain(int id, byte[] data, int size, boolean updating) {
		// Locks the same monitor as every reader, so no read sees the chain while this method is
		// writing it.
		synchronized (this.dataStore) {
			try {
				int sector;
				if (updating) {
					if (this.indexStore.getLength(1507541229) < (long) (6 * id + 6)) {
						return false;
					}

					this.indexStore.seek((long) (id * 6));
					this.indexStore.read(scratch, 0, 6, (byte) -59);
					sector = ((scratch[3] & 0xFF) << 16) + ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
					if (sector <= 0 || (long) sector > this.dataStore.getLength(1507541229) / 520L) {
						return false;
					}
				} else {
					sector = (int) ((this.dataStore.getLength(1507541229) + 519L) / 520L);
					if (0 == sector) {
						sector = 1;
					}
				}

				scratch[0] = (byte) (size >> 16);
				scratch[1] = (byte) (size >> 8);
				scratch[2] = (byte) size;
				scratch[3] = (byte) (sector >> 16);
				scratch[4] = (byte) (sector >> 8);
				scratch[5] = (byte) sector;
				this.indexStore.seek((long) (id * 6));
				this.indexStore.writeBytes(scratch, 0, 6, (byte) -29);
				int dataWritten = 0;
				int currentPart = 0;

				while (dataWritten < size) {
					int nextSector = 0;
					int requiredLength;
					if (updating) {
						this.dataStore.seek((long) sector * 520L);
						int blockId;
						int blockPart;
						int blockStoreId;
						if (id > 65535) {
							try {
								this.dataStore.read(scratch, 0, 10, (byte) -90);
							} catch (EOFException e) {
								return false;
							}

							blockId = ((scratch[2] & 0xFF) << 8) + ((scratch[1] & 0xFF) << 16) + ((scratch[0] & 0xFF) << 24) + (scratch[3] & 0xFF);
							blockPart = ((scratch[4] & 0xFF) << 8) + (scratch[5] & 0xFF);
							nextSector = ((scratch[6] & 0xFF) << 16) + ((scratch[7] & 0xFF) << 8) + (scratch[8] & 0xFF);
							blockStoreId = scratch[9] & 0xFF;
						} else {
							try {
								this.dataStore.read(scratch, 0, 8, (byte) -100);
							} catch (EOFException e) {
								return false;
							}

							blockId = (scratch[1] & 0xFF) + ((scratch[0] & 0xFF) << 8);
							blockPart = (scratch[3] & 0xFF) + ((scratch[2] & 0xFF) << 8);
							nextSector = (scratch[6] & 0xFF) + ((scratch[5] & 0xFF) << 8) + ((scratch[4] & 0xFF) << 16);
							blockStoreId = scratch[7] & 0xFF;
						}

						if (blockId != id || blockPart != currentPart || blockStoreId != this.storeId * 1331923977) {
							return false;
						}

						if (nextSector < 0 || (long) nextSector > this.dataStore.getLength(1507541229) / 520L) {
							return false;
						}
					}

					if (nextSector == 0) {
						updating = false;
						nextSector = (int) ((this.dataStore.getLength(1507541229) + 519L) / 520L);
						if (nextSector == 0) {
							++nextSector;
						}

						if (sector == nextSector) {
							++nextSector;
						}
					}

					if (id > 65535) {
						requiredLength = size - dataWritten;
						if (requiredLength <= 510) {
							nextSector = 0;
						}

						scratch[0] = (byte) (id >> 24);
						scratch[1] = (byte) (id >> 16);
						scratch[2] = (byte) (id >> 8);
						scratch[3] = (byte) id;
						scratch[4] = (byte) (currentPart >> 8);
						scratch[5] = (byte) currentPart;
						scratch[6] = (byte) (nextSector >> 16);
						scratch[7] = (byte) (nextSector >> 8);
						scratch[8] = (byte) nextSector;
						scratch[9] = (byte) (1331923977 * this.storeId);
						this.dataStore.seek((long) sector * 520L);
						this.dataStore.writeBytes(scratch, 0, 10, (byte) 105);
						if (requiredLength > 510) {
							requiredLength = 510;
						}

						this.dataStore.writeBytes(data, dataWritten, requiredLength, (byte) 54);
						dataWritten += requiredLength;
					} else {
						requiredLength = size - dataWritten;
						if (requiredLength <= 512) {
							nextSector = 0;
						}

						scratch[0] = (byte) (id >> 8);
						scratch[1] = (byte) id;
						scratch[2] = (byte) (currentPart >> 8);
						scratch[3] = (byte) currentPart;
						scratch[4] = (byte) (nextSector >> 16);
						scratch[5] = (byte) (nextSector >> 8);
						scratch[6] = (byte) nextSector;
						scratch[7] = (byte) (this.storeId * 1331923977);
						this.dataStore.seek((long) sector * 520L);
						this.dataStore.writeBytes(scratch, 0, 8, (byte) 121);
						if (requiredLength > 512) {
							requiredLength = 512;
						}

						this.dataStore.writeBytes(data, dataWritten, requiredLength, (byte) -22);
						dataWritten += requiredLength;
					}

					sector = nextSector;
					++currentPart;
				}

				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Same text as toString and describeIdB.
	 */
	public String describeIdD() {
		return "" + 1331923977 * this.storeId;
	}

	/**
	 * Pops two longs and adds the current operand to pc when the lower one is greater. The stack
	 * size is kept pre-multiplied, so the subtraction and the index multiplications have to stay
	 * as matching pairs.
	 */
	static final void branchIfGreater(ScriptState frame, int ignored) {
		try {
			// The decrement is in the same stored form as frameCount, so multiplying afterwards
			// gives the index of the lower popped value; the value one above it is the other.
			frame.frameCount -= 1558093686;
			if (frame.timestamps[frame.frameCount * 250944883] > frame.timestamps[250944883 * frame.frameCount + 1]) {
				// The operand at the current position is recovered and added back in stored form,
				// which moves the position only when the comparison holds.
				frame.hashSeed += frame.intBuffer[1667739957 * frame.hashSeed] * -868230883;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ql.bj(" + ')');
		}
	}

	static final void clearActorState(ScriptState frame, int ignored) {
		try {
			// Pops one slot from the object stack in stored form; the product below then indexes
			// the popped entry.
			frame.mark -= -795909107;
			// The popped entry must be a String, otherwise the cast throws and ErrorWrap wraps the
			// failure.
			String name = (String) frame.objectStack[frame.mark * 291343045];
			ActorStateRef actorState = ActorStateRef.lookup(frame, name, -1598118507);
			// Both data references are cleared before the state is passed on, so markFlagged sees
			// it already emptied.
			actorState.primaryData = null;
			actorState.secondaryData = null;
			ClientUtil.markFlagged(actorState, (byte) -20);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ql.aut(" + ')');
		}
	}

	// The shared cache StaticHelpers.resetAll empties under this class's name; chosen: a
	// LinkedCache of 64 entries, as the other caches it empties.
	static final LinkedCache records = new LinkedCache(64);
}
