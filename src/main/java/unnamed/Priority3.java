/*
 * Six Priority3 constants, each holding a rank that every id accessor returns, a code, and
 * stackable and visible flags. Static script ops sit beside them: one clears helper state, one
 * pushes a game-state check, and one sends a keep-alive packet with the target's encoded values.
 */
package unnamed;

public class Priority3 implements IndexedValue {

   static final Priority3 TYPE_B;
   static final Priority3 TYPE_F;
   static final Priority3 TYPE_C;
   static final Priority3 TYPE_A;
   static final Priority3 TYPE_D;
   /**
    * Built from codeValue -1 for TYPE_NONE and from 0, 1, 8, 9 and 10 for the others.
    */
   public final int code;
   final int rank;
   static final Priority3 TYPE_NONE = new Priority3(0, -1, true, false, true);
   public final boolean stackable;
   public final boolean visible;
   protected static RobotController pending;

   /**
    * Each call builds a new six-entry array, in the same order that valuesSorted, valuesAlt and
    * valuesAlt2 use.
    */
   public static Priority3[] valuesCopy() {
      return new Priority3[] { TYPE_B, TYPE_NONE, TYPE_C, TYPE_A, TYPE_D, TYPE_F };
   }

   @Override
   public int getId() {
      return -343127299 * this.rank;
   }

   /**
    * The third argument is not stored.
    */
   Priority3(int rankValue, int codeValue, boolean unused, boolean stackable, boolean visible) {
      try {
         this.rank = 1241752149 * rankValue;
         this.code = codeValue * -900258521;
         this.stackable = stackable;
         this.visible = visible;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kl.<init>(" + ')');
      }
   }

   @Override
   public int getIdValue() {
      return -343127299 * this.rank;
   }

    public static Priority3[] valuesSorted() {
        return new Priority3[] { TYPE_B, TYPE_NONE, TYPE_C, TYPE_A, TYPE_D, TYPE_F };
    }

   @Override
   public int getIdIndex() {
      return -343127299 * this.rank;
   }

   @Override
   public int getIdFor(int value) {
      try {
         return -343127299 * this.rank;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kl.w(" + ')');
      }
   }

   public static Priority3[] valuesAlt() {
      return new Priority3[] { TYPE_B, TYPE_NONE, TYPE_C, TYPE_A, TYPE_D, TYPE_F };
   }

   public static Priority3[] valuesAlt2() {
      return new Priority3[] { TYPE_B, TYPE_NONE, TYPE_C, TYPE_A, TYPE_D, TYPE_F };
   }

   static {
      // The constructor arguments are rank, code, an unused flag, stackable and visible.
      // TYPE_NONE, built at its declaration with rank 0, and TYPE_D are the only two that are not
      // stackable; TYPE_B is the only one that is not visible.
      TYPE_A = new Priority3(1, 0, true, true, true);
      TYPE_B = new Priority3(2, 1, true, true, false);
      TYPE_C = new Priority3(3, 8, false, true, true);
      TYPE_D = new Priority3(4, 9, false, false, true);
      TYPE_F = new Priority3(5, 10, false, true, true);
   }

   static final void resetFlags(ScriptState state, byte unused) {
      try {
         // Ignores state; it clears helper state before turning ListHolder.enabled off.
         ClientHelpers2.clearState((byte)74);
         ListHolder.enabled = false;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kl.aim(" + ')');
      }
   }

   static final void pushBooleanCheck(ScriptState state, byte unused) {
      try {
         state.stackPointer -= 795909107;
         // Writes 1 or 0 below the new stack pointer, from RequirementCondition.isSpecialKind
         // applied to the game state.
         state.intStack[state.stackPointer * 291343045 - 1] = RequirementCondition.isSpecialKind(234226375 * client.gameState, -807856497) ? 1 : 0;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kl.aiv(" + ')');
      }
   }

   static final void sendPacket(ScriptState state, byte unused) {
      try {
         // The packet goes to whichever connection NameHash.selectClientSlot picks, and it is
         // built with that connection's cipher.
         ConnectionManager selectedNode = NameHash.selectClientSlot(606346402);
         RecyclableBuffer outgoingPacket = RecyclableBuffer.create(PacketType.keepAlive, selectedNode.cipher, (byte)92);
         outgoingPacket.buffer.writeByte(0, -1653301846);

         // the length byte written at the end covers everything after this position
         int start = outgoingPacket.buffer.position * 1507541229;
         outgoingPacket.buffer.writeByte(2, -1980089678);
         outgoingPacket.buffer.writeShort(state.target.slot * -59352131, 1137658749);
         // The body is a byte 2, then the target's slot as a short, then whatever the target's
         // component encodes for its values.
         state.target.component.encode(outgoingPacket.buffer, state.target.values, (byte) -85);
         // position - start is the number of bytes written since start was taken.
         outgoingPacket.buffer.putByteAt(outgoingPacket.buffer.position * 1507541229 - start, 458195737);
         selectedNode.send(outgoingPacket, (byte) -59);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kl.afl(" + ')');
      }
   }

   @Override
   public int key(int guard) {
      return getId();
   }
}
