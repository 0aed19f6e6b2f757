/*
 * Runs a four-phase bloom post-process through the FilterBloom shader. Any of isReady, isStarted
 * or isStopped loads the shader, fills the descriptor and technique fields and sets ready, which
 * isDone, isFinished and isBlocked then report. The three play methods share one body: phase 0
 * selects the brightpass technique, phases 1 and 2 run the blur technique along x and then y, and
 * phase 3 composites. Each phase then draws a resized fullscreen triangle and sets the viewport
 * and scissor. Phases 0 to 2 render at 256 by 256, while phase 3 uses the renderer's full size.
 * The static tuning values are shared by every instance.
 */
package unnamed;

public class BloomFilter extends Animator {
	BaseRenderer techBrightpass;
	/**
	 * Read on every play call: blurScale, threshold and bloomScale fill the params vector in that
	 * order, followed by a 0.
	 */
	public static float threshold = 0.25F;
	public static float bloomScale = 1.0F;
	public static float blurScale = 1.0F;
	TypedDescriptor bloomTex;
	ModelGroup effect;
	BaseRenderer techFullscreenTri;
	BaseRenderer techComposite;
	BaseRenderer techBlur;
	TypedDescriptor sampleSize;
	/**
	 * Divided by the renderer width in phase 1 and by its height in phase 2 to give a one-axis
	 * blur step, e.g. 1/1024 for a 1024-pixel-wide renderer at the default of 1.
	 */
	public static float compositeScale = 1.0F;
	TypedDescriptor sceneTex;
	static final int TEX_SIZE = 256;
	TypedDescriptor params;
	BaseRenderer techDefault;
	TypedDescriptor pixelOffsetAndBloomScale;
	TypedDescriptor posAndTexCoords;
	/**
	 * Set true once every technique reports ready; the shown code never sets it back to false.
	 */
	boolean ready;

	@Override
	int getFrames() {
		return 0;
	}

	/**
	 * Needs both the pixelShaders field and supportsPixelShaders(); when either is false,
	 * initialisation returns false before loading anything.
	 */
	boolean isSupported() {
		return this.glInit.pixelShaders && this.glInit.supportsPixelShaders();
	}

	@Override
	void setTarget(int x, int y) {
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	void setRange(int x, int y) {
	}

	@Override
	void reset() {
	}

	@Override
	int getWeight() {
		return 4;
	}

	/**
	 * Sets up one bloom phase for the given renderer size and surfaces; target is not read. effect
	 * and the descriptors must already be set by a successful initialisation, otherwise the first
	 * effect call throws NullPointerException.
	 */
	@Override
	void playNext(int phase, TileRenderer renderer, RasterSurface input, Attachment target, RasterSurface output, boolean scaled) {
		float texelOffset = this.glInit.getTexelOffset();
		float width = (float)renderer.getWidth();
		float height = (float)renderer.getHeight();
		RasterSurface current = input;
		// x0 and y0 shift every position by twice the texel offset over the size, e.g. an offset
		// of 0.5 at width 1024 moves x by 1/1024.
		float x0 = 2.0F * texelOffset / width;
		float y0 = -2.0F * texelOffset / height;
		// Three vertices as x, y, u, v: (-1,1) at uv (0,0), (-1,-3) at (0,2) and (3,1) at (2,0).
		// This one triangle covers the whole -1..1 clip square, with texcoords 0..1 inside it.
		float[] vertices = new float[] {-1.0F + x0, 1.0F + y0, 0.0F, 0.0F, -1.0F + x0, -3.0F + y0, 0.0F, 2.0F, 3.0F + x0, 1.0F + y0, 2.0F, 0.0F};
		int viewW = (int)width;
		int viewH = (int)height;
		// When scaled, the texcoord extent comes from a glInit viewport's size instead of the
		// renderer size; phase 0 keeps it, and phases 1 and 2 replace it with 256.
		int scaledW = scaled?this.glInit.getViewport((byte) 20).getWidth():viewW;
		int scaledH = scaled?this.glInit.getViewport((byte) 2).getHeight():viewH;
		// A phase outside 0..3 selects no technique and keeps the full renderer size.
		if(phase == 0) {
			// Brightpass writes into a 256 by 256 region but keeps the full texcoord extent, so tx
			// and ty stay 1 when not scaled.
			viewW = 256;
			viewH = 256;
			this.effect.canAccept(this.techBrightpass);
			this.effect.render();
		} else if(phase == 1) {
			viewW = 256;
			viewH = 256;
			// Blur reads back from the 256 by 256 region, so the texcoords shrink as well: at
			// width 1024, tx is 0.25 and the third vertex's u becomes 0.5.
			scaledW = viewW;
			scaledH = viewH;
			this.effect.canAccept(this.techBlur);
			this.effect.render();
			// Horizontal pass: sampleSize steps along x only.
			this.effect.drawCurrentOffsetC(this.sampleSize, compositeScale / width, 0.0F, (byte) -28);
		} else if(phase == 2) {
			viewW = 256;
			viewH = 256;
			scaledW = viewW;
			scaledH = viewH;
			this.effect.canAccept(this.techBlur);
			this.effect.render();
			// Vertical pass: sampleSize steps along y only.
			this.effect.drawCurrentOffsetC(this.sampleSize, 0.0F, compositeScale / height, (byte) -32);
		} else if(phase == 3) {
			this.effect.canAccept(this.techComposite);
			// Composite draws at full size; the output surface becomes sceneTex on slot 0 below,
			// and the input is bound as bloomTex on slot 1.
			current = output;
			this.effect.applyEffect(this.bloomTex, 1, input, -556518068);
			this.effect.render();
		}

		// The triangle shrinks to cover only the viewW by viewH corner. With sx = 256/1024 = 0.25,
		// the third vertex x goes from 3 to (3+1)*0.25-1 = 0, and the second vertex y goes from -3
		// to (-3-1)*0.25+1 = 0 (ignoring x0 and y0). At full size sx is 1 and nothing moves.
		float sx = (float)viewW / width;
		float sy = (float)viewH / height;
		float tx = (float)scaledW / width;
		float ty = (float)scaledH / height;
		vertices[8] = (vertices[8] + 1.0F) * sx - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * sy + 1.0F;
		// Only the two texcoords equal to 2 are scaled, by the fraction of the source surface
		// given by scaledW and scaledH.
		vertices[10] *= tx;
		vertices[7] *= ty;
		this.effect.drawCurrentFloats(this.posAndTexCoords, vertices, 1163824940);
		// sceneTex is bound to the input in every phase except phase 3, where current was switched
		// to output.
		this.effect.applyEffect(this.sceneTex, 0, current, -556518068);
		this.effect.drawCurrentRect(this.params, blurScale, threshold, bloomScale, 0.0F, -2144033228);
		// Always carries 256 over the full size, e.g. 0.25 at width 1024, whatever the phase.
		this.effect.drawCurrentRect(this.pixelOffsetAndBloomScale, 0.0F, 0.0F, 256.0F / width, 256.0F / height, -2092063735);
		// Set last: the reduced 256 size for phases 0 to 2, the full renderer size otherwise.
		this.glInit.setViewport(0, 0, viewW, viewH);
		this.glInit.setScissor(0, 0, viewW, viewH);
	}

	@Override
	void skipTo(int frame) {
		// Dereferences effect, so it needs a prior initialisation; setIndex and setVolume do the
		// same.
		this.effect.load();
	}

	@Override
	int getOffset() {
		return 1;
	}

	/**
	 * Each call reloads FilterBloom and looks up all descriptors and techniques again, replacing
	 * earlier values. It returns false when shader support is missing, the shader is null, a
	 * lookup throws NamedBase or LookupException, or any of the five techniques is not ready. Only
	 * when all of these pass does ready become true.
	 */
	@Override
	boolean isReady() {
		if(this.isSupported()) {
			this.effect = this.glInit.loadShader("FilterBloom");
			if(this.effect == null) {
				return false;
			} else {
				try {
					this.sceneTex = this.effect.getPrimaryByName("sceneTex", 1781152714);
					this.bloomTex = this.effect.getPrimaryByName("bloomTex1", 1781152714);
					this.params = this.effect.getPrimaryByName("params", 1781152714);
					this.sampleSize = this.effect.getPrimaryByName("sampleSize", 1781152714);
					this.pixelOffsetAndBloomScale = this.effect.getPrimaryByName("pixelOffsetAndBloomScale", 1781152714);
					this.posAndTexCoords = this.effect.getPrimaryByName("PosAndTexCoords", 1781152714);
					// The test lookup's result is not stored; only an exception thrown by it
					// affects the outcome.
					this.effect.getChildByName("test", 70535739);
					this.techFullscreenTri = this.effect.getChildByName("techFullscreenTri", 70535739);
					this.techBrightpass = this.effect.getChildByName("brightpass", 70535739);
					this.techBlur = this.effect.getChildByName("blur", 70535739);
					this.techComposite = this.effect.getChildByName("composite", 70535739);
					this.techDefault = this.effect.getChildByName("techDefault", 70535739);
				} catch (NamedBase e) {
					return false;
				} catch (LookupException e) {
					return false;
				}

				// Checked in a fixed order; the first technique that is not ready ends the check,
				// with the fields already replaced but ready left as it was.
				if(!this.techFullscreenTri.isReady()) {
					return false;
				} else if(!this.techBrightpass.isReady()) {
					return false;
				} else if(!this.techBlur.isReady()) {
					return false;
				} else if(!this.techComposite.isReady()) {
					return false;
				} else if(!this.techDefault.isReady()) {
					return false;
				} else {
					this.ready = true;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	boolean isDone() {
		// isDone, isFinished and isBlocked all just report the ready flag.
		return this.ready;
	}

	@Override
	boolean isFinished() {
		return this.ready;
	}

	@Override
	void playForward(int phase, TileRenderer renderer, RasterSurface input, Attachment target, RasterSurface output, boolean scaled) {
		float texelOffset = this.glInit.getTexelOffset();
		float width = (float)renderer.getWidth();
		float height = (float)renderer.getHeight();
		RasterSurface current = input;
		float x0 = 2.0F * texelOffset / width;
		float y0 = -2.0F * texelOffset / height;
		float[] vertices = new float[] {-1.0F + x0, 1.0F + y0, 0.0F, 0.0F, -1.0F + x0, -3.0F + y0, 0.0F, 2.0F, 3.0F + x0, 1.0F + y0, 2.0F, 0.0F};
		int viewW = (int)width;
		int viewH = (int)height;
		int scaledW = scaled?this.glInit.getViewport((byte) 4).getWidth():viewW;
		int scaledH = scaled?this.glInit.getViewport((byte) 38).getHeight():viewH;
		if(phase == 0) {
			viewW = 256;
			viewH = 256;
			this.effect.canAccept(this.techBrightpass);
			this.effect.render();
		} else if(phase == 1) {
			viewW = 256;
			viewH = 256;
			scaledW = viewW;
			scaledH = viewH;
			this.effect.canAccept(this.techBlur);
			this.effect.render();
			this.effect.drawCurrentOffsetC(this.sampleSize, compositeScale / width, 0.0F, (byte) -112);
		} else if(phase == 2) {
			viewW = 256;
			viewH = 256;
			scaledW = viewW;
			scaledH = viewH;
			this.effect.canAccept(this.techBlur);
			this.effect.render();
			this.effect.drawCurrentOffsetC(this.sampleSize, 0.0F, compositeScale / height, (byte) -116);
		} else if(phase == 3) {
			this.effect.canAccept(this.techComposite);
			current = output;
			this.effect.applyEffect(this.bloomTex, 1, input, -556518068);
			this.effect.render();
		}

		float sx = (float)viewW / width;
		float sy = (float)viewH / height;
		float tx = (float)scaledW / width;
		float ty = (float)scaledH / height;
		vertices[8] = (vertices[8] + 1.0F) * sx - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * sy + 1.0F;
		vertices[10] *= tx;
		vertices[7] *= ty;
		this.effect.drawCurrentFloats(this.posAndTexCoords, vertices, 242858533);
		this.effect.applyEffect(this.sceneTex, 0, current, -556518068);
		this.effect.drawCurrentRect(this.params, blurScale, threshold, bloomScale, 0.0F, -2079017076);
		this.effect.drawCurrentRect(this.pixelOffsetAndBloomScale, 0.0F, 0.0F, 256.0F / width, 256.0F / height, -2068997094);
		this.glInit.setViewport(0, 0, viewW, viewH);
		this.glInit.setScissor(0, 0, viewW, viewH);
	}

	@Override
	boolean isStarted() {
		if(this.isSupported()) {
			this.effect = this.glInit.loadShader("FilterBloom");
			if(this.effect == null) {
				return false;
			} else {
				try {
					this.sceneTex = this.effect.getPrimaryByName("sceneTex", 1781152714);
					this.bloomTex = this.effect.getPrimaryByName("bloomTex1", 1781152714);
					this.params = this.effect.getPrimaryByName("params", 1781152714);
					this.sampleSize = this.effect.getPrimaryByName("sampleSize", 1781152714);
					this.pixelOffsetAndBloomScale = this.effect.getPrimaryByName("pixelOffsetAndBloomScale", 1781152714);
					this.posAndTexCoords = this.effect.getPrimaryByName("PosAndTexCoords", 1781152714);
					this.effect.getChildByName("test", 70535739);
					this.techFullscreenTri = this.effect.getChildByName("techFullscreenTri", 70535739);
					this.techBrightpass = this.effect.getChildByName("brightpass", 70535739);
					this.techBlur = this.effect.getChildByName("blur", 70535739);
					this.techComposite = this.effect.getChildByName("composite", 70535739);
					this.techDefault = this.effect.getChildByName("techDefault", 70535739);
				} catch (NamedBase e) {
					return false;
				} catch (LookupException e) {
					return false;
				}

				if(!this.techFullscreenTri.isReady()) {
					return false;
				} else if(!this.techBrightpass.isReady()) {
					return false;
				} else if(!this.techBlur.isReady()) {
					return false;
				} else if(!this.techComposite.isReady()) {
					return false;
				} else if(!this.techDefault.isReady()) {
					return false;
				} else {
					this.ready = true;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	boolean isStopped() {
		if(this.isSupported()) {
			this.effect = this.glInit.loadShader("FilterBloom");
			if(this.effect == null) {
				return false;
			} else {
				try {
					this.sceneTex = this.effect.getPrimaryByName("sceneTex", 1781152714);
					this.bloomTex = this.effect.getPrimaryByName("bloomTex1", 1781152714);
					this.params = this.effect.getPrimaryByName("params", 1781152714);
					this.sampleSize = this.effect.getPrimaryByName("sampleSize", 1781152714);
					this.pixelOffsetAndBloomScale = this.effect.getPrimaryByName("pixelOffsetAndBloomScale", 1781152714);
					this.posAndTexCoords = this.effect.getPrimaryByName("PosAndTexCoords", 1781152714);
					this.effect.getChildByName("test", 70535739);
					this.techFullscreenTri = this.effect.getChildByName("techFullscreenTri", 70535739);
					this.techBrightpass = this.effect.getChildByName("brightpass", 70535739);
					this.techBlur = this.effect.getChildByName("blur", 70535739);
					this.techComposite = this.effect.getChildByName("composite", 70535739);
					this.techDefault = this.effect.getChildByName("techDefault", 70535739);
				} catch (NamedBase e) {
					return false;
				} catch (LookupException e) {
					return false;
				}

				if(!this.techFullscreenTri.isReady()) {
					return false;
				} else if(!this.techBrightpass.isReady()) {
					return false;
				} else if(!this.techBlur.isReady()) {
					return false;
				} else if(!this.techComposite.isReady()) {
					return false;
				} else if(!this.techDefault.isReady()) {
					return false;
				} else {
					this.ready = true;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	boolean isBlocked() {
		return this.ready;
	}

	@Override
	void playBackward(int phase, TileRenderer renderer, RasterSurface input, Attachment target, RasterSurface output, boolean scaled) {
		float texelOffset = this.glInit.getTexelOffset();
		float width = (float)renderer.getWidth();
		float height = (float)renderer.getHeight();
		RasterSurface current = input;
		float x0 = 2.0F * texelOffset / width;
		float y0 = -2.0F * texelOffset / height;
		float[] vertices = new float[] {-1.0F + x0, 1.0F + y0, 0.0F, 0.0F, -1.0F + x0, -3.0F + y0, 0.0F, 2.0F, 3.0F + x0, 1.0F + y0, 2.0F, 0.0F};
		int viewW = (int)width;
		int viewH = (int)height;
		int scaledW = scaled?this.glInit.getViewport((byte) 0).getWidth():viewW;
		int scaledH = scaled?this.glInit.getViewport((byte) 45).getHeight():viewH;
		if(phase == 0) {
			viewW = 256;
			viewH = 256;
			this.effect.canAccept(this.techBrightpass);
			this.effect.render();
		} else if(phase == 1) {
			viewW = 256;
			viewH = 256;
			scaledW = viewW;
			scaledH = viewH;
			this.effect.canAccept(this.techBlur);
			this.effect.render();
			this.effect.drawCurrentOffsetC(this.sampleSize, compositeScale / width, 0.0F, (byte) -92);
		} else if(phase == 2) {
			viewW = 256;
			viewH = 256;
			scaledW = viewW;
			scaledH = viewH;
			this.effect.canAccept(this.techBlur);
			this.effect.render();
			this.effect.drawCurrentOffsetC(this.sampleSize, 0.0F, compositeScale / height, (byte) -72);
		} else if(phase == 3) {
			this.effect.canAccept(this.techComposite);
			current = output;
			this.effect.applyEffect(this.bloomTex, 1, input, -556518068);
			this.effect.render();
		}

		float sx = (float)viewW / width;
		float sy = (float)viewH / height;
		float tx = (float)scaledW / width;
		float ty = (float)scaledH / height;
		vertices[8] = (vertices[8] + 1.0F) * sx - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * sy + 1.0F;
		vertices[10] *= tx;
		vertices[7] *= ty;
		this.effect.drawCurrentFloats(this.posAndTexCoords, vertices, -65035317);
		this.effect.applyEffect(this.sceneTex, 0, current, -556518068);
		this.effect.drawCurrentRect(this.params, blurScale, threshold, bloomScale, 0.0F, -1999805496);
		this.effect.drawCurrentRect(this.pixelOffsetAndBloomScale, 0.0F, 0.0F, 256.0F / width, 256.0F / height, -1994692936);
		this.glInit.setViewport(0, 0, viewW, viewH);
		this.glInit.setScissor(0, 0, viewW, viewH);
	}

	@Override
	void setIndex(int index) {
		this.effect.load();
	}

	@Override
	boolean isPinned() {
		return false;
	}

	@Override
	void commit() {
	}

	@Override
	int getRepeats() {
		return 4;
	}

	@Override
	int getCount() {
		return 0;
	}

	@Override
	int getDuration() {
		return 0;
	}

	@Override
	int getPhase() {
		return 0;
	}

	@Override
	int getLength() {
		return 0;
	}

	@Override
	int getDelay() {
		return 1;
	}

	@Override
	int getMargin() {
		return 1;
	}

	@Override
	int getLoopCount() {
		return 1;
	}

	@Override
	boolean isLooping() {
		return false;
	}

	@Override
	void setVolume(int volume) {
		this.effect.load();
	}

	@Override
	boolean isReversed() {
		return false;
	}

	/**
	 * Same check as isSupported, as is isAvailableAlt2.
	 */
	boolean isAvailable() {
		return this.glInit.pixelShaders && this.glInit.supportsPixelShaders();
	}

	boolean isAvailableAlt() {
		return this.glInit.pixelShaders && this.glInit.supportsPixelShaders();
	}

	boolean isAvailableAlt2() {
		return this.glInit.pixelShaders && this.glInit.supportsPixelShaders();
	}

	/**
	 * The effect and descriptor fields stay null until one of the initialisation methods succeeds.
	 */
	public BloomFilter(EffectHost glInit) {
		super(glInit);
	}

}
