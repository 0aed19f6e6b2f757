/*
 * Walks a circular doubly linked list whose sentinel node marks both ends, and links nodes into
 * such lists. The cursor keeps two pieces of state: nextNode, the node the next call hands out,
 * and lastReturned, the node the remove family may unlink. Each reset method puts nextNode back at
 * the first node after the sentinel and clears lastReturned, so firstNode and nextFromStart begin
 * from the head. Static helpers splice a node in after an anchor, run the pending scale settings,
 * push client values onto a script stack and list three state kinds, rewrapping runtime errors
 * with a short tag.
 */
package unnamed;

import java.util.Iterator;

public class EventDispatcher3 implements Iterator {
   TableBase nextNode;
   LinkedNodeList list;
   TableBase lastReturned;
   static ScheduledTask pendingTask;
   public static SyncNode sharedCache;

   /**
    * Reaching the sentinel yields null rather than NoSuchElementException and also sets nextNode
    * to null; otherwise the cursor steps along next2. Example: for sentinel S followed by nodes A
    * then B, successive calls return A, B, then null.
    */
   public Object next() {
      try {
         TableBase node = this.nextNode;
         if(this.list.sentinel == node) {
            node = null;
            this.nextNode = null;
         } else {
            this.nextNode = node.next2;
         }

         this.lastReturned = node;
         return node;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.next(" + ')');
      }
   }

   /**
    * Same stepping as next, but without the error wrapping, so a failure surfaces as the raw
    * exception.
    */
   public Object advance() {
      TableBase node = this.nextNode;
      if(this.list.sentinel == node) {
         node = null;
         this.nextNode = null;
      } else {
         this.nextNode = node.next2;
      }

      this.lastReturned = node;
      return node;
   }

   /**
    * Rewinds to the head before reading, so it returns the first node, or null when the sentinel's
    * next2 is the sentinel itself, as in an empty list.
    */
   public TableBase nextFromStart(int dummy) {
      try {
         this.resetCursor(-239788087);
         return (TableBase)this.next();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.z(" + ')');
      }
   }

   void rewind() {
      this.nextNode = ((TableBase)this.list.sentinel).next2;
      this.lastReturned = null;
   }

   /**
    * True while the cursor has not come back round to the sentinel.
    */
   public boolean hasNext() {
      try {
         return this.nextNode != this.list.sentinel;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.hasNext(" + ')');
      }
   }

   /**
    * Only a node that next or advance has just handed out can go. Clearing lastReturned afterward
    * makes a second remove without another next throw IllegalStateException.
    */
   public void remove() {
      try {
         if(this.lastReturned == null) {
            throw new IllegalStateException();
         } else {
            this.lastReturned.removeChecked(-1183644032);
            this.lastReturned = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.remove(" + ')');
      }
   }

   public boolean hasNextNode() {
      return this.nextNode != this.list.sentinel;
   }

   /**
    * The unlink methods below keep the same rule and differ only in the int passed to
    * removeChecked and in skipping the error wrap.
    */
   public void removeLastReturned() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.removeChecked(-972152516);
         this.lastReturned = null;
      }
   }

   void reset() {
      this.nextNode = ((TableBase)this.list.sentinel).next2;
      this.lastReturned = null;
   }

   public void unlinkCurrent() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.removeChecked(-1755740834);
         this.lastReturned = null;
      }
   }

   public void unlinkSelected() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.removeChecked(518234526);
         this.lastReturned = null;
      }
   }

   public void unlinkReturned() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.removeChecked(-1712797850);
         this.lastReturned = null;
      }
   }

   void restart() {
      this.nextNode = ((TableBase)this.list.sentinel).next2;
      this.lastReturned = null;
   }

   /**
    * Unlike rewind, reset and restart, this wraps any runtime failure, such as a sentinel that is
    * not a TableBase, with its tag.
    */
   void resetCursor(int dummy) {
      try {
         this.nextNode = ((TableBase)this.list.sentinel).next2;
         this.lastReturned = null;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.o(" + ')');
      }
   }

   /**
    * The cursor starts at the head, so a fresh dispatcher iterates from the first node without
    * needing a reset.
    */
   public EventDispatcher3(LinkedNodeList list) {
      try {
         this.lastReturned = null;
         this.list = list;
         this.nextNode = ((TableBase)this.list.sentinel).next2;
         this.lastReturned = null;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.<init>(" + ')');
      }
   }

   public TableBase firstNode() {
      this.resetCursor(-1630319848);
      return (TableBase)this.next();
   }

   /**
    * A node whose previous link is set is first passed to removeChecked before being relinked. Its
    * own links are set first and the neighbours are then patched through them: with anchor A
    * followed by B, the result is A, node, B in both directions.
    */
   public static void insertAfter(TableBase node, TableBase anchor, byte dummy) {
      try {
         if(null != node.previous) {
            node.removeChecked(-306524859);
         }

         node.previous = anchor;
         node.next2 = anchor.next2;
         ((TableBase)node.previous).next2 = node;
         ((TableBase)node.next2).previous = node;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.g(" + ')');
      }
   }

   /**
    * The form ObjectCache2 uses for insertAfter: links the soft copy right after the node it
    * replaces, so the copy keeps that node's place in the use order.
    */
   public static void notifyEvicted(TableBase node, TableBase anchor, byte dummy) {
      insertAfter(node, anchor, dummy);
   }

   /**
    * Walks NodeList.entries from first to last, passing each unpinned setting's priority, scaled
    * by a fixed factor, to TileLocation.applyToWorld. A pinned one is left out of this pass, so it
    * takes part on the following pass.
    */
   public static void processPendingEvents(int dummy) {
      try {
         for(ScaleSetting setting = (ScaleSetting)NodeList.entries.first((byte)-100); null != setting; setting = (ScaleSetting)NodeList.entries.next((byte)52)) {
            // pinned entries are skipped once and unpinned
            if(!setting.pinned) {
               TileLocation.applyToWorld(-578399719 * setting.priority, (short)8955);
            } else {
               setting.pinned = false;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.z(" + ')');
      }
   }

   /**
    * Takes one int from the int stack as the argument for sendLoadMessage along with the frame's
    * cursor, then stores the three client.position components, each cast to int, in successive
    * stack slots.
    */
   static final void pushClientValues(ScriptState frame, int dummy) {
      try {
         RenderModeKind.sendLoadMessage(frame.cursor, frame.intStack[(frame.stackPointer -= -795909107) * 291343045], true, 1066006818);
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int)client.position[0];
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int)client.position[1];
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int)client.position[2];
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.aus(" + ')');
      }
   }

   /**
    * Builds a new array on each call, in the order FIRST, SECOND, THIRD, so a caller may change it
    * without affecting other callers.
    */
   public static StateValue[] getKinds(byte dummy) {
      try {
         return new StateValue[]{StateValue.FIRST, StateValue.SECOND, StateValue.THIRD};
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wl.p(" + ')');
      }
   }
}
