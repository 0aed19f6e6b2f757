/*
 * Pushes stored rendering state (fog, depth range, lights, texture environment, matrices) to
 * OpenGL through static OpenGL calls and probes the driver's capabilities. queryCapabilities reads
 * the vendor, version, limits and extension flags into fields and returns a bit set of problems.
 * The static envColor array is a scratch buffer shared by several methods: each one overwrites
 * what the last left before handing it to the driver. depthMode ties resetMatrixMode and
 * applyDepthRange together, and queueEvent appends to dispatchQueue under the object's lock.
 */
package unnamed;

import jaclib.memory.Stream;
import jaggl.OpenGL;

public class GlRenderer extends RenderContext {

	static final int NO_VALUE				= -1;

	/**
	 * Shared scratch buffer for float-array GL calls; its contents depend on whichever method
	 * wrote it last.
	 */
	static final float[] envColor = new float[4];

	Observers eventDispatcher				= new Observers();
	OpenGL glExtensions;

	Matrix projectionMatrix;
	Matrix cameraMatrix;
	Matrix projectionBuffer;
	Transform2 modelViewMatrix;

	/**
	 * resetMatrixMode clears the low four bits of this mask.
	 */
	int dirtyFlags;
	int flags;

	String vendor;
	String rendererName;
	int glVersion;

	int boundCount;

	boolean drawDirty;
	boolean vboSupported;
	boolean hasMultisample;
	boolean hasVertexProgram;
	boolean hasFragmentProgram;
	boolean hasVertexShader;
	boolean hasFragmentShader;
	boolean has3dTexture;
	boolean dynamicLights;
	boolean cullFace;
	boolean batching;
	boolean blitSupported;
	boolean hasFboMultisample;
	boolean hasBlitMultisample;
	boolean separateBlend;

	boolean clearPending;

	boolean fastFog;
	boolean isMacOs;

	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	int viewportX;
	int viewportY;

	NodeList2 bufferDeleteQueue;
	NodeList2 dispatchQueue;
	NodeList2 eventQueue;
	NodeList2 commandQueue;
	LocModel[] lights;
	int blendMode;
	int texEnvMode;

	boolean depthTestEnabled;
	boolean fogEnabled;
	float fogDensity;
	float fogOffset;
	float depthScale;
	float fogStart;
	int fogEnabled2;
	int fogColor;
	float depthNear;
	float depthFar;
	float depthBias;

	float[] blendWeights;
	boolean dirty;

	int maxTextureUnits;
	int maxTexSize;
	int maxFragmentUnits;

	ShadowSet bufferBinding;
	ModelSourceBase renderTarget;
	float lineWidthMax;

	float[] ambientColor2;
	float ambientRed;
	float ambientScale;
	float ambientBlue;
	float constantAtten;
	float linearAtten;
	float[] lightAmbientArray;
	static final int GL_MODULATE_MODE = 8448;

	void applyViewport() {
		int flip1 = currentTarget.getWidth();
		int flip2 = currentTarget.getHeight();
		// Orthographic projection spanning the current target: x from 0 to its width, y from 0 to
		// its height, depth from -1 to 1.
		projectionBuffer.setOrtho(0.0F, flip1, 0.0F, flip2, -1.0F, 1.0F);
		applyDefaults();
		disableScissor();
		applyTexEnvMode();
		return;
	}

	// Returns a bit set of missing or unusable driver features; 0 when none.
	int queryCapabilities() {
		// Bits: 1 unwanted vendor, 2 version below 12, 4 unparsable version, 8 and 32 missing
		// required extensions, 16 a queried limit below 2.
		int errors = 0;
		vendor = OpenGL.glGetString(7936).toLowerCase();
		rendererName = OpenGL.glGetString(7937).toLowerCase();

		if (vendor.indexOf("microsoft") != -1) {
			errors |= 1;
		}

		if ((vendor.indexOf("brian paul") != -1) || (vendor.indexOf("mesa") != -1)) {
			errors |= 1;
		}

		String[] versionParts = RegionData.splitString(
			OpenGL.glGetString(7938).replace('.', ' '), ' ', 1247140119);

		// glVersion packs major and minor as major*10+minor, so parts "2" and "1" give 21, which
		// passes the check against 12. If parsing fails, glVersion keeps its earlier value, so on
		// a fresh object both bits 4 and 2 are set.
		if (versionParts.length >= 2) {
			try {
				int major = HashedRecord.parseDecimal(versionParts[0], (byte) 20);
				int minor = HashedRecord.parseDecimal(versionParts[1], (byte) 20);
				glVersion = (major * 10) + minor;
			} catch (NumberFormatException e) {
				errors |= 4;
			}
		} else {
			errors |= 4;
		}

		if (glVersion < 12) {
			errors |= 2;
		}

		if (!glExtensions.p("GL_ARB_multitexture")) {
			errors |= 8;
		}

		if (!glExtensions.p("GL_ARB_texture_env_combine")) {
			errors |= 32;
		}

		int[] params = new int[1];

		OpenGL.glGetIntegerv(34018, params, 0);
		maxTextureUnits = params[0];

		OpenGL.glGetIntegerv(34929, params, 0);
		maxTexSize = params[0];

		OpenGL.glGetIntegerv(34930, params, 0);
		maxFragmentUnits = params[0];

		if (maxTextureUnits < 2 || maxTexSize < 2 || maxFragmentUnits < 2) {
			errors |= 16;
		}

		fastFog = Stream.z();
		vboSupported = glExtensions.p("GL_ARB_vertex_buffer_object");
		hasMultisample = glExtensions.p("GL_ARB_multisample");
		hasVertexProgram = glExtensions.p("GL_ARB_vertex_program");
		hasFragmentProgram = glExtensions.p("GL_ARB_fragment_program");
		hasVertexShader = glExtensions.p("GL_ARB_vertex_shader");
		hasFragmentShader = glExtensions.p("GL_ARB_fragment_shader");
		has3dTexture = glExtensions.p("GL_EXT_texture3D");
		drawDirty = glExtensions.p("GL_ARB_texture_rectangle");
		dynamicLights = glExtensions.p("GL_ARB_texture_cube_map");
		cullFace = glExtensions.p("GL_ARB_seamless_cube_map");
		drawDirty2 = glExtensions.p("GL_ARB_texture_float");
		npotSupported = glExtensions.p("GL_ARB_texture_non_power_of_two");
		batching = glExtensions.p("GL_EXT_framebuffer_object");
		blitSupported = glExtensions.p("GL_EXT_framebuffer_blit");
		hasFboMultisample = glExtensions.p("GL_EXT_framebuffer_multisample");
		// Both the blit and the multisample extension must be present for multisampled blits.
		hasBlitMultisample = blitSupported & hasFboMultisample;
		separateBlend = glExtensions.p("GL_EXT_blend_func_separate");
		isMacOs = LocRenderer.osName.startsWith("mac");

		// The driver writes into envColor; its first two elements are read back below.
		OpenGL.glGetFloatv(2834, envColor, 0);
		lineWidthMax = envColor[0];
		pointSizeRangeMax = envColor[1];

		// Evaluates to errors in both branches.
		return (errors != 0) ? errors : 0;
	}

	final void setTexEnvUnit(int unit, int mode, int source) {
		// Adding unit to each base selects that unit's parameter, so unit 0 and unit 1 write
		// different slots.
		OpenGL.glTexEnvi(8960, 34176 + unit, mode);
		OpenGL.glTexEnvi(8960, 34192 + unit, source);
		return;
	}

	final void applyDepthRange() {
		// Only mode 2 uses the stored near and far values; every other mode restores the full 0 to
		// 1 range.
		if (depthMode == 2) {
			OpenGL.glDepthRange(depthNear, depthFar);
		} else {
			OpenGL.glDepthRange(0.0F, 1.0F);
		}

		return;
	}

	final void loadMatrix(Matrix matrix) {
		OpenGL.glLoadMatrixf(matrix.values, 0);
		return;
	}

	final void resetMatrixMode() {
		// depthMode is set to 0 before the calls that follow, so they see the new mode.
		if (depthMode != 0) {
			depthMode = 0;
			markDirtyState();
			updateDepthRange();
			dirtyFlags &= ~(0x0F);
		}

		return;
	}

	/**
	 * Synchronized so concurrent callers append to dispatchQueue one at a time; the queue must
	 * already exist, as it has no initializer.
	 */
	final synchronized void queueEvent(int event) {
		ThreadController wrapper = new ThreadController(event);
		dispatchQueue.addLast(wrapper, -1897521357);
		
		return;
	}

	void applyFog() {
		// Example: depthBias 3000 with fogBase and fogOffset 0 gives an end of 3000; fogEnabled2
		// 1000 times fogDensity 1 gives a start of 2000, raised to depthScale if that is larger,
		// say 2500.
		fogBias = depthBias - fogBase - fogOffset; 
		fogStart = fogBias - fogEnabled2 * fogDensity;

		if (fogStart < depthScale) {
			fogStart = depthScale;
		}

		OpenGL.glFogf(2915, fogStart);
		OpenGL.glFogf(2916, fogBias);

		// Each mask is divided by its own maximum, giving 0 to 1; 0x808080 yields about 0.502 per
		// channel.
		envColor[0] = ((fogColor & 0xFF0000) / 16711680.0F);
		envColor[1] = ((fogColor & 0xFF00) / 65280.0F);
		envColor[2] = ((fogColor & 0xFF) / 255.0F);

		OpenGL.glFogfv(2918, envColor, 0);
		return;
	}

	void applyLightColors() {
		OpenGL.glLightfv(16384, 4611, lightAmbientArray, 0);
		OpenGL.glLightfv(16385, 4611, ambientColor2, 0);
		return;
	}

	void applyAmbientLightModel() {
		// Colour components are scaled by ambientIntensity: intensity 0.5 with red 0.8 gives 0.4.
		// Alpha is fixed at 1.
		envColor[0] = ambientIntensity * ambientRed;
		envColor[1] = ambientIntensity * ambientScale;
		envColor[2] = ambientIntensity * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightModelfv(2899, envColor, 0);

		return;
	}
}
