package unnamed;

/**
 * The target of the script op NameCodec.invokeStackPair (op 895: two popped ints and 0). What it
 * applies them to is not in the tree: no other op passes it three ints, and nothing ties it to an
 * uncalled static of three ints and a guard (LevelTable2.configureSprite, ItemKind2.blendColour,
 * LocOffsetX.selectByRotation).
 */
public class ClanMemberSlot {
	static void apply(int first, int second, int third, int guard) {
		// Throws on every call, so script op 895 fails wherever a script reaches it.
		throw new RuntimeException("ClanMemberSlot.apply absent");
	}
}
