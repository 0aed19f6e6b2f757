package unnamed;

/**
 * Where the secondary-server login of ConnectionManager.pumpLogin stands: initial, it opens the
 * socket and sends the login block; waiting, it waits for the one-byte reply.
 */
public class ConnectPhase {

   /**
    * The two instances hold no state. Only the reference tells which phase, so compare them with
    * ==.
    */
   public static final ConnectPhase initial = new ConnectPhase();
   public static final ConnectPhase waiting = new ConnectPhase();

   ConnectPhase() {
   }

	/**
	 * Run for the components of an interface once it is opened as the root or replaces one
	 * (StatusTextOverlay.releaseSlot, after the group is loaded): each component with a load
	 * script gets it queued as a script event on client.scriptEvents, in the form
	 * TileLoader.queueScriptEvent queues a component's load script (target the component, values
	 * its loadScript). Chosen: the events keep the default priority, as no script is running here
	 * to take a cycle count from.
	 */
	static void releaseEntry(SlotTable[] components, int guard) {
		try {
			// Null components and components without a load script are skipped. An empty array
			// queues nothing.
			for (int index = 0; index < components.length; ++index) {
				SlotTable component = components[index];
				if (null != component && null != component.loadScript) {
					// One event per component, added in array order.
					ScriptOpcodes event = new ScriptOpcodes();
					event.target = component;
					event.values = component.loadScript;
					client.scriptEvents.addLast(event, -1897521357);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ConnectPhase.releaseEntry(" + ')');
		}
	}

	/**
	 * The same pass under the name Actor calls it by, right after it loads a component group: the
	 * same argument and the same guard constant (-463189609) StatusTextOverlay passes.
	 */
	static void prepare(SlotTable[] components, int guard) {
		// The guard is passed through unchanged; releaseEntry never reads it.
		releaseEntry(components, guard);
	}
}
