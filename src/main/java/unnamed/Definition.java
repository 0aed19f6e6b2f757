package unnamed;

/**
 * A definition decoded from the cache by its loader.
 */
public interface Definition {
}
