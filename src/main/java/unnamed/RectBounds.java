/*
 * Holds four immutable ints, which the constructor stores after multiplying each argument by a
 * constant. Copy methods rebuild an instance through the constructor from the stored fields, with
 * one argument replaced. The static members are script helpers: one hands opcodes to the packet
 * builder, one always fails, one pushes a field of an item definition, and one builds and sends a
 * command packet from the frame's target.
 */
package unnamed;

public class RectBounds {

   public final int capacity;
   public final int left;
   final int mode;
   public final int top;


   RectBounds withTop(int value) {
      // Like the four copy methods that follow, this multiplies the stored left, mode and capacity
      // by their own constants and puts value in the top argument, whatever the method's name.
      return new RectBounds(this.left * 666749979, value, -1507971203 * this.mode, this.capacity * -1167509093);
   }

   RectBounds copyWithSize(int value, int guard) {
      try {
         return new RectBounds(this.left * 666749979, value, -1507971203 * this.mode, this.capacity * -1167509093);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dh.p(" + ')');
      }
   }

   RectBounds(int left, int top, int mode, int capacity) {
      try {
         this.left = -259576301 * left;
         this.top = 1880951185 * top;
         this.mode = mode * -1175518763;
         this.capacity = -912227181 * capacity;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dh.<init>(" + ')');
      }
   }

   RectBounds withMode(int value) {
      return new RectBounds(this.left * 666749979, value, -1507971203 * this.mode, this.capacity * -1167509093);
   }

   RectBounds withWidth(int value) {
      return new RectBounds(this.left * 666749979, value, -1507971203 * this.mode, this.capacity * -1167509093);
   }

   RectBounds withOffset(int value) {
      return new RectBounds(this.left * 666749979, value, -1507971203 * this.mode, this.capacity * -1167509093);
   }

   public static void limitBuffer(ScriptOpcodes opcodes, int guard) {
      try {
         AbstractNetworkChannel.buildScriptPacket(opcodes, 200000, (byte)-44);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dh.f(" + ')');
      }
   }

   static final void throwError(ScriptState frame, int guard) {
      try {
         // The exception with an empty message is caught at once and rethrown wrapped, so every
         // call ends in a wrapped RuntimeException.
         throw new RuntimeException("");
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dh.afs(" + ')');
      }
   }

   static final void lookupY(ScriptState frame, int guard) {
      try {
         // Reads the item id and index from two adjacent intStack slots. It then pushes the id of
         // that item's index-th definition, multiplied by a constant.
         frame.stackPointer -= -1591818214;
         int itemId = frame.intStack[291343045 * frame.stackPointer];
         int index = frame.intStack[1 + frame.stackPointer * 291343045];
         int value = ItemDef.sharedInstance.lookup(itemId, 2086428120).getDefinition(index, (byte)-81).id * -696594815;
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = value;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dh.aez(" + ')');
      }
   }

   static final void sendCommand(ScriptState frame, int guard) {
      try {
         ConnectionManager connection = NameHash.selectClientSlot(465621431);
         RecyclableBuffer packet = RecyclableBuffer.create(PacketType.commandPacket, connection.cipher, (byte)81);
         packet.buffer.writeByte(0, -2092371471);
         // start is taken after the first zero byte. The length later passed to writeLengthByte
         // therefore covers the second zero byte, the target slot and the encoded values, but not
         // that first byte.
         int start = packet.buffer.position * 1507541229;
         packet.buffer.writeByte(0, -1643682278);
         packet.buffer.writeShort(frame.target.slot * -59352131, -205318846);
         frame.target.component.encode(packet.buffer, frame.target.values, (byte)-28);
         packet.buffer.writeLengthByte(packet.buffer.position * 1507541229 - start, 215490631);
         connection.send(packet, (byte)56);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "dh.aea(" + ')');
      }
   }
}
