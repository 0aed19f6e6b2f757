/*
 * Keeps a static registry of WorldEntry records in three structures that must change together.
 * byId maps each primary id to its CacheSlots history. table finds an entry by its mode times
 * 1079422893. freeList links entries through insertLast, so the neighbour lookups can follow
 * previous and next. Registering pushes into the history, stores the entry in table, links it into
 * freeList and stamps the change cycle; the clear methods empty all three and reset counter. The
 * class also forwards chat messages, opens a URL, reads a descriptor and steps a vector toward a
 * target.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EntryRegistry {

   /**
    * Keys are entry.mode times 1079422893, the same value the neighbour lookups return, so their
    * results can be fed back into getEntry.
    */
   static final NodeTable table = new NodeTable(1024);
   /**
    * Stepped by nextCounter and advanceCounter, and set back to 0 by every clear method.
    */
   static int counter = 0;
   /**
    * Raw map from Integer primary id to CacheSlots. Lookups must use boxed Integer keys, which
    * autoboxing an int provides, to match the keys registerEntry stores.
    */
   static final Map byId = new HashMap();
   /**
    * Its sentinel marks both ends: an entry whose previous or next is the sentinel has no
    * neighbour on that side.
    */
   static final LinkedNodeList freeList = new LinkedNodeList();

   public static LocOffsetY defaultTheme;

   /**
    * Empties all three structures and the counter together. Clearing only some of them would leave
    * table or freeList holding entries that byId no longer reaches.
    */
   public static void clearEntries() {
      byId.clear();
      table.clear((byte) -78);
      freeList.clearAll(-1794000567);
      counter = 0;
   }

   /**
    * Looks up or lazily creates the history for primaryId, then pushes the data into it. Once that
    * history holds 100 entries, the returned object is a recycled one that an earlier registration
    * already stored in table and linked into freeList.
    */
   public static void registerEntry(int primaryId, int categoryId, String name, String hostname, String summary, String description, String port, int flags) {
      CacheSlots bucket = (CacheSlots)byId.get(Integer.valueOf(primaryId));
      if(bucket == null) {
         bucket = new CacheSlots();
         byId.put(Integer.valueOf(primaryId), bucket);
      }

      WorldEntry entry = bucket.push(primaryId, categoryId, name, hostname, summary, description, port, flags, (byte)0);
      table.store(entry, 1079422893 * entry.mode);
      freeList.insertLast(entry, -179381103);
      client.messagesChangedCycle = client.cycle * 115884627;
   }

   /**
    * Steps counter and returns a value computed from it minus one; advanceCounter performs the
    * same steps.
    */
   static int nextCounter() {
      return (counter += 1146690523) * -1831770029 - 1;
   }

   /**
    * Always throws, so EntryRegistry is used only through its static members.
    */
   EntryRegistry() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gf.<init>(" + ')');
      }
   }

   /**
    * Forwards to MessageHandler.addEntry with a null string and -1 added; showMessage makes the
    * identical call.
    */
   public static void addMessage(int channel, int messageType, String body, String sender, String prefix, String isOwner) {
      MessageHandler.addEntry(channel, messageType, body, sender, prefix, isOwner, (String)null, -1, 291343045);
   }

   /**
    * Passes two zero ints and three empty strings ahead of body to ObjectCache.sendChatMessage.
    */
   public static void logMessage(String body) {
      ObjectCache.sendChatMessage(0, 0, "", "", "", body, 600993950);
   }

   public static void showMessage(int channel, int messageType, String body, String sender, String prefix, String isOwner) {
      MessageHandler.addEntry(channel, messageType, body, sender, prefix, isOwner, (String)null, -1, 291343045);
   }

   /**
    * Same steps as registerEntry: the bucket push, the table store, the list insert and the cycle
    * stamp.
    */
   public static void putEntry(int primaryId, int categoryId, String name, String hostname, String summary, String description, String port, int flags) {
      CacheSlots bucket = (CacheSlots)byId.get(Integer.valueOf(primaryId));
      if(bucket == null) {
         bucket = new CacheSlots();
         byId.put(Integer.valueOf(primaryId), bucket);
      }

      WorldEntry entry = bucket.push(primaryId, categoryId, name, hostname, summary, description, port, flags, (byte)0);
      table.store(entry, 1079422893 * entry.mode);
      freeList.insertLast(entry, -179381103);
      client.messagesChangedCycle = client.cycle * 115884627;
   }

   /**
    * Same full reset as clearEntries.
    */
   public static void resetEntries() {
      byId.clear();
      table.clear((byte)-12);
      freeList.clearAll(-1881554064);
      counter = 0;
   }

   /**
    * Returns the key of the entry linked before key's entry in freeList. Gives -1 when key is
    * unknown or its entry has the sentinel before it.
    */
   public static int getPrevIndex(int key) {
      WorldEntry entry = (WorldEntry)table.get(key);
      if(null == entry) {
         return -1;
      } else if(freeList.sentinel == entry.previous) {
         return -1;
      } else {
         WorldEntry previous = (WorldEntry)entry.previous;
         return previous.mode * 1079422893;
      }
   }

   public static WorldEntry getEntry(int key) {
      return (WorldEntry)table.get(key);
   }

   /**
    * Gives 0 for a primary id not registered since the last clear; otherwise the count held by its
    * CacheSlots.
    */
   public static int getEntryCount(int key) {
      CacheSlots bucket = (CacheSlots)byId.get(key);
      if(null == bucket) {
         return 0;
      } else {
         return bucket.getCount(38338914);
      }
   }

   static int advanceCounter() {
      return (counter += 1146690523) * -1831770029 - 1;
   }

   /**
    * Same full reset as clearEntries.
    */
   public static void clearAllEntries() {
      byId.clear();
      table.clear((byte) -39);
      freeList.clearAll(-1060872165);
      counter = 0;
   }

   /**
    * Same full reset as clearEntries.
    */
   public static void flushEntries() {
      byId.clear();
      table.clear((byte) -95);
      freeList.clearAll(-1264787608);
      counter = 0;
   }

   public static WorldEntry findEntry(int key) {
      return (WorldEntry)table.get(key);
   }

   /**
    * Mirror of getPrevIndex using the next link. Gives -1 for an unknown key or an entry followed
    * by the sentinel, otherwise the following entry's key.
    */
   public static int getParentId(int key) {
      WorldEntry entry = (WorldEntry)table.get(key);
      if(null == entry) {
         return -1;
      } else if(entry.next == freeList.sentinel) {
         return -1;
      } else {
         WorldEntry next = (WorldEntry)entry.next;
         return next.mode * 1079422893;
      }
   }

   /**
    * Like logMessage, except isOwner replaces the first 0 passed to sendChatMessage.
    */
   public static void logKeyed(int isOwner, String prefix) {
      ObjectCache.sendChatMessage(isOwner, 0, "", "", "", prefix, 2023645141);
   }

   /**
    * Same result as getPrevIndex.
    */
   public static int getChildIndex(int key) {
      WorldEntry entry = (WorldEntry)table.get(key);
      if(null == entry) {
         return -1;
      } else {
         return freeList.sentinel == entry.previous?-1:((WorldEntry)entry.previous).mode * 1079422893;
      }
   }

   /**
    * Same result as getPrevIndex.
    */
   public static int getLinkIndex(int key) {
      WorldEntry entry = (WorldEntry)table.get(key);
      if(null == entry) {
         return -1;
      } else {
         return freeList.sentinel == entry.previous?-1:((WorldEntry)entry.previous).mode * 1079422893;
      }
   }

   public static final void openUrl(int guard) {
      try {
         // Prefers ObjectCacheAccess.tag when set and falls back to ResourceLoader.getWwwPrefix;
         // false and client.urlOpenMode pass through to IdMatcher.openUrl.
         IdMatcher.openUrl(ObjectCacheAccess.tag != null?ObjectCacheAccess.tag:ResourceLoader.getWwwPrefix((byte) 89), false, client.urlOpenMode, 508556957);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gf.eu(" + ')');
      }
   }

   public static SlotConfig readDescriptor(ByteStream buffer, byte guard) {
      try {
         // Reads the SlotConfig first and then the signed medium id, so the id must follow the
         // config bytes in the stream.
         SlotConfig template = SlotConfig.readSlotV1(buffer);
         int id = buffer.readMediumSigned(-1590163601);
         // The template's fields, each multiplied by its constant, go into a new CachedEntry with
         // the read id; the template itself is not returned.
         return new CachedEntry(template.primaryId * 865031107, template.category, template.variant, template.xOffset * 84423201, template.yOffset * -2134813609, id);
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gf.m(" + ')');
      }
   }

   /**
    * Moves current one step toward desired and updates velocity per axis. An axis brakes toward
    * zero when its braking distance exceeds the distance left on that axis. Otherwise it speeds up
    * toward the target, up to horizontalAssist, while slower than that. current and velocity
    * change in place; maxVelocity acts as the per-step acceleration scale and smoothing as the
    * step length.
    */
   public static void slideCollide(float smoothing, Vec3 current, Vec3 desired, Vec3 velocity, Vec3 maxVelocity, Vec3 horizontalAssist, float maxPathLen,
                                   float maxSpeed, float snapDist, float settleSpeed, byte guard) {
      try {
         // Nothing changes, not even velocity, when current already equals desired.
         if(desired.isEqualTo(current)) {
            return;
         }

         Vec3 toDesired = Vec3.differenceCopy(desired, current);
         float pathLen = toDesired.magnitude();
         // A positive maxPathLen scales a copy of maxVelocity by maxSpeed times the remaining
         // fraction, so the caller's vector keeps its value. Example: maxSpeed 2, pathLen 5 and
         // maxPathLen 10 multiply it by 1.
         if(maxPathLen > 0.0F) {
            maxVelocity = Vec3.obtainCopy(maxVelocity);
            maxVelocity.scale(maxSpeed * (pathLen / maxPathLen));
         }

         // Jumps straight to the target and stops when x acceleration is infinite, current.x is
         // NaN, or the target is farther away than snapDist.
         if(Float.POSITIVE_INFINITY == maxVelocity.x || Float.isNaN(current.x) || pathLen > snapDist) {
            current.set(desired);
            velocity.setZero();
            return;
         }

         Vec3 speedNow = Vec3.obtainCopy(velocity);
         speedNow.abs();
         // Distance needed to brake from the current speed on each axis.
         Vec3 stopSpeed = Vec3.multiplyCopy(speedNow, Vec3.quotientCopy(speedNow, maxVelocity));
         // With speed 4 and maxVelocity 2 on an axis, this gives 4 * (4 / 2) * 0.5 = 4 units.
         stopSpeed.scale(0.5F);
         Vec3 newVel = Vec3.obtainCopy(velocity);
         Vec3 direction = Vec3.obtainCopy(toDesired);
         // Absolute remaining distance per axis, compared with stopSpeed below.
         direction.abs();

         // The braking branch steps speed toward 0 by smoothing * maxVelocity and clamps at 0, so
         // braking never reverses direction. Example: velocity.x 4, remaining 3, smoothing 0.1 and
         // maxVelocity.x 2 give newVel.x 3.8.
         if(stopSpeed.x > direction.x) {
            if(toDesired.x < 0.0F) {
               newVel.x += smoothing * maxVelocity.x;
               if(newVel.x > 0.0F) {
                  newVel.x = 0.0F;
               }
            } else {
               newVel.x -= smoothing * maxVelocity.x;
               if(newVel.x < 0.0F) {
                  newVel.x = 0.0F;
               }
            }
         } else if(speedNow.x < horizontalAssist.x) {
            if(toDesired.x < 0.0F) {
               newVel.x -= smoothing * maxVelocity.x;
               if(newVel.x < -horizontalAssist.x) {
                  newVel.x = -horizontalAssist.x;
               }
            } else {
               newVel.x += smoothing * maxVelocity.x;
               if(newVel.x > horizontalAssist.x) {
                  newVel.x = horizontalAssist.x;
               }
            }
         }

         // The y and z axes repeat the x rules with their own components.
         if(stopSpeed.y > direction.y) {
            if(toDesired.y < 0.0F) {
               newVel.y += smoothing * maxVelocity.y;
               if(newVel.y > 0.0F) {
                  newVel.y = 0.0F;
               }
            } else {
               newVel.y -= smoothing * maxVelocity.y;
               if(newVel.y < 0.0F) {
                  newVel.y = 0.0F;
               }
            }
         } else if(speedNow.y < horizontalAssist.y) {
            if(toDesired.y < 0.0F) {
               newVel.y -= smoothing * maxVelocity.y;
               if(newVel.y < -horizontalAssist.y) {
                  newVel.y = -horizontalAssist.y;
               }
            } else {
               newVel.y += smoothing * maxVelocity.y;
               if(newVel.y > horizontalAssist.y) {
                  newVel.y = horizontalAssist.y;
               }
            }
         }

         if(stopSpeed.z > direction.z) {
            if(toDesired.z < 0.0F) {
               newVel.z += smoothing * maxVelocity.z;
               if(newVel.z > 0.0F) {
                  newVel.z = 0.0F;
               }
            } else {
               newVel.z -= smoothing * maxVelocity.z;
               if(newVel.z < 0.0F) {
                  newVel.z = 0.0F;
               }
            }
         } else if(speedNow.z < horizontalAssist.z) {
            if(toDesired.z < 0.0F) {
               newVel.z -= smoothing * maxVelocity.z;
               if(newVel.z < -horizontalAssist.z) {
                  newVel.z = -horizontalAssist.z;
               }
            } else {
               newVel.z += smoothing * maxVelocity.z;
               if(newVel.z > horizontalAssist.z) {
                  newVel.z = horizontalAssist.z;
               }
            }
         }

         // Velocity moves toward newVel through lerpBy with weight 0.8 instead of taking newVel
         // outright.
         velocity.lerpBy(newVel, 0.8F);
         // Settles exactly on the target when both the remaining distance and the speed are below
         // settleSpeed; otherwise advances by velocity times smoothing.
         if(pathLen < settleSpeed && velocity.magnitude() < settleSpeed) {
            current.set(desired);
            velocity.setZero();
         } else {
            current.add(Vec3.scaledCopy(velocity, smoothing));
         }

         // These three copies go back through release2 once the step is done.
         speedNow.release2();
         newVel.release2();
         direction.release2();
      } catch (RuntimeException runtimeException) {
         throw ErrorWrap.wrapException(runtimeException, "gf.p(" + ')');
      }
   }

   /**
    * The entry at an index of a channel's history (RegionSyncTask.pushLocationInfo pops the channel,
    * then the index): null for an unknown channel or an index outside its entries, as the op
    * pushes its empty shape for.
    */
   static WorldEntry findEntry(int channel, int index, byte guard) {
      // byId.get autoboxes channel, matching the Integer keys registerEntry stores.
      CacheSlots bucket = (CacheSlots)byId.get(channel);
      // Index 0 is the newest entry in that channel's history.
      return null == bucket ? null : bucket.get(index, -1);
   }
}
