/*
 * Wraps an OpenGL 3D texture (target 32879, GL_TEXTURE_3D) with fixed width, height and depth.
 * Each constructor binds the texture, defines storage for level 0 and marks it ready. The copy
 * methods bind it again, copy a rectangle of the current read framebuffer into one depth slice,
 * then flush.
 */
package unnamed;

import jaggl.OpenGL;

public class Texture3D extends BaseTexture {

    final int height;

    final int depth;

    final int width;

    /**
     * copyFrame, copyRegion, copyPatch and copyTile make identical calls. The width by height
     * rectangle at source_x, source_y goes to level 0 at x_offset, y_offset in slice z_offset, and
     * it must fit inside the texture.
     */
    void copyFrame(int x_offset, int y_offset, int z_offset, int width, int height, int source_x, int source_y) {
        PlayerOverlay.bindTexture(this);
        OpenGL.glCopyTexSubImage3D(this.target, 0, x_offset, y_offset, z_offset, source_x, source_y, width, height);
        OpenGL.glFlush();
    }

    Texture3D(GlRenderer context, PixelFormat pixelFormat, BufferKind usage, int width, int height, int depth, byte[] pixels, PixelFormat pixelFormat2) {
        // The size passed up is the texel count; for example, 16 by 16 by 4 gives 1024.
        super(context, 32879, pixelFormat, usage, width * height * depth, false);
        this.width = width;
        this.height = height;
        this.depth = depth;
        PlayerOverlay.bindTexture(this);
        // 3317 is GL_UNPACK_ALIGNMENT; setting it to 1 lets pixel rows of any byte width be read
        // without row padding.
        OpenGL.glPixelStorei(3317, 1);
        // 5121 is GL_UNSIGNED_BYTE. pixelFormat2 describes the source pixels, while the storage
        // format uses this.format.
        OpenGL.glTexImage3Dub(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), this.width, this.height, this.depth, 0, GlRenderer.formatFor(pixelFormat2), 5121, pixels, 0);
        // Restores the OpenGL default alignment of 4, so later uploads read rows with the usual
        // padding.
        OpenGL.glPixelStorei(3317, 4);
        this.setReady(true);
    }

    void copyRegion(int x_offset, int y_offset, int z_offset, int width, int height, int source_x, int source_y) {
        PlayerOverlay.bindTexture(this);
        OpenGL.glCopyTexSubImage3D(this.target, 0, x_offset, y_offset, z_offset, source_x, source_y, width, height);
        OpenGL.glFlush();
    }

    Texture3D(GlRenderer context, PixelFormat pixelFormat, BufferKind usage, int width, int height, int depth) {
        super(context, 32879, pixelFormat, usage, width * height * depth, false);
        this.width = width;
        this.height = height;
        this.depth = depth;
        PlayerOverlay.bindTexture(this);
        // Passing null pixels allocates storage without uploading any data, so texel contents stay
        // undefined until filled. The source format here comes from this.format.
        OpenGL.glTexImage3Dub(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), this.width, this.height, this.depth, 0, GlRenderer.formatFor(this.format), 5121, null, 0);
        this.setReady(true);
    }

    void copyPatch(int x_offset, int y_offset, int z_offset, int width, int height, int source_x, int source_y) {
        PlayerOverlay.bindTexture(this);
        OpenGL.glCopyTexSubImage3D(this.target, 0, x_offset, y_offset, z_offset, source_x, source_y, width, height);
        OpenGL.glFlush();
    }

    void copyTile(int x_offset, int y_offset, int z_offset, int width, int height, int source_x, int source_y) {
        PlayerOverlay.bindTexture(this);
        OpenGL.glCopyTexSubImage3D(this.target, 0, x_offset, y_offset, z_offset, source_x, source_y, width, height);
        OpenGL.glFlush();
    }
}
