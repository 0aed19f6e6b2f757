/*
 * Integer setting on StateBase with no range check, so any stored value is kept. The default is 0
 * and every access check returns 1. reset and clearState do nothing, and getValue, getLevel and
 * getTotal all return the same stored number.
 */
package unnamed;

public class CounterModeB extends StateBase {
   @Override
   int getValueAccess(int newValue, int pad) {
      try {
         return 1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aib.w(" + ')');
      }
   }

   /**
    * Stores newValue scaled by 2114455607; the getters multiply by 1967009159 to read it back.
    */
   @Override
   void storeValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   public void reset(byte pad) {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aib.j(" + ')');
      }
   }

   @Override
   int getDefaultValue(int pad) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aib.p(" + ')');
      }
   }

   public int getValue() {
      return 1967009159 * this.value;
   }

   public CounterModeB(int seed, SettingsState settings) {
      super(seed, settings);
   }

   public int getLevel(int pad) {
      try {
         return 1967009159 * this.value;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aib.x(" + ')');
      }
   }

   @Override
   int defaultValue() {
      return 0;
   }

   @Override
   int initialValue() {
      return 0;
   }

   @Override
   int fallbackValue() {
      return 0;
   }

   @Override
   void setValue(int newValue, int pad) {
      try {
         this.value = 2114455607 * newValue;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aib.q(" + ')');
      }
   }

   public CounterModeB(SettingsState settings) {
      super(settings);
   }

   @Override
   void assignValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   @Override
   int getAccessLevel(int pad) {
      return 1;
   }

   public void clearState() {
   }

   public int getTotal() {
      return 1967009159 * this.value;
   }

   @Override
   int getAccess(int pad) {
      return 1;
   }

    /**
     * Forwarders that route to getDefaultValue, getValueAccess and setValue.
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
