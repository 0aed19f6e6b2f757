/*
 * Builds one chunk's index buffer from the per-tile index arrays of a square of terrain tiles and
 * draws it with a lazily rebuilt shade texture. The constructor first counts the indices, then
 * copies them as unsigned 16-bit values into a scratch buffer and uploads it, keeping their
 * smallest and largest values. Each draw method acts only on a positive count: it rebuilds the
 * texture if needed, binds the index buffer and fills a BaseWidget with the texture, index range,
 * offset and count, then calls setProjection(false). renderSection, drawBase, drawOverlay and
 * drawShadow share that body.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Index buffer and shade texture for one terrain chunk. The texture is a 128 by 128 window of
 * heightSource.cells starting at (originX, originY).
 */
public class TerrainChunk2 {

    static final int chunkBits = 7;
    /**
     * Edge length of the shade window and texture; the hash and shade loops each visit 128 * 128 =
     * 16384 cells.
     */
    static final int tileSize = 128;

    final ShadowDecal heightSource;
    final EffectHost context;

    MediaController buffer;
    final int vertexCount;
    RasterSurface texture;

    byte[] shadeBuffer;
    int[] colorBuffer;

    /**
     * Starts true so the first draw builds the texture; rebuildTexture clears it.
     */
    boolean dirty = true;
    int lastHash = -1;

    final int originX;
    final int originY;
    int minHeight;
    int maxHeight;

    TerrainChunk2(EffectHost context, ShadowDecal source, TerrainChunk terrain, int chunkX, int chunkZ,
                  int lod, int originX, int originY) {
        this.context = context;
        this.heightSource = source;
        this.originX = originX;
        this.originY = originY;

        // A chunk spans 2^lod tiles per side, starting at tile (chunkX << lod, chunkZ << lod); lod
        // 3 gives 8 by 8 tiles from column chunkX * 8.
        int tilesPerChunk = 1 << lod;
        int totalVerts = 0;

        int startCol = chunkX << lod;
        int startRow = chunkZ << lod;

        // This first pass only totals index counts so the buffer can be sized before anything is
        // copied; null tiles add nothing.
        for (int row = 0; row < tilesPerChunk; row++) {
            int idx = (startRow + row) * (1874010585 * terrain.width) + startCol;
            for (int col = 0; col < tilesPerChunk; col++) {
                short[] verts = terrain.tileIndices[idx++];
                if (verts != null) {
                    totalVerts += verts.length;
                }
            }
        }

        if (totalVerts > 0) {
            // The extremes start at the opposite limits so that the first index read sets both.
            maxHeight = Integer.MIN_VALUE;
            minHeight = Integer.MAX_VALUE;

            buffer = context.createIndexBuffer(false);
            buffer.resizeStorage(totalVerts);

            // The host's shared scratch buffer is cleared and reused; its position after the copy
            // is the byte count uploaded, two bytes per index.
            ByteBuffer uploadBuf = context.scratchBuffer;
            uploadBuf.clear();

            for (int row = 0; row < tilesPerChunk; row++) {
                int idx = (startRow + row) * (1874010585 * terrain.width) + startCol;
                for (int col = 0; col < tilesPerChunk; col++) {
                    short[] verts = terrain.tileIndices[idx++];
                    if (verts != null) {
                        for (int i = 0; i < verts.length; i++) {
                            // Masking reads each short as unsigned, so an index of 40000 stored as
                            // a negative short still compares and stores as 40000.
                            int h = verts[i] & 0xFFFF;

                            if (h < minHeight) minHeight = h;
                            if (h > maxHeight) maxHeight = h;

                            uploadBuf.putShort((short) h);
                        }
                    }
                }
            }

            buffer.upload(0, uploadBuf.position(), context.uploadFlags);
            // Counts whole groups of three indices: 300 indices give 100.
            vertexCount = totalVerts / 3;

        } else {
            // With no indices the buffer stays null, and render then passes a count of 0, so
            // nothing is drawn.
            vertexCount = 0;
            texture = null;
        }
    }

    void render(BaseWidget request) {
        renderSection(request, buffer, 0, vertexCount);
    }

    void renderSection(BaseWidget request, MediaController buf, int bufOffset, int count) {
        if (count > 0) {
            rebuildTexture();
            context.bindIndexBuffer(buf);
            request.target = texture;
            request.targetIndex = minHeight;
            // The index span is inclusive: a min of 10 and a max of 25 give 16.
            request.presetIndex = (maxHeight - minHeight) + 1;
            request.frameCount = bufOffset;
            request.frameIndex = count;
            request.setProjection(false);
        }
    }

    void rebuildTexture() {
        if (!dirty) return;
        // Work happens only while dirty is true; it is cleared before the rebuild, so later calls
        // return at once until dirty is set again.
        dirty = false;

        byte[] src = heightSource.cells;

        int hash = 0;
        int stride = heightSource.stride;

        int idx = originX + originY * heightSource.stride;

        // Hash the occupied cells of the region so the texture is only rebuilt when it changes
        for (int z = -tileSize; z < 0; z++) {
            // Each row multiplies the hash by 255 (shift by 8 minus itself) and then adds that
            // row's count of non-zero cells; both loops count up from -128 to 0, giving 128 steps
            // each.
            hash = (hash << 8) - hash;

            for (int x = -tileSize; x < 0; x++) {
                if (src[idx++] != 0) {
                    hash++;
                }
            }
            // Moves from the end of this window row to the start of the next row in cells.
            idx += stride - tileSize;
        }

        // An unchanged hash keeps the existing texture, but a missing texture always forces a
        // build.
        if (texture != null && lastHash == hash) {
            dirty = false;
            return;
        }

        lastHash = hash;

        int writeIdx = 0;
        int readIdx = originX + originY * stride;

        // A single-byte texture is used when the host supports MODE_6_1 with SIZE_2_1; otherwise
        // an int texture carries the same value in its top byte.
        if (context.isTextureFormatSupported(PixelFormat.MODE_6_1, BufferKind.SIZE_2_1)) {

            if (shadeBuffer == null) {
                shadeBuffer = new byte[tileSize * tileSize];
            }

            byte[] out = shadeBuffer;

            for (int z = -tileSize; z < 0; z++) {
                for (int x = -tileSize; x < 0; x++) {

                    // Occupied cells get 0x44. Empty cells get 17 for each occupied neighbour
                    // among left, right, above and below, so 2 neighbours give 34 and 4 give 68,
                    // the same value as 0x44.
                    if (src[readIdx] != 0) {
                        out[writeIdx++] = 0x44;
                    } else {
                        int neighbors = 0;

                        // These reads step one cell outside the window on every side, so cells
                        // must hold a border around it. With originX and originY at 0 and an empty
                        // first cell, the first left read is index -1 and throws
                        // ArrayIndexOutOfBoundsException.
                        if (src[readIdx - 1] != 0) neighbors++;
                        if (src[readIdx + 1] != 0) neighbors++;
                        if (src[readIdx - stride] != 0) neighbors++;
                        if (src[readIdx + stride] != 0) neighbors++;

                        out[writeIdx++] = (byte) (17 * neighbors);
                    }

                    readIdx++;
                }
                readIdx += heightSource.stride - tileSize;
            }

            // The first rebuild creates the texture from shadeBuffer with wrapping off; later
            // rebuilds overwrite it in place from the same reused buffer.
            if (texture == null) {
                texture = context.createTexture2d(PixelFormat.MODE_6_1,
                        tileSize, tileSize, false, shadeBuffer);
                texture.setWrap(false, false);
            } else {
                texture.blitAlpha(0, 0, tileSize, tileSize, shadeBuffer,
                        PixelFormat.MODE_6_1,
                        0, tileSize);
            }

        } else {

            if (colorBuffer == null) {
                colorBuffer = new int[tileSize * tileSize];
            }

            int[] out = colorBuffer;

            for (int z = -tileSize; z < 0; z++) {
                for (int x = -tileSize; x < 0; x++) {

                    if (src[readIdx] != 0) {
                        out[writeIdx++] = 0x44000000;
                    } else {
                        int neighbors = 0;

                        if (src[readIdx - 1] != 0) neighbors++;
                        if (src[readIdx + 1] != 0) neighbors++;
                        if (src[readIdx - stride] != 0) neighbors++;
                        if (src[readIdx + stride] != 0) neighbors++;

                        // The same shade value goes into bits 24 to 31, so 2 neighbours give 34 <<
                        // 24.
                        out[writeIdx++] = (17 * neighbors) << 24;
                    }

                    readIdx++;
                }
                readIdx += heightSource.stride - tileSize;
            }

            if (texture == null) {
                texture = context.createIntTexture(tileSize, tileSize, false, colorBuffer);
                texture.setWrap(false, false);
            } else {
                texture.blitRotated(
                        0, 0,
                        tileSize,
                        tileSize,
                        colorBuffer,
                        0,
                        tileSize
                );
            }
        }
    }

    void drawBase(BaseWidget request, MediaController buf, int bufOffset, int count) {
        if (count > 0) {
            rebuildTexture();
            context.bindIndexBuffer(buf);
            request.target = texture;
            request.targetIndex = minHeight;
            request.presetIndex = (maxHeight - minHeight) + 1;
            request.frameCount = bufOffset;
            request.frameIndex = count;
            request.setProjection(false);
        }
    }

    void drawOverlay(BaseWidget request, MediaController buf, int bufOffset, int count) {
        if (count > 0) {
            rebuildTexture();
            context.bindIndexBuffer(buf);
            request.target = texture;
            request.targetIndex = minHeight;
            request.presetIndex = (maxHeight - minHeight) + 1;
            request.frameCount = bufOffset;
            request.frameIndex = count;
            request.setProjection(false);
        }
    }

    void drawShadow(BaseWidget request, MediaController buf, int bufOffset, int count) {
        if (count > 0) {
            rebuildTexture();
            context.bindIndexBuffer(buf);
            request.target = texture;
            request.targetIndex = minHeight;
            request.presetIndex = (maxHeight - minHeight) + 1;
            request.frameCount = bufOffset;
            request.frameIndex = count;
            request.setProjection(false);
        }
    }
}
