/*
 * Loads Definition2 records by id from one archive group and keeps the decoded results in a
 * LinkedCache created with capacity 64. getCachedDefinition, getDefinition and fetchDefinition
 * share one path. Each first looks up the id under the cache's lock. On a miss it reads the entry
 * bytes under the archive's lock, decodes them outside both locks, then stores the result under
 * the cache's lock. The two locks are never held together, so a slow read or decode does not block
 * cache hits on other threads. A static helper sends a string message over a client connection.
 */
package unnamed;

public class DefinitionCache3 implements Loader {

   final ArchiveCache archive;
   final LinkedCache cache;
   static int instanceCount;


    public DefinitionCache3(ClientMode2 mode, ClientContext context, ArchiveCache archive) {
      try {
         this.cache = new LinkedCache(64);
         this.archive = archive;
         this.archive.getGroupSize(Owner.definitions.groupId * -1414336951, (byte)64);
      } catch (RuntimeException e) {
         // Any RuntimeException during setup is rethrown through ErrorWrap with a tag naming this
         // constructor.
         throw ErrorWrap.wrapException(e, "zl.<init>(" + ')');
      }
   }


    public Definition2 getCachedDefinition(int id, int unused) {
      try {
         Definition2 definition;
         synchronized(this.cache) {
            definition = (Definition2)this.cache.pollValue(id);
         }

         if(definition != null) {
            return definition;
         } else {
            byte[] data;
            synchronized(this.archive) {
               // Reached only on a miss; the read holds the archive's own lock, which is released
               // before decoding starts.
               data = this.archive.getEntryData(-1414336951 * Owner.definitions.groupId, id, 220747979);
            }

            // an entry missing from the archive still yields an empty, cached definition
            definition = new Definition2();
            if(null != data) {
               definition.decode(new ByteStream(data), 1423810670);
            }

            synchronized(this.cache) {
               this.cache.put(definition, id);
            }

            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zl.p(" + ')');
      }
   }


    /**
     * Follows the same path as getCachedDefinition, but exceptions propagate without being
     * wrapped.
     */
    public Definition2 getDefinition(int id) {
      Definition2 definition;
      byte[] data;
      synchronized(this.cache) {
         definition = (Definition2)this.cache.pollValue(id);
      }

      if(definition != null) {
         return definition;
      } else {
         synchronized(this.archive) {
            data = this.archive.getEntryData(-1414336951 * Owner.definitions.groupId, id, 220747979);
         }

         definition = new Definition2();
         if(null != data) {
            definition.decode(new ByteStream(data), 1423810670);
         }

         synchronized(this.cache) {
            this.cache.put(definition, id);
            return definition;
         }
      }
   }

    public Definition2 fetchDefinition(int id) {
      Definition2 definition;
      byte[] data;
      synchronized(this.cache) {
         definition = (Definition2)this.cache.pollValue(id);
      }

      if(definition != null) {
         return definition;
      } else {
         synchronized(this.archive) {
            data = this.archive.getEntryData(-1414336951 * Owner.definitions.groupId, id, 220747979);
         }

         definition = new Definition2();
         if(null != data) {
            definition.decode(new ByteStream(data), 1423810670);
         }

         synchronized(this.cache) {
            this.cache.put(definition, id);
            return definition;
         }
      }
   }

    public static final void sendPacketString(String text, int unused) {
      try {
         // Nothing is sent while Settings.enabled is null.
         if(null == Settings.enabled) {
            return;
         }

         ConnectionManager connection = NameHash.selectClientSlot(-686349177);
         RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.stringMessage, connection.cipher, (byte)126);
         // A one-byte prefix from lengthPlusOne comes before the terminated string. The packet is
         // built with the cipher of the connection chosen by selectClientSlot and sent on that
         // same connection.
         packet.buffer.writeByte(ToggleState3.lengthPlusOne(text, 1588516649), -1779465149);
         packet.buffer.writeTerminatedString(text, (byte)40);
         connection.send(packet, (byte)57);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "zl.mk(" + ')');
      }
   }
}
