/*
 * Draws map-scene sprites and provides two script stack handlers. drawSprite loads a tile's sprite
 * record from the shared graphics cache, picks a rotation, and draws the sprite sized to the tile
 * footprint. The handlers push a global counter, or a model data entry, onto the script's int
 * stack.
 */
package unnamed;

import java.awt.Image;

public class SpriteWidget {

	public int width;

	public int height;

	public int colour;

	public static Image cachedImage;

	static CacheFile cachedSprite;

	static void drawSprite(RenderContext context, Tile tile, int rotation, int x, int y, int activeStatus) {
		try {
			TintedSpriteCache sprite = ModelSpawn.graphicsCache.loadRecord(-429859651 * tile.mapSceneId, (byte) 23);
			// A sprite id of -1 means nothing is drawn. A null cached part also ends the draw.
			if (sprite.id * -375355893 != -1) {
				int rot;
				if (tile.rotated) {
					// The rotation wraps to 0..3. For example, a rotation of 3 plus an offset term
					// of 2 gives 5 & 3 = 1.
					rot = rotation + -1000188629 * tile.rotationOffset & 0x3;
				} else {
					rot = 0;
				}
				RenderPart part = sprite.getCached(context, rot, tile.mirror, -1623297884);
				if (null == part) {
					return;
				}
				int sizeX = 428869883 * tile.width;
				int sizeY = -1817877333 * tile.length;
				// odd rotations swap the footprint's width and height
				if ((rot & 0x1) == 1) {
					sizeX = -1817877333 * tile.length;
					sizeY = tile.width * 428869883;
				}
				int partWidth = part.getWidth();
				int partHeight = part.getHeight();
				if (sprite.hidden) {
					// Hidden sprites ignore the part's own size and span four pixels per footprint
					// cell. For example, a 2x3 footprint draws at 8x12.
					partWidth = 4 * sizeX;
					partHeight = sizeY * 4;
				}
				if (0 != 614827773 * sprite.tint) {
					// y is raised by four pixels for each row past the first, so the sprite's
					// bottom row lines up with y. A non-zero tint is drawn with the alpha byte
					// forced fully on.
					part.drawScaled(x, y - (sizeY - 1) * 4, partWidth, partHeight, 0, 0xff000000 | sprite.tint * 614827773, 1);
				} else {
					part.drawScaled(x, y - 4 * (sizeY - 1), partWidth, partHeight);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gv.x("
					+ ')');
		}
	}

	static final void pushConstantValue(ScriptState state, byte unused) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1545949933 * BitFieldOps.counter;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gv.yt("
					+ ')');
		}
	}

	static final void pushLookupResult(ScriptState state, int unused) {
		try {
			// Moves the stack pointer down and reads three ints from the new position, in the
			// order id, key, extra.
			state.stackPointer -= 1907239975;
			int id = state.intStack[state.stackPointer * 291343045];
			int key = state.intStack[state.stackPointer * 291343045 + 1];
			int extra = state.intStack[291343045 * state.stackPointer + 2];
			ModelData data = ItemDef.sharedInstance.getModelData(id, 1606268457);
			// A definition with a non-zero id throws, and the catch below wraps the exception.
			// Otherwise the entry value for key and extra is pushed in place of the three popped
			// ints.
			if (data.getDefinition(key, (byte) 12).id * -696594815 != 0) {
				throw new RuntimeException("");
			}
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = data.getEntryValue(key, extra, -1728540326);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gv.aeg("
					+ ')');
		}
	}
}
