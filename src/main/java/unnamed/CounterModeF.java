/*
 * Setting with default -2 and only a lower bound. The three clamp methods reset anything below -3
 * to -2 and leave every larger value alone, however high. Every access check returns 3, and
 * getDelta, getBase and getBias return the same stored number.
 */
package unnamed;

public class CounterModeF extends StateBase {
   static final int OFFSET_MINUS_TWO = -2;
   static final int OFFSET_MINUS_THREE = -3;

   public int getDelta() {
      return this.value * 1967009159;
   }

   public CounterModeF(int seed, SettingsState settings) {
      super(seed, settings);
   }

   public void clampIndex(int pad) {
      try {
         // -3 and -2 are kept and -5 becomes -2, while 100 also stays because no upper bound is
         // checked.
         if (1967009159 * this.value < -3) {
            this.value = this.getDefaultValue(-307311787) * 2114455607;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aif.j(" + ')');
      }
   }

   @Override
   int initialValue() {
      return -2;
   }

   @Override
   int getValueAccess(int newValue, int pad) {
      try {
         return 3;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aif.w(" + ')');
      }
   }

   public int getBase() {
      return this.value * 1967009159;
   }

   @Override
   void assignValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   @Override
   int defaultValue() {
      return -2;
   }

   public CounterModeF(SettingsState settings) {
      super(settings);
   }

   @Override
   int fallbackValue() {
      return -2;
   }

   @Override
   int getAccessLevel(int pad) {
      return 3;
   }

   @Override
   int getAccess(int pad) {
      return 3;
   }

   @Override
   int getDefaultValue(int pad) {
      try {
         return -2;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aif.p(" + ')');
      }
   }

   /**
    * Writes here use 2114455607 and reads use 1967009159; a new path must use the same pair.
    */
   @Override
   void storeValue(int newValue) {
      this.value = newValue * 2114455607;
   }

   public void clampValue() {
      if (1967009159 * this.value < -3) {
         this.value = this.getDefaultValue(581407916) * 2114455607;
      }
   }

   @Override
   void setValue(int newValue, int pad) {
      try {
         this.value = newValue * 2114455607;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aif.q(" + ')');
      }
   }

   public int getBias(byte pad) {
      try {
         return this.value * 1967009159;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aif.x(" + ')');
      }
   }

   public void clampOffset() {
      if (1967009159 * this.value < -3) {
         this.value = this.getDefaultValue(1792461531) * 2114455607;
      }
   }

    /**
     * Forwarders to getDefaultValue, getValueAccess and setValue.
     */
    int getDefault(int guard) {
        return getDefaultValue(guard);
    }

    int getStatus(int value, int guard) {
        return getValueAccess(value, guard);
    }

    void setRaw(int value, int guard) {
        setValue(value, guard);
    }
}
