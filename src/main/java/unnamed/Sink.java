/*
 * Declares a consumer of int values with reset, accept and finish hooks.
 */
package unnamed;

public interface Sink {
   void reset();

   void accept(int value);

   void finish();
}
