/*
 * Wraps a WallEntity reference in nodes drawn from a static free list, so that nodes are reused
 * instead of allocated each time. obtain and allocate pop the list head, or create a node when the
 * list is empty, and attach the entity. recycle and release clear the entity and push the node
 * back unless the count already reads 500 or more. The other static methods are script operations
 * and a keyed CacheNode lookup, which do not touch the pool.
 */
package unnamed;

public class PooledNode2 {

   public WallEntity target;
    /**
     * Held in scaled form: each push subtracts 779792193, each pop adds it back, and the cap check
     * reads the field times 1695948607.
     */
    static int poolCount;
   static PooledNode2 freeHead;
    public PooledNode2 nextFree;

   PooledNode2() {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ra.<init>(" + ')');
      }
   }

   /**
    * When the pool is full, the node is simply not pooled. Clearing target first means a pooled
    * node holds no entity.
    */
   void recycle(int unused) {
      try {
         if(poolCount * 1695948607 >= 500) {
            return;
         }

         this.target = null;
         this.nextFree = freeHead;
         freeHead = this;
         poolCount -= 779792193;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ra.w(" + ')');
      }
   }

   /**
    * nextFree is cleared so a node in use does not keep a link into the free list; a new node does
    * not change the count.
    */
   static PooledNode2 obtain(WallEntity entity) {
      PooledNode2 node;
      if(freeHead == null) {
         node = new PooledNode2();
      } else {
         node = freeHead;
         freeHead = freeHead.nextFree;
         node.nextFree = null;
         poolCount -= -779792193;
      }

      node.target = entity;
      return node;
   }

   static PooledNode2 allocate(WallEntity entity) {
      PooledNode2 node;
      if(freeHead == null) {
         node = new PooledNode2();
      } else {
         node = freeHead;
         freeHead = freeHead.nextFree;
         node.nextFree = null;
         poolCount -= -779792193;
      }

      node.target = entity;
      return node;
   }

   void release() {
      if(poolCount * 1695948607 >= 500) {
         return;
      }

      this.target = null;
      this.nextFree = freeHead;
      freeHead = this;
      poolCount -= 779792193;
   }

   static final void clearSelectionOp(ScriptState state, int unused) {
      try {
         ModelHolder.clearSelection((byte)-59);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ra.arg(" + ')');
      }
   }

   /**
    * Pops a string and, when PlacementMode.readIntArrayOperand returns non-null for it, drops its
    * last character. It then stores the argument list built from the string in widget.stringValue
    * and sets decodedFlag.
    */
   static final void parseFieldString(SlotTable widget, EntryTable table, ScriptState state, int unused) {
      try {
         String text = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         if(PlacementMode.readIntArrayOperand(text, state, (byte)4) != null) {
            text = text.substring(0, text.length() - 1);
         }

         widget.stringValue = ItemDef.buildArgs(text, state, (byte)-40);
         widget.decodedFlag = true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ra.ov(" + ')');
      }
   }

   static final void loadResource(ScriptState state, int unused) {
      try {
         // Pops a string from the object stack and passes it to TextSink.addFriend with false.
         String name = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         TextSink.addFriend(name, false, -1335701265);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ra.xp(" + ')');
      }
   }

   static CacheNode cachedLookup(int type, long key) {
      try {
         // The flag is reset on every call and raised only when a new node is inserted, so a
         // caller can read it right after the call to tell fresh from found.
         CacheNode.created = false;
         // Key layout: type sits in the top 8 bits, key in the rest. For example, type=3 and
         // key=10 give 0x030000000000000A. Any key bits at 56 or above merge with type.
         CacheNode node = (CacheNode)CacheNode.nodeTable.get(((long)type << 56) | key);
         if(null == node) {
            node = new CacheNode(type, key);
            CacheNode.nodeTable.put(node, node.key * 4432330070392365189L);
            CacheNode.created = true;
         }

         return node;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ra.p(" + ')');
      }
   }
   /**
    * The keyed node of a type (RenderModeKind.createSprite, type 10): the same lookup the other
    * typed node writers run as cachedLookup, with the same flushNode and field writes after it.
    */
   static CacheNode obtain(int type, long key) {
      return cachedLookup(type, key);
   }
}
