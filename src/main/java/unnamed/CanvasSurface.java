/*
 * Wraps an AWT Canvas as a GL drawing surface owned by a GlRenderer. The constructor obtains a
 * native surface handle and caches the canvas size. Bind callbacks make that surface current and
 * reapply the renderer defaults. Resize callbacks re-query the size and refresh the viewport only
 * when this surface is the renderer's current target. Several methods swap buffers and return 0.
 * After release, every method that uses the handle throws IllegalStateException, and so does a
 * second release.
 */
package unnamed;

import jaggl.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class CanvasSurface extends ViewportBase {

	int width;

	int height;

	final Canvas canvas;

	final long surfaceHandle;

	final OpenGL gl;

	final GlRenderer context;

	/**
	 * Set by release or releaseSurface, and checked before each use of surfaceHandle.
	 */
	boolean released = false;

	@Override
	public void release() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.releaseSurface(canvas, surfaceHandle);
			released = true;
			return;
		}
	}

	/**
	 * Asks the renderer's GL object for a handle for this canvas, then delegates to the full
	 * constructor.
	 */
	CanvasSurface(GlRenderer renderer, Canvas canvas) {
		this(renderer, canvas, renderer.glExtensions.prepareSurface(canvas));
	}

	/**
	 * Reports the cached canvas width; getCount returns the same value.
	 */
	@Override
	public int getPriority() {
		return width;
	}

	@Override
	boolean onBindAlt() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.setSurface(surfaceHandle);
			context.applyDefaults();
			return true;
		}
	}

	@Override
	public int computeOffsetB(int i, int j) {
		return 0;
	}

	/**
	 * Copies the canvas's current AWT size into the cached fields, so width and height follow the
	 * canvas rather than any arguments passed to the resize callbacks.
	 */
	void readCanvasSize() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;
	}

	/**
	 * Swaps the surface's buffers and always returns 0. The cached size is getPriority/getCount
	 * and getTotal/getOffset.
	 */
	@Override
	public int present() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.swapBuffers(surfaceHandle);
			return 0;
		}
	}

	@Override
	public int computeOffsetA(int i, int j) {
		return 0;
	}

	@Override
	boolean onBind() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.setSurface(surfaceHandle);
			context.applyDefaults();
			return true;
		}
	}

	@Override
	boolean onUnbindSecond() {
		return true;
	}

	@Override
	public void releaseSurface() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.releaseSurface(canvas, surfaceHandle);
			released = true;
			return;
		}
	}

	/**
	 * Cached canvas height; getOffset returns the same value.
	 */
	@Override
	public int getTotal() {
		return height;
	}

	/**
	 * Tells GL that the surface changed, then re-reads the size. The viewport is reapplied only if
	 * this surface is bound. Both arguments are ignored, because the new size comes from the
	 * canvas itself.
	 */
	@Override
	void adjustVertical(int i, int j) {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.surfaceResized(surfaceHandle);
			readCanvasSize();
			if (this == context.getCurrentTarget(245864981))
				context.applyViewport();
			return;
		}
	}

	@Override
	public int getDepth() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.swapBuffers(surfaceHandle);
			return 0;
		}
	}

	/**
	 * Reads the initial size here, so width and height are valid before the first resize callback.
	 */
	CanvasSurface(GlRenderer renderer, Canvas canvas, long surfaceHandle) {
		context = renderer;
		this.canvas = canvas;
		gl = renderer.glExtensions;
		this.surfaceHandle = surfaceHandle;
		readCanvasSize();
	}

	@Override
	boolean onUnbind() {
		return true;
	}

	@Override
	boolean onUnbindAlt() {
		return true;
	}

	@Override
	void adjustHorizontal(int i, int j) {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.surfaceResized(surfaceHandle);
			readCanvasSize();
			if (this == context.getCurrentTarget(245864981))
				context.applyViewport();
			return;
		}
	}

	@Override
	void scrollTo(int i, int j) {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.surfaceResized(surfaceHandle);
			readCanvasSize();
			if (this == context.getCurrentTarget(245864981))
				context.applyViewport();
			return;
		}
	}

	@Override
	public int presentFrame() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.swapBuffers(surfaceHandle);
			return 0;
		}
	}

	@Override
	boolean onBindSecond() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.setSurface(surfaceHandle);
			context.applyDefaults();
			return true;
		}
	}

	@Override
	public int getRowCount() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.swapBuffers(surfaceHandle);
			return 0;
		}
	}

	@Override
	public int getOffset() {
		return height;
	}

	@Override
	public int getCount() {
		return width;
	}

	@Override
	public int getColumnCount() {
		if (released) {
			throw new IllegalStateException();
		} else {
			gl.swapBuffers(surfaceHandle);
			return 0;
		}
	}

	void refreshDimensions() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;
	}

	void refreshSize() {
		Dimension dimension = canvas.getSize();
		height = dimension.height;
		width = dimension.width;
	}

}
