/*
 * Loads WidgetEntry records by id from an index archive and keeps them in a primary LinkedCache of
 * 64 entries. A lookup checks the primary cache first. On a miss it reads the entry's bytes from
 * indexStore under the group held in Owner.archiveInfo, decodes them into a new WidgetEntry that
 * points back here, and stores it. The clear, release and expire methods apply one operation to
 * the primary cache and then to the two-slot secondary cache. Each cache and the index store is
 * guarded by locking that object, and the locks are taken one at a time, never nested.
 */
package unnamed;

public class ArchiveCache4 {
   final LinkedCache primaryCache;
   final ArchiveCache dataStore;
   final LinkedCache secondaryCache;
   final ArchiveCache indexStore;
   static NodeList2 sharedLoader;

   public void clearCaches() {
      synchronized(this.primaryCache) {
         this.primaryCache.clear((byte)-60);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.clear((byte)-46);
      }

   }

   /**
    * The int argument is not read. When the store has no data for the id, a WidgetEntry is still
    * created, left undecoded and cached like any other.
    */
   public WidgetEntry loadEntry(int id, int unused) {
      try {
         WidgetEntry entry;
         synchronized(this.primaryCache) {
            entry = (WidgetEntry)this.primaryCache.pollValue(id);
         }

         if(entry != null) {
            return entry;
         } else {
            byte[] data;
            synchronized(this.indexStore) {
               // The group expression is the same one the constructor and the other two loaders
               // use, so all of them address one group.
               data = this.indexStore.getEntryData(-1414336951 * Owner.archiveInfo.groupId, id, 220747979);
            }

            entry = new WidgetEntry();
            // reader is set whether or not there is data to decode.
            entry.reader = this;
            if(null != data) {
               entry.decodeLoop(new ByteStream(data), (short)15347);
            }

            // The primary lock is taken again, separately from the lookup, so the cache is not
            // held while the store is read and the entry decoded.
            synchronized(this.primaryCache) {
               this.primaryCache.put(entry, id);
               return entry;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yw.p(" + ')');
      }
   }

   /**
    * Calls releaseAll on both caches. resetAll does the same inside the ErrorWrap handler, while
    * clearCaches and clearEntry call clear instead.
    */
   public void resetCaches() {
      synchronized(this.primaryCache) {
         this.primaryCache.releaseAll(-1646078739);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.releaseAll(-1081325512);
      }

   }

   /**
    * The primary cache holds 64 entries and the secondary 2. The result of the getGroupSize call
    * is not kept.
    */
   public ArchiveCache4(ClientMode2 clientContext2, ClientContext clientContext, ArchiveCache indexStore, ArchiveCache dataStore) {
      try {
         this.primaryCache = new LinkedCache(64);
         this.secondaryCache = new LinkedCache(2);
         this.indexStore = indexStore;
         this.dataStore = dataStore;
         this.indexStore.getGroupSize(Owner.archiveInfo.groupId * -1414336951, (byte)-9);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yw.<init>(" + ')');
      }
   }

   public void resetAll(byte unused) {
      try {
         synchronized(this.primaryCache) {
            this.primaryCache.releaseAll(5807664);
         }

         synchronized(this.secondaryCache) {
            this.secondaryCache.releaseAll(263776290);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yw.q(" + ')');
      }
   }

   /**
    * Same steps as loadEntry without the ErrorWrap handler; only the argument passed to decodeLoop
    * differs.
    */
   public WidgetEntry getEntry(int id) {
      WidgetEntry entry;
      synchronized(this.primaryCache) {
         entry = (WidgetEntry)this.primaryCache.pollValue(id);
      }

      if(entry != null) {
         return entry;
      } else {
         byte[] data;
         synchronized(this.indexStore) {
            data = this.indexStore.getEntryData(-1414336951 * Owner.archiveInfo.groupId, id, 220747979);
         }

         entry = new WidgetEntry();
         entry.reader = this;
         if(null != data) {
            entry.decodeLoop(new ByteStream(data), (short)31314);
         }

         synchronized(this.primaryCache) {
            this.primaryCache.put(entry, id);
            return entry;
         }
      }
   }

   /**
    * On a hit it returns whatever pollValue gives, and makes no copy here; otherwise it behaves
    * like getEntry.
    */
   public WidgetEntry getEntryCopy(int id) {
      WidgetEntry entry;
      synchronized(this.primaryCache) {
         entry = (WidgetEntry)this.primaryCache.pollValue(id);
      }

      if(entry != null) {
         return entry;
      } else {
         byte[] data;
         synchronized(this.indexStore) {
            data = this.indexStore.getEntryData(-1414336951 * Owner.archiveInfo.groupId, id, 220747979);
         }

         entry = new WidgetEntry();
         entry.reader = this;
         if(null != data) {
            entry.decodeLoop(new ByteStream(data), (short)11885);
         }

         synchronized(this.primaryCache) {
            this.primaryCache.put(entry, id);
            return entry;
         }
      }
   }

   /**
    * The int argument is not read, so both whole caches are cleared rather than a single entry.
    */
   public void clearEntry(int unused) {
      try {
         synchronized(this.primaryCache) {
            this.primaryCache.clear((byte)-70);
         }

         synchronized(this.secondaryCache) {
            this.secondaryCache.clear((byte)-122);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yw.w(" + ')');
      }
   }

   /**
    * Passes id to expireEntries on both caches. markEntry, touchEntry and updateEntry do the same,
    * differing only in the second argument.
    */
   public void removeEntry(int id) {
      synchronized(this.primaryCache) {
         this.primaryCache.expireEntries(id, 69950308);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireEntries(id, -1877557405);
      }

   }

   public void markEntry(int id) {
      synchronized(this.primaryCache) {
         this.primaryCache.expireEntries(id, -745095456);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireEntries(id, -1719843228);
      }

   }

   public void touchEntry(int id) {
      synchronized(this.primaryCache) {
         this.primaryCache.expireEntries(id, -1745716087);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireEntries(id, -495127803);
      }

   }

   public void updateEntry(int id, int unused) {
      try {
         synchronized(this.primaryCache) {
            this.primaryCache.expireEntries(id, -1892721771);
         }

         synchronized(this.secondaryCache) {
            this.secondaryCache.expireEntries(id, -844396640);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yw.f(" + ')');
      }
   }

   /**
    * Returns true for type 8, 9, 10, 11, 12, 13 or 1003 and false for every other value; for
    * example, 7 and 14 both give false.
    */
   static boolean isSpecialType(int type, int unused) {
      try {
         if(type != 9 && type != 10 && type != 11 && type != 12 && 13 != type && 1003 != type) {
            if(type == 8) {
               return true;
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yw.bv(" + ')');
      }
   }
}
