/*
 * Loads decoded entries for one id table from an archive loader and keeps them in a linked cache
 * of capacity 64, keyed by id. The five lookup overrides share one path. Under the cache's lock
 * each polls for the id. On a miss it fetches the raw bytes for this table's group from the
 * loader, decodes them into a new entry and stores it. The expire, release and clear methods act
 * on the same cache under the same lock. The group size handed to the superclass is read from the
 * loader at construction.
 */
package unnamed;

public class DefinitionCache extends IdTable {

   final ArchiveCache loader;
   /**
    * Every read and change of this cache happens inside synchronized(this.cache), so lookups and
    * evictions from different threads never interleave.
    */
   final LinkedCache cache;


   @Override
   public EvalContext findByIndex(int id) {
      EntityStateReader entry;
      synchronized(this.cache) {
         entry = (EntityStateReader)this.cache.pollValue(id);
         // On a miss, loading and decoding run while the lock is still held, so other callers wait
         // for the archive read rather than starting a second one alongside it.
         if(entry == null) {
            // The group id is taken from the key's target and decoded by the multiplier before
            // being passed with the entry id to the loader.
            byte[] data = this.loader.getEntryData(this.key.getTarget(-65534).groupId * -1414336951, id, 220747979);
            entry = new EntityStateReader(this.key, id);
            // With no data for the id, an entry is still created for it and put in the cache, just
            // left undecoded.
            if(data != null) {
               entry.decodeOps(new ByteStream(data), 1478796519);
            }

            this.cache.put(entry, id);
         }
      }

      return entry;
   }

   public void evictEntryKeyed(int id, int unused) {
      try {
         synchronized(this.cache) {
            // Only entries tied to the given id are passed for expiry; the rest of the cache is
            // left as it is.
            this.cache.expireEntries(id, -2083915601);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajp.b(" + ')');
      }
   }

   @Override
   public EvalContext getEntry2(int id) {
      EntityStateReader entry;
      synchronized(this.cache) {
         entry = (EntityStateReader)this.cache.pollValue(id);
         // Same poll, load, decode and store path as findByIndex; the lookup methods differ only
         // in the constant handed to decodeOps.
         if(entry == null) {
            byte[] data = this.loader.getEntryData(this.key.getTarget(-65534).groupId * -1414336951, id, 220747979);
            entry = new EntityStateReader(this.key, id);
            if(data != null) {
               entry.decodeOps(new ByteStream(data), -1197494940);
            }

            this.cache.put(entry, id);
         }
      }

      return entry;
   }

   public void evictEntry(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, -1623004590);
      }
   }

   @Override
   public EvalContext getEntryByKey(int id) {
      EntityStateReader entry;
      synchronized(this.cache) {
         entry = (EntityStateReader)this.cache.pollValue(id);
         if(entry == null) {
            byte[] data = this.loader.getEntryData(this.key.getTarget(-65534).groupId * -1414336951, id, 220747979);
            entry = new EntityStateReader(this.key, id);
            if(data != null) {
               entry.decodeOps(new ByteStream(data), -1900213939);
            }

            this.cache.put(entry, id);
         }
      }

      return entry;
   }

   @Override
   public EvalContext lookup(int id, int unused) {
      try {
         EntityStateReader entry;
         synchronized(this.cache) {
            entry = (EntityStateReader)this.cache.pollValue(id);
            if(entry == null) {
               byte[] data = this.loader.getEntryData(this.key.getTarget(-65534).groupId * -1414336951, id, 220747979);
               entry = new EntityStateReader(this.key, id);
               if(data != null) {
                  entry.decodeOps(new ByteStream(data), 1066640869);
               }

               this.cache.put(entry, id);
            }
         }

         return entry;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajp.t(" + ')');
      }
   }

   public void evictById(int unused) {
      try {
         synchronized(this.cache) {
            // Acts on the whole cache rather than a single id.
            this.cache.releaseAll(-1851956489);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajp.ah(" + ')');
      }
   }

   public void purgeCache() {
      synchronized(this.cache) {
         // Clears the whole cache; later lookups go back to the loader for every id.
         this.cache.clear((byte)-53);
      }
   }

   public void trimAll() {
      synchronized(this.cache) {
         this.cache.releaseAll(-1852029518);
      }
   }

   public void purgeAll() {
      synchronized(this.cache) {
         this.cache.clear((byte)-33);
      }
   }

   public void expireById(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, -1321445471);
      }
   }

   @Override
   public EvalContext findEntry(int id) {
      EntityStateReader entry;
      synchronized(this.cache) {
         entry = (EntityStateReader)this.cache.pollValue(id);
         if(entry == null) {
            byte[] data = this.loader.getEntryData(this.key.getTarget(-65534).groupId * -1414336951, id, 220747979);
            entry = new EntityStateReader(this.key, id);
            if(data != null) {
               entry.decodeOps(new ByteStream(data), -630436670);
            }

            this.cache.put(entry, id);
         }
      }

      return entry;
   }

   public void trimEntries() {
      synchronized(this.cache) {
         this.cache.releaseAll(-1989035111);
      }
   }

   public void clearCache(short unused) {
      try {
         synchronized(this.cache) {
            this.cache.clear((byte)-105);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ajp.r(" + ')');
      }
   }

   public DefinitionCache(ClientMode2 mode, BaseFilter filter, ClientContext context, ArchiveCache loader) {
      // A null loader gives a group size of 0 here instead of a call on null.
      super(mode, filter, context, loader != null?loader.getGroupSize(filter.getTarget(-65534).groupId * -1414336951, (byte)-24):0);
      // Holds up to 64 entries.
      this.cache = new LinkedCache(64);
      this.loader = loader;
   }
}
