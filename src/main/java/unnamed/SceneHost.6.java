/*
 * Gives each null slot in plane 0 of tiles a new Renderer2(0).
 */
package unnamed;

import java.util.Iterator;

public class SceneHost {

	public void fillEmptyTiles() {
		for(int y = 0; y < 1510279471*sizeX; ++y) {
			for(int x = 0; x < 2130017723*sizeY; ++x) {
				// Tiles that are already set are left as they are.
				if(tiles[0][y][x] == null) {
					tiles[0][y][x] = new Renderer2(0);
				}
			}
		}
	}
}
