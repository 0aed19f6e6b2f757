package unnamed;

/**
 * Holds the kind-12 and kind-18 archives the loader creates in its archive stage.
 */
public class PaintTarget {

   static ArchiveCache navFrame;
   static ArchiveCache dataSource;
}
