package unnamed;

/**
 * The server's time at game login, as the login reply sends it.
 */
public class ServerTime {

   // Read as loginTime * -179103048739036321L.
   public static long loginTime;
}
