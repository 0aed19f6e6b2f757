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
	 * Places the camera distance units from the focus point, raised by pitch and turned by yaw
	 * (16384 steps to the circle), looking back at the focus: the camera's x, height and z go to
	 * cameraX, cameraY and SceneUpdateHandler.sceneCounter, its pitch to TileReader.instanceCount
	 * and its yaw to Limits.pendingCount, each stored scaled as their readers expect. Heights grow
	 * downwards, so a raised camera has a smaller height than the focus. viewHeight is the height
	 * of the view being drawn; the placement is the same for every view height.
	 */
	/**
	 * The tick's camera step while the camera state is locked: the free camera, turned by the
	 * pointer and moved by held keys, handed to the scene renderer (PairCondition, same form).
	 */
	static void update(int guard) {
		PairCondition.updateFreeCamera(guard);
	}

	static void positionCamera(int focusX, int focusY, int focusZ, int pitch, int yaw, int distance, int viewHeight, int guard) {
		try {
			int offsetX = 0;
			int offsetY = 0;
			int offsetZ = distance;
			int pitchAngle = 16384 - pitch & 0x3fff;
			if (pitchAngle != 0) {
				int sin = AngleTables.sinTable[pitchAngle];
				int cos = AngleTables.cosTable[pitchAngle];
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
	 * Brings the scene up to date with the ground-item pile of a tile after the ground-item packets
	 * change it (SceneUpdateHandler, beside PanelHost.updateWidget). How the pile is shown in the
	 * scene is absent from the tree.
	 */
	static void adjustCamera(int plane, int x, int y, int guard) {
		throw new RuntimeException("CameraController.adjustCamera: showing a tile's item pile is absent from the tree");
	}
}
