package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {

	String vendor;
	static final float[] envColor;
	boolean blendEnabled;
	boolean vboSupported;
	static final int REQUIRED_TEXTURE_UNITS = 2;
	int textureUnitCount;
	final TextureManager camera;
	PostEffect postEffect;
	long lastGcTime;
	int clipTop;
	Effect effect;
	int animTime;
	boolean frameStarted;
	VertexBuffer currentVertexBuffer;
	RenderTarget renderTarget;
	/**
	 * 96 MiB, or 96 * 1048576 bytes.
	 */
	static final int MAX_BUFFER_MEMORY = 100663296;
	int dirtyFlags;
	int blendMode;
	int blendFunc;
	boolean alphaTestEnabled;
	int texEnvMode;
	boolean matrixDirty;
	boolean depthTest;
	Matrix projectionMatrix;
	Matrix projection;
	float viewportX;
	float viewportScaleY;
	Matrix scratchMatrix2;
	Matrix viewMatrix;
	int frameCount;
	float viewportScaleX;
	int lastVertexCount;
	int savedWidth;
	int savedHeight;
	boolean fogActive;
	boolean colorWrite;
	int activeTextureUnit;
	boolean blendFogEnabled;
	BlockStream elementBuffer;
	Matrix tempMatrix = new Matrix();
	int currentSpriteId;
	int combineRgb;
	int combineAlpha;
	boolean depthMaskEnabled;
	BaseTexture[] boundTextureUnits;
	boolean vboDynamicSupported;
	String rendererName;
	int glVersion;
	static final int FLOAT_TYPE = 5126;
	EffectLoader effectLoader;
	ShaderState bufferBinding;
	boolean renderTargetSupported;
	boolean shadersSupported;
	float viewportY;

	/**
	 * Touches GL only for the pieces that differ from the cached state. An unlisted state falls
	 * back to colour write on, no alpha test, no blending and blend function 0.
	 */
	final void setBlendState(int state) {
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
			if (bld != blendEnabled) {
				blendEnabled = bld;
				applyBlend();
			}
			if (blnd != blendFunc) {
				blendFunc = blnd;
				applyBlendFunc();
			}
			blendMode = state;
			// -13 is ~12, so this clears only the 4 and 8 bits of dirtyFlags. The next
			// setDepthState therefore reapplies its preset, while the 1 and 2 presets stay valid.
			dirtyFlags &= -13;
		}
	}

	final void loadInvertedMatrix(float[] mat) {
		float[] imat = new float[16];
		System.arraycopy(mat, 0, imat, 0, 16);
		// Column-major indices 1, 5, 9 and 13 form the Y output row, so this flips Y. The copy
		// leaves the caller's array unchanged.
		imat[1] = -imat[1];
		imat[5] = -imat[5];
		imat[9] = -imat[9];
		imat[13] = -imat[13];
		// projection matrix mode, then back to modelview
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(imat, 0);
		// Callers assume modelview is the active mode afterwards.
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void drawGridB(int x, int y, int width, int color, int style) {
		setFlatState();
		setBlendState(style);
		// The 0.35 offset moves the line off the pixel edge. Colour is packed ARGB, with alpha in
		// the top byte.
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
		if (test != depthMaskEnabled) {
			depthMaskEnabled = test;
			applyDepthMask();
			// -16 clears all four preset bits, forcing the next preset call to reapply.
			dirtyFlags &= -16;
		}
	}

	@Override
	public final void setViewMatrix(Matrix matrix) {
		viewMatrix.copyFrom(matrix);
		applyViewMatrix();
		updateViewState();
	}

	final BlockStream createIndexBuffer(int stride, byte[] data, int length,
			boolean dynamic) {
		// Dynamic data uses a VBO only when dynamic VBOs are also supported. Otherwise it goes to
		// a client-side array stream.
		if (vboSupported && (!dynamic || vboDynamicSupported)) {
			return new VboBlockStream(this, stride, data, length, dynamic);
		}
		return new ArrayBlockStream(this, stride, data, length);
	}

	/**
	 * Returns false when there is no effect or loading fails. The camera is flushed only after a
	 * fresh load.
	 */
	boolean ensureEffectLoaded() {
		if (effect != null) {
			if (!effect.isLoaded()) {
				if (!effectLoader.load(effect)) {
					return false;
				}
				camera.flush();
			}
			return true;
		}
		return false;
	}

	@Override
	public void fillCircle(int thickness, int filled, int pattern, int color) {
		lastVertexCount = thickness;
		clipTop = filled;
		savedWidth = pattern;
		savedHeight = color;
		// Stores the four values read by updateClip before calling it.
		updateClip();
	}

	@Override
	public void setLayer(int layer) {
	}

	boolean supportsPipelineMode() {
		return bufferBinding.supports(3);
	}

	final void bindElementBufferIfChanged(BlockStream stream) {
		// Without VBOs only the cached reference changes. getCount() supplies the name bound to
		// the element array target.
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
		// Any of z, x or y outside [-w, w] marks the point as clipped by setting all three outputs
		// to NaN. Screen z comes from projectionMatrix, not projection.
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
					// Example: x = 1 and w = 2 gives viewportX + viewportScaleX * 0.5. If w is 0,
					// the range checks pass only for zero x, y and z, and 0/0 then yields NaN.
					output[0] = viewportX + viewportScaleX * x / w;
					output[1] = viewportY + viewportScaleY * y / w;
					output[2] = z;
				}
			}
		}
	}

	final void setVertexArrays3(VertexAttrib position,
			VertexAttrib normal, VertexAttrib colour,
			VertexAttrib texCoord) {
		// client states: vertex, normal, color and texture coordinate arrays
		if (position != null) {
			// The buffer must be bound first because the pointer offset is taken from
			// currentVertexBuffer. A null attribute disables its array so a stale pointer from an
			// earlier draw is never read.
			bindVertexBuffer(position.buffer);
			OpenGL.glVertexPointer(position.size,
					position.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + position.offset);
			OpenGL.glEnableClientState(32884);
		} else
			OpenGL.glDisableClientState(32884);
		if (normal != null) {
			bindVertexBuffer(normal.buffer);
			OpenGL.glNormalPointer(normal.type,
					currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + normal.offset);
			OpenGL.glEnableClientState(32885);
		} else
			OpenGL.glDisableClientState(32885);
		if (colour != null) {
			bindVertexBuffer(colour.buffer);
			OpenGL.glColorPointer(colour.size,
					colour.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + colour.offset);
			OpenGL.glEnableClientState(32886);
		} else
			OpenGL.glDisableClientState(32886);
		if (texCoord != null) {
			bindVertexBuffer(texCoord.buffer);
			OpenGL.glTexCoordPointer(texCoord.size,
					texCoord.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + texCoord.offset);
			OpenGL.glEnableClientState(32888);
		} else
			OpenGL.glDisableClientState(32888);
	}

	@Override
	public CacheKey getBackBuffer() {
		// PCI vendor ids
		int vendorId = -1;
		// Substring match is tried in this order, with -1 when none match. "ati" is the loosest
		// test, so it is checked last.
		if (vendor.indexOf("nvidia") != -1)
			vendorId = 4318;
		else if (vendor.indexOf("intel") != -1)
			vendorId = 32902;
		else if (vendor.indexOf("ati") != -1)
			vendorId = 4098;
		return new CacheKey(vendorId, "OpenGL", glVersion, rendererName,
				0L, false);
	}

	final void drawArrays(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	final void popMatrix() {
		OpenGL.glPopMatrix();
	}

	/**
	 * dirtyFlags remembers the last whole preset applied (1, 2 or 8), so a repeat call costs one
	 * compare. The masks in the single-state setters clear the preset bits their change
	 * invalidates. Each preset sets dirtyFlags last because its own setter calls clear those bits.
	 */
	final void setBasicState() {
		if (dirtyFlags != 1) {
			switchToModelView();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setTextureCombine(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 1;
		}
	}

	final void setSimpleState() {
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

	@Override
	boolean intersectsRect(int x, int y, int width, int height,
			Transform2 transform, ModelHitTester hitTester) {
		Matrix matrix = scratchMatrix2;
		matrix.setFrom(transform);
		matrix.multiply(projection);
		return hitTester.isOverlapping(x, y, width, height, matrix,
				viewportX, viewportY, viewportScaleX, viewportScaleY);
	}

	final void setDepthState() {
		if (dirtyFlags != 8) {
			enableEyeMatrix();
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
			enableEyeMatrix();
			setLightingEnabled(true);
			setDepthTest3(true);
			setDepthTest2(true);
			setBlendState(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 8;
		}
	}

	final void setTextureSlot(int slot) {
		setTextureSlotEx(slot, true);
	}

	final void bindTextureStateDefault(int spriteId, boolean flag) {
		bindTextureStateBase(spriteId, flag, true);
	}

	@Override
	public Attachment getTexture(int width, int height) {
		return new GlTextureImpl(this, PixelFormat.MODE_5_1,
				BufferKind.SIZE_4_3, width, height);
	}

	final void bindTextureState(int spriteId, boolean flagA, boolean flagB) {
		// Skips rebinding only when both the sprite and the fog flag are unchanged. The preset
		// bits 1, 2 and 4 are cleared either way.
		if (spriteId != currentSpriteId || fogActive != blendFogEnabled) {
			GlTexture4 tex = null;
			byte mode = 0;
			byte tier = 0;
			int score = 0;
			byte stage = blendFogEnabled ? (byte) 3 : (byte) 0;
			byte status = 0;
			if (spriteId >= 0) {
				PlayerState kit = Launcher2.get(spriteId, -1993872158);
				if (kit.seed * -1502761203 != -1) {
					tex = camera.fetchSpriteDefault(kit);
					if (kit.phase != 0 || kit.level != 0) {
						// scroll the texture over time
						float scrollX = (float) (animTime % 128000) / 1000.0F;
						float scrollY = (float) (animTime % 128000) / 1000.0F;
						float u = scrollX * (float) kit.phase / 64.0F % 1.0F;
						float v = scrollY * (float) kit.level / 64.0F % 1.0F;
						translateMatrix(u, v, 0.0F);
					} else
						resetMatrices();
					// With fog on, tier, score and stage keep their defaults, with stage 3.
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
			// A false result means the binding did not take the texture, so the fixed-function
			// bind and combine are used instead.
			if (!bufferBinding.applyTexture(tex, mode)) {
				bindTexture(tex);
				setTextureCombine(mode);
			}
			fogActive = blendFogEnabled;
			currentSpriteId = spriteId;
		}
		dirtyFlags &= -8;
	}

	final void bindTextureStateAlt(int spriteId, boolean flagA, boolean flagB) {
		if (spriteId != currentSpriteId || fogActive != blendFogEnabled) {
			GlTexture4 tex = null;
			byte mode = 0;
			byte tier = 0;
			int score = 0;
			byte stage = blendFogEnabled ? (byte) 3 : (byte) 0;
			byte status = 0;
			if (spriteId >= 0) {
				PlayerState kit = Launcher2.get(spriteId, -2019754696);
				if (kit.seed * -1502761203 != -1) {
					tex = camera.fetchSpriteDefault(kit);
					if (kit.phase != 0 || kit.level != 0) {
						float scrollX = (float) (animTime % 128000) / 1000.0F;
						float scrollY = (float) (animTime % 128000) / 1000.0F;
						float u = scrollX * (float) kit.phase / 64.0F % 1.0F;
						float v = scrollY * (float) kit.level / 64.0F % 1.0F;
						translateMatrix(u, v, 0.0F);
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
				setTextureCombine(mode);
			}
			fogActive = blendFogEnabled;
			currentSpriteId = spriteId;
		}
		dirtyFlags &= -8;
	}

	@Override
	public final boolean ensurePostEffectLoaded() {
		if (postEffect != null) {
			if (!postEffect.isLoaded()) {
				if (!effectLoader.load(postEffect)) {
					return false;
				}
				camera.flush();
			}
			return true;
		}
		return false;
	}

	final void bindTextureUnit(BaseTexture texUnitState) {
		// When the target kind changes, the old target is disabled before the new one is enabled.
		// Passing null disables the slot's current target, and passing the already-bound state
		// does nothing.
		BaseTexture texUnitState1 = boundTextureUnits[activeTextureUnit];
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
						texUnitState.textureId);
			} else
				OpenGL.glDisable(texUnitState1.target);
			boundTextureUnits[activeTextureUnit] = texUnitState;
		}
		dirtyFlags &= -2;
	}

	final void bindTexture2(BaseTexture texUnitState) {
		BaseTexture texUnitState1 = boundTextureUnits[activeTextureUnit];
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
						texUnitState.textureId);
			} else
				OpenGL.glDisable(texUnitState1.target);
			boundTextureUnits[activeTextureUnit] = texUnitState;
		}
		dirtyFlags &= -2;
	}

	@Override
	public RenderPart createVertexBuffer4(int[] ds, int count, int stride,
			int type, int size, boolean carry) {
		return new CubeMapTarget(this, type, size, ds, count, stride);
	}

	@Override
	public void drawBitmapAt(int x1, int y1, int x2, int y2, int color, int style,
			DateFormatter sprite, int anchorX, int anchorY,
			int markLength, int patternLength, int patternPhase) {
		// A zero-length segment draws nothing, which also keeps invLen from dividing by zero.
		if (x1 != x2 || y1 != y2) {
			GlTexture2 spriteTexture = (GlTexture2) sprite;
			GlTexture3 texture = spriteTexture.texture;
			setTexturedState();
			bindTexture(spriteTexture.texture);
			setBlendState(style);
			setTexEnvModesCached(7681, 8448);
			setTexEnvRgb(0, 34167, 768);
			float texScaleS = texture.scaleY / texture.logicalWidth;
			float texScaleT = texture.scaleX / texture.logicalHeight;
			float dx = (float) x2 - (float) x1;
			float dy = (float) y2 - (float) y1;
			float invLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
			float unitX = dx * invLen;
			float unitY = dy * invLen;
			OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8),
					(byte) color, (byte) (color >> 24));
			// A zero period throws ArithmeticException. Example: mark 4, gap 2 and phase 5 start
			// the first dash 1 unit along. Phase 2 instead makes the first dash 2 units long.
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
			// Each pass draws one dash, clamps it to end at (x2, y2), and stops once the start
			// passes the end point plus the 0.35 offset.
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
			// Restores the RGB source that was changed above for this draw.
			setTexEnvRgb(0, 5890, 768);
		}
	}

	/**
	 * Throws for modes outside 0 to 4, whereas setTextureCombine silently ignores them.
	 */
	final int toGlCombine(int mode) {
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

	final void setTexEnvCombine(int mode1, int mode2) {
		// Caching applies only to unit 0. Other units always write, because combineRgb and
		// combineAlpha track unit 0 alone.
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
	public RenderPart createBuffer4(int width, int height, int device_name,
			int flags, boolean carry) {
		return new CubeMapTarget(this, width, height, device_name, flags);
	}

	@Override
	public final void setEffectBounds(int x, int y, int width, int height) {
		// Without a loader the bounds are dropped.
		if (effectLoader == null) {
			return;
		}
		effectLoader.setBounds(x, y, width, height);
	}

	final void setTextureCombine(int mode) {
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

	final void setTexEnvRgbAlpha(int mode1, int mode2, int mode3) {
		// mode1 is an operand index added to the base enum, so 0, 1 and 2 address consecutive
		// source slots.
		OpenGL.glTexEnvi(8960, mode1 + 34176, mode2);
		OpenGL.glTexEnvi(8960, mode1 + 34192, mode3);
	}

	final void setDepthTest3(boolean depth2) {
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
		OpenGL.glTexEnvi(8960, mode1 + 34184, mode2);
		OpenGL.glTexEnvi(8960, mode1 + 34200, mode3);
	}

	final void setTexEnvColor3(int color) {
		// Red is normalised without shifting by dividing by 0xff0000. For example, 0x800000 gives
		// about 0.502. Alpha uses >>> so a set top bit stays positive.
		envColor[0] = (float) (color & 0xff0000) / 1.671168E7F;
		envColor[1] = (float) (color & 0xff00) / 65280.0F;
		envColor[2] = (float) (color & 0xff) / 255.0F;
		envColor[3] = (float) (color >>> 24) / 255.0F;
		// envColor is one shared static array, overwritten on every call.
		OpenGL.glTexEnvfv(8960, 8705, envColor, 0);
	}

	final void setTexEnvModule(int module) {
		if (texEnvMode != module) {
			texEnvMode = module;
			applyBlendFunc();
		}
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
		// Resets only after an earlier translate, so offsets replace each other rather than
		// accumulating.
		if (matrixDirty)
			OpenGL.glLoadIdentity();
		OpenGL.glTranslatef(x, y, z);
		OpenGL.glMatrixMode(5888);
		matrixDirty = true;
	}
}
