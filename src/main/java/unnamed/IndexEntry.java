package unnamed;

/**
 * One entry of a shader group index (ArchiveIndex): its type, name and label, the index that a
 * kind106 entry carries, a secondary type, and per program of the group the inner and outer
 * values that IndexedLookup picks from (an inner value other than -1 overrides the outer one).
 * TypedDescriptor copies it.
 */
public class IndexEntry {
	ItemKind2 type;
	String name;
	String label;
	int index;
	ItemKind2 secondaryType;
	int[] innerValues;
	int[] outerValues;

	/**
	 * Reads, with the index's reader (little-endian shorts, length-prefixed strings): name, label,
	 * type id, secondary type id (-1 for none), index, then a program count and, per program, the
	 * inner and the outer value (-1 for none).
	 */
	void read(Reader reader, short guard) {
		try {
			// These reads follow the record layout in order; moving one shifts every field after
			// it.
			this.name = reader.readNullableString(1780351265);
			this.label = reader.readNullableString(917510840);
			this.type = kindFor(reader.readShort((byte) 23));
			this.secondaryType = kindFor(reader.readShort((byte) 23));
			this.index = reader.readShort((byte) 23);
			// A count of 0 gives empty arrays, not null; per program, the inner value is read
			// before the outer one.
			int count = reader.readShort((byte) 23);
			this.innerValues = new int[count];
			this.outerValues = new int[count];
			for (int i = 0; i < count; ++i) {
				this.innerValues[i] = reader.readShort((byte) 23);
				this.outerValues[i] = reader.readShort((byte) 23);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "IndexEntry.read(" + ')');
		}
	}

	/**
	 * The kind whose id is the given one (ItemKind2 keeps its id encoded), or null for -1 or an
	 * id no kind has.
	 */
	static ItemKind2 kindFor(int id) {
		ItemKind2[] kinds = ItemKind2.valuesA();
		for (int i = 0; i < kinds.length; ++i) {
			// Ids are compared decoded, and the scan returns the first match, so a later kind with
			// the same id is never found.
			if (kinds[i].id * -2077201221 == id) {
				return kinds[i];
			}
		}
		return null;
	}
}
