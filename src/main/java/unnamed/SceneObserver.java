package unnamed;

/**
 * The type of SceneHost's observer field, which nothing in the tree reads or sets; no member of
 * it is used, so it declares none.
 */
public interface SceneObserver {
}
