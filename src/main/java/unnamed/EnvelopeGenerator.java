/*
 * Shapes a per-sample input into 8-bit output using Q12 fixed-point arithmetic, where 4096 stands
 * for 1.0. A pass-zero call to updateEnvelope (or updateEnvelopeAlt, which computes the same
 * thing) seeds the accumulator. Later passes add contributions weighted by an amplitude that is
 * multiplied by decayCoef each pass. emitSample (or emitSampleAlt) then scales, clamps and writes
 * one byte at writeIndex and clears the accumulator, and reset or clearState rewinds writeIndex to
 * zero.
 */
package unnamed;

public class EnvelopeGenerator extends AudioStage {

   /**
    * Running sum for the current output byte, kept in Q12 until emitSample shifts it down by 4.
    */
   int accumulator;
   /**
    * Per-pass weight in Q12; it starts at decayCoef and is multiplied by decayCoef after each
    * non-zero pass, so with decayCoef 2048 it runs 2048, 1024, 512.
    */
   int amplitude;
   final int decayCoef;
   final int attackCoef;
   final int releaseCoef;
   /**
    * Gain derived on each later pass from the previous value times releaseCoef, clamped to
    * 0..4096.
    */
   int level;
   byte[] buffer;
   int value;
   int writeIndex;

   void storeSample(int index, byte sample) {
      this.buffer[index] = sample;
   }

   void storeOutput(int index, byte value) {
      this.buffer[index] = value;
   }

   void updateEnvelopeAlt(int pass, int input) {
      if(pass != 0) {
         // Reads value from the previous pass before it is overwritten below, so the gain follows
         // the last squared term; the clamp keeps it within 0..1.0 in Q12.
         this.level = this.releaseCoef * this.value >> 12;
         if(this.level < 0) {
            this.level = 0;
         } else if(this.level > 4096) {
            this.level = 4096;
         }

         // Distance of |input| from attackCoef, squared and rescaled next; e.g. attackCoef 4096
         // and input 1024 give 3072, then 3072*3072>>12 = 2304.
         this.value = this.attackCoef - (input < 0?-input:input);
         this.value = this.value * this.value >> 12;
         this.value = this.value * this.level >> 12;
         this.accumulator += this.value * this.amplitude >> 12;
         this.amplitude = this.amplitude * this.decayCoef >> 12;
      } else {
         this.value = this.attackCoef - (input < 0?-input:input);
         this.value = this.value * this.value >> 12;
         // Pass zero starts a new sample: full gain, and the accumulator is replaced rather than
         // added to.
         this.level = 4096;
         this.accumulator = this.value;
      }

   }

   void emitSample() {
      // Restores the weight for the next sample's passes.
      this.amplitude = this.decayCoef;
      // Drops 4 more bits and clamps to an unsigned byte range; an accumulator of 2304 becomes
      // 144, while 5000 becomes 312 and clamps to 255.
      this.accumulator >>= 4;
      if(this.accumulator < 0) {
         this.accumulator = 0;
      } else if(this.accumulator > 255) {
         this.accumulator = 255;
      }

      this.storeOutput(this.writeIndex++, (byte)this.accumulator);
      this.accumulator = 0;
   }

   void updateEnvelope(int pass, int input) {
      if(pass != 0) {
         this.level = this.value * this.releaseCoef >> 12;
         if(this.level < 0) {
            this.level = 0;
         } else if(this.level > 4096) {
            this.level = 4096;
         }

         this.value = this.attackCoef - (input < 0?-input:input);
         this.value = this.value * this.value >> 12;
         this.value = this.value * this.level >> 12;
         this.accumulator += this.value * this.amplitude >> 12;
         this.amplitude = this.amplitude * this.decayCoef >> 12;
      } else {
         this.value = this.attackCoef - (input < 0?-input:input);
         this.value = this.value * this.value >> 12;
         this.level = 4096;
         this.accumulator = this.value;
      }

   }

   void storeByte(int index, byte sample) {
      this.buffer[index] = sample;
   }

   void resetEnvelope() {
      this.writeIndex = 0;
      this.accumulator = 0;
   }

   EnvelopeGenerator(int sampleRate, int channels, int bits, int filterOrder, int delaySamples, float attackzeta, float attackomega, float releasezeta) {
      super(sampleRate, channels, bits, filterOrder, delaySamples);
      // Both coefficients are the float arguments scaled to Q12 and truncated toward zero; 0.5
      // becomes 2048.
      this.releaseCoef = (int)(releasezeta * 4096.0F);
      this.attackCoef = (int)(attackomega * 4096.0F);
      // decayCoef is 4096*2^attackzeta, so attackzeta -1 gives 2048 (halving each pass) and 0
      // gives 4096 (no change).
      this.amplitude = this.decayCoef = (int)(4096.0D * Math.pow(0.5D, (double)(-attackzeta)));
   }

   void storeFrame(int index, byte dataBig) {
      this.buffer[index] = dataBig;
   }

   void resetState() {
      this.writeIndex = 0;
      this.accumulator = 0;
   }

   void emitSampleAlt() {
      this.amplitude = this.decayCoef;
      this.accumulator >>= 4;
      if(this.accumulator < 0) {
         this.accumulator = 0;
      } else if(this.accumulator > 255) {
         this.accumulator = 255;
      }

      this.storeOutput(this.writeIndex++, (byte)this.accumulator);
      this.accumulator = 0;
   }

   @Override
   void accumulate(int pass, int noise) {
      this.updateEnvelope(pass, noise);
   }

   @Override
   void accumulateSample(int pass, int noise) {
      this.updateEnvelopeAlt(pass, noise);
   }

   @Override
   void flushSample() {
      this.emitSample();
   }

   @Override
   void flushAccumulator() {
      this.emitSampleAlt();
   }

   @Override
   void reset() {
      this.resetEnvelope();
   }

   @Override
   void clearState() {
      this.resetState();
   }
}
