/*
 * Attaches one mip level of a GlTexture to a framebuffer and reports the texture's size; the
 * release methods are empty, so freeing the texture lies outside this view.
 */
package unnamed;

import jaggl.OpenGL;

public class TextureView implements FramebufferAttachment {
	final int     level;
	final GlTexture texture;

	@Override
	public void release() {}

	@Override
	public void destroySurface() {}

	@Override
	public int getHeight() {
		return texture.getHeight();
	}

	@Override
	public int getSurfaceHeight() {
		return texture.getHeight();
	}

	@Override
	public void attachTo(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target,
				texture.id, level);
	}

	/**
	 * Reports the texture's full size, not the size at level.
	 */
	@Override
	public int getWidth() {
		return texture.getWidth();
	}

	@Override
	public int getBufferHeight() {
		return texture.getHeight();
	}

	TextureView(GlTexture texture, int level) {
		this.level = level;
		this.texture = texture;
	}

	@Override
	public void disposeSurface() {}

	@Override
	public int getSurfaceWidth() {
		return texture.getWidth();
	}

	@Override
	public void attachToFramebuffer(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target,
				texture.id, level);
	}
}
