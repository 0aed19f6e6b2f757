package unnamed;

/**
 * Holds the animation frame archive (kind 15), read by the sequence loader.
 */
public class FrameArchive {

   static ArchiveCache store;
}
