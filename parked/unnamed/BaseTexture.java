package unnamed;

import jaggl.OpenGL;

/**
 * Base of the GL textures. It owns one texture name of its target (2D, 3D or cube map), counted in
 * the renderer's textureBytes from creation until the texture is collected; its name and size then
 * go to the renderer's delete queue, which frees the name and takes the size off the count.
 */
public abstract class BaseTexture {
	final GlRenderer renderer;
	final int target;
	final int id;
	final PixelFormat format;
	final BufferKind dataType;
	/**
	 * Bytes the texture holds: texels times channels times the bytes of one channel.
	 */
	final int size;
	final boolean mipmap;
	/**
	 * Set once the texture's storage has been uploaded.
	 */
	boolean ready;

	BaseTexture(GlRenderer renderer, int target, PixelFormat format, BufferKind dataType, int texels, boolean mipmap) {
		this.renderer = renderer;
		this.target = target;
		this.format = format;
		this.dataType = dataType;
		this.mipmap = mipmap;
		int[] names = new int[1];
		OpenGL.glGenTextures(1, names, 0);
		this.id = names[0];
		this.size = texels * (format.level * 967108281) * (dataType.height * -1795616949);
		renderer.textureBytes += this.size;
	}

	boolean isReady() {
		return ready;
	}

	void setReady(boolean ready) {
		this.ready = ready;
	}

	@Override
	protected void finalize() throws Throwable {
		renderer.enqueueDelete(id, size);
		super.finalize();
	}
}
