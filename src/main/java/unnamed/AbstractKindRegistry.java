/*
 * Abstract registry whose subclasses must supply three ExtendedLockHandler instances through
 * package-private accessors.
 */
package unnamed;

public abstract class AbstractKindRegistry extends KindRegistry {
   abstract ExtendedLockHandler primary();

   AbstractKindRegistry() {
      super();
   }

   abstract ExtendedLockHandler secondary();

   abstract ExtendedLockHandler fallback();
}
