/*
 * A BaseFilter whose four fetch methods report the context's animation: -1 when it is
 * EmptyMarker.none, and otherwise the value from toValue. The constructor passes its four
 * arguments to BaseFilter with null as the fifth. Two static helpers forward elsewhere: flushQueue
 * flushes TaskQueue.instance, and sortLongs sorts a whole key array together with its values.
 */
package unnamed;

final class SortedPairs extends BaseFilter {

   public static TileRotateX sharedDisplay;


   @Override
   Object fetchDefault(EvalContext context, int check) {
      try {
         // The check is an identity comparison with EmptyMarker.none, and the -1 is returned boxed
         // as an Integer.
         return context.animation == EmptyMarker.none?Integer.valueOf(-1):context.animation.toValue((byte)105);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aec.z(" + ')');
      }
   }

   @Override
   Object fetchFirst(EvalContext context) {
      return context.animation == EmptyMarker.none?Integer.valueOf(-1):context.animation.toValue((byte)12);
   }

   @Override
   Object fetchSecond(EvalContext context) {
      return context.animation == EmptyMarker.none?Integer.valueOf(-1):context.animation.toValue((byte)38);
   }

   SortedPairs(Owner owner, int index, boolean primary, boolean secondary) {
      super(owner, index, primary, secondary, null);
   }

   @Override
   Object fetchThird(EvalContext context) {
      return context.animation == EmptyMarker.none?Integer.valueOf(-1):context.animation.toValue((byte)79);
   }

   static void flushQueue(int check) {
      try {
         TaskQueue.instance.flush((byte)-31);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aec.n(" + ')');
      }
   }

   /**
    * The range 0 to keys.length - 1 covers the whole array, so an empty array gives the range 0 to
    * -1. Values are paired with keys by index.
    */
   public static void sortLongs(long[] keys, Object[] values, byte check) {
      try {
         TaskScheduler.sortByKey(keys, values, 0, keys.length - 1, -205043514);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aec.x(" + ')');
      }
   }

   /**
    * flushQueue under the name PriorityLevel calls it by: the same step of the game-connection
    * reset (after the NPCs' camera speed, before ModeApplier.apply and the switch to state 14)
    * where LoginFlow's copies call flushQueue.
    */
   static void sortAll(int check) {
      flushQueue(check);
   }
}
