package unnamed;

/**
 * A shader program of a toolkit that holds native objects: each call frees them, and a second
 * call finds nothing left to free.
 */
public interface Renderer {
    void release();

    void dispose();

    void releaseAll();
    /**
     * The labelled sprite a cutscene's SpriteSequence shows at a point: the same form as
     * TileLabels.addLabel (plane, place, height, cycles, colour, text, guard), but with the place in
     * fine units and the height absolute (the ground height under the point), where a tile label
     * takes tiles and an offset above the ground. Chosen: it is queued as a tile label on the
     * point's tile, its offset the ground at the tile centre less the height (the list reads the
     * offset doubled, so half is stored), shown for the given cycles in the given colour.
     */
    static void drawSprite(int plane, int x, int y, int height, int cycles, int colour, String text, byte guard) {
        // 512 fine units to a tile, so an x of 1300 is tile 2 (1300 >> 9).
        int tileX = x >> 9;
        int tileY = y >> 9;
        // The ground is sampled at the tile centre, 256 fine units in, not at the point itself.
        int ground = TileRenderer2.getGroundHeight((tileX << 9) + 256, (tileY << 9) + 256, plane, 1757214413);
        // Halved because the list doubles the offset. An odd difference loses a unit: 101 stores
        // 50 and shows as 100.
        TileLabels.addLabel(plane, tileX, tileY, (ground - height) / 2, cycles, colour, text, guard);
    }

    /**
     * The map's entity layer drawn over the viewport's nodes (ObjectDefinition7's map view): the
     * same step as WorldMap.drawMap's own, WorldMap.drawEntities(context, getViewport(context),
     * 0, 0), in the caller's guarded form.
     */
    static void render(RenderContext context, NodeList2 nodes, int labelOffsetX, int labelOffsetY, byte guard) {
        WorldMap.drawEntities(context, nodes, labelOffsetX, labelOffsetY);
    }
}
