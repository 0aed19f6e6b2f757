package unnamed;

/**
 * The loaded map as the rest of the client sees it: the scene host that the map build fills, the
 * loc type loader it places from, the tile settings (bridge and collision flags of every plane),
 * the tile coordinate of the scene's south-west corner, the scene's size in tiles, the load phase
 * of the region message it was built from, and the environment (the landscape settings by region
 * cell) that follows the player through it. Callers reach each part under several names.
 */
public class WorldView {
	SceneHost scene;
	TileGrid locTypes;
	CollisionFlags tileSettings;
	TileCoord base;
	int sizeX;
	int sizeY;
	LoadPhase phase;
	TileLoader environment;
	/** The loader that built the scene; it places and removes single locs afterwards. */
	SceneLoader builder;
	/** A byte per tile of each of the four planes, made on first use; path and visibility scans stamp it. */
	byte[][][] tileMarks;
	/**
	 * The per-plane height offsets of the tiles (plane, x, y; eight units a step), or null while
	 * none are loaded: the brightness mode that unloads the scene loads none.
	 */
	byte[][][] heightOffsets;
	/**
	 * The time the debug command asked for a reset at, stored encoded (now * 1497530487417024233L),
	 * and its flag; nothing in the tree reads them.
	 */
	long resetTime;
	boolean resetPending;

	/** The flag the map loader queue makes its world with (ActionQueue); nothing in the tree reads it. */
	boolean loaderFlag;

	/**
	 * The world before any map is built: the client makes it on its first tick, and the loader
	 * stage that makes the loc types hands them to it. Its environment covers no region cells
	 * (chosen: the tree makes one only with a map), so the graphics settings' resets of it, which
	 * the options ops run on the login screen and in the lobby as in game, have one to reset.
	 */
	WorldView() {
		// Gives an environment from the start, so the graphics settings' resets have one even
		// before any map is built.
		this.environment = new TileLoader(null, null, 0, 0);
	}

	/** The map loader queue's world, made with the queue (ActionQueue's pipeline). */
	WorldView(boolean loaderFlag) {
		// This form leaves the scene and environment null until a build or publish fills them.
		this.loaderFlag = loaderFlag;
	}

	/** Takes the loc types the loader stage makes for this world (ActionQueue.enqueue). */
	void assignView(TileGrid locTypes, byte guard) {
		this.locTypes = locTypes;
	}

	/**
	 * Takes what a map build produces: the scene host with its planes, the loc types it placed
	 * from, the tile settings, the base tile and the size in tiles, the phase of the message,
	 * the environment loader and the scene loader.
	 */
	WorldView(SceneHost scene, TileGrid locTypes, CollisionFlags tileSettings, TileCoord base, int sizeX, int sizeY, LoadPhase phase, TileLoader environment, SceneLoader builder) {
		try {
			this.scene = scene;
			this.locTypes = locTypes;
			this.tileSettings = tileSettings;
			this.base = base;
			this.sizeX = sizeX;
			this.sizeY = sizeY;
			this.phase = phase;
			this.environment = environment;
			this.builder = builder;
		} catch (RuntimeException e) {
			// Field stores cannot fail here; the wrap only names the constructor if one does.
			throw ErrorWrap.wrapException(e, "WorldView.<init>(" + ')');
		}
	}

	/** The scene of the client's world, or null while no map is built. */
	static SceneHost current(int guard) {
		// Null-safe both before the client's world exists and before its scene is built.
		return null == client.worldView ? null : client.worldView.scene;
	}

	/** The built map, or null while there is none: the minimap, the camera and the region steps wait for it. */
	public SceneHost getActiveMap(int guard) {
		return this.scene;
	}

	/**
	 * Every SceneHost getter here returns the one scene field, so each sees a new build at once.
	 */
	public SceneHost getFocus(int guard) {
		return this.scene;
	}

	/** The scene the moving entities (projectiles) are put into each frame. */
	public SceneHost getSpriteLayer(int guard) {
		return this.scene;
	}

	/** The loader's corner heights, as the renderers take them (getSettings(..).heights). */
	public SceneLoader getSettings(byte guard) {
		return this.builder;
	}

	/** Loads the tile height offsets of every plane; null unloads them. */
	public void load(byte[][][] offsets, int guard) {
		// Stores the array given, without copying it.
		this.heightOffsets = offsets;
	}

	/** The height offsets of one plane, or null while none are loaded. */
	public byte[][] getHeightOffsets(int plane, int guard) {
		// When offsets are loaded, plane must be 0 to 3, or an index exception follows.
		return null == this.heightOffsets ? null : this.heightOffsets[plane];
	}

	/**
	 * Drops the built map (the scene, its loader, tile settings, base, size, phase, environment,
	 * marks and height offsets) when the client resets to log out; the loc types stay, and the
	 * environment becomes one covering no region cells, as the first constructor makes.
	 */
	public void clear(int guard) {
		// locTypes stays across a logout, so the next map places from the same types.
		this.scene = null;
		this.builder = null;
		this.tileSettings = null;
		this.base = null;
		this.sizeX = 0;
		this.sizeY = 0;
		this.phase = null;
		// A fresh empty environment rather than null, so later resets still have one to reset.
		this.environment = new TileLoader(null, null, 0, 0);
		this.tileMarks = null;
		this.heightOffsets = null;
	}

	/** The scene host that holds the planes, their tiles and the entities on them. */
	public SceneHost getScene(int guard) {
		return this.scene;
	}

	public SceneHost getSceneHost(int guard) {
		return this.scene;
	}

	public SceneHost getHost(int guard) {
		return this.scene;
	}

	public SceneHost getWorld(int guard) {
		return this.scene;
	}

	public SceneHost getEntityContext(int guard) {
		return this.scene;
	}

	public SceneHost getContext(int guard) {
		return this.scene;
	}

	public SceneHost lookup(int guard) {
		return this.scene;
	}

	public SceneHost getWorldView(int guard) {
		return this.scene;
	}

	/** The loc type loader the scene's locs were placed from. */
	public TileGrid getLocTypes(int guard) {
		return this.locTypes;
	}

	/**
	 * The same loc-type field under another name; every TileGrid getter here answers it.
	 */
	public TileGrid getObjectTypes(int guard) {
		return this.locTypes;
	}

	public TileGrid getSceneData(int guard) {
		return this.locTypes;
	}

	public TileGrid getComponentHost(int guard) {
		return this.locTypes;
	}

	public TileGrid getLayer(int guard) {
		return this.locTypes;
	}

	public TileGrid getTileTable(int guard) {
		return this.locTypes;
	}

	/**
	 * The map elements (map functions by packed position and element id) of the world map area
	 * loaded for the client, which the minimap draws as well; null until the world map's load step
	 * has read them.
	 */
	public SlotChecker getMapElements(int guard) {
		// Static and shared by every WorldView, so it answers the same however many worlds exist.
		return MapBase.staticElements;
	}

	public SlotChecker getSlotChecker(int guard) {
		return MapBase.staticElements;
	}

	public TileGrid getDefinitions(int guard) {
		return this.locTypes;
	}

	/** The settings of every tile of every plane: bridges, raised tiles, blocked tiles. */
	public CollisionFlags getCollisionMap(int guard) {
		return this.tileSettings;
	}

	/**
	 * Every CollisionFlags getter here, getTerrain included, returns the tile settings.
	 */
	public CollisionFlags getCollision(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getTileSettings(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getTileFlags(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getFlags(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getTileData(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getBridges(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getRegionFlags(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getPlane(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getTileVisibility(int guard) {
		return this.tileSettings;
	}

	public CollisionFlags getLevel(int guard) {
		return this.tileSettings;
	}

	/** The tile coordinate of the scene's south-west corner; scene tiles are world tiles minus it. */
	public TileCoord getBase(int guard) {
		return this.base;
	}

	/**
	 * Every TileCoord getter here returns the scene's base, not a camera or player tile.
	 */
	public TileCoord getBaseTile(int guard) {
		return this.base;
	}

	public TileCoord getBaseCoord(int guard) {
		return this.base;
	}

	public TileCoord getTile(int guard) {
		return this.base;
	}

	public TileCoord getTileCoord(int guard) {
		return this.base;
	}

	public TileCoord getOrigin(int guard) {
		return this.base;
	}

	public TileCoord getPosition(int guard) {
		return this.base;
	}

	public TileCoord getCameraPosition(int guard) {
		return this.base;
	}

	public TileCoord getRegionBase(int guard) {
		return this.base;
	}

	public TileCoord getCurrentTile(int guard) {
		return this.base;
	}

	/** The scene's size in tiles along x. */
	public int getSizeX(byte guard) {
		return this.sizeX;
	}

	public int getWidth(byte guard) {
		return this.sizeX;
	}

	/** The scene's size in tiles along the other ground axis (y in tiles, z in fine units). */
	public int getSizeY(int guard) {
		return this.sizeY;
	}

	/**
	 * All of these are the tile count along y.
	 */
	public int getSizeZ(int guard) {
		return this.sizeY;
	}

	public int getHeight(int guard) {
		return this.sizeY;
	}

	public int getLength(int guard) {
		return this.sizeY;
	}

	/** The phase of the region message the scene was built from. */
	public LoadPhase getPhase(int guard) {
		return this.phase;
	}

	/** The environment: the landscape of the region cell the player stands in, applied each frame. */
	public TileLoader getEnvironment(int guard) {
		return this.environment;
	}

	/**
	 * The same environment as getEnvironment.
	 */
	public TileLoader getUpdater(int guard) {
		return this.environment;
	}

	public CollisionFlags getTerrain(int guard) {
		return this.tileSettings;
	}

	/**
	 * The per-tile mark bytes of the four planes (plane, x, y), or null until they are made: the
	 * path scans stamp a cycle value into them and the flood fills test it.
	 */
	public byte[][][] getPlaneArray(int guard) {
		return this.tileMarks;
	}

	public byte[][][] getTileBytes(int guard) {
		return this.tileMarks;
	}

	public byte[][][] getVisibilityMap(int guard) {
		return this.tileMarks;
	}

	/**
	 * Stores the array given; a later clear drops it.
	 */
	public void setPlaneArray(byte[][][] marks, int guard) {
		this.tileMarks = marks;
	}

	/** Drops the loaded loc types with their models, frames, sounds and sprites, so they load again. */
	public void clearCache(byte guard) {
		// Needs locTypes set; reload and releaseCaches are the forms that allow none.
		this.locTypes.clearCaches(-1218209117);
	}

	/** The scene's loader, for the loc changes that arrive after the build. */
	public SceneLoader getSceneBuilder(byte guard) {
		return this.builder;
	}

	/**
	 * All three names return the scene loader.
	 */
	public SceneLoader getLocIndex(byte guard) {
		return this.builder;
	}

	public SceneLoader getRenderer(byte guard) {
		return this.builder;
	}

	// The map loader queue's steps (ActionQueue.dispatch): a sync or an update, then loadScene
	// until it answers true, then resetState. The build itself is buildRegion, at the class end.
	void syncState(byte guard) {
		// A sync publishes what this world holds without building anything.
		publish();
	}

	void handleUpdate(ActionHelper message, int guard) {
		// A newer message replaces one not yet built.
		this.pendingMessage = message;
	}

	boolean loadScene(int guard) {
		// Answers false until the loc models are in; the queue calls again.
		return buildPending();
	}

	void resetState(int guard) {
		// Drops a kept message that was never built.
		this.pendingMessage = null;
	}

	/*
	 * What the client does to the built scene after a graphics change (MapLoader after a new
	 * toolkit: prepare, then refresh; the settings script ops: refresh). With no scene built there
	 * is nothing to redo; a built scene is redone as rebuildGrounds' comment says (chosen).
	 */
	public void prepare(int guard) {
		// With no scene built, a graphics change has nothing to redo.
		if (this.scene != null) {
			rebuildGrounds();
		}
	}

	public void refresh(int guard) {
		if (this.scene != null) {
			ObjectDefinition.rebuildScene((byte) 1);
		}
	}

	/**
	 * The world's loc-type side as MapLoader reaches it after a toolkit change
	 * (getLoader(..).reload): the world itself, which holds the loc types.
	 */
	public WorldView getLoader(int guard) {
		// Answers itself, since this world holds the loc types.
		return this;
	}

	/**
	 * Drops the loc types' models, frames, sounds and sprites so they load again for the new
	 * toolkit (the clearCache step). The first toolkit is made before the loader stage makes the
	 * loc types, and then there is nothing to drop.
	 */
	public void reload(int guard) {
		if (this.locTypes != null) {
			this.locTypes.clearCaches(guard);
		}
	}

	/** The loc types under the name client.ifaceRegistry's readers call them by. */
	public TileGrid getRegistry(int guard) {
		// Delegates, so it answers whatever getLocTypes answers.
		return getLocTypes(guard);
	}

	/**
	 * The world's entries whose state the ENTRY_STATE message sets by id (SceneUpdateHandler).
	 * Absent: nothing in the tree makes, keeps or reads such entries; the message fails here.
	 */
	public EntryStates getEntries(int guard) {
		// Always throws; the ENTRY_STATE message fails here.
		throw new RuntimeException("WorldView.getEntries: the world's entry states are absent");
	}

	/**
	 * Before the renderer is replaced (LoadTracker.clearCachedClient): drops the loc types' models,
	 * frames, sounds and sprites, which the old renderer made, as reload does after the new one is
	 * made. Before the loader stage makes the loc types there is nothing to drop.
	 */
	public void releaseCaches(byte guard) {
		if (this.locTypes != null) {
			this.locTypes.clearCaches(-1218209117);
		}
	}

	/**
	 * The built scene's side of the renderer change, the counterpart of prepare: with no scene
	 * built there is nothing the old renderer made in it; a built scene lets its grounds go
	 * (releaseGrounds, chosen).
	 */
	public void resetCaches(int guard) {
		// The grounds let go here are made again by prepare with the new renderer.
		if (this.scene != null) {
			releaseGrounds();
		}
	}

	/*
	 * The scene build the map loader thread runs (ActionQueue.dispatch -> handleUpdate, loadScene,
	 * resetState), in the plainest working form made of the first commit's parts: the scene host
	 * (SceneHost), the environment loader (TileLoader) and the loc placer (SceneLoader).
	 *
	 * Chosen values (the tree holds no reader of the region message's data, the packets only hand
	 * the bytes after the player sync to the loader, LoginFlow):
	 * - the message layout, big-endian: u16 base tile x, u16 base tile y, u16 scene size x,
	 *   u16 scene size y (tiles), u8 block count; per block u16 x and u16 y of the block's
	 *   south-west tile inside the scene, int length + environment block bytes (the opcode stream
	 *   SceneLoader.decodeTileBlock reads, with its 8-byte header), int length + loc block bytes
	 *   (the stream SceneLoader.placeTilesFromData reads). A length of 0 skips that part.
	 * - four planes; SceneHost tile shift 9 (512 fine units a tile, the unit SceneLoader places
	 *   with), view radius 25 (SceneHost's comment), no backup set, no pending grid.
	 * - the ground of each plane is the renderer's terrain (RenderContext.createSprite, as its
	 *   toolkits make it) over SceneLoader.heights with tile size 512, no cache flags; the tree
	 *   holds no ground height decoder, so the heights stay 0 (flat ground).
	 * - the environment loader's sprite archive is SkillDefs.fileStore, the sprite store the
	 *   title bar loads from.
	 * - the built scene is published to the client's world (client.worldView) when the build ends
	 *   and on a sync message.
	 * The build needs the renderer (BoxSize.cache); with none made yet nothing is built.
	 */

	/** The region message handleUpdate keeps for loadScene. */
	ActionHelper pendingMessage;

	/**
	 * Builds the kept message's region, if it carries one, once the models of the locs it places
	 * are loaded (the loader thread asks again until then); a build is done in one call.
	 */
	boolean buildPending() {
		ActionHelper message = this.pendingMessage;
		// The wait applies only when a build would run. With no message data or no renderer the
		// answer is true at once.
		if (null != message && null != message.loader && null != BoxSize.cache && !locsReady(message.loader)) {
			return false;
		}
		// The message is cleared before the build, so a build that throws is not tried again with
		// it. Without a renderer it is dropped unbuilt.
		this.pendingMessage = null;
		if (null != message && null != message.loader && null != BoxSize.cache) {
			// locsReady moved the position, so the build reads from the start again.
			message.loader.position = 0;
			buildRegion(BoxSize.cache, message.phase, message.loader);
			publish();
		}
		return true;
	}

	/**
	 * Whether the models of the locs the region message's blocks place are in the model archive:
	 * SceneLoader.countLocsOnTiles counts the loc types whose models are not, asking for them.
	 */
	boolean locsReady(ByteStream data) {
		// The whole message is walked, environment bytes included, because the loc blocks follow
		// them.
		data.position = 0;
		// The base x and y are two u16 values, skipped together as one int.
		data.readInt(0); // base tile x and y
		int sizeX = data.readUnsignedShort(0);
		int sizeY = data.readUnsignedShort(0);
		int missing = 0;
		for (int block = data.readUnsignedByte(0); block > 0; block--) {
			int blockX = data.readUnsignedShort(0);
			int blockY = data.readUnsignedShort(0);
			byte[] env = new byte[data.readInt(0)];
			data.readBytes(env, 0, env.length, 0);
			byte[] locs = new byte[data.readInt(0)];
			data.readBytes(locs, 0, locs.length, 0);
			if (locs.length > 0) {
				// The count is summed over every block. Each call asks for what is missing, so
				// repeated calls make progress toward zero.
				missing += SceneLoader.countLocsOnTiles(this.locTypes, locs, blockX, blockY, sizeX, sizeY, new ScanState(-1), new ScanState(-1));
			}
		}
		return 0 == missing;
	}

	/** Decodes the region message (layout above) into a new scene held by this world. */
	void buildRegion(RenderContext ctx, LoadPhase phase, ByteStream data) {
		int baseX = data.readUnsignedShort(0);
		int baseY = data.readUnsignedShort(0);
		int sizeX = data.readUnsignedShort(0);
		int sizeY = data.readUnsignedShort(0);
		// 4 planes, tile shift 9, view radius 25, with no backup set and no pending grid.
		SceneHost host = new SceneHost(ctx, 9, 4, sizeX, sizeY, 25, false, false);
		// The environment is sized in 8-tile cells: 104 tiles make 13, and a remainder is dropped
		// (100 makes 12).
		TileLoader environment = new TileLoader(ctx, SkillDefs.fileStore, sizeX >> 3, sizeY >> 3);
		SceneLoader loader = new SceneLoader(host, this.locTypes, 4, sizeX, sizeY, false, null, environment);
		loader.tileSettings = new CollisionFlags(4, sizeX, sizeY);
		// This world's fields are set before any decoding, because buildGround reads scene,
		// builder and the sizes from them.
		this.scene = host;
		this.tileSettings = loader.tileSettings;
		this.base = new TileCoord(0, baseX, baseY);
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.phase = phase;
		this.environment = environment;
		this.builder = loader;
		// The new scene's chunk flags (LandscapeBlend.setFlagAt) start clear at its size in chunks;
		// setFlagAt would otherwise size the grid from the client's world, not yet this one.
		ItemKind3.flagGrid = new boolean[sizeX >> 3][sizeY >> 3];
		// The same chunk flags under the name the minimap's scan reads them by (PlayerSync).
		RegionFlags.flags = ItemKind3.flagGrid;
		int blocks = data.readUnsignedByte(0);
		int[] blockX = new int[blocks];
		int[] blockY = new int[blocks];
		// Loc data is held until every plane's ground exists, because placing reads the ground's
		// heights.
		byte[][] locData = new byte[blocks][];
		for (int block = 0; block < blocks; block++) {
			blockX[block] = data.readUnsignedShort(0);
			blockY[block] = data.readUnsignedShort(0);
			byte[] env = new byte[data.readInt(0)];
			data.readBytes(env, 0, env.length, 0);
			if (env.length > 0) {
				// Environment blocks are decoded during the read pass; only the locs wait for the
				// grounds.
				loader.decodeTileBlock(ctx, new ByteStream(env), blockX[block], blockY[block], (byte) 0);
			}
			locData[block] = new byte[data.readInt(0)];
			data.readBytes(locData[block], 0, locData[block].length, 0);
		}
		// The locs stand on the ground, so each plane's ground is made before they are placed
		// (SceneLoader.placeTile reads the heights from the scene's layer of its plane).
		for (int plane = 0; plane < 4; plane++) {
			buildGround(ctx, plane);
		}
		for (int block = 0; block < blocks; block++) {
			if (locData[block].length > 0) {
				loader.placeTilesFromData(ctx, locData[block], blockX[block], blockY[block], 0);
			}
		}
		// Bridges and roof occluders come last, after every loc is placed.
		finishBuild(ctx);
	}

	/** Makes a plane's ground from the loader's corner heights and sets it into the scene. */
	void buildGround(RenderContext ctx, int plane) {
		// With no scene, loader or context, no ground is made, and the plane keeps what it had.
		if (null == this.scene || null == this.builder || null == ctx) {
			return;
		}
		int[][] heights = this.builder.heights[plane];
		// The same heights go in both height arguments. The tile size is 512 and the cache flags
		// are 0.
		this.scene.setLayer(plane, ctx.createSprite(this.sizeX, this.sizeY, heights, heights, 512, 0, 0));
	}

	/**
	 * Ends the build (SceneLoader.finishBuild: bridges, roof occluders); once the roof flags are
	 * released (a later rebuild), only the scene's loading is finished.
	 */
	void finishBuild(RenderContext ctx) {
		if (null == this.builder) {
			return;
		}
		// The flag argument is true once the loader's roof flags are released.
		this.builder.finishBuild(ctx, null == this.builder.flags, 0);
	}

	/** Hands this world's loc types and built scene to the client's world, when it is another. */
	void publish() {
		WorldView world = client.worldView;
		// Nothing is published before the client's world exists, or when this world already is it.
		if (null == world || world == this) {
			return;
		}
		// Loc types are handed over even when no scene has been built.
		if (null != this.locTypes) {
			world.locTypes = this.locTypes;
		}
		if (null != this.scene) {
			world.scene = this.scene;
			world.tileSettings = this.tileSettings;
			world.base = this.base;
			world.sizeX = this.sizeX;
			world.sizeY = this.sizeY;
			world.phase = this.phase;
			world.environment = this.environment;
			world.builder = this.builder;
			// Piles go in only after the client's world holds the new scene, so they land on it.
			placePiles(world);
		}
	}

	/**
	 * Places the item piles the client keeps (client.panels, by absolute tile) on the published
	 * scene's tiles: the zone packets put a pile into the scene they find, which a build that ends
	 * after them (a reconnect's, while the old scene stands) replaces.
	 */
	static void placePiles(WorldView world) {
		for (Object node : client.panels) {
			long key = ((LinkedNode2) node).key * 4432330070392365189L;
			// The key packs x in the low 14 bits, y in the next 14 and the plane in 2 bits at 28.
			// A pile at x 3200 over base x 3136 lands on scene tile 64; piles outside the scene
			// are skipped.
			int x = (int) (key & 16383) - world.base.x * -418628823;
			int y = (int) (key >> 14 & 16383) - world.base.y * -419442541;
			if (x >= 0 && y >= 0 && x < world.sizeX && y < world.sizeY) {
				CameraController.adjustCamera((int) (key >> 28 & 3), x, y, 0);
			}
		}
	}

	/*
	 * A built scene across a graphics change (chosen, the plainest working form; what else the
	 * old renderer's parts need is not in the tree): before the renderer is replaced the planes'
	 * grounds, which it made, are let go (resetCaches); once the new one is made they are made
	 * again from the loader's heights (prepare), and a refresh redoes the scene as the brightness
	 * mode's rebuild does (ObjectDefinition.rebuildScene). The placed locs stay as they are.
	 */
	void rebuildGrounds() {
		for (int plane = 0; plane < 4; plane++) {
			// Uses the current renderer. buildGround makes nothing when there is none.
			buildGround(BoxSize.cache, plane);
		}
	}

	void releaseGrounds() {
		for (int plane = 0; plane < 4; plane++) {
			// Only the grounds go; the placed locs stay in the scene.
			this.scene.setLayer(plane, null);
		}
	}
}
