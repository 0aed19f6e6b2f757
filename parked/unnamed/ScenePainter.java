package unnamed;

/**
 * Every draw call forwards the definition and x to the shared renderer; y is not passed on.
 */
public class ScenePainter extends ActionQueue {

    public ScenePainter() {
        super(true);
    }

    @Override
    void drawTile(EntityDefinition def, int x, int y) {
        try {
            ClientCore.renderer.submit(def, x, -478181049);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajx.b(" + ')');
        }
    }

    @Override
    void drawFloor(EntityDefinition def, int x) {
        ClientCore.renderer.submit(def, x, 522354193);
    }

    @Override
    void drawWall(EntityDefinition def, int x) {
        ClientCore.renderer.submit(def, x, 83667117);
    }

    @Override
    void drawDecor(EntityDefinition def, int x) {
        ClientCore.renderer.submit(def, x, -1407555544);
    }
}
