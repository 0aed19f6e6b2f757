package unnamed;

/**
 * Rasterizes triangles into the owner's reduced-size depth buffer (owner.depthBuffer, viewWidth
 * by viewHeight, smaller values nearer). In mode 1 a triangle is drawn: each covered pixel keeps
 * the nearer of its stored depth and the triangle's, and pixelCount counts the pixels written. In
 * mode 2 a triangle is only tested: drawTriangle answers true when no covered pixel is nearer
 * than the stored depth, so the triangle is hidden behind what mode 1 drew.
 */
public class RenderState3 {
   final WorldRenderer owner;
   int mode;
   int pixelCount;

   RenderState3(WorldRenderer owner) {
      this.owner = owner;
      this.mode = 1;
      this.pixelCount = 0;
   }

   /**
    * Takes the three screen y values, then the three screen x values, then the three depths.
    * Pixels outside the buffer are skipped. In mode 1 the result is always true.
    */
   boolean drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int z0, int z1, int z2) {
      int width = this.owner.viewWidth;
      int height = this.owner.viewHeight;
      int[] depth = this.owner.depthBuffer;
      boolean testOnly = this.mode != 1;
      // Twice the signed area, whose sign gives the winding. At zero the points are collinear and
      // cover no pixel.
      int area = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
      // Both cases answer true in either mode, which mode 2 reads as hidden.
      if (area == 0 || depth == null) {
         return true;
      }
      // The box is clamped to the buffer. A triangle wholly off-screen gives an empty range and
      // answers true.
      int minX = Math.max(0, Math.min(x0, Math.min(x1, x2)));
      int maxX = Math.min(width - 1, Math.max(x0, Math.max(x1, x2)));
      int minY = Math.max(0, Math.min(y0, Math.min(y1, y2)));
      int maxY = Math.min(height - 1, Math.max(y0, Math.max(y1, y2)));
      float inverseArea = 1.0F / area;
      for (int y = minY; y <= maxY; y++) {
         int offset = y * width;
         for (int x = minX; x <= maxX; x++) {
            // Edge functions, each with the sign of area when (x, y) lies inside the triangle.
            int w0 = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
            int w1 = (x0 - x2) * (y - y2) - (x - x2) * (y0 - y2);
            int w2 = (x1 - x0) * (y - y0) - (x - x0) * (y1 - y0);
            // An edge function of 0 counts as inside, so two triangles sharing an edge both cover
            // the pixels on it.
            if (area > 0 ? (w0 < 0 || w1 < 0 || w2 < 0) : (w0 > 0 || w1 > 0 || w2 > 0)) {
               continue;
            }
            // w0 + w1 + w2 equals area, so a pixel at vertex 0 gets exactly z0. The cast truncates
            // toward zero.
            int z = (int) ((w0 * (float) z0 + w1 * (float) z1 + w2 * (float) z2) * inverseArea);
            // Strictly less, so an equal depth neither writes nor fails the test.
            if (z < depth[offset + x]) {
               if (testOnly) {
                  return false;
               }
               depth[offset + x] = z;
               this.pixelCount++;
            }
         }
      }
      return true;
   }
}
