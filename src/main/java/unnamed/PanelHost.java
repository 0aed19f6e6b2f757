package unnamed;

public class PanelHost extends LinkedNode2 {

   public NodeList2 layout;
   static ArchiveCache sharedPool;


   PanelHost() {
      try {
         this.layout = new NodeList2();
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afv.<init>(" + ')');
      }
   }

   /**
    * The form the ground-item packets (SceneUpdateHandler) use for unlink: drops a tile's emptied
    * pile from client.panels.
    */
   public void reset(int guard) {
      this.unlink(guard);
   }

   /**
    * Adds the item to the pile of the tile (level, x, y), keyed in client.panels as the
    * ground-item packets look it up (level << 28 | x << 14 | y); the pile is made when the tile has
    * none. The packets call it with the tile's y before its x.
    */
   static void updateWidget(int level, int y, int x, GridPoint point, byte unused) {
      try {
         long key = level << 28 | x << 14 | y;
         PanelHost panel = (PanelHost) client.panels.lookup(key);
         if (null == panel) {
            panel = new PanelHost();
            client.panels.put(panel, key);
         }

         panel.layout.addLast(point, 1300183186);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afv.updateWidget(" + ')');
      }
   }

   public static void dismissPanel(Npc npc, short unused) {
      try {
         // The lookup key is npcKey times a fixed factor. With no object stored under that key,
         // one is spawned from the npc's tile and its first slot entries; otherwise the stored
         // object is updated.
         WorldObject worldObject = (WorldObject)WorldObject.npcTable.get(npc.sceneId * -1394232007);
         if(null == worldObject) {
            LocRenderer.spawnEntity(npc.layer, npc.slotPriority[0], npc.slotTimes[0], 0, null, null, npc, -1975326623);
         } else {
            worldObject.updateState(672517801);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afv.z(" + ')');
      }
   }
}
