package unnamed;

/**
 * Holds the kind-19 archive the loader creates in its archive stage.
 */
public class AuxArchive {

   /**
    * Null until the loader's archive stage creates it.
    */
   static ArchiveCache store;
}
