/*
 * Stand-in for jagtheora.theora.Frame, a decoded picture as ARGB pixels. Its width and height
 * are kept encoded, as the callers read them (p * 36381043, w * 1954337995).
 */
package jagtheora.theora;

public class Frame {
	public int[] pixels;
	public int p;
	public int w;

	public Frame(int width, int height) {
		pixels = new int[width * height];
		p = width * 1737419707;
		w = height * 273936611;
	}

	/** Frees the picture. */
	public void w() {
		pixels = new int[0];
		p = 0;
		w = 0;
	}
}
