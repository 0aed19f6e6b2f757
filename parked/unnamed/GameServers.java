package unnamed;

/**
 * The game world the client logs in to, and the world it falls back to; their ids go in the login
 * block.
 */
public class GameServers {

   public static ServerInfo current;
   public static ServerInfo fallback;
}
