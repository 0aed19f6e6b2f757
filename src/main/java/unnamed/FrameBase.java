/*
 * Holds seed fields and a counter for subclasses. It also has static script handlers that take
 * operands from a ScriptState's int and object stacks and pass them on, and a builder that fills
 * an int grid column by column from a VoiceSynth. Each handler moves frame.mark or
 * frame.stackPointer, reads the slot at the new position and acts on it. Each method with a try
 * block rethrows any RuntimeException through ErrorWrap.wrapException, with a label for that
 * method.
 */
package unnamed;

public abstract class FrameBase {

   public static final int FLAG_512 = 512;
   public static final int FLAG_4 = 4;
   public static final int FLAG_16 = 16;
   public static final int FLAG_32 = 32;
   public static final int FLAG_64 = 64;
   public static final int FLAG_2 = 2;
   protected int seedA;
   public static final int FLAG_2048 = 2048;
   public static final int FLAG_256 = 256;
   public static final int FLAG_8192 = 8192;
   public static final int FLAG_4096 = 4096;
   public static final int FLAG_32768 = 32768;
   protected int seedX;
   protected int seedE;
   public static final int FLAG_16384 = 16384;
   protected int seedI;
   protected int seedV;
   protected int seedC;
   protected int seedY;
   protected int counter;


   /**
    * Sets five of the seeds to fixed values; this constructor leaves seedA, seedC and counter at
    * zero.
    */
   FrameBase() {
      try {
         this.seedX = 1328348885;
         this.seedE = -390386545;
         this.seedY = 300800171;
         this.seedI = 1259644871;
         this.seedV = -2033548359;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yf.<init>(" + ')');
      }
   }

   /**
    * All four counter getters return the same product of counter and one constant; only this one
    * wraps failures.
    */
   public int getCounterScaled(int dummy) {
      try {
         return this.counter * 1176751465;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yf.f(" + ')');
      }
   }

   public int getCounter() {
      return this.counter * 1176751465;
   }

   public int getCounterAlt() {
      return this.counter * 1176751465;
   }

   public int getCounterCopy() {
      return this.counter * 1176751465;
   }

   static final void pushStringArg(SlotTable table, EntryTable component, ScriptState frame, byte dummy) {
      try {
         // A slot holding anything other than a String fails the cast, and the ClassCastException
         // is wrapped below.
         String text = (String)frame.objectStack[(frame.mark -= 306091383) * -644688825];
         // When readIntArrayOperand returns non-null for the text, its last character is cut
         // before the arguments are built.
         if(PlacementMode.readIntArrayOperand(text, frame, (byte) -121) != null) {
            text = text.substring(0, text.length() - 1);
         }

         table.scriptArgs = ItemDef.buildArgs(text, frame, (byte) -88);
         // Set only after buildArgs returns, so a failing build leaves the flag as it was.
         table.decodedFlag = true;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yf.pu(" + ')');
      }
   }

   static final void dispatchCall(ScriptState frame, byte dummy) {
      try {
         // A running frame takes slot and index from readyList; any other frame takes them from
         // pendingList.
         WidgetSlot entry = frame.running?frame.readyList:frame.pendingList;
         RenderModeKind.setTargetFlag(entry.slot, entry.index, frame, 732383870);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yf.ha(" + ')');
      }
   }

   static final void printTopValue(ScriptState frame, byte dummy) {
      try {
         System.out.println(frame.objectStack[(frame.mark -= 306091383) * -644688825]);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yf.ahi(" + ')');
      }
   }

   static final void lookupOpField(ScriptState frame, int dummy) {
      try {
         int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // The result goes one slot below the pointer, after a second move of it.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientCaches.inventoryTypes.getSlots(id, 223774930).slotCount * -2080990913;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yf.uj(" + ')');
      }
   }

   public static int[][] createDataGrid(int rowCount, int colCount, int unused1, int iterationExponent, int phaseCount, int segmentCount, float decay, boolean fadeIn, int unused2) {
      try {
         // Indexed [column][row], with colCount arrays of rowCount ints, one per rendered column;
         // unused1 and unused2 are never read.
         int[][] grid = new int[colCount][rowCount];
         VoiceSynth voice = new VoiceSynth();
         voice.fadeIn = fadeIn;
         voice.decayRate = iterationExponent * -352207463;
         voice.phaseLimit = phaseCount * 671543809;
         voice.segmentCount = segmentCount * -1406723749;
         // Decay becomes fixed-point before scaling, so 0.5 gives (int)(4096 * 0.5) = 2048.
         voice.decayFactor = (int)(4096.0F * decay) * 31134749;
         voice.loadEnvelope(67601360);
         // The envelope and the tables for these dimensions are both set up before any column is
         // rendered.
         TableTools.initTables(rowCount, colCount, (byte)68);

         for(int col = 0; col < colCount; ++col) {
            voice.renderSamples(col, grid[col], 817913347);
         }

         return grid;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yf.g(" + ')');
      }
   }
}
