package unnamed;

/**
 * Tests a sound actor's category (Node2.getCategory) against a category of the engine's volume
 * tree, as EntityManager.fadeCategory selects the actors it fades: the actor's category matches
 * when it is that category or lies under it (the categories' FloatTween parent chain).
 */
public class CategoryMask {

	static boolean matches(int actorCategory, int category, byte guard) {
		if (actorCategory == category) {
			return true;
		}
		FloatTween target = ReportSender.lookupDefinition(category, (byte) 0);
		// An unknown category matches only the identical id, which is checked above.
		if (target == null) {
			return false;
		}
		// Climbs from the actor's category through its parents. Reaching the end of the chain
		// means no match.
		for (FloatTween node = ReportSender.lookupDefinition(actorCategory, (byte) 0); node != null; node = node.getParent(0)) {
			if (node == target) {
				return true;
			}
		}
		return false;
	}
}
