/*
 * Holds one constant equal to 1/1024, and the constructor throws so that no instance is made.
 */
package unnamed;

public class MathConstants {
   static final float MIN_STEP = 0.0009765625F;

   MathConstants() throws Throwable {
      throw new Error();
   }
}
