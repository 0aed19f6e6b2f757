/*
 * Singly linked node, via next, carrying a key and level fixed at construction plus mutable frame,
 * flags, timeout and a Matrix child. The key resolves to a model through ModelData5.loadModel, and
 * copies keep the key with a new level. The class also holds static script-VM handlers and a
 * character filter.
 */
package unnamed;

public class LinkableNode {

   public final int keyHash;
   public final int level;
   public int frame;
   public Matrix child;
   public int flags;
   public int timeout;
   public LinkableNode next;
   public static DisplayMode2 sharedBuffer;


   LinkableNode copyWithSlot(int slot) {
      // Only the key and level carry over; frame, child, flags, timeout and next start at their
      // defaults in the copy.
      return new LinkableNode(this.keyHash * 1362474115, slot);
   }

   public ModelData5 resolveKey(int dummy) {
      try {
         return ModelData5.loadModel(this.keyHash * 1362474115);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cp.p(" + ')');
      }
   }

   LinkableNode copyAt(int slot, int dummy) {
      try {
         return new LinkableNode(this.keyHash * 1362474115, slot);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cp.w(" + ')');
      }
   }

   /**
    * Both arguments are stored multiplied by fixed constants, and both fields are final, so a
    * node's key and level never change.
    */
   LinkableNode(int key, int level) {
      try {
         this.keyHash = key * 8862251;
         this.level = level * 1160059277;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cp.<init>(" + ')');
      }
   }

   public ModelData5 resolveKeyDefault() {
      return ModelData5.loadModel(this.keyHash * 1362474115);
   }

   /**
    * Rejects ISO control characters first, then accepts anything ClientVarProvider.isAlphanumeric
    * allows. Any other character is accepted only if a linear search finds it in
    * CharsetUtil.extraChars or CharsetUtil.symbolChars.
    */
   static final boolean isValidChar(char c, int dummy) {
      try {
         if(Character.isISOControl(c)) {
            return false;
         } else if(ClientVarProvider.isAlphanumeric(c, 1959532893)) {
            return true;
         } else {
            char[] chars = CharsetUtil.extraChars;

            for(int i = 0; i < chars.length; ++i) {
               char candidate = chars[i];
               if(c == candidate) {
                  return true;
               }
            }

            chars = CharsetUtil.symbolChars;

            for(int i = 0; i < chars.length; ++i) {
               char candidate = chars[i];
               if(c == candidate) {
                  return true;
               }
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cp.w(" + ')');
      }
   }

   static final void opJumpIfZero(ScriptState state, int dummy) {
      try {
         // Pops the condition. When it is zero, adds the intBuffer entry at hashSeed's current
         // position to hashSeed itself; a nonzero value leaves hashSeed unchanged.
         if(state.intStack[(state.stackPointer -= -795909107) * 291343045] == 0) {
            state.hashSeed += state.intBuffer[state.hashSeed * 1667739957] * -868230883;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cp.bz(" + ')');
      }
   }

   static final void opHandleAction(ScriptState state, int dummy) {
      try {
         // Dispatches to RecordDescriptor.setTextField with the list chosen by state.running.
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         RecordDescriptor.setTextField(slot.slot, slot.index, state, (short)2914);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cp.oz(" + ')');
      }
   }
}
