package unnamed;

/**
 * The connection that the login steps and the in-game senders work on: set to the lobby or game
 * connection before a login starts, and to the login connection while it runs.
 */
public class Connections {

   /**
    * One shared connection, reassigned as a login moves between the lobby, game and login
    * connections.
    */
   static ConnectionManager current;
}
