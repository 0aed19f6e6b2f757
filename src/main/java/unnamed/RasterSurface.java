package unnamed;

/**
 * A texture or surface that can be sampled and updated in place.
 */
public interface RasterSurface extends LockHandler {

    boolean isSmoothed();

    int getWidth();

    float mapX(float x);

    float mapY(float y);

    boolean isClipped();

    /**
     * Flags are per axis. TerrainChunk2 turns both off for its shade textures.
     */
    void setWrap(boolean x, boolean y);

    int getHeight();

    /**
     * Writes a w by h block of single-byte pixels, where stride is the source row length.
     * TerrainChunk2 passes channel 0 and stride 128.
     */
    void blitAlpha(int x, int y, int w, int h, byte[] pixels, PixelFormat format, int channel, int stride);

    void blitPixels(int x, int y, int w, int h, int[] pixels, int offset);

    int getStride();

    float getOpacity();

    boolean isMirrored();

    int getLevel();

    float getRatio();

    void blitOpaque(int x, int y, int w, int h, byte[] pixels, PixelFormat format, int channel, int stride);

    void blitScaled(int x, int y, int w, int h, int[] pixels, int offset, int stride);

    float scaleY(float y);

    float scaleZ(float z);

    void blitTinted(int x, int y, int w, int h, int[] pixels, int offset);

    void setRepeat(boolean x, boolean y);

    float getFactor();

    void blitRotated(int x, int y, int w, int h, int[] pixels, int offset, int angle);

    void blitMasked(int x, int y, int w, int h, byte[] pixels, PixelFormat format, int channel, int stride);

    float getBias();

    float getGamma();

    float clampLow(float min);

    float getThreshold();

    float getSpread();

    float clampHigh(float max);

    void blitAdditive(int x, int y, int w, int h, int[] pixels, int offset);

    void setClamp(boolean left, boolean top);

    int getFormat();

    int getMipCount();

    int getPixelCount();

    int getSize();

    boolean isDirty();

    int getChannels();

    boolean isPremultiplied();

    /** The texture coordinate of the image's right edge (the share of the texture's width it fills). */
    default float getMaxU() {
        return getBias();
    }

    /** The texture coordinate of the image's bottom edge. */
    default float getMaxV() {
        return getSpread();
    }

    /**
     * The texture's filter. Only the one textures are made with (Node.DEFAULT) is kept, so setting
     * it leaves the texture as it is; another is refused.
     */
    default void setFilter(Node filter) {
        if (filter != Node.DEFAULT) {
            throw new IllegalArgumentException("filter");
        }
    }
}
