/*
 * Holds a color as four public float channels, with many equivalent ways to set, copy, scale,
 * negate and zero them. The packed-int setters unpack 8-bit channels into floats from 0 to 1. The
 * matrix methods mix all four channels through a 16-float matrix. Every mutator changes the public
 * fields in place, so anyone holding the object sees the new values at once.
 */
package unnamed;

public class Color2 {
   public float red;

   public float green;

   public float blue;

   public float alpha;

   /**
    * Channels are stored exactly as given, and nothing clamps them to 0..1.
    */
   public Color2(float r, float g, float b, float a) {
      this.set(r, g, b, a);
   }

   /**
    * Joins the channels with commas using Java's float formatting, for example "1.0,0.0,0.0,0.5".
    * toCsvString and toString build the same text.
    */
   public String toChannelString() {
      return (red + "," + green + "," + blue + "," + alpha);
   }

   public void set(float r, float g, float b, float a) {
      this.red = r;
      this.green = g;
      this.blue = b;
      this.alpha = a;
   }

   public void copyFrom(Color2 r) {
      this.set(r.red, r.green, r.blue, r.alpha);
   }

   /**
    * Reads alpha from bits 24-31, red from 16-23, green from 8-15 and blue from 0-7, and
    * multiplies each by about 1/255 so that 255 becomes 1.0. For 0x80FF0000 this gives red 1.0,
    * green 0, blue 0 and alpha 128/255, about 0.502. Masking with 255 after the shift drops the
    * sign bits from the arithmetic shift, so negative ints decode the same way.
    */
   public void setArgb(int frgbValue) {
      float tfr = (float) ((frgbValue >> 16 & 255)) * 0.003921569f;
      float tfg = (float) ((frgbValue >> 8 & 255)) * 0.003921569f;
      float tfb = (float) ((frgbValue >> 0 & 255)) * 0.003921569f;
      float tfa = (float) ((frgbValue >> 24 & 255)) * 0.003921569f;
      this.set(tfr, tfg, tfb, tfa);
   }

   /**
    * Multiplies all four channels by the factor, alpha included. scaleBy, scaleAll and
    * scaleComponents do the same.
    */
   final public void scale(float r) {
      red *= r;
      green *= r;
      blue *= r;
      alpha *= r;
   }

   /**
    * Negates every channel, alpha included, so a normal color ends up below zero. invert and flip
    * are identical.
    */
   final public void negate() {
      red = -red;
      green = -green;
      blue = -blue;
      alpha = -alpha;
   }

   final public void scaleBy(float f) {
      red *= f;
      green *= f;
      blue *= f;
      alpha *= f;
   }

   /**
    * Reads m.values as a column-major 4x4 matrix: each new channel i is values[i]*red +
    * values[i+4]*green + values[i+8]*blue + values[i+12]*alpha. The temporaries are needed because
    * every output reads all four old channels. Writing red first would corrupt the sums for green,
    * blue and alpha. An identity matrix leaves the color unchanged, and values needs at least 16
    * elements or the reads throw.
    */
   final public void transform(Matrix m) {
      float t00 = (m.values[0] * red + m.values[4] * green
            + m.values[8] * blue + m.values[12] * alpha);
      float t01 = (m.values[1] * red + m.values[5] * green
            + m.values[9] * blue + m.values[13] * alpha);
      float t02 = (m.values[2] * red + m.values[6] * green
            + m.values[10] * blue + m.values[14] * alpha);
      float t03 = (m.values[3] * red + m.values[7] * green
            + m.values[11] * blue + m.values[15] * alpha);
      red = t00;
      green = t01;
      blue = t02;
      alpha = t03;
   }

   final void clear() {
      alpha = 0.0F;
      blue = 0.0F;
      green = 0.0F;
      red = 0.0F;
   }

   final public void invert() {
      red = -red;
      green = -green;
      blue = -blue;
      alpha = -alpha;
   }

   public void assignFrom(Color2 r) {
      this.set(r.red, r.green, r.blue, r.alpha);
   }

   public void setComponents(float r, float g, float b, float a) {
      red = r;
      green = g;
      blue = b;
      alpha = a;
   }

   public void setValues(float red, float green, float blue, float alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
   }

   public void setRaw(float r, float g, float b, float a) {
      red = r;
      green = g;
      blue = b;
      alpha = a;
   }

   public void setFrom(Color2 r) {
      this.set(r.red, r.green, r.blue, r.alpha);
   }

   public void setArgbInt(int argb) {
      float tfr = (float) ((argb >> 16 & 255)) * 0.003921569f;
      float tfg = (float) ((argb >> 8 & 255)) * 0.003921569f;
      float tfb = (float) ((argb >> 0 & 255)) * 0.003921569f;
      float tfa = (float) ((argb >> 24 & 255)) * 0.003921569f;
      this.set(tfr, tfg, tfb, tfa);
   }

   final void reset() {
      alpha = 0.0F;
      blue = 0.0F;
      green = 0.0F;
      red = 0.0F;
   }

   /**
    * Decodes the same layout as setArgb, with alpha in the top byte.
    */
   public void setRgbaInt(int rgba) {
      float t0 = (float) ((rgba >> 16 & 255)) * 0.003921569f;
      float t1 = (float) ((rgba >> 8 & 255)) * 0.003921569f;
      float t2 = (float) ((rgba >> 0 & 255)) * 0.003921569f;
      float t3 = (float) ((rgba >> 24 & 255)) * 0.003921569f;
      this.set(t0, t1, t2, t3);
   }

   public void setArgbPacked(int rgba) {
      float fr = (float) ((rgba >> 16 & 255)) * 0.003921569f;
      float fg = (float) ((rgba >> 8 & 255)) * 0.003921569f;
      float fb = (float) ((rgba >> 0 & 255)) * 0.003921569f;
      float fa = (float) ((rgba >> 24 & 255)) * 0.003921569f;
      this.set(fr, fg, fb, fa);
   }

   public String toCsvString() {
      return (red + "," + green + "," + blue + "," + alpha);
   }

   /**
    * Starts with all four channels at zero.
    */
   public Color2() {
      this.reset();
   }

   final void setZero() {
      alpha = 0.0F;
      blue = 0.0F;
      green = 0.0F;
      red = 0.0F;
   }

   final public void flip() {
      red = -red;
      green = -green;
      blue = -blue;
      alpha = -alpha;
   }

   @Override
   public String toString() {
      return (red + "," + green + "," + blue + "," + alpha);
   }

   final public void scaleAll(float s) {
      red *= s;
      green *= s;
      blue *= s;
      alpha *= s;
   }

   final void zeroOut() {
      alpha = 0.0F;
      blue = 0.0F;
      green = 0.0F;
      red = 0.0F;
   }

   final public void scaleComponents(float s) {
      red *= s;
      green *= s;
      blue *= s;
      alpha *= s;
   }

   /**
    * Computes the same column-major product as transform, and applyMatrix is identical.
    */
   final public void multiplyMatrix(Matrix m) {
      float x = (m.values[0] * red + m.values[4] * green
            + m.values[8] * blue + m.values[12] * alpha);
      float y = (m.values[1] * red + m.values[5] * green
            + m.values[9] * blue + m.values[13] * alpha);
      float z = (m.values[2] * red + m.values[6] * green
            + m.values[10] * blue + m.values[14] * alpha);
      float w = (m.values[3] * red + m.values[7] * green
            + m.values[11] * blue + m.values[15] * alpha);
      red = x;
      green = y;
      blue = z;
      alpha = w;
   }

   final public void applyMatrix(Matrix transformMatrix) {
      float x = (transformMatrix.values[0] * red + transformMatrix.values[4]
            * green + transformMatrix.values[8] * blue + transformMatrix.values[12]
            * alpha);
      float y = (transformMatrix.values[1] * red + transformMatrix.values[5]
            * green + transformMatrix.values[9] * blue + transformMatrix.values[13]
            * alpha);
      float z = (transformMatrix.values[2] * red + transformMatrix.values[6]
            * green + transformMatrix.values[10] * blue + transformMatrix.values[14]
            * alpha);
      float w = (transformMatrix.values[3] * red + transformMatrix.values[7]
            * green + transformMatrix.values[11] * blue + transformMatrix.values[15]
            * alpha);
      red = x;
      green = y;
      blue = z;
      alpha = w;
   }
}
