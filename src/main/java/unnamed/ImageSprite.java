/*
 * Draws one AWT Image, placing it by asking the owning LoadingScreen for an offset based on the
 * image's own width and height and then adding the sprite's origin. Each of the three draw methods
 * computes that same position and draws the same image with no observer. The static helper, which
 * has nothing to do with drawing, sizes two SlotTable arrays to the shared store's group count.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageSprite extends Drawable2 {

	Image image;
	final LoadingScreen outer;

	@Override
	void drawOverlay(Graphics graphics, byte dummy) {
		try {
			// With a null observer, AWT's getWidth and getHeight return -1 while the image's size
			// is still unknown, so the offsets are then computed from -1 instead of the real size.
			int drawX = this.outer.horizontalOffset(this.image.getWidth((ImageObserver) null), (byte) 51) + this.originX * 209080459;
			int drawY = this.outer.verticalOffset(this.image.getHeight((ImageObserver) null), 2080643353) + this.originY * 1160052175;
			graphics.drawImage(this.image, drawX, drawY, (ImageObserver) null);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acm.p(" + ')');
		}
	}

	ImageSprite(LoadingScreen loadingScreen, Image image, int x, int y) {
		super(loadingScreen, x, y);

		try {
			this.outer = loadingScreen;
			this.image = image;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acm.<init>(" + ')');
		}
	}

	@Override
	void drawContent(Graphics graphics) {
		int drawX = this.outer.horizontalOffset(this.image.getWidth((ImageObserver) null), (byte) 48) + this.originX * 209080459;
		int drawY = this.outer.verticalOffset(this.image.getHeight((ImageObserver) null), 2080643353) + this.originY * 1160052175;
		graphics.drawImage(this.image, drawX, drawY, (ImageObserver) null);
	}

	@Override
	void drawBackground(Graphics graphics) {
		int drawX = this.outer.horizontalOffset(this.image.getWidth((ImageObserver) null), (byte) 38) + this.originX * 209080459;
		int drawY = this.outer.verticalOffset(this.image.getHeight((ImageObserver) null), 2080643353) + this.originY * 1160052175;
		graphics.drawImage(this.image, drawX, drawY, (ImageObserver) null);
	}

	public static void allocateArrays(int dummy) {
		try {
			// Both arrays take their length from getGroupCount, so one group index addresses a
			// cache slot and its loaded flag together.
			SlotTable.modelCaches = new EntryTable[UrlResource.sharedStore.getGroupCount(-2058097957)];
			SlotTable.modelLoaded2 = new boolean[UrlResource.sharedStore.getGroupCount(-2058097957)];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acm.h(" + ')');
		}
	}
}
