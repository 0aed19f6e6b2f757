/*
 * Holds the cached state of a renderer that drives OpenGL through static jaggl calls: flags and
 * values for lighting, blending, alpha test, depth, texture binding and matrices. initGlState
 * pushes a fixed starting configuration to GL and sets the matching cached fields. applyMatrices
 * combines the projection and camera matrices and writes six planes into matrixStack.
 * toGlInternalFormat maps a pixel format and buffer kind to a GL internal format code.
 */
package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
	int boundTexture;
	int fogColor;
	static final int NO_VALUE = -1;
	Transform2 shadingState;
	float viewportX;
	NodeList2 eventQueue;
	byte alphaRef;
	int boundCount;
	boolean depthTest;
	boolean alphaTestEnabled;
	OpenGL glExtensions;
	boolean isMacOs;
	float viewportScaleX;
	ShadowSet bufferBinding;
	int renderbufferBytes;
	int alphaTestLevel;
	NodeList2 displayListDeleteQueue;

	NodeList2 bufferDeleteQueue;
	static int[] deleteNames = new int[1000];
	boolean hasBlitMultisample;
	Matrix projection;
	boolean colorMaskAll;
	boolean separateBlend;
	int animTime;
	int baseSize;

	NodeList2 arrayBuffer;
	NodeList2 indexBufferPool;
	int diffuseColor;
	int maxTextureUnits;
	boolean hasMultisample;
	long lastGcTime;

	int lineCount;
	boolean batching;

	NodeList2 commandQueue;
	LightState currentObject;
	boolean lightingDisabled;
	int dirtyFlags;
	float viewportScaleY;

	LocModel[] lights;
	float viewportY;
	/**
	 * The capability is enabled only when lightingEnabled is true and lightingDisabled is false;
	 * either flag alone turns it off.
	 */
	void applyLighting() {
		if (this.lightingEnabled && !this.lightingDisabled) {
			OpenGL.glEnable(2896);
		} else {
			OpenGL.glDisable(2896);
		}

	}

	Pipeline asyncLoader;

	/**
	 * The constructor takes format and kind before width and height, so the arguments are
	 * reordered here.
	 */
	@Override
	public TileBridge createTextureMap3(int width, int height, PixelFormat format, BufferKind kind, int samples) {
		return new GlTextureImpl(this, format, kind, width, height, samples);
	}

	static final int GL_COMBINE_ALPHA_MODE = 7681;
	static final int GL_MODULATE_MODE = 8448;
	int blendMode;
	float depthBias;
	int activeTexture;

	Matrix projectionMatrix;

	/**
	 * Polls glExtensions.w(), sleeping between polls. Because attempts is post-incremented, the
	 * check passes for counts 0 through 5: after six sleeps the seventh false result throws.
	 */
	void waitForContext() {
		int attempts = 0;

		while (!this.glExtensions.w()) {
			if (attempts++ > 5) {
				throw new RuntimeException("");
			}

			ToggleState3.sleepTicks(1000L);
		}

	}

	boolean seamlessCubeMap;

	Matrix projectionBuffer;

	// Puts the fixed-function GL pipeline back into its default state.
	void initGlState() {
		this.setStateMode(-2);
		// Counts down so that unit 0 is the last one selected and stays active when the loop ends.
		for (int unit = this.maxTextureUnits - 1; unit >= 0; --unit) {
			this.setActiveTextureUnit(unit);
			this.bindTexture(null);
			OpenGL.glTexEnvi(8960, 8704, 34160);
		}

		this.setTexEnvModes(8448, 8448);
		this.setCombineSource(2, 34168, 770);
		this.resetCombineState();
		// These cached blend fields are set to agree with the blend function issued just below.
		this.blendMode = 1;
		this.blendAlphaMode = 0;
		this.blendEnabled = true;
		if (this.separateBlend) {
			// With separate blending, the alpha factors are passed as 0 and 0 while the colour
			// factors match the plain call.
			OpenGL.glBlendFuncSeparate(770, 771, 0, 0);
		} else {
			OpenGL.glBlendFunc(770, 771);
		}

		// The cached alpha-test level, reference and enabled flag are set before the matching GL
		// calls, and alphaRef is the value passed to glAlphaFunc.
		this.alphaTestLevel = 1;
		this.alphaRef = 0;
		this.alphaTestEnabled = true;
		OpenGL.glEnable(3008);
		OpenGL.glAlphaFunc(516, this.alphaRef);
		// Multisample state is touched only when the context supports it; a sample count of zero
		// turns it off.
		if (this.hasMultisample) {
			if (this.multisampleSamples == 0) {
				OpenGL.glDisable(32925);
			} else {
				OpenGL.glEnable(32925);
			}

			OpenGL.glDisable(32926);
		}

		OpenGL.glColorMask(true, true, true, true);
		this.colorMaskAll = true;
		this.setLightingEnabled(true);
		this.setLighting(true);
		this.setDepthTest3(true);
		this.setDepthTest2(true);
		this.setDepthRange(0.0F, 1.0F);
		this.disableScissor();
		this.glExtensions.setSwapInterval(0);
		OpenGL.glShadeModel(7425);
		OpenGL.glClearDepth(1.0F);
		OpenGL.glDepthFunc(515);
		OpenGL.glPolygonMode(1028, 6914);
		OpenGL.glEnable(2884);
		OpenGL.glCullFace(1029);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
		OpenGL.glColorMaterial(1028, 5634);
		OpenGL.glEnable(2903);
		float[] ambient = {0.0F, 0.0F, 0.0F, 1.0F};
		// All eight light ids, 16384 + 0 through 16384 + 7, receive the same ambient array and
		// zeroed parameters. Only the first two ids are enabled afterwards.
		for (int light = 0; light < 8; ++light) {
			int lightId = 16384 + light;
			OpenGL.glLightfv(lightId, 4608, ambient, 0);
			OpenGL.glLightf(lightId, 4615, 0.0F);
			OpenGL.glLightf(lightId, 4616, 0.0F);
		}

		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		OpenGL.glFogf(2914, 0.95F);
		OpenGL.glFogi(2917, 9729);
		OpenGL.glHint(3156, 4353);
		if (this.seamlessCubeMap) {
			OpenGL.glEnable(34895);
		}

		// Both are set to -1, the value of NO_VALUE, after the texture loop, so neither field
		// keeps a texture or unit from that loop.
		this.boundTexture = -1;
		this.activeTexture = -1;
		this.reset();
		this.resetState();
	}

	boolean dynamicLights;

	Matrix cameraMatrix;
	/**
	 * The combined matrix is projectionMatrix multiplied by cameraMatrix. Its planes go into
	 * matrixStack rows 0 to 5 in the order left, right, bottom, top, near, far, so matrixStack
	 * needs at least six rows.
	 */
	final void applyMatrices() {
		this.projection.copyFrom(this.projectionMatrix);
		this.projection.multiply(this.cameraMatrix);
		this.projection.extractLeftPlane(this.matrixStack[0]);
		this.projection.extractRightPlane(this.matrixStack[1]);
		this.projection.extractBottomPlane(this.matrixStack[2]);
		this.projection.extractTopPlane(this.matrixStack[3]);
		this.projection.extractNearPlane(this.matrixStack[4]);
		this.projection.extractFarPlane(this.matrixStack[5]);
	}

	final SpriteCache camera;

	float[][] matrixStack;

	int savedWidth;

	boolean lightingEnabled;
	int renderMode;
	boolean depthTestEnabled;

	/**
	 * Picks a table by kind, then switches on format.group times the constant. Any product that is
	 * not listed, or any other kind, throws IllegalArgumentException. For example, SIZE_8_2 with a
	 * product of 5 returns 33189, while SIZE_4_3 accepts only 5.
	 */
	static int toGlInternalFormat(PixelFormat format, BufferKind kind) {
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
		} else if (kind == BufferKind.SIZE_8_2) {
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
		} else if (kind == BufferKind.SIZE_4_3) {
			switch (format.group * -30689789) {
				case 5:
					return 33190;
				default:
					throw new IllegalArgumentException();
			}
		} else if (kind == BufferKind.SIZE_5_2) {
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
		} else if (kind == BufferKind.SIZE_0_4) {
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
		} else {
			throw new IllegalArgumentException();
		}
	}
}
