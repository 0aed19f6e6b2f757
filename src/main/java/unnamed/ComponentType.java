/*
 * Defines a fixed set of component type constants, each carrying an id, and a 32-slot table that
 * maps an id back to its constant. The static block fills that table from allTypes, so it must
 * stay after every constant declaration: a constant declared below it would still be null when
 * indexed. The other static methods are script-engine handlers. One forwards to ConnectionManager
 * only for one slot state, one pops a string into a slot's handler arguments, and one resets
 * MapRenderer's view fields.
 */
package unnamed;

public class ComponentType {
   public static final ComponentType TYPE_15 = new ComponentType(15, -1);
   public static final ComponentType TYPE_16 = new ComponentType(16, -2);
   public static final ComponentType TYPE_19 = new ComponentType(19, -2);
   static final ComponentType TYPE_23 = new ComponentType(23, 4);
   static final ComponentType TYPE_24 = new ComponentType(24, -1);
   public static final ComponentType TYPE_26 = new ComponentType(26, 0);
   static final ComponentType TYPE_27 = new ComponentType(27, 0);
   public static final ComponentType TYPE_28 = new ComponentType(28, -2);
   public static final ComponentType TYPE_29 = new ComponentType(29, -2);
   public static final ComponentType TYPE_30 = new ComponentType(30, -2);
   static final ComponentType TYPE_31 = new ComponentType(31, 4);
   public final int id;
   /**
    * Sized 32 so every declared id (14 to 31) fits; an id of 32 or more would throw
    * ArrayIndexOutOfBoundsException in the static block.
    */
   static final ComponentType[] byIdTable = new ComponentType[32];
   public static final ComponentType TYPE_14 = new ComponentType(14, 0);
   static {
      ComponentType[] types = allTypes();

      for(int index = 0; index < types.length; ++index) {
         // Each constant lands at the slot its multiplied id selects; two constants with the same
         // id would leave only the later one in the table.
         byIdTable[1911440357 * types[index].id] = types[index];
      }

   }

   /**
    * size is accepted but not stored; only id is kept, multiplied by a fixed constant.
    */
   ComponentType(int id, int size) {
      try {
         this.id = id * 1402356205;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "le.<init>(" + ')');
      }
   }

   /**
    * Builds a new array on each call, listing all twelve declared constants once; allTypesCopy
    * returns the same list in the same order.
    */
   static ComponentType[] allTypes() {
      return new ComponentType[]{TYPE_26, TYPE_31, TYPE_30, TYPE_23, TYPE_15, TYPE_16, TYPE_19, TYPE_29, TYPE_28, TYPE_14, TYPE_27, TYPE_24};
   }

   static ComponentType[] allTypesCopy() {
      return new ComponentType[]{TYPE_26, TYPE_31, TYPE_30, TYPE_23, TYPE_15, TYPE_16, TYPE_19, TYPE_29, TYPE_28, TYPE_14, TYPE_27, TYPE_24};
   }

   static final void processIfPending(SlotTable slot, EntryTable entries, ScriptState state, int dummy) {
      try {
         // Only a multiplied flagsByte of 5 goes on to handleComponent; any other value returns
         // without touching entries or state.
         if(302686877 * slot.flagsByte != 5) {
            return;
         }

         ConnectionManager.handleComponent(slot, entries, state, (byte)109);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "le.gx(" + ')');
      }
   }

   static final void setDisplayName(SlotTable slot, EntryTable entries, ScriptState state, byte dummy) {
      try {
         // Pops one string from the object stack.
         String text = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         // When readIntArrayOperand returns non-null, the last character is cut before the args
         // are built; for example "abc" becomes "ab".
         if(PlacementMode.readIntArrayOperand(text, state, (byte)4) != null) {
            text = text.substring(0, text.length() - 1);
         }

         slot.handlerArgs = ItemDef.buildArgs(text, state, (byte)38);
         // Set only after buildArgs returns; if buildArgs throws, the flag keeps its earlier
         // value.
         slot.decodedFlag = true;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "le.nn(" + ')');
      }
   }

   static void resetMapRenderer(int dummy) {
      try {
         // Writes fixed values into four MapRenderer statics and reads nothing, so a second call
         // has the same effect as the first.
         MapRenderer.viewMode = 0;
         MapRenderer.currentPlane = 432897995;
         MapRenderer.targetX = -470390361;
         MapRenderer.targetY = -1708582947;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "le.p(" + ')');
      }
   }
}
