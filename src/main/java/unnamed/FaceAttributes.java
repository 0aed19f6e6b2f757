/*
 * Parses a packed table of per-entry attributes and also holds two script operations that push
 * integers onto a ScriptState. The constructor reads a count, then each attribute as its own run
 * across all entries: shape bytes, flag bytes, unsigned 16-bit rotations, every index-list length,
 * and only after those the list contents. The data's byte order must match this sequence exactly.
 * Any RuntimeException during parsing is rewrapped with a tag naming the constructor.
 */
package unnamed;

public class FaceAttributes extends LinkedNode2 {

   int id;
   int count;
   int[] shapes;
   int[][] indexLists;
   boolean[] flags;
   int[] rotations;

   // shape type codes
   public static final int SHAPE_STRAIGHT = 0;
   public static final int SHAPE_WALL_CORNER = 1;
   public static final int SHAPE_DIAGONAL_WALL = 2;
   public static final int SHAPE_DIAGONAL = 3;
   public static final int SHAPE_WALL_DIAGONAL = 5;
   static final int SHAPE_LEGACY_DIAGONAL = 6;
   public static final int SHAPE_WALL_DIAGONAL_CORNER = 7;
   public static final int SHAPE_WALL_DECOR = 8;
   public static final int SHAPE_FLOOR_DECOR = 9;
   public static final int SHAPE_FLOOR_DIAGONAL = 10;

   FaceAttributes(int id, byte[] data) {
      try {
         this.id = -595453543 * id;
         ByteStream buffer = new ByteStream(data);
         this.count = buffer.readShortUnsignedF((short)21549) * 1711983229;
         this.shapes = new int[this.count * -779321643];
         this.indexLists = new int[this.count * -779321643][];
         this.flags = new boolean[this.count * -779321643];
         this.rotations = new int[this.count * -779321643];

         for(int i = 0; i < this.count * -779321643; ++i) {
            this.shapes[i] = buffer.readUnsignedByte(-438436456);
            // Code 6 is folded into 2 on read, so no stored shape holds 6 after construction.
            if(SHAPE_LEGACY_DIAGONAL == this.shapes[i]) {
               this.shapes[i] = SHAPE_DIAGONAL_WALL;
            }
         }

         for(int i = 0; i < this.count * -779321643; ++i) {
            // Only a byte equal to 1 gives true; 0, 2 or 255 all read as false.
            this.flags[i] = buffer.readUnsignedByte(-438436456) == 1;
         }

         for(int i = 0; i < this.count * -779321643; ++i) {
            this.rotations[i] = buffer.readShortUnsignedF((short)12283);
         }

         for(int i = 0; i < this.count * -779321643; ++i) {
            // All list lengths are read first and each array is sized here; the next loop fills
            // them in the same entry order.
            this.indexLists[i] = new int[buffer.readSmallSignedBias(-1247037085)];
         }

         for(int i = 0; i < this.count * -779321643; ++i) {
            for(int j = 0; j < this.indexLists[i].length; ++j) {
               this.indexLists[i][j] = buffer.readSmallSignedBias(-749681918);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "afe.<init>(" + ')');
      }
   }

   static final void pushNameFromLong(ScriptState state, int ignored) {
      try {
         String name = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         long hash = NameHashUtil.currentHash(1095292781);
         // A zero hash skips the name check and pushes the fixed code 5 instead.
         if(0L == hash) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 5;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = Game.checkName(hash, name, 28178638);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "afe.amd(" + ')');
      }
   }

   static final void pushMembersFlag(ScriptState state, int ignored) {
      try {
         // Pushes 1 when client.membersFlag is set and 0 otherwise.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.membersFlag?1:0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "afe.amq(" + ')');
      }
   }
}
