/*
 * Holds two script handlers that take operands from a ScriptState. One passes two strings to
 * ResourceStore.sendReport; the other writes an id into a table's MinimapMarker. A third helper
 * samples heights bilinearly over a grid of cells. The constructor always throws an Error, so
 * every construction fails.
 */
package unnamed;

public class TileUtil {

   static final int LIMIT_3 = 3;


   TileUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yl.<init>(" + ')');
      }
   }

   static final void invokeStringPair(ScriptState frame, byte dummy) {
      try {
         // One move of mark covers both strings, read from that slot and the one above it.
         frame.mark -= 612182766;
         ResourceStore.sendReport((String)frame.objectStack[-644688825 * frame.mark], (String)frame.objectStack[-644688825 * frame.mark + 1], (byte) 104);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yl.xe(" + ')');
      }
   }

   static final void writeTileValue(SlotTable table, ScriptState frame, int dummy) {
      try {
         int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045] - 1;
         // Only a table whose scaled objectType2 equals 6 is accepted; any other throws with an
         // empty message.
         if(6 != 148432581 * table.objectType2) {
            throw new RuntimeException("");
         } else {
            ModelDefinition model = BufferKind.sharedCache.get(table.sequenceId2 * 1918368829, -2094143657);
            // The marker is created once per table and then reused, but its key is refreshed from
            // packedSeed on every call.
            if(null == table.ambientSound) {
               table.ambientSound = new MinimapMarker(model, true);
            }

            table.ambientSound.key = BoxSize.packedSeed(-1462197471) * -6859575495005291575L;
            // index must lie in 0 to model.animationIds.length - 1, otherwise the message is the
            // index itself; markFlagged runs only after a write.
            if(index >= 0 && index < model.animationIds.length) {
               table.ambientSound.ids[index] = value;
               ClientUtil.markFlagged(table, (byte) -16);
            } else {
               throw new RuntimeException("" + index);
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yl.qy(" + ')');
      }
   }

   static final int bilinearSample(int x, int y, int cellSize, int dummy) {
      try {
         // The mask gives the same fraction as x % cellSize only for a power-of-two cellSize and
         // non-negative x; x = 70 with cellSize 32 gives cell 2 and fraction 6.
         int cellX = x / cellSize;
         int fracX = x & cellSize - 1;
         int cellY = y / cellSize;
         int fracY = y & cellSize - 1;
         int h00 = TileRotateX.smoothHeight(cellX, cellY, (byte) -72);
         int h10 = TileRotateX.smoothHeight(1 + cellX, cellY, (byte) -40);
         int h01 = TileRotateX.smoothHeight(cellX, 1 + cellY, (byte) -70);
         int h11 = TileRotateX.smoothHeight(1 + cellX, 1 + cellY, (byte) -86);
         // Blends the four corner heights along x for the top and bottom rows, then blends those
         // two results along y.
         int top = Dispatcher.interpolate(h00, h10, fracX, cellSize, (short) 18226);
         int bottom = Dispatcher.interpolate(h01, h11, fracX, cellSize, (short) 14143);
         return Dispatcher.interpolate(top, bottom, fracY, cellSize, (short) 30687);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yl.l(" + ')');
      }
   }
}
