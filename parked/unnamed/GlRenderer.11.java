package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
	String vendor;
	static final int MAX_STATE = 7;
	static final float[] envColor;
	TextureUnit[] textureUnits;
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
	boolean stateFlag;
	NodeList2 bufferDeleteQueue;
	NodeList2 indexBufferPool;
	NodeList2 dispatchQueue;
	NodeList2 arrayBuffer;
	NodeList2 commandQueue;
	static final int BUFFER_LIMIT = 100663296;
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
	float scaleValue;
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
	int stateValue;
	boolean separateBlend;
	boolean lightingEnabled;
	String rendererName;
	int glVersion;
	boolean extraFlag;
	boolean fogEnabled;
	boolean batching;
	Pipeline asyncLoader;
	ShadowSet bufferBinding;
	boolean dynamicLights;
	boolean optionFlag;
	float offsetValue;

	@Override
	public CacheKey getPixelBuffer() {
		// PCI vendor id of the graphics card, -1 when unknown
		int vendorId = -1;
		String vendorName = vendor;
		// indexOf is case-sensitive, so the vendor string must already be lower case; otherwise
		// every branch misses and the id stays -1.
		if (vendorName.indexOf("nvidia") != -1) {
			vendorId = 4318;
		} else if (vendorName.indexOf("intel") != -1) {
			vendorId = 32902;
		} else if (vendorName.indexOf("ati") != -1) {
			vendorId = 4098;
		}
		return new CacheKey(vendorId, "OpenGL", glVersion, rendererName, 0L, false);
	}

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

	@Override
	public KindRegistry interpolateDl3(KindRegistry from, KindRegistry to, float progress, KindRegistry previous) {
		if (from != null && to != null && dynamicLights && batching
				&& !isMacOs) {
			BlendedTexture blended = null;
			ModelSourceBase fromSource = (ModelSourceBase) from;
			ModelSourceBase toSource = (ModelSourceBase) to;
			TextureImage fromImage = fromSource.getSecondSource();
			TextureImage toImage = toSource.getSecondSource();
			if (fromImage != null && toImage != null) {
				// The blend texture takes the larger of the two image sizes.
				int size = fromImage.size > toImage.size ? fromImage.size : toImage.size;
				// A previous blend is reused only if it is neither endpoint and has the same size.
				// Overwriting an endpoint would corrupt its source.
				if (from != previous && to != previous && previous instanceof BlendedTexture) {
					BlendedTexture reused = (BlendedTexture) previous;
					if (reused.getSize() == size) {
						blended = reused;
					}
				}
				if (blended == null) {
					blended = new BlendedTexture(this, size);
				}
				if (blended.blend(fromImage, toImage, progress)) {
					previous = blended;
					return previous;
				}
			}
		}
		// With no blending available, or when it fails, the nearer endpoint is returned instead.
		return progress < 0.5F ? from : to;
	}

	final void popMatrix2() {
		OpenGL.glPopMatrix();
	}

	@Override
	public final void flushCache() {
		// Finishes the query only once it reports done; otherwise nothing happens.
		if (activeQuery != null && activeQuery.isDone()) {
			asyncLoader.finish(activeQuery);
			camera.flushCacheA();
		}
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

	@Override
	public Matrix getMatrixStack() {
		return identityMatrix;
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

	@Override
	public Frame3 createTextureMap2(ModelData3 data, int format, int flags, int width, int height) {
		return new TextureUnit(this, data, format, width, height, flags);
	}

	@Override
	public int[] getIntArray(int x, int y, int width, int height) {
		if (currentTarget != null) {
			// Rows are read one at a time because GL's origin is bottom-left. Row 0 of the result
			// is the top row: with a target height of 100 and y = 10, row 0 reads GL row 89.
			int[] pixels = new int[width * height];
			int targetHeight = currentTarget.getHeight();
			for (int row = 0; row < height; row++) {
				OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, colorFormat, pixels,
						row * width);
			}
			return pixels;
		}
		// Returns null, not an empty array, when no target is bound.
		return null;
	}

	final void applyDepthMask2() {
		OpenGL.glDepthMask(lightingEnabled && colorEnabled);
	}

	final void setColorMode(int mode) {
		if (activeTexture != mode) {
			int blend;
			boolean colorWrite;
			boolean alphaTest;
			boolean alphaMask;
			// Mode 1 selects alpha blending with alpha test, mode 2 additive blending, mode 128
			// blend function 3, and mode 3 alpha test without blending. Any other value disables
			// both.
			if (mode == 1) {
				blend = 1;
				colorWrite = true;
				alphaTest = true;
				alphaMask = true;
			} else if (mode == 2) {
				blend = 2;
				colorWrite = true;
				alphaTest = false;
				alphaMask = true;
			} else if (mode == 128) {
				blend = 3;
				colorWrite = true;
				alphaTest = true;
				alphaMask = true;
			} else if (mode == 3) {
				blend = 0;
				colorWrite = true;
				alphaTest = true;
				alphaMask = false;
			} else {
				blend = 0;
				colorWrite = true;
				alphaTest = false;
				alphaMask = false;
			}
			// Each GL state is touched only when it differs from the cached value, so the cached
			// fields must always mirror GL.
			if (colorWrite != colorMaskAll) {
				OpenGL.glColorMask(colorWrite, colorWrite, colorWrite, true);
				colorMaskAll = colorWrite;
			}
			if (alphaTest != alphaTestEnabled) {
				alphaTestEnabled = alphaTest;
				applyAlphaTest();
			}
			if (alphaMask != alphaMaskEnabled) {
				alphaMaskEnabled = alphaMask;
				applyBlend();
			}
			if (blend != blendMode) {
				blendMode = blend;
				applyBlendFunc();
			}
			activeTexture = mode;
			// -13 clears only the dirty bits 4 and 8.
			dirtyFlags &= -13;
		}
	}

	final void setColorModeAlt(int mode) {
		if (activeTexture != mode) {
			int blend;
			boolean colorWrite;
			boolean alphaTest;
			boolean alphaMask;
			if (mode == 1) {
				blend = 1;
				colorWrite = true;
				alphaTest = true;
				alphaMask = true;
			} else if (mode == 2) {
				blend = 2;
				colorWrite = true;
				alphaTest = false;
				alphaMask = true;
			} else if (mode == 128) {
				blend = 3;
				colorWrite = true;
				alphaTest = true;
				alphaMask = true;
			} else if (mode == 3) {
				blend = 0;
				colorWrite = true;
				alphaTest = true;
				alphaMask = false;
			} else {
				blend = 0;
				colorWrite = true;
				alphaTest = false;
				alphaMask = false;
			}
			if (colorWrite != colorMaskAll) {
				OpenGL.glColorMask(colorWrite, colorWrite, colorWrite, true);
				colorMaskAll = colorWrite;
			}
			if (alphaTest != alphaTestEnabled) {
				alphaTestEnabled = alphaTest;
				applyAlphaTest();
			}
			if (alphaMask != alphaMaskEnabled) {
				alphaMaskEnabled = alphaMask;
				applyBlend();
			}
			if (blend != blendMode) {
				blendMode = blend;
				applyBlendFunc();
			}
			activeTexture = mode;
			dirtyFlags &= -13;
		}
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

	@Override
	public final void setLayerMode(int size) {
		// generation becomes floor(log2(size)) and matrixDepth the largest power of two not above
		// size. For size 100 that is 6 and 64; size 0 or 1 gives 0 and 1.
		generation = 0;
		while (size > 1) {
			generation++;
			size >>= 1;
		}
		matrixDepth = 1 << generation;
	}

	final void setViewSize(int width, int height) {
		this.viewportX2 = width;
		this.viewportY2 = height;
		updateViewport();
		applyScissor();
	}

	@Override
	public void clearDepth() {
		lastVertexCount = 0;
		clipTop = 0;
		savedWidth = currentTarget.getWidth();
		savedHeight = currentTarget.getHeight();
		updateViewport();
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

	// Returns the clip plane bits that both end points of the segment lie outside of
	@Override
	public int countPixels(int startX, int startY, int startZ, int endX, int endY, int endZ) {
		// Each axis compares the clip-space coordinate with plus or minus w. A bit is set only
		// when both end points lie beyond the same plane, so a segment that crosses the frustum
		// yields 0.
		int outcode = 0;
		// The matrix is column-major: indices 2, 6, 10 and 14 form the z row, and 3, 7, 11 and 15
		// form the w row.
		float start = projectionMatrix.values[14] + projectionMatrix.values[2] * startX
				+ projectionMatrix.values[6] * startY + projectionMatrix.values[10] * startZ;
		float end = projectionMatrix.values[14] + projectionMatrix.values[2] * endX
				+ projectionMatrix.values[6] * endY + projectionMatrix.values[10] * endZ;
		float startW = projectionMatrix.values[15] + projectionMatrix.values[3] * startX
				+ projectionMatrix.values[7] * startY + projectionMatrix.values[11] * startZ;
		float endW = projectionMatrix.values[15] + projectionMatrix.values[3] * endX
				+ projectionMatrix.values[7] * endY + projectionMatrix.values[11] * endZ;
		// The near and far bits (16 and 32) exclude each other; the x bits (1, 2) and y bits (4,
		// 8) are tested independently.
		if (start < -startW && end < -endW) {
			outcode |= 16;
		} else if (start > startW && end > endW) {
			outcode |= 32;
		}
		start = projectionMatrix.values[12] + projectionMatrix.values[0] * startX
				+ projectionMatrix.values[4] * startY + projectionMatrix.values[8] * startZ;
		end = projectionMatrix.values[12] + projectionMatrix.values[0] * endX
				+ projectionMatrix.values[4] * endY + projectionMatrix.values[8] * endZ;
		if (start < -startW && end < -endW) {
			outcode |= 1;
		}
		if (start > startW && end > endW) {
			outcode |= 2;
		}
		start = projectionMatrix.values[13] + projectionMatrix.values[1] * startX
				+ projectionMatrix.values[5] * startY + projectionMatrix.values[9] * startZ;
		end = projectionMatrix.values[13] + projectionMatrix.values[1] * endX
				+ projectionMatrix.values[5] * endY + projectionMatrix.values[9] * endZ;
		if (start < -startW && end < -endW) {
			outcode |= 4;
		}
		if (start > startW && end > endW) {
			outcode |= 8;
		}
		return outcode;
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

	final void setTexEnvColor2(int color) {
		// Unpacks ARGB into 0..1 floats. Red is masked in place and divided by 0xFF0000, so
		// 0x80FF0000 gives red 1.0 and alpha 128/255, about 0.502.
		envColor[0] = ((color & 16711680) / 1.671168E7F);
		envColor[1] = ((color & '\uff00') / 65280.0F);
		envColor[2] = ((color & 255) / 255.0F);
		envColor[3] = ((color >>> 24) / 255.0F);
		// envColor is static, so all renderers share it and each call overwrites it before
		// GL_TEXTURE_ENV_COLOR is set.
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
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

	final void setActiveTexture2(int unit) {
		if (this.activeTextureUnit != unit) {
			// Texture units are offsets from GL_TEXTURE0.
			OpenGL.glActiveTexture(33984 + unit);
			this.activeTextureUnit = unit;
		}
	}

	final void setFog(boolean disabled) {
		if (disabled != this.lightingDisabled) {
			this.lightingDisabled = disabled;
			applyLighting();
		}
	}

	@Override
	public ActionDispatch getVertexArray(int[] data) {
		return new TextureCube(this, data);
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

	final synchronized void queueStreamCommand(int id) {
		LinkedNode2 node = new LinkedNode2();
		node.key = id * 5064981122174949453L;
		arrayBuffer.add(node, -1897521357);
	}

	@Override
	public final boolean isPaused() {
		return activeQuery != null && activeQuery.isDone();
	}

	final void drawElements(BlockStream buffer, int mode, int first, int count) {
		bindIndexBuffer(buffer);
		// Indices are GL_UNSIGNED_SHORT, two bytes each, so first = 10 starts 20 bytes past the
		// buffer offset.
		OpenGL.glDrawElements(mode, count, 5123, buffer.getOffset() + first * 2);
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

	final void disableScissor() {
		if (renderMode != 0) {
			renderMode = 0;
			updateViewport();
			updateDepthRange();
			dirtyFlags &= -16;
		}
	}

	@Override
	public final void fillRect(int left, int top, int right, int bottom) {
		if (currentTarget == null) {
			return;
		}
		// Only the lower bounds of left and top and the upper bounds of right and bottom are
		// clamped to the target.
		if (left < 0) {
			left = 0;
		}
		if (right > currentTarget.getWidth()) {
			right = currentTarget.getWidth();
		}
		if (top < 0) {
			top = 0;
		}
		if (bottom > currentTarget.getHeight()) {
			bottom = currentTarget.getHeight();
		}
		this.clipLeft = left;
		this.clipTop2 = top;
		this.clipRight = right;
		this.clipBottom = bottom;
		// Enables GL_SCISSOR_TEST before the scissor box is applied.
		OpenGL.glEnable(3089);
		applyScissor();
	}

	final void bindTextureState2(int texture, boolean primary, boolean secondary) {
		// Rebinding is skipped when both the texture id and the dirty flag match the last call.
		if (texture != this.boundTexture || fogActive != dirty) {
			GlTexture4 glTexture = null;
			byte combineMode = 0;
			byte tier = 0;
			int score = 0;
			byte stage = dirty ? (byte) 3 : (byte) 0;
			byte alphaRefValue = 0;
			// A negative texture id means no texture: the matrix is reset and a null texture and
			// mode 0 are used.
			if (texture >= 0) {
				PlayerState state = config.lookup(texture, -1600337921);
				if (state.seed * -1502761203 != -1) {
					glTexture = camera.fetchSpriteDefault(state);
					if (state.phase == 0 && state.level == 0) {
						resetMatrices();
					} else {
						// Scrolls texture coordinates over a 128 s cycle. With animTime 130000 the
						// time is 2.0 s, and phase 16 gives 2.0 * 16 / 64 = 0.5. The final % 1.0
						// keeps the offset within one texture repeat.
						translateMatrix(animTime % 128000 / 1000.0F * state.phase / 64.0F % 1.0F,
								animTime % 128000 / 1000.0F * state.level / 64.0F % 1.0F, 0.0F);
					}
					if (!dirty) {
						tier = state.tier;
						score = state.score * -1286917911;
						stage = state.stage;
					}
					combineMode = state.mode;
				} else {
					resetMatrices();
				}
				if (state.owner == RenderModeKind.ONE) {
					alphaRefValue = state.status;
				}
			} else {
				resetMatrices();
			}
			setAlphaRef(alphaRefValue);
			bufferBinding.setState(stage, tier, score, primary, secondary);
			if (!bufferBinding.isCurrent(glTexture, combineMode)) {
				bindTexture(glTexture);
				setTextureCombine(combineMode);
			}
			fogActive = dirty;
			this.boundTexture = texture;
		}
		// The low three dirty bits are cleared even when nothing was rebound.
		dirtyFlags &= -8;
	}

	@Override
	public void setPixelSize(int mask, int color) {
		int clearBits = 0;
		// Mask bit 1 clears colour, 2 clears depth and 4 clears stencil. A mask of 0 still calls
		// glClear with no bits.
		if ((mask & 1) != 0) {
			OpenGL.glClearColor(((color & 16711680) / 1.671168E7F), ((color & '\uff00') / 65280.0F),
					((color & 255) / 255.0F), ((color >>> 24) / 255.0F));
			clearBits = 16384;
		}
		if ((mask & 2) != 0) {
			setDepthTest2(true);
			clearBits |= 256;
		}
		if ((mask & 4) != 0) {
			clearBits |= 1024;
		}
		OpenGL.glClear(clearBits);
	}

	@Override
	void drawGridC(int x, int y, int length, int color, int blend) {
		// The 0.35 offset moves the line off pixel edges so rasterisation picks consistent pixels.
		float startX = x + 0.35F;
		float startY = y + 0.35F;
		setBasicState();
		setBlendState(blend);
		// The packed ARGB colour is split into bytes; the casts keep only the low eight bits of
		// each shift.
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(startX, startY);
		OpenGL.glVertex2f(startX + length, startY);
		OpenGL.glEnd();
	}

}
