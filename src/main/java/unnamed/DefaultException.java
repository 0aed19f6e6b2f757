/*
 * Unchecked exception whose only constructor passes a fixed message to RuntimeException.
 */
package unnamed;

public class DefaultException extends RuntimeException {

   public DefaultException() {
      super("");
   }
}
