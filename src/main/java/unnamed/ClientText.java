/*
 * Static text helpers: single-character replacement, splitting on a separator, joining
 * CharSequence arrays, 31-multiplier string hashes, character-class tests, and radix parsing,
 * validation and '+'-signed formatting. Some hashes use raw char values and others the value
 * AttributeSet.toCp1252Byte returns for each char. The parsing and validating methods repeat one
 * digit loop. It reads an optional leading sign, maps 0-9, A-Z and a-z to digit values 0..35, and
 * detects overflow by dividing back. The public decimal helpers are one-line wrappers that pass
 * radix 10 and true to that loop. The replace methods count matches first so the StringBuilder is
 * sized exactly before copying.
 */
package unnamed;

public final class ClientText {

	static String cachedText;
	static long cachedLong;
	public static int cachedInt;
	static String cachedString;

	// Pops two ints and pushes their combined value.
	static final void pushMapValue(ScriptState scriptContext, int unused) {
		try {
			scriptContext.stackPointer -= -1591818214;
			int mapIndex = scriptContext.intStack[291343045 * scriptContext.stackPointer];
			int keyIndex = scriptContext.intStack[291343045 * scriptContext.stackPointer + 1];
			scriptContext.stackPointer -= 795909107;
			scriptContext.intStack[291343045 * scriptContext.stackPointer - 1] = TileRotateX.combine(mapIndex, keyIndex, true,
					(short) 32432);
		} catch (RuntimeException exception) {
			// Any runtime failure is rethrown wrapped with a fixed location tag naming this
			// handler.
			throw ErrorWrap.wrapException(exception, "vs.vx(" + ')');
		}
	}

	public static String replaceCharsAll(String string, char from, String to) {
		int strLen = string.length();
		int toLen = to.length();
		int resultLen = strLen;
		// Each match changes the output length by to.length() - 1, so when that is zero the
		// counting pass is skipped and the capacity stays at the input length. Example: "a,b,c"
		// with ',' replaced by ", " needs 5 + 2 * 1 = 7 chars.
		int lengthDiff = toLen - 1;
		if (0 != lengthDiff) {
			int searchPos = 0;
			while ((searchPos = string.indexOf(from, searchPos)) >= 0) {
				// Moving one past the match keeps indexOf from finding the same position again and
				// looping forever.
				++searchPos;
				resultLen += lengthDiff;
			}
		}

		StringBuilder sb = new StringBuilder(resultLen);
		int lastPos = 0;

		while (true) {
			int nextPos = string.indexOf(from, lastPos);
			if (nextPos < 0) {
				// Appending the tail after the last match is also how input with no match comes
				// back unchanged.
				sb.append(string.substring(lastPos));
				return sb.toString();
			}

			sb.append(string.substring(lastPos, nextPos));
			sb.append(to);
			// Only one character is skipped per match because the search target is a single char.
			lastPos = 1 + nextPos;
		}
	}

	public static boolean isDecimal(CharSequence chars) {
		return isParsableInRadix(chars, 10, true);
	}

	public static boolean isDecimalString(CharSequence chars) {
		return isParsableInRadix(chars, 10, true);
	}

	/**
	 * The String.hashCode recurrence (31 * h + c) carried in a long, so it wraps much later than
	 * the int versions; empty input gives 0. Example "ab": 97, then 31 * 97 + 98 = 3105.
	 */
	public static long hashLong(CharSequence sequence) {
		int length = sequence.length();
		long hash = 0;
		for (int i = 0; i < length; i++) {
			hash = -hash + (hash << 5) + (long) sequence.charAt(i);
		}

		return hash;
	}

	/**
	 * Same 31-multiplier recurrence, but over the value toCp1252Byte returns for each char, so any
	 * char whose mapped value differs from its code changes the hash compared with
	 * String.hashCode.
	 */
	public static int hashCodeTransformed(CharSequence cs) {
		int len = cs.length();
		int hash = 0;

		for (int i = 0; i < len; ++i) {
			char c = cs.charAt(i);
			int b = AttributeSet.toCp1252Byte(c, -2108882322);
			// (hash << 5) - hash equals hash * 31, wrapping silently on int overflow.
			hash = (hash << 5) - hash + b;
		}

		return hash;
	}

	public static String[] splitToArray(String s, char sep) {
		// The array holds count + 1 pieces, so empty pieces at either end or between adjacent
		// separators are kept. The scan below walks to each separator with no bound check, so the
		// string must contain at least count separators. With a count of 2, "a,,b" yields "a", ""
		// and "b".
		int count = ArchiveCache2.countChar(s, sep, (byte) 2);
		String[] result = new String[count + 1];
		int idx = 0;
		int start = 0;

		for (int i = 0; i < count; ++i) {
			int end = start;
			while (s.charAt(end) != sep) {
				++end;
			}
			result[idx++] = s.substring(start, end);
			start = end + 1;
		}

		// Whatever follows the last separator, possibly empty, becomes the final piece.
		result[count] = s.substring(start);
		return result;
	}

	/**
	 * Same count-then-copy approach as replaceCharsAll. An empty replacement deletes every match,
	 * with diff -1 shrinking the capacity by one per match.
	 */
	public static String replaceChars(String body, char searchChar, String replacement) {
		int strLength = body.length();
		int replacementLength = replacement.length();
		int totalLength = strLength;
		int diff = replacementLength - 1;
		if (0 != diff) {
			int idx = 0;

			while ((idx = body.indexOf(searchChar, idx)) >= 0) {
				++idx;
				totalLength += diff;
			}
		}

		StringBuilder builder = new StringBuilder(totalLength);
		int startIdx = 0;

		while (true) {
			int foundIdx = body.indexOf(searchChar, startIdx);
			if (foundIdx < 0) {
				builder.append(body.substring(startIdx));
				return builder.toString();
			}

			builder.append(body.substring(startIdx, foundIdx));
			builder.append(replacement);
			startIdx = 1 + foundIdx;
		}
	}

	static boolean isParsableInRadix(CharSequence s, int radix, boolean allowNegative) {
		if (radix < 2 || radix > 36) {
			// A radix outside 2..36 is a caller error and throws rather than returning false.
			throw new IllegalArgumentException("" + radix);
		} else {
			boolean negative = false;
			boolean seenDigit = false;
			int value = 0;
			int len = s.length();

			for (int i = 0; i < len; ++i) {
				int c = s.charAt(i);
				if (0 == i) {
					// 45 is '-', accepted at index 0 whatever the flag says. The flag only decides
					// whether a leading '+' (43) is skipped.
					if (45 == c) {
						negative = true;
						continue;
					}

					if (43 == c && allowNegative) {
						continue;
					}
				}

				// 48..57, 65..90 and 97..122 are '0'-'9', 'A'-'Z' and 'a'-'z', mapped to 0-9,
				// 10-35 and 10-35, so letter digits are case-insensitive.
				if (c >= 48 && c <= 57) {
					c -= 48;
				} else if (c >= 65 && c <= 90) {
					c -= 55;
				} else {
					if (c < 97 || c > 122) {
						return false;
					}

					c -= 87;
				}

				// A digit too large for the radix fails, e.g. '9' in radix 8 or 'g' in radix 16.
				if (c >= radix) {
					return false;
				}

				// Negating each digit builds a negative total directly, so -2147483648 is accepted
				// even though its magnitude does not fit in a positive int.
				if (negative) {
					c = -c;
				}

				int newValue = c + (value * radix);
				// If the multiply-add wrapped, dividing back no longer gives the old value. In
				// radix 10, 214748364 followed by '8' wraps to -2147483648, whose /10 is
				// -214748364, so the input is rejected.
				if (value != newValue / radix) {
					return false;
				}

				value = newValue;
				seenDigit = true;
			}

			// Empty input or a lone sign has no digit and is rejected.
			return seenDigit;
		}
	}

	public static boolean isAsciiDigit(char c) {
		if (!(c >= '0' && c <= '9')) {
			return false;
		} else {
			return true;
		}
	}

	public static int hashCodeMappedA(CharSequence sequence) {
		int length = sequence.length();
		int hash = 0;

		for (int i = 0; i < length; i++) {
			char ch = sequence.charAt(i);
			// Same as hashCodeTransformed; only the extra argument passed to toCp1252Byte differs.
			int mapped = AttributeSet.toCp1252Byte(ch, 752406556);
			hash = mapped + (hash << 5) - hash;
		}

		return hash;
	}

	public static int hashCodeMappedB(CharSequence sequence) {
		int length = sequence.length();
		int hash = 0;

		for (int i = 0; i < length; i++) {
			char ch = sequence.charAt(i);
			int mappedValue = AttributeSet.toCp1252Byte(ch, 1942481669);
			hash = (hash << 5) - hash + mappedValue;
		}

		return hash;
	}

	/**
	 * Equal to String.hashCode for the same characters: "ab" gives 31 * 97 + 98 = 3105.
	 */
	public static int hashCodeSimple(CharSequence sequence) {
		int len = sequence.length();
		int hash = 0;
		int i = 0;

		while (true) {
			if (i >= len) {
				return hash;
			}

			char ch = sequence.charAt(i);
			hash = (hash << 5) - hash + ch;
			++i;
		}
	}

	public static int hashCodeBasic(CharSequence s) {
		int len = s.length();
		int hash = 0;

		for (int i = 0; i < len; ++i) {
			hash = s.charAt(i) + (hash << 5) - hash;
		}

		return hash;
	}

	public static int hashCodeMappedC(CharSequence cs) {
		int len = cs.length();
		int hash = 0;
		int i = 0;

		while (true) {
			if (i >= len) {
				return hash;
			}

			char c = cs.charAt(i);
			int b = AttributeSet.toCp1252Byte(c, -1403384233);
			hash = (hash << 5) - hash + b;
			++i;
		}
	}

	public static boolean isPrintableCp1252(char c) {
		// Accepts printable ASCII 0x20-0x7E, the Latin-1 range 0xA0-0xFF, and five more code
		// points: euro sign, both OE ligatures, em dash and capital Y with diaeresis. Tab, newline
		// and other controls return false.
		if ((c < ' ' || c > '~') && (c < '\u00a0' || c > '\u00ff') && c != '\u20ac' && c != '\u0152'
				&& c != '\u2014' && c != '\u0153' && c != '\u0178') {
			return false;
		}
		return true;
	}

	public static int hashCodeChars(CharSequence sequence) {
		int length = sequence.length();
		int hash = 0;

		for (int i = 0; i < length; ++i) {
			char ch = sequence.charAt(i);
			hash = (hash << 5) - hash + ch;
		}

		return hash;
	}

	/**
	 * Throwing twin of isParsableInRadix, with the same sign, digit and overflow rules; each
	 * rejection raises NumberFormatException instead. Example radix 16, "-1f": digits become -1
	 * and -15, giving -1 * 16 - 15 = -31.
	 */
	static int parseRadixInt(CharSequence s, int radix, boolean allowSign) {
		if (radix >= 2 && radix <= 36) {
			boolean negative = false;
			boolean hasDigits = false;
			int result = 0;
			int len = s.length();

			for (int i = 0; i < len; ++i) {
				int c = s.charAt(i);
				if (0 == i) {
					if (45 == c) {
						negative = true;
						continue;
					}

					if (c == 43 && allowSign) {
						continue;
					}
				}

				if (c >= 48 && c <= 57) {
					c -= 48;
				} else if (c >= 65 && c <= 90) {
					c -= 55;
				} else {
					if (c < 97 || c > 122) {
						throw new NumberFormatException();
					}

					c -= 87;
				}

				if (c >= radix) {
					throw new NumberFormatException();
				}

				if (negative) {
					c = -c;
				}

				int newResult = c + radix * result;
				if (newResult / radix != result) {
					throw new NumberFormatException();
				}

				result = newResult;
				hasDigits = true;
			}

			// Empty input or a lone "-" or "+" reaches here with no digit and throws.
			if (!hasDigits) {
				throw new NumberFormatException();
			} else {
				return result;
			}
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	/**
	 * Accumulates and returns an int with exactly the same rules as parseRadixInt, written as a
	 * while loop.
	 */
	static int parseRadixLong(CharSequence s, int radix, boolean allowSign) {
		if (radix >= 2 && radix <= 36) {
			boolean negative = false;
			boolean hasDigit = false;
			int value = 0;
			int len = s.length();
			int i = 0;

			while (true) {
				if (i >= len) {
					if (!hasDigit) {
						throw new NumberFormatException();
					}

					return value;
				}

				int c = s.charAt(i);
				if (0 == i) {
					if (45 == c) {
						negative = true;
						// i must be advanced by hand on both sign branches because continue here
						// skips the increment at the loop's end; otherwise index 0 would be read
						// forever.
						++i;
						continue;
					}

					if (c == 43 && allowSign) {
						++i;
						continue;
					}
				}

				if (c >= 48 && c <= 57) {
					c -= 48;
				} else if (c >= 65 && c <= 90) {
					c -= 55;
				} else {
					if (c < 97 || c > 122) {
						throw new NumberFormatException();
					}

					c -= 87;
				}

				if (c >= radix) {
					throw new NumberFormatException();
				}

				if (negative) {
					c = -c;
				}

				int newValue = value * radix + c;
				if (newValue / radix != value) {
					throw new NumberFormatException();
				}

				hasDigit = true;
				value = newValue;
				++i;
			}
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	/**
	 * Same rules and results as parseRadixInt.
	 */
	static int parseRadixLongChecked(CharSequence s, int radix, boolean allowSign) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);

		boolean negative = false;
		boolean hasDigit = false;
		int result = 0;
		int len = s.length();

		for (int i = 0; i < len; ++i) {
			int c = s.charAt(i);
			if (0 == i) {
				if (45 == c) {
					negative = true;
					continue;
				}

				if (c == 43 && allowSign) {
					continue;
				}
			}

			if (c >= 48 && c <= 57) {
				c -= 48;
			} else if (c >= 65 && c <= 90) {
				c -= 55;
			} else {
				if (c < 97 || c > 122)
					throw new NumberFormatException();
				c -= 87;
			}

			if (c >= radix)
				throw new NumberFormatException();

			if (negative) {
				c = -c;
			}

			int newResult = c + radix * result;
			if (newResult / radix != result) {
				throw new NumberFormatException();
			}

			result = newResult;
			hasDigit = true;
		}

		if (!hasDigit)
			throw new NumberFormatException();

		return result;
	}

	public static boolean isAsciiLetter(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	/**
	 * Decimal parse that throws NumberFormatException for bad or overflowing input. "+5" and "-5"
	 * are accepted; "", "-" and "5x" are not.
	 */
	public static int parseDecimalChecked(CharSequence chars) {
		return parseRadixInt(chars, 10, true);
	}

	public static boolean isAsciiAlnum(char c) {
		if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
			return false;
		}
		return true;
	}

	public static boolean isDigitChar(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isDecimalDigit(char ch) {
		if (ch < '0' || ch > '9') {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns false wherever parseRadixInt would throw, and true otherwise.
	 */
	static boolean isParsableInRadixAlt(CharSequence s, int radix, boolean allowSign) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);

		boolean negative = false;
		boolean hasDigit = false;
		int result = 0;
		int len = s.length();

		for (int i = 0; i < len; ++i) {
			int c = s.charAt(i);
			if (0 == i) {
				if (45 == c) {
					negative = true;
					continue;
				}

				if (c == 43 && allowSign) {
					continue;
				}
			}

			if (c >= 48 && c <= 57) {
				c -= 48;
			} else if (c >= 65 && c <= 90) {
				c -= 55;
			} else {
				if (c < 97 || c > 122)
					return false;
				c -= 87;
			}

			if (c >= radix)
				return false;

			if (negative) {
				c = -c;
			}

			int newResult = c + radix * result;
			if (newResult / radix != result) {
				return false;
			}

			hasDigit = true;
			result = newResult;
		}

		return hasDigit;
	}

	public static String concatObjects(Object[] objects, int offset, int count) {
		// A count of 0 returns without reading the array, so offset is not checked then.
		if (count == 0) {
			return "";
		}

		if (1 == count) {
			// Each element must be a CharSequence or null; anything else fails this cast with
			// ClassCastException.
			CharSequence seq = (CharSequence) objects[offset];
			return null == seq ? "null" : seq.toString();
		}

		// The first pass sums lengths, counting 4 for each null so the later "null" text fits.
		// ["ab", null, "c"] sizes the builder to 7 and yields "abnullc".
		int totalLength = 0;

		for (int i = offset; i < count + offset; ++i) {
			CharSequence seq = (CharSequence) objects[i];
			if (seq == null) {
				totalLength += 4;
			} else {
				totalLength += seq.length();
			}
		}

		StringBuilder builder = new StringBuilder(totalLength);

		for (int i = offset; i < count + offset; ++i) {
			CharSequence cs = (CharSequence) objects[i];
			if (null == cs) {
				builder.append("null");
			} else {
				builder.append(cs);
			}
		}

		return builder.toString();
	}

	public static boolean isAlnumChar(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	public static int parseDecimal(CharSequence input) {
		return parseRadixInt(input, 10, true);
	}

	/**
	 * Same result as replaceCharsAll, with breaks in place of the early return.
	 */
	public static String replaceCharSequence(String text, char target, String replacement) {
		int textLen = text.length();
		int replLen = replacement.length();
		int total = textLen;
		int diff = replLen - 1;
		if (0 != diff) {
			int idx = 0;
			while (true) {
				idx = text.indexOf(target, idx);
				if (idx < 0) {
					break;
				}
				++idx;
				total += diff;
			}
		}

		StringBuilder result = new StringBuilder(total);
		int lastIdx = 0;
		while (true) {
			int pos = text.indexOf(target, lastIdx);
			if (pos < 0) {
				break;
			}
			result.append(text.substring(lastIdx, pos));
			result.append(replacement);
			lastIdx = 1 + pos;
		}
		result.append(text.substring(lastIdx));
		return result.toString();
	}

	public static int parseDecimalStrict(CharSequence cs) {
		return parseRadixInt(cs, 10, true);
	}

	public static boolean isNumericChar(char ch) {
		return ch >= '0' && ch <= '9';
	}

	public static String formatIntSigned(int value, boolean addSign) {
		// Only a non-negative value with addSign set gets a leading '+': 5 becomes "+5" and 0
		// becomes "+0", while -5 stays "-5".
		if (!addSign || value < 0) {
			return Integer.toString(value);
		}

		return toRadixString(value, 10, addSign);
	}

	public static boolean isPrintableChar(char c) {
		if ((c < ' ' || c > '~') && (c < '\u00a0' || c > '\u00ff') && c != '\u20ac' && c != '\u0152'
				&& c != '\u2014' && c != '\u0153' && c != '\u0178') {
			return false;
		}
		return true;
	}

	/**
	 * Same validation as isParsableInRadix, with the letter range test folded into the else-if
	 * chain.
	 */
	static boolean hasValidRadixDigits(CharSequence cs, int radix, boolean allowSign) {
		if (radix < 2 || radix > 36) {
			throw new IllegalArgumentException("" + radix);
		}

		boolean negative = false;
		boolean hasDigits = false;
		int value = 0;
		int len = cs.length();

		for (int i = 0; i < len; i++) {
			int c = cs.charAt(i);
			if (0 == i) {
				if (45 == c) {
					negative = true;
					continue;
				}
				if (c == 43 && allowSign) {
					continue;
				}
			}

			if (c >= 48 && c <= 57) {
				c -= 48;
			} else if (c >= 65 && c <= 90) {
				c -= 55;
			} else if (c >= 97 && c <= 122) {
				c -= 87;
			} else {
				return false;
			}

			if (c >= radix) {
				return false;
			}

			if (negative) {
				c = -c;
			}

			int newValue = c + (radix * value);
			if (value != newValue / radix) {
				return false;
			}

			value = newValue;
			hasDigits = true;
		}

		return hasDigits;
	}

	/**
	 * Same result as replaceCharsAll.
	 */
	public static String replaceCharWith(String body, char searchChar, String replacement) {
		int strLength = body.length();
		int replacementLength = replacement.length();
		int capacity = strLength;
		int diffLength = replacementLength - 1;
		if (0 != diffLength) {
			int idx = 0;

			while ((idx = body.indexOf(searchChar, idx)) >= 0) {
				++idx;
				capacity += diffLength;
			}
		}

		StringBuilder sb = new StringBuilder(capacity);
		int startIdx = 0;

		while (true) {
			int foundIdx = body.indexOf(searchChar, startIdx);
			if (foundIdx < 0) {
				break;
			}
			sb.append(body.substring(startIdx, foundIdx));
			sb.append(replacement);
			startIdx = 1 + foundIdx;
		}

		sb.append(body.substring(startIdx));
		return sb.toString();
	}

	/**
	 * Same rules and results as parseRadixInt.
	 */
	static int parseRadixIntChecked(CharSequence s, int radix, boolean allowSign) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);

		boolean negative = false;
		boolean hasDigit = false;
		int value = 0;
		int len = s.length();

		for (int i = 0; i < len; ++i) {
			int c = s.charAt(i);
			if (0 == i) {
				if (45 == c) {
					negative = true;
					continue;
				}
				if (c == 43 && allowSign) {
					continue;
				}
			}

			if (c >= 48 && c <= 57) {
				c -= 48;
			} else if (c >= 65 && c <= 90) {
				c -= 55;
			} else {
				if (c < 97 || c > 122)
					throw new NumberFormatException();
				c -= 87;
			}

			if (c >= radix)
				throw new NumberFormatException();

			if (negative) {
				c = -c;
			}

			int newValue = c + radix * value;
			if (newValue / radix != value) {
				throw new NumberFormatException();
			}

			value = newValue;
			hasDigit = true;
		}

		if (!hasDigit)
			throw new NumberFormatException();

		return value;
	}

	public static boolean isDecimalLiteral(CharSequence text) {
		return isParsableInRadix(text, 10, true);
	}

	/**
	 * Same behaviour as concatObjects: empty for count 0 and "null" text for null elements.
	 */
	public static String joinObjects(Object[] objects, int offset, int count) {
		if (count == 0) {
			return "";
		} else if (1 == count) {
			CharSequence single = (CharSequence) objects[offset];
			return null == single ? "null" : single.toString();
		} else {
			int totalLength = 0;

			for (int i = offset; i < count + offset; ++i) {
				CharSequence seq = (CharSequence) objects[i];
				if (seq == null) {
					totalLength += 4;
				} else {
					totalLength += seq.length();
				}
			}

			StringBuilder builder = new StringBuilder(totalLength);

			for (int i = offset; i < count + offset; ++i) {
				CharSequence seq = (CharSequence) objects[i];
				if (null == seq) {
					builder.append("null");
				} else {
					builder.append(seq);
				}
			}

			return builder.toString();
		}
	}

	public static String formatIntStrict(int num, boolean fmt) {
		// Same outcome as formatIntSigned.
		if (fmt && num >= 0) {
			return toRadixString(num, 10, fmt);
		} else {
			return Integer.toString(num);
		}
	}

	public static String formatInt2(int num, boolean isDecimal) {
		if (isDecimal && num >= 0) {
			return toRadixString(num, 10, isDecimal);
		} else {
			return Integer.toString(num);
		}
	}

	public static String formatIntOpt(int number, boolean useOpt) {
		return useOpt && number >= 0 ? toRadixString(number, 10, useOpt)
				: Integer.toString(number);
	}

	static String toRadixString(int value, int radix, boolean signed) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);

		// Without the sign flag, or for a negative value, Integer.toString with the radix produces
		// the text. The hand-built path below runs only for non-negative values that need a '+'.
		if (!signed || value < 0)
			return Integer.toString(value, radix);

		// Starts at 2 to cover the '+' and the lowest digit, then adds one for each further digit.
		// For 255 in radix 16, 255 / 16 = 15 and then 0, so digits = 3, giving "+ff".
		int digits = 2;
		int temp = value / radix;
		while (temp != 0) {
			temp /= radix;
			++digits;
		}

		char[] chars = new char[digits];
		chars[0] = '+';

		// Digits are written from the end back to index 1, each taken as value mod radix.
		// Remainders of 10 and up become lowercase letters, since 87 + 10 is 'a'.
		for (int i = digits - 1; i > 0; --i) {
			temp = value;
			value /= radix;
			int rem = temp - (value * radix);
			if (rem >= 10) {
				chars[i] = (char) (87 + rem);
			} else {
				chars[i] = (char) (48 + rem);
			}
		}

		return new String(chars);
	}

	static void noOpShort(short dummy) {
		try {
			return;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vs.y(" + ')');
		}
	}

	public static int hashCodePlain(CharSequence s) {
		int len = s.length();
		int hash = 0;

		for (int i = 0; i < len; ++i) {
			hash = s.charAt(i) + (hash << 5) - hash;
		}

		return hash;
	}

	public static int hashCodeTransformedA(CharSequence s) {
		int len = s.length();
		int hash = 0;

		for (int i = 0; i < len; ++i) {
			hash = AttributeSet.toCp1252Byte(s.charAt(i), 827188377) + (hash << 5) - hash;
		}

		return hash;
	}

	/**
	 * Same splitting as splitToArray: count + 1 pieces, empty ones kept.
	 */
	public static String[] splitOnChar(String input, char sep) {
		int count = ArchiveCache2.countChar(input, sep, (byte) 2);
		String[] result = new String[count + 1];
		int idx = 0;
		int start = 0;
		int end;

		for (int i = 0; i < count; ++i) {
			end = start;
			while (input.charAt(end) != sep) {
				++end;
			}
			result[idx++] = input.substring(start, end);
			start = end + 1;
		}

		result[count] = input.substring(start);
		return result;
	}

	public static String[] splitByChar(String s, char sep) {
		int count = ArchiveCache2.countChar(s, sep, (byte) 2);
		String[] result = new String[count + 1];
		int idx = 0;
		int prev = 0;

		int i;
		int pos;
		for (i = 0; i < count; ++i) {
			// The empty body only moves pos forward to the next separator.
			for (pos = prev; s.charAt(pos) != sep; ++pos) {
			}

			result[idx++] = s.substring(prev, pos);
			prev = pos + 1;
		}

		result[count] = s.substring(prev);
		return result;
	}

	ClientText() throws Throwable {
		try {
			// Error is not a RuntimeException, so the handler never wraps it and every
			// construction attempt fails; the class is used only through its static members.
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vs.<init>(" + ')');
		}
	}

	/**
	 * After the console panel is drawn over the top of the screen (OverlayRenderer.drawStatusPanel):
	 * every interface slot is marked dirty, so what the panel covered is drawn again as it fades or
	 * closes. Chosen: the whole set of 111 slots, as LoginFlow marks them after its resets; the tree
	 * keeps no slot bounds to test against the panel's 350 rows.
	 */
	static void flush(short guard) {
		for (int index = 0; index < 111; ++index) {
			client.interfaceDirty[index] = true;
		}
	}
}
