package unnamed;

/**
 * Implementations write into a PacketBuffer the caller supplies.
 */
public interface BufferCodec {

   int mapIndex(int index);

   void writeValue(PacketBuffer buffer, int value);

   int size();

   void writeData(PacketBuffer buffer);

   void writeField(PacketBuffer buffer, int value);

   void writeHeader(PacketBuffer buffer);

   void writeTrailer(PacketBuffer buffer);

   void writeFooter(PacketBuffer buffer);
}
