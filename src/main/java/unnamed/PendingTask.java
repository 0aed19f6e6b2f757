/*
 * Wraps a TaskSource as an ActorNode. Each visibility or enabled check polls the source once and,
 * if an entity comes back, runs the TASK script for it with this node's left value, returning
 * whether a script was run.
 */
package unnamed;

public class PendingTask extends ActorNode {
   final TaskSource source;

   @Override
   public boolean isVisibleAt(int unused) {
      try {
         // A single poll per call means at most one script run per check. A null result means
         // nothing was dispatched.
         ModelEntity2 entity = this.source.poll(-851352825);
         if (entity != null) {
            SceneState.runScript(EventType.TASK, left * -557223357, -1, this.source, entity, -579181375);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anu.p(").append(')').toString());
      }
   }

   @Override
   public boolean isEnabled() {
      // Same poll-and-run as isVisibleAt, without wrapping exceptions.
      ModelEntity2 entity = this.source.poll(1393517425);
      if (entity != null) {
         SceneState.runScript(EventType.TASK, left * -557223357, -1, this.source, entity, -579181375);
         return true;
      } else {
         return false;
      }
   }

   public PendingTask(int first, int second, TaskSource source) {
      super(first, second);
      try {
         this.source = source;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("anu.<init>(").append(')').toString());
      }
   }
}
