package unnamed;

/**
 * Implementations write into a ByteStream the caller supplies.
 */
public interface BufferCodec {

   int mapIndex(int index);

   void writeValue(ByteStream buffer, int value);

   int size();

   void writeData(ByteStream buffer);

   void writeField(ByteStream buffer, int value);

   void writeHeader(ByteStream buffer);

   void writeTrailer(ByteStream buffer);

   void writeFooter(ByteStream buffer);
}
