package unnamed;

import jaggl.OpenGL;

/**
 * An environment material of the fixed-function GL toolkit whose cube map is the blend of two
 * others' (GlRenderer.interpolate and its twins): each face of its own cube is drawn, through the
 * toolkit's framebuffer, as the same face of the two cubes mixed by the blend factor on two
 * texture units.
 */
final class BlendedTexture extends ModelSourceBase {
	final GlRenderer renderer;
	final TextureImage cube;

	BlendedTexture(GlRenderer renderer, int size) {
		this.renderer = renderer;
		// Six empty RGBA faces, filled by blend.
		this.cube = new TextureImage(renderer, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, size, false, new byte[6][], PixelFormat.MODE_2_4);
	}

	/** The cube's edge in texels. */
	int getSize() {
		return this.cube.size;
	}

	/**
	 * The cube direction that face (0 to 5: +X, -X, +Y, -Y, +Z, -Z) shows at face coordinates s
	 * and t (-1 to 1 across its columns and rows), as GL picks a face and its coordinates from a
	 * direction.
	 */
	static void direction(int face, float s, float t, float[] out) {
		// Example: face 0 at s = t = 0 points along +X, and s = 1 leans it toward -Z. Any face
		// above 4 is treated as -Z.
		switch (face) {
			case 0:
				out[0] = 1.0F;
				out[1] = -t;
				out[2] = -s;
				break;
			case 1:
				out[0] = -1.0F;
				out[1] = -t;
				out[2] = s;
				break;
			case 2:
				out[0] = s;
				out[1] = 1.0F;
				out[2] = t;
				break;
			case 3:
				out[0] = s;
				out[1] = -1.0F;
				out[2] = -t;
				break;
			case 4:
				out[0] = s;
				out[1] = -t;
				out[2] = 1.0F;
				break;
			default:
				out[0] = -s;
				out[1] = -t;
				out[2] = -1.0F;
				break;
		}
	}

	/**
	 * Fills the cube with from at factor 0 through to at factor 1: unit 0 takes from, unit 1
	 * interpolates to over it by the factor held in its constant colour's alpha. False where the
	 * toolkit has no framebuffer to draw the faces through.
	 */
	boolean blend(TextureImage from, TextureImage to, float factor) {
		FrameBuffer target = this.renderer.defaultBuffer;
		// Without a default framebuffer nothing is bound or changed, so the caller's GL state is
		// untouched.
		if (target == null) {
			return false;
		}
		int size = this.cube.size;
		GlRenderer gl = this.renderer;
		// Pushed first, so popSurface at the end restores the caller's target.
		gl.pushSurface(target, 0);
		gl.setTexturedState();
		gl.setBlendState(0);
		// The viewport is the face's size, so one quad covers every texel.
		OpenGL.glViewport(0, 0, size, size);
		// Identity matrices: a quad from -1 to 1 covers the face, clip (s, t) landing on face
		// coordinates (s, t).
		OpenGL.glMatrixMode(5889);
		OpenGL.glPushMatrix();
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		OpenGL.glPushMatrix();
		OpenGL.glLoadIdentity();
		// Opaque white, so the vertex colour leaves the texture values unchanged.
		OpenGL.glColor4ub((byte) -1, (byte) -1, (byte) -1, (byte) -1);
		gl.setActiveTexture(0);
		gl.bindTexture(from);
		// 7681 is GL_REPLACE, so unit 0 passes from through as is.
		gl.setTexEnvModesCached(7681, 7681);
		gl.setActiveTexture(1);
		gl.bindTexture(to);
		// 34165 GL_INTERPOLATE: texture (to) by the constant's alpha, previous (from) by the rest.
		gl.setTexEnvModesCached(34165, 34165);
		gl.setTexEnvRgb(0, 5890, 768);
		gl.setTexEnvRgb(1, 34168, 768);
		gl.setTexEnvRgb(2, 34166, 770);
		gl.setTexEnvAlpha(0, 5890, 770);
		gl.setTexEnvAlpha(1, 34168, 770);
		gl.setTexEnvAlpha(2, 34166, 770);
		// The factor sits in the constant's alpha, with its colour black.
		gl.setTexEnvColorF(0.0F, 0.0F, 0.0F, factor);
		float[] corner = new float[3];
		// These corners run round the quad in drawing order. Each pair is both the clip position
		// and the face coordinate.
		float[][] corners = { { -1.0F, -1.0F }, { -1.0F, 1.0F }, { 1.0F, 1.0F }, { 1.0F, -1.0F } };
		for (int face = 0; face < 6; face++) {
			// 34069 is GL_TEXTURE_CUBE_MAP_POSITIVE_X; the faces follow in order.
			target.setTile(0, new TextureLevelAttachment(this.cube, 34069 + face, 0));
			// 7 is GL_QUADS.
			OpenGL.glBegin(7);
			for (float[] st : corners) {
				direction(face, st[0], st[1], corner);
				OpenGL.glTexCoord3f(corner[0], corner[1], corner[2]);
				// 33985 is GL_TEXTURE1, so both units sample the same direction.
				OpenGL.glMultiTexCoord3f(33985, corner[0], corner[1], corner[2]);
				OpenGL.glVertex2f(st[0], st[1]);
			}
			OpenGL.glEnd();
		}
		// Detached so the framebuffer keeps no reference to the last face.
		target.setTile(0, null);
		// Unit 1 back to modulating with no texture, unit 0 to modulating.
		gl.setTexEnvModesCached(8448, 8448);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
		gl.setTexEnvModesCached(8448, 8448);
		// Each matrix is popped in the mode it was pushed in.
		OpenGL.glMatrixMode(5889);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
		OpenGL.glPopMatrix();
		gl.popSurface(target, 0);
		return true;
	}

	/** The blended cube is every source this material gives (ModelSourceBase's names for it). */
	@Override
	TextureImage getFirstSource() {
		return this.cube;
	}

	@Override
	TextureImage getSecondSource() {
		return this.cube;
	}

	@Override
	TextureImage getThirdSource() {
		return this.cube;
	}

	@Override
	TextureImage getFourthSource() {
		return this.cube;
	}

	@Override
	TextureImage getFifthSource() {
		return this.cube;
	}
}
