/*
 * Keeps each inventory's item slots as two parallel arrays, ids and counts, where -1 in ids marks
 * an empty slot. Static queries find an inventory through ModeFlag.lookupCached using the
 * inventory id and the alternate flag, then read, sum or clear its slots. They return -1 or 0 when
 * no inventory is found. Instance methods turn the slot ids into one combined model: they hash the
 * slots into a 64-bit key with a table-driven CRC, reuse a model from the shared largeCache on a
 * hit, and otherwise load, transform, merge and recolor each item's model data before storing the
 * result. The static cacheKey is used in every model build, so the setter methods that change it
 * also empty largeCache.
 */
package unnamed;

/**
 * Slots are indexed in parallel: slot i holds item id ids[i] with quantity counts[i]. Several
 * methods loop over one array while indexing the other, so both arrays are expected to keep the
 * same length.
 */
@ObfuscatedName("afp")
public class Inventory extends LinkedNode2 {

   /**
    * Node table created with 32 as its size argument; this class only clears it, through the
    * clearSmallCache methods.
    */
   @ObfuscatedName("q")
   @Export("smallCache")
   static final NodeTable smallCache;
   /**
    * Cache of built combined models keyed by the value from computeCrc. The buildModel methods
    * poll and fill it, and it is emptied whenever cacheKey changes or a clearLargeCache method
    * runs.
    */
   @ObfuscatedName("t")
   @Export("largeCache")
   static final LinkedCache largeCache;
   /**
    * Stored as the setter's key times 1323140485 and read back times 908307277 when a model is
    * built. Write it only through the setters, because they also clear largeCache.
    */
   @ObfuscatedName("g")
   @Export("cacheKey")
   static int cacheKey;
   /**
    * Item id per slot; -1 marks an empty slot, and the counting, clearing and model methods all
    * depend on that value.
    */
   @ObfuscatedName("o")
   int[] ids;
   /**
    * Quantity per slot, parallel to ids; an empty slot has count 0.
    */
   @ObfuscatedName("z")
   int[] counts;

   static {
      // Both caches are created once when the class loads, so the static methods can use them
      // without any setup call.
      smallCache = new NodeTable(32);
      largeCache = new LinkedCache(11);
   }

   /**
    * Starts with a single empty slot rather than empty arrays, so slot 0 reads as id -1 and count
    * 0 until the arrays are replaced. Any RuntimeException is rethrown wrapped with a tag naming
    * this constructor.
    */
   Inventory() {
      try {
         this.ids = new int[]{-1};
         this.counts = new int[]{0};
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "afp.<init>(" + ')');
      }
   }

   /**
    * Returns the item id in the given slot. It returns -1 when no inventory is found for the id
    * and flag or when the slot is outside ids. An empty slot also holds -1, so callers cannot tell
    * these cases apart.
    */
   @ObfuscatedName("h")
   public static int getItemId(int inventoryId, int slot, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 56);
      if(inventory == null) {
         return -1;
      } else {
         // Both bounds are checked, so a negative slot such as -3, or a slot equal to ids.length,
         // yields -1 instead of throwing.
         return slot >= 0 && slot < inventory.ids.length ? inventory.ids[slot] : -1;
      }
   }

   /**
    * Same lookup and bounds check as getItemId; only the byte passed to lookupCached differs.
    * Returns -1 for a missing inventory, an out-of-range slot or an empty slot.
    */
   @ObfuscatedName("l")
   public static int getItemIdAt(int inventoryId, int slot, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 73);
      if(inventory == null) {
         return -1;
      } else {
         return slot >= 0 && slot < inventory.ids.length ? inventory.ids[slot] : -1;
      }
   }

   /**
    * Gives the same result as getItemId: a slot in range returns ids[slot], and anything else
    * returns -1.
    */
   @ObfuscatedName("d")
   public static int getItemIdSlot(int inventoryId, int slot, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 75);
      if(inventory == null) {
         return -1;
      } else {
         return slot >= 0 && slot < inventory.ids.length ? inventory.ids[slot] : -1;
      }
   }

   /**
    * Returns the quantity in one slot, or 0 when no inventory is found or the slot is outside
    * counts. With ids {5, -1} and counts {12, 0}, slot 0 gives 12 and slot 7 gives 0.
    */
   @ObfuscatedName("r")
   public static int getCount(int inventoryId, int slot, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 61);
      if(null == inventory) {
         return 0;
      } else {
         // The bound is checked against counts, not ids, so only the counts length matters here.
         return slot >= 0 && slot < inventory.counts.length ? inventory.counts[slot] : 0;
      }
   }

   /**
    * Same result as getCount for the same arguments; only the byte passed to lookupCached differs.
    */
   @ObfuscatedName("b")
   public static int getCountAt(int inventoryId, int slot, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 79);
      if(null == inventory) {
         return 0;
      } else {
         return slot >= 0 && slot < inventory.counts.length ? inventory.counts[slot] : 0;
      }
   }

   /**
    * Adds the counts of every slot whose id equals itemId, so an item spread over several slots is
    * reported as one total. For ids {4, 9, 4} and counts {10, 1, 5}, itemId 4 gives 15.
    */
   @ObfuscatedName("ah")
   public static int countItem(int inventoryId, int itemId, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 21);
      if(inventory == null) {
         return 0;
      } else if(itemId == -1) {
         return 0;
      } else {
         int total = 0;

         // The loop bound is counts.length but the loop also indexes ids, so ids must be at least
         // as long as counts. The sum is a plain int and wraps on overflow.
         for(int slot = 0; slot < inventory.counts.length; ++slot) {
            if(inventory.ids[slot] == itemId) {
               total += inventory.counts[slot];
            }
         }

         return total;
      }
   }

   /**
    * Same totals as countItem: 0 for a missing inventory or itemId -1, otherwise the summed count
    * of the slots holding itemId.
    */
   @ObfuscatedName("ax")
   public static int countItemAlt(int inventoryId, int itemId, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 44);
      if(inventory == null) {
         return 0;
      } else if(itemId == -1) {
         return 0;
      } else {
         int total = 0;

         for(int slot = 0; slot < inventory.counts.length; ++slot) {
            if(inventory.ids[slot] == itemId) {
               total += inventory.counts[slot];
            }
         }

         return total;
      }
   }

   /**
    * Sums a per-slot value over the occupied slots whose item record matches groupId. Each record
    * is loaded from Drawable2.sharedBuffer, and its brightness field, scaled by a fixed
    * multiplier, is compared to groupId.
    */
   @ObfuscatedName("ab")
   public static int countItemsByType(int inventoryId, int groupId, boolean alternate) {
      int total = 0;
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 45);
      if(inventory == null) {
         return 0;
      } else {
         for(int slot = 0; slot < inventory.ids.length; ++slot) {
            // The non-negative check runs first, so loadRecord is never called with -1. The
            // comparison uses brightness times 1516786351, not the raw field.
            if(inventory.ids[slot] >= 0 && Drawable2.sharedBuffer.loadRecord(inventory.ids[slot], -1439828595).brightness * 1516786351 == groupId) {
               // The amount added comes from TileRotateX.getMapValue for this inventory id, slot
               // and flag, not from counts[slot].
               total += TileRotateX.getMapValue(inventoryId, slot, alternate, (short) 23385);
            }
         }

         return total;
      }
   }

   /**
    * For each slot whose id lies in [0, typeCount times its multiplier), loads the item record and
    * asks it for a value tied to paramId. The fallback passed in comes from the paramId entry in
    * YComparator.sharedLoader. With multiplyByCount, the value is weighted by the slot's count:
    * weight 3 with count 5 adds 15, and without the flag it adds 3.
    */
   @ObfuscatedName("ac")
   public static int sumWeightedModels(int inventoryId, int paramId, boolean multiplyByCount, boolean alternate) {
      int total = 0;
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 82);
      if(inventory == null) {
         return 0;
      } else {
         // ids.length is read once, and counts is indexed with the same bound, so counts must be
         // at least as long as ids.
         int length = inventory.ids.length;

         for(int slot = 0; slot < length; ++slot) {
            // Empty slots and ids at or above the record count are skipped, so only ids inside the
            // record range reach loadRecord.
            if(inventory.ids[slot] >= 0 && inventory.ids[slot] < Drawable2.sharedBuffer.typeCount * -1283875451) {
               ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(inventory.ids[slot], -1701971596);
               // The fallback is the param's defaultInt times a fixed multiplier; getModelWeight
               // receives it alongside paramId.
               int weight = item.getModelWeight(paramId, YComparator.sharedLoader.lookup(paramId, 1504880519).defaultInt * -263279071, (byte) -66);
               if(multiplyByCount) {
                  // Products and sums use int arithmetic and wrap silently on overflow.
                  total += weight * inventory.counts[slot];
               } else {
                  total += weight;
               }
            }
         }

         return total;
      }
   }

   /**
    * Computes the same total as sumWeightedModels for the same arguments.
    */
   @ObfuscatedName("as")
   public static int sumWeightedModelsA(int inventoryId, int paramId, boolean multiplyByCount, boolean alternate) {
      int total = 0;
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 25);
      if(inventory == null) {
         return 0;
      } else {
         int length = inventory.ids.length;

         for(int slot = 0; slot < length; ++slot) {
            if(inventory.ids[slot] >= 0 && inventory.ids[slot] < Drawable2.sharedBuffer.typeCount * -1283875451) {
               ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(inventory.ids[slot], -260552957);
               int weight = item.getModelWeight(paramId, YComparator.sharedLoader.lookup(paramId, 1258295831).defaultInt * -263279071, (byte) -99);
               if(multiplyByCount) {
                  total += weight * inventory.counts[slot];
               } else {
                  total += weight;
               }
            }
         }

         return total;
      }
   }

   /**
    * Computes the same total as sumWeightedModels; only the constants passed to the loaders
    * differ.
    */
   @ObfuscatedName("ag")
   public static int sumWeightedModelsB(int inventoryId, int paramId, boolean multiplyByCount, boolean alternate) {
      int total = 0;
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 50);
      if(inventory == null) {
         return 0;
      } else {
         int length = inventory.ids.length;

         for(int slot = 0; slot < length; ++slot) {
            if(inventory.ids[slot] >= 0 && inventory.ids[slot] < Drawable2.sharedBuffer.typeCount * -1283875451) {
               ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(inventory.ids[slot], -653060057);
               int weight = item.getModelWeight(paramId, YComparator.sharedLoader.lookup(paramId, -2052165921).defaultInt * -263279071, (byte) -21);
               if(multiplyByCount) {
                  total += weight * inventory.counts[slot];
               } else {
                  total += weight;
               }
            }
         }

         return total;
      }
   }

   /**
    * Empties smallCache; each clearSmallCache method does the same with a different byte argument.
    */
   @ObfuscatedName("ap")
   static void clearSmallCacheA() {
      smallCache.clear((byte) -22);
   }

   // Hashes the slot ids, definition id, optional variants and flag into the model cache key.
   @ObfuscatedName("x")
   long computeCrc(int[] slotIds, int definitionId, int[] variants, boolean alternate, int unusedArg) {
      // Feeds bytes in this order: definitionId as two bytes, each slot id as four bytes from high
      // to low, five variant bytes when variants is given, then the flag as 0 or 1. Each step
      // shifts the running value right by 8 and XORs in the table entry picked by the low byte of
      // the running value XOR the input. Only the low 8 bits of each shifted input matter.
      try {
         // Shared lookup table, indexed by values 0 to 255 and only read here.
         long[] crcTable = ByteStream.crc64Table;

         // Starts with all 64 bits set, so even an empty slot list yields a value that depends on
         // definitionId and the flag.
         long crc = -1L;
         // definitionId -1 feeds bytes 255 and 255, because the signed shift keeps the sign bits.
         // definitionId 300 feeds 1 and then 44.
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(definitionId >> 8)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)definitionId) & 255L)];

         // Slot order matters: ids {4, 9} and {9, 4} feed their bytes in different orders. Each
         // empty slot (-1) contributes four 255 bytes.
         for(int index = 0; index < slotIds.length; ++index) {
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 24)) & 255L)];
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 16)) & 255L)];
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 8)) & 255L)];
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)slotIds[index]) & 255L)];
         }

         // A null variants array skips this step entirely.
         if(null != variants) {
            // Exactly five entries are read, so a non-null variants array needs at least five
            // elements or the method throws.
            for(int index = 0; index < 5; ++index) {
               crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)variants[index]) & 255L)];
            }
         }

         // The flag is hashed last, so it takes part in the key alongside the slots and the
         // definition.
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(alternate?1:0)) & 255L)];
         return crc;
      } catch (RuntimeException exception) {
         // Any failure, such as a null slotIds or a short variants array, is rethrown wrapped with
         // a tag naming this method.
         throw ErrorWrap.wrapException(exception, "afp.x(" + ')');
      }
   }

   /**
    * Same result as countItem for the same arguments.
    */
   @ObfuscatedName("ay")
   public static int countItemAt(int inventoryId, int itemId, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 79);
      if(inventory == null) {
         return 0;
      } else if(itemId == -1) {
         return 0;
      } else {
         int total = 0;

         // Same loop shape as countItem: the bound is counts.length while ids is indexed.
         for(int slot = 0; slot < inventory.counts.length; ++slot) {
            if(inventory.ids[slot] == itemId) {
               total += inventory.counts[slot];
            }
         }

         return total;
      }
   }

   /**
    * Reports free slots. It returns 0 whenever alternate is set, and the full capacity from
    * ClientCaches.inventoryTypes when no inventory is found. Otherwise it counts the -1 slots and
    * adds any capacity beyond the ids array. With capacity 28 and ten ids of which four are -1,
    * the result is 4 + (28 - 10) = 22.
    */
   @ObfuscatedName("aa")
   public static int countEmptySlots(int inventoryId, boolean alternate) {
      // The alternate case returns before any lookup, so those inventories always report no free
      // space.
      if(alternate) {
         return 0;
      } else {
         Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 52);
         if(inventory == null) {
            // slotCount is stored in scaled form and multiplied back here and again below; both
            // sites use the same multiplier.
            return ClientCaches.inventoryTypes.getSlots(inventoryId, 1209015910).slotCount * -2080990913;
         } else {
            int empty = 0;

            for(int slot = 0; slot < inventory.ids.length; ++slot) {
               if(-1 == inventory.ids[slot]) {
                  ++empty;
               }
            }

            ZoneStorage storage = ClientCaches.inventoryTypes.getSlots(inventoryId, 229909974);
            // If ids is longer than the capacity, the difference is negative and lowers the total.
            return empty + (storage.slotCount * -2080990913 - inventory.ids.length);
         }
      }
   }

   /**
    * Empties smallCache, with the same effect as clearSmallCacheA.
    */
   @ObfuscatedName("af")
   static void clearSmallCacheB() {
      smallCache.clear((byte) -11);
   }

   /**
    * Resets every slot of the found inventory to id -1 and count 0 and keeps the array lengths.
    * Does nothing when no inventory is found.
    */
   @ObfuscatedName("al")
   static void clearSlots(int inventoryId, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 97);
      if(null == inventory) {
         ;
      } else {
         // The bound is ids.length but counts is written too, so counts must be at least as long
         // as ids.
         for(int slot = 0; slot < inventory.ids.length; ++slot) {
            inventory.ids[slot] = -1;
            inventory.counts[slot] = 0;
         }

      }
   }

   /**
    * Same reset as clearSlots: every slot becomes id -1 with count 0, and a missing inventory is
    * ignored.
    */
   @ObfuscatedName("ae")
   static void clearSlotsAlt(int inventoryId, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 39);
      if(null == inventory) {
         ;
      } else {
         for(int slot = 0; slot < inventory.ids.length; ++slot) {
            inventory.ids[slot] = -1;
            inventory.counts[slot] = 0;
         }

      }
   }

   /**
    * Calls unlinkSafe, inherited through LinkedNode2, on the found inventory; a missing inventory
    * is ignored.
    */
   @ObfuscatedName("ar")
   static void markDirtyA(int inventoryId, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 7);
      if(inventory == null) {
         ;
      } else {
         inventory.unlinkSafe(1562645955);
      }
   }

   /**
    * Same as markDirtyA: the found inventory is unlinked, and a missing one is ignored.
    */
   @ObfuscatedName("at")
   static void markDirtyB(int inventoryId, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 93);
      if(inventory == null) {
         ;
      } else {
         inventory.unlinkSafe(-341362619);
      }
   }

   /**
    * Empties smallCache.
    */
   @ObfuscatedName("az")
   static void clearSmallCacheC() {
      smallCache.clear((byte) -113);
   }

   /**
    * Stores the new key in scaled form, then clears largeCache. Cached models were built with the
    * old key passed to createTexture, and without the clear they would keep being returned.
    */
   @ObfuscatedName("bj")
   static void setLargeCacheKeyA(int key) {
      Inventory.cacheKey = 1323140485 * key;
      largeCache.clear((byte) -29);
   }

   /**
    * Same as setLargeCacheKeyA: stores the scaled key and empties largeCache.
    */
   @ObfuscatedName("bp")
   static void setLargeCacheKeyB(int key) {
      Inventory.cacheKey = 1323140485 * key;
      largeCache.clear((byte) -20);
   }

   /**
    * Empties smallCache.
    */
   @ObfuscatedName("au")
   static void clearSmallCacheD() {
      smallCache.clear((byte) -6);
   }

   /**
    * Empties largeCache without changing cacheKey, so each combined model is rebuilt on its next
    * request.
    */
   @ObfuscatedName("bz")
   static void clearLargeCacheA() {
      largeCache.clear((byte) -114);
   }

   /**
    * Same as clearLargeCacheA.
    */
   @ObfuscatedName("bc")
   static void clearLargeCacheB() {
      largeCache.clear((byte) -15);
   }

   /**
    * Empties smallCache.
    */
   @ObfuscatedName("an")
   static void clearSmallCacheE() {
      smallCache.clear((byte) -10);
   }

   /**
    * Same as setLargeCacheKeyA: stores the scaled key and empties largeCache.
    */
   @ObfuscatedName("br")
   static void setLargeCacheKeyC(int key) {
      Inventory.cacheKey = 1323140485 * key;
      largeCache.clear((byte) -23);
   }

   /**
    * Same result as getItemId, written as one conditional expression.
    */
   @ObfuscatedName("s")
   public static int getItemIdOf(int inventoryId, int slot, boolean alternate) {
      Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 121);
      // A missing inventory and an out-of-range slot both fall through to -1.
      return inventory == null?-1:(slot >= 0 && slot < inventory.ids.length?inventory.ids[slot]:-1);
   }

   /**
    * Produces the same key as computeCrc for the same arguments, without the exception wrapping. A
    * non-null variants array must again hold at least five entries.
    */
   @ObfuscatedName("am")
   long computeCrcA(int[] slotIds, int definitionId, int[] variants, boolean alternate) {
      long[] crcTable = ByteStream.crc64Table;

      long crc = -1L;
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(definitionId >> 8)) & 255L)];
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)definitionId) & 255L)];

      for(int index = 0; index < slotIds.length; ++index) {
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 24)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 16)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 8)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)slotIds[index]) & 255L)];
      }

      if(null != variants) {
         for(int index = 0; index < 5; ++index) {
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)variants[index]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(alternate?1:0)) & 255L)];
      return crc;
   }

   /**
    * Produces the same key as computeCrcA for the same arguments.
    */
   @ObfuscatedName("ak")
   long computeCrcB(int[] slotIds, int definitionId, int[] variants, boolean alternate) {
      long[] crcTable = ByteStream.crc64Table;

      long crc = -1L;
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(definitionId >> 8)) & 255L)];
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)definitionId) & 255L)];

      for(int index = 0; index < slotIds.length; ++index) {
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 24)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 16)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 8)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)slotIds[index]) & 255L)];
      }

      if(null != variants) {
         for(int index = 0; index < 5; ++index) {
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)variants[index]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(alternate?1:0)) & 255L)];
      return crc;
   }

   /**
    * Produces the same key as computeCrcA for the same arguments.
    */
   @ObfuscatedName("aw")
   long computeCrcC(int[] slotIds, int definitionId, int[] variants, boolean alternate) {
      long[] crcTable = ByteStream.crc64Table;

      long crc = -1L;
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(definitionId >> 8)) & 255L)];
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)definitionId) & 255L)];

      for(int index = 0; index < slotIds.length; ++index) {
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 24)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 16)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 8)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)slotIds[index]) & 255L)];
      }

      if(null != variants) {
         for(int index = 0; index < 5; ++index) {
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)variants[index]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(alternate?1:0)) & 255L)];
      return crc;
   }

   /**
    * Produces the same key as computeCrcA for the same arguments.
    */
   @ObfuscatedName("ai")
   long computeCrcD(int[] slotIds, int definitionId, int[] variants, boolean alternate) {
      long[] crcTable = ByteStream.crc64Table;

      long crc = -1L;
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(definitionId >> 8)) & 255L)];
      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)definitionId) & 255L)];

      for(int index = 0; index < slotIds.length; ++index) {
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 24)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 16)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(slotIds[index] >> 8)) & 255L)];
         crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)slotIds[index]) & 255L)];
      }

      if(null != variants) {
         for(int index = 0; index < 5; ++index) {
            crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)variants[index]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(alternate?1:0)) & 255L)];
      return crc;
   }

   // Builds (or fetches from the cache) the combined model of the items in this inventory.
   @ObfuscatedName("aj")
   final Frame3 buildModelA(RenderContext context, int flags, AnimationPlayer animation, int definitionId, boolean alternate, LocModel2 variantModel) {
      // Stays null on a cache miss; it later holds either the cached model or a newly built one.
      Frame3 model = null;
      int modelFlags = flags;
      ObjectDefinition definition = null;
      // A definitionId of -1 means no definition, so the slots are used as they are and no
      // transforms apply.
      if(-1 != definitionId) {
         definition = ClientConfig.nodeTable.getOrLoadNode(definitionId, -1633052130);
      }

      int[] slotIds = this.ids;
      // A definition with faceIds chooses the inventory slot behind each part: part i uses
      // ids[faceIds[i]]. With ids {7, 8, 9} and faceIds {2, 0}, the parts are items 9 and 7.
      // Without faceIds, slotIds is this.ids itself and is only read.
      if(definition != null && definition.faceIds != null) {
         slotIds = new int[definition.faceIds.length];

         for(int index = 0; index < definition.faceIds.length; ++index) {
            int sourceSlot = definition.faceIds[index];
            // A source index outside the inventory, such as 5 for a three-slot inventory, leaves
            // that part empty instead of throwing.
            if(sourceSlot >= 0 && sourceSlot < this.ids.length) {
               slotIds[index] = this.ids[sourceSlot];
            } else {
               slotIds[index] = -1;
            }
         }
      }

      // The animation's part mask is added before the cache check, so the flags compared with a
      // cached model, and stored with a new one, include it.
      if(animation != null) {
         modelFlags = modelFlags | animation.getPartMask(-1244005786);
      }

      // The key covers the chosen slot ids, the definition id, the variants and the flag. Flags
      // are not part of it; they are checked separately against the cached model below.
      long cacheId = this.computeCrc(slotIds, definitionId, variantModel != null?variantModel.variants:null, alternate, -1845528525);
      if(largeCache != null) {
         model = (Frame3)largeCache.pollValue(cacheId);
      }

      // A cached model is reused only when readPixel, given the model's stored flags and the
      // wanted flags, returns 0. Otherwise a new model is built.
      if(model == null || context.readPixel(model.getFlags(), modelFlags) != 0) {
         if(null != model) {
            // On a rebuild, the wanted flags are combined with the old model's flags through
            // getColorAt. The new model is built and stored with that combined value.
            modelFlags = context.getColorAt(modelFlags, model.getFlags());
         }

         int buildFlags = modelFlags;
         boolean notReady = false;

         // Every non-empty part is checked before any model data is loaded, so no partial model is
         // built or cached.
         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index] && !Drawable2.sharedBuffer.loadRecord(slotIds[index], -938460503).isValidForAlt(alternate, null, -804437428)) {
               notReady = true;
            }
         }

         if(notReady) {
            // Returns null and caches nothing, so a later call with the same arguments runs this
            // check again.
            return null;
         }

         // Empty parts stay null in this array and are passed to the merge as null.
         ModelData3[] parts = new ModelData3[slotIds.length];

         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index]) {
               ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(slotIds[index], -250763432);
               parts[index] = item.getModelData(alternate, null, -2096526301);
            }
         }

         // Row i of transformParams holds translation x, y and z, then rotation x, y and z, for
         // part i. Rows that are null, or whose part is empty, are skipped. transformParams must
         // not be longer than slotIds, because parts is indexed with it.
         if(definition != null && definition.transformParams != null) {
            for(int index = 0; index < definition.transformParams.length; ++index) {
               if(definition.transformParams[index] != null && null != parts[index]) {
                  int translateX = definition.transformParams[index][0];
                  int translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  // Rotation is applied before translation, so each part turns about its own
                  // origin and is then moved. Reversing the order would also rotate the offset.
                  if(0 != rotateX || 0 != rotateY || rotateZ != 0) {
                     parts[index].rotateB(rotateX, rotateY, rotateZ);
                  }

                  // A zero offset skips the call, so a row of all zeros leaves the part unchanged.
                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     parts[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         // Merges all parts, including null ones, with the part count given explicitly.
         ModelData3 merged = new ModelData3(parts, parts.length);
         if(null != variantModel) {
            // Bit 16384 is added only to the flags passed to createTexture. The flags stored with
            // the cached model below do not include it.
            buildFlags = buildFlags | 16384;
         }

         // Reads cacheKey scaled by a fixed multiplier, which is why changing cacheKey requires
         // clearing largeCache.
         model = context.createTexture(merged, buildFlags, 908307277 * cacheKey, 66, 850);
         int group;
         if(variantModel != null) {
            // Recolors ten groups, so variants must hold at least ten entries. For each palette
            // entry in a group, the group's variant index picks the replacement from the matching
            // heightMap row. Entries whose row is too short are left unchanged.
            for(group = 0; group < 10; ++group) {
               for(int entry = 0; entry < ObjectConfig.colorPalettes[group].length; ++entry) {
                  if(variantModel.variants[group] < ViewportManager.heightMap[group][entry].length) {
                     model.recolor(ObjectConfig.colorPalettes[group][entry], ViewportManager.heightMap[group][entry][variantModel.variants[group]]);
                  }
               }
            }
         }

         // Stores modelFlags, not buildFlags, so the next readPixel check compares against the
         // requested flags without bit 16384.
         if(largeCache != null) {
            model.setFlags(modelFlags);
            largeCache.put(model, cacheId);
         }
      }

      if(null == animation) {
         return model;
      } else {
         // The animation is drawn on a copy, so the cached model stays unanimated for later
         // callers.
         Frame3 animated = model.copy((byte) 1, modelFlags, true);
         animation.draw(animated, 0, -1035782415);
         return animated;
      }
   }

   /**
    * Same steps and results as buildModelA: remap the slots, hash, reuse or rebuild the cached
    * model, then animate a copy.
    */
   @ObfuscatedName("ad")
   final Frame3 buildModelB(RenderContext context, int flags, AnimationPlayer animation, int definitionId, boolean alternate, LocModel2 variantModel) {
      Frame3 model = null;
      int modelFlags = flags;
      ObjectDefinition definition = null;
      if(-1 != definitionId) {
         definition = ClientConfig.nodeTable.getOrLoadNode(definitionId, -1720761891);
      }

      int[] slotIds = this.ids;
      if(definition != null && definition.faceIds != null) {
         slotIds = new int[definition.faceIds.length];

         for(int index = 0; index < definition.faceIds.length; ++index) {
            int sourceSlot = definition.faceIds[index];
            if(sourceSlot >= 0 && sourceSlot < this.ids.length) {
               slotIds[index] = this.ids[sourceSlot];
            } else {
               slotIds[index] = -1;
            }
         }
      }

      if(animation != null) {
         modelFlags = modelFlags | animation.getPartMask(-1244005786);
      }

      long cacheId = this.computeCrc(slotIds, definitionId, variantModel != null?variantModel.variants:null, alternate, 78029171);
      if(largeCache != null) {
         model = (Frame3)largeCache.pollValue(cacheId);
      }

      if(model == null || context.readPixel(model.getFlags(), modelFlags) != 0) {
         if(null != model) {
            modelFlags = context.getColorAt(modelFlags, model.getFlags());
         }

         int buildFlags = modelFlags;
         boolean notReady = false;

         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index] && !Drawable2.sharedBuffer.loadRecord(slotIds[index], -48731658).isValidForAlt(alternate, null, 123855611)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData3[] parts = new ModelData3[slotIds.length];

         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index]) {
               ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(slotIds[index], -865682735);
               parts[index] = item.getModelData(alternate, null, -2096526301);
            }
         }

         if(definition != null && definition.transformParams != null) {
            for(int index = 0; index < definition.transformParams.length; ++index) {
               if(definition.transformParams[index] != null && null != parts[index]) {
                  int translateX = definition.transformParams[index][0];
                  int translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(0 != rotateX || 0 != rotateY || rotateZ != 0) {
                     parts[index].rotateB(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     parts[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData3 merged = new ModelData3(parts, parts.length);
         if(null != variantModel) {
            buildFlags = buildFlags | 16384;
         }

         model = context.createTexture(merged, buildFlags, 908307277 * cacheKey, 66, 850);
         int group;
         if(variantModel != null) {
            for(group = 0; group < 10; ++group) {
               for(int entry = 0; entry < ObjectConfig.colorPalettes[group].length; ++entry) {
                  if(variantModel.variants[group] < ViewportManager.heightMap[group][entry].length) {
                     model.recolor(ObjectConfig.colorPalettes[group][entry], ViewportManager.heightMap[group][entry][variantModel.variants[group]]);
                  }
               }
            }
         }

         if(largeCache != null) {
            model.setFlags(modelFlags);
            largeCache.put(model, cacheId);
         }
      }

      if(null == animation) {
         return model;
      } else {
         Frame3 animated = model.copy((byte) 1, modelFlags, true);
         animation.draw(animated, 0, -1035782415);
         return animated;
      }
   }

   /**
    * Same steps and results as buildModelA for the same arguments.
    */
   @ObfuscatedName("av")
   final Frame3 buildModelC(RenderContext context, int flags, AnimationPlayer animation, int definitionId, boolean alternate, LocModel2 variantModel) {
      Frame3 model = null;
      int modelFlags = flags;
      ObjectDefinition definition = null;
      if(-1 != definitionId) {
         definition = ClientConfig.nodeTable.getOrLoadNode(definitionId, -2101406102);
      }

      int[] slotIds = this.ids;
      if(definition != null && definition.faceIds != null) {
         slotIds = new int[definition.faceIds.length];

         for(int index = 0; index < definition.faceIds.length; ++index) {
            int sourceSlot = definition.faceIds[index];
            if(sourceSlot >= 0 && sourceSlot < this.ids.length) {
               slotIds[index] = this.ids[sourceSlot];
            } else {
               slotIds[index] = -1;
            }
         }
      }

      if(animation != null) {
         modelFlags = modelFlags | animation.getPartMask(-1244005786);
      }

      long cacheId = this.computeCrc(slotIds, definitionId, variantModel != null?variantModel.variants:null, alternate, -799111312);
      if(largeCache != null) {
         model = (Frame3)largeCache.pollValue(cacheId);
      }

      if(model == null || context.readPixel(model.getFlags(), modelFlags) != 0) {
         if(null != model) {
            modelFlags = context.getColorAt(modelFlags, model.getFlags());
         }

         int buildFlags = modelFlags;
         boolean notReady = false;

         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index] && !Drawable2.sharedBuffer.loadRecord(slotIds[index], -277238112).isValidForAlt(alternate, null, -701675536)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData3[] parts = new ModelData3[slotIds.length];

         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index]) {
               ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(slotIds[index], -1945548012);
               parts[index] = item.getModelData(alternate, null, -2096526301);
            }
         }

         if(definition != null && definition.transformParams != null) {
            for(int index = 0; index < definition.transformParams.length; ++index) {
               if(definition.transformParams[index] != null && null != parts[index]) {
                  int translateX = definition.transformParams[index][0];
                  int translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(0 != rotateX || 0 != rotateY || rotateZ != 0) {
                     parts[index].rotateB(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     parts[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData3 merged = new ModelData3(parts, parts.length);
         if(null != variantModel) {
            buildFlags = buildFlags | 16384;
         }

         model = context.createTexture(merged, buildFlags, 908307277 * cacheKey, 66, 850);
         int group;
         if(variantModel != null) {
            for(group = 0; group < 10; ++group) {
               for(int entry = 0; entry < ObjectConfig.colorPalettes[group].length; ++entry) {
                  if(variantModel.variants[group] < ViewportManager.heightMap[group][entry].length) {
                     model.recolor(ObjectConfig.colorPalettes[group][entry], ViewportManager.heightMap[group][entry][variantModel.variants[group]]);
                  }
               }
            }
         }

         if(largeCache != null) {
            model.setFlags(modelFlags);
            largeCache.put(model, cacheId);
         }
      }

      if(null == animation) {
         return model;
      } else {
         Frame3 animated = model.copy((byte) 1, modelFlags, true);
         animation.draw(animated, 0, -1035782415);
         return animated;
      }
   }

   /**
    * Same as setLargeCacheKeyA: stores the scaled key and empties largeCache.
    */
   @ObfuscatedName("bd")
   static void setLargeCacheKeyD(int key) {
      Inventory.cacheKey = 1323140485 * key;
      largeCache.clear((byte) -29);
   }

   /**
    * Same steps and results as buildModelA for the same arguments.
    */
   @ObfuscatedName("ao")
   final Frame3 buildModelD(RenderContext context, int flags, AnimationPlayer animation, int definitionId, boolean alternate, LocModel2 variantModel) {
      Frame3 model = null;
      int modelFlags = flags;
      ObjectDefinition definition = null;
      if(-1 != definitionId) {
         definition = ClientConfig.nodeTable.getOrLoadNode(definitionId, -1592013451);
      }

      int[] slotIds = this.ids;
      if(definition != null && definition.faceIds != null) {
         slotIds = new int[definition.faceIds.length];

         for(int index = 0; index < definition.faceIds.length; ++index) {
            int sourceSlot = definition.faceIds[index];
            if(sourceSlot >= 0 && sourceSlot < this.ids.length) {
               slotIds[index] = this.ids[sourceSlot];
            } else {
               slotIds[index] = -1;
            }
         }
      }

      if(animation != null) {
         modelFlags = modelFlags | animation.getPartMask(-1244005786);
      }

      long cacheId = this.computeCrc(slotIds, definitionId, variantModel != null?variantModel.variants:null, alternate, -29359170);
      if(largeCache != null) {
         model = (Frame3)largeCache.pollValue(cacheId);
      }

      if(model == null || context.readPixel(model.getFlags(), modelFlags) != 0) {
         if(null != model) {
            modelFlags = context.getColorAt(modelFlags, model.getFlags());
         }

         int buildFlags = modelFlags;
         boolean notReady = false;

         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index] && !Drawable2.sharedBuffer.loadRecord(slotIds[index], -1378048546).isValidForAlt(alternate, null, -1675665465)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData3[] parts = new ModelData3[slotIds.length];

         for(int index = 0; index < slotIds.length; ++index) {
            if(-1 != slotIds[index]) {
               ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(slotIds[index], -736702036);
               parts[index] = item.getModelData(alternate, null, -2096526301);
            }
         }

         if(definition != null && definition.transformParams != null) {
            for(int index = 0; index < definition.transformParams.length; ++index) {
               if(definition.transformParams[index] != null && null != parts[index]) {
                  int translateX = definition.transformParams[index][0];
                  int translateY = definition.transformParams[index][1];
                  int translateZ = definition.transformParams[index][2];
                  int rotateX = definition.transformParams[index][3];
                  int rotateY = definition.transformParams[index][4];
                  int rotateZ = definition.transformParams[index][5];
                  if(0 != rotateX || 0 != rotateY || rotateZ != 0) {
                     parts[index].rotateB(rotateX, rotateY, rotateZ);
                  }

                  if(translateX != 0 || translateY != 0 || translateZ != 0) {
                     parts[index].translate(translateX, translateY, translateZ);
                  }
               }
            }
         }

         ModelData3 merged = new ModelData3(parts, parts.length);
         if(null != variantModel) {
            buildFlags = buildFlags | 16384;
         }

         model = context.createTexture(merged, buildFlags, 908307277 * cacheKey, 66, 850);
         int group;
         if(variantModel != null) {
            for(group = 0; group < 10; ++group) {
               for(int entry = 0; entry < ObjectConfig.colorPalettes[group].length; ++entry) {
                  if(variantModel.variants[group] < ViewportManager.heightMap[group][entry].length) {
                     model.recolor(ObjectConfig.colorPalettes[group][entry], ViewportManager.heightMap[group][entry][variantModel.variants[group]]);
                  }
               }
            }
         }

         if(largeCache != null) {
            model.setFlags(modelFlags);
            largeCache.put(model, cacheId);
         }
      }

      if(null == animation) {
         return model;
      } else {
         Frame3 animated = model.copy((byte) 1, modelFlags, true);
         animation.draw(animated, 0, -1035782415);
         return animated;
      }
   }

   /**
    * Same build as buildModelA, but any RuntimeException is rethrown wrapped with a tag naming
    * this method.
    */
   @ObfuscatedName("y")
   final Frame3 buildModelE(RenderContext context, int flags, AnimationPlayer animation, int definitionId, boolean alternate, LocModel2 variantModel, int unusedArg) {
      // Because the whole build sits inside this try, a failure in any loader or transform is
      // wrapped as well.
      try {
         Frame3 model = null;
         int modelFlags = flags;
         ObjectDefinition definition = null;
         if(-1 != definitionId) {
            definition = ClientConfig.nodeTable.getOrLoadNode(definitionId, -1262292094);
         }

         int[] slotIds = this.ids;
         if(definition != null && definition.faceIds != null) {
            slotIds = new int[definition.faceIds.length];

            for(int index = 0; index < definition.faceIds.length; ++index) {
               int sourceSlot = definition.faceIds[index];
               if(sourceSlot >= 0 && sourceSlot < this.ids.length) {
                  slotIds[index] = this.ids[sourceSlot];
               } else {
                  slotIds[index] = -1;
               }
            }
         }

         if(animation != null) {
            modelFlags = modelFlags | animation.getPartMask(-1244005786);
         }

         long cacheId = this.computeCrc(slotIds, definitionId, variantModel != null?variantModel.variants:null, alternate, 722842989);
         if(largeCache != null) {
            model = (Frame3)largeCache.pollValue(cacheId);
         }

         if(model == null || context.readPixel(model.getFlags(), modelFlags) != 0) {
            if(null != model) {
               modelFlags = context.getColorAt(modelFlags, model.getFlags());
            }

            int buildFlags = modelFlags;
            boolean notReady = false;

            for(int index = 0; index < slotIds.length; ++index) {
               if(-1 != slotIds[index] && !Drawable2.sharedBuffer.loadRecord(slotIds[index], -278742975).isValidForAlt(alternate, null, -373299817)) {
                  notReady = true;
               }
            }

            if(notReady) {
               return null;
            }

            ModelData3[] parts = new ModelData3[slotIds.length];

            for(int index = 0; index < slotIds.length; ++index) {
               if(-1 != slotIds[index]) {
                  ObjectDefinition2 item = Drawable2.sharedBuffer.loadRecord(slotIds[index], -1785744607);
                  parts[index] = item.getModelData(alternate, null, -2096526301);
               }
            }

            if(definition != null && definition.transformParams != null) {
               for(int index = 0; index < definition.transformParams.length; ++index) {
                  if(definition.transformParams[index] != null && null != parts[index]) {
                     int translateX = definition.transformParams[index][0];
                     int translateY = definition.transformParams[index][1];
                     int translateZ = definition.transformParams[index][2];
                     int rotateX = definition.transformParams[index][3];
                     int rotateY = definition.transformParams[index][4];
                     int rotateZ = definition.transformParams[index][5];
                     if(0 != rotateX || 0 != rotateY || rotateZ != 0) {
                        parts[index].rotateB(rotateX, rotateY, rotateZ);
                     }

                     if(translateX != 0 || translateY != 0 || translateZ != 0) {
                        parts[index].translate(translateX, translateY, translateZ);
                     }
                  }
               }
            }

            ModelData3 merged = new ModelData3(parts, parts.length);
            if(null != variantModel) {
               buildFlags = buildFlags | 16384;
            }

            model = context.createTexture(merged, buildFlags, 908307277 * cacheKey, 66, 850);
            int group;
            if(variantModel != null) {
               for(group = 0; group < 10; ++group) {
                  for(int entry = 0; entry < ObjectConfig.colorPalettes[group].length; ++entry) {
                     if(variantModel.variants[group] < ViewportManager.heightMap[group][entry].length) {
                        model.recolor(ObjectConfig.colorPalettes[group][entry], ViewportManager.heightMap[group][entry][variantModel.variants[group]]);
                     }
                  }
               }
            }

            if(largeCache != null) {
               model.setFlags(modelFlags);
               largeCache.put(model, cacheId);
            }
         }

         if(null == animation) {
            return model;
         } else {
            Frame3 animated = model.copy((byte) 1, modelFlags, true);
            animation.draw(animated, 0, -1035782415);
            return animated;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "afp.y(" + ')');
      }
   }

   /**
    * Same results as countEmptySlots: 0 for the alternate flag, the full capacity when no
    * inventory is found, otherwise the empty slots plus the unused capacity.
    */
   @ObfuscatedName("aq")
   public static int countEmptySlotsAlt(int inventoryId, boolean alternate) {
      if(alternate) {
         return 0;
      } else {
         Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte) 76);
         if(inventory == null) {
            return ClientCaches.inventoryTypes.getSlots(inventoryId, -1124063648).slotCount * -2080990913;
         } else {
            int empty = 0;

            for(int slot = 0; slot < inventory.ids.length; ++slot) {
               if(-1 == inventory.ids[slot]) {
                  ++empty;
               }
            }

            ZoneStorage storage = ClientCaches.inventoryTypes.getSlots(inventoryId, -145987146);
            return empty + (storage.slotCount * -2080990913 - inventory.ids.length);
         }
      }
   }

   /**
    * Writes one value onto the script int stack. The slot table comes from readyList when
    * state.running is set and from pendingList otherwise. Its settings are fetched through
    * client.getSlotSettings, and their layer index is written.
    */
   @ObfuscatedName("qr")
   static final void executeScriptOp(ScriptState state, short unusedArg) {
      try {
         SlotTable slotTable = (state.running ? state.readyList : state.pendingList).slot;
         // stackPointer is adjusted by a fixed step in its stored form before the write. The
         // target index is the scaled pointer minus 1.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.getSlotSettings(slotTable).getLayerIndex((byte) 12);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "afp.qr(" + ')');
      }
   }
}
