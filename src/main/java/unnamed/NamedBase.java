/*
 * NamedEntry subclass whose constructors pass only the name up; the boolean argument is not kept.
 */
package unnamed;

public class NamedBase extends NamedEntry {

   NamedBase(String name, boolean flag) {
      super(name);
   }

   NamedBase(String name) {
      this(name, false);
   }
}
