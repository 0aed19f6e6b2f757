package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * The state the pure-Java toolkit keeps for an attached canvas: while it is bound, drawing goes
 * to the toolkit's canvas raster, which is sized to the canvas and copied to it on present.
 */
public class CanvasTarget extends ViewportBase {
	final CanvasRenderContext context;
	final Canvas canvas;
	int width;
	int height;
	boolean bound;
	boolean released;

	CanvasTarget(CanvasRenderContext context, Canvas canvas, int width, int height) {
		this.context = context;
		this.canvas = canvas;
		this.width = width;
		this.height = height;
	}

	/**
	 * Takes the canvas's current size and, while bound, resizes the raster to it.
	 */
	final void readCanvasSize() {
		Dimension size = this.canvas.getSize();
		this.resize(size.width, size.height);
	}

	public void resize(int width, int height) {
		// A released target rejects every resize, including those from the adjust and scroll
		// calls.
		if (this.released) {
			throw new IllegalStateException();
		}
		this.width = width;
		this.height = height;
		// While unbound, only the size is recorded and onBind applies it. The raster is
		// reallocated only on a real size change, so an equal size keeps the current raster.
		if (this.bound && (width != this.context.canvasWidth || height != this.context.canvasHeight)) {
			this.context.allocateCanvas(width, height);
		}
	}

	@Override
	boolean onBind() {
		if (this.released) {
			throw new IllegalStateException();
		}
		this.bound = true;
		// A raster already at this size is reused rather than reallocated.
		if (this.width != this.context.canvasWidth || this.height != this.context.canvasHeight) {
			this.context.allocateCanvas(this.width, this.height);
		} else {
			this.context.useCanvasRaster();
		}
		return true;
	}

	@Override
	boolean onBindAlt() {
		return this.onBind();
	}

	@Override
	boolean onBindSecond() {
		return this.onBind();
	}

	@Override
	boolean onUnbind() {
		this.bound = false;
		return true;
	}

	@Override
	boolean onUnbindAlt() {
		return this.onUnbind();
	}

	@Override
	boolean onUnbindSecond() {
		return this.onUnbind();
	}

	/**
	 * Drops the state of a detached canvas; it can't be bound again.
	 */
	@Override
	public void release() {
		// A second release throws.
		if (this.released) {
			throw new IllegalStateException();
		}
		this.bound = false;
		this.released = true;
	}

	@Override
	public void releaseSurface() {
		this.release();
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	/**
	 * The raster index of (x, y).
	 */
	@Override
	public int computeOffsetA(int x, int y) {
		// Row-major with a stride of width: at width 640, (3, 2) is 3 + 2 * 640 = 1283.
		return x + y * this.width;
	}

	@Override
	public int computeOffsetB(int x, int y) {
		return x + y * this.width;
	}

	@Override
	void adjustHorizontal(int x, int y) {
		this.resize(x, y);
	}

	@Override
	void adjustVertical(int x, int y) {
		this.resize(x, y);
	}

	@Override
	void scrollTo(int x, int y) {
		this.resize(x, y);
	}

	@Override
	public int present() {
		return this.getDepth();
	}

	@Override
	public int presentFrame() {
		return this.getDepth();
	}

	/**
	 * Presents the raster on the canvas; 0 when it was shown.
	 */
	@Override
	public int getDepth() {
		// Presenting after release throws instead of drawing.
		if (this.released) {
			throw new IllegalStateException();
		}
		this.context.present();
		return 0;
	}

	@Override
	public int getRowCount() {
		return this.height;
	}

	@Override
	public int getColumnCount() {
		return this.width;
	}

	@Override
	public int getPriority() {
		return this.width;
	}

	@Override
	public int getTotal() {
		return this.height;
	}

	@Override
	public int getCount() {
		return this.width;
	}

	@Override
	public int getOffset() {
		return this.height;
	}
}
