/*
 * Setting with range 0..2. Its default is 1 when the configuration is active and its state passes
 * FileCache.isModeZeroOrTwo, and 0 otherwise; the four default methods compute it alike. Access
 * checks return 1, the boolean queries return true, and several getters return the same stored
 * number. A static helper counts how many of ten archive entries ensureEntryLoaded reports as
 * loaded.
 */
package unnamed;

public class CounterModeE extends StateBase {
   public static final int FLAG_NONE = 0;
   public static final int FLAG_ONE = 1;
   public static final int FLAG_TWO = 2;

   public int getMaximum() {
      return this.value * 1967009159;
   }

   public CounterModeE(int seed, SettingsState settings) {
      super(seed, settings);
   }

   @Override
   public int getValueAccess(int newValue, int pad) {
      try {
         return 1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aie.w(" + ')');
      }
   }

   @Override
   int getDefaultValue(int pad) {
      try {
         // Both conditions are needed for 1; an inactive configuration gives 0 without reading its
         // state, since && stops early.
         return settings.configDefaults.isActive(2853848) && FileCache.isModeZeroOrTwo(settings.configDefaults.readState((byte) -15), 1340609201) ? 1 : 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aie.p(" + ')');
      }
   }

   public boolean isActive(int pad) {
      try {
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aie.x(" + ')');
      }
   }

   @Override
   public int getAccessLevel(int pad) {
      return 1;
   }

   @Override
   void setValue(int newValue, int pad) {
      try {
         this.value = newValue * 2114455607;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aie.q(" + ')');
      }
   }

   public int getWidth(int pad) {
      try {
         return this.value * 1967009159;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aie.e(" + ')');
      }
   }

   @Override
   int defaultValue() {
      return settings.configDefaults.isActive(1659748537) && FileCache.isModeZeroOrTwo(settings.configDefaults.readState((byte) -13), 1340609201) ? 1 : 0;
   }

   public CounterModeE(SettingsState settings) {
      super(settings);
   }

   @Override
   int fallbackValue() {
      return settings.configDefaults.isActive(2134132416) && FileCache.isModeZeroOrTwo(settings.configDefaults.readState((byte) 14), 1340609201) ? 1 : 0;
   }

   public boolean isReady() {
      return true;
   }

   @Override
   public int getAccess(int pad) {
      return 1;
   }

   public int getMinimum() {
      return this.value * 1967009159;
   }

   @Override
   void storeValue(int newValue) {
      this.value = newValue * 2114455607;
   }

   @Override
   int initialValue() {
      return settings.configDefaults.isActive(-2105966457) && FileCache.isModeZeroOrTwo(settings.configDefaults.readState((byte) 11), 1340609201) ? 1 : 0;
   }

   public boolean isEnabled() {
      return true;
   }

   public boolean isVisible() {
      return true;
   }

   public int getCapacity() {
      return this.value * 1967009159;
   }

   public void validateState(int pad) {
      try {
         // Values outside 0..2 take the current default, e.g. 3 becomes 1 or 0 depending on the
         // configuration.
         if (this.value * 1967009159 < 0 || 1967009159 * this.value > 2) {
            this.value = this.getDefaultValue(-689354556) * 2114455607;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aie.j(" + ')');
      }
   }

   @Override
   void assignValue(int newValue) {
      this.value = newValue * 2114455607;
   }

   /**
    * Calls ensureEntryLoaded once for each of ten ids held in static fields, in a fixed order and
    * regardless of earlier results, and counts the true answers. The result runs from 0 to 10;
    * e.g. three loaded entries give 3. Each id is its field multiplied by the constant beside it.
    */
   public static int countSetFlags(ArchiveCache archive, byte pad) {
      try {
         int count = 0;
         if (archive.ensureEntryLoaded(564144915 * MinimapSettings.headiconsSetting, -1865616922)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(878900927 * RenderBenchmark.frameCounter, -1085618831)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(MinimapSettings.mapFlagGroup * 1466620719, 1312686797)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(MinimapSettings.crossSetting * -2078835795, 730946988)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(MinimapSettings.mapDotsSetting * -1862418081, 943932165)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(-22511231 * NodeQueue.counter, 821810425)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(PollingTask.counter * -2119513459, -1504177227)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(TickRunner.tickCount * -1119794765, 734438659)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(MinimapSettings.otherLevelSetting * 1422950061, 1708201233)) {
            ++count;
         }

         if (archive.ensureEntryLoaded(Bounds2.nextSerial * 1674625307, 1109359657)) {
            ++count;
         }

         return count;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "aie.t(" + ')');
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
