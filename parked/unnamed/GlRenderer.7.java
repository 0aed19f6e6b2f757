package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
	int fogColor;
	static final int UNSET = -1;
	boolean alphaMaskEnabled;
	int frameNumber;
	boolean vboSupported;
	int clipY;
	static int[] deleteNames = new int[1000];
	int renderbufferBytes;
	static final int DEFAULT_COUNT = 55;
	float ambientScale;
	int alphaTestLevel;
	final SpriteCache camera;
	LoadTask activeQuery;
	long lastGcTime;
	Matrix identityMatrix = new Matrix();
	int animTime;
	static final int GL_COMBINE_ALPHA_MODE = 7681;
	VertexBuffer currentVertexBuffer;
	int baseSize;
	boolean hasMultisample;
	NodeList2 displayListDeleteQueue;
	NodeList2 bufferDeleteQueue;
	NodeList2 textureDeleteQueue;
	NodeList2 dispatchQueue;
	NodeList2 eventQueue;
	NodeList2 arrayBuffer;
	NodeList2 commandQueue;
	Transform2 sharedOutput;
	int activeTexture;
	int blendMode;
	float alphaScale;
	boolean alphaTestEnabled;
	int texEnvMode;
	byte alphaRef;
	boolean depthTestEnabled3;
	static final int GL_MODULATE_MODE = 8448;
	float linearAtten;
	LoadTask2 colorArray;
	boolean isMacOs;
	int maxFragmentUnits;
	Matrix projection;
	int cycleIndex;
	float viewportX;
	int maxTextureUnits;
	float viewportScaleY;
	NodeList2 layerQueue;
	Transform2 secondaryTransform;
	Matrix scratchMatrix2;
	int renderMode;
	boolean enabledFlag;
	Matrix cameraMatrix;
	float viewportScaleX;
	boolean lightingEnabled2;
	boolean lightingDisabled;
	float[] ambientColor;
	float[] negLightDir;
	float[] lightAmbientArray;
	int lineCount;
	int diffuseColor;
	float ambientRed;
	boolean blitSupported;
	float ambientBlue;
	float constantAtten;
	GlProgramA[] lights;
	int boundCount;
	int envSphereX;
	boolean formatRefreshEnabled;
	boolean colorMaskAll;
	float[] ambientColor2;
	float scaleFactor;
	final int colorFormat;
	boolean hasVertexProgram;
	boolean dirty;
	int activeTexture2;
	EntityInfo pendingFormat;
	int frameCount;
	boolean separateBlend;
	boolean asyncUpload;
	boolean hasShaderFlag;
	boolean clearPending;
	int maxTexSize;
	boolean batching;
	boolean hasFboMultisample;
	AsyncLoadTracker asyncLoader;
	ShadowSet bufferBinding;
	boolean has3dTexture;
	boolean dynamicLights;
	boolean drawDirty;
	boolean fastFog;
	boolean cullFace;
	boolean blendAlpha;
	boolean hasVertexShader;
	boolean hasFragmentProgram;
	boolean hasFragmentShader;
	boolean frameCopyEnabled;
	OpenGL openGl;
	float lineWidthMax;
	float fogDensity2;
	float viewportY;

	@Override
	public int mergeFlags(int flags, int extraFlags) {
		return flags | extraFlags;
	}

	@Override
	boolean hitTestModel(int x1, int y1, int x2, int y2, Transform2 transform,
					ModelHitTester tester) {
		// scratchMatrix2 is reused, so the matrix passed to the tester is overwritten by the next
		// hit or clip test.
		Matrix matrix = this.scratchMatrix2;
		matrix.setFrom(transform);
		matrix.multiply(this.projection);
		return tester.hitTest(x1, y1, x2, y2, matrix,
				this.viewportX, this.viewportY, this.viewportScaleX, this.viewportScaleY);
	}

	final void setVertexArrays(VertexAttrib position, VertexAttrib normal,
						 VertexAttrib color, VertexAttrib texCoord) {
		// A null attribute disables its client array, so a draw never reads a pointer left from an
		// earlier call. The buffer must be bound before each pointer call, because stride and
		// offset come from currentVertexBuffer.
		if (null != position) {
			this.bindVertexBuffer(position.buffer);
			OpenGL.glVertexPointer(position.size, position.type, this.currentVertexBuffer.getStride(), this.currentVertexBuffer.getBaseOffset() + position.offset);
			OpenGL.glEnableClientState(32884);
		} else {
			OpenGL.glDisableClientState(32884);
		}

		if (null != normal) {
			this.bindVertexBuffer(normal.buffer);
			OpenGL.glNormalPointer(normal.type, this.currentVertexBuffer.getStride(), this.currentVertexBuffer.getBaseOffset() + normal.offset);
			OpenGL.glEnableClientState(32885);
		} else {
			OpenGL.glDisableClientState(32885);
		}

		if (null != color) {
			this.bindVertexBuffer(color.buffer);
			OpenGL.glColorPointer(color.size, color.type, this.currentVertexBuffer.getStride(), this.currentVertexBuffer.getBaseOffset() + color.offset);
			OpenGL.glEnableClientState(32886);
		} else {
			OpenGL.glDisableClientState(32886);
		}

		if (null != texCoord) {
			this.bindVertexBuffer(texCoord.buffer);
			OpenGL.glTexCoordPointer(texCoord.size, texCoord.type, this.currentVertexBuffer.getStride(), this.currentVertexBuffer.getBaseOffset() + texCoord.offset);
			OpenGL.glEnableClientState(32888);
		} else {
			OpenGL.glDisableClientState(32888);
		}

	}

	void initGlState3() {
		this.setTextureSlotDefault(-2);

		// Walking down to unit 0 leaves texture unit 0 active. Every unit is unbound and switched
		// to the combine texture environment.
		for (int unit = this.maxTextureUnits - 1; unit >= 0; --unit) {
			this.setActiveTexture(unit);
			this.bindTexture(null);
			OpenGL.glTexEnvi(8960, 8704, 34160);
		}

		this.setTexEnvModesCached(8448, 8448);
		this.setTexEnvRgb(2, 34168, 770);
		this.resetMatrices();
		this.activeTexture = 1;
		this.texEnvMode = 0;
		this.alphaMaskEnabled = true;
		if (this.separateBlend) {
			// With the separate form, both alpha factors are zero, so blended pixels write alpha
			// 0. The plain form blends alpha like RGB.
			OpenGL.glBlendFuncSeparate(770, 771, 0, 0);
		} else {
			OpenGL.glBlendFunc(770, 771);
		}
		this.blendMode = 1;
		this.alphaRef = 0;
		this.alphaTestEnabled = true;
		OpenGL.glEnable(3008);
		OpenGL.glAlphaFunc(516, this.alphaRef);
		if (this.hasMultisample) {
			// Multisampling stays on only for a non-zero alphaTestLevel. Alpha-to-coverage is
			// always turned off here.
			if (this.alphaTestLevel == 0) {
				OpenGL.glDisable(32925);
			} else {
				OpenGL.glEnable(32925);
			}

			OpenGL.glDisable(32926);
		}

		OpenGL.glColorMask(true, true, true, true);
		this.colorMaskAll = true;
		this.setLightingEnabled(true);
		this.setColorWrite(true);
		this.setDepthTest3(true);
		this.setDepthTest2(true);
		this.setOrigin(0.0F, 1.0F);
		this.disableScissor();
		this.openGl.setSwapInterval(0);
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
		float[] zeroColor = new float[]{0.0F, 0.0F, 0.0F, 1.0F};

		// All eight fixed-function lights get zero ambient and zero constant and linear
		// attenuation. Only lights 0 and 1 are enabled.
		for (int index = 0; index < 8; ++index) {
			int light = 16384 + index;
			OpenGL.glLightfv(light, 4608, zeroColor, 0);
			OpenGL.glLightf(light, 4615, 0.0F);
			OpenGL.glLightf(light, 4616, 0.0F);
		}

		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		OpenGL.glFogf(2914, 0.95F);
		OpenGL.glFogi(2917, 9729);
		OpenGL.glHint(3156, 4353);
		if (this.drawDirty) {
			OpenGL.glEnable(34895);
		}

		// -1 is a sentinel so the setters' cached comparisons treat the next colour as new, unless
		// that colour is itself -1.
		this.fogColor = -1;
		this.diffuseColor = -1;
		this.applyDefaultState();
		this.finishStateSetup();
	}

	@Override
	public Matrix getIdentityMatrix() {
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
	public void drawFacesIndexed(int count, GlProgramA[] newLights) {
		// count must not exceed the length of either array. The lights are stored even in
		// renderMode 1, where GL setup is skipped.
		for (int i = 0; i < count; ++i) {
			this.lights[i] = newLights[i];
		}

		this.boundCount = count;
		if (this.renderMode != 1) {
			this.setupLights();
		}

	}

	@Override
	public final Matrix copyCameraMatrix() {
		return new Matrix(this.cameraMatrix);
	}

	@Override
	boolean clipTest(int x1, int y1, int x2, int y2,
					 Transform2 transform, ModelHitTester tester) {
		Matrix matrix = this.scratchMatrix2;
		matrix.setFrom(transform);
		matrix.multiply(this.projection);
		return tester.hitTest(x1, y1, x2, y2, matrix,
				this.viewportX, this.viewportY, this.viewportScaleX, this.viewportScaleY);
	}

	@Override
	public void drawFanFaces(int count, GlProgramA[] newLights) {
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
		// A buffer object is used when VBOs exist, except for streaming data without asyncUpload.
		// That case and the no-VBO case fall back to ArrayVertexBuffer.
		if (this.vboSupported && (!streaming || this.asyncUpload)) {
			return new ArrayBackedHandle(this, type, data, length, streaming);
		} else {
			return new ArrayVertexBuffer(this, type, data, length);
		}
	}

	@Override
	public AbstractLayer getSpriteLookup(int size) {
		NativeHeapStoreA store = new NativeHeapStoreA(size);
		this.layerQueue.addLast(store, -1897521357);
		return store;
	}

	@Override
	public RichTextRenderer createFontB(BitmapFont font, ModelHeader[] glyphs,
										boolean option) {
		return new TexturedGlyphBatch(this, font, glyphs, option);
	}

	@Override
	public final void setMask(Matrix matrix) {
		// cameraMatrix is copied first, then applied and synced, so GL sees the new camera.
		this.cameraMatrix.copyFrom(matrix);
		this.applyMatrices();
		this.syncMatrices();
	}

	final void drawArrays3(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	/**
	 * Synchronized because setMaxDepth drains dispatchQueue under the same lock.
	 */
	final synchronized void queueBufferDelete(int id) {
		ThreadController node = new ThreadController(id);
		this.dispatchQueue.addLast(node, -1897521357);
	}

	@Override
	public boolean isReadyD() {
		return null != this.colorArray && this.colorArray.isActive();
	}

	@Override
	public final Matrix getPalette() {
		return new Matrix(this.cameraMatrix);
	}

	final void setLightingEnabled2(boolean disabled) {
		if (disabled != this.lightingDisabled) {
			this.lightingDisabled = disabled;
			this.applyLighting();
		}

	}

	@Override
	public final void setScale(float scale) {
		if (this.ambientScale != scale) {
			this.ambientScale = scale;
			this.applyLightModel();
		}

	}

	@Override
	public final void setTransform(int color, float constant, float linear,
								   float dirX, float dirY, float dirZ) {
		// Attenuation and colour are pushed to GL only when one of them changed. The light-model
		// update runs only when the colour itself changed.
		boolean colorChanged = this.diffuseColor != color;
		if (colorChanged || this.constantAtten != constant || this.linearAtten != linear) {
			this.diffuseColor = color;
			this.constantAtten = constant;
			this.linearAtten = linear;
			if (colorChanged) {
				// Each channel is scaled to 0..1 by its own mask value. For 0x804020, 0x800000 /
				// 0xFF0000 gives 128/255, about 0.502. alphaScale takes the green channel.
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
			// A zero direction gives an infinite invLength, and the normalised components become
			// NaN.
			float invLength = (float) (1.0D / Math.sqrt((double) (dirX * dirX + dirY * dirY + dirZ * dirZ)));
			this.lightAmbientArray[0] = dirX * invLength;
			this.lightAmbientArray[1] = dirY * invLength;
			this.lightAmbientArray[2] = dirZ * invLength;
			this.ambientColor2[0] = -this.lightAmbientArray[0];
			this.ambientColor2[1] = -this.lightAmbientArray[1];
			this.ambientColor2[2] = -this.lightAmbientArray[2];
			this.applyLights();
			// If dirY is 0, the quotient is infinite or NaN. The int cast then clamps to
			// Integer.MAX_VALUE or MIN_VALUE, or gives 0 for NaN. For dir (1, 2, 0), envSphereX is
			// 128 and clipY is 0.
			this.envSphereX = (int) (dirX * 256.0F / dirY);
			this.clipY = (int) (dirZ * 256.0F / dirY);
		}

	}

	@Override
	public String getDescription() {
		// Colon-separated in a fixed order, booleans as 1 or 0, with no trailing separator.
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

	void waitForGl() {
		// w() is checked at most seven times with six sleeps between checks. The seventh failure
		// throws.
		for (int attempt = 0; !this.openGl.w(); ++attempt) {
			if (attempt > 5) {
				throw new RuntimeException("");
			}

			ToggleState3.sleepTicks(1000L);
		}
	}

	@Override
	public GameModel getPaletteEntry(int size) {
		return !this.dynamicLights ? null : new SpriteNode(this, size);
	}

	@Override
	public GameModel interpolateDl(GameModel from, GameModel to, float factor, GameModel reuse) {
		// Every fallback returns the nearer endpoint: from below 0.5, to at 0.5 and above.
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
		// The blend target is sized to the larger h of the two sources, e.g. 128 for 64 and 128.
		// reuse is taken only if it is neither input and already has that size.
		int i = (textureStream1.h > textureStream2.h) ? textureStream1.h : textureStream2.h;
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
		// Clearing the sign bit keeps animTime non-negative, e.g. -1 becomes 2147483647.
		value &= 2147483647;

		// Queued GL objects are released in batches of up to 1000 names
		while (!this.bufferDeleteQueue.isEmptyCheck(897756431)) {
			ThreadController node = (ThreadController) this.bufferDeleteQueue.removeFirst(-2115058778);
			// Buffers, textures, framebuffers and renderbuffers are each deleted in batches of at
			// most 1000 names, the length of deleteNames. count is flushed and reset to 0 after
			// every queue, so one array serves all of them.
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
			this.lineCount -= node.bufferId * 1847169885;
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

		while (!this.displayListDeleteQueue.isEmptyCheck(1302476752)) {
			ThreadController node = (ThreadController) this.displayListDeleteQueue.removeFirst(-2064129855);
			OpenGL.glDeleteLists((int) (node.key * 4432330070392365189L), node.bufferId * 1847169885);
		}

		while (!this.arrayBuffer.isEmptyCheck(499274110)) {
			OpenGL.glDeleteProgramARB((int) (this.arrayBuffer.removeFirst(-2072246626).key * 4432330070392365189L));
		}

		while (!this.commandQueue.isEmptyCheck(1965211753)) {
			OpenGL.glDeleteShader((int) (this.commandQueue.removeFirst(-2093966316).key * 4432330070392365189L));
		}

		while (!this.displayListDeleteQueue.isEmptyCheck(-1174066372)) {
			ThreadController node = (ThreadController) this.displayListDeleteQueue.removeFirst(-2129404308);
			OpenGL.glDeleteLists((int) (node.key * 4432330070392365189L), node.bufferId * 1847169885);
		}

		this.camera.shrinkCache();
		// System.gc runs at most once per 60000 ms of Clock time, and only while getIndex()
		// exceeds 100663296.
		if (this.getIndex() > 100663296 && Clock.getTimeWithOffset(-389048396) > this.lastGcTime + 60000L) {
			System.gc();
			this.lastGcTime = Clock.getTimeWithOffset(-168120599);
		}

		this.animTime = value;
	}

	@Override
	public boolean isFlipped() {
		return false;
	}

	@Override
	public void drawIndexedFaces(int count, GlProgramA[] newLights) {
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

	/**
	 * Synchronized because setMaxDepth drains arrayBuffer under the same lock, deleting each entry
	 * with glDeleteProgramARB.
	 */
	final synchronized void queueProgramDeleteA(int id) {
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
	public final void flushQueue() {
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
		this.applyMatrices();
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
	public boolean isReadyB() {
		return null != this.colorArray && this.colorArray.isActive();
	}

	@Override
	public boolean isReadyC() {
		return null != this.colorArray && this.colorArray.isActive();
	}

	void updateLightingState() {
		// Lighting is on only when lightingEnabled2 is set and lightingDisabled is clear.
		if (this.lightingEnabled2 && !this.lightingDisabled) {
			OpenGL.glEnable(2896);
		} else {
			OpenGL.glDisable(2896);
		}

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

	final void loadProjectionMatrix(float[] matrix) {
		float[] flipped = new float[16];
		System.arraycopy(matrix, 0, flipped, 0, 16);
		// Negate the second column to flip the vertical axis
		flipped[1] = -flipped[1];
		flipped[5] = -flipped[5];
		flipped[9] = -flipped[9];
		flipped[13] = -flipped[13];
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(flipped, 0);
		// Modelview is made current again because other matrix calls here assume it is.
		OpenGL.glMatrixMode(5888);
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
		GlTexture3 texture = glTexture.texture;
		this.resetState();
		this.bindTexture(glTexture.texture);
		this.setBlendState(blend);
		this.setTexEnvModesCached(7681, 8448);
		this.setTexEnvRgb(0, 34167, 768);
		float scaleU = texture.scaleY / texture.logicalWidth;
		float scaleV = texture.scaleX / texture.logicalHeight;
		float dx = (float) x2 - (float) x1;
		float dy = (float) y2 - (float) y1;
		float invLength = (float) (1.0D / Math.sqrt((double) (dx * dx + dy * dy)));
		float stepX = dx * invLength;
		float stepY = dy * invLength;
		// color is packed ARGB: bits 16-23 red, 8-15 green, 0-7 blue, 24-31 alpha.
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color,
				(byte) (color >> 24));
		OpenGL.glBegin(1);
		OpenGL.glTexCoord2f(scaleU * (float) (x1 - originX), scaleV * (float) (y1 - originY));
		OpenGL.glVertex2f((float) x1 + 0.35F, (float) y1 + 0.35F);
		OpenGL.glTexCoord2f(scaleU * (float) (x2 - originX), scaleV * (float) (y2 - originY));
		// The end point is pushed one unit further along the line so the last pixel, left out by
		// GL's half-open line rule, is drawn. If both ends are equal, dx and dy are 0 and the step
		// becomes NaN.
		OpenGL.glVertex2f((float) x2 + stepX + 0.35F, (float) y2 + stepY + 0.35F);
		OpenGL.glEnd();
		// Puts the combiner's first RGB source back to the texture after this primitive-colour
		// draw.
		this.setTexEnvRgb(0, 5890, 768);
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public final boolean isReadyH() {
		// Returns false only with no query or when starting it fails. The camera cache is flushed
		// after a successful start.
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
	public final void rebuild() {
		// The query is stopped only when active, so repeated calls are harmless.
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
	public final boolean isFull() {
		return null != this.activeQuery && this.activeQuery.isActive();
	}

	@Override
	public final boolean isSuspended() {
		return null != this.activeQuery && this.activeQuery.isActive();
	}

	@Override
	final void drawSoftLine(float valueX, float valueY, float valueZ, float extraX,
							float extraY, float extraZ) {
		LoadTask.valueX = valueX;
		LoadTask.valueY = valueY;
		LoadTask.valueZ = valueZ;
	}

	@Override
	public void setSlot2(int slot, EntityInfo format) {
		this.activeTexture2 = slot;
		this.pendingFormat = format;
		this.dirty = true;
	}

	@Override
	public void setSlot5(int slot, EntityInfo format) {
		this.activeTexture2 = slot;
		this.pendingFormat = format;
		this.dirty = true;
	}

	@Override
	public void setSlot3(int slot, EntityInfo format) {
		this.activeTexture2 = slot;
		this.pendingFormat = format;
		this.dirty = true;
	}

	@Override
	public void setSlot4(int slot, EntityInfo format) {
		// Throws unless setSlot2, 3 or 5 has set dirty and clearBuffers has not cleared it since.
		if (!this.dirty) {
			throw new RuntimeException("");
		} else {
			this.activeTexture2 = slot;
			this.pendingFormat = format;
			if (this.formatRefreshEnabled) {
				this.bufferBinding.target.release();
				this.bufferBinding.target.rebuild();
			}

		}
	}
}
