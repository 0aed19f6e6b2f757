/*
 * Parses a font metrics blob into per-glyph advances, an optional 256×256 kerning table, and
 * line-height, baseline and height values, then uses them to measure, wrap, truncate and hit-test
 * text that carries inline tags. Measuring walks the string once, skipping tag text, turning
 * entity tags such as lt or euro into single glyphs and adding icon widths for img tags. Wrapping
 * fills a caller array of lines, and the height, widest-line, caret-position and index-at-point
 * helpers all wrap into one static buffer shared by every font instance, so a result read from
 * that buffer is only good until the next wrap call. Most public methods rethrow runtime failures
 * through ErrorWrap with a short location tag. Two unrelated static helpers sit at the end: one
 * copies script stack values into an interface component, the other hashes a grid coordinate to a
 * byte.
 */
package unnamed;

import java.awt.Point;

public class BitmapFont {

	/**
	 * Shared output buffer for every wrap-based helper on any instance. With 100 slots, text that
	 * needs more than 100 lines makes the wrapper return 0, and the helpers then act as if there
	 * were no lines.
	 */
	static String wrappedLines[] = new String[100];
	/**
	 * This field and the two below are set only in the constructor, each multiplied by a fixed
	 * integer factor. Every read in this class multiplies by a matching fixed factor, so new reads
	 * must use that same factor.
	 */
	public int lineHeight;
	public int baseOffset;
	public int height;
	/**
	 * Row is the previous glyph and column is the next; the value is a signed pixel adjustment
	 * added to the width. The table stays null when the font has no profile data, and every lookup
	 * here then adds nothing.
	 */
	byte kerning[][];
	/**
	 * One advance per code page byte, stored signed and always read with & 0xFF, so widths run
	 * from 0 to 255.
	 */
	byte advances[];
	static Launcher scratch;

	/**
	 * Returns null when the archive has no data for the id. Malformed data fails inside the
	 * constructor, which rethrows through ErrorWrap.
	 */
	public static BitmapFont loadFont(ArchiveCache rs2ArchiveStore, int id) {
		byte data[] = rs2ArchiveStore.getFileData(id, -751567742);
		if (data == null) {
			return null;
		}
		return new BitmapFont(data);
	}

	/**
	 * Returns 0 when there is no kerning table. An index outside 0..255 throws, and the exception
	 * is wrapped.
	 */
	public int getKerning(int from, char to, int dummy) {
		try {
			if (kerning != null) {
				return kerning[from][to];
			}
			return 0;
		} catch (RuntimeException runtimeexception) {
			// Rethrows any runtime failure with a short location tag attached. The same
			// catch-and-wrap pattern closes most of the public methods in this class.
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.q(").append(')').toString());
		}
	}

	/**
	 * Returns the text unchanged if it fits. Otherwise it returns the longest prefix that still
	 * leaves room for "..." and appends that ellipsis. The prefix keeps whole tags, because it is
	 * cut only at a measured glyph or right after an icon tag.
	 */
	public String truncateWithEllipsis(String string, int maxwidth, RenderPart cellGfxLoader[], int dummy) {
		try {

			if (measureTextWidth(string, cellGfxLoader, (byte) -8) <= maxwidth) {
				return string;
			}

			// Pixel budget for the prefix. For example, maxwidth 50 with an ellipsis 9 wide leaves
			// 41.
			int endCharWidth = maxwidth - measureTextWidth("...", null, (byte) 17);
			int tagPos = -1;
			int prevChar = -1;
			int width = 0;
			int len = string.length();
			String substring = "";
			for (int idx = 0; idx < len; idx++) {
				char c = string.charAt(idx);
				// An opening bracket starts a tag. Every character up to the matching '>' is
				// skipped, because the measuring branch below runs only while tagPos is -1.
				if ('<' == c) {

					tagPos = idx;
				} else if (c == '>' && -1 != tagPos) {
					String text = string.substring(tagPos + 1, idx);
					tagPos = -1;

					// Entity tags become one replacement character and then fall through to be
					// measured like typed text.
					if (text.equals("lt")) {
						c = '<';
					} else if (text.equals("gt")) {
						c = '>';
					} else if (text.equals("nbsp")) {
						c = '\u00A0';
					} else if (text.equals("shy")) {
						c = '\u00AD';
					} else if (text.equals("times")) {
						c = '\u00D7';
					} else if (text.equals("euro")) {
						c = '\u20AC';
					} else if (text.equals("copy")) {
						c = '\u00A9';
					} else if (text.equals("reg")) {
						c = '\u00AE';
					} else {
						// An icon adds its width and breaks the kerning chain. A bad number or an
						// out-of-range icon index is swallowed, so that tag adds nothing. Every
						// other tag name also adds nothing and is skipped by the continue.
						if (text.startsWith("img=") && cellGfxLoader != null) {
							try {
								int imgId = HashedRecord.parseDecimal(text.substring(4), (byte) 20);
								width += cellGfxLoader[imgId].getWidth();
								prevChar = -1;

								if (width <= endCharWidth) {
									// The prefix includes the whole icon tag, through its closing
									// bracket.
									substring = string.substring(0, idx + 1);
								} else {
									return substring + "...";
								}
							} catch (Exception ex) {
							}
						}
						continue;
					}
				}

				if (tagPos == -1) {
					// Glyph advances are looked up by the character's single-byte code page value,
					// masked to 0..255.
					int index = AttributeSet.toCp1252Byte(c, -1953857757);
					width += advances[index & 0xFF] & 0xFF;
					if (null != kerning && -1 != prevChar) {
						width += kerning[prevChar][c];
					}
					prevChar = c;
					// The check width also counts the kerning from this glyph to '.', so the
					// ellipsis drawn after it still fits the budget.
					int checkWidth = width;
					if (null != kerning) {
						checkWidth += kerning[c]['.'];
					}
					if (checkWidth > endCharWidth) {
						return substring + "...";
					}
					// The prefix moves forward only once a glyph is known to fit, so an early
					// return keeps the last fitting prefix.
					substring = string.substring(0, idx + 1);
				}
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.z(").append(')').toString());
		}
		// Reached only when the walk finishes without going over the budget. The text is then
		// returned as it is.
		return string;
	}

	/**
	 * Passes no icon array, so img tags measure as zero width.
	 */
	public int measure(String string, int dummy) {
		try {

			return measureTextWidth(string, null, (byte) 28);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.g(").append(')').toString());
		}
	}

	/**
	 * Width is the sum of glyph advances plus kerning between neighbouring glyphs, plus icon
	 * widths. For example, "A<lt>B" measures as advance A, advance '<' and advance B, plus the
	 * A→'<' and '<'→B kerning. Null measures 0. A '<' that is never closed hides everything after
	 * it.
	 */
	public int measureTextWidth(String string, RenderPart[] cellGfxLoaders, byte b) {
		try {

			if (string == null) {
				return 0;
			}
			int tagPos = -1;
			int prevChar = -1;
			int width = 0;
			int len = string.length();
			for (int idx = 0; idx < len; idx++) {
				char c = string.charAt(idx);
				if ('<' == c) {
					tagPos = idx;
				} else if (c == '>' && -1 != tagPos) {
					String substring = string.substring(tagPos + 1, idx);
					tagPos = -1;
					if (substring.equals("lt")) {
						c = '<';
					} else if (substring.equals("gt")) {
						c = '>';
					} else if (substring.equals("nbsp")) {
						c = '\u00A0';
					} else if (substring.equals("shy")) {
						c = '\u00AD';
					} else if (substring.equals("times")) {
						c = '\u00D7';
					} else if (substring.equals("euro")) {
						c = '\u20AC';
					} else if (substring.equals("copy")) {
						c = '\u00A9';
					} else if (substring.equals("reg")) {
						c = '\u00AE';
					} else {
						if (substring.startsWith("img=") && null != cellGfxLoaders) {
							try {
								int id = HashedRecord.parseDecimal(substring.substring(4), (byte) 20);
								width += cellGfxLoaders[id].getWidth();
								prevChar = -1;
							} catch (Exception exception) {
							}
						}
						continue;
					}
				}
				// Ordinary characters reach this branch, and so do entity replacements, because
				// tagPos was reset to -1 when the tag closed.
				if (tagPos == -1) {
					int index = AttributeSet.toCp1252Byte(c, -1606235129);
					width += advances[index & 0xFF] & 0xFF;
					if (kerning != null && -1 != prevChar) {
						// Kerning is applied only after a previous glyph; it is skipped at the
						// start and right after an icon.
						width += kerning[prevChar][c];
					}
					prevChar = c;
				}
			}

			return width;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.o(").append(')').toString());
		}
	}

	/**
	 * Returns the unsigned advance. An index outside 0..255 throws, and the exception is wrapped.
	 */
	public int getAdvance(int index, int dummy) {
		try {

			return advances[index] & 0xFF;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.t(").append(')').toString());
		}
	}

	/**
	 * Wraps with break spaces trimmed from the ends of the emitted lines.
	 */
	public int splitLines(String s, int lineLen[], String outStr[], RenderPart cellGfxLoader[]) {
		return wrapLinesInternal(s, lineLen, outStr, cellGfxLoader, true, -2009531623);
	}

	// Splits the text into lines no wider than the given widths; returns the line count, or 0 when outStr overflows.
	int wrapLinesInternal(String s, int lineLen[], String outStr[], RenderPart cellGfxLoader[], boolean wrapLine, int dummy) {
		try {

			if (s == null) {
				return 0;
			}
			// lineIdx holds the pixel width built up on the current line. lastWhiteSpace is the
			// character index of the last break point; whiteSpaceIdx is the line width at that
			// point, and wrapOffset says whether the break character is left off the emitted line.
			int lineIdx = 0;
			int lineStartCharPos = 0;
			int lastWhiteSpace = -1;
			int whiteSpaceIdx = 0;
			int wrapOffset = 0;
			int tagPos = -1;
			int prevChar = -1;
			int outStrIdx = 0;
			int len = s.length();
			for (int idx = 0; idx < len; idx++) {
				int width = 0;
				// Each character is turned into its code page byte first, so 60 and 62 below are
				// the tag brackets '<' and '>'.
				int chr = AttributeSet.toCp1252Byte(s.charAt(idx), 1273674371) & 0xFF;
				if (60 == chr) {
					tagPos = idx;
				} else {
					int subGroupPos;
					if (tagPos != -1) {
						if (chr != 62) {
							// Characters inside a tag do no work until its closing bracket
							// arrives.
							continue;
						}
						// A forced break at a tag splits before the tag's opening bracket, so a
						// tag never ends up split across two lines.
						subGroupPos = tagPos;
						String substring = s.substring(tagPos + 1, idx);
						tagPos = -1;
						if (substring.equals("br")) {
							// Wrap tag <br>
							outStr[outStrIdx] = s.substring(lineStartCharPos, idx + 1);
							outStrIdx++;
							if (outStrIdx >= outStr.length) {
								return 0;
							}

							lineStartCharPos = idx + 1;
							lineIdx = 0;
							lastWhiteSpace = -1;
							prevChar = -1;
							continue;
						}
						if (substring.equals("lt")) {
							width += getAdvance('<', 1153601738);
							if (kerning != null && prevChar != -1) {
								width += kerning[prevChar]['<'];
							}
							prevChar = '<';
						} else if (substring.equals("gt")) {
							width += getAdvance('>', -971747342);
							if (kerning != null && prevChar != -1) {
								width += kerning[prevChar]['>'];
							}
							prevChar = '>';
						} else if (substring.equals("nbsp")) {
							width += getAdvance('\u00A0', 729247453);
							if (kerning != null && prevChar != -1) {
								width += kerning[prevChar]['\u00A0'];
							}
							prevChar = '\u00A0';
						} else if (substring.equals("shy")) {
							width += getAdvance('\u00AD', -50932972);
							if (null != kerning && prevChar != -1) {
								width += kerning[prevChar]['\u00AD'];
							}
							prevChar = '\u00AD';
						} else if (substring.equals("times")) {
							width += getAdvance('\u00D7', 368676818);
							if (kerning != null && -1 != prevChar) {
								width += kerning[prevChar]['\u00D7'];
							}
							prevChar = '\u00D7';
						} else if (substring.equals("euro")) {
							// The euro sign is the one entity above 255, so it goes through the
							// code page mapping to get a valid table index. The other entity
							// characters index the tables directly.
							int euro = AttributeSet.toCp1252Byte('\u20AC', 1273674371) & 0xFF;
							width += getAdvance(euro, -1899666567);
							if (kerning != null && -1 != prevChar) {
								width += kerning[prevChar][euro];
							}
							prevChar = euro;
						} else if (substring.equals("copy")) {
							width += getAdvance('\u00A9', 1776900939);
							if (null != kerning && prevChar != -1) {
								width += kerning[prevChar]['\u00A9'];
							}
							prevChar = '\u00A9';
						} else if (substring.equals("reg")) {
							width += getAdvance('\u00AE', 2023504368);
							if (null != kerning && prevChar != -1) {
								width += kerning[prevChar]['\u00AE'];
							}
							prevChar = '\u00AE';
						} else if (substring.startsWith("img=") && cellGfxLoader != null) {
							try {
								int id = HashedRecord.parseDecimal(substring.substring(4), (byte) 20);
								width += cellGfxLoader[id].getWidth();
								prevChar = -1;
							} catch (Exception exception) {

							}
						}

						// Clearing chr means an entity or icon never counts as a space or hyphen
						// break point.
						chr = -1;
					} else {
						subGroupPos = idx;
						// An ordinary glyph can be split at its own position, and it adds its
						// advance plus kerning from the previous glyph.
						width += getAdvance(chr, -229842763);
						if (kerning != null && -1 != prevChar) {
							width += kerning[prevChar][chr];
						}
						prevChar = chr;
					}
					// Zero-width pieces, such as unknown tags or glyphs with no advance, never
					// grow the line or trigger a break.
					if (width > 0) {
						lineIdx += width;
						if (null != lineLen) {
							// A space becomes the newest break point. In trimming mode the space
							// is left off the emitted line; it still counts toward this line's
							// width before the overflow check.
							if (32 == chr) {
								lastWhiteSpace = idx;
								whiteSpaceIdx = lineIdx;
								wrapOffset = wrapLine ? 1 : 0;
							}
							// Picks this line's limit from lineLen. Lines past the end of the
							// array reuse the last entry, so a one-element array sets the same
							// limit for every line.
							if (lineIdx > lineLen[outStrIdx < lineLen.length ? outStrIdx : lineLen.length - 1]) {
								if (lastWhiteSpace >= 0) {
									// Breaks at the last space or hyphen. For example, with limit
									// 20 and every glyph 6 wide, "ab cd" reaches 18 at the space,
									// then 24 at 'c'. It emits "ab" (the space trimmed), starts
									// the next line at 'c' and keeps 24 - 18 = 6 as the carried
									// width.
									outStr[outStrIdx] = s.substring(lineStartCharPos, lastWhiteSpace + 1 - wrapOffset);
									outStrIdx++;
									if (outStrIdx >= outStr.length) {
										return 0;
									}

									lineStartCharPos = lastWhiteSpace + 1;
									lastWhiteSpace = -1;
									lineIdx -= whiteSpaceIdx;
									prevChar = -1;
								} else {
									// With no break point, the line splits just before the glyph
									// or tag that overflowed. That piece starts the next line with
									// its own width, so one glyph wider than the limit still takes
									// its own line.
									outStr[outStrIdx] = s.substring(lineStartCharPos, subGroupPos);
									outStrIdx++;
									if (outStrIdx >= outStr.length) {
										return 0;
									}

									lineStartCharPos = subGroupPos;
									lastWhiteSpace = -1;
									lineIdx = width;
									prevChar = -1;
								}
							}
							// A hyphen is recorded only after the overflow check and is never
							// trimmed, so it stays at the end of its line and a break can follow
							// it.
							if (chr == 45) {
								lastWhiteSpace = idx;
								whiteSpaceIdx = lineIdx;
								wrapOffset = 0;
							}
						}
					}
				}
			}

			// Whatever follows the last break becomes the final line. An empty string yields 0
			// lines, and text ending right after a "<br>" adds no empty trailing line.
			if (s.length() > lineStartCharPos) {
				outStr[outStrIdx] = s.substring(lineStartCharPos, s.length());
				outStrIdx++;
			}
			return outStrIdx;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.k(").append(')').toString());
		}
	}

	/**
	 * Wraps into the shared buffer and returns the widest resulting line. Any "<br>" text kept on
	 * a line measures as zero, because it is an unknown tag to measureTextWidth. If wrapping
	 * overflows and returns 0, the result is 0.
	 */
	public int measureWidestLineWrapped(String string, int width, RenderPart[] cellGfxLoaders, int dummy) {
		try {
			int lineWidth[] = {
					width
			};
			int wrappedLinesNum = wrapLines(string, lineWidth, wrappedLines, cellGfxLoaders, (byte) 120);
			int maxWidth = 0;
			for (int l = 0; l < wrappedLinesNum; l++) {
				int actualWidth = measureTextWidth(wrappedLines[l], cellGfxLoaders, (byte) -35);
				if (actualWidth > maxWidth) {
					maxWidth = actualWidth;
				}
			}

			return maxWidth;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.n(").append(')').toString());
		}
	}

	// The forms the map label and script callers use for the wrapped measures above.
	public int getTextWidth(String string, int width, RenderPart[] cellGfxLoaders, int dummy) {
		return measureWidestLineWrapped(string, width, cellGfxLoaders, dummy);
	}

	/**
	 * Same as getTextBlockHeight.
	 */
	public int getTextHeight(String string, int inputWidth, int leading, RenderPart[] cellGfxLoaders, byte b) {
		return getTextBlockHeight(string, inputWidth, leading, cellGfxLoaders, b);
	}

	/**
	 * Line count for one fixed width, using the shared buffer.
	 */
	public int lineCount(String string, int width, RenderPart[] cellGfxLoaders, int dummy) {
		return countLines(string, width, cellGfxLoaders);
	}

	/**
	 * Measures with no icon array, so icon tags count as zero width.
	 */
	public int measurePlainWidth(String s) {
		return measureTextWidth(s, null, (byte) -5);
	}

	/**
	 * Height is (lines - 1) × leading plus the font's baseline and height values. For example, 3
	 * lines with leading 12 give 24 plus those two terms. A leading of 0 means the font's own line
	 * height is used.
	 */
	public int getTextBlockHeight(String string, int inputWidth, int leading, RenderPart cellGfxLoaders[], byte b) {
		try {
			if (leading == 0) {
				leading = lineHeight * 115870283;
			}
			int inputWidthArr[] = {
					inputWidth
			};
			int wrappedLinesNum = wrapLines(string, inputWidthArr, wrappedLines, cellGfxLoaders, (byte) 114);
			// When wrapping yields 0 lines, this term is -leading, so the result drops below the
			// two font terms.
			int wrappedTextH = (wrappedLinesNum - 1) * leading;
			int totalSize = wrappedTextH + baseOffset * 2009266383 + height * 920642569;
			return totalSize;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.x(").append(')').toString());
		}
	}

	// Returns the pixel position of the character at charIdx within the wrapped text.
	public Point getPointAtIndex(String string, int wrappingWidth, int leading, int charIdx, RenderPart[] cellGfxLoaders, int dummy) {
		try {
			// The early return uses the caller's leading as given, before the zero default is
			// applied. So leading 0 puts the caret at just the baseline term.
			if (charIdx <= 0) {
				return new Point(0, leading + baseOffset * 2009266383);
			}
			if (charIdx > string.length()) {
				charIdx = string.length();
			}
			if (leading == 0) {
				leading = lineHeight * 115870283;
			}
			int lineWidth[] = {
					wrappingWidth
			};
			// Wraps without trimming, so the emitted lines follow one another with no gaps and
			// their lengths add up to the text length. The walk below depends on that to turn a
			// character index into a line and column.
			int wrappedLinesNum = wrapLinesInternal(string, lineWidth, wrappedLines, cellGfxLoaders, false, -1551795402);

			int remainingCharacters = charIdx;
			String result = null;
			int l = 0;
			do {
				if (l >= wrappedLinesNum) {
					break;
				}
				int len = wrappedLines[l].length();
				if (remainingCharacters - len >= 0 && (l != wrappedLinesNum - 1 || charIdx != string.length())) {
					remainingCharacters -= len;
					l++;
				} else {
					result = string.substring(charIdx - remainingCharacters, charIdx);
					// An index right after a line break puts the caret at the start of the next
					// line, at x 0.
					if (result.endsWith("<br>")) {
						result = "";
						remainingCharacters -= len;
						l++;
					}
					int w = measureTextWidth(result, cellGfxLoaders, (byte) -34);
					// y is the baseline term plus one leading for each line above.
					int h = l * leading + baseOffset * 2009266383;
					return new Point(w, h);
				}
			} while (true);

			// Reached only when wrapping produced no lines.
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.e(").append(')').toString());
		}
	}

	/**
	 * Inverse of the caret lookup. The line is inputHeight / leading, clamped to the last line,
	 * and the column is the prefix boundary nearest maxWidth. Lengths of earlier lines are added
	 * to turn the column into a text index.
	 */
	public int getCharIndexAt(String string, int inputWidth, int leading, int maxWidth, int inputHeight, RenderPart[] cellGfxLoaders, int dummy) {
		try {
			if (leading == 0) {
				leading = lineHeight * 115870283;
			}
			int inputWidthArr[] = {
					inputWidth
			};
			int wrappedLinesNum = wrapLines(string, inputWidthArr, wrappedLines, cellGfxLoaders, (byte) 111);
			// An empty wrap has no line to hit, so the index is 0.
			if (wrappedLinesNum == 0) {
				return 0;
			}
			if (inputHeight < 0) {
				inputHeight = 0;
			}
			// Negative y was clamped to 0, so a point above the text hits the first line. Points
			// below the text hit the last line.
			int currentHeight = inputHeight / leading;
			if (currentHeight >= wrappedLinesNum) {
				currentHeight = wrappedLinesNum - 1;
			}
			String currentLine = wrappedLines[currentHeight];
			int oldWidth = 0;
			int finalWidth = 0;
			int charIdx = 0;
			do {
				// Grows the prefix one character at a time until its width reaches maxWidth.
				// oldWidth keeps the width of the prefix one character shorter.
				if (finalWidth >= maxWidth || charIdx >= currentLine.length()) {
					break;
				}
				charIdx++;
				String substring = currentLine.substring(0, charIdx);
				oldWidth = finalWidth;
				int w = measureTextWidth(substring, cellGfxLoaders, (byte) 72);
				finalWidth = w;
			} while (true);

			// Stopping at the end of a line that ends in "<br>" steps back over those 4
			// characters, so the index lands before the tag.
			if (charIdx == currentLine.length() && currentLine.endsWith("<br>")) {
				charIdx -= 4;
			}

			// Snaps to the nearer boundary. For example, widths 6 then 13 with x = 9 give 3 < 4,
			// so the index steps back to 1. With x = 10, 4 < 3 is false and the index stays at 2.
			if (maxWidth - oldWidth < finalWidth - maxWidth) {
				charIdx--;
			}

			// Uses the line lengths as wrapLines produced them, to turn the column into an offset
			// in the whole string.
			for (int l = 0; l < currentHeight; l++) {
				charIdx += wrappedLines[l].length();
			}

			return charIdx;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.y(").append(')').toString());
		}
	}

	/**
	 * Layout: a version byte that must be 0; a flag byte where 1 means per-glyph profile data
	 * follows; 256 advances; the optional profile data; then two ignored bytes, the baseline byte
	 * and the height byte. Any other version throws at once.
	 */
	BitmapFont(byte data[]) {
		try {
			ByteStream buf = new ByteStream(data);
			int offsetsVersion = buf.readUnsignedByte(-438436456);
			if (offsetsVersion != 0) {
				throw new RuntimeException("");
			}
			int effectsVersion = buf.readUnsignedByte(-438436456);
			// Only the value 1 turns on profile data and kerning. Any other value takes the branch
			// that reads a single line-height byte.
			boolean hasEffects = effectsVersion == 1;
			advances = new byte[256];
			buf.readBytes(advances, 0, 256, 1014348282);
			if (hasEffects) {
				// For each glyph, leftOffsets holds how many profile entries it has and yOffsets
				// holds the row where they start.
				int leftOffsets[] = new int[256];
				int yOffsets[] = new int[256];
				int idx;
				for (idx = 0; idx < 256; idx++) {
					leftOffsets[idx] = buf.readUnsignedByte(-438436456);
				}

				for (idx = 0; idx < 256; idx++) {
					yOffsets[idx] = buf.readUnsignedByte(-438436456);
				}

				byte leftEffects[][] = new byte[256][];
				for (idx = 0; idx < 256; idx++) {
					leftEffects[idx] = new byte[leftOffsets[idx]];
					byte tempIdx = 0;
					for (int c = 0; c < leftEffects[idx].length; c++) {
						// Entries are stored as deltas. Each byte is added to a running byte
						// total, which wraps in the signed byte range, to rebuild the real value.
						tempIdx += buf.readByte(-1321538672);
						leftEffects[idx][c] = tempIdx;
					}
				}

				byte rightEffects[][] = new byte[256][];
				for (idx = 0; idx < 256; idx++) {
					// The second set of per-glyph entries is sized by the same leftOffsets counts
					// as the first.
					rightEffects[idx] = new byte[leftOffsets[idx]];
					byte tempIdx = 0;
					for (int c = 0; c < rightEffects[idx].length; c++) {
						tempIdx += buf.readByte(-1321538672);
						rightEffects[idx][c] = tempIdx;
					}
				}

				kerning = new byte[256][256];
				for (int from = 0; from < 256; from++) {
					// Rows and columns for the space (32) and the no-break space (160) are never
					// filled, so those stay 0 and spaces never kern.
					if (from == 32 || from == 160) {
						continue;
					}
					for (int to = 0; to < 256; to++) {
						if (32 != to && to != 160) {
							// Each pair's kerning comes from the two profile sets, the row starts
							// and the advances, computed once here and then looked up while
							// measuring.
							kerning[from][to] = (byte) PacketStreamWriter.computeMinOverlap(leftEffects, rightEffects, yOffsets, advances, leftOffsets, from, to, 336655974);
						}
					}

				}

				// Line height is the sum of the space glyph's entry count and row start.
				lineHeight = -285675677 * (leftOffsets[32] + yOffsets[32]);
			} else {
				lineHeight = buf.readUnsignedByte(-438436456) * -285675677;
			}
			// These two bytes are read only to move on to the baseline and height bytes.
			buf.readUnsignedByte(-438436456);
			buf.readUnsignedByte(-438436456);
			baseOffset = buf.readUnsignedByte(-438436456) * -787018193;
			height = buf.readUnsignedByte(-438436456) * -578360775;
		} catch (RuntimeException runtimeexception) {

			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.<init>(").append(')').toString());
		}
	}

	/**
	 * Same loading as loadFont, but addressed by index and file id. Returns null when there is no
	 * entry.
	 */
	public static BitmapFont loadFontFromIndex(ArchiveCache rs2ArchiveStore, int fileIndex, int fileId) {
		byte data[] = rs2ArchiveStore.getEntryData(fileIndex, fileId, 220747979);
		if (data == null) {
			return null;
		}
		return new BitmapFont(data);
	}

	/**
	 * Widest line after wrapping at lineWidth, without the exception wrapping used elsewhere. It
	 * overwrites the shared buffer.
	 */
	public int measureWidestLine(String s, int lineWidth, RenderPart cellGfxLoaders[]) {
		int widthArr[] = {
				lineWidth
		};
		int len = wrapLines(s, widthArr, wrappedLines, cellGfxLoaders, (byte) 40);
		int maxWidth = 0;
		for (int l = 0; l < len; l++) {
			int calculatedWidth = measureTextWidth(wrappedLines[l], cellGfxLoaders, (byte) -11);
			if (calculatedWidth > maxWidth) {
				maxWidth = calculatedWidth;
			}
		}

		return maxWidth;
	}

	/**
	 * The two glyphs' profiles cover rows [start, start + count). The loop runs only over rows
	 * both share, taking the smallest sum of the second array's row for idx1 and the first array's
	 * row for idx2. That minimum starts at the smaller advance, and the result is its negative.
	 */
	static int computeOverlapPenalty(
			byte rightEffects[][],
			byte leftEffects[][],
			int offsetX[],
			byte advances[],
			int leftOffsets[],
			int idx1,
			int idx2) {

		int offsetFrom1 = offsetX[idx1];
		int offsetUntil1 = offsetFrom1 + leftOffsets[idx1];
		int offsetFrom2 = offsetX[idx2];
		int offsetUntil2 = offsetFrom2 + leftOffsets[idx2];
		int from = offsetFrom1;
		if (offsetFrom2 > from) {
			from = offsetFrom2;
		}
		int until = offsetUntil1;
		if (offsetUntil2 < until) {
			until = offsetUntil2;
		}
		int min = advances[idx1] & 0xff;
		if ((advances[idx2] & 0xff) < min) {
			min = advances[idx2] & 0xff;
		}

		byte rightEffectChars1[] = leftEffects[idx1];
		byte leftEffectChars2[] = rightEffects[idx2];
		int leftEffects1idx = from - offsetFrom1;
		int rightEffects2idx = from - offsetFrom2;
		// For example, rows 2..5 and 3..8 share 3..5. With advances 8 and 6, min starts at 6; sums
		// 4, 7 and 5 lower it to 4, so the result is -4. With no shared rows, the result is minus
		// the smaller advance.
		for (int idx = from; idx < until; idx++) {
			int value = rightEffectChars1[leftEffects1idx++] + leftEffectChars2[rightEffects2idx++];
			if (value < min) {
				min = value;
			}
		}

		return -min;
	}

	/**
	 * Same trimming wrap as splitLines.
	 */
	public int splitLinesWrapped(String s, int lineLen[], String outStr[], RenderPart cellGfxLoaders[]) {
		return wrapLinesInternal(s, lineLen, outStr, cellGfxLoaders, true, -1489571961);
	}

	/**
	 * This method and the two below all return the table entry, or 0 when the font has no kerning.
	 */
	public int kerningBetween(int from, char to) {
		if (kerning != null) {
			return kerning[from][to];
		}
		return 0;
	}

	public int kerningPairFor(int chr1, char chr2) {
		if (kerning != null) {
			return kerning[chr1][chr2];
		}
		return 0;
	}

	public int kerningOf(int chr1, char chr2) {
		if (kerning != null) {
			return kerning[chr1][chr2];
		}
		return 0;
	}

	/**
	 * Unsigned advance for a glyph index in 0..255.
	 */
	public int getGlyphAdvance(int glyph) {
		return advances[glyph] & 0xff;
	}

	/**
	 * Plain width with icon tags counted as zero.
	 */
	public int measureSimpleWidth(String s) {
		return measureTextWidth(s, null, (byte) -71);
	}

	public static BitmapFont loadFontFromGroup(ArchiveCache rs2ArchiveStore, int fileGroup, int fileId) {
		byte data[] = rs2ArchiveStore.getEntryData(fileGroup, fileId, 220747979);
		if (data == null) {
			return null;
		}
		return new BitmapFont(data);
	}

	/**
	 * Same walk and result as measureTextWidth. Failures are not wrapped, and a null string
	 * measures 0.
	 */
	public int measureTextWidthUnchecked(String string, RenderPart[] cellGfxLoaders) {
		if (string == null) {
			return 0;
		}
		int tagPos = -1;
		int prevChar = -1;
		int width = 0;
		int len = string.length();
		for (int idx = 0; idx < len; idx++) {
			char c = string.charAt(idx);
			if ('<' == c) {
				tagPos = idx;
			} else if (c == '>' && -1 != tagPos) {
				String substring = string.substring(tagPos + 1, idx);
				tagPos = -1;
				if (substring.equals("lt")) {
					c = '<';
				} else if (substring.equals("gt")) {
					c = '>';
				} else if (substring.equals("nbsp")) {
					c = '\u00A0';
				} else if (substring.equals("shy")) {
					c = '\u00AD';
				} else if (substring.equals("times")) {
					c = '\u00D7';
				} else if (substring.equals("euro")) {
					c = '\u20AC';
				} else if (substring.equals("copy")) {
					c = '\u00A9';
				} else if (substring.equals("reg")) {
					c = '\u00AE';
				} else {
					if (substring.startsWith("img=") && null != cellGfxLoaders) {
						try {
							int id = HashedRecord.parseDecimal(substring.substring(4), (byte) 20);
							width += cellGfxLoaders[id].getWidth();
							prevChar = -1;
						} catch (Exception exception) {
						}
					}
					continue;
				}
			}
			if (tagPos == -1) {
				int index = AttributeSet.toCp1252Byte(c, 1955241726);
				width += advances[index & 0xFF] & 0xFF;
				if (kerning != null && -1 != prevChar) {
					width += kerning[prevChar][c];
				}
				prevChar = c;
			}
		}

		return width;
	}

	/**
	 * Same ellipsis truncation as truncateWithEllipsis: the budget is availWidth minus the width
	 * of "...". Each glyph must fit together with its kerning to '.'.
	 */
	public String truncateToWidth(
			String input,
			int availWidth,
			RenderPart cellFonts[]) {
		int inputWidth = measureTextWidth(input, cellFonts, (byte) -5);
		if (inputWidth <= availWidth) {
			return input;
		} else {
			int ellipsesWidth = measureTextWidth("...", null, (byte) -88);
			availWidth -= ellipsesWidth;
			int inputPos = -1;
			int prevChar = -1;
			int curWidth = 0;
			int inputLen = input.length();
			String finalStr = "";
			for (int cp = 0; cp < inputLen; cp++) {
				char c = input.charAt(cp);
				if ('<' == c) {
					inputPos = cp;
				} else if (c == '>' && -1 != inputPos) {
					String ref = input.substring(inputPos + 1, cp);
					inputPos = -1;
					if (ref.equals("lt")) {
						c = '<';
					} else if (ref.equals("gt")) {
						c = '>';
					} else if (ref.equals("nbsp")) {
						c = '\u00A0';
					} else if (ref.equals("shy")) {
						c = '\u00AD';
					} else if (ref.equals("times")) {
						c = '\u00D7';
					} else if (ref.equals("euro")) {
						c = '\u20AC';
					} else if (ref.equals("copy")) {
						c = '\u00A9';
					} else if (ref.equals("reg")) {
						c = '\u00AE';
					} else {
						if (ref.startsWith("img=") && cellFonts != null) {
							try {
								int k = HashedRecord.parseDecimal(ref.substring(4), (byte) 20);
								curWidth += cellFonts[k].getWidth();
								prevChar = -1;

								if (curWidth <= availWidth) {
									finalStr = input.substring(0, cp + 1);
								} else {
									return finalStr + "...";
								}
							} catch (Exception ex) {
							}
						}
						continue;
					}
				}
				if (inputPos == -1) {
					curWidth += advances[AttributeSet.toCp1252Byte(c, 1551943327) & 0xFF] & 0xFF;
					if (null != kerning && -1 != prevChar) {
						curWidth += kerning[prevChar][c];
					}
					prevChar = c;
					int availTmp = curWidth;
					if (null != kerning) {
						availTmp += kerning[c]['.'];
					}
					if (availTmp > availWidth) {
						return finalStr + "...";
					}
					finalStr = input.substring(0, cp + 1);
				}
			}

			// Reached when the walk ends without exceeding the reduced budget.
			return input;
		}
	}

	/**
	 * Same ellipsis truncation again, with the ellipsis width taken off the budget before the
	 * walk.
	 */
	public String truncateAtWidth(String s, int availWidth, RenderPart cellGfxLoader[]) {
		if (measureTextWidth(s, cellGfxLoader, (byte) 104) <= availWidth) {
			return s;
		}

		int suffixWidth = measureTextWidth("...", null, (byte) -24);
		availWidth -= suffixWidth;
		int tagPos = -1;
		int prevChar = -1;
		int finalWidth = 0;
		int len = s.length();
		String substring = "";
		for (int idx = 0; idx < len; idx++) {
			char c = s.charAt(idx);
			if ('<' == c) {
				tagPos = idx;
			} else if (c == '>' && -1 != tagPos) {
				String tagStr = s.substring(tagPos + 1, idx);
				tagPos = -1;
				if (tagStr.equals("lt")) {
					c = '<';
				} else if (tagStr.equals("gt")) {
					c = '>';
				} else if (tagStr.equals("nbsp")) {
					c = '\u00A0';
				} else if (tagStr.equals("shy")) {
					c = '\u00AD';
				} else if (tagStr.equals("times")) {
					c = '\u00D7';
				} else if (tagStr.equals("euro")) {
					c = '\u20AC';
				} else if (tagStr.equals("copy")) {
					c = '\u00A9';
				} else if (tagStr.equals("reg")) {
					c = '\u00AE';
				} else {
					if (tagStr.startsWith("img=") && cellGfxLoader != null) {
						try {
							int id = HashedRecord.parseDecimal(tagStr.substring(4), (byte) 20);
							finalWidth += cellGfxLoader[id].getWidth();
							prevChar = -1;
							if (finalWidth <= availWidth) {
								substring = s.substring(0, idx + 1);
							} else {
								return substring + "...";
							}
						} catch (Exception exception) {
						}
					}
					continue;
				}
			}
			if (tagPos == -1) {
				finalWidth += advances[AttributeSet.toCp1252Byte(c, 319716040) & 0xFF] & 0xFF;
				if (null != kerning && -1 != prevChar) {
					finalWidth += kerning[prevChar][c];
				}
				prevChar = c;
				int finalWidth2 = finalWidth;
				if (null != kerning) {
					finalWidth2 += kerning[c]['.'];
				}
				if (finalWidth2 > availWidth) {
					return substring + "...";
				}
				substring = s.substring(0, idx + 1);
			}
		}

		return s;
	}

	/**
	 * Same truncation, but the ellipsis width is subtracted at each comparison rather than up
	 * front, which gives the same limit.
	 */
	public String truncateAfterWidth(
			String input,
			int inputWidth,
			RenderPart cellFonts[]) {
		int initialWidth = measureTextWidth(input, cellFonts, (byte) -83);
		if (initialWidth <= inputWidth) {
			return input;
		} else {
			int ellipsesWidth = measureTextWidth("...", null, (byte) -51);
			int tagPos = -1;
			int prevChar = -1;
			int curWidth = 0;
			int inputLen = input.length();
			String finalStr = "";
			for (int i = 0; i < inputLen; i++) {
				char c = input.charAt(i);
				if ('<' == c) {
					tagPos = i;
				} else if (c == '>' && -1 != tagPos) {
					String ref = input.substring(tagPos + 1, i);
					tagPos = -1;
					if (ref.equals("lt")) {
						c = '<';
					} else if (ref.equals("gt")) {
						c = '>';
					} else if (ref.equals("nbsp")) {
						c = '\u00A0';
					} else if (ref.equals("shy")) {
						c = '\u00AD';
					} else if (ref.equals("times")) {
						c = '\u00D7';
					} else if (ref.equals("euro")) {
						c = '\u20AC';
					} else if (ref.equals("copy")) {
						c = '\u00A9';
					} else if (ref.equals("reg")) {
						c = '\u00AE';
					} else {
						if (ref.startsWith("img=") && cellFonts != null) {
							try {
								int k = HashedRecord.parseDecimal(ref.substring(4), (byte) 20);
								curWidth += cellFonts[k].getWidth();
								prevChar = -1;
								if (curWidth <= inputWidth - ellipsesWidth) {
									finalStr = input.substring(0, i + 1);
								} else {
									return finalStr + "...";
								}
							} catch (Exception ex) {
							}
						}
						continue;
					}
				}
				if (tagPos == -1) {
					curWidth += advances[AttributeSet.toCp1252Byte(c, 234263727) & 0xFF] & 0xFF;
					if (null != kerning && -1 != prevChar) {
						curWidth += kerning[prevChar][c];
					}
					prevChar = c;
					int widthTmp = curWidth;
					if (null != kerning) {
						widthTmp += kerning[c]['.'];
					}
					if (widthTmp > inputWidth - ellipsesWidth) {
						return finalStr + "...";
					}
					finalStr = input.substring(0, i + 1);
				}
			}

			return input;
		}
	}

	/**
	 * Widest wrapped line at maxLineWidth. It overwrites the shared buffer.
	 */
	public int measureWidestSegment(String string, int maxLineWidth, RenderPart cellFonts[]) {
		int initWidth[] = {
				maxLineWidth
		};
		int len = wrapLines(string, initWidth, wrappedLines, cellFonts, (byte) 16);
		int maxWidth = 0;
		int lineWidth;
		for (int l = 0; l < len; l++) {
			lineWidth = measureTextWidth(wrappedLines[l], cellFonts, (byte) -38);
			if (lineWidth > maxWidth) {
				maxWidth = lineWidth;
			}
		}

		return maxWidth;
	}

	/**
	 * Same trimming wrap as splitLines, with one limit per line taken from lineWidths.
	 */
	public int splitLinesBounded(String string, int lineWidths[], String outStrs[], RenderPart cellGfxLoaders[]) {
		return wrapLinesInternal(string, lineWidths, outStrs, cellGfxLoaders, true, -1622491141);
	}

	/**
	 * Same caret lookup as getPointAtIndex. It tracks the start offset of the current line instead
	 * of the characters remaining.
	 */
	public Point locateCharAt(String s, int wrappingWidth, int leading, int stringIdx, RenderPart[] cellGfxLoaders) {
		if (stringIdx <= 0) {
			return new Point(0, leading + baseOffset * 2009266383);
		}

		if (stringIdx > s.length()) {
			stringIdx = s.length();
		}
		if (leading == 0) {
			leading = lineHeight * 115870283;
		}
		int lineWidth[] = {
				wrappingWidth
		};
		int wrappedLinesNum = wrapLinesInternal(s, lineWidth, wrappedLines, cellGfxLoaders, false, -1653293793);
		int lastOffset = 0;
		for (int i = 0; i < wrappedLinesNum;) {
			int j = wrappedLines[i].length();
			// Moves past any line that ends at or before the index, unless it is the last line and
			// the index is at the end of the text.
			if (lastOffset + j <= stringIdx && (i != wrappedLinesNum - 1 || stringIdx != s.length())) {
				lastOffset += j;
				i++;
				continue;
			}
			String s3 = s.substring(lastOffset, stringIdx);
			if (s3.endsWith("<br>")) {
				s3 = "";
				// A prefix ending in "<br>" moves the caret to the start of the next line.
				i++;
			}
			int k1 = measureTextWidth(s3, cellGfxLoaders, (byte) -90);
			int l1 = baseOffset * 2009266383 + i * leading;
			return new Point(k1, l1);
		}

		return null;
	}

	/**
	 * Line for line the same wrapping as wrapLinesInternal, including the 0 return when outStr
	 * fills up. Runtime failures pass through without being wrapped.
	 */
	int wrapLinesUnchecked(String s, int lineLen[], String outStr[], RenderPart cellGfxLoader[], boolean wrapLine) {
		if (s == null) {
			return 0;
		}
		int lineIdx = 0;
		int lineStartCharPos = 0;
		int lastWhiteSpace = -1;
		int whiteSpaceIdx = 0;
		int wrapOffset = 0;
		int tagPos = -1;
		int prevChar = -1;
		int outStrIdx = 0;
		int len = s.length();
		for (int idx = 0; idx < len; idx++) {
			int width = 0;
			int chr = AttributeSet.toCp1252Byte(s.charAt(idx), -346825822) & 0xFF;
			if (60 == chr) {
				tagPos = idx;
			} else {
				int subGroupPos;
				if (tagPos != -1) {
					if (chr != 62) {
						continue;
					}
					subGroupPos = tagPos;
					String substring = s.substring(tagPos + 1, idx);
					tagPos = -1;
					if (substring.equals("br")) {
						// Wrap tag <br>
						outStr[outStrIdx] = s.substring(lineStartCharPos, idx + 1);
						outStrIdx++;
						if (outStrIdx >= outStr.length) {
							return 0;
						}

						lineStartCharPos = idx + 1;
						lineIdx = 0;
						lastWhiteSpace = -1;
						prevChar = -1;
						continue;
					}
					if (substring.equals("lt")) {
						width += getAdvance('<', -115141566);
						if (kerning != null && prevChar != -1) {
							width += kerning[prevChar]['<'];
						}
						prevChar = '<';
					} else if (substring.equals("gt")) {
						width += getAdvance('>', 81585467);
						if (kerning != null && prevChar != -1) {
							width += kerning[prevChar]['>'];
						}
						prevChar = '>';
					} else if (substring.equals("nbsp")) {
						width += getAdvance('\u00A0', 137606154);
						if (kerning != null && prevChar != -1) {
							width += kerning[prevChar]['\u00A0'];
						}
						prevChar = '\u00A0';
					} else if (substring.equals("shy")) {
						width += getAdvance('\u00AD', -976826579);
						if (null != kerning && prevChar != -1) {
							width += kerning[prevChar]['\u00AD'];
						}
						prevChar = '\u00AD';
					} else if (substring.equals("times")) {
						width += getAdvance('\u00D7', 723331743);
						if (kerning != null && -1 != prevChar) {
							width += kerning[prevChar]['\u00D7'];
						}
						prevChar = '\u00D7';
					} else if (substring.equals("euro")) {
						int euro = AttributeSet.toCp1252Byte('\u20AC', 1273674371) & 0xFF;
						width += getAdvance(euro, -599810931);
						if (kerning != null && -1 != prevChar) {
							width += kerning[prevChar][euro];
						}
						prevChar = euro;
					} else if (substring.equals("copy")) {
						width += getAdvance('\u00A9', -38915136);
						if (null != kerning && prevChar != -1) {
							width += kerning[prevChar]['\u00A9'];
						}
						prevChar = '\u00A9';
					} else if (substring.equals("reg")) {
						width += getAdvance('\u00AE', -1736598388);
						if (null != kerning && prevChar != -1) {
							width += kerning[prevChar]['\u00AE'];
						}
						prevChar = '\u00AE';
					} else if (substring.startsWith("img=") && cellGfxLoader != null) {
						try {
							int id = HashedRecord.parseDecimal(substring.substring(4), (byte) 20);
							width += cellGfxLoader[id].getWidth();
							prevChar = -1;
						} catch (Exception exception) {

						}
					}

					chr = -1;
				} else {
					subGroupPos = idx;
					width += getAdvance(chr, -296387826);
					if (kerning != null && -1 != prevChar) {
						width += kerning[prevChar][chr];
					}
					prevChar = chr;
				}
				if (width > 0) {
					lineIdx += width;
					if (null != lineLen) {
						if (32 == chr) {
							lastWhiteSpace = idx;
							whiteSpaceIdx = lineIdx;
							wrapOffset = wrapLine ? 1 : 0;
						}
						// The last entry of lineLen applies to every line past the end of the
						// array.
						if (lineIdx > lineLen[outStrIdx < lineLen.length ? outStrIdx : lineLen.length - 1]) {
							if (lastWhiteSpace >= 0) {
								outStr[outStrIdx] = s.substring(lineStartCharPos, lastWhiteSpace + 1 - wrapOffset);
								outStrIdx++;
								if (outStrIdx >= outStr.length) {
									return 0;
								}

								lineStartCharPos = lastWhiteSpace + 1;
								lastWhiteSpace = -1;
								lineIdx -= whiteSpaceIdx;
								prevChar = -1;
							} else {
								outStr[outStrIdx] = s.substring(lineStartCharPos, subGroupPos);
								outStrIdx++;
								if (outStrIdx >= outStr.length) {
									return 0;
								}

								lineStartCharPos = subGroupPos;
								lastWhiteSpace = -1;
								lineIdx = width;
								prevChar = -1;
							}
						}
						// Hyphens are recorded after the overflow test, so the hyphen stays on the
						// current line.
						if (chr == 45) {
							lastWhiteSpace = idx;
							whiteSpaceIdx = lineIdx;
							wrapOffset = 0;
						}
					}
				}
			}
		}

		// The rest of the text becomes the final line; an empty string gives 0.
		if (s.length() > lineStartCharPos) {
			outStr[outStrIdx] = s.substring(lineStartCharPos, s.length());
			outStrIdx++;
		}
		return outStrIdx;
	}

	/**
	 * Line count at one width, using the shared buffer; 0 when the text needs more than 100 lines.
	 */
	public int countLines(String string, int width, RenderPart cellGfxLoaders[]) {
		return wrapLines(string, new int[] { width }, wrappedLines, cellGfxLoaders, (byte) 88);
	}

	/**
	 * This method and the two after it give the same widest-line result as measureWidestLine.
	 */
	public int measureWidestWrappedLine(String string, int lineWidth, RenderPart cellGfxLoaders[]) {
		int widthArr[] = {
				lineWidth
		};
		int len = wrapLines(string, widthArr, wrappedLines, cellGfxLoaders, (byte) 108);
		int maxWidth = 0;
		for (int l = 0; l < len; l++) {
			int calculatedWidth = measureTextWidth(wrappedLines[l], cellGfxLoaders, (byte) 61);
			if (calculatedWidth > maxWidth) {
				maxWidth = calculatedWidth;
			}
		}

		return maxWidth;
	}

	public int measureWidestRow(String string, int lineWidth, RenderPart cellGfxLoaders[]) {
		int widthArr[] = {
				lineWidth
		};
		int len = wrapLines(string, widthArr, wrappedLines, cellGfxLoaders, (byte) 115);
		int maxWidth = 0;
		for (int l = 0; l < len; l++) {
			int calculatedWidth = measureTextWidth(wrappedLines[l], cellGfxLoaders, (byte) 74);
			if (calculatedWidth > maxWidth) {
				maxWidth = calculatedWidth;
			}
		}

		return maxWidth;
	}

	public int measureMaxLineWidth(String string, int lineWidth, RenderPart cellGfxLoaders[]) {
		int widthArr[] = {
				lineWidth
		};
		int len = wrapLines(string, widthArr, wrappedLines, cellGfxLoaders, (byte) 9);
		int maxWidth = 0;
		for (int l = 0; l < len; l++) {
			int calculatedWidth = measureTextWidth(wrappedLines[l], cellGfxLoaders, (byte) -54);
			if (calculatedWidth > maxWidth) {
				maxWidth = calculatedWidth;
			}
		}

		return maxWidth;
	}

	/**
	 * Always wraps with break spaces trimmed. The caret lookups call wrapLinesInternal directly
	 * instead, to keep the spaces.
	 */
	public int wrapLines(String string, int width[], String outStr[], RenderPart cellGfxLoaders[], byte b) {
		try {
			return wrapLinesInternal(string, width, outStr, cellGfxLoaders, true, -1601906309);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.m(").append(')').toString());
		}
	}

	/**
	 * Same caret lookup as locateCharAt.
	 */
	public Point locatePointAt(String s, int wrappingWidth, int leading, int charIdx, RenderPart cellGfxLoaders[]) {
		if (charIdx <= 0) {
			return new Point(0, leading + baseOffset * 2009266383);
		}

		if (charIdx > s.length()) {
			charIdx = s.length();
		}
		if (leading == 0) {
			leading = lineHeight * 115870283;
		}
		int lineWidth[] = {
				wrappingWidth
		};
		int wrappedLinesNum = wrapLinesInternal(s, lineWidth, wrappedLines, cellGfxLoaders, false, -1503389350);

		int lastOffset = 0;
		for (int l = 0; l < wrappedLinesNum;) {
			int charsLen = wrappedLines[l].length();
			if (lastOffset + charsLen <= charIdx && (l != wrappedLinesNum - 1 || charIdx != s.length())) {
				lastOffset += charsLen;
				l++;
				continue;
			}
			String lastStr = s.substring(lastOffset, charIdx);
			if (lastStr.endsWith("<br>")) {
				lastStr = "";
				l++;
			}
			int lastStrWidth = measureTextWidth(lastStr, cellGfxLoaders, (byte) 64);
			int finalWidth = baseOffset * 2009266383 + l * leading;
			return new Point(lastStrWidth, finalWidth);
		}

		return null;
	}

	/**
	 * The local count hides the static buffer name, so the buffer is reached through the class
	 * name.
	 */
	public int countWrappedLines(String string, int width, RenderPart cellGfxLoaders[]) {
		int widthArr[] = {
				width
		};
		int wrappedLines = wrapLines(string, widthArr, BitmapFont.wrappedLines, cellGfxLoaders, (byte) 18);
		return wrappedLines;
	}

	/**
	 * Same height formula as getTextBlockHeight, with failures passed through unwrapped.
	 */
	public int measureTextBlockHeight(String string, int inputWidth, int leading, RenderPart cellGfxLoaders[]) {
		if (leading == 0) {
			leading = lineHeight * 115870283;
		}
		int inputWidthArr[] = {
				inputWidth
		};
		int wrappedLinesNum = wrapLines(string, inputWidthArr, wrappedLines, cellGfxLoaders, (byte) 74);
		int wrappedTextH = (wrappedLinesNum - 1) * leading;
		int totalSize = wrappedTextH + baseOffset * 2009266383 + height * 920642569;
		return totalSize;
	}

	/**
	 * Same calculation as computeOverlapPenalty: the smallest summed profile over the shared rows,
	 * starting from the smaller advance, returned as a negative.
	 */
	static int computeOverlapCost(
			byte rightEffects[][],
			byte leftEffects[][],
			int offsetX[],
			byte advances[],
			int leftOffsets[],
			int idx1,
			int idx2) {
		int offsetFrom1 = offsetX[idx1];
		int offsetUntil1 = offsetFrom1 + leftOffsets[idx1];
		int offsetFrom2 = offsetX[idx2];
		int offsetUntil2 = offsetFrom2 + leftOffsets[idx2];
		int from = offsetFrom1;
		if (offsetFrom2 > from) {
			from = offsetFrom2;
		}
		int until = offsetUntil1;
		if (offsetUntil2 < until) {
			until = offsetUntil2;
		}
		int min = advances[idx1] & 0xff;
		if ((advances[idx2] & 0xff) < min) {
			min = advances[idx2] & 0xff;
		}

		byte char1LeftEffects[] = leftEffects[idx1];
		byte char2RightEffects[] = rightEffects[idx2];

		int d5 = from - offsetFrom1;
		int d6 = from - offsetFrom2;
		for (int x = from; x < until; x++) {
			int sum = char1LeftEffects[d5++] + char2RightEffects[d6++];
			if (sum < min) {
				min = sum;
			}
		}

		return -min;
	}

	/**
	 * Same caret lookup as locateCharAt.
	 */
	public Point locateCharPos(String s, int wrappingWidth, int leading, int charIdx, RenderPart cellGfxLoaders[]) {
		if (charIdx <= 0) {
			return new Point(0, leading + baseOffset * 2009266383);
		}

		if (charIdx > s.length()) {
			charIdx = s.length();
		}
		if (leading == 0) {
			leading = lineHeight * 115870283;
		}
		int lineWidth[] = {
				wrappingWidth
		};
		int wrappedLinesNum = wrapLinesInternal(s, lineWidth, wrappedLines, cellGfxLoaders, false, -1630665419);

		int lastOffset = 0;
		for (int l = 0; l < wrappedLinesNum;) {
			int charsLen = wrappedLines[l].length();
			if (lastOffset + charsLen <= charIdx && (l != wrappedLinesNum - 1 || charIdx != s.length())) {
				lastOffset += charsLen;
				l++;
				continue;
			}
			String lastStr = s.substring(lastOffset, charIdx);
			if (lastStr.endsWith("<br>")) {
				lastStr = "";
				l++;
			}
			int lastStrWidth = measureTextWidth(lastStr, cellGfxLoaders, (byte) 78);
			int finalWidth = baseOffset * 2009266383 + l * leading;
			return new Point(lastStrWidth, finalWidth);
		}

		return null;
	}

	/**
	 * Line count at one width, with failures wrapped.
	 */
	public int countLinesWrapped(String string, int width, RenderPart[] cellGfxLoaders, byte b) {
		try {
			int widthArr[] = {
					width
			};
			int wrappedLinesNum = wrapLines(string, widthArr, wrappedLines, cellGfxLoaders, (byte) 14);
			return wrappedLinesNum;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.j(").append(')').toString());
		}
	}

	/**
	 * Same caret lookup as locateCharAt.
	 */
	public Point locateCharOrigin(String string, int wrappingWidth, int leading, int index, RenderPart cellGfxLoaders[]) {
		if (index <= 0) {
			return new Point(0, leading + baseOffset * 2009266383);
		}

		if (index > string.length()) {
			index = string.length();
		}
		if (leading == 0) {
			leading = lineHeight * 115870283;
		}
		int lineWidth[] = {
				wrappingWidth
		};
		int wrappedLinesNum = wrapLinesInternal(string, lineWidth, wrappedLines, cellGfxLoaders, false, -1449547865);

		int lastOffset = 0;
		for (int l = 0; l < wrappedLinesNum;) {
			int len = wrappedLines[l].length();
			if (lastOffset + len <= index && (l != wrappedLinesNum - 1 || index != string.length())) {
				lastOffset += len;
				l++;
				continue;
			}
			String str = string.substring(lastOffset, index);
			if (str.endsWith("<br>")) {
				str = "";
				l++;
			}
			int w = measureTextWidth(str, cellGfxLoaders, (byte) -84);
			int h = baseOffset * 2009266383 + l * leading;
			return new Point(w, h);
		}

		return null;
	}

	/**
	 * Same caret lookup as locateCharAt.
	 */
	public Point locateCharPoint(String s, int wrappingWidth, int leading, int charIdx, RenderPart cellGfxLoaders[]) {
		if (charIdx <= 0) {
			return new Point(0, leading + baseOffset * 2009266383);
		}

		if (charIdx > s.length()) {
			charIdx = s.length();
		}
		if (leading == 0) {
			leading = lineHeight * 115870283;
		}
		int lineWidth[] = {
				wrappingWidth
		};
		int wrappedLinesNum = wrapLinesInternal(s, lineWidth, wrappedLines, cellGfxLoaders, false, -1967840305);

		int lastOffset = 0;
		for (int l = 0; l < wrappedLinesNum;) {
			int charsLen = wrappedLines[l].length();
			if (lastOffset + charsLen <= charIdx && (l != wrappedLinesNum - 1 || charIdx != s.length())) {
				lastOffset += charsLen;
				l++;
				continue;
			}
			String str = s.substring(lastOffset, charIdx);
			if (str.endsWith("<br>")) {
				str = "";
				l++;
			}
			int width = measureTextWidth(str, cellGfxLoaders, (byte) -2);
			int height = baseOffset * 2009266383 + l * leading;
			return new Point(width, height);
		}

		return null;
	}

	/**
	 * Same point-to-index lookup as getCharIndexAt: the line comes from maxHeight / leading, the
	 * column is the boundary nearest maxWidth, and lengths of earlier lines are added.
	 */
	public int getCharIndexForY(
			String string,
			int maxLineWidth,
			int leading,
			int maxWidth,
			int maxHeight,
			RenderPart[] cellGfxLoaders) {
		if (leading == 0) {
			leading = lineHeight * 115870283;
		}
		int initWidth[] = {
				maxLineWidth
		};
		int wrappedLinesNum = wrapLines(string, initWidth, wrappedLines, cellGfxLoaders, (byte) 116);
		if (wrappedLinesNum == 0) {
			return 0;
		}
		if (maxHeight < 0) {
			maxHeight = 0;
		}
		int currentLine = maxHeight / leading;
		if (currentLine >= wrappedLinesNum) {
			currentLine = wrappedLinesNum - 1;
		}
		String str = wrappedLines[currentLine];
		int x_ = 0;
		int oldx_ = 0;
		int newx_ = 0;
		int ret = 0;
		do {
			if (newx_ >= maxWidth || ret >= str.length()) {
				break;
			}
			ret++;
			String temp = str.substring(0, ret);
			oldx_ = newx_;
			x_ = measureTextWidth(temp, cellGfxLoaders, (byte) -35);
			newx_ = x_;
		} while (true);

		if (ret == str.length() && str.endsWith("<br>")) {
			ret -= 4;
		}

		if (maxWidth - oldx_ < newx_ - maxWidth) {
			ret--;
		}

		for (int l = 0; l < currentLine; l++) {
			ret += wrappedLines[l].length();
		}

		return ret;
	}

	/**
	 * Same point-to-index lookup, using value2 as the x position and y as the vertical position.
	 */
	public int getCharIndexNear(String value, int horizontalMargin, int verticalMargin, int value2, int y, RenderPart cellGfxLoaders[]) {
		int marginVertical = verticalMargin;
		if (marginVertical == 0) {
			marginVertical = lineHeight * 115870283;
		}
		int width[] = {
				horizontalMargin
		};
		int numberOfLines = wrapLines(value, width, wrappedLines, cellGfxLoaders, (byte) 76);
		if (numberOfLines == 0) {
			return 0;
		}
		if (y < 0) {
			y = 0;
		}
		int wrappedLine = y / marginVertical;
		if (wrappedLine >= numberOfLines) {
			wrappedLine = numberOfLines - 1;
		}
		String str = wrappedLines[wrappedLine];
		int oldx_ = 0;
		int newx_ = 0;
		int i = 0;
		// The loop stops once the prefix reaches the target x or the line runs out. oldx_ keeps
		// the width one character earlier, for the nearest-boundary choice below.
		while (newx_ < value2 && i < str.length()) {
			i++;
			String prefix = str.substring(0, i);
			oldx_ = newx_;
			newx_ = measureTextWidth(prefix, cellGfxLoaders, (byte) 3);
		}
		if (i == str.length() && str.endsWith("<br>")) {
			i -= 4;
		}
		if (value2 - oldx_ < newx_ - value2) {
			i--;
		}
		for (int l = 0; l < wrappedLine; l++) {
			i += wrappedLines[l].length();
		}
		return i;
	}

	// Pops six values from the script's int stack into the component.
	static final void readComponentState(SlotTable ifComponent, EntryTable defaultParam, ScriptState runningScript, int dummy) {
		try {

			// Lowers the stack pointer by a fixed amount first. The six values are then read from
			// consecutive slots starting at the slot that the lowered pointer, times its factor,
			// points to.
			runningScript.stackPointer -= -480487346;
			ifComponent.slotOffsetA = runningScript.intStack[runningScript.stackPointer * 291343045] * 242239651;
			ifComponent.slotOffsetB = runningScript.intStack[1 + 291343045 * runningScript.stackPointer] * 999056475;
			ifComponent.index11 = runningScript.intStack[2 + runningScript.stackPointer * 291343045] * 740104373;
			ifComponent.index12 = -91089913 * runningScript.intStack[291343045 * runningScript.stackPointer + 3];
			ifComponent.index13 = 1068293111 * runningScript.intStack[4 + 291343045 * runningScript.stackPointer];
			ifComponent.index14 = runningScript.intStack[5 + 291343045 * runningScript.stackPointer] * 1589652147;
			// Marks the component once all six values are stored.
			ClientUtil.markFlagged(ifComponent, (byte) -82);
			// Only when the child index term is -1 and defaultParam is not hidden does it clear
			// the cache entry and send a message for the component's uid.
			if (-1 == 2021860335 * ifComponent.childIndex && !defaultParam.hidden) {
				StereoPanner.clearCacheEntry(ifComponent.uid * -1524064409, -1336717586);
				SceneObjectList.sendMessage(ifComponent.uid * -1524064409, (byte) -3);
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.dd(").append(')').toString());
		}

	}

	/**
	 * Mixes the two coordinates into one int as x + 57·y, then XORs it with itself shifted left
	 * 13. A cubic polynomial in int arithmetic, which wraps on overflow, is masked to 31 bits;
	 * bits 19 and up are kept and the result is masked to one byte, 0..255. For example, (0, 0)
	 * gives 1376312589 >> 19 = 2625, and 2625 & 0xff = 65.
	 */
	static final int noiseHash(int x, int y, short dummy) {
		try {

			int n = x + y * 57;
			n = n << 13 ^ n;
			return ((n * (n * n * 15731 + 789221) + 1376312589) & 0x7fffffff) >> 19 & 0xff;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("yh.b(").append(')').toString());
		}
	}

}
