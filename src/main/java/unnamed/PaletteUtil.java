/*
 * Builds and converts 16-bit colour indexes and blends packed ARGB pixels. In an index, bits 10
 * and up hold hue, bits 7 to 9 saturation and bits 0 to 6 lightness. initPalette fills a
 * 65536-entry ARGB palette from HSV, and initTables fills two RGB tables from HSL; both use a
 * random gamma near 0.7 and build only while their target array is null. releaseAndClear drops the
 * arrays once its counters reach zero, so the next init rebuilds them. packColorIndex and
 * packRgbToShort produce indexes, while scaleBrightness and scaleIndexed rescale only the
 * lightness bits. Other static methods serve scripts, session keys and a pending host-check queue.
 */
package unnamed;

import java.security.SecureRandom;

public class PaletteUtil {

    public static int[] palette;
    /**
     * releaseFirst, releaseSecond and releaseThird step these counters one way, and
     * releaseAndClear applies the opposite step. releaseAndClear clears the related array when the
     * scaled counter reaches zero.
     */
    static int stateCounterA = 0;
    static int stateCounterB = 0;
    public static int[] paletteTable;

    private static final SecureRandom KEY_RANDOM = new SecureRandom();

    /**
     * Always throws, so no instance is made through this constructor; Error is not a
     * RuntimeException, so it passes the catch unwrapped.
     */
    PaletteUtil() {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "uh.<init>()");
        }
    }

    public static int blendPixel(int dest, int src) {
        int a = src >>> 24;
        int ia = 255 - a;
        // Red and blue are multiplied together inside one int. The 0xFF00FF00 mask keeps each
        // product's high byte, and >>> 8 brings it down, which divides by 256; so a=255 yields
        // about 255/256 of src, not src exactly.
        src = ((a * (src & 0xFF00FF) & 0xFF00FF00) | (a * (src & 0xFF00) & 0xFF0000)) >>> 8;
        dest = ((ia * (dest & 0xFF00FF) & 0xFF00FF00) | (ia * (dest & 0xFF00) & 0xFF0000)) >>> 8;
        // No carry crosses channels, since each scaled src channel plus its dest channel stays
        // below 255; the result's alpha byte is zero. Example: dest 0x000000FF with src 0x80FF0000
        // gives 0x7F0000 + 0x7E = 0x007F007E.
        return src + dest;
    }

    /**
     * When clear is set it steps counter A and calls TaskScheduler.buildHsvTable; when clearTables
     * is set it steps counter B and calls Opcode.initColorTables. releaseSecond and releaseThird
     * do the same with other byte arguments.
     */
    public static void releaseFirst(boolean clear, boolean clearTables) {
        if (clear) {
            stateCounterA += 1496173329;
            TaskScheduler.buildHsvTable((byte) 0);
        }
        if (clearTables) {
            stateCounterB -= 1024886149;
            Opcode.initColorTables((byte) 34);
        }
    }

    public static void releaseSecond(boolean clear, boolean clearTables) {
        if (clear) {
            stateCounterA += 1496173329;
            TaskScheduler.buildHsvTable((byte) 0);
        }
        if (clearTables) {
            stateCounterB -= 1024886149;
            Opcode.initColorTables((byte) 76);
        }
    }

    public static void releaseThird(boolean clear, boolean clearTables) {
        if (clear) {
            stateCounterA += 1496173329;
            TaskScheduler.buildHsvTable((byte) 0);
        }
        if (clearTables) {
            stateCounterB -= 1024886149;
            Opcode.initColorTables((byte) 105);
        }
    }

    public static void releaseAndClear(boolean clear, boolean clearTables) {
        if (clear) {
            stateCounterA -= 1496173329;
            // Once the scaled counter is zero the palette is dropped, so the next initPalette call
            // builds a new one with a fresh gamma.
            if (stateCounterA * -2094758415 == 0) palette = null;
        }
        if (clearTables) {
            stateCounterB -= -1024886149;
            // Only indexes is nulled here; paletteTable is refilled together with it the next time
            // initTables runs.
            if (stateCounterB * 2113754291 == 0) NewsLoader.indexes = null;
        }
    }


    static void initPalette() {
        if (null == PaletteUtil.palette) {

            palette = new int[0x10000];
            // The gamma exponent is drawn once per build, between 0.685 and 0.715, so palettes
            // differ slightly from build to build.
            double random = 0.7 + (Math.random() * 0.03D - 0.015D);
            int i = 0;

            // 512 hue/saturation pairs times 128 values fill all 65536 entries, entry j*128+k.
            // j>>3 gives 64 hues and j&7 gives eight saturations, each offset by half a step to
            // sit mid-bucket; for example j=0 gives hue 2.8125 degrees and saturation 0.0625.
            for (int j = 0; j < 512; j++) {
                float hue = ((float) (j >> 3) / 64.0F + 1.0F / 128.0F) * 360.0F;
                float saturation = (float) (j & 7) / 8.0F + 1.0F / 16.0F;

                for (int k = 0; k < 128; k++) {
                    // Value tops out at 127/128, so after the gamma each channel times 256 stays
                    // below 256 (about 254.6 at most) and fits in its byte.
                    float value = (float) k / 128.0F;
                    float red = 0.0F;
                    float green = 0.0F;
                    float blue = 0.0F;

                    float sector = hue / 60.0F;
                    int sectorIndex = (int) sector;
                    // Hue stays below 358 degrees, so sector is below 6 and % 6 leaves it
                    // unchanged.
                    int sextant = sectorIndex % 6;
                    float fraction = sector - (float) sectorIndex;
                    float low = value * (1.0F - saturation);
                    float falling = value * (1.0F - saturation * fraction);
                    float rising = value * (1.0F - saturation * (1.0F - fraction));

                    // This is the usual HSV sextant mapping: low, falling and rising are the
                    // channel levels for the flat, decreasing and increasing edges of each sector.
                    if (sextant == 0) {
                        red = value;
                        green = rising;
                        blue = low;
                    } else if (1 == sextant) {
                        red = falling;
                        green = value;
                        blue = low;
                    } else if (sextant == 2) {
                        red = low;
                        green = value;
                        blue = rising;
                    } else if (sextant == 3) {
                        red = low;
                        green = falling;
                        blue = value;
                    } else if (sextant == 4) {
                        red = rising;
                        green = low;
                        blue = value;
                    } else if (sextant == 5) {
                        red = value;
                        green = low;
                        blue = falling;
                    }

                    red = (float) Math.pow(red, random);
                    green = (float) Math.pow(green, random);
                    blue = (float) Math.pow(blue, random);
                    int redByte = (int) (red * 256.0F);
                    int greenByte = (int) (green * 256.0F);
                    int blueByte = (int) (blue * 256.0F);
                    // opaque alpha; channels are added, not or-ed
                    int rgb = 0xFF000000 + (redByte << 16) + (greenByte << 8) + blueByte;
                    PaletteUtil.palette[i++] = rgb;
                }
            }
        }
    }

    static void initTables() {
        // One null check guards both arrays, so paletteTable is rebuilt only together with
        // indexes.
        if (NewsLoader.indexes != null) return;
        NewsLoader.indexes = new int[0x10000];
        paletteTable = new int[0x10000];
        double random = 0.7 + (Math.random() * 0.03D - 0.015D);
        // Because i < 65536, i >> 10 is at most 63, so hue stays below 1 even with the 1/128
        // offset added.
        for (int i = 0; i < 0x10000; i++) {
            double hue = ((127 & i >> 10) / 64d);
            hue += 0.0078125d;
            double saturation = ((7 & i >> 7) / 8d);
            // The 0.0625 offset keeps saturation at least 1/16.
            saturation += 0.0625d;
            double luminance = ((127 & i) / 128d);

            double r, g, b;
            if (saturation == 0) {
                b = r = g = luminance;
            } else {
                double q;
                if (luminance < 0.5d) {
                    q = luminance * (1d + saturation);
                } else {
                    q = (luminance + saturation) - (saturation * luminance);
                }
                // q and p are the upper and lower HSL levels. t, s and u are the hue shifted by
                // +1/3, 0 and -1/3 and wrapped into 0..1, giving red, green and blue. Example i=0:
                // lightness 0 gives q = p = 0, which is black.
                double p = (2d * luminance) - q;
                double t = hue + (0.3333333333333333d);
                if (t > 1d) {
                    t--;
                }
                double s = hue;
                double u = hue - (0.3333333333333333d);
                if (u < 0d) {
                    u++;
                }
                if (6d * t < 1d) {
                    r = p + ((q - p) * 6d * t);
                } else if (2d * t < 1d) {
                    r = q;
                } else if (3d * t < 2d) {
                    r = p + ((q - p) * (0.6666666666666666d - t) * 6d);
                } else {
                    r = p;
                }
                if (6d * s < 1d) {
                    g = p + ((q - p) * 6d * s);
                } else if (2d * s < 1d) {
                    g = q;
                } else if (3d * s < 2d) {
                    g = p + ((q - p) * (0.6666666666666666d - s) * 6d);
                } else {
                    g = p;
                }
                {
                    if (6d * u < 1d) {
                        b = p + ((q - p) * 6d * u);
                    } else if (2d * u < 1d) {
                        b = q;
                    } else if (3d * u < 2d) {
                        b = p + ((q - p) * (0.6666666666666666d - u) * 6d);
                    } else {
                        b = p;
                    }
                }
            }
            r = Math.pow(r, random);
            g = Math.pow(g, random);
            b = Math.pow(b, random);
            int red = (int) (r * 256d);
            int green = (int) (g * 256d);
            int blue = (int) (b * 256d);
            int rgb = (red << 16) + (green << 8) + blue;
            rgb &= 0xffffff;
            NewsLoader.indexes[i] = rgb;
            // indexes holds 0xRRGGBB, while paletteTable stores the same channels with red in the
            // low byte.
            paletteTable[i] = red + (green << 8) + (blue << 16);
        }
    }

    public static final int packColorIndex(int hue, int saturation, int lightness) {
        // Saturation is cut harder as lightness nears white: above 243 it is divided by 16, above
        // 217 by 8, above 192 by 4 and above 179 by 2.
        if (lightness > 243) saturation >>= 4;
        else if (lightness > 217) saturation >>= 3;
        else if (lightness > 192) saturation >>= 2;
        else if (lightness > 179) saturation >>= 1;
        // Packs hue>>2 into 6 bits at bit 10, saturation>>5 into 3 bits at bit 7 and lightness>>1
        // into 7 bits, the layout initTables indexes. Example (128, 200, 230): saturation becomes
        // 25 and then 0, giving 32<<10 + 115 = 32883. Inputs are not clamped.
        return ((hue & 255) >> 2 << 10) + (saturation >> 5 << 7) + (lightness >> 1);
    }

    /**
     * Uses the same split-channel blend as blendPixel, but alpha comes from the argument rather
     * than from src's top byte.
     */
    public static int blendWithAlpha(int dest, int src, int alpha) {
        int a = alpha;
        int ia = 255 - a;
        src = ((a * (src & 0xFF00FF) & 0xFF00FF00) | (a * (src & 0xFF00) & 0xFF0000)) >>> 8;
        dest = ((ia * (dest & 0xFF00FF) & 0xFF00FF00) | (ia * (dest & 0xFF00) & 0xFF0000)) >>> 8;
        return src + dest;
    }

    /**
     * Keeps bits 7 to 15 (hue and saturation) and scales the 7 lightness bits by factor/128,
     * clamped to 2..126; bits above 15 are dropped. Example value 1000, factor 200: lightness 104
     * becomes 162, clamped to 126, for a result of 896 + 126 = 1022.
     */
    public static int scaleBrightness(int value, int factor) {
        int light = value & 127;
        int l = (factor * light) >> 7;
        if (l < 2) l = 2;
        else if (l > 126) l = 126;

        return (value & 65408) + l;
    }

    /**
     * Same computation as scaleBrightness.
     */
    public static int scaleBrightnessAlt(int value, int factor) {
        int light = value & 127;
        int l = (factor * light) >> 7;
        if (l < 2) l = 2;
        else if (l > 126) l = 126;

        return (value & 65408) + l;
    }


    public static int blendPixelCopy(int dest, int src) {
        int a = src >>> 24;
        int ia = 255 - a;
        src = ((a * (src & 0xFF00FF) & 0xFF00FF00) | (a * (src & 0xFF00) & 0xFF0000)) >>> 8;
        dest = ((ia * (dest & 0xFF00FF) & 0xFF00FF00) | (ia * (dest & 0xFF00) & 0xFF0000)) >>> 8;
        return src + dest;
    }

    /**
     * Reads its argument as a hue/saturation/lightness index, not as RGB, and recomputes the
     * saturation bits from lightness.
     */
    public static short packHslShort(int rgb) {
        int hue = 63 & (rgb >> 10);
        int saturation = 7 & (rgb >> 7);
        int lightness = rgb & 127;
        saturation *= 16;
        int min;
        if (lightness <= 64) min = lightness * saturation >> 7;
        else min = (127 - lightness) * saturation >> 7;
        int max = lightness + min;
        int value;
        if (max != 0) value = 256 * min / max;
        else value = min << 1;
        // Saturation is at most 112, so min/max is at most 112/240, value at most 119 and satBits
        // at most 7; these bits never reach the hue field. Example hue 5, sat 4, light 64: min 32,
        // max 96, value 85, satBits 5, result 5824.
        int satBits = value >> 4;
        // Hue values of 32 and above set bit 15, which makes the short negative.
        return (short) (lightness | (hue << 10) | (satBits << 7));
    }

    public static int blendByFraction(int alpha, int color, float blend) {
        // The float is truncated to int first, so 0.75 passes 0 and 2.9 passes 2.
        return LandscapeBlend.blendColors(alpha, color, (int) blend, (short) -15307);
    }

    /**
     * This and the next four methods only delegate, returning the results of the methods they
     * call.
     */
    public static int blendPixelAlt(int dest, int src) {
        return blendPixel(dest, src);
    }

    public static short packHslShortAlt(int rgb) {
        return packHslShort(rgb);
    }

    public static int blendWithAlphaX(int dest, int src, int alpha) {
        return blendWithAlpha(dest, src, alpha);
    }

    public static int blendWithAlphaB(int dest, int src, int alpha) {
        return blendWithAlpha(dest, src, alpha);
    }

    public static int blendWithAlphaY(int dest, int src, int alpha) {
        return blendWithAlpha(dest, src, alpha);
    }

    /**
     * Converts 0xRRGGBB to HSL with each channel divided by 256, then packs it the way
     * packColorIndex does, after clamping.
     */
    public static int packRgbToShort(int rgb) {
        double r = (double) ((rgb >> 16) & 255) / 256.0D;
        double g = (double) ((rgb >> 8) & 255) / 256.0D;
        double b = (double) ((rgb & 255)) / 256.0D;

        double min = r;
        if (g < min) min = g;
        if (b < min) min = b;

        double max = r;
        if (g > max) max = g;
        if (b > max) max = b;

        double hue = 0.0D;
        double saturation = 0.0D;
        double lum = (max + min) / 2.0D;

        if (min != max) {

            if (lum < 0.5D) saturation = (max - min) / (min + max);
            if (lum >= 0.5D) saturation = (max - min) / (2.0D - max - min);

            // Hue is in sextant units here, and it is negative when red is the max and blue
            // exceeds green. & 255 below then wraps it; for example h = -10 becomes 246, which
            // gives hue bits 61.
            if (r == max) hue = (g - b) / (max - min);
            else if (max == g) hue = 2.0D + (b - r) / (max - min);
            else if (max == b) hue = 4.0D + (r - g) / (max - min);

        }

        hue /= 6.0D;
        int h = ((int) (256.0D * hue));
        int s = ((int) (256.0D * saturation));
        int l = ((int) (256.0D * lum));

        // Saturation can reach 256 (red 255 alone gives 1.0), hence the clamp to 255. Example
        // 0xFF0000: h 0, s 255, l 127, result 7<<7 | 63 = 959.
        if (s < 0) s = 0;
        else if (s > 255) s = 255;
        if (l < 0) l = 0;
        else if (l > 255) l = 255;
        if (l > 243) s >>= 4;
        else if (l > 217) s >>= 3;
        else if (l > 192) s >>= 2;
        else if (l > 179) s >>= 1;

        return (h & 255) >> 2 << 10 | s >> 5 << 7 | l >> 1;
    }

    public static final int scaleIndexed(int index, int factor) {
        // -2 returns the fixed value 12345678 unscaled, and -1 treats factor itself as the
        // lightness, clamped to 2..126.
        if (index == -2) {
            return 12345678;
        }
        if (index == -1) {
            if (factor < 2) factor = 2;
            else if (factor > 126) factor = 126;
            return factor;
        }
        // Any other index is scaled the same way as in scaleBrightness.
        int l = (factor * (index & 127)) >> 7;
        if (l < 2) l = 2;
        else if (l > 126) l = 126;

        return (index & 65408) + l;
    }

    static final void flushPending(ScriptState ts, int b) {
        try {
            // When running is set, readyList is used, otherwise pendingList; its slot and index
            // are passed with the state to TaskScheduler.opSetText.
            WidgetSlot slot = ts.running ? ts.readyList : ts.pendingList;
            TaskScheduler.opSetText(slot.slot, slot.index, ts, 1868361784);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "uh.ok()");
        }
    }

    static final void activateClient(ScriptState frame, byte b) {
        try {
            // The bare RuntimeException is wrapped by the catch below with the uh.ake() tag. No
            // keyframe is added and musicStarted stays unchanged when the flag is off.
            if (!AnimatedSprite.sharedInstance.getFieldType(-1649683966).isFlagged(1747414710)) throw new RuntimeException();
            SegmentTrack mixer = (SegmentTrack) AnimatedSprite.sharedInstance.getModelHolder(-317672711);
            mixer.addKeyframe(MusicTracks.selected, -1, 0.0F, (byte) -105);
            client.musicStarted = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "uh.ake()");
        }
    }

    static ByteStream createKeyState(int b) {
        try {
            // The keys are made first, so they and the stream hold the same four values, each 0 to
            // 99999998, after a leading byte 10.
            ByteStream stream = new ByteStream(518);
            // A new array replaces IsaacSeed.keys on each call, so earlier holders of the old
            // array keep the old keys.
            IsaacSeed.keys = new int[4];
            IsaacSeed.keys[0] = KEY_RANDOM.nextInt(99999999);
            IsaacSeed.keys[1] = KEY_RANDOM.nextInt(99999999);
            IsaacSeed.keys[2] = KEY_RANDOM.nextInt(99999999);
            IsaacSeed.keys[3] = KEY_RANDOM.nextInt(99999999);
            stream.writeByte(10, -1755922491);
            stream.writeIntBE4(IsaacSeed.keys[0], (byte) -2);
            stream.writeIntBE4(IsaacSeed.keys[1], (byte) -24);
            stream.writeIntBE4(IsaacSeed.keys[2], (byte) 22);
            stream.writeIntBE4(IsaacSeed.keys[3], (byte) 62);
            return stream;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "uh.l()");
        }
    }

    public static void pollPending(int b) {
        try {
            // Does nothing until ByteTransform.ready is set; the cursor is first raised to at
            // least WorldMap2.minId.
            if (!ByteTransform.ready) return;
            if (ByteTransform.cursor * 685033377 < WorldMap2.minId * 425625601)
                ByteTransform.cursor = -62626719 * WorldMap2.minId;
            while (ByteTransform.cursor * 685033377 < -613556283 * WorldMap2.maxId) {
                NamedDefinition list = SlotTable.getDefinition(ByteTransform.cursor * 685033377, (byte) 70);
                // Missing definitions, and ones whose defaultWeight is already set, are skipped.
                if (null == list || list.defaultWeight * -300997485 != -1) {
                    ByteTransform.cursor -= 1835869087;
                } else {
                    // Only one host check is queued at a time, and it is kept across calls until
                    // it yields a result.
                    if (null == ByteTransform.pendingItem)
                        ByteTransform.pendingItem = Workers.pingWorker.queueHostChecked(list.secondaryName, (byte) -22);
                    int index = ByteTransform.pendingItem.magic * -1933389939;
                    // -1 means no result yet. The method returns with the cursor and pendingItem
                    // unchanged, so the next call resumes at the same definition.
                    if (-1 == index) return;
                    // The result is stored, the cursor is stepped and pendingItem is cleared, so
                    // the next definition gets its own check.
                    list.defaultWeight = index * -1128031845;
                    ByteTransform.cursor -= 1835869087;
                    ByteTransform.pendingItem = null;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "uh.p()");
        }
    }
}
