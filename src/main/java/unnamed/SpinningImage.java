/*
 * Draws an image rotated by an angle that advances by spinSpeed on every draw call.
 * drawBackground, drawOverlay and drawContent each advance and wrap the angle, then rotate the
 * Graphics2D about the image centre at its placed position. Each then draws the image and resets
 * to the screen's base transform. Since all three advance the same angle, calling more than one
 * per frame spins the image that many times faster.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public class SpinningImage extends ImageSprite {
	float spinSpeed;
	float angle;
	final LoadingScreen screen;

	@Override
	void drawBackground(Graphics graphics) {
		this.angle += this.spinSpeed;
		// Java's % keeps the sign, so 360 is added first for a negative spin. For example, -5
		// becomes 355, which holds for steps smaller than 360.
		if(this.angle < 0.0F) {
			this.angle += 360.0F;
		}

		this.angle %= 360.0F;
		double radians = Math.toRadians(this.angle);
		// getWidth(null) and getHeight(null) return -1 while the image size is not yet known,
		// which would shift the rotation centre.
		int width = this.image.getWidth(null);
		int height = this.image.getHeight(null);
		Graphics2D g2d = (Graphics2D)graphics;
		// rotate around the image centre
		g2d.rotate(radians, width / 2 + this.screen.horizontalOffset(width, (byte)61) + this.originX * 209080459, height / 2 + this.screen.verticalOffset(height, 2080643353) + this.originY * 1160052175);
		// Translating after rotating moves the origin to the image's top-left corner. Drawing with
		// a null transform then places the image there, rotated about the centre given above.
		g2d.translate(this.screen.horizontalOffset(width, (byte)34) + 209080459 * this.originX, this.screen.verticalOffset(height, 2080643353) + 1160052175 * this.originY);
		g2d.drawImage(this.image, null, null);
		// Setting screen.transform, rather than undoing the rotate and translate, replaces
		// whatever transform graphics carried before this call.
		g2d.setTransform(this.screen.transform);
	}

	@Override
	void drawOverlay(Graphics graphics, byte dummy) {
		try {
			this.angle += this.spinSpeed;
			if(this.angle < 0.0F) {
				this.angle += 360.0F;
			}

			this.angle %= 360.0F;
			double radians = Math.toRadians(this.angle);
			int width = this.image.getWidth(null);
			int height = this.image.getHeight(null);
			Graphics2D g2d = (Graphics2D)graphics;
			// Same steps as drawBackground; the only difference is that a failure here is wrapped
			// with this method's tag.
			g2d.rotate(radians, width / 2 + this.screen.horizontalOffset(width, (byte)63) + this.originX * 209080459, height / 2 + this.screen.verticalOffset(height, 2080643353) + this.originY * 1160052175);
			g2d.translate(this.screen.horizontalOffset(width, (byte)77) + 209080459 * this.originX, this.screen.verticalOffset(height, 2080643353) + 1160052175 * this.originY);
			g2d.drawImage(this.image, null, null);
			g2d.setTransform(this.screen.transform);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "akt.p(" + ')');
		}
	}

	@Override
	void drawContent(Graphics graphics) {
		this.angle += this.spinSpeed;
		if(this.angle < 0.0F) {
			this.angle += 360.0F;
		}

		this.angle %= 360.0F;
		double radians = Math.toRadians(this.angle);
		int width = this.image.getWidth(null);
		int height = this.image.getHeight(null);
		Graphics2D g2d = (Graphics2D)graphics;
		// Same steps as drawBackground.
		g2d.rotate(radians, width / 2 + this.screen.horizontalOffset(width, (byte)89) + this.originX * 209080459, height / 2 + this.screen.verticalOffset(height, 2080643353) + this.originY * 1160052175);
		g2d.translate(this.screen.horizontalOffset(width, (byte)81) + 209080459 * this.originX, this.screen.verticalOffset(height, 2080643353) + 1160052175 * this.originY);
		g2d.drawImage(this.image, null, null);
		g2d.setTransform(this.screen.transform);
	}

	SpinningImage(LoadingScreen screen, Image image, int x, int y, float spinSpeed) {
		super(screen, image, x, y);

		try {
			this.screen = screen;
			this.spinSpeed = spinSpeed;
			// The angle starts at minus spinSpeed, so the increment at the start of the first draw
			// brings it to 0.
			this.angle = -this.spinSpeed;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "akt.<init>(" + ')');
		}
	}
}
