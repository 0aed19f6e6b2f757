/*
 * A scene object that draws the definition looked up by its key in ResourceReader.sharedCache,
 * optionally animated by an AnimationPlayer, and keeps an EntityTracker for the effects that its
 * frames carry. The constructor stores the key, offset and timer multiplied by constants, and
 * starts a sequence when the definition names one. Each frame-building method looks up the
 * definition, takes the height map of this layer and of the next one up, and builds at the
 * transform's rotation vector, passing the animation player only while it is unfinished.
 * lookupInfo and getLinkInfo build, apply and render a frame, then keep its visibility and frame
 * value. Most placement and movement overrides return false or null, or throw
 * IllegalStateException.
 */
package unnamed;

public class SceneEntity2 extends WallEntity {

	/**
	 * Effect tracker that applyFrame obtains or refreshes; the pause methods stop it without
	 * clearing this field.
	 */
	EntityTracker renderer;
	/**
	 * Constructor id times a constant; every definition lookup reads it back multiplied by a
	 * second constant.
	 */
	int key;
	AnimationPlayer model;
	int timer;
	/**
	 * Starts true and is then overwritten with the last rendered frame's isVisible. canHold,
	 * isEmpty, isMoving, isSolid, isLinked and canExit all return it.
	 */
	boolean visible;
	/**
	 * Last value from Frame3.getFrame, stored times a constant; getOffset, getHeight, getOffsetA
	 * and getOffsetB return it times another constant.
	 */
	int frame;
	/**
	 * Constructor offset times a constant. Every buildFrame call gets it multiplied again, and the
	 * link lookups test it for zero.
	 */
	int offset;

	@Override
	boolean canPass(final int n) {
		try {
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.bg(" + ')');
		}
	}

	@Override
	final void spreadTo(final RenderContext renderContext, final TileLayerBase tileLayerBase, final int n, final int n2, final int n3, final boolean b) {
		// This object does not support being spread between tiles; the call always throws.
		throw new IllegalStateException();
	}

	@Override
	public int getOffset(final int n) {
		try {
			return 1952268153 * this.frame;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.bn(" + ')');
		}
	}

	public void disposeRenderer() {
		if (null != this.renderer) {
			this.renderer.pause();
		}
	}

	Frame3 createFrame(final RenderContext renderContext, final int n, final int n2) {
		ActorStatus objectDefinition = ResourceReader.sharedCache.lookup(n2,
				-158158991);
		HeightMap heightMap = tileData.overlayLayers[this.layer];
		// For phase 3 and above no upper height map is passed. Otherwise the map one index above
		// phase is used.
		HeightMap heightMap2 = (this.phase < 3) ? tileData.overlayLayers[1 + this.phase] : null;
		Vec3 centre = this.getTransform().rotation;
		// Passes the player only while a model exists and is unfinished. If the model is null or
		// finished, the same call is made with a null player.
		return (Frame3) ((null != this.model)
				&& !this.model.isFinished((byte) -73) ? objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				this.model, (byte) 2, 1904285780) : objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				(AnimationPlayer) null, (byte) 2, 1909788848));
	}

	public final void applyAnimation(final int n, final byte b) {
		try {
			// Advances the animation by n only while a model exists and has not finished; the byte
			// argument is unused.
			if (null != this.model && !this.model.isFinished((byte) -79)) {
				this.model.advance(n, (short) 15151);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.w(" + ')');
		}
	}

	public final boolean hasModelState(final int n) {
		try {
			// True only when a model exists and isDelayed reports false.
			return null != this.model && !this.model.isDelayed(-579995836);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.f(" + ')');
		}
	}

	public final boolean hasLiveModel() {
		return null != this.model
				&& !this.model.isDelayed(-1191130423);
	}

	@Override
	public int getHeight() {
		return 1952268153 * this.frame;
	}

	@Override
	void pushTo(final RenderContext renderContext, final byte b) {
		try {
			// Builds with flags 0 from the definition for this key. If no frame comes back,
			// nothing is applied.
			Frame3 frame3 = this.loadFrame(renderContext, 0, this.key * -543320733,
					1967728156);
			if (null != frame3) {
				this.applyFrame(renderContext, frame3, this.getMatrix(),
						(short) 255);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.gk(" + ')');
		}
	}

	@Override
	boolean canHold() {
		return this.visible;
	}

	@Override
	boolean tryPlace(final RenderContext renderContext, final int n, final int n2, final byte b) {
		try {
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.gx(" + ')');
		}
	}

	@Override
	final boolean canInteract(final int n) {
		try {
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.gp(" + ')');
		}
	}

	@Override
	final void rejectRemove(final RenderContext renderContext, final TileLayerBase tileLayerBase, final int n, final int n2, final int n3, final boolean b, final int n4) {
		try {
			// The exception is created inside the try, so it always leaves wrapped by ErrorWrap
			// with this method's label.
			throw new IllegalStateException();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.ge(" + ')');
		}
	}

	@Override
	final void rejectMove(final int n) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.gi(" + ')');
		}
	}

	@Override
	boolean isEmpty() {
		return this.visible;
	}

	public final boolean hasVisibleModel() {
		return null != this.model
				&& !this.model.isDelayed(-663726021);
	}

	@Override
	boolean isMoving() {
		return this.visible;
	}

	Frame3 createShadow(final RenderContext renderContext, final int n, final int n2) {
		ActorStatus objectDefinition = ResourceReader.sharedCache.lookup(n2,
				-266033470);
		HeightMap heightMap = tileData.overlayLayers[this.layer];
		HeightMap heightMap2 = (this.phase < 3) ? tileData.overlayLayers[1 + this.phase] : null;
		Vec3 centre = this.getTransform().rotation;
		return (Frame3) ((null != this.model)
				&& !this.model.isFinished((byte) -87) ? objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				this.model, (byte) 2, 461884875) : objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				(AnimationPlayer) null, (byte) 2, -2040785665));
	}

	@Override
	public CircularHitbox getTileState(final RenderContext renderContext) {
		// No hitbox is ever provided, matching resolveTile and getHitbox.
		return null;
	}

	@Override
	final void resetLayer() {
		throw new IllegalStateException();
	}

	@Override
	CollisionProbe getLinkInfo(final RenderContext renderContext) {
		// Flags are 0x800, plus 5 when the stored offset is nonzero. The constant is odd, so the
		// product is 0 only when the offset is 0.
		Frame3 frame3 = this.loadFrame(renderContext,
				0x800 | ((0 != 66502635 * this.offset) ? 5 : 0), -543320733 * this.key,
				1967728156);
		if (null == frame3) {
			return null;
		}
		Transform2 projection2d = this.getMatrix();
		this.applyFrame(renderContext, frame3, projection2d, (short) 255);
		// The record is obtained before rendering and returned even if rendering changes nothing.
		CollisionProbe action = ImageSpriteLoader.obtainRecord(false,
				1629843410);
		// Renders into the first cell, which the constructor's resizeCells(1, …) call is there to
		// provide.
		frame3.render(projection2d, this.cells[0], 0);
		if (null != this.renderer) {
			// A live tracker's scene is handed to the context before visibility is read.
			renderContext.setFont(this.renderer.getScene());
		}
		// Visibility and the frame value are captured before finish is called on the frame.
		this.visible = frame3.isVisible();
		this.frame = frame3.getFrame() * 1962277577;
		frame3.finish();
		return action;
	}

	@Override
	void clearTile(final RenderContext renderContext) {
		Frame3 frame3 = this.loadFrame(renderContext, 0, -543320733 * this.key,
				1967728156);
		if (null != frame3) {
			this.applyFrame(renderContext, frame3, this.getMatrix(),
					(short) 255);
		}
	}

	@Override
	boolean canSpawn(final RenderContext renderContext, final int n, final int n2) {
		return false;
	}

	public int getTimer(final byte b) {
		try {
			// The byte argument is unused; getTicks returns the same product.
			return 880959541 * this.timer;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.p(" + ')');
		}
	}

	@Override
	final boolean isLocked() {
		return false;
	}

	@Override
	public CircularHitbox resolveTile(final RenderContext renderContext) {
		return null;
	}

	@Override
	final void moveFrom(final RenderContext renderContext, final TileLayerBase tileLayerBase, final int n, final int n2, final int n3, final boolean b) {
		throw new IllegalStateException();
	}

	@Override
	final void pullFrom(final RenderContext renderContext, final TileLayerBase tileLayerBase, final int n, final int n2, final int n3, final boolean b) {
		throw new IllegalStateException();
	}

	public SceneEntity2(final SceneHost host, final int id, final int start, final int n2,
			final int n3, final int n4, final int n5, final int n6,
			final int n7, final int n8, final int n9, final int n10,
			final int offset, final boolean b, final int timer) {
		super(host, n2, n3, n4, n5, n6, n7, n8, n9,
				n10, false, (byte) 0);
		// visible starts true, so the visibility-based overrides answer true until the first frame
		// is rendered.
		this.offset = 0;
		this.frame = 0;
		this.visible = true;
		this.timer = 0;
		this.key = id * 958960715;
		this.offset = -1795198781 * offset;
		this.timer = timer * 1615196701;
		ActorStatus definition = ResourceReader.sharedCache.lookup(
				-543320733 * this.key, -1289958202);
		// A sequence id of -1 leaves model null. The model checks then treat it as absent, and
		// isModelFinished returns true.
		int seqId = 1399366983 * definition.sequenceId;
		if (-1 != seqId) {
			this.model = new BaseNode(this, false);
			// The mode is 0 when the definition's animationFlag is set and 2 otherwise. A true b
			// overrides both with 1 before startSequence runs with the given start.
			int n = definition.animationFlag ? 0 : 2;
			if (b) {
				n = 1;
			}
			this.model.startSequence(seqId, start, n, false, -1691444228);
		}
		// Sizes cells to 1, so lookupInfo's render into the first cell has a target.
		this.resizeCells(1, 1564057129);
	}

	@Override
	final boolean isRaised() {
		return false;
	}

	@Override
	boolean isHidden() {
		return false;
	}

	@Override
	boolean isDirty() {
		return false;
	}

	@Override
	boolean canAttach(final RenderContext renderContext, final int n, final int n2) {
		return false;
	}

	@Override
	public int getOffsetA() {
		return 1952268153 * this.frame;
	}

	Frame3 loadFrame(final RenderContext renderContext, final int n, final int n2, final int n3) {
		try {
			ActorStatus objectDefinition = ResourceReader.sharedCache.lookup(n2,
					1711834516);
			HeightMap heightMap = tileData.overlayLayers[this.layer];
			HeightMap heightMap2 = (this.phase < 3) ? tileData.overlayLayers[1 + this.phase] : null;
			Vec3 centre = this.getTransform().rotation;
			// The same construction as createFrame, with a failure rethrown through ErrorWrap.
			return (Frame3) ((null != this.model)
					&& !this.model.isFinished((byte) -42) ? objectDefinition.buildFrame(
					renderContext, n, -1241556992 * this.offset, heightMap,
					heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
					this.model, (byte) 2, 836302384) : objectDefinition.buildFrame(
					renderContext, n, -1241556992 * this.offset, heightMap,
					heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
					(AnimationPlayer) null, (byte) 2, -995203699));
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.t(" + ')');
		}
	}

	public int getTicks() {
		return timer * 880959541;
	}

	Frame3 createOverlay(final RenderContext renderContext, final int n, final int n2) {
		ActorStatus objectDefinition = ResourceReader.sharedCache.lookup(
				n2, -718393916);
		HeightMap heightMap = tileData.overlayLayers[this.layer];
		HeightMap heightMap2 = (this.phase < 3) ? tileData.overlayLayers[1 + this.phase] : null;
		Vec3 centre = this.getTransform().rotation;
		return (Frame3) ((null != this.model)
				&& !this.model.isFinished((byte) -57) ? objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				this.model, (byte) 2, -319537291) : objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				(AnimationPlayer) null, (byte) 2, 1696470088));
	}

	@Override
	boolean canExit(final int n) {
		try {
			return this.visible;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.bu(" + ')');
		}
	}

	public final boolean hasLoadedModel() {
		return null != this.model
				&& !this.model.isDelayed(-1918065891);
	}

	public void resetRenderer(final byte b) {
		try {
			if (null != this.renderer) {
				this.renderer.pause();
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.o(" + ')');
		}
	}

	@Override
	public int getOffsetB() {
		return 1952268153 * this.frame;
	}

	public final boolean hasActiveModel() {
		return null != this.model
				&& !this.model.isDelayed(-769380699);
	}

	@Override
	CollisionProbe lookupInfo(final RenderContext renderContext, final int n) {
		try {
			Frame3 frame3 = this.loadFrame(renderContext,
					0x800 | ((0 != 66502635 * this.offset) ? 5 : 0), -543320733 * this.key,
					1967728156);
			if (null == frame3) {
				return null;
			}
			Transform2 projection2d = this.getMatrix();
			this.applyFrame(renderContext, frame3, projection2d, (short) 255);
			CollisionProbe action = ImageSpriteLoader.obtainRecord(false, 424368987);
			frame3.render(projection2d, this.cells[0], 0);
			if (null != this.renderer) {
				renderContext.setFont(this.renderer.getScene());
			}
			this.visible = frame3.isVisible();
			this.frame = frame3.getFrame() * 1962277577;
			frame3.finish();
			return action;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.gq(" + ')');
		}
	}

	@Override
	public CircularHitbox getHitbox(final RenderContext renderContext, final short n) {
		try {
			return null;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.gc(" + ')');
		}
	}

	Frame3 createHighlight(final RenderContext renderContext, final int n, final int n2) {
		ActorStatus objectDefinition = ResourceReader.sharedCache.lookup(n2,
				-1138653547);
		HeightMap heightMap = tileData.overlayLayers[this.layer];
		HeightMap heightMap2 = (this.phase < 3) ? tileData.overlayLayers[1 + this.phase] : null;
		Vec3 centre = this.getTransform().rotation;
		return (Frame3) ((null != this.model)
				&& !this.model.isFinished((byte) -92) ? objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				this.model, (byte) 2, -1537805351) : objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				(AnimationPlayer) null, (byte) 2, 1671575143));
	}

	@Override
	final void flush() {
		throw new IllegalStateException();
	}

	Frame3 createMaterial(final RenderContext renderContext, final int n, final int n2) {
		ActorStatus objectDefinition = ResourceReader.sharedCache.lookup(n2,
				1181850);
		HeightMap heightMap = tileData.overlayLayers[this.layer];
		HeightMap heightMap2 = (this.phase < 3) ? tileData.overlayLayers[1 + this.phase] : null;
		Vec3 centre = this.getTransform().rotation;
		return (Frame3) ((null != this.model)
				&& !this.model.isFinished((byte) -27) ? objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				this.model, (byte) 2, -83329251) : objectDefinition.buildFrame(
				renderContext, n, -1241556992 * this.offset, heightMap,
				heightMap2, (int) centre.x, (int) centre.y, (int) centre.z,
				(AnimationPlayer) null, (byte) 2, 463173908));
	}

	public void pauseRenderer() {
		if (null != this.renderer) {
			this.renderer.pause();
		}
	}

	public final boolean isModelFinished() {
		// True when there is no model at all, so an entity without a sequence always counts as
		// finished.
		return null == this.model || this.model.isFinished((byte) -22);
	}

	public final boolean isModelDone(final short n) {
		try {
			return null == this.model || this.model.isFinished((byte) -30);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.q(" + ')');
		}
	}

	@Override
	boolean isSolid() {
		return this.visible;
	}

	@Override
	boolean isLinked() {
		return this.visible;
	}

	public final boolean hasModel() {
		return null != this.model && !this.model.isDelayed(-1758090609);
	}

	// Applies the transform and (re)binds the effect tracker when the frame carries effects.
	void applyFrame(final RenderContext renderContext, final Frame3 frame3, final Transform2 xform, final short n) {
		try {
			frame3.applyTransform(xform);
			ConfigSetB[] configs = frame3.getConfigSets();
			LinkableNode[] nodes = frame3.getLinkedNodes();
			// A new tracker is obtained only when there is none or the current one has finished,
			// and only if the frame carries configs or linked nodes. A frame carrying neither
			// keeps whatever tracker exists.
			if ((null == this.renderer
					|| this.renderer.finished)
					&& (configs != null || null != nodes)) {
				this.renderer = EntityTracker
						.obtain(
								client.gameCycle, true);
			}
			if (null != this.renderer) {
				// Any tracker present, new or kept, is refreshed at the current game cycle with
				// this frame's configs and nodes, even when both are null. It is then clipped to
				// this layer and bounds.
				this.renderer.refreshAll(renderContext, client.gameCycle, configs,
						nodes, false);
				this.renderer.setClipX(this.layer, this.minX, this.maxX,
						this.minY, this.maxY);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aom.g(" + ')');
		}
	}

	/**
	 * Ends the entity when its spawn is removed (SceneUpdateHandler, the entry SpawnRegion put in
	 * client.sceneNodes): its renderer paused, as the frame pass (ComponentInput.updateAll) ends a
	 * finished one with resetRenderer before its link goes; disposeRenderer, that body's uncalled
	 * copy. Once its link is released the frame no longer adds it to the scene.
	 */
	void close(byte guard) {
		// Only pauses the tracker. The field stays set, and applyFrame swaps it out only once it
		// reports finished.
		this.disposeRenderer();
	}
}
