package unnamed;

/**
 * Gives every PlayerStateType in their lookup order, a new array on each call, as
 * PlayerStateType.values builds it.
 */
public class StateTypeList {

	static PlayerStateType[] getAll(byte guard) {
		try {
			// Each call gets its own array, so changing it leaves later calls unaffected.
			return PlayerStateType.values();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "StateTypeList.getAll(" + ')');
		}
	}
}
