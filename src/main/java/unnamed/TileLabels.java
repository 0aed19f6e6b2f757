package unnamed;

/**
 * The text a TILE_LABEL zone message shows over a tile (SceneUpdateHandler): a Metadata entry in
 * client.projectileList, which Region.drawProjectiles draws each frame at the tile and drops once
 * client.cycle reaches its end. The fields are stored multiplied as drawProjectiles reads them:
 * height is the plane, width and y the tile, x the height offset (read doubled, * -1914780050),
 * z the end cycle, id the colour (0xRRGGBB).
 */
public class TileLabels {
	static void addLabel(int plane, int x, int y, int heightOffset, int duration, int colour, String text, byte guard) {
		try {
			Metadata label = new Metadata();
			label.height = plane * -333070703;
			// The tile x goes in width, while x holds the height offset.
			label.width = x * -333442193;
			label.y = y * 121113245;
			label.x = heightOffset * 1971700359;
			// End cycle is the current cycle plus duration, so a duration of 0 ends the label at
			// the current cycle.
			label.z = (client.cycle + duration) * 1382085841;
			label.id = colour * 1702100347;
			label.name = text;
			client.projectileList.addLast(label, 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "TileLabels.addLabel(" + ')');
		}
	}
}
