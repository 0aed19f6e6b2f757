/*
 * Defines fourteen shared ActionKind instances, KIND_0 to KIND_13, each built with its own number,
 * and exposes that number through the IndexedValue getters. The number is stored multiplied by one
 * constant, and each getter multiplies it by another, so getId, getIdFor, getSlot, getType and key
 * all return the same value for a given instance.
 */
package unnamed;

public class ActionKind implements IndexedValue {
   static final ActionKind KIND_0;
   public static final ActionKind KIND_12;
   static final ActionKind KIND_2;
   public static final ActionKind KIND_3;
   public static final ActionKind KIND_13;
   static final ActionKind KIND_5;
   public static final ActionKind KIND_9;
   static final ActionKind KIND_7;
   public static final ActionKind KIND_8;
   static final ActionKind KIND_1;
   public static final ActionKind KIND_10;
   static final ActionKind KIND_11;
   static final ActionKind KIND_6;
   public static final ActionKind KIND_4;
   /**
    * Holds the constructor argument multiplied by -979963401, not the number itself, so read it
    * through a getter.
    */
   final int id;

   static {
      KIND_0 = new ActionKind(0);
      KIND_1 = new ActionKind(1);
      KIND_2 = new ActionKind(2);
      KIND_3 = new ActionKind(3);
      KIND_4 = new ActionKind(4);
      KIND_5 = new ActionKind(5);
      KIND_6 = new ActionKind(6);
      KIND_7 = new ActionKind(7);
      KIND_8 = new ActionKind(8);
      KIND_9 = new ActionKind(9);
      KIND_10 = new ActionKind(10);
      KIND_11 = new ActionKind(11);
      KIND_12 = new ActionKind(12);
      KIND_13 = new ActionKind(13);
   }

   @Override
   public int getId() {
      return this.id * 1800085447;
   }

   @Override
   public int getIdFor(int unused) {
      try {
         return this.id * 1800085447;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yv.w(" + ')');
      }
   }

   @Override
   public int getSlot() {
      return this.id * 1800085447;
   }

   ActionKind(int id) {
      try {
         this.id = -979963401 * id;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yv.<init>(" + ')');
      }
   }

   @Override
   public int getType() {
      return this.id * 1800085447;
   }

    /**
     * getIdFor ignores its argument, so any guard gives the same result.
     */
    public int key(int guard) {
        return getIdFor(guard);
    }
}
