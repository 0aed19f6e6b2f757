/*
 * Fills int buffers with 12-bit fixed-point values (4096 = 1.0) built by summing bands of a
 * lattice gradient function. Each static entry point sets parameters on a fresh instance and calls
 * loadEnvelope, which fetches the permutation bytes into waveform and builds the per-band
 * frequency (powTable, powers of two) and amplitude (envelopeTable) tables. TableTools.initTables
 * must run before renderSamples, because renderSamples reads TableTools.tableSize, scaleTable and
 * reciprocalTable. renderSamples samples interpolateWithStep once per band at doubling frequency
 * and weights each sample by that band's amplitude. With fadeIn set, it halves the final sum and
 * centres it on 2048.
 */
package unnamed;

public class VoiceSynth extends FixedPointBase {
   /**
    * Multiplies each reciprocalTable entry to give the x coordinate, and scales the x wrap period
    * per band.
    */
   int decayRate;
   static final int FLAG_NONE = 0;
   static final int FLAG_MID = 4;
   static final int MAX_TABLE_INDEX = 1638;
   static final boolean ENABLED = true;
   short[] powTable;
   /**
    * Per-band amplitude in fixed point. renderSamples skips any band whose value lies within ±8.
    */
   short[] envelopeTable;
   /**
    * Permutation bytes. Lookups add a base of up to 255 to a cell index of up to 255, so at least
    * 511 entries are needed.
    */
   byte[] waveform;
   int sampleOffset;
   int decayFactor;
   /**
    * Multiplies the row's scaleTable entry to give the y coordinate, and scales the y wrap period
    * per band.
    */
   int phaseLimit;
   /**
    * Number of bands. loadEnvelope may lower it by trimming quiet trailing bands.
    */
   int segmentCount;
   static final int BLOCK_SIZE = 4;
   boolean fadeIn;
   /**
    * Matches the ±8 amplitude threshold written literally in loadEnvelope and renderSamples.
    */
   static final int MIN_AMPLITUDE = 8;

   /**
    * Samples the lattice at x = pos and at a y fraction scale. The low two bits of each
    * permutation byte pick one of four diagonal gradients: 0 gives x+y, 1 gives y-x, 2 gives x-y
    * and 3 gives -x-y. The corner values are eased along x by FadeCurve, and the two rows are
    * mixed along y by blend. base and base2 are the permutation bytes for the two y cells.
    */
   int interpolateOne(int pos, int scale, int base, int base2, int blend, int period) {
      int seg = pos >> 12;
      int nextSeg = seg + 1;
      // Wraps the right-hand corner to column 0, so a row tiles every period cells when pos stays
      // within them.
      if (nextSeg >= period) {
         nextSeg = 0;
      }

      int frac = pos & 4095;
      int segIdx = seg & 255;
      int nextIdx = nextSeg & 255;
      // Offsets measured from the far corners; for a fraction of 0..4095 they fall in -4096..-1.
      int fracC = frac - 4096;
      int scaleC = scale - 4096;
      int weight = FadeCurve.values[frac];
      int mode0 = this.waveform[segIdx + base] & 3;
      int lo0;
      if (mode0 <= 1) {
         lo0 = 0 == mode0 ? scale + frac : scale - frac;
      } else {
         lo0 = 2 == mode0 ? frac - scale : -frac - scale;
      }

      int mode1 = this.waveform[nextIdx + base] & 3;
      int hi0;
      if (mode1 <= 1) {
         hi0 = 0 == mode1 ? scale + fracC : scale - fracC;
      } else {
         hi0 = 2 == mode1 ? fracC - scale : -fracC - scale;
      }

      // Example: lo0 3072, hi0 -1024 and weight 2048 give 3072 + (-4096 * 2048 >> 12) = 1024.
      int mixLo = lo0 + ((hi0 - lo0) * weight >> 12);
      int mode2 = this.waveform[segIdx + base2] & 3;
      int lo1;
      if (mode2 <= 1) {
         lo1 = 0 == mode2 ? frac + scaleC : scaleC - frac;
      } else {
         lo1 = 2 == mode2 ? frac - scaleC : -frac - scaleC;
      }

      int mode3 = this.waveform[nextIdx + base2] & 3;
      int hi1;
      if (mode3 <= 1) {
         hi1 = 0 == mode3 ? fracC + scaleC : scaleC - fracC;
      } else {
         hi1 = 2 == mode3 ? fracC - scaleC : -fracC - scaleC;
      }

      int mixHi = lo1 + ((hi1 - lo1) * weight >> 12);
      // Shifting mixLo left by 12 keeps the fractional bits until the single final shift back.
      return ((mixLo << 12) + (mixHi - mixLo) * blend) >> 12;
   }

   /**
    * Initialises TableTools for one row of length, so row 0 fills the whole array. render and
    * create perform the same steps and differ only in the constant arguments they pass.
    */
   public static int[] synthesize(int length, int offset, int rate, int limit, int segments, float decay, boolean fade) {
      int[] out = new int[length];
      VoiceSynth synth = new VoiceSynth();
      synth.sampleOffset = offset * -514961869;
      synth.fadeIn = fade;
      synth.decayRate = rate * -352207463;
      synth.phaseLimit = limit * 671543809;
      synth.segmentCount = segments * -1406723749;
      // Converts decay to 12-bit fixed point before storing, so 0.5F becomes 2048.
      synth.decayFactor = (int)(decay * 4096.0F) * 31134749;
      synth.loadEnvelope(645834433);
      TableTools.initTables(length, 1, (byte)13);
      synth.renderSamples(0, out, 746162138);
      return out;
   }

   /**
    * Same arithmetic as interpolateOne, with failures wrapped. This is the variant renderSamples
    * calls, passing the y fraction as step and the eased y weight as blend.
    */
   int interpolateWithStep(int pos, int step, int base, int base2, int blend, int period, int unused) {
      try {
         int seg = pos >> 12;
         int nextSeg = seg + 1;
         if (nextSeg >= period) {
            nextSeg = 0;
         }

         int frac = pos & 4095;
         int segIdx = seg & 255;
         int nextIdx = nextSeg & 255;
         int fracC = frac - 4096;
         int stepC = step - 4096;
         int weight = FadeCurve.values[frac];
         int mode0 = this.waveform[segIdx + base] & 3;
         int lo0;
         if (mode0 <= 1) {
            lo0 = 0 == mode0 ? step + frac : step - frac;
         } else {
            lo0 = 2 == mode0 ? frac - step : -frac - step;
         }

         int mode1 = this.waveform[nextIdx + base] & 3;
         int hi0;
         if (mode1 <= 1) {
            hi0 = 0 == mode1 ? step + fracC : step - fracC;
         } else {
            hi0 = 2 == mode1 ? fracC - step : -fracC - step;
         }

         int blend0 = lo0 + ((hi0 - lo0) * weight >> 12);
         int mode2 = this.waveform[segIdx + base2] & 3;
         int lo1;
         if (mode2 <= 1) {
            lo1 = 0 == mode2 ? stepC + frac : stepC - frac;
         } else {
            lo1 = 2 == mode2 ? frac - stepC : -frac - stepC;
         }

         int mode3 = this.waveform[nextIdx + base2] & 3;
         int hi1;
         if (mode3 <= 1) {
            hi1 = 0 == mode3 ? stepC + fracC : stepC - fracC;
         } else {
            hi1 = 2 == mode3 ? fracC - stepC : -fracC - stepC;
         }

         int blend1 = lo1 + ((hi1 - lo1) * weight >> 12);
         return ((blend0 << 12) + (blend1 - blend0) * blend) >> 12;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ant.w(").append(')').toString());
      }
   }

   void loadEnvelope(int unused) {
      try {
         // Replaces the constructor's 512-byte array with the table from TableTools keyed by
         // sampleOffset. The tables must be built before the trim loop below, because that loop
         // reads envelopeTable.
         this.waveform = TableTools.getScrambleTable(this.sampleOffset * 2120572155, -1481101533);
         this.buildTablesChecked(1420943131);

         // drop trailing segments whose amplitude is too small to contribute
         for(int index = this.segmentCount * -1317835053 - 1; index >= 1; --index) {
            short amplitude = this.envelopeTable[index];
            if (amplitude > 8 || amplitude < -8) {
               break;
            }

            // Band 0 is never trimmed because the loop stops at index 1. If every later band is
            // quiet, the count falls to one and renderSamples takes its single-band path.
            this.segmentCount -= -1406723749;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ant.f(").append(')').toString());
      }
   }

   /**
    * Fills out[0..tableSize) for one row. For each band, both coordinates are multiplied by the
    * band frequency limitA before sampling. The y cell, fraction and eased weight do not depend on
    * i, so they are computed once per band outside the inner loop. out must hold at least
    * tableSize entries.
    */
   void renderSamples(int row, int[] out, int unused) {
      try {
         int rate = TableTools.scaleTable[row] * (this.phaseLimit * -860025343);
         short envelope;
         int limitA;
         int toneBase;
         int limitB;
         int pos;
         int seg;
         int blend;
         int rateB;
         int rateA;
         // A single band takes a separate path so that fadeIn centring applies to band 0 itself.
         // The multi-band path applies it only on the last band.
         if (1 == this.segmentCount * -1317835053) {
            envelope = this.envelopeTable[0];
            // powTable[0] is 1, so limitA is 4096, or 1.0.
            limitA = this.powTable[0] << 12;
            toneBase = limitA * (this.phaseLimit * -860025343) >> 12;
            limitB = limitA * (this.decayRate * 1062356649) >> 12;
            pos = rate * limitA >> 12;
            seg = pos >> 12;
            rateA = seg + 1;
            // rateA holds the next y cell here, wrapped to 0 at the y period toneBase.
            if (rateA >= toneBase) {
               rateA = 0;
            }

            blend = pos & 4095;
            int blendInv = FadeCurve.values[blend];
            // Masked to 0..255 so each value is a valid base offset into waveform.
            rateB = this.waveform[seg & 255] & 255;
            int freqB = this.waveform[rateA & 255] & 255;
            if (this.fadeIn) {
               // single segment centred around 2048 at half amplitude
               for(int i = 0; i < TableTools.tableSize * -1959923657; ++i) {
                  int toneRate = limitA * (this.decayRate * 1062356649 * TableTools.reciprocalTable[i]) >> 12;
                  int freqC = interpolateWithStep(toneRate, blend, rateB, freqB, blendInv, limitB, 748000499);
                  out[i] = (envelope * freqC >> 12 >> 1) + 2048;
               }
            } else {
               for(int i = 0; i < -1959923657 * TableTools.tableSize; ++i) {
                  int toneRate = this.decayRate * 1062356649 * TableTools.reciprocalTable[i] * limitA >> 12;
                  int freqC = interpolateWithStep(toneRate, blend, rateB, freqB, blendInv, limitB, 748000499);
                  // Without fadeIn the value is stored signed and uncentred.
                  out[i] = freqC * envelope >> 12;
               }
            }
         } else {
            envelope = this.envelopeTable[0];
            int freqC;
            // A quiet band 0 is skipped and leaves out untouched, so later bands add onto its
            // prior contents; for a freshly allocated array those contents are zeros.
            if (envelope > 8 || envelope < -8) {
               limitA = this.powTable[0] << 12;
               toneBase = -860025343 * this.phaseLimit * limitA >> 12;
               limitB = limitA * (this.decayRate * 1062356649) >> 12;
               pos = limitA * rate >> 12;
               seg = pos >> 12;
               blend = seg + 1;
               if (blend >= toneBase) {
                  blend = 0;
               }

               rateB = pos & 4095;
               rateA = FadeCurve.values[rateB];
               freqC = this.waveform[seg & 255] & 255;
               int freqB = this.waveform[blend & 255] & 255;

               // Band 0 assigns rather than adds, which also clears anything out held before.
               for(int i = 0; i < TableTools.tableSize * -1959923657; ++i) {
                  int toneRate = limitA * (this.decayRate * 1062356649 * TableTools.reciprocalTable[i]) >> 12;
                  int fB = interpolateWithStep(toneRate, rateB, freqC, freqB, rateA, limitB, 748000499);
                  out[i] = (envelope * fB) >> 12;
               }
            }

            for(int band = 1; band < this.segmentCount * -1317835053; ++band) {
               short e = this.envelopeTable[band];
               // Same ±8 threshold as the trim in loadEnvelope.
               if (e <= 8 && e >= -8) {
                  continue;
               }

               limitA = this.powTable[band] << 12;
               // Example: for band 2, limitA = 4 << 12 = 16384; with a limit of 4, toneBase =
               // 16384 * 4 >> 12 = 16 cells before the y lattice wraps.
               toneBase = -860025343 * this.phaseLimit * limitA >> 12;
               limitB = 1062356649 * this.decayRate * limitA >> 12;
               pos = limitA * rate >> 12;
               seg = pos >> 12;
               blend = seg + 1;
               if (blend >= toneBase) {
                  blend = 0;
               }

               rateB = pos & 4095;
               rateA = FadeCurve.values[rateB];
               int tA = this.waveform[seg & 255] & 255;
               int bandFreqB = this.waveform[blend & 255] & 255;
               // After the trim in loadEnvelope, the last band's amplitude exceeds ±8, so the skip
               // above never bypasses this centring step.
               if (this.fadeIn && this.segmentCount * -1317835053 - 1 == band) {
                  // last band also recentres the accumulated sum around 2048
                  for(int i = 0; i < -1959923657 * TableTools.tableSize; ++i) {
                     int toneRate = this.decayRate * 1062356649 * TableTools.reciprocalTable[i] * limitA >> 12;
                     int fB = interpolateWithStep(toneRate, rateB, tA, bandFreqB, rateA, limitB, 748000499);
                     // Example: a running sum of 1000 plus a band value of 200 gives (1200 >> 1) +
                     // 2048 = 2648.
                     out[i] = (out[i] + (e * fB >> 12) >> 1) + 2048;
                  }
               } else {
                  for(int i = 0; i < TableTools.tableSize * -1959923657; ++i) {
                     int toneRate = limitA * (1062356649 * this.decayRate * TableTools.reciprocalTable[i]) >> 12;
                     int fB = interpolateWithStep(toneRate, rateB, tA, bandFreqB, rateA, limitB, 748000499);
                     // Middle bands, and every band when fadeIn is off, add signed contributions.
                     out[i] += (fB * e) >> 12;
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ant.p(").append(')').toString());
      }
   }

   /**
    * Returns the same value as interpolateOne for the same arguments.
    */
   int interpolateTwo(int pos, int scale, int base, int base2, int blend, int period) {
      int seg = pos >> 12;
      int nextSeg = seg + 1;
      if (nextSeg >= period) {
         nextSeg = 0;
      }

      int frac = pos & 4095;
      int segIdx = seg & 255;
      int nextIdx = nextSeg & 255;
      int fracC = frac - 4096;
      int scaleC = scale - 4096;
      int weight = FadeCurve.values[frac];
      int mode0 = this.waveform[segIdx + base] & 3;
      int lo0;
      if (mode0 <= 1) {
         lo0 = 0 == mode0 ? scale + frac : scale - frac;
      } else {
         lo0 = 2 == mode0 ? frac - scale : -frac - scale;
      }

      int mode1 = this.waveform[nextIdx + base] & 3;
      int hi0;
      if (mode1 <= 1) {
         hi0 = 0 == mode1 ? scale + fracC : scale - fracC;
      } else {
         hi0 = 2 == mode1 ? fracC - scale : -fracC - scale;
      }

      int mixLo = lo0 + ((hi0 - lo0) * weight >> 12);
      int mode2 = this.waveform[segIdx + base2] & 3;
      int lo1;
      if (mode2 <= 1) {
         lo1 = 0 == mode2 ? frac + scaleC : scaleC - frac;
      } else {
         lo1 = 2 == mode2 ? frac - scaleC : -frac - scaleC;
      }

      int mode3 = this.waveform[nextIdx + base2] & 3;
      int hi1;
      if (mode3 <= 1) {
         hi1 = 0 == mode3 ? fracC + scaleC : scaleC - fracC;
      } else {
         hi1 = 2 == mode3 ? fracC - scaleC : -fracC - scaleC;
      }

      int mixHi = lo1 + ((hi1 - lo1) * weight >> 12);
      return ((mixLo << 12) + (mixHi - mixLo) * blend) >> 12;
   }

   /**
    * Returns the same value as interpolateOne for the same arguments.
    */
   int interpolateThree(int pos, int scale, int base, int base2, int blend, int period) {
      int seg = pos >> 12;
      int nextSeg = seg + 1;
      if (nextSeg >= period) {
         nextSeg = 0;
      }

      int frac = pos & 4095;
      int segIdx = seg & 255;
      int nextIdx = nextSeg & 255;
      int fracC = frac - 4096;
      int scaleC = scale - 4096;
      int weight = FadeCurve.values[frac];
      int mode0 = this.waveform[segIdx + base] & 3;
      int lo0;
      if (mode0 <= 1) {
         lo0 = 0 == mode0 ? scale + frac : scale - frac;
      } else {
         lo0 = 2 == mode0 ? frac - scale : -frac - scale;
      }

      int mode1 = this.waveform[nextIdx + base] & 3;
      int hi0;
      if (mode1 <= 1) {
         hi0 = 0 == mode1 ? scale + fracC : scale - fracC;
      } else {
         hi0 = 2 == mode1 ? fracC - scale : -fracC - scale;
      }

      int mixLo = lo0 + ((hi0 - lo0) * weight >> 12);
      int mode2 = this.waveform[segIdx + base2] & 3;
      int lo1;
      if (mode2 <= 1) {
         lo1 = 0 == mode2 ? frac + scaleC : scaleC - frac;
      } else {
         lo1 = 2 == mode2 ? frac - scaleC : -frac - scaleC;
      }

      int mode3 = this.waveform[nextIdx + base2] & 3;
      int hi1;
      if (mode3 <= 1) {
         hi1 = 0 == mode3 ? fracC + scaleC : scaleC - fracC;
      } else {
         hi1 = 2 == mode3 ? fracC - scaleC : -fracC - scaleC;
      }

      int mixHi = lo1 + ((hi1 - lo1) * weight >> 12);
      return ((mixLo << 12) + (mixHi - mixLo) * blend) >> 12;
   }

   /**
    * Sets envelopeTable[b] to 4096 times (factor / 4096)^b and powTable[b] to 2^b. For example, a
    * factor of 2048 gives amplitudes 4096, 2048 and 1024 for bands 0, 1 and 2. When the factor is
    * not positive, an existing envelopeTable of matching length is kept and only powTable is
    * rebuilt; otherwise nothing changes.
    */
   void buildTables() {
      if (this.decayFactor * 341069365 > 0) {
         this.envelopeTable = new short[-1317835053 * this.segmentCount];
         this.powTable = new short[-1317835053 * this.segmentCount];

         for(int index = 0; index < -1317835053 * this.segmentCount; ++index) {
            this.envelopeTable[index] = (short)((int)(Math.pow((float)(this.decayFactor * 341069365) / 4096.0F, (double)index) * 4096.0));
            // The short cast holds 2^b only up to band 14 (16384); band 15 wraps to -32768.
            this.powTable[index] = (short)((int)Math.pow(2.0, (double)index));
         }
      } else if (null != this.envelopeTable && this.envelopeTable.length == -1317835053 * this.segmentCount) {
         this.powTable = new short[-1317835053 * this.segmentCount];

         for(int index = 0; index < this.segmentCount * -1317835053; ++index) {
            this.powTable[index] = (short)((int)Math.pow(2.0, (double)index));
         }
      }

   }

   /**
    * Same computation as buildTables.
    */
   void rebuildTables() {
      if (this.decayFactor * 341069365 > 0) {
         this.envelopeTable = new short[-1317835053 * this.segmentCount];
         this.powTable = new short[-1317835053 * this.segmentCount];

         for(int index = 0; index < -1317835053 * this.segmentCount; ++index) {
            this.envelopeTable[index] = (short)((int)(Math.pow((float)(this.decayFactor * 341069365) / 4096.0F, (double)index) * 4096.0));
            this.powTable[index] = (short)((int)Math.pow(2.0, (double)index));
         }
      } else if (null != this.envelopeTable && this.envelopeTable.length == -1317835053 * this.segmentCount) {
         this.powTable = new short[-1317835053 * this.segmentCount];

         for(int index = 0; index < this.segmentCount * -1317835053; ++index) {
            this.powTable[index] = (short)((int)Math.pow(2.0, (double)index));
         }
      }

   }

   /**
    * Same steps as synthesize.
    */
   public static int[] render(int length, int offset, int rate, int limit, int segments, float decay, boolean fade) {
      int[] out = new int[length];
      VoiceSynth synth = new VoiceSynth();
      synth.sampleOffset = offset * -514961869;
      synth.fadeIn = fade;
      synth.decayRate = rate * -352207463;
      synth.phaseLimit = limit * 671543809;
      synth.segmentCount = segments * -1406723749;
      synth.decayFactor = (int)(decay * 4096.0F) * 31134749;
      synth.loadEnvelope(1345270186);
      TableTools.initTables(length, 1, (byte)55);
      synth.renderSamples(0, out, 1072164728);
      return out;
   }

   /**
    * Same steps as synthesize.
    */
   public static int[] create(int length, int offset, int rate, int limit, int segments, float decay, boolean fade) {
      int[] out = new int[length];
      VoiceSynth synth = new VoiceSynth();
      synth.sampleOffset = offset * -514961869;
      synth.fadeIn = fade;
      synth.decayRate = rate * -352207463;
      synth.phaseLimit = limit * 671543809;
      synth.segmentCount = segments * -1406723749;
      synth.decayFactor = (int)(decay * 4096.0F) * 31134749;
      synth.loadEnvelope(-1028376152);
      TableTools.initTables(length, 1, (byte)82);
      synth.renderSamples(0, out, 773110536);
      return out;
   }

   /**
    * Renders height rows of width samples, each with its own row scale. sampleOffset is set from
    * offset here, so the permutation comes from offset as in synthesize.
    */
   public static int[][] renderGrid(int width, int height, int offset, int rate, int limit, int segments, float decay, boolean fade) {
      int[][] out = new int[height][width];
      VoiceSynth synth = new VoiceSynth();
      synth.sampleOffset = offset * -514961869;
      synth.fadeIn = fade;
      synth.decayRate = rate * -352207463;
      synth.phaseLimit = limit * 671543809;
      synth.segmentCount = segments * -1406723749;
      synth.decayFactor = (int)(decay * 4096.0F) * 31134749;
      synth.loadEnvelope(-1803702978);
      // Runs before the row loop because renderSamples indexes scaleTable by row and loops to
      // tableSize.
      TableTools.initTables(width, height, (byte)-25);

      for(int row = 0; row < height; ++row) {
         synth.renderSamples(row, out[row], 1844518073);
      }

      return out;
   }

   /**
    * Same table build as buildTables, with failures wrapped. loadEnvelope calls this variant.
    */
   void buildTablesChecked(int unused) {
      try {
         if (this.decayFactor * 341069365 > 0) {
            this.envelopeTable = new short[-1317835053 * this.segmentCount];
            this.powTable = new short[-1317835053 * this.segmentCount];

            for(int index = 0; index < -1317835053 * this.segmentCount; ++index) {
               this.envelopeTable[index] = (short)((int)(Math.pow((float)(this.decayFactor * 341069365) / 4096.0F, (double)index) * 4096.0));
               this.powTable[index] = (short)((int)Math.pow(2.0, (double)index));
            }
         } else if (null != this.envelopeTable && this.envelopeTable.length == -1317835053 * this.segmentCount) {
            this.powTable = new short[-1317835053 * this.segmentCount];

            for(int index = 0; index < this.segmentCount * -1317835053; ++index) {
               this.powTable[index] = (short)((int)Math.pow(2.0, (double)index));
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ant.q(").append(')').toString());
      }
   }

   /**
    * Every static entry point overwrites these defaults before rendering. waveform starts as a
    * 512-byte array until loadEnvelope replaces it.
    */
   VoiceSynth() {
      super(0, true);
      try {
         this.waveform = new byte[512];
         this.sampleOffset = 0;
         this.decayRate = -1408829852;
         this.phaseLimit = -1608792060;
         this.segmentCount = -1331927700;
         this.decayFactor = -540888690;
         this.fadeIn = true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("ant.<init>(").append(')').toString());
      }
   }
}
