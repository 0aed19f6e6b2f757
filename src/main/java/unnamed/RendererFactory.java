/*
 * Creates RenderContext instances. Both factories build a GlRenderer from identical arguments, and
 * the throwing constructor prevents instantiation.
 */
package unnamed;

import java.awt.Canvas;

public class RendererFactory {

    RendererFactory() throws Throwable {
        throw new Error();
    }

    public static RenderContext createRenderer(Canvas canvas, TileRotateX tileRotate, FrameConfig frameConfig, int mode) {
        return new GlRenderer(canvas, tileRotate, frameConfig, mode);
    }

    public static RenderContext createDefaultRenderer(Canvas canvas, TileRotateX tileRotate, FrameConfig frameConfig, int mode) {
        return new GlRenderer(canvas, tileRotate, frameConfig, mode);
    }
}
