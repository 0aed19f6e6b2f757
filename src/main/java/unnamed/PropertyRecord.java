/*
 * Reports load progress for one named entry of an ArchiveCache and hosts static script operations
 * on a ScriptState. Each progress getter returns 100 once store reports the entry ready by name,
 * and otherwise the store's progress for key; every kind getter returns OpHandlers.KIND_C. The
 * static operations read and write intStack and objectStack by moving stackPointer and mark by
 * large constants and multiplying the result by a second constant to get an array index. Most
 * methods rethrow a RuntimeException through ErrorWrap.wrapException with a short tag.
 */
package unnamed;

public class PropertyRecord implements KindProvider {
   /**
    * Entry name passed to every ready and progress query. It is set once by the constructor,
    * together with store.
    */
   final String key;
   final ArchiveCache store;
   public static TextSink registry;

   @Override
   public OpHandlers getKind() {
      return OpHandlers.KIND_C;
   }

   @Override
   public int getOrdinal(byte unused) {
      try {
         // A ready entry short-circuits to 100 without asking for progress. getId, getSize and
         // getCount repeat this formula with other second arguments, so all four report alike for
         // one entry.
         return this.store.isEntryReadyByName(this.key, (byte)123)?100:this.store.getProgressByName(this.key, 1525102548);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.p(" + ')');
      }
   }

   @Override
   public OpHandlers findKind(byte unused) {
      try {
         return OpHandlers.KIND_C;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.w(" + ')');
      }
   }

   @Override
   public int getId() {
      return this.store.isEntryReadyByName(this.key, (byte)99)?100:this.store.getProgressByName(this.key, 1587320061);
   }

   @Override
   public OpHandlers getDefaultKind() {
      return OpHandlers.KIND_C;
   }

   @Override
   public int getSize() {
      return this.store.isEntryReadyByName(this.key, (byte)15)?100:this.store.getProgressByName(this.key, 1973750408);
   }

   @Override
   public int getCount() {
      return this.store.isEntryReadyByName(this.key, (byte)7)?100:this.store.getProgressByName(this.key, 1442971811);
   }

   PropertyRecord(ArchiveCache store, String key) {
      try {
         this.store = store;
         this.key = key;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.<init>(" + ')');
      }
   }

   @Override
   public OpHandlers getPrimaryKind() {
      return OpHandlers.KIND_C;
   }

   @Override
   public OpHandlers getFallbackKind() {
      return OpHandlers.KIND_C;
   }

   public static void setSession(String primary, String secondary, byte unused) {
      try {
         // The length test runs before anything else, so a primary longer than 320 characters
         // leaves timers, LoginFlow fields and the stage untouched. A null primary throws here and
         // is rethrown wrapped. Only when both checks pass are timers reset, then the strings
         // stored, then the stage set to 10.
         if (primary.length() > 320) {
            return;
         }

         if(!ClientUtils3.isGameReady(2069144049)) {
            return;
         }

         ItemDispatcher.resetTimers((byte) 8);

         LoginFlow.username = primary;
         LoginFlow.password = secondary;

         TaskScheduler.setStage(10, -1239586038);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.z(" + ')');
      }
   }

   static final void dispatchEvent(ScriptState state, int unused) {
      try {
         // If running is set, readyList is chosen, and otherwise pendingList; the chosen slot's
         // slot and index fields go to executeWidgetAction along with the state.
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         ReportSender.executeWidgetAction(slot.slot, slot.index, state, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.gj(" + ')');
      }
   }

   // Pops a value and a degree n, pushes the n-th root of the value.
   static final void stackPow(ScriptState state, int unused) {
      try {
         state.stackPointer -= -1591818214;
         int value = state.intStack[state.stackPointer * 291343045];
         int degree = state.intStack[state.stackPointer * 291343045 + 1];
         // A zero value gives 0 before degree is looked at, so 0 with degree 0 gives 0, not
         // Integer.MAX_VALUE. The (int) cast truncates: value 10 with degree 2 gives 3.16...,
         // which is stored as 3. For value -4 with degree 2, Math.pow returns NaN, which the cast
         // turns into 0.
         if(value == 0) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
         } else if(degree == 0) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = Integer.MAX_VALUE;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int)Math.pow((double)value, 1.0D / (double)degree);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.abp(" + ')');
      }
   }

   static final void stackConcat(ScriptState state, int unused) {
      try {
         // Java string concatenation joins the string and the int, so "Lv" and 5 give "Lv5", and a
         // null string gives "null5".
         String text = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         int number = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         state.objectStack[(state.mark += 306091383) * -644688825 - 1] = text + number;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.abr(" + ')');
      }
   }

   static final void pushRecordFields(ScriptState state, byte unused) {
      try {
         NamedDefinition anchor = TileGrid.findActiveAnchor((byte)-109);
         // Both branches write five ints and three strings in the same interleaved order, so a
         // script reads the same layout whether or not an anchor is found. Without one, the first
         // int is -1 and the rest are 0 or empty strings.
         if(anchor != null) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = anchor.sortOrder * 198720607;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = anchor.flags * 1206077173;
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = anchor.displayName;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = anchor.getSize((byte)-56);
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = anchor.getNameOrDefault(-2143408564);
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = anchor.rank * 1905832217;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = anchor.defaultWeight * -300997485;
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = anchor.secondaryName;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.aql(" + ')');
      }
   }

   public static void notifyChange(int id, byte unused) {
      try {
         // If the lookup yields null, enqueue throws NullPointerException, which the catch wraps
         // like any other failure.
         PooledNode2.cachedLookup(22, id).enqueue(-1732098554);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "mt.ah(" + ')');
      }
   }
}
