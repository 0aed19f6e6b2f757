package unnamed;

import org.junit.jupiter.api.Test;

/**
 * The logout's reset (as a logout and a later world login run it) empties the npc table, and the
 * npcs kept in view with it, so the next world's first game frame draws.
 */
class LogoutResetTest {

	@Test
	void afterTheLogoutsResetTheNextFrameDraws() throws Exception {
		InGameTest.inGame();
		client.npcTable.put(new ObjectHolder(new NpcModelHolder(client.worldView.getWorld(0))), 5);
		client.keptIds[0] = 5;
		client.keptCount = 1005889333; // one npc kept
		ProximityEvaluator.resetClientState(0);
		InGameTest.frame();
	}
}
