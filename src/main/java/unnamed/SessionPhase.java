package unnamed;

/**
 * Where the secondary-server session stands (LoginController.sessionPhase): FIRST after a reset,
 * SECOND once a name change has been sent.
 */
public class SessionPhase {

   /**
    * Each phase is one shared instance, so phases compare with ==; ids run 0 to 5 in declaration
    * order.
    */
   public static final SessionPhase FIRST = new SessionPhase(0);
   public static final SessionPhase SECOND = new SessionPhase(1);
   public static final SessionPhase THIRD = new SessionPhase(2);
   public static final SessionPhase FOURTH = new SessionPhase(3);
   public static final SessionPhase FIFTH = new SessionPhase(4);
   public static final SessionPhase SIXTH = new SessionPhase(5);

   final int id;

   // The walk option's label, in the client's language: made again at each login reset
   // (LoginFlow.logout, ResourceLoader.resetGameState), read as the menu's walk entry (IntSyncState).
   static String nameLabel;

   /**
    * Package-private, so only this package can make phases beyond these six.
    */
   SessionPhase(int id) {
      this.id = id;
   }
}
