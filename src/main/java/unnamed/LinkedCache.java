/*
 * Keeps long-keyed values in a cache bounded by a size budget. Entries are indexed by key in table
 * and ordered oldest-first in queue. Each insert first frees the key's old entry, then charges the
 * new size against remaining and evicts from the head of queue until the budget is back at zero or
 * above, passing each evicted value to listener. Lookups move a hit to the tail of queue and reset
 * its age, and the age-out passes swap aged strong entries for SoftCachedValue ones. Entries whose
 * value reads back as null are dropped on contact, and their slot is credited back to remaining.
 */
package unnamed;

public final class LinkedCache {
    // counters are stored scaled and read back through the matching multiplier
    int capacity;
    /**
     * Budget still free once the sizes of live entries are subtracted. It dips below zero only
     * inside an insert, until eviction restores it. Every path that unlinks a node adds node.slot
     * back, so each one must keep that addition or the budget shrinks for good.
     */
    int remaining;
    /**
     * Key index used by the lookups and by the first/next iteration in the peek and poll-first
     * methods.
     */
    LruCache table;
    /**
     * Recency order: new and re-used entries are appended with addLast, and eviction takes from
     * removeFirst, so the head is the least recently used entry.
     */
    LinkedNodeList queue;
    /**
     * Receives each evicted value. It is null until one of the setters runs, and every eviction
     * loop checks for that.
     */
    Listener listener;

    public int getCapacity() {
        return 1287039487 * capacity;
    }

    /**
     * Walks queue and counts the nodes for which hasSlot is false, which are the entries still
     * held as StrongCachedValue. countUnlocked and countAvailable compute the same count.
     */
    public int countEntries() {
        int count = 0;

        for (AbstractValue node = (AbstractValue) queue.nextNode(1268356889); node != null; node = (AbstractValue) queue.advanceCursor((byte) 43)) {
            if (!node.hasSlot(720007116)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Returns null both for an absent key and for an entry whose value is gone. In the second case
     * the entry is also removed and its slot is refunded.
     */
    public Object pollByKey(long key) {
        AbstractValue node = (AbstractValue) table.get(key);
        if (null == node) {
            return null;
        } else {
            Object value = node.getValueAt((byte) 95);
            if (value == null) {
                node.unlink(1205794002);
                node.unlinkSecondary(-1178015616);
                remaining += node.slot * 1579404115;
                return null;
            } else {
                // A hit on a node for which hasSlot holds is replaced by a new StrongCachedValue
                // of the same slot under the same key, so the budget needs no change. The
                // replacement goes to the tail with age 0 before the old node is unlinked.
                if (node.hasSlot(-1636694881)) {
                    AbstractValue replacement = new StrongCachedValue(value, 355361399 * node.slot);
                    table.put(replacement, 4432330070392365189L * node.key);
                    queue.addLast(replacement, -179381103);
                    replacement.key2 = 0L;
                    node.unlink(-415037030);
                    node.unlinkSecondary(-1917599283);
                } else {
                    // A strong hit stays the same node. addLast moves it to the tail, and key2 is
                    // reset so the age-out passes start counting again.
                    queue.addLast(node, -179381103);
                    node.key2 = 0L;
                }

                return value;
            }
        }
    }

    /**
     * Scans table from first and returns the first value still present. Each empty node it meets
     * on the way is dropped and refunded.
     */
    public Object pollFirstValue(int check) {
        try {
            AbstractValue node = (AbstractValue) table.first((byte) -33);

            while (node != null) {
                Object value = node.getValueAt((byte) 112);
                if (value != null) {
                    return value;
                }

                AbstractValue stale = node;
                // next is fetched before stale is unlinked, so the walk does not depend on a node
                // that has just left the table.
                node = (AbstractValue) table.next((byte) 18);
                stale.unlink(-97888372);
                stale.unlinkSecondary(-2066287841);
                remaining += 1579404115 * stale.slot;
            }
            return null;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.x(" + ')');
        }
    }

    /**
     * If the key is absent, table.get gives null, which unlinkNode ignores, so removing a missing
     * key has no effect.
     */
    public void removeByKey(long key) {
        try {
            unlinkNode((AbstractValue) table.get(key), -1110960414);

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.f(" + ')');
        }
    }

    /**
     * Shared removal step: both unlink calls, then a refund of node.slot to remaining. A null node
     * does nothing.
     */
    void unlinkNode(AbstractValue node, int check) {
        try {
            if (node != null) {
                node.unlink(1924551808);
                node.unlinkSecondary(-1144811622);
                remaining += 1579404115 * node.slot;
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.q(" + ')');
        }
    }

    /**
     * Every entry stored this way costs a size of 1 against the budget.
     */
    public void put(Object value, long key) {
        try {
            putSized(value, key, 1, -2024185784);

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.t(" + ')');
        }
    }

    /**
     * Stores value under key at the given size. The size may not exceed the capacity, since no
     * amount of eviction could then make room.
     */
    public void putSized(Object value, long key, int size, int check) {
        try {
            if (size > capacity * 1287039487) {
                throw new IllegalStateException();
            } else {
                // Any old entry under the same key is removed first, so its size is refunded
                // before the new size is checked against the budget.
                removeByKey(key);

                remaining -= size * -677127931;
                // Example: capacity 10 with remaining 3, and a put of size 5 takes remaining to
                // -2. Evicting a size-2 head entry brings it back to 0 and the loop stops.
                while (1662520269 * remaining < 0) {
                    AbstractValue evicted = (AbstractValue) queue.removeFirst((byte) -4);
                    // The queue ran out while the budget was still negative, so the insert gives
                    // up with an exception.
                    if (null == evicted) {
                        throw new RuntimeException("");
                    }

                    if (!evicted.hasSlot(-299818618)) {
                        ;
                    }

                    // The evicted node is unlinked and refunded before listener sees its value, so
                    // the callback observes the cache without it.
                    unlinkNode(evicted, -373740172);
                    if (listener != null) {
                        listener.onMessage(evicted.getValueAt((byte) 115), (short) -17316);
                    }
                }
                // The new entry is always strong. It goes into table, then to the tail of queue
                // with its age cleared.
                AbstractValue entry = new StrongCachedValue(value, size);
                table.put(entry, key);
                queue.addLast(entry, -179381103);
                entry.key2 = 0L;

            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.g(" + ')');
        }
    }

    /**
     * For each node in queue order, one of two things happens. A node for which hasSlot holds is
     * dropped if its value is gone. Any other node has its key2 age advanced, and once the
     * read-back age exceeds maxAge it is demoted to a SoftCachedValue of the same slot.
     */
    public void expireEntries(int maxAge, int check) {
        try {
            AbstractValue node;
            for (node = (AbstractValue) queue.nextNode(1268356889); null != node; node = (AbstractValue) queue.advanceCursor((byte) 91)) {
                if (node.hasSlot(-411539587)) {
                    if (node.getValueAt((byte) 107) == null) {
                        node.unlink(1064899700);
                        node.unlinkSecondary(-525794604);
                        remaining += 1579404115 * node.slot;
                    }
                } else if (5792456653496486593L * (node.key2 += 1643172149552612673L) > maxAge) {
                    SoftCachedValue softValue = new SoftCachedValue(node.getValueAt((byte) 48), node.slot * 355361399);
                    table.put(softValue, node.key * 4432330070392365189L);
                    // The soft node is placed directly after the old one before the old one is
                    // unlinked, so the entry keeps its place in recency order and the cursor walk
                    // can continue from it.
                    EventDispatcher3.insertAfter(softValue, node, (byte) -45);
                    node.unlink(-741971709);
                    node.unlinkSecondary(52316580);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.o(" + ')');
        }
    }

    /**
     * Empties both structures and sets remaining back to the full capacity. No listener call is
     * made for the dropped entries.
     */
    public void clear(byte flag) {
        try {
            queue.clear(-1030900415);
            table.clear((byte) -90);
            remaining = capacity * -1140360965;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.z(" + ')');
        }
    }

    public int getRemaining(byte flag) {
        try {
            return 1662520269 * remaining;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.k(" + ')');
        }
    }

    /**
     * Same insert-and-evict steps as putSized, without the exception wrapping.
     */
    public void insertSized(Object value, long key, int size) {
        if (size > capacity * 1287039487) {
            throw new IllegalStateException();
        } else {
            removeByKey(key);

            remaining -= size * -677127931;
            while (1662520269 * remaining < 0) {
                AbstractValue evicted = (AbstractValue) queue.removeFirst((byte) -94);
                if (null == evicted) {
                    throw new RuntimeException("");
                }

                if (!evicted.hasSlot(1594666598)) {
                    ;
                }

                unlinkNode(evicted, 255405263);

                if (listener != null) {
                    listener.onMessage(evicted.getValueAt((byte) 84), (short) -3176);
                }
            }

            AbstractValue entry = new StrongCachedValue(value, size);
            table.put(entry, key);
            queue.addLast(entry, -179381103);
            entry.key2 = 0L;
        }
    }

    /**
     * Same count as countEntries, wrapped so that failures are reported through ErrorWrap.
     */
    public int countUnlocked(int check) {
        try {
            int count = 0;

            for (AbstractValue node = (AbstractValue) queue.nextNode(1268356889); node != null; node = (AbstractValue) queue.advanceCursor((byte) 59)) {
                if (!node.hasSlot(-60875919)) {
                    ++count;
                }
            }

            return count;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.n(" + ')');
        }
    }

    /**
     * Drops every node for which hasSlot holds, whether or not its value is still present, and
     * refunds each slot. Strong entries stay.
     */
    public void releaseAll(int check) {
        try {
            AbstractValue node;
            for (node = (AbstractValue) queue.nextNode(1268356889); null != node; node = (AbstractValue) queue.advanceCursor((byte) 85)) {
                if (node.hasSlot(-782403547)) {
                    node.unlink(-581818887);
                    node.unlinkSecondary(-609480539);
                    remaining += 1579404115 * node.slot;
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.j(" + ')');
        }
    }

    /**
     * Same reset as clear(byte), without wrapping.
     */
    public void clearAll() {
        queue.clear(-1413395821);
        table.clear((byte) -55);
        remaining = capacity * -1140360965;
    }

    public int capacityOf(int check) {
        try {
            return 1287039487 * capacity;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.m(" + ')');
        }
    }

    public void setListener(Listener newListener) {
        listener = newListener;
    }

    public void setEventListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * bucketLimit caps the number of table buckets that initCore picks.
     */
    public LinkedCache(int size, int bucketLimit) {
        initCore(size, bucketLimit);
    }

    /**
     * Same lookup, promotion and stale-entry removal as pollByKey.
     */
    public Object pollByKeyAlt(long key) {
        AbstractValue node = (AbstractValue) table.get(key);
        if (null == node) {
            return null;
        } else {
            Object value = node.getValueAt((byte) 40);
            if (value == null) {
                node.unlink(463323078);
                node.unlinkSecondary(833749558);
                remaining += node.slot * 1579404115;
                return null;
            } else {
                if (node.hasSlot(-281467334)) {
                    AbstractValue replacement = new StrongCachedValue(value, 355361399 * node.slot);
                    table.put(replacement, 4432330070392365189L * node.key);
                    queue.addLast(replacement, -179381103);
                    replacement.key2 = 0L;
                    node.unlink(-775415691);
                    node.unlinkSecondary(1330378125);
                } else {
                    queue.addLast(node, -179381103);
                    node.key2 = 0L;
                }

                return value;
            }
        }
    }

    /**
     * Same as removeByKey, minus the wrapping.
     */
    public void removeByKeyAlt(long key) {
        unlinkNode((AbstractValue) table.get(key), -1667244207);
    }

    /**
     * Same removal and refund as unlinkNode. unlinkHead repeats it.
     */
    void unlinkTail(AbstractValue node) {
        if (node != null) {
            node.unlink(487909707);
            node.unlinkSecondary(-729107514);
            remaining += 1579404115 * node.slot;
        }

    }

    void unlinkHead(AbstractValue node) {
        if (node != null) {
            node.unlink(489168246);
            node.unlinkSecondary(-410366310);
            remaining += 1579404115 * node.slot;
        }

    }

    /**
     * insertHead, insertTail and insertMiddle all store with a size of 1 through putSized. None of
     * them chooses a position, because new entries always go to the tail of queue.
     */
    public void insertHead(Object value, long key) {
        putSized(value, key, 1, -1602419995);
    }

    public void insertTail(Object value, long key) {
        putSized(value, key, 1, -1660090069);
    }

    public void insertMiddle(Object value, long key) {
        putSized(value, key, 1, -1330706783);
    }

    /**
     * Same lookup as pollByKey, wrapped so that failures are reported through ErrorWrap.
     */
    public Object pollValue(long key) {
        try {
            AbstractValue node = (AbstractValue) table.get(key);
            if (null == node) {
                return null;
            } else {
                Object value = node.getValueAt((byte) 81);
                if (value == null) {
                    node.unlink(1029520682);
                    node.unlinkSecondary(-1763535228);
                    remaining += node.slot * 1579404115;
                    return null;
                } else {
                    if (node.hasSlot(-697489269)) {
                        AbstractValue replacement = new StrongCachedValue(value, 355361399 * node.slot);
                        table.put(replacement, 4432330070392365189L * node.key);
                        queue.addLast(replacement, -179381103);
                        replacement.key2 = 0L;
                        node.unlink(-210133897);
                        node.unlinkSecondary(775550814);
                    } else {
                        queue.addLast(node, -179381103);
                        node.key2 = 0L;
                    }

                    return value;
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.w(" + ')');
        }
    }

    public LinkedCache(int size) {
        initDefault(size);
    }

    /**
     * Same insert-and-evict steps as putSized.
     */
    public void insertSizedAlt(Object value, long key, int size) {
        if (size > capacity * 1287039487) {
            throw new IllegalStateException();
        } else {
            removeByKey(key);

            remaining -= -677127931 * size;
            while (remaining * 1662520269 < 0) {
                AbstractValue evicted = (AbstractValue) queue.removeFirst((byte) -56);
                if (null == evicted) {
                    throw new RuntimeException("");
                }

                if (!evicted.hasSlot(1506002738)) {
                    ;
                }

                unlinkNode(evicted, -460887515);
                if (listener != null) {
                    listener.onMessage(evicted.getValueAt((byte) 76), (short) -823);
                }
            }

            AbstractValue entry = new StrongCachedValue(value, size);
            table.put(entry, key);
            queue.addLast(entry, -179381103);
            entry.key2 = 0L;
        }
    }

    public Object peekFirst(int check) {
        try {
            // Starts from table.next rather than first, so the scan resumes from the table's
            // current iteration point instead of restarting. peekTail does the same.
            AbstractValue node = (AbstractValue) table.next((byte) 83);

            while (null != node) {
                Object value = node.getValueAt((byte) 75);
                if (value != null) {
                    return value;
                }

                AbstractValue stale = node;
                node = (AbstractValue) table.next((byte) 116);
                stale.unlink(1474360409);
                stale.unlinkSecondary(1357984759);
                remaining += 1579404115 * stale.slot;
            }
            return null;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.e(" + ')');
        }
    }

    /**
     * Same insert-and-evict steps as putSized.
     */
    public void insertChecked(Object value, long key, int size) {
        if (size > capacity * 1287039487) {
            throw new IllegalStateException();
        } else {
            removeByKey(key);

            remaining -= size * -677127931;
            while (1662520269 * remaining < 0) {
                AbstractValue evicted = (AbstractValue) queue.removeFirst((byte) -87);
                if (null == evicted) {
                    throw new RuntimeException("");
                }

                if (!evicted.hasSlot(1362013509)) {
                    ;
                }

                unlinkNode(evicted, -1644817957);
                if (listener != null) {
                    listener.onMessage(evicted.getValueAt((byte) 78), (short) -30990);
                }
            }

            AbstractValue entry = new StrongCachedValue(value, size);
            table.put(entry, key);
            queue.addLast(entry, -179381103);
            entry.key2 = 0L;
        }
    }

    /**
     * Same age-out as expireEntries. expireUnlocked and expireLocked repeat it as well.
     */
    public void expireAll(int maxAge) {
        AbstractValue node;
        for (node = (AbstractValue) queue.nextNode(1268356889); null != node; node = (AbstractValue) queue.advanceCursor((byte) 63)) {
            if (node.hasSlot(-590186798)) {
                if (node.getValueAt((byte) 98) == null) {
                    node.unlink(2120136253);
                    node.unlinkSecondary(-1632787149);
                    remaining += 1579404115 * node.slot;
                }
            } else if (5792456653496486593L * (node.key2 += 1643172149552612673L) > maxAge) {
                SoftCachedValue softValue = new SoftCachedValue(node.getValueAt((byte) 43), node.slot * 355361399);
                table.put(softValue, node.key * 4432330070392365189L);
                EventDispatcher3.insertAfter(softValue, node, (byte) -118);
                node.unlink(477180531);
                node.unlinkSecondary(-554139045);
            }
        }

    }

    /**
     * Same reset as clear(byte). resetAlt repeats it.
     */
    public void resetAll() {
        queue.clear(-1408419973);
        table.clear((byte) -33);
        remaining = capacity * -1140360965;
    }

    public void setListenerChecked(Listener newListener, int check) {
        try {
            listener = newListener;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.p(" + ')');
        }
    }

    public void resetAlt() {
        queue.clear(-1711626175);
        table.clear((byte) -6);
        remaining = capacity * -1140360965;
    }

    public void expireUnlocked(int maxAge) {
        AbstractValue node;
        for (node = (AbstractValue) queue.nextNode(1268356889); null != node; node = (AbstractValue) queue.advanceCursor((byte) 75)) {
            if (node.hasSlot(-1619792076)) {
                if (node.getValueAt((byte) 60) == null) {
                    node.unlink(1624107870);
                    node.unlinkSecondary(-1976395525);
                    remaining += 1579404115 * node.slot;
                }
            } else if (5792456653496486593L * (node.key2 += 1643172149552612673L) > maxAge) {
                SoftCachedValue softValue = new SoftCachedValue(node.getValueAt((byte) 74), node.slot * 355361399);
                table.put(softValue, node.key * 4432330070392365189L);
                EventDispatcher3.insertAfter(softValue, node, (byte) -16);
                node.unlink(1170452831);
                node.unlinkSecondary(-806398017);
            }
        }

    }

    public int getCapacityAlt() {
        return 1287039487 * capacity;
    }

    public void expireLocked(int maxAge) {
        AbstractValue node;
        for (node = (AbstractValue) queue.nextNode(1268356889); null != node; node = (AbstractValue) queue.advanceCursor((byte) 96)) {
            if (node.hasSlot(-225982360)) {
                if (node.getValueAt((byte) 101) == null) {
                    node.unlink(427369463);
                    node.unlinkSecondary(-1280898093);
                    remaining += 1579404115 * node.slot;
                }
            } else if (5792456653496486593L * (node.key2 += 1643172149552612673L) > maxAge) {
                SoftCachedValue softValue = new SoftCachedValue(node.getValueAt((byte) 65), node.slot * 355361399);
                table.put(softValue, node.key * 4432330070392365189L);
                EventDispatcher3.insertAfter(softValue, node, (byte) -121);
                node.unlink(187175866);
                node.unlinkSecondary(-1824442659);
            }
        }
    }

    /**
     * Reads the free budget the same way getRemaining does.
     */
    public int getRemainingAlt() {
        return 1662520269 * remaining;
    }
    
    public int getRemainingAlt2() {
        return 1662520269 * remaining;
    }

    /**
     * Same count as countEntries.
     */
    public int countAvailable() {
        int count = 0;

        for (AbstractValue node = (AbstractValue) queue.nextNode(1268356889); node != null; node = (AbstractValue) queue.advanceCursor((byte) 87)) {
            if (!node.hasSlot(1376554873)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Same scan from table.first as pollFirstValue. peekHead repeats it.
     */
    public Object peekLast() {
        AbstractValue node = (AbstractValue) table.first((byte) -125);

        while (node != null) {
            Object value = node.getValueAt((byte) 78);
            if (value != null) {
                return value;
            }

            AbstractValue stale = node;
            node = (AbstractValue) table.next((byte) 60);
            stale.unlink(-46784016);
            stale.unlinkSecondary(-359300716);
            remaining += 1579404115 * stale.slot;
        }

        return null;
    }

    public Object peekHead() {
        AbstractValue node = (AbstractValue) table.first((byte) -116);

        while (node != null) {
            Object value = node.getValueAt((byte) 83);
            if (value != null) {
                return value;
            }

            AbstractValue stale = node;
            node = (AbstractValue) table.next((byte) 61);
            stale.unlink(1976628750);
            stale.unlinkSecondary(994710000);
            remaining += 1579404115 * stale.slot;
        }

        return null;
    }

    public Object peekTail() {
        AbstractValue node = (AbstractValue) table.next((byte) 66);

        while (null != node) {
            Object value = node.getValueAt((byte) 68);
            if (value != null) {
                return value;
            }

            AbstractValue stale = node;
            node = (AbstractValue) table.next((byte) 31);
            stale.unlink(-544857392);
            stale.unlinkSecondary(379756227);
            remaining += 1579404115 * stale.slot;
        }

        return null;
    }

    /**
     * Describes the request first, then resolves that description within the group against
     * PacketFactory.buffers.
     */
    static int resolveSize(RequestQueue request, BitmapFont group, int check) {
        try {
            String descriptor = ModelGroup.describe(request, 2146440116);
            return group.measureTextWidth(descriptor, PacketFactory.buffers, (byte) 85);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.bz(" + ')');
        }
    }

    /**
     * Stores the key in Inventory and clears Inventory.largeCache, so no entry cached before the
     * change is kept.
     */
    static void setActive(int cacheKey, byte flag) {
        try {
            Inventory.cacheKey = 1323140485 * cacheKey;
            Inventory.largeCache.clear((byte) -126);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.a(" + ')');
        }
    }

    /**
     * Replaces the shared ScriptSupport.source for all later readers.
     */
    public static void setSource(HuffmanCodec packetBuilder, byte flag) {
        try {
            ScriptSupport.source = packetBuilder;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.p(" + ')');
        }
    }

    /**
     * capacity and remaining are both set from size, so a new cache starts with its whole budget
     * free.
     */
    private void initCore(int size, int bucketLimit) {
        try {
            queue = new LinkedNodeList();
            capacity = size * 577066495;
            remaining = size * -677127931;

            // smallest power of two reaching half the size, capped by the bucket limit
            int buckets;
            // Example: size 100 and bucketLimit 100 take buckets through 1, 2, 4, ..., 64. At 64
            // the check 128 < 100 fails, so the loop stops. With bucketLimit 16 it stops at 16
            // instead. With size 1 it stays at 1.
            for (buckets = 1; buckets + buckets < size && buckets < bucketLimit; buckets += buckets) {
                ;
            }

            table = new LruCache(buckets);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.<init>(" + ')');
        }
    }

    /**
     * With no separate limit given, the bucket count is capped only by size.
     */
    private void initDefault(int size) {
        try {
            initCore(size, size);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ef.<init>(" + ')');
        }
    }

    /**
     * The age-outs and clears under the names other files call them by: remove and release age
     * entries out as expireEntries (called with the age, as the other caches' per-tick clean-ups
     * are); flush is releaseAll; clearEntries is clear.
     */
    /**
     * The lookup by key under the name other files call it by (pollByKey).
     */
    public Object get(long key) {
        return pollByKey(key);
    }

    /**
     * remove and release both run the age-out in expireEntries with the given maxAge.
     */
    public void remove(int maxAge, int check) {
        expireEntries(maxAge, check);
    }

    public void release(int maxAge, int check) {
        expireEntries(maxAge, check);
    }

    /**
     * Drops the entries for which hasSlot holds, while strong ones stay.
     */
    public void flush(int check) {
        releaseAll(check);
    }

    public void clearEntries(byte flag) {
        clear(flag);
    }

    /**
     * reset empties the cache as clear does; clear with an int guard lets go of the entries held
     * softly, as releaseAll.
     */
    public void reset(byte flag) {
        clear(flag);
    }

    /**
     * Despite the name, this overload only runs releaseAll and does not empty the cache. The byte
     * overload is the full reset.
     */
    public void clear(int check) {
        releaseAll(check);
    }

    // The forms StaticHelpers.resetAll calls; each empties the cache as clear(byte) does.
    public void clearCache(int guard) {
        // The guard value is ignored, and the cache is fully emptied.
        clear((byte) 0);
    }

    public void clear(short guard) {
        clear((byte) 0);
    }

    /** The age-out under the name EvalContext.bindTabs calls it by. */
    public void setSlotD(int maxAge, int check) {
        expireEntries(maxAge, check);
    }

    /** The form the logout reset calls (LogoutStateSlot.logout, after reset and clear): as flush. */
    public void release(int check) {
        releaseAll(check);
    }
}
