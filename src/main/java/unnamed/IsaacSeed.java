package unnamed;

/**
 * The four seed keys of a login: sent in the RSA block, used as the XTEA key for the rest of the
 * login block and the replies, then as the ISAAC seeds of the two ciphers (the inbound one with 50
 * added to each key). Cleared once the ciphers are made.
 */
public class IsaacSeed {

   /**
    * The inbound cipher's seeds are these plus 50 each, e.g. a key of 7 seeds it with 57.
    */
   public static int[] keys;
}
