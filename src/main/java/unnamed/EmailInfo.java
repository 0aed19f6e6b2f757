package unnamed;

/**
 * The account's e-mail status from the game login reply.
 */
public class EmailInfo {

   // Read as emailStatus * 124329857.
   public static int emailStatus;
}
