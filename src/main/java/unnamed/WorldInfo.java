package unnamed;

/**
 * The world type from the game login reply.
 */
public class WorldInfo {

   // Read as worldType * -1216846575.
   public static int worldType;
}
