package unnamed;

/**
 * The link a scene loader is built with (SceneBase.parentLink). The tree only passes and stores
 * it; no member of it is used, so it declares none.
 */
public interface LinkedScene {
}
