/*
 * Mixes a set of RingBuffer sources into one ring of signed, little-endian PCM bytes and writes
 * that ring to a javax.sound SourceDataLine that the constructor opens and starts. A poll method
 * first copies the line's writable byte count into available. A mix method then takes the smallest
 * positive room among the sources, caps it by that count, and adds each source's samples onto the
 * ring, clipping to the 16-bit range and interpolating when the source rate differs. A flush
 * method runs the mix, writes the mixed bytes to the line and zeroes them. Three static handlers
 * read operands from a ScriptState and push results back onto its int stack.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class SoundMixer {
 int channels;
 /**
  * Scratch array holding the bytes of the output sample that is read back before a source sample
  * is added to it.
  */
 byte[] frameBuffer;
 /**
  * Output ring; the mix adds into it and the flush writes from it and then zeroes it.
  */
 byte[] buffer;
 int sampleSizeBits;
 final AudioEngine audioEngine;
 SourceDataLine line;
 /**
  * Sources visited on every mix pass; the add and remove methods edit this list without taking the
  * mixer's lock.
  */
 List sources;
 /**
  * Count of bytes mixed but not yet written to the line; a mix sets it and a flush counts it down
  * to zero.
  */
 int pending;
 /**
  * Last writable byte count read from the line; it caps each mix. It stays 0 until a poll method
  * runs, so a mix before any poll returns without mixing.
  */
 int available;
 /**
  * Index in buffer where the next mix starts adding and the next flush starts writing.
  */
 int writePos;
 float sampleRate;
 boolean opened;
 /**
  * Sets the sample size and channel count, builds the format at the given rate, then gets, opens
  * and starts a line whose buffer holds bufferSize bytes. If getLine rejects the format or the
  * line is unavailable, the constructor returns early with opened false and buffer null. A sample
  * size above 16 bits throws, and ErrorWrap wraps the exception.
  */
 SoundMixer(AudioEngine engine, float rate, int bufferSize) {
  try {
   this.audioEngine = engine;
   this.sampleSizeBits = 1255280464;
   this.channels = 282632922;
   this.sources = new ArrayList();
   // A new object starts with opened false, so construction always continues past this check.
   if(this.opened) {
    return;
   } else {
    this.sampleRate = rate;
    // Sizes above 16 bits are rejected; the mix code clips to the signed 16-bit range and writes
    // two bytes per sample.
    if(1637780317 * this.sampleSizeBits > 16) {
     throw new RuntimeException("");
    } else {
     try {
      // The last two arguments select signed and little-endian samples, which matches the mix code
      // assembling values low byte first.
      AudioFormat format = new AudioFormat(this.sampleRate, this.sampleSizeBits * 1637780317, this.channels * 1875337317, true, false);

      try {
       DataLine.Info info = new DataLine.Info(SourceDataLine.class, format, bufferSize);
       this.line = (SourceDataLine)AudioSystem.getLine(info);
      } catch (IllegalArgumentException e) {
       return;
      }

      // The line must be started before written bytes play; open uses the same bufferSize as the
      // ring allocated below.
      this.line.open(format, bufferSize);
      this.line.start();
     } catch (LineUnavailableException e) {
      return;
     }

     // The ring has the same size as the line buffer; frameBuffer holds one sample, the bit size
     // divided by 8.
     this.buffer = new byte[bufferSize];
     this.frameBuffer = new byte[(this.sampleSizeBits * 1637780317) / 8];
     this.writePos = 0;
     // Set last, so any early return leaves the mixer closed and the available polls then do
     // nothing.
     this.opened = true;
    }
   }
  } catch (RuntimeException e) {
   // Runtime failures are rethrown through ErrorWrap.wrapException with a label string attached.
   throw ErrorWrap.wrapException(e, "qk.<init>(" + ')');
  }
 }
 /**
  * Reads the line's available count, which is the number of bytes it accepts without blocking.
  * Does nothing before the line has been opened or if there is no line.
  */
 void updateAvailable(int ignored) {
  try {
   if(!this.opened) {
    return;
   } else {
    if(this.line != null) {
     this.available = this.line.available() * 772916821;
    }

   }
  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.p(" + ')');
  }
 }
 /**
  * Mixes once and then writes everything mixed. Resetting pending first means an early return from
  * the mix leaves 0, so the loop writes nothing.
  */
 void flush() {
  this.pending = 0;
  this.mixSources(-901010023);

  while(534034497 * this.pending > 0) {
   int chunk = this.pending * 534034497;
   // A chunk may not cross the end of the ring. With a 4096-byte ring, write position 4000 and 200
   // pending, the first chunk is 96 bytes, the position wraps to 0, and the next pass writes the
   // other 104.
   if(chunk + 1481626503 * this.writePos >= this.buffer.length) {
    chunk = this.buffer.length - this.writePos * 1481626503;
   }

   this.line.write(this.buffer, 1481626503 * this.writePos, chunk);

   // Written bytes are cleared so the next mix adds its samples onto silence instead of audio that
   // has already played.
   for(int i = 0; i < chunk; ++i) {
    this.buffer[i + this.writePos * 1481626503] = 0;
   }

   this.writePos += 1356431927 * chunk;
   // Wraps the position to the ring length, so a chunk ending exactly at the end brings it back to
   // 0.
   this.writePos = 1481626503 * this.writePos % this.buffer.length * 1356431927;
   this.pending -= 1027823553 * chunk;
  }

 }
 /**
  * Adds a source to the list that the next mix pass will visit.
  */
 void addBuffer(RingBuffer source, int ignored) {
  try {
   this.sources.add(source);
  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.q(" + ')');
  }
 }
 /**
  * Two passes under the mixer's lock. The first sets each source's mark and finds the mix length;
  * the second adds every source with room into the ring, starting at writePos. It sets pending,
  * but writePos stays where it was so that the flush loop can write from there.
  */
 void mixSources(int ignored) {
  try {
   synchronized(this) {
    // Starts at the int maximum so that the first positive room found replaces it.
    int mixLength = 2147483647;
    // Bytes per output frame, the channel count times the bytes per sample. The resampling math
    // rounds up to a multiple of this.
    double frameSize = 1875337317 * this.channels * (this.sampleSizeBits * 1637780317 / 8);
    int found = 0;
    Iterator iterator = this.sources.iterator();

    while(true) {
     if(!iterator.hasNext()) {
      // The mix never exceeds what the line accepts without blocking.
      if(mixLength > 1436878589 * this.available) {
       mixLength = 1436878589 * this.available;
      }

      // Returns with nothing mixed if the line has no room or if no source had positive room.
      if(0 == mixLength || 0 == found) {
       return;
      }

      int bytesPerSample = this.sampleSizeBits * 1637780317 / 8;
      // Second pass. mixLength is at most every positive mark, so each source with positive room
      // passes the test below and every other source is skipped.
      iterator = this.sources.iterator();

      RingBuffer source;
      while(iterator.hasNext()) {
       source = (RingBuffer)iterator.next();
       if(-222918787 * source.mark >= mixLength) {
        int outPos = 1481626503 * this.writePos;
        // Bytes per source sample, from the source's bit size. Each output sample moves offset by
        // this amount.
        int sourceBytes = source.capacityBits * 702552139 / 8;
        double frameIndex = 0.0D;
        int channel = 0;
        double outRate = (double) this.sampleRate;
        double inRate = (double) source.sampleRate;
        int startPos = source.readPos * -216011847;
        int offset = 0;

        // Produces one output sample per iteration until offset reaches mixLength, counted in
        // source-sample bytes.
        while(-222918787 * source.mark > 0 && offset < mixLength) {
         short existing = 0;
         short sample = 0;
         byte[] frame = this.frameBuffer;

         // Rebuilds the output sample already in the ring, low byte first, so this source's sample
         // is added to it.
         for(int i = 0; i < frame.length; ++i) {
          frame[i] = this.buffer[outPos + i];
          existing = (short)(existing | (frame[i] & 255) << 8 * i);
         }

         if(source.sampleRate != this.sampleRate) {
          // resample by linear interpolation between the neighbouring frames
          byte[] temp = source.tempData;
          // Position in source frames for the current output frame. At 22050 Hz in and 44100 Hz
          // out, output frame 3 maps to 1.5, which reads frames 1 and 2 with a fraction of 0.5.
          float position = (float)(inRate * (frameIndex / outRate));
          float positionFloor = (float)Math.floor((double)position);
          short lowSample = 0;
          short highSample = 0;
          int lowFrame = (int)Math.floor((double)position);
          int highFrame = (int)Math.ceil((double)position);
          // Byte offset is the channel times the sample width plus the frame times the bytes per
          // source frame. The count from maxSize serves as the source's channel count.
          int lowOffset = temp.length * channel + lowFrame * (source.maxSize * 1239098421 * temp.length);
          int highOffset = temp.length * channel + highFrame * (source.maxSize * 1239098421 * temp.length);
          int lowIndex = lowOffset + startPos;
          int highIndex = highOffset + startPos;
          // Both indices wrap to the source array. Only the start index wraps; the byte loop reads
          // up to the sample width past it.
          int lowWrapped = lowIndex % source.data.length;
          highIndex %= source.data.length;

          int i;
          for(i = 0; i < temp.length; ++i) {
           temp[i] = source.data[lowWrapped + i];
           lowSample = (short)(lowSample | (temp[i] & 255) << 8 * i);
          }

          for(i = 0; i < temp.length; ++i) {
           temp[i] = source.data[highIndex + i];
           highSample = (short)(highSample | (temp[i] & 255) << 8 * i);
          }

          float fraction = position - positionFloor;
          // The fraction comes from a value minus its own floor, so it falls in the 0 to 1 range.
          // Anything outside that throws.
          if(fraction < 0.0F || fraction > 1.0F) {
           throw new RuntimeException("");
          }

          // Linear blend. With a low sample of 100, a high sample of 200 and a fraction of 0.25,
          // the result is 125.
          sample = (short)((int)((float)lowSample + fraction * (float)(highSample - lowSample)));
          ++channel;
          // channel cycles through the source's channels, and frameIndex moves to the next output
          // frame once every channel has been produced.
          channel %= source.maxSize * 1239098421;
          if(0 == channel) {
           ++frameIndex;
          }
         } else {
          byte[] temp = source.tempData;

          for(int i = 0; i < temp.length; ++i) {
           temp[i] = source.data[-216011847 * source.readPos + i];
           sample = (short)(sample | (temp[i] & 255) << 8 * i);
          }

          // At equal rates the read position moves one sample per iteration and wraps to the
          // array; length grows by the bytes consumed.
          source.readPos += 24291977 * sourceBytes;
          source.readPos = 24291977 * (source.readPos * -216011847 % source.data.length);
          source.length += 25717079 * sourceBytes;
         }

         // The sum is computed in an int and clamped, so 30000 plus 5000 becomes 32767 instead of
         // wrapping to a negative value.
         int mixed = existing + sample;
         if(mixed > 32767) {
          mixed = 32767;
         }

         if(mixed < -32768) {
          mixed = -32768;
         }

         // Stores the low byte and then the high byte, matching the little-endian format.
         this.buffer[outPos] = (byte)mixed;
         this.buffer[outPos + 1] = (byte)(mixed >> 8);
         outPos += bytesPerSample;
         // Output wraps to the start of the ring, the same way the flush loop wraps.
         outPos %= this.buffer.length;
         offset += sourceBytes;
        }

        if(source.sampleRate != this.sampleRate) {
         // The resampled path does not advance per sample, so the source moves forward once here.
         // The input bytes matching mixLength are rounded up to whole frames: 2000 bytes at a 0.5
         // rate ratio with 4-byte frames advances 1000.
         int advance = (int)(frameSize * Math.ceil(inRate / outRate * mixLength / frameSize));
         source.readPos += 24291977 * advance;
         source.readPos = -216011847 * source.readPos % source.data.length * 24291977;
         source.length += 25717079 * advance;
        }
       }
      }

      // Records how many bytes the flush loop must send, starting at writePos.
      this.pending = 1027823553 * mixLength;
      return;
     }

     RingBuffer entry = (RingBuffer)iterator.next();
     // Room for this source is its array length minus its length field.
     int remaining = entry.data.length - entry.length * 302420583;
     if(this.sampleRate != entry.sampleRate) {
      // For a different rate, the room is scaled into output bytes and rounded up to whole frames.
      // With 1001 bytes, a ratio of 2 and 4-byte frames, 2002 becomes 2004.
      remaining = (int)(frameSize * Math.ceil((double)((int)(remaining * (this.sampleRate / entry.sampleRate))) / frameSize));
     }

     // The mark keeps the room in output bytes so that the second pass can select sources.
     entry.mark = remaining * 234580437;
     if(remaining > 0 && remaining < mixLength) {
      found = 1;
      mixLength = remaining;
     }
    }
   }
  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.f(" + ')');
  }
 }
 /**
  * Same mix-then-write sequence as flush. pending is cleared so that a mix with nothing to do
  * leaves no bytes to send.
  */
 void drainAll() {
  this.pending = 0;
  this.mixSources(-2115110230);

  while(534034497 * this.pending > 0) {
   int chunk = this.pending * 534034497;
   // Stops the write at the end of the ring, and the remainder is sent from index 0 on the next
   // iteration.
   if(chunk + 1481626503 * this.writePos >= this.buffer.length) {
    chunk = this.buffer.length - this.writePos * 1481626503;
   }

   this.line.write(this.buffer, 1481626503 * this.writePos, chunk);

   // Clears the sent bytes so that later mixes sum onto zero.
   for(int i = 0; i < chunk; ++i) {
    this.buffer[i + this.writePos * 1481626503] = 0;
   }

   this.writePos += 1356431927 * chunk;
   this.writePos = 1481626503 * this.writePos % this.buffer.length * 1356431927;
   this.pending -= 1027823553 * chunk;
  }

 }
 /**
  * Refreshes available from the line when it is open; a mix uses this value as its upper bound.
  */
 void pollAvailable() {
  if(!this.opened) {
   return;
  } else {
   if(this.line != null) {
    this.available = this.line.available() * 772916821;
   }

  }
 }
 /**
  * Another poll of the line's writable count, skipped while the mixer is not open or has no line.
  */
 void syncAvailable() {
  if(!this.opened) {
   return;
  } else {
   if(this.line != null) {
    this.available = this.line.available() * 772916821;
   }

  }
 }
 /**
  * Drops the source so that later mix passes no longer read from it or move its read position.
  */
 void removeBuffer(RingBuffer source, short ignored) {
  try {
   this.sources.remove(source);
  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.t(" + ')');
  }
 }
 /**
  * Removes the source from the list that mix passes visit.
  */
 void detachSource(RingBuffer source) {
  this.sources.remove(source);
 }
 /**
  * Mixes and writes like flush, but ErrorWrap wraps any runtime failure.
  */
 void flushLine(int ignored) {
  try {
   this.pending = 0;
   this.mixSources(-331161173);

   while(534034497 * this.pending > 0) {
    int chunk = this.pending * 534034497;
    // Splits the write at the end of the ring, as in flush.
    if(chunk + 1481626503 * this.writePos >= this.buffer.length) {
     chunk = this.buffer.length - this.writePos * 1481626503;
    }

    this.line.write(this.buffer, 1481626503 * this.writePos, chunk);

    // Zeroing after each write keeps unmixed parts of the ring silent.
    for(int i = 0; i < chunk; ++i) {
     this.buffer[i + this.writePos * 1481626503] = 0;
    }

    this.writePos += 1356431927 * chunk;
    this.writePos = 1481626503 * this.writePos % this.buffer.length * 1356431927;
    this.pending -= 1027823553 * chunk;
   }

  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.w(" + ')');
  }
 }
 /**
  * Adds a source without the exception wrapping that addBuffer uses.
  */
 void attachSource(RingBuffer source) {
  this.sources.add(source);
 }
 /**
  * One mix followed by chunked writes to the line, each chunk ending at the end of the ring at
  * most.
  */
 void drainLine() {
  this.pending = 0;
  this.mixSources(-1203088364);

  while(534034497 * this.pending > 0) {
   int chunk = this.pending * 534034497;
   // A chunk is cut short where it would run past the end of the ring.
   if(chunk + 1481626503 * this.writePos >= this.buffer.length) {
    chunk = this.buffer.length - this.writePos * 1481626503;
   }

   this.line.write(this.buffer, 1481626503 * this.writePos, chunk);

   for(int i = 0; i < chunk; ++i) {
    this.buffer[i + this.writePos * 1481626503] = 0;
   }

   this.writePos += 1356431927 * chunk;
   this.writePos = 1481626503 * this.writePos % this.buffer.length * 1356431927;
   this.pending -= 1027823553 * chunk;
  }

 }
 /**
  * Mixes and then drains pending to the line, zeroing each written span.
  */
 void drainBuffer() {
  this.pending = 0;
  this.mixSources(-943836546);

  while(534034497 * this.pending > 0) {
   int chunk = this.pending * 534034497;
   // Stops the chunk at the end of the ring; the loop continues from index 0.
   if(chunk + 1481626503 * this.writePos >= this.buffer.length) {
    chunk = this.buffer.length - this.writePos * 1481626503;
   }

   this.line.write(this.buffer, 1481626503 * this.writePos, chunk);

   for(int i = 0; i < chunk; ++i) {
    this.buffer[i + this.writePos * 1481626503] = 0;
   }

   this.writePos += 1356431927 * chunk;
   this.writePos = 1481626503 * this.writePos % this.buffer.length * 1356431927;
   this.pending -= 1027823553 * chunk;
  }

 }
 /**
  * Stores the line's writable byte count, so it must run before a mix for that mix to produce
  * output.
  */
 void checkAvailable() {
  if(!this.opened) {
   return;
  } else {
   if(this.line != null) {
    this.available = this.line.available() * 772916821;
   }

  }
 }
 /**
  * Same two-pass mix as mixSources without the exception wrapping: mark sources, find the shortest
  * positive room capped by available, sum the samples into the ring and set pending.
  */
 void mixBuffer() {
  synchronized(this) {
   int mixLength = 2147483647;
   double frameSize = 1875337317 * this.channels * (this.sampleSizeBits * 1637780317 / 8);
   int found = 0;
   Iterator iterator = this.sources.iterator();

   while(true) {
    if(!iterator.hasNext()) {
     if(mixLength > 1436878589 * this.available) {
      mixLength = 1436878589 * this.available;
     }

     // No line room or no source with room means an early return with pending unchanged.
     if(0 == mixLength || 0 == found) {
      return;
     }

     int bytesPerSample = this.sampleSizeBits * 1637780317 / 8;
     iterator = this.sources.iterator();

     RingBuffer source;
     while(iterator.hasNext()) {
      source = (RingBuffer)iterator.next();
      // Selects every source whose marked room reaches mixLength, which includes each source with
      // positive room.
      if(-222918787 * source.mark >= mixLength) {
       int outPos = 1481626503 * this.writePos;
       int sourceBytes = source.capacityBits * 702552139 / 8;
       double frameIndex = 0.0D;
       int channel = 0;
       double outRate = (double) this.sampleRate;
       double inRate = (double) source.sampleRate;
       int startPos = source.readPos * -216011847;
       int offset = 0;

       while(-222918787 * source.mark > 0 && offset < mixLength) {
        short existing = 0;
        short sample = 0;
        byte[] frame = this.frameBuffer;

        for(int i = 0; i < frame.length; ++i) {
         frame[i] = this.buffer[outPos + i];
         existing = (short)(existing | (frame[i] & 255) << 8 * i);
        }

        if(source.sampleRate != this.sampleRate) {
         // resample by linear interpolation between the neighbouring frames
         byte[] temp = source.tempData;
         // Maps the output frame to a fractional source frame, using the input rate over the
         // output rate.
         float position = (float)(inRate * (frameIndex / outRate));
         float positionFloor = (float)Math.floor((double)position);
         short lowSample = 0;
         short highSample = 0;
         int lowFrame = (int)Math.floor((double)position);
         int highFrame = (int)Math.ceil((double)position);
         int lowOffset = temp.length * channel + lowFrame * (source.maxSize * 1239098421 * temp.length);
         int highOffset = temp.length * channel + highFrame * (source.maxSize * 1239098421 * temp.length);
         int lowIndex = lowOffset + startPos;
         int highIndex = highOffset + startPos;
         int lowWrapped = lowIndex % source.data.length;
         highIndex %= source.data.length;

         int i;
         for(i = 0; i < temp.length; ++i) {
          temp[i] = source.data[lowWrapped + i];
          lowSample = (short)(lowSample | (temp[i] & 255) << 8 * i);
         }

         for(i = 0; i < temp.length; ++i) {
          temp[i] = source.data[highIndex + i];
          highSample = (short)(highSample | (temp[i] & 255) << 8 * i);
         }

         float fraction = position - positionFloor;
         if(fraction < 0.0F || fraction > 1.0F) {
          throw new RuntimeException("");
         }

         sample = (short)((int)((float)lowSample + fraction * (float)(highSample - lowSample)));
         ++channel;
         channel %= source.maxSize * 1239098421;
         if(0 == channel) {
          ++frameIndex;
         }
        } else {
         byte[] temp = source.tempData;

         for(int i = 0; i < temp.length; ++i) {
          temp[i] = source.data[-216011847 * source.readPos + i];
          sample = (short)(sample | (temp[i] & 255) << 8 * i);
         }

         source.readPos += 24291977 * sourceBytes;
         source.readPos = 24291977 * (source.readPos * -216011847 % source.data.length);
         source.length += 25717079 * sourceBytes;
        }

        // Adds this source onto whatever earlier sources already put in this slot, then clips to
        // 16 bits.
        int mixed = existing + sample;
        if(mixed > 32767) {
         mixed = 32767;
        }

        if(mixed < -32768) {
         mixed = -32768;
        }

        this.buffer[outPos] = (byte)mixed;
        this.buffer[outPos + 1] = (byte)(mixed >> 8);
        outPos += bytesPerSample;
        outPos %= this.buffer.length;
        offset += sourceBytes;
       }

       if(source.sampleRate != this.sampleRate) {
        // Moves the source forward by the input bytes that mixLength output bytes consumed,
        // rounded up to whole frames.
        int advance = (int)(frameSize * Math.ceil(inRate / outRate * mixLength / frameSize));
        source.readPos += 24291977 * advance;
        source.readPos = -216011847 * source.readPos % source.data.length * 24291977;
        source.length += 25717079 * advance;
       }
      }
     }

     this.pending = 1027823553 * mixLength;
     return;
    }

    RingBuffer entry = (RingBuffer)iterator.next();
    // Unfilled room in the source's array, used as the candidate mix length.
    int remaining = entry.data.length - entry.length * 302420583;
    if(this.sampleRate != entry.sampleRate) {
     remaining = (int)(frameSize * Math.ceil((double)((int)(remaining * (this.sampleRate / entry.sampleRate))) / frameSize));
    }

    entry.mark = remaining * 234580437;
    if(remaining > 0 && remaining < mixLength) {
     found = 1;
     mixLength = remaining;
    }
   }
  }
 }
 /**
  * Another copy of the lock-holding two-pass mix, leaving its byte count in pending for a flush.
  */
 void mixToBuffer() {
  synchronized(this) {
   int mixLength = 2147483647;
   double frameSize = 1875337317 * this.channels * (this.sampleSizeBits * 1637780317 / 8);
   int found = 0;
   Iterator iterator = this.sources.iterator();

   while(true) {
    if(!iterator.hasNext()) {
     // Limits the mix to the line's last reported room.
     if(mixLength > 1436878589 * this.available) {
      mixLength = 1436878589 * this.available;
     }

     if(0 == mixLength || 0 == found) {
      return;
     }

     int bytesPerSample = this.sampleSizeBits * 1637780317 / 8;
     iterator = this.sources.iterator();

     RingBuffer source;
     while(iterator.hasNext()) {
      source = (RingBuffer)iterator.next();
      // Every source with positive room satisfies this test, because mixLength is the smallest of
      // those rooms.
      if(-222918787 * source.mark >= mixLength) {
       int outPos = 1481626503 * this.writePos;
       int sourceBytes = source.capacityBits * 702552139 / 8;
       double frameIndex = 0.0D;
       int channel = 0;
       double outRate = (double) this.sampleRate;
       double inRate = (double) source.sampleRate;
       int startPos = source.readPos * -216011847;
       int offset = 0;

       while(-222918787 * source.mark > 0 && offset < mixLength) {
        short existing = 0;
        short sample = 0;
        byte[] frame = this.frameBuffer;

        // Reads the current sum at outPos so that contributions from several sources add up.
        for(int i = 0; i < frame.length; ++i) {
         frame[i] = this.buffer[outPos + i];
         existing = (short)(existing | (frame[i] & 255) << 8 * i);
        }

        if(source.sampleRate != this.sampleRate) {
         // resample by linear interpolation between the neighbouring frames
         byte[] temp = source.tempData;
         float position = (float)(inRate * (frameIndex / outRate));
         float positionFloor = (float)Math.floor((double)position);
         short lowSample = 0;
         short highSample = 0;
         int lowFrame = (int)Math.floor((double)position);
         int highFrame = (int)Math.ceil((double)position);
         int lowOffset = temp.length * channel + lowFrame * (source.maxSize * 1239098421 * temp.length);
         int highOffset = temp.length * channel + highFrame * (source.maxSize * 1239098421 * temp.length);
         int lowIndex = lowOffset + startPos;
         int highIndex = highOffset + startPos;
         int lowWrapped = lowIndex % source.data.length;
         highIndex %= source.data.length;

         int i;
         for(i = 0; i < temp.length; ++i) {
          temp[i] = source.data[lowWrapped + i];
          lowSample = (short)(lowSample | (temp[i] & 255) << 8 * i);
         }

         for(i = 0; i < temp.length; ++i) {
          temp[i] = source.data[highIndex + i];
          highSample = (short)(highSample | (temp[i] & 255) << 8 * i);
         }

         float fraction = position - positionFloor;
         if(fraction < 0.0F || fraction > 1.0F) {
          throw new RuntimeException("");
         }

         // Interpolated value, truncated to a short after the float blend.
         sample = (short)((int)((float)lowSample + fraction * (float)(highSample - lowSample)));
         ++channel;
         channel %= source.maxSize * 1239098421;
         if(0 == channel) {
          ++frameIndex;
         }
        } else {
         byte[] temp = source.tempData;

         for(int i = 0; i < temp.length; ++i) {
          temp[i] = source.data[-216011847 * source.readPos + i];
          sample = (short)(sample | (temp[i] & 255) << 8 * i);
         }

         // Direct path: one source sample consumed, position wrapped to the array length.
         source.readPos += 24291977 * sourceBytes;
         source.readPos = 24291977 * (source.readPos * -216011847 % source.data.length);
         source.length += 25717079 * sourceBytes;
        }

        int mixed = existing + sample;
        if(mixed > 32767) {
         mixed = 32767;
        }

        if(mixed < -32768) {
         mixed = -32768;
        }

        this.buffer[outPos] = (byte)mixed;
        this.buffer[outPos + 1] = (byte)(mixed >> 8);
        outPos += bytesPerSample;
        outPos %= this.buffer.length;
        offset += sourceBytes;
       }

       if(source.sampleRate != this.sampleRate) {
        // Single advance after the loop for a resampled source, since its reads were only offsets
        // from startPos.
        int advance = (int)(frameSize * Math.ceil(inRate / outRate * mixLength / frameSize));
        source.readPos += 24291977 * advance;
        source.readPos = -216011847 * source.readPos % source.data.length * 24291977;
        source.length += 25717079 * advance;
       }
      }
     }

     this.pending = 1027823553 * mixLength;
     return;
    }

    RingBuffer entry = (RingBuffer)iterator.next();
    int remaining = entry.data.length - entry.length * 302420583;
    if(this.sampleRate != entry.sampleRate) {
     // Converts the source room into output bytes and rounds up to the frame size.
     remaining = (int)(frameSize * Math.ceil((double)((int)(remaining * (this.sampleRate / entry.sampleRate))) / frameSize));
    }

    entry.mark = remaining * 234580437;
    if(remaining > 0 && remaining < mixLength) {
     found = 1;
     mixLength = remaining;
    }
   }
  }
 }
 /**
  * A further copy of the same mix; the flush methods shown call mixSources rather than this
  * method.
  */
 void mixOutput() {
  synchronized(this) {
   int mixLength = 2147483647;
   double frameSize = 1875337317 * this.channels * (this.sampleSizeBits * 1637780317 / 8);
   int found = 0;
   Iterator iterator = this.sources.iterator();

   while(true) {
    if(!iterator.hasNext()) {
     if(mixLength > 1436878589 * this.available) {
      mixLength = 1436878589 * this.available;
     }

     // Stops before touching the ring when nothing can be mixed.
     if(0 == mixLength || 0 == found) {
      return;
     }

     int bytesPerSample = this.sampleSizeBits * 1637780317 / 8;
     iterator = this.sources.iterator();

     RingBuffer source;
     while(iterator.hasNext()) {
      source = (RingBuffer)iterator.next();
      if(-222918787 * source.mark >= mixLength) {
       int outPos = 1481626503 * this.writePos;
       int sourceBytes = source.capacityBits * 702552139 / 8;
       double frameIndex = 0.0D;
       int channel = 0;
       double outRate = (double) this.sampleRate;
       double inRate = (double) source.sampleRate;
       int startPos = source.readPos * -216011847;
       int offset = 0;

       // Loops until mixLength output bytes, counted by source sample width, have been summed.
       while(-222918787 * source.mark > 0 && offset < mixLength) {
        short existing = 0;
        short sample = 0;
        byte[] frame = this.frameBuffer;

        for(int i = 0; i < frame.length; ++i) {
         frame[i] = this.buffer[outPos + i];
         existing = (short)(existing | (frame[i] & 255) << 8 * i);
        }

        if(source.sampleRate != this.sampleRate) {
         // resample by linear interpolation between the neighbouring frames
         byte[] temp = source.tempData;
         float position = (float)(inRate * (frameIndex / outRate));
         float positionFloor = (float)Math.floor((double)position);
         short lowSample = 0;
         short highSample = 0;
         // Frames on either side of the fractional position; they are the same frame when the
         // position is whole.
         int lowFrame = (int)Math.floor((double)position);
         int highFrame = (int)Math.ceil((double)position);
         int lowOffset = temp.length * channel + lowFrame * (source.maxSize * 1239098421 * temp.length);
         int highOffset = temp.length * channel + highFrame * (source.maxSize * 1239098421 * temp.length);
         int lowIndex = lowOffset + startPos;
         int highIndex = highOffset + startPos;
         int lowWrapped = lowIndex % source.data.length;
         highIndex %= source.data.length;

         int i;
         for(i = 0; i < temp.length; ++i) {
          temp[i] = source.data[lowWrapped + i];
          lowSample = (short)(lowSample | (temp[i] & 255) << 8 * i);
         }

         for(i = 0; i < temp.length; ++i) {
          temp[i] = source.data[highIndex + i];
          highSample = (short)(highSample | (temp[i] & 255) << 8 * i);
         }

         float fraction = position - positionFloor;
         if(fraction < 0.0F || fraction > 1.0F) {
          throw new RuntimeException("");
         }

         sample = (short)((int)((float)lowSample + fraction * (float)(highSample - lowSample)));
         ++channel;
         channel %= source.maxSize * 1239098421;
         if(0 == channel) {
          ++frameIndex;
         }
        } else {
         byte[] temp = source.tempData;

         for(int i = 0; i < temp.length; ++i) {
          temp[i] = source.data[-216011847 * source.readPos + i];
          sample = (short)(sample | (temp[i] & 255) << 8 * i);
         }

         source.readPos += 24291977 * sourceBytes;
         source.readPos = 24291977 * (source.readPos * -216011847 % source.data.length);
         source.length += 25717079 * sourceBytes;
        }

        // Sum of the existing output and the new sample, clipped to the short range.
        int mixed = existing + sample;
        if(mixed > 32767) {
         mixed = 32767;
        }

        if(mixed < -32768) {
         mixed = -32768;
        }

        this.buffer[outPos] = (byte)mixed;
        this.buffer[outPos + 1] = (byte)(mixed >> 8);
        outPos += bytesPerSample;
        outPos %= this.buffer.length;
        offset += sourceBytes;
       }

       if(source.sampleRate != this.sampleRate) {
        // Rounded-up advance in whole frames, wrapped into the source array.
        int advance = (int)(frameSize * Math.ceil(inRate / outRate * mixLength / frameSize));
        source.readPos += 24291977 * advance;
        source.readPos = -216011847 * source.readPos % source.data.length * 24291977;
        source.length += 25717079 * advance;
       }
      }
     }

     this.pending = 1027823553 * mixLength;
     return;
    }

    RingBuffer entry = (RingBuffer)iterator.next();
    int remaining = entry.data.length - entry.length * 302420583;
    if(this.sampleRate != entry.sampleRate) {
     // Rate-scaled room, which compares against the line's room in output bytes.
     remaining = (int)(frameSize * Math.ceil((double)((int)(remaining * (this.sampleRate / entry.sampleRate))) / frameSize));
    }

    entry.mark = remaining * 234580437;
    if(remaining > 0 && remaining < mixLength) {
     found = 1;
     mixLength = remaining;
    }
   }
  }
 }
 /**
  * Copies the line's available count when the mixer is open and has a line.
  */
 void measureAvailable() {
  if(!this.opened) {
   return;
  } else {
   if(this.line != null) {
    this.available = this.line.available() * 772916821;
   }

  }
 }
 /**
  * Adds a source to the mixed list.
  */
 void appendSource(RingBuffer source) {
  this.sources.add(source);
 }
 /**
  * Adds a source; a source added twice is mixed twice per pass.
  */
 void registerSource(RingBuffer source) {
  this.sources.add(source);
 }
 /**
  * Mix once, then send pending bytes to the line in chunks that end at the ring's end, clearing
  * them.
  */
 void flushPending() {
  this.pending = 0;
  this.mixSources(-620698568);

  while(534034497 * this.pending > 0) {
   int chunk = this.pending * 534034497;
   // Cuts the chunk at the end of the ring, with the rest written from the start.
   if(chunk + 1481626503 * this.writePos >= this.buffer.length) {
    chunk = this.buffer.length - this.writePos * 1481626503;
   }

   this.line.write(this.buffer, 1481626503 * this.writePos, chunk);

   for(int i = 0; i < chunk; ++i) {
    this.buffer[i + this.writePos * 1481626503] = 0;
   }

   this.writePos += 1356431927 * chunk;
   this.writePos = 1481626503 * this.writePos % this.buffer.length * 1356431927;
   this.pending -= 1027823553 * chunk;
  }

 }
 /**
  * Removes the first matching entry from the source list.
  */
 void removeSource(RingBuffer source) {
  this.sources.remove(source);
 }
 /**
  * Takes an index from the int stack and puts 1 on the int stack if listState is 2, the index is
  * below the entry count and that entry is open; otherwise it puts 0.
  */
 static final void getPlayerOpenFlag(ScriptState state, int ignored) {
  try {
   int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
   if(client.listState * 636735923 == 2 && index < client.userEntryCount * 1342128571) {
    state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.userEntries[index].open?1:0;
   } else {
    state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
   }

  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.yw(" + ')');
  }
 }
 /**
  * Pushes the writer's levelMax onto the int stack.
  */
 static final void getWriterField(ScriptState state, int ignored) {
  try {
   state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.writer.levelMax;
  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.yc(" + ')');
  }
 }
 /**
  * Takes a String from the object stack, looks it up with the writer's indexOfName and pushes the
  * result onto the int stack.
  */
 static final void getStringValue(ScriptState state, int ignored) {
  try {
   state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.writer.indexOfName((String)state.objectStack[(state.mark -= 306091383) * -644688825], 865086988);
  } catch (RuntimeException e) {
   throw ErrorWrap.wrapException(e, "qk.zh(" + ')');
  }
 }
}
