/*
 * Holds two axis-aligned rectangles for an owning component and tests whether a point falls inside
 * either one, with edges counted as inside.
 */
package unnamed;

public class DualRectBounds extends LinkedNode2 {
    ComponentState owner;
    int x1Min = -858620565;
    int y1Min = 1042720697;
    int y1Max = Integer.MIN_VALUE;
    int x2Min = -55476947;
    int x1Max = Integer.MIN_VALUE;
    int x2Max = Integer.MIN_VALUE;
    int y2Max = Integer.MIN_VALUE;
    int y2Min = -738915211;

    DualRectBounds(ComponentState comp) {
        super();
        try {
            // Each max starts at Integer.MIN_VALUE and each min at a fixed stored value;
            // insideEitherRect reads every bound through its own multiplier.
            this.x1Min = -858620565;
            this.x1Max = Integer.MIN_VALUE;
            this.y1Min = 1042720697;
            this.y1Max = Integer.MIN_VALUE;
            this.x2Min = -55476947;
            this.x2Max = Integer.MIN_VALUE;
            this.y2Min = -738915211;
            this.y2Max = Integer.MIN_VALUE;
            this.owner = comp;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afa.<init>(" + ')');
        }
    }

    boolean insideEitherRect(int x, int y, byte unused) {
        try {
            // The first rectangle is tested first and short-circuits the check; a point on any
            // edge, e.g. x equal to the read x1Max, counts as inside.
            if (x >= -1476511555 * this.x1Min && x <= 463290375 * this.x1Max && y >= -1360342665 * this.y1Min && y <= 1110879497 * this.y1Max) {
                return true;
            } else {
                return x >= -1179310757 * this.x2Min && x <= -24553663 * this.x2Max && y >= -850879453 * this.y2Min && y <= 1310313799 * this.y2Max;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afa.p(" + ')');
        }
    }
}
