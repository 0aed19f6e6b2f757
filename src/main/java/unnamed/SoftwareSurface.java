package unnamed;

/**
 * A colour or depth buffer of the pure-Java toolkit: width x height ints, counted in the
 * toolkit's memory use until released.
 */
public class SoftwareSurface implements Attachment {
	final CanvasRenderContext context;
	final int width;
	final int height;
	int[] pixels;

	SoftwareSurface(CanvasRenderContext context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
		// Counts 4 bytes per int; release takes back the same amount.
		context.allocatedBytes += 4 * this.pixels.length;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public void release() {
		// The null check makes release idempotent, so a later disposeSurface or destroySurface
		// does not subtract twice.
		if (this.pixels != null) {
			this.context.allocatedBytes -= 4 * this.pixels.length;
			this.pixels = null;
		}
	}

	public void disposeSurface() {
		this.release();
	}

	public void destroySurface() {
		this.release();
	}
}
