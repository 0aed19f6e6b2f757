package unnamed;

/**
 * How a PathModel moves along its curve: the distance reached so far, which the curve is sampled
 * at, and whether the motion has ended. PathModel's field of this type is never set in the tree,
 * and no class implements it.
 */
public interface Motion {

	float currentFrame(int guard);

	boolean isComplete(int guard);
}
