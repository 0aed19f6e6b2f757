package unnamed;

/**
 * Where an ActionButton acts: the interactive loc it runs its button script on, or null while
 * there is none.
 */
public interface WidgetProvider {

	InteractiveLoc getInteractiveLoc(short guard);
}
