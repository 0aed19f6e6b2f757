/*
 * Holds one definition record whose integer and boolean properties are filled by reading
 * opcode-tagged fields from a ByteStream until a 0 opcode. Each readOpcodes loop reads one
 * unsigned byte at a time and stops at 0. Every other value goes to the three-argument readOpcode,
 * which sets one field and consumes exactly the bytes that opcode carries. The two colour opcodes
 * pass through toRgbOrTransparent, which maps 16711935 to -1. The class also carries static
 * helpers: two script-stack operations, a model parameter reader, a Windows-1252 encoder and setup
 * of ByteArrayPool's arrays.
 */
package unnamed;

public class EntityDefinition3
{

	public int name;
	public int description;
	public int modelId;
	public int scale;
	public int rotation;
	public int shadow;
	public int height;
	public int priority;
	public int brightness;
	public int flags;
	int flagBits;
	public boolean solid;
	public boolean interactable;
	public boolean visible;
	public int depth;


	static final int VERSION = 1190717;
	static boolean debugEnabled = false;



	/**
	 * Sets the values that stay in place for any opcode absent from the stream. visible and
	 * interactable start true and solid starts false, so opcodes 5, 10 and 12 can only flip them
	 * one way.
	 */
	EntityDefinition3()
	{
		try
		{
			this.name = 0;
			this.modelId = 1987308877;
			this.visible = true;
			this.description = -1423938391;
			this.scale = 1254065664;
			this.interactable = true;
			this.flags = 735436280;
			this.solid = false;
			this.depth = 1157833923;
			this.rotation = -1652432832;
			this.shadow = -2084111311;
			this.height = 2001118097;
			this.priority = 0;
			this.brightness = 1580762688;

		}
		catch (RuntimeException e)
		{
			// Rethrows what ErrorWrap.wrapException returns, tagged with this method's label; the
			// other try blocks in the class follow the same pattern with their own labels.
			throw ErrorWrap.wrapException(e, "uq.<init>(" + ')');
		}
	}

	// 16711935 (0xFF00FF) marks a transparent colour
	static int toRgbOrTransparent(int rgb)
	{
		if (rgb == 16711935) return -1;
		return ConfigLoader.packHslColor(rgb, 1239071803);
	}

	/**
	 * Same transparent check as toRgbOrTransparent, but hands a different second argument to
	 * ConfigLoader.packHslColor.
	 */
	static int toRgbOrTransparent2(int rgb)
	{
		if (rgb == 16711935) return -1;
		return ConfigLoader.packHslColor(rgb, -1121265223);
	}

	static final void popTwoIntoFields(SlotTable table, EntryTable entries, ScriptState state, int dummy)
	{
		try {
			// Each read first moves state.stackPointer and then indexes intStack with the moved
			// value. The two reads therefore take successive entries: the first fills slotX2 and
			// the second slotX1, and swapping the lines would swap the fields.
			table.slotX2 = state.intStack[((state.stackPointer -= -795909107) * 291343045)] * 32294515;
			table.slotX1 = state.intStack[((state.stackPointer -= -795909107) * 291343045)] * -1986837431;

		}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uq.jx(" + ')');
		}
	}

	public static EntityDefinition2 readModelParams(final ByteStream in, int difficulty)
	{
		try {
			// Fields are read in a fixed order with no tags, so this order must match the writer
			// byte for byte: a byte, two bytes used as array indices, two signed shorts, two
			// unsigned shorts, three little-endian ints and a final flag byte.
			final int originModel = in.readUnsignedByte(-438436456);
			// The byte indexes the array returned by ModeRegistry.getModes; a value past its end
			// throws ArrayIndexOutOfBoundsException, which reaches the caller wrapped.
			final Alignment alignment = ModeRegistry.getModes(2131064013)[in.readUnsignedByte(-438436456)];
			final SlotLayout orientation = ModelGroup.getKinds((byte)31)[in.readUnsignedByte(-438436456)];

			final int baseX = in.readSignedShortG((byte) -15);
			final int baseY = in.readSignedShortG((byte) -56);
			final int width = in.readShortUnsignedF((short) 7630);
			final int height = in.readShortUnsignedF((short) 5015);

			final int modelStartCorner = in.readIntLE(-1572801135);
			final int modelEndCorner = in.readIntLE(1525656674);
			final int direction = in.readIntLE(986987885);

			// Only the value 1 gives true; 0, 2 or 255 all give false.
			final boolean disableRotation = in.readUnsignedByte(-438436456) == 1;

			return new EntityDefinition2(originModel, alignment, orientation, baseX, baseY, width, height,
					modelStartCorner, modelEndCorner, direction, disableRotation);


		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,  "uq.p(" + ')');
		}
	}

 static final void pushBkToStack(final ScriptState state, int b) {
		try {
			// The slot comes from readyList while state.running is true and from pendingList
			// otherwise.
			final SlotTable table = (state.running ? state.readyList : state.pendingList).slot;
			// Writes one entry below the moved stack pointer, the slot just reached, so the next
			// read at that position finds this value.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -2008644727 * table.modelKey3;

		} catch (final RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "uq.qx(" + ')');
		}
	}
 void readOpcodes(ByteStream buffer, byte b) {
		try {
			for (;;) {
				int opcode = buffer.readUnsignedByte(-438436456);

				// Each record must end with a 0 byte; otherwise the loop runs on into whatever
				// bytes follow.
				if (0 == opcode)
					break;

				readOpcode(buffer, opcode, -1247877723);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uq.p(" + ')');
		}
	}

	/**
	 * Same branch table as readOpcode(ByteStream, int, int), except that exceptions pass through
	 * without being wrapped.
	 */
	void readOpcode(ByteStream in, int opcode) {
		if (1 == opcode) {
			this.name = -583640655 * toRgbOrTransparent(in.readMediumLE((byte) -86));
		} else if (2 == opcode) {
			this.modelId = -1987308877 * in.readUnsignedByte(-438436456);
		} else if (opcode == 3) {
			this.modelId = -1987308877 * in.readShortUnsignedF((short) 27149);

			// A read of 65535 puts modelId back to the value the constructor gives it, so that
			// value acts as "no model".
			if (414379131 * this.modelId == 65535) {
				this.modelId = 1987308877;
			}

		} else if (opcode == 5) {
			this.visible = false;
		} else if (opcode == 7) {
			this.description = 1423938391 * toRgbOrTransparent(in.readMediumLE((byte) 9));
		} else if (opcode == 8) {
			// Opcode 8 reads no bytes and changes nothing, like any opcode without a branch. A new
			// opcode that carries data needs its own branch here, or its payload bytes will be
			// read as further opcodes.
			;
		} else if (9 == opcode) {
			// The unsigned short is shifted left by 2 before storing, so a read of 100 becomes
			// 400.
			this.scale = -1624940605 * (in.readShortUnsignedF((short) 16946) << 2);
		} else if (10 == opcode) {
			this.interactable = false;
		} else if (opcode == 11) {
			// Replaces flags outright; packFlags is what later combines flags with flagBits.
			this.flags = -981812289 * in.readUnsignedByte(-438436456);
		} else if (opcode == 12) {
			this.solid = true;
		} else if (13 == opcode) {
			this.depth = -1744859137 * in.readMediumLE((byte) 47);
		} else if (opcode == 14) {
			// The byte is shifted left by 2, so a read of 50 becomes 200.
			this.rotation = -1435105407 * (in.readUnsignedByte(-438436456) << 2);
		} else if (16 == opcode) {
			this.shadow = -2012491057 * in.readUnsignedByte(-438436456);
		} else if (opcode == 20) {
			this.height = -309106641 * in.readShortUnsignedF((short) 15463);
		} else if (21 == opcode) {
			this.priority = -2073214197 * in.readUnsignedByte(-438436456);
		} else if (opcode == 22) {
			this.brightness = 1031332377 * in.readShortUnsignedF((short) 17037);
		}
	}


	void packFlags()
	{
		// Shifts the value read back from flags left by 8 and ORs in the value read back from
		// flagBits. For example, 3 and 5 give 3 << 8 | 5 = 773. Calling it again shifts a further
		// 8 bits, so it is meant to run once per record.
		this.flags = -981812289 * ((flags * 93795391 << 8) | (-218271849 * flagBits));
	}



 // Encodes chars as Windows-1252 bytes; unmappable chars become '?'
 public static int encodeCp1252(final CharSequence string, final int begin, final int end,
		 final byte[] b, final int off, int b2) {
	 try {
		 // Exactly one byte is written per char, so b needs end - begin free slots from off. For
		 // example, begin 2 and end 5 write b[off] to b[off + 2] and return 3. If end < begin,
		 // nothing is written and a negative count is returned.
		 final int length = end - begin;
		 for (int c = 0; c < length; c++) {
			 final char c2 = string.charAt(c + begin);
			 // Chars 1 to 127 and 160 to 255 are copied as they are. Char 0 and chars 128 to 159
			 // skip this test and, with every unlisted char, end up as 63 ('?').
			 if ((c2 > 0 && c2 < 128) || (c2 >= 160 && c2 <= 255))
				 b[c + off] = (byte) c2;
			 else if (c2 == 8364)
				 b[c + off] = (byte) -128;
			 else if (8218 == c2)
				 b[c + off] = (byte) -126;
			 else if (402 == c2)
				 b[c + off] = (byte) -125;
			 else if (c2 == 8222)
				 b[c + off] = (byte) -124;
			 else if (8230 == c2)
				 b[c + off] = (byte) -123;
			 else if (c2 == 8224)
				 b[c + off] = (byte) -122;
			 else if (8225 == c2)
				 b[c + off] = (byte) -121;
			 else if (710 == c2)
				 b[c + off] = (byte) -120;
			 else if (c2 == 8240)
				 b[c + off] = (byte) -119;
			 else if (c2 == 352)
				 b[c + off] = (byte) -118;
			 else if (8249 == c2)
				 b[c + off] = (byte) -117;
			 else if (c2 == 338)
				 b[c + off] = (byte) -116;
			 else if (c2 == 381)
				 b[c + off] = (byte) -114;
			 else if (c2 == 8216)
				 b[c + off] = (byte) -111;
			 else if (8217 == c2)
				 b[c + off] = (byte) -110;
			 else if (c2 == 8220)
				 b[c + off] = (byte) -109;
			 else if (c2 == 8221)
				 b[c + off] = (byte) -108;
			 else if (8226 == c2)
				 b[c + off] = (byte) -107;
			 else if (c2 == 8211)
				 b[c + off] = (byte) -106;
			 else if (c2 == 8212)
				 b[c + off] = (byte) -105;
			 else if (c2 == 732)
				 b[c + off] = (byte) -104;
			 else if (8482 == c2)
				 b[c + off] = (byte) -103;
			 else if (353 == c2)
				 b[c + off] = (byte) -102;
			 else if (c2 == 8250)
				 b[c + off] = (byte) -101;
			 else if (c2 == 339)
				 b[c + off] = (byte) -100;
			 else if (c2 == 382)
				 b[c + off] = (byte) -98;
			 else if (376 == c2)
				 b[c + off] = (byte) -97;
			 else
				 b[c + off] = (byte) 63;
		 }
		 return length;

	 } catch (final RuntimeException runtimeexception) {
		 throw ErrorWrap.wrapException(runtimeexception, "uq.g(" + ')');
	 }
 }


 public static void initArrays(int[] lengths, int[] scratches, byte b) {
	 try {
		 // If either array is null, all three shared arrays are cleared together, so they never
		 // refer to different configurations.
		 if (lengths == null || null == scratches) {
			 ByteArrayPool.customSizes = null;
			 IdKey.scratch = null;
			 ByteArrayPool.pools = (byte[][][]) null;
		 } else {
			 // Stores the caller's array itself, so later changes the caller makes to lengths are
			 // visible through customSizes.
			 ByteArrayPool.customSizes = lengths;
			 IdKey.scratch = new int[ByteArrayPool.customSizes.length];
			 ByteArrayPool.pools = new byte[ByteArrayPool.customSizes.length][][];

			 for (int i = 0; i < ByteArrayPool.customSizes.length; i++) {
				 // scratches must be at least as long as lengths. For example, lengths {100, 5000}
				 // with scratches {10, 2} gives pools[0] 10 empty slots and pools[1] 2 empty
				 // slots.
				 ByteArrayPool.pools[i] = new byte[scratches[i]][];
			 }
		 }

	 } catch (RuntimeException e) {
		 throw ErrorWrap.wrapException(e, "uq.p(" + ')');
	 }
 }


 /**
  * Same loop as readOpcodes(ByteStream, byte). readOpcodes, readOpcodes2, readOpcodes4 and
  * readOpcodes5 differ from it only in the third argument passed to readOpcode.
  */
 void readOpcodes3(ByteStream buffer)
 {
	 for (;;)
	 {
		 int opcode = buffer.readUnsignedByte(-438436456);
		 if (0 == opcode) break;
		 readOpcode(buffer, opcode, -98618228);
	 }
 }


 /**
  * The branch table every loop in the class uses. Each opcode consumes its own byte count: 1, 7
  * and 13 take three bytes, 2, 11, 14, 16 and 21 take one, and 3, 9, 20 and 22 take two.
  */
 void readOpcode(ByteStream in, int opcode, int dummy)
 {
	 try {
		 if (1 == opcode) {
			 name = -583640655 * toRgbOrTransparent(in.readMediumLE((byte) -65));
		 } else if (2 == opcode) {
			 modelId = -1987308877 * in.readUnsignedByte(-438436456);
		 } else if (opcode == 3) {
			 modelId= -1987308877 * in.readShortUnsignedF((short) 12316);
			 if (414379131 * modelId == 65535)
				 modelId = 1987308877;
		 } else if (opcode == 5) {
			 visible = false;
		 } else if (opcode == 7) {
			 description = 1423938391 * toRgbOrTransparent(in.readMediumLE((byte) 31));
		 } else if (opcode == 8) {
		 } else if (9 == opcode) {
			 scale = -1624940605 * (in.readShortUnsignedF((short) 11437) << 2);
		 } else if (10 == opcode) {
			 interactable = false;
		 } else if (opcode == 11) {
			 flags = -981812289 * in.readUnsignedByte(-438436456);
		 } else if (opcode == 12) {
			 solid = true;
		 } else if (13 == opcode) {
			 depth = -1744859137 * in.readMediumLE((byte) -60);
		 } else if (opcode == 14) {
			 rotation = -1435105407 * (in.readUnsignedByte(-438436456) << 2);
		 } else if (16 == opcode) {
			 shadow = -2012491057 * in.readUnsignedByte(-438436456);
		 } else if (opcode == 20) {
			 this.height = -309106641 * in.readShortUnsignedF((short) 17404);
		 } else if (21 == opcode) {
			 this.priority = -2073214197 * in.readUnsignedByte(-438436456);
		 } else if (opcode == 22) {
			 this.brightness = 1031332377 * in.readShortUnsignedF((short) 10969);
		 }

	 } catch (RuntimeException e) {
		 throw ErrorWrap.wrapException(e, "uq.w(" + ')');
	 }
 }


 void readOpcodes(ByteStream buffer)
 {
	 for (;;)
	 {
		 int opcode = buffer.readUnsignedByte(-438436456);
		 if (0 == opcode) break;
		 readOpcode(buffer, opcode, -960811229);
	 }
 }


 /**
  * Same table as the three-argument readOpcode, without exception wrapping.
  */
 void readOpcode2(ByteStream in, int opcode)
 {
	 if (1 == opcode) {
		 name = -583640655 * toRgbOrTransparent(in.readMediumLE((byte) 36));
	 } else if (2 == opcode) {
		 modelId = -1987308877 * in.readUnsignedByte(-438436456);
	 } else if (opcode == 3) {
		 modelId = -1987308877 * in.readShortUnsignedF((short) 26807);
		 if (414379131 * modelId == 65535)
			 modelId = 1987308877;
	 } else if (opcode == 5) {
		 visible = false;
	 } else if (opcode == 7) {
		 description = 1423938391 * toRgbOrTransparent(in.readMediumLE((byte) -33));
	 } else if (opcode == 8) {
	 } else if (9 == opcode) {
		 scale = -1624940605 * (in.readShortUnsignedF((short) 2642) << 2);
	 } else if (10 == opcode) {
		 interactable = false;
	 } else if (opcode == 11) {
		 flags = -981812289 * in.readUnsignedByte(-438436456);
	 } else if (opcode == 12) {
		 solid = true;
	 } else if (13 == opcode) {
		 depth = -1744859137 * in.readMediumLE((byte) 104);
	 } else if (opcode == 14) {
		 rotation = -1435105407 * (in.readUnsignedByte(-438436456) << 2);
	 } else if (16 == opcode) {
		 shadow = -2012491057 * in.readUnsignedByte(-438436456);
	 } else if (opcode == 20) {
		 this.height = -309106641 * in.readShortUnsignedF((short) 29627);
	 } else if (21 == opcode) {
		 this.priority = -2073214197 * in.readUnsignedByte(-438436456);
	 } else if (opcode == 22) {
		 this.brightness = 1031332377 * in.readShortUnsignedF((short) 20177);
	 }
 }


 void packFlags(byte b)
 {
	 try {
		 // Same combination as packFlags(), with failures wrapped under this method's tag.
		 this.flags = -981812289 * ((flags * 93795391 << 8) | (-218271849 * flagBits));
	 } catch (RuntimeException e) {
		 throw ErrorWrap.wrapException(e, "uq.f(" + ')');
	 }
 }


 void readOpcodes4(ByteStream buffer)
 {
	 for (;;)
	 {
		 int opcode = buffer.readUnsignedByte(-438436456);
		 if (0 == opcode) break;
		 readOpcode(buffer, opcode, 161160211);
	 }
 }


 void readOpcodes2(ByteStream buffer)
 {
	 for (;;)
	 {
		 int opcode = buffer.readUnsignedByte(-438436456);
		 if (0 == opcode) break;
		 readOpcode(buffer, opcode, -1628404645);
	 }
 }


 void readOpcodes5(ByteStream buffer)
 {
	 for (;;)
	 {
		 int opcode = buffer.readUnsignedByte(-438436456);
		 if (0 == opcode) break;
		 readOpcode(buffer, opcode, 168812463);
	 }
 }
}
