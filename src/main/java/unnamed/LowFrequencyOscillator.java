/*
 * Animates a scene model's scale with a periodic wave. The constructor reads a definition from a
 * ByteStream: flags and type, a position, a radius with its packed point entries, a colour, and a
 * settings byte that picks a preset and a start phase. It then applies the preset and creates the
 * model through RenderContext, so the model exists before any sample is taken. Each tick, prepare
 * or computeOscillatorSample turns a counter into a position in a 2048-step cycle, shapes it by
 * waveform, scales it by amplitude, adds offset and passes the result over 2048 to the model's
 * setScaleAt. The static methods are script-stack operations, a wave-table initialiser and a
 * client state reset.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

public class LowFrequencyOscillator {
    /**
     * One packed entry per slot, 1 + 2 * radius of them. The high byte is a start index clamped
     * below the array length, and the low byte is a count clamped so that start plus count never
     * exceeds the length.
     */
    short[] points;
    int amplitude;
    /**
     * Low five bits of the settings byte, kept in multiplied form and read back through 997584499.
     * The constructor skips applyPreset when the value is 31, and applyPreset gives 2 to 16 their
     * own table entries.
     */
    public int presetIndex;
    int frequency;
    int waveform;
    int offset;
    /**
     * Low three bits of the first definition byte; bits 3 and 4 of that byte go to hasEnvelope and
     * reverse instead.
     */
    public int type;
    public LocModel output;
    /**
     * Top three bits of the settings byte times 8, so one of 0, 256, ..., 1792. It is added to the
     * running position before that position wraps at 2048.
     */
    int phase;
    boolean hasEnvelope;
    boolean reverse;
    public static final int CODE_0 = 0;
    static final int CODE_1 = 1;
    static final int CODE_2 = 2;
    static final int CODE_3 = 3;
    static final int CODE_4 = 4;
    static final int CODE_5 = 5;
    static final int CODE_6 = 6;
    static final int CODE_7 = 7;
    static final int CODE_8 = 8;
    static final int CODE_9 = 9;
    static final int CODE_10 = 10;
    static final int CODE_11 = 11;
    static final int CODE_12 = 12;
    static final int CODE_13 = 13;
    static final int CODE_14 = 14;
    static final int CODE_15 = 15;
    static final int CODE_16 = 16;
    static final int CODE_2_ALT = 2;
    static final int CODE_3_ALT = 3;
    static final int CODE_4_ALT = 4;
    static final int CODE_5_ALT = 5;
    public static final int CODE_31 = 31;
    static GarbageCollectorMXBean gcBean;

    public void setParameters(int waveform, int frequency, int amplitude, int offset) {
        // Each value is stored multiplied by a fixed constant, and computeOscillatorSample
        // multiplies by a different fixed constant when reading it, so any new writer must use
        // these same factors. setEnvelopeParameters, setOscillatorParameters and setLfoParameters
        // write the same four fields in the same way.
        this.waveform = waveform * -1005168425;
        this.offset = offset * -1109065901;
        this.amplitude = amplitude * 1546634267;
        this.frequency = frequency * -1167145965;
    }

    void initOutput(RenderContext context, int x, int y, int z, int radius, int color) {
        // Replaces any earlier model. computeOscillatorSample scales whichever model is stored
        // here, so a model must be set before the first sample is taken.
        this.output = context.newModel(x, y, z, radius, color, 1.0F);
    }

    public void setEnvelopeParameters(int waveform, int frequency, int amplitude, int offset) {
        this.waveform = waveform * -1005168425;
        this.offset = offset * -1109065901;
        this.amplitude = amplitude * 1546634267;
        this.frequency = frequency * -1167145965;
    }

    void initOutputFull(RenderContext context, int x, int y, int z, int radius, int color, int dummy) {
        try {
            // This is the creation path the constructor takes as its last step.
            this.output = context.newModel(x, y, z, radius, color, 1.0F);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.p(" + ')');
        }
    }

    /** The scene's per-frame step of the light, as computeOscillatorSample computes it. */
    void prepare(int i, boolean muted, int dummy) {
        this.computeOscillatorSample(i, muted, dummy);
    }

    void computeOscillatorSample(int i, boolean muted, int dummy) {
        try {
            int output;
            if(!muted) {
                // position within the 2048-step wave cycle
                int sample = frequency * 62891547 * i / 50 + phase * 13895253 & 2047;
                // Chooses the shape by the waveform as read back. Any value outside 1 to 5,
                // including 0, falls to the default and gives a flat 2048.
                switch (waveform * 565189351) {
                    case 1:
                        // Sine shape: the position times 8 indexes AngleTables.sinTable, and the
                        // entry is shifted right by 4 and raised by 1024.
                        sample = AngleTables.sinTable[sample << 3] >> 4;
                        sample += 1024;
                        break;
                    case 2:
                        // Ramp: the wrapped position, 0 to 2047, is used as is.
                        break;
                    case 3:
                        // Looks up the position in PlayerSync.unusedIndices and halves the entry.
                        // The constructor calls RenderConstants.initTexture whenever this table is
                        // still null.
                        sample = PlayerSync.unusedIndices[sample] >> 1;
                        break;
                    case 4:
                        // Square: positions 0 to 1023 give 0 and positions 1024 to 2047 give 2048.
                        // For example, 1500 >> 10 = 1, and 1 << 11 = 2048.
                        sample = sample >> 10 << 11;
                        break;
                    case 5:
                        // Triangle: the upper half is folded back and then doubled. For example,
                        // 1500 becomes 548 and then 1096, and the peak at 1023 gives 2046.
                        sample = sample < 1024 ? sample : 2048 - sample;
                        sample <<= 1;
                        break;
                    default:
                        sample = 2048;
                }
                output = sample;
            }
            else {
                // When muted, the full-scale 2048 is used whatever the waveform, so the result
                // equals amplitude plus offset.
                output = 2048;
            }
            // Scales the 0 to 2048 shape by amplitude and divides by 2048 through >> 11. For
            // example, shape 1024 with amplitude 512 gives 524288 >> 11 = 256, and offset is then
            // added.
            output *= 221279763 * amplitude;
            output >>= 11;
            output += 521247963 * offset;
            // The value is handed over as a fraction of 2048. For example, 256 with offset 0
            // becomes 0.125.
            this.output.setScaleAt(output / 2048.0f, -2068958993);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.q(" + ')');
        }
    }

    void rebuildOutput(RenderContext context, int x, int y, int z, int radius, int color) {
        this.output = context.newModel(x, y, z, radius, color, 1.0F);
    }

    void refreshOutput(RenderContext context, int x, int y, int z, int radius, int color) {
        this.output = context.newModel(x, y, z, radius, color, 1.0F);
    }

    void resetOutput(RenderContext context, int x, int y, int z, int radius, int color) {
        this.output = context.newModel(x, y, z, radius, color, 1.0F);
    }

    public LowFrequencyOscillator(RenderContext context, int version, ByteStream stream, int offset) {
        try {
            // Case 3 of computeOscillatorSample indexes PlayerSync.unusedIndices, so
            // RenderConstants.initTexture is called here when that table is null, before any
            // definition byte is read.
            if (PlayerSync.unusedIndices == null) {
                RenderConstants.initTexture(930095900);
            }

            // The first byte packs flags and kind: bit 3 sets hasEnvelope, bit 4 sets reverse, and
            // the low three bits stay as type. For example, 0x1A gives hasEnvelope true, reverse
            // true and type 2.
            this.type = stream.readUnsignedByte(-438436456) * 2145767499;
            this.hasEnvelope = 0 != (this.type * -2048427677 & 8);
            this.reverse = 0 != (this.type * -2048427677 & 16);
            this.type = (this.type * -2048427677 & 7) * 2145767499;
            // Coordinates are read in the order x, z, y, and each is shifted left by offset. They
            // are later passed to the model in the order x, y, z.
            int x = stream.readUnsignedShort((short) 27899) << offset;
            int z = stream.readUnsignedShort((short) 16276) << offset;
            int y = stream.readUnsignedShort((short) 8591) << offset;
            int radius = stream.readUnsignedByte(-438436456);
            // A radius byte of 0 still gives one entry, and 255 gives 511.
            this.points = new short[1 + radius * 2];

            for (int i = 0; i < this.points.length; i++) {
                // The cast to short sign-extends, so a value with its top bit set becomes
                // negative. Then >>> 8 yields a huge start, which the next check clamps to the
                // last index. For example, 0x8005 ends as start length - 1 and count 1 once the
                // count is clamped.
                int packed = (short) stream.readUnsignedShort((short) 1632);
                int start = packed >>> 8;
                int cycle = packed & 255;
                start = start >= this.points.length ? this.points.length - 1 : start;
                // Limits the count so that start plus count never runs past the array. For
                // example, with length 5, start 3 and count 4, the count becomes 2.
                if(cycle > this.points.length - start) {
                    cycle = this.points.length - start;
                }
                this.points[i] = (short) (start << 8 | cycle);
            }

            // The radius is scaled by 2 to the power version, plus half of one such step. For
            // example, radius 3 and version 2 give 12 + 2 = 14, while version 0 adds nothing
            // because 1 >> 1 is 0.
            final int scaledRadius = (radius << version) + ((1 << version >> 1));
            // Exactly one unsigned short is read on either path. When NewsLoader.indexes exists,
            // the short indexes it. Otherwise the short is converted by hsvToHsl, masked to 16
            // bits and looked up in PaletteUtil.palette.
            final int color = null != NewsLoader.indexes? NewsLoader.indexes[stream.readUnsignedShort((short) 20457)] : PaletteUtil.palette[65535 & ItemSortComparator.hsvToHsl(stream.readUnsignedShort((short) 20856), -1305982684)];
            int settings = stream.readUnsignedByte(-438436456);
            // In the settings byte, the low five bits pick the preset and the top three bits set
            // the phase. For example, 0x65 gives preset 5 and phase 96 << 3 = 768.
            this.presetIndex = (settings & 31) * 1971545787;
            this.phase = ((settings & 224) << 3) * 1532020477;
            // Preset 31 leaves the wave fields at their initial zero, so until setBounds or
            // another setter fills them the shape is the flat default. Every other value goes
            // through applyPreset.
            if(31 != this.presetIndex * 997584499) {
                applyPreset(1864147974);
            }

            initOutputFull(context, x, y, z, scaledRadius, color, -1759328734);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.<init>(" + ')');
        }
    }

    /** A custom preset's wave, as setOscillatorParameters takes it from the definition. */
    public void setBounds(int waveform, int frequency, int amplitude, int offset, int dummy) {
        this.setOscillatorParameters(waveform, frequency, amplitude, offset, dummy);
    }

    public void setOscillatorParameters(int waveform, int frequency, int amplitude, int offset, int dummy) {
        try {
            this.waveform = waveform * -1005168425;
            this.offset = offset * -1109065901;
            this.amplitude = amplitude * 1546634267;
            this.frequency = frequency * -1167145965;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.w(" + ')');
        }
    }

    public void setLfoParameters(int waveform, int frequency, int amplitude, int offset) {
        this.waveform = waveform * -1005168425;
        this.offset = offset * -1109065901;
        this.amplitude = amplitude * 1546634267;
        this.frequency = frequency * -1167145965;
    }

    void applyPreset(int dummy) {
        try {
            // Presets 2 to 16 each assign a fixed set of stored values and return at once. Values
            // 0, 1, 17 to 30 and any others reach the default, whose waveform 0 selects the flat
            // 2048 shape and whose offset is 0.
            switch (997584499 * this.presetIndex) {
                case 2:
                    this.waveform = -1005168425;
                    this.offset = 0;
                    this.amplitude = 2116081664;
                    this.frequency = 1981847552;
                    return;
                case 3:
                    this.waveform = -1005168425;
                    this.offset = 0;
                    this.amplitude = 2116081664;
                    this.frequency = -331272192;
                    return;
                case 4:
                    this.waveform = 274293596;
                    this.offset = 0;
                    this.amplitude = 2116081664;
                    this.frequency = 1981847552;
                    return;
                case 5:
                    this.waveform = 274293596;
                    this.offset = 0;
                    this.amplitude = 2116081664;
                    this.frequency = -662544384;
                    return;
                case 6:
                    this.waveform = 1279462021;
                    this.offset = 2029821696;
                    this.amplitude = -1890823936;
                    this.frequency = 1981847552;
                    return;
                case 7:
                    this.waveform = 1279462021;
                    this.offset = 2029821696;
                    this.amplitude = -1890823936;
                    this.frequency = -331272192;
                    return;
                case 8:
                    this.waveform = 1279462021;
                    this.offset = -1812116480;
                    this.amplitude = -1089442816;
                    this.frequency = 1981847552;
                    return;
                case 9:
                    this.waveform = 1279462021;
                    this.offset = -1812116480;
                    this.amplitude = -1089442816;
                    this.frequency = -331272192;
                    return;
                case 10:
                    this.waveform = 1279462021;
                    this.offset = 1576792576;
                    this.amplitude = 1602762240;
                    this.frequency = 1981847552;
                    return;
                case 11:
                    this.waveform = 1279462021;
                    this.offset = 1576792576;
                    this.amplitude = 1602762240;
                    this.frequency = -331272192;
                    return;
                case 12:
                    this.waveform = -2010336850;
                    this.offset = 0;
                    this.amplitude = 2116081664;
                    this.frequency = 1981847552;
                    return;
                case 13:
                    this.waveform = -2010336850;
                    this.offset = 0;
                    this.amplitude = 2116081664;
                    this.frequency = -662544384;
                    return;
                case 14:
                    this.waveform = -1005168425;
                    this.offset = 2029821696;
                    this.amplitude = -1890823936;
                    this.frequency = 1981847552;
                    return;
                case 15:
                    this.waveform = -1005168425;
                    this.offset = 1576792576;
                    this.amplitude = 1602762240;
                    this.frequency = -331272192;
                    return;
                case 16:
                    this.waveform = -1005168425;
                    this.offset = 1123763456;
                    this.amplitude = 801381120;
                    this.frequency = -662544384;
                    return;
                default:
                    // The default keeps the same stored amplitude and frequency as preset 2, but
                    // uses waveform 0.
                    this.offset = 0;
                    this.waveform = 0;
                    this.amplitude = 2116081664;
                    this.frequency = 1981847552;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.f(" + ')');
        }
    }

    void buildOutput(RenderContext context, int x, int y, int z, int radius, int color) {
        this.output = context.newModel(x, y, z, radius, color, 1.0F);
    }

    void resetPresetA() {
        // Assigns the same table as applyPreset for every preset value, case by case, without the
        // exception wrapping. resetPresetB and resetPresetC are identical to this method.
        switch (997584499 * this.presetIndex) {
            case 2:
                this.waveform = -1005168425;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 3:
                this.waveform = -1005168425;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -331272192;
                return;
            case 4:
                this.waveform = 274293596;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 5:
                this.waveform = 274293596;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -662544384;
                return;
            case 6:
                this.waveform = 1279462021;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = 1981847552;
                return;
            case 7:
                this.waveform = 1279462021;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = -331272192;
                return;
            case 8:
                this.waveform = 1279462021;
                this.offset = -1812116480;
                this.amplitude = -1089442816;
                this.frequency = 1981847552;
                return;
            case 9:
                this.waveform = 1279462021;
                this.offset = -1812116480;
                this.amplitude = -1089442816;
                this.frequency = -331272192;
                return;
            case 10:
                this.waveform = 1279462021;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = 1981847552;
                return;
            case 11:
                this.waveform = 1279462021;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = -331272192;
                return;
            case 12:
                this.waveform = -2010336850;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 13:
                this.waveform = -2010336850;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -662544384;
                return;
            case 14:
                this.waveform = -1005168425;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = 1981847552;
                return;
            case 15:
                this.waveform = -1005168425;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = -331272192;
                return;
            case 16:
                this.waveform = -1005168425;
                this.offset = 1123763456;
                this.amplitude = 801381120;
                this.frequency = -662544384;
                return;
            default:
                this.offset = 0;
                this.waveform = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
        }
    }

    void resetPresetB() {
        switch (997584499 * this.presetIndex) {
            case 2:
                this.waveform = -1005168425;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 3:
                this.waveform = -1005168425;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -331272192;
                return;
            case 4:
                this.waveform = 274293596;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 5:
                this.waveform = 274293596;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -662544384;
                return;
            case 6:
                this.waveform = 1279462021;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = 1981847552;
                return;
            case 7:
                this.waveform = 1279462021;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = -331272192;
                return;
            case 8:
                this.waveform = 1279462021;
                this.offset = -1812116480;
                this.amplitude = -1089442816;
                this.frequency = 1981847552;
                return;
            case 9:
                this.waveform = 1279462021;
                this.offset = -1812116480;
                this.amplitude = -1089442816;
                this.frequency = -331272192;
                return;
            case 10:
                this.waveform = 1279462021;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = 1981847552;
                return;
            case 11:
                this.waveform = 1279462021;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = -331272192;
                return;
            case 12:
                this.waveform = -2010336850;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 13:
                this.waveform = -2010336850;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -662544384;
                return;
            case 14:
                this.waveform = -1005168425;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = 1981847552;
                return;
            case 15:
                this.waveform = -1005168425;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = -331272192;
                return;
            case 16:
                this.waveform = -1005168425;
                this.offset = 1123763456;
                this.amplitude = 801381120;
                this.frequency = -662544384;
                return;
            default:
                this.offset = 0;
                this.waveform = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
        }
    }

    void resetPresetC() {
        switch (997584499 * this.presetIndex) {
            case 2:
                this.waveform = -1005168425;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 3:
                this.waveform = -1005168425;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -331272192;
                return;
            case 4:
                this.waveform = 274293596;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 5:
                this.waveform = 274293596;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -662544384;
                return;
            case 6:
                this.waveform = 1279462021;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = 1981847552;
                return;
            case 7:
                this.waveform = 1279462021;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = -331272192;
                return;
            case 8:
                this.waveform = 1279462021;
                this.offset = -1812116480;
                this.amplitude = -1089442816;
                this.frequency = 1981847552;
                return;
            case 9:
                this.waveform = 1279462021;
                this.offset = -1812116480;
                this.amplitude = -1089442816;
                this.frequency = -331272192;
                return;
            case 10:
                this.waveform = 1279462021;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = 1981847552;
                return;
            case 11:
                this.waveform = 1279462021;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = -331272192;
                return;
            case 12:
                this.waveform = -2010336850;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
                return;
            case 13:
                this.waveform = -2010336850;
                this.offset = 0;
                this.amplitude = 2116081664;
                this.frequency = -662544384;
                return;
            case 14:
                this.waveform = -1005168425;
                this.offset = 2029821696;
                this.amplitude = -1890823936;
                this.frequency = 1981847552;
                return;
            case 15:
                this.waveform = -1005168425;
                this.offset = 1576792576;
                this.amplitude = 1602762240;
                this.frequency = -331272192;
                return;
            case 16:
                this.waveform = -1005168425;
                this.offset = 1123763456;
                this.amplitude = 801381120;
                this.frequency = -662544384;
                return;
            default:
                this.offset = 0;
                this.waveform = 0;
                this.amplitude = 2116081664;
                this.frequency = 1981847552;
        }
    }

    static void initWaveTable() {
        // Stores the result of VoiceSynth.synthesize in the table that case 3 of
        // computeOscillatorSample indexes with positions 0 to 2047. resetWaveTable makes the
        // identical call.
        PlayerSync.unusedIndices = VoiceSynth.synthesize(2048, 35, 8, 8, 4, 0.4F, true);
    }

    static void resetWaveTable() {
        PlayerSync.unusedIndices = VoiceSynth.synthesize(2048, 35, 8, 8, 4, 0.4F, true);
    }

    static void pushModelField(ScriptState scriptState, byte dummy) {
        try {
            // Replaces the top int of the script stack, a component id, with that component's
            // category, so the stack depth is unchanged.
            scriptState.intStack[291343045 * scriptState.stackPointer - 1] = ModelSpawn.unitCache.getComponent(scriptState.intStack[scriptState.stackPointer * 291343045 - 1], (byte) -11).category * 678640051;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.g(" + ')');
        }
    }

    static final void pushClientName(ScriptState scriptState, int dummy) {
        try {
            // Moves the stack pointer down and reads the index argument from the new position.
            int i = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
            // The entry's name is pushed only when listState is non-zero and the index is below
            // listSize. Otherwise an empty string is pushed, so the object stack grows by one in
            // every case.
            if (0 != 636735923 * client.listState && i < 1465703501 * client.listSize) {
                scriptState.objectStack[(scriptState.mark += 306091383) * -644688825 - 1] = client.listEntries[i].name;
            } else {
                scriptState.objectStack[(scriptState.mark += 306091383) * -644688825 - 1] = "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.ys(" + ')');
        }
    }

    public static int[] getRevisionInfo(int dummy) {
        try {
            // Returns a fresh three-element array on each call: the two MinimapSettings group ids
            // and LandscapeBlend.tickCount, each read through its multiplier.
            return new int[] {
                    MinimapSettings.groupIdA * -1153760259,
                    MinimapSettings.groupIdB * 135741615,
                    LandscapeBlend.tickCount * -1965488715
            };
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.f(" + ')');
        }
    }

    static void resetClientState(int i, String string, boolean bool, int dummy) {
        try {
            // Runs in a fixed order. Streams are flushed and interface state is reset, with its
            // menu closed, before MapLoader.loadMap runs. The event hub is then cleared and
            // re-registered, and caches, camera, buffers, selection and audio are reset. Only
            // after all this is the next state chosen from gameState.
            EnumKind.flushStreams(-1873599207);
            InterfaceState.reset((byte) 61);
            InterfaceState.closeMenu(931475936);
            MapLoader.loadMap(i, string, bool, -1484005375);
            EventHub.instance.clear(-1079434622);
            EventHub.instance.register(client.eventSource, 1261846611);
            ViewportState.apply(ClientSettings.networkSender, -1794102920);
            ActionDispatch.loadModels(BoxSize.cache, SkillDefs.mainArchive, 489765352);
            CameraState.reset((byte) 65);
            PriorityLevel.resizeBuffers(ParticleType.cachedSlots, -455895060);
            YComparator.clearSelectionState((byte) 92);
            AudioStreams.stopAll((byte) 114);
            // gameState 15, 17, 8, 14 and 12 switch to states 1, 0, 13, 4 and 16. States 2 and 9
            // turn the worker on instead, and state 4 revalidates the layout. Any other value
            // leaves the state as it is.
            if (234226375 * client.gameState == 15) {
                ClientCommands.setClientState(1, -1867818843);
            } else if (client.gameState * 234226375 == 17) {
                ClientCommands.setClientState(0, -1402572036);
            } else if (8 == client.gameState * 234226375) {
                ClientCommands.setClientState(13, -1640946812);
            } else if (14 == 234226375 * client.gameState) {
                ClientCommands.setClientState(4, -1523692763);
            } else if (234226375 * client.gameState != 2 && 9 != 234226375 * client.gameState) {
                if (12 == 234226375 * client.gameState) {
                    ClientCommands.setClientState(16, -2120878764);
                } else if (234226375 * client.gameState == 4) {
                    InterfaceLayout.revalidate(false, (byte) 0);
                }
            } else {
                NameHash.setWorkerActive(true);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rh.fz(" + ')');
        }
    }
}
