package unnamed;

/**
 * Kind of primitive a draw call assembles; Direct3DRenderSystem maps id to the device's own
 * primitive code.
 */
public class PrimitiveType {

    public final int id;

    PrimitiveType(int id) {
        this.id = id;
    }
}
