/*
 * Holds, in final fields set once by the constructor, a rectangle's position, size and level with
 * its Tile array.
 */
package unnamed;

public class TileGroup {

    final int level;
    final int height;
    final int width;
    final int y;
    final int x;
    final Tile[] tiles;

    TileGroup(int x, int y, int width, int height, int level, Tile[] tiles) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.level = level;
        this.tiles = tiles;
    }
}
