/*
 * Defines a fixed set of ItemKind constants, each holding a scaled id and one boolean flag, along
 * with static helpers. The constructor stores the id multiplied by one constant, and every id
 * getter multiplies by the same other constant, so all id getters agree. Every boolean getter
 * returns the single stored flag, which among the constants is set only for kind40. The maxId
 * methods cache, in the static maxId, the largest id among the kinds returned by
 * ActionType.getFlagsFor. The other statics decode a RecordDescriptor from a byte stream, run
 * int-stack script steps, pick a rotation mask table and update world-map entries.
 */
package unnamed;

public class ItemKind {
	static ModelCache5 definitionSet;

	public static final ItemKind kind30;
	public static final ItemKind kind25;
	public static final ItemKind kind2;
	public static final ItemKind kind3;
	public static final ItemKind kind5;
	public static final ItemKind kind6;
	public static final ItemKind kind11;
	public static final ItemKind kind15;
	public static final ItemKind kind35;
	public static final ItemKind kind8;
	public static final ItemKind kind9;
	public static final ItemKind kind16;
	public static final ItemKind kind12;
	public static final ItemKind kind10;
	public static final ItemKind kind1;
	public static final ItemKind kindZero = new ItemKind(0, "", false, false, false);
	public static final ItemKind kind17;
	public static final ItemKind kind18;
	/**
	 * Holds the id already scaled by the constructor; read it only through one of the getters.
	 */
	final int id;
	public static final ItemKind kind14;
	public static final ItemKind kind21;
	public static final ItemKind kind22;
	public static final ItemKind kind23;
	public static final ItemKind kind24;
	public static final ItemKind kind19;
	public static final ItemKind kind26;
	public static final ItemKind kind27;
	public static final ItemKind kind37;
	public static final ItemKind kind29;
	public static final ItemKind kind13;
	public static final ItemKind kind31;
	public static final ItemKind kind32;
	public static final ItemKind kind33;
	public static final ItemKind kind34;
	public static final ItemKind kind7;
	public static final ItemKind kind36;
	/**
	 * The only constructor flag kept; isFlagged, isEnabled, isHidden and isLocked all return it.
	 */
	final boolean flagged;
	static final ItemKind kind38;
	static final ItemKind kind39;
	public static final ItemKind kind40;
	/**
	 * Cache shared by the three maxId methods and seeded in the static block; they scan only while
	 * its scaled value is -1.
	 */
	static int maxId;
	public static final ItemKind kind28;
	public static final ItemKind kind20;
	public static ModelCache5 stateHandle;
	static int counter;

	static {
		kind1 = new ItemKind(1, "", false, false, false);
		kind2 = new ItemKind(2, "", true, false, false);
		kind3 = new ItemKind(3, "", true, false, false);
		kind5 = new ItemKind(5, "", false, false, false);
		kind6 = new ItemKind(6, "", false, false, false);
		kind7 = new ItemKind(7, "", false, false, false);
		kind8 = new ItemKind(8, "", false, false, false);
		kind9 = new ItemKind(9, "", false, false, false);
		kind10 = new ItemKind(10, "", false, false, false);
		kind11 = new ItemKind(11, "", false, false, false);
		kind12 = new ItemKind(12, "", true, false, false);
		kind13 = new ItemKind(13, "", false, false, false);
		kind14 = new ItemKind(14, "", false, false, false);
		kind15 = new ItemKind(15, "", false, false, false);
		kind16 = new ItemKind(16, "", true, false, false);
		kind17 = new ItemKind(17, "", true, false, false);
		kind18 = new ItemKind(18, "", true, false, false);
		kind19 = new ItemKind(19, "", true, false, false);
		kind20 = new ItemKind(20, "", true, false, false);
		kind21 = new ItemKind(21, "", true, false, false);
		kind22 = new ItemKind(22, "", true, false, false);
		kind23 = new ItemKind(23, "", true, false, false);
		kind24 = new ItemKind(24, "", true, false, false);
		kind25 = new ItemKind(25, "", true, false, false);
		kind26 = new ItemKind(26, "", false, false, false);
		kind27 = new ItemKind(27, "", false, false, false);
		kind28 = new ItemKind(28, "", false, false, false);
		kind29 = new ItemKind(29, "", false, false, false);
		kind30 = new ItemKind(30, "", false, false, false);
		kind31 = new ItemKind(31, "", false, false, false);
		kind32 = new ItemKind(32, "", false, false, false);
		kind33 = new ItemKind(33, "", true, false, false);
		kind34 = new ItemKind(34, "", false, false, false);
		kind35 = new ItemKind(35, "", true, false, false);
		kind36 = new ItemKind(36, "", false, false, false);
		kind37 = new ItemKind(37, "", false, false, false);
		kind38 = new ItemKind(38, "", false, false, false);
		kind39 = new ItemKind(39, "", false, false, false);
		kind40 = new ItemKind(40, "", false, false, true);
		maxId = 22921927;
	}

	/**
	 * Scans the kinds only while the scaled cache reads -1. It stores a kind's id whenever that
	 * id's scaled value exceeds the cache's scaled value, then subtracts the same constant the
	 * static block seeds and returns the scaled result. A later call scans again only if the
	 * scaled cache still reads -1. maxIdTwo and maxIdThree repeat this, differing only in the
	 * argument given to getFlagsFor.
	 */
	public static int maxIdOne() {
		if(-853303031 * maxId == -1) {
			ItemKind[] kinds = ActionType.getFlagsFor(1065137975);
			for(int i = 0;i < kinds.length;i++) {
				ItemKind kind = kinds[i];
				if(kind.id * 59015565 > maxId * -853303031)
					maxId = kind.id * 1016688997;
			}
			maxId -= 22921927;
		}
		return -853303031 * maxId;
	}

	public static int maxIdTwo() {
		if(-853303031 * maxId == -1) {
			ItemKind[] kinds = ActionType.getFlagsFor(1287340545);
			for(int i = 0;i < kinds.length;i++) {
				ItemKind kind = kinds[i];
				if(kind.id * 59015565 > maxId * -853303031)
					maxId = kind.id * 1016688997;
			}
			maxId -= 22921927;
		}
		return -853303031 * maxId;
	}

	public boolean isFlagged(int index) {
		try {
			return flagged;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.f(" + ')');
		}
	}

	public static int maxIdThree() {
		if(-853303031 * maxId == -1) {
			ItemKind[] kinds = ActionType.getFlagsFor(953212752);
			for(int i = 0;i < kinds.length;i++) {
				ItemKind kind = kinds[i];
				if(kind.id * 59015565 > maxId * -853303031)
					maxId = kind.id * 1016688997;
			}
			maxId -= 22921927;
		}
		return -853303031 * maxId;
	}

	/**
	 * Only the id and the last boolean are stored; the label and the first two booleans are not
	 * kept.
	 */
	ItemKind(int id,String label,boolean firstFlag,boolean secondFlag,boolean flagged) {
		try {
			this.id = -1903187643 * id;
			this.flagged = flagged;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.<init>(" + ')');
		}
	}

	public int getId() {
		return 59015565 * id;
	}

	public int getIdAlt() {
		return 59015565 * id;
	}

	public int getIdOther() {
		return 59015565 * id;
	}

	public boolean isEnabled() {
		return flagged;
	}

	public boolean isHidden() {
		return flagged;
	}

	public boolean isLocked() {
		return flagged;
	}

	/**
	 * Builds a new array on each call, so a caller may change it without affecting others; the
	 * order is fixed and not sorted by id.
	 */
	static ItemKind[] allKinds() {
		return new ItemKind[]{
				kind9,
				kind28,
				kind7,
				kind20,
				kind22,
				kind13,
				kind32,
				kind39,
				kind24,
				kind23,
				kindZero,
				kind38,
				kind29,
				kind2,
				kind31,
				kind33,
				kind27,
				kind21,
				kind17,
				kind8,
				kind35,
				kind40,
				kind12,
				kind1,
				kind5,
				kind37,
				kind25,
				kind36,
				kind16,
				kind30,
				kind34,
				kind14,
				kind3,
				kind26,
				kind10,
				kind18,
				kind19
		};
	}

	public int getIdValue(int unused) {
		try {
			return 59015565 * id;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.w(" + ')');
		}
	}

	/**
	 * Reads the fields in this exact order: a byte indexing the mode table, a byte indexing the
	 * kind table, two unsigned shorts, a medium, an int and a final unsigned byte. A table index
	 * past the end of either array throws, and ErrorWrap rethrows it.
	 */
	public static RecordDescriptor readKind(ByteStream stream,byte b) {
		try {
			Alignment type = ModeRegistry.getModes(1056225695)[stream.readUnsignedByte(-438436456)];
			SlotLayout subType = ModelGroup.getKinds((byte) 105)[stream.readUnsignedByte(-438436456)];
			int width = stream.readUnsignedShort((byte) -22);
			int height = stream.readUnsignedShort((byte) -47);
			int bitOffset = stream.readMedium(1104208878);
			int itemId = stream.readInt(564584041);
			int quantity = stream.readUnsignedByte(-438436456);
			return new RecordDescriptor(type, subType, width, height, bitOffset, itemId, quantity);
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.p(" + ')');
		}
	}

	/**
	 * Takes two values from the int stack and writes back the larger; when they are equal the
	 * second is written, which is the same value.
	 */
	static final void stackMax(ScriptState state,int unused) {
		try {
			state.stackPointer -= -1591818214;
			int first = state.intStack[state.stackPointer * 291343045];
			int second = state.intStack[291343045 * state.stackPointer + 1];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = first > second
					? first : second;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.abc(" + ')');
		}
	}

	/**
	 * Flushes the var store for the currently selected id; the script state is not read.
	 */
	static final void flushVars(ScriptState state,byte b) {
		try {
			VarStore.flush(SharedState.selectedId * -532816833,-1436915315);
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.avr(" + ')');
		}
	}

	/**
	 * rotation & 3 keeps the index in 0..3 for any int, so 5 picks entry 1 and -1 picks entry 3.
	 * The high mask table is used only when tableP matches the scaled code of BOOL or BYTE_SET.
	 */
	static int pickTable(int tableP,int rotation,byte b) {
		try {
			if(Overlays.BOOL.code * -709709013 != tableP
					&& Overlays.BYTE_SET.code * -709709013 != tableP)
				return LandscapeTile.BIT_MASKS[rotation & 3];
			return LandscapeTile.BIT_MASKS_HIGH[rotation & 3];
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.bs(" + ')');
		}
	}

	/**
	 * Applies the current overlay scale factor through ModeApplier; the script state is not read.
	 */
	static final void resetState(ScriptState state,int unused) {
		try {
			ModeApplier.apply(Overlays.getScaleFactor(-1012331279),967108281);
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.aid(" + ')');
		}
	}

	/**
	 * Fetches the marker for key or makes a new one, then sets both sizes from the world-map
	 * defaults. The put afterwards is what stores a newly made entry; an existing entry is
	 * replaced by itself.
	 */
	public static void setCacheEntry(int key,int unused) {
		try {
			Globals entry = (Globals) WorldMap.markerById.get(key);
			if(null == entry)
				entry = new Globals();
			entry.sizeY = WorldMap.defaultLife * 1685715459;
			entry.sizeX = WorldMap.defaultSpan * 579022203;
			WorldMap.markerById.put(key,entry);
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fj.ef(" + ')');
		}
	}

}
