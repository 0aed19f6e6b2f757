package unnamed;

/**
 * Easing weights for the fixed-point noise generators: values[f], for the fraction f / 4096, is
 * 4096 * (6t^5 - 15t^4 + 10t^3), so a blend between two corners starts and ends flat.
 */
public class FadeCurve {
   static final int[] values = new int[4096];

   static {
      for (int i = 0; i < 4096; i++) {
         double t = i / 4096.0;
         // Example: i = 2048 gives t = 0.5, where the curve is 0.5, so values[2048] is 2048;
         // values[0] is 0.
         values[i] = (int) (4096.0 * t * t * t * (t * (t * 6.0 - 15.0) + 10.0));
      }
   }
}
