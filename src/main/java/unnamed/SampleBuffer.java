/*
 * Pairs a two-dimensional short array with a double in a linked node, both stored as given.
 */
package unnamed;

public class SampleBuffer extends LinkedNode2 {
    double time;
    final short[][] tileMap;

    SampleBuffer(short[][] tiles, double scale) {
        try {
            tileMap = tiles;
            this.time = scale;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agu.<init>()");
        }
    }
}
