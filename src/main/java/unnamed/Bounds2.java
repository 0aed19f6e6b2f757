/*
 * Holds a rectangle's left, top, right and bottom edges as public ints. Each edge is stored as the
 * given value times its own fixed constant, so a reader of the fields gets the product, not the
 * raw edge. The constructor and all five setters write the same four products.
 */
package unnamed;

public class Bounds2 extends LinkedNode3 {

   public int right;
   public int bottom;
   public int top;
   public int left;
   static int nextSerial;


   Bounds2(int left, int top, int right, int bottom) {
      try {
         // Every writer in this class pairs each edge with the same multiplier, so a new setter
         // must keep these four constants matched to their fields.
         this.left = left * 1503726051;
         this.top = top * -527062053;
         this.right = right * -350947165;
         this.bottom = bottom * -1375917831;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afw.<init>(" + ')');
      }
   }

   void setBounds(int left, int top, int right, int bottom, int unused) {
      try {
         this.left = left * 1503726051;
         this.top = top * -527062053;
         this.right = right * -350947165;
         this.bottom = bottom * -1375917831;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afw.f(" + ')');
      }
   }

   void setRect(int left, int top, int right, int bottom) {
      this.left = left * 1503726051;
      this.top = top * -527062053;
      this.right = right * -350947165;
      this.bottom = bottom * -1375917831;
   }

   void setExtent(int left, int top, int right, int bottom) {
      this.left = left * 1503726051;
      this.top = top * -527062053;
      this.right = right * -350947165;
      this.bottom = bottom * -1375917831;
   }

   void setArea(int left, int top, int right, int bottom) {
      this.left = left * 1503726051;
      this.top = top * -527062053;
      this.right = right * -350947165;
      this.bottom = bottom * -1375917831;
   }

   void setBox(int left, int top, int right, int bottom) {
      this.left = left * 1503726051;
      this.top = top * -527062053;
      this.right = right * -350947165;
      this.bottom = bottom * -1375917831;
   }
}
