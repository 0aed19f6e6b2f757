package unnamed;

import jaggl.OpenGL;

/**
 * The fixed-function GL toolkit's particle drawer (GlRenderer.eventDispatcher). The renderer
 * registers itself once its unit quad (colorRenderer, five floats a vertex) is built; then each
 * SceneBuffer handed to setFont and setFontStyle is drawn, every particle as a quad facing the
 * viewer at its position (Projectile keeps it in sizeZ, offsetX and offsetZ with 12 fractional
 * bits), sizeX across, in its ARGB colour (sizeY), alpha-blended.
 */
public class Observers {
	/**
	 * The renderer registered last; dispatch draws nothing for any other renderer.
	 */
	GlRenderer renderer;
	/** Set once the renderer's quad exists; particles are drawn only after. */
	boolean ready;
	/** Particles drawn by the last dispatch. */
	int drawn;

	void add(GlRenderer renderer) {
		register(renderer);
	}

	void register(GlRenderer renderer) {
		this.renderer = renderer;
		// A renderer whose unit quad is not built yet leaves ready false, and nothing is drawn
		// until register is called again after the quad exists.
		this.ready = renderer.colorRenderer != null;
	}

	void add(GlRenderer renderer, SceneBuffer scene) {
		dispatch(renderer, scene);
	}

	void dispatch(GlRenderer renderer, SceneBuffer scene) {
		// Cleared first, so every early return reports zero particles drawn.
		drawn = 0;
		if (!ready || renderer != this.renderer || scene == null) {
			return;
		}
		SceneBuffer.Entries entries = scene.entries;
		if (entries.count == 0) {
			return;
		}
		// The modelview's rotation rows give the viewer's right and up, so the quads face it.
		float[] view = new float[16];
		OpenGL.glGetFloatv(2982, view, 0);
		float rightX = view[0], rightY = view[4], rightZ = view[8];
		float upX = view[1], upY = view[5], upZ = view[9];
		renderer.bindTexture((BaseTexture) null);
		renderer.setBlendState(1);
		OpenGL.glBegin(7);
		for (int index = 0; index < entries.count; index++) {
			Projectile particle = entries.items[index];
			if (particle == null) {
				continue;
			}
			// The shift drops the 12 fractional bits before the float conversion, so 0x1800 (1.5)
			// lands on 1.
			float x = (particle.sizeZ >> 12);
			float y = (particle.offsetX >> 12);
			float z = (particle.offsetZ >> 12);
			float half = particle.sizeX / 2.0F;
			int argb = particle.sizeY;
			// GL takes red, green, blue, alpha, and the ARGB top byte is the alpha, so 0x80FF0000
			// draws red at alpha 128.
			OpenGL.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >> 24));
			float rx = rightX * half, ry = rightY * half, rz = rightZ * half;
			float ux = upX * half, uy = upY * half, uz = upZ * half;
			// Corners go in turn around the quad, each half of sizeX along right and up, so sizeX
			// 8 spans 8 units.
			OpenGL.glVertex3f(x - rx - ux, y - ry - uy, z - rz - uz);
			OpenGL.glVertex3f(x + rx - ux, y + ry - uy, z + rz - uz);
			OpenGL.glVertex3f(x + rx + ux, y + ry + uy, z + rz + uz);
			OpenGL.glVertex3f(x - rx + ux, y - ry + uy, z - rz + uz);
			drawn++;
		}
		OpenGL.glEnd();
	}
}
