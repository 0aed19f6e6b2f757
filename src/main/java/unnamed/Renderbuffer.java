/*
 * Joins TextureRegion and Surface and adds three calls that take an attachment id.
 */
package unnamed;

public interface Renderbuffer extends TextureRegion, Surface {
	void bindTo(int attachment);
	void attachAt(int attachment);
	void attach(int attachment);
}
