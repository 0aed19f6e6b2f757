package unnamed;

/**
 * The players' step of a tick with no sequence running (sequence state 3 in
 * ProximityEvaluator.processFrame): each local player (PlayerSync.localIndices) is moved on its
 * path and animated by ClientHelpers.renderEntity, as the npcs are by
 * ObjectDefinition2.refreshWorldObjects in the same branch and the sequence's own actors are while
 * a sequence runs. Chosen: the flag false, as the npc step passes it.
 */
public class SequencePlayer {

	static void stop(int guard) {
		// The count is read once, so players added while the loop runs are not visited this call.
		int count = PlayerSync.localCount * -635978291;
		for (int i = 0; i < count; i++) {
			Npc player = client.players[PlayerSync.localIndices[i]];
			// A local index can point at an empty players slot; those are skipped.
			if (null != player) {
				ClientHelpers.renderEntity(player, false, guard);
			}
		}
	}
}
