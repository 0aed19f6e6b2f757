/*
 * Finds where a ray meets a sphere by solving a quadratic in the ray parameter t, writing zero,
 * one or two points into a caller's array, which needs at least two slots. Each point comes from
 * Vec3.obtainZero, is set to ray and then moved along dir by t. The four Alt methods repeat the
 * body line for line, so a change meant for all of them has to be made in each.
 */
package unnamed;

public class RaySphereIntersector {
   // Stores the points where the ray hits the sphere in results, nearest first; null where there is none.
   public static void intersectRaySphere(Vec3 ray, Vec3 dir, Vec3 center, float radius, Vec3[] results) {
      // Taking l as ray minus center, with c = |l|² - r², b = dir·l and d = b² - c, the hits lie
      // at t = -b ± sqrt(d). This treats the quadratic's leading term as 1, so dir must be unit
      // length for the points to land on the sphere.
      Vec3 l = Vec3.differenceCopy(ray, center);
      float c = Vec3.dotOf(l, l) - radius * radius;
      float b = Vec3.dotOf(dir, l);
      float d = b * b - c;
      // A negative discriminant is a miss, and both slots become null.
      if (d < 0.0F) {
         results[0] = results[1] = null;
      } else if (d >= 0.0009765625F) {
         float root = (float)Math.sqrt(d);
         results[0] = Vec3.obtainZero();
         results[0].set(ray);
         results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b - root));
         results[1] = Vec3.obtainZero();
         results[1].set(ray);
         results[1].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b + root));
      } else {
         results[0] = Vec3.obtainZero();
         results[0].set(ray);
         results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b));
         results[1] = null;
      }

   }

   /**
    * Any construction throws Error, so callers reach this class only through its static methods.
    */
   RaySphereIntersector() throws Throwable {
      throw new Error();
   }

    /**
     * Same inputs, outputs, threshold and null handling as intersectRaySphere.
     */
    public static void intersectRaySphereAlt(Vec3 ray, Vec3 dir, Vec3 center, float radius, Vec3[] results) {
        Vec3 l = Vec3.differenceCopy(ray, center);
        float c = Vec3.dotOf(l, l) - radius * radius;
        float b = Vec3.dotOf(dir, l);
        float d = b * b - c;
        if(d < 0.0F) {
            results[0] = results[1] = null;
        } else if(d >= 0.0009765625F) {
            float root = (float)Math.sqrt(d);
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b - root));
            results[1] = Vec3.obtainZero();
            results[1].set(ray);
            results[1].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b + root));
        } else {
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b));
            results[1] = null;
        }

    }

    public static void intersectRaySphereAlt2(Vec3 ray, Vec3 dir, Vec3 center, float radius, Vec3[] results) {
        Vec3 l = Vec3.differenceCopy(ray, center);
        float c = Vec3.dotOf(l, l) - radius * radius;
        float b = Vec3.dotOf(dir, l);
        float d = b * b - c;
        if(d < 0.0F) {
            results[0] = results[1] = null;
        } else if(d >= 0.0009765625F) {
            float root = (float)Math.sqrt(d);
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b - root));
            results[1] = Vec3.obtainZero();
            results[1].set(ray);
            results[1].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b + root));
        } else {
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b));
            results[1] = null;
        }

    }

    public static void intersectRaySphereAlt3(Vec3 ray, Vec3 dir, Vec3 center, float radius, Vec3[] results) {
        Vec3 l = Vec3.differenceCopy(ray, center);
        float c = Vec3.dotOf(l, l) - radius * radius;
        float b = Vec3.dotOf(dir, l);
        float d = b * b - c;
        if(d < 0.0F) {
            results[0] = results[1] = null;
        } else if(d >= 0.0009765625F) {
            float root = (float)Math.sqrt(d);
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b - root));
            results[1] = Vec3.obtainZero();
            results[1].set(ray);
            results[1].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b + root));
        } else {
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b));
            results[1] = null;
        }

    }

    public static void intersectRaySphereAlt4(Vec3 ray, Vec3 dir, Vec3 center, float radius, Vec3[] results) {
        Vec3 l = Vec3.differenceCopy(ray, center);
        float c = Vec3.dotOf(l, l) - radius * radius;
        float b = Vec3.dotOf(dir, l);
        float d = b * b - c;
        if(d < 0.0F) {
            results[0] = results[1] = null;
        } else if(d >= 0.0009765625F) {
            // root is taken only once d has reached the threshold, so Math.sqrt never sees a
            // negative argument.
            float root = (float)Math.sqrt(d);
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b - root));
            results[1] = Vec3.obtainZero();
            results[1].set(ray);
            results[1].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b + root));
        } else {
            results[0] = Vec3.obtainZero();
            results[0].set(ray);
            results[0].add(Vec3.scaledCopy(Vec3.obtainCopy(dir), -b));
            results[1] = null;
        }

    }
}
