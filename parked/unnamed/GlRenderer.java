package unnamed;
import jaclib.memory.heap.NativeHeap;

import jaggl.OpenGL;

import java.awt.Canvas;

public class GlRenderer extends RenderContext {
	static final int modeQuads = 7;
	static final float PIXEL_OFFSET = 0.35F;
	static final int ZERO_LEVEL = 0;
	float depthScale;
	static final int TWO_VALUE = 2;
	static final int FOUR_VALUE = 4;
	static final int EIGHT_VALUE = 8;
	static final int SIXTEEN_VALUE = 16;
	String vendor;
	static final int BGRA_FORMAT = 32993;
	static final int UNSIGNED_BYTE_TYPE = 5121;
	static final int textureUnitCount = 7;
	int lastDepthFunc;
	static final int MAX_UNITS_FLAG = 4;
	int flags;
	static final int FLAG_128 = 128;
	static final int NO_VALUE = -1;
	static final float envColor[] = new float[4];
	TextureUnit primaryUnits[];
	boolean alphaMaskEnabled;
	float fogOffset;
	static final int GL_DEPTH_STENCIL_FORMAT = 34023;
	static final int COMBINE_DOT_FORMAT = 34165;
	static final int COMBINE_EXT_MODE = 34479;
	static final int COMBINE_EXT_FLAG = 34168;
	int fogEnabled2;
	boolean vboSupported;
	static final int COMBINE_TARGET = 34166;
	static final int SRC_ALPHA_BLEND = 770;
	static final int SRC_COLOR_BLEND = 768;
	int viewportX2;
	int clipY;
	static final int edgeSolid = 2;
	static final int edgeDashed = 2;
	static final int edgeHairline = 1;
	static final int edgeDouble = 2;
	static int deleteNames[] = new int[1000];
	static final int MODE_LINE = 1;
	int renderbufferBytes;
	static final int styleA = 4;
	static final int styleB = 8;
	static final int BUFFER_KEY = 55;
	float ambientScale;
	int textureNames[];
	int alphaTestLevel;
	final SpriteCache camera;
	static final int FLAG_BIT_ONE = 1;
	float depthNear;
	LoadTask activeQuery;
	long lastGcTime;
	int clipTop;
	Observers eventDispatcher;
	Matrix identityMatrix = new Matrix();
	LightState currentObject;
	int generation;
	Camera cameraState;
	int arrayBufferId;
	static final int REPLACE_MODE = 7681;
	static final int TEXTURE_MATRIX_MODE = 5890;
	boolean depthTest;
	NativeHeap nativeHeap;
	static final int THREE_VALUE = 3;
	GlBuffer activeBuffer;
	int stateCounter;
	boolean hasMultisample;
	NodeList2 textureDeleteQueue;
	NodeList2 bufferDeleteQueue;
	NodeList2 indexBufferPool;
	NodeList2 dispatchQueue;
	NodeList2 eventQueue;
	NodeList2 arrayBuffer;
	NodeList2 commandQueue;
	static final int HEAP_BYTES = 100663296;
	Transform2 sharedOutput;
	int dirtyFlags;
	int activeTexture;
	int blendMode;
	float alphaScale;
	boolean alphaTestEnabled;
	int texEnvMode;
	boolean pendingFlush;
	byte alphaRef;
	boolean depthTest3;
	static final int MODULATE_MODE = 8448;
	float linearAtten;
	Matrix projectionMatrix;
	LoadTask2 colorArray;
	boolean isMacOs;
	int maxFragmentUnits;
	Matrix projection;
	int matrixDepth;
	float[] blendWeights;
	float viewportX;
	static final int ADD_MODE = 260;
	int maxTextureUnits;
	float viewportScaleY;
	int clipRight;
	Transform2 modelViewMatrix;
	NodeList2 resourceQueue;
	float depthBias;
	Transform2 shadingState;
	Matrix scratchMatrix2;
	Matrix lightMatrix;
	float[] matrixValues;
	int renderMode;
	boolean colorEnabled;
	Matrix cameraMatrix;
	int clipBottom;
	int clipLeft;
	float viewportScaleX;
	int viewportY2;
	int viewportOffset;
	int lastVertexCount;
	int savedWidth;
	static final int ONE_VALUE = 1;
	int savedHeight;
	static int DEFAULT_SAMPLES = 4;
	boolean colorWriteEnabled;
	boolean lightsDirty;
	float[] ambientColor;
	float[] negLightDir;
	float[] lightAmbientArray;
	int drawCount;
	int diffuseColor;
	float ambientRed;
	boolean blitSupported;
	float ambientBlue;
	static final int THIRTY_TWO_VALUE = 32;
	float constantAtten;
	static final int COMBINE_PRIMARY = 34167;
	LocModel[] lights;
	TextureUnit[] secondaryUnits;
	int fogColor;
	int fogMode;
	boolean fogActive;
	boolean colorMaskAll;
	float[] ambientColor2;
	float[][] matrixStack;
	int capsFlags;
	float fogScale;
	final int colorFormat;
	int activeUnit;
	boolean hasVertexProgram;
	boolean frameValid;
	static final int ZERO_VALUE = 0;
	int frameIndex;
	FrameEffect frameEffect;
	EffectSet effectSet;
	Matrix textureMatrix = new Matrix();
	int frameStamp;
	int combineRgb;
	int combineAlpha;
	boolean separateBlend;
	boolean depthTest2;
	BaseTexture[] boundTextures;
	GlTexture4 stencilState;
	PostProcessor postProcessor;
	boolean asyncUpload;
	String rendererName;
	boolean hasShaderFlag;
	int maxSamples;
	boolean clearPending;
	GlBuffer secondaryBuffer;
	boolean lightingEnabled;
	int maxTexSize;
	static final int FLOAT_TYPE = 5126;
	boolean batching;
	static final int UNSIGNED_SHORT_TYPE = 5123;
	boolean hasFboMultisample;
	static final int UNSET_VALUE = -2;
	boolean hasBlitMultisample;
	Pipeline asyncLoader;
	ShadowSet bufferBinding;
	boolean has3dTexture;
	boolean dynamicLights;
	boolean seamlessCubeMap;
	boolean fastFog;
	boolean cullFace;
	boolean blendAlpha;
	float fogFactor;
	boolean hasVertexShader;
	boolean hasFragmentProgram;
	boolean hasFragmentShader;
	boolean frameCopyEnabled;
	OpenGL glExtensions;
	Matrix bufferC;
	float lineWidthMax;
	float fogDensity2;
	float fogDensity;
	static final int NONE_VALUE = 0;
	FrameBuffer defaultBuffer;
	SceneState primaryScene;
	SceneState secondaryScene;
	float viewportY;
	float depthFar;
	static final float[] scratchColor = new float[4];
	FloatByteWriter contextInfo;
	Matrix projectionBuffer;
	int[] scratchInts;
	int[] scratchInts2;
	final byte[] pixelBytes;

	GlRenderer(Canvas awtCanvas, Display dpyImpl, FrameConfig fmt, int alphaLevel) {
		super(dpyImpl, fmt);
		eventDispatcher = new Observers();
		sharedOutput = new Transform2();
		matrixDepth = 8;
		generation = 3;
		depthTest = false;
		resourceQueue = new NodeList2();
		textureDeleteQueue = new NodeList2();
		bufferDeleteQueue = new NodeList2();
		indexBufferPool = new NodeList2();
		dispatchQueue = new NodeList2();
		eventQueue = new NodeList2();
		arrayBuffer = new NodeList2();
		commandQueue = new NodeList2();
		modelViewMatrix = new Transform2();
		projectionMatrix = new Matrix();
		bufferC = new Matrix();
		cameraMatrix = new Matrix();
		projectionBuffer = new Matrix();
		projection = new Matrix();
		matrixStack = new float[6][4];
		blendWeights = new float[4];
		depthNear = 0.0F;
		depthFar = 1.0F;
		depthScale = 0.0F;
		depthBias = -1.0F;
		shadingState = new Transform2();
		scratchMatrix2 = new Matrix();
		lightMatrix = new Matrix();
		matrixValues = new float[16];
		colorEnabled = true;
		viewportX2 = 0;
		clipBottom = 0;
		clipLeft = 0;
		clipRight = 0;
		viewportY2 = 0;
		viewportOffset = 0;
		ambientColor = new float[4];
		negLightDir = new float[4];
		lightAmbientArray = new float[4];
		ambientColor2 = new float[4];
		diffuseColor = -1;
		ambientRed = 1.0F;
		alphaScale = 1.0F;
		ambientBlue = 1.0F;
		constantAtten = -1.0F;
		linearAtten = -1.0F;
		lights = new LocModel[DEFAULT_SAMPLES];
		// The -1 values are "unset" markers, so the first real value always differs and gets
		// applied.
		lastDepthFunc = -1;
		fogEnabled2 = -1;
		capsFlags = 0;
		fogDensity = 1.0F;
		fogOffset = 0.0F;
		fogActive = false;
		combineRgb = 8448;
		combineAlpha = 8448;
		lineWidthMax = -1.0F;
		fogDensity2 = -1.0F;
		secondaryUnits = new TextureUnit[8];
		primaryUnits = new TextureUnit[8];
		contextInfo = new FloatByteWriter(8192);
		textureNames = new int[1];
		scratchInts = new int[1];
		scratchInts2 = new int[1];
		pixelBytes = new byte[16384];
		try {
			alphaTestLevel = alphaLevel;
			ModuleLoader.getInstance(574645115).loadLibrary("jaclib", (byte) -56);
			ModuleLoader.getInstance(574645115).loadLibrary("jaggl", (byte) -92);
			glExtensions = new OpenGL();
			long ctx = glExtensions.init(awtCanvas, 8, 8, 8, 24, 0, alphaTestLevel);
			if (ctx == 0L)
				throw new RuntimeException("");
			awaitContextReady();
			int errorCode = queryCapabilities();
			if (errorCode != 0)
				throw new RuntimeException("");
			// 33639 is GL_UNSIGNED_INT_8_8_8_8_REV and 5121 is GL_UNSIGNED_BYTE.
			colorFormat = clearPending ? 33639 : 5121;
			hasShaderFlag = rendererName.indexOf("radeon") != -1;
			boolean isIntel = vendor.indexOf("intel") != -1;
			int xPrefixed = 0;
			int hdModel = 0;
			int drvRev = 0;
			// Pick the model number out of the renderer string
			if (hasShaderFlag || isIntel) {
				// Scans the renderer string for the model number. A token of 'x' plus two digits
				// loses the 'x' and sets xPrefixed; "hd" alone or as a prefix sets hdModel; the
				// first token starting with four digits becomes drvRev and ends the scan. For
				// "radeon hd 4850" that gives hdModel 1 and drvRev 4850; "radeon x1600" gives
				// xPrefixed 1 and drvRev 1600. A token that fails to parse is skipped. Only
				// lowercase "radeon" and "intel" match.
				String tokens[] = RegionData.splitString(rendererName.replace('/', ' '), ' ', 1247140119);
				for (int index = 0; index < tokens.length; index++) {
					String token = tokens[index];
					try {
						if (token.length() > 0) {
							if (token.charAt(0) == 'x' && token.length() >= 3 && ClientHost.isNumeric(token.substring(1, 3), (byte) 121)) {
								token = token.substring(1);
								xPrefixed = 1;
							}
							if (token.equals("hd"))
								hdModel = 1;
							else {
								if (token.startsWith("hd")) {
									token = token.substring(2);
									hdModel = 1;
								}
								if (token.length() >= 4 && ClientHost.isNumeric(token.substring(0, 4), (byte) 55)) {
									drvRev = HashedRecord.parseDecimal(token.substring(0, 4), (byte) 20);
									break;
								}
							}
						}
					} catch (Exception ignored) {
					}
				}
			}
			// An Intel renderer without "hd" cannot take a nonzero alphaTestLevel. FormatException
			// is rethrown unwrapped below, so the caller can tell this case apart.
			if (alphaTestLevel != 0 && isIntel && hdModel == 0)
				throw new FormatException("");
			if (hasShaderFlag || isIntel) {
				if (isIntel) {
					if (hdModel == 0) {
						batching = false;
						hasMultisample = false;
						hasBlitMultisample = false;
					}
				} else {
					// Radeons with neither the x prefix nor hd lose VBOs for revisions 7000..7999
					// and 3D textures for 7000..9250. Face culling stays only on HD models at
					// revision 4000 or above.
					if (xPrefixed == 0 && hdModel == 0) {
						if (drvRev >= 7000 && drvRev <= 7999)
							vboSupported = false;
						if (drvRev >= 7000 && drvRev <= 9250)
							has3dTexture = false;
					}
					if (hdModel == 0 || drvRev < 4000)
						cullFace = false;
					fastFog &= glExtensions.p("GL_ARB_half_float_pixel");
					// This must follow the VBO downgrade above, because async upload follows
					// whatever vboSupported ends up as.
					asyncUpload = vboSupported;
				}
			}
			frameCopyEnabled = !vendor.equals("s3 graphics");
			if (vboSupported) {
				try {
					// This trial buffer generation makes a broken VBO entry point fail
					// construction here rather than at the first draw.
					OpenGL.glGenBuffersARB(1, new int[1], 0);
				} catch (Throwable genError) {
					throw new RuntimeException("");
				}
			}
			IdKey.updateFlags(false, true, (byte) 0);
			depthTest = true;
			camera = new SpriteCache(this, surface);
			createTextures();
			cameraState = new Camera(this);
			asyncLoader = new Pipeline(this);
			// On Mac OS, or where the pipeline is unsupported, asyncLoader is released and nulled.
			// Each optional helper is also nulled when invalid, so every use must check for null.
			if (!isMacOs && asyncLoader.isSupported()) {
				activeQuery = new LoadTask(this);
				if (!activeQuery.isValid()) {
					activeQuery.release();
					activeQuery = null;
				}
				colorArray = new LoadTask2(this);
				if (!colorArray.isValid()) {
					colorArray.release();
					colorArray = null;
				}
				currentObject = new LightState(this);
				if (!currentObject.isValid()) {
					currentObject.release();
					currentObject = null;
				}
			} else {
				asyncLoader.release();
				asyncLoader = null;
			}
			// initGlState and beginFrame run only after the canvas has been bound and activated.
			bindCanvas(awtCanvas, new CanvasSurface(this, awtCanvas, ctx), 14540189);
			activate(awtCanvas, 1672134484);
			bufferBinding = new ShadowSet(this);
			initGlState();
			beginFrame();
			if (asyncLoader != null) {
				ensureMapped();
				refreshCaches();
			}
		} catch (Throwable error) {
			error.printStackTrace();
			dispose((short) 25690);
			if (error instanceof OutOfMemoryError)
				throw (OutOfMemoryError) error;
			if (error instanceof FormatException)
				throw (FormatException) error;
			throw new RuntimeException("");
		}
	}

	/**
	 * Sets GL_LIGHT_MODEL_AMBIENT to the three ambient fields times ambientScale, with alpha fixed
	 * at 1. alphaScale supplies the second component.
	 */
	void updateLightModel() {
		envColor[0] = ambientScale * ambientRed;
		envColor[1] = ambientScale * alphaScale;
		envColor[2] = ambientScale * ambientBlue;
		envColor[3] = 1.0F;
		OpenGL.glLightModelfv(2899, envColor, 0);
	}

	void awaitContextReady() {
		int attempts = 0;
		while (!glExtensions.w()) {
			// Throws after six waits of 1000. The seventh check sees attempts at 6.
			if (attempts++ > 5)
				throw new RuntimeException("");
			ToggleState3.sleepTicks(1000L);
		}
	}

	void setupOrthoView() {
		int width = currentTarget.getWidth();
		int height = currentTarget.getHeight();
		projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		reset();
		applyViewport();
		resetState();
	}

	void createTextures() {
		// boundTextures follows the queried unit count, while the primary and secondary unit
		// arrays are always 8 long.
		boundTextures = new BaseTexture[maxTextureUnits];
		stencilState = new GlTexture4(this, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, 1, 1);
		new GlTexture4(this, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, 1, 1);
		new GlTexture4(this, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, 1, 1);
		for (int unit = 0; unit < 8; unit++) {
			secondaryUnits[unit] = new TextureUnit(this);
			primaryUnits[unit] = new TextureUnit(this);
		}
		if (batching) {
			defaultBuffer = new FrameBuffer(this);
			new FrameBuffer(this);
		}
	}

	void initGlState() {
		setTextureSlotDefault(-2);
		// Counting down leaves unit 0 active when the loop ends. Each unit starts unbound in
		// GL_COMBINE mode.
		for (int unit = maxTextureUnits - 1; unit >= 0; unit--) {
			setActiveTexture(unit);
			bindTexture(null);
			OpenGL.glTexEnvi(8960, 8704, 34160);
		}
		setTexEnvModesCached(8448, 8448);
		setTexEnvRgb(2, 34168, 770);
		resetMatrices();
		activeTexture = 1;
		texEnvMode = 0;
		alphaMaskEnabled = true;
		if (separateBlend)
			OpenGL.glBlendFuncSeparate(770, 771, 0, 0);
		else
			OpenGL.glBlendFunc(770, 771);
		blendMode = 1;
		alphaRef = 0;
		alphaTestEnabled = true;
		// GL_GREATER against 0 drops fully transparent fragments.
		OpenGL.glEnable(3008);
		OpenGL.glAlphaFunc(516, alphaRef);
		// Multisample is on only for a nonzero alphaTestLevel. Alpha-to-coverage is always off.
		if (hasMultisample) {
			if (alphaTestLevel == 0)
				OpenGL.glDisable(32925);
			else
				OpenGL.glEnable(32925);
			OpenGL.glDisable(32926);
		}
		OpenGL.glColorMask(true, true, true, true);
		colorMaskAll = true;
		setLightingEnabled(true);
		setColorWrite(true);
		setDepthTest3(true);
		setDepthTest2(true);
		setOrigin(0.0F, 1.0F);
		applyViewport();
		glExtensions.setSwapInterval(0);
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
		float black[] = new float[] { 0.0F, 0.0F, 0.0F, 1.0F };
		// GL_LIGHT0..7 start with black ambient and zero constant and linear attenuation. Only
		// lights 0 and 1 are enabled.
		for (int index = 0; index < 8; index++) {
			int light = 16384 + index;
			OpenGL.glLightfv(light, 4608, black, 0);
			OpenGL.glLightf(light, 4615, 0.0F);
			OpenGL.glLightf(light, 4616, 0.0F);
		}
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		OpenGL.glFogf(2914, 0.95F);
		OpenGL.glFogi(2917, 9729);
		OpenGL.glHint(3156, 4353);
		if (seamlessCubeMap)
			OpenGL.glEnable(34895);
		// Resetting the cached values to -1 forces the next setter to issue its GL call.
		lastDepthFunc = -1;
		diffuseColor = -1;
		reset();
		resetState();
	}

	@Override
	public void drawLine(int left, int top, int width, int height, int argbColor, int blendFlags) {
		// The 0.35 offset moves vertices inside pixels. x1 = x0 + width - 1 makes the loop cover
		// left..left+width-1. For left 10 and width 5, x runs 10.35..14.35.
		float x0 = (float) left + PIXEL_OFFSET;
		float y0 = (float) top + PIXEL_OFFSET;
		float x1 = x0 + (float) width - 1.0F;
		float y1 = y0 + (float) height - 1.0F;
		setBasicState();
		setBlendState(blendFlags);
		// The byte casts keep the low 8 bits of each ARGB channel. glColor4ub takes them in RGBA
		// order.
		byte alphaByte = (byte) (argbColor >> 24);
		byte r = (byte) (argbColor >> 16);
		byte g = (byte) (argbColor >> 8);
		byte b = (byte) argbColor;
		OpenGL.glColor4ub(r, g, b, alphaByte);
		// Multisampling is off while the outline is drawn and is turned on again afterwards.
		if (hasMultisample)
			OpenGL.glDisable(32925);
		OpenGL.glBegin(2);
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glVertex2f(x0, y1);
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glVertex2f(x1, y0);
		OpenGL.glEnd();
		if (hasMultisample)
			OpenGL.glEnable(32925);
	}

	@Override
	void flushBatch(int pass, int batchType) throws FlushException {
		try {
			ClientConfig.copyBoundTextures();
		} catch (Exception ignore) {
		}
		if (surface != null)
			surface.refresh(-1403654192);
	}

	@Override
	public void transformArray(float x, float y, float z, float out[]) {
		// The perspective divide by w applies to x and y only. out[2] gets the undivided depth,
		// and w of zero yields infinity or NaN.
		float w = projection.values[15] + projection.values[3] * x + projection.values[7] * y + projection.values[11] * z;
		float tx = projection.values[12] + projection.values[0] * x + projection.values[4] * y + projection.values[8] * z;
		float ty = projection.values[13] + projection.values[1] * x + projection.values[5] * y + projection.values[9] * z;
		float tz = projectionMatrix.values[14] + projectionMatrix.values[2] * x + projectionMatrix.values[6] * y + projectionMatrix.values[10] * z;
		out[0] = viewportX + viewportScaleX * tx / w;
		out[1] = viewportY + viewportScaleY * ty / w;
		out[2] = tz;
	}

	@Override
	void releaseResources() {
		for (LinkedNode2 node = resourceQueue.first(1397654038); node != null; node = resourceQueue.next(-1759259496))
			((GlResource) node).release();
		if (asyncLoader != null)
			asyncLoader.release();
		// depthTest records that the flags set during construction are live. It is cleared once,
		// so a second release does not clear them again.
		if (depthTest) {
			InputType.clearFlags(false, true, 2040880047);
			depthTest = false;
		}
	}

	@Override
	public boolean isLit() {
		return true;
	}

	@Override
	public void setDepthMode(int depth) {
	}

	@Override
	public boolean isTextured() {
		return true;
	}

	@Override
	public boolean isReady() {
		// Needs a valid activeQuery. Above level 1, multisample blitting is also required.
		return activeQuery != null && (alphaTestLevel <= 1 || hasBlitMultisample);
	}

	@Override
	public boolean isDepthEnabled() {
		return true;
	}

	/**
	 * Runs only on entry to mode 1. It rebuilds the projection and depth range, loads an identity
	 * modelview and clears dirty bit 8.
	 */
	final void switchToModelView() {
		if (renderMode != 1) {
			renderMode = 1;
			syncMatrices();
			applyProjection();
			updateDepthRange();
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();
			dirtyFlags &= -9;
		}
	}

	/**
	 * Stores the two values as fog density and offset, then reapplies fog at once.
	 */
	final void setZoom(float dataWidth, float dataHeight) {
		fogDensity = dataWidth;
		fogOffset = dataHeight;
		applyFog();
	}

	@Override
	public boolean isClipped() {
		return true;
	}

	void updateLightColors() {
		OpenGL.glLightfv(16384, 4611, lightAmbientArray, 0);
		OpenGL.glLightfv(16385, 4611, ambientColor2, 0);
	}

	@Override
	public boolean isBound() {
		return true;
	}

	@Override
	public boolean hasTransform() {
		return false;
	}

	@Override
	public String getLabel() {
		// Fixed colon-separated order. Inserting a field shifts the position of every later one.
		String caps = "Caps: 2:";
		String sep = ":";
		caps = caps + alphaTestLevel + sep;
		caps = caps + colorFormat + sep;
		caps = caps + maxTextureUnits + sep;
		caps = caps + maxTexSize + sep;
		caps = caps + maxFragmentUnits + sep;
		caps = caps + fogDensity2 + sep;
		caps = caps + lineWidthMax + sep;
		caps = caps + (clearPending ? 1 : 0) + sep;
		caps = caps + (hasShaderFlag ? 1 : 0) + sep;
		caps = caps + (isMacOs ? 1 : 0) + sep;
		caps = caps + (vboSupported ? 1 : 0) + sep;
		caps = caps + (asyncUpload ? 1 : 0) + sep;
		caps = caps + (hasMultisample ? 1 : 0) + sep;
		caps = caps + (hasVertexProgram ? 1 : 0) + sep;
		caps = caps + (hasFragmentProgram ? 1 : 0) + sep;
		caps = caps + (hasVertexShader ? 1 : 0) + sep;
		caps = caps + (hasFragmentShader ? 1 : 0) + sep;
		caps = caps + (has3dTexture ? 1 : 0) + sep;
		caps = caps + (fastFog ? 1 : 0) + sep;
		caps = caps + (dynamicLights ? 1 : 0) + sep;
		caps = caps + (seamlessCubeMap ? 1 : 0) + sep;
		caps = caps + (blendAlpha ? 1 : 0) + sep;
		caps = caps + (batching ? 1 : 0) + sep;
		caps = caps + (blitSupported ? 1 : 0) + sep;
		caps = caps + (hasFboMultisample ? 1 : 0) + sep;
		caps = caps + (cullFace ? 1 : 0) + sep;
		caps = caps + (frameCopyEnabled ? 1 : 0) + sep;
		caps = caps + (separateBlend ? 1 : 0);
		return caps;
	}

	@Override
	ViewportBase createState(Canvas surface, int format, int dispLists) {
		return new CanvasSurface(this, surface);
	}

	@Override
	public void drawMesh(int left, int top, int width, int height, int argbColor, int thickness, int blendMode) {
		// The line width applies only to this fill and is set back to 1 afterwards.
		OpenGL.glLineWidth((float) thickness);
		drawRectFill(left, top, width, height, argbColor, blendMode);
		OpenGL.glLineWidth(1.0F);
	}

	@Override
	public boolean isBlending() {
		return hasMultisample && (!isPaused() || hasBlitMultisample);
	}

	@Override
	public void sync() {
		if (frameCopyEnabled && currentTarget != null) {
			// The clip and viewport values are captured before resetState and reset and are
			// restored at the end, so the caller's clip and viewport survive the copy.
			int savedClipLeft = clipLeft;
			int savedClipRight = clipRight;
			int savedViewportX2 = viewportX2;
			int savedClipBottom = clipBottom;
			resetState();
			int savedVertexCount = lastVertexCount;
			int savedClipTop = clipTop;
			int savedW = savedWidth;
			int savedH = savedHeight;
			reset();
			// Copy the front buffer into the back buffer
			OpenGL.glReadBuffer(1028);
			OpenGL.glDrawBuffer(1029);
			applyViewport();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setTextureCombine(1);
			setBlendState(0);
			OpenGL.glMatrixMode(5889);
			OpenGL.glLoadIdentity();
			OpenGL.glOrtho(0.0D, 1.0D, 0.0D, 1.0D, -1.0D, 1.0D);
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();
			OpenGL.glRasterPos2i(0, 0);
			OpenGL.glCopyPixels(0, 0, currentTarget.getWidth(), currentTarget.getHeight(), 6144);
			OpenGL.glFlush();
			OpenGL.glReadBuffer(1029);
			OpenGL.glDrawBuffer(1029);
			restoreClip(savedClipLeft, savedViewportX2, savedClipRight, savedClipBottom);
			restoreViewport(savedVertexCount, savedClipTop, savedW, savedH);
		}
	}

	@Override
	public void beginFrame() {
		if (frameCopyEnabled && currentTarget != null) {
			// Identical to sync: copies front to back and keeps the caller's clip and viewport.
			int savedClipLeft = clipLeft;
			int savedClipRight = clipRight;
			int savedViewportX2 = viewportX2;
			int savedClipBottom = clipBottom;
			resetState();
			int savedVertexCount = lastVertexCount;
			int savedClipTop = clipTop;
			int savedW = savedWidth;
			int savedH = savedHeight;
			reset();
			// Copy the front buffer into the back buffer
			OpenGL.glReadBuffer(1028);
			OpenGL.glDrawBuffer(1029);
			applyViewport();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setTextureCombine(1);
			setBlendState(0);
			OpenGL.glMatrixMode(5889);
			OpenGL.glLoadIdentity();
			OpenGL.glOrtho(0.0D, 1.0D, 0.0D, 1.0D, -1.0D, 1.0D);
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();
			OpenGL.glRasterPos2i(0, 0);
			OpenGL.glCopyPixels(0, 0, currentTarget.getWidth(), currentTarget.getHeight(), 6144);
			OpenGL.glFlush();
			OpenGL.glReadBuffer(1029);
			OpenGL.glDrawBuffer(1029);
			restoreClip(savedClipLeft, savedViewportX2, savedClipRight, savedClipBottom);
			restoreViewport(savedVertexCount, savedClipTop, savedW, savedH);
		}
	}

	@Override
	public void setCursor(int mode, int color) {
		// Mode bit 1 clears colour, bit 2 depth and bit 4 stencil. Mode 0 calls glClear with no
		// bits and clears nothing.
		int clearBits = 0;
		if ((mode & 1) != 0) {
			// Each channel is scaled to 0..1 by its own mask. 1.671168E7 is 0xFF0000, so red 0x80
			// gives 0x800000 / 0xFF0000 ≈ 0.502. The unsigned shift keeps alpha in 0..255.
			OpenGL.glClearColor((float) (color & 0xFF0000) / 1.671168E7F, (float) (color & 0xFF00) / 65280.0F, (float) (color & 0xFF) / 255.0F, (float) (color >>> 24) / 255.0F);
			clearBits = 16384;
		}
		if ((mode & 2) != 0) {
			setDepthTest2(true);
			clearBits |= 256;
		}
		if ((mode & 4) != 0)
			clearBits |= 1024;
		OpenGL.glClear(clearBits);
	}
}
