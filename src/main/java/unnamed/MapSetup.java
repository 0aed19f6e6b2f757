/*
 * Static script handlers that read their arguments off a ScriptState's int stack; the class cannot
 * be instantiated. One handler stores region values on client and sends them in a SYNC_STATE
 * packet, the other writes a pair of landscape points into client.landscapeData.
 */
package unnamed;

public class MapSetup {

   public static final int BIT_COUNT_B = 15;
   public static RenderPart sharedImage;
   public static final int HALF_SHORT_RANGE = 32768;
   public static final int BIT_COUNT_A = 15;


   MapSetup() throws Throwable {
      try {
         // An Error is not a RuntimeException, so the catch never applies and every construction
         // attempt throws.
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "lj.<init>(" + ')');
      }
   }

   static final void sendRegionUpdate(ScriptState frame, int dummy) {
      try {
         // Pops three ints: region X, a ValueType code, region Y.
         frame.stackPointer -= 1907239975;
         client.regionX = -610942635 * frame.intStack[frame.stackPointer * 291343045];
         LinkableNode.sharedBuffer = ValueType.findByCode(frame.intStack[frame.stackPointer * 291343045 + 1], 1199621088);
         // An unknown code falls back to DisplayMode2.ON, so the packet below always has a value
         // to write.
         if(LinkableNode.sharedBuffer == null) {
            LinkableNode.sharedBuffer = DisplayMode2.ON;
         }

         client.regionY = frame.intStack[frame.stackPointer * 291343045 + 2] * 113485103;
         ConnectionManager messageLog = NameHash.selectClientSlot(1390102960);
         // Built with the selected connection's cipher; it carries the three values in the order
         // they were popped.
         RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.SYNC_STATE, messageLog.cipher, (byte)112);
         packet.buffer.writeInt(client.regionX * -1181993987, -1961824646);
         packet.buffer.writeInt(-66965125 * LinkableNode.sharedBuffer.value, -2023764646);
         packet.buffer.writeInt(client.regionY * -1261714993, -1861118778);
         messageLog.send(packet, (byte)20);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "lj.adl(" + ')');
      }
   }

   static final void setLandscapeData(ScriptState frame, int dummy) {
      try {
         // Pops seven ints: plane, index, start coordinate and height, end coordinate and height,
         // and one extra value.
         frame.stackPointer -= -1276396453;
         int plane = frame.intStack[frame.stackPointer * 291343045];
         // Doubled because each entry fills two consecutive slots, start then end: index 4 writes
         // slots 8 and 9.
         int index = frame.intStack[frame.stackPointer * 291343045 + 1] << 1;
         int startCoord = frame.intStack[frame.stackPointer * 291343045 + 2];
         int startHeight = frame.intStack[291343045 * frame.stackPointer + 3];
         int endCoord = frame.intStack[frame.stackPointer * 291343045 + 4];
         int endHeight = frame.intStack[291343045 * frame.stackPointer + 5];
         int extra = frame.intStack[frame.stackPointer * 291343045 + 6];
         // Only planes 0 and 1 with a non-null array are accepted; anything else is ignored
         // silently.
         if(plane >= 0 && plane < 2 && client.landscapeData[plane] != null && index >= 0 && index < client.landscapeData[plane].length) {
            // coordinates are packed as two 14-bit halves
            client.landscapeData[plane][index] = new int[]{(startCoord >> 14 & 16383) << 9, startHeight << 2, (startCoord & 16383) << 9, extra};
            // The end point has no fourth element; only the start carries extra. Example:
            // startCoord 49157 (3 << 14 | 5) gives first element 1536 and third 2560, and a height
            // of 10 becomes 40.
            client.landscapeData[plane][index + 1] = new int[]{(endCoord >> 14 & 16383) << 9, endHeight << 2, (endCoord & 16383) << 9};
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "lj.ahv(" + ')');
      }
   }
}
