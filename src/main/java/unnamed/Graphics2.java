package unnamed;

/**
 * The target of IdMatcher.playEffect's script op (one int popped): ItemKind.setCacheEntry, the
 * one uncalled method declared under the name the op calls, of its form (an int and an int guard,
 * static). It flashes the world map's markers of the given category, as the op SkillDef's
 * PacketHandlerFactory.storeSetting (the same body) does.
 */
public class Graphics2 {

	/**
	 * Both arguments pass through unchanged; nothing is added here.
	 */
	static void setCacheEntry(int value, int guard) {
		ItemKind.setCacheEntry(value, guard);
	}
}
