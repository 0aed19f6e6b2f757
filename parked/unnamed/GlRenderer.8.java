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
	int blendAlphaMode;
	OpenGL glExtensions;
	boolean isMacOs;
	FileRequest fileRequest;
	float viewportScaleX;
	ShadowSet bufferBinding;
	int renderbufferBytes;
	int alphaTestLevel;
	NodeList2 displayListDeleteQueue;

	@Override
	public void drawPolygonEx(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3,
			int color1, int color2, int color3, int mode) {
		setBasicState();
		// Blend state is set before glBegin because GL rejects state changes inside glBegin/glEnd.
		setBlendState(mode);
		OpenGL.glBegin(4);
		// Colors are ARGB: 0x80FF0000 gives red 255, green 0, blue 0, alpha 128.
		OpenGL.glColor4ub((byte) (color1 >> 16), (byte) (color1 >> 8), (byte) color1, (byte) (color1 >> 24));
		// Every vertex is shifted by 0.35 on x and y, and drawRasterB applies the same shift.
		OpenGL.glVertex3f(x1 + 0.35F, y1 + 0.35F, z1);
		OpenGL.glColor4ub((byte) (color2 >> 16), (byte) (color2 >> 8), (byte) color2, (byte) (color2 >> 24));
		OpenGL.glVertex3f(x2 + 0.35F, y2 + 0.35F, z2);
		OpenGL.glColor4ub((byte) (color3 >> 16), (byte) (color3 >> 8), (byte) color3, (byte) (color3 >> 24));
		OpenGL.glVertex3f(x3 + 0.35F, y3 + 0.35F, z3);
		OpenGL.glEnd();
	}

	NodeList2 bufferDeleteQueue;
	static int[] deleteNames = new int[1000];
	boolean blendEnabled;
	boolean hasBlitMultisample;
	Matrix projection;
	boolean colorMaskAll;
	boolean separateBlend;
	int animTime;
	int baseSize;
	NodeList2 arrayBufferDeleteQueue;
	/**
	 * Synchronized with setFilter, which drains eventQueue under the same lock and deletes these
	 * names with glDeleteRenderbuffersEXT.
	 */
	final synchronized void queueRenderbuffer(int id, int size) {
		ThreadController entry = new ThreadController(size);
		entry.key = id * 5064981122174949453L;
		this.eventQueue.linkLast(entry, -1897521357);
	}

	NodeList2 arrayBuffer;
	NodeList2 indexBufferPool;
	@Override
	public void drawRasterB(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3,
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

	NodeList2 cacheList;
	int diffuseColor;
	int maxTextureUnits;
	boolean hasMultisample;
	long lastGcTime;

	/**
	 * Returns false when there is no current object or its load fails; a successful load also
	 * flushes the camera cache.
	 */
	boolean hasCurrentObjectReady() {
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

	int lineCount;
	boolean batching;

	// Projects a point to screen space; all three outputs are NaN when it lies outside the clip volume.
	@Override
	public void transformPoint(float x, float y, float z, float[] out) {
		float clipZ = this.projection.values[14] + this.projection.values[2] * x + this.projection.values[6] * y + this.projection.values[10] * z;
		float clipW = this.projection.values[15] + this.projection.values[3] * x + this.projection.values[7] * y + this.projection.values[11] * z;
		// Z is tested first, then X, then Y. A negative clipW fails every test, so points behind
		// the eye come back NaN.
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
		// Depth comes from projectionMatrix alone, not from the combined matrix that the clip
		// tests use.
		float eyeZ = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * x + this.projectionMatrix.values[6] * y + this.projectionMatrix.values[10] * z;
		// clipX / clipW lies in [-1, 1] here; with viewportX 400, viewportScaleX 400 and a ratio
		// of 0.5, out[0] is 600.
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
	void flushCaches() {
		FlushableCache cache = (FlushableCache) this.cacheList.nextEntry(-29402258);

		while (cache != null) {
			cache.disposeHeap();
			cache = (FlushableCache) this.cacheList.takeCursor(-774626473);
		}

		if (this.asyncLoader != null) {
			this.asyncLoader.flush();
		}

		// InputType.reset runs only when depthTest is set, and the flag is then cleared.
		if (this.depthTest) {
			InputType.reset(false, true, 2040880047);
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

	/**
	 * Same queueing as queueRenderbuffer, under the same lock.
	 */
	final synchronized void queueRenderbufferEntry(int id, int size) {
		ThreadController entry = new ThreadController(size);
		entry.key = id * 5064981122174949453L;
		this.eventQueue.linkLast(entry, -1897521357);
	}

	NodeList2 commandQueue;
	LightState currentObject;
	boolean lightingDisabled;
	int dirtyFlags;
	float viewportScaleY;
	@Override
	public TileRenderer getBaseSurface() {
		return new FrameBuffer(this);
	}

	LocModel[] lights;
	float viewportY;
	void applyLighting() {
		// GL lighting is on only when lightingEnabled is set and lightingDisabled is not.
		if (this.lightingEnabled && !this.lightingDisabled) {
			OpenGL.glEnable(2896);
		} else {
			OpenGL.glDisable(2896);
		}

	}

	Pipeline asyncLoader;

	@Override
	public TileBridge createTextureMap3(int width, int height, PixelFormat format, BufferKind kind, int samples) {
		return new GlTextureImpl(this, format, kind, width, height, samples);
	}

	static final int GL_COMBINE_ALPHA_MODE = 7681;
	static final int GL_MODULATE_MODE = 8448;
	int blendMode;
	float depthBias;
	int activeTexture;
	@Override
	public Attachment getTextureAt2(int width, int height) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height);
	}

	@Override
	public Attachment getTextureAt3(int width, int height) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height);
	}

	@Override
	public Attachment getTextureAt4(int width, int height, int samples) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height, samples);
	}

	@Override
	public Attachment getTextureAt5(int width, int height, int samples) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, width, height, samples);
	}

	Matrix projectionMatrix;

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

	void waitForContext() {
		int attempts = 0;

		// The context is polled up to seven times with six sleeps between polls, then the method
		// throws.
		while (!this.glExtensions.w()) {
			if (attempts++ > 5) {
				throw new RuntimeException("");
			}

			ToggleState3.sleepTicks(1000L);
		}

	}

	boolean seamlessCubeMap;
	final void ensureDefaultState() {
		// dirtyFlags 8 means the default state has been applied; any other value reapplies it all.
		if (this.dirtyFlags != 8) {
			this.enableEyeMatrix();
			this.setLightingEnabled(true);
			this.setDepthTest3(true);
			this.setDepthTest2(true);
			this.setBlendState(1);
			this.setAlphaRef((byte) 0);
			this.dirtyFlags = 8;
		}

	}

	Matrix projectionBuffer;
	@Override
	public boolean isPrepared() {
		// A paused renderer counts as prepared only with blit multisampling; without multisampling
		// it never does.
		return this.hasMultisample && (!this.isPaused() || this.hasBlitMultisample);
	}

	// Deletes the queued GL objects, passing at most 1000 names per call.
	@Override
	public final synchronized void setFilter(int time) {
		// The mask clears the sign bit, so animTime never goes negative.
		time &= 2147483647;
		int count = 0;

		ThreadController entry;
		while (!this.arrayBufferDeleteQueue.isEmptyCheck(408576246)) {
			entry = (ThreadController) this.arrayBufferDeleteQueue.removeFirst(-1981405756);
			deleteNames[count++] = (int) (entry.key * 4432330070392365189L);
			this.baseSize -= entry.bufferId * 1847169885;
			// Flush at 1000 because deleteNames holds exactly 1000 names; count returns to 0 so
			// the next queue can reuse the shared array.
			if (count == 1000) {
				OpenGL.glDeleteBuffersARB(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteBuffersARB(count, deleteNames, 0);
			count = 0;
		}

		while (!this.bufferDeleteQueue.isEmptyCheck(1832537315)) {
			entry = (ThreadController) this.bufferDeleteQueue.removeFirst(-1937156223);
			deleteNames[count++] = (int) (entry.key * 4432330070392365189L);
			this.lineCount -= entry.bufferId * 1847169885;
			if (count == 1000) {
				OpenGL.glDeleteTextures(count, deleteNames, 0);
				count = 0;
			}
		}

		if (count > 0) {
			OpenGL.glDeleteTextures(count, deleteNames, 0);
			count = 0;
		}

		while (!this.indexBufferPool.isEmptyCheck(1541478155)) {
			entry = (ThreadController) this.indexBufferPool.removeFirst(-1978871221);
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

		while (!this.displayListDeleteQueue.isEmptyCheck(-443936747)) {
			entry = (ThreadController) this.displayListDeleteQueue.removeFirst(-1967321905);
			OpenGL.glDeleteLists((int) (entry.key * 4432330070392365189L), entry.bufferId * 1847169885);
		}

		while (!this.arrayBuffer.isEmptyCheck(-2129533560)) {
			OpenGL.glDeleteProgramARB((int) (this.arrayBuffer.removeFirst(-1941450553).key * 4432330070392365189L));
		}

		while (!this.commandQueue.isEmptyCheck(-951084702)) {
			OpenGL.glDeleteShader((int) (this.commandQueue.removeFirst(-1941314417).key * 4432330070392365189L));
		}

		while (!this.displayListDeleteQueue.isEmptyCheck(248254831)) {
			entry = (ThreadController) this.displayListDeleteQueue.removeFirst(-2125547453);
			OpenGL.glDeleteLists((int) (entry.key * 4432330070392365189L), entry.bufferId * 1847169885);
		}

		this.camera.shrinkCache();
		// System.gc runs at most once per 60000 ms, and only while getIndex exceeds 100663296.
		if (this.getIndex() > 100663296 && TimeSource.getTimeWithOffset(-268151874) > this.lastGcTime + 60000L) {
			System.gc();
			this.lastGcTime = TimeSource.getTimeWithOffset(763206065);
		}

		// animTime is recorded only after every queue has been drained.
		this.animTime = time;
	}

	int multisampleSamples;
	@Override
	public DateFormatter createPixels2(int width, int height, int[] pixels, int[] alpha) {
		return GlDateFormatter.create(this, width, height, pixels, alpha);
	}

	// Puts the fixed-function GL pipeline back into its default state.
	void initGlState() {
		this.setStateMode(-2);
		// Units go from the highest down to 0, so unit 0 is left active.
		for (int unit = this.maxTextureUnits - 1; unit >= 0; --unit) {
			this.setActiveTextureUnit(unit);
			this.bindTexture(null);
			OpenGL.glTexEnvi(8960, 8704, 34160);
		}

		this.setTexEnvModes(8448, 8448);
		this.setCombineSource(2, 34168, 770);
		this.resetCombineState();
		this.blendMode = 1;
		this.blendAlphaMode = 0;
		this.blendEnabled = true;
		if (this.separateBlend) {
			// The alpha factors are both zero, so written alpha becomes 0; without separate
			// blending, alpha blends like color.
			OpenGL.glBlendFuncSeparate(770, 771, 0, 0);
		} else {
			OpenGL.glBlendFunc(770, 771);
		}

		this.alphaTestLevel = 1;
		this.alphaRef = 0;
		this.alphaTestEnabled = true;
		// The alpha test is GL_GREATER against alphaRef 0, so only fragments with alpha above zero
		// pass.
		OpenGL.glEnable(3008);
		OpenGL.glAlphaFunc(516, this.alphaRef);
		if (this.hasMultisample) {
			// Multisampling follows multisampleSamples, and alpha-to-coverage is always off.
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
		// All eight lights get zero ambient and zero linear and quadratic attenuation, but only
		// lights 0 and 1 are enabled.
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

		// -1 marks the cached texture unit and binding as unknown.
		this.boundTexture = -1;
		this.activeTexture = -1;
		this.reset();
		this.resetState();
	}

	void resizeViewport2() {
		int width = RenderBenchmark.getWidth();
		int height = RenderBenchmark.getHeight();
		// The orthographic projection spans 0 to width, 0 to height, and -1 to 1 in depth.
		this.projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		this.reset();
		this.disableScissor();
		this.resetState();
	}

	boolean dynamicLights;
	@Override
	public GameModel interpolateDl2(GameModel from, GameModel to, float ratio, GameModel reuse) {
		// Without blending, the nearer model wins: a ratio below 0.5 returns from, and 0.5 or
		// above returns to.
		if (from != null && to != null && this.dynamicLights && this.batching && !this.isMacOs) {
			BlendedTexture blended = null;
			TextureImage fromImage = ((ModelSourceBase) from).getSecondSource();
			TextureImage toImage = ((ModelSourceBase) to).getSecondSource();
			if (fromImage != null && toImage != null) {
				// The blend target takes the larger source size.
				int size = fromImage.size > toImage.size ? fromImage.size : toImage.size;
				// reuse is taken only when it is neither input and already has that size.
				if (from != reuse && to != reuse && reuse instanceof BlendedTexture
						&& ((BlendedTexture) reuse).getSize() == size) {
					blended = (BlendedTexture) reuse;
				}

				if (blended == null) {
					blended = new BlendedTexture(this, size);
				}

				// When blend fails, the same nearer-model rule applies.
				return (GameModel) (blended.blend(fromImage, toImage, ratio) ? blended : (ratio < 0.5F ? from : to));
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
		return this.bufferBinding.supports(3);
	}

	Matrix cameraMatrix;
	final void applyMatrices() {
		// The order is projectionMatrix times cameraMatrix, and matrix products do not commute.
		// The six planes fill matrixStack[0..5], so matrixStack needs at least six rows.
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
	void refreshStateA() {
		applyViewport();
	}

	void refreshStateB() {
		applyViewport();
	}

	void refreshStateC() {
		applyViewport();
	}

	float[][] matrixStack;
	@Override
	public int readPixel(int value, int mask) {
		// & binds tighter than ^, so this gives the mask bits that are clear in value: value
		// 0b1010 with mask 0b0110 gives 0b0100.
		return value & mask ^ mask;
	}

	int savedWidth;
	void resizeViewport() {
		int width = RenderBenchmark.getWidth();
		int height = RenderBenchmark.getHeight();
		this.projectionBuffer.setOrtho(0.0F, width, 0.0F, height, -1.0F, 1.0F);
		this.reset();
		this.disableScissor();
		this.resetState();
	}

	@Override
	public void drawFaces(int count, LocModel[] models) {
		// lights must hold at least count entries; entries past count are left as they were.
		for (int index = 0; index < count; ++index) {
			this.lights[index] = models[index];
		}

		this.boundCount = count;
		// setupLights is skipped when renderMode is 1.
		if (this.renderMode != 1) {
			this.setupLights();
		}

	}

	boolean lightingEnabled;
	int renderMode;
	boolean depthTestEnabled;

	/**
	 * Any combination not listed throws IllegalArgumentException; SIZE_4_3 accepts group 5 only.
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
