/*
 * Stand-in for jagdx.D3DPRESENT_PARAMETERS, Direct3D's presentation parameters for a window.
 */
package jagdx;

import java.awt.Canvas;

public class D3DPRESENT_PARAMETERS {
	final Canvas window;
	public int BackBufferWidth;
	public int BackBufferHeight;
	public int BackBufferFormat;
	public int BackBufferCount;
	public int MultiSampleType;
	public int MultiSampleQuality;
	public boolean Windowed;
	public boolean EnableAutoDepthStencil;
	public int AutoDepthStencilFormat;
	public int PresentationInterval;

	public D3DPRESENT_PARAMETERS(Canvas window) {
		this.window = window;
	}
}
