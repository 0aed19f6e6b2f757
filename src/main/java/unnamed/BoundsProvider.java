/*
 * Renderable that also reports its width, height, surface size and buffer height.
 */
package unnamed;

public interface BoundsProvider extends Renderable {

	public int getWidth();
	
	public int getSurfaceHeight();
	
	public int getBufferHeight();
	
	public int getHeight();
	
	public int getSurfaceWidth();
}
