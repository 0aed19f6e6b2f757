package unnamed;

/**
 * The step drawGameFrame runs before the scene update passes: every player and npc the overlay
 * pass will look at (ObjectDefinition8.drawEntityOverlays picks them the same way: in mode 0 the
 * loaded pages of DefinitionLoader.textureDefs, else the local players of PlayerSync and the kept
 * npcs) is put into the scene for this frame. Each gets its tile footprint (updateBounds) and is
 * added as a frame entry (SceneHost.add with skipLists, as the projectile pass adds its sprites;
 * SceneHost.flushLocations drops them after the draw), and is stamped with the frame's tick in
 * index, which the overlay pass compares with the tick to know it was placed (nothing else sets
 * index).
 */
public class SceneUpdater {

	static void updateScene(byte guard) {
		try {
			SceneHost scene = client.worldView.getScene(-1246911834);
			if (scene == null) {
				return;
			}
			// Mode 0 places the loaded pages' actors; any other mode places local players and kept
			// npcs, as the overlay pass picks them.
			if (0 == -1882578571 * client.sequenceState) {
				PageRenderer[] pages = DefinitionLoader.textureDefs;
				if (pages != null) {
					for (int idx = 0; idx < pages.length; idx++) {
						if (pages[idx] != null && pages[idx].loaded) {
							place(scene, pages[idx].getActor(-2028703887));
						}
					}
				}
			} else {
				int localCount = -635978291 * PlayerSync.localCount;
				for (int idx = 0; idx < localCount; idx++) {
					// An empty player slot gives null, which place skips.
					place(scene, client.players[PlayerSync.localIndices[idx]]);
				}
				for (int idx = 0; idx < -1950108899 * client.keptCount; idx++) {
					ObjectHolder holder = (ObjectHolder) client.npcTable.get(client.keptIds[idx]);
					// An id with no table entry is skipped.
					if (holder != null) {
						place(scene, (Actor) holder.value);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "SceneUpdater.updateScene(" + ')');
		}
	}

	/** Puts one actor into the scene for the frame and stamps it with the frame's tick. */
	static void place(SceneHost scene, Actor actor) {
		// The frame entries have a fixed number of slots; past them an actor is left out.
		if (actor == null || scene.counter * 1175674201 >= scene.locations.length) {
			return;
		}
		// Bounds first, so the footprint is current when the scene files the actor.
		actor.updateBounds((byte) 0);
		if (scene.add(actor, true, 0)) {
			// Only an actor the scene accepted is stamped, so the overlay pass passes over one
			// that add refused.
			actor.index = client.tick * -842482087 * 617849127;
		}
	}
}
