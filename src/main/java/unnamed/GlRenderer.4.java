/*
 * Holds the GL renderer's cached state and three setup steps: a bounded wait until the GL handle
 * reports ready, creation of per-unit texture state and small placeholder textures, and a reset to
 * a pixel-space orthographic projection. initUnitStates reads maxTextureUnits and batching, so
 * both must be set first, and it fills primaryUnits and secondaryUnits, which must already exist
 * with at least eight slots.
 */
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
	/**
	 * 8448 is the OpenGL enum value of GL_MODULATE.
	 */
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
	BaseTexture[] boundTextures;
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

	void waitForReady() {
		int attempts = 0;
		// Each failed check sleeps 1000 ticks; the seventh failure (attempts already 6) throws, so
		// at most six sleeps happen.
		while (!glExtensions.w()) {
			if (attempts++ > 5)
				throw new RuntimeException("");
			ToggleState3.sleepTicks(1000L);
		}
	}

	void initUnitStates() {
		boundTextures = new BaseTexture[maxTextureUnits];
		// 3553 is GL_TEXTURE_2D; each texture is a 1x1 RGB byte image, and only the first is
		// stored.
		stencilState = new GlTexture4(this, 3553, PixelFormat.RGB, BufferKind.BYTE, 1, 1);
		new GlTexture4(this, 3553, PixelFormat.RGB, BufferKind.BYTE, 1, 1);
		new GlTexture4(this, 3553, PixelFormat.RGB, BufferKind.BYTE, 1, 1);
		// The count is fixed at eight, independent of maxTextureUnits.
		for (int i = 0; i < 8; i++) {
			secondaryUnits[i] = new TextureUnit(this);
			primaryUnits[i] = new TextureUnit(this);
		}
		// Frame buffer objects are created only in batching mode; the first becomes defaultBuffer.
		if (batching) {
			defaultBuffer = new FrameBuffer(this);
			new FrameBuffer(this);
		}
	}

	void resetProjection() {
		int width = RenderBenchmark.getWidth();
		int height = RenderBenchmark.getHeight();
		// Maps x 0..width and y 0..height with y growing upward, so on an 800x600 surface the
		// point (800, 600) lands at the top-right corner.
		projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		reset();
		disableScissor();
		resetState();
	}
}
