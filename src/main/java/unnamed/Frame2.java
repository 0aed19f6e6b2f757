package unnamed;

/**
 * A decoded sprite image before a toolkit turns it into a RenderPart. The image is width x
 * height pixels and sits in a larger box: offsetX and offsetY transparent columns and rows come
 * before it, paddingRight and paddingBottom after it. Pixels are ARGB with alpha 0 for a
 * transparent pixel. The editing methods work in place, before createFromFile reads the frame.
 */
public abstract class Frame2 {
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	public int paddingRight;
	public int paddingBottom;

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getOffsetX() {
		return this.offsetX;
	}

	public int getOffsetY() {
		return this.offsetY;
	}

	/**
	 * Width of the whole box, margins included.
	 */
	public int getFullWidth() {
		return this.offsetX + this.width + this.paddingRight;
	}

	/**
	 * Height of the whole box, margins included.
	 */
	public int getFullHeight() {
		return this.offsetY + this.height + this.paddingBottom;
	}

	/**
	 * The ARGB pixels, row by row. Without copy this is the frame's own array, so changes made
	 * to it are what the toolkit reads afterwards; with copy it is a fresh array.
	 */
	public abstract int[] getPixels(boolean copy);

	/**
	 * The ARGB value at (x, y) inside the image; 0 where it is transparent.
	 */
	public abstract int getPixel(int x, int y);

	/**
	 * Shifts the red, green and blue of every colour by the given amounts, within 0..255.
	 */
	public abstract void translate(int red, int green, int blue);

	/**
	 * Rebuilds the pixels at newWidth x newHeight: pixel i takes old pixel source[i], or is
	 * transparent where source[i] is -1.
	 */
	abstract void remap(int newWidth, int newHeight, int[] source);

	abstract boolean isOpaque(int index);

	abstract void setColor(int index, int color);

	/**
	 * Turns the margins into transparent pixels, so the image fills its whole box.
	 */
	public void prepare() {
		int fullWidth = this.getFullWidth();
		int fullHeight = this.getFullHeight();
		int[] source = new int[fullWidth * fullHeight];
		for(int y = 0; y < fullHeight; y++) {
			for(int x = 0; x < fullWidth; x++) {
				int sx = x - this.offsetX;
				int sy = y - this.offsetY;
				// -1 marks a margin pixel, which remap leaves transparent: with offsetX 2, width 3
				// and paddingRight 1 the row is 6 wide, and columns 0, 1 and 5 are -1.
				source[x + y * fullWidth] = sx >= 0 && sy >= 0 && sx < this.width && sy < this.height ? sx + sy * this.width : -1;
			}
		}
		this.remap(fullWidth, fullHeight, source);
		// The margins are now inside the image, so they must be zeroed after remap or getFullWidth
		// would count them twice.
		this.offsetX = this.offsetY = this.paddingRight = this.paddingBottom = 0;
	}

	/**
	 * Mirrors the image left to right; the left and right margins swap.
	 */
	public void flipHorizontal() {
		int[] source = new int[this.width * this.height];
		for(int y = 0; y < this.height; y++) {
			for(int x = 0; x < this.width; x++) {
				// Pixel (x, y) takes old (width - 1 - x, y).
				source[x + y * this.width] = this.width - 1 - x + y * this.width;
			}
		}
		this.remap(this.width, this.height, source);
		int left = this.offsetX;
		this.offsetX = this.paddingRight;
		this.paddingRight = left;
	}

	/**
	 * Mirrors the image top to bottom; the top and bottom margins swap.
	 */
	public void flipVertical() {
		int[] source = new int[this.width * this.height];
		for(int y = 0; y < this.height; y++) {
			for(int x = 0; x < this.width; x++) {
				// Pixel (x, y) takes old (x, height - 1 - y).
				source[x + y * this.width] = x + (this.height - 1 - y) * this.width;
			}
		}
		this.remap(this.width, this.height, source);
		int top = this.offsetY;
		this.offsetY = this.paddingBottom;
		this.paddingBottom = top;
	}

	/**
	 * Turns the image a quarter turn clockwise, margins with it.
	 */
	public void applyLevelStep() {
		int newWidth = this.height;
		int newHeight = this.width;
		int[] source = new int[newWidth * newHeight];
		for(int y = 0; y < newHeight; y++) {
			for(int x = 0; x < newWidth; x++) {
				// New (x, y) takes old column y, row height - 1 - x: in a 2-wide, 3-high image new
				// (0, 0) takes old (0, 2), the bottom left corner.
				source[x + y * newWidth] = y + (this.height - 1 - x) * this.width;
			}
		}
		this.remap(newWidth, newHeight, source);
		// Margins turn with the image: old left becomes top, top becomes right, right becomes
		// bottom and bottom becomes left.
		int left = this.offsetX;
		this.offsetX = this.paddingBottom;
		this.paddingBottom = this.paddingRight;
		this.paddingRight = this.offsetY;
		this.offsetY = left;
	}

	/**
	 * The mirrored form of the image: left to right.
	 */
	public void applyHighQuality() {
		this.flipHorizontal();
	}

	/**
	 * Adds size transparent pixels on every side. The margins shrink by as much and go negative
	 * where the image now overhangs its box.
	 */
	public void padEdges(int size) {
		// The full box does not change: size 2 adds 4 to width and takes 4 off offsetX plus
		// paddingRight.
		int newWidth = this.width + size * 2;
		int newHeight = this.height + size * 2;
		int[] source = new int[newWidth * newHeight];
		for(int y = 0; y < newHeight; y++) {
			for(int x = 0; x < newWidth; x++) {
				int sx = x - size;
				int sy = y - size;
				source[x + y * newWidth] = sx >= 0 && sy >= 0 && sx < this.width && sy < this.height ? sx + sy * this.width : -1;
			}
		}
		this.remap(newWidth, newHeight, source);
		// Margins may go negative here; getFullWidth still adds them up as signed numbers.
		this.offsetX -= size;
		this.offsetY -= size;
		this.paddingRight -= size;
		this.paddingBottom -= size;
	}

	/**
	 * Sets every transparent pixel next to an opaque one (left, right, above or below) to color.
	 */
	public void drawOutline(int color) {
		// Marks are collected before any pixel is set, so a newly coloured pixel never counts as
		// an opaque neighbour and the outline stays one pixel thick.
		boolean[] mark = new boolean[this.width * this.height];
		for(int y = 0; y < this.height; y++) {
			for(int x = 0; x < this.width; x++) {
				int i = x + y * this.width;
				if(!this.isOpaque(i)) {
					mark[i] = x > 0 && this.isOpaque(i - 1) || x < this.width - 1 && this.isOpaque(i + 1) || y > 0 && this.isOpaque(i - this.width) || y < this.height - 1 && this.isOpaque(i + this.width);
				}
			}
		}
		for(int i = 0; i < mark.length; i++) {
			if(mark[i]) {
				this.setColor(i, color);
			}
		}
	}

	/**
	 * Sets every transparent pixel whose upper-left neighbour is opaque to color: a drop shadow
	 * one pixel down and to the right.
	 */
	public void drawShadow(int color) {
		// Scanning from the bottom right means a pixel coloured here is never read later as an
		// upper-left neighbour, so the shadow does not chain. Row 0 and column 0 have no
		// upper-left pixel and are never coloured.
		for(int y = this.height - 1; y > 0; y--) {
			for(int x = this.width - 1; x > 0; x--) {
				int i = x + y * this.width;
				if(!this.isOpaque(i) && this.isOpaque(i - this.width - 1)) {
					this.setColor(i, color);
				}
			}
		}
	}

	static int shiftChannel(int value, int amount) {
		// Clamped to 0..255: 250 + 10 gives 255 and 5 - 10 gives 0.
		value += amount;
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}

	/**
	 * The thickness of an edge sprite as the message box (ClientUtils2.drawMessage) draws its
	 * frame: the left edge's width, which the box takes as its border size.
	 */
	public int getSize() {
		return this.getWidth();
	}

	/**
	 * The message box turns its edge sprite between the four edges it draws (left, top, right,
	 * bottom, in that order): each step is a quarter turn clockwise (applyLevelStep), so the left
	 * edge becomes the top, then the right and the bottom edge, and the fourth turn puts it back.
	 */
	public void reset() {
		// Four calls bring the sprite back to where it started.
		this.applyLevelStep();
	}
}
