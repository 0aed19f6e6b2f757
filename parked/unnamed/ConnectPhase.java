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
}
