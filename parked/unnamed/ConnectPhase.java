package unnamed;

/**
 * Where the secondary-server login of ConnectionManager.pumpLogin stands: initial, it opens the
 * socket and sends the login block; waiting, it waits for the one-byte reply.
 */
public class ConnectPhase {

   public static final ConnectPhase initial = new ConnectPhase();
   public static final ConnectPhase waiting = new ConnectPhase();

   ConnectPhase() {
   }

	/**
	 * Run for the components of an interface once it is opened as the root or replaces one
	 * (StatusTextOverlay.releaseSlot, after the group is loaded). What it does to them is not in
	 * the tree, so it fails as an unknown operation does.
	 */
	static void releaseEntry(SlotTable[] components, int guard) {
		throw new RuntimeException("ConnectPhase.releaseEntry: absent");
	}
}
