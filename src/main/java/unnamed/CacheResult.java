package unnamed;

/**
 * A built or decoded object kept together with its companion: a model with its shadow or entry,
 * or a decoded record with the header it was read with.
 */
public class CacheResult {

   /**
    * Untyped: each caller casts both fields back to the types it stored.
    */
   public Object model;
   public Object entry;

   public CacheResult(Object model, Object entry) {
      this.model = model;
      this.entry = entry;
   }
}
