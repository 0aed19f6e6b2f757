package unnamed;

public class GridPoint extends LinkedNode2 {

   public int sizeX;
   int sizeY;


   GridPoint(int sizeX, int sizeY) {
      try {
         this.sizeX = sizeX * 1573526213;
         this.sizeY = sizeY * 956531821;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afy.<init>(" + ')');
      }
   }

   /**
    * Resets the entry that cachedLookup returns for table 23 and this id. The int parameter is not
    * read.
    */
   public static void releaseSlot(int id, int unused) {
      try {
         PooledNode2.cachedLookup(23, id).enqueue(1159281456);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "afy.o(" + ')');
      }
   }

   /**
    * The form the ground-item packets (SceneUpdateHandler) use for unlink: takes the item out of
    * its tile's pile.
    */
   public void clear(int guard) {
      this.unlink(guard);
   }
}
