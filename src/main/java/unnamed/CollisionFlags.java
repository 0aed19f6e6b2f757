package unnamed;

/**
 * Tile flags per layer. FLAG_LINK, FLAG_WALKABLE and FLAG_BRIDGE_LAYER all equal 2, so they test
 * the same bit.
 */
public class CollisionFlags {

	/** Byte array indexed by [layer][x][y]. */
	public byte[][][] flags;
	public static final int FLAG_WALL = 4;
	static final int FLAG_OCCUPIED = 16;
	public static final int FLAG_ROOF = 8;
	/**
	 * All three flags share value 2, so changing one alone would split tests that read the same
	 * bit.
	 */
	static final int FLAG_BRIDGE_LAYER = 2;
	public static final int FLAG_LINK = 2;
	static final int FLAG_WALKABLE = 2;

	/**
	 * @param query
	 *            - the layer currently being tested for.
	 * @param level
	 *            - the starting layer the search was initiated from.
	 * @param x
	 *            - the x-coordinate of the tile.
	 * @param y
	 *            - the y-coordinate of the tile.
	 */
	public boolean canReach(int query, int level, int x, int y, byte b) {
		// Bit 2 on layer 0 overrides everything, then an occupied tile on the given level refuses.
		// Otherwise the result is true only when getLayer resolves to query. There are no bounds
		// checks, so out-of-range indices throw and are wrapped.
		try {
			if (0 != (flags[0][x][y] & FLAG_LINK))
				return true;
			if ((flags[level][x][y] & FLAG_OCCUPIED) != 0)
				return false;
			if (getLayer(level, x, y, 1599168410) == query)
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.q(").append(')').toString());
		}
	}

	public void clear(int dummy) {
		try {
			// The inner bounds come from flags[0], which holds because the constructor makes every
			// layer the same size. With zero layers the outer loop never runs.
			for (int i = 0; i < flags.length; i++) {
				for (int j = 0; j < flags[0].length; j++) {
					for (int k = 0; k < flags[0][0].length; k++)
						flags[i][j][k] = (byte) 0;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.p(").append(')').toString());
		}
	}

	/**
	 * Every layer gets the same sizeX by sizeY grid, which clear and reset rely on. Readers of
	 * layer 1 need levels of at least 2; isBridged needs 4.
	 */
	public CollisionFlags(int levels, int sizeX, int sizeY) {
		try {
			// Negative sizes throw NegativeArraySizeException, wrapped below.
			flags = new byte[levels][sizeX][sizeY];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.<init>(").append(')').toString());
		}
	}

	public boolean isWalkableAt(int x, int y, int level) {
		try {
			// This reads layer 1 only, whatever level is passed. A map with fewer than two layers
			// throws here.
			if (x >= 0 && y >= 0 && x < flags[1].length && y < flags[1][x].length)
				return (flags[1][x][y] & FLAG_WALKABLE) != 0;
			// A negative or out-of-range x or y gives false rather than throwing.
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.f(").append(')').toString());
		}
	}

	/**
	 * The bridge test of isWalkableAt under the names its callers use: the tile's layer 1 flag 2
	 * lifts what stands on it one plane up.
	 */
	public boolean isBridge(int x, int y, int guard) {
		// guard goes in as the level of isWalkableAt, which ignores it, so all five aliases give
		// the same answer.
		return isWalkableAt(x, y, guard);
	}

	public boolean testTile(int x, int y, int guard) {
		return isWalkableAt(x, y, guard);
	}

	public boolean isRaised(int x, int y, int guard) {
		return isWalkableAt(x, y, guard);
	}

	public boolean isBlocked(int x, int y, int guard) {
		return isWalkableAt(x, y, guard);
	}

	public boolean isElevated(int x, int y, int guard) {
		return isWalkableAt(x, y, guard);
	}

	/** canReach under its minimap caller's name: whether plane level of the tile shows from query. */
	public boolean isVisible(int query, int level, int x, int y, byte guard) {
		// guard fills the last argument of canReach, which does not read it.
		return canReach(query, level, x, y, guard);
	}

	/**
	 * Tests whether the tile at the given coordinates is walkable.
	 * 
	 * @param x
	 *            the tile's x coordinate
	 * @param y
	 *            the tile's y coordinate
	 * @return {@code true} if the tile is walkable, {@code false} otherwise
	 */
	public boolean isPassable(int x, int y) {
		// Same test as isWalkableAt without the wrapping, so errors surface unwrapped.
		if (x >= 0 && y >= 0 && x < flags[1].length && y < flags[1][x].length)
			return (flags[1][x][y] & FLAG_WALKABLE) != 0;
		return false;
	}

	/**
	 * Finds the layer for the tile at the given coordinates.
	 * 
	 * @param level
	 *            the tile's level
	 * @param tileX
	 *            the x-coordinate of the tile to check for
	 * @param tileY
	 *            the y-coordinate of the tile to check for
	 * @return the layer of the tile
	 */
	int getLayer(int level, int tileX, int tileY, int i) {
		try {
			// A roof flag on the given level resolves to 0. Otherwise a level above 0 with the
			// link bit on layer 1 drops one level. Example: level 2 without a roof but with the
			// link bit gives 1, and level 0 always stays 0.
			return (flags[level][tileX][tileY] & FLAG_ROOF) != 0 ? 0 : level > 0 && (flags[1][tileX][tileY] & FLAG_LINK) != 0 ? level - 1
					: level;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.t(").append(')').toString());
		}
	}

	/**
	 * Resets all flags.
	 */
	public void reset() {
		// Same as clear, without the wrapping.
		for (int i = 0; i < flags.length; i++) {
			for (int j = 0; j < flags[0].length; j++) {
				for (int k = 0; k < flags[0][0].length; k++)
					flags[i][j][k] = (byte) 0;
			}
		}
	}

	/**
	 * Tests whether the tile at the given coordinates is blocked.
	 * 
	 * @param x
	 *            the tile's x coordinate
	 * @param y
	 *            the tile's y coordinate
	 * @return {@code true} if the tile is blocked, {@code false} otherwise
	 */
	public boolean isBlockedAt(int x, int y) {
		// Reads the same bit as isPassable: layer 1, value 2.
		if (x >= 0 && y >= 0 && x < flags[1].length && y < flags[1][x].length)
			return (flags[1][x][y] & FLAG_WALKABLE) != 0;
		return false;
	}

	/**
	 * @param query
	 *            - the layer currently being tested for.
	 * @param level
	 *            - the starting layer the search was initiated from.
	 * @param x
	 *            - the x-coordinate of the tile.
	 * @param y
	 *            - the y-coordinate of the tile.
	 */
	public boolean canReachFrom(int query, int level, int x, int y) {
		// if tile flagged walkable, it should be accessible at all layers
		if (0 != (flags[0][x][y] & FLAG_WALKABLE))
			return true;

		// if tile is occupied on this level then it is not reachable
		if ((flags[level][x][y] & FLAG_OCCUPIED) != 0)
			return false;

		// test if an inaccessible tile on this level has an accessible tile on
		// the
		// level below it
		if (getLayer(level, x, y, 2079036437) == query)
			return true;

		return false;
	}

	/**
	 * Tests whether the tile at the given coordinates has the bridge flag set
	 * on layer 3.
	 * 
	 * @param x
	 *            the tile's x coordinate
	 * @param y
	 *            the tile's y coordinate
	 * @return {@code true} if the flag is set, {@code false} otherwise
	 */
	public boolean isBridged(int x, int y, byte z) {
		try {
			// Needs at least four layers; with fewer, flags[3] throws.
			if (x >= 0 && y >= 0 && x < flags[3].length && y < flags[3][x].length)
				return 0 != (flags[3][x][y] & FLAG_BRIDGE_LAYER);
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.w(").append(')').toString());
		}
	}

	int getEffectiveLayer(int level, int tileX, int tileY) {
		// 8 is FLAG_ROOF and FLAG_BRIDGE_LAYER equals FLAG_LINK, so this matches getLayer.
		return (flags[level][tileX][tileY] & 8) != 0 ? 0 : level > 0 && (flags[1][tileX][tileY] & FLAG_BRIDGE_LAYER) != 0 ? level - 1
				: level;
	}

	int getResolvedLayer(int level, int x, int y) {
		// Same rule as getLayer: a roof gives 0; otherwise layer 1 bit 2 lowers a level above 0 by
		// one. Example: level 1 with the bit gives 0.
		return (flags[level][x][y] & FLAG_ROOF) != 0 ? 0 : level > 0 && (flags[1][x][y] & FLAG_LINK) != 0 ? level - 1 : level;
	}

	int getActiveLayer(int level, int x, int y) {
		// Identical to getResolvedLayer. A rule change must also go into getLayer and
		// getEffectiveLayer.
		return (flags[level][x][y] & FLAG_ROOF) != 0 ? 0 : level > 0 && (flags[1][x][y] & FLAG_LINK) != 0 ? level - 1 : level;
	}

	static void pushArrayValue(ScriptState state, int i) {
		try {
			// The slot two below the scaled pointer names the table and is overwritten with the
			// looked-up entry. The slot one below gives the entry index, and the pointer moves
			// only after the write.
			state.intStack[state.stackPointer * 291343045 - 2] = ModelSpawn.unitCache.lookup(state.intStack[state.stackPointer * 291343045 - 2], (byte) 7).conditionIds[state.intStack[291343045 * state.stackPointer - 1]];
			state.stackPointer -= -795909107;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.z(").append(')').toString());
		}
	}

	static final void sendPairRequest(ScriptState state, int i) {
		try {
			// first is read before second; swapping the reads swaps the strings in the packet.
			String first = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			String second = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.PAIR_REQUEST, client.connection.cipher, (byte) 85);
			// The declared length is the sum of both lengthPlusOne values, matching the two
			// writeString calls that follow in the same order.
			packet.buffer.writeByte(ToggleState3.lengthPlusOne(first, 2131294667) + ToggleState3.lengthPlusOne(second, 815109127),
					-364208750);
			packet.buffer.writeString(first, (byte) 115);
			packet.buffer.writeString(second, (byte) 71);
			client.connection.send(packet, (byte) -122);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.xx(").append(')').toString());
		}
	}

	public static void sendMessage(String message, int i) {
		try {
			// Only the message text is supplied; the other fields are zero or empty.
			ObjectCache.sendChatMessage(0, 0, "", "", "", message, 1036506669);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.w(").append(')').toString());
		}
	}

	static final void applyStringArg(SlotTable slot, EntryTable table, ScriptState state, int i) {
		try {
			String value = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			// When readIntArrayOperand returns non-null, the final character is dropped before the
			// args are built.
			if (PlacementMode.readIntArrayOperand(value, state, (byte) 3) != null) {
				// An empty value reaching this line throws StringIndexOutOfBoundsException,
				// wrapped below.
				value = value.substring(0, value.length() - 1);
			}

			slot.scriptArgs = ItemDef.buildArgs(value, state, (byte) 41);
			// Set only after buildArgs returns, so a failed build leaves the flag as it was.
			slot.decodedFlag = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nj.nz(").append(')').toString());
		}
	}
}
