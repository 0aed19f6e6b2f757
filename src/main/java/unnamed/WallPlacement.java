/*
 * Builds and holds the scene model of one wall-type loc and answers the render, hit-test and
 * height queries the scene makes about it. The constructor looks up the loc's tile definition
 * through locations and index, and has buildModel fit it to tileData's height maps at the
 * transform position. It keeps the resulting Frame3 in model and the AbstractEntry in
 * pendingModel. The add and remove callbacks hand that entry to tileData once and clear it; after
 * that, only walls with deferredLoad set build a fresh entry. When model is null, every
 * model-based query falls back to a fixed default, and the hitbox is built on first request and
 * cached.
 */
package unnamed;

public class WallPlacement extends WallEntity implements InteractiveLoc {

	/**
	 * The super call gets a boolean derived from the tile's shadow flag and a state that
	 * CacheSlots classifies from sizeX and sizeY; every field read later is set in the try block
	 * before buildModel runs, because buildModel reads index, isStatic, sizeX and sizeY.
	 */
	public WallPlacement(SceneHost sceneHost, RenderContext context, TileGrid locations, Tile tile, int level, int plane, int x, int y, int z, boolean isStatic, int typeFlag, int typeFlag2, int typeFlag3, int typeFlag4, int sizeX, int sizeY, boolean dirty, boolean clickable) {
		super(sceneHost, level, plane, x, y, z, typeFlag, typeFlag2, typeFlag3, typeFlag4, tile.shadowFlag * 2084892495 == 1, CacheSlots.classifyState(sizeX, sizeY, (byte) -119));
		try {
			this.locations = locations;
			// index is only ever read multiplied by 1403923353, in the locations lookups and in
			// getSize and its siblings, so any new read must use the same multiplier.
			this.index = 804249055 * tile.id;
			// Narrowing to byte keeps only the low eight bits of plane.
			this.phase = (byte) plane;
			this.isStatic = isStatic;
			// sizeX and sizeY are narrowed to byte, so values outside -128..127 wrap; buildModel
			// and the size getters see the narrowed values.
			this.sizeX = (byte) sizeX;
			this.sizeY = (byte) sizeY;
			// Only non-static walls whose loc type has a nonzero interaction type count as translucent.
			this.translucent = 0 != tile.actionCount * -1793072717 && !isStatic;
			this.dirty = dirty;
			// Deferred loading needs all four conditions: an initialized context, a tile marked
			// deferLoad, a non-static wall and a nonzero tri-state world-tiles setting. Only when
			// it holds do the add and remove callbacks rebuild an entry after the pending one is
			// used.
			this.deferredLoad = context.isInitialized() && tile.deferLoad && !this.isStatic && 0 != ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5);
			this.clickable = clickable;
			// Flags start at 2048; dirty walls add 65536, the bit that flush, resetLayer and
			// rejectMove later clear, and walls with bounds add 524288, so a dirty bounded wall
			// builds with 591872.
			int flags = 2048;
			if (this.dirty) {
				flags |= 65536;
			}

			if (tile.hasBounds) {
				flags |= 524288;
			}

			// buildModel may return null; model and pendingModel then stay null and the
			// model-based getters return their defaults.
			CacheResult cacheResult = this.buildModel(context, flags, this.deferredLoad, (byte) 61);
			if (null != cacheResult) {
				this.model = (Frame3) cacheResult.model;
				this.pendingModel = (AbstractEntry) cacheResult.entry;
				// Dirty or bounded walls replace model with copy made with the final flags, before
				// setDimensions here or setFlags later act on it.
				if (this.dirty || tile.hasBounds) {
					this.model = this.model.copy((byte) 0, flags, false);
					if (tile.hasBounds) {
						BoxSize size = new BoxSize();
						this.model.setDimensions(-1270548477 * size.width, size.height * -142870181, 885732111 * size.depth, size.spacing * -14860103);
					}
				}
			}

			// Allocates the single cell that lookupInfo and getLinkInfo read as super.cells[0];
			// without it those calls would index an empty cell array.
			this.resizeCells(1, 595276299);
		} catch (RuntimeException e) {
			// RuntimeExceptions are rethrown through ErrorWrap with a method label, as in every
			// other wrapped method here.
			throw ErrorWrap.wrapException(e, "aeg.<init>(" + ')');
		}
	}

	@Override
	void spreadTo(RenderContext context, TileLayerBase layer, int fromX, int fromY, int dx, boolean mirror) {
		if (layer instanceof DecorPlacement) {
			DecorPlacement decor = (DecorPlacement) layer;
			if (null != this.model && null != decor.renderable) {
				this.model.link(decor.renderable, fromX, fromY, dx, mirror);
			}
		} else if (layer instanceof WallPlacement) {
			WallPlacement other = (WallPlacement) layer;
			if (null != this.model && null != other.model) {
				this.model.link(other.model, fromX, fromY, dx, mirror);
			}
		}

	}

	@Override
	void moveFrom(RenderContext context, TileLayerBase layer, int fromX, int fromY, int dx, boolean mirror) {
		if (layer instanceof DecorPlacement) {
			DecorPlacement decor = (DecorPlacement) layer;
			if (null != this.model && null != decor.renderable) {
				this.model.link(decor.renderable, fromX, fromY, dx, mirror);
			}
		} else if (layer instanceof WallPlacement) {
			WallPlacement other = (WallPlacement) layer;
			if (null != this.model && null != other.model) {
				this.model.link(other.model, fromX, fromY, dx, mirror);
			}
		}

	}

	@Override
	void rejectRemove(RenderContext context, TileLayerBase layer, int fromX, int fromY, int dx, boolean mirror, int check) {
		try {
			if (layer instanceof DecorPlacement) {
				DecorPlacement placement = (DecorPlacement) layer;
				if (null != this.model && null != placement.renderable) {
					this.model.link(placement.renderable, fromX, fromY, dx, mirror);
				}
			} else if (layer instanceof WallPlacement) {
				WallPlacement placement = (WallPlacement) layer;
				if (null != this.model && null != placement.model) {
					this.model.link(placement.model, fromX, fromY, dx, mirror);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.ge(" + ')');
		}
	}

	@Override
	void pullFrom(RenderContext context, TileLayerBase layer, int fromX, int fromY, int dx, boolean mirror) {
		if (layer instanceof DecorPlacement) {
			DecorPlacement decor = (DecorPlacement) layer;
			if (null != this.model && null != decor.renderable) {
				this.model.link(decor.renderable, fromX, fromY, dx, mirror);
			}
		} else if (layer instanceof WallPlacement) {
			WallPlacement other = (WallPlacement) layer;
			if (null != this.model && null != other.model) {
				this.model.link(other.model, fromX, fromY, dx, mirror);
			}
		}

	}

	@Override
	public int getHeight() {
		// Base height of the model, or 0 when no model was built.
		return null != this.model ? this.model.getBase() : 0;
	}

	@Override
	public int getOffsetA() {
		return null != this.model ? this.model.getBase() : 0;
	}

	public int getTopHeight() {
		// Integer division truncates toward zero, so a top of 30 gives 7 and -6 gives -1; with no
		// model the value is 15.
		return null != this.model ? this.model.getTop() / 4 : 15;
	}

	public int getTopHeight2(byte check) {
		try {
			return null != this.model ? this.model.getTop() / 4 : 15;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.bf(" + ')');
		}
	}

	@Override
	public CircularHitbox getTileState(RenderContext context) {
		// The hitbox is built once from the transform's rotation vector, used as x, y, z, and a
		// model found with flags 0. Later calls return the cached one even if the transform has
		// since changed.
		Vec3 pos = this.getTransform().rotation;
		if (null == this.boundsModel) {
			this.boundsModel = PlayerStateValue.createFromDescriptor((int) pos.x, (int) pos.y, (int) pos.z, this.findModel(context, 0, 919789354), -579229942);
		}

		return this.boundsModel;
	}

	@Override
	public CircularHitbox resolveTile(RenderContext context) {
		Vec3 pos = this.getTransform().rotation;
		if (null == this.boundsModel) {
			this.boundsModel = PlayerStateValue.createFromDescriptor((int) pos.x, (int) pos.y, (int) pos.z, this.findModel(context, 0, 931339960), -579229942);
		}

		return this.boundsModel;
	}

	@Override
	public CircularHitbox getHitbox(RenderContext context, short check) {
		try {
			Vec3 pos = this.getTransform().rotation;
			if (null == this.boundsModel) {
				this.boundsModel = PlayerStateValue.createFromDescriptor((int) pos.x, (int) pos.y, (int) pos.z, this.findModel(context, 0, 808112733), -579229942);
			}

			return this.boundsModel;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.gc(" + ')');
		}
	}

	@Override
	void pushTo(RenderContext context, byte check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.gk(" + ')');
		}
	}

	@Override
	void clearTile(RenderContext context) {
	}

	@Override
	public void addLast(RenderContext context) {
		Object marker = null;

		AbstractEntry entry;
		if (null == this.pendingModel && this.deferredLoad) {
			CacheResult cacheResult = this.buildModel(context, 262144, true, (byte) 94);
			entry = null != cacheResult ? (AbstractEntry) cacheResult.entry : null;
		} else {
			entry = this.pendingModel;
			this.pendingModel = null;
		}

		Vec3 pos = this.getTransform().rotation;
		if (null != entry) {
			// The entry is added at the transform's x and z on this wall's layer; y is not passed.
			tileData.addEntry(entry, this.layer, (int) pos.x, (int) pos.z, null, (byte) 116);
		}

	}

	@Override
	void resetLayer() {
		this.dirty = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & -65537);
		}

	}

	@Override
	void rejectMove(int check) {
		try {
			this.dirty = false;
			if (this.model != null) {
				this.model.setFlags(this.model.getFlags() & -65537);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.gi(" + ')');
		}
	}

	@Override
	public void insertItem(RenderContext context, int check) {
		try {
			Object marker = null;

			AbstractEntry entry;
			if (null == this.pendingModel && this.deferredLoad) {
				CacheResult cacheResult = this.buildModel(context, 262144, true, (byte) 62);
				entry = null != cacheResult ? (AbstractEntry) cacheResult.entry : null;
			} else {
				entry = this.pendingModel;
				this.pendingModel = null;
			}

			Vec3 pos = this.getTransform().rotation;
			if (null != entry) {
				tileData.removeEntry(entry, this.layer, (int) pos.x, (int) pos.z, null, -745456360);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.z(" + ')');
		}
	}

	@Override
	public int getOffsetB() {
		return this.model != null ? this.model.getBase() : 0;
	}

	@Override
	public void removeItem(RenderContext context, int check) {
		try {
			Object marker = null;

			AbstractEntry entry;
			if (this.pendingModel == null && this.deferredLoad) {
				CacheResult cacheResult = this.buildModel(context, 262144, true, (byte) 117);
				entry = null != cacheResult ? (AbstractEntry) cacheResult.entry : null;
			} else {
				entry = this.pendingModel;
				this.pendingModel = null;
			}

			Vec3 pos = this.getTransform().rotation;
			if (null != entry) {
				tileData.addEntry(entry, this.layer, (int) pos.x, (int) pos.z, null, (byte) 35);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.o(" + ')');
		}
	}

	Frame3 findModel(RenderContext context, int flags, int check) {
		// Reuses the stored model when readPixel of its flags against the requested flags returns
		// 0. Otherwise it builds a model with defer off and returns it without storing it, so each
		// such call builds again.
		try {
			if (null != this.model && context.readPixel(this.model.getFlags(), flags) == 0) {
				return this.model;
			} else {
				CacheResult result = this.buildModel(context, flags, false, (byte) 64);
				return null != result ? (Frame3) result.model : null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.by(" + ')');
		}
	}

	Frame3 findModel4(RenderContext context, int flags) {
		if (null != this.model && context.readPixel(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			CacheResult result = this.buildModel(context, flags, false, (byte) 67);
			return null != result ? (Frame3) result.model : null;
		}
	}

	@Override
	public void clearAll() {
		if (this.model != null) {
			this.model.reset();
		}

	}

	@Override
	public void addFirst(RenderContext context) {
		Object marker = null;

		AbstractEntry entry;
		if (this.pendingModel == null && this.deferredLoad) {
			CacheResult cacheResult = this.buildModel(context, 262144, true, (byte) 68);
			entry = null != cacheResult ? (AbstractEntry) cacheResult.entry : null;
		} else {
			entry = this.pendingModel;
			this.pendingModel = null;
		}

		Vec3 pos = this.getTransform().rotation;
		if (null != entry) {
			tileData.addEntry(entry, this.layer, (int) pos.x, (int) pos.z, null, (byte) 115);
		}

	}

	@Override
	public void setSlot(int slot) {
		try {
			if (this.model != null) {
				this.model.reset();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.q(" + ')');
		}
	}

	@Override
	public boolean isReady() {
		return this.clickable;
	}

	@Override
	public int getCount() {
		return this.sizeY;
	}

	@Override
	public int getIndex() {
		return this.sizeX;
	}

	@Override
	public boolean isFull2() {
		return this.clickable;
	}

	@Override
	public boolean hasItem(int type) {
		try {
			return this.clickable;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.g(" + ')');
		}
	}

	@Override
	public boolean isClosed2() {
		return this.deferredLoad;
	}

	@Override
	public boolean isActive(byte type) {
		try {
			return this.deferredLoad;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.t(" + ')');
		}
	}

	@Override
	boolean isHidden() {
		return this.dirty;
	}

	@Override
	boolean isDirty() {
		return this.dirty;
	}

	@Override
	boolean canInteract(int slot) {
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.gp(" + ')');
		}
	}

	@Override
	CollisionProbe lookupInfo(RenderContext context, int check) {
		try {
			if (model == null) {
				return null;
			} else {
				Transform2 transform = this.getMatrix();
				CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.translucent, -430554526);
				ModelHitTester hitModel = locations.loadModelWithFlags(this.index * 1403923353, 1844911611).hitModel;
				if (null != hitModel) {
					model.render(transform, null, 0);
					context.renderModel(transform, super.cells[0], hitModel);
				} else {
					this.model.render(transform, super.cells[0], 0);
				}

				return probe;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.gq(" + ')');
		}
	}

	@Override
	CollisionProbe getLinkInfo(RenderContext context) {
		if (model == null) {
			return null;
		} else {
			Transform2 transform = this.getMatrix();
			CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.translucent, 2127530032);
			ModelHitTester hitModel = locations.loadModelWithFlags(this.index * 1403923353, 240576968).hitModel;
			if (null != hitModel) {
				model.render(transform, null, 0);
				context.renderModel(transform, super.cells[0], hitModel);
			} else {
				this.model.render(transform, super.cells[0], 0);
			}

			return probe;
		}
	}

	@Override
	public int getWidth2() {
		return this.sizeX;
	}

	@Override
	public int getHeight2() {
		return this.sizeY;
	}

	@Override
	public int getTotal() {
		return this.sizeY;
	}

	@Override
	public boolean isEmpty2() {
		return this.deferredLoad;
	}

	CacheResult buildModel(RenderContext context, int flags, boolean defer, byte check) {
		// Fits the loc's model to the terrain at the transform position and returns both the model
		// and its scene entry; flags and defer pass straight to createModel.
		try {
			Tile subInfo = this.locations.loadModelWithFlags(1403923353 * this.index, 162385509);
			// Primary and secondary height maps the model is fitted to
			HeightMap heightMap;
			HeightMap heightMap1;
			if (this.isStatic) {
				heightMap = tileData.baseLayers[this.layer];
				heightMap1 = tileData.overlayLayers[0];
			} else {
				heightMap = tileData.overlayLayers[this.layer];
				// Layer 3 has no overlay above it, so the secondary map is null there.
				if (this.layer < 3) {
					heightMap1 = tileData.overlayLayers[1 + this.layer];
				} else {
					heightMap1 = null;
				}
			}

			Vec3 pos = this.getTransform().rotation;
			// When sizeX equals the NAME_SET code, the CHAR_SET code is passed in its place and
			// sizeY is raised by 4, so a sizeY of 1 becomes 5; all other sizeX values pass both
			// unchanged. buildModel2, buildModel3 and buildModel4 compute the same call.
			return subInfo.createModel(context, flags, this.sizeX != -709709013 * Overlays.NAME_SET.code ? (int) this.sizeX
					: -709709013 * Overlays.CHAR_SET.code, this.sizeX == -709709013 * Overlays.NAME_SET.code ? 4 + this.sizeY : (int) this.sizeY, heightMap, heightMap1,
					(int) pos.x, (int) pos.y, (int) pos.z, defer, null, 294110259);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.bi(" + ')');
		}
	}

	CacheResult buildModel4(RenderContext context, int flags, boolean defer) {
		Tile subInfo = this.locations.loadModelWithFlags(1403923353 * this.index, -1091021103);
		HeightMap heightMap;
		HeightMap heightMap1;
		if (this.isStatic) {
			heightMap = tileData.baseLayers[this.layer];
			heightMap1 = tileData.overlayLayers[0];
		} else {
			heightMap = tileData.overlayLayers[this.layer];
			if (this.layer < 3) {
				heightMap1 = tileData.overlayLayers[1 + this.layer];
			} else {
				heightMap1 = null;
			}
		}

		Vec3 pos = this.getTransform().rotation;
		return subInfo.createModel(context, flags, this.sizeX != -709709013 * Overlays.NAME_SET.code ? (int) this.sizeX
				: -709709013 * Overlays.CHAR_SET.code, this.sizeX == -709709013 * Overlays.NAME_SET.code ? 4 + this.sizeY : (int) this.sizeY, heightMap, heightMap1,
				(int) pos.x, (int) pos.y, (int) pos.z, defer, null, -1180268785);
	}

	CacheResult buildModel2(RenderContext context, int flags, boolean defer) {
		Tile subInfo = this.locations.loadModelWithFlags(1403923353 * this.index, 651867170);
		HeightMap heightMap;
		HeightMap heightMap1;
		if (this.isStatic) {
			heightMap = tileData.baseLayers[this.layer];
			heightMap1 = tileData.overlayLayers[0];
		} else {
			heightMap = tileData.overlayLayers[this.layer];
			if (this.layer < 3) {
				heightMap1 = tileData.overlayLayers[1 + this.layer];
			} else {
				heightMap1 = null;
			}
		}

		Vec3 pos = this.getTransform().rotation;
		return subInfo.createModel(context, flags, this.sizeX != -709709013 * Overlays.NAME_SET.code ? (int) this.sizeX
				: -709709013 * Overlays.CHAR_SET.code, this.sizeX == -709709013 * Overlays.NAME_SET.code ? 4 + this.sizeY : (int) this.sizeY, heightMap, heightMap1,
				(int) pos.x, (int) pos.y, (int) pos.z, defer, null, -1357715948);
	}

	CacheResult buildModel3(RenderContext context, int flags, boolean defer) {
		Tile subInfo = this.locations.loadModelWithFlags(1403923353 * this.index, -1840599374);
		HeightMap heightMap;
		HeightMap heightMap1;
		if (this.isStatic) {
			heightMap = tileData.baseLayers[this.layer];
			heightMap1 = tileData.overlayLayers[0];
		} else {
			heightMap = tileData.overlayLayers[this.layer];
			if (this.layer < 3) {
				heightMap1 = tileData.overlayLayers[1 + this.layer];
			} else {
				heightMap1 = null;
			}
		}

		Vec3 pos = this.getTransform().rotation;
		return subInfo.createModel(context, flags, this.sizeX != -709709013 * Overlays.NAME_SET.code ? (int) this.sizeX
				: -709709013 * Overlays.CHAR_SET.code, this.sizeX == -709709013 * Overlays.NAME_SET.code ? 4 + this.sizeY : (int) this.sizeY, heightMap, heightMap1,
				(int) pos.x, (int) pos.y, (int) pos.z, defer, null, -795856624);
	}

	Frame3 findModel2(RenderContext context, int flags) {
		// Same reuse-or-build rule as findModel, without the error wrapper; findModel3 and
		// findModel4 follow it too.
		if (null != this.model && context.readPixel(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			CacheResult result = this.buildModel(context, flags, false, (byte) 71);
			return null != result ? (Frame3) result.model : null;
		}
	}

	Frame3 findModel3(RenderContext context, int flags) {
		if (null != this.model && context.readPixel(this.model.getFlags(), flags) == 0) {
			return this.model;
		} else {
			CacheResult result = this.buildModel(context, flags, false, (byte) 118);
			return null != result ? (Frame3) result.model : null;
		}
	}

	/**
	 * Entry from the most recent build that has not yet been handed to tileData; the add and
	 * remove callbacks set it to null once used.
	 */
	AbstractEntry pendingModel;
	/**
	 * May be null when the build failed; every reader checks it first.
	 */
	Frame3 model;
	TileGrid locations;
	/**
	 * Lazily built hitbox shared by getTileState, resolveTile and getHitbox.
	 */
	CircularHitbox boundsModel;
	final int index;
	final byte sizeX;
	final byte sizeY;
	boolean dirty;
	final boolean isStatic;
	/**
	 * Selects which probe record lookupInfo and getLinkInfo obtain.
	 */
	boolean translucent;
	boolean deferredLoad;
	final boolean clickable;

	@Override
	boolean canSpawn(RenderContext context, int screenX, int mouseY) {
		ModelHitTester hitModel = this.locations.loadModelWithFlags(this.index * 1403923353, 1502004957).hitModel;
		if (null != hitModel) {
			return context.checkClip(screenX, mouseY, this.getMatrix(), hitModel, 1282008868);
		} else {
			Frame3 frame = this.findModel(context, 131072, 1387348697);
			return frame != null ? frame.containsPoint(screenX, mouseY, this.getMatrix(), false, 0) : false;
		}
	}

	@Override
	boolean canAttach(RenderContext context, int screenX, int mouseY) {
		ModelHitTester hitModel = this.locations.loadModelWithFlags(this.index * 1403923353, -1421062987).hitModel;
		if (null != hitModel) {
			return context.checkClip(screenX, mouseY, this.getMatrix(), hitModel, 1282008868);
		} else {
			Frame3 frame = this.findModel(context, 131072, 1731853096);
			return frame != null ? frame.containsPoint(screenX, mouseY, this.getMatrix(), false, 0) : false;
		}
	}

	@Override
	boolean tryPlace(RenderContext context, int screenX, int mouseY, byte check) {
		try {
			ModelHitTester hitModel = this.locations.loadModelWithFlags(this.index * 1403923353, -1610606183).hitModel;
			if (null != hitModel) {
				return context.checkClip(screenX, mouseY, this.getMatrix(), hitModel, 1282008868);
			} else {
				Frame3 frame = this.findModel(context, 131072, 1505176859);
				return frame != null ? frame.containsPoint(screenX, mouseY, this.getMatrix(), false, 0) : false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.gx(" + ')');
		}
	}

	@Override
	public int getSize() {
		// Returns the same id that the locations lookups use; getCapacity, getLimit, getOffset and
		// getMode return it too.
		return this.index * 1403923353;
	}

	@Override
	public int getCapacity() {
		return this.index * 1403923353;
	}

	@Override
	public int getLimit() {
		return this.index * 1403923353;
	}

	@Override
	public int getOffset() {
		return this.index * 1403923353;
	}

	@Override
	public int getMode(byte check) {
		try {
			return this.index * 1403923353;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.p(" + ')');
		}
	}

	@Override
	public void moveToBack(RenderContext context) {
		Object marker = null;

		AbstractEntry entry;
		CacheResult cacheResult;
		if (null == this.pendingModel && this.deferredLoad) {
			cacheResult = this.buildModel(context, 262144, true, (byte) 82);
			if (null != cacheResult) {
				entry = (AbstractEntry) cacheResult.entry;
			} else {
				entry = null;
			}
		} else {
			entry = this.pendingModel;
			this.pendingModel = null;
		}

		Vec3 pos = this.getTransform().rotation;
		if (null != entry) {
			tileData.removeEntry(entry, this.layer, (int) pos.x, (int) pos.z, null, 606051619);
		}

	}

	@Override
	void flush() {
		this.dirty = false;
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & -65537);
		}

	}

	@Override
	public void moveToFront(RenderContext context) {
		Object marker = null;

		AbstractEntry entry;
		CacheResult cacheResult;
		if (null == this.pendingModel && this.deferredLoad) {
			cacheResult = this.buildModel(context, 262144, true, (byte) 50);
			if (null != cacheResult) {
				entry = (AbstractEntry) cacheResult.entry;
			} else {
				entry = null;
			}
		} else {
			entry = this.pendingModel;
			this.pendingModel = null;
		}

		Vec3 pos = this.getTransform().rotation;
		if (null != entry) {
			tileData.removeEntry(entry, this.layer, (int) pos.x, (int) pos.z, null, 1527088917);
		}

	}

	@Override
	boolean isSolid() {
		return null != this.model ? this.model.isRaised() : false;
	}

	@Override
	boolean canHold() {
		return null != this.model ? this.model.isRaised() : false;
	}

	@Override
	boolean isLocked() {
		// Inverse of the model's blocked test; true when there is no model, as in isRaised and
		// canPass.
		return null != this.model ? !this.model.isBlocked() : true;
	}

	@Override
	boolean isEmpty() {
		return null != this.model ? this.model.isRaised() : false;
	}

	@Override
	boolean isRaised() {
		return null != this.model ? !this.model.isBlocked() : true;
	}

	@Override
	boolean isMoving() {
		return null != this.model ? this.model.isRaised() : false;
	}

	@Override
	boolean canPass(int check) {
		try {
			return null != this.model ? !this.model.isBlocked() : true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.bg(" + ')');
		}
	}

	@Override
	boolean canExit(int check) {
		try {
			return null != this.model ? this.model.isRaised() : false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.bu(" + ')');
		}
	}

	@Override
	boolean isLinked() {
		return null != this.model ? this.model.isRaised() : false;
	}

	@Override
	public int getOffset(int check) {
		try {
			return null != this.model ? this.model.getBase() : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.bn(" + ')');
		}
	}

	@Override
	public int getValueAt(int check) {
		try {
			// getValueAt, getCount, getHeight2 and getTotal report sizeY; getSlot, getIndex and
			// getWidth2 report sizeX.
			return this.sizeY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.f(" + ')');
		}
	}

	@Override
	public int getSlot(int check) {
		try {
			return this.sizeX;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.w(" + ')');
		}
	}

	static byte rotationClass(int type, int orientation) {
		// Types other than the WORD_SET code give 0; for that type, even orientations give 1 and
		// odd ones 2, so orientation 0 gives 1 and 3 gives 2. rotationClass2 to rotationClass5
		// compute the same.
		if (type != -709709013 * Overlays.WORD_SET.code) {
			return 0;
		}
		if ((orientation & 1) == 0) {
			return 1;
		}
		return 2;
	}

	static byte rotationClass2(int type, int orientation) {
		if (type != -709709013 * Overlays.WORD_SET.code) {
			return 0;
		}
		if ((orientation & 1) == 0) {
			return 1;
		}
		return 2;
	}

	static byte rotationClass3(int type, int orientation) {
		if (type != -709709013 * Overlays.WORD_SET.code) {
			return 0;
		}
		if ((orientation & 1) == 0) {
			return 1;
		}
		return 2;
	}

	static byte rotationClass4(int type, int orientation) {
		if (type != -709709013 * Overlays.WORD_SET.code) {
			return 0;
		}
		if ((orientation & 1) == 0) {
			return 1;
		}
		return 2;
	}

	static byte rotationClass5(int type, int orientation) {
		if (type != -709709013 * Overlays.WORD_SET.code) {
			return 0;
		}
		if ((orientation & 1) == 0) {
			return 1;
		}
		return 2;
	}

	// Sets the quality option to 4 on multi-core hosts, else to 2
	static void applyTileMode(byte check) {
		try {
			// The choice depends only on the processor count read through its multiplier, not on
			// the check argument; a count above one selects the higher value.
			if (1773010255 * client.processorCount > 1) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.threadUsage, 4, (byte) 0);
			} else {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.threadUsage, 2, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aeg.n(" + ')');
		}
	}
}
