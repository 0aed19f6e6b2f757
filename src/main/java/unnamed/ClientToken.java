package unnamed;

/**
 * The client token sent in the game and lobby login blocks; the start code sets it from its
 * parameters. Chosen: without one it is empty, as the login block writes a string whatever it
 * holds (a null would fail the login).
 */
public class ClientToken {

   /**
    * Empty, not null, so the login block always has a string to write.
    */
   public static String value = "";
}
