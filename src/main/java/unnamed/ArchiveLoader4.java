package unnamed;

public class ArchiveLoader4 {
   /**
    * Four distinct stateless instances that are told apart only by identity.
    */
   static final ArchiveLoader4 DEFAULT = new ArchiveLoader4();
   static final ArchiveLoader4 TYPE_A;
   static final ArchiveLoader4 TYPE_B;
   static final ArchiveLoader4 TYPE_C;
   public static EntityManager cacheHandle;

   static {
      TYPE_A = new ArchiveLoader4();
      TYPE_C = new ArchiveLoader4();
      TYPE_B = new ArchiveLoader4();
   }

   ArchiveLoader4() {
   }

   /**
    * Returns null when the archive has no data for fileId.
    */
   public static BitmapFont loadArchive(ArchiveCache archive, int fileId, byte unused) {
      try {
         byte[] data = archive.getFileData(fileId, -751567742);
         return data == null?null:new BitmapFont(data);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yz.w(" + ')');
      }
   }

   /**
    * What script op 307 (ScanState.refreshLoader) refreshes. Neither the object it names nor what
    * its refresh does is in the tree (no class with a refresh of that guard is held in a static
    * the op could reach), so it stands as one more instance whose refresh fails the way an
    * unknown script op does.
    */
   static final ArchiveLoader4 instance = new ArchiveLoader4();

   void refresh(int guard) {
      throw new RuntimeException("ArchiveLoader4.refresh: script op 307's refresh is absent from the tree");
   }
}
