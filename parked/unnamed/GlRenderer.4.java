package unnamed;
import jaclib.memory.Stream;

import jaggl.OpenGL;

// OpenGL renderer state: texture units, vertex and index buffer binding, fog, blending, alpha test,
// depth state and capability queries.
public class GlRenderer extends RenderContext {
	String vendor;
	int fogColor;
	static final int NO_TEXTURE = -1;
	static final float[] envColor = new float[4];
	TextureUnit[] primaryUnits;
	boolean alphaMaskEnabled;
	int fogStart;
	boolean vboSupported;
	int alphaTestLevel;
	final TextureManager camera;
	float depthNear;
	boolean hasMultisample;
	NodeList2 displayListDeleteQueue;
	NodeList2 bufferDeleteQueue;
	NodeList2 dispatchQueue;
	NodeList2 arrayBuffer;
	NodeList2 commandQueue;
	int dirtyFlags;
	boolean alphaTestEnabled;
	int texEnvMode;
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
	Matrix scratchMatrix2;
	int renderMode;
	boolean colorEnabled;
	int stateCounter;
	float viewportScaleX;
	boolean lightingEnabled2;
	boolean blitSupported;
	TextureUnit[] secondaryUnits;
	boolean fogActive;
	float[][] frustumPlanes;
	int fogEnd;
	boolean hasVertexProgram;
	boolean dirty;
	int boundTexture;
	int combineRgb;
	int combineAlpha;
	boolean separateBlend;
	boolean lightingEnabled;
	TexUnitState[] boundTextures;
	GlTexture4 stencilState;
	boolean asyncUpload;
	String rendererName;
	boolean clearPending;
	boolean fogEnabled;
	int maxTexSize;
	boolean batching;
	boolean hasFboMultisample;
	boolean hasBlitMultisample;
	Pipeline asyncLoader;
	BufferBinding bufferBinding;
	boolean has3dTexture;
	boolean dynamicLights;
	boolean fastFog;
	boolean cullFace;
	boolean blendAlpha;
	boolean hasVertexShader;
	boolean hasFragmentProgram;
	boolean hasFragmentShader;
	OpenGL glExtensions;
	Matrix cameraMatrix;
	FrameBuffer defaultBuffer;
	float viewportY;
	float depthFar;
	Matrix projectionBuffer;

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

	void initUnitStates() {
		boundTextures = new TexUnitState[maxTextureUnits];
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

	final void bindIndexBuffer(BlockStream buffer) {
		if (boundBuffer != buffer) {
			if (vboSupported)
				OpenGL.glBindBufferARB(34963, buffer.getId());
			boundBuffer = buffer;
		}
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

	void resetProjection() {
		int width = RenderBenchmark.getWidth();
		int height = RenderBenchmark.getHeight();
		projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		reset();
		disableScissor();
		resetState();
	}
}
