/*
 * Holds one integer setting level in encoded form and falls back to 127 whenever its decoded value
 * leaves the range 0 to 255. Writes through setValue, assignValue or setRaw multiply the plain
 * value by the encoding constant. getValue multiplies by the decoding constant to give it back.
 * Each of the four clamp methods repeats the same range test and writes the encoded default. Every
 * default-style override returns 127, and the step and status checks all return 1.
 */
package unnamed;

public class BoundedIntValue extends StateBase {

   /**
    * The clamp methods test against the literals 0 and 255 rather than these constants, so editing
    * these two alone does not move the accepted range.
    */
   static final int MIN_LEVEL = 0;
   static final int MAX_LEVEL = 255;


   @Override
   int getDefault(int unused) {
      try {
         return 127;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajr.p(" + ')');
      }
   }

   @Override
   int checkNext(int unused) {
      return 1;
   }

   @Override
   int defaultValue() {
      return 127;
   }

   public void clamp() {
      // The stored field is decoded before the bounds test. A level decoding to 300 or to -1 fails
      // it and is replaced, while 0 and 255 are both kept.
      if(this.value * 1967009159 < 0 || this.value * 1967009159 > 255) {
         // getDefault ignores its argument and gives 127, which is encoded before it is stored so
         // that getValue later reads back 127.
         this.value = this.getDefault(1413465583) * 2114455607;
      }

   }

   public void clampOverflow() {
      if(this.value * 1967009159 < 0 || this.value * 1967009159 > 255) {
         this.value = this.getDefault(-2072611300) * 2114455607;
      }

   }

   @Override
   int checkPrev(int unused) {
      return 1;
   }

   @Override
   void setValue(int newValue) {
      // Callers pass the plain level; encoding happens here so that getValue's decode returns the
      // same number.
      this.value = newValue * 2114455607;
   }

   public void clampWithin(int unused) {
      try {
         if(this.value * 1967009159 < 0 || this.value * 1967009159 > 255) {
            this.value = this.getDefault(1043094559) * 2114455607;
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajr.j(" + ')');
      }
   }

   public BoundedIntValue(int id, SettingsState state) {
      super(id, state);
   }

   @Override
   void setRaw(int newValue, int unused) {
      try {
         // No range check is made on this path, so an out-of-range level stays until one of the
         // clamp methods runs.
         this.value = newValue * 2114455607;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajr.q(" + ')');
      }
   }

   // value is kept encoded: 1967009159 decodes it, 2114455607 encodes it.
   public int getValue(int unused) {
      try {
         return 1967009159 * this.value;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajr.x(" + ')');
      }
   }

   @Override
   int getStatus(int index, int unused) {
      try {
         return 1;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajr.w(" + ')');
      }
   }

   public BoundedIntValue(SettingsState state) {
      super(state);
   }

   /**
    * The result comes straight from EnumKind and does not depend on any instance's level.
    */
   public static EnumKind[] getModes(int unused) {
      try {
         return EnumKind.getAllKinds();
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajr.p(" + ')');
      }
   }

   @Override
   int getDefaultValue() {
      return 127;
   }

   public void clampDefault() {
      if(this.value * 1967009159 < 0 || this.value * 1967009159 > 255) {
         this.value = this.getDefault(1144769690) * 2114455607;
      }

   }

   @Override
   int initialValue() {
      return 127;
   }

   @Override
   void assignValue(int newValue) {
      this.value = newValue * 2114455607;
   }
}
