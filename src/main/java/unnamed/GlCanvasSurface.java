/*
 * Ties a native OpenGL drawing surface to an AWT Canvas through the jaggl OpenGL object held by
 * GlFormats. The surface is a long handle in which 0 means none. The two-argument constructor has
 * gl prepare one for the canvas, and release or dispose returns it and sets it to 0. Every method
 * that uses the handle throws IllegalStateException once it is 0. Width and height are cached from
 * the canvas size, read at construction and again after each resize. Each present method swaps
 * buffers and returns 0.
 */
package unnamed;

import jaggl.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class GlCanvasSurface extends D3dRenderTarget {

	int width;
	int height;
	final OpenGL gl;
	final Canvas canvas;
	/**
	 * Native surface handle from prepareSurface; 0 once released.
	 */
	long surface;

	void updateSize() {
		final Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	@Override
	boolean makeCurrent() {
		// A missing surface is reported by throwing, not by returning false.
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		// The surface is selected first. Because of the short-circuit, the base makeCurrent runs
		// only if setSurface returned true.
		return this.gl.setSurface(this.surface) && super.makeCurrent();
	}

	@Override
	boolean bindSurface() {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		return this.gl.setSurface(this.surface) && super.makeCurrent();
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	boolean isSwappable() {
		return true;
	}

	@Override
	void onSurfaceResize(final int n, final int n2) {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		// gl is told the surface changed, the cached size is re-read from the canvas, and then the
		// base resize runs with the caller's values.
		this.gl.surfaceResized(this.surface);
		this.updateSize();
		super.onResize(n, n2);
	}

	@Override
	public int presentSurface() {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		this.gl.swapBuffers(this.surface);
		return 0;
	}

	@Override
	public int getWidthValue() {
		return this.width;
	}

	@Override
	public int presentBuffer() {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		this.gl.swapBuffers(this.surface);
		return 0;
	}

	@Override
	public int presentNow() {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		this.gl.swapBuffers(this.surface);
		return 0;
	}

	@Override
	public int getBufferAge(final int n, final int n2) {
		// Ignores both arguments and always returns 0, as getSwapInterval does.
		return 0;
	}

	@Override
	void onResize(final int n, final int n2) {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		this.gl.surfaceResized(this.surface);
		this.updateSize();
		super.onResize(n, n2);
	}

	@Override
	public void release() {
		// A second call finds the handle already 0 and does nothing, so release and dispose may
		// both be called.
		if (0L != this.surface) {
			this.gl.releaseSurface(this.canvas, this.surface);
			this.surface = 0L;
		}
	}

	void refreshSize() {
		final Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	@Override
	boolean isHardwareAccelerated() {
		return true;
	}

	GlCanvasSurface(final GlFormats formats, final Canvas canvas, final long surface) {
		super(formats);
		this.canvas = canvas;
		this.gl = formats.gl;
		this.surface = surface;
		this.updateSize();
	}

	@Override
	public int presentFrame() {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		this.gl.swapBuffers(this.surface);
		return 0;
	}

	@Override
	public int getSwapInterval(final int n, final int n2) {
		return 0;
	}

	@Override
	boolean activateSurface() {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		return this.gl.setSurface(this.surface) && super.makeCurrent();
	}

	GlCanvasSurface(final GlFormats formats, final Canvas canvas) {
		// prepareSurface runs while the delegating call's arguments are evaluated, so a null
		// formats throws before any field is set.
		this(formats, canvas, formats.gl.prepareSurface(canvas));
	}

	@Override
	public int getHeightValue() {
		return this.height;
	}

	@Override
	public int presentBack() {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		this.gl.swapBuffers(this.surface);
		return 0;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public void dispose() {
		if (0L != this.surface) {
			this.gl.releaseSurface(this.canvas, this.surface);
			this.surface = 0L;
		}
	}

	@Override
	void onViewResize(final int n, final int n2) {
		if (0L == this.surface) {
			throw new IllegalStateException("");
		}
		this.gl.surfaceResized(this.surface);
		this.updateSize();
		super.onResize(n, n2);
	}

	@Override
	boolean isDoubleBuffered() {
		return true;
	}
}
