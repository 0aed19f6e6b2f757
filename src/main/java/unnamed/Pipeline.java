package unnamed;

import jaggl.OpenGL;

/**
 * The fixed-function GL toolkit's post-processing chain (GlRenderer.asyncLoader): the passes in
 * force (bloom LoadTask, levels LoadTask2, colour grading LightState, and the renderer's other
 * two slots), the frame region they work on, and the texture the region is copied into before
 * they are drawn over it in the order they joined. It needs framebuffer objects and fragment
 * shaders (isSupported); the renderer drops it where they are missing. The chain holds at most
 * eight passes, as many as the toolkit has slots for.
 */
public class Pipeline {
	final GlRenderer renderer;
	final Effect[] chain = new Effect[8];
	/**
	 * Passes fill chain[0] to chain[count - 1] in the order they joined; slots from count on are
	 * null.
	 */
	int count;
	/** The grading pass once bound through LightState.bind, which isBound reports. */
	LightState grading;
	int regionX;
	int regionY;
	int regionWidth;
	int regionHeight;
	/** Set between a region being given and the passes being drawn over it. */
	boolean capturing;
	/** The texture the region is copied into, 0 until the first capture; its size. */
	int frameTexture;
	int textureWidth;
	int textureHeight;
	/**
	 * Scratch array for glGenTextures and glDeleteTextures.
	 */
	final int[] names = new int[1];

	Pipeline(GlRenderer renderer) {
		this.renderer = renderer;
	}

	/** Framebuffer objects and fragment shaders, which every pass draws with. */
	boolean isSupported() {
		return renderer.batching && renderer.hasFragmentShader;
	}

	/** Takes pass into the chain; false where it cannot run or the chain is full. */
	boolean load(Effect pass) {
		// A pass already in the chain is not added twice.
		if (pass.inChain) {
			return true;
		}
		// When the chain is full, isValid, which may build the pass's program, is not called.
		if (count == chain.length || !pass.isValid()) {
			return false;
		}
		chain[count++] = pass;
		pass.inChain = true;
		return true;
	}

	boolean start(Effect pass) {
		return load(pass);
	}

	boolean finish(Effect pass) {
		return load(pass);
	}

	/** Takes pass out of the chain, keeping the others in order. */
	void unload(Effect pass) {
		// For a pass not in the chain, only its flag and the grading slot are cleared.
		for (int index = 0; index < count; index++) {
			if (chain[index] == pass) {
				// Shifting the later passes down one keeps the chain order.
				System.arraycopy(chain, index + 1, chain, index, count - index - 1);
				chain[--count] = null;
				break;
			}
		}
		pass.inChain = false;
		if (pass == grading) {
			grading = null;
		}
	}

	void stop(Effect pass) {
		unload(pass);
	}

	/** Whether the grading pass is bound. */
	boolean isBound() {
		return grading != null;
	}

	/** Whether any pass is in the chain. */
	boolean isActive() {
		return count > 0;
	}

	/** Whether a region is being captured and its passes are still to be drawn. */
	boolean isBusy() {
		return capturing;
	}

	/** The region the passes work on next, x, y, width by height; capture begins if any pass is in. */
	void setBounds(int x, int y, int width, int height) {
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
		// Capture starts only with a pass in the chain and a non-empty region; otherwise any
		// earlier capture is cancelled.
		capturing = count > 0 && width > 0 && height > 0;
	}

	void setRegion(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
	}

	/**
	 * Ends the capture: copies the region into the frame texture and draws each pass over it in
	 * chain order, in a 2D projection of the region.
	 */
	void flush() {
		if (!capturing) {
			return;
		}
		// Cleared first, so a second flush in the same frame does nothing.
		capturing = false;
		// The chain can empty after the region was given, when passes are unloaded.
		if (count == 0) {
			return;
		}
		renderer.setActiveTexture(0);
		// The texture is respecified only when the region size changed.
		allocate(regionWidth, regionHeight);
		// GL's window rows run bottom up from the target's height.
		int targetHeight = renderer.currentTarget != null ? renderer.currentTarget.getTotal() : regionY + regionHeight;
		OpenGL.glCopyTexSubImage2D(3553, 0, 0, 0, regionX, targetHeight - regionY - regionHeight, regionWidth, regionHeight);
		OpenGL.glMatrixMode(5889);
		OpenGL.glPushMatrix();
		OpenGL.glLoadIdentity();
		// Bottom and top are swapped so y grows downward, as region coordinates do.
		OpenGL.glOrtho(regionX, regionX + regionWidth, regionY + regionHeight, regionY, -1.0, 1.0);
		OpenGL.glMatrixMode(5888);
		OpenGL.glPushMatrix();
		OpenGL.glLoadIdentity();
		for (int index = 0; index < count; index++) {
			// Each pass draws over the region in the framebuffer, reading the frame texture on
			// unit 0.
			chain[index].apply(3553, frameTexture, regionX, regionY, regionWidth, regionHeight);
			if (index + 1 < count) {
				// The next pass works on what this one drew.
				OpenGL.glBindTexture(3553, frameTexture);
				OpenGL.glCopyTexSubImage2D(3553, 0, 0, 0, regionX, targetHeight - regionY - regionHeight, regionWidth, regionHeight);
			}
		}
		// Popped in reverse of the pushes, modelview first; the matrix mode is left on modelview.
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5889);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
		OpenGL.glBindTexture(3553, 0);
		// The renderer's cached texture and program state no longer hold.
		renderer.bindTexture((BaseTexture) null);
	}

	/**
	 * Makes the frame texture width by height, creating it first if there is none, and leaves
	 * it bound on unit 0.
	 */
	void allocate(int width, int height) {
		// The name is made once and reused each frame until release.
		if (frameTexture == 0) {
			OpenGL.glGenTextures(1, names, 0);
			frameTexture = names[0];
		}
		// 33984 is GL_TEXTURE0.
		OpenGL.glActiveTexture(33984);
		OpenGL.glBindTexture(3553, frameTexture);
		if (textureWidth != width || textureHeight != height) {
			textureWidth = width;
			textureHeight = height;
			// 32856 is GL_RGBA8, 32993 GL_BGRA; 9729 GL_LINEAR for both filters, 33071 clamp to edge.
			OpenGL.glTexImage2Di(3553, 0, 32856, width, height, 0, 32993, 5121, null, 0);
			OpenGL.glTexParameteri(3553, 10241, 9729);
			OpenGL.glTexParameteri(3553, 10240, 9729);
			OpenGL.glTexParameteri(3553, 10242, 33071);
			OpenGL.glTexParameteri(3553, 10243, 33071);
		}
	}

	/** Ends the frame's capture as flush does. */
	void clear() {
		flush();
	}

	/** Releases every pass and the frame texture. */
	void release() {
		for (int index = 0; index < count; index++) {
			// Flags are cleared so a released pass can rejoin through load.
			chain[index].inChain = false;
			chain[index].release();
			chain[index] = null;
		}
		count = 0;
		grading = null;
		capturing = false;
		if (frameTexture != 0) {
			names[0] = frameTexture;
			OpenGL.glDeleteTextures(1, names, 0);
			frameTexture = 0;
			// Zero sizes make the next allocate respecify the texture.
			textureWidth = textureHeight = 0;
		}
	}
}
