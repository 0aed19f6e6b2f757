/*
 * Applies a levels adjustment to a rendered scene as a single full-screen shader pass. A load
 * method (isReady, isStarted and isStopped share one body) fetches the FilterLevels program, its
 * five named parameters and its techAdjust technique, then marks the effect loaded, which several
 * state getters report. The three play methods share one body: each draws one oversized triangle
 * over the target, binds the scene surface, and passes gamma and the input and output black and
 * white levels from static fields that every instance shares. The identity checks report whether
 * all five levels still hold their defaults.
 */
package unnamed;

public class LevelsFilterEffect extends Animator {

	TypedDescriptor rangesParam;
	/**
	 * Static, so one value is shared by every instance; 1.0 together with the range defaults below
	 * is the combination the identity checks test for.
	 */
	public static float gamma = 1.0F;
	TypedDescriptor sceneTexParam;
	TypedDescriptor gammaParam;
	/**
	 * Null until a load method succeeds; the play methods, skipTo, setVolume and setIndex
	 * dereference it, so one of isReady, isStarted or isStopped must have returned true first.
	 */
	ModelGroup shaderProgram;
	TypedDescriptor offsetParam;
	TypedDescriptor posTexParam;
	BaseRenderer techniqueAdjust;
	/**
	 * Input black, input white, output black and output white are sent in this order as the four
	 * components of paramsRanges.
	 */
	public static float inputBlack = 0.0F;
	public static float inputWhite = 1.0F;
	public static float outputBlack = 0.0F;
	public static float outputWhite = 1.0F;
	/**
	 * Set only when a whole load succeeds; a later failed load leaves it unchanged.
	 */
	boolean loaded;

	@Override
	void playBackward(int index, TileRenderer target, RasterSurface scene, Attachment attachment, RasterSurface secondary, boolean useSourceSize) {
		// The texel offset is turned into clip units, since clip space spans 2 units across the
		// target: an offset of 0.5 on an 800-wide target gives offsetX = 0.5*2/800 = 0.00125. The
		// Y shift has the opposite sign.
		float viewWidth = renderer.getTexelOffset();
		float width = target.getWidth();
		float height = target.getHeight();
		float offsetX = viewWidth * 2.0F / width;
		float offsetY = -viewWidth * 2.0F / height;
		// Three vertices of x, y, u, v, before offsets: (-1,1,0,0), (-1,-3,0,2) and (3,1,2,0).
		// This one triangle covers the whole [-1,1] clip square, and its texture coordinates run
		// from 0 to 1 across that visible square.
		float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
		int intWidth = (int) width;
		int intHeight = (int) height;
		// With useSourceSize the sampled span comes from the renderer viewport instead of the
		// target size.
		int sourceWidth = useSourceSize ? renderer.getViewport((byte) -100).getWidth() : intWidth;
		int sourceHeight = useSourceSize ? renderer.getViewport((byte) -45).getHeight() : intHeight;
		// The technique is selected and rendering begun before any parameter is set.
		shaderProgram.canAccept(techniqueAdjust);
		shaderProgram.render();
		// Ratio of the truncated size to the exact size; it is 1 whenever the size is a whole
		// number, and then the position fix below changes nothing.
		float scaleX = intWidth / width;
		float scaleY = intHeight / height;
		// Example: a source width of 400 on an 800-wide target gives 0.5. The far u becomes 1.0,
		// which interpolates to 0.5 at the right clip edge, so only the left half is sampled.
		float texScaleX = sourceWidth / width;
		float texScaleY = sourceHeight / height;
		// Index 8 is the right vertex's x and index 5 the bottom vertex's y; each is scaled about
		// the opposite edge (-1 for x, +1 for y), so the fixed edges stay in place.
		coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
		coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
		// Indices 10 and 7 are the u and v of those same two vertices.
		coords[10] *= texScaleX;
		coords[7] *= texScaleY;
		// Uploads the twelve floats, then binds the scene as sceneTex in slot 0, then sets gamma,
		// the four levels and a zero pixel offset.
		shaderProgram.drawCurrentFloats(posTexParam, coords, 275835819);
		shaderProgram.applyEffect(sceneTexParam, 0, scene, -556518068);
		shaderProgram.drawCurrentAt(gammaParam, gamma, (byte) 29);
		shaderProgram.drawCurrentRect(rangesParam, inputBlack, inputWhite, outputBlack, outputWhite, -1995453842);
		shaderProgram.drawCurrentRect(offsetParam, 0.0F, 0.0F, 0.0F, 0.0F, -2105326997);
		// The pass ends with viewport and scissor set to the truncated target size.
		renderer.setViewport(0, 0, intWidth, intHeight);
		renderer.setScissor(0, 0, intWidth, intHeight);
	}

	boolean isSupported() {
		// Both the renderer flag and the runtime capability check must hold; the four other
		// support methods compute the same result.
		return renderer.pixelShaders && renderer.supportsPixelShaders();
	}

	@Override
	boolean isDone() {
		// isDone, isBlocked and isFinished all report whether a load has completed.
		return loaded;
	}

	@Override
	boolean isReady() {
		// Each call reloads the program and looks up every handle again, so calling more than one
		// of the three load methods repeats the work.
		if (isSupported()) {
			shaderProgram = renderer.loadProgram("FilterLevels");
			// A null program, a lookup that throws, or a technique that is not ready each return
			// false without setting loaded; handles found before the failure stay assigned.
			if (shaderProgram == null) {
				return false;
			} else {
				try {
					sceneTexParam = shaderProgram.getPrimaryByName("sceneTex", 1781152714);
					gammaParam = shaderProgram.getPrimaryByName("paramsGamma", 1781152714);
					rangesParam = shaderProgram.getPrimaryByName("paramsRanges", 1781152714);
					offsetParam = shaderProgram.getPrimaryByName("pixelOffset", 1781152714);
					posTexParam = shaderProgram.getPrimaryByName("PosAndTexCoords", 1781152714);
					techniqueAdjust = shaderProgram.getChildByName("techAdjust", 70535739);
				} catch (NamedBase e) {
					return false;
				} catch (LookupException e) {
					return false;
				}

				if (!techniqueAdjust.isReady()) {
					return false;
				} else {
					loaded = true;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	void setRange(int start, int end) {
	}

	@Override
	void reset() {
	}

	@Override
	int getWeight() {
		// The count-style getters return fixed values: 1 here and in getFrames, getCount,
		// getRepeats, getPhase, getLength and getDuration, and 0 for offset, loop count, delay and
		// margin.
		return 1;
	}

	@Override
	void skipTo(int position) {
		// Needs a prior successful load, because shaderProgram is null until then.
		shaderProgram.load();
	}

	@Override
	boolean isBlocked() {
		return loaded;
	}

	@Override
	int getOffset() {
		return 0;
	}

	@Override
	int getFrames() {
		return 1;
	}

	@Override
	int getCount() {
		return 1;
	}

	@Override
	void playNext(int index, TileRenderer target, RasterSurface scene, Attachment attachment, RasterSurface secondary, boolean useSourceSize) {
		float viewWidth = renderer.getTexelOffset();
		float width = target.getWidth();
		float height = target.getHeight();
		float offsetX = viewWidth * 2.0F / width;
		float offsetY = -viewWidth * 2.0F / height;
		float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
		int intWidth = (int) width;
		int intHeight = (int) height;
		int sourceWidth = useSourceSize ? renderer.getViewport((byte) 75).getWidth() : intWidth;
		int sourceHeight = useSourceSize ? renderer.getViewport((byte) -79).getHeight() : intHeight;
		shaderProgram.canAccept(techniqueAdjust);
		shaderProgram.render();
		float scaleX = intWidth / width;
		float scaleY = intHeight / height;
		float texScaleX = sourceWidth / width;
		float texScaleY = sourceHeight / height;
		coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
		coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
		coords[10] *= texScaleX;
		coords[7] *= texScaleY;
		shaderProgram.drawCurrentFloats(posTexParam, coords, 1040861344);
		shaderProgram.applyEffect(sceneTexParam, 0, scene, -556518068);
		shaderProgram.drawCurrentAt(gammaParam, gamma, (byte) 9);
		shaderProgram.drawCurrentRect(rangesParam, inputBlack, inputWhite, outputBlack, outputWhite, -2054914376);
		shaderProgram.drawCurrentRect(offsetParam, 0.0F, 0.0F, 0.0F, 0.0F, -1997239975);
		renderer.setViewport(0, 0, intWidth, intHeight);
		renderer.setScissor(0, 0, intWidth, intHeight);
	}

	@Override
	boolean isLooping() {
		// Exact float equality: a gamma of 1.0001 already makes this false. isLocked, isPinned and
		// isReversed run the same test.
		return gamma == 1.0F && inputBlack == 0.0F && inputWhite == 1.0F && outputBlack == 0.0F && outputWhite == 1.0F;
	}

	@Override
	boolean isStarted() {
		if (isSupported()) {
			shaderProgram = renderer.loadProgram("FilterLevels");
			if (shaderProgram == null) {
				return false;
			} else {
				try {
					sceneTexParam = shaderProgram.getPrimaryByName("sceneTex", 1781152714);
					gammaParam = shaderProgram.getPrimaryByName("paramsGamma", 1781152714);
					rangesParam = shaderProgram.getPrimaryByName("paramsRanges", 1781152714);
					offsetParam = shaderProgram.getPrimaryByName("pixelOffset", 1781152714);
					posTexParam = shaderProgram.getPrimaryByName("PosAndTexCoords", 1781152714);
					techniqueAdjust = shaderProgram.getChildByName("techAdjust", 70535739);
				} catch (NamedBase e) {
					return false;
				} catch (LookupException e) {
					return false;
				}

				if (!techniqueAdjust.isReady()) {
					return false;
				} else {
					loaded = true;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	int getLoopCount() {
		return 0;
	}

	@Override
	int getDelay() {
		return 0;
	}

	@Override
	void playForward(int index, TileRenderer target, RasterSurface scene, Attachment attachment, RasterSurface secondary, boolean useSourceSize) {
		float viewWidth = renderer.getTexelOffset();
		float width = target.getWidth();
		float height = target.getHeight();
		float offsetX = viewWidth * 2.0F / width;
		float offsetY = -viewWidth * 2.0F / height;
		float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
		int intWidth = (int) width;
		int intHeight = (int) height;
		int sourceWidth = useSourceSize ? renderer.getViewport((byte) -57).getWidth() : intWidth;
		int sourceHeight = useSourceSize ? renderer.getViewport((byte) 87).getHeight() : intHeight;
		shaderProgram.canAccept(techniqueAdjust);
		shaderProgram.render();
		float scaleX = intWidth / width;
		float scaleY = intHeight / height;
		float texScaleX = sourceWidth / width;
		float texScaleY = sourceHeight / height;
		coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
		coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
		coords[10] *= texScaleX;
		coords[7] *= texScaleY;
		shaderProgram.drawCurrentFloats(posTexParam, coords, 1986639204);
		shaderProgram.applyEffect(sceneTexParam, 0, scene, -556518068);
		shaderProgram.drawCurrentAt(gammaParam, gamma, (byte) 68);
		shaderProgram.drawCurrentRect(rangesParam, inputBlack, inputWhite, outputBlack, outputWhite, -2015340669);
		shaderProgram.drawCurrentRect(offsetParam, 0.0F, 0.0F, 0.0F, 0.0F, -1992238929);
		renderer.setViewport(0, 0, intWidth, intHeight);
		renderer.setScissor(0, 0, intWidth, intHeight);
	}

	@Override
	void setVolume(int volume) {
		shaderProgram.load();
	}

	boolean canUseFilter() {
		return renderer.pixelShaders && renderer.supportsPixelShaders();
	}

	@Override
	void setIndex(int index) {
		shaderProgram.load();
	}

	@Override
	int getRepeats() {
		return 1;
	}

	/**
	 * The renderer field gets its value from glInit only after this superclass constructor
	 * returns.
	 */
	public LevelsFilterEffect(EffectHost host) {
		super(host);
	}

	boolean hasFilterSupport() {
		return renderer.pixelShaders && renderer.supportsPixelShaders();
	}

	@Override
	int getPhase() {
		return 1;
	}

	@Override
	int getLength() {
		return 1;
	}

	@Override
	boolean isFinished() {
		return loaded;
	}

	@Override
	int getMargin() {
		return 0;
	}

	@Override
	void commit() {
	}

	@Override
	boolean isLocked() {
		return gamma == 1.0F && inputBlack == 0.0F && inputWhite == 1.0F && outputBlack == 0.0F && outputWhite == 1.0F;
	}

	@Override
	boolean isPinned() {
		return gamma == 1.0F && inputBlack == 0.0F && inputWhite == 1.0F && outputBlack == 0.0F && outputWhite == 1.0F;
	}

	@Override
	int getDuration() {
		return 1;
	}

	@Override
	void setTarget(int x, int y) {
	}

	@Override
	boolean isStopped() {
		if (isSupported()) {
			shaderProgram = renderer.loadProgram("FilterLevels");
			if (shaderProgram == null) {
				return false;
			} else {
				try {
					sceneTexParam = shaderProgram.getPrimaryByName("sceneTex", 1781152714);
					gammaParam = shaderProgram.getPrimaryByName("paramsGamma", 1781152714);
					rangesParam = shaderProgram.getPrimaryByName("paramsRanges", 1781152714);
					offsetParam = shaderProgram.getPrimaryByName("pixelOffset", 1781152714);
					posTexParam = shaderProgram.getPrimaryByName("PosAndTexCoords", 1781152714);
					techniqueAdjust = shaderProgram.getChildByName("techAdjust", 70535739);
				} catch (NamedBase e) {
					return false;
				} catch (LookupException e) {
					return false;
				}

				if (!techniqueAdjust.isReady()) {
					return false;
				} else {
					loaded = true;
					return true;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	boolean isReversed() {
		return gamma == 1.0F && inputBlack == 0.0F && inputWhite == 1.0F && outputBlack == 0.0F && outputWhite == 1.0F;
	}

	boolean isFilterAvailable() {
		return renderer.pixelShaders && renderer.supportsPixelShaders();
	}

	boolean checkFilterSupport() {
		return renderer.pixelShaders && renderer.supportsPixelShaders();
	}

	/** The toolkit the pass draws with, under the name the pass's methods use. */
	final EffectHost renderer = glInit;
}
