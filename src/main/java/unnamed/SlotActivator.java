/*
 * ActorNode that fires the main script event for the client entity held in a fixed slot, and
 * reports true only when that slot is occupied.
 */
package unnamed;

public class SlotActivator extends ActorNode {

   /**
    * Stored scaled in the constructor and read back as slot * 1555399807 to index
    * client.slotEntities.
    */
   final int slot;

   @Override
   public boolean isEnabled() {
      // An empty slot returns false and dispatches nothing.
      Npc entity = client.slotEntities[this.slot * 1555399807];
      if (null != entity) {
         // Passes the scaled left value as the script id, the entity and its slot; -1 fills the
         // second argument.
         AttributeSet.dispatchScript(EventType.main, -557223357 * this.left, -1, entity, this.slot * 1555399807, -1689711835);
         return true;
      } else {
         return false;
      }
   }

   public SlotActivator(int first, int second, int slot) {
      super(first, second);
      this.slot = slot * 1989557119;
   }

   @Override
   public boolean isVisibleAt(int seed) {
      try {
         Npc entity = client.slotEntities[this.slot * 1555399807];
         if (null != entity) {
            // Same dispatch as isEnabled, with a RuntimeException wrapped by ErrorWrap.
            AttributeSet.dispatchScript(EventType.main, -557223357 * this.left, -1, entity, this.slot * 1555399807, -876566629);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anp.p(").append(')').toString());
      }
   }
}
