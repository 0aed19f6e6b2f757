package unnamed;

/**
 * A block of memory of the pure-Java toolkit (CanvasRenderContext.getSprite and its copies): the
 * hardware toolkits hand out native vertex heaps here; this one holds a plain byte array.
 */
public class SoftwareHeap extends AbstractLayer {
	final byte[] data;

	SoftwareHeap(int size) {
		// Java zero-fills the array; a negative size throws NegativeArraySizeException.
		this.data = new byte[size];
	}
}
