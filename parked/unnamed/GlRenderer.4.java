package unnamed;
import jaclib.memory.Stream;

import jaggl.OpenGL;

// OpenGL renderer state: texture units, vertex and index buffer binding, fog, blending, alpha test,
// depth state and capability queries.
public class GlRenderer extends RenderContext {
	String vendor;
	static final int GL_UNSIGNED_BYTE = 5121;
	int fogColor;
	static final int LIGHT_COUNT = 4;
	static final int NO_TEXTURE = -1;
	static final float[] envColor = new float[4];
	TextureUnit[] primaryUnits;
	boolean alphaMaskEnabled;
	int fogStart;
	boolean vboSupported;
	static final int MIN_TEXTURE_UNITS = 2;
	static final int CACHE_SIZE = 55;
	int alphaTestLevel;
	final TextureManager camera;
	float depthNear;
	LoadTask loadTask;
	PendingLoad pendingLoad;
	int animTime;
	boolean pendingReset;
	VertexBuffer currentVertexBuffer;
	boolean hasMultisample;
	NodeList2 displayListDeleteQueue;
	NodeList2 bufferDeleteQueue;
	NodeList2 dispatchQueue;
	NodeList2 arrayBuffer;
	NodeList2 commandQueue;
	static final int BUFFER_POOL_SIZE = 100663296;
	int dirtyFlags;
	boolean alphaTestEnabled;
	int texEnvMode;
	boolean matrixDirty;
	byte alphaRef;
	boolean depthTestEnabled;
	static final int GL_MODULATE = 8448;
	Matrix modelViewMatrix;
	LoadTask2 colorArray;
	boolean isMacOs;
	int maxFragmentUnits;
	Matrix projection;
	float viewportX;
	int maxTextureUnits;
	float viewportScaleY;
	Transform2 transform;
	Matrix scratchMatrix2;
	int renderMode;
	boolean colorEnabled;
	Matrix viewMatrix;
	int stateCounter;
	float viewportScaleX;
	int renderFlags;
	boolean lightingEnabled2;
	boolean blitSupported;
	TextureUnit[] secondaryUnits;
	boolean fogActive;
	float[][] frustumPlanes;
	int fogEnd;
	int activeTextureUnit;
	boolean hasVertexProgram;
	boolean dirty;
	BlockStream boundBuffer;
	int boundTexture;
	int combineRgb;
	int combineAlpha;
	boolean separateBlend;
	boolean lightingEnabled;
	BaseTexture[] boundTextures;
	GlTexture4 stencilState;
	boolean asyncUpload;
	String rendererName;
	int glVersion;
	boolean clearPending;
	boolean fogEnabled;
	int maxTexSize;
	boolean batching;
	static final int GL_UNSIGNED_SHORT = 5123;
	boolean hasFboMultisample;
	boolean hasBlitMultisample;
	Pipeline asyncLoader;
	BufferBinding bufferBinding;
	boolean has3dTexture;
	boolean dynamicLights;
	boolean drawDirty;
	boolean fastFog;
	boolean cullFace;
	boolean blendAlpha;
	boolean hasVertexShader;
	boolean hasFragmentProgram;
	boolean hasFragmentShader;
	OpenGL glExtensions;
	Matrix cameraMatrix;
	float maxPointSize;
	float minPointSize;
	FrameBuffer defaultBuffer;
	float viewportY;
	float depthFar;
	Matrix projectionBuffer;

	@Override
	public final void forceMotionState(int x, int y, int width, int height) {
		if (asyncLoader != null)
			asyncLoader.setBounds(x, y, width, height);
	}

	@Override
	public final void clear2dCache() {
		if (asyncLoader != null)
			asyncLoader.clear();
	}

	@Override
	public final boolean isViewportSet() {
		if (asyncLoader == null)
			return false;
		return asyncLoader.isActive();
	}

	/**
	 * Returns false when there is no color array or its load fails. A fresh load flushes the
	 * camera cache; an array already loaded returns true without touching it. prepareLoadTask and
	 * ensureLoadTask work the same way on loadTask.
	 */
	boolean prepareColorArray() {
		if (colorArray != null) {
			if (!colorArray.isLoaded()) {
				if (!asyncLoader.load(colorArray))
					return false;
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean isTopSurface() {
		return colorArray != null && colorArray.isLoaded();
	}

	@Override
	public void setScaleFactor(float scaleX, float scaleY, float scaleZ, float scaleW, float factor) {
		LoadTask2.scaleX = scaleX;
		LoadTask2.scaleY = scaleY;
		LoadTask2.scaleZ = scaleZ;
		LoadTask2.scaleW = scaleW;
		LoadTask2.factor = factor;
	}

	@Override
	void flushOperations(int width, int height) throws ContextException {
		// An exception from ClientConfig.flush is ignored so the surface is still flushed.
		try {
			ClientConfig.flush();
		} catch (Exception exception) {
		}
		if (surface != null)
			surface.flush(-1242069771);
	}

	/**
	 * Checks readiness up to seven times with six sleeps in between, then throws.
	 */
	void waitForReady() {
		int attempts = 0;
		while (!glExtensions.w()) {
			if (attempts++ > 5)
				throw new RuntimeException("");
			ToggleState3.sleepTicks(1000L);
		}
	}

	@Override
	public boolean isPendingLoadReady() {
		return pendingLoad != null && pendingLoad.isLoaded();
	}

	@Override
	public final boolean prepareLoadTask() {
		if (loadTask != null) {
			if (!loadTask.isLoaded()) {
				if (!asyncLoader.load(loadTask))
					return false;
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean ensureLoadTask() {
		if (loadTask != null) {
			if (!loadTask.isLoaded()) {
				if (!asyncLoader.load(loadTask))
					return false;
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	@Override
	public final void releaseLoadTask() {
		// Only a loaded task is unloaded, and the cache is flushed afterwards.
		if (loadTask != null && loadTask.isLoaded()) {
			asyncLoader.unload(loadTask);
			camera.flushCacheA();
		}
	}

	// Reads the driver strings and extension support; returns a bit set of missing capabilities, or 0.
	int queryCapabilities() {
		int flags = 0;
		vendor = OpenGL.glGetString(7936).toLowerCase();
		rendererName = OpenGL.glGetString(7937).toLowerCase();
		if (vendor.indexOf("microsoft") != -1)
			flags |= 0x1;
		if (vendor.indexOf("brian paul") != -1 || vendor.indexOf("mesa") != -1)
			flags |= 0x1;
		String[] strings = RegionData.splitString
				(OpenGL.glGetString(7938).replace('.', ' '), ' ', 1247140119);
		// Dots are turned into spaces first, so a version string starting "2.1" gives major 2,
		// minor 1 and glVersion 21. If parsing fails, glVersion keeps its previous value, which is
		// 0 on a fresh object, so 0x2 is set along with 0x4.
		if (strings.length >= 2) {
			try {
				int major = HashedRecord.parseDecimal(strings[0], (byte) 20);
				int minor = HashedRecord.parseDecimal(strings[1], (byte) 20);
				glVersion = major * 10 + minor;
			} catch (NumberFormatException numberformatexception) {
				flags |= 0x4;
			}
		} else
			flags |= 0x4;
		if (glVersion < 12)
			flags |= 0x2;
		if (!glExtensions.p("GL_ARB_multitexture"))
			flags |= 0x8;
		if (!glExtensions.p("GL_ARB_texture_env_combine"))
			flags |= 0x20;
		int[] values = new int[1];
		OpenGL.glGetIntegerv(34018, values, 0);
		maxTextureUnits = values[0];
		OpenGL.glGetIntegerv(34929, values, 0);
		maxTexSize = values[0];
		OpenGL.glGetIntegerv(34930, values, 0);
		maxFragmentUnits = values[0];
		// Any of the three limits below 2 sets 0x10.
		if (maxTextureUnits < 2 || maxTexSize < 2 || maxFragmentUnits < 2)
			flags |= 0x10;
		clearPending = Stream.z();
		vboSupported = glExtensions.p("GL_ARB_vertex_buffer_object");
		hasMultisample = glExtensions.p("GL_ARB_multisample");
		hasVertexProgram = glExtensions.p("GL_ARB_vertex_program");
		hasFragmentProgram = glExtensions.p("GL_ARB_fragment_program");
		hasVertexShader = glExtensions.p("GL_ARB_vertex_shader");
		hasFragmentShader = glExtensions.p("GL_ARB_fragment_shader");
		has3dTexture = glExtensions.p("GL_EXT_texture3D");
		fastFog = glExtensions.p("GL_ARB_texture_rectangle");
		dynamicLights = glExtensions.p("GL_ARB_texture_cube_map");
		drawDirty = glExtensions.p("GL_ARB_seamless_cube_map");
		cullFace = glExtensions.p("GL_ARB_texture_float");
		blendAlpha = glExtensions.p("GL_ARB_texture_non_power_of_two");
		batching = glExtensions.p("GL_EXT_framebuffer_object");
		blitSupported = glExtensions.p("GL_EXT_framebuffer_blit");
		hasFboMultisample = glExtensions.p("GL_EXT_framebuffer_multisample");
		hasBlitMultisample = blitSupported & hasFboMultisample;
		separateBlend = glExtensions.p("GL_EXT_blend_func_separate");
		isMacOs = LocRenderer.osName.startsWith("mac");
		// envColor is borrowed as scratch for the two-value point size range; setTexEnvColor and
		// setTexEnvColorF overwrite it later.
		OpenGL.glGetFloatv(2834, envColor, 0);
		minPointSize = envColor[0];
		maxPointSize = envColor[1];
		return flags != 0 ? flags : 0;
	}

	final void setTexEnvSource(int index, int source, int operand) {
		OpenGL.glTexEnvi(8960, 34184 + index, source);
		OpenGL.glTexEnvi(8960, 34200 + index, operand);
	}

	@Override
	public TileRenderer getTopSurface() {
		return new FrameBuffer(this);
	}

	@Override
	public final void clearDrawables() {
		if (asyncLoader != null)
			asyncLoader.clear();
	}

	@Override
	public Attachment getBuffer(int width, int height, int samples) {
		return new GlTextureImpl(this, PixelFormat.DEPTH, BufferKind.INT, width, height, samples);
	}

	@Override
	public TextureRegion createTextureMap(int width, int height, PixelFormat format, BufferKind kind, int samples) {
		return new GlTextureImpl(this, format, kind, width, height, samples);
	}

	void initUnitStates() {
		boundTextures = new BaseTexture[maxTextureUnits];
		stencilState = new GlTexture4(this, 3553, PixelFormat.RGB, BufferKind.BYTE, 1, 1);
		new GlTexture4(this, 3553, PixelFormat.RGB, BufferKind.BYTE, 1, 1);
		new GlTexture4(this, 3553, PixelFormat.RGB, BufferKind.BYTE, 1, 1);
		// primaryUnits and secondaryUnits are not allocated here and must already hold at least 8
		// entries.
		for (int i = 0; i < 8; i++) {
			secondaryUnits[i] = new TextureUnit(this);
			primaryUnits[i] = new TextureUnit(this);
		}
		if (batching) {
			defaultBuffer = new FrameBuffer(this);
			new FrameBuffer(this);
		}
	}

	/**
	 * A buffer object is used only when supported and the data is static or asyncUpload is set;
	 * otherwise the array-backed form is returned. newVertexBuffer and newIndexBuffer follow the
	 * same rule.
	 */
	final VertexBuffer createVertexBuffer(int stride, byte[] data, int length, boolean dynamic) {
		if (vboSupported && (!dynamic || asyncUpload))
			return new ArrayBackedHandle(this, stride, data, length, dynamic);
		return new ArrayVertexBuffer(this, stride, data, length);
	}

	// Maps a pixel format and component type to the matching GL internal format.
	static int toGlFormat(PixelFormat format, BufferKind kind) {
		if (kind == BufferKind.BYTE) {
			switch (format.id * -30689789) {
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
		if (kind == BufferKind.SHORT) {
			switch (format.id * -30689789) {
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
		if (kind == BufferKind.INT) {
			switch (format.id * -30689789) {
			case 5:
				return 33190;
			default:
				throw new IllegalArgumentException();
			}
		}
		if (kind == BufferKind.HALF_FLOAT) {
			switch (format.id * -30689789) {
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
		if (kind == BufferKind.FLOAT) {
			switch (format.id * -30689789) {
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

	/**
	 * The cache compares by reference. Without VBO support no GL bind is issued, but the buffer is
	 * still recorded so that the pointer calls use its getAddress.
	 */
	final void bindVertexBuffer(VertexBuffer buffer) {
		if (currentVertexBuffer != buffer) {
			if (vboSupported)
				OpenGL.glBindBufferARB(34962, buffer.getId());
			currentVertexBuffer = buffer;
		}
	}

	final void bindIndexBuffer(BlockStream buffer) {
		if (boundBuffer != buffer) {
			if (vboSupported)
				OpenGL.glBindBufferARB(34963, buffer.getId());
			boundBuffer = buffer;
		}
	}

	/**
	 * Each present attribute binds its own buffer before its pointer call, because stride and
	 * address are read from currentVertexBuffer. Absent attributes have their client array
	 * disabled, so an earlier pointer is not used.
	 */
	final void setVertexArrays(VertexAttrib position, VertexAttrib normal, VertexAttrib color,
			VertexAttrib texCoord) {
		if (position != null) {
			bindVertexBuffer(position.buffer);
			OpenGL.glVertexPointer(position.size, position.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getAddress() + position.offset);
			OpenGL.glEnableClientState(32884);
		} else
			OpenGL.glDisableClientState(32884);
		if (normal != null) {
			bindVertexBuffer(normal.buffer);
			OpenGL.glNormalPointer(normal.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getAddress() + normal.offset);
			OpenGL.glEnableClientState(32885);
		} else
			OpenGL.glDisableClientState(32885);
		if (color != null) {
			bindVertexBuffer(color.buffer);
			OpenGL.glColorPointer(color.size, color.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getAddress() + color.offset);
			OpenGL.glEnableClientState(32886);
		} else
			OpenGL.glDisableClientState(32886);
		if (texCoord != null) {
			bindVertexBuffer(texCoord.buffer);
			OpenGL.glTexCoordPointer(texCoord.size, texCoord.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getAddress() + texCoord.offset);
			OpenGL.glEnableClientState(32888);
		} else
			OpenGL.glDisableClientState(32888);
	}

	final void drawArrays(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	@Override
	boolean clipTest3(int x, int y, int width, int height, Transform2 modelTransform,
			ModelHitTester tester) {
		Matrix matrix = scratchMatrix2;
		matrix.setFrom(modelTransform);
		matrix.multiply(projection);
		return tester.isOverlapping(x, y, width, height, matrix, viewportX, viewportY,
				viewportScaleX, viewportScaleY);
	}

	/**
	 * The preset methods store their own number (1, 4 or 8) in dirtyFlags and skip all work while
	 * it is unchanged. Single setters clear low bits to invalidate presets. setDepthTest2 clears
	 * 0xf, so 8 becomes 0 and the next setTextureState runs again. setTextureSlot clears only 0x7,
	 * so 8 survives and only presets 1 and 4 are lost.
	 */
	final void setBasicState() {
		if (dirtyFlags != 1) {
			switchToModelView();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setTextureCombine(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 1;
		}
	}

	/**
	 * Loads identity into the texture matrix and returns to model view mode, but only while
	 * matrixDirty is set. resetMatrices does the same.
	 */
	final void resetTextureMatrix() {
		if (matrixDirty) {
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			matrixDirty = false;
		}
	}

	boolean isBitSet() {
		return bufferBinding.hasFlag(3);
	}

	final void setTextureState() {
		if (dirtyFlags != 8) {
			enableEyeMatrix();
			setLightingEnabled(true);
			setDepthTest3(true);
			setDepthTest2(true);
			setBlendState(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 8;
		}
	}

	final void setTextureSlotDefault(int slot) {
		setTextureSlotEx(slot, true);
	}

	final void setTextureSlotEx(int slot, boolean blended) {
		setTextureSlot(slot, blended, true);
	}

	final void setTextureSlot(int slot, boolean blended, boolean textured) {
		// Rebinding is skipped only if both the slot and the dirty flag match the last call; a
		// change in dirty alone forces a rebind.
		if (slot != boundTexture || fogActive != dirty) {
			GlTexture4 texture = null;
			byte combineMode = 0;
			byte tier = 0;
			int score = 0;
			// While dirty is set, stage is fixed at 3 and the definition's tier, score and stage
			// are ignored.
			byte stage = dirty ? (byte) 3 : (byte) 0;
			byte alphaValue = 0;
			if (slot >= 0) {
				PlayerState definition = Launcher2.lookup(slot, -1676359003);
				if (definition.seed * -1502761203 != -1) {
					texture = camera.fetchSpriteDefault(definition);
					// The scroll offset wraps animTime every 128000 and keeps only the fractional
					// part. animTime 1500 with phase 16 gives 1.5 * 16 / 64 = 0.375.
					if (definition.phase == 0 && definition.level == 0)
						resetMatrices();
					else
						translateMatrix(animTime % 128000 / 1000.0F * definition.phase / 64.0F % 1.0F,
								animTime % 128000 / 1000.0F * definition.level / 64.0F % 1.0F, 0.0F);
					if (!dirty) {
						tier = definition.tier;
						score = definition.score * -1286917911;
						stage = definition.stage;
					}
					combineMode = definition.mode;
				} else
					resetMatrices();
				if (definition.owner == RenderModeKind.ONE)
					alphaValue = definition.status;
			} else
				resetMatrices();
			setAlphaRef(alphaValue);
			bufferBinding.configure(stage, tier, score, blended, textured);
			// When bufferBinding does not take the texture itself, the plain bind and combine path
			// is used instead.
			if (!bufferBinding.tryBind(texture, combineMode)) {
				bindTexture(texture);
				setTextureCombine(combineMode);
			}
			fogActive = dirty;
			boundTexture = slot;
		}
		// Bits are cleared even when the slot was unchanged, so any call here invalidates presets
		// 1 and 4.
		dirtyFlags &= ~0x7;
	}

	/**
	 * Uses the same mode table as toGlBlendOp, but an unknown mode leaves the state unchanged
	 * instead of throwing.
	 */
	final void setCombineMode(int mode) {
		if (mode == 1)
			setTexEnvModesCached(7681, 7681);
		else if (mode == 0)
			setTexEnvModesCached(8448, 8448);
		else if (mode == 2)
			setTexEnvModesCached(34165, 7681);
		else if (mode == 3)
			setTexEnvModesCached(260, 8448);
		else if (mode == 4)
			setTexEnvModesCached(34023, 34023);
	}

	/**
	 * Enables are switched only when the texture target differs, so each unit keeps a single
	 * enabled target. For null, current is non-null here, because equal references skip the block,
	 * and its target is disabled.
	 */
	final void bindTexture(BaseTexture state) {
		BaseTexture current = boundTextures[activeTextureUnit];
		if (current != state) {
			if (state != null) {
				if (current != null) {
					if (state.target != current.target) {
						OpenGL.glDisable(current.target);
						OpenGL.glEnable(state.target);
					}
				} else
					OpenGL.glEnable(state.target);
				OpenGL.glBindTexture(state.target, state.id);
			} else
				OpenGL.glDisable(current.target);
			boundTextures[activeTextureUnit] = state;
		}
		dirtyFlags &= ~0x1;
	}

	@Override
	public final void setFogCurve(int color, int start, int end) {
		if (fogColor != color || fogStart != start || fogEnd != end) {
			fogColor = color;
			fogStart = start;
			fogEnd = end;
			applyFog();
			applyFogEnable();
		}
	}

	/**
	 * Only unit 0 is cached in combineRgb and combineAlpha; other units always issue both calls. A
	 * change on unit 0 clears 0xd, which invalidates all three presets.
	 */
	final void setTexEnvModes(int rgbMode, int alphaMode) {
		if (activeTextureUnit == 0) {
			int changed = 0;
			if (combineRgb != rgbMode) {
				OpenGL.glTexEnvi(8960, 34161, rgbMode);
				combineRgb = rgbMode;
				changed = 1;
			}
			if (combineAlpha != alphaMode) {
				OpenGL.glTexEnvi(8960, 34162, alphaMode);
				combineAlpha = alphaMode;
				changed = 1;
			}
			if (changed != 0)
				dirtyFlags &= ~0xd;
		} else {
			OpenGL.glTexEnvi(8960, 34161, rgbMode);
			OpenGL.glTexEnvi(8960, 34162, alphaMode);
		}
	}

	/**
	 * Behaves exactly like setTexEnvModes, including the unit 0 cache and the 0xd clear.
	 */
	final void setTexEnvModesCached(int rgbMode, int alphaMode) {
		if (activeTextureUnit == 0) {
			int changed = 0;
			if (combineRgb != rgbMode) {
				OpenGL.glTexEnvi(8960, 34161, rgbMode);
				combineRgb = rgbMode;
				changed = 1;
			}
			if (combineAlpha != alphaMode) {
				OpenGL.glTexEnvi(8960, 34162, alphaMode);
				combineAlpha = alphaMode;
				changed = 1;
			}
			if (changed != 0)
				dirtyFlags &= ~0xd;
		} else {
			OpenGL.glTexEnvi(8960, 34161, rgbMode);
			OpenGL.glTexEnvi(8960, 34162, alphaMode);
		}
	}

	final void setTexEnvRgb(int index, int source, int operand) {
		OpenGL.glTexEnvi(8960, 34176 + index, source);
		OpenGL.glTexEnvi(8960, 34192 + index, operand);
	}

	final void setTexEnvAlpha(int index, int source, int operand) {
		OpenGL.glTexEnvi(8960, 34184 + index, source);
		OpenGL.glTexEnvi(8960, 34200 + index, operand);
	}

	final void setTexEnvColor(int argb) {
		// Each channel is divided by its own mask instead of shifted, so every value lands in
		// 0..1. For 0x80FF8000, red is 1.0, green is 0x8000/0xff00 ≈ 0.502, blue is 0 and alpha is
		// 128/255 ≈ 0.502.
		envColor[0] = (argb & 0xff0000) / 1.671168E7F;
		envColor[1] = (argb & 0xff00) / 65280.0F;
		envColor[2] = (argb & 0xff) / 255.0F;
		// The unsigned shift keeps alpha in 0..255 even when argb is negative.
		envColor[3] = (argb >>> 24) / 255.0F;
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
	}

	final void setTexEnvColorF(float red, float green, float blue, float alpha) {
		envColor[0] = red;
		envColor[1] = green;
		envColor[2] = blue;
		envColor[3] = alpha;
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
	}

	final VertexBuffer newVertexBuffer(int stride, byte[] data, int length, boolean dynamic) {
		if (vboSupported && (!dynamic || asyncUpload))
			return new ArrayBackedHandle(this, stride, data, length, dynamic);
		return new ArrayVertexBuffer(this, stride, data, length);
	}

	final void resetMatrices() {
		if (matrixDirty) {
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			matrixDirty = false;
		}
	}

	final void setLightingEnabled(boolean enabled) {
		if (enabled != fogEnabled) {
			fogEnabled = enabled;
			applyFogEnable();
			dirtyFlags &= ~0xf;
		}
	}

	final void setColorWrite(boolean enabled) {
		if (enabled != lightingEnabled2) {
			lightingEnabled2 = enabled;
			applyLighting();
			dirtyFlags &= ~0x7;
		}
	}

	void resetProjection() {
		int width = RenderBenchmark.getWidth();
		int height = RenderBenchmark.getHeight();
		projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		reset();
		disableScissor();
		resetState();
	}

	void applyDefaults() {
		applyViewport();
	}

	/**
	 * unit must be below maxTextureUnits, because boundTextures is sized by it and indexed by
	 * activeTextureUnit.
	 */
	final void setActiveTexture(int unit) {
		if (activeTextureUnit != unit) {
			OpenGL.glActiveTexture(33984 + unit);
			activeTextureUnit = unit;
		}
	}

	final void setDepthTest2(boolean enabled) {
		if (enabled != lightingEnabled) {
			lightingEnabled = enabled;
			applyDepthMask();
			dirtyFlags &= ~0xf;
		}
	}

	/**
	 * Depth writes happen only while both lightingEnabled and colorEnabled are set. setDepthTest2
	 * and setAntialias each change one side and reapply.
	 */
	final void applyDepthMask() {
		OpenGL.glDepthMask(lightingEnabled && colorEnabled);
	}

	final BlockStream newIndexBuffer(int stride, byte[] data, int length, boolean dynamic) {
		if (vboSupported && (!dynamic || asyncUpload))
			return new MappedIndexBuffer(this, stride, data, length, dynamic);
		return new ArrayIndexBuffer(this, stride, data, length);
	}

	final void applyBlend() {
		if (alphaMaskEnabled)
			OpenGL.glEnable(3042);
		else
			OpenGL.glDisable(3042);
	}

	/**
	 * Unknown modes throw IllegalArgumentException.
	 */
	final int toGlBlendOp(int mode) {
		if (mode == 1)
			return 7681;
		if (mode == 0)
			return 8448;
		if (mode == 2)
			return 34165;
		if (mode == 3)
			return 260;
		if (mode == 4)
			return 34023;
		throw new IllegalArgumentException();
	}

	@Override
	public int getColorAt(int first, int second) {
		return first | second;
	}

	final void applyAlphaTest() {
		if (alphaTestEnabled)
			OpenGL.glEnable(3008);
		else
			OpenGL.glDisable(3008);
		// alphaRef is a signed byte, so it is masked before scaling. (byte) -128 becomes 128/255 ≈
		// 0.502 rather than a negative reference.
		OpenGL.glAlphaFunc(516, (alphaRef & 0xff) / 255.0F);
		// The extra capability is toggled only when alphaTestLevel is positive; otherwise it is
		// left as it was.
		if (alphaTestLevel > 0) {
			if (alphaRef == 0)
				OpenGL.glDisable(32926);
			else
				OpenGL.glEnable(32926);
		}
	}

	/**
	 * A zero reference selects pending state 2 and blend state 1; any other value selects 3 and 3.
	 * Nothing is reapplied unless the value changes.
	 */
	final void setAlphaRef(byte value) {
		if (alphaRef != value) {
			alphaRef = value;
			if (value == 0) {
				setPendingState(2);
				setBlendState(1);
			} else {
				setPendingState(3);
				setBlendState(3);
			}
			applyAlphaTest();
		}
	}

	final void setFlatState() {
		if (dirtyFlags != 4) {
			switchToModelView();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			setTextureSlotDefault(-2);
			setBlendState(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 4;
		}
	}

	@Override
	public void setAntialias(boolean enabled) {
		colorEnabled = enabled;
		applyDepthMask();
	}

	/**
	 * The queue methods synchronize on this renderer, so code reading these queues must hold the
	 * same lock.
	 */
	final synchronized void enqueueA(int key, int value) {
		ThreadController node = new ThreadController(value);
		node.key = 5064981122174949453L * key;
		bufferDeleteQueue.addLast(node, -1897521357);
	}

	final void setDepthTestEnabled(boolean enabled) {
		if (enabled != depthTestEnabled) {
			if (enabled)
				OpenGL.glEnable(2929);
			else
				OpenGL.glDisable(2929);
			depthTestEnabled = enabled;
			dirtyFlags &= ~0xf;
		}
	}

	final synchronized void enqueueB(int value) {
		ThreadController node = new ThreadController(value);
		dispatchQueue.addLast(node, -1897521357);
	}

	@Override
	public void resume() {
		OpenGL.glFinish();
	}

	final synchronized void enqueueC(long key) {
		LinkedNode2 node = new LinkedNode2();
		node.key = 5064981122174949453L * key;
		commandQueue.addLast(node, -1897521357);
	}

	final void setStencilState(int mode) {
		if (texEnvMode != mode) {
			texEnvMode = mode;
			applyBlendFunc();
		}
	}

	@Override
	public Drawable createVertexBuffer3(int width, int height, boolean depth, boolean stencil) {
		return new CubeMapTarget(this, width, height, depth);
	}

	/**
	 * Only render mode 2 uses depthNear and depthFar; every other mode gets the full 0..1 range.
	 */
	final void applyDepthRange() {
		if (renderMode == 2)
			OpenGL.glDepthRange(depthNear, depthFar);
		else
			OpenGL.glDepthRange(0.0F, 1.0F);
	}

	@Override
	final void transformVector(float x, float y, float z, float x2, float y2, float z2) {
		LoadTask.vectorX = x;
		LoadTask.vectorY = y;
		LoadTask.vectorZ = z;
	}
}
