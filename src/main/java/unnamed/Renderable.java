package unnamed;

/**
 * Something drawn from or into that holds a resource: the three calls that give it up, the same
 * three that Attachment declares.
 */
public interface Renderable {

	/**
	 * Declared as in Attachment, so a class that implements both needs one body for each call.
	 */
	public void release();

	public void disposeSurface();

	public void destroySurface();
}
