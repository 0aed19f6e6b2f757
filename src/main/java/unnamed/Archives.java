package unnamed;

/**
 * The font archive: created in the first loader stage (kind 13), it gives the interface groups
 * their font metrics and the loading and title screens their fonts.
 */
public class Archives {

   /**
    * Null until the loader's first stage creates it, so earlier readers see null.
    */
   public static ArchiveCache fonts;
}
