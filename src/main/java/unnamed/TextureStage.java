package unnamed;

import jaggl.OpenGL;

/**
 * A set of GL display lists of the fixed-function toolkit, recorded once and replayed: list i is
 * recorded between startList(i) and endList(), and callList(i) replays it (SphereEnvironmentPass
 * keeps the texture stage set-up for sphere mapping and its undoing as lists 0 and 1; the GL font,
 * TexturedGlyphBatch, one list per glyph).
 */
final class TextureStage {
	final GlRenderer renderer;
	/** The name of list 0; list i is base + i. */
	final int base;

	TextureStage(GlRenderer renderer, int count) {
		this.renderer = renderer;
		// glGenLists reserves count consecutive names starting at base. A return of 0 means no
		// names were reserved.
		this.base = OpenGL.glGenLists(count);
	}

	/** Records the calls that follow, up to endList, as list i (4864 is GL_COMPILE). */
	void startList(int i) {
		OpenGL.glNewList(base + i, 4864);
	}

	/**
	 * Must follow a startList. GL does not allow a second list to start recording before this ends
	 * the first.
	 */
	void endList() {
		OpenGL.glEndList();
	}

	/**
	 * The char widens to its code, so a glyph's character picks its own list.
	 */
	void callList(char i) {
		OpenGL.glCallList(base + i);
	}

	/** startList, endList and callList under the names TexturedGlyphBatch gives its glyph lists. */
	void begin(int i) {
		startList(i);
	}

	void end() {
		endList();
	}

	void call(char i) {
		callList(i);
	}
}
