package unnamed;

/**
 * A renderable that reports its extent as minimum and maximum X and Y, plus a plane.
 */
public interface BoundsProvider extends Renderable {

	public int getMinX();
	
	public int getMaxX();
	
	public int getMinY();
	
	public int getMaxY();
	
	public int getPlane();
}
