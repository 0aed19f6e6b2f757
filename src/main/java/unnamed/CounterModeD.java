/*
 * Setting with range 0..4 whose default depends on graphics: 4 when the graphics object's y origin
 * is above 1, else 2. getDefaultValue, defaultValue, initialValue and fallbackValue compute it the
 * same way at call time, so the default follows the current graphics settings. trimState and
 * validateState both reset out-of-range values, and every access check returns 1. A static factory
 * builds a motion object from a mode flag and a payload.
 */
package unnamed;

public class CounterModeD extends StateBase {
   public static final int LIMIT_THREE = 3;
   public static final int LIMIT_ONE = 1;
   public static final int LIMIT_TWO = 2;
   public static final int LIMIT_FOUR = 4;
   public static final int LIMIT_ZERO = 0;

   @Override
   void assignValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   @Override
   int getDefaultValue(int pad) {
      try {
         // Evaluated on each call, e.g. a y origin of 2 gives 4 and a y origin of 1 gives 2.
         return settings.getGraphics((byte) -23).getYOrigin((byte) 42) > 1 ? 4 : 2;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aid.p(" + ')');
      }
   }

   public CounterModeD(SettingsState settings) {
      super(settings);
   }

   public CounterModeD(int seed, SettingsState settings) {
      super(seed, settings);
   }

   @Override
   int getValueAccess(int newValue, int pad) {
      try {
         return 1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aid.w(" + ')');
      }
   }

   @Override
   void setValue(int newValue, int pad) {
      try {
         this.value = 2114455607 * newValue;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aid.q(" + ')');
      }
   }

   public int getMode(byte pad) {
      try {
         return 1967009159 * this.value;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aid.x(" + ')');
      }
   }

   @Override
   int defaultValue() {
      return settings.getGraphics((byte) 79).getYOrigin((byte) 19) > 1 ? 4 : 2;
   }

   @Override
   int initialValue() {
      return settings.getGraphics((byte) -9).getYOrigin((byte) 39) > 1 ? 4 : 2;
   }

   @Override
   int fallbackValue() {
      return settings.getGraphics((byte) 22).getYOrigin((byte) 101) > 1 ? 4 : 2;
   }

   @Override
   int getAccessLevel(int pad) {
      return 1;
   }

   public void trimState() {
      // Anything below 0 or above 4 takes the current default, so the fallback is 4 or 2 depending
      // on graphics.
      if (this.value * 1967009159 < 0 || 1967009159 * this.value > 4) {
         this.value = this.getDefaultValue(361440214) * 2114455607;
      }
   }

   public void validateState(byte pad) {
      try {
         if (this.value * 1967009159 < 0 || 1967009159 * this.value > 4) {
            this.value = this.getDefaultValue(816653833) * 2114455607;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aid.j(" + ')');
      }
   }

   @Override
   void storeValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   @Override
   int getAccess(int pad) {
      return 1;
   }

   public int getOffset() {
      return 1967009159 * this.value;
   }

   /**
    * TYPE_ZERO builds an OscillatingMotion and TYPE_ONE a SecondaryMotion, each from offset and
    * payload. Any other flag, including null, yields null, so callers must check the result.
    */
   public static Sound createAnimator(int offset, ModeFlag starting, ByteStream payload, int flags) {
      try {
         if (starting == ModeFlag.TYPE_ZERO) {
            return new OscillatingMotion(offset, payload);
         } else {
            return starting == ModeFlag.TYPE_ONE ? new SecondaryMotion(offset, payload) : null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aid.p(" + ')');
      }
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
