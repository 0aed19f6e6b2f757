/*
 * Particle type carrying a slot, a name string, an int argument and a count; each lifecycle hook
 * passes them to setOverlayText on the actor for that texture-definition slot. Static helpers sort
 * two parallel arrays by key, look up the mode of an entry's previous link in a registry, and
 * store a string's length for the script engine.
 */
package unnamed;

public class NamedCommand extends ParticleType {

	final int argument;
	final String name;
	int slot;
	final int count;
	public static ModelCache3 sharedRegistry;

	@Override
	public void apply(int i) {
		try {
			DefinitionLoader.textureDefs[2082533295 * slot].getActor(-2028703887).setOverlayText(name, argument * 191985089, 0, count * -1937335613, (byte) 87);
		} catch (RuntimeException e) {throw ErrorWrap.wrapException(e, "ace.w(" + ')');}
	}

	NamedCommand(ByteStream stream) {
		super(stream);
		try {
			// Record layout: unsigned short slot, C string name, little-endian int argument,
			// unsigned short count.
			this.slot = stream.readShortUnsignedF((short) 10871) * -1525954737;
			this.name = stream.readCStringC(1098830147);
			this.argument = stream.readIntLE(-886343556) * 1813748289;
			this.count = stream.readShortUnsignedF((short) 3373) * -720673301;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ace.<init>(" + ')');
		}
	}

	@Override
	public void update() {
		DefinitionLoader.textureDefs[2082533295 * this.slot].getActor(-2028703887).setOverlayText(this.name, this.argument * 191985089, 0, this.count * -1937335613, (byte) -32);
	}

	@Override
	public void start() {
		DefinitionLoader.textureDefs[2082533295 * this.slot].getActor(-2028703887).setOverlayText(this.name, this.argument * 191985089, 0, this.count * -1937335613, (byte) -32);
	}

	@Override
	public void stop() {
		DefinitionLoader.textureDefs[2082533295 * this.slot].getActor(-2028703887).setOverlayText(this.name, this.argument * 191985089, 0, this.count * -1937335613, (byte) -22);
	}

	/**
	 * Quicksort over keys[lo..hi] inclusive that swaps values in step so each value stays with its
	 * key; the middle element is the pivot, parked at hi while partitioning, and a range of zero
	 * or one element returns at once.
	 */
	public static void sortParallel(int[] keys, Object[] values, int lo, int hi, int depth) {
		try {
			if (lo < hi) {
				int mid = (hi + lo) / 2;
				int store = lo;
				int pivot = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = pivot;
				Object pivotValue = values[mid];
				values[mid] = values[hi];
				values[hi] = pivotValue;
				// With bias 1, a key equal to the pivot goes left only at odd indices, splitting
				// duplicates: for pivot 5, a 5 at index 3 moves left and one at index 4 stays
				// right. Bias is 0 for Integer.MAX_VALUE so pivot + 1 cannot overflow.
				int bias = Integer.MAX_VALUE == pivot ? 0 : 1;

				for (int scan = lo; scan < hi; ++scan) {
					if (keys[scan] < (scan & bias) + pivot) {
						int tmpKey = keys[scan];
						keys[scan] = keys[store];
						keys[store] = tmpKey;
						Object tmpValue = values[scan];
						values[scan] = values[store];
						values[store++] = tmpValue;
					}
				}

				keys[hi] = keys[store];
				keys[store] = pivot;
				values[hi] = values[store];
				values[store] = pivotValue;
				sortParallel(keys, values, lo, store - 1, -1231194087);
				sortParallel(keys, values, store + 1, hi, -466289064);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ace.j(" + ')');
		}
	}

	public static int getLinkedId(int id, int i) {
		try {
			WorldEntry entry = (WorldEntry) EntryRegistry.table.get(id);
			// Returns -1 both for an unknown id and when the entry's previous link is the free
			// list's sentinel; otherwise the previous entry's decoded mode.
			if(null == entry) {
				return -1;
			} else if (entry.previous == EntryRegistry.freeList.sentinel) {
				return -1;
			} else {
				return ((WorldEntry)entry.previous).mode * 1079422893;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ace.k(" + ')');
		}
	}

	static final void stringLength(ScriptState frame, int i) {
		try {
			String s = (String) frame.objectStack[(frame.mark -= 306091383) * -644688825];
			// A null string stores a length of 0 instead of throwing.
			if(s != null) {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = s.length();
			} else {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ace.acn(" + ')');
		}
	}
}
