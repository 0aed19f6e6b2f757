/*
 * Orders SoundPlayer objects by getVolume, largest first: compare and each compare-style variant
 * either call compareByY or repeat its body, and the guard ints they pass have no effect on the
 * result. The engine given to the constructor is kept but never read by the comparison, and
 * equality falls back to Object.equals. Static script ops for widget strings, chat clicks, NPC
 * names and clearing world map state share the class.
 */
package unnamed;

import java.util.Comparator;

/**
 * The Comparator is raw, so compare casts both arguments and a non-SoundPlayer gives
 * ClassCastException, rethrown through ErrorWrap.
 */
class YComparator implements Comparator {
   static ScheduledTask sharedCache;
   final AudioEngine engine;
   public static ComponentCache sharedLoader;
   int compareByY(SoundPlayer first, SoundPlayer second, int unused) {
      try {
         float y1 = first.getVolume((byte) 0);
         float y2 = second.getVolume((byte) 0);
         // Volumes 0.3 and 0.7 return 1, placing the second first; equal volumes return 0, and NaN
         // on either side also returns 0 because both tests are false.
         return y2 > y1 ? 
            1 : (y2 < y1 ? 
            -1 : 0);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.p(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.equals(" + ')');
      }
   }
   int compareYNoWrap(SoundPlayer first, SoundPlayer second) {
      float y1 = first.getVolume((byte) 0);
      float y2 = second.getVolume((byte) 0);
      return y2 > y1 ? 
         1 : (y2 < y1 ? 
         -1 : 0);
   }

   public int compareIdentity(Object a, Object b) {
      return this.compareByY((SoundPlayer) a, (SoundPlayer) b, -954478684);
   }

   public int compareSwapped(Object a, Object b) {
      return this.compareByY((SoundPlayer) a, (SoundPlayer) b, 1016238083);
   }

   int compareYPlain(SoundPlayer first, SoundPlayer second) {
      float y1 = first.getVolume((byte) 0);
      float y2 = second.getVolume((byte) 0);
      return y2 > y1 ? 
         1 : (y2 < y1 ? 
         -1 : 0);
   }

   public int compareStable(Object a, Object b) {
      return this.compareByY((SoundPlayer) a, (SoundPlayer) b, 1248413501);
   }

   public int compareReverse(Object a, Object b) {
      return this.compareByY((SoundPlayer) a, (SoundPlayer) b, 865543582);
   }

   public int compareFast(Object a, Object b) {
      return this.compareByY((SoundPlayer) a, (SoundPlayer) b, 1141595719);
   }

   public boolean equalsIdentity(Object a) {
      return super.equals(a);
   }

   public boolean equalsDefault(Object a) {
      return super.equals(a);
   }
   YComparator(AudioEngine engine) {
      this.engine = engine;
   }

   @Override
   public int compare(Object a, Object b) {
      try {
         return this.compareByY((SoundPlayer)a, (SoundPlayer)b, 2066698663);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.compare(" + ')');
      }
   }
   static final void dispatchScript(ScriptState state, byte unused) {
      try {
         WidgetSlot current = state.running ? state.readyList : state.pendingList;
         ResizeMode.setStringOperand(current.slot, current.index, state, 2140012514);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.nx(" + ')');
      }
   }
   static final void sendChatMessage(ScriptState state, int unused) {
      try {
         state.stackPointer -= 1907239975;
         // Three ints are read: the high half, the low half and an argument. packed 3 with low 5
         // gives 3 << 16 | 5 = 196613; low is not masked, so only values 0 to 65535 leave the high
         // half intact.
         int packed = state.intStack[291343045 * state.stackPointer];
         int low = state.intStack[state.stackPointer * 291343045 + 1];
         int argument = state.intStack[state.stackPointer * 291343045 + 2];
         String text = "";
         packed <<= 16;
         packed |= low;
         // Action code 6 goes out with an empty text argument.
         ConfigLoader.handleWidgetClick(6, packed, argument, text, 1795536821);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.arv(" + ')');
      }
   }
   static final void pushAccountFlag(ScriptState state, byte unused) {
      try {
         Npc npc = (Npc)state.cursor;
         // The cursor must be an Npc, otherwise ClassCastException; the name goes on the object
         // stack by raising mark, the step popFrame lowers.
         state.objectStack[(state.mark += 306091383) * -644688825 - 1] = npc.displayName(true, (byte)50);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.aua(" + ')');
      }
   }
   static void clearSelectionState(byte unused) {
      try {
         // The id is saved first because currentMap is cleared below, and the final call still
         // needs the old id.
         int markerId = -1;
         if (null != WorldMap.currentMap) {
            markerId = 1945837649 * WorldMap.currentMap.id;
         }

         ValueEnum.resetClientState(723355912);

         // Empties a 3 by 5 block of both grids; each must have at least 3 rows of 5 columns.
         for(int row = 0; row < 3; ++row) {
            for(int column = 0; column < 5; ++column) {
               WorldMap.mapTiles[row][column] = null;
               WorldMap.mapTileData[row][column] = null;
            }
         }

         WorldMap.currentMap = null;
         // Display settings are reapplied with -1 coordinates only if a map was active before the
         // reset.
         if (-1 != markerId) {
            StateSyncer.applyDisplaySettings(markerId, -1, -1, false, -143815445);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.dn(" + ')');
      }
   }
   static final void pushSelectedIndex(ScriptState state, byte unused) {
      try {
         // Reads MapBase.currentMap, not the WorldMap field cleared above, and stores -1 when it
         // is null.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 
            MapBase.currentMap != null ? MapBase.currentMap.id * 1945837649 : -1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qw.ahp(" + ')');
      }
   }
}
