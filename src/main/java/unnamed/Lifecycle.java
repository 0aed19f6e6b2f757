/*
 * Declares three no-argument callbacks, for entering, exiting and each tick.
 */
package unnamed;

public interface Lifecycle {
	void onEnter();
	void onExit();
	void onTick();
}
