/*
 * Integer setting with allowed values 0 to 5 except 2, defaulting to 0, held in StateBase's
 * inherited value field; every access check reports 1. Writes scale the value by 2114455607 and
 * reads multiply by 1967009159, so a new accessor must use the same pair. Two static script
 * handlers ride along: one opens an interface for the local player, the other dispatches a widget
 * slot chosen by the frame's running flag.
 */
package unnamed;

public class CounterModeA extends StateBase {
   public static final int STATE_IDLE = 0;
   public static final int STATE_ACTIVE = 1;
   public static final int STATE_DONE = 5;
   static final int STATE_PENDING = 2;
   public static final int STATE_HOLD = 4;
   public static final int STATE_WAIT = 3;

   @Override
   int getDefaultValue(int pad) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aia.p(" + ')');
      }
   }

   public CounterModeA(int seed, SettingsState settings) {
      super(seed, settings);
   }

   /**
    * Resets to the default 0 for anything outside 0..5 and for 2, so STATE_PENDING never survives
    * validation; e.g. 2 or 6 become 0 while 5 is kept.
    */
   public void validateState(byte pad) {
      try {
         if (this.value * 1967009159 < 0 || 1967009159 * this.value > 5 || 2 == 1967009159 * this.value) {
            this.value = this.getDefaultValue(-161818822) * 2114455607;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aia.j(" + ')');
      }
   }

   @Override
   int initialValue() {
      return 0;
   }

   public int getState(int pad) {
      try {
         return this.value * 1967009159;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aia.x(" + ')');
      }
   }

   @Override
   void setValue(int newValue, int pad) {
      try {
         this.value = 2114455607 * newValue;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aia.q(" + ')');
      }
   }

   @Override
   int getAccess(int pad) {
      return 1;
   }

   @Override
   int defaultValue() {
      return 0;
   }

   @Override
   int getAccessLevel(int pad) {
      return 1;
   }

   @Override
   int fallbackValue() {
      return 0;
   }

   public CounterModeA(SettingsState settings) {
      super(settings);
   }

   @Override
   int getValueAccess(int newValue, int pad) {
      try {
         return 1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aia.w(" + ')');
      }
   }

   @Override
   void assignValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   @Override
   void storeValue(int newValue) {
      this.value = 2114455607 * newValue;
   }

   public int getCount() {
      return this.value * 1967009159;
   }

   public int getIndex() {
      return this.value * 1967009159;
   }

   static final void processPacket(ScriptState frame, int pad) {
      try {
         RegionData.openInterface(frame, BaseRenderer.localPlayer, (byte) -41);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aia.ajd(" + ')');
      }
   }

   /**
    * A running frame uses readyList, otherwise pendingList. That list's slot and index go to
    * CurrentComponentOp.dispatch along with the frame.
    */
   static final void handleUpdate(ScriptState frame, byte tag) {
      try {
         WidgetSlot nodeDeque = frame.running ? frame.readyList : frame.pendingList;
         CurrentComponentOp.dispatch(nodeDeque.slot, nodeDeque.index, frame, -1854427638);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aia.cn(" + ')');
      }
   }

    /**
     * getDefault, getStatus and setRaw forward to the overridden methods, so they follow this
     * class's rules.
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
