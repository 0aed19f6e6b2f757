package unnamed;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Base of the shader toolkits. It holds the fixed-function state (texture stages, lights, fog,
 * depth, blending, viewport and scissor) that each device mirrors, and the hooks through which a
 * device applies a changed piece of that state.
 */
public abstract class EffectHost extends RenderContext {
    final ArchiveCache options;
    /** The material table and the texture pixel source the toolkit was made with (config, surface). */
    final TileRotateX stateCache;
    final FrameConfig frameConfig;
    final int multisampleLevel;
    /**
     * Direct memory access for the vertex and sprite data the subclasses and their batches write
     * outside the Java heap.
     */
    final Unsafe unsafe;
    /**
     * The texture stage that the stage setters address. Every per-stage array is sized by
     * maxTextureUnits.
     */
    int activeTextureUnit;
    int maxTextureUnits;
    int maxLights;
    int maxPointLights;
    /**
     * True while the fixed-function pipeline draws; the stage, light and fog hooks send nothing
     * to the device otherwise.
     */
    boolean fixedFunctionEnabled = true;
    boolean shaderModeActive;
    /**
     * Whether the post-processing passes (BloomFilter, LevelsFilterEffect) may run: their programs
     * can be read. They also ask the device for pixel shaders.
     */
    boolean pixelShaders;
    boolean serverSyncSupported;
    boolean renderTargetsSupported;
    boolean A2M1AlphaSupported;
    boolean auxiliaryColorSupported;
    boolean auxiliaryDepthSupported;
    boolean separateAlphaBlendSupported;
    boolean mipVolumesSupported;
    boolean mipCubesSupported;
    /** Whether the device has volume (3D) textures; each device sets it from its capabilities. */
    boolean supportsTexture3d;
    Priority2[] textureTransformModes;
    Matrix[] textureMatrices;
    Category[] colorOps;
    Category[] alphaOps;
    int textureFactor;
    float farPlane;
    float fogOffset;
    float fogDepth;
    float minFogStart;
    float fogStart;
    float fogEnd;
    int fogColor;
    boolean fogEnabled;
    boolean fogAllowed = true;
    D3dRenderTarget currentSurface;
    int surfaceOffsetX;
    int surfaceOffsetY;
    int viewportX;
    int viewportY;
    int viewportWidth;
    int viewportHeight;
    float minDepth;
    float maxDepth = 1.0F;
    boolean scissorEnabled;
    int scissorX;
    int scissorY;
    int scissorWidth;
    int scissorHeight;
    /**
     * The native scratch area for texture uploads and pixel read-backs: uploadFlags is its address
     * as the device calls take it, scratchBuffer the same memory as a buffer.
     */
    long uploadFlags;
    ByteBuffer scratchBuffer;
    /** Room for a read-back of 2048 by 1024 pixels, four bytes each. */
    static final int SCRATCH_BYTES = 8388608;
    boolean lightingEnabled;
    boolean lightingSuppressed;
    int lightColor = 0xffffff;
    float lightRed = 1.0F;
    float lightGreen = 1.0F;
    float lightBlue = 1.0F;
    float ambientIntensity;
    boolean sunEnabled;
    float sunIntensity;
    float secondaryIntensity;
    final float[] sunDirection = new float[3];
    final float[] secondaryDirection = new float[3];
    /**
     * The point lights of the current scene, pointLightCount of them; the device has
     * maxPointLights slots for them after its two directional lights.
     */
    LocModel[] pointLights;
    int pointLightCount;
    boolean depthTestEnabled;
    boolean depthWriteEnabled = true;
    boolean depthWriteAllowed = true;
    boolean alphaTestEnabled;
    int alphaTestRef;
    boolean alphaBlendEnabled;
    int alphaBlendMode;
    /** The colour blend the devices send in updateBlendMode; blending is on for all but REPLACE. */
    BlendMode blendMode = BlendMode.REPLACE;

    EffectHost(TileRotateX config, FrameConfig surface, ArchiveCache options, int multisampleLevel, int unused) {
        super(config, surface);
        this.stateCache = config;
        this.frameConfig = surface;
        this.options = options;
        this.multisampleLevel = multisampleLevel;
        // The passes' programs are read from the options archive; without it they have none.
        this.pixelShaders = options != null;
        try {
            // Unsafe offers no public way to obtain it, so its singleton field is read
            // reflectively.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            this.unsafe = (Unsafe) field.get(null);
            // Direct and in native order, so its address can be handed to native calls and putInt
            // writes ints as the machine stores them.
            scratchBuffer = ByteBuffer.allocateDirect(SCRATCH_BYTES).order(ByteOrder.nativeOrder());
            // On a little-endian machine putInt writes ARGB 0xff102030 as 30 20 10 ff, blue first,
            // hence 1.
            colorOrder = scratchBuffer.order() == ByteOrder.LITTLE_ENDIAN ? 1 : 0;
            // The buffer's native address, read from its address field, so native calls can take
            // the same memory as a long.
            uploadFlags = unsafe.getLong(scratchBuffer, unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address")));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the native memory library that the shader toolkits' heaps and buffers live in; the
     * factories call it before they load the device's own library (jagdx or jaggl).
     */
    static void of() {
        TimedLabel.requireInstance(574645115).loadLibrary("jaclib", (byte) 0);
    }

    /**
     * Float texels padded out to a larger size, as the textures take them when the device wants
     * power-of-two sides: RenderContext.remapFloats.
     */
    final float[] resampleFloat(int srcWidth, int srcHeight, int dstWidth, int dstHeight, float[] src, int offset, int stride, int channels, byte unused) {
        return remapFloats(srcWidth, srcHeight, dstWidth, dstHeight, src, offset, stride, channels, unused);
    }

    /** ARGB texels padded out likewise: RenderContext.expandInts. */
    final int[] resampleInts(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int[] src, int offset, int stride, int unused) {
        return expandInts(srcWidth, srcHeight, dstWidth, dstHeight, src, offset, stride, unused);
    }

    /**
     * Runs once the toolkit is built and its canvas selected (the factories call it last): the
     * device gets its default render states and then every tracked state.
     */
    void initialize() {
        // The per-stage state, now that the device has said how many stages it has: identity
        // texture matrices with their transform off (HIGHEST), modulating colour and alpha.
        textureMatrices = new Matrix[maxTextureUnits];
        textureTransformModes = new Priority2[maxTextureUnits];
        colorOps = new Category[maxTextureUnits];
        alphaOps = new Category[maxTextureUnits];
        // maxTextureUnits must be set by the device before this call. With 0, the arrays are empty
        // and every stage setter throws.
        for (int unit = 0; unit < maxTextureUnits; unit++) {
            textureMatrices[unit] = new Matrix();
            textureTransformModes[unit] = Priority2.HIGHEST;
            colorOps[unit] = Category.NONE;
            alphaOps[unit] = Category.NONE;
        }
        // Runs last, after the per-stage arrays exist. Before initialize, the stage setters find
        // those arrays null and throw NullPointerException.
        initRenderStates();
    }

    /**
     * The four characters packed low byte first, as the device takes a format or state code.
     */
    static final int fourCC(char a, char b, char c, char d) {
        // Low byte first: fourCC('A', 'B', 'C', 'D') is 0x44434241. A char above 0xff spills into
        // the next byte.
        return a | b << 8 | c << 16 | d << 24;
    }

    /**
     * A shader's source or object code: file name of group toolkit ("dx" or "gl") in the options
     * archive; null while that archive has not loaded it.
     */
    final byte[] readShaderFile(String toolkit, String name) {
        return options.getFileDataByNames(toolkit, name);
    }

    /**
     * Makes unit the texture stage that the stage setters and binds address.
     */
    final void selectTextureUnit(int unit) {
        activeTextureUnit = unit;
    }

    /**
     * The colour blend for the next draws, numbered as the fixed-function toolkit's modes
     * (BlendMode.forMode); the device is told only of what changes.
     */
    public final void setBlendMode(int mode) {
        BlendMode blend = BlendMode.forMode(mode);
        // Sent only on change. The alpha-blend switch below is checked on its own, so a change
        // between two blending modes sends only updateBlendMode.
        if (blendMode != blend) {
            blendMode = blend;
            updateBlendMode();
        }
        boolean enabled = blend != BlendMode.REPLACE;
        if (alphaBlendEnabled != enabled) {
            alphaBlendEnabled = enabled;
            updateAlphaBlend();
        }
    }

    /**
     * The target being drawn to, whose size the effects' full-size passes read (BloomFilter,
     * when scaled).
     */
    final MessageHandler getViewport(byte unused) {
        return getCurrentTarget();
    }

    /** A shader's program set, as loadShader reads it; the effects ask for it by this name. */
    public final ModelGroup loadProgram(String name) {
        return loadShader(name);
    }

    /**
     * The selected stage's texture matrix, for the caller to fill; the device takes it with the
     * next setTextureMode.
     */
    final Matrix getTextureMatrix() {
        return textureMatrices[activeTextureUnit];
    }

    final Matrix textureTransform() {
        return getTextureMatrix();
    }

    /**
     * How the selected stage's texture coordinates are transformed (Priority2.HIGHEST: not at
     * all); the stage's matrix and mode are sent again, as the caller may have changed the matrix.
     */
    final void setTextureMode(Priority2 mode) {
        textureTransformModes[activeTextureUnit] = mode;
        updateTextureTransform();
    }

    final void setPriority(Priority2 mode) {
        setTextureMode(mode);
    }

    /** The texture a stage samples, of whichever kind the device has. */
    abstract void bindTexture(LockHandler texture);

    final void bindTarget(LockHandler texture) {
        bindTexture(texture);
    }

    /**
     * Puts the selected stage back as the device's defaults have it: no texture, no texture
     * transform, modulating colour and alpha.
     */
    final void resetUnit() {
        unbindTexture();
        setTextureMode(Priority2.HIGHEST);
        setCombineModes(Category.NONE, Category.NONE);
    }

    /** The fixed-function effects' names for the stage and stream setters above and below. */
    final void selectUnit(int unit) {
        selectTextureUnit(unit);
    }

    final void setBlendFactors(Category colorOp, Category alphaOp) {
        setCombineModes(colorOp, alphaOp);
    }

    final void setColourSource(int argument, Kind source) {
        setColourOperand(argument, source);
    }

    final void setAlphaSource(int argument, Kind source) {
        setAlphaOperand(argument, source);
    }

    final void bindStream(int stream, InputHandler buffer) {
        setStreamSource(stream, buffer);
    }

    /** The projection the next objects are sent with. */
    final void setTransform(Matrix projection) {
        setProjectionMatrix(projection);
    }

    final void setMatrices(Matrix world, Matrix view, Matrix projection) {
        setTransforms(world, view, projection);
    }

    final void drawBatch(Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        drawIndexed(type, minIndex, vertexCount, startIndex, primitiveCount);
    }

    final boolean isFixedFunction() {
        return fixedFunctionEnabled;
    }

    @Override
    public void setDepthTest(boolean enabled) {
        if (depthTestEnabled != enabled) {
            depthTestEnabled = enabled;
            updateDepthTest();
        }
    }

    final void setDepthWrite(boolean enabled) {
        if (depthWriteEnabled != enabled) {
            depthWriteEnabled = enabled;
            updateDepthWrite();
        }
    }

    /**
     * Whether depth writes are allowed at all; a write happens only while it is allowed and
     * enabled (setDepthWrite).
     */
    @Override
    public void setAllowed(boolean allowed) {
        // setDepthWrite and this setter call the same hook, which reads both flags.
        if (depthWriteAllowed != allowed) {
            depthWriteAllowed = allowed;
            updateDepthWrite();
        }
    }

    @Override
    public void setViewport(int x, int y, int width, int height) {
        // Unlike the fog and blend setters, the viewport is sent on every call, even when
        // unchanged.
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
        updateViewport();
    }

    final void setScissor(int x, int y, int width, int height) {
        scissorX = x;
        scissorY = y;
        scissorWidth = width;
        scissorHeight = height;
        // The rectangle is sent even while the scissor test is off; setClipRect is what turns the
        // test on.
        updateScissor();
    }

    /**
     * A target was bound (BaseRenderTarget, D3dRenderTarget): the device set its own viewport for
     * it, so the tracked viewport and scissor are sent again.
     */
    final void onTargetBound() {
        updateViewport();
        updateScissor();
    }

    /**
     * The current target changed size: its viewport is sent again.
     */
    final void onTargetResized() {
        updateViewport();
    }

    /**
     * The texture factories with the source rows packed from index 0 (offset 0, stride 0).
     */
    final RasterSurface createTexture2d(PixelFormat format, int width, int height, boolean mipmaps, byte[] data) {
        return createTextureFromBytes(format, width, height, mipmaps, data, 0, 0);
    }

    final RasterSurface createIntTexture(int width, int height, boolean mipmaps, int[] pixels) {
        return createTextureFromPixels(width, height, mipmaps, pixels, 0, 0);
    }

    final RasterSurface createFloatTexture(PixelFormat format, int width, int height, boolean mipmaps, float[] data) {
        return createTextureFromFloats(format, width, height, mipmaps, data, 0, 0);
    }

    /**
     * The fog colour, its depth (how far before its end the fog starts) and the distance its end
     * keeps from the far plane. The device is told only when one of them changes.
     */
    @Override
    public void setFog(int color, int depth, int endOffset) {
        // fogDepth and fogOffset are floats compared with the int arguments. Any one difference
        // sends both the range and the enable state.
        if (fogColor != color || fogDepth != depth || fogOffset != endOffset) {
            fogColor = color;
            fogDepth = depth;
            fogOffset = endOffset;
            updateFogRange();
            updateFogEnabled();
        }
    }

    /**
     * The sun: its colour, the intensity of the main light and of the opposite fill light, and
     * the direction towards it. The fill light shines from the opposite side.
     */
    @Override
    public void setLight(int color, float sunIntensity, float secondaryIntensity, float x, float y, float z) {
        // The change is judged before the fields are overwritten, so the colour test below still
        // sees it.
        boolean colorChanged = lightColor != color;
        if (colorChanged || this.sunIntensity != sunIntensity || this.secondaryIntensity != secondaryIntensity) {
            lightColor = color;
            this.sunIntensity = sunIntensity;
            this.secondaryIntensity = secondaryIntensity;
            if (colorChanged) {
                // Channels become fractions of 255: 0xff8000 gives 1, about 0.502, and 0. Ambient
                // is sent again only when the colour changed, since ambient light is a share of
                // this colour.
                lightRed = (color >> 16 & 0xff) / 255.0F;
                lightGreen = (color >> 8 & 0xff) / 255.0F;
                lightBlue = (color & 0xff) / 255.0F;
                updateAmbient();
            }
            updateLightColors();
        }
        // Normalised before the comparison, so (2, 0, 0) after (1, 0, 0) counts as no change and
        // nothing is sent.
        float scale = (float) (1.0D / Math.sqrt((double) (x * x + y * y + z * z)));
        if (sunDirection[0] != x * scale || sunDirection[1] != y * scale || sunDirection[2] != z * scale) {
            sunDirection[0] = x * scale;
            sunDirection[1] = y * scale;
            sunDirection[2] = z * scale;
            secondaryDirection[0] = -sunDirection[0];
            secondaryDirection[1] = -sunDirection[1];
            secondaryDirection[2] = -sunDirection[2];
            // Taken from the raw x, y and z, whose ratios equal the normalised ones: x 128 with y
            // 256 gives 128. With y 0 the float quotient is infinite and the cast gives
            // Integer.MAX_VALUE or MIN_VALUE; 0 / 0 is NaN and gives 0.
            yawSin = (int) (x * 256.0F / y);
            yawCos = (int) (z * 256.0F / y);
            updateLightDirections();
        }
    }

    @Override
    public void setTransform(int color, float sunIntensity, float secondaryIntensity, float x, float y, float z) {
        setLight(color, sunIntensity, secondaryIntensity, x, y, z);
    }

    /**
     * How much of the light colour lights every face as ambient light.
     */
    @Override
    public void setAlpha(float ambientIntensity) {
        if (this.ambientIntensity != ambientIntensity) {
            this.ambientIntensity = ambientIntensity;
            updateAmbient();
        }
    }

    @Override
    public void setDepth(float ambientIntensity) {
        setAlpha(ambientIntensity);
    }

    /**
     * Clips drawing to left..right by top..bottom, kept inside the current surface, through the
     * device's scissor rectangle.
     */
    final void setClipRect(int left, int top, int right, int bottom) {
        // With no current surface the call changes nothing, not even scissorEnabled. For example,
        // left -5 and right 900 on an 800-wide surface give scissorX 0 and scissorWidth 800.
        if (currentSurface != null) {
            if (left < 0) {
                left = 0;
            }
            if (right > currentSurface.getWidth()) {
                right = currentSurface.getWidth();
            }
            if (top < 0) {
                top = 0;
            }
            if (bottom > currentSurface.getHeight()) {
                bottom = currentSurface.getHeight();
            }
            scissorX = left;
            scissorY = top;
            scissorWidth = right - left;
            scissorHeight = bottom - top;
            scissorEnabled = true;
            updateScissorTest();
            updateScissor();
        }
    }

    @Override
    public void drawRect(int left, int top, int right, int bottom) {
        setClipRect(left, top, right, bottom);
    }

    @Override
    public void fillRect(int left, int top, int right, int bottom) {
        setClipRect(left, top, right, bottom);
    }

    @Override
    public void drawOutline(int left, int top, int right, int bottom) {
        setClipRect(left, top, right, bottom);
    }

    @Override
    public void drawDashedRect(int left, int top, int right, int bottom) {
        setClipRect(left, top, right, bottom);
    }

    /**
     * Drawing covers the whole current surface again.
     */
    @Override
    public void resetState() {
        if (currentSurface != null) {
            scissorX = 0;
            scissorY = 0;
            scissorWidth = currentSurface.getWidth();
            scissorHeight = currentSurface.getHeight();
            // The rectangle is widened to the whole surface before the test is turned off, so
            // readClip then reports the full surface.
            scissorEnabled = false;
            updateScissorTest();
        }
    }

    /**
     * How many point lights a scene can give the device: its light slots past the two
     * directional lights.
     */
    @Override
    public int getDepth() {
        return maxLights - 2;
    }

    /**
     * Takes the scene's point lights (count of them from lights) and sends them to the device.
     * The device's slots past the two directional lights bound how many can be lit.
     */
    final void setPointLights(int count, LocModel[] lights) {
        // Recomputed on every call from maxLights: 8 device lights leave 6 point lights.
        maxPointLights = maxLights - 2;
        // Sized once, on the first call. A later count above that first size throws
        // ArrayIndexOutOfBoundsException, and slots past count keep older lights, bounded by
        // pointLightCount.
        if (pointLights == null) {
            pointLights = new LocModel[maxPointLights];
        }
        // The references are copied into the toolkit's own array, so the caller may reuse its
        // array afterwards.
        for (int i = 0; i < count; i++) {
            pointLights[i] = lights[i];
        }
        pointLightCount = count;
        updatePointLights();
    }

    @Override
    public void drawModels(int count, LocModel[] lights) {
        setPointLights(count, lights);
    }

    @Override
    public void drawModelsLit(int count, LocModel[] lights) {
        setPointLights(count, lights);
    }

    @Override
    public void drawModelsDepth(int count, LocModel[] lights) {
        setPointLights(count, lights);
    }

    @Override
    public void drawModelsAlpha(int count, LocModel[] lights) {
        setPointLights(count, lights);
    }

    @Override
    public void drawModelsShadow(int count, LocModel[] lights) {
        setPointLights(count, lights);
    }

    /**
     * Sends every tracked state to the device again, after the device has set its own defaults:
     * each texture stage's ops and transform, then viewport, scissor, depth, alpha, blending, fog
     * and lights. The active stage is left as it was.
     */
    void resetRenderStates() {
        int unit = activeTextureUnit;
        // The loop runs on the field itself, because the stage hooks read activeTextureUnit to
        // know which stage to send. Stages go from the last down to 0, and the caller's stage is
        // put back afterwards.
        for (activeTextureUnit = maxTextureUnits - 1; activeTextureUnit >= 0; activeTextureUnit--) {
            updateColorOp();
            updateAlphaOp();
            updateTextureTransform();
        }
        activeTextureUnit = unit;
        updateTextureFactor();
        updateViewport();
        updateScissor();
        updateScissorTest();
        updateDepthTest();
        updateDepthWrite();
        updateAlphaTest();
        updateAlphaBlend();
        updateBlendMode();
        updateFogEnabled();
        updateFogRange();
        updateLighting();
        updateAmbient();
        updateLightColors();
        updateLightDirections();
        updatePointLights();
    }

    public abstract void unbindTexture();
    abstract boolean isTextureFormatSupported(PixelFormat format, BufferKind kind);
    abstract void setColorArgument(int argument, Kind source, boolean alphaReplicate, boolean complement);
    abstract void updateScissor();
    public abstract void finish();
    abstract void updateTextureTransform();
    abstract void refreshLights();
    abstract D3dRenderTarget createSurface(Canvas canvas, int width, int height);
    public abstract RenderBuffer createRenderBuffer(int width, int height, PixelFormat format, BufferKind kind, int samples);
    public abstract DepthBuffer createDepthBuffer(int width, int height);
    public abstract DepthBuffer createMultisampledDepthBuffer(int width, int height, int samples);
    abstract void setColorWriteMask(int mask);
    abstract void updateViewport();
    abstract void setMultisampleEnabled(boolean enabled);
    abstract void updateScissorTest();
    public abstract void setTransforms(Matrix world, Matrix view, Matrix projection);
    abstract void updateDepthTest();
    abstract void updateDepthWrite();
    abstract void updateLighting();
    abstract void updateAmbient();
    abstract void updateLightColors();
    abstract void updateLightDirections();
    abstract RasterSurface createTexture(PixelFormat format, BufferKind kind, int width, int height);
    abstract void updatePointLights();
    abstract void setAlphaArgument(int argument, Kind source, boolean complement);
    abstract boolean isVolumeFormatSupported(PixelFormat format, BufferKind kind);
    abstract RasterSurface createTextureFromBytes(PixelFormat format, int width, int height, boolean mipmaps, byte[] data, int offset, int stride);
    abstract RasterSurface createTextureFromPixels(int width, int height, boolean mipmaps, int[] pixels, int offset, int stride);
    abstract RasterSurface createTextureFromFloats(PixelFormat format, int width, int height, boolean mipmaps, float[] data, int offset, int stride);
    abstract ModelHandle createVolumeTexture(PixelFormat format, int width, int height, int depth, boolean mipmaps, byte[] data);
    abstract void updateColorOp();
    public abstract void releaseCaches();
    public abstract boolean pixelShadersSupported();
    abstract void updateSpecular();
    abstract void updateAlphaOp();
    abstract void updateTextureFactor();
    abstract void updateFogEnabled();
    abstract void updateBlendMode();
    abstract void updateAlphaBlend();
    abstract void updateFogRange();
    abstract MediaController createIndexBuffer(boolean dynamic);
    abstract AbstractPartSet createVertexDeclaration(PackedNibbles[] elements);
    public abstract void setVertexDeclaration(AbstractPartSet declaration);
    public abstract void setStreamSource(int stream, InputHandler buffer);
    abstract void setIndexBuffer(MediaController indices);
    public abstract void drawPrimitives(Priority type, int start, int count);
    abstract void drawIndexedBuffer(MediaController indices, Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
    public abstract ModelGroup loadShader(String name);
    public void releaseObjects(int count) {
        // The base queues no objects for release: each device empties its own queues.
    }
    abstract void initRenderStates();
    abstract void setFillMode(int flags);
    void releaseDeviceResources() {
        // The base holds no device objects to release: its state lives on the Java heap.
    }
    abstract void release();
    public abstract float pixelOffset();
    public abstract void beginCapture();
    public abstract void endCapture();
    public abstract Effect createEffect();
    public abstract boolean supportsPixelShaders();
    public abstract void getViewportMatrix(Matrix target);
    abstract void disposeNative();
    public abstract boolean vertexShadersSupported();
    abstract void updateAlphaTest();
    public abstract ModelGroup compileShader(String name);
    public abstract float getTexelOffset();
    abstract InputHandler createVertexBuffer(boolean dynamic);
    abstract ExtendedLockHandler createCubeTexture(int size, boolean mipmaps, int[][] faces);
    abstract void bindIndexBuffer(MediaController indices);
    abstract void updatePointSize();
    abstract void updateStencil();
    abstract void updateClipPlanes();
    void restoreDeviceResources() {
        // The base holds no device objects to restore: resetRenderStates sends its state again.
    }
    void destroy() {
        // The base holds no native objects to free: the devices free their own.
    }
    public abstract void drawIndexed(Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount);
    abstract void commitLights();
    abstract void setAlphaSource(int argument, Kind source, boolean complement);
    abstract void updateNormalize();

    /**
     * The ground's shadow cells as a power of two: subTileShift is the base-2 logarithm of the size
     * given to setCursorMode, rounded down.
     */
    int subTileShift;
    int subTileSize;
    /**
     * How far a point's shadow falls along x and z per unit of height, in 1/256ths: the sun
     * direction's x and z over its y, set with the sun direction.
     */
    int yawSin;
    int yawCos;
    /** The camera's transform as set, and its inverse, whose translation is the camera position. */
    final Matrix viewMatrix = new Matrix();
    final Matrix cameraMatrix = new Matrix();
    final Transform2 cameraInverse = new Transform2();
    /** The fixed-function effect the ground and its overlays draw through. */
    final BaseWidget camera = new WidgetRenderStates(this);

    @Override
    public void setCursorMode(int value) {
        subTileShift = 0;
        // Rounds down: 64 gives shift 6 and size 64, and 100 also gives 6 and 64. Values of 1, 0
        // or below give 0 and size 1.
        while (value > 1) {
            ++subTileShift;
            value >>= 1;
        }
        subTileSize = 1 << subTileShift;
    }

    /**
     * Open from setSlot until closeSlot: the ground then draws each sprite batch with its own
     * water tint, bound through bindSlot; tint is the one bound last.
     */
    boolean shadowsOn;
    int tintSlot;
    ClientOps tint;

    @Override
    public void setSlot(int index, ClientOps entry) {
        tintSlot = index;
        tint = entry;
        shadowsOn = true;
    }

    /** Only valid while a slot is open; it throws otherwise. */
    @Override
    public void bindSlot(int index, ClientOps entry) {
        if (!shadowsOn) {
            throw new RuntimeException("");
        }
        tintSlot = index;
        tint = entry;
    }

    @Override
    public void closeSlot() {
        shadowsOn = false;
    }

    /**
     * The colour and alpha operations of the selected texture stage; the device is told only of
     * the one that changes.
     */
    final void setCombineModes(Category colorOp, Category alphaOp) {
        // Each operation is compared on its own, so changing only alpha sends only updateAlphaOp.
        if (colorOps[activeTextureUnit] != colorOp) {
            colorOps[activeTextureUnit] = colorOp;
            updateColorOp();
        }
        if (alphaOps[activeTextureUnit] != alphaOp) {
            alphaOps[activeTextureUnit] = alphaOp;
            updateAlphaOp();
        }
    }

    /** Argument 0, 1 or 2 of the selected stage's colour operation, taken plainly. */
    final void setColourOperand(int argument, Kind source) {
        setColorArgument(argument, source, false, false);
    }

    /** Argument 0, 1 or 2 of the selected stage's alpha operation, taken plainly. */
    final void setAlphaOperand(int argument, Kind source) {
        setAlphaArgument(argument, source, false);
    }

    /**
     * Scratch for composing a whole transform (tmpMatrix) and holding it as the device takes it
     * (modelMatrix).
     */
    final Transform2 tmpMatrix = new Transform2();
    final Matrix modelMatrix = new Matrix();
    /** The projection as last set; the effects send it with each object's matrix. */
    final Matrix projectionMatrix = new Matrix();

    /** Scratch for the products the shader effects read (getModelViewMatrix, getViewProjectionMatrix). */
    final Matrix modelViewMatrix = new Matrix();
    final Matrix viewProjectionMatrix = new Matrix();

    /** The camera's transform as set (setCamera). */
    final Matrix getViewMatrix() {
        return viewMatrix;
    }

    /** The camera's inverse, whose translation is the camera's position. */
    final Transform2 getCameraTransform() {
        return cameraInverse;
    }

    final Matrix getProjectionMatrix() {
        return projectionMatrix;
    }

    /** The object's matrix (modelMatrix) times the view, made afresh on each call. */
    final Matrix getModelViewMatrix() {
        // Written into one shared matrix, so a second call overwrites what the first returned. A
        // caller keeping the result must copy it.
        modelViewMatrix.multiply(modelMatrix, viewMatrix);
        return modelViewMatrix;
    }

    /** The view times the projection, made afresh on each call. */
    final Matrix getViewProjectionMatrix() {
        // Shares its matrix in the same way; project, overlaps and outcode each call it afresh.
        viewProjectionMatrix.multiply(viewMatrix, projectionMatrix);
        return viewProjectionMatrix;
    }

    final int getActiveTextureUnit() {
        return activeTextureUnit;
    }

    /** A shader's program set, as loadShader reads it. */
    final ModelGroup getShader(String name) {
        return loadShader(name);
    }

    @Override
    public void setProjectionMatrix(Matrix projection) {
        // Copied, so the caller's matrix may change afterwards without moving the projection.
        projectionMatrix.copyFrom(projection);
    }

    /** Sends an object's matrix to the device with the given view and projection. */
    final void loadSourceMatrix(Matrix world, Matrix view, Matrix projection) {
        setTransforms(world, view, projection);
    }

    @Override
    public void setCamera(Transform2 camera) {
        // Order matters: the inverse is copied and inverted in place before cameraMatrix takes it.
        // So cameraMatrix holds the inverse, while viewMatrix holds the transform as given.
        cameraTransform.copyFrom(camera);
        viewMatrix.set(camera);
        cameraInverse.copyFrom(camera);
        cameraInverse.invert();
        cameraMatrix.set(cameraInverse);
    }

    /** The camera's transform as last set, of which getCameraMatrix hands out copies. */
    final Transform2 cameraTransform = new Transform2();
    /** Left unchanged: the matrix that leaves a point where it is. */
    final Matrix identityMatrix = new Matrix();
    /**
     * The matrix handed to callers to fill (a projection they then set through setPalette), as
     * the GL toolkit hands out its own; identityMatrix stays the identity the flat draws use.
     */
    final Matrix handedMatrix = new Matrix();
    /** Handed out for the caller to fill and pass back (getTransform). */
    final Transform2 sharedOutput = new Transform2();
    /** The native heaps handed out for vertex data, freed together by flushCaches. */
    final NodeList2 heapStores = new NodeList2();
    KindRegistry brush;
    KindRegistry material;

    @Override
    public void setMatrix(Transform2 camera) {
        setCamera(camera);
    }

    @Override
    public Transform2 getCameraMatrix() {
        // A new Transform2 on each call, as getProjection and getModelMatrix also give, so callers
        // may change it without touching cameraTransform.
        return new Transform2(cameraTransform);
    }

    @Override
    public Transform2 getProjection() {
        return new Transform2(cameraTransform);
    }

    @Override
    public Transform2 getModelMatrix() {
        return new Transform2(cameraTransform);
    }

    /** The camera as a matrix, copied. */
    @Override
    public Matrix getPalette() {
        // A new Matrix on each call; changes to it do not reach viewMatrix.
        return new Matrix(viewMatrix);
    }

    @Override
    public Matrix getPrimaryMatrix() {
        return new Matrix(viewMatrix);
    }

    /** The projection as last set, copied. */
    @Override
    public Matrix getStencil() {
        return new Matrix(projectionMatrix);
    }

    @Override
    public void setPalette(Matrix projection) {
        setProjectionMatrix(projection);
    }

    @Override
    public Matrix getBitmap() {
        // One shared matrix for all four getters, so what one caller fills, the next sees.
        // identityMatrix is a separate object and stays untouched.
        return handedMatrix;
    }

    @Override
    public Matrix getWorldMatrix() {
        return handedMatrix;
    }

    @Override
    public Matrix getSecondaryMatrix() {
        return handedMatrix;
    }

    @Override
    public Matrix getColorMap() {
        return handedMatrix;
    }

    @Override
    public Transform2 getTransform() {
        // One shared Transform2 for the four getters; the next caller's fill overwrites it.
        return sharedOutput;
    }

    @Override
    public Transform2 getMatrix() {
        return sharedOutput;
    }

    @Override
    public Transform2 getInverseMatrix() {
        return sharedOutput;
    }

    @Override
    public Transform2 getView() {
        return sharedOutput;
    }

    /**
     * The clip rectangle as left, top, right, bottom: the scissor rectangle that setClipRect keeps.
     */
    final void readClip(int[] bounds) {
        // Right and bottom are exclusive: a scissor of 10, 20, 100 by 50 gives 10, 20, 110, 70.
        bounds[0] = scissorX;
        bounds[1] = scissorY;
        bounds[2] = scissorX + scissorWidth;
        bounds[3] = scissorY + scissorHeight;
    }

    @Override
    public void fillBuffer(int[] bounds) {
        readClip(bounds);
    }

    @Override
    public void fillPalette(int[] bounds) {
        readClip(bounds);
    }

    @Override
    public void loadPalette(int[] bounds) {
        readClip(bounds);
    }

    @Override
    public void fillArray(int[] bounds) {
        readClip(bounds);
    }

    /** The fog again, in the form the GL toolkit also takes it: colour, depth and end offset. */
    @Override
    public void setStencil(int color, int depth, int endOffset) {
        setFog(color, depth, endOffset);
    }

    /** The fonts draw their glyphs from one texture atlas through the toolkit's quad batch. */
    @Override
    public RichTextRenderer createFont(BitmapFont font, FrameHeader[] headers, boolean antialias) {
        return new FontAtlas(this, font, headers, antialias);
    }

    @Override
    public RichTextRenderer createFontOutlined(BitmapFont font, FrameHeader[] headers, boolean antialias) {
        return new FontAtlas(this, font, headers, antialias);
    }

    @Override
    public RichTextRenderer createFontShadowed(BitmapFont font, FrameHeader[] headers, boolean antialias) {
        return new FontAtlas(this, font, headers, antialias);
    }

    /**
     * The ground of width by height tiles of size x from the corner heights and normals; y and
     * mode are the flags the chunk keeps (the GL toolkit's ground takes them as its origin).
     */
    @Override
    public HeightMap createSprite(int width, int height, int[][] heights, int[][] normals, int x, int y, int mode) {
        // The arguments are reordered into TerrainChunk's own order: y and mode first, x last.
        return new TerrainChunk(this, y, mode, width, height, heights, normals, x);
    }

    @Override
    public HeightMap createTextureSet(int width, int height, int[][] heights, int[][] normals, int x, int y, int mode) {
        return new TerrainChunk(this, y, mode, width, height, heights, normals, x);
    }

    @Override
    public HeightMap createTextureAtlas(int width, int height, int[][] heights, int[][] normals, int x, int y, int mode) {
        return new TerrainChunk(this, y, mode, width, height, heights, normals, x);
    }

    /** A canvas's drawing state is the device's target on that canvas. */
    @Override
    ViewportBase createState(Canvas canvas, int width, int height) {
        return createSurface(canvas, width, height);
    }

    @Override
    ViewportBase createViewport(Canvas canvas, int width, int height) {
        return createSurface(canvas, width, height);
    }

    /** A depth attachment of the given size for an off-screen target. */
    @Override
    public Attachment getTexture(int width, int height) {
        return createDepthBuffer(width, height);
    }

    @Override
    public Attachment getDepthTexture(int width, int height) {
        return createDepthBuffer(width, height);
    }

    @Override
    public Attachment getColorTexture(int width, int height) {
        return createDepthBuffer(width, height);
    }

    /** The same with samples per pixel for a multisampled target. */
    @Override
    public Attachment getBuffer(int width, int height, int samples) {
        return createMultisampledDepthBuffer(width, height, samples);
    }

    @Override
    public Attachment getDepthBuffer(int width, int height, int samples) {
        return createMultisampledDepthBuffer(width, height, samples);
    }

    @Override
    public Attachment getColorBuffer(int width, int height, int samples) {
        return createMultisampledDepthBuffer(width, height, samples);
    }

    /** A colour attachment of the given format, kind and samples per pixel. */
    @Override
    public TextureRegion createTextureRegion(int width, int height, PixelFormat format, BufferKind kind, int samples) {
        return createRenderBuffer(width, height, format, kind, samples);
    }

    @Override
    public TextureRegion createTextureMap(int width, int height, PixelFormat format, BufferKind kind, int samples) {
        return createRenderBuffer(width, height, format, kind, samples);
    }

    /** A native heap of size bytes, kept until flushCaches frees it. */
    final AbstractLayer newHeapStore(int size) {
        NativeHeapStoreB store = new NativeHeapStoreB(size);
        heapStores.linkLast(store, -1897521357);
        // Counted until flushCaches; getFlags, getHeight and getIndex report this total.
        heapBytes += size;
        return store;
    }

    @Override
    public AbstractLayer getSprite(int size) {
        return newHeapStore(size);
    }

    @Override
    public AbstractLayer getSpriteAt(int size) {
        return newHeapStore(size);
    }

    @Override
    public AbstractLayer getSpriteLookup(int size) {
        return newHeapStore(size);
    }

    @Override
    public void flushCaches() {
        // Each store is unlinked before it is disposed, so the list ends empty and the total goes
        // back to 0.
        for (LinkedNode2 store = heapStores.pollFirstNode(); store != null; store = heapStores.pollFirstNode()) {
            ((NativeHeapStoreB) store).dispose();
        }
        heapBytes = 0;
    }

    @Override
    public void setBrush(KindRegistry brush) {
        this.brush = brush;
    }

    @Override
    public void setMaterial(KindRegistry material) {
        this.material = material;
    }

    // Answered alike by every toolkit.
    @Override
    public boolean hasTransform() {
        return false;
    }

    @Override
    public boolean hasAlphaChannel() {
        return true;
    }

    /** Bytes per pixel of the colour buffer. */
    @Override
    public int getColorDepth() {
        return 4;
    }

    @Override
    public int getColorAt(int x, int y) {
        return x | y;
    }

    @Override
    public int getPixelValue(int x, int y) {
        return x | y;
    }

    @Override
    public int getStencilAt(int x, int y) {
        return x | y;
    }

    @Override
    public int readPixel(int x, int y) {
        return x & y ^ y;
    }

    @Override
    public int hashPixel(int x, int y) {
        return x & y ^ y;
    }

    @Override
    public int getPixelIndex(int x, int y) {
        return x & y ^ y;
    }

    @Override
    public int getDepthAt(int x, int y) {
        return x & y ^ y;
    }

    /** Scratch for an object's transform times the view and projection; the next test overwrites it. */
    final Matrix scratchMatrix = new Matrix();

    /** The viewport's centre and half-size, by which clip space maps to pixels. */
    final float viewCenterX() {
        return viewportX + viewportWidth / 2.0F;
    }

    final float viewCenterY() {
        return viewportY + viewportHeight / 2.0F;
    }

    /**
     * A world point on screen: out gets its pixel x and y and its depth under the projection.
     * With clip set, a point outside the view volume gives NaN in all three.
     */
    final void project(float x, float y, float z, float[] out, boolean clip) {
        Matrix view = getViewProjectionMatrix();
        // values is column-major with the translation in 12 to 14. Clip coordinate i is values[i]
        // * x + values[4 + i] * y + values[8 + i] * z + values[12 + i].
        float clipW = view.values[15] + view.values[3] * x + view.values[7] * y + view.values[11] * z;
        float clipX = view.values[12] + view.values[0] * x + view.values[4] * y + view.values[8] * z;
        float clipY = view.values[13] + view.values[1] * x + view.values[5] * y + view.values[9] * z;
        float clipZ = view.values[14] + view.values[2] * x + view.values[6] * y + view.values[10] * z;
        // A point is outside when any clip coordinate leaves -w..w. The test runs only with clip
        // set, so projectVertex and transformArray also place points outside the view.
        if (clip && (clipZ < -clipW || clipZ > clipW || clipX < -clipW || clipX > clipW || clipY < -clipW || clipY > clipW)) {
            out[2] = out[1] = out[0] = Float.NaN;
            return;
        }
        // Clip x / w from -1 to 1 spans the viewport: a viewport 800 wide at x 0 maps 0.5 to pixel
        // 600.
        out[0] = viewCenterX() + viewportWidth / 2.0F * clipX / clipW;
        out[1] = viewCenterY() + viewportHeight / 2.0F * clipY / clipW;
        out[2] = projectionMatrix.values[14] + projectionMatrix.values[2] * x + projectionMatrix.values[6] * y + projectionMatrix.values[10] * z;
    }

    @Override
    public void transformPoints(float x, float y, float z, float[] out) {
        project(x, y, z, out, true);
    }

    @Override
    public void transformNormals(float x, float y, float z, float[] out) {
        project(x, y, z, out, true);
    }

    @Override
    public void transformVertexArray(float x, float y, float z, float[] out) {
        project(x, y, z, out, true);
    }

    @Override
    public void projectPoint(float x, float y, float z, float[] out) {
        project(x, y, z, out, true);
    }

    @Override
    public void transformMatrix(float x, float y, float z, float[] out) {
        project(x, y, z, out, true);
    }

    @Override
    public void transformDirection(float x, float y, float z, float[] out) {
        project(x, y, z, out, true);
    }

    @Override
    public void projectVertex(float x, float y, float z, float[] out) {
        project(x, y, z, out, false);
    }

    @Override
    public void transformArray(float x, float y, float z, float[] out) {
        project(x, y, z, out, false);
    }

    /** Whether the box of the hit tester, placed by transform, overlaps the screen rectangle. */
    final boolean overlaps(int x, int y, int width, int height, Transform2 transform, ModelHitTester tester) {
        Matrix matrix = scratchMatrix;
        matrix.set(transform);
        // The object's transform first, then the view-projection, into scratchMatrix. renderModel
        // shares that scratch, so the matrix lasts only until the next test.
        matrix.multiply(getViewProjectionMatrix());
        return tester.isOverlapping(x, y, width, height, matrix, viewCenterX(), viewCenterY(), viewportWidth / 2.0F, viewportHeight / 2.0F);
    }

    @Override
    boolean clipTest(int x, int y, int width, int height, Transform2 transform, ModelHitTester tester) {
        return overlaps(x, y, width, height, transform, tester);
    }

    @Override
    boolean intersectsRect(int x, int y, int width, int height, Transform2 transform, ModelHitTester tester) {
        return overlaps(x, y, width, height, transform, tester);
    }

    @Override
    boolean pickTest(int x, int y, int width, int height, Transform2 transform, ModelHitTester tester) {
        return overlaps(x, y, width, height, transform, tester);
    }

    @Override
    boolean hitTest(int x, int y, int width, int height, Transform2 transform, ModelHitTester tester) {
        return overlaps(x, y, width, height, transform, tester);
    }

    @Override
    boolean boundsTest(int x, int y, int width, int height, Transform2 transform, ModelHitTester tester) {
        return overlaps(x, y, width, height, transform, tester);
    }

    /** Projects the hit tester's box, placed by transform, onto the screen through the projector. */
    @Override
    public void renderModel(Transform2 transform, Projector projector, ModelHitTester tester) {
        Matrix matrix = scratchMatrix;
        matrix.set(transform);
        matrix.multiply(getViewProjectionMatrix());
        projector.project(tester, viewMatrix, matrix, viewCenterX(), viewCenterY(), viewportWidth / 2.0F, viewportHeight / 2.0F);
    }

    @Override
    public void drawModel(Transform2 transform, Projector projector, ModelHitTester tester) {
        renderModel(transform, projector, tester);
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public boolean isClosed() {
        return true;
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
    public boolean isSelected() {
        return true;
    }

    @Override
    public boolean isHovered() {
        return true;
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    /** Waits until the device has carried out every call made so far (finish). */
    @Override
    public void pause() {
        finish();
    }

    @Override
    public void resume() {
        finish();
    }

    @Override
    public void swapBuffers() {
        finish();
    }

    @Override
    public void flushNow() {
        finish();
    }

    /** The viewport covers the whole current target again. */
    @Override
    public void clearFrame() {
        // getCount and getTotal are the target's width and height, as beginFlat reads them.
        setViewport(0, 0, currentTarget.getCount(), currentTarget.getTotal());
    }

    @Override
    public void clearDepth() {
        setViewport(0, 0, currentTarget.getCount(), currentTarget.getTotal());
    }

    @Override
    public void invalidate() {
        setViewport(0, 0, currentTarget.getCount(), currentTarget.getTotal());
    }

    @Override
    public void fillRectSolid(int x, int y, int width, int height) {
        setViewport(x, y, width, height);
    }

    @Override
    public void drawPoint(int x, int y, int width, int height) {
        setViewport(x, y, width, height);
    }

    @Override
    public void fillGradientRect(int x, int y, int width, int height) {
        setViewport(x, y, width, height);
    }

    /** The depth range the viewport maps to, near and far between 0 and 1. */
    final void setDepthRange(float near, float far) {
        minDepth = near;
        maxDepth = far;
        // Sent at once, with the rest of the viewport.
        updateViewport();
    }

    @Override
    public void offset(float near, float far) {
        setDepthRange(near, far);
    }

    @Override
    public void scaleBy(float near, float far) {
        setDepthRange(near, far);
    }

    @Override
    public void setOrigin(float near, float far) {
        setDepthRange(near, far);
    }

    /** Clipping covers the whole current surface again (resetState). */
    @Override
    public void flushRead() {
        resetState();
    }

    @Override
    public void flushWrite() {
        resetState();
    }

    /** Narrows the clip rectangle to its overlap with left..right by top..bottom. */
    @Override
    public void setClipBounds(int left, int top, int right, int bottom) {
        // Intersected with the current clip: a clip of 0, 0, 800, 600 narrowed by 100, -10, 900,
        // 300 becomes 100, 0, 800, 300. setClipRect then keeps it inside the surface.
        int clipLeft = scissorX;
        int clipTop = scissorY;
        int clipRight = scissorX + scissorWidth;
        int clipBottom = scissorY + scissorHeight;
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
        setClipRect(clipLeft, clipTop, clipRight, clipBottom);
    }

    @Override
    public void setLayerMode(int size) {
        setCursorMode(size);
    }

    /** Whether depth is written, as the GL toolkit takes it here; setAllowed gates it further. */
    @Override
    public void setAntialias(boolean enabled) {
        setDepthWrite(enabled);
    }

    @Override
    public boolean hasShaders() {
        return vertexShadersSupported() && pixelShadersSupported();
    }

    /** A cube texture of six square faces, as the environment materials build it. */
    final ExtendedLockHandler createModel(int size, boolean mipmaps, int[][] faces) {
        return createCubeTexture(size, mipmaps, faces);
    }

    /** The environment material of that id: a cube built from its six face images when first asked for. */
    @Override
    public KindRegistry getSlot(int id) {
        return new ModelLoader2(this, id);
    }

    @Override
    public KindRegistry getPaletteEntry(int id) {
        return new ModelLoader2(this, id);
    }

    // Settings only the software raster keeps (its layer, charset, depth mode and style); the
    // hardware toolkits have nothing to set for them, as the GL toolkit ignores them too.
    @Override
    public void setLayer(int layer) {
    }

    @Override
    public void setCharset(int charset) {
    }

    @Override
    public void setDepthMode(int mode) {
    }

    @Override
    public void setStyle(int style) {
    }

    /**
     * The flat (2D) draws: vertices of x, y, z as floats and the ARGB colour, 16 bytes each, in a
     * dynamic buffer made on the first draw, mapped from target pixels by flatProjection.
     */
    InputHandler flatVertices;
    AbstractPartSet flatLayout;
    final Matrix flatProjection = new Matrix();
    static final int FLAT_VERTEX_BYTES = 16;

    /**
     * Draws count primitives of the given type from vertices (x, y, z) coloured per vertex, over
     * the current target in pixels, untextured, unlit and without depth test, blended by mode
     * (numbered as setBlendMode takes it).
     */
    final void drawFlat(Priority type, int count, float[] vertices, int[] colors, int vertexCount, int mode) {
        beginFlat(mode);
        // Vertices are staged in the shared scratch buffer, which the upload reaches through its
        // address, uploadFlags. At 16 bytes a vertex, 524288 vertices fit before putFloat throws
        // BufferOverflowException.
        ByteBuffer buffer = scratchBuffer;
        buffer.clear();
        for (int i = 0; i < vertexCount; i++) {
            buffer.putFloat(vertices[i * 3]);
            buffer.putFloat(vertices[i * 3 + 1]);
            buffer.putFloat(vertices[i * 3 + 2]);
            buffer.putInt(colors[i]);
        }
        // For example, 3 vertices make 48 bytes.
        int bytes = vertexCount * FLAT_VERTEX_BYTES;
        // Drawn only when canPlace and upload both answer true; otherwise nothing is drawn and
        // nothing is reported.
        if (flatVertices.canPlace(bytes, FLAT_VERTEX_BYTES) && flatVertices.upload(0, bytes, uploadFlags)) {
            setStreamSource(0, flatVertices);
            setVertexDeclaration(flatLayout);
            drawPrimitives(type, 0, count);
        }
    }

    /**
     * The state of the flat draws: stage 0 without texture, the blend mode, no depth test,
     * lighting or fog, and a projection from target pixels.
     */
    final void beginFlat(int mode) {
        // Glyphs gathered earlier are drawn before what follows them.
        quadBatch.flush();
        // flatVertices is made here on the first flat draw. drawPatterned and drawSpriteQuad
        // upload into it too, and reach it only after calling beginFlat.
        if (flatVertices == null) {
            flatVertices = createVertexBuffer(true);
            flatLayout = createVertexDeclaration(new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_TWO})});
        }
        selectTextureUnit(0);
        unbindTexture();
        setBlendMode(mode);
        setDepthTest(false);
        // Lighting, fog and the depth test are turned off here and not restored afterwards.
        if (lightingEnabled) {
            lightingEnabled = false;
            updateLighting();
        }
        if (fogEnabled) {
            fogEnabled = false;
            updateFogEnabled();
        }
        // Pixel x runs 0..width left to right and y 0..height top to bottom; clip space has y up.
        float width = currentTarget.getCount();
        float height = currentTarget.getTotal();
        // Each device gives its own pixel offset. It is folded into the translation below, so
        // every point shifts by offset pixels.
        float offset = pixelOffset();
        flatProjection.setIdentity();
        // Clip x is 2(x + offset)/width - 1 and clip y is 1 - 2(y + offset)/height. With width 800
        // and offset 0, x 0 is -1, x 400 is 0 and x 800 is 1; y 0 is the top, at 1.
        flatProjection.values[0] = 2.0F / width;
        flatProjection.values[5] = -2.0F / height;
        flatProjection.values[12] = 2.0F * offset / width - 1.0F;
        flatProjection.values[13] = 1.0F - 2.0F * offset / height;
        // World and view are the identity, so vertices go straight through flatProjection.
        setTransforms(identityMatrix, identityMatrix, flatProjection);
    }

    /** Points set in pixels, shifted by 0.35 so they fall inside a pixel rather than on its edge. */
    static final float PIXEL_BIAS = 0.35F;

    final void drawFlatLine(float x1, float y1, float x2, float y2, int color, int mode) {
        // Both ends shift by PIXEL_BIAS; the line stops at x2, y2 as given, without covering the
        // last pixel as drawFlatSegment does.
        drawFlat(Priority.high, 1, new float[]{x1 + PIXEL_BIAS, y1 + PIXEL_BIAS, 0.0F, x2 + PIXEL_BIAS, y2 + PIXEL_BIAS, 0.0F},
                new int[]{color, color}, 2, mode);
    }

    /** A line from x1, y1 to x2, y2 that also covers its last pixel: the end goes one unit further. */
    final void drawFlatSegment(int x1, int y1, int x2, int y2, int color, int mode) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float tx = 1.0F;
        float ty = 0.0F;
        // A unit step along the line. For a zero-length line it stays (1, 0), so one pixel to the
        // right is drawn; a line from (0, 0) to (10, 0) ends at 11, 0.
        if (dx != 0.0F || dy != 0.0F) {
            float scale = (float) (1.0D / Math.sqrt(dx * dx + dy * dy));
            tx = dx * scale;
            ty = dy * scale;
        }
        drawFlatLine(x1, y1, x2 + tx, y2 + ty, color, mode);
    }

    /** The outline of the width by height pixels at x, y. */
    final void drawFlatOutline(int x, int y, int width, int height, int color, int mode) {
        float left = x + PIXEL_BIAS;
        float top = y + PIXEL_BIAS;
        // Width 10 at x 0 runs from 0.35 to 9.35, covering pixels 0 to 9.
        float right = left + width - 1.0F;
        float bottom = top + height - 1.0F;
        // Five points, the last repeating the first, give the four sides.
        drawFlat(Priority.low, 4, new float[]{left, top, 0.0F, left, bottom, 0.0F, right, bottom, 0.0F, right, top, 0.0F, left, top, 0.0F},
                new int[]{color, color, color, color, color}, 5, mode);
    }

    /** The width by height pixels at x, y filled. */
    final void fillFlatRect(float x, float y, float width, float height, int color, int mode) {
        float left = x + PIXEL_BIAS;
        float top = y + PIXEL_BIAS;
        // A fill takes the full width instead: width 10 at x 0 ends at 10.35.
        float right = left + width;
        float bottom = top + height;
        drawFlat(Priority.critical, 2, new float[]{left, top, 0.0F, left, bottom, 0.0F, right, bottom, 0.0F, right, top, 0.0F},
                new int[]{color, color, color, color}, 4, mode);
    }

    /**
     * A filled circle of the radius about x, y, skipped when its box lies outside the clip
     * rectangle; below two pixels across it is a 2 by 2 square.
     */
    final void fillFlatCircle(int x, int y, int radius, int color, int mode) {
        if (radius < 0) {
            radius = -radius;
        }
        // The box test uses the scissor rectangle, so a circle wholly outside the clip sends
        // nothing. A negative radius counts as its magnitude.
        if (x + radius < scissorX || x - radius > scissorX + scissorWidth || y + radius < scissorY || y - radius > scissorY + scissorHeight) {
            return;
        }
        float centerX = x + PIXEL_BIAS;
        float centerY = y + PIXEL_BIAS;
        // After the sign flip, only radius 0 is below two pixels across. It returns here, so the
        // division below never sees 6 * 0.
        if (radius << 1 < 2) {
            // The square's corners lie one unit from the centre on each axis, drawn as two
            // triangles.
            drawFlat(Priority.critical, 2, new float[]{centerX + 1.0F, centerY + 1.0F, 0.0F, centerX + 1.0F, centerY - 1.0F, 0.0F,
                    centerX - 1.0F, centerY - 1.0F, 0.0F, centerX - 1.0F, centerY + 1.0F, 0.0F}, new int[]{color, color, color, color}, 4, mode);
            return;
        }
        // As many segments as the GL toolkit's fan: fewer for larger circles, 64 to 512, a power
        // of two of the 16384 steps to the turn.
        int segments = 262144 / (6 * radius);
        // segments falls as the radius grows. Radius 10 gives 4369, clamped to 512; radius 200
        // gives 218, which is kept; radius 1000 gives 43, raised to 64.
        if (segments <= 64) {
            segments = 64;
        } else if (segments > 512) {
            segments = 512;
        }
        int step = RecordCache.highestBitMask(segments, -1027879051);
        // One ring point per step of the 16384-step turn: a step of 256 gives 64 ring points. The
        // arrays also hold the centre and the closing point.
        int points = 16384 / step;
        float[] vertices = new float[(points + 2) * 3];
        int[] colors = new int[points + 2];
        vertices[0] = centerX;
        vertices[1] = centerY;
        for (int i = 0; i <= points; i++) {
            // i = 0 and i = points both give angle 0, so the last ring point repeats the first and
            // the fan closes. In between, the angle runs downwards, masked into 0..16383.
            int angle = (16384 - i * step) & 16383;
            vertices[(i + 1) * 3] = centerX + radius * SinCosTable.cosTable[angle];
            vertices[(i + 1) * 3 + 1] = centerY + radius * SinCosTable.sinTable[angle];
        }
        java.util.Arrays.fill(colors, color);
        // points triangles from points + 2 vertices: the centre, then points + 1 ring points.
        drawFlat(Priority.critical, points, vertices, colors, points + 2, mode);
    }

    /** A triangle of three coloured corners, each at a pixel and a depth. */
    final void drawFlatTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2,
            int color3, int mode) {
        drawFlat(Priority.none, 1, new float[]{x1 + PIXEL_BIAS, y1 + PIXEL_BIAS, z1, x2 + PIXEL_BIAS, y2 + PIXEL_BIAS, z2,
                x3 + PIXEL_BIAS, y3 + PIXEL_BIAS, z3}, new int[]{color1, color2, color3}, 3, mode);
    }

    // A horizontal line of length pixels from x, y.
    @Override
    void drawRectSolid(int x, int y, int length, int color, int mode) {
        drawFlatLine(x, y, x + length, y, color, mode);
    }

    @Override
    void drawRun(int x, int y, int length, int color, int mode) {
        drawFlatLine(x, y, x + length, y, color, mode);
    }

    @Override
    void blendSpan(int x, int y, int length, int color, int mode) {
        drawFlatLine(x, y, x + length, y, color, mode);
    }

    @Override
    void blendRun(int x, int y, int length, int color, int mode) {
        drawFlatLine(x, y, x + length, y, color, mode);
    }

    // A vertical line of length pixels from x, y.
    @Override
    void fillSegment(int x, int y, int length, int color, int mode) {
        drawFlatLine(x, y, x, y + length, color, mode);
    }

    @Override
    void fillSpan(int x, int y, int length, int color, int mode) {
        drawFlatLine(x, y, x, y + length, color, mode);
    }

    @Override
    void drawPolyline(int x, int y, int length, int color, int mode) {
        drawFlatLine(x, y, x, y + length, color, mode);
    }

    @Override
    public void drawTile(int x1, int y1, int x2, int y2, int color, int mode) {
        drawFlatSegment(x1, y1, x2, y2, color, mode);
    }

    @Override
    public void drawHLine(int x1, int y1, int x2, int y2, int color, int mode) {
        drawFlatSegment(x1, y1, x2, y2, color, mode);
    }

    @Override
    public void drawVLine(int x1, int y1, int x2, int y2, int color, int mode) {
        drawFlatSegment(x1, y1, x2, y2, color, mode);
    }

    @Override
    public void drawLinearGradient(int x1, int y1, int x2, int y2, int color, int mode) {
        drawFlatSegment(x1, y1, x2, y2, color, mode);
    }

    @Override
    public void drawLine(int x, int y, int width, int height, int color, int mode) {
        drawFlatOutline(x, y, width, height, color, mode);
    }

    @Override
    public void fillPolygon(int x, int y, int width, int height, int color, int mode) {
        drawFlatOutline(x, y, width, height, color, mode);
    }

    @Override
    public void drawBezier(int x, int y, int width, int height, int color, int mode) {
        drawFlatOutline(x, y, width, height, color, mode);
    }

    @Override
    public void drawImage(int x, int y, int width, int height, int color, int mode) {
        fillFlatRect(x, y, width, height, color, mode);
    }

    @Override
    public void drawTileOutline(int x, int y, int width, int height, int color, int mode) {
        fillFlatRect(x, y, width, height, color, mode);
    }

    @Override
    public void strokeTriangle(int x, int y, int width, int height, int color, int mode) {
        fillFlatRect(x, y, width, height, color, mode);
    }

    @Override
    void drawEllipse(int x, int y, int radius, int color, int mode) {
        fillFlatCircle(x, y, radius, color, mode);
    }

    @Override
    void fillRun(int x, int y, int radius, int color, int mode) {
        fillFlatCircle(x, y, radius, color, mode);
    }

    @Override
    void drawSpan(int x, int y, int radius, int color, int mode) {
        fillFlatCircle(x, y, radius, color, mode);
    }

    @Override
    public void drawPolygonEx(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
        drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
    }

    @Override
    public void drawRaster(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
        drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
    }

    @Override
    public void drawTriangleBatch(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
        drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
    }

    @Override
    public void drawRasterBlended(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
        drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
    }

    /** A rectangle outline thickness pixels wide, as nested outlines inwards. */
    final void drawFlatOutlineThick(int x, int y, int width, int height, int color, int thickness, int mode) {
        if (thickness < 1) {
            thickness = 1;
        }
        // Each ring is one pixel further in and two narrower: thickness 3 on 10 by 10 draws
        // outlines of 10, 8 and 6 at offsets 0, 1 and 2.
        for (int ring = 0; ring < thickness; ring++) {
            drawFlatOutline(x + ring, y + ring, width - 2 * ring, height - 2 * ring, color, mode);
        }
    }

    @Override
    public void strokeQuad(int x, int y, int width, int height, int color, int thickness, int mode) {
        drawFlatOutlineThick(x, y, width, height, color, thickness, mode);
    }

    @Override
    public void drawMesh(int x, int y, int width, int height, int color, int thickness, int mode) {
        drawFlatOutlineThick(x, y, width, height, color, thickness, mode);
    }

    /**
     * A line from x1, y1 to x2, y2 thickness pixels wide, covering its last pixel: a quad about the
     * line, half the thickness to each side.
     */
    @Override
    public void fillQuad(int x1, int y1, int x2, int y2, int color, int thickness, int mode) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float tx = 1.0F;
        float ty = 0.0F;
        if (dx != 0.0F || dy != 0.0F) {
            float scale = (float) (1.0D / Math.sqrt(dx * dx + dy * dy));
            tx = dx * scale;
            ty = dy * scale;
        }
        // A thickness below 1 counts as 1, and the quad reaches half of it to each side.
        float half = (thickness < 1 ? 1 : thickness) / 2.0F;
        // The perpendicular to the unit direction. A line from (0, 0) to (10, 0) with thickness 4
        // becomes a quad spanning y -1.65 to 2.35 and x 0.35 to 11.35.
        float nx = -ty * half;
        float ny = tx * half;
        float startX = x1 + PIXEL_BIAS;
        float startY = y1 + PIXEL_BIAS;
        float endX = x2 + tx + PIXEL_BIAS;
        float endY = y2 + ty + PIXEL_BIAS;
        drawFlat(Priority.critical, 2, new float[]{startX + nx, startY + ny, 0.0F, startX - nx, startY - ny, 0.0F, endX - nx, endY - ny, 0.0F,
                endX + nx, endY + ny, 0.0F}, new int[]{color, color, color, color}, 4, mode);
    }

    /**
     * The dashes of a dashed line from x1, y1 to x2, y2, as the GL toolkit lays them out: dashes
     * of dashLength and gaps of gapLength along it, the pattern shifted by offset, the last dash
     * cut at the end point. Each dash is four floats (start x, y, end x, y, in biased pixels);
     * null for a line of no length.
     */
    static final float[] dashes(int x1, int y1, int x2, int y2, int dashLength, int gapLength, int offset) {
        if (x1 == x2 && y1 == y2) {
            return null;
        }
        // x2 is widened to float before the subtraction, so far-apart int end points cannot
        // overflow.
        float deltaX = (float) x2 - x1;
        float deltaY = (float) y2 - y1;
        // A zero-length line returned null above, so the square root here is never 0.
        float invLength = (float) (1.0 / Math.sqrt(deltaX * deltaX + deltaY * deltaY));
        float dirX = deltaX * invLength;
        float dirY = deltaY * invLength;
        // The phase is where the line begins within one dash-plus-gap period. With dash 4, gap 2
        // and offset 7 the phase is 1, so the first dash is 3 long. At a phase of exactly 4 the
        // first dash is 0 long, and a period of 0 throws ArithmeticException.
        int phase = offset % (gapLength + dashLength);
        float dashX = dirX * dashLength;
        float dashY = dirY * dashLength;
        float startX = 0.0F;
        float startY = 0.0F;
        float segmentX = dashX;
        float segmentY = dashY;
        // Past the dash, the line begins inside a gap: offset 5 with dash 4 and gap 2 starts the
        // first full dash 1 unit along the line.
        if (phase > dashLength) {
            startX = dirX * (dashLength + gapLength - phase);
            startY = dirY * (dashLength + gapLength - phase);
        } else {
            segmentX = dirX * (dashLength - phase);
            segmentY = dirY * (dashLength - phase);
        }
        float posX = x1 + PIXEL_BIAS + startX;
        float posY = y1 + PIXEL_BIAS + startY;
        float gapX = dirX * gapLength;
        float gapY = dirY * gapLength;
        float[] ends = new float[16];
        int count = 0;
        while (true) {
            // Each axis is tested in the line's own direction. On a horizontal or vertical line,
            // the axis that does not move sits exactly at x2 or y2 plus PIXEL_BIAS, which neither
            // test breaks on. So only the moving axis ends the loop.
            if (x2 > x1) {
                if (posX > x2 + PIXEL_BIAS) {
                    break;
                }
                // A dash that would run past the end point is cut so that it ends at x2.
                if (posX + segmentX > x2) {
                    segmentX = x2 - posX;
                }
            } else {
                if (posX < x2 + PIXEL_BIAS) {
                    break;
                }
                if (posX + segmentX < x2) {
                    segmentX = x2 - posX;
                }
            }
            if (y2 > y1) {
                if (posY > y2 + PIXEL_BIAS) {
                    break;
                }
                if (posY + segmentY > y2) {
                    segmentY = y2 - posY;
                }
            } else {
                if (posY < y2 + PIXEL_BIAS) {
                    break;
                }
                if (posY + segmentY < y2) {
                    segmentY = y2 - posY;
                }
            }
            // Starts with room for four dashes and doubles when full: the fifth dash grows the
            // array to 32 floats.
            if ((count + 1) * 4 > ends.length) {
                ends = java.util.Arrays.copyOf(ends, ends.length * 2);
            }
            ends[count * 4] = posX;
            ends[count * 4 + 1] = posY;
            ends[count * 4 + 2] = posX + segmentX;
            ends[count * 4 + 3] = posY + segmentY;
            count++;
            // The next dash starts one gap after this one's end. Later dashes are full length, so
            // only the first depends on the phase.
            posX += gapX + segmentX;
            posY += gapY + segmentY;
            segmentX = dashX;
            segmentY = dashY;
        }
        // Trimmed to the dashes found, four floats each. It is an empty array when the first dash
        // already starts past the end.
        return java.util.Arrays.copyOf(ends, count * 4);
    }

    /** A dashed line of one colour; all dashes go to the device in one draw. */
    final void drawFlatDashed(int x1, int y1, int x2, int y2, int color, int mode, int dashLength, int gapLength, int offset) {
        float[] ends = dashes(x1, y1, x2, y2, dashLength, gapLength, offset);
        // The result is null for a zero-length line and empty when no dash fits; either way
        // nothing is drawn.
        if (ends == null || ends.length == 0) {
            return;
        }
        // Each dash is two x, y points; z stays at the array's default of 0.
        int points = ends.length / 2;
        float[] vertices = new float[points * 3];
        for (int i = 0; i < points; i++) {
            vertices[i * 3] = ends[i * 2];
            vertices[i * 3 + 1] = ends[i * 2 + 1];
        }
        int[] colors = new int[points];
        java.util.Arrays.fill(colors, color);
        // points / 2 lines, one per dash.
        drawFlat(Priority.high, points / 2, vertices, colors, points, mode);
    }

    @Override
    public void drawTiles(int x1, int y1, int x2, int y2, int color, int mode, int dashLength, int gapLength, int offset) {
        drawFlatDashed(x1, y1, x2, y2, color, mode, dashLength, gapLength, offset);
    }

    @Override
    public void drawGlyph(int x1, int y1, int x2, int y2, int color, int mode, int dashLength, int gapLength, int offset) {
        drawFlatDashed(x1, y1, x2, y2, color, mode, dashLength, gapLength, offset);
    }

    @Override
    public DateFormatter createPixels(int width, int height, int[] pixels, int[] alphas) {
        return ShaderPattern.create(this, width, height, pixels, alphas);
    }

    @Override
    public DateFormatter createIndexedPixels(int width, int height, int[] pixels, int[] alphas) {
        return ShaderPattern.create(this, width, height, pixels, alphas);
    }

    /** The patterned flat draws: x, y, z, the ARGB colour and u, v, 24 bytes each. */
    AbstractPartSet patternLayout;
    static final int PATTERN_VERTEX_BYTES = 24;

    /**
     * Draws count primitives of the given type at positions (x, y pairs in pixels), in color with
     * its alpha masked by the pattern's, the pattern repeating from anchorX, anchorY and sampled
     * at texPoints (x, y pairs in pixels): stage 0 takes the colour from the vertices and
     * multiplies the texture's alpha by theirs, as the GL toolkit's texture environment does.
     */
    final void drawPatterned(Priority type, int count, float[] positions, float[] texPoints, int vertexCount, int color, int mode,
            DateFormatter pattern, int anchorX, int anchorY) {
        RasterSurface texture = ((ShaderPattern) pattern).texture;
        // beginFlat comes before the bind: it unbinds stage 0's texture, which would otherwise
        // drop this one.
        beginFlat(mode);
        if (patternLayout == null) {
            patternLayout = createVertexDeclaration(new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_TWO, Stat.ITEM_FOUR})});
        }
        bindTexture(texture);
        // These stage 0 settings are undone after the draw, below, so later flat draws find stage
        // 0 modulating again.
        setCombineModes(Category.THIRD, Category.NONE);
        setColourOperand(0, Kind.THIRD);
        setAlphaOperand(0, Kind.SECOND);
        setAlphaOperand(1, Kind.THIRD);
        ByteBuffer buffer = scratchBuffer;
        buffer.clear();
        for (int i = 0; i < vertexCount; i++) {
            buffer.putFloat(positions[i * 2]);
            buffer.putFloat(positions[i * 2 + 1]);
            buffer.putFloat(0.0F);
            buffer.putInt(color);
            // Texture coordinates come from the pixel point less the anchor, so the pattern
            // repeats from anchorX, anchorY wherever the shape lies.
            buffer.putFloat(texture.mapX(texPoints[i * 2] - anchorX));
            buffer.putFloat(texture.mapY(texPoints[i * 2 + 1] - anchorY));
        }
        int bytes = vertexCount * PATTERN_VERTEX_BYTES;
        if (flatVertices.canPlace(bytes, PATTERN_VERTEX_BYTES) && flatVertices.upload(0, bytes, uploadFlags)) {
            setStreamSource(0, flatVertices);
            setVertexDeclaration(patternLayout);
            drawPrimitives(type, 0, count);
        }
        // Stage 0 back to modulating the texture by the vertex colour.
        setColourOperand(0, Kind.SECOND);
        setAlphaOperand(1, Kind.NONE);
        setCombineModes(Category.NONE, Category.NONE);
    }

    /** The sprite draws: x, y, z, the ARGB colour and u, v, with a second u, v where a mask is sampled. */
    AbstractPartSet spriteMaskLayout;
    static final int SPRITE_MASK_VERTEX_BYTES = 32;

    /** The level 0 of a texture as a target to draw into (a sprite's handle). */
    abstract TextureRegion levelTarget(RasterSurface texture);

    /**
     * Draws one quad (corners as x, y pairs in pixels) of the texture at texCoords, blended by
     * mode and tinted as the GL toolkit's sprites are: op 1 with a colour other than -1 puts the
     * colour's red, green and blue in place of the texture's, any other op multiplies them; the
     * colour's alpha fades the texture's either way (-1 leaves it as it is). Where a mask is
     * given, stage 1 samples it at maskCoords and its alpha multiplies the sprite's.
     */
    final void drawSpriteQuad(float[] corners, float[] texCoords, RasterSurface texture, int op, int color, int mode, RasterSurface mask,
            float[] maskCoords) {
        beginFlat(mode);
        if (patternLayout == null) {
            patternLayout = createVertexDeclaration(new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_TWO, Stat.ITEM_FOUR})});
        }
        if (spriteMaskLayout == null) {
            spriteMaskLayout = createVertexDeclaration(
                    new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_TWO, Stat.ITEM_FOUR, Stat.ITEM_FOUR})});
        }
        bindTexture(texture);
        // Only op 1 with a colour other than -1 replaces the texture's colour. Op 1 with -1 takes
        // the modulating path.
        boolean replace = op == 1 && color != -1;
        if (replace) {
            setCombineModes(Category.THIRD, Category.NONE);
            setColourOperand(0, Kind.THIRD);
        }
        if (mask != null) {
            // The mask goes on stage 1, and stage 0 is reselected before the vertices are written,
            // since the setters address the active stage.
            selectTextureUnit(1);
            bindTexture(mask);
            // The colour from stage 0, the alpha stage 0's times the mask's.
            setCombineModes(Category.THIRD, Category.NONE);
            setColourOperand(0, Kind.NONE);
            selectTextureUnit(0);
        }
        // 32 bytes with a mask, for its second u, v pair; otherwise the 24-byte pattern layout
        // shared with drawPatterned.
        int stride = mask == null ? PATTERN_VERTEX_BYTES : SPRITE_MASK_VERTEX_BYTES;
        ByteBuffer buffer = scratchBuffer;
        buffer.clear();
        for (int i = 0; i < 4; i++) {
            buffer.putFloat(corners[i * 2]);
            buffer.putFloat(corners[i * 2 + 1]);
            buffer.putFloat(0.0F);
            buffer.putInt(color);
            buffer.putFloat(texCoords[i * 2]);
            buffer.putFloat(texCoords[i * 2 + 1]);
            if (mask != null) {
                buffer.putFloat(maskCoords[i * 2]);
                buffer.putFloat(maskCoords[i * 2 + 1]);
            }
        }
        // 4 * stride bytes: 96 without a mask, 128 with one.
        if (flatVertices.canPlace(4 * stride, stride) && flatVertices.upload(0, 4 * stride, uploadFlags)) {
            setStreamSource(0, flatVertices);
            setVertexDeclaration(mask == null ? patternLayout : spriteMaskLayout);
            drawPrimitives(Priority.critical, 0, 2);
        }
        // Stage 1 is reset and unbound before stage 0's replace is undone, ending with stage 0
        // selected, as beginFlat left it.
        if (mask != null) {
            selectTextureUnit(1);
            setColourOperand(0, Kind.SECOND);
            setCombineModes(Category.NONE, Category.NONE);
            unbindTexture();
            selectTextureUnit(0);
        }
        if (replace) {
            // Stage 0 back to modulating the texture by the vertex colour.
            setColourOperand(0, Kind.SECOND);
            setCombineModes(Category.NONE, Category.NONE);
        }
    }

    @Override
    public RenderPart createIndexBuffer(int width, int height, boolean alpha, boolean unused) {
        return new ShaderSprite(this, width, height, alpha);
    }

    @Override
    public RenderPart createStaticBuffer(int width, int height, boolean alpha, boolean unused) {
        return new ShaderSprite(this, width, height, alpha);
    }

    @Override
    public RenderPart createDynamicBuffer(int width, int height, boolean alpha, boolean unused) {
        return new ShaderSprite(this, width, height, alpha);
    }

    @Override
    public RenderPart createPixelBuffer(int[] pixels, int offset, int scanWidth, int width, int height, boolean unused) {
        return new ShaderSprite(this, width, height, pixels, offset, scanWidth);
    }

    @Override
    public RenderPart createBufferFromArray(int[] pixels, int offset, int scanWidth, int width, int height, boolean unused) {
        return new ShaderSprite(this, width, height, pixels, offset, scanWidth);
    }

    /** An opaque copy of the width x height block at (x, y) of the current target. */
    @Override
    public RenderPart createBlankBuffer(int x, int y, int width, int height, boolean unused) {
        return new ShaderSprite(this, x, y, width, height);
    }

    @Override
    public RenderPart createEmptyBuffer(int x, int y, int width, int height, boolean unused) {
        return new ShaderSprite(this, x, y, width, height);
    }

    /** A frame's pixels as a sprite inside the frame's box (its offsets and full size). */
    final RenderPart frameSprite(Frame2 frame) {
        // The scan width equals the frame's width, since its pixels are packed row after row.
        RenderPart sprite = createBuffer(frame.getPixels(false), 0, frame.getWidth(), frame.getWidth(), frame.getHeight(), 1062375311);
        sprite.setMargins(frame.getOffsetX(), frame.getOffsetY(), frame.getFullWidth(), frame.getFullHeight());
        return sprite;
    }

    @Override
    public RenderPart createFromFile(Frame2 frame, boolean unused) {
        return frameSprite(frame);
    }

    @Override
    public RenderPart createFromFileAlpha(Frame2 frame, boolean unused) {
        return frameSprite(frame);
    }

    @Override
    public RenderPart createFromFileOpaque(Frame2 frame, boolean unused) {
        return frameSprite(frame);
    }

    @Override
    public RenderPart createFromFileMasked(Frame2 frame, boolean unused) {
        return frameSprite(frame);
    }

    /** Fills the clip rectangle with color masked by the pattern, anchored at x, y (blend mode 1). */
    final void fillPattern(int color, DateFormatter pattern, int x, int y) {
        int left = scissorX;
        int top = scissorY;
        int right = scissorX + scissorWidth;
        int bottom = scissorY + scissorHeight;
        // The same corners serve as positions and texture points, so the pattern is sampled at the
        // pixel itself, shifted by the anchor inside drawPatterned.
        float[] corners = {left, top, left, bottom, right, bottom, right, top};
        drawPatterned(Priority.critical, 2, corners, corners, 4, color, 1, pattern, x, y);
    }

    /** A patterned line from x1, y1 to x2, y2 that also covers its last pixel. */
    final void drawPatternedLine(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY) {
        float dx = (float) x2 - x1;
        float dy = (float) y2 - y1;
        float scale = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
        dx *= scale;
        dy *= scale;
        drawPatterned(Priority.high, 1, new float[]{x1 + PIXEL_BIAS, y1 + PIXEL_BIAS, x2 + dx + PIXEL_BIAS, y2 + dy + PIXEL_BIAS},
                new float[]{x1, y1, x2, y2}, 2, color, mode, pattern, anchorX, anchorY);
    }

    /** A patterned dashed line; the pattern is sampled where each dash lies. */
    final void drawPatternedDashed(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY,
            int dashLength, int gapLength, int offset) {
        float[] ends = dashes(x1, y1, x2, y2, dashLength, gapLength, offset);
        if (ends == null || ends.length == 0) {
            return;
        }
        // ends already holds x, y pairs: ends.length / 2 points, two per dash line.
        drawPatterned(Priority.high, ends.length / 4, ends, ends, ends.length / 2, color, mode, pattern, anchorX, anchorY);
    }

    @Override
    public void blitImage(int color, DateFormatter pattern, int x, int y) {
        fillPattern(color, pattern, x, y);
    }

    @Override
    public void blitSprite(int color, DateFormatter pattern, int x, int y) {
        fillPattern(color, pattern, x, y);
    }

    @Override
    public void blitSpriteScaled(int color, DateFormatter pattern, int x, int y) {
        fillPattern(color, pattern, x, y);
    }

    @Override
    public void drawSpriteAt(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY) {
        drawPatternedLine(x1, y1, x2, y2, color, mode, pattern, anchorX, anchorY);
    }

    @Override
    public void drawTilesWithPalette(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY) {
        drawPatternedLine(x1, y1, x2, y2, color, mode, pattern, anchorX, anchorY);
    }

    @Override
    public void drawBitmapX(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY,
            int dashLength, int gapLength, int offset) {
        drawPatternedDashed(x1, y1, x2, y2, color, mode, pattern, anchorX, anchorY, dashLength, gapLength, offset);
    }

    @Override
    public void drawBitmapExt(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY,
            int dashLength, int gapLength, int offset) {
        drawPatternedDashed(x1, y1, x2, y2, color, mode, pattern, anchorX, anchorY, dashLength, gapLength, offset);
    }

    @Override
    public void drawSprite(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY,
            int dashLength, int gapLength, int offset) {
        drawPatternedDashed(x1, y1, x2, y2, color, mode, pattern, anchorX, anchorY, dashLength, gapLength, offset);
    }

    @Override
    public void drawBitmapAt(int x1, int y1, int x2, int y2, int color, int mode, DateFormatter pattern, int anchorX, int anchorY,
            int dashLength, int gapLength, int offset) {
        drawPatternedDashed(x1, y1, x2, y2, color, mode, pattern, anchorX, anchorY, dashLength, gapLength, offset);
    }

    /**
     * Which sides of the view volume the segment between two world points lies wholly beyond:
     * bits 1 and 2 left and right, 4 and 8 the y sides, 16 near and 32 far; 0 when it may cross
     * the view.
     */
    final int outcode(int startX, int startY, int startZ, int endX, int endY, int endZ) {
        float[] m = getViewProjectionMatrix().values;
        int outcode = 0;
        float startW = m[15] + m[3] * startX + m[7] * startY + m[11] * startZ;
        float endW = m[15] + m[3] * endX + m[7] * endY + m[11] * endZ;
        float start = m[14] + m[2] * startX + m[6] * startY + m[10] * startZ;
        float end = m[14] + m[2] * endX + m[6] * endY + m[10] * endZ;
        // A side's bit is set only when both ends lie beyond it. So a segment running from beyond
        // the left to beyond the right gets no x bit.
        if (start < -startW && end < -endW) {
            outcode |= 16;
        } else if (start > startW && end > endW) {
            outcode |= 32;
        }
        start = m[12] + m[0] * startX + m[4] * startY + m[8] * startZ;
        end = m[12] + m[0] * endX + m[4] * endY + m[8] * endZ;
        if (start < -startW && end < -endW) {
            outcode |= 1;
        }
        if (start > startW && end > endW) {
            outcode |= 2;
        }
        start = m[13] + m[1] * startX + m[5] * startY + m[9] * startZ;
        end = m[13] + m[1] * endX + m[5] * endY + m[9] * endZ;
        if (start < -startW && end < -endW) {
            outcode |= 4;
        }
        if (start > startW && end > endW) {
            outcode |= 8;
        }
        return outcode;
    }

    @Override
    public int countPixels(int startX, int startY, int startZ, int endX, int endY, int endZ) {
        return outcode(startX, startY, startZ, endX, endY, endZ);
    }

    @Override
    public int blend(int startX, int startY, int startZ, int endX, int endY, int endZ) {
        return outcode(startX, startY, startZ, endX, endY, endZ);
    }

    /**
     * Once a frame, with the frame's cycle: the device frees the objects queued for release since
     * the last one, as the GL toolkit deletes its queued names.
     */
    @Override
    public void setFilter(int cycle) {
        // Masking the sign bit keeps the cycle non-negative: -1 becomes 2147483647 and
        // Integer.MIN_VALUE becomes 0.
        releaseObjects(cycle & Integer.MAX_VALUE);
    }

    @Override
    public void setMaxDepth(int cycle) {
        releaseObjects(cycle & Integer.MAX_VALUE);
    }

    @Override
    public void setMode(int cycle) {
        releaseObjects(cycle & Integer.MAX_VALUE);
    }

    /**
     * The camera given as a matrix: the view the draws and projections use from now on. As in the
     * GL toolkit, the transform as set through setCamera (and its inverse) stays as it was.
     */
    final void setViewMatrix(Matrix view) {
        viewMatrix.copyFrom(view);
    }

    @Override
    public void setBitmap(Matrix view) {
        setViewMatrix(view);
    }

    @Override
    public void setMask(Matrix view) {
        setViewMatrix(view);
    }

    @Override
    public void setOverlay(Matrix view) {
        setViewMatrix(view);
    }

    @Override
    public void setColorMap(Matrix view) {
        setViewMatrix(view);
    }

    /**
     * Up to three colour lookup cubes blended over the scene with their weights, those in use
     * first; gradeBaseWeight is what the three weights leave of 1 (the GL toolkit's LightState).
     */
    final ShaderColourCube[] gradeCubes = new ShaderColourCube[3];
    final float[] gradeWeights = new float[3];
    int gradeCount;
    float gradeBaseWeight = 1.0F;
    /**
     * The texture slot and entry set through assignSlot and its twins, in force while slotOverride
     * is set; the unlock calls end it (the GL toolkit's override of the slot's stage).
     */
    int overrideSlot;
    SlotEntry overrideEntry;
    boolean slotOverride;

    /**
     * A load the toolkit waits on before it reports itself drawable, as the GL toolkit's; nothing
     * in the tree creates one, so it stays null.
     */
    PendingLoad pendingLoad;

    @Override
    public boolean isDrawable() {
        // False while pendingLoad is null.
        return pendingLoad != null && pendingLoad.isLoaded();
    }

    /** A lookup cube of 16 by 16 by 16 RGB ints. */
    @Override
    public ActionDispatch getVertexSet(int[] rgb) {
        return new ShaderColourCube(this, rgb);
    }

    @Override
    public ActionDispatch getVertexArray(int[] rgb) {
        return new ShaderColourCube(this, rgb);
    }

    /**
     * The cubes in use and their weights. A missing cube keeps no positive weight, and the cubes
     * that are there move forward over the missing ones, as the GL toolkit orders them.
     */
    final void setGrading(ActionDispatch first, float w1, ActionDispatch second, float w2, ActionDispatch third, float w3) {
        // Missing cubes are dropped from the back first, so the shifts cascade: (null 0.5, null
        // 0.3, C 0.2) ends as (C 0.2, null 0, null 0). A missing cube with a weight of 0 or less
        // stays where it is.
        if (third == null && w3 > 0.0F) {
            w3 = 0.0F;
        }
        if (second == null && w2 > 0.0F) {
            second = third;
            third = null;
            w2 = w3;
            w3 = 0.0F;
        }
        if (first == null && w1 > 0.0F) {
            first = second;
            second = third;
            third = null;
            w1 = w2;
            w2 = w3;
            w3 = 0.0F;
        }
        // Every non-null cube must be a ShaderColourCube, as getVertexSet makes them; any other
        // ActionDispatch throws ClassCastException here.
        gradeCubes[0] = (ShaderColourCube) first;
        gradeCubes[1] = (ShaderColourCube) second;
        gradeCubes[2] = (ShaderColourCube) third;
        gradeWeights[0] = w1;
        gradeWeights[1] = w2;
        gradeWeights[2] = w3;
        // Counts positive weights, not non-null cubes, so a cube given with weight 0 is not in
        // use.
        gradeCount = (w1 > 0.0F ? 1 : 0) + (w2 > 0.0F ? 1 : 0) + (w3 > 0.0F ? 1 : 0);
        // Taken from the weights as kept: in the example above it is 0.8. Weights summing past 1
        // make it negative.
        gradeBaseWeight = 1.0F - (w1 + w2 + w3);
    }

    @Override
    public void drawTriangle(ActionDispatch first, float w1, ActionDispatch second, float w2, ActionDispatch third, float w3) {
        setGrading(first, w1, second, w2, third, w3);
    }

    @Override
    public void drawTriangleWire(ActionDispatch first, float w1, ActionDispatch second, float w2, ActionDispatch third, float w3) {
        setGrading(first, w1, second, w2, third, w3);
    }

    @Override
    public void drawVertexTriple(ActionDispatch first, float w1, ActionDispatch second, float w2, ActionDispatch third, float w3) {
        setGrading(first, w1, second, w2, third, w3);
    }

    /**
     * The levels pass's settings (LevelsFilterEffect: gamma, then the input and output ranges, in
     * the order the pass tests them for the identity).
     */
    @Override
    public void setRectBounds(float gamma, float inputBlack, float inputWhite, float outputBlack, float outputWhite) {
        // Static fields of the pass, so every toolkit instance shares these settings.
        LevelsFilterEffect.gamma = gamma;
        LevelsFilterEffect.inputBlack = inputBlack;
        LevelsFilterEffect.inputWhite = inputWhite;
        LevelsFilterEffect.outputBlack = outputBlack;
        LevelsFilterEffect.outputWhite = outputWhite;
    }

    /**
     * The bloom pass's settings (BloomFilter), x, y and z as its params vector takes them: blur
     * scale, threshold and bloom scale; the environment's defaults (1, 0.25, 1) are the pass's.
     */
    @Override
    void transformVector(float blurScale, float threshold, float bloomScale, float w, float scaleX, float scaleY) {
        // Only the first three settings are kept; w, scaleX and scaleY are not stored.
        BloomFilter.blurScale = blurScale;
        BloomFilter.threshold = threshold;
        BloomFilter.bloomScale = bloomScale;
    }

    @Override
    void drawSoftLine(float blurScale, float threshold, float bloomScale, float w, float scaleX, float scaleY) {
        transformVector(blurScale, threshold, bloomScale, w, scaleX, scaleY);
    }

    final void overrideSlot(int slot, SlotEntry entry) {
        overrideSlot = slot;
        overrideEntry = entry;
        // Stays in force until one of the unlock calls clears slotOverride; a second assignment
        // replaces the first.
        slotOverride = true;
    }

    @Override
    public void assignSlot(int slot, SlotEntry entry) {
        overrideSlot(slot, entry);
    }

    @Override
    public void attachSlot(int slot, SlotEntry entry) {
        overrideSlot(slot, entry);
    }

    @Override
    public void storeSlot(int slot, SlotEntry entry) {
        overrideSlot(slot, entry);
    }

    @Override
    public void loadSlot(int slot, SlotEntry entry) {
        overrideSlot(slot, entry);
    }

    @Override
    public void unlockAll() {
        slotOverride = false;
    }

    @Override
    public void clearBuffers() {
        slotOverride = false;
    }

    @Override
    public void tick() {
        slotOverride = false;
    }

    @Override
    public void unlockOne() {
        slotOverride = false;
    }

    @Override
    public void lock() {
        slotOverride = false;
    }

    /*
     * What the hardware toolkits have, as the GL toolkit answers: depth and stencil buffers,
     * mipmaps, lighting, clip planes, point sprites, instancing, vsync, anti-aliasing.
     */
    @Override
    public boolean hasLighting() {
        return true;
    }

    @Override
    public boolean hasMipmaps() {
        return true;
    }

    @Override
    public boolean hasDepthBuffer() {
        return true;
    }

    @Override
    public boolean hasClipPlanes() {
        return true;
    }

    @Override
    public boolean isBound() {
        return true;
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
    public boolean isDirty() {
        return true;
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
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean hasInstancing() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    // The ground's (TerrainChunk's) parts of the toolkit.

    /**
     * The texture untextured ground batches are drawn with; null binds none, so the first stage
     * passes the vertex colour.
     */
    LockHandler defaultTexture;
    /** The textures of the texture definitions (config), made as the ground asks for them. */
    final EffectTextures textureLookup = new EffectTextures(this);
    /**
     * The special ground effects (GroundEffect) and whether they are off. Their programs are absent
     * from the tree, so they are off and the ground draws those batches plainly.
     */
    GroundEffect emitterA;
    GroundEffect emitterB;
    final boolean disableSpecial = true;
    /** The user clip plane the special ground effects are given. */
    final Color2 clipPlane = new Color2();
    /**
     * The byte order of the colours in vertex streams: 0 when red comes first (GL's unsigned-byte
     * colours, so the ground swaps red and blue), 1 for the Direct3D colour layout, blue first.
     */
    final int channelOrder = this instanceof GlFormats ? 0 : 1;
    /** The index buffer the ground writes its visible triangles into for each draw. */
    MediaController groundIndices;

    /** The ground's per-draw index buffer, holding at least count indices. */
    final MediaController allocateBuffer(int count) {
        // Created once, as a dynamic buffer, then resized on each call to hold count indices.
        if (groundIndices == null) {
            groundIndices = createIndexBuffer(true);
        }
        groundIndices.resizeStorage(count);
        return groundIndices;
    }

    /**
     * Starts a ground draw: the first stage is active and lighting is off, as the ground's colours
     * are baked into its vertices or handed to the camera.
     */
    final void beginBatch() {
        selectTextureUnit(0);
        // Lighting is switched off only when it is on, so the device is told only of the change.
        if (lightingEnabled) {
            lightingEnabled = false;
            updateLighting();
        }
    }

    /**
     * The environment cube the ground's texture stage 7 reflects. Absent: the tree holds no such
     * cube for these toolkits.
     */
    final ExtendedLockHandler acquireSource() {
        // Runs while the ground is drawn (stage 7), so it must not fail; the cube is absent and
        // the camera's source it is stored in is read nowhere, so there is none to give.
        return null;
    }

    /**
     * The byte order of the colours the toolkit writes into its buffers, as putInt lays an ARGB
     * int out in the scratch buffer: 0 puts red, green, blue in bytes 0 to 2, any other value
     * blue, green, red (SpriteBatch writes its colours to match).
     */
    int colorOrder;

    /**
     * The fonts' mode (FontAtlas): PROGRAMMABLE where the toolkit draws through its programs, so
     * the glyphs go through the font program, DEFAULT where it draws fixed-function, so they go
     * through the quad batch.
     */
    final SentinelPool getRenderMode() {
        return fixedFunctionEnabled ? SentinelPool.DEFAULT : SentinelPool.PROGRAMMABLE;
    }

    /** The quads of the fonts drawn fixed-function, drawn on flushBatch. */
    final QuadBatch quadBatch = new QuadBatch(this);

    final void flushBatch() {
        quadBatch.flush();
    }

    /** The font program, which draws one glyph quad of a font's vertex buffer at a time. */
    final ViewPanelBase fontShader = new ScreenRenderer(this);

    /**
     * Six indices a quad, two triangles over its four vertices (0, 1, 2 and 0, 2, 3 counted from
     * the quad's first), for the 256 quads of a font's vertex buffer; made by the first font.
     */
    MediaController quadIndexBuffer;
    static final int QUAD_COUNT = 256;

    final void ensureQuadIndices() {
        if (quadIndexBuffer != null) {
            return;
        }
        MediaController indices = createIndexBuffer(false);
        // 256 quads of six indices each is 1536 shorts, or 3072 bytes. The highest index, 1023,
        // fits in a short.
        indices.resizeStorage(QUAD_COUNT * 6);
        ByteBuffer buffer = scratchBuffer;
        buffer.clear();
        for (int quad = 0; quad < QUAD_COUNT; quad++) {
            // Quad q uses vertices 4q to 4q + 3: quad 1 gives 4, 5, 6 and 4, 6, 7.
            int first = quad * 4;
            buffer.putShort((short) first);
            buffer.putShort((short) (first + 1));
            buffer.putShort((short) (first + 2));
            buffer.putShort((short) first);
            buffer.putShort((short) (first + 2));
            buffer.putShort((short) (first + 3));
        }
        // Uploaded from the shared scratch buffer through its address; position() is the number of
        // bytes written, 3072.
        indices.upload(0, buffer.position(), uploadFlags);
        quadIndexBuffer = indices;
    }

    /** The glyph vertices: x, y, z and u, v, 20 bytes each. */
    AbstractPartSet glyphLayout;

    final AbstractPartSet glyphLayout() {
        if (glyphLayout == null) {
            glyphLayout = createVertexDeclaration(new PackedNibbles[]{new PackedNibbles(new Stat[]{Stat.ITEM_ZERO, Stat.ITEM_FOUR})});
        }
        return glyphLayout;
    }

    /**
     * Starts a fixed-function draw (ScreenRenderer and the font program): the stage, light and fog
     * setters reach the device again, and stage 0 is the selected one.
     */
    final void beginPass() {
        fixedFunctionEnabled = true;
        shaderModeActive = false;
        selectTextureUnit(0);
    }

    /** Where the target's origin lies on the surface (ScreenRenderer's scroll); viewport and scissor follow it. */
    final void setOffsetX(int x) {
        surfaceOffsetX = x;
        updateViewport();
        updateScissor();
    }

    final void setOffsetY(int y) {
        surfaceOffsetY = y;
        updateViewport();
        updateScissor();
    }

    /*
     * The post-processing chain as RenderContext asks it (the GL toolkit's Pipeline and its bloom,
     * levels, grading and extra passes). The shader toolkits' passes (BloomFilter,
     * LevelsFilterEffect, the grading cubes) are given their settings, but the runner that drives
     * their phases over a captured frame is not in the tree, so no pass joins the chain here:
     * each request to add one is refused (false), the queries find none in, and the region given
     * for the passes is kept without a capture being made of it.
     */
    int effectX;
    int effectY;
    int effectWidth;
    int effectHeight;
    /** Set while a region for the passes is given and not yet ended. */
    boolean effectRegionOpen;
    /** The passes in the chain; none can join while the runner is absent. */
    int passesInChain;

    final void beginEffectRegion(int x, int y, int width, int height) {
        effectX = x;
        effectY = y;
        effectWidth = width;
        effectHeight = height;
        // The region is kept either way, but counts as open only while a pass is in the chain.
        // With none, isJoined and isBlocking stay false.
        effectRegionOpen = passesInChain > 0;
    }

    final void endEffectRegion() {
        effectRegionOpen = false;
    }

    /** A pass asked into the chain: refused, as there is no runner to draw it. */
    final boolean joinPass() {
        return passesInChain > 0;
    }

    final boolean passInChain() {
        return passesInChain > 0;
    }

    @Override
    public void fillRectIndexed(int x, int y, int width, int height) {
        beginEffectRegion(x, y, width, height);
    }

    @Override
    public void clearRect(int x, int y, int width, int height) {
        beginEffectRegion(x, y, width, height);
    }

    @Override
    public void scrollRect(int x, int y, int width, int height) {
        beginEffectRegion(x, y, width, height);
    }

    @Override
    public void drawSegment(int x, int y, int width, int height) {
        beginEffectRegion(x, y, width, height);
    }

    @Override
    public void flushAll() {
        endEffectRegion();
    }

    @Override
    public void clearAll() {
        endEffectRegion();
    }

    @Override
    public void flushDeferred() {
        endEffectRegion();
    }

    @Override
    public void flushPending() {
        endEffectRegion();
    }

    @Override
    public boolean isAlive() {
        return passInChain();
    }

    @Override
    public boolean isJoined() {
        return effectRegionOpen;
    }

    @Override
    public boolean isBlocking() {
        return effectRegionOpen;
    }

    /** The bloom pass (the GL toolkit's activeQuery). */
    @Override
    public boolean hasFramebuffers() {
        return joinPass();
    }

    @Override
    public boolean hasVertexBuffers() {
        return joinPass();
    }

    @Override
    public boolean isFinished() {
        return joinPass();
    }

    @Override
    public boolean hasCubeMaps() {
        return joinPass();
    }

    @Override
    public void releaseLocks() {
        endEffectRegion();
    }

    @Override
    public void suspend() {
        endEffectRegion();
    }

    @Override
    public void bindAll() {
        endEffectRegion();
    }

    @Override
    public void flushBuffers() {
        endEffectRegion();
    }

    @Override
    public void flushCache() {
        endEffectRegion();
    }

    @Override
    public boolean isPaused() {
        return passInChain();
    }

    @Override
    public boolean hasBlending() {
        return passInChain();
    }

    @Override
    public boolean isSuspended() {
        return passInChain();
    }

    /** Whether the bloom pass can be had: not without the runner. */
    @Override
    public boolean isReady() {
        return passInChain();
    }

    @Override
    public boolean isRunnable() {
        return passInChain();
    }

    /** The levels pass (the GL toolkit's colorArray). */
    @Override
    public boolean hasRenderTargets() {
        return passInChain();
    }

    @Override
    public boolean hasCompressedTextures() {
        return passInChain();
    }

    @Override
    public boolean hasTextureArrays() {
        return passInChain();
    }

    @Override
    public boolean hasFloatTextures() {
        return passInChain();
    }

    /** The grading pass (the GL toolkit's currentObject). */
    @Override
    public boolean hasFog() {
        return passInChain();
    }

    /** The GL toolkit's extra pass (postEffect). */
    @Override
    public boolean hasScissor() {
        return joinPass();
    }

    /**
     * Multisampled drawing: where the toolkit was made with samples, and, while bloom is in the
     * chain, only where the device resolves them (never here, as no pass joins).
     */
    @Override
    public boolean hasMultisampling() {
        return multisampleLevel > 0 && !passInChain();
    }

    @Override
    public boolean hasAnisotropy() {
        return hasMultisampling();
    }

    @Override
    public boolean isOpen() {
        return hasMultisampling();
    }

    @Override
    public boolean isPrepared() {
        return hasMultisampling();
    }

    /** Bytes of native heap handed out for vertex data (getSprite and its twins). */
    int heapBytes;

    @Override
    public int getFlags() {
        return heapBytes;
    }

    @Override
    public int getHeight() {
        return heapBytes;
    }

    @Override
    public int getIndex() {
        return heapBytes;
    }

    /*
     * The frame calls: the GL toolkit copies its front buffer into the back buffer around them;
     * the shader toolkits' swap chains keep no front buffer to copy, so they mark the frame as
     * open or closed.
     */
    boolean frameOpen;

    @Override
    public void beginFrame() {
        frameOpen = true;
    }

    @Override
    public void sync() {
        frameOpen = true;
    }

    @Override
    public void submit() {
        frameOpen = true;
    }

    @Override
    public void endFrame() {
        frameOpen = false;
    }

    /** The heap the vertex data is written to (the GL toolkit's vertexHeap). */
    AbstractLayer vertexHeap;

    @Override
    public void setSprite(AbstractLayer heap) {
        vertexHeap = heap;
    }

    @Override
    public void releaseSprite(AbstractLayer heap) {
        vertexHeap = heap;
    }

    /** The particles handed over for the frame (setFont and setFontStyle). */
    SceneBuffer particles;

    @Override
    public void setFont(SceneBuffer scene) {
        particles = scene;
    }

    @Override
    public void setFontStyle(SceneBuffer scene) {
        particles = scene;
    }

    /** setGradient's five settings (the GL toolkit's AmbientLightState). */
    final float[] gradient = new float[5];

    @Override
    public void setGradient(float red, float green, float blue, float scale, float linear) {
        gradient[0] = red;
        gradient[1] = green;
        gradient[2] = blue;
        gradient[3] = scale;
        gradient[4] = linear;
    }

    @Override
    public Frame3 createFrame(ModelData3 source, int flags, int features, int ambient, int contrast) {
        return new ShaderModel(this, source, features);
    }

    @Override
    public Frame3 createTexture(ModelData3 source, int flags, int features, int ambient, int contrast) {
        return new ShaderModel(this, source, features);
    }

    /** Draws what the toolkit has gathered (the fonts' quad batch) before the target is read. */
    final void flushBatches() {
        flushBatch();
    }
}
