package unnamed;

/**
 * Holds the kind-39 archive the loader creates in its archive stage (mode 2).
 */
public class LargeArchive {

   /**
    * It is null until assigned, since no initialiser is given here.
    */
   static ArchiveCache store;
}
