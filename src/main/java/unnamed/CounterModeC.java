/*
 * Two-state setting (MODE_NONE 0, MODE_ONE 1) whose availability follows the configuration's
 * state. When settings.configDefaults.readState is not a movement type per MenuAction, the access
 * methods report 3 and the boolean checks report false; otherwise they report 1 and true.
 * validateState keeps the value in 0..1 and forces 0 while the configuration is active with a
 * non-movement state. The default is 0 everywhere.
 */
package unnamed;

public class CounterModeC extends StateBase {
   public static final int MODE_NONE = 0;
   public static final int MODE_ONE = 1;

   @Override
   int defaultValue() {
      return 0;
   }

   public CounterModeC(int seed, SettingsState settings) {
      super(seed, settings);
   }

   public void validateState(int pad) {
      try {
         // Only an active configuration with a non-movement state forces 0. Writing a raw 0 is
         // enough because 0 scaled by any multiplier stays 0, and the range check then runs on the
         // result.
         if (settings.configDefaults.isActive(-1469884957) && !MenuAction.isMovementType(settings.configDefaults.readState((byte) 16), 2027035603)) {
            this.value = 0;
         }

         // Any value outside 0..1, e.g. 2 or -1, falls back to the default 0.
         if (this.value * 1967009159 < 0 || 1967009159 * this.value > 1) {
            this.value = this.getDefaultValue(-907090598) * 2114455607;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aic.j(" + ')');
      }
   }

   @Override
   int getDefaultValue(int pad) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aic.p(" + ')');
      }
   }

   public boolean isAvailable(int pad) {
      try {
         if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) -92), 1803808313)) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aic.x(" + ')');
      }
   }

   /**
    * Returns 3 for a non-movement state and 1 otherwise; newValue does not affect the result.
    * getAccess and getAccessLevel make the same test.
    */
   @Override
   public int getValueAccess(int newValue, int pad) {
      try {
         if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) 119), 1718426795)) {
            return 3;
         } else {
            return 1;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aic.w(" + ')');
      }
   }

   @Override
   void setValue(int newValue, int pad) {
      try {
         this.value = newValue * 2114455607;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aic.q(" + ')');
      }
   }

   @Override
   public int getAccess(int pad) {
      if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) -42), 2036807864)) {
         return 3;
      } else {
         return 1;
      }
   }

   public int getStep(int pad) {
      try {
         return 1967009159 * this.value;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aic.e(" + ')');
      }
   }

   @Override
   int initialValue() {
      return 0;
   }

   @Override
   int fallbackValue() {
      return 0;
   }

   public int getSlot() {
      return 1967009159 * this.value;
   }

   @Override
   public int getAccessLevel(int pad) {
      if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) -15), 1666652814)) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   void assignValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   @Override
   void storeValue(int newValue) {
      this.value = newValue * 2114455607;
   }

   /**
    * isAvailable, isReady, isEnabled, isVisible and isLocked each make this same movement-type
    * test on the configuration's state.
    */
   public boolean isReady() {
      if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) -92), 2074926370)) {
         return false;
      } else {
         return true;
      }
   }

   public boolean isEnabled() {
      if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) -61), 1921720448)) {
         return false;
      } else {
         return true;
      }
   }

   public boolean isVisible() {
      if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) 10), 1675834240)) {
         return false;
      } else {
         return true;
      }
   }

   public boolean isLocked() {
      if (!MenuAction.isMovementType(settings.configDefaults.readState((byte) -20), 1578582987)) {
         return false;
      } else {
         return true;
      }
   }

   public CounterModeC(SettingsState settings) {
      super(settings);
   }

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
