/*
 * Collects, for one spriteId over a TerrainChunk, a per-tile triangle selection and a block of
 * 4-byte color entries in native memory. The setMaskBit methods set bits in mask and count their
 * calls in dirtyCount. The writeVertices methods then walk chosen tile ids, append the selected
 * triangles' vertex indices to the shared context.scratchBuffer, and record their count and index
 * range. allocate reserves the color block, the blendPixel methods fill an entry's three color
 * bytes, the clearAlpha methods set its fourth byte, and release copies the block into a new
 * buffer from context and frees it, so color writes belong between allocate and release.
 */
package unnamed;

import java.nio.ByteBuffer;

public class SpriteBatch extends LinkedNode2 {
    /**
     * Smallest index emitted by the last writeVertices-style call; each such call resets it to
     * 32767, and maxIndex to -32768.
     */
    int minIndex = 0;
    final TerrainChunk layout;
    /**
     * Shared state taken from layout.renderer: native memory access, the material cache, the color
     * byte order and the scratch index buffer.
     */
    final EffectHost context;
    final int spriteId;
    final float scale;
    ClientOps renderer;
    /**
     * Base of the native color block set by allocate; entry i occupies bytes i*4 to i*4+3 from
     * here, and release frees it without resetting this field.
     */
    long address;
    /**
     * Number of indices written by the last writeVertices-style call, three per emitted triangle.
     */
    int vertexCount = 0;
    int maxIndex = 0;
    // one bit per triangle of each tile
    int[] mask;
    /**
     * Grows on every setMaskBit-style call, including one that sets a bit already set, so it can
     * exceed the number of set bits.
     */
    int dirtyCount = 0;
    /**
     * Buffer that release creates and fills with the color block; null until release runs.
     */
    InputHandler materialBuffer;

    /**
     * Sets the fourth byte of entry index to 0xFF (the byte -1), replacing the 0 that allocate
     * wrote, and leaves the color bytes untouched.
     */
    void clearAlphaAt(int index) {
        this.context.unsafe.putByte(this.address + (long) (index * 4 + 3), (byte) -1);
    }

    /**
     * The mask gets one int per tile of the chunk's width-by-height grid, all zero, so no triangle
     * is selected before a setMaskBit call.
     */
    SpriteBatch(TerrainChunk chunk, int spriteId, int alpha, ClientOps renderer) {
        this.layout = chunk;
        this.context = this.layout.renderer;
        this.spriteId = spriteId;
        this.scale = (float) alpha;
        this.renderer = renderer;
        this.mask = new int[this.layout.width * 1874010585 * (this.layout.height * 1889947239)];
    }

    /**
     * Same single-byte write as clearAlphaAt despite the parameter name.
     */
    void clearAlphaRow(int alpha) {
        this.context.unsafe.putByte(this.address + (long) (alpha * 4 + 3), (byte) -1);
    }

    /**
     * ORs 1 << bit into mask[x + y * width]; for width 64, x 3, y 2 and bit 5 that is mask[131] |=
     * 32.
     */
    void setMaskBit(int x, int y, int bit) {
        this.mask[x + y * (this.layout.width * 1874010585)] |= 1 << bit;
        ++this.dirtyCount;
    }

    /**
     * Computes one entry's color in up to three optional stages (a blend toward a gray from shade,
     * a boost from the material's rank, a brightness scale), then writes the entry's three color
     * bytes.
     */
    void blendPixel(int index, int color, int shade, float brightness) {
        // With spriteId -1 no material is fetched and only the brightness stage can change color.
        if (this.spriteId != -1) {
            PlayerState material = this.context.stateCache.get(this.spriteId, -1622787861);
            // priority & 0xff gives a blend weight of 0 to 255 out of 256; a weight of 0 or a
            // material stage of 4 skips the gray blend.
            int factor = material.priority & 0xff;
            if (factor != 0 && material.stage != 4) {
                // Below 0 gives black and above 127 white; for 0 to 127, 131586 is 0x020202, so
                // each channel becomes 2 * shade, e.g. shade 10 gives 0x141414.
                int shadeColor = shade < 0 ? 0 : (shade > 127 ? 16777215 : 131586 * shade);
                if (factor == 256) {
                    color = shadeColor;
                } else {
                    int shadeWeight = factor;
                    int colorWeight = 256 - factor;
                    // Red and blue blend together under mask 0xff00ff and green alone under
                    // 0xff00, each as shadeColor*factor + color*(256-factor), and the whole sum
                    // then shifts right by 8 because >> binds looser than +; factor 128,
                    // shadeColor 0xFFFFFF and color 0 give 0x7F7F7F.
                    color = ((shadeColor & 0xff00ff) * shadeWeight + (color & 0xff00ff) * colorWeight & 0xff00ff00) + ((shadeColor & 0xff00) * shadeWeight + (color & 0xff00) * colorWeight & 0xff0000) >> 8;
                }
            }
            // A nonzero rank turns each channel into channel*(256+rank)/256, capped at 255 by the
            // 65535 clamp; rank 64 turns 200 into 250 and 220 into 255.
            factor = material.rank & 0xff;
            if (factor != 0) {
                factor += 256;
                int red = ((color & 0xff0000) >> 16) * factor;
                if (red > 65535) {
                    red = 65535;
                }

                int green = ((color & 0xff00) >> 8) * factor;
                if (green > 65535) {
                    green = 65535;
                }

                int blue = (color & 0xff) * factor;
                if (blue > 65535) {
                    blue = 65535;
                }

                // Keeps the high byte of each scaled channel (red shifted up 8 and masked, green
                // masked in place, blue shifted down 8), which divides all three by 256.
                color = ((red << 8) & 0xff0000) + (green & 0xff00) + (blue >> 8);
            }
        }

        // Exactly 1.0 skips this stage; any other value scales each channel, truncates and clamps
        // to 0..255, so 0.5 turns 201 into 100 and 2.0 turns 200 into 255.
        if (brightness != 1.0F) {
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            red = (int) ((float) red * brightness);
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            green = (int) ((float) green * brightness);
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            blue = (int) ((float) blue * brightness);
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            color = red << 16 | green << 8 | blue;
        }

        // colorOrder 0 stores red, green, blue in bytes 0, 1, 2 and any other value stores blue,
        // green, red; byte 3 keeps whatever allocate or a clearAlpha call wrote.
        if (this.context.colorOrder == 0) {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) (color >> 16));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) color);
        } else {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) color);
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) (color >> 16));
        }

    }

    /**
     * Copies count entries (count * 4 bytes) from address into a new buffer from
     * context.createVertexBuffer(false), then frees the block; the upload reads that many bytes,
     * so count is bounded by the count given to allocate.
     */
    void release(int count) {
        this.materialBuffer = this.context.createVertexBuffer(false);
        this.materialBuffer.canPlace(count * 4, 4);
        this.materialBuffer.upload(0, count * 4, this.address);
        // Freeing comes last so the block is still valid for the upload; address keeps the freed
        // value, so no color or alpha write may follow.
        this.context.unsafe.freeMemory(this.address);
    }

    /**
     * For each of the first count ids, reads that tile's triangle list from layout.tileIndices and
     * its selection bits from mask, and appends each selected triangle's three indices to
     * context.scratchBuffer.
     */
    void writeVertices(int[] ids, int count) {
        this.vertexCount = 0;
        // These start values are outside the range of any index seen; with nothing emitted they
        // stay 32767 and -32768 and vertexCount stays 0.
        this.minIndex = 32767;
        this.maxIndex = -32768;
        // Shorts are appended at the buffer's current position, which this method neither resets
        // nor flips.
        ByteBuffer buffer = this.context.scratchBuffer;
        for (int idx = 0; idx < count; ++idx) {
            int id = ids[idx];
            short[] verts = this.layout.tileIndices[id];
            int flags = this.mask[id];
            // Tiles with no selected triangle or no index array add nothing.
            if (flags != 0 && verts != null) {
                int bit = 0;
                // verts holds three indices per triangle, and bit k of flags selects triangle k; i
                // advances by three either way, so verts of length 9 with flags 0b101 emit six
                // shorts for triangles 0 and 2 and step over triangle 1.
                for (int i = 0; i < verts.length; ) {
                    if ((flags & 1 << bit++) != 0) {
                        for (int v = 0; v < 3; ++v) {
                            // & 0xffff reads the stored short as unsigned, 0 to 65535, before the
                            // range checks.
                            int vi = verts[i++] & 0xffff;
                            if (vi > this.maxIndex) {
                                this.maxIndex = vi;
                            }

                            if (vi < this.minIndex) {
                                this.minIndex = vi;
                            }

                            buffer.putShort((short) vi);
                        }

                        this.vertexCount += 3;
                    } else {
                        i += 3;
                    }
                }
            }
        }

    }

    /**
     * Same single-byte write as clearAlphaAt.
     */
    void clearAlphaSpan(int index) {
        this.context.unsafe.putByte(this.address + (long) (index * 4 + 3), (byte) -1);
    }

    /**
     * Same walk and output as writeVertices.
     */
    void writeVerticesChecked(int[] ids, int count) {
        this.vertexCount = 0;
        this.minIndex = 32767;
        this.maxIndex = -32768;
        ByteBuffer buffer = this.context.scratchBuffer;
        for (int idx = 0; idx < count; ++idx) {
            int id = ids[idx];
            short[] verts = this.layout.tileIndices[id];
            int flags = this.mask[id];
            if (flags != 0 && verts != null) {
                int bit = 0;
                for (int i = 0; i < verts.length; ) {
                    if ((flags & 1 << bit++) != 0) {
                        for (int v = 0; v < 3; ++v) {
                            int vi = verts[i++] & 0xffff;
                            if (vi > this.maxIndex) {
                                this.maxIndex = vi;
                            }

                            if (vi < this.minIndex) {
                                this.minIndex = vi;
                            }

                            buffer.putShort((short) vi);
                        }

                        this.vertexCount += 3;
                    } else {
                        i += 3;
                    }
                }
            }
        }

    }

    /**
     * Reserves count * 4 bytes, four per entry, computing the size in int, and stores the base in
     * address.
     */
    void allocate(int count) {
        this.address = this.context.unsafe.allocateMemory(count * 4);

        // alpha byte of every pixel starts at zero
        for (int offset = 3; offset < count * 4; offset += 4) {
            // Offsets 3, 7, 11 and so on are the alpha bytes; the color bytes are written only by
            // the blendPixel methods.
            this.context.unsafe.putByte(this.address + (long) offset, (byte) 0);
        }

    }

    /**
     * Same single-byte write as clearAlphaAt.
     */
    void clearAlphaFrom(int index) {
        this.context.unsafe.putByte(this.address + (long) (index * 4 + 3), (byte) -1);
    }

    /**
     * Same three color stages and byte order as blendPixel; only the constant passed to
     * stateCache.get differs.
     */
    void blendPixelTinted(int index, int color, int shade, float brightness) {
        if (this.spriteId != -1) {
            PlayerState material = this.context.stateCache.get(this.spriteId, -1172096721);
            int factor = material.priority & 0xff;
            if (factor != 0 && material.stage != 4) {
                int shadeColor = shade < 0 ? 0 : (shade > 127 ? 16777215 : 131586 * shade);
                if (factor == 256) {
                    color = shadeColor;
                } else {
                    int shadeWeight = factor;
                    int colorWeight = 256 - factor;
                    color = ((shadeColor & 0xff00ff) * shadeWeight + (color & 0xff00ff) * colorWeight & 0xff00ff00) + ((shadeColor & 0xff00) * shadeWeight + (color & 0xff00) * colorWeight & 0xff0000) >> 8;
                }
            }

            factor = material.rank & 0xff;
            if (factor != 0) {
                factor += 256;
                int red = ((color & 0xff0000) >> 16) * factor;
                if (red > 65535) {
                    red = 65535;
                }

                int green = ((color & 0xff00) >> 8) * factor;
                if (green > 65535) {
                    green = 65535;
                }

                int blue = (color & 0xff) * factor;
                if (blue > 65535) {
                    blue = 65535;
                }

                color = ((red << 8) & 0xff0000) + (green & 0xff00) + (blue >> 8);
            }
        }

        if (brightness != 1.0F) {
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            red = (int) ((float) red * brightness);
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            green = (int) ((float) green * brightness);
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            blue = (int) ((float) blue * brightness);
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            color = red << 16 | green << 8 | blue;
        }

        if (this.context.colorOrder == 0) {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) (color >> 16));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) color);
        } else {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) color);
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) (color >> 16));
        }

    }

    /**
     * Identical to setMaskBit, dirtyCount included.
     */
    void setMaskBitCounted(int x, int y, int bit) {
        this.mask[x + y * (this.layout.width * 1874010585)] |= 1 << bit;
        ++this.dirtyCount;
    }

    /**
     * Same single-byte write as clearAlphaAt.
     */
    void clearAlphaTo(int index) {
        this.context.unsafe.putByte(this.address + (long) (index * 4 + 3), (byte) -1);
    }

    /**
     * Same three color stages and byte order as blendPixel; only the constant passed to
     * stateCache.get differs.
     */
    void blendPixelShaded(int index, int color, int shade, float brightness) {
        if (this.spriteId != -1) {
            PlayerState material = this.context.stateCache.get(this.spriteId, -1551713516);
            int factor = material.priority & 0xff;
            if (factor != 0 && material.stage != 4) {
                int shadeColor = shade < 0 ? 0 : (shade > 127 ? 16777215 : 131586 * shade);
                if (factor == 256) {
                    color = shadeColor;
                } else {
                    int shadeWeight = factor;
                    int colorWeight = 256 - factor;
                    color = ((shadeColor & 0xff00ff) * shadeWeight + (color & 0xff00ff) * colorWeight & 0xff00ff00) + ((shadeColor & 0xff00) * shadeWeight + (color & 0xff00) * colorWeight & 0xff0000) >> 8;
                }
            }

            factor = material.rank & 0xff;
            if (factor != 0) {
                factor += 256;
                int red = ((color & 0xff0000) >> 16) * factor;
                if (red > 65535) {
                    red = 65535;
                }

                int green = ((color & 0xff00) >> 8) * factor;
                if (green > 65535) {
                    green = 65535;
                }

                int blue = (color & 0xff) * factor;
                if (blue > 65535) {
                    blue = 65535;
                }

                color = ((red << 8) & 0xff0000) + (green & 0xff00) + (blue >> 8);
            }
        }

        if (brightness != 1.0F) {
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            red = (int) ((float) red * brightness);
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            green = (int) ((float) green * brightness);
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            blue = (int) ((float) blue * brightness);
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            color = red << 16 | green << 8 | blue;
        }

        if (this.context.colorOrder == 0) {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) (color >> 16));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) color);
        } else {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) color);
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) (color >> 16));
        }

    }

    /**
     * Same three color stages and byte order as blendPixel; only the constant passed to
     * stateCache.get differs.
     */
    void blendPixelMixed(int index, int color, int shade, float brightness) {
        if (this.spriteId != -1) {
            PlayerState material = this.context.stateCache.get(this.spriteId, -1996556798);
            int factor = material.priority & 0xff;
            if (factor != 0 && material.stage != 4) {
                int shadeColor = shade < 0 ? 0 : (shade > 127 ? 16777215 : 131586 * shade);
                if (factor == 256) {
                    color = shadeColor;
                } else {
                    int shadeWeight = factor;
                    int colorWeight = 256 - factor;
                    color = ((shadeColor & 0xff00ff) * shadeWeight + (color & 0xff00ff) * colorWeight & 0xff00ff00) + ((shadeColor & 0xff00) * shadeWeight + (color & 0xff00) * colorWeight & 0xff0000) >> 8;
                }
            }

            factor = material.rank & 0xff;
            if (factor != 0) {
                factor += 256;
                int red = ((color & 0xff0000) >> 16) * factor;
                if (red > 65535) {
                    red = 65535;
                }

                int green = ((color & 0xff00) >> 8) * factor;
                if (green > 65535) {
                    green = 65535;
                }

                int blue = (color & 0xff) * factor;
                if (blue > 65535) {
                    blue = 65535;
                }

                color = ((red << 8) & 0xff0000) + (green & 0xff00) + (blue >> 8);
            }
        }

        if (brightness != 1.0F) {
            int red = color >> 16 & 0xff;
            int green = color >> 8 & 0xff;
            int blue = color & 0xff;
            red = (int) ((float) red * brightness);
            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            green = (int) ((float) green * brightness);
            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            blue = (int) ((float) blue * brightness);
            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            color = red << 16 | green << 8 | blue;
        }

        if (this.context.colorOrder == 0) {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) (color >> 16));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) color);
        } else {
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 0), (byte) color);
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 1), (byte) (color >> 8));
            this.context.unsafe.putByte(this.address + (long) (index * 4 + 2), (byte) (color >> 16));
        }

    }

    /**
     * Same walk and output as writeVertices, over the first length ids.
     */
    void writeVerticesBatch(int[] ints, int length) {
        this.vertexCount = 0;
        this.minIndex = 32767;
        this.maxIndex = -32768;
        ByteBuffer buffer = this.context.scratchBuffer;
        for (int batchIdx = 0; batchIdx < length; ++batchIdx) {
            int idx = ints[batchIdx];
            short[] inds = this.layout.tileIndices[idx];
            int msk = this.mask[idx];
            if (msk != 0 && inds != null)
            {
                int bit = 0;
                for (int i = 0; i < inds.length;)
                {
                    if ((msk & 1 << bit++) != 0)
                    {
                        for (int v = 0; v < 3; v++)
                        {
                            int vi = inds[i++] & 0xffff;
                            if (vi > this.maxIndex)
                            {
                                this.maxIndex = vi;
                            }

                            if (vi < this.minIndex)
                            {
                                this.minIndex = vi;
                            }

                            buffer.putShort((short) vi);
                        }

                        this.vertexCount += 3;
                    } else {
                        i += 3;
                    }
                }
            }
        }

    }

    /**
     * Identical to setMaskBit, dirtyCount included.
     */
    void setMaskBitIndexed(int x, int y, int bit) {
        this.mask[x + y * (this.layout.width * 1874010585)] |= 1 << bit;
        ++this.dirtyCount;
    }

    /**
     * Same walk as writeVertices, over the first start entries of ids.
     */
    void writeVerticesRange(int[] ids, int start) {
        this.vertexCount = 0;
        this.minIndex = 32767;
        this.maxIndex = -32768;
        ByteBuffer buf = this.context.scratchBuffer;
        for (int idx = 0; idx < start; ++idx) {
            int key = ids[idx];
            short[] verts = this.layout.tileIndices[key];
            int flags = this.mask[key];
            if (flags != 0 && verts != null)
            {
                int bit = 0;
                for (int i = 0; i < verts.length;)
                {
                    if ((flags & 1 << bit++) != 0)
                    {
                        for (int v = 0; v < 3; v++)
                        {
                            int vi = verts[i++] & 0xffff;
                            if (vi > this.maxIndex)
                            {
                                this.maxIndex = vi;
                            }

                            if (vi < this.minIndex)
                            {
                                this.minIndex = vi;
                            }

                            buf.putShort((short) vi);
                        }

                        this.vertexCount += 3;
                    } else {
                        i += 3;
                    }
                }
            }
        }

    }

    /**
     * Same walk and output as writeVertices.
     */
    void writeVerticesSimple(int[] ids, int count) {
        this.vertexCount = 0;
        this.minIndex = 32767;
        this.maxIndex = -32768;
        ByteBuffer buf = this.context.scratchBuffer;
        for (int idx = 0; idx < count; ++idx) {
            int id = ids[idx];
            short[] verts = this.layout.tileIndices[id];
            int flags = this.mask[id];
            if (flags != 0 && verts != null)
            {
                int bit = 0;
                for (int i = 0; i < verts.length;)
                {
                    if ((flags & 1 << bit++) != 0)
                    {
                        for (int v = 0; v < 3; v++)
                        {
                            int vi = verts[i++] & 0xffff;
                            if (vi > this.maxIndex)
                            {
                                this.maxIndex = vi;
                            }

                            if (vi < this.minIndex)
                            {
                                this.minIndex = vi;
                            }

                            buf.putShort((short) vi);
                        }

                        this.vertexCount += 3;
                    } else {
                        i += 3;
                    }
                }
            }
        }

    }
}
