/*
 * Keeps a grid of TileLandscape entries and moves the renderer's light, fog, tint and textures
 * toward the entry under the current view. An update call picks a cell with findTileAt, lets
 * applyDelta adjust a copy of it in pendingTile when a pathing object is set, and hands the result
 * to moveToTile, which starts a timed transition from anchorTile to nextTile. advanceMovement then
 * interpolates currentTile, and the apply methods push currentTile to the renderer. The four
 * working tiles are final and change only in place, and the timer fields are stored scaled and
 * read through fixed multipliers. Three LinkedCache instances keep models, built models and
 * textures by id, so a repeated lookup skips the renderer and archive. The static methods at the
 * end handle script events, string labels and date lookup, and use no instance state.
 */
package unnamed;

public class TileLoader {

	/**
	 * The constructor multiplies this by 819323553 and loads the shared sky model only when that
	 * product is not -1; the stored value is never read directly.
	 */
	public static int skyModelId = -1652719969;
	/**
	 * Multiplied by -578500041, this gives the transition time that the update methods pass to
	 * moveToTile whenever no pathing object is set.
	 */
	static int defaultLevel = 804013782;
	/**
	 * Static, so all TileLoader instances share it; each constructor whose skyModelId check passes
	 * replaces it, and drawSky and renderSkyScene hand it to the renderer as material whether or
	 * not it is null.
	 */
	static KindRegistry skyModel;
	/**
	 * Static and set to null by every constructor call, so building any new loader clears it for
	 * all of them.
	 */
	static PageNode overlayTexture;
	static int unusedCount;
	/** The open menu's height in pixels (its rows and header), stored encoded: read it times 249875781. */
	static int frameCounter;
	/**
	 * Holds the KindRegistry results of loadModel keyed by int id; created with size 8 in the
	 * initializer and emptied by the clear and flush methods.
	 */
	final LinkedCache modelCache;
	/**
	 * Holds the PageNode results of loadTexturedModel under the packed long key that method
	 * builds.
	 */
	final LinkedCache texturedModelCache;
	/**
	 * Grid indexed by the coordinates findTileAt computes; cells start null, and a null cell reads
	 * as emptyTile.
	 */
	final TileLandscape[][] tiles;
	final RenderContext renderer;
	final ArchiveCache archive;
	/**
	 * These four objects are final and never replaced: copyAll and interpolate change their
	 * contents in place, so a reference handed out by getCurrentTile keeps showing the live state.
	 * currentTile is what the apply methods push, anchorTile is where a transition starts,
	 * nextTile is its target, and emptyTile fills cleared or missing cells.
	 */
	final TileLandscape emptyTile, currentTile, anchorTile, nextTile;
	/**
	 * Light position for the camera methods: each coordinate is cut to an int and multiplied by
	 * four there, so the start value (-50, -60, -50) gives (-200, -240, -200).
	 */
	final Vec3 cameraPos;
	/**
	 * Holds the ActionDispatch results of loadTexture keyed by texture id; only non-null results
	 * are stored.
	 */
	final LinkedCache textureCache;
	/**
	 * Length of the running transition, written as the stored moveTimer times 1375666567 and read
	 * times 751104313; when the read value is 0, moveToTile skips the anchor copy and the shape
	 * blend.
	 */
	int duration;
	/**
	 * Time left in the transition, read multiplied by -1315738097; advanceMovement does its work
	 * only while that product is zero or more.
	 */
	int moveTimer;
	/**
	 * Clock reading at the last step, written multiplied by 8128186740440278399 and read
	 * multiplied by -3440719492837664129; advanceMovement subtracts it from the current time to
	 * get the elapsed span.
	 */
	long lastTimeMillis;
	/**
	 * Consumed by the next moveToTile that sees it, which then uses a transition time of 0 once.
	 */
	boolean resetPending;
	/**
	 * When set, each target is copied into pendingTile and adjusted by applyDelta before use. The
	 * update methods read pendingTile without a null check, so it must exist whenever this is
	 * non-null; the placeWithPathing methods keep that pairing.
	 */
	MapObjectState pathing;
	TileLandscape pendingTile;
	boolean hasOverride;
	/**
	 * One id per slot for applyTextures; an id of -1 or below leaves that slot empty.
	 */
	int[] overrideTextureIds;
	/**
	 * Weight for each of the three override slots, passed to the renderer beside the matching
	 * texture.
	 */
	float[] overrideFactors;
	/**
	 * When true, applyTint sends the five floats below instead of the current tile's values.
	 */
	boolean useOverrideTint;
	/**
	 * resetTint sets these to 1, 0, 1, 0, 1 with the override switched off.
	 */
	float scaleX, offsetX, scaleY, offsetY, scaleZ;
	{
		// Runs before the constructor body, so the caches already exist when the constructor calls
		// loadModel for the sky model.
		duration = 0;
		// Same stored value that advanceMovement writes back when a transition finishes.
		moveTimer = 1625308945;
		lastTimeMillis = 0L;
		resetPending = false;
		cameraPos = new Vec3(-50.0F, -60.0F, -50.0F);
		modelCache = new LinkedCache(8);
		texturedModelCache = new LinkedCache(8);
		textureCache = new LinkedCache(8);
		hasOverride = false;
		// All slots start empty, matching what resetOverrides writes.
		overrideTextureIds = new int[] { -1, -1, -1 };
		overrideFactors = new float[] { 0.0F, 0.0F, 0.0F };
		useOverrideTint = false;
	}

	public TileLoader(RenderContext renderer, ArchiveCache archive, int sizeX, int sizeY) {
		// The steps below must complete before any update call, because the first moveToTile reads
		// the grid, the four working tiles and the reset flag.
		try {
			this.renderer = renderer;
			this.archive = archive;
			// The grid must be at least the map width and height shifted right by 3, which is the
			// range findTileAt can index.
			tiles = new TileLandscape[sizeX][sizeY];
			// The sky model is loaded through this instance's modelCache and renderer, but the
			// result goes into a static field that all loaders share.
			if (819323553 * skyModelId != -1)
				skyModel = loadModel(819323553 * skyModelId, -440000320);
			overlayTexture = null;
			emptyTile = new TileLandscape();
			currentTile = new TileLandscape();
			anchorTile = new TileLandscape();
			nextTile = new TileLandscape();
			// Makes the first moveToTile use a transition time of 0 whatever it is passed.
			requestReset(832348317);
			// Switches texture and tint overrides off, so the first frame uses the tile's own
			// values.
			resetOverrides((byte) 39);
			resetTint(-878338078);
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is rethrown through ErrorWrap with a tag for the method; the
			// other catch blocks in this class follow the same pattern.
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.<init>(").append(')').toString());
		}
	}

	/**
	 * No bounds check: an x or y outside the grid throws ArrayIndexOutOfBoundsException, and
	 * storing null is allowed because null reads as emptyTile.
	 */
	public void setTile(int x, int y, TileLandscape tile) {
		tiles[x][y] = tile;
	}

	/**
	 * Per-frame path: choose the target, start a transition if it changed, step the transition,
	 * then push lighting, tint and textures. Pushing after advanceMovement gives the renderer this
	 * frame's interpolated values instead of last frame's.
	 */
	public void updateSmooth(WorldView ctx) {
		TileLandscape target = findTileAt(ctx, -1208805961);
		if (null != pathing) {
			// Working on the pendingTile copy stops applyDelta from changing the grid entry, which
			// other cells or later frames may share.
			pendingTile.copyAll(target, (short) -18631);
			pendingTile.applyDelta(this, pathing, 1915224065);
			// With pathing set, the transition time comes from the pathing object rather than from
			// defaultLevel.
			moveToTile(pendingTile, pathing.getMaskAlt4((byte) -25), (byte) -1);
		} else {
			moveToTile(target, defaultLevel * -578500041, (byte) -1);
		}
		advanceMovement((byte) 1);
		applyLighting((byte) -37);
		applyTint(288753107);
		applyTextures(-506401320);
	}

	/**
	 * Same sequence as updateSmooth and updateScene.
	 */
	public void updateSmooth2(WorldView ctx) {
		TileLandscape target = findTileAt(ctx, -1580447713);
		if (null != pathing) {
			pendingTile.copyAll(target, (short) -15034);
			pendingTile.applyDelta(this, pathing, -162024735);
			moveToTile(pendingTile, pathing.getMaskAlt4((byte) -35), (byte) -1);
		} else {
			moveToTile(target, defaultLevel * -578500041, (byte) -1);
		}
		advanceMovement((byte) 1);
		applyLighting((byte) 59);
		applyTint(89367810);
		applyTextures(-2018214618);
	}

	/**
	 * Same target choice and transition step as updateScene, but the result reaches the renderer
	 * as camera-positioned light and fog rather than as lighting, tint and textures.
	 */
	public void updateNetwork(WorldView ctx) {
		TileLandscape target = findTileAt(ctx, -2142535794);
		if (pathing != null) {
			pendingTile.copyAll(target, (short) -894);
			pendingTile.applyDelta(this, pathing, -482943433);
			moveToTile(pendingTile, pathing.getMaskAlt4((byte) -57), (byte) -1);
		} else {
			moveToTile(target, defaultLevel * -578500041, (byte) -1);
		}
		advanceMovement((byte) 1);
		applyCameraTransform(1452138335);
		applyViewport((byte) -70);
	}

	/**
	 * Called by apply; the steps match updateNetwork, with failures wrapped.
	 */
	public void updateWithCamera(WorldView ctx, int dummy) {
		try {
			TileLandscape target = findTileAt(ctx, -1851453239);
			if (pathing != null) {
				pendingTile.copyAll(target, (short) -9780);
				pendingTile.applyDelta(this, pathing, -1529883324);
				moveToTile(pendingTile, pathing.getMaskAlt4((byte) -65), (byte) -1);
			} else {
				moveToTile(target, defaultLevel * -578500041, (byte) -1);
			}
			advanceMovement((byte) 1);
			applyCameraTransform(1608785662);
			applyViewport((byte) -5);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.p(").append(')').toString());
		}
	}

	/**
	 * Installs or clears the pathing object and retargets at once with the given time. It does not
	 * step the transition; the next update call does that.
	 */
	public void placeWithPathing(WorldView ctx, MapObjectState pathing, int freezeTime,
			int dummy) {
		try {
			this.pathing = pathing;
			TileLandscape target = findTileAt(ctx, -917212798);
			if (null != this.pathing) {
				// Created on first use and then reused, so repeated calls do not allocate.
				if (pendingTile == null)
					pendingTile = new TileLandscape();
				pendingTile.copyAll(target, (short) -9039);
				pendingTile.applyDelta(this, this.pathing, 832572059);
				moveToTile(pendingTile, freezeTime, (byte) -1);
			} else {
				moveToTile(target, freezeTime, (byte) -1);
				// Dropping pendingTile together with pathing keeps the pairing that the update
				// methods rely on.
				pendingTile = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.f(").append(')').toString());
		}
	}

	/**
	 * Same as placeWithPathing without the error wrapping.
	 */
	public void placeWithPathingSimple(WorldView ctx, MapObjectState pathing, int freezeTime) {
		this.pathing = pathing;
		TileLandscape target = findTileAt(ctx, -2116979041);
		if (null != this.pathing) {
			if (pendingTile == null)
				pendingTile = new TileLandscape();
			pendingTile.copyAll(target, (short) -11143);
			pendingTile.applyDelta(this, this.pathing, -581274904);
			moveToTile(pendingTile, freezeTime, (byte) -1);
		} else {
			moveToTile(target, freezeTime, (byte) -1);
			pendingTile = null;
		}
	}

	/**
	 * Same as placeWithPathing without the error wrapping.
	 */
	public void placeWithPathingAlt(WorldView ctx, MapObjectState pathing, int freezeTime) {
		this.pathing = pathing;
		TileLandscape target = findTileAt(ctx, -712970569);
		if (null != this.pathing) {
			if (pendingTile == null)
				pendingTile = new TileLandscape();
			pendingTile.copyAll(target, (short) -22527);
			pendingTile.applyDelta(this, this.pathing, 1503436944);
			moveToTile(pendingTile, freezeTime, (byte) -1);
		} else {
			moveToTile(target, freezeTime, (byte) -1);
			pendingTile = null;
		}
	}

	/** The landscape being shown now, as getCurrentTile gives it. */
	public TileLandscape getLandscape(int dummy) {
		return getCurrentTile(dummy);
	}

	/**
	 * Before the scene is drawn: moves toward the landscape under the view and puts its light and
	 * fog on the renderer, as updateWithCamera does.
	 */
	public void apply(WorldView ctx, int dummy) {
		updateWithCamera(ctx, dummy);
	}

	/**
	 * Each client cycle: moves toward the landscape under the view and puts its lighting, tint and
	 * textures on the renderer, as updateScene does.
	 */
	public void update(WorldView ctx, int dummy) {
		updateScene(ctx, dummy);
	}

	/**
	 * Returns the same final object on every call; its contents change as transitions run, so a
	 * caller that needs a fixed snapshot must copy it.
	 */
	public TileLandscape getCurrentTile(int dummy) {
		try {
			return currentTile;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.q(").append(')').toString());
		}
	}

	/**
	 * Same as getCurrentTile without the error wrapping.
	 */
	public TileLandscape getCurrentTileAlt() {
		return currentTile;
	}

	public TileLandscape getCurrentTileAlt2() {
		return currentTile;
	}

	public TileLandscape getCurrentTileAlt3() {
		return currentTile;
	}

	/**
	 * Copies another loader's transition so this one continues from the same point. The grid,
	 * caches, pathing and overrides are not copied. The three timers keep their stored scaled
	 * values, which works because both loaders use the same factors.
	 */
	public void assignStateFromRegion(TileLoader other) {
		currentTile.copyAll(other.currentTile, (short) -16944);
		anchorTile.copyAll(other.anchorTile, (short) -3913);
		nextTile.copyAll(other.nextTile, (short) -31377);
		// Multiplying by one copies the raw stored value unchanged.
		lastTimeMillis = 1L * other.lastTimeMillis;
		duration = 1 * other.duration;
		moveTimer = other.moveTimer * 1;
	}

	/**
	 * Same copy as assignStateFromRegion.
	 */
	public void cloneStateFromRegion(TileLoader other) {
		currentTile.copyAll(other.currentTile, (short) -15220);
		anchorTile.copyAll(other.anchorTile, (short) -4145);
		nextTile.copyAll(other.nextTile, (short) -29983);
		lastTimeMillis = 1L * other.lastTimeMillis;
		duration = 1 * other.duration;
		moveTimer = other.moveTimer * 1;
	}

	/**
	 * Same copy as assignStateFromRegion.
	 */
	public void copyStateFromRegion(TileLoader other) {
		currentTile.copyAll(other.currentTile, (short) -14564);
		anchorTile.copyAll(other.anchorTile, (short) -25882);
		nextTile.copyAll(other.nextTile, (short) -23605);
		lastTimeMillis = 1L * other.lastTimeMillis;
		duration = 1 * other.duration;
		moveTimer = other.moveTimer * 1;
	}

	/**
	 * Same copy as assignStateFromRegion.
	 */
	public void assignStateFromRegionAlt(TileLoader other) {
		currentTile.copyAll(other.currentTile, (short) -12100);
		anchorTile.copyAll(other.anchorTile, (short) -17724);
		nextTile.copyAll(other.nextTile, (short) -7169);
		lastTimeMillis = 1L * other.lastTimeMillis;
		duration = 1 * other.duration;
		moveTimer = other.moveTimer * 1;
	}

	/**
	 * Same copy as assignStateFromRegion, with failures wrapped.
	 */
	public void syncStateFromRegion(TileLoader other, int dummy) {
		try {
			currentTile.copyAll(other.currentTile, (short) -3387);
			anchorTile.copyAll(other.anchorTile, (short) -4648);
			nextTile.copyAll(other.nextTile, (short) -3328);
			lastTimeMillis = 1L * other.lastTimeMillis;
			duration = 1 * other.duration;
			moveTimer = other.moveTimer * 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.t(").append(')').toString());
		}
	}

	/**
	 * Fills every cell with the one shared emptyTile, taking each row's own length, so afterwards
	 * findTileAt returns emptyTile everywhere.
	 */
	public void clearTiles(int dummy) {
		try {
			for (int i = 0; i < tiles.length; i++) {
				for (int j = 0; j < tiles[i].length; j++)
					tiles[i][j] = emptyTile;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.n(").append(')').toString());
		}
	}

	/**
	 * Same as clearTiles without the error wrapping.
	 */
	public void clearTilesAlt() {
		for (int x = 0; x < tiles.length; x++) {
			for (int y = 0; y < tiles[x].length; y++)
				tiles[x][y] = emptyTile;
		}
	}

	/**
	 * Same as clearTiles without the error wrapping.
	 */
	public void clearTilesAlt2() {
		for (int x = 0; x < tiles.length; x++) {
			for (int y = 0; y < tiles[x].length; y++)
				tiles[x][y] = emptyTile;
		}
	}

	/**
	 * Empties all three caches; later loads go back to the renderer, the theme builder or the
	 * archive.
	 */
	public void clearCaches() {
		modelCache.clear((byte) -71);
		texturedModelCache.clear((byte) -78);
		textureCache.clear((byte) -20);
	}

	/**
	 * Same as clearCaches.
	 */
	public void clearCachesAlt() {
		modelCache.clear((byte) -120);
		texturedModelCache.clear((byte) -109);
		textureCache.clear((byte) -29);
	}

	/**
	 * Same as clearCaches.
	 */
	public void clearCachesSecond() {
		modelCache.clear((byte) -50);
		texturedModelCache.clear((byte) -113);
		textureCache.clear((byte) -115);
	}

	/**
	 * Same as clearCaches, with failures wrapped.
	 */
	public void flushCaches(int dummy) {
		try {
			modelCache.clear((byte) 5);
			texturedModelCache.clear((byte) -74);
			textureCache.clear((byte) -16);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.g(").append(')').toString());
		}
	}

	/**
	 * Same as setTile, but an out-of-range index comes back wrapped by ErrorWrap.
	 */
	public void setTileChecked(int x, int y, TileLandscape tile, int dummy) {
		try {
			tiles[x][y] = tile;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.k(").append(')').toString());
		}
	}

	/**
	 * Same as setTile.
	 */
	public void setTileUnchecked(int x, int y, TileLandscape tile) {
		tiles[x][y] = tile;
	}

	public void setTileUnchecked2(int x, int y, TileLandscape tile) {
		tiles[x][y] = tile;
	}

	public void setTileUnchecked3(int x, int y, TileLandscape tile) {
		tiles[x][y] = tile;
	}

	/**
	 * Moves the light position to a grid cell's stored position and pushes it at once. An empty
	 * cell keeps the previous cameraPos but still re-applies it, along with currentTile's light
	 * and material.
	 */
	public void releaseTile(int x, int y, byte dummy) {
		try {
			TileLandscape tile = tiles[x][y];
			if (tile != null)
				cameraPos.set(tile.position);
			applyCameraTransform(1328774523);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.j(").append(')').toString());
		}
	}

	/**
	 * Same as releaseTile without the error wrapping.
	 */
	public void releaseTileAlt(int x, int y) {
		TileLandscape tile = tiles[x][y];
		if (tile != null)
			cameraPos.set(tile.position);
		applyCameraTransform(1442340739);
	}

	/**
	 * Only raises the flag; the reset takes effect at the next moveToTile.
	 */
	public void requestReset(int dummy) {
		try {
			resetPending = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.i(").append(')').toString());
		}
	}

	/**
	 * Same as requestReset.
	 */
	public void requestResetAlt() {
		resetPending = true;
	}

	/**
	 * Same as releaseTileAlt.
	 */
	public void releaseTileAt(int x, int y) {
		TileLandscape tile = tiles[x][y];
		if (tile != null)
			cameraPos.set(tile.position);
		applyCameraTransform(1719277956);
	}

	/**
	 * Called by update. As in updateSmooth, the order is target choice, transition start,
	 * transition step, then the three pushes.
	 */
	public void updateScene(WorldView ctx, int dummy) {
		try {
			TileLandscape target = findTileAt(ctx, -1404733203);
			if (null != pathing) {
				pendingTile.copyAll(target, (short) -11526);
				pendingTile.applyDelta(this, pathing, 1400639076);
				moveToTile(pendingTile, pathing.getMaskAlt4((byte) -32), (byte) -1);
			} else {
				moveToTile(target, defaultLevel * -578500041, (byte) -1);
			}
			advanceMovement((byte) 1);
			applyLighting((byte) -65);
			applyTint(-414482310);
			applyTextures(-1779375847);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.w(").append(')').toString());
		}
	}

	/**
	 * Same as updateNetwork.
	 */
	public void updateLocal(WorldView ctx) {
		TileLandscape target = findTileAt(ctx, -2125022734);
		if (pathing != null) {
			pendingTile.copyAll(target, (short) -19975);
			pendingTile.applyDelta(this, pathing, -1605379157);
			moveToTile(pendingTile, pathing.getMaskAlt4((byte) -103), (byte) -1);
		} else {
			moveToTile(target, defaultLevel * -578500041, (byte) -1);
		}
		advanceMovement((byte) 1);
		applyCameraTransform(1161950143);
		applyViewport((byte) 90);
	}

	/**
	 * Same as updateScene.
	 */
	public void updateTerrain(WorldView ctx) {
		TileLandscape target = findTileAt(ctx, -1777949126);
		if (null != pathing) {
			pendingTile.copyAll(target, (short) -19692);
			pendingTile.applyDelta(this, pathing, 495569179);
			moveToTile(pendingTile, pathing.getMaskAlt4((byte) -83), (byte) -1);
		} else {
			moveToTile(target, defaultLevel * -578500041, (byte) -1);
		}
		advanceMovement((byte) 1);
		applyLighting((byte) -68);
		applyTint(752167629);
		applyTextures(-1245542262);
	}

	/**
	 * Picks the grid cell for the current view. In the game states matched by isFlagCode or
	 * isSpecialKind it uses the camera position and scene counter, read scaled and shifted right
	 * by 12; otherwise it uses the local player's first path point shifted right by 3. Example:
	 * for a map width of 104 the valid range is 0 to 12, a player at pathX[0] 50 gives cell 6, and
	 * a missing player leaves -1, which falls back to 104 >> 4 = 6. The camera branch has no range
	 * check, so its cells must lie inside the grid.
	 */
	TileLandscape findTileAt(WorldView ctx, int dummy) {
		try {
			Object target = null;
			int gridX = -1;
			int gridY = -1;
			if (StaticHelpers.isFlagCode(client.gameState * 234226375, (byte) 61)
					|| CacheKey.isSpecialKind(234226375 * client.gameState, 1532387064)) {
				gridX = CameraController.cameraX * 263138711 >> 12;
				gridY = -635201339 * SceneUpdateHandler.sceneCounter >> 12;
			} else {
				if (null != BaseRenderer.localPlayer) {
					gridX = BaseRenderer.localPlayer.pathX[0] >> 3;
					gridY = BaseRenderer.localPlayer.pathY[0] >> 3;
				}
				// Fall back to the middle of the map when the player is outside it
				if (gridX < 0 || gridX >= ctx.getWidth((byte) -33) >> 3 || gridY < 0
						|| gridY >= ctx.getSizeY(Integer.MIN_VALUE) >> 3) {
					gridX = ctx.getWidth((byte) -10) >> 4;
					gridY = ctx.getSizeY(Integer.MIN_VALUE) >> 4;
				}
			}
			// A null cell is replaced by emptyTile, so callers never receive null.
			TileLandscape result = tiles[gridX][gridY];
			if (null == result)
				result = emptyTile;
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.x(").append(')').toString());
		}
	}

	/**
	 * Same as findTileAt without the error wrapping.
	 */
	TileLandscape findTileAtAlt(WorldView ctx) {
		Object target = null;
		int gridX = -1;
		int gridY = -1;
		if (StaticHelpers.isFlagCode(client.gameState * 234226375, (byte) 50)
				|| CacheKey.isSpecialKind(234226375 * client.gameState, 1304270016)) {
			gridX = CameraController.cameraX * 263138711 >> 12;
			gridY = -635201339 * SceneUpdateHandler.sceneCounter >> 12;
		} else {
			if (null != BaseRenderer.localPlayer) {
				gridX = BaseRenderer.localPlayer.pathX[0] >> 3;
				gridY = BaseRenderer.localPlayer.pathY[0] >> 3;
			}
			if (gridX < 0 || gridX >= ctx.getWidth((byte) -46) >> 3 || gridY < 0
					|| gridY >= ctx.getSizeY(Integer.MIN_VALUE) >> 3) {
				gridX = ctx.getWidth((byte) -14) >> 4;
				gridY = ctx.getSizeY(Integer.MIN_VALUE) >> 4;
			}
		}
		TileLandscape result = tiles[gridX][gridY];
		if (null == result)
			result = emptyTile;
		return result;
	}

	/**
	 * Same as findTileAt without the error wrapping.
	 */
	TileLandscape findTileAtAlt2(WorldView ctx) {
		Object target = null;
		int gridX = -1;
		int gridY = -1;
		if (StaticHelpers.isFlagCode(client.gameState * 234226375, (byte) 63)
				|| CacheKey.isSpecialKind(234226375 * client.gameState, 1782124019)) {
			gridX = CameraController.cameraX * 263138711 >> 12;
			gridY = -635201339 * SceneUpdateHandler.sceneCounter >> 12;
		} else {
			if (null != BaseRenderer.localPlayer) {
				gridX = BaseRenderer.localPlayer.pathX[0] >> 3;
				gridY = BaseRenderer.localPlayer.pathY[0] >> 3;
			}
			if (gridX < 0 || gridX >= ctx.getWidth((byte) -102) >> 3 || gridY < 0
					|| gridY >= ctx.getSizeY(Integer.MIN_VALUE) >> 3) {
				gridX = ctx.getWidth((byte) -80) >> 4;
				gridY = ctx.getSizeY(Integer.MIN_VALUE) >> 4;
			}
		}
		TileLandscape result = tiles[gridX][gridY];
		if (null == result)
			result = emptyTile;
		return result;
	}

	/**
	 * Starts a transition only when equalsState finds the target different from nextTile, so
	 * calling this every frame with the same target leaves a running transition alone. A pending
	 * reset forces a time of 0 once.
	 */
	void moveToTile(TileLandscape target, int freezeTime, byte dummy) {
		try {
			if (resetPending) {
				resetPending = false;
				freezeTime = 0;
			}
			if (!nextTile.equalsState(target, -1137652884)) {
				nextTile.copyAll(target, (short) -14861);
				// Elapsed time is measured again from the moment the target changed.
				lastTimeMillis = Clock
						.getTimeWithOffset(467434776) * 8128186740440278399L;
				// One chained assignment sets both timers from freezeTime; with freezeTime 0 both
				// are 0 and the block below is skipped.
				duration = (moveTimer = -1625308945 * freezeTime) * 1375666567;
				if (0 != 751104313 * duration) {
					// Taking a snapshot of currentTile, which may be part-way through an earlier
					// blend, makes the new transition start from what is on screen rather than
					// from the previous target.
					anchorTile.copyAll(currentTile, (short) -7255);
					if (null != currentTile.shape) {
						// A transition still fading gives way to the node it is paired with
						// before blending. After this, currentTile and anchorTile point to that
						// same node.
						if (currentTile.shape.isShared(2080140371))
							currentTile.shape = anchorTile.shape = currentTile.shape.duplicate(670395520);
						// A blend is started only toward a different shape object; the same object
						// needs none.
						if (currentTile.shape != null && nextTile.shape != currentTile.shape)
							currentTile.shape.blendTowards(nextTile.shape, -567008456);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.e(").append(')').toString());
		}
	}

	/**
	 * Same as moveToTile without the error wrapping.
	 */
	void moveToTileAlt(TileLandscape target, int freezeTime) {
		if (resetPending) {
			resetPending = false;
			freezeTime = 0;
		}
		if (!nextTile.equalsState(target, 659350043)) {
			nextTile.copyAll(target, (short) -22723);
			lastTimeMillis = Clock.getTimeWithOffset(-2076840857) * 8128186740440278399L;
			duration = (moveTimer = -1625308945 * freezeTime) * 1375666567;
			if (0 != 751104313 * duration) {
				anchorTile.copyAll(currentTile, (short) -25601);
				if (null != currentTile.shape) {
					if (currentTile.shape.isShared(2080140371))
						currentTile.shape = anchorTile.shape = currentTile.shape.duplicate(-1393924046);
					if (currentTile.shape != null && nextTile.shape != currentTile.shape)
						currentTile.shape.blendTowards(nextTile.shape, 1619354005);
				}
			}
		}
	}

	/**
	 * Steps the running transition by the time since the last step. While time remains,
	 * currentTile is interpolated between anchorTile and nextTile with progress (duration -
	 * remaining) / duration; for a duration of 1000 with 250 left that is 0.75. When time runs
	 * out, nextTile is copied over, the shape is completed and moveTimer gets its initial value
	 * back.
	 */
	void advanceMovement(byte dummy) {
		try {
			if (moveTimer * -1315738097 >= 0) {
				long currentTime = Clock.getTimeWithOffset(-1448788250);
				// The elapsed span is scaled as a long and then cut to int before it is stored.
				moveTimer = (int) (moveTimer - (currentTime
						- lastTimeMillis * -3440719492837664129L) * -1625308945L);
				// Blend from the anchor tile towards the next one while time remains
				if (moveTimer * -1315738097 > 0) {
					float progress = (float) (751104313 * duration - -1315738097 * moveTimer)
							/ (751104313 * duration);
					currentTile.interpolate(renderer, anchorTile, nextTile, progress, (byte) 10);
				} else {
					// The last interpolation ran with progress below 1, so copying nextTile here
					// lands exactly on the target.
					currentTile.copyAll(nextTile, (short) -26123);
					if (null != currentTile.shape)
						currentTile.shape.complete(-1848602853);
					moveTimer = 1625308945;
				}
				// Updated on every step, so the next subtraction counts only the time since this
				// step; without it, earlier time would be subtracted again.
				lastTimeMillis = currentTime * 8128186740440278399L;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.y(").append(')').toString());
		}
	}

	/**
	 * Same as advanceMovement without the error wrapping.
	 */
	void advanceMovementAlt() {
		if (moveTimer * -1315738097 >= 0) {
			long currentTime = Clock.getTimeWithOffset(247629761);
			moveTimer = (int) (moveTimer - (currentTime
					- lastTimeMillis * -3440719492837664129L) * -1625308945L);
			if (moveTimer * -1315738097 > 0) {
				float progress = (float) (751104313 * duration - -1315738097 * moveTimer)
						/ (751104313 * duration);
				currentTile.interpolate(renderer, anchorTile, nextTile, progress, (byte) 49);
			} else {
				currentTile.copyAll(nextTile, (short) -30933);
				if (null != currentTile.shape)
					currentTile.shape.complete(-2069430907);
				moveTimer = 1625308945;
			}
			lastTimeMillis = currentTime * 8128186740440278399L;
		}
	}

	/**
	 * Sets the renderer's light from explicit arguments. Alpha is (0.7 + 0.1 × brightness setting
	 * + gamma offset) × brightness, so a setting of 2, an offset of 0 and a brightness of 1 give
	 * 0.9. The light position arguments are multiplied by four, and the material comes from
	 * loadModel, so a repeated id hits modelCache.
	 */
	public void renderScene(float brightness, float ambientIntensity, float diffuseIntensity, int lightColour,
			int lightX, int lightY, int lightZ, int environmentId, int dummy) {
		try {
			renderer.setAlpha((0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(420991713)
					+ client.gammaSetting.getOffset(1870488489)) * brightness);
			renderer.setLight(lightColour, ambientIntensity, diffuseIntensity, lightX << 2, lightY << 2, lightZ << 2);
			renderer.setMaterial(loadModel(environmentId, -1551751576));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.c(").append(')').toString());
		}
	}

	/**
	 * Same as renderScene without the error wrapping.
	 */
	public void drawFrame(float brightness, float ambientIntensity, float diffuseIntensity, int lightColour,
			int lightX, int lightY, int lightZ, int environmentId) {
		renderer.setAlpha((0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(-1005692103)
				+ client.gammaSetting.getOffset(2073596730)) * brightness);
		renderer.setLight(lightColour, ambientIntensity, diffuseIntensity, lightX << 2, lightY << 2, lightZ << 2);
		renderer.setMaterial(loadModel(environmentId, 1440033280));
	}

	/**
	 * Same alpha formula as renderScene, scaled by currentTile.scaleZ instead of an argument. The
	 * tile's frameCount, read times -1649741559, is the light colour, its scaleX and scaleY are
	 * the two intensities, and cameraPos is the position; each coordinate is cut to an int before
	 * the shift, so -50.7 gives -200.
	 */
	void applyCameraTransform(int dummy) {
		try {
			renderer.setAlpha((0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(788603449)
					+ client.gammaSetting.getOffset(2030931330)) * currentTile.scaleZ);
			renderer.setLight(-1649741559 * currentTile.frameCount, currentTile.scaleX,
					currentTile.scaleY,
					(int) cameraPos.x << 2, (int) cameraPos.y << 2, (int) cameraPos.z << 2);
			renderer.setMaterial(currentTile.texture);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.v(").append(')').toString());
		}
	}

	/**
	 * Same as applyCameraTransform without the error wrapping.
	 */
	void drawCameraFrame() {
		renderer.setAlpha((0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(-1463905525)
				+ client.gammaSetting.getOffset(2084882843)) * currentTile.scaleZ);
		renderer.setLight(-1649741559 * currentTile.frameCount, currentTile.scaleX,
				currentTile.scaleY,
				(int) cameraPos.x << 2, (int) cameraPos.y << 2, (int) cameraPos.z << 2);
		renderer.setMaterial(currentTile.texture);
	}

	/**
	 * Same as applyCameraTransform without the error wrapping.
	 */
	void drawCameraFrameAlt() {
		renderer.setAlpha((0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(-1977831452)
				+ client.gammaSetting.getOffset(2088153372)) * currentTile.scaleZ);
		renderer.setLight(-1649741559 * currentTile.frameCount, currentTile.scaleX,
				currentTile.scaleY,
				(int) cameraPos.x << 2, (int) cameraPos.y << 2, (int) cameraPos.z << 2);
		renderer.setMaterial(currentTile.texture);
	}

	/**
	 * Same as applyCameraTransform without the error wrapping.
	 */
	void drawCameraFrameAlt2() {
		renderer.setAlpha((0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(27028922)
				+ client.gammaSetting.getOffset(1941541201)) * currentTile.scaleZ);
		renderer.setLight(-1649741559 * currentTile.frameCount, currentTile.scaleX,
				currentTile.scaleY,
				(int) cameraPos.x << 2, (int) cameraPos.y << 2, (int) cameraPos.z << 2);
		renderer.setMaterial(currentTile.texture);
	}

	/**
	 * Fog distance is (256 + delay) × 4, with delay read times -1900506667, so a delay of 64 gives
	 * 1280. When the fogEffect setting is anything but 1, -1 is passed instead of the distance.
	 */
	public void applyFogAlt() {
		int fogFar = (256 + currentTile.delay * -1900506667) << 2;
		renderer.setFog(currentTile.colour * -1102677763,
				ClientSettings.networkSender.fogEffect.getValue((byte) 45) == 1 ? fogFar : -1, 0);
	}

	/**
	 * Same as applyFogAlt.
	 */
	public void applyFogAlt2() {
		int fogFar = (256 + currentTile.delay * -1900506667) << 2;
		renderer.setFog(currentTile.colour * -1102677763,
				ClientSettings.networkSender.fogEffect.getValue((byte) 41) == 1 ? fogFar : -1, 0);
	}

	/**
	 * Same fog computation as applyFogAlt, with failures wrapped; the update methods that use
	 * camera light call this one.
	 */
	public void applyViewport(byte dummy) {
		try {
			int fogFar = (256 + currentTile.delay * -1900506667) << 2;
			renderer.setFog(currentTile.colour * -1102677763,
					ClientSettings.networkSender.fogEffect.getValue((byte) 125) == 1 ? fogFar : -1, 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.a(").append(')').toString());
		}
	}

	/**
	 * Passes currentTile's weight, speed and intensity to the renderer in that order.
	 */
	void applyLighting(byte dummy) {
		try {
			renderer.translate3(currentTile.weight, currentTile.speed, currentTile.intensity, (byte) 42);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.u(").append(')').toString());
		}
	}

	/**
	 * Same as applyLighting without the error wrapping.
	 */
	void applyLightingAlt() {
		renderer.translate3(currentTile.weight, currentTile.speed, currentTile.intensity, (byte) 115);
	}

	/**
	 * Same as applyLighting without the error wrapping.
	 */
	void applyLightingAlt2() {
		renderer.translate3(currentTile.weight, currentTile.speed, currentTile.intensity, (byte) 24);
	}

	/**
	 * Returns early unless renderer.isEmpty3() is true. When useOverrideTint is set, the override
	 * floats replace all five tile values instead of combining with them.
	 */
	void applyTint(int dummy) {
		try {
			if (!renderer.isEmpty3())
				return;
			if (useOverrideTint)
				renderer.setFrustum(scaleX, offsetX, scaleY, offsetY, scaleZ);
			else
				renderer.setFrustum(currentTile.opacity, currentTile.tilt, currentTile.brightness,
						currentTile.shear, currentTile.alpha);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.s(").append(')').toString());
		}
	}

	/**
	 * Same as applyTint without the error wrapping.
	 */
	void applyTintDraw() {
		if (!renderer.isEmpty3())
			return;
		if (useOverrideTint)
			renderer.setFrustum(scaleX, offsetX, scaleY, offsetY, scaleZ);
		else
			renderer.setFrustum(currentTile.opacity, currentTile.tilt, currentTile.brightness,
					currentTile.shear, currentTile.alpha);
	}

	/**
	 * Same as applyTint without the error wrapping.
	 */
	void applyTintDrawAlt() {
		if (!renderer.isEmpty3())
			return;
		if (useOverrideTint)
			renderer.setFrustum(scaleX, offsetX, scaleY, offsetY, scaleZ);
		else
			renderer.setFrustum(currentTile.opacity, currentTile.tilt, currentTile.brightness,
					currentTile.shear, currentTile.alpha);
	}

	/**
	 * Same as applyTint without the error wrapping.
	 */
	void applyTintDrawAlt2() {
		if (!renderer.isEmpty3())
			return;
		if (useOverrideTint)
			renderer.setFrustum(scaleX, offsetX, scaleY, offsetY, scaleZ);
		else
			renderer.setFrustum(currentTile.opacity, currentTile.tilt, currentTile.brightness,
					currentTile.shear, currentTile.alpha);
	}

	/**
	 * Restores 1, 0, 1, 0, 1 with the override off; the constructor calls this once.
	 */
	void resetTint(int dummy) {
		try {
			useOverrideTint = false;
			scaleX = 1.0F;
			offsetX = 0.0F;
			scaleY = 1.0F;
			offsetY = 0.0F;
			scaleZ = 1.0F;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.h(").append(')').toString());
		}
	}

	/**
	 * Same as resetTint without the error wrapping.
	 */
	void resetTintState() {
		useOverrideTint = false;
		scaleX = 1.0F;
		offsetX = 0.0F;
		scaleY = 1.0F;
		offsetY = 0.0F;
		scaleZ = 1.0F;
	}

	/**
	 * Same as resetTint without the error wrapping.
	 */
	void resetTintState2() {
		useOverrideTint = false;
		scaleX = 1.0F;
		offsetX = 0.0F;
		scaleY = 1.0F;
		offsetY = 0.0F;
		scaleZ = 1.0F;
	}

	/**
	 * Same as resetTint without the error wrapping.
	 */
	void resetTintState3() {
		useOverrideTint = false;
		scaleX = 1.0F;
		offsetX = 0.0F;
		scaleY = 1.0F;
		offsetY = 0.0F;
		scaleZ = 1.0F;
	}

	/**
	 * Same as resetTint without the error wrapping.
	 */
	void resetTintState4() {
		useOverrideTint = false;
		scaleX = 1.0F;
		offsetX = 0.0F;
		scaleY = 1.0F;
		offsetY = 0.0F;
		scaleZ = 1.0F;
	}

	/**
	 * Texture ids of -1 or below leave that slot null. When hasOverride is set, the override ids
	 * and factors replace the current tile's values entirely. Nothing is drawn while the renderer
	 * is inactive.
	 */
	// Chosen: active is the toolkit's isDrawable, false for the software toolkit, which has no
	// colour grading.
	void applyTextures(int dummy) {
		// Each slot is loaded on its own. A slot whose texture cannot be built stays null while
		// its factor is still passed, so both branches hand the renderer exactly three pairs.
		try {
			if (!renderer.isDrawable())
				return;
			ActionDispatch tex0 = null;
			ActionDispatch tex1 = null;
			ActionDispatch tex2 = null;
			if (hasOverride) {
				if (overrideTextureIds[0] > -1)
					tex0 = loadTexture(overrideTextureIds[0], -153109962);
				if (overrideTextureIds[1] > -1)
					tex1 = loadTexture(overrideTextureIds[1], 1341847808);
				if (overrideTextureIds[2] > -1)
					tex2 = loadTexture(overrideTextureIds[2], 2038063259);
				renderer.drawVertexTriple(tex0, overrideFactors[0], tex1, overrideFactors[1], tex2,
						overrideFactors[2]);
			} else {
				if (currentTile.boneIds[0] > -1)
					tex0 = loadTexture(currentTile.boneIds[0], 1136486285);
				if (currentTile.boneIds[1] > -1)
					tex1 = loadTexture(currentTile.boneIds[1], 1418453593);
				if (currentTile.boneIds[2] > -1)
					tex2 = loadTexture(currentTile.boneIds[2], 964068129);
				renderer.drawVertexTriple(tex0, currentTile.boneWeights[0], tex1, currentTile.boneWeights[1], tex2,
						currentTile.boneWeights[2]);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.l(").append(')').toString());
		}
	}

	/**
	 * Same as applyTextures without the error wrapping.
	 */
	void applyOverrideTextures() {
		if (!renderer.isDrawable())
			return;
		ActionDispatch tex0 = null;
		ActionDispatch tex1 = null;
		ActionDispatch tex2 = null;
		if (hasOverride) {
			if (overrideTextureIds[0] > -1)
				tex0 = loadTexture(overrideTextureIds[0], 1761659913);
			if (overrideTextureIds[1] > -1)
				tex1 = loadTexture(overrideTextureIds[1], 468735934);
			if (overrideTextureIds[2] > -1)
				tex2 = loadTexture(overrideTextureIds[2], 12973084);
			renderer.drawVertexTriple(tex0, overrideFactors[0], tex1, overrideFactors[1], tex2,
					overrideFactors[2]);
		} else {
			if (currentTile.boneIds[0] > -1)
				tex0 = loadTexture(currentTile.boneIds[0], 887723449);
			if (currentTile.boneIds[1] > -1)
				tex1 = loadTexture(currentTile.boneIds[1], 1309166404);
			if (currentTile.boneIds[2] > -1)
				tex2 = loadTexture(currentTile.boneIds[2], 104346481);
			renderer.drawVertexTriple(tex0, currentTile.boneWeights[0], tex1, currentTile.boneWeights[1], tex2,
					currentTile.boneWeights[2]);
		}
	}

	/**
	 * Same as applyTextures without the error wrapping.
	 */
	void applyOverrideTexturesAlt() {
		if (!renderer.isDrawable())
			return;
		ActionDispatch tex0 = null;
		ActionDispatch tex1 = null;
		ActionDispatch tex2 = null;
		if (hasOverride) {
			if (overrideTextureIds[0] > -1)
				tex0 = loadTexture(overrideTextureIds[0], 549990817);
			if (overrideTextureIds[1] > -1)
				tex1 = loadTexture(overrideTextureIds[1], 204538068);
			if (overrideTextureIds[2] > -1)
				tex2 = loadTexture(overrideTextureIds[2], 1739581139);
			renderer.drawVertexTriple(tex0, overrideFactors[0], tex1, overrideFactors[1], tex2,
					overrideFactors[2]);
		} else {
			if (currentTile.boneIds[0] > -1)
				tex0 = loadTexture(currentTile.boneIds[0], 246610709);
			if (currentTile.boneIds[1] > -1)
				tex1 = loadTexture(currentTile.boneIds[1], 694109618);
			if (currentTile.boneIds[2] > -1)
				tex2 = loadTexture(currentTile.boneIds[2], 1909428471);
			renderer.drawVertexTriple(tex0, currentTile.boneWeights[0], tex1, currentTile.boneWeights[1], tex2,
					currentTile.boneWeights[2]);
		}
	}

	/**
	 * Clears the override flag, sets all three texture ids to -1 and all factors to 0, so
	 * applyTextures goes back to the tile's own ids and weights.
	 */
	void resetOverrides(byte dummy) {
		try {
			hasOverride = false;
			overrideTextureIds[2] = overrideTextureIds[1] = overrideTextureIds[0] = -1;
			overrideFactors[2] = overrideFactors[1] = overrideFactors[0] = 0.0F;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.d(").append(')').toString());
		}
	}

	/**
	 * Same as resetOverrides without the error wrapping.
	 */
	void resetOverridesFields() {
		hasOverride = false;
		overrideTextureIds[2] = overrideTextureIds[1] = overrideTextureIds[0] = -1;
		overrideFactors[2] = overrideFactors[1] = overrideFactors[0] = 0.0F;
	}

	/**
	 * Looks the id up in modelCache and, on a miss, asks the renderer and stores what it returns
	 * under that id.
	 */
	KindRegistry loadModel(int path, int dummy) {
		try {
			KindRegistry cached = (KindRegistry) modelCache.pollValue(path);
			if (null != cached)
				return cached;
			KindRegistry model = renderer.getTextureAt(path);
			modelCache.put(model, path);
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.o(").append(')').toString());
		}
	}

	/**
	 * Same as loadModel without the error wrapping.
	 */
	KindRegistry loadModelById(int path) {
		KindRegistry cached = (KindRegistry) modelCache.pollValue(path);
		if (null != cached)
			return cached;
		KindRegistry model = renderer.getTextureAt(path);
		modelCache.put(model, path);
		return model;
	}

	/**
	 * Same as loadModel without the error wrapping.
	 */
	KindRegistry loadModelFromCache(int path) {
		KindRegistry cached = (KindRegistry) modelCache.pollValue(path);
		if (null != cached)
			return cached;
		KindRegistry model = renderer.getTextureAt(path);
		modelCache.put(model, path);
		return model;
	}

	/**
	 * Builds a PageNode through the default theme for four ids and caches it under one long key.
	 * Each id keeps only its low 16 bits: fileId fills bits 48 to 63, childId 32 to 47, flag 16 to
	 * 31 and groupId 0 to 15. Ids that differ only above bit 15 share a key, so 70000 and 4464 map
	 * to the same entry, and -1 becomes 65535.
	 */
	PageNode loadTexturedModel(int groupId, int fileId, int childId, int flag, int dummy) {
		try {
			// Pack the four 16-bit ids into one cache key
			long key = (long) (fileId & 65535) << 48L | (long) (childId & 65535) << 32L
					| (long) (flag & 65535) << 16L | (long) (groupId & 65535);
			PageNode node = (PageNode) texturedModelCache.pollValue(key);
			if (node == null) {
				node = EntryRegistry.defaultTheme.buildModels(groupId, fileId, childId, flag,
						DataCache.sharedInstance, 392645034);
				texturedModelCache.put(node, key);
			}
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.z(").append(')').toString());
		}
	}

	/**
	 * Same as loadTexturedModel without the error wrapping.
	 */
	PageNode loadTexturedModelAlt(int groupId, int fileId, int childId, int flag) {
		long key = (long) (fileId & 65535) << 48L | (long) (childId & 65535) << 32L
				| (long) (flag & 65535) << 16L | (long) (groupId & 65535);
		PageNode node = (PageNode) texturedModelCache.pollValue(key);
		if (node == null) {
			node = EntryRegistry.defaultTheme.buildModels(groupId, fileId, childId, flag,
					DataCache.sharedInstance, 147933258);
			texturedModelCache.put(node, key);
		}
		return node;
	}

	/**
	 * Same as loadTexturedModel without the error wrapping.
	 */
	PageNode loadTexturedModelAlt2(int groupId, int fileId, int childId, int flag) {
		long key = (long) (fileId & 65535) << 48L | (long) (childId & 65535) << 32L
				| (long) (flag & 65535) << 16L | (long) (groupId & 65535);
		PageNode node = (PageNode) texturedModelCache.pollValue(key);
		if (node == null) {
			node = EntryRegistry.defaultTheme.buildModels(groupId, fileId, childId, flag,
					DataCache.sharedInstance, -1305426552);
			texturedModelCache.put(node, key);
		}
		return node;
	}

	/**
	 * Returns the cached texture, or loads frame id from the archive and converts its pixels. Only
	 * a frame exactly 256 wide and 16 high is accepted. Any other size, a missing frame or a null
	 * conversion returns null and caches nothing, so the archive is read again on the next request
	 * for that id.
	 */
	ActionDispatch loadTexture(int id, int dummy) {
		try {
			ActionDispatch cached = (ActionDispatch) textureCache.pollValue(id);
			if (cached != null)
				return cached;
			Frame2 frame = SpriteLoader.loadFrameByKey(archive, id);
			if (frame != null && frame.getWidth() == 256 && frame.getHeight() == 16) {
				int[] pixels = frame.getPixels(false);
				ActionDispatch result = renderer.getVertexArray(pixels);
				if (result != null)
					textureCache.put(result, id);
				return result;
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.m(").append(')').toString());
		}
	}

	/**
	 * Same as loadTexture without the error wrapping.
	 */
	ActionDispatch loadTextureAlt(int id) {
		ActionDispatch cached = (ActionDispatch) textureCache.pollValue(id);
		if (cached != null)
			return cached;
		Frame2 frame = SpriteLoader.loadFrameByKey(archive, id);
		if (frame != null && frame.getWidth() == 256 && frame.getHeight() == 16) {
			int[] pixels = frame.getPixels(false);
			ActionDispatch result = renderer.getVertexArray(pixels);
			if (result != null)
				textureCache.put(result, id);
			return result;
		}
		return null;
	}

	/**
	 * Same as loadTexture without the error wrapping.
	 */
	ActionDispatch loadTextureCached(int id) {
		ActionDispatch cached = (ActionDispatch) textureCache.pollValue(id);
		if (cached != null)
			return cached;
		Frame2 frame = SpriteLoader.loadFrameByKey(archive, id);
		if (frame != null && frame.getWidth() == 256 && frame.getHeight() == 16) {
			int[] pixels = frame.getPixels(false);
			ActionDispatch result = renderer.getVertexArray(pixels);
			if (result != null)
				textureCache.put(result, id);
			return result;
		}
		return null;
	}

	/**
	 * Same as loadTexture without the error wrapping.
	 */
	ActionDispatch loadTextureFromCache(int id) {
		ActionDispatch cached = (ActionDispatch) textureCache.pollValue(id);
		if (cached != null)
			return cached;
		Frame2 frame = SpriteLoader.loadFrameByKey(archive, id);
		if (frame != null && frame.getWidth() == 256 && frame.getHeight() == 16) {
			int[] pixels = frame.getPixels(false);
			ActionDispatch result = renderer.getVertexArray(pixels);
			if (result != null)
				textureCache.put(result, id);
			return result;
		}
		return null;
	}

	/**
	 * Sky settings ignore the tiles. Light colour, intensities, position and fog colour are fixed,
	 * fog distance is -1 as applyViewport passes when fog is off, and alpha is scaled by 1.1523438
	 * instead of by a tile value. skyModel stays null when skyModelId selected no model.
	 */
	public void drawSky() {
		renderer.setAlpha((0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(933113758)
				+ client.gammaSetting.getOffset(2108022580)) * 1.1523438F);
		renderer.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		renderer.setFog(13156520, -1, 0);
		renderer.setMaterial(skyModel);
	}

	/**
	 * Same as drawSky, with failures wrapped.
	 */
	public void renderSkyScene(int dummy) {
		try {
			renderer.setAlpha(
					(0.7F + 0.1F * ClientSettings.networkSender.brightness.getStateValue(1341429278)
							+ client.gammaSetting.getOffset(1913018337))
							* 1.1523438F);
			renderer.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
			renderer.setFog(13156520, -1, 0);
			renderer.setMaterial(skyModel);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.r(").append(')').toString());
		}
	}

	/**
	 * Returns five strings, "0 " to "4 ", each followed by the matching input entry when one is
	 * present. input may be null; otherwise it needs at least five elements. Example: {"a", null,
	 * "c", "d", "e"} gives "0 a", "1 ", "2 c", "3 d", "4 e".
	 */
	static final String[] prefixIndexes(String[] input, int dummy) {
		try {
			String[] result = new String[5];
			for (int i = 0; i < 5; i++) {
				result[i] = i + " ";
				if (null != input && null != input[i])
					result[i] += input[i];
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.lu(").append(')').toString());
		}
	}

	/**
	 * Throws once the state's cycle count, read times -883225097, reaches 10, and the catch block
	 * wraps that exception. A component without a loadScript queues nothing. Otherwise a new event
	 * carrying the component and its script is added at the end of client.scriptEvents, with a
	 * priority derived from the cycle count.
	 */
	static final void queueScriptEvent(SlotTable component, ScriptState state, int dummy) {
		try {
			if (state.cycleCount * -883225097 >= 10)
				throw new RuntimeException();
			if (null == component.loadScript)
				return;
			ScriptOpcodes event = new ScriptOpcodes();
			event.target = component;
			event.values = component.loadScript;
			event.priority = -1038757183 * state.cycleCount - 1785538809;
			client.scriptEvents.addLast(event, -1897521357);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.ql(").append(')').toString());
		}
	}

	/**
	 * Passes the millisecond value for dayOffset to ViewportManager.setDateMillis, then reads
	 * fields 5, 2 and 1 of CalendarHolder.calendar into slots 0, 1 and 2. The reads depend on that
	 * call having updated this same calendar.
	 */
	public static int[] getCalendarParts(int dayOffset, int dummy) {
		try {
			int[] result = new int[3];
			ViewportManager.setDateMillis(ScriptOps.daysToMillis(dayOffset, -2007723071));
			result[0] = CalendarHolder.calendar.get(5);
			result[1] = CalendarHolder.calendar.get(2);
			result[2] = CalendarHolder.calendar.get(1);
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.z(").append(')').toString());
		}
	}

	/**
	 * Takes a widget id from the script's int stack and lays that widget out within its parent
	 * group at modelCaches[id >> 16]; for id 327683 that group index is 5.
	 */
	static final void executeScript(ScriptState state, int dummy) {
		try {
			// The stack pointer is adjusted first, and its new value, read scaled, is the index
			// that is read.
			int widgetId = state.intStack[((state.stackPointer -= -795909107)
					* 291343045)];
			SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 17457);
			EntryTable parent = SlotTable.modelCaches[widgetId >> 16];
			FrameUpdater.layoutFrame(widget, parent, state, -221570616);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.cb(").append(')').toString());
		}
	}

	/**
	 * Takes the slot from readyList while the state is running and from pendingList otherwise. It
	 * writes that component's index14, scaled, into the int stack one below the adjusted stack
	 * pointer.
	 */
	static final void pushComponentValue(ScriptState state, int dummy) {
		try {
			SlotTable component = (state.running ? state.readyList : state.pendingList).slot;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1226085499
					* component.index14;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("tu.po(").append(')').toString());
		}
	}
}
