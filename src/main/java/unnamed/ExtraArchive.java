package unnamed;

/**
 * Holds the kind-11 archive the loader creates in its archive stage.
 */
public class ExtraArchive {

   /**
    * Null until the loader's archive stage assigns it.
    */
   static ArchiveCache store;
}
