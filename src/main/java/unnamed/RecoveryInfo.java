package unnamed;

/**
 * The account's recovery-set date from the game login reply.
 */
public class RecoveryInfo {

   // Read as recoverySetDate * 1397366877.
   public static int recoverySetDate;
}
