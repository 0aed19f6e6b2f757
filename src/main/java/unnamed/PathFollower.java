/*
 * Drives one animated scene entity: it looks its tile up in entityProvider by sequenceId, keeps a
 * current and an optional pending AnimationPlayer, and turns them into a model placed in the
 * scene. stepPath (and its twin stepToward) picks and starts a sequence, either the caller's slot
 * or one read from the tile's resolved variant. updatePath advances the players by the game cycles
 * since lastTick and swaps in the pending player once it stops waiting. buildModel runs
 * updatePath, then builds an animated model or reuses cachedModel, and can re-register it with the
 * scene through modelRef and modelParts. lastEntityKey, lastTick, cachedModel and modelDirty are
 * shared by these steps, so every restart drops the cache and every finished build records the
 * tile id.
 */
package unnamed;

public class PathFollower {

	boolean visible;
	boolean queued;
	int sequenceId;
	int sizeA;
	int sizeB;
	TileGrid entityProvider;
	boolean isLarge;
	AnimationPlayer currentPath;
	AnimationPlayer pendingPath;
	int lastTick;
	Frame3 cachedModel;
	int frame;
	TileLayerBase region;
	int lastEntityKey;
	AbstractEntry modelRef;
	boolean modelDirty;
	boolean[] modelParts;
	byte slot;
	EntityTracker renderer;
	PaintTarget target;
	static int sharedValue;
	/** Menu top (read as lastId * 137903401), set where the menu opens. */
	static int lastId;

	boolean isActive(byte dummy) {
		try {
			return this.visible;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.z(" + ')');
		}
	}

	void stepPath(boolean forced, int fallbackSlot, int pathIdHigh,
			int pathIdLow, int defaultName) {
		try {
			int targetSlot = fallbackSlot;
			boolean replaceEntry = false;
			// Only a fallbackSlot of -1 consults the tile definition; any other value is used
			// directly as the sequence slot. The loader passed to resolveVariant depends on
			// whether client.sequenceState reads as zero.
			if (-1 == targetSlot) {
				Tile entity = this.entityProvider
						.getTile(this.sequenceId * -1027042785, -1091524523);
				Tile resolved = entity;
				if (entity.transforms != null)
					entity = entity.resolveVariant(
							CacheResource.defaultLoader,
							0 == client.sequenceState * -1882578571 ? DefinitionLoader.defaultCache
									: CacheResource.defaultLoader, (byte) 0);
				// A variant that resolves to null leaves the current path untouched.
				if (null == entity)
					return;
				// Clearing resolved when no variant was substituted keeps the else-if fallback
				// below from testing the same tile a second time.
				if (resolved == entity)
					resolved = null;
				if (entity.isUsable(1501053807)) {
					// Tiles with dynamicFlag set take part only while the inventory setting reads
					// 1.
					if (!entity.dynamicFlag
							|| ClientSettings.networkSender.inventory
									.getFixedValue(-307102844) == 1) {
						// With forced set, a running sequence that this tile also lists keeps
						// playing instead of being restarted.
						if (forced && this.currentPath.isPlaying(1597441013)
								&& entity.hasSequence(this.currentPath.getSequence((byte) 98),
										(byte) 0))
							return;
						// replaceEntry comes from the tile only when its id differs from the key
						// recorded at the last build.
						if (entity.id * 187830087 != this.lastEntityKey
								* 142234625)
							replaceEntry = entity.forceRoute;
						targetSlot = entity.getSlotIndex(-1069783947);
						// The caller's pathIdHigh is overwritten: 0 when the tile resets frames,
						// otherwise 1.
						if (entity.resetsFrame(792514206))
							pathIdHigh = 0;
						else
							pathIdHigh = 1;
					}
				} else if (resolved != null) {
					// fall back to the unresolved tile when the variant is unusable
					if (resolved.isUsable(-1465653404))
						if (!resolved.dynamicFlag
								|| ClientSettings.networkSender.inventory
										.getFixedValue(-307102844) == 1) {
							if (forced && this.currentPath.isPlaying(1597441013)
									&& resolved.hasSequence(this.currentPath.getSequence((byte) 120),
											(byte) 0))
								return;
							if (142234625 * this.lastEntityKey != 187830087
									* entity.id)
								replaceEntry = resolved.forceRoute;
							targetSlot = resolved.getSlotIndex(218372585);
							if (resolved.resetsFrame(-1530364113))
								pathIdHigh = 0;
							else
								pathIdHigh = 1;
						}
				}
			}
			// -1 here means no sequence was chosen; the player is stopped and lastTick and the
			// cached model are left as they are.
			if (targetSlot == -1) {
				this.currentPath.playSequence(-1, false, (byte) -106);
				return;
			}
			this.currentPath.startSequence(targetSlot, pathIdLow, pathIdHigh,
					replaceEntry, 1487468461);
			// A restart sets lastTick to now and drops the cached model and the modelDirty mark,
			// so the next buildModel builds and registers afresh.
			this.lastTick = -1785658365 * client.gameCycle;
			this.modelDirty = false;
			this.cachedModel = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.j(" + ')');
		}
	}

	int getFrameIndex(int useG) {
		try {
			return -673743597 * this.frame;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.w(" + ')');
		}
	}

	/**
	 * Dropping cachedModel makes the next build use the new target instead of a model made for the
	 * old one.
	 */
	void setTarget(PaintTarget newTarget, byte scale) {
		try {
			this.target = newTarget;
			this.cachedModel = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.f(" + ')');
		}
	}

	int getFrameOffset(byte waypointIndex) {
		try {
			// Returns the stored frame count negated.
			return -this.getFrameIndex(636523004);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.q(" + ')');
		}
	}

	Tile getEntity(byte deltaY) {
		try {
			return this.entityProvider.getTile(this.sequenceId * -1027042785,
					687082316);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.t(" + ')');
		}
	}

	final Frame3 buildModel(RenderContext tickDelta, int includeEntity,
			boolean forceHighRes, boolean markDirty, int screenY) {
		try {
			// Resolves the tile, advances the path, then builds either an animated model while
			// currentPath plays, or a static one reused from cachedModel when its flags cover
			// includeEntity and the tile id is unchanged.
			Tile entity = this.entityProvider.getTile(-1027042785 * this.sequenceId,
					195643538);
			if (entity.transforms != null)
				entity = entity.resolveVariant(CacheResource.defaultLoader,
						-1882578571 * client.sequenceState == 0 ? DefinitionLoader.defaultCache
								: CacheResource.defaultLoader, (byte) 0);
			// A missing variant removes any scene registration and restores lastEntityKey to its
			// constructor value, so the next non-null tile compares as changed.
			if (entity == null) {
				this.releaseModel(tickDelta, 2109651886);
				this.lastEntityKey = 485118975;
				return null;
			}
			// When no start was queued and the tile id changed since the last build, the default
			// sequence is restarted for the new tile before any model is made.
			if (!this.queued
					&& 187830087 * entity.id != 142234625
							* this.lastEntityKey) {
				this.stepPath(true, -1, 0, 0, 1575683467);
				this.modelDirty = false;
				this.cachedModel = null;
			}
			// Advancing first means the isPlaying test below sees this cycle's state.
			this.updatePath(this.region, -394734947);
			// Registration proceeds only for visible followers not already registered, and only
			// while the worldTiles setting is nonzero.
			if (markDirty)
				markDirty &= this.visible
						& !this.modelDirty
						& ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5) != 0;
			// forceHighRes with nothing to register skips all model work but still records the
			// tile id.
			if (forceHighRes && !markDirty) {
				this.lastEntityKey = entity.id * -481770681;
				return null;
			}
			Vec3 position = this.region.getTransform().rotation;
			SceneHost scene = client.worldView.getScene(-1624842465);
			// The old registration is cleared before the model is added again below.
			if (markDirty) {
				scene.clearEntity(this.modelRef, this.slot,
						(int) position.x, (int) position.z, this.modelParts,
						541973326);
				this.modelDirty = false;
			}
			// collision is the overlay layer at this slot; collision2 is base layer 0 for large
			// followers, the overlay one above for slots below 3, and null otherwise.
			HeightMap collision = scene.overlayLayers[this.slot];
			HeightMap collision2;
			if (this.isLarge)
				collision2 = scene.baseLayers[0];
			else if (this.slot < 3)
				collision2 = scene.overlayLayers[this.slot + 1];
			else
				collision2 = null;
			Frame3 model = null;
			if (this.currentPath.isPlaying(1597441013)) {
				// When registering, the extra 262144 flag bit is requested from the model.
				if (markDirty)
					includeEntity |= 262144;
				// A sizeA of 11 is passed as 10 with sizeB raised by 4; other sizes pass
				// unchanged. Example: sizeA 11 and sizeB 2 give 10 and 6.
				model = entity.createModel(
						tickDelta,
						includeEntity,
						11 != 1236714311 * this.sizeA ? 1236714311 * this.sizeA
								: 10,
						11 == this.sizeA * 1236714311 ? this.sizeB
								* -279423153 + 4 : -279423153 * this.sizeB,
						collision, collision2, (int) position.x, collision
								.sampleInterpolated((int) position.x, (int) position.z, (byte) 2),
						(int) position.z, this.currentPath, this.target,
						(byte) -29);
				if (model != null) {
					if (markDirty) {
						// modelParts is a four-entry array created at the first registration and
						// reused afterwards.
						if (null == this.modelParts)
							this.modelParts = new boolean[4];
						this.modelRef = model.refreshHandle(this.modelRef);
						scene.addLayersUpTo(this.modelRef, this.slot,
								(int) position.x, (int) position.z,
								this.modelParts, (byte) 120);
						this.modelDirty = true;
					}
					// frame stores the model's frame count before the model is released;
					// getFrameIndex reads it back.
					this.frame = model.getFrameCount() * -1986538213;
					model.release();
				} else {
					this.modelParts = null;
					this.modelRef = null;
					this.frame = 0;
				}
				// Animated models are not kept, so any cached static model is dropped here.
				this.cachedModel = null;
			} else if (this.cachedModel != null
					&& (this.cachedModel.getFlags() & includeEntity) == includeEntity
					&& entity.id * 187830087 == 142234625
							* this.lastEntityKey)
				model = this.cachedModel;
			else {
				// On a cache miss the old model's flags are merged in, so the reloaded model still
				// carries every flag requested earlier.
				if (this.cachedModel != null)
					includeEntity |= this.cachedModel.getFlags();
				CacheResult cached = entity.loadCachedModel(tickDelta,
						includeEntity,
						1236714311 * this.sizeA != 11 ? 1236714311 * this.sizeA
								: 10,
						1236714311 * this.sizeA == 11 ? this.sizeB
								* -279423153 + 4 : -279423153 * this.sizeB,
						collision, collision2, (int) position.x, collision
								.sampleInterpolated((int) position.x, (int) position.z, (byte) 100),
						(int) position.z, markDirty, this.target,
						-1343691508);
				if (cached != null) {
					// The static model is kept for reuse. Its scene entry comes from the cache
					// result, and modelParts is cleared because this registration passes null
					// parts.
					this.cachedModel = model = (Frame3) cached.model;
					if (markDirty) {
						this.modelRef = (AbstractEntry) cached.entry;
						this.modelParts = null;
						scene.addLayersUpTo(this.modelRef, this.slot,
								(int) position.x, (int) position.z, null,
								(byte) 86);
						this.modelDirty = true;
					}
					this.frame = model.getFrameCount() * -1986538213;
					model.release();
				} else {
					this.modelParts = null;
					this.modelRef = null;
					this.cachedModel = null;
					this.frame = 0;
				}
			}
			// Recording the tile id here is what the id comparisons at the top of the next call
			// test against.
			this.lastEntityKey = entity.id * -481770681;
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.g(" + ')');
		}
	}

	int getFrameNeg() {
		return -this.getFrameIndex(1181098888);
	}

	public void queueMove(int fallbackSlot, int pathIdLow) {
		// A positive pathIdLow builds a fresh pending player that updatePath swaps in once it is
		// no longer delayed; zero or less starts the sequence at once and marks it queued.
		this.pendingPath = null;
		if (pathIdLow > 0) {
			this.pendingPath = new BaseNode(this.region, false);
			this.pendingPath.startSequence(fallbackSlot, pathIdLow, 1, false, -439849254);
		} else {
			this.queued = true;
			this.stepPath(false, fallbackSlot, 1, 0, -1575620348);
		}
	}

	void drawModel(RenderContext tickDelta, Frame3 wrapTextOverride,
			Transform2 fade, int elapsedTimeInt, int alphaLimit,
			int maskWidth, int maskHeight, boolean addToBatch) {
		ConfigSetB[] configSets = wrapTextOverride.getConfigSets();
		LinkableNode[] linkables = wrapTextOverride.getLinkedNodes();
		// A renderer is obtained only when none exists or the old one finished, the model carries
		// config sets or linked nodes, and the tile resolves to a non-null variant.
		if ((null == this.renderer || this.renderer.finished)
				&& (null != configSets || linkables != null)) {
			Tile entity = this.entityProvider.getTile(-1027042785 * this.sequenceId,
					-1422491678);
			if (entity.transforms != null)
				entity = entity.resolveVariant(
						CacheResource.defaultLoader,
						0 == -1882578571 * client.sequenceState ? DefinitionLoader.defaultCache
								: CacheResource.defaultLoader, (byte) 0);
			if (null != entity)
				this.renderer = EntityTracker.obtain(client.gameCycle, true);
		}
		if (null != this.renderer) {
			wrapTextOverride.applyTransform(fade);
			// addToBatch refreshes all effects from the model's data; otherwise only the
			// renderer's time moves to the current cycle. The clip values are set in both cases.
			if (addToBatch)
				this.renderer.refreshAll(tickDelta, client.gameCycle,
						configSets, linkables, false);
			else
				this.renderer.setCurrentTime(client.gameCycle);
			this.renderer.setClipX(this.slot, elapsedTimeInt, alphaLimit,
					maskWidth, maskHeight);
		}
	}

	boolean isReady() {
		return this.visible;
	}

	void updatePath(TileLayerBase region, int y) {
		try {
			// Elapsed time is the game cycles since lastTick, e.g. lastTick at cycle 100 and now
			// 103 advances by 3. A pending player that stops waiting replaces currentPath and the
			// method returns without advancing the old player.
			if (null != this.pendingPath && this.pendingPath.isPlaying(1597441013)) {
				this.pendingPath.advance(client.gameCycle - this.lastTick * -631716181,
						(short) 9571);
				// the pending path takes over once it no longer waits
				if (!this.pendingPath.isDelayed(-307830606)) {
					this.currentPath = this.pendingPath;
					this.pendingPath = null;
					this.queued = true;
					this.lastTick = client.gameCycle * -1785658365;
					return;
				}
			}
			if (this.currentPath.isPlaying(1597441013)) {
				if (this.currentPath.advance(client.gameCycle
						- -631716181 * this.lastTick, (short) 12922)) {
					// When worldTiles reads 2, clearing modelDirty after an advance lets the next
					// buildModel register the model again.
					if (ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5) == 2)
						this.modelDirty = false;
					// A finished player is reset and the default sequence is tried again, with
					// queued cleared so later tile changes can restart it.
					if (this.currentPath.isFinished((byte) -56)) {
						this.currentPath.resetTo(-1, 236928511);
						this.queued = false;
						this.stepPath(false, -1, 0, 0, 373185600);
					}
				}
			} else
				this.stepPath(false, -1, 0, 0, 1195033810);
			// lastTick is refreshed on every path that doesn't return early, so each call advances
			// only by the cycles since the previous one.
			this.lastTick = client.gameCycle * -1785658365;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.n(" + ')');
		}
	}

	void releaseModel(RenderContext tickDelta, int pitch) {
		try {
			// With no modelRef nothing is registered, so repeated calls do nothing after the
			// first. The position comes from the region's transform at call time.
			if (null != this.modelRef) {
				Vec3 position = this.region.getTransform().rotation;
				client.worldView
						.getScene(2004717162)
						.clearEntity(this.modelRef, this.slot,
								(int) position.x, (int) position.z, this.modelParts,
								826670215);
				this.modelParts = null;
				this.modelRef = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.k(" + ')');
		}
	}

	public void queueRoute(int fallbackSlot, int pathIdLow) {
		// Same steps as queueMove.
		this.pendingPath = null;
		if (pathIdLow > 0) {
			this.pendingPath = new BaseNode(this.region, false);
			this.pendingPath.startSequence(fallbackSlot, pathIdLow, 1, false, 1487242889);
		} else {
			this.queued = true;
			this.stepPath(false, fallbackSlot, 1, 0, -1880756851);
		}
	}

	void releaseAll(RenderContext tickDelta) {
		// Same as releaseModel, without the exception wrapping.
		if (null != this.modelRef) {
			Vec3 position = this.region.getTransform().rotation;
			client.worldView.getScene(-1756559747).clearEntity(this.modelRef,
					this.slot, (int) position.x, (int) position.z, this.modelParts,
					-91286220);
			this.modelParts = null;
			this.modelRef = null;
		}
	}

	public void queueWalk(int fallbackSlot, int pathIdLow) {
		// Same steps as queueMove.
		this.pendingPath = null;
		if (pathIdLow > 0) {
			this.pendingPath = new BaseNode(this.region, false);
			this.pendingPath.startSequence(fallbackSlot, pathIdLow, 1, false, -1995007692);
		} else {
			this.queued = true;
			this.stepPath(false, fallbackSlot, 1, 0, -411681946);
		}
	}

	void drawModelLit(RenderContext wrapTextOverride, Frame3 fade,
			Transform2 elapsedTimeInt, int alphaLimit, int maskWidth,
			int maskHeight, int i, boolean playerName, int textColor) {
		try {
			// Same flow as drawModel, with the parameters shifted: fade is the model,
			// elapsedTimeInt the transform, playerName picks the full refresh, and alphaLimit
			// through i are the four values given to setClipX.
			ConfigSetB[] configSets = fade.getConfigSets();
			LinkableNode[] linkables = fade.getLinkedNodes();
			if ((null == this.renderer || this.renderer.finished)
					&& (null != configSets || linkables != null)) {
				Tile entity = this.entityProvider.getTile(
						-1027042785 * this.sequenceId, -1320014378);
				if (entity.transforms != null)
					entity = entity.resolveVariant(
							CacheResource.defaultLoader,
							0 == -1882578571 * client.sequenceState ? DefinitionLoader.defaultCache
									: CacheResource.defaultLoader, (byte) 0);
				if (null != entity)
					this.renderer = EntityTracker.obtain(client.gameCycle, true);
			}
			if (null != this.renderer) {
				fade.applyTransform(elapsedTimeInt);
				if (playerName)
					this.renderer.refreshAll(wrapTextOverride, client.gameCycle,
							configSets, linkables, false);
				else
					this.renderer.setCurrentTime(client.gameCycle);
				this.renderer.setClipX(this.slot, alphaLimit, maskWidth,
						maskHeight, i);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.o(" + ')');
		}
	}

	void drawStatic(RenderContext tickDelta, short alpha) {
		try {
			// With forceHighRes and markDirty both true, buildModel returns early unless the model
			// is due for scene registration; the returned model is not used.
			this.buildModel(tickDelta, 262144, true, true, -1100850666);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.m(" + ')');
		}
	}

	int getFrameDelta() {
		return -this.getFrameIndex(743670188);
	}

	/** The loc animation message's start of an animation after a delay, as queueTeleport does. */
	public void apply(int fallbackSlot, int pathIdLow, int defaultText) {
		this.queueTeleport(fallbackSlot, pathIdLow, defaultText);
	}

	public void queueTeleport(int fallbackSlot, int pathIdLow, int defaultText) {
		try {
			// Same steps as queueMove; defaultText has no effect on the result.
			this.pendingPath = null;
			if (pathIdLow > 0) {
				this.pendingPath = new BaseNode(this.region, false);
				this.pendingPath.startSequence(fallbackSlot, pathIdLow, 1, false,
						-406071525);
			} else {
				this.queued = true;
				this.stepPath(false, fallbackSlot, 1, 0, 822967035);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.p(" + ')');
		}
	}

	Tile getActiveEntity() {
		return this.entityProvider.getTile(this.sequenceId * -1027042785,
				1969529404);
	}

	final Frame3 buildModelNow(RenderContext tickDelta, int includeEntity,
			boolean forceHighRes, boolean markDirty) {
		// Same steps as buildModel, without the exception wrapping.
		Tile entity = this.entityProvider.getTile(-1027042785 * this.sequenceId,
				-933389149);
		if (entity.transforms != null)
			entity = entity.resolveVariant(CacheResource.defaultLoader,
					-1882578571 * client.sequenceState == 0 ? DefinitionLoader.defaultCache
							: CacheResource.defaultLoader, (byte) 0);
		if (entity == null) {
			this.releaseModel(tickDelta, 1968210261);
			this.lastEntityKey = 485118975;
			return null;
		}
		if (!this.queued
				&& 187830087 * entity.id != 142234625 * this.lastEntityKey) {
			this.stepPath(true, -1, 0, 0, -105988738);
			this.modelDirty = false;
			this.cachedModel = null;
		}
		this.updatePath(this.region, -394734947);
		if (markDirty)
			markDirty &= this.visible
					& !this.modelDirty
					& ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5) != 0;
		if (forceHighRes && !markDirty) {
			this.lastEntityKey = entity.id * -481770681;
			return null;
		}
		Vec3 position = this.region.getTransform().rotation;
		SceneHost scene = client.worldView.getScene(140007231);
		if (markDirty) {
			scene.clearEntity(this.modelRef, this.slot, (int) position.x,
					(int) position.z, this.modelParts, -1743073521);
			this.modelDirty = false;
		}
		HeightMap collision = scene.overlayLayers[this.slot];
		HeightMap collision2;
		if (this.isLarge)
			collision2 = scene.baseLayers[0];
		else if (this.slot < 3)
			collision2 = scene.overlayLayers[this.slot + 1];
		else
			collision2 = null;
		Frame3 model = null;
		if (this.currentPath.isPlaying(1597441013)) {
			if (markDirty)
				includeEntity |= 262144;
			model = entity
					.createModel(
							tickDelta,
							includeEntity,
							11 != 1236714311 * this.sizeA ? 1236714311 * this.sizeA
									: 10,
							11 == this.sizeA * 1236714311 ? this.sizeB
									* -279423153 + 4
									: -279423153 * this.sizeB, collision,
							collision2, (int) position.x, collision.sampleInterpolated(
									(int) position.x, (int) position.z, (byte) 115),
							(int) position.z, this.currentPath, this.target,
							(byte) -42);
			if (model != null) {
				if (markDirty) {
					if (null == this.modelParts)
						this.modelParts = new boolean[4];
					this.modelRef = model.refreshHandle(this.modelRef);
					scene.addLayersUpTo(this.modelRef, this.slot,
							(int) position.x, (int) position.z,
							this.modelParts, (byte) 111);
					this.modelDirty = true;
				}
				this.frame = model.getFrameCount() * -1986538213;
				model.release();
			} else {
				this.modelParts = null;
				this.modelRef = null;
				this.frame = 0;
			}
			this.cachedModel = null;
		} else if (this.cachedModel != null
				&& (this.cachedModel.getFlags() & includeEntity) == includeEntity
				&& entity.id * 187830087 == 142234625 * this.lastEntityKey)
			model = this.cachedModel;
		else {
			if (this.cachedModel != null)
				includeEntity |= this.cachedModel.getFlags();
			CacheResult cached = entity.loadCachedModel(tickDelta, includeEntity,
					1236714311 * this.sizeA != 11 ? 1236714311 * this.sizeA
							: 10,
					1236714311 * this.sizeA == 11 ? this.sizeB * -279423153
							+ 4 : -279423153 * this.sizeB, collision, collision2,
					(int) position.x,
					collision.sampleInterpolated((int) position.x, (int) position.z, (byte) 13),
					(int) position.z, markDirty, this.target, 1719883876);
			if (cached != null) {
				this.cachedModel = model = (Frame3) cached.model;
				if (markDirty) {
					this.modelRef = (AbstractEntry) cached.entry;
					this.modelParts = null;
					scene.addLayersUpTo(this.modelRef, this.slot,
							(int) position.x, (int) position.z, null,
							(byte) 51);
					this.modelDirty = true;
				}
				this.frame = model.getFrameCount() * -1986538213;
				model.release();
			} else {
				this.modelParts = null;
				this.modelRef = null;
				this.cachedModel = null;
				this.frame = 0;
			}
		}
		this.lastEntityKey = entity.id * -481770681;
		return model;
	}

	/**
	 * visible requires an initialized context and seed.deferLoad, and is always false for large
	 * entries. A speed other than -1 marks the start as queued, and startingFrame is only used in
	 * that case.
	 */
	PathFollower(RenderContext tickDelta, TileGrid entityProvider,
			Tile seed, int sizeA, int sizeB, int slot,
			TileLayerBase region, boolean large, int speed, int startingFrame) {
		try {
			this.isLarge = false;
			this.lastEntityKey = 485118975;
			this.frame = 0;
			this.queued = false;
			this.modelDirty = false;
			this.entityProvider = entityProvider;
			this.sequenceId = -1641452071 * seed.id;
			this.sizeA = sizeA * 1089730167;
			this.sizeB = sizeB * 1961516975;
			this.region = region;
			this.queued = speed != -1;
			this.slot = (byte) slot;
			this.isLarge = large;
			this.visible = tickDelta.isInitialized() && seed.deferLoad
					&& !this.isLarge;
			// speed doubles as stepPath's fallbackSlot, so -1 lets the tile pick the sequence;
			// currentPath is created first because stepPath calls playSequence or startSequence on
			// it.
			this.currentPath = new BaseNode(region, false);
			this.stepPath(false, speed, 1,
					this.queued ? startingFrame : 0, -1246857705);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.<init>(" + ')');
		}
	}

	Tile getCurrentEntity() {
		return this.entityProvider.getTile(this.sequenceId * -1027042785, 110503813);
	}

	void prepareModel(RenderContext tickDelta) {
		// Same call as drawStatic.
		this.buildModel(tickDelta, 262144, true, true, 1883172030);
	}

	void prepareModelAlt(RenderContext tickDelta) {
		this.buildModel(tickDelta, 262144, true, true, -87382318);
	}

	void prepareModelBase(RenderContext tickDelta) {
		this.buildModel(tickDelta, 262144, true, true, 1619772811);
	}

	int getFrameBase() {
		return -this.getFrameIndex(1689395840);
	}

	void updatePathFast(TileLayerBase region) {
		// Same steps as updatePath, without the exception wrapping.
		if (null != this.pendingPath && this.pendingPath.isPlaying(1597441013)) {
			this.pendingPath.advance(client.gameCycle - this.lastTick * -631716181,
					(short) 31007);
			if (!this.pendingPath.isDelayed(-1994763895)) {
				this.currentPath = this.pendingPath;
				this.pendingPath = null;
				this.queued = true;
				this.lastTick = client.gameCycle * -1785658365;
				return;
			}
		}
		if (this.currentPath.isPlaying(1597441013)) {
			if (this.currentPath.advance(client.gameCycle
					- -631716181 * this.lastTick, (short) 13235)) {
				if (ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5) == 2)
					this.modelDirty = false;
				if (this.currentPath.isFinished((byte) -77)) {
					this.currentPath.resetTo(-1, -1913023348);
					this.queued = false;
					this.stepPath(false, -1, 0, 0, -1104804201);
				}
			}
		} else
			this.stepPath(false, -1, 0, 0, 1221612343);
		this.lastTick = client.gameCycle * -1785658365;
	}

	void stepToward(boolean forced, int fallbackSlot, int pathIdHigh, int pathIdLow) {
		// Same steps as stepPath, without the exception wrapping.
		int targetSlot = fallbackSlot;
		boolean replaceEntry = false;
		if (-1 == targetSlot) {
			Tile entity = this.entityProvider.getTile(this.sequenceId * -1027042785,
					1208863186);
			Tile resolved = entity;
			if (entity.transforms != null)
				entity = entity.resolveVariant(
						CacheResource.defaultLoader,
						0 == client.sequenceState * -1882578571 ? DefinitionLoader.defaultCache
								: CacheResource.defaultLoader, (byte) 0);
			if (null == entity)
				return;
			if (resolved == entity)
				resolved = null;
			if (entity.isUsable(-750872936)) {
				if (!entity.dynamicFlag
						|| ClientSettings.networkSender.inventory.getFixedValue(-307102844) == 1) {
					if (forced && this.currentPath.isPlaying(1597441013)
							&& entity.hasSequence(this.currentPath.getSequence((byte) 55), (byte) 0))
						return;
					if (entity.id * 187830087 != this.lastEntityKey * 142234625)
						replaceEntry = entity.forceRoute;
					targetSlot = entity.getSlotIndex(612266719);
					if (entity.resetsFrame(807609332))
						pathIdHigh = 0;
					else
						pathIdHigh = 1;
				}
			} else if (resolved != null) {
				if (resolved.isUsable(1559205369))
					if (!resolved.dynamicFlag
							|| ClientSettings.networkSender.inventory.getFixedValue(-307102844) == 1) {
						if (forced && this.currentPath.isPlaying(1597441013)
								&& resolved.hasSequence(this.currentPath.getSequence((byte) 112),
										(byte) 0))
							return;
						if (142234625 * this.lastEntityKey != 187830087
								* entity.id)
							replaceEntry = resolved.forceRoute;
						targetSlot = resolved.getSlotIndex(1396124054);
						if (resolved.resetsFrame(-1015310248))
							pathIdHigh = 0;
						else
							pathIdHigh = 1;
					}
			}
		}
		if (targetSlot == -1) {
			this.currentPath.playSequence(-1, false, (byte) -117);
			return;
		}
		this.currentPath.startSequence(targetSlot, pathIdLow, pathIdHigh, replaceEntry,
				1688594090);
		this.lastTick = -1785658365 * client.gameCycle;
		this.modelDirty = false;
		this.cachedModel = null;
	}

	static final void handleMoveCmd(SlotTable slotTable,
			ScriptState scriptState, int defaultValue) {
		try {
			// The first value read becomes slotId and the second itemId; both go to setSlotData
			// with the constant 10.
			int slotId = scriptState.intStack[(scriptState.stackPointer -= -795909107)
					* 291343045];
			int itemId = scriptState.intStack[(scriptState.stackPointer -= -795909107)
					* 291343045];
			UrlDownloader.setSlotData(slotTable, 10, slotId, itemId,
					scriptState, 907239320);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.kj(" + ')');
		}
	}

	static final void handleSetCmd(ScriptState scriptState, int returnType) {
		try {
			// Uses readyList while the script is running and pendingList otherwise, then passes
			// that entry's slot and index on.
			WidgetSlot slot = scriptState.running ? scriptState.readyList
					: scriptState.pendingList;
			SceneObjectList.setWidgetSlot(slot.slot, slot.index,
					scriptState, 1204209325);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "py.cx(" + ')');
		}
	}


	/*
	 * LandscapeTile reaches the follower under these names; each is the method of the same form
	 * above.
	 */

	Tile getTile(byte deltaY) {
		return this.getEntity(deltaY);
	}

	final Frame3 loadModel(RenderContext tickDelta, int includeEntity, boolean forceHighRes, boolean markDirty, int screenY) {
		return this.buildModel(tickDelta, includeEntity, forceHighRes, markDirty, screenY);
	}

	int getSizeX(int useG) {
		return this.getFrameIndex(useG);
	}

	int getSizeY(byte waypointIndex) {
		return this.getFrameOffset(waypointIndex);
	}

	boolean isReady(byte dummy) {
		return this.isActive(dummy);
	}

	void flush(RenderContext tickDelta, short alpha) {
		this.drawStatic(tickDelta, alpha);
	}

	void update(RenderContext tickDelta, int pitch) {
		this.releaseModel(tickDelta, pitch);
	}

	void prepareModel(RenderContext context, Frame3 model, Transform2 transform, int minX, int maxX, int minY, int maxY, boolean lit, int guard) {
		// Arguments pass in the same order, so minX lands on drawModelLit's alphaLimit and guard
		// on its textColor.
		this.drawModelLit(context, model, transform, minX, maxX, minY, maxY, lit, guard);
	}

	void applyUpdate(PaintTarget target, byte scale) {
		this.setTarget(target, scale);
	}
}
