package unnamed;

/**
 * State of the right-click menu and its tooltip: the entry lists and the tables of entry groups,
 * the counts and sizes, and the view used to pick points on screen. Int fields are stored encoded
 * and read with the multipliers the callers use (itemCount * 2027477025, rowHeight * -153677965,
 * width * 1043186641, pendingTotal * -1110979923 ...).
 */
public class ListHolder {

	/** Number of menu entries. */
	static int itemCount;
	/**
	 * Height of one menu row (read as rowHeight * -153677965). Nothing in the tree sets it; chosen:
	 * 15 pixels, the stride the row hit bands (row y - 13 to row y + 3) tile without gaps.
	 */
	static int rowHeight = 15 * 988655035;
	/** Width of the menu. */
	static int width;
	/** Number of entry groups (RequestQueue) in use. */
	static int pendingTotal;
	static int pendingCount;
	static int pendingType;
	/**
	 * The entry count from which the menu shows its entries grouped by label (read as
	 * selectedIndex * -382841135; EvalContext.updateInput tests it against itemCount). Nothing in
	 * the tree sets it; chosen: -1, none, so the menu lists its entries one a row unless it is
	 * taller than the screen.
	 */
	static int selectedIndex = 2058171855;
	static int entryCount;
	static int completedCount;
	static int scrollOffset;
	static int randomOffset;
	static int fontLineHeight;
	static int scriptValue;
	static int itemCountAlt;
	/** Text position of the tooltip. */
	static int scale;
	static int offset;
	/**
	 * Viewport of the picking view, and the matrices it was drawn with: the game frame's view and
	 * its projection centred on the viewport (RenderMode2.setCommand keeps them each frame;
	 * the projection is null before the first frame).
	 */
	static int viewX;
	static int viewY;
	static int viewWidth;
	static int viewHeight;
	/**
	 * It is allocated once here, so readers share the same object.
	 */
	static Matrix viewMatrix = new Matrix();
	static Matrix projectionMatrix;
	/** Shared result of Matrix.projectPoint: x, y, z, w. */
	static float[] clipResult = new float[4];

	static boolean vertical;
	static boolean scrollFlag;
	/**
	 * Whether the menu is open: NodeCache.positionTooltip opens it, ClientHelpers2.clearState
	 * closes it; while it is open the tick's input (EvalContext.updateInput) picks a row of it,
	 * the frame draws it (ParticleType.handleInput) and the frame keeps its entries.
	 */
	static boolean enabled;
	static boolean requestMode;
	static boolean busy;
	static boolean useAlt;
	static boolean useAlternateFont;
	static boolean loading;
	static boolean grouped;
	static boolean muted;
	static boolean ready;
	static boolean spriteMode;
	static boolean clamped;
	static boolean listMode;
	static boolean largeHeader;

	/** The menu entries (ScheduledTask) and the lists built from them. */
	static NodeList2 rootList = new NodeList2();
	static NodeList2 primaryList = new NodeList2();
	static NodeList2 secondaryList = new NodeList2();
	/*
	 * The menu's entries are one list: the callers walk or fill it under these names as well
	 * (ModelSlots.registerPendingEntry adds to it as waitingList, the menu is drawn from it as
	 * entryList, NodeCache.positionTooltip measures it as entries, the cursor and the entry
	 * searches read it as sprites, list, tasks and scheduled).
	 */
	static NodeList2 entries = rootList;
	/**
	 * These are the same object as rootList. Clearing one clears them all, but assigning a new
	 * list to one field splits it from the others.
	 */
	static NodeList2 scheduled = rootList;
	static NodeList2 list = rootList;
	static NodeList2 tasks = rootList;
	static NodeList2 entryList = rootList;
	/*
	 * The menu's entry groups in menu order, linked through their second links (GraphicsCache.linkNode
	 * inserts a group after another there): one list, walked as requestList when the grouped menu is
	 * drawn and as listEntries when a grouped row is picked.
	 */
	static LinkedNodeList requests = new LinkedNodeList();
	/**
	 * This is the same object as requests, so reset's requests.clear empties every name.
	 */
	static LinkedNodeList requestList = requests;
	static LinkedNodeList listEntries = requests;
	static NodeList2 sprites = rootList;
	static NodeList2 waitingList = rootList;
	/** Entry groups in use and those waiting. */
	static NodeList2 groups = new NodeList2();
	static NodeList2 activeEntries = new NodeList2();
	static NodeList2 waitingEntries = new NodeList2();
	/** Groups by the start time of their entries: those in use and those given up recently. */
	static NodeTable activeTable = new NodeTable(16);
	static NodeTable recentTable = new NodeTable(16);
	static NodeTable entryCache = new NodeTable(16);

	/** The group open as a submenu, the group shown, and the one whose title heads the menu. */
	static RequestQueue selectedGroup;
	static RequestQueue group;
	static RequestQueue headerEntry;
	static RequestQueue subList;
	static ScheduledTask defaultEntry;
	static ScheduledTask pendingTarget;

	/** The component whose font and text settings the menu's tooltip is drawn with (ScrollBarWidget), at scale/offset. */
	static SlotTable tooltipWidget;

	/**
	 * Closes the menu: drops every entry and group and clears the counts, so the next frame
	 * starts with an empty menu.
	 */
	static void reset(byte guard) {
		try {
			// Only rootList is cleared among the entry lists, and its aliases empty with it.
			// primaryList, secondaryList, activeEntries, waitingEntries and entryCache are left as
			// they are.
			rootList.clear();
			requests.clear(0);
			groups.clear();
			activeTable.clear((byte) 0);
			recentTable.clear((byte) 0);
			itemCount = 0;
			pendingTotal = 0;
			selectedGroup = null;
			subList = null;
			headerEntry = null;
			group = null;
			pendingTarget = null;
			enabled = false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ListHolder.reset(" + ')');
		}
	}

	/** LabelledTask's step: shows its label on the selected widget for its delay; how is not in the tree. */
	static void showLabel(int widgetId, String label, int delay, int guard) {
		throw new RuntimeException("ListHolder.showLabel absent");
	}

	/** One of the caches EvalContext.bindTabs ages out; nothing in the tree fills it. */
	static LinkedCache listCache;
	/**
	 * The buffer ViewportBase.clearPendingLists releases with the menu's lists. Nothing in the tree
	 * makes it, so it stays null.
	 */
	static Object buffer;
	/**
	 * Whether the menu holds an entry on the NPC with this index: an NPC entry (types 8 to 13 and
	 * 1003, or those raised by 2000 when deprioritised, as GameException.addMenuActions makes
	 * them) whose target (the task's delay) is the index. An NPC whose definition changes while
	 * such an entry is open closes the menu.
	 */
	static boolean hasNpcEntry(int npcIndex, byte guard) {
		// Every group is walked, then every entry in it. The first match returns true, and an
		// empty menu gives false.
		for (RequestQueue queue = (RequestQueue) ListHolder.requests.first(1268356889); null != queue; queue = (RequestQueue) ListHolder.requests.next((byte) 29)) {
			for (ScheduledTask task = (ScheduledTask) queue.queue.nextNode(1268356889); null != task; task = (ScheduledTask) queue.queue.advanceCursor((byte) 74)) {
				int type = -888428341 * task.state;
				// Deprioritised entries carry their type plus 2000, so subtracting it once folds
				// them onto the base type. For example, 2009 becomes 9.
				if (type >= 2000) {
					type -= 2000;
				}
				// delay is decoded as a long and compared with the index widened to long.
				if ((type >= 8 && type <= 13 || type == 1003) && 2895095375611486407L * task.delay == (long) npcIndex) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keeps the viewport's screen origin for the picking view (IntSyncState.processWorldClick makes
	 * the pointer relative to it), as drawGameFrame sets the viewport; stored encoded.
	 */
	static void setOrigin(int x, int y, int guard) {
		// Each axis has its own multiplier, so readers must decode with the matching one.
		viewX = x * -38358507;
		viewY = y * 1307756223;
	}
}
