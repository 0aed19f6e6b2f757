package unnamed;

import jaclib.memory.Stream;
import jaggl.OpenGL;

public class GlRenderer extends RenderContext {

	static final int NO_VALUE				= -1;

	static final float[] envColor = new float[4];

	Observers eventDispatcher				= new Observers();
	OpenGL glExtensions;

	Matrix projectionMatrix;
	Matrix cameraMatrix;
	Matrix projectionBuffer;
	Transform2 modelViewMatrix;

	int dirtyFlags;
	int flags;

	String vendor;
	String rendererName;
	int glVersion;

	int boundCount;
	int previousLightCount;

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
	boolean drawDirty2;
	boolean npotSupported;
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
	int depthMode;

	boolean depthTestEnabled;
	boolean fogEnabled;

	float viewportScale;
	float ambientIntensity;
	float fogDensity;
	float fogOffset;
	float depthScale;
	float fogBias;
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
	int fogBase;

	ShadowSet bufferBinding;
	boolean bufferBindingActive;
	ModelSourceBase renderTarget;

	static final float[] lightScratch = new float[4];
	float lineWidthMax;
	float pointSizeRangeMax;

	float[] ambientColor2;
	float ambientRed;
	float ambientScale;
	float ambientBlue;
	float constantAtten;
	float linearAtten;
	float[] lightAmbientArray;
	static final int GL_MODULATE_MODE = 8448;

	/**
	 * Switches to an orthographic projection sized to the current target, then resets defaults,
	 * scissoring and the texture environment. currentTarget must be non-null.
	 */
	void applyViewport() {
		int flip1 = currentTarget.getWidth();
		int flip2 = currentTarget.getHeight();
		projectionBuffer.setOrtho(0.0F, flip1, 0.0F, flip2, -1.0F, 1.0F);
		applyDefaults();
		disableScissor();
		applyTexEnvMode();
		return;
	}

	@Override
	public void handleEvent(EntityRenderer renderer) {
		eventDispatcher.dispatch(this, renderer);
		return;
	}

	/**
	 * Synchronized on this renderer so appends from several threads are serialised. The key is
	 * stored multiplied by the constant, and the long product wraps modulo 2^64.
	 */
	final synchronized void queueKeyedEvent(int key, int value) {
		ThreadController wrapper = new ThreadController(value);
		wrapper.key = key * 5064981122174949453L;

		eventQueue.addLast(wrapper, -1897521357);

		return;
	}

	@Override
	public void setAmbientLight(float r, float g, float b, float scale, float linear) {
		AmbientLightState.red = r;
		AmbientLightState.green = g;
		AmbientLightState.blue = b;
		AmbientLightState.scale = scale;
		AmbientLightState.linear = linear;
		return;
	}

	@Override
	public final void setScissorRect(int left, int top, int right, int bottom) {
		// Each edge only moves inward, so the clip rectangle is intersected with the argument and
		// never grows here. To widen it, clipLeft to clipBottom must be reset first.
		if (clipLeft < left) {
			clipLeft = left;
		}

		if (clipRight > right) {
			clipRight = right;
		}

		if (clipTop < top) {
			clipTop = top;
		}

		if (clipBottom > bottom) {
			clipBottom = bottom;
		}

		// 3089 is GL_SCISSOR_TEST. It stays enabled after this call.
		OpenGL.glEnable(3089);
		applyScissor();
		
		return;
	}

	@Override
	public void clearDirtyA() {
		dirty = false;
		return;
	}

	/**
	 * Same intersection as setScissorRect: edges only move inward.
	 */
	@Override
	public final void setScissorRectBoth(int left, int top, int right, int bottom) {
		if (clipLeft < left) {
			clipLeft = left;
		}

		if (clipRight > right) {
			clipRight = right;
		}

		if (clipTop < top) {
			clipTop = top;
		}

		if (clipBottom > bottom) {
			clipBottom = bottom;
		}

		OpenGL.glEnable(3089);
		applyScissor();
		
		return;
	}

	// Returns a bit set of missing or unusable driver features; 0 when none.
	int queryCapabilities() {
		int errors = 0;
		// 7936, 7937 and 7938 are GL_VENDOR, GL_RENDERER and GL_VERSION. They are lowercased so
		// the substring checks ignore case.
		vendor = OpenGL.glGetString(7936).toLowerCase();
		rendererName = OpenGL.glGetString(7937).toLowerCase();

		if (vendor.indexOf("microsoft") != -1) {
			errors |= 1;
		}

		if ((vendor.indexOf("brian paul") != -1) || (vendor.indexOf("mesa") != -1)) {
			errors |= 1;
		}

		// Dots become spaces, so "2.1.0" splits into "2", "1" and "0" and yields glVersion 21.
		String[] versionParts = RegionData.splitString(
			OpenGL.glGetString(7938).replace('.', ' '), ' ', 1247140119);

		if (versionParts.length >= 2) {
			try {
				int major = HashedRecord.parseDecimal(versionParts[0], (byte) 20);
				int minor = HashedRecord.parseDecimal(versionParts[1], (byte) 20);
				glVersion = (major * 10) + minor;
			} catch (NumberFormatException e) {
				// An unparsable version leaves glVersion unchanged. On a fresh instance that is 0,
				// which also sets bit 2 below.
				errors |= 4;
			}
		} else {
			errors |= 4;
		}

		// Bit 2 means a version below 1.2 in the major*10+minor form.
		if (glVersion < 12) {
			errors |= 2;
		}

		// Bits 8 and 32 mark missing multitexture and texture-combine extensions. Bit 16 below
		// marks fewer than two units in any of the three limits.
		if (!glExtensions.p("GL_ARB_multitexture")) {
			errors |= 8;
		}

		if (!glExtensions.p("GL_ARB_texture_env_combine")) {
			errors |= 32;
		}

		int[] params = new int[1];

		// 34018, 34929 and 34930 are GL_MAX_TEXTURE_UNITS, GL_MAX_TEXTURE_COORDS and
		// GL_MAX_TEXTURE_IMAGE_UNITS. params is reused for each query.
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
		hasBlitMultisample = blitSupported & hasFboMultisample;
		separateBlend = glExtensions.p("GL_EXT_blend_func_separate");
		isMacOs = LocRenderer.osName.startsWith("mac");

		// 2834 is GL_POINT_SIZE_RANGE, which writes two floats. envColor is shared scratch and is
		// overwritten by the fog and lighting code.
		OpenGL.glGetFloatv(2834, envColor, 0);
		lineWidthMax = envColor[0];
		pointSizeRangeMax = envColor[1];

		return (errors != 0) ? errors : 0;
	}

	@Override
	public void clearDirtyAlt() {
		dirty = false;
		return;
	}

	/**
	 * r is a packed ARGB colour with alpha in the top byte, so 0x80FF0000 gives half-opaque red. g
	 * goes to setBlendState.
	 */
	@Override
	void drawMarker(int x, int y, int size, int r, int g) {
		setBasicState();
		setBlendState(g);

		float xf = x + 0.35F;
		float yf = y + 0.35F;

		OpenGL.glColor4ub((byte) (r >> 16), (byte) (r >> 8), (byte) r, (byte) (r >> 24));
		// Mode 1 is GL_LINES, giving one horizontal segment of length size from the offset start
		// point.
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(xf, yf);
		OpenGL.glVertex2f(xf + size, yf);
		OpenGL.glEnd();
		
		return;
	}

	@Override
	public void clearDirtyB() {
		dirty = false;
		return;
	}

	/**
	 * 8960 is GL_TEXTURE_ENV. unit selects which GL_SOURCEn_RGB and GL_OPERANDn_RGB pair is set,
	 * with n = unit.
	 */
	final void setTexEnvUnit(int unit, int mode, int source) {
		OpenGL.glTexEnvi(8960, 34176 + unit, mode);
		OpenGL.glTexEnvi(8960, 34192 + unit, source);
		return;
	}

	@Override
	public final void setRenderTarget(Brush target) {
		renderTarget = (ModelSourceBase) target;
		return;
	}

	final void applyDepthRange() {
		// Only depth mode 2 uses the stored near/far range. Every other mode gets the full 0..1
		// range.
		if (depthMode == 2) {
			OpenGL.glDepthRange(depthNear, depthFar);
		} else {
			OpenGL.glDepthRange(0.0F, 1.0F);
		}

		return;
	}

	/**
	 * Null textures with a positive weight are squeezed out by shifting later slots down. For
	 * example, (null 0.5, t2 0.3, t3 0) becomes (t2 0.3, t3 0, null 0), and the 0.5 is dropped. A
	 * null with zero weight stays in place.
	 */
	@Override
	public void drawVertexTriple(ActionDispatch tex1, float w1, ActionDispatch tex2, float w2, ActionDispatch tex3, float w3) {
		if (tex3 == null && w3 > 0.0F) {
			w3 = 0.0F;
		}

		if (tex2 == null && w2 > 0.0F) {
			tex2 = tex3;
			tex3 = null;
			w2 = w3;
			w3 = 0.0F;
		}

		if (tex1 == null && w1 > 0.0F) {
			tex1 = tex2;
			tex2 = tex3;
			tex3 = null;
			w1 = w2;
			w2 = w3;
			w3 = 0.0F;
		}

		int count = 0;

		LightState.textures[0] = (TextureCube) tex1;
		LightState.weights[0] = w1;

		if (w1 > 0.0F) {
			count++;
		}

		LightState.textures[1] = (TextureCube) tex2;
		LightState.weights[1] = w2;

		if (w2 > 0.0F) {
			count++;
		}

		LightState.textures[2] = (TextureCube) tex3;
		LightState.weights[2] = w3;

		if (w3 > 0.0F) {
			count++;
		}

		LightState.activeCount = count;
		// Only positive weights are counted, but all three are summed into baseWeight. After the
		// example above, baseWeight is 0.7.
		LightState.baseWeight = 1.0F - (w1 + w2 + w3);

		return;
	}

	final void updateScissorBox() {
		// GL scissor y counts up from the bottom, so the top-down clip box is flipped. With height
		// 600, clipTop 100 and clipBottom 200, the box starts at y 400 and is 100 high.
		if (currentTarget != null && clipLeft < clipRight && clipTop < clipBottom) {
			OpenGL.glScissor(viewportX + clipLeft, viewportY + currentTarget.getHeight() - clipBottom, clipRight - clipLeft, clipBottom - clipTop);
		} else {
			OpenGL.glScissor(0, 0, 0, 0);
		}

		return;
	}

	final void pushModelMatrix() {
		OpenGL.glPushMatrix();
		return;
	}

	final void pushTextureMatrix() {
		OpenGL.glPushMatrix();
		return;
	}

	final void pushProjectionMatrix() {
		OpenGL.glPushMatrix();
		return;
	}

	final void pushMatrixStack() {
		OpenGL.glPushMatrix();
		return;
	}

	final void pushMultMatrix(Matrix matrix) {
		OpenGL.glPushMatrix();
		OpenGL.glMultMatrixf(matrix.values, 0);
		return;
	}

	final synchronized void queueTimedEventLong(long timestamp) {
		LinkedNode2 event = new LinkedNode2();
		event.key = timestamp * 5064981122174949453L;
		commandQueue.addLast(event, -1897521357);
		return;
	}

	final void loadMatrix(Matrix matrix) {
		OpenGL.glLoadMatrixf(matrix.values, 0);
		return;
	}

	final void loadMatrixSecond(Matrix matrix) {
		OpenGL.glLoadMatrixf(matrix.values, 0);
		return;
	}

	final void loadMatrixThird(Matrix matrix) {
		OpenGL.glLoadMatrixf(matrix.values, 0);
		return;
	}

	@Override
	public final void setViewMatrix(Matrix matrix) {
		cameraMatrix.copyFrom(matrix);
		applyMatrices();
		syncMatrices();
		
		return;
	}

	final void popMatrix() {
		OpenGL.glPopMatrix();
		return;
	}

	final void applyModelMatrix() {
		OpenGL.glLoadIdentity();
		OpenGL.glMultMatrixf(projectionMatrix.values, 0);

		// GL transforms light positions by the model-view matrix current at glLightfv time, so
		// lights are sent after the matrix is loaded.
		if (bufferBindingActive) {
			bufferBinding.current.apply();
		}

		applyLights();
		setupLights();
		return;
	}

	/**
	 * depthMode is 0, 1 or 2. Each switch runs only on an actual change. Entering mode 0 clears
	 * the low four dirty bits.
	 */
	final void resetMatrixMode() {
		if (depthMode != 0) {
			depthMode = 0;
			markDirtyState();
			updateDepthRange();
			dirtyFlags &= ~(0x0F);
		}

		return;
	}

	/**
	 * Null when no render target is set.
	 */
	final TextureImage getRenderTargetSurface() {
		if (renderTarget != null) {
			return renderTarget.getSecondSource();
		} else {
			return null;
		}
	}

	@Override
	public Transform2 createRenderer() {
		return new Transform2(modelViewMatrix);
	}

	/**
	 * Entering mode 1 resets the model-view matrix to identity and clears dirty bit 8.
	 */
	final void enterModelViewDirect() {
		if (depthMode != 1) {
			depthMode = 1;
			syncMatrices();
			markDirtyState();
			updateDepthRange();

			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();

			dirtyFlags &= ~8;
		}

		return;
	}

	/**
	 * Unkeyed events. The keyed variants each append to their own queue.
	 */
	final synchronized void queueEvent(int event) {
		ThreadController wrapper = new ThreadController(event);
		dispatchQueue.addLast(wrapper, -1897521357);
		
		return;
	}

	/**
	 * Entering mode 2 loads the camera matrix as projection and clears dirty bits 1, 2 and 4.
	 */
	final void useProjection() {
		if (depthMode != 2) {
			depthMode = 2;
			loadProjection(cameraMatrix.values);
			reloadModelView();
			markDirtyState();
			updateDepthRange();
			dirtyFlags &= ~7;
		}

		return;
	}

	final void useProjectionAlt() {
		if (depthMode != 2) {
			depthMode = 2;
			loadProjection(cameraMatrix.values);
			reloadModelView();
			markDirtyState();
			updateDepthRange();
			dirtyFlags &= ~7;
		}

		return;
	}

	void setupLights() {
		int lightId = 0;

		for (; lightId < boundCount; lightId++) {
			LocModel light = lights[lightId];
			// 16386 is GL_LIGHT2, so dynamic lights start there. GL_LIGHT0 and GL_LIGHT1 are the
			// pair set by applyLightColors and applyLightPositions.
			int openGlLightId = 16386 + lightId;

			lightScratch[0] = light.getOriginXAt(1404543616);
			lightScratch[1] = light.getOriginYAt(-496498472);
			lightScratch[2] = light.getDepth((byte) 44);
			// w = 1 makes GL treat this as a positional light. 4611 below is GL_POSITION and 4609
			// is GL_DIFFUSE.
			lightScratch[3] = 1.0F;

			OpenGL.glLightfv(openGlLightId, 4611, lightScratch, 0);

			int lightColor = light.getHeightAt((byte) 98);
			float lightIntensity = light.getScale((byte) 8) / 255.0F;

			lightScratch[0] = lightIntensity * ((lightColor >> 16) & 0xFF);
			lightScratch[1] = lightIntensity * ((lightColor >> 8) & 0xFF);
			lightScratch[2] = lightIntensity * (lightColor & 0xFF);

			OpenGL.glLightfv(openGlLightId, 4609, lightScratch, 0);
			// 4617 is GL_QUADRATIC_ATTENUATION. With 1/w² and the default constant term of 1,
			// brightness halves at distance w.
			OpenGL.glLightf(openGlLightId, 4617, 1.0F / (light.getWidthAt(-905141999) * light.getWidthAt(-979481361)));
			OpenGL.glEnable(openGlLightId);
		}

		// Switch off the lights left over from the previous, larger set
		for (; lightId < previousLightCount; lightId++) {
			OpenGL.glDisable(16386 + lightId);
		}

		// Remembering the count lets the next call disable only the lights this call enabled.
		previousLightCount = boundCount;
		return;
	}

	final void refreshFrustum() {
		// Far and near come from the camera matrix, so fog and the projection are refreshed from
		// it. Mode 0 keeps whatever projection is loaded.
		depthBias = cameraMatrix.getFar();
		depthScale = cameraMatrix.getNear();
		refreshFog();

		if (depthMode == 2) {
			loadProjection(cameraMatrix.values);
		} else if (depthMode == 1) {
			loadProjection(projectionBuffer.values);
		}

		return;
	}

	final void resetState() {
		// A dirtyFlags value of exactly 2 marks this default state, so repeat calls skip the state
		// changes. Any other bit combination reruns them.
		if (dirtyFlags != 2) {
			switchToModelView();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			setTextureSlotDefault(-2);
			setAlphaRef((byte) 0);
			dirtyFlags = 2;
		}

		return;
	}

	final void setBlendIndex(int index) {
		// texEnvMode caches the blend state. Changing it anywhere else makes this skip a needed GL
		// call.
		if (this.texEnvMode != index) {
			this.texEnvMode = index;
			applyBlendFunc();
		}

		return;
	}

	final void applyBlendFunc() {
		// With separate blending, texEnvMode picks the alpha factors, where 0 and 1 are GL_ZERO
		// and GL_ONE. Mode 0 clears destination alpha, 1 writes source alpha, 2 adds them and 3
		// keeps destination alpha. Other values act as 0.
		if (separateBlend) {
			int srcAlpha = 0;
			int dstAlpha = 0;

			if (texEnvMode == 0) {
				srcAlpha = 0;
				dstAlpha = 0;
			} else if (texEnvMode == 1) {
				srcAlpha = 1;
				dstAlpha = 0;
			} else if (texEnvMode == 2) {
				srcAlpha = 1;
				dstAlpha = 1;
			} else if (texEnvMode == 3) {
				srcAlpha = 0;
				dstAlpha = 1;
			}

			// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, (1, 1) is additive, and 774
			// is GL_DST_COLOR. This path never toggles GL_BLEND and makes no call for an unknown
			// blendMode.
			if (blendMode == 1) {
				OpenGL.glBlendFuncSeparate(770, 771, srcAlpha, dstAlpha);
			} else if (blendMode == 2) {
				OpenGL.glBlendFuncSeparate(1, 1, srcAlpha, dstAlpha);
			} else if (blendMode == 3) {
				OpenGL.glBlendFuncSeparate(774, 1, srcAlpha, dstAlpha);
			} else if (blendMode == 0) {
				OpenGL.glBlendFuncSeparate(1, 0, srcAlpha, dstAlpha);
			}
		} else {
			// 3042 is GL_BLEND. blendMode 0 or any unknown value turns blending off.
			if (blendMode == 1) {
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

		return;
	}

	/**
	 * Same factor choice as applyBlendFunc.
	 */
	final void applyBlendFuncAlt() {
		if (separateBlend) {
			int srcAlpha = 0;
			int dstAlpha = 0;

			if (texEnvMode == 0) {
				srcAlpha = 0;
				dstAlpha = 0;
			} else if (texEnvMode == 1) {
				srcAlpha = 1;
				dstAlpha = 0;
			} else if (texEnvMode == 2) {
				srcAlpha = 1;
				dstAlpha = 1;
			} else if (texEnvMode == 3) {
				srcAlpha = 0;
				dstAlpha = 1;
			}

			if (blendMode == 1) {
				OpenGL.glBlendFuncSeparate(770, 771, srcAlpha, dstAlpha);
			} else if (blendMode == 2) {
				OpenGL.glBlendFuncSeparate(1, 1, srcAlpha, dstAlpha);
			} else if (blendMode == 3) {
				OpenGL.glBlendFuncSeparate(774, 1, srcAlpha, dstAlpha);
			} else if (blendMode == 0) {
				OpenGL.glBlendFuncSeparate(1, 0, srcAlpha, dstAlpha);
			}
		} else {
			if (blendMode == 1) {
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

		return;
	}

	// Loads the matrix as projection with the Y axis flipped
	final void loadFlippedProjection(float[] matrix) {
		// Works on a 16-element copy, so the caller's array is unchanged. The array needs at least
		// 16 elements.
		float[] temp = new float[16];
		System.arraycopy(matrix, 0, temp, 0, 16);
		// In column-major order, indices 1, 5, 9 and 13 form the second row, so negating them
		// flips clip-space y.
		temp[1] = -temp[1];
		temp[5] = -temp[5];
		temp[9] = -temp[9];
		temp[13] = -temp[13];
		// 5889 is GL_PROJECTION. Switching back to 5888, GL_MODELVIEW, leaves later matrix calls
		// on the model-view stack.
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(temp, 0);
		OpenGL.glMatrixMode(5888);
		return;
	}

	final void loadFlippedProjectionA(float[] matrix) {
		float[] temp = new float[16];
		System.arraycopy(matrix, 0, temp, 0, 16);
		temp[1] = -temp[1];
		temp[5] = -temp[5];
		temp[9] = -temp[9];
		temp[13] = -temp[13];
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(temp, 0);
		OpenGL.glMatrixMode(5888);
		return;
	}

	final void loadFlippedProjectionB(float[] matrix) {
		float[] temp = new float[16];
		System.arraycopy(matrix, 0, temp, 0, 16);
		temp[1] = -temp[1];
		temp[5] = -temp[5];
		temp[9] = -temp[9];
		temp[13] = -temp[13];
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(temp, 0);
		OpenGL.glMatrixMode(5888);
		return;
	}

	final void setFogRange(float density, float offset) {
		fogDensity = density;
		fogOffset = offset;
		refreshFog();
		return;
	}

	void applyFog() {
		// Fog ends fogBase plus fogOffset short of the far distance and starts fogEnabled2 ×
		// fogDensity before that. Far 3000, base 0, offset 200 and 4 × 100 give end 2800 and start
		// 2400.
		fogBias = depthBias - fogBase - fogOffset; 
		fogStart = fogBias - fogEnabled2 * fogDensity;

		// Clamped so fog never starts closer than the near distance.
		if (fogStart < depthScale) {
			fogStart = depthScale;
		}

		// 2915, 2916 and 2918 are GL_FOG_START, GL_FOG_END and GL_FOG_COLOR.
		OpenGL.glFogf(2915, fogStart);
		OpenGL.glFogf(2916, fogBias);

		// Channels are masked without shifting, so each divisor is the mask itself. 0x804020 gives
		// red 0x800000 / 0xFF0000 = 128/255.
		envColor[0] = ((fogColor & 0xFF0000) / 16711680.0F);
		envColor[1] = ((fogColor & 0xFF00) / 65280.0F);
		envColor[2] = ((fogColor & 0xFF) / 255.0F);

		OpenGL.glFogfv(2918, envColor, 0);
		return;
	}

	final void enterModelViewAlt() {
		if (depthMode != 1) {
			depthMode = 1;
			syncMatrices();
			markDirtyState();
			updateDepthRange();

			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();

			dirtyFlags &= ~8;
		}

		return;
	}

	final TextureImage getRenderTargetSurfaceAlt() {
		if (renderTarget != null) {
			return renderTarget.getSecondSource();
		} else {
			return null;
		}
	}

	final synchronized void queueSecondaryEvent(int event, int subEvent) {
		ThreadController wrapper = new ThreadController(subEvent);
		wrapper.key = event * 5064981122174949453L;

		bufferDeleteQueue.addLast(wrapper, -1897521357);
		
		return;
	}

	void applyLightColors() {
		// 16384 and 16385 are GL_LIGHT0 and GL_LIGHT1, the two lights setupLights never touches.
		OpenGL.glLightfv(16384, 4611, lightAmbientArray, 0);
		OpenGL.glLightfv(16385, 4611, ambientColor2, 0);
		return;
	}

	void applyAmbientLightModel() {
		// ambientScale supplies the green channel. 2899 is GL_LIGHT_MODEL_AMBIENT.
		envColor[0] = ambientIntensity * ambientRed;
		envColor[1] = ambientIntensity * ambientScale;
		envColor[2] = ambientIntensity * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightModelfv(2899, envColor, 0);

		return;
	}

	void applyLightPositions() {
		// Light 0 gets constantAtten times the colour as diffuse. Light 1 gets linearAtten
		// negated, so it subtracts light where it shines.
		envColor[0] = constantAtten * ambientRed;
		envColor[1] = constantAtten * ambientScale;
		envColor[2] = constantAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16384, 4609, envColor, 0);

		envColor[0] = -linearAtten * ambientRed;
		envColor[1] = -linearAtten * ambientScale;
		envColor[2] = -linearAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16385, 4609, envColor, 0);
		
		return;
	}

	void applyLightPositionsB() {
		envColor[0] = constantAtten * ambientRed;
		envColor[1] = constantAtten * ambientScale;
		envColor[2] = constantAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16384, 4609, envColor, 0);

		envColor[0] = -linearAtten * ambientRed;
		envColor[1] = -linearAtten * ambientScale;
		envColor[2] = -linearAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16385, 4609, envColor, 0);
		
		return;
	}

	void applyLightPositionsC() {
		envColor[0] = constantAtten * ambientRed;
		envColor[1] = constantAtten * ambientScale;
		envColor[2] = constantAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16384, 4609, envColor, 0);

		envColor[0] = -linearAtten * ambientRed;
		envColor[1] = -linearAtten * ambientScale;
		envColor[2] = -linearAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16385, 4609, envColor, 0);
		
		return;
	}

	void applyLightPositionsD() {
		envColor[0] = constantAtten * ambientRed;
		envColor[1] = constantAtten * ambientScale;
		envColor[2] = constantAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16384, 4609, envColor, 0);

		envColor[0] = -linearAtten * ambientRed;
		envColor[1] = -linearAtten * ambientScale;
		envColor[2] = -linearAtten * ambientBlue;
		envColor[3] = 1.0F;

		OpenGL.glLightfv(16385, 4609, envColor, 0);
		
		return;
	}

	@Override
	public void drawTriangle(ActionDispatch tex1,
			float w1, ActionDispatch tex2, float w2,
			ActionDispatch tex3, float w3) {
		if (tex3 == null && w3 > 0.0F) {
			w3 = 0.0F;
		}

		if (tex2 == null && w2 > 0.0F) {
			tex2 = tex3;
			tex3 = null;
			w2 = w3;
			w3 = 0.0F;
		}

		if (tex1 == null && w1 > 0.0F) {
			tex1 = tex2;
			tex2 = tex3;
			tex3 = null;
			w1 = w2;
			w2 = w3;
			w3 = 0.0F;
		}

		int count = 0;

		LightState.textures[0] = (TextureCube) tex1;
		LightState.weights[0] = w1;

		if (w1 > 0.0F) {
			count++;
		}

		LightState.textures[1] = (TextureCube) tex2;
		LightState.weights[1] = w2;

		if (w2 > 0.0F) {
			count++;
		}

		LightState.textures[2] = (TextureCube) tex3;
		LightState.weights[2] = w3;

		if (w3 > 0.0F) {
			count++;
		}

		LightState.activeCount = count;
		LightState.baseWeight = 1.0F - (w1 + w2 + w3);
		
		return;
	}

	void enableFog() {
		// 2912 is GL_FOG. Fog is on only when fogEnabled is set and fogEnabled2 is non-negative;
		// with a positive density, a negative value would put the start beyond the end.
		if (fogEnabled) {
			if (fogEnabled2 >= 0) {
				OpenGL.glEnable(2912);
			} else {
				OpenGL.glDisable(2912);
			}
		} else {
			OpenGL.glDisable(2912);
		}

		return;
	}

	void enableFogAlt() {
		if (fogEnabled) {
			if (fogEnabled2 >= 0) {
				OpenGL.glEnable(2912);
			} else {
				OpenGL.glDisable(2912);
			}
		} else {
			OpenGL.glDisable(2912);
		}

		return;
	}

	/**
	 * Same computation as applyFog.
	 */
	void applyFogParams() {
		fogBias = depthBias - fogBase - fogOffset; 
		fogStart = fogBias - fogEnabled2 * fogDensity;

		if (fogStart < depthScale) {
			fogStart = depthScale;
		}

		OpenGL.glFogf(2915, fogStart);
		OpenGL.glFogf(2916, fogBias);

		envColor[0] = ((fogColor & 0xFF0000) / 16711680.0F);
		envColor[1] = ((fogColor & 0xFF00) / 65280.0F);
		envColor[2] = ((fogColor & 0xFF) / 255.0F);

		OpenGL.glFogfv(2918, envColor, 0);
		return;
	}

	final void enterModelViewSecondary() {
		if (depthMode != 1) {
			depthMode = 1;
			syncMatrices();
			markDirtyState();
			updateDepthRange();

			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();

			dirtyFlags &= ~8;
		}

		return;
	}
}
