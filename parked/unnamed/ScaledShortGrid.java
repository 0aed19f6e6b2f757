package unnamed;

/**
 * Pairs a short grid with a scale. The array is stored by reference, not copied.
 */
public class ScaledShortGrid extends LinkedNode2 {
    double scale;
    final short[][] tileMap;

    ScaledShortGrid(short[][] tiles, double scale) {
        try {
            tileMap = tiles;
            this.scale = scale;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agu.<init>()");
        }
    }
}
