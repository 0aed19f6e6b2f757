package unnamed;

/**
 * Concrete registries supply a primary, a secondary and a fallback entry.
 */
public abstract class AbstractKindRegistry extends KindRegistry {
   abstract RegistryEntry primary();

   AbstractKindRegistry() {
      super();
   }

   abstract RegistryEntry secondary();

   abstract RegistryEntry fallback();
}
