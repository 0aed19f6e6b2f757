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

	final void resetMatrix() {
		// Only does GL work when translateMatrix has left an offset in the texture matrix.
		if (matrixDirty) {
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			matrixDirty = false;
		}
	}

	final void setLighting(boolean enabled) {
		if (enabled != fogEnabled) {
			fogEnabled = enabled;
			applyFogEnable();
			// Clearing the low four dirty bits means the next state setup is redone.
			dirtyFlags &= -16;
		}
	}

	final void setLightingAlt(boolean enabled) {
		if (enabled != fogEnabled) {
			fogEnabled = enabled;
			applyFogEnable();
			dirtyFlags &= -16;
		}
	}

	final void popMatrix2() {
		OpenGL.glPopMatrix();
	}

	final void bindBuffer(BlockStream buffer) {
		if (boundBuffer != buffer) {
			if (vboSupported) {
				OpenGL.glBindBufferARB(34963, buffer.getId());
			}
			// The buffer is recorded even without VBO support, so repeated calls with the same
			// buffer still skip work.
			boundBuffer = buffer;
		}
	}

	final void setDepthTest4(boolean enabled) {
		if (enabled != depthTestEnabled) {
			if (enabled) {
				OpenGL.glEnable(2929);
			} else {
				OpenGL.glDisable(2929);
			}
			depthTestEnabled = enabled;
			dirtyFlags &= -16;
		}
	}

	final void setDepthTestAlt(boolean enabled) {
		if (enabled != depthTestEnabled) {
			if (enabled) {
				OpenGL.glEnable(2929);
			} else {
				OpenGL.glDisable(2929);
			}
			depthTestEnabled = enabled;
			dirtyFlags &= -16;
		}
	}

	final void applyDepthMask2() {
		OpenGL.glDepthMask(lightingEnabled && colorEnabled);
	}

	final void setupBlendFunc() {
		if (separateBlend) {
			int alphaSource = 0;
			int alphaDest = 0;
			// texEnvMode picks the alpha factors: 0 keeps (0, 0), 1 gives (1, 0), 2 gives (1, 1)
			// and 3 gives (0, 1). Other values fall back to (0, 0).
			if (texEnvMode == 0) {
				alphaSource = 0;
				alphaDest = 0;
			} else if (texEnvMode == 1) {
				alphaSource = 1;
				alphaDest = 0;
			} else if (texEnvMode == 2) {
				alphaSource = 1;
				alphaDest = 1;
			} else if (texEnvMode == 3) {
				alphaSource = 0;
				alphaDest = 1;
			}
			// This path changes only the factors; it never enables or disables GL_BLEND. Blend
			// mode 0 uses (ONE, ZERO), which overwrites the destination.
			if (blendMode == 1) {
				OpenGL.glBlendFuncSeparate(770, 771, alphaSource, alphaDest);
			} else if (blendMode == 2) {
				OpenGL.glBlendFuncSeparate(1, 1, alphaSource, alphaDest);
			} else if (blendMode == 3) {
				OpenGL.glBlendFuncSeparate(774, 1, alphaSource, alphaDest);
			} else if (blendMode == 0) {
				OpenGL.glBlendFuncSeparate(1, 0, alphaSource, alphaDest);
			}
		} else if (blendMode == 1) {
			OpenGL.glEnable(3042);
			OpenGL.glBlendFunc(770, 771);
		} else if (blendMode == 2) {
			OpenGL.glEnable(3042);
			OpenGL.glBlendFunc(1, 1);
		} else if (blendMode == 3) {
			OpenGL.glEnable(3042);
			OpenGL.glBlendFunc(774, 1);
		} else {
			OpenGL.glDisable(3042);
		}
	}

	final void translateMatrix(float x, float y, float z) {
		// This edits the texture matrix. It resets to identity only if an earlier translation is
		// still loaded, so offsets replace rather than accumulate. Modelview is left current
		// afterwards.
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

	final void setBlendFactor(int mode) {
		if (this.texEnvMode != mode) {
			this.texEnvMode = mode;
			applyBlendFunc();
		}
	}

	final void setBlendFactorAlt(int mode) {
		if (this.texEnvMode != mode) {
			this.texEnvMode = mode;
			applyBlendFunc();
		}
	}

	final void setCullMode(byte ref) {
		if (this.alphaRef != ref) {
			this.alphaRef = ref;
			// A zero reference selects states 2 and 1, and any other value selects 3 and 3. The
			// alpha test is reapplied afterwards.
			if (ref == 0) {
				setPendingState(2);
				setBlendState(1);
			} else {
				setPendingState(3);
				setBlendState(3);
			}
			applyAlphaTest();
		}
	}

	final void setCullModeAlt(byte ref) {
		if (this.alphaRef != ref) {
			this.alphaRef = ref;
			if (ref == 0) {
				setPendingState(2);
				setBlendState(1);
			} else {
				setPendingState(3);
				setBlendState(3);
			}
			applyAlphaTest();
		}
	}

	final void setCullModeAlt2(byte ref) {
		if (this.alphaRef != ref) {
			this.alphaRef = ref;
			if (ref == 0) {
				setPendingState(2);
				setBlendState(1);
			} else {
				setPendingState(3);
				setBlendState(3);
			}
			applyAlphaTest();
		}
	}

	/**
	 * Synchronized on the renderer so callers on different threads can enqueue without racing on
	 * the shared list.
	 */
	final synchronized void queueCommand(int id, int value) {
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		bufferDeleteQueue.add(node, -1897521357);
	}

	final synchronized void queueCommandAlt(int id, int value) {
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		bufferDeleteQueue.add(node, -1897521357);
	}

	@Override
	public RenderTarget createVertexBuffer2(int width, int height, boolean hasDepth, boolean shared) {
		return new CubeMapTarget(this, width, height, hasDepth);
	}

	final synchronized void queueIndexCommand(int id, int value) {
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		indexBufferPool.add(node, -1897521357);
	}

	final synchronized void queueIndexCommandAlt(int id, int value) {
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		indexBufferPool.add(node, -1897521357);
	}

	final synchronized void queueIndexCommandAlt2(int id, int value) {
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		indexBufferPool.add(node, -1897521357);
	}

	final synchronized void queueIndexCommandAlt3(int id, int value) {
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		indexBufferPool.add(node, -1897521357);
	}

	boolean hasPendingQuery() {
		if (currentObject != null) {
			if (!currentObject.isDone()) {
				// Returns true if the object was already done or finishes now. The cache is
				// flushed only when it finishes in this call.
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

	final synchronized void queueLongCommand(long id) {
		LinkedNode2 node = new LinkedNode2();
		node.key = id * 5064981122174949453L;
		commandQueue.add(node, -1897521357);
	}

	final synchronized void queueLongCommandAlt(long id) {
		LinkedNode2 node = new LinkedNode2();
		node.key = id * 5064981122174949453L;
		commandQueue.add(node, -1897521357);
	}

	// Maps a pixel format and component type to the matching GL format enum
	static int toGlInternalFormat2(PixelFormat format, BufferKind kind) {
		// Each kind accepts only some format groups; any other group, or an unlisted kind, throws
		// IllegalArgumentException. toGlFormat2 returns the same values.
		if (kind == BufferKind.SIZE_2_1) {
			switch (format.group * -30689789) {
			case 1:
				return 6409;
			case 2:
				return 6408;
			case 3:
				return 6410;
			case 4:
				return 6407;
			case 6:
				return 6406;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_8_2) {
			switch (format.group * -30689789) {
			case 1:
				return 32834;
			case 2:
				return 32859;
			case 3:
				return 36219;
			case 4:
				return 32852;
			case 5:
				return 33189;
			case 6:
				return 32830;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_4_3) {
			switch (format.group * -30689789) {
			case 5:
				return 33190;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_5_2) {
			switch (format.group * -30689789) {
			case 1:
				return 34846;
			case 2:
				return 34842;
			case 3:
				return 34847;
			case 4:
				return 34843;
			case 6:
				return 34844;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_0_4) {
			switch (format.group * -30689789) {
			case 1:
				return 34840;
			case 2:
				return 34836;
			case 3:
				return 34841;
			case 4:
				return 34837;
			case 6:
				return 34838;
			default:
				throw new IllegalArgumentException();
			}
		}
		throw new IllegalArgumentException();
	}

	static int toGlFormat2(PixelFormat format, BufferKind kind) {
		if (kind == BufferKind.SIZE_2_1) {
			switch (format.group * -30689789) {
			case 1:
				return 6409;
			case 2:
				return 6408;
			case 3:
				return 6410;
			case 4:
				return 6407;
			case 6:
				return 6406;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_8_2) {
			switch (format.group * -30689789) {
			case 1:
				return 32834;
			case 2:
				return 32859;
			case 3:
				return 36219;
			case 4:
				return 32852;
			case 5:
				return 33189;
			case 6:
				return 32830;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_4_3) {
			switch (format.group * -30689789) {
			case 5:
				return 33190;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_5_2) {
			switch (format.group * -30689789) {
			case 1:
				return 34846;
			case 2:
				return 34842;
			case 3:
				return 34847;
			case 4:
				return 34843;
			case 6:
				return 34844;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.SIZE_0_4) {
			switch (format.group * -30689789) {
			case 1:
				return 34840;
			case 2:
				return 34836;
			case 3:
				return 34841;
			case 4:
				return 34837;
			case 6:
				return 34838;
			default:
				throw new IllegalArgumentException();
			}
		}
		throw new IllegalArgumentException();
	}

}
