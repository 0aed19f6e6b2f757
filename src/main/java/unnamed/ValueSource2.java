/*
 * Declares five parameterless int getters for implementers to supply.
 */
package unnamed;

public interface ValueSource2 {
   int getValueA();

   int getValueD();

   int getValueB();

   int getValueC();

   int getValueE();
}
