/*
 * Keeps two shared instances, ENABLED built with 1 and DISABLED with 0, whose constructor stores
 * the id times one constant and whose accessors return the field times another; getCode,
 * getCodeFor, getMask, getCodeAlt and key all yield that same product. The class also holds static
 * script ops that read model and slot data, a subtitle label lookup and a pooled frame allocator.
 */
package unnamed;

public class Mode3 implements IndexedValue {
   int id;
   public static final Mode3 ENABLED;
   static final Mode3 DISABLED = new Mode3(0);

   static {
      // Runs after DISABLED's field initializer, since static initializers run in textual order.
      ENABLED = new Mode3(1);
   }

   @Override
   public int getCode() {
      return id * 1927375443;
   }
   Mode3(int id) {
      try {
         this.id = id * -478516773;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qy.<init>(" + ')');
      }
   }

   @Override
   public int getCodeFor(int unused) {
      try {
         return id * 1927375443;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qy.w(" + ')');
      }
   }

   @Override
   public int getMask() {
      return id * 1927375443;
   }

   @Override
   public int getCodeAlt() {
      return id * 1927375443;
   }
   /**
    * Each list method returns a new array holding ENABLED then DISABLED, so a change to one
    * returned array never reaches another call's array.
    */
   static Mode3[] listAll() {
      return new Mode3[]{ENABLED, DISABLED};
   }
   static Mode3[] listNormal() {
      return new Mode3[]{ENABLED, DISABLED};
   }
   static Mode3[] listBoth() {
      return new Mode3[]{ENABLED, DISABLED};
   }
   static Mode3[] listSpecial() {
      return new Mode3[]{ENABLED, DISABLED};
   }
   static final void pushInterfaceFlag(ScriptState state, byte unused) {
      try {
         NpcModelHolder mixer = (NpcModelHolder)state.cursor;
         boolean flag = false;
         ModelDefinition model = mixer.model;
         // A model with childIds is replaced by the variant resolveVariantIndex picks; if that is
         // null, flag stays false and 0 is stored.
         if (model.childIds != null) {
            model = model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1933786721);
         }

         if (null != model) {
            flag = model.dynamicOutline;
         }

         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = flag?1:0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qy.auf(" + ')');
      }
   }
   public static String lookupLabel(int key, byte unused) {
      try {
         ScaleSetting entry = (ScaleSetting)NodeList.entries.get(key);
         if (entry != null) {
            SubtitleTrack track = entry.container.kateTrack((byte)8);
            if (null != track) {
               double value = entry.container.getTime(188292325);
               // The label shows only while the container time lies inside the track's span, both
               // ends included: with start 2.0 and end 5.0, a time of 5.0 returns the text and 5.1
               // returns null.
               if (track.getStartTime((short)8947) <= value && track.getEndTime(-1941530989) >= value) {
                  return track.getTextValue(-1282000172);
               }
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qy.t(" + ')');
      }
   }
   static final void pushPlayerFlag(ScriptState state, byte unused) {
      try {
         WidgetSlot current = state.running ? state.readyList : state.pendingList;
         SlotTable slot = current.slot;
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = slot.groupId * -1414331655;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qy.pk(" + ')');
      }
   }
   static final ScriptState acquireFrame(int unused) {
      try {
         // When every pooled frame is handed out, one new ScriptState is added so get never runs
         // past the pool; reused frames come back as their last use left them, with no reset here.
         if (ScriptConstants2.frameCount * -1675287259 == ScriptConstants2.framePool.size()) {
            ScriptConstants2.framePool.add(new ScriptState());
         }

         ScriptState frame = (ScriptState)ScriptConstants2.framePool.get(-1675287259 * ScriptConstants2.frameCount);
         ScriptConstants2.frameCount -= 164598099;
         return frame;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qy.p(" + ')');
      }
   }

   @Override
   public int key(int guard) {
      return getCode();
   }
}
