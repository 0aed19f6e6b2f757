/*
 * Mode2 supplies distinct marker instances that carry no data and are told apart by reference,
 * plus static helpers that act on a ScriptState frame or a cache node. The frame helpers read and
 * write the frame's arrays at indexes taken from its stack pointer and other counters. Each helper
 * rethrows any RuntimeException through ErrorWrap.wrapException, tagged with the method it came
 * from.
 */
package unnamed;

public class Mode2 {
   static final Mode2 SECOND;
   static final Mode2 FIRST;
   public static final Mode2 DEFAULT = new Mode2();
   static final Mode2 THIRD;
   public static final Mode2 FOURTH;

   static {
      FIRST = new Mode2();
      SECOND = new Mode2();
      THIRD = new Mode2();
      FOURTH = new Mode2();
   }

   Mode2() {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ee.<init>(" + ')');
      }
   }

   static final void pushLocalValue(ScriptState frame, int dummy) {
      try {
         // frameCount is advanced first, and the adjusted value picks the timestamps slot that
         // receives the longLocals entry chosen through intBuffer at hashSeed.
         frame.timestamps[(frame.frameCount += 779046843) * 250944883 - 1] = frame.longLocals[frame.intBuffer[1667739957 * frame.hashSeed]];
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ee.ak(" + ')');
      }
   }

   static final void invokeHandler(ScriptState frame, int dummy) {
      try {
         // readyList is used while the frame is running and pendingList otherwise; a null pick
         // fails on the next line and comes out wrapped.
         WidgetSlot slot = frame.running ? frame.readyList : frame.pendingList;
         ComponentInput.setStringArg(slot.slot, slot.index, frame, 2050430438);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ee.pb(" + ')');
      }
   }

   static final void pushItemValue(ScriptState frame, int dummy) {
      try {
         int itemId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = Drawable2.sharedBuffer.loadRecord(itemId, -770190098).contrastLevel * 895087545;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ee.adq(" + ')');
      }
   }

   static final void addIfEqual(ScriptState frame, int dummy) {
      try {
         frame.stackPointer -= -1591818214;
         // hashSeed moves, by the intBuffer entry at the current hashSeed, only when the two
         // adjacent stack ints are equal.
         if (frame.intStack[291343045 * frame.stackPointer] == frame.intStack[frame.stackPointer * 291343045 + 1]) {
            frame.hashSeed += frame.intBuffer[1667739957 * frame.hashSeed] * -868230883;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ee.b(" + ')');
      }
   }

   static void configureEntry(int low, int high, int value, int extra, int dummy) {
      try {
         // Widening to long before the shift keeps high from wrapping; e.g. high 1 and low 2 give
         // the key 0x100000002.
         CacheNode node = PooledNode2.cachedLookup(17, (long)high << 32 | (long)low);
         node.flushNode((byte)1);
         node.value = value * -1311271909;
         node.extra = extra * -1247540421;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ee.aj(" + ')');
      }
   }

   /**
    * The spatial mode whose effects EntityManager places with its spell attenuation; told apart
    * by reference like the others.
    */
   static final Mode2 PANNED = new Mode2();
}
