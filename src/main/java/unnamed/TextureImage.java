package unnamed;

import jaggl.OpenGL;

/**
 * A GL cube-map texture of six square faces, size texels on a side, uploaded from one byte
 * array per face in face order (+X, -X, +Y, -Y, +Z, -Z), as SphereEnvironmentPass builds its
 * sphere maps.
 */
class TextureImage extends BaseTexture {
	final int size;

	TextureImage(GlRenderer renderer, PixelFormat format, BufferKind kind, int size, boolean mipmap, byte[][] faces, PixelFormat sourceFormat) {
		// 34067 is GL_TEXTURE_CUBE_MAP. The size passed on counts texels over all six faces: 32
		// texels a side gives 32*32*6 = 6144.
		super(renderer, 34067, format, kind, size * size * 6, mipmap);
		this.size = size;
		this.renderer.bindTexture(this);
		// One-byte rows are packed, so the unpack alignment is 1 around the uploads.
		OpenGL.glPixelStorei(3317, 1);
		for (int face = 0; face < 6; face++) {
			if (mipmap) {
				// 34069 is GL_TEXTURE_CUBE_MAP_POSITIVE_X, and the five faces after it follow in
				// +X, -X, +Y, -Y, +Z, -Z order, so faces[] must use that order.
				uploadMipmappedBytes(34069 + face, size, size, faces[face]);
			} else {
				// 5121 is GL_UNSIGNED_BYTE, so each source component is one byte.
				OpenGL.glTexImage2Dub(34069 + face, 0, GlRenderer.internalFormatFor(format, kind), size, size, 0, GlRenderer.formatFor(sourceFormat), 5121, faces[face], 0);
			}
		}
		// 4 is GL's default unpack alignment. Restoring it keeps later uploads with 4-byte-aligned
		// rows from being read as packed.
		OpenGL.glPixelStorei(3317, 4);
		this.setReady(true);
	}
}
