/*
 * Drives a Direct3D device through the jagdx bindings as the backend of EffectHost. create checks
 * the adapter's capabilities, picks back-buffer and depth-stencil formats with
 * findBackBufferConfig and creates the device; the constructor then turns the capability bits into
 * feature flags and opens the first scene. Each frame, prepareBatch or flushBatch ends the scene,
 * presents the current surface and begins the next one. A failed present sets deviceLost, and the
 * next frame call goes through resetDevice, which lets go of the managed resources, resets the
 * device, restores the resources and rewrites every render state. The update and apply methods
 * turn base-class fields such as blend, fog, depth and light settings into device render, sampler
 * and texture-stage states; per-stage arrays cache what the device already holds so that repeated
 * calls skip device work. Several methods repeat another method's body under a different name, so
 * an edit to one does not reach the others.
 */
package unnamed;

import jagdx.D3DADAPTER_IDENTIFIER;
import jagdx.D3DCAPS;
import jagdx.D3DDISPLAYMODE;
import jagdx.D3DLIGHT;
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DEventQuery;
import jagdx.IDirect3DSurface;
import jagdx.IUnknown;

import java.awt.Canvas;

public class Direct3DRenderSystem extends EffectHost
{
    /**
     * Light object for slot 0: updateAmbient sets its ambient colour, updateLightColors its
     * diffuse colour and updateLightDirections its direction, and commitLights copies it into the
     * device. It is created in the constructor, and destroy or release frees it and sets it to
     * zero.
     */
    long primaryLightHandle;
    /**
     * Device type passed to every capability query, to every format check and to
     * findBackBufferConfig on reset; create always supplies 1.
     */
    final int deviceType;
    /**
     * Set from TextureCaps bit 0x10000 in the constructor, copied into supportsTexture3d and
     * reported as one field of the caps string.
     */
    final boolean volumeTexturesSupported;
    /**
     * Device handle that every IDirect3DDevice call goes through. The constructor sets it to zero
     * before storing the real handle, and destroy and release set it to zero again after Destroy,
     * so a second destroy does not destroy the device twice.
     */
    long deviceHandle;
    /**
     * Present parameters the device was created with. resetDevice rewrites the back-buffer size
     * and count in place, findBackBufferConfig rewrites the formats and multisample type before
     * Reset, and updateAlphaTest reads MultiSampleType from here.
     */
    final D3DPRESENT_PARAMETERS presentParameters;
    /**
     * Holders for resources that must be let go of and rebuilt around a device reset: Toggleable
     * resources stored directly, and vertex or index buffers wrapped in DeviceBuffer. The release
     * and restore methods walk the list from first to last.
     */
    NodeList2 managedResources;
    /**
     * Number of live handles at the front of releaseQueue; entries at or past this index are
     * stale.
     */
    int pendingReleaseCount;
    /**
     * Length of releaseQueue. It starts at 128 and doubles whenever a queue call finds the array
     * full.
     */
    int releaseQueueCapacity;
    /**
     * Stays zero until the constructor stores the handle that create passed; destroy and release
     * skip the release while it is zero.
     */
    long direct3DHandle = 0L;
    /**
     * While this is true, setFillMode, applyFillMode and updateFillMode leave render state 8
     * untouched.
     */
    boolean cullModeLocked;
    /**
     * Any light parameter write sets this to false: ambient, colours, directions or
     * resetRenderStates. commitLights sets it to true once it has copied the two light objects
     * into slots 0 and 1. commitLights does nothing while it is true, so a second commit with no
     * parameter write in between is skipped.
     */
    boolean lightsDirty;
    /**
     * Cache of the U address mode per stage: true when sampler state 1 was last set to 1, false
     * when it was set to 3. The bind methods compare against it to skip writes that would change
     * nothing. resetRenderStates sets every entry to true to match the 1 it writes.
     */
    boolean[] samplerAddressUWrap;
    /**
     * The same cache as samplerAddressUWrap, kept for the V address in sampler state 2.
     */
    boolean[] samplerAddressVWrap;
    /**
     * Whether each stage has a texture set. updateColorOp and updateAlphaOp read it to choose
     * between the stage's configured operation and the fixed value 1, so it must change before
     * they run.
     */
    boolean[] textureBound;
    /** The texture last set on each stage through setTexture; null once the stage is unbound. */
    D3DBaseTexture[] stageTextures;
    /**
     * One scratch light reused for every point light. updatePointLights rewrites it for each
     * light, and SetLight copies it into device slot i + 2 before the next light overwrites it.
     */
    long pointLightHandle;
    /**
     * Filter mode per stage; every entry goes back to FilterMode.DEFAULT whenever the sampler
     * states are reset.
     */
    FilterMode[] stageFilters;
    /**
     * Last value written to texture-stage state 24 on each stage, so the texture transform methods
     * send the flags only when they change. Every entry is set to zero whenever the render states
     * are reset.
     */
    int[] stageTransformCache;
    /**
     * Matrix built in the constructor from a scale of (1, -1, 0.5) and a translation of (0, 0,
     * 0.5). getViewportMatrix and its copies hand out copies of it, never the object itself.
     */
    Matrix viewportMatrix;
    /**
     * A failed present sets this, and only a successful reset clears it. While it is set, the
     * frame methods try resetDevice instead of EndScene, because the failed frame returned before
     * it began a new scene.
     */
    boolean deviceLost;
    /**
     * Vertex shader last set through setVertexShader or one of its copies; 0 means none. While it
     * is nonzero, the texture transform methods write 0 to stage state 24 instead of uploading the
     * stage matrix.
     */
    long vertexShaderHandle;
    /**
     * Capabilities that create read. The constructor derives its feature flags from them, and the
     * shader-support methods read the version fields from them later.
     */
    final D3DCAPS deviceCaps;
    /**
     * True when TextureCaps bit 2 is clear. This is the one flag here taken from a cleared bit
     * rather than a set one.
     */
    final boolean linearFilteringSupported;
    /**
     * Set from TextureCaps bit 0x4000 and reported in the caps string.
     */
    final boolean blendOperationSupported;
    /**
     * Optional hook. When it is set, beforeDraw runs before every DrawPrimitive and
     * DrawIndexedPrimitive call made through the draw methods.
     */
    DrawListener drawListener;
    /**
     * Optional hook that receives onFrame after each new scene has begun. It is skipped on frames
     * where the present failed or the reset did not succeed.
     */
    FrameListener frameCallback;
    /**
     * Set from TextureCaps bit 0x8000 and reported in the caps string.
     */
    final boolean colorWriteSeparateSupported;
    /**
     * Depth-stencil formats that findBackBufferConfig tries in this order; the first one that
     * passes every check is used. These are the same two values that toDepthFormat returns for
     * SIZE_4_3 and SIZE_8_2.
     */
    static final int[] DEPTH_STENCIL_FORMATS = {77, 80};
    /**
     * Result of checking the four-character code A2M1 against the back-buffer format.
     * updateAlphaTest uses it as its last fallback and writes it to state 154.
     */
    final boolean alphaToCoverageSupported;
    /**
     * Result of the SSAA four-character code check; updateAlphaTest prefers it over the other two
     * codes.
     */
    final boolean ssaaSupported;
    /**
     * Holds the result of the ATOC four-character code check, which updateAlphaTest tries second.
     */
    final boolean stencilSupported;
    /**
     * Scratch array of 16 floats reused by every texture-matrix upload, so it holds only the most
     * recent matrix passed to SetTransform.
     */
    final float[] matrixBuffer;
    /**
     * Adapter index used for every IDirect3D query; create always passes 0.
     */
    final int adapterIndex;
    /**
     * Light object for slot 1, written alongside the primary light. Its diffuse colour is scaled
     * by the negated secondaryIntensity.
     */
    long secondaryLightHandle;
    /**
     * Handles waiting for IUnknown.Release, valid up to pendingReleaseCount. queueRelease and
     * deferRelease fill it, and releaseObjects and its copies drain it. All of them synchronize on
     * this object, so a handle added during a drain waits until the drain has finished and is not
     * lost.
     */
    long[] releaseQueue;
    /**
     * Per-stage flag that is cleared whenever the render states are reset.
     */
    boolean[] stageDirtyMatrix;
    /**
     * Back-buffer formats that findBackBufferConfig tries in this order. The first one that passes
     * the checks together with a depth format is used.
     */
    static final int[] BACK_BUFFER_FORMATS = {22, 23};

    /**
     * Clears the active stage only when something is bound there, so repeated calls cost no device
     * work. The flag is cleared before updateAlphaOp and updateColorOp run, so that they pick
     * operation 1 for the now empty stage.
     */
    @Override
    public void unbindTexture() {
        if (textureBound[activeTextureUnit]) {
            textureBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(deviceHandle, activeTextureUnit, 0L);
            stageTextures[activeTextureUnit] = null;
            updateAlphaOp();
            updateColorOp();
        }
    }

    /**
     * Checks the format against the adapter's current display mode with resource type 3;
     * isVolumeFormatSupported uses 4. Returns false when the display mode cannot be read or the
     * format check fails. A format and kind pair that toD3DFormat has no entry for throws
     * IllegalArgumentException instead.
     */
    @Override
    boolean isTextureFormatSupported(PixelFormat format, BufferKind kind) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return jagdx.p.w(IDirect3D.GetAdapterDisplayMode(direct3DHandle, adapterIndex, displayMode))
                && jagdx.p.w(IDirect3D.CheckDeviceFormat(direct3DHandle, adapterIndex, deviceType, displayMode.Format, 0, 3, toD3DFormat(format, kind)));
    }

    /**
     * Writes one colour argument of the active stage and does nothing while fixedFunctionEnabled
     * is false. Argument 1 selects stage state 3, argument 2 selects state 26 and anything else
     * selects state 2. The value is mapBlendFactor(source), plus 0x20 for alphaReplicate and 0x10
     * for complement. Example: argument 1, a source whose value is 1 and complement set give state
     * 3 with 3 | 0x10 = 19. A source value outside 0 to 3 throws IllegalArgumentException.
     */
    @Override
    final void setColorArgument(int argument, Kind source, boolean alphaReplicate, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 26;
                    break;
                default:
                    state = 2;
                    break;
            }
            if (alphaReplicate) {
                modifiers |= 0x20;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Stores the device that create built and derives feature flags from its capabilities. The
     * lists and the release queue are set up before the try, so they exist even if a later step
     * throws. On success the device is left inside a scene, which the first prepareBatch or
     * flushBatch ends.
     */
    Direct3DRenderSystem(int adapterIndex, int deviceType, long direct3DHandle, long deviceHandle, D3DPRESENT_PARAMETERS presentParameters, D3DCAPS deviceCaps, TileRotateX display, FrameConfig bitmaps, ArchiveCache options, int multisampleLevel) {
        super(display, bitmaps, options, multisampleLevel, 0);
        // Kept at zero until the try stores the real handle, so a failure before that point leaves
        // no device handle recorded.
        this.deviceHandle = 0L;
        managedResources = new NodeList2();
        deviceLost = false;
        primaryLightHandle = 0L;
        secondaryLightHandle = 0L;
        pointLightHandle = 0L;
        lightsDirty = false;
        matrixBuffer = new float[16];
        // The deferred-release queue starts with room for 128 handles and grows on demand.
        releaseQueueCapacity = 128;
        pendingReleaseCount = 0;
        releaseQueue = new long[releaseQueueCapacity];
        try {
            this.adapterIndex = adapterIndex;
            this.deviceType = deviceType;
            this.direct3DHandle = direct3DHandle;
            this.deviceHandle = deviceHandle;
            this.presentParameters = presentParameters;
            this.deviceCaps = deviceCaps;
            // Three light objects live as long as this object does; destroy or release frees them.
            primaryLightHandle = D3DLIGHT.Create();
            secondaryLightHandle = D3DLIGHT.Create();
            pointLightHandle = D3DLIGHT.Create();
            maxTextureUnits = this.deviceCaps.MaxSimultaneousTextures;
            // A reported light count of 0 is taken as 8 lights.
            maxLights = this.deviceCaps.MaxActiveLights > 0 ? this.deviceCaps.MaxActiveLights : 8;
            linearFilteringSupported = (this.deviceCaps.TextureCaps & 2) == 0;
            mipVolumesSupported = (this.deviceCaps.TextureCaps & 0x800) != 0;
            mipCubesSupported = (this.deviceCaps.TextureCaps & 0x2000) != 0;
            colorWriteSeparateSupported = (this.deviceCaps.TextureCaps & 0x8000) != 0;
            volumeTexturesSupported = (this.deviceCaps.TextureCaps & 0x10000) != 0;
            supportsTexture3d = volumeTexturesSupported;
            blendOperationSupported = (this.deviceCaps.TextureCaps & 0x4000) != 0;
            // The three flags below all depend on the device reporting at least one simultaneous
            // render target.
            serverSyncSupported = this.deviceCaps.NumSimultaneousRTs > 0;
            renderTargetsSupported = serverSyncSupported;
            A2M1AlphaSupported = this.deviceCaps.NumSimultaneousRTs > 0;
            // True when multisampling was requested, or when the back-buffer format passes the
            // multisample check with type 2; a return of 0 counts as success.
            auxiliaryColorSupported = this.multisampleLevel > 0 || IDirect3D.CheckDeviceMultiSampleType(this.direct3DHandle, this.adapterIndex, this.deviceType, this.presentParameters.BackBufferFormat,
                    true, 2) == 0;
            // Parsed as (at least one render target and multisampleLevel > 0) or (format 113
            // passes the type-2 multisample check).
            auxiliaryDepthSupported = this.deviceCaps.NumSimultaneousRTs > 0 && this.multisampleLevel > 0
                    || IDirect3D.CheckDeviceMultiSampleType(this.direct3DHandle, this.adapterIndex, this.deviceType, 113, true, 2) == 0;
            // Each of the next three checks asks the driver about a four-character code that
            // fourCC builds from the letters shown. The check uses usage 0 and resource type 1
            // against the back-buffer format, and only a return of 0 counts as support.
            stencilSupported = IDirect3D.CheckDeviceFormat(this.direct3DHandle, this.adapterIndex, this.deviceType, this.presentParameters.BackBufferFormat, 0, 1,
                    fourCC('A', 'T', 'O', 'C')) == 0;
            alphaToCoverageSupported = IDirect3D.CheckDeviceFormat(this.direct3DHandle, this.adapterIndex, this.deviceType, this.presentParameters.BackBufferFormat, 0, 1,
                    fourCC('A', '2', 'M', '1')) == 0;
            ssaaSupported = IDirect3D.CheckDeviceFormat(this.direct3DHandle, this.adapterIndex, this.deviceType, this.presentParameters.BackBufferFormat, 0, 1,
                    fourCC('S', 'S', 'A', 'A')) == 0;
            separateAlphaBlendSupported = (this.deviceCaps.PrimitiveMiscCaps & 0x20000) != 0;
            // The per-stage arrays are sized by maxTextureUnits, so activeTextureUnit must stay
            // below it or the stage methods throw ArrayIndexOutOfBoundsException.
            samplerAddressUWrap = new boolean[maxTextureUnits];
            samplerAddressVWrap = new boolean[maxTextureUnits];
            textureBound = new boolean[maxTextureUnits];
            stageTextures = new D3DBaseTexture[maxTextureUnits];
            stageFilters = new FilterMode[maxTextureUnits];
            stageDirtyMatrix = new boolean[maxTextureUnits];
            stageTransformCache = new int[maxTextureUnits];
            shaderModeActive = false;
            // viewportMatrix is built from a flip of y plus a half scale and half offset on z.
            Transform2 viewportTransform = new Transform2();
            viewportTransform.setScale(1.0F, -1.0F, 0.5F);
            viewportTransform.setTranslation(0.0F, 0.0F, 0.5F);
            viewportMatrix = new Matrix();
            viewportMatrix.set(viewportTransform);
            // Opens the first scene, so that the EndScene in the frame methods has a matching
            // BeginScene.
            IDirect3DDevice.BeginScene(this.deviceHandle);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            dispose((short) 14889);
            throw new RuntimeException("");
        }
    }

    /**
     * Scissor coordinates are relative to the current surface and are shifted by its offset.
     * Example: offset (10, 20) and scissor (5, 5, 100, 50) give a device rectangle at (15, 25)
     * that is 100 by 50.
     */
    @Override
    void updateScissor() {
        IDirect3DDevice.SetScissorRect(deviceHandle, surfaceOffsetX + scissorX, surfaceOffsetY + scissorY, scissorWidth, scissorHeight);
    }

    /**
     * Reads a block of pixels from render target 0, flushing pending batches first so the copy
     * includes them. StretchRect copies the block into a new render target of format 21, sized
     * width by height. That target is downloaded with a row pitch of width * 4 bytes, and width *
     * height ints are read from scratchBuffer; a 4 by 2 block gives 8 ints with a 16-byte pitch.
     * Returns null when jagdx.p.w returns false for the StretchRect result. Both surfaces are
     * released on either path.
     */
    @Override
    public int[] getIntArray(int x, int y, int width, int height) {
        flushBatches();
        int[] pixels = null;
        long backBuffer = IDirect3DDevice.GetRenderTarget(deviceHandle, 0);
        long offscreenSurface = IDirect3DDevice.CreateRenderTarget(deviceHandle, width, height, 21, 0, 0, true);
        if (jagdx.p.w(IDirect3DDevice.StretchRect(deviceHandle, backBuffer, x, y, width, height, offscreenSurface, 0, 0, width, height, 1))) {
            pixels = new int[width * height];
            IDirect3DSurface.Download(offscreenSurface, 0, 0, width, height, width * 4, 16, uploadFlags);
            // clear() rewinds scratchBuffer so the ints are read from position 0.
            scratchBuffer.clear();
            scratchBuffer.asIntBuffer().get(pixels);
        }
        IUnknown.Release(backBuffer);
        IUnknown.Release(offscreenSurface);
        return pixels;
    }

    /**
     * Tries to bring a lost device back at the given back-buffer size and returns whether the
     * reset worked. Nothing happens unless TestCooperativeLevel returns one of the two codes
     * below. Before Reset, every binding the device holds is cleared and the managed resources are
     * let go of. Afterwards they are restored before resetRenderStates rewrites every state. On
     * false, deviceLost stays set, so the next frame tries again.
     */
    boolean resetDevice(int width, int height) {
        int errorCode = IDirect3DDevice.TestCooperativeLevel(deviceHandle);
        // 0 = ok, -2005530519 = lost but ready to be reset
        if (errorCode == 0 || errorCode == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(deviceHandle, 0L);
            // Render target slot 0 stays bound; only slots 1 to 3 are cleared.
            for (int i = 1; i < 4; i++) {
                IDirect3DDevice.SetRenderTarget(deviceHandle, i, 0L);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetStreamSource(deviceHandle, i, 0L, 0, 0);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetTexture(deviceHandle, i, 0L);
            }
            IDirect3DDevice.SetIndices(deviceHandle, 0L);
            releaseDeviceResources();
            presentParameters.BackBufferWidth = width;
            presentParameters.BackBufferHeight = height;
            presentParameters.BackBufferCount = 1;
            // findBackBufferConfig runs the format search again, so the reset device can come back
            // with a lower multisample type if the requested one no longer passes. The restore
            // runs only when jagdx.p.w returns true for Reset's result.
            if (findBackBufferConfig(adapterIndex, deviceType, direct3DHandle, multisampleLevel, presentParameters) && jagdx.p.w(IDirect3DDevice.Reset(deviceHandle, presentParameters))) {
                deviceLost = false;
                restoreDeviceResources();
                resetRenderStates();
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a texture transform mode to the value written to stage state 24. Levels 0 to 3 give 1
     * to 4 and level 5 gives 256. Level 4 and any other level give 0, the same value written when
     * transforms are off. Example: level 2 gives 3.
     */
    static final int mapTransformFlags(Priority2 mode) {
        switch (mode.level) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 5:
                return 256;
            default:
                return 0;
        }
    }

    /**
     * Calls start() on every managed resource, then calls the base class's releaseDeviceResources
     * rather than its releaseResources.
     */
    @Override
    void releaseResources() {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(-1999960709); node != null; node = (ObjectHolder) managedResources.next(-386135626)) {
            ((Toggleable) node.value).start();
        }
        super.releaseDeviceResources();
    }

    /**
     * Ends the current frame and starts the next; width and height are not read. On a lost device
     * it first tries resetDevice at the surface's size, and returns without presenting if that
     * fails. After a reset there is no open scene to end. When jagdx.p.p returns true for the
     * present result, the device is marked lost and no scene is begun, so the scene stays closed
     * until a later call resets the device.
     */
    @Override
    void prepareBatch(int width, int height) throws RendererException {
        flushBatches();
        if (deviceLost) {
            if (!resetDevice(currentSurface.getWidth(), currentSurface.getHeight())) {
                return;
            }
            ((D3dSwapChainTarget) currentSurface).reset();
        } else {
            IDirect3DDevice.EndScene(deviceHandle);
        }
        if (jagdx.p.p(currentSurface.present())) {
            deviceLost = true;
            currentSurface.markLost();
            return;
        }
        IDirect3DDevice.BeginScene(deviceHandle);
        if (frameCallback != null) {
            // onFrame runs only after a successful present and BeginScene.
            frameCallback.onFrame(1201516374);
        }
    }

    /**
     * Issues an event query and, when jagdx.p.w returns true for the issue result, yields the
     * thread for as long as IsSignaled returns 1. The caller is blocked for that whole time. The
     * query is released whether or not it was issued.
     */
    @Override
    public void finish() {
        long query = IDirect3DDevice.CreateEventQuery(deviceHandle);
        if (jagdx.p.w(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1) {
                Thread.yield();
            }
        }
        IUnknown.Release(query);
    }

    /**
     * Uploads the active stage's texture matrix and its transform flags. With no vertex shader and
     * a mode other than HIGHEST, the matrix goes to device transform 16 + activeTextureUnit (stage
     * 2 uses 18): a projective copy for MAXIMUM, an affine copy otherwise. The flags go to stage
     * state 24 only when they differ from stageTransformCache. In every other case 0 is written
     * unconditionally and cached.
     */
    @Override
    void updateTextureTransform() {
        if (vertexShaderHandle == 0L && textureTransformModes[activeTextureUnit] != Priority2.HIGHEST) {
            if (textureTransformModes[activeTextureUnit] == Priority2.MAXIMUM) {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyProjective(matrixBuffer));
            } else {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyAffine(matrixBuffer));
            }
            int transform = mapTransformFlags(textureTransformModes[activeTextureUnit]);
            if (transform != stageTransformCache[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, transform);
                stageTransformCache[activeTextureUnit] = transform;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, 0);
            stageTransformCache[activeTextureUnit] = 0;
        }
    }

    /**
     * Maps a depth buffer kind to its device format: SIZE_8_2 gives 80 and SIZE_4_3 gives 77, the
     * two entries of DEPTH_STENCIL_FORMATS. Any other kind throws IllegalArgumentException.
     */
    static final int toDepthFormat(BufferKind mode) {
        if (mode == BufferKind.SIZE_8_2) {
            return 80;
        }
        if (mode == BufferKind.SIZE_4_3) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Constant half-pixel shift; pixelOffset, getTexelOffset and texelOffset return the same -0.5.
     */
    public float getPixelCenterOffset() {
        return -0.5F;
    }

    /**
     * updateLightColors clears lightsDirty when fixed function is on, and that is what lets the
     * following commitLights copy both lights into the device.
     */
    @Override
    void refreshLights() {
        updateLightColors();
        commitLights();
    }

    /**
     * Surfaces for further canvases are built with false as the last argument; create builds the
     * first canvas's surface with true.
     */
    @Override
    D3dRenderTarget createSurface(Canvas canvas, int width, int height) {
        return new D3dSwapChainTarget(this, canvas, width, height, false);
    }

    /**
     * Wraps the arguments in a RenderTarget; note the constructor takes format and kind before the
     * size.
     */
    @Override
    public RenderBuffer createRenderBuffer(int width, int height, PixelFormat format, BufferKind kind, int samples) {
        return new RenderTarget(this, format, kind, width, height, samples);
    }

    /**
     * Depth buffers are always of kind SIZE_4_3, here with a sample count of 0.
     */
    @Override
    public DepthBuffer createDepthBuffer(int width, int height) {
        return new DepthStencilSurface(this, BufferKind.SIZE_4_3, width, height, 0);
    }

    /**
     * Same as createDepthBuffer, but with the given sample count.
     */
    @Override
    public DepthBuffer createMultisampledDepthBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, BufferKind.SIZE_4_3, width, height, samples);
    }

    /**
     * Linear search of managedResources by identity; returns the holder whose value is the given
     * resource, or null. Every registration runs it, so the cost grows with the number of managed
     * resources.
     */
    ObjectHolder findHolder(Toggleable resource) {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(410043918); node != null; node = (ObjectHolder) managedResources.next(-1808856406)) {
            if (node.value == resource) {
                return node;
            }
        }
        return null;
    }

    /**
     * Same steps as updateTextureTransform: no upload while a vertex shader is set, and the flags
     * are written only when they change.
     */
    void applyTextureTransform() {
        if (vertexShaderHandle == 0L && textureTransformModes[activeTextureUnit] != Priority2.HIGHEST) {
            if (textureTransformModes[activeTextureUnit] == Priority2.MAXIMUM) {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyProjective(matrixBuffer));
            } else {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyAffine(matrixBuffer));
            }
            int transform = mapTransformFlags(textureTransformModes[activeTextureUnit]);
            if (transform != stageTransformCache[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, transform);
                stageTransformCache[activeTextureUnit] = transform;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, 0);
            stageTransformCache[activeTextureUnit] = 0;
        }
    }

    /**
     * Unlinks the resource's holder if the resource is managed; an unknown resource is ignored.
     */
    void unregisterResource(Toggleable resource) {
        ObjectHolder node = findHolder(resource);
        if (node != null) {
            node.unlinkSafe(814823547);
        }
    }

    /**
     * Same steps as setColorArgument, including the 0x20 and 0x10 modifiers.
     */
    final void setColorArg(int argument, Kind source, boolean alphaReplicate, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 26;
                    break;
                default:
                    state = 2;
                    break;
            }
            if (alphaReplicate) {
                modifiers |= 0x20;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Does nothing on this backend; frame setup happens in prepareBatch.
     */
    @Override
    public void prepareFrame() {}

    /**
     * Writes mask straight to render state 168. Nothing is cached, so every call reaches the
     * device.
     */
    @Override
    void setColorWriteMask(int mask) {
        IDirect3DDevice.SetRenderState(deviceHandle, 168, mask);
    }

    /**
     * A shader's or cube map's texture, of whichever kind: a 2D texture with its own wrap modes,
     * a volume texture wrapping, a cube texture as it is; null unbinds the stage.
     */
    final void bindTexture(LockHandler texture) {
        // The dispatch order matters. Texture2D is tested first so that it also gets its own wrap
        // modes. A volume texture has U and V set to 1, the value the caches record as wrap.
        // Anything else is bound as a plain D3DBaseTexture, and an object of none of these types
        // throws ClassCastException.
        if (texture == null) {
            unbindTexture();
        } else if (texture instanceof Texture2D) {
            bindTexture((Texture2D) texture);
        } else if (texture instanceof D3DVolumeTexture) {
            bindVolumeTexture((D3DVolumeTexture) texture);
        } else {
            setTexture((D3DBaseTexture) texture);
        }
    }

    /** The form Texture2D binds itself by: bindTexture, the texture with its sampler address states. */
    final void bindSamplerStateD(Texture2D texture) {
        // The static type selects the bindTexture(Texture2D) overload, not the LockHandler one.
        bindTexture(texture);
    }

    /**
     * Binds the texture, then writes each address mode only when it differs from the stage's
     * cache: 1 for an axis that wraps and 3 otherwise, sampler state 1 for U and 2 for V. Example:
     * after a reset, a texture with wrapU false and wrapV true writes state 1 = 3 and leaves V
     * alone.
     */
    final void bindTexture(Texture2D texture) {
        setTexture(texture);
        if (samplerAddressUWrap[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerAddressUWrap[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAddressVWrap[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAddressVWrap[activeTextureUnit] = texture.wrapV;
        }
    }

    /**
     * The viewport origin is shifted by the surface offset, like the scissor. With no current
     * target the call is skipped and the device keeps its old viewport.
     */
    @Override
    void updateViewport() {
        if (currentTarget != null) {
            IDirect3DDevice.SetViewport(deviceHandle, surfaceOffsetX + viewportX, surfaceOffsetY + viewportY, viewportWidth, viewportHeight, minDepth, maxDepth);
        }
    }

    /**
     * Passes enabled for render state 161 on every call; no cache.
     */
    @Override
    void setMultisampleEnabled(boolean enabled) {
        IDirect3DDevice.w(deviceHandle, 161, enabled);
    }

    /**
     * Passes scissorEnabled for render state 174; the rectangle itself comes from updateScissor.
     */
    @Override
    void updateScissorTest() {
        IDirect3DDevice.w(deviceHandle, 174, scissorEnabled);
    }

    /**
     * Stores the handle as well as setting it on the device, because the texture transform methods
     * read vertexShaderHandle to decide whether to upload stage matrices. They do not run again
     * here, so stage state 24 keeps its old value until one of them is called.
     */
    final void setVertexShader(long vertexShaderHandle) {
        this.vertexShaderHandle = vertexShaderHandle;
        IDirect3DDevice.SetVertexShader(deviceHandle, vertexShaderHandle);
    }

    /**
     * Unlike the vertex shader, the pixel shader handle is not kept.
     */
    final void setPixelShader(long pixelShaderHandle) {
        IDirect3DDevice.SetPixelShader(deviceHandle, pixelShaderHandle);
    }

    /**
     * Loads world into transform 256, view into 2 and projection into 3, passing each matrix's
     * values array as it is.
     */
    @Override
    public void setTransforms(Matrix world, Matrix view, Matrix projection) {
        IDirect3DDevice.SetTransform(deviceHandle, 256, world.values);
        IDirect3DDevice.SetTransform(deviceHandle, 2, view.values);
        IDirect3DDevice.SetTransform(deviceHandle, 3, projection.values);
    }

    /**
     * Maps a primitive type level to the device's primitive type: levels 0 to 5 give 4, 3, 2, 1, 5
     * and 6. Example: level 3 gives 1. Any other level throws IllegalArgumentException before the
     * draw reaches the device.
     */
    static final int toPrimitiveType(Priority type) {
        switch (type.level) {
            case 0:
                return 4;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                throw new IllegalArgumentException("");
        }
    }

    /**
     * Passes depthTestEnabled for render state 7 on every call.
     */
    @Override
    void updateDepthTest() {
        IDirect3DDevice.w(deviceHandle, 7, depthTestEnabled);
    }

    /**
     * Depth writes reach the device only when both depthWriteEnabled and depthWriteAllowed are
     * set, so either one can turn them off.
     */
    @Override
    void updateDepthWrite() {
        IDirect3DDevice.w(deviceHandle, 14, depthWriteEnabled && depthWriteAllowed);
    }

    /**
     * Lighting is on only while lightingEnabled is set and lightingSuppressed is not; with fixed
     * function off nothing is written.
     */
    @Override
    void updateLighting() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 137, lightingEnabled && !lightingSuppressed);
        }
    }

    /**
     * Stores the ambient colour on the primary light object as lightRed, lightGreen and lightBlue
     * times ambientIntensity, with alpha 0; red 1.0 with intensity 0.5 gives 0.5. It does not
     * touch the device. Clearing lightsDirty lets the next commitLights copy the light in.
     */
    @Override
    void updateAmbient() {
        if (fixedFunctionEnabled) {
            D3DLIGHT.SetAmbient(primaryLightHandle, lightRed * ambientIntensity, lightGreen * ambientIntensity, lightBlue * ambientIntensity, 0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Sets both diffuse colours from the base light colour: the primary one scaled by
     * sunIntensity, the secondary one by the negated secondaryIntensity, and both zero while
     * sunEnabled is false. Example: red 1.0, sunIntensity 0.8 and secondaryIntensity 0.3 give red
     * values of 0.8 and -0.3. Clears lightsDirty so the next commit copies the new colours.
     */
    @Override
    void updateLightColors() {
        if (fixedFunctionEnabled) {
            float primary = sunEnabled ? sunIntensity : 0.0F;
            float secondary = sunEnabled ? -secondaryIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(primaryLightHandle, primary * lightRed, primary * lightGreen, primary * lightBlue, 0.0F);
            D3DLIGHT.SetDiffuse(secondaryLightHandle, secondary * lightRed, secondary * lightGreen, secondary * lightBlue, 0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Each light points along the negation of its stored vector, so a sunDirection of (0, 1, 0)
     * becomes (0, -1, 0) on the light. Only the light objects change until the next commitLights.
     */
    @Override
    void updateLightDirections() {
        if (fixedFunctionEnabled) {
            D3DLIGHT.SetDirection(primaryLightHandle, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(secondaryLightHandle, -secondaryDirection[0], -secondaryDirection[1], -secondaryDirection[2]);
            lightsDirty = false;
        }
    }

    /**
     * Same steps as refreshLights: colours first, then the commit.
     */
    void updateLights() {
        updateLightColors();
        commitLights();
    }

    /**
     * Texture2D of the given format and kind, with no initial data.
     */
    @Override
    RasterSurface createTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * Loads the point lights into device slots from 2 upward; slots 0 and 1 hold the two lights
     * that commitLights sets. Each light's packed colour is split into red, green and blue bytes
     * and scaled by getScale / 255. The quadratic attenuation is 1 / (w * w) and the range is w,
     * with w taken from getWidthAt. Example: colour 0xFF8000, scale 255 and w 10 give diffuse
     * (255, 128, 0), attenuation 0.01 and range 10.
     */
    @Override
    void updatePointLights() {
        int i;
        for (i = 0; i < pointLightCount; i++) {
            LocModel light = pointLights[i];
            int index = i + 2;
            int color = light.getHeightAt((byte) 28);
            float intensity = light.getScale((byte) 8) / 255.0F;
            D3DLIGHT.SetPosition(pointLightHandle, light.getOriginXAt(872329217), light.getOriginYAt(-1366620207), light.getDepth((byte) 32));
            D3DLIGHT.SetDiffuse(pointLightHandle, (color >> 16 & 0xff) * intensity, (color >> 8 & 0xff) * intensity, (color & 0xff) * intensity, 0.0F);
            // A width of 0 gives an infinite attenuation factor in float arithmetic rather than an
            // exception.
            D3DLIGHT.SetAttenuation(pointLightHandle, 0.0F, 0.0F, 1.0F / (light.getWidthAt(-485196869) * light.getWidthAt(1045648487)));
            D3DLIGHT.SetRange(pointLightHandle, light.getWidthAt(897686501));
            IDirect3DDevice.SetLight(deviceHandle, index, pointLightHandle);
            IDirect3DDevice.LightEnable(deviceHandle, index, true);
        }
        // Continues from the first unused index. With pointLightCount 2 and maxPointLights 4,
        // slots 2 and 3 are enabled and slots 4 and 5 are disabled.
        for (; i < maxPointLights; i++) {
            IDirect3DDevice.LightEnable(deviceHandle, i + 2, false);
        }
    }

    /**
     * Writes one alpha argument of the active stage when fixed function is on. Argument 1 uses
     * stage state 6, argument 2 uses state 27 and anything else uses state 5. Only the complement
     * modifier 0x10 applies; there is no alpha-replicate flag. Example: argument 2, source value 2
     * and no complement give state 27 with value 2.
     */
    @Override
    final void setAlphaArgument(int argument, Kind source, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                default:
                    state = 5;
                    break;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Same check as isTextureFormatSupported, but with resource type 4.
     */
    @Override
    boolean isVolumeFormatSupported(PixelFormat format, BufferKind kind) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return jagdx.p.w(IDirect3D.GetAdapterDisplayMode(direct3DHandle, adapterIndex, displayMode))
                && jagdx.p.w(IDirect3D.CheckDeviceFormat(direct3DHandle, adapterIndex, deviceType, displayMode.Format, 0, 4, toD3DFormat(format, kind)));
    }

    /**
     * Texture2D built from byte data; mipmaps, offset and stride go straight to its constructor.
     */
    @Override
    RasterSurface createTextureFromBytes(PixelFormat format, int width, int height, boolean mipmaps, byte[] data, int offset, int stride) {
        return new Texture2D(this, format, width, height, mipmaps, data, offset, stride);
    }

    /**
     * Texture2D built from int pixels, with no format argument.
     */
    @Override
    RasterSurface createTextureFromPixels(int width, int height, boolean mipmaps, int[] pixels, int offset, int stride) {
        return new Texture2D(this, width, height, mipmaps, pixels, offset, stride);
    }

    /**
     * Same construction as createTexture, but typed as Texture2D for callers that need the
     * concrete class.
     */
    Texture2D createTargetTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * Texture2D built from float data with the given format.
     */
    @Override
    RasterSurface createTextureFromFloats(PixelFormat format, int width, int height, boolean mipmaps, float[] data, int offset, int stride) {
        return new Texture2D(this, format, width, height, mipmaps, data, offset, stride);
    }

    /**
     * Same construction as createTargetTexture.
     */
    Texture2D newTargetTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * A vertex or index buffer joins the resource list through a DeviceBuffer, so a reset lets go
     * of it where it is in the default pool.
     */
    void register(Object buffer) {
        // Registering the same buffer twice leaves a single holder; findBuffer matches the wrapped
        // buffer by identity.
        if (findBuffer(buffer) == null) {
            managedResources.add(new ObjectHolder(new DeviceBuffer(buffer)), -1897521357);
        }
    }

    /** Does nothing if the buffer was never registered. */
    void unregister(Object buffer) {
        ObjectHolder node = findBuffer(buffer);
        if (node != null) {
            node.unlinkSafe(814823547);
        }
    }

    /**
     * Looks for the DeviceBuffer whose wrapped buffer is the given object, compared by identity.
     * The instanceof test skips holders of plain Toggleable resources.
     */
    ObjectHolder findBuffer(Object buffer) {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(410043918); node != null; node = (ObjectHolder) managedResources.next(-1808856406)) {
            if (node.value instanceof DeviceBuffer && ((DeviceBuffer) node.value).buffer == buffer) {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds a holder only when findHolder finds none, so registering a resource again keeps one
     * holder.
     */
    void registerResource(Toggleable resource) {
        if (findHolder(resource) == null) {
            managedResources.add(new ObjectHolder(resource), -1897521357);
        }
    }

    /**
     * Volume texture built from byte data at the given depth.
     */
    @Override
    ModelHandle createVolumeTexture(PixelFormat format, int width, int height, int depth, boolean mipmaps, byte[] data) {
        return new D3DVolumeTexture(this, format, width, height, depth, mipmaps, data);
    }

    /**
     * Always sends the texture to the device and records it in stageTextures. The colour and alpha
     * operations are recomputed only when fixed function is on and the stage was empty, because
     * swapping one texture for another does not change which operation applies.
     */
    final void setTexture(D3DBaseTexture texture) {
        IDirect3DDevice.SetTexture(deviceHandle, activeTextureUnit, texture.getHandle());
        stageTextures[activeTextureUnit] = texture;
        if (fixedFunctionEnabled && !textureBound[activeTextureUnit]) {
            textureBound[activeTextureUnit] = true;
            updateAlphaOp();
            updateColorOp();
        }
    }

    /**
     * Builds the caps summary: the text "Caps: 3:" followed by 19 colon-separated fields in a
     * fixed order, with counts written as numbers and flags as 1 or 0. Example: multisampleLevel
     * 2, 8 texture units and 8 lights start the string with Caps: 3:2:8:8:.
     */
    @Override
    public String getDescription() {
        String prefix = "Caps: 3:";
        String separator = ":";
        return prefix + multisampleLevel + separator
                + maxTextureUnits + separator
                + maxLights + separator
                + (auxiliaryColorSupported ? 1 : 0) + separator
                + (vertexShadersSupported() ? 1 : 0) + separator
                + (pixelShadersSupported() ? 1 : 0) + separator
                + (mipCubesSupported ? 1 : 0) + separator
                + (mipVolumesSupported ? 1 : 0) + separator
                + (linearFilteringSupported ? 1 : 0) + separator
                + (colorWriteSeparateSupported ? 1 : 0) + separator
                + (volumeTexturesSupported ? 1 : 0) + separator
                + (blendOperationSupported ? 1 : 0) + separator
                + (serverSyncSupported ? 1 : 0) + separator
                + (A2M1AlphaSupported ? 1 : 0) + separator
                + (auxiliaryDepthSupported ? 1 : 0) + separator
                + (stencilSupported ? 1 : 0) + separator
                + (alphaToCoverageSupported ? 1 : 0) + separator
                + (ssaaSupported ? 1 : 0) + separator
                + (separateAlphaBlendSupported ? 1 : 0);
    }

    /**
     * Sets the active stage's colour operation in stage state 1. While a texture is bound the
     * value is the stage's colorOps entry through mapChannel; otherwise it is 1. Does nothing with
     * fixed function off.
     */
    @Override
    void updateColorOp() {
        if (fixedFunctionEnabled) {
            int operation = textureBound[activeTextureUnit] ? mapChannel(colorOps[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 1, operation);
        }
    }

    @Override
    public void releaseCaches() {}

    /**
     * True when the low 16 bits of PixelShaderVersion are at least 257 (0x0101). A low half of
     * 0x0200 passes and 0x0100 does not.
     */
    @Override
    public boolean pixelShadersSupported() {
        return (deviceCaps.PixelShaderVersion & 0xffff) >= 257;
    }

    @Override
    void updateSpecular() {}

    /**
     * Same steps as updateLightDirections.
     */
    void applyLightDirections() {
        if (fixedFunctionEnabled) {
            D3DLIGHT.SetDirection(primaryLightHandle, -sunDirection[0], -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(secondaryLightHandle, -secondaryDirection[0], -secondaryDirection[1], -secondaryDirection[2]);
            lightsDirty = false;
        }
    }

    /**
     * Alpha counterpart of updateColorOp: reads alphaOps and writes stage state 4.
     */
    @Override
    void updateAlphaOp() {
        if (fixedFunctionEnabled) {
            int operation = textureBound[activeTextureUnit] ? mapChannel(alphaOps[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 4, operation);
        }
    }

    /**
     * Puts the device and every per-stage cache into a known state, as resetDevice needs after
     * Reset. For each stage, sampler states 7, 6 and 5 are set to 2 and address states 1 and 2 are
     * set to 1, and the caches are set to match, so the first bind writes only what differs. A
     * fixed set of render states and the light types follow. lightsDirty is cleared so the next
     * commitLights reloads both lights, and the base class's reset runs last.
     */
    @Override
    void resetRenderStates() {
        for (int i = 0; i < maxTextureUnits; i++) {
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 7, 2);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 6, 2);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 5, 2);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 1, 1);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 2, 1);
            stageFilters[i] = FilterMode.DEFAULT;
            samplerAddressVWrap[i] = true;
            samplerAddressUWrap[i] = true;
            stageDirtyMatrix[i] = false;
            stageTransformCache[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(deviceHandle, 0, 6, 1);
        IDirect3DDevice.SetRenderState(deviceHandle, 9, 2);
        IDirect3DDevice.SetRenderState(deviceHandle, 23, 4);
        IDirect3DDevice.SetRenderState(deviceHandle, 25, 5);
        IDirect3DDevice.SetRenderState(deviceHandle, 24, 0);
        // State 206 is written here through IDirect3DDevice.w and again below by SetRenderState
        // with value 1; the device keeps the later write.
        IDirect3DDevice.w(deviceHandle, 206, true);
        IDirect3DDevice.SetRenderState(deviceHandle, 181, 0);
        IDirect3DDevice.SetRenderState(deviceHandle, 22, 2);
        IDirect3DDevice.SetRenderState(deviceHandle, 147, 1);
        IDirect3DDevice.SetRenderState(deviceHandle, 145, 1);
        IDirect3DDevice.p(deviceHandle, 38, 0.95F);
        IDirect3DDevice.SetRenderState(deviceHandle, 35, 3);
        IDirect3DDevice.p(deviceHandle, 154, 1.0F);
        D3DLIGHT.SetType(primaryLightHandle, 3);
        D3DLIGHT.SetType(secondaryLightHandle, 3);
        D3DLIGHT.SetType(pointLightHandle, 1);
        IDirect3DDevice.SetRenderState(deviceHandle, 206, 1);
        lightsDirty = false;
        super.resetRenderStates();
    }

    /**
     * Same steps as setAlphaArgument.
     */
    final void setAlphaArg(int argument, Kind source, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                default:
                    state = 5;
                    break;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Writes textureFactor to render state 60, but only with fixed function on.
     */
    @Override
    final void updateTextureFactor() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.SetRenderState(deviceHandle, 60, textureFactor);
        }
    }

    /**
     * Fog is on only when fogEnabled and fogAllowed are set and fogDepth is not negative; a
     * fogDepth of 0 still counts as on.
     */
    @Override
    void updateFogEnabled() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    /**
     * Maps a source value to a stage argument value: 0 gives 1, 1 gives 3, 2 gives 2 and 3 gives
     * 0. Any other value throws IllegalArgumentException, which the argument setters pass on.
     */
    static final int mapBlendFactor(Kind factor) {
        switch (factor.value) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Builds the renderer for a canvas on adapter 0 with device type 1. It rejects the device with
     * an empty-message RuntimeException when any required capability bit is missing, when fewer
     * than two textures or five streams are available, or when a nonzero light limit is below 2.
     * Next it fills windowed present parameters at the canvas size, chooses formats, creates the
     * device and constructs this object. It then binds the canvas to a swap-chain surface if none
     * is bound, activates it and initializes.
     */
    static RenderContext create(Canvas canvas, TileRotateX display, FrameConfig bitmaps, ArchiveCache options, Integer multisampleLevel) {
        Direct3DRenderSystem renderSystem = null;
        try {
            int adapter = 0;
            int deviceType = 1;
            long direct3D = IDirect3D.Direct3DCreate();
            D3DCAPS caps = new D3DCAPS();
            IDirect3D.GetDeviceCaps(direct3D, adapter, deviceType, caps);
            if ((caps.RasterCaps & 0x1000000) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxSimultaneousTextures < 2) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 8) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x40) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x200) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x2000000) == 0) {
                throw new RuntimeException("");
            }
            // Each blend check needs the bit in both the source and the destination blend caps;
            // ANDing the two masks keeps only the bits both have.
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            // A MaxActiveLights of 0 passes here and becomes 8 in the constructor; exactly 1
            // fails.
            if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
                throw new RuntimeException("");
            }
            if (caps.MaxStreams < 5) {
                throw new RuntimeException("");
            }
            D3DPRESENT_PARAMETERS presentParameters = new D3DPRESENT_PARAMETERS(canvas);
            presentParameters.Windowed = true;
            presentParameters.EnableAutoDepthStencil = true;
            presentParameters.BackBufferWidth = canvas.getWidth();
            presentParameters.BackBufferHeight = canvas.getHeight();
            presentParameters.BackBufferCount = 1;
            // PresentationInterval is set to Integer.MIN_VALUE, the int with only its top bit set,
            // 0x80000000.
            presentParameters.PresentationInterval = Integer.MIN_VALUE;
            // multisampleLevel is unboxed here, so a null Integer throws NullPointerException,
            // which the catch rethrows.
            if (!findBackBufferConfig(adapter, deviceType, direct3D, multisampleLevel, presentParameters)) {
                throw new RuntimeException("");
            }
            // Example: with DevCaps bit 0x100000 set, the first attempt uses flags 0x50 and the
            // retry 0x30; without that bit, the flags are 0x40 and then 0x20.
            int behaviorFlags = 0;
            if ((caps.DevCaps & 0x100000) != 0) {
                behaviorFlags |= 0x10;
            }
            long deviceContext = 0L;
            try {
                deviceContext = IDirect3D.CreateDeviceContext(direct3D, adapter, deviceType, canvas, behaviorFlags | 0x40, presentParameters);
            } catch (jagdx.z e) {
                // The retry runs only when the first creation throws jagdx.z; any other exception
                // goes to the outer catch.
                deviceContext = IDirect3D.CreateDeviceContext(direct3D, adapter, deviceType, canvas, behaviorFlags & ~0x100000 | 0x20, presentParameters);
            }
            renderSystem = new Direct3DRenderSystem(adapter, deviceType, direct3D, deviceContext, presentParameters, caps, display, bitmaps, options, multisampleLevel);
            // A canvas already in canvasTargets keeps its surface. Otherwise
            // ClientHooks.disableRepaint is called on the canvas, and a swap-chain surface of the
            // canvas's current size is bound to it.
            if (!renderSystem.canvasTargets.containsKey(canvas)) {
                ClientHooks.disableRepaint(canvas, -1976860144);
                renderSystem.bindCanvas(canvas, new D3dSwapChainTarget(renderSystem, canvas, canvas.getWidth(), canvas.getHeight(), true), -1475917950);
            }
            renderSystem.activate(canvas, 1672134484);
            renderSystem.initialize();
            return renderSystem;
        } catch (RuntimeException e) {
            // renderSystem is still null when the constructor itself threw, and then only the
            // rethrow happens.
            if (renderSystem != null) {
                renderSystem.destroy();
            }
            throw e;
        }
    }

    /**
     * Same steps as create; only the int arguments passed to the hooks differ.
     */
    static RenderContext createToolkit(Canvas canvas, TileRotateX display, FrameConfig bitmaps, ArchiveCache options, Integer multisampleLevel) {
        Direct3DRenderSystem renderSystem = null;
        try {
            int adapter = 0;
            int deviceType = 1;
            long direct3D = IDirect3D.Direct3DCreate();
            D3DCAPS caps = new D3DCAPS();
            IDirect3D.GetDeviceCaps(direct3D, adapter, deviceType, caps);
            if ((caps.RasterCaps & 0x1000000) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxSimultaneousTextures < 2) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 8) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x40) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x200) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.TextureOpCaps & 0x2000000) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0) {
                throw new RuntimeException("");
            }
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 2) == 0) {
                throw new RuntimeException("");
            }
            if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2) {
                throw new RuntimeException("");
            }
            if (caps.MaxStreams < 5) {
                throw new RuntimeException("");
            }
            D3DPRESENT_PARAMETERS presentParameters = new D3DPRESENT_PARAMETERS(canvas);
            presentParameters.Windowed = true;
            presentParameters.EnableAutoDepthStencil = true;
            presentParameters.BackBufferWidth = canvas.getWidth();
            presentParameters.BackBufferHeight = canvas.getHeight();
            presentParameters.BackBufferCount = 1;
            presentParameters.PresentationInterval = Integer.MIN_VALUE;
            if (!findBackBufferConfig(adapter, deviceType, direct3D, multisampleLevel, presentParameters)) {
                throw new RuntimeException("");
            }
            int behaviorFlags = 0;
            if ((caps.DevCaps & 0x100000) != 0) {
                behaviorFlags |= 0x10;
            }
            long deviceContext = 0L;
            try {
                deviceContext = IDirect3D.CreateDeviceContext(direct3D, adapter, deviceType, canvas, behaviorFlags | 0x40, presentParameters);
            } catch (jagdx.z e) {
                deviceContext = IDirect3D.CreateDeviceContext(direct3D, adapter, deviceType, canvas, behaviorFlags & ~0x100000 | 0x20, presentParameters);
            }
            renderSystem = new Direct3DRenderSystem(adapter, deviceType, direct3D, deviceContext, presentParameters, caps, display, bitmaps, options, multisampleLevel);
            if (!renderSystem.canvasTargets.containsKey(canvas)) {
                ClientHooks.disableRepaint(canvas, -2077046141);
                renderSystem.bindCanvas(canvas, new D3dSwapChainTarget(renderSystem, canvas, canvas.getWidth(), canvas.getHeight(), true), 216713772);
            }
            renderSystem.activate(canvas, 1672134484);
            renderSystem.initialize();
            return renderSystem;
        } catch (RuntimeException e) {
            if (renderSystem != null) {
                renderSystem.destroy();
            }
            throw e;
        }
    }

    /**
     * Same search as findBackBufferConfig; see there for the order of levels and formats.
     */
    static boolean findBackBufferConfigB(int adapter, int deviceType, long direct3D, int multisampleLevel, D3DPRESENT_PARAMETERS parameters) {
        int depthStencilFormat = 0;
        int backBufferFormat = 0;
        int multisampleType = 0;
        try {
            D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
            if (jagdx.p.p(IDirect3D.GetAdapterDisplayMode(direct3D, adapter, displayMode))) {
                return false;
            }
            search: for (; multisampleLevel >= 0; multisampleLevel--) {
                if (multisampleLevel != 1) {
                    multisampleType = 0 + multisampleLevel;
                    for (int j = 0; j < BACK_BUFFER_FORMATS.length; j++) {
                        if (IDirect3D.CheckDeviceType(direct3D, adapter, deviceType, displayMode.Format, BACK_BUFFER_FORMATS[j], true) == 0
                                && IDirect3D.CheckDeviceFormat(direct3D, adapter, deviceType, displayMode.Format, 1, 1, BACK_BUFFER_FORMATS[j]) == 0
                                && (multisampleLevel == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3D, adapter, deviceType, BACK_BUFFER_FORMATS[j], true, multisampleType) == 0)) {
                            for (int k = 0; k < DEPTH_STENCIL_FORMATS.length; k++) {
                                if (IDirect3D.CheckDeviceFormat(direct3D, adapter, deviceType, displayMode.Format, 2, 1, DEPTH_STENCIL_FORMATS[k]) == 0
                                        && IDirect3D.CheckDepthStencilMatch(direct3D, adapter, deviceType, displayMode.Format, BACK_BUFFER_FORMATS[j],
                                        DEPTH_STENCIL_FORMATS[k]) == 0 && (multisampleLevel == 0
                                        || IDirect3D.CheckDeviceMultiSampleType(direct3D, adapter, deviceType, DEPTH_STENCIL_FORMATS[k], true, multisampleType) == 0)) {
                                    backBufferFormat = BACK_BUFFER_FORMATS[j];
                                    depthStencilFormat = DEPTH_STENCIL_FORMATS[k];
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            if (multisampleLevel >= 0 && backBufferFormat != 0 && depthStencilFormat != 0) {
                parameters.BackBufferFormat = backBufferFormat;
                parameters.AutoDepthStencilFormat = depthStencilFormat;
                parameters.MultiSampleType = multisampleType;
                parameters.MultiSampleQuality = 0;
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Sets the colour blend factors (render states 19 and 20) from blendMode.index and the alpha
     * blend factors (states 207 and 208) from alphaBlendMode. Example: index 2 writes 5 and 6, and
     * alphaBlendMode 1 writes 2 and 1. A value outside 0 to 3 leaves that pair as it was on the
     * device.
     */
    @Override
    void updateBlendMode() {
        switch (blendMode.index) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 9);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 5);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 6);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 1);
                    break;
                }
            default:
                break;
        }
        switch (alphaBlendMode) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Passes alphaBlendEnabled for render state 27; the factors come from updateBlendMode.
     */
    @Override
    void updateAlphaBlend() {
        IDirect3DDevice.w(deviceHandle, 27, alphaBlendEnabled);
    }

    /**
     * Same steps as updateFogEnabled.
     */
    void applyFogEnabled() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    /**
     * Fog ends fogOffset short of the far plane and starts fogDepth before that, but no nearer
     * than minFogStart. Example: farPlane 3000, fogOffset 200 and fogDepth 1000 give end 2800 and
     * start 1800; with a minFogStart of 2000, start becomes 2000. fogStart and fogEnd are updated
     * even with fixed function off; only the device writes, including the fog colour, are skipped.
     */
    @Override
    void updateFogRange() {
        fogEnd = farPlane - fogOffset;
        fogStart = fogEnd - fogDepth;
        if (fogStart < minFogStart) {
            fogStart = minFogStart;
        }
        if (fixedFunctionEnabled) {
            IDirect3DDevice.p(deviceHandle, 36, fogStart);
            IDirect3DDevice.p(deviceHandle, 37, fogEnd);
            IDirect3DDevice.SetRenderState(deviceHandle, 34, fogColor);
        }
    }

    /**
     * Same as updateDepthWrite: both flags must be set.
     */
    void applyDepthWrite() {
        IDirect3DDevice.w(deviceHandle, 14, depthWriteEnabled && depthWriteAllowed);
    }

    /**
     * Index buffers are always created with kind SIZE_8_2; only the dynamic flag varies.
     */
    @Override
    final MediaController createIndexBuffer(boolean dynamic) {
        return new DxIndexBuffer(this, BufferKind.SIZE_8_2, dynamic);
    }

    /**
     * Same loads as setTransforms, into transforms 256, 2 and 3.
     */
    public void loadTransforms(Matrix world, Matrix view, Matrix projection) {
        IDirect3DDevice.SetTransform(deviceHandle, 256, world.values);
        IDirect3DDevice.SetTransform(deviceHandle, 2, view.values);
        IDirect3DDevice.SetTransform(deviceHandle, 3, projection.values);
    }

    /**
     * Builds a declaration from the element list; setVertexDeclaration later reads its handle.
     */
    @Override
    AbstractPartSet createVertexDeclaration(PackedNibbles[] elements) {
        return new D3DVertexDeclaration(this, elements);
    }

    /**
     * Any declaration that is not a D3DVertexDeclaration throws ClassCastException here.
     */
    @Override
    public void setVertexDeclaration(AbstractPartSet declaration) {
        D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
        IDirect3DDevice.SetVertexDeclaration(deviceHandle, d3dDeclaration.handle);
    }

    /**
     * Binds the vertex buffer at offset 0 and passes its getFlags() value as the last argument; a
     * buffer that is not a DxVertexBuffer throws ClassCastException.
     */
    @Override
    public void setStreamSource(int stream, InputHandler buffer) {
        DxVertexBuffer d3dBuffer = (DxVertexBuffer) buffer;
        IDirect3DDevice.SetStreamSource(deviceHandle, stream, d3dBuffer.buffer, 0, d3dBuffer.getFlags());
    }

    /**
     * Sets the native buffer of a DxIndexBuffer; any other type throws ClassCastException.
     */
    @Override
    void setIndexBuffer(MediaController indices) {
        IDirect3DDevice.SetIndices(deviceHandle, ((DxIndexBuffer) indices).buffer);
    }

    /**
     * Runs the draw listener if there is one, then draws count primitives from vertex start. A
     * type level with no mapping throws before the draw.
     */
    @Override
    public final void drawPrimitives(Priority type, int start, int count) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(deviceHandle, toPrimitiveType(type), start, count);
    }

    /**
     * Draws from the given index buffer. The primitive type sent is the constant 4 whatever type
     * holds, and the vertex base is 0.
     */
    @Override
    final void drawIndexedBuffer(MediaController indices, Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitiveIB(deviceHandle, ((DxIndexBuffer) indices).buffer, 4, 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    /**
     * Indexed draw with the index buffer currently set on the device and a vertex base of 0.
     */
    public final void drawIndexedPrimitives(Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(deviceHandle, toPrimitiveType(type), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    /**
     * Reads the named shader file through readShaderFile with "dx" as the first argument; the
     * callers treat a null result as no shader.
     */
    byte[] loadShaderBytes(String name) {
        return readShaderFile("dx", name);
    }

    /**
     * A shader file's program set as the options archive holds it; null where the file is of
     * another version, which the callers treat as a shader that cannot be had.
     */
    static ArchiveIndex parseShader(byte[] bytes) {
        try {
            return new ArchiveIndex(bytes);
        } catch (ConfigurationException e) {
            return null;
        }
    }

    /**
     * Returns null when the file is missing (null bytes) or cannot be parsed; otherwise returns a
     * TextureBindingState over the parsed data.
     */
    @Override
    public ModelGroup loadShader(String name) {
        byte[] bytes = loadShaderBytes(name);
        if (bytes == null) {
            return null;
        }
        ArchiveIndex data = parseShader(bytes);
        return data == null ? null : new TextureBindingState(this, data);
    }

    /**
     * Releases every queued handle, then resets the count so the same handles are not released
     * twice; the array keeps its grown size. Holding the lock stops queueRelease from adding a
     * handle between the loop and the reset. The base class's releaseObjects(count) runs
     * afterwards.
     */
    @Override
    public final synchronized void releaseObjects(int count) {
        for (int i = 0; i < pendingReleaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        pendingReleaseCount = 0;
        super.releaseObjects(count);
    }

    /**
     * Maps a pixel format and buffer kind to a device format code. The switch keys are kind.width
     * and format.group, each multiplied by a fixed constant. Key 0 accepts only MODE_2_4 (116) and
     * key 5 only MODE_2_4 (113). Key 2 reads the format group from a table in which two entries
     * are computed from jagdx.f fields. Every other combination, including group 7, throws
     * IllegalArgumentException.
     */
    static final int toD3DFormat(PixelFormat format, BufferKind kind) {
        switch (kind.width * -194620949) {
            case 0:
                if (format == PixelFormat.MODE_2_4) {
                    return 116;
                }
                break;
            case 2:
                switch (format.group * -30689789) {
                    case 0:
                        return jagdx.f.y * -1598234089;
                    case 1:
                        return 50;
                    case 2:
                        return 21;
                    case 3:
                        return 51;
                    case 4:
                        return 22;
                    case 5:
                        return 77;
                    case 6:
                        return 28;
                    case 8:
                        return jagdx.f.e * 1475302773;
                    default:
                        break;
                }
                break;
            case 5:
                if (format == PixelFormat.MODE_2_4) {
                    return 113;
                }
                break;
            default:
                break;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Binds a volume texture and sets both address modes to 1, the value the caches record as
     * wrap, writing only the modes that are not already 1.
     */
    final void bindVolumeTexture(D3DVolumeTexture texture) {
        setTexture(texture);
        if (!samplerAddressUWrap[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, 1);
            samplerAddressUWrap[activeTextureUnit] = true;
        }
        if (!samplerAddressVWrap[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, 1);
            samplerAddressVWrap[activeTextureUnit] = true;
        }
    }

    /**
     * Same as setColorWriteMask: render state 168 with no cache.
     */
    void setColorMask(int mask) {
        IDirect3DDevice.SetRenderState(deviceHandle, 168, mask);
    }

    @Override
    public void setVisible(boolean enabled) {}

    /**
     * Picks a back-buffer format, a depth-stencil format and a multisample type for the current
     * display mode and writes them into parameters. Levels are tried from multisampleLevel down to
     * 0, and at each level every back-buffer format is tried with every depth format; the first
     * full match ends the search. Example: a request for 4 where only type 2 passes tries 4 and 3,
     * then succeeds at 2. Returns false without changing parameters when the display mode cannot
     * be read, no level matches or any call throws.
     */
    static boolean findBackBufferConfig(int adapter, int deviceType, long direct3D, int multisampleLevel, D3DPRESENT_PARAMETERS parameters) {
        int depthStencilFormat = 0;
        int backBufferFormat = 0;
        int multisampleType = 0;
        try {
            D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
            if (jagdx.p.p(IDirect3D.GetAdapterDisplayMode(direct3D, adapter, displayMode))) {
                return false;
            }
            search: for (; multisampleLevel >= 0; multisampleLevel--) {
                // Level 1 is never tried, so a request for 1 falls straight to 0.
                if (multisampleLevel != 1) {
                    multisampleType = 0 + multisampleLevel;
                    for (int j = 0; j < BACK_BUFFER_FORMATS.length; j++) {
                        // A back-buffer format must pass the windowed device-type check and the
                        // format check with usage 1, and above level 0 it must also pass the
                        // multisample check.
                        if (IDirect3D.CheckDeviceType(direct3D, adapter, deviceType, displayMode.Format, BACK_BUFFER_FORMATS[j], true) == 0
                                && IDirect3D.CheckDeviceFormat(direct3D, adapter, deviceType, displayMode.Format, 1, 1, BACK_BUFFER_FORMATS[j]) == 0
                                && (multisampleLevel == 0 || IDirect3D.CheckDeviceMultiSampleType(direct3D, adapter, deviceType, BACK_BUFFER_FORMATS[j], true, multisampleType) == 0)) {
                            for (int k = 0; k < DEPTH_STENCIL_FORMATS.length; k++) {
                                // A depth format must pass the format check with usage 2 and match
                                // the back-buffer format, and above level 0 it must support the
                                // same multisample type.
                                if (IDirect3D.CheckDeviceFormat(direct3D, adapter, deviceType, displayMode.Format, 2, 1, DEPTH_STENCIL_FORMATS[k]) == 0
                                        && IDirect3D.CheckDepthStencilMatch(direct3D, adapter, deviceType, displayMode.Format, BACK_BUFFER_FORMATS[j],
                                        DEPTH_STENCIL_FORMATS[k]) == 0 && (multisampleLevel == 0
                                        || IDirect3D.CheckDeviceMultiSampleType(direct3D, adapter, deviceType, DEPTH_STENCIL_FORMATS[k], true, multisampleType) == 0)) {
                                    backBufferFormat = BACK_BUFFER_FORMATS[j];
                                    depthStencilFormat = DEPTH_STENCIL_FORMATS[k];
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            // When the loop runs out, multisampleLevel is -1, so this test fails and parameters
            // stay unchanged.
            if (multisampleLevel >= 0 && backBufferFormat != 0 && depthStencilFormat != 0) {
                parameters.BackBufferFormat = backBufferFormat;
                parameters.AutoDepthStencilFormat = depthStencilFormat;
                parameters.MultiSampleType = multisampleType;
                parameters.MultiSampleQuality = 0;
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Same writes as resetRenderStates, finishing with the base class's resetRenderStates.
     */
    @Override
    void initRenderStates() {
        for (int i = 0; i < maxTextureUnits; i++) {
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 7, 2);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 6, 2);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 5, 2);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 1, 1);
            IDirect3DDevice.SetSamplerState(deviceHandle, i, 2, 1);
            stageFilters[i] = FilterMode.DEFAULT;
            samplerAddressVWrap[i] = true;
            samplerAddressUWrap[i] = true;
            stageDirtyMatrix[i] = false;
            stageTransformCache[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(deviceHandle, 0, 6, 1);
        IDirect3DDevice.SetRenderState(deviceHandle, 9, 2);
        IDirect3DDevice.SetRenderState(deviceHandle, 23, 4);
        IDirect3DDevice.SetRenderState(deviceHandle, 25, 5);
        IDirect3DDevice.SetRenderState(deviceHandle, 24, 0);
        IDirect3DDevice.w(deviceHandle, 206, true);
        IDirect3DDevice.SetRenderState(deviceHandle, 181, 0);
        IDirect3DDevice.SetRenderState(deviceHandle, 22, 2);
        IDirect3DDevice.SetRenderState(deviceHandle, 147, 1);
        IDirect3DDevice.SetRenderState(deviceHandle, 145, 1);
        IDirect3DDevice.p(deviceHandle, 38, 0.95F);
        IDirect3DDevice.SetRenderState(deviceHandle, 35, 3);
        IDirect3DDevice.p(deviceHandle, 154, 1.0F);
        D3DLIGHT.SetType(primaryLightHandle, 3);
        D3DLIGHT.SetType(secondaryLightHandle, 3);
        D3DLIGHT.SetType(pointLightHandle, 1);
        IDirect3DDevice.SetRenderState(deviceHandle, 206, 1);
        lightsDirty = false;
        super.resetRenderStates();
    }

    /**
     * Picks fill mode 2 when bit 2 of flags is set and 3 otherwise, and writes it to render state
     * 8 unless cullModeLocked is set. Example: flags 3 gives 2 and flags 1 gives 3.
     */
    @Override
    void setFillMode(int flags) {
        if (!cullModeLocked) {
            int fillMode = (flags & 2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(deviceHandle, 8, fillMode);
        }
    }

    /**
     * Calls start() on every managed resource before the base class releases its own, so each of
     * them has run before resetDevice calls Reset.
     */
    @Override
    void releaseDeviceResources() {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(-563725573); node != null; node = (ObjectHolder) managedResources.next(-1253805321)) {
            ((Toggleable) node.value).start();
        }
        super.releaseDeviceResources();
    }

    /**
     * Describes the adapter with its vendor ID, a label, the number 9, the adapter description,
     * the driver version and the fixed-function flag. The label is "Direct3D FF" when
     * isFixedFunction() is true and "Direct3D" otherwise. A new CacheKey is built on every call.
     */
    @Override
    public CacheKey getFrontBuffer() {
        D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(direct3DHandle, adapterIndex, 0, identifier);
        return new CacheKey(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9, identifier.Description,
                identifier.DriverVersion, isFixedFunction());
    }

    /**
     * Maps a channel value to a stage operation code: values 0 to 4 give 4, 10, 26, 2 and 7.
     * Example: value 2 gives 26. Any other value throws IllegalArgumentException.
     */
    static final int toTextureOp(Category channel) {
        switch (channel.value) {
            case 0:
                return 4;
            case 1:
                return 10;
            case 2:
                return 26;
            case 3:
                return 2;
            case 4:
                return 7;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same steps as prepareBatch, with the same lost-device handling; only the int passed to
     * onFrame differs.
     */
    @Override
    void flushBatch(int width, int height) throws RendererException {
        flushBatches();
        if (deviceLost) {
            if (!resetDevice(currentSurface.getWidth(), currentSurface.getHeight())) {
                return;
            }
            ((D3dSwapChainTarget) currentSurface).reset();
        } else {
            IDirect3DDevice.EndScene(deviceHandle);
        }
        if (jagdx.p.p(currentSurface.present())) {
            deviceLost = true;
            currentSurface.markLost();
            return;
        }
        IDirect3DDevice.BeginScene(deviceHandle);
        if (frameCallback != null) {
            frameCallback.onFrame(-1354409918);
        }
    }

    /**
     * Same steps as finish: the calling thread yields until the query loop ends.
     */
    public void waitForGpu() {
        long query = IDirect3DDevice.CreateEventQuery(deviceHandle);
        if (jagdx.p.w(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1) {
                Thread.yield();
            }
        }
        IUnknown.Release(query);
    }

    /**
     * Same table as mapBlendFactor.
     */
    static final int toTextureArgument(Kind factor) {
        switch (factor.value) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same steps as finish.
     */
    public void syncGpu() {
        long query = IDirect3DDevice.CreateEventQuery(deviceHandle);
        if (jagdx.p.w(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1) {
                Thread.yield();
            }
        }
        IUnknown.Release(query);
    }

    /**
     * Runs the base class's destroy first, then frees the three light objects, the device and the
     * Direct3D object in that order. Each handle is set to zero once freed, so a second call skips
     * it.
     */
    @Override
    void release() {
        super.destroy();
        if (primaryLightHandle != 0L) {
            D3DLIGHT.Destroy(primaryLightHandle);
            primaryLightHandle = 0L;
        }
        if (secondaryLightHandle != 0L) {
            D3DLIGHT.Destroy(secondaryLightHandle);
            secondaryLightHandle = 0L;
        }
        if (pointLightHandle != 0L) {
            D3DLIGHT.Destroy(pointLightHandle);
            pointLightHandle = 0L;
        }
        if (deviceHandle != 0L) {
            IDirect3DDevice.Destroy(deviceHandle);
            deviceHandle = 0L;
        }
        if (direct3DHandle != 0L) {
            IUnknown.Release(direct3DHandle);
            direct3DHandle = 0L;
        }
    }

    /**
     * Same steps as releaseObjects, under the same lock.
     */
    public final synchronized void flushReleases(int count) {
        for (int i = 0; i < pendingReleaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        pendingReleaseCount = 0;
        super.releaseObjects(count);
    }

    /**
     * Same steps as releaseObjects, under the same lock.
     */
    public final synchronized void purgeReleases(int count) {
        for (int i = 0; i < pendingReleaseCount; i++) {
            IUnknown.Release(releaseQueue[i]);
        }
        pendingReleaseCount = 0;
        super.releaseObjects(count);
    }

    /**
     * Adds nothing to the base class's finalize.
     */
    @Override
    protected void finalize() {
        super.finalize();
    }

    /**
     * Same CacheKey as getFrontBuffer, built anew on each call.
     */
    @Override
    public CacheKey getBackBuffer() {
        D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(direct3DHandle, adapterIndex, 0, identifier);
        return new CacheKey(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9, identifier.Description,
                identifier.DriverVersion, isFixedFunction());
    }

    @Override
    public void setEnabled(boolean enabled) {}

    /**
     * Same as createSurface, with false as the last argument.
     */
    D3dRenderTarget newSurface(Canvas canvas, int width, int height) {
        return new D3dSwapChainTarget(this, canvas, width, height, false);
    }

    /**
     * Same -0.5 shift as getPixelCenterOffset.
     */
    @Override
    public float pixelOffset() {
        return -0.5F;
    }

    /**
     * Same steps as getIntArray; returns null when the copy fails.
     */
    @Override
    public int[] getRow(int x, int y, int width, int height) {
        flushBatches();
        int[] pixels = null;
        long backBuffer = IDirect3DDevice.GetRenderTarget(deviceHandle, 0);
        long offscreenSurface = IDirect3DDevice.CreateRenderTarget(deviceHandle, width, height, 21, 0, 0, true);
        if (jagdx.p.w(IDirect3DDevice.StretchRect(deviceHandle, backBuffer, x, y, width, height, offscreenSurface, 0, 0, width, height, 1))) {
            pixels = new int[width * height];
            IDirect3DSurface.Download(offscreenSurface, 0, 0, width, height, width * 4, 16, uploadFlags);
            scratchBuffer.clear();
            scratchBuffer.asIntBuffer().get(pixels);
        }
        IUnknown.Release(backBuffer);
        IUnknown.Release(offscreenSurface);
        return pixels;
    }

    /**
     * Same as createDepthBuffer: kind SIZE_4_3 and 0 samples.
     */
    public DepthBuffer newDepthBuffer(int width, int height) {
        return new DepthStencilSurface(this, BufferKind.SIZE_4_3, width, height, 0);
    }

    @Override
    public void beginCapture() {}

    @Override
    public void endCapture() {}

    /**
     * Clears the buffers that flags selects to color, passing 1.0 and 0 as the remaining clear
     * values.
     */
    @Override
    public void setCursor(int flags, int color) {
        IDirect3DDevice.Clear(deviceHandle, flags, color, 1.0F, 0);
    }

    /**
     * Same clear as setCursor.
     */
    @Override
    public void setPixelSize(int flags, int color) {
        IDirect3DDevice.Clear(deviceHandle, flags, color, 1.0F, 0);
    }

    /**
     * Same steps as updateFogRange, including the minFogStart clamp.
     */
    void applyFogRange() {
        fogEnd = farPlane - fogOffset;
        fogStart = fogEnd - fogDepth;
        if (fogStart < minFogStart) {
            fogStart = minFogStart;
        }
        if (fixedFunctionEnabled) {
            IDirect3DDevice.p(deviceHandle, 36, fogStart);
            IDirect3DDevice.p(deviceHandle, 37, fogEnd);
            IDirect3DDevice.SetRenderState(deviceHandle, 34, fogColor);
        }
    }

    /**
     * Step interpolation: returns from while progress is below 0.5 and to from 0.5 on, never
     * blending and never writing result. Example: 0.49 gives from and 0.5 gives to; a NaN progress
     * fails the test and gives to.
     */
    @Override
    public KindRegistry interpolate(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
        return progress < 0.5F ? from : to;
    }

    /**
     * Same step rule as interpolate.
     */
    @Override
    public KindRegistry interpolateLinear(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
        return progress < 0.5F ? from : to;
    }

    /**
     * A new D3dOffscreenTarget is built on every call; getTopSurface and getOverlaySurface do the
     * same.
     */
    @Override
    public TileRenderer getBaseSurface() {
        return new D3dOffscreenTarget(this);
    }

    @Override
    public TileRenderer getTopSurface() {
        return new D3dOffscreenTarget(this);
    }

    @Override
    public TileRenderer getOverlaySurface() {
        return new D3dOffscreenTarget(this);
    }

    /**
     * Wraps mip level 0 of the texture; anything other than a Texture2D throws ClassCastException.
     */
    @Override
    TextureRegion levelTarget(RasterSurface texture) {
        return new DxSurfaceLevel((Texture2D) texture, 0);
    }

    /**
     * Builds a new D3DEffect tied to this renderer on each call.
     */
    @Override
    public Effect createEffect() {
        return new D3DEffect(this);
    }

    /**
     * Same as createEffect.
     */
    public Effect newEffect() {
        return new D3DEffect(this);
    }

    /**
     * Same as createRenderBuffer.
     */
    public RenderBuffer newRenderBuffer(int width, int height, PixelFormat format, BufferKind kind, int samples) {
        return new RenderTarget(this, format, kind, width, height, samples);
    }

    /**
     * Same as createTextureFromPixels.
     */
    RasterSurface newTextureFromPixels(int width, int height, boolean mipmaps, int[] pixels, int offset, int stride) {
        return new Texture2D(this, width, height, mipmaps, pixels, offset, stride);
    }

    /**
     * Same as createDepthBuffer.
     */
    public DepthBuffer makeDepthBuffer(int width, int height) {
        return new DepthStencilSurface(this, BufferKind.SIZE_4_3, width, height, 0);
    }

    /**
     * Same test as pixelShadersSupported.
     */
    @Override
    public boolean supportsPixelShaders() {
        return (deviceCaps.PixelShaderVersion & 0xffff) >= 257;
    }

    /**
     * Copies viewportMatrix into target, so callers cannot change the stored matrix through it.
     */
    @Override
    public void getViewportMatrix(Matrix target) {
        target.copyFrom(viewportMatrix);
    }

    /**
     * Calls the base class's finalize directly.
     */
    @Override
    void disposeNative() {
        super.finalize();
    }

    /**
     * True when the low 16 bits of VertexShaderVersion are at least 257 (0x0101).
     */
    @Override
    public boolean vertexShadersSupported() {
        return (deviceCaps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same as disposeNative.
     */
    void finalizeNative() {
        super.finalize();
    }

    /**
     * Same test as vertexShadersSupported.
     */
    public boolean supportsVertexShaders() {
        return (deviceCaps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same test as vertexShadersSupported.
     */
    public boolean hasVertexShaders() {
        return (deviceCaps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same clear as setCursor.
     */
    @Override
    public void setViewportOffset(int flags, int color) {
        IDirect3DDevice.Clear(deviceHandle, flags, color, 1.0F, 0);
    }

    /**
     * Same as loadShader: null for a missing or unparsable file.
     */
    public ModelGroup createShader(String name) {
        byte[] bytes = loadShaderBytes(name);
        if (bytes == null) {
            return null;
        }
        ArchiveIndex data = parseShader(bytes);
        return data == null ? null : new TextureBindingState(this, data);
    }

    /**
     * Writes the alpha test switch to state 15 and the low 8 bits of the reference to state 24; a
     * reference of 300 becomes 300 & 0xff = 44. With a multisampled back buffer, when the test is
     * on with a nonzero reference, the first supported of SSAA and ATOC goes to state 181, or else
     * A2M1 goes to state 154. Otherwise state 181 is set to 0 if SSAA or ATOC is supported; if
     * only A2M1 is, state 154 gets 1.0 through IDirect3DDevice.p.
     */
    @Override
    void updateAlphaTest() {
        IDirect3DDevice.w(deviceHandle, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(deviceHandle, 24, alphaTestRef & 0xff);
        if (presentParameters.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaTestRef != 0) {
                if (ssaaSupported) {
                    IDirect3DDevice.SetRenderState(deviceHandle, 181, fourCC('S', 'S', 'A', 'A'));
                } else if (stencilSupported) {
                    IDirect3DDevice.SetRenderState(deviceHandle, 181, fourCC('A', 'T', 'O', 'C'));
                } else if (alphaToCoverageSupported) {
                    IDirect3DDevice.SetRenderState(deviceHandle, 154, fourCC('A', '2', 'M', '1'));
                }
            } else if (!ssaaSupported && !stencilSupported) {
                if (alphaToCoverageSupported) {
                    IDirect3DDevice.p(deviceHandle, 154, 1.0F);
                }
            } else {
                IDirect3DDevice.SetRenderState(deviceHandle, 181, 0);
            }
        }
    }

    /**
     * Same writes as updateBlendMode.
     */
    void applyBlendMode() {
        switch (blendMode.index) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 9);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 5);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 6);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 1);
                    break;
                }
            default:
                break;
        }
        switch (alphaBlendMode) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Queues a COM handle to be released on the next release pass, growing the queue when full.
     */
    synchronized void queueRelease(long handle) {
        // Doubles the array when it is full, copying only the live entries; the 129th handle grows
        // the array from 128 slots to 256.
        if (pendingReleaseCount == releaseQueueCapacity) {
            releaseQueueCapacity *= 2;
            long[] grown = new long[releaseQueueCapacity];
            System.arraycopy(releaseQueue, 0, grown, 0, pendingReleaseCount);
            releaseQueue = grown;
        }
        releaseQueue[pendingReleaseCount] = handle;
        pendingReleaseCount++;
    }

    /**
     * Same steps as releaseDeviceResources.
     */
    void freeDeviceResources() {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(1222350816); node != null; node = (ObjectHolder) managedResources.next(-1259607918)) {
            ((Toggleable) node.value).start();
        }
        super.releaseDeviceResources();
    }

    /**
     * Same as loadShader.
     */
    @Override
    public ModelGroup compileShader(String name) {
        byte[] bytes = loadShaderBytes(name);
        if (bytes == null) {
            return null;
        }
        ArchiveIndex data = parseShader(bytes);
        return data == null ? null : new TextureBindingState(this, data);
    }

    /**
     * Same steps as restoreDeviceResources.
     */
    void restoreResources() {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(-267253756); node != null; node = (ObjectHolder) managedResources.next(-805703705)) {
            Toggleable resource = (Toggleable) node.value;
            resource.reset();
            if (resource == currentTarget) {
                resource.isActive();
            }
        }
        super.restoreDeviceResources();
    }

    /**
     * Same -0.5 shift as getPixelCenterOffset.
     */
    @Override
    public float getTexelOffset() {
        return -0.5F;
    }

    /**
     * Same -0.5 shift as getPixelCenterOffset.
     */
    public float texelOffset() {
        return -0.5F;
    }

    /**
     * Same as registerResource: duplicates are ignored.
     */
    void addResource(Toggleable resource) {
        if (findHolder(resource) == null) {
            managedResources.add(new ObjectHolder(resource), -1897521357);
        }
    }

    /**
     * Same as updateViewport, skipped when there is no current target.
     */
    void applyViewport() {
        if (currentTarget != null) {
            IDirect3DDevice.SetViewport(deviceHandle, surfaceOffsetX + viewportX, surfaceOffsetY + viewportY, viewportWidth, viewportHeight, minDepth, maxDepth);
        }
    }

    /**
     * Same as updateViewport.
     */
    void refreshViewport() {
        if (currentTarget != null) {
            IDirect3DDevice.SetViewport(deviceHandle, surfaceOffsetX + viewportX, surfaceOffsetY + viewportY, viewportWidth, viewportHeight, minDepth, maxDepth);
        }
    }

    /**
     * Same as updateScissor, shifted by the surface offset.
     */
    void applyScissor() {
        IDirect3DDevice.SetScissorRect(deviceHandle, surfaceOffsetX + scissorX, surfaceOffsetY + scissorY, scissorWidth, scissorHeight);
    }

    /**
     * Same as setFillMode, including the cullModeLocked check.
     */
    void applyFillMode(int flags) {
        if (!cullModeLocked) {
            int fillMode = (flags & 2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(deviceHandle, 8, fillMode);
        }
    }

    /**
     * Same as updateScissorTest.
     */
    void applyScissorTest() {
        IDirect3DDevice.w(deviceHandle, 174, scissorEnabled);
    }

    /**
     * Same copy as getViewportMatrix.
     */
    public void copyViewportMatrix(Matrix target) {
        target.copyFrom(viewportMatrix);
    }

    /**
     * Same as setStreamSource.
     */
    public void bindStreamSource(int stream, InputHandler buffer) {
        DxVertexBuffer d3dBuffer = (DxVertexBuffer) buffer;
        IDirect3DDevice.SetStreamSource(deviceHandle, stream, d3dBuffer.buffer, 0, d3dBuffer.getFlags());
    }

    /**
     * Same as updateDepthTest.
     */
    void applyDepthTest() {
        IDirect3DDevice.w(deviceHandle, 7, depthTestEnabled);
    }

    /**
     * Vertex buffers carry only the dynamic flag, while index buffers also fix their kind.
     */
    @Override
    final InputHandler createVertexBuffer(boolean dynamic) {
        return new DxVertexBuffer(this, dynamic);
    }

    /**
     * Same table as mapTransformFlags.
     */
    static final int toTransformFlags(Priority2 mode) {
        switch (mode.level) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 5:
                return 256;
            default:
                return 0;
        }
    }

    /**
     * Same as updateDepthTest.
     */
    void refreshDepthTest() {
        IDirect3DDevice.w(deviceHandle, 7, depthTestEnabled);
    }

    /**
     * Same as updateDepthTest.
     */
    void syncDepthTest() {
        IDirect3DDevice.w(deviceHandle, 7, depthTestEnabled);
    }

    /**
     * Same as updateDepthWrite.
     */
    void refreshDepthWrite() {
        IDirect3DDevice.w(deviceHandle, 14, depthWriteEnabled && depthWriteAllowed);
    }

    /**
     * Same as createTargetTexture.
     */
    Texture2D makeTargetTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * Same as updateDepthWrite.
     */
    void syncDepthWrite() {
        IDirect3DDevice.w(deviceHandle, 14, depthWriteEnabled && depthWriteAllowed);
    }

    /**
     * Same steps as queueRelease, doubling the array when it is full.
     */
    synchronized void deferRelease(long handle) {
        if (pendingReleaseCount == releaseQueueCapacity) {
            releaseQueueCapacity *= 2;
            long[] grown = new long[releaseQueueCapacity];
            System.arraycopy(releaseQueue, 0, grown, 0, pendingReleaseCount);
            releaseQueue = grown;
        }
        releaseQueue[pendingReleaseCount] = handle;
        pendingReleaseCount++;
    }

    /**
     * Same as updateLighting.
     */
    void applyLighting() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 137, lightingEnabled && !lightingSuppressed);
        }
    }

    /**
     * Same as setVertexDeclaration.
     */
    public void applyVertexDeclaration(AbstractPartSet declaration) {
        D3DVertexDeclaration d3dDeclaration = (D3DVertexDeclaration) declaration;
        IDirect3DDevice.SetVertexDeclaration(deviceHandle, d3dDeclaration.handle);
    }

    /**
     * Same as updateAmbient: it writes only the light object and clears lightsDirty.
     */
    void applyAmbient() {
        if (fixedFunctionEnabled) {
            D3DLIGHT.SetAmbient(primaryLightHandle, lightRed * ambientIntensity, lightGreen * ambientIntensity, lightBlue * ambientIntensity, 0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Same as updateLightColors.
     */
    void applyLightColors() {
        if (fixedFunctionEnabled) {
            float primary = sunEnabled ? sunIntensity : 0.0F;
            float secondary = sunEnabled ? -secondaryIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(primaryLightHandle, primary * lightRed, primary * lightGreen, primary * lightBlue, 0.0F);
            D3DLIGHT.SetDiffuse(secondaryLightHandle, secondary * lightRed, secondary * lightGreen, secondary * lightBlue, 0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Same table as toDepthFormat.
     */
    static final int depthFormatFor(BufferKind mode) {
        if (mode == BufferKind.SIZE_8_2) {
            return 80;
        }
        if (mode == BufferKind.SIZE_4_3) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Same steps as commitLights.
     */
    void enableLights() {
        if (fixedFunctionEnabled && !lightsDirty) {
            IDirect3DDevice.LightEnable(deviceHandle, 0, false);
            IDirect3DDevice.LightEnable(deviceHandle, 1, false);
            IDirect3DDevice.SetLight(deviceHandle, 0, primaryLightHandle);
            IDirect3DDevice.SetLight(deviceHandle, 1, secondaryLightHandle);
            IDirect3DDevice.LightEnable(deviceHandle, 0, true);
            IDirect3DDevice.LightEnable(deviceHandle, 1, true);
            lightsDirty = true;
        }
    }

    /**
     * Same steps as commitLights.
     */
    void activateLights() {
        if (fixedFunctionEnabled && !lightsDirty) {
            IDirect3DDevice.LightEnable(deviceHandle, 0, false);
            IDirect3DDevice.LightEnable(deviceHandle, 1, false);
            IDirect3DDevice.SetLight(deviceHandle, 0, primaryLightHandle);
            IDirect3DDevice.SetLight(deviceHandle, 1, secondaryLightHandle);
            IDirect3DDevice.LightEnable(deviceHandle, 0, true);
            IDirect3DDevice.LightEnable(deviceHandle, 1, true);
            lightsDirty = true;
        }
    }

    /**
     * Same steps as refreshLights.
     */
    void reapplyLights() {
        updateLightColors();
        commitLights();
    }

    /**
     * Same as createTextureFromPixels.
     */
    RasterSurface makeTextureFromPixels(int width, int height, boolean mipmaps, int[] pixels, int offset, int stride) {
        return new Texture2D(this, width, height, mipmaps, pixels, offset, stride);
    }

    /**
     * Same 19-field string as getDescription.
     */
    @Override
    public String getLabel() {
        String prefix = "Caps: 3:";
        String separator = ":";
        return prefix + multisampleLevel + separator
                + maxTextureUnits + separator
                + maxLights + separator
                + (auxiliaryColorSupported ? 1 : 0) + separator
                + (vertexShadersSupported() ? 1 : 0) + separator
                + (pixelShadersSupported() ? 1 : 0) + separator
                + (mipCubesSupported ? 1 : 0) + separator
                + (mipVolumesSupported ? 1 : 0) + separator
                + (linearFilteringSupported ? 1 : 0) + separator
                + (colorWriteSeparateSupported ? 1 : 0) + separator
                + (volumeTexturesSupported ? 1 : 0) + separator
                + (blendOperationSupported ? 1 : 0) + separator
                + (serverSyncSupported ? 1 : 0) + separator
                + (A2M1AlphaSupported ? 1 : 0) + separator
                + (auxiliaryDepthSupported ? 1 : 0) + separator
                + (stencilSupported ? 1 : 0) + separator
                + (alphaToCoverageSupported ? 1 : 0) + separator
                + (ssaaSupported ? 1 : 0) + separator
                + (separateAlphaBlendSupported ? 1 : 0);
    }

    /**
     * Cube texture built from faces at the given size, with or without mipmaps.
     */
    @Override
    CubeTexture createCubeTexture(int size, boolean mipmaps, int[][] faces) {
        return new CubeTexture(this, size, mipmaps, faces);
    }

    /**
     * Same steps as bindTexture(Texture2D), with the address writes cached.
     */
    final void useTexture(Texture2D texture) {
        setTexture(texture);
        if (samplerAddressUWrap[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerAddressUWrap[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAddressVWrap[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAddressVWrap[activeTextureUnit] = texture.wrapV;
        }
    }

    /**
     * Same step rule as interpolate.
     */
    @Override
    public KindRegistry interpolateSmooth(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
        return progress < 0.5F ? from : to;
    }

    /**
     * Same check as isVolumeFormatSupported, with resource type 4.
     */
    boolean supportsVolumeFormat(PixelFormat format, BufferKind kind) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return jagdx.p.w(IDirect3D.GetAdapterDisplayMode(direct3DHandle, adapterIndex, displayMode))
                && jagdx.p.w(IDirect3D.CheckDeviceFormat(direct3DHandle, adapterIndex, deviceType, displayMode.Format, 0, 4, toD3DFormat(format, kind)));
    }

    /**
     * Same as setIndexBuffer.
     */
    @Override
    void bindIndexBuffer(MediaController indices) {
        IDirect3DDevice.SetIndices(deviceHandle, ((DxIndexBuffer) indices).buffer);
    }

    /**
     * Same as createTexture.
     */
    RasterSurface newTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * Same as createTextureFromBytes.
     */
    RasterSurface newTextureFromBytes(PixelFormat format, int width, int height, boolean mipmaps, byte[] data, int offset, int stride) {
        return new Texture2D(this, format, width, height, mipmaps, data, offset, stride);
    }

    /**
     * Same as createTextureFromBytes.
     */
    RasterSurface makeTextureFromBytes(PixelFormat format, int width, int height, boolean mipmaps, byte[] data, int offset, int stride) {
        return new Texture2D(this, format, width, height, mipmaps, data, offset, stride);
    }

    /**
     * Same as createTextureFromFloats.
     */
    RasterSurface newTextureFromFloats(PixelFormat format, int width, int height, boolean mipmaps, float[] data, int offset, int stride) {
        return new Texture2D(this, format, width, height, mipmaps, data, offset, stride);
    }

    /**
     * Same as createTextureFromFloats.
     */
    RasterSurface makeTextureFromFloats(PixelFormat format, int width, int height, boolean mipmaps, float[] data, int offset, int stride) {
        return new Texture2D(this, format, width, height, mipmaps, data, offset, stride);
    }

    /**
     * Same as updateFogEnabled.
     */
    void refreshFogEnabled() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    /**
     * Same as createMultisampledDepthBuffer.
     */
    public DepthBuffer newMultisampledDepthBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, BufferKind.SIZE_4_3, width, height, samples);
    }

    /**
     * Same as createCubeTexture.
     */
    CubeTexture newCubeTexture(int size, boolean mipmaps, int[][] faces) {
        return new CubeTexture(this, size, mipmaps, faces);
    }

    /**
     * Same as createCubeTexture.
     */
    CubeTexture makeCubeTexture(int size, boolean mipmaps, int[][] faces) {
        return new CubeTexture(this, size, mipmaps, faces);
    }

    /**
     * Same as createVolumeTexture.
     */
    ModelHandle newVolumeTexture(PixelFormat format, int width, int height, int depth, boolean mipmaps, byte[] data) {
        return new D3DVolumeTexture(this, format, width, height, depth, mipmaps, data);
    }

    /**
     * Same as disposeNative.
     */
    void cleanUp() {
        super.finalize();
    }

    /**
     * Same as createTargetTexture.
     */
    Texture2D allocateTargetTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * Same as createTargetTexture.
     */
    Texture2D buildTargetTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * Same as updateDepthTest.
     */
    void setDepthTestState() {
        IDirect3DDevice.w(deviceHandle, 7, depthTestEnabled);
    }

    /**
     * Clears the stage as unbindTexture does, but stageTextures keeps the previous texture.
     */
    public void clearTexture() {
        if (textureBound[activeTextureUnit]) {
            textureBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(deviceHandle, activeTextureUnit, 0L);
            updateAlphaOp();
            updateColorOp();
        }
    }

    /**
     * Same steps as setColorArgument.
     */
    final void setColorSource(int argument, Kind source, boolean alphaReplicate, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 26;
                    break;
                default:
                    state = 2;
                    break;
            }
            if (alphaReplicate) {
                modifiers |= 0x20;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Same table as toDepthFormat.
     */
    static final int mapDepthFormat(BufferKind mode) {
        if (mode == BufferKind.SIZE_8_2) {
            return 80;
        }
        if (mode == BufferKind.SIZE_4_3) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Same steps as setColorArgument.
     */
    final void setColorInput(int argument, Kind source, boolean alphaReplicate, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 26;
                    break;
                default:
                    state = 2;
                    break;
            }
            if (alphaReplicate) {
                modifiers |= 0x20;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Same steps as finish.
     */
    public void flushGpu() {
        long query = IDirect3DDevice.CreateEventQuery(deviceHandle);
        if (jagdx.p.w(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1) {
                Thread.yield();
            }
        }
        IUnknown.Release(query);
    }

    /**
     * Same steps as bindTexture(Texture2D).
     */
    final void applyTexture(Texture2D texture) {
        setTexture(texture);
        if (samplerAddressUWrap[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerAddressUWrap[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAddressVWrap[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAddressVWrap[activeTextureUnit] = texture.wrapV;
        }
    }

    /**
     * Same steps as updateTextureTransform.
     */
    void refreshTextureTransform() {
        if (vertexShaderHandle == 0L && textureTransformModes[activeTextureUnit] != Priority2.HIGHEST) {
            if (textureTransformModes[activeTextureUnit] == Priority2.MAXIMUM) {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyProjective(matrixBuffer));
            } else {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyAffine(matrixBuffer));
            }
            int transform = mapTransformFlags(textureTransformModes[activeTextureUnit]);
            if (transform != stageTransformCache[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, transform);
                stageTransformCache[activeTextureUnit] = transform;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, 0);
            stageTransformCache[activeTextureUnit] = 0;
        }
    }

    /**
     * Does nothing on this backend.
     */
    @Override
    void updatePointSize() {}

    /**
     * Same steps as updateFogRange.
     */
    void refreshFogRange() {
        fogEnd = farPlane - fogOffset;
        fogStart = fogEnd - fogDepth;
        if (fogStart < minFogStart) {
            fogStart = minFogStart;
        }
        if (fixedFunctionEnabled) {
            IDirect3DDevice.p(deviceHandle, 36, fogStart);
            IDirect3DDevice.p(deviceHandle, 37, fogEnd);
            IDirect3DDevice.SetRenderState(deviceHandle, 34, fogColor);
        }
    }

    /**
     * Does nothing on this backend.
     */
    @Override
    void updateStencil() {}

    /**
     * Does nothing on this backend.
     */
    @Override
    void updateClipPlanes() {}

    /**
     * Same as updateColorOp.
     */
    void applyColorOp() {
        if (fixedFunctionEnabled) {
            int operation = textureBound[activeTextureUnit] ? mapChannel(colorOps[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 1, operation);
        }
    }

    /**
     * Same as updateColorOp.
     */
    void refreshColorOp() {
        if (fixedFunctionEnabled) {
            int operation = textureBound[activeTextureUnit] ? mapChannel(colorOps[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 1, operation);
        }
    }

    /**
     * Same as updateAlphaOp.
     */
    void applyAlphaOp() {
        if (fixedFunctionEnabled) {
            int operation = textureBound[activeTextureUnit] ? mapChannel(alphaOps[activeTextureUnit]) : 1;
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 4, operation);
        }
    }

    /**
     * Same as setColorWriteMask.
     */
    void applyColorWriteMask(int mask) {
        IDirect3DDevice.SetRenderState(deviceHandle, 168, mask);
    }

    /**
     * Same table as mapBlendFactor.
     */
    static final int textureArgumentFor(Kind factor) {
        switch (factor.value) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same steps as updateAlphaTest.
     */
    void applyAlphaTest() {
        IDirect3DDevice.w(deviceHandle, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(deviceHandle, 24, alphaTestRef & 0xff);
        if (presentParameters.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaTestRef != 0) {
                if (ssaaSupported) {
                    IDirect3DDevice.SetRenderState(deviceHandle, 181, fourCC('S', 'S', 'A', 'A'));
                } else if (stencilSupported) {
                    IDirect3DDevice.SetRenderState(deviceHandle, 181, fourCC('A', 'T', 'O', 'C'));
                } else if (alphaToCoverageSupported) {
                    IDirect3DDevice.SetRenderState(deviceHandle, 154, fourCC('A', '2', 'M', '1'));
                }
            } else if (!ssaaSupported && !stencilSupported) {
                if (alphaToCoverageSupported) {
                    IDirect3DDevice.p(deviceHandle, 154, 1.0F);
                }
            } else {
                IDirect3DDevice.SetRenderState(deviceHandle, 181, 0);
            }
        }
    }

    /**
     * Same as createVertexDeclaration.
     */
    AbstractPartSet newVertexDeclaration(PackedNibbles[] elements) {
        return new D3DVertexDeclaration(this, elements);
    }

    /**
     * Same writes as updateBlendMode.
     */
    void refreshBlendMode() {
        switch (blendMode.index) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 9);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 5);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 6);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 1);
                    break;
                }
            default:
                break;
        }
        switch (alphaBlendMode) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Same writes as updateBlendMode.
     */
    void syncBlendMode() {
        switch (blendMode.index) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 9);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 2);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 5);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 6);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 19, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 20, 1);
                    break;
                }
            default:
                break;
        }
        switch (alphaBlendMode) {
            case 0:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 1:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 1);
                    break;
                }
            case 2:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 2);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            case 3:
                {
                    IDirect3DDevice.SetRenderState(deviceHandle, 207, 1);
                    IDirect3DDevice.SetRenderState(deviceHandle, 208, 2);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Same as updateAlphaBlend.
     */
    void applyAlphaBlend() {
        IDirect3DDevice.w(deviceHandle, 27, alphaBlendEnabled);
    }

    /**
     * Same as createVertexBuffer.
     */
    final InputHandler newVertexBuffer(boolean dynamic) {
        return new DxVertexBuffer(this, dynamic);
    }

    /**
     * Same check as isTextureFormatSupported, with resource type 3.
     */
    boolean supportsTextureFormat(PixelFormat format, BufferKind kind) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return jagdx.p.w(IDirect3D.GetAdapterDisplayMode(direct3DHandle, adapterIndex, displayMode))
                && jagdx.p.w(IDirect3D.CheckDeviceFormat(direct3DHandle, adapterIndex, deviceType, displayMode.Format, 0, 3, toD3DFormat(format, kind)));
    }

    /**
     * Same as updateFogEnabled.
     */
    void syncFogEnabled() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    /**
     * Same as updateFogEnabled.
     */
    void setFogState() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    /**
     * Same as updateFogEnabled.
     */
    void commitFogEnabled() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 28, fogEnabled && fogAllowed && fogDepth >= 0);
        }
    }

    /**
     * Same steps as refreshLights.
     */
    void syncLights() {
        updateLightColors();
        commitLights();
    }

    /**
     * Same as registerResource.
     */
    void trackResource(Toggleable resource) {
        if (findHolder(resource) == null) {
            managedResources.add(new ObjectHolder(resource), -1897521357);
        }
    }

    /**
     * Same as setMultisampleEnabled.
     */
    void enableMultisample(boolean enabled) {
        IDirect3DDevice.w(deviceHandle, 161, enabled);
    }

    /**
     * Same as createIndexBuffer.
     */
    final MediaController newIndexBuffer(boolean dynamic) {
        return new DxIndexBuffer(this, BufferKind.SIZE_8_2, dynamic);
    }

    /**
     * Same as createIndexBuffer.
     */
    final MediaController makeIndexBuffer(boolean dynamic) {
        return new DxIndexBuffer(this, BufferKind.SIZE_8_2, dynamic);
    }

    /**
     * Same as createVertexBuffer.
     */
    final InputHandler makeVertexBuffer(boolean dynamic) {
        return new DxVertexBuffer(this, dynamic);
    }

    /**
     * Calls reset() on every managed resource in list order; for the resource that is the current
     * target it also calls isActive() and discards the result. The base class's restore runs last,
     * after resetDevice's Reset has succeeded.
     */
    @Override
    void restoreDeviceResources() {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(-915521882); node != null; node = (ObjectHolder) managedResources.next(-293051345)) {
            Toggleable resource = (Toggleable) node.value;
            resource.reset();
            if (resource == currentTarget) {
                resource.isActive();
            }
        }
        super.restoreDeviceResources();
    }

    /**
     * Same as createVertexDeclaration.
     */
    AbstractPartSet makeVertexDeclaration(PackedNibbles[] elements) {
        return new D3DVertexDeclaration(this, elements);
    }

    /**
     * Same as createTexture.
     */
    RasterSurface makeTexture(PixelFormat format, BufferKind kind, int width, int height) {
        return new Texture2D(this, format, kind, width, height);
    }

    /**
     * Binds as setTexture does, but does not record the texture in stageTextures.
     */
    final void assignTexture(D3DBaseTexture texture) {
        IDirect3DDevice.SetTexture(deviceHandle, activeTextureUnit, texture.getHandle());
        if (fixedFunctionEnabled && !textureBound[activeTextureUnit]) {
            textureBound[activeTextureUnit] = true;
            updateAlphaOp();
            updateColorOp();
        }
    }

    /**
     * Same steps as release; each handle is set to zero once freed.
     */
    @Override
    void destroy() {
        super.destroy();
        if (primaryLightHandle != 0L) {
            D3DLIGHT.Destroy(primaryLightHandle);
            primaryLightHandle = 0L;
        }
        if (secondaryLightHandle != 0L) {
            D3DLIGHT.Destroy(secondaryLightHandle);
            secondaryLightHandle = 0L;
        }
        if (pointLightHandle != 0L) {
            D3DLIGHT.Destroy(pointLightHandle);
            pointLightHandle = 0L;
        }
        if (deviceHandle != 0L) {
            IDirect3DDevice.Destroy(deviceHandle);
            deviceHandle = 0L;
        }
        if (direct3DHandle != 0L) {
            IUnknown.Release(direct3DHandle);
            direct3DHandle = 0L;
        }
    }

    /**
     * Same as drawPrimitives.
     */
    public final void renderPrimitives(Priority type, int start, int count) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawPrimitive(deviceHandle, toPrimitiveType(type), start, count);
    }

    /**
     * Same as drawIndexedBuffer: the primitive type sent is the constant 4.
     */
    final void renderIndexedBuffer(MediaController indices, Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitiveIB(deviceHandle, ((DxIndexBuffer) indices).buffer, 4, 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    /**
     * Same as drawIndexedBuffer.
     */
    final void drawIndexedFromBuffer(MediaController indices, Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitiveIB(deviceHandle, ((DxIndexBuffer) indices).buffer, 4, 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    /**
     * Same as drawIndexedBuffer.
     */
    final void renderIndexedFromBuffer(MediaController indices, Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitiveIB(deviceHandle, ((DxIndexBuffer) indices).buffer, 4, 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    /**
     * Same as drawIndexedPrimitives.
     */
    public final void renderIndexedPrimitives(Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(deviceHandle, toPrimitiveType(type), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    /**
     * Same as drawIndexedPrimitives.
     */
    @Override
    public final void drawIndexed(Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        IDirect3DDevice.DrawIndexedPrimitive(deviceHandle, toPrimitiveType(type), 0, minIndex, vertexCount, startIndex, primitiveCount);
    }

    /**
     * Same steps as bindVolumeTexture.
     */
    final void applyVolumeTexture(D3DVolumeTexture texture) {
        setTexture(texture);
        if (!samplerAddressUWrap[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, 1);
            samplerAddressUWrap[activeTextureUnit] = true;
        }
        if (!samplerAddressVWrap[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, 1);
            samplerAddressVWrap[activeTextureUnit] = true;
        }
    }

    /**
     * Same as setFillMode.
     */
    void updateFillMode(int flags) {
        if (!cullModeLocked) {
            int fillMode = (flags & 2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(deviceHandle, 8, fillMode);
        }
    }

    /**
     * Same copy as getViewportMatrix.
     */
    public void loadViewportMatrix(Matrix target) {
        target.copyFrom(viewportMatrix);
    }

    /**
     * Same steps as resetDevice: returns false and leaves deviceLost set when the cooperative
     * level or the reset fails.
     */
    boolean tryResetDevice(int width, int height) {
        int errorCode = IDirect3DDevice.TestCooperativeLevel(deviceHandle);
        if (errorCode == 0 || errorCode == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(deviceHandle, 0L);
            for (int i = 1; i < 4; i++) {
                IDirect3DDevice.SetRenderTarget(deviceHandle, i, 0L);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetStreamSource(deviceHandle, i, 0L, 0, 0);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetTexture(deviceHandle, i, 0L);
            }
            IDirect3DDevice.SetIndices(deviceHandle, 0L);
            releaseDeviceResources();
            presentParameters.BackBufferWidth = width;
            presentParameters.BackBufferHeight = height;
            presentParameters.BackBufferCount = 1;
            if (findBackBufferConfig(adapterIndex, deviceType, direct3DHandle, multisampleLevel, presentParameters) && jagdx.p.w(IDirect3DDevice.Reset(deviceHandle, presentParameters))) {
                deviceLost = false;
                restoreDeviceResources();
                resetRenderStates();
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as resetDevice.
     */
    boolean recoverDevice(int width, int height) {
        int errorCode = IDirect3DDevice.TestCooperativeLevel(deviceHandle);
        if (errorCode == 0 || errorCode == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(deviceHandle, 0L);
            for (int i = 1; i < 4; i++) {
                IDirect3DDevice.SetRenderTarget(deviceHandle, i, 0L);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetStreamSource(deviceHandle, i, 0L, 0, 0);
            }
            for (int i = 0; i < 4; i++) {
                IDirect3DDevice.SetTexture(deviceHandle, i, 0L);
            }
            IDirect3DDevice.SetIndices(deviceHandle, 0L);
            releaseDeviceResources();
            presentParameters.BackBufferWidth = width;
            presentParameters.BackBufferHeight = height;
            presentParameters.BackBufferCount = 1;
            if (findBackBufferConfig(adapterIndex, deviceType, direct3DHandle, multisampleLevel, presentParameters) && jagdx.p.w(IDirect3DDevice.Reset(deviceHandle, presentParameters))) {
                deviceLost = false;
                restoreDeviceResources();
                resetRenderStates();
                return true;
            }
        }
        return false;
    }

    /**
     * Copies both light objects into device slots 0 and 1, disabling the slots first and enabling
     * them afterwards. It runs only with fixed function on and lightsDirty false, then sets
     * lightsDirty, so a second call with no parameter write in between does nothing.
     */
    @Override
    void commitLights() {
        if (fixedFunctionEnabled && !lightsDirty) {
            IDirect3DDevice.LightEnable(deviceHandle, 0, false);
            IDirect3DDevice.LightEnable(deviceHandle, 1, false);
            IDirect3DDevice.SetLight(deviceHandle, 0, primaryLightHandle);
            IDirect3DDevice.SetLight(deviceHandle, 1, secondaryLightHandle);
            IDirect3DDevice.LightEnable(deviceHandle, 0, true);
            IDirect3DDevice.LightEnable(deviceHandle, 1, true);
            lightsDirty = true;
        }
    }

    /**
     * Same steps as bindTexture(Texture2D).
     */
    final void selectTexture(Texture2D texture) {
        setTexture(texture);
        if (samplerAddressUWrap[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerAddressUWrap[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAddressVWrap[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAddressVWrap[activeTextureUnit] = texture.wrapV;
        }
    }

    /**
     * Same as registerResource.
     */
    void manageResource(Toggleable resource) {
        if (findHolder(resource) == null) {
            managedResources.add(new ObjectHolder(resource), -1897521357);
        }
    }

    /**
     * Same steps as updateTextureTransform.
     */
    void setTextureTransform() {
        if (vertexShaderHandle == 0L && textureTransformModes[activeTextureUnit] != Priority2.HIGHEST) {
            if (textureTransformModes[activeTextureUnit] == Priority2.MAXIMUM) {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyProjective(matrixBuffer));
            } else {
                IDirect3DDevice.SetTransform(deviceHandle, 16 + activeTextureUnit, textureMatrices[activeTextureUnit].copyAffine(matrixBuffer));
            }
            int transform = mapTransformFlags(textureTransformModes[activeTextureUnit]);
            if (transform != stageTransformCache[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, transform);
                stageTransformCache[activeTextureUnit] = transform;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, 24, 0);
            stageTransformCache[activeTextureUnit] = 0;
        }
    }

    /**
     * Same as unregisterResource.
     */
    void removeResource(Toggleable resource) {
        ObjectHolder node = findHolder(resource);
        if (node != null) {
            node.unlinkSafe(-200498834);
        }
    }

    /**
     * Same as unregisterResource.
     */
    void forgetResource(Toggleable resource) {
        ObjectHolder node = findHolder(resource);
        if (node != null) {
            node.unlinkSafe(1565940405);
        }
    }

    /**
     * Same as setVertexShader: the handle is stored for the texture transform methods.
     */
    final void useVertexShader(long vertexShaderHandle) {
        this.vertexShaderHandle = vertexShaderHandle;
        IDirect3DDevice.SetVertexShader(deviceHandle, vertexShaderHandle);
    }

    /**
     * Same as setVertexShader.
     */
    final void bindVertexShader(long vertexShaderHandle) {
        this.vertexShaderHandle = vertexShaderHandle;
        IDirect3DDevice.SetVertexShader(deviceHandle, vertexShaderHandle);
    }

    /**
     * Same as setVertexShader.
     */
    final void applyVertexShader(long vertexShaderHandle) {
        this.vertexShaderHandle = vertexShaderHandle;
        IDirect3DDevice.SetVertexShader(deviceHandle, vertexShaderHandle);
    }

    /**
     * Same steps as assignTexture, leaving stageTextures as it was.
     */
    final void bindBaseTexture(D3DBaseTexture texture) {
        IDirect3DDevice.SetTexture(deviceHandle, activeTextureUnit, texture.getHandle());
        if (fixedFunctionEnabled && !textureBound[activeTextureUnit]) {
            textureBound[activeTextureUnit] = true;
            updateAlphaOp();
            updateColorOp();
        }
    }

    /**
     * Same as createEffect.
     */
    public Effect makeEffect() {
        return new D3DEffect(this);
    }

    /**
     * Same steps as assignTexture.
     */
    final void applyBaseTexture(D3DBaseTexture texture) {
        IDirect3DDevice.SetTexture(deviceHandle, activeTextureUnit, texture.getHandle());
        if (fixedFunctionEnabled && !textureBound[activeTextureUnit]) {
            textureBound[activeTextureUnit] = true;
            updateAlphaOp();
            updateColorOp();
        }
    }

    /**
     * Same steps as bindTexture(Texture2D).
     */
    final void attachTexture(Texture2D texture) {
        setTexture(texture);
        if (samplerAddressUWrap[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, texture.wrapU ? 1 : 3);
            samplerAddressUWrap[activeTextureUnit] = texture.wrapU;
        }
        if (samplerAddressVWrap[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, texture.wrapV ? 1 : 3);
            samplerAddressVWrap[activeTextureUnit] = texture.wrapV;
        }
    }

    /**
     * Same search as findHolder.
     */
    ObjectHolder lookupHolder(Toggleable resource) {
        for (ObjectHolder node = (ObjectHolder) managedResources.first(2122581496); node != null; node = (ObjectHolder) managedResources.next(-885034081)) {
            if (node.value == resource) {
                return node;
            }
        }
        return null;
    }

    /**
     * Same as updateDepthTest.
     */
    void commitDepthTest() {
        IDirect3DDevice.w(deviceHandle, 7, depthTestEnabled);
    }

    /**
     * Same steps as updatePointLights; only the int arguments to the LocModel getters differ.
     */
    void applyPointLights() {
        int i;
        for (i = 0; i < pointLightCount; i++) {
            LocModel light = pointLights[i];
            int index = i + 2;
            int color = light.getHeightAt((byte) -30);
            float intensity = light.getScale((byte) 8) / 255.0F;
            D3DLIGHT.SetPosition(pointLightHandle, light.getOriginXAt(1405431210), light.getOriginYAt(-686669725), light.getDepth((byte) 23));
            D3DLIGHT.SetDiffuse(pointLightHandle, (color >> 16 & 0xff) * intensity, (color >> 8 & 0xff) * intensity, (color & 0xff) * intensity, 0.0F);
            D3DLIGHT.SetAttenuation(pointLightHandle, 0.0F, 0.0F, 1.0F / (light.getWidthAt(-318813197) * light.getWidthAt(-1546259990)));
            D3DLIGHT.SetRange(pointLightHandle, light.getWidthAt(1799274846));
            IDirect3DDevice.SetLight(deviceHandle, index, pointLightHandle);
            IDirect3DDevice.LightEnable(deviceHandle, index, true);
        }
        for (; i < maxPointLights; i++) {
            IDirect3DDevice.LightEnable(deviceHandle, i + 2, false);
        }
    }

    /**
     * Same as updateLighting.
     */
    void refreshLighting() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 137, lightingEnabled && !lightingSuppressed);
        }
    }

    /**
     * Same steps as bindVolumeTexture.
     */
    final void useVolumeTexture(D3DVolumeTexture texture) {
        setTexture(texture);
        if (!samplerAddressUWrap[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 1, 1);
            samplerAddressUWrap[activeTextureUnit] = true;
        }
        if (!samplerAddressVWrap[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(deviceHandle, activeTextureUnit, 2, 1);
            samplerAddressVWrap[activeTextureUnit] = true;
        }
    }

    /**
     * Same steps as setAlphaArgument.
     */
    @Override
    final void setAlphaSource(int argument, Kind source, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                default:
                    state = 5;
                    break;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Same table as toTextureOp.
     */
    static final int textureOpFor(Category channel) {
        switch (channel.value) {
            case 0:
                return 4;
            case 1:
                return 10;
            case 2:
                return 26;
            case 3:
                return 2;
            case 4:
                return 7;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same CacheKey as getFrontBuffer.
     */
    @Override
    public CacheKey getPixelBuffer() {
        D3DADAPTER_IDENTIFIER identifier = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(direct3DHandle, adapterIndex, 0, identifier);
        return new CacheKey(identifier.VendorID, isFixedFunction() ? "Direct3D FF" : "Direct3D", 9, identifier.Description,
                identifier.DriverVersion, isFixedFunction());
    }

    /**
     * Same as updateTextureFactor.
     */
    final void applyTextureFactor() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.SetRenderState(deviceHandle, 60, textureFactor);
        }
    }

    /**
     * Same as updateTextureFactor.
     */
    final void refreshTextureFactor() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.SetRenderState(deviceHandle, 60, textureFactor);
        }
    }

    /**
     * Same as updateTextureFactor.
     */
    final void syncTextureFactor() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.SetRenderState(deviceHandle, 60, textureFactor);
        }
    }

    /**
     * Same as updateScissor.
     */
    void refreshScissor() {
        IDirect3DDevice.SetScissorRect(deviceHandle, surfaceOffsetX + scissorX, surfaceOffsetY + scissorY, scissorWidth, scissorHeight);
    }

    /**
     * Same table as toTextureOp.
     */
    static final int mapTextureOp(Category channel) {
        switch (channel.value) {
            case 0:
                return 4;
            case 1:
                return 10;
            case 2:
                return 26;
            case 3:
                return 2;
            case 4:
                return 7;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Does nothing on this backend.
     */
    @Override
    void updateNormalize() {}

    /**
     * Same table as mapBlendFactor.
     */
    static final int mapTextureArgument(Kind factor) {
        switch (factor.value) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same steps as updatePointLights.
     */
    void refreshPointLights() {
        int i;
        for (i = 0; i < pointLightCount; i++) {
            LocModel light = pointLights[i];
            int index = i + 2;
            int color = light.getHeightAt((byte) 1);
            float intensity = light.getScale((byte) 8) / 255.0F;
            D3DLIGHT.SetPosition(pointLightHandle, light.getOriginXAt(397307), light.getOriginYAt(386764559), light.getDepth((byte) 124));
            D3DLIGHT.SetDiffuse(pointLightHandle, (color >> 16 & 0xff) * intensity, (color >> 8 & 0xff) * intensity, (color & 0xff) * intensity, 0.0F);
            D3DLIGHT.SetAttenuation(pointLightHandle, 0.0F, 0.0F, 1.0F / (light.getWidthAt(2139782393) * light.getWidthAt(-2012724582)));
            D3DLIGHT.SetRange(pointLightHandle, light.getWidthAt(-640099079));
            IDirect3DDevice.SetLight(deviceHandle, index, pointLightHandle);
            IDirect3DDevice.LightEnable(deviceHandle, index, true);
        }
        for (; i < maxPointLights; i++) {
            IDirect3DDevice.LightEnable(deviceHandle, i + 2, false);
        }
    }

    /**
     * Same as updateLighting.
     */
    void syncLighting() {
        if (fixedFunctionEnabled) {
            IDirect3DDevice.w(deviceHandle, 137, lightingEnabled && !lightingSuppressed);
        }
    }

    /**
     * Same table as mapBlendFactor.
     */
    static final int getTextureArgument(Kind factor) {
        switch (factor.value) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same as createMultisampledDepthBuffer.
     */
    public DepthBuffer makeMultisampledDepthBuffer(int width, int height, int samples) {
        return new DepthStencilSurface(this, BufferKind.SIZE_4_3, width, height, samples);
    }

    /**
     * Same table as mapTransformFlags.
     */
    static final int transformFlagsFor(Priority2 mode) {
        switch (mode.level) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 5:
                return 256;
            default:
                return 0;
        }
    }

    /**
     * Same mapping as toD3DFormat.
     */
    static final int formatFor(PixelFormat format, BufferKind kind) {
        switch (kind.width * -194620949) {
            case 0:
                if (format == PixelFormat.MODE_2_4) {
                    return 116;
                }
                break;
            case 2:
                switch (format.group * -30689789) {
                    case 0:
                        return jagdx.f.y * -1598234089;
                    case 1:
                        return 50;
                    case 2:
                        return 21;
                    case 3:
                        return 51;
                    case 4:
                        return 22;
                    case 5:
                        return 77;
                    case 6:
                        return 28;
                    case 8:
                        return jagdx.f.e * 1475302773;
                    default:
                        break;
                }
                break;
            case 5:
                if (format == PixelFormat.MODE_2_4) {
                    return 113;
                }
                break;
            default:
                break;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Same steps as setAlphaArgument.
     */
    final void setAlphaInput(int argument, Kind source, boolean complement) {
        if (fixedFunctionEnabled) {
            int modifiers = 0;
            int state;
            switch (argument) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                default:
                    state = 5;
                    break;
            }
            if (complement) {
                modifiers |= 0x10;
            }
            IDirect3DDevice.SetTextureStageState(deviceHandle, activeTextureUnit, state, mapBlendFactor(source) | modifiers);
        }
    }

    /**
     * Same table as toDepthFormat.
     */
    static final int getDepthFormat(BufferKind mode) {
        if (mode == BufferKind.SIZE_8_2) {
            return 80;
        }
        if (mode == BufferKind.SIZE_4_3) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }

    /**
     * Table that updateColorOp and updateAlphaOp use for a bound stage; it is the same table as
     * toTextureOp.
     */
    static final int mapChannel(Category channel) {
        switch (channel.value) {
            case 0:
                return 4;
            case 1:
                return 10;
            case 2:
                return 26;
            case 3:
                return 2;
            case 4:
                return 7;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same 19-field string as getDescription.
     */
    @Override
    public String getName() {
        String prefix = "Caps: 3:";
        String separator = ":";
        return prefix + multisampleLevel + separator
                + maxTextureUnits + separator
                + maxLights + separator
                + (auxiliaryColorSupported ? 1 : 0) + separator
                + (vertexShadersSupported() ? 1 : 0) + separator
                + (pixelShadersSupported() ? 1 : 0) + separator
                + (mipCubesSupported ? 1 : 0) + separator
                + (mipVolumesSupported ? 1 : 0) + separator
                + (linearFilteringSupported ? 1 : 0) + separator
                + (colorWriteSeparateSupported ? 1 : 0) + separator
                + (volumeTexturesSupported ? 1 : 0) + separator
                + (blendOperationSupported ? 1 : 0) + separator
                + (serverSyncSupported ? 1 : 0) + separator
                + (A2M1AlphaSupported ? 1 : 0) + separator
                + (auxiliaryDepthSupported ? 1 : 0) + separator
                + (stencilSupported ? 1 : 0) + separator
                + (alphaToCoverageSupported ? 1 : 0) + separator
                + (ssaaSupported ? 1 : 0) + separator
                + (separateAlphaBlendSupported ? 1 : 0);
    }

    /**
     * Same steps as getIntArray.
     */
    @Override
    public int[] getScanline(int x, int y, int width, int height) {
        flushBatches();
        int[] pixels = null;
        long backBuffer = IDirect3DDevice.GetRenderTarget(deviceHandle, 0);
        long offscreenSurface = IDirect3DDevice.CreateRenderTarget(deviceHandle, width, height, 21, 0, 0, true);
        if (jagdx.p.w(IDirect3DDevice.StretchRect(deviceHandle, backBuffer, x, y, width, height, offscreenSurface, 0, 0, width, height, 1))) {
            pixels = new int[width * height];
            IDirect3DSurface.Download(offscreenSurface, 0, 0, width, height, width * 4, 16, uploadFlags);
            scratchBuffer.clear();
            scratchBuffer.asIntBuffer().get(pixels);
        }
        IUnknown.Release(backBuffer);
        IUnknown.Release(offscreenSurface);
        return pixels;
    }

    /**
     * Same step rule as interpolate.
     */
    @Override
    public KindRegistry interpolateCubic(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
        return progress < 0.5F ? from : to;
    }

    /**
     * Same as setStreamSource.
     */
    public void applyStreamSource(int stream, InputHandler buffer) {
        DxVertexBuffer d3dBuffer = (DxVertexBuffer) buffer;
        IDirect3DDevice.SetStreamSource(deviceHandle, stream, d3dBuffer.buffer, 0, d3dBuffer.getFlags());
    }

    /**
     * Same table as toDepthFormat.
     */
    static final int depthFormatOf(BufferKind mode) {
        if (mode == BufferKind.SIZE_8_2) {
            return 80;
        }
        if (mode == BufferKind.SIZE_4_3) {
            return 77;
        }
        throw new IllegalArgumentException("");
    }
}
