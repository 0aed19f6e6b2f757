package unnamed;

import jaggl.OpenGL;

/**
 * A volume texture of width by height by depth texels of the GL shader toolkit, filled once from
 * bytes of its format (GlFormats.createVolumeTexture), as D3DVolumeTexture is the Direct3D one.
 * Chosen as GlTexture2D: linear sampling, mipmaps built by GL (GL_GENERATE_MIPMAP, 33169) where
 * asked, and wrapping on all three axes, as the Direct3D volume wraps.
 */
public class GlVolumeTexture extends GlFormatsTexture implements ModelHandle {
	final int width;
	final int height;
	final int depth;

	GlVolumeTexture(GlFormats context, PixelFormat format, int width, int height, int depth, boolean mipmap, byte[] data) {
		// 32879 is GL_TEXTURE_3D.
		super(context, 32879, format, BufferKind.SIZE_2_1, width * height * depth, mipmap);
		this.width = width;
		this.height = height;
		this.depth = depth;
		// Binds first: the parameters and the upload below apply to whichever texture is bound to
		// GL_TEXTURE_3D.
		context.bindTexture(this);
		// Mipmap minification only when levels are generated; without levels it would leave the
		// texture incomplete, so it would not sample.
		OpenGL.glTexParameteri(32879, 10241, mipmap ? 9987 : 9729);
		OpenGL.glTexParameteri(32879, 10240, 9729);
		// GL_REPEAT on S, T and R; R is the third axis that a volume adds.
		OpenGL.glTexParameteri(32879, 10242, 10497);
		OpenGL.glTexParameteri(32879, 10243, 10497);
		OpenGL.glTexParameteri(32879, 32882, 10497);
		// Set before the upload, so GL builds the levels from level 0 as it is filled.
		if (mipmap)
			OpenGL.glTexParameteri(32879, 33169, 1);
		OpenGL.glPixelStorei(3317, 1);
		// data must hold width × height × depth texels of the format as unsigned bytes, e.g.
		// 16×16×16 texels.
		OpenGL.glTexImage3Dub(32879, 0, GlFormats.internalFormat(format, BufferKind.SIZE_2_1), width, height, depth, 0,
				GlFormats.pixelFormat(format), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void start() {
		stop();
	}

	@Override
	public void update() {
		stop();
	}

	@Override
	public void pause() {
		resume();
	}

	@Override
	public void removeLock(Node lock) {
		addLock(lock);
	}

	@Override
	public void addObserver(Node observer) {
		addLock(observer);
	}

	@Override
	public void removeObserver(Node observer) {
		addLock(observer);
	}

	@Override
	public void replaceLock(Node lock) {
		addLock(lock);
	}
}
