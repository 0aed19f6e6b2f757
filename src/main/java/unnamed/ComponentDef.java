/*
 * Decodes one definition record from a ByteStream opcode stream into fields, then answers
 * requirement checks on it against a player object and reads its parameter table. One of
 * readUntilEnd, readOps or readAllOps runs the decode: it reads one opcode byte at a time and
 * hands each to decodeAttribute until an opcode of 0. The checks read the decoded arrays together
 * with conditionTable, which must be set before any level, condition or eligibility check runs.
 * Condition checks recurse: each condition id names another ComponentDef, and that definition is
 * checked with the same full test. The static methods at the end are script-stack operations that
 * share nothing with the instance state.
 */
package unnamed;

public class ComponentDef {

	// Struct/cache definition container
	
	///////////////////////////////////////
	// Config definition fields (instance state)
	public String label;
	/**
	 * Set by opcode 2; if it is still null when resolveLabel runs, it takes the value of label.
	 */
	public String fallbackLabel;
	/**
	 * Stat ids from opcode 19; statMinValues, statMaxValues and stringValues use the same index,
	 * so the four arrays always have the same length.
	 */
	public int[] statIds;
	/**
	 * Holds the value read by opcode 17 times a fixed factor, not the raw value. The constructor's
	 * default equals what opcode 17 would store for a read value of -1.
	 */
	public int resetTime;
	public int sizeX;
	public int sizeY;
	public boolean flagged;
	public int category;
	int[] extraIds;
	/**
	 * One row per entry from opcode 3: [0] is an id read as an unsigned short, [1] the value
	 * checked by the anyLevelMet family and [2] the value checked by anyThresholdMet.
	 */
	int[][] varpRequirements;
	/**
	 * Rows of two unsigned bytes from opcode 14: [0] is passed to IndexMapper.mapIndexWith and [1]
	 * is the inclusive lower bound for the value that call returns.
	 */
	public int[][] varpThresholds;
	/**
	 * Same three-column layout as varpRequirements, but the id is resolved through
	 * getLocDefinitionFlagged and measureDepth instead of getSceneModelAt and computeExtent.
	 */
	int[][] varbitRequirements;
	/**
	 * Ids from opcode 18, parallel to minValues, maxValues and names; each value must lie in the
	 * inclusive range [minValues[k], maxValues[k]].
	 */
	public int[] varIds;
	int[] minValues;
	int[] maxValues;
	public String[] names;
	/**
	 * Ids from opcode 13, each looked up in conditionTable as another ComponentDef that must pass
	 * its own full check.
	 */
	public int[] conditionIds;
	int[] statMinValues;
	int[] statMaxValues;
	/**
	 * Stored as the read unsigned short times a fixed factor. Every check multiplies it by
	 * 1460911881 before comparing it with conditionTable.sumEntries.
	 */
	public int minLevel;
	/**
	 * Parameter table from opcode 249, keyed by a medium-sized id. It holds ObjectHolder nodes for
	 * string values and ThreadController nodes for int values, and stays null when no 249 block
	 * was read.
	 */
	NodeTable entries;
	public String[] stringValues;
	/**
	 * Used by every level and eligibility check, both for sumEntries and to look up condition
	 * definitions, so it must be non-null before any of them is called.
	 */
	ArchiveIndex2 conditionTable;

	///////////////////////////////////////
	// Initialization
	ComponentDef() {
		try {
			sizeX = 0;
			sizeY = 0;
			flagged = false;
			// Fields not set here start at Java defaults: null arrays and labels, and 0 for
			// category and minLevel. A definition with no opcodes therefore passes the level test
			// whenever sumEntries returns at least 0.
			resetTime = -274613427;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.<init>(").append(')').toString());
		}
	}

	///////////////////////////////////////
	// Read all data from stream
	void readUntilEnd(ByteStream stream) {
		// Stops at the first 0 opcode byte. An opcode with no branch in decodeAttribute reads no
		// payload, so the stream may only hold the listed opcodes, or the following payload bytes
		// would be read as opcodes.
		for (;;) {
			int opcode = stream.readUnsignedByte(-438436456);
			if (0 == opcode) {
				break;
			}
			decodeAttribute(stream, opcode, 1098350462);
		}
	}

	/**
	 * Call it after the decode loop, so that label already holds what opcode 1 set; run earlier,
	 * the copy would see the label as it was before decoding.
	 */
	void resolveLabel(int dummy) {
		try {
			if (null == fallbackLabel) {
				fallbackLabel = label;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.f(").append(')').toString());
		}
	}

	/**
	 * Same loop as readUntilEnd with the same stopping rule; it passes no RuntimeException
	 * wrapping of its own.
	 */
	void readOps(ByteStream stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte(-438436456);
			if (0 == opcode) {
				break;
			}
			decodeAttribute(stream, opcode, 2048238771);
		}
	}

	/**
	 * Same loop again, but any RuntimeException from the stream or the decoder is rethrown through
	 * ErrorWrap.wrapException with a fixed tag string.
	 */
	void readAllOps(ByteStream stream, int dummy) {
		try {
			for (;;) {
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					break;
				}
				decodeAttribute(stream, opcode, 883717862);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.p(").append(')').toString());
		}
	}

	/**
	 * Reads the payload for one opcode; opcode 0 must not reach here. readAttributeLegacy and
	 * readAttribute read the same layout branch for branch, so a format change must be copied into
	 * all three. Except for opcode 249, a repeated opcode replaces the earlier arrays rather than
	 * adding to them.
	 */
	void decodeAttribute(ByteStream stream, int opcode, int dummy) {
		try {
			if (1 == opcode) {
				label = stream.readCStringC(912549351);
			} else if (opcode == 2) {
				fallbackLabel = stream.readCStringC(-1178084166);
			} else if (3 == opcode) {
				// Each opcode-3 entry is 10 bytes: an unsigned-short id, then two ints read by
				// readIntLE. A count byte of 0 leaves an empty array, which the checks treat as
				// having no requirements.
				int count = stream.readUnsignedByte(-438436456);
				varpRequirements = new int[count][3];
				for (int k = 0; k < count; k++) {
					varpRequirements[k][0] = stream.readShortUnsignedF((short) 20295);
					varpRequirements[k][1] = stream.readIntLE(462524230);
					varpRequirements[k][2] = stream.readIntLE(812206428);
				}
			} else if (opcode == 4) {
				int count = stream.readUnsignedByte(-438436456);
				varbitRequirements = new int[count][3];
				for (int k = 0; k < count; k++) {
					varbitRequirements[k][0] = stream.readShortUnsignedF((short) 17040);
					varbitRequirements[k][1] = stream.readIntLE(1230724872);
					varbitRequirements[k][2] = stream.readIntLE(1476181805);
				}
			} else if (5 == opcode) {
				// Opcodes 5 and 12 keep nothing; their payload is read only so the next opcode
				// starts at the right byte.
				stream.readShortUnsignedF((short) 16178);
			} else if (6 == opcode) {
				// The read byte is multiplied by a fixed factor before storing, so sizeX, sizeY
				// and category never hold the raw byte.
				sizeX = stream.readUnsignedByte(-438436456) * -398971431;
			} else if (7 == opcode) {
				sizeY = stream.readUnsignedByte(-438436456) * 888013631;
			} else if (8 == opcode) {
				// Opcode 8 has no payload; it only sets the flag.
				flagged = true;
			} else if (9 == opcode) {
				category = stream.readUnsignedByte(-438436456) * -276947589;
			} else if (10 == opcode) {
				int count = stream.readUnsignedByte(-438436456);
				extraIds = new int[count];
				for (int k = 0; k < count; k++) {
					extraIds[k] = stream.readIntLE(-252184681);
				}
			} else if (opcode == 12) {
				stream.readIntLE(1148252959);
			} else if (13 == opcode) {
				int count = stream.readUnsignedByte(-438436456);
				conditionIds = new int[count];
				for (int k = 0; k < count; k++) {
					conditionIds[k] = stream.readShortUnsignedF((short) 15090);
				}
			} else if (14 == opcode) {
				int count = stream.readUnsignedByte(-438436456);
				varpThresholds = new int[count][2];
				for (int k = 0; k < count; k++) {
					// Both row values are single unsigned bytes, so each id and each bound lies in
					// 0..255.
					varpThresholds[k][0] = stream.readUnsignedByte(-438436456);
					varpThresholds[k][1] = stream.readUnsignedByte(-438436456);
				}
			} else if (15 == opcode) {
				minLevel = stream.readShortUnsignedF((short) 15027) * 711819065;
			} else if (opcode == 17) {
				// readSmartNullable reads a variable-length value; the stored field is that value
				// times the factor the constructor's default is built on.
				resetTime = stream.readSmartNullable(1880075611) * 274613427;
			} else if (opcode == 18) {
				// The four arrays are allocated together with one count, which is what lets every
				// range check index them with the same k.
				int count = stream.readUnsignedByte(-438436456);
				varIds = new int[count];
				minValues = new int[count];
				maxValues = new int[count];
				names = new String[count];
				for (int k = 0; k < count; k++) {
					varIds[k] = stream.readIntLE(-1580522205);
					minValues[k] = stream.readIntLE(1419016989);
					maxValues[k] = stream.readIntLE(-1832800837);
					names[k] = stream.readCStringD(630082308);
				}
			} else if (opcode == 19) {
				int count = stream.readUnsignedByte(-438436456);
				statIds = new int[count];
				statMinValues = new int[count];
				statMaxValues = new int[count];
				stringValues = new String[count];
				for (int k = 0; k < count; k++) {
					statIds[k] = stream.readIntLE(-528010146);
					statMinValues[k] = stream.readIntLE(2034724448);
					statMaxValues[k] = stream.readIntLE(667864818);
					stringValues[k] = stream.readCStringD(1625519310);
				}
			} else if (opcode == 249) {
				// Parameter table: string or int values keyed by id
				int count = stream.readUnsignedByte(-438436456);
				// The table is created only on the first 249 block and sized from
				// MathUtil.nextPowerOfTwo of that block's count; later 249 blocks add into the
				// same table instead of replacing it.
				if (null == entries) {
					int b = MathUtil.nextPowerOfTwo(count, -1377657119);
					entries = new NodeTable(b);
				}
				for (int k = 0; k < count; k++) {
					// A type byte of exactly 1 marks a string value; any other byte value makes
					// the entry an int.
					boolean string = stream.readUnsignedByte(-438436456) == 1;
					int key = stream.readMediumLE((byte) 6);
					LinkedNode2 node;
					if (string) {
						node = new ObjectHolder(stream.readCStringD(2020995801));
					} else {
						node = new ThreadController(stream.readIntLE(-1826080492));
					}
					// The accessors cast a fetched node to the type they expect, so a key's type
					// here fixes which accessor may read it.
					entries.put(node, key);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.w(").append(')').toString());
		}
	}

	/**
	 * Same layout and branch order as decodeAttribute, but without the exception wrapping; none of
	 * the shown loops call it.
	 */
	void readAttributeLegacy(ByteStream stream, int opcode) {
		if (1 == opcode) {
			label = stream.readCStringC(1719702537);
		} else if (opcode == 2) {
			fallbackLabel = stream.readCStringC(1123889568);
		} else if (3 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			varpRequirements = new int[count][3];
			for (int k = 0; k < count; k++) {
				varpRequirements[k][0] = stream.readShortUnsignedF((short) 20107);
				varpRequirements[k][1] = stream.readIntLE(-566600180);
				varpRequirements[k][2] = stream.readIntLE(-1678868532);
			}
		} else if (opcode == 4) {
			int count = stream.readUnsignedByte(-438436456);
			varbitRequirements = new int[count][3];
			for (int k = 0; k < count; k++) {
				varbitRequirements[k][0] = stream.readShortUnsignedF((short) 20497);
				varbitRequirements[k][1] = stream.readIntLE(1468428956);
				varbitRequirements[k][2] = stream.readIntLE(175970646);
			}
		} else if (5 == opcode) {
			stream.readShortUnsignedF((short) 17757);
		} else if (6 == opcode) {
			sizeX = stream.readUnsignedByte(-438436456) * -398971431;
		} else if (7 == opcode) {
			sizeY = stream.readUnsignedByte(-438436456) * 888013631;
		} else if (8 == opcode) {
			flagged = true;
		} else if (9 == opcode) {
			category = stream.readUnsignedByte(-438436456) * -276947589;
		} else if (10 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			extraIds = new int[count];
			for (int k = 0; k < count; k++) {
				extraIds[k] = stream.readIntLE(1977729995);
			}
		} else if (opcode == 12) {
			stream.readIntLE(1261184045);
		} else if (13 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			conditionIds = new int[count];
			for (int k = 0; k < count; k++) {
				conditionIds[k] = stream.readShortUnsignedF((short) 24296);
			}
		} else if (14 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			varpThresholds = new int[count][2];
			for (int k = 0; k < count; k++) {
				varpThresholds[k][0] = stream.readUnsignedByte(-438436456);
				varpThresholds[k][1] = stream.readUnsignedByte(-438436456);
			}
		} else if (15 == opcode) {
			minLevel = stream.readShortUnsignedF((short) 22629) * 711819065;
		} else if (opcode == 17) {
			resetTime = stream.readSmartNullable(1695075428) * 274613427;
		} else if (opcode == 18) {
			int count = stream.readUnsignedByte(-438436456);
			varIds = new int[count];
			minValues = new int[count];
			maxValues = new int[count];
			names = new String[count];
			for (int k = 0; k < count; k++) {
				varIds[k] = stream.readIntLE(1261565718);
				minValues[k] = stream.readIntLE(-144090923);
				maxValues[k] = stream.readIntLE(216191912);
				names[k] = stream.readCStringD(1935223285);
			}
		} else if (opcode == 19) {
			int count = stream.readUnsignedByte(-438436456);
			statIds = new int[count];
			statMinValues = new int[count];
			statMaxValues = new int[count];
			stringValues = new String[count];
			for (int k = 0; k < count; k++) {
				statIds[k] = stream.readIntLE(-1906889880);
				statMinValues[k] = stream.readIntLE(607456368);
				statMaxValues[k] = stream.readIntLE(1057115181);
				stringValues[k] = stream.readCStringD(1565676963);
			}
		} else if (opcode == 249) {
			// Parameter table: string or int values keyed by id
			int count = stream.readUnsignedByte(-438436456);
			if (null == entries) {
				int b = MathUtil.nextPowerOfTwo(count, -1682723074);
				entries = new NodeTable(b);
			}
			for (int k = 0; k < count; k++) {
				boolean string = stream.readUnsignedByte(-438436456) == 1;
				int key = stream.readMediumLE((byte) 48);
				LinkedNode2 node;
				if (string) {
					node = new ObjectHolder(stream.readCStringD(742472772));
				} else {
					node = new ThreadController(stream.readIntLE(-1422550227));
				}
				entries.put(node, key);
			}
		}
	}

	/**
	 * A third copy of the same opcode layout, also without wrapping; it must stay byte-for-byte in
	 * step with decodeAttribute.
	 */
	void readAttribute(ByteStream stream, int opcode) {
		if (1 == opcode) {
			label = stream.readCStringC(-353174302);
		} else if (opcode == 2) {
			fallbackLabel = stream.readCStringC(2061137708);
		} else if (3 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			varpRequirements = new int[count][3];
			for (int k = 0; k < count; k++) {
				varpRequirements[k][0] = stream.readShortUnsignedF((short) 19995);
				varpRequirements[k][1] = stream.readIntLE(-1388412333);
				varpRequirements[k][2] = stream.readIntLE(1537639403);
			}
		} else if (opcode == 4) {
			int count = stream.readUnsignedByte(-438436456);
			varbitRequirements = new int[count][3];
			for (int k = 0; k < count; k++) {
				varbitRequirements[k][0] = stream.readShortUnsignedF((short) 18093);
				varbitRequirements[k][1] = stream.readIntLE(1176206064);
				varbitRequirements[k][2] = stream.readIntLE(-2085357288);
			}
		} else if (5 == opcode) {
			stream.readShortUnsignedF((short) 22360);
		} else if (6 == opcode) {
			sizeX = stream.readUnsignedByte(-438436456) * -398971431;
		} else if (7 == opcode) {
			sizeY = stream.readUnsignedByte(-438436456) * 888013631;
		} else if (8 == opcode) {
			flagged = true;
		} else if (9 == opcode) {
			category = stream.readUnsignedByte(-438436456) * -276947589;
		} else if (10 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			extraIds = new int[count];
			for (int k = 0; k < count; k++) {
				extraIds[k] = stream.readIntLE(1693487301);
			}
		} else if (opcode == 12) {
			stream.readIntLE(-1645676544);
		} else if (13 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			conditionIds = new int[count];
			for (int k = 0; k < count; k++) {
				conditionIds[k] = stream.readShortUnsignedF((short) 2753);
			}
		} else if (14 == opcode) {
			int count = stream.readUnsignedByte(-438436456);
			varpThresholds = new int[count][2];
			for (int k = 0; k < count; k++) {
				varpThresholds[k][0] = stream.readUnsignedByte(-438436456);
				varpThresholds[k][1] = stream.readUnsignedByte(-438436456);
			}
		} else if (15 == opcode) {
			minLevel = stream.readShortUnsignedF((short) 11546) * 711819065;
		} else if (opcode == 17) {
			resetTime = stream.readSmartNullable(1972042014) * 274613427;
		} else if (opcode == 18) {
			int count = stream.readUnsignedByte(-438436456);
			varIds = new int[count];
			minValues = new int[count];
			maxValues = new int[count];
			names = new String[count];
			for (int k = 0; k < count; k++) {
				varIds[k] = stream.readIntLE(-216213786);
				minValues[k] = stream.readIntLE(26810185);
				maxValues[k] = stream.readIntLE(1196528654);
				names[k] = stream.readCStringD(2109511971);
			}
		} else if (opcode == 19) {
			int count = stream.readUnsignedByte(-438436456);
			statIds = new int[count];
			statMinValues = new int[count];
			statMaxValues = new int[count];
			stringValues = new String[count];
			for (int k = 0; k < count; k++) {
				statIds[k] = stream.readIntLE(1177794540);
				statMinValues[k] = stream.readIntLE(-336776139);
				statMaxValues[k] = stream.readIntLE(33601855);
				stringValues[k] = stream.readCStringD(706698697);
			}
		} else if (opcode == 249) {
			// Parameter table: string or int values keyed by id
			int count = stream.readUnsignedByte(-438436456);
			if (null == entries) {
				int b = MathUtil.nextPowerOfTwo(count, -2107295065);
				entries = new NodeTable(b);
			}
			for (int k = 0; k < count; k++) {
				boolean string = stream.readUnsignedByte(-438436456) == 1;
				int key = stream.readMediumLE((byte) -48);
				LinkedNode2 node;
				if (string) {
					node = new ObjectHolder(stream.readCStringD(530973861));
				} else {
					node = new ThreadController(stream.readIntLE(-9845994));
				}
				entries.put(node, key);
			}
		}
	}

	///////////////////////////////////////
	// Requirement checks

	public boolean meetsMinLevel(DimensionMeasurer player) {
		// Passes when sumEntries is at least minLevel times 1460911881. With minLevel at its
		// default 0, any non-negative sum passes.
		if (conditionTable.sumEntries(player, -1961611613) < 1460911881 * minLevel) {
			return false;
		}
		return true;
	}

	/**
	 * Same comparison as meetsMinLevel, so both always give the same answer for the same player
	 * and table.
	 */
	public boolean hasMinLevel(DimensionMeasurer player) {
		if (conditionTable.sumEntries(player, -1408508157) < 1460911881 * minLevel) {
			return false;
		}
		return true;
	}

	/**
	 * Same test, with any RuntimeException, including one from a null conditionTable, rethrown
	 * through ErrorWrap.
	 */
	public boolean hasMinLevelAt(DimensionMeasurer player, int dummy) {
		try {
			if (conditionTable.sumEntries(player, -1997583097) < 1460911881 * minLevel) {
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.m(").append(')').toString());
		}
	}

	/**
	 * Same level comparison as the three methods above.
	 */
	public boolean meetsMinLevelAlt(DimensionMeasurer player) {
		if (conditionTable.sumEntries(player, -1897752802) < 1460911881 * minLevel) {
			return false;
		}
		return true;
	}

	/**
	 * An OR across both requirement lists: it returns true at the first varp row whose value is at
	 * least column 1, then tries the varbit rows the same way. It returns false when both arrays
	 * are null or empty. For example, with rows {5, 10, 20} and a current value of 12, the check
	 * is 12 >= 10, which returns true.
	 */
	public boolean anyLevelMet(DimensionMeasurer player) {
		if (varpRequirements != null) {
			for (int k = 0; k < varpRequirements.length; k++) {
				// The player must implement ResourceProvider as well as DimensionMeasurer, or this
				// cast throws ClassCastException.
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varpRequirements[k][0], 1471610485);
				if (player.computeExtent(var, (byte) 85) >= varpRequirements[k][1]) {
					return true;
				}
			}
		}
		if (varbitRequirements != null) {
			for (int k = 0; k < varbitRequirements.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(varbitRequirements[k][0], (byte) -7);
				if (player.measureDepth(loc, (byte) 40) >= varbitRequirements[k][1]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same OR over column 1 of both requirement arrays as anyLevelMet.
	 */
	public boolean anyLevelMetAlt(DimensionMeasurer player) {
		if (varpRequirements != null) {
			for (int k = 0; k < varpRequirements.length; k++) {
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varpRequirements[k][0], 282118421);
				if (player.computeExtent(var, (byte) 105) >= varpRequirements[k][1]) {
					return true;
				}
			}
		}
		if (varbitRequirements != null) {
			for (int k = 0; k < varbitRequirements.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(varbitRequirements[k][0], (byte) -30);
				if (player.measureDepth(loc, (byte) 36) >= varbitRequirements[k][1]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same test as anyLevelMet, with RuntimeExceptions wrapped by ErrorWrap.
	 */
	public boolean anyRequirementMet(DimensionMeasurer player, int dummy) {
		try {
			if (varpRequirements != null) {
				for (int k = 0; k < varpRequirements.length; k++) {
					EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varpRequirements[k][0], 546012343);
					if (player.computeExtent(var, (byte) 78) >= varpRequirements[k][1]) {
						return true;
					}
				}
			}
			if (varbitRequirements != null) {
				for (int k = 0; k < varbitRequirements.length; k++) {
					BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(varbitRequirements[k][0], (byte) -101);
					if (player.measureDepth(loc, (byte) 33) >= varbitRequirements[k][1]) {
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.g(").append(')').toString());
		}
	}

	///////////////////////////////////////
	// Stat range checks

	public boolean isStatInRange(DimensionMeasurer player, int index, int dummy) {
		try {
			// A null array or an index outside 0..length-1 gives false instead of an exception, so
			// callers may probe indices freely.
			if (statIds == null || index < 0 || index >= statIds.length) {
				return false;
			}
			BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[index], (byte) -98);
			int val = player.measureDepth(loc, (byte) 111);
			// Both bounds are inclusive: with a min of 3 and a max of 7, a value of 3 or 7 passes
			// and 8 fails.
			return val >= statMinValues[index] && val <= statMaxValues[index];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.x(").append(')').toString());
		}
	}

	/**
	 * Tests one opcode-18 entry: the value from computeExtent must lie within [minValues[index],
	 * maxValues[index]], and a bad index gives false.
	 */
	public boolean isRangeAtIndex(DimensionMeasurer player, int index) {
		if (varIds == null || index < 0 || index >= varIds.length) {
			return false;
		}
		EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[index], -313149546);
		int val = player.computeExtent(var, (byte) 108);
		return val >= minValues[index] && val <= maxValues[index];
	}

	/**
	 * Same per-index range test as isRangeAtIndex, with RuntimeExceptions wrapped.
	 */
	public boolean isVarpBoundMet(DimensionMeasurer player, int index, int dummy) {
		try {
			if (varIds == null || index < 0 || index >= varIds.length) {
				return false;
			}
			EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[index], 728813516);
			int val = player.computeExtent(var, (byte) 79);
			return val >= minValues[index] && val <= maxValues[index];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.j(").append(')').toString());
		}
	}

	///////////////////////////////////////
	// Int requirement checks

	public boolean isIntBoundMet(DimensionMeasurer player, int index) {
		// Checks one opcode-14 row. The player must also implement IndexMapper, and the row's byte
		// bound is the inclusive minimum; a bad index gives false.
		if (varpThresholds == null || index < 0 || index >= varpThresholds.length) {
			return false;
		}
		int val = ((IndexMapper) player).mapIndexWith(varpThresholds[index][0], (byte) 50);
		return val >= varpThresholds[index][1];
	}

	/**
	 * Same test as isIntBoundMet.
	 */
	public boolean isIntBoundOk(DimensionMeasurer player, int index) {
		if (varpThresholds == null || index < 0 || index >= varpThresholds.length) {
			return false;
		}
		int val = ((IndexMapper) player).mapIndexWith(varpThresholds[index][0], (byte) 57);
		return val >= varpThresholds[index][1];
	}

	/**
	 * Same test again, wrapped by ErrorWrap.
	 */
	public boolean isIntRequirementMet(DimensionMeasurer player, int index, int dummy) {
		try {
			if (varpThresholds == null || index < 0 || index >= varpThresholds.length) {
				return false;
			}
			int val = ((IndexMapper) player).mapIndexWith(varpThresholds[index][0], (byte) 35);
			return val >= varpThresholds[index][1];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.k(").append(')').toString());
		}
	}

	///////////////////////////////////////
	// Condition checks

	public boolean isConditionOk(DimensionMeasurer player, int index) {
		// Looks up the condition definition and runs its full check through resolveWith.
		// conditionTable must return a non-null entry for the id, or the call on gate throws.
		if (conditionIds == null || index < 0 || index >= conditionIds.length) {
			return false;
		}
		ComponentDef gate = conditionTable.getEntry(conditionIds[index], (byte) -68);
		return gate.resolveWith(player, (byte) 6);
	}

	/**
	 * Same as isConditionOk.
	 */
	public boolean isConditionValid(DimensionMeasurer player, int index) {
		if (conditionIds == null || index < 0 || index >= conditionIds.length) {
			return false;
		}
		ComponentDef gate = conditionTable.getEntry(conditionIds[index], (byte) -80);
		return gate.resolveWith(player, (byte) -35);
	}

	/**
	 * Same as isConditionOk, with RuntimeExceptions wrapped.
	 */
	public boolean isConditionMet(DimensionMeasurer player, int index, int dummy) {
		try {
			if (conditionIds == null || index < 0 || index >= conditionIds.length) {
				return false;
			}
			ComponentDef gate = conditionTable.getEntry(conditionIds[index], (byte) -58);
			return gate.resolveWith(player, (byte) -46);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.n(").append(')').toString());
		}
	}

	/**
	 * Like anyLevelMet, but compares against column 2 of each row instead of column 1. For a row
	 * {5, 10, 20} and a value of 12, this returns false where anyLevelMet returns true.
	 */
	public boolean anyThresholdMet(DimensionMeasurer player, byte dummy) {
		try {
			if (varpRequirements != null) {
				for (int k = 0; k < varpRequirements.length; k++) {
					EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varpRequirements[k][0], 1376689499);
					if (player.computeExtent(var, (byte) 98) >= varpRequirements[k][2]) {
						return true;
					}
				}
			}
			if (varbitRequirements != null) {
				for (int k = 0; k < varbitRequirements.length; k++) {
					BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(varbitRequirements[k][0], (byte) -52);
					if (player.measureDepth(loc, (byte) 45) >= varbitRequirements[k][2]) {
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.o(").append(')').toString());
		}
	}

	///////////////////////////////////////
	// Composite eligibility checks

	public boolean isEligibleBasic(DimensionMeasurer player) {
		// An AND of five stages in a fixed order: level sum, varpThresholds, conditionIds, varIds
		// ranges, then statIds ranges. It returns false at the first failure, so later stages and
		// their player lookups run only if every earlier stage passed. Null or empty arrays skip
		// their stage.
		if (conditionTable.sumEntries(player, -1763960484) < minLevel * 1460911881) {
			return false;
		}
		if (varpThresholds != null) {
			for (int k = 0; k < varpThresholds.length; k++) {
				int val = ((IndexMapper) player).mapIndexWith(varpThresholds[k][0], (byte) 15);
				if (val < varpThresholds[k][1]) {
					return false;
				}
			}
		}
		if (conditionIds != null) {
			for (int k = 0; k < conditionIds.length; k++) {
				// Each condition is checked through the other definition's resolveWith, which runs
				// that definition's own five stages against the same player.
				ComponentDef gate = conditionTable.getEntry(conditionIds[k], (byte) -34);
				if (!gate.resolveWith(player, (byte) -8)) {
					return false;
				}
			}
		}
		if (null != varIds) {
			for (int k = 0; k < varIds.length; k++) {
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[k], -1267601424);
				int val = player.computeExtent(var, (byte) 68);
				// The failure test is the exact opposite of the inclusive range, so a value equal
				// to either bound passes.
				if (val < minValues[k] || val > maxValues[k]) {
					return false;
				}
			}
		}
		if (statIds != null) {
			for (int k = 0; k < statIds.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[k], (byte) -127);
				int val = player.measureDepth(loc, (byte) 79);
				if (val < statMinValues[k] || val > statMaxValues[k]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same five-stage AND as isEligibleBasic, in the same order.
	 */
	public boolean isEligible(DimensionMeasurer player) {
		if (conditionTable.sumEntries(player, -1525367707) < minLevel * 1460911881) {
			return false;
		}
		if (varpThresholds != null) {
			for (int k = 0; k < varpThresholds.length; k++) {
				int val = ((IndexMapper) player).mapIndexWith(varpThresholds[k][0], (byte) 117);
				if (val < varpThresholds[k][1]) {
					return false;
				}
			}
		}
		if (conditionIds != null) {
			for (int k = 0; k < conditionIds.length; k++) {
				ComponentDef gate = conditionTable.getEntry(conditionIds[k], (byte) -117);
				if (!gate.resolveWith(player, (byte) 74)) {
					return false;
				}
			}
		}
		if (null != varIds) {
			for (int k = 0; k < varIds.length; k++) {
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[k], 2002811955);
				int val = player.computeExtent(var, (byte) 112);
				if (val < minValues[k] || val > maxValues[k]) {
					return false;
				}
			}
		}
		if (statIds != null) {
			for (int k = 0; k < statIds.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[k], (byte) -27);
				int val = player.measureDepth(loc, (byte) 17);
				if (val < statMinValues[k] || val > statMaxValues[k]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A condition id names another definition of the same table; the condition holds when that
	 * definition's own requirements are all met.
	 */
	public boolean resolveWith(DimensionMeasurer player, byte dummy) {
		return isEligibleStrict(player, dummy);
	}

	/**
	 * The form the script ops use (ModelSlots.pushHasFlag): whether the player meets all of this
	 * definition's requirements.
	 */
	public boolean isAvailable(DimensionMeasurer player, byte dummy) {
		return isEligibleStrict(player, dummy);
	}

	/**
	 * The shared body behind resolveWith, isAvailable and isReady: the same five stages as
	 * isEligibleBasic, but any RuntimeException is rethrown through ErrorWrap. A failure inside a
	 * nested condition's check is wrapped at each level it passes through.
	 */
	public boolean isEligibleStrict(DimensionMeasurer player, byte dummy) {
		try {
			if (conditionTable.sumEntries(player, -2113321215) < minLevel * 1460911881) {
				return false;
			}
			if (varpThresholds != null) {
				for (int k = 0; k < varpThresholds.length; k++) {
					int val = ((IndexMapper) player).mapIndexWith(varpThresholds[k][0], (byte) 94);
					if (val < varpThresholds[k][1]) {
						return false;
					}
				}
			}
			if (conditionIds != null) {
				for (int k = 0; k < conditionIds.length; k++) {
					ComponentDef gate = conditionTable.getEntry(conditionIds[k], (byte) -96);
					if (!gate.resolveWith(player, (byte) 0)) {
						return false;
					}
				}
			}
			if (null != varIds) {
				for (int k = 0; k < varIds.length; k++) {
					EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[k], 855126654);
					int val = player.computeExtent(var, (byte) 126);
					if (val < minValues[k] || val > maxValues[k]) {
						return false;
					}
				}
			}
			if (statIds != null) {
				for (int k = 0; k < statIds.length; k++) {
					BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[k], (byte) -101);
					int val = player.measureDepth(loc, (byte) 89);
					if (val < statMinValues[k] || val > statMaxValues[k]) {
						return false;
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.z(").append(')').toString());
		}
	}

	///////////////////////////////////////
	// Accessors

	public int getIntOr(int key, int fallback) {
		// Returns fallback both when no 249 block was read and when the key is absent. A key
		// stored as a string makes the ThreadController cast throw ClassCastException.
		if (entries == null) {
			return fallback;
		}
		ThreadController node = (ThreadController) entries.get(key);
		if (node == null) {
			return fallback;
		}
		// The stored field is multiplied by a fixed factor on the way out, so callers get that
		// product, not bufferId itself.
		return node.bufferId * 1847169885;
	}

	/**
	 * Same lookup and fallback rules as getIntOr, with exceptions, including a failed cast,
	 * wrapped by ErrorWrap.
	 */
	public int getIntParam(int key, int fallback, byte flag) {
		try {
			if (entries == null) {
				return fallback;
			}
			ThreadController node = (ThreadController) entries.get(key);
			if (node == null) {
				return fallback;
			}
			return node.bufferId * 1847169885;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.q(").append(')').toString());
		}
	}

	/**
	 * Returns fallback when the table is null or the key is absent. A key stored as an int makes
	 * the ObjectHolder cast throw.
	 */
	public String getStringFromTable(int key, String fallback) {
		if (null == entries) {
			return fallback;
		}
		ObjectHolder node = (ObjectHolder) entries.get(key);
		if (null == node) {
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Same as getStringFromTable, with exceptions wrapped.
	 */
	public String getStringParam(int key, String fallback, int flag) {
		try {
			if (null == entries) {
				return fallback;
			}
			ObjectHolder node = (ObjectHolder) entries.get(key);
			if (null == node) {
				return fallback;
			}
			return (String) node.value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.t(").append(')').toString());
		}
	}

	/**
	 * Same lookup and fallback rules as getStringFromTable.
	 */
	public String getStringOrDefault(int key, String fallback) {
		if (null == entries) {
			return fallback;
		}
		ObjectHolder node = (ObjectHolder) entries.get(key);
		if (null == node) {
			return fallback;
		}
		return (String) node.value;
	}

	/**
	 * Same five-stage AND as isEligibleBasic.
	 */
	public boolean isEligibleAlt(DimensionMeasurer player) {
		if (conditionTable.sumEntries(player, -1819478961) < minLevel * 1460911881) {
			return false;
		}
		if (varpThresholds != null) {
			for (int k = 0; k < varpThresholds.length; k++) {
				int val = ((IndexMapper) player).mapIndexWith(varpThresholds[k][0], (byte) 125);
				if (val < varpThresholds[k][1]) {
					return false;
				}
			}
		}
		if (conditionIds != null) {
			for (int k = 0; k < conditionIds.length; k++) {
				ComponentDef gate = conditionTable.getEntry(conditionIds[k], (byte) -127);
				if (!gate.resolveWith(player, (byte) 48)) {
					return false;
				}
			}
		}
		if (null != varIds) {
			for (int k = 0; k < varIds.length; k++) {
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[k], 176466142);
				int val = player.computeExtent(var, (byte) 69);
				if (val < minValues[k] || val > maxValues[k]) {
					return false;
				}
			}
		}
		if (statIds != null) {
			for (int k = 0; k < statIds.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[k], (byte) -104);
				int val = player.measureDepth(loc, (byte) 42);
				if (val < statMinValues[k] || val > statMaxValues[k]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same five-stage AND as isEligibleBasic.
	 */
	public boolean isEligibleCheck(DimensionMeasurer player) {
		if (conditionTable.sumEntries(player, -2125102911) < minLevel * 1460911881) {
			return false;
		}
		if (varpThresholds != null) {
			for (int k = 0; k < varpThresholds.length; k++) {
				int val = ((IndexMapper) player).mapIndexWith(varpThresholds[k][0], (byte) 53);
				if (val < varpThresholds[k][1]) {
					return false;
				}
			}
		}
		if (conditionIds != null) {
			for (int k = 0; k < conditionIds.length; k++) {
				ComponentDef gate = conditionTable.getEntry(conditionIds[k], (byte) -5);
				if (!gate.resolveWith(player, (byte) 36)) {
					return false;
				}
			}
		}
		if (null != varIds) {
			for (int k = 0; k < varIds.length; k++) {
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[k], -439326654);
				int val = player.computeExtent(var, (byte) 104);
				if (val < minValues[k] || val > maxValues[k]) {
					return false;
				}
			}
		}
		if (statIds != null) {
			for (int k = 0; k < statIds.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[k], (byte) -6);
				int val = player.measureDepth(loc, (byte) 25);
				if (val < statMinValues[k] || val > statMaxValues[k]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same five-stage AND as isEligibleBasic.
	 */
	public boolean isEligibleExt(DimensionMeasurer player) {
		if (conditionTable.sumEntries(player, -1903105118) < minLevel * 1460911881) {
			return false;
		}
		if (varpThresholds != null) {
			for (int k = 0; k < varpThresholds.length; k++) {
				int val = ((IndexMapper) player).mapIndexWith(varpThresholds[k][0], (byte) 84);
				if (val < varpThresholds[k][1]) {
					return false;
				}
			}
		}
		if (conditionIds != null) {
			for (int k = 0; k < conditionIds.length; k++) {
				ComponentDef gate = conditionTable.getEntry(conditionIds[k], (byte) -52);
				if (!gate.resolveWith(player, (byte) 43)) {
					return false;
				}
			}
		}
		if (null != varIds) {
			for (int k = 0; k < varIds.length; k++) {
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[k], -561022271);
				int val = player.computeExtent(var, (byte) 83);
				if (val < minValues[k] || val > maxValues[k]) {
					return false;
				}
			}
		}
		if (statIds != null) {
			for (int k = 0; k < statIds.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[k], (byte) -96);
				int val = player.measureDepth(loc, (byte) 111);
				if (val < statMinValues[k] || val > statMaxValues[k]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same five-stage AND as isEligibleBasic.
	 */
	public boolean meetsAllRequirements(DimensionMeasurer player) {
		if (conditionTable.sumEntries(player, -1509966229) < minLevel * 1460911881) {
			return false;
		}
		if (varpThresholds != null) {
			for (int k = 0; k < varpThresholds.length; k++) {
				int val = ((IndexMapper) player).mapIndexWith(varpThresholds[k][0], (byte) 36);
				if (val < varpThresholds[k][1]) {
					return false;
				}
			}
		}
		if (conditionIds != null) {
			for (int k = 0; k < conditionIds.length; k++) {
				ComponentDef gate = conditionTable.getEntry(conditionIds[k], (byte) -68);
				if (!gate.resolveWith(player, (byte) 24)) {
					return false;
				}
			}
		}
		if (null != varIds) {
			for (int k = 0; k < varIds.length; k++) {
				EvalContext var = ((ResourceProvider) player).getSceneModelAt(BaseFilter.NONE, varIds[k], 353054959);
				int val = player.computeExtent(var, (byte) 50);
				if (val < minValues[k] || val > maxValues[k]) {
					return false;
				}
			}
		}
		if (statIds != null) {
			for (int k = 0; k < statIds.length; k++) {
				BitFieldOps loc = ((ResourceProvider) player).getLocDefinitionFlagged(statIds[k], (byte) -45);
				int val = player.measureDepth(loc, (byte) 90);
				if (val < statMinValues[k] || val > statMaxValues[k]) {
					return false;
				}
			}
		}
		return true;
	}

	///////////////////////////////////////
	// VM opcodes

	static final void pushStackValue(ScriptState stack, int dummy) {
		try {
			// Moves stackPointer, then uses the int stored at the new position as an index into
			// the writer's extStrings. An index outside that array throws, and the exception is
			// wrapped below.
			int index = stack.intStack[(stack.stackPointer -= -795909107) * 291343045];
			// The string is written into objectStack at the slot derived from mark after it is
			// advanced, so mark changes even though stackPointer was already moved.
			stack.objectStack[(stack.mark += 306091383) * -644688825 - 1] = stack.writer.extStrings[index];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.zw(").append(')').toString());
		}
	}

	/**
	 * Passes the widget and the stack on to FloatGrid.invokeAction, always with the first int
	 * argument 10.
	 */
	static final void runInterfaceAction(SlotTable widget, ScriptState stack, int dummy) {
		try {
			FloatGrid.invokeAction(widget, 10, stack, -1659620506);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.kr(").append(')').toString());
		}
	}

	static final void applyStackOp(ScriptState stack, byte dummy) {
		try {
			// Reads an index after moving stackPointer. The second adjustment below moves it back
			// by the same amount, so the pointer ends where it started and the lookup result is
			// written at the slot derived from that position.
			int index = stack.intStack[(stack.stackPointer -= -795909107) * 291343045];
			stack.intStack[(stack.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.stackOption.lookup(index, -1857324822);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.aug(").append(')').toString());
		}
	}

	static final void setWidgetPosition(SlotTable widget, EntryTable tab, ScriptState stack, int dummy) {
		try {
			// After this single adjustment, four ints are read at base, base+1, base+2 and base+3
			// of the derived position.
			stack.stackPointer -= 1111330868;
			widget.groupId3 = 844835359 * stack.intStack[291343045 * stack.stackPointer];
			widget.baseDepth = 508098121 * stack.intStack[291343045 * stack.stackPointer + 1];
			// Both base offsets are reset to 0 each time, whatever they held before.
			widget.baseTop = 0;
			widget.baseRight2 = 0;
			// Alignment modes are clamped to 0..4
			int align1 = stack.intStack[291343045 * stack.stackPointer + 2];
			// For example, a pushed value of 7 becomes 4 and -2 becomes 0, so the byte cast below
			// never sees a value outside 0..4.
			if (align1 < 0) {
				align1 = 0;
			} else if (align1 > 4) {
				align1 = 4;
			}
			int align2 = stack.intStack[3 + stack.stackPointer * 291343045];
			if (align2 < 0) {
				align2 = 0;
			} else if (align2 > 4) {
				align2 = 4;
			}
			widget.tintLevel = (byte) align1;
			widget.tintFlags = (byte) align2;
			// Marks the widget, then recomputes its position from tab. The slot refresh below runs
			// only when the widget's scaled flagsByte is 0.
			ClientUtil.markFlagged(widget, (byte) 1);
			ComponentOps.resetPosition(tab, widget, (short) 26481);
			if (0 == 302686877 * widget.flagsByte) {
				CachedEntry.refreshSlot(tab.getEntries(-916168136), widget, false, -916168136);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.by(").append(')').toString());
		}
	}

	static final void openWindowIfEnabled(ScriptState stack, int dummy) {
		try {
			// Two ids are read after this adjustment; one more adjustment below leaves the slot
			// where the single int result is written.
			stack.stackPointer -= -1591818214;
			int id1 = stack.intStack[stack.stackPointer * 291343045];
			int id2 = stack.intStack[291343045 * stack.stackPointer + 1];
			if (!Platform.enabled) {
				// Pushes 0 without making a request when full screen is unavailable.
				stack.intStack[(stack.stackPointer -= 795909107) * 291343045 - 1] = 0;
			} else {
				// The result is 1 only if a full-screen frame exists after requestSession returns;
				// otherwise it is 0.
				PlayerUpdater.requestSession(3, id1, id2, false, 1008370985);
				stack.intStack[(stack.stackPointer -= 795909107) * 291343045 - 1] = FullScreenState.fullScreenFrame != null ? 1 : 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.ahw(").append(')').toString());
		}
	}

	static final void invokeScriptA(ScriptState stack, byte dummy) {
		try {
			// While the state is running the operand comes from readyList, otherwise from
			// pendingList; that list's slot and index go to the string reader.
			WidgetSlot comp = stack.running ? stack.readyList : stack.pendingList;
			ObjectLoader.readStringOperand(comp.slot, comp.index, stack, -2140517697);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.lx(").append(')').toString());
		}
	}

	static final void invokeScriptB(ScriptState stack, byte dummy) {
		try {
			// Same choice between readyList and pendingList as invokeScriptA, but the operand goes
			// to InterpMath.runOp.
			WidgetSlot comp = stack.running ? stack.readyList : stack.pendingList;
			InterpMath.runOp(comp.slot, comp.index, stack, 1859022253);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.kk(").append(')').toString());
		}
	}

	public static void removeFromList(NpcModelHolder key, int dummy) {
		try {
			// Walks sceneObjList from the first entry and compares gameLoc with the key by
			// reference, not by equals.
			for (WorldObject entry = (WorldObject) WorldObject.sceneObjList.first(1747320448); entry != null; entry = (WorldObject) WorldObject.sceneObjList.next(-1069962100)) {
				if (key != entry.gameLoc) {
					continue;
				}
				// An attached animation has its mode set to 100 and is handed to
				// cacheHandle.addActive before the reference is cleared, so the object is not left
				// pointing at it.
				if (entry.animation != null) {
					entry.animation.setMode(100, -834469205);
					ArchiveLoader4.cacheHandle.addActive(entry.animation, (byte) 0);
					entry.animation = null;
				}
				entry.unlink(1986707807);
				// Only the first matching entry is unlinked; stopping here also avoids calling
				// next after the current node has left the list.
				break;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ub.g(").append(')').toString());
		}
	}

	/**
	 * The form DefinitionLoader2's script op uses: whether the player meets all of this
	 * definition's requirements, as isAvailable answers it.
	 */
	public boolean isReady(DimensionMeasurer player, byte dummy) {
		return isEligibleStrict(player, dummy);
	}
}
