/*
 * Builds definitions from archive entries: loadById or fetchById returns a cached instance for an
 * id, or reads the entry bytes from group 0 of archiveStore. Those bytes are decoded as opcode
 * records ended by a zero byte, then derived values are computed and the result is stored in
 * modelCache. Each opcode in decodeOp fills a few raw fields, and the derived pass splits two
 * packed ints into byte channels and combines them with scale and target values into offsets and
 * other results. Constructor defaults stand for any field no opcode sets, so decoding must come
 * before the derived pass. Two script handlers at the end replace a stack argument with the result
 * of a lookup held by ClientSettings.networkSender.
 */
package unnamed;

public class ObjectDefinition5 {

	public int offsetY;
	public static final int TYPE_BLOCK = 1;
	public static final int TYPE_WALL = 2;
	/**
	 * Source of encoded definitions; it must be assigned before loadById or fetchById misses the
	 * cache, since both call getEntryData on it directly.
	 */
	static ArchiveCache archiveStore;
	/**
	 * Definitions keyed by id, with capacity 64; a miss is decoded once and put here, including an
	 * id whose entry had no data.
	 */
	static LinkedCache modelCache = new LinkedCache(64);
	/**
	 * Set only by opcode 1, which scales the value it reads by eight.
	 */
	public short boundMinX;
	public short boundMinY;
	public short boundMinZ;
	/**
	 * Packed int from opcode 6; the derived pass splits its four bytes into channelLow,
	 * channelHigh, channelAlt and channelMid2.
	 */
	int rawPackA;
	public int shadowX;
	public int ambientFlagRaw;
	public int opacity;
	public int tintIndex;
	public int lightLevelTarget;
	int lightMaxA;
	public int lightColor;
	public int lightOffsetX;
	public int lightRadius;
	int lightAlpha;
	int lightFalloff;
	/**
	 * Second packed int from opcode 6; its bytes become channelMid, rawChannelB, channelAlt2 and
	 * channelHighMid.
	 */
	int packedB;
	int colorA;
	/**
	 * Set by opcode 18; when its product in the derived pass is non-zero, its four bytes serve as
	 * the targets for offsetA through offsetD.
	 */
	public int moveSpeedRaw;
	public int[] modelIds;
	public int scaleRaw;
	public int channelHigh;
	public int widthRaw;
	public int heightRaw;
	public boolean castShadow;
	public int depthRaw;
	public int offsetA;
	public int[] textureIds;
	public int[] colorIds;
	public int[] altIds;
	public static final int NO_INDEX = -1;
	public int sizeXRaw;
	public int sizeYRaw;
	public int ambientRaw;
	public boolean clipFlag;
	public boolean interactFlag;
	public int rotX;
	public int rotY;
	public boolean solidFlag;
	public boolean hideFlag;
	public int widthScale;
	public int colorB;
	public int packedColorC;
	public int scaleB;
	public int altColor;
	int defaultColor;
	public boolean rotationFlag;
	public boolean passableFlag;
	static final int NO_VALUE = 0;
	public short clipDepth;
	public boolean wallFlag;
	/**
	 * Starts false in the constructor; the derived pass can set it from sizeXRaw and sizeYRaw but
	 * never clears it.
	 */
	public boolean dirtyFlag;
	public int channelLow;
	int channelMid;
	public int packedLow;
	public int scaleX;
	public int colorDelta;
	public int soundId;
	public int channelAlt;
	int channelAlt2;
	public int packedMid;
	public int channelMid2;
	int channelHighMid;
	public int packedHigh;
	public int packedAlt;
	public int offsetX;
	public int scaleY;
	public int offsetB;
	public int offsetC;
	public int offsetD;
	public int heightScale;
	public int sizeZRaw;
	public boolean inverted;
	public int rotZ;
	int rawChannelB;
	int depthScale;

	void decodeOpsUntilEnd(ByteStream buffer) {
		// Reads one opcode byte per pass and stops at a zero byte, so a record with no opcodes is
		// a single zero byte.
		while (true) {
			int count = buffer.readUnsignedByte(-438436456);
			if (0 == count)
				break;
			decodeOp(buffer, count, (byte) -18);
		}
	}

	void decodeOpsUntilEndAlt(ByteStream buffer) {
		// Same loop as decodeOpsUntilEnd; only the flag byte passed to decodeOp differs.
		while (true) {
			int count = buffer.readUnsignedByte(-438436456);
			if (0 == count)
				break;
			decodeOp(buffer, count, (byte) -3);
		}
	}

	// Reads the fields of a single opcode from the buffer.
	void decodeOp(ByteStream buffer, int opcode, byte flag) {
		// Any RuntimeException while reading, such as running past the end of the buffer, is
		// caught below and rethrown through ErrorWrap with this method's label. An opcode not
		// listed here reads no bytes, so the byte after it is taken as the next opcode.
		try {
			// Opcode 1 reads four unsigned shorts, narrows each to short and shifts it left by 3.
			// The compound shift keeps only 16 bits, so 100 becomes 800 but 5000 becomes 40000
			// truncated to -25536.
			if (1 == opcode) {
				boundMinX = (short) buffer.readShortUnsignedF((short) 27177);
				boundMinY = (short) buffer.readShortUnsignedF((short) 4971);
				boundMinZ = (short) buffer.readShortUnsignedF((short) 17599);
				clipDepth = (short) buffer.readShortUnsignedF((short) 4633);
				int shift = 3;
				boundMinX <<= shift;
				boundMinY <<= shift;
				boundMinZ <<= shift;
				clipDepth <<= shift;
			} else if (opcode == 2) {
				// Opcode 2 consumes one byte and discards it, so the next opcode is read from the
				// right position.
				buffer.readUnsignedByte(-438436456);
			} else if (opcode == 3) {
				// Opcode 3 reads two ints into offsetX and offsetY, which the derived pass later
				// reads back when it computes lightOffsetX.
				offsetX = buffer.readIntLE(1377848622) * 1086277091;
				offsetY = buffer.readIntLE(1668110074) * -1378660045;
			} else if (4 == opcode) {
				opacity = buffer.readUnsignedByte(-438436456) * 660049127;
				tintIndex = buffer.readByte(-1321538672) * 2104221141;
			} else if (5 == opcode) {
				// Opcode 5 reads one unsigned short and shifts it left by 14 bits in total, so 2
				// becomes 32768. The result goes into heightRaw, and that stored value then feeds
				// lightColor, so both come from one number; opcode 31 sets them from two separate
				// shorts. The largest short, 65535, shifted by 14 gives 1073725440, which still
				// fits in an int.
				lightColor = (heightRaw = (buffer.readShortUnsignedF((short) 15175) << 12 << 2) * -633306517)
						* 190902023;
			} else if (6 == opcode) {
				// Opcode 6 reads the two packed ints that the derived pass splits into byte
				// channels.
				rawPackA = buffer.readIntLE(1040556999) * 1742834581;
				packedB = buffer.readIntLE(902118280) * -2084068737;
			} else if (7 == opcode) {
				widthRaw = buffer.readShortUnsignedF((short) 14099) * 1146686097;
				scaleRaw = buffer.readShortUnsignedF((short) 27674) * 264285069;
			} else if (8 == opcode) {
				sizeZRaw = buffer.readShortUnsignedF((short) 5696) * 1077366193;
				depthRaw = buffer.readShortUnsignedF((short) 6401) * 760770127;
			} else if (opcode == 9) {
				// Opcodes 9, 10 and 25 each read a count byte (0 to 255), then that many unsigned
				// shorts. A count of zero yields an empty array, and a repeated opcode replaces
				// the earlier array.
				int count = buffer.readUnsignedByte(-438436456);
				modelIds = new int[count];
				for (int index = 0; index < count; index++) {
					modelIds[index] = buffer.readShortUnsignedF((short) 6184);
				}
			} else if (opcode == 10) {
				int count = buffer.readUnsignedByte(-438436456);
				colorIds = new int[count];
				for (int index = 0; index < count; index++) {
					colorIds[index] = buffer.readShortUnsignedF((short) 2659);
				}
			} else if (opcode == 12) {
				sizeXRaw = buffer.readByte(-1321538672) * -1415558431;
			} else if (13 == opcode) {
				sizeYRaw = buffer.readByte(-1321538672) * 1524830645;
			} else if (opcode == 14) {
				ambientRaw = buffer.readShortUnsignedF((short) 8923) * -1004367411;
			} else if (15 == opcode) {
				scaleB = buffer.readShortUnsignedF((short) 29266) * 410503951;
			} else if (opcode == 16) {
				// Only a byte equal to 1 turns the flag on; any other value, including 2, turns it
				// off.
				clipFlag = buffer.readUnsignedByte(-438436456) == 1;
				rotX = buffer.readShortUnsignedF((short) 18735) * -1963076059;
				rotY = buffer.readShortUnsignedF((short) 17030) * 1012196861;
				interactFlag = buffer.readUnsignedByte(-438436456) == 1;
			} else if (opcode == 17) {
				widthScale = buffer.readShortUnsignedF((short) 6413) * 1627168475;
			} else if (18 == opcode) {
				moveSpeedRaw = buffer.readIntLE(-1710047270) * 399364917;
			} else if (19 == opcode) {
				soundId = buffer.readUnsignedByte(-438436456) * 1671533299;
			} else if (opcode == 20) {
				depthScale = buffer.readUnsignedByte(-438436456) * 1626432199;
			} else if (opcode == 21) {
				lightMaxA = buffer.readUnsignedByte(-438436456) * 27647699;
			} else if (opcode == 22) {
				lightLevelTarget = buffer.readIntLE(-44807764) * 1691239845;
			} else if (opcode == 23) {
				lightFalloff = buffer.readUnsignedByte(-438436456) * -971099415;
			} else if (24 == opcode) {
				// Opcodes 24, 26, 32 and 34 clear flags that the constructor sets true, while 30,
				// 33 and 36 set flags that start false; none of them reads a byte.
				solidFlag = false;
			} else if (opcode == 25) {
				int count = buffer.readUnsignedByte(-438436456);
				textureIds = new int[count];
				for (int index = 0; index < count; index++) {
					textureIds[index] = buffer.readShortUnsignedF((short) 27872);
				}
			} else if (26 == opcode) {
				hideFlag = false;
			} else if (opcode == 27) {
				// Same 14-bit shift as opcode 5, applied here to the radius.
				lightRadius = (buffer.readShortUnsignedF((short) 26244) << 12 << 2) * 1342100429;
			} else if (opcode == 28) {
				lightAlpha = buffer.readUnsignedByte(-438436456) * -1669179223;
			} else if (29 == opcode) {
				// A leading zero byte means one signed short serves both altColor and
				// defaultColor. Any other byte means two shorts follow, the first for altColor and
				// the second for defaultColor.
				if (buffer.readUnsignedByte(-438436456) == 0) {
					altColor = defaultColor = buffer.readSignedShortG((byte) -23) * -1947892360;
					altColor *= -806496781;
				} else {
					altColor = buffer.readSignedShortG((byte) -14) * 1526892776;
					defaultColor = buffer.readSignedShortG((byte) -41) * -1947892360;
				}
			} else if (opcode == 30) {
				inverted = true;
			} else if (31 == opcode) {
				lightColor = (buffer.readShortUnsignedF((short) 26866) << 12 << 2) * -1297779219;
				heightRaw = (buffer.readShortUnsignedF((short) 26531) << 12 << 2) * -633306517;
			} else if (opcode == 32) {
				passableFlag = false;
			} else if (opcode == 33) {
				rotationFlag = true;
			} else if (34 == opcode) {
				castShadow = false;
			} else if (opcode == 35) {
				// Same two layouts as opcode 29, except that the non-zero form also reads a byte
				// for ambientFlagRaw.
				if (buffer.readUnsignedByte(-438436456) == 0) {
					colorB = colorA = buffer.readSignedShortG((byte) -119) * -309614456;
					colorB *= -497733637;
				} else {
					colorB = buffer.readSignedShortG((byte) -82) * -1861798568;
					colorA = buffer.readSignedShortG((byte) -79) * -309614456;
					ambientFlagRaw = buffer.readUnsignedByte(-438436456) * 668776043;
				}
			} else if (opcode == 36) {
				wallFlag = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("kx.q(").append(')').toString());
		}
	}

	void updateDerived(byte unused) {
		try {
			// Because dirtyFlag is only ever set here and never cleared, a flag set by an earlier
			// pass stays set.
			if (sizeXRaw * 489847073 > -2 || -110357347 * sizeYRaw > -2) {
				dirtyFlag = true;
			}

			// Bits 16 to 23, 8 to 15, 0 to 7 and 24 to 31 of rawPackA and packedB are extracted in
			// pairs, and each packed field combines the matching channel of the two words. For
			// example, a word 0x11223344 gives 0x22 from the 16-bit shift, 0x33 from the 8-bit
			// shift, 0x44 from the mask alone and 0x11 from the 24-bit shift.
			channelLow = -15470819 * (rawPackA * 893872061 >> 16 & 0xff);
			channelMid = 488687413 * (packedB * 1517428095 >> 16 & 0xff);
			packedLow = -1225820397 * channelMid - -205890181 * channelLow;
			channelHigh = -1579428811 * (893872061 * rawPackA >> 8 & 0xff);
			rawChannelB = 1330909045 * (1517428095 * packedB >> 8 & 0xff);
			packedAlt = -1376634097 * rawChannelB - channelHigh * -1640617777;
			channelAlt = 654108733 * (rawPackA * 893872061 & 0xff);
			channelAlt2 = -1870679309 * (1517428095 * packedB & 0xff);
			packedMid = channelAlt2 * -2119431941 - channelAlt * -554586027;
			channelMid2 = 1578942433 * (893872061 * rawPackA >> 24 & 0xff);
			channelHighMid = 2039911177 * (packedB * 1517428095 >> 24 & 0xff);
			packedHigh = channelHighMid * -1867114387 - -270278283 * channelMid2;
			// This block runs only when moveSpeedRaw gives a non-zero product; otherwise the four
			// offsets and both scales keep whatever values they already had.
			if (1186604829 * moveSpeedRaw != 0) {
				// Each scale is scaleRaw times a per-axis percentage, divided by 100 in integer
				// arithmetic, so small products truncate toward zero. A zero result is replaced by
				// a fixed constant before it is used as a divisor.
				scaleX = -295068423 * (scaleRaw * -1749643451 * (-404308233 * depthScale) / 100);
				scaleY = 1510834235 * (lightMaxA * -1392629413 * (scaleRaw * -1749643451) / 100);
				if (0 == scaleX * -1584110263) {
					scaleX = -295068423;
				}
				// Each offset takes one byte of moveSpeedRaw and subtracts a value formed from the
				// matching channel plus half of its packed field. The difference is shifted left
				// by 8 and divided by a scale: scaleY for offsetD, scaleX for the other three.
				offsetA = 1581513705 * (((1186604829 * moveSpeedRaw >> 16 & 0xff)
						- (channelLow * 511331125 + -1155194097 * packedLow / 2) << 8)
						/ (-1584110263 * scaleX));
				offsetB = ((moveSpeedRaw * 1186604829 >> 8 & 0xff)
						- (1680334365 * channelHigh + 811593043 * packedAlt / 2) << 8) / (scaleX * -1584110263)
						* 89968759;
				offsetC = 1676497137
						* (((1186604829 * moveSpeedRaw & 0xff)
								- (37880769 * packedMid / 2 + 154201877 * channelAlt) << 8)
								/ (scaleX * -1584110263));
				if (scaleY * -190752525 == 0) {
					scaleY = 1510834235;
				}
				offsetD = ((1186604829 * moveSpeedRaw >> 24 & 0xff)
						- (packedHigh * -231721347 / 2 + channelMid2 * 331596833) << 8) / (scaleY * -190752525)
						* -1937439789;
				// After the divisions, each offset moves by 4, with the direction chosen by a sign
				// test on its own just-computed value.
				offsetA += 1581513705 * (offsetA * -1718973351 > 0 ? -4 : 4);
				offsetB += (419563847 * offsetB > 0 ? -4 : 4) * 89968759;
				offsetC += (353869841 * offsetC > 0 ? -4 : 4) * 1676497137;
				offsetD += -1937439789 * (offsetD * 1173834843 > 0 ? -4 : 4);
			}
			// Skipped when lightLevelTarget yields -1 under this product; heightScale follows the
			// same percentage rule as the scales above, with lightFalloff as the percentage.
			if (-1 != lightLevelTarget * 1074731565) {
				heightScale = 546878343 * (-1749643451 * scaleRaw * (lightFalloff * -1914976935) / 100);
				if (heightScale * 121283127 == 0) {
					heightScale = 546878343;
				}
				// lightOffsetX is the target minus a value built from offsetX and half of its
				// combination with offsetY, divided by heightScale.
				lightOffsetX = 1979498927 * ((lightLevelTarget * 1074731565 - ((-689368581 * offsetY
						- offsetX * -1208342581) / 2 + -1208342581 * offsetX)) / (heightScale * 121283127));
			}
			// Same pattern again: shadowX is a percentage of scaleRaw given by lightAlpha. rotZ is
			// the radius minus lightColor plus half of its combination with heightRaw, divided by
			// shadowX.
			if (-1 != lightRadius * -1391832827) {
				shadowX = 396244427 * (1666435993 * lightAlpha * (-1749643451 * scaleRaw) / 100);
				if (-402569245 * shadowX == 0) {
					shadowX = 396244427;
				}
				rotZ = (lightRadius * -1391832827 - (lightColor * 1003696101
						+ (heightRaw * -1721951677 - lightColor * 1003696101) / 2)) / (-402569245 * shadowX)
						* -852998399;
			}
			// These two combine the color pairs from opcodes 35 and 29 and run whether or not
			// those opcodes appeared; if they did not, the constructor's zeros give zero.
			colorDelta = 647863343 * colorA - colorB * -173790627;
			packedColorC = defaultColor * 2135113295 - -1039138507 * altColor;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("kx.t(").append(')').toString());
		}
	}

	void decodeAll(ByteStream buffer, int unused) {
		try {
			while (true) {
				int count = buffer.readUnsignedByte(-438436456);
				if (0 == count)
					break;
				decodeOp(buffer, count, (byte) -61);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("kx.f(").append(')').toString());
		}
	}

	public static ObjectDefinition5 loadById(int id) {
		// A hit returns the shared instance, so every caller gets the same object for an id, and
		// changes made to it are seen by later callers.
		ObjectDefinition5 cached = (ObjectDefinition5) modelCache.pollValue(id);
		if (cached != null) {
			return cached;
		}
		// When the archive has no data for the id, the new instance keeps its constructor defaults
		// but still goes through the derived pass and into the cache, so later lookups for that id
		// skip the archive.
		byte[] data = archiveStore.getEntryData(0, id, 220747979);
		ObjectDefinition5 created = new ObjectDefinition5();
		if (null != data) {
			created.decodeAll(new ByteStream(data), -1118839246);
		}
		// Must come after decoding, because the derived pass reads the fields that decodeAll
		// fills.
		created.updateDerived((byte) 123);
		modelCache.put(created, id);
		return created;
	}

	/**
	 * Same computation as updateDerived but without the ErrorWrap handler, so a RuntimeException
	 * raised here propagates with no label added.
	 */
	void refreshDerived() {
		if (sizeXRaw * 489847073 > -2 || -110357347 * sizeYRaw > -2) {
			dirtyFlag = true;
		}
		channelLow = (rawPackA * 893872061 >> 16 & 0xff) * -15470819;
		channelMid = (packedB * 1517428095 >> 16 & 0xff) * 488687413;
		packedLow = channelMid * -1225820397 - -205890181 * channelLow;
		channelHigh = -1579428811 * (893872061 * rawPackA >> 8 & 0xff);
		rawChannelB = 1330909045 * (1517428095 * packedB >> 8 & 0xff);
		packedAlt = -1376634097 * rawChannelB - channelHigh * -1640617777;
		channelAlt = (rawPackA * 893872061 & 0xff) * 654108733;
		channelAlt2 = -1870679309 * (1517428095 * packedB & 0xff);
		packedMid = channelAlt2 * -2119431941 - channelAlt * -554586027;
		channelMid2 = (893872061 * rawPackA >> 24 & 0xff) * 1578942433;
		channelHighMid = 2039911177 * (packedB * 1517428095 >> 24 & 0xff);
		packedHigh = channelHighMid * -1867114387 - -270278283 * channelMid2;
		if (1186604829 * moveSpeedRaw != 0) {
			scaleX = -295068423 * (scaleRaw * -1749643451 * (-404308233 * depthScale) / 100);
			scaleY = 1510834235 * (lightMaxA * -1392629413 * (scaleRaw * -1749643451) / 100);
			if (0 == scaleX * -1584110263) {
				scaleX = -295068423;
			}
			offsetA = 1581513705 * (((1186604829 * moveSpeedRaw >> 16 & 0xff)
					- (channelLow * 511331125 + -1155194097 * packedLow / 2) << 8)
					/ (-1584110263 * scaleX));
			offsetB = ((moveSpeedRaw * 1186604829 >> 8 & 0xff)
					- (1680334365 * channelHigh + 811593043 * packedAlt / 2) << 8) / (scaleX * -1584110263)
					* 89968759;
			offsetC = 1676497137
					* (((1186604829 * moveSpeedRaw & 0xff)
							- (37880769 * packedMid / 2 + 154201877 * channelAlt) << 8)
							/ (scaleX * -1584110263));
			if (scaleY * -190752525 == 0) {
				scaleY = 1510834235;
			}
			offsetD = ((1186604829 * moveSpeedRaw >> 24 & 0xff)
					- (packedHigh * -231721347 / 2 + channelMid2 * 331596833) << 8) / (scaleY * -190752525)
					* -1937439789;
			offsetA += 1581513705 * (offsetA * -1718973351 > 0 ? -4 : 4);
			offsetB += (419563847 * offsetB > 0 ? -4 : 4) * 89968759;
			offsetC += (353869841 * offsetC > 0 ? -4 : 4) * 1676497137;
			offsetD += -1937439789 * (offsetD * 1173834843 > 0 ? -4 : 4);
		}
		if (-1 != lightLevelTarget * 1074731565) {
			heightScale = 546878343 * (-1749643451 * scaleRaw * (lightFalloff * -1914976935) / 100);
			if (heightScale * 121283127 == 0) {
				heightScale = 546878343;
			}
			lightOffsetX = 1979498927 * ((lightLevelTarget * 1074731565 - ((-689368581 * offsetY
					- offsetX * -1208342581) / 2 + -1208342581 * offsetX)) / (heightScale * 121283127));
		}
		if (-1 != lightRadius * -1391832827) {
			shadowX = 396244427 * (1666435993 * lightAlpha * (-1749643451 * scaleRaw) / 100);
			if (-402569245 * shadowX == 0) {
				shadowX = 396244427;
			}
			rotZ = (lightRadius * -1391832827 - (lightColor * 1003696101
					+ (heightRaw * -1721951677 - lightColor * 1003696101) / 2)) / (-402569245 * shadowX)
					* -852998399;
		}
		colorDelta = 647863343 * colorA - colorB * -173790627;
		packedColorC = defaultColor * 2135113295 - -1039138507 * altColor;
	}

	void decodeOpsLoop(ByteStream buffer) {
		while (true) {
			int count = buffer.readUnsignedByte(-438436456);
			if (0 == count)
				break;
			decodeOp(buffer, count, (byte) -49);
		}
	}

	/**
	 * Same steps as loadById, sharing modelCache and archiveStore, so either method returns an
	 * instance cached by the other.
	 */
	public static ObjectDefinition5 fetchById(int id) {
		ObjectDefinition5 cached = (ObjectDefinition5) modelCache.pollValue(id);
		if (cached != null) {
			return cached;
		}
		byte[] data = archiveStore.getEntryData(0, id, 220747979);
		ObjectDefinition5 created = new ObjectDefinition5();
		if (null != data) {
			created.decodeAll(new ByteStream(data), -673229897);
		}
		created.updateDerived((byte) 103);
		modelCache.put(created, id);
		return created;
	}

	/**
	 * Sets the values that remain for every field no opcode overwrites. Fields not assigned here,
	 * such as rawPackA and moveSpeedRaw, start at zero, while several numeric fields start at
	 * fixed non-zero constants.
	 */
	ObjectDefinition5() {
		try {
			opacity = 0;
			lightLevelTarget = -1691239845;
			lightFalloff = 1674306308;
			lightRadius = -1342100429;
			lightAlpha = 585802244;
			solidFlag = true;
			depthScale = -565537348;
			lightMaxA = -1530197396;
			scaleB = -410503951;
			sizeXRaw = -1463850434;
			sizeYRaw = 1245306006;
			ambientRaw = 0;
			clipFlag = true;
			interactFlag = true;
			rotX = 1963076059;
			rotY = -1012196861;
			soundId = 0;
			hideFlag = true;
			widthScale = -1627168475;
			colorB = 0;
			colorA = 0;
			ambientFlagRaw = 0;
			altColor = 0;
			defaultColor = 0;
			inverted = false;
			passableFlag = true;
			rotationFlag = false;
			castShadow = true;
			wallFlag = false;
			dirtyFlag = false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("kx.<init>(").append(')').toString());
		}
	}

	/**
	 * A third copy of the derived computation, with the same body as refreshDerived.
	 */
	void updateDerivedCache() {
		if (sizeXRaw * 489847073 > -2 || -110357347 * sizeYRaw > -2) {
			dirtyFlag = true;
		}
		channelLow = (rawPackA * 893872061 >> 16 & 0xff) * -15470819;
		channelMid = (packedB * 1517428095 >> 16 & 0xff) * 488687413;
		packedLow = channelMid * -1225820397 - -205890181 * channelLow;
		channelHigh = -1579428811 * (893872061 * rawPackA >> 8 & 0xff);
		rawChannelB = 1330909045 * (1517428095 * packedB >> 8 & 0xff);
		packedAlt = -1376634097 * rawChannelB - channelHigh * -1640617777;
		channelAlt = (rawPackA * 893872061 & 0xff) * 654108733;
		channelAlt2 = -1870679309 * (1517428095 * packedB & 0xff);
		packedMid = channelAlt2 * -2119431941 - channelAlt * -554586027;
		channelMid2 = (893872061 * rawPackA >> 24 & 0xff) * 1578942433;
		channelHighMid = 2039911177 * (packedB * 1517428095 >> 24 & 0xff);
		packedHigh = channelHighMid * -1867114387 - -270278283 * channelMid2;
		if (1186604829 * moveSpeedRaw != 0) {
			scaleX = -295068423 * (scaleRaw * -1749643451 * (-404308233 * depthScale) / 100);
			scaleY = 1510834235 * (lightMaxA * -1392629413 * (scaleRaw * -1749643451) / 100);
			if (0 == scaleX * -1584110263) {
				scaleX = -295068423;
			}
			offsetA = 1581513705 * (((1186604829 * moveSpeedRaw >> 16 & 0xff)
					- (channelLow * 511331125 + -1155194097 * packedLow / 2) << 8)
					/ (-1584110263 * scaleX));
			offsetB = ((moveSpeedRaw * 1186604829 >> 8 & 0xff)
					- (1680334365 * channelHigh + 811593043 * packedAlt / 2) << 8) / (scaleX * -1584110263)
					* 89968759;
			offsetC = 1676497137
					* (((1186604829 * moveSpeedRaw & 0xff)
							- (37880769 * packedMid / 2 + 154201877 * channelAlt) << 8)
							/ (scaleX * -1584110263));
			if (scaleY * -190752525 == 0) {
				scaleY = 1510834235;
			}
			offsetD = ((1186604829 * moveSpeedRaw >> 24 & 0xff)
					- (packedHigh * -231721347 / 2 + channelMid2 * 331596833) << 8) / (scaleY * -190752525)
					* -1937439789;
			offsetA += 1581513705 * (offsetA * -1718973351 > 0 ? -4 : 4);
			offsetB += (419563847 * offsetB > 0 ? -4 : 4) * 89968759;
			offsetC += (353869841 * offsetC > 0 ? -4 : 4) * 1676497137;
			offsetD += -1937439789 * (offsetD * 1173834843 > 0 ? -4 : 4);
		}
		if (-1 != lightLevelTarget * 1074731565) {
			heightScale = 546878343 * (-1749643451 * scaleRaw * (lightFalloff * -1914976935) / 100);
			if (heightScale * 121283127 == 0) {
				heightScale = 546878343;
			}
			lightOffsetX = 1979498927 * ((lightLevelTarget * 1074731565 - ((-689368581 * offsetY
					- offsetX * -1208342581) / 2 + -1208342581 * offsetX)) / (heightScale * 121283127));
		}
		if (-1 != lightRadius * -1391832827) {
			shadowX = 396244427 * (1666435993 * lightAlpha * (-1749643451 * scaleRaw) / 100);
			if (-402569245 * shadowX == 0) {
				shadowX = 396244427;
			}
			rotZ = (lightRadius * -1391832827 - (lightColor * 1003696101
					+ (heightRaw * -1721951677 - lightColor * 1003696101) / 2)) / (-402569245 * shadowX)
					* -852998399;
		}
		colorDelta = 647863343 * colorA - colorB * -173790627;
		packedColorC = defaultColor * 2135113295 - -1039138507 * altColor;
	}

	/**
	 * Empties modelCache, so the next lookup of any id reads and decodes its archive entry again;
	 * flushCacheAll does the same with a different flag byte.
	 */
	public static void flushCache() {
		modelCache.clear((byte) -45);
	}

	public static void flushCacheAll() {
		modelCache.clear((byte) -32);
	}

	/**
	 * Moves stackPointer by one fixed step to read the argument, then by the opposite step,
	 * leaving the pointer where it started. The result of intLookupOption.find is written into the
	 * slot just below it.
	 */
	static final void execIntLookupB(ScriptState frame, byte unused) {
		try {
			int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.intLookupOption.find(value,
					-1697429296);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("kx.atk(").append(')').toString());
		}
	}

	/**
	 * Same as execIntLookupB, but the value is looked up in intLookupOptionAlt.
	 */
	static final void execIntLookupAs(ScriptState frame, int unused) {
		try {
			int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.intLookupOptionAlt
					.find(value, -1594289206);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("kx.aub(").append(')').toString());
		}
	}

}
