package unnamed;

/**
 * A player in the scene: an Actor moved tile by tile from the player updates, with the name,
 * team, levels and movement sequences the menus, the chat and the sound preloads read.
 */
public class Npc extends Actor {
	/** Login name, as the friend and ignore lists compare it. */
	public String name;
	/** Name shown in chat and menus. */
	public String displayName;
	public String accountName;
	/** The looks the player is drawn with; its sequenceId is the npc it is shown as, or -1. */
	public LocModel2 appearance;
	/** The frames of the icons drawn over the player's head, -1 for an empty place. */
	public int[] partIds = new int[0];
	/** The sprite group of each head icon, beside partIds. */
	public int[] partColours = new int[0];
	public int timeLeft;
	/** Team id, 0 for none; read times -1876997963. */
	public int team;
	public int combatLevel;
	public int maxCombatLevel;
	public int skillLevel;
	public int levelRange;
	/** Range in tiles of the player's sound emitters (WorldObject); read times -561271279. */
	public int range;
	public int idleSeq;
	public int walkSeq;
	public int defaultSeq;
	public int runSeq;
	/** Index of the entity it turns to face, -1 for none; read times -15886741. */
	public int fixedId;
	public int cycle;
	public int timer;
	/** Saved with the player's spawn info (Launcher2.dirty) while it is out of view. */
	public boolean flagA;
	/** Saved with the player's spawn info (Launcher2.active) while it is out of view. */
	public boolean flagB;
	public boolean hidden;
	public boolean flagDirty;
	public boolean lowPriority;

	/**
	 * The path's tile coordinates, the current tile at index 0: Actor's slotPriority and slotTimes,
	 * the arrays the path code pushes steps into (made once in Actor's constructor, so these name
	 * the same arrays).
	 */
	public final int[] pathX = this.slotPriority;
	public final int[] pathY = this.slotTimes;

	public Npc(SceneHost host) {
		super(host, Launcher.cacheHandle);
		this.fixedId = -323577411;
	}

	public Npc(SceneHost host, int slotAmount) {
		super(host, slotAmount, Launcher.cacheHandle);
		this.fixedId = -323577411;
	}

	/**
	 * Queues a step to tile (x, y) at the head of the path: the path grows by one entry until it
	 * spans the arrays, then its oldest entry drops off; the step's kind is kept beside it.
	 */
	public final void setTarget(int x, int y, byte kind, int guard) {
		// The path grows by one only while it is shorter than the arrays less one, so the shift
		// below never writes past the end.
		if (this.comboCount * -1999501845 < this.slotPriority.length - 1) {
			this.comboCount += 1161493187;
		}
		// Entries are copied from the far end down, so each one moves before it is overwritten.
		for (int index = this.comboCount * -1999501845; index > 0; index--) {
			this.slotPriority[index] = this.slotPriority[index - 1];
			this.slotTimes[index] = this.slotTimes[index - 1];
			this.flags[index] = this.flags[index - 1];
		}
		this.slotPriority[0] = x;
		this.slotTimes[0] = y;
		this.flags[0] = kind;
	}

	/**
	 * Puts the player straight on tile (x, y): the path is dropped, the move and hit state
	 * cleared, and the position set to the middle of its footprint there; y keeps its height.
	 */
	public final void teleport(int x, int y, byte guard) {
		this.comboCount = 0;
		this.tickStart = 0;
		this.hitSlot = 0;
		this.slotPriority[0] = x;
		this.slotTimes[0] = y;
		// This is half the footprint in world units, a tile being 512 (x << 9). Example: size 1 at
		// tile 10 gives 10*512 + 256 = 5376; size 2 gives 5120 + 512 = 5632.
		int half = this.getFrame((byte) 0) << 8;
		Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
		pos.x = (x << 9) + half;
		pos.z = (y << 9) + half;
		this.setPosition(pos);
		// The vector is returned to the pool only after setPosition has been given it.
		pos.release2();
	}

	public final void setPosition(int x, int y, byte guard) {
		this.teleport(x, y, guard);
	}

	/**
	 * The base animation set the player stands, walks and turns with: the one its looks name, -1
	 * before any looks arrive.
	 */
	@Override
	int getStateId(int guard) {
		if (this.appearance == null) {
			return -1;
		}
		return this.appearance.seed * 1545128285;
	}

	/** The player's size in tiles, as the update's identity block set it. */
	@Override
	int getSize() {
		return this.getFrame((byte) 0);
	}

	@Override
	public int getSlotCount() {
		return this.getStateId(0);
	}

	@Override
	int getStartSlot() {
		return this.getStateId(0);
	}

	/**
	 * The npc definition's value that npcs answer here: a player has one only while its looks show
	 * it as an npc, and answers -1 otherwise.
	 */
	@Override
	public int getSpriteId(byte guard) {
		// Only a player shown as an npc has a definition to look up. The -1 test keeps the cache
		// from being asked for id -1.
		if (this.appearance == null || this.appearance.sequenceId * -2039797685 == -1) {
			return -1;
		}
		ModelDefinition shownAs = BufferKind.sharedCache.get(this.appearance.sequenceId * -2039797685, -2047907914);
		return shownAs.turnValue * 889377539;
	}

	@Override
	public int getWidth() {
		return this.getSpriteId((byte) 0);
	}

	@Override
	public int getEndSlot() {
		return this.getSpriteId((byte) 0);
	}

	@Override
	public int getDepth() {
		return this.getSpriteId((byte) 0);
	}

	@Override
	public int getSlotTotal() {
		return this.getSpriteId((byte) 0);
	}

	/** Whether the labels above the player are drawn: the shared entity settings decide. */
	@Override
	public boolean isBusy(int guard) {
		return PlayerUpdater.sharedBuffer.interactive;
	}

	@Override
	public boolean isInteracting() {
		return this.isBusy(0);
	}

	@Override
	public boolean isTargeted() {
		return this.isBusy(0);
	}

	/** The label above the player; one without a definition counts as none. */
	@Override
	public HashedRecord getOverlay(byte guard) {
		return null != this.overlay && this.overlay.label == null ? null : this.overlay;
	}

	@Override
	public HashedRecord getOverlayAlt() {
		return this.getOverlay((byte) 0);
	}

	/**
	 * The id the sound code tells entities apart by. Npcs answer one more than their index; a
	 * player answers the negative of that, so the two kinds never share an id.
	 */
	@Override
	public int getAnimSpeed(short guard) {
		// Example: index 5 answers -6 while npc 5 answers 6. Index 0 answers -1, so no entity gets
		// 0.
		return -(1 + -1394232007 * this.sceneId);
	}

	@Override
	public int getAnimLength() {
		return this.getAnimSpeed((short) 0);
	}

	@Override
	public int getAngle() {
		return this.getAnimSpeed((short) 0);
	}

	/** The player's index in client.players, as loadModelB finds it again. */
	@Override
	public int lookup(int guard) {
		return -1394232007 * this.sceneId;
	}

	@Override
	public int count() {
		return this.lookup(0);
	}

	@Override
	public int capacity() {
		return this.lookup(0);
	}

	/** Players are looked up with ToggleState4.OFF (client.players), npcs with ON. */
	@Override
	public ToggleState4 getEntry(int guard) {
		return ToggleState4.OFF;
	}

	@Override
	public ToggleState4 getTail() {
		return this.getEntry(0);
	}

	/**
	 * The player's position as a pooled location: the scene base added to x and z, y negated.
	 */
	@Override
	public TileLocation getItem(int guard) {
		TileCoord base = client.worldView.getBase(1770280916);
		Vec3 pos = this.getTransform().rotation;
		return TileLocation.obtainPooled(this.layer, (int) pos.x + base.x * 410407424, -((int) pos.y), (int) pos.z + -6216192 * base.y, -1068474758);
	}

	@Override
	public TileLocation getHead() {
		return this.getItem(0);
	}

	@Override
	public TileLocation getLast() {
		return this.getItem(0);
	}

	/** The turn a camera following the player takes: the player's own facing. */
	@Override
	public Quaternion getLeaf(int guard) {
		Quaternion quat = Quaternion.obtainIdentity();
		quat.setEuler(AngleTables.indexToRadiansAlt(this.movement.position * 1684318295), 0.0F, 0.0F);
		return quat;
	}

	@Override
	public Quaternion getNext() {
		return this.getLeaf(0);
	}

	@Override
	public Quaternion getPrev() {
		return this.getLeaf(0);
	}

	/** Players carry no velocity of their own: a pooled zero vector. */
	@Override
	public Vec3 getAll(byte guard) {
		return Vec3.obtainZero();
	}

	@Override
	public Vec3 getRoot() {
		return this.getAll((byte) 0);
	}

	@Override
	public Vec3 getDefault() {
		return this.getAll((byte) 0);
	}

	/**
	 * Builds the player's model into renderParts[0] from its looks, animated by the running and
	 * walking sequences and turned part by part; then the bounds, the height above the head and
	 * the attached spot models. False while the looks or a model file are not ready.
	 */
	boolean buildModels(RenderContext renderer, int flags, byte guard) {
		if (this.appearance == null) {
			return false;
		}
		// These are the flags before the additions below. They go to attachModelsYaw, so the spot
		// models are built without those bits.
		int baseFlags = flags;
		ObjectDefinition config = this.getActiveConfig(-594427765);
		AnimationPlayer primaryAnim = null;
		if (this.animator.isActive(1597441013) && !this.animator.isDelayed(-1477569782)) {
			primaryAnim = this.animator;
		}
		RenderGate secondaryAnim = null;
		// The walk sequence joins only while it is not enabled, or whenever no main sequence
		// applies.
		if (this.walkAnim.isActive(1597441013) && (!this.walkAnim.enabled || primaryAnim == null)) {
			secondaryAnim = this.walkAnim;
		}
		int mapArchive = 1441491003 * config.clipX;
		int mapGroup = -1817147899 * config.clipY;
		// Any map offset or lighting in the active config asks for the extra build bits.
		if (mapArchive != 0 || 0 != mapGroup || 0 != config.ambientLevel * -962067207 || config.specularLevel * 266712555 != 0) {
			flags |= 7;
		}
		// The stance tint applies only with a non-zero stance, from cycle turnSpeed up to but not
		// including walkSpeed.
		boolean stanceApplied = 0 != this.stance && client.cycle >= 125302437 * this.turnSpeed && client.cycle < this.walkSpeed * 66691267;
		if (stanceApplied) {
			flags |= 524288;
		}
		// This is read before the model is built; the bounds and the spot models use the same
		// value.
		int renderVersion = this.movement.getPosition((byte) 24);
		this.renderParts[0] = this.appearance.buildAnimatedModelSafe(renderer, flags, ClientConfig.nodeTable, LabelledTask.defaultFont, BoxSize.sharedCache, Drawable2.sharedBuffer, CacheResource.defaultLoader, CacheResource.defaultLoader, primaryAnim, secondaryAnim, this.models, this.turnTargets, this.movement.position * 1684318295, true, SubtitleTrack.defaultFactory, guard);
		if (null == this.renderParts[0]) {
			return false;
		}
		// Overhead and height are taken before prepare and the translation.
		this.overheadValue = this.renderParts[0].getOverhead() * 1564159153;
		this.defaultHeight = this.renderParts[0].getHeight() * -1819489175;
		this.renderParts[0].prepare();
		this.applyTranslation(this.renderParts[0], -911816533);
		// With no map offsets the bounds span the square footprint (size << 9 each way). Otherwise
		// the config's offsets and sizes set them, and the turns and lift are applied.
		if (mapArchive == 0 && mapGroup == 0) {
			this.computeBounds(renderVersion, this.getFrame((byte) 0) << 9, this.getFrame((byte) 0) << 9, 0, 0, (byte) 0);
		} else {
			this.computeBounds(renderVersion, mapArchive, mapGroup, config.sizeXScaled * 880650745, config.sizeYScaled * -113609893, (byte) 0);
			if (0 != this.yawAngle * -334231285) {
				this.renderParts[0].rotateX(this.yawAngle * -334231285);
			}
			if (0 != this.pitchAngle * -1725040403) {
				this.renderParts[0].rotateZ(this.pitchAngle * -1725040403);
			}
			if (0 != this.heightOffset * -755359145) {
				this.renderParts[0].translate(0, this.heightOffset * -755359145, 0);
			}
		}
		if (stanceApplied) {
			this.renderParts[0].tint(this.pathStep, this.modeByte, this.wasPlaying, this.stance & 255);
		}
		this.attachModelsYaw(renderer, config, baseFlags, mapArchive, mapGroup, renderVersion, 0);
		return true;
	}

	/**
	 * Draws the player: the model raised to the height of what stands on its tile (eased a tenth
	 * of the way each frame), its ground shadow where the settings and its base animation set
	 * allow one, and its parts into the cells. Returns the pick record of the draw, flagged so the
	 * scene queues it for the pointer's pass (as an npc's is when its type is attackable; a player
	 * is always listed), or null when nothing could be built.
	 */
	@Override
	CollisionProbe lookupInfo(RenderContext renderer, int guard) {
		if (this.appearance == null || !this.buildModels(renderer, 526336, (byte) 0)) {
			return null;
		}
		Transform2 oldMatrix = this.getMatrix();
		Transform entity = this.getTransform();
		Transform2 newMatrix = renderer.getCameraMatrix();
		int renderMode = this.movement.getPosition((byte) 24);
		MenuAction menuItem = tileData.tiles[this.layer][(int) entity.position.x >> 9][(int) entity.position.z >> 9];
		if (menuItem != null && null != menuItem.status) {
			SceneEntity ground = (SceneEntity) menuItem.status;
			// The height eases a tenth of the gap toward the height of what stands on the tile.
			// Example: 100 over ground 0 gives 90, then 81. The float result is truncated toward
			// zero.
			int delta = this.flag * 1445491611 - ground.height;
			this.flag = (int) ((float) (this.flag * 1445491611) - (float) delta / 10.0f) * -1908032877;
		} else {
			// With nothing on the tile, the height eases toward 0 the same way.
			this.flag = (int) ((float) (this.flag * 1445491611) - (float) (this.flag * 1445491611) / 10.0f) * -1908032877;
		}
		newMatrix.copyFrom(oldMatrix);
		// The player's own matrix is lifted 20 units plus the eased height.
		newMatrix.translate(0.0f, (float) (-20 - 1445491611 * this.flag), 0.0f);
		ObjectDefinition config = this.getActiveConfig(282693147);
		// Cleared each draw, then set by a drawn shadow or by any part that asks to be redrawn.
		this.dead = false;
		CollisionProbe linkReturn = null;
		if (ClientSettings.networkSender.characterShadows.getValue(-2000624613) == 1 && PlayerUpdater.sharedBuffer.castsShadow && config.interactive
				&& PlayerUpdater.sharedBuffer.rotation > -1 && ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
			AnimationPlayer currentAnim = null;
			if (this.animator.isActive(1597441013) && this.animator.isDelayed(-406958734)) {
				currentAnim = this.animator;
			}
			RenderGate walkAnim = null;
			if (this.walkAnim.isActive(1597441013) && (!this.walkAnim.enabled || null == currentAnim)) {
				walkAnim = this.walkAnim;
			}
			Frame3 shadowPart = ModelCache4.buildSimpleModel(renderer, renderMode, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, this.renderParts[0], PlayerUpdater.sharedBuffer.rotation, PlayerUpdater.sharedBuffer.priority, null != walkAnim ? walkAnim : currentAnim);
			if (shadowPart != null) {
				linkReturn = ImageSpriteLoader.obtainRecord(true, -587228866);
				this.dead = true;
				// The shadow is drawn with setAllowed(false), which is set back to true before the
				// parts are drawn.
				renderer.setAllowed(false);
				// The shadow takes the cell one past the model parts, so cells needs one more
				// entry than renderParts.
				if (this.cells == null || this.cells.length < this.renderParts.length + 1) {
					this.resizeCells(1 + this.renderParts.length, 0);
				}
				shadowPart.render(newMatrix, this.cells[this.renderParts.length], 0);
				renderer.setAllowed(true);
			}
		}
		// Without a shadow, one cell per part is enough.
		if (null == this.cells || this.cells.length < this.renderParts.length) {
			this.resizeCells(this.renderParts.length, 0);
		}
		if (linkReturn == null) {
			linkReturn = ImageSpriteLoader.obtainRecord(true, 1335887250);
		}
		this.buildRenderStateAlt(renderer, this.renderParts, newMatrix, false, (byte) 0);
		for (int i = 0; i < this.renderParts.length; i++) {
			if (null != this.renderParts[i]) {
				this.renderParts[i].render(newMatrix, this.cells[i], 0);
			} else {
				// A part that was not built hides its cell rather than leaving it as it was.
				this.cells[i].visible = false;
			}
		}
		if (null != this.sound) {
			renderer.setFont(this.sound.buildScene());
		}
		// Parts are dropped after the draw, so each draw builds them anew from the looks.
		for (int j = 0; j < this.renderParts.length; j++) {
			if (this.renderParts[j] != null) {
				this.dead |= this.renderParts[j].needsRedraw();
			}
			this.renderParts[j] = null;
		}
		this.index = 10877071 * client.tick;
		return linkReturn;
	}

	@Override
	CollisionProbe getLinkInfo(RenderContext renderer) {
		return this.lookupInfo(renderer, 0);
	}

	/**
	 * Whether the screen point (worldX, worldY) falls on a part of the player's model; the parts
	 * built for the test are dropped again.
	 */
	@Override
	boolean tryPlace(RenderContext renderer, int worldX, int worldY, byte guard) {
		if (this.appearance == null || !this.buildModels(renderer, 131072, (byte) 0)) {
			return false;
		}
		Transform2 matrix = this.getMatrix();
		boolean hit = false;
		for (int i = 0; i < this.renderParts.length; i++) {
			// The first part that contains the point ends the scan.
			if (this.renderParts[i] != null && this.renderParts[i].containsPoint(worldX, worldY, matrix, true, 0)) {
				hit = true;
				break;
			}
		}
		// Cleared so the test's models do not carry over into the next draw.
		for (int i = 0; i < this.renderParts.length; i++) {
			this.renderParts[i] = null;
		}
		return hit;
	}

	@Override
	boolean canSpawn(RenderContext renderer, int worldX, int worldY) {
		return this.tryPlace(renderer, worldX, worldY, (byte) 0);
	}

	@Override
	boolean canAttach(RenderContext renderer, int worldX, int worldY) {
		return this.tryPlace(renderer, worldX, worldY, (byte) 0);
	}

	/**
	 * Draws the player's sprite pass: the model as last built while it moves, else built anew,
	 * five units above the model matrix.
	 */
	@Override
	void pushTo(RenderContext renderer, byte guard) {
		if (this.appearance == null) {
			return;
		}
		// A moving player skips the rebuild; the moving flag is handed on to buildRenderStateAlt.
		if (!this.moving && !this.buildModels(renderer, 0, (byte) 0)) {
			return;
		}
		Transform2 newMatrix = renderer.getCameraMatrix();
		newMatrix.copyFrom(this.getMatrix());
		newMatrix.translate(0.0f, -5.0f, 0.0f);
		this.buildRenderStateAlt(renderer, this.renderParts, newMatrix, this.moving, (byte) 0);
		for (int i = 0; i < this.renderParts.length; i++) {
			this.renderParts[i] = null;
		}
	}

	@Override
	void clearTile(RenderContext renderer) {
		this.pushTo(renderer, (byte) 0);
	}

	/** An actor has no bounding circle of its own; its parts are tested one by one. */
	@Override
	public CircularHitbox getHitbox(RenderContext renderer, short guard) {
		return null;
	}

	@Override
	public CircularHitbox getTileState(RenderContext renderer) {
		return this.getHitbox(renderer, (short) 0);
	}

	@Override
	public CircularHitbox resolveTile(RenderContext renderer) {
		return this.getHitbox(renderer, (short) 0);
	}

	/** Actors are drawn one by one and never merged with another entity's model. */
	@Override
	final boolean canInteract(int guard) {
		return false;
	}

	@Override
	final boolean isDirty() {
		return this.canInteract(0);
	}

	@Override
	final boolean isHidden() {
		return this.canInteract(0);
	}

	@Override
	final void rejectRemove(RenderContext renderer, TileLayerBase other, int x, int y, int z, boolean flag, int guard) {
		// Actors take no part in merging (canInteract answers false), so this throws if called.
		throw new IllegalStateException();
	}

	@Override
	final void moveFrom(RenderContext renderer, TileLayerBase other, int x, int y, int z, boolean flag) {
		this.rejectRemove(renderer, other, x, y, z, flag, 0);
	}

	@Override
	final void spreadTo(RenderContext renderer, TileLayerBase other, int x, int y, int z, boolean flag) {
		this.rejectRemove(renderer, other, x, y, z, flag, 0);
	}

	@Override
	final void pullFrom(RenderContext renderer, TileLayerBase other, int x, int y, int z, boolean flag) {
		this.rejectRemove(renderer, other, x, y, z, flag, 0);
	}

	@Override
	final void rejectMove(int guard) {
		// Same rule as rejectRemove: this throws if called.
		throw new IllegalStateException();
	}

	@Override
	final void flush() {
		this.rejectMove(0);
	}

	@Override
	final void resetLayer() {
		this.rejectMove(0);
	}

	/**
	 * Applies the player's looks block, as the update sends it and PlayerSync keeps it for a player
	 * added later (so it is read from its start each time): a flag byte (bit 0 the female body),
	 * the head icons (a count, then each icon's sprite group and frame, -1 for none), the npc the
	 * player is shown as (65535 for none), the twelve worn slots (0 empty, the top bit a body kit,
	 * else an item, each tagged as LocModel2 resolves it), a mask of the worn items that carry
	 * their own model and colour overrides followed by those overrides, the ten body colours and
	 * the base animation set (65535 for none).
	 */
	public final void attachSpotAnim(ByteStream buffer, int guard) {
		// The kept block is read again from its start on every call.
		buffer.position = 0;
		int flags = buffer.readUnsignedByte(-438436456);
		int icons = buffer.readUnsignedByte(-438436456);
		this.partIds = new int[icons];
		this.partColours = new int[icons];
		for (int index = 0; index < icons; index++) {
			// Each icon's sprite group comes before its frame in the block.
			this.partColours[index] = buffer.readUnsignedShort((short) 0);
			this.partIds[index] = buffer.readByte(0);
		}
		int shownAs = buffer.readUnsignedShort((short) 0);
		if (shownAs == 65535) {
			shownAs = -1;
		}
		int[] worn = new int[12];
		for (int slot = 0; slot < worn.length; slot++) {
			int id = buffer.readUnsignedShort((short) 0);
			if (id == 0) {
				worn[slot] = 0;
			} else if ((id & 0x8000) != 0) {
				worn[slot] = id & 0x7fff | LocModel2.FLAG_OVERLAY;
			} else {
				worn[slot] = id | LocModel2.FLAG_MODEL;
			}
		}
		ModelData6[] overrides = null;
		int customised = buffer.readUnsignedShort((short) 0);
		if (customised != 0) {
			overrides = new ModelData6[worn.length];
			for (int slot = 0; slot < worn.length; slot++) {
				// Overrides follow in slot order, one for each set bit whose slot holds an item. A
				// bit over an empty slot or a kit reads nothing, and only the low twelve bits are
				// tested.
				if ((customised & 1 << slot) != 0 && (worn[slot] & LocModel2.FLAG_MODEL) != 0) {
					ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(worn[slot] & LocModel2.MASK_ID, 0);
					overrides[slot] = ModelData6.decode(item, buffer);
				}
			}
		}
		int[] colours = new int[10];
		for (int index = 0; index < colours.length; index++) {
			colours[index] = buffer.readUnsignedByte(-438436456);
		}
		int animationSet = buffer.readUnsignedShort((short) 0);
		if (animationSet == 65535) {
			animationSet = -1;
		}
		// The looks object is made once and reused by later blocks.
		if (this.appearance == null) {
			this.appearance = new LocModel2();
		}
		this.appearance.setModelData(animationSet, worn, overrides, colours, (flags & 1) != 0, shownAs, 0);
	}

	/**
	 * Applies the player's identity block, kept and reapplied like the looks: the login and display
	 * names, combat level, the highest combat level it may attack at, the skill level (65535 for
	 * none), the team (0 for none) and the size in tiles.
	 */
	public final void setPendingAnim(ByteStream buffer, int guard) {
		// Read again from the start; the fields must be read in this order.
		buffer.position = 0;
		this.name = buffer.readString(0);
		this.displayName = buffer.readString(0);
		this.combatLevel = buffer.readUnsignedByte(-438436456) * 301439941;
		this.maxCombatLevel = buffer.readUnsignedByte(-438436456) * -522337127;
		int skill = buffer.readUnsignedShort((short) 0);
		// 65535 becomes -1 before the value is stored encoded.
		this.skillLevel = (skill == 65535 ? -1 : skill) * -1505050501;
		this.team = buffer.readUnsignedByte(-438436456) * 1782408605;
		// This is the size that getSize and the footprint code read back.
		this.setFrame(buffer.readUnsignedByte(-438436456), 0);
	}

	/** The name the menus and chat show: the display name, or the login name for the plain form. */
	public String displayName(boolean shown, byte guard) {
		// A null display name falls back to the login name, even when the shown form is asked for.
		return shown && this.displayName != null ? this.displayName : this.name;
	}

	public String formatCode(boolean shown, int guard) {
		return this.displayName(shown, (byte) 0);
	}

	public String getDisplayName(boolean shown, int guard) {
		return this.displayName(shown, (byte) 0);
	}

	/** Shows text above the player's head for the usual time, in the given colour and effect. */
	public void setText(String text, int colour, int effect, int guard) {
		this.setOverlayText(text, colour, effect, RichTextRenderer.frameDelay((byte) 0) * (1376571327 * PlayerUpdater.sharedBuffer.resizeFactor), (byte) 0);
	}

	/** Whether the player can be drawn: its looks have arrived. */
	public boolean isVisible(int guard) {
		return this.appearance != null;
	}

	/** The local player's type byte from the login reply (LoginFlow, TileRenderer2). */
	public byte playerType;
	/** The sound the set-sound op turns on and off (ValueType.setSoundEnabled); null while none plays. */
	SoundPlayer soundEmitter;
	/**
	 * Leaving the shared camera (mode 4; StateFlag, GameUtil and BatchedSpriteRenderer run this before
	 * they set another mode): the plain camera's place and angles take the shared camera's, so the
	 * mode that follows starts from the view last drawn (SlotEntry2.resetClientState eases from
	 * CameraController's values). Chosen: the place is AnimatedSprite.sharedInstance's position point
	 * less the map base, as BaseFilter makes the shared camera's points local; pitch and yaw are its
	 * angles to its target in the 16384-step units StateFlag.setCameraTarget computes (getYawToTarget
	 * is pi minus the plain yaw's negated atan2). A shared camera with no ready position leaves the
	 * plain camera where it was.
	 */
	static final void updateCameraFocus(int guard) {
		PlayerUpdater camera = AnimatedSprite.sharedInstance;
		if (camera == null) {
			return;
		}
		Vec3 position = camera.getPositionPoint(-1083035886);
		if (position == null) {
			return;
		}
		TileCoord base = client.worldView.getBase(1251226621);
		// The map base is shifted from tiles to world units (<< 9) and taken off, so the camera
		// place is local to the scene.
		CameraController.cameraX = ((int) position.x - (-418628823 * base.x << 9)) * 906895911;
		CameraController.cameraY = (int) position.y * -1872188415;
		SceneUpdateHandler.sceneCounter = ((int) position.z - (-419442541 * base.y << 9)) * -441178611;
		// Released only after all three coordinates are read.
		position.release2();
		// Radians become 16384 steps per turn: pi/2 gives 4096. The mask wraps the result into
		// 0..16383, so -pi/2 gives 12288.
		TileReader.instanceCount = ((int) (camera.getPitchToTarget(-1952205766) * 2607.5945876176133) & 0x3fff) * 1250737181;
		// Yaw is shifted by pi before the same conversion.
		Limits.pendingCount = ((int) ((camera.getYawToTarget(-524759736) - Math.PI) * 2607.5945876176133) & 0x3fff) * 1312566175;
	}

	/**
	 * The cutscene's form of attachSpotAnim (PageRenderer, same guard): a copy of the player takes
	 * the appearance block kept for it, and keeps its default looks when none is kept, as
	 * PlayerSync's callers test before applying one.
	 */
	public final void setType(ByteStream appearance, int guard) {
		// A null block keeps the copy's default looks.
		if (appearance != null) {
			this.attachSpotAnim(appearance, guard);
		}
	}
}
