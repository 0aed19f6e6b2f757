package unnamed;

/**
 * The enumeration ModelDefinition's opcode 125 picks its animation profile from (IdKey.lookup over
 * values) and CollisionMap looks its type id up in when a map area is made. The tree holds
 * neither its instances nor their ids.
 *
 * Absent bodies: values, lookup.
 */
public class TypeRegistry {
	static AnimationType[] values(int guard) {
		throw new RuntimeException("TypeRegistry.values: the enumeration's instances are absent from the tree");
	}

	static AnimationType lookup(int id, byte guard) {
		throw new RuntimeException("TypeRegistry.lookup: the enumeration's instances are absent from the tree");
	}
}
