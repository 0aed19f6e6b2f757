package unnamed;

/**
 * Adds placement and removal checks at an (x, y) position to the lifecycle callbacks.
 */
public interface InputHandler extends BitWordStore, Lifecycle {
    boolean canPlace(int x, int y);

    @Override
    void onEnter();

    boolean canRemove(int x, int y);

    @Override
    void onExit();

    @Override
    void onTick();
}
