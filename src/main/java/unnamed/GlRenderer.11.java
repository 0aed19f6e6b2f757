/*
 * Caches OpenGL state for a renderer and sends jaggl OpenGL calls to change it. Several setters
 * skip the GL work when the new value matches the cached one, then call update or apply methods
 * that push the state. The dispatch queue is filled through a synchronized method.
 */
package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
	String vendor;
	static final float[] envColor;
	boolean alphaMaskEnabled;
	boolean vboSupported;
	int clipTop2;
	final SpriteCache camera;
	LoadTask activeQuery;
	int clipTop;
	Matrix identityMatrix = new Matrix();
	LoadRequest currentObject;
	int generation;
	int animTime;
	NodeList2 bufferDeleteQueue;
	NodeList2 indexBufferPool;
	NodeList2 dispatchQueue;
	NodeList2 arrayBuffer;
	NodeList2 commandQueue;
	int dirtyFlags;
	int activeTexture;
	int blendMode;
	boolean alphaTestEnabled;
	int texEnvMode;
	boolean matrixDirty;
	byte alphaRef;
	boolean depthTestEnabled;
	Matrix viewMatrix;
	boolean isMacOs;
	Matrix projectionMatrix;
	int matrixDepth;
	int clipRight;
	int renderMode;
	boolean colorEnabled;
	int clipBottom;
	int clipLeft;
	int viewportX2;
	int viewportY2;
	int lastVertexCount;
	int savedWidth;
	int savedHeight;
	boolean lightingDisabled;
	boolean fogActive;
	boolean colorMaskAll;
	final int colorFormat;
	int activeTextureUnit;
	boolean dirty;
	BlockStream boundBuffer;
	int boundTexture;
	boolean separateBlend;
	boolean lightingEnabled;
	String rendererName;
	int glVersion;
	boolean fogEnabled;
	boolean batching;
	Pipeline asyncLoader;
	ShadowSet bufferBinding;
	boolean dynamicLights;

	final void popMatrix2() {
		OpenGL.glPopMatrix();
	}

	/**
	 * 34963 is GL_ELEMENT_ARRAY_BUFFER. The cached buffer is updated even without VBO support, so
	 * later calls with the same buffer are skipped.
	 */
	final void bindBuffer(BlockStream buffer) {
		if (boundBuffer != buffer) {
			if (vboSupported) {
				OpenGL.glBindBufferARB(34963, buffer.getId());
			}
			boundBuffer = buffer;
		}
	}

	final void applyDepthMask2() {
		OpenGL.glDepthMask(lightingEnabled && colorEnabled);
	}

	/**
	 * Translates the texture matrix (5890 is GL_TEXTURE) and then restores modelview mode (5888).
	 * Once matrixDirty is set, each call first loads identity, so translations replace each other
	 * rather than adding up.
	 */
	final void translateMatrix(float x, float y, float z) {
		OpenGL.glMatrixMode(5890);
		if (matrixDirty) {
			OpenGL.glLoadIdentity();
		}
		OpenGL.glTranslatef(x, y, z);
		OpenGL.glMatrixMode(5888);
		matrixDirty = true;
	}

	final void setViewSize(int width, int height) {
		this.viewportX2 = width;
		this.viewportY2 = height;
		updateViewport();
		applyScissor();
	}

	@Override
	public RenderTarget createVertexBuffer2(int width, int height, boolean hasDepth, boolean shared) {
		return new CubeMapTarget(this, width, height, hasDepth);
	}

	/**
	 * Returns false when there is no current object or the loader cannot finish it yet. The camera
	 * cache is flushed only after a successful finish.
	 */
	boolean hasPendingQuery() {
		if (currentObject != null) {
			if (!currentObject.isDone()) {
				if (!asyncLoader.tryFinish(currentObject)) {
					return false;
				}
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	final synchronized void queueUniformCommand(int value) {
		ThreadController node = new ThreadController(value);
		dispatchQueue.add(node, -1897521357);
	}

	final void setFog(boolean disabled) {
		if (disabled != this.lightingDisabled) {
			this.lightingDisabled = disabled;
			applyLighting();
		}
	}

	final void disableScissor() {
		if (renderMode != 0) {
			renderMode = 0;
			updateViewport();
			updateDepthRange();
			// Clears the low four bits, so 0x1F becomes 0x10.
			dirtyFlags &= -16;
		}
	}

}
