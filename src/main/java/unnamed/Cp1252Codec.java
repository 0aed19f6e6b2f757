package unnamed;

public class Cp1252Codec {

    // Characters for the bytes 0x80-0x9F, indexed from 0x80; '\0' marks an unmapped byte
    static final char[] cp1252Table = {};

    public static CodecHolder defaultCodec;

    public static String toText(byte[] bytes) {
        return RenderConstants2.decodeText(bytes, 0, bytes.length, (byte) -1);
    }

    Cp1252Codec() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, new StringBuilder().append("vi.<init>(").append(')').toString());
        }
    }

    public static String bytesToString(byte[] bytes) {
        return RenderConstants2.decodeText(bytes, 0, bytes.length, (byte) -1);
    }

    public static boolean isCp1252Char(char value) {
        if (0 < value && value < 128 || value >= 160 && value <= 255) {
            return true;
        } else if (0 != value) {
            char[] table = cp1252Table;

            for (int index = 0; index < table.length; ) {
                char entry = table[index];
                if (entry == value) {
                    return true;
                }

                index++;
            }
        }

        return false;
    }

    public static char decodeByteToChar(byte value) {
        int unsigned = value & 255;
        if (unsigned == 0) {
            throw new IllegalArgumentException("" + Integer.toString(unsigned, 16));
        } else {
            if (unsigned >= 128 && unsigned < 160) {
                char mapped = cp1252Table[unsigned - 128];
                if (mapped == 0) {
                    mapped = 63;
                }

                unsigned = mapped;
            }

            return (char) unsigned;
        }
    }

    public static boolean isDecodableByte(byte value) {
        int unsigned = value & 255;
        if (0 == unsigned) {
            return false;
        } else if (unsigned >= 128 && unsigned < 160 && 0 == cp1252Table[unsigned - 128]) {
            return false;
        } else {
            return true;
        }
    }

    public static int writeCp1252Range(CharSequence input, int start, int end, byte[] output, int outputOffset) {
        for (int index = start; index < end; index++) {
            char ch = input.charAt(index);
            if (ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
                output[outputOffset + index - start] = (byte) ch;
            } else if (ch == 8364) {
                output[outputOffset + index - start] = -128;
            } else if ('‚' == ch) {
                output[outputOffset + index - start] = -126;
            } else if ('ƒ' == ch) {
                output[outputOffset + index - start] = -125;
            } else if (ch == 8222) {
                output[outputOffset + index - start] = -124;
            } else if ('…' == ch) {
                output[outputOffset + index - start] = -123;
            } else if (ch == 8224) {
                output[outputOffset + index - start] = -122;
            } else if ('‡' == ch) {
                output[outputOffset + index - start] = -121;
            } else if ('ˆ' == ch) {
                output[outputOffset + index - start] = -120;
            } else if (ch == 8240) {
                output[outputOffset + index - start] = -119;
            } else if (ch == 352) {
                output[outputOffset + index - start] = -118;
            } else if ('‹' == ch) {
                output[outputOffset + index - start] = -117;
            } else if (ch == 338) {
                output[outputOffset + index - start] = -116;
            } else if (ch == 381) {
                output[outputOffset + index - start] = -114;
            } else if (ch == 8216) {
                output[outputOffset + index - start] = -111;
            } else if ('’' == ch) {
                output[outputOffset + index - start] = -110;
            } else if (ch == 8220) {
                output[outputOffset + index - start] = -109;
            } else if (ch == 8221) {
                output[outputOffset + index - start] = -108;
            } else if ('•' == ch) {
                output[outputOffset + index - start] = -107;
            } else if (ch == 8211) {
                output[outputOffset + index - start] = -106;
            } else if (ch == 8212) {
                output[outputOffset + index - start] = -105;
            } else if (ch == 732) {
                output[outputOffset + index - start] = -104;
            } else if ('™' == ch) {
                output[outputOffset + index - start] = -103;
            } else if ('š' == ch) {
                output[outputOffset + index - start] = -102;
            } else if (ch == 8250) {
                output[outputOffset + index - start] = -101;
            } else if (ch == 339) {
                output[outputOffset + index - start] = -100;
            } else if (ch == 382) {
                output[outputOffset + index - start] = -98;
            } else if (ch == 376) {
                output[outputOffset + index - start] = -97;
            } else {
                output[outputOffset + index - start] = 63;
            }
        }

        return end - start;
    }

    public static char byteToChar(byte value) {
        int unsigned = value & 255;
        if (unsigned == 0) {
            throw new IllegalArgumentException("" + Integer.toString(unsigned, 16));
        } else {
            if (unsigned >= 128 && unsigned < 160) {
                char mapped = cp1252Table[unsigned - 128];
                if (mapped == 0) {
                    mapped = 63;
                }

                unsigned = mapped;
            }

            return (char) unsigned;
        }
    }

    public static char charFromByte(byte value) {
        int unsigned = value & 255;
        if (unsigned == 0) {
            throw new IllegalArgumentException("" + Integer.toString(unsigned, 16));
        } else {
            if (unsigned >= 128 && unsigned < 160) {
                char mapped = cp1252Table[unsigned - 128];
                if (mapped == 0) {
                    mapped = 63;
                }

                unsigned = mapped;
            }

            return (char) unsigned;
        }
    }

    public static byte[] encodeToBytes(CharSequence input) {
        byte[] result = new byte[input.length()];
        for (int i = 0; i < result.length; i++) {
            char ch = input.charAt(i);
            if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
                if (ch == '€') {
                    result[i] = -128;
                } else if (ch == '‚') {
                    result[i] = -126;
                } else if (ch == 'ƒ') {
                    result[i] = -125;
                } else if (ch == '„') {
                    result[i] = -124;
                } else if (ch == '…') {
                    result[i] = -123;
                } else if (ch == '†') {
                    result[i] = -122;
                } else if (ch == '‡') {
                    result[i] = -121;
                } else if (ch == 'ˆ') {
                    result[i] = -120;
                } else if (ch == '‰') {
                    result[i] = -119;
                } else if (ch == 'Š') {
                    result[i] = -118;
                } else if (ch == '‹') {
                    result[i] = -117;
                } else if (ch == 'Œ') {
                    result[i] = -116;
                } else if (ch == 'Ž') {
                    result[i] = -114;
                } else if (ch == '‘') {
                    result[i] = -111;
                } else if (ch == '’') {
                    result[i] = -110;
                } else if (ch == '“') {
                    result[i] = -109;
                } else if (ch == '”') {
                    result[i] = -108;
                } else if (ch == '•') {
                    result[i] = -107;
                } else if (ch == '–') {
                    result[i] = -106;
                } else if (ch == '—') {
                    result[i] = -105;
                } else if (ch == '˜') {
                    result[i] = -104;
                } else if (ch == '™') {
                    result[i] = -103;
                } else if (ch == 'š') {
                    result[i] = -102;
                } else if (ch == '›') {
                    result[i] = -101;
                } else if (ch == 'œ') {
                    result[i] = -100;
                } else if (ch == 'ž') {
                    result[i] = -98;
                } else if (ch == 'Ÿ') {
                    result[i] = -97;
                } else {
                    result[i] = '?';
                }
            } else {
                result[i] = (byte) ch;
            }
        }
        return result;
    }

    public static byte[] encodeToBytesAlt(CharSequence input) {
        byte[] result = new byte[input.length()];
        for (int i = 0; i < result.length; i++) {
            char ch = input.charAt(i);
            if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
                if (ch == '€') {
                    result[i] = -128;
                } else if (ch == '‚') {
                    result[i] = -126;
                } else if (ch == 'ƒ') {
                    result[i] = -125;
                } else if (ch == '„') {
                    result[i] = -124;
                } else if (ch == '…') {
                    result[i] = -123;
                } else if (ch == '†') {
                    result[i] = -122;
                } else if (ch == '‡') {
                    result[i] = -121;
                } else if (ch == 'ˆ') {
                    result[i] = -120;
                } else if (ch == '‰') {
                    result[i] = -119;
                } else if (ch == 'Š') {
                    result[i] = -118;
                } else if (ch == '‹') {
                    result[i] = -117;
                } else if (ch == 'Œ') {
                    result[i] = -116;
                } else if (ch == 'Ž') {
                    result[i] = -114;
                } else if (ch == '‘') {
                    result[i] = -111;
                } else if (ch == '’') {
                    result[i] = -110;
                } else if (ch == '“') {
                    result[i] = -109;
                } else if (ch == '”') {
                    result[i] = -108;
                } else if (ch == '•') {
                    result[i] = -107;
                } else if (ch == '–') {
                    result[i] = -106;
                } else if (ch == '—') {
                    result[i] = -105;
                } else if (ch == '˜') {
                    result[i] = -104;
                } else if (ch == '™') {
                    result[i] = -103;
                } else if (ch == 'š') {
                    result[i] = -102;
                } else if (ch == '›') {
                    result[i] = -101;
                } else if (ch == 'œ') {
                    result[i] = -100;
                } else if (ch == 'ž') {
                    result[i] = -98;
                } else if (ch == 'Ÿ') {
                    result[i] = -97;
                } else {
                    result[i] = '?';
                }
            } else {
                result[i] = (byte) ch;
            }
        }
        return result;
    }

    public static boolean isValidCp1252(char value) {
        if (value > 0 && value < 128 || value >= 160 && value <= 255) {
            return true;
        } else if (0 == value) {
            return false;
        } else {
            for (char c : cp1252Table) {
                if (c == value) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isCp1252Mappable(char value) {
        if (value > 0 && value < 128 || value >= 160 && value <= 255) {
            return true;
        } else if (0 == value) {
            return false;
        } else {
            for (char c : cp1252Table) {
                if (c == value) {
                    return true;
                }
            }
            return false;
        }
    }

    public static String decodeBytes(byte[] bytes) {
        return RenderConstants2.decodeText(bytes, 0, bytes.length, (byte) -1);
    }

    public static String decodeRange(byte[] bytes, int offset, int length) {
        char[] chars = new char[length];
        int idx = 0;
        for (int i = 0; i < length; i++) {
            int value = bytes[offset + i] & 255;
            if (value == 0) continue;
            if (value >= 128 && value < 160) {
                char c = cp1252Table[value - 128];
                if ('\u0000' == c) c = '?';
                value = c;
            }
            chars[idx++] = (char) value;
        }
        return new String(chars, 0, idx);
    }

    public static byte encodeChar(char c)
    {
        byte result;
        if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
            if (c == '€') {
                result = -128;
            } else if (c == '‚') {
                result = -126;
            } else if (c == 'ƒ') {
                result = -125;
            } else if ('„' == c) {
                result = -124;
            } else if ('…' == c) {
                result = -123;
            } else if ('†' == c) {
                result = -122;
            } else if ('‡' == c) {
                result = -121;
            } else if ('ˆ' == c) {
                result = -120;
            } else if ('‰' == c) {
                result = -119;
            } else if (c == 'Š') {
                result = -118;
            } else if (c == '‹') {
                result = -117;
            } else if ('Œ' == c) {
                result = -116;
            } else if (c == 'Ž') {
                result = -114;
            } else if (c == '‘') {
                result = -111;
            } else if (c == '’') {
                result = -110;
            } else if ('“' == c) {
                result = -109;
            } else if (c == '”') {
                result = -108;
            } else if (c == '•') {
                result = -107;
            } else if (c == '–') {
                result = -106;
            } else if (c == '—') {
                result = -105;
            } else if ('˜' == c) {
                result = -104;
            } else if (c == '™') {
                result = -103;
            } else if ('š' == c) {
                result = -102;
            } else if (c == '›') {
                result = -101;
            } else if ('œ' == c) {
                result = -100;
            } else if ('ž' == c) {
                result = -98;
            } else if ('Ÿ' == c) {
                result = -97;
            } else {
                result = 63;
            }
        } else {
            result = (byte) c;
        }
        return result;
    }

    public static String decodeRangeAlt(byte[] bytes, int offset, int length) {
        char[] chars = new char[length];
        int idx = 0;
        for (int i = 0; i < length; i++) {
            int value = bytes[offset + i] & 255;
            if (value == 0) continue;
            if (value >= 128 && value < 160) {
                char c = cp1252Table[value - 128];
                if ('\u0000' == c) c = '?';
                value = c;
            }
            chars[idx++] = (char) value;
        }
        return new String(chars, 0, idx);
    }

    public static String decodeRangeB(byte[] bytes, int offset, int length) {
        char[] chars = new char[length];
        int idx = 0;
        for (int i = 0; i < length; i++) {
            int value = bytes[offset + i] & 255;
            if (value == 0) continue;
            if (value >= 128 && value < 160) {
                char c = cp1252Table[value - 128];
                if ('\u0000' == c) c = '?';
                value = c;
            }
            chars[idx++] = (char) value;
        }
        return new String(chars, 0, idx);
    }
}
