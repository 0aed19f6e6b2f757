/*
 * Builds a six-face cube texture from per-face RGB pixel arrays and hands its lifecycle and lock
 * callbacks to the parent texture. The constructor swaps red and blue in every pixel in place and
 * binds itself through the shared context. It then sends each face either through the parent's
 * upload path or straight to glTexImage2Di, as useUpload picks. All five lock and observer
 * callbacks go to the parent's addLock; update, start and stop reach the parent's stop, and pause
 * and resume reach its resume.
 */
package unnamed;

import jaggl.OpenGL;

public class CubeMapTexture extends GlFormatsTexture implements ExtendedLockHandler {

    static final int FACE_TARGET_BASE = 34069;

    @Override
    public void update() {
        super.stop();
    }

    @Override
    public void removeLock(Node e) {
        super.addLock(e);
    }

    @Override
    public void addLock(Node e) {
        super.addLock(e);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void removeObserver(Node e) {
        super.addLock(e);
    }

    CubeMapTexture(GlFormats openglcontext, int size, boolean useUpload, int[][] pixels) {
        // The parent receives size*size*6 as one texel count over the six square faces, e.g.
        // 64*64*6 = 24576.
        super(openglcontext, 34067, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, size * size * 6, useUpload);
        for (int facet = 0; facet < 6; facet++) {
            // Writes back into the caller's arrays, so they hold the swapped layout after
            // construction; each face is walked over its own length, and fewer than six faces
            // throws ArrayIndexOutOfBoundsException.
            for (int pixel = 0; pixel < pixels[facet].length; pixel++) {
                // Example: 0x00112233 becomes 0x00332211; the -16711936 mask keeps bits 0xFF00FF00
                // (green and the top byte) unchanged.
                int rgb = pixels[facet][pixel];
                // swap the red and blue channels
                pixels[facet][pixel] = (rgb & 255) << 16 | rgb >> 16 & 255 | rgb & -16711936;
            }
        }
        // glTexImage2Di writes into whatever texture is bound, so the bind has to come before
        // either upload path.
        glContext.bindTexture(this);
        if (useUpload) {
            // Faces are addressed as consecutive targets starting at 34069, the value of
            // FACE_TARGET_BASE, so facet 0 to 5 maps to 34069 to 34074.
            for (int facet = 0; facet < 6; facet++)
                upload(34069 + facet, size, size, pixels[facet]);
        } else {
            for (int facet = 0; facet < 6; facet++)
                OpenGL.glTexImage2Di(34069 + facet, 0,
                        GlFormats.internalFormat(format, dataType), size, size, 0,
                        GlFormats.pixelFormat(format), glContext.pixelType, pixels[facet], 0);
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void addObserver(Node e) {
        super.addLock(e);
    }

    @Override
    public void start() {
        super.stop();
    }

    @Override
    public void pause() {
        super.resume();
    }

    @Override
    public void replaceLock(Node e) {
        super.addLock(e);
    }

}
