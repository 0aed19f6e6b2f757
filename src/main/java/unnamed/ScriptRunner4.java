package unnamed;

/**
 * The menu actions aimed at a player (GraphicsCache.categorize's category 7): 15, the use on a
 * player, and the player options 44 to 53, the ones ActionDispatch sends against
 * client.players, as the other categories hold the component, ground item, loc and npc actions.
 */
public class ScriptRunner4 {

	static boolean matchesState(int state, int guard) {
		// Both bounds are inclusive: 15 alone, then 44 through 53, eleven values in all.
		return state == 15 || state >= 44 && state <= 53;
	}
}
