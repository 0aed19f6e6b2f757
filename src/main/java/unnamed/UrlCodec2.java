/*
 * Converts text to and from URL form encoding through cp1252 bytes. decodeEscapes,
 * decodeEscapesAlt and decodeUrl share one loop that turns '+' into a space and each valid "%XX"
 * escape into one char. urlEncode, urlEncodeAlt, urlEncodeOther and urlEncodeThird share the
 * reverse loop. Within each group the copies differ only in the extra constant passed to the
 * helpers. The class also holds static helpers for the elevation of a rotated forward vector, a
 * test for four control codes, and two script instructions on a ScriptState's int stack.
 */
package unnamed;

public class UrlCodec2 {

    // "%XX" escapes become cp1252 chars, '+' becomes a space
    public static String decodeEscapes(String text) {
        // Output is never longer than the input, since a three-char escape yields at most one
        // char.
        StringBuilder builder = new StringBuilder();
        int length = text.length();

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            // An escape needs two more chars after the '%'. A '%' among the last two chars is
            // copied as is, so "ab%4" stays "ab%4".
            if(ch == 37 && length > 2 + index) {
                char digit = text.charAt(index + 1);
                int value = 0;
                // The first hex digit (0-9, a-f or A-F) supplies the high four bits; '4' gives 64,
                // and 'a' or 'A' gives 160.
                if(digit >= 48 && digit <= 57) {
                    value += (digit - 48) * 16;
                } else {
                    if(digit >= 97 && digit <= 102) {
                        value += (digit + 10 - 97) * 16;
                    } else {
                        if(digit < 65 || digit > 70) {
                            // On a bad digit only the '%' is written and the index is not
                            // advanced, so the following chars are handled by later iterations;
                            // "%zz" comes out as "%zz".
                            builder.append('%');
                            continue;
                        }

                        value += (digit + 10 - 65) * 16;
                    }
                }

                // The second digit adds the low four bits: "%41" gives 64 + 1 = 65, and "%2f"
                // gives 32 + 15 = 47.
                digit = text.charAt(index + 2);
                if(digit >= 48 && digit <= 57) {
                    value += digit - 48;
                } else {
                    if(digit >= 97 && digit <= 102) {
                        value += digit + 10 - 97;
                    } else {
                        if(digit < 65 || digit > 70) {
                            // Here too only the '%' is written, and the first digit is read again
                            // as plain text, so "%4z" yields "%4z".
                            builder.append('%');
                            continue;
                        }

                        value += digit + 10 - 65;
                    }
                }

                // A value of 0, or one that isValidChar rejects, writes nothing, yet its three
                // chars are still skipped, so "%00" vanishes. Values 128 to 255 turn negative in
                // the byte cast (233 becomes -23) before the helpers see them.
                if(0 != value && UrlDownloader.isValidChar((byte)value, 1999447855)) {
                    ch = CharCodec.decodeCp1252Char((byte)value, (byte)-4);
                    builder.append(ch);
                }

                // Together with the loop's increment, this moves past both hex digits.
                index += 2;
            } else if(ch == 43) {
                builder.append(' ');
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    /**
     * Same decoding as decodeEscapes, with different constants passed to isValidChar and
     * decodeCp1252Char.
     */
    public static String decodeEscapesAlt(String text) {
        StringBuilder builder = new StringBuilder();
        int length = text.length();

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            if(ch == 37 && length > 2 + index) {
                char digit = text.charAt(index + 1);
                int value = 0;
                if(digit >= 48 && digit <= 57) {
                    value += (digit - 48) * 16;
                } else {
                    if(digit >= 97 && digit <= 102) {
                        value += (digit + 10 - 97) * 16;
                    } else {
                        if(digit < 65 || digit > 70) {
                            builder.append('%');
                            continue;
                        }

                        value += (digit + 10 - 65) * 16;
                    }
                }

                digit = text.charAt(index + 2);
                if(digit >= 48 && digit <= 57) {
                    value += digit - 48;
                } else {
                    if(digit >= 97 && digit <= 102) {
                        value += digit + 10 - 97;
                    } else {
                        if(digit < 65 || digit > 70) {
                            builder.append('%');
                            continue;
                        }

                        value += digit + 10 - 65;
                    }
                }

                if(0 != value && UrlDownloader.isValidChar((byte)value, 539929630)) {
                    ch = CharCodec.decodeCp1252Char((byte)value, (byte)58);
                    builder.append(ch);
                }

                index += 2;
            } else if(ch == 43) {
                builder.append(' ');
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    /**
     * The catch only takes RuntimeException and Error is not one, so the Error itself leaves the
     * constructor and no instance is ever made.
     */
    UrlCodec2() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "zm.<init>(" + ')');
        }
    }

    // letters, digits and ".-*_" stay, space becomes '+', the rest "%XX" of its cp1252 byte
    public static String urlEncode(CharSequence text) {
        // The builder starts at the input length, the smallest possible output, since each char
        // yields one or three chars.
        int length = text.length();
        StringBuilder builder = new StringBuilder(length);

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            // The test compares UTF-16 code units, so accented and other non-ASCII letters are
            // escaped too.
            if((ch < 97 || ch > 122) && (ch < 65 || ch > 90) && (ch < 48 || ch > 57) && 46 != ch && ch != 45 && 42 != ch && ch != 95) {
                if(32 == ch) {
                    builder.append('+');
                } else {
                    // Each char is reduced to a single cp1252 byte, so an escaped char always
                    // yields exactly three output chars.
                    byte encoded = AttributeSet.toCp1252Byte(ch, -1016999142);
                    builder.append('%');
                    // The & 15 removes the sign bits that a negative byte keeps after the shift; a
                    // byte of -23 gives -2 and then nibble 14.
                    int nibble = encoded >> 4 & 15;
                    // Nibbles 10 to 15 add 55 to become 'A' to 'F', and 0 to 9 add 48 to become
                    // '0' to '9', so escapes use upper-case hex. A byte of 47 gives nibbles 2 and
                    // 15, written as "%2F".
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }

                    // The low nibble is written the same way, keeping every escape two digits
                    // long; a byte of 9 gives "%09".
                    nibble = encoded & 15;
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }
                }
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    /**
     * Same encoding as urlEncode, with a different constant passed to toCp1252Byte.
     */
    public static String urlEncodeAlt(CharSequence text) {
        int length = text.length();
        StringBuilder builder = new StringBuilder(length);

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            if((ch < 97 || ch > 122) && (ch < 65 || ch > 90) && (ch < 48 || ch > 57) && 46 != ch && ch != 45 && 42 != ch && ch != 95) {
                if(32 == ch) {
                    builder.append('+');
                } else {
                    byte encoded = AttributeSet.toCp1252Byte(ch, 1396122028);
                    builder.append('%');
                    int nibble = encoded >> 4 & 15;
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }

                    nibble = encoded & 15;
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }
                }
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    /**
     * Same loop again; only the toCp1252Byte constant changes.
     */
    public static String urlEncodeOther(CharSequence text) {
        int length = text.length();
        StringBuilder builder = new StringBuilder(length);

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            if((ch < 97 || ch > 122) && (ch < 65 || ch > 90) && (ch < 48 || ch > 57) && 46 != ch && ch != 45 && 42 != ch && ch != 95) {
                if(32 == ch) {
                    builder.append('+');
                } else {
                    byte encoded = AttributeSet.toCp1252Byte(ch, 523670744);
                    builder.append('%');
                    int nibble = encoded >> 4 & 15;
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }

                    nibble = encoded & 15;
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }
                }
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    /**
     * Same loop again; only the toCp1252Byte constant changes.
     */
    public static String urlEncodeThird(CharSequence text) {
        int length = text.length();
        StringBuilder builder = new StringBuilder(length);

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            if((ch < 97 || ch > 122) && (ch < 65 || ch > 90) && (ch < 48 || ch > 57) && 46 != ch && ch != 45 && 42 != ch && ch != 95) {
                if(32 == ch) {
                    builder.append('+');
                } else {
                    byte encoded = AttributeSet.toCp1252Byte(ch, -783150309);
                    builder.append('%');
                    int nibble = encoded >> 4 & 15;
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }

                    nibble = encoded & 15;
                    if(nibble >= 10) {
                        builder.append((char)(nibble + 55));
                    } else {
                        builder.append((char)(nibble + 48));
                    }
                }
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    /**
     * A third copy of the decoding loop with its own helper constants. As in decodeEscapes, a '%'
     * followed by fewer than two chars is kept.
     */
    public static String decodeUrl(String text) {
        StringBuilder builder = new StringBuilder();
        int length = text.length();

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            if(ch == 37 && length > 2 + index) {
                char digit = text.charAt(index + 1);
                int value = 0;
                if(digit >= 48 && digit <= 57) {
                    value += (digit - 48) * 16;
                } else {
                    if(digit >= 97 && digit <= 102) {
                        value += (digit + 10 - 97) * 16;
                    } else {
                        if(digit < 65 || digit > 70) {
                            builder.append('%');
                            continue;
                        }

                        value += (digit + 10 - 65) * 16;
                    }
                }

                digit = text.charAt(index + 2);
                if(digit >= 48 && digit <= 57) {
                    value += digit - 48;
                } else {
                    if(digit >= 97 && digit <= 102) {
                        value += digit + 10 - 97;
                    } else {
                        if(digit < 65 || digit > 70) {
                            builder.append('%');
                            continue;
                        }

                        value += digit + 10 - 65;
                    }
                }

                if(0 != value && UrlDownloader.isValidChar((byte)value, 1240335423)) {
                    ch = CharCodec.decodeCp1252Char((byte)value, (byte)13);
                    builder.append(ch);
                }

                index += 2;
            } else if(ch == 43) {
                builder.append(' ');
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    public static float getElevation(Quaternion rotation, int unused) {
        try {
            // Starts from the unit vector along z, which the next call rotates by the quaternion.
            Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
            direction.transformByQuat(rotation);
            // pi/2 minus acos(y) is the angle in radians between the rotated vector and the plane
            // y = 0. y = 1 gives pi/2, y = 0 gives 0 and y = -1 gives -pi/2. A y rounded just past
            // ±1 makes acos return NaN.
            double elevation = 1.5707963267948966D - Math.acos((double)direction.y);
            // The angle is computed before release2, so the vector is not read after it is
            // released.
            direction.release2();
            return (float)elevation;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "zm.p(" + ')');
        }
    }

    static boolean isControlCode(int code, int unused) {
        try {
            // True for exactly the codes 8, 14, 15 and 17; any other code, 16 included, gives
            // false.
            return 15 == code || 17 == code || 8 == code || code == 14;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "zm.ek(" + ')');
        }
    }

    // pops two ints and jumps by the current operand when the first is smaller
    static final void executeBranchLessThan(ScriptState state, int unused) {
        try {
            state.stackPointer -= -1591818214;
            // A signed int comparison. When the first value is equal or greater no jump is made,
            // but the stack pointer stays lowered, so both values are consumed either way.
            if(state.intStack[291343045 * state.stackPointer] < state.intStack[state.stackPointer * 291343045 + 1]) {
                state.hashSeed += state.intBuffer[state.hashSeed * 1667739957] * -868230883;
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "zm.ah(" + ')');
        }
    }

    static final void pushComponentCs(ScriptState state, int unused) {
        try {
            // Takes the slot table from readyList while running, otherwise from pendingList.
            SlotTable table = (state.running?state.readyList:state.pendingList).slot;
            state.stackPointer -= 795909107;
            // Writes a value taken from the table's index11 into the int stack entry just below
            // the adjusted stack pointer.
            state.intStack[291343045 * state.stackPointer - 1] = table.index11 * 2084378013;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "zm.pz(" + ')');
        }
    }
}
