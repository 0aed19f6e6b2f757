/*
 * Holds a tile position as plane, x and y fields, each stored multiplied by a constant. It
 * converts that position to and from one packed int and reads it from a TileLocation. equals
 * compares the three fields, and hashCode returns the packed form built from the same fields, so
 * equal coordinates hash equally. The duplicate pack, compare, copy and format methods give the
 * same results. The static script handlers at the end pop and push ScriptState values.
 */
package unnamed;

public class TileCoord {
	public int x;
	public int y;
	public int plane;

	// plane in bits 28-29, x in bits 14-27, y in bits 0-13
	public int packed() {
		// Callers must keep plane within 0..3 and x and y within 0..16383, because the fields are
		// shifted without masking and larger values spill into the neighbouring bits.
		return -74403177 * this.plane << 28 | -418628823 * this.x << 14 | -419442541 * this.y;
	}

	public void copyLocation(TileLocation location) {
		this.plane = -46706951 * location.level;
		// The x and z products are shifted right by 9, dividing by 512 and rounding down, so a
		// product of 1536 yields 3. The location's z feeds the tile's y.
		this.x = (1142957569 * location.x >> 9) * -982740711;
		this.y = -1410478693 * (-1200234685 * location.z >> 9);
	}

	public TileCoord(int packed) {
		try {
			// -1 means no coordinate: plane gets a marker value and x and y keep their default 0,
			// the same state the no-argument constructor produces.
			if(packed == -1) {
				this.plane = -741993767;
			} else {
				// Unpacks with masks 3 and 16383. For example, (1 << 28) | (5 << 14) | 7 gives
				// plane 1, x 5 and y 7 before scaling.
				this.plane = 741993767 * (packed >> 28 & 3);
				this.x = -982740711 * (packed >> 14 & 16383);
				this.y = -1410478693 * (packed & 16383);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.<init>(" + ')');
		}
	}

	public void decodePosition(TileLocation location, byte unused) {
		try {
			this.plane = -46706951 * location.level;
			this.x = (1142957569 * location.x >> 9) * -982740711;
			this.y = -1410478693 * (-1200234685 * location.z >> 9);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.p(" + ')');
		}
	}

	public int packedValue(byte unused) {
		try {
			return -74403177 * this.plane << 28 | -418628823 * this.x << 14 | -419442541 * this.y;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.w(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if(this == other) {
				return true;
			} else if(!(other instanceof TileCoord)) {
				return false;
			} else {
				TileCoord other2 = (TileCoord)other;
				return this.sameAs(other2, (byte)48);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.equals(" + ')');
		}
	}

	/**
	 * Compares plane, then x, then y, and returns false at the first mismatch. The byte argument
	 * is ignored, and samePosition and sameLocation do the same check.
	 */
	boolean sameAs(TileCoord other, byte unused) {
		try {
			if(this.plane * -74403177 != other.plane * -74403177) {
				return false;
			} else if(-418628823 * other.x != this.x * -418628823) {
				return false;
			} else if(-419442541 * other.y != -419442541 * this.y) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.f(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// Using the packed int keeps hashCode consistent with equals, since both derive from
			// the same three fields.
			return this.packedValue((byte) 31);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.hashCode(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			// Prints plane, then x >> 6 and y >> 6, then x & 63 and y & 63; for example plane 0, x
			// 130 and y 70 print as 0,2,1,2,6.
			return this.plane * -74403177 + "," + (-418628823 * this.x >> 6) + "," + (this.y * -419442541 >> 6) + "," + (this.x * -418628823 & 63) + "," + (this.y * -419442541 & 63);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.toString(" + ')');
		}
	}

	public void loadLocation(TileLocation location) {
		this.plane = -46706951 * location.level;
		this.x = (1142957569 * location.x >> 9) * -982740711;
		this.y = -1410478693 * (-1200234685 * location.z >> 9);
	}

	public boolean isEqualTo(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof TileCoord)) {
			return false;
		} else {
			TileCoord other2 = (TileCoord)other;
			return this.sameAs(other2, (byte)48);
		}
	}

	public String describe() {
		return this.plane * -74403177 + "," + (-418628823 * this.x >> 6) + "," + (this.y * -419442541 >> 6) + "," + (this.x * -418628823 & 63) + "," + (this.y * -419442541 & 63);
	}

	public String toText() {
		return this.plane * -74403177 + "," + (-418628823 * this.x >> 6) + "," + (this.y * -419442541 >> 6) + "," + (this.x * -418628823 & 63) + "," + (this.y * -419442541 & 63);
	}

	public int toPacked() {
		return -74403177 * this.plane << 28 | -418628823 * this.x << 14 | -419442541 * this.y;
	}

	public int packedHash() {
		return this.packedValue((byte) 11);
	}

	public int packedBits() {
		return -74403177 * this.plane << 28 | -418628823 * this.x << 14 | -419442541 * this.y;
	}

	public int packedCode() {
		return -74403177 * this.plane << 28 | -418628823 * this.x << 14 | -419442541 * this.y;
	}

	public int packedHashCode() {
		return this.packedValue((byte) 95);
	}

	public void readCoords(TileLocation location) {
		this.plane = -46706951 * location.level;
		this.x = (1142957569 * location.x >> 9) * -982740711;
		this.y = -1410478693 * (-1200234685 * location.z >> 9);
	}

	public boolean matchesObject(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof TileCoord)) {
			return false;
		} else {
			TileCoord other2 = (TileCoord)other;
			return this.sameAs(other2, (byte)48);
		}
	}

	/**
	 * Each argument is stored multiplied by a constant, and every read in this class multiplies
	 * the field by another constant before using it.
	 */
	public TileCoord(int planeIn, int xIn, int yIn) {
		try {
			this.plane = planeIn * 741993767;
			this.x = -982740711 * xIn;
			this.y = yIn * -1410478693;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.<init>(" + ')');
		}
	}

	public int encodedValue() {
		return -74403177 * this.plane << 28 | -418628823 * this.x << 14 | -419442541 * this.y;
	}

	public void readBounds(TileLocation location) {
		this.plane = -46706951 * location.level;
		this.x = (1142957569 * location.x >> 9) * -982740711;
		this.y = -1410478693 * (-1200234685 * location.z >> 9);
	}

	public TileCoord() {
		try {
			this.plane = -741993767;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.<init>(" + ')');
		}
	}

	boolean samePosition(TileCoord other) {
		if(this.plane * -74403177 != other.plane * -74403177) {
			return false;
		} else if(-418628823 * other.x != this.x * -418628823) {
			return false;
		} else if(-419442541 * other.y != -419442541 * this.y) {
			return false;
		} else {
			return true;
		}
	}

	boolean sameLocation(TileCoord other) {
		if(this.plane * -74403177 != other.plane * -74403177) {
			return false;
		} else if(-418628823 * other.x != this.x * -418628823) {
			return false;
		} else if(-419442541 * other.y != -419442541 * this.y) {
			return false;
		} else {
			return true;
		}
	}

	static final void popToBase(ScriptState state, byte unused) {
		try {
			// Pops one int from the script stack and stores it, multiplied by a constant, in
			// ListHolder.scriptValue.
			ListHolder.scriptValue = state.intStack[(state.stackPointer -= -795909107) * 291343045] * -2058171855;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.aie(" + ')');
		}
	}

	static final void pushPlayerCount(ScriptState state, int unused) {
		try {
			// Pushes the player count when it is 2 or more and pushes 0 otherwise, so a count of 1
			// reports 0.
			if(1027877387 * client.playerCount >= 2) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1027877387 * client.playerCount;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.vw(" + ')');
		}
	}

	public static void openInterface(int key, int unused) {
		try {
			// Fetches the node cached under group 15 and key, then enqueues it. If the lookup
			// returns null, the call throws NullPointerException, which is rethrown through
			// ErrorWrap.
			PooledNode2.cachedLookup(15, key).enqueue(506228558);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sk.r(" + ')');
		}
	}

	static RenderPart typeRegistry;
	public static ArchiveCache fileArchive;
}
