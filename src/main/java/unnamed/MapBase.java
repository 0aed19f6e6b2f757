package unnamed;

/**
 * The world map's state, shared by WorldMap's static methods: the selected map area and the
 * archive it loads from, the map's origin and size in tiles (whole 64-tile blocks), the eased and
 * target zoom, the projection from world tiles to the screen rectangle being drawn, the icon
 * nodes and the caches loadStep enlarges and resetAllA shrinks.
 */
public class MapBase {
	/** The map area being shown, or null while none is selected. */
	public static CollisionMap currentMap;
	static ArchiveCache mapArchive;
	/** The world map's settings: the default map id and the font ids per text size and zoom. */
	static ObjectDefinition8 config;
	/** Map icon definitions by id. */
	public static DataCache iconConfigs;
	static GraphicsCache areaConfigs;
	static ArchiveCache3 markerSprites;
	/** The icon nodes of the current map, each at world tile (index, depth). */
	public static NodeList2 iconNodes = new NodeList2();
	static SlotChecker staticElements;
	/** Tile caches of the main view and of the overview; activeLayer is the one being drawn. */
	static LinkedCache mainLayer = new LinkedCache(8);
	static LinkedCache overviewLayer = new LinkedCache(8);
	static LinkedCache activeLayer;
	/** Lower-left corner of the map in world tiles, and its size, each a multiple of 64. */
	public static int originX;
	public static int originY;
	public static int mapWidth;
	public static int mapHeight;
	/** Screen pixels per tile: currentZoom eases towards targetZoom. */
	public static float targetZoom;
	public static float currentZoom;
	public static int zoomLevel;
	static ZoomScale zoomScale;
	/** The world rectangle being drawn: worldTop is the larger y, as world y grows upwards. */
	static int worldLeft;
	static int worldTop;
	static int worldRight;
	static int worldBottom;
	/** The screen rectangle it is drawn into: viewBottom is the larger screen y. */
	static int viewLeft;
	static int viewTop;
	static int viewRight;
	static int viewBottom;
	/** The terrain light direction offsets loadStep moves a little on each load. */
	static int jitterX;
	static int jitterY;
	/** Set when the map changed under the player, so loadStep rebuilds the terrain until done. */
	static boolean areaChanged;
	/** When set, icons on tiles the player has not revealed are not drawn. */
	public static boolean restrictToVisible;
	static int pendingLoads;
	/** The variable state icon conditions are tested against. */
	static ResourceProvider varDomain;
	static DimensionMeasurer varValues;

	/**
	 * The world map areas by id (each a CollisionMap: id, names, default position, zoom and the
	 * world rectangles it shows), in id order, read by setup.
	 */
	static final java.util.TreeMap<Integer, CollisionMap> areas = new java.util.TreeMap<Integer, CollisionMap>();

	/**
	 * The group of the map archive that holds the area definitions, one file per area. The tree
	 * lacks it (the map data and static elements are read by name), so 0 is chosen.
	 */
	static final int AREA_GROUP = 0;

	/**
	 * The loader's world map step (SceneGraph.setup at its caller): the map archive, the marker
	 * sprites, the icon and area configs and the variable state icon conditions test, then the
	 * area list read from the map archive. The resources and interface arguments are taken as the
	 * call passes them; no world map state of their types is read anywhere in the tree, so they
	 * are not kept.
	 */
	static void setup(ArchiveCache archive, ArchiveCache3 sprites, Object resources, Object interfaces, DataCache icons, GraphicsCache areaTypes, ResourceProvider provider, DimensionMeasurer values) {
		mapArchive = archive;
		markerSprites = sprites;
		iconConfigs = icons;
		areaConfigs = areaTypes;
		varDomain = provider;
		varValues = values;
		// Clears first, so a second setup replaces the area list rather than adding to it.
		areas.clear();
		int[] ids = archive.getGroupChildIds(AREA_GROUP);
		// A missing group leaves no areas, and every lookup by id or tile then answers null.
		if (null != ids) {
			for (int id : ids) {
				CollisionMap area = CollisionMap.loadRegion(archive, AREA_GROUP, id);
				// Keyed by the decoded id, so the TreeMap iterates in id order. A repeated id
				// keeps the area read last.
				areas.put(1945837649 * area.id, area);
			}
		}
	}

	/** The areas whose rectangles hold the world tile, in id order (SceneGraph.poolAt at its caller). */
	static LinkedNodeList poolAt(int x, int y) {
		// A new list on each call, so callers may keep or change it freely.
		LinkedNodeList list = new LinkedNodeList();
		for (CollisionMap area : areas.values()) {
			if (area.isBlockedAt(x, y)) {
				list.addLast(area);
			}
		}
		return list;
	}

	/** The area with the given id, or null when there is none. */
	static CollisionMap getMapById(int id) {
		return areas.get(id);
	}

	static CollisionMap getCodec(int id) {
		return getMapById(id);
	}

	static CollisionMap lookupCodec(int id) {
		return getMapById(id);
	}

	/**
	 * The first area, in id order, one of whose rectangles holds the world tile, or null when none
	 * does.
	 */
	static CollisionMap getMapAt(int x, int y) {
		// Where areas overlap, the lowest id wins, since the TreeMap walks in id order.
		for (CollisionMap area : areas.values()) {
			if (area.isBlockedAt(x, y)) {
				return area;
			}
		}
		return null;
	}

	static CollisionMap getNode(int x, int y) {
		return getMapAt(x, y);
	}

	/** Makes the area with the given id the current map (null when there is none). */
	static void loadMap(int id) {
		// An unknown id makes the current map null, which counts as a change while a map was
		// shown.
		changeMap(getMapById(id));
	}

	/**
	 * Sets the projection the drawing methods use: world x from left to right maps to screen x
	 * from viewLeft to viewRight, and world y from bottom to top maps to screen y from viewBottom
	 * up to viewTop.
	 */
	static void setProjection(int worldLeft, int worldTop, int worldRight, int worldBottom, int viewLeft, int viewTop, int viewRight, int viewBottom) {
		MapBase.worldLeft = worldLeft;
		MapBase.worldTop = worldTop;
		MapBase.worldRight = worldRight;
		MapBase.worldBottom = worldBottom;
		MapBase.viewLeft = viewLeft;
		MapBase.viewTop = viewTop;
		MapBase.viewRight = viewRight;
		MapBase.viewBottom = viewBottom;
	}

	/**
	 * Makes map the current map. Returns false when it already is, so the callers reset the
	 * client state only on a real change.
	 */
	static boolean changeMap(CollisionMap map) {
		// Compares by reference, so a different object for the same area still counts as a change.
		if (map == currentMap) {
			return false;
		}
		currentMap = map;
		return true;
	}

	/**
	 * Turns the map's static elements into its icon nodes: each element whose world tile lies in
	 * the current map area becomes a node with the element's icon id and its position in the map,
	 * counted from the map's origin as the drawing methods read it. Elements outside the area are
	 * left out.
	 */
	static void initStaticElements() {
		int[] coords = new int[3];
		// frameCount is stored encoded; the loop runs to its decoded value.
		for (int index = 0; index < staticElements.frameCount * 813453951; index++) {
			// The position packs the world x in bits 14 to 27 and the world y in bits 0 to 13.
			int position = staticElements.frameIds[index];
			// Only coords[1] and coords[2] are read after a true answer.
			if (currentMap.resolve(position >> 14 & 16383, position & 16383, coords, 0)) {
				ComponentState node = new ComponentState(staticElements.frameOffsets[index]);
				// Example: world x 3200 with originX 3136 gives 64 before encoding, one block in
				// from the map's left edge.
				node.index = (coords[1] - originX) * 354155989;
				node.depth = (coords[2] - originY) * -670121701;
				// Appended, so a second call adds duplicates unless iconNodes is emptied first.
				iconNodes.addLast(node, 0);
			}
		}
	}
}
