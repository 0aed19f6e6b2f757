/*
 * Draws into one int ARGB raster and shows it by copying a BufferedImage onto an AWT canvas. Every
 * 2D primitive ends in plot, horizontalSpan or the triangle loop, which test the clip rectangle
 * and pass each pixel through blendPixel with the caller's mode. The clip and the raster chosen by
 * useRaster are therefore the state all of them share. The 3D side keeps cameraMatrix and
 * projectionMatrix and rebuilds their product whenever either is replaced; project, outcode and
 * the hit tests read that product together with the viewport centre and half sizes. Binding a
 * raster with useRaster resets the clip and viewport to the whole of it, so narrower ones must be
 * set afterwards, while most RenderContext overrides forward to these helpers or just record the
 * values they are given.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The pure-Java toolkit (type 0): everything is drawn into an int[] ARGB raster of width x height
 * and copied to the canvas through java.awt when a frame is presented. The 2D work (clears, clip,
 * lines, rectangles, circles, gradients, blends, pattern fills, sprites, text, pixel reads) is
 * done here for real, with the meanings the hardware toolkits give each method.
 *
 * The 3D path is a plain stand-in: this toolkit keeps the state that callers set (matrices,
 * camera, viewport, fog, sun and point lights, materials, slots) and answers queries and
 * projections from it, but it has no shaders, no depth or stencil buffer, no texture units and
 * no model rasteriser; models (SoftwareModel) keep their geometry and bounds and draw nothing,
 * and terrain (SoftwareGround) keeps its grid and draws nothing.
 */
public class CanvasRenderContext extends RenderContext {

	/**
	 * Size of the lights array and the light count that caps reports; storeLights with a count
	 * above this throws ArrayIndexOutOfBoundsException.
	 */
	static final int MAX_LIGHTS = 8;

	/**
	 * The canvas given at construction; present falls back to it when the last handle is not a
	 * CanvasTarget, and when it is null present has nothing to copy to.
	 */
	final Canvas canvas;
	/**
	 * The canvas raster and the image over it that present copies to the canvas.
	 */
	BufferedImage image;
	/**
	 * The image's own data array, so drawing into it needs no copy before present; allocateCanvas
	 * replaces the image, this array and the two sizes together.
	 */
	int[] canvasPixels;
	int canvasWidth;
	int canvasHeight;

	/**
	 * The raster drawing goes to now: the canvas raster, or the one of a bound offscreen target.
	 */
	int[] pixels;
	int width;
	int height;

	/**
	 * Clip rectangle in raster pixels, left and top inclusive, right and bottom exclusive; every
	 * primitive tests against it, and an empty or inverted one makes them all draw nothing.
	 */
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;

	/**
	 * Viewport as last set, in raster pixels; the four floats below are derived from it by
	 * setViewport.
	 */
	int viewportLeft;
	int viewportTop;
	int viewportWidth;
	int viewportHeight;
	/**
	 * Viewport centre and half sizes, so a clip-space coordinate c in -1..1 lands at centre + half
	 * * c.
	 */
	float viewportX;
	float viewportY;
	float viewportScaleX;
	float viewportScaleY;
	/**
	 * Written by setDepthRange only; the projection code here does not read them.
	 */
	float depthNear = 0.0F;
	float depthFar = 1.0F;

	/**
	 * projection is cameraMatrix times projectionMatrix: object space to clip space.
	 */
	final Matrix projection = new Matrix();
	/**
	 * cameraMatrix follows setView and the direct matrix setters, projectionMatrix follows
	 * setPalette; projectionMatrix also gives project its depth output.
	 */
	final Matrix projectionMatrix = new Matrix();
	final Matrix cameraMatrix = new Matrix();
	/**
	 * Handed to setPalette by the constructor and returned uncopied by several getters.
	 */
	final Matrix identityMatrix = new Matrix();
	/**
	 * Working matrix of overlaps and projectModel; each call overwrites it, so two of those calls
	 * must not run at once.
	 */
	final Matrix scratchMatrix = new Matrix();
	/**
	 * The last transform given to setView and its inverse, kept apart from cameraMatrix so the
	 * direct matrix setters leave them as they were.
	 */
	final Transform2 modelView = new Transform2();
	final Transform2 inverseView = new Transform2();
	/**
	 * The getters hand out this one object, so whatever a caller writes into it is what the next
	 * caller sees.
	 */
	final Transform2 sharedOutput = new Transform2();

	/**
	 * Fog colour and range from setFogState; recorded only, nothing here applies fog.
	 */
	int fogColor;
	int fogStart;
	int fogEnd;
	/**
	 * -1 until setSun is first called; the colour, the two factors and the direction are recorded
	 * only.
	 */
	int sunColor = -1;
	float sunConstant;
	float sunLinear;
	final float[] sunDirection = new float[3];
	/**
	 * Written by setAlpha and setDepth; recorded only.
	 */
	float ambientScale = 1.0F;
	final float[] vector = new float[3];
	final float[] ambient = new float[5];
	final float[] scale = new float[5];
	final float[] lineState = new float[6];
	/**
	 * Models handed over by storeLights; only the first lightCount entries are current, later ones
	 * may still hold older references.
	 */
	final LocModel[] lights = new LocModel[MAX_LIGHTS];
	int lightCount;

	/**
	 * Written by setSlot, bindSlot and the storeSlot family; each of those writes also sets dirty.
	 */
	int slotIndex;
	SlotEntry slotEntry;
	/** The water tint the scene set for the tiles drawn now, and the water height in slotIndex. */
	ClientOps tint;
	/**
	 * True from setSlot until closeSlot; bindSlot throws while it is false, and the storeSlot
	 * family carries it over unchanged.
	 */
	boolean slotOpen;
	KindRegistry brush;
	KindRegistry material;
	SceneBuffer fontStyle;
	SceneBuffer font;
	AbstractLayer heap;
	/**
	 * Up to three textures and their weights from setTextures; a null texture gets weight 0
	 * whatever weight was passed.
	 */
	ActionDispatch[] textures = new ActionDispatch[3];
	float[] textureWeights = new float[3];

	/**
	 * Recorded settings only: this toolkit has no stencil or depth buffer for them to act on.
	 */
	int stencilValue;
	int stencilMask;
	int stencilMode;
	boolean depthTest;
	boolean depthWrite = true;
	boolean antialias;
	boolean allowed = true;
	boolean visible = true;
	boolean enabled = true;
	/**
	 * Set by beginFrame, lock and the slot writers, cleared by prepareFrame, endFrame and the
	 * flush family; isDirty reports it.
	 */
	boolean dirty;
	int charset;
	int layer;
	int style;
	int depthMode;
	/**
	 * setFilter and setMaxDepth store their values with the sign bit cleared.
	 */
	int filter;
	int maxDepth;
	int mode;
	int layerShift;
	int cursorShift;

	/**
	 * The area that post effects (none in this toolkit) would cover: x, y, width, height.
	 */
	final int[] effectBounds = new int[4];
	/**
	 * Bytes held by rasters, sprites and surfaces this toolkit made.
	 */
	int allocatedBytes;
	/**
	 * Counts presents that had a target canvas; a call with no canvas at all returns before
	 * counting.
	 */
	int frameCount;

	/**
	 * Allocates the raster first, so the clip and viewport exist before any state setter runs,
	 * then calls setIdentity on the three transforms and gives the projection side identityMatrix.
	 * With a null canvas the toolkit can still draw into its raster but attaches to nothing.
	 */
	CanvasRenderContext(Canvas canvas, TileRotateX config, FrameConfig surface, int width, int height) {
		super(config, surface);
		this.canvas = canvas;
		this.allocateCanvas(width, height);
		this.sharedOutput.setIdentity();
		this.modelView.setIdentity();
		this.inverseView.setIdentity();
		this.setPalette(this.identityMatrix);
		if (canvas != null) {
			this.ensureAttached(canvas, width, height);
			this.activateCanvas(canvas);
		}
	}

	/**
	 * Builds a new raster of at least 1 by 1 pixels and makes it the drawing target; a width or
	 * height of 0 or below becomes 1, so 0 by 480 gives 1 by 480. Pixels drawn before are dropped,
	 * not copied, and a bound offscreen raster is replaced by the canvas one.
	 */
	final void allocateCanvas(int width, int height) {
		if (width < 1) {
			width = 1;
		}
		if (height < 1) {
			height = 1;
		}
		// Takes the old raster's bytes off the count before the new one is added. Example: 800 by
		// 600 then 1024 by 768 leaves 3145728 bytes for the canvas in the count, not 5065728.
		if (this.canvasPixels != null) {
			this.allocatedBytes -= 4 * this.canvasPixels.length;
		}
		// TYPE_INT_RGB ignores the top byte when the image is drawn, so alpha left in raster
		// pixels never reaches the canvas.
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// DataBufferInt.getData returns the live backing array, so writes to canvasPixels change
		// the image directly.
		this.canvasPixels = ((DataBufferInt) this.image.getRaster().getDataBuffer()).getData();
		this.canvasWidth = width;
		this.canvasHeight = height;
		this.allocatedBytes += 4 * this.canvasPixels.length;
		this.useRaster(this.canvasPixels, width, height);
	}

	/**
	 * Points drawing at a raster and resets the clip and the viewport to the whole of it.
	 */
	final void useRaster(int[] raster, int rasterWidth, int rasterHeight) {
		this.pixels = raster;
		this.width = rasterWidth;
		this.height = rasterHeight;
		// Both calls read width and height, so they must follow the field writes: flushRead resets
		// the clip and clearFrame resets the viewport, each to the whole new raster.
		this.flushRead();
		this.clearFrame();
	}

	final void useCanvasRaster() {
		this.useRaster(this.canvasPixels, this.canvasWidth, this.canvasHeight);
	}

	/**
	 * Copies the canvas raster to the active canvas.
	 */
	final void present() {
		// A CanvasTarget as last handle redirects the copy to its canvas; any other handle, or
		// none, uses the construction canvas.
		Canvas target = this.lastHandle instanceof CanvasTarget ? ((CanvasTarget) this.lastHandle).canvas : this.canvas;
		if (target == null) {
			return;
		}
		// AWT returns null graphics for a canvas that is not displayable; the copy is then skipped
		// but the frame is still counted.
		Graphics graphics = target.getGraphics();
		if (graphics != null) {
			try {
				graphics.drawImage(this.image, 0, 0, target);
			} finally {
				// Disposed in finally so a failing drawImage does not leave the graphics context
				// open.
				graphics.dispose();
			}
		}
		++this.frameCount;
	}

	// ---- pixel work ----

	static int blendPixel(int dst, int src, int mode) {
		// Mode 0 copies src whole, alpha byte included; mode 3 keeps dst only where src alpha is
		// 0; mode 2 adds src scaled by its alpha; any other mode, 1 included, blends by alpha.
		// Modes 2 and the blend keep dst's alpha byte.
		int alpha = src >>> 24;
		if (mode == 0) {
			return src;
		}
		if (mode == 3) {
			return alpha == 0 ? dst : src;
		}
		if (mode == 2) {
			// Additive: each channel gains src * alpha / 256 and stops at 255. Example: dst red
			// 200 plus src red 200 at alpha 128 gives 200 + 100 = 300, clamped to 255.
			int r = (dst >> 16 & 0xff) + ((src >> 16 & 0xff) * alpha >> 8);
			int g = (dst >> 8 & 0xff) + ((src >> 8 & 0xff) * alpha >> 8);
			int b = (dst & 0xff) + ((src & 0xff) * alpha >> 8);
			return dst & 0xff000000 | (r > 255 ? 255 : r) << 16 | (g > 255 ? 255 : g) << 8 | (b > 255 ? 255 : b);
		}
		// Full and zero alpha are settled here, so the weighted sum below only sees partial alpha.
		if (alpha == 255) {
			return src;
		}
		if (alpha == 0) {
			return dst;
		}
		int inverse = 256 - alpha;
		// Weights are alpha + 1 and 256 - alpha; red and blue share one multiply because eight
		// bits separate them. Example at alpha 128: src red 255 over dst red 0 gives (255 * 129)
		// >> 8 = 128. The largest packed sum is 0xffffffff, still 32 bits, and the mask drops the
		// sign bits the shift brings in.
		++alpha;
		int rb = ((src & 0xff00ff) * alpha + (dst & 0xff00ff) * inverse) >> 8 & 0xff00ff;
		int g = ((src & 0xff00) * alpha + (dst & 0xff00) * inverse) >> 8 & 0xff00;
		return dst & 0xff000000 | rb | g;
	}

	final void plot(int x, int y, int color, int mode) {
		// The test matches setClip's exclusive right and bottom edges; the index uses the current
		// raster's width as its row stride.
		if (x >= this.clipLeft && x < this.clipRight && y >= this.clipTop && y < this.clipBottom) {
			int index = x + y * this.width;
			this.pixels[index] = blendPixel(this.pixels[index], color, mode);
		}
	}

	/**
	 * Blends pixels x1 up to but not including x2 on row y; the span is cut to the clip, and when
	 * x1 is no longer below x2 after cutting nothing is drawn.
	 */
	final void horizontalSpan(int x1, int x2, int y, int color, int mode) {
		if (y < this.clipTop || y >= this.clipBottom) {
			return;
		}
		if (x1 < this.clipLeft) {
			x1 = this.clipLeft;
		}
		if (x2 > this.clipRight) {
			x2 = this.clipRight;
		}
		int row = y * this.width;
		for (int x = x1; x < x2; ++x) {
			this.pixels[row + x] = blendPixel(this.pixels[row + x], color, mode);
		}
	}

	/**
	 * One span per row; rows outside the clip are skipped by horizontalSpan, and a width or height
	 * of 0 or less draws nothing.
	 */
	final void fillBox(int x, int y, int boxWidth, int boxHeight, int color, int mode) {
		int bottom = y + boxHeight;
		for (int row = y; row < bottom; ++row) {
			this.horizontalSpan(x, x + boxWidth, row, color, mode);
		}
	}

	/**
	 * Each border pixel is drawn once, so blending does not double the corners. Example: a 3 by 3
	 * box gives three top, three bottom and two side pixels, 8 in all; height 1 draws only the top
	 * row and width 1 only one column.
	 */
	final void outlineBox(int x, int y, int boxWidth, int boxHeight, int color, int mode) {
		if (boxWidth <= 0 || boxHeight <= 0) {
			return;
		}
		this.horizontalSpan(x, x + boxWidth, y, color, mode);
		if (boxHeight > 1) {
			this.horizontalSpan(x, x + boxWidth, y + boxHeight - 1, color, mode);
		}
		for (int row = y + 1; row < y + boxHeight - 1; ++row) {
			this.plot(x, row, color, mode);
			if (boxWidth > 1) {
				this.plot(x + boxWidth - 1, row, color, mode);
			}
		}
	}

	/**
	 * A line from (x1, y1) to (x2, y2), both ends included.
	 */
	final void line(int x1, int y1, int x2, int y2, int color, int mode) {
		// Integer Bresenham: dy is kept negative so error = dx + dy decides each step, and one
		// step may move in x, y or both. Example from (0,0) to (3,1): dx 3, dy -1, error 2, and
		// the pixels are (0,0), (1,0), (2,1), (3,1). Off-raster points still cost a step but draw
		// nothing.
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int stepX = x1 < x2 ? 1 : -1;
		int stepY = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		while (true) {
			this.plot(x1, y1, color, mode);
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int doubled = error * 2;
			if (doubled >= dy) {
				error += dy;
				x1 += stepX;
			}
			if (doubled <= dx) {
				error += dx;
				y1 += stepY;
			}
		}
	}

	/**
	 * A line thickness pixels wide, grown across its direction.
	 */
	final void thickLine(int x1, int y1, int x2, int y2, int color, int thickness, int mode) {
		if (thickness <= 1) {
			this.line(x1, y1, x2, y2, color, mode);
			return;
		}
		// Steep lines are repeated sideways in x and the others in y, so the copies sit across the
		// line's main direction.
		boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
		// Offsets start at -(thickness - 1) / 2, truncated toward zero: thickness 3 gives -1, 0, 1
		// and thickness 4 gives -1, 0, 1, 2, the extra copy on the positive side.
		int first = -(thickness - 1) / 2;
		for (int offset = first; offset < first + thickness; ++offset) {
			if (steep) {
				this.line(x1 + offset, y1, x2 + offset, y2, color, mode);
			} else {
				this.line(x1, y1 + offset, x2, y2 + offset, color, mode);
			}
		}
	}

	/**
	 * A dashed line: dash pixels drawn, gap pixels skipped, the pattern shifted by phase.
	 */
	final void dashedLine(int x1, int y1, int x2, int y2, int color, int mode, int dash, int gap, int phase, SoftwarePixels pattern, int originX, int originY) {
		// A zero-length line draws nothing, which also keeps steps above 0 for the divisions
		// below.
		if (x1 == x2 && y1 == y2) {
			return;
		}
		// A period of 0 or less turns dashing off and every point is drawn. Example: dash 3, gap
		// 2, phase 1 gives positions 1, 2, 3, 4, 0 for steps 0 to 4, so steps 0, 1 and 4 are
		// drawn.
		int period = dash + gap;
		// One point per pixel along the longer axis, both ends included.
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int step = 0; step <= steps; ++step) {
			int position = period <= 0 ? 0 : (step + phase) % period;
			if (period > 0 && position >= dash) {
				continue;
			}
			// Points are placed by integer division, truncating toward zero, rather than by the
			// Bresenham walk of line.
			int x = x1 + (x2 - x1) * step / steps;
			int y = y1 + (y2 - y1) * step / steps;
			// With a pattern, each point's colour is shaded from its offset to (originX, originY).
			this.plot(x, y, pattern == null ? color : pattern.shade(color, x - originX, y - originY), mode);
		}
	}

	/**
	 * Dash 1 with gap 0 makes the period 1 and every position 0, so every point is drawn and only
	 * the pattern shading differs from a plain line.
	 */
	final void patternLine(int x1, int y1, int x2, int y2, int color, int mode, SoftwarePixels pattern, int originX, int originY) {
		this.dashedLine(x1, y1, x2, y2, color, mode, 1, 0, 0, pattern, originX, originY);
	}

	final void fillCircle(int centerX, int centerY, int radius, int color, int mode) {
		// A negative radius is used as its absolute value.
		if (radius < 0) {
			radius = -radius;
		}
		// Skips circles wholly outside the clip; edges are compared inclusively, so one touching
		// the clip goes on to the span loop, which clips exactly.
		if (centerX + radius < this.clipLeft || centerX - radius > this.clipRight || centerY + radius < this.clipTop || centerY - radius > this.clipBottom) {
			return;
		}
		if (radius == 0) {
			this.plot(centerX, centerY, color, mode);
			return;
		}
		// Row dy gets a span of 2 * floor(sqrt(r * r - dy * dy)) + 1 pixels. Example radius 2:
		// rows of 1, 3, 5, 3 and 1 pixels, 13 in all.
		int squared = radius * radius;
		for (int dy = -radius; dy <= radius; ++dy) {
			int half = (int) Math.sqrt((double) (squared - dy * dy));
			this.horizontalSpan(centerX - half, centerX + half + 1, centerY + dy, color, mode);
		}
	}

	/**
	 * A triangle filled with its corner colours blended across it.
	 */
	final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color1, int color2, int color3, int mode) {
		// Scans the triangle's bounding box cut to the clip; maxX and maxY are inclusive, hence
		// the -1 on the clip's exclusive edges.
		int minX = Math.max(this.clipLeft, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(this.clipRight - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(this.clipTop, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(this.clipBottom - 1, Math.max(y1, Math.max(y2, y3)));
		// Twice the signed area, in long so products of large coordinates do not overflow; zero
		// means the corners are on one line and nothing is drawn.
		long area = (long) (x2 - x1) * (y3 - y1) - (long) (x3 - x1) * (y2 - y1);
		if (area == 0L || minX > maxX || minY > maxY) {
			return;
		}
		// With three equal colours the per-pixel mix is skipped.
		boolean flat = color1 == color2 && color2 == color3;
		for (int y = minY; y <= maxY; ++y) {
			for (int x = minX; x <= maxX; ++x) {
				// w1, w2 and w3 are twice the areas of the sub-triangles opposite corners 1, 2 and
				// 3, so divided by area they are the corner weights. At corner 1 itself w1 equals
				// area, w2 is 0, and the pixel takes color1 exactly.
				long w1 = (long) (x2 - x) * (y3 - y) - (long) (x3 - x) * (y2 - y);
				long w2 = (long) (x3 - x) * (y1 - y) - (long) (x1 - x) * (y3 - y);
				long w3 = area - w1 - w2;
				// The sign test accepts either winding; a pixel on an edge has a zero weight and
				// is still drawn.
				if (area > 0L ? w1 >= 0L && w2 >= 0L && w3 >= 0L : w1 <= 0L && w2 <= 0L && w3 <= 0L) {
					int color = flat ? color1 : mix3(color1, color2, color3, (double) w1 / area, (double) w2 / area, (double) w3 / area);
					int index = x + y * this.width;
					this.pixels[index] = blendPixel(this.pixels[index], color, mode);
				}
			}
		}
	}

	/**
	 * Weights each 8-bit channel, alpha byte included, using the unsigned shift so the top byte is
	 * not sign-extended; each result is rounded and clamped to 0..255. Example: reds 255, 0, 0 at
	 * weights 0.5, 0.25, 0.25 give 127.5 + 0.5, truncated to 128.
	 */
	static int mix3(int color1, int color2, int color3, double weight1, double weight2, double weight3) {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			double channel = (color1 >>> shift & 0xff) * weight1 + (color2 >>> shift & 0xff) * weight2 + (color3 >>> shift & 0xff) * weight3;
			int value = (int) (channel + 0.5D);
			result |= (value < 0 ? 0 : value > 255 ? 255 : value) << shift;
		}
		return result;
	}

	/**
	 * Fills the clip area with the pattern repeated from (originX, originY), shaded in color.
	 */
	final void fillPattern(int color, DateFormatter pattern, int originX, int originY, int mode) {
		// Covers the whole clip whatever the pattern's own size; the cast needs a SoftwarePixels
		// and throws ClassCastException for any other DateFormatter.
		SoftwarePixels source = (SoftwarePixels) pattern;
		for (int y = this.clipTop; y < this.clipBottom; ++y) {
			int row = y * this.width;
			for (int x = this.clipLeft; x < this.clipRight; ++x) {
				this.pixels[row + x] = blendPixel(this.pixels[row + x], source.shade(color, x - originX, y - originY), mode);
			}
		}
	}

	/**
	 * Copies a rectangle of the current raster row by row; parts outside the raster, not the clip,
	 * stay 0, so a read hanging 2 pixels off the left edge gives two zero columns. A negative size
	 * fails in the array allocation.
	 */
	final int[] readPixels(int x, int y, int readWidth, int readHeight) {
		int[] result = new int[readWidth * readHeight];
		for (int row = 0; row < readHeight; ++row) {
			int sourceY = y + row;
			if (sourceY < 0 || sourceY >= this.height) {
				continue;
			}
			for (int column = 0; column < readWidth; ++column) {
				int sourceX = x + column;
				if (sourceX >= 0 && sourceX < this.width) {
					result[column + row * readWidth] = this.pixels[sourceX + sourceY * this.width];
				}
			}
		}
		return result;
	}

	final void clearTarget(int mask, int color) {
		// Bit 1 clears colour within the clip; bits 2 and 4 name the depth and stencil buffers,
		// which this toolkit does not have.
		if ((mask & 1) != 0) {
			// Mode 0 replaces pixels, so the clear writes color with its alpha byte exactly as
			// given.
			this.fillBox(this.clipLeft, this.clipTop, this.clipRight - this.clipLeft, this.clipBottom - this.clipTop, color, 0);
		}
	}

	/**
	 * bounds needs four entries: left, top, right and bottom as stored, right and bottom
	 * exclusive.
	 */
	final void readClip(int[] bounds) {
		bounds[0] = this.clipLeft;
		bounds[1] = this.clipTop;
		bounds[2] = this.clipRight;
		bounds[3] = this.clipBottom;
	}

	/**
	 * Clamps the rectangle into the current raster but does not order it; left at or past right
	 * leaves an empty clip.
	 */
	final void setClip(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}
		if (right > this.width) {
			right = this.width;
		}
		if (top < 0) {
			top = 0;
		}
		if (bottom > this.height) {
			bottom = this.height;
		}
		this.clipLeft = left;
		this.clipTop = top;
		this.clipRight = right;
		this.clipBottom = bottom;
	}

	/**
	 * Intersects the clip with the given edges and only ever moves them inward, so a clip set
	 * through setClip stays inside the raster. Example: clip 0, 0, 800, 600 narrowed by 100, 50,
	 * 900, 500 becomes 100, 50, 800, 500.
	 */
	final void narrowClip(int left, int top, int right, int bottom) {
		if (this.clipLeft < left) {
			this.clipLeft = left;
		}
		if (this.clipRight > right) {
			this.clipRight = right;
		}
		if (this.clipTop < top) {
			this.clipTop = top;
		}
		if (this.clipBottom > bottom) {
			this.clipBottom = bottom;
		}
	}

	/**
	 * Example: viewport 10, 20, 640, 480 gives half sizes 320 and 240 and centre (330, 260), so
	 * clip x from -1 to 1 spans 10 to 650 and clip y from -1 to 1 spans 20 to 500, with +1 at the
	 * bottom since y grows downward.
	 */
	@Override
	public void setViewport(int x, int y, int viewWidth, int viewHeight) {
		this.viewportLeft = x;
		this.viewportTop = y;
		this.viewportWidth = viewWidth;
		this.viewportHeight = viewHeight;
		this.viewportScaleX = (float) viewWidth / 2.0F;
		this.viewportScaleY = (float) viewHeight / 2.0F;
		this.viewportX = (float) x + this.viewportScaleX;
		this.viewportY = (float) y + this.viewportScaleY;
	}

	final void setDepthRange(float near, float far) {
		this.depthNear = near;
		this.depthFar = far;
	}

	/**
	 * Must run after either operand changes; each setter here that writes cameraMatrix or
	 * projectionMatrix calls it, otherwise project and the hit tests would read a stale product.
	 */
	final void updateProjection() {
		this.projection.copyFrom(this.cameraMatrix);
		this.projection.multiply(this.projectionMatrix);
	}

	/**
	 * Keeps the transform and its inverse for the getters, loads cameraMatrix from it, then
	 * rebuilds the product.
	 */
	final void setView(Transform2 transform) {
		this.modelView.copyFrom(transform);
		this.cameraMatrix.set(this.modelView);
		this.inverseView.copyFrom(transform);
		this.inverseView.invert();
		this.updateProjection();
	}

	/**
	 * A new object loaded with copyFrom, never the toolkit's own matrix.
	 */
	final Matrix copyOf(Matrix matrix) {
		Matrix copy = new Matrix();
		copy.copyFrom(matrix);
		return copy;
	}

	final Transform2 copyOf(Transform2 transform) {
		Transform2 copy = new Transform2();
		copy.copyFrom(transform);
		return copy;
	}

	/**
	 * Copies references for the first count models; a count above MAX_LIGHTS or models.length
	 * throws ArrayIndexOutOfBoundsException, and a count of 0 just sets lightCount to 0.
	 */
	final void storeLights(int count, LocModel[] models) {
		for (int index = 0; index < count; ++index) {
			this.lights[index] = models[index];
		}
		this.lightCount = count;
	}

	final void setSun(int color, float constant, float linear, float x, float y, float z) {
		this.sunColor = color;
		this.sunConstant = constant;
		this.sunLinear = linear;
		this.sunDirection[0] = x;
		this.sunDirection[1] = y;
		this.sunDirection[2] = z;
	}

	final void setFogState(int color, int start, int end) {
		this.fogColor = color;
		this.fogStart = start;
		this.fogEnd = end;
	}

	/**
	 * Every slot write sets dirty; callers pass the current slotOpen as open, so these writes
	 * neither open nor close the slot.
	 */
	final void storeSlot(int index, SlotEntry entry, boolean open) {
		this.slotIndex = index;
		this.slotEntry = entry;
		this.slotOpen = open;
		this.dirty = true;
	}

	final void setTextures(ActionDispatch first, float firstWeight, ActionDispatch second, float secondWeight, ActionDispatch third, float thirdWeight) {
		this.textures[0] = first;
		this.textures[1] = second;
		this.textures[2] = third;
		this.textureWeights[0] = first == null ? 0.0F : firstWeight;
		this.textureWeights[1] = second == null ? 0.0F : secondWeight;
		this.textureWeights[2] = third == null ? 0.0F : thirdWeight;
	}

	/**
	 * Projects an object-space point to the screen; NaN when it lies outside the view volume and
	 * clipped is set.
	 */
	final void project(float x, float y, float z, float[] out, boolean clipped) {
		// Matrix values are read column by column, entries 12 to 15 being the translation, giving
		// the point's clip-space x, y, z and w.
		float[] m = this.projection.values;
		float clipZ = m[14] + m[2] * x + m[6] * y + m[10] * z;
		float clipW = m[15] + m[3] * x + m[7] * y + m[11] * z;
		float clipX = m[12] + m[0] * x + m[4] * y + m[8] * z;
		float clipY = m[13] + m[1] * x + m[5] * y + m[9] * z;
		// Clipping tests the six planes at -w and w; outside any of them all three outputs become
		// NaN, which Float.isNaN detects.
		if (clipped && (clipZ < -clipW || clipZ > clipW || clipX < -clipW || clipX > clipW || clipY < -clipW || clipY > clipW)) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		// Screen x and y divide by w and go through the viewport; out[2] instead applies the z row
		// of projectionMatrix alone, without cameraMatrix and without the divide.
		float[] p = this.projectionMatrix.values;
		out[0] = this.viewportX + this.viewportScaleX * clipX / clipW;
		out[1] = this.viewportY + this.viewportScaleY * clipY / clipW;
		out[2] = p[14] + p[2] * x + p[6] * y + p[10] * z;
	}

	/**
	 * Outcode of the segment between two points: 1/2 both left/right, 4/8 both below/above,
	 * 16/32 both nearer/farther than the view volume.
	 */
	final int outcode(int x1, int y1, int z1, int x2, int y2, int z2) {
		// A bit is set only when both ends lie beyond the same plane, so a nonzero code means the
		// whole segment is outside. Example: x of -5 at w 1 and -3 at w 2 are both below -w,
		// setting bit 1.
		float[] m = this.projection.values;
		float w1 = m[15] + m[3] * x1 + m[7] * y1 + m[11] * z1;
		float w2 = m[15] + m[3] * x2 + m[7] * y2 + m[11] * z2;
		int code = 0;
		for (int axis = 0; axis < 3; ++axis) {
			float a = m[12 + axis] + m[axis] * x1 + m[4 + axis] * y1 + m[8 + axis] * z1;
			float b = m[12 + axis] + m[axis] * x2 + m[4 + axis] * y2 + m[8 + axis] * z2;
			// Axes 0, 1 and 2 use bit pairs 1/2, 4/8 and 16/32, the low bit for the negative side.
			int low = axis == 0 ? 1 : axis == 1 ? 4 : 16;
			if (a < -w1 && b < -w2) {
				code |= low;
			} else if (a > w1 && b > w2) {
				code |= low << 1;
			}
		}
		return code;
	}

	/**
	 * Combines the object transform with projection in scratchMatrix and lets the tester decide
	 * with the viewport mapping; the toolkit adds no test of its own.
	 */
	final boolean overlaps(int x, int y, int boxWidth, int boxHeight, Transform2 transform, ModelHitTester tester) {
		Matrix matrix = this.scratchMatrix;
		matrix.set(transform);
		matrix.multiply(this.projection);
		return tester.isOverlapping(x, y, boxWidth, boxHeight, matrix, this.viewportX, this.viewportY, this.viewportScaleX, this.viewportScaleY);
	}

	/**
	 * Hands the projector cameraMatrix, the combined matrix and the viewport mapping; nothing is
	 * drawn.
	 */
	final void projectModel(Transform2 transform, Projector projector, ModelHitTester tester) {
		Matrix matrix = this.scratchMatrix;
		matrix.set(transform);
		matrix.multiply(this.projection);
		projector.project(tester, this.cameraMatrix, matrix, this.viewportX, this.viewportY, this.viewportScaleX, this.viewportScaleY);
	}

	/**
	 * A new key on each call; the vendor comes from the java.vendor system property, empty when it
	 * is unset.
	 */
	final CacheKey describe() {
		return new CacheKey(0, "Pure Java", 0, System.getProperty("java.vendor", ""), 0L, false);
	}

	final String caps() {
		// Multisample level, texture units, lights, then 0 for each of shaders, vertex buffers,
		// render targets and vsync.
		return "Caps: 0:0:1:" + MAX_LIGHTS + ":0:0:0:0";
	}

	/**
	 * Floor of the base-2 logarithm: 1024 gives 10, 1000 gives 9, and 1, 0 or any negative value
	 * gives 0.
	 */
	final int log2(int value) {
		int shift = 0;
		while (value > 1) {
			++shift;
			value >>= 1;
		}
		return shift;
	}

	/**
	 * Packs the source rectangle into a tight width-by-height array, reading each row at offset +
	 * row * stride; offset 5 with stride 100 reads rows from 5, 105, 205. A null source gives an
	 * all-zero sprite, a too-short one throws from System.arraycopy, and the copy's bytes are
	 * added to allocatedBytes.
	 */
	final SoftwareSprite sprite(int[] source, int offset, int stride, int spriteWidth, int spriteHeight, boolean alpha) {
		int[] copy = new int[spriteWidth * spriteHeight];
		if (source != null) {
			for (int row = 0; row < spriteHeight; ++row) {
				System.arraycopy(source, offset + row * stride, copy, row * spriteWidth, spriteWidth);
			}
		}
		this.allocatedBytes += 4 * copy.length;
		return new SoftwareSprite(this, copy, spriteWidth, spriteHeight, alpha);
	}

	/**
	 * A sprite of a decoded frame. Frames always keep their alpha, whatever the flag, so their
	 * transparent pixels stay transparent.
	 */
	final SoftwareSprite sprite(Frame2 frame) {
		// Row stride equals the frame width, so the frame's pixels are taken as packed; the
		// margins then place them at their offset inside the full size.
		SoftwareSprite part = this.sprite(frame.getPixels(false), 0, frame.getWidth(), frame.getWidth(), frame.getHeight(), true);
		part.setMargins(frame.getOffsetX(), frame.getOffsetY(), frame.getFullWidth(), frame.getFullHeight());
		return part;
	}

	// ---- RenderContext ----

	@Override
	public void drawPolygonEx(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha) {
		// Depths are dropped since there is no depth buffer; the alpha argument reaches blendPixel
		// as the blend mode.
		this.fillTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, alpha);
	}

	@Override
	public CacheKey getFrontBuffer() {
		return this.describe();
	}

	@Override
	public boolean isReady() {
		// A software raster survives a resize or a window mode change; no new toolkit is needed.
		return true;
	}

	/**
	 * Copies the whole canvas raster; x and y are not used.
	 */
	@Override
	void flushBatch(int x, int y) throws RendererException {
		this.present();
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		this.setClip(x, y, width, height);
	}

	/**
	 * Resets the byte count, the lights and the heap; the rasters themselves stay allocated and
	 * drawable.
	 */
	@Override
	void releaseResources() {
		this.allocatedBytes = 0;
		this.lightCount = 0;
		this.heap = null;
	}

	@Override
	void fillSegment(int x, int y, int width, int height, int color) {
		this.line(x, y, x, y + width, height, color);
	}

	/**
	 * Records the textures only; nothing is rasterised.
	 */
	@Override
	public void drawTriangle(ActionDispatch first, float firstWeight, ActionDispatch second, float secondWeight, ActionDispatch third, float thirdWeight) {
		this.setTextures(first, firstWeight, second, secondWeight, third, thirdWeight);
	}

	@Override
	public boolean isRunnable() {
		return this.isReady();
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	/**
	 * Clipped projection: points outside the view volume come back as NaN.
	 */
	@Override
	public void transformPoints(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, true);
	}

	@Override
	public boolean hasDepthBuffer() {
		return false;
	}

	@Override
	public boolean isDirty() {
		return this.dirty;
	}

	@Override
	public boolean hasTransform() {
		return false;
	}

	@Override
	void prepareFrame() {
		this.dirty = false;
	}

	/**
	 * Records the models as lights and draws nothing.
	 */
	@Override
	public void drawModels(int count, LocModel[] models) {
		this.storeLights(count, models);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int color, int mode) {
		this.outlineBox(x1, y1, x2, y2, color, mode);
	}

	/**
	 * A CanvasTarget over this toolkit; once it is the last handle, present copies to its canvas.
	 */
	@Override
	ViewportBase createState(Canvas canvas, int width, int height) {
		return new CanvasTarget(this, canvas, width, height);
	}

	/**
	 * A new SoftwareTarget on each call.
	 */
	@Override
	public TileRenderer getBaseSurface() {
		return new SoftwareTarget(this);
	}

	/**
	 * Resets only the viewport; no pixel is touched.
	 */
	@Override
	public void clearFrame() {
		this.setViewport(0, 0, this.width, this.height);
	}

	@Override
	public Attachment getTexture(int width, int height) {
		return new SoftwareSurface(this, width, height);
	}

	@Override
	public Matrix getPalette() {
		return this.copyOf(this.cameraMatrix);
	}

	@Override
	public void drawTileOutline(int x, int y, int width, int height, int color, int mode) {
		this.fillBox(x, y, width, height, color, mode);
	}

	@Override
	public void clearDepth() {
		this.setViewport(0, 0, this.width, this.height);
	}

	/**
	 * Zeroes the effect area's width and height and keeps its corner.
	 */
	@Override
	public void flushAll() {
		this.effectBounds[2] = this.effectBounds[3] = 0;
	}

	@Override
	public void fillRectSolid(int x, int y, int width, int height) {
		this.setViewport(x, y, width, height);
	}

	@Override
	public void offset(float x, float y) {
		this.setDepthRange(x, y);
	}

	@Override
	public void pause() {
		this.present();
	}

	@Override
	public int getColorAt(int x, int y) {
		return x | y;
	}

	@Override
	public void clearRect(int x, int y, int width, int height) {
		this.setEffectBounds(x, y, width, height);
	}

	final void setEffectBounds(int x, int y, int boundsWidth, int boundsHeight) {
		this.effectBounds[0] = x;
		this.effectBounds[1] = y;
		this.effectBounds[2] = boundsWidth;
		this.effectBounds[3] = boundsHeight;
	}

	/**
	 * buffer needs at least four entries.
	 */
	@Override
	public void fillBuffer(int[] buffer) {
		this.readClip(buffer);
	}

	@Override
	public void setPixelSize(int width, int height) {
		this.clearTarget(width, height);
	}

	@Override
	public void fillRectIndexed(int x, int y, int width, int height) {
		this.setEffectBounds(x, y, width, height);
	}

	@Override
	public void drawTriangleWire(ActionDispatch first, float firstWeight, ActionDispatch second, float secondWeight, ActionDispatch third, float thirdWeight) {
		this.setTextures(first, firstWeight, second, secondWeight, third, thirdWeight);
	}

	@Override
	public void resume() {
		this.present();
	}

	@Override
	public void drawTile(int x, int y, int width, int height, int color, int mode) {
		this.line(x, y, width, height, color, mode);
	}

	@Override
	public boolean isAnimating() {
		return true;
	}

	@Override
	void drawEllipse(int x, int y, int width, int height, int mode) {
		this.fillCircle(x, y, width, height, mode);
	}

	@Override
	void drawPolyline(int x, int y, int width, int height, int mode) {
		this.line(x, y, x, y + width, height, mode);
	}

	@Override
	public String getLabel() {
		return this.caps();
	}

	@Override
	public void bindAll() {
		this.dirty = false;
	}

	@Override
	public void drawTiles(int x, int y, int width, int height, int columns, int rows, int color, int mode, int flags) {
		this.dashedLine(x, y, width, height, columns, rows, color, mode, flags, null, 0, 0);
	}

	@Override
	public void drawBitmapX(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags) {
		this.dashedLine(x, y, width, height, color, mode, pixelWidth, pixelHeight, flags, (SoftwarePixels) pixels, pixelX, pixelY);
	}

	@Override
	public void strokeQuad(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		this.thickLine(x1, y1, x2, y2, x3, y3, color);
	}

	@Override
	public void drawPoint(int x, int y, int width, int height) {
		this.setViewport(x, y, width, height);
	}

	@Override
	boolean clipTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester) {
		return this.overlaps(x, y, offsetX, offsetY, flags, hitTester);
	}

	@Override
	public void renderModel(Transform2 flags, Projector projector, ModelHitTester hitTester) {
		this.projectModel(flags, projector, hitTester);
	}

	@Override
	public AbstractLayer getSprite(int id) {
		return new SoftwareHeap(id);
	}

	@Override
	public void setSprite(AbstractLayer sprite) {
		this.heap = sprite;
	}

	@Override
	public RenderPart createIndexBuffer(int width, int height, boolean alpha, boolean mipmaps) {
		return this.sprite(null, 0, width, width, height, alpha);
	}

	/**
	 * Mode 1 reaches the alpha blend branch of blendPixel.
	 */
	@Override
	public void blitImage(int index, DateFormatter pixels, int x, int y) {
		this.fillPattern(index, pixels, x, y, 1);
	}

	@Override
	public RenderPart createFromFile(Frame2 frame, boolean alpha) {
		return this.sprite(frame);
	}

	@Override
	public void scrollRect(int x, int y, int width, int height) {
		this.setEffectBounds(x, y, width, height);
	}

	/**
	 * The returned SoftwarePixels is what fillPattern and the patterned lines call shade on.
	 */
	@Override
	public DateFormatter createPixels(int width, int height, int[] pixels, int[] palette) {
		return new SoftwarePixels(width, height, pixels, palette);
	}

	@Override
	public void unlockAll() {
		this.dirty = false;
	}

	@Override
	public Matrix getBitmap() {
		return this.identityMatrix;
	}

	/**
	 * Only source and y reach the SoftwareModel.
	 */
	@Override
	public Frame3 createFrame(ModelData3 source, int x, int y, int width, int height) {
		return new SoftwareModel(this, source, y);
	}

	@Override
	public boolean isSuspended() {
		return false;
	}

	@Override
	public int readPixel(int x, int y) {
		// The mask bits (y) that are clear in x.
		return x & y ^ y;
	}

	/**
	 * Only width, height, x and the pixel rows reach SoftwareGround; alphas, y and mode are
	 * dropped.
	 */
	@Override
	public HeightMap createSprite(int width, int height, int[][] pixels, int[][] alphas, int x, int y, int mode) {
		return new SoftwareGround(width, height, x, pixels);
	}

	@Override
	public void setFontStyle(SceneBuffer style) {
		this.fontStyle = style;
	}

	@Override
	public void setCamera(Transform2 camera) {
		this.setView(camera);
	}

	/**
	 * Hands out sharedOutput itself; getMatrix, getInverseMatrix and getView return the same
	 * object.
	 */
	@Override
	public Transform2 getTransform() {
		return this.sharedOutput;
	}

	@Override
	public int getDepth() {
		return 4;
	}

	@Override
	public void drawImage(int x, int y, int width, int height, int color, int mode) {
		this.fillBox(x, y, width, height, color, mode);
	}

	/**
	 * Replaces projectionMatrix and rebuilds the product, which also changes the depth value
	 * project writes.
	 */
	@Override
	public void setPalette(Matrix palette) {
		this.projectionMatrix.copyFrom(palette);
		this.updateProjection();
	}

	@Override
	public void setAlpha(float alpha) {
		this.ambientScale = alpha;
	}

	@Override
	public void setLight(int index, float x, float y, float z, float radius, float intensity) {
		this.setSun(index, x, y, z, radius, intensity);
	}

	@Override
	public void drawModelsLit(int count, LocModel[] models) {
		this.storeLights(count, models);
	}

	@Override
	public void setStencil(int value, int mask, int mode) {
		this.setFogState(value, mask, mode);
	}

	@Override
	public void drawModelsDepth(int count, LocModel[] models) {
		this.storeLights(count, models);
	}

	@Override
	public KindRegistry getPaletteEntry(int index) {
		// No dynamic light textures in software.
		return null;
	}

	@Override
	public void drawRaster(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha) {
		this.fillTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, alpha);
	}

	@Override
	public void setBrush(KindRegistry brush) {
		this.brush = brush;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public void beginFrame() {
		this.dirty = true;
	}

	/**
	 * currentTarget is inherited state; true while a target is bound.
	 */
	@Override
	public boolean isBound() {
		return this.currentTarget != null;
	}

	/**
	 * Stored only; nothing in this class reads scale.
	 */
	@Override
	public void setRectBounds(float x, float y, float width, float height, float angle) {
		this.scale[0] = x;
		this.scale[1] = y;
		this.scale[2] = width;
		this.scale[3] = height;
		this.scale[4] = angle;
	}

	@Override
	public ActionDispatch getVertexArray(int[] indices) {
		return new SoftwareVertexSet(indices);
	}

	@Override
	public boolean isValid() {
		return this.pixels != null;
	}

	@Override
	public String getName() {
		return this.caps();
	}

	@Override
	public boolean isDrawable() {
		return false;
	}

	@Override
	public void endFrame() {
		this.dirty = false;
	}

	@Override
	public boolean isJoined() {
		return false;
	}

	@Override
	void transformVector(float x, float y, float z, float w, float scaleX, float scaleY) {
		this.vector[0] = x;
		this.vector[1] = y;
		this.vector[2] = z;
	}

	/**
	 * Opens the slot, so bindSlot is accepted until closeSlot.
	 */
	@Override
	public void setSlot(int index, ClientOps tint) {
		this.slotIndex = index;
		this.tint = tint;
		this.slotOpen = true;
		this.dirty = true;
	}

	@Override
	public void bindSlot(int index, ClientOps tint) {
		// Only valid between setSlot and a release.
		if (!this.slotOpen) {
			throw new RuntimeException("");
		}
		this.slotIndex = index;
		this.tint = tint;
		this.dirty = true;
	}

	/**
	 * Closes the slot setSlot opened, as the scene does once the tiles drawn with that tint are
	 * done; bindSlot is refused until the next setSlot.
	 */
	@Override
	public void closeSlot() {
		this.slotOpen = false;
	}

	/**
	 * Resets the clip to the whole current raster; useRaster relies on this after switching
	 * rasters.
	 */
	@Override
	public void flushRead() {
		this.setClip(0, 0, this.width, this.height);
	}

	@Override
	public void transformNormals(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, true);
	}

	@Override
	public String getDescription() {
		return this.caps();
	}

	@Override
	public Attachment getBuffer(int width, int height, int format) {
		return new SoftwareSurface(this, width, height);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void setLayer(int layer) {
		this.layer = layer;
	}

	@Override
	public CacheKey getBackBuffer() {
		return this.describe();
	}

	/**
	 * Copies the whole canvas raster; x and y are not used.
	 */
	@Override
	void prepareBatch(int x, int y) throws RendererException {
		this.present();
	}

	@Override
	public void flushWrite() {
		this.setClip(0, 0, this.width, this.height);
	}

	@Override
	public void clearBuffers() {
		this.dirty = false;
	}

	@Override
	public void setCharset(int charset) {
		this.charset = charset;
	}

	/**
	 * Stores the floor base-2 log, so 256 and 300 both give a shift of 8.
	 */
	@Override
	public void setLayerMode(int mode) {
		this.layerShift = this.log2(mode);
	}

	@Override
	public int getHeight() {
		return this.allocatedBytes;
	}

	/**
	 * Unclipped: points outside the view volume are still projected, and a w of 0 gives infinite
	 * or NaN coordinates from the float division.
	 */
	@Override
	public void transformArray(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, false);
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public int countPixels(int x, int y, int width, int height, int color, int mode) {
		return this.outcode(x, y, width, height, color, mode);
	}

	@Override
	public boolean isHidden() {
		return !this.visible;
	}

	@Override
	public boolean isEmpty() {
		return this.pixels == null;
	}

	@Override
	public void setDepth(float depth) {
		this.ambientScale = depth;
	}

	@Override
	void fillSpan(int x, int y, int width, int height, int color) {
		this.line(x, y, x, y + width, height, color);
	}

	@Override
	public void transformVertexArray(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, true);
	}

	@Override
	public boolean isWorking() {
		return true;
	}

	@Override
	public boolean isAntiAliased() {
		return this.antialias;
	}

	@Override
	public int hashPixel(int x, int y) {
		return x & y ^ y;
	}

	@Override
	public void flushCache() {
		this.dirty = false;
	}

	@Override
	public boolean isPrepared() {
		// No multisampling in software.
		return false;
	}

	@Override
	public boolean isSelected() {
		return true;
	}

	@Override
	public boolean isHovered() {
		return true;
	}

	@Override
	public boolean isLocked() {
		return true;
	}

	@Override
	public AbstractLayer getSpriteAt(int id) {
		return new SoftwareHeap(id);
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public boolean hasStencilBuffer() {
		return false;
	}

	@Override
	public void setCursor(int x, int y) {
		this.clearTarget(x, y);
	}

	@Override
	public void setMaterial(KindRegistry material) {
		this.material = material;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A CanvasTarget over this toolkit, the same as createState builds.
	 */
	@Override
	ViewportBase createViewport(Canvas canvas, int width, int height) {
		return new CanvasTarget(this, canvas, width, height);
	}

	/**
	 * Clears the sign bit, so -1 is stored as Integer.MAX_VALUE and every stored value is 0 or
	 * more.
	 */
	@Override
	public void setFilter(int filter) {
		this.filter = filter & Integer.MAX_VALUE;
	}

	@Override
	public Matrix getWorldMatrix() {
		return this.identityMatrix;
	}

	@Override
	public void sync() {
		this.present();
	}

	@Override
	public void submit() {
		this.present();
	}

	@Override
	public void swapBuffers() {
		this.present();
	}

	@Override
	public void setAllowed(boolean allowed) {
		this.depthWrite = allowed;
	}

	/**
	 * Replaces cameraMatrix directly; modelView and inverseView keep the last setView transform.
	 */
	@Override
	public void setBitmap(Matrix bitmap) {
		this.cameraMatrix.copyFrom(bitmap);
		this.updateProjection();
	}

	@Override
	public void flushBuffers() {
		this.present();
	}

	@Override
	public void flushNow() {
		this.present();
	}

	@Override
	public HeightMap createTextureSet(int width, int height, int[][] pixels, int[][] alphas, int x, int y, int mode) {
		return new SoftwareGround(width, height, x, pixels);
	}

	@Override
	public int getColorDepth() {
		return 4;
	}

	@Override
	public void scaleBy(float x, float y) {
		this.setDepthRange(x, y);
	}

	@Override
	public void flushDeferred() {
		this.dirty = false;
	}

	@Override
	public void flushPending() {
		this.dirty = false;
	}

	@Override
	public void suspend() {
		this.dirty = false;
	}

	@Override
	public void fillPalette(int[] palette) {
		this.readClip(palette);
	}

	@Override
	public void loadPalette(int[] palette) {
		this.readClip(palette);
	}

	@Override
	public void setViewportOffset(int x, int y) {
		this.clearTarget(x, y);
	}

	@Override
	public void drawHLine(int x1, int y1, int x2, int y2, int color, int mode) {
		this.line(x1, y1, x2, y2, color, mode);
	}

	@Override
	public boolean hasAlphaChannel() {
		return true;
	}

	@Override
	public void drawVLine(int x1, int y1, int x2, int y2, int color, int mode) {
		this.line(x1, y1, x2, y2, color, mode);
	}

	@Override
	void fillRun(int x, int y, int width, int height, int color) {
		this.fillCircle(x, y, width, height, color);
	}

	@Override
	public CacheKey getPixelBuffer() {
		return this.describe();
	}

	@Override
	public void drawSpriteAt(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY) {
		this.patternLine(x, y, width, height, color, mode, (SoftwarePixels) pixels, pixelX, pixelY);
	}

	@Override
	void drawSpan(int x, int y, int width, int height, int color) {
		this.fillCircle(x, y, width, height, color);
	}

	@Override
	public void strokeTriangle(int x1, int y1, int x2, int y2, int color, int mode) {
		this.fillBox(x1, y1, x2, y2, color, mode);
	}

	@Override
	public void drawLinearGradient(int x1, int y1, int x2, int y2, int color, int mode) {
		this.line(x1, y1, x2, y2, color, mode);
	}

	@Override
	public boolean hasMipmaps() {
		return false;
	}

	@Override
	public void drawGlyph(int x, int y, int width, int height, int columns, int rows, int color, int mode, int flags) {
		this.dashedLine(x, y, width, height, columns, rows, color, mode, flags, null, 0, 0);
	}

	@Override
	public void drawTilesWithPalette(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY) {
		this.patternLine(x, y, width, height, color, mode, (SoftwarePixels) pixels, pixelX, pixelY);
	}

	@Override
	public void drawBitmapExt(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags) {
		this.dashedLine(x, y, width, height, color, mode, pixelWidth, pixelHeight, flags, (SoftwarePixels) pixels, pixelX, pixelY);
	}

	@Override
	public boolean hasShaders() {
		return false;
	}

	@Override
	public void drawSprite(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags) {
		this.dashedLine(x, y, width, height, color, mode, pixelWidth, pixelHeight, flags, (SoftwarePixels) pixels, pixelX, pixelY);
	}

	@Override
	public void fillQuad(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		this.thickLine(x1, y1, x2, y2, x3, y3, color);
	}

	@Override
	public void drawMesh(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		// Nested outlines, each one pixel inside the last, y3 rings deep and at least one; x3 is
		// passed as the colour and color as the blend mode. Example: a 10 by 10 box at (0,0) with
		// y3 2 draws outlines at (0,0) 10 by 10 and (1,1) 8 by 8.
		int thickness = y3 < 1 ? 1 : y3;
		for (int ring = 0; ring < thickness; ++ring) {
			this.outlineBox(x1 + ring, y1 + ring, x2 - 2 * ring, y2 - 2 * ring, x3, color);
		}
	}

	@Override
	public int blend(int x, int y, int width, int height, int color, int mode) {
		return this.outcode(x, y, width, height, color, mode);
	}

	@Override
	boolean intersectsRect(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester) {
		return this.overlaps(x, y, offsetX, offsetY, flags, hitTester);
	}

	/**
	 * Counts the region's bytes before making it; releaseResources sets the count back to 0.
	 */
	@Override
	public TextureRegion createTextureRegion(int width, int height, PixelFormat config, BufferKind kind, int flags) {
		this.allocatedBytes += 4 * width * height;
		return new IntRaster(width, height);
	}

	@Override
	public void drawModelsAlpha(int count, LocModel[] models) {
		this.storeLights(count, models);
	}

	@Override
	boolean pickTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester) {
		return this.overlaps(x, y, offsetX, offsetY, flags, hitTester);
	}

	@Override
	public void drawModel(Transform2 flags, Projector projector, ModelHitTester hitTester) {
		this.projectModel(flags, projector, hitTester);
	}

	@Override
	public AbstractLayer getSpriteLookup(int id) {
		return new SoftwareHeap(id);
	}

	@Override
	public RenderPart createStaticBuffer(int width, int height, boolean alpha, boolean mipmaps) {
		return this.sprite(null, 0, width, width, height, alpha);
	}

	@Override
	public RenderPart createDynamicBuffer(int width, int height, boolean alpha, boolean mipmaps) {
		return this.sprite(null, 0, width, width, height, alpha);
	}

	@Override
	public RenderPart createPixelBuffer(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return this.sprite(pixels, offset, stride, width, height, alpha);
	}

	@Override
	public RenderPart createFromFileAlpha(Frame2 frame, boolean alpha) {
		return this.sprite(frame);
	}

	@Override
	public RenderPart createFromFileOpaque(Frame2 frame, boolean alpha) {
		return this.sprite(frame);
	}

	@Override
	public RenderPart createFromFileMasked(Frame2 frame, boolean alpha) {
		return this.sprite(frame);
	}

	@Override
	public RenderPart createEmptyBuffer(int x, int y, int width, int height, boolean alpha) {
		SoftwareSprite part = this.sprite(null, 0, width, width, height, alpha);
		part.copyFrom(0, 0, width, height, x, y);
		return part;
	}

	@Override
	public boolean hasVertexBuffers() {
		return false;
	}

	@Override
	public void blitSprite(int index, DateFormatter pixels, int x, int y) {
		this.fillPattern(index, pixels, x, y, 1);
	}

	@Override
	public void drawSegment(int x, int y, int width, int height) {
		this.setEffectBounds(x, y, width, height);
	}

	@Override
	public Frame3 createTexture(ModelData3 source, int x, int y, int width, int height) {
		return new SoftwareModel(this, source, y);
	}

	@Override
	public int getPixelIndex(int x, int y) {
		return x & y ^ y;
	}

	@Override
	boolean hitTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester) {
		return this.overlaps(x, y, offsetX, offsetY, flags, hitTester);
	}

	@Override
	public int getPixelValue(int x, int y) {
		return x | y;
	}

	@Override
	public int getDepthAt(int x, int y) {
		return x & y ^ y;
	}

	@Override
	public HeightMap createTextureAtlas(int width, int height, int[][] pixels, int[][] alphas, int x, int y, int mode) {
		return new SoftwareGround(width, height, x, pixels);
	}

	@Override
	public Matrix getPrimaryMatrix() {
		return this.copyOf(this.cameraMatrix);
	}

	@Override
	public boolean hasFramebuffers() {
		return false;
	}

	@Override
	public Matrix getSecondaryMatrix() {
		return this.identityMatrix;
	}

	@Override
	public Transform2 getMatrix() {
		return this.sharedOutput;
	}

	/**
	 * A new copy of the last setView transform.
	 */
	@Override
	public Transform2 getCameraMatrix() {
		return this.copyOf(this.modelView);
	}

	@Override
	public Transform2 getInverseMatrix() {
		return this.sharedOutput;
	}

	@Override
	public int getFlags() {
		return this.allocatedBytes;
	}

	@Override
	public boolean hasMultisampling() {
		return false;
	}

	@Override
	public Transform2 getProjection() {
		return this.copyOf(this.modelView);
	}

	@Override
	public void drawModelsShadow(int count, LocModel[] models) {
		this.storeLights(count, models);
	}

	@Override
	public void setMatrix(Transform2 matrix) {
		this.setView(matrix);
	}

	@Override
	public Transform2 getView() {
		return this.sharedOutput;
	}

	@Override
	public Transform2 getModelMatrix() {
		return this.copyOf(this.modelView);
	}

	@Override
	public void setMask(Matrix mask) {
		this.cameraMatrix.copyFrom(mask);
		this.updateProjection();
	}

	@Override
	public void setCursorMode(int mode) {
		this.cursorShift = this.log2(mode);
	}

	@Override
	public void setOverlay(Matrix overlay) {
		this.cameraMatrix.copyFrom(overlay);
		this.updateProjection();
	}

	@Override
	public int getStencilAt(int x, int y) {
		return x | y;
	}

	@Override
	public Matrix getColorMap() {
		return this.identityMatrix;
	}

	@Override
	public void setTransform(int index, float x, float y, float z, float radius, float intensity) {
		this.setSun(index, x, y, z, radius, intensity);
	}

	@Override
	public void setDepthMode(int mode) {
		this.depthMode = mode;
	}

	@Override
	public void setFog(int color, int start, int end) {
		this.setFogState(color, start, end);
	}

	@Override
	public KindRegistry getSlot(int index) {
		return null;
	}

	/**
	 * No blending: the nearer end is returned, to from 0.5 up, and result is not written.
	 */
	@Override
	public KindRegistry interpolate(KindRegistry from, KindRegistry to, float amount, KindRegistry result) {
		return amount < 0.5F ? from : to;
	}

	@Override
	public KindRegistry interpolateLinear(KindRegistry from, KindRegistry to, float amount, KindRegistry result) {
		return amount < 0.5F ? from : to;
	}

	@Override
	public void fillPolygon(int x1, int y1, int x2, int y2, int color, int mode) {
		this.outlineBox(x1, y1, x2, y2, color, mode);
	}

	@Override
	public boolean hasAnisotropy() {
		return false;
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		this.setClip(x, y, width, height);
	}

	@Override
	public int[] getIntArray(int x, int y, int width, int height) {
		return this.readPixels(x, y, width, height);
	}

	@Override
	public void clearAll() {
		this.effectBounds[2] = this.effectBounds[3] = 0;
	}

	@Override
	public boolean isAlive() {
		return false;
	}

	@Override
	public int[] getRow(int x, int y, int width, int height) {
		return this.readPixels(x, y, width, height);
	}

	@Override
	public boolean hasFloatTextures() {
		return false;
	}

	@Override
	public boolean hasCompressedTextures() {
		return false;
	}

	@Override
	public boolean hasInstancing() {
		return false;
	}

	@Override
	public void setGradient(float x, float y, float width, float height, float angle) {
		this.ambient[0] = x;
		this.ambient[1] = y;
		this.ambient[2] = width;
		this.ambient[3] = height;
		this.ambient[4] = angle;
	}

	@Override
	public ActionDispatch getVertexSet(int[] indices) {
		return new SoftwareVertexSet(indices);
	}

	@Override
	public boolean hasRenderTargets() {
		return false;
	}

	@Override
	public boolean hasPointSprites() {
		return false;
	}

	@Override
	public void projectPoint(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, true);
	}

	@Override
	public boolean hasTextureArrays() {
		return false;
	}

	@Override
	public boolean hasCubeMaps() {
		return false;
	}

	@Override
	public void unlockOne() {
		this.dirty = false;
	}

	@Override
	public boolean hasBlending() {
		return true;
	}

	@Override
	public void lock() {
		this.dirty = true;
	}

	@Override
	public void flushCaches() {
		this.dirty = false;
	}

	@Override
	public boolean hasFog() {
		return false;
	}

	@Override
	public void setFont(SceneBuffer style) {
		this.font = style;
	}

	/**
	 * Stored in lineState only.
	 */
	@Override
	void drawSoftLine(float x, float y, float z, float w, float scaleX, float scaleY) {
		this.lineState[0] = x;
		this.lineState[1] = y;
		this.lineState[2] = z;
		this.lineState[3] = w;
		this.lineState[4] = scaleX;
		this.lineState[5] = scaleY;
	}

	/**
	 * Keeps slotOpen as it is and marks the toolkit dirty, as do attachSlot, storeSlot and
	 * loadSlot.
	 */
	@Override
	public void assignSlot(int index, SlotEntry entry) {
		this.storeSlot(index, entry, this.slotOpen);
	}

	@Override
	boolean boundsTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester) {
		return this.overlaps(x, y, offsetX, offsetY, flags, hitTester);
	}

	@Override
	public void attachSlot(int index, SlotEntry entry) {
		this.storeSlot(index, entry, this.slotOpen);
	}

	@Override
	public void storeSlot(int index, SlotEntry entry) {
		this.storeSlot(index, entry, this.slotOpen);
	}

	@Override
	public boolean hasLighting() {
		return false;
	}

	@Override
	public void drawTriangleBatch(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha) {
		this.fillTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, alpha);
	}

	@Override
	public void drawRasterBlended(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha) {
		this.fillTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, alpha);
	}

	@Override
	public void projectVertex(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, false);
	}

	@Override
	public void blitSpriteScaled(int index, DateFormatter pixels, int x, int y) {
		this.fillPattern(index, pixels, x, y, 1);
	}

	@Override
	public void fillArray(int[] values) {
		this.readClip(values);
	}

	@Override
	public void transformMatrix(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, true);
	}

	/**
	 * The last two arguments reach narrowClip as the right and bottom edges.
	 */
	@Override
	public void setClipBounds(int x, int y, int width, int height) {
		this.narrowClip(x, y, width, height);
	}

	@Override
	public TileRenderer getTopSurface() {
		return new SoftwareTarget(this);
	}

	@Override
	public TileRenderer getOverlaySurface() {
		return new SoftwareTarget(this);
	}

	@Override
	public TextureRegion createTextureMap(int width, int height, PixelFormat config, BufferKind kind, int flags) {
		this.allocatedBytes += 4 * width * height;
		return new IntRaster(width, height);
	}

	@Override
	public Attachment getDepthTexture(int width, int height) {
		return new SoftwareSurface(this, width, height);
	}

	@Override
	public Attachment getColorTexture(int width, int height) {
		return new SoftwareSurface(this, width, height);
	}

	@Override
	public Attachment getDepthBuffer(int width, int height, int format) {
		return new SoftwareSurface(this, width, height);
	}

	@Override
	public Attachment getColorBuffer(int width, int height, int format) {
		return new SoftwareSurface(this, width, height);
	}

	@Override
	public void drawOutline(int x, int y, int width, int height) {
		this.narrowClip(x, y, width, height);
	}

	@Override
	public Matrix getStencil() {
		return this.copyOf(this.projectionMatrix);
	}

	@Override
	public KindRegistry interpolateSmooth(KindRegistry from, KindRegistry to, float amount, KindRegistry result) {
		return amount < 0.5F ? from : to;
	}

	/**
	 * Each call makes a new SoftwareFont; the outlined and shadowed variants build the same class
	 * from the same arguments.
	 */
	@Override
	public RichTextRenderer createFont(BitmapFont font, FrameHeader[] headers, boolean antialias) {
		return new SoftwareFont(this, font, headers, antialias);
	}

	@Override
	public RichTextRenderer createFontOutlined(BitmapFont font, FrameHeader[] headers, boolean antialias) {
		return new SoftwareFont(this, font, headers, antialias);
	}

	/**
	 * Clears the sign bit, as setFilter does.
	 */
	@Override
	public void setMaxDepth(int depth) {
		this.maxDepth = depth & Integer.MAX_VALUE;
	}

	@Override
	public void transformDirection(float x, float y, float z, float[] out) {
		this.project(x, y, z, out, true);
	}

	@Override
	public void loadSlot(int index, SlotEntry entry) {
		this.storeSlot(index, entry, this.slotOpen);
	}

	@Override
	public void tick() {
		this.dirty = false;
	}

	/**
	 * Resets the clip to the whole current raster.
	 */
	@Override
	public void resetState() {
		this.setClip(0, 0, this.width, this.height);
	}

	@Override
	public RenderPart createBufferFromArray(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return this.sprite(pixels, offset, stride, width, height, alpha);
	}

	@Override
	public void setOrigin(float x, float y) {
		this.setDepthRange(x, y);
	}

	@Override
	public void drawDashedRect(int x, int y, int width, int height) {
		this.narrowClip(x, y, width, height);
	}

	@Override
	public void fillGradientRect(int x, int y, int width, int height) {
		this.setViewport(x, y, width, height);
	}

	@Override
	public void drawVertexTriple(ActionDispatch first, float firstWeight, ActionDispatch second, float secondWeight, ActionDispatch third, float thirdWeight) {
		this.setTextures(first, firstWeight, second, secondWeight, third, thirdWeight);
	}

	@Override
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void setDepthTest(boolean enabled) {
		this.depthTest = enabled;
	}

	@Override
	public RenderPart createBlankBuffer(int x, int y, int width, int height, boolean alpha) {
		SoftwareSprite part = this.sprite(null, 0, width, width, height, alpha);
		part.copyFrom(0, 0, width, height, x, y);
		return part;
	}

	@Override
	public void drawBitmapAt(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags) {
		this.dashedLine(x, y, width, height, color, mode, pixelWidth, pixelHeight, flags, (SoftwarePixels) pixels, pixelX, pixelY);
	}

	@Override
	public void setColorMap(Matrix colorMap) {
		this.cameraMatrix.copyFrom(colorMap);
		this.updateProjection();
	}

	@Override
	public void drawBezier(int x1, int y1, int x2, int y2, int color, int mode) {
		this.outlineBox(x1, y1, x2, y2, color, mode);
	}

	@Override
	public void setAntialias(boolean enabled) {
		this.antialias = enabled;
	}

	@Override
	public void invalidate() {
		this.setViewport(0, 0, this.width, this.height);
	}

	@Override
	public DateFormatter createIndexedPixels(int width, int height, int[] pixels, int[] palette) {
		return new SoftwarePixels(width, height, pixels, palette);
	}

	@Override
	void drawRectSolid(int x, int y, int width, int height, int mode) {
		this.line(x, y, x + width, y, height, mode);
	}

	@Override
	public KindRegistry interpolateCubic(KindRegistry from, KindRegistry to, float amount, KindRegistry result) {
		return amount < 0.5F ? from : to;
	}

	@Override
	public void releaseLocks() {
		this.dirty = false;
	}

	@Override
	public boolean hasVsync() {
		return false;
	}

	@Override
	public RichTextRenderer createFontShadowed(BitmapFont font, FrameHeader[] headers, boolean antialias) {
		return new SoftwareFont(this, font, headers, antialias);
	}

	@Override
	public int[] getScanline(int x, int y, int width, int height) {
		return this.readPixels(x, y, width, height);
	}

	/**
	 * Clears the heap only when that same object is released, so releasing another sprite leaves
	 * the current one in place.
	 */
	@Override
	public void releaseSprite(AbstractLayer sprite) {
		if (this.heap == sprite) {
			this.heap = null;
		}
	}

	@Override
	public int getIndex() {
		return this.allocatedBytes;
	}

	@Override
	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	public boolean hasClipPlanes() {
		return false;
	}

	@Override
	public boolean hasScissor() {
		return false;
	}

	@Override
	void drawRun(int x, int y, int width, int height, int color) {
		this.line(x, y, x + width, y, height, color);
	}

	@Override
	void blendSpan(int x, int y, int width, int height, int color) {
		this.line(x, y, x + width, y, height, color);
	}

	@Override
	void blendRun(int x, int y, int width, int height, int color) {
		this.line(x, y, x + width, y, height, color);
	}

	/** The software toolkit draws without a graphics device. */
	@Override
	public boolean isAccelerated() {
		return false;
	}
}
