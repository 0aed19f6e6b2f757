package unnamed;

import jaggl.OpenGL;

/**
 * Level 0 of a GL shader toolkit texture as a colour surface an offscreen target draws into
 * (GlFormats.levelTarget), as DxSurfaceLevel is a Direct3D texture's level and TextureView
 * GlTexture's. The texture stays its owner's: releasing the level frees nothing, and its handle
 * is the texture's name.
 */
public class GlTextureLevel implements FramebufferAttachment, RenderBuffer {
	final GlTexture2D texture;
	final int level;

	GlTextureLevel(GlTexture2D texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	@Override
	public void attachTo(int attachment) {
		// 36160 is GL_FRAMEBUFFER, bound by the caller. The texture's own level is attached, not a
		// copy.
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, level);
	}

	@Override
	public void attachToFramebuffer(int attachment) {
		attachTo(attachment);
	}

	/**
	 * The sizes are the texture's own.
	 */
	@Override
	public int getWidth() {
		return texture.getWidth();
	}

	@Override
	public int getHeight() {
		return texture.getHeight();
	}

	@Override
	public int getSurfaceWidth() {
		return texture.getWidth();
	}

	@Override
	public int getSurfaceHeight() {
		return texture.getHeight();
	}

	@Override
	public int getBufferHeight() {
		return texture.getHeight();
	}

	/**
	 * Every handle getter gives the texture's GL name, widened to long.
	 */
	@Override
	public long getHandle() {
		return texture.textureId;
	}

	@Override
	public long getResourceHandle() {
		return texture.textureId;
	}

	@Override
	public long getSurfaceHandle() {
		return texture.textureId;
	}

	@Override
	public long getCachedHandle() {
		return texture.textureId;
	}

	// The texture's name is freed when the texture is collected, not with its level.
	@Override
	public void release() {
	}

	/**
	 * Like release, none of these calls frees anything.
	 */
	@Override
	public void disposeSurface() {
	}

	@Override
	public void destroySurface() {
	}

	@Override
	public void releaseHandleLater() {
	}

	@Override
	public void freeHandleDeferred() {
	}

	@Override
	public void releaseHandleVirtual() {
	}

	@Override
	public void releaseHandle() {
	}
}
