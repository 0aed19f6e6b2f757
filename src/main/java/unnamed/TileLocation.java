/*
 * Holds a level and three coordinates for a tile position in scaled form: setters multiply each
 * plain value by a per-field constant, and readers such as writeTo, toMapCoords and the describe
 * strings multiply by a second per-field constant before use. Instances come from the constructors
 * or from the obtain methods, which reuse entries of the shared locPool while LocationPool.count
 * is non-zero. Values can be built from a packed int, copied, or written to and read from a
 * ByteStream as level then x, y and z.
 */
package unnamed;

public class TileLocation extends LinkedNode implements BufferCodec {

	public int level;

	public int x;

	public int y;

	public int z;

	/**
	 * Shared reusable instances indexed through LocationPool.count; it starts empty, and each
	 * obtain method locks this array while reading and lowering the count.
	 */
	static TileLocation[] locPool;

	static {
		locPool = new TileLocation[0];
	}

	/**
	 * Emits level as a byte, then x, y and z as ints, each converted back to its plain value;
	 * writeValue, writeData, writeHeader and writeTrailer delegate here, and writeAlpha and
	 * writeBeta emit the same sequence.
	 */
	void writeTo(ByteStream buffer, int guard) {
		buffer.putByte(1603843807 * this.level, -2055196327);
		buffer.putInt(this.x * 1142957569, (byte) -32);
		buffer.putInt(this.y * -330966941, (byte) -41);
		buffer.putInt(this.z * -1200234685, (byte) 54);
	}

	public TileLocation() {
		// Stores the same level value the packed forms use for packed -1; x, y and z stay zero.
		this.level = -444630303;
	}

	public TileLocation(int level, int x, int y, int z) {
		this.level = level * 444630303;
		this.x = x * -377234943;
		this.y = y * 1457744203;
		this.z = z * -1011014293;
	}

	TileLocation(int packed, boolean shifted) {
		// packed layout: level in bits 28-29, x in bits 14-27, z in bits 0-13
		if (packed == -1) {
			this.level = -444630303;
		} else {
			this.level = (packed >> 28 & 3) * 444630303;
			this.x = ((packed >> 14 & 16383) << 9) * -377234943;
			this.y = 0;
			this.z = ((packed & 16383) << 9) * -1011014293;
			// The offset is taken off the already scaled x and z, so the subtraction happens in
			// stored form, not on the plain coordinates.
			if (shifted) {
				this.x -= 2082864896;
				this.z -= 1121621248;
			}
		}

	}

	void setCoordsPlain(int level, int x, int y, int z) {
		this.level = level * 444630303;
		this.x = x * -377234943;
		this.y = y * 1457744203;
		this.z = z * -1011014293;
	}

	/**
	 * With a zero count a fresh copy is made; otherwise the entry just below the count is
	 * overwritten with source, the count is lowered, and the entry at the new count is returned.
	 * obtainCopy follows the identical steps.
	 */
	public static TileLocation obtain(TileLocation source) {
		synchronized (locPool) {
			if (1369864823 * LocationPool.count == 0) {
				return new TileLocation(source);
			} else {
				// reuse the last pooled instance
				locPool[LocationPool.count * 1369864823 - 1].copyFrom(source, (byte) -106);
				LocationPool.count -= -834306233;
				return locPool[LocationPool.count * 1369864823];
			}
		}
	}

	TileLocation(TileLocation source) {
		this.level = source.level * 1;
		this.x = source.x * 1;
		this.y = source.y * 1;
		this.z = source.z * 1;
	}

	public static TileLocation obtainCopy(TileLocation source) {
		synchronized (locPool) {
			if (LocationPool.count * 1369864823 == 0) {
				return new TileLocation(source);
			} else {
				locPool[LocationPool.count * 1369864823 - 1].copyFrom(source, (byte) -106);
				LocationPool.count -= -834306233;
				return locPool[LocationPool.count * 1369864823];
			}
		}
	}

	@Override
	public int mapIndex(int guard) {
		return TypeIds.locationType((byte) -123);
	}

	/**
	 * If uid has an entry in NodeList.entries, its container is closed, its tile updates are
	 * released using its priority and transparent flag, and it is unlinked, in that order; a
	 * missing uid does nothing.
	 */
	public static void applyToWorld(int uid, short guard) {
		ScaleSetting update = (ScaleSetting) NodeList.entries.get(uid);
		if (update != null) {
			update.container.close(-2092823197);
			TileUpdates.release(update.priority * -578399719, update.transparent, 2137285746);
			update.unlink(1299717065);
		}

	}

	@Override
	public void writeValue(ByteStream buffer, int guard) {
		this.writeTo(buffer, -939603802);
	}

	void decodePacked(int packed, boolean shifted) {
		// Same decoding as the packed constructor but on an existing instance, so for packed -1
		// only level is reset and x, y and z keep their earlier values. setFromPacked,
		// decodePackedAlt and decodePackedBeta behave the same.
		if (-1 == packed) {
			this.level = -444630303;
		} else {
			this.level = (packed >> 28 & 3) * 444630303;
			this.x = -377234943 * ((packed >> 14 & 16383) << 9);
			this.y = 0;
			this.z = (packed & 16383) * 512 * -1011014293;
			if (shifted) {
				this.x -= 2082864896;
				this.z -= 1121621248;
			}
		}

	}

	void setFromPacked(int packed, boolean shifted, byte guard) {
		if (-1 == packed) {
			this.level = -444630303;
		} else {
			this.level = (packed >> 28 & 3) * 444630303;
			this.x = -377234943 * ((packed >> 14 & 16383) << 9);
			this.y = 0;
			this.z = -1011014293 * ((packed & 16383) << 9);
			if (shifted) {
				this.x -= 2082864896;
				this.z -= 1121621248;
			}
		}

	}

	public Vec3 toMapCoords(int guard) {
		// Returns the plain x, y and z and drops level; toMapCoords2 and toMapCoords3 give the
		// same result.
		return new Vec3(this.x * 1142957569, this.y * -330966941, this.z * -1200234685);
	}

	@Override
	public void writeData(ByteStream buffer) {
		this.writeTo(buffer, -2000737206);
	}

	void copyFrom(TileLocation source, byte guard) {
		this.level = source.level * 1;
		this.x = 1 * source.x;
		this.y = source.y * 1;
		this.z = source.z * 1;
	}

	/**
	 * A reused entry is filled with setFromPacked, so for packed -1 it keeps that entry's earlier
	 * x, y and z rather than the zeros a new instance gets.
	 */
	public static TileLocation obtainFromPacked(int packed, boolean shifted) {
		synchronized (locPool) {
			if (1369864823 * LocationPool.count == 0) {
				return new TileLocation(packed, shifted);
			} else {
				locPool[LocationPool.count * 1369864823 - 1].setFromPacked(packed, shifted, (byte) 41);
				LocationPool.count -= -834306233;
				return locPool[LocationPool.count * 1369864823];
			}
		}
	}

	@Override
	public void writeHeader(ByteStream buffer) {
		this.writeTo(buffer, -1109854596);
	}

	@Override
	public int size() {
		return TypeIds.locationType((byte) -34);
	}

	@Override
	public void writeTrailer(ByteStream buffer) {
		this.writeTo(buffer, -1115860244);
	}

	@Override
	public void writeField(ByteStream buffer, int guard) {
		// Reads level, x, y and z back in the order writeTo writes them and rescales each into
		// stored form; writeFooter does the same.
		this.level = buffer.getByte(-438436456) * 444630303;
		this.x = buffer.getInt(664416277) * -377234943;
		this.y = buffer.getInt(764917666) * 1457744203;
		this.z = buffer.getInt(-2106751862) * -1011014293;
	}

	@Override
	public void writeFooter(ByteStream buffer) {
		this.level = buffer.getByte(-438436456) * 444630303;
		this.x = buffer.getInt(-1016745265) * -377234943;
		this.y = buffer.getInt(-1487829337) * 1457744203;
		this.z = buffer.getInt(-1131815145) * -1011014293;
	}

	void setCoords(int level, int x, int y, int z) {
		this.level = level * 444630303;
		this.x = x * -377234943;
		this.y = y * 1457744203;
		this.z = z * -1011014293;
	}

	public String describe() {
		// After the plain values, x and z are each split into the bits from 15 up, the six bits 9
		// to 14, and the low nine bits; x = 100000 gives 3, 3 and 160. describeFull and toString
		// build the identical string.
		return "Level: " + this.level * 1603843807 + " Coord: " + this.x * 1142957569 + "," + this.y * -330966941 + "," + this.z * -1200234685 + " Coord Split: " + (this.x * 1142957569 >> 15) + "," + (this.z * -1200234685 >> 15) + "," + (this.x * 1142957569 >> 9 & 63) + "," + (this.z * -1200234685 >> 9 & 63) + "," + (this.x * 1142957569 & 511) + "," + (this.z * -1200234685 & 511);
	}

	public String describeFull() {
		return "Level: " + this.level * 1603843807 + " Coord: " + this.x * 1142957569 + "," + this.y * -330966941 + "," + this.z * -1200234685 + " Coord Split: " + (this.x * 1142957569 >> 15) + "," + (this.z * -1200234685 >> 15) + "," + (this.x * 1142957569 >> 9 & 63) + "," + (this.z * -1200234685 >> 9 & 63) + "," + (this.x * 1142957569 & 511) + "," + (this.z * -1200234685 & 511);
	}

	@Override
	public String toString() {
		return "Level: " + this.level * 1603843807 + " Coord: " + this.x * 1142957569 + "," + this.y * -330966941 + "," + this.z * -1200234685 + " Coord Split: " + (this.x * 1142957569 >> 15) + "," + (this.z * -1200234685 >> 15) + "," + (this.x * 1142957569 >> 9 & 63) + "," + (this.z * -1200234685 >> 9 & 63) + "," + (this.x * 1142957569 & 511) + "," + (this.z * -1200234685 & 511);
	}

	void writeAlpha(ByteStream buffer) {
		buffer.putByte(1603843807 * this.level, -2102319049);
		buffer.putInt(this.x * 1142957569, (byte) -22);
		buffer.putInt(this.y * -330966941, (byte) 12);
		buffer.putInt(this.z * -1200234685, (byte) -48);
	}

	void decodePackedAlt(int packed, boolean shifted) {
		if (-1 == packed) {
			this.level = -444630303;
		} else {
			this.level = (packed >> 28 & 3) * 444630303;
			this.x = -377234943 * ((packed >> 14 & 16383) << 9);
			this.y = 0;
			this.z = ((packed & 16383) << 9) * -1011014293;
			if (shifted) {
				this.x -= 2082864896;
				this.z -= 1121621248;
			}
		}

	}

	public Vec3 toMapCoords2() {
		return new Vec3(this.x * 1142957569, this.y * -330966941, this.z * -1200234685);
	}

	public Vec3 toMapCoords3() {
		return new Vec3(this.x * 1142957569, this.y * -330966941, this.z * -1200234685);
	}

	void setCoordsShort(int level, int x, int y, int z, short guard) {
		this.level = level * 444630303;
		this.x = x * -377234943;
		this.y = y * 1457744203;
		this.z = z * -1011014293;
	}

	void writeBeta(ByteStream buffer) {
		buffer.putByte(1603843807 * this.level, -1826819545);
		buffer.putInt(this.x * 1142957569, (byte) -35);
		buffer.putInt(this.y * -330966941, (byte) -56);
		buffer.putInt(this.z * -1200234685, (byte) -32);
	}

	static int getSize() {
		return 13;
	}

	static int getSizeAlt() {
		return 13;
	}

	void decodePackedBeta(int packed, boolean shifted) {
		if (-1 == packed) {
			this.level = -444630303;
		} else {
			this.level = (packed >> 28 & 3) * 444630303;
			this.x = -377234943 * ((packed >> 14 & 16383) << 9);
			this.y = 0;
			this.z = -1011014293 * ((packed & 16383) << 9);
			if (shifted) {
				this.x -= 2082864896;
				this.z -= 1121621248;
			}
		}

	}

	static int getSizeBeta() {
		return 13;
	}

	/**
	 * Pooled variant of the four-value constructor, with the same empty-pool fallback as obtain.
	 */
	public static TileLocation obtainPooled(int level, int x, int y, int z, int guard) {
		synchronized (locPool) {
			if (1369864823 * LocationPool.count == 0) {
				return new TileLocation(level, x, y, z);
			} else {
				locPool[LocationPool.count * 1369864823 - 1].setCoordsShort(level, x, y, z, (short) 0);
				LocationPool.count -= -834306233;
				return locPool[LocationPool.count * 1369864823];
			}
		}
	}
}
