/*
 * Measures a minimum, maximum and extent from an EvalContext, and width and depth from
 * BitFieldOps.
 */
package unnamed;

public interface DimensionMeasurer {

    int getMinimum(EvalContext ctx);

    int getMaximum(EvalContext ctx);

    int computeExtent(EvalContext ctx, byte flag);

    int measureWidth(BitFieldOps ctx);

    int measureDepth(BitFieldOps ctx, byte flag);
}
