/*
 * Text renderer for the OpenGL path that packs 256 glyph bitmaps into one square texture atlas and
 * records a textured quad per glyph in a TextureStage. The constructor builds either an alpha-only
 * atlas, which sets shadowed, or an ARGB atlas from palette-indexed pixels. Every draw method
 * configures texture unit 0 through renderState, sets the ARGB color, translates to the pen
 * position, replays the glyph's entry and loads the identity matrix. The masked variants also bind
 * a target texture on unit 1 with generated coordinates, then reset that unit afterwards.
 */
package unnamed;

import jaggl.OpenGL;

public class TexturedGlyphBatch extends RichTextRenderer {
   /**
    * Holds one recorded quad for each glyph code 0–255, replayed by call(ch).
    */
   final TextureStage glyphBatch;
   final GlRenderer renderState;
   final GlTexture glyphTexture;
   /**
    * True only for the alpha-only atlas; with the outline flag it decides whether unit 0 modulates
    * texels by the current color.
    */
   final boolean shadowed;

   @Override
   void drawGlyphMaskedAlt(char ch, int x, int y, int color, boolean outline, DateFormatter target, int shiftX, int shiftY) {
      // target must be a GlTexture2; any other DateFormatter fails this cast with
      // ClassCastException.
      GlTexture tex = ((GlTexture2)target).texture;
      this.renderState.setBlendState();
      this.renderState.bindTexture(this.glyphTexture);
      // For the ARGB atlas without outline, both env modes are GL_REPLACE and texels draw as
      // stored. Otherwise one mode becomes GL_MODULATE with source 0 set to GL_PREVIOUS, which on
      // unit 0 is the glColor4ub color.
      if(!this.shadowed && !outline) {
         this.renderState.setTexEnvModesCached(7681, 7681);
      } else {
         this.renderState.setTexEnvModesCached(7681, 8448);
         this.renderState.setTexEnvRgb(0, 34168, 768);
      }

      // the second texture unit maps the target texture in object space via texgen
      this.renderState.setActiveTexture(1);
      this.renderState.bindTexture(tex);
      this.renderState.setTexEnvModesCached(7681, 8448);
      this.renderState.setTexEnvRgb(0, 34168, 768);
      // Both s and t use GL_EYE_LINEAR with GL_EYE_PLANE equations, so s = sx * (eyeX - shiftX)
      // and t = sy * (eyeY - shiftY), with sx and sy turning pixels into the target texture's
      // coordinate range.
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      float sx = tex.scaleY / tex.logicalWidth;
      float sy = tex.scaleX / tex.logicalHeight;
      OpenGL.glTexGenfv(8192, 9474, new float[]{sx, 0.0F, 0.0F, (float)(-shiftX) * sx}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, sy, 0.0F, (float)(-shiftY) * sy}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      // Channels unpack from ARGB: bits 16–23 red, 8–15 green, 0–7 blue, 24–31 alpha, so
      // 0x80FF0000 gives red 255, green 0, blue 0, alpha 128.
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.call(ch);
      // The current matrix is set to identity rather than restored, so a matrix set by the caller
      // does not survive the call.
      OpenGL.glLoadIdentity();
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      // Unit 1 is reset while still active: source back to GL_TEXTURE, both modes GL_MODULATE,
      // texture unbound. Only then is unit 0 made active again, so the source reset below lands on
      // unit 0.
      this.renderState.setTexEnvRgb(0, 5890, 768);
      this.renderState.setTexEnvModesCached(8448, 8448);
      this.renderState.bindTexture((GlTexture)null);
      this.renderState.setActiveTexture(0);
      if(this.shadowed || outline) {
         this.renderState.setTexEnvRgb(0, 5890, 768);
      }

   }

   /**
    * Single-texture form of the masked draw: same unit-0 setup, color, translation, replay and
    * identity reset, with no second texture unit.
    */
   @Override
   void drawGlyphShadow(char ch, int x, int y, int color, boolean outline) {
      this.renderState.setBlendState();
      this.renderState.bindTexture(this.glyphTexture);
      if(!this.shadowed && !outline) {
         this.renderState.setTexEnvModesCached(7681, 7681);
      } else {
         this.renderState.setTexEnvModesCached(7681, 8448);
         this.renderState.setTexEnvRgb(0, 34168, 768);
      }

      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.call(ch);
      OpenGL.glLoadIdentity();
      // Restores source 0 to GL_TEXTURE only in the case that switched it to GL_PREVIOUS.
      if(this.shadowed || outline) {
         this.renderState.setTexEnvRgb(0, 5890, 768);
      }

   }

   /**
    * Performs exactly the steps of drawGlyphMaskedAlt.
    */
   @Override
   void drawGlyphMasked(char ch, int x, int y, int color, boolean outline, DateFormatter target, int shiftX, int shiftY) {
      GlTexture tex = ((GlTexture2)target).texture;
      this.renderState.setBlendState();
      this.renderState.bindTexture(this.glyphTexture);
      if(!this.shadowed && !outline) {
         this.renderState.setTexEnvModesCached(7681, 7681);
      } else {
         this.renderState.setTexEnvModesCached(7681, 8448);
         this.renderState.setTexEnvRgb(0, 34168, 768);
      }

      this.renderState.setActiveTexture(1);
      this.renderState.bindTexture(tex);
      this.renderState.setTexEnvModesCached(7681, 8448);
      this.renderState.setTexEnvRgb(0, 34168, 768);
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      float sx = tex.scaleY / tex.logicalWidth;
      float sy = tex.scaleX / tex.logicalHeight;
      OpenGL.glTexGenfv(8192, 9474, new float[]{sx, 0.0F, 0.0F, (float)(-shiftX) * sx}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, sy, 0.0F, (float)(-shiftY) * sy}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.call(ch);
      OpenGL.glLoadIdentity();
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.renderState.setTexEnvRgb(0, 5890, 768);
      this.renderState.setTexEnvModesCached(8448, 8448);
      this.renderState.bindTexture((GlTexture)null);
      this.renderState.setActiveTexture(0);
      if(this.shadowed || outline) {
         this.renderState.setTexEnvRgb(0, 5890, 768);
      }

   }

   TexturedGlyphBatch(GlRenderer renderState, BitmapFont font, FrameHeader[] headers, boolean alpha) {
      super(renderState, font);
      this.renderState = renderState;
      // headers needs at least 256 non-null entries; maxSize becomes the largest width or height
      // among them, so every glyph fits a square cell.
      int maxSize = 0;

      for(int size = 0; size < 256; ++size) {
         FrameHeader index = headers[size];
         if(index.height > maxSize) {
            maxSize = index.height;
         }

         if(index.width > maxSize) {
            maxSize = index.width;
         }
      }

      // glyphs are packed into a 16x16 grid of square cells of the largest glyph size
      byte glyphsPerRow = 16;
      // With maxSize 12 the atlas is 192x192, and glyph 37 sits in column 5, row 2, starting at
      // offset 2*12*192 + 60 = 4668.
      int atlasSize = maxSize * glyphsPerRow;
      if(alpha) {
         byte[] alphaPixels = new byte[atlasSize * atlasSize];

         for(int glyph = 0; glyph < 256; ++glyph) {
            FrameHeader header = headers[glyph];
            int height = header.height;
            int width = header.width;
            int cellX = glyph % glyphsPerRow * maxSize;
            int offset = glyph / glyphsPerRow * maxSize * atlasSize + cellX;
            int src = 0;
            byte[] data;
            int row;
            int col;
            // Without per-pixel alphas, a nonzero palette index becomes byte -1 (255, opaque) and
            // index 0 becomes 0; with alphas, the values are copied as they are.
            if(header.alphas == null) {
               data = header.pixels;

               for(row = 0; row < height; ++row) {
                  for(col = 0; col < width; ++col) {
                     alphaPixels[offset++] = (byte)(data[src++] == 0?0:-1);
                  }

                  // Skips the rest of the atlas row, so the glyph's next row starts directly below
                  // its first pixel in the same cell.
                  offset += atlasSize - width;
               }
            } else {
               data = header.alphas;

               for(row = 0; row < height; ++row) {
                  for(col = 0; col < width; ++col) {
                     alphaPixels[offset++] = data[src++];
                  }

                  offset += atlasSize - width;
               }
            }
         }

         this.glyphTexture = GlTexture.createCompressed(renderState, PixelFormat.MODE_6_1, BufferKind.SIZE_2_1, atlasSize, atlasSize, false, alphaPixels, PixelFormat.MODE_6_1);
         // Marking the alpha-only atlas makes every draw modulate it by the requested color.
         this.shadowed = true;
      } else {
         int[] argbPixels = new int[atlasSize * atlasSize];

         for(int glyph = 0; glyph < 256; ++glyph) {
            FrameHeader header = headers[glyph];
            int[] palette = header.palette;
            byte[] alphaData = header.alphas;
            byte[] indices = header.pixels;
            int height = header.height;
            int width = header.width;
            int cellX = glyph % glyphsPerRow * maxSize;
            int offset = glyph / glyphsPerRow * maxSize * atlasSize + cellX;
            int src = 0;
            int row;
            int col;
            if(alphaData != null) {
               for(row = 0; row < height; ++row) {
                  for(col = 0; col < width; ++col) {
                     // The alpha byte is sign-extended, but << 24 shifts the extra bits out, so
                     // byte -1 yields alpha 0xFF.
                     argbPixels[offset++] = alphaData[src] << 24 | palette[indices[src] & 255];
                     ++src;
                  }

                  offset += atlasSize - width;
               }
            } else {
               for(row = 0; row < height; ++row) {
                  for(col = 0; col < width; ++col) {
                     byte colorIndex;
                     // Index 0 leaves the fresh array's 0 (fully transparent); other indices get
                     // alpha 0xFF.
                     if((colorIndex = indices[src++]) != 0) {
                        argbPixels[offset++] = -16777216 | palette[colorIndex & 255];
                     } else {
                        ++offset;
                     }
                  }

                  offset += atlasSize - width;
               }
            }
         }

         this.glyphTexture = GlTexture.createFromPixels(renderState, atlasSize, atlasSize, false, argbPixels, 0, 0);
         this.shadowed = false;
      }

      this.glyphTexture.setTransparent(false);
      this.glyphBatch = new TextureStage(renderState, 256);
      // Multiplying atlas pixel positions by these gives texture coordinates whose full extents
      // are scaleY across and scaleX down.
      float uScale = this.glyphTexture.scaleY / this.glyphTexture.logicalWidth;
      float vScale = this.glyphTexture.scaleX / this.glyphTexture.logicalHeight;

      // one display list per glyph, each drawing a textured quad from its atlas cell
      for(int glyph = 0; glyph < 256; ++glyph) {
         FrameHeader header = headers[glyph];
         int height = header.height;
         int width = header.width;
         int offsetY = header.offsetY;
         int offsetX = header.offsetX;
         float cellX = (float)(glyph % glyphsPerRow * maxSize);
         float cellY = (float)(glyph / glyphsPerRow * maxSize);
         float left = cellX * uScale;
         float top = cellY * vScale;
         float right = (cellX + (float)width) * uScale;
         float bottom = (cellY + (float)height) * vScale;
         this.glyphBatch.begin(glyph);
         OpenGL.glBegin(7);
         // v is measured back from scaleX, so atlas row 0 maps to v = scaleX. Vertices run
         // top-left, bottom-left, bottom-right, top-right, shifted by the glyph's offsetX and
         // offsetY.
         OpenGL.glTexCoord2f(left, this.glyphTexture.scaleX - top);
         OpenGL.glVertex2i(offsetX, offsetY);
         OpenGL.glTexCoord2f(left, this.glyphTexture.scaleX - bottom);
         OpenGL.glVertex2i(offsetX, offsetY + height);
         OpenGL.glTexCoord2f(right, this.glyphTexture.scaleX - bottom);
         OpenGL.glVertex2i(offsetX + width, offsetY + height);
         OpenGL.glTexCoord2f(right, this.glyphTexture.scaleX - top);
         OpenGL.glVertex2i(offsetX + width, offsetY);
         OpenGL.glEnd();
         this.glyphBatch.end();
      }

   }

   /**
    * Performs exactly the steps of drawGlyphShadow.
    */
   @Override
   void drawGlyphAlt(char ch, int x, int y, int color, boolean outline) {
      this.renderState.setBlendState();
      this.renderState.bindTexture(this.glyphTexture);
      if(!this.shadowed && !outline) {
         this.renderState.setTexEnvModesCached(7681, 7681);
      } else {
         this.renderState.setTexEnvModesCached(7681, 8448);
         this.renderState.setTexEnvRgb(0, 34168, 768);
      }

      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.call(ch);
      OpenGL.glLoadIdentity();
      if(this.shadowed || outline) {
         this.renderState.setTexEnvRgb(0, 5890, 768);
      }

   }
}
