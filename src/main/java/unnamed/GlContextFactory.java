/*
 * Builds an OpenGL render context for an AWT canvas. Each of the three factory methods does the
 * same steps in the same order: load the jaggl native library, turn off repaints on the canvas,
 * ask jaggl for a context with fixed arguments plus the caller's flags, then wrap the handle in
 * GlFormats, initialize it and return it. Runtime exceptions pass through unchanged. Any other
 * Throwable becomes an empty RuntimeException, so callers only have to catch RuntimeException.
 */
package unnamed;

import jaggl.OpenGL;

import java.awt.Canvas;

public class GlContextFactory {
	public static RenderContext createGlContext(Canvas canvas, TileRotateX tileRotate, FrameConfig options,
			ArchiveCache archives, int flags) {
		try {
			EffectHost.of();
			TimedLabel.requireInstance(574645115).loadLibrary("jaggl", (byte) -26);
			ClientHooks.disableRepaint(canvas, -1981406136);
			OpenGL gl = new OpenGL();
			long ctx = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			// A zero handle means init made no context, so GlFormats is never built around an
			// invalid handle.
			if (ctx == 0L)
				throw new RuntimeException("");
			GlFormats glc = new GlFormats(gl, canvas, ctx, tileRotate, options, archives, flags);
			// initialize is called before the object is returned, so callers never receive an
			// uninitialized context.
			glc.initialize();
			return glc;
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	public static RenderContext createGlContextAlt(Canvas canvas, TileRotateX tileRotate, FrameConfig options,
			ArchiveCache archives, int flags) {
		try {
			EffectHost.of();
			TimedLabel.requireInstance(574645115).loadLibrary("jaggl", (byte) 22);
			ClientHooks.disableRepaint(canvas, -2117597405);
			OpenGL gl = new OpenGL();
			long ctx = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (ctx == 0L)
				throw new RuntimeException("");
			GlFormats glc = new GlFormats(gl, canvas, ctx, tileRotate, options, archives, flags);
			glc.initialize();
			return glc;
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	public static RenderContext createGlContextFallback(Canvas canvas, TileRotateX tileRotate, FrameConfig options,
			ArchiveCache archives, int flags) {
		try {
			EffectHost.of();
			TimedLabel.requireInstance(574645115).loadLibrary("jaggl", (byte) 17);
			ClientHooks.disableRepaint(canvas, -2099487111);
			OpenGL gl = new OpenGL();
			long ctx = gl.init(canvas, 8, 8, 8, 24, 0, flags);
			if (ctx == 0L)
				throw new RuntimeException("");
			GlFormats glc = new GlFormats(gl, canvas, ctx, tileRotate, options, archives, flags);
			glc.initialize();
			return glc;
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Any attempt to construct the class throws, so only its static methods can be used.
	 */
	GlContextFactory() throws Throwable {
		throw new Error();
	}
}
