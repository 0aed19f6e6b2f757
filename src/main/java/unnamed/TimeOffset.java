package unnamed;

/**
 * How far the server's clock is from the local one, taken at game login from the server time and
 * the reply's timestamp.
 */
public class TimeOffset {

   // Stored as the offset * 1295809940170671727L.
   public static long value;
}
