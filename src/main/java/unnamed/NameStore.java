package unnamed;

/**
 * The local player's display name from the game login reply.
 */
public class NameStore {

   public static String displayName;
}
