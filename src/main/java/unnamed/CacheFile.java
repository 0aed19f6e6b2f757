package unnamed;

import java.io.IOException;

/**
 * One store of the disk cache: entries of the data file shared by all stores, found through this
 * store's index file. An index entry is 6 bytes: the entry size and its first sector, 3 bytes
 * each. A sector of the data file is 520 bytes: the entry id (4 bytes), the part number
 * (2 bytes), the next sector (3 bytes) and the store id (1 byte), then 510 bytes of data.
 */
public class CacheFile {

   static final int SECTOR_SIZE = 520;
   static final int HEADER_SIZE = 10;
   static final int DATA_SIZE = 510;
   static final int INDEX_SIZE = 6;
   // One sector; used only while holding the data file's lock.
   static byte[] sector = new byte[SECTOR_SIZE];

   int storeId;
   BlockStore dataFile;
   BlockStore indexFile;
   int maxSize;

   public CacheFile(int storeId, BlockStore dataFile, BlockStore indexFile, int maxSize) {
      this.storeId = storeId;
      this.dataFile = dataFile;
      this.indexFile = indexFile;
      this.maxSize = maxSize;
   }

   /**
    * The entry's bytes, or null when it is absent, larger than the store allows or broken.
    */
   public byte[] read(int id, byte check) {
      synchronized (this.dataFile) {
         try {
            // An index file too short to hold entry id means the entry was never written.
            if (this.indexFile.getLength(0) < (long) (id * INDEX_SIZE + INDEX_SIZE)) {
               return null;
            }
            this.indexFile.seek((long) id * INDEX_SIZE);
            this.indexFile.read(sector, 0, INDEX_SIZE, check);
            int size = readMedium(0);
            int next = readMedium(3);
            // Sizes above maxSize are refused before the array is allocated.
            if (size < 0 || size > this.maxSize) {
               return null;
            }
            long sectors = this.dataFile.getLength(0) / SECTOR_SIZE;
            // Sector 0 is never allocated, so a first sector of 0 means there is no entry.
            if (next <= 0 || next > sectors) {
               return null;
            }
            byte[] data = new byte[size];
            int done = 0;
            // part counts the sectors of the chain and must match each header, so a chain that
            // loops or runs into another entry is refused.
            for (int part = 0; done < size; part++) {
               if (next == 0) {
                  return null;
               }
               // The last sector is written only as long as its data, so reading a full sector
               // there could run past the end of the file. For example, 1200 bytes take 510 + 510
               // + 180.
               int length = Math.min(size - done, DATA_SIZE);
               this.dataFile.seek((long) next * SECTOR_SIZE);
               this.dataFile.read(sector, 0, HEADER_SIZE + length, check);
               int sectorId = readInt(0);
               int sectorPart = (sector[4] & 0xff) << 8 | sector[5] & 0xff;
               int following = readMedium(6);
               int sectorStore = sector[9] & 0xff;
               if (sectorId != id || sectorPart != part || sectorStore != this.storeId) {
                  return null;
               }
               if (following < 0 || following > sectors) {
                  return null;
               }
               System.arraycopy(sector, HEADER_SIZE, data, done, length);
               done += length;
               next = following;
            }
            return data;
         } catch (IOException e) {
            return null;
         }
      }
   }

   /**
    * Stores the first length bytes of data as the entry, over its old sectors where they can be
    * reused, else at the end of the data file. True once written.
    */
   public boolean write(int id, byte[] data, int length, int check) {
      // Both passes run under the data file's lock because they share the static sector buffer.
      synchronized (this.dataFile) {
         if (length < 0 || length > this.maxSize) {
            throw new IllegalArgumentException(this.storeId + "," + id + "," + length);
         }
         // The old chain is reused first. If that fails part way, the whole entry is written again
         // from sectors at the end of the file.
         return this.write(id, data, length, true) || this.write(id, data, length, false);
      }
   }

   boolean write(int id, byte[] data, int length, boolean overwrite) {
      try {
         int first;
         if (overwrite) {
            // An entry that was never written has no chain to reuse.
            if (this.indexFile.getLength(0) < (long) (id * INDEX_SIZE + INDEX_SIZE)) {
               return false;
            }
            this.indexFile.seek((long) id * INDEX_SIZE);
            this.indexFile.read(sector, 0, INDEX_SIZE, (byte) 0);
            first = readMedium(3);
            if (first <= 0 || first > this.dataFile.getLength(0) / SECTOR_SIZE) {
               return false;
            }
         } else {
            first = this.nextFreeSector();
         }

         // The index entry is written before the data, pointing at the first sector chosen above.
         sector[0] = (byte) (length >> 16);
         sector[1] = (byte) (length >> 8);
         sector[2] = (byte) length;
         sector[3] = (byte) (first >> 16);
         sector[4] = (byte) (first >> 8);
         sector[5] = (byte) first;
         this.indexFile.seek((long) id * INDEX_SIZE);
         this.indexFile.writeBytes(sector, 0, INDEX_SIZE, (byte) 0);

         int current = first;
         int done = 0;
         for (int part = 0; done < length; part++) {
            int next = 0;
            if (overwrite) {
               // Follows the old chain while its sectors still belong to this entry.
               this.dataFile.seek((long) current * SECTOR_SIZE);
               try {
                  this.dataFile.read(sector, 0, HEADER_SIZE, (byte) 0);
               } catch (IOException e) {
                  // A failed header read means the old chain stops here, so writing carries on in
                  // new sectors.
                  overwrite = false;
               }
               if (overwrite) {
                  int sectorId = readInt(0);
                  int sectorPart = (sector[4] & 0xff) << 8 | sector[5] & 0xff;
                  next = readMedium(6);
                  int sectorStore = sector[9] & 0xff;
                  // The old sector now belongs to something else; false makes the caller write the
                  // entry again by appending.
                  if (sectorId != id || sectorPart != part || sectorStore != this.storeId) {
                     return false;
                  }
                  if (next < 0 || next > this.dataFile.getLength(0) / SECTOR_SIZE) {
                     return false;
                  }
               }
            }
            int count = Math.min(length - done, DATA_SIZE);
            // When the old chain runs out before the data does, the rest goes to the end of the
            // file.
            if (next == 0 && done + count < length) {
               overwrite = false;
               next = this.nextFreeSector();
               // current has not been written yet, so the file end can still equal it. Stepping
               // past it keeps the chain from pointing at itself.
               if (next == current) {
                  next++;
               }
            }
            // The final sector always ends the chain with 0; any further sectors of an old, longer
            // chain are left unlinked.
            if (done + count >= length) {
               next = 0;
            }
            sector[0] = (byte) (id >> 24);
            sector[1] = (byte) (id >> 16);
            sector[2] = (byte) (id >> 8);
            sector[3] = (byte) id;
            sector[4] = (byte) (part >> 8);
            sector[5] = (byte) part;
            sector[6] = (byte) (next >> 16);
            sector[7] = (byte) (next >> 8);
            sector[8] = (byte) next;
            sector[9] = (byte) this.storeId;
            System.arraycopy(data, done, sector, HEADER_SIZE, count);
            this.dataFile.seek((long) current * SECTOR_SIZE);
            this.dataFile.writeBytes(sector, 0, HEADER_SIZE + count, (byte) 0);
            done += count;
            current = next;
         }
         return true;
      } catch (IOException e) {
         return false;
      }
   }

   // Sector 0 is never used, so that 0 can end a chain.
   int nextFreeSector() {
      // Rounds up so that a short last sector counts as used. For example, a 1050-byte file holds
      // sectors 0, 1 and part of 2, so 3 is next.
      int sectors = (int) ((this.dataFile.getLength(0) + SECTOR_SIZE - 1) / SECTOR_SIZE);
      return sectors == 0 ? 1 : sectors;
   }

   static int readMedium(int offset) {
      // A 3-byte big-endian value read from the shared sector buffer.
      return (sector[offset] & 0xff) << 16 | (sector[offset + 1] & 0xff) << 8 | sector[offset + 2] & 0xff;
   }

   static int readInt(int offset) {
      return (sector[offset] & 0xff) << 24 | (sector[offset + 1] & 0xff) << 16 | (sector[offset + 2] & 0xff) << 8 | sector[offset + 3] & 0xff;
   }
}
