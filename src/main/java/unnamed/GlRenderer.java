/*
 * Implements the renderer on the fixed-function OpenGL pipeline through the jaggl bindings. The
 * constructor loads the native libraries and opens a context on the AWT canvas. It then reads the
 * driver strings and extensions into capability flags, turns some of them off for certain Intel
 * and Radeon renderer strings, and builds the texture units, helper objects and starting GL state.
 * Most 2D and 3D draw calls first switch to one of a few preset states (basic 1, textured 2, flat
 * 4, lit 8) recorded in dirtyFlags, so that repeated calls skip redundant GL calls, and then emit
 * immediate-mode primitives at a 0.35-pixel offset. GL object names queued through the
 * synchronized enqueue methods are deleted in batches by setMode, setMaxDepth or setFilter, which
 * also track the memory totals and may trigger a garbage collection.
 */
package unnamed;
import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeap;

import jaggl.OpenGL;

import java.awt.Canvas;

public class GlRenderer extends RenderContext {
	/**
	 * GL primitive mode 7 (GL_QUADS); drawImage passes it to glBegin.
	 */
	static final int modeQuads = 7;
	/**
	 * Offset added to each integer 2D coordinate before it goes to GL. Only drawLine reads this
	 * constant; the other draw methods write 0.35F as a literal.
	 */
	static final float PIXEL_OFFSET = 0.35F;
	static final int ZERO_LEVEL = 0;
	/**
	 * Near-plane distance of projectionMatrix, set by syncMatrices (refreshFrustum takes it from
	 * cameraMatrix instead). applyFog never lets the fog start fall below it.
	 */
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
	/**
	 * Shared four-float scratch for every light, light-model, fog and texture-environment upload.
	 * Each user overwrites it just before its GL call, so its contents mean nothing between calls.
	 */
	static final float envColor[] = new float[4];
	/**
	 * Eight TextureUnit objects made in createTextures, matched one for one by secondaryUnits.
	 */
	TextureUnit primaryUnits[];
	boolean alphaMaskEnabled;
	float fogOffset;
	static final int GL_DEPTH_STENCIL_FORMAT = 34023;
	static final int COMBINE_DOT_FORMAT = 34165;
	static final int COMBINE_EXT_MODE = 34479;
	static final int COMBINE_EXT_FLAG = 34168;
	/**
	 * Fog depth given to setFog or setStencil. A negative value keeps GL_FOG off. Otherwise the
	 * value times fogDensity is the width of the fog band that applyFog places in front of fogEnd.
	 * It starts at -1, so fog stays off until it is set.
	 */
	int fogEnabled2;
	/**
	 * Set from GL_ARB_vertex_buffer_object, then cleared for some Radeon models. When false, every
	 * buffer factory falls back to client-side arrays.
	 */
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
	/**
	 * Shared batch of up to 1000 GL names, filled and flushed by the delete passes (setMode,
	 * setMaxDepth, setFilter). Those passes are synchronized on the instance, not the class.
	 */
	static int deleteNames[] = new int[1000];
	static final int MODE_LINE = 1;
	int renderbufferBytes;
	static final int styleA = 4;
	static final int styleB = 8;
	static final int BUFFER_KEY = 55;
	float ambientScale;
	int textureNames[];
	/**
	 * Constructor argument, passed as the last parameter of the context's init. A nonzero value on
	 * an Intel renderer without an "hd" token aborts construction. When it is positive,
	 * applyAlphaTest also toggles alpha-to-coverage. isReady and isRunnable need it to be at most
	 * 1 unless blit multisampling exists.
	 */
	int alphaTestLevel;
	/**
	 * Sprite texture cache. Every successful load or unload of an async task flushes it, and each
	 * delete pass shrinks it.
	 */
	final SpriteCache camera;
	static final int FLAG_BIT_ONE = 1;
	float depthNear;
	LoadTask activeQuery;
	/**
	 * Clock time of the last System.gc() started by a delete pass; further collections wait until
	 * 60000 later.
	 */
	long lastGcTime;
	int clipTop;
	/**
	 * Receives this renderer once the full-screen quad exists, and each listener given to setFont.
	 */
	Observers eventDispatcher;
	/**
	 * One shared Matrix returned by getColorMap, getWorldMatrix, getBitmap and getSecondaryMatrix,
	 * so a change made by one caller shows through every getter.
	 */
	Matrix identityMatrix = new Matrix();
	LightState currentObject;
	/**
	 * Base-2 logarithm stored by setLayerMode. Its starting value 3 matches matrixDepth 8, since 1
	 * << 3 = 8.
	 */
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
	/**
	 * Set from GL_ARB_multisample, and cleared on non-HD Intel. The 2D outline and quad draws turn
	 * GL_MULTISAMPLE off around their primitives only when this is set.
	 */
	boolean hasMultisample;
	/**
	 * Texture names and sizes waiting for glDeleteTextures; filled by enqueueDelete and drained by
	 * the delete passes, which subtract each size from textureBytes.
	 */
	NodeList2 textureDeleteQueue;
	/**
	 * Vertex and index buffer names waiting for glDeleteBuffersARB; filled by enqueueA,
	 * queueSecondaryEvent and queueCommand. Each drained size is taken off baseSize.
	 */
	NodeList2 bufferDeleteQueue;
	/**
	 * Display-list ranges waiting for glDeleteLists. Each node holds the first list and the count.
	 */
	NodeList2 indexBufferPool;
	/**
	 * Framebuffer names waiting for glDeleteFramebuffersEXT. The delete passes read the name from
	 * bufferId, not from key.
	 */
	NodeList2 dispatchQueue;
	/**
	 * Renderbuffer names and sizes waiting for glDeleteRenderbuffersEXT. Each drained size is
	 * taken off renderbufferBytes.
	 */
	NodeList2 eventQueue;
	/**
	 * ARB program names waiting for glDeleteProgramARB; filled by queueProgramDeleteA/B and
	 * queueStreamCommand.
	 */
	NodeList2 arrayBuffer;
	/**
	 * Shader names waiting for glDeleteShader; filled by enqueueC, queueTimedEventLong and
	 * queueLongCommand.
	 */
	NodeList2 commandQueue;
	/**
	 * 100663296 bytes is 96 MiB (96 × 1048576). The delete passes compare getIndex with this same
	 * literal before forcing a collection.
	 */
	static final int HEAP_BYTES = 100663296;
	/**
	 * One shared Transform2 returned by getView, getMatrix, getInverseMatrix and getTransform.
	 */
	Transform2 sharedOutput;
	/**
	 * Id of the last preset state applied: 1 basic, 2 textured, 4 flat, 8 lit. Each preset method
	 * does nothing while the id matches. The individual setters clear bits of it, so the next
	 * preset call runs again instead of trusting state they have changed.
	 */
	int dirtyFlags;
	/**
	 * Last mode given to setColorMode; initGlState starts it at 1.
	 */
	int activeTexture;
	/**
	 * Blend selector read by applyBlendFunc: 0 none or opaque, 1 alpha blending, 2 additive, 3
	 * destination-colour multiply. setBlendState stores its state value here, and setColorMode
	 * stores a 0 to 3 selector.
	 */
	int blendMode;
	float alphaScale;
	boolean alphaTestEnabled;
	/**
	 * Selects the separate alpha blend factors in applyBlendFunc, 0 to 3. setAlphaRef sets 2 for a
	 * zero reference and 3 otherwise.
	 */
	int texEnvMode;
	boolean pendingFlush;
	/**
	 * Alpha-test reference as a signed byte. applyAlphaTest reads it as unsigned, so -1 becomes
	 * 255/255.
	 */
	byte alphaRef;
	boolean depthTest3;
	static final int MODULATE_MODE = 8448;
	float linearAtten;
	/**
	 * Projection matrix given by setPalette. enter3DMode loads it in render mode 2, and the screen
	 * z of the project methods comes from its third row.
	 */
	Matrix projectionMatrix;
	LoadTask2 colorArray;
	boolean isMacOs;
	int maxFragmentUnits;
	/**
	 * Product of cameraMatrix and projectionMatrix, remade by syncTextureMatrices. The project,
	 * outcode and hit-test methods read its x, y, z and w rows.
	 */
	Matrix projection;
	/**
	 * Power of two set by setLayerMode, 1 << generation.
	 */
	int matrixDepth;
	float[] blendWeights;
	/**
	 * Screen x of the viewport centre, viewportLeft + savedWidth / 2, set by applyViewport.
	 */
	float viewportX;
	static final int ADD_MODE = 260;
	int maxTextureUnits;
	/**
	 * Half the stored viewport height. Projected y is viewportY + viewportScaleY * y / w.
	 */
	float viewportScaleY;
	int clipRight;
	/**
	 * Camera transform given to setCamera or setMatrix. getProjection, getCameraMatrix and
	 * getModelMatrix return new Transform2 objects built from it.
	 */
	Transform2 modelViewMatrix;
	NodeList2 resourceQueue;
	float depthBias;
	/**
	 * Inverse of the camera transform, copied into bufferC on each setCamera or setMatrix.
	 */
	Transform2 shadingState;
	/**
	 * Scratch for transform × projection in the hit tests and model projection, so these methods
	 * must not run at the same time.
	 */
	Matrix scratchMatrix2;
	Matrix lightMatrix;
	float[] matrixValues;
	/**
	 * 0 after disableScissor, 1 for the 2D pass (ortho projection, whole-target viewport, full
	 * depth range), 2 for the 3D pass (stored viewport and depth range).
	 */
	int renderMode;
	/**
	 * Set by setAntialias. Depth writes are enabled only while this and lightingEnabled are both
	 * true.
	 */
	boolean colorEnabled;
	/**
	 * Camera matrix. GL modelview is identity times this in render mode 2; setMask and its twins
	 * replace it directly.
	 */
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
	/**
	 * Raw light direction last given to setLight, compared on each call to skip unchanged uploads.
	 */
	float[] ambientColor;
	float[] negLightDir;
	/**
	 * Unit light direction sent as the position of GL_LIGHT0. Element 3 is never set and stays 0,
	 * which makes the light directional.
	 */
	float[] lightAmbientArray;
	int drawCount;
	int diffuseColor;
	float ambientRed;
	boolean blitSupported;
	float ambientBlue;
	static final int THIRTY_TWO_VALUE = 32;
	float constantAtten;
	static final int COMBINE_PRIMARY = 34167;
	/**
	 * Point lights copied in by drawModels and its twins. It holds four entries, so a count above
	 * 4 overruns it.
	 */
	LocModel[] lights;
	TextureUnit[] secondaryUnits;
	int fogColor;
	int fogMode;
	boolean fogActive;
	boolean colorMaskAll;
	/**
	 * Negated unit direction sent as the position of GL_LIGHT1, a second directional light facing
	 * the other way.
	 */
	float[] ambientColor2;
	/**
	 * Six frustum planes of four floats (left, right, bottom, top, near, far), filled by
	 * syncTextureMatrices.
	 */
	float[][] matrixStack;
	int capsFlags;
	float fogScale;
	/**
	 * Pixel type for glReadPixels with BGRA: 33639 (GL_UNSIGNED_INT_8_8_8_8_REV) when clearPending
	 * is set, else 5121 (GL_UNSIGNED_BYTE).
	 */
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
	/**
	 * Cached GL_COMBINE_RGB of texture unit 0. The constructor starts it and combineAlpha at 8448,
	 * GL_MODULATE, which is also the GL default.
	 */
	int combineRgb;
	int combineAlpha;
	/**
	 * Set from GL_EXT_blend_func_separate. When it is set, the blend functions also choose alpha
	 * factors from texEnvMode.
	 */
	boolean separateBlend;
	boolean depthTest2;
	/**
	 * Texture bound on each unit, indexed by activeTextureUnit. bindTexture compares against it
	 * before any GL call.
	 */
	BaseTexture[] boundTextures;
	/**
	 * The first of the three 1×1 2D textures made in createTextures.
	 */
	GlTexture4 stencilState;
	PostProcessor postProcessor;
	boolean asyncUpload;
	String rendererName;
	boolean hasShaderFlag;
	int maxSamples;
	/**
	 * Set from Stream.z(). It picks colorFormat and the float writer used for the full-screen
	 * quad.
	 */
	boolean clearPending;
	GlBuffer secondaryBuffer;
	/**
	 * Depth-write switch set by setDepthTest2. applyDepthMask enables depth writes only when this
	 * and colorEnabled are both true.
	 */
	boolean lightingEnabled;
	int maxTexSize;
	static final int FLOAT_TYPE = 5126;
	/**
	 * Set from GL_EXT_framebuffer_object and cleared on non-HD Intel. createTextures makes frame
	 * buffers only when it is set, and the texture blends need it too.
	 */
	boolean batching;
	static final int UNSIGNED_SHORT_TYPE = 5123;
	boolean hasFboMultisample;
	static final int UNSET_VALUE = -2;
	boolean hasBlitMultisample;
	/**
	 * Post-processing pipeline. It is null on Mac or when unsupported, and the methods that use it
	 * check for null first.
	 */
	Pipeline asyncLoader;
	ModeDispatcher bufferBinding;
	boolean has3dTexture;
	boolean dynamicLights;
	boolean seamlessCubeMap;
	boolean fastFog;
	/**
	 * queryCapabilities sets this from GL_ARB_texture_float. The Radeon checks clear it for non-HD
	 * models or models below 4000.
	 */
	boolean cullFace;
	boolean blendAlpha;
	float fogFactor;
	boolean hasVertexShader;
	boolean hasFragmentProgram;
	boolean hasFragmentShader;
	boolean frameCopyEnabled;
	/**
	 * Native context wrapper. p(name) tests an extension, and w() is polled until the context is
	 * ready.
	 */
	OpenGL glExtensions;
	Matrix bufferC;
	/**
	 * Largest point size from GL_POINT_SIZE_RANGE. Circles with a diameter up to this are drawn as
	 * one smooth point.
	 */
	float lineWidthMax;
	/**
	 * Smallest point size from GL_POINT_SIZE_RANGE. Circles with a diameter below this are drawn
	 * as a 2×2 quad.
	 */
	float fogDensity2;
	/**
	 * Fog band multiplier: fogStart = fogEnd - fogEnabled2 * fogDensity.
	 */
	float fogDensity;
	static final int NONE_VALUE = 0;
	FrameBuffer defaultBuffer;
	SceneState primaryScene;
	SceneState secondaryScene;
	float viewportY;
	float depthFar;
	static final float[] scratchColor = new float[4];
	FloatByteWriter scratchBuffer;
	Matrix projectionBuffer;
	int[] scratchInts;
	int[] scratchInts2;
	final byte[] pixelBytes;
	/**
	 * Heap of the last layer passed to setSprite or releaseSprite.
	 */
	NativeHeap vertexHeap;
	static final int modeTriangles = 3;
	/**
	 * Byte total of live vertex and index buffers. Together with textureBytes and
	 * renderbufferBytes it makes up getIndex.
	 */
	int baseSize;
	/**
	 * GL_LIGHTING switch set by setColorWrite. Lighting is on only while this is set and
	 * lightingDisabled is not.
	 */
	boolean lightingEnabled2;
	boolean lightingDisabled;
	int textureBytes;
	/**
	 * Set by the slot methods (assignSlot and its twins) and cleared by unlockAll, clearBuffers
	 * and their twins. While it is set, setTextureSlot uses stage 3 and ignores the entry's tier
	 * and score.
	 */
	boolean dirty;
	static final int zero = 0;
	/**
	 * Slot last handled by setTextureSlot. A repeat call with the same slot and the same dirty
	 * state does nothing.
	 */
	int boundTexture;
	/**
	 * Full-screen quad buffer, made once by setSprite or releaseSprite and then reused.
	 */
	VertexBuffer colorRenderer;
	VertexAttrib	positionAttrib;
	VertexAttrib	texCoordAttrib;

   static final int UNSET = -1;
   boolean active;
   static final int GL_SUBTRACT = 34023;
   static final int GL_DOT3_RGBA = 34479;
   int envSphereZ;
   /**
    * Base-2 logarithm of the last setCursorMode value, rounded down.
    */
   int sizeShift;
   int currentCycle;
   boolean pending;
   int stateIndex;
   float ambientGreen;
   static final int GL_MODULATE = 8448;
   int sizePow2;
   static final int GL_ADD = 260;
   NodeList2 pendingQueue;
   boolean depthWrite;
   boolean ready;
   int lightCount;
   int envSphereX;
   /**
    * When set, bindSlot and reloadModelView also refresh the flat mode of bufferBinding.
    */
   boolean programActive;
   /**
    * Fog end pulled toward the viewer by this many units: fogEnd = depthBias - fogEndOffset -
    * fogOffset.
    */
   int fogEndOffset;
   float fogStart;
   /**
    * Opened by setSlot and closed by closeSlot. bindSlot throws while it is false.
    */
   boolean slotOpen;
   int slotIndex;
   ClientOps slotEntity;
   MappedIndexBuffer mappedBuffer;
   ModelSourceBase currentMaterial;
   /**
    * GL_FOG switch set by setLightingEnabled. detectCapabilities also writes it from
    * GL_ARB_texture_float.
    */
   boolean fogEnabled;
   static final int NO_TEXTURE = -2;
   Pipeline pipeline;
   boolean released;
   float fogEnd;
   float pointSizeMax;
   float pointSizeMin;
   float depthOffset;
   Matrix orthoMatrix;
	static final int GL_UNSIGNED_BYTE = 5121;
	static final int LIGHT_COUNT = 4;
	static final int MIN_TEXTURE_UNITS = 2;
	static final int CACHE_SIZE = 55;
	PendingLoad pendingLoad;
	/**
	 * Time value from setMaxDepth or setFilter. setTextureSlot scrolls animated textures by it,
	 * modulo 128000.
	 */
	int animTime;
	boolean pendingReset;
	VertexBuffer currentVertexBuffer;
	static final int BUFFER_POOL_SIZE = 100663296;
	/**
	 * True while the GL texture matrix holds a translation. resetMatrices reloads identity only
	 * when it is set.
	 */
	boolean matrixDirty;
	Transform2 transform;
	Matrix viewMatrix;
	int renderFlags;
	/**
	 * Texture unit made current by setActiveTexture. The combine-mode caches apply only while it
	 * is 0.
	 */
	int activeTextureUnit;
	/**
	 * GL version as major × 10 + minor, so "2.1.0" gives 21. It stays 0 when the version string
	 * cannot be parsed.
	 */
	int glVersion;
	static final int GL_UNSIGNED_SHORT = 5123;
	boolean drawDirty;
	float maxPointSize;
	float minPointSize;
   static final int GL_COMBINE_ALPHA_MODE = 7681;
   static final int GL_MODULATE_MODE = 8448;
   static final int GL_ALPHA_FUNC = 260;
   boolean boundDynamic1;
   /**
    * Number of point lights from the last drawModels call, at most 4.
    */
   int boundCount;
   int activeTexture2;
   ModelSourceBase renderTarget;
	/**
	 * Lets createArrayBuffer put a dynamic buffer in a VBO.
	 */
	boolean dynamicVboSupported;
	float fogDistance;
	/**
	 * Offset added to the viewport and scissor positions, set by setViewport and
	 * setViewportOrigin.
	 */
	int originX;
	int originY;
	/**
	 * Stored viewport left and top in pixels from the top-left. applyViewport uses them only in
	 * render mode 2.
	 */
	int viewportLeft;
	int viewportTop;
	int[] scratchIndices;
	float brightness;
	static final int DEFAULT_ID = 55;

	static final float[] lightScratch = new float[4];
	int frameNumber;
	static final int DEFAULT_COUNT = 55;
	boolean depthTestEnabled3;
	int cycleIndex;
	Transform2 secondaryTransform;
	boolean enabledFlag;
	boolean formatRefreshEnabled;
	float scaleFactor;
	SlotEntry pendingFormat;
	int frameCount;
	FileRequest fileRequest;


	/**
	 * Point-light count uploaded last time. setupLights disables the lights above the new count up
	 * to this.
	 */
	int previousLightCount;
	boolean drawDirty2;
	boolean npotSupported;

	float viewportScale;
	boolean bufferBindingActive;
	float pointSizeRangeMax;
	static final int REQUIRED_TEXTURE_UNITS = 2;
	PostEffect postEffect;
	Effect effect;
	boolean frameStarted;
	static final int MAX_BUFFER_MEMORY = 100663296;
	/**
	 * Blend function id chosen by setBlendState: 0 none, 1 alpha, 2 additive, 3 destination
	 * colour.
	 */
	int blendFunc;
	/**
	 * Colour write mask last sent by setBlendState.
	 */
	boolean colorWrite;
	boolean blendFogEnabled;
	/**
	 * Index buffer last bound by bindIndexBuffer or bindElementBuffer.
	 */
	BlockStream elementBuffer;
	Matrix tempMatrix = new Matrix();
	/**
	 * Sprite id last handled by bindTextureState.
	 */
	int currentSpriteId;
	boolean depthMaskEnabled;
	boolean renderTargetSupported;
	boolean shadersSupported;
	static final int MAX_STATE = 7;
	TextureUnit[] textureUnits;
	boolean stateFlag;
	static final int BUFFER_LIMIT = 100663296;
	float scaleValue;
	int stateValue;
	boolean extraFlag;
	boolean optionFlag;
	float offsetValue;

	/**
	 * Builds the whole renderer in a fixed order: native libraries, GL context, capability query,
	 * driver workarounds, texture units and helpers, canvas binding, then starting GL state and a
	 * first front-to-back copy. Any throwable inside the try disposes the renderer.
	 * OutOfMemoryError and FormatException are rethrown unchanged; everything else becomes a
	 * RuntimeException with an empty message.
	 */
	GlRenderer(Canvas awtCanvas, TileRotateX dpyImpl, FrameConfig fmt, int alphaLevel) {
		super(dpyImpl, fmt);
		eventDispatcher = new Observers();
		sharedOutput = new Transform2();
		// matrixDepth 8 and generation 3 are the pair setLayerMode(8) would produce.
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
		// DEFAULT_SAMPLES is 4, so there is room for four point lights.
		lights = new LocModel[DEFAULT_SAMPLES];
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
		scratchBuffer = new FloatByteWriter(8192);
		textureNames = new int[1];
		scratchInts = new int[1];
		scratchInts2 = new int[1];
		pixelBytes = new byte[16384];
		try {
			alphaTestLevel = alphaLevel;
			// Both native libraries must be loaded before the OpenGL object is created on the next
			// line.
			TimedLabel.requireInstance(574645115).loadLibrary("jaclib", (byte) -56);
			TimedLabel.requireInstance(574645115).loadLibrary("jaggl", (byte) -92);
			glExtensions = new OpenGL();
			long ctx = glExtensions.init(awtCanvas, 8, 8, 8, 24, 0, alphaTestLevel);
			// A zero context handle means no context could be made, which aborts construction.
			if (ctx == 0L)
				throw new RuntimeException("");
			// Blocks until the context reports ready, or throws after repeated failures.
			awaitContextReady();
			// Any missing-capability bit aborts construction. createTextures below also needs
			// maxTextureUnits, which this call reads.
			int errorCode = queryCapabilities();
			if (errorCode != 0)
				throw new RuntimeException("");
			colorFormat = clearPending ? 33639 : 5121;
			// The vendor and renderer strings were lowercased by queryCapabilities, so lowercase
			// tests are enough.
			hasShaderFlag = rendererName.indexOf("radeon") != -1;
			boolean isIntel = vendor.indexOf("intel") != -1;
			int xPrefixed = 0;
			int hdModel = 0;
			int drvRev = 0;
			// Pick the model number out of the renderer string
			if (hasShaderFlag || isIntel) {
				// Slashes count as separators. In "radeon x1950 pro" the token "x1950" loses its x
				// and sets xPrefixed, and drvRev becomes 1950. In "intel hd graphics 3000" the
				// "hd" token sets hdModel and "3000" gives drvRev 3000. The loop stops at the
				// first four-digit number.
				String tokens[] = RegionData.splitString(rendererName.replace('/', ' '), ' ', 1247140119);
				for (int index = 0; index < tokens.length; index++) {
					String token = tokens[index];
					// A token that fails to parse is skipped, so odd renderer strings cannot abort
					// construction here.
					try {
						if (token.length() > 0) {
							if (token.charAt(0) == 'x' && token.length() >= 3 && ClientText.isDecimal(token.substring(1, 3))) {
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
								if (token.length() >= 4 && ClientText.isDecimal(token.substring(0, 4))) {
									drvRev = HashedRecord.parseDecimal(token.substring(0, 4), (byte) 20);
									break;
								}
							}
						}
					} catch (Exception ignored) {
					}
				}
			}
			// A nonzero alphaTestLevel on an Intel renderer with no "hd" token aborts with
			// FormatException, which the catch rethrows unchanged.
			if (alphaTestLevel != 0 && isIntel && hdModel == 0)
				throw new FormatException("");
			if (hasShaderFlag || isIntel) {
				if (isIntel) {
					// Intel without an hd token loses framebuffer objects and all multisampling.
					if (hdModel == 0) {
						batching = false;
						hasMultisample = false;
						hasBlitMultisample = false;
					}
				} else {
					// Radeon with neither an x prefix nor an hd token: models 7000 to 7999 lose
					// VBOs, and 7000 to 9250 lose 3D textures. So "radeon 9600" keeps both.
					if (xPrefixed == 0 && hdModel == 0) {
						if (drvRev >= 7000 && drvRev <= 7999)
							vboSupported = false;
						if (drvRev >= 7000 && drvRev <= 9250)
							has3dTexture = false;
					}
					// cullFace survives only on hd models numbered 4000 or higher.
					if (hdModel == 0 || drvRev < 4000)
						cullFace = false;
					fastFog &= glExtensions.p("GL_ARB_half_float_pixel");
					// Only Radeon renderers reach this line, so on every other driver asyncUpload
					// stays false and dynamic buffers use client arrays.
					asyncUpload = vboSupported;
				}
			}
			// Front-to-back frame copying is off only for the vendor string "s3 graphics".
			frameCopyEnabled = !vendor.equals("s3 graphics");
			if (vboSupported) {
				try {
					// Trial buffer generation. If the entry point throws, construction fails
					// instead of failing later at the first VBO.
					OpenGL.glGenBuffersARB(1, new int[1], 0);
				} catch (Throwable genError) {
					throw new RuntimeException("");
				}
			}
			IdKey.updateFlags(false, true, (byte) 0);
			// depthTest is set here so that releaseResources or flushCaches runs
			// PaletteUtil.releaseAndClear once. The depth-test setters also write this field.
			depthTest = true;
			camera = new SpriteCache(this, surface);
			createTextures();
			cameraState = new Camera(this);
			asyncLoader = new Pipeline(this);
			// The pipeline and its three tasks exist only off Mac and when the pipeline reports
			// support. Each task that reports invalid is released and left null.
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
			bindCanvas(awtCanvas, new CanvasSurface(this, awtCanvas, ctx), 14540189);
			activate(awtCanvas, 1672134484);
			bufferBinding = new ModeDispatcher(this);
			// GL state is set only after the canvas surface is bound and activated. beginFrame
			// then copies the front buffer to the back when frameCopyEnabled is set.
			initGlState();
			beginFrame();
			// With a pipeline, its frame texture is allocated at the canvas size and the sprite
			// cache is flushed.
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
	 * Uploads GL_LIGHT_MODEL_AMBIENT as ambientScale times the colour parts. The green part comes
	 * from alphaScale, where applyLightModel uses ambientGreen.
	 */
	void updateLightModel() {
		envColor[0] = ambientScale * ambientRed;
		envColor[1] = ambientScale * alphaScale;
		envColor[2] = ambientScale * ambientBlue;
		envColor[3] = 1.0F;
		OpenGL.glLightModelfv(2899, envColor, 0);
	}

	/**
	 * Polls w() and sleeps 1000 ticks after each failure. The check that fails with attempts
	 * already at 6, the seventh, throws, so at most six sleeps happen.
	 */
	void awaitContextReady() {
		int attempts = 0;
		while (!glExtensions.w()) {
			if (attempts++ > 5)
				throw new RuntimeException("");
			ToggleState3.sleepTicks(1000L);
		}
	}

	/**
	 * Builds a pixel ortho projection from 0 to the width and 0 to the height into
	 * projectionBuffer. loadProjection later negates its Y row. It then resets the viewport to the
	 * whole target, drops to render mode 0 and clears the clip. An 800×600 target maps x 0..800
	 * and y 0..600.
	 */
	void setupOrthoView() {
		int width = currentTarget.getCount();
		int height = currentTarget.getTotal();
		projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		invalidate();
		disableScissor();
		resetState();
	}

	/**
	 * Needs maxTextureUnits, so it must run after queryCapabilities. It makes three 1×1 RGBA byte
	 * 2D textures but keeps only the first. It makes eight primary and eight secondary units
	 * whatever the unit count, and frame buffers only when batching.
	 */
	void createTextures() {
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

	/**
	 * Puts GL into the state the cached fields describe. Units are set up from the highest down so
	 * unit 0 is active at the end. The last steps reset lastDepthFunc and diffuseColor to -1, so
	 * the next setLight uploads its colour even if it matches.
	 */
	void initGlState() {
		setTextureSlotDefault(-2);
		for (int unit = maxTextureUnits - 1; unit >= 0; unit--) {
			setActiveTexture(unit);
			bindTexture(null);
			// GL_TEXTURE_ENV_MODE becomes GL_COMBINE on every unit. The combine and source calls
			// elsewhere depend on this.
			OpenGL.glTexEnvi(8960, 8704, 34160);
		}
		// The constructor already cached 8448 for both modes, so this sends nothing and relies on
		// GL's default of modulate.
		setTexEnvModesCached(8448, 8448);
		// Combiner argument 2 of unit 0 takes the previous stage's alpha (GL_PREVIOUS with
		// GL_SRC_ALPHA).
		setTexEnvRgb(2, 34168, 770);
		resetMatrices();
		activeTexture = 1;
		texEnvMode = 0;
		alphaMaskEnabled = true;
		// Standard alpha blending; with separate blending, the alpha factors start as zero for
		// both source and destination.
		if (separateBlend)
			OpenGL.glBlendFuncSeparate(770, 771, 0, 0);
		else
			OpenGL.glBlendFunc(770, 771);
		blendMode = 1;
		alphaRef = 0;
		alphaTestEnabled = true;
		OpenGL.glEnable(3008);
		// Alpha test GREATER with reference 0 discards only fully transparent fragments.
		OpenGL.glAlphaFunc(516, alphaRef);
		if (hasMultisample) {
			// Multisampling stays on only when alphaTestLevel is nonzero. Alpha-to-coverage starts
			// off, and applyAlphaTest turns it on for a nonzero reference.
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
		// Depth range 0 to 1, stored in depthNear and depthFar.
		setOrigin(0.0F, 1.0F);
		disableScissor();
		glExtensions.setSwapInterval(0);
		// Smooth shading, clear depth 1, LEQUAL depth test, filled front faces and back-face
		// culling.
		OpenGL.glShadeModel(7425);
		OpenGL.glClearDepth(1.0F);
		OpenGL.glDepthFunc(515);
		OpenGL.glPolygonMode(1028, 6914);
		OpenGL.glEnable(2884);
		OpenGL.glCullFace(1029);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
		// Vertex colours drive both ambient and diffuse material for front faces.
		OpenGL.glColorMaterial(1028, 5634);
		OpenGL.glEnable(2903);
		float black[] = new float[] { 0.0F, 0.0F, 0.0F, 1.0F };
		// All eight lights start with black ambient and zero constant and linear attenuation.
		// Point lights (2 and up) then fade only by the quadratic term that setupLights sets.
		for (int index = 0; index < 8; index++) {
			int light = 16384 + index;
			OpenGL.glLightfv(light, 4608, black, 0);
			OpenGL.glLightf(light, 4615, 0.0F);
			OpenGL.glLightf(light, 4616, 0.0F);
		}
		// Lights 0 and 1 stay enabled as the two opposite directional lights that setLight
		// positions.
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		// Linear fog. The density of 0.95 matters only to exponential fog modes.
		OpenGL.glFogf(2914, 0.95F);
		OpenGL.glFogi(2917, 9729);
		OpenGL.glHint(3156, 4353);
		// Seamless cube-map filtering is turned on only when seamlessCubeMap is set.
		if (seamlessCubeMap)
			OpenGL.glEnable(34895);
		lastDepthFunc = -1;
		diffuseColor = -1;
		invalidate();
		resetState();
	}

	@Override
	public void drawLine(int left, int top, int width, int height, int argbColor, int blendFlags) {
		float x0 = (float) left + PIXEL_OFFSET;
		float y0 = (float) top + PIXEL_OFFSET;
		float x1 = x0 + (float) width - 1.0F;
		float y1 = y0 + (float) height - 1.0F;
		setBasicState();
		setBlendState(blendFlags);
		// The colour is ARGB: alpha in bits 24–31, then red, green and blue.
		byte alphaByte = (byte) (argbColor >> 24);
		byte r = (byte) (argbColor >> 16);
		byte g = (byte) (argbColor >> 8);
		byte b = (byte) argbColor;
		OpenGL.glColor4ub(r, g, b, alphaByte);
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
	void flushBatch(int pass, int batchType) throws RendererException {
		try {
			lastHandle.present();
		} catch (Exception ignore) {
		}
		if (surface != null)
			surface.reset();
	}

	@Override
	public void transformArray(float x, float y, float z, float out[]) {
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
			((NativeHeapStoreA) node).free();
		if (asyncLoader != null)
			asyncLoader.release();
		if (depthTest) {
			PaletteUtil.releaseAndClear(false, true);
			depthTest = false;
		}
	}

	@Override
	public boolean hasLighting() {
		return true;
	}

	@Override
	public void setDepthMode(int depth) {
	}

	@Override
	public boolean hasMipmaps() {
		return true;
	}

	@Override
	public boolean isReady() {
		return activeQuery != null && (alphaTestLevel <= 1 || hasBlitMultisample);
	}

	@Override
	public boolean hasDepthBuffer() {
		return true;
	}

	/**
	 * Enters render mode 1 for 2D drawing. syncMatrices loads the ortho projection, the viewport
	 * covers the whole target, the depth range is 0 to 1 and modelview is identity. Bit 8 of
	 * dirtyFlags is cleared so the lit preset runs again. Nothing happens while already in mode 1.
	 */
	final void switchToModelView() {
		if (renderMode != 1) {
			renderMode = 1;
			syncMatrices();
			applyViewport();
			updateDepthRange();
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();
			dirtyFlags &= -9;
		}
	}

	/**
	 * Sets the fog band multiplier and pull-in, then recomputes the fog range.
	 */
	final void setZoom(float dataWidth, float dataHeight) {
		fogDensity = dataWidth;
		fogOffset = dataHeight;
		applyFog();
	}

	@Override
	public boolean hasClipPlanes() {
		return true;
	}

	/**
	 * Re-sends the positions of the two directional lights; this is the same work as
	 * applyLightPositions.
	 */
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
		OpenGL.glLineWidth((float) thickness);
		drawLine(left, top, width, height, argbColor, blendMode);
		OpenGL.glLineWidth(1.0F);
	}

	@Override
	public boolean hasMultisampling() {
		return hasMultisample && (!isPaused() || hasBlitMultisample);
	}

	@Override
	public void sync() {
		if (frameCopyEnabled && currentTarget != null) {
			int savedClipLeft = clipLeft;
			int savedClipRight = clipRight;
			int savedViewportX2 = clipTop;
			int savedClipBottom = clipBottom;
			resetState();
			int savedVertexCount = viewportLeft;
			int savedClipTop = viewportTop;
			int savedW = savedWidth;
			int savedH = savedHeight;
			invalidate();
			// Copy the front buffer into the back buffer
			OpenGL.glReadBuffer(1028);
			OpenGL.glDrawBuffer(1029);
			disableScissor();
			// The basic state is set by hand: fog, lighting, depth test and depth writes off, no
			// texture, replace combine, blending off.
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setCombineMode(1);
			setBlendState(0);
			// A 0..1 ortho projection with identity modelview puts raster position (0, 0) at the
			// bottom-left corner.
			OpenGL.glMatrixMode(5889);
			OpenGL.glLoadIdentity();
			OpenGL.glOrtho(0.0D, 1.0D, 0.0D, 1.0D, -1.0D, 1.0D);
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();
			OpenGL.glRasterPos2i(0, 0);
			OpenGL.glCopyPixels(0, 0, currentTarget.getCount(), currentTarget.getTotal(), 6144);
			OpenGL.glFlush();
			OpenGL.glReadBuffer(1029);
			OpenGL.glDrawBuffer(1029);
			// After resetState the clip is the whole target, so narrowing it with setClipBounds
			// restores the saved rectangle exactly. This call also turns the scissor test on.
			setClipBounds(savedClipLeft, savedViewportX2, savedClipRight, savedClipBottom);
			fillRectSolid(savedVertexCount, savedClipTop, savedW, savedH);
		}
	}

	@Override
	public void beginFrame() {
		if (frameCopyEnabled && currentTarget != null) {
			int savedClipLeft = clipLeft;
			int savedClipRight = clipRight;
			int savedViewportX2 = clipTop;
			int savedClipBottom = clipBottom;
			resetState();
			int savedVertexCount = viewportLeft;
			int savedClipTop = viewportTop;
			int savedW = savedWidth;
			int savedH = savedHeight;
			invalidate();
			// Copy the front buffer into the back buffer
			OpenGL.glReadBuffer(1028);
			OpenGL.glDrawBuffer(1029);
			disableScissor();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setCombineMode(1);
			setBlendState(0);
			OpenGL.glMatrixMode(5889);
			OpenGL.glLoadIdentity();
			OpenGL.glOrtho(0.0D, 1.0D, 0.0D, 1.0D, -1.0D, 1.0D);
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();
			OpenGL.glRasterPos2i(0, 0);
			OpenGL.glCopyPixels(0, 0, currentTarget.getCount(), currentTarget.getTotal(), 6144);
			OpenGL.glFlush();
			OpenGL.glReadBuffer(1029);
			OpenGL.glDrawBuffer(1029);
			setClipBounds(savedClipLeft, savedViewportX2, savedClipRight, savedClipBottom);
			fillRectSolid(savedVertexCount, savedClipTop, savedW, savedH);
		}
	}

	@Override
	public void setCursor(int mode, int color) {
		int clearBits = 0;
		if ((mode & 1) != 0) {
			// (color & 0xFF0000) / 16711680 gives red in 0..1; for 0xFF8000, red 1.0, green
			// 32768/65280 ≈ 0.502, blue 0.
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

	@Override
	public void drawImage(int x, int y, int width, int height, int color, int mode) {
		float left = (float) x + 0.35F;
		float top = (float) y + 0.35F;
		float right = left + width;
		float bottom = top + height;
		setBasicState();
		setBlendState(mode);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		if (hasMultisample)
			OpenGL.glDisable(32925);
		OpenGL.glBegin(modeQuads);
		OpenGL.glVertex2f(left, top);
		OpenGL.glVertex2f(left, bottom);
		OpenGL.glVertex2f(right, bottom);
		OpenGL.glVertex2f(right, top);
		OpenGL.glEnd();
		if (hasMultisample)
			OpenGL.glEnable(32925);
	}

	@Override
	public void drawTriangleBatch(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3,
			float z3, int color1, int color2, int color3, int mode) {
		setBasicState();
		setBlendState(mode);
		OpenGL.glBegin(4);
		OpenGL.glColor4ub((byte) (color1 >> 16), (byte) (color1 >> 8), (byte) color1, (byte) (color1 >> 24));
		OpenGL.glVertex3f((float) x1 + 0.35F, (float) y1 + 0.35F, z1);
		OpenGL.glColor4ub((byte) (color2 >> 16), (byte) (color2 >> 8), (byte) color2, (byte) (color2 >> 24));
		OpenGL.glVertex3f((float) x2 + 0.35F, (float) y2 + 0.35F, z2);
		OpenGL.glColor4ub((byte) (color3 >> 16), (byte) (color3 >> 8), (byte) color3, (byte) (color3 >> 24));
		OpenGL.glVertex3f((float) x3 + 0.35F, (float) y3 + 0.35F, z3);
		OpenGL.glEnd();
	}

	@Override
	void drawEllipse(int x, int y, int radius, int color, int mode) {
		if (radius < 0)
			radius = -radius;
		// Skips circles whose bounding square lies wholly outside the clip rectangle.
		if (x + radius < clipLeft || x - radius > this.clipRight || y + radius < clipTop || y - radius > clipBottom)
			return;
		setBasicState();
		this.setBlendState(mode);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		float centerX = (float) x + 0.35F;
		float centerY = (float) y + 0.35F;
		int diameter = radius << 1;
		if (diameter < fogDensity2) {
			OpenGL.glBegin(7);
			OpenGL.glVertex2f(centerX + 1.0F, centerY + 1.0F);
			OpenGL.glVertex2f(centerX + 1.0F, centerY - 1.0F);
			OpenGL.glVertex2f(centerX - 1.0F, centerY - 1.0F);
			OpenGL.glVertex2f(centerX - 1.0F, centerY + 1.0F);
			OpenGL.glEnd();
			return;
		}
		if (diameter <= lineWidthMax) {
			OpenGL.glEnable(2832);
			OpenGL.glPointSize(diameter);
			OpenGL.glBegin(0);
			OpenGL.glVertex2f(centerX, centerY);
			OpenGL.glEnd();
			OpenGL.glDisable(2832);
		} else {
			// Too large for a point sprite: draw a triangle fan around the centre
			OpenGL.glBegin(6);
			OpenGL.glVertex2f(centerX, centerY);
			// Fan density: radius 100 gives 262144 / 600 = 436 segments, within limits; radius
			// 1000 gives 43, raised to 64; radius 50 gives 873, lowered to 512.
			int segments = 262144 / (6 * radius);
			if (segments <= 64) segments = 64;
			else if (segments > 512) segments = 512;
			// The table step comes from RecordCache.highestBitMask of the segment count. The loop
			// walks indices from 16384 - step down to just above 0, then repeats the first rim
			// vertex to close the fan.
			int step = RecordCache.highestBitMask(segments, -1027879051);
			OpenGL.glVertex2f(centerX + radius, centerY);
			for (int index = 16384 - step; index > 0; index -= step)
				OpenGL.glVertex2f(centerX + radius * SinCosTable.cosTable[index], centerY + radius * SinCosTable.sinTable[index]);
			OpenGL.glVertex2f(centerX + radius, centerY);
			OpenGL.glEnd();
		}
	}

	@Override
	void drawRectSolid(int x, int y, int width, int color, int mode) {
		setBasicState();
		setBlendState(mode);
		float px = (float) x + 0.35F;
		float py = (float) y + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(px, py);
		OpenGL.glVertex2f(px + width, py);
		OpenGL.glEnd();
	}

	@Override
	void drawPolyline(int x, int y, int height, int color, int mode) {
		setBasicState();
		setBlendState(mode);
		float centerX = (float) x + 0.35F;
		float centerY = (float) y + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(centerX, centerY);
		OpenGL.glVertex2f(centerX, centerY + height);
		OpenGL.glEnd();
	}

	@Override
	public void unlockAll() {
		dirty = false;
	}

	@Override
	void prepareFrame() {
		// As in the Direct3D toolkit, the GL state is set by each draw, so a frame needs no setup.
	}

	@Override
	public void drawGlyph(int x1, int y1, int x2, int y2, int color, int mode, int dashLen, int gapLen, int patternOff) {
		if (x1 == x2 && y1 == y2) return;
		setBasicState();
		setBlendState(mode);
		float dx = (float) x2 - x1;
		float dy = (float) y2 - y1;
		float invLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
		float ux = dx * invLen;
		float uy = dy * invLen;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		// period is where along one dash-plus-gap cycle the line starts. With dash 4, gap 2 and
		// patternOff 7, period 1 shortens the first dash to 3. With patternOff 11, period 5 lies
		// in the gap, so drawing starts 1 pixel along with a full dash.
		int period = patternOff % (gapLen + dashLen);
		float segX = ux * dashLen;
		float segY = uy * dashLen;
		float offX = 0.0F;
		float offY = 0.0F;
		float sx = segX;
		float sy = segY;
		if (period > dashLen) {
			offX = ux * (dashLen + gapLen - period);
			offY = uy * (dashLen + gapLen - period);
		} else {
			sx = ux * (dashLen - period);
			sy = uy * (dashLen - period);
		}
		float cx = x1 + 0.35F + offX;
		float cy = y1 + 0.35F + offY;
		float gx = ux * gapLen;
		float gy = uy * gapLen;
		// Emit dashes along the line until the end point is passed
		while (true) {
			// Each axis is tested on its own: stop once past the end point plus the 0.35 offset,
			// and cut the last dash so it ends exactly at x2 or y2.
			if (x2 > x1) {
				if (cx > x2 + 0.35F) return;
				if (cx + sx > x2) sx = x2 - cx;
			} else {
				if (cx < x2 + 0.35F) return;
				if (cx + sx < x2) sx = x2 - cx;
			}
			if (y2 > y1) {
				if (cy > y2 + 0.35F) return;
				if (cy + sy > y2) sy = y2 - cy;
			} else {
				if (cy < y2 + 0.35F) return;
				if (cy + sy < y2) sy = y2 - cy;
			}
			OpenGL.glBegin(1);
			OpenGL.glVertex2f(cx, cy);
			OpenGL.glVertex2f(cx + sx, cy + sy);
			OpenGL.glEnd();
			// The next dash starts one gap after the end of the possibly shortened dash;
			// afterwards dashes return to full length.
			cx += gx + sx;
			cy += gy + sy;
			sx = segX;
			sy = segY;
		}
	}

	@Override
	public void drawSpriteAt(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter texture, int seed1, int seed2) {
		GlTexture2 glTexture2 = (GlTexture2) texture;
		GlTexture glTexture3 = glTexture2.texture;
		setTexturedState();
		bindTexture(glTexture2.texture);
		setBlendState(mode);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(zero, 34167, 768);
		float dx = (float) x2 - x1;
		float dy = (float) y2 - y1;
		float scaleX = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
		float uScale = glTexture3.scaleY / glTexture3.width;
		float vScale = glTexture3.scaleX / glTexture3.height;
		dx *= scaleX;
		dy *= scaleX;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		
		OpenGL.glBegin(1);
		OpenGL.glTexCoord2f(uScale * (x1 - seed1), vScale * (y1 - seed2));
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		OpenGL.glTexCoord2f(uScale * (x2 - seed1), vScale * (y2 - seed2));
		OpenGL.glVertex2f(x2 + dx + 0.35F, y2 + dy + 0.35F);
		OpenGL.glEnd();
		setTexEnvRgb(zero, 5890, 768);
	}

	@Override
	public void drawSprite(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter texture, int seed1, int seed2, int dashLen, int gapLen, int patternOff) {
		if (x1 == x2 && y1 == y2) return;
		GlTexture2 glTexture2 = (GlTexture2) texture;
		GlTexture glTexture3 = glTexture2.texture;
		setTexturedState();
		bindTexture(glTexture2.texture);
		setBlendState(mode);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(zero, 34167, 768);
		float dx = (float) x2 - x1;
		float dy = (float) y2 - y1;
		float invLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
		float uScale = glTexture3.scaleY / glTexture3.width;
		float vScale = glTexture3.scaleX / glTexture3.height;
		float ux = dx * invLen;
		float uy = dy * invLen;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		int period = patternOff % (gapLen + dashLen);
		float segX = ux * dashLen;
		float segY = uy * dashLen;
		float offX = 0.0F;
		float offY = 0.0F;
		float sx = segX;
		float sy = segY;
		if (period > dashLen) {
			offX = ux * (dashLen + gapLen - period);
			offY = uy * (dashLen + gapLen - period);
		} else {
			sx = ux * (dashLen - period);
			sy = uy * (dashLen - period);
		}
		float cx = x1 + 0.35F + offX;
		float cy = y1 + 0.35F + offY;
		float gx = ux * gapLen;
		float gy = uy * gapLen;
		// Emit textured dashes along the line until the end point is passed
		while (true) {
			if (x2 > x1) {
				if (cx > x2 + 0.35F) break;
				if (cx + sx > x2) sx = x2 - cx;
			} else {
				if (cx < x2 + 0.35F) break;
				if (cx + sx < x2) sx = x2 - cx;
			}
			if (y2 > y1) {
				if (cy > y2 + 0.35F) break;
				if (cy + sy > y2) sy = y2 - cy;
			} else {
				if (cy < y2 + 0.35F) break;
				if (cy + sy < y2) sy = y2 - cy;
			}
			OpenGL.glBegin(1);
			OpenGL.glTexCoord2f(uScale * (cx - seed1), vScale * (cy - seed2));
			OpenGL.glVertex2f(cx, cy);
			OpenGL.glTexCoord2f(uScale * (cx + sx - seed1), vScale * (cy + sy - seed2));
			OpenGL.glVertex2f(cx + sx, cy + sy);
			OpenGL.glEnd();
			cx += gx + sx;
			cy += gy + sy;
			sx = segX;
			sy = segY;
		}
		setTexEnvRgb(zero, 5890, 768);
	}

	@Override
	public void drawTriangleWire(ActionDispatch t0, float w0, ActionDispatch t1, float w1, ActionDispatch t2, float w2) {
		int count = 0;
		if (t2 == null && w2 > 0.0F) {
			w2 = 0.0F;
		}

		if (t1 == null && w1 > 0.0F) {
			t1 = t2;
			t2 = null;
			w1 = w2;
			w2 = 0.0F;
		}

		if (t0 == null && w0 > 0.0F) {
			t0 = t1;
			t1 = t2;
			t2 = null;
			w0 = w1;
			w1 = w2;
			w2 = 0.0F;
		}

		LightState.textures[0] = (TextureCube) t0;
		LightState.weights[0] = w0;
		if (w0 > 0.0F) {
			++count;
		}

		LightState.textures[1] = (TextureCube) t1;
		LightState.weights[1] = w1;
		if (w1 > 0.0F) {
			++count;
		}

		LightState.textures[2] = (TextureCube) t2;
		LightState.weights[2] = w2;
		if (w2 > 0.0F) {
			++count;
		}

		LightState.activeCount = count;
		LightState.baseWeight = 1.0F - (w0 + w1 + w2);
	}

	@Override
	public void projectVertex(float x, float y, float z, float[] out) {
		float clipW = projection.values[15] + projection.values[3] * x + projection.values[7] * y + projection.values[11] * z;
		float clipX = projection.values[12] + projection.values[0] * x + projection.values[4] * y + projection.values[8] * z;
		float clipY = projection.values[13] + projection.values[1] * x + projection.values[5] * y + projection.values[9] * z;
		float clipZ = projectionMatrix.values[14] + projectionMatrix.values[2] * x + projectionMatrix.values[6] * y + projectionMatrix.values[10] * z;
		out[0] = viewportX + viewportScaleX * clipX / clipW;
		out[1] = viewportY + viewportScaleY * clipY / clipW;
		out[2] = clipZ;
	}

	@Override
	public void projectPoint(float x, float y, float z, float[] out) {
		float clipZ = projection.values[14] + projection.values[2] * x + projection.values[6] * y + projection.values[10] * z;
		float clipW = projection.values[15] + projection.values[3] * x + projection.values[7] * y + projection.values[11] * z;
		if (clipZ < -clipW || clipZ > clipW) {
			out[0] = out[1] = out[2] = Float.NaN;
		} else {
			float clipX = projection.values[12] + projection.values[0] * x + projection.values[4] * y + projection.values[8] * z;
			if (clipX < -clipW || clipX > clipW) {
				out[0] = out[1] = out[2] = Float.NaN;
			} else {
				float clipY = projection.values[13] + projection.values[1] * x + projection.values[5] * y + projection.values[9] * z;
				if (clipY < -clipW || clipY > clipW) {
					out[0] = out[1] = out[2] = Float.NaN;
				} else {
					float depth = projectionMatrix.values[14] + projectionMatrix.values[2] * x + projectionMatrix.values[6] * y + projectionMatrix.values[10] * z;
					out[0] = viewportX + viewportScaleX * clipX / clipW;
					out[1] = viewportY + viewportScaleY * clipY / clipW;
					out[2] = depth;
				}
			}
		}
	}

	// Returns the clip-space outcode bits that both end points share
	@Override
	public int blend(int x1, int y1, int z1, int x2, int y2, int z2) {
		// An outcode of 0 means the segment may cross the view, though it can still miss it. For
		// example, with both end points left of the view, bit 1 alone is returned.
		int outcode = 0;
		float coord1 = projection.values[14] + projection.values[2] * x1 + projection.values[6] * y1 + projection.values[10] * z1;
		float coord2 = projection.values[14] + projection.values[2] * x2 + projection.values[6] * y2 + projection.values[10] * z2;
		float w1 = projection.values[15] + projection.values[3] * x1 + projection.values[7] * y1 + projection.values[11] * z1;
		float w2 = projection.values[15] + projection.values[3] * x2 + projection.values[7] * y2 + projection.values[11] * z2;
		// Z planes: bit 16 when both ends are below -w, bit 32 when both are beyond +w.
		if (coord1 < -w1 && coord2 < -w2) {
			outcode |= 0x10;
		} else if (coord1 > w1 && coord2 > w2) {
			outcode |= 0x20;
		}

		// X planes use bits 1 and 2, and the Y planes below use 4 and 8. A nonzero result lets a
		// caller drop the segment, as in Cohen–Sutherland trivial rejection.
		coord1 = projection.values[12] + projection.values[0] * x1 + projection.values[4] * y1 + projection.values[8] * z1;
		coord2 = projection.values[12] + projection.values[0] * x2 + projection.values[4] * y2 + projection.values[8] * z2;
		if (coord1 < -w1 && coord2 < -w2) {
			outcode |= 0x1;
		}

		if (coord1 > w1 && coord2 > w2) {
			outcode |= 0x2;
		}

		coord1 = projection.values[13] + projection.values[1] * x1 + projection.values[5] * y1 + projection.values[9] * z1;
		coord2 = projection.values[13] + projection.values[1] * x2 + projection.values[5] * y2 + projection.values[9] * z2;
		if (coord1 < -w1 && coord2 < -w2) {
			outcode |= 0x4;
		}

		if (coord1 > w1 && coord2 > w2) {
			outcode |= 0x8;
		}

		return outcode;
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	@Override
	public void renderModel(Transform2 transform, Projector projector, ModelHitTester hitTester) {
		Matrix scratch = this.scratchMatrix2;
		scratch.set(transform);
		scratch.multiply(this.projection);
		projector.project(hitTester, this.cameraMatrix, scratch,
				this.viewportX, this.viewportY,
				this.viewportScaleX, this.viewportScaleY);
	}

	@Override
	public AbstractLayer getSprite(int size) {
		NativeHeapStoreA store = new NativeHeapStoreA(size);
		// Every store is linked into resourceQueue when it is created.
		this.resourceQueue.linkLast(store, -1897521357);
		return store;
	}

	@Override
	public void setSprite(AbstractLayer layer) {
		this.vertexHeap = ((NativeHeapStoreA) layer).heap;
		if (this.colorRenderer == null) {
			// Full-screen quad: four vertices of position (xyz) and texture coordinate (uv)
			FloatByteWriter writer = new FloatByteWriter(80);
			if (this.clearPending) {
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(0.0F);
			} else {
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(0.0F);
			}

			this.colorRenderer = this.createVertexBuffer(20, writer.data, writer.position * 1507541229, false);
			// Position is three floats at byte 0 and the texture coordinate two floats at byte 12,
			// sharing the 20-byte stride.
			this.positionAttrib = new VertexAttrib(this.colorRenderer, 5126, 3, 0);
			this.texCoordAttrib = new VertexAttrib(this.colorRenderer, 5126, 2, 12);
			this.eventDispatcher.add(this);
		}

	}

	@Override
	public RenderPart createIndexBuffer(int width, int height, boolean flag, boolean unusedFlag) {
		return new CubeMapTarget(this, width, height, flag);
	}

	@Override
	public final void setAlpha(float ambientScale) {
		if (this.ambientScale != ambientScale) {
			this.ambientScale = ambientScale;
			this.applyLightModel();
		}
	}

	@Override
	public RichTextRenderer createFontOutlined(BitmapFont font, FrameHeader[] headers, boolean flag) {
		return new TexturedGlyphBatch(this, font, headers, flag);
	}

	@Override
	public RichTextRenderer createFontShadowed(BitmapFont font, FrameHeader[] headers, boolean flag) {
		return new TexturedGlyphBatch(this, font, headers, flag);
	}

	@Override
	public final int getIndex() {
		return this.baseSize + this.textureBytes + this.renderbufferBytes;
	}

	void applyLighting2() {
		// GL_LIGHTING is on only while setColorWrite has enabled it and setLightingState has not
		// disabled it.
		if (this.lightingEnabled2 && !this.lightingDisabled) {
			OpenGL.glEnable(2896);
		} else {
			OpenGL.glDisable(2896);
		}
	}

	@Override
	public void blitImage(int color, DateFormatter texture, int seed1, int seed2) {
		GlTexture2 glTexture2 = (GlTexture2) texture;
		GlTexture glTexture3 = glTexture2.texture;
		setTexturedState();
		bindTexture(glTexture2.texture);
		setBlendState(1);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(zero, 34167, 768);
		float uScale = glTexture3.scaleY / glTexture3.width;
		float vScale = glTexture3.scaleX / glTexture3.height;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(uScale * (clipLeft - seed1), vScale * (clipTop - seed2));
		OpenGL.glVertex2i(clipLeft, clipTop);
		OpenGL.glTexCoord2f(uScale * (clipLeft - seed1), vScale * (clipBottom - seed2));
		OpenGL.glVertex2i(clipLeft, clipBottom);
		OpenGL.glTexCoord2f(uScale * (clipRight - seed1), vScale * (clipBottom - seed2));
		OpenGL.glVertex2i(clipRight, clipBottom);
		OpenGL.glTexCoord2f(uScale * (clipRight - seed1), vScale * (clipTop - seed2));
		OpenGL.glVertex2i(clipRight, clipTop);
		OpenGL.glEnd();
		setTexEnvRgb(zero, 5890, 768);
	}

   // Recomputes the six frustum planes from the camera and projection matrices.
   final void syncTextureMatrices() {
      // Every setter of cameraMatrix or projectionMatrix goes through here, so the project,
      // outcode and hit-test methods see the new product.
      this.projection.copyFrom(this.cameraMatrix);
      this.projection.multiply(this.projectionMatrix);
      this.projection.extractLeftPlane(this.matrixStack[0]);
      this.projection.extractRightPlane(this.matrixStack[1]);
      this.projection.extractBottomPlane(this.matrixStack[2]);
      this.projection.extractTopPlane(this.matrixStack[3]);
      this.projection.extractNearPlane(this.matrixStack[4]);
      this.projection.extractFarPlane(this.matrixStack[5]);
   }

   @Override
   public void drawVLine(int x1, int y1, int x2, int y2, int argb, int blendMode) {
      this.setBasicState();
      this.setBlendState(blendMode);
      float dx = (float)x2 - (float)x1;
      float dy = (float)y2 - (float)y1;
      float nx;
      if(dx == 0.0F && dy == 0.0F) {
         nx = 1.0F;
      } else {
         float inv = (float)(1.0D / Math.sqrt((double)(dx * dx + dy * dy)));
         dx *= inv;
         dy *= inv;
         nx = dx;
      }

      OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte)argb, (byte)(argb >> 24));
      OpenGL.glBegin(1);
      OpenGL.glVertex2f((float)x1 + 0.35F, (float)y1 + 0.35F);
      OpenGL.glVertex2f((float)x2 + nx + 0.35F, (float)y2 + dy + 0.35F);
      OpenGL.glEnd();
   }

   @Override
   public Frame3 createTexture(ModelData3 data, int format, int type, int filterMode, int origin) {
      return new TextureUnit(this, data, format, filterMode, origin, type);
   }

   // Deletes all GL objects queued for release and triggers a GC when memory use is high.
   @Override
   public final synchronized void setMode(int cycle) {
      // Runs the same delete pass as setMaxDepth, then stores the cycle with its sign bit cleared
      // in currentCycle. For example, 2500 queued buffers give three glDeleteBuffersARB calls, of
      // 1000, 1000 and 500 names.
      int index = 0;
      int maskedCycle = cycle & Integer.MAX_VALUE;

      while(!this.bufferDeleteQueue.isEmpty(706169251)) {
         ThreadController record = (ThreadController)this.bufferDeleteQueue.removeFirst(-2146500499);
         deleteNames[index++] = (int)(record.key * 4432330070392365189L);
         this.baseSize -= record.bufferId * 1847169885;
         if(index == 1000) {
            OpenGL.glDeleteBuffersARB(index, deleteNames, 0);
            index = 0;
         }
      }

      if(index > 0) {
         OpenGL.glDeleteBuffersARB(index, deleteNames, 0);
         index = 0;
      }

      while(!this.textureDeleteQueue.isEmpty(2040131938)) {
         ThreadController textureIds = (ThreadController)this.textureDeleteQueue.removeFirst(-2127412903);
         deleteNames[index++] = (int)(textureIds.key * 4432330070392365189L);
         this.textureBytes -= textureIds.bufferId * 1847169885;
         if(index == 1000) {
            OpenGL.glDeleteTextures(index, deleteNames, 0);
            index = 0;
         }
      }

      if(index > 0) {
         OpenGL.glDeleteTextures(index, deleteNames, 0);
         index = 0;
      }

      while(!this.dispatchQueue.isEmpty(-1982321689)) {
         ThreadController fboIds = (ThreadController)this.dispatchQueue.removeFirst(-2018026079);
         deleteNames[index++] = fboIds.bufferId * 1847169885;
         if(index == 1000) {
            OpenGL.glDeleteFramebuffersEXT(index, deleteNames, 0);
            index = 0;
         }
      }

      if(index > 0) {
         OpenGL.glDeleteFramebuffersEXT(index, deleteNames, 0);
         index = 0;
      }

      while(!this.eventQueue.isEmpty(-783879672)) {
         ThreadController rboIds = (ThreadController)this.eventQueue.removeFirst(-1991196611);
         deleteNames[index++] = (int)(rboIds.key * 4432330070392365189L);
         this.renderbufferBytes -= rboIds.bufferId * 1847169885;
         if(index == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(index, deleteNames, 0);
            index = 0;
         }
      }

      if(index > 0) {
         OpenGL.glDeleteRenderbuffersEXT(index, deleteNames, 0);
         index = 0;
      }

      // Each display-list node gives the first list name and the number of lists to delete.
      while(!this.indexBufferPool.isEmpty(-707890045)) {
         ThreadController linkableIds = (ThreadController)this.indexBufferPool.removeFirst(-2057789496);
         OpenGL.glDeleteLists((int)(linkableIds.key * 4432330070392365189L), linkableIds.bufferId * 1847169885);
      }

      while(!this.arrayBuffer.isEmpty(1394460890)) {
         OpenGL.glDeleteProgramARB((int)(this.arrayBuffer.removeFirst(-2069102167).key * 4432330070392365189L));
      }

      while(!this.commandQueue.isEmpty(1320004417)) {
         OpenGL.glDeleteShader((int)(this.commandQueue.removeFirst(-1952243175).key * 4432330070392365189L));
      }

      while(!this.indexBufferPool.isEmpty(820315940)) {
         ThreadController linkableIds = (ThreadController)this.indexBufferPool.removeFirst(-2070043518);
         OpenGL.glDeleteLists((int)(linkableIds.key * 4432330070392365189L), linkableIds.bufferId * 1847169885);
      }

      this.camera.shrinkCache();
      // A collection is forced only above 96 MiB and at most once every 60000 clock units.
      if(this.getIndex() > 100663296 && Clock.getTimeWithOffset(-1046126367) > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = Clock.getTimeWithOffset(563179739);
      }

      this.currentCycle = maskedCycle;
   }

   /**
    * Pushes the current matrix and multiplies the given one onto it; the caller must pop it with
    * popMatrix.
    */
   final void pushMatrixWith(Matrix matrix) {
      OpenGL.glPushMatrix();
      OpenGL.glMultMatrixf(matrix.values, 0);
   }

   @Override
   public HeightMap createSprite(int srcWidth, int srcHeight, int[][] srcPixels, int[][] srcTransparency, int cropW, int cropH, int surfaceId) {
      return new ModelData2(this, cropH, surfaceId, srcWidth, srcHeight, srcPixels, srcTransparency, cropW);
   }

   @Override
   void drawSpan(int x, int y, int radius, int color, int blendMode) {
      if(radius < 0) {
         radius = -radius;
      }

      if(x + radius >= this.clipLeft && x - radius <= this.clipRight && y + radius >= this.clipTop && y - radius <= this.clipBottom) {
         this.setBasicState();
         this.setBlendState(blendMode);
         OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
         float cx = (float)x + 0.35F;
         float cy = (float)y + 0.35F;
         int diameter = radius << 1;
         // Three paths by diameter. Below fogDensity2 a small 2×2 square is drawn. Up to
         // lineWidthMax one point of that size is drawn. Anything larger becomes a fan.
         if((float)diameter < this.fogDensity2) {
            OpenGL.glBegin(7);
            OpenGL.glVertex2f(cx + 1.0F, cy + 1.0F);
            OpenGL.glVertex2f(cx + 1.0F, cy - 1.0F);
            OpenGL.glVertex2f(cx - 1.0F, cy - 1.0F);
            OpenGL.glVertex2f(cx - 1.0F, cy + 1.0F);
            OpenGL.glEnd();
         } else if((float)diameter <= this.lineWidthMax) {
            OpenGL.glEnable(2832);
            OpenGL.glPointSize((float)diameter);
            OpenGL.glBegin(0);
            OpenGL.glVertex2f(cx, cy);
            OpenGL.glEnd();
            OpenGL.glDisable(2832);
         } else {
            OpenGL.glBegin(6);
            OpenGL.glVertex2f(cx, cy);
            int segments = 262144 / (radius * 6);
            if(segments <= 64) {
               segments = 64;
            } else if(segments > 512) {
               segments = 512;
            }

            int step = RecordCache.highestBitMask(segments, -1027879051);
            OpenGL.glVertex2f(cx + (float)radius, cy);

            for(int i = 16384 - step; i > 0; i -= step) {
               OpenGL.glVertex2f(cx + SinCosTable.cosTable[i] * (float)radius, cy + SinCosTable.sinTable[i] * (float)radius);
            }

            OpenGL.glVertex2f(cx + (float)radius, cy);
            OpenGL.glEnd();
         }

      }
   }

   @Override
   public Transform2 getView() {
      // The shared Transform2, not a copy; changes to it are seen by every caller.
      return this.sharedOutput;
   }

   @Override
   public void setFont(SceneBuffer listener) {
      this.eventDispatcher.add(this, listener);
   }

   @Override
   public void setSlot(int slotIndex, ClientOps slotEntity) {
      this.slotIndex = slotIndex;
      this.slotEntity = slotEntity;
      this.slotOpen = true;
   }

   @Override
   public void bindSlot(int slotIndex, ClientOps slotEntity) {
      // Only valid between setSlot and closeSlot. Otherwise it throws.
      if(!this.slotOpen) {
         throw new RuntimeException("");
      } else {
         this.slotIndex = slotIndex;
         this.slotEntity = slotEntity;
         if(this.programActive) {
            this.bufferBinding.flatMode.updateView();
            this.bufferBinding.flatMode.updateSlot();
         }

      }
   }

   @Override
   public Transform2 getProjection() {
      return new Transform2(this.modelViewMatrix);
   }

   @Override
   public void invalidate() {
      this.viewportLeft = 0;
      this.viewportTop = 0;
      this.savedWidth = this.currentTarget.getCount();
      this.savedHeight = this.currentTarget.getTotal();
      this.applyViewport();
   }

   @Override
   public void drawPoint(int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
      this.viewportLeft = viewportX;
      this.viewportTop = viewportY;
      this.savedWidth = viewportWidth;
      this.savedHeight = viewportHeight;
      this.applyViewport();
   }

   final synchronized void enqueueDelete(int id, int size) {
      // Queues a texture name and its byte size for deletion. The delete passes subtract the size
      // from textureBytes.
      ThreadController deleteRecord = new ThreadController(size);
      deleteRecord.key = (long)id * 5064981122174949453L;
      this.textureDeleteQueue.addLast(deleteRecord, -1897521357);
   }

   @Override
   public final void fillBuffer(int[] buffer) {
      buffer[0] = this.clipLeft;
      buffer[1] = this.clipTop;
      buffer[2] = this.clipRight;
      buffer[3] = this.clipBottom;
   }

   @Override
   public final void resetState() {
      if(this.surface != null) {
         this.clipLeft = 0;
         this.clipTop = 0;
         this.clipRight = this.currentTarget.getCount();
         this.clipBottom = this.currentTarget.getTotal();
         OpenGL.glDisable(3089);
      }
   }

   @Override
   public final void drawRect(int clipLeft, int clipTop, int clipRight, int clipBottom) {
      if(this.surface != null) {
         if(clipLeft < 0) {
            clipLeft = 0;
         }

         if(clipRight > this.currentTarget.getCount()) {
            clipRight = this.currentTarget.getCount();
         }

         if(clipTop < 0) {
            clipTop = 0;
         }

         if(clipBottom > this.currentTarget.getTotal()) {
            clipBottom = this.currentTarget.getTotal();
         }

         this.clipLeft = clipLeft;
         this.clipTop = clipTop;
         this.clipRight = clipRight;
         this.clipBottom = clipBottom;
         OpenGL.glEnable(3089);
         this.applyScissor();
      }
   }

   @Override
   public final void setClipBounds(int x, int y, int width, int height) {
      if(this.clipLeft < x) {
         this.clipLeft = x;
      }

      if(this.clipRight > width) {
         this.clipRight = width;
      }

      if(this.clipTop < y) {
         this.clipTop = y;
      }

      if(this.clipBottom > height) {
         this.clipBottom = height;
      }

      OpenGL.glEnable(3089);
      this.applyScissor();
   }

   public final void setDepthTest(boolean enabled) {
      // Enables or disables GL_DEPTH_TEST only on a change, and clears the four low dirty bits so
      // any preset runs again.
      if(enabled != this.depthTest) {
         this.depthTest = enabled;
         if(enabled) {
            OpenGL.glEnable(2929);
         } else {
            OpenGL.glDisable(2929);
         }
         this.dirtyFlags &= -16;
      }

   }

   static int formatFor(PixelFormat format) {
      // Unsized GL format for the group value: 1 luminance, 2 RGBA, 3 luminance-alpha, 4 RGB, 5
      // depth, 6 alpha. Any other value throws IllegalStateException.
      switch(format.group * -30689789) {
      case 1:
         return 6409;
      case 2:
         return 6408;
      case 3:
         return 6410;
      case 4:
         return 6407;
      case 5:
         return 6402;
      case 6:
         return 6406;
      default:
         throw new IllegalStateException();
      }
   }

   final void updateDepthRange() {
      // The stored depth range applies only in render mode 2; the 2D and reset modes use the full
      // range 0 to 1.
      if(this.renderMode == 2) {
         OpenGL.glDepthRange(this.depthNear, this.depthFar);
      } else {
         OpenGL.glDepthRange(0.0F, 1.0F);
      }

   }

   @Override
   public void flushNow() {
      OpenGL.glFinish();
   }

   final void pushModelView() {
      OpenGL.glPushMatrix();
   }

   final void pushMatrixCopy(Matrix matrix) {
      OpenGL.glPushMatrix();
      OpenGL.glMultMatrixf(matrix.values, 0);
   }

   final void loadMatrix(Matrix matrix) {
      OpenGL.glLoadMatrixf(matrix.values, 0);
   }

   @Override
   public int getPixelValue(int first, int second) {
      return first | second;
   }

   @Override
   public boolean hasShaders() {
      return this.hasVertexShader && this.hasFragmentShader;
   }

   @Override
   public final void setCamera(Transform2 transform) {
      this.modelViewMatrix.copyFrom(transform);
      this.cameraMatrix.set(this.modelViewMatrix);
      this.shadingState.copyFrom(transform);
      this.shadingState.invert();
      this.bufferC.set(this.shadingState);
      this.syncTextureMatrices();
      if(this.renderMode != 1) {
         this.reloadModelView();
      }

   }

   @Override
   public final void setMatrix(Transform2 transform) {
      this.modelViewMatrix.copyFrom(transform);
      this.cameraMatrix.set(this.modelViewMatrix);
      this.shadingState.copyFrom(transform);
      this.shadingState.invert();
      this.bufferC.set(this.shadingState);
      this.syncTextureMatrices();
      if(this.renderMode != 1) {
         this.reloadModelView();
      }
   }

   @Override
   public Transform2 getCameraMatrix() {
      return new Transform2(this.modelViewMatrix);
   }

   final void reloadModelView() {
      // Loads identity times the camera. The light positions are sent after it because GL
      // transforms a light position by the modelview current at that call. The point lights are
      // then re-sent too.
      OpenGL.glLoadIdentity();
      OpenGL.glMultMatrixf(this.cameraMatrix.values, 0);
      if(this.programActive) {
         this.bufferBinding.flatMode.updateView();
      }

      this.applyLightPositions();
      this.setupLights();
   }

   @Override
   public final void setPalette(Matrix projection) {
      this.projectionMatrix.copyFrom(projection);
      this.syncTextureMatrices();
      this.syncMatrices();
   }

   @Override
   public final Matrix getStencil() {
      return new Matrix(this.projectionMatrix);
   }

   @Override
   public void setAllowed(boolean depthWrite) {
      this.depthWrite = depthWrite;
      this.applyDepthMask();
   }

   void updateFogState() {
      // GL_FOG is on only while fogEnabled is set and the fog depth is not negative.
      if(this.fogEnabled && this.fogEnabled2 >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }

   }

   final void enter3DMode() {
      // Enters render mode 2: loads projectionMatrix as the projection, reloads the modelview and
      // lights, applies the stored viewport and depth range, and clears dirty bits 1, 2 and 4.
      if(this.renderMode != 2) {
         this.renderMode = 2;
         this.loadProjection(this.projectionMatrix.values);
         this.reloadModelView();
         this.applyViewport();
         this.updateDepthRange();
         this.dirtyFlags &= -8;
      }

   }

   final void syncMatrices() {
      // Reads the far and near planes of projectionMatrix into depthBias and depthScale,
      // recomputes fog, then reloads the GL projection for the current render mode. Render mode 0
      // loads nothing.
      this.depthBias = this.projectionMatrix.getFarPlane();
      this.depthScale = this.projectionMatrix.getNearPlane();
      this.applyFog();
      if(this.renderMode == 2) {
         this.loadProjection(this.projectionMatrix.values);
      } else if(this.renderMode == 1) {
         // Mode 1 is the 2D pass: it loads the ortho projection setupOrthoView builds, as
         // refreshFrustum does (this piece called it orthoMatrix, a field nothing sets).
         this.loadProjection(this.projectionBuffer.values);
      }

   }

   @Override
   public void closeSlot() {
      this.slotOpen = false;
   }

   // Loads the given matrix as projection with the Y axis flipped.
   final void loadProjection(float[] matrix) {
      // A new 16-float array is allocated on each call. Negating elements 1, 5, 9 and 13, the
      // second row in column-major order, flips clip-space y. With the 0..600 ortho, pixel y 0
      // maps to the top edge instead of the bottom.
      float[] flipped = new float[16];
      System.arraycopy(matrix, 0, flipped, 0, 16);
      flipped[1] = -flipped[1];
      flipped[5] = -flipped[5];
      flipped[9] = -flipped[9];
      flipped[13] = -flipped[13];
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(flipped, 0);
      OpenGL.glMatrixMode(5888);
   }

   public void setZWriteEnabled(boolean depthWrite) {
      // Same as setAllowed.
      this.depthWrite = depthWrite;
      this.applyDepthMask();
   }

   @Override
   public int getColorDepth() {
      return 4;
   }

   @Override
   public void drawModelsLit(int count, LocModel[] newLights) {
      // count must not exceed either array's length. Entries past count are left in place, and
      // boundCount limits their use.
      for(int i = 0; i < count; ++i) {
         this.lights[i] = newLights[i];
      }

      this.boundCount = count;
      if(this.renderMode != 1) {
         this.setupLights();
      }

   }

   final void setLightingState(boolean disabled) {
      // Re-sends GL_LIGHTING only when the disable flag actually changes.
      if(disabled != this.lightingDisabled) {
         this.lightingDisabled = disabled;
         this.applyLighting2();
      }

   }

   final BlockStream createImageBuffer(int size, byte[] data, int stride, boolean dynamic) {
      // A mapped VBO index buffer when VBOs exist and the buffer is static or asyncUpload allows
      // dynamic ones; otherwise a client-side buffer.
      return this.vboSupported && (!dynamic || this.asyncUpload)?new MappedIndexBuffer(this, size, data, stride, dynamic):new ClientBuffer(this, size, data, stride);
   }

   @Override
   public final void setLight(int color, float constantAtten, float linearAtten, float lx, float ly, float lz) {
      boolean colorChanged = this.diffuseColor != color;
      if(colorChanged || this.constantAtten != constantAtten || this.linearAtten != linearAtten) {
         this.diffuseColor = color;
         this.constantAtten = constantAtten;
         this.linearAtten = linearAtten;
         if(colorChanged) {
            this.ambientRed = (float)(this.diffuseColor & 16711680) / 1.671168E7F;
            this.ambientGreen = (float)(this.diffuseColor & '\uff00') / 65280.0F;
            this.ambientBlue = (float)(this.diffuseColor & 255) / 255.0F;
            this.applyLightModel();
         }

         this.applyLightPositionsD();
      }

      if(this.ambientColor[0] != lx || this.ambientColor[1] != ly || this.ambientColor[2] != lz) {
         this.ambientColor[0] = lx;
         this.ambientColor[1] = ly;
         this.ambientColor[2] = lz;
         this.negLightDir[0] = -lx;
         this.negLightDir[1] = -ly;
         this.negLightDir[2] = -lz;
         // A zero direction makes the inverse length infinite and the components NaN.
         float len = (float)(1.0D / Math.sqrt((double)(lx * lx + ly * ly + lz * lz)));
         this.lightAmbientArray[0] = lx * len;
         this.lightAmbientArray[1] = ly * len;
         this.lightAmbientArray[2] = lz * len;
         this.ambientColor2[0] = -this.lightAmbientArray[0];
         this.ambientColor2[1] = -this.lightAmbientArray[1];
         this.ambientColor2[2] = -this.lightAmbientArray[2];
         this.applyLightPositions();
         // The X and Z ratios to Y, scaled by 256. With ly 0 the cast of an infinity gives
         // Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
         this.envSphereX = (int)(lx * 256.0F / ly);
         this.envSphereZ = (int)(lz * 256.0F / ly);
      }

   }

   // Stores the base-2 logarithm of the value and the matching power of two.
   @Override
   public final void setCursorMode(int value) {
      // Rounds down to a power of two: 100 gives sizeShift 6 and sizePow2 64, and 0 or a negative
      // value gives 0 and 1.
      this.sizeShift = 0;

      while(value > 1) {
         ++this.sizeShift;
         value >>= 1;
      }

      this.sizePow2 = 1 << this.sizeShift;
   }

   @Override
   public final void setFog(int fogColor, int fogDepth, int fogEndOffset) {
      if(this.fogColor != fogColor || this.fogEnabled2 != fogDepth || this.fogEndOffset != fogEndOffset) {
         this.fogColor = fogColor;
         this.fogEnabled2 = fogDepth;
         this.fogEndOffset = fogEndOffset;
         this.applyFog();
         this.applyFogEnable();
      }

   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   void applyLightModel() {
      // Uploads GL_LIGHT_MODEL_AMBIENT as ambientScale times the red, green and blue parts from
      // setLight.
      envColor[0] = this.ambientScale * this.ambientRed;
      envColor[1] = this.ambientScale * this.ambientGreen;
      envColor[2] = this.ambientScale * this.ambientBlue;
      envColor[3] = 1.0F;
      OpenGL.glLightModelfv(2899, envColor, 0);
   }

   // Draws a dashed line using the given texture.
   @Override
   public void drawBitmapX(int x1, int y1, int x2, int y2, int argb, int blendMode, DateFormatter texture, int textureX, int textureY, int textureWidth, int tileOffset, int offset) {
      // A zero-length line draws nothing.
      if(x1 != x2 || y1 != y2) {
         GlTexture2 glTexture = (GlTexture2)texture;
         GlTexture underlying = glTexture.texture;
         this.setTexturedState();
         this.bindTexture(glTexture.texture);
         this.setBlendState(blendMode);
         this.setTexEnvModesCached(7681, 8448);
         this.setTexEnvRgb(0, 34167, 768);
         // The dash length is textureWidth, the gap is tileOffset and the phase is offset. u and v
         // are the offsets from (textureX, textureY) scaled by scaleX/width and scaleY/height. A
         // zero textureWidth + tileOffset throws ArithmeticException.
         float scaleX = underlying.scaleX / underlying.width;
         float scaleY = underlying.scaleY / underlying.height;
         float dx = (float)x2 - (float)x1;
         float dy = (float)y2 - (float)y1;
         float uvDist = (float)(1.0D / Math.sqrt((double)(dx * dx + dy * dy)));
         dx *= uvDist;
         dy *= uvDist;

         OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte)argb, (byte)(argb >> 24));
         int cycleLen = tileOffset + textureWidth;
         offset %= cycleLen;
         float tileStepX = (float)textureWidth * dx;
         float tileStepY = (float)textureWidth * dy;
         float drawDx = tileStepX;
         float drawDy = tileStepY;
         float advX = 0.0F;
         float advY = 0.0F;
         if(offset > textureWidth) {
            advX = dx * (float)(cycleLen - offset);
            advY = dy * (float)(cycleLen - offset);
         } else {
            drawDx = dx * (float)(textureWidth - offset);
            drawDy = dy * (float)(textureWidth - offset);
         }

         float cx = (float)x1 + 0.35F + advX;
         float cy = (float)y1 + 0.35F + advY;
         float stepX = (float)tileOffset * dx;
         float stepY = (float)tileOffset * dy;

         while(true) {
            if(x2 > x1) {
               if(cx > (float)x2 + 0.35F) {
                  break;
               }

               if(cx + drawDx > (float)x2) {
                  drawDx = (float)x2 - cx;
               }
            } else {
               if(cx < (float)x2 + 0.35F) {
                  break;
               }

               if(cx + drawDx < (float)x2) {
                  drawDx = (float)x2 - cx;
               }
            }

            if(y2 > y1) {
               if(cy > (float)y2 + 0.35F) {
                  break;
               }

               if(cy + drawDy > (float)y2) {
                  drawDy = (float)y2 - cy;
               }
            } else {
               if(cy < (float)y2 + 0.35F) {
                  break;
               }

               if(cy + drawDy < (float)y2) {
                  drawDy = (float)y2 - cy;
               }
            }

            OpenGL.glBegin(1);
            OpenGL.glTexCoord2f(scaleX * (cx - (float)textureX), scaleY * (cy - (float)textureY));
            OpenGL.glVertex2f(cx, cy);
            OpenGL.glTexCoord2f(scaleX * (cx + drawDx - (float)textureX), scaleY * (cy + drawDy - (float)textureY));
            OpenGL.glVertex2f(cx + drawDx, cy + drawDy);
            OpenGL.glEnd();
            cx += stepX + drawDx;
            cy += stepY + drawDy;
            drawDx = tileStepX;
            drawDy = tileStepY;
         }

         this.setTexEnvRgb(0, 5890, 768);
      }
   }

   void applyLightPositions() {
      // Element 3 of both arrays is never set and stays 0, so GL treats lights 0 and 1 as
      // directional, pointing opposite ways.
      OpenGL.glLightfv(16384, 4611, this.lightAmbientArray, 0);
      OpenGL.glLightfv(16385, 4611, this.ambientColor2, 0);
   }

   void applyFogEnable() {
      // GL_FOG is on only while fogEnabled is set and the fog depth is not negative.
      if(this.fogEnabled && this.fogEnabled2 >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }

   }

   void applyFog() {
      // Example: far plane 3000, fogEndOffset 0, fogOffset 0, depth 500 and density 1 give an end
      // of 3000 and a start of 2500. The start never falls below the near plane. The colour is
      // sent as RGB, and envColor[3] keeps whatever was last written.
      this.fogEnd = this.depthBias - (float)this.fogEndOffset - this.fogOffset;
      this.fogStart = this.fogEnd - (float)this.fogEnabled2 * this.fogDensity;
      if(this.fogStart < this.depthScale) {
         this.fogStart = this.depthScale;
      }

      OpenGL.glFogf(2915, this.fogStart);
      OpenGL.glFogf(2916, this.fogEnd);
      envColor[0] = (float)(this.fogColor & 16711680) / 1.671168E7F;
      envColor[1] = (float)(this.fogColor & '\uff00') / 65280.0F;
      envColor[2] = (float)(this.fogColor & 255) / 255.0F;
      OpenGL.glFogfv(2918, envColor, 0);
   }

   @Override
   public KindRegistry getSlot(int key) {
      return this.dynamicLights?new SpriteNode(this, key):null;
   }

   @Override
   public KindRegistry interpolate(KindRegistry from, KindRegistry to, float factor, KindRegistry reuse) {
      if(from != null && to != null && this.dynamicLights && this.batching && !this.isMacOs) {
         BlendedTexture result = null;
         ModelSourceBase dlFrom = (ModelSourceBase)from;
         ModelSourceBase dlTo = (ModelSourceBase)to;
         TextureImage texFrom = dlFrom.getSecondSource();
         TextureImage texTo = dlTo.getSecondSource();
         if(texFrom != null && texTo != null) {
            int size = texFrom.size > texTo.size?texFrom.size:texTo.size;
            if(from != reuse && to != reuse && reuse instanceof BlendedTexture) {
               BlendedTexture candidate = (BlendedTexture)reuse;
               if(candidate.getSize() == size) {
                  result = candidate;
               }
            }

            if(result == null) {
               result = new BlendedTexture(this, size);
            }

            if(result.blend(texFrom, texTo, factor)) {
               return result;
            }
         }

         return factor < 0.5F?from:to;
      } else {
         return factor < 0.5F?from:to;
      }
   }

   @Override
   public final void setMaterial(KindRegistry material) {
      // Stores the material; currentTexture reads its second source.
      this.currentMaterial = (ModelSourceBase)material;
   }

   final TextureImage currentTexture() {
      return this.currentMaterial != null?this.currentMaterial.getSecondSource():null;
   }

	@Override
	public final void fillRectIndexed(int x, int y, int width, int height) {
		if (asyncLoader != null)
			asyncLoader.setBounds(x, y, width, height);
	}

	@Override
	public final void flushAll() {
		if (asyncLoader != null)
			asyncLoader.clear();
	}

	@Override
	public final boolean isAlive() {
		if (asyncLoader == null)
			return false;
		return asyncLoader.isActive();
	}

	/**
	 * Returns false when there is no color array or its load fails. A fresh load flushes the
	 * camera cache; an array already loaded returns true without touching it. prepareLoadTask and
	 * ensureLoadTask work the same way on activeQuery.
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
	public boolean hasRenderTargets() {
		return colorArray != null && colorArray.isLoaded();
	}

	@Override
	public void setRectBounds(float scaleX, float scaleY, float scaleZ, float scaleW, float factor) {
		LoadTask2.scaleX = scaleX;
		LoadTask2.scaleY = scaleY;
		LoadTask2.scaleZ = scaleZ;
		LoadTask2.scaleW = scaleW;
		LoadTask2.factor = factor;
	}

	@Override
	void prepareBatch(int width, int height) throws RendererException {
		// An exception from the canvas present is ignored so the texture source still hears the frame ended.
		try {
			lastHandle.present();
		} catch (Exception exception) {
		}
		if (surface != null)
			surface.reset();
	}

	@Override
	public boolean isDrawable() {
		return pendingLoad != null && pendingLoad.isLoaded();
	}

	@Override
	public final boolean hasFramebuffers() {
		if (activeQuery != null) {
			if (!activeQuery.isLoaded()) {
				if (!asyncLoader.load(activeQuery))
					return false;
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasVertexBuffers() {
		if (activeQuery != null) {
			if (!activeQuery.isLoaded()) {
				if (!asyncLoader.load(activeQuery))
					return false;
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	@Override
	public final void releaseLocks() {
		if (activeQuery != null && activeQuery.isLoaded()) {
			asyncLoader.unload(activeQuery);
			camera.flushCacheA();
		}
	}

	// Reads the driver strings and extension support; returns a bit set of missing capabilities, or 0.
	int queryCapabilities() {
		// Bits: 1 for a Microsoft or Mesa software vendor, 2 for GL below 1.2, 4 for an unreadable
		// version, 8 for no multitexture, 16 for fewer than two texture units, coordinate sets or
		// image units, 32 for no combine environment.
		int flags = 0;
		vendor = OpenGL.glGetString(7936).toLowerCase();
		rendererName = OpenGL.glGetString(7937).toLowerCase();
		if (vendor.indexOf("microsoft") != -1)
			flags |= 0x1;
		if (vendor.indexOf("brian paul") != -1 || vendor.indexOf("mesa") != -1)
			flags |= 0x1;
		// "2.1.2 NVIDIA 331" becomes "2 1 2 NVIDIA 331", giving 2 × 10 + 1 = 21. A single-part
		// string sets bit 4 and leaves glVersion 0, so bit 2 is set too.
		String[] strings = RegionData.splitString
				(OpenGL.glGetString(7938).replace('.', ' '), ' ', 1247140119);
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
		// Fixed-function unit count, then GL_MAX_TEXTURE_COORDS into maxTexSize and
		// GL_MAX_TEXTURE_IMAGE_UNITS into maxFragmentUnits.
		OpenGL.glGetIntegerv(34018, values, 0);
		maxTextureUnits = values[0];
		OpenGL.glGetIntegerv(34929, values, 0);
		maxTexSize = values[0];
		OpenGL.glGetIntegerv(34930, values, 0);
		maxFragmentUnits = values[0];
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
		// GL_POINT_SIZE_RANGE fills two floats: the smallest and largest point size.
		OpenGL.glGetFloatv(2834, envColor, 0);
		fogDensity2 = envColor[0];
		lineWidthMax = envColor[1];
		return flags != 0 ? flags : 0;
	}

	final void setTexEnvSource(int index, int source, int operand) {
		// Alpha argument index of unit env combine: GL_SOURCEn_ALPHA and GL_OPERANDn_ALPHA for n =
		// index.
		OpenGL.glTexEnvi(8960, 34184 + index, source);
		OpenGL.glTexEnvi(8960, 34200 + index, operand);
	}

	@Override
	public TileRenderer getTopSurface() {
		return new FrameBuffer(this);
	}

	@Override
	public final void clearAll() {
		if (asyncLoader != null)
			asyncLoader.clear();
	}

	@Override
	public Attachment getBuffer(int width, int height, int samples) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height, samples);
	}

	@Override
	public TextureRegion createTextureMap(int width, int height, PixelFormat format, BufferKind kind, int samples) {
		return new GlTextureImpl(this, format, kind, width, height, samples);
	}

	@Override
	public TextureRegion createTextureRegion(int width, int height, PixelFormat format, BufferKind kind, int samples) {
		return new GlTextureImpl(this, format, kind, width, height, samples);
	}

	final VertexBuffer createVertexBuffer(int stride, byte[] data, int length, boolean dynamic) {
		// A VBO when supported and the data is static or asyncUpload allows dynamic ones;
		// otherwise a client-side array. newVertexBuffer and createVertexBuffer2 make the same
		// choice.
		if (vboSupported && (!dynamic || asyncUpload))
			return new VboVertexBuffer(this, stride, data, length, dynamic);
		return new ArrayVertexBuffer(this, stride, data, length);
	}

	// Maps a pixel format and component type to the matching GL internal format.
	/**
	 * The GL type of a component of the kind, by its size as internalFormatFor's formats have
	 * it: unsigned byte, unsigned short, the 24-bit depth kind as unsigned int, half and full
	 * float.
	 */
	static int typeFor(BufferKind kind) {
		if (kind == BufferKind.SIZE_2_1)
			return 5121;
		if (kind == BufferKind.SIZE_8_2)
			return 5123;
		if (kind == BufferKind.SIZE_4_3)
			return 5125;
		if (kind == BufferKind.SIZE_5_2)
			return 5131;
		if (kind == BufferKind.SIZE_0_4)
			return 5126;
		throw new IllegalArgumentException();
	}

	static int internalFormatFor(PixelFormat format, BufferKind kind) {
		// Sized internal formats by component kind. SIZE_2_1 gives unsized byte formats. SIZE_8_2
		// gives 16-bit ones, with depth as 33189 (GL_DEPTH_COMPONENT16). SIZE_4_3 allows only
		// depth, as 33190 (GL_DEPTH_COMPONENT24). SIZE_5_2 and SIZE_0_4 give half and full float,
		// with RGBA as 34842 and 34836. Unsupported pairs throw IllegalArgumentException.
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

	final void bindVertexBuffer(VertexBuffer buffer) {
		// Skips a buffer already current. Without VBOs it only records the buffer, since client
		// arrays are addressed directly.
		if (currentVertexBuffer != buffer) {
			if (vboSupported)
				OpenGL.glBindBufferARB(34962, buffer.getId());
			currentVertexBuffer = buffer;
		}
	}

	final void bindIndexBuffer(BlockStream buffer) {
		if (elementBuffer != buffer) {
			if (vboSupported)
				OpenGL.glBindBufferARB(34963, buffer.getCount());
			elementBuffer = buffer;
		}
	}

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
	boolean clipTest(int x, int y, int width, int height, Transform2 modelTransform,
			ModelHitTester tester) {
		Matrix matrix = scratchMatrix2;
		matrix.set(modelTransform);
		matrix.multiply(projection);
		return tester.isOverlapping(x, y, width, height, matrix, viewportX, viewportY,
				viewportScaleX, viewportScaleY);
	}

	@Override
	boolean boundsTest(int x, int y, int width, int height, Transform2 modelTransform,
			ModelHitTester tester) {
		Matrix matrix = scratchMatrix2;
		matrix.set(modelTransform);
		matrix.multiply(projection);
		return tester.isOverlapping(x, y, width, height, matrix, viewportX, viewportY,
				viewportScaleX, viewportScaleY);
	}

	final void setBasicState() {
		// Preset 1 for untextured 2D: render mode 1 with fog, lighting, depth test and depth
		// writes off, no texture, replace combining and alpha reference 0. The setters each clear
		// dirty bits, so dirtyFlags is set to 1 only at the end.
		if (dirtyFlags != 1) {
			switchToModelView();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setCombineMode(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 1;
		}
	}

	final void resetTextureMatrix() {
		// Reloads the identity texture matrix only if a scroll translation was applied.
		if (matrixDirty) {
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			matrixDirty = false;
		}
	}

	boolean isBitSet() {
		// Asks bufferBinding whether flag 3 is set.
		return bufferBinding.hasFlag(3);
	}

	final void setTextureState() {
		// Preset 8 for lit 3D, entered through render mode 1: fog, depth test and depth writes on,
		// alpha blending (state 1) and reference 0. Lighting and textures are left as they are.
		if (dirtyFlags != 8) {
			switchToModelView();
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
		// Runs only when the slot or the dirty state changes. A non-negative slot reads its config
		// entry. When the entry's seed test is not -1, the texture is fetched and scrolled. For
		// example animTime 10000 and phase 16 give 10 × 16 / 64 = 2.5, which wraps to u 0.5.
		// ModeDispatcher is tried first; if it declines, the plain texture and combine mode are
		// bound. Dirty bits 1, 2 and 4 are always cleared.
		if (slot != boundTexture || fogActive != dirty) {
			GlTexture4 texture = null;
			byte combineMode = 0;
			byte tier = 0;
			int score = 0;
			// While dirty is set, stage 3 is used and the entry's tier, score and stage are
			// ignored.
			byte stage = dirty ? (byte) 3 : (byte) 0;
			byte alphaValue = 0;
			if (slot >= 0) {
				PlayerState definition = config.getEntry(slot, -1676359003);
				if (definition.seed * -1502761203 != -1) {
					texture = camera.fetchSpriteDefault(definition);
					if (definition.phase == 0 && definition.level == 0)
						resetMatrices();
					else
						translateTextureMatrix(animTime % 128000 / 1000.0F * definition.phase / 64.0F % 1.0F,
								animTime % 128000 / 1000.0F * definition.level / 64.0F % 1.0F, 0.0F);
					if (!dirty) {
						tier = definition.tier;
						score = definition.score * -1286917911;
						stage = definition.stage;
					}
					combineMode = definition.mode;
				} else
					resetMatrices();
				// Entries of owner kind ONE supply their own alpha-test reference; all others use
				// 0.
				if (definition.owner == RenderModeKind.ONE)
					alphaValue = definition.status;
			} else
				resetMatrices();
			setAlphaRef(alphaValue);
			bufferBinding.configure(stage, tier, score, blended, textured);
			if (!bufferBinding.tryBind(texture, combineMode)) {
				bindTexture(texture);
				setCombineMode(combineMode);
			}
			fogActive = dirty;
			boundTexture = slot;
		}
		dirtyFlags &= ~0x7;
	}

	final void setCombineMode(int mode) {
		// 1 replace for RGB and alpha, 0 modulate, 2 interpolate RGB with replace alpha, 3 add RGB
		// with modulate alpha, 4 subtract. Any other value leaves the combiners unchanged.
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

	final void bindTexture(BaseTexture state) {
		// Binds the texture on the active unit. When the target changes, the old target is
		// disabled and the new one enabled. A null state disables the current target; it cannot be
		// null then, since it differs from state. Bit 1 of dirtyFlags is always cleared.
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
	public final void setStencil(int color, int start, int end) {
		if (fogColor != color || fogEnabled2 != start || fogEndOffset != end) {
			fogColor = color;
			fogEnabled2 = start;
			fogEndOffset = end;
			applyFog();
			applyFogEnable();
		}
	}

	final void setTexEnvModes(int rgbMode, int alphaMode) {
		// Only unit 0 is cached. A change there clears dirty bits 1, 4 and 8, and other units
		// always send both modes.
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

	final void setTexEnvModesCached(int rgbMode, int alphaMode) {
		// Same as setTexEnvModes.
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
		// RGB argument index of unit env combine: GL_SOURCEn_RGB and GL_OPERANDn_RGB for n =
		// index.
		OpenGL.glTexEnvi(8960, 34176 + index, source);
		OpenGL.glTexEnvi(8960, 34192 + index, operand);
	}

	final void setTexEnvAlpha(int index, int source, int operand) {
		OpenGL.glTexEnvi(8960, 34184 + index, source);
		OpenGL.glTexEnvi(8960, 34200 + index, operand);
	}

	final void setTexEnvColor(int argb) {
		// ARGB to the texture environment colour; 0x80FF0000 gives (1, 0, 0, 0.502).
		envColor[0] = (argb & 0xff0000) / 1.671168E7F;
		envColor[1] = (argb & 0xff00) / 65280.0F;
		envColor[2] = (argb & 0xff) / 255.0F;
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
			return new VboVertexBuffer(this, stride, data, length, dynamic);
		return new ArrayVertexBuffer(this, stride, data, length);
	}

	final void resetMatrices() {
		// Reloads the identity texture matrix only when a scroll translation was applied.
		if (matrixDirty) {
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			matrixDirty = false;
		}
	}

	final void setLightingEnabled(boolean enabled) {
		// Switches fogEnabled and GL_FOG on a change, and clears the four low dirty bits.
		if (enabled != fogEnabled) {
			fogEnabled = enabled;
			applyFogEnable();
			dirtyFlags &= ~0xf;
		}
	}

	final void setColorWrite(boolean enabled) {
		// Switches lightingEnabled2 and GL_LIGHTING on a change, and clears dirty bits 1, 2 and 4.
		if (enabled != lightingEnabled2) {
			lightingEnabled2 = enabled;
			applyLighting2();
			dirtyFlags &= ~0x7;
		}
	}

	/**
	 * What a target's bind runs (CanvasSurface, FrameBuffer): the 2D setup for the newly bound
	 * target (setupOrthoView: its ortho projection, full viewport and clip), which nothing else
	 * calls.
	 */
	void applyDefaults() {
		setupOrthoView();
	}

	final void setActiveTexture(int unit) {
		// Calls glActiveTexture only when the unit changes; 0 means GL_TEXTURE0.
		if (activeTextureUnit != unit) {
			OpenGL.glActiveTexture(33984 + unit);
			activeTextureUnit = unit;
		}
	}

	final void setDepthTest2(boolean enabled) {
		// Changes the depth-write flag and re-sends the mask, clearing the four low dirty bits.
		if (enabled != lightingEnabled) {
			lightingEnabled = enabled;
			applyDepthMask();
			dirtyFlags &= ~0xf;
		}
	}

	final void applyDepthMask() {
		// Depth writes need both lightingEnabled (setDepthTest2) and colorEnabled (setAntialias).
		OpenGL.glDepthMask(lightingEnabled && colorEnabled);
	}

	final BlockStream newIndexBuffer(int stride, byte[] data, int length, boolean dynamic) {
		// Same VBO-or-client choice as createImageBuffer.
		if (vboSupported && (!dynamic || asyncUpload))
			return new MappedIndexBuffer(this, stride, data, length, dynamic);
		return new ClientBuffer(this, stride, data, length);
	}

	final void applyBlend() {
		// GL_BLEND follows alphaMaskEnabled.
		if (alphaMaskEnabled)
			OpenGL.glEnable(3042);
		else
			OpenGL.glDisable(3042);
	}

	final int toGlBlendOp(int mode) {
		// Same RGB mode table as setCombineMode, returned instead of sent; any other mode throws.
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
		// The reference byte is read unsigned: -128 becomes 128 and gives 0.502. When
		// alphaTestLevel is positive, alpha-to-coverage is on exactly while the reference is
		// nonzero.
		if (alphaTestEnabled)
			OpenGL.glEnable(3008);
		else
			OpenGL.glDisable(3008);
		OpenGL.glAlphaFunc(516, (alphaRef & 0xff) / 255.0F);
		if (alphaTestLevel > 0) {
			if (alphaRef == 0)
				OpenGL.glDisable(32926);
			else
				OpenGL.glEnable(32926);
		}
	}

	final void setAlphaRef(byte value) {
		// A zero reference selects separate-alpha mode 2 and alpha blending (state 1). A nonzero
		// one selects mode 3 and state 3, alpha test without blending. The alpha test is then
		// re-sent.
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
		// Preset 4 for flat 2D: like preset 1, but it keeps the bound texture and combine mode and
		// forces alpha blending (state 1).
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

	final synchronized void enqueueA(int key, int value) {
		// Queues a vertex or index buffer name and its size for the next delete pass.
		ThreadController node = new ThreadController(value);
		node.key = 5064981122174949453L * key;
		bufferDeleteQueue.addLast(node, -1897521357);
	}

	final void setDepthTestEnabled(boolean enabled) {
		// Same as setDepthTest.
		if (enabled != depthTest) {
			if (enabled)
				OpenGL.glEnable(2929);
			else
				OpenGL.glDisable(2929);
			depthTest = enabled;
			dirtyFlags &= ~0xf;
		}
	}

	final synchronized void enqueueB(int value) {
		// Queues a framebuffer; the delete passes take its name from the node's bufferId.
		ThreadController node = new ThreadController(value);
		dispatchQueue.addLast(node, -1897521357);
	}

	@Override
	public void resume() {
		OpenGL.glFinish();
	}

	final synchronized void enqueueC(long key) {
		// Queues a shader name for glDeleteShader.
		LinkedNode2 node = new LinkedNode2();
		node.key = 5064981122174949453L * key;
		commandQueue.addLast(node, -1897521357);
	}

	final void setStencilState(int mode) {
		// Selects the separate alpha factors and re-sends the blend function on a change.
		if (texEnvMode != mode) {
			texEnvMode = mode;
			applyBlendFunc();
		}
	}

	@Override
	public RenderPart createStaticBuffer(int width, int height, boolean depth, boolean stencil) {
		return new CubeMapTarget(this, width, height, depth);
	}

	@Override
	public RenderPart createDynamicBuffer(int width, int height, boolean depth, boolean stencil) {
		return new CubeMapTarget(this, width, height, depth);
	}

	final void applyDepthRange() {
		// Same as updateDepthRange.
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

   @Override
   public RenderPart createFromFileAlpha(Frame2 model, boolean flag) {
      RenderPart part = this.createBuffer(model.getPixels(false), 0, model.getWidth(), model.getWidth(), model.getHeight(), -2104836368);
      part.setMargins(model.getOffsetX(), model.getOffsetY(), model.getFullWidth(), model.getFullHeight());
      return part;
   }

   @Override
   public HeightMap createTextureSet(int columns, int rows, int[][] heights, int[][] colors, int scale, int originX, int originY) {
      return new ModelData2(this, originX, originY, columns, rows, heights, colors, scale);
   }

   @Override
   public CacheKey getFrontBuffer() {
      int vendorId = -1;
      if (this.vendor.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if (this.vendor.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if (this.vendor.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      CacheKey key = new CacheKey(vendorId, "OpenGL", this.glVersion, this.rendererName, 0L, false);
      return key;
   }

   @Override
   public HeightMap createTextureAtlas(int columns, int rows, int[][] heights, int[][] colors, int scale, int originX, int originY) {
      return new ModelData2(this, originX, originY, columns, rows, heights, colors, scale);
   }

   final void setPendingState(int texEnvMode) {
      // Same as setStencilState.
      if (this.texEnvMode != texEnvMode) {
         this.texEnvMode = texEnvMode;
         this.applyBlendFunc();
      }
   }

   @Override
   public void pause() {
      OpenGL.glFinish();
   }

   @Override
   public void swapBuffers() {
      OpenGL.glFinish();
   }

   // Returns a bit mask of the missing or unsupported driver features, or 0.
   int detectCapabilities() {
      int problems = 0;
      this.vendor = OpenGL.glGetString(7936).toLowerCase();
      this.rendererName = OpenGL.glGetString(7937).toLowerCase();
      if (this.vendor.indexOf("microsoft") != -1) {
         problems |= 1;
      }

      if (this.vendor.indexOf("brian paul") != -1 || this.vendor.indexOf("mesa") != -1) {
         problems |= 1;
      }

      String versionString = OpenGL.glGetString(7938);
      String[] versionParts = RegionData.splitString(versionString.replace('.', ' '), ' ', 1247140119);
      if (versionParts.length >= 2) {
         try {
            this.glVersion = HashedRecord.parseDecimal(versionParts[0], (byte)20) * 10 + HashedRecord.parseDecimal(versionParts[1], (byte)20);
         } catch (NumberFormatException e) {
            problems |= 4;
         }
      } else {
         problems |= 4;
      }

      if (this.glVersion < 12) {
         problems |= 2;
      }

      if (!this.glExtensions.p("GL_ARB_multitexture")) {
         problems |= 8;
      }

      if (!this.glExtensions.p("GL_ARB_texture_env_combine")) {
         problems |= 32;
      }

      int[] values = new int[1];
      OpenGL.glGetIntegerv(34018, values, 0);
      this.maxTextureUnits = values[0];
      OpenGL.glGetIntegerv(34929, values, 0);
      this.maxTexSize = values[0];
      OpenGL.glGetIntegerv(34930, values, 0);
      this.maxFragmentUnits = values[0];
      if (this.maxTextureUnits < 2 || this.maxTexSize < 2 || this.maxFragmentUnits < 2) {
         problems |= 16;
      }

      this.clearPending = Stream.z();
      this.vboSupported = this.glExtensions.p("GL_ARB_vertex_buffer_object");
      this.hasMultisample = this.glExtensions.p("GL_ARB_multisample");
      this.hasVertexProgram = this.glExtensions.p("GL_ARB_vertex_program");
      this.hasFragmentProgram = this.glExtensions.p("GL_ARB_fragment_program");
      this.hasVertexShader = this.glExtensions.p("GL_ARB_vertex_shader");
      this.hasFragmentShader = this.glExtensions.p("GL_ARB_fragment_shader");
      this.has3dTexture = this.glExtensions.p("GL_EXT_texture3D");
      this.fastFog = this.glExtensions.p("GL_ARB_texture_rectangle");
      this.dynamicLights = this.glExtensions.p("GL_ARB_texture_cube_map");
      this.drawDirty = this.glExtensions.p("GL_ARB_seamless_cube_map");
      this.fogEnabled = this.glExtensions.p("GL_ARB_texture_float");
      this.blendAlpha = this.glExtensions.p("GL_ARB_texture_non_power_of_two");
      this.batching = this.glExtensions.p("GL_EXT_framebuffer_object");
      this.blitSupported = this.glExtensions.p("GL_EXT_framebuffer_blit");
      this.hasFboMultisample = this.glExtensions.p("GL_EXT_framebuffer_multisample");
      this.hasBlitMultisample = this.blitSupported & this.hasFboMultisample;
      this.separateBlend = this.glExtensions.p("GL_EXT_blend_func_separate");
      this.isMacOs = LocRenderer.osName.startsWith("mac");
      OpenGL.glGetFloatv(2834, envColor, 0);
      this.fogDensity2 = envColor[0];
      this.lineWidthMax = envColor[1];
      return problems != 0 ? problems : 0;
   }

   @Override
   public final boolean isFinished() {
      if (this.activeQuery != null) {
         if (!this.activeQuery.isDone()) {
            if (!this.asyncLoader.finish(this.activeQuery)) {
               return false;
            }

            this.camera.flushCacheA();
         }

         return true;
      } else {
         return false;
      }
   }

   // Draws a dashed line from (x1, y1) to (x2, y2).
   @Override
   public void drawTiles(int x1, int y1, int x2, int y2, int color, int blendMode, int dashLength, int gapLength, int offset) {
      if (x1 == x2 && y1 == y2) {
         return;
      }

      this.setBasicState();
      this.setBlendState(blendMode);
      float deltaX = (float) x2 - x1;
      float deltaY = (float) y2 - y1;
      float invLength = (float) (1.0 / Math.sqrt(deltaX * deltaX + deltaY * deltaY));
      float dirX = deltaX * invLength;
      float dirY = deltaY * invLength;
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      int phase = offset % (gapLength + dashLength);
      float dashX = dirX * dashLength;
      float dashY = dirY * dashLength;
      float startX = 0.0F;
      float startY = 0.0F;
      float segmentX = dashX;
      float segmentY = dashY;
      if (phase > dashLength) {
         startX = dirX * (dashLength + gapLength - phase);
         startY = dirY * (dashLength + gapLength - phase);
      } else {
         segmentX = dirX * (dashLength - phase);
         segmentY = dirY * (dashLength - phase);
      }

      float posX = x1 + 0.35F + startX;
      float posY = y1 + 0.35F + startY;
      float gapX = dirX * gapLength;
      float gapY = dirY * gapLength;

      while (true) {
         if (x2 > x1) {
            if (posX > x2 + 0.35F) {
               return;
            }

            if (posX + segmentX > x2) {
               segmentX = x2 - posX;
            }
         } else {
            if (posX < x2 + 0.35F) {
               return;
            }

            if (posX + segmentX < x2) {
               segmentX = x2 - posX;
            }
         }

         if (y2 > y1) {
            if (posY > y2 + 0.35F) {
               return;
            }

            if (posY + segmentY > y2) {
               segmentY = y2 - posY;
            }
         } else {
            if (posY < y2 + 0.35F) {
               return;
            }

            if (posY + segmentY < y2) {
               segmentY = y2 - posY;
            }
         }

         OpenGL.glBegin(1);
         OpenGL.glVertex2f(posX, posY);
         OpenGL.glVertex2f(posX + segmentX, posY + segmentY);
         OpenGL.glEnd();
         posX += gapX + segmentX;
         posY += gapY + segmentY;
         segmentX = dashX;
         segmentY = dashY;
      }
   }

   @Override
   public final int getFlags() {
      return this.baseSize + this.textureBytes + this.renderbufferBytes;
   }

   @Override
   public final int getHeight() {
      return this.baseSize + this.textureBytes + this.renderbufferBytes;
   }

   @Override
   public boolean isAnimating() {
      return true;
   }

   @Override
   public boolean isWorking() {
      return true;
   }

   @Override
   public boolean isLocked() {
      return true;
   }

   @Override
   public boolean isRunnable() {
      return this.activeQuery != null && (this.alphaTestLevel <= 1 || this.hasBlitMultisample);
   }

   @Override
   public boolean hasVsync() {
      return true;
   }

   @Override
   public boolean isValid() {
      return true;
   }

   @Override
   public boolean hasAnisotropy() {
      return this.hasMultisample && (!this.isPaused() || this.hasBlitMultisample);
   }

   @Override
   public boolean isSelected() {
      return true;
   }

   @Override
   public boolean hasAlphaChannel() {
      return true;
   }

   @Override
   public boolean isDirty() {
      return true;
   }

   @Override
   public boolean isOpen() {
      return this.hasMultisample && (!this.isPaused() || this.hasBlitMultisample);
   }

   @Override
   public boolean hasStencilBuffer() {
      return true;
   }

   @Override
   public boolean isAntiAliased() {
      return true;
   }

   @Override
   public boolean hasPointSprites() {
      return true;
   }

   @Override
   public boolean isHidden() {
      return true;
   }

   @Override
   public boolean isEmpty() {
      return false;
   }

   @Override
   public boolean hasFog() {
      return this.currentObject != null && this.currentObject.isActive();
   }

   @Override
   public boolean hasInstancing() {
      return true;
   }

   @Override
   public String getName() {
      String caps = "Caps: 2:";
      String separator = ":";
      caps = caps + this.alphaTestLevel + separator;
      caps = caps + this.colorFormat + separator;
      caps = caps + this.maxTextureUnits + separator;
      caps = caps + this.maxTexSize + separator;
      caps = caps + this.maxFragmentUnits + separator;
      caps = caps + this.fogDensity2 + separator;
      caps = caps + this.lineWidthMax + separator;
      caps = caps + (this.clearPending?1:0) + separator;
      caps = caps + (this.hasShaderFlag?1:0) + separator;
      caps = caps + (this.isMacOs?1:0) + separator;
      caps = caps + (this.vboSupported?1:0) + separator;
      caps = caps + (this.asyncUpload?1:0) + separator;
      caps = caps + (this.hasMultisample?1:0) + separator;
      caps = caps + (this.hasVertexProgram?1:0) + separator;
      caps = caps + (this.hasFragmentProgram?1:0) + separator;
      caps = caps + (this.hasVertexShader?1:0) + separator;
      caps = caps + (this.hasFragmentShader?1:0) + separator;
      caps = caps + (this.has3dTexture?1:0) + separator;
      caps = caps + (this.fastFog?1:0) + separator;
      caps = caps + (this.dynamicLights?1:0) + separator;
      caps = caps + (this.drawDirty?1:0) + separator;
      caps = caps + (this.blendAlpha?1:0) + separator;
      caps = caps + (this.batching?1:0) + separator;
      caps = caps + (this.blitSupported?1:0) + separator;
      caps = caps + (this.hasFboMultisample?1:0) + separator;
      caps = caps + (this.fogEnabled?1:0) + separator;
      caps = caps + (this.frameCopyEnabled?1:0) + separator;
      caps = caps + (this.separateBlend?1:0);
      return caps;
   }

   final void disableScissor() {
      // Enters render mode 0: whole-target viewport, full depth range, and all four low dirty bits
      // cleared so any preset runs again. It does not touch the scissor test.
      if(this.renderMode != 0) {
         this.renderMode = 0;
         this.applyViewport();
         this.updateDepthRange();
         this.dirtyFlags &= -16;
      }

   }

   @Override
   public void setOrigin(float depthNear, float depthFar) {
      this.depthNear = depthNear;
      this.depthFar = depthFar;
      this.updateDepthRange();
   }

   @Override
   public int[] getRow(int x, int y, int width, int height) {
      if(this.currentTarget != null) {
         int[] pixels = new int[width * height];
         int targetHeight = this.currentTarget.getTotal();

         for(int row = 0; row < height; ++row) {
            OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.colorFormat, pixels, row * width);
         }

         return pixels;
      } else {
         return null;
      }
   }

   @Override
   public int[] getScanline(int x, int y, int width, int height) {
      if(this.currentTarget != null) {
         int[] pixels = new int[width * height];
         int targetHeight = this.currentTarget.getTotal();

         for(int row = 0; row < height; ++row) {
            OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.colorFormat, pixels, row * width);
         }

         return pixels;
      } else {
         return null;
      }
   }

   final void resetState2() {
      // Same as setBasicState.
      if(this.dirtyFlags != 1) {
         this.switchToModelView();
         this.setLightingEnabled(false);
         this.setColorWrite(false);
         this.setDepthTest3(false);
         this.setDepthTest2(false);
         this.bindTexture((GlTexture)null);
         this.setTextureSlotDefault(-2);
         this.setCombineMode(1);
         this.setAlphaRef((byte)0);
         this.dirtyFlags = 1;
      }
   }

   // Copies the front buffer into the back buffer.
   @Override
   public void submit() {
      if (this.frameCopyEnabled && this.currentTarget != null) {
         int left = this.clipLeft;
         int right = this.clipRight;
         int top = this.clipTop;
         int bottom = this.clipBottom;
         this.resetState();
         int viewX = this.viewportLeft;
         int viewY = this.viewportTop;
         int viewWidth = this.savedWidth;
         int viewHeight = this.savedHeight;
         this.invalidate();
         OpenGL.glReadBuffer(1028);
         OpenGL.glDrawBuffer(1029);
         this.disableScissor();
         this.setLightingEnabled(false);
         this.setColorWrite(false);
         this.setDepthTest3(false);
         this.setDepthTest2(false);
         this.bindTexture((GlTexture)null);
         this.setTextureSlotDefault(-2);
         this.setCombineMode(1);
         this.setBlendState(0);
         OpenGL.glMatrixMode(5889);
         OpenGL.glLoadIdentity();
         OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
         OpenGL.glMatrixMode(5888);
         OpenGL.glLoadIdentity();
         OpenGL.glRasterPos2i(0, 0);
         OpenGL.glCopyPixels(0, 0, this.currentTarget.getCount(), this.currentTarget.getTotal(), 6144);
         OpenGL.glFlush();
         OpenGL.glReadBuffer(1029);
         OpenGL.glDrawBuffer(1029);
         this.setClipBounds(left, top, right, bottom);
         this.fillRectSolid(viewX, viewY, viewWidth, viewHeight);
      } else {
         return;
      }
   }

   // Copies the front buffer into the back buffer.
   @Override
   public void endFrame() {
      if (this.frameCopyEnabled && this.currentTarget != null) {
         int left = this.clipLeft;
         int right = this.clipRight;
         int top = this.clipTop;
         int bottom = this.clipBottom;
         this.resetState();
         int viewX = this.viewportLeft;
         int viewY = this.viewportTop;
         int viewWidth = this.savedWidth;
         int viewHeight = this.savedHeight;
         this.invalidate();
         OpenGL.glReadBuffer(1028);
         OpenGL.glDrawBuffer(1029);
         this.disableScissor();
         this.setLightingEnabled(false);
         this.setColorWrite(false);
         this.setDepthTest3(false);
         this.setDepthTest2(false);
         this.bindTexture((GlTexture)null);
         this.setTextureSlotDefault(-2);
         this.setCombineMode(1);
         this.setBlendState(0);
         OpenGL.glMatrixMode(5889);
         OpenGL.glLoadIdentity();
         OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
         OpenGL.glMatrixMode(5888);
         OpenGL.glLoadIdentity();
         OpenGL.glRasterPos2i(0, 0);
         OpenGL.glCopyPixels(0, 0, this.currentTarget.getCount(), this.currentTarget.getTotal(), 6144);
         OpenGL.glFlush();
         OpenGL.glReadBuffer(1029);
         OpenGL.glDrawBuffer(1029);
         this.setClipBounds(left, top, right, bottom);
         this.fillRectSolid(viewX, viewY, viewWidth, viewHeight);
      } else {
         return;
      }
   }

   final void setViewport(int viewportX2, int viewportY2) {
      // Moves the GL origin of the viewport and scissor, then re-sends both.
      this.originX = viewportX2;
      this.originY = viewportY2;
      this.applyViewport();
      this.applyScissor();
   }

   final void applyScissor() {
      if (this.currentTarget != null && this.clipLeft < this.clipRight && this.clipTop < this.clipBottom) {
         // Clip bounds run top-down and the scissor runs bottom-up. With height 600, clipTop 100
         // and clipBottom 300, the box starts at y 300 with height 200. An empty clip or a missing
         // target gives a zero box, which passes nothing.
         OpenGL.glScissor(this.originX + this.clipLeft, this.originY + this.currentTarget.getTotal() - this.clipBottom, this.clipRight - this.clipLeft, this.clipBottom - this.clipTop);
      } else {
         OpenGL.glScissor(0, 0, 0, 0);
      }
   }

   @Override
   public void clearFrame() {
      this.viewportLeft = 0;
      this.viewportTop = 0;
      this.savedWidth = this.currentTarget.getCount();
      this.savedHeight = this.currentTarget.getTotal();
      this.applyViewport();
   }

   @Override
   public void strokeQuad(int x1, int y1, int x2, int y2, int color, int lineWidth, int blendMode) {
      OpenGL.glLineWidth((float)lineWidth);
      this.drawLine(x1, y1, x2, y2, color, blendMode);
      OpenGL.glLineWidth(1.0F);
   }

   @Override
   public void fillRectSolid(int lastVertexCount, int clipTop, int savedWidth, int savedHeight) {
      this.viewportLeft = lastVertexCount;
      this.viewportTop = clipTop;
      this.savedWidth = savedWidth;
      this.savedHeight = savedHeight;
      this.applyViewport();
   }

   @Override
   public void offset(float depthNear, float depthFar) {
      this.depthNear = depthNear;
      this.depthFar = depthFar;
      this.updateDepthRange();
   }

   @Override
   public void scaleBy(float depthNear, float depthFar) {
      this.depthNear = depthNear;
      this.depthFar = depthFar;
      this.updateDepthRange();
   }

   @Override
   public final void flushWrite() {
      if(this.currentTarget == null) {
         return;
      } else {
         this.clipLeft = 0;
         this.clipTop = 0;
         this.clipRight = this.currentTarget.getCount();
         this.clipBottom = this.currentTarget.getTotal();
         OpenGL.glDisable(3089);
      }
   }

   @Override
   public final void flushRead() {
      if(this.currentTarget == null) {
         return;
      } else {
         this.clipLeft = 0;
         this.clipTop = 0;
         this.clipRight = this.currentTarget.getCount();
         this.clipBottom = this.currentTarget.getTotal();
         OpenGL.glDisable(3089);
      }
   }

   @Override
   public final void fillArray(int[] bounds) {
      bounds[0] = this.clipLeft;
      bounds[1] = this.clipTop;
      bounds[2] = this.clipRight;
      bounds[3] = this.clipBottom;
   }

   @Override
   public final void fillPalette(int[] bounds) {
      bounds[0] = this.clipLeft;
      bounds[1] = this.clipTop;
      bounds[2] = this.clipRight;
      bounds[3] = this.clipBottom;
   }

   @Override
   public final void loadPalette(int[] bounds) {
      bounds[0] = this.clipLeft;
      bounds[1] = this.clipTop;
      bounds[2] = this.clipRight;
      bounds[3] = this.clipBottom;
   }

   @Override
   public void setViewportOffset(int mask, int color) {
      int clearBits = 0;
      if((mask & 1) != 0) {
         OpenGL.glClearColor((float)(color & 16711680) / 1.671168E7F, (float)(color & '\uff00') / 65280.0F, (float)(color & 255) / 255.0F, (float)(color >>> 24) / 255.0F);
         clearBits = 16384;
      }

      if((mask & 2) != 0) {
         this.setDepthTest2(true);
         clearBits |= 256;
      }

      if((mask & 4) != 0) {
         clearBits |= 1024;
      }

      OpenGL.glClear(clearBits);
   }

   @Override
   public RenderPart createFromFile(Frame2 model, boolean flag) {
      RenderPart part = this.createBuffer(model.getPixels(false), 0, model.getWidth(), model.getWidth(), model.getHeight(), -2131680348);
      part.setMargins(model.getOffsetX(), model.getOffsetY(), model.getFullWidth(), model.getFullHeight());
      return part;
   }

   @Override
   public void fillPolygon(int x, int y, int width, int height, int color, int blendMode) {
      float left = x + 0.35F;
      float top = y + 0.35F;
      float right = left + width - 1.0F;
      float bottom = top + height - 1.0F;
      this.setBasicState();
      this.setBlendState(blendMode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      if(this.hasMultisample) {
         OpenGL.glDisable(32925);
      }

      OpenGL.glBegin(2);
      OpenGL.glVertex2f(left, top);
      OpenGL.glVertex2f(left, bottom);
      OpenGL.glVertex2f(right, bottom);
      OpenGL.glVertex2f(right, top);
      OpenGL.glEnd();
      if(this.hasMultisample) {
         OpenGL.glEnable(32925);
      }

   }

   @Override
   public void drawBezier(int x, int y, int width, int height, int color, int blendMode) {
      float left = x + 0.35F;
      float top = y + 0.35F;
      float right = left + width - 1.0F;
      float bottom = top + height - 1.0F;
      this.setBasicState();
      this.setBlendState(blendMode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      if(this.hasMultisample) {
         OpenGL.glDisable(32925);
      }

      OpenGL.glBegin(2);
      OpenGL.glVertex2f(left, top);
      OpenGL.glVertex2f(left, bottom);
      OpenGL.glVertex2f(right, bottom);
      OpenGL.glVertex2f(right, top);
      OpenGL.glEnd();
      if(this.hasMultisample) {
         OpenGL.glEnable(32925);
      }

   }

	@Override
	public void drawTileOutline(int i, int j, int k, int l, int j1, int k1) {

		float sx = (float)i + 0.35F;
		float sy = (float)j + 0.35F;

		float ex = sx + (float)k;
		float ey = sy + (float)l;

		setBasicState();
		setBlendState(k1);

		OpenGL.glColor4ub((byte) (j1 >> 16), (byte) (j1 >> 8), (byte) j1, (byte) (j1 >> 24));

		if (hasMultisample) {
			OpenGL.glDisable(32925); // GL_MULTISAMPLE
		}

		OpenGL.glBegin(7); // GL_QUADS
		OpenGL.glVertex2f(sx, sy);
		OpenGL.glVertex2f(sx, ey);
		OpenGL.glVertex2f(ex, ey);
		OpenGL.glVertex2f(ex, sy);
		OpenGL.glEnd();

		if (hasMultisample) {
			OpenGL.glEnable(32925);
		}

	}

	@Override
	public void strokeTriangle(int i, int j, int k, int l, int j1, int k1) {

		float sx = (float)i + 0.35F;
		float sy = (float)j + 0.35F;

		float ex = sx + (float)k;
		float ey = sy + (float)l;

		setBasicState();
		setBlendState(k1);

		OpenGL.glColor4ub((byte) (j1 >> 16), (byte) (j1 >> 8), (byte) j1, (byte) (j1 >> 24));

		if (hasMultisample) {
			OpenGL.glDisable(32925); // GL_MULTISAMPLE
		}

		OpenGL.glBegin(7); // GL_QUADS
		OpenGL.glVertex2f(sx, sy);
		OpenGL.glVertex2f(sx, ey);
		OpenGL.glVertex2f(ex, ey);
		OpenGL.glVertex2f(ex, sy);
		OpenGL.glEnd();

		if (hasMultisample) {
			OpenGL.glEnable(32925);
		}
	}

	@Override
	void fillRun(int i, int j, int k, int l, int i1) {
		if (k < 0) {
			k = -k;
		}
		if ((i + k) < clipLeft || (i - k) > clipRight || ((j + k) < clipTop) || (j - k) > clipBottom) {
			return;
		}
		setBasicState();
		setBlendState(i1);
		OpenGL.glColor4ub((byte) (l >> 16), (byte) (l >> 8), (byte) l, (byte) (l >> 24));
		float f2 = (float)i + 0.35F;
		float f3 = (float)j + 0.35F;

		int diameter = k << 1;

		if (diameter < fogDensity2) {
			OpenGL.glBegin(7); // GL_QUADS
			OpenGL.glVertex2f(f2 + 1F, f3 + 1F);
			OpenGL.glVertex2f(f2 + 1F, f3 - 1F);
			OpenGL.glVertex2f(f2 - 1F, f3 - 1F);
			OpenGL.glVertex2f(f2 - 1F, f3 + 1F);
			OpenGL.glEnd();
			return;
		}

		if (diameter <= lineWidthMax) {
			OpenGL.glEnable(2832); // GL_POINT_SMOOTH
			OpenGL.glPointSize(diameter);
			OpenGL.glBegin(0); // GL_POINTS
			OpenGL.glVertex2f(f2, f3);
			OpenGL.glEnd();
			OpenGL.glDisable(2832);
		} else {
			OpenGL.glBegin(6); // GL_TRIANGLE_FAN
			OpenGL.glVertex2f(f2, f3);
			int i5 = 0x40000 / (k * 6);

			if (i5 <= 64) {
				i5 = 64;
			} else if (i5 > 512) {
				i5 = 512;
			}

			int angle = RecordCache.highestBitMask(i5, -1027879051);

			OpenGL.glVertex2f(f2 + k, f3);

			for (int k6 = 16384 - angle; k6 > 0; k6 -= angle) {
				OpenGL.glVertex2f(f2 + SinCosTable.cosTable[k6] * k, f3 + SinCosTable.sinTable[k6] * k);
			}

			OpenGL.glVertex2f(f2 + k, f3);
			OpenGL.glEnd();
		}
	}

	@Override
	void fillSpan(int x, int y, int dx, int color, int i3) {
		setBasicState();
		setBlendState(i3);
		float f1 = (float)x + 0.35F;
		float f2 = (float)y + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(f1, f2);
		OpenGL.glVertex2f(f1, f2 + (float)dx);
		OpenGL.glEnd();
	}

	@Override
	void fillSegment(int startX, int startY, int dx, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);
		float sx = (float)startX + 0.35F;
		float sy = (float)startY + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(sx, sy);
		OpenGL.glVertex2f(sx, sy + (float)dx);
		OpenGL.glEnd();
	}

	@Override
	public void drawHLine(int x1, int y1, int x2, int y2, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		float dx = (float)x2 - (float)x1;
		float dy = (float)y2 - (float)y1;
		float tx, ty;

		if (dx == 0.0F && dy == 0.0F) {
			tx = 1.0F;
			ty = 0.0F;
		} else {
			float invLen = (float)(1.0D / Math.sqrt(((dx * dx) + (dy * dy))));
			tx = dx * invLen;
			ty = dy * invLen;
		}

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		OpenGL.glVertex2f(x2 + tx + 0.35F, y2 + ty + 0.35F);
		OpenGL.glEnd();
	}

	@Override
	public Matrix getColorMap() {
		return identityMatrix;
	}

	@Override
	public void setCharset(int i) {
		// no-op
	}

	@Override
	public void drawLinearGradient(int x1, int y1, int x2, int y2, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		float dx = (float)x2 - (float)x1;
		float dy = (float)y2 - (float)y1;
		float tx, ty;

		if (dx == 0.0F && dy == 0.0F) {
			tx = 1.0F;
			ty = 0.0F;
		} else {
			float invLen = (float)(1.0D / Math.sqrt(((dx * dx) + (dy * dy))));
			tx = dx * invLen;
			ty = dy * invLen;
		}

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		OpenGL.glVertex2f(x2 + tx + 0.35F, y2 + ty + 0.35F);
		OpenGL.glEnd();
	}

	@Override
	public void drawRaster(int x0, int y0, float dx, int x1, int y1, float dy, int x2, int y2, float dz , int c0, int c1, int c2, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		OpenGL.glBegin(4); // GL_TRIANGLES

		OpenGL.glColor4ub((byte) (c0 >> 16), (byte) (c0 >> 8), (byte) c0, (byte) (c0 >> 24));
		OpenGL.glVertex3f(x0 + 0.35F, y0 + 0.35F, dx);

		OpenGL.glColor4ub((byte) (c1 >> 16), (byte) (c1 >> 8), (byte) c1, (byte) (c1 >> 24));
		OpenGL.glVertex3f(x1 + 0.35F, y1 + 0.35F, dy);

		OpenGL.glColor4ub((byte) (c2 >> 16), (byte) (c2 >> 8), (byte) c2, (byte) (c2 >> 24));
		OpenGL.glVertex3f(x2 + 0.35F, y2 + 0.35F, dz);

		OpenGL.glEnd();
	}

	@Override
	public void setStyle(int i) {
		// no-op
	}

	void waitForGl() {
		// Same wait loop as awaitContextReady.
		for(int j = 0; !glExtensions.w(); )
			if(j++ > 5)
				throw new RuntimeException("");
			else
				ToggleState3.sleepTicks(1000L);

	}

	final void resetRenderMode() {
		// Enters render mode 2 like enter3DMode, but loads cameraMatrix as the projection instead
		// of projectionMatrix.
		if (renderMode != 2) {
			renderMode = 2;
			loadProjection(cameraMatrix.values);
			reloadModelView();
			applyViewport();
			updateDepthRange();
			dirtyFlags &= -8;
		}
	}

	@Override
	public void drawBitmapExt(int x1, int y1, int x2, int y2, int color, int blendMode, DateFormatter bitmap, int x, int y, int pattern, int offset, int phase) {
		if (x1 == x2 && y1 == y2) {
			return;
		}

		GlTexture2 backedTexture = (GlTexture2) bitmap;
		GlTexture region = backedTexture.texture;

		setTexturedState();
		bindTexture(backedTexture.texture);
		setBlendState(blendMode);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(0, 34167, 768);

		float texScaleU = region.scaleY / region.width;
		float texScaleV = region.scaleX / region.height;

		float normX, normY;
		float dx = (float) x2 - (float) x1;
		float dy = (float) y2 - (float) y1;
		float invLen = (float)(1.0D / Math.sqrt((dx * dx) + (dy * dy)));

		normX = dx * invLen;
		normY = dy * invLen;

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		float stepX, stepY;
		float startX, startY;
		float endX, endY;

		// Dashes of "pattern" pixels separated by gaps of "offset" pixels, shifted along the line by "phase"
		int dashPhase = phase % (offset + pattern);
		float dashX = normX * (float) pattern;
		float dashY = normY * (float) pattern;
		startX = 0.0F;
		startY = 0.0F;
		endX = dashX;
		endY = dashY;
		if (dashPhase > pattern) {
			startX = normX * (float) ((pattern + offset) - dashPhase);
			startY = normY * (float) ((pattern + offset) - dashPhase);
		} else {
			endX = normX * (float) (pattern - dashPhase);
			endY = normY * (float) (pattern - dashPhase);
		}

		startX = ((float)x1 + 0.35F) + startX;
		startY = ((float)y1 + 0.35F) + startY;
		stepX = (normX * (float)offset);
		stepY = (normY * (float)offset);
		do {
			if (x2 > x1) {
				if (startX > ((float)x2 + 0.35F)) {
					break;
				}
				if (((startX + endX) - (float)x2) > 0.0F) {
					endX = (float)x2 - startX;
				}
			} else {
				if (startX < ((float)x2 + 0.35F)) {
					break;
				}
				if (((startX + endX) - (float)x2) < 0.0F) {
					endX = (float)x2 - startX;
				}
			}

			if (y2 > y1) {
				if (startY > ((float)y2 + 0.35F)) {
					break;
				}
				if (((startY + endY) - (float)y2) > 0.0F) {
					endY = (float)y2 - startY;
				}
			} else {
				if (startY < ((float)y2 + 0.35F)) {
					break;
				}
				if (((startY + endY) - (float)y2) < 0.0F) {
					endY = (float)y2 - startY;
				}
			}


			OpenGL.glBegin(1); // GL_LINES
			OpenGL.glTexCoord2f(texScaleU * (startX - x), texScaleV * (startY - y));
			OpenGL.glVertex2f(startX, startY);
			OpenGL.glTexCoord2f(texScaleU * ((startX + endX) - x), texScaleV * ((startY + endY) - y));
			OpenGL.glVertex2f(startX + endX, startY + endY);
			OpenGL.glEnd();

			startX += stepX + endX;
			startY += stepY + endY;
			endX = dashX;
			endY = dashY;
		} while (true);

		setTexEnvRgb(0, 5890, 768);
	}

	@Override
	public TileRenderer getOverlaySurface() {
		return new FrameBuffer(this);
	}

	@Override
	public void fillQuad(int x1, int y1, int x2, int y2, int color, int alpha, int blendMode) {
		OpenGL.glLineWidth((float)alpha);

		drawTile(x1, y1, x2, y2, color, blendMode);

		OpenGL.glLineWidth(1.0F);
	}

	boolean isPipelineReady() {
		// Binds the light-state task to the pipeline on demand, flushing the sprite cache after a
		// fresh bind. It is false without both or when binding fails.
		if (asyncLoader != null && currentObject != null) {
			if (!asyncLoader.isBound()) {
				if (!currentObject.bind(asyncLoader)) {
					return false;
				}
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	@Override
	boolean intersectsRect(int i, int i1, int i2, int i3, Transform2 transform, ModelHitTester clip) {
		Matrix matrix = scratchMatrix2;
		matrix.set(transform);
		matrix.multiply(projection);
		return clip.isOverlapping(i, i1, i2, i3, matrix, viewportX, viewportY, viewportScaleX, viewportScaleY);
	}

	@Override
	ViewportBase createViewport(Canvas canvas, int width, int height) {
		return new CanvasSurface(this, canvas);
	}

	@Override
	public void drawModel(Transform2 transform, Projector model, ModelHitTester clip) {
		Matrix matrix = scratchMatrix2;
		matrix.set(transform);
		matrix.multiply(projection);
		model.project(clip, cameraMatrix, matrix, viewportX, viewportY, viewportScaleX, viewportScaleY);
	}

	@Override
	public AbstractLayer getSpriteAt(int size) {
		NativeHeapStoreA heap = new NativeHeapStoreA(size);
		resourceQueue.add(heap, -1897521357);
		return heap;
	}

	final void setViewportOrigin(int originX, int originY) {
		// Same as setViewport.
		this.originX = originX;
		this.originY = originY;
		applyViewport();
		applyScissor();
	}

	@Override
	public void releaseSprite(AbstractLayer heap) {
		vertexHeap = ((NativeHeapStoreA) heap).heap;
		if (colorRenderer == null) {
			// Full-screen quad: four vertices of position (x, y, z) followed by texture coordinates (u, v)
			FloatByteWriter buffer = new FloatByteWriter(80);
			if (!clearPending) {
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(0.0F);
			} else {
				buffer.writeFloatBE(-1.0F);
				buffer.writeFloatBE(-1.0F);
				buffer.writeFloatBE(0.0F);
				buffer.writeFloatBE(0.0F);
				buffer.writeFloatBE(0.0F);
				buffer.writeFloatBE(-1.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(0.0F);
				buffer.writeFloatBE(0.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(0.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(-1.0F);
				buffer.writeFloatBE(0.0F);
				buffer.writeFloatBE(1.0F);
				buffer.writeFloatBE(0.0F);
			}
			colorRenderer = createVertexBuffer(20, buffer.data, buffer.position * 1507541229, false);
			positionAttrib = new VertexAttrib(colorRenderer, 5126, 3, 0);
			texCoordAttrib = new VertexAttrib(colorRenderer, 5126, 2, 12);
			eventDispatcher.register(this);
		}
	}

	final void applyViewport() {
		// In render mode 2 GL gets the stored rectangle; otherwise it gets the whole target, at
		// least 1×1. The centre and scale always come from the stored rectangle: 0, 0, 800, 600
		// gives scale 400 by 300 and centre (400, 300). Nothing happens without a surface.
		if (surface != null) {
			int viewportLeft;
			int viewportTop;
			int viewportWidth;
			int viewportHeight;
			if (renderMode == 2) {
				viewportLeft = this.viewportLeft;
				viewportTop = this.viewportTop;
				viewportWidth = this.savedWidth;
				viewportHeight = this.savedHeight;
			} else {
				viewportLeft = 0;
				viewportTop = 0;
				viewportWidth = currentTarget.getCount();
				viewportHeight = currentTarget.getTotal();
			}
			if (viewportWidth < 1) {
				viewportWidth = 1;
			}
			if (viewportHeight < 1) {
				viewportHeight = 1;
			}
			// GL measures the viewport from the bottom edge of the surface
			OpenGL.glViewport(originX + viewportLeft, originY + currentTarget.getTotal() - viewportTop - viewportHeight, viewportWidth, viewportHeight);
			viewportScaleX = this.savedWidth / 2.0F;
			viewportScaleY = this.savedHeight / 2.0F;
			viewportX = this.viewportLeft + viewportScaleX;
			viewportY = this.viewportTop + viewportScaleY;
		}
	}

	@Override
	public void drawTile(int x1, int y1, int x2, int y2, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		float dx = (float)x2 - (float)x1;
		float dy = (float)y2 - (float)y1;
		float tx, ty;

		if (dx == 0.0F && dy == 0.0F) {
			tx = 1.0F;
			ty = 0.0F;
		} else {
			float invLen = (float)(1.0D / Math.sqrt(((dx * dx) + (dy * dy))));
			tx = dx * invLen;
			ty = dy * invLen;
		}

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		OpenGL.glVertex2f(x2 + tx + 0.35F, y2 + ty + 0.35F);
		OpenGL.glEnd();
	}

	@Override
	public boolean isHovered() {
		return true;
	}

	@Override
	public RenderPart createBufferFromArray(int[] imageData, int offset, int bpp, int x, int y, boolean flag) {
		return new CubeMapTarget(this, x, y, imageData, offset, bpp);
	}

	@Override
	public RenderPart createPixelBuffer(int[] imageData, int offset, int bpp, int x, int y, boolean flag) {
		return new CubeMapTarget(this, x, y, imageData, offset, bpp);
	}

	@Override
	public RenderPart createFromFileOpaque(Frame2 bitmapBuffer, boolean flag) {
		// The frame's pixels are a width by height image; setOffsets then places it in its full box.
		RenderPart backedImage = createBuffer(
				bitmapBuffer.getPixels(false),
				0, bitmapBuffer.getWidth(), bitmapBuffer.getWidth(),
				bitmapBuffer.getHeight(), -2135325127);

		backedImage.setMargins(
				bitmapBuffer.getOffsetX(), bitmapBuffer.getOffsetY(),
				bitmapBuffer.getFullWidth(), bitmapBuffer.getFullHeight()
		);

		return backedImage;
	}

	@Override
	public RenderPart createBlankBuffer(int x, int y, int width, int height, boolean flag) {
		return new CubeMapTarget(this, x, y, width, height);
	}

	@Override
	public RenderPart createEmptyBuffer(int x, int y, int width, int height, boolean flag) {
		return new CubeMapTarget(this, x, y, width, height);
	}

	@Override
	public RenderPart createFromFileMasked(Frame2 bitmapBuffer, boolean flag) {
		RenderPart backedImage = createBuffer(
				bitmapBuffer.getPixels(false),
				0, bitmapBuffer.getWidth(), bitmapBuffer.getWidth(),
				bitmapBuffer.getHeight(), -2147208593);

		backedImage.setMargins(
				bitmapBuffer.getOffsetX(), bitmapBuffer.getOffsetY(),
				bitmapBuffer.getFullWidth(), bitmapBuffer.getFullHeight()
		);

		return backedImage;
	}

	final void setFog(float density, float offset) {
		// Same as setZoom.
		fogDensity = density;
		fogOffset = offset;
		applyFog();
	}

	@Override
	public void blitSprite(int color, DateFormatter bitmap, int x, int y) {
		GlTexture2 backedTexture = (GlTexture2) bitmap;
		GlTexture region = backedTexture.texture;

		setTexturedState();

		bindTexture(backedTexture.texture);
		setBlendState(1);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(0, 34167, 768);

		float texScaleU = region.scaleY / region.width;
		float texScaleV = region.scaleX / region.height;

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		OpenGL.glBegin(7); // GL_QUADS

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipLeft, clipTop);

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipLeft, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipRight, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipRight, clipTop);

		OpenGL.glEnd();

		setTexEnvRgb(0, 5890, 768);
	}

	@Override
	public void blitSpriteScaled(int color, DateFormatter bitmap, int x, int y) {
		GlTexture2 backedTexture = (GlTexture2) bitmap;
		GlTexture region = backedTexture.texture;

		setTexturedState();

		bindTexture(backedTexture.texture);
		setBlendState(1);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(0, 34167, 768);

		float texScaleU = region.scaleY / region.width;
		float texScaleV = region.scaleX / region.height;

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		OpenGL.glBegin(7); // GL_QUADS

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipLeft, clipTop);

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipLeft, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipRight, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipRight, clipTop);

		OpenGL.glEnd();

		setTexEnvRgb(0, 5890, 768);
	}

	final VertexBuffer createArrayBuffer(int i, Buffer buffer, int i1, boolean z) {
		// Same VBO-or-client choice, based on dynamicVboSupported instead of asyncUpload.
		if (vboSupported && (!z || dynamicVboSupported)) {
			return new VboVertexBuffer(this, i, buffer, i1, z);
		}
		return new ArrayVertexBuffer(this, i, buffer);
	}

	// the bits of j that are not set in i
	@Override
	public int getPixelIndex(int i, int j) {
		// Example: i = 0b1100 and j = 0b1010 give 0b0010. hashPixel, getDepthAt and readPixel are
		// the same.
		return i & j ^ j;
	}

	@Override
	public int hashPixel(int i, int j) {
		return i & j ^ j;
	}

	@Override
	public int getDepthAt(int i, int j) {
		return i & j ^ j;
	}

	@Override
	public int getStencilAt(int flags, int extraFlags) {
		return flags | extraFlags;
	}

	@Override
	boolean hitTest(int x1, int y1, int x2, int y2, Transform2 transform,
					ModelHitTester tester) {
		Matrix matrix = this.scratchMatrix2;
		matrix.set(transform);
		matrix.multiply(this.projection);
		return tester.isOverlapping(x1, y1, x2, y2, matrix,
				this.viewportX, this.viewportY, this.viewportScaleX, this.viewportScaleY);
	}

	@Override
	public Matrix getWorldMatrix() {
		return this.identityMatrix;
	}

	@Override
	public Matrix getBitmap() {
		return this.identityMatrix;
	}

	@Override
	public void clearBuffers() {
		this.dirty = false;
	}

	@Override
	public Transform2 getMatrix() {
		return this.sharedOutput;
	}

	@Override
	public Transform2 getInverseMatrix() {
		return this.sharedOutput;
	}

	@Override
	public Transform2 getTransform() {
		return this.sharedOutput;
	}

	@Override
	public int getDepth() {
		return 4;
	}

	@Override
	public void drawModelsDepth(int count, LocModel[] newLights) {
		for (int i = 0; i < count; ++i) {
			this.lights[i] = newLights[i];
		}

		this.boundCount = count;
		if (this.renderMode != 1) {
			this.setupLights();
		}

	}

	@Override
	public final Matrix getPrimaryMatrix() {
		return new Matrix(this.cameraMatrix);
	}

	@Override
	boolean pickTest(int x1, int y1, int x2, int y2,
					 Transform2 transform, ModelHitTester tester) {
		Matrix matrix = this.scratchMatrix2;
		matrix.set(transform);
		matrix.multiply(this.projection);
		return tester.isOverlapping(x1, y1, x2, y2, matrix,
				this.viewportX, this.viewportY, this.viewportScaleX, this.viewportScaleY);
	}

	@Override
	public void drawModelsAlpha(int count, LocModel[] newLights) {
		for (int i = 0; i < count; ++i) {
			this.lights[i] = newLights[i];
		}

		this.boundCount = count;
		if (this.renderMode != 1) {
			this.setupLights();
		}

	}

	final VertexBuffer createVertexBuffer2(int type, byte[] data, int length,
										   boolean streaming) {
		if (this.vboSupported && (!streaming || this.asyncUpload)) {
			return new VboVertexBuffer(this, type, data, length, streaming);
		} else {
			return new ArrayVertexBuffer(this, type, data, length);
		}
	}

	@Override
	public AbstractLayer getSpriteLookup(int size) {
		NativeHeapStoreA store = new NativeHeapStoreA(size);
		this.resourceQueue.addLast(store, -1897521357);
		return store;
	}

	@Override
	public final void setMask(Matrix matrix) {
		this.cameraMatrix.copyFrom(matrix);
		this.syncTextureMatrices();
		this.syncMatrices();
	}

	@Override
	public boolean hasFloatTextures() {
		return null != this.colorArray && this.colorArray.isActive();
	}

	@Override
	public final Matrix getPalette() {
		return new Matrix(this.cameraMatrix);
	}

	@Override
	public final void setDepth(float scale) {
		if (this.ambientScale != scale) {
			this.ambientScale = scale;
			this.applyLightModel();
		}

	}

	@Override
	public final void setTransform(int color, float constant, float linear,
								   float dirX, float dirY, float dirZ) {
		boolean colorChanged = this.diffuseColor != color;
		if (colorChanged || this.constantAtten != constant || this.linearAtten != linear) {
			this.diffuseColor = color;
			this.constantAtten = constant;
			this.linearAtten = linear;
			if (colorChanged) {
				this.ambientRed = (float) (this.diffuseColor & 16711680) / 1.671168E7F;
				this.alphaScale = (float) (this.diffuseColor & '\uff00') / 65280.0F;
				this.ambientBlue = (float) (this.diffuseColor & 255) / 255.0F;
				this.applyLightModel();
			}

			this.applyLightPositionsD();
		}

		if (this.ambientColor[0] != dirX || this.ambientColor[1] != dirY || this.ambientColor[2] != dirZ) {
			this.ambientColor[0] = dirX;
			this.ambientColor[1] = dirY;
			this.ambientColor[2] = dirZ;
			this.negLightDir[0] = -dirX;
			this.negLightDir[1] = -dirY;
			this.negLightDir[2] = -dirZ;
			float invLength = (float) (1.0D / Math.sqrt((double) (dirX * dirX + dirY * dirY + dirZ * dirZ)));
			this.lightAmbientArray[0] = dirX * invLength;
			this.lightAmbientArray[1] = dirY * invLength;
			this.lightAmbientArray[2] = dirZ * invLength;
			this.ambientColor2[0] = -this.lightAmbientArray[0];
			this.ambientColor2[1] = -this.lightAmbientArray[1];
			this.ambientColor2[2] = -this.lightAmbientArray[2];
			this.applyLightPositions();
			this.envSphereX = (int) (dirX * 256.0F / dirY);
			this.clipY = (int) (dirZ * 256.0F / dirY);
		}

	}

	@Override
	public String getDescription() {
		String caps = "Caps: 2:";
		String separator = ":";
		caps = caps + this.alphaTestLevel + separator;
		caps = caps + this.colorFormat + separator;
		caps = caps + this.maxTextureUnits + separator;
		caps = caps + this.maxTexSize + separator;
		caps = caps + this.maxFragmentUnits + separator;
		caps = caps + this.fogDensity2 + separator;
		caps = caps + this.lineWidthMax + separator;
		caps = caps + (this.clearPending ? 1 : 0) + separator;
		caps = caps + (this.hasShaderFlag ? 1 : 0) + separator;
		caps = caps + (this.isMacOs ? 1 : 0) + separator;
		caps = caps + (this.vboSupported ? 1 : 0) + separator;
		caps = caps + (this.asyncUpload ? 1 : 0) + separator;
		caps = caps + (this.hasMultisample ? 1 : 0) + separator;
		caps = caps + (this.hasVertexProgram ? 1 : 0) + separator;
		caps = caps + (this.hasFragmentProgram ? 1 : 0) + separator;
		caps = caps + (this.hasVertexShader ? 1 : 0) + separator;
		caps = caps + (this.hasFragmentShader ? 1 : 0) + separator;
		caps = caps + (this.has3dTexture ? 1 : 0) + separator;
		caps = caps + (this.fastFog ? 1 : 0) + separator;
		caps = caps + (this.dynamicLights ? 1 : 0) + separator;
		caps = caps + (this.drawDirty ? 1 : 0) + separator;
		caps = caps + (this.blendAlpha ? 1 : 0) + separator;
		caps = caps + (this.batching ? 1 : 0) + separator;
		caps = caps + (this.blitSupported ? 1 : 0) + separator;
		caps = caps + (this.hasFboMultisample ? 1 : 0) + separator;
		caps = caps + (this.cullFace ? 1 : 0) + separator;
		caps = caps + (this.frameCopyEnabled ? 1 : 0) + separator;
		caps = caps + (this.separateBlend ? 1 : 0);
		return caps;
	}

	@Override
	public KindRegistry getPaletteEntry(int size) {
		return !this.dynamicLights ? null : new SpriteNode(this, size);
	}

	@Override
	public KindRegistry interpolateSmooth(KindRegistry from, KindRegistry to, float factor, KindRegistry reuse) {
		if (null == from || null == to)
			return factor < 0.5F ? from : to;
		if (!this.dynamicLights || !this.batching || this.isMacOs) {
			return factor < 0.5F ? from : to;
		}
		BlendedTexture blendedTexture = null;
		ModelSourceBase modelSourceBase1 = (ModelSourceBase) from;
		ModelSourceBase modelSourceBase2 = (ModelSourceBase) to;
		TextureImage textureStream1 = modelSourceBase1.getSecondSource();
		TextureImage textureStream2 = modelSourceBase2.getSecondSource();
		if (null == textureStream1 || null == textureStream2)
			return (factor < 0.5F) ? from : to;
		int i = (textureStream1.size > textureStream2.size) ? textureStream1.size : textureStream2.size;
		if (from != reuse && to != reuse) {
			if (reuse instanceof BlendedTexture)
				if (((BlendedTexture)(reuse))
						.getSize() == i)
					blendedTexture = (BlendedTexture)reuse;
		}
		if (null == blendedTexture)
			blendedTexture = new BlendedTexture(this, i);
		if (blendedTexture.blend(textureStream1, textureStream2, factor))
			return blendedTexture;
		return (factor < 0.5F) ? from : to;
	}

	@Override
	public final synchronized void setMaxDepth(int value) {
		int count = 0;
		value &= 2147483647;

		// Queued GL objects are released in batches of up to 1000 names
		while (!this.bufferDeleteQueue.isEmptyCheck(897756431)) {
			ThreadController node = (ThreadController) this.bufferDeleteQueue.removeFirst(-2115058778);
			deleteNames[count++] = (int) (node.key * 4432330070392365189L);
			this.baseSize -= node.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteBuffersARB(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteBuffersARB(count, deleteNames, 0);
			count = 0;
		}

		while (!this.textureDeleteQueue.isEmptyCheck(262886721)) {
			ThreadController node = (ThreadController) this.textureDeleteQueue.removeFirst(-2020358265);
			deleteNames[count++] = (int) (node.key * 4432330070392365189L);
			this.textureBytes -= node.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteTextures(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteTextures(count, deleteNames, 0);
			count = 0;
		}

		while (!this.dispatchQueue.isEmptyCheck(1920368585)) {
			ThreadController node = (ThreadController) this.dispatchQueue.removeFirst(-2090903353);
			deleteNames[count++] = node.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteFramebuffersEXT(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteFramebuffersEXT(count, deleteNames, 0);
			count = 0;
		}

		while (!this.eventQueue.isEmptyCheck(1953504397)) {
			ThreadController node = (ThreadController) this.eventQueue.removeFirst(-2125290679);
			deleteNames[count++] = (int) (node.key * 4432330070392365189L);
			this.renderbufferBytes -= node.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteRenderbuffersEXT(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteRenderbuffersEXT(count, deleteNames, 0);
			count = 0;
		}

		while (!this.indexBufferPool.isEmptyCheck(1302476752)) {
			ThreadController node = (ThreadController) this.indexBufferPool.removeFirst(-2064129855);
			OpenGL.glDeleteLists((int) (node.key * 4432330070392365189L), node.bufferId * 1847169885);
		}

		while (!this.arrayBuffer.isEmptyCheck(499274110)) {
			OpenGL.glDeleteProgramARB((int) (this.arrayBuffer.removeFirst(-2072246626).key * 4432330070392365189L));
		}

		while (!this.commandQueue.isEmptyCheck(1965211753)) {
			OpenGL.glDeleteShader((int) (this.commandQueue.removeFirst(-2093966316).key * 4432330070392365189L));
		}

		while (!this.indexBufferPool.isEmptyCheck(-1174066372)) {
			ThreadController node = (ThreadController) this.indexBufferPool.removeFirst(-2129404308);
			OpenGL.glDeleteLists((int) (node.key * 4432330070392365189L), node.bufferId * 1847169885);
		}

		this.camera.shrinkCache();
		if (this.getIndex() > 100663296 && Clock.getTimeWithOffset(-389048396) > this.lastGcTime + 60000L) {
			System.gc();
			this.lastGcTime = Clock.getTimeWithOffset(-168120599);
		}

		this.animTime = value;
	}

	@Override
	public void drawModelsShadow(int count, LocModel[] newLights) {
		for (int i = 0; i < count; ++i) {
			this.lights[i] = newLights[i];
		}

		this.boundCount = count;
		if (this.renderMode != 1) {
			this.setupLights();
		}

	}

	@Override
	public final void scrollRect(int x1, int y1, int x2, int y2) {
		if (null == this.asyncLoader) {
			return;
		}

		this.asyncLoader.setRegion(x1, y1, x2, y2);
	}

	final synchronized void queueProgramDeleteA(int id) {
		// Queues an ARB program name; queueProgramDeleteB is the same.
		LinkedNode2 node = new LinkedNode2();
		node.key = (long) id * 5064981122174949453L;
		this.arrayBuffer.addLast(node, -1897521357);
	}

	@Override
	public final void drawSegment(int x1, int y1, int x2, int y2) {
		if (null == this.asyncLoader) {
			return;
		}

		this.asyncLoader.setRegion(x1, y1, x2, y2);
	}

	@Override
	public final void flushDeferred() {
		if (null == this.asyncLoader) {
			return;
		}

		this.asyncLoader.flush();
	}

	@Override
	public final void flushPending() {
		if (null == this.asyncLoader) {
			return;
		}

		this.asyncLoader.flush();
	}

	@Override
	public final void setOverlay(Matrix matrix) {
		this.cameraMatrix.copyFrom(matrix);
		this.syncTextureMatrices();
		this.syncMatrices();
	}

	@Override
	public final boolean isJoined() {
		if (null == this.asyncLoader) {
			return false;
		}

		return this.asyncLoader.isBusy();
	}

	@Override
	public final boolean isBlocking() {
		if (null == this.asyncLoader) {
			return false;
		}

		return this.asyncLoader.isBusy();
	}

	@Override
	public boolean hasCompressedTextures() {
		return null != this.colorArray && this.colorArray.isActive();
	}

	@Override
	public boolean hasTextureArrays() {
		return null != this.colorArray && this.colorArray.isActive();
	}

	@Override
	public DateFormatter createPixels(int width, int height, int[] pixels,
									  int[] mask) {
		return GlTexture2.create(this, width, height, pixels, mask);
	}

	@Override
	public ActionDispatch getVertexSet(int[] values) {
		return new TextureCube(this, values);
	}

	final synchronized void queueProgramDeleteB(int id) {
		LinkedNode2 node = new LinkedNode2();
		node.key = (long) id * 5064981122174949453L;
		this.arrayBuffer.addLast(node, -1897521357);
	}

	@Override
	public void drawTilesWithPalette(int x1, int y1, int x2,
									 int y2, int color, int blend, DateFormatter pattern, int originX, int originY) {
		GlTexture2 glTexture = (GlTexture2) pattern;
		GlTexture texture = glTexture.texture;
		this.setTexturedState();
		this.bindTexture(glTexture.texture);
		this.setBlendState(blend);
		this.setTexEnvModesCached(7681, 8448);
		this.setTexEnvRgb(0, 34167, 768);
		float scaleU = texture.scaleY / texture.width;
		float scaleV = texture.scaleX / texture.height;
		float dx = (float) x2 - (float) x1;
		float dy = (float) y2 - (float) y1;
		float invLength = (float) (1.0D / Math.sqrt((double) (dx * dx + dy * dy)));
		float stepX = dx * invLength;
		float stepY = dy * invLength;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color,
				(byte) (color >> 24));
		OpenGL.glBegin(1);
		OpenGL.glTexCoord2f(scaleU * (float) (x1 - originX), scaleV * (float) (y1 - originY));
		OpenGL.glVertex2f((float) x1 + 0.35F, (float) y1 + 0.35F);
		OpenGL.glTexCoord2f(scaleU * (float) (x2 - originX), scaleV * (float) (y2 - originY));
		OpenGL.glVertex2f((float) x2 + stepX + 0.35F, (float) y2 + stepY + 0.35F);
		OpenGL.glEnd();
		this.setTexEnvRgb(0, 5890, 768);
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public final boolean hasCubeMaps() {
		if (null != this.activeQuery) {
			if (!this.activeQuery.isActive()) {
				if (!this.asyncLoader.start(this.activeQuery)) {
					return false;
				}

				this.camera.flushCacheA();
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void suspend() {
		if (null != this.activeQuery && this.activeQuery.isActive()) {
			this.asyncLoader.stop(this.activeQuery);
			this.camera.flushCacheA();
		}

	}

	@Override
	public final void bindAll() {
		if (null != this.activeQuery && this.activeQuery.isActive()) {
			this.asyncLoader.stop(this.activeQuery);
			this.camera.flushCacheA();
		}

	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public final void flushBuffers() {
		if (null != this.activeQuery && this.activeQuery.isActive()) {
			this.asyncLoader.stop(this.activeQuery);
			this.camera.flushCacheA();
		}

	}

	@Override
	public final boolean hasBlending() {
		return null != this.activeQuery && this.activeQuery.isActive();
	}

	@Override
	public final boolean isSuspended() {
		return null != this.activeQuery && this.activeQuery.isActive();
	}

	@Override
	final void drawSoftLine(float valueX, float valueY, float valueZ, float extraX,
							float extraY, float extraZ) {
		LoadTask.vectorX = valueX;
		LoadTask.vectorY = valueY;
		LoadTask.vectorZ = valueZ;
	}

	@Override
	public void assignSlot(int slot, SlotEntry format) {
		this.activeTexture2 = slot;
		this.pendingFormat = format;
		this.dirty = true;
	}

	@Override
	public void attachSlot(int slot, SlotEntry format) {
		this.activeTexture2 = slot;
		this.pendingFormat = format;
		this.dirty = true;
	}

	@Override
	public void storeSlot(int slot, SlotEntry format) {
		this.activeTexture2 = slot;
		this.pendingFormat = format;
		this.dirty = true;
	}

	@Override
	public void loadSlot(int slot, SlotEntry format) {
		this.activeTexture2 = slot;
		this.pendingFormat = format;
		this.dirty = true;
	}

	@Override
	public void drawPolygonEx(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3,
			int color1, int color2, int color3, int mode) {
		setBasicState();
		setBlendState(mode);
		OpenGL.glBegin(4);
		OpenGL.glColor4ub((byte) (color1 >> 16), (byte) (color1 >> 8), (byte) color1, (byte) (color1 >> 24));
		OpenGL.glVertex3f(x1 + 0.35F, y1 + 0.35F, z1);
		OpenGL.glColor4ub((byte) (color2 >> 16), (byte) (color2 >> 8), (byte) color2, (byte) (color2 >> 24));
		OpenGL.glVertex3f(x2 + 0.35F, y2 + 0.35F, z2);
		OpenGL.glColor4ub((byte) (color3 >> 16), (byte) (color3 >> 8), (byte) color3, (byte) (color3 >> 24));
		OpenGL.glVertex3f(x3 + 0.35F, y3 + 0.35F, z3);
		OpenGL.glEnd();
	}
	final synchronized void queueRenderbuffer(int id, int size) {
		// Queues a renderbuffer name and size; the delete pass subtracts the size from
		// renderbufferBytes.
		ThreadController entry = new ThreadController(size);
		entry.key = id * 5064981122174949453L;
		this.eventQueue.linkLast(entry, -1897521357);
	}
	@Override
	public void drawRasterBlended(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3,
			int color1, int color2, int color3, int mode) {
		setBasicState();
		setBlendState(mode);
		OpenGL.glBegin(4);
		OpenGL.glColor4ub((byte) (color1 >> 16), (byte) (color1 >> 8), (byte) color1, (byte) (color1 >> 24));
		OpenGL.glVertex3f(x1 + 0.35F, y1 + 0.35F, z1);
		OpenGL.glColor4ub((byte) (color2 >> 16), (byte) (color2 >> 8), (byte) color2, (byte) (color2 >> 24));
		OpenGL.glVertex3f(x2 + 0.35F, y2 + 0.35F, z2);
		OpenGL.glColor4ub((byte) (color3 >> 16), (byte) (color3 >> 8), (byte) color3, (byte) (color3 >> 24));
		OpenGL.glVertex3f(x3 + 0.35F, y3 + 0.35F, z3);
		OpenGL.glEnd();
	}

	boolean hasCurrentObjectReady() {
		// Loads the light-state task on demand, flushing the sprite cache after a fresh load.
		if (this.currentObject != null) {
			if (!this.currentObject.isReady()) {
				if (!this.asyncLoader.load(this.currentObject)) {
					return false;
				} else {
					this.camera.flushCacheA();
					return true;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	// Projects a point to screen space; all three outputs are NaN when it lies outside the clip volume.
	@Override
	public void transformDirection(float x, float y, float z, float[] out) {
		// Clip tests against ±w in z, x, y order, as in projectPoint; transformMatrix,
		// transformPoints and transformNormals are identical.
		float clipZ = this.projection.values[14] + this.projection.values[2] * x + this.projection.values[6] * y + this.projection.values[10] * z;
		float clipW = this.projection.values[15] + this.projection.values[3] * x + this.projection.values[7] * y + this.projection.values[11] * z;
		if (clipZ < -clipW || clipZ > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipX = this.projection.values[12] + this.projection.values[0] * x + this.projection.values[4] * y + this.projection.values[8] * z;
		if (clipX < -clipW || clipX > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipY = this.projection.values[13] + this.projection.values[1] * x + this.projection.values[5] * y + this.projection.values[9] * z;
		if (clipY < -clipW || clipY > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float eyeZ = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * x + this.projectionMatrix.values[6] * y + this.projectionMatrix.values[10] * z;
		out[0] = this.viewportX + this.viewportScaleX * clipX / clipW;
		out[1] = this.viewportY + this.viewportScaleY * clipY / clipW;
		out[2] = eyeZ;
	}

	@Override
	public void transformMatrix(float x, float y, float z, float[] out) {
		float clipZ = this.projection.values[14] + this.projection.values[2] * x + this.projection.values[6] * y + this.projection.values[10] * z;
		float clipW = this.projection.values[15] + this.projection.values[3] * x + this.projection.values[7] * y + this.projection.values[11] * z;
		if (clipZ < -clipW || clipZ > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipX = this.projection.values[12] + this.projection.values[0] * x + this.projection.values[4] * y + this.projection.values[8] * z;
		if (clipX < -clipW || clipX > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipY = this.projection.values[13] + this.projection.values[1] * x + this.projection.values[5] * y + this.projection.values[9] * z;
		if (clipY < -clipW || clipY > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float eyeZ = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * x + this.projectionMatrix.values[6] * y + this.projectionMatrix.values[10] * z;
		out[0] = this.viewportX + this.viewportScaleX * clipX / clipW;
		out[1] = this.viewportY + this.viewportScaleY * clipY / clipW;
		out[2] = eyeZ;
	}

	@Override
	public void flushCaches() {
		NativeHeapStoreA cache = (NativeHeapStoreA) this.resourceQueue.nextEntry(-29402258);

		while (cache != null) {
			cache.dispose();
			cache = (NativeHeapStoreA) this.resourceQueue.takeCursor(-774626473);
		}

		if (this.asyncLoader != null) {
			this.asyncLoader.flush();
		}

		// ResourceManager.checkState runs only when depthTest is set, and the flag is then cleared.
		if (this.depthTest) {
			PaletteUtil.releaseAndClear(false, true);
			this.depthTest = false;
		}

	}

	@Override
	public void transformPoints(float x, float y, float z, float[] out) {
		float clipZ = this.projection.values[14] + this.projection.values[2] * x + this.projection.values[6] * y + this.projection.values[10] * z;
		float clipW = this.projection.values[15] + this.projection.values[3] * x + this.projection.values[7] * y + this.projection.values[11] * z;
		if (clipZ < -clipW || clipZ > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipX = this.projection.values[12] + this.projection.values[0] * x + this.projection.values[4] * y + this.projection.values[8] * z;
		if (clipX < -clipW || clipX > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipY = this.projection.values[13] + this.projection.values[1] * x + this.projection.values[5] * y + this.projection.values[9] * z;
		if (clipY < -clipW || clipY > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float eyeZ = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * x + this.projectionMatrix.values[6] * y + this.projectionMatrix.values[10] * z;
		out[0] = this.viewportX + this.viewportScaleX * clipX / clipW;
		out[1] = this.viewportY + this.viewportScaleY * clipY / clipW;
		out[2] = eyeZ;
	}

	final synchronized void queueRenderbufferEntry(int id, int size) {
		// Same as queueRenderbuffer.
		ThreadController entry = new ThreadController(size);
		entry.key = id * 5064981122174949453L;
		this.eventQueue.linkLast(entry, -1897521357);
	}
	@Override
	public TileRenderer getBaseSurface() {
		return new FrameBuffer(this);
	}
	@Override
	public Attachment getColorTexture(int width, int height) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height);
	}

	@Override
	public Attachment getDepthTexture(int width, int height) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height);
	}

	@Override
	public Attachment getColorBuffer(int width, int height, int samples) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height, samples);
	}

	@Override
	public Attachment getDepthBuffer(int width, int height, int samples) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height, samples);
	}

	@Override
	public void transformNormals(float x, float y, float z, float[] out) {
		float clipZ = this.projection.values[14] + this.projection.values[2] * x + this.projection.values[6] * y + this.projection.values[10] * z;
		float clipW = this.projection.values[15] + this.projection.values[3] * x + this.projection.values[7] * y + this.projection.values[11] * z;
		if (clipZ < -clipW || clipZ > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipX = this.projection.values[12] + this.projection.values[0] * x + this.projection.values[4] * y + this.projection.values[8] * z;
		if (clipX < -clipW || clipX > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float clipY = this.projection.values[13] + this.projection.values[1] * x + this.projection.values[5] * y + this.projection.values[9] * z;
		if (clipY < -clipW || clipY > clipW) {
			out[2] = out[1] = out[0] = Float.NaN;
			return;
		}
		float eyeZ = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * x + this.projectionMatrix.values[6] * y + this.projectionMatrix.values[10] * z;
		out[0] = this.viewportX + this.viewportScaleX * clipX / clipW;
		out[1] = this.viewportY + this.viewportScaleY * clipY / clipW;
		out[2] = eyeZ;
	}
	final void ensureDefaultState() {
		// Same as setTextureState.
		if (this.dirtyFlags != 8) {
			this.switchToModelView();
			this.setLightingEnabled(true);
			this.setDepthTest3(true);
			this.setDepthTest2(true);
			this.setBlendState(1);
			this.setAlphaRef((byte) 0);
			this.dirtyFlags = 8;
		}

	}
	@Override
	public boolean isPrepared() {
		return this.hasMultisample && (!this.isPaused() || this.hasBlitMultisample);
	}

	// Deletes the queued GL objects, passing at most 1000 names per call.
	@Override
	public final synchronized void setFilter(int time) {
		// Same delete pass and memory check as setMaxDepth, also storing the time with its sign
		// bit cleared in animTime.
		time &= 2147483647;
		int count = 0;

		ThreadController entry;
		while (!this.bufferDeleteQueue.isEmptyCheck(408576246)) {
			entry = (ThreadController) this.bufferDeleteQueue.removeFirst(-1981405756);
			deleteNames[count++] = (int) (entry.key * 4432330070392365189L);
			this.baseSize -= entry.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteBuffersARB(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteBuffersARB(count, deleteNames, 0);
			count = 0;
		}

		while (!this.textureDeleteQueue.isEmptyCheck(1832537315)) {
			entry = (ThreadController) this.textureDeleteQueue.removeFirst(-1937156223);
			deleteNames[count++] = (int) (entry.key * 4432330070392365189L);
			this.textureBytes -= entry.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteTextures(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteTextures(count, deleteNames, 0);
			count = 0;
		}

		while (!this.dispatchQueue.isEmptyCheck(1541478155)) {
			entry = (ThreadController) this.dispatchQueue.removeFirst(-1978871221);
			deleteNames[count++] = entry.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteFramebuffersEXT(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteFramebuffersEXT(count, deleteNames, 0);
			count = 0;
		}

		while (!this.eventQueue.isEmptyCheck(-2065505580)) {
			entry = (ThreadController) this.eventQueue.removeFirst(-1888463177);
			deleteNames[count++] = (int) (entry.key * 4432330070392365189L);
			this.renderbufferBytes -= entry.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteRenderbuffersEXT(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteRenderbuffersEXT(count, deleteNames, 0);
			count = 0;
		}

		while (!this.indexBufferPool.isEmptyCheck(-443936747)) {
			entry = (ThreadController) this.indexBufferPool.removeFirst(-1967321905);
			OpenGL.glDeleteLists((int) (entry.key * 4432330070392365189L), entry.bufferId * 1847169885);
		}

		while (!this.arrayBuffer.isEmptyCheck(-2129533560)) {
			OpenGL.glDeleteProgramARB((int) (this.arrayBuffer.removeFirst(-1941450553).key * 4432330070392365189L));
		}

		while (!this.commandQueue.isEmptyCheck(-951084702)) {
			OpenGL.glDeleteShader((int) (this.commandQueue.removeFirst(-1941314417).key * 4432330070392365189L));
		}

		while (!this.indexBufferPool.isEmptyCheck(248254831)) {
			entry = (ThreadController) this.indexBufferPool.removeFirst(-2125547453);
			OpenGL.glDeleteLists((int) (entry.key * 4432330070392365189L), entry.bufferId * 1847169885);
		}

		this.camera.shrinkCache();
		if (this.getIndex() > 100663296 && Clock.getTimeWithOffset(-268151874) > this.lastGcTime + 60000L) {
			System.gc();
			this.lastGcTime = Clock.getTimeWithOffset(763206065);
		}

		this.animTime = time;
	}
	@Override
	public DateFormatter createIndexedPixels(int width, int height, int[] pixels, int[] alpha) {
		return GlTexture2.create(this, width, height, pixels, alpha);
	}

	void resizeViewport2() {
		// Same as setupOrthoView.
		int width = this.currentTarget.getCount();
		int height = this.currentTarget.getTotal();
		this.projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		this.invalidate();
		this.disableScissor();
		this.resetState();
	}
	@Override
	public KindRegistry interpolateCubic(KindRegistry from, KindRegistry to, float ratio, KindRegistry reuse) {
		if (from != null && to != null && this.dynamicLights && this.batching && !this.isMacOs) {
			BlendedTexture blended = null;
			TextureImage fromImage = ((ModelSourceBase) from).getSecondSource();
			TextureImage toImage = ((ModelSourceBase) to).getSecondSource();
			if (fromImage != null && toImage != null) {
				int size = fromImage.size > toImage.size ? fromImage.size : toImage.size;
				if (from != reuse && to != reuse && reuse instanceof BlendedTexture
						&& ((BlendedTexture) reuse).getSize() == size) {
					blended = (BlendedTexture) reuse;
				}

				if (blended == null) {
					blended = new BlendedTexture(this, size);
				}

				return (KindRegistry) (blended.blend(fromImage, toImage, ratio) ? blended : (ratio < 0.5F ? from : to));
			} else {
				return ratio < 0.5F ? from : to;
			}
		} else {
			return ratio < 0.5F ? from : to;
		}
	}

	@Override
	public RichTextRenderer createFont(BitmapFont font, FrameHeader[] glyphs, boolean mipmap) {
		return new TexturedGlyphBatch(this, font, glyphs, mipmap);
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	boolean hasFeature3() {
		// Asks bufferBinding whether mode 3 is supported.
		return this.bufferBinding.supports(3);
	}
	void refreshStateA() {
		// All three only re-apply the viewport.
		applyViewport();
	}

	void refreshStateB() {
		applyViewport();
	}

	void refreshStateC() {
		applyViewport();
	}
	@Override
	public int readPixel(int value, int mask) {
		return value & mask ^ mask;
	}
	void resizeViewport() {
		// Same as setupOrthoView.
		int width = this.currentTarget.getCount();
		int height = this.currentTarget.getTotal();
		this.projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		this.invalidate();
		this.disableScissor();
		this.resetState();
	}

	@Override
	public void drawModels(int count, LocModel[] models) {
		for (int index = 0; index < count; ++index) {
			this.lights[index] = models[index];
		}

		this.boundCount = count;
		if (this.renderMode != 1) {
			this.setupLights();
		}

	}

	@Override
	public void setFontStyle(SceneBuffer renderer) {
		eventDispatcher.dispatch(this, renderer);
		return;
	}

	final synchronized void queueKeyedEvent(int key, int value) {
		// Queues a renderbuffer name and size, like queueRenderbuffer.
		ThreadController wrapper = new ThreadController(value);
		wrapper.key = key * 5064981122174949453L;

		eventQueue.addLast(wrapper, -1897521357);

		return;
	}

	@Override
	public void setGradient(float r, float g, float b, float scale, float linear) {
		AmbientLightState.red = r;
		AmbientLightState.green = g;
		AmbientLightState.blue = b;
		AmbientLightState.scale = scale;
		AmbientLightState.linear = linear;
		return;
	}

	@Override
	public final void drawOutline(int left, int top, int right, int bottom) {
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

	@Override
	public void unlockOne() {
		dirty = false;
		return;
	}

	@Override
	public final void drawDashedRect(int left, int top, int right, int bottom) {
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

	@Override
	public void lock() {
		dirty = false;
		return;
	}

	@Override
	void drawRun(int x, int y, int size, int r, int g) {
		setBasicState();
		setBlendState(g);

		float xf = x + 0.35F;
		float yf = y + 0.35F;

		OpenGL.glColor4ub((byte) (r >> 16), (byte) (r >> 8), (byte) r, (byte) (r >> 24));
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(xf, yf);
		OpenGL.glVertex2f(xf + size, yf);
		OpenGL.glEnd();
		
		return;
	}

	@Override
	public void tick() {
		dirty = false;
		return;
	}

	@Override
	public final void setBrush(KindRegistry target) {
		renderTarget = (ModelSourceBase) target;
		return;
	}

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
		LightState.baseWeight = 1.0F - (w1 + w2 + w3);

		return;
	}

	final void updateScissorBox() {
		// Same scissor calculation as applyScissor.
		if (currentTarget != null && clipLeft < clipRight && clipTop < clipBottom) {
			OpenGL.glScissor(originX + clipLeft, originY + currentTarget.getTotal() - clipBottom, clipRight - clipLeft, clipBottom - clipTop);
		} else {
			OpenGL.glScissor(0, 0, 0, 0);
		}

		return;
	}

	final void pushModelMatrix() {
		// All four push the current GL matrix, whichever mode is active.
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
		// Same as pushMatrixWith.
		OpenGL.glPushMatrix();
		OpenGL.glMultMatrixf(matrix.values, 0);
		return;
	}

	final synchronized void queueTimedEventLong(long timestamp) {
		// Queues a shader name, like enqueueC.
		LinkedNode2 event = new LinkedNode2();
		event.key = timestamp * 5064981122174949453L;
		commandQueue.addLast(event, -1897521357);
		return;
	}

	final void loadMatrixSecond(Matrix matrix) {
		// Both load the matrix into the current GL matrix mode.
		OpenGL.glLoadMatrixf(matrix.values, 0);
		return;
	}

	final void loadMatrixThird(Matrix matrix) {
		OpenGL.glLoadMatrixf(matrix.values, 0);
		return;
	}

	@Override
	public final void setBitmap(Matrix matrix) {
		cameraMatrix.copyFrom(matrix);
		syncTextureMatrices();
		syncMatrices();
		
		return;
	}

	@Override
	public final void setColorMap(Matrix matrix) {
		cameraMatrix.copyFrom(matrix);
		syncTextureMatrices();
		syncMatrices();
	}

	final void popMatrix() {
		// Pops the current GL matrix, pairing with the push methods.
		OpenGL.glPopMatrix();
		return;
	}

	final void applyModelMatrix() {
		// Loads projectionMatrix into the current GL matrix, updates the flat mode while
		// bufferBindingActive, and re-sends all lights.
		OpenGL.glLoadIdentity();
		OpenGL.glMultMatrixf(projectionMatrix.values, 0);

		if (bufferBindingActive) {
			bufferBinding.flatMode.apply();
		}

		applyLightPositions();
		setupLights();
		return;
	}

	final TextureImage getRenderTargetSurface() {
		// The render target's second source, or null without a target.
		if (renderTarget != null) {
			return renderTarget.getSecondSource();
		} else {
			return null;
		}
	}

	@Override
	public Transform2 getModelMatrix() {
		return new Transform2(modelViewMatrix);
	}

	final void enterModelViewDirect() {
		// Same as switchToModelView; enterModelViewAlt and enterModelViewSecondary are identical.
		if (renderMode != 1) {
			renderMode = 1;
			syncMatrices();
			applyViewport();
			updateDepthRange();

			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();

			dirtyFlags &= ~8;
		}

		return;
	}

	final void useProjection() {
		// Same as resetRenderMode; useProjectionAlt is identical.
		if (renderMode != 2) {
			renderMode = 2;
			loadProjection(cameraMatrix.values);
			reloadModelView();
			applyViewport();
			updateDepthRange();
			dirtyFlags &= ~7;
		}

		return;
	}

	final void useProjectionAlt() {
		if (renderMode != 2) {
			renderMode = 2;
			loadProjection(cameraMatrix.values);
			reloadModelView();
			applyViewport();
			updateDepthRange();
			dirtyFlags &= ~7;
		}

		return;
	}

	void setupLights() {
		// Uploads the point lights to GL_LIGHT2 and up as positions with w 1. The diffuse is scale
		// / 255 times the raw colour bytes, which are not normalised: scale 255 with colour
		// 0x804020 gives (128, 64, 32). The quadratic attenuation is 1 / width², so width 64 gives
		// 1/4096.
		int lightId = 0;

		for (; lightId < boundCount; lightId++) {
			LocModel light = lights[lightId];
			int openGlLightId = 16386 + lightId;

			lightScratch[0] = light.getOriginXAt(1404543616);
			lightScratch[1] = light.getOriginYAt(-496498472);
			lightScratch[2] = light.getDepth((byte) 44);
			lightScratch[3] = 1.0F;

			OpenGL.glLightfv(openGlLightId, 4611, lightScratch, 0);

			int lightColor = light.getHeightAt((byte) 98);
			float lightIntensity = light.getScale((byte) 8) / 255.0F;

			lightScratch[0] = lightIntensity * ((lightColor >> 16) & 0xFF);
			lightScratch[1] = lightIntensity * ((lightColor >> 8) & 0xFF);
			lightScratch[2] = lightIntensity * (lightColor & 0xFF);

			OpenGL.glLightfv(openGlLightId, 4609, lightScratch, 0);
			OpenGL.glLightf(openGlLightId, 4617, 1.0F / (light.getWidthAt(-905141999) * light.getWidthAt(-979481361)));
			OpenGL.glEnable(openGlLightId);
		}

		// Switch off the lights left over from the previous, larger set
		for (; lightId < previousLightCount; lightId++) {
			OpenGL.glDisable(16386 + lightId);
		}

		previousLightCount = boundCount;
		return;
	}

	/**
	 * Like syncMatrices, but the planes and the mode-2 projection come from cameraMatrix.
	 */
	final void refreshFrustum() {
		depthBias = cameraMatrix.getFarPlane();
		depthScale = cameraMatrix.getNearPlane();
		applyFog();

		if (renderMode == 2) {
			loadProjection(cameraMatrix.values);
		} else if (renderMode == 1) {
			loadProjection(projectionBuffer.values);
		}

		return;
	}

	final void setTexturedState() {
		// Preset 2 for textured 2D: like preset 1, but it leaves the bound texture and combine
		// mode for the caller to set.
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
		// Same as setStencilState.
		if (this.texEnvMode != index) {
			this.texEnvMode = index;
			applyBlendFunc();
		}

		return;
	}

	final void applyBlendFunc() {
		// With separate blending, the alpha factors follow texEnvMode: 0 zero/zero, 1 one/zero, 2
		// one/one, 3 zero/one. The colour factors follow blendMode: 1 alpha, 2 additive, 3
		// destination colour with one, 0 opaque. That branch leaves GL_BLEND to applyBlend.
		// Without separate blending, modes 1 to 3 enable blending and any other value disables it.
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

	final void applyBlendFuncAlt() {
		// Same as applyBlendFunc.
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
		// Same as loadProjection; the A and B forms are identical.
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
		// Same as setZoom.
		fogDensity = density;
		fogOffset = offset;
		applyFog();
		return;
	}

	final void enterModelViewAlt() {
		if (renderMode != 1) {
			renderMode = 1;
			syncMatrices();
			applyViewport();
			updateDepthRange();

			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();

			dirtyFlags &= ~8;
		}

		return;
	}

	final TextureImage getRenderTargetSurfaceAlt() {
		// Same as getRenderTargetSurface.
		if (renderTarget != null) {
			return renderTarget.getSecondSource();
		} else {
			return null;
		}
	}

	final synchronized void queueSecondaryEvent(int event, int subEvent) {
		// Queues a vertex or index buffer name and size, like enqueueA.
		ThreadController wrapper = new ThreadController(subEvent);
		wrapper.key = event * 5064981122174949453L;

		bufferDeleteQueue.addLast(wrapper, -1897521357);
		
		return;
	}

	void applyLightPositionsAlt() {
		// The diffuse of light 0 is constantAtten times the colour, and light 1 gets -linearAtten
		// times it. Green uses ambientScale, so constantAtten 1.2 with red 1 gives 1.2. The B, C
		// and D forms are identical.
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
		// Same rule as applyFogEnable, with nested tests; enableFogAlt is identical.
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

	void applyFogParams() {
		// Same as applyFog. Dividing by 16711680.0F equals dividing by 1.671168E7F.
		fogEnd = depthBias - fogEndOffset - fogOffset; 
		fogStart = fogEnd - fogEnabled2 * fogDensity;

		if (fogStart < depthScale) {
			fogStart = depthScale;
		}

		OpenGL.glFogf(2915, fogStart);
		OpenGL.glFogf(2916, fogEnd);

		envColor[0] = ((fogColor & 0xFF0000) / 16711680.0F);
		envColor[1] = ((fogColor & 0xFF00) / 65280.0F);
		envColor[2] = ((fogColor & 0xFF) / 255.0F);

		OpenGL.glFogfv(2918, envColor, 0);
		return;
	}

	final void enterModelViewSecondary() {
		if (renderMode != 1) {
			renderMode = 1;
			syncMatrices();
			applyViewport();
			updateDepthRange();

			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadIdentity();

			dirtyFlags &= ~8;
		}

		return;
	}

	final void setBlendState(int state) {
		// Maps a state to colour writes, alpha test, blending and a function id: 1 alpha blend
		// with test, 2 additive without test, 128 destination colour with test, 3 test without
		// blending. Other values mean no test, no blend and function 0. The state is stored in
		// blendMode, which applyBlendFunc reads, and the id in blendFunc. Dirty bits 4 and 8 are
		// cleared.
		if (blendMode != state) {
			boolean zwr = true;
			boolean ats = false;
			boolean bld = false;
			int blnd = 0;
			if (state == 1) {
				zwr = true;
				ats = true;
				bld = true;
				blnd = 1;
			} else if (state == 2) {
				zwr = true;
				ats = false;
				bld = true;
				blnd = 2;
			} else if (state == 128) {
				zwr = true;
				ats = true;
				bld = true;
				blnd = 3;
			} else if (state == 3) {
				zwr = true;
				ats = true;
				bld = false;
				blnd = 0;
			}
			if (zwr != colorWrite) {
				OpenGL.glColorMask(zwr, zwr, zwr, true);
				colorWrite = zwr;
			}
			if (ats != alphaTestEnabled) {
				alphaTestEnabled = ats;
				applyAlphaTest();
			}
			if (bld != alphaMaskEnabled) {
				alphaMaskEnabled = bld;
				applyBlend();
			}
			if (blnd != blendFunc) {
				blendFunc = blnd;
				applyBlendFunc();
			}
			blendMode = state;
			dirtyFlags &= -13;
		}
	}

	@Override
	void blendSpan(int x, int y, int width, int color, int style) {
		setFlatState();
		setBlendState(style);
		float fx = (float) x + 0.35F;
		float fy = (float) y + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8),
				(byte) color, (byte) (color >> 24));
		// GL_LINES
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(fx, fy);
		OpenGL.glVertex2f(fx + (float) width, fy);
		OpenGL.glEnd();
	}

	final void setDepthTest4(boolean test) {
		// Sets depthMaskEnabled and re-sends the mask, which depends on lightingEnabled and
		// colorEnabled.
		if (test != depthMaskEnabled) {
			depthMaskEnabled = test;
			applyDepthMask();
			dirtyFlags &= -16;
		}
	}

	final BlockStream createIndexBuffer(int stride, byte[] data, int length,
			boolean dynamic) {
		if (vboSupported && (!dynamic || asyncUpload)) {
			return new MappedIndexBuffer(this, stride, data, length, dynamic);
		}
		return new ClientBuffer(this, stride, data, length);
	}

	boolean ensureEffectLoaded() {
		// Loads the effect on demand, flushing the sprite cache after a fresh load.
		if (effect != null) {
			if (!effect.isLoaded()) {
				if (!asyncLoader.load(effect)) {
					return false;
				}
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	@Override
	public void fillGradientRect(int thickness, int filled, int pattern, int color) {
		viewportLeft = thickness;
		viewportTop = filled;
		savedWidth = pattern;
		savedHeight = color;
		applyViewport();
	}

	@Override
	public void setLayer(int layer) {
	}

	boolean supportsPipelineMode() {
		// Same test as hasFeature3.
		return bufferBinding.supports(3);
	}

	final void bindElementBufferIfChanged(BlockStream stream) {
		// Binds GL_ELEMENT_ARRAY_BUFFER only on a change and only with VBOs; bindElementBuffer is
		// identical.
		if (elementBuffer != stream) {
			// GL_ELEMENT_ARRAY_BUFFER
			if (vboSupported)
				OpenGL.glBindBufferARB(34963, stream.getCount());
			elementBuffer = stream;
		}
	}

	final void bindElementBuffer(BlockStream buffer) {
		if (elementBuffer != buffer) {
			if (vboSupported)
				OpenGL.glBindBufferARB(34963, buffer.getCount());
			elementBuffer = buffer;
		}
	}

	@Override
	public void transformVertexArray(float inputX, float inputY, float inputZ,
			float[] output) {
		float f = projection.values[14]
				+ (projection.values[2] * inputX + projection.values[6] * inputY + projection.values[10]
						* inputZ);
		float w = (projection.values[3] * inputX + projection.values[7] * inputY
				+ projection.values[11] * inputZ + projection.values[15]);
		if (f < -w || f > w) {
			output[2] = output[1] = output[0] = (float) Float.NaN;
		} else {
			float x = (projection.values[12] + (projection.values[0] * inputX
					+ projection.values[4] * inputY + projection.values[8] * inputZ));
			if (x < -w || x > w) {
				output[2] = output[1] = output[0] = (float) Float.NaN;
			} else {
				float y = (projection.values[13] + (projection.values[1] * inputX
						+ projection.values[5] * inputY + projection.values[9] * inputZ));
				if (y < -w || y > w) {
					output[2] = output[1] = output[0] = (float) Float.NaN;
				} else {
					float z = (projectionMatrix.values[14] + (projectionMatrix.values[2] * inputX
							+ projectionMatrix.values[6] * inputY + projectionMatrix.values[10]
							* inputZ));
					output[0] = viewportX + viewportScaleX * x / w;
					output[1] = viewportY + viewportScaleY * y / w;
					output[2] = z;
				}
			}
		}
	}

	@Override
	public CacheKey getBackBuffer() {
		// PCI vendor ids
		int vendorId = -1;
		if (vendor.indexOf("nvidia") != -1)
			vendorId = 4318;
		else if (vendor.indexOf("intel") != -1)
			vendorId = 32902;
		else if (vendor.indexOf("ati") != -1)
			vendorId = 4098;
		return new CacheKey(vendorId, "OpenGL", glVersion, rendererName,
				0L, false);
	}

	final void setSimpleState() {
		// Same as setTexturedState; setSimpleStateCopy is identical.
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
	}

	final void setSimpleStateCopy() {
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
	}

	final void setDepthState() {
		// Same as setTextureState; setDepthStateCopy is identical.
		if (dirtyFlags != 8) {
			switchToModelView();
			setLightingEnabled(true);
			setDepthTest3(true);
			setDepthTest2(true);
			setBlendState(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 8;
		}
	}

	final void setDepthStateCopy() {
		if (dirtyFlags != 8) {
			switchToModelView();
			setLightingEnabled(true);
			setDepthTest3(true);
			setDepthTest2(true);
			setBlendState(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 8;
		}
	}

	final void bindTextureStateDefault(int spriteId, boolean flag) {
		// Calls bindTextureState with the second flag set.
		bindTextureState(spriteId, flag, true);
	}

	@Override
	public Attachment getTexture(int width, int height) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1,
				BufferKind.SIZE_4_3, width, height);
	}

	final void bindTextureState(int spriteId, boolean flagA, boolean flagB) {
		// Like setTextureSlot, but keyed on currentSpriteId and blendFogEnabled and using
		// applyTexture. For example animTime 200000 wraps to 72000, giving 72 seconds of scroll.
		if (spriteId != currentSpriteId || fogActive != blendFogEnabled) {
			GlTexture4 tex = null;
			byte mode = 0;
			byte tier = 0;
			int score = 0;
			byte stage = blendFogEnabled ? (byte) 3 : (byte) 0;
			byte status = 0;
			if (spriteId >= 0) {
				PlayerState kit = config.getEntry(spriteId, -1993872158);
				if (kit.seed * -1502761203 != -1) {
					tex = camera.fetchSpriteDefault(kit);
					if (kit.phase != 0 || kit.level != 0) {
						// scroll the texture over time
						float scrollX = (float) (animTime % 128000) / 1000.0F;
						float scrollY = (float) (animTime % 128000) / 1000.0F;
						float u = scrollX * (float) kit.phase / 64.0F % 1.0F;
						float v = scrollY * (float) kit.level / 64.0F % 1.0F;
						translateTextureMatrix(u, v, 0.0F);
					} else
						resetMatrices();
					if (!blendFogEnabled) {
						tier = kit.tier;
						score = kit.score * -1286917911;
						stage = kit.stage;
					}
					mode = kit.mode;
				} else
					resetMatrices();
				if (kit.owner == RenderModeKind.ONE)
					status = kit.status;
			} else
				resetMatrices();
			setAlphaRef(status);
			bufferBinding.configure(stage, tier, score, flagA, flagB);
			if (!bufferBinding.applyTexture(tex, mode)) {
				bindTexture(tex);
				setCombineMode(mode);
			}
			fogActive = blendFogEnabled;
			currentSpriteId = spriteId;
		}
		dirtyFlags &= -8;
	}

	final void bindTextureStateAlt(int spriteId, boolean flagA, boolean flagB) {
		// Same as bindTextureState.
		if (spriteId != currentSpriteId || fogActive != blendFogEnabled) {
			GlTexture4 tex = null;
			byte mode = 0;
			byte tier = 0;
			int score = 0;
			byte stage = blendFogEnabled ? (byte) 3 : (byte) 0;
			byte status = 0;
			if (spriteId >= 0) {
				PlayerState kit = config.getEntry(spriteId, -2019754696);
				if (kit.seed * -1502761203 != -1) {
					tex = camera.fetchSpriteDefault(kit);
					if (kit.phase != 0 || kit.level != 0) {
						float scrollX = (float) (animTime % 128000) / 1000.0F;
						float scrollY = (float) (animTime % 128000) / 1000.0F;
						float u = scrollX * (float) kit.phase / 64.0F % 1.0F;
						float v = scrollY * (float) kit.level / 64.0F % 1.0F;
						translateTextureMatrix(u, v, 0.0F);
					} else
						resetMatrices();
					if (!blendFogEnabled) {
						tier = kit.tier;
						score = kit.score * -1286917911;
						stage = kit.stage;
					}
					mode = kit.mode;
				} else
					resetMatrices();
				if (kit.owner == RenderModeKind.ONE)
					status = kit.status;
			} else
				resetMatrices();
			setAlphaRef(status);
			bufferBinding.configure(stage, tier, score, flagA, flagB);
			if (!bufferBinding.applyTexture(tex, mode)) {
				bindTexture(tex);
				setCombineMode(mode);
			}
			fogActive = blendFogEnabled;
			currentSpriteId = spriteId;
		}
		dirtyFlags &= -8;
	}

	@Override
	public final boolean hasScissor() {
		if (postEffect != null) {
			if (!postEffect.isLoaded()) {
				if (!asyncLoader.load(postEffect)) {
					return false;
				}
				camera.flushCacheA();
			}
			return true;
		}
		return false;
	}

	final void bindTextureUnit(BaseTexture texUnitState) {
		// Same as bindTexture; bindTexture2 is identical.
		BaseTexture texUnitState1 = boundTextures[activeTextureUnit];
		if (texUnitState1 != texUnitState) {
			if (texUnitState != null) {
				if (texUnitState1 != null) {
					if (texUnitState.target != texUnitState1.target) {
						OpenGL.glDisable(texUnitState1.target);
						OpenGL.glEnable(texUnitState.target);
					}
				} else
					OpenGL.glEnable(texUnitState.target);
				OpenGL.glBindTexture(texUnitState.target,
						texUnitState.id);
			} else
				OpenGL.glDisable(texUnitState1.target);
			boundTextures[activeTextureUnit] = texUnitState;
		}
		dirtyFlags &= -2;
	}

	final void bindTexture2(BaseTexture texUnitState) {
		BaseTexture texUnitState1 = boundTextures[activeTextureUnit];
		if (texUnitState1 != texUnitState) {
			if (texUnitState != null) {
				if (texUnitState1 != null) {
					if (texUnitState.target != texUnitState1.target) {
						OpenGL.glDisable(texUnitState1.target);
						OpenGL.glEnable(texUnitState.target);
					}
				} else
					OpenGL.glEnable(texUnitState.target);
				OpenGL.glBindTexture(texUnitState.target,
						texUnitState.id);
			} else
				OpenGL.glDisable(texUnitState1.target);
			boundTextures[activeTextureUnit] = texUnitState;
		}
		dirtyFlags &= -2;
	}

	@Override
	public void drawBitmapAt(int x1, int y1, int x2, int y2, int color, int style,
			DateFormatter sprite, int anchorX, int anchorY,
			int markLength, int patternLength, int patternPhase) {
		if (x1 != x2 || y1 != y2) {
			GlTexture2 spriteTexture = (GlTexture2) sprite;
			GlTexture texture = spriteTexture.texture;
			setTexturedState();
			bindTexture(spriteTexture.texture);
			setBlendState(style);
			setTexEnvModesCached(7681, 8448);
			setTexEnvRgb(0, 34167, 768);
			float texScaleS = texture.scaleY / texture.width;
			float texScaleT = texture.scaleX / texture.height;
			float dx = (float) x2 - (float) x1;
			float dy = (float) y2 - (float) y1;
			float invLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
			float unitX = dx * invLen;
			float unitY = dy * invLen;
			OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8),
					(byte) color, (byte) (color >> 24));
			int phase = patternPhase % (patternLength + markLength);
			float segX = markLength * unitX;
			float segY = markLength * unitY;
			float startOffX = 0.0F;
			float startOffY = 0.0F;
			float drawX = segX;
			float drawY = segY;
			if (phase > markLength) {
				startOffX = unitX * (float) (markLength + patternLength - phase);
				startOffY = unitY * (float) (markLength + patternLength - phase);
			} else {
				drawX = (float) (markLength - phase) * unitX;
				drawY = (float) (markLength - phase) * unitY;
			}
			float posX = (float) x1 + 0.35F + startOffX;
			float posY = (float) y1 + 0.35F + startOffY;
			float gapX = (float) patternLength * unitX;
			float gapY = (float) patternLength * unitY;
			for (;;) {
				if (x2 > x1) {
					if (posX > 0.35F + (float) x2)
						break;
					if (posX + drawX > (float) x2)
						drawX = (float) x2 - posX;
				} else {
					if (posX < (float) x2 + 0.35F)
						break;
					if (posX + drawX < (float) x2)
						drawX = (float) x2 - posX;
				}
				if (y2 > y1) {
					if (posY > 0.35F + (float) y2)
						break;
					if (posY + drawY > (float) y2)
						drawY = (float) y2 - posY;
				} else {
					if (posY < (float) y2 + 0.35F)
						break;
					if (posY + drawY < (float) y2)
						drawY = (float) y2 - posY;
				}
				// GL_LINES
				OpenGL.glBegin(1);
				OpenGL.glTexCoord2f(
						(posX - (float) anchorX) * texScaleS,
						texScaleT * (posY - (float) anchorY));
				OpenGL.glVertex2f(posX, posY);
				OpenGL.glTexCoord2f(
						(posX + drawX - (float) anchorX) * texScaleS,
						texScaleT * (posY + drawY - (float) anchorY));
				OpenGL.glVertex2f(drawX + posX, posY + drawY);
				OpenGL.glEnd();
				posX += drawX + gapX;
				posY += drawY + gapY;
				drawX = segX;
				drawY = segY;
			}
			setTexEnvRgb(0, 5890, 768);
		}
	}

	final void setTexEnvCombine(int mode1, int mode2) {
		// Same caching as setTexEnvModes; -14 clears dirty bits 1, 4 and 8. The A and B forms are
		// identical.
		if (activeTextureUnit == 0) {
			boolean bool = false;
			if (combineRgb != mode1) {
				OpenGL.glTexEnvi(8960, 34161, mode1);
				combineRgb = mode1;
				bool = true;
			}
			if (combineAlpha != mode2) {
				OpenGL.glTexEnvi(8960, 34162, mode2);
				combineAlpha = mode2;
				bool = true;
			}
			if (bool)
				dirtyFlags &= -14;
		} else {
			OpenGL.glTexEnvi(8960, 34161, mode1);
			OpenGL.glTexEnvi(8960, 34162, mode2);
		}
	}

	final void setTexEnvCombineA(int mode1, int mode2) {
		if (activeTextureUnit == 0) {
			boolean bool = false;
			if (combineRgb != mode1) {
				OpenGL.glTexEnvi(8960, 34161, mode1);
				combineRgb = mode1;
				bool = true;
			}
			if (combineAlpha != mode2) {
				OpenGL.glTexEnvi(8960, 34162, mode2);
				combineAlpha = mode2;
				bool = true;
			}
			if (bool)
				dirtyFlags &= -14;
		} else {
			OpenGL.glTexEnvi(8960, 34161, mode1);
			OpenGL.glTexEnvi(8960, 34162, mode2);
		}
	}

	final void setTexEnvCombineB(int mode1, int mode2) {
		if (activeTextureUnit == 0) {
			boolean bool = false;
			if (combineRgb != mode1) {
				OpenGL.glTexEnvi(8960, 34161, mode1);
				combineRgb = mode1;
				bool = true;
			}
			if (combineAlpha != mode2) {
				OpenGL.glTexEnvi(8960, 34162, mode2);
				combineAlpha = mode2;
				bool = true;
			}
			if (bool)
				dirtyFlags &= -14;
		} else {
			OpenGL.glTexEnvi(8960, 34161, mode1);
			OpenGL.glTexEnvi(8960, 34162, mode2);
		}
	}

	@Override
	public final void clearRect(int x, int y, int width, int height) {
		if (asyncLoader == null) {
			return;
		}
		asyncLoader.setBounds(x, y, width, height);
	}

	final void setTexEnvRgbAlpha(int mode1, int mode2, int mode3) {
		// Same as setTexEnvRgb.
		OpenGL.glTexEnvi(8960, mode1 + 34176, mode2);
		OpenGL.glTexEnvi(8960, mode1 + 34192, mode3);
	}

	final void setDepthTest3(boolean depth2) {
		// Enables or disables GL_DEPTH_TEST on a change, and clears the four low dirty bits.
		if (depth2 != depthTest) {
			// GL_DEPTH_TEST
			if (depth2)
				OpenGL.glEnable(2929);
			else
				OpenGL.glDisable(2929);
			depthTest = depth2;
			dirtyFlags &= -16;
		}
	}

	final void setTexEnvArgs(int mode1, int mode2, int mode3) {
		// Same as setTexEnvSource.
		OpenGL.glTexEnvi(8960, mode1 + 34184, mode2);
		OpenGL.glTexEnvi(8960, mode1 + 34200, mode3);
	}

	final void setTexEnvColor3(int color) {
		// Same as setTexEnvColor; the B and C forms are identical.
		envColor[0] = (float) (color & 0xff0000) / 1.671168E7F;
		envColor[1] = (float) (color & 0xff00) / 65280.0F;
		envColor[2] = (float) (color & 0xff) / 255.0F;
		envColor[3] = (float) (color >>> 24) / 255.0F;
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
	}

	final void setTexEnvColorB(int color) {
		envColor[0] = (float) (color & 0xff0000) / 1.671168E7F;
		envColor[1] = (float) (color & 0xff00) / 65280.0F;
		envColor[2] = (float) (color & 0xff) / 255.0F;
		envColor[3] = (float) (color >>> 24) / 255.0F;
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
	}

	final void setTexEnvColorC(int color) {
		envColor[0] = (float) (color & 0xff0000) / 1.671168E7F;
		envColor[1] = (float) (color & 0xff00) / 65280.0F;
		envColor[2] = (float) (color & 0xff) / 255.0F;
		envColor[3] = (float) (color >>> 24) / 255.0F;
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
	}

	final void translateTextureMatrix(float x, float y, float z) {
		// texture matrix mode, then back to modelview
		OpenGL.glMatrixMode(5890);
		// The identity is reloaded only when a translation is already there, so each call replaces
		// the scroll instead of adding to it.
		if (matrixDirty)
			OpenGL.glLoadIdentity();
		OpenGL.glTranslatef(x, y, z);
		OpenGL.glMatrixMode(5888);
		matrixDirty = true;
	}

	@Override
	public CacheKey getPixelBuffer() {
		// PCI vendor id of the graphics card, -1 when unknown
		int vendorId = -1;
		String vendorName = vendor;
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
		// Same as resetMatrices.
		if (matrixDirty) {
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			matrixDirty = false;
		}
	}

	final void setLighting(boolean enabled) {
		// Same as setLightingEnabled; setLightingAlt is identical.
		if (enabled != fogEnabled) {
			fogEnabled = enabled;
			applyFogEnable();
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
	public KindRegistry interpolateLinear(KindRegistry from, KindRegistry to, float progress, KindRegistry previous) {
		if (from != null && to != null && dynamicLights && batching
				&& !isMacOs) {
			BlendedTexture blended = null;
			ModelSourceBase fromSource = (ModelSourceBase) from;
			ModelSourceBase toSource = (ModelSourceBase) to;
			TextureImage fromImage = fromSource.getSecondSource();
			TextureImage toImage = toSource.getSecondSource();
			if (fromImage != null && toImage != null) {
				int size = fromImage.size > toImage.size ? fromImage.size : toImage.size;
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
		return progress < 0.5F ? from : to;
	}

	@Override
	public final void flushCache() {
		if (activeQuery != null && activeQuery.isDone()) {
			asyncLoader.finish(activeQuery);
			camera.flushCacheA();
		}
	}

	final void setDepthTest4Alt(boolean enabled) {
		// Same as setDepthTest3; setDepthTestAlt is identical.
		if (enabled != depthTest) {
			if (enabled) {
				OpenGL.glEnable(2929);
			} else {
				OpenGL.glDisable(2929);
			}
			depthTest = enabled;
			dirtyFlags &= -16;
		}
	}

	@Override
	public Matrix getSecondaryMatrix() {
		return identityMatrix;
	}

	final void setDepthTestAlt(boolean enabled) {
		if (enabled != depthTest) {
			if (enabled) {
				OpenGL.glEnable(2929);
			} else {
				OpenGL.glDisable(2929);
			}
			depthTest = enabled;
			dirtyFlags &= -16;
		}
	}

	@Override
	public Frame3 createFrame(ModelData3 data, int format, int flags, int width, int height) {
		return new TextureUnit(this, data, format, width, height, flags);
	}

	@Override
	public int[] getIntArray(int x, int y, int width, int height) {
		if (currentTarget != null) {
			int[] pixels = new int[width * height];
			int targetHeight = currentTarget.getTotal();
			for (int row = 0; row < height; row++) {
				OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, colorFormat, pixels,
						row * width);
			}
			return pixels;
		}
		return null;
	}

	final void setColorMode(int mode) {
		// Like setBlendState, keyed on activeTexture, and it writes the 0 to 3 function id
		// straight into blendMode. Any unknown mode turns off the alpha test and blending.
		// setColorModeAlt is identical.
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
		// Same as applyBlendFunc.
		if (separateBlend) {
			int alphaSource = 0;
			int alphaDest = 0;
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

	@Override
	public final void setLayerMode(int size) {
		generation = 0;
		while (size > 1) {
			generation++;
			size >>= 1;
		}
		matrixDepth = 1 << generation;
	}

	@Override
	public void clearDepth() {
		viewportLeft = 0;
		viewportTop = 0;
		savedWidth = currentTarget.getCount();
		savedHeight = currentTarget.getTotal();
		applyViewport();
	}

	final void setBlendFactor(int mode) {
		// Same as setStencilState; setBlendFactorAlt is identical.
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
		// Same outcode as blend. With w 1 at both ends and clip x of -3 and -2, bit 1 is set.
		int outcode = 0;
		float start = projection.values[14] + projection.values[2] * startX
				+ projection.values[6] * startY + projection.values[10] * startZ;
		float end = projection.values[14] + projection.values[2] * endX
				+ projection.values[6] * endY + projection.values[10] * endZ;
		float startW = projection.values[15] + projection.values[3] * startX
				+ projection.values[7] * startY + projection.values[11] * startZ;
		float endW = projection.values[15] + projection.values[3] * endX
				+ projection.values[7] * endY + projection.values[11] * endZ;
		if (start < -startW && end < -endW) {
			outcode |= 16;
		} else if (start > startW && end > endW) {
			outcode |= 32;
		}
		start = projection.values[12] + projection.values[0] * startX
				+ projection.values[4] * startY + projection.values[8] * startZ;
		end = projection.values[12] + projection.values[0] * endX
				+ projection.values[4] * endY + projection.values[8] * endZ;
		if (start < -startW && end < -endW) {
			outcode |= 1;
		}
		if (start > startW && end > endW) {
			outcode |= 2;
		}
		start = projection.values[13] + projection.values[1] * startX
				+ projection.values[5] * startY + projection.values[9] * startZ;
		end = projection.values[13] + projection.values[1] * endX
				+ projection.values[5] * endY + projection.values[9] * endZ;
		if (start < -startW && end < -endW) {
			outcode |= 4;
		}
		if (start > startW && end > endW) {
			outcode |= 8;
		}
		return outcode;
	}

	final void setCullMode(byte ref) {
		// Same as setAlphaRef; the two forms after it are identical.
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

	final synchronized void queueCommand(int id, int value) {
		// Queues a vertex or index buffer with add; queueCommandAlt is the same.
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		bufferDeleteQueue.add(node, -1897521357);
	}

	final synchronized void queueCommandAlt(int id, int value) {
		ThreadController node = new ThreadController(value);
		node.key = id * 5064981122174949453L;
		bufferDeleteQueue.add(node, -1897521357);
	}

	final synchronized void queueIndexCommand(int id, int value) {
		// Queues a display-list range with add; the three forms after it are the same.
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
		// Same as setTexEnvColor.
		envColor[0] = ((color & 16711680) / 1.671168E7F);
		envColor[1] = ((color & '\uff00') / 65280.0F);
		envColor[2] = ((color & 255) / 255.0F);
		envColor[3] = ((color >>> 24) / 255.0F);
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
	}

	final void setActiveTexture2(int unit) {
		// Same as setActiveTexture.
		if (this.activeTextureUnit != unit) {
			OpenGL.glActiveTexture(33984 + unit);
			this.activeTextureUnit = unit;
		}
	}

	@Override
	public ActionDispatch getVertexArray(int[] data) {
		return new TextureCube(this, data);
	}

	final synchronized void queueLongCommand(long id) {
		// Queues a shader name with add; queueLongCommandAlt is the same.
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
		// Queues an ARB program name with add.
		LinkedNode2 node = new LinkedNode2();
		node.key = id * 5064981122174949453L;
		arrayBuffer.add(node, -1897521357);
	}

	@Override
	public final boolean isPaused() {
		return activeQuery != null && activeQuery.isDone();
	}

	final void drawElements(BlockStream buffer, int mode, int first, int count) {
		// Indices are unsigned shorts, so first is scaled by 2 bytes: first 30 starts 60 bytes
		// past the buffer's position.
		bindIndexBuffer(buffer);
		OpenGL.glDrawElements(mode, count, 5123, buffer.getPosition() + first * 2);
	}

	// Maps a pixel format and component type to the matching GL format enum
	static int toGlInternalFormat2(PixelFormat format, BufferKind kind) {
		// Same table as internalFormatFor.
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
		// Same table as internalFormatFor.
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

	@Override
	public final void fillRect(int left, int top, int right, int bottom) {
		if (currentTarget == null) {
			return;
		}
		if (left < 0) {
			left = 0;
		}
		if (right > currentTarget.getCount()) {
			right = currentTarget.getCount();
		}
		if (top < 0) {
			top = 0;
		}
		if (bottom > currentTarget.getTotal()) {
			bottom = currentTarget.getTotal();
		}
		this.clipLeft = left;
		this.clipTop = top;
		this.clipRight = right;
		this.clipBottom = bottom;
		OpenGL.glEnable(3089);
		applyScissor();
	}

	final void bindTextureState2(int texture, boolean primary, boolean secondary) {
		// Like setTextureSlot, but it uses setState and isCurrent on bufferBinding.
		if (texture != this.boundTexture || fogActive != dirty) {
			GlTexture4 glTexture = null;
			byte combineMode = 0;
			byte tier = 0;
			int score = 0;
			byte stage = dirty ? (byte) 3 : (byte) 0;
			byte alphaRefValue = 0;
			if (texture >= 0) {
				PlayerState state = config.getEntry(texture, -1600337921);
				if (state.seed * -1502761203 != -1) {
					glTexture = camera.fetchSpriteDefault(state);
					if (state.phase == 0 && state.level == 0) {
						resetMatrices();
					} else {
						translateTextureMatrix(animTime % 128000 / 1000.0F * state.phase / 64.0F % 1.0F,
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
				setCombineMode(combineMode);
			}
			fogActive = dirty;
			this.boundTexture = texture;
		}
		dirtyFlags &= -8;
	}

	@Override
	public void setPixelSize(int mask, int color) {
		int clearBits = 0;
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
	void blendRun(int x, int y, int length, int color, int blend) {
		float startX = x + 0.35F;
		float startY = y + 0.35F;
		setBasicState();
		setBlendState(blend);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(startX, startY);
		OpenGL.glVertex2f(startX + length, startY);
		OpenGL.glEnd();
	}

	// Whether the renderer lets ModeDispatcher use its modes 4, 8 and 9: the capability behind it
	// is absent from the tree. Chosen: the shader pair hasShaders reports (the resource modes' own
	// bodies are absent and draw as the plain pass either way).
	boolean supportsExtendedModes() {
		return hasShaders();
	}

	/**
	 * Gives the post-processing chain its frame texture at the size of the canvas the toolkit
	 * was made on, so the first frame's capture does not have to make it.
	 */
	final void ensureMapped() {
		if (asyncLoader != null && currentTarget != null)
			asyncLoader.allocate(currentTarget.getCount(), currentTarget.getTotal());
		OpenGL.glBindTexture(3553, 0);
	}

	/**
	 * Drops the cached sprite textures, so they are loaded again in the form the chain's passes
	 * now in force want (float texels while bloom is on).
	 */
	final void refreshCaches() {
		camera.flushCacheA();
	}

	/**
	 * Makes state the slot's entity for the next draws, as bindSlot does, outside a setSlot and
	 * closeSlot pair too (ModelVertexBuffer, once an entry has marked the renderer dirty).
	 */
	final void applyRenderState(int slot, ClientOps state) {
		this.slotIndex = slot;
		this.slotEntity = state;
		if (this.programActive) {
			this.bufferBinding.flatMode.updateView();
			this.bufferBinding.flatMode.updateSlot();
		}
	}

	/** The 2D textured state the glyph batches draw in (TexturedGlyphBatch): setTexturedState. */
	final void setBlendState() {
		setTexturedState();
	}
}
