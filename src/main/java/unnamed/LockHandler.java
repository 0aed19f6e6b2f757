/*
 * Lifecycle calls plus adding, removing and replacing Node locks, and adding or removing Node
 * observers.
 */
package unnamed;

public interface LockHandler {

	void start();

	void addLock(Node lock);

	void resume();

	void update();

	void removeLock(Node lock);

	void stop();

	void pause();

	void addObserver(Node observer);

	void removeObserver(Node observer);

	void replaceLock(Node lock);
}
