/*
 * Builds and draws one per-vertex color stream for a model under a single material id, along with
 * a mask that picks which triangles of each face to draw. Callers first reserve a native buffer
 * and write colors and fourth bytes into 4-byte vertex slots. They then commit it, which wraps the
 * buffer in a renderer array buffer as vertexRange and clears the staging fields. Faces are marked
 * through the setFaceBit methods. drawFaces then turns the marked triangles into 16-bit indices
 * and draws them with the model's position, normal and texture-coordinate arrays plus these
 * colors.
 */
package unnamed;

import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

public class ModelVertexBuffer extends LinkedNode2 {
   /**
    * Stored as a float so drawFaces can scale the texture matrix by 1/scale; a zero scale makes
    * that factor infinite.
    */
   final float scale;
   /**
    * One int per model grid cell, laid out row by row. Bit n set means triangle n of that face's
    * triangleIndices entry is drawn. This class only ORs bits in, so a marked bit stays set.
    */
   int[] faceMask;
   /**
    * Holds 16-bit indices, refilled by every drawFaces call.
    */
   ClientBuffer indexBuffer;
   final ModelData2 model;
   final ClientOps renderState;
   /**
    * Color attribute of unsigned bytes, four per vertex. It is null until a commit method runs and
    * is passed to setVertexArrays alongside the model's arrays.
    */
   VertexAttrib vertexRange;
   final GlRenderer renderer;
   final int materialId;
   /**
    * The staging buffer and its stream are only non-null between an allocate or reserve call and
    * the matching commit.
    */
   NativeHeapBuffer nativeBuffer;
   Stream bufferStream;

   /**
    *
    * @param size vertex count; four bytes are reserved per vertex
    */
   void allocateBuffer(int size) {
      // Each call replaces both staging fields, so it must come before any color writes for that
      // batch.
      nativeBuffer = this.renderer.vertexHeap.w(size * 4, true);
      bufferStream = new Stream(nativeBuffer);
   }

   void setFaceBit(int column, int row, int bit) {
      // Row-major cell index: row times the model's columns field, plus column. Java masks int
      // shift counts to five bits, so bit should stay below 32; 1 << 33 would set bit 1.
      this.faceMask[row * (model.columns * 1874010585) + column] |= 1 << bit;
   }

   /**
    * Same as allocateBuffer; any of the three allocation methods can start a batch.
    */
   void allocateStaging(int size) {
      nativeBuffer = renderer.vertexHeap.w(size * 4, true);
      bufferStream = new Stream(nativeBuffer);
   }

   void writeTerminator(int offset) {
      // offset*4+3 is the fourth byte of the vertex slot. The color writers start at offset*4 and
      // pass only three bytes, so they leave this byte to this method. It receives -1, which as a
      // byte is 0xFF.
      bufferStream.f(offset * 4 + 3);
      bufferStream.q(-1);
   }

   /**
    * Computes the final color of one vertex and passes its red, green and blue bytes, in that
    * order, to the stream for the slot at baseOffset*4. With a material (materialId not -1), its
    * config entry can first blend the color toward a gray derived from brightness and then scale
    * the channels up. Any alpha other than 1.0 then scales all three channels.
    */
   void writeColor(int baseOffset, int rgb, int brightness, float alpha) {
      if (materialId != -1) {
         PlayerState playerState = renderer.config.lookup(materialId, -1525737367);
         // The low byte of priority is the weight, out of 256, given to the gray; a weight of 0 or
         // a stage of 4 skips blending.
         int blendFactor = playerState.priority & 255;
         if (blendFactor != 0 && playerState.stage != 4) {
            // expand the 7-bit grayscale level to an RGB gray
            if (brightness < 0) {
               brightness = 0;
            } else if (brightness > 127) {
               // Above 127 the gray is pure white 0xFFFFFF. Otherwise 131586 is 0x020202, so each
               // channel becomes 2*brightness: 63 gives 0x7E7E7E and 127 gives 0xFEFEFE.
               brightness = 16777215;
            } else {
               brightness = 131586 * brightness;
            }

            // a full blend factor replaces the color with the gray
            int blendedColor = brightness;
            if (blendFactor != 256) {
               int reverseBlend = 256 - blendFactor;

               //lerp
               blendedColor = ((brightness & 16711935) * blendFactor + (rgb & 16711935) * reverseBlend & -16711936)
                       + ((brightness & '\uff00') * blendFactor + (rgb & '\uff00') * reverseBlend & 16711680) >> 8;
            }

            rgb = blendedColor;
         }

         // The low byte of rank scales every channel by (256+rank)/256, capping each product at
         // 65535 before its high byte is kept. Example: rank 64 turns channel 200 into 64000>>8 =
         // 250, while 255 gives 81600, which is capped to 65535 and yields 255.
         int saturation = playerState.rank & 255;
         if (saturation != 0) {
            saturation += 256;
            int red = ((rgb & 16711680) >> 16) * saturation;
            if (red > 65535) {
               red = 65535;
            }

            int green = ((rgb & '\uff00') >> 8) * saturation;
            if (green > 65535) {
               green = 65535;
            }

            int blue = (rgb & 255) * saturation;
            if (blue > 65535) {
               blue = 65535;
            }

            rgb = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
         }
      }

      // Alpha acts as a plain multiplier: each channel is scaled, truncated and clamped to 0..255.
      // So 0.5 turns 200 into 100, and a negative alpha gives black.
      if (alpha != 1.0F) {
         int red = rgb >> 16 & 255;
         int green = rgb >> 8 & 255;
         int blue = rgb & 255;
         red = (int)((float)red * alpha);
         if (red < 0) {
            red = 0;
         } else if (red > 255) {
            red = 255;
         }

         green = (int)((float)green * alpha);
         if (green < 0) {
            green = 0;
         } else if (green > 255) {
            green = 255;
         }

         blue = (int)((float)blue * alpha);
         if (blue < 0) {
            blue = 0;
         } else if (blue > 255) {
            blue = 255;
         }

         rgb = red << 16 | green << 8 | blue;
      }

      bufferStream.f(baseOffset * 4);
      bufferStream.q((byte)(rgb >> 16));
      bufferStream.q((byte)(rgb >> 8));
      bufferStream.q((byte)rgb);
   }

   /**
    * scale arrives as an int and is widened to float for the texture-matrix division in drawFaces.
    * The renderer is taken from the model rather than passed in.
    */
   ModelVertexBuffer(ModelData2 model, int materialId, int scale, ClientOps renderState) {
      super();
      this.model = model;
      this.renderer = this.model.renderer;
      this.materialId = materialId;
      this.scale = scale;
      this.renderState = renderState;
      // One int per cell of the model's columns-by-rows grid, all zero, so nothing draws until
      // bits are set.
      this.faceMask = new int[this.model.columns * 1874010585 * (this.model.rows * 1889947239)];
      // 5123 is GL_UNSIGNED_SHORT, matching the 16-bit indices drawFaces writes.
      this.indexBuffer = new ClientBuffer(this.renderer, 5123, null, 1);
   }

   /**
    * Collects indices for the listed faces into the renderer's shared scratchBuffer, starting from
    * position 0 so earlier contents are overwritten, then uploads and draws them as triangles. For
    * each face, bit n of its mask picks the three indices at 3n..3n+2 in triangleIndices. Faces
    * with no bits set or no triangle array are skipped, and if nothing is picked no GL call is
    * made.
    */
   void drawFaces(int[] faceIndices, int faceCount) {
      int indexCount = 0;
      ByteStream indexByteBuffer = this.renderer.scratchBuffer;
      indexByteBuffer.position = 0;
      // clearPending selects each index's byte order: writeShort here, writeShortLE in the other
      // branch. The two loops are otherwise the same.
      if(this.renderer.clearPending) {
         for(int faceListIndex = 0; faceListIndex < faceCount; ++faceListIndex) {
            int faceIndex = faceIndices[faceListIndex];
            short[] faceTriangles = this.model.triangleIndices[faceIndex];
            int bits = this.faceMask[faceIndex];
            if(bits != 0 && faceTriangles != null) {
               int bit = 0;

               // i advances by three per triangle and bit by one. A face with 9 indices and mask
               // 0b101 therefore emits triangles 0 and 2, six indices in all.
               for(int i = 0; i < faceTriangles.length; ++bit) {
                  if((bits & 1 << bit) != 0) {
                     indexByteBuffer.writeShort(faceTriangles[i++] & '\uffff', -1354704808);
                     ++indexCount;
                     indexByteBuffer.writeShort(faceTriangles[i++] & '\uffff', -932395161);
                     ++indexCount;
                     indexByteBuffer.writeShort(faceTriangles[i++] & '\uffff', 1410264148);
                     ++indexCount;
                  } else {
                     i += 3;
                  }
               }
            }
         }
      } else {
         for(int faceListIndex = 0; faceListIndex < faceCount; ++faceListIndex) {
            int faceIndex = faceIndices[faceListIndex];
            short[] faceTriangles = this.model.triangleIndices[faceIndex];
            int bits = this.faceMask[faceIndex];
            if(bits != 0 && faceTriangles != null) {
               int bit = 0;

               for(int i = 0; i < faceTriangles.length; ++bit) {
                  if((bits & 1 << bit) != 0) {
                     indexByteBuffer.writeShortLE('\uffff' & faceTriangles[i++], -16413845);
                     ++indexCount;
                     indexByteBuffer.writeShortLE(faceTriangles[i++] & '\uffff', -16413845);
                     ++indexCount;
                     indexByteBuffer.writeShortLE(faceTriangles[i++] & '\uffff', -16413845);
                     ++indexCount;
                  } else {
                     i += 3;
                  }
               }
            }
         }
      }

      if(indexCount > 0) {
         // The upload length comes from scratchBuffer.position, so it covers exactly the indices
         // just written.
         this.indexBuffer.writeSegment(5123, indexByteBuffer.data, indexByteBuffer.position * 1507541229);
         this.renderer.setVertexArrays(this.model.positionAttrib, this.model.normalAttrib, this.vertexRange, this.model.texCoordAttrib);
         // The model's flags decide the two boolean options for the material's texture slot: any
         // of the low three bits, and bit 3.
         this.renderer.setTextureSlot(this.materialId, (this.model.flags & 7) != 0, (this.model.flags & 8) != 0);
         // Render state is reapplied only when the renderer reports it dirty.
         if(this.renderer.dirty) {
            this.renderer.applyRenderState(2147483647, this.renderState);
         }

         // 5890 is GL_TEXTURE and 0x1700 is GL_MODELVIEW. The texture matrix is pushed, scaled by
         // 1/scale in s and t, and popped after the draw, leaving modelview as the current mode.
         // Example: scale 128 maps a texture coordinate of 64 to 0.5.
         OpenGL.glMatrixMode(5890);
         OpenGL.glPushMatrix();
         OpenGL.glScalef(1.0F / (float)this.scale, 1.0F / (float)this.scale, 1.0F);
         OpenGL.glMatrixMode('\u1700');
         this.renderer.setVertexArrays(this.model.positionAttrib, this.model.normalAttrib, this.vertexRange, this.model.texCoordAttrib);
         // Mode 4 is GL_TRIANGLES, drawing indexCount indices from offset 0.
         this.renderer.drawElements(this.indexBuffer, 4, 0, indexCount);
         OpenGL.glMatrixMode(5890);
         OpenGL.glPopMatrix();
         OpenGL.glMatrixMode('\u1700');
      }

   }

   /**
    *
    * @param size vertex count; four bytes are used per vertex
    */
   void commitBuffer(int size) {
      this.bufferStream.o();
      // Hands the staged native buffer, size*4 bytes, to the renderer as an array buffer.
      VertexBuffer vertexBuffer = this.renderer.createArrayBuffer(4, this.nativeBuffer, size * 4, false);
      // The extra call on the native buffer is made only when the result is a VboVertexBuffer.
      if(vertexBuffer instanceof VboVertexBuffer) {
         this.nativeBuffer.j();
      }

      // 5121 is GL_UNSIGNED_BYTE: four unsigned byte components per vertex, starting at offset 0.
      this.vertexRange = new VertexAttrib(vertexBuffer, 5121, 4, 0);
      // With the staging fields cleared, another allocate or reserve call is needed before any
      // color write; otherwise the write throws NullPointerException.
      this.nativeBuffer = null;
      this.bufferStream = null;
   }

   /**
    * Same as allocateBuffer, with count as the vertex count.
    */
   void reserveBuffer(int count) {
      nativeBuffer = renderer.vertexHeap.w(count * 4, true);
      bufferStream = new Stream(nativeBuffer);
   }

   /**
    * Identical to setFaceBit, as are the C and D variants, so any of them marks the same cell bit.
    */
   void setFaceBitB(int column, int row, int bit) {
      this.faceMask[row * (model.columns * 1874010585) + column] |= 1 << bit;
   }

   void setFaceBitC(int column, int row, int bit) {
      this.faceMask[row * (model.columns * 1874010585) + column] |= 1 << bit;
   }

   void setFaceBitD(int column, int row, int bit) {
      this.faceMask[row * (model.columns * 1874010585) + column] |= 1 << bit;
   }

   /**
    * Same steps and results as writeColor; only the second argument to config.lookup differs.
    */
   void writeTintedColor(int baseOffset, int rgb, int brightness, float alpha) {
      if (materialId != -1) {
         PlayerState playerState = renderer.config.lookup(materialId, -1812784239);
         int blendFactor = playerState.priority & 255;
         if (blendFactor != 0 && playerState.stage != 4) {
            // expand the 7-bit grayscale level to an RGB gray
            if (brightness < 0) {
               brightness = 0;
            } else if (brightness > 127) {
               brightness = 16777215;
            } else {
               brightness = 131586 * brightness;
            }

            // a full blend factor replaces the color with the gray
            int blendedColor = brightness;
            if (blendFactor != 256) {
               int reverseBlend = 256 - blendFactor;

               //lerp
               blendedColor = ((brightness & 16711935) * blendFactor + (rgb & 16711935) * reverseBlend & -16711936)
                       + ((brightness & '\uff00') * blendFactor + (rgb & '\uff00') * reverseBlend & 16711680) >> 8;
            }

            rgb = blendedColor;
         }

         int saturation = playerState.rank & 255;
         if (saturation != 0) {
            saturation += 256;
            int red = ((rgb & 16711680) >> 16) * saturation;
            if (red > 65535) {
               red = 65535;
            }

            int green = ((rgb & '\uff00') >> 8) * saturation;
            if (green > 65535) {
               green = 65535;
            }

            int blue = (rgb & 255) * saturation;
            if (blue > 65535) {
               blue = 65535;
            }

            rgb = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
         }
      }

      if (alpha != 1.0F) {
         int red = rgb >> 16 & 255;
         int green = rgb >> 8 & 255;
         int blue = rgb & 255;
         red = (int)((float)red * alpha);
         if (red < 0) {
            red = 0;
         } else if (red > 255) {
            red = 255;
         }

         green = (int)((float)green * alpha);
         if (green < 0) {
            green = 0;
         } else if (green > 255) {
            green = 255;
         }

         blue = (int)((float)blue * alpha);
         if (blue < 0) {
            blue = 0;
         } else if (blue > 255) {
            blue = 255;
         }

         rgb = red << 16 | green << 8 | blue;
      }

      bufferStream.f(baseOffset * 4);
      bufferStream.q((byte)(rgb >> 16));
      bufferStream.q((byte)(rgb >> 8));
      bufferStream.q((byte)rgb);
   }

   /**
    * Same steps and results as writeColor; only the second argument to config.lookup differs.
    */
   void writeTintedColorB(int baseOffset, int rgb, int brightness, float alpha) {
      if (materialId != -1) {
         PlayerState playerState = renderer.config.lookup(materialId, -1836753511);
         int blendFactor = playerState.priority & 255;
         if (blendFactor != 0 && playerState.stage != 4) {
            // expand the 7-bit grayscale level to an RGB gray
            if (brightness < 0) {
               brightness = 0;
            } else if (brightness > 127) {
               brightness = 16777215;
            } else {
               brightness = 131586 * brightness;
            }

            // a full blend factor replaces the color with the gray
            int blendedColor = brightness;
            if (blendFactor != 256) {
               int reverseBlend = 256 - blendFactor;

               //lerp
               blendedColor = ((brightness & 16711935) * blendFactor + (rgb & 16711935) * reverseBlend & -16711936)
                       + ((brightness & '\uff00') * blendFactor + (rgb & '\uff00') * reverseBlend & 16711680) >> 8;
            }

            rgb = blendedColor;
         }

         int saturation = playerState.rank & 255;
         if (saturation != 0) {
            saturation += 256;
            int red = ((rgb & 16711680) >> 16) * saturation;
            if (red > 65535) {
               red = 65535;
            }

            int green = ((rgb & '\uff00') >> 8) * saturation;
            if (green > 65535) {
               green = 65535;
            }

            int blue = (rgb & 255) * saturation;
            if (blue > 65535) {
               blue = 65535;
            }

            rgb = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
         }
      }

      if (alpha != 1.0F) {
         int red = rgb >> 16 & 255;
         int green = rgb >> 8 & 255;
         int blue = rgb & 255;
         red = (int)((float)red * alpha);
         if (red < 0) {
            red = 0;
         } else if (red > 255) {
            red = 255;
         }

         green = (int)((float)green * alpha);
         if (green < 0) {
            green = 0;
         } else if (green > 255) {
            green = 255;
         }

         blue = (int)((float)blue * alpha);
         if (blue < 0) {
            blue = 0;
         } else if (blue > 255) {
            blue = 255;
         }

         rgb = red << 16 | green << 8 | blue;
      }

      bufferStream.f(baseOffset * 4);
      bufferStream.q((byte)(rgb >> 16));
      bufferStream.q((byte)(rgb >> 8));
      bufferStream.q((byte)rgb);
   }

   /**
    * Identical to commitBuffer, including clearing the staging fields afterwards.
    */
   void commitBufferB(int size) {
      this.bufferStream.o();
      VertexBuffer vertexBuffer = this.renderer.createArrayBuffer(4, this.nativeBuffer, size * 4, false);
      if(vertexBuffer instanceof VboVertexBuffer) {
         this.nativeBuffer.j();
      }

      this.vertexRange = new VertexAttrib(vertexBuffer, 5121, 4, 0);
      this.nativeBuffer = null;
      this.bufferStream = null;
   }

   /**
    * Identical to commitBuffer.
    */
   void commitBufferC(int size) {
      this.bufferStream.o();
      VertexBuffer vertexBuffer = this.renderer.createArrayBuffer(4, this.nativeBuffer, size * 4, false);
      if(vertexBuffer instanceof VboVertexBuffer) {
         this.nativeBuffer.j();
      }

      this.vertexRange = new VertexAttrib(vertexBuffer, 5121, 4, 0);
      this.nativeBuffer = null;
      this.bufferStream = null;
   }

   /**
    * Identical to commitBuffer.
    */
   void commitBufferD(int size) {
      this.bufferStream.o();
      VertexBuffer vertexBuffer = this.renderer.createArrayBuffer(4, this.nativeBuffer, size * 4, false);
      if(vertexBuffer instanceof VboVertexBuffer) {
         this.nativeBuffer.j();
      }

      this.vertexRange = new VertexAttrib(vertexBuffer, 5121, 4, 0);
      this.nativeBuffer = null;
      this.bufferStream = null;
   }

   /**
    * Identical to drawFaces, including the byte-order choice on clearPending and the
    * texture-matrix scaling by 1/scale.
    */
   void drawFacesB(int[] faceIndices, int faceCount) {
      int indexCount = 0;
      ByteStream indexByteBuffer = this.renderer.scratchBuffer;
      indexByteBuffer.position = 0;
      if(this.renderer.clearPending) {
         for(int faceListIndex = 0; faceListIndex < faceCount; ++faceListIndex) {
            int faceIndex = faceIndices[faceListIndex];
            short[] faceTriangles = this.model.triangleIndices[faceIndex];
            int bits = this.faceMask[faceIndex];
            if(bits != 0 && faceTriangles != null) {
               int bit = 0;

               for(int i = 0; i < faceTriangles.length; ++bit) {
                  if((bits & 1 << bit) != 0) {
                     indexByteBuffer.writeShort(faceTriangles[i++] & '\uffff', 1435377555);
                     ++indexCount;
                     indexByteBuffer.writeShort(faceTriangles[i++] & '\uffff', 445742627);
                     ++indexCount;
                     indexByteBuffer.writeShort(faceTriangles[i++] & '\uffff', -1362123197);
                     ++indexCount;
                  } else {
                     i += 3;
                  }
               }
            }
         }
      } else {
         for(int faceListIndex = 0; faceListIndex < faceCount; ++faceListIndex) {
            int faceIndex = faceIndices[faceListIndex];
            short[] faceTriangles = this.model.triangleIndices[faceIndex];
            int bits = this.faceMask[faceIndex];
            if(bits != 0 && faceTriangles != null) {
               int bit = 0;

               for(int i = 0; i < faceTriangles.length; ++bit) {
                  if((bits & 1 << bit) != 0) {
                     indexByteBuffer.writeShortLE('\uffff' & faceTriangles[i++], -16413845);
                     ++indexCount;
                     indexByteBuffer.writeShortLE(faceTriangles[i++] & '\uffff', -16413845);
                     ++indexCount;
                     indexByteBuffer.writeShortLE(faceTriangles[i++] & '\uffff', -16413845);
                     ++indexCount;
                  } else {
                     i += 3;
                  }
               }
            }
         }
      }

      // Nothing is uploaded or drawn when no mask bit picked a triangle.
      if(indexCount > 0) {
         this.indexBuffer.writeSegment(5123, indexByteBuffer.data, indexByteBuffer.position * 1507541229);
         this.renderer.setVertexArrays(this.model.positionAttrib, this.model.normalAttrib, this.vertexRange, this.model.texCoordAttrib);
         this.renderer.setTextureSlot(this.materialId, (this.model.flags & 7) != 0, (this.model.flags & 8) != 0);
         if(this.renderer.dirty) {
            this.renderer.applyRenderState(2147483647, this.renderState);
         }

         OpenGL.glMatrixMode(5890);
         OpenGL.glPushMatrix();
         OpenGL.glScalef(1.0F / (float)this.scale, 1.0F / (float)this.scale, 1.0F);
         OpenGL.glMatrixMode('\u1700');
         this.renderer.setVertexArrays(this.model.positionAttrib, this.model.normalAttrib, this.vertexRange, this.model.texCoordAttrib);
         this.renderer.drawElements(this.indexBuffer, 4, 0, indexCount);
         OpenGL.glMatrixMode(5890);
         OpenGL.glPopMatrix();
         OpenGL.glMatrixMode('\u1700');
      }

   }
}
