package unnamed;

/**
 * The type of PairCondition.cachedValue. The tree declares the field and uses no member of it, so
 * the type has none; nothing sets the field.
 */
public class CachedValue {
}
