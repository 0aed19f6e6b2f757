/*
 * Declares start, stop, pause, resume, reset, enable and disable operations and three state
 * queries for objects that can be switched on and off.
 */
package unnamed;

public interface Toggleable {
   boolean isActive();

   boolean isReady();

   void start();

   boolean isDisabled();

   void reset();

   void pause();

   void stop();

   void resume();

   void enable();

   void disable();
}
