/*
 * Supplies ordered value lists that stored bytes index into, and two script handlers: one pushes
 * the current widget's scrollY and one moves the camera to a packed position.
 */
package unnamed;

public class ModeRegistry {

   public static final ModeRegistry MODE_DEFAULT = new ModeRegistry();
   public static final ModeRegistry MODE_NORMAL = new ModeRegistry();
   static Frame2 menuState;


   ModeRegistry() {
      try {
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kd.<init>(" + ')');
      }
   }

   /**
    * Order matters, because the SlotConfig readers index this array with a stored byte: 0 is
    * START, 1 is CENTER, 2 is END. A new array is built on each call.
    */
   public static Alignment[] getModes(int unused) {
      try {
         return new Alignment[]{Alignment.START, Alignment.CENTER, Alignment.END};
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kd.p(" + ')');
      }
   }

   // The Mode4 values in their array order (Mode4.valuesA), as findSpriteById scans them.
   static Mode4[] allModes(int unused) {
      return Mode4.valuesA();
   }

   static final void pushWidgetZoom(ScriptState state, int unused) {
      try {
         // The running flag chooses between readyList and pendingList as the source of the current
         // widget.
         SlotTable widget = (state.running?state.readyList:state.pendingList).slot;
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = widget.scrollY * -1671014983;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kd.pa(" + ')');
      }
   }

   static final void selectRegion(ScriptState state, int unused) {
      try {
         // Bits 14 to 27 hold x and the low 14 bits hold y, each 0 to 16383; for example (3 << 14)
         // | 5 gives x 3 and y 5.
         int packed = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         int x = packed >> 14 & 16383;
         int y = packed & 16383;
         BatchedSpriteRenderer.resetCameraPosition(x, y, (byte)44);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kd.ajz(" + ')');
      }
   }
}
