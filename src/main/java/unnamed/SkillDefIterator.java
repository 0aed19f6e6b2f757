/*
 * Walks a SkillDef array in index order for SkillDefs. hasNext compares the position with the
 * array length, and next advances the position before returning the slot it just passed. Slots for
 * ids that were never defined are null and are returned as null. Removal is refused. The file also
 * holds static helpers that read a flag from the script stack, turn a quaternion into a heading,
 * and run a fixed sequence of region draw calls.
 */
package unnamed;

import java.util.Iterator;

public class SkillDefIterator implements Iterator {
   /**
    * Position of the next element, stored scaled and read back through -904622585.
    */
   int index;
   SkillDef[] entries;

   public void remove() {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "th.remove(" + ')');
      }
   }

   public boolean hasNext() {
      try {
         return -904622585 * this.index < this.entries.length;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "th.hasNext(" + ')');
      }
   }

   /**
    * Advances first and then returns entries[position - 1], so the first call yields entries[0]. A
    * call past the end fails on the array access, and that failure is rewrapped by ErrorWrap.
    */
   public Object next() {
      try {
         return this.entries[(this.index += 706707383) * -904622585 - 1];
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "th.next(" + ')');
      }
   }

   public void unsupportedSetA() {
      throw new UnsupportedOperationException();
   }

   public boolean hasMore() {
      return -904622585 * this.index < this.entries.length;
   }

   public void unsupportedSetB() {
      throw new UnsupportedOperationException();
   }

   public void unsupportedSetC() {
      throw new UnsupportedOperationException();
   }

   SkillDefIterator(SkillDef[] entries) {
      try {
         this.entries = entries;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "th.<init>(" + ')');
      }
   }

   /**
    * Same as next, without the error wrapping.
    */
   public Object nextEntry() {
      return this.entries[(this.index += 706707383) * -904622585 - 1];
   }

   public void unsupportedSetD() {
      throw new UnsupportedOperationException();
   }

   static final void checkFlagStack(ScriptState state, int opaque) {
      try {
         int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         // Any value other than 0 or 1 counts as 0, so only 1 turns the flag on.
         if(value < 0 || value > 1) {
            value = 0;
         }

         Mode.setFlagState(1 == value, -872655979);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "th.anw(" + ')');
      }
   }

   // Yaw of the rotated forward vector as a 14-bit angle
   public static int angleToIndex(Quaternion rotation, int opaque) {
      try {
         Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
         direction.transformByQuat(rotation);
         double angle = Math.atan2(direction.x, direction.z);
         direction.release2();
         if(angle < 0.0D) {
            angle = angle + 3.141592653589793D + 3.141592653589793D;
         }

         // Adding 2π moves atan2's negative half into 0..2π. For example, a forward vector along
         // +x gives π/2, which maps to 4096. The & 16383 folds an angle of exactly 2π back to 0.
         return (int)(16384.0D * (angle / 6.283185307179586D)) & 16383;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "th.t(" + ')');
      }
   }

   /**
    * The five draw calls share the same rectangle and run in the same order on every call.
    */
   static final void drawRegion(int x, int y, int width, int height, byte opaque) {
      try {
         PlayerStateValue.renderEffects(BoxSize.cache, -271975929);
         Region.drawProjectiles(x, y, width, height, 256, 256, -1753264011);
         ObjectDefinition8.drawEntityOverlays(x, y, width, height, 256, 256, (byte) -96);
         ClientHooks.drawMarkers(x, y, width, height, 256, 256, (byte) 8);
         ClickMarker.drawDestinationMarker(x, y, width, height, (byte) 63);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "th.iy(" + ')');
      }
   }
}
