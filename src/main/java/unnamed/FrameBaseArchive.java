package unnamed;

/**
 * Holds the frame-base archive (kind 23), read by the sequence loader.
 */
public class FrameBaseArchive {

   static ArchiveCache store;
}
