/*
 * Adds lookup of a TextureRegion by id or by index to RasterSurface.
 */
package unnamed;

public interface Drawable extends RasterSurface {

	TextureRegion getItemById(int id);

	TextureRegion getItemByIndex(int index);
}
