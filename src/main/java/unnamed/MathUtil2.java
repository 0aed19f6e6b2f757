/*
 * Integer helpers: gcd, rounding up to a power of two, integer powers, a bit-length count, a
 * non-negative remainder and a bounded random draw without modulo bias. One further routine
 * unlinks client nodes by a field of their key. The random draw falls back to a shared Random,
 * created lazily under LOCK. Several helpers appear two or three times with identical bodies.
 */
package unnamed;

import java.util.Random;

public class MathUtil2 {

   static final Object LOCK = new Object();
   static Random random;
   static int seedCounter;
   static BitmapFont cachedHandle;


   // Remainder that stays non-negative for negative values
   static int modWrap(int value, int modulus) {
      // For -1 mod 5 the sign mask adds 4 and (1 + -1) % 5 adds 0, giving 4; for 7 mod 5 the mask
      // adds 0 and the result is 2.
      return (value >> 31 & modulus - 1) + ((value >>> 31) + value) % modulus;
   }

   public static int gcd(int first, int second) {
      // Swaps so the larger value comes first, then runs Euclid. gcd(12, 18) goes 18 % 12 = 6,
      // then 12 % 6 = 0, and returns 6; a zero second argument returns the first unchanged.
      if(second > first) {
         int swap = first;
         first = second;
         second = swap;
      }

      int remainder;
      int dividend;
      for(dividend = first; second != 0; second = remainder) {
         remainder = dividend % second;
         dividend = second;
      }

      return dividend;
   }

   public static int nextPowerOfTwo(int value) {
      // Smears the highest set bit of value - 1 into every lower bit, then adds one. 5 goes 4, 7,
      // 8; 8 stays 8; 0 wraps to 0.
      value = value - 1 | (value - 1) >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   public static int gcdEuclid(int first, int second) {
      if(second > first) {
         int swap = first;
         first = second;
         second = swap;
      }

      int remainder;
      int dividend;
      for(dividend = first; second != 0; second = remainder) {
         remainder = dividend % second;
         dividend = second;
      }

      return dividend;
   }

   public static int roundUpPow2(int value) {
      value = value - 1 | (value - 1) >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   public static int ceilPow2(int value) {
      value = value - 1 | (value - 1) >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   public static int powInt(int base, int exponent) {
      int result;
      // Square-and-multiply: 3^5 takes result 3 and base 9, then base 81, and ends with 81 * 3 =
      // 243. An exponent of 0 or below returns 1, and overflow wraps.
      for(result = 1; exponent > 1; exponent >>= 1) {
         if(0 != (exponent & 1)) {
            result *= base;
         }

         base *= base;
      }

      if(exponent == 1) {
         return base * result;
      } else {
         return result;
      }
   }

   public static boolean isPowerOfTwo(int value) {
      // Keeps only the lowest set bit; 0 and Integer.MIN_VALUE also pass this test.
      return (value & -value) == value;
   }

   // Number of bits needed to represent the value
   public static int floorLog2(int value) {
      // Each test narrows the remaining width. 8 becomes 2 with bits 2, then 1 with bits 3, giving
      // 4; 0 gives 0 and any negative gives 32.
      int bits = 0;
      if(value < 0 || value >= 65536) {
         value >>>= 16;
         bits += 16;
      }

      if(value >= 256) {
         value >>>= 8;
         bits += 8;
      }

      if(value >= 16) {
         value >>>= 4;
         bits += 4;
      }

      if(value >= 4) {
         value >>>= 2;
         bits += 2;
      }

      if(value >= 1) {
         value >>>= 1;
         ++bits;
      }

      return value + bits;
   }

   public static int nextBoundedInt(Random rng, int bound) {
      if(rng == null) {
         rng = random;
         if(rng == null) {
            // The second null test under LOCK stops a thread that waited on the lock from
            // replacing the Random another thread just created.
            synchronized(LOCK) {
               if(null == random) {
                  random = new Random();
               }

               rng = random;
            }
         }
      }

      if(bound <= 0) {
         throw new IllegalArgumentException();
      } else if(isPowerOfTwo(bound)) {
         // For a power-of-two bound, the unsigned 32-bit sample times bound, shifted right by 32,
         // keeps the sample's top bits; bound 8 yields 0 to 7.
         return (int)(((long)rng.nextInt() & 4294967295L) * (long)bound >> 32);
      } else {
         // Reject samples from the incomplete last range to avoid modulo bias
         int limit = Integer.MIN_VALUE - (int)(4294967296L % (long)bound);

         int sample;
         // With r = 2^32 % bound, limit wraps to Integer.MAX_VALUE + 1 - r, so exactly 2^32 - r
         // signed values are kept. For bound 3, r is 1 and only Integer.MAX_VALUE is redrawn.
         do {
            sample = rng.nextInt();
         } while(sample >= limit);

         // The kept signed range is contiguous and its length is a multiple of bound, so
         // positiveMod spreads it evenly over 0 to bound - 1.
         return positiveMod(sample, bound);
      }
   }

   static int positiveMod(int value, int modulus) {
      return (value >> 31 & modulus - 1) + ((value >>> 31) + value) % modulus;
   }

   static int positiveModAlt(int value, int modulus) {
      return (value >> 31 & modulus - 1) + ((value >>> 31) + value) % modulus;
   }

   /**
    * Always throws an Error, which the RuntimeException handler does not catch, so every
    * construction fails.
    */
   MathUtil2() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yo.<init>(" + ')');
      }
   }

   static void flagNodesById(int flagId, byte unused) {
      try {
         // Walks nodeTable with its first and next calls, unlinking each node whose scaled key has
         // flagId in its top 16 bits; a flagId outside 0 to 65535 matches nothing.
         for(LinkedNode2 node = client.nodeTable.first((byte)-102); node != null; node = client.nodeTable.next((byte)111)) {
            if((node.key * 4432330070392365189L >> 48 & 65535L) == (long)flagId) {
               node.unlinkSafe(472576419);
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yo.mn(" + ')');
      }
   }
}
