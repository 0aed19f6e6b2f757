package unnamed;

/**
 * The texture set handle of the pure-Java toolkit (CanvasRenderContext.getVertexArray): it keeps
 * the values it was made from, for the toolkit's texture state.
 */
public class SoftwareVertexSet extends ActionDispatch {
	final int[] values;

	SoftwareVertexSet(int[] values) {
		// The array is kept, not copied, so the caller's later writes show through.
		this.values = values;
	}
}
