/*
 * Holds one object's state record and fills it from a ByteStream. A 16-bit flag word says which
 * optional fields follow, and a trailing 16-bit value is then read into mask. Integer fields are
 * stored after being multiplied by one fixed constant, and getters multiply them by another
 * constant. The constructor allocates the slot arrays and calls reset. decode, readFull and
 * readFullAlt then overwrite only the fields whose flag bit is set. Unrelated static helpers sit
 * alongside: gcd, a tile flag test, a dispatch of a tile's scene object to a PaintTarget,
 * BufferedImage-to-ARGB conversion and a lightness clamp.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class MapObjectState {

	public int getId(byte dummy) {
		try {
			// id is stored multiplied by the constant used in decode, so this product is what
			// callers receive; any code that writes id directly must use decode's factor or this
			// getter returns a different number.
			return -573251391 * this.id;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.f(" + ')');
		}
	}

	public float getScaleY(int dummy) {
		try {
			// Returns the weight field, the float read under BIT_2, not the scaleY field;
			// getScaleYAlt and getScaleYAlt2 read scaleY.
			return this.weight;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.q(" + ')');
		}
	}

	public float getScaleX(int dummy) {
		try {
			return this.scaleX;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.t(" + ')');
		}
	}

	void reset(short dummy) {
		try {
			// The int fields get fixed stored constants rather than plain -1, because every getter
			// multiplies the stored value before returning it; the floats use -1.0F directly since
			// they are stored unscaled.
			this.id = 66080959;
			this.weight = -1.0F;
			this.scaleX = -1.0F;
			this.scaleY = -1.0F;
			this.model = null;
			this.colorIndex = -492232001;
			this.startTime = 1802245043;
			this.alpha = -1.0F;
			this.speed = -1.0F;
			this.rotation = -1.0F;
			this.frameCount = -701073495;
			this.duration = -468584089;
			this.offsetX = -2112372347;
			this.offsetY = -1311360535;
			this.width = -1520097493;
			this.offsetZ = -1368008181;

			// The loop is bounded by intSlots.length but also indexes floatSlots, so both arrays
			// must keep the same length (three, as the constructor allocates).
			for (int i = 0; i < this.intSlots.length; ++i) {
				this.intSlots[i] = -1;
				this.floatSlots[i] = 0.0F;
			}

			// mask is reset along with the rest, so a record that is decoded again starts from
			// these defaults only if reset is called first; decode itself never clears fields
			// whose bit is absent.
			this.mask = 804120392;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.p(" + ')');
		}
	}

	public int getMask() {
		return -785021879 * this.mask;
	}

	public float getAlpha() {
		return this.alpha;
	}

	public int getWidth() {
		return -555507587 * this.width;
	}

	public int getStartTime(int dummy) {
		try {
			return -1121112955 * this.startTime;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.m(" + ')');
		}
	}

	public float getRotation() {
		return this.rotation;
	}

	public float getRotationAlt() {
		return this.rotation;
	}

	public float getSpeed(int dummy) {
		try {
			return this.speed;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.n(" + ')');
		}
	}

	// Reads the fields selected by a flag mask; a zero mask carries only the trailing value
	public boolean decode(ByteStream buffer, byte dummy) {
		try {
			// The flag word is read as an unsigned 16-bit value. Each BitFlags2 bitMask is
			// multiplied by -2058097957 before the AND, so the test uses that product and not the
			// raw field. Fields are read strictly in bit order from BIT_1 up to BIT_16384, and
			// this order is the wire format: skipping or reordering a read shifts every later
			// field.
			int flags = buffer.readShortUnsignedF((short) 10959);
			// On a zero flag word no field is touched, so the object keeps whatever it held before
			// and only mask changes.
			if (flags == 0) {
				this.mask = buffer.readShortUnsignedF((short) 13279) * 1780854265;
				return false;
			} else {
				if ((flags & -2058097957 * BitFlags2.BIT_1.bitMask) != 0) {
					// id is a 4-byte little-endian read; colorIndex under BIT_32 uses the same
					// call.
					this.id = buffer.readIntLE(962896158) * -66080959;
				}

				if ((flags & BitFlags2.BIT_2.bitMask * -2058097957) != 0) {
					this.weight = buffer.readFloat((byte) 54);
				}

				if (0 != (flags & -2058097957 * BitFlags2.BIT_4.bitMask)) {
					this.scaleX = buffer.readFloat((byte) 94);
				}

				if ((flags & -2058097957 * BitFlags2.BIT_8.bitMask) != 0) {
					this.scaleY = buffer.readFloat((byte) 9);
				}

				if ((flags & -2058097957 * BitFlags2.BIT_16.bitMask) != 0) {
					// The model is built by Vec3.obtainFromBuffer, which consumes its own bytes
					// from the same stream before the next flag is tested.
					this.model = Vec3.obtainFromBuffer(buffer);
				}

				if ((flags & BitFlags2.BIT_32.bitMask * -2058097957) != 0) {
					this.colorIndex = buffer.readIntLE(-1699365761) * 492232001;
				}

				if ((flags & BitFlags2.BIT_64.bitMask * -2058097957) != 0) {
					this.startTime = buffer.readShortUnsignedF((short) 7885) * -1802245043;
				}

				if (0 != (flags & BitFlags2.BIT_128.bitMask * -2058097957)) {
					this.frameCount = buffer.readShortUnsignedF((short) 19022) * 701073495;
				}

				if ((flags & -2058097957 * BitFlags2.BIT_256.bitMask) != 0) {
					this.alpha = buffer.readFloat((byte) 125);
				}

				if ((flags & -2058097957 * BitFlags2.BIT_512.bitMask) != 0) {
					this.speed = buffer.readFloat((byte) 23);
				}

				if (0 != (flags & -2058097957 * BitFlags2.BIT_1024.bitMask)) {
					this.rotation = buffer.readFloat((byte) 13);
				}

				if (0 != (flags & -2058097957 * BitFlags2.BIT_2048.bitMask)) {
					// BIT_2048 carries five values at once: duration and offsetZ as unsigned
					// shorts, and offsetX, offsetY and width as signed shorts, so negative offsets
					// survive.
					this.duration = buffer.readShortUnsignedF((short) 30132) * 468584089;
					this.offsetX = buffer.readSignedShortG((byte) -43) * 2112372347;
					this.offsetY = buffer.readSignedShortG((byte) -37) * 1311360535;
					this.width = buffer.readSignedShortG((byte) -97) * 1520097493;
					this.offsetZ = buffer.readShortUnsignedF((short) 13888) * 1368008181;
				}

				if ((flags & -2058097957 * BitFlags2.BIT_4096.bitMask) != 0) {
					// Bits 4096, 8192 and 16384 each fill one slot pair, index 0, 1 and 2, with an
					// unsigned short and a float; an absent bit leaves that pair at its current
					// value.
					this.intSlots[0] = buffer.readShortUnsignedF((short) 10103);
					this.floatSlots[0] = buffer.readFloat((byte) 119);
				}

				if ((flags & BitFlags2.BIT_8192.bitMask * -2058097957) != 0) {
					this.intSlots[1] = buffer.readShortUnsignedF((short) 24516);
					this.floatSlots[1] = buffer.readFloat((byte) 13);
				}

				if ((flags & -2058097957 * BitFlags2.BIT_16384.bitMask) != 0) {
					this.intSlots[2] = buffer.readShortUnsignedF((short) 5806);
					this.floatSlots[2] = buffer.readFloat((byte) 111);
				}

				// The trailing value is read whatever the flags were, so both branches consume it,
				// and the result tells the caller whether any field data was present.
				this.mask = buffer.readShortUnsignedF((short) 29577) * 1780854265;
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.w(" + ')');
		}
	}

	public float getRotationCopy(int dummy) {
		try {
			return this.rotation;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.j(" + ')');
		}
	}

	public float getRotationAlt2() {
		return this.rotation;
	}

	public int getDuration(int dummy) {
		try {
			return -988615255 * this.duration;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.e(" + ')');
		}
	}

	public float getScaleXAlt() {
		return this.scaleX;
	}

	public int getOffsetX() {
		return 1783361715 * this.offsetX;
	}

	public int getWidthAlt(int dummy) {
		try {
			return -555507587 * this.width;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.v(" + ')');
		}
	}

	public int getLayer(int dummy) {
		try {
			return -956850595 * this.offsetZ;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.c(" + ')');
		}
	}

	public int getIntSlot(int index, int dummy) {
		try {
			// index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException, which
			// is rethrown through ErrorWrap.wrapException.
			return this.intSlots[index];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.a(" + ')');
		}
	}

	public float getFloatSlot(int index, byte dummy) {
		try {
			return this.floatSlots[index];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.u(" + ')');
		}
	}

	public int getWidthAlt2() {
		return -555507587 * this.width;
	}

	public boolean readFull(ByteStream buffer) {
		// Same wire layout and bit order as decode, without the exception wrapping; a change to
		// one reader's format has to be made in decode, readFull and readFullAlt alike, or the
		// streams they share stop matching.
		int flags = buffer.readShortUnsignedF((short) 30633);
		if (flags == 0) {
			this.mask = buffer.readShortUnsignedF((short) 14909) * 1780854265;
			return false;
		} else {
			if ((flags & -2058097957 * BitFlags2.BIT_1.bitMask) != 0) {
				this.id = buffer.readIntLE(-17545083) * -66080959;
			}

			if ((flags & BitFlags2.BIT_2.bitMask * -2058097957) != 0) {
				this.weight = buffer.readFloat((byte) 110);
			}

			if (0 != (flags & -2058097957 * BitFlags2.BIT_4.bitMask)) {
				this.scaleX = buffer.readFloat((byte) 22);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_8.bitMask) != 0) {
				this.scaleY = buffer.readFloat((byte) 19);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_16.bitMask) != 0) {
				this.model = Vec3.obtainFromBuffer(buffer);
			}

			if ((flags & BitFlags2.BIT_32.bitMask * -2058097957) != 0) {
				this.colorIndex = buffer.readIntLE(-1593008905) * 492232001;
			}

			if ((flags & BitFlags2.BIT_64.bitMask * -2058097957) != 0) {
				this.startTime = buffer.readShortUnsignedF((short) 6018) * -1802245043;
			}

			if (0 != (flags & BitFlags2.BIT_128.bitMask * -2058097957)) {
				this.frameCount = buffer.readShortUnsignedF((short) 4455) * 701073495;
			}

			if ((flags & -2058097957 * BitFlags2.BIT_256.bitMask) != 0) {
				this.alpha = buffer.readFloat((byte) 127);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_512.bitMask) != 0) {
				this.speed = buffer.readFloat((byte) 6);
			}

			if (0 != (flags & -2058097957 * BitFlags2.BIT_1024.bitMask)) {
				this.rotation = buffer.readFloat((byte) 102);
			}

			if (0 != (flags & -2058097957 * BitFlags2.BIT_2048.bitMask)) {
				this.duration = buffer.readShortUnsignedF((short) 30382) * 468584089;
				this.offsetX = buffer.readSignedShortG((byte) -121) * 2112372347;
				this.offsetY = buffer.readSignedShortG((byte) -2) * 1311360535;
				this.width = buffer.readSignedShortG((byte) -126) * 1520097493;
				this.offsetZ = buffer.readShortUnsignedF((short) 32712) * 1368008181;
			}

			if ((flags & -2058097957 * BitFlags2.BIT_4096.bitMask) != 0) {
				this.intSlots[0] = buffer.readShortUnsignedF((short) 23964);
				this.floatSlots[0] = buffer.readFloat((byte) 32);
			}

			if ((flags & BitFlags2.BIT_8192.bitMask * -2058097957) != 0) {
				this.intSlots[1] = buffer.readShortUnsignedF((short) 13520);
				this.floatSlots[1] = buffer.readFloat((byte) 24);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_16384.bitMask) != 0) {
				this.intSlots[2] = buffer.readShortUnsignedF((short) 32197);
				this.floatSlots[2] = buffer.readFloat((byte) 93);
			}

			this.mask = buffer.readShortUnsignedF((short) 12811) * 1780854265;
			return true;
		}
	}

	public boolean readFullAlt(ByteStream buffer) {
		// Identical in layout to readFull; the returned boolean is false only when the flag word
		// is zero.
		int flags = buffer.readShortUnsignedF((short) 11590);
		if (flags == 0) {
			this.mask = buffer.readShortUnsignedF((short) 13298) * 1780854265;
			return false;
		} else {
			if ((flags & -2058097957 * BitFlags2.BIT_1.bitMask) != 0) {
				this.id = buffer.readIntLE(785790080) * -66080959;
			}

			if ((flags & BitFlags2.BIT_2.bitMask * -2058097957) != 0) {
				this.weight = buffer.readFloat((byte) 35);
			}

			if (0 != (flags & -2058097957 * BitFlags2.BIT_4.bitMask)) {
				this.scaleX = buffer.readFloat((byte) 57);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_8.bitMask) != 0) {
				this.scaleY = buffer.readFloat((byte) 97);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_16.bitMask) != 0) {
				this.model = Vec3.obtainFromBuffer(buffer);
			}

			if ((flags & BitFlags2.BIT_32.bitMask * -2058097957) != 0) {
				this.colorIndex = buffer.readIntLE(1928120104) * 492232001;
			}

			if ((flags & BitFlags2.BIT_64.bitMask * -2058097957) != 0) {
				this.startTime = buffer.readShortUnsignedF((short) 14354) * -1802245043;
			}

			if (0 != (flags & BitFlags2.BIT_128.bitMask * -2058097957)) {
				this.frameCount = buffer.readShortUnsignedF((short) 21694) * 701073495;
			}

			if ((flags & -2058097957 * BitFlags2.BIT_256.bitMask) != 0) {
				this.alpha = buffer.readFloat((byte) 18);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_512.bitMask) != 0) {
				this.speed = buffer.readFloat((byte) 78);
			}

			if (0 != (flags & -2058097957 * BitFlags2.BIT_1024.bitMask)) {
				this.rotation = buffer.readFloat((byte) 17);
			}

			if (0 != (flags & -2058097957 * BitFlags2.BIT_2048.bitMask)) {
				this.duration = buffer.readShortUnsignedF((short) 28803) * 468584089;
				this.offsetX = buffer.readSignedShortG((byte) -38) * 2112372347;
				this.offsetY = buffer.readSignedShortG((byte) -64) * 1311360535;
				this.width = buffer.readSignedShortG((byte) -53) * 1520097493;
				this.offsetZ = buffer.readShortUnsignedF((short) 30963) * 1368008181;
			}

			if ((flags & -2058097957 * BitFlags2.BIT_4096.bitMask) != 0) {
				this.intSlots[0] = buffer.readShortUnsignedF((short) 30888);
				this.floatSlots[0] = buffer.readFloat((byte) 50);
			}

			if ((flags & BitFlags2.BIT_8192.bitMask * -2058097957) != 0) {
				this.intSlots[1] = buffer.readShortUnsignedF((short) 12409);
				this.floatSlots[1] = buffer.readFloat((byte) 6);
			}

			if ((flags & -2058097957 * BitFlags2.BIT_16384.bitMask) != 0) {
				this.intSlots[2] = buffer.readShortUnsignedF((short) 13726);
				this.floatSlots[2] = buffer.readFloat((byte) 92);
			}

			this.mask = buffer.readShortUnsignedF((short) 7206) * 1780854265;
			return true;
		}
	}

	/**
	 * Parallel to intSlots: slot i of both arrays is written together by decode under one flag
	 * bit.
	 */
	float[] floatSlots;

	public int getIdAlt() {
		return -573251391 * this.id;
	}

	public int getIdAlt2() {
		return -573251391 * this.id;
	}

	public float getWeight() {
		return this.weight;
	}

	public int getStartTimeAlt() {
		return -1121112955 * this.startTime;
	}

	public float getScaleYAlt(int dummy) {
		try {
			return this.scaleY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.g(" + ')');
		}
	}

	float scaleY;

	int colorIndex;

	public float getScaleXAlt2() {
		return this.scaleX;
	}

	public float getSpeedAlt() {
		return this.speed;
	}

	public float getScaleXAlt3() {
		return this.scaleX;
	}

	public float getWeightAlt() {
		return this.weight;
	}

	public Vec3 getModel() {
		return this.model;
	}

	public int getColorIndex() {
		// colorIndex is stored as the 4-byte read times 492232001, and this product is what
		// callers get.
		return colorIndex * -726879551;
	}

	public int getStartTimeAlt2() {
		return -1121112955 * this.startTime;
	}

	public float getWeightAlt2() {
		return this.weight;
	}

	int startTime;

	float alpha;

	float speed;

	int frameCount;

	int duration;

	int offsetX;

	int width;

	int[] intSlots;

	int mask;

	Vec3 model;

	int id;

	float rotation;

	int offsetY;

	int offsetZ;

	float weight;
	
	float scaleX;

	public int getOffsetY(byte dummy) {
		try {
			return 328323495 * this.offsetY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.i(" + ')');
		}
	}

	public int getDurationAlt() {
		return -988615255 * this.duration;
	}

	public MapObjectState() {
		try {
			// The arrays must exist before reset runs, since reset loops over intSlots.length and
			// would throw a NullPointerException on a null array.
			this.intSlots = new int[3];
			this.floatSlots = new float[3];
			this.reset((short) 1028);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.<init>(" + ')');
		}
	}

	public float getSpeedAlt2() {
		return this.speed;
	}

	public int getWidthAlt3() {
		return -555507587 * this.width;
	}

	public int getMaskAlt() {
		return -785021879 * this.mask;
	}

	public int getFrameCountAlt1() {
		return 1426318183 * this.frameCount;
	}

	public int getFrameCountAlt1Copy() {
		return 1426318183 * this.frameCount;
	}

	public int getFrameCountAlt2() {
		return 1426318183 * this.frameCount;
	}

	public int getFrameCountAlt3() {
		return 1426318183 * this.frameCount;
	}
	
	public int getFrameCountAlt4() {
		return 1426318183 * this.frameCount;
	}

	public float getAlpha2(int dummy) {
		try {
			return this.alpha;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.k(" + ')');
		}
	}

	public float getSpeedAlt3() {
		return this.speed;
	}

	public int getOffsetXAlt(byte dummy) {
		try {
			return 1783361715 * this.offsetX;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.y(" + ')');
		}
	}

	public int getOffsetYAlt1() {
		return 328323495 * this.offsetY;
	}

	public int getOffsetYAlt2() {
		return 328323495 * this.offsetY;
	}

	public int getOffsetYAlt3() {
		return 328323495 * this.offsetY;
	}

	public int getOffsetYAlt4() {
		return 328323495 * this.offsetY;
	}

	public int getWidthAlt4() {
		return -555507587 * this.width;
	}

	public int getFrameCountAlt5(int dummy) {
		try {
			return 1426318183 * this.frameCount;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.x(" + ')');
		}
	}

	public int getMaskAlt2() {
		return -785021879 * this.mask;
	}

	public int getColorIndexAlt(int dummy) {
		try {
			return colorIndex * -726879551;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.z(" + ')');
		}
	}

	public int getWidthAlt5() {
		return -555507587 * this.width;
	}

	public int getLayerAlt() {
		return -956850595 * this.offsetZ;
	}

	public int getLayerAlt2() {
		return -956850595 * this.offsetZ;
	}

	public int getIntSlotAlt(int index) {
		return this.intSlots[index];
	}

	public float getFloatSlotAlt(int index) {
		return this.floatSlots[index];
	}

	public Vec3 getModelAlt(int dummy) {
		try {
			return this.model;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.o(" + ')');
		}
	}

	public int getMaskAlt3() {
		return -785021879 * this.mask;
	}

	public float getScaleYAlt2() {
		return this.scaleY;
	}

	public int getMaskAlt4(byte dummy) {
		try {
			return -785021879 * this.mask;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.s(" + ')');
		}
	}

	public static int gcd(int a, int b, int dummy) {
		try {
			// Swapping first puts the larger value in a so the loop starts with a >= b. Euclid's
			// remainder loop then runs until b is 0. For example, gcd(12, 18) swaps to (18, 12),
			// then goes (12, 6), (6, 0) and returns 6. gcd(x, 0) returns x, and gcd(0, 0) returns
			// 0. Java's % takes the sign of the dividend, so negative inputs can give a negative
			// result.
			if (b > a) {
				int temp = a;
				a = b;
				b = temp;
			}

			while (b != 0) {
				int remainder = a % b;
				a = b;
				b = remainder;
			}

			return a;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.w(" + ')');
		}
	}

	static final boolean isTileVisible(TileGrid grid, int id, int type, byte dummy) {
		try {
			Tile tile = grid.loadModelWithFlags(id, 556988550);
			// Type 11 is folded into 10 and types 5 through 8 into 4 before the lookup, so hasFlag
			// only ever sees the folded type for those inputs; type 7, for example, is tested as
			// 4.
			if (type == 11) {
				type = 10;
			}

			if (type >= 5 && type <= 8) {
				type = 4;
			}

			return tile.hasFlag(type, (byte) 33);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.ci(" + ')');
		}
	}

	static final void applyToObjectsAt(int plane, int layer, int x, int y, PaintTarget writer, byte dummy) {
		try {
			// Only tiles at least one step inside the view are handled: x runs from 1 to
			// getSizeX() - 2, and likewise for y. With a size of 104, x = 0 and x = 103 fall
			// outside and nothing happens.
			if (x >= 1 && y >= 1 && x <= client.worldView.getSizeX((byte) 6) - 2 && y <= client.worldView.getSizeY(Integer.MIN_VALUE) - 2) {
				if (client.worldView.getScene(-1651670787) == null) {
					return;
				}

				// At most one handler runs per call, chosen by the runtime class of the loc in the
				// order written here; if any of these classes extended an earlier one, the earlier
				// branch would take it. A null loc or an unlisted class leaves the writer
				// untouched.
				InteractiveLoc loc = client.worldView.getLocIndex((byte) -10).getLoc(plane, layer, x, y, (byte) 16);
				if (loc != null) {
					if (loc instanceof WallPlacementLite) {
						((WallPlacementLite) loc).attachTo(writer, -2123714729);
					} else if (loc instanceof LocPlacement) {
						((LocPlacement) loc).enqueueEntity(writer, 16777215);
					} else if (loc instanceof LandscapeTile) {
						((LandscapeTile) loc).applyUpdate(writer, (byte) 6);
					} else if (loc instanceof ObjectPlacementPair) {
						((ObjectPlacementPair) loc).bindListener(writer, 1366881559);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.z(" + ')');
		}
	}

	public static int[] readPixels(BufferedImage image, short dummy) {
		try {
			// Gray (10) and custom (0) images are converted from raw raster samples
			if (image.getType() != 10 && image.getType() != 0) {
				// For every other image type, getRGB already returns packed default-ARGB ints, one
				// per pixel in row order.
				return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
			} else {
				// getPixels returns all raster samples in row order, one per band, so the index
				// arithmetic below depends on how many bands the image has.
				int[] pixels = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), (int[]) null);
				int[] result = new int[image.getWidth() * image.getHeight()];
				int i;
				if (image.getType() == 10) {
					for (i = 0; i < result.length; ++i) {
						// The gray sample is copied into the blue, green and red bytes, and
						// -16777216 (0xFF000000) sets full alpha. A sample of 0x40 gives
						// 0xFF404040.
						result[i] = pixels[i] + ((pixels[i] << 8) + (pixels[i] << 16)) + -16777216;
					}
				} else {
					for (i = 0; i < result.length; ++i) {
						// Each pixel takes two samples here, gray then alpha. Gray fills red,
						// green and blue, and the second sample moves into the top byte. Gray 0x80
						// with alpha 0xFF gives 0xFF808080. A raster with a different band count
						// would misalign these indices.
						result[i] = pixels[i * 2] + (pixels[1 + i * 2] << 24) + ((pixels[i * 2] << 8) + (pixels[i * 2] << 16));
					}
				}

				return result;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.k(" + ')');
		}
	}

	public static int clampShade(int hsl, int factor, int dummy) {
		try {
			// The low 7 bits of hsl are the lightness; multiplying by factor and shifting right by
			// 7 scales it by factor / 128, so factor 128 leaves it unchanged.
			int lightness = (hsl & 127) * factor >> 7;
			// The clamp keeps lightness in 2 to 126, so results never reach the darkest or
			// brightest ends of the 7-bit range.
			if (lightness < 2) {
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}

			// Bits 7 to 15 of the input are kept and any higher bits dropped. For example, hsl
			// 0x1234 with factor 192 has lightness 52; 52 * 192 >> 7 is 78, giving 0x1200 + 78 =
			// 0x124E.
			return (hsl & 0xff80) + lightness;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uf.g(" + ')');
		}
	}
}
