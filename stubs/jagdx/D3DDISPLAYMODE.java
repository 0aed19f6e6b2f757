/*
 * Stand-in for jagdx.D3DDISPLAYMODE, Direct3D's display mode record.
 */
package jagdx;

public class D3DDISPLAYMODE {
	public int Width;
	public int Height;
	public int RefreshRate;
	public int Format;
}
