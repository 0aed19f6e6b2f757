package unnamed;

/**
 * Whether the environment the client runs in carries a flag (ViewportBase.checkFlag: the menu's
 * second-entry choice and the direct move of the local player). The environments (ItemKind3)
 * carry FlagType sets.
 *
 * Chosen values: the tree does not say which flag is asked for; SPECIAL is taken, which only
 * two environments carry (ids 2 and 9, 2 being the "-wtqa" one), so the live environment (FOOD)
 * and the local one answer false.
 */
public class RenderFlags {
	static boolean isSet(ItemKind3 environment, int guard) {
		try {
			// A null environment answers false, so before an environment is known the flagged path
			// is never taken.
			return environment != null && environment.hasFlag(FlagType.SPECIAL);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RenderFlags.isSet(" + ')');
		}
	}
}
