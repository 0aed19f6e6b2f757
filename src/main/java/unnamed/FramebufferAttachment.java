/*
 * Joins TextureRegion and Attachment and adds two calls that take an attachment id.
 */
package unnamed;

public interface FramebufferAttachment extends TextureRegion, Attachment {

	void attachTo(int attachment);

	void attachToFramebuffer(int attachment);
}
