package unnamed;

/**
 * The target of the script op NameCodec.invokeStackPair (two popped ints and 0). What it applies
 * them to is not in the tree.
 */
public class ClanMemberSlot {
	static void apply(int first, int second, int third, int guard) {
		throw new RuntimeException("ClanMemberSlot.apply absent");
	}
}
