/*
 * Defines 26 SlotKind constants, each tied at construction to one of the OpHandlers markers, and
 * each able to take a KindProvider holder and an int state. A holder is accepted only when its
 * findKind result is the very same OpHandlers instance as the constant's kind; any other holder
 * gets an IllegalArgumentException. values() returns all 26 in a set order. Two static helpers
 * read a variable-width size field from a BitBuffer and look up a WorldEntry by id.
 */
package unnamed;

public class SlotKind {

   public static final SlotKind SLOT_H;
   public static final SlotKind SLOT_W;
   public static final SlotKind SLOT_F;
   public static final SlotKind SLOT_Q;
   public static final SlotKind SLOT_T;
   public static final SlotKind SLOT_N;
   public static final SlotKind SLOT_O;
   public static final SlotKind SLOT_G;
   public static final SlotKind SLOT_M;
   public static final SlotKind SLOT_K;
   public static final SlotKind SLOT_P = new SlotKind(OpHandlers.KIND_A);
   public static final SlotKind SLOT_V;
   public static final SlotKind SLOT_X;
   /**
    * Each of the five setters stores value times the same constant, and both getters read with one
    * other constant, so any setter followed by either getter gives the same result.
    */
   int state;
   public static final SlotKind SLOT_U;
   public static final SlotKind SLOT_S;
   public static final SlotKind SLOT_Y;
   public static final SlotKind SLOT_C;
   public static final SlotKind SLOT_A;
   public static final SlotKind SLOT_J;
   public static final SlotKind SLOT_E;
   public static final SlotKind SLOT_I;
   public static final SlotKind SLOT_L;
   public static final SlotKind SLOT_D;
   public static final SlotKind SLOT_R;
   public static final SlotKind SLOT_B;
   /**
    * Fixed at construction and compared by reference in every holder setter.
    */
   final OpHandlers kind;
   public static final SlotKind SLOT_Z;
   /**
    * Null until a setter accepts a provider; getHolder, getPrimaryHolder and getAltHolder all
    * return this field.
    */
   KindProvider holder;
   public static boolean changed;


   static {
      SLOT_W = new SlotKind(OpHandlers.KIND_D);
      SLOT_F = new SlotKind(OpHandlers.KIND_D);
      SLOT_Q = new SlotKind(OpHandlers.KIND_D);
      SLOT_T = new SlotKind(OpHandlers.KIND_D);
      SLOT_G = new SlotKind(OpHandlers.KIND_D);
      SLOT_O = new SlotKind(OpHandlers.KIND_D);
      SLOT_Z = new SlotKind(OpHandlers.KIND_A);
      SLOT_M = new SlotKind(OpHandlers.KIND_A);
      SLOT_K = new SlotKind(OpHandlers.KIND_A);
      SLOT_N = new SlotKind(OpHandlers.KIND_A);
      SLOT_J = new SlotKind(OpHandlers.KIND_A);
      SLOT_X = new SlotKind(OpHandlers.KIND_A);
      SLOT_E = new SlotKind(OpHandlers.KIND_A);
      SLOT_Y = new SlotKind(OpHandlers.KIND_A);
      SLOT_I = new SlotKind(OpHandlers.KIND_A);
      SLOT_V = new SlotKind(OpHandlers.KIND_A);
      SLOT_C = new SlotKind(OpHandlers.KIND_A);
      SLOT_A = new SlotKind(OpHandlers.KIND_A);
      SLOT_U = new SlotKind(OpHandlers.KIND_A);
      SLOT_S = new SlotKind(OpHandlers.KIND_A);
      SLOT_H = new SlotKind(OpHandlers.KIND_B);
      SLOT_L = new SlotKind(OpHandlers.KIND_A);
      SLOT_D = new SlotKind(OpHandlers.KIND_A);
      SLOT_R = new SlotKind(OpHandlers.KIND_A);
      SLOT_B = new SlotKind(OpHandlers.KIND_C);
   }

   /*
    * The kinds under the names the load tracker gives them. values() lists the kinds in the order
    * in which LoadTracker gives them their holders (jaclib's comes first, before the list is taken),
    * and each holder's kind matches: the native libraries are the six KIND_D kinds, the huffman
    * table the KIND_B one, the details the KIND_C one, the archives the rest.
    */
   public static final SlotKind ENTITY_PRIMARY = SLOT_P;
   /**
    * These aliases must stay below the static block. Static initializers run in text order, so an
    * alias placed above it would copy null.
    */
   public static final SlotKind JACLIB = SLOT_W;
   public static final SlotKind JAGGL = SLOT_F;
   public static final SlotKind JAGDX = SLOT_Q;
   public static final SlotKind SW3D = SLOT_T;
   public static final SlotKind HW3D = SLOT_G;
   public static final SlotKind JAGTHEORA = SLOT_O;
   public static final SlotKind CONFIG_SET = SLOT_Z;
   public static final SlotKind ENTITY_SECONDARY = SLOT_M;
   public static final SlotKind SYNC_MODE = SLOT_K;
   public static final SlotKind FOLLOW_CAMERA = SLOT_N;
   public static final SlotKind SCENE_OBJECTS = SLOT_J;
   public static final SlotKind ANIMATION_PART = SLOT_X;
   public static final SlotKind NODE_CACHE = SLOT_E;
   public static final SlotKind TILE_COORD = SLOT_Y;
   public static final SlotKind POLLING_PRIMARY = SLOT_I;
   public static final SlotKind LRU_CACHE = SLOT_V;
   public static final SlotKind FADE_CALCULATOR = SLOT_C;
   public static final SlotKind POLLING_SECONDARY = SLOT_A;
   public static final SlotKind POLL_TASK = SLOT_U;
   public static final SlotKind CLIENT_STATE = SLOT_S;
   public static final SlotKind HUFFMAN = SLOT_H;
   public static final SlotKind CALENDAR = SLOT_L;
   public static final SlotKind IMAGE_SLOT = SLOT_D;
   public static final SlotKind STORAGE = SLOT_R;
   public static final SlotKind DETAILS = SLOT_B;

   /**
    * Returns the holder last accepted, or null if none has been.
    */
   public KindProvider getHolder(byte dummy) {
      try {
         return this.holder;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.q(" + ')');
      }
   }

   SlotKind(OpHandlers kind) {
      try {
         this.kind = kind;
         // Starts at a fixed stored value rather than zero, so the getters already give a set
         // result before any setter runs.
         this.state = -865711733;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.<init>(" + ')');
      }
   }

   public void setHolder(KindProvider holder, int dummy) {
      try {
         // The identity check means a provider must return the exact shared marker. A null holder
         // throws NullPointerException here, which is wrapped just like the
         // IllegalArgumentException.
         if(holder.findKind((byte) -28) != this.kind) {
            throw new IllegalArgumentException();
         } else {
            this.holder = holder;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.t(" + ')');
      }
   }

   public void setStateWithFlag(int value, int dummy) {
      try {
         this.state = value * -865711733;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.f(" + ')');
      }
   }

   public void setStateValue(int value) {
      this.state = value * -865711733;
   }

   public void assignHolder(KindProvider holder) {
      // Same check as setHolder without the wrapper, so the IllegalArgumentException, or a
      // NullPointerException for a null holder, reaches the caller unchanged.
      if(holder.findKind((byte) -7) != this.kind) {
         throw new IllegalArgumentException();
      } else {
         this.holder = holder;
      }
   }

   public int getStateAt(int dummy) {
      try {
         return -1923738077 * this.state;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.w(" + ')');
      }
   }

   public void setHolderChecked(KindProvider holder) {
      // Same unwrapped check as assignHolder.
      if(holder.findKind((byte) -37) != this.kind) {
         throw new IllegalArgumentException();
      } else {
         this.holder = holder;
      }
   }

   public void setStateQuiet(int value) {
      this.state = value * -865711733;
   }

   public void setStateSilent(int value) {
      this.state = value * -865711733;
   }

   public void setStateRaw(int value) {
      this.state = value * -865711733;
   }

   public KindProvider getPrimaryHolder() {
      return this.holder;
   }

   public KindProvider getAltHolder() {
      return this.holder;
   }

   public static SlotKind[] values(byte dummy) {
      try {
         // Builds a new array on each call, so a caller that changes it affects no one else.
         return new SlotKind[]{SLOT_P, SLOT_W, SLOT_F, SLOT_Q, SLOT_T, SLOT_G, SLOT_O, SLOT_Z, SLOT_M, SLOT_K, SLOT_N, SLOT_J, SLOT_X, SlotKind.SLOT_E, SLOT_Y, SLOT_I, SLOT_V, SLOT_C, SLOT_A, SLOT_U, SLOT_S, SLOT_H, SLOT_L, SLOT_D, SLOT_R, SlotKind.SLOT_B};
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.p(" + ')');
      }
   }

   public int getStateValue() {
      return -1923738077 * this.state;
   }

   public void setHolderStrict(KindProvider holder) {
      if(holder.findKind((byte) -57) != this.kind) {
         throw new IllegalArgumentException();
      } else {
         this.holder = holder;
      }
   }

   static int readPacketSize(BitBuffer buffer, int dummy) {
      try {
         // A 2-bit selector picks the width of the following size field
         int selector = buffer.readBitsChecked(2, 188292325);
         int size;
         // Selector 0 means size 0 with no further bits; 1 reads 5 bits (0 to 31), 2 reads 8 (0 to
         // 255), and 3 reads 11 (0 to 2047). A field therefore takes 2, 7, 10 or 13 bits in all,
         // and selector 2 followed by an 8-bit value of 3 gives 3.
         if(selector == 0) {
            size = 0;
         } else if(selector == 1) {
            size = buffer.readBitsChecked(5, 188292325);
         } else if(selector == 2) {
            size = buffer.readBitsChecked(8, 188292325);
         } else {
            size = buffer.readBitsChecked(11, 188292325);
         }

         return size;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.q(" + ')');
      }
   }

   public static WorldEntry findById(int id, short dummy) {
      try {
         // Casts whatever ModelFactory.entries holds under id to WorldEntry; a value of another
         // type throws ClassCastException, which is wrapped below.
         return (WorldEntry)ModelFactory.entries.get(id);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "yk.o(" + ')');
      }
   }
}
