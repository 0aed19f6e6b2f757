/*
 * Defines fifteen kind constants, told apart only by identity, with aliases naming each. It also
 * has static helpers for caches, script-engine ops, URL checks and a node pool. Each getAllKinds
 * method returns a new array of all fifteen constants in one fixed order. Script ops use the
 * ScriptState stacks: a push moves the pointer and writes one slot below its new position, and a
 * pop moves it back and reads at the new position. allocateFromPool takes a node from
 * PooledNode2's free list before making a new one.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class EnumKind {
   public static final EnumKind KIND_18 = new EnumKind(18);
   public static final EnumKind KIND_7 = new EnumKind(7);
   public static final EnumKind KIND_NONE = new EnumKind(-1);
   public static final EnumKind KIND_2 = new EnumKind(2);
   public static final EnumKind KIND_7_B = new EnumKind(7);
   public static final EnumKind KIND_NONE_B = new EnumKind(-1);
   public static final EnumKind KIND_FIVE = new EnumKind(5);
   public static final EnumKind KIND_10 = new EnumKind(10);
   public static final EnumKind KIND_3 = new EnumKind(3);
   public static final EnumKind KIND_21 = new EnumKind(21);
   public static final EnumKind KIND_6 = new EnumKind(6);
   public static final EnumKind KIND_7_C = new EnumKind(7);
   public static final EnumKind KIND_8 = new EnumKind(8);
   public static final EnumKind KIND_FIVE_B = new EnumKind(5);
   public static final EnumKind KIND_9 = new EnumKind(9);

   /*
    * The names SceneUpdateHandler.handleObjectPacket dispatches on. The constructor value is the
    * payload size the handler reads (-1: variable), which ties each name to its constant. Where
    * two or three constants share a size (-1, 5, 7) the tree does not tell them apart, so they are
    * given in the order the handler first names them: this choice is made because the tree lacks it.
    */
   public static final EnumKind PROJECTILE = KIND_18;
   public static final EnumKind SCENE_OBJECT = KIND_21;
   public static final EnumKind SCENE_ENTITY = KIND_10;
   public static final EnumKind EFFECT_WITH_VARIANT = KIND_9;
   public static final EnumKind EFFECT = KIND_8;
   public static final EnumKind TILE_UPDATE = KIND_6;
   public static final EnumKind POINT_REMOVE = KIND_3;
   public static final EnumKind TILE_CLEAR = KIND_2;
   public static final EnumKind CACHE_ENTRY = KIND_NONE;
   public static final EnumKind TILE_LABEL = KIND_NONE_B;
   public static final EnumKind ENTRY_STATE = KIND_FIVE;
   public static final EnumKind POINT_ADD = KIND_FIVE_B;
   public static final EnumKind MAP_EFFECT = KIND_7;
   public static final EnumKind POINT_UPDATE = KIND_7_B;
   public static final EnumKind POINT_ADD_CHECKED = KIND_7_C;

   /**
    * Builds a fresh array on each call, so a caller may change it without affecting others; the
    * other getAllKinds variants give the same order.
    */
   public static EnumKind[] getAllKinds() {
      return new EnumKind[]{KIND_FIVE, KIND_7, KIND_NONE, KIND_7_B, KIND_18, KIND_2, KIND_10, KIND_3, KIND_NONE_B, KIND_21, KIND_6, KIND_7_C, KIND_8, KIND_FIVE_B, KIND_9};
   }

   public static EnumKind[] getAllKindsB() {
      return new EnumKind[]{KIND_FIVE, KIND_7, KIND_NONE, KIND_7_B, KIND_18, KIND_2, KIND_10, KIND_3, KIND_NONE_B, KIND_21, KIND_6, KIND_7_C, KIND_8, KIND_FIVE_B, KIND_9};
   }

   public static EnumKind[] getAllKindsC() {
      return new EnumKind[]{KIND_FIVE, KIND_7, KIND_NONE, KIND_7_B, KIND_18, KIND_2, KIND_10, KIND_3, KIND_NONE_B, KIND_21, KIND_6, KIND_7_C, KIND_8, KIND_FIVE_B, KIND_9};
   }

   public static EnumKind[] getAllKindsD() {
      return new EnumKind[]{KIND_FIVE, KIND_7, KIND_NONE, KIND_7_B, KIND_18, KIND_2, KIND_10, KIND_3, KIND_NONE_B, KIND_21, KIND_6, KIND_7_C, KIND_8, KIND_FIVE_B, KIND_9};
   }

   public static EnumKind[] getAllKindsE() {
      return new EnumKind[]{KIND_FIVE, KIND_7, KIND_NONE, KIND_7_B, KIND_18, KIND_2, KIND_10, KIND_3, KIND_NONE_B, KIND_21, KIND_6, KIND_7_C, KIND_8, KIND_FIVE_B, KIND_9};
   }

   /**
    * value is not stored, so constants made with equal values (-1, 5, 7) are separate objects,
    * told apart only by identity.
    */
   EnumKind(int value) {
      try {
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.<init>(" + ')');
      }
   }

   public static EnumKind[] getAllKindsF() {
      return new EnumKind[]{KIND_FIVE, KIND_7, KIND_NONE, KIND_7_B, KIND_18, KIND_2, KIND_10, KIND_3, KIND_NONE_B, KIND_21, KIND_6, KIND_7_C, KIND_8, KIND_FIVE_B, KIND_9};
   }

   public static void flushStreams(int dummy) {
      try {
         // Each cache is cleared while holding its own lock; the locks are taken one after the
         // other, never both at once.
         synchronized(LocModel2.modelCache) {
            LocModel2.modelCache.clear((byte)-127);
         }

         synchronized(LocModel2.frameCache) {
            LocModel2.frameCache.clear((byte)-7);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.j(" + ')');
      }
   }

   static final void handleViewportDraw(ScriptState state, byte dummy) {
      try {
         // While running the ready list is used, otherwise the pending list; the chosen entry's
         // slot and index are passed on.
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         ClientUtils2.applyObjectDef(slot.slot, slot.index, true, 0, state, -1612856434);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.hk(" + ')');
      }
   }

   static final void pushFeatureFlagA(ScriptState state, int dummy) {
      try {
         // Pushes 1 when the first option's value is 1, and 0 for any other value;
         // pushFeatureFlagB does the same for the second option.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.firstOption.getValue(563483687) == 1?1:0;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.aon(" + ')');
      }
   }

   static final void invokeScript(ScriptState state, int dummy) {
      try {
         // The string is popped even when callbacks are off, so the stack stays balanced either
         // way.
         String argument = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         if(client.callbacksEnabled) {
            try {
               RequestType.type11.invoke(new Object[]{argument}, (byte)100);
            } catch (Throwable ignored) {
               ;
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.ast(" + ')');
      }
   }

   static final void pushFeatureFlagB(ScriptState state, int dummy) {
      try {
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.secondOption.getValue(2099039453) == 1?1:0;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.aom(" + ')');
      }
   }

   static boolean isValidUrl(String url, byte dummy) {
      try {
         // null is rejected before the URL constructor sees it; a malformed string gives false
         // rather than an exception.
         if(url == null) {
            return false;
         } else {
            try {
               new URL(url);
               return true;
            } catch (MalformedURLException ex) {
               return false;
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.f(" + ')');
      }
   }

   static final void pushStatusValue(ScriptState state, int dummy) {
      try {
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.statusValue * -545931467;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.vh(" + ')');
      }
   }

   static PooledNode2 allocateFromPool(WallEntity target, int dummy) {
      try {
         PooledNode2 node;
         // When freeHead is null a new node is made; otherwise the head is unlinked and its
         // nextFree cleared so it no longer points into the list.
         if(PooledNode2.freeHead == null) {
            node = new PooledNode2();
         } else {
            node = PooledNode2.freeHead;
            PooledNode2.freeHead = PooledNode2.freeHead.nextFree;
            node.nextFree = null;
            // poolCount changes only when a pooled node is reused, not when a new one is made.
            PooledNode2.poolCount -= -779792193;
         }

         // target is set on both paths, overwriting whatever a reused node held.
         node.target = target;
         return node;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "lb.p(" + ')');
      }
   }
}
