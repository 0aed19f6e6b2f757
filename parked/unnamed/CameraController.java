package unnamed;

/**
 * Camera statics. cameraX is the camera's world x (512 units per tile), stored encoded: read it as
 * cameraX * 263138711 and write value * 906895911. cameraY is the camera's height, read as
 * cameraY * -483961855 and written as value * -1872188415.
 */
public class CameraController {

	static int cameraX;
	static int cameraY;

}
