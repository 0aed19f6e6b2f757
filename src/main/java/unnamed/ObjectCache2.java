/*
 * A size-budgeted cache of values keyed by Host. keyTable finds slots through a hash chain on
 * host.getKey(), and each candidate is confirmed with keyEquals. nodeList orders the slots from
 * least to most recently used. Inserts charge the entry's size against remaining and evict from
 * the head of nodeList until the budget is no longer negative; removals refund the slot's
 * slotIndex. Slots reporting hasValue() are replaced by a fresh SizedCacheNode when looked up, and
 * are dropped by the sweeps once their value reads null. Other slots age through key2 and, once
 * past maxAge, are swapped for SoftCacheNode copies.
 */
package unnamed;

public class ObjectCache2 {
   /**
    * The total size budget; an insert whose size exceeds it throws IllegalStateException.
    */
   int capacity;
   /**
    * Recency order: inserts evict from the head, and new entries and lookup hits are appended at
    * the tail.
    */
   LinkedNodeList nodeList;
   /**
    * The unused part of the budget, refilled to capacity by clear(); an insert may push it below
    * zero only until its eviction loop brings it back.
    */
   int remaining;
   /**
    * Several hosts can share a long key, so every search walks the whole chain and confirms each
    * candidate with keyEquals.
    */
   LruCache keyTable;

   /**
    * Inserts with size 1; insert, store, enqueue and offer do exactly the same.
    */
   public final void add(Object value, Host host) {
      this.insertSized(value, host, 1);
   }

   /**
    * Removes at most the first slot whose host keyEquals the given host and refunds its size;
    * without a match nothing changes.
    */
   final void removeKey(Host host) {
      long key = host.getKey();

      for(ValueSlot slot = (ValueSlot)this.keyTable.get(key); slot != null; slot = (ValueSlot)this.keyTable.nextInChain(-879006814)) {
         if(slot.host.keyEquals(host)) {
            this.unlinkNode(slot);
            break;
         }
      }

   }

   /**
    * Same search and removal as removeKey; the inserts call it so that re-inserting a key first
    * refunds the old entry's size.
    */
   final void removeByKey(Host host) {
      long key = host.getKey();

      for(ValueSlot slot = (ValueSlot)this.keyTable.get(key); slot != null; slot = (ValueSlot)this.keyTable.nextInChain(1430477126)) {
         if(slot.host.keyEquals(host)) {
            this.unlinkNode(slot);
            break;
         }
      }

   }

   /**
    * Adds back slotIndex, which the budget arithmetic here treats as the slot's size, so remaining
    * rises by what the insert charged; null is ignored.
    */
   final void unlinkNode(ValueSlot slot) {
      if(slot != null) {
         slot.unlink(160839212);
         slot.evict(-709314376);
         this.remaining += slot.slotIndex;
      }

   }

   public final void insert(Object value, Host host) {
      this.insertSized(value, host, 1);
   }

   /**
    * Example: capacity 10, remaining 2, size 5. remaining drops to -3, a head slot of size 4 is
    * evicted to bring it to 1, and the new slot goes to the tail. A size equal to capacity is
    * allowed and can empty the rest of the cache.
    */
   final void insertSized(Object value, Host host, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         // Runs before the charge, so an old entry for the same key is already refunded and cannot
         // be counted twice.
         this.removeByKey(host);

         ValueSlot evicted;
         // Evicts the least recently used slots, one at a time, until the charge fits.
         for(this.remaining -= size; this.remaining < 0; this.unlinkNode(evicted)) {
            evicted = (ValueSlot)this.nodeList.removeFirst((byte)-15);
         }

         ValueSlot slot = new SizedCacheNode(host, value, size);
         this.keyTable.put(slot, host.getKey());
         this.nodeList.insertLast(slot, -179381103);
         // key2 is the age counter the sweeps advance; a new entry starts at zero.
         slot.key2 = 0L;
      }
   }

   public final void store(Object value, Host host) {
      this.insertSized(value, host, 1);
   }

   /**
    * Empties both structures and then restores the whole budget.
    */
   public final void clear() {
      this.nodeList.clearAll(-1524389744);
      this.keyTable.clear((byte)-111);
      this.remaining = this.capacity;
   }

   /**
    * getMaxSize and getSizeLimit return the same value.
    */
   public final int getCapacity() {
      return this.capacity;
   }

   /**
    * Equal to capacity minus the sizes of the live entries; getFree, getSpare and
    * getRemainingSpace return the same value.
    */
   public final int getAvailable() {
      return this.remaining;
   }

   /**
    * Drops every slot that reports hasValue(), whatever its value, and refunds its size; other
    * slots stay. releaseSoft and releaseAll do the same.
    */
   public final void evictExpired() {
      for(ValueSlot slot = (ValueSlot)this.nodeList.nextNode(1268356889); slot != null; slot = (ValueSlot)this.nodeList.advanceCursor((byte)68)) {
         if(slot.hasValue()) {
            slot.unlink(1924315554);
            slot.evict(978093457);
            this.remaining += slot.slotIndex;
         }
      }

   }

   /**
    * Returns the matched value or null. A hit on a hasValue() slot is replaced at the tail by a
    * new SizedCacheNode of the same size, which takes over that size, so remaining is untouched.
    * Any other hit is appended at the tail with its age reset.
    */
   public final Object lookup(Host host) {
      long key = host.getKey();

      for(ValueSlot slot = (ValueSlot)this.keyTable.get(key); slot != null; slot = (ValueSlot)this.keyTable.nextInChain(2028333934)) {
         if(slot.host.keyEquals(host)) {
            Object value = slot.peekValue();
            if(value != null) {
               if(slot.hasValue()) {
                  ValueSlot copy = new SizedCacheNode(host, value, slot.slotIndex);
                  // The copy is indexed from the old slot's stored key through the multiplier the
                  // sweeps also use, not from host.getKey() as in insertSized.
                  this.keyTable.put(copy, slot.key * 4432330070392365189L);
                  this.nodeList.insertLast(copy, -179381103);
                  copy.key2 = 0L;
                  slot.unlink(8864172);
                  slot.evict(1332818875);
               } else {
                  this.nodeList.insertLast(slot, -179381103);
                  slot.key2 = 0L;
               }

               return value;
            }

            // A matched slot whose value is gone is removed and refunded, and the search continues
            // along the chain instead of stopping.
            slot.unlink(860861076);
            slot.evict(-339417191);
            this.remaining += slot.slotIndex;
         }
      }

      return null;
   }

   /**
    * Same steps as insertSized: reject an oversized entry, drop the old entry, evict from the
    * head, then append.
    */
   final void insertDelayed(Object value, Host host, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeByKey(host);

         ValueSlot evicted;
         for(this.remaining -= size; this.remaining < 0; this.unlinkNode(evicted)) {
            evicted = (ValueSlot)this.nodeList.removeFirst((byte)-105);
         }

         ValueSlot slot = new SizedCacheNode(host, value, size);
         this.keyTable.put(slot, host.getKey());
         this.nodeList.insertLast(slot, -179381103);
         slot.key2 = 0L;
      }
   }

   /**
    * Removes the first keyEquals match for the host, exactly as removeKey does; recency plays no
    * part.
    */
   final void removeOldest(Host host) {
      long key = host.getKey();

      for(ValueSlot slot = (ValueSlot)this.keyTable.get(key); slot != null; slot = (ValueSlot)this.keyTable.nextInChain(1775844834)) {
         if(slot.host.keyEquals(host)) {
            this.unlinkNode(slot);
            break;
         }
      }

   }

   /**
    * Same as unlinkNode.
    */
   final void releaseNode(ValueSlot slot) {
      if(slot != null) {
         slot.unlink(2102083385);
         slot.evict(2020864950);
         this.remaining += slot.slotIndex;
      }

   }

   /**
    * Same hit and miss handling as lookup.
    */
   public final Object fetch(Host host) {
      long key = host.getKey();

      for(ValueSlot slot = (ValueSlot)this.keyTable.get(key); slot != null; slot = (ValueSlot)this.keyTable.nextInChain(-2138748284)) {
         if(slot.host.keyEquals(host)) {
            Object value = slot.peekValue();
            if(value != null) {
               if(slot.hasValue()) {
                  ValueSlot copy = new SizedCacheNode(host, value, slot.slotIndex);
                  this.keyTable.put(copy, slot.key * 4432330070392365189L);
                  this.nodeList.insertLast(copy, -179381103);
                  copy.key2 = 0L;
                  slot.unlink(-146790273);
                  slot.evict(-1201671983);
               } else {
                  this.nodeList.insertLast(slot, -179381103);
                  slot.key2 = 0L;
               }

               return value;
            }

            slot.unlink(1652480565);
            slot.evict(1478013930);
            this.remaining += slot.slotIndex;
         }
      }

      return null;
   }

   /**
    * A single pass from head to tail. hasValue() slots are dropped and refunded only once their
    * value reads null. Every other slot has its age advanced, and past maxAge it is replaced by a
    * SoftCacheNode of the same size under the same key.
    */
   public final void expireOlderThan(int maxAge) {
      for(ValueSlot slot = (ValueSlot)this.nodeList.nextNode(1268356889); slot != null; slot = (ValueSlot)this.nodeList.advanceCursor((byte)104)) {
         if(slot.hasValue()) {
            if(slot.peekValue() == null) {
               slot.unlink(-793121863);
               slot.evict(-1885432039);
               this.remaining += slot.slotIndex;
            }
         } else if((slot.key2 += 1643172149552612673L) * 5792456653496486593L > (long)maxAge) {
            SoftCacheNode softNode = new SoftCacheNode(slot.host, slot.peekValue(), slot.slotIndex);
            this.keyTable.put(softNode, slot.key * 4432330070392365189L);
            // The listener gets both the replacement and the old slot before the old slot is
            // unlinked. Nothing is refunded, because the replacement keeps the size.
            EventDispatcher3.notifyEvicted(softNode, slot, (byte)-73);
            slot.unlink(1385890120);
            slot.evict(-1443701502);
         }
      }

   }

   /**
    * Starts empty with the whole budget free.
    */
   public ObjectCache2(int capacity) {
      this.nodeList = new LinkedNodeList();
      this.capacity = capacity;
      this.remaining = capacity;

      // smallest power of two whose double reaches the capacity
      int buckets;
      // For example, capacity 100 stops at 64 buckets, capacity 3 at 2, and capacity 1 or 2 leaves
      // 1.
      for(buckets = 1; buckets + buckets < capacity; buckets += buckets) {
         ;
      }

      this.keyTable = new LruCache(buckets);
   }

   /**
    * Same hit and miss handling as lookup and fetch.
    */
   public final Object retrieve(Host host) {
      long key = host.getKey();

      for(ValueSlot slot = (ValueSlot)this.keyTable.get(key); slot != null; slot = (ValueSlot)this.keyTable.nextInChain(-1523678789)) {
         if(slot.host.keyEquals(host)) {
            Object value = slot.peekValue();
            if(value != null) {
               if(slot.hasValue()) {
                  ValueSlot copy = new SizedCacheNode(host, value, slot.slotIndex);
                  this.keyTable.put(copy, slot.key * 4432330070392365189L);
                  this.nodeList.insertLast(copy, -179381103);
                  copy.key2 = 0L;
                  slot.unlink(1068729428);
                  slot.evict(752895970);
               } else {
                  this.nodeList.insertLast(slot, -179381103);
                  slot.key2 = 0L;
               }

               return value;
            }

            slot.unlink(1787143454);
            slot.evict(1476159182);
            this.remaining += slot.slotIndex;
         }
      }

      return null;
   }

   /**
    * Same as unlinkNode.
    */
   final void discardNode(ValueSlot slot) {
      if(slot != null) {
         slot.unlink(-635372597);
         slot.evict(1770583849);
         this.remaining += slot.slotIndex;
      }

   }

   /**
    * Inserts with size 1.
    */
   public final void enqueue(Object value, Host host) {
      this.insertSized(value, host, 1);
   }

   public final int getFree() {
      return this.remaining;
   }

   /**
    * Inserts with size 1.
    */
   public final void offer(Object value, Host host) {
      this.insertSized(value, host, 1);
   }

   /**
    * Same key-matched removal as removeKey.
    */
   final void removeFirst(Host host) {
      long key = host.getKey();

      for(ValueSlot slot = (ValueSlot)this.keyTable.get(key); slot != null; slot = (ValueSlot)this.keyTable.nextInChain(-344608338)) {
         if(slot.host.keyEquals(host)) {
            this.unlinkNode(slot);
            break;
         }
      }

   }

   /**
    * Same sweep as expireOlderThan.
    */
   public final void purgeStale(int maxAge) {
      for(ValueSlot slot = (ValueSlot)this.nodeList.nextNode(1268356889); slot != null; slot = (ValueSlot)this.nodeList.advanceCursor((byte)40)) {
         if(slot.hasValue()) {
            if(slot.peekValue() == null) {
               slot.unlink(787307028);
               slot.evict(-223106990);
               this.remaining += slot.slotIndex;
            }
         } else if((slot.key2 += 1643172149552612673L) * 5792456653496486593L > (long)maxAge) {
            SoftCacheNode softNode = new SoftCacheNode(slot.host, slot.peekValue(), slot.slotIndex);
            this.keyTable.put(softNode, slot.key * 4432330070392365189L);
            EventDispatcher3.notifyEvicted(softNode, slot, (byte)4);
            slot.unlink(68420732);
            slot.evict(-1198935583);
         }
      }

   }

   /**
    * Same steps as insertSized.
    */
   final void insertBulk(Object value, Host host, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeByKey(host);

         ValueSlot evicted;
         for(this.remaining -= size; this.remaining < 0; this.unlinkNode(evicted)) {
            evicted = (ValueSlot)this.nodeList.removeFirst((byte)-69);
         }

         ValueSlot slot = new SizedCacheNode(host, value, size);
         this.keyTable.put(slot, host.getKey());
         this.nodeList.insertLast(slot, -179381103);
         slot.key2 = 0L;
      }
   }

   /**
    * Same sweep as expireOlderThan.
    */
   public final void pruneBefore(int maxAge) {
      for(ValueSlot slot = (ValueSlot)this.nodeList.nextNode(1268356889); slot != null; slot = (ValueSlot)this.nodeList.advanceCursor((byte)9)) {
         if(slot.hasValue()) {
            if(slot.peekValue() == null) {
               slot.unlink(462757374);
               slot.evict(1660111433);
               this.remaining += slot.slotIndex;
            }
         } else if((slot.key2 += 1643172149552612673L) * 5792456653496486593L > (long)maxAge) {
            SoftCacheNode softNode = new SoftCacheNode(slot.host, slot.peekValue(), slot.slotIndex);
            this.keyTable.put(softNode, slot.key * 4432330070392365189L);
            EventDispatcher3.notifyEvicted(softNode, slot, (byte)-57);
            slot.unlink(-406570420);
            slot.evict(902178911);
         }
      }

   }

   /**
    * Same sweep as expireOlderThan.
    */
   public final void cleanupUntil(int maxAge) {
      for(ValueSlot slot = (ValueSlot)this.nodeList.nextNode(1268356889); slot != null; slot = (ValueSlot)this.nodeList.advanceCursor((byte)13)) {
         if(slot.hasValue()) {
            if(slot.peekValue() == null) {
               slot.unlink(-117000532);
               slot.evict(700216798);
               this.remaining += slot.slotIndex;
            }
         } else if((slot.key2 += 1643172149552612673L) * 5792456653496486593L > (long)maxAge) {
            SoftCacheNode softNode = new SoftCacheNode(slot.host, slot.peekValue(), slot.slotIndex);
            this.keyTable.put(softNode, slot.key * 4432330070392365189L);
            EventDispatcher3.notifyEvicted(softNode, slot, (byte)-11);
            slot.unlink(1480464210);
            slot.evict(911354587);
         }
      }

   }

   /**
    * Same as unlinkNode.
    */
   final void dropNode(ValueSlot slot) {
      if(slot != null) {
         slot.unlink(-478782187);
         slot.evict(-389245598);
         this.remaining += slot.slotIndex;
      }

   }

   public final int getMaxSize() {
      return this.capacity;
   }

   public final int getSizeLimit() {
      return this.capacity;
   }

   /**
    * Same as unlinkNode.
    */
   final void removeNode(ValueSlot slot) {
      if(slot != null) {
         slot.unlink(2009672978);
         slot.evict(-121283066);
         this.remaining += slot.slotIndex;
      }

   }

   public final int getSpare() {
      return this.remaining;
   }

   public final int getRemainingSpace() {
      return this.remaining;
   }

   /**
    * Same as evictExpired.
    */
   public final void releaseSoft() {
      for(ValueSlot slot = (ValueSlot)this.nodeList.nextNode(1268356889); slot != null; slot = (ValueSlot)this.nodeList.advanceCursor((byte)18)) {
         if(slot.hasValue()) {
            slot.unlink(929574111);
            slot.evict(-2087200750);
            this.remaining += slot.slotIndex;
         }
      }

   }

   /**
    * Same as evictExpired.
    */
   public final void releaseAll() {
      for(ValueSlot slot = (ValueSlot)this.nodeList.nextNode(1268356889); slot != null; slot = (ValueSlot)this.nodeList.advanceCursor((byte)96)) {
         if(slot.hasValue()) {
            slot.unlink(1843682583);
            slot.evict(220349563);
            this.remaining += slot.slotIndex;
         }
      }

   }
}
