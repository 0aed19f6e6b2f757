/*
 * Exposes one level of a TextureImage, at the target it was built with, as a framebuffer
 * attachment. attach, bindTo and attachAt make the same glFramebufferTexture2DEXT call on the
 * texture's GL name, and every size getter answers the texture's side, whatever level is attached.
 * prepare, finish and release do nothing, so disposeSurface and destroySurface leave the texture
 * as it is.
 */
package unnamed;

import jaggl.OpenGL;

public class TextureLevelAttachment implements Renderbuffer {
	final TextureImage texture;
	final int target;
	final int level;
	@Override
	public void attach(int attachment) {
		// 36160 is GL_FRAMEBUFFER_EXT, so the attachment goes to the framebuffer currently bound
		// there.
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, target, texture.id, level);
	}
	@Override
	public int getWidth() {
		return texture.size;
	}
	@Override
	public int getHeight() {
		return texture.size;
	}
	TextureLevelAttachment(TextureImage rendererimpl, int target, int level) {
		this.level = level;
		texture = rendererimpl;
		this.target = target;
	}
	@Override
	public void release() {
		/* empty */
	}
	@Override
	public int getSizeY() {
		return texture.size;
	}
	@Override
	public void bindTo(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, target, texture.id, level);
	}
	@Override
	public void prepare() {
		/* empty */
	}
	@Override
	public void finish() {
		/* empty */
	}
	@Override
	public int getSizeX() {
		return texture.size;
	}
	@Override
	public void attachAt(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, target, texture.id, level);
	}
	@Override
	public int getRowCount() {
		return texture.size;
	}
	@Override
	public int getSurfaceWidth() {
		return texture.size;
	}
	@Override
	public int getSurfaceHeight() {
		return texture.size;
	}
	@Override
	public int getBufferHeight() {
		return texture.size;
	}
	@Override
	public void disposeSurface() {
		release();
	}
	@Override
	public void destroySurface() {
		release();
	}
}
