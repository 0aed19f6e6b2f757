package unnamed;

/**
 * Node pool over a singly linked free list: freeHead is the top of a stack threaded through
 * nextFree and is shared by every instance, with no locking.
 */
public class PooledNode2 {

   public WallEntity target;
    static int poolCount;
   static PooledNode2 freeHead;
    public PooledNode2 nextFree;

   PooledNode2() {
      try {
      } catch (RuntimeException var2) {
         throw ErrorWrap.wrapException(var2, "ra.<init>(" + ')');
      }
   }

   void recycle(int var1) {
      try {
         // The pool holds at most 500 nodes. Once it is full, a recycled node is simply dropped
         // and left to the garbage collector.
         if(poolCount * 1695948607 >= 500) {
            return;
         }

         // Clear target first so that a pooled node does not keep its WallEntity reachable.
         this.target = null;
         this.nextFree = freeHead;
         freeHead = this;
         // This step and the one in obtain/allocate use the same constant with opposite signs.
         // Keep them paired, or the 500 cap drifts.
         poolCount -= 779792193;
      } catch (RuntimeException var3) {
         throw ErrorWrap.wrapException(var3, "ra.w(" + ')');
      }
   }

   static PooledNode2 obtain(WallEntity var0) {
      PooledNode2 var1;
      if(freeHead == null) {
         var1 = new PooledNode2();
      } else {
         var1 = freeHead;
         freeHead = freeHead.nextFree;
         // Detach the node so that the caller never holds a link into the free list.
         var1.nextFree = null;
         poolCount -= -779792193;
      }

      var1.target = var0;
      return var1;
   }

   static PooledNode2 allocate(WallEntity var0) {
      PooledNode2 var1;
      if(freeHead == null) {
         var1 = new PooledNode2();
      } else {
         var1 = freeHead;
         freeHead = freeHead.nextFree;
         var1.nextFree = null;
         poolCount -= -779792193;
      }

      var1.target = var0;
      return var1;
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

   static final void clearSelectionOp(ScriptState var0, int var1) {
      try {
         ModelHolder.clearSelection((byte)-59);
      } catch (RuntimeException var3) {
         throw ErrorWrap.wrapException(var3, "ra.arg(" + ')');
      }
   }

   static final void parseFieldString(SlotTable var0, EntryTable var1, ScriptState var2, int var3) {
      try {
         // Pop one string off the object stack.
         String var4 = (String)var2.objectStack[(var2.mark -= 306091383) * -644688825];
         if(PlacementMode.readIntArrayOperand(var4, var2, (byte)4) != null) {
            // When readIntArrayOperand returns non-null, the last character is removed before the
            // string is parsed.
            var4 = var4.substring(0, var4.length() - 1);
         }

         var0.stringValue = ItemDef.buildArgs(var4, var2, (byte)-40);
         var0.decodedFlag = true;
      } catch (RuntimeException var5) {
         throw ErrorWrap.wrapException(var5, "ra.ov(" + ')');
      }
   }

   static final void loadResource(ScriptState var0, int var1) {
      try {
         String var2 = (String)var0.objectStack[(var0.mark -= 306091383) * -644688825];
         TextSink.addFriend(var2, false, -1335701265);
      } catch (RuntimeException var3) {
         throw ErrorWrap.wrapException(var3, "ra.xp(" + ')');
      }
   }

   static CacheNode cachedLookup(int var0, long var1) {
      try {
         // This static flag reports only on the most recent call. It is true only when that call
         // built a new node.
         CacheNode.created = false;
         // Key layout: var0 sits in the top 8 bits, var1 in the rest. For example, var0=3 and
         // var1=10 give 0x030000000000000A. Any var1 bits at 56 or above merge with var0.
         CacheNode var3 = (CacheNode)CacheNode.nodeTable.get(((long)var0 << 56) | var1);
         if(null == var3) {
            var3 = new CacheNode(var0, var1);
            CacheNode.nodeTable.put(var3, var3.key * 4432330070392365189L);
            CacheNode.created = true;
         }

         return var3;
      } catch (RuntimeException var5) {
         throw ErrorWrap.wrapException(var5, "ra.p(" + ')');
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
