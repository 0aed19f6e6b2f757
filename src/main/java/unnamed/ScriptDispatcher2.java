package unnamed;

/**
 * The state syncer scripts submit to.
 */
public class ScriptDispatcher2 {

	/**
	 * Static, so every script submits to this one syncer.
	 */
	static StateSyncer rootWidget;
}
