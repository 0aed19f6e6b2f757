package unnamed;

/**
 * The client token sent in the game and lobby login blocks; the start code sets it from its
 * parameters.
 */
public class ClientToken {

   public static String value;
}
