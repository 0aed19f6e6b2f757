package unnamed;

/**
 * The type of the two operands AbstractDrawOp's insert, remove and replace take. No class of the
 * tree extends AbstractDrawOp or calls those methods, so nothing of the type is used.
 */
public class DrawItem {
}
