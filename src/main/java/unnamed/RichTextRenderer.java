/*
 * Draws strings written in an inline tag markup onto a RenderContext with a BitmapFont, with
 * alignment, word wrapping, justification and per-character wave or jitter effects. Every public
 * draw first calls resetColors, or one of its identical copies, to load the base colour and shadow
 * into static style state. It then hands the string to a glyph loop: drawRichText for unshifted
 * text, or drawWithOffsets when characters carry x or y shifts. Those loops cut out tags between
 * '<' and '>', turn entity tags into character codes, draw img= sprites inline and pass every
 * other tag to applyTag, which changes the shared colour, strike, underline and shadow state for
 * the rest of the string. Wrapped layouts fill the static lines array through the font's wrapLines
 * and then place each line by its vertical and horizontal mode; because style state and line
 * buffer are static and shared by all instances, one draw has to finish before the next begins.
 */
package unnamed;

import java.util.Random;

public abstract class RichTextRenderer {

	// Static state fields below hold their values scrambled by constant multipliers;
	// every read and write multiplies by the matching constant.

	static String[] lines = new String[100];

	public static final int MODE_NONE = 0;

	public static final int MODE_CENTER = 1;

	public static final int MODE_LEFT = 0;

	/**
	 * Strike-through colour, or -1 for none. This starting value is -1 times the multiplier a str
	 * tag stores with, so it reads back as -1 and the glyph loops skip the strike bar until a str
	 * tag sets a colour.
	 */
	static int strikeColor = -1691285951;

	/**
	 * Underline colour, or -1 for none. As with strikeColor, this value is -1 times the multiplier
	 * used on store, and resetColors and '/u' write it back.
	 */
	static int underlineColor = -1660909531;

	/**
	 * Supplies every metric these methods read: string width, per-glyph advance, kerning,
	 * lineHeight, baseOffset and height.
	 */
	BitmapFont font;

	/**
	 * Current ARGB glyph colour while a string is drawn. Tags change it, and resetColors sets it
	 * from baseColor.
	 */
	static int color = 0;

	/**
	 * Shadow colour the current draw call started with. '/shad' and 'br' restore shadowColor from
	 * it.
	 */
	static int defaultShadow = 0;

	/**
	 * Active shadow colour. A shadow pass is drawn only when its top (alpha) byte is non-zero, so
	 * 0, which resetColors stores for a shadow of -1, means no shadow.
	 */
	static int shadowColor = 0;

	/**
	 * Extra space width in 24.8 fixed point, set by justifyLine for one line and cleared after it.
	 * While it is 0 or below, spaces keep their plain font advance.
	 */
	static int wordSpacing = 0;

	/**
	 * Fractional carry of the justification spread, in 1/256 pixel. It is kept from one space to
	 * the next, so rounding losses add up into whole pixels instead of being dropped at every
	 * space.
	 */
	static int spaceRemainder = 0;

	/**
	 * Colour passed to the latest reset. '/col', '/argb' and 'br' return to it.
	 */
	static int baseColor = 0;

	static ChatFilter backdrop;

	/**
	 * Target of the strike-through and underline bars; glyphs themselves go through the abstract
	 * glyph methods.
	 */
	RenderContext canvas;

	abstract void drawGlyphMaskedAlt(char character, int x, int y, int color, boolean shadow, DateFormatter mask, int maskX, int maskY);

	/**
	 * Left-aligned single line with no sprites or mask; a null string draws nothing. Any
	 * RuntimeException is rethrown through ErrorWrap.wrapException with a short label, as in the
	 * other wrapped methods.
	 */
	public void drawString(String text, int x, int y, int color, int shadow, short arg) {
		try {
			if (text == null) {
				return;
			}

			// Has to run before drawing: it clears strike, underline and justification state left
			// over from the previous string.
			this.resetColors(color, shadow, -2104719133);
			this.drawRichText(text, x, y, null, null, null, 0, 0, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.p(" + ')');
		}
	}

	/**
	 * Right-aligned: the measured width is taken off x, so the string ends at x. Example: a width
	 * of 40 at x 200 starts drawing at 160.
	 */
	public void drawStringRight(String text, int x, int y, int color, int shadow, byte arg) {
		try {
			if (null == text) {
				return;
			}

			this.resetColors(color, shadow, -2038135992);
			this.drawRichText(text, x - this.font.measure(text, 1211437248), y, null, null, null, 0, 0, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.w(" + ')');
		}
	}

	/**
	 * Centres on x by taking off half the measured width, rounded toward zero. Example: a width of
	 * 41 at x 100 starts drawing at 80.
	 */
	public void drawStringCentered(String text, int x, int y, int color, int shadow, int arg) {
		try {
			if (null == text) {
				return;
			}

			this.resetColors(color, shadow, -1998523079);
			this.drawRichText(text, x - this.font.measure(text, 1211437248) / 2, y, null, null, null, 0, 0, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.f(" + ')');
		}
	}

	/**
	 * Wrapped draw in a box with no line cap. It passes 0 as maxLines to wrapAndDraw, which skips
	 * truncation, and puts its own maxLines into the maxLinesAlt slot, which only reaches
	 * drawGlyphMasked. Returns the number of lines drawn.
	 */
	public int wrapLines(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLines, int shadowOffset) {
		try {
			return this.wrapAndDraw(text, x, y, width, height, color, shadow, hAlign, vAlign, lineHeight, 0, sprites, spriteSizes, font, extraSpacing, maxLines, 428793574);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.q(" + ')');
		}
	}

	/**
	 * The forms the map labels (WorldMap, drawTextBlock) and script handlers (drawText) draw a
	 * text block with: the same arguments as wrapLines.
	 */
	public int drawTextBlock(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLines, int shadowOffset) {
		return this.wrapLines(text, x, y, width, height, color, shadow, hAlign, vAlign, lineHeight, sprites, spriteSizes, font, extraSpacing, maxLines, shadowOffset);
	}

	public int drawText(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLines, int shadowOffset) {
		return this.wrapLines(text, x, y, width, height, color, shadow, hAlign, vAlign, lineHeight, sprites, spriteSizes, font, extraSpacing, maxLines, shadowOffset);
	}

	/**
	 * The form the menu header (TileRotateOffsetX) draws with: left-aligned, as drawString.
	 */
	public void drawText(String text, int x, int y, int color, int shadow, short arg) {
		this.drawString(text, x, y, color, shadow, arg);
	}

	/**
	 * Wraps text into the shared lines buffer and draws each line inside the box x, y, width,
	 * height; returns the number of lines drawn, or 0 for null text. maxLines caps the count: -1
	 * derives the cap from the box height, and 0 or less means no cap. maxLinesAlt and
	 * extraSpacing only travel on to drawGlyphMasked.
	 */
	public int wrapAndDraw(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, int maxLines, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLinesAlt, int key) {
		try {
			if (null == text) {
				return 0;
			} else {
				// Resetting before the wrap keeps the tag state of the previous call from
				// colouring these lines.
				this.resetColors(color, shadow, -2049727364);
				// A lineHeight of 0 asks for the font's own line height.
				if (0 == lineHeight) {
					lineHeight = 115870283 * this.font.lineHeight;
				}

				int[] widths;
				// When the box is shorter than both one line plus the font's base offset and
				// height, and two lines, wrapLines gets null widths instead of a one-element width
				// array. Example: lineHeight 12, base offset 10, font height 2 and a box 20 tall
				// give 20 < 24 and 20 < 24, so widths is null; at 24 tall the array is passed.
				if (height < lineHeight + (this.font.baseOffset * 2009266383 + 920642569 * this.font.height) && height < lineHeight + lineHeight) {
					widths = null;
				} else {
					widths = new int[]{width};
				}

				// The font writes the wrapped lines into the shared buffer and returns how many it
				// made.
				int lineCount = this.font.wrapLines(text, widths, RichTextRenderer.lines, sprites, (byte) 70);
				// A cap of -1 means as many lines as fit at lineHeight, but never fewer than 1.
				// Example: height 50 with lineHeight 12 gives 4.
				if (maxLines == -1) {
					maxLines = height / lineHeight;
					if (maxLines <= 0) {
						maxLines = 1;
					}
				}

				if (maxLines > 0 && lineCount >= maxLines) {
					RichTextRenderer.lines[maxLines - 1] = this.font.truncateWithEllipsis(RichTextRenderer.lines[maxLines - 1], width, sprites, -1561779085);
					lineCount = maxLines;
				}

				// For one line, spread and centre compute the same offset, except that spread
				// clamps it at 0; switching to centre lets a line taller than the box rise above
				// y.
				if (3 == vAlign && lineCount == 1) {
					vAlign = 1;
				}

				int baseY;
				// Top: the first baseline sits the font's base offset below y.
				if (vAlign == 0) {
					baseY = this.font.baseOffset * 2009266383 + y;
				} else if (vAlign == 1) {
					baseY = (height - this.font.baseOffset * 2009266383 - 920642569 * this.font.height - lineHeight * (lineCount - 1)) / 2 + (y + this.font.baseOffset * 2009266383);
				} else if (2 == vAlign) {
					baseY = y + height - this.font.height * 920642569 - lineHeight * (lineCount - 1);
				} else {
					int spacing = (height - this.font.baseOffset * 2009266383 - this.font.height * 920642569 - lineHeight * (lineCount - 1)) / (1 + lineCount);
					if (spacing < 0) {
						spacing = 0;
					}

					baseY = y + spacing + this.font.baseOffset * 2009266383;
					lineHeight += spacing;
				}

				// hAlign 0 draws at x, 1 centres within width, and 2 right-aligns to x + width.
				// Any other value justifies every line but the last, which stays at x.
				for (int i = 0; i < lineCount; ++i) {
					if (hAlign == 0) {
						this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
					} else if (hAlign == 1) {
						this.drawRichText(RichTextRenderer.lines[i], x + (width - this.font.measure(RichTextRenderer.lines[i], 1211437248)) / 2, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
					} else if (hAlign == 2) {
						this.drawRichText(RichTextRenderer.lines[i], width + x - this.font.measure(RichTextRenderer.lines[i], 1211437248), baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
					} else if (i == lineCount - 1) {
						this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
					} else {
						// justifyLine sets wordSpacing for this line only. It is cleared right
						// after drawing so the next line starts unstretched; spaceRemainder is not
						// cleared and carries over.
						this.justifyLine(RichTextRenderer.lines[i], width, 1019941968);
						this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
						wordSpacing = 0;
					}

					baseY += lineHeight;
				}

				return lineCount;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.t(" + ')');
		}
	}

	/**
	 * Draws one line with a seeded alpha and a random-looking extra letter spacing inside a box,
	 * optionally reports the drawn rectangle in bounds, and returns the total extra pixels added.
	 * Because the seed is set first, the same seed gives the same alpha and spacing on every call.
	 */
	public int drawJitteredSpaced(String text, int x, int y, int width, int height, int color, int outlineColor, int hAlign, int vAlign, Random rng, int seed, int[] bounds, RenderPart[] sprites, int[] spriteSizes) {
		if (text == null) {
			return 0;
		} else {
			int minX = x;
			rng.setSeed(seed);
			// Alpha falls in 192..223, taken from the low five bits of the first random value; it
			// replaces the top byte of both colours.
			int alpha = 192 + (rng.nextInt() & 31);
			int filteredText = 16777215 & color | alpha << 24;
			// An outline of -1 becomes 0, whose zero alpha turns the shadow pass off.
			int outlineColor_ = outlineColor == -1 ? 0 : 16777215 & outlineColor | alpha << 24;
			this.resetColors(filteredText, outlineColor_, -2106103922);
			int count = text.length();
			int[] xOffsets = new int[count];
			int extraSpacing = 0;

			// Each character is shifted by the number of earlier hits. A random value with its two
			// low bits clear, a one-in-four chance, adds a pixel for every later character.
			// Example: hits on characters 1 and 3 of four give offsets 0, 0, 1, 1 and a return of
			// 2.
			for (int i = 0; i < count; ++i) {
				xOffsets[i] = extraSpacing;
				if ((rng.nextInt() & 3) == 0) {
					++extraSpacing;
				}
			}

			// Vertical placement matches a single line of wrapAndDraw: 0 uses the base offset
			// below y, 1 centres in height, and 2 puts the baseline the font height above the
			// bottom edge.
			int minY = y + this.font.baseOffset * 2009266383;
			int originalHeight = -1;
			if (1 == vAlign) {
				minY += (height - this.font.baseOffset * 2009266383 - this.font.height * 920642569) / 2;
			} else if (vAlign == 2) {
				minY = y + height - this.font.height * 920642569;
			}

			// The alignment width is the measured string plus the total jitter, so the last
			// shifted character still lands inside the box.
			if (1 == hAlign) {
				originalHeight = extraSpacing + this.font.measure(text, 1211437248);
				minX += (width - originalHeight) / 2;
			} else if (hAlign == 2) {
				originalHeight = extraSpacing + this.font.measure(text, 1211437248);
				minX += width - originalHeight;
			}

			this.drawWithOffsets(text, minX, minY, sprites, spriteSizes, xOffsets, null, (byte) 0);
			// bounds gets x, top, width and height of the drawn line, and needs at least four
			// entries. The width is measured here only if no alignment needed it already.
			if (bounds != null) {
				if (-1 == originalHeight) {
					originalHeight = extraSpacing + this.font.measure(text, 1211437248);
				}

				bounds[0] = minX;
				bounds[1] = minY - this.font.baseOffset * 2009266383;
				bounds[2] = originalHeight;
				bounds[3] = this.font.height * 920642569 + this.font.baseOffset * 2009266383;
			}

			return extraSpacing;
		}
	}

	/**
	 * Centres text on x and moves each character along two sine waves of amplitude 5 driven by
	 * time. The two phases advance per character at different rates (i / 5 and i / 3), so the
	 * shifts drift apart along the string.
	 */
	public void drawWobbleCentered(String text, int x, int y, int color, int shadow, int time, byte arg) {
		try {
			if (null == text) {
				return;
			}

			this.resetColors(color, shadow, -2136607587);
			int length = text.length();
			int[] xOffsets = new int[length];
			int[] yOffsets = new int[length];

			for (int i = 0; i < length; ++i) {
				yOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 5.0D) * 5.0D);
				xOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 3.0D) * 5.0D);
			}

			// The i / 5 series goes into the horizontal-offset slot of drawWithOffsets and the i /
			// 3 series into the vertical one. Centring uses the unshifted measured width.
			this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, yOffsets, xOffsets, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.o(" + ')');
		}
	}

	/**
	 * The guarded form the overlay label pass (ObjectDefinition8) uses for drawSineWave.
	 */
	public void drawSineWaveCentered(String text, int x, int y, int color, int shadow, int time, int guard) {
		this.drawSineWave(text, x, y, color, shadow, time);
	}

	/**
	 * Centred line whose characters bob vertically by sin(i / 2 + time / 5) times 5, cast toward
	 * zero. Example: at time 0, character 3 gives sin 1.5 ≈ 0.997, a shift of 4, and character 0
	 * gives 0.
	 */
	public void drawSineWave(String text, int x, int y, int color, int shadow, int time) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2068921631);
		int length = text.length();
		int[] offsets = new int[length];

		for (int i = 0; i < length; ++i) {
			offsets[i] = (int) (Math.sin((double) i / 2.0D + (double) time / 5.0D) * 5.0D);
		}

		// The offsets go only to the vertical slot; horizontal spacing is untouched, so centring
		// by measured width stays exact.
		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, (int[]) null, offsets, (byte) 0);
	}

	/**
	 * Same wave and centring as drawSineWave.
	 */
	public void drawSineWaveAlt(String text, int x, int y, int color, int shadow, int time) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2092926467);
		int length = text.length();
		int[] offsets = new int[length];

		for (int i = 0; i < length; ++i) {
			offsets[i] = (int) (Math.sin((double) i / 2.0D + (double) time / 5.0D) * 5.0D);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, (int[]) null, offsets, (byte) 0);
	}

	/**
	 * Same offsets and slot order as drawWobbleCentered, without its exception wrapping.
	 */
	public void drawDoubleWave(String text, int x, int y, int color, int shadow, int time) {
		if (null == text) {
			return;
		}

		this.resetColors(color, shadow, -2070051938);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];

		for (int i = 0; i < length; ++i) {
			yOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 5.0D) * 5.0D);
			xOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 3.0D) * 5.0D);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, yOffsets, xOffsets, (byte) 0);
	}

	/**
	 * Restarts all style state for a new string: no strike or underline, colour and base colour
	 * from color, no justification carry, and shadow as both default and current shadow. A shadow
	 * of -1 is stored as 0, which draws no shadow.
	 */
	void resetColors(int color, int shadow, int dummy) {
		try {
			strikeColor = -1691285951;
			underlineColor = -1660909531;
			// baseColor is stored first so that '/col', '/argb' and 'br' can return to this colour
			// later in the string.
			RichTextRenderer.color = (baseColor = color * 1449604617) * 533132123;
			wordSpacing = 0;
			spaceRemainder = 0;
			if (shadow == -1) {
				shadow = 0;
			}

			defaultShadow = shadow * 928492833;
			shadowColor = defaultShadow * -1265310127;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.n(" + ')');
		}
	}

	/**
	 * Stores the drawing target and the font that supplies every measurement.
	 */
	RichTextRenderer(RenderContext canvas, BitmapFont font) {
		try {
			this.canvas = canvas;
			this.font = font;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.<init>(" + ')');
		}
	}

	/**
	 * Computes the per-space stretch that makes line fill width, counting only spaces outside
	 * '<...>' tags. The slack is shifted left 8 bits before the division, so the spread keeps
	 * 1/256-pixel precision. Example: a slack of 10 over 3 spaces gives 2560 / 3 = 853, and the
	 * glyph loop then adds 3, 3 and 3 pixels with 255/256 left in the carry.
	 */
	void justifyLine(String line, int width, int dummy) {
		try {
			int spaceCount = 0;
			int inTag = 0;

			// A '<' starts a tag and '>' ends it; spaces inside a tag are not counted, since the
			// glyph loops draw nothing for them either.
			for (int i = 0; i < line.length(); ++i) {
				char character = line.charAt(i);
				if (character == 60) {
					inTag = 1;
				} else if ('>' == character) {
					inTag = 0;
				} else if (inTag == 0 && ' ' == character) {
					++spaceCount;
				}
			}

			// With no spaces outside tags, wordSpacing is left as it was, which is 0 after
			// resetColors or after the previous justified line.
			if (spaceCount > 0) {
				// A negative slack, from a line wider than width, gives a negative spread; the
				// glyph loops stretch spaces only while wordSpacing is above 0, so such a line is
				// drawn unstretched.
				int slack = width - this.font.measure(line, 1211437248);
				wordSpacing = (slack << 8) / spaceCount * -1749843223;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.x(" + ')');
		}
	}

	/**
	 * Same layout as wrapAndDraw, without exception wrapping; see there for the cap, the vertical
	 * modes and the horizontal modes.
	 */
	public int wrapAndDrawStatic(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, int maxLines, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLinesAlt) {
		if (null == text) {
			return 0;
		} else {
			this.resetColors(color, shadow, -2067095660);
			if (0 == lineHeight) {
				lineHeight = 115870283 * this.font.lineHeight;
			}

			int[] widths;
			if (height < lineHeight + (this.font.baseOffset * 2009266383 + 920642569 * this.font.height) && height < lineHeight + lineHeight) {
				widths = null;
			} else {
				widths = new int[]{width};
			}

			int lineCount = this.font.wrapLines(text, widths, RichTextRenderer.lines, sprites, (byte) 10);
			if (maxLines == -1) {
				maxLines = height / lineHeight;
				if (maxLines <= 0) {
					maxLines = 1;
				}
			}

			if (maxLines > 0 && lineCount >= maxLines) {
				RichTextRenderer.lines[maxLines - 1] = this.font.truncateWithEllipsis(RichTextRenderer.lines[maxLines - 1], width, sprites, -1830914840);
				lineCount = maxLines;
			}

			if (3 == vAlign && lineCount == 1) {
				vAlign = 1;
			}

			int baseY;
			if (vAlign == 0) {
				baseY = this.font.baseOffset * 2009266383 + y;
			} else if (vAlign == 1) {
				baseY = (height - this.font.baseOffset * 2009266383 - 920642569 * this.font.height - lineHeight * (lineCount - 1)) / 2 + (y + this.font.baseOffset * 2009266383);
			} else if (2 == vAlign) {
				baseY = y + height - this.font.height * 920642569 - lineHeight * (lineCount - 1);
			} else {
				int spacing = (height - this.font.baseOffset * 2009266383 - this.font.height * 920642569 - lineHeight * (lineCount - 1)) / (1 + lineCount);
				if (spacing < 0) {
					spacing = 0;
				}

				baseY = y + spacing + this.font.baseOffset * 2009266383;
				lineHeight += spacing;
			}

			for (int i = 0; i < lineCount; ++i) {
				if (hAlign == 0) {
					this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else if (hAlign == 1) {
					this.drawRichText(RichTextRenderer.lines[i], x + (width - this.font.measure(RichTextRenderer.lines[i], 1211437248)) / 2, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else if (hAlign == 2) {
					this.drawRichText(RichTextRenderer.lines[i], width + x - this.font.measure(RichTextRenderer.lines[i], 1211437248), baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else if (i == lineCount - 1) {
					this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else {
					this.justifyLine(RichTextRenderer.lines[i], width, -1955307656);
					this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
					wordSpacing = 0;
				}

				baseY += lineHeight;
			}

			return lineCount;
		}
	}

	// Draws marked-up text with optional per-character x and y offsets.
	void drawWithOffsets(String text, int x, int y, RenderPart[] sprites, int[] spriteSizes, int[] xOffsets, int[] yOffsets, byte dummy) {
		// Offsets are indexed by drawn item, not by character of text: each glyph, space and img=
		// sprite takes the next slot and tag characters take none, so arrays as long as text
		// always have enough slots. A null array means no shift on that axis.
		try {
			// Glyphs are drawn from lineHeight above y; sprites and the underline are placed
			// relative to y itself.
			int baseY = y - 115870283 * this.font.lineHeight;
			int tagStart = -1;
			int lastCharacter = -1;
			int offsetIndex = 0;
			int length = text.length();

			for (int i = 0; i < length; ++i) {
				// Each character first goes through AttributeSet.toCp1252Byte and is kept as a
				// value 0..255, so glyph lookup, kerning and the tag checks below all work on that
				// byte code.
				char character = (char) (AttributeSet.toCp1252Byte(text.charAt(i), 291942849) & 255);
				// '<' opens a tag; until a matching '>' arrives, every character is swallowed by
				// the tagStart check below. A '<' with no later '>' hides the rest of the string.
				if (60 == character) {
					tagStart = i;
				} else {
					// A '>' outside a tag does not match here and is drawn as an ordinary glyph.
					if ('>' == character && tagStart != -1) {
						String tag = text.substring(tagStart + 1, i);
						tagStart = -1;
						// Entity tags turn into a single character code, the Latin-1 position or
						// 128 for the euro sign as in Windows-1252, which then falls through and
						// is drawn like any other glyph.
						if (tag.equals("lt")) {
							character = 60;
						} else if (tag.equals("gt")) {
							character = 62;
						} else if (tag.equals("nbsp")) {
							character = 160;
						} else if (tag.equals("shy")) {
							character = 173;
						} else if (tag.equals("times")) {
							character = 215;
						} else if (tag.equals("euro")) {
							character = 128;
						} else if (tag.equals("copy")) {
							character = 169;
						} else if (tag.equals("reg")) {
							character = 174;
						} else if (tag.startsWith("img=")) {
							try {
								int xOffset;
								if (null != xOffsets) {
									xOffset = xOffsets[offsetIndex];
								} else {
									xOffset = 0;
								}

								int yOffset;
								if (yOffsets != null) {
									yOffset = yOffsets[offsetIndex];
								} else {
									yOffset = 0;
								}

								// The offset slot is used up before the number is parsed, so an
								// img tag that fails still moves later characters one slot along.
								++offsetIndex;
								int imgIndex = HashedRecord.parseDecimal(tag.substring(4), (byte) 20);
								RenderPart sprite = sprites[imgIndex];
								int spriteWidth;
								if (spriteSizes != null) {
									spriteWidth = spriteSizes[imgIndex];
								} else {
									spriteWidth = sprite.getWidth();
								}

								sprite.draw(x + xOffset, yOffset + (115870283 * this.font.lineHeight + baseY - spriteWidth), 1, -1, 1);
								x += sprites[imgIndex].getAdvance();
								lastCharacter = -1;
								continue;
							} catch (Exception e) {
								continue;
							}
						} else {
							// All other tags change the style state for the characters that
							// follow.
							this.applyTag(tag, 1976446222);
							continue;
						}
					}

					// Only characters outside a tag reach here.
					if (-1 == tagStart) {
						// Kerning applies between the previous glyph and this one, and never right
						// after an image or at the string start.
						if (-1 != lastCharacter) {
							x += this.font.getKerning(lastCharacter, character, -779336565);
						}

						int xOffset;
						if (null != xOffsets) {
							xOffset = xOffsets[offsetIndex];
						} else {
							xOffset = 0;
						}

						int yOffset;
						if (yOffsets != null) {
							yOffset = yOffsets[offsetIndex];
						} else {
							yOffset = 0;
						}

						++offsetIndex;
						// A space (32) draws no glyph. While a justify stretch is active, it adds
						// the spread to the carry, moves x by the carry's whole-pixel part and
						// keeps the low 8 bits for the next space.
						if (character != 32) {
							// The shadow pass sits one pixel right and down, and is drawn before
							// the glyph so the glyph covers it.
							if (0 != (shadowColor * -1040206959 & -16777216)) {
								this.drawGlyphShadow(character, 1 + x + xOffset, yOffset + (1 + baseY), shadowColor * -1040206959, true);
							}

							this.drawGlyphShadow(character, x + xOffset, yOffset + baseY, color * 1039678203, false);
						} else if (-2117372583 * wordSpacing > 0) {
							spaceRemainder += wordSpacing * -799715753;
							x += spaceRemainder * 306949071 >> 8;
							spaceRemainder = 121731887 * (spaceRemainder * 306949071 & 255);
						}

						// Bars span the glyph's advance, so spaces are struck and underlined too.
						// Strike sits at 70% of the line height below the glyph top (lineHeight 12
						// gives 8), and the underline lies on y.
						int renderAdvance = this.font.getAdvance(character, 1940743086);
						if (967702079 * strikeColor != -1) {
							this.canvas.drawBar(x, (int) ((double) (115870283 * this.font.lineHeight) * 0.7D) + baseY, renderAdvance, strikeColor * 967702079, 1682145582);
						}

						if (-1 != 2004855891 * underlineColor) {
							this.canvas.drawBar(x, 115870283 * this.font.lineHeight + baseY, renderAdvance, 2004855891 * underlineColor, 1682145582);
						}

						// The pen moves by the plain advance after any justify stretch already
						// added for a space.
						x += renderAdvance;
						lastCharacter = character;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.y(" + ')');
		}
	}

	/**
	 * Same as drawString, without the exception wrapping.
	 */
	public void drawLeft(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2141349352);
		this.drawRichText(text, x, y, null, null, null, 0, 0, (byte) 0);
	}

	abstract void drawGlyphMasked(char character, int x, int y, int color, boolean shadow, DateFormatter mask, int maskX, int maskY);

	abstract void drawGlyphAlt(char character, int x, int y, int color, boolean shadow);

	/**
	 * Uses the same seeded alpha and one-in-four spacing jitter as drawJitteredSpaced, but draws
	 * from x and y with no box, alignment or bounds. Here an outline of -1 has no special meaning:
	 * its low 24 bits are kept and take the random alpha. Returns the total jitter in pixels.
	 */
	public int drawRandomSpaced(String text, int x, int y, int color, int outlineColor, Random rng, int seed, RenderPart[] sprites, int[] spriteSizes, int arg) {
		try {
			if (null == text) {
				return 0;
			} else {
				rng.setSeed(seed);
				int alpha = 192 + (rng.nextInt() & 31);
				int color_ = alpha << 24 | 16777215 & color;
				int outlineColor_ = alpha << 24 | 16777215 & outlineColor;
				this.resetColors(color_, outlineColor_, -2144805822);
				int count = text.length();
				int[] xOffsets = new int[count];
				int extraSpacing = 0;

				for (int i = 0; i < count; ++i) {
					xOffsets[i] = extraSpacing;
					if ((rng.nextInt() & 3) == 0) {
						++extraSpacing;
					}
				}

				this.drawWithOffsets(text, x, y, sprites, spriteSizes, xOffsets, (int[]) null, (byte) 0);
				return extraSpacing;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.m(" + ')');
		}
	}

	/**
	 * Same as drawLeft.
	 */
	public void drawLeftAlt(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2042070168);
		this.drawRichText(text, x, y, null, null, null, 0, 0, (byte) 0);
	}

	/**
	 * Same as drawLeft.
	 */
	public void drawTextAt(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2069321023);
		this.drawRichText(text, x, y, null, null, null, 0, 0, (byte) 0);
	}

	/**
	 * Same as drawLeft.
	 */
	public void drawPlain(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2141090275);
		this.drawRichText(text, x, y, null, null, null, 0, 0, (byte) 0);
	}

	/**
	 * Same vertical sine wave and centring as drawSineWave, with exception wrapping.
	 */
	public void drawWaveCentered(String text, int x, int y, int color, int shadow, int time, int arg) {
		try {
			if (text == null) {
				return;
			}

			this.resetColors(color, shadow, -2084427774);
			int length = text.length();
			int[] offsets = new int[length];

			for (int i = 0; i < length; ++i) {
				offsets[i] = (int) (Math.sin((double) i / 2.0D + (double) time / 5.0D) * 5.0D);
			}

			this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, (int[]) null, offsets, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.g(" + ')');
		}
	}

	/**
	 * Right-aligned like drawStringRight, so x is the string's right end.
	 */
	public void drawRight(String text, int x, int y, int color, int shadow) {
		if (null == text) {
			return;
		}

		this.resetColors(color, shadow, -2139505745);
		this.drawRichText(text, x - this.font.measure(text, 1211437248), y, null, null, null, 0, 0, (byte) 0);
	}

	/**
	 * Like wrapLines: no line cap, and maxLines only goes to the mask argument of drawGlyphMasked.
	 */
	public int wrapText(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLines) {
		return this.wrapAndDraw(text, x, y, width, height, color, shadow, hAlign, vAlign, lineHeight, 0, sprites, spriteSizes, font, extraSpacing, maxLines, 610937540);
	}

	/**
	 * Same delegation as wrapText.
	 */
	public int wrapTextAlt(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLines) {
		return this.wrapAndDraw(text, x, y, width, height, color, shadow, hAlign, vAlign, lineHeight, 0, sprites, spriteSizes, font, extraSpacing, maxLines, -1971966698);
	}

	/**
	 * A further copy of the wrapAndDraw layout. Changes to the cap, vertical or horizontal
	 * handling have to be made in each copy to keep their output alike.
	 */
	public int wrapAndDrawAlt(String text, int x, int y, int width, int height, int color, int shadow, int hAlign, int vAlign, int lineHeight, int maxLines, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLinesAlt) {
		if (null == text) {
			return 0;
		} else {
			this.resetColors(color, shadow, -2048767061);
			if (0 == lineHeight) {
				lineHeight = 115870283 * this.font.lineHeight;
			}

			int[] widths;
			if (height < lineHeight + (this.font.baseOffset * 2009266383 + 920642569 * this.font.height) && height < lineHeight + lineHeight) {
				widths = null;
			} else {
				widths = new int[]{width};
			}

			int lineCount = this.font.wrapLines(text, widths, RichTextRenderer.lines, sprites, (byte) 79);
			if (maxLines == -1) {
				maxLines = height / lineHeight;
				if (maxLines <= 0) {
					maxLines = 1;
				}
			}

			if (maxLines > 0 && lineCount >= maxLines) {
				RichTextRenderer.lines[maxLines - 1] = this.font.truncateWithEllipsis(RichTextRenderer.lines[maxLines - 1], width, sprites, 1374427826);
				lineCount = maxLines;
			}

			if (3 == vAlign && lineCount == 1) {
				vAlign = 1;
			}

			int baseY;
			if (vAlign == 0) {
				baseY = this.font.baseOffset * 2009266383 + y;
			} else if (vAlign == 1) {
				baseY = (height - this.font.baseOffset * 2009266383 - 920642569 * this.font.height - lineHeight * (lineCount - 1)) / 2 + (y + this.font.baseOffset * 2009266383);
			} else if (2 == vAlign) {
				baseY = y + height - this.font.height * 920642569 - lineHeight * (lineCount - 1);
			} else {
				int spacing = (height - this.font.baseOffset * 2009266383 - this.font.height * 920642569 - lineHeight * (lineCount - 1)) / (1 + lineCount);
				if (spacing < 0) {
					spacing = 0;
				}

				baseY = y + spacing + this.font.baseOffset * 2009266383;
				lineHeight += spacing;
			}

			for (int i = 0; i < lineCount; ++i) {
				if (hAlign == 0) {
					this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else if (hAlign == 1) {
					this.drawRichText(RichTextRenderer.lines[i], x + (width - this.font.measure(RichTextRenderer.lines[i], 1211437248)) / 2, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else if (hAlign == 2) {
					this.drawRichText(RichTextRenderer.lines[i], width + x - this.font.measure(RichTextRenderer.lines[i], 1211437248), baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else if (i == lineCount - 1) {
					this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
				} else {
					this.justifyLine(RichTextRenderer.lines[i], width, 813112045);
					this.drawRichText(RichTextRenderer.lines[i], x, baseY, sprites, spriteSizes, font, extraSpacing, maxLinesAlt, (byte) 0);
					wordSpacing = 0;
				}

				baseY += lineHeight;
			}

			return lineCount;
		}
	}

	/**
	 * Vertical sine wave whose height shrinks as amplitude grows: amp = 7 - amplitude / 8, floored
	 * at 0. Example: amplitude 16 gives 5, and 56 or more gives a flat line. The phase steps by i
	 * / 1.5 per character and by the whole time value, so the wave moves much faster than the
	 * other waves here.
	 */
	public void drawAmplitudeWave(String text, int x, int y, int color, int shadow, int time, int amplitude, int dummy) {
		try {
			if (text == null) {
				return;
			}

			this.resetColors(color, shadow, -2022768995);
			double amp = 7.0D - (double) amplitude / 8.0D;
			if (amp < 0.0D) {
				amp = 0.0D;
			}

			int length = text.length();
			int[] offsets = new int[length];

			for (int i = 0; i < length; ++i) {
				offsets[i] = (int) (Math.sin((double) i / 1.5D + (double) time / 1.0D) * amp);
			}

			this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, (int[]) null, offsets, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.z(" + ')');
		}
	}

	/**
	 * Same wave and centring as drawSineWave.
	 */
	public void drawSineWaveX(String text, int x, int y, int color, int shadow, int time) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -1997758728);
		int length = text.length();
		int[] offsets = new int[length];

		for (int i = 0; i < length; ++i) {
			offsets[i] = (int) (Math.sin((double) i / 2.0D + (double) time / 5.0D) * 5.0D);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, (int[]) null, offsets, (byte) 0);
	}

	/**
	 * Same computation as justifyLine.
	 */
	void justifyLineAlt(String line, int width) {
		int spaceCount = 0;
		int inTag = 0;

		for (int i = 0; i < line.length(); ++i) {
			char character = line.charAt(i);
			if (character == 60) {
				inTag = 1;
			} else if ('>' == character) {
				inTag = 0;
			} else if (inTag == 0 && ' ' == character) {
				++spaceCount;
			}
		}

		if (spaceCount > 0) {
			int slack = width - this.font.measure(line, 1211437248);
			wordSpacing = (slack << 8) / spaceCount * -1749843223;
		}
	}

	/**
	 * Same steps as drawJitteredSpaced. Here originalHeight holds the total jitter in pixels and
	 * textWidth the width used for alignment and bounds.
	 */
	public int layoutJittered(String text, int x, int y, int width, int height, int color, int outlineColor, int hAlign, int vAlign, Random rng, int seed, int[] bounds, RenderPart[] sprites, int[] spriteSizes) {
		if (text == null) {
			return 0;
		} else {
			int minX = x;
			rng.setSeed(seed);
			int alpha = 192 + (rng.nextInt() & 31);
			int color_ = 16777215 & color | alpha << 24;
			int outlineColor_ = outlineColor == -1 ? 0 : 16777215 & outlineColor | alpha << 24;
			this.resetColors(color_, outlineColor_, -2114659718);
			int count = text.length();
			int[] lineOffsets = new int[count];
			int originalHeight = 0;

			for (int i = 0; i < count; ++i) {
				lineOffsets[i] = originalHeight;
				if ((rng.nextInt() & 3) == 0) {
					++originalHeight;
				}
			}

			int minY = y + this.font.baseOffset * 2009266383;
			int textWidth = -1;
			if (1 == vAlign) {
				minY += (height - this.font.baseOffset * 2009266383 - this.font.height * 920642569) / 2;
			} else if (vAlign == 2) {
				minY = y + height - this.font.height * 920642569;
			}

			if (1 == hAlign) {
				textWidth = originalHeight + this.font.measure(text, 1211437248);
				minX += (width - textWidth) / 2;
			} else if (hAlign == 2) {
				textWidth = originalHeight + this.font.measure(text, 1211437248);
				minX += width - textWidth;
			}

			this.drawWithOffsets(text, minX, minY, sprites, spriteSizes, lineOffsets, null, (byte) 0);
			if (bounds != null) {
				if (-1 == textWidth) {
					textWidth = originalHeight + this.font.measure(text, 1211437248);
				}

				bounds[0] = minX;
				bounds[1] = minY - this.font.baseOffset * 2009266383;
				bounds[2] = textWidth;
				bounds[3] = this.font.height * 920642569 + this.font.baseOffset * 2009266383;
			}

			return originalHeight;
		}
	}

	/**
	 * Same wave and centring as drawSineWave.
	 */
	public void drawSineWaveY(String text, int x, int y, int color, int shadow, int time) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2087948647);
		int length = text.length();
		int[] offsets = new int[length];

		for (int i = 0; i < length; ++i) {
			offsets[i] = (int) (Math.sin((double) i / 2.0D + (double) time / 5.0D) * 5.0D);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, (int[]) null, offsets, (byte) 0);
	}

	/**
	 * Applies one tag's style change to the static state. A tag whose hex value cannot be parsed
	 * is dropped by the inner catch. The col checks stand apart from the main chain, and a col tag
	 * falls through the second chain without matching any branch.
	 */
	void applyTag(String tag, int dummy) {
		try {
			try {
				// col= keeps the current alpha byte and replaces only the RGB bits with the hex
				// value. Example: '<col=ff0000>' over an opaque colour gives opaque red.
				if (tag.startsWith("col=")) {
					color = color * 1039678203 & -16777216;
					color |= 16777215 & ClientText.parseRadixInt(tag.substring(4), 16, true);
					color *= -1863270349;
				} else if (tag.equals("/col")) {
					color = 1039678203 * color & -16777216;
					color |= 16777215 & -1436862407 * baseColor;
					color *= -1863270349;
				}

				// argb= replaces all 32 bits, and /argb restores the full base colour, alpha
				// included.
				if (tag.startsWith("argb=")) {
					color = ClientText.parseRadixInt(tag.substring(5), 16, true) * -1863270349;
				} else if (tag.equals("/argb")) {
					color = 533132123 * baseColor;
				} else if (tag.startsWith("str=")) {
					strikeColor = 1039678203 * color & -16777216;
					strikeColor |= ClientText.parseRadixInt(tag.substring(4), 16, true);
					strikeColor *= 1691285951;
				} else if (tag.equals("str")) {
					strikeColor = 1039678203 * color & -16777216;
					strikeColor |= 8388608;
					strikeColor *= 1691285951;
				} else if (tag.equals("/str")) {
					strikeColor = -1691285951;
				} else if (tag.startsWith("u=")) {
					underlineColor = color * 1039678203 & -16777216;
					underlineColor |= ClientText.parseRadixInt(tag.substring(2), 16, true);
					underlineColor *= 1660909531;
				} else if (tag.equals("u")) {
					underlineColor = color * 1039678203 & -16777216;
					underlineColor *= 1660909531;
				} else if (tag.equals("/u")) {
					underlineColor = -1660909531;
				} else if (tag.equalsIgnoreCase("shad=-1")) {
					shadowColor = 0;
				} else if (tag.startsWith("shad=")) {
					shadowColor = color * 1039678203 & -16777216;
					shadowColor |= ClientText.parseRadixInt(tag.substring(5), 16, true);
					shadowColor *= -1822593679;
				} else if (tag.equals("shad")) {
					shadowColor = 1039678203 * color & -16777216;
					shadowColor *= -1822593679;
				} else if (tag.equals("/shad")) {
					shadowColor = -1265310127 * defaultShadow;
				} else if (tag.equals("br")) {
					this.resetColors(baseColor * -1436862407, defaultShadow * -519039263, -2098345803);
				}
			} catch (Exception e) {
				;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.j(" + ')');
		}
	}

	/**
	 * Gives the same shifts as drawDoubleWave: the i / 5 series moves characters horizontally and
	 * the i / 3 series vertically.
	 */
	public void drawDoubleWaveA(String text, int x, int y, int color, int shadow, int time) {
		if (null == text) {
			return;
		}

		this.resetColors(color, shadow, -2008639453);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];

		for (int i = 0; i < length; ++i) {
			xOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 5.0D) * 5.0D);
			yOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 3.0D) * 5.0D);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, xOffsets, yOffsets, (byte) 0);
	}

	/**
	 * Same as drawDoubleWaveA.
	 */
	public void drawDoubleWaveB(String text, int x, int y, int color, int shadow, int time) {
		if (null == text) {
			return;
		}

		this.resetColors(color, shadow, -2020203034);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];

		for (int i = 0; i < length; ++i) {
			xOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 5.0D) * 5.0D);
			yOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 3.0D) * 5.0D);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, xOffsets, yOffsets, (byte) 0);
	}

	/**
	 * Same as drawDoubleWaveA.
	 */
	public void drawDoubleWaveC(String text, int x, int y, int color, int shadow, int time) {
		if (null == text) {
			return;
		}

		this.resetColors(color, shadow, -2103067255);
		int length = text.length();
		int[] xOffsets = new int[length];
		int[] yOffsets = new int[length];

		for (int i = 0; i < length; ++i) {
			xOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 5.0D) * 5.0D);
			yOffsets[i] = (int) (Math.sin((double) time / 5.0D + (double) i / 3.0D) * 5.0D);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, xOffsets, yOffsets, (byte) 0);
	}

	/**
	 * Same wave, clamp and centring as drawAmplitudeWave, without exception wrapping.
	 */
	public void drawAmplitudeWaveCentered(String text, int x, int y, int color, int shadow, int time, int amplitude) {
		if (text == null) {
			return;
		}

		this.resetColors(color, shadow, -2041210552);
		double amp = 7.0D - (double) amplitude / 8.0D;
		if (amp < 0.0D) {
			amp = 0.0D;
		}

		int length = text.length();
		int[] offsets = new int[length];

		for (int i = 0; i < length; ++i) {
			offsets[i] = (int) (Math.sin((double) i / 1.5D + (double) time / 1.0D) * amp);
		}

		this.drawWithOffsets(text, x - this.font.measure(text, 1211437248) / 2, y, (RenderPart[]) null, (int[]) null, (int[]) null, offsets, (byte) 0);
	}

	/**
	 * Same as drawRandomSpaced, without exception wrapping.
	 */
	public int drawRandomSpacedA(String text, int x, int y, int color, int outlineColor, Random rng, int seed, RenderPart[] sprites, int[] spriteSizes) {
		if (null == text) {
			return 0;
		} else {
			rng.setSeed(seed);
			int alpha = 192 + (rng.nextInt() & 31);
			int color_ = alpha << 24 | 16777215 & color;
			int outlineColor_ = alpha << 24 | 16777215 & outlineColor;
			this.resetColors(color_, outlineColor_, -2035510999);
			int count = text.length();
			int[] xOffsets = new int[count];
			int extraSpacing = 0;

			for (int i = 0; i < count; ++i) {
				xOffsets[i] = extraSpacing;
				if ((rng.nextInt() & 3) == 0) {
					++extraSpacing;
				}
			}

			this.drawWithOffsets(text, x, y, sprites, spriteSizes, xOffsets, (int[]) null, (byte) 0);
			return extraSpacing;
		}
	}

	/**
	 * Same as drawRandomSpaced, without exception wrapping.
	 */
	public int drawRandomSpacedB(String text, int x, int y, int color, int outlineColor, Random rng, int seed, RenderPart[] sprites, int[] spriteSizes) {
		if (null == text) {
			return 0;
		} else {
			rng.setSeed(seed);
			int alpha = 192 + (rng.nextInt() & 31);
			int color_ = alpha << 24 | 16777215 & color;
			int outlineColor_ = alpha << 24 | 16777215 & outlineColor;
			this.resetColors(color_, outlineColor_, -2021111613);
			int count = text.length();
			int[] xOffsets = new int[count];
			int extraSpacing = 0;

			for (int i = 0; i < count; ++i) {
				xOffsets[i] = extraSpacing;
				if ((rng.nextInt() & 3) == 0) {
					++extraSpacing;
				}
			}

			this.drawWithOffsets(text, x, y, sprites, spriteSizes, xOffsets, (int[]) null, (byte) 0);
			return extraSpacing;
		}
	}

	/**
	 * Glyph loop for unshifted text. It parses tags and entities as drawWithOffsets does and draws
	 * glyphs through drawGlyphShadow, or through drawGlyphMasked when font (the DateFormatter
	 * mask) is non-null, passing extraSpacing and maxLines as the mask coordinates.
	 */
	void drawRichText(String text, int x, int y, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLines, byte dummy) {
		try {
			// Glyph rows start lineHeight above y; images and the underline are placed back
			// relative to y.
			int baseY = y - this.font.lineHeight * 115870283;
			int tagStart = -1;
			int lastCharacter = -1;
			int length = text.length();

			for (int i = 0; i < length; ++i) {
				char character = (char) (AttributeSet.toCp1252Byte(text.charAt(i), 1107060748) & 255);
				if ('<' == character) {
					tagStart = i;
				} else {
					if ('>' == character && -1 != tagStart) {
						String tag = text.substring(tagStart + 1, i);
						tagStart = -1;
						if (tag.equals("lt")) {
							character = 60;
						} else if (tag.equals("gt")) {
							character = 62;
						} else if (tag.equals("nbsp")) {
							character = 160;
						} else if (tag.equals("shy")) {
							character = 173;
						} else if (tag.equals("times")) {
							character = 215;
						} else if (tag.equals("euro")) {
							character = 128;
						} else if (tag.equals("copy")) {
							character = 169;
						} else if (tag.equals("reg")) {
							character = 174;
						} else {
							if (tag.startsWith("img=")) {
								try {
									int imgIndex = HashedRecord.parseDecimal(tag.substring(4), (byte) 20);
									RenderPart sprite = sprites[imgIndex];
									int spriteWidth;
									if (spriteSizes != null) {
										spriteWidth = spriteSizes[imgIndex];
									} else {
										spriteWidth = sprite.getWidth();
									}

									// When the current colour is fully opaque, the sprite is drawn
									// with the same arguments drawWithOffsets uses. Otherwise it
									// gets the current alpha combined with RGB 0xFFFFFF.
									if ((-16777216 & color * 1039678203) == -16777216) {
										sprite.draw(x, this.font.lineHeight * 115870283 + baseY - spriteWidth, 1, -1, 1);
									} else {
										sprite.draw(x, this.font.lineHeight * 115870283 + baseY - spriteWidth, 0, color * 1039678203 & -16777216 | 16777215, 1);
									}

									x += sprites[imgIndex].getAdvance();
									lastCharacter = -1;
								} catch (Exception e) {
									;
								}
								// Reached after a drawn image and after a failed one alike, so a
								// bad img tag simply draws nothing.
								continue;
							}

							this.applyTag(tag, 1976446222);
							continue;
						}
					}

					if (-1 == tagStart) {
						if (-1 != lastCharacter) {
							x += this.font.getKerning(lastCharacter, character, -779336565);
						}

						// Spaces draw nothing but take the justify stretch, as in drawWithOffsets.
						if (character != 32) {
							// No mask: the shadow pass and the glyph both go through
							// drawGlyphShadow, the shadow one pixel right and down.
							if (font == null) {
								if ((-1040206959 * shadowColor & -16777216) != 0) {
									this.drawGlyphShadow(character, 1 + x, 1 + baseY, shadowColor * -1040206959, true);
								}

								this.drawGlyphShadow(character, x, baseY, color * 1039678203, false);
							} else {
								if (0 != (shadowColor * -1040206959 & -16777216)) {
									this.drawGlyphMasked(character, x + 1, 1 + baseY, shadowColor * -1040206959, true, font, extraSpacing, maxLines);
								}

								this.drawGlyphMasked(character, x, baseY, color * 1039678203, false, font, extraSpacing, maxLines);
							}
						} else if (wordSpacing * -2117372583 > 0) {
							spaceRemainder += -799715753 * wordSpacing;
							x += spaceRemainder * 306949071 >> 8;
							spaceRemainder = (spaceRemainder * 306949071 & 255) * 121731887;
						}

						// Strike and underline span the advance of every character, spaces
						// included.
						int renderAdvance = this.font.getAdvance(character, 647301436);
						if (-1 != 967702079 * strikeColor) {
							this.canvas.drawBar(x, baseY + (int) ((double) (this.font.lineHeight * 115870283) * 0.7D), renderAdvance, strikeColor * 967702079, 1682145582);
						}

						// Here the underline sits one pixel below y, whereas drawWithOffsets draws
						// it on y.
						if (-1 != underlineColor * 2004855891) {
							this.canvas.drawBar(x, 1 + (baseY + this.font.lineHeight * 115870283), renderAdvance, 2004855891 * underlineColor, 1682145582);
						}

						x += renderAdvance;
						lastCharacter = character;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.e(" + ')');
		}
	}

	/**
	 * Same steps as drawJitteredSpaced with exception wrapping; returns the total jitter and fills
	 * bounds when given.
	 */
	public int drawRichTextCount(String text, int x, int y, int width, int height, int color, int outlineColor, int hAlign, int vAlign, Random rng, int seed, int[] bounds, RenderPart[] sprites, int[] spriteSizes, int arg) {
		try {
			if (text == null) {
				return 0;
			} else {
				rng.setSeed(seed);
				int alpha = 192 + (rng.nextInt() & 31);
				int filteredText = alpha << 24 | 16777215 & color;
				int outlineColor_ = outlineColor == -1 ? 0 : alpha << 24 | 16777215 & outlineColor;
				this.resetColors(filteredText, outlineColor_, -2132194140);
				int count = text.length();
				int[] xOffsets = new int[count];
				int extraSpacing = 0;

				for (int i = 0; i < count; ++i) {
					xOffsets[i] = extraSpacing;
					if ((rng.nextInt() & 3) == 0) {
						++extraSpacing;
					}
				}

				int minX = x;
				int minY = y + this.font.baseOffset * 2009266383;
				int textWidth = -1;
				if (1 == vAlign) {
					minY += (height - this.font.baseOffset * 2009266383 - this.font.height * 920642569) / 2;
				} else if (vAlign == 2) {
					minY = y + height - this.font.height * 920642569;
				}

				if (1 == hAlign) {
					textWidth = extraSpacing + this.font.measure(text, 1211437248);
					minX += (width - textWidth) / 2;
				} else if (hAlign == 2) {
					textWidth = extraSpacing + this.font.measure(text, 1211437248);
					minX += width - textWidth;
				}

				this.drawWithOffsets(text, minX, minY, sprites, spriteSizes, xOffsets, null, (byte) 0);
				if (bounds != null) {
					if (-1 == textWidth) {
						textWidth = extraSpacing + this.font.measure(text, 1211437248);
					}

					bounds[0] = minX;
					bounds[1] = minY - this.font.baseOffset * 2009266383;
					bounds[2] = textWidth;
					bounds[3] = this.font.baseOffset * 2009266383 + this.font.height * 920642569;
				}

				return extraSpacing;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.k(" + ')');
		}
	}

	/**
	 * Same state reset as resetColors.
	 */
	void setColorState(int color, int shadow) {
		strikeColor = -1691285951;
		underlineColor = -1660909531;
		RichTextRenderer.color = (baseColor = color * 1449604617) * 533132123;
		wordSpacing = 0;
		spaceRemainder = 0;
		if (shadow == -1) {
			shadow = 0;
		}

		defaultShadow = shadow * 928492833;
		shadowColor = defaultShadow * -1265310127;
	}

	/**
	 * Same state reset as resetColors.
	 */
	void resetColorStateAlt(int color, int shadow) {
		strikeColor = -1691285951;
		underlineColor = -1660909531;
		RichTextRenderer.color = (baseColor = color * 1449604617) * 533132123;
		wordSpacing = 0;
		spaceRemainder = 0;
		if (shadow == -1) {
			shadow = 0;
		}

		defaultShadow = shadow * 928492833;
		shadowColor = defaultShadow * -1265310127;
	}

	/**
	 * Same tag handling as applyTag, with a single catch around all of it, so a failing hex parse
	 * drops the tag.
	 */
	void applyColorTag(String tag) {
		try {
			if (tag.startsWith("col=")) {
				color = color * 1039678203 & -16777216;
				color |= 16777215 & ClientText.parseRadixInt(tag.substring(4), 16, true);
				color *= -1863270349;
			} else if (tag.equals("/col")) {
				color = 1039678203 * color & -16777216;
				color |= 16777215 & -1436862407 * baseColor;
				color *= -1863270349;
			}

			if (tag.startsWith("argb=")) {
				color = ClientText.parseRadixInt(tag.substring(5), 16, true) * -1863270349;
			} else if (tag.equals("/argb")) {
				color = 533132123 * baseColor;
			} else if (tag.startsWith("str=")) {
				strikeColor = 1039678203 * color & -16777216;
				strikeColor |= ClientText.parseRadixInt(tag.substring(4), 16, true);
				strikeColor *= 1691285951;
			} else if (tag.equals("str")) {
				strikeColor = 1039678203 * color & -16777216;
				strikeColor |= 8388608;
				strikeColor *= 1691285951;
			} else if (tag.equals("/str")) {
				strikeColor = -1691285951;
			} else if (tag.startsWith("u=")) {
				underlineColor = color * 1039678203 & -16777216;
				underlineColor |= ClientText.parseRadixInt(tag.substring(2), 16, true);
				underlineColor *= 1660909531;
			} else if (tag.equals("u")) {
				underlineColor = color * 1039678203 & -16777216;
				underlineColor *= 1660909531;
			} else if (tag.equals("/u")) {
				underlineColor = -1660909531;
			} else if (tag.equalsIgnoreCase("shad=-1")) {
				shadowColor = 0;
			} else if (tag.startsWith("shad=")) {
				shadowColor = color * 1039678203 & -16777216;
				shadowColor |= ClientText.parseRadixInt(tag.substring(5), 16, true);
				shadowColor *= -1822593679;
			} else if (tag.equals("shad")) {
				shadowColor = 1039678203 * color & -16777216;
				shadowColor *= -1822593679;
			} else if (tag.equals("/shad")) {
				shadowColor = -1265310127 * defaultShadow;
			} else if (tag.equals("br")) {
				this.resetColors(baseColor * -1436862407, defaultShadow * -519039263, -2053832005);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Same tag handling as applyColorTag.
	 */
	void applyStyleTag(String tag) {
		try {
			if (tag.startsWith("col=")) {
				color = color * 1039678203 & -16777216;
				color |= 16777215 & ClientText.parseRadixInt(tag.substring(4), 16, true);
				color *= -1863270349;
			} else if (tag.equals("/col")) {
				color = 1039678203 * color & -16777216;
				color |= 16777215 & -1436862407 * baseColor;
				color *= -1863270349;
			}

			if (tag.startsWith("argb=")) {
				color = ClientText.parseRadixInt(tag.substring(5), 16, true) * -1863270349;
			} else if (tag.equals("/argb")) {
				color = 533132123 * baseColor;
			} else if (tag.startsWith("str=")) {
				strikeColor = 1039678203 * color & -16777216;
				strikeColor |= ClientText.parseRadixInt(tag.substring(4), 16, true);
				strikeColor *= 1691285951;
			} else if (tag.equals("str")) {
				strikeColor = 1039678203 * color & -16777216;
				strikeColor |= 8388608;
				strikeColor *= 1691285951;
			} else if (tag.equals("/str")) {
				strikeColor = -1691285951;
			} else if (tag.startsWith("u=")) {
				underlineColor = color * 1039678203 & -16777216;
				underlineColor |= ClientText.parseRadixInt(tag.substring(2), 16, true);
				underlineColor *= 1660909531;
			} else if (tag.equals("u")) {
				underlineColor = color * 1039678203 & -16777216;
				underlineColor *= 1660909531;
			} else if (tag.equals("/u")) {
				underlineColor = -1660909531;
			} else if (tag.equalsIgnoreCase("shad=-1")) {
				shadowColor = 0;
			} else if (tag.startsWith("shad=")) {
				shadowColor = color * 1039678203 & -16777216;
				shadowColor |= ClientText.parseRadixInt(tag.substring(5), 16, true);
				shadowColor *= -1822593679;
			} else if (tag.equals("shad")) {
				shadowColor = 1039678203 * color & -16777216;
				shadowColor *= -1822593679;
			} else if (tag.equals("/shad")) {
				shadowColor = -1265310127 * defaultShadow;
			} else if (tag.equals("br")) {
				this.resetColors(baseColor * -1436862407, defaultShadow * -519039263, -2112060265);
			}
		} catch (Exception e) {
			;
		}

	}

	abstract void drawGlyphShadow(char character, int x, int y, int color, boolean shadow);

	/**
	 * Same loop as drawRichText, without exception wrapping.
	 */
	void drawMarkedTextFill(String text, int x, int y, RenderPart[] sprites, int[] spriteSizes, DateFormatter font, int extraSpacing, int maxLines) {
		int baseY = y - this.font.lineHeight * 115870283;
		int tagStart = -1;
		int lastCharacter = -1;
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			char character = (char) (AttributeSet.toCp1252Byte(text.charAt(i), 2114337605) & 255);
			if ('<' == character) {
				tagStart = i;
			} else {
				if ('>' == character && -1 != tagStart) {
					String tag = text.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						character = 60;
					} else if (tag.equals("gt")) {
						character = 62;
					} else if (tag.equals("nbsp")) {
						character = 160;
					} else if (tag.equals("shy")) {
						character = 173;
					} else if (tag.equals("times")) {
						character = 215;
					} else if (tag.equals("euro")) {
						character = 128;
					} else if (tag.equals("copy")) {
						character = 169;
					} else if (tag.equals("reg")) {
						character = 174;
					} else {
						if (tag.startsWith("img=")) {
							try {
								int imgIndex = HashedRecord.parseDecimal(tag.substring(4), (byte) 20);
								RenderPart sprite = sprites[imgIndex];
								int spriteWidth;
								if (spriteSizes != null) {
									spriteWidth = spriteSizes[imgIndex];
								} else {
									spriteWidth = sprite.getWidth();
								}

								if ((-16777216 & color * 1039678203) == -16777216) {
									sprite.draw(x, this.font.lineHeight * 115870283 + baseY - spriteWidth, 1, -1, 1);
								} else {
									sprite.draw(x, this.font.lineHeight * 115870283 + baseY - spriteWidth, 0, color * 1039678203 & -16777216 | 16777215, 1);
								}

								x += sprites[imgIndex].getAdvance();
								lastCharacter = -1;
							} catch (Exception e) {
								;
							}
							continue;
						}

						this.applyTag(tag, 1976446222);
						continue;
					}
				}

				if (-1 == tagStart) {
					if (-1 != lastCharacter) {
						x += this.font.getKerning(lastCharacter, character, -779336565);
					}

					if (character != 32) {
						if (font == null) {
							if ((-1040206959 * shadowColor & -16777216) != 0) {
								this.drawGlyphShadow(character, 1 + x, 1 + baseY, shadowColor * -1040206959, true);
							}

							this.drawGlyphShadow(character, x, baseY, color * 1039678203, false);
						} else {
							if (0 != (shadowColor * -1040206959 & -16777216)) {
								this.drawGlyphMasked(character, x + 1, 1 + baseY, shadowColor * -1040206959, true, font, extraSpacing, maxLines);
							}

							this.drawGlyphMasked(character, x, baseY, color * 1039678203, false, font, extraSpacing, maxLines);
						}
					} else if (wordSpacing * -2117372583 > 0) {
						spaceRemainder += -799715753 * wordSpacing;
						x += spaceRemainder * 306949071 >> 8;
						spaceRemainder = (spaceRemainder * 306949071 & 255) * 121731887;
					}

					int renderAdvance = this.font.getAdvance(character, -126684706);
					if (-1 != 967702079 * strikeColor) {
						this.canvas.drawBar(x, baseY + (int) ((double) (this.font.lineHeight * 115870283) * 0.7D), renderAdvance, strikeColor * 967702079, 1682145582);
					}

					if (-1 != underlineColor * 2004855891) {
						this.canvas.drawBar(x, 1 + (baseY + this.font.lineHeight * 115870283), renderAdvance, 2004855891 * underlineColor, 1682145582);
					}

					x += renderAdvance;
					lastCharacter = character;
				}
			}
		}
	}

	/**
	 * Same loop as drawWithOffsets, without exception wrapping; offsets are taken one slot per
	 * drawn item.
	 */
	void drawRichTextB(String text, int x, int y, RenderPart[] sprites, int[] spriteSizes, int[] xOffsets, int[] yOffsets) {
		int baseY = y - 115870283 * this.font.lineHeight;
		int tagStart = -1;
		int lastCharacter = -1;
		int offsetIndex = 0;
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			char character = (char) (AttributeSet.toCp1252Byte(text.charAt(i), 1615721288) & 255);
			if (60 == character) {
				tagStart = i;
			} else {
				if ('>' == character && tagStart != -1) {
					String tag = text.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						character = 60;
					} else if (tag.equals("gt")) {
						character = 62;
					} else if (tag.equals("nbsp")) {
						character = 160;
					} else if (tag.equals("shy")) {
						character = 173;
					} else if (tag.equals("times")) {
						character = 215;
					} else if (tag.equals("euro")) {
						character = 128;
					} else if (tag.equals("copy")) {
						character = 169;
					} else if (tag.equals("reg")) {
						character = 174;
					} else if (tag.startsWith("img=")) {
						try {
							int xOffset;
							if (null != xOffsets) {
								xOffset = xOffsets[offsetIndex];
							} else {
								xOffset = 0;
							}

							int yOffset;
							if (yOffsets != null) {
								yOffset = yOffsets[offsetIndex];
							} else {
								yOffset = 0;
							}

							++offsetIndex;
							int imgIndex = HashedRecord.parseDecimal(tag.substring(4), (byte) 20);
							RenderPart sprite = sprites[imgIndex];
							int spriteWidth;
							if (spriteSizes != null) {
								spriteWidth = spriteSizes[imgIndex];
							} else {
								spriteWidth = sprite.getWidth();
							}

							sprite.draw(x + xOffset, yOffset + (115870283 * this.font.lineHeight + baseY - spriteWidth), 1, -1, 1);
							x += sprites[imgIndex].getAdvance();
							lastCharacter = -1;
							continue;
						} catch (Exception e) {
							continue;
						}
					} else {
						this.applyTag(tag, 1976446222);
						continue;
					}
				}

				if (-1 == tagStart) {
					if (-1 != lastCharacter) {
						x += this.font.getKerning(lastCharacter, character, -779336565);
					}

					int xOffset;
					if (null != xOffsets) {
						xOffset = xOffsets[offsetIndex];
					} else {
						xOffset = 0;
					}

					int yOffset;
					if (yOffsets != null) {
						yOffset = yOffsets[offsetIndex];
					} else {
						yOffset = 0;
					}

					++offsetIndex;
					if (character != 32) {
						if (0 != (shadowColor * -1040206959 & -16777216)) {
							this.drawGlyphShadow(character, 1 + x + xOffset, yOffset + (1 + baseY), shadowColor * -1040206959, true);
						}

						this.drawGlyphShadow(character, x + xOffset, yOffset + baseY, color * 1039678203, false);
					} else if (-2117372583 * wordSpacing > 0) {
						spaceRemainder += wordSpacing * -799715753;
						x += spaceRemainder * 306949071 >> 8;
						spaceRemainder = 121731887 * (spaceRemainder * 306949071 & 255);
					}

					int renderAdvance = this.font.getAdvance(character, 1733549054);
					if (967702079 * strikeColor != -1) {
						this.canvas.drawBar(x, (int) ((double) (115870283 * this.font.lineHeight) * 0.7D) + baseY, renderAdvance, strikeColor * 967702079, 1682145582);
					}

					if (-1 != 2004855891 * underlineColor) {
						this.canvas.drawBar(x, 115870283 * this.font.lineHeight + baseY, renderAdvance, 2004855891 * underlineColor, 1682145582);
					}

					x += renderAdvance;
					lastCharacter = character;
				}
			}
		}
	}

	/**
	 * Same loop as drawRichTextB.
	 */
	void drawRichTextC(String text, int x, int y, RenderPart[] sprites, int[] spriteSizes, int[] xOffsets, int[] yOffsets) {
		int baseY = y - 115870283 * this.font.lineHeight;
		int tagStart = -1;
		int lastCharacter = -1;
		int offsetIndex = 0;
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			char character = (char) (AttributeSet.toCp1252Byte(text.charAt(i), -892585976) & 255);
			if (60 == character) {
				tagStart = i;
			} else {
				if ('>' == character && tagStart != -1) {
					String tag = text.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						character = 60;
					} else if (tag.equals("gt")) {
						character = 62;
					} else if (tag.equals("nbsp")) {
						character = 160;
					} else if (tag.equals("shy")) {
						character = 173;
					} else if (tag.equals("times")) {
						character = 215;
					} else if (tag.equals("euro")) {
						character = 128;
					} else if (tag.equals("copy")) {
						character = 169;
					} else if (tag.equals("reg")) {
						character = 174;
					} else if (tag.startsWith("img=")) {
						try {
							int xOffset;
							if (null != xOffsets) {
								xOffset = xOffsets[offsetIndex];
							} else {
								xOffset = 0;
							}

							int yOffset;
							if (yOffsets != null) {
								yOffset = yOffsets[offsetIndex];
							} else {
								yOffset = 0;
							}

							++offsetIndex;
							int imgIndex = HashedRecord.parseDecimal(tag.substring(4), (byte) 20);
							RenderPart sprite = sprites[imgIndex];
							int spriteWidth;
							if (spriteSizes != null) {
								spriteWidth = spriteSizes[imgIndex];
							} else {
								spriteWidth = sprite.getWidth();
							}

							sprite.draw(x + xOffset, yOffset + (115870283 * this.font.lineHeight + baseY - spriteWidth), 1, -1, 1);
							x += sprites[imgIndex].getAdvance();
							lastCharacter = -1;
							continue;
						} catch (Exception e) {
							continue;
						}
					} else {
						this.applyTag(tag, 1976446222);
						continue;
					}
				}

				if (-1 == tagStart) {
					if (-1 != lastCharacter) {
						x += this.font.getKerning(lastCharacter, character, -779336565);
					}

					int xOffset;
					if (null != xOffsets) {
						xOffset = xOffsets[offsetIndex];
					} else {
						xOffset = 0;
					}

					int yOffset;
					if (yOffsets != null) {
						yOffset = yOffsets[offsetIndex];
					} else {
						yOffset = 0;
					}

					++offsetIndex;
					if (character != 32) {
						if (0 != (shadowColor * -1040206959 & -16777216)) {
							this.drawGlyphShadow(character, 1 + x + xOffset, yOffset + (1 + baseY), shadowColor * -1040206959, true);
						}

						this.drawGlyphShadow(character, x + xOffset, yOffset + baseY, color * 1039678203, false);
					} else if (-2117372583 * wordSpacing > 0) {
						spaceRemainder += wordSpacing * -799715753;
						x += spaceRemainder * 306949071 >> 8;
						spaceRemainder = 121731887 * (spaceRemainder * 306949071 & 255);
					}

					int renderAdvance = this.font.getAdvance(character, -1298353398);
					if (967702079 * strikeColor != -1) {
						this.canvas.drawBar(x, (int) ((double) (115870283 * this.font.lineHeight) * 0.7D) + baseY, renderAdvance, strikeColor * 967702079, 1682145582);
					}

					if (-1 != 2004855891 * underlineColor) {
						this.canvas.drawBar(x, 115870283 * this.font.lineHeight + baseY, renderAdvance, 2004855891 * underlineColor, 1682145582);
					}

					x += renderAdvance;
					lastCharacter = character;
				}
			}
		}
	}

	/**
	 * Divides 1,000,000,000 by Shell.tickScale, read through its multiplier, in long arithmetic
	 * and narrows the result to int. A tick scale that reads as 0 throws ArithmeticException,
	 * which is rethrown wrapped.
	 */
	public static final int frameDelay(byte dummy) {
		try {
			return (int) (1000000000L / (Shell.tickScale * 8067049070452270959L));
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.b(" + ')');
		}
	}

	/**
	 * Pops two ints off the script's int stack; the decrement constant is twice the one-value step
	 * executeOpcode uses. When the two values differ, it adds intBuffer[hashSeed] to hashSeed, and
	 * equal values leave hashSeed as it was.
	 */
	static final void stepScript(ScriptState activeState, int dummy) {
		try {
			activeState.stackPointer -= -1591818214;
			if (activeState.intStack[291343045 * activeState.stackPointer] != activeState.intStack[activeState.stackPointer * 291343045 + 1]) {
				activeState.hashSeed += activeState.intBuffer[activeState.hashSeed * 1667739957] * -868230883;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.r(" + ')');
		}
	}

	static final void executeOpcode(ScriptState state, int dummy) {
		try {
			// Pops one int as the widget id; its upper 16 bits pick the entry of
			// SlotTable.modelCaches passed along with the widget.
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			NodeIterator.setVisibilityFlag(SceneObjectList.getWidgetById(widgetId, (short) 16637), SlotTable.modelCaches[widgetId >> 16], state, -1140161278);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.ce(" + ')');
		}
	}

	static final void dispatchWidget(ScriptState state, int dummy) {
		try {
			// Takes readyList while the state is running and pendingList otherwise, then passes
			// that slot's slot and index fields to applyPlayerAction.
			WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			WidgetRenderer.applyPlayerAction(slot.slot, slot.index, state, (byte) 41);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.fg(" + ')');
		}
	}

	/**
	 * Restarts Shell's timing: resets the timer clock, zeroes the first 32 entries of loopTimes
	 * and tickTimes, and points loopIndex back at slot 0. Both arrays need at least 32 entries.
	 */
	public static final void clearRenderState(byte dummy) {
		try {
			Shell.timer.resetClock(-506533344);

			int index;
			for (index = 0; index < 32; ++index) {
				Shell.loopTimes[index] = 0L;
			}

			for (index = 0; index < 32; ++index) {
				Shell.tickTimes[index] = 0L;
			}

			Shell.loopIndex = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "dp.ah(" + ')');
		}
	}

	/** drawRight as the developer console calls it, with a trailing guard. */
	public void drawRight(String text, int x, int y, int color, int shadow, byte guard) {
		this.drawRight(text, x, y, color, shadow);
	}

	/**
	 * drawJitteredSpaced, in the guarded form the menu tooltip draws with (ScrollBarWidget: the
	 * same text, box, colours, alignment, random source and seed, the bounds it fills and the
	 * sprites).
	 */
	public int drawText(String text, int x, int y, int width, int height, int color, int outlineColor, int hAlign, int vAlign, Random rng, int seed, int[] bounds, RenderPart[] sprites, int[] spriteSizes, int guard) {
		return this.drawJitteredSpaced(text, x, y, width, height, color, outlineColor, hAlign, vAlign, rng, seed, bounds, sprites, spriteSizes);
	}
}
