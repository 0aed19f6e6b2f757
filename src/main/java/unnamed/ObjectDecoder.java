package unnamed;

/**
 * Turns the bytes of one cache entry into an object; CachedGroupLoader keeps what it returns.
 */
public interface ObjectDecoder {

   /**
    * Both overloads are abstract, so every decoder supplies each; nothing here ties one to the
    * other.
    */
   Object decode(byte[] data, BitmapFont font, boolean flag, int dummy);

   Object decode(byte[] data, BitmapFont font, boolean flag);
}
