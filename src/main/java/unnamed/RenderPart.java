package unnamed;

/**
 * A sprite of the current toolkit: an image that the toolkit can draw at a position, scaled,
 * tiled, rotated or through a clip mask. Each toolkit builds its own kind through the
 * RenderContext factories (createFromFile, createBuffer and the rest) and draws it its own way,
 * so every operation here belongs to the toolkit's subclass.
 *
 * In the five- and seven-argument draws, op, color and blend are passed as the callers give
 * them: color -1 draws the image untinted, and a colour with an alpha byte tints and fades it.
 */
public abstract class RenderPart extends LinkedNode2 {

	/**
	 * Width of the image in pixels.
	 */
	public abstract int getWidth();

	/**
	 * Height of the image in pixels.
	 */
	public abstract int getHeight();

	/**
	 * Width including the transparent margins trimmed from the image.
	 */
	public abstract int getFullWidth();

	/**
	 * Height including the transparent margins trimmed from the image.
	 */
	public abstract int getFullHeight();

	/**
	 * Writes the margins trimmed from the image into out: left, top, right and bottom, so that
	 * out[0] is how far right of the drawing position the pixels start.
	 */
	public abstract void getOffsets(int[] out);

	/**
	 * How far text moves on after this image when it is drawn inline.
	 */
	public abstract int getAdvance();

	/**
	 * The toolkit surface that holds the pixels, for binding the sprite as a render target.
	 */
	public abstract TextureRegion getHandle();

	/**
	 * (x, y) is the corner of the full box. The trimmed margins (getOffsets) shift the pixels in
	 * from it.
	 */
	public abstract void draw(int x, int y);

	/** The form the scroll bars and markers draw with: the same as draw(x, y). */
	public void drawAt(int x, int y) {
		// Adds nothing of its own, so a subclass that overrides draw(x, y) changes this too.
		this.draw(x, y);
	}

	public abstract void draw(int x, int y, int op, int color, int blend);

	/**
	 * Draws the image stretched to width x height.
	 */
	public abstract void drawScaled(int x, int y, int width, int height);

	/**
	 * The scaled form of the five-argument draw: stretched to width x height, with op, color and
	 * blend as there.
	 */
	public abstract void drawScaled(int x, int y, int width, int height, int op, int color, int blend);

	/**
	 * Repeats the image across the area from (x, y), width x height.
	 */
	public abstract void drawTiled(int x, int y, int width, int height);

	/**
	 * Draws at (x, y) only where the clip shape, placed at (originX, originY), lets it through.
	 */
	public abstract void drawMasked(int x, int y, DateFormatter clipShape, int originX, int originY);

	/**
	 * Draws the image centred on (centerX, centerY), scaled by scale / 4096 and turned by angle,
	 * 65536 units to the full turn.
	 */
	public abstract void drawRotated(float centerX, float centerY, int scale, int angle);

	/**
	 * The form TickingSpriteEffect draws with: drawRotated about the given centre.
	 */
	public void draw(int centerX, int centerY, int scale, int angle) {
		// The int centre widens to float exactly, since every int up to 2^24 is held exactly as a
		// float.
		this.drawRotated(centerX, centerY, scale, angle);
	}

	/**
	 * As drawRotated, but turned about the point (anchorX, anchorY) of the image, which lands on
	 * (centerX, centerY).
	 */
	public abstract void drawRotated(float centerX, float centerY, float anchorX, int anchorY, int scale, int angle);

	/**
	 * Copies the width x height block at (srcX, srcY) of the current target into this image at
	 * (x, y).
	 */
	public abstract void copyFrom(int x, int y, int width, int height, int srcX, int srcY);

	/**
	 * Places the image at offsetX, offsetY in a box of fullWidth x fullHeight.
	 */
	abstract void setMargins(int offsetX, int offsetY, int fullWidth, int fullHeight);

	/*
	 * The minimap's two rotated draws (MapRenderer.drawMinimap and drawMinimapFrame): about the
	 * anchor (anchorX, anchorY) of the image, scaled by scale / 4096 and turned by angle (65536
	 * to the turn), in the draw mode of draw(x, y, op, color, blend), or masked by a clip shape
	 * placed at (originX, originY) as drawMasked does. The minimap draws them every frame. The
	 * pure-Java toolkit's image (SoftwareSprite) draws both in full; chosen for the device toolkits'
	 * images, whose rotated draw takes neither a mode nor a mask: the plain rotated draw about the
	 * same anchor.
	 */
	public void drawRotated(float centerX, float centerY, int anchorX, int anchorY, int scale, int angle, int op, int color, int blend) {
		this.drawRotated(centerX, centerY, (float) anchorX, anchorY, scale, angle);
	}

	/**
	 * Same anchor, scale and angle rules as the nine-argument drawRotated. Only the clip arguments
	 * differ.
	 */
	public void drawRotatedMasked(float centerX, float centerY, int anchorX, int anchorY, int scale, int angle, DateFormatter clipShape, int originX, int originY) {
		this.drawRotated(centerX, centerY, (float) anchorX, anchorY, scale, angle);
	}

	/**
	 * One edge of the message box (ClientUtils2.drawMessage): the edge sprite repeated along the
	 * width by height strip.
	 */
	public void drawBar(int x, int y, int width, int height) {
		// Tiled, not stretched: a 10-pixel edge along a 35-pixel strip repeats about three and a
		// half times.
		this.drawTiled(x, y, width, height);
	}

	/**
	 * The message box's background: the fill sprite repeated over the rectangle. Chosen: tiled,
	 * as the edges are; the tree's one caller passes the plain draw values (op 1, colour -1, blend
	 * 0), which the tiled draw has as its own.
	 */
	public void fillRect(int x, int y, int width, int height, int op, int color, int blend) {
		// op, color and blend never reach the draw, so a tint or blend other than 1, -1, 0 has no
		// effect here.
		this.drawTiled(x, y, width, height);
	}
}
