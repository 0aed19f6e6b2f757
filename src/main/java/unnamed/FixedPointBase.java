/*
 * Gives subclasses fixed-point constants with 12 fraction bits: SHIFT is 12, MASK 0xFFF keeps the
 * fraction bits, and UNIT is 4096 as a float.
 */
package unnamed;

public abstract class FixedPointBase extends LinkedNode2 {
   protected static final int MASK = 0xFFF;
   protected static final int SHIFT = 12;
   protected static final int BIT_13 = 8192;
   protected static final int BIT_11 = 2048;
   protected static final int BIT_12 = 4096;
   public static final float UNIT = 4096.0F;

   FixedPointBase(int id, boolean flag) {
      super();
   }
}
