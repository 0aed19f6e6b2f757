package unnamed;

/**
 * Camera statics. cameraX is the camera's world x (512 units per tile), stored encoded: read it as
 * cameraX * 263138711 and write value * 906895911. cameraY is the camera's height, read as
 * cameraY * -483961855 and written as value * -1872188415.
 */
public class CameraController {

	static int cameraX;
	static int cameraY;

	/**
	 * The tick's camera step while the camera state is locked: the free camera, turned by the
	 * pointer and moved by held keys, handed to the scene renderer (PairCondition, same form).
	 */
	static void update(int guard) {
		PairCondition.updateFreeCamera(guard);
	}

	/**
	 * Places the camera distance units from the focus point, raised by pitch and turned by yaw
	 * (16384 steps to the circle), looking back at the focus: the camera's x, height and z go to
	 * cameraX, cameraY and SceneUpdateHandler.sceneCounter, its pitch to TileReader.instanceCount
	 * and its yaw to Limits.pendingCount, each stored scaled as their readers expect. Heights grow
	 * downwards, so a raised camera has a smaller height than the focus. viewHeight is the height
	 * of the view being drawn; the placement is the same for every view height.
	 */
	static void positionCamera(int focusX, int focusY, int focusZ, int pitch, int yaw, int distance, int viewHeight, int guard) {
		try {
			int offsetX = 0;
			int offsetY = 0;
			int offsetZ = distance;
			// & binds after -, so this is (16384 - pitch) & 0x3fff, the angle negated on the
			// circle. For example, pitch 1024 gives 15360.
			int pitchAngle = 16384 - pitch & 0x3fff;
			// A zero angle skips the rotation and leaves the offset as it is.
			if (pitchAngle != 0) {
				int sin = AngleTables.sinTable[pitchAngle];
				int cos = AngleTables.cosTable[pitchAngle];
				// The new y is held aside so the z line still uses the old offsetY. The shift by
				// 14 divides by 16384.
				int rotated = offsetY * cos - offsetZ * sin >> 14;
				offsetZ = offsetY * sin + offsetZ * cos >> 14;
				offsetY = rotated;
			}
			int yawAngle = 16384 - yaw & 0x3fff;
			if (yawAngle != 0) {
				int sin = AngleTables.sinTable[yawAngle];
				int cos = AngleTables.cosTable[yawAngle];
				int rotated = offsetZ * sin + offsetX * cos >> 14;
				offsetZ = offsetZ * cos - offsetX * sin >> 14;
				offsetX = rotated;
			}
			// The camera stands back from the focus by the rotated offset.
			cameraX = (focusX - offsetX) * 906895911;
			cameraY = (focusY - offsetY) * -1872188415;
			SceneUpdateHandler.sceneCounter = (focusZ - offsetZ) * -441178611;
			TileReader.instanceCount = pitch * 1250737181;
			Limits.pendingCount = yaw * 1312566175;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "CameraController.positionCamera(" + ')');
		}
	}

	/**
	 * Brings the scene up to date with the ground-item pile of the local tile (x, y) after the
	 * ground-item packets change it (SceneUpdateHandler, beside PanelHost.updateWidget): the old
	 * pile entity is taken off the tile and, while the pile (client.panels, keyed as
	 * PanelHost.updateWidget and the menu's pile lookup key it) holds items, a ModelEntity2 (the
	 * scene entity the menu takes for a pile) shows up to three of them, each with its count, at
	 * the ground height of the tile's centre.
	 *
	 * Chosen: the three shown are the most valuable (the item type's opcode-12 int, which the noted
	 * form scales as a price), the most valuable as the primary part, ties in pile order; the parts
	 * get no offsets.
	 */
	static void adjustCamera(int plane, int x, int y, int guard) {
		SceneHost scene = client.worldView.getScene(guard);
		if (scene == null) {
			return;
		}
		scene.takeDecoration(plane, x, y);
		TileCoord origin = client.worldView.getOrigin(guard);
		// The key puts plane at bit 28 and up, with world y and world x in 14 bits each.
		PanelHost pile = (PanelHost) client.panels.lookup(plane << 28 | (y + origin.y * -419442541) << 14 | (x + origin.x * -418628823));
		if (pile == null) {
			return;
		}
		GridPoint[] shown = new GridPoint[3];
		int[] values = new int[3];
		for (GridPoint item = (GridPoint) pile.layout.getHead(-1947753826); item != null; item = (GridPoint) pile.layout.getNext(-637249029)) {
			int value = Drawable2.sharedBuffer.loadRecord(item.sizeX * 191124493, guard).rotation * 528053167;
			for (int slot = 0; slot < 3; slot++) {
				// An empty slot or a strictly larger value takes the slot, so on equal values the
				// earlier item in the pile keeps its place.
				if (shown[slot] == null || value > values[slot]) {
					// Shifts the lower slots down by one; the third item falls off when all are
					// full.
					for (int move = 2; move > slot; move--) {
						shown[move] = shown[move - 1];
						values[move] = values[move - 1];
					}
					shown[slot] = item;
					values[slot] = value;
					break;
				}
			}
		}
		// An empty pile leaves the tile with no pile entity, because the old one was already taken
		// off above.
		if (shown[0] == null) {
			return;
		}
		// Tile centre in world units; for example, tile 10 gives 10 * 512 + 256 = 5376.
		int centerX = (x << 9) + 256;
		int centerZ = (y << 9) + 256;
		int height = TileRenderer2.getLocationFlags(centerX, centerZ, plane, guard);
		ModelEntity2 entity = new ModelEntity2(scene, centerX, height, centerZ, plane, 0);
		entity.primaryModelId = shown[0].sizeX * 191124493 * 1560126167;
		entity.primaryFrame = shown[0].sizeY * 1203578213 * -213616121;
		if (shown[1] != null) {
			entity.secondaryModelId = shown[1].sizeX * 191124493 * 1227497743;
			entity.secondaryFrame = shown[1].sizeY * 1203578213 * -341494435;
		}
		if (shown[2] != null) {
			entity.tertiaryModelId = shown[2].sizeX * 191124493 * -166042169;
			entity.tertiaryFrame = shown[2].sizeY * 1203578213 * 1916856671;
		}
		scene.setDecoration(plane, x, y, height, entity, guard);
	}
}
