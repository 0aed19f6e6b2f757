/*
 * Gates hit effects that are triggered by an actor's animation callbacks. Each of the four
 * callbacks runs one test. With enabled false the effect always plays. With enabled true it plays
 * only if the owner's animator has no sequence or reports itself delayed. A passing test sends the
 * definition, the index and the owner to playHitEffect.
 */
package unnamed;

public class RenderGate extends AnimationPlayer {

   /**
    * Starts false, so a new gate lets every callback through until a caller sets it.
    */
   public boolean enabled = false;
   Actor owner;


   @Override
   void onFrameChange(EntityDefinition definition, int index, int unused) {
      try {
         // The || chain stops at the first true term, so the animator is only checked when enabled
         // is true, and isDelayed only when a sequence exists.
         boolean shouldRender = !this.enabled || !this.owner.animator.hasSequence(1597441013) || this.owner.animator.isDelayed(-417836364);
         if(shouldRender) {
            ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajq.b(" + ')');
      }
   }

   @Override
   void onSequenceEnded(EntityDefinition definition, int index) {
      boolean shouldRender = !this.enabled || !this.owner.animator.hasSequence(1597441013) || this.owner.animator.isDelayed(-692704726);
      if(shouldRender) {
         ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
      }

   }

   @Override
   void onSequenceStarted(EntityDefinition definition, int index) {
      boolean shouldRender = !this.enabled || !this.owner.animator.hasSequence(1597441013) || this.owner.animator.isDelayed(-729247291);
      if(shouldRender) {
         ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
      }

   }

   RenderGate(Actor owner, boolean flag) {
      super(flag);
      // The owner serves both as the subject of the gate test and as the target handed to
      // playHitEffect.
      this.owner = owner;
   }

   @Override
   void onSequenceChanged(EntityDefinition definition, int index) {
      boolean shouldRender = !this.enabled || !this.owner.animator.hasSequence(1597441013) || this.owner.animator.isDelayed(-891816509);
      if(shouldRender) {
         ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
      }

   }
}
