package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
	int fogColor;
	static final int UNSET = -1;
	boolean alphaMaskEnabled;
	boolean vboSupported;
	int clipY;
	static int[] deleteNames = new int[1000];
	int renderbufferBytes;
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
	static final int GL_MODULATE_MODE = 8448;
	float linearAtten;
	LoadTask2 colorArray;
	boolean isMacOs;
	int maxFragmentUnits;
	Matrix projection;
	float viewportX;
	int maxTextureUnits;
	float viewportScaleY;
	Matrix scratchMatrix2;
	int renderMode;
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
	boolean colorMaskAll;
	float[] ambientColor2;
	final int colorFormat;
	boolean hasVertexProgram;
	boolean dirty;
	int activeTexture2;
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
	float lineWidthMax;
	float fogDensity2;
	float viewportY;

	/**
	 * Each attribute binds its own buffer first, because the pointer call then reads stride and
	 * base offset from currentVertexBuffer; the final pointer offset is base offset plus the
	 * attribute's offset. A null attribute disables that client array, so arrays set by an earlier
	 * call are not read.
	 */
	final void setVertexArrays(VertexAttrib position, VertexAttrib normal,
						 VertexAttrib color, VertexAttrib texCoord) {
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

	/**
	 * Runs from the highest texture unit down to unit 0, so unit 0 is the last one made active.
	 * Each unit is unbound and set to GL_COMBINE texture environment before the cached modes are
	 * set.
	 */
	void initGlState3() {
		this.setTextureSlotDefault(-2);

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
		// Colour uses source-alpha blending; with the separate function the alpha factors are both
		// zero, so the written alpha is always zero.
		if (this.separateBlend) {
			OpenGL.glBlendFuncSeparate(770, 771, 0, 0);
		} else {
			OpenGL.glBlendFunc(770, 771);
		}
		this.blendMode = 1;
		this.alphaRef = 0;
		this.alphaTestEnabled = true;
		// GL_GREATER against an alphaRef of 0 discards only fragments whose alpha is exactly zero.
		OpenGL.glEnable(3008);
		OpenGL.glAlphaFunc(516, this.alphaRef);
		// GL_MULTISAMPLE is enabled only when alphaTestLevel is nonzero; alpha-to-coverage stays
		// off either way.
		if (this.hasMultisample) {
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

		// Colour material feeds vertex colours into front-face ambient and diffuse, so lights take
		// their colour from the vertex arrays.
		OpenGL.glColorMaterial(1028, 5634);
		OpenGL.glEnable(2903);
		float[] zeroColor = new float[]{0.0F, 0.0F, 0.0F, 1.0F};

		// All eight fixed-function lights get zero ambient and zero constant and linear
		// attenuation; only lights 0 and 1 are then enabled.
		for (int index = 0; index < 8; ++index) {
			int light = 16384 + index;
			OpenGL.glLightfv(light, 4608, zeroColor, 0);
			OpenGL.glLightf(light, 4615, 0.0F);
			OpenGL.glLightf(light, 4616, 0.0F);
		}

		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		// Linear fog uses start and end, so this density value is set but does not take part while
		// the mode is GL_LINEAR.
		OpenGL.glFogf(2914, 0.95F);
		OpenGL.glFogi(2917, 9729);
		OpenGL.glHint(3156, 4353);
		// Seamless cube-map filtering is turned on only when drawDirty is set.
		if (this.drawDirty) {
			OpenGL.glEnable(34895);
		}

		// Both colours are left as -1, the UNSET value.
		this.fogColor = -1;
		this.diffuseColor = -1;
		this.applyDefaultState();
		this.finishStateSetup();
	}

	@Override
	public RichTextRenderer createFontB(BitmapFont font, ModelHeader[] glyphs,
										boolean option) {
		// Builds a new glyph batch on every call, tied to this renderer.
		return new TexturedGlyphBatch(this, font, glyphs, option);
	}

	final void drawArrays3(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	/**
	 * Synchronized so threads other than the one issuing GL calls can enqueue ids; the id is
	 * wrapped in a node and appended to dispatchQueue.
	 */
	final synchronized void queueBufferDelete(int id) {
		ThreadController node = new ThreadController(id);
		this.dispatchQueue.addLast(node, -1897521357);
	}

	final void setLightingEnabled2(boolean disabled) {
		// applyLighting runs only when the flag really changes, so repeated calls with the same
		// value issue no GL work.
		if (disabled != this.lightingDisabled) {
			this.lightingDisabled = disabled;
			this.applyLighting();
		}

	}

	void waitForGl() {
		// Polls up to seven times: attempts 0 to 5 each sleep 1000 ticks after a failed check, and
		// a seventh failed check at attempt 6 throws.
		for (int attempt = 0; !this.openGl.w(); ++attempt) {
			if (attempt > 5) {
				throw new RuntimeException("");
			}

			ToggleState3.sleepTicks(1000L);
		}
	}

	@Override
	public boolean isFlipped() {
		return false;
	}

	void updateLightingState() {
		// GL_LIGHTING is on only when lightingEnabled2 is true and lightingDisabled is false; any
		// other pair turns it off.
		if (this.lightingEnabled2 && !this.lightingDisabled) {
			OpenGL.glEnable(2896);
		} else {
			OpenGL.glDisable(2896);
		}

	}

	final void loadProjectionMatrix(float[] matrix) {
		// Works on a copy so the caller's array is not changed.
		float[] flipped = new float[16];
		System.arraycopy(matrix, 0, flipped, 0, 16);
		// Negate the second column to flip the vertical axis
		flipped[1] = -flipped[1];
		// In OpenGL's column-major layout, entries 1, 5, 9 and 13 form the row that produces
		// clip-space y.
		flipped[5] = -flipped[5];
		flipped[9] = -flipped[9];
		flipped[13] = -flipped[13];
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(flipped, 0);
		// The matrix mode goes back to modelview, which is the mode that later matrix calls expect
		// to find.
		OpenGL.glMatrixMode(5888);
	}

	@Override
	public void setSlot4(int slot, EntityInfo format) {
		// Throws unless dirty is set; otherwise records the slot and format.
		if (!this.dirty) {
			throw new RuntimeException("");
		} else {
			this.activeTexture2 = slot;
			this.pendingFormat = format;
			if (this.formatRefreshEnabled) {
				// The target is released before it is rebuilt, and both steps run only when
				// formatRefreshEnabled is set.
				this.bufferBinding.target.release();
				this.bufferBinding.target.rebuild();
			}

		}
	}
}
