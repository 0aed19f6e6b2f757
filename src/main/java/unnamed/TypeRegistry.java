package unnamed;

/**
 * The enumeration ModelDefinition's opcode 125 picks its animation profile from (IdKey.lookup over
 * values) and CollisionMap looks its type id up in when a map area is made. The tree holds
 * neither its instances nor their ids.
 *
 * Chosen values (both run while types and map areas load, so they answer rather than fail): with
 * no instance in the tree, values is empty and lookup finds none (null), the answer an unknown id
 * gets; the profile then stays unset and the map area's caller discards the result.
 */
public class TypeRegistry {
	static AnimationType[] values(int guard) {
		// A fresh empty array on each call, so iterating it yields nothing and no caller shares
		// it.
		return new AnimationType[0];
	}

	static AnimationType lookup(int id, byte guard) {
		// No instance carries an id in the tree, so no id names one.
		return null;
	}
}
