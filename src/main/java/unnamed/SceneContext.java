package unnamed;

/**
 * What a SceneState is made for and hands to its state machine and slots. The tree uses it only
 * as that type: nothing makes a SceneState, and no member of the context is called.
 */
public interface SceneContext {
}
