package unnamed;

/**
 * Holds the kind-12 and kind-18 archives the loader creates in its archive stage.
 */
public class PaintTarget {

   /**
    * Null until the loader's archive stage sets it.
    */
   static ArchiveCache navFrame;
   static ArchiveCache dataSource;

   /*
    * An instance is a loc's recolour spec as the CACHE_ENTRY message sends it (SceneUpdateHandler):
    * a key, replacement model ids, recolours and retextures, each list null when not sent. The
    * pending loc change holds it (PendingLocation.data) and hands it to the placed loc, whose
    * PathFollower passes it to the loc type's model build.
    */
   /** A key unique to this spec (PendingLocation.serialKey, advanced after each). */
   final long key;
   /**
    * Replacement model ids as sent, or null when the message had none.
    */
   final int[] models;
   /**
    * Recolours and retextures as sent; each is null when absent, so readers must check.
    */
   final short[] recolours;
   final short[] retextures;

   PaintTarget(long key, int[] models, short[] recolours, short[] retextures) {
      this.key = key;
      this.models = models;
      this.recolours = recolours;
      this.retextures = retextures;
   }
}
