/*
 * Builds SlotConfig entries that carry one extra int and answer ALPHA to every action query, and
 * lays out a slot table again after its size changes. Each of the three readers parses the shared
 * SlotConfig fields with readSlotV1, reads one more int from the same stream, and hands both to
 * the constructor. refreshSlot works out a width and height for the slot and pushes them to its
 * sibling and child tables and to any node stored under its uid. For the root slot only, it also
 * pushes them to each listed player and kept NPC.
 */
package unnamed;

public class CachedEntry extends SlotConfig {

   public final int extra;
   static ItemDispatcher sharedConnection;


   /**
    * The base record is read first and the extra int right after it, so the stream must hold them
    * in that order. The base values are multiplied by fixed constants before the constructor gets
    * them, and the constructor scales the extra value itself.
    */
   public static SlotConfig readEntryA(ByteStream stream) {
      SlotConfig base = SlotConfig.readSlotV1(stream);
      int value = stream.readInt(-1709255340);
      return new CachedEntry(base.primaryId * 865031107, base.category, base.variant, base.xOffset * 84423201, base.yOffset * -2134813609, value);
   }

   @Override
   public ActionType getPrimary() {
      return ActionType.ALPHA;
   }

   /**
    * Reads exactly what readEntryA reads; only the argument passed to readInt differs.
    */
   public static SlotConfig readEntryB(ByteStream stream) {
      SlotConfig base = SlotConfig.readSlotV1(stream);
      int value = stream.readInt(-2136005869);
      return new CachedEntry(base.primaryId * 865031107, base.category, base.variant, base.xOffset * 84423201, base.yOffset * -2134813609, value);
   }

   @Override
   public ActionType getSecondary() {
      return ActionType.ALPHA;
   }

   /**
    * The first five values go to SlotConfig unchanged. A RuntimeException thrown while storing
    * extra is rethrown through ErrorWrap, tagged with the constructor.
    */
   CachedEntry(int id, Alignment group, SlotLayout source, int position, int count, int extra) {
      super(id, group, source, position, count);

      try {
         this.extra = extra * -2062375221;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aeb.<init>(" + ')');
      }
   }

   @Override
   public ActionType getTertiary() {
      return ActionType.ALPHA;
   }

   /**
    * Reads exactly what readEntryA reads; only the argument passed to readInt differs.
    */
   public static SlotConfig readEntryC(ByteStream stream) {
      SlotConfig base = SlotConfig.readSlotV1(stream);
      int value = stream.readInt(-1850984246);
      return new CachedEntry(base.primaryId * 865031107, base.category, base.variant, base.xOffset * 84423201, base.yOffset * -2134813609, value);
   }

   @Override
   public ActionType getByIndex(int check) {
      try {
         return ActionType.ALPHA;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aeb.w(" + ')');
      }
   }

   /**
    * The same width and height reach every target, and force is passed along unchanged. The check
    * argument is not read.
    */
   static void refreshSlot(SlotTable[] siblings, SlotTable slot, boolean force, int check) {
      try {
         // A nonzero lowCount overrides width, and a nonzero highCount overrides height. For
         // example, when lowCount reads as 0 and width reads as 512, the width passed on is 512.
         int width = 1528090767 * slot.lowCount != 0?slot.lowCount * 1528090767:-1846767001 * slot.width;
         int height = 0 != -1954589473 * slot.highCount?-1954589473 * slot.highCount:-2043561287 * slot.height;
         // Siblings are refreshed before children, and both use this slot's uid as the parent.
         TriStateValue.refreshEntries(siblings, slot.uid * -1524064409, width, height, force, (byte)71);
         if(null != slot.children) {
            TriStateValue.refreshEntries(slot.children, slot.uid * -1524064409, width, height, force, (byte)121);
         }

         // The node table is looked up by the same uid; with no entry there, the group resize is
         // skipped.
         ActorNode node = (ActorNode)client.nodeTable.get(-1524064409 * slot.uid);
         if(node != null) {
            GroupLayout.resizeGroup(node.left * -557223357, width, height, force, (byte)79);
         }

         // Only the root slot's size reaches actors; any other slot stops after the tables and
         // node.
         if(slot == client.rootSlot) {
            int count = -635978291 * PlayerSync.localCount;
            int[] indices = PlayerSync.localIndices;

            // The loop walks the first localCount entries of localIndices, and a null player at an
            // index is skipped.
            for(int i = 0; i < count; ++i) {
               Npc entity = client.players[indices[i]];
               if(entity != null) {
                  entity.sendMove(width, height, force, 529338193);
               }
            }

            // keptIds are keys into npcTable; a key with no holder is skipped, and the holder's
            // value must be an Actor.
            for(int i = 0; i < -1950108899 * client.keptCount; ++i) {
               int npcIndex = client.keptIds[i];
               ObjectHolder npc = (ObjectHolder)client.npcTable.get(npcIndex);
               if(npc != null) {
                  ((Actor)npc.value).sendMove(width, height, force, 529338193);
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aeb.kx(" + ')');
      }
   }
}
