/*
 * Builds a lit triangle mesh for the terrain tiles around one light and draws it on request. The
 * constructor first computes a surface normal at each tile corner inside the light's box. It then
 * makes two identical passes over the tiles: the first counts indices so the streams can be sized,
 * and the second emits each vertex through emitLitVertex, which shares edge vertices via nodeCache
 * and colours each vertex by the light's distance falloff and angle. The filled streams are
 * uploaded as an index buffer and an interleaved vertex buffer, and all scratch data is then set
 * to null, so the emit and index-writing methods are usable only during construction. The render
 * methods draw the whole mesh once when any tile in its box is marked visible.
 */
package unnamed;

public class TerrainMesh extends LinkedNode2 {

    /**
     * Renderer used to create the buffers and to draw; its clearPending flag also picks the byte
     * order of everything written to the streams.
     */
    final GlRenderer ctx;
    /**
     * Index buffer built from indexStream; null when no indices were produced, which is the render
     * methods' early-out test.
     */
    final BlockStream meshHandle;
    /**
     * Interleaved vertex buffer at 16 bytes per vertex: three position floats followed by four
     * colour bytes.
     */
    final VertexBuffer bufferHandle;
    final VertexAttrib positionBuffer;
    final VertexAttrib colorBuffer;
    final ModelData2 map;
    final LocModel light;
    /**
     * Scratch streams filled by the second constructor pass and dropped once uploaded.
     */
    ByteStream indexStream;
    FloatByteWriter vertexStream;
    /**
     * Counts indices, three per triangle, rather than triangles; it sizes the streams and is the
     * element count passed to drawElements.
     */
    int triangleCount;
    /**
     * Inclusive tile bounds of the patch, derived from the light's origin and reach.
     */
    int minX;
    int maxX;
    int minY;
    int maxY;
    /**
     * Corner normal grids indexed [column][row] relative to minX and minY, one larger than the
     * tile count on each axis so every tile has four corners; used only during construction.
     */
    float[][] normalsX;
    float[][] normalsY;
    float[][] normalsZ;
    /**
     * Maps a packed world position to the index already given to it, so a shared edge vertex is
     * written once.
     */
    NodeTable nodeCache;
    /**
     * Next free vertex index, equal to the number of distinct vertices written so far.
     */
    int nodeCounter;

    TerrainMesh(GlRenderer renderer, ModelData2 map, LocModel light, int[] levels) {
        this.ctx = renderer;
        this.light = light;
        this.map = map;
        // Reach of the light in world units, reduced by half a tile. Each bound is the light
        // origin plus or minus this reach, turned into tile units by the right shift. Subtraction
        // binds tighter than the shift, so the whole sum is shifted, and a negative sum shifts to
        // a negative tile index that the later loops skip.
        int radius = this.light.getWidthAt(-543004542) - (map.tileSize * 577367963 >> 1);
        this.minX = this.light.getOriginXAt(1700729082) - radius >> map.tileShift * 950021841;
        this.maxX = this.light.getOriginXAt(4445005) + radius >> map.tileShift * 950021841;
        this.minY = this.light.getDepth((byte) 28) - radius >> map.tileShift * 950021841;
        this.maxY = this.light.getDepth((byte) 30) + radius >> map.tileShift * 950021841;
        // Tiles across and down the box, counting both ends; for example, minX 10 and maxX 13 give
        // 4.
        int columns = this.maxX - this.minX + 1;
        int rows = this.maxY - this.minY + 1;
        this.normalsX = new float[columns + 1][rows + 1];
        this.normalsY = new float[columns + 1][rows + 1];
        this.normalsZ = new float[columns + 1][rows + 1];

        // Per-corner normals from the height differences of the neighbouring tiles
        for (int row = 0; row <= rows; ++row) {
            int tileY = row + this.minY;
            // Only interior corners get a normal, because the central differences need a neighbour
            // on each side. Corners on the map border or off the map keep the arrays' default zero
            // vector, which gives zero intensity at those corners.
            if (tileY > 0 && tileY < this.map.sizeY * 1889947239 - 1) {
                for (int column = 0; column <= columns; ++column) {
                    int tileX = column + this.minX;
                    if (tileX > 0 && tileX < this.map.sizeX * 1874010585 - 1) {
                        int slopeX = map.getTileHeight(tileX + 1, tileY, (byte) -10) - map.getTileHeight(tileX - 1, tileY, (byte) -70);
                        int slopeY = map.getTileHeight(tileX, tileY + 1, (byte) -20) - map.getTileHeight(tileX, tileY - 1, (byte) -20);
                        // The normal is (slopeX, -256, slopeY) normalised, where 65536 is 256
                        // squared. Flat ground gives (0, -1, 0). With slopeX 256 and slopeY 0,
                        // invLength is 1/362, giving a normal of about (0.707, -0.707, 0).
                        float invLength = (float) (1.0D / Math.sqrt((double) (slopeX * slopeX + 65536 + slopeY * slopeY)));
                        this.normalsX[column][row] = slopeX * invLength;
                        this.normalsY[column][row] = -256.0F * invLength;
                        this.normalsZ[column][row] = slopeY * invLength;
                    }
                }
            }
        }

        // This first pass only counts, so the streams can be allocated once at full size. levels
        // holds one entry per tile of the box in row-major order, so levelIndex must advance for
        // every tile, including off-map ones, to stay aligned with the second pass.
        int levelIndex = 0;

        for (int tileY = this.minY; tileY <= this.maxY; ++tileY) {
            if (tileY >= 0 && tileY < map.sizeY * 1889947239) {
                for (int tileX = this.minX; tileX <= this.maxX; ++tileX) {
                    if (tileX >= 0 && tileX < map.sizeX * 1874010585) {
                        // Level 0 skips the tile, level 1 uses the tile's own face list, and any
                        // other nonzero level counts one triangle.
                        int level = levels[levelIndex];
                        int[] faces = map.tileFaces[tileX][tileY];
                        if (faces != null && level != 0) {
                            if (level == 1) {
                                for (int face = 0; face < faces.length; face += 3) {
                                    // A face triple with any -1 entry is not counted; the second
                                    // pass repeats the same test, so the count matches what is
                                    // emitted.
                                    if (faces[face] != -1 && faces[face + 1] != -1 && faces[face + 2] != -1) {
                                        this.triangleCount += 3;
                                    }
                                }
                            } else {
                                this.triangleCount += 3;
                            }
                        }
                    }
                    ++levelIndex;
                }
            } else {
                // A row off the map still uses up its width of levels entries.
                levelIndex += this.maxX - this.minX + 1;
            }
        }

        if (this.triangleCount > 0) {
            // Each index takes two bytes. Every emit call writes exactly one index and at most one
            // 16-byte vertex, so these sizes cover the worst case, in which no vertex is shared.
            this.indexStream = new ByteStream(this.triangleCount * 2);
            this.vertexStream = new FloatByteWriter(this.triangleCount * 16);
            this.nodeCache = new NodeTable(MathUtil.nextPowerOfTwo(this.triangleCount, -1514884475));
            int row = 0;
            levelIndex = 0;

            // The second pass repeats the first pass's traversal. row and column advance on every
            // step of tileY and tileX, off-map ones included, so they equal tileY - minY and tileX
            // - minX and match the normal grids.
            for (int tileY = this.minY; tileY <= this.maxY; ++row) {
                if (tileY >= 0 && tileY < map.sizeY * 1889947239) {
                    int column = 0;

                    for (int tileX = this.minX; tileX <= this.maxX; ++column) {
                        if (tileX >= 0 && tileX < map.sizeX * 1874010585) {
                            int level = levels[levelIndex];
                            int[] faces = map.tileFaces[tileX][tileY];
                            if (faces != null && level != 0) {
                                if (level == 1) {
                                    // Per-slot vertex offsets within the tile; vertexX[i] and
                                    // vertexY[i] belong to faces[i].
                                    int[] vertexX = map.tileVertexX[tileX][tileY];
                                    int[] vertexY = map.tileVertexY[tileX][tileY];

                                    // The index advances by three per face in both branches: two
                                    // explicit increments plus the loop's own, or a skip of two
                                    // plus the loop's own.
                                    for (int vertex = 0; vertex < faces.length; ++vertex) {
                                        if (faces[vertex] != -1 && faces[vertex + 1] != -1 && faces[vertex + 2] != -1) {
                                            this.emitLitVertex(column, row, tileX, tileY, vertexX[vertex], vertexY[vertex]);
                                            ++vertex;
                                            this.emitLitVertex(column, row, tileX, tileY, vertexX[vertex], vertexY[vertex]);
                                            ++vertex;
                                            this.emitLitVertex(column, row, tileX, tileY, vertexX[vertex], vertexY[vertex]);
                                        } else {
                                            vertex += 2;
                                        }
                                    }
                                } else if (level == 3) {
                                    // Levels 2 to 5 each emit one half of the tile cut along a
                                    // diagonal, naming three of its four corners. Level 3 leaves
                                    // out (full, full), level 2 leaves out (0, full), level 5
                                    // leaves out (0, 0) and level 4 leaves out (full, 0), where
                                    // full is the whole tile width.
                                    this.emitLitVertex(column, row, tileX, tileY, 0, 0);
                                    this.emitLitVertex(column, row, tileX, tileY, map.tileSize * 577367963, 0);
                                    this.emitLitVertex(column, row, tileX, tileY, 0, map.tileSize * 577367963);
                                } else if (level == 2) {
                                    this.emitLitVertex(column, row, tileX, tileY, map.tileSize * 577367963, 0);
                                    this.emitLitVertex(column, row, tileX, tileY, map.tileSize * 577367963, map.tileSize * 577367963);
                                    this.emitLitVertex(column, row, tileX, tileY, 0, 0);
                                } else if (level == 5) {
                                    this.emitLitVertex(column, row, tileX, tileY, map.tileSize * 577367963, map.tileSize * 577367963);
                                    this.emitLitVertex(column, row, tileX, tileY, 0, map.tileSize * 577367963);
                                    this.emitLitVertex(column, row, tileX, tileY, map.tileSize * 577367963, 0);
                                } else if (level == 4) {
                                    this.emitLitVertex(column, row, tileX, tileY, 0, map.tileSize * 577367963);
                                    this.emitLitVertex(column, row, tileX, tileY, 0, 0);
                                    this.emitLitVertex(column, row, tileX, tileY, map.tileSize * 577367963, map.tileSize * 577367963);
                                }
                            }
                        }

                        ++levelIndex;
                        ++tileX;
                    }
                } else {
                    levelIndex += this.maxX - this.minX + 1;
                }

                ++tileY;
            }

            // Upload the streams. The stride of 16 matches the layout written per vertex:
            // positions are three components at offset 0, and colours are four components at
            // offset 12.
            this.meshHandle = this.ctx.createImageBuffer(5123, this.indexStream.data, this.indexStream.position * 1507541229, false);
            this.bufferHandle = this.ctx.createVertexBuffer(16, this.vertexStream.data, this.vertexStream.position * 1507541229, false);
            this.positionBuffer = new VertexAttrib(this.bufferHandle, 5126, 3, 0);
            this.colorBuffer = new VertexAttrib(this.bufferHandle, 5121, 4, 12);
        } else {
            // No geometry: every handle stays null and the render methods draw nothing.
            this.meshHandle = null;
            this.bufferHandle = null;
            this.positionBuffer = null;
            this.colorBuffer = null;
        }

        // Drop the construction-only data; only the GPU handles, bounds and triangleCount remain,
        // and the streams and cache that the emit methods rely on are now null.
        this.vertexStream = null;
        this.indexStream = null;
        this.nodeCache = null;
        this.normalsZ = null;
        this.normalsY = null;
        this.normalsX = null;
    }

    /**
     * Writes one 16-bit index, big-endian when the renderer's clearPending flag is set and
     * little-endian otherwise; vertex positions follow the same choice, so both buffers agree.
     */
    void writeIndex(short index) {
        if (this.ctx.clearPending) {
            this.indexStream.writeShort(index, -290986416);
        } else {
            this.indexStream.writeShortLE(index, -16413845);
        }

    }

    /**
     * Appends one vertex at an offset inside tile (tileX, tileY), or reuses a matching earlier
     * one, and then writes its index. column and row locate the tile in the normal grids, and the
     * offsets run from 0 to the full tile width.
     */
    void emitLitVertex(int column, int row, int tileX, int tileY, int offsetX, int offsetY) {
        long key = -1L;
        int worldX = offsetX + (tileX << this.map.tileShift * 950021841);
        int worldZ = offsetY + (tileY << this.map.tileShift * 950021841);
        int height = this.map.getHeight(worldX, worldZ, (byte) 51);
        short index;
        // Vertices on tile edges are shared; reuse the index already emitted for the same position
        if ((offsetX & 127) == 0 || (offsetY & 127) == 0) {
            // Only positions where either offset is a multiple of 128 are looked up and stored.
            // The key packs the low 16 bits of worldZ above those of worldX; for example, worldX
            // 256 and worldZ 384 give 384 << 16 | 256 = 25166080.
            key = ((long) worldZ & 65535L) << 16 | (long) worldX & 65535L;
            ClickMarker marker = (ClickMarker) this.nodeCache.get(key);
            if (marker != null) {
                // A hit writes only the index and no vertex bytes, which keeps nodeCounter equal
                // to the number of vertices in the stream.
                this.writeIndex(marker.code);
                return;
            }
        }

        // A new vertex takes the next index. Positions that fail the multiple-of-128 test are not
        // cached, so they are written again on every call.
        index = (short) this.nodeCounter++;
        if (key != -1L) {
            this.nodeCache.put(new ClickMarker(index), key);
        }

        float normalX;
        float normalY;
        float normalZ;
        // Exact tile corners read their stored normal directly; any other point blends the four
        // corner normals.
        if (offsetX == 0 && offsetY == 0) {
            normalX = this.normalsX[column][row];
            normalY = this.normalsY[column][row];
            normalZ = this.normalsZ[column][row];
        } else if (offsetX == this.map.tileSize * 577367963 && offsetY == 0) {
            normalX = this.normalsX[column + 1][row];
            normalY = this.normalsY[column + 1][row];
            normalZ = this.normalsZ[column + 1][row];
        } else if (offsetX == this.map.tileSize * 577367963 && offsetY == this.map.tileSize * 577367963) {
            normalX = this.normalsX[column + 1][row + 1];
            normalY = this.normalsY[column + 1][row + 1];
            normalZ = this.normalsZ[column + 1][row + 1];
        } else if (offsetX == 0 && offsetY == this.map.tileSize * 577367963) {
            normalX = this.normalsX[column][row + 1];
            normalY = this.normalsY[column][row + 1];
            normalZ = this.normalsZ[column][row + 1];
        } else {
            // fracY blends down the left and right columns of corners, then fracX blends across
            // them. At offset (half, half) each corner weighs a quarter. The result is not
            // renormalised.
            float fracX = (float) offsetX / (float) (this.map.tileSize * 577367963);
            float fracY = (float) offsetY / (float) (this.map.tileSize * 577367963);
            float x00 = this.normalsX[column][row];
            float y00 = this.normalsY[column][row];
            float z00 = this.normalsZ[column][row];
            float x10 = this.normalsX[column + 1][row];
            float y10 = this.normalsY[column + 1][row];
            float z10 = this.normalsZ[column + 1][row];
            float leftX = x00 + (this.normalsX[column][row + 1] - x00) * fracY;
            float leftY = y00 + (this.normalsY[column][row + 1] - y00) * fracY;
            float leftZ = z00 + (this.normalsZ[column][row + 1] - z00) * fracY;
            float rightX = x10 + (this.normalsX[column + 1][row + 1] - x10) * fracY;
            float rightY = y10 + (this.normalsY[column + 1][row + 1] - y10) * fracY;
            float rightZ = z10 + (this.normalsZ[column + 1][row + 1] - z10) * fracY;
            normalX = leftX + (rightX - leftX) * fracX;
            normalY = leftY + (rightY - leftY) * fracX;
            normalZ = leftZ + (rightZ - leftZ) * fracX;
        }

        // Vector from this vertex to the light origin, normalised into the dir components below.
        float dx = this.light.getOriginXAt(1220472089) - worldX;
        float dy = this.light.getOriginYAt(-1400227821) - height;
        float dz = this.light.getDepth((byte) 35) - worldZ;
        float distance = (float) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
        float invDistance = 1.0F / distance;
        float dirX = dx * invDistance;
        float dirY = dy * invDistance;
        float dirZ = dz * invDistance;
        // Attenuation falls off quadratically and reaches zero at the light's width. At half the
        // width it is 1 - 0.25 = 0.75; at or beyond the full width it is clamped to 0.
        float falloff = distance / (float) this.light.getWidthAt(1679563285);
        float attenuation = 1.0F - falloff * falloff;
        if (attenuation < 0.0F) {
            attenuation = 0.0F;
        }

        // Cosine between the normal and the light direction; surfaces facing away are clamped to
        // 0.
        float intensity = dirX * normalX + dirY * normalY + dirZ * normalZ;
        if (intensity < 0.0F) {
            intensity = 0.0F;
        }

        // The result is doubled and capped at 1. For example, a cosine of 0.8 with attenuation
        // 0.75 gives 1.2, which saturates to full brightness.
        intensity = intensity * attenuation * 2.0F;
        if (intensity > 1.0F) {
            intensity = 1.0F;
        }

        // The light colour is read as packed red, green and blue bytes from the high to the low
        // end, and each channel is scaled by the intensity.
        int color = this.light.getHeightAt((byte) 89);
        int red = (int) (intensity * (float) (color >> 16 & 255));
        if (red > 255) {
            red = 255;
        }

        int green = (int) (intensity * (float) (color >> 8 & 255));
        if (green > 255) {
            green = 255;
        }

        int blue = (int) (intensity * (float) (color & 255));
        if (blue > 255) {
            blue = 255;
        }

        // The position goes out as three floats in the same byte order that writeIndex uses for
        // indices.
        if (this.ctx.clearPending) {
            this.vertexStream.writeFloatBEAlt(worldX);
            this.vertexStream.writeFloatBEAlt(height);
            this.vertexStream.writeFloatBEAlt(worldZ);
        } else {
            this.vertexStream.writeFloatLE(worldX);
            this.vertexStream.writeFloatLE(height);
            this.vertexStream.writeFloatLE(worldZ);
        }

        this.vertexStream.writeByte(red, -1953650712);
        this.vertexStream.writeByte(green, -1966321184);
        this.vertexStream.writeByte(blue, -1851231940);
        // Alpha is fixed at 255. The index is written only after the full 16 vertex bytes.
        this.vertexStream.writeByte(255, -2037571423);
        this.writeIndex(index);
    }


    /**
     * Draws the whole mesh at most once. The four bound checks reject a mesh whose box misses the
     * square centerX ± radius by centerY ± radius. After that, the first tile strictly within
     * radius of the centre whose visible[dx + radius][dy + radius] flag is set triggers the draw,
     * so visible needs at least 2 * radius entries per side.
     */
    void renderShadowMask(int centerX, int centerY, int radius, boolean[][] visible) {
        if (this.meshHandle != null) {
            if (this.minX <= centerX + radius) {
                if (this.maxX >= centerX - radius) {
                    if (this.minY <= centerY + radius) {
                        if (this.maxY >= centerY - radius) {
                            for (int tileY = this.minY; tileY <= this.maxY; ++tileY) {
                                for (int tileX = this.minX; tileX <= this.maxX; ++tileX) {
                                    int dx = tileX - centerX;
                                    int dy = tileY - centerY;
                                    if (dx > -radius && dx < radius && dy > -radius && dy < radius && visible[dx + radius][dy + radius]) {
                                        // The top byte of the colour carries 255 times the light's
                                        // scale; for example, scale 0.5 gives 127 << 24. Positions
                                        // and colours are then bound, and all triangleCount
                                        // indices are drawn from offset 0.
                                        this.ctx.setTexEnvColor((int) (255.0F * this.light.getScale((byte) 8)) << 24);
                                        this.ctx.setVertexArrays(this.positionBuffer, null, this.colorBuffer, null);
                                        this.ctx.drawElements(this.meshHandle, 4, 0, this.triangleCount);
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Same byte-order choice as writeIndex.
     */
    void writeIndexPrimary(short index) {
        if (this.ctx.clearPending) {
            this.indexStream.writeShort(index, 719966541);
        } else {
            this.indexStream.writeShortLE(index, -16413845);
        }

    }

    void writeIndexSecondary(short index) {
        if (this.ctx.clearPending) {
            this.indexStream.writeShort(index, -199445498);
        } else {
            this.indexStream.writeShortLE(index, -16413845);
        }

    }

    void writeIndexTertiary(short index) {
        if (this.ctx.clearPending) {
            this.indexStream.writeShort(index, 172729951);
        } else {
            this.indexStream.writeShortLE(index, -16413845);
        }

    }

    /**
     * Follows the same steps as emitLitVertex for caching, lighting and output; both cache hits
     * and new indices are written through writeIndex.
     */
    void emitLitVertexAlt(int column, int row, int tileX, int tileY, int offsetX, int offsetY) {
        long key = -1L;
        int worldX = offsetX + (tileX << this.map.tileShift * 950021841);
        int worldZ = offsetY + (tileY << this.map.tileShift * 950021841);
        int height = this.map.getHeight(worldX, worldZ, (byte) 37);
        short index;
        // Vertices on tile edges are shared; reuse the index already emitted for the same position
        if ((offsetX & 127) == 0 || (offsetY & 127) == 0) {
            key = ((long) worldZ & 65535L) << 16 | (long) worldX & 65535L;
            ClickMarker marker = (ClickMarker) this.nodeCache.get(key);
            if (marker != null) {
                this.writeIndex(marker.code);
                return;
            }
        }

        index = (short) this.nodeCounter++;
        if (key != -1L) {
            this.nodeCache.put(new ClickMarker(index), key);
        }

        float normalX;
        float normalY;
        float normalZ;
        if (offsetX == 0 && offsetY == 0) {
            normalX = this.normalsX[column][row];
            normalY = this.normalsY[column][row];
            normalZ = this.normalsZ[column][row];
        } else if (offsetX == this.map.tileSize * 577367963 && offsetY == 0) {
            normalX = this.normalsX[column + 1][row];
            normalY = this.normalsY[column + 1][row];
            normalZ = this.normalsZ[column + 1][row];
        } else if (offsetX == this.map.tileSize * 577367963 && offsetY == this.map.tileSize * 577367963) {
            normalX = this.normalsX[column + 1][row + 1];
            normalY = this.normalsY[column + 1][row + 1];
            normalZ = this.normalsZ[column + 1][row + 1];
        } else if (offsetX == 0 && offsetY == this.map.tileSize * 577367963) {
            normalX = this.normalsX[column][row + 1];
            normalY = this.normalsY[column][row + 1];
            normalZ = this.normalsZ[column][row + 1];
        } else {
            float fracX = (float) offsetX / (float) (this.map.tileSize * 577367963);
            float fracY = (float) offsetY / (float) (this.map.tileSize * 577367963);
            float x00 = this.normalsX[column][row];
            float y00 = this.normalsY[column][row];
            float z00 = this.normalsZ[column][row];
            float x10 = this.normalsX[column + 1][row];
            float y10 = this.normalsY[column + 1][row];
            float z10 = this.normalsZ[column + 1][row];
            float leftX = x00 + (this.normalsX[column][row + 1] - x00) * fracX;
            float leftY = y00 + (this.normalsY[column][row + 1] - y00) * fracX;
            float leftZ = z00 + (this.normalsZ[column][row + 1] - z00) * fracX;
            float rightX = x10 + (this.normalsX[column + 1][row + 1] - x10) * fracX;
            float rightY = y10 + (this.normalsY[column + 1][row + 1] - y10) * fracX;
            float rightZ = z10 + (this.normalsZ[column + 1][row + 1] - z10) * fracX;
            normalX = leftX + (rightX - leftX) * fracY;
            normalY = leftY + (rightY - leftY) * fracY;
            normalZ = leftZ + (rightZ - leftZ) * fracY;
        }

        // Same light vector, falloff and clamping as in emitLitVertex.
        float dx = this.light.getOriginXAt(-755694147) - worldX;
        float dy = this.light.getOriginYAt(-1537335911) - height;
        float dz = this.light.getDepth((byte) 48) - worldZ;
        float distance = (float) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
        float invDistance = 1.0F / distance;
        float dirX = dx * invDistance;
        float dirY = dy * invDistance;
        float dirZ = dz * invDistance;
        float falloff = distance / (float) this.light.getWidthAt(-812658468);
        float attenuation = 1.0F - falloff * falloff;
        if (attenuation < 0.0F) {
            attenuation = 0.0F;
        }

        float intensity = dirX * normalX + dirY * normalY + dirZ * normalZ;
        if (intensity < 0.0F) {
            intensity = 0.0F;
        }

        intensity = intensity * attenuation * 2.0F;
        if (intensity > 1.0F) {
            intensity = 1.0F;
        }

        int color = this.light.getHeightAt((byte) 67);
        int red = (int) (intensity * (float) (color >> 16 & 255));
        if (red > 255) {
            red = 255;
        }

        int green = (int) (intensity * (float) (color >> 8 & 255));
        if (green > 255) {
            green = 255;
        }

        int blue = (int) (intensity * (float) (color & 255));
        if (blue > 255) {
            blue = 255;
        }

        if (this.ctx.clearPending) {
            this.vertexStream.writeFloatBEAlt(worldX);
            this.vertexStream.writeFloatBEAlt(height);
            this.vertexStream.writeFloatBEAlt(worldZ);
        } else {
            this.vertexStream.writeFloatLE(worldX);
            this.vertexStream.writeFloatLE(height);
            this.vertexStream.writeFloatLE(worldZ);
        }

        this.vertexStream.writeByte(red, -1728468191);
        this.vertexStream.writeByte(green, -1650901691);
        this.vertexStream.writeByte(blue, -1832617316);
        this.vertexStream.writeByte(255, -1811862291);
        this.writeIndex(index);
    }


    /**
     * Same bound test and single full-mesh draw as renderShadowMask.
     */
    void renderShadowOverlay(int centerX, int centerY, int radius, boolean[][] visible) {
        if (this.meshHandle != null) {
            if (this.minX <= centerX + radius) {
                if (this.maxX >= centerX - radius) {
                    if (this.minY <= centerY + radius) {
                        if (this.maxY >= centerY - radius) {
                            for (int tileY = this.minY; tileY <= this.maxY; ++tileY) {
                                for (int tileX = this.minX; tileX <= this.maxX; ++tileX) {
                                    int dx = tileX - centerX;
                                    int dy = tileY - centerY;
                                    if (dx > -radius && dx < radius && dy > -radius && dy < radius && visible[dx + radius][dy + radius]) {
                                        this.ctx.setTexEnvColor((int) (255.0F * this.light.getScale((byte) 8)) << 24);
                                        this.ctx.setVertexArrays(this.positionBuffer, null, this.colorBuffer, null);
                                        this.ctx.drawElements(this.meshHandle, 4, 0, this.triangleCount);
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Same bound test and single full-mesh draw as renderShadowMask, including the alpha taken
     * from the light's scale.
     */
    void renderShadowBlend(int centerX, int centerY, int radius, boolean[][] visible) {
        if (this.meshHandle != null) {
            if (this.minX <= centerX + radius) {
                if (this.maxX >= centerX - radius) {
                    if (this.minY <= centerY + radius) {
                        if (this.maxY >= centerY - radius) {
                            for (int tileY = this.minY; tileY <= this.maxY; ++tileY) {
                                for (int tileX = this.minX; tileX <= this.maxX; ++tileX) {
                                    int dx = tileX - centerX;
                                    int dy = tileY - centerY;
                                    if (dx > -radius && dx < radius && dy > -radius && dy < radius && visible[dx + radius][dy + radius]) {
                                        this.ctx.setTexEnvColor((int) (255.0F * this.light.getScale((byte) 8)) << 24);
                                        this.ctx.setVertexArrays(this.positionBuffer, null, this.colorBuffer, null);
                                        this.ctx.drawElements(this.meshHandle, 4, 0, this.triangleCount);
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
