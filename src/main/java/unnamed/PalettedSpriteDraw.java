/*
 * Draws text glyphs as 8-bit coverage masks, blended in a given colour into the int pixel array of
 * a CanvasRenderContext. The constructor turns each FrameHeader into a coverage array plus x and y
 * offsets, and keeps the width and height arrays it is given; all are indexed by the glyph's char.
 * Each draw method offsets the glyph and trims its rectangle against the top, bottom, left and
 * right clip edges, moving the source and destination start offsets to match. The visible part
 * then goes to blendRowPlain, or, with a RowMask clip, to blendClippedRows, which further limits
 * each row to the mask's span. A null pixel array makes every draw do nothing.
 */
package unnamed;

public class PalettedSpriteDraw extends RichTextRenderer {
  /**
   * Holds one coverage byte per glyph pixel, read as 0 to 255; a value of 0 leaves the destination
   * pixel untouched.
   */
  byte[][] pixelAlpha;
  /**
   * Per-glyph offsets added to the pen position, copied from each FrameHeader in the constructor.
   */
  int[] offsetX;
  int[] offsetY;
  /**
   * Per-glyph sizes, kept as the arrays passed to the constructor; frameWidth is also the length
   * of one source row in pixelAlpha.
   */
  int[] frameWidth;
  int[] frameHeight;
  /**
   * The software toolkit it draws into (its raster, width and clip, and super(raster)). The reads
   * below multiply width and the clip edges as the first commit's toolkit stored them encoded;
   * CanvasRenderContext keeps them plain and draws its text with SoftwareFont, so nothing builds
   * this class: one that did would need those reads made plain.
   */
  CanvasRenderContext spriteDef;

  /**
   * Overwrites the int stack slot below the adjusted stack pointer with 1 when the sender's ranks
   * value is 1, and with 0 otherwise.
   */
  static final void setScriptBoolFromSetting(ScriptState frame, int unused) {
    try {
      SettingsState sender = ClientSettings.networkSender;
      frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = sender.ranks.getValue(851168060) == 1 ? 1 : 0;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "abz.apf(" + ')');
    }
  }


  /**
   * Measures, in pixels with fonts, the label built for the task with any colour text appended; an
   * active task adds the marker's width plus 4. The result is a width, not a lookup key.
   */
  static int computeSpriteKey(ScheduledTask activeContext, BitmapFont fonts, int unused) {
    try {
      String key = ModelHolder.buildLabel(activeContext, (byte) 0);
      int[] colours = CacheKey.resolveColors(activeContext, (byte) -19);
      if(null != colours) {
        key = key + ColorText.formatColors(colours, -1098950694);
      }

      int value = fonts.measureTextWidth(key, PacketFactory.buffers, (byte) -14);
      if(activeContext.active) {
        // Leave room for the icon plus a small gap.
        value += SearchPanel.activeMarker.getWidth() + 4;
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "abz.bc(" + ')');
    }
  }

  /**
   * Clipping yields two row skips: srcRowSkip is how far the destination moves after each drawn
   * row, and minX is how far the source moves. For example, a glyph 10 wide on a raster 100 wide
   * with 3 columns cut on the left draws 7 pixels per row, after which the destination skips 93
   * and the source 3, so each row still advances 100 and 10.
   */
  @Override
  void drawGlyphMaskedAlt(char ch, int x, int y, int colour, boolean flag, DateFormatter clip, int maskX, int maskY) {
    if(this.spriteDef.pixels == null) {
      return;
    }

    // Without a mask, the glyph takes the plain rectangular path.
    if(clip == null) {
      drawGlyphShadow(ch, x, y, colour, flag);
      return;
    }

    int drawX = x + this.offsetX[ch];
    int drawY = y + this.offsetY[ch];
    int width = this.frameWidth[ch];
    int height = this.frameHeight[ch];
    // Raster fields are stored multiplied by an encoding constant.
    int stride = this.spriteDef.width * 154523885;
    int dstOffset = drawX + drawY * stride;
    int minX = 0;
    int minY = 0;
    int srcRowSkip = stride - width;
    // Rows above the top edge are dropped. With drawY 3 and a top edge of 5, two rows go: height
    // shrinks by 2, the source starts 2 × width bytes in, and the destination starts two strides
    // down.
    if(drawY < this.spriteDef.clipTop * -1633079393) {
      int v = this.spriteDef.clipTop * -1633079393 - drawY;
      height -= v;
      drawY = this.spriteDef.clipTop * -1633079393;
      minY += v * width;
      dstOffset += v * stride;
    }

    // Overflow past the bottom edge only shortens height; the start offsets stay as they are.
    if(drawY + height > this.spriteDef.clipBottom * -923726879) {
      int v = drawY + height - this.spriteDef.clipBottom * -923726879;
      height -= v;
    }

    // Columns left of the edge are skipped at the start of every row, so both start offsets move
    // by v and both row skips grow by v to make up for the shorter rows.
    if(drawX < this.spriteDef.clipLeft * 850712675) {
      int v = this.spriteDef.clipLeft * 850712675 - drawX;
      width -= v;
      drawX = this.spriteDef.clipLeft * 850712675;
      minY += v;
      dstOffset += v;
      minX += v;
      srcRowSkip += v;
    }

    // Columns past the right edge shorten each row; both skips grow by the same amount so the next
    // row still starts in the right place, and the start offsets are unchanged.
    if(drawX + width > this.spriteDef.clipRight * 311382381) {
      int v = drawX + width - this.spriteDef.clipRight * 311382381;
      width -= v;
      minX += v;
      srcRowSkip += v;
    }

    // A glyph lying wholly outside the clip ends up with a zero or negative size and draws
    // nothing.
    if(width > 0 && height > 0) {
      blendClippedRows(this.pixelAlpha[ch], this.spriteDef.pixels, colour, minY, dstOffset, width, height, srcRowSkip, minX, drawX, drawY, this.frameWidth[ch], clip, maskX, maskY);
      return;
    } else {
      return;
    }
  }


  /**
   * Same rectangular clipping as drawGlyphMaskedAlt, then a plain blend.
   */
  @Override
  void drawGlyphShadow(char ch, int x, int y, int colour, boolean flag) {
    if(null == this.spriteDef.pixels) {
      return;
    }

    int drawX = x + this.offsetX[ch];
    int drawY = y + this.offsetY[ch];
    int width = this.frameWidth[ch];
    int height = this.frameHeight[ch];
    int stride = this.spriteDef.width * 154523885;
    int dstOffset = drawX + stride * drawY;
    int minX = 0;
    int minY = 0;
    int srcRowSkip = stride - width;
    if(drawY < this.spriteDef.clipTop * -1633079393) {
      int v = this.spriteDef.clipTop * -1633079393 - drawY;
      height -= v;
      drawY = this.spriteDef.clipTop * -1633079393;
      minY += v * width;
      dstOffset += v * stride;
    }

    if(height + drawY > -923726879 * this.spriteDef.clipBottom) {
      int v = height + drawY - this.spriteDef.clipBottom * -923726879;
      height -= v;
    }

    if(drawX < 850712675 * this.spriteDef.clipLeft) {
      int v = this.spriteDef.clipLeft * 850712675 - drawX;
      width -= v;
      drawX = this.spriteDef.clipLeft * 850712675;
      minY += v;
      dstOffset += v;
      minX += v;
      srcRowSkip += v;
    }

    if(width + drawX > 311382381 * this.spriteDef.clipRight) {
      int v = drawX + width - this.spriteDef.clipRight * 311382381;
      width -= v;
      minX += v;
      srcRowSkip += v;
    }

    if(width > 0 && height > 0) {
      // minY is passed as the source start and minX as the source row skip, in the order
      // blendRowPlain reads them.
      blendRowPlain(this.pixelAlpha[ch], this.spriteDef.pixels, colour, minY, dstOffset, width, height, srcRowSkip, minX);
      return;
    } else {
      return;
    }
  }

  /**
   * Blends rows of coverage over dest, with the loops counting up from negative sizes to 0. After
   * each row, the 8th argument advances dest and the 9th advances alpha.
   */
  void blendRowAlpha(byte[] alpha, int[] dest, int colour, int srcOff, int dstOff, int width, int rows, int srcRowSkip, int dstRowSkip) {
    for(int row = -rows; row < 0; ++row) {
      for(int col = -width; col < 0; ++col) {
        int coverage = alpha[srcOff++] & 255;
        if(0 != coverage) {
          // Blend the colour over the destination pixel weighted by coverage.
          int tinted = ((colour & '\uff00') * coverage & 16711680) + ((colour & 16711935) * coverage & -16711936) >> 8;
          int inverse = 256 - coverage;
          int dstPixel = dest[dstOff];
          dest[dstOff++] = tinted + (((dstPixel & '\uff00') * inverse & 16711680) + ((dstPixel & 16711935) * inverse & -16711936) >> 8);
        } else {
          ++dstOff;
        }
      }

      dstOff += srcRowSkip;
      srcOff += dstRowSkip;
    }

  }


  /**
   * Same steps as drawGlyphMaskedAlt. Without a mask it falls back to drawGlyphShadow.
   */
  @Override
  void drawGlyphMasked(char ch, int x, int y, int colour, boolean flag, DateFormatter clip, int maskX, int maskY) {
    if(this.spriteDef.pixels == null) {
      return;
    }

    if(clip == null) {
      drawGlyphShadow(ch, x, y, colour, flag);
      return;
    }

    int drawX = x + this.offsetX[ch];
    int drawY = y + this.offsetY[ch];
    int width = this.frameWidth[ch];
    int height = this.frameHeight[ch];
    int stride = this.spriteDef.width * 154523885;
    int dstOffset = drawX + drawY * stride;
    int minX = 0;
    int minY = 0;
    int srcRowSkip = stride - width;
    if(drawY < this.spriteDef.clipTop * -1633079393) {
      int v = this.spriteDef.clipTop * -1633079393 - drawY;
      height -= v;
      drawY = this.spriteDef.clipTop * -1633079393;
      minY += v * width;
      dstOffset += v * stride;
    }

    if(drawY + height > this.spriteDef.clipBottom * -923726879) {
      int v = drawY + height - this.spriteDef.clipBottom * -923726879;
      height -= v;
    }

    if(drawX < this.spriteDef.clipLeft * 850712675) {
      int v = this.spriteDef.clipLeft * 850712675 - drawX;
      width -= v;
      drawX = this.spriteDef.clipLeft * 850712675;
      minY += v;
      dstOffset += v;
      minX += v;
      srcRowSkip += v;
    }

    if(drawX + width > this.spriteDef.clipRight * 311382381) {
      int v = drawX + width - this.spriteDef.clipRight * 311382381;
      width -= v;
      minX += v;
      srcRowSkip += v;
    }

    if(width > 0 && height > 0) {
      blendClippedRows(this.pixelAlpha[ch], this.spriteDef.pixels, colour, minY, dstOffset, width, height, srcRowSkip, minX, drawX, drawY, this.frameWidth[ch], clip, maskX, maskY);
      return;
    } else {
      return;
    }
  }

  /**
   * Like blendRowPlain, but each destination row is limited to the RowMask span for that row.
   * rowStarts gives the span start relative to xStart and rowWidths gives its length, with mask
   * row 0 at screen row maskStart. localX is the glyph's left edge measured from the clip's left
   * edge, the frame in which the spans are compared.
   */
  void blendClippedRows(byte[] alpha, int[] dest, int colour, int srcOff, int dstOff, int width, int rows, int srcRowSkip, int dstRowSkip, int drawX, int drawY, int strideHint, DateFormatter clip, int xStart, int maskStart) {
    RowMask mask = (RowMask)clip;
    int[] offsets = mask.rowStarts;
    int[] widths = mask.rowWidths;
    int localX = drawX - this.spriteDef.clipLeft * 850712675;
    int yStart = drawY;
    // Rows above the mask's first row are skipped: dest moves by whole raster rows, and the source
    // by strideHint, the glyph's full width, per row.
    if(maskStart > drawY) {
      yStart = maskStart;
      dstOff += (maskStart - drawY) * (this.spriteDef.width * 154523885);
      srcOff += (maskStart - drawY) * strideHint;
    }

    // Drawing stops at whichever ends first, the mask rows or the glyph rows.
    int yEnd = offsets.length + maskStart < drawY + rows?offsets.length + maskStart:drawY + rows;

    int writeStart;
    int writeEnd;
    // Only the horizontal span allowed by the mask row is drawn.
    for(int y = yStart; y < yEnd; ++y) {
      writeStart = xStart + offsets[y - maskStart];
      writeEnd = widths[y - maskStart];
      int writeWidth = width;
      int overhang;
      // Here the span starts left of the glyph, and overhang is the part of the span before the
      // glyph. A span that ends before the glyph skips the whole row; otherwise the span shrinks
      // by the overhang.
      if(localX > writeStart) {
        overhang = localX - writeStart;
        if(overhang >= writeEnd) {
          srcOff += dstRowSkip + width;
          dstOff += srcRowSkip + width;
          continue;
        }

        writeEnd -= overhang;
      } else {
        // Here the span starts at or after the glyph's left edge, so overhang glyph pixels are
        // skipped, or the whole row when the span starts past the glyph's right edge. For width
        // 10, localX 0 and a span at 4 of length 3, 4 pixels are skipped, 3 drawn and the last 3
        // skipped after the loop, so the row still consumes 10 source bytes.
        overhang = writeStart - localX;
        if(overhang >= width) {
          srcOff += dstRowSkip + width;
          dstOff += srcRowSkip + width;
          continue;
        }

        srcOff += overhang;
        writeWidth -= overhang;
        dstOff += overhang;
      }

      overhang = 0;
      // The drawn length is the shorter of the span and the remaining glyph width; any glyph
      // pixels past the span become overhang and are skipped after the loop.
      if(writeWidth < writeEnd) {
        writeEnd = writeWidth;
      } else {
        overhang = writeWidth - writeEnd;
      }

      for(int col = -writeEnd; col < 0; ++col) {
        int coverage = alpha[srcOff++] & 255;
        if(0 != coverage) {
          int tinted = ((colour & 16711935) * coverage & -16711936) + ((colour & '\uff00') * coverage & 16711680) >> 8;
          int inverse = 256 - coverage;
          int dstPixel = dest[dstOff];
          dest[dstOff++] = tinted + (((dstPixel & '\uff00') * inverse & 16711680) + ((dstPixel & 16711935) * inverse & -16711936) >> 8);
        } else {
          ++dstOff;
        }
      }

      srcOff += dstRowSkip + overhang;
      dstOff += srcRowSkip + overhang;
    }

  }


  /**
   * Rectangular clipping, then a plain blend, in the same steps as drawGlyphMaskedAlt.
   */
  @Override
  void drawGlyphAlt(char ch, int x, int y, int colour, boolean flag) {
    if(null == this.spriteDef.pixels) {
      return;
    }

    int drawX = x + this.offsetX[ch];
    int drawY = y + this.offsetY[ch];
    int width = this.frameWidth[ch];
    int height = this.frameHeight[ch];
    int stride = this.spriteDef.width * 154523885;
    int dstOffset = drawX + stride * drawY;
    int minX = 0;
    int minY = 0;
    int srcRowSkip = stride - width;
    if(drawY < this.spriteDef.clipTop * -1633079393) {
      int v = this.spriteDef.clipTop * -1633079393 - drawY;
      height -= v;
      drawY = this.spriteDef.clipTop * -1633079393;
      minY += v * width;
      dstOffset += v * stride;
    }

    if(height + drawY > -923726879 * this.spriteDef.clipBottom) {
      int v = height + drawY - this.spriteDef.clipBottom * -923726879;
      height -= v;
    }

    if(drawX < 850712675 * this.spriteDef.clipLeft) {
      int v = this.spriteDef.clipLeft * 850712675 - drawX;
      width -= v;
      drawX = this.spriteDef.clipLeft * 850712675;
      minY += v;
      dstOffset += v;
      minX += v;
      srcRowSkip += v;
    }

    if(width + drawX > 311382381 * this.spriteDef.clipRight) {
      int v = drawX + width - this.spriteDef.clipRight * 311382381;
      width -= v;
      minX += v;
      srcRowSkip += v;
    }

    if(width > 0 && height > 0) {
      blendRowPlain(this.pixelAlpha[ch], this.spriteDef.pixels, colour, minY, dstOffset, width, height, srcRowSkip, minX);
      return;
    } else {
      return;
    }
  }

  /**
   * Same loop and arithmetic as blendRowAlpha.
   */
  void blendRowAlphaB(byte[] alpha, int[] dest, int colour, int srcOff, int dstOff, int width, int rows, int srcRowSkip, int dstRowSkip) {
    for(int row = -rows; row < 0; ++row) {
      for(int col = -width; col < 0; ++col) {
        int coverage = alpha[srcOff++] & 255;
        if(0 != coverage) {
          int tinted = ((colour & '\uff00') * coverage & 16711680) + ((colour & 16711935) * coverage & -16711936) >> 8;
          int inverse = 256 - coverage;
          int dstPixel = dest[dstOff];
          dest[dstOff++] = tinted + (((dstPixel & '\uff00') * inverse & 16711680) + ((dstPixel & 16711935) * inverse & -16711936) >> 8);
        } else {
          ++dstOff;
        }
      }

      dstOff += srcRowSkip;
      srcOff += dstRowSkip;
    }

  }

  /**
   * Same loop and arithmetic as blendRowAlpha.
   */
  void blendRowAlphaC(byte[] alpha, int[] dest, int colour, int srcOff, int dstOff, int width, int rows, int srcRowSkip, int dstRowSkip) {
    for(int row = -rows; row < 0; ++row) {
      for(int col = -width; col < 0; ++col) {
        int coverage = alpha[srcOff++] & 255;
        if(0 != coverage) {
          int tinted = ((colour & '\uff00') * coverage & 16711680) + ((colour & 16711935) * coverage & -16711936) >> 8;
          int inverse = 256 - coverage;
          int dstPixel = dest[dstOff];
          dest[dstOff++] = tinted + (((dstPixel & '\uff00') * inverse & 16711680) + ((dstPixel & 16711935) * inverse & -16711936) >> 8);
        } else {
          ++dstOff;
        }
      }

      dstOff += srcRowSkip;
      srcOff += dstRowSkip;
    }

  }

  /**
   * Builds the per-glyph arrays from glyphs, indexed by char code. widths and heights are kept as
   * given, so they need an entry for every char the draw methods receive, just as glyphs does.
   */
  PalettedSpriteDraw(CanvasRenderContext raster, BitmapFont group, FrameHeader[] glyphs, int[] widths, int[] heights) {
    super(raster, group);
    this.spriteDef = raster;
    this.spriteDef = raster;
    this.frameWidth = widths;
    this.frameHeight = heights;
    this.pixelAlpha = new byte[glyphs.length][];
    this.offsetY = new int[glyphs.length];
    this.offsetX = new int[glyphs.length];

    for(int i = 0; i < glyphs.length; ++i) {
      FrameHeader glyph = glyphs[i];
      // Supplied alphas are stored as the same array, not copied.
      if(glyph.alphas != null) {
        this.pixelAlpha[i] = glyph.alphas;
      } else {
        // Without alpha data every non-zero palette pixel is fully opaque.
        byte[] palettePixels = glyph.pixels;
        this.pixelAlpha[i] = new byte[palettePixels.length];
        byte[] mask = this.pixelAlpha[i];

        for(int p = 0; p < palettePixels.length; ++p) {
          // A nonzero palette index is stored as (byte)-1, which reads back as 255 after & 255 in
          // the blend loops.
          mask[p] = (byte)(0 == palettePixels[p]?0:-1);
        }
      }

      this.offsetY[i] = glyph.offsetY;
      this.offsetX[i] = glyph.offsetX;
    }

  }

  /**
   * This is the blend both rectangular draw paths call, with the same arithmetic and row stepping
   * as blendRowAlpha.
   */
  void blendRowPlain(byte[] alpha, int[] dest, int colour, int srcOff, int dstOff, int width, int rows, int srcRowSkip, int dstRowSkip) {
    for(int row = -rows; row < 0; ++row) {
      for(int col = -width; col < 0; ++col) {
        int coverage = alpha[srcOff++] & 255;
        if(0 != coverage) {
          int tinted = ((colour & '\uff00') * coverage & 16711680) + ((colour & 16711935) * coverage & -16711936) >> 8;
          int inverse = 256 - coverage;
          int dstPixel = dest[dstOff];
          dest[dstOff++] = tinted + (((dstPixel & '\uff00') * inverse & 16711680) + ((dstPixel & 16711935) * inverse & -16711936) >> 8);
        } else {
          ++dstOff;
        }
      }

      dstOff += srcRowSkip;
      srcOff += dstRowSkip;
    }

  }

  /**
   * Same loop and arithmetic as blendRowPlain.
   */
  void blendRowPlainB(byte[] alpha, int[] dest, int colour, int srcOff, int dstOff, int width, int rows, int srcRowSkip, int dstRowSkip) {
    for(int row = -rows; row < 0; ++row) {
      for(int col = -width; col < 0; ++col) {
        int coverage = alpha[srcOff++] & 255;
        if(0 != coverage) {
          int tinted = ((colour & '\uff00') * coverage & 16711680) + ((colour & 16711935) * coverage & -16711936) >> 8;
          int inverse = 256 - coverage;
          int dstPixel = dest[dstOff];
          dest[dstOff++] = tinted + (((dstPixel & '\uff00') * inverse & 16711680) + ((dstPixel & 16711935) * inverse & -16711936) >> 8);
        } else {
          ++dstOff;
        }
      }

      dstOff += srcRowSkip;
      srcOff += dstRowSkip;
    }

  }

  /**
   * Same loop and arithmetic as blendRowPlain.
   */
  void blendRowPlainC(byte[] alpha, int[] dest, int colour, int srcOff, int dstOff, int width, int rows, int srcRowSkip, int dstRowSkip) {
    for(int row = -rows; row < 0; ++row) {
      for(int col = -width; col < 0; ++col) {
        int coverage = alpha[srcOff++] & 255;
        if(0 != coverage) {
          int tinted = ((colour & '\uff00') * coverage & 16711680) + ((colour & 16711935) * coverage & -16711936) >> 8;
          int inverse = 256 - coverage;
          int dstPixel = dest[dstOff];
          dest[dstOff++] = tinted + (((dstPixel & '\uff00') * inverse & 16711680) + ((dstPixel & 16711935) * inverse & -16711936) >> 8);
        } else {
          ++dstOff;
        }
      }

      dstOff += srcRowSkip;
      srcOff += dstRowSkip;
    }

  }
}
