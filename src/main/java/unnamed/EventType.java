package unnamed;

/**
 * The kind of event a script is bound to. ModelLoader4 looks a bound script up by the key
 * index | id << 10, so each kind's index is distinct and below 1024. The tree gives no original
 * numbers for the kinds: they are numbered here in order, one per kind the callers fire.
 * index is held multiplied, as ModelLoader4 reads it.
 */
public class EventType {

	/** A clicked button's action (ActionButton). */
	public static final EventType buttonAction = new EventType(0);
	/** A map element coming into view, staying in view and leaving it (CameraUpdater, WorldMap). */
	public static final EventType SHOW = new EventType(1);
	public static final EventType UPDATE = new EventType(2);
	public static final EventType HIDE = new EventType(3);
	/** The five map element ops, menu actions 1008 to 1012 in order (TileReader, WorldMap). */
	public static final EventType TYPE_A = new EventType(4);
	public static final EventType TYPE_B = new EventType(5);
	public static final EventType TYPE_C = new EventType(6);
	public static final EventType TYPE_D = new EventType(7);
	public static final EventType TYPE_E = new EventType(8);
	/** Fired with DefinitionLoader's archive id when its run is ended (logout). */
	public static final EventType unload = new EventType(9);
	/** A client command handled locally instead of sent (GameUtil.sendCommand). */
	public static final EventType SEND_COMMAND = new EventType(10);
	/** A pending task run on a model entity (PendingTask). */
	public static final EventType TASK = new EventType(11);

	/**
	 * Held multiplied, so only ModelLoader4's reading gives the plain index; kinds are otherwise
	 * told apart by identity.
	 */
	int index;

	EventType(int index) {
		// A new kind must keep its index below 1024, or its key runs into the id bits shifted left
		// by 10.
		this.index = index * 2063078587;
	}

	/**
	 * The search that runs each frame over the root interface (its id, the screen area 0, 0,
	 * width, height, the offsets 0, 0 and parent -1) for the component the pending pass then
	 * handles (SceneUpdateHandler.clearPendingSelection), leaving it in RenderState2.pendingTarget.
	 * Chosen: the tree shows neither the walk nor which component it picks, and the values the
	 * pending pass hands on (InterfaceState.ignoredCounter, NodeQueue.pendingCount,
	 * client.activeEntry) are set nowhere, so the search selects none: pendingTarget stays as the
	 * caller cleared it and the frame goes on without the pending pass.
	 */
	static void locateTarget(int interfaceId, int x, int y, int width, int height, int offsetX, int offsetY, int parentId, byte guard) {
		// Cleared on every call, so the pending pass never gets a target from this search.
		RenderState2.pendingTarget = null;
	}
	/** A slot's entity activated (SlotActivator); numbered after the others, as they are. */
	public static final EventType main = new EventType(12);
}
