package unnamed;

/**
 * The handle a renderer gives out for a texture source: the GL renderer's sources are
 * ModelSourceBase, the Direct3D ones AbstractKindRegistry. The renderers cast it back to their own
 * kind before use.
 */
public abstract class KindRegistry {
	/**
	 * Package-private constructor, so only classes in this package can extend it.
	 */
	KindRegistry() {
	}

	/**
	 * Whether the minimap can draw the tile yet (TypeDefinition's readiness pass before it draws
	 * each tile with Camera2.drawMinimapObjects): every loc that draw shows on the tile (its wall,
	 * its interactive loc passing client.objectFilter, its floor decoration) has its map scene
	 * sprite loaded or needs none, MapRenderer.isLocRemovable's test.
	 */
	static boolean isLoaded(int plane, int tileX, int tileY, int guard) {
		// The wall, interactive loc and floor decoration are tested in turn, and the first one not
		// ready makes the tile wait. A tile with none of them counts as loaded.
		SceneHost scene = client.worldView.getScene(1635828937);
		InteractiveLoc wall = (InteractiveLoc) scene.getWall(plane, tileX, tileY, -14457137);
		if (wall != null && !MapRenderer.isLocRemovable(wall)) {
			return false;
		}
		InteractiveLoc interactive = (InteractiveLoc) scene.getInteractive(plane, tileX, tileY, client.objectFilter, 2113289579);
		if (interactive != null && !MapRenderer.isLocRemovable(interactive)) {
			return false;
		}
		InteractiveLoc decoration = (InteractiveLoc) scene.getFloorDecoration(plane, tileX, tileY, (byte) 34);
		return decoration == null || MapRenderer.isLocRemovable(decoration);
	}
}
