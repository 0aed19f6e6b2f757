/*
 * Decodes one definition record and turns it into models and icons. A read loop passes each opcode
 * byte to decodeOpcode, which stores the payload in fields kept multiplied by fixed constants.
 * copyFrom derives a variant that takes geometry from a base record and names, actions and other
 * settings from a template, chosen by a Mode. From the decoded fields, getModel builds a Frame3
 * and caches it per render slot in the loader's smallCache, and renderIcon draws a 36 by 32 icon
 * with optional outline, drop shadow, overlay image and count text. getModelData and buildFor
 * merge up to three or two ModelData3 parts chosen by id, the getters serve paramMap, paramValues
 * and morphIds, and the static helpers at the end format counts, run typed commands, do a script
 * stack step and reorder interface children.
 */
package unnamed;

import java.util.Arrays;

public class ObjectDefinition2 implements Definition {

	/**
	 * Set by opcode 78 from a large smart. The model assembly and readiness methods read it with
	 * -704166801 as the third id of the non-alternate triple, after animIdA and animDy. Like most
	 * int fields here, it holds the decoded value times a fixed constant, so any new write or read
	 * must reuse the factors this code already pairs with the field; mixing factors yields
	 * unrelated numbers.
	 */
	int defaultSoundIdTmp;

	/**
	 * Five ints created by the first of opcodes 150 to 154 and filled with -1, so slots that no
	 * opcode wrote read back as -1. getParamIntAt and getParamIntE return -1 while it is null and
	 * otherwise index it directly, so a key outside 0 to 4 throws. copyFrom in SPECIAL mode shares
	 * the base's array by reference.
	 */
	int[] paramValues;

	public static final int TWO = 2;

	static final int SIX = 6;

	static final int FIVE = 5;

	/**
	 * One table of 256 replacement colours for all instances. getModel and renderIcon index it
	 * with a recolorMask byte masked by 0xff, so every byte value lands in 0 to 255; a mask byte
	 * of -1 selects entry 255. Java starts it as 256 zeros.
	 */
	public static short[] RECOLOR_TABLE = new short[256];

	public int sizeX;

	/**
	 * Low part of the smallCache key used by getModel: its value times -1926679187 is ORed with
	 * the scaled render slot shifted left by 29. Neither decoding nor copyFrom sets it, so whoever
	 * creates the definition must give each record its own value to keep cache entries apart.
	 */
	int cacheIndex;

	public int height;

	int modelId;

	public String name;

	/**
	 * Filled by opcode 132 as a byte count followed by that many unsigned shorts; a count of 0
	 * gives an empty array, not null.
	 */
	public int[] modelIds;

	/**
	 * Second value of each opcode 40 pair, cast to short, so values above 32767 turn negative.
	 * getModel and renderIcon use it as the replacement for textureSrc at the same index wherever
	 * recolorMask has no entry, and the model assembly methods use it as the default colour list
	 * when an override supplies none.
	 */
	short[] recolorSrc;

	/**
	 * Opcode 42 bytes. Where index i exists, getModel and renderIcon recolour textureSrc[i] with
	 * RECOLOR_TABLE[recolorMask[i] & 0xff] instead of recolorSrc[i]; a mask shorter than
	 * textureSrc leaves the later entries on recolorSrc. The model assembly methods do not consult
	 * it.
	 */
	byte[] recolorMask;

	int ambientLevel;

	/**
	 * Second value of each opcode 41 pair; every retexture call swaps textureSrcAlt[i] for
	 * textureDst[i], so the two arrays are indexed together and opcode 41 creates them with equal
	 * length.
	 */
	short[] textureDst;

	/**
	 * Built by opcode 44 from a 16-bit mask: one byte per bit up to the highest set bit, holding
	 * the count of set bits below that position, or -1 for a clear bit.
	 */
	byte[] opcodeMapA;

	byte[] opcodeMapB;

	public boolean hasShadow;

	public int sizeY;

	public int sizeZ;

	public boolean castsShadow;

	public int offsetX;

	public int offsetY;

	public int minimapIconId;

	public int contrastLevel;

	public int rotation;

	public boolean interactive;

	/**
	 * Opcodes 30 to 34 write slots 0 to 4, but decoding never allocates the array, so it has to
	 * exist before such an opcode arrives. copyFrom in OVERLAY and FLOOR modes shares the
	 * template's array.
	 */
	public String[] actionsExtra;

	/**
	 * Opcodes 35 to 39 write slots 0 to 4 into an array that decoding does not allocate. copyFrom
	 * outside BASE mode replaces it with a fresh five-slot array whose slot 4 holds a translated
	 * action string.
	 */
	public String[] actions;

	/**
	 * Six slots created by the first of opcodes 142 to 146 and filled with -1. Those opcodes reach
	 * only slots 0 to 4, so slot 5 keeps -1; getMorphIdAt returns -1 while the array is null.
	 */
	int[] morphIds;

	public int brightness;

	int translateX;

	public int clipValue;

	int hueShift;

	int animIdA;

	public int contrast;

	short[] textureSrc;

	int animIdC;

	/**
	 * Owning cache. It supplies the model index, smallCache, language, lastAccess, buildImage and
	 * loadRecord, so it must be set before getModel, renderIcon, the model assembly methods, or
	 * copyFrom outside BASE mode are called.
	 */
	RecordCache loader;

	public static final int ONE = 1;

	public static final int ZERO = 0;

	int translateXAlt;

	int translateYAlt;

	int translateZAlt;

	public int widthOverride;

	int translateZ;

	/**
	 * Opcode 164. copyFrom in SPECIAL mode uses the template's value as the derived definition's
	 * name. The constructor sets it to the four-letter string "null", not to a null reference.
	 */
	String examineText;

	int animIdB;

	int cullA;

	int cullB;

	/**
	 * Ten target record ids, created together with morphTo by the first of opcodes 100 to 109;
	 * opcode 100+k fills slot k of both arrays. Both arrays are either null or present together,
	 * which the morph loops rely on when they test only morphFrom.
	 */
	int[] morphFrom;

	/**
	 * Thresholds paired with morphFrom. A 0 entry marks an unused slot that the morph loops skip,
	 * so a real threshold must be at least 1; since morphing needs a count above 1, a threshold of
	 * 1 still behaves like 2.
	 */
	int[] morphTo;

	public int mapIconSpriteId;

	public int headIconSpriteId;

	int minimapRotation;

	public int ambientSoundId;

	public int lightLevel;

	public int minimapGroup;

	int shadowDx;

	public int scaleFactor;

	int recolorHueA;

	int recolorHueB;

	public boolean hasSound;

	int shadowAlpha;

	int shadowBeta;

	public int multiLocCount;

	/**
	 * First value of each opcode 41 pair. When it is present, getModel adds build flag 0x8000 and
	 * runs the retexture loop.
	 */
	short[] textureSrcAlt;

	public int renderPriority;

	/**
	 * Created by the first opcode 249 block, sized to nextPowerOfTwo of that block's count, and
	 * reused by later blocks. It holds ObjectHolder nodes for string params and ThreadController
	 * nodes for int params, keyed by a 3-byte id. OVERLAY and FLOOR variants from copyFrom share
	 * it.
	 */
	LruCache paramMap;

	int shadowDy;

	int animDy;

	int resizeX;

	public int resizeY;

	int translateYBase;

	public int soundId;

	public int sizeOverride;

	/**
	 * Appended after every count string the formatCount methods build; openColTag builds the
	 * opening form "<col=" plus hex plus ">".
	 */
	static String CLOSE_COL_TAG = "</col>";

	public static int tmpCounter;

	/**
	 * Reads one record: takes an opcode byte, lets decodeOpcode consume that opcode's payload, and
	 * repeats until it reads opcode 0. Apart from an exception there is no other exit, so each
	 * record in the stream must end with a 0 byte.
	 */
	void readOpcodes(ByteStream src, int dummy) {
		try {
			while (true) {
				int opcode = src.readUnsignedByte(-438436456);
				// Opcode 0 is tested before dispatch because decodeOpcode has no case for it and
				// would read nothing, looping on the same stream.
				if (opcode == 0) {
					return;
				}

				this.decodeOpcode(src, opcode, -487219585);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from the stream or the decode goes to ErrorWrap.wrapException
			// with a fixed label for this method, and what it returns is thrown, so the caller
			// sees the labelled wrapper.
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.w(").append(')').toString());
		}
	}

	void checkedNoop(int dummy) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.p(").append(')').toString());
		}
	}

	/**
	 * Decodes one opcode with the same table and the same storage factors as decodeOpcode, but
	 * without the exception wrapper. The read loops call decodeOpcode, so a change to the record
	 * format has to be made in every decode method to keep them in agreement.
	 */
	void decodeFieldsA(ByteStream src, int opcode) {
		if (1 == opcode) {
			// Large smart read for the model id that getModel and renderIcon load through
			// loader.index with factor 763198245.
			this.modelId = src.readLargeSmart(548969762) * 1144924333;
		} else if (2 == opcode) {
			this.name = src.readString(566534155);
		} else if (4 == opcode) {
			this.sizeX = src.readUnsignedShort((short) 12447) * -374264727;
		} else if (5 == opcode) {
			this.sizeY = src.readUnsignedShort((short) 31437) * -1854777511;
		} else if (6 == opcode) {
			this.sizeZ = src.readUnsignedShort((short) 10905) * -1899897809;
		} else if (7 == opcode) {
			this.offsetX = src.readUnsignedShort((short) 9770) * 1760790705;
			// Offsets come in as unsigned 16-bit values; a read above 32767, checked with the
			// factor 1182646353 that renderIcon uses, gets a fixed adjustment to the stored field.
			if (1182646353 * offsetX > 32767) {
				this.offsetX -= -2001666048;
			}
		} else if (8 == opcode) {
			this.offsetY = src.readUnsignedShort((short) 19643) * -1099043901;
			if (this.offsetY * -1590698773 > 32767) {
				this.offsetY -= -339542016;
			}
		} else if (opcode == 11) {
			this.minimapIconId = 128620101;
		} else if (12 == opcode) {
			this.rotation = src.readInt(906198762) * -1362508977;
		} else if (opcode == 13) {
			this.sizeOverride = src.readUnsignedByte(-438436456) * 1182066801;
		} else if (opcode == 14) {
			this.clipValue = src.readUnsignedByte(-438436456) * -1637045149;
		} else if (opcode == 16) {
			this.interactive = true;
		} else if (18 == opcode) {
			this.contrastLevel = src.readUnsignedShort((short) 22654) * 2137924233;
		} else if (opcode == 23) {
			this.animIdA = src.readLargeSmart(1985587238) * 213777807;
		} else if (opcode == 24) {
			this.animDy = src.readLargeSmart(1416583970) * -1457002069;
		} else if (opcode == 25) {
			this.shadowDx = src.readLargeSmart(2075220822) * -1074862863;
		} else if (26 == opcode) {
			this.animIdC = src.readLargeSmart(1337067759) * 1969056991;
		} else if (27 == opcode) {
			this.lightLevel = src.readUnsignedByte(-438436456) * -1418027067;
		} else if (opcode >= 30 && opcode < 35) {
			this.actionsExtra[opcode - 30] = src.readString(1046865242);
		} else if (opcode >= 35 && opcode < 40) {
			this.actions[opcode - 35] = src.readString(1982797744);
		} else if (40 == opcode) {
			// Opcode 40 payload is a count byte and then pairs of shorts; with a count of 0 both
			// arrays end up empty, which the recolour loops treat like having nothing to do.
			int length = src.readUnsignedByte(-438436456);
			this.textureSrc = new short[length];
			this.recolorSrc = new short[length];

			for (int n = 0; n < length; ++n) {
				this.textureSrc[n] = (short) src.readUnsignedShort((short) 30293);
				this.recolorSrc[n] = (short) src.readUnsignedShort((short) 17818);
			}
		} else if (opcode == 41) {
			int length = src.readUnsignedByte(-438436456);
			this.textureSrcAlt = new short[length];
			this.textureDst = new short[length];

			for (int n = 0; n < length; ++n) {
				this.textureSrcAlt[n] = (short) src.readUnsignedShort((short) 3350);
				this.textureDst[n] = (short) src.readUnsignedShort((short) 13255);
			}
		} else if (opcode == 42) {
			int length = src.readUnsignedByte(-438436456);
			this.recolorMask = new byte[length];

			for (int n = 0; n < length; n++) {
				this.recolorMask[n] = src.readByte(-1321538672);
			}
		} else if (43 == opcode) {
			this.soundId = src.readInt(-1191115084) * -1405621613;
			this.hasSound = true;
		} else if (44 == opcode) {
			int mask = src.readUnsignedShort((short) 24432);
			// Counts the mask's significant bits. A mask of 0 gives a zero-length map; a mask of
			// 0x8000 gives 16 entries.
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapA = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapA[bit] = next;
					++next;
				} else {
					this.opcodeMapA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			int mask = src.readUnsignedShort((short) 5598);
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapB = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapB[bit] = next;
					++next;
				} else {
					this.opcodeMapB[bit] = -1;
				}
			}
		} else if (65 == opcode) {
			this.castsShadow = true;
		} else if (78 == opcode) {
			this.defaultSoundIdTmp = src.readLargeSmart(1626516913) * -1734698353;
		} else if (79 == opcode) {
			this.shadowDy = src.readLargeSmart(1867150540) * 651482021;
		} else if (opcode == 90) {
			this.animIdB = src.readLargeSmart(1203567736) * -849901197;
		} else if (opcode == 91) {
			this.cullA = src.readLargeSmart(1313521731) * 146598483;
		} else if (92 == opcode) {
			this.ambientLevel = src.readLargeSmart(1797743556) * -987862643;
		} else if (opcode == 93) {
			this.cullB = src.readLargeSmart(1436399283) * -560528945;
		} else if (opcode == 94) {
			brightness = src.readUnsignedShort((short) 9592) * 799556687;
		} else if (opcode == 95) {
			contrast = src.readUnsignedShort((short) 32592) * 1748278591;
		} else if (opcode == 96) {
			this.renderPriority = src.readUnsignedByte(-438436456) * 1269871619;
		} else if (opcode == 97) {
			this.mapIconSpriteId = src.readUnsignedShort((short) 9330) * -1171417797;
		} else if (opcode == 98) {
			this.headIconSpriteId = src.readUnsignedShort((short) 30464) * -587254739;
		} else if (opcode >= 100 && opcode < 110) {
			// The morph arrays appear on the first of opcodes 100 to 109, so slots whose opcodes
			// never arrive keep 0 in morphTo and are skipped.
			if (this.morphFrom == null) {
				this.morphFrom = new int[10];
				this.morphTo = new int[10];
			}

			this.morphFrom[opcode - 100] = src.readUnsignedShort((short) 4762);
			this.morphTo[opcode - 100] = src.readUnsignedShort((short) 8134);
		} else if (110 == opcode) {
			this.recolorHueA = src.readUnsignedShort((short) 20445) * 1481485917;
		} else if (opcode == 111) {
			this.recolorHueB = src.readUnsignedShort((short) 15796) * -7031517;
		} else if (opcode == 112) {
			this.hueShift = src.readUnsignedShort((short) 3283) * 1851806833;
		} else if (opcode == 113) {
			this.shadowAlpha = src.readByte(-1321538672) * 1865664611;
		} else if (opcode == 114) {
			this.shadowBeta = src.readByte(-1321538672) * 1883464279;
		} else if (opcode == 115) {
			this.multiLocCount = src.readUnsignedByte(-438436456) * 369425825;
		} else if (opcode == 121) {
			this.minimapRotation = src.readUnsignedShort((short) 13742) * -1374665821;
		} else if (opcode == 122) {
			this.ambientSoundId = src.readUnsignedShort((short) 7484) * 593449803;
		} else if (opcode == 125) {
			this.translateX = (src.readByte(-1321538672) << 2) * -1774579355;
			this.translateYAlt = (src.readByte(-1321538672) << 2) * -856087101;
			this.translateYBase = (src.readByte(-1321538672) << 2) * -679486255;
		} else if (opcode == 126) {
			this.translateXAlt = (src.readByte(-1321538672) << 2) * -2063649539;
			this.translateZAlt = (src.readByte(-1321538672) << 2) * -1614521071;
			this.translateZ = (src.readByte(-1321538672) << 2) * 1057597683;
		} else if (127 == opcode || opcode == 128 || 129 == opcode || 130 == opcode) {
			src.readUnsignedByte(-438436456);
			src.readUnsignedShort((short) 5979);
		} else if (132 == opcode) {
			int length = src.readUnsignedByte(-438436456);
			this.modelIds = new int[length];

			for (int n = 0; n < length; ++n) {
				this.modelIds[n] = src.readUnsignedShort((short) 7430);
			}
		} else if (134 == opcode) {
			this.height = src.readUnsignedByte(-438436456) * 632507043;
		} else if (139 == opcode) {
			this.resizeX = src.readUnsignedShort((short) 29586) * -1121110511;
		} else if (opcode == 140) {
			this.resizeY = src.readUnsignedShort((short) 17917) * -1845980181;
		} else if (opcode >= 142 && opcode < 147) {
			// Array creation is lazy, so a record that never uses opcodes 142 to 146 keeps
			// morphIds null and getMorphIdAt answers -1 for every slot.
			if (null == this.morphIds) {
				this.morphIds = new int[6];
				Arrays.fill(this.morphIds, -1);
			}

			morphIds[opcode - 142] = src.readUnsignedShort((short) 5336);
		} else if (opcode >= 150 && opcode < 155) {
			if (this.paramValues == null) {
				this.paramValues = new int[5];
				Arrays.fill(this.paramValues, -1);
			}

			this.paramValues[opcode - 150] = src.readUnsignedShort((short) 18398);
		} else if (opcode == 156) {
			// no-op
		} else if (opcode == 157) {
			this.hasShadow = true;
		} else if (161 == opcode) {
			this.widthOverride = src.readUnsignedShort((short) 30131) * -692267895;
		} else if (opcode == 162) {
			this.minimapGroup = src.readUnsignedShort((short) 12775) * -753448455;
		} else if (opcode == 163) {
			this.scaleFactor = src.readUnsignedShort((short) 28143) * 1277302665;
		} else if (opcode == 164) {
			this.examineText = src.readString(2126501161);
		} else if (opcode == 165) {
			this.minimapIconId = 257240202;
		} else if (opcode == 249) {
			// A param block may appear more than once. The map is sized only from the first
			// block's count; later blocks add to the same map.
			int paramCount = src.readUnsignedByte(-438436456);

			if (null == this.paramMap) {
				int capacity = MathUtil.nextPowerOfTwo(paramCount, -1348601235);
				this.paramMap = new LruCache(capacity);
			}

			for (int n = 0; n < paramCount; ++n) {
				boolean isString = src.readUnsignedByte(-438436456) == 1;
				int key = src.readMedium((byte) -25);
				LinkedNode2 param;
				if (isString) {
					param = new ObjectHolder(src.readString(1819376564));
				} else {
					param = new ThreadController(src.readInt(1843079174));
				}

				this.paramMap.put(param, key);
			}
		}
	}

	/**
	 * Reads the payload of one opcode into fields; the caller has already consumed the opcode
	 * byte. Most int fields are stored as the read value times a per-field constant, and each
	 * branch reads exactly its payload, so the stream stays aligned for the next opcode byte.
	 */
	void decodeOpcode(ByteStream src, int opcode, int dummy) {
		try {
			// Opcodes 1, 23 to 26, 78 and 90 to 93 read large smarts; the others read fixed-size
			// bytes, shorts, ints or strings.
			if (1 == opcode) {
				this.modelId = src.readLargeSmart(481954362) * 1144924333;
			} else if (2 == opcode) {
				this.name = src.readString(880148219);
			} else if (4 == opcode) {
				// Opcodes 4, 5 and 6 are unsigned shorts. renderIcon uses sizeX as the model's
				// distance scale and sizeY and sizeZ as angle indices, so they are not sizes in
				// the usual sense.
				this.sizeX = src.readUnsignedShort((short) 3060) * -374264727;
			} else if (5 == opcode) {
				this.sizeY = src.readUnsignedShort((short) 10608) * -1854777511;
			} else if (6 == opcode) {
				this.sizeZ = src.readUnsignedShort((short) 2972) * -1899897809;
			} else if (7 == opcode) {
				// Opcodes 7 and 8 are offsets that renderIcon shifts left by 2 when it places the
				// model in the icon.
				this.offsetX = src.readUnsignedShort((short) 29165) * 1760790705;
				// The raw read is unsigned, 0 to 65535; when it is above 32767, checked with the
				// factor renderIcon reads with, the stored value gets a fixed adjustment, so both
				// fields can carry values above and below zero.
				if (1182646353 * offsetX > 32767) {
					this.offsetX -= -2001666048;
				}
			} else if (8 == opcode) {
				this.offsetY = src.readUnsignedShort((short) 4571) * -1099043901;
				if (this.offsetY * -1590698773 > 32767) {
					this.offsetY -= -339542016;
				}
			} else if (opcode == 11) {
				// Opcodes 11 and 165 carry no payload and set minimapIconId to two different fixed
				// stored values. renderIcon reads the field with 671091853 and compares the result
				// with 1 when deciding whether to draw a count of 1.
				this.minimapIconId = 128620101;
			} else if (12 == opcode) {
				// A full 4-byte int. copyFrom in SPECIAL mode divides the template's value by its
				// scale factor (opcode 163).
				this.rotation = src.readInt(2106573720) * -1362508977;
			} else if (opcode == 13) {
				this.sizeOverride = src.readUnsignedByte(-438436456) * 1182066801;
			} else if (opcode == 14) {
				this.clipValue = src.readUnsignedByte(-438436456) * -1637045149;
			} else if (opcode == 16) {
				this.interactive = true;
			} else if (18 == opcode) {
				this.contrastLevel = src.readUnsignedShort((short) 9665) * 2137924233;
			} else if (opcode == 23) {
				// Opcodes 23 and 24 and 78 give the non-alternate triple, and 25, 26 and 79 the
				// alternate triple, that getModelData and the readiness checks use when no
				// override applies; -1 in the first slot means no model.
				this.animIdA = src.readLargeSmart(982821956) * 213777807;
			} else if (opcode == 24) {
				this.animDy = src.readLargeSmart(1111279592) * -1457002069;
			} else if (opcode == 25) {
				this.shadowDx = src.readLargeSmart(1370477542) * -1074862863;
			} else if (26 == opcode) {
				this.animIdC = src.readLargeSmart(1587762311) * 1969056991;
			} else if (27 == opcode) {
				this.lightLevel = src.readUnsignedByte(-438436456) * -1418027067;
			} else if (opcode >= 30 && opcode < 35) {
				// The slot is the opcode minus 30, so opcode 32 writes actionsExtra[2]. The array
				// must already exist.
				this.actionsExtra[opcode - 30] = src.readString(684531204);
			} else if (opcode >= 35 && opcode < 40) {
				// The slot is the opcode minus 35, so opcode 39 writes actions[4].
				this.actions[opcode - 35] = src.readString(1459726417);
			} else if (40 == opcode) {
				// Each pair is a colour to find and its replacement; the count byte limits a
				// record to 255 pairs per opcode, and a repeated opcode replaces both arrays
				// instead of appending.
				int length = src.readUnsignedByte(-438436456);
				this.textureSrc = new short[length];
				this.recolorSrc = new short[length];

				for (int n = 0; n < length; ++n) {
					this.textureSrc[n] = (short) src.readUnsignedShort((short) 23460);
					this.recolorSrc[n] = (short) src.readUnsignedShort((short) 7984);
				}
			} else if (opcode == 41) {
				// Same layout as opcode 40, but feeds retexture; a repeated opcode replaces the
				// earlier pairs.
				int length = src.readUnsignedByte(-438436456);
				this.textureSrcAlt = new short[length];
				this.textureDst = new short[length];

				for (int n = 0; n < length; ++n) {
					this.textureSrcAlt[n] = (short) src.readUnsignedShort((short) 21233);
					this.textureDst[n] = (short) src.readUnsignedShort((short) 23150);
				}
			} else if (opcode == 42) {
				// Mask bytes are signed as read; users mask them with 0xff before indexing
				// RECOLOR_TABLE, so a byte of -128 selects entry 128.
				int length = src.readUnsignedByte(-438436456);
				this.recolorMask = new byte[length];

				for (int n = 0; n < length; n++) {
					this.recolorMask[n] = src.readByte(-1321538672);
				}
			} else if (43 == opcode) {
				// Sets both the sound id and the flag in one step, so hasSound is true exactly
				// when this opcode was seen.
				this.soundId = src.readInt(-697146764) * -1405621613;
				this.hasSound = true;
			} else if (44 == opcode) {
				// each set bit of the mask gets its running index, each unset bit -1
				int mask = src.readUnsignedShort((short) 6583);
				// Worked case: a mask of 11 (binary 1011) gives bits 4, since 11 shifts to 5, 2, 1
				// and then 0, and the map becomes {0, 1, -1, 2}.
				int bits = 0;

				for (int rest = mask; rest > 0; rest >>= 1) {
					++bits;
				}

				// The running index fits in a byte because a 16-bit mask has at most 16 set bits,
				// so values stay within 0 to 15.
				this.opcodeMapA = new byte[bits];
				byte next = 0;

				for (int bit = 0; bit < bits; ++bit) {
					if ((mask & 1 << bit) > 0) {
						this.opcodeMapA[bit] = next;
						++next;
					} else {
						this.opcodeMapA[bit] = -1;
					}
				}
			} else if (45 == opcode) {
				// Same decoding as opcode 44 but stored in opcodeMapB.
				int mask = src.readUnsignedShort((short) 5143);
				int bits = 0;

				for (int rest = mask; rest > 0; rest >>= 1) {
					++bits;
				}

				this.opcodeMapB = new byte[bits];
				byte next = 0;

				for (int bit = 0; bit < bits; ++bit) {
					if ((mask & 1 << bit) > 0) {
						this.opcodeMapB[bit] = next;
						++next;
					} else {
						this.opcodeMapB[bit] = -1;
					}
				}
			} else if (65 == opcode) {
				this.castsShadow = true;
			} else if (78 == opcode) {
				// Third id of the non-alternate triple, read again with -704166801.
				this.defaultSoundIdTmp = src.readLargeSmart(755594995) * -1734698353;
			} else if (79 == opcode) {
				this.shadowDy = src.readLargeSmart(546181532) * 651482021;
			} else if (opcode == 90) {
				// Opcodes 90 and 92 give the non-alternate pair, and 91 and 93 the alternate pair,
				// used by isValidFor, buildFor and the pair-based assembly methods.
				this.animIdB = src.readLargeSmart(903078187) * -849901197;
			} else if (opcode == 91) {
				this.cullA = src.readLargeSmart(975417605) * 146598483;
			} else if (92 == opcode) {
				this.ambientLevel = src.readLargeSmart(845327569) * -987862643;
			} else if (opcode == 93) {
				this.cullB = src.readLargeSmart(590381826) * -560528945;
			} else if (opcode == 94) {
				// Opcodes 94 and 95 are unsigned shorts; renderIcon turns the decoded contrast
				// into a roll angle index by negating it and shifting left by 3.
				brightness = src.readUnsignedShort((short) 8114) * 799556687;
			} else if (opcode == 95) {
				contrast = src.readUnsignedShort((short) 27523) * 1748278591;
			} else if (opcode == 96) {
				this.renderPriority = src.readUnsignedByte(-438436456) * 1269871619;
			} else if (opcode == 97) {
				// Opcodes 97 and 98 feed renderIcon's overlay choice: a headIconSpriteId other
				// than -1 selects the first overlay branch, which loads mapIconSpriteId as its
				// image id.
				this.mapIconSpriteId = src.readUnsignedShort((short) 27641) * -1171417797;
			} else if (opcode == 98) {
				this.headIconSpriteId = src.readUnsignedShort((short) 20987) * -587254739;
			} else if (opcode >= 100 && opcode < 110) {
				// Creates both ten-slot arrays on the first morph opcode; opcode 104 then writes
				// slot 4 of each, the target id first and then its threshold.
				if (this.morphFrom == null) {
					this.morphFrom = new int[10];
					this.morphTo = new int[10];
				}

				this.morphFrom[opcode - 100] = src.readUnsignedShort((short) 30844);
				this.morphTo[opcode - 100] = src.readUnsignedShort((short) 16436);
			} else if (110 == opcode) {
				// Opcodes 110 to 112 are unsigned shorts compared with 128 after reading back; any
				// other value sets a build flag bit and triggers model.scale with all three
				// values.
				this.recolorHueA = src.readUnsignedShort((short) 30715) * 1481485917;
			} else if (opcode == 111) {
				this.recolorHueB = src.readUnsignedShort((short) 3734) * -7031517;
			} else if (opcode == 112) {
				this.hueShift = src.readUnsignedShort((short) 11211) * 1851806833;
			} else if (opcode == 113) {
				// Opcodes 113 and 114 are signed bytes added to base values for createModel: 64
				// and 850 in getModel, 64 and 768 in renderIcon. A byte of -10 turns 64 into 54.
				this.shadowAlpha = src.readByte(-1321538672) * 1865664611;
			} else if (opcode == 114) {
				this.shadowBeta = src.readByte(-1321538672) * 1883464279;
			} else if (opcode == 115) {
				this.multiLocCount = src.readUnsignedByte(-438436456) * 369425825;
			} else if (opcode == 121) {
				this.minimapRotation = src.readUnsignedShort((short) 13555)
						* -1374665821;
			} else if (opcode == 122) {
				this.ambientSoundId = src.readUnsignedShort((short) 5932) * 593449803;
			} else if (opcode == 125) {
				// Three signed bytes, each shifted left by 2: a byte of 5 becomes 20 and -3
				// becomes -12. These are the non-alternate translation that the model assembly
				// methods apply.
				this.translateX = (src.readByte(-1321538672) << 2) * -1774579355;
				this.translateYAlt = (src.readByte(-1321538672) << 2) * -856087101;
				this.translateYBase = (src.readByte(-1321538672) << 2) * -679486255;
			} else if (opcode == 126) {
				// The alternate translation in the same form, used only when the assembly methods
				// are asked for the alternate set.
				this.translateXAlt = (src.readByte(-1321538672) << 2) * -2063649539;
				this.translateZAlt = (src.readByte(-1321538672) << 2) * -1614521071;
				this.translateZ = (src.readByte(-1321538672) << 2) * 1057597683;
			} else if (127 == opcode || opcode == 128 || 129 == opcode || 130 == opcode) {
				// Opcodes 127 to 130 carry a byte and a short that are read and dropped; reading
				// them keeps the next opcode byte aligned.
				src.readUnsignedByte(-438436456);
				src.readUnsignedShort((short) 22029);
			} else if (132 == opcode) {
				// Count byte followed by unsigned shorts; a repeated opcode replaces the array.
				int length = src.readUnsignedByte(-438436456);
				this.modelIds = new int[length];

				for (int n = 0; n < length; ++n) {
					this.modelIds[n] = src.readUnsignedShort((short) 19294);
				}
			} else if (134 == opcode) {
				this.height = src.readUnsignedByte(-438436456) * 632507043;
			} else if (139 == opcode) {
				this.resizeX = src.readUnsignedShort((short) 15027) * -1121110511;
			} else if (opcode == 140) {
				this.resizeY = src.readUnsignedShort((short) 7284) * -1845980181;
			} else if (opcode >= 142 && opcode < 147) {
				// The slot is the opcode minus 142; the array's sixth slot stays -1 because no
				// opcode maps to it.
				if (null == this.morphIds) {
					this.morphIds = new int[6];
					Arrays.fill(this.morphIds, -1);
				}

				morphIds[opcode - 142] = src.readUnsignedShort((short) 7877);
			} else if (opcode >= 150 && opcode < 155) {
				// The slot is the opcode minus 150. A value written here is an unsigned short, 0
				// to 65535, so it never collides with the -1 that marks an empty slot.
				if (this.paramValues == null) {
					this.paramValues = new int[5];
					Arrays.fill(this.paramValues, -1);
				}

				this.paramValues[opcode - 150] = src.readUnsignedShort((short) 32725);
			} else if (opcode == 156) {
				// no-op
			} else if (opcode == 157) {
				this.hasShadow = true;
			} else if (161 == opcode) {
				this.widthOverride = src.readUnsignedShort((short) 15491) * -692267895;
			} else if (opcode == 162) {
				this.minimapGroup = src.readUnsignedShort((short) 6889) * -753448455;
			} else if (opcode == 163) {
				this.scaleFactor = src.readUnsignedShort((short) 27966) * 1277302665;
			} else if (opcode == 164) {
				this.examineText = src.readString(487864393);
			} else if (opcode == 165) {
				// No payload; compare opcode 11.
				this.minimapIconId = 257240202;
			} else if (opcode == 249) {
				// Block layout: count byte, then per entry a type byte, a 3-byte key and either a
				// string or a 4-byte int.
				int paramCount = src.readUnsignedByte(-438436456);

				// Only the first block creates the map; its capacity comes from that block's
				// count, for example 5 entries give 8.
				if (null == this.paramMap) {
					int capacity = MathUtil.nextPowerOfTwo(paramCount, -2116683886);
					this.paramMap = new LruCache(capacity);
				}

				for (int n = 0; n < paramCount; ++n) {
					// A type byte of 1 means a string value; any other value means a 4-byte int.
					boolean isString = src.readUnsignedByte(-438436456) == 1;
					int key = src.readMedium((byte) -13);
					LinkedNode2 param;
					if (isString) {
						param = new ObjectHolder(src
								.readString(679959609));
					} else {
						param = new ThreadController(
								src.readInt(-926947434));
					}

					// Entries are stored by key, so a key repeated within or across blocks leaves
					// the later value to whatever put does with an existing key.
					this.paramMap.put(param,
							key);
				}
			}
			// An opcode with no branch falls through to here having consumed no bytes.
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.f(").append(')').toString());
		}
	}

	/**
	 * Fills this definition from base and template. modelId, the three angle and scale fields,
	 * contrast and the offsets always come from base, and the colour and texture arrays come from
	 * base in BASE mode and from template otherwise. The mode then decides the rest. Arrays are
	 * assigned by reference, so the derived definition shares them with its sources and a change
	 * to one shows in the other.
	 */
	void copyFrom(Mode mode, ObjectDefinition2 base, ObjectDefinition2 template, Localization lastAction, byte dummy) {
		try {
			this.modelId = base.modelId * 1;
			this.sizeX = 1 * base.sizeX;
			this.sizeY = 1 * base.sizeY;
			this.sizeZ = base.sizeZ * 1;
			this.contrast = 1 * base.contrast;
			this.offsetX = 1 * base.offsetX;
			this.offsetY = 1 * base.offsetY;
			// Only BASE keeps base's recolour and retexture arrays; every other mode paints base's
			// model with the template's colours.
			ObjectDefinition2 colorSource = mode == Mode.BASE ? base : template;
			this.textureSrc = colorSource.textureSrc;
			this.recolorSrc = colorSource.recolorSrc;
			this.recolorMask = colorSource.recolorMask;
			this.textureSrcAlt = colorSource.textureSrcAlt;
			this.textureDst = colorSource.textureDst;
			this.name = template.name;
			this.interactive = template.interactive;
			// BASE takes the template's rotation, sets the fixed minimapIconId and returns before
			// lastAction is read, which is why BASE callers pass null.
			if (mode == Mode.BASE) {
				this.rotation = template.rotation * 1;
				this.minimapIconId = 128620101;
				return;
			}
			// SPECIAL needs the template's decoded scale factor (opcode 163) to be nonzero; a zero
			// makes the integer division throw ArithmeticException, which the catch wraps.
			if (Mode.SPECIAL == mode) {
				this.name = template.examineText;
				// The integer division truncates before Math.floor sees the value: a decoded
				// rotation of 1000 with a scale factor of 3 gives 333, and -1000 gives -333.
				this.rotation = (int) Math.floor(template.rotation * 528053167 / (template.scaleFactor * 219647673))
						* -1362508977;
				this.minimapIconId = 128620101;
				this.castsShadow = template.castsShadow;
				this.brightness = 1 * base.brightness;
				this.morphIds = base.morphIds;
				this.paramValues = base.paramValues;
				// Only slots 0 and 4 are set; slots 1 to 3 stay null, so menus built from this
				// array must skip null entries.
				this.actions = new String[5];
				// Both translations use loader.language, so loader must be set on this object, not
				// only on base or template.
				this.actions[0] = Localization.primaryAction.translate(loader.language, 578776644);
				this.actions[4] = lastAction.translate(loader.language, 578776644);
				return;
			}
			// OVERLAY and FLOOR arrive here: rotation is cleared, and most rendering and
			// model-selection settings, actionsExtra and paramMap, are taken from the template.
			this.rotation = 0;
			this.minimapIconId = template.minimapIconId * 1;
			this.sizeOverride = template.sizeOverride * 1;
			this.clipValue = template.clipValue * 1;
			this.lightLevel = 1 * template.lightLevel;
			this.animIdA = 1 * template.animIdA;
			this.animDy = 1 * template.animDy;
			this.defaultSoundIdTmp = template.defaultSoundIdTmp * 1;
			this.shadowDx = 1 * template.shadowDx;
			this.animIdC = template.animIdC * 1;
			this.shadowDy = template.shadowDy * 1;
			this.translateX = 1 * template.translateX;
			this.translateXAlt = 1 * template.translateXAlt;
			this.translateYAlt = 1 * template.translateYAlt;
			this.translateZAlt = 1 * template.translateZAlt;
			this.translateYBase = template.translateYBase * 1;
			this.translateZ = 1 * template.translateZ;
			this.animIdB = 1 * template.animIdB;
			this.ambientLevel = template.ambientLevel * 1;
			this.cullA = template.cullA * 1;
			this.cullB = template.cullB * 1;
			this.brightness = 1 * template.brightness;
			this.multiLocCount = 1 * template.multiLocCount;
			this.actionsExtra = template.actionsExtra;
			this.paramMap = template.paramMap;
			this.actions = new String[5];
			// The first four template actions are copied by index, so a non-null template array
			// needs at least four slots; a null one leaves slots 0 to 3 null.
			if (null != template.actions) {
				for (int n = 0; n < 4; ++n) {
					this.actions[n] = template.actions[n];
				}
			}

			// lastAction must be non-null here; the overlay and floor wrappers pass fixed
			// Localization values.
			this.actions[4] = lastAction.translate(loader.language, 578776644);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.q(").append(')').toString());
		}
	}

	/**
	 * BASE derivation; lastAction may be null because the BASE branch returns before using it.
	 */
	void copyPlain(ObjectDefinition2 base, ObjectDefinition2 template, int dummy) {
		try {
			copyFrom(Mode.BASE, base, template, null, (byte) 56);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.t(").append(')').toString());
		}
	}

	/**
	 * OVERLAY derivation that puts Localization.overlayAction in action slot 4.
	 */
	void copyWithOverlay(ObjectDefinition2 base, ObjectDefinition2 template, byte dummy) {
		try {
			copyFrom(Mode.OVERLAY, base, template, Localization.overlayAction, (byte) -19);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.g(").append(')').toString());
		}
	}

	/**
	 * FLOOR derivation that puts Localization.floorAction in action slot 4; the field copying
	 * matches OVERLAY.
	 */
	void copyWithFloor(ObjectDefinition2 base, ObjectDefinition2 template, int dummy) {
		try {
			copyFrom(Mode.FLOOR, base, template, Localization.floorAction, (byte) -22);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.o(").append(')').toString());
		}
	}

	/**
	 * SPECIAL derivation: name from the template's examineText, action slots 0 and 4 from
	 * Localization, and morphIds and paramValues from base.
	 */
	void copyWithSpecial(ObjectDefinition2 base, ObjectDefinition2 template, int dummy) {
		try {
			copyFrom(Mode.SPECIAL, base, template, Localization.specialAction, (byte) 95);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.z(").append(')').toString());
		}
	}

	/**
	 * Returns the Frame3 to draw. A morph threshold may hand the call to another record. Otherwise
	 * the cached model for this definition and render slot is reused if its flags fit, or rebuilt
	 * from ModelData3 with recolours, retextures and tile variants and then cached. Animation and
	 * yaw are applied to a copy, and the returned model ends with flagsIn set. Returns null when
	 * the model data cannot be loaded.
	 */
	public final Frame3 getModel(RenderContext renderContext, int flagsIn, int morphType, LocModel2 texturesIn, AnimationPlayer action, int x, int y, int z, int yaw, byte dummy) {
		try {
			// Morphing only happens for morphType above 1, and the redirected call passes 1, so a
			// morph target never morphs again. With morphTo {0, 5, 10, 0, ...} and morphType 7,
			// slot 1 matches (7 >= 5) and slot 2 does not (7 < 10), giving morphFrom[1].
			if (morphFrom != null && morphType > 1) {
				int morphId = -1;

				for (int morphLoop = 0; morphLoop < 10; ++morphLoop) {
					// The loop never breaks: when several slots pass, the highest-numbered one
					// wins, so thresholds need to rise with the slot number for the largest
					// reached threshold to decide.
					if (morphType >= this.morphTo[morphLoop] && 0 != this.morphTo[morphLoop]) {
						morphId = this.morphFrom[morphLoop];
					}
				}

				if (morphId != -1) {
					return this.loader.loadRecord(morphId, -714722650)
							.getModel(renderContext, flagsIn, 1, texturesIn, action, x, y, z, yaw, (byte) 27);
				}
			}

			int drawFlags = flagsIn;
			if (action != null) {
				// The animation's mask bits are ORed into the flags used for the cache check and
				// the rebuild; the caller's own flagsIn stay separate and are put back on the
				// result at the end.
				drawFlags |= action.getPartMask(-1244005786);
			}

			Frame3 model;
			// Key: scaled cacheIndex ORed with the scaled slot id shifted left by 29, so scaled
			// cacheIndex values must stay below 2 to the 29th to keep keys from different slots
			// apart. Only the poll and the later put hold the cache lock; the build between them
			// runs without it.
			synchronized (loader.smallCache) {
				model = (Frame3) loader.smallCache
						.pollValue(this.cacheIndex * -1926679187 | -1669829499 * renderContext.slotId << 29);
			}

			// A rebuild happens when nothing is cached or when compareFlags returns nonzero for
			// the cached model's flags against drawFlags.
			if (model == null || renderContext.compareFlags(model.getFlags(), drawFlags) != 0) {
				if (model != null) {
					// On a rebuild caused by a flag mismatch, the new model is built for drawFlags
					// merged with the old model's flags, so it can also serve whatever the cached
					// one did.
					drawFlags = renderContext.mergeFlags(drawFlags, model.getFlags());
				}

				// buildFlags add bits from this definition: 0x8000 for retexture pairs, 0x4000 for
				// recolour pairs or tile variants, and 1, 2 and 4 for each hue value from opcodes
				// 110 to 112 that is not 128. They go only to createModel; drawFlags, without
				// them, is what the model stores.
				int buildFlags = drawFlags;
				if (this.textureSrcAlt != null) {
					buildFlags |= 0x8000;
				}

				if (this.textureSrc != null || texturesIn != null) {
					buildFlags |= 0x4000;
				}

				if (128 != this.recolorHueA * -1189308939) {
					buildFlags |= 1;
				}

				if (128 != this.recolorHueB * 531702411) {
					buildFlags |= 2;
				}

				if (128 != this.hueShift * 1931013265) {
					buildFlags |= 4;
				}

				// When loader.index cannot supply the data, null is returned and nothing is
				// cached, so the next call polls, misses and tries to load again.
				ModelData3 data = ModelData3.load(this.loader.index, this.modelId * 763198245, 0);
				if (data == null) {
					return null;
				}

				// Data with a format version below 13 is rescaled by 2 before use; renderIcon and
				// the model assembly methods apply the same rule.
				if (data.formatVersion < 13) {
					data.rescale(2);
				}

				// Lighting inputs: the loader's lastAccess value read with 1458306857, 64 plus the
				// opcode 113 byte and 850 plus the opcode 114 byte; with bytes -10 and 20 these
				// are 54 and 870.
				model = renderContext.createModel(data, buildFlags, loader.lastAccess * 1458306857,
						64 + shadowAlpha * -1608189621, 850 + shadowBeta * -1830072573);
				// scale runs only when at least one hue value differs from 128, matching the flag
				// bits set above; all three values are passed even if only one differs.
				if (128 != this.recolorHueA * -1189308939 || 128 != this.recolorHueB * 531702411
						|| 128 != this.hueShift * 1931013265) {
					model.scale(-1189308939 * this.recolorHueA,
							531702411 * this.recolorHueB, this.hueShift * 1931013265);
				}

				int i;
				if (this.textureSrc != null) {
					for (i = 0; i < this.textureSrc.length; ++i) {
						// A recolorMask entry at the same index takes precedence over recolorSrc
						// and selects its colour from RECOLOR_TABLE.
						if (null != this.recolorMask && i < this.recolorMask.length) {
							model.recolor(this.textureSrc[i], RECOLOR_TABLE[(this.recolorMask[i]
									& 0xff)]);
						} else {
							model.recolor(this.textureSrc[i], this.recolorSrc[i]);
						}
					}
				}

				if (this.textureSrcAlt != null) {
					for (i = 0; i < this.textureSrcAlt.length; ++i) {
						// Each textureSrcAlt entry is replaced with the textureDst entry at the
						// same index.
						model.retexture(this.textureSrcAlt[i], this.textureDst[i]);
					}
				}

				// Tile variants recolour ten palette groups. For group i, each palette colour is
				// replaced with heightMap[i][part][variant]; a variant index past the end of that
				// list leaves the colour unchanged instead of throwing.
				if (texturesIn != null) {
					for (i = 0; i < 10; ++i) {
						for (int part = 0; part < ObjectConfig.colorPalettes[i].length; ++part) {
							if (texturesIn.variants[i] < ViewportManager.heightMap[i][part].length) {
								model.recolor(ObjectConfig.colorPalettes[i][part],
										ViewportManager.heightMap[i][part][texturesIn.variants[i]]);
							}
						}
					}
				}

				// drawFlags are stored before caching so the next compareFlags sees what this
				// model was built for.
				model.setFlags(drawFlags);
				synchronized (loader.smallCache) {
					loader.smallCache.put(model,
							-1926679187 * this.cacheIndex | renderContext.slotId * -1669829499 << 29);
				}
			}

			if (action != null || yaw != 0) {
				// The animation and the tint work on what model.copy returns, not on the instance
				// just cached, so a later cache hit does not start out animated or tinted.
				model = model.copy((byte) 1, drawFlags, true);
				if (action != null) {
					action.draw(model, 0, -1035782415);
				}

				if (0 != yaw) {
					// The tint runs only for a nonzero yaw, with x, y and z passed through
					// unchanged.
					model.tint(x, y, z, yaw);
				}
			}

			// With no action and zero yaw no copy was made, so this call also sets flagsIn on the
			// cached instance that the next lookup compares with.
			model.setFlags(flagsIn);
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.m(").append(')').toString());
		}
	}

	/**
	 * Returns the record chosen by the morph table for count, loaded through loader.loadRecord, or
	 * this when count is 1 or less, there is no morph table, or no nonzero threshold is reached.
	 * With morphTo {3, 8, 0, ...}, count 10 selects slot 1 and count 2 returns this.
	 */
	public ObjectDefinition2 getMorphed(int count, int dummy) {
		try {
			if (morphFrom != null && count > 1) {
				int morphId = -1;

				for (int n = 0; n < 10; ++n) {
					// Zero thresholds mark unused slots; as in getModel the last matching slot
					// wins.
					if (count >= this.morphTo[n] && 0 != this.morphTo[n]) {
						morphId = this.morphFrom[n];
					}
				}

				if (-1 != morphId) {
					return this.loader.loadRecord(morphId, -324094471);
				}
			}

			return this;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.k(").append(')').toString());
		}
	}

	void copyOverlayA(ObjectDefinition2 base, ObjectDefinition2 template) {
		// Despite its name this derivation uses SPECIAL mode with Localization.specialAction,
		// exactly like copyWithSpecial.
		copyFrom(Mode.SPECIAL, base, template, Localization.specialAction, (byte) -9);
	}

	/** Outlines the 36x32 icon: empty pixels next to a filled one take the given colour. */
	int[] expandMask(int[] pixels, int outlineColor, byte dummy) {
		try {
			final int width = 36;
			final int height = 32;
			final int bufferSize = width * height;
			// The result goes into a new array while neighbours are tested in the input, so
			// outline pixels added in this pass do not spread further within it. renderIcon calls
			// it twice for outline level 2, which widens the border to two pixels.
			int[] result = new int[bufferSize];
			int index = 0;

			for (int row = 0; row < height; ++row) {
				for (int col = 0; col < width; ++col) {
					int pixel = pixels[index];
					// Only empty pixels change, and a pixel takes the colour if any of its four
					// side neighbours is filled; a lone filled pixel at row 5, column 5 colours
					// the four pixels beside and above and below it but none of the diagonals.
					if (pixel == 0) {
						// Each side has its own bounds test: without col > 0, index - 1 at column
						// 0 would read the previous row's last pixel, and the row tests keep index
						// ± 36 inside the 1152-entry buffer.
						if (col > 0 && 0 != pixels[index - 1]) {
							pixel = outlineColor;
						} else if (row > 0 && pixels[index - width] != 0) {
							pixel = outlineColor;
						} else if (col < width - 1 && 0 != pixels[index + 1]) {
							pixel = outlineColor;
						} else if (row < height - 1 && pixels[index + width] != 0) {
							pixel = outlineColor;
						}
					}

					result[index++] = pixel;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.j(").append(')').toString());
		}
	}

	/** Drops a shadow: empty pixels whose upper-left neighbour is filled take the given colour. */
	void spreadMask(int[] pixels, int shadowColor, int dummy) {
		try {
			// Works in place from the bottom-right corner towards the top-left, testing the pixel
			// up and to the left. That source has not been visited yet, so shading set in this
			// pass never feeds another and the shadow stays one pixel deep; row 0 and column 0 are
			// never shaded.
			for (int row = 31; row > 0; --row) {
				int rowStart = row * 36;

				for (int col = 35; col > 0; --col) {
					// Worked case: a filled pixel at row 3, column 4 shades row 4, column 5 if
					// that pixel is empty, and nothing further down the diagonal.
					if (0 == pixels[rowStart + col] && pixels[col + rowStart - 1 - 36] != 0) {
						pixels[col + rowStart] = shadowColor;
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.x(").append(')').toString());
		}
	}

	/**
	 * Reports whether every model in the chosen triple is loaded in loader.index. The override's
	 * arrays win when present and need at least three entries; otherwise the opcode 23, 24 and 78
	 * ids (or 25, 26 and 79 for the alternate set) are used.
	 */
	public final boolean isValidForAlt(boolean alternate, ModelData6 override, int dummy) {
		try {
			int animationIdRaw;
			int animationIdGen;
			int animationIdAlt;
			if (alternate) {
				if (null != override && override.altModelIds != null) {
					animationIdRaw = override.altModelIds[0];
					animationIdGen = override.altModelIds[1];
					animationIdAlt = override.altModelIds[2];
				} else {
					animationIdRaw = this.shadowDx * 249531409;
					animationIdGen = -959885537 * this.animIdC;
					animationIdAlt = this.shadowDy * -103687123;
				}
			} else if (null != override && override.modelIds != null) {
				animationIdRaw = override.modelIds[0];
				animationIdGen = override.modelIds[1];
				animationIdAlt = override.modelIds[2];
			} else {
				animationIdRaw = -1132035729 * this.animIdA;
				animationIdGen = 1664338179 * this.animDy;
				animationIdAlt = this.defaultSoundIdTmp * -704166801;
			}

			// A first id of -1 means there is no model to wait for, so it counts as ready even if
			// the other ids are set.
			if (animationIdRaw == -1) {
				return true;
			}
			// Every id is checked with no early exit, so the index sees a check for each missing
			// part; -1 in the second or third place skips that one check.
			boolean ready = true;
			if (!this.loader.index.isLoaded(animationIdRaw, 0, -764308475)) {
				ready = false;
			}

			if (-1 != animationIdGen && !this.loader.index.isLoaded(animationIdGen, 0, -35474370)) {
				ready = false;
			}

			if (-1 != animationIdAlt && !this.loader.index.isLoaded(animationIdAlt, 0, -1404704283)) {
				ready = false;
			}

			return ready;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.i(").append(')').toString());
		}
	}

	void copyBase(ObjectDefinition2 base, ObjectDefinition2 template) {
		copyFrom(Mode.BASE, base, template, null, (byte) -45);
	}

	/**
	 * Readiness check for the two-id set: opcodes 90 and 92, or 91 and 93 when alternate, unless
	 * the override supplies pairIds or altPairIds with at least two entries. A first id of -1
	 * counts as ready.
	 */
	public final boolean isValidFor(boolean alternate, ModelData6 override, byte dummy) {
		try {
			int animationIdRaw;
			int animationIdAlt;
			if (alternate) {
				if (null != override && null != override.altPairIds) {
					animationIdRaw = override.altPairIds[0];
					animationIdAlt = override.altPairIds[1];
				} else {
					animationIdRaw = this.cullA * -559224357;
					animationIdAlt = -59742929 * this.cullB;
				}
			} else if (override != null && override.pairIds != null) {
				animationIdRaw = override.pairIds[0];
				animationIdAlt = override.pairIds[1];
			} else {
				animationIdRaw = -130759749 * this.animIdB;
				animationIdAlt = 1056178501 * this.ambientLevel;
			}

			if (-1 == animationIdRaw) {
				return true;
			}
			boolean ready = true;
			if (!this.loader.index.isLoaded(animationIdRaw, 0,
					-1541552717)) {
				ready = false;
			}

			if (animationIdAlt != -1 && !this.loader.index.isLoaded(animationIdAlt, 0,
					1753526816)) {
				ready = false;
			}

			return ready;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.c(").append(')').toString());
		}
	}

	/**
	 * Assembles ModelData3 from the chosen triple of ids: it loads the first part, merges in the
	 * second and third, applies the translation for the chosen set, and recolours and retextures
	 * with override arrays where present. Returns null when the first id is -1 or its data cannot
	 * be loaded.
	 */
	public final ModelData3 getModelData(boolean alternate, ModelData6 override, int dummy) {
		try {
			int animationIdRaw;
			int animationIdGen;
			int animationIdAlt;
			if (alternate) {
				if (override != null && null != override.altModelIds) {
					animationIdRaw = override.altModelIds[0];
					animationIdGen = override.altModelIds[1];
					animationIdAlt = override.altModelIds[2];
				} else {
					animationIdRaw = shadowDx * 249531409;
					animationIdGen = -959885537 * this.animIdC;
					animationIdAlt = shadowDy * -103687123;
				}
			} else if (null != override && null != override.modelIds) {
				animationIdRaw = override.modelIds[0];
				animationIdGen = override.modelIds[1];
				animationIdAlt = override.modelIds[2];
			} else {
				animationIdRaw = -1132035729 * this.animIdA;
				animationIdGen = animDy * 1664338179;
				animationIdAlt = -704166801 * this.defaultSoundIdTmp;
			}

			if (-1 == animationIdRaw) {
				return null;
			}
			ModelData3 casted = ModelData3.load(loader.index, animationIdRaw, 0);
			if (null == casted) {
				return null;
			}
			if (casted.formatVersion < 13) {
				casted.rescale(2);
			}

			// Parts merge only as a chain: the third id is looked at only when the second is not
			// -1, so a triple like {7, -1, 9} yields just part 7.
			if (animationIdGen != -1) {
				ModelData3 second = ModelData3.load(this.loader.index, animationIdGen, 0);
				if (second.formatVersion < 13) {
					second.rescale(2);
				}

				if (animationIdAlt != -1) {
					ModelData3 third = ModelData3.load(loader.index, animationIdAlt, 0);
					if (third.formatVersion < 13) {
						third.rescale(2);
					}

					ModelData3[] parts = {casted, second, third};
					casted = new ModelData3(parts, 3);
				} else {
					ModelData3[] parts = {casted, second};
					casted = new ModelData3(parts, 2);
				}
			}

			// Opcode 125's offsets apply only to the non-alternate set and opcode 126's only to
			// the alternate set. Each is a multiple of 4, and the translate call is skipped when
			// all three are 0.
			if (!alternate && (translateX * 5159021 != 0 || -1769409813 * translateYAlt != 0 || -690357199 * translateYBase != 0)) {
				casted.translate(5159021 * translateX, translateYAlt * -1769409813,
						translateYBase * -690357199);
			}

			if (alternate
					&& (0 != -1331591083 * translateXAlt || 670708721 * translateZAlt != 0 || 0 != translateZ
							* 1353035835)) {
				casted.translate(-1331591083 * translateXAlt, translateZAlt * 670708721, translateZ * 1353035835);
			}

			if (this.textureSrc != null) {
				short[] colors;
				// Override colours replace recolorSrc but are indexed by textureSrc, so an
				// override array needs at least textureSrc.length entries. recolorMask plays no
				// part here, unlike in getModel.
				if (null != override && null != override.recolorOverrides) {
					colors = override.recolorOverrides;
				} else {
					colors = this.recolorSrc;
				}

				for (int n = 0; n < this.textureSrc.length; ++n) {
					casted.recolor(this.textureSrc[n], colors[n]);
				}
			}

			if (null != this.textureSrcAlt) {
				short[] textures;
				// Override textures replace textureDst in the same way, indexed by textureSrcAlt.
				if (override != null && override.textureOverrides != null) {
					textures = override.textureOverrides;
				} else {
					textures = this.textureDst;
				}

				for (int n = 0; n < this.textureSrcAlt.length; ++n) {
					casted.retexture(this.textureSrcAlt[n], textures[n]);
				}
			}

			return casted;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.v(").append(')').toString());
		}
	}

	ObjectDefinition2() {
		try {
			// Starting values, most stored already multiplied by their field's constant; fields
			// left out keep Java defaults, so the arrays, paramMap, loader and cacheIndex start as
			// null or 0.
			brightness = -799556687;
			// name starts as the literal text "null", so callers that test for a missing name
			// compare against that string rather than a null reference.
			name = "null";
			sizeX = -1205144496;
			sizeY = 0;
			sizeZ = 0;
			contrast = 0;
			offsetX = 0;
			offsetY = 0;
			minimapIconId = 0;
			contrastLevel = -2137924233;
			rotation = -1362508977;
			interactive = false;
			sizeOverride = -1182066801;
			clipValue = 1637045149;
			lightLevel = 1418027067;
			animIdA = -213777807;
			animDy = 1457002069;
			shadowDx = 1074862863;
			animIdC = -1969056991;
			defaultSoundIdTmp = 1734698353;
			shadowDy = -651482021;
			translateX = 0;
			translateXAlt = 0;
			translateYAlt = 0;
			translateZAlt = 0;
			translateYBase = 0;
			translateZ = 0;
			animIdB = 849901197;
			ambientLevel = 987862643;
			cullA = -146598483;
			cullB = 560528945;
			mapIconSpriteId = 1171417797;
			headIconSpriteId = 587254739;
			minimapRotation = 1374665821;
			ambientSoundId = -593449803;
			widthOverride = 692267895;
			minimapGroup = 753448455;
			examineText = "null";
			scaleFactor = 0;
			recolorHueA = 651636352;
			recolorHueB = -900034176;
			hueShift = 808073344;
			shadowAlpha = 0;
			shadowBeta = 0;
			multiLocCount = 0;
			castsShadow = false;
			renderPriority = 0;
			height = 0;
			resizeX = 1121110511;
			resizeY = 1845980181;
			hasSound = false;
			hasShadow = false;
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.<init>(").append(')').toString());
		}
	}

	/**
	 * Returns the string param for key, or fallback when there is no map or no entry. The node is
	 * cast to ObjectHolder, so asking with a key that holds an int param throws
	 * ClassCastException, which is wrapped.
	 */
	public String getParamString(int key, String fallback, int dummy) {
		try {
			if (paramMap == null) {
				return fallback;
			}
			ObjectHolder node = (ObjectHolder) paramMap.get(key);
			if (node == null) {
				return fallback;
			}
			return (String) node.value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.s(").append(')').toString());
		}
	}

	/**
	 * Returns morphIds[slot], or -1 when no opcode 142 to 146 appeared; slot must be 0 to 5, and
	 * slot 5 is always -1.
	 */
	public int getMorphIdAt(int slot, int dummy) {
		try {
			if (null == this.morphIds) {
				return -1;
			}
			return this.morphIds[slot];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.h(").append(')').toString());
		}
	}

	/**
	 * Returns paramValues[key], or -1 when no opcode 150 to 154 appeared; key must be 0 to 4.
	 */
	public int getParamIntAt(int key, int dummy) {
		try {
			if (null == paramValues) {
				return -1;
			}
			return paramValues[key];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.l(").append(')').toString());
		}
	}

	void postDecodeB() {
	}

	/**
	 * Unwrapped form of readOpcodes: the same loop until a 0 opcode, with exceptions passed on
	 * unchanged.
	 */
	void readLoopA(ByteStream src) {
		while (true) {
			int opcode = src.readUnsignedByte(-438436456);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(src, opcode, -1858926321);
		}
	}

	void spreadMaskB(int[] pixels, int shadowColor) {
		// Same one-pixel, in-place shadow as spreadMask, without the wrapper; the reverse scan
		// order is what keeps the shadow one pixel deep.
		for (int row = 31; row > 0; --row) {
			int rowStart = row * 36;

			for (int col = 35; col > 0; --col) {
				if (0 == pixels[rowStart + col] && pixels[col + rowStart - 1 - 36] != 0) {
					pixels[col + rowStart] = shadowColor;
				}
			}
		}
	}

	/**
	 * Another unwrapped read loop; it stops at the first 0 opcode and leaves the stream just after
	 * it.
	 */
	void readLoopB(ByteStream src) {
		while (true) {
			int opcode = src.readUnsignedByte(-438436456);
			if (opcode == 0) {
				return;
			}

			decodeOpcode(src, opcode, -1629857845);
		}
	}

	/**
	 * Unwrapped string param lookup: fallback when the map or entry is missing, and a
	 * ClassCastException if the entry holds an int.
	 */
	public String getParamStringB(int key, String fallback) {
		if (paramMap == null) {
			return fallback;
		}
		ObjectHolder node = (ObjectHolder) paramMap.get(key);
		if (node == null) {
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Unwrapped copy of the opcode table in decodeOpcode with identical payload layouts and
	 * storage factors; each branch must read exactly its payload or every later opcode in the
	 * record is misread.
	 */
	void decodeFieldsB(ByteStream src, int opcode) {
		if (1 == opcode) {
			this.modelId = src.readLargeSmart(1655524722) * 1144924333;
		} else if (2 == opcode) {
			this.name = src.readString(1371576595);
		} else if (4 == opcode) {
			this.sizeX = src.readUnsignedShort((short) 7880) * -374264727;
		} else if (5 == opcode) {
			this.sizeY = src.readUnsignedShort((short) 18174) * -1854777511;
		} else if (6 == opcode) {
			this.sizeZ = src.readUnsignedShort((short) 30420) * -1899897809;
		} else if (7 == opcode) {
			this.offsetX = src.readUnsignedShort((short) 22639) * 1760790705;
			if (1182646353 * offsetX > 32767) {
				this.offsetX -= -2001666048;
			}
		} else if (8 == opcode) {
			this.offsetY = src.readUnsignedShort((short) 25068) * -1099043901;
			if (this.offsetY * -1590698773 > 32767) {
				this.offsetY -= -339542016;
			}
		} else if (opcode == 11) {
			this.minimapIconId = 128620101;
		} else if (12 == opcode) {
			this.rotation = src.readInt(1645718800) * -1362508977;
		} else if (opcode == 13) {
			this.sizeOverride = src.readUnsignedByte(-438436456) * 1182066801;
		} else if (opcode == 14) {
			this.clipValue = src.readUnsignedByte(-438436456) * -1637045149;
		} else if (opcode == 16) {
			this.interactive = true;
		} else if (18 == opcode) {
			this.contrastLevel = src.readUnsignedShort((short) 22769) * 2137924233;
		} else if (opcode == 23) {
			this.animIdA = src.readLargeSmart(1893267517) * 213777807;
		} else if (opcode == 24) {
			this.animDy = src.readLargeSmart(1805442237) * -1457002069;
		} else if (opcode == 25) {
			this.shadowDx = src.readLargeSmart(1944129889) * -1074862863;
		} else if (26 == opcode) {
			this.animIdC = src.readLargeSmart(848850809) * 1969056991;
		} else if (27 == opcode) {
			this.lightLevel = src.readUnsignedByte(-438436456) * -1418027067;
		} else if (opcode >= 30 && opcode < 35) {
			this.actionsExtra[opcode - 30] = src.readString(1596620405);
		} else if (opcode >= 35 && opcode < 40) {
			this.actions[opcode - 35] = src.readString(1036951156);
		} else if (40 == opcode) {
			// Lengths come from one unsigned byte, so 0 to 255 pairs per opcode.
			int length = src.readUnsignedByte(-438436456);
			this.textureSrc = new short[length];
			this.recolorSrc = new short[length];

			for (int n = 0; n < length; ++n) {
				this.textureSrc[n] = (short) src.readUnsignedShort((short) 28770);
				this.recolorSrc[n] = (short) src.readUnsignedShort((short) 12806);
			}
		} else if (opcode == 41) {
			int length = src.readUnsignedByte(-438436456);
			this.textureSrcAlt = new short[length];
			this.textureDst = new short[length];

			for (int n = 0; n < length; ++n) {
				this.textureSrcAlt[n] = (short) src.readUnsignedShort((short) 27902);
				this.textureDst[n] = (short) src.readUnsignedShort((short) 19959);
			}
		} else if (opcode == 42) {
			int length = src.readUnsignedByte(-438436456);
			this.recolorMask = new byte[length];

			for (int n = 0; n < length; n++) {
				this.recolorMask[n] = src.readByte(-1321538672);
			}
		} else if (43 == opcode) {
			this.soundId = src.readInt(313926135) * -1405621613;
			this.hasSound = true;
		} else if (44 == opcode) {
			// Mask-to-index map as in decodeOpcode: a mask of 6 (binary 110) gives {-1, 0, 1}.
			int mask = src.readUnsignedShort((short) 17033);
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapA = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapA[bit] = next;
					++next;
				} else {
					this.opcodeMapA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			int mask = src.readUnsignedShort((short) 10835);
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapB = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapB[bit] = next;
					++next;
				} else {
					this.opcodeMapB[bit] = -1;
				}
			}
		} else if (65 == opcode) {
			this.castsShadow = true;
		} else if (78 == opcode) {
			this.defaultSoundIdTmp = src.readLargeSmart(507531211) * -1734698353;
		} else if (79 == opcode) {
			this.shadowDy = src.readLargeSmart(2089954069) * 651482021;
		} else if (opcode == 90) {
			this.animIdB = src.readLargeSmart(1987739600) * -849901197;
		} else if (opcode == 91) {
			this.cullA = src.readLargeSmart(1660181178) * 146598483;
		} else if (92 == opcode) {
			this.ambientLevel = src.readLargeSmart(1507191405) * -987862643;
		} else if (opcode == 93) {
			this.cullB = src.readLargeSmart(909586421) * -560528945;
		} else if (opcode == 94) {
			brightness = src.readUnsignedShort((short) 31882) * 799556687;
		} else if (opcode == 95) {
			contrast = src.readUnsignedShort((short) 27979) * 1748278591;
		} else if (opcode == 96) {
			this.renderPriority = src.readUnsignedByte(-438436456) * 1269871619;
		} else if (opcode == 97) {
			this.mapIconSpriteId = src.readUnsignedShort((short) 16407) * -1171417797;
		} else if (opcode == 98) {
			this.headIconSpriteId = src.readUnsignedShort((short) 13899) * -587254739;
		} else if (opcode >= 100 && opcode < 110) {
			// Both morph arrays are created on the first morph opcode and written at the same
			// index.
			if (this.morphFrom == null) {
				this.morphFrom = new int[10];
				this.morphTo = new int[10];
			}

			this.morphFrom[opcode - 100] = src.readUnsignedShort((short) 24585);
			this.morphTo[opcode - 100] = src.readUnsignedShort((short) 26183);
		} else if (110 == opcode) {
			this.recolorHueA = src.readUnsignedShort((short) 17217) * 1481485917;
		} else if (opcode == 111) {
			this.recolorHueB = src.readUnsignedShort((short) 30750) * -7031517;
		} else if (opcode == 112) {
			this.hueShift = src.readUnsignedShort((short) 6969) * 1851806833;
		} else if (opcode == 113) {
			this.shadowAlpha = src.readByte(-1321538672) * 1865664611;
		} else if (opcode == 114) {
			this.shadowBeta = src.readByte(-1321538672) * 1883464279;
		} else if (opcode == 115) {
			this.multiLocCount = src.readUnsignedByte(-438436456) * 369425825;
		} else if (opcode == 121) {
			this.minimapRotation = src.readUnsignedShort((short) 31227) * -1374665821;
		} else if (opcode == 122) {
			this.ambientSoundId = src.readUnsignedShort((short) 27654) * 593449803;
		} else if (opcode == 125) {
			this.translateX = (src.readByte(-1321538672) << 2) * -1774579355;
			this.translateYAlt = (src.readByte(-1321538672) << 2) * -856087101;
			this.translateYBase = (src.readByte(-1321538672) << 2) * -679486255;
		} else if (opcode == 126) {
			this.translateXAlt = (src.readByte(-1321538672) << 2) * -2063649539;
			this.translateZAlt = (src.readByte(-1321538672) << 2) * -1614521071;
			this.translateZ = (src.readByte(-1321538672) << 2) * 1057597683;
		} else if (127 == opcode || opcode == 128 || 129 == opcode || 130 == opcode) {
			src.readUnsignedByte(-438436456);
			src.readUnsignedShort((short) 20334);
		} else if (132 == opcode) {
			int length = src.readUnsignedByte(-438436456);
			this.modelIds = new int[length];

			for (int n = 0; n < length; ++n) {
				this.modelIds[n] = src.readUnsignedShort((short) 2670);
			}
		} else if (134 == opcode) {
			this.height = src.readUnsignedByte(-438436456) * 632507043;
		} else if (139 == opcode) {
			this.resizeX = src.readUnsignedShort((short) 16835) * -1121110511;
		} else if (opcode == 140) {
			this.resizeY = src.readUnsignedShort((short) 4239) * -1845980181;
		} else if (opcode >= 142 && opcode < 147) {
			if (null == this.morphIds) {
				this.morphIds = new int[6];
				Arrays.fill(this.morphIds, -1);
			}

			morphIds[opcode - 142] = src.readUnsignedShort((short) 22073);
		} else if (opcode >= 150 && opcode < 155) {
			if (this.paramValues == null) {
				this.paramValues = new int[5];
				Arrays.fill(this.paramValues, -1);
			}

			this.paramValues[opcode - 150] = src.readUnsignedShort((short) 12191);
		} else if (opcode == 156) {
			// no-op
		} else if (opcode == 157) {
			this.hasShadow = true;
		} else if (161 == opcode) {
			this.widthOverride = src.readUnsignedShort((short) 2961) * -692267895;
		} else if (opcode == 162) {
			this.minimapGroup = src.readUnsignedShort((short) 7116) * -753448455;
		} else if (opcode == 163) {
			this.scaleFactor = src.readUnsignedShort((short) 26013) * 1277302665;
		} else if (opcode == 164) {
			this.examineText = src.readString(2049760971);
		} else if (opcode == 165) {
			this.minimapIconId = 257240202;
		} else if (opcode == 249) {
			// The map is created only when absent, sized from this block's count; later blocks
			// reuse it.
			int paramCount = src.readUnsignedByte(-438436456);

			if (null == this.paramMap) {
				int capacity = MathUtil.nextPowerOfTwo(paramCount, -1687142992);
				this.paramMap = new LruCache(capacity);
			}

			for (int n = 0; n < paramCount; ++n) {
				boolean isString = src.readUnsignedByte(-438436456) == 1;
				int key = src.readMedium((byte) 42);
				LinkedNode2 param;
				if (isString) {
					param = new ObjectHolder(src.readString(534012920));
				} else {
					param = new ThreadController(src.readInt(674246093));
				}

				this.paramMap.put(param, key);
			}
		}
	}

	/**
	 * A further unwrapped decoder with the same table; it has to stay identical to decodeOpcode
	 * for records to decode the same way whichever method reads them.
	 */
	void decodeFieldsC(ByteStream src, int opcode) {
		if (1 == opcode) {
			this.modelId = src.readLargeSmart(1299931822) * 1144924333;
		} else if (2 == opcode) {
			this.name = src.readString(1326702750);
		} else if (4 == opcode) {
			this.sizeX = src.readUnsignedShort((short) 25486) * -374264727;
		} else if (5 == opcode) {
			this.sizeY = src.readUnsignedShort((short) 10466) * -1854777511;
		} else if (6 == opcode) {
			this.sizeZ = src.readUnsignedShort((short) 27997) * -1899897809;
		} else if (7 == opcode) {
			this.offsetX = src.readUnsignedShort((short) 13494) * 1760790705;
			if (1182646353 * offsetX > 32767) {
				this.offsetX -= -2001666048;
			}
		} else if (8 == opcode) {
			this.offsetY = src.readUnsignedShort((short) 32402) * -1099043901;
			if (this.offsetY * -1590698773 > 32767) {
				this.offsetY -= -339542016;
			}
		} else if (opcode == 11) {
			this.minimapIconId = 128620101;
		} else if (12 == opcode) {
			this.rotation = src.readInt(369613396) * -1362508977;
		} else if (opcode == 13) {
			this.sizeOverride = src.readUnsignedByte(-438436456) * 1182066801;
		} else if (opcode == 14) {
			this.clipValue = src.readUnsignedByte(-438436456) * -1637045149;
		} else if (opcode == 16) {
			this.interactive = true;
		} else if (18 == opcode) {
			this.contrastLevel = src.readUnsignedShort((short) 16271) * 2137924233;
		} else if (opcode == 23) {
			this.animIdA = src.readLargeSmart(755375719) * 213777807;
		} else if (opcode == 24) {
			this.animDy = src.readLargeSmart(1825146709) * -1457002069;
		} else if (opcode == 25) {
			this.shadowDx = src.readLargeSmart(981578814) * -1074862863;
		} else if (26 == opcode) {
			this.animIdC = src.readLargeSmart(650157101) * 1969056991;
		} else if (27 == opcode) {
			this.lightLevel = src.readUnsignedByte(-438436456) * -1418027067;
		} else if (opcode >= 30 && opcode < 35) {
			this.actionsExtra[opcode - 30] = src.readString(774566055);
		} else if (opcode >= 35 && opcode < 40) {
			this.actions[opcode - 35] = src.readString(1979061994);
		} else if (40 == opcode) {
			// A repeated opcode 40 replaces the earlier colour pairs instead of adding to them.
			int length = src.readUnsignedByte(-438436456);
			this.textureSrc = new short[length];
			this.recolorSrc = new short[length];

			for (int n = 0; n < length; ++n) {
				this.textureSrc[n] = (short) src.readUnsignedShort((short) 23368);
				this.recolorSrc[n] = (short) src.readUnsignedShort((short) 9780);
			}
		} else if (opcode == 41) {
			int length = src.readUnsignedByte(-438436456);
			this.textureSrcAlt = new short[length];
			this.textureDst = new short[length];

			for (int n = 0; n < length; ++n) {
				this.textureSrcAlt[n] = (short) src.readUnsignedShort((short) 15483);
				this.textureDst[n] = (short) src.readUnsignedShort((short) 23998);
			}
		} else if (opcode == 42) {
			int length = src.readUnsignedByte(-438436456);
			this.recolorMask = new byte[length];

			for (int n = 0; n < length; n++) {
				this.recolorMask[n] = src.readByte(-1321538672);
			}
		} else if (43 == opcode) {
			this.soundId = src.readInt(-195005921) * -1405621613;
			this.hasSound = true;
		} else if (44 == opcode) {
			int mask = src.readUnsignedShort((short) 10399);
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapA = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapA[bit] = next;
					++next;
				} else {
					this.opcodeMapA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			int mask = src.readUnsignedShort((short) 17378);
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapB = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapB[bit] = next;
					++next;
				} else {
					this.opcodeMapB[bit] = -1;
				}
			}
		} else if (65 == opcode) {
			this.castsShadow = true;
		} else if (78 == opcode) {
			this.defaultSoundIdTmp = src.readLargeSmart(1653685765) * -1734698353;
		} else if (79 == opcode) {
			this.shadowDy = src.readLargeSmart(1363518230) * 651482021;
		} else if (opcode == 90) {
			this.animIdB = src.readLargeSmart(1747779675) * -849901197;
		} else if (opcode == 91) {
			this.cullA = src.readLargeSmart(1203649762) * 146598483;
		} else if (92 == opcode) {
			this.ambientLevel = src.readLargeSmart(597965012) * -987862643;
		} else if (opcode == 93) {
			this.cullB = src.readLargeSmart(1771065372) * -560528945;
		} else if (opcode == 94) {
			brightness = src.readUnsignedShort((short) 18061) * 799556687;
		} else if (opcode == 95) {
			contrast = src.readUnsignedShort((short) 11111) * 1748278591;
		} else if (opcode == 96) {
			this.renderPriority = src.readUnsignedByte(-438436456) * 1269871619;
		} else if (opcode == 97) {
			this.mapIconSpriteId = src.readUnsignedShort((short) 16540) * -1171417797;
		} else if (opcode == 98) {
			this.headIconSpriteId = src.readUnsignedShort((short) 30942) * -587254739;
		} else if (opcode >= 100 && opcode < 110) {
			if (this.morphFrom == null) {
				this.morphFrom = new int[10];
				this.morphTo = new int[10];
			}

			this.morphFrom[opcode - 100] = src.readUnsignedShort((short) 22388);
			this.morphTo[opcode - 100] = src.readUnsignedShort((short) 9812);
		} else if (110 == opcode) {
			this.recolorHueA = src.readUnsignedShort((short) 29090) * 1481485917;
		} else if (opcode == 111) {
			this.recolorHueB = src.readUnsignedShort((short) 5481) * -7031517;
		} else if (opcode == 112) {
			this.hueShift = src.readUnsignedShort((short) 12744) * 1851806833;
		} else if (opcode == 113) {
			this.shadowAlpha = src.readByte(-1321538672) * 1865664611;
		} else if (opcode == 114) {
			this.shadowBeta = src.readByte(-1321538672) * 1883464279;
		} else if (opcode == 115) {
			this.multiLocCount = src.readUnsignedByte(-438436456) * 369425825;
		} else if (opcode == 121) {
			this.minimapRotation = src.readUnsignedShort((short) 24340) * -1374665821;
		} else if (opcode == 122) {
			this.ambientSoundId = src.readUnsignedShort((short) 26520) * 593449803;
		} else if (opcode == 125) {
			this.translateX = (src.readByte(-1321538672) << 2) * -1774579355;
			this.translateYAlt = (src.readByte(-1321538672) << 2) * -856087101;
			this.translateYBase = (src.readByte(-1321538672) << 2) * -679486255;
		} else if (opcode == 126) {
			this.translateXAlt = (src.readByte(-1321538672) << 2) * -2063649539;
			this.translateZAlt = (src.readByte(-1321538672) << 2) * -1614521071;
			this.translateZ = (src.readByte(-1321538672) << 2) * 1057597683;
		} else if (127 == opcode || opcode == 128 || 129 == opcode || 130 == opcode) {
			src.readUnsignedByte(-438436456);
			src.readUnsignedShort((short) 30434);
		} else if (132 == opcode) {
			int length = src.readUnsignedByte(-438436456);
			this.modelIds = new int[length];

			for (int n = 0; n < length; ++n) {
				this.modelIds[n] = src.readUnsignedShort((short) 24085);
			}
		} else if (134 == opcode) {
			this.height = src.readUnsignedByte(-438436456) * 632507043;
		} else if (139 == opcode) {
			this.resizeX = src.readUnsignedShort((short) 32258) * -1121110511;
		} else if (opcode == 140) {
			this.resizeY = src.readUnsignedShort((short) 31900) * -1845980181;
		} else if (opcode >= 142 && opcode < 147) {
			// Lazy creation with -1 fill, so slots that are never written read as -1.
			if (null == this.morphIds) {
				this.morphIds = new int[6];
				Arrays.fill(this.morphIds, -1);
			}

			morphIds[opcode - 142] = src.readUnsignedShort((short) 27212);
		} else if (opcode >= 150 && opcode < 155) {
			if (this.paramValues == null) {
				this.paramValues = new int[5];
				Arrays.fill(this.paramValues, -1);
			}

			this.paramValues[opcode - 150] = src.readUnsignedShort((short) 26747);
		} else if (opcode == 156) {
			// no-op
		} else if (opcode == 157) {
			this.hasShadow = true;
		} else if (161 == opcode) {
			this.widthOverride = src.readUnsignedShort((short) 29548) * -692267895;
		} else if (opcode == 162) {
			this.minimapGroup = src.readUnsignedShort((short) 3883) * -753448455;
		} else if (opcode == 163) {
			this.scaleFactor = src.readUnsignedShort((short) 26361) * 1277302665;
		} else if (opcode == 164) {
			this.examineText = src.readString(1920051311);
		} else if (opcode == 165) {
			this.minimapIconId = 257240202;
		} else if (opcode == 249) {
			// Each entry costs a type byte, a 3-byte key and a string or 4-byte int, in that
			// order.
			int paramCount = src.readUnsignedByte(-438436456);

			if (null == this.paramMap) {
				int capacity = MathUtil.nextPowerOfTwo(paramCount, -2050963325);
				this.paramMap = new LruCache(capacity);
			}

			for (int n = 0; n < paramCount; ++n) {
				boolean isString = src.readUnsignedByte(-438436456) == 1;
				int key = src.readMedium((byte) 80);
				LinkedNode2 param;
				if (isString) {
					param = new ObjectHolder(src.readString(1980626759));
				} else {
					param = new ThreadController(src.readInt(1196357043));
				}

				this.paramMap.put(param, key);
			}
		}
	}

	/**
	 * Unwrapped version of expandMask with the sizes written out: 1152 entries, 36 columns by 32
	 * rows, last column 35 and last row 31.
	 */
	int[] expandMaskB(int[] pixels, int outlineColor) {
		int[] result = new int[1152];
		int index = 0;

		for (int row = 0; row < 32; ++row) {
			for (int col = 0; col < 36; ++col) {
				int pixel = pixels[index];
				if (pixel == 0) {
					if (col > 0 && pixels[index - 1] != 0) {
						pixel = outlineColor;
					} else if (row > 0 && pixels[index - 36] != 0) {
						pixel = outlineColor;
					} else if (col < 35 && 0 != pixels[index + 1]) {
						pixel = outlineColor;
					} else if (row < 31 && 0 != pixels[36 + index]) {
						pixel = outlineColor;
					}
				}

				result[index++] = pixel;
			}
		}

		return result;
	}

	/**
	 * Int param lookup: fallback when the map or entry is missing; otherwise the node's bufferId
	 * read back with 1847169885. A string entry under this key causes a ClassCastException.
	 */
	public int getParamIntB(int key, int fallback) {
		if (paramMap == null) {
			return fallback;
		}

		ThreadController node = (ThreadController) paramMap.get(key);
		if (node == null) {
			return fallback;
		}
		return node.bufferId * 1847169885;
	}

	/**
	 * Unwrapped morph lookup: loads the target of the highest matching slot, or returns this.
	 */
	public ObjectDefinition2 getMorphedB(int count) {
		if (this.morphFrom != null && count > 1) {
			int morphId = -1;

			for (int n = 0; n < 10; ++n) {
				if (count >= this.morphTo[n] && 0 != this.morphTo[n]) {
					morphId = this.morphFrom[n];
				}
			}

			if (-1 != morphId) {
				return this.loader.loadRecord(morphId, -1135988805);
			}
		}

		return this;
	}

	/**
	 * Third unwrapped read loop, identical in effect to readOpcodes.
	 */
	void readLoopC(ByteStream src) {
		while (true) {
			int opcode = src.readUnsignedByte(-438436456);
			if (opcode == 0) {
				return;
			}

			decodeOpcode(src, opcode, -321318967);
		}
	}

	void copyBaseB(ObjectDefinition2 base, ObjectDefinition2 template) {
		// BASE derivation; no lastAction is needed.
		this.copyFrom(Mode.BASE, base, template, null, (byte) 8);
	}

	void copyOverlayB(ObjectDefinition2 base, ObjectDefinition2 template) {
		// OVERLAY derivation with Localization.overlayAction.
		this.copyFrom(Mode.OVERLAY, base, template, Localization.overlayAction, (byte) 13);
	}

	void copyOverlayC(ObjectDefinition2 base, ObjectDefinition2 template) {
		copyFrom(Mode.OVERLAY, base, template, Localization.overlayAction, (byte) 74);
	}

	void copyFloorA(ObjectDefinition2 base, ObjectDefinition2 template) {
		// FLOOR derivation with Localization.floorAction.
		this.copyFrom(Mode.FLOOR, base, template, Localization.floorAction, (byte) 64);
	}

	void copyFloorB(ObjectDefinition2 base, ObjectDefinition2 template) {
		this.copyFrom(Mode.FLOOR, base, template, Localization.floorAction, (byte) 24);
	}

	void copySpecialB(ObjectDefinition2 base, ObjectDefinition2 template) {
		// SPECIAL derivation with Localization.specialAction.
		copyFrom(Mode.SPECIAL, base, template, Localization.specialAction, (byte) -12);
	}

	/**
	 * Wrapped int param lookup used by the aliases below; returns fallback when there is no map or
	 * no entry for key.
	 */
	public int getParamInt(int key, int fallback, byte dummy) {
		try {
			if (paramMap == null) {
				return fallback;
			}
			ThreadController node = (ThreadController) paramMap.get(key);
			if (node == null) {
				return fallback;
			}
			return node.bufferId * 1847169885;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.u(").append(')').toString());
		}
	}

	/**
	 * The int parameter lookup (getParamInt) under the names Inventory and IntSyncState call it by.
	 */
	public int getModelWeight(int key, int fallback, byte dummy) {
		// Only forwards to getParamInt; nothing model-related is computed despite the name.
		return getParamInt(key, fallback, dummy);
	}

	/**
	 * Another forward to getParamInt with the same arguments.
	 */
	public int getParamIntC(int key, int fallback, byte dummy) {
		return getParamInt(key, fallback, dummy);
	}

	/**
	 * Unwrapped form of getModel with the same cache key, flag rules and build steps; a morph
	 * redirect calls the wrapped getModel on the target record.
	 */
	public final Frame3 getModelB(RenderContext renderContext, int drawFlagsIn, int morphType, LocModel2 tileInfo, AnimationPlayer actionQueue, int viewpointX, int viewpointY, int viewpointZ, int viewpointYaw) {
		if (morphFrom != null && morphType > 1) {
			int morphId = -1;

			for (int n = 0; n < 10; ++n) {
				if (morphType >= this.morphTo[n] && 0 != this.morphTo[n]) {
					morphId = this.morphFrom[n];
				}
			}

			if (morphId != -1) {
				return loader.loadRecord(morphId, -795287275)
						.getModel(renderContext, drawFlagsIn, 1, tileInfo, actionQueue, viewpointX, viewpointY,
								viewpointZ, viewpointYaw, (byte) 1);
			}
		}

		int drawFlags = drawFlagsIn;
		if (actionQueue != null) {
			drawFlags |= actionQueue.getPartMask(-1244005786);
		}

		Frame3 model;
		synchronized (loader.smallCache) {
			// Same key layout as getModel, so both methods read and write the same cache entries.
			model = (Frame3) loader.smallCache.pollValue(
					this.cacheIndex * -1926679187 | -1669829499 * renderContext.slotId << 29);
		}

		if (model == null || renderContext.compareFlags(model.getFlags(), drawFlags) != 0) {
			if (model != null) {
				drawFlags = renderContext.mergeFlags(drawFlags, model.getFlags());
			}

			// Build-only bits are added here and not kept on the model; drawFlags is what gets
			// stored.
			int buildFlags = drawFlags;
			if (this.textureSrcAlt != null) {
				buildFlags |= 0x8000;
			}

			if (this.textureSrc != null || tileInfo != null) {
				buildFlags |= 0x4000;
			}

			if (128 != this.recolorHueA * -1189308939) {
				buildFlags |= 1;
			}

			if (128 != this.recolorHueB * 531702411) {
				buildFlags |= 2;
			}

			if (128 != this.hueShift * 1931013265) {
				buildFlags |= 4;
			}

			ModelData3 modeldata = ModelData3.load(this.loader.index, this.modelId * 763198245, 0);
			if (modeldata == null) {
				return null;
			}

			if (modeldata.formatVersion < 13) {
				modeldata.rescale(2);
			}

			model = renderContext.createModel(modeldata, buildFlags, loader.lastAccess * 1458306857,
					64 + shadowAlpha * -1608189621, 850 + shadowBeta * -1830072573);
			if (128 != this.recolorHueA * -1189308939 || 128 != this.recolorHueB * 531702411
					|| 128 != this.hueShift * 1931013265) {
				model.scale(-1189308939 * this.recolorHueA,
						531702411 * this.recolorHueB, this.hueShift * 1931013265);
			}

			if (this.textureSrc != null) {
				for (int n = 0; n < textureSrc.length; ++n) {
					// The mask entry wins over recolorSrc whenever one exists at this index.
					if (null != this.recolorMask && n < this.recolorMask.length) {
						model.recolor(this.textureSrc[n],
								RECOLOR_TABLE[this.recolorMask[n] & 0xff]);
					} else {
						model.recolor(this.textureSrc[n], this.recolorSrc[n]);
					}
				}
			}

			if (this.textureSrcAlt != null) {
				for (int n = 0; n < this.textureSrcAlt.length; ++n) {
					model.retexture(this.textureSrcAlt[n], this.textureDst[n]);
				}
			}

			if (tileInfo != null) {
				// A variant index at or past the list length leaves that palette colour as it is.
				for (int slot = 0; slot < 10; ++slot) {
					for (int part = 0; part < ObjectConfig.colorPalettes[slot].length; ++part) {
						if (tileInfo.variants[slot] < ViewportManager.heightMap[slot][part].length) {
							model.recolor(ObjectConfig.colorPalettes[slot][part],
									ViewportManager.heightMap[slot][part][tileInfo.variants[slot]]);
						}
					}
				}
			}

			model.setFlags(drawFlags);
			synchronized (this.loader.smallCache) {
				loader.smallCache.put(model,
						-1926679187 * this.cacheIndex | renderContext.slotId * -1669829499 << 29);
			}
		}

		if (actionQueue != null || viewpointYaw != 0) {
			// Working on the copy keeps the cached instance free of animation and tint.
			model = model.copy((byte) 1, drawFlags, true);
			if (actionQueue != null) {
				actionQueue.draw(model, 0, -1035782415);
			}

			if (0 != viewpointYaw) {
				model.tint(viewpointX, viewpointY, viewpointZ, viewpointYaw);
			}
		}

		model.setFlags(drawFlagsIn);
		return model;
	}

	/**
	 * Unwrapped morph lookup; count 1 or less never morphs.
	 */
	public ObjectDefinition2 getMorphedC(int count) {
		if (this.morphFrom != null && count > 1) {
			int morphId = -1;

			for (int n = 0; n < 10; ++n) {
				if (count >= this.morphTo[n] && 0 != this.morphTo[n]) {
					morphId = this.morphFrom[n];
				}
			}

			if (-1 != morphId) {
				return this.loader.loadRecord(morphId, -742889746);
			}
		}

		return this;
	}

	/**
	 * Unwrapped morph lookup with the same last-match rule.
	 */
	public ObjectDefinition2 getMorphedD(int count) {
		if (this.morphFrom != null && count > 1) {
			int morphId = -1;

			for (int n = 0; n < 10; ++n) {
				if (count >= this.morphTo[n] && 0 != this.morphTo[n]) {
					morphId = this.morphFrom[n];
				}
			}

			if (-1 != morphId) {
				return this.loader.loadRecord(morphId, -685927041);
			}
		}

		return this;
	}

	/**
	 * String param lookup; keys that hold int params throw ClassCastException on the cast.
	 */
	public String getParamStringC(int key, String fallback) {
		if (paramMap == null) {
			return fallback;
		}
		ObjectHolder node = (ObjectHolder) paramMap.get(key);
		if (node == null) {
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Count formatting identical in rules to formatCount: full number below 100000, thousands
	 * below 10000000, millions above.
	 */
	static String formatCountC(int count, ClientContext language, ObjectDefinition7 style) {
		if (count < 100000) {
			return LinkedNode3.colorTag(style.minimapColor * 142773369, (short) 1435) + count
					+ CLOSE_COL_TAG;
		} else {
			return count < 10000000
					? LinkedNode3.colorTag(1319798749 * style.offsetY, (short) -5613) + count / 1000
							+ Localization.thousandSuffix
									.translate(language, 578776644)
							+ CLOSE_COL_TAG
					: LinkedNode3.colorTag(-1179695195 * style.animBase, (short) -24367) + count / 1000000
							+ Localization.millionSuffix
									.translate(language, 578776644)
							+ CLOSE_COL_TAG;
		}
	}

	/**
	 * Draws this definition as a 36 by 32 icon and returns its ARGB pixels. Colour changes go into
	 * the ModelData3 before the Frame3 is created; an overlay image may be built through the
	 * loader, the model is placed using sizeX, sizeY, sizeZ, contrast and the offsets, and then
	 * outline, shadow, overlay and count text are added. Returns null if the data, the model or a
	 * needed overlay is not ready.
	 */
	int[] renderIcon(RenderContext renderContext1, RenderContext renderContext2, int count, int outline, int shadowColor, boolean enlarged, int countMode, RichTextRenderer palette, LocModel2 texturesIn, ObjectDefinition7 textStyle) {
		// Recolours and retextures are applied to the ModelData3 here, before createModel, rather
		// than to the built Frame3 as in getModel.
		ModelData3 modeldata = ModelData3.load(this.loader.index, this.modelId * 763198245, 0);
		if (modeldata == null) {
			return null;
		}
		if (modeldata.formatVersion < 13) {
			modeldata.rescale(2);
		}

		if (null != this.textureSrc) {
			for (int i = 0; i < this.textureSrc.length; ++i) {
				if (null != this.recolorMask && i < this.recolorMask.length) {
					modeldata.recolor(this.textureSrc[i], RECOLOR_TABLE[this.recolorMask[i] & 0xff]);
				} else {
					modeldata.recolor(this.textureSrc[i], this.recolorSrc[i]);
				}
			}
		}

		if (null != this.textureSrcAlt) {
			for (int i = 0; i < this.textureSrcAlt.length; ++i) {
				modeldata.retexture(this.textureSrcAlt[i], this.textureDst[i]);
			}
		}

		if (null != texturesIn) {
			for (int i = 0; i < 10; ++i) {
				for (int part = 0; part < ObjectConfig.colorPalettes[i].length; ++part) {
					if (texturesIn.variants[i] < ViewportManager.heightMap[i][part].length) {
						modeldata.recolor(ObjectConfig.colorPalettes[i][part], ViewportManager.heightMap[i][part][texturesIn.variants[i]]);
					}
				}
			}
		}

		// Base flag 2048, plus bits 1, 2 and 4 together when any hue value differs from 128;
		// getModel sets those bits one by one instead.
		int flags = 2048;
		boolean hasVertexShadePseudo = false;
		if (128 != this.recolorHueA * -1189308939 || 128 != this.recolorHueB * 531702411 || 1931013265 * this.hueShift != 128) {
			hasVertexShadePseudo = true;
			flags |= 7;
		}

		// Icons use fixed lighting bases, 64 and 64 and 768, where getModel uses the loader's
		// lastAccess and 850.
		Frame3 renderedModel = renderContext1.createModel(modeldata, flags, 64,
				-1608189621 * this.shadowAlpha + 64, 768 + this.shadowBeta * -1830072573);
		// A model that is not ready gives null before any RenderContext state has been changed, so
		// nothing needs restoring.
		if (!renderedModel.isReady()) {
			return null;
		}
		if (hasVertexShadePseudo) {
			renderedModel.scale(this.recolorHueA * -1189308939,
					this.recolorHueB * 531702411, this.hueShift * 1931013265);
		}

		// One overlay is chosen by priority: headIconSpriteId, then ambientSoundId, then resizeY,
		// then minimapGroup. Each branch tests one field but passes a different field as the
		// record id (mapIconSpriteId, minimapRotation, resizeX, widthOverride), and a null result
		// cancels the whole icon.
		RenderPart renderPart = null;
		if (headIconSpriteId * -1785644123 != -1) {
			// The first and last branches build their image with count 10, outline 1 and no
			// shadow; the two middle branches pass the caller's count, outline and shadow colour
			// through.
			renderPart = loader.buildImage(renderContext1, renderContext2, -6784013 * this.mapIconSpriteId,
					10, 1, 0, true, true, 0, palette, texturesIn, textStyle, 1076760172);
			if (renderPart == null) {
				return null;
			}
		} else if (-1 != ambientSoundId * 387980899) {
			renderPart = loader.buildImage(renderContext1, renderContext2, minimapRotation * -1559230453, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 571580759);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != resizeY * -1289421629) {
			renderPart = loader.buildImage(renderContext1, renderContext2, 904690417 * resizeX, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 1109105187);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != this.minimapGroup * 1014310985) {
			renderPart = loader.buildImage(renderContext1, renderContext2, widthOverride * 290382265, 10, 1, 0,
					true, true, 0, palette, texturesIn, textStyle, 1781171315);
			if (renderPart == null) {
				return null;
			}
		}

		// Distance scale from the decoded sizeX, shifted left by 2: with a value of 1000, enlarged
		// gives 1500 << 2 = 6000, outline level 2 gives 1040 << 2 = 4160, and otherwise 4000.
		int scale;
		if (enlarged) {
			scale = (int) (1.5 * (sizeX * 367469529)) << 2;
		} else if (outline == 2) {
			scale = (int) (sizeX * 367469529 * 1.04) << 2;
		} else {
			scale = 367469529 * sizeX << 2;
		}
		// The current projection is saved here and put back with setPalette after the model is
		// rendered, so the caller's projection survives the icon drawing.
		Matrix previousProjection = renderContext1.getStencil();
		Matrix projection = renderContext1.createProjection();
		// The perspective uses the current target's width and height, so the projection matches
		// whatever target the caller bound.
		projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setPalette(projection);
		renderContext1.setViewport(0, 0,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setCamera(new Transform2());
		// Alpha and both light values get a random factor from 0.95 to 1.05, so repeated renders
		// of the same icon can differ slightly.
		renderContext1.setAlpha(0.95F + (float) (Math.random() / 10.0));
		renderContext1.setLight(16777215,
				0.95F + (float) (Math.random() / 10.0),
				0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
		// Transform order: roll from the negated contrast, yaw from sizeZ, the translation, then
		// pitch from sizeY. Every angle index is the decoded value shifted left by 3, so contrast
		// 100 gives index -800.
		Transform2 transform = renderContext1.getModelMatrix();
		transform.setAxisAngle(0.0F, 0.0F, 1.0F,
				AngleTables.indexToRadians(-(184537791 * contrast) << 3));
		transform.rotate(0.0F, 1.0F, 0.0F,
				AngleTables.indexToRadians(sizeZ * 1455745743 << 3));
		// x is the offset times 4. y and z are scale times a sine or cosine table entry, shifted
		// right by 14, plus offsetY times 4; y also subtracts half the model's height. With scale
		// 4000 and a table entry of 8192, the term is 2000.
		transform.translate(offsetX * 1182646353 << 2,
				(scale * AngleTables.sinTable[sizeY * -418217751 << 3] >> 14) - renderedModel.getHeight() / 2
						+ (offsetY * -1590698773 << 2),
				(AngleTables.cosTable[-418217751 * sizeY << 3] * scale >> 14) + (-1590698773 * offsetY << 2));
		transform.rotate(1.0F, 0.0F, 0.0F,
				AngleTables.indexToRadians(sizeY * -418217751 << 3));
		// Background rectangle and image are drawn over the full 36 by 32 area before the model,
		// with a viewport offset of 2 in between.
		renderContext1.drawRect(0, 0, 36, 32);
		renderContext1.setViewportOffset(2, 0);
		renderContext1.drawImage(0, 0, 36, 32, 0, 0);
		renderContext1.setFog(0, -1, 0);
		renderedModel.render(transform, null, 1);
		renderContext1.setPalette(previousProjection);
		// Pixels are read before overlays and text are drawn, so outline and shadow trace only the
		// model.
		int[] pixels = renderContext1.getIntArray(0, 0, 36, 32);
		// Level 1 adds one outline pass in a fixed dark colour; level 2 adds a second pass in -1
		// outside the first.
		if (outline >= 1) {
			pixels = this.expandMask(pixels, -16777214, (byte) 45);
			if (outline >= 2) {
				pixels = this.expandMask(pixels, -1, (byte) 101);
			}
		}

		// A shadow colour of 0 means no shadow, because 0 is the value the mask methods treat as
		// an empty pixel.
		if (0 != shadowColor) {
			this.spreadMask(pixels, shadowColor, -1896727621);
		}

		// The ambientSoundId and resizeY overlays are drawn under the model sprite, and the head
		// icon and minimapGroup overlays over it.
		if (-1 != ambientSoundId * 387980899) {
			renderPart.draw(0, 0);
		} else if (-1 != resizeY * -1289421629) {
			renderPart.draw(0, 0);
		}

		// The processed pixels are drawn back as a 36 by 32 sprite with a row stride of 36.
		renderContext1.createSprite(pixels, 0, 36, 36, 32, -2139502133).draw(0, 0);
		if (headIconSpriteId * -1785644123 != -1) {
			renderPart.draw(0, 0);
		}

		if (-1 != this.minimapGroup * 1014310985) {
			renderPart.draw(0, 0);
		}

		// countMode 1 draws the count even when it is -1. countMode 2 draws it only when the count
		// is not -1 and either it differs from 1 or minimapIconId reads back as 1, so a count of 1
		// in mode 2 usually gets no text.
		if (countMode == 1 || 2 == countMode && (671091853 * this.minimapIconId == 1 || count != 1)
				&& -1 != count) {
			// Text goes at x 0, baseline 9, built by formatCount in the loader's language with
			// textStyle's colours.
			palette.drawString(formatCount(count, this.loader.language, textStyle), 0, 9, -256, -16777215, (short) 4100);
		}

		// This second read picks up the overlays and the count text on top of the model.
		int[] result = renderContext1.getIntArray(0, 0,
				36, 32);

		// Alpha is normalised: pixels whose RGB is zero become fully transparent 0, and all others
		// get alpha 0xff, so 0x00102030 becomes 0xff102030 and pure black becomes transparent.
		for (int n = 0; n < result.length; ++n) {
			if ((result[n] & 0xffffff) == 0) {
				result[n] = 0;
			} else {
				result[n] |= 0xff000000;
			}
		}

		return result;
	}

	/**
	 * Unwrapped icon renderer with the same steps, sizes and overlay rules as renderIcon; it
	 * returns null under the same conditions.
	 */
	int[] renderIconB(RenderContext renderContext1, RenderContext renderContext2, int count, int outline, int shadowColor, boolean enlarged, int countMode, RichTextRenderer palette, LocModel2 texturesIn, ObjectDefinition7 textStyle) {
		ModelData3 modeldata = ModelData3.load(this.loader.index, this.modelId * 763198245, 0);
		if (modeldata == null) {
			return null;
		}
		if (modeldata.formatVersion < 13) {
			modeldata.rescale(2);
		}

		if (null != this.textureSrc) {
			for (int i = 0; i < this.textureSrc.length; ++i) {
				if (null != this.recolorMask && i < this.recolorMask.length) {
					modeldata.recolor(this.textureSrc[i], RECOLOR_TABLE[this.recolorMask[i] & 0xff]);
				} else {
					modeldata.recolor(this.textureSrc[i], this.recolorSrc[i]);
				}
			}
		}

		if (null != this.textureSrcAlt) {
			for (int i = 0; i < this.textureSrcAlt.length; ++i) {
				modeldata.retexture(this.textureSrcAlt[i], this.textureDst[i]);
			}
		}

		if (null != texturesIn) {
			for (int i = 0; i < 10; ++i) {
				for (int part = 0; part < ObjectConfig.colorPalettes[i].length; ++part) {
					if (texturesIn.variants[i] < ViewportManager.heightMap[i][part].length) {
						modeldata.recolor(ObjectConfig.colorPalettes[i][part], ViewportManager.heightMap[i][part][texturesIn.variants[i]]);
					}
				}
			}
		}

		int flags = 2048;
		boolean hasVertexShadePseudo = false;
		if (128 != this.recolorHueA * -1189308939 || 128 != this.recolorHueB * 531702411 || 1931013265 * this.hueShift != 128) {
			hasVertexShadePseudo = true;
			flags |= 7;
		}

		// Fixed lighting bases 64 and 768 keep icons independent of the loader's lastAccess value.
		Frame3 renderedModel = renderContext1.createModel(modeldata, flags, 64,
				-1608189621 * this.shadowAlpha + 64, 768 + this.shadowBeta * -1830072573);
		if (!renderedModel.isReady()) {
			return null;
		}
		if (hasVertexShadePseudo) {
			renderedModel.scale(this.recolorHueA * -1189308939,
					this.recolorHueB * 531702411, this.hueShift * 1931013265);
		}

		RenderPart renderPart = null;
		// Overlay priority and the field passed as image id match renderIcon; when all four tested
		// fields are -1, renderPart stays null and none of the draw calls below run.
		if (headIconSpriteId * -1785644123 != -1) {
			renderPart = loader.buildImage(renderContext1, renderContext2,
					-6784013 * this.mapIconSpriteId, 10, 1, 0, true, true, 0, palette, texturesIn, textStyle, 1700217466);
			if (renderPart == null) {
				return null;
			}
		} else if (-1 != ambientSoundId * 387980899) {
			renderPart = loader.buildImage(renderContext1, renderContext2, minimapRotation * -1559230453, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 748634346);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != resizeY * -1289421629) {
			renderPart = loader.buildImage(renderContext1, renderContext2, 904690417 * resizeX, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 800642503);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != minimapGroup * 1014310985) {
			renderPart = loader.buildImage(renderContext1, renderContext2, widthOverride * 290382265, 10, 1, 0,
					true, true, 0, palette, texturesIn, textStyle, 2036646373);
			if (renderPart == null) {
				return null;
			}
		}

		// Scale follows the same three cases: enlarged times 1.5, outline level 2 times 1.04, else
		// unchanged, then times 4.
		int scale;
		if (enlarged) {
			scale = (int) (1.5 * (sizeX * 367469529)) << 2;
		} else if (outline == 2) {
			scale = (int) (sizeX * 367469529 * 1.04) << 2;
		} else {
			scale = 367469529 * sizeX << 2;
		}
		Matrix previousProjection = renderContext1.getStencil();
		Matrix projection = renderContext1.createProjection();
		projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setPalette(projection);
		renderContext1.setViewport(0, 0,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setCamera(new Transform2());
		renderContext1.setAlpha(0.95F + (float) (Math.random() / 10.0));
		renderContext1.setLight(16777215,
				0.95F + (float) (Math.random() / 10.0),
				0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
		Transform2 transform = renderContext1.getModelMatrix();
		transform.setAxisAngle(0.0F, 0.0F, 1.0F,
				AngleTables.indexToRadians(-(184537791 * contrast) << 3));
		transform.rotate(0.0F, 1.0F, 0.0F,
				AngleTables.indexToRadians(sizeZ * 1455745743 << 3));
		transform.translate(offsetX * 1182646353 << 2,
				(scale * AngleTables.sinTable[sizeY * -418217751 << 3] >> 14) - renderedModel.getHeight() / 2
						+ (offsetY * -1590698773 << 2),
				(AngleTables.cosTable[-418217751 * sizeY << 3] * scale >> 14) + (-1590698773 * offsetY << 2));
		transform.rotate(1.0F, 0.0F, 0.0F,
				AngleTables.indexToRadians(sizeY * -418217751 << 3));
		renderContext1.drawRect(0, 0, 36, 32);
		renderContext1.setViewportOffset(2, 0);
		renderContext1.drawImage(0, 0, 36, 32, 0, 0);
		renderContext1.setFog(0, -1, 0);
		renderedModel.render(transform, null, 1);
		renderContext1.setPalette(previousProjection);
		int[] pixels = renderContext1.getIntArray(0, 0, 36, 32);
		if (outline >= 1) {
			pixels = this.expandMask(pixels, -16777214, (byte) 48);
			if (outline >= 2) {
				pixels = this.expandMask(pixels, -1, (byte) 68);
			}
		}

		// The shadow is added after the outline passes, so it falls from the outlined shape.
		if (0 != shadowColor) {
			this.spreadMask(pixels, shadowColor, 1763057645);
		}

		if (-1 != ambientSoundId * 387980899) {
			renderPart.draw(0, 0);
		} else if (-1 != resizeY * -1289421629) {
			renderPart.draw(0, 0);
		}

		renderContext1.createSprite(pixels, 0, 36, 36, 32, -2108815674).draw(0, 0);
		if (headIconSpriteId * -1785644123 != -1) {
			renderPart.draw(0, 0);
		}

		if (-1 != this.minimapGroup * 1014310985) {
			renderPart.draw(0, 0);
		}

		// The -1 test applies only to countMode 2 because && binds tighter than ||.
		if (countMode == 1 || 2 == countMode && (671091853 * this.minimapIconId == 1 || count != 1)
				&& -1 != count) {
			palette.drawString(formatCount(count, this.loader.language, textStyle), 0, 9, -256, -16777215, (short) 25993);
		}

		int[] result = renderContext1.getIntArray(0, 0,
				36, 32);

		// Zero-RGB pixels become transparent even when the model drew them black.
		for (int n = 0; n < result.length; ++n) {
			if ((result[n] & 0xffffff) == 0) {
				result[n] = 0;
			} else {
				result[n] |= 0xff000000;
			}
		}

		return result;
	}

	/**
	 * Another unwrapped icon renderer; changes to the icon layout must be made in each renderer
	 * for icons to look the same.
	 */
	int[] renderIconC(RenderContext renderContext1, RenderContext renderContext2, int count, int outline, int shadowColor, boolean enlarged, int countMode, RichTextRenderer palette, LocModel2 texturesIn, ObjectDefinition7 textStyle) {
		ModelData3 modeldata = ModelData3.load(this.loader.index, this.modelId * 763198245, 0);
		if (modeldata == null) {
			return null;
		}
		if (modeldata.formatVersion < 13) {
			modeldata.rescale(2);
		}

		if (null != this.textureSrc) {
			for (int i = 0; i < this.textureSrc.length; ++i) {
				if (null != this.recolorMask && i < this.recolorMask.length) {
					modeldata.recolor(this.textureSrc[i], RECOLOR_TABLE[this.recolorMask[i] & 0xff]);
				} else {
					modeldata.recolor(this.textureSrc[i], this.recolorSrc[i]);
				}
			}
		}

		if (null != this.textureSrcAlt) {
			for (int i = 0; i < this.textureSrcAlt.length; ++i) {
				modeldata.retexture(this.textureSrcAlt[i], this.textureDst[i]);
			}
		}

		if (null != texturesIn) {
			for (int i = 0; i < 10; ++i) {
				for (int part = 0; part < ObjectConfig.colorPalettes[i].length; ++part) {
					if (texturesIn.variants[i] < ViewportManager.heightMap[i][part].length) {
						modeldata.recolor(ObjectConfig.colorPalettes[i][part], ViewportManager.heightMap[i][part][texturesIn.variants[i]]);
					}
				}
			}
		}

		int flags = 2048;
		boolean hasVertexShadePseudo = false;
		// Any hue value other than 128 sets all three low flag bits together and causes scale to
		// be called after creation.
		if (128 != this.recolorHueA * -1189308939 || 128 != this.recolorHueB * 531702411 || 1931013265 * this.hueShift != 128) {
			hasVertexShadePseudo = true;
			flags |= 7;
		}

		Frame3 renderedModel = renderContext1.createModel(modeldata, flags, 64,
				-1608189621 * this.shadowAlpha + 64, 768 + this.shadowBeta * -1830072573);
		if (!renderedModel.isReady()) {
			return null;
		}
		if (hasVertexShadePseudo) {
			renderedModel.scale(this.recolorHueA * -1189308939,
					this.recolorHueB * 531702411, this.hueShift * 1931013265);
		}

		// Building an overlay can fail; a null from buildImage gives a null icon, not an icon
		// without its overlay.
		RenderPart renderPart = null;
		if (headIconSpriteId * -1785644123 != -1) {
			renderPart = loader.buildImage(renderContext1, renderContext2,
					-6784013 * this.mapIconSpriteId, 10, 1, 0, true, true, 0, palette, texturesIn, textStyle, 2085030580);
			if (renderPart == null) {
				return null;
			}
		} else if (-1 != ambientSoundId * 387980899) {
			renderPart = loader.buildImage(renderContext1, renderContext2, minimapRotation * -1559230453, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 866821994);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != resizeY * -1289421629) {
			renderPart = loader.buildImage(renderContext1, renderContext2, 904690417 * resizeX, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 942335353);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != minimapGroup * 1014310985) {
			renderPart = loader.buildImage(renderContext1, renderContext2, widthOverride * 290382265, 10, 1, 0,
					true, true, 0, palette, texturesIn, textStyle, 2134155200);
			if (renderPart == null) {
				return null;
			}
		}

		int scale;
		if (enlarged) {
			scale = (int) (1.5 * (sizeX * 367469529)) << 2;
		} else if (outline == 2) {
			scale = (int) (sizeX * 367469529 * 1.04) << 2;
		} else {
			scale = 367469529 * sizeX << 2;
		}
		Matrix previousProjection = renderContext1.getStencil();
		Matrix projection = renderContext1.createProjection();
		projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setPalette(projection);
		renderContext1.setViewport(0, 0,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setCamera(new Transform2());
		renderContext1.setAlpha(0.95F + (float) (Math.random() / 10.0));
		renderContext1.setLight(16777215,
				0.95F + (float) (Math.random() / 10.0),
				0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
		Transform2 transform = renderContext1.getModelMatrix();
		transform.setAxisAngle(0.0F, 0.0F, 1.0F,
				AngleTables.indexToRadians(-(184537791 * contrast) << 3));
		transform.rotate(0.0F, 1.0F, 0.0F,
				AngleTables.indexToRadians(sizeZ * 1455745743 << 3));
		transform.translate(offsetX * 1182646353 << 2,
				(scale * AngleTables.sinTable[sizeY * -418217751 << 3] >> 14) - renderedModel.getHeight() / 2
						+ (offsetY * -1590698773 << 2),
				(AngleTables.cosTable[-418217751 * sizeY << 3] * scale >> 14) + (-1590698773 * offsetY << 2));
		transform.rotate(1.0F, 0.0F, 0.0F,
				AngleTables.indexToRadians(sizeY * -418217751 << 3));
		renderContext1.drawRect(0, 0, 36, 32);
		renderContext1.setViewportOffset(2, 0);
		renderContext1.drawImage(0, 0, 36, 32, 0, 0);
		renderContext1.setFog(0, -1, 0);
		renderedModel.render(transform, null, 1);
		renderContext1.setPalette(previousProjection);
		// Mask processing expects exactly 1152 pixels in row order, which this 36 by 32 read
		// supplies.
		int[] pixels = renderContext1.getIntArray(0, 0, 36, 32);
		if (outline >= 1) {
			pixels = this.expandMask(pixels, -16777214, (byte) 79);
			if (outline >= 2) {
				pixels = this.expandMask(pixels, -1, (byte) 38);
			}
		}

		if (0 != shadowColor) {
			this.spreadMask(pixels, shadowColor, -43181048);
		}

		if (-1 != ambientSoundId * 387980899) {
			renderPart.draw(0, 0);
		} else if (-1 != resizeY * -1289421629) {
			renderPart.draw(0, 0);
		}

		// The sprite is drawn at the origin over whatever under-layer overlay was drawn before it.
		renderContext1.createSprite(pixels, 0, 36, 36, 32, -2132837176).draw(0, 0);
		if (headIconSpriteId * -1785644123 != -1) {
			renderPart.draw(0, 0);
		}

		if (-1 != this.minimapGroup * 1014310985) {
			renderPart.draw(0, 0);
		}

		if (countMode == 1 || 2 == countMode && (671091853 * this.minimapIconId == 1 || count != 1)
				&& -1 != count) {
			palette.drawString(formatCount(count, this.loader.language, textStyle), 0, 9, -256, -16777215, (short) 29584);
		}

		int[] result = renderContext1.getIntArray(0, 0,
				36, 32);

		for (int n = 0; n < result.length; ++n) {
			if ((result[n] & 0xffffff) == 0) {
				result[n] = 0;
			} else {
				result[n] |= 0xff000000;
			}
		}

		return result;
	}

	/**
	 * Formats a count as a coloured string. Below 100000 the full number appears in
	 * style.minimapColor; below 10000000 it is divided by 1000 with the thousands suffix in
	 * style.offsetY's colour; above that, divided by 1000000 with the millions suffix in
	 * style.animBase's colour. Each form ends with CLOSE_COL_TAG.
	 */
	static String formatCount(int count, ClientContext language, ObjectDefinition7 style) {
		// Negative counts also take this branch and show in full, so -1 appears as "-1".
		if (count < 100000) {
			return LinkedNode3.colorTag(style.minimapColor * 142773369, (short) 13224) + count
					+ CLOSE_COL_TAG;
		} else {
			// Division truncates: 100999 shows as 100 with the thousands suffix, 9999999 as 9999,
			// and 12345678 as 12 with the millions suffix.
			return count < 10000000
					? LinkedNode3.colorTag(1319798749 * style.offsetY, (short) -8585) + count / 1000
							+ Localization.thousandSuffix
									.translate(language, 578776644)
							+ CLOSE_COL_TAG
					: LinkedNode3.colorTag(-1179695195 * style.animBase, (short) 15642) + count / 1000000
							+ Localization.millionSuffix
									.translate(language, 578776644)
							+ CLOSE_COL_TAG;
		}
	}

	/**
	 * Same four-side outline as expandMask without the wrapper; results go to a fresh array so one
	 * pass adds exactly one pixel of border.
	 */
	int[] expandMaskC(int[] pixels, int outlineColor) {
		int[] result = new int[1152];
		int index = 0;

		for (int row = 0; row < 32; ++row) {
			for (int col = 0; col < 36; ++col) {
				int pixel = pixels[index];
				if (pixel == 0) {
					if (col > 0 && pixels[index - 1] != 0) {
						pixel = outlineColor;
					} else if (row > 0 && pixels[index - 36] != 0) {
						pixel = outlineColor;
					} else if (col < 35 && 0 != pixels[index + 1]) {
						pixel = outlineColor;
					} else if (row < 31 && 0 != pixels[36 + index]) {
						pixel = outlineColor;
					}
				}

				result[index++] = pixel;
			}
		}

		return result;
	}

	void spreadMaskC(int[] pixels, int shadowColor) {
		// Same reverse-order, one-pixel shadow as spreadMask.
		for (int row = 31; row > 0; --row) {
			int rowStart = row * 36;

			for (int col = 35; col > 0; --col) {
				if (0 == pixels[rowStart + col] && pixels[col + rowStart - 1 - 36] != 0) {
					pixels[col + rowStart] = shadowColor;
				}
			}
		}
	}

	/**
	 * Assembles the two-id set chosen like in isValidFor, applies override or own colours and
	 * textures, and returns the merged data, or null when the first id is -1. No translation is
	 * applied to this set.
	 */
	public final ModelData3 getAnimatedDefE(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdGen;
		if (alternate) {
			if (override != null && null != override.altPairIds) {
				animationIdRaw = override.altPairIds[0];
				animationIdGen = override.altPairIds[1];
			} else {
				animationIdRaw = -559224357 * this.cullA;
				animationIdGen = cullB * -59742929;
			}
		} else if (null != override && null != override.pairIds) {
			animationIdRaw = override.pairIds[0];
			animationIdGen = override.pairIds[1];
		} else {
			animationIdRaw = this.animIdB * -130759749;
			animationIdGen = ambientLevel * 1056178501;
		}

		if (animationIdRaw == -1) {
			return null;
		}
		ModelData3 first = ModelData3.load(this.loader.index, animationIdRaw, 0);
		if (first.formatVersion < 13) {
			first.rescale(2);
		}

		// A second id of -1 keeps the single first part; otherwise both merge as a two-part
		// ModelData3.
		if (animationIdGen != -1) {
			ModelData3 second = ModelData3.load(this.loader.index, animationIdGen, 0);
			if (second.formatVersion < 13) {
				second.rescale(2);
			}

			ModelData3[] parts = {first, second};
			first = new ModelData3(parts, 2);
		}

		// Colour override arrays must cover textureSrc's length, because they are indexed by it.
		if (textureSrc != null) {
			short[] colors;
			if (null != override && override.recolorOverrides != null) {
				colors = override.recolorOverrides;
			} else {
				colors = this.recolorSrc;
			}

			for (int n = 0; n < this.textureSrc.length; ++n) {
				first.recolor(this.textureSrc[n], colors[n]);
			}
		}

		if (textureSrcAlt != null) {
			short[] textures;
			if (override != null && null != override.textureOverrides) {
				textures = override.textureOverrides;
			} else {
				textures = this.textureDst;
			}

			for (int n = 0; n < this.textureSrcAlt.length; ++n) {
				first.retexture(this.textureSrcAlt[n], textures[n]);
			}
		}

		return first;
	}

	/**
	 * Wrapped icon renderer with the same behaviour as renderIcon; runtime failures are rethrown
	 * through ErrorWrap with a fixed label.
	 */
	int[] renderIconD(RenderContext renderContext1, RenderContext renderContext2, int count, int outline, int shadowColor, boolean enlarged, int countMode, RichTextRenderer palette, LocModel2 texturesIn, ObjectDefinition7 textStyle, byte dummy) {
		try {
			ModelData3 modeldata = ModelData3.load(this.loader.index, this.modelId * 763198245, 0);
			if (modeldata == null) {
				return null;
			}
			if (modeldata.formatVersion < 13) {
				modeldata.rescale(2);
			}

			if (null != this.textureSrc) {
				for (int i = 0; i < this.textureSrc.length; ++i) {
					if (null != this.recolorMask && i < this.recolorMask.length) {
						modeldata.recolor(this.textureSrc[i], RECOLOR_TABLE[this.recolorMask[i] & 0xff]);
					} else {
						modeldata.recolor(this.textureSrc[i], this.recolorSrc[i]);
					}
				}
			}

			if (null != this.textureSrcAlt) {
				for (int i = 0; i < this.textureSrcAlt.length; ++i) {
					modeldata.retexture(this.textureSrcAlt[i], this.textureDst[i]);
				}
			}

			if (null != texturesIn) {
				for (int i = 0; i < 10; ++i) {
					for (int part = 0; part < ObjectConfig.colorPalettes[i].length; ++part) {
						if (texturesIn.variants[i] < ViewportManager.heightMap[i][part].length) {
							modeldata.recolor(ObjectConfig.colorPalettes[i][part], ViewportManager.heightMap[i][part][texturesIn.variants[i]]);
						}
					}
				}
			}

			int flags = 2048;
			boolean hasVertexShadePseudo = false;
			if (128 != this.recolorHueA * -1189308939 || 128 != this.recolorHueB * 531702411 || 1931013265 * this.hueShift != 128) {
				hasVertexShadePseudo = true;
				flags |= 7;
			}

			Frame3 renderedModel = renderContext1.createModel(modeldata, flags, 64,
					-1608189621 * this.shadowAlpha + 64, 768 + this.shadowBeta * -1830072573);
			if (!renderedModel.isReady()) {
				return null;
			}
			if (hasVertexShadePseudo) {
				renderedModel.scale(this.recolorHueA * -1189308939,
						this.recolorHueB * 531702411, this.hueShift * 1931013265);
			}

			RenderPart renderPart = null;
			if (headIconSpriteId * -1785644123 != -1) {
				renderPart = loader.buildImage(renderContext1, renderContext2,
						-6784013 * this.mapIconSpriteId, 10, 1, 0, true, true, 0, palette, texturesIn, textStyle, 621479096);
				if (renderPart == null) {
					return null;
				}
			} else if (-1 != ambientSoundId * 387980899) {
				renderPart = loader.buildImage(renderContext1, renderContext2, minimapRotation * -1559230453, count,
						outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 559651506);
				if (null == renderPart) {
					return null;
				}
			} else if (-1 != resizeY * -1289421629) {
				renderPart = loader.buildImage(renderContext1, renderContext2, 904690417 * resizeX, count,
						outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 1844417756);
				if (null == renderPart) {
					return null;
				}
			} else if (-1 != minimapGroup * 1014310985) {
				renderPart = loader.buildImage(renderContext1, renderContext2, widthOverride * 290382265, 10, 1, 0,
						true, true, 0, palette, texturesIn, textStyle, 1267386797);
				if (renderPart == null) {
					return null;
				}
			}

			// The three scale cases are checked in order, so enlarged wins over outline level 2.
			int scale;
			if (enlarged) {
				scale = (int) (1.5 * (sizeX * 367469529)) << 2;
			} else if (outline == 2) {
				scale = (int) (sizeX * 367469529 * 1.04) << 2;
			} else {
				scale = 367469529 * sizeX << 2;
			}
			Matrix previousProjection = renderContext1.getStencil();
			Matrix projection = renderContext1.createProjection();
			projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F,
					renderContext1.getCurrentTarget(245864981).getWidth(),
					renderContext1.getCurrentTarget(245864981).getHeight());
			renderContext1.setPalette(projection);
			renderContext1.setViewport(0, 0,
					renderContext1.getCurrentTarget(245864981).getWidth(),
					renderContext1.getCurrentTarget(245864981).getHeight());
			renderContext1.setCamera(new Transform2());
			renderContext1.setAlpha(0.95F + (float) (Math.random() / 10.0));
			renderContext1.setLight(16777215,
					0.95F + (float) (Math.random() / 10.0),
					0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
			Transform2 transform = renderContext1.getModelMatrix();
			transform.setAxisAngle(0.0F, 0.0F, 1.0F,
					AngleTables.indexToRadians(-(184537791 * contrast) << 3));
			transform.rotate(0.0F, 1.0F, 0.0F,
					AngleTables.indexToRadians(sizeZ * 1455745743 << 3));
			transform.translate(offsetX * 1182646353 << 2,
					(scale * AngleTables.sinTable[sizeY * -418217751 << 3] >> 14) - renderedModel.getHeight() / 2
							+ (offsetY * -1590698773 << 2),
					(AngleTables.cosTable[-418217751 * sizeY << 3] * scale >> 14) + (-1590698773 * offsetY << 2));
			transform.rotate(1.0F, 0.0F, 0.0F,
					AngleTables.indexToRadians(sizeY * -418217751 << 3));
			renderContext1.drawRect(0, 0, 36, 32);
			renderContext1.setViewportOffset(2, 0);
			renderContext1.drawImage(0, 0, 36, 32, 0, 0);
			renderContext1.setFog(0, -1, 0);
			renderedModel.render(transform, null, 1);
			renderContext1.setPalette(previousProjection);
			int[] pixels = renderContext1.getIntArray(0, 0, 36, 32);
			// Outline level 2 runs both passes, dark first and -1 second, each widening the shape
			// by one pixel.
			if (outline >= 1) {
				pixels = this.expandMask(pixels, -16777214, (byte) 17);
				if (outline >= 2) {
					pixels = this.expandMask(pixels, -1, (byte) 21);
				}
			}

			if (0 != shadowColor) {
				this.spreadMask(pixels, shadowColor, 133733853);
			}

			if (-1 != ambientSoundId * 387980899) {
				renderPart.draw(0, 0);
			} else if (-1 != resizeY * -1289421629) {
				renderPart.draw(0, 0);
			}

			renderContext1.createSprite(pixels, 0, 36, 36, 32, -2133339267).draw(0, 0);
			if (headIconSpriteId * -1785644123 != -1) {
				renderPart.draw(0, 0);
			}

			if (-1 != this.minimapGroup * 1014310985) {
				renderPart.draw(0, 0);
			}

			// Mode 2 hides a count of exactly 1 unless minimapIconId reads back as 1.
			if (countMode == 1 || 2 == countMode && (671091853 * this.minimapIconId == 1 || count != 1)
					&& -1 != count) {
				palette.drawString(formatCount(count, this.loader.language, textStyle), 0, 9, -256, -16777215, (short) 27152);
			}

			int[] result = renderContext1.getIntArray(0, 0,
					36, 32);

			for (int n = 0; n < result.length; ++n) {
				if ((result[n] & 0xffffff) == 0) {
					result[n] = 0;
				} else {
					result[n] |= 0xff000000;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.n(").append(')').toString());
		}
	}

	/**
	 * Further unwrapped icon renderer, identical in output rules to renderIcon.
	 */
	int[] renderIconE(RenderContext renderContext1, RenderContext renderContext2, int count, int outline, int shadowColor, boolean enlarged, int countMode, RichTextRenderer palette, LocModel2 texturesIn, ObjectDefinition7 textStyle) {
		ModelData3 modeldata = ModelData3.load(this.loader.index, this.modelId * 763198245, 0);
		if (modeldata == null) {
			return null;
		}
		if (modeldata.formatVersion < 13) {
			modeldata.rescale(2);
		}

		if (null != this.textureSrc) {
			for (int i = 0; i < this.textureSrc.length; ++i) {
				if (null != this.recolorMask && i < this.recolorMask.length) {
					modeldata.recolor(this.textureSrc[i], RECOLOR_TABLE[this.recolorMask[i] & 0xff]);
				} else {
					modeldata.recolor(this.textureSrc[i], this.recolorSrc[i]);
				}
			}
		}

		if (null != this.textureSrcAlt) {
			for (int i = 0; i < this.textureSrcAlt.length; ++i) {
				modeldata.retexture(this.textureSrcAlt[i], this.textureDst[i]);
			}
		}

		if (null != texturesIn) {
			for (int i = 0; i < 10; ++i) {
				for (int part = 0; part < ObjectConfig.colorPalettes[i].length; ++part) {
					if (texturesIn.variants[i] < ViewportManager.heightMap[i][part].length) {
						modeldata.recolor(ObjectConfig.colorPalettes[i][part], ViewportManager.heightMap[i][part][texturesIn.variants[i]]);
					}
				}
			}
		}

		int flags = 2048;
		boolean hasVertexShadePseudo = false;
		if (128 != this.recolorHueA * -1189308939 || 128 != this.recolorHueB * 531702411 || 1931013265 * this.hueShift != 128) {
			hasVertexShadePseudo = true;
			flags |= 7;
		}

		Frame3 renderedModel = renderContext1.createModel(modeldata, flags, 64,
				-1608189621 * this.shadowAlpha + 64, 768 + this.shadowBeta * -1830072573);
		if (!renderedModel.isReady()) {
			return null;
		}
		if (hasVertexShadePseudo) {
			renderedModel.scale(this.recolorHueA * -1189308939,
					this.recolorHueB * 531702411, this.hueShift * 1931013265);
		}

		RenderPart renderPart = null;
		if (headIconSpriteId * -1785644123 != -1) {
			renderPart = loader.buildImage(renderContext1, renderContext2,
					-6784013 * this.mapIconSpriteId, 10, 1, 0, true, true, 0, palette, texturesIn, textStyle, 1228823427);
			if (renderPart == null) {
				return null;
			}
		} else if (-1 != ambientSoundId * 387980899) {
			renderPart = loader.buildImage(renderContext1, renderContext2, minimapRotation * -1559230453, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 1890761817);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != resizeY * -1289421629) {
			renderPart = loader.buildImage(renderContext1, renderContext2, 904690417 * resizeX, count,
					outline, shadowColor, false, true, 0, palette, texturesIn, textStyle, 1663173015);
			if (null == renderPart) {
				return null;
			}
		} else if (-1 != minimapGroup * 1014310985) {
			renderPart = loader.buildImage(renderContext1, renderContext2, widthOverride * 290382265, 10, 1, 0,
					true, true, 0, palette, texturesIn, textStyle, 1271406901);
			if (renderPart == null) {
				return null;
			}
		}

		// sizeX is the distance scale here, not a width; larger values push the model further
		// along the view direction.
		int scale;
		if (enlarged) {
			scale = (int) (1.5 * (sizeX * 367469529)) << 2;
		} else if (outline == 2) {
			scale = (int) (sizeX * 367469529 * 1.04) << 2;
		} else {
			scale = 367469529 * sizeX << 2;
		}
		Matrix previousProjection = renderContext1.getStencil();
		Matrix projection = renderContext1.createProjection();
		projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setPalette(projection);
		renderContext1.setViewport(0, 0,
				renderContext1.getCurrentTarget(245864981).getWidth(),
				renderContext1.getCurrentTarget(245864981).getHeight());
		renderContext1.setCamera(new Transform2());
		renderContext1.setAlpha(0.95F + (float) (Math.random() / 10.0));
		renderContext1.setLight(16777215,
				0.95F + (float) (Math.random() / 10.0),
				0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
		Transform2 transform = renderContext1.getModelMatrix();
		transform.setAxisAngle(0.0F, 0.0F, 1.0F,
				AngleTables.indexToRadians(-(184537791 * contrast) << 3));
		transform.rotate(0.0F, 1.0F, 0.0F,
				AngleTables.indexToRadians(sizeZ * 1455745743 << 3));
		transform.translate(offsetX * 1182646353 << 2,
				(scale * AngleTables.sinTable[sizeY * -418217751 << 3] >> 14) - renderedModel.getHeight() / 2
						+ (offsetY * -1590698773 << 2),
				(AngleTables.cosTable[-418217751 * sizeY << 3] * scale >> 14) + (-1590698773 * offsetY << 2));
		transform.rotate(1.0F, 0.0F, 0.0F,
				AngleTables.indexToRadians(sizeY * -418217751 << 3));
		renderContext1.drawRect(0, 0, 36, 32);
		renderContext1.setViewportOffset(2, 0);
		renderContext1.drawImage(0, 0, 36, 32, 0, 0);
		renderContext1.setFog(0, -1, 0);
		renderedModel.render(transform, null, 1);
		renderContext1.setPalette(previousProjection);
		int[] pixels = renderContext1.getIntArray(0, 0, 36, 32);
		if (outline >= 1) {
			pixels = this.expandMask(pixels, -16777214, (byte) 53);
			if (outline >= 2) {
				pixels = this.expandMask(pixels, -1, (byte) 102);
			}
		}

		if (0 != shadowColor) {
			this.spreadMask(pixels, shadowColor, -412125529);
		}

		// Only one of these two under-layer draws can run, and only when the matching overlay
		// branch built renderPart.
		if (-1 != ambientSoundId * 387980899) {
			renderPart.draw(0, 0);
		} else if (-1 != resizeY * -1289421629) {
			renderPart.draw(0, 0);
		}

		renderContext1.createSprite(pixels, 0, 36, 36, 32, -2121734328).draw(0, 0);
		if (headIconSpriteId * -1785644123 != -1) {
			renderPart.draw(0, 0);
		}

		if (-1 != this.minimapGroup * 1014310985) {
			renderPart.draw(0, 0);
		}

		if (countMode == 1 || 2 == countMode && (671091853 * this.minimapIconId == 1 || count != 1)
				&& -1 != count) {
			palette.drawString(formatCount(count, this.loader.language, textStyle), 0, 9, -256, -16777215, (short) 12852);
		}

		int[] result = renderContext1.getIntArray(0, 0,
				36, 32);

		// Final pixels have either alpha 0xff or the value 0.
		for (int n = 0; n < result.length; ++n) {
			if ((result[n] & 0xffffff) == 0) {
				result[n] = 0;
			} else {
				result[n] |= 0xff000000;
			}
		}

		return result;
	}

	void copyBaseC(ObjectDefinition2 base, ObjectDefinition2 template) {
		// BASE derivation keeping base's own colours.
		this.copyFrom(Mode.BASE, base, template, null, (byte) 52);
	}

	/**
	 * Same thresholds as formatCount: 99999 prints in full, 100000 prints as 100 with the
	 * thousands suffix.
	 */
	static String formatCountB(int count, ClientContext language, ObjectDefinition7 style) {
		if (count < 100000) {
			return LinkedNode3.colorTag(style.minimapColor * 142773369, (short) 8613) + count
					+ CLOSE_COL_TAG;
		} else {
			return count < 10000000
					? LinkedNode3.colorTag(1319798749 * style.offsetY, (short) 17613) + count / 1000
							+ Localization.thousandSuffix
									.translate(language, 578776644)
							+ CLOSE_COL_TAG
					: LinkedNode3.colorTag(-1179695195 * style.animBase, (short) 8304) + count / 1000000
							+ Localization.millionSuffix
									.translate(language, 578776644)
							+ CLOSE_COL_TAG;
		}
	}

	/**
	 * Opening colour tag in lowercase hex without padding: 0xff0000 gives "<col=ff0000>" and
	 * 0x00ff00 gives "<col=ff00>".
	 */
	static String openColTag(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Same output as openColTag.
	 */
	static String openColTagB(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Readiness check for the three-id set with the same choice of ids and the same -1 rules as
	 * isValidForAlt.
	 */
	public final boolean checkAnimOkB(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdGen;
		int animationIdAlt;
		if (alternate) {
			if (null != override
					&& override.altModelIds != null) {
				animationIdRaw = override.altModelIds[0];
				animationIdGen = override.altModelIds[1];
				animationIdAlt = override.altModelIds[2];
			} else {
				animationIdRaw = shadowDx * 249531409;
				animationIdGen = -959885537 * animIdC;
				animationIdAlt = shadowDy * -103687123;
			}
		} else if (null != override && override.modelIds != null) {
			animationIdRaw = override.modelIds[0];
			animationIdGen = override.modelIds[1];
			animationIdAlt = override.modelIds[2];
		} else {
			animationIdRaw = -1132035729 * this.animIdA;
			animationIdGen = 1664338179 * this.animDy;
			animationIdAlt = this.defaultSoundIdTmp * -704166801;
		}

		// -1 in the first slot counts as ready no matter what the other two ids hold.
		if (animationIdRaw == -1) {
			return true;
		} else {
			boolean ready = true;
			if (!this.loader.index.isLoaded(animationIdRaw, 0,
					-466311592)) {
				ready = false;
			}

			if (-1 != animationIdGen && !loader.index.isLoaded(animationIdGen, 0,
					-1080186030)) {
				ready = false;
			}

			if (-1 != animationIdAlt && !loader.index.isLoaded(animationIdAlt, 0,
					96775276)) {
				ready = false;
			}

			return ready;
		}
	}

	/**
	 * Three-id assembly as in getModelData, also returning null when the first part's data is
	 * missing.
	 */
	public final ModelData3 getAnimatedDefC(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdGen;
		int animationIdAlt;
		if (alternate) {
			if (override != null && null != override.altModelIds) {
				animationIdRaw = override.altModelIds[0];
				animationIdGen = override.altModelIds[1];
				animationIdAlt = override.altModelIds[2];
			} else {
				animationIdRaw = this.shadowDx * 249531409;
				animationIdGen = -959885537 * this.animIdC;
				animationIdAlt = this.shadowDy * -103687123;
			}
		} else if (null != override && null != override.modelIds) {
			animationIdRaw = override.modelIds[0];
			animationIdGen = override.modelIds[1];
			animationIdAlt = override.modelIds[2];
		} else {
			animationIdRaw = -1132035729 * this.animIdA;
			animationIdGen = this.animDy * 1664338179;
			animationIdAlt = -704166801 * this.defaultSoundIdTmp;
		}

		if (-1 == animationIdRaw) {
			return null;
		}
		ModelData3 first = ModelData3.load(this.loader.index, animationIdRaw, 0);
		if (null == first) {
			return null;
		}
		if (first.formatVersion < 13) {
			first.rescale(2);
		}

		if (animationIdGen != -1) {
			ModelData3 second = ModelData3.load(this.loader.index, animationIdGen, 0);
			if (second.formatVersion < 13) {
				second.rescale(2);
			}

			// The third part merges only when a second part exists.
			if (animationIdAlt != -1) {
				ModelData3 third = ModelData3.load(this.loader.index, animationIdAlt, 0);
				if (third.formatVersion < 13) {
					third.rescale(2);
				}

				ModelData3[] parts = {first, second, third};
				first = new ModelData3(parts, 3);
			} else {
				ModelData3[] parts = {first, second};
				first = new ModelData3(parts, 2);
			}
		}

		// Translation comes from opcode 125 for the normal set and from opcode 126 for the
		// alternate set, each in steps of 4.
		if (!alternate
				&& (this.translateX * 5159021 != 0 || this.translateYAlt * -1769409813 != 0 || this.translateYBase * -690357199 != 0)) {
			first.translate(this.translateX * 5159021, this.translateYAlt * -1769409813, this.translateYBase * -690357199);
		}

		if (alternate
				&& (this.translateXAlt * -1331591083 != 0 || this.translateZAlt * 670708721 != 0 || this.translateZ * 1353035835 != 0)) {
			first.translate(this.translateXAlt * -1331591083, this.translateZAlt * 670708721, this.translateZ * 1353035835);
		}

		if (this.textureSrc != null) {
			short[] colors = null != override && null != override.recolorOverrides ? override.recolorOverrides : this.recolorSrc;

			for (int n = 0; n < this.textureSrc.length; ++n) {
				first.recolor(this.textureSrc[n], colors[n]);
			}
		}

		if (null != this.textureSrcAlt) {
			short[] textures = override != null && override.textureOverrides != null ? override.textureOverrides : this.textureDst;

			for (int n = 0; n < this.textureSrcAlt.length; ++n) {
				first.retexture(this.textureSrcAlt[n], textures[n]);
			}
		}

		return first;
	}

	/**
	 * Three-id readiness check; it checks each non -1 id and returns false if any is not loaded.
	 */
	public final boolean checkAnimOk(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdGen;
		int animationIdAlt;
		if (alternate) {
			if (null != override
					&& override.altModelIds != null) {
				animationIdRaw = override.altModelIds[0];
				animationIdGen = override.altModelIds[1];
				animationIdAlt = override.altModelIds[2];
			} else {
				animationIdRaw = shadowDx * 249531409;
				animationIdGen = -959885537 * this.animIdC;
				animationIdAlt = shadowDy * -103687123;
			}
		} else if (null != override && override.modelIds != null) {
			animationIdRaw = override.modelIds[0];
			animationIdGen = override.modelIds[1];
			animationIdAlt = override.modelIds[2];
		} else {
			animationIdRaw = -1132035729 * this.animIdA;
			animationIdGen = 1664338179 * this.animDy;
			animationIdAlt = this.defaultSoundIdTmp * -704166801;
		}

		if (animationIdRaw == -1) {
			return true;
		} else {
			boolean ready = true;
			if (!this.loader.index.isLoaded(animationIdRaw, 0,
					-1715620253)) {
				ready = false;
			}

			if (-1 != animationIdGen && !loader.index.isLoaded(animationIdGen, 0,
					2008356896)) {
				ready = false;
			}

			if (-1 != animationIdAlt && !loader.index.isLoaded(animationIdAlt, 0,
					233181715)) {
				ready = false;
			}

			return ready;
		}
	}

	/**
	 * Three-id assembly identical to getModelData apart from the exception wrapper.
	 */
	public final ModelData3 getAnimatedDefD(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdGen;
		int animationIdAlt;
		if (alternate) {
			if (override != null && null != override.altModelIds) {
				animationIdRaw = override.altModelIds[0];
				animationIdGen = override.altModelIds[1];
				animationIdAlt = override.altModelIds[2];
			} else {
				animationIdRaw = this.shadowDx * 249531409;
				animationIdGen = -959885537 * this.animIdC;
				animationIdAlt = this.shadowDy * -103687123;
			}
		} else if (null != override && null != override.modelIds) {
			animationIdRaw = override.modelIds[0];
			animationIdGen = override.modelIds[1];
			animationIdAlt = override.modelIds[2];
		} else {
			animationIdRaw = -1132035729 * this.animIdA;
			animationIdGen = this.animDy * 1664338179;
			animationIdAlt = -704166801 * this.defaultSoundIdTmp;
		}

		if (-1 == animationIdRaw) {
			return null;
		}
		ModelData3 first = ModelData3.load(this.loader.index, animationIdRaw, 0);
		if (null == first) {
			return null;
		}
		if (first.formatVersion < 13) {
			first.rescale(2);
		}

		if (animationIdGen != -1) {
			ModelData3 second = ModelData3.load(this.loader.index, animationIdGen, 0);
			if (second.formatVersion < 13) {
				second.rescale(2);
			}

			if (animationIdAlt != -1) {
				ModelData3 third = ModelData3.load(this.loader.index, animationIdAlt, 0);
				if (third.formatVersion < 13) {
					third.rescale(2);
				}

				ModelData3[] parts = {first, second, third};
				first = new ModelData3(parts, 3);
			} else {
				ModelData3[] parts = {first, second};
				first = new ModelData3(parts, 2);
			}
		}

		if (!alternate
				&& (this.translateX * 5159021 != 0 || this.translateYAlt * -1769409813 != 0 || this.translateYBase * -690357199 != 0)) {
			first.translate(this.translateX * 5159021, this.translateYAlt * -1769409813, this.translateYBase * -690357199);
		}

		if (alternate
				&& (this.translateXAlt * -1331591083 != 0 || this.translateZAlt * 670708721 != 0 || this.translateZ * 1353035835 != 0)) {
			first.translate(this.translateXAlt * -1331591083, this.translateZAlt * 670708721, this.translateZ * 1353035835);
		}

		if (this.textureSrc != null) {
			// An override's recolorOverrides replaces recolorSrc entirely; mask entries are not
			// consulted.
			short[] colors = null != override && null != override.recolorOverrides ? override.recolorOverrides : this.recolorSrc;

			for (int n = 0; n < this.textureSrc.length; ++n) {
				first.recolor(this.textureSrc[n], colors[n]);
			}
		}

		if (null != this.textureSrcAlt) {
			short[] textures = override != null && override.textureOverrides != null ? override.textureOverrides : this.textureDst;

			for (int n = 0; n < this.textureSrcAlt.length; ++n) {
				first.retexture(this.textureSrcAlt[n], textures[n]);
			}
		}

		return first;
	}

	/**
	 * Two-id readiness check: opcodes 90 and 92, or 91 and 93 when alternate, unless an override
	 * supplies the pair.
	 */
	public final boolean checkAnimOkE(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdAlt;
		if (alternate) {
			if (null != override && null != override.altPairIds) {
				animationIdRaw = override.altPairIds[0];
				animationIdAlt = override.altPairIds[1];
			} else {
				animationIdRaw = this.cullA * -559224357;
				animationIdAlt = -59742929 * this.cullB;
			}
		} else if (override != null && override.pairIds != null) {
			animationIdRaw = override.pairIds[0];
			animationIdAlt = override.pairIds[1];
		} else {
			animationIdRaw = -130759749 * this.animIdB;
			animationIdAlt = 1056178501 * ambientLevel;
		}

		if (-1 == animationIdRaw) {
			return true;
		} else {
			boolean ready = true;
			if (!this.loader.index.isLoaded(animationIdRaw, 0,
					-284024409)) {
				ready = false;
			}

			if (animationIdAlt != -1
					&& !this.loader.index.isLoaded(animationIdAlt, 0,
							508673928)) {
				ready = false;
			}

			return ready;
		}
	}

	/**
	 * Two-id readiness check with the same rules as isValidFor.
	 */
	public final boolean checkAnimOkC(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdAlt;
		if (alternate) {
			if (null != override && null != override.altPairIds) {
				animationIdRaw = override.altPairIds[0];
				animationIdAlt = override.altPairIds[1];
			} else {
				animationIdRaw = this.cullA * -559224357;
				animationIdAlt = -59742929 * this.cullB;
			}
		} else if (override != null && override.pairIds != null) {
			animationIdRaw = override.pairIds[0];
			animationIdAlt = override.pairIds[1];
		} else {
			animationIdRaw = -130759749 * this.animIdB;
			animationIdAlt = 1056178501 * ambientLevel;
		}

		if (-1 == animationIdRaw) {
			return true;
		} else {
			boolean ready = true;
			if (!this.loader.index.isLoaded(animationIdRaw, 0,
					-1735337917)) {
				ready = false;
			}

			if (animationIdAlt != -1
					&& !this.loader.index.isLoaded(animationIdAlt, 0,
							339910631)) {
				ready = false;
			}

			return ready;
		}
	}

	/**
	 * Two-id readiness check; the second id counts only when it is not -1.
	 */
	public final boolean checkAnimOkD(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdAlt;
		if (alternate) {
			if (null != override && null != override.altPairIds) {
				animationIdRaw = override.altPairIds[0];
				animationIdAlt = override.altPairIds[1];
			} else {
				animationIdRaw = this.cullA * -559224357;
				animationIdAlt = -59742929 * this.cullB;
			}
		} else if (override != null && override.pairIds != null) {
			animationIdRaw = override.pairIds[0];
			animationIdAlt = override.pairIds[1];
		} else {
			animationIdRaw = -130759749 * this.animIdB;
			animationIdAlt = 1056178501 * ambientLevel;
		}

		if (-1 == animationIdRaw) {
			return true;
		} else {
			boolean ready = true;
			if (!loader.index.isLoaded(animationIdRaw, 0,
					416801368)) {
				ready = false;
			}

			if (animationIdAlt != -1
					&& !this.loader.index.isLoaded(animationIdAlt, 0,
							-1151804713)) {
				ready = false;
			}

			return ready;
		}
	}

	void spreadMaskD(int[] pixels, int shadowColor) {
		// In-place one-pixel shadow toward the lower right, scanning in reverse so shading set in
		// this pass is never used as a source.
		for (int row = 31; row > 0; --row) {
			int rowStart = row * 36;

			for (int col = 35; col > 0; --col) {
				if (0 == pixels[rowStart + col] && pixels[col + rowStart - 1 - 36] != 0) {
					pixels[col + rowStart] = shadowColor;
				}
			}
		}
	}

	/**
	 * String param lookup returning fallback for a missing map or entry.
	 */
	public String getParamStringD(int key, String fallback) {
		if (this.paramMap == null) {
			return fallback;
		}
		ObjectHolder node = (ObjectHolder) paramMap.get(key);
		if (node == null) {
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Unwrapped copyFrom with identical mode handling; the SPECIAL mode division needs a nonzero
	 * template scale factor, and modes other than BASE need loader and a non-null lastAction.
	 */
	void copyFromB(Mode mode, ObjectDefinition2 base, ObjectDefinition2 template, Localization lastAction) {
		this.modelId = base.modelId * 1;
		this.sizeX = 1 * base.sizeX;
		this.sizeY = 1 * base.sizeY;
		this.sizeZ = base.sizeZ * 1;
		this.contrast = 1 * base.contrast;
		this.offsetX = 1 * base.offsetX;
		this.offsetY = 1 * base.offsetY;
		// Colours and textures come from base only in BASE mode.
		ObjectDefinition2 colorSource = mode == Mode.BASE ? base : template;
		this.textureSrc = colorSource.textureSrc;
		this.recolorSrc = colorSource.recolorSrc;
		this.recolorMask = colorSource.recolorMask;
		this.textureSrcAlt = colorSource.textureSrcAlt;
		this.textureDst = colorSource.textureDst;
		this.name = template.name;
		this.interactive = template.interactive;
		if (mode == Mode.BASE) {
			this.rotation = template.rotation * 1;
			this.minimapIconId = 128620101;
			return;
		}
		if (Mode.SPECIAL == mode) {
			this.name = template.examineText;
			// Integer division before Math.floor: a decoded rotation of 7 with scale factor 2
			// gives 3.
			this.rotation = (int) Math.floor(template.rotation * 528053167 / (template.scaleFactor * 219647673))
					* -1362508977;
			this.minimapIconId = 128620101;
			this.castsShadow = template.castsShadow;
			this.brightness = 1 * base.brightness;
			this.morphIds = base.morphIds;
			this.paramValues = base.paramValues;
			this.actions = new String[5];
			this.actions[0] = Localization.primaryAction.translate(loader.language, 578776644);
			this.actions[4] = lastAction.translate(loader.language, 578776644);
			return;
		}
		this.rotation = 0;
		this.minimapIconId = template.minimapIconId * 1;
		this.sizeOverride = template.sizeOverride * 1;
		this.clipValue = template.clipValue * 1;
		this.lightLevel = 1 * template.lightLevel;
		this.animIdA = 1 * template.animIdA;
		this.animDy = 1 * template.animDy;
		this.defaultSoundIdTmp = template.defaultSoundIdTmp * 1;
		this.shadowDx = 1 * template.shadowDx;
		this.animIdC = template.animIdC * 1;
		this.shadowDy = template.shadowDy * 1;
		this.translateX = 1 * template.translateX;
		this.translateXAlt = 1 * template.translateXAlt;
		this.translateYAlt = 1 * template.translateYAlt;
		this.translateZAlt = 1 * template.translateZAlt;
		this.translateYBase = template.translateYBase * 1;
		this.translateZ = 1 * template.translateZ;
		this.animIdB = 1 * template.animIdB;
		this.ambientLevel = template.ambientLevel * 1;
		this.cullA = template.cullA * 1;
		this.cullB = template.cullB * 1;
		this.brightness = 1 * template.brightness;
		this.multiLocCount = 1 * template.multiLocCount;
		this.actionsExtra = template.actionsExtra;
		this.paramMap = template.paramMap;
		this.actions = new String[5];
		// Template actions copy by index 0 to 3; slot 4 is always the translated lastAction.
		if (null != template.actions) {
			for (int n = 0; n < 4; ++n) {
				this.actions[n] = template.actions[n];
			}
		}

		this.actions[4] = lastAction.translate(loader.language, 578776644);
	}

	/**
	 * Unwrapped decoder with the same table as decodeOpcode; the sign handling for opcodes 7 and 8
	 * and the payload sizes must stay identical.
	 */
	void decodeFieldsD(ByteStream src, int opcode) {
		if (1 == opcode) {
			modelId = src.readLargeSmart(1770314309) * 1144924333;
		} else if (2 == opcode) {
			name = src.readString(636834502);
		} else if (4 == opcode) {
			sizeX = src.readUnsignedShort((short) 16138) * -374264727;
		} else if (5 == opcode) {
			sizeY = src.readUnsignedShort((short) 18484) * -1854777511;
		} else if (6 == opcode) {
			sizeZ = src.readUnsignedShort((short) 20409) * -1899897809;
		} else if (7 == opcode) {
			offsetX = src.readUnsignedShort((short) 9864) * 1760790705;
			// Reads above 32767 get the fixed adjustment so the offset can be below zero.
			if (1182646353 * offsetX > 32767) {
				offsetX -= -2001666048;
			}
		} else if (8 == opcode) {
			offsetY = src.readUnsignedShort((short) 11413) * -1099043901;
			if (offsetY * -1590698773 > 32767) {
				offsetY -= -339542016;
			}
		} else if (11 == opcode) {
			minimapIconId = 128620101;
		} else if (12 == opcode) {
			rotation = src.readInt(-472012456) * -1362508977;
		} else if (13 == opcode) {
			sizeOverride = src.readUnsignedByte(-438436456) * 1182066801;
		} else if (14 == opcode) {
			this.clipValue = src.readUnsignedByte(-438436456) * -1637045149;
		} else if (16 == opcode) {
			this.interactive = true;
		} else if (18 == opcode) {
			this.contrastLevel = src.readUnsignedShort((short) 3353) * 2137924233;
		} else if (23 == opcode) {
			this.animIdA = src.readLargeSmart(1831723966) * 213777807;
		} else if (24 == opcode) {
			this.animDy = src.readLargeSmart(491525672) * -1457002069;
		} else if (opcode == 25) {
			this.shadowDx = src.readLargeSmart(1152677244) * -1074862863;
		} else if (26 == opcode) {
			this.animIdC = src.readLargeSmart(1272282403) * 1969056991;
		} else if (27 == opcode) {
			this.lightLevel = src.readUnsignedByte(-438436456) * -1418027067;
		} else if (opcode >= 30 && opcode < 35) {
			this.actionsExtra[opcode - 30] = src.readString(1230179893);
		} else if (opcode >= 35 && opcode < 40) {
			this.actions[opcode - 35] = src.readString(761791695);
		} else if (40 == opcode) {
			// A count byte of 0 gives empty recolour arrays, which the recolour loops skip.
			int entriesLength = src.readUnsignedByte(-438436456);
			this.textureSrc = new short[entriesLength];
			this.recolorSrc = new short[entriesLength];

			for (int n = 0; n < entriesLength; ++n) {
				this.textureSrc[n] = (short) src
						.readUnsignedShort((short) 27654);
				this.recolorSrc[n] = (short) src
						.readUnsignedShort((short) 29063);
			}
		} else if (41 == opcode) {
			int entriesLength = src.readUnsignedByte(-438436456);
			this.textureSrcAlt = new short[entriesLength];
			this.textureDst = new short[entriesLength];

			for (int n = 0; n < entriesLength; ++n) {
				this.textureSrcAlt[n] = (short) src
						.readUnsignedShort((short) 31660);
				this.textureDst[n] = (short) src.readUnsignedShort((short) 15786);
			}
		} else if (42 == opcode) {
			int entriesLength = src.readUnsignedByte(-438436456);
			this.recolorMask = new byte[entriesLength];

			for (int n = 0; n < entriesLength; n++) {
				this.recolorMask[n] = src.readByte(-1321538672);
			}
		} else if (43 == opcode) {
			this.soundId = src.readInt(-1879366103) * -1405621613;
			this.hasSound = true;
		} else if (44 == opcode) {
			int mask = src.readUnsignedShort((short) 3417);
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapA = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapA[bit] = next;
					++next;
				} else {
					this.opcodeMapA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			int mask = src.readUnsignedShort((short) 3548);
			int bits = 0;

			for (int rest = mask; rest > 0; rest >>= 1) {
				++bits;
			}

			this.opcodeMapB = new byte[bits];
			byte next = 0;

			for (int bit = 0; bit < bits; ++bit) {
				if ((mask & 1 << bit) > 0) {
					this.opcodeMapB[bit] = next;
					++next;
				} else {
					this.opcodeMapB[bit] = -1;
				}
			}
		} else if (65 == opcode) {
			this.castsShadow = true;
		} else if (78 == opcode) {
			defaultSoundIdTmp = src.readLargeSmart(553972038) * -1734698353;
		} else if (79 == opcode) {
			shadowDy = src.readLargeSmart(1477228995) * 651482021;
		} else if (opcode == 90) {
			this.animIdB = src.readLargeSmart(1229442404) * -849901197;
		} else if (opcode == 91) {
			this.cullA = src.readLargeSmart(1670114413) * 146598483;
		} else if (92 == opcode) {
			this.ambientLevel = src.readLargeSmart(1820314147) * -987862643;
		} else if (opcode == 93) {
			this.cullB = src.readLargeSmart(2130113239) * -560528945;
		} else if (opcode == 94) {
			brightness = src.readUnsignedShort((short) 16131) * 799556687;
		} else if (opcode == 95) {
			contrast = src.readUnsignedShort((short) 32224) * 1748278591;
		} else if (96 == opcode) {
			renderPriority = src.readUnsignedByte(-438436456) * 1269871619;
		} else if (opcode == 97) {
			mapIconSpriteId = src.readUnsignedShort((short) 16442) * -1171417797;
		} else if (98 == opcode) {
			headIconSpriteId = src.readUnsignedShort((short) 6013) * -587254739;
		} else if (opcode >= 100 && opcode < 110) {
			if (morphFrom == null) {
				morphFrom = new int[10];
				morphTo = new int[10];
			}
			morphFrom[opcode - 100] = src.readUnsignedShort(
					(short) 21538);
			morphTo[opcode - 100] = src.readUnsignedShort((short) 25473);
		} else if (110 == opcode) {
			recolorHueA = src.readUnsignedShort((short) 26288) * 1481485917;
		} else if (111 == opcode) {
			recolorHueB = src.readUnsignedShort((short) 20692) * -7031517;
		} else if (112 == opcode) {
			hueShift = src.readUnsignedShort((short) 25557) * 1851806833;
		} else if (113 == opcode) {
			shadowAlpha = src.readByte(-1321538672) * 1865664611;
		} else if (opcode == 114) {
			shadowBeta = src.readByte(-1321538672) * 1883464279;
		} else if (opcode == 115) {
			multiLocCount = src.readUnsignedByte(-438436456) * 369425825;
		} else if (opcode == 121) {
			minimapRotation = src.readUnsignedShort((short) 32408)
					* -1374665821;
		} else if (opcode == 122) {
			ambientSoundId = src.readUnsignedShort((short) 21962) * 593449803;
		} else if (opcode == 125) {
			// Each translation byte is multiplied by 4 through the shift: 127 gives 508 and -128
			// gives -512.
			translateX = (src.readByte(-1321538672) << 2) * -1774579355;
			translateYAlt = (src.readByte(-1321538672) << 2) * -856087101;
			translateYBase = (src.readByte(-1321538672) << 2) * -679486255;
		} else if (opcode == 126) {
			translateXAlt = (src.readByte(-1321538672) << 2) * -2063649539;
			translateZAlt = (src.readByte(-1321538672) << 2) * -1614521071;
			translateZ = (src.readByte(-1321538672) << 2) * 1057597683;
		} else if (127 == opcode || opcode == 128 || 129 == opcode || 130 == opcode) {
			src.readUnsignedByte(-438436456);
			src.readUnsignedShort((short) 16448);
		} else if (132 == opcode) {
			int entriesLength = src.readUnsignedByte(-438436456);
			this.modelIds = new int[entriesLength];

			for (int n = 0; n < entriesLength; ++n) {
				this.modelIds[n] = src.readUnsignedShort((short) 31445);
			}
		} else if (134 == opcode) {
			this.height = src.readUnsignedByte(-438436456) * 632507043;
		} else if (139 == opcode) {
			resizeX = src.readUnsignedShort((short) 18187) * -1121110511;
		} else if (opcode == 140) {
			resizeY = src.readUnsignedShort((short) 28891) * -1845980181;
		} else if (opcode >= 142 && opcode < 147) {
			if (null == morphIds) {
				morphIds = new int[6];
				Arrays.fill(morphIds, -1);
			}
			morphIds[opcode - 142] = src.readUnsignedShort((short) 30251);
		} else if (opcode >= 150 && opcode < 155) {
			if (paramValues == null) {
				paramValues = new int[5];
				Arrays.fill(paramValues, -1);
			}
			paramValues[opcode - 150] = src.readUnsignedShort((short) 10906);
		} else if (opcode == 156) {
			// no-op
		} else if (opcode == 157) {
			hasShadow = true;
		} else if (161 == opcode) {
			widthOverride = src.readUnsignedShort((short) 3465) * -692267895;
		} else if (opcode == 162) {
			minimapGroup = src.readUnsignedShort((short) 20070) * -753448455;
		} else if (opcode == 163) {
			scaleFactor = src.readUnsignedShort((short) 20137) * 1277302665;
		} else if (opcode == 164) {
			examineText = src.readString(1577965887);
		} else if (opcode == 165) {
			minimapIconId = 257240202;
		} else if (opcode == 249) {
			// The first block fixes the map's capacity from this count; later blocks add to the
			// same map.
			int count = src.readUnsignedByte(-438436456);

			if (null == paramMap) {
				int capacity = MathUtil.nextPowerOfTwo(count, -1758761432);
				paramMap = new LruCache(capacity);
			}

			for (int n = 0; n < count; ++n) {
				boolean isString = src.readUnsignedByte(-438436456) == 1;
				int key = src.readMedium((byte) 41);
				LinkedNode2 param;
				if (isString) {
					param = new ObjectHolder(src.readString(1286928404));
				} else {
					param = new ThreadController(
							src.readInt(-1985811968));
				}
				this.paramMap.put(param,
						key);
			}
		}
	}

	/**
	 * Int param lookup returning fallback when the map or the entry is missing; entries that hold
	 * strings throw ClassCastException on the cast.
	 */
	public int getParamIntD(int key, int fallback) {
		if (this.paramMap == null) {
			return fallback;
		} else {
			ThreadController node = (ThreadController) paramMap.get(key);
			return null == node ? fallback : node.bufferId * 1847169885;
		}
	}

	/**
	 * String param lookup returning fallback when the map or the entry is missing.
	 */
	public String getParamStringE(int key, String fallback) {
		if (paramMap == null) {
			return fallback;
		}
		ObjectHolder node = (ObjectHolder) paramMap.get(key);
		if (node == null) {
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Wrapped two-id assembly: selects ids as isValidFor does, merges the parts, and applies
	 * override or own colours and textures; returns null when the first id is -1.
	 */
	public final ModelData3 buildFor(boolean alternate, ModelData6 override, byte dummy) {
		try {
			int animationIdRaw;
			int animationIdGen;
			if (alternate) {
				if (override != null && null != override.altPairIds) {
					animationIdRaw = override.altPairIds[0];
					animationIdGen = override.altPairIds[1];
				} else {
					animationIdRaw = -559224357 * this.cullA;
					animationIdGen = cullB * -59742929;
				}
			} else if (null != override && null != override.pairIds) {
				animationIdRaw = override.pairIds[0];
				animationIdGen = override.pairIds[1];
			} else {
				animationIdRaw = this.animIdB * -130759749;
				animationIdGen = ambientLevel * 1056178501;
			}

			if (animationIdRaw == -1) {
				return null;
			}
			// The first part's data is used directly after loading; callers are expected to check
			// readiness with isValidFor first.
			ModelData3 first = ModelData3.load(loader.index, animationIdRaw, 0);
			if (first.formatVersion < 13) {
				first.rescale(2);
			}

			if (animationIdGen != -1) {
				ModelData3 second = ModelData3.load(this.loader.index, animationIdGen, 0);
				if (second.formatVersion < 13) {
					second.rescale(2);
				}

				ModelData3[] parts = {first, second};
				first = new ModelData3(parts, 2);
			}

			if (textureSrc != null) {
				short[] colors;
				if (null != override && override.recolorOverrides != null) {
					colors = override.recolorOverrides;
				} else {
					colors = this.recolorSrc;
				}

				for (int n = 0; n < this.textureSrc.length; ++n) {
					first.recolor(this.textureSrc[n], colors[n]);
				}
			}

			if (textureSrcAlt != null) {
				short[] textures;
				if (override != null && null != override.textureOverrides) {
					textures = override.textureOverrides;
				} else {
					textures = this.textureDst;
				}

				for (int n = 0; n < this.textureSrcAlt.length; ++n) {
					first.retexture(this.textureSrcAlt[n], textures[n]);
				}
			}

			return first;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.a(").append(')').toString());
		}
	}

	/**
	 * Unwrapped two-id assembly, identical to buildFor.
	 */
	public final ModelData3 getAnimatedDefF(boolean alternate, ModelData6 override) {
		int animationIdRaw;
		int animationIdGen;
		if (alternate) {
			if (override != null && null != override.altPairIds) {
				animationIdRaw = override.altPairIds[0];
				animationIdGen = override.altPairIds[1];
			} else {
				animationIdRaw = -559224357 * this.cullA;
				animationIdGen = cullB * -59742929;
			}
		} else if (null != override && null != override.pairIds) {
			animationIdRaw = override.pairIds[0];
			animationIdGen = override.pairIds[1];
		} else {
			animationIdRaw = this.animIdB * -130759749;
			animationIdGen = ambientLevel * 1056178501;
		}

		if (animationIdRaw == -1) {
			return null;
		}
		ModelData3 first = ModelData3.load(this.loader.index, animationIdRaw, 0);
		if (first.formatVersion < 13) {
			first.rescale(2);
		}

		if (animationIdGen != -1) {
			ModelData3 second = ModelData3.load(this.loader.index, animationIdGen, 0);
			if (second.formatVersion < 13) {
				second.rescale(2);
			}

			ModelData3[] parts = {first, second};
			first = new ModelData3(parts, 2);
		}

		if (textureSrc != null) {
			short[] colors;
			if (null != override && override.recolorOverrides != null) {
				colors = override.recolorOverrides;
			} else {
				colors = this.recolorSrc;
			}

			for (int n = 0; n < this.textureSrc.length; ++n) {
				first.recolor(this.textureSrc[n], colors[n]);
			}
		}

		if (textureSrcAlt != null) {
			short[] textures;
			if (override != null && null != override.textureOverrides) {
				textures = override.textureOverrides;
			} else {
				textures = this.textureDst;
			}

			for (int n = 0; n < this.textureSrcAlt.length; ++n) {
				first.retexture(this.textureSrcAlt[n], textures[n]);
			}
		}

		return first;
	}

	/**
	 * String param lookup; keys that hold ints throw on the cast.
	 */
	public String getParamStringF(int key, String fallback) {
		if (paramMap == null) {
			return fallback;
		}
		ObjectHolder node = (ObjectHolder) paramMap.get(key);
		if (node == null) {
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Returns morphIds[slot], or -1 when the array was never created.
	 */
	public int getMorphIdB(int slot) {
		if (null == morphIds) {
			return -1;
		}
		return morphIds[slot];
	}

	/**
	 * Returns paramValues[key], or -1 when the array was never created; key must be 0 to 4.
	 */
	public int getParamIntE(int key) {
		if (null == paramValues) {
			return -1;
		}
		return paramValues[key];
	}

	/**
	 * Re-renders each entity whose id is among the first keptCount entries of client.keptIds,
	 * looked up in client.npcTable; ids with no table entry are skipped. The count is read back
	 * with -1950108899.
	 */
	static final void refreshWorldObjects(short dummy) {
		try {
			for (int i = 0; i < -1950108899 * client.keptCount; ++i) {
				int id = client.keptIds[i];
				ObjectHolder entity = (ObjectHolder) client.npcTable.get(id);
				if (entity != null) {
					// Each found value is cast to NpcModelHolder and passed with false to
					// ClientHelpers.renderEntity.
					ClientHelpers.renderEntity((NpcModelHolder) entity.value, false, -2057980809);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.hb(").append(')').toString());
		}
	}

	/**
	 * Script step: moves stackPointer, reads the two ints at the new position as an entry id and a
	 * value index, moves the pointer again, and stores the entry's values[index] in the slot just
	 * before the new position. A bad index throws and is wrapped.
	 */
	static final void pushNamedValue(ScriptState state, int dummy) {
		try {
			state.stackPointer -= -1591818214;
			int args0 = state.intStack[state.stackPointer * 291343045];
			int args1 = state.intStack[1 + 291343045 * state.stackPointer];
			// getEntry is called on ImageSpriteLoader.sharedSource with the first argument; the
			// second argument indexes that entry's values array.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ImageSpriteLoader.sharedSource.getEntry(args0, 1205910059).values[args1];
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.aev(").append(')').toString());
		}
	}

	static void processCommand(boolean addToPrompt, byte dummy) {
		try {
			// The input is trimmed in place before anything else, so later steps and what is
			// logged see the trimmed text.
			ArgState.inputText = ArgState.inputText.trim();
			ArgState.scrollOffset = 0;
			// Blank input only resets the caret and scroll position; nothing is logged or
			// executed.
			if (ArgState.inputText.length() == 0) {
				ArgState.caretPos = 0;
				return;
			}
			// Each command is logged with a "--> " prefix before it runs.
			LogWriter.log("--> " + ArgState.inputText, 1976581599);
			CommandHandler.execute(ArgState.inputText, false, addToPrompt, -1885412499);
			// Without addToPrompt the input line is cleared after running; with it the text stays
			// and the caret moves to its end, stored scaled like other fields.
			if (!addToPrompt) {
				ArgState.caretPos = 0;
				ArgState.inputText = "";
			} else {
				ArgState.caretPos = ArgState.inputText.length() * -320001185;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.n(").append(')').toString());
		}
	}

	/** Moves the component to the front of its parent's child order, or of the root list. */
	static void insertChild(EntryTable table, SlotTable uiArray, int dummy) {
		// Reorders children of a parent found by the low 16 bits of groupId. While the parent's
		// slots array is still the same object as children, a fresh array is built with this
		// component first. With children {A, B, C, D} and C at childIndex 2, the result is {C, A,
		// B, D} and children is left as it was.
		try {
			if (uiArray != null) {
				// A childIndex of -1 means the component has no parent, so the table's root list
				// is reordered instead.
				if (-1 != uiArray.childIndex * 2021860335) {
					SlotTable parent = table.entries[uiArray.groupId * -1414331655 & 0xffff];
					if (parent != null) {
						// Identity comparison: slots is still the children array itself, so a
						// separate array is made before reordering, leaving children in its
						// original order.
						if (parent.slots == parent.children) {
							parent.slots = new SlotTable[parent.children.length];
							parent.slots[0] = uiArray;
							// Copies the children before childIndex, then those after it, around
							// the moved component in slot 0.
							System.arraycopy(parent.children, 0, parent.slots, 1, uiArray.childIndex * 2021860335);
							System.arraycopy(parent.children, 2021860335 * uiArray.childIndex + 1, parent.slots,
									1 + 2021860335 * uiArray.childIndex, parent.children.length - uiArray.childIndex * 2021860335 - 1);
						} else {
							int n = 0;
							SlotTable[] ordered = parent.slots;

							// Linear search by identity; a component not present leaves the order
							// unchanged.
							for (; n < ordered.length && ordered[n] != uiArray; ++n) {
							}

							if (n >= ordered.length) {
								return;
							}
							// Overlapping arraycopy shifts the first n entries up by one: {C, A,
							// B, D} with D at n = 3 becomes {C, C, A, B}, and the next line makes
							// it {D, C, A, B}.
							System.arraycopy(ordered, 0, ordered, 1, n);
							ordered[0] = uiArray;
						}
					}
				} else {
					// The roots array from the table is changed in place, so the new order holds
					// only if getRoots hands back the table's own array.
					SlotTable[] roots = table.getRoots(1872899465);

					int n;
					for (n = 0; n < roots.length && uiArray != roots[n]; ++n) {
					}

					if (n >= roots.length) {
						return;
					}
					// Same in-place shift as for children: the component moves to slot 0 and the
					// entries before it each move down one.
					System.arraycopy(roots, 0, roots, 1, n);
					roots[0] = uiArray;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("yr.i(").append(')').toString());
		}
	}
}
