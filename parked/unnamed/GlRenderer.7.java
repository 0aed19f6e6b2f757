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

	@Override
	public RichTextRenderer createFontB(BitmapFont font, ModelHeader[] glyphs,
										boolean option) {
		return new TexturedGlyphBatch(this, font, glyphs, option);
	}

	final void drawArrays3(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	final void setLightingEnabled2(boolean disabled) {
		if (disabled != this.lightingDisabled) {
			this.lightingDisabled = disabled;
			this.applyLighting();
		}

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
	public boolean isFlipped() {
		return false;
	}

	void updateLightingState() {
		// Lighting is on only when lightingEnabled2 is set and lightingDisabled is clear.
		if (this.lightingEnabled2 && !this.lightingDisabled) {
			OpenGL.glEnable(2896);
		} else {
			OpenGL.glDisable(2896);
		}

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

	@Override
	public void setSlot2(int slot, EntityInfo format) {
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
