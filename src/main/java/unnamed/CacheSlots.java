/*
 * Keeps a bounded, newest-first history of WorldEntry objects in a 100-slot array. Each push
 * shifts the existing entries one slot toward the end and puts the new one at index 0. Once every
 * slot is full, the entry in the last slot is wiped and reused instead of allocating a new one, so
 * the oldest entry drops out. elementCount is stored scaled, and get, getCount and size multiply
 * it by 1775347317 before use. Static helpers for walking widgets and classifying a state code sit
 * alongside.
 */
package unnamed;

public class CacheSlots {

   /**
    * Index 0 holds the most recent entry. Slots at or beyond the count stay null until the array
    * fills.
    */
   WorldEntry[] blockReference;

   int elementCount = 0;

   /**
    * Equals the literal 100 the constructor allocates; changing only one of them leaves the two
    * out of step.
    */
   static final int CAPACITY = 100;


   /**
    * Counts from the newest entry at 0. A negative n, or one at or past the count, gives null:
    * with 3 entries, get(3) is null.
    */
   WorldEntry get(int n, int guard) {
      try {
         return n >= 0 && n < elementCount * 1775347317 ? blockReference[n] : null;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gc.w(" + ')');
      }
   }

   // Shifts the entries down one slot, reuses the last one and puts it at the front.
   WorldEntry push(int n, int categoryId, String name, String hostname, String description, String port, String extra, int flags, byte guard) {
      try {
         // Taken before the shift. Once the array is full this is the oldest entry, whose slot the
         // loop then overwrites; before that the last slot is null and a new entry is built.
         WorldEntry entry = blockReference[blockReference.length - 1];

         int slot;
         // Copies each slot from the one before it, from the count down to 1. With A, B, C at 0–2,
         // C moves to 3, B to 2 and A to 1, freeing slot 0.
         for(slot = elementCount * 1775347317; slot > 0; --slot) {
            // With a full array the first slot visited is 100, past the end, so it is skipped and
            // the oldest reference in slot 99 is simply overwritten.
            if(slot != blockReference.length) {
               blockReference[slot] = blockReference[slot - 1];
            }
         }

         if(null == entry) {
            // The constructor and setAll take extra and flags before port, unlike this method's
            // own parameter order.
            entry = new WorldEntry(n, categoryId, name, hostname, description, extra, flags, port);
         } else {
            // A reused entry passes through clearState and then resetFields before setAll refills
            // it with the new values.
            entry.clearState(-524373904);
            entry.resetFields(1183530442);
            entry.setAll(n, categoryId, name, hostname, description, extra, flags, port, (byte)0);
         }

         blockReference[0] = entry;
         // The count is stepped only while it is below the array length, so it stops changing once
         // all 100 slots are in use.
         if(elementCount * 1775347317 < blockReference.length) {
            elementCount -= 2042725923;
         }

         return entry;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gc.p(" + ')');
      }
   }

   int getCount(int guard) {
      try {
         return 1775347317 * elementCount;
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gc.f(" + ')');
      }
   }

   /**
    * Same shift-and-reuse steps as push, but failures propagate without the ErrorWrap wrapper.
    */
   WorldEntry prependEntry(int n, int categoryId, String name, String hostname, String description, String port, String extra, int flags) {
      WorldEntry entry = blockReference[blockReference.length - 1];

      int slot;
      for(slot = elementCount * 1775347317; slot > 0; --slot) {
         if(slot != blockReference.length) {
            blockReference[slot] = blockReference[slot - 1];
         }
      }

      if(null == entry) {
         entry = new WorldEntry(n, categoryId, name, hostname, description, extra, flags, port);
      } else {
         entry.clearState(590920082);
         entry.resetFields(1538995820);
         entry.setAll(n, categoryId, name, hostname, description, extra, flags, port, (byte)0);
      }

      blockReference[0] = entry;
      if(elementCount * 1775347317 < blockReference.length) {
         elementCount -= 2042725923;
      }

      return entry;
   }

   /**
    * Also places the new or reused entry at index 0, exactly as push does.
    */
   WorldEntry addEntry(int n, int categoryId, String name, String hostname, String description, String port, String extra, int flags) {
      WorldEntry entry = blockReference[blockReference.length - 1];

      int slot;
      for(slot = elementCount * 1775347317; slot > 0; --slot) {
         if(slot != blockReference.length) {
            blockReference[slot] = blockReference[slot - 1];
         }
      }

      if(null == entry) {
         entry = new WorldEntry(n, categoryId, name, hostname, description, extra, flags, port);
      } else {
         entry.clearState(1450474246);
         entry.resetFields(1991372878);
         entry.setAll(n, categoryId, name, hostname, description, extra, flags, port, (byte)0);
      }

      blockReference[0] = entry;
      if(elementCount * 1775347317 < blockReference.length) {
         elementCount -= 2042725923;
      }

      return entry;
   }

   /**
    * All 100 slots start null and the count starts at 0, so the first pushes construct new
    * entries.
    */
   CacheSlots() {
      try {
         blockReference = new WorldEntry[100];
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gc.<init>(" + ')');
      }
   }

   /**
    * Same steps as prependEntry, returning the entry now at index 0.
    */
   WorldEntry insertEntry(int n, int categoryId, String name, String hostname, String description, String port, String extra, int flags) {
      WorldEntry entry = blockReference[blockReference.length - 1];

      int slot;
      for(slot = elementCount * 1775347317; slot > 0; --slot) {
         if(slot != blockReference.length) {
            blockReference[slot] = blockReference[slot - 1];
         }
      }

      if(null == entry) {
         entry = new WorldEntry(n, categoryId, name, hostname, description, extra, flags, port);
      } else {
         entry.clearState(-566507737);
         entry.resetFields(-1196543570);
         entry.setAll(n, categoryId, name, hostname, description, extra, flags, port, (byte)0);
      }

      blockReference[0] = entry;
      if(elementCount * 1775347317 < blockReference.length) {
         elementCount -= 2042725923;
      }

      return entry;
   }

   /**
    * Gives the same value as getCount, without the exception wrapper.
    */
   int size() {
      return elementCount * 1775347317;
   }

   /**
    * Only calls LabelWidget.setReady; nothing is read from the script's stacks.
    */
   static final void tickAll(ScriptState script, byte guard) {
      try {
         LabelWidget.setReady(591531094);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gc.ary(" + ')');
      }
   }

   /**
    * Walks the widgets whose groupId matches parentId and that client.isWidgetHidden does not
    * report as hidden, recursing depth-first. For a widget whose flagsByte product is 0, the same
    * array is searched again for widgets parented to its uid, then its children array is searched.
    * After that, an ActorNode stored under its uid in client.nodeTable gets
    * ClassResolver.refreshSlot on its left value.
    */
   static final void updateWidgets(SlotTable[] widgets, int parentId, int guard) {
      try {
         for(int i = 0; i < widgets.length; ++i) {
            SlotTable widget = widgets[i];
            if(widget != null && parentId == widget.groupId * -1414331655 && !client.isWidgetHidden(widget)) {
               if(0 == widget.flagsByte * 302686877) {
                  updateWidgets(widgets, widget.uid * -1524064409, 1976068321);
                  if(widget.children != null) {
                     updateWidgets(widget.children, widget.uid * -1524064409, 2011929373);
                  }

                  ActorNode node = (ActorNode)client.nodeTable.get(widget.uid * -1524064409);
                  if(node != null) {
                     ClassResolver.refreshSlot(node.left * -557223357, 36356551);
                  }
               }

               // A widget whose flagsByte product is 6 and whose index15 is not -1 gets an
               // AnimationPlayer on first visit, started at index15. The player is then advanced
               // by client.pendingUpdates on each call, and once advance returns true and
               // isFinished holds, resetPosition rewinds it.
               if(6 == 302686877 * widget.flagsByte && -1 != widget.index15 * 1310526723) {
                  if(null == widget.animationPlayer) {
                     widget.animationPlayer = new AnimationPlayer(false);
                     widget.animationPlayer.playAt(widget.index15 * 1310526723, -52738081);
                  }

                  if(widget.animationPlayer.advance(client.pendingUpdates * -1417778283, (short)12190) && widget.animationPlayer.isFinished((byte) -47)) {
                     widget.animationPlayer.resetPosition((short)18075);
                  }
               }
            }
         }
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gc.lt(" + ')');
      }
   }

   static byte classifyState(int code, int flags, byte guard) {
      try {
         // Gives 0 unless code equals MARKER.code times -709709013. For a match, bit 0 of flags
         // chooses 2 when set and 1 when clear: flags 3 gives 2, flags 2 gives 1.
         return (byte)(code != Overlays.MARKER.code * -709709013?0:((flags & 1) != 0?2:1));
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gc.bs(" + ')');
      }
   }
}
